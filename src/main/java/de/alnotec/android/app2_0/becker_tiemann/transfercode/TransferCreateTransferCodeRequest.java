/*
 * Holds the inputs of the create call: the endpoint URL, which is required, plus a GUID and a
 * source system id that are sent only when non-null, and the item ids, which are sent only when
 * the list is not empty.
 */
package de.alnotec.android.app2_0.becker_tiemann.transfercode;

import java.util.ArrayList;

public class TransferCreateTransferCodeRequest {

    private String stringWebserviceUrl;
    private String stringGuid;
    private Integer numberSourceSystemId;
    /**
     * The list starts empty so the web service's size check works without calling the setter. The
     * getter returns this same list, so callers can add ids to it directly.
     */
    private ArrayList<Integer> transferCodeItemList = new ArrayList<>();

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

    public Integer getNumberSourceSystemId() {
        return numberSourceSystemId;
    }

    public void setNumberSourceSystemId(Integer numberSourceSystemId) {
        this.numberSourceSystemId = numberSourceSystemId;
    }

    public ArrayList<Integer> getTransferCodeItemList() {
        return transferCodeItemList;
    }

    public void setTransferCodeItemList(ArrayList<Integer> transferCodeItemList) {
        this.transferCodeItemList = transferCodeItemList;
    }
}
