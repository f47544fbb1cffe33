/*
 * Shows a dialog where the user picks a vehicle list sort field from radio buttons and ascending
 * or descending from two checkboxes, then hands both back to the calling VehicleListActivity. The
 * radio buttons are built from DataSettings.vehicleListSortItemList in list order, so a button's
 * position in the group is the index of its item; the item's "title" is shown and its "value" is
 * returned. The preselection comes only from the two-argument constructor, so a dialog built with
 * the empty one starts on the first field and ascending.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.alnotec.android.app2_0.becker_tiemann.activitys.VehicleListActivity;
import de.alnotec.android.app2_0.becker_tiemann.settings.DataSettings;

@SuppressLint("ValidFragment")
public class VehicleSearchSort_Dialog extends DialogFragment implements View.OnClickListener {
	
	private Button btnUebernehmen;
	private Button btnAbbrechen;
	private View view;
	private RadioGroup radioGroup;
	private CheckBox sortUp;
	private CheckBox sortDown;
	
	/**
	 * Only these two strings are returned as the sort direction.
	 */
	private static final String SORT_DIRECTION_ASC = "Asc";
	private static final String SORT_DIRECTION_DESC = "Desc";
	
	private String preSelectedSortField;
	private String preSelectedSortDirection;
	
	public VehicleSearchSort_Dialog() {}
	
	public VehicleSearchSort_Dialog(String sortField, String sortDirection) {
		this.preSelectedSortField = sortField;
		this.preSelectedSortDirection = sortDirection;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
		view = inflater.inflate(R.layout.alertdialog_sort_vehicle_list, container);
		
		getDialog().setTitle("Sortierung");
		
		// map layout field
		sortUp = (CheckBox)view.findViewById(R.id.sortUp);
		sortUp.setOnClickListener(this);
		sortDown = (CheckBox)view.findViewById(R.id.sortDown);
		sortDown.setOnClickListener(this);
		radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup1);
		btnUebernehmen = (Button)view.findViewById(R.id.sortConfirm);
		btnUebernehmen.setOnClickListener(this);
		btnAbbrechen = (Button)view.findViewById(R.id.sortCancel);
		btnAbbrechen.setOnClickListener(this);
		
		
		// generate radio buttons and set selections
		RadioButton[] radioButton = new RadioButton[DataSettings.vehicleListSortItemList().size()];
		// Button i is added at position i of the group, and the confirm branch relies on this to
		// map the checked button back to item i.
		for (int i=0; i < radioButton.length; i++) {
			radioButton[i] = new RadioButton(getActivity());
			radioGroup.addView(radioButton[i]);
			radioButton[i].setText( DataSettings.vehicleListSortItemList().get(i).get("title") );
			radioButton[i].setTextColor(getResources().getColor(R.color.blackColor));
		}
		// mark radio button with current selected sort field 
		if (preSelectedSortField != null) {
			for (int i=0; i < DataSettings.vehicleListSortItemList().size(); i++) {
				// The field is matched against each item's value after trimming; if no value
				// matches, no button starts checked.
				if (preSelectedSortField.trim().equals(DataSettings.vehicleListSortItemList().get(i).get("value"))) {
					radioButton[i].setChecked(true);
				}
			}
		} else {
			radioButton[0].setChecked(true);
		}
		
		// mark checkbox with current selected sort direction
		if (SORT_DIRECTION_DESC.equals(preSelectedSortDirection)) {
			sortDown.setChecked(true);
			sortUp.setChecked(false);
		} else {
			sortUp.setChecked(true);
			sortDown.setChecked(false);
		}
		
		return view;
		
    }


	@Override
	public void onClick(View v) {
		// The two checkboxes act as a pair with exactly one checked: checking one clears the
		// other, and unchecking one checks the other again, e.g. tapping a checked Up leaves Down
		// checked.
		if (v == sortDown) {
			if (sortDown.isChecked() == true) {
				sortUp.setChecked(false);
			} else {
				if (! (sortUp.isChecked() == true)) {
					sortUp.setChecked(true);
				}
			}
		}
		if (v == sortUp) {
			if (sortUp.isChecked() == true) {
				sortDown.setChecked(false);
			} else {
				if (! (sortDown.isChecked() == true)) {
					sortDown.setChecked(true);
				}
			}
		}
		if (v == btnAbbrechen) {
			dismiss();
		}
		if (v == btnUebernehmen) {
			
			String sortField = null;
			String sortDirection = null;
			
			// get sort field from selected radio button
			int index = radioGroup.indexOfChild(view.findViewById(radioGroup.getCheckedRadioButtonId()));
			sortField = DataSettings.vehicleListSortItemList().get(index).get("value");
			
			// get sort direction from selected checkbox
			if (sortUp.isChecked() == true) {
				sortDirection = SORT_DIRECTION_ASC;
			} else {
				sortDirection = SORT_DIRECTION_DESC;
			}
			
			// The host activity must be VehicleListActivity or the cast throws.
			VehicleListActivity callingActivity = (VehicleListActivity) getActivity();
			callingActivity.getValuesFromDialog(sortField, sortDirection);
			dismiss();
		}
	}
	
	
}
