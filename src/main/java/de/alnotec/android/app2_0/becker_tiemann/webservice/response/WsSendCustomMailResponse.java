/*
 * Reports only whether sending failed; the package-private primitive flag defaults to false.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

public class WsSendCustomMailResponse {
	
	boolean hasError;

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}
}
