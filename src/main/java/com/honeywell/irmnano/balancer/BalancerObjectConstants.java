/*
 * Defines the integer property IDs for VAV balancing properties and maps firmware version numbers
 * 1, 2 and 3 to the IDs each version exposes. The IDs run from 600 to 643. Values 605, 617, 619,
 * 625 and 628 are not assigned. Each version's list repeats the previous one and adds to it.
 * Version 1 holds the 30 IDs from 600 to 634, version 2 adds 635 to 637 (33 IDs), and version 3
 * adds 638 to 643 (39 IDs). The class only holds constants and a static method.
 */
package com.honeywell.irmnano.balancer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constants for balancing property IDs.
 */
public final class BalancerObjectConstants
{

//<editor-fold defaultstate="collapsed" desc="Property Id for VAV balancing Object properties">
    public static final int DEVICE_BALANCE_STATE = 600;
    public static final int K_FACTOR = 601;
    public static final int DAMPER_TYPE = 602;
    public static final int DAMPER_CONTROL_TYPE = 603;
    public static final int DRIVE_TIME = 604;
    /**
     * The value 605 is skipped, so DUCT_AREA follows DRIVE_TIME with a gap of two.
     */
    public static final int DUCT_AREA =   606 ;
    public static final int MEASURED_MAX_FLOW = 607;
    public static final int MEASURED_MIN_FLOW = 608;
    public static final int SETPOINT_MAX_FLOW = 609;
    public static final int SETPOINT_MIN_FLOW =610;
    public static final int DEVICE_ZEROED_STATE =   611 ;
    public static final int TEMP_COMPENSATION = 612;
    public static final int BALANCING_METHOD = 613;
    public static final int SETPOINT_SINGLE_FLOW = 614;
    public static final int MEASURED_SINGLE_FLOW = 615;
    public static final int CORRECTED_K_FACTOR =   616 ;
    /**
     * The value 617 is skipped; no constant in this class uses it.
     */
    public static final int CURRENT_SENSED_AIRFLOW = 618;
    /**
     * The value 619 is skipped as well, so IDs here are not contiguous and cannot be derived by
     * counting from 600.
     */
    public static final int DAMPER_MANUAL_POSITION = 620;
    public static final int DAMPER_MANUAL_FLOW = 621;
    public static final int BALANCING_TYPE = 622;
    public static final int DAMPER_POSITION =   623 ;
    public static final int CLEAR_BALANCE = 624;
    /**
     * The value 625 is skipped between CLEAR_BALANCE and SENSED_MAX_FLOW.
     */
    public static final int SENSED_MAX_FLOW = 626;
    public static final int SENSED_MIN_FLOW = 627;
    /**
     * The value 628 is skipped between SENSED_MIN_FLOW and SENSED_SINGLE_FLOW.
     */
    public static final int SENSED_SINGLE_FLOW =   629 ;
    public static final int SETPOINT_TOLERANCE = 630;
    public static final int SYNC_DIRECTION =  631 ;
    public static final int  ZERO_PROCESS_STATUS = 632;
    public static final int SYNC_STATUS = 633;
    public static final int ACTION_ELAPSED_TIME = 634;
    // Venom balancing properties ID
    public static final int MANUFACTURER_K_FACTOR = 635; // Manufacturer supplied K factor
    public static final int K_FACTOR_OFFSET = 636; // K Factor calibration offset value
    public static final int PRESSURE_OFFSET = 637; // Pressure sensor calibration offset value
    public static final int REHEAT_OVRD = 638; // Reheat Override
    public static final int REHEAT_EFF_POS = 639; // Reheat Action
    public static final int PERIPHHEAT_OVRD = 640; // Peripheral heat override
    public static final int PERIPHHEAT_EFF_POS= 641; // Peripheral heat Action
    public static final int VAV_FAN_SPD_OVRD = 642; // VAV Fan speed override
    public static final int VAV_SYS_TYPE = 643; // VAV System Type
    
//</editor-fold>
    private BalancerObjectConstants()
    {
        // Throwing here, rather than only hiding the constructor, also stops creation through
        // reflection.
        throw new UnsupportedOperationException("");
    }
    /**
     *
     * @return balancing object ID based on firmware version
     */
    //CHECKSTYLE:OFF
    public static Map<Integer, List<Integer>> getBalancingObjectVersionMap()
    {
        // A new map and new lists are built on every call, so a caller that changes the returned
        // structure does not affect later callers.
        Map<Integer, List<Integer>> balancingObjectVersionMap = new HashMap<Integer, List<Integer>>();
        
      // The ArrayList wrapper makes the list resizable; the fixed-size list from Arrays.asList
      // would reject add and remove.
      List<Integer> deviceFirmwareVersion1StringList = new ArrayList<Integer>(Arrays.asList(DEVICE_BALANCE_STATE, 
            K_FACTOR,
            DAMPER_TYPE ,
            DAMPER_CONTROL_TYPE, 
            DRIVE_TIME,
            DUCT_AREA ,
            MEASURED_MAX_FLOW ,
            MEASURED_MIN_FLOW ,
            SETPOINT_MAX_FLOW ,
            SETPOINT_MIN_FLOW,
            DEVICE_ZEROED_STATE ,
            TEMP_COMPENSATION,
            BALANCING_METHOD ,
            SETPOINT_SINGLE_FLOW ,
            MEASURED_SINGLE_FLOW ,
            CORRECTED_K_FACTOR ,
            CURRENT_SENSED_AIRFLOW,
            DAMPER_MANUAL_POSITION ,
            DAMPER_MANUAL_FLOW,
            BALANCING_TYPE ,
            DAMPER_POSITION ,
            CLEAR_BALANCE,
            SENSED_MAX_FLOW ,
            SENSED_MIN_FLOW ,
            SENSED_SINGLE_FLOW ,
            SETPOINT_TOLERANCE ,
            SYNC_DIRECTION ,
            ZERO_PROCESS_STATUS,
            SYNC_STATUS ,
            ACTION_ELAPSED_TIME
                    ));
       // Key 1 maps to the 30 IDs from 600 to 634, excluding the five unassigned values.
       balancingObjectVersionMap.put(1, deviceFirmwareVersion1StringList);
       // Version 2 repeats all 30 version 1 IDs in the same order and appends the three
       // calibration IDs 635, 636 and 637.
       List<Integer> deviceFirmwareVersion2StringList = new ArrayList<Integer>(Arrays.asList(DEVICE_BALANCE_STATE, 
            K_FACTOR,
            DAMPER_TYPE ,
            DAMPER_CONTROL_TYPE, 
            DRIVE_TIME,
            DUCT_AREA ,
            MEASURED_MAX_FLOW ,
            MEASURED_MIN_FLOW ,
            SETPOINT_MAX_FLOW ,
            SETPOINT_MIN_FLOW,
            DEVICE_ZEROED_STATE ,
            TEMP_COMPENSATION,
            BALANCING_METHOD ,
            SETPOINT_SINGLE_FLOW ,
            MEASURED_SINGLE_FLOW ,
            CORRECTED_K_FACTOR ,
            CURRENT_SENSED_AIRFLOW,
            DAMPER_MANUAL_POSITION ,
            DAMPER_MANUAL_FLOW,
            BALANCING_TYPE ,
            DAMPER_POSITION ,
            CLEAR_BALANCE,
            SENSED_MAX_FLOW ,
            SENSED_MIN_FLOW ,
            SENSED_SINGLE_FLOW ,
            SETPOINT_TOLERANCE ,
            SYNC_DIRECTION ,
            ZERO_PROCESS_STATUS,
            SYNC_STATUS ,
            ACTION_ELAPSED_TIME,
            MANUFACTURER_K_FACTOR,
            K_FACTOR_OFFSET,
            PRESSURE_OFFSET
                    ));
       balancingObjectVersionMap.put(2, deviceFirmwareVersion2StringList);
       // Version 3 repeats the 33 version 2 IDs and appends the six override and system-type IDs
       // 638 to 643, giving 39 in total.
       List<Integer> deviceFirmwareVersion3StringList = new ArrayList<Integer>(Arrays.asList(DEVICE_BALANCE_STATE, 
            K_FACTOR,
            DAMPER_TYPE ,
            DAMPER_CONTROL_TYPE, 
            DRIVE_TIME,
            DUCT_AREA ,
            MEASURED_MAX_FLOW ,
            MEASURED_MIN_FLOW ,
            SETPOINT_MAX_FLOW ,
            SETPOINT_MIN_FLOW,
            DEVICE_ZEROED_STATE ,
            TEMP_COMPENSATION,
            BALANCING_METHOD ,
            SETPOINT_SINGLE_FLOW ,
            MEASURED_SINGLE_FLOW ,
            CORRECTED_K_FACTOR ,
            CURRENT_SENSED_AIRFLOW,
            DAMPER_MANUAL_POSITION ,
            DAMPER_MANUAL_FLOW,
            BALANCING_TYPE ,
            DAMPER_POSITION ,
            CLEAR_BALANCE,
            SENSED_MAX_FLOW ,
            SENSED_MIN_FLOW ,
            SENSED_SINGLE_FLOW ,
            SETPOINT_TOLERANCE ,
            SYNC_DIRECTION ,
            ZERO_PROCESS_STATUS,
            SYNC_STATUS ,
            ACTION_ELAPSED_TIME,
            MANUFACTURER_K_FACTOR,
            K_FACTOR_OFFSET,
            PRESSURE_OFFSET,
            REHEAT_OVRD,
            REHEAT_EFF_POS ,
            PERIPHHEAT_OVRD ,
            PERIPHHEAT_EFF_POS,
            VAV_FAN_SPD_OVRD,
            VAV_SYS_TYPE  
                    ));
       
       balancingObjectVersionMap.put(3, deviceFirmwareVersion3StringList);
       
        // Only keys 1, 2 and 3 exist, so a HashMap lookup for any other firmware version returns
        // null.
        return balancingObjectVersionMap;
    }
   //CHECKSTYLE:ON
}
