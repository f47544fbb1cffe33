/*
 * Bundles the inputs of one financing calculation (product code, price, deposit, balloon and term)
 * together with the service URL and Guid. It extends JsonParcelable and supplies a CREATOR, so the
 * request can be passed along and rebuilt. Nothing is computed or checked here, and the values are
 * stored exactly as set.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

/**
 * Anfrage GetFinancialCalculation: Finanzierung eines Fahrzeugs zu Produkt, Laufzeit, Anzahlung
 * und Schlussrate (Beträge in Euro, Schlussrate null = keine). Parcelable, als Extra
 * "financialCalculation".
 */
public class WsFinancialCalculationRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringFinancialProductCode;
    /**
     * All amounts and the term are boxed Integers, so each stays null until set, which is what
     * lets a missing balloon be told apart from 0. Only whole numbers fit, so fractions of a euro
     * cannot be held.
     */
    private Integer numberPrice;
    private Integer numberDeposit;
    private Integer numberBallon;
    private Integer numberTerm;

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

    public String getStringFinancialProductCode() {
        return stringFinancialProductCode;
    }

    public void setStringFinancialProductCode(String stringFinancialProductCode) {
        this.stringFinancialProductCode = stringFinancialProductCode;
    }

    public Integer getNumberPrice() {
        return numberPrice;
    }

    public void setNumberPrice(Integer numberPrice) {
        this.numberPrice = numberPrice;
    }

    public Integer getNumberDeposit() {
        return numberDeposit;
    }

    public void setNumberDeposit(Integer numberDeposit) {
        this.numberDeposit = numberDeposit;
    }

    public Integer getNumberBallon() {
        return numberBallon;
    }

    public void setNumberBallon(Integer numberBallon) {
        this.numberBallon = numberBallon;
    }

    public Integer getNumberTerm() {
        return numberTerm;
    }

    public void setNumberTerm(Integer numberTerm) {
        this.numberTerm = numberTerm;
    }

    /**
     * Required public static CREATOR for Parcelable, obtained from the inherited creator helper.
     */
    public static final Parcelable.Creator<WsFinancialCalculationRequest> CREATOR = creator(WsFinancialCalculationRequest.class);
}
