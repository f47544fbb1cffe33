/*
 * A manufacturer with its id, name and model groups. It is the top level of the manufacturer,
 * model group and model tree.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.util.ArrayList;

/**
 * Hersteller mit seinen Modellreihen (Cache der Fahrzeugsuche, mit Gson gespeichert).
 */
public class ManufacturerItem {

	private Integer id;
	private String name;
	/**
	 * There is no setter. The list starts empty and is filled by adding to the list returned by
	 * getModelGroupList.
	 */
	private ArrayList<ModelGroupItem> modelGroupList = new ArrayList<ModelGroupItem>();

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

	public ArrayList<ModelGroupItem> getModelGroupList() {
		return modelGroupList;
	}
}
