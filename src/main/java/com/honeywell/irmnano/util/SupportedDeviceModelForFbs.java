/*
 * Holds a list of device model names behind copies: the getter and setter copy the list, so
 * callers change the stored list only through addSupportedModel.
 */
package com.honeywell.irmnano.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of supported device models.
 */
public class SupportedDeviceModelForFbs {

    private List<String> supportedModels = new ArrayList<>();

    public List<String> getSupportedModels() {
        return new ArrayList<>(supportedModels);
    }

    public void setSupportedModels(List<String> supportedModels) {
        this.supportedModels = new ArrayList<>(supportedModels);
    }

    /**
     * The stored list is always an ArrayList, so add returns true.
     */
    public boolean addSupportedModel(String deviceModel) {
        if (this.supportedModels != null) {
            return this.supportedModels.add(deviceModel);
        }
        return false;
    }
}
