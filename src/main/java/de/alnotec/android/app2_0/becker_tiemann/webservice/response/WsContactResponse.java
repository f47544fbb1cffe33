package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.ContactItem;

/**
 * hasError defaults to false, while contactItem stays null until set, so check it before use.
 */
public class WsContactResponse {

    private boolean hasError;
    private ContactItem contactItem;

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public ContactItem getContactItem() {
        return contactItem;
    }

    public void setContactItem(ContactItem contactItem) {
        this.contactItem = contactItem;
    }
}
