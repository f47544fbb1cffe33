/*
 * Holds the service URL, Guid, location id and language id for one contact lookup. By extending
 * JsonParcelable with its own CREATOR, it can be moved between components.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

/**
 * Anfrage GetAddress (Kontaktdaten eines Standorts). Parcelable, als Extra "WsContactRequest".
 */
public class WsContactRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * The location id is kept as a String rather than a number and is null until set, while the
     * int language id defaults to 0.
     */
    private String stringlocationId;
    private int numberLanguageId;

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public String getStringGuid() {
        return stringGuid;
    }

    public void setStringGuid(String stringGuid) {
        this.stringGuid = stringGuid;
    }

    public String getStringlocationId() {
        return stringlocationId;
    }

    public void setStringlocationId(String stringlocationId) {
        this.stringlocationId = stringlocationId;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    /**
     * Android looks up this public static field when it rebuilds the request from a Parcel.
     */
    public static final Parcelable.Creator<WsContactRequest> CREATOR = creator(WsContactRequest.class);
}
