/*
 * Collects vehicle search results as two separate lists, vehicle ids and VehicleListItem entries,
 * plus a total count and a boxed error flag. Each add method appends to one list only, so nothing
 * here keeps the two lists the same length or order.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.VehicleListItem;

import java.util.ArrayList;

public class WsVehicleSearchListResponse {

    private Boolean hasError;
    /**
     * Set on its own and not derived from either list, so it may differ from the number of items
     * held; null until set.
     */
    private Integer numberOfTotalItems;
    private ArrayList<Integer> listVehicleIds;
    private ArrayList<VehicleListItem> listVehicleItems;

    /**
     * Both lists start empty so the add methods need no prior setter call; the error flag and
     * count are not initialised and stay null.
     */
    public WsVehicleSearchListResponse() {
        listVehicleIds = new ArrayList<>();
        listVehicleItems = new ArrayList<>();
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

    public ArrayList<Integer> getListVehicleIds() {
        return listVehicleIds;
    }

    public void setListVehicleIds(ArrayList<Integer> listVehicleIds) {
        this.listVehicleIds = listVehicleIds;
    }

    public ArrayList<VehicleListItem> getListVehicleItems() {
        return listVehicleItems;
    }

    public void setListVehicleItems(ArrayList<VehicleListItem> listVehicleItems) {
        this.listVehicleItems = listVehicleItems;
    }

    /**
     * Appends the id in call order, a null id included.
     */
    public void addVehicleIdsToList(Integer vehicle_id) {
        listVehicleIds.add(vehicle_id);
    }

    public void addVehicleItemToList(VehicleListItem item) {
        listVehicleItems.add(item);
    }
}
