/*
 * Builds a JSON string that describes one device's configuration. The sections it writes depend on
 * the device's model ordinal. The constructor stores the device and creates one root JsonObject.
 * encode then records the program and runs a fixed sequence of section helpers for that ordinal,
 * and each helper adds a child object or array to the root under its own key. Helpers that convert
 * ORDs through getRelativeOrdWRTIRMProgram set the referenced ORD on the device to BOrd.NULL when
 * an UnresolvedException occurs, so encoding can change the device. The root is never reset, so
 * repeated encode calls on one instance add to the same object.
 */
package com.honeywell.irmnano.sylk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR100SylkDeviceForTR42Emulation;
import com.honeywell.sylkdevice.BTR100SylkDeviceForTR75Emulation;
import com.honeywell.sylkdevice.BTR120SylkDeviceForTR75Emulation;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3D;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.BTR50SylkDevice5D;
import com.honeywell.sylkdevice.BTR71XSylkDevice;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.compiler.BTR42PVIDHolder;
import com.honeywell.sylkdevice.compiler.CompilationConstants;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BScheduleConfig;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenContainer;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.configuration.parameters.organize.BCategoriesAndParametersNode;
import com.honeywell.sylkdevice.configuration.parameters.organize.BCategoryNode;
import com.honeywell.sylkdevice.configuration.parameters.organize.BParameterNode;
import com.honeywell.sylkdevice.configuration.tr50.BParametersDisplayConfig3D;
import com.honeywell.sylkdevice.configuration.tr50.BParametersDisplayConfig5D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig3D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig5D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfigDisplay;
import com.honeywell.sylkdevice.resource.calculator.BResourceUsageMeter;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;

public class SylkDeviceConfigDataEncoder implements ISylkConfigEncoder {

    /**
     * Fixed at construction. The branches in encode downcast it to the class their model ordinal
     * implies, so the ordinal and the runtime class must agree or a ClassCastException is thrown.
     */
    private BSylkDevice sylkDevice;
    /**
     * Root of the output. It is created once per instance, and each section helper adds a key to
     * it. A helper that runs again replaces its key, because Gson's add overwrites an existing
     * member.
     */
    private JsonObject jsonObj;
    /**
     * Assigned at the start of encode, before any helper runs. Every ORD conversion below reads
     * this field, so the helpers must not be called on their own before encode.
     */
    private BIrmProgram irmProgram;
    /**
     * Records failed ORD conversions at FINEST, so these failures are invisible at default log
     * levels while the related JSON keys are silently left out.
     */
    public static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

    public SylkDeviceConfigDataEncoder(BSylkDevice sylkDevice) {
        this.sylkDevice = sylkDevice;
        this.jsonObj = new JsonObject();
    }

    @Override
    public String encode(BIrmProgram irmProgram) throws IOException {
        this.irmProgram = irmProgram;
        // cases are ordinals of the device model enum
        switch (sylkDevice.getModel().getOrdinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 18:
                // These ordinals need no downcast and get only the basic section under "1".
                encodeBasicCommonSylkDeviceProp();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                // Here the advanced section comes before the password section, so "AdvProp"
                // precedes "3" in the output.
                BTR42SylkDevice tr45Dev = (BTR42SylkDevice) sylkDevice;
                encodeBasicCommonSylkDeviceProp();
                encodeAdvanceCommonSylkDeviceProp(tr45Dev);
                encodePasswordConfigProp(tr45Dev.getPasswordProtection());
                break;

            case 11:
            case 12:
                // This branch and the branches for 13/14, 16/17 and 25/27 call the same helpers.
                // The only difference is that this one writes no schedule section "6".
                final BTR71XSylkDevice tr71Dev = (BTR71XSylkDevice) sylkDevice;
                encodeBasicCommonSylkDeviceProp();
                encodeHomeScreenProp(tr71Dev.getHomeScreenOptions());
                encodePasswordConfigProp(tr71Dev.getPasswordProtection());
                encodeResourceUsage(tr71Dev.getSylkDeviceResourceUsage());
                encodeCategory(tr71Dev.getCategoriesAndParametersNode());
                encodeTimeComponent(tr71Dev);
                break;

            case 13:
            case 14:
                BTR75XSylkDevice tr75Dev = (BTR75XSylkDevice) sylkDevice;
                encodeBasicCommonSylkDeviceProp();
                encodeHomeScreenProp(tr75Dev.getHomeScreenOptions());
                encodePasswordConfigProp(tr75Dev.getPasswordProtection());
                encodeResourceUsage(tr75Dev.getSylkDeviceResourceUsage());
                encodeCategory(tr75Dev.getCategoriesAndParametersNode());
                encodeSchedule(tr75Dev.getSchedule());
                encodeTimeComponent(tr75Dev);
                break;

            case 16:
            case 17:
                BTR120SylkDeviceForTR75Emulation tr120Dev = (BTR120SylkDeviceForTR75Emulation) sylkDevice;
                encodeBasicCommonSylkDeviceProp();
                encodeHomeScreenProp(tr120Dev.getHomeScreenOptions());
                encodePasswordConfigProp(tr120Dev.getPasswordProtection());
                encodeResourceUsage(tr120Dev.getSylkDeviceResourceUsage());
                encodeCategory(tr120Dev.getCategoriesAndParametersNode());
                encodeSchedule(tr120Dev.getSchedule());
                encodeTimeComponent(tr120Dev);
                break;

            case 19:
            case 20:
                // TR50 ordinals without a display get the basic section and "CommonProp" only.
                encodeBasicCommonSylkDeviceProp();
                encodeTR50CommonProp();
                break;

            case 21:
            case 22:
                encodeBasicCommonSylkDeviceProp();
                encodeTR50CommonProp();
                // The display section casts the device to BTR50SylkDevice3D, so only ordinals
                // whose devices are of that class may reach this call.
                encodeTR50PropForDisplayModel();
                break;

            case 23:
            case 24:
            case 26:
                // This branch matches ordinals 5–8 but writes password before "AdvProp", so key
                // "3" precedes "AdvProp" in the string.
                BTR100SylkDeviceForTR42Emulation tr100Dev = (BTR100SylkDeviceForTR42Emulation) sylkDevice;
                encodeBasicCommonSylkDeviceProp();
                encodePasswordConfigProp(tr100Dev.getPasswordProtection());
                encodeAdvanceCommonSylkDeviceProp(tr100Dev);
                break;

            case 25:
            case 27:
                BTR100SylkDeviceForTR75Emulation tr100Dev75E = (BTR100SylkDeviceForTR75Emulation) sylkDevice;
                encodeBasicCommonSylkDeviceProp();
                encodeHomeScreenProp(tr100Dev75E.getHomeScreenOptions());
                encodePasswordConfigProp(tr100Dev75E.getPasswordProtection());
                encodeResourceUsage(tr100Dev75E.getSylkDeviceResourceUsage());
                encodeCategory(tr100Dev75E.getCategoriesAndParametersNode());
                encodeSchedule(tr100Dev75E.getSchedule());
                encodeTimeComponent(tr100Dev75E);
                break;

            default:
                // Covers every ordinal no case lists, such as 0, 9, 10, 15 and anything above 27.
                // These get the basic section only.
                encodeBasicCommonSylkDeviceProp();
                break;
        }
        // Gson's toString gives compact JSON with no whitespace between members.
        return jsonObj.toString();
    }

    /**
     * Writes key "7" from the first BSylkTime child only. If the device has no such child, no "7"
     * key appears at all. The parameter shadows the field, but every caller passes that same
     * device after a cast.
     */
    private void encodeTimeComponent(BTR7XSylkDevice sylkDevice) throws IOException {
        BSylkTime[] timeComp = sylkDevice.getChildren(BSylkTime.class);
        if (timeComp != null && timeComp.length > 0) {
            BSylkTime time = timeComp[0];
            JsonObject jsonObject = new JsonObject();
            // "1" and "3" come from the same flag. So "3", the device name, is present exactly
            // when "1" is true.
            jsonObject.addProperty("1", time.getTimeEditableFromZio());
            jsonObject.addProperty("2", time.getParamPermissions().getOrdinal());
            boolean timeEditableFromZio = time.getTimeEditableFromZio();
            if (timeEditableFromZio) {
                jsonObject.addProperty("3", sylkDevice.getName());
            }
            jsonObj.add("7", jsonObject);
        }
    }

    /**
     * Every branch of encode calls this first, so "1" is always the first key in the output.
     * Enumerated values are written as ordinals, not as tags or display names.
     */
    private void encodeBasicCommonSylkDeviceProp() {
        //add into jsonobj - model, address, timeFormat, isDownloaded, powerConsumption
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("1", sylkDevice.getModel().getOrdinal());
        jsonObject.addProperty("2", sylkDevice.getAddress().getOrdinal());
        jsonObject.addProperty("3", sylkDevice.getTimeFormat().getOrdinal());
        // This is a boolean, unlike the ordinal and numeric values around it.
        jsonObject.addProperty("4", sylkDevice.getIsConfigurationDownloaded());
        jsonObject.addProperty("5", sylkDevice.getPowerConsumption());
        jsonObj.add("1", jsonObject);
    }

    /**
     * Writes "AdvProp" with readable key names, unlike the numeric keys of the other sections. It
     * is used for both the BTR42SylkDevice and BTR100SylkDeviceForTR42Emulation branches.
     */
    private void encodeAdvanceCommonSylkDeviceProp(BTR42SylkDevice sylkDev) {
        //Add into jsonobj - tenant visibility, language, display unit, home screen, occupancy status and PVID holder
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("IsNameVbT", sylkDev.getDeviceNameViewableByTenant());
        jsonObject.addProperty("Lang", sylkDev.getLanguage().getOrdinal());
        jsonObject.addProperty("IsLangVE", sylkDev.getLanguageViewableEditableByTenant());
        jsonObject.addProperty("DispUt", sylkDev.getDisplayUnit().getOrdinal());
        jsonObject.addProperty("IsUnitVE", sylkDev.getUnitViewableEditablebyTenant());
        jsonObject.addProperty("HScrOpts", sylkDev.getHomeScreenOptions().getOrdinal());

        // Any exception leaves "OccStOrd" out. Only an UnresolvedException also clears the
        // occupancy status parameter on the device, so a later encode no longer tries that ORD.
        try {
            jsonObject.addProperty("OccStOrd", getRelativeOrdWRTIRMProgram(irmProgram, sylkDev.getOccupancyStatusParamOrd()));
        } catch (Exception ex) {
            if (ex instanceof UnresolvedException) {
                sylkDev.setOccupancyStatusParam(BOrd.NULL);
            }
            LOG.log(Level.FINEST, ex.getMessage(), ex);
        }
        // PVID HOLDER
        BTR42PVIDHolder pvidHolder = (BTR42PVIDHolder) sylkDev.get(CompilationConstants.PVID_HOLDER);
        String tr42PVIDHolderString = TR42PVIDHolderHandler.getTR42PVIDHolderString(pvidHolder);
        if (null != tr42PVIDHolderString) {
            jsonObject.addProperty("PVID_HOLDER_STRING", tr42PVIDHolderString);
        }
        jsonObj.add("AdvProp", jsonObject);

    }

    /**
     * Writes the enable flag, the label and the value from getPassword into "3" exactly as the
     * accessors return them.
     */
    private void encodePasswordConfigProp(BPasswordConfig passConfig) {
        //add into jsonobj - enablePasswordProtection, passwordLabel, password
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("1", passConfig.getEnablePasswordProtection());
        jsonObject.addProperty("2", passConfig.getPasswordLabel());
        jsonObject.addProperty("3", passConfig.getPassword());
        jsonObj.add("3", jsonObject);
    }

    /**
     * Writes one object per BTR7XHomeScreenDetailsConfig child, in child order, as the array under
     * "2". If there are no such children, key "2" is left out entirely rather than written as an
     * empty array.
     */
    private void encodeHomeScreenProp(BTR7XHomeScreenContainer homescreens) {
        BTR7XHomeScreenDetailsConfig[] homeScrnCfg = homescreens.getChildren(BTR7XHomeScreenDetailsConfig.class);
        if (homeScrnCfg != null && homeScrnCfg.length > 0) {
            JsonArray array = new JsonArray();
            for (BTR7XHomeScreenDetailsConfig hcfg : homeScrnCfg) {
                JsonObject jsonObject = new JsonObject();
                // The first field is keyed "name" while the others are numbered "2" to "7", so
                // consumers read the name under "name", not "1".
                jsonObject.addProperty("name", hcfg.getName());
                jsonObject.addProperty("2", hcfg.getSetAsDefault());
                jsonObject.addProperty("3", hcfg.getOptionType().getOrdinal());
                jsonObject.addProperty("4", hcfg.getLabelName());
                // The left, middle and right parameters are converted independently. A failure
                // drops only that position's key and, for an unresolved ORD, clears only that
                // parameter on this home screen.
                try {
                    jsonObject.addProperty("5", getRelativeOrdWRTIRMProgram(irmProgram, hcfg.getLeftParamOrd()));
                } catch (Exception ex) {

                    if (ex instanceof UnresolvedException) {
                        hcfg.setLeftParam(BOrd.NULL);
                    }
                    LOG.log(Level.FINEST, ex.getMessage(), ex);
                }

                try {
                    jsonObject.addProperty("6", getRelativeOrdWRTIRMProgram(irmProgram, hcfg.getMiddleParamOrd()));
                } catch (Exception ex) {
                    if (ex instanceof UnresolvedException) {
                        hcfg.setMiddleParam(BOrd.NULL);
                    }
                    LOG.log(Level.FINEST, ex.getMessage(), ex);
                }

                try {
                    jsonObject.addProperty("7", getRelativeOrdWRTIRMProgram(irmProgram, hcfg.getRightParamOrd()));
                } catch (Exception ex) {
                    if (ex instanceof UnresolvedException) {
                        hcfg.setRightParam(BOrd.NULL);
                    }
                    LOG.log(Level.FINEST, ex.getMessage(), ex);
                }

                // Selected labels are encoded by the static helper on ISylkConfigEncoder and
                // nested under "SLabels" in each screen entry.
                jsonObject.add("SLabels", ISylkConfigEncoder.encodeSelectedLabel(hcfg.getSelectLabelsToShowOnHome()));
                array.add(jsonObject);
            }
            jsonObj.add("2", array);
        }
    }

    /**
     * Copies the meter's values into keys "1" to "30" in a fixed order. Numbers 1–16 are usage
     * counters, 17–24 are parameter counts and 25–30 are file usage. The numbering is positional,
     * so inserting a value shifts every later key.
     */
    private void encodeResourceUsage(BResourceUsageMeter obj) {
        //add resource usage counters into jsonobj
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("1", obj.getHSCounter());
        jsonObject.addProperty("2", obj.getParamCounter());
        jsonObject.addProperty("3", obj.getCategoryCounter());
        jsonObject.addProperty("4", obj.getOccOverCounter());
        jsonObject.addProperty("5", obj.getGroupIntervalCounter());
        jsonObject.addProperty("6", obj.getGroupTableCounter());
        jsonObject.addProperty("7", obj.getSendTableCounter());
        jsonObject.addProperty("8", obj.getFanCounter());
        jsonObject.addProperty("9", obj.getBypassTimeCounter());
        jsonObject.addProperty("10", obj.getSystemCmdCounter());
        jsonObject.addProperty("11", obj.getTimeFieldCounter());
        jsonObject.addProperty("12", obj.getOccStatusCounter());
        jsonObject.addProperty("13", obj.getSystemStatusCounter());
        jsonObject.addProperty("14", obj.getTimeOfDayCounter());
        jsonObject.addProperty("15", obj.getValFromWMCounter());
        jsonObject.addProperty("16", obj.getOccupancyUsageCounter());
        jsonObject.addProperty("17", obj.getInParamCount());
        jsonObject.addProperty("18", obj.getInOutParamCount());
        jsonObject.addProperty("19", obj.getOutParamCount());
        jsonObject.addProperty("20", obj.getControllerValueParamCount());
        jsonObject.addProperty("21", obj.getNetworkSPParamCount());
        jsonObject.addProperty("22", obj.getSensorParamCount());
        jsonObject.addProperty("23", obj.getOffsetParamCount());
        jsonObject.addProperty("24", obj.getOtherFDCount());
        jsonObject.addProperty("25", obj.getFile0Used());
        jsonObject.addProperty("26", obj.getFile1Used());
        jsonObject.addProperty("27", obj.getFile2Used());
        jsonObject.addProperty("28", obj.getFile3Used());
        jsonObject.addProperty("29", obj.getFile4Used());
        jsonObject.addProperty("30", obj.getFile5Used());

        jsonObj.add("4", jsonObject);
    }

    private void encodeCategory(BCategoriesAndParametersNode categoryCfg) {
        // Called before the children are read, so the categories and parameters are loaded into
        // the node first.
        categoryCfg.loadCategoriesAndParameters();
        BCategoryNode[] catNodes = categoryCfg.getChildren(BCategoryNode.class);
        // If there are no category children, key "5" is left out. A category with no parameter
        // children still gets an empty "ParamLs" array.
        if (catNodes != null && catNodes.length > 0) {
            JsonArray categoryArray = new JsonArray();
            for (BCategoryNode category : catNodes) {
                JsonObject categoryJsonObj = new JsonObject();
                categoryJsonObj.addProperty("name", category.getName());

                JsonArray jsonParamArray = new JsonArray();
                BParameterNode[] paramNodes = category.getChildren(BParameterNode.class);
                for (BParameterNode param : paramNodes) {
                    JsonObject jsonParam = new JsonObject();
                    jsonParam.addProperty("name", param.getName());
                    jsonParamArray.add(jsonParam);
                }
                categoryJsonObj.add("ParamLs", jsonParamArray);

                categoryArray.add(categoryJsonObj);
            }
            jsonObj.add("5", categoryArray);
        }
    }

    private void encodeSchedule(BScheduleConfig schConfig) {
        //Add into the jsonObj scheduleEditableFromZio, paramator permission, schedule type and parameterOrd
        JsonObject jsonObject = new JsonObject();
        // Each enumerated value is written as its ordinal, and the editable flag is a boolean.
        jsonObject.addProperty("1", schConfig.getScheduleEditableFromZio());
        jsonObject.addProperty("2", schConfig.getParamPermissions().getOrdinal());
        jsonObject.addProperty("3", schConfig.getScheduleType().getOrdinal());
        // "4" is written only when the schedule is editable. Otherwise no block location is looked
        // up, and a stale location on the device is never cleared here.
        if (schConfig.getScheduleEditableFromZio()) {
            try {
                jsonObject.addProperty("4", getRelativeOrdWRTIRMProgram(irmProgram, schConfig.getScheduleBlockLocationOrd()));
            } catch (Exception ex) {
                if (ex instanceof UnresolvedException) {
                    schConfig.setScheduleBlockLocation(BOrd.NULL);
                }
                LOG.log(Level.FINEST, ex.getMessage(), ex);
            }
        }
        jsonObj.add("6", jsonObject);

    }

    /**
     * "CommonProp" is always added, but it is an empty object unless the device is a
     * BTR50SylkDevice3N. Ordinals 19–22 route here.
     */
    private void encodeTR50CommonProp() {

        JsonObject jsonObject = new JsonObject();
        if (sylkDevice instanceof BTR50SylkDevice3N) {
            BTR50SylkDevice3N tr50Dev = (BTR50SylkDevice3N) sylkDevice;
            jsonObject.addProperty("1", tr50Dev.getDeviceConfiguration().getLedColorMode().getOrdinal());
            jsonObject.addProperty("2", tr50Dev.getDeviceConfiguration().getLedBrightness());
            // The LED ring flag uses a readable key, while colour mode and brightness use "1" and
            // "2".
            jsonObject.addProperty("LedRingEnable", tr50Dev.getDeviceConfiguration().getRingEnable());
        }
        jsonObj.add("CommonProp", jsonObject);

    }

    private void encodeTR50PropForDisplayModel() {
        JsonObject jsonObject = new JsonObject();
        // This cast throws for any device that is not a BTR50SylkDevice3D. Only ordinals 21 and 22
        // call this method.
        BTR50SylkDevice3D device3D = (BTR50SylkDevice3D) sylkDevice;
        Object deviceConfiguration3D = device3D.getDeviceConfiguration();
        // Display-only fields such as backlight, dimming and cycle timing are written only when
        // the configuration is a BSmartSensorDeviceConfigDisplay. Otherwise the object holds just
        // the parameter keys below.
        if (deviceConfiguration3D instanceof BSmartSensorDeviceConfigDisplay) {

            BSmartSensorDeviceConfigDisplay deviceConfiguration = (BSmartSensorDeviceConfigDisplay) deviceConfiguration3D;
            jsonObject.addProperty("AlarmDimBrightness", deviceConfiguration.getLedDimBrightness());
            jsonObject.addProperty("4", deviceConfiguration.getDisplayCycle());
            jsonObject.addProperty("6", deviceConfiguration.getTurnOffTime());
            jsonObject.addProperty("7", deviceConfiguration.getDimTime());
            jsonObject.addProperty("LedLcdEnable", deviceConfiguration.getRingEnable());
            jsonObject.addProperty("AlarmIndicatorEn", deviceConfiguration.getAlarmIndicatorEnable().getOrdinal());
            jsonObject.addProperty("LcdBcklitBrightness", deviceConfiguration.getLcdBacklightBrightness());
            jsonObject.addProperty("LcdDimBrightness", deviceConfiguration.getLcdDimBrightness());

        }
        // A 5D device reads the 5D configuration and adds "13" and "14" for TVOC and PM2.5. Any
        // other device is treated as 3D and writes keys "8" to "12" only. Each branch casts the
        // configuration, so it throws if the configuration is not of the matching type.
        if (device3D instanceof BTR50SylkDevice5D) {
            BSmartSensorDeviceConfig5D smartSensorDeviceConfig5D = (BSmartSensorDeviceConfig5D) deviceConfiguration3D;
            BParametersDisplayConfig5D displayConfig5D = smartSensorDeviceConfig5D.getParametersDisplayConfig();
            jsonObject.addProperty("8", smartSensorDeviceConfig5D.getParameterSwitch().getOrdinal());
            jsonObject.addProperty("9", displayConfig5D.getAirScoreEnabled());
            jsonObject.addProperty("10", displayConfig5D.getTemperatureEnabled());
            jsonObject.addProperty("11", displayConfig5D.getHumidityEnabled());
            jsonObject.addProperty("12", displayConfig5D.getCO2Enabled());
            jsonObject.addProperty("13", displayConfig5D.getTVOCEnabled());
            jsonObject.addProperty("14", displayConfig5D.getPM25Enabled());
        } else {
            BSmartSensorDeviceConfig3D smartSensorDeviceConfig3D = (BSmartSensorDeviceConfig3D) deviceConfiguration3D;
            BParametersDisplayConfig3D displayConfig3D = smartSensorDeviceConfig3D.getParametersDisplayConfig();
            jsonObject.addProperty("8", smartSensorDeviceConfig3D.getParameterSwitch().getOrdinal());
            jsonObject.addProperty("9", displayConfig3D.getAirScoreEnabled());
            jsonObject.addProperty("10", displayConfig3D.getTemperatureEnabled());
            jsonObject.addProperty("11", displayConfig3D.getHumidityEnabled());
            jsonObject.addProperty("12", displayConfig3D.getCO2Enabled());
        }

        // Added after both blocks, so "DisplayProp" follows "CommonProp" in the output for
        // ordinals 21 and 22.
        jsonObj.add("DisplayProp", jsonObject);

    }
}
