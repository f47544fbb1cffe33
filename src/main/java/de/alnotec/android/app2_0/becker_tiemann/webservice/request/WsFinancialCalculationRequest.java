package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Anfrage GetFinancialCalculation: Finanzierung eines Fahrzeugs zu Produkt, Laufzeit, Anzahlung
 * und Schlussrate (Beträge in Euro, Schlussrate null = keine). Parcelable, als Extra
 * "financialCalculation".
 */
public class WsFinancialCalculationRequest implements Parcelable {

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringFinancialProductCode;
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

    // Parcelable (als JSON)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<WsFinancialCalculationRequest> CREATOR = new Parcelable.Creator<WsFinancialCalculationRequest>() {
        public WsFinancialCalculationRequest createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WsFinancialCalculationRequest.class);
        }

        public WsFinancialCalculationRequest[] newArray(int size) {
            return new WsFinancialCalculationRequest[size];
        }
    };
}
