/*
 * Converts hardware function block kinds between three encodings: device function block ids,
 * breadcrumb numbers in a NanoOrd, and short display labels. fromFunctionBlockId and
 * getFunctionBlockId handle ids. Most kinds use their ordinal plus 255, but a fixed table covers
 * the sensor, BI, UIO, CO, actuator-position and notification-class kinds. fromNanoOrd sorts a
 * two-level ord's last breadcrumb into ranges that start at the BREADCRUMB_* constants, and
 * getBreadcrumbStart reports where a kind's range begins. getText and fromText map kinds to and
 * from labels, and HardwareConfiguration uses fromNanoOrd and getText to count and label
 * terminals. NONE is what every converter returns for input it does not recognise.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.protocol.NanoOrd;

public enum HardwareFunctionBlock
{
    /**
     * Declaration order matters: kinds without an explicit id use ordinal + FB_ID_OFFSET, so NONE
     * is 255, ID_TERMINAL_UI (ordinal 2) is 257 and ID_TERMINAL_SSR (ordinal 20) is 275. Inserting
     * or reordering constants changes those ids.
     */
    NONE,
    ID_TERMINAL_SERVICE_PIN,
    ID_TERMINAL_UI,
    ID_TERMINAL_BO,
    ID_TERMINAL_AO,
    ID_NOTIFICATION_CLASS,
    ID_TERMINAL_RO,
    ID_TERMINAL_TO,
    ID_TERMINAL_FLOW_SENSOR,
    ID_TERMINAL_ACTUATOR_POS,
    ID_TERMINAL_AC,
    ID_TERMINAL_UIO,
    ID_TERMINAL_BI,
    ID_TERMINAL_CO,
    ID_TERMINAL_TEMPERATURE_SENSOR,
    ID_TERMINAL_HUMIDITY_SENSOR,
    ID_TERMINAL_PROXIMITY_SENSOR,
    ID_TERMINAL_LIGHT_SENSOR,
    ID_TERMINAL_VOC_SENSOR,
    ID_TERMINAL_CO2_SENSOR,
    ID_TERMINAL_SSR;

    /**
     * Each constant starts a half-open breadcrumb range that ends at the next-higher start. The
     * ranges are ordered by value, not by declaration, so CO (1100) follows ACTUATOR_POS (1024)
     * and CO ends at BREADCRUMB_MAX (1228).
     */
    private static final int BREADCRUMB_SERVICE_PIN_START = 128;
    private static final int BREADCRUMB_BI_START = 129;
    private static final int BREADCRUMB_BO_START = 256;
    private static final int BREADCRUMB_UI_START = 384;
    private static final int BREADCRUMB_AO_START = 512;
    private static final int BREADCRUMB_CO_START = 1100;
    private static final int BREADCRUMB_FLOW_SENSOR_START = 640;
    /**
     * Flow, temperature, humidity, proximity, light and VOC sensors each cover a single
     * breadcrumb, 640 to 645, while CO2 covers 646 to 767.
     */
    private static final int BREADCRUMB_TEMPERATURE_SENSOR_START = 641;
    private static final int BREADCRUMB_HUMIDITY_SENSOR_START = 642;
    private static final int BREADCRUMB_PROXIMITY_SENSOR_START = 643;
    private static final int BREADCRUMB_LIGHT_SENSOR_START = 644;
    private static final int BREADCRUMB_VOC_SENSOR_START = 645;
    private static final int BREADCRUMB_CO2_SENSOR_START = 646;
    private static final int BREADCRUMB_NC_START = 768;
    private static final int BREADCRUMB_UIO_START = 800;
    private static final int BREADCRUMB_ACTUATOR_POS_START = 1024;
    private static final int BREADCRUMB_MAX = 1228;
    /**
     * Added to an ordinal to form a function block id, and subtracted from an id to recover the
     * ordinal.
     */
    private static final int FB_ID_OFFSET = 255;

    /**
     * Label for NONE and ID_NOTIFICATION_CLASS; fromText maps it back to NONE.
     */
    private static final String INVALID_TEXT = "?";
    public static final String TERMINAL_SERVICE_PIN_TEXT = "Service Pin";
    public static final String TERMINAL_IO_TEXT          = "IO";
    public static final String TERMINAL_UI_TEXT          = "UI";
    public static final String TERMINAL_BO_TEXT          = "BO";
    public static final String TERMINAL_RO_TEXT          = "RO";
    public static final String TERMINAL_TO_TEXT          = "TO";
    public static final String TERMINAL_AO_TEXT          = "AO";
    public static final String TERMINAL_SSR_TEXT         = "SSR";
    public static final String TERMINAL_CO_TEXT         = "CO";
    public static final String SYLK_WM_TR42_TEXT        = "Sylk-WM";
    public static final String TERMINAL_AC_TEXT         = "AC";
    public static final String TERMINAL_UIO_TEXT        = "UIO";
    public static final String TERMINAL_BI_TEXT         = "BI";
    public static final String TERMINAL_FLOW_SENSOR_TEXT = "Flow Sensor";
    public static final String TERMINAL_ACTUATOR_POS_TEXT = "ActuatorPositionFeedback";
    public static final String TERMINAL_TEMPERATURE_SENSOR_TEXT = "Temperature Sensor";
    public static final String TERMINAL_HUMIDITY_SENSOR_TEXT = "Humidity Sensor";
    public static final String TERMINAL_PROXIMITY_SENSOR_TEXT = "Proximity Sensor";
    public static final String TERMINAL_LIGHT_SENSOR_TEXT = "Light Sensor";
    public static final String TERMINAL_VOC_SENSOR_TEXT = "VOC Sensor";
    public static final String TERMINAL_CO2_SENSOR_TEXT = "CO2 Sensor";
    public static final String TERMINAL_LEDOutput_TEXT = "LEDOutput";


    /**
     * Generates the HardwareFunctionBlock based on the function block id
     *
     * @param fbId function block id in the device
     * @return an element of the enum
     */
    public static HardwareFunctionBlock fromFunctionBlockId(int fbId)
    {
        // Only used in the default branch. For example, fbId 258 gives ordinal 3, ID_TERMINAL_BO;
        // fbId 276 gives ordinal 21, which is not below the 21 constants, so the result is NONE.
        int ordinal = fbId - FB_ID_OFFSET;
        // The explicit cases are exactly the ids getFunctionBlockId hard-codes, so
        // fromFunctionBlockId(k.getFunctionBlockId()) returns k for every constant, including NONE
        // via 255 and ordinal 0.
        switch (fbId)
        {
            case 251: return ID_TERMINAL_CO;
            case 252: return ID_TERMINAL_BI;
            case 253: return ID_TERMINAL_UIO;
            case 272: return ID_NOTIFICATION_CLASS;
            case 199: return ID_TERMINAL_ACTUATOR_POS;
            case 200: return ID_TERMINAL_FLOW_SENSOR;
            case 201: return ID_TERMINAL_TEMPERATURE_SENSOR;
            case 202: return ID_TERMINAL_HUMIDITY_SENSOR;
            case 203: return ID_TERMINAL_PROXIMITY_SENSOR;
            case 204: return ID_TERMINAL_LIGHT_SENSOR;
            case 205: return ID_TERMINAL_VOC_SENSOR;
            case 206: return ID_TERMINAL_CO2_SENSOR;
            default:
            {
                // Ordinal 0 (NONE) and out-of-range ids give NONE. By this formula fbId 260 also
                // gives ID_NOTIFICATION_CLASS, whose own id 272 is matched above.
                return ordinal >= 1 && ordinal < HardwareFunctionBlock.values().length ? HardwareFunctionBlock.values()[ordinal] : NONE;
            }
        }
    }

    /**
     * Exposes the notification-class range start, which is otherwise private.
     */
    public static int getBreadcrumbNcStart()
    {
        return BREADCRUMB_NC_START;
    }

    /**
     * Exposes the UIO range start, which is otherwise private.
     */
    public static int getBreadcrumbUioStart()
    {
        return BREADCRUMB_UIO_START;
    }

    /**
     * Classifies only ords with exactly two breadcrumbs whose first breadcrumb names the
     * TERMINALS, WALL_MODULE or RS485_BUS folder; null, other sizes and other folders give NONE.
     */
    static HardwareFunctionBlock fromNanoOrd(NanoOrd ord)
    {
        if (ord == null)
            return NONE;
        if (ord.getSize() == 2)
        {
            NanoFolderType folderType = NanoFolderType.fromBreadCrumb(ord.getBreadCrumbAt(0));
            switch (folderType)
            {
                case TERMINALS:
                case WALL_MODULE:
                case RS485_BUS:
                {
                    // The tests below run in ascending threshold order, so the first start that
                    // the crumb falls below picks the kind. For example, crumb 300 is at least 256
                    // and below 384, giving ID_TERMINAL_BO, and crumb 780 falls in 768 to 799,
                    // giving ID_NOTIFICATION_CLASS.
                    int crumb = ord.getLastBreadCrumb();
                    if (crumb < BREADCRUMB_SERVICE_PIN_START)
                    {
                        return NONE;
                    }
                    else if (crumb < BREADCRUMB_BI_START)
                    {
                        // Only crumb 128 reaches this branch, because BI starts at 129.
                        return ID_TERMINAL_SERVICE_PIN;
                    }
                    else if (crumb < BREADCRUMB_BO_START)
                    {
                        return ID_TERMINAL_BI;
                    }
                    else if (crumb < BREADCRUMB_UI_START)
                    {
                        return ID_TERMINAL_BO;
                    }
                    else if (crumb < BREADCRUMB_AO_START)
                    {
                        return ID_TERMINAL_UI;
                    }
                    else if (crumb < BREADCRUMB_FLOW_SENSOR_START)
                    {
                        return ID_TERMINAL_AO;
                    }
                    else if (crumb < BREADCRUMB_TEMPERATURE_SENSOR_START)
                    {
                        return ID_TERMINAL_FLOW_SENSOR;
                    }
                    else if (crumb < BREADCRUMB_HUMIDITY_SENSOR_START)
                    {
                        return ID_TERMINAL_TEMPERATURE_SENSOR;
                    }
                    else if (crumb < BREADCRUMB_PROXIMITY_SENSOR_START)
                    {
                        return ID_TERMINAL_HUMIDITY_SENSOR;
                    }
                    else if (crumb < BREADCRUMB_LIGHT_SENSOR_START)
                    {
                        return ID_TERMINAL_PROXIMITY_SENSOR;
                    }
                    else if (crumb < BREADCRUMB_VOC_SENSOR_START)
                    {
                        return ID_TERMINAL_LIGHT_SENSOR;
                    }
                    else if (crumb < BREADCRUMB_CO2_SENSOR_START)
                    {
                        return ID_TERMINAL_VOC_SENSOR;
                    }
                    else if (crumb < BREADCRUMB_NC_START)
                    {
                        // Covers 646 to 767, the gap up to the notification-class start.
                        return ID_TERMINAL_CO2_SENSOR;
                    }
                    else if (crumb < BREADCRUMB_UIO_START)
                    {
                        return ID_NOTIFICATION_CLASS;
                    }
                    else if (crumb < BREADCRUMB_ACTUATOR_POS_START)
                    {
                        return ID_TERMINAL_UIO;
                    }
                    else if (crumb < BREADCRUMB_CO_START)
                    {
                        return ID_TERMINAL_ACTUATOR_POS;
                    }
                    else if (crumb < BREADCRUMB_MAX)
                    {
                        // Covers 1100 to 1227; 1228 and above fall through to NONE.
                        return ID_TERMINAL_CO;
                    }
                    else
                    {
                        return NONE;
                    }
                    }
                default:
                    return NONE;
            }
        }
        else
        {
            return NONE;
        }
    }

    /**
     * Hard-coded ids for the kinds whose ids are not ordinal-based; every other kind uses ordinal
     * + FB_ID_OFFSET, e.g. ID_TERMINAL_RO (ordinal 6) gives 261.
     */
    public int getFunctionBlockId()
    {
        switch (this)
        {
            case ID_NOTIFICATION_CLASS: return 272;
            case ID_TERMINAL_UIO: return 253;
            case ID_TERMINAL_BI: return 252;
            case ID_TERMINAL_CO : return 251;
            case ID_TERMINAL_FLOW_SENSOR : return 200;
            case ID_TERMINAL_ACTUATOR_POS :  return 199;
            case ID_TERMINAL_TEMPERATURE_SENSOR : return 201;
            case ID_TERMINAL_HUMIDITY_SENSOR  : return 202;
            case ID_TERMINAL_PROXIMITY_SENSOR  : return 203;
            case ID_TERMINAL_LIGHT_SENSOR  : return 204;
            case ID_TERMINAL_VOC_SENSOR   : return 205;
            case ID_TERMINAL_CO2_SENSOR    : return 206;
            default: return this.ordinal() + FB_ID_OFFSET;
        }
    }



    /**
     * Returns the lowest breadcrumb that fromNanoOrd maps to this kind. NONE, RO, TO, AC and SSR
     * have no range here and get 0.
     */
    public int getBreadcrumbStart()
    {
        int startBreadcrumb = 0;
        switch (this)
        {
            case ID_NOTIFICATION_CLASS : startBreadcrumb = BREADCRUMB_NC_START; break;
            case ID_TERMINAL_UIO : startBreadcrumb = BREADCRUMB_UIO_START; break;
            case ID_TERMINAL_BI : startBreadcrumb = BREADCRUMB_BI_START; break;
            case ID_TERMINAL_CO : startBreadcrumb = BREADCRUMB_CO_START; break;
            case ID_TERMINAL_FLOW_SENSOR : startBreadcrumb = BREADCRUMB_FLOW_SENSOR_START; break;
            case ID_TERMINAL_ACTUATOR_POS       : startBreadcrumb = BREADCRUMB_ACTUATOR_POS_START; break;
            case ID_TERMINAL_TEMPERATURE_SENSOR : startBreadcrumb = BREADCRUMB_TEMPERATURE_SENSOR_START; break;
            case ID_TERMINAL_HUMIDITY_SENSOR    : startBreadcrumb = BREADCRUMB_HUMIDITY_SENSOR_START; break;
            case ID_TERMINAL_PROXIMITY_SENSOR   : startBreadcrumb = BREADCRUMB_PROXIMITY_SENSOR_START; break;
            case ID_TERMINAL_LIGHT_SENSOR       : startBreadcrumb = BREADCRUMB_LIGHT_SENSOR_START; break;
            case ID_TERMINAL_VOC_SENSOR         : startBreadcrumb = BREADCRUMB_VOC_SENSOR_START; break;
            case ID_TERMINAL_CO2_SENSOR         : startBreadcrumb = BREADCRUMB_CO2_SENSOR_START; break;
            case ID_TERMINAL_SERVICE_PIN: startBreadcrumb = BREADCRUMB_SERVICE_PIN_START; break;
            case ID_TERMINAL_UI: startBreadcrumb = BREADCRUMB_UI_START; break;
            case ID_TERMINAL_BO: startBreadcrumb = BREADCRUMB_BO_START; break;
            case ID_TERMINAL_AO: startBreadcrumb = BREADCRUMB_AO_START; break;
        }
        return startBreadcrumb;
    }

    /**
     * ID_NOTIFICATION_CLASS and NONE both yield "?". If HardwareConfiguration counted two crumbs
     * in 768 to 799, its text would therefore contain "2*?".
     */
    public String getText()
    {
        switch (this)
        {
            case ID_NOTIFICATION_CLASS        : return INVALID_TEXT;
            case ID_TERMINAL_UIO : return TERMINAL_UIO_TEXT;
            case ID_TERMINAL_BI : return TERMINAL_BI_TEXT;
            case ID_TERMINAL_CO : return TERMINAL_CO_TEXT;
            case ID_TERMINAL_FLOW_SENSOR : return TERMINAL_FLOW_SENSOR_TEXT;
            case ID_TERMINAL_ACTUATOR_POS       : return TERMINAL_ACTUATOR_POS_TEXT;
            case ID_TERMINAL_TEMPERATURE_SENSOR : return TERMINAL_TEMPERATURE_SENSOR_TEXT;
            case ID_TERMINAL_HUMIDITY_SENSOR    : return TERMINAL_HUMIDITY_SENSOR_TEXT;
            case ID_TERMINAL_PROXIMITY_SENSOR   : return TERMINAL_PROXIMITY_SENSOR_TEXT;
            case ID_TERMINAL_LIGHT_SENSOR       : return TERMINAL_LIGHT_SENSOR_TEXT;
            case ID_TERMINAL_VOC_SENSOR         : return TERMINAL_VOC_SENSOR_TEXT;
            case ID_TERMINAL_CO2_SENSOR         : return TERMINAL_CO2_SENSOR_TEXT;
            case ID_TERMINAL_SERVICE_PIN: return TERMINAL_SERVICE_PIN_TEXT;
            case ID_TERMINAL_UI: return TERMINAL_UI_TEXT;
            case ID_TERMINAL_BO: return TERMINAL_BO_TEXT;
            case ID_TERMINAL_AO: return TERMINAL_AO_TEXT;
            case ID_TERMINAL_TO: return TERMINAL_TO_TEXT;
            case ID_TERMINAL_RO: return TERMINAL_RO_TEXT;
            case ID_TERMINAL_AC: return TERMINAL_AC_TEXT;
            case ID_TERMINAL_SSR: return TERMINAL_SSR_TEXT;
            default: return INVALID_TEXT;
        }
    }

    /**
     * Matching is exact and case-sensitive, and a null argument makes the string switch throw
     * NullPointerException. For every kind except NONE and ID_NOTIFICATION_CLASS,
     * fromText(getText()) returns that kind. Labels that getText never produces, such as
     * TERMINAL_IO_TEXT, give NONE.
     */
    public static HardwareFunctionBlock fromText(String termText)
    {
        switch (termText)
        {
            case TERMINAL_UIO_TEXT        : return ID_TERMINAL_UIO;
            case TERMINAL_BI_TEXT        : return ID_TERMINAL_BI;
            case TERMINAL_CO_TEXT        : return ID_TERMINAL_CO;
            case TERMINAL_FLOW_SENSOR_TEXT       : return ID_TERMINAL_FLOW_SENSOR;
            case TERMINAL_ACTUATOR_POS_TEXT      : return ID_TERMINAL_ACTUATOR_POS;
            case TERMINAL_TEMPERATURE_SENSOR_TEXT  : return ID_TERMINAL_TEMPERATURE_SENSOR;
            case TERMINAL_HUMIDITY_SENSOR_TEXT  : return ID_TERMINAL_HUMIDITY_SENSOR;
            case TERMINAL_PROXIMITY_SENSOR_TEXT : return ID_TERMINAL_PROXIMITY_SENSOR;
            case TERMINAL_LIGHT_SENSOR_TEXT        : return ID_TERMINAL_LIGHT_SENSOR;
            case TERMINAL_VOC_SENSOR_TEXT  : return ID_TERMINAL_VOC_SENSOR;
            case TERMINAL_CO2_SENSOR_TEXT        : return ID_TERMINAL_CO2_SENSOR;
            case TERMINAL_SERVICE_PIN_TEXT : return ID_TERMINAL_SERVICE_PIN;
            case TERMINAL_UI_TEXT: return ID_TERMINAL_UI;
            case TERMINAL_BO_TEXT: return ID_TERMINAL_BO;
            case TERMINAL_AO_TEXT: return ID_TERMINAL_AO;
            case TERMINAL_TO_TEXT: return ID_TERMINAL_TO;
            case TERMINAL_RO_TEXT: return ID_TERMINAL_RO;
            case TERMINAL_AC_TEXT: return ID_TERMINAL_AC;
            case TERMINAL_SSR_TEXT: return ID_TERMINAL_SSR;
            default: return NONE;
        }
    }
}
