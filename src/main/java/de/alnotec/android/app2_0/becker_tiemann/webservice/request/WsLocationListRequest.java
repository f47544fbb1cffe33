/*
 * Plain mutable bean carrying the parameters of a location-list call: service address, guid,
 * location type, language id and start index. Every accessor only stores or returns its field, so
 * nothing is validated, and the int fields stay 0 when they are never set.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

/**
 * Anfrage der Standortliste eines Typs (StandorteTeam, StandorteFahrzeugsuche, StandorteKontakt).
 */
public class WsLocationListRequest {

    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * Stored as given; nothing here limits it to the type names listed in the class comment.
     */
    private String stringlocationTyp;
    private int numberLanguageId;
    /**
     * Starts at 0 when unset, and the class never changes it, so moving to a later page is up to
     * the caller.
     */
    private int numberStartIndex;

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

    public String getStringlocationTyp() {
        return stringlocationTyp;
    }

    public void setStringlocationTyp(String stringlocationTyp) {
        this.stringlocationTyp = stringlocationTyp;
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
}
