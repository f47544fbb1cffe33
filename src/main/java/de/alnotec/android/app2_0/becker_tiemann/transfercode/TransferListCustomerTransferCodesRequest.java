/*
 * Holds the inputs of the list call: the endpoint URL and GUID, which are both required before
 * anything is sent, and a transfer code that is added to the request only when non-null.
 */
package de.alnotec.android.app2_0.becker_tiemann.transfercode;

public class TransferListCustomerTransferCodesRequest {

    private String stringWebserviceUrl;
    private String Guid;
    private String stringTransferCode;

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getStringTransferCode() {
        return stringTransferCode;
    }

    public void setStringTransferCode(String stringTransferCode) {
        this.stringTransferCode = stringTransferCode;
    }
}
