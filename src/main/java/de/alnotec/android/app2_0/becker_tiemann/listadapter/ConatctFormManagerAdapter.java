/*
 * Renders the contact form as a list of section titles and one EditText row per field, building
 * every row view once and caching it per position. Each text change writes the whole current text
 * back to the hosting ContactFormManagerActivity through setFormStringValue, so the activity holds
 * the form values rather than the views.
 */
package de.alnotec.android.app2_0.becker_tiemann.listadapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import de.alnotec.android.app2_0.becker_tiemann.R;
import de.alnotec.android.app2_0.becker_tiemann.activitys.ContactFormManagerActivity;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactFormManagerRowItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactFormManagerSectionItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.ContactFormManagerSettings;

import java.util.ArrayList;

/**
 * Zeilen des Kontaktformulars: Abschnittsueberschriften (ContactFormManagerSectionItem) und
 * Eingabezeilen (ContactFormManagerRowItem). Eingaben gehen an die
 * ContactFormManagerActivity. Pflichtfelder tragen ein "*".
 */
public class ConatctFormManagerAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<Object> mFormItems;
	/**
	 * Jede Zeile wird nur einmal aufgebaut, damit Eingabefelder beim Neuzeichnen (z.B. beim Oeffnen
	 * der Tastatur) ihren Fokus und Text behalten.
	 */
	private final View[] mViews;

	public ConatctFormManagerAdapter(Context context, ArrayList<Object> formItems) {
		this.mContext = context;
		this.mFormItems = formItems;
		// The cache is sized once: the item list must not grow after construction, or getView runs
		// past the end of the array.
		this.mViews = new View[formItems.size()];
	}

	@Override
	public int getCount() {
		return mFormItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mFormItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Zeilen nicht wiederverwenden, siehe mViews
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row acts as a list click target; input happens only inside the EditTexts.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (mViews[position] != null) {
			// A cached row comes back with whatever the user typed, so row values changed
			// elsewhere later are not shown in it.
			return mViews[position];
		}

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view;

		if (mFormItems.get(position) instanceof ContactFormManagerSectionItem) {
			ContactFormManagerSectionItem section = (ContactFormManagerSectionItem) mFormItems.get(position);
			view = inflater.inflate(R.layout.item_contactform_section, parent, false);
			((TextView) view.findViewById(R.id.tvContactFormSectionTitle)).setText(section.getTitle());

		} else {
			final ContactFormManagerRowItem row = (ContactFormManagerRowItem) mFormItems.get(position);
			view = inflater.inflate(R.layout.item_contactform_row, parent, false);

			TextView tvTitle = (TextView) view.findViewById(R.id.tvContactFormRowTitle);
			// A required field titled "Name" shows as "Name *".
			tvTitle.setText(row.isRequired() ? row.getTitle() + " *" : row.getTitle());

			EditText et = (EditText) view.findViewById(R.id.etContactFormRowValue);
			// Email and multiline rows get their own keyboards; any other type, including null, is
			// single-line text.
			if (ContactFormManagerSettings.ROW_TYPE_EMAIL.equals(row.getType())) {
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else if (ContactFormManagerSettings.ROW_TYPE_MULTILINE.equals(row.getType())) {
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				et.setMinLines(4);
			} else {
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			// Set before the watcher is added, so filling in the stored value does not call
			// setFormStringValue.
			et.setText(row.getValue());
			et.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				// Runs after every edit with the field's full text, so the activity holds the
				// latest text.
				@Override
				public void afterTextChanged(Editable s) {
					((ContactFormManagerActivity) mContext).setFormStringValue(row, s.toString());
				}
			});
		}

		// Stored after building so the next call for this position returns this same view.
		mViews[position] = view;
		return view;
	}
}
