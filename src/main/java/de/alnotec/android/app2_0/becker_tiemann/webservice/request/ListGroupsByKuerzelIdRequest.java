/*
 * Plain holder for the service URL and the two filter ids of a group lookup, with no Parcelable
 * support and no checks.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

/**
 * Anfrage ListGroupsByKuerzelId: Gesellschaften (Guid) mit ihren Kürzel-Ids.
 */
public class ListGroupsByKuerzelIdRequest {

    private String stringWebserviceUrl;
    /**
     * Both ids are boxed Integers, so each stays null until its setter is called, and a caller can
     * also set null on purpose.
     */
    private Integer numberGroupTypeId;
    private Integer numberKuerzelId;

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public Integer getNumberGroupTypeId() {
        return numberGroupTypeId;
    }

    public void setNumberGroupTypeId(Integer numberGroupTypeId) {
        this.numberGroupTypeId = numberGroupTypeId;
    }

    public Integer getNumberKuerzelId() {
        return numberKuerzelId;
    }

    public void setNumberKuerzelId(Integer numberKuerzelId) {
        this.numberKuerzelId = numberKuerzelId;
    }
}
