/*
 * Builds a list of searchable items, each stored as a map with the keys Name, Ids and IdsAsString,
 * alongside a boxed error flag that stays null until set.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

public class ListSearchableItemsResponse {

    private Boolean hasError;
    private ArrayList<HashMap<String, Object>> itemsList;

    public ListSearchableItemsResponse() {
        itemsList = new ArrayList<>();
    }


    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public ArrayList<HashMap<String, Object>> getItemsList() {
        return itemsList;
    }

    public void setItemsList(ArrayList<HashMap<String, Object>> itemsList){
        this.itemsList = itemsList;
    }

    /**
     * Adds one map per call; if any of the three arguments is null the call returns early and the
     * list is left unchanged. The ids list goes into the map by reference, so later edits to it
     * show in the stored entry.
     */
    public void addItemToList(String name, ArrayList<Integer> ids, String idsAsString){

        if(name==null || ids == null || idsAsString==null){
            return;
        }

        HashMap<String, Object> tmpMap = new HashMap<>();
        tmpMap.put("Name", name);
        tmpMap.put("Ids", ids);
        tmpMap.put("IdsAsString", idsAsString);

        itemsList.add(tmpMap);
    }
}
