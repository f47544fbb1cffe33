package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Anfrage GetAddress (Kontaktdaten eines Standorts). Parcelable, als Extra "WsContactRequest".
 */
public class WsContactRequest implements Parcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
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

    // Parcelable (als JSON)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<WsContactRequest> CREATOR = new Parcelable.Creator<WsContactRequest>() {
        public WsContactRequest createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WsContactRequest.class);
        }

        public WsContactRequest[] newArray(int size) {
            return new WsContactRequest[size];
        }
    };
}
