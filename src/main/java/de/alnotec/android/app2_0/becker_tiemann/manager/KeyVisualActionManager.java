/*
 * Holds a key-visual link URL and turns its query string into parameter strings, decoding
 * placeholder words back into URL characters.
 */
package de.alnotec.android.app2_0.becker_tiemann.manager;

public class KeyVisualActionManager {
	public static final String KEYVISUAL_TYPE_CMS_LINK		= "cmsLink";
	public static final String KEYVISUAL_TYPE_BROWSER_LINK	= "browserLink";
	
	private String url = "";
	
	
	public KeyVisualActionManager(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

	/**
	 * Splits the text after the first "?" (or the whole URL if there is none) on "&". Each part
	 * then has every AND, EQUAL and QUEST replaced with &, = and ?, so encoded separators survive
	 * the split: "x?idEQUALaQUESTbEQUAL1" gives the single part "id=a?b=1".
	 */
	public String[] extractQueryParameter() {
		int index =  this.url.indexOf("?");
		
		String queryString = this.url.substring(index+1);
		
		String[] splitParameters = queryString.split("&");
		
		for (int i=0;i<splitParameters.length;i++) {
			if (splitParameters[i].contains("AND")) {
				splitParameters[i] = splitParameters[i].replace("AND", "&");
			}
			
			if (splitParameters[i].contains("EQUAL")) {
				splitParameters[i] = splitParameters[i].replace("EQUAL", "=");
			}
			
			if (splitParameters[i].contains("QUEST")) {
				splitParameters[i] = splitParameters[i].replace("QUEST", "?");
			}
		}
		
		return splitParameters;
	}
	
}
