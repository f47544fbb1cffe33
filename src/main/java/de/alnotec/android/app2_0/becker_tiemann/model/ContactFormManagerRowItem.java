/*
 * Holds one field of a contact form: the label shown, the entered value, and whether the field is
 * marked as required.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

/**
 * Eingabezeile eines Kontaktformulars. key ist der Schlüssel in den Formularwerten,
 * type die Art der Zeile (z.B. Text oder Checkbox).
 */
public class ContactFormManagerRowItem {

	private String key;
	private String title;
	private String type;
	private String value;
	/**
	 * A primitive boolean defaults to false, so a row is optional unless setRequired(true) is
	 * called.
	 */
	private boolean required;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
