/*
 * Builds one page of the main menu as a grid of tiles, with one fragment per page position. The
 * position is kept in the argument bundle so that it survives recreation. onCreateView turns it
 * into an offset into the shared menu item list. Each tile's click listener goes through
 * openMenuItem, which either shows a dialog or starts a new activity. Row and column counts come
 * from static fields on MenuActivity, so every page must be built with the same grid size for the
 * offsets of consecutive pages to line up.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.activitys.CarSearchActivity;
import de.alnotec.android.app2_0.becker_tiemann.activitys.CmsContentListActivity;
import de.alnotec.android.app2_0.becker_tiemann.activitys.InformationActivity;
import de.alnotec.android.app2_0.becker_tiemann.activitys.LocationSelectionForContactActivity;
import de.alnotec.android.app2_0.becker_tiemann.activitys.LocationSelectionForTeamActivity;
import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.activitys.ParkingPlaceActivity;
import de.alnotec.android.app2_0.becker_tiemann.clever_repair.CleverRepair;
import de.alnotec.android.app2_0.becker_tiemann.model.MainMenuItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;
import de.alnotec.android.app2_0.becker_tiemann.unfallratgeber.Unfallratgeber;

import java.util.ArrayList;

/**
 * Eine Seite des Hauptmenues: MenuActivity.menuColumCount x MenuActivity.menuRowCount Kacheln aus
 * DataSettings.menuItemList(), beginnend bei Eintrag pos * (Spalten * Zeilen).
 */
public class PageFragment extends Fragment {

	private static final String ARG_POS = "pos";

	/**
	 * Wird vom PageAdapter gesetzt. Vom FragmentManager wiederhergestellte Seiten bekommen ihn nicht,
	 * daher wird unten getActivity() verwendet.
	 */
	public Context context;

	// Leerer Konstruktor fuer die Wiederherstellung durch den FragmentManager
	public PageFragment() {
	}

	/**
	 * Stores pos in the arguments rather than in a field, because the framework recreates
	 * fragments through the empty constructor and restores only the argument bundle.
	 */
	public PageFragment(int pos) {
		Bundle args = new Bundle();
		args.putInt(ARG_POS, pos);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Missing arguments fall back to page 0, the first page.
		int pos = getArguments() != null ? getArguments().getInt(ARG_POS) : 0;
		int cellsPerPage = MenuActivity.menuColumCount * MenuActivity.menuRowCount;
		ArrayList<MainMenuItem> menuItems = DataSettings.menuItemList();

		LinearLayout page = new LinearLayout(getActivity());
		page.setOrientation(LinearLayout.VERTICAL);

		for (int row = 0; row < MenuActivity.menuRowCount; row++) {
			LinearLayout rowLayout = new LinearLayout(getActivity());
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			// A height of 0 with weight 1 splits the page height equally among all rows. The cells
			// below use width 0 and weight 1 the same way for the columns.
			page.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

			for (int column = 0; column < MenuActivity.menuColumCount; column++) {
				// Row-major offset into the item list. For example, with 3 columns and 4 rows,
				// page 1, row 2, column 1 gives 1*12 + 2*3 + 1 = 19.
				int index = pos * cellsPerPage + row * MenuActivity.menuColumCount + column;
				LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				// Leere Zellen halten das Raster gleichmaessig
				if (index < menuItems.size()) {
					rowLayout.addView(createTile(inflater, rowLayout, menuItems.get(index)), cellParams);
				} else {
					rowLayout.addView(new View(getActivity()), cellParams);
				}
			}
		}

		return page;
	}

	/**
	 * Kachel mit Bild (normal / gedrueckt) und Titel
	 */
	private View createTile(LayoutInflater inflater, ViewGroup parent, final MainMenuItem item) {

		// attachToRoot is false because the caller adds the tile itself, with its own cell layout
		// params.
		View tile = inflater.inflate(R.layout.menu_tile, parent, false);

		StateListDrawable drawable = new StateListDrawable();
		// gedrueckt muss vor dem Normalzustand stehen, der erste passende Zustand gewinnt
		drawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(item.getIconOver()));
		drawable.addState(new int[] {}, getResources().getDrawable(item.getIcon()));
		((ImageView) tile.findViewById(R.id.menuTileImage)).setImageDrawable(drawable);
		((TextView) tile.findViewById(R.id.menuTileTitle)).setText(item.getTitle());
		((TextView) tile.findViewById(R.id.menuTileTitle)).setGravity(Gravity.CENTER);

		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// item is final so that the anonymous listener can capture it, and each tile keeps
				// its own item.
				openMenuItem(item);
			}
		});

		return tile;
	}

	/**
	 * Oeffnet den Screen einer Kachel. Parkassistent und Bussgeldrechner haben keinen Screen.
	 */
	private void openMenuItem(MainMenuItem item) {

		// Dispatches on the identifier string. An identifier that matches no branch leaves intent
		// null, so the click does nothing.
		String id = item.getIdentifier();
		Intent intent = null;

		if (id.equals("carSearch")) {
			intent = new Intent(getActivity(), CarSearchActivity.class);
		} else if (id.equals("parkingPlace")) {
			intent = new Intent(getActivity(), ParkingPlaceActivity.class);
		} else if (id.equals("notruf")) {
			// The emergency entry only shows a dialog and starts no activity, so intent stays null
			// here.
			Unfallratgeber.showEmergencyCallDialog(getActivity());
		} else if (id.equals("accidentHelper")) {
			intent = new Intent(getActivity(), Unfallratgeber.class);
		} else if (id.equals("cleverRepair")) {
			intent = new Intent(getActivity(), CleverRepair.class);
		} else if (id.equals("team")) {
			intent = new Intent(getActivity(), LocationSelectionForTeamActivity.class);
		} else if (id.equals("contact")) {
			intent = new Intent(getActivity(), LocationSelectionForContactActivity.class);
		} else if (id.equals("information")) {
			intent = new Intent(getActivity(), InformationActivity.class);
		} else if (id.equals("news")) {
			// The four CMS entries share one list screen and differ only in the viewType extra
			// that screen reads.
			intent = new Intent(getActivity(), CmsContentListActivity.class);
			intent.putExtra("viewType", DataSettings.CONST_HOME_MENU_NEWS);
		} else if (id.equals("events")) {
			intent = new Intent(getActivity(), CmsContentListActivity.class);
			intent.putExtra("viewType", DataSettings.CONST_HOME_MENU_EVENTS);
		} else if (id.equals("pdfDownloads")) {
			intent = new Intent(getActivity(), CmsContentListActivity.class);
			intent.putExtra("viewType", DataSettings.CONST_HOME_MENU_PDFDOWNLOADS);
		} else if (id.equals("serviceOffers")) {
			intent = new Intent(getActivity(), CmsContentListActivity.class);
			intent.putExtra("viewType", DataSettings.CONST_HOME_MENU_SERVICEOFFERS);
		}

		if (intent != null) {
			// Every launched screen receives the tile title as its ViewTitle extra.
			intent.putExtra("ViewTitle", item.getTitle());
			startActivity(intent);
		}
	}

}
