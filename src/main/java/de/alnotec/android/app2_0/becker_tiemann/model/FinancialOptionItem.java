/*
 * Describes one financing product offered for a vehicle: a code, a display name and the terms it
 * can run for. It is passed between screens as a Parcelable through its JsonParcelable base.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

import java.util.ArrayList;

/**
 * Finanzierungsprodukt zu einem Fahrzeug, aus dem eine Finanzierung berechnet wird.
 */
public class FinancialOptionItem extends JsonParcelable {

	private String financialProductCode;
	private String productName;
	/**
	 * Starts as an empty list, so it can be iterated before setTermList runs. setTermList stores
	 * the reference it is given, including null.
	 */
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

	/**
	 * Android rebuilds a Parcelable through a public static field named CREATOR, so the name and
	 * modifiers must stay.
	 */
	public static final Parcelable.Creator<FinancialOptionItem> CREATOR = creator(FinancialOptionItem.class);
}
