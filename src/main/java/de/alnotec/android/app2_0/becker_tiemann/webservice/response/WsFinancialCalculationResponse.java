/*
 * Pairs a boxed error flag with one FinancialItem; both start null and change only through their
 * setters, with no check that an item is present when the flag is false.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;

public class WsFinancialCalculationResponse {
	
	private Boolean hasError;
	
	private FinancialItem financialItem;

	public Boolean getHasError() {
		return hasError;
	}

	public void setHasError(Boolean hasError) {
		this.hasError = hasError;
	}

	public FinancialItem getFinancialItem() {
		return financialItem;
	}

	public void setFinancialItem(FinancialItem financialItem) {
		this.financialItem = financialItem;
	}

}
