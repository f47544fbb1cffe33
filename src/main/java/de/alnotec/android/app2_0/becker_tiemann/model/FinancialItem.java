/*
 * Holds the figures of one vehicle financing as text, in one of two sets of fields. One is the
 * calculated set, with fields ending in _calc or _clac. The other is the offer set for a bank
 * product, with instalment, rates, payments and term. The class only stores values and computes or
 * checks nothing; a field that was never set stays null. Every field is a String or a boolean, so
 * Gson turns the object into JSON and back field by field.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import android.os.Parcelable;

import de.alnotec.android.app2_0.becker_tiemann.helper.JsonParcelable;

/**
 * Finanzierung: entweder ein Angebot zum Fahrzeug (Bestangebot, Zahlen als Text mit Punkt als
 * Dezimaltrenner) oder eine berechnete Finanzierung (Felder *_calc/_clac, fertig formatierter Text).
 * Nur Parcelable, nicht Serializable: beides zugleich macht putExtra mehrdeutig. Wird mit Gson in
 * den Favoriten der UserSettings gespeichert.
 */
public class FinancialItem extends JsonParcelable {

	// Berechnete Finanzierung
	private String productName_calc;
	/**
	 * The _calc and _clac suffixes are part of the field names, and Gson uses these names as JSON
	 * keys when favorites are saved. Renaming any field leaves the values saved under the old name
	 * unread.
	 */
	private String monthlyPayment_calc;
	private String term_calc;
	private String deposit_clac;
	private String effectiveInterestRate_calc;
	private String ballon_calc;
	private String financedAmount_clac;
	private String nominalInterestRate_calc;
	private String serviceChargeAmount_calc;
	private String totalCredit_calc;
	private String creationDate_clac;

	// Bestangebot
	private String nameOfBank;
	private String financialProductCode;
	/**
	 * Offer figures are kept exactly as received and never parsed here. Double.parseDouble reads
	 * "199.90" as 199.9 whatever the device locale, while a German NumberFormat treats the dot as
	 * a grouping mark.
	 */
	private String instalment;
	private String effectiveInterestRate;
	private String advancePayment;
	private String numberOfMonths;
	private String milesPerYear;
	private String finalPayment;
	private String financedAmount;
	private String nominalInterestRate;
	private String specialPayment;
	private String totalCredit;
	/**
	 * A primitive boolean defaults to false, so an offer is not marked as leasing unless
	 * setIsLeasingOffer(true) is called. Gson also leaves it false when the key is missing from
	 * the JSON.
	 */
	private boolean isLeasingOffer;

	/**
	 * Getters and setters pass the stored String through unchanged, with no formatting and no null
	 * check.
	 */
	public String getProductName_calc() {
		return productName_calc;
	}

	public void setProductName_calc(String productName_calc) {
		this.productName_calc = productName_calc;
	}

	public String getMonthlyPayment_calc() {
		return monthlyPayment_calc;
	}

	public void setMonthlyPayment_calc(String monthlyPayment_calc) {
		this.monthlyPayment_calc = monthlyPayment_calc;
	}

	public String getTerm_calc() {
		return term_calc;
	}

	public void setTerm_calc(String term_calc) {
		this.term_calc = term_calc;
	}

	public String getDeposit_clac() {
		return deposit_clac;
	}

	public void setDeposit_clac(String deposit_clac) {
		this.deposit_clac = deposit_clac;
	}

	public String getEffectiveInterestRate_calc() {
		return effectiveInterestRate_calc;
	}

	public void setEffectiveInterestRate_calc(String effectiveInterestRate_calc) {
		this.effectiveInterestRate_calc = effectiveInterestRate_calc;
	}

	public String getBallon_calc() {
		return ballon_calc;
	}

	public void setBallon_calc(String ballon_calc) {
		this.ballon_calc = ballon_calc;
	}

	public String getFinancedAmount_clac() {
		return financedAmount_clac;
	}

	public void setFinancedAmount_clac(String financedAmount_clac) {
		this.financedAmount_clac = financedAmount_clac;
	}

	public String getNominalInterestRate_calc() {
		return nominalInterestRate_calc;
	}

	public void setNominalInterestRate_calc(String nominalInterestRate_calc) {
		this.nominalInterestRate_calc = nominalInterestRate_calc;
	}

	public String getServiceChargeAmount_calc() {
		return serviceChargeAmount_calc;
	}

	public void setServiceChargeAmount_calc(String serviceChargeAmount_calc) {
		this.serviceChargeAmount_calc = serviceChargeAmount_calc;
	}

	public String getTotalCredit_calc() {
		return totalCredit_calc;
	}

	public void setTotalCredit_calc(String totalCredit_calc) {
		this.totalCredit_calc = totalCredit_calc;
	}

	public String getCreationDate_clac() {
		return creationDate_clac;
	}

	public void setCreationDate_clac(String creationDate_clac) {
		this.creationDate_clac = creationDate_clac;
	}

	public String getNameOfBank() {
		return nameOfBank;
	}

	public void setNameOfBank(String nameOfBank) {
		this.nameOfBank = nameOfBank;
	}

	public String getFinancialProductCode() {
		return financialProductCode;
	}

	public void setFinancialProductCode(String financialProductCode) {
		this.financialProductCode = financialProductCode;
	}

	public String getInstalment() {
		return instalment;
	}

	public void setInstalment(String instalment) {
		this.instalment = instalment;
	}

	public String getEffectiveInterestRate() {
		return effectiveInterestRate;
	}

	public void setEffectiveInterestRate(String effectiveInterestRate) {
		this.effectiveInterestRate = effectiveInterestRate;
	}

	public String getAdvancePayment() {
		return advancePayment;
	}

	public void setAdvancePayment(String advancePayment) {
		this.advancePayment = advancePayment;
	}

	public String getNumberOfMonths() {
		return numberOfMonths;
	}

	public void setNumberOfMonths(String numberOfMonths) {
		this.numberOfMonths = numberOfMonths;
	}

	public String getMilesPerYear() {
		return milesPerYear;
	}

	public void setMilesPerYear(String milesPerYear) {
		this.milesPerYear = milesPerYear;
	}

	public String getFinalPayment() {
		return finalPayment;
	}

	public void setFinalPayment(String finalPayment) {
		this.finalPayment = finalPayment;
	}

	public String getFinancedAmount() {
		return financedAmount;
	}

	public void setFinancedAmount(String financedAmount) {
		this.financedAmount = financedAmount;
	}

	public String getNominalInterestRate() {
		return nominalInterestRate;
	}

	public void setNominalInterestRate(String nominalInterestRate) {
		this.nominalInterestRate = nominalInterestRate;
	}

	public String getSpecialPayment() {
		return specialPayment;
	}

	public void setSpecialPayment(String specialPayment) {
		this.specialPayment = specialPayment;
	}

	public String getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(String totalCredit) {
		this.totalCredit = totalCredit;
	}

	/**
	 * The getter is named getIsLeasingOffer rather than isLeasingOffer. Gson reads fields, not
	 * getters, so the JSON key is still the field name "isLeasingOffer".
	 */
	public boolean getIsLeasingOffer() {
		return isLeasingOffer;
	}

	public void setIsLeasingOffer(boolean isLeasingOffer) {
		this.isLeasingOffer = isLeasingOffer;
	}

	/**
	 * Android finds this field by name when it rebuilds a FinancialItem from a Parcel, so it must
	 * stay public, static and typed to this class. Its implementation comes from the inherited
	 * creator helper, called with this class.
	 */
	public static final Parcelable.Creator<FinancialItem> CREATOR = creator(FinancialItem.class);
}
