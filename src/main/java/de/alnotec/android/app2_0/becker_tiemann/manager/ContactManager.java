/*
 * Shows confirmation dialogs for calling or e-mailing a contact and, once confirmed, hands the
 * phone number or address to another app through an intent. The dialog text depends on the name
 * argument: null uses a string resource, and any other name is named in the question. For calls,
 * the value "vehicle" asks about a seller instead. Only a confirmed "vehicle" call records a
 * tracking goal, which runs on a background task.
 */
package de.alnotec.android.app2_0.becker_tiemann.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.Helper;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;

public class ContactManager {
	
	/**
	 * Records the phone vehicle-request goal off the main thread. params[0] must be a Context,
	 * used both to read the customer name sent as the event name and for TrackingManager.
	 */
	private static class RequestForTrackVehicleTelefon extends AsyncTask<Context, Void, Void> {
		@Override
		protected Void doInBackground(final Context... params) {
			final String actionName = "Fahrzeuganfrage per Telefon";
			final String eventName = UserSettingsManager.getUserSettingsItem(params[0]).getCustomerItem().getCustomerName();
			final String baseActionPath = "vehicleRequestPhone";
			TrackingManager.trackGoal(actionName, eventName, baseActionPath, params[0]);
			return null;
		}
	};
	
	/**
	 * Builds and shows the call dialog at once. The context serves the resource text, the dialog
	 * and the call activity, and argTelefon is shown unchanged in the message.
	 */
	public static void createAlertDialogForTelefon(final String argTelefon, final String name, final Context context) {
	    
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
         
        // set title
        alertDialogBuilder.setTitle("Anrufen");
        
    	if (name == null) {
    		alertDialogBuilder.setMessage(context.getResources().getString(R.string.infoMessageAlertDialog_Contact) + "\n" + argTelefon);
    	}
    	
    	if (name != null) {
    		if (!name.equals("vehicle")) {
    			alertDialogBuilder.setMessage("Wollen Sie Kontakt mit " + name +" aufnehmen?" + "\n" + argTelefon);
    		}
    		else if (name.equals("vehicle")) {
    			alertDialogBuilder.setMessage("Wollen Sie Kontakt mit einem Verkäufer aufnehmen?" + "\n" + argTelefon);
    		}
    	}
         
        // set positive button: Yes message
		alertDialogBuilder.setPositiveButton("Anrufen",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	// The constant goes first, so a null name skips tracking without a
	                	// separate null check.
	                	if ("vehicle".equals(name)) {
	                		new RequestForTrackVehicleTelefon().execute(context);
	                	}
	                	
	                	// Parse phone number
						Uri number = Uri.parse("tel:" + Helper.parsePhoneNumber(argTelefon));
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which needs the CALL_PHONE permission at runtime. Without it the dialer
						// opens with the number.
						Intent dial = new Intent(context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, number);
						context.startActivity(dial);
	                }
	            });
		
		// set negative button: No message
		alertDialogBuilder.setNegativeButton("Abbrechen",
    			new DialogInterface.OnClickListener() {
    			// Cancel only closes the dialog; nothing is tracked or launched.
    			public void onClick(DialogInterface dialog,int id) {
    				dialog.dismiss();
    			}
    		  });
    		 
    	AlertDialog alertDialog = alertDialogBuilder.create();
    	alertDialog.show();
	    
	}
	
	/**
	 * Same dialog flow as the call version, without the "vehicle" wording or tracking; any
	 * non-null name goes into the question.
	 */
	public static void createAlertDialogForEmail(final String eMailAdress, final String name, final Context context) {
	    
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
         
        // set title
        alertDialogBuilder.setTitle("E-Mail");
        
    	if (name == null) {
    		alertDialogBuilder.setMessage(context.getResources().getString(R.string.infoMessageAlertDialog_Contact) + "\n" + eMailAdress);
    	}
    	
    	if (name != null) {
    		alertDialogBuilder.setMessage("Wollen Sie Kontakt mit " + name +" aufnehmen?" + "\n" + eMailAdress);
    	}
         
        // set positive button: Yes message
		alertDialogBuilder.setPositiveButton("E-Mail",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	// Send Intent ACTION_SEND
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						// EXTRA_EMAIL takes an array of recipients, so the single address is
						// wrapped in a one-element array.
						String[] emailList = {eMailAdress};
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailList);
						emailIntent.setType("plain/text");
						context.startActivity(emailIntent);
	                }
	            });
		
		// set negative button: No message
		alertDialogBuilder.setNegativeButton("Abbrechen",
    			new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog,int id) {
    				dialog.dismiss();
    			}
    		  });
    		 
    	AlertDialog alertDialog = alertDialogBuilder.create();
    	alertDialog.show();
	    
	}

}
