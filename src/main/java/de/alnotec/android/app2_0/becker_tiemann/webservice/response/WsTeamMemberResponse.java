/*
 * Carries one TeamMemberItem and a primitive error flag that defaults to false, so an unset
 * response reads as successful while its item is still null.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.TeamMemberItem;

public class WsTeamMemberResponse {

    private boolean hasError;
    private TeamMemberItem teamMemberItem;

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public TeamMemberItem getTeamMemberItem() {
        return teamMemberItem;
    }

    public void setTeamMemberItem(TeamMemberItem teamMemberItem) {
        this.teamMemberItem = teamMemberItem;
    }
}
