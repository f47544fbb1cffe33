/*
 * Holds a primitive error flag, false until set, and a list of string-keyed maps that the
 * constructor creates empty and addHashMapToList fills one at a time.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

public class WsActiveDocumentIdsresponse {

    private boolean hasError;
    private ArrayList<HashMap<String, Object>> cmsContentIdList;

    public WsActiveDocumentIdsresponse() {
        cmsContentIdList = new ArrayList<>();
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public ArrayList<HashMap<String, Object>> getCmsContentIdList() {
        return cmsContentIdList;
    }

    public void setCmsContentIdList(ArrayList<HashMap<String, Object>> cmsContentIdList) {
        this.cmsContentIdList = cmsContentIdList;
    }

    /**
     * Appends the map by reference to the current list, which must be non-null; the constructor
     * provides one, but a list passed to setCmsContentIdList replaces it.
     */
    public void addHashMapToList(HashMap<String, Object> map){
        cmsContentIdList.add(map);
    }
}
