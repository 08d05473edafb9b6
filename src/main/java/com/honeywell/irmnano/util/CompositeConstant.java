package com.honeywell.irmnano.util;

/**
 * This util class is used for constant purposes
 * It is  non-instantiable class
 */

public final class CompositeConstant
{

    //Slot name length limit
    public static final int SLOT_NAME_LENGTH_LIMIT = 32;
    //Directory 1 is for data
    public static final String IRM_SUB_FOLDER_DATA = "1";

    /**
     * The constructor throws an exception so that no instance can be made, even through
     * reflection.
     */
    private CompositeConstant()
    {
        throw new UnsupportedOperationException("");
    }
}
