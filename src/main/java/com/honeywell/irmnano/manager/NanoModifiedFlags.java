package com.honeywell.irmnano.manager;

import java.util.Set;

/**
 * Flags for identification of changes made to a structure or control data.
 */
public enum NanoModifiedFlags {

    /** Modification flag set, if a delete action is done. */
    DELETE,
    /** Modification flag set, if a create action is done. */
    CREATE,
    /** Modification flag if a connection changed. */
    LINK,
    /** Modification flag in case the name has been changed. */
    NAME,
    /** Modification flag in case of a change of position. */
    POSITION,
    /** Modification flag in case of a change of facets, annotation or display names. */
    FACETS_ANNOTATION_DISPLAYNAMES,
    /** Modification flag in case of a change of the Xnegate setting. */
    XNEGATE,
    /** Modification flag in case of a change of configuration data. */
    CONFIG_DATA,
    /** Modification flag in case of a change of a parameter value. */
    PARVALUE,
    /** Modification flag in case of a change of the project info. */
    PROJECTINFO,
    /** Modification flag in case the sequential order of items changes. */
    ORDER,
    /** Modification flag in case of a change of the custom sensor configuration. */
    CUSTOM_SENSOR_CONFIGURATION,
    /** Custom wall modules proxy file modified. */
    WM_PROXY_FILE,
    /** Modification of the control manager configuration. */
    MODIFIED_CTRL_MANAGER_CONFIG,
    /** Modification of the override inputs. */
    OVERRIDE_INPUTS,
    /** Indicator for Output Save State Setting. */
    OUT_SAVE_CONFIG,
    /**
     * New flags go above this semicolon.
     */
    ;
    /** @return the flags as a short human readable string, for logging dirty flags. */
    public static String toString(Set<NanoModifiedFlags> flags) {
        StringBuilder sb = new StringBuilder("[");
        int i = 0;
        for (NanoModifiedFlags flag: flags) {
            if (++i > 1) {
                sb.append(",");
            }
            // Assumes every constant name has at least two characters; the two-letter prefixes are
            // not unique, e.g. CREATE and CUSTOM_SENSOR_CONFIGURATION both give CR.
            sb.append(flag.name().substring(0, 2));
        }
        sb.append("]");
        return sb.toString();
    }
}
