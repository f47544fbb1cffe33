package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Anfrage GetCar (Fahrzeugdetail). Parcelable, als Extra "WsVehicleRequest"; Position und
 * Id-Liste dienen dem Blättern in der Detailansicht.
 */
public class GetCarRequest implements Parcelable {

    private String stringWebserviceUrl;
    private int numberLanguageId;
    private Integer numberCarId;
    private Integer numberContextId;
    private int numberVehicleSearchposition;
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

    // Parcelable (als JSON)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<GetCarRequest> CREATOR = new Parcelable.Creator<GetCarRequest>() {
        public GetCarRequest createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), GetCarRequest.class);
        }

        public GetCarRequest[] newArray(int size) {
            return new GetCarRequest[size];
        }
    };
}
