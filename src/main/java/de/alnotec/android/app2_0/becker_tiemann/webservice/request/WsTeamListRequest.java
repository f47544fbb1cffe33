/*
 * Team-list request parameters that can be passed between screens as a Parcelable through
 * JsonParcelable. The fields are service address, guid, Kuerzel, group name, language id and a
 * flag for loading preview images as Base64. The accessors return and store fields unchanged, and
 * the CREATOR field lets Android rebuild an instance from a Parcel.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

/**
 * Anfrage GetTeamList (Mitarbeiter einer Teamgruppe). Parcelable, als Extra "WsTeamListRequest".
 */
public class WsTeamListRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringKuerzel;
    private String stringGroupName;
    private int numberLanguageId;
    /**
     * Stays false until it is set. Its getter uses the get prefix rather than is.
     */
    private boolean loadPreviewImageBase64;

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

    public String getStringKuerzel() {
        return stringKuerzel;
    }

    public void setStringKuerzel(String stringKuerzel) {
        this.stringKuerzel = stringKuerzel;
    }

    public String getStringGroupName() {
        return stringGroupName;
    }

    public void setStringGroupName(String stringGroupName) {
        this.stringGroupName = stringGroupName;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public boolean getLoadPreviewImageBase64() {
        return loadPreviewImageBase64;
    }

    public void setLoadPreviewImageBase64(boolean loadPreviewImageBase64) {
        this.loadPreviewImageBase64 = loadPreviewImageBase64;
    }

    /**
     * Must stay public, static, final and named CREATOR, because Android finds it by that name
     * when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<WsTeamListRequest> CREATOR = creator(WsTeamListRequest.class);
}
