package com.honeywell.irmnano.modelfeature;

/**
 * An Object that holds information about the default limit for model specific attributes.
 */
public final class DefaultModelSpecificLimits {
    /**
     * Fallback limits for model specific attributes. These are compile-time constants, so code
     * using them must be recompiled if a value changes.
     */
    public static final int MAX_FOLDER_NUMBER = 32;
    public static final int MAX_NANO_COMPONENTS = 2000;
    public static final int MAX_FOLDER_CLIENTDATA = 900;
    public static final int MAX_FB_CLIENTDATA = 900;
    public static final int MAX_FB_PERFOLDER = 100;
    public static final int MAX_OUT_SAVE_ENABLED = 20;


    /**
     * Holds constants only, so it is never instantiated.
     */
    private DefaultModelSpecificLimits() {
        //Never Called
    }
}
