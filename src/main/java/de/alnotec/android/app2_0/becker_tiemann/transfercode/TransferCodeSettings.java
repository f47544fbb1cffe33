/*
 * Holds the transfer service base URL, the access GUID and the two endpoint URLs.
 */
package de.alnotec.android.app2_0.becker_tiemann.transfercode;

public class TransferCodeSettings {

    /**
     * TransferCode Einstellungen
     * TRANSFERCODE_WEBSERVICE_URL = String mit der Basis-URL des Transfer-Webservice
     * TRANSFERCODE_GUID           = String GUID, welcher zum Zugriff auf den Webservice benutzt wird
     */
    public static final String TRANSFERCODE_WEBSERVICE_URL                  = "http://transferservice.example/TransferService.svc/json/";
    public static final String TRANSFERCODE_GUID                            = "YOUR_TRANSFERCODE_GUID";

    /**
     * Endpoints are built by appending an operation name to the base URL when the class
     * initialises, so changing the base changes both. For example, the create endpoint is the base
     * followed by "CreateTransferCode".
     */
    public static final String TRANSFERCODE_CREATE_TRANSFER_CODE            = TransferCodeSettings.TRANSFERCODE_WEBSERVICE_URL + "CreateTransferCode";
    public static final String TRANSFERCODE_LISTCUSTOMER_TRANSFERCODES      = TransferCodeSettings.TRANSFERCODE_WEBSERVICE_URL + "ListCustomerTransferCodes";

}
