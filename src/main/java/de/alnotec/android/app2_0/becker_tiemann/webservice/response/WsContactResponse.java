/*
 * Carries one ContactItem from the web service call back to its caller. The setter keeps the
 * reference it is given, and the getter returns it, or null until it is set.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.ContactItem;

/**
 * Answer of iPhoneWebservice.performContactRequest, which always sets a ContactItem (an empty one
 * when the request fails).
 */
public class WsContactResponse {

    private ContactItem contactItem;

    public ContactItem getContactItem() {
        return contactItem;
    }

    public void setContactItem(ContactItem contactItem) {
        this.contactItem = contactItem;
    }
}
