/*
 * Describes one main menu tile. All four values are fixed in the constructor and only getters
 * exist, so a tile cannot change after it is created.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

/**
 * Kachel des Hauptmenüs: Titel, Icon, Icon gedrückt (_over) und Kennung der Aktion.
 */
public class MainMenuItem {

	private String title;
	private int icon;
	private int iconOver;
	private String identifier;

	/**
	 * Nothing is checked here: a null title or identifier is stored as given.
	 */
	public MainMenuItem(String title, int icon, int iconOver, String identifier) {
		this.title = title;
		this.icon = icon;
		this.iconOver = iconOver;
		this.identifier = identifier;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public int getIconOver() {
		return iconOver;
	}

	public String getIdentifier() {
		return identifier;
	}
}
