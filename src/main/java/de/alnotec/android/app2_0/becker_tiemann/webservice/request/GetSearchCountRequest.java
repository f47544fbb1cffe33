/*
 * Plain holder for the service URL and the SearchProfile of a hit-count request; unlike the
 * Parcelable requests, it has no CREATOR and is only filled and read through its accessors.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;

/**
 * Anfrage GetSearchCount (Trefferzahl zum Suchprofil).
 */
public class GetSearchCountRequest {

    private String stringWebServiceUrl;
    private SearchProfile searchProfile;

    public String getStringWebServiceUrl() {
        return stringWebServiceUrl;
    }

    public void setStringWebServiceUrl(String stringWebServiceUrl) {
        this.stringWebServiceUrl = stringWebServiceUrl;
    }

    public SearchProfile getSearchProfile() {
        return searchProfile;
    }

    public void setSearchProfile(SearchProfile searchProfile) {
        this.searchProfile = searchProfile;
    }
}
