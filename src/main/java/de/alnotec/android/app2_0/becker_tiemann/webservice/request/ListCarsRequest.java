/*
 * Collects the paging, sorting, picture and profile settings of a vehicle list request, and one
 * boolean flag makes it serve both the search and the favorites case. It extends JsonParcelable
 * with its own CREATOR, so the filled object can be handed to another component and rebuilt there.
 * No field is checked or derived here, and callers set everything through the setters.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;

/**
 * Anfrage ListCars (Trefferliste der Fahrzeugsuche oder Favoriten). Parcelable, als Extra
 * "WsVehicleSearchListRequest" an die Trefferliste; das Suchprofil reist mit.
 */
public class ListCarsRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    /**
     * Selects the favorites variant and defaults to false, so a request that never calls the
     * setter stays a normal search.
     */
    private boolean isFavoriteRequest;
    /**
     * Boxed, so the context id is null until set, while the int fields below default to 0 instead.
     */
    private Integer numberContextid;
    private int numberLanguageId;
    /**
     * Page size and page index are kept as given; nothing here keeps them positive or ties them to
     * a result count.
     */
    private int numberPageSize;
    private int numberPageIndex;
    /**
     * Stored by reference, so later changes to the profile object are seen through this request as
     * well.
     */
    private SearchProfile searchProfile;
    /**
     * Both picture dimensions stay 0 until their setters are called.
     */
    private int numberPictureHeight;
    private int numberPictureWidth;
    /**
     * Sort key and direction are free strings that are null until set, and no allowed values are
     * checked here.
     */
    private String stringSortBy;
    private String stringSortDirection;
    private boolean firstPictureAsBase64;

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public boolean getIsFavoriteRequest() {
        return isFavoriteRequest;
    }

    public void setIsFavoriteRequest(boolean isFavoriteRequest) {
        this.isFavoriteRequest = isFavoriteRequest;
    }

    public Integer getNumberContextid() {
        return numberContextid;
    }

    public void setNumberContextid(Integer numberContextid) {
        this.numberContextid = numberContextid;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public int getNumberPageSize() {
        return numberPageSize;
    }

    public void setNumberPageSize(int numberPageSize) {
        this.numberPageSize = numberPageSize;
    }

    public int getNumberPageIndex() {
        return numberPageIndex;
    }

    public void setNumberPageIndex(int numberPageIndex) {
        this.numberPageIndex = numberPageIndex;
    }

    public SearchProfile getSearchProfile() {
        return searchProfile;
    }

    public void setSearchProfile(SearchProfile searchProfile) {
        this.searchProfile = searchProfile;
    }

    public int getNumberPictureHeight() {
        return numberPictureHeight;
    }

    public void setNumberPictureHeight(int numberPictureHeight) {
        this.numberPictureHeight = numberPictureHeight;
    }

    public int getNumberPictureWidth() {
        return numberPictureWidth;
    }

    public void setNumberPictureWidth(int numberPictureWidth) {
        this.numberPictureWidth = numberPictureWidth;
    }

    public String getStringSortBy() {
        return stringSortBy;
    }

    public void setStringSortBy(String stringSortBy) {
        this.stringSortBy = stringSortBy;
    }

    public String getStringSortDirection() {
        return stringSortDirection;
    }

    public void setStringSortDirection(String stringSortDirection) {
        this.stringSortDirection = stringSortDirection;
    }

    public boolean getFirstPictureAsBase64() {
        return firstPictureAsBase64;
    }

    public void setFirstPictureAsBase64(boolean firstPictureAsBase64) {
        this.firstPictureAsBase64 = firstPictureAsBase64;
    }

    public static final Parcelable.Creator<ListCarsRequest> CREATOR = creator(ListCarsRequest.class);
}
