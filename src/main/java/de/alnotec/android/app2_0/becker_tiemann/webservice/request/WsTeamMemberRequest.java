/*
 * Parameters for loading one team member, made parcelable through JsonParcelable so they can be
 * handed to another screen: service address, guid, language id, content id and template id. The
 * accessors are plain field reads and writes with no validation. The CREATOR field is what Android
 * uses to rebuild the request from a Parcel.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

/**
 * Anfrage GetTeamMember (ein Mitarbeiter). Parcelable, als Extra "WsTeamMemberRequest".
 */
public class WsTeamMemberRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private int numberLanguageId;
    /**
     * The content id and the template id are ints that stay 0 when not set; nothing here rejects 0
     * or negative values.
     */
    private int numberContentId;
    private int numberTemplateId;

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

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public int getNumberContentId() {
        return numberContentId;
    }

    public void setNumberContentId(int numberContentId) {
        this.numberContentId = numberContentId;
    }

    public int getNumberTemplateId() {
        return numberTemplateId;
    }

    public void setNumberTemplateId(int numberTemplateId) {
        this.numberTemplateId = numberTemplateId;
    }

    public static final Parcelable.Creator<WsTeamMemberRequest> CREATOR = creator(WsTeamMemberRequest.class);
}
