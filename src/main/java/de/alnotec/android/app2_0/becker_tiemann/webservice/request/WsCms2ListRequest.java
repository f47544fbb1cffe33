/*
 * Carries the parameters for loading one page of a CMS list: Guid, CMS type, language, start
 * index, page size and whether preview images are requested as Base64. Extending JsonParcelable
 * with its own CREATOR lets the filled request be passed to another component and restored there.
 * Values are stored as given, and the class derives or checks nothing.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

/**
 * Anfrage der Fotogalerien (Cms2-Liste) und der CMS-Listen (News, Events ...), seitenweise ab
 * numberStartIndex. Parcelable, als Extra "WsCms2ListRequest".
 */
public class WsCms2ListRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringCmsType;
    private int numberLanguageId;
    /**
     * Start index and page size default to 0 and are not checked here. A caller paging forward
     * must advance the start index itself, because nothing in this class does.
     */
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

    /**
     * Public static CREATOR, as Android requires for Parcelable, built by the inherited creator
     * helper.
     */
    public static final Parcelable.Creator<WsCms2ListRequest> CREATOR = creator(WsCms2ListRequest.class);
}
