/*
 * Carries one CmsCalenderItem and a boxed error flag; neither has a default, so both read null
 * until the matching setter is called.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.CmsCalenderItem;

public class WsGetCms2ContentResponse {
	
	private Boolean hasError;
	
	private CmsCalenderItem cmsCalenderItem;

	public Boolean getHasError() {
		return hasError;
	}

	public void setHasError(Boolean hasError) {
		this.hasError = hasError;
	}

	public CmsCalenderItem getCmsCalenderItem() {
		return cmsCalenderItem;
	}

	public void setCmsCalenderItem(CmsCalenderItem cmsCalenderItem) {
		this.cmsCalenderItem = cmsCalenderItem;
	}

}
