/*
 * Shows vehicles from a web service, either for a search request passed in the intent or for the
 * ids in the user's stored favourites. onCreate binds the views, reads the request and starts
 * LoadFirstVehicleListItems. Each finished load calls refreshListView, which rebuilds tmpResult
 * from listCarsResponse and sets a new adapter. Scrolling near the "load more" row starts
 * LoadMoreVehicleItems, which appends the next page to listCarsResponse and rebuilds the list at
 * the same scroll position. isLoading and loadMoreTablePos together decide when another page may
 * be requested. The sort dialog and onResume, for favourites, restart the first load with a
 * changed request.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.VehicleSearchSort_Dialog;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.VehicleListAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.model.VehicleListItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.BMW_Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.AmWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.GetCarRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListCarsRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.ListCarsResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleListActivity extends FragmentActivity implements ActivityInterface, View.OnClickListener
{

  private ImageView backArrow, menuButton, iv_header;
  private TextView tv_viewTitle;
  private Button btnEmail, btnTelefon, btnSettings, btnVehicleListSort, btnSaveSearch;
  /**
   * Sort shown as preselected in the sort dialog. It starts from the intent's request and is
   * replaced in getValuesFromDialog.
   */
  private String viewTitle, preSelectedSortField, preSelectedSortDirection;
  private ListView lvVehicleList;
  private VehicleListAdapter<Object> vehicleListAdapter;
  /**
   * Response of the last first-page load. LoadMoreVehicleItems appends later pages to its vehicle
   * list, so it holds every vehicle loaded so far.
   */
  private ListCarsResponse listCarsResponse;
  /**
   * One request object is reused for every load; sort and page index are changed on it in place.
   */
  private ListCarsRequest listCarsRequest;
  /**
   * Index of the "load more" row in tmpResult, or -1 when every vehicle is already loaded. -1
   * switches the auto-load off.
   */
  private int loadMoreTablePos = -1;
  /**
   * Starts true so no scroll can request a page before the first load has finished. It is cleared
   * only after a successful load.
   */
  private boolean isLoading = true;
  /**
   * First visible row and its pixel offset, saved before the adapter is replaced and restored
   * afterwards.
   */
  private int tmpVisibleScrollPositionIndex, tmpVisibleScrollPositionTop = 0;
  /**
   * Adapter rows: VehicleListItem objects followed by HashMap rows whose "type" key is "loadMore",
   * "vatDetuctible" or "co2Info".
   */
  ArrayList<Object> tmpResult;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // connectVariableToXmlFields must run first: requestWindowFeature has to precede
    // setContentView, getIntentParameter uses btnSaveSearch, and setViewContent needs tv_viewTitle
    // and viewTitle.
    super.onCreate(savedInstanceState);
    connectVariableToXmlFields();
    getIntentParameter();
    setViewContent();

    // Lädt die erste Anzahl von Fahrzeugen
    new LoadFirstVehicleListItems().execute(listCarsRequest);

  }

  /**
   * Loads the first page under a modal progress dialog, then replaces listCarsResponse and
   * rebuilds the list. Used for the first load, after a new sort and for the favourites reload in
   * onResume.
   */
  private class LoadFirstVehicleListItems extends AsyncTask<ListCarsRequest, Void, ListCarsResponse>
  {

    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute()
    {
      super.onPreExecute();
      // Indeterminate dialog with an empty title; it is dismissed on both the error and the
      // success path.
      this.progressDialog = ProgressDialog.show(VehicleListActivity.this, "", "Bitte warten...", true);
    }

    @Override
    protected ListCarsResponse doInBackground(ListCarsRequest... request)
    {
      AmWebservice amWebservice = new AmWebservice();
      // Only the first request passed to execute is used.
      return amWebservice.performListCarsRequest(request[0], VehicleListActivity.this);
    }

    @Override
    protected void onPostExecute(ListCarsResponse result)
    {
      super.onPostExecute(result);
      // A failed load is reported; the rows and the response shown so far stay.
      if (result.getHasError().booleanValue())
      {
        progressDialog.dismiss();
        Toast.makeText(VehicleListActivity.this, "Die Fahrzeuge konnten nicht geladen werden.", Toast.LENGTH_LONG).show();
        return;
      }
      listCarsResponse = result;

      progressDialog.dismiss();
      // Search lists show the total hit count as title; favourites keep the title set from the
      // intent.
      if (!listCarsRequest.getIsFavoriteRequest())
      {
        tv_viewTitle.setText(listCarsResponse.getNumberOfTotalItems() + " FAHRZEUGE");
      }
      refreshListView();
      // Cleared only after refreshListView has installed the scroll listener, so scrolling can now
      // request the next page.
      isLoading = false;
    }
  }

  /**
   * Sends the page view for the search list off the main thread; the Context given to execute is
   * passed on as params[0].
   */
  private class TrackPageView extends AsyncTask<Context, Void, Void>
  {

    @Override
    protected Void doInBackground(Context... params)
    {
      TrackingManager.trackPageView("Seitenaufruf- Fahrzeugsuche/Listenansicht",
          UserSettingsManager.getUserSettingsItem(VehicleListActivity.this).getCustomerItem().getCustomerName(),
          "Fahrzeugsuche/Listenansicht", params[0]);

      return null;
    }
  }

  /**
   * Same as TrackPageView, but for the favourites list.
   */
  private class TrackPageViewFavorite extends AsyncTask<Context, Void, Void>
  {

    @Override
    protected Void doInBackground(Context... params)
    {
      TrackingManager.trackPageView("Seitenaufruf- Favoriten/Listenansicht",
          UserSettingsManager.getUserSettingsItem(VehicleListActivity.this).getCustomerItem().getCustomerName(),
          "Favoriten/Listenansicht", params[0]);

      return null;
    }
  }

  @Override
  public void getIntentParameter()
  {
    // The extras must carry the parcelable "WsVehicleSearchListRequest" and the string
    // "ViewTitle"; a missing request makes the following calls throw.
    Bundle b = getIntent().getExtras();
    listCarsRequest = b.getParcelable("WsVehicleSearchListRequest");
    viewTitle = b.getString("ViewTitle");
    preSelectedSortDirection = listCarsRequest.getStringSortDirection();
    preSelectedSortField = listCarsRequest.getStringSortBy();

    // For favourites the request's search profile is replaced by one restricted to the stored
    // vehicle ids, in the stored order.
    if (listCarsRequest.getIsFavoriteRequest())
    {
      SearchProfile searchProfile = new SearchProfile(this);
      ArrayList<FavoriteItem> tmpItemList = UserSettingsManager.getUserSettingsItem(this).getFavoriteItemList();
      ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
      for (int i = 0; i < tmpItemList.size(); i++)
      {
        tmpIdList.add(tmpItemList.get(i).getVehicleId());
      }
      searchProfile.setVehicleIdList(tmpIdList);
      listCarsRequest.setSearchProfile(searchProfile);
      new TrackPageViewFavorite().execute(this);
    } else
    {
      new TrackPageView().execute(this);
    }

    if (b.getBoolean("isSearchJob"))
    {
      btnSaveSearch.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void connectVariableToXmlFields()
  {
    // The custom title layout is applied only when the window accepts the feature.
    Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.list_cms_content);
    if (customTitleSupported)
    {
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
    }

    iv_header = (ImageView) findViewById(R.id.header_name);
    iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());

    backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
    backArrow.setOnClickListener(this);
    menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
    menuButton.setOnClickListener(this);
    btnSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
    btnSettings.setVisibility(View.GONE);
    btnTelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
    btnTelefon.setVisibility(View.GONE);
    btnEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
    btnEmail.setVisibility(View.GONE);

    btnEmail.setText("Suche speichern");

    // The bottom bar's form buttons are reused: the "send" button opens the sort dialog and the
    // "reset" button opens the save-search screen.
    btnVehicleListSort = (Button) findViewById(R.id.bottomBar_Button_Form_send);
    btnVehicleListSort.setVisibility(View.VISIBLE);
    btnVehicleListSort.setText(getResources().getString(R.string.button_sort));
    btnVehicleListSort.setOnClickListener(this);
    btnVehicleListSort.setTextColor(Color.BLACK);
    btnVehicleListSort.setBackgroundResource(R.drawable.toolbarbutton_bottombar_selector);

    btnSaveSearch = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
    btnSaveSearch.setVisibility(View.INVISIBLE);
    btnSaveSearch.setText("Suche speichern");
    btnSaveSearch.setBackgroundResource(R.drawable.toolbarbutton_bottombar_selector);
    btnSaveSearch.setTextColor(Color.BLACK);
    btnSaveSearch.setOnClickListener(this);

    RelativeLayout rl = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
    rl.setVisibility(View.VISIBLE);

    tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

    lvVehicleList = (ListView) findViewById(R.id.listView_listNews);

    View bottomBar = findViewById(R.id.bottombar);
    bottomBar.setVisibility(View.VISIBLE);

  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // onResume also runs right after onCreate, but vehicleListAdapter is null until the first load
    // has finished, so this reload only happens when returning to an already filled favourites
    // list.
    if (vehicleListAdapter != null && listCarsRequest.getIsFavoriteRequest())
    {
      UserSettings us = UserSettingsManager.getUserSettingsItem(this);
      if (us.getFavoriteItemList().size() > 0)
      {

        ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
        for (int i = 0; i < us.getFavoriteItemList().size(); i++)
        {
          FavoriteItem item = us.getFavoriteItemList().get(i);
          tmpIdList.add(item.getVehicleId());
        }
        SearchProfile searchProfile = new SearchProfile(this);
        searchProfile.setVehicleIdList(tmpIdList);
        // A new request replaces listCarsRequest: page 1 with a page size of 9999 so all
        // favourites arrive in one page, sorted by price ascending. Any sort chosen in the dialog
        // is not carried over.
        ListCarsRequest request = new ListCarsRequest();
        request.setStringWebserviceUrl("http://webservice.example/SucheService.asmx/ListCars");
        request.setIsFavoriteRequest(true);
        request.setNumberContextid(BMW_Settings.CONTEXT_ID);
        request.setNumberLanguageId(1);
        request.setNumberPageSize(9999);
        request.setNumberPageIndex(1);
        request.setSearchProfile(searchProfile);
        request.setNumberPictureHeight(100);
        request.setNumberPictureWidth(100);
        request.setStringSortBy("Price ");
        request.setStringSortDirection("Asc");
        listCarsRequest = request;
        new LoadFirstVehicleListItems().execute(request);
      } else
      {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(VehicleListActivity.this);
        builder1.setTitle("Information");

        builder1.setMessage("Sie haben keine Favoriten gespeichert");
        builder1.setNeutralButton("Ok", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int id)
          {
            dialog.dismiss();
            Intent intent = new Intent(VehicleListActivity.this, MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
          }
        });

        AlertDialog alert1 = builder1.create();

        alert1.show();
      }
    }

    // Redraws rows from the current adapter data, e.g. after coming back from another screen.
    if (vehicleListAdapter != null)
    {
      vehicleListAdapter.notifyDataSetChanged();
    }

  }

  @Override
  public void setViewContent()
  {
    tv_viewTitle.setText(viewTitle.toUpperCase());

    if (listCarsRequest.getIsFavoriteRequest())
    {
      // Favourites lists get zero margins on all four sides.
      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lvVehicleList.getLayoutParams();
      mlp.setMargins(0, 0, 0, 0);
      lvVehicleList.setLayoutParams(mlp);

    }

  }

  @Override
  public void onClick(View v)
  {
    // Views are compared by identity; each branch handles one view.
    if (v == backArrow)
    {
      onBackPressed();
    }

    if (v == menuButton)
    {
      Intent intent = new Intent(this, MenuActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }

    if (v == btnVehicleListSort)
    {
      FragmentManager fm = getSupportFragmentManager();
      // The dialog gets the current sort so it can preselect it. setRetainInstance keeps the
      // fragment across configuration changes.
      VehicleSearchSort_Dialog sortDialog = new VehicleSearchSort_Dialog(preSelectedSortField,
          preSelectedSortDirection);
      sortDialog.setRetainInstance(true);
      sortDialog.show(fm, "fragment_name");
    }

    if (v == btnSettings)
    {

      Intent intent = new Intent(this, TransferCodeActivity.class);
      startActivity(intent);
    }

    if (v == btnSaveSearch)
    {
      Intent intent = new Intent(this, SaveCarSearch.class);
      startActivity(intent);
    }
  }

  // Übernimmt die im Sortierdialog gewählte Sortierung und lädt die Liste neu
  public void getValuesFromDialog(String sortField, String sortDirection)
  {
    preSelectedSortField = sortField;
    preSelectedSortDirection = sortDirection;
    listCarsRequest.setStringSortDirection(sortDirection);
    listCarsRequest.setStringSortBy(sortField);
    listCarsRequest.setNumberPageIndex(1);
    new LoadFirstVehicleListItems().execute(listCarsRequest);
  }

  /**
   * Always creates a new adapter, which resets the list to the top; LoadMoreVehicleItems restores
   * the position itself. Must only run after listCarsResponse is set.
   */
  public void refreshListView()
  {

    tmpResult = new ArrayList<Object>();
    tmpResult.addAll(listCarsResponse.getListVehicle());

    // -------Hinzufügen des Textes "Weitere Fahrzeuge laden"---------------
    if (listCarsResponse.getListVehicle().size() < listCarsResponse.getNumberOfTotalItems())
    {

      HashMap<String, String> loadMoreItem = new HashMap<String, String>();
      loadMoreItem.put("title", "Weitere Fahrzeuge laden");
      loadMoreItem.put("type", "loadMore");

      tmpResult.add(loadMoreItem);

      loadMoreTablePos = tmpResult.size() - 1;
      // The listener stays attached after this; once everything is loaded, loadMoreTablePos -1
      // keeps it from loading.
      lvVehicleList.setOnScrollListener(new AbsListView.OnScrollListener()
      {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
          // firstVisibleItem + visibleItemCount is the index one past the last visible row.
          // Example: 10 vehicles put "load more" at 10; rows 4 to 9 visible give 4 + 6 = 10 and
          // trigger a load, as does a screen that shows rows 0 to 12 (13). isLoading stops the
          // repeated onScroll calls from sending the request again.
          if (view == lvVehicleList && loadMoreTablePos != -1 && firstVisibleItem + visibleItemCount >= loadMoreTablePos && !isLoading)
          {
            isLoading = true;
            // Next page derived from the loaded count. Example: with PAGESIZE_KFZLIST 20 and 40
            // vehicles loaded, 40 / 20 + 1 = 3. Integer division rounds down if the count is not a
            // multiple of the page size.
            listCarsRequest.setNumberPageIndex((listCarsResponse.getListVehicle().size() / Settings.PAGESIZE_KFZLIST) + 1);
            new LoadMoreVehicleItems().execute(listCarsRequest);
          }

        }
      });
    } else
    {
      // Every vehicle is loaded, so the listener, if one was set earlier, no longer requests
      // pages.
      loadMoreTablePos = -1;
    }

    // -----------Hinzufügen des MwSt.-Hinweises
    HashMap<String, String> vatDetuctibleText = new HashMap<String, String>();
    vatDetuctibleText.put("title", getResources().getString(R.string.vatDetuctible));
    vatDetuctibleText.put("type", "vatDetuctible");

    tmpResult.add(vatDetuctibleText);

    HashMap<String, String> co2InfoText = new HashMap<String, String>();
    co2InfoText.put("title", "*" + getResources().getString(R.string.co2InfoTextCms));
    co2InfoText.put("type", "co2Info");

    tmpResult.add(co2InfoText);

    vehicleListAdapter = new VehicleListAdapter<Object>(this, tmpResult);
    lvVehicleList.setAdapter(vehicleListAdapter);

    lvVehicleList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {

      @Override
      public void onItemClick(AdapterView<?> parentView, View childView, int position, long id)
      {
        // Class equality is used, so only rows whose class is exactly VehicleListItem open the
        // detail screen. The tapped position and the response's vehicle id list go with the
        // request.
        if (lvVehicleList.getItemAtPosition(position).getClass().equals(VehicleListItem.class))
        {
          GetCarRequest carRequest = new GetCarRequest();
          carRequest.setStringWebserviceUrl("http://webservice.example/SucheService.asmx/GetCar");
          carRequest.setNumberLanguageId(1);
          carRequest.setNumberCarId(((VehicleListItem) lvVehicleList.getItemAtPosition(position)).getItemId());
          carRequest.setNumberVehicleSearchposition(position);
          carRequest.setVehicleIdList(listCarsResponse.getVehicleIdList());
          carRequest.setNumberContextId(BMW_Settings.CONTEXT_ID);
          Intent intent = new Intent(VehicleListActivity.this, VehicleDetailActivity.class);
          intent.putExtra("WsVehicleRequest", carRequest);
          intent.putExtra("ViewTitle", "Fahrzeugdetail");
          intent.putExtra("favoritenRequest", listCarsRequest.getIsFavoriteRequest());
          startActivity(intent);
        }

        // --------------Clickbehaviour for CO2 Emissions
        if (lvVehicleList.getItemAtPosition(position).getClass().equals(HashMap.class)
            && ((HashMap<String, String>) lvVehicleList.getItemAtPosition(position)).get("type").equals("co2Info"))
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);
          builder.setTitle("CO2 Emission");
          builder.setMessage("Wollen Sie die Internetseite www.dat.de öffnen?");
          builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              Uri path = Uri.parse("http://www.dat.de/angebote/verlagsprodukte/leitfaden-kraftstoffverbrauch.html");
              Intent intent = new Intent(Intent.ACTION_VIEW, path);
              startActivity(intent);
            }
          });
          builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          });

          AlertDialog alert1 = builder.create();
          alert1.show();
        }
      }
    });

    // Deleting by long press is offered only in the favourites list.
    if (listCarsRequest.getIsFavoriteRequest())
    {
      lvVehicleList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
      {

        @Override
        public boolean onItemLongClick(AdapterView<?> parentView, View childView, final int position, long id)
        {
          // Nur Fahrzeugeinträge können gelöscht werden
          if (!lvVehicleList.getItemAtPosition(position).getClass().equals(VehicleListItem.class))
          {
            // Returning false leaves the long press unconsumed for non-vehicle rows.
            return false;
          }

          AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);

          builder.setTitle("Fahrzeug löschen");

          builder.setMessage("Wollen Sie das Fahrzeug aus der Favoritenliste löschen?");
          builder.setPositiveButton("Ja", new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // The vehicle is removed from the stored favourites and the settings are written
              // back before the visible rows change.
              UserSettings settings = UserSettingsManager.getUserSettingsItem(VehicleListActivity.this);
              settings.deleteFavoriteItemFromList(((VehicleListItem) lvVehicleList.getItemAtPosition(position))
                  .getItemId());

              UserSettingsManager.setUserSettingsItem(settings, VehicleListActivity.this);

              // Removes every row with the same item id from tmpResult, which is the adapter's
              // list, so notifyDataSetChanged shows the removal without a reload.
              for (int i = 0; i < tmpResult.size(); i++)
              {
                if (tmpResult.get(i).getClass().equals(VehicleListItem.class)
                    && ((VehicleListItem) tmpResult.get(i)).getItemId().equals(
                        ((VehicleListItem) lvVehicleList.getItemAtPosition(position)).getItemId()))
                {
                  tmpResult.remove(i);
                }
              }
              vehicleListAdapter.notifyDataSetChanged();

            }
          });
          builder.setNegativeButton("Nein", new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          });

          AlertDialog dialog = builder.show();

          dialog.show();

          return true;
        }
      });
    }

  }

  /**
   * Loads the next page without a progress dialog; isLoading, set by the scroll listener, keeps a
   * second request from starting meanwhile.
   */
  private class LoadMoreVehicleItems extends AsyncTask<ListCarsRequest, Void, ListCarsResponse>
  {

    @Override
    protected void onPreExecute()
    {
      super.onPreExecute();

    }

    @Override
    protected ListCarsResponse doInBackground(ListCarsRequest... request)
    {
      AmWebservice amWebservice = new AmWebservice();
      return amWebservice.performListCarsRequest(request[0], VehicleListActivity.this);
    }

    @Override
    protected void onPostExecute(ListCarsResponse result)
    {
      super.onPostExecute(result);
      // Save states
      tmpVisibleScrollPositionIndex = lvVehicleList.getFirstVisiblePosition();
      View v = lvVehicleList.getChildAt(0);
      tmpVisibleScrollPositionTop = (v == null) ? 0 : v.getTop();
      // New vehicles are appended to the existing response, so its total count and vehicle id list
      // stay those of the first page's response.
      listCarsResponse.getListVehicle().addAll(result.getListVehicle());
      refreshListView();
      isLoading = false;
      // Restores the saved row at its saved pixel offset, so the list does not jump back to the
      // top.
      lvVehicleList.setSelectionFromTop(tmpVisibleScrollPositionIndex, tmpVisibleScrollPositionTop);
    }

  }

}
