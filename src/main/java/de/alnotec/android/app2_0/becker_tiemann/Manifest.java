/*
 * Holds permission names as string constants in a nested permission class: two custom permissions
 * and the Android platform flashlight permission.
 */
package de.alnotec.android.app2_0.becker_tiemann;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "de.alnotec.android.app2_0.bmw_nl.permission.C2D_MESSAGE";
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
        public static final String MAPS_RECEIVE = "de.alnotec.android.app2_0.bmw_nl.permission.MAPS_RECEIVE";
    }
}
