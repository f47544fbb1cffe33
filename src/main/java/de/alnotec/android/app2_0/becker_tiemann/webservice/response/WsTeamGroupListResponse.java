/*
 * Collects team group names as strings with a total count and an error flag that starts true.
 * Names are appended through addTeamgroupToList and read back through getArrayItemList, which
 * returns the same live list.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import java.util.ArrayList;

public class WsTeamGroupListResponse {

    /**
     * Independent of the list size; stays 0 unless set.
     */
    private int numberOfTotalitems;
    private ArrayList<String> arrayListTeamGroups;
    /**
     * Defaults to true, so the response reads as failed until setHasError(false) runs.
     */
    private boolean hasError = true;

    public WsTeamGroupListResponse() {
        arrayListTeamGroups = new ArrayList<>();
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public int getNumberOfTotalitems() {
        return numberOfTotalitems;
    }

    public void setNumberOfTotalitems(int numberOfTotalitems) {
        this.numberOfTotalitems = numberOfTotalitems;
    }

    public ArrayList<String> getArrayItemList() {
        return arrayListTeamGroups;
    }

    /**
     * Replaces the list used by getArrayItemList and addTeamgroupToList.
     */
    public void setArrayTeamGroupList(ArrayList<String> arrayListTeamGroups) {
        this.arrayListTeamGroups = arrayListTeamGroups;
    }

    public void addTeamgroupToList(String teamGroup){
        arrayListTeamGroups.add(teamGroup);
    }
}
