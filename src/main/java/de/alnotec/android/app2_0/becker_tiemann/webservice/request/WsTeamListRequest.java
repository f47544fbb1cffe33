package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Anfrage GetTeamList (Mitarbeiter einer Teamgruppe). Parcelable, als Extra "WsTeamListRequest".
 */
public class WsTeamListRequest implements Parcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringKuerzel;
    private String stringGroupName;
    private int numberLanguageId;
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

    // Parcelable (als JSON)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<WsTeamListRequest> CREATOR = new Parcelable.Creator<WsTeamListRequest>() {
        public WsTeamListRequest createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WsTeamListRequest.class);
        }

        public WsTeamListRequest[] newArray(int size) {
            return new WsTeamListRequest[size];
        }
    };
}
