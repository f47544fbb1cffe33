/*
 * Holds a list of FinancialOptionItem entries, created empty by the constructor, and a boxed error
 * flag that stays null until set.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.FinancialOptionItem;

import java.util.ArrayList;

public class WsFinancialOptionListResponse {

	private Boolean hasError;
	private ArrayList<FinancialOptionItem> listFinancialOptions;
	
	public WsFinancialOptionListResponse(){
		listFinancialOptions = new ArrayList<FinancialOptionItem>();
	}
	
	public Boolean getHasError() {
		return hasError;
	}
	
	public void setHasError(Boolean hasError) {
		this.hasError = hasError;
	}
	
	public ArrayList<FinancialOptionItem> getListFinancialOptions() {
		return listFinancialOptions;
	}
	
	public void setListFinancialOptions(
			ArrayList<FinancialOptionItem> listFinancialOptions) {
		this.listFinancialOptions = listFinancialOptions;
	}
	
	/**
	 * Appends to the current list in call order; the getter hands back that same list, so callers
	 * see every added item.
	 */
	public void addFinancialOptionItemToList(FinancialOptionItem item){
		listFinancialOptions.add(item);
	}
}
