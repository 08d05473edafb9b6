/*
 * Holds the shared constants for SYLK encoding and decoding: eight integer power-usage
 * percentages, many short string keys, and several groups of numeric strings. The only use shown
 * nearby is the thirteen label keys under SLabels. ISylkConfigDecoder.decodeSelectedLabel reads
 * them and ISylkConfigEncoder.encodeSelectedLabel writes them, so those two methods stay in step
 * only while these values do. Every field is static final, and the class cannot be instantiated.
 * Matching against these keys is case-sensitive, so pairs such as Time and time are different
 * keys.
 */
package com.honeywell.irmnano.sylk;

/**
 * Constants used by irm to sylk encoding/decoding
 *
 */
public final class IRMSylkConstants
{
    /**
     * Throwing here, rather than only making the constructor private, also stops instantiation
     * through reflection. The message is empty, so a caller sees only the exception type.
     */
    private IRMSylkConstants()
    {
        throw new UnsupportedOperationException("");
    }

    // Power Usages
    public static final int ZELENY_POWER_USAGE_PERCENTAGE = 9;
    
    // Power Usages
    public static final int ZELIX_POWER_USAGE_PERCENTAGE= 5;
    
    /**
     * The TR40 and TR42 entries come in pairs split by CO2 support, and in both pairs the CO2
     * figure is the larger: 19 against 9 for TR40, and 21 against 13 for TR42. These are plain
     * ints with no shared cap, and nothing here makes them add up to 100.
     */
    public static final int TR40_NON_CO2_DEVICES_POWER_USAGE_PERCENTAGE = 9;
    
    public static final int TR40_CO2_DEVICES_POWER_USAGE_PERCENTAGE = 19;
    
    public static final int TR42_NON_CO2_DEVICES_POWER_USAGE_PERCENTAGE = 13;
    
    public static final int TR42_CO2_DEVICES_POWER_USAGE_PERCENTAGE = 21;
    
    public static final int TR71X_TR75X_DEVICES_POWER_USAGE_PERCENTAGE = 25;
    
    /**
     * At 55 this is the largest of the eight power-usage values, more than twice the TR71X/TR75X
     * value of 25.
     */
    public static final int TR120_DEVICE_POWER_USAGE_PERCENTAGE= 55;
    
    /**
     * From here the table and offset names are string keys whose value equals the field name. They
     * are labels to look things up by, not offsets or sizes themselves.
     */
    public static final String SYLK_COV_TABLE = "SYLK_COV_TABLE";
    
    
    public static final String SYLK_COV_TABLE_OFFSET = "SYLK_COV_TABLE_OFFSET";
    
    public static final String MAPPING_TABLE = "MAPPING_TABLE";
    
    
    /**
     * MAPPING_TABLE and SYLK_MAPPING_TABLE are different strings, so a lookup written with one
     * will not find an entry stored under the other.
     */
    public static final String SYLK_MAPPING_TABLE = "SYLK_MAPPING_TABLE";
    
    
    public static final String MAPPING_TABLE_OFFSET = "MAPPING_TABLE_OFFSET";
    public static final String SCHEDULE_TABLE_OFFSET = "SCHEDULE_TABLE_OFFSET";
    
    
    public static final String END_OF_LAST_TABLE_PLUS_1_OFFSET = "END_OF_LAST_TABLE_PLUS_1_OFFSET";
    
    /**
     * To Identify if its the HOST SYLK
     */
    public static final String HOST_SYLK_ADDRESS = "HOST_SYLK_ADDRESS";
    
    /**
     * Like the table keys, the value is the literal text VERSION, not a version number.
     */
    public static final String VERSION = "VERSION";
    
    // SYLK File prefix
    public static final String SYLK_FILE = "SYLK_FILE_";
    
    /**
     * SYLK Constants
     */
    public static final String MAX_SYLK_SCHEDULE_EVENTS_SUPPORTED = "MAX_SYLK_SCHEDULE_EVENTS_SUPPORTED";
    
    // SELECTED LABELS
    public static final String SYLK_SELECT_LABELS = "SLabels";
    /**
     * The thirteen label keys from SYLK_ROOM1 to SYLK_INCH are the property names that
     * encodeSelectedLabel writes and decodeSelectedLabel reads back inside the SLabels object.
     * Changing any value changes the JSON on both sides at once. JSON already written under the
     * old name would then fail to decode, because the decoder calls getAsBoolean on the missing
     * key.
     */
    public static final String SYLK_ROOM1         = "Rm1";
    public static final String SYLK_SET_POINT1    = "Sp1";
    public static final String SYLK_HUMIDITY      = "Hum";
    public static final String SYLK_OUT_SIDE      = "OutSide";
    public static final String SYLK_ROOM2         = "Rm2";
    public static final String SYLK_SET_POINT2    = "Sp2";
    public static final String SYLK_TEMP          = "Temp";
    public static final String SYLK_PERCENTAGE2   = "Pct2";
    public static final String SYLK_PPM           = "Ppm";
    public static final String SYLK_CFM           = "Cfm";
    public static final String SYLK_LS            = "Ls";
    public static final String SYLK_CM            = "Cm";
    public static final String SYLK_INCH          = "Inch";
    
    // Common Properties
    public static final String SYLK_COMMON_PROPERTY = "CmnProp";
    /**
     * Addr1 here and Addr2 in SYLK_ADDRESS2 further down are distinct keys, because the digit is
     * part of the key.
     */
    public static final String SYLK_ADDRESS             = "Addr1";
    public static final String SYLK_STATUS              = "Status";
    public static final String SYLK_TIME_FORMAT         = "TimeFt";
    public static final String SYLK_IS_CONFIG_DOWNLOAD  = "IsCfgDw";
    public static final String SYLK_POWER_CONSUMPTION   = "PwCsp";
    
   
    
    // Adv propeties
    public static final String SYLK_ADV_PROPERETY = "AdvProp";
    public static final String SYLK_IS_NAME_VIEWABLE_BY_TENANT = "IsNameVbT";
    public static final String SYLK_LANGUAGE = "Lang";
    public static final String SYLK_IS_LANGUAGE_VIEWABLE_EDITABLE = "IsLangVE";
    /**
     * SYLK_DISPLAY_UNIT (DispUt), SYLK_TEMP_UNIT (TempUT), SYLK_WIRE_SHEET_UNIT (WrSheetUt) and
     * SYLK_UNIT (Unit) are four separate keys, so picking the wrong one gives a different lookup.
     */
    public static final String SYLK_DISPLAY_UNIT = "DispUt";
    public static final String SYLK_IS_UNIT_VIEWABLE_EDITABLE = "IsUnitVE";
    
    // Home Screen Options
    public static final String SYLK_HOME_SCREEN_OPTIONS = "HScrOpts";
    public static final String SYLK_OCCUP_STATUS_ORD = "OccStOrd";

    // PWD Configuration
    public static final String SYLK_PWD_CONFIG = "PwdCfg";
    /**
     * These three password keys share their name stems with SYLK_IS_PWD_PROTECTION_ENABLED_NEW,
     * SYLK_PWD_LABEL_NEW and SYLK_PASSWORD_NEW further down, which hold 1 to 3.
     */
    public static final String SYLK_IS_PWD_PROTECTION_ENABLED = "IsPwdProtecEn";
    public static final String SYLK_PWD_LABEL = "PwdLbl";
    public static final String SYLK_PASSWORD  = "Pwd";
    
    //schedule Information
    public static final String SYLK_SCHEDULE_CONFIG = "SchCfg";
    /**
     * ParamPermiss here is a short key, while SYLK_PARAM_PERMISSIONS_ENUM further down holds a
     * longer type-style name. The two strings are not interchangeable.
     */
    public static final String SYLK_SCHEDULE_EDITABLE_FROM_ZIO = "SchEditFmZio";
    public static final String SYLK_PARAM_PERMISSIONS = "ParamPermiss";
    public static final String SYLK_SCHEDULE_TYPE = "ScheType";
    public static final String SYLK_SCHEDULE_BLOCK_LOCATION  = "SchBlkLoc";
    
    //schedule name
    public static final String SYLK_NAME ="name";
    
    // Category Config
    public static final String SYLK_CATEGORY_CONFIG   = "CatCfg";
    public static final String SYLK_RESOURCE_USAGE = "RscUsage";
    
    public static final String SYLK_RIGHT_PARAM = "RtParam";
    public static final String SYLK_MIDDLE_PARAM = "MidParam";
    public static final String SYLK_LEFT_PARAM = "LfParam";
    public static final String SYLK_NOTE = "Note";
    
    public static final String SYLK_LABEL_NAME = "LblNm";
    public static final String SYLK_OPTION_TYPE = "OptType";
    /**
     * These three keys and the left, middle and right parameter keys above share name stems with
     * SYLK_SET_AS_DEFAULT_NEW through SYLK_RIGHT_PARAM_NEW, which run from 2 to 7.
     */
    public static final String SYLK_SET_AS_DEFAULT = "SetAsDft";
    
    public static final String SYLK_HOME_SCREEN = "HmSrc";
    
    public static final String SYLK_MODEL           = "Model";
    public static final String SYLK_PARAM_LIST  = "ParamLs";
    
    // For Time
    public static final String SYLK_TIME                           = "Time";
    public static final String SYLK_TIME_EDITBLE                       = "TimeEd";
    public static final String SYLK_TIME_PARAM_PERMISON             = "TimeParamPer";
    /**
     * The value is lowercase time, so it differs from SYLK_TIME (Time) in a case-sensitive
     * comparison. The same holds for SYLK_NAME, whose value is name.
     */
    public static final String SYLK_TIME_PARAM_SLOT_NAME = "time";
    public static final String SYLK_DEVICE_NAME_IN_SYLK_TIME = "sylkDeviceName";
    
    
    public static final String SYLK_ENABLE_FD       = "EnFd";
    public static final String SYLK_ALLOW_NULL_VAL  = "AllwNullVal";
    
    // Tr7X Config 
    public static final String SYLK_TR7X_CONFIG         = "Tr7xCfg";
    public static final String SYLK_OCC_STATUS_DISPLAY  = "OccStDisp";
    public static final String SYLK_TEMP_UNIT           = "TempUT";
    public static final String SYLK_TIME_COMP           = "TimeComp";
    
    public static final String SYLK_ENUM_ENABLED = "EnumEn";
    public static final String SYLK_ENUM_DEF        = "EnumDef";
    public static final String SYLK_DEFAULT_ENUM_VAL = "DefEnumV";
    /**
     * numOfDec is one of the few keys here in lower camel case, and it must be written exactly so
     * when matching.
     */
    public static final String SYLK_NUM_OF_DEC       = "numOfDec";              

    // Status Cmd
    public static final String SYLK_INC_DEC         = "IncDec";
    public static final String SYLK_DEAFULT_VAL     = "DefVal";
    public static final String SYLK_LIMIT_CONFIG    = "LimitCfg";
    public static final String SYLK_SYS_STATUS_VALUES = "SysStVals";
    
    //SystemStatusCmd
    public static final String SYLK_OFF = "Off";
    /**
     * Off, Heat, Cool and Reheat are full words rather than abbreviations, and like every key here
     * they are matched case-sensitively.
     */
    public static final String SYLK_HEAT = "Heat";
    public static final String SYLK_COOL = "Cool";
    public static final String SYLK_REHEAT = "Reheat";
    
    // System Cmd
    public static final String SYLK_SYSTEM_CMD                  = "SysCmd";
    public static final String SYLK_DEFAULT_SYS_CMD             = "DefSysCmd";
    public static final String SYLK_SET_AS_NETWORK_POINT        = "SetAsNwP";
    public static final String SYLK_SYS_COMMAND_VALUE           = "SysCmdVal";
    
    public static final String SYLK_AUTO = "Auto";
    public static final String SYLK_EMERGENCY_HEAT = "EmerHeat";
    
    //TR4X configration
    public static final String SYLK_SELECTED_SENSOR = "SelSensor";
    public static final String SYLK_TR4X_CONFIG = "Tr4xCfg";
    public static final String SYLK_SENSOR_OFF_SET_VAL = "SensrOffsetVal";
    //occ user cmd
    public static final String SYLK_OVRD_TYPE = "OvrdType";
    public static final String SYLK_OVRD_TIME = "OvrdTime";
    public static final String SYLK_BYPASS_TIME_PARAM="ByPTimeParam";
  //For occ status 
    public static final String SYLK_OCCUPIED="Occupied";
    public static final String SYLK_UNOCCUPIED="UnOccupied";
    public static final String SYLK_STAND_BY="StandBy";
    public static final String SYLK_BY_PASS="ByPass";
    /**
     * SYLK_NULL is the four-letter string Null, not a Java null reference. Comparing it with ==
     * null, or writing it where a JSON null is expected, therefore behaves differently.
     */
    public static final String SYLK_NULL="Null";
    
    /**
     * BPI and SBI are separate strings from ByPass and StandBy above; the icon keys are not built
     * from the status names.
     */
    public static final String SYLK_BY_PASS_ICON="BPI";
    public static final String SYLK_STAND_BY_ICON="SBI";
  //For occ status enum ends
    
    //For network bypass
    public static final String SYLK_MIN_TIME_DAYS = "MinTimeDays";
    /**
     * The bypass limits come as six separate keys, a minimum and a maximum for each of days, hours
     * and minutes, rather than one combined duration key.
     */
    public static final String SYLK_MAX_TIME_DAYS = "MaxTimeDays";
    public static final String SYLK_MIN_TIME_HRS = "MinTimeHrs";
    public static final String SYLK_MAX_TIME_HRS = "MaxTimeHrs";
    public static final String SYLK_MIN_TIME_MINUTES = "MinTimeMins";
    public static final String SYLK_MAX_TIME_MINUTES = "MaxTimeMins";
  //For network bypass ends
    
    public static final String SYLK_DISPLAY_TYPE = "DispType";
    public static final String SYLK_SET_POINT_TYPE = "SpType";
    public static final String SYLK_WIRE_SHEET_UNIT = "WrSheetUt";
    //for limits
    public static final String SYLK_LOW_LIMIT = "LowLt";
    /**
     * Each limit has two keys: LowLt and HgLt, plus LowLtParam and HgLtParam for their parameter
     * forms.
     */
    public static final String SYLK_HIGH_LIMI = "HgLt";
    public static final String SYLK_LOW_LIMIT_PARAM = "LowLtParam";
    public static final String SYLK_HIGH_LIMI_PARAM = "HgLtParam";
    //FAN
    public static final String SYLK_FAN_STATES = "FanStates";
    /**
     * SYLK_HIGH and SYLK_LOW (High, Low) differ from the limit keys HgLt and LowLt above, so fan
     * states and limits never share a string.
     */
    public static final String SYLK_ON= "On";
    public static final String SYLK_HIGH= "High"; 
    public static final String SYLK_LOW= "Low";
    public static final String SYLK_MEDIUM= "Medium";
    public static final String SYLK_FAN_STATUS_VALUE="FanStVal";
    public static final String SYLK_DEFAULT_FAN_STATE="DefFnState";
    
    //for network bypass time
    public static final String SYLK_NETWORK_BY_PASS_TIME = "NwByPassTime";
    
    public static final String SYLK_OCC_VALUES = "OccVals";
    /**
     * There is one override key for each of the three occupancy states, Occupied, UnOccupied and
     * StandBy. The settings keys just below pair with the same three states.
     */
    public static final String SYLK_OVRD_OCC_STATE = "OvrdOccState";
    public static final String SYLK_OVRD_UNOCC_STATE = "OvrdUnOccState";
    public static final String SYLK_OVRD_STAND_BY_STATE = "OvrdStdbyState";
    //Occ overrides
    public static final String SYLK_OCC_OVRD_TO_STAND_BY_SETTING= "OccOvrdToStdbySetting";
    public static final String SYLK_OCC_OVRD_TO_UNOCC_SETTING= "OccOvrdToUnOccSetting";
    public static final String SYLK_OCC_OVRD_TO_OCC_SETTING= "OccOvrdToOccSetting";
    
    //Occ overrides ends
    
 // functional table
    
    public static final String SYLK_ADDRESS2 = "Addr2";
    /**
     * This group of functional-table keys mixes readable words with short forms such as SSD, SAIT
     * and SAOT, which must be matched exactly as written.
     */
    public static final String SYLK_ADDRESS_ENUM_RANGE = "AddrEnumRange";
    public static final String SYLK_POLL_INTERVAL = "PollIntrvl";
    public static final String SYLK_SEN_DELTA = "SSD";
    public static final String SYLK_CATEGORY = "Ctg";
    public static final String SYLK_HIDDEN = "Hidden";
    public static final String SYLK_PARAM_TYPE = "ParamType";
    public static final String SYLK_ADDRESS_TAG = "AddrTag";
    public static final String SYLK_ACTUATOR_INPUT_TYPE = "SAIT";
    public static final String SYLK_ACTUATOR_OUTPUT_TYPE = "SAOT";
    
    
    /**
     * Proxy file related constants
     */
    public static final String HOST_SYLK_CONFIG_FILE_SIZE = "hostSylkConfigFileSize";
    public static final String SYLK_PROXY_FILE_SIZE = "sylkProxyFileSize";
    public static final String SYLK_DETAILS = "sylkDetails";
    public static final String SYLK_PARAM_PERMISSIONS_ENUM = "BTenantReadParamPermissionsEnum";
    
    /**
     * The _NEW constants are numeric strings grouped by section, and each group restarts its
     * numbering. So 1 here, 1 for SYLK_IS_PWD_PROTECTION_ENABLED_NEW and 1 for
     * SYLK_COMMON_PROPERTY_NEW are equal strings, and a value is unique only within its own group.
     */
    public static final String SYLK_MODEL_NEW           = "1";
    public static final String SYLK_ADDRESS_NEW         = "2";
    public static final String SYLK_TIME_FORMAT_NEW     = "3";
    public static final String SYLK_IS_CONFIG_DOWNLOAD_NEW = "4";
    public static final String SYLK_POWER_CONSUMPTION_NEW  = "5";
    
    /**
     * This group starts at 2 and runs to 7, and none of its six fields is assigned the string 1.
     */
    public static final String SYLK_SET_AS_DEFAULT_NEW = "2";
    public static final String SYLK_OPTION_TYPE_NEW = "3";
    public static final String SYLK_LABEL_NAME_NEW = "4";
    public static final String SYLK_LEFT_PARAM_NEW = "5";
    public static final String SYLK_MIDDLE_PARAM_NEW = "6";
    public static final String SYLK_RIGHT_PARAM_NEW = "7";
    
    public static final String  SYLK_IS_PWD_PROTECTION_ENABLED_NEW = "1";
    public static final String SYLK_PWD_LABEL_NEW = "2";
    public static final String SYLK_PASSWORD_NEW = "3";
    
    /*****************
     * 1) OCC DISPLAY STATUS TABLE/OCC USER COMMAND
     */
    public static final String HSCOUNTER = "1";
    /**
     * The counters and the parameter and file entries that follow share one sequence: 1 to 16
     * here, 17 to 24 for the parameter counts and 25 to 30 for FILE0USED to FILE5USED. All thirty
     * values are distinct, so a new entry in this sequence would need 31 to avoid repeating one.
     */
    public static final String PARAMCOUNTER = "2";
    public static final String CATEGORYCOUNTER = "3";
    public static final String OCCOVERCOUNTER = "4";
    public static final String GROUPINTERVALCOUNTER = "5";
    public static final String GROUPTABLECOUNTER = "6";
    public static final String SENDTABLECOUNTER = "7";
    public static final String FANCOUNTER = "8";
    public static final String BYPASSTIMECOUNTER = "9";
    /**
     * From here the values have two digits, so sorting these strings as text would put 10 before
     * 2.
     */
    public static final String SYSTEMCMDCOUNTER = "10";
    public static final String TIMEFIELDCOUNTER = "11";
    public static final String OCCSTATUSCOUNTER = "12";
    public static final String SYSTEMSTATUSCOUNTER = "13";
    public static final String TIMEOFDAYCOUNTER = "14";
    public static final String VALFROMWMCOUNTER = "15";
    public static final String OCCUPANCYUSAGECOUNTER = "16";
    
    
    /*****************
     * 2) FUNCTIONAL TABLE SYLK CONSTANTS
     */
    public static final String INPARAMCOUNT = "17";
    public static final String INOUTPARAMCOUNT = "18";
    public static final String OUTPARAMCOUNT = "19";
    public static final String CONTROLLERVALUEPARAMCOUNT = "20";
    public static final String NETWORKSPPARAMCOUNT = "21";
    public static final String SENSORPARAMCOUNT = "22";
    public static final String OFFSETPARAMCOUNT = "23";
    public static final String OTHERFDCOUNT = "24";
    
    
    /**
     * FILE0USED to FILE5USED cover six files numbered from 0. The file number is the value minus
     * 25; for example, FILE3USED is 28.
     */
    public static final String FILE0USED = "25";
    public static final String FILE1USED = "26";
    public static final String FILE2USED = "27";
    public static final String FILE3USED = "28";
    public static final String FILE4USED = "29";
    public static final String FILE5USED = "30";
    
    /**
     * The schedule group (1 to 4), the time group (1 to 3) and the section group below (1 to 7)
     * each restart at 1, so they overlap one another and the groups above.
     */
    public static final String SYLK_SCHEDULE_EDITABLE_FROM_ZIO_NEW = "1";
    public static final String SYLK_PARAM_PERMISSIONS_NEW = "2"; 
    public static final String SYLK_SCHEDULE_TYPE_NEW = "3"; 
    public static final String SYLK_SCHEDULE_BLOCK_LOCATION_NEW = "4";
    
    public static final String SYLK_TIME_EDITBLE_NEW = "1";
    public static final String SYLK_TIME_PARAM_PERMISON_NEW = "2";
    public static final String SYLK_DEVICE_NAME_IN_SYLK_TIME_NEW = "3" ;

    /**
     * These seven values share name stems with the section keys CmnProp, HmSrc, PwdCfg, RscUsage,
     * CatCfg, SchCfg and Time, in that order from 1 to 7.
     */
    public static final String SYLK_COMMON_PROPERTY_NEW = "1";
    public static final String SYLK_HOME_SCREEN_NEW = "2";
    public static final String SYLK_PWD_CONFIG_NEW = "3";
    public static final String SYLK_RESOURCE_USAGE_NEW = "4";
    public static final String SYLK_CATEGORY_CONFIG_NEW = "5";
    public static final String SYLK_SCHEDULE_CONFIG_NEW = "6";
    public static final String SYLK_TIME_NEW = "7";
    
    /**
     * The TR50 settings are numbered 1 to 14 and overlap the counter sequence above, so
     * TR50_LED_COLOR_MODE and HSCOUNTER are both 1.
     */
    public static final String TR50_LED_COLOR_MODE = "1";
    public static final String TR50_LED_BRIGHTNESS = "2";
    public static final String TR50_OUT_OF_RANGE = "3";
    public static final String TR50_DISPLAY_CYCLE = "4";
    public static final String TR50_SCHEDULE_ON = "5";
    public static final String TR50_TURN_OFF_TIME = "6";
    public static final String TR50_DIM_TIME = "7";
    public static final String TR50_PARAMETER_SWITCH = "8";
    public static final String TR50_AIR_SCORE_ENBL = "9";
    public static final String TR50_TEMP_ENBL = "10";
    public static final String TR50_HUMIDITY_ENBL = "11";
    public static final String TR50_CO2_ENBL = "12";
    public static final String TR50_TVOC_ENBL = "13";
    public static final String TR50_PM25_ENBL = "14";
    
    public static final String SYLK_TR5X_TEMP_CONFIG = "Tr5xTempCfg";
    public static final String SYLK_TR5X_CO2_CONFIG = "Tr5xCo2Cfg";
    public static final String SYLK_TR5X_HUM_CONFIG = "Tr5xHumCfg";
    public static final String SYLK_UNIT       = "Unit";
    /**
     * The alarm keys use the short Alrm spelling, while their parameter forms from
     * ALARM_LOW_LMT_SYLK_PARAM onward spell out Alarm and Limit. Each such pair is two different
     * strings.
     */
    public static final String ALARM_LMT_ENABLE = "AlrmLmtEn";
    public static final String ALARM_LOW_LMT = "AlrmLowLmt";
    public static final String ALARM_HIGH_LMT = "AlrmHighLmt";
    public static final String ALARM_HIGH_HIGH_LMT = "AlrmHighHighLmt";
    public static final String ALARM_DEADBAND = "AlrmDeadBand";
    public static final String ALARM_TIME_DELAY = "AlrmTimeDelay";
    /**
     * SENSOR_OFFSET (SensorOffset) is a different key from SYLK_SENSOR_OFF_SET_VAL
     * (SensrOffsetVal) in the TR4X group.
     */
    public static final String SENSOR_OFFSET = "SensorOffset";
    
    public static final String ALARM_LOW_LMT_SYLK_PARAM      = "AlarmLowLimitParam";
    public static final String ALARM_HIGH_LMT_SYLK_PARAM     = "AlarmHighLimitParam";
    public static final String ALARM_HIGH_HIGH_LMT_SYLK_PARAM      = "AlarmHighHighLimitParam";
    public static final String ALARM_DEADBAND_SYLK_PARAM = "AlarmDeadbandParam";
    public static final String ALARM_TIME_DELAY_SYLK_PARAM = "AlarmTimeDelayParam";
    public static final String SENSOR_OFFSET_SYLK_PARAM = "SensorOffsetParam";

    /**
     * Each score key has a Param counterpart formed by appending Param, for example UnhealthyScore
     * and UnhealthyScoreParam.
     */
    public static final String UNHEALTHY_SCORE = "UnhealthyScore";
    public static final String MODERATE_SCORE = "ModerateScore";
    
    public static final String UNHEALTHY_SCORE_SYLK_PARAM      = "UnhealthyScoreParam";
    public static final String MODERATE_SCORE_SYLK_PARAM     = "ModerateScoreParam";
    
    
    
    public static final String TR50_TVOC_CONFIG ="Tr50Tvoc";
    public static final String TR50_PM25_CONFIG ="Tr50Pm25";
    public static final String TR50_COMMON_PM_CONFIG ="Tr50CommonPm";
    public static final String TR50_AQI_CONFIG ="Tr50Aqi";
    
    public static final String SYLK_TVOC_UNIT ="TvocUnit";
    
    /**
     * CommonProp is a TR50 key and differs from SYLK_COMMON_PROPERTY (CmnProp); the two are not
     * aliases.
     */
    public static final String TR50_COMMON_PROP = "CommonProp";
    public static final String TR50_DISPLAY_PROP = "DisplayProp";
    
    /**
     * Lookups match the value AlarmDimBrightness, so searching stored data by the constant's name
     * will not find it.
     */
    public static final String TR50_LED_DIM_BRIGHTNESS = "AlarmDimBrightness";
    public static final String TR50_LED_RING_ENABLE = "LedRingEnable";
    public static final String TR50_LED_LCD_ENABLE = "LedLcdEnable";
    public static final String TR50_ALARM_INDICATOR_ENABLE = "AlarmIndicatorEn";
    public static final String TR50_LCD_BCKLIT_BRIGHTNESS = "LcdBcklitBrightness";
    public static final String TR50_LCD_DIM_BRIGHTNESS = "LcdDimBrightness";
    
    public static final String SYLK_PARAMETER = "SylkParam";
}
