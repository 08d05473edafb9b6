/*
 * Names eighteen device configuration registers as a Niagara frozen enum, with ordinals 0 to 17.
 * The first fifteen come in five groups of three, one for each of root, periodic, event, io and
 * alarm, and each group holds a program CRC, a UI CRC and a count. Two revision registers and one
 * flag follow. Int constants fix the ordinals, the @Range list ties each tag to its ordinal, one
 * singleton instance is built per ordinal, and the make factories look values up by ordinal or by
 * tag.
 */
package com.honeywell.irmnano.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDeviceConfigEnum - the register names of the device configuration
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "rootPrgCrc", ordinal = BDeviceConfigEnum.ROOT_PRG_CRC),
                @Range(value = "rootUiCrc", ordinal = BDeviceConfigEnum.ROOT_UI_CRC),
                @Range(value = "rootCount", ordinal = BDeviceConfigEnum.ROOT_COUNT),

                @Range(value = "periodicPrgCrc", ordinal = BDeviceConfigEnum.PERIODIC_PRG_CRC),
                @Range(value = "periodicUiCrc", ordinal = BDeviceConfigEnum.PERIODIC_UI_CRC),
                @Range(value = "periodicCount", ordinal = BDeviceConfigEnum.PERIODIC_COUNT),

                @Range(value = "eventPrgCrc", ordinal = BDeviceConfigEnum.EVENT_PRG_CRC),
                @Range(value = "eventUiCrc", ordinal = BDeviceConfigEnum.EVENT_UI_CRC),
                @Range(value = "eventCount", ordinal = BDeviceConfigEnum.EVENT_COUNT),

                @Range(value = "ioPrgCrc", ordinal = BDeviceConfigEnum.IO_PRG_CRC),
                @Range(value = "ioUiCrc", ordinal = BDeviceConfigEnum.IO_UI_CRC),
                @Range(value = "ioCount", ordinal = BDeviceConfigEnum.IO_COUNT),

                @Range(value = "alarmPrgCrc", ordinal = BDeviceConfigEnum.ALARM_PRG_CRC),
                @Range(value = "alarmUiCrc", ordinal = BDeviceConfigEnum.ALARM_UI_CRC),
                @Range(value = "alarmCount", ordinal = BDeviceConfigEnum.ALARM_COUNT),
                
                 @Range(value = "bacnetFBdatabaseRev", ordinal = BDeviceConfigEnum.BACNET_FBDATABASE_REV),
                 @Range(value = "nonBACnetFBdatabaseRev", ordinal = BDeviceConfigEnum.NON_BACNET_FBDATABASE_REV),
                 
                 @Range(value = "ioConfigurationChangedFromCheckoutApp", ordinal = BDeviceConfigEnum.IO_CONFIGURATION_CHANGED_FROM_CHECKOUT_APP)
        },
        defaultValue = "rootPrgCrc"
)
public final class BDeviceConfigEnum extends BFrozenEnum {

    // Group k (root 0, periodic 1, event 2, io 3, alarm 4) uses ordinal 3k for the program CRC,
    // 3k+1 for the UI CRC and 3k+2 for the count; for io, k=3 gives 9, 10 and 11.
    public static final int ROOT_PRG_CRC = 0;
    public static final int ROOT_UI_CRC = 1;
    public static final int ROOT_COUNT = 2;

    public static final int PERIODIC_PRG_CRC = 3;
    public static final int PERIODIC_UI_CRC = 4;
    public static final int PERIODIC_COUNT = 5;

    /**
     * Event task
     */
    public static final int EVENT_PRG_CRC = 6;
    public static final int EVENT_UI_CRC = 7;
    public static final int EVENT_COUNT = 8;

    /**
     * Io task
     */
    public static final int IO_PRG_CRC = 9;
    public static final int IO_UI_CRC = 10;
    public static final int IO_COUNT = 11;

    /**
     * Alarm task
     */
    public static final int ALARM_PRG_CRC = 12;
    public static final int ALARM_UI_CRC = 13;
    public static final int ALARM_COUNT = 14;
    
    // Ordinals 15 and 16 follow directly after the last group. A new register should take the next
    // free ordinal, 18, and also needs a @Range entry and an instance.
    public static final int BACNET_FBDATABASE_REV = 15;
    public static final int NON_BACNET_FBDATABASE_REV = 16;
    
    /**
     * flag to check if IO configuration has been changed from Checkout App.
     */
    public static final int IO_CONFIGURATION_CHANGED_FROM_CHECKOUT_APP = 17;

    // Each instance is given its matching int constant, so make(ROOT_COUNT) returns this same
    // rootCount object.
    public static final BDeviceConfigEnum rootPrgCrc = new BDeviceConfigEnum(ROOT_PRG_CRC);
    public static final BDeviceConfigEnum rootUiCrc = new BDeviceConfigEnum(ROOT_UI_CRC);
    public static final BDeviceConfigEnum rootCount = new BDeviceConfigEnum(ROOT_COUNT);

    public static final BDeviceConfigEnum periodicPrgCrc = new BDeviceConfigEnum(PERIODIC_PRG_CRC);
    public static final BDeviceConfigEnum periodicUiCrc = new BDeviceConfigEnum(PERIODIC_UI_CRC);
    public static final BDeviceConfigEnum periodicCount = new BDeviceConfigEnum(PERIODIC_COUNT);

    /**
     * Event task
     */
    public static final BDeviceConfigEnum eventPrgCrc = new BDeviceConfigEnum(EVENT_PRG_CRC);
    public static final BDeviceConfigEnum eventUiCrc = new BDeviceConfigEnum(EVENT_UI_CRC);
    public static final BDeviceConfigEnum eventCount = new BDeviceConfigEnum(EVENT_COUNT);

    /**
     * Io task
     */
    public static final BDeviceConfigEnum ioPrgCrc = new BDeviceConfigEnum(IO_PRG_CRC);
    public static final BDeviceConfigEnum ioUiCrc = new BDeviceConfigEnum(IO_UI_CRC);
    public static final BDeviceConfigEnum ioCount = new BDeviceConfigEnum(IO_COUNT);

    /**
     * Alarm task
     */
    public static final BDeviceConfigEnum alarmPrgCrc = new BDeviceConfigEnum(ALARM_PRG_CRC);
    public static final BDeviceConfigEnum alarmUiCrc = new BDeviceConfigEnum(ALARM_UI_CRC);
    public static final BDeviceConfigEnum alarmCount = new BDeviceConfigEnum(ALARM_COUNT);
    
    
    public static final BDeviceConfigEnum bacnetFBdatabaseRev = new BDeviceConfigEnum(BACNET_FBDATABASE_REV);
    public static final BDeviceConfigEnum nonBACnetFBdatabaseRev = new BDeviceConfigEnum(NON_BACNET_FBDATABASE_REV);
    
    // Its tag in the @Range list is the full field name, so that is the string make(String)
    // resolves to ordinal 17.
    public static final BDeviceConfigEnum ioConfigurationChangedFromCheckoutApp = new BDeviceConfigEnum(IO_CONFIGURATION_CHANGED_FROM_CHECKOUT_APP);

    // Delegates to the range shared by the whole type, with rootPrgCrc serving only as a handle to
    // it; for example, make(11) returns ioCount.
    public static BDeviceConfigEnum make(int ordinal) {
        return (BDeviceConfigEnum) rootPrgCrc.getRange().get(ordinal, false);
    }

    // Looks up by tag string; for example, make("alarmUiCrc") returns alarmUiCrc, whose ordinal is
    // 13.
    public static BDeviceConfigEnum make(String tag) {
        return (BDeviceConfigEnum) rootPrgCrc.getRange().get(tag);
    }

    // Private, so only the static instances above exist and each ordinal stays tied to one object.
    private BDeviceConfigEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType() {
        return TYPE;
    }
    // Registers the class with the Niagara type system; getType returns it for every value.
    public static final Type TYPE = Sys.loadType(BDeviceConfigEnum.class);

    // Same value as the annotation's defaultValue: rootPrgCrc at ordinal 0.
    public static final BDeviceConfigEnum DEFAULT = rootPrgCrc;
}
