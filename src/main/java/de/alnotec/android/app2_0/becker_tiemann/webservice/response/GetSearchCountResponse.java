/*
 * Carries a search count result as an error flag and an Integer count; both are boxed and stay
 * null until their setters run.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

public class GetSearchCountResponse {

    private Boolean hasError;

    private Integer numberCarsCount;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public Integer getNumberCarsCount() {
        return numberCarsCount;
    }

    public void setNumberCarsCount(Integer numberCarsCount) {
        this.numberCarsCount = numberCarsCount;
    }
}
