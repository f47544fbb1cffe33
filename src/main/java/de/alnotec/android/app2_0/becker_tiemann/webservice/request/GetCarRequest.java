/*
 * Holds the parameters of one vehicle detail request. By extending JsonParcelable with its own
 * CREATOR, the filled object can be passed between Android components and rebuilt there. Callers
 * fill it through the setters, and the class enforces no rules between its fields.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

import java.util.ArrayList;

/**
 * Anfrage GetCar (Fahrzeugdetail). Parcelable, als Extra "WsVehicleRequest"; Position und
 * Id-Liste dienen dem Blättern in der Detailansicht.
 */
public class GetCarRequest extends JsonParcelable {

    private String stringWebserviceUrl;
    private int numberLanguageId;
    /**
     * Car and context ids are boxed Integers, so they stay null until set, while the int language
     * id and search position default to 0.
     */
    private Integer numberCarId;
    private Integer numberContextId;
    private int numberVehicleSearchposition;
    /**
     * Starts as an empty list. The setter stores the given reference and the getter returns it
     * directly, so a change made through either side shows up in this request.
     */
    private ArrayList<Integer> vehicleIdList = new ArrayList<Integer>();

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public Integer getNumberCarId() {
        return numberCarId;
    }

    public void setNumberCarId(Integer numberCarId) {
        this.numberCarId = numberCarId;
    }

    public Integer getNumberContextId() {
        return numberContextId;
    }

    public void setNumberContextId(Integer numberContextId) {
        this.numberContextId = numberContextId;
    }

    public int getNumberVehicleSearchposition() {
        return numberVehicleSearchposition;
    }

    public void setNumberVehicleSearchposition(int numberVehicleSearchposition) {
        this.numberVehicleSearchposition = numberVehicleSearchposition;
    }

    public ArrayList<Integer> getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(ArrayList<Integer> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel, and here it
     * comes from the inherited creator helper for this class.
     */
    public static final Parcelable.Creator<GetCarRequest> CREATOR = creator(GetCarRequest.class);
}
