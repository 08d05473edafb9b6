package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.BINanoControl;

import java.util.EnumSet;
import java.util.Set;

/**
 * Folder types with their breadcrumb values.
 */
public enum NanoFolderType {

    /** Any folder except the root. */
    ANY,
    /** Special type of folder implicitly assigned to the IrmProgram root object. */
    ROOT,
    /** Periodic program folder. */
    PERIODIC_DDC,
    /** Event program folder. */
    EVENT_DDC,
    /** Hardware folder for on board IO. */
    TERMINALS,
    /** Hardware wall modules folder. */
    WALL_MODULE,
    /** Hardware RS 485 bus folder. */
    RS485_BUS,
    /** Alarms folder. */
    ALARMS;
    
    /** Breadcrumb value used for NanoFolderType#ANY. */
    public static final int BREADCRUMB_ANY = 0x0000; 
    /** Mask for the lower 16 bits of a breadcrumb value. */
    public static final int BREADCRUMB_MASK = 0xFFFF; 
    /** The breadcrumb for the IrmProgram instance. */
    public static final int BREADCRUMB_ROOT = 0xFFFF; 
    /** Distance between the breadcrumbs of the folder types. */
    public static final int BREADCRUMB_DISTANCE = 0x0100; 
    /** Static breadcrumbs are below this threshold, dynamic breadcrumbs begin at this threshold. */
    public static final int BREADCRUMB_FIRST_DYNAMIC = 0x1000;  

    /** Text for {@link #ANY}. */
    private static final String ANY_TEXT = "Folder";
    /** Text for {@link #ROOT}. */
    private static final String ROOT_TEXT = "Root";
    /** Text for {@link #PERIODIC_DDC}. */
    public static final String PERIODIC_DDC_TEXT = "Periodic program";
    /** Text for {@link #EVENT_DDC}. */
    private static final String EVENT_DDC_TEXT = "Event program";
    /** Text for {@link #TERMINALS}. */
    public static final String TERMINALS_TEXT = "On board IO";
    /** Text for {@link #RS485_BUS}. */
    private static final String RS485_BUS_TEXT = "RS485_BUS";
    /** Text for {@link #ALARMS}. */
    private static final String ALARMS_TEXT = "Alarms";
    /** List of standard programmable folder types. */
    private static final Set<NanoFolderType> BASIC_FOLDER_TYPES;
    static {
        BASIC_FOLDER_TYPES = EnumSet.of(PERIODIC_DDC, EVENT_DDC, TERMINALS, ALARMS);
    }
    /** List of hardware folder types. */
    private static final Set<NanoFolderType> HARDWARE_FOLDER_TYPES;
    static {
        HARDWARE_FOLDER_TYPES = EnumSet.of(TERMINALS, WALL_MODULE, RS485_BUS);
    }
    /** Buffer of all values, since values() is using clone(); upon request. */
    private static final NanoFolderType[] values = values();
    
    /** @return the folder type to match the elements breadcrumb. If no folder type matches 
     * the breadcrumb {@code NanoFolderType.ANY} or {@code NanoFolderType.ROOT} is returned. */
     static NanoFolderType fromBreadCrumb(final int breadcrumb) {
        // Each folder type owns one block of 0x100 values, so the high byte picks the type, e.g.
        // 0x0200 gives 2 and values[3], EVENT_DDC.
        int standardRange = breadcrumb >> 8; 
        // High byte 0 and results past the last constant fall back; a negative breadcrumb maps to
        // ROOT, everything else to ANY.
        if (standardRange > 0 && standardRange + 1 < values.length) { 
            return values[standardRange + 1];
        } else {
            return breadcrumb < 0 ? ROOT : ANY;
        }
    }
    /** @return the folder type in case this is a folder, {@code null} in any other case. */
    public static NanoFolderType getFolderType(BINanoControl check) {
        return check instanceof BIrmFolder ? ((BIrmFolder) check).getFolderType() : null;
    }
    /**
     * @return the breadcrumb for this folder type.
     */
    public int getBreadcrumb() { 
        switch (this) {
        case ANY:  return BREADCRUMB_ANY; 
        case ROOT: return BREADCRUMB_ROOT; 
        default: 
            // Inverse of fromBreadCrumb: PERIODIC_DDC (ordinal 2) gives 0x0100, TERMINALS (ordinal
            // 4) gives 0x0300.
            return (ordinal() - 1) * BREADCRUMB_DISTANCE; 
        }
    } 
    /**
     * @return a copy of the set of basic program folders.
     */
    public static Set<NanoFolderType> getBasicFolderTypes() {
        // Copies keep callers from altering the shared static sets.
        return EnumSet.copyOf(BASIC_FOLDER_TYPES);
    }
    /**
     * @return a copy of the set of hardware folders.
     */
    public static Set<NanoFolderType> getHardwareFolderTypes() {
        return EnumSet.copyOf(HARDWARE_FOLDER_TYPES);
    }
    /**
     * @param flags bits representing the folder types, least significant bit first in declaration order.
     * @return a new EnumSet of NanoFolderTypes based on those bits, if any.
     */
    public static Set<NanoFolderType> getFromFlags(int flags) {
        EnumSet<NanoFolderType> folders = EnumSet.noneOf(NanoFolderType.class);
        
        // Bit n maps to the constant at ordinal n, e.g. flags 0x05 gives ANY and PERIODIC_DDC;
        // bits past the last constant are ignored.
        for (NanoFolderType flag : values) {
            if ((flags & 0x01) == 0x01) {
                folders.add(flag);
            }
            flags = flags >>> 1;
        }
        
        return folders;
    }
    /**
     * @return a text to represent the folder type, an empty string if there is none.
     */
    public String getText() { 
        switch (this) {
        case ANY: return ANY_TEXT; 
        case ROOT: return ROOT_TEXT; 
        case PERIODIC_DDC: return PERIODIC_DDC_TEXT; 
        case EVENT_DDC: return EVENT_DDC_TEXT; 
        case TERMINALS: return TERMINALS_TEXT; 
        case RS485_BUS: return RS485_BUS_TEXT; 
        case ALARMS: return ALARMS_TEXT; 
        // WALL_MODULE has no text and lands here.
        default: return "";
        } 
    }
}
