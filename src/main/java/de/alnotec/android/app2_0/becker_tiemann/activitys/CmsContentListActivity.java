/*
 * Shows one kind of CMS content as a paged list with read markers. onResume compares the currently
 * active web-service type with the one last loaded and then either reloads or only refreshes the
 * read state, so changes made in SettingsActivity take effect on return. Pages come from
 * LoadCmsItems, which appends to cmsItems and rebuilds rows. The adapter and the click and scroll
 * listeners all index rows. A trailing load-more row exists only while fewer items are loaded than
 * the server's total. isLoading and a single reused request keep page loads one at a time, each
 * starting where the loaded items end.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.ActivityInterface;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.settings.UserSettings;
import de.alnotec.android.app2_0.becker_tiemann.tracking.TrackingManager;
import de.alnotec.android.app2_0.becker_tiemann.webservice.iPhoneWebservice;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsCms2ListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsCmsListResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Liste der CMS-Inhalte eines Typs (News, Events, PDF-Downloads, Serviceangebote). Extras
 * "ViewTitle" und "viewType" (CONST_HOME_MENU_*). Weitere Seiten werden beim Scrollen geladen,
 * ungelesene Einträge sind hervorgehoben. Ein Tipp öffnet CmsContentDetailActivity, bei PDF-Downloads
 * das Dokument.
 */
public class CmsContentListActivity extends Activity implements ActivityInterface, View.OnClickListener {

	private ImageView backArrow, menuButton, iv_header;
	private TextView tv_viewTitle;
	private Button btnSettings;
	private ListView lvCmsContent;
	private CmsContentListAdapter adapter;

	private String viewTitle, viewType;
	/**
	 * Webservice-Typ (z.B. "News") der aktuell geladenen Liste, null wenn der Typ in den
	 * Einstellungen abgeschaltet ist.
	 */
	private String loadedCmsType;
	/**
	 * Forces the first onResume to load even when the active type is null and therefore equals the
	 * initial value of loadedCmsType.
	 */
	private boolean isFirstLoadDone = false;
	/**
	 * Set in onPreExecute and cleared in onPostExecute; loadNextPage returns early while it is
	 * set.
	 */
	private boolean isLoading = false;
	/**
	 * The server-reported total. It is lowered to the loaded count after an error or an empty
	 * page, so that no load-more row remains.
	 */
	private int numberOfTotalItems;
	/**
	 * Reused for every page of the current load; only its start index changes between pages.
	 */
	private WsCms2ListRequest cmsListRequest;
	/**
	 * Zeilen der Liste: CmsContentItems und zuletzt ggf. die Zeile "loadMore" (HashMap mit "title",
	 * "type").
	 */
	private ArrayList<Object> rows = new ArrayList<Object>();
	private ArrayList<CmsContentItem> cmsItems = new ArrayList<CmsContentItem>();
	/**
	 * Document ids already read for this view type, refreshed on each first-page load and on each
	 * resume without a reload.
	 */
	private ArrayList<Integer> readList = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();

		// Tracking runs in its own background task. The page name is the title plus a list-view
		// suffix.
		new TrackpageView().execute(viewTitle + "/Listenansicht");
	}

	@Override
	public void getIntentParameter() {
		viewTitle = getIntent().getStringExtra("ViewTitle");
		viewType = getIntent().getStringExtra("viewType");
	}

	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_cms_content);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		iv_header = (ImageView) findViewById(R.id.header_name);
		iv_header.setImageResource(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerHeaderName());
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

		// BottomBar: Einstellungen der CMS-Typen
		btnSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		btnSettings.setVisibility(View.VISIBLE);
		btnSettings.setText("Einstellungen");
		btnSettings.setOnClickListener(this);

		lvCmsContent = (ListView) findViewById(R.id.listView_listNews);
		adapter = new CmsContentListAdapter();
		lvCmsContent.setAdapter(adapter);
		lvCmsContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
				// position indexes rows, which is the order the adapter shows.
				Object row = rows.get(position);
				if (row instanceof CmsContentItem && viewType.equals(DataSettings.CONST_HOME_MENU_PDFDOWNLOADS)) {
					// PDF: das Dokument selbst öffnen und hier als gelesen markieren
					CmsContentItem item = (CmsContentItem) row;
					UserSettings us = UserSettingsManager.getUserSettingsItem(CmsContentListActivity.this);
					// Checked first so that the unread counter drops only once per document,
					// however often it is opened.
					if (!us.getReadCmsItems_PdfDownloads().contains(item.getDocumentId())) {
						us.addReadCmsItem_PdfDownloadsToList(item.getDocumentId());
						us.setReadPdfDownloadsMessages(us.getReadPdfDownloadsMessages() - 1);
						// The settings are written back so the read mark persists. This screen's
						// readList picks it up in onResume when the user returns from the viewer.
						UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The content URL is opened with the PDF MIME type, so the system chooses an
					// app that views PDFs.
					intent.setDataAndType(Uri.parse(item.getContentUrl()), "application/pdf");
					startActivity(intent);
				} else if (row instanceof CmsContentItem) {
					Intent intent = new Intent(CmsContentListActivity.this, CmsContentDetailActivity.class);
					intent.putExtra("ViewTitle", viewTitle);
					intent.putExtra("viewType", viewType);
					intent.putExtra("cmsContentItem", (CmsContentItem) row);
					startActivity(intent);
				} else {
					// Any row that is not an item is the load-more row.
					loadNextPage();
				}
			}
		});
		lvCmsContent.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Sobald die Zeile "Weitere Einträge laden" sichtbar wird, die nächste Seite laden
				if (cmsItems.size() < rows.size() && firstVisibleItem + visibleItemCount >= rows.size()) {
					// onScroll fires repeatedly while that row is visible, and the isLoading check
					// in loadNextPage stops duplicate requests. Example: 10 of 25 items give 11
					// rows, and first 5 plus 6 visible reaches 11, so the next request starts at
					// index 10.
					loadNextPage();
				}
			}
		});
	}

	@Override
	public void setViewContent() {
		if (viewTitle != null) {
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Beim ersten Aufruf und nach geänderten Einstellungen neu laden, sonst nur den
		// Gelesen-Status auffrischen (Rückkehr von der Detailseite)
		String cmsType = getActiveWsCmsType();
		// TextUtils.equals treats two nulls as equal, so a type that stays disabled is not
		// reloaded on every resume.
		if (!isFirstLoadDone || !TextUtils.equals(cmsType, loadedCmsType)) {
			isFirstLoadDone = true;
			loadedCmsType = cmsType;
			loadFirstPage();
		} else {
			// Picks up read marks written by the detail screen or by the PDF branch while this
			// screen was paused.
			readList = getReadList();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			onBackPressed();
		}

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == btnSettings) {
			Intent intent = new Intent(this, SettingsActivity.class);
			intent.putExtra("viewTitle", "Einstellungen");
			startActivity(intent);
		}
	}

	/**
	 * Webservice-Name des ersten in den Einstellungen aktiven Eintrags dieses Typs, sonst null
	 */
	private String getActiveWsCmsType() {
		// Only the first active entry for this view type is used.
		ArrayList<HashMap<String, Object>> activeTypes = UserSettingsManager.getUserSettingsItem(this).getActiveCmsTypesByCmsType(viewType);
		if (activeTypes.size() > 0) {
			return (String) activeTypes.get(0).get("cmsType");
		}
		return null;
	}

	/**
	 * Gelesene Dokument-Ids des Typs (wie sie CmsContentDetailActivity schreibt)
	 */
	private ArrayList<Integer> getReadList() {
		UserSettings us = UserSettingsManager.getUserSettingsItem(this);
		// Any view type not matched below falls back to the news list. getPageSize uses the same
		// mapping.
		if (viewType.equals(DataSettings.CONST_HOME_MENU_EVENTS)) {
			return us.getReadCmsItems_Events();
		}
		if (viewType.equals(DataSettings.CONST_HOME_MENU_PDFDOWNLOADS)) {
			return us.getReadCmsItems_PdfDownloads();
		}
		if (viewType.equals(DataSettings.CONST_HOME_MENU_SERVICEOFFERS)) {
			return us.getReadCmsItems_ServiceAngebote();
		}
		return us.getReadCmsItems_News();
	}

	private int getPageSize() {
		if (viewType.equals(DataSettings.CONST_HOME_MENU_EVENTS)) {
			return Settings.PAGESIZE_EVENTS;
		}
		if (viewType.equals(DataSettings.CONST_HOME_MENU_PDFDOWNLOADS)) {
			return Settings.PAGESIZE_PDFDOWNLOADS;
		}
		if (viewType.equals(DataSettings.CONST_HOME_MENU_SERVICEOFFERS)) {
			return Settings.PAGESIZE_SERVICEOFFERS;
		}
		return Settings.PAGESIZE_NEWS;
	}

	private void loadFirstPage() {
		// State is cleared before the disabled check, so a disabled type shows an empty list
		// rather than the previous one.
		cmsItems.clear();
		numberOfTotalItems = 0;
		readList = getReadList();
		refreshRows();

		// Typ in den Einstellungen abgeschaltet
		if (loadedCmsType == null) {
			showInformation("Keine Einträge vorhanden");
			return;
		}

		cmsListRequest = new WsCms2ListRequest();
		cmsListRequest.setStringWebserviceUrl(Settings.WEBSERVICEURL + "GetCmsList");
		cmsListRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
		cmsListRequest.setStringCmsType(loadedCmsType);
		// The language id and the request for preview images are the same for every request.
		cmsListRequest.setNumberLanguageId(1);
		cmsListRequest.setNumberStartIndex(0);
		cmsListRequest.setNumberPageSize(getPageSize());
		cmsListRequest.setLoadPreviewImageBase64(true);
		// true marks the first page, which shows the blocking progress dialog and can show the
		// empty-list message.
		new LoadCmsItems(true).execute(cmsListRequest);
	}

	private void loadNextPage() {
		// Does nothing while a page is loading or before any request exists.
		if (isLoading || cmsListRequest == null) {
			return;
		}
		// The next page starts right after the loaded items; for example, index 20 after two pages
		// of 10.
		cmsListRequest.setNumberStartIndex(cmsItems.size());
		new LoadCmsItems(false).execute(cmsListRequest);
	}

	/**
	 * Zeilen aus den geladenen Einträgen aufbauen, mit "Weitere Einträge laden", solange noch nicht
	 * alle Einträge geladen sind
	 */
	private void refreshRows() {
		rows.clear();
		rows.addAll(cmsItems);
		// The load-more row is appended after all items, so it is always the last row.
		if (cmsItems.size() < numberOfTotalItems) {
			HashMap<String, String> loadMoreItem = new HashMap<String, String>();
			loadMoreItem.put("title", "Weitere Einträge laden");
			loadMoreItem.put("type", "loadMore");
			rows.add(loadMoreItem);
		}
		adapter.notifyDataSetChanged();
	}

	private void showInformation(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information");
		builder.setMessage(message);
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Lädt eine Seite. Die erste Seite mit Fortschrittsdialog, weitere Seiten werden angehängt.
	 */
	private class LoadCmsItems extends AsyncTask<WsCms2ListRequest, Void, WsCmsListResponse<CmsContentItem>> {

		private final boolean isFirstPage;
		private ProgressDialog progressDialog;

		LoadCmsItems(boolean isFirstPage) {
			this.isFirstPage = isFirstPage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the main thread before the request starts, so the scroll events that follow
			// see it at once.
			isLoading = true;
			if (isFirstPage) {
				progressDialog = ProgressDialog.show(CmsContentListActivity.this, "", "Bitte warten...", true);
			}
		}

		@Override
		protected WsCmsListResponse<CmsContentItem> doInBackground(WsCms2ListRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			return webservice.performCmsListRequest(request[0]);
		}

		@Override
		protected void onPostExecute(WsCmsListResponse<CmsContentItem> result) {
			super.onPostExecute(result);
			// Only first-page tasks created a dialog.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			if (result.isHasError()) {
				// Ohne Antwort keine weiteren Seiten anfordern
				numberOfTotalItems = cmsItems.size();
				// Rebuilding the rows removes the load-more row, which also stops the scroll
				// listener from retrying.
				refreshRows();
				isLoading = false;
				showInformation("Die Inhalte konnten nicht geladen werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				return;
			}

			cmsItems.addAll(result.getArrayItemList());
			// Liefert eine Seite nichts mehr, gilt die Liste als vollständig
			numberOfTotalItems = result.getArrayItemList().size() > 0 ? result.getNumberOfTotalitems() : cmsItems.size();
			// Example: with a total of 30 and pages of 10, the load-more row stays until 30 items
			// are loaded.
			refreshRows();
			isLoading = false;

			// The empty message is shown only for the first page, because later pages are appended
			// to a list that is not empty.
			if (isFirstPage && cmsItems.size() == 0) {
				showInformation("Keine Einträge vorhanden");
			}
		}
	}

	/**
	 * Zeilen: Vorschaubild, Überschrift und Unterzeile; ungelesene Einträge mit eigenem Hintergrund
	 */
	private class CmsContentListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types, so a recycled load-more view is never handed to an item row, nor the
			// reverse.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return rows.get(position) instanceof CmsContentItem ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(CmsContentListActivity.this);

			if (!(rows.get(position) instanceof CmsContentItem)) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> entry = (HashMap<String, String>) rows.get(position);
				View view = convertView != null ? convertView : inflater.inflate(R.layout.loadmore, parent, false);
				((TextView) view.findViewById(R.id.tvLoadMoreData)).setText(entry.get("title"));
				((ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData)).setVisibility(View.VISIBLE);
				return view;
			}

			CmsContentItem entry = (CmsContentItem) rows.get(position);
			View view = convertView != null ? convertView : inflater.inflate(R.layout.items_listview_cms_content, parent, false);

			ImageView ivPreviewImage = (ImageView) view.findViewById(R.id.previewImageCmsContent);
			// Items without a preview bitmap get the placeholder drawable.
			if (entry.getImage() != null) {
				ivPreviewImage.setImageBitmap(entry.getImage());
			} else {
				ivPreviewImage.setImageResource(R.drawable.image_missing_klein);
			}

			((TextView) view.findViewById(R.id.tvCmsContentHeadline)).setText(entry.getHeadline());
			((TextView) view.findViewById(R.id.tvCmsContentSubline)).setText(entry.getSubline());

			// Ungelesen: Dokument-Id nicht in der Gelesen-Liste
			if (readList.contains(entry.getDocumentId())) {
				// Both branches set the background, so a recycled view never keeps the previous
				// row's read state.
				view.setBackgroundResource(android.R.color.white);
			} else {
				view.setBackgroundResource(R.drawable.items_listview_cms_content_unread_selector);
			}

			return view;
		}
	}

	private class TrackpageView extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// Runs on a worker thread, and the customer name is read from the stored user
			// settings.
			TrackingManager.trackPageView("Seitenaufruf - " + params[0], UserSettingsManager.getUserSettingsItem(CmsContentListActivity.this).getCustomerItem().getCustomerName(), params[0], CmsContentListActivity.this);
			return null;
		}
	}

}
