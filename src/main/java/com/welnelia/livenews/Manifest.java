package com.welnelia.livenews;

/**
 * Wrapper class for constant values, defined in the
 * AndroidManifest.xml file
 */
public final class Manifest {
    /**
     * Holds the custom permission string declared for map use.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.welnelia.livenews.permission.MAPS_RECEIVE";
    }
}
