/*
 * The leaf of the manufacturer tree: a model id and a name with plain accessors.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

/**
 * Modell einer Modellreihe (mit Gson gespeichert).
 */
public class ModelItem {

	private Integer id;
	private String name;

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
}
