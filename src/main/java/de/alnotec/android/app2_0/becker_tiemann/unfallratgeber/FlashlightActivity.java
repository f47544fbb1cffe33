/*
 * Lights the camera flash in torch mode while this screen shows a camera preview. onCreate loads
 * the layout and registers the activity as callback of the preview SurfaceView. Once the surface
 * exists, surfaceCreated opens the camera, binds the preview to the surface, switches the flash to
 * torch and starts the preview. The camera field is shared by these callbacks and by
 * onBackPressed, which stops the preview and releases the camera.
 */
package de.alnotec.android.app2_0.becker_tiemann.unfallratgeber;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import de.alnotec.android.app2_0.becker_tiemann.R;

import java.io.IOException;

public class FlashlightActivity extends Activity implements SurfaceHolder.Callback {
	
	private Camera camera;
	private Camera mycam;
	private Parameters p;
	Boolean fromFlashlight=false;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and the custom title layout is
        // set only after the content, when the request succeeded.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.flashlight);
        if (customTitleSupported) {
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        }
        SurfaceView cameraSurface = (SurfaceView) findViewById(R.id.cpPrieview);
        SurfaceHolder holder = cameraSurface.getHolder();
        holder.addCallback( this );
        
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    
    @Override

    public void onBackPressed() {

            super.onBackPressed();

            camera.stopPreview();

            camera.release();

            fromFlashlight = true;

    } 

    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override

	public void surfaceCreated(SurfaceHolder holder) {
		
		camera = Camera.open();

        try {

                // The preview needs a display before startPreview, and the changed flash mode
                // takes effect only once the parameters are written back with setParameters.
                camera.setPreviewDisplay(holder);

                p = camera.getParameters();

                p.setFlashMode(Parameters.FLASH_MODE_TORCH);

                camera.setParameters(p);

                camera.startPreview();

        } catch (IOException e) {

                e.printStackTrace();

        }

	}

	@Override

	public void surfaceDestroyed(SurfaceHolder holder) {

		camera.release();

	}

}
