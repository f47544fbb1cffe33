/*
 * Parameter holder for a team-group request that can be handed between screens. It extends
 * JsonParcelable and exposes a CREATOR built by that class's creator helper. The fields are
 * service address, guid, Kuerzel and language id, and the accessors store and return them
 * directly.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

/**
 * Anfrage GetTeamGroups (Teamgruppen eines Standorts). Parcelable, als Extra
 * "WsTeamGroupListRequest".
 */
public class WsTeamGroupListRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringKuerzel;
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

    public String getStringKuerzel() {
        return stringKuerzel;
    }

    public void setStringKuerzel(String stringKuerzel) {
        this.stringKuerzel = stringKuerzel;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild a Parcelable from a Parcel.
     * Passing this class to creator gives the rebuilt object this type.
     */
    public static final Parcelable.Creator<WsTeamGroupListRequest> CREATOR = creator(WsTeamGroupListRequest.class);
}
