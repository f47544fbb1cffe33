package de.alnotec.android.app2_0.becker_tiemann;

/**
 * Setup steps an activity implements: read intent extras, map views, fill initial content.
 */
public interface ActivityInterface {
	
	// get parameter from other activitys
	public void getIntentParameter();
	
	// connect logical fields with xml view fields
	public void connectVariableToXmlFields();
	
	// set initial content in fields
	public void setViewContent();
	
}
