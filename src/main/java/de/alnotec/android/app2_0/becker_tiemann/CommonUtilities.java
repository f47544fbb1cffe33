package de.alnotec.android.app2_0.becker_tiemann;

/**
 * Holds the project sender id used when registering for GCM.
 */
public final class CommonUtilities {

    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

}
