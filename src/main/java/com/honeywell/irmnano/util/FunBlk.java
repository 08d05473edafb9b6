/*
 * Holds one function block's compatibility entry: a type name, a supported-version string,
 * per-property entries and the device models allowed for it. The list and model holder start as
 * empty objects, but the setters accept any value, including null.
 */
package com.honeywell.irmnano.util;

import java.util.ArrayList;
import java.util.List;

public class FunBlk
{
    private String Type;
    private String fbSupportedVersion;
    private List<FbProperty> fbPropertyList = new ArrayList<>();
    private SupportedDeviceModelForFbs supportedDeviceModels = new SupportedDeviceModelForFbs();

    public SupportedDeviceModelForFbs getSupportedDeviceModels()
    {
        return supportedDeviceModels;
    }

    public void setSupportedDeviceModels(final SupportedDeviceModelForFbs supportedDeviceModels)
    {
        this.supportedDeviceModels = supportedDeviceModels;
    }

    public String getType()
    {
        return Type;
    }

    public void setType(final String type)
    {
        Type = type;
    }

    public String getSupportedVersion()
    {
        return fbSupportedVersion;
    }

    /**
     * Writes fbSupportedVersion; these accessors drop the "fb" prefix that the field carries.
     */
    public void setSupportedVersion(String supportedVersion)
    {
        this.fbSupportedVersion = supportedVersion;
    }

    public List<FbProperty> getFbPropertyList()
    {
        return fbPropertyList;
    }

    public void setFbPropertyList(final List<FbProperty> fbPropertyList)
    {
        this.fbPropertyList = fbPropertyList;
    }

    @Override
    public String toString()
    {
        // Leaves supportedDeviceModels out of the text.
        return "FunBlk{" + "Type='" + Type + '\'' + ", fbSupportedVersion='" + fbSupportedVersion + '\'' + ", fbPropertyList="
                + fbPropertyList + '}';
    }
}
