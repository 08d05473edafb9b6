package com.honeywell.irmnano.modelfeature;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "measurementType",ordinal = BModelFeaturesEnum.MEASUREMENT_TYPE),
                @Range(value = "modbusRate",ordinal = BModelFeaturesEnum.MODBUS_RATE),
                @Range(value = "modbusParity",ordinal = BModelFeaturesEnum.MODBUS_PARITY),
                @Range(value = "modbusStopBits",ordinal = BModelFeaturesEnum.MODBUS_STOP_BITS),
                @Range(value = "customSensor",ordinal = BModelFeaturesEnum.CUSTOM_SENSOR),
                @Range(value = "dayLightSavings",ordinal = BModelFeaturesEnum.DAY_LIGHT_SAVINGS),
                @Range(value = "appDetailsConfig",ordinal = BModelFeaturesEnum.APP_DETAILS_CONFIG),
                @Range(value = "failDetectConfig",ordinal = BModelFeaturesEnum.FAIL_DETECT_CONFIG),
                @Range(value = "sylkProxyFileUpload",ordinal = BModelFeaturesEnum.SYLK_PROXY_FILE_UPLOAD),
                @Range(value = "applicationFullTeach",ordinal = BModelFeaturesEnum.APPLICATION_FULL_TEACH),
                @Range(value = "stateTextConfig",ordinal = BModelFeaturesEnum.STATE_TEXT_CONFIG),
                @Range(value = "configData",ordinal = BModelFeaturesEnum.CONFIG_DATA),
                @Range(value = "passwordStatus",ordinal = BModelFeaturesEnum.PASSWORD_STATUS),
                @Range(value = "descriptionSupport",ordinal = BModelFeaturesEnum.DESCRIPTION_SUPPORT),
                @Range(value = "lightAMotionSensorEnum5",ordinal = BModelFeaturesEnum.LIGHT_AMOTION_SENSOR_ENUM_5),
                @Range(value = "configureBOCharacteristics",ordinal = BModelFeaturesEnum.CONFIGURE_BOCHARACTERISTICS),
                @Range(value = "lightA",ordinal = BModelFeaturesEnum.LIGHT_A),
                @Range(value = "blindA",ordinal = BModelFeaturesEnum.BLIND_A),
                @Range(value = "currentDateTime",ordinal = BModelFeaturesEnum.CURRENT_DATE_TIME),
                @Range(value = "dateAndTimeOperation",ordinal = BModelFeaturesEnum.DATE_AND_TIME_OPERATION),
                @Range(value = "applicationVersionAndName",ordinal = BModelFeaturesEnum.APPLICATION_VERSION_AND_NAME),
                @Range(value = "modbusUserDefinedPollRate",ordinal = BModelFeaturesEnum.MODBUS_USER_DEFINED_POLL_RATE),
                @Range(value = "floatingFbParamsOperationPosfeedbackSynchDirchangeruntime",ordinal = BModelFeaturesEnum.FLOATING_FB_PARAMS_OPERATION_POSFEEDBACK_SYNCH_DIRCHANGERUNTIME),
                @Range(value = "airFlowUnitType",ordinal = BModelFeaturesEnum.AIR_FLOW_UNIT_TYPE),
                @Range(value = "networkTimeServer",ordinal = BModelFeaturesEnum.NETWORK_TIME_SERVER),
                @Range(value = "rstpConfiguration",ordinal = BModelFeaturesEnum.RSTP_CONFIGURATION),
                @Range(value = "disableAutomac",ordinal = BModelFeaturesEnum.DISABLE_AUTOMAC),
                @Range(value = "minMaxMac",ordinal = BModelFeaturesEnum.MIN_MAX_MAC),
                @Range(value = "wifiConfiguration",ordinal = BModelFeaturesEnum.WIFI_CONFIGURATION),
                @Range(value = "ethernetConfiguration",ordinal = BModelFeaturesEnum.ETHERNET_CONFIGURATION),
                @Range(value = "bleConfiguration",ordinal = BModelFeaturesEnum.BLE_CONFIGURATION),
                @Range(value = "bacnetFailDetectValues",ordinal = BModelFeaturesEnum.BACNET_FAIL_DETECT_VALUES),
                @Range(value = "savePermOutSaved",ordinal = BModelFeaturesEnum.SAVE_PERM_OUT_SAVED),
                @Range(value ="globalBalancingObjectMapping" ,ordinal = BModelFeaturesEnum.GLOBAL_BALANCING_OBJECT_MAPPING),
                @Range(value ="applicationFileCompression" ,ordinal = BModelFeaturesEnum.APPLICATION_FILE_COMPRESSION),
                @Range(value ="fullTeachCompletionNotification" ,ordinal = BModelFeaturesEnum.FULL_TEACH_COMPLETION_NOTIFICATION),
                @Range(value ="applicationFileEncryption" ,ordinal = BModelFeaturesEnum.APPLICATION_FILE_ENCRYPTION),
                @Range(value ="outSaveConfigurationSupport" ,ordinal = BModelFeaturesEnum.OUT_SAVE_CONFIGURATION_SUPPORT),
                @Range(value ="newBalancingObjectProperties" ,ordinal = BModelFeaturesEnum.NEW_BALANCING_OBJECT_PROPERTIES),
                @Range(value ="toolsMetaData" ,ordinal = BModelFeaturesEnum.TOOLS_META_DATA),
                @Range(value ="actuatorPositionFb" ,ordinal = BModelFeaturesEnum.ACTUATOR_POSITION_FB),
                @Range(value ="configureFlowSensor" ,ordinal = BModelFeaturesEnum.CONFIGURE_FLOW_SENSOR),
                @Range(value ="BacnetWritableObjects" ,ordinal = BModelFeaturesEnum.BACNET_WRITABLE_OBJECTS),
                @Range(value ="ioOffsetSupport" ,ordinal = BModelFeaturesEnum.IO_OFFSET_SUPPORT),
                @Range(value ="wifiCertificateSupport" ,ordinal = BModelFeaturesEnum.WIFI_CERTIFICATE_SUPPORT),
                @Range(value ="peripheralFwDownload" ,ordinal = BModelFeaturesEnum.PERIPHERAL_FW_DOWNLOAD),
                @Range(value ="diffPressusreOverride" ,ordinal = BModelFeaturesEnum.DIFF_PRESSUSRE_OVERRIDE),
                @Range(value ="resetOverrideNanocmd" ,ordinal = BModelFeaturesEnum.RESET_OVERRIDE_NANOCMD),
                @Range(value ="deviceConfigDataSupport" ,ordinal = BModelFeaturesEnum.DEVICE_CONFIG_DATA_SUPPORT),
                @Range(value ="modbusEnhancements" ,ordinal = BModelFeaturesEnum.MODBUS_ENHANCEMENTS),
                @Range(value ="triggerWriting" ,ordinal = BModelFeaturesEnum.TRIGGER_WRITING),
                @Range(value ="modbusPingFeature" ,ordinal = BModelFeaturesEnum.MODBUS_PING_FEATURE),
                @Range(value ="deflaterCompression" ,ordinal = BModelFeaturesEnum.DEFLATER_COMPRESSION),
                @Range(value ="parameterPassThruSupport" ,ordinal = BModelFeaturesEnum.PARAMETER_PASS_THRU_SUPPORT),
                @Range(value ="udpPortAndSyslogServerConfig" ,ordinal = BModelFeaturesEnum.UDP_PORT_AND_SYSLOG_SERVER_CONFIG),
				@Range(value ="retryTimeout" ,ordinal = BModelFeaturesEnum.RETRY_TIMEOUT)
        }
        ,
        defaultValue = "measurementType"
)
public final class BModelFeaturesEnum extends BFrozenEnum {
    public static final int MEASUREMENT_TYPE = 0;
    public static final int MODBUS_RATE = 1;
    public static final int MODBUS_PARITY = 2;
    public static final int MODBUS_STOP_BITS = 3;
    public static final int CUSTOM_SENSOR = 4;
    public static final int DAY_LIGHT_SAVINGS = 5;
    public static final int APP_DETAILS_CONFIG = 6;
    public static final int FAIL_DETECT_CONFIG = 7;
    public static final int SYLK_PROXY_FILE_UPLOAD = 8;
    public static final int APPLICATION_FULL_TEACH = 9;
    public static final int STATE_TEXT_CONFIG = 10;
    public static final int CONFIG_DATA = 11;
    public static final int PASSWORD_STATUS = 12;
    public static final int DESCRIPTION_SUPPORT = 13;
    public static final int LIGHT_AMOTION_SENSOR_ENUM_5 = 14;
    public static final int CONFIGURE_BOCHARACTERISTICS = 15;
    public static final int LIGHT_A = 16;
    public static final int BLIND_A = 17;
    public static final int CURRENT_DATE_TIME = 18;
    public static final int DATE_AND_TIME_OPERATION = 19;
    public static final int APPLICATION_VERSION_AND_NAME = 20;
    public static final int MODBUS_USER_DEFINED_POLL_RATE = 21;
    public static final int FLOATING_FB_PARAMS_OPERATION_POSFEEDBACK_SYNCH_DIRCHANGERUNTIME = 22;
    public static final int AIR_FLOW_UNIT_TYPE = 23;
    public static final int NETWORK_TIME_SERVER = 24;
    public static final int RSTP_CONFIGURATION = 25;
    public static final int DISABLE_AUTOMAC = 26;
    public static final int MIN_MAX_MAC = 27;
    public static final int WIFI_CONFIGURATION = 28;
    public static final int ETHERNET_CONFIGURATION = 29;
    public static final int BLE_CONFIGURATION = 30;
    public static final int BACNET_FAIL_DETECT_VALUES = 31;
    public static final int SAVE_PERM_OUT_SAVED =32 ;
    public static final int GLOBAL_BALANCING_OBJECT_MAPPING =33 ;
    public static final int APPLICATION_FILE_COMPRESSION =34 ;
    public static final int FULL_TEACH_COMPLETION_NOTIFICATION =35 ;
    public static final int APPLICATION_FILE_ENCRYPTION =36 ;
    public static final int OUT_SAVE_CONFIGURATION_SUPPORT =37 ;
    public static final int NEW_BALANCING_OBJECT_PROPERTIES =38 ;
    public static final int TOOLS_META_DATA =39 ;
    public static final int ACTUATOR_POSITION_FB =40 ;
    public static final int CONFIGURE_FLOW_SENSOR =41;
    public static final int BACNET_WRITABLE_OBJECTS =42 ;
    public static final int IO_OFFSET_SUPPORT =43 ;
    public static final int WIFI_CERTIFICATE_SUPPORT =44 ;
    public static final int PERIPHERAL_FW_DOWNLOAD =45 ;
    public static final int DIFF_PRESSUSRE_OVERRIDE =46 ;
    public static final int RESET_OVERRIDE_NANOCMD  = 47 ;
    public static final int DEVICE_CONFIG_DATA_SUPPORT  = 48 ;
    public static final int MODBUS_ENHANCEMENTS =49 ;
    public static final int TRIGGER_WRITING = 50 ;
    public static final int MODBUS_PING_FEATURE = 51 ;
    public static final int DEFLATER_COMPRESSION = 52;
    public static final int UDP_PORT_AND_SYSLOG_SERVER_CONFIG = 53;
    public static final int RETRY_TIMEOUT = 54;
    public static final int PARAMETER_PASS_THRU_SUPPORT = 60;
    /*+ ------------ END TAGS - DO NOT EDIT ------------ +*/

    public static final BModelFeaturesEnum measurementType = new BModelFeaturesEnum(MEASUREMENT_TYPE);
    public static final BModelFeaturesEnum modbusRate = new BModelFeaturesEnum(MODBUS_RATE);
    public static final BModelFeaturesEnum modbusParity = new BModelFeaturesEnum(MODBUS_PARITY);
    public static final BModelFeaturesEnum modbusStopBits = new BModelFeaturesEnum(MODBUS_STOP_BITS);
    public static final BModelFeaturesEnum customSensor = new BModelFeaturesEnum(CUSTOM_SENSOR);
    public static final BModelFeaturesEnum dayLightSavings = new BModelFeaturesEnum(DAY_LIGHT_SAVINGS);
    public static final BModelFeaturesEnum appDetailsConfig = new BModelFeaturesEnum(APP_DETAILS_CONFIG);
    public static final BModelFeaturesEnum failDetectConfig = new BModelFeaturesEnum(FAIL_DETECT_CONFIG);
    public static final BModelFeaturesEnum sylkProxyFileUpload = new BModelFeaturesEnum(SYLK_PROXY_FILE_UPLOAD);
    public static final BModelFeaturesEnum applicationFullTeach = new BModelFeaturesEnum(APPLICATION_FULL_TEACH);
    public static final BModelFeaturesEnum stateTextConfig = new BModelFeaturesEnum(STATE_TEXT_CONFIG);
    public static final BModelFeaturesEnum configData = new BModelFeaturesEnum(CONFIG_DATA);
    public static final BModelFeaturesEnum passwordStatus = new BModelFeaturesEnum(PASSWORD_STATUS);
    public static final BModelFeaturesEnum descriptionSupport = new BModelFeaturesEnum(DESCRIPTION_SUPPORT);
    public static final BModelFeaturesEnum lightAMotionSensorEnum5 = new BModelFeaturesEnum(LIGHT_AMOTION_SENSOR_ENUM_5);
    public static final BModelFeaturesEnum configureBOCharacteristics = new BModelFeaturesEnum(CONFIGURE_BOCHARACTERISTICS);
    public static final BModelFeaturesEnum lightA = new BModelFeaturesEnum(LIGHT_A);
    public static final BModelFeaturesEnum blindA = new BModelFeaturesEnum(BLIND_A);
    public static final BModelFeaturesEnum currentDateTime = new BModelFeaturesEnum(CURRENT_DATE_TIME);
    public static final BModelFeaturesEnum dateAndTimeOperation = new BModelFeaturesEnum(DATE_AND_TIME_OPERATION);
    public static final BModelFeaturesEnum applicationVersionAndName = new BModelFeaturesEnum(APPLICATION_VERSION_AND_NAME);
    public static final BModelFeaturesEnum modbusUserDefinedPollRate = new BModelFeaturesEnum(MODBUS_USER_DEFINED_POLL_RATE);
    public static final BModelFeaturesEnum floatingFbParamsOperationPosfeedbackSynchDirchangeruntime = new BModelFeaturesEnum(FLOATING_FB_PARAMS_OPERATION_POSFEEDBACK_SYNCH_DIRCHANGERUNTIME);
    public static final BModelFeaturesEnum airFlowUnitType = new BModelFeaturesEnum(AIR_FLOW_UNIT_TYPE);
    public static final BModelFeaturesEnum networkTimeServer = new BModelFeaturesEnum(NETWORK_TIME_SERVER);
    public static final BModelFeaturesEnum rstpConfiguration = new BModelFeaturesEnum(RSTP_CONFIGURATION);
    public static final BModelFeaturesEnum disableAutomac = new BModelFeaturesEnum(DISABLE_AUTOMAC);
    public static final BModelFeaturesEnum minMaxMac = new BModelFeaturesEnum(MIN_MAX_MAC);
    public static final BModelFeaturesEnum wifiConfiguration = new BModelFeaturesEnum(WIFI_CONFIGURATION);
    public static final BModelFeaturesEnum ethernetConfiguration = new BModelFeaturesEnum(ETHERNET_CONFIGURATION);
    public static final BModelFeaturesEnum bleConfiguration = new BModelFeaturesEnum(BLE_CONFIGURATION);
    public static final BModelFeaturesEnum bacnetFailDetectValues = new BModelFeaturesEnum(BACNET_FAIL_DETECT_VALUES);
    public static final BModelFeaturesEnum savePermOutSaved = new BModelFeaturesEnum(SAVE_PERM_OUT_SAVED);
    public static final BModelFeaturesEnum globalBalancingObjectMapping = new BModelFeaturesEnum(GLOBAL_BALANCING_OBJECT_MAPPING);
    public static final BModelFeaturesEnum applicationFileCompression = new BModelFeaturesEnum(APPLICATION_FILE_COMPRESSION);
    public static final BModelFeaturesEnum fullTeachCompletionNotification = new BModelFeaturesEnum(FULL_TEACH_COMPLETION_NOTIFICATION);
    public static final BModelFeaturesEnum applicationFileEncryption = new BModelFeaturesEnum(APPLICATION_FILE_ENCRYPTION);
    public static final BModelFeaturesEnum outSaveConfigurationSupport = new BModelFeaturesEnum(OUT_SAVE_CONFIGURATION_SUPPORT);
    public static final BModelFeaturesEnum newBalancingObjectProperties = new BModelFeaturesEnum(NEW_BALANCING_OBJECT_PROPERTIES);
    public static final BModelFeaturesEnum toolsMetaData = new BModelFeaturesEnum(TOOLS_META_DATA);
    public static final BModelFeaturesEnum actuatorPositionFb = new BModelFeaturesEnum(ACTUATOR_POSITION_FB);
    public static final BModelFeaturesEnum configureFlowSensor = new BModelFeaturesEnum(CONFIGURE_FLOW_SENSOR);
    public static final BModelFeaturesEnum BacnetWritableObjects = new BModelFeaturesEnum(BACNET_WRITABLE_OBJECTS);
    public static final BModelFeaturesEnum ioOffsetSupport = new BModelFeaturesEnum(IO_OFFSET_SUPPORT);
    public static final BModelFeaturesEnum wifiCertificateSupport = new BModelFeaturesEnum(WIFI_CERTIFICATE_SUPPORT);
    public static final BModelFeaturesEnum peripheralFwDownload = new BModelFeaturesEnum(PERIPHERAL_FW_DOWNLOAD);
    public static final BModelFeaturesEnum diffPressusreOverride = new BModelFeaturesEnum(DIFF_PRESSUSRE_OVERRIDE);
    public static final BModelFeaturesEnum resetOverrideNanocmd = new BModelFeaturesEnum(RESET_OVERRIDE_NANOCMD);
    public static final BModelFeaturesEnum deviceConfigDataSupport = new BModelFeaturesEnum(DEVICE_CONFIG_DATA_SUPPORT);
    public static final BModelFeaturesEnum modbusEnhancements = new BModelFeaturesEnum(MODBUS_ENHANCEMENTS);
    public static final BModelFeaturesEnum triggerWriting = new BModelFeaturesEnum(TRIGGER_WRITING);
    public static final BModelFeaturesEnum modbusPingFeature = new BModelFeaturesEnum(MODBUS_PING_FEATURE);
    public static final BModelFeaturesEnum deflaterCompression = new BModelFeaturesEnum(DEFLATER_COMPRESSION);
    public static final BModelFeaturesEnum udpPortAndSyslogServerConfig = new BModelFeaturesEnum(UDP_PORT_AND_SYSLOG_SERVER_CONFIG);
    public static final BModelFeaturesEnum retryTimeout = new BModelFeaturesEnum(RETRY_TIMEOUT);
    public static final BModelFeaturesEnum parameterPassThruSupport = new BModelFeaturesEnum(PARAMETER_PASS_THRU_SUPPORT);
    /*+ ------------ END DEFINITIONS - DO NOT EDIT ------------ +*/


    /**
     * Factory method with ordinal.
     */
    public static BModelFeaturesEnum make(int ordinal) {
        return (BModelFeaturesEnum) measurementType.getRange().get(ordinal, false);
    }

    /**
     * Factory method with tag.
     */
    public static BModelFeaturesEnum make(String value) {
        return (BModelFeaturesEnum) measurementType.getRange().get(value);
    }

    /**
     * Private constructor.
     */
    private BModelFeaturesEnum(int ordinal) {
        super(ordinal);
    }

    public static final BModelFeaturesEnum DEFAULT = measurementType;

    /**
     * Get the type for this enum.
     */
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BModelFeaturesEnum.class);
}
