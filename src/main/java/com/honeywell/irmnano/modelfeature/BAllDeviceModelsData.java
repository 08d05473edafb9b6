/*
 * Answers per-model questions by scanning a list of DeviceModelData entries: whether a feature is
 * supported, what block limits apply, and which function block family version is used, for a
 * device model at a controller version. Only the list constructor sets the list, so a component
 * built with the no-arg constructor answers every query with its default: false, an empty
 * ModelSupportedBlocksData, or VERSION.
 */
package com.honeywell.irmnano.modelfeature;

import com.honeywell.irmnano.util.DeviceModelEnum;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

@NiagaraType
public class BAllDeviceModelsData extends BComponent{
    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BAllDeviceModelsData.class);
    //endregion Type


    private static final String VERSION = "3.0.0.0";


    private List<DeviceModelData> deviceModelDataList;

    public BAllDeviceModelsData() {
    }

    /**
     * The argument must be an ArrayList or the cast throws ClassCastException; clone copies the
     * list shallowly, so later changes to the caller's list don't reach this one, while the
     * DeviceModelData elements stay shared.
     */
    @SuppressWarnings("unchecked")
    public BAllDeviceModelsData(List<DeviceModelData> deviceModelDataList) {
        // Creation of local copy to avoid overwriting by calling caller
        this.deviceModelDataList = (List<DeviceModelData>) ((ArrayList<DeviceModelData>) deviceModelDataList).clone();
    }

    /**
     * Returns true at the first entry whose features for this model and version contain the
     * feature.
     */
    public boolean isFeatureSupported(DeviceModelEnum deviceModel, Version controllerVersion, BModelFeaturesEnum feature) {

        if(null == deviceModelDataList) {
            return false;
        }

        for(DeviceModelData deviceModelData : deviceModelDataList) {
            List<BModelFeaturesEnum> featureEnums = deviceModelData.getSupportedFeatures(deviceModel, controllerVersion);
            if(featureEnums.contains(feature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The loop has no break, so if two entries list the model, the second entry's blocks are
     * returned.
     */
    public ModelSupportedBlocksData getMaxTotalFoldersNanoBlocksSupported(DeviceModelEnum deviceModel, Version controllerVersion) {

        ModelSupportedBlocksData modelSupportedBlocksData = new ModelSupportedBlocksData();
        if(null == deviceModelDataList) {
            return modelSupportedBlocksData;
        }

        for(DeviceModelData deviceModelData : deviceModelDataList) {
            List<DeviceModelEnum> deviceModelEnums = deviceModelData.getDeviceModels();
            if(deviceModelEnums.contains(deviceModel)) {
                modelSupportedBlocksData = deviceModelData.getSupportedBlocks(deviceModel, controllerVersion);
            }
        }
        return modelSupportedBlocksData;
    }

    /**
     * Same last-match rule as the blocks query, with VERSION as the fallback.
     */
    public String getFbFamilyVersion(DeviceModelEnum deviceModel, Version controllerVersion) {

        String fbFamilyVesrion = VERSION;

        if(null == deviceModelDataList) {
            return fbFamilyVesrion;
        }

        for(DeviceModelData deviceModelData : deviceModelDataList) {
            List<DeviceModelEnum> deviceModelEnums = deviceModelData.getDeviceModels();
            if(deviceModelEnums.contains(deviceModel)) {
                fbFamilyVesrion = deviceModelData.getFamilyVersion(deviceModel, controllerVersion);
            }
        }
        return fbFamilyVesrion;
    }
}
