package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Anfrage GetTeamMember (ein Mitarbeiter). Parcelable, als Extra "WsTeamMemberRequest".
 */
public class WsTeamMemberRequest implements Parcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private int numberLanguageId;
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

    // Parcelable (als JSON)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<WsTeamMemberRequest> CREATOR = new Parcelable.Creator<WsTeamMemberRequest>() {
        public WsTeamMemberRequest createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WsTeamMemberRequest.class);
        }

        public WsTeamMemberRequest[] newArray(int size) {
            return new WsTeamMemberRequest[size];
        }
    };
}
