package com.honeywell.irmnano.util;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;

public final class FirmwareDownloadHelper
{

    private FirmwareDownloadHelper()
    {
        throw new UnsupportedOperationException("");
    }

    public static final String IRM_VAV_MS = "IRM_VAV_MS";

    public static final String IRM_FCU_MS = "IRM_FCU_MS";

    public static final String IRM_SMB_TC = "IRM_STC_IP";

    public static final String IRM_SMB_IO = "IRM_SIO_IP";

    public static final String BEATS_VAV_IP = "VAVA_IP";

    public static final String BEATS_VAV_MS = "VAVA_MSTP";

    public static final String BEATS_BLE_CTRL = "NORDIC_FW";

    public static final String BEATS_FCU_IP = "FCU_IP";

    public static final String BEATS_FCU_MS = "FCU_MSTP";

    public static final String IRM_VAVR_MS = "IRM_VAVR_MS";

    public static final String IRM_FCUR_MS = "IRM_FCUR_MS";

    public static final String BEATS_FCU_T1L = "FCU_T1L";

    public static final String BEATS_VAV_T1L = "VAVA_T1L";

    /**
     * For FCU with WIFI
     */
    public static final String BEATS_FCU_WIFI = "FCU_WIFI";

    /**
     * Largest number of bytes sent in one transfer.
     */
    public static final int MAX_TRANSFER_LENGTH = 5000;

    /**
     * The _LEN and _OFF pairs give a field's length and byte offset in the firmware file image.
     */
    public static final int IRM_FW_MODEL_NAME_LEN = 16;

    public static final int IRM_FW_MODEL_NAME_OFF = 4;

    public static final int IRM_FW_VERSION_LEN = 8;

    public static final int IRM_FW_VERSION_OFF = 256;

    public static final int BEATS_FW_MODEL_NAME_LEN = 24;

    public static final int BEATS_FW_MODEL_NAME_OFF = 32;

    public static final int BLE_FW_MODEL_NAME_LEN = 10;

    public static final int BLE_FW_MODEL_NAME_OFF = 32;

    public static final int BEATS_FW_VERSION_LEN = 11;

    public static final int BEATS_FW_VERSION_OFF = 20;

    public static final int BEATS_FW_HEADER_LEN = 16;

    public static final int BEATS_FW_HEADER_OFF = 4;

    public static final int BEATS_FW_BYTES_SKIP = 64;

    /** 
     * For resiliency supported devices. 
     */
    public static final int FIRMWARE_VERSION_FOR_RESILIENCY_DEVICE = 2;

    /** 
     * Not applicable for resiliency supported
     */
    public static final int FIRMWARE_VERSION_FOR_NON_RESILIENCY_DEVICE = 1;

    /** Lexicon for invalid file name*/
    public static final String FILE_NAME_INCORRECT_LEX = "downloadFirmware.fileName.InCorrect";
    
    /** Lexicon for incompatible file */
    public static final String FILE_NOT_COMPATIBLE_LEX = "downloadFirmware.file.not.compatible";
    /** Lexicon for invalid header*/
    public static final String HEADER_INVALID = "downloadFirmware.header.not.valid";
    
    /** Lexicon for invalid sequence number*/
    public static final String SEQUENCE_NUMBER_INVALID = "downloadFirmware.sequencenumber.not.valid";
        
    /**
     * Header marker strings matched against the header field of a firmware image.
     */
    public static final String BEATS_FW_HEADER = "NEW_HEADER";

    public static final String BLE_FW_HEADER = "NORDIC_BLE_FW";

    public static final String FIRMWARE_FOLDER_NAME = "firmware";

    public static final String FIRMWARE_FOLDER_NAME_LATEST = "latest";

    public static final String FIRMWARE_FILE_EXTENTION = ".bin";

    public static final String FIRMWARE_EXTENSION = "bin";

    public static final String ZIP_FILE_EXTENTION = "zip";

    public static final String UFW_EXTENSION = "ufw";

    public static final String FW_EXTENSION = "fw";
    
    public static final String PLATFORM_NAME = "BEATS_UNITARY_";
    
    public static final String VERSION_TAG = "_V";

    public static final String BLE_FIRMWARE_FOLDER_NAME = "BLE Firmware";
    
    public static final String BLE_PLATFORM_NAME = "NORDIC_FW_";

    public static final String INCOMPLETE_DEVICES = "INCOMPLETE_DEVICES";

    public static final String SEQUENCE_NUMBER = "_SQNO";

    public static final String FIRMWARE_NOT_PRESENT = "FIRMWARE_NOT_PRESENT";
    
    public static final String FIRMWARE_NOT_COPIED = "FIRMWARE_NOT_COPIED";
    
    /**
     * The separator holds three trailing spaces after the comma, which removeLastComma relies on.
     */
    public static final String COMMA = ",   ";

    /**
     * Number of device names listed per line in a message.
     */
    public static final int NUMBER_OF_ENTRIES_IN_A_LINE = 5;

    public static final String DELETE_FILE_ERROR = "downloadFirmware.deleteFwException";

    public static final String BEATS_PLATFORM = "BEATS";

    public static final String IRM_PLATFORM = "IRM";

    public static final String BLE_PLATFORM = "BLE";
    
    /** For Unitary firmware type */
    public static final String UNITARY_FW = "U";
    
    /** For Plant Asset firmware type */
    public static final String PLANT_FW = "P";
    
    /**  For Peripheral firmware type */
    public static final String PERIPHERAL_FW = "F";
    
    /** Error lex key for invalid platform type */
    public static final String INVALID_PLATFORM_TYPE = "downloadFirmware.invalid.platform";
    
    public static final String COMMON_PLATFORM = "DYNAMIC_HEADER";
    
    public static final String SMART_SENSOR = "SS-TR50";
    
    /** Peripheral device tags list (case sensitive) */
    public static final List<String> PERIPHERAL_DEVICE_TAGS =  Arrays.asList(new String [] {"SS-TR50"});
    
    /** For Peripheral Firmware folder */
    public static final String PERIPHERAL_FIRMWARE_FOLDER_NAME = "Peripheral Firmware";
    
    /** Lexicon for Incorrect file size for provisioning candidate*/
    public static final String FILE_SIZE_MISMATCH = "downloadPeripheralFirmware.file.size.mismatch";
    
    /** Lexicon for file exceeding the given size*/
    public static final String FILE_SIZE_EXCEEDED = "downloadPeripheralFirmware.file.size.exceeded";
    
    /** 2MB max bin file size */
    public static final int MAX_FILE_SIZE_KB = 2048;
    
    public static final String FIRMWARE_DOWNLOAD_CONFIG = "firmwareDownloadConfig";
    
    public static final String BACNET_NETWORK = "bacnetNetwork";
    
    /**
     * Keyed by firmware model name, then by hardware version; empty until createDeviceMap is
     * called and after deleteDeviceMap.
     */
    private static Map<String, Map<Integer, String>> deviceMap = new HashMap<>();
    
    /**
     * Initialize the static map with the device model type per device model name and hardware version.
     */
    public static void createDeviceMap()
    {
        // Most models have only hardware version 1; the IRM VAV and FCU maps add version 2 for the
        // resiliency variants.
        Map<Integer, String> ethernetVAVMap = new HashMap<>();
        ethernetVAVMap.put(1, BEATS_VAV_IP);
        Map<Integer, String> mstpVAVMap = new HashMap<>();
        mstpVAVMap.put(1, BEATS_VAV_MS);
        Map<Integer, String> ethernetFCUMap = new HashMap<>();
        ethernetFCUMap.put(1, BEATS_FCU_IP);
        Map<Integer, String> mstpFCUMap = new HashMap<>();
        mstpFCUMap.put(1, BEATS_FCU_MS);
        Map<Integer, String> wifiFCUMap = new HashMap<>();
        wifiFCUMap.put(1, BEATS_FCU_WIFI);
        Map<Integer, String> t1lFCUMap =  new HashMap<>();
        t1lFCUMap.put(1, BEATS_FCU_T1L);
        Map<Integer, String> t1lVAVMap =  new HashMap<>();
        t1lVAVMap.put(1, BEATS_VAV_T1L);
        Map<Integer, String> compactVAVMap =  new HashMap<>();
        compactVAVMap.put(1, IRM_VAV_MS);
        compactVAVMap.put(2, IRM_VAVR_MS);
        Map<Integer, String> irmFCUMap =  new HashMap<>();
        irmFCUMap.put(1, IRM_FCU_MS);
        irmFCUMap.put(2, IRM_FCUR_MS);
        // A second call replaces each entry with an equal one, so repeating the initialization is
        // harmless.
        deviceMap.put(BEATS_VAV_IP, ethernetVAVMap);
        deviceMap.put(BEATS_VAV_MS, mstpVAVMap);
        deviceMap.put(BEATS_FCU_IP, ethernetFCUMap);
        deviceMap.put(BEATS_FCU_MS, mstpFCUMap);
        deviceMap.put(BEATS_FCU_WIFI, wifiFCUMap);
        deviceMap.put(BEATS_FCU_T1L, t1lFCUMap);
        deviceMap.put(BEATS_VAV_T1L, t1lVAVMap);
        deviceMap.put(IRM_VAV_MS, compactVAVMap);
        deviceMap.put(IRM_FCU_MS, irmFCUMap);
    }
    
    /**
     * Clears the static map.
     */
    public static void  deleteDeviceMap()
    {
    	deviceMap.clear();
    }

    /**
     * Gets the device model type for the device model name and hardware version.
     * @param deviceModelName deviceModelName as retrieved from the device.
     * @param hardwareVersion hardware version of the device
     * @return device model type, or null if none is mapped
     */
    public static String getDeviceModelType(String deviceModelName,int hardwareVersion){
        String deviceModelType= null;
        // An unknown model name or hardware version gives null, which also happens before the map
        // is initialized.
        Map<Integer,String> deviceModelMap = deviceMap.get(deviceModelName);

        if (null != deviceModelMap)
        {
            deviceModelType = deviceModelMap.get(hardwareVersion);
        }
        return deviceModelType;
    }

    /**
     * Gets the firmware model name for the device.
     * @param irmBacnetDevice device to check
     * @return firmware model name, or empty string if the model is not known
     */
    public static String getDeviceModelName(BIrmBacnetDevice irmBacnetDevice)
    {
    	String deviceModelName = "";
    	String device = irmBacnetDevice.getDeviceModelName().toString();
    	// The order of the checks matters: the first matching model test wins, so the more
    	// specific tests come before the general compact VAV and FCU checks.
    	if(DeviceModelEnum.isIPEthernetVAVModel(device)){
			deviceModelName = BEATS_VAV_IP;
		} else if(DeviceModelEnum.isMstpVavDevice(device)){
			deviceModelName = BEATS_VAV_MS;
		} else if(DeviceModelEnum.isIPEthernetFCUModel(device)){
			deviceModelName = BEATS_FCU_IP;
		} else if(DeviceModelEnum.isMstpFCUDevice(device)){
			deviceModelName = FirmwareDownloadHelper.BEATS_FCU_MS;
		} else if (DeviceModelEnum.isWiFiFCUDevice(device)) {
		    deviceModelName = FirmwareDownloadHelper.BEATS_FCU_WIFI;
		} else if (DeviceModelEnum.isT1LFCUDevice(device)) {
		   deviceModelName = FirmwareDownloadHelper.BEATS_FCU_T1L;
		} 
		else if(DeviceModelEnum.isT1LVAVDevice(device)){
			deviceModelName = FirmwareDownloadHelper.BEATS_VAV_T1L;
		}
		else if(DeviceModelEnum.isCompactVavDevice(device)){
			deviceModelName = IRM_VAV_MS;
		}else if(DeviceModelEnum.isFcuDevice(device)){
			deviceModelName = IRM_FCU_MS;
		}
    	return deviceModelName;
    }
    
    /**
     * Remove the last comma from the list of devices.
     * @param devicesWithFWNotCopied :List of devices with the firmware not copied.
     */
    public static void removeLastComma(StringBuilder devicesWithFWNotCopied)
    {
        if (!devicesWithFWNotCopied.toString().isEmpty()
                && devicesWithFWNotCopied.length() >= COMMA.length()
                && devicesWithFWNotCopied.charAt(devicesWithFWNotCopied.length() - COMMA.length()) == ',')
        {
            // Only the comma is removed; the three trailing spaces remain.
            devicesWithFWNotCopied.deleteCharAt(devicesWithFWNotCopied.length() - COMMA.length());
        }
    }
    
    /**
     * Get the hardware version from the device.
     * This information is required for Resiliency supported devices. For Non resiliency devices this is not valid.
     * @param irmBacnetDevice : {@link BIrmBacnetDevice}
     * @return hardware version, or 1 if the device does not provide it
     */
    public static int getHardwareVersionForDevice(BIrmBacnetDevice irmBacnetDevice){       
        
            BBacnetDeviceObject bacnetDeviceObject = irmBacnetDevice.getConfig().getDeviceObject();
            // Slots are loaded and leased so the proprietary property below can be read.
            bacnetDeviceObject.loadSlots();
            bacnetDeviceObject.lease(1);
            
            // Property 1039 holds the hardware version; a missing value or one of another type
            // falls back to 1, the non-resiliency version.
            if (bacnetDeviceObject.get("proprietary1039") instanceof BBacnetUnsigned){
                BBacnetUnsigned firmwareVersion = (BBacnetUnsigned)bacnetDeviceObject.get("proprietary1039");
				if(firmwareVersion==null) return 1;
                return firmwareVersion.getInt();
            }
            return 1;
    }

}
