/*
 * Records one remembered vehicle by id and name, together with the financing calculations saved
 * for it. Java serialization is routed through Gson. writeObject stores the whole item as one JSON
 * string, and readObject parses that string and copies each field back. As a result, the object
 * stream only ever holds a single String.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ein gemerktes Fahrzeug mit den dazu gespeicherten Finanzierungen. Wird mit Gson in den
 * UserSettings gespeichert und als Liste in einem Serializable-Extra übergeben.
 */
public class FavoriteItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer vehicleId;
	private String vehicleName;
	private boolean hasFinancielCaculation;
	private ArrayList<FinancialItem> financialCalculationList = new ArrayList<FinancialItem>();

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}

	public void setHasFinancielCaculation(boolean hasFinancielCaculation) {
		this.hasFinancielCaculation = hasFinancielCaculation;
	}

	public ArrayList<FinancialItem> getFinancialCalculationList() {
		return financialCalculationList;
	}

	public void setFinancialCalculationList(ArrayList<FinancialItem> financialCalculationList) {
		this.financialCalculationList = financialCalculationList;
	}

	public void addFinancialCalculationToList(FinancialItem financialItem) {
		financialCalculationList.add(financialItem);
	}

	// FinancialItem ist nur Parcelable, daher wird das Objekt als JSON serialisiert
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Gson reads the fields by reflection and never calls writeObject, so passing this does
		// not recurse. The static serialVersionUID is left out of the JSON.
		out.writeObject(new Gson().toJson(this));
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// This must read exactly the one String that writeObject wrote. Java serialization has
		// already created this instance, so Gson parses into a separate copy and each field is
		// then taken from that copy.
		FavoriteItem item = new Gson().fromJson((String) in.readObject(), FavoriteItem.class);
		vehicleId = item.vehicleId;
		vehicleName = item.vehicleName;
		hasFinancielCaculation = item.hasFinancielCaculation;
		financialCalculationList = item.financialCalculationList;
	}
}
