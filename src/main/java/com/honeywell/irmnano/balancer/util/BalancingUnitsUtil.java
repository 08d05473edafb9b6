package com.honeywell.irmnano.balancer.util;

import com.honeywell.irmnano.balancer.BAirFlowUnit;
import com.honeywell.irmnano.manager.BMeasurementTypeEnum;

import javax.baja.sys.BString;
import javax.baja.units.BUnit;

/**
 * Utility class for converting BUnit to BString for Area Unit for floor and space units
 * Also provide methods to convert unit to supported unit
 */
public class BalancingUnitsUtil
{

    /**
     * These strings are passed to BUnit.getUnit and returned as display text, so they must match
     * unit names in the unit database exactly.
     */
    private static final String SQUARE_FOOT_UNIT = "square foot";
    private static final String SQUARE_METER_UNIT = "square meter";

    /**
     * This class should not be instantiable
     */
    private BalancingUnitsUtil()
    {
        // Throwing here stops the class being instantiated even through reflection.
        throw new IllegalStateException();
    }

    /**
     * This method returns area native unit based on default library unitConfig file with unit
     * name in the format of BString
     * @param measurementTypeEnum BMeasurementTypeEnum
     * @return area unit string
     */
    public static BString getAreaNativeUnitAsString(BMeasurementTypeEnum measurementTypeEnum)
    {
        // Reference comparison works because enum ranges are singletons; a null argument falls
        // through to the square foot default.
        if( measurementTypeEnum == BMeasurementTypeEnum.imperial )
        {
            return BString.make(SQUARE_FOOT_UNIT);
        }
        else if( measurementTypeEnum == BMeasurementTypeEnum.siMetric )
        {
            return BString.make(SQUARE_METER_UNIT);
        }

        //system default value incase of any other type
        return BString.make(SQUARE_FOOT_UNIT);
    }

    /**
     * This method returns area native unit based on the current library unitConfig file in
     * BUnit format
     * @param measurementTypeEnum BMeasurementTypeEnum
     * @return BUnit of area type
     */
    public static BUnit getAreaNativeUnitAsUnit( BMeasurementTypeEnum measurementTypeEnum )
    {
        if( measurementTypeEnum == BMeasurementTypeEnum.imperial )
        {
            return BUnit.getUnit(SQUARE_FOOT_UNIT);
        }
        else if( measurementTypeEnum == BMeasurementTypeEnum.siMetric )
        {
            return BUnit.getUnit(SQUARE_METER_UNIT);
        }

        //system default value incase of any other type
        return BUnit.getUnit(SQUARE_FOOT_UNIT);
    }

    /**
     * This method returns air flow native unit based on the current library unitConfig file in
     * BUnit format
     * @param airFlowUnitEnum BAirFlowUnit
     * @return BUnit of air flow unit type
     */
    public static BUnit getAirFlowNativeUnit( BAirFlowUnit airFlowUnitEnum )
    {
        // A null argument throws NullPointerException here rather than returning null.
        if( airFlowUnitEnum.equals(BAirFlowUnit.CubicFeetPerMinute) )
        {
            return BUnit.getUnit("cubic feet per minute");
        }
        else if( airFlowUnitEnum.equals(BAirFlowUnit.CubicMeterPerHour) )
        {
            return BUnit.getUnit("cubic meters per hour");
        }
        else if( airFlowUnitEnum.equals(BAirFlowUnit.LiterPerSecond) )
        {
            return BUnit.getUnit("liters per second");
        }
        //no unit for any other type
        return null;
    }
}
