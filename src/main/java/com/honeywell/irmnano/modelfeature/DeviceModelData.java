package com.honeywell.irmnano.modelfeature;

import com.honeywell.irmnano.util.DeviceModelEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.util.Version;

/**
 * Holds information about the device style for a model type.
 * Device style are usually mentioned in modelFeatures.json file with the tag "modelSupported"
 *
 * Ex:-
 *  "modelSupported":[
 *             "WEBL-UNI_L","PEGASUS-UNI_L2","PEGASUS-UNI_L4","SW-AO-6BO_L",
 *             "SW-6UI_W","SW-UI-6_W-L1C","SW-UI-6AO_W-D6R","SW-6UI_WV","SW-UI-6AO_WV-D6R",
 *             "SW-6UI_L","SW-UI-6AO_L-D6R","SW-6BO_W","SW-6BO_WV","SW-6BO_L",
 *             "SW-6DI_W","SW-6DI_WV","SW-AI-6BO_W","SW-6UI_L-AQ","SW-4UI_L-S-AQ","WEBS-N16-L",
 *             "WEBS-BAC_L","WEBS-AX_ADJ_L","WEBS-BAC_ADJ_L","WEBS-AX_ADV_B8F2","MSP_PLUS"
 *           ]
 */
public class DeviceModelData {
    private List<DeviceModelEnum> deviceModels;
    private TreeMap<Version, List<BModelFeaturesEnum>> fimwareSupportedFeatureMap;
    private TreeMap<Version, ModelSupportedBlocksData> firmwareSupportedBlocksMap;
    private TreeMap<Version, String> firmwareFamilyVersionMap;

    /**
     *
     * @param deviceModels The list of deviceModel belonging to this group of deviceModel.
     * @param fimwareSupportedFeatureMap The map of {@code List<BModelFeaturesEnum>} features supported by firmware version
     * @param firmwareSupportedBlocksMap The map of {@code ModelSupportedBlocksData} supported by firmware version
     * @param firmwareFamilyVersionMap The map of familyVersion supported by firmware version
     */
    public DeviceModelData(List<DeviceModelEnum> deviceModels, TreeMap<Version,List<BModelFeaturesEnum>> fimwareSupportedFeatureMap, TreeMap<Version, ModelSupportedBlocksData> firmwareSupportedBlocksMap, TreeMap<Version, String> firmwareFamilyVersionMap) {
        // The caller must pass an ArrayList, or this cast throws ClassCastException. The clone is
        // shallow: the list is new, but the enum entries are shared.
        this.deviceModels = (List) ((ArrayList) deviceModels).clone();
        // The three maps are kept by reference, so changes the caller makes later are seen here.
        this.fimwareSupportedFeatureMap = fimwareSupportedFeatureMap;
        this.firmwareSupportedBlocksMap = firmwareSupportedBlocksMap;
        this.firmwareFamilyVersionMap = firmwareFamilyVersionMap;

    }

    /**
     *
     * @return Returns the list of deviceModels belonging to this group of deviceModel.
     */
    public List<DeviceModelEnum> getDeviceModels() {
        return new ArrayList<>(deviceModels);
    }

    /**
     *
     * @param deviceModel The new deviceModel to be added to this style.
     * @return Return true if the deviceModel was successfully added. False if not.
     */
    public boolean addDeviceModel(DeviceModelEnum deviceModel){
        // Appends to the internal list, so later lookups also match this model.
        if (null != deviceModels) {
            return deviceModels.add(deviceModel);
        }else {
            return false;
        }
    }

    /**
     * Returns the supported feature for this style based on the device model.
     * @param deviceModel The device model for which supported feature entry is obtained for the device style.
     * @return The List of {@code BModelFeaturesEnum} supported for the device model on the style.
     */
    public List<BModelFeaturesEnum> getSupportedFeatures(DeviceModelEnum deviceModel, Version firmware) {
        // Models match by model number, not by object identity.
        for (DeviceModelEnum supportedDeviceModel : deviceModels) {
            if (supportedDeviceModel.getModelNum() == deviceModel.getModelNum()) {
                // A null firmware version takes the entry at the map's first key. An empty map
                // throws NoSuchElementException here.
                if (firmware.isNull()) {
                    return fimwareSupportedFeatureMap.get((fimwareSupportedFeatureMap.firstKey()));
                } else {
                    // Walks the map in its comparator order and returns the first entry whose key
                    // is not above the firmware. With a descending comparator and keys 18.0.0 and
                    // 16.0.0, firmware 17.0.0 gets the 16.0.0 entry. With plain ascending order,
                    // the lowest key wins whenever it applies.
                    for (Map.Entry<Version, List<BModelFeaturesEnum>> entry : fimwareSupportedFeatureMap.entrySet()) {
                        if (firmware.compareTo(entry.getKey()) >= 0) {
                            return entry.getValue();
                        }
                    }
                }
            }
        }
        // No matching model, or firmware below every key, gives an empty list, never null.
        return new ArrayList<>();
    }

    /**
     * Returns the supported blocks for this style based on the device model.
     * @param deviceModel The device model for which supported blocks entry is obtained for the device style.
     * @return The {@code ModelSupportedBlocksData} supported blocks for the device model on the style.
     */
    public ModelSupportedBlocksData getSupportedBlocks(DeviceModelEnum deviceModel, Version firmware) {
        // Uses the same lookup rules as getSupportedFeatures, but over the blocks map.
        for (DeviceModelEnum supportedDeviceModel : deviceModels) {
            if (supportedDeviceModel.getModelNum() == deviceModel.getModelNum()) {
                if (firmware.isNull()) {
                    return firmwareSupportedBlocksMap.get(firmwareSupportedBlocksMap.firstKey());
                } else {
                    for (Map.Entry<Version, ModelSupportedBlocksData> entry : firmwareSupportedBlocksMap.entrySet()) {
                        if (firmware.compareTo(entry.getKey()) >= 0) {
                            return entry.getValue();
                        }
                    }
                }
            }
        }
        // The fallback is a new, empty blocks object, never null.
        return new ModelSupportedBlocksData();
    }

    /**
     * Returns the family Version for the style based on the device model.
     * @param deviceModel The device model for which family version entry is obtained for the device style.
     * @return The String family version for the device model of the style.
     */
    public String getFamilyVersion(DeviceModelEnum deviceModel, Version firmware) {
        // Uses the same lookup rules as getSupportedFeatures, but over the family version map.
        for (DeviceModelEnum supportedDeviceModel : deviceModels) {
            if (supportedDeviceModel.getModelNum() == deviceModel.getModelNum()) {
                if (firmware.isNull()) {
                    return firmwareFamilyVersionMap.get(firmwareFamilyVersionMap.firstKey());
                } else {
                    for (Map.Entry<Version, String> entry : firmwareFamilyVersionMap.entrySet()) {
                        if (firmware.compareTo(entry.getKey()) >= 0) {
                            return entry.getValue();
                        }
                    }
                }
            }
        }
        // Unlike the other lookups, a miss falls back to the first key's family version rather
        // than an empty value. It throws NoSuchElementException if the map is empty.
        return firmwareFamilyVersionMap.get(firmwareFamilyVersionMap.firstKey());
    }
}
