/*
 * Holds the device-level settings of a smart sensor as a Niagara component: local detection
 * enable, LED color mode, LED brightness and ring enable. Each property carries facets for
 * editing, such as Yes/No labels, a propertyId value, brightness bounds and percent units. When a
 * property changes in a running station at steady state, the change marks the device configuration
 * as not yet downloaded. A change to local detection also walks every device and parameter in the
 * enclosing Sylk container and sets whether each parameter's alarm limit enable slot is read-only.
 * Display names for the four properties come from the Sylk device lexicon.
 */
package com.honeywell.sylkdevice.configuration.tr50;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.configuration.BCO2Param;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BPM25Param;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR5XCO2ParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR5XHumidityParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTR5XTempParamAdditionalConfig;
import com.honeywell.sylkdevice.configuration.BTVOCParam;
import com.honeywell.sylkdevice.configuration.BTemperatureParam;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The static fields and accessors below repeat these declarations, with the facet names written as
 * literal strings such as trueText, propertyId, min, max and units, so a default or facet changed
 * here must be changed there as well.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "localDetectionEn",
                type = "boolean",
                defaultValue = "true",
                facets = {
                        @Facet(value = "BFacets.make(BFacets.make(SylkConstants.TRUE_TEXTT,SylkConstants.YES_TEXTT), BFacets.make(SylkConstants.FALSE_TEXTT, SylkConstants.NO_TEXTT))")
                }
        ),
        @NiagaraProperty(
                name = "ledColorMode",
                type = "BLedColorEnum",
                defaultValue = "BLedColorEnum.DEFAULT",
                facets = {
                        @Facet(name = "SylkConstants.PROPERTY_ID_FACET", value = "BInteger.make(SylkConstants.LED_COLOR_MODE_ID)")
                }
        ),
        @NiagaraProperty(
                name = "ledBrightness",
                type = "int",
                defaultValue = "50",
                facets = {
                        @Facet(name = "SylkConstants.PROPERTY_ID_FACET", value = "BInteger.make(SylkConstants.LED_BRIGHTNESS_ID)"),
                        @Facet(name = "BFacets.MIN", value = "BInteger.make(SylkConstants.MIN_LED_BRIGHTNESS)"),
                        @Facet(name = "BFacets.MAX", value = "BInteger.make(SylkConstants.MAX_LED_BRIGHTNESS)"),
                        @Facet(name = "BFacets.UNITS",value = "BUnit.getUnit(\"percent\")")
                }
        ),
        @NiagaraProperty(
                name = "ringEnable",
                type = "boolean",
                defaultValue = "true",
                facets = {
                        @Facet(value = "BFacets.make(BFacets.make(SylkConstants.TRUE_TEXTT,SylkConstants.YES_TEXTT), BFacets.make(SylkConstants.FALSE_TEXTT, SylkConstants.NO_TEXTT))")
                }
        )
})

public class BSmartSensorDeviceConfig extends BComponent {
    // Defaults to true. Its value is read back in modifyAlarmLimitEnableProperty, which makes the
    // alarm limit enable slots read-only whenever it is false.
    public static final Property localDetectionEn = newProperty(0, true, BFacets.make(BFacets.make("trueText", SylkConstants.YES_TEXTT), BFacets.make("falseText", SylkConstants.NO_TEXTT)));

    public boolean getLocalDetectionEn() {
        return getBoolean(localDetectionEn);
    }

    public void setLocalDetectionEn(boolean v) {
        setBoolean(localDetectionEn, v, null);
    }

    // Defaults to BLedColorEnum.DEFAULT. The propertyId facet carries LED_COLOR_MODE_ID alongside
    // the value.
    public static final Property ledColorMode = newProperty(0, BLedColorEnum.DEFAULT, BFacets.make("propertyId", BInteger.make(SylkConstants.LED_COLOR_MODE_ID)));

    public BLedColorEnum getLedColorMode() {
        return (BLedColorEnum) get(ledColorMode);
    }

    public void setLedColorMode(BLedColorEnum v) {
        set(ledColorMode, v, null);
    }

    // Defaults to 50. The four facets are built by nesting BFacets.make calls, adding propertyId,
    // then min and max from the SylkConstants brightness limits, then percent units.
    public static final Property ledBrightness = newProperty(0, 50, BFacets.make(BFacets.make(BFacets.make(BFacets.make("propertyId", BInteger.make(SylkConstants.LED_BRIGHTNESS_ID)), BFacets.make("min", BInteger.make(SylkConstants.MIN_LED_BRIGHTNESS))), BFacets.make("max", BInteger.make(SylkConstants.MAX_LED_BRIGHTNESS))), BFacets.make("units", BUnit.getUnit("percent"))));

    public int getLedBrightness() {
        return getInt(ledBrightness);
    }

    // Passes the value straight to setInt without checking it against the min and max facets.
    public void setLedBrightness(int v) {
        setInt(ledBrightness, v, null);
    }
    //////////////////////////////////////////////////////////////////
    // Ring enable
    //////////////////////////////////////////////////////////////////

    public static final Property ringEnable = newProperty(0, true, BFacets.make(BFacets.make("trueText", SylkConstants.YES_TEXTT), BFacets.make("falseText", SylkConstants.NO_TEXTT)));

    public boolean getRingEnable() {
        return getBoolean(ringEnable);
    }

    public void setRingEnable(boolean v) {
        setBoolean(ringEnable, v, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    // Registers this class with the Niagara type system. getType returns this instance.
    public static final Type TYPE = Sys.loadType(BSmartSensorDeviceConfig.class);

    @Override
    public void changed(Property property, javax.baja.sys.Context context) {
        // Edits made before the station reaches steady state, or while the component is not
        // running, are ignored here. Changes made under a PollFromWallModuleContext skip both
        // steps below, so values read in from the wall module do not mark the configuration as
        // changed.
        if (Sys.isStation() && Sys.atSteadyState() && this.isRunning() && !(context instanceof PollFromWallModuleContext)) {
            if (property == BSmartSensorDeviceConfig.localDetectionEn) {
                BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
                // Every device in the container is visited, not only the one that owns this
                // component, so a single local detection change updates the alarm limit slots
                // across the whole container.
                BSylkDevice[] sylkDevices = sylkContainer.getSylkDevices();
                for (BSylkDevice sylkDev : sylkDevices) {
                    // The container is passed in so that each device returns the parameters that
                    // belong to it within that container.
                    List<BSylkParam> sylkParams = sylkDev.getSylkParams(sylkContainer);
                    for (BSylkParam param : sylkParams) {
                        modifyAlarmLimitEnableProperty(param);
                    }
                }
            }
            // Runs for every property change, including localDetectionEn, and passes false to
            // clear the configuration downloaded flag.
            BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
        }
    }

    @Override
    public String getDisplayName(javax.baja.sys.Slot slot, javax.baja.sys.Context context) {
        // Each of the four properties maps to its own lexicon key. The localDetectionEn key ends
        // in localDetectionEnable rather than the property name. Any other slot falls back to the
        // BComponent display name.
        if (slot.equals(ledBrightness)) {
            return SylkDeviceLexicon.getLexicon().getText("SmartSensorDeviceConfiguration.ledBrightness");
        } else if (slot.equals(ledColorMode)) {
            return SylkDeviceLexicon.getLexicon().getText("SmartSensorDeviceConfiguration.ledColorMode");
        } else if (slot.equals(ringEnable)) {
            return SylkDeviceLexicon.getLexicon().getText("SmartSensorDeviceConfiguration.ringEnable");
        } else if (slot.equals(localDetectionEn)) {
            return SylkDeviceLexicon.getLexicon().getText("SmartSensorDeviceConfiguration.localDetectionEnable");
        }
        return super.getDisplayName(slot, context);
    }

    // The alarm limit enable slot of each parameter is read-only while local detection is disabled.
    private void modifyAlarmLimitEnableProperty(BSylkParam param) {
        // For temperature, humidity and CO2 parameters, the flag sits on their TR5X additional
        // config. TVOC and PM2.5 parameters hold the slot themselves. Parameters of any other type
        // are left unchanged. For example, with local detection set to false, each call passes
        // true to markSlotReadOnly, and setting it back to true passes false.
        if (param instanceof BTemperatureParam) {
            ((BTemperatureParam) param).getTR5XConfig()
                    .markSlotReadOnly(BTR5XTempParamAdditionalConfig.alarmLimitEnable, !this.getLocalDetectionEn());
        } else if (param instanceof BHumidityParam) {
            ((BHumidityParam) param).getTR5XConfig()
                    .markSlotReadOnly(BTR5XHumidityParamAdditionalConfig.alarmLimitEnable, !this.getLocalDetectionEn());
        } else if (param instanceof BCO2Param) {
            ((BCO2Param) param).getTR5XConfig()
                    .markSlotReadOnly(BTR5XCO2ParamAdditionalConfig.alarmLimitEnable, !this.getLocalDetectionEn());
        } else if (param instanceof BTVOCParam) {
            ((BTVOCParam) param).markSlotReadOnly(BTVOCParam.alarmLimitEnable, !this.getLocalDetectionEn());
        } else if (param instanceof BPM25Param) {
            ((BPM25Param) param).markSlotReadOnly(BPM25Param.alarmLimitEnable, !this.getLocalDetectionEn());
        }
    }
}
