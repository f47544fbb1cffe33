/*
 * Mutable parameter holder for an inquiry mail about one vehicle: service address, guid, vehicle
 * id, the sender's name, mail, phone and message, and the recipient. The accessors store and
 * return their fields with no checks.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

/**
 * Anfrage-Mail zu einem Fahrzeug (SendInquiryMail).
 */
public class WsSendInqueryMailRequest {

    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * This is a boxed Integer rather than an int, so it stays null until it is set. Unboxing it
     * into an int while it is still null throws a NullPointerException.
     */
    private Integer numberVehicleId;
    private String stringName;
    private String stringEmail;
    private String stringPhone;
    private String stringMessage;
    /**
     * Kept apart from stringEmail; both values are passed on exactly as the caller gives them.
     */
    private String stringEmailTo;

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

    public Integer getNumberVehicleId() {
        return numberVehicleId;
    }

    public void setNumberVehicleId(Integer numberVehicleId) {
        this.numberVehicleId = numberVehicleId;
    }

    public String getStringName() {
        return stringName;
    }

    public void setStringName(String stringName) {
        this.stringName = stringName;
    }

    public String getStringEmail() {
        return stringEmail;
    }

    public void setStringEmail(String stringEmail) {
        this.stringEmail = stringEmail;
    }

    public String getStringPhone() {
        return stringPhone;
    }

    public void setStringPhone(String stringPhone) {
        this.stringPhone = stringPhone;
    }

    public String getStringMessage() {
        return stringMessage;
    }

    public void setStringMessage(String stringMessage) {
        this.stringMessage = stringMessage;
    }

    public String getStringEmailTo() {
        return stringEmailTo;
    }

    public void setStringEmailTo(String stringEmailTo) {
        this.stringEmailTo = stringEmailTo;
    }
}
