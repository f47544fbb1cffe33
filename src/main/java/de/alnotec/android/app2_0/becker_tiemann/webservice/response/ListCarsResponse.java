/*
 * Collects vehicle list entries, a separate list of vehicle ids, an error flag and a total item
 * count. The constructor creates both lists empty. The add methods append to whichever list is
 * current at the time, including one installed through a setter.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.VehicleListItem;

import java.util.ArrayList;

public class ListCarsResponse {

    private Boolean hasError;

    /**
     * Set on its own, not derived from the lists, so it can differ from listVehicle.size(); stays
     * null until set.
     */
    private Integer numberOfTotalItems;

    private ArrayList<VehicleListItem> listVehicle;
    private ArrayList<Integer> vehicleIdList;

    /**
     * Both lists start empty and non-null, so the add methods work on a fresh instance without any
     * setter call.
     */
    public ListCarsResponse(){
        listVehicle = new ArrayList<>();
        vehicleIdList = new ArrayList<>();
    }

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public Integer getNumberOfTotalItems() {
        return numberOfTotalItems;
    }

    public void setNumberOfTotalItems(Integer numberOfTotalItems) {
        this.numberOfTotalItems = numberOfTotalItems;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes to it are seen by this object
     * and by later add calls.
     */
    public ArrayList<VehicleListItem> getListVehicle() {
        return listVehicle;
    }

    public void setListVehicle(ArrayList<VehicleListItem> listVehicle) {
        this.listVehicle = listVehicle;
    }

    public ArrayList<Integer> getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(ArrayList<Integer> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }

    public void addVehicleItemToList(VehicleListItem vehicleItem) {
        listVehicle.add(vehicleItem);
    }

    public void addVehicleId(Integer vehicleId) {
        vehicleIdList.add(vehicleId);
    }
}
