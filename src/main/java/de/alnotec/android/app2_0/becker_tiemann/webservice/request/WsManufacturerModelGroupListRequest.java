/*
 * Mutable parameter holder for the manufacturer and model-group query: service address, guid, a
 * list of company guids and an availability flag. The accessors store and return their fields
 * directly.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import java.util.ArrayList;

/**
 * Anfrage der Hersteller mit Modellreihen und Modellen für die Gesellschaften der guidList.
 */
public class WsManufacturerModelGroupListRequest {

    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * Starts as an empty list, so a caller can add guids through getGuidList() without calling the
     * setter first. setGuidList replaces the list by reference and also accepts null.
     */
    private ArrayList<String> guidList = new ArrayList<String>();
    private boolean onlyAvailable;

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

    public ArrayList<String> getGuidList() {
        return guidList;
    }

    public void setGuidList(ArrayList<String> guidList) {
        this.guidList = guidList;
    }

    public boolean getOnlyAvailable() {
        return onlyAvailable;
    }

    public void setOnlyAvailable(boolean onlyAvailable) {
        this.onlyAvailable = onlyAvailable;
    }
}
