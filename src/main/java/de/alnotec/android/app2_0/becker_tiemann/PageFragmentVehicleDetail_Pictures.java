package de.alnotec.android.app2_0.becker_tiemann;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PageFragmentVehicleDetail_Pictures extends Fragment {
	
	private int fragmentNr;
	private ArrayList<Bitmap> pictures = new ArrayList<Bitmap>();
	public Context context;
	private RelativeLayout rl;
	
	// Android restores a page from saved state through the empty constructor; it holds no pictures then.
	public PageFragmentVehicleDetail_Pictures() {}
	
	public PageFragmentVehicleDetail_Pictures(int nr, ArrayList<Bitmap> pictures) { 
        this.fragmentNr = nr; 
        this.pictures = pictures;
    } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the pager attaches the returned view itself.
		View v = inflater.inflate(R.layout.vehicledetail_images_and_video, container, false);

        rl = (RelativeLayout) v.findViewById(R.id.relativeLayoutViewpager);
        
        // Each page shows only its own picture, the one at its fragmentNr.
        if (fragmentNr < pictures.size()) {
        	ImageView iv = new ImageView(v.getContext());
        	iv.setImageBitmap(pictures.get(fragmentNr));
        	rl.addView(iv);
        }

        return v;
        
	}
	
}
