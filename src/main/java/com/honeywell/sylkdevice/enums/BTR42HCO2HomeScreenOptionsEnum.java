/*
 * Defines a fixed Niagara enum of seven home-screen choices, ranging from temperature to a blank
 * screen. Its ordinals come from list position, starting at 0. Each value is a singleton built at
 * class load. Both make methods return one of those shared instances for a given ordinal or tag.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description Enum of the home screen options for TR42 HCO2 devices
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("temperature"),
                @Range("humidity"),
                @Range("co2"),
                @Range("tempSetpoint"),
                @Range("scrollingScreen"),
                @Range("deviceName"),
                @Range("blankScreeen"),
                  }
        )
public final class BTR42HCO2HomeScreenOptionsEnum extends BFrozenEnum
{
    // Ranges with no explicit ordinal are numbered by position from 0. These constants repeat that
    // numbering, so reordering the annotation's entries would require renumbering them to match.
    public final static int TEMPERATURE = 0;
    public final static int HUMIDITY = 1;
    public final static int CO_2 = 2;
    public final static int TEMP_SETPOINT = 3;
    public final static int SCROLLING_SCREEN = 4;
    public final static int DEVICE_NAME = 5;
    // The constant and its tag are spelled blankScreeen, with three e's. make(String) matches only
    // that exact spelling.
    public final static int BLANK_SCREEEN = 6;
    
    public static final BTR42HCO2HomeScreenOptionsEnum temperature = new BTR42HCO2HomeScreenOptionsEnum(TEMPERATURE);
    public static final BTR42HCO2HomeScreenOptionsEnum humidity = new BTR42HCO2HomeScreenOptionsEnum(HUMIDITY);
    public static final BTR42HCO2HomeScreenOptionsEnum co2 = new BTR42HCO2HomeScreenOptionsEnum(CO_2);
    public static final BTR42HCO2HomeScreenOptionsEnum tempSetpoint = new BTR42HCO2HomeScreenOptionsEnum(TEMP_SETPOINT);
    public static final BTR42HCO2HomeScreenOptionsEnum scrollingScreen = new BTR42HCO2HomeScreenOptionsEnum(SCROLLING_SCREEN);
    public static final BTR42HCO2HomeScreenOptionsEnum deviceName = new BTR42HCO2HomeScreenOptionsEnum(DEVICE_NAME);
    public static final BTR42HCO2HomeScreenOptionsEnum blankScreeen = new BTR42HCO2HomeScreenOptionsEnum(BLANK_SCREEEN);
    // DEFAULT is temperature, the first entry, at ordinal 0.
    public static final BTR42HCO2HomeScreenOptionsEnum DEFAULT = temperature;
    
    //////////////////////////////////////////////////////////
    // Ordinal Factories
    //////////////////////////////////////////////////////////

    /**
     * Factory Method with an ordinal
     */
    public static BTR42HCO2HomeScreenOptionsEnum make(int ordinal) {
        // For example, make(2) returns co2 and make(6) returns blankScreeen.
        return (BTR42HCO2HomeScreenOptionsEnum)BTR42HCO2HomeScreenOptionsEnum.temperature.getRange().get(ordinal, false);
    }

    /**
     * Factory Method with a tag
     */
    public static BTR42HCO2HomeScreenOptionsEnum make(String tag) {
        // For example, make("tempSetpoint") returns tempSetpoint at ordinal 3.
        return (BTR42HCO2HomeScreenOptionsEnum)BTR42HCO2HomeScreenOptionsEnum.temperature.getRange().get(tag);
    }

    private BTR42HCO2HomeScreenOptionsEnum(int ordinal) {
        super(ordinal);
    }

    public Type getType()
    {
        return TYPE;
    }
    
    // TYPE is assigned once all seven instances exist.
    public static final Type TYPE = Sys.loadType(BTR42HCO2HomeScreenOptionsEnum.class);

}
