/*
 * Walks through financing, starting from a vehicle's detail screen built from a GetCarRequest and
 * moving on to the calculation list, the input form, the result screen and the saved list behind
 * ParkingPlaceActivity. The helpers chain: tapFinancing starts the detail and taps "Finanzierung",
 * calculations follows into the list, newCalculation and calculate step forward, and
 * saveDefaultCalculation presses send on the result to store it. Expected amounts come from the
 * annuity formulas in the comments and are compared as text, with a non-breaking space before the
 * euro sign on result and list screens. Saved calculations are kept with the favourites in
 * UserSettings, which later tests read back.
 */
package de.alnotec.android.app2_0.becker_tiemann.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnotec.android.app2_0.becker_tiemann.AppTestRunner;
import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.Screens;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FavoriteItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.BMW_Settings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.GetCarRequest;

/** Financing from a vehicle's detail: best offer, new calculation, saving, the saved list (issue 6). */
@RunWith(AppTestRunner.class)
public class FinancingTest {

	/**
	 * Only amounts on result and list screens use it; the input form's labels, such as "5.000 €",
	 * are compared with a plain space.
	 */
	private static final String NBSP = "\u00A0"; // the stand-in formats amounts as "1.234,56 €" with a fixed space

	@Before
	public void setUp() {
		Screens.prepare();
		Screens.follow(Screens.chooseDealer()); // the menu, as after the first start
	}

	/** The vehicle's detail as VehicleListActivity opens it (hit 2 of 3), its "Finanzierung" button tapped. */
	private static VehicleDetailActivity tapFinancing(int vehicleId) {
		GetCarRequest carRequest = new GetCarRequest();
		carRequest.setStringWebserviceUrl("http://webservice.example/SucheService.asmx/GetCar");
		carRequest.setNumberLanguageId(1);
		carRequest.setNumberCarId(vehicleId);
		carRequest.setNumberVehicleSearchposition(1);
		// The opened vehicle sits at index 1 of this three-id list, matching the search position
		// set just above.
		carRequest.setVehicleIdList(new ArrayList<Integer>(Arrays.asList(1001, vehicleId, 1005)));
		carRequest.setNumberContextId(BMW_Settings.CONTEXT_ID);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity.class);
		// These extra keys and values must match what VehicleDetailActivity reads, because this
		// intent replaces the one the list would build.
		intent.putExtra("WsVehicleRequest", carRequest);
		intent.putExtra("ViewTitle", "Fahrzeugdetail");
		intent.putExtra("favoritenRequest", false);
		VehicleDetailActivity detail = Screens.start(VehicleDetailActivity.class, intent);
		Screens.findText(detail, "Finanzierung").performClick();
		return detail;
	}

	/** The vehicle's calculation list, kept as a controller so the test can bring it back to the front. */
	private static ActivityController<Financial_Calculation_Activity> calculations(int vehicleId) {
		// Returning the controller rather than the activity lets tests deliver a new intent and
		// pause and resume the list later.
		return Screens.follow(tapFinancing(vehicleId), Financial_Calculation_Activity.class);
	}

	private static Add_Financial_Calculation_Activity newCalculation(Activity list) {
		list.findViewById(R.id.tableRow_neue_Finanzierung_berechnen).performClick();
		return (Add_Financial_Calculation_Activity) Screens.follow(list);
	}

	private static Activity calculate(Add_Financial_Calculation_Activity add) {
		add.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		return Screens.follow(add);
	}

	/** Saves the preset calculation (first product and term, minimum deposit) of this vehicle. */
	private static void saveDefaultCalculation(int vehicleId) {
		// Nothing is changed in the form, so the stored calculation uses the preset product, term
		// and minimum deposit.
		calculate(newCalculation(calculations(vehicleId).get())).findViewById(R.id.bottomBar_Button_Form_send).performClick();
	}

	/** Opens the seek-bar dialog of a row, moves the bar (unless null) and confirms it. */
	private static void seekBar(Activity add, int rowId, Integer progress) {
		add.findViewById(rowId).performClick();
		// Settling first makes the dialog shown before ShadowDialog.getLatestDialog looks for it.
		Screens.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With null the bar is left where it opened, so confirming keeps the value shown, the
		// minimum in these tests.
		if (progress != null) {
			((SeekBar) dialog.findViewById(R.id.seekBarAnzahlung)).setProgress(progress);
		}
		dialog.findViewById(R.id.sortConfirm).performClick();
	}

	/** The value beside a label in a calculation table. */
	private static String row(Activity show, String label) {
		// The label is searched only inside the calculation table, and its parent row is the unit
		// that holds label and value together.
		View row = (View) Screens.findText(show.findViewById(R.id.tableLayout_show_finanzierung_calculation), label).getParent();
		// The value sits in the view with this _key id in the same row as the label.
		return ((TextView) row.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key)).getText().toString();
	}

	private static int rows(Activity list) {
		// Every child counts, and each saved calculation makes one row here.
		return ((TableLayout) list.findViewById(R.id.tableLayoutFinanzierung_myCalculations)).getChildCount();
	}

	@Test
	public void newCalculationShowsTheRateWorkedOutByHandAndIsSavedIntoTheVehiclesList() {
		ActivityController<Financial_Calculation_Activity> list = calculations(1003); // 29.900 €, BMW Select 3,99 %
		assertEquals("FINANZIERUNGEN", Screens.title(list.get()));
		Add_Financial_Calculation_Activity add = newCalculation(list.get());

		add.findViewById(R.id.tableRowAddFinancial_term).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 36 Monate
		// Progress is added to the minimum: 2.900 + 2.100 = 5.000 €, which the deposit label then
		// shows.
		seekBar(add, R.id.tableRowAddFinancial_deposit, 2100); // 2.900 € minimum + 2.100
		seekBar(add, R.id.tableRowAddFinancial_ballon, null); // confirmed as shown: the minimum 2.900 €
		assertEquals("5.000 €", ((TextView) add.findViewById(R.id.textViewAddFinancial_deposit)).getText());
		assertEquals("2.900 €", ((TextView) add.findViewById(R.id.textViewAddFinancial_ballon)).getText());

		// by hand: L = 24.900, B = 2.900, i = 0,0399/12, n = 36: (L - B/(1+i)^36) * i / (1 - (1+i)^-36) = 659,07
		Activity show = calculate(add);
		assertEquals("659,07" + NBSP + "€", row(show, "Monatliche Rate"));
		assertEquals("2.900,00" + NBSP + "€", row(show, "Schlussrate"));
		assertEquals("24.900,00" + NBSP + "€", row(show, "Nettodarlehensbetrag"));

		show.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		Intent back = shadowOf(show).getNextStartedActivity();
		assertEquals(Financial_Calculation_Activity.class.getName(), back.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		// Masking with both flags allows other flags on the intent but requires both of these.
		assertEquals(flags, back.getFlags() & flags); // back to the list below, which keeps its extras
		// newIntent hands the back intent to the existing list, and pause/resume repeats what
		// returning to it does.
		list.newIntent(back).pause().resume();
		list.pause().resume(); // and once more, as after backing out of "Neue Finanzierung": no row twice
		// One row after two resumes shows the list rebuilds its table and does not append to it.
		assertEquals(1, rows(list.get()));
		assertEquals("BMW Select\nMonatliche Rate: 659,07" + NBSP + "€\nLaufzeit: 36 Monate\nAnzahlung: 5.000,00" + NBSP + "€",
				((TextView) list.get().findViewById(R.id.textViewIntableRowWithTextfieldAndArrow)).getText().toString());
	}

	@Test
	public void theSeekBarDialogKeepsItsRowAndPriceWhenTheScreenRotates() {
		Activity list = calculations(1003).get(); // 29.900 €
		list.findViewById(R.id.tableRow_neue_Finanzierung_berechnen).performClick();
		ActivityController<Add_Financial_Calculation_Activity> add = Screens.follow(list, Add_Financial_Calculation_Activity.class);
		add.get().findViewById(R.id.tableRowAddFinancial_deposit).performClick();
		Screens.settle();
		add.recreate(); // the system builds the dialog anew through its empty constructor
		Screens.settle();
		// The latest dialog is the one rebuilt after recreate; confirming it must update the new
		// activity's deposit row, 2.900 + 2.100 = 5.000 €.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekBarAnzahlung)).setProgress(2100);
		dialog.findViewById(R.id.sortConfirm).performClick();
		assertEquals("5.000 €", ((TextView) add.get().findViewById(R.id.textViewAddFinancial_deposit)).getText());
	}

	@Test
	public void rotatingWhileTheCalculationRunsLeavesTheOldScreenAloneAndShowsTheResult() {
		Add_Financial_Calculation_Activity add = newCalculation(calculations(1003).get());
		add.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		ActivityController<Show_Financial_Calculation_Activity> show = Robolectric.buildActivity(
				Show_Financial_Calculation_Activity.class, shadowOf(add).getNextStartedActivity()).create().start().resume();
		// The first instance is kept to check later that nothing was written into it after it was
		// destroyed.
		Activity old = show.get();
		show.recreate(); // before the answer arrives
		Screens.settle();
		// the answer is not handed to the destroyed screen, whose dialog window is gone
		assertEquals(0, ((TableLayout) old.findViewById(R.id.tableLayout_show_finanzierung_calculation)).getChildCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The recreated instance receives the result and shows its rate row.
		assertNotNull(Screens.findText(show.get(), "Monatliche Rate"));
	}

	@Test
	public void aRefusedCalculationIsReportedAndLeadsBackToTheInput() {
		Add_Financial_Calculation_Activity add = newCalculation(calculations(1003).get()); // 29.900 €
		seekBar(add, R.id.tableRowAddFinancial_deposit, 12000); // 14.900 €
		// Financed is 29.900 − 14.900 = 15.000 €, and a 20.900 € final payment is above that, so
		// no calculation comes back.
		seekBar(add, R.id.tableRowAddFinancial_ballon, 18000); // 20.900 €, not below the financed 15.000 €
		Activity show = calculate(add);
		assertEquals("Die Finanzierung konnte nicht berechnet werden.", ShadowToast.getTextOfLatestToast());
		// The result screen finishes itself after the toast, which returns the user to the input
		// form.
		assertTrue(show.isFinishing());
	}

	@Test
	public void savedCalculationsAreListedByVehicleReopenedDeletedAndLeadToTheVehicle() {
		saveDefaultCalculation(1003);
		ParkingPlaceActivity hub = Screens.start(ParkingPlaceActivity.class);
		hub.findViewById(R.id.trFinanzierungen).performClick();
		ActivityController<Show_Finanzierungen> saved = Screens.follow(hub, Show_Finanzierungen.class);
		// Saving the second vehicle after the saved list is open checks that resuming the list
		// loads newly stored calculations.
		saveDefaultCalculation(1004); // while the list stays open below
		saved.pause().resume();

		TableLayout table = (TableLayout) saved.get().findViewById(R.id.tlShowFinanzierungen);
		String[] shown = new String[table.getChildCount()];
		for (int i = 0; i < shown.length; i++) {
			// Only the first line of each row's text is kept, because calculation rows list
			// several values on separate lines.
			shown[i] = Screens.findText(table.getChildAt(i), "").getText().toString().split("\n")[0];
		}
		// Each vehicle takes three rows in order: its title, a "Fahrzeug anzeigen" link and one
		// row per calculation.
		assertEquals(Arrays.asList("BMW 320d Touring", "Fahrzeug anzeigen", "BMW Select",
				"BMW 330i Limousine M Sport", "Fahrzeug anzeigen", "BMW Classic Finanzierung"), Arrays.asList(shown));

		// tap: read-only, no new calculation
		table.getChildAt(5).performClick();
		Activity show = Screens.follow(saved.get());
		// by hand: L = 44.800 - 4.400, i = 0,0449/12, n = 12: L * i / (1 - (1+i)^-12) = 3.449,11
		assertEquals("3.449,11" + NBSP + "€", row(show, "Monatliche Rate"));
		// The bottom bar is hidden so a reopened calculation cannot be saved a second time.
		assertEquals(View.GONE, show.findViewById(R.id.bottomBarFinanzierung).getVisibility());

		// long press deletes the 320d's calculation; the 330i's stays
		table.getChildAt(2).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		// Deleting the only calculation of vehicle 1003 removes its title and link as well, so the
		// table drops from six rows to three.
		assertEquals(3, table.getChildCount());
		for (FavoriteItem favorite : UserSettingsManager.getUserSettingsItem(saved.get()).getFavoriteItemList()) {
			// In storage, vehicle 1004 keeps its one calculation and every other favourite has
			// none.
			assertEquals(favorite.getVehicleId() == 1004 ? 1 : 0, favorite.getFinancialCalculationList().size());
		}

		// After the deletion, child 1 is the 1004 vehicle's link row.
		table.getChildAt(1).performClick(); // "Fahrzeug anzeigen"
		Activity vehicle = Screens.follow(saved.get());
		assertEquals("BMW 330I LIMOUSINE M SPORT", Screens.title(vehicle));
		GetCarRequest request = vehicle.getIntent().getParcelableExtra("WsVehicleRequest");
		// The vehicle opened from the saved list carries only its own id, at search position 0,
		// rather than a search result list.
		assertEquals(Arrays.asList(1004), request.getVehicleIdList());
		assertEquals(0, request.getNumberVehicleSearchposition());
	}

	@Test
	public void bestOfferShowsOnlyTheRowsWithValuesAndAVehicleWithoutFinancingOnlySaysSo() {
		// 18.900 €, BMW Select 3,99 %, deposit 3.000, 36 months, final payment 7.000, no mileage
		Activity offer = Screens.follow(tapFinancing(1001));
		// Vehicle 1001 has a financing offer, so the button leads to the best-offer screen instead
		// of the calculation list.
		assertEquals(Financial_BestOffer_Activity.class, offer.getClass());
		assertEquals("FINANZIERUNGSANGEBOT", Screens.title(offer));
		// by hand: (15.900 - 7.000/(1+i)^36) * i / (1 - (1+i)^-36), i = 0,0399/12 = 286,00
		TextView rate = Screens.findText(offer, "Monatliche Rate");
		assertEquals("286,00" + NBSP + "€",
				((TextView) ((View) rate.getParent()).findViewById(R.id.tv_financial_detail_value)).getText().toString());
		assertTrue(Screens.findText(offer, "Schlussrate") != null);
		// Rows without a value, mileage and special payment in this case, are left out, so finding
		// them by label yields null.
		assertNull(Screens.findText(offer, "Laufleistung"));
		assertNull(Screens.findText(offer, "Sonderzahlung"));

		Activity leasing = Screens.follow(tapFinancing(1006));
		assertEquals("LEASINGANGEBOT", Screens.title(leasing));
		// Vehicle 1006 has a leasing offer, whose title and mileage row differ from the financing
		// offer.
		assertTrue(Screens.findText(leasing, "10.000 km/Jahr") != null);

		VehicleDetailActivity neither = tapFinancing(1005);
		// For vehicle 1005, which has neither offer, no screen is started and only the toast below
		// explains why.
		assertNull(shadowOf(neither).getNextStartedActivity());
		assertEquals("Für dieses Fahrzeug existiert kein Finanzierung-/Leassingangebot.", ShadowToast.getTextOfLatestToast());
	}
}
