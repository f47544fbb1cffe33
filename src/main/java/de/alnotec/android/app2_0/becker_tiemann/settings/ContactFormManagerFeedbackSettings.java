/*
 * Declares the feedback form: one section with an optional e-mail row and one with a required
 * multi-line text row, under a fixed mail subject. Sections and rows appear in the order of the
 * calls.
 */
package de.alnotec.android.app2_0.becker_tiemann.settings;

import de.alnotec.android.app2_0.becker_tiemann.model.ContactFormManagerSectionItem;

/**
 * Feedback-Formular (Informationen / Feedback): E-Mail-Adresse und Feedback-Text.
 */
public class ContactFormManagerFeedbackSettings extends ContactFormManagerSettings {

	public ContactFormManagerFeedbackSettings() {
		subject = "Android App Anfrage: Feedback";

		ContactFormManagerSectionItem contact = addSection("Ihre Kontaktdaten");
		addRow(contact, "emailAddress", "E-Mail-Adresse", ROW_TYPE_EMAIL, false);

		ContactFormManagerSectionItem feedback = addSection("Ihr Feedback");
		addRow(feedback, "feedback", "Feedback", ROW_TYPE_MULTILINE, true);
	}
}
