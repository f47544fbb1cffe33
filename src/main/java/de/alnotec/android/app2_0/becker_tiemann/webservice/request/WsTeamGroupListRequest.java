package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Anfrage GetTeamGroups (Teamgruppen eines Standorts). Parcelable, als Extra
 * "WsTeamGroupListRequest".
 */
public class WsTeamGroupListRequest implements Parcelable {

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

    // Parcelable (als JSON)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<WsTeamGroupListRequest> CREATOR = new Parcelable.Creator<WsTeamGroupListRequest>() {
        public WsTeamGroupListRequest createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WsTeamGroupListRequest.class);
        }

        public WsTeamGroupListRequest[] newArray(int size) {
            return new WsTeamGroupListRequest[size];
        }
    };
}
