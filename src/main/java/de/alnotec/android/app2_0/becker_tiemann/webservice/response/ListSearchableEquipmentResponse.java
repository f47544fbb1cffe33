/*
 * Holds an error flag and a list of string-keyed maps with untyped values, appended one at a time
 * through addItemToList, with the list created empty by the constructor.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

public class ListSearchableEquipmentResponse {

    private Boolean hasError;
    private ArrayList<HashMap<String, Object>> optionsGroupList;

    public ListSearchableEquipmentResponse() {
        optionsGroupList = new ArrayList<>();
    }


    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public ArrayList<HashMap<String, Object>> getOptionsGroupList() {
        return optionsGroupList;
    }

    public void setOptionsGroupList(ArrayList<HashMap<String, Object>> optionsGroupList){
        this.optionsGroupList = optionsGroupList;
    }

    /**
     * Appends the map reference as given, with no null or duplicate check; a null argument becomes
     * a null list entry.
     */
    public void addItemToList(HashMap<String, Object> map){
        optionsGroupList.add(map);
    }
}
