/*
 * Carries a vehicle search count and an error flag.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

public class WsVehicleSearchCountResponse {

    private Integer vehicleSearchCount;
    private Boolean hasError;

    /**
     * Sets the flag to true, so on a fresh instance the boxed flag is not null and reads as failed
     * until setHasError(false). The count stays null until set.
     */
    public WsVehicleSearchCountResponse() {
        hasError = true;
    }


    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public Integer getVehicleSearchCount() {
        return vehicleSearchCount;
    }

    public void setVehicleSearchCount(Integer vehicleSearchCount) {
        this.vehicleSearchCount = vehicleSearchCount;
    }
}
