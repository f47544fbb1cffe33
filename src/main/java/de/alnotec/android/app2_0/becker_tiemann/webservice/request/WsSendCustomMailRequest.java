/*
 * Mutable parameter holder for a custom mail: service address, guid, subject, message, recipient,
 * mail type and a list of attachment strings. All accessors store or return their fields as they
 * are. Nothing here encodes attachments or checks addresses, so callers must pass in values that
 * are already prepared.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import java.util.ArrayList;

/**
 * Anfrage SendCustomMail (Formular- und Clever-Repair-Mails, Anhänge als Base64).
 */
public class WsSendCustomMailRequest {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringSubject;
    private String stringMessage;
    private String stringEmailTo;
    private String stringEmailType;
    /**
     * Starts empty, so the getter returns null only after the setter was given null. The getter
     * hands out the live list, so adding to it changes this request.
     */
    private ArrayList<String> listEmailAttaqchment = new ArrayList<String>();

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

    public String getStringSubject() {
        return stringSubject;
    }

    public void setStringSubject(String stringSubject) {
        this.stringSubject = stringSubject;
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

    public String getStringEmailType() {
        return stringEmailType;
    }

    public void setStringEmailType(String stringEmailType) {
        this.stringEmailType = stringEmailType;
    }

    public ArrayList<String> getListEmailAttaqchment() {
        return listEmailAttaqchment;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show up in
     * this request as well.
     */
    public void setListEmailAttaqchment(ArrayList<String> listEmailAttaqchment) {
        this.listEmailAttaqchment = listEmailAttaqchment;
    }
}
