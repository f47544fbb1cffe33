/*
 * Lets the user store their favorite vehicles under a transfer code from a web service and restore
 * them by entering a code. Creating collects the vehicle IDs from the stored favorites and sends
 * them in a CreateTransferCode request, then shows either the returned code or an error dialog.
 * Loading sends the typed code; on success it replaces the stored favorites with the returned
 * vehicle IDs, saves the settings and opens ParkingPlaceActivity, otherwise it reports an invalid
 * code. Each button also starts a separate goal-tracking task that runs whatever the web service
 * returns.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.helper.Helper;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.transfercode.TransferCodeWebservice;
import de.alnotec.android.app2_0.becker_tiemann.transfercode.TransferCreateTransferCodeRequest;
import de.alnotec.android.app2_0.becker_tiemann.transfercode.TransferCreateTransferCodeResponse;
import de.alnotec.android.app2_0.becker_tiemann.transfercode.TransferListCustomerTransferCodesRequest;
import de.alnotec.android.app2_0.becker_tiemann.transfercode.TransferListCustomerTransferCodesResponse;

import java.util.ArrayList;

public class TransferCodeActivity extends Activity implements ActivityInterface, View.OnClickListener {

  private ImageView backArrow;
  private ImageView menuButton;
  /**
   * Fallback drawable decoded once in onCreate and shown scaled to the width
   * MenuActivity.displayWidth() returns.
   */
  private Bitmap kv;

  private Button btnAbbrechen, btnCreateTransferCode, btnLoadTransferCode;
  private ImageView ivKv;
  private EditText et_transferCode;
  private ScrollView svTransferCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    connectVariableToXmlFields();
    getIntentParameter();
    setViewContent();
    this.kv = BitmapFactory.decodeResource(getResources(), R.drawable.fallback);
    this.ivKv.setImageBitmap(Helper.generateBitmapScaledBitmap(this.kv,
        MenuActivity.displayWidth()));
  }

  @Override
  public void getIntentParameter() {

  }

  @Override
  public void connectVariableToXmlFields() {
    setContentView(R.layout.transfercode);

    this.ivKv = (ImageView) findViewById(R.id.ivKv);

    // The cancel button reuses the shared bottom bar's settings button ID and just goes back.
    this.btnAbbrechen = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
    this.btnAbbrechen.setText("Abbrechen");
    this.btnAbbrechen.setTextColor(Color.BLACK);
    this.btnAbbrechen.setOnClickListener(this);

    this.btnCreateTransferCode = (Button) findViewById(R.id.transferCode_save);
    this.btnCreateTransferCode.setOnClickListener(this);

    this.et_transferCode = (EditText) findViewById(R.id.et_transfercode);

    this.btnLoadTransferCode = (Button) findViewById(R.id.transferCode_load);
    this.btnLoadTransferCode.setOnClickListener(this);

    this.svTransferCode = (ScrollView) findViewById(R.id.scrollViewTransferCode);

    this.et_transferCode.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // not used
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // On each edit, a full scroll to the bottom is queued on the scroll view. post() defers it
        // until the current text change has been handled, rather than scrolling in the middle of
        // the edit.
        svTransferCode.post(new Runnable() {
          @Override
          public void run() {
            svTransferCode.fullScroll(ScrollView.FOCUS_DOWN);
          }
        });

      }

      @Override
      public void afterTextChanged(Editable s) {
        // not used
      }
    });
  }

  @Override
  public void setViewContent() {

  }

  @Override
  public void onClick(View v) {
    if (v == this.backArrow) {
      onBackPressed();
    }

    if (v == this.menuButton) {
      Intent intent = new Intent(this, MenuActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }

    if (v == this.btnAbbrechen) {
      onBackPressed();
    }

    if (v == this.btnCreateTransferCode) {
      TransferCreateTransferCodeRequest request = new TransferCreateTransferCodeRequest();
      request
          .setStringWebserviceUrl("https://api.example/TransferService.svc/json/CreateTransferCode");
      request.setStringGuid("YOUR_SERVICE_GUID");
      request.setNumberSourceSystemId(2);

      ArrayList<FavoriteItem> tmpList =
          UserSettingsManager.getUserSettingsItem(this).getFavoriteItemList();
      ArrayList<Integer> idList = new ArrayList<Integer>();
      // IDs keep the order of the stored favorites list; an empty list still sends a request with
      // an empty ID list.
      for (FavoriteItem favoriteItem : tmpList) {
        idList.add(favoriteItem.getVehicleId());
      }

      request.setTransferCodeItemList(idList);

      // Creation and tracking are separate tasks, so the save goal is tracked even if no code is
      // created.
      new CreateTransferCode().execute(request);

      new RequestForTrackSaveTransferCode().execute(this);

    }

    if (v == this.btnLoadTransferCode) {
      TransferListCustomerTransferCodesRequest request = new TransferListCustomerTransferCodesRequest();
      request
          .setStringWebserviceUrl("https://api.example/TransferService.svc/json/ListCustomerTransferCodes");
      request.setGuid("YOUR_SERVICE_GUID");
      // The typed text is sent as it stands, with no trimming and no check for an empty code.
      request.setStringTransferCode(this.et_transferCode.getText().toString());

      new LoadTransferCode().execute(request);

      new RequestForTrackLoadTransferCode().execute(this);
    }

  }

  private class CreateTransferCode extends
      AsyncTask<TransferCreateTransferCodeRequest, Void, TransferCreateTransferCodeResponse> {

    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog =
          ProgressDialog.show(TransferCodeActivity.this, "", "Bitte warten...", true);
    }

    @Override
    protected TransferCreateTransferCodeResponse doInBackground(
        TransferCreateTransferCodeRequest... request) {
      TransferCodeWebservice transferCodeWebservice = new TransferCodeWebservice();
      // Runs off the main thread; the response is handled in onPostExecute on the main thread.
      return transferCodeWebservice.performCreateTransferCodeRequest(request[0]);
    }

    @Override
    protected void onPostExecute(TransferCreateTransferCodeResponse result) {
      super.onPostExecute(result);
      this.progressDialog.dismiss();

      AlertDialog.Builder builder = new AlertDialog.Builder(TransferCodeActivity.this);
      String message;
      // On success the code is appended to the dialog title, for example "Ihr Transfer-Code: "
      // followed by the returned code; any error produces the generic retry message instead.
      if (result.getHasError().equals(false)) {
        String title = "Ihr Transfer-Code: ";
        message =
            "Mit diesem Transfer-Code haben Sie die Möglichkeit, Ihren Parkplatz auf einem anderen Smartphone wiederherzustellen. Der Transfer-Code hat eine Gültigkeit von 48 Stunden.";

        builder.setTitle(title + result.getStringTransferCode());
      } else {
        String title = "Information";
        builder.setTitle(title);
        message = "Es konnte kein Transfer-Code erstellt werden. Bitte versuchen Sie es später erneut.";

      }

      builder.setMessage(message);

      builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });

      AlertDialog dialog = builder.create();
      dialog.show();

    }
  }

  private class LoadTransferCode extends
      AsyncTask<TransferListCustomerTransferCodesRequest, Void, TransferListCustomerTransferCodesResponse> {

    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      this.progressDialog =
          ProgressDialog.show(TransferCodeActivity.this, "", "Bitte warten...", true);
    }

    @Override
    protected TransferListCustomerTransferCodesResponse doInBackground(
        TransferListCustomerTransferCodesRequest... params) {
      TransferCodeWebservice transferCodeWebservice = new TransferCodeWebservice();
      return transferCodeWebservice.performListCustomerTransferCodesRequest(params[0]);
    }

    @Override
    protected void onPostExecute(TransferListCustomerTransferCodesResponse result) {
      super.onPostExecute(result);
      this.progressDialog.dismiss();

      // On success the stored favorites are replaced rather than merged.
      if (!result.getHasError()) {
        UserSettings us = UserSettingsManager.getUserSettingsItem(TransferCodeActivity.this);

        // The old list is cleared first, and one FavoriteItem carrying only a vehicle ID is added
        // per returned ID. The new list is then written back with setUserSettingsItem before
        // ParkingPlaceActivity is started.
        us.getFavoriteItemList().clear();

        for (int i = 0; i < result.getVehicleIdList().size(); i++) {
          FavoriteItem item = new FavoriteItem();
          item.setVehicleId(result.getVehicleIdList().get(i));
          us.addFavoriteItemToList(item);
        }

        UserSettingsManager.setUserSettingsItem(us, TransferCodeActivity.this);

        Intent intent = new Intent(TransferCodeActivity.this, ParkingPlaceActivity.class);
        startActivity(intent);
        return;
      } else {

        // A failed lookup leaves the stored favorites untouched and only shows this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(TransferCodeActivity.this);
        String title = "Information";
        String message = "Der von Ihnen eingegebene Transfer-Code ist nicht gültig.";

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
      }

    }
  }

  /**
   * Static and given the Context as a parameter, so the task holds no implicit reference to the
   * activity; the activity passes itself to execute.
   */
  private static class RequestForTrackLoadTransferCode extends AsyncTask<Context, Void, Void> {
    @Override
    protected Void doInBackground(Context... params) {
      final String TRACK_GOAL = "TransferCode geladen";
      final String GOAL_KEY = "transferCodeLoad";
      // Records the load goal under its label and key, with the stored customer name; this runs in
      // the background independently of LoadTransferCode.
      TrackingManager.trackGoal(TRACK_GOAL,
          UserSettingsManager.getUserSettingsItem(params[0]).getCustomerItem().getCustomerName(),
          GOAL_KEY, params[0]);
      return null;
    }
  }

  private static class RequestForTrackSaveTransferCode extends AsyncTask<Context, Void, Void> {
    @Override
    protected Void doInBackground(Context... params) {
      final String TRACK_GOAL = "TransferCode gespeichert";
      final String GOAL_KEY = "transferCodeSave";
      // Records the save goal in the same way, with its own label and key, independently of
      // whether CreateTransferCode succeeds.
      TrackingManager.trackGoal(TRACK_GOAL,
          UserSettingsManager.getUserSettingsItem(params[0]).getCustomerItem().getCustomerName(),
          GOAL_KEY, params[0]);
      return null;
    }
  }

}
