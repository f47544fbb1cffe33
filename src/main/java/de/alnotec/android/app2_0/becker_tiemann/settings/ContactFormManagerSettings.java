/*
 * Holds a form's layout, the user's entries and the mail details, and turns them into an HTML mail
 * body. Subclasses fill the section list in their constructor through addSection and addRow. The
 * entries go into the map from getFormValues, keyed by row key. getMessage then walks the sections
 * and rows in insertion order and looks up each key.
 */
package de.alnotec.android.app2_0.becker_tiemann.settings;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactFormManagerRowItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactFormManagerSectionItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Beschreibt ein Formular fuer die ContactFormManagerActivity: Abschnitte mit Zeilen, die
 * eingegebenen Werte (Schluessel der Zeile -> Wert) sowie Betreff, Empfaenger
 * und E-Mail-Typ der Mail. Unterklassen legen die Abschnitte im Konstruktor an.
 */
public class ContactFormManagerSettings extends JsonParcelable {

	// Zeilentypen
	public static final String ROW_TYPE_EMAIL = "email";
	public static final String ROW_TYPE_MULTILINE = "multiline";

	protected ArrayList<ContactFormManagerSectionItem> sectionItems = new ArrayList<ContactFormManagerSectionItem>();
	/**
	 * Keys must equal the row keys given to addRow, for example "feedback"; an entry under any
	 * other key never appears in the mail.
	 */
	protected HashMap<String, String> formValues = new HashMap<String, String>();
	protected String subject = "";
	/**
	 * Leer: der Webservice verschickt an die Adresse des Kunden (Guid)
	 */
	protected String emailToAddress = "";
	protected String emailType = "";
	protected String message = "";

	public ContactFormManagerSettings() {
	}

	/**
	 * Immer dieselbe Liste mit denselben Zeilen
	 */
	public ArrayList<ContactFormManagerSectionItem> contactFormManagerSectionItems() {
		return sectionItems;
	}

	public HashMap<String, String> getFormValues() {
		return formValues;
	}

	/**
	 * The context is ignored here; the subject field is returned as it stands.
	 */
	public String getSubject(Context context) {
		return subject;
	}

	/**
	 * Baut den HTML-Text der Mail aus den Zeilen und ihren eingegebenen Werten.
	 */
	public String getMessage(Context context) {
		// Each call rebuilds the message field and overwrites anything set through setMessage.
		// Titles and values are HTML-escaped before newlines become line breaks, so a value "a<b"
		// followed by a newline and "c" appears as "a&lt;b<br/>c".
		message = "<html><head><title>" + TextUtils.htmlEncode(getSubject(context)) + "</title>"
				+ "<style type='text/css'>body {font-family: Arial}</style></head><body>";
		for (ContactFormManagerSectionItem section : sectionItems) {
			// A null or empty section title adds no paragraph, but the section's rows still
			// appear.
			if (section.getTitle() != null && section.getTitle().length() > 0) {
				message += "<p>" + TextUtils.htmlEncode(section.getTitle()) + "</p>";
			}
			message += "<p>";
			for (ContactFormManagerRowItem row : section.getRows()) {
				// A row with no entry prints as its title followed by ": " and an empty value.
				String value = formValues.containsKey(row.getKey()) ? formValues.get(row.getKey()) : "";
				message += TextUtils.htmlEncode(row.getTitle()) + ": "
						+ TextUtils.htmlEncode(value).replace("\n", "<br/>") + "<br/>";
			}
			message += "</p>";
		}
		message += "</body></html>";
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getEmailToAddress() {
		return emailToAddress;
	}

	public void setEmailToAddress(String emailToAddress) {
		this.emailToAddress = emailToAddress;
	}

	public String getEmailType() {
		return emailType;
	}

	protected ContactFormManagerSectionItem addSection(String title) {
		ContactFormManagerSectionItem section = new ContactFormManagerSectionItem();
		section.setTitle(title);
		// Sections keep the order in which they were added, which is the order used in the mail.
		sectionItems.add(section);
		return section;
	}

	protected void addRow(ContactFormManagerSectionItem section, String key, String title, String type, boolean required) {
		ContactFormManagerRowItem row = new ContactFormManagerRowItem();
		row.setKey(key);
		row.setTitle(title);
		row.setType(type);
		row.setRequired(required);
		section.getRows().add(row);
	}

	/**
	 * Android requires a public static CREATOR field for Parcelable types; here it comes from the
	 * creator helper of JsonParcelable, given this class.
	 */
	public static final Parcelable.Creator<ContactFormManagerSettings> CREATOR = creator(ContactFormManagerSettings.class);
}
