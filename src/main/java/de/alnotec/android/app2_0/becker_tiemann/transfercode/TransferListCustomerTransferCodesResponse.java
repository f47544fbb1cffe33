/*
 * Result of the list call. It collects the item ids from every returned code in reply order
 * through addVehicleIdToList, starting from an empty list; hasError stays null when no request was
 * sent.
 */
package de.alnotec.android.app2_0.becker_tiemann.transfercode;

import java.util.ArrayList;

public class TransferListCustomerTransferCodesResponse {
    private Boolean hasError;
    private ArrayList<Integer> vehicleIdList = new ArrayList<>();

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public ArrayList<Integer> getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(ArrayList<Integer> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }

    public void addVehicleIdToList(Integer id) {
        this.vehicleIdList.add(id);
    }
}
