/*
 * Collects a repair request in a form with up to five photos, contact and vehicle fields, a
 * location picked from a fixed list and three privacy checkboxes, then mails it through a web
 * service. onCreate must call connectVariableToXmlFields first, because it sets the layout and
 * binds every view the other methods use. The field index selects one of five photo slots: the
 * thumbnail buttons set it, and the big button opens a camera or gallery dialog whose result
 * returns through onActivityResult. That result is scaled and stored in
 * list_smartRepairPictures[index]. On send, checkTextFields gates the request, createHtmlMessage
 * and createBitmapsToString build its body and attachments, SendMail posts it off the UI thread,
 * and the contact and vehicle values are written to preferences that prefill the form on the next
 * start.
 */
package de.alnotec.android.app2_0.becker_tiemann.clever_repair;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsSendCustomMailResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Handles every click itself: each view gets this activity as its listener, and onClick compares
 * the clicked view against the stored fields.
 */
@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.FROYO)
public class CleverRepair extends Activity implements ActivityInterface, View.OnClickListener
{
	// LOCAL VARS
	private static final int CAMERA_PIC_REQUEST = 1337;
	/**
	 * Request code for the gallery pick; onActivityResult tells it apart from CAMERA_PIC_REQUEST
	 * (1337) to decide whether choosePicture or the camera branch handles the result.
	 */
	private static final int SELECT_PHOTO = 100;

	private MediaPlayer mp;
	private RelativeLayout rlBottomBar;
	private View menuButton;
	private ImageView backArrow;
	/**
	 * Set by checkTextFields and read by the send branch straight afterwards; true only when every
	 * required field has text.
	 */
	private boolean result;
	private Timer timer;
	/**
	 * Shared with SendMail: onPreExecute creates and shows it, and onPostExecute dismisses it on
	 * both success and error.
	 */
	private ProgressDialog progressDialog;
	
	private TextView tv_viewTitle;
	private Button btnReset;
	private Button btnSend;
	
	/**
	 * Large preview of the selected slot; clicking it opens the take, choose or delete dialog for
	 * that slot.
	 */
	private ImageButton ib_foto_hinzufuegen;
	/**
	 * Thumbnail buttons for slots 0 to 4; a click selects the slot by setting index, and each
	 * shows either its picture or a placeholder drawable.
	 */
	private ImageButton ib_foto0;
	private ImageButton ib_foto1;
	private ImageButton ib_foto2;
	private ImageButton ib_foto3;
	private ImageButton ib_foto4;
	private ImageView kv_cleverRepair;
	
	private EditText et_vorname;
	private EditText et_nachname;
	private EditText et_email;
	private EditText et_telefon;
	private EditText et_hersteller;
	private EditText et_modellbezeichnung;
	private EditText et_fahrgestellnummer;
	private EditText et_schadensbeschreibung;
	
	/**
	 * Selected photo slot, 0 to 4. Thumbnail clicks and the reset button set it; the delete
	 * option, onActivityResult, choosePicture and makePicture all act on this slot.
	 */
	private int index;
	int i;
	/**
	 * Camera target file; its path is kept across activity recreation, read for EXIF data after
	 * the camera returns, then deleted.
	 */
	File photo;
	
	private String viewTitle;
	
	/**
	 * Dialog entries for an empty slot; the handler relies on their positions: 0 camera, 1
	 * gallery, 2 cancel.
	 */
	private final String[] items_camera1 = {"Foto aufnehmen","Foto auswählen","Abbrechen"};
	/**
	 * Dialog entries for a filled slot, adding delete at position 2 and moving cancel to 3; the
	 * handler checks these exact positions.
	 */
	private final String[] items_camera2 = {"Foto aufnehmen","Foto auswählen","Foto löschen","Abbrechen"};
	/**
	 * One bitmap per slot, null meaning empty; createBitmapsToString attaches only the non-null
	 * entries, in slot order.
	 */
	private final Bitmap[] list_smartRepairPictures = new Bitmap[5];
	/**
	 * Reused by createBitmapsToString, which clears and refills it on every call and returns this
	 * same list object.
	 */
	private final ArrayList<String> listcodedPictures = new ArrayList<String>();
	/**
	 * File URI of photo, passed to the camera as EXTRA_OUTPUT and read back in onActivityResult;
	 * null until the camera option has been chosen.
	 */
	private Uri mImageUri = null;
	
	/**
	 * These strings are copied from the text fields only when a send passes validation, and are
	 * then written to preferences.
	 */
	private String vorname;
	private String nachname;
	private String email;
	private String telefon;
	private String hersteller;
	private String modellbezeichnung;
	private String fahrgestellnummer;
	private String beschreibung;
	private String rsMail;
	private String messageDatenschutz;
	private String message;
	
	
    /**
     * Location names for the picker; the chosen name goes into tvStandort and is later passed to
     * getEMailType, so each entry must match one of its string comparisons exactly.
     */
    final String[] items = new String[] {"Bünde", "Bielefeld-Zentrum", "Bielefeld-Senne","Bückeburg","Lemgo","Lübbecke","Minden","Stadthagen","Stolzenau"};
    final String[] itemsEmailAddress = new String[]{"buende@autohaus.example", "apptext@agentur.example", "senne@autohaus.example","bueckeburg@autohaus.example","lemgo@autohaus.example","luebbecke@autohaus.example","minden@autohaus.example","stadthagen@autohaus.example","stolzenau@autohaus.example"};
    private String emailToAddress = "";
    
	/**
	 * Activity-private preferences holding the last sent contact and vehicle data under keys such
	 * as "vorname" and "fahrgestellNr".
	 */
	private SharedPreferences settings_kontaktDaten;  
	
	/**
	 * The first row always has a click listener; the telephone/SMS and email rows get one only
	 * while the first row is checked.
	 */
	private TableRow tr_datenschutz_persDaten;
	private TableRow tr_datenschutzTelefonSms;
	private TableRow tr_datenschutzEmail;
	private ImageView iv_datenschutzPersDaten;
	private ImageView iv_datenschutzTelefonSms;
	private ImageView iv_datenschutzEmail;
	private boolean datenschutzPersDatenChecked;
	private boolean datenschutzTelSmsChecked;
	private boolean datenschutzEmailChecked;
	
	/**
	 * Clicking this row opens the location picker, whose choice is shown in tvStandort.
	 */
	private TableRow trStandort;
	private TextView tvStandort;
	
	/**
	 * On Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run first: it requests the window feature, sets the content view and binds every
		// view, and all later calls depend on these views.
		connectVariableToXmlFields();
		// Reads the title extra, which setViewContent then shows; connectVariableToXmlFields ran
		// before this and set the title text while it was still null.
		getIntentParameter();
		setViewContent();
	}
	
	/**
	 * onClick
	 */
	@Override
	public void onClick(View v)
	{
		// Each check is its own if, not an else-if; since a view equals at most one field, only
		// one branch acts per click.
		if(v == backArrow)
		{
			this.onBackPressed();
		}
		
		if(v == menuButton)
		{
			Intent intent = new Intent(CleverRepair.this, MenuActivity.class);
			// With CLEAR_TOP, if MenuActivity is already in the task, the activities above it are
			// finished and it is brought to the front.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		
		// Which dialog opens depends on whether the selected slot already holds a picture: three
		// options if empty, four including delete if filled.
		if(v == ib_foto_hinzufuegen) {
			if(list_smartRepairPictures[index] == null) {
				
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(items_camera1, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
			    	// Foto via Camera
			    	if(item == 0) {
			    	// Passing EXTRA_OUTPUT makes the camera app write the full-size image to the
			    	// given file instead of returning a small bitmap in the result.
			    	Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE" );
					photo = null;
					try {
						// A uniquely named file is created and deleted at once, so only its path
						// remains for the camera to write to. If creating it fails, for example
						// because the external storage folder is missing, a toast is shown and the
						// camera never starts.
						photo = createTemporaryFile("picture", ".jpg");
						photo.delete();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(CleverRepair.this, "Das Foto konnte nicht angelegt werden.", Toast.LENGTH_LONG).show();
						return;
					}
					// Stored in a field because onActivityResult needs this URI once the camera
					// returns.
					mImageUri = Uri.fromFile(photo);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageUri);
					startActivityForResult( intent, CAMERA_PIC_REQUEST );
			    	}
			    	// Foto aus Galerie
			    	if(item == 1) {
			    	// Opens the gallery; choosePicture reads the returned content URI.
			    	Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, SELECT_PHOTO); 
			    	}
			    	// Abbrechen
			    	if(item == 2) {
			    		dialog.dismiss();
			    	}
			    }
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			}
			
			// Wenn ein Bild vorhanden ist, dann bietet sich die Bild zu löschen.
			if(list_smartRepairPictures[index] != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(items_camera2, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	// Foto via Camera
				    	if(item == 0) {
				    	Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE" );
						photo = null;
						try {
							// Same camera flow as the empty-slot dialog, with a different file
							// name prefix in the same .temp folder.
							photo = createTemporaryFile("picture_cleverRepair", ".jpg");
							photo.delete();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(CleverRepair.this, "Das Foto konnte nicht angelegt werden.", Toast.LENGTH_LONG).show();
							return;
						}
						mImageUri = Uri.fromFile(photo);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageUri);
						startActivityForResult( intent, CAMERA_PIC_REQUEST );
				    	}
				    	// Foto aus Galerie
				    	if(item == 1) {
				    	Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, SELECT_PHOTO); 
				    	}
				    	// Foto löschen
				    	if(item == 2) {
				    		// Delete resets the big preview and this slot's thumbnail to the
				    		// placeholders and nulls the array entry, so the picture is no longer
				    		// attached; index is unchanged, so the slot stays selected.
				    		ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				    		if(index == 0){
				    			ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
				    			list_smartRepairPictures[0] = null;
				    		}
				    		if(index == 1){
				    			ib_foto1.setImageResource(R.drawable.foto_hinzufuegen_over);
				    			list_smartRepairPictures[1] = null;
				    		}
				    		if(index == 2){
				    			ib_foto2.setImageResource(R.drawable.foto_hinzufuegen_over);
				    			list_smartRepairPictures[2] = null;
				    		}
				    		if(index == 3){
				    			ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over);
				    			list_smartRepairPictures[3] = null;
				    		}
				    		if(index == 4){
				    			ib_foto4.setImageResource(R.drawable.foto_hinzufuegen_over);
				    			list_smartRepairPictures[4] = null;
				    		}
				    	}
				    	if(item == 3) {
				    		dialog.dismiss();
				    	}
				    }
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
		// Fotohintergrund ebene1 1
		if(v == ib_foto0) {
			// Selecting a slot: if it is empty, the big preview shows the placeholder and this
			// thumbnail gets the highlighted "over" drawable; if it is filled, the big preview
			// shows its bitmap. In both cases every other empty slot reverts to the plain
			// placeholder, so at most one empty thumbnail is highlighted while filled thumbnails
			// keep their pictures.
			index = 0;
			if(list_smartRepairPictures[0] == null) {
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
			} else {
				ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[0]);
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
			}
		}
		// Bild 2
		if(v == ib_foto1) {
			// Slot 1 uses the same pattern; in the filled case its own thumbnail is left as it is
			// and only the big preview changes.
			index =1;
			if(list_smartRepairPictures[1] == null) {
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
				
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto1.setImageResource(R.drawable.foto_hinzufuegen_over);
			} else {
				ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[1]);
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
			}
		}
		// Bild 3
		if(v == ib_foto2) {
			index = 2;
			if(list_smartRepairPictures[2] == null) {
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto2.setImageResource(R.drawable.foto_hinzufuegen_over);
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
			} else {
				ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[2]);
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
			}
		}
		// Bild 4
		if(v == ib_foto3) {
			index = 3;
			if(list_smartRepairPictures[3] == null) {
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over);
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
			} else {
				ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[3]);
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[4] == null)
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
			}
		}
		// Bild 5
		if(v == ib_foto4) {
			index = 4;
			if(list_smartRepairPictures[4] == null) {
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto4.setImageResource(R.drawable.foto_hinzufuegen_over);
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
			} else {
				ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[4]);
				if(list_smartRepairPictures[0] == null)
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);
				
				if(list_smartRepairPictures[1] == null)
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[2] == null)
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				if(list_smartRepairPictures[3] == null)
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
			}
		}
		
		// Funtionalitäten für senden Button onclick
		if(v == btnSend) {
			// Runs synchronously: result is set before the dialog appears, so on missing fields
			// nothing below runs and the user only sees the alert.
			checkTextFields();
				if(result == true) {
					// Member copies are taken here so the same values can be saved to preferences
					// after the request is started.
					vorname = et_vorname.getText().toString();
  					nachname = et_nachname.getText().toString();
  					email = et_email.getText().toString();
  					telefon = et_telefon.getText().toString();
  					hersteller= et_hersteller.getText().toString();
  					modellbezeichnung = et_modellbezeichnung.getText().toString();
  					
  					fahrgestellnummer = et_fahrgestellnummer.getText().toString();
  					beschreibung = et_schadensbeschreibung.getText().toString();
	
					WsSendCustomMailRequest request = new WsSendCustomMailRequest();
					request.setStringWebserviceUrl("https://appwebservice.example/1.11/iPhoneService.asmx/SendCustomMail");
					// The request carries the GUID of the customer item from the stored user
					// settings.
					request.setStringGuid(UserSettingsManager.getUserSettingsItem(CleverRepair.this).getCustomerItem().getGuid());
					request.setStringSubject("Android App Anfrage: Clever Repair");
					
					// The HTML body is built from the current field contents, and the attachments
					// only from slots that hold a picture.
					request.setStringMessage(createHtmlMessage());
					request.setListEmailAttaqchment(createBitmapsToString());
					// The recipient is sent empty; the only location-dependent value on the
					// request is the email type set below.
					request.setStringEmailTo("");
					
					// getEMailType returns an empty string for a name it does not know, and then
					// no email type is set; for example, "Minden" picked from the list yields its
					// matching type string.
					if(getEMailType(tvStandort.getText().toString()).length()>0){
						request.setStringEmailType(getEMailType(tvStandort.getText().toString()));
					}
					// Mail absenden
					new SendMail().execute(request);
					
					// Speichert Kontakt- und Fahrzeugdaten
					SharedPreferences.Editor editor = settings_kontaktDaten.edit();
					// These keys must match the ones read in connectVariableToXmlFields; the
					// damage description and the location are not stored.
					editor.putString("vorname", vorname);
					editor.putString("nachname", nachname);
					editor.putString("email", email);
					editor.putString("telefon", telefon);
					editor.putString("hersteller", hersteller);
					editor.putString("modellbezeichnung", modellbezeichnung);
					editor.putString("fahrgestellNr", fahrgestellnummer);
					// commit writes the preferences synchronously before the click handler
					// returns.
					editor.commit();
					
				}
		}
		// Zurücksetzen Button 
		if(v == btnReset) {
			
			// Clears every picture slot and selects slot 0, whose thumbnail gets the highlighted
			// placeholder.
			for(int i=0; i<list_smartRepairPictures.length; i++) {
				list_smartRepairPictures[i] = null;
			}
			index = 0;
			
			ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
			ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
			ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
			ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
			ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
			ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
			
			// Each field is emptied and its hint restored; the send branch still requires every
			// one of them, including the description.
			et_vorname.setText("");
			et_vorname.setHint("Vorname *");
			et_nachname.setText("");
			et_nachname.setHint("Nachname *");
			et_email.setText("");
			et_email.setHint("E-Mail *");
			et_telefon.setText("");
			et_telefon.setHint("Telefon *");
			et_hersteller.setText("");
			et_hersteller.setHint("Hersteller *");
			et_modellbezeichnung.setText("");
			et_modellbezeichnung.setHint("Modellbezeichnung *");
			et_fahrgestellnummer.setText("");
			et_fahrgestellnummer.setHint("letzte 7 Ziffern der Fahrgestellnr *");
			et_schadensbeschreibung.setText("");
			et_schadensbeschreibung.setHint("Schadensbeschreibung");
			tvStandort.setText("");
			tvStandort.setHint("Standort *");
			
			// Privacy state returns to the start: the first box unchecked, and the other two shown
			// with the "over" drawable and their listeners removed, as when the first box is
			// unchecked in its own handler.
			datenschutzPersDatenChecked = false;
			datenschutzTelSmsChecked = false;
			datenschutzEmailChecked = false;
			
			iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);
			iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_over);
			iv_datenschutzEmail.setImageResource(R.drawable.checkbox_over);
			tr_datenschutzTelefonSms.setOnClickListener(null);
			tr_datenschutzEmail.setOnClickListener(null);
			
		}
		
		if(v == trStandort) {
			// The picker writes the chosen name into tvStandort; that text is checked by
			// checkTextFields, inserted into the HTML and mapped by getEMailType.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Standort wählen");
		    builder.setItems(items, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int position) {
		            // The 'position' argument contains the index position
		            // of the selected item
		        	tvStandort.setText(items[position]);
		        }
		    });
		    AlertDialog dialog = builder.create();
		    dialog.show();
		}
		
		
		// Datenschutz OnClick
		if(v == tr_datenschutz_persDaten){
			
			// Clear Focus
			et_vorname.clearFocus();
			// The focus is taken from every text field, so tapping the privacy row leaves no field
			// active.
			et_nachname.clearFocus();
			et_email.clearFocus();
			et_telefon.clearFocus();
			et_hersteller.clearFocus();
			et_modellbezeichnung.clearFocus();
			et_fahrgestellnummer.clearFocus();
			et_schadensbeschreibung.clearFocus();
			
			// onclick vergeben um ein zurücksetzen zu ermöglichen
			iv_datenschutzEmail.setImageResource(R.drawable.checkbox);
			// On every click of the first row, whether it checks or unchecks, both dependent rows
			// are first enabled and reset to unchecked.
			iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);
			tr_datenschutzTelefonSms.setOnClickListener(this);
			tr_datenschutzEmail.setOnClickListener(this);
			datenschutzEmailChecked = false;
			datenschutzTelSmsChecked = false;
			
			// Toggles the first box. Unchecking it also disables the two dependent rows again; for
			// example, checking row one, then email, then clicking row one again leaves all three
			// unchecked and the email row not clickable.
			if(datenschutzPersDatenChecked == false){
				iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox_check);
				datenschutzPersDatenChecked = true;
			} else {
				// alle onclicks werden gelöscht wenn die Personenbezogenen Daten weggeklickt werden
				iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);
				datenschutzPersDatenChecked = false;
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox_over);
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_over);
				
				tr_datenschutzTelefonSms.setOnClickListener(null);
				tr_datenschutzEmail.setOnClickListener(null);
				datenschutzEmailChecked = false;
				datenschutzTelSmsChecked = false;
			}
		}
		
		if(v == tr_datenschutzTelefonSms){
			// Reachable only while the first row is checked, because only then does this row have
			// a listener.
			if(datenschutzTelSmsChecked == false){
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_check);
				datenschutzTelSmsChecked = true;
			} else {
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);
				datenschutzTelSmsChecked = false;
			}
		}
		
		if(v == tr_datenschutzEmail){
			// Same toggle for the email consent, which is also reachable only while the first row
			// is checked.
			if(datenschutzEmailChecked == false){
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox_check);
				datenschutzEmailChecked = true;
			} else {
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox);
				datenschutzEmailChecked = false;
			}
		}
	}           
	
	/**
	 * Email senden
	 */
	public void sendMail() {
	}
	
	/**
	 * Wird zum Setzen der Bilder genutzt
	 * wird sobald mit der Camera ein Bild gemacht wird
	 * verwendet
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Ein Bild wurde gemacht
		if (requestCode == CAMERA_PIC_REQUEST && resultCode != RESULT_CANCELED) {
		
			// Any result code other than RESULT_CANCELED is treated as a finished photo; listeners
			// registered on the file URI are notified first.
			getContentResolver().notifyChange(mImageUri, null);
		    ContentResolver cr = getContentResolver();
		    Bitmap thumbnail = null;
		    try {
		    // Reads the full image the camera wrote to the file. On an exception the trace is
		    // printed and thumbnail stays null, which the check below reports.
		    thumbnail = MediaStore.Images.Media.getBitmap(cr, mImageUri);
		    } catch (FileNotFoundException e) {
		    e.printStackTrace();
		    } catch (IOException e) {
		    e.printStackTrace();
		    }
		    // Die Kamera hat kein lesbares Bild geliefert
		    if(thumbnail == null) {
		    	Toast.makeText(this, "Das Foto konnte nicht geladen werden.", Toast.LENGTH_LONG).show();
		    	return;
		    }
		    
		    // Bilder mit samsung Kameras werden gedreht
		    if(Build.MANUFACTURER.equals("samsung")){
			    try {
					// EXIF is read from the file itself, so this has to happen before the file is
					// deleted below.
					ExifInterface exifReader = new ExifInterface(photo.getAbsolutePath());
					Matrix matrix = null;
					
					if (exifReader
					         .getAttributeInt(ExifInterface.TAG_ORIENTATION,-1) == ExifInterface.ORIENTATION_ROTATE_90) {
					     matrix = new Matrix();
					     matrix.postRotate(90);
					     thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,
					              thumbnail.getWidth(), thumbnail.getHeight(), matrix,
					             true);
					   }
					if (exifReader
					         .getAttributeInt(ExifInterface.TAG_ORIENTATION,-1) == ExifInterface.ORIENTATION_ROTATE_180) {
					     matrix = new Matrix();
					     matrix.postRotate(180);
					     thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,
					              thumbnail.getWidth(), thumbnail.getHeight(), matrix,
					             true);
					   }
					if (exifReader
					         .getAttributeInt(ExifInterface.TAG_ORIENTATION,-1) == ExifInterface.ORIENTATION_NORMAL) {
					     matrix = new Matrix();
					     matrix.postRotate(0);
					     thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,
					              thumbnail.getWidth(), thumbnail.getHeight(), matrix,
					             true);
					   }
					
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		    // Die Aufnahme ist gelesen, die Datei wird nicht mehr gebraucht
		    photo.delete();
		    
		    // Bilder auf fixe GRöße skalieren
		    	// Skalieren abhängig von der Displaybreite
		    	if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
		    		
		    		 // Bilder vierkant skalieren, Bilder Querformat beachten
				    if(thumbnail.getWidth()>thumbnail.getHeight()){
				    	// Landscape images, width greater than height, are forced to 410x320
				    	// whatever their aspect ratio; square images take the portrait branch.
				    	thumbnail=Bitmap.createScaledBitmap(thumbnail, 410, 320, true);
				    }else{
				    	// Hochformat: auf 400 Pixel Höhe skalieren
				    	float wDivThumbW = 0;
				    	float newWidthF = 0;
				    	// Portrait images are scaled to a height of 400 with their aspect ratio
				    	// kept: 1200x1600 gives a factor of 0.25 and so 300x400.
				    	wDivThumbW = 400/(float)thumbnail.getHeight();
				    	
				    	newWidthF=thumbnail.getWidth()*wDivThumbW;
				    	thumbnail = Bitmap.createScaledBitmap(thumbnail, (int)newWidthF, 400, false);
				    }
		    		
		    	} else {
		    		// On 240 or 320 pixel wide displays every photo becomes 240x300, whatever its
		    		// orientation.
		    		thumbnail = Bitmap.createScaledBitmap(thumbnail, 240, 300, true);
		    	}
		    	
		    	// Stores the result in the selected slot and updates the previews.
		    	makePicture(thumbnail,index);
		}
		if(requestCode == SELECT_PHOTO && resultCode != RESULT_CANCELED){
		
		    // data must carry the picked image's URI; choosePicture reads it through getData.
		    choosePicture(data);
		
		}
	}
	
	/**
	 * Prüft ob ein Bild ausgewaählt wurde
	 * @param data Intent mit dem ausgewählten Bild
	 */
	public void choosePicture(Intent data){
		
		 Uri selectedImage = data.getData();
         InputStream imageStream = null;
         try {
              // The stream comes from the content resolver; decodeStream returns null for data it
              // cannot decode, and that case is reported below.
              imageStream = getContentResolver().openInputStream(selectedImage);
              Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
              imageStream.close();
              // Das gewählte Bild ließ sich nicht lesen
              if(bitmap == null) {
            	  Toast.makeText(this, "Das Foto konnte nicht geladen werden.", Toast.LENGTH_LONG).show();
            	  return;
              }
              
              // Wird benötigt um ein Samsung Bild zu drehen
              if(Build.MANUFACTURER.equals("samsung")){
      			Matrix matrix = new Matrix();
     	        matrix.postRotate(90);
     	        bitmap =   Bitmap.createBitmap(bitmap, 0, 0,
     	        		bitmap.getWidth(), bitmap.getHeight(), matrix,
     	                       true);
      		  }
              
              if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
              // Gallery images get a fixed 320x380, or 240x300 on small displays, without keeping
              // the aspect ratio.
              bitmap =Bitmap.createScaledBitmap(bitmap, 320, 380, true);
              } else {
              bitmap =Bitmap.createScaledBitmap(bitmap, 240, 300, true);
              }
              
              // The array keeps this preview-sized bitmap, which is also the one later attached;
              // the local variable is then reassigned to a smaller copy for the thumbnail.
              list_smartRepairPictures[index] = bitmap;
              ib_foto_hinzufuegen.setImageBitmap(bitmap);
              
              if(index==0){
            	// Only the selected slot's thumbnail is replaced, with an 80x85 copy, or 55x55 on
            	// 240 or 320 pixel wide displays.
            	if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
            		bitmap =Bitmap.createScaledBitmap(bitmap, 80, 85, true);
              	  } else {
              	  bitmap =Bitmap.createScaledBitmap(bitmap, 55, 55, true);
              	  }
            	  
                ib_foto0.setImageBitmap(bitmap);
              }
              if(index==1){
            	  if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
              		bitmap =Bitmap.createScaledBitmap(bitmap, 80, 85, true);
                	  } else {
                	  bitmap =Bitmap.createScaledBitmap(bitmap, 55, 55, true);
                	  }
                ib_foto1.setImageBitmap(bitmap);
              }
              if(index==2){
            	  if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
                		bitmap =Bitmap.createScaledBitmap(bitmap, 80, 85, true);
                	  } else {
                	  bitmap =Bitmap.createScaledBitmap(bitmap, 55, 55, true);
                	  }
                ib_foto2.setImageBitmap(bitmap);
              }
              if(index==3){
            	  if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
                		bitmap =Bitmap.createScaledBitmap(bitmap, 80, 85, true);
                	  } else {
                	  bitmap =Bitmap.createScaledBitmap(bitmap, 55, 55, true);
                	  }
                ib_foto3.setImageBitmap(bitmap);
              }
              if(index==4){
            	  if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
                		bitmap =Bitmap.createScaledBitmap(bitmap, 80, 85, true);
                	  } else {
                	  bitmap =Bitmap.createScaledBitmap(bitmap, 55, 55, true);
                	  }
                ib_foto4.setImageBitmap(bitmap);
              }
              
              
         } catch (IOException e) {
              e.printStackTrace();
         }
	}
	
	/**
	 * baut zwei Bilder für die App
	 * @param thumbnail das mittlere Hauptbild
	 * @param index_f Art des Bilds (Für jedes Bild kann ein neues hinzugefügt werden)
	 */
	public void makePicture(Bitmap thumbnail, int index_f){
		// Anpassung der Bilder hier
	    	if(index == 0){
	    		ib_foto_hinzufuegen.setImageBitmap(thumbnail);
	    		list_smartRepairPictures[index_f] = thumbnail; 
	    
	    		float wDivThumbW2 = 0;
	    		float wDivThumbH2 = 0;
	    		float newWidthF2 =0;
	    		float newHeightF2=0;
	    		int size2 = 80;
	    		Bitmap temp = null;
	    		
	    		if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
			    	wDivThumbH2 = size2/(float)thumbnail.getWidth();
			    	// Both factors are 80 divided by the width, so the thumbnail keeps the aspect
			    	// ratio at a width of 80: 410x320 becomes 80x62 (62.4 truncated), and 300x400
			    	// becomes 80x106.
			    	wDivThumbW2 = size2/(float)thumbnail.getWidth();
			    	
			    	if(wDivThumbH2>wDivThumbW2){
			    		wDivThumbH2 = wDivThumbW2;
			    	}
			    	
			    	newWidthF2=thumbnail.getWidth()*wDivThumbW2;
					newHeightF2=thumbnail.getHeight()*wDivThumbH2;
					
					temp = Bitmap.createScaledBitmap(thumbnail, (int)newWidthF2,(int)newHeightF2, false);
		    	} else {
		    		// Small displays get a fixed 55x55 thumbnail.
		    		temp = Bitmap.createScaledBitmap(thumbnail, 55, 55, true);
		    	}
	    		
		    	ib_foto0.setImageBitmap(temp);
	    	}
	    	if(index == 1){
	    		ib_foto_hinzufuegen.setImageBitmap(thumbnail);
	    		// Slot 1 uses the same thumbnail scaling as slot 0.
	    		list_smartRepairPictures[index_f] = thumbnail;
	    		
	    		float wDivThumbW2 = 0;
	    		float wDivThumbH2 = 0;
	    		float newWidthF2 =0;
	    		float newHeightF2=0;
	    		int size2 = 80;
	    		
	    		Bitmap temp = null;
	    		
	    		if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
		    	wDivThumbH2 = size2/(float)thumbnail.getWidth();
		    	wDivThumbW2 = size2/(float)thumbnail.getWidth();
		    	
		    	if(wDivThumbH2>wDivThumbW2){
		    		wDivThumbH2 = wDivThumbW2;
		    	}
		    	
		    	newWidthF2=thumbnail.getWidth()*wDivThumbW2;
				newHeightF2=thumbnail.getHeight()*wDivThumbH2;
				
				temp = Bitmap.createScaledBitmap(thumbnail, (int)newWidthF2, (int)newHeightF2, false);
	    		} else {
	    		temp = Bitmap.createScaledBitmap(thumbnail, 55, 55, true);
	    		}
	    		
	    		ib_foto1.setImageBitmap(temp);
	    	}
	    	if(index == 2){
	    		ib_foto_hinzufuegen.setImageBitmap(thumbnail);
	    		list_smartRepairPictures[index_f] = thumbnail;
	    		
	    		// Vorschaubild wird zuerst auf 80x85 und dann auf 80 Pixel Breite skaliert
	    		Bitmap temp3 = null;
	    		if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
	    		// Here the thumbnail is first squeezed to 80x85, and the width-80 scaling below
	    		// then keeps 80x85. On small displays temp3 is never created, and only the 55x55
	    		// path, which does not use it, runs.
	    		temp3 = Bitmap.createScaledBitmap(thumbnail, 80, 85, true);
		    	}
	    		float wDivThumbW2 = 0;
	    		float wDivThumbH2 = 0;
	    		float newWidthF2 =0;
	    		float newHeightF2=0;
	    		
	    		int size2 = 80;
	    		Bitmap temp = null;
	    		
	    		if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
		    	wDivThumbH2 = size2/(float)temp3.getWidth();
		    	wDivThumbW2 = size2/(float)temp3.getWidth();
		    	
		    	if(wDivThumbH2>wDivThumbW2){
		    		wDivThumbH2 = wDivThumbW2;
		    	}
		    	
		    	newWidthF2=temp3.getWidth()*wDivThumbW2;
				newHeightF2=temp3.getHeight()*wDivThumbH2;
				
				temp = Bitmap.createScaledBitmap(temp3, (int)newWidthF2, (int)newHeightF2, false);
	    		} else {
	    			temp = Bitmap.createScaledBitmap(thumbnail, 55, 55, true);
	    		}

		    	ib_foto2.setImageBitmap(temp);
	    	}
	    	if(index == 3){
	    		ib_foto_hinzufuegen.setImageBitmap(thumbnail);
	    		// Slot 3 uses the same thumbnail scaling as slot 0.
	    		list_smartRepairPictures[index_f] = thumbnail;
	    		
	    		float wDivThumbW2 = 0;
	    		float wDivThumbH2 = 0;
	    		float newWidthF2 =0;
	    		float newHeightF2=0;
	    		int size2 = 80;
	    		
	    		Bitmap temp = null;
	    		if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
		    	wDivThumbH2 = size2/(float)thumbnail.getWidth();
		    	wDivThumbW2 = size2/(float)thumbnail.getWidth();
		    	
		    	if(wDivThumbH2>wDivThumbW2){
		    		wDivThumbH2 = wDivThumbW2;
		    	}
		    	
		    	newWidthF2=thumbnail.getWidth()*wDivThumbW2;
				newHeightF2=thumbnail.getHeight()*wDivThumbH2;
				
				temp = Bitmap.createScaledBitmap(thumbnail, (int)newWidthF2, (int)newHeightF2, false);
	    		} else {
	    		temp = Bitmap.createScaledBitmap(thumbnail, 55, 55, true);
	    		}
	    		
		    	ib_foto3.setImageBitmap(temp);
	    	}
	    	if(index == 4){
	    		ib_foto_hinzufuegen.setImageBitmap(thumbnail);
	    		// Slot 4 uses the same thumbnail scaling as slot 0.
	    		list_smartRepairPictures[index_f] = thumbnail;
	    		Bitmap temp = null;
	    		
	    		float wDivThumbW2 = 0;
	    		float wDivThumbH2 = 0;
	    		float newWidthF2 =0;
	    		float newHeightF2=0;
	    		
	    		int size2 = 80;
	    		
	    		if(MenuActivity.displayWidth() !=240 && MenuActivity.displayWidth() != 320){
			    	wDivThumbH2 = size2/(float)thumbnail.getWidth();
			    	wDivThumbW2 = size2/(float)thumbnail.getWidth();
			    	
			    	if(wDivThumbH2>wDivThumbW2){
			    		wDivThumbH2 = wDivThumbW2;
			    	}
			    	
			    	newWidthF2=thumbnail.getWidth()*wDivThumbW2;
					newHeightF2=thumbnail.getHeight()*wDivThumbH2;
					
					temp = Bitmap.createScaledBitmap(thumbnail, (int)newWidthF2, (int)newHeightF2, false);
		    	} else {
		    		temp = Bitmap.createScaledBitmap(thumbnail, 55, 55, true);
		    	}
	    		
		    	ib_foto4.setImageBitmap(temp);
	    	}
	}

	/**
	 * onResume
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Keeps the camera's target file when the activity is recreated while the camera app is open.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The keys "mImageUri" and "photo" must match onRestoreInstanceState; File is
		// Serializable, so it can go into the Bundle.
		outState.putParcelable("mImageUri", mImageUri);
		outState.putSerializable("photo", photo);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the camera target, so onActivityResult can still reach the URI and the file
		// after the activity was recreated during the photo.
		mImageUri = savedInstanceState.getParcelable("mImageUri");
		photo = (File) savedInstanceState.getSerializable("photo");
	}
	
	/**
	 * Requires all eight text fields, including the description, and a picked location to be
	 * non-empty; text of only spaces counts as filled. On failure an alert is shown, and its OK
	 * button only dismisses it.
	 */
	public void checkTextFields() {
		
		
		if(et_vorname.getText().toString().length() != 0
		&& et_nachname.getText().toString().length() != 0
		&& et_email.getText().toString().length() != 0
		&& et_telefon.getText().toString().length() != 0
		&& et_hersteller.getText().toString().length() != 0
		&& et_modellbezeichnung.getText().toString().length() != 0
		&& et_fahrgestellnummer.getText().toString().length() != 0
		&& et_schadensbeschreibung.getText().toString().length() != 0
		&& tvStandort.getText().length() != 0){
			result = true;
		} else {
		  result = false;
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle("Pflichtfelder");
		  builder.setMessage("Es müssen alle Plichtfelder ausgefüllt sein.");
		  builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
		    result = false;
		    dialog.dismiss();
		   }
		  });
		  AlertDialog alert = builder.create();
		  alert.show();
		}
		
		 
	}
	
	/**
	 * Walks slots 0 to 4 in order, skips nulls, and encodes each bitmap as a JPEG at quality 100
	 * in Base64. With Base64.DEFAULT the output contains line breaks. For example, if only slots 0
	 * and 3 are filled the list holds two strings, in that order.
	 */
	public ArrayList<String> createBitmapsToString(){
		
		// Nur die aktuell vorhandenen Bilder anhängen
		listcodedPictures.clear();
	    for(int i=0; i<list_smartRepairPictures.length; i++){
	    	
	    	if(list_smartRepairPictures[i] != null){
	    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    		list_smartRepairPictures[i].compress(Bitmap.CompressFormat.JPEG, 100, stream);
	    		String picture = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	    		listcodedPictures.add(picture);
	    	}
	    	
	    }
	   
	    return listcodedPictures;
	}
	
	/**
	 * Legt eine temporäre Datei im Verzeichnis .temp des externen Speichers an
	 * @param part Präfix des Dateinamens
	 * @param ext Dateiendung
	 * @return die angelegte Datei
	 * @throws Exception
	 */
	private static File createTemporaryFile(String part, String ext) throws Exception
	{
	  // The folder is /.temp/ under the external storage root. mkdir's result is not checked, so
	  // if the folder cannot be created, createTempFile throws and the caller's catch reports it.
	  File tempDir= Environment.getExternalStorageDirectory();
	  // The folder is named ".temp" directly under the external storage root.
	  tempDir=new File(tempDir.getAbsolutePath()+"/.temp/");
	  if(!tempDir.exists())
	  {
	      tempDir.mkdir();
	  }
	  // createTempFile puts a generated number between prefix and suffix, giving names like
	  // "picture", digits, ".jpg", which keeps repeated photos from colliding.
	  return File.createTempFile(part, ext, tempDir);
	}
	/**
	 * Back On Pressed 
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * AsyncTask zum senden einer Mail
	 */
	private class SendMail extends AsyncTask<WsSendCustomMailRequest, Void, WsSendCustomMailResponse>
	{
		/**
		 * Runs the web service call on a background thread; the pre and post steps run on the UI
		 * thread, where they can touch the dialogs.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The indeterminate progress dialog shows while the request is in flight.
			progressDialog = ProgressDialog.show(CleverRepair.this, "", "Bitte warten...", true);
		}

		@Override
		protected WsSendCustomMailResponse doInBackground(WsSendCustomMailRequest... params)
		{
			iPhoneWebservice webservice = new iPhoneWebservice();
			// Only the first request passed to execute is sent; the send branch always passes
			// exactly one.
			return webservice.performSendCustomMailRequest(params[0]);
		}

		@Override
		protected void onPostExecute(WsSendCustomMailResponse result)
		{
			super.onPostExecute(result);
			// The response's error flag picks the outcome: a toast on success, or a dialog asking
			// the user to check the connection and try again.
			if (!result.isHasError())
			{
				CharSequence text = "Die Anfrage wurde erfolgreich verschickt.";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(CleverRepair.this, text, duration);
				toast.show();
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(CleverRepair.this);
				builder.setTitle("Information");
				builder.setMessage("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
			
			// Dismissed after either outcome, so the progress dialog never stays open once a
			// response has been handled.
			progressDialog.dismiss();
		}
	}
	
	/**
	 * getIntentParameter()
	 */
	@Override
	public void getIntentParameter()
	{
		// View Title
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	/**
	 * connectVariableToXmlFields()
	 */
	@Override
	public void connectVariableToXmlFields()
	{
		// requestWindowFeature has to be called before setContentView; the custom title layout is
		// applied only when the feature was granted.
		Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.clever_repair);
		
		if (customTitleSupported) 
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}
		
		// getPreferences returns preferences private to this activity class, the store the send
		// branch writes to.
		settings_kontaktDaten = getPreferences(MODE_PRIVATE);
		
		// Fotos
		index = 0;
		ib_foto_hinzufuegen = (ImageButton) findViewById(R.id.imageButton_foto_hinzufuegen_big);
		ib_foto_hinzufuegen.setOnClickListener(this);
		
		ib_foto0 = (ImageButton) findViewById(R.id.imageButton2);
		ib_foto0.setOnClickListener(this);
		
		ib_foto1 = (ImageButton) findViewById(R.id.imageButton3);
		ib_foto1.setOnClickListener(this);
		ib_foto2 = (ImageButton) findViewById(R.id.imageButton4);
		ib_foto2.setOnClickListener(this);
		
		ib_foto3 = (ImageButton) findViewById(R.id.imageButton5);
		ib_foto3.setOnClickListener(this);
		
		ib_foto4 = (ImageButton) findViewById(R.id.imageButton6);
		ib_foto4.setOnClickListener(this);
		// Slot 0 starts highlighted, matching index = 0 set above.
		ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
		
		// Pflichtfelder
		et_vorname = (EditText) findViewById(R.id.editText_vorname);
		// Only stored values that are not empty are copied in; the description and the location
		// always start empty.
		if(settings_kontaktDaten.getString("vorname","").length()>0){
			et_vorname.setText(settings_kontaktDaten.getString("vorname",""));
		}
		et_nachname = (EditText) findViewById(R.id.editText_nachname);
		if(settings_kontaktDaten.getString("nachname","").length()>0){
			et_nachname.setText(settings_kontaktDaten.getString("nachname",""));	
		}
		et_email = (EditText) findViewById(R.id.editText_email);
		if(settings_kontaktDaten.getString("email","").length()>0){
			et_email.setText(settings_kontaktDaten.getString("email",""));	
		}
		et_telefon = (EditText) findViewById(R.id.editText_telefon);
		if(settings_kontaktDaten.getString("telefon","").length()>0){
			et_telefon.setText(settings_kontaktDaten.getString("telefon",""));	
		}
		et_hersteller = (EditText) findViewById(R.id.editText_hersteller);
		if(settings_kontaktDaten.getString("hersteller","").length()>0){
			et_hersteller.setText(settings_kontaktDaten.getString("hersteller",""));	
		}
		et_modellbezeichnung = (EditText) findViewById(R.id.editText_modell);
		if(settings_kontaktDaten.getString("modellbezeichnung","").length()>0){
			et_modellbezeichnung.setText(settings_kontaktDaten.getString("modellbezeichnung",""));	
		}
		et_fahrgestellnummer = (EditText) findViewById(R.id.editText_fahrgestellNr);
		if(settings_kontaktDaten.getString("fahrgestellNr","").length()>0){
			et_fahrgestellnummer.setText(settings_kontaktDaten.getString("fahrgestellNr",""));	
		}
		et_schadensbeschreibung = (EditText) findViewById(R.id.editText_schadensbeschreibung);
		
		// Headerbild, Abstand abhängig von der Displaybreite
		kv_cleverRepair = (ImageView) findViewById(R.id.imgaeView_cleverRepair); 
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The header's top margin depends on the display width: up to 480 it is -30, exactly 540
		// gives -18, above 540 gives -8, and widths from 481 to 539 keep the default margin.
		if( MenuActivity.displayWidth() <= 480)
		{
			lp.setMargins(0,-30,0,0);
		}
		if( MenuActivity.displayWidth() == 540)
		{
			lp.setMargins(0,-18,0,0);
		}
		if( MenuActivity.displayWidth() > 540)
		{
			lp.setMargins(0,-8,0,0);
		}
		kv_cleverRepair.setLayoutParams(lp);
		kv_cleverRepair.setImageDrawable(getResources().getDrawable(R.drawable.smartrepair));
		
		// Subheadline
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		// viewTitle is still null here because getIntentParameter runs after this method, so
		// setViewContent sets the title again.
		tv_viewTitle.setText(viewTitle);
		
		tvStandort = (TextView) findViewById(R.id.textView_fahrzeuganfrage_pers_angaben_anrede_text);
		trStandort = (TableRow) findViewById(R.id.tableRowcleverRepairStandort);
		trStandort.setOnClickListener(this);
		// Bottom Bar
		
		Button cmsSetting = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		// Hides three bottom bar buttons and shows the form bar with reset and send.
		cmsSetting.setVisibility(View.GONE);
		
		Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		teamMemberEmail.setVisibility( View.GONE );
		
		Button teamMembertelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		teamMembertelefon.setVisibility( View.GONE);
		
		rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlBottomBar.setVisibility(View.VISIBLE);
		
		btnReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		btnReset.setVisibility(View.VISIBLE);
		btnReset.setText(this.getResources().getString(R.string.btnReset));
		btnReset.setOnClickListener(this);
		// This literal replaces the resource text set two lines above, so "Zurücksetzen" is what
		// appears.
		btnReset.setText("Zurücksetzen");
		btnReset.setTextColor(android.graphics.Color.BLACK);
		
		btnSend = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnSend.setVisibility(View.VISIBLE);
		btnSend.setText(this.getResources().getString(R.string.btnSearch));
		btnSend.setOnClickListener(this);
		// Likewise, "Senden" replaces the resource text set above.
		btnSend.setText("Senden");
		btnSend.setTextColor(android.graphics.Color.WHITE);
		
		// Datenschutz
		datenschutzPersDatenChecked = false;
		datenschutzTelSmsChecked = false;
		datenschutzEmailChecked = false;
		
		iv_datenschutzPersDaten = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow1_cleverRepair);
		iv_datenschutzTelefonSms = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow2_cleverRepair);
		iv_datenschutzEmail = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow3_cleverRepair);
		
		tr_datenschutz_persDaten = (TableRow) findViewById(R.id.tableRow1_datenschutz_cleverRepair);
		tr_datenschutz_persDaten.setOnClickListener(this);
		
		// The two dependent rows get no listener here; a click on the first row gives them one.
		tr_datenschutzTelefonSms = (TableRow) findViewById(R.id.tableRow2_datenschutz_cleverRepair);
		
		tr_datenschutzEmail = (TableRow) findViewById(R.id.tableRow3_datenschutz_cleverRepair);
	}

	/**
	 * setViewContent()
	 */
	@Override
	public void setViewContent()
	{
		// View Title
		tv_viewTitle.setText(viewTitle);
	}
	
	/**
	 * createHtmlMessage
	 * @return HTML-Text der Anfrage
	 */
	public String createHtmlMessage() {
		// Builds the message anew on each call, assigning to the field first and then appending.
		// User text goes through htmlEncode; the location, which only comes from the fixed list,
		// is inserted as it is, and the description block is added only when it is non-empty.
		message = "<html><head><title>Android App Anfrage: Clever Repair</title>" +
		"<style type='text/css'>" +
		"body {font-family: Arial}" +
		"</style>" +
		"</head><body>";
		message += "<p>Ein Kunde stellt eine Clever Repair Anfrage:</p>";

		/*personal data*/
		message += "<p>Persönliche Daten</p>";
		message += "<p>Vorname: " + TextUtils.htmlEncode(et_vorname.getText().toString()) + "</br>";
		message += "Nachname: " + TextUtils.htmlEncode(et_nachname.getText().toString()) + "</br>";
		message += "E-Mail: " + TextUtils.htmlEncode(et_email.getText().toString()) + "</br>";
		message += "Telefon: " + TextUtils.htmlEncode(et_telefon.getText().toString()) + "</br>";
		message += "</p></br></br>";




		/*vehicle data*/
		message += "<p>Fahrzeugdaten</p>";
		message += "<p>Hersteller: " + TextUtils.htmlEncode(et_hersteller.getText().toString()) + "</br>";
		message += "Modellbezeichnung: " + TextUtils.htmlEncode(et_modellbezeichnung.getText().toString()) + "</br>";
		message += "letzte 7 Ziffern der Fahrgestellnummer: " +  TextUtils.htmlEncode(et_fahrgestellnummer.getText().toString()) + "</br>";
		message += "</p></br></br>";

		
		// standort
		message += "Standort: " + tvStandort.getText().toString() + "</br>";
		

		if (et_schadensbeschreibung.getText().length() > 0)
		{
			message += "<p>Anmerkungen:" + "\n" + "<br />" + TextUtils.htmlEncode(et_schadensbeschreibung.getText().toString()) + "</p>";
		}
		
		// Richtlinien zu personenbezogenen Daten
		if(datenschutzPersDatenChecked){
			// Each of the three privacy blocks shows "[X]" on a green background when checked and
			// "[ ]" on a red one when not, followed by the matching consent text from the string
			// resources.
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p></body>";
		}
		
		if(datenschutzTelSmsChecked){
			// Telephone/SMS consent block, using the same markup and the second resource text.
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p></body>";
		}
		
		if(datenschutzEmailChecked){
			// Email consent block, using the same markup and the third resource text.
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p></body>";
		}
		
		
		return message;
	}
	
	public String getEMailType(String name){
		// Maps a picker location to the email type string by exact, case-sensitive comparison and
		// prints the name to standard output first. An empty or unknown name returns an empty
		// string, so the send branch then leaves the type unset; every entry of items must have a
		// branch here.
		System.out.println("name: " + name );
		if(name.equals("Bielefeld-Zentrum")) {
			return "BeckerTiemannCleverRepairBielefeldZentrum";
		} else if(name.equals("Bielefeld-Senne")) {
			return "BeckerTiemannCleverRepairBielefeld";
		} else if(name.equals("Bünde")) {
			return "BeckerTiemannCleverRepairBuende";
		} else if(name.equals("Bückeburg")) {
			return "BeckerTiemannCleverRepairBueckeburg";
		} else if(name.equals("Lemgo")) {
			return "BeckerTiemannCleverRepairLemgo";
		} else if(name.equals("Lübbecke")) {
			return "BeckerTiemannCleverRepairLuebbecke";
		} else if(name.equals("Minden")) {
			return "BeckerTiemannCleverRepairMinden";
		} else if(name.equals("Stadthagen")) {
			return "BeckerTiemannCleverRepairStadthagen";
		} else if(name.equals("Stolzenau")) {
			return "BeckerTiemannCleverRepairStolzenau";
		}else {
			return "";
		}
	}

}
