/*
 * Shows a settings screen where the user switches the branch (customer) and turns individual CMS
 * content types on or off for five categories. onCreate binds the views, reads the title extra and
 * builds a flat list of row maps that SettingsAdapter displays. A toggle enters through
 * clickOnTableRow: LoadNewData saves the changed UserSettings in the background, then rebuilds the
 * rows and scrolls to the affected section. A branch change enters through clickStandortRow:
 * LoadNewStandortData replaces the settings with defaults for the chosen customer, reloads the
 * cache, regroups the active document IDs and opens MenuActivity. The fields us and dataToShow are
 * shared between the UI thread and these tasks.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.listadapter.SettingsAdapter;
import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CacheDataItem;
import de.alnotec.android.app2_0.becker_tiemann.model.CustomerItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the three ActivityInterface hooks, which onCreate calls in a fixed order.
 */
public class SettingsActivity extends Activity implements ActivityInterface, View.OnClickListener {
    private ListView lvSettings;
    private SettingsAdapter adapter;
    /**
     * Replaced by a new list after every toggle, so any reference taken earlier goes stale.
     */
    public ArrayList<HashMap<String, Object>> dataToShow;
    /**
     * Read in onCreate for building rows and read again in loadNewdata before each toggle is
     * saved.
     */
    private UserSettings us;
    private String viewTitle;
    private ImageView iv_header, backArrow, menuButton;
    private TextView tv_viewTitle;

    /**
     * Working buffers for createActiveIdList, one per app-side CMS category; each call replaces
     * them with empty lists, so they hold data only after that method has run.
     */
    private ArrayList<Integer> listActiveIdsNews = new ArrayList<Integer>();
    private ArrayList<Integer> listActiveIdsEvents = new ArrayList<Integer>();
    private ArrayList<Integer> listActiveIdsPdf = new ArrayList<Integer>();
    private ArrayList<Integer> listActiveIdsService = new ArrayList<Integer>();
    private ArrayList<Integer> listActiveIdsZubehoer = new ArrayList<Integer>();
    /**
     * Grouped result of createActiveIdList: one map per non-empty category, with keys "cmsType"
     * and "activeDocumentIds".
     */
    private ArrayList<HashMap<String, Object>> listActiveIdsWithMaps = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookup must come first because setViewContent writes to tv_viewTitle.
        // getIntentParameter must come before setViewContent because the title comes from
        // viewTitle.
        connectVariableToXmlFields();
        getIntentParameter();
        setViewContent();

        // us must be set before createAdapterList, which reads each category's active types from
        // it.
        us = UserSettingsManager.getUserSettingsItem(this);
        dataToShow = createAdapterList();
        adapter = new SettingsAdapter(this, dataToShow);
        lvSettings.setAdapter(adapter);
    }

    /**
     * Methode zum auslesen von Uebergebenen Parametern der Vorherigen Activity
     */
    @Override
    public void getIntentParameter() {
        viewTitle = getIntent().getStringExtra("viewTitle");
    }

    /**
     * Verbindung zwischen Java Variablen und XML Feldern herstellen
     */
    @Override
    public void connectVariableToXmlFields() {
        // Android requires window features to be requested before setContentView. The custom title
        // layout is applied only if the feature was granted.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.list_settings);
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        }

        iv_header = (ImageView) findViewById(R.id.header_name);
        // The header image is the resource ID stored with the current customer, so it changes once
        // a new branch is saved.
        iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());

        backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
        backArrow.setOnClickListener(this);

        menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
        menuButton.setOnClickListener(this);

        tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
        lvSettings = (ListView) findViewById(R.id.listView_listSettings);
    }

    @Override
    public void setViewContent() {
        // Precondition: the launching intent must carry a "viewTitle" string extra.
        tv_viewTitle.setText(viewTitle.toUpperCase());
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the stored fields. A view other than these two does
        // nothing.
        if (v == backArrow) {
            onBackPressed();
        }
        if (v == menuButton) {
            Intent intent = new Intent(SettingsActivity.this, MenuActivity.class);
            // With CLEAR_TOP, if MenuActivity is already on the back stack, the activities above
            // it are finished and it is brought forward instead of stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Builds twelve rows in a fixed order: 0 is a header with an empty title, 1 is the branch row,
     * then header and content pairs at 2/3 News, 4/5 Events, 6/7 PDF, 8/9 Service, 10/11
     * Accessories. The scroll positions in LoadNewData.onPostExecute depend on this order.
     */
    public ArrayList<HashMap<String, Object>> createAdapterList() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();

        // SectionItem Niederlassung
        HashMap<String, Object> sectionItemNL = new HashMap<>();
        sectionItemNL.put("title", "");
        sectionItemNL.put("type", "cmsTypeSelection");
        list.add(sectionItemNL);

        // sectionItemContent Niederlassung
        HashMap<String, Object> sectionItemContentNL = new HashMap<>();
        // A distinct "type" from the category rows, so the branch row can be told apart from them;
        // its value is the current customer's short name.
        sectionItemContentNL.put("type", "standortSelection");
        sectionItemContentNL.put("typeInSettings", "CONST_HOME_MENU_NEWS");
        sectionItemContentNL.put("value", UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerShortName());
        list.add(sectionItemContentNL);

        // Section Item News
        HashMap<String, Object> sectionItemNews = new HashMap<>();
        sectionItemNews.put("title", "News");
        sectionItemNews.put("type", "cmsTypeSelection");
        list.add(sectionItemNews);

        // Content Item News
        HashMap<String, Object> sectionItemContentNews = new HashMap<>();
        sectionItemContentNews.put("type", "sectionItemContent");
        sectionItemContentNews.put("typeInSettings", "CONST_HOME_MENU_NEWS");
        // "value" holds every CMS type of the category from Settings, and "valueActive" holds the
        // subset the user has enabled, read from us.
        sectionItemContentNews.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_NEWS"));
        sectionItemContentNews.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_NEWS"));
        sectionItemContentNews.put("viewType", "CONST_HOME_MENU_NEWS");
        list.add(sectionItemContentNews);

        // Section Item Event´s
        HashMap<String, Object> sectionItemEvents = new HashMap<>();
        sectionItemEvents.put("title", "Events");
        sectionItemEvents.put("type", "cmsTypeSelection");
        list.add(sectionItemEvents);

        // Content Item Event´s
        HashMap<String, Object> sectionItemContentEvents = new HashMap<>();
        sectionItemContentEvents.put("type", "sectionItemContent");
        sectionItemContentEvents.put("typeInSettings", "CONST_HOME_MENU_EVENTS");
        sectionItemContentEvents.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_EVENTS"));
        sectionItemContentEvents.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_EVENTS"));
        sectionItemContentEvents.put("viewType", "CONST_HOME_MENU_EVENTS");
        list.add(sectionItemContentEvents);

        // Section Item PDF-Downloads
        HashMap<String, Object> sectionItemPdf = new HashMap<>();
        sectionItemPdf.put("title", "PDF-Downloads");
        sectionItemPdf.put("type", "cmsTypeSelection");
        list.add(sectionItemPdf);

        // Content Item PDF-Downloads
        HashMap<String, Object> sectionItemContentPdf = new HashMap<>();
        sectionItemContentPdf.put("type", "sectionItemContent");
        sectionItemContentPdf.put("typeInSettings", "CONST_HOME_MENU_PDFDOWNLOADS");
        sectionItemContentPdf.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_PDFDOWNLOADS"));
        sectionItemContentPdf.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_PDFDOWNLOADS"));
        sectionItemContentPdf.put("viewType", "CONST_HOME_MENU_PDFDOWNLOADS");
        list.add(sectionItemContentPdf);

        // Section Item Service-Angebote
        HashMap<String, Object> sectionItemService = new HashMap<>();
        sectionItemService.put("title", "Serviceangebote");
        sectionItemService.put("type", "cmsTypeSelection");
        list.add(sectionItemService);

        // Content Item Service-Angebote
        HashMap<String, Object> sectionItemContentService = new HashMap<>();
        sectionItemContentService.put("type", "sectionItemContent");
        sectionItemContentService.put("typeInSettings", "CONST_HOME_MENU_SERVICEOFFERS");
        sectionItemContentService.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_SERVICEOFFERS"));
        sectionItemContentService.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_SERVICEOFFERS"));
        sectionItemContentService.put("viewType", "CONST_HOME_MENU_SERVICEOFFERS");
        list.add(sectionItemContentService);

        // Section Item Zubehoer-Angebote
        HashMap<String, Object> sectionItemZubehoer = new HashMap<>();
        sectionItemZubehoer.put("title", "Zubehörangebote");
        sectionItemZubehoer.put("type", "cmsTypeSelection");
        list.add(sectionItemZubehoer);

        // Content Item Zubehoer-Angebote
        HashMap<String, Object> sectionItemContentZubehoer = new HashMap<>();
        sectionItemContentZubehoer.put("type", "sectionItemContent");
        sectionItemContentZubehoer.put("typeInSettings", "CONST_HOME_MENU_ACCESSORYOFFERS");
        sectionItemContentZubehoer.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_ACCESSORYOFFERS"));
        sectionItemContentZubehoer.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_ACCESSORYOFFERS"));
        sectionItemContentZubehoer.put("viewType", "CONST_HOME_MENU_ACCESSORYOFFERS");
        list.add(sectionItemContentZubehoer);

        return list;
    }

    /**
     * AsyncTask takes a single parameter type, so the tapped row map and its category are packed
     * into one list: index 0 holds the row, index 1 holds a map with "cmsType".
     * LoadNewData.doInBackground reads them by these indices.
     */
    public void clickOnTableRow(HashMap<String, Object> tmpHashmap, String cmsType) {
        ArrayList<HashMap<String, Object>> tmpList = new ArrayList<>();
        tmpList.add(tmpHashmap);
        HashMap<String, Object> cmsTypeMap = new HashMap<>();
        cmsTypeMap.put("cmsType", cmsType);
        tmpList.add(cmsTypeMap);

        (new LoadNewData()).execute(tmpList);
    }

    /**
     * The names are filled in customerItemsList order, so a dialog position maps back to the same
     * index in that list. The array is sized from one call and filled from a second, so both calls
     * must return the same number of items.
     */
    public void clickStandortRow() {
        String[] standorte = new String[DataSettings.customerItemsList().size()];
        ArrayList<CustomerItem> tmpList = DataSettings.customerItemsList();
        for (int i = 0; i < tmpList.size(); i++) {
            standorte[i] = tmpList.get(i).getCustomerShortName();
        }

        // Creating Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Niederlassung");

        // Setting up individual items and their position
        builder.setItems(standorte, new DialogInterface.OnClickListener() {
            // position is the index of the tapped name, which LoadNewStandortData uses as an index
            // into customerItemsList.
            @Override
            public void onClick(DialogInterface dialog, int position) {
                (new LoadNewStandortData()).execute(position);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();


    }

    /**
     * Groups the cached active document IDs by app-side CMS type and writes the grouped list back
     * into the cache. A type that matches none of the five constants is skipped. A type left with
     * no IDs gets no entry in the result. Each call starts from empty lists.
     */
    public void createActiveIdList() {
        listActiveIdsNews = new ArrayList<Integer>();
        listActiveIdsEvents = new ArrayList<Integer>();
        listActiveIdsPdf = new ArrayList<Integer>();
        listActiveIdsService = new ArrayList<Integer>();
        listActiveIdsZubehoer = new ArrayList<Integer>();
        listActiveIdsWithMaps = new ArrayList<HashMap<String, Object>>();
        // Each cached entry carries a web-service type under "typ" and its IDs under
        // "activeDocumentIds".
        ArrayList<HashMap<String, Object>> listIds = CacheDataManager.getCacheDataItem(this).getActiveDocumentIdList();

        for (int i = 0; i < listIds.size(); i++) {
            HashMap<String, Object> tmpMap = listIds.get(i);
            // The web-service type is mapped to an app-side constant. If several entries map to
            // the same constant, their IDs are appended: entries with [1, 2] and [3] that both map
            // to News give a News list of [1, 2, 3].
            String cmsType = Settings.getCmsTypeByWsCmsType((String) tmpMap.get("typ"));
            ArrayList<Integer> ids = (ArrayList<Integer>) tmpMap.get("activeDocumentIds");
            if (cmsType.equals("CONST_HOME_MENU_NEWS")) {
                listActiveIdsNews.addAll(ids);
            }
            if (cmsType.equals("CONST_HOME_MENU_EVENTS")) {
                listActiveIdsEvents.addAll(ids);
            }
            if (cmsType.equals("CONST_HOME_MENU_PDFDOWNLOADS")) {
                listActiveIdsPdf.addAll(ids);
            }
            if (cmsType.equals("CONST_HOME_MENU_SERVICEOFFERS")) {
                listActiveIdsService.addAll(ids);
            }
            if (cmsType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")) {
                listActiveIdsZubehoer.addAll(ids);
            }
        }
        // Output order is always News, Events, PDF, Service, Accessories, whatever the order of
        // the cached input.
        if (listActiveIdsNews.size() > 0) {
            HashMap<String, Object> mapNews = new HashMap<>();
            mapNews.put("cmsType", "CONST_HOME_MENU_NEWS");
            mapNews.put("activeDocumentIds", listActiveIdsNews);
            listActiveIdsWithMaps.add(mapNews);
        }

        if (listActiveIdsEvents.size() > 0) {
            HashMap<String, Object> mapEvents = new HashMap<>();
            mapEvents.put("cmsType", "CONST_HOME_MENU_EVENTS");
            mapEvents.put("activeDocumentIds", listActiveIdsEvents);
            listActiveIdsWithMaps.add(mapEvents);
        }

        if (listActiveIdsPdf.size() > 0) {
            HashMap<String, Object> mapPdf = new HashMap<>();
            mapPdf.put("cmsType", "CONST_HOME_MENU_PDFDOWNLOADS");
            mapPdf.put("activeDocumentIds", listActiveIdsPdf);
            listActiveIdsWithMaps.add(mapPdf);
        }

        if (listActiveIdsService.size() > 0) {
            HashMap<String, Object> mapService = new HashMap<>();
            mapService.put("cmsType", "CONST_HOME_MENU_SERVICEOFFERS");
            mapService.put("activeDocumentIds", listActiveIdsService);
            listActiveIdsWithMaps.add(mapService);
        }
        if (listActiveIdsZubehoer.size() > 0) {
            HashMap<String, Object> mapZubehoer = new HashMap<>();
            mapZubehoer.put("cmsType", "CONST_HOME_MENU_ACCESSORYOFFERS");
            mapZubehoer.put("activeDocumentIds", listActiveIdsZubehoer);
            listActiveIdsWithMaps.add(mapZubehoer);
        }

        // The cache item is fetched again, given the grouped list and stored, so the grouping
        // persists beyond this activity.
        CacheDataItem item = CacheDataManager.getCacheDataItem(this);
        item.setActiveDocumentIdList(listActiveIdsWithMaps);
        CacheDataManager.setCacheDataItem(item, this);
    }

    /**
     * Runs a branch change: a blocking progress dialog is shown, settings and cache are rebuilt
     * off the UI thread, then MenuActivity is opened.
     */
    private class LoadNewStandortData extends AsyncTask<Integer, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground starts. It is indeterminate, has an
            // empty title and message, and stays up until onPostExecute.
            progressDialog = ProgressDialog.show(SettingsActivity.this, "", "", true);
        }

        /**
         * Starting from a new UserSettings discards every earlier choice, including disabled CMS
         * types. The settings are stored before loadCacheData runs, and createActiveIdList runs
         * after it, so it reads the cache as that load left it.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            // Werte der UserSettings mit Normalwerten laden
            UserSettings userSettings = new UserSettings();
            // test`s and features ever active
            userSettings.setTrackingActive(true);
            // Customer Data
            userSettings.setCustomerItem(DataSettings.customerItemsList().get(params[0]));
            // alle CMS-Typen aktivieren
            for (int i = 0; i < Settings.cmsTypeList().size(); i++) {
                // Every CMS type known to Settings is enabled, so after a branch change all
                // categories show all content.
                userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));
            }
            // setze UserSettings
            UserSettingsManager.setUserSettingsItem(userSettings, SettingsActivity.this);

            // Daten Laden
            CacheDataManager.loadCacheData(SettingsActivity.this);

            // Runs on the background thread and changes only the cache and this activity's buffer
            // fields, no views.
            createActiveIdList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before navigating so it is not left attached to this
            // activity's window.
            progressDialog.dismiss();
            // zur Menu Activity springen
            Intent intent = new Intent(SettingsActivity.this, MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Called from LoadNewData.doInBackground, so it runs off the UI thread and must not touch
     * views.
     */
    public void loadNewdata(HashMap<String, Object> tmpHashmap) {
        // Toggles the tapped CMS type. An active type is removed and an inactive one is added, and
        // the result is saved straight away. The stored settings are read again first, so that a
        // branch chosen since this screen was opened is not overwritten.
        us = UserSettingsManager.getUserSettingsItem(SettingsActivity.this);
        if (us.isCmsTypeActive(tmpHashmap)) {
            us.removeActiveCmsType(tmpHashmap);
        } else {
            us.addActiveCmsType(tmpHashmap);
        }
        UserSettingsManager.setUserSettingsItem(us, SettingsActivity.this);
    }

    /**
     * Runs a single toggle. The category string returned by doInBackground is passed to
     * onPostExecute to choose the scroll position.
     */
    private class LoadNewData extends AsyncTask<ArrayList<HashMap<String, Object>>, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(SettingsActivity.this, "", "", true);
        }

        @Override
        protected String doInBackground(ArrayList<HashMap<String, Object>>... params) {
            ArrayList<HashMap<String, Object>> tmpList = params[0];
            // Unpacks the two-element list in the order clickOnTableRow built it.
            HashMap<String, Object> map = tmpList.get(0);
            String cmsType = (String) tmpList.get(1).get("cmsType");
            loadNewdata(map);

            return cmsType;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();


            // The old list, still held by the old adapter, is emptied before the rows are rebuilt.
            dataToShow.clear();
            // Rebuilding after the settings are saved lets each row's "valueActive" reflect the toggle
            // just made. This runs here on the UI thread, as the shown list's rows may only change here.
            dataToShow = createAdapterList();
            // A new adapter is built because dataToShow now points at a freshly built list, so the
            // list given to the old adapter is no longer the one holding current rows.
            adapter = new SettingsAdapter(SettingsActivity.this, dataToShow);
            lvSettings.setAdapter(adapter);

            // Each category scrolls to its header row as laid out by createAdapterList; for
            // example "CONST_HOME_MENU_EVENTS" gives position 4, the Events header. A category
            // matching none of the five gets no setSelection call.
            if (result.equals("CONST_HOME_MENU_NEWS")) {
                lvSettings.setSelection(2);
            } else if (result.equals("CONST_HOME_MENU_EVENTS")) {
                lvSettings.setSelection(4);
            } else if (result.equals("CONST_HOME_MENU_PDFDOWNLOADS")) {
                lvSettings.setSelection(6);
            } else if (result.equals("CONST_HOME_MENU_SERVICEOFFERS")) {
                lvSettings.setSelection(8);
            } else if (result.equals("CONST_HOME_MENU_ACCESSORYOFFERS")) {
                lvSettings.setSelection(10);
            }


        }
    }

}
