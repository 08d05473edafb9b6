package com.honeywell.irmnano.modelfeature;

import java.util.ArrayList;
import java.util.List;

import javax.baja.util.Version;

/**
 * Class representing the data for the firmware based on the data from modelFeatures.json file.
 *           "firmwareData": {
 *                      "16.0.0": {
 *                           "supportedModelGroup": "BRAND.EMPTY",
 *                           "blocksSupported": "blocksSupported.blocks20",
 *                           "familyVersion": "16",
 *                           "supportedFeatureGroup": [
 *                             "BRAND.Group1",
 *                             "BRAND.Group7",
 *                             "BRAND.Group8",
 *                             "BRAND.Group9",
 *                             "BRAND.Group13",
 *                             "BRAND.Group14"
 *                           ]
 *                      }
 *             }
 */
public class FirmwareData {
    /**
     * Filled through setters while the modelFeatures JSON is read, so any field may still be null
     * before it is set.
     */
    private Version firmwareVersion;
    private String supportedModelGroup;
    private String blocksSupported;
    private String familyVersionGroup;
    private List<String> supportedFeatureGroup;

    /**
     *
     * @return returns the list of String specifying the group of supported feature the firmware has.
     */
    public List<String> getSupportedFeatureGroup() {
        // The stored list must be an ArrayList and must already be set. A null list throws
        // NullPointerException, and the clone is shallow.
        return (List) ((ArrayList) supportedFeatureGroup).clone();
    }

    /**
     * @param supportedFeatureGroup The List of the group of supported feature the firmware has.
     *
     */
    public void setSupportedFeatureGroup(List<String> supportedFeatureGroup) {
        // The caller must pass an ArrayList, or this throws ClassCastException. The copy keeps
        // later changes to the caller's list from reaching this object.
        this.supportedFeatureGroup = (ArrayList) ((ArrayList) supportedFeatureGroup).clone();
    }

    /**
     *
     * @return The min firmware version above this class will hold true.
     */
    public Version getFirmwareVersion() {
        // This is the lowest firmware version this entry applies to. It is matched against the
        // device firmware with compareTo.
        return firmwareVersion;
    }

    /**
     *
     * @param firmwareVersion The min firmware version above this class will hold true.
     */
    public void setFirmwareVersion(Version firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     *
     * @return The name of supportedModelGroup key in modelSupported.
     */
    public String getSupportedModelGroup() {
        // This name is a key into the modelSupported groups, for example BRAND.EMPTY, not a device
        // model name.
        return supportedModelGroup;
    }

    /**
     *
     * @param supportedModelGroup The name of supportedModelGroup key in modelSupported.
     */
    public void setSupportedModelGroup(String supportedModelGroup) {
        this.supportedModelGroup = supportedModelGroup;
    }

    /**
     *
     * @return The name of the blocks key in blocksSupported.json file. Ex:- blocksSupported.blocks20
     */
    public String getBlocksSupported() {
        // This is a key such as blocksSupported.blocks20, resolved against the blocks file rather
        // than used as data.
        return blocksSupported;
    }

    /**
     *
     * @param blocksSupported The name of the blocks key in blocksSupported.json file. Ex:- blocksSupported.blocks20
     */
    public void setBlocksSupported(String blocksSupported) {
        this.blocksSupported = blocksSupported;
    }

    /**
     *
     * @return The families Version key in families Version json file.
     */
    public String getFamilyVersionGroup() {
        // This is a key resolved against the family version data, not the version itself.
        return familyVersionGroup;
    }

    /**
     *
     * @param familyVersionGroup The families Version entry key specifying family or combination of families supported.
     */
    public void setFamilyVersionGroup(String familyVersionGroup) {
        this.familyVersionGroup = familyVersionGroup;
    }
}
