package de.alnotec.android.app2_0.becker_tiemann.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Finanzierungsprodukt zu einem Fahrzeug, aus dem eine Finanzierung berechnet wird.
 */
public class FinancialOptionItem implements Parcelable {

	private String financialProductCode;
	private String productName;
	private ArrayList<Integer> termList = new ArrayList<Integer>();

	public String getFinancialProductCode() {
		return financialProductCode;
	}

	public void setFinancialProductCode(String financialProductCode) {
		this.financialProductCode = financialProductCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public ArrayList<Integer> getTermList() {
		return termList;
	}

	public void setTermList(ArrayList<Integer> termList) {
		this.termList = termList;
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

	public static final Parcelable.Creator<FinancialOptionItem> CREATOR = new Parcelable.Creator<FinancialOptionItem>() {
		public FinancialOptionItem createFromParcel(Parcel in) {
			return new Gson().fromJson(in.readString(), FinancialOptionItem.class);
		}

		public FinancialOptionItem[] newArray(int size) {
			return new FinancialOptionItem[size];
		}
	};
}
