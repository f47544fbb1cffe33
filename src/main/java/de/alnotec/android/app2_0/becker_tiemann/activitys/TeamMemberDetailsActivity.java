/*
 * Shows one team member's contact details, loaded from a web service, and lets the user phone,
 * call the mobile number or email that member. onCreate binds the views, reads the request and
 * titles from the intent, fires a page-view tracking task and then starts LoadTeamMember. That
 * task shows a progress dialog, records a team tracking path, performs the request off the main
 * thread and, back on the main thread, stores teamMemberItem and calls showTeamMember. The contact
 * buttons and the menu-key dialog all read teamMemberItem, which is assigned only when the load
 * finishes.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.ContactManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.TeamMemberItem;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamMemberRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsTeamMemberResponse;

public class TeamMemberDetailsActivity extends Activity implements ActivityInterface, View.OnClickListener {

  private TextView tvName, tvJobTitle, tvPhone, tvFax, tvMobile, tvEmail, tv_viewTitle;
  private Button btnTelefon, btnMobile, btnEmail, btnSettings;
  private ImageView ivTeamMemberPicture, iv_header, backArrow, menuButton;
  /**
   * All three strings come from intent extras; groupName and standortName are used only to build
   * the tracking path in LoadTeamMember.
   */
  private String viewTitle, groupName, standortName;
  /**
   * Null until LoadTeamMember.onPostExecute assigns it from the web service response.
   */
  private TeamMemberItem teamMemberItem;
  private WsTeamMemberRequest wsTeamMemberRequest;
  /**
   * Keeps the last array picked by buildAlertDialog across calls, so a call where no branch
   * matches returns the previous value, or null the first time.
   */
  private String[] contactForm;
  /**
   * Kept as a field so onDestroy can cancel the running load and close its progress dialog.
   */
  private LoadTeamMember loadTeamMember;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order matters: views must be bound before setViewContent writes tv_viewTitle, and the
    // extras must be read before the title is set and before wsTeamMemberRequest is passed to the
    // load task.
    connectVariableToXmlFields();
    getIntentParameter();
    setViewContent();

    // Webtracking
    new TrackpageView().execute("Team/Detailseite");

    loadTeamMember = new LoadTeamMember();
    loadTeamMember.execute(wsTeamMemberRequest);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A load still running (e.g. on rotation) must not fill this destroyed screen, and its dialog
    // goes with the screen's window.
    loadTeamMember.cancel(false);
    // progressDialog is assigned in onPreExecute, which runs synchronously inside execute() in
    // onCreate, so it is set here.
    loadTeamMember.progressDialog.dismiss();
  }

  @Override
  public void getIntentParameter() {
    // getExtras() returns null when the intent carries no extras, so this screen must be started
    // with the keys read below; note that the location key is spelled "Standortname".
    Bundle b = this.getIntent().getExtras();
    this.wsTeamMemberRequest = b.getParcelable("WsTeamMemberRequest");
    this.viewTitle = b.getString("viewTitle");
    this.groupName = b.getString("groupName");
    this.standortName = b.getString("Standortname");
  }

  @Override
  public void connectVariableToXmlFields() {

    // requestWindowFeature must come before setContentView, because Android rejects window
    // features requested after content is set; the custom title layout is applied only when the
    // feature was granted.
    Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.teamdetails);

    if (customTitleSupported) {
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
    }

    this.iv_header = (ImageView) findViewById(R.id.header_name);
    // The header image is the resource ID stored in the customer settings, not a fixed drawable.
    this.iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this)
        .getCustomerItem().getCustomerHeaderName());
    this.backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
    this.backArrow.setOnClickListener(this);
    this.menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
    this.menuButton.setOnClickListener(this);
    this.tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

    this.ivTeamMemberPicture = (ImageView) findViewById(R.id.imageViewteamMember);
    this.tvName = (TextView) findViewById(R.id.textViewTeamMemberName);
    this.tvJobTitle = (TextView) findViewById(R.id.textViewTeamMemberJobPosition);
    this.tvPhone = (TextView) findViewById(R.id.textViewTeamMemberTelefon);
    this.tvMobile = (TextView) findViewById(R.id.textViewTeamMemberMobilTelefon);
    this.tvFax = (TextView) findViewById(R.id.textViewTeamMemberFax);
    this.tvEmail = (TextView) findViewById(R.id.textViewTeamMemberEmail);

    // Bottom Buttons
    this.btnSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
    // The bottom bar layout is shared, so its settings button is hidden here. The three contact
    // buttons start black and clickable, and showTeamMember greys out and disables any whose value
    // is missing.
    this.btnSettings.setVisibility(View.GONE);

    this.btnEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
    this.btnEmail.setText("E-Mail");
    this.btnEmail.setOnClickListener(this);
    this.btnEmail.setVisibility(View.VISIBLE);
    this.btnEmail.setTextColor(Color.BLACK);

    this.btnTelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
    this.btnTelefon.setText("Telefon");
    this.btnTelefon.setOnClickListener(this);
    this.btnTelefon.setVisibility(View.VISIBLE);
    this.btnTelefon.setVisibility(View.VISIBLE);
    this.btnTelefon.setTextColor(Color.BLACK);

    this.btnMobile = (Button) findViewById(R.id.bottomBarButton_TeamMember_Mobile);
    this.btnMobile.setText("Mobiltelefon");
    this.btnMobile.setVisibility(View.VISIBLE);
    this.btnMobile.setOnClickListener(this);
    this.btnMobile.setTextColor(Color.BLACK);

  }

  @Override
  public void setViewContent() {
    // viewTitle must be present in the extras; a missing "viewTitle" makes toUpperCase throw.
    this.tv_viewTitle.setText(this.viewTitle.toUpperCase());
  }

  @Override
  public void onClick(View v) {
    // The checks are independent ifs, but v is a single view, so at most one branch runs per
    // click.
    if (v == this.backArrow) {
      onBackPressed();
    }

    if (v == this.menuButton) {
      Intent intent = new Intent(this, MenuActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }

    if (v == this.btnTelefon) {
      contactTeamMember_Telefon();
    }

    if (v == this.btnEmail) {
      contactTeamMember_Email();
    }

    if (v == this.btnMobile) {
      contactTeamMember_Mobile();
    }
  }

  /**
   * Each field is null-checked on its own. A missing job title or fax only hides its text view. A
   * missing phone, mobile or email also greys its button, removes its listener and disables it, so
   * it cannot reach ContactManager with a null value. A null name or picture leaves the layout's
   * default in place; for example, phone "0123" becomes "Telefon: 0123".
   */
  public void showTeamMember() {

    if (this.teamMemberItem.getPictureBitmap() != null) {
      this.ivTeamMemberPicture.setImageBitmap(this.teamMemberItem.getPictureBitmap());
    }

    if (this.teamMemberItem.getName() != null) {
      this.tvName.setText(this.teamMemberItem.getName());
    }

    if (this.teamMemberItem.getJobTitle() != null) {
      this.tvJobTitle.setText(this.teamMemberItem.getJobTitle());
    } else {
      this.tvJobTitle.setVisibility(View.GONE);
    }

    if (this.teamMemberItem.getPhoneNumber() != null) {
      this.tvPhone.setText("Telefon: " + this.teamMemberItem.getPhoneNumber());
    } else {
      this.tvPhone.setVisibility(View.GONE);
      this.btnTelefon.setTextColor(Color.LTGRAY);
      this.btnTelefon.setOnClickListener(null);
      this.btnTelefon.setEnabled(false);
    }

    if (this.teamMemberItem.getMobile() != null) {
      this.tvMobile.setText(getResources().getString(R.string.mobile)
          + this.teamMemberItem.getMobile());
    } else {
      this.tvMobile.setVisibility(View.GONE);
      this.btnMobile.setTextColor(Color.LTGRAY);
      this.btnMobile.setOnClickListener(null);
      this.btnMobile.setEnabled(false);
    }

    if (this.teamMemberItem.getFax() != null) {
      this.tvFax.setText(getResources().getString(R.string.fax) + this.teamMemberItem.getFax());
    } else {
      this.tvFax.setVisibility(View.GONE);
    }

    if (this.teamMemberItem.getEmail() != null) {
      this.tvEmail
          .setText(getResources().getString(R.string.eMail) + this.teamMemberItem.getEmail());
    } else {
      this.tvEmail.setVisibility(View.GONE);
      this.btnEmail.setTextColor(Color.LTGRAY);
      this.btnEmail.setOnClickListener(null);
      this.btnEmail.setEnabled(false);
    }

  }

  public void contactTeamMember_Telefon() {
    // The phone and mobile actions share ContactManager's telephone dialog and differ only in the
    // number passed.
    ContactManager.createAlertDialogForTelefon(this.teamMemberItem.getPhoneNumber(),
        this.teamMemberItem.getName(), this);
  }

  public void contactTeamMember_Email() {
    ContactManager.createAlertDialogForEmail(this.teamMemberItem.getEmail(),
        this.teamMemberItem.getName(), this);
  }

  public void contactTeamMember_Mobile() {
    ContactManager.createAlertDialogForTelefon(this.teamMemberItem.getMobile(),
        this.teamMemberItem.getName(), this);
  }

  /**
   * Picks one of seven string arrays from which of phone, mobile and email are non-null. The seven
   * conditions exclude each other, so at most one assignment runs. For example, phone null with
   * mobile and email set gives contactFormMobile_Email. When all three are null, no branch matches
   * and the previous contactForm is returned.
   */
  public String[] buildAlertDialog() {

    if ((this.teamMemberItem.getPhoneNumber() != null && this.teamMemberItem.getMobile() != null)
        && (this.teamMemberItem.getEmail() != null)) {
      this.contactForm = getResources().getStringArray(R.array.contactFormTelefonComplete);
    }

    if ((this.teamMemberItem.getPhoneNumber() != null && this.teamMemberItem.getMobile() != null)
        && (this.teamMemberItem.getEmail() == null)) {
      this.contactForm = getResources().getStringArray(R.array.contactFormTelefon_Mobile);
    }

    if ((this.teamMemberItem.getPhoneNumber() != null && this.teamMemberItem.getMobile() == null)
        && (this.teamMemberItem.getEmail() != null)) {
      this.contactForm = getResources().getStringArray(R.array.contactFormTelefon_Email);
    }

    if ((this.teamMemberItem.getPhoneNumber() == null && this.teamMemberItem.getMobile() != null)
        && (this.teamMemberItem.getEmail() != null)) {
      this.contactForm = getResources().getStringArray(R.array.contactFormMobile_Email);
    }

    if ((this.teamMemberItem.getPhoneNumber() != null && this.teamMemberItem.getMobile() == null)
        && (this.teamMemberItem.getEmail() == null)) {
      this.contactForm = getResources().getStringArray(R.array.contactFormTelefon);
    }

    if ((this.teamMemberItem.getPhoneNumber() == null && this.teamMemberItem.getMobile() != null)
        && (this.teamMemberItem.getEmail() == null)) {
      this.contactForm = getResources().getStringArray(R.array.contactFormMobile);
    }

    if ((this.teamMemberItem.getPhoneNumber() == null && this.teamMemberItem.getMobile() == null)
        && (this.teamMemberItem.getEmail() != null)) {
      this.contactForm = getResources().getStringArray(R.array.contactFormEmail);
    }
    return this.contactForm;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Checks the pressed key
    boolean ret;
    switch (keyCode) {
      case KeyEvent.KEYCODE_MENU:
        // buildAlertDialog is called again for the items and on every click; each call recomputes
        // from the same teamMemberItem, so the index which points into the same labels that were
        // shown.
        if (buildAlertDialog() != null) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Kontaktmöglichkeit");

          builder.setItems(buildAlertDialog(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Actions are matched by label text, so the entries in the string arrays must equal
              // these literals exactly; any other label does nothing.
              if (buildAlertDialog()[which].equals("per Telefon")) {
                contactTeamMember_Telefon();
              }
              if (buildAlertDialog()[which].equals("per E-Mail")) {
                contactTeamMember_Email();
              }

              if (buildAlertDialog()[which].equals("per Mobiltelefon")) {
                contactTeamMember_Mobile();
              }
            }
          });
          AlertDialog alertDialog = builder.create();
          alertDialog.show();
        }

        // The menu key is always consumed, even when no dialog is shown; every other key goes to
        // the default handling.
        ret = true;
        break;
      default:
        ret = super.onKeyDown(keyCode, event);
    }

    return ret;
  }

  private class LoadTeamMember extends AsyncTask<WsTeamMemberRequest, Void, WsTeamMemberResponse> {

    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The dialog is indeterminate and stays open until onPostExecute or onDestroy dismisses it.
      this.progressDialog =
          ProgressDialog.show(TeamMemberDetailsActivity.this, "", "Bitte warten...", true);
    }

    @Override
    protected WsTeamMemberResponse doInBackground(WsTeamMemberRequest... request) {
      iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();

      // Runs on the background thread before the request. The same path is passed twice, for
      // example "Team/<customer name>/<standortName>/<groupName>".
      TrackingManager
          .trackTeam(
              "Team/"
                  + UserSettingsManager.getUserSettingsItem(TeamMemberDetailsActivity.this)
                      .getCustomerItem().getCustomerName() + "/" + standortName + "/" + groupName,
              "Team/"
                  + UserSettingsManager.getUserSettingsItem(TeamMemberDetailsActivity.this)
                      .getCustomerItem().getCustomerName() + "/" + standortName + "/" + groupName,
              TeamMemberDetailsActivity.this);
      return iPhoneWebservice.performTeamMemberRequest(request[0]);
    }

    @Override
    protected void onPostExecute(WsTeamMemberResponse result) {
      super.onPostExecute(result);
      // Runs on the main thread and only for a task that was not cancelled; after cancel()
      // AsyncTask calls onCancelled instead, so a destroyed screen is not filled.
      teamMemberItem = result.getTeamMemberItem();
      showTeamMember();
      this.progressDialog.dismiss();
    }
  }

  // Webtracking asyncTasks
  private class TrackpageView extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
      // The page name is prefixed for the event label, so "Team/Detailseite" is tracked as
      // "Seitenaufruf - Team/Detailseite" and, on its own, as the page key.
      TrackingManager.trackPageView("Seitenaufruf - " + params[0],
          UserSettingsManager.getUserSettingsItem(TeamMemberDetailsActivity.this).getCustomerItem()
              .getCustomerName(), params[0], TeamMemberDetailsActivity.this);
      return null;
    }
  }
}
