package com.honeywell.irmnano.modelfeature;

import com.honeywell.irmnano.util.DeviceModelEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * An object which will have all the information about the supported brand according to the feature Json.
 */
public class BrandSupportedData {
    /**
     * Identity fields. Every value is fixed at construction; the class has no setters.
     */
    private String brandName;
    private List<DeviceModelEnum> supportedModels;
    private int maxMaster;
    private int maxMAC;
    private int minMAC;
    private String vendor;
    private String brandAsFeatureName;
    private List<String> brandNames;

    /**
     *
     * @param brandName The name of the brand (Ex: AWM).
     * @param supportedModels The list of modelse which support this brand.
     * @param maxMaster The max master value.
     * @param maxMAC The max mac
     * @param minMAC The min MAC
     * @param vendor The vendor name for the brand
     * @param brandAsFeatureName the brand name as feature. Ex: brand as feature for AWM_STAT is brandAsFeature.customSensor
     * @param alternateBrandNames The alternate names for brand. Ex: Alternate brand name for ZONE is ZONE-CTRL.
     */
    public BrandSupportedData(String brandName, List<DeviceModelEnum> supportedModels, int maxMaster, int maxMAC, int minMAC, String vendor,String brandAsFeatureName,List<String> alternateBrandNames) {
        this.brandName = brandName;
        // Copies the list so later changes to the caller's list do not reach this object. A null
        // list throws NullPointerException here.
        this.supportedModels = new ArrayList<DeviceModelEnum>(supportedModels);
        this.maxMaster = maxMaster;
        this.maxMAC = maxMAC;
        this.minMAC = minMAC;
        this.vendor = vendor;
        this.brandAsFeatureName = brandAsFeatureName;
        // Copied for the same reason as supportedModels. A null list also fails here, so alternate
        // names must be given, even if empty.
        this.brandNames = new ArrayList<>(alternateBrandNames);
    }

    /**
     *
     * @return The name of the brand (Ex: AWM).
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     *
     * @return The list of modelse which support this brand.
     */
    public List<DeviceModelEnum> getSupportedModels() {
        // Returns a copy, so callers cannot change the stored models.
        return new ArrayList<DeviceModelEnum>(supportedModels);
    }

    /**
     *
     * @return The maxMaster for this brand
     */
    public int getMaxMaster() {
        return maxMaster;
    }

    /**
     *
     * @return The maxMAC for this brand
     */
    public int getMaxMAC() {
        return maxMAC;
    }

    /**
     *
     * @return The minMAC for this brand
     */
    public int getMinMAC() {
        return minMAC;
    }

    /**
     *
     * @return The vendor for this brand
     */
    public String getVendor() {
        return vendor;
    }

    /**
     *
     * @return The brandAsFeatureName for this brand.
     */
    public String getBrandAsFeatureName() {
        return brandAsFeatureName;
    }

    /**
     * * @return The list of all possible names for this brand.
     */
    public List<String> getBrandNames() {
        // Builds a fresh list each call, with the alternate names first in their given order.
        List<String> arrayList = new ArrayList<>();
        if (null != brandNames) {
            arrayList.addAll(brandNames);
        }
        // The primary name is added last, and only when it is not already among the alternates.
        // For example, alternates [ZONE-CTRL] with brand ZONE give [ZONE-CTRL, ZONE].
        if (!arrayList.contains(brandName)) {
            arrayList.add(brandName);
        }
        return arrayList;
    }
}
