/*
 * One model group with its id, name and models. It is the middle level between ManufacturerItem
 * and ModelItem.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.util.ArrayList;

/**
 * Modellreihe eines Herstellers mit ihren Modellen (mit Gson gespeichert).
 */
public class ModelGroupItem {

	private Integer id;
	private String name;
	/**
	 * Starts empty and has no setter; models are added through getModelItemList.
	 */
	private ArrayList<ModelItem> modelItemList = new ArrayList<ModelItem>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<ModelItem> getModelItemList() {
		return modelItemList;
	}
}
