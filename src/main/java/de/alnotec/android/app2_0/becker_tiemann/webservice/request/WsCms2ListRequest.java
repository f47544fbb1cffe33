package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Anfrage der Fotogalerien (Cms2-Liste) und der CMS-Listen (News, Events ...), seitenweise ab
 * numberStartIndex. Parcelable, als Extra "WsCms2ListRequest".
 */
public class WsCms2ListRequest implements Parcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringCmsType;
    private int numberLanguageId;
    private int numberStartIndex;
    private int numberPageSize;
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

    public String getStringCmsType() {
        return stringCmsType;
    }

    public void setStringCmsType(String stringCmsType) {
        this.stringCmsType = stringCmsType;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public int getNumberStartIndex() {
        return numberStartIndex;
    }

    public void setNumberStartIndex(int numberStartIndex) {
        this.numberStartIndex = numberStartIndex;
    }

    public int getNumberPageSize() {
        return numberPageSize;
    }

    public void setNumberPageSize(int numberPageSize) {
        this.numberPageSize = numberPageSize;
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

    public static final Parcelable.Creator<WsCms2ListRequest> CREATOR = new Parcelable.Creator<WsCms2ListRequest>() {
        public WsCms2ListRequest createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WsCms2ListRequest.class);
        }

        public WsCms2ListRequest[] newArray(int size) {
            return new WsCms2ListRequest[size];
        }
    };
}
