/*
 * Holds a single VehicleItem and a boxed error flag; both stay null until set, so callers must
 * handle a null flag as well as true and false.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.VehicleItem;

public class WsVehicleResponse {

    private Boolean hasError;

    private VehicleItem vehicleItem;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public VehicleItem getVehicleItem() {
        return vehicleItem;
    }

    public void setVehicleItem(VehicleItem vehicleItem) {
        this.vehicleItem = vehicleItem;
    }
}
