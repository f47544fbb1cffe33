/*
 * Collects entries that each pair a name with a list of integer ids, every entry stored as a map
 * from string keys to values.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * items is never null; CacheDataManager adds it to the cache as it is.
 */
public class ListGroupsByKuerzelIdResponse {

    private ArrayList<HashMap<String, Object>> items;

    public ListGroupsByKuerzelIdResponse() {
        items = new ArrayList<>();
    }

    public ArrayList<HashMap<String, Object>> getItems() {
        return items;
    }

    /**
     * CacheDataManager.getKuerzelByGuidList reads exactly these keys: "Name" (the guid) and
     * "KurzelIds".
     */
    public void addItemToList(String name, ArrayList<Integer> kurzelIds) {
        // Each call builds a new map, so entries never share state. Adding the same name twice
        // gives two entries rather than a merge, and kurzelIds is kept by reference.
        HashMap<String, Object> tmpMap = new HashMap<>();
        tmpMap.put("Name", name);
        tmpMap.put("KurzelIds", kurzelIds);
        items.add(tmpMap);
    }
}
