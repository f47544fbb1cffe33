/*
 * Describes one row of the vehicle search screen: its title, how a tap is handled, how the choice
 * list is shown, and which SearchProfile methods read and write its value. The options offered for
 * selection are kept in availableContent, and the current choice is kept as text in value.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Eine Zeile der Fahrzeugsuche. Die Methodennamen verweisen auf Getter/Setter des SearchProfile,
 * die CarSearchActivity per Reflection aufruft. Serializable, weil die Zeile als Intent-Extra
 * "rowItem" an die Auswahlliste geht.
 */
public class CarSearchRowItem implements Serializable {

	/**
	 * Keep this value unchanged while the fields stay compatible. A different value makes reading
	 * a row written with the other layout fail.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String titleType;
	private String clickType;
	private String displayTableType;
	private String searchProfileGetMethodName;
	private String searchProfileSetMethodName;
	private ArrayList<String> searchProfilePropertyNames;
	/**
	 * Each map may hold only Serializable values, because the whole row is serialized when it is
	 * put into an Intent. A value that cannot be serialized makes that write fail at runtime.
	 */
	private ArrayList<HashMap<String, Object>> availableContent = new ArrayList<HashMap<String, Object>>();
	private String value;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}

	public String getClickType() {
		return clickType;
	}

	public void setClickType(String clickType) {
		this.clickType = clickType;
	}

	public String getDisplayTableType() {
		return displayTableType;
	}

	public void setDisplayTableType(String displayTableType) {
		this.displayTableType = displayTableType;
	}

	public String getSearchProfileGetMethodName() {
		return searchProfileGetMethodName;
	}

	public void setSearchProfileGetMethodName(String searchProfileGetMethodName) {
		this.searchProfileGetMethodName = searchProfileGetMethodName;
	}

	public String getSearchProfileSetMethodName() {
		return searchProfileSetMethodName;
	}

	public void setSearchProfileSetMethodName(String searchProfileSetMethodName) {
		this.searchProfileSetMethodName = searchProfileSetMethodName;
	}

	/**
	 * Anzeige-Methode des SearchProfile (mit Parameter Context): für jede Zeile ihre Get-Methode.
	 */
	public String getSearchProfileDisplayName() {
		return searchProfileGetMethodName;
	}

	public ArrayList<String> getSearchProfilePropertyNames() {
		return searchProfilePropertyNames;
	}

	public void setSearchProfilePropertyNames(ArrayList<String> searchProfilePropertyNames) {
		this.searchProfilePropertyNames = searchProfilePropertyNames;
	}

	public ArrayList<HashMap<String, Object>> getAvailableContent() {
		return availableContent;
	}

	/**
	 * Adds a single option map. The list starts empty and has no setter, so options collect in the
	 * order of the calls.
	 */
	public void addAvailableContentToList(HashMap<String, Object> content) {
		availableContent.add(content);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
