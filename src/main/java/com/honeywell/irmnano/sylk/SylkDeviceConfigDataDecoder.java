/*
 * Builds a Sylk device component from a JSON configuration document. The constructor parses the
 * text once into inputObject. decode() reads the model code, creates the matching device class and
 * stores it in the sylkDevice field, then runs a model-specific series of private decoders; each
 * one copies a JSON section into the device or one of its sub-components. Most sections can appear
 * under a descriptive key such as "CmnProp" or under a numeric key such as "1". The descriptive
 * key is tried first and the numeric one only when it is absent. The TR50 decoders, the numeric
 * branch of decodeCategory and hideActions read the sylkDevice field rather than a parameter, so
 * they depend on decode having assigned it first.
 */
package com.honeywell.irmnano.sylk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.honeywell.sylkdevice.BC7400SylkDevice;
import com.honeywell.sylkdevice.BSylkActuatorDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR100SylkDeviceForTR42Emulation;
import com.honeywell.sylkdevice.BTR100SylkDeviceForTR75Emulation;
import com.honeywell.sylkdevice.BTR120SylkDeviceForTR75Emulation;
import com.honeywell.sylkdevice.BTR40SylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3D;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.BTR50SylkDevice5D;
import com.honeywell.sylkdevice.BTR50SylkDevice5N;
import com.honeywell.sylkdevice.BTR71XSylkDevice;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BScheduleConfig;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenContainer;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.configuration.PollFromWallModuleContext;
import com.honeywell.sylkdevice.configuration.parameters.organize.BCategoriesAndParametersNode;
import com.honeywell.sylkdevice.configuration.parameters.organize.BCategoryNode;
import com.honeywell.sylkdevice.configuration.parameters.organize.BParameterNode;
import com.honeywell.sylkdevice.configuration.tr50.BAlarmIndicatorEnum;
import com.honeywell.sylkdevice.configuration.tr50.BLedColorEnum;
import com.honeywell.sylkdevice.configuration.tr50.BParameterSwitchEnum3D;
import com.honeywell.sylkdevice.configuration.tr50.BParameterSwitchEnum5D;
import com.honeywell.sylkdevice.configuration.tr50.BParametersDisplayConfig3D;
import com.honeywell.sylkdevice.configuration.tr50.BParametersDisplayConfig5D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig3D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig5D;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfigDisplay;
import com.honeywell.sylkdevice.enums.BC7400SylkDevAddressEnum;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionTypeEnum;
import com.honeywell.sylkdevice.enums.BHomeScreenOptionsEnum;
import com.honeywell.sylkdevice.enums.BLanguageEnum;
import com.honeywell.sylkdevice.enums.BParameterTempUnitsEnum;
import com.honeywell.sylkdevice.enums.BScheduleTypeEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTR120WallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTR7XWallModuleAddressEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;
import com.honeywell.sylkdevice.resource.calculator.BResourceUsageMeter;

import java.io.IOException;
import java.util.Iterator;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BString;

/**
 * Converts the input json to the corresponding sylk device and its sub components.
 */
public class SylkDeviceConfigDataDecoder implements ISylkConfigDecoder
{
    /**
     * Root of the parsed JSON. Every decoder looks up its own section here, so it must be non-null
     * by the time decode runs.
     */
    private JsonObject inputObject;
    /**
     * Device built by decode. Each switch branch assigns it before calling any decoder, because
     * decodeTR50CommonProp, decodeTR50DisplayModelProp, the numeric branch of decodeCategory and
     * hideActions read this field instead of taking a parameter.
     */
    private BSylkDevice sylkDevice;

    /**
     * Parses the whole text up front so decode needs no further parsing. Gson returns null for
     * null or empty text, which leaves inputObject null and makes getModel throw
     * NullPointerException.
     */
    public SylkDeviceConfigDataDecoder(String inText)
    {
        Gson gson = new Gson();
        inputObject = gson.fromJson(inText, JsonObject.class);
    }

    /**
     * Returns the model code from CmnProp.Model, or from field "1" of section "1" in the numeric
     * layout, or -1 when neither section exists. A section that is present but lacks its model
     * field makes getAsInt run on null and throw NullPointerException. Example: {"1":{"1":13}}
     * yields 13, which decode turns into a TR75X device.
     */
    private int getModel()
    {
        if (null != inputObject.get("CmnProp"))
        {
            JsonObject obj = inputObject.get("CmnProp").getAsJsonObject();
            return obj.get("Model").getAsInt();
        }
        else if( null != inputObject.get("1"))
        {
            JsonObject obj = inputObject.get("1").getAsJsonObject();
            return obj.get("1").getAsInt();
        }
        // -1 matches no case in decode, so such input falls through to the default C7400 branch.
        return -1;
    }

    /**
     * Picks the device class by model code and runs only the decoders that class takes. TR40 codes
     * get just the basic properties, while TR7X-style codes also get home screens, password,
     * resource usage, categories, a schedule (TR75-style only) and time. A helper silently skips a
     * section that is absent from the JSON, but a present section that lacks a required field
     * throws. The returned component is the same object held in the sylkDevice field.
     */
    @Override
    public BComponent decode()
            throws IOException
    {
        int model = getModel();

        // Codes not listed, such as 9, 10, 15 or the -1 from getModel, all reach the default
        // branch and produce a C7400 device.
        switch (model)
        {
            // Codes 1 to 4 share one class. The exact code is kept through
            // BSylkDeviceTypeEnum.make so the variant is preserved on the device.
            case 1:
            case 2:
            case 3:
            case 4:
            {
                sylkDevice = new BTR40SylkDevice();
                sylkDevice.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(sylkDevice);
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            {
                // The field is assigned before the cast, so helpers that read the field see the
                // same object as dev.
                sylkDevice = new BTR42SylkDevice();
                BTR42SylkDevice dev = (BTR42SylkDevice) sylkDevice;
                sylkDevice.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(dev);
                // TR42-style devices also take the AdvProp section, which has no numeric-key
                // fallback.
                decodeAdvanceCommonSylkDeviceProp(dev);
                decodePasswordConfigProp(dev.getPasswordProtection());
                break;
            }
            // Codes 11 and 12 run the same sequence as the TR75X branch below, except that no
            // schedule is decoded.
            case 11:
            case 12:
            {
                BTR71XSylkDevice tr71Dev = new BTR71XSylkDevice();
                sylkDevice = tr71Dev;
                tr71Dev.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(tr71Dev);
                decodeHomeScreenProp(tr71Dev.getHomeScreenOptions());
                decodePasswordConfigProp(tr71Dev.getPasswordProtection());
                decodeResourceUsage(tr71Dev.getSylkDeviceResourceUsage());
                // In the numeric layout decodeCategory writes to the sylkDevice field, which
                // already holds tr71Dev at this point.
                decodeCategory(tr71Dev.getCategoriesAndParametersNode());

                decodeTimeComponent(tr71Dev);
                break;
            }
            // Codes 13 and 14 run the full TR75-style sequence: basic properties, home screens,
            // password, resource usage, categories, schedule and time.
            case 13:
            case 14:
            {
                BTR75XSylkDevice tr75Dev = new BTR75XSylkDevice();
                sylkDevice = tr75Dev;
                tr75Dev.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(tr75Dev);
                decodeHomeScreenProp(tr75Dev.getHomeScreenOptions());
                decodePasswordConfigProp(tr75Dev.getPasswordProtection());
                decodeResourceUsage(tr75Dev.getSylkDeviceResourceUsage());
                decodeCategory(tr75Dev.getCategoriesAndParametersNode());
                decodeSchedule(tr75Dev.getSchedule());
                decodeTimeComponent(tr75Dev);
                break;
            }
            // Codes 16 and 17 build the TR120 class. decodeBasicCommonSylkDeviceProp tests for
            // this class before its TR7X test, so these devices get the TR120 address enum.
            case 16:
            case 17:
            {
                BTR120SylkDeviceForTR75Emulation tr120Dev = new BTR120SylkDeviceForTR75Emulation();
                sylkDevice = tr120Dev;
                tr120Dev.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(tr120Dev);
                decodeHomeScreenProp(tr120Dev.getHomeScreenOptions());
                decodePasswordConfigProp(tr120Dev.getPasswordProtection());
                decodeResourceUsage(tr120Dev.getSylkDeviceResourceUsage());
                decodeCategory(tr120Dev.getCategoriesAndParametersNode());
                decodeSchedule(tr120Dev.getSchedule());
                decodeTimeComponent(tr120Dev);
                break;
            }
            case 18:
            {
                sylkDevice = new BSylkActuatorDevice();
                // The actuator's model is set to a fixed constant rather than through make(model),
                // unlike the numbered branches.
                sylkDevice.setModel(BSylkDeviceTypeEnum.sylk_actuator);
                decodeBasicCommonSylkDeviceProp(sylkDevice);
                break;
            }
            case 19:
            {
                sylkDevice = new BTR50SylkDevice3N();
                sylkDevice.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(sylkDevice);
                // decodeTR50CommonProp reads the sylkDevice field, so the field must be assigned
                // on the line before, as it is here.
                decodeTR50CommonProp();
                break;
            }
            case 20:
            {
                sylkDevice = new BTR50SylkDevice5N();
                sylkDevice.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(sylkDevice);
                decodeTR50CommonProp();
                break;
            }
            // Display models 21 and 22 also take the DisplayProp section, and that decoder casts
            // the field to BTR50SylkDevice3D.
            case 21:
            {
                sylkDevice = new BTR50SylkDevice3D();
                sylkDevice.setModel(BSylkDeviceTypeEnum.make(model));

                decodeBasicCommonSylkDeviceProp(sylkDevice);
                decodeTR50CommonProp();
                decodeTR50DisplayModelProp();

                break;
            }
            case 22:
            {
                sylkDevice = new BTR50SylkDevice5D();
                sylkDevice.setModel(BSylkDeviceTypeEnum.make(model));

                decodeBasicCommonSylkDeviceProp(sylkDevice);
                decodeTR50CommonProp();
                decodeTR50DisplayModelProp();

                break;
            }
            // Codes 23, 24 and 26 use the TR100 class in TR42 emulation and follow the TR42
            // sequence, including AdvProp. Code 25 goes to the TR75 emulation branch below
            // instead.
            case 23:
            case 24:
            case 26:
            {
                BTR100SylkDeviceForTR42Emulation tr100Dev42E = new BTR100SylkDeviceForTR42Emulation();
                sylkDevice = tr100Dev42E;
                tr100Dev42E.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(tr100Dev42E);
                decodeAdvanceCommonSylkDeviceProp(tr100Dev42E);
                decodePasswordConfigProp(tr100Dev42E.getPasswordProtection());
                break;
            }
            // Codes 25 and 27 run the full TR75-style sequence on the TR100 class.
            case 25:
            case 27:
            {
                BTR100SylkDeviceForTR75Emulation tr100Dev75E = new BTR100SylkDeviceForTR75Emulation();
                sylkDevice = tr100Dev75E;
                tr100Dev75E.setModel(BSylkDeviceTypeEnum.make(model));
                decodeBasicCommonSylkDeviceProp(tr100Dev75E);
                decodeHomeScreenProp(tr100Dev75E.getHomeScreenOptions());
                decodePasswordConfigProp(tr100Dev75E.getPasswordProtection());
                decodeResourceUsage(tr100Dev75E.getSylkDeviceResourceUsage());
                decodeCategory(tr100Dev75E.getCategoriesAndParametersNode());
                decodeSchedule(tr100Dev75E.getSchedule());
                decodeTimeComponent(tr100Dev75E);
                break;
            }

            // Any other code, including -1, builds a C7400 device with a fixed model constant and
            // only the basic properties.
            default:
                sylkDevice = new BC7400SylkDevice();
                sylkDevice.setModel(BSylkDeviceTypeEnum.c7400);
                decodeBasicCommonSylkDeviceProp(sylkDevice);
                break;
        }

        // Runs after every branch, so the flags set in hideActions apply to each device type.
        updateSylkDeviceDetails();
        return sylkDevice;
    }

    /**
     * Every switch branch in decode assigns the field, so when called from decode the null check
     * never returns early.
     */
    private void updateSylkDeviceDetails()
    {
        if (null == sylkDevice)
        {
            return;
        }

        hideActions();
    }

    /**
     * Applies flags value 4 to four action slots of the device each time decode runs.
     */
    private void hideActions()
    {
        sylkDevice.setFlags(BSylkDevice.deleteAssociatedParams, 4);
        sylkDevice.setFlags(BSylkDevice.ping, 4);
        sylkDevice.setFlags(BSylkDevice.attachUnassignedParams, 4);
        sylkDevice.setFlags(BSylkDevice.validateSylkDevice, 4);
    }

    /**
     * When a Time or "7" section exists, adds a new BSylkTime child named "time" to comp and then
     * fills it. The child is flagged and attached before its values are set. The device-name enum
     * is filled only when the time is editable; otherwise it keeps its default.
     */
    private void decodeTimeComponent(BComponent comp)
            throws IOException
    {
        // Descriptive layout, with keys TimeEd, TimeParamPer and sylkDeviceName.
        if (inputObject.get("Time") != null)
        {
            BSylkTime time = new BSylkTime();
            // Flag values are set per slot before the child is added. Both layout branches use
            // identical values, so change them together.
            time.setFlags(BSylkTime.sylkDevice, 12);
            time.setFlags(BSylkTime.status, 79);
            time.setFlags(BSylkTime.faultCause, 71);
            time.setFlags(BSylkTime.OUT, 13);
            time.setFlags(BSylkTime.timeEditableFromZio, 8);

            comp.add("time", time);

            JsonObject jsonObj = inputObject.get("Time").getAsJsonObject();

            // TimeEd and TimeParamPer are required. A missing key makes getAsBoolean or getAsInt
            // throw NullPointerException.
            time.setTimeEditableFromZio(jsonObj.get("TimeEd").getAsBoolean());
            time.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(jsonObj.get("TimeParamPer").getAsInt()));
            // sylkDeviceName is read only when TimeEd is true, so it may be absent otherwise. It
            // becomes a one-entry enum range with ordinal 0 selected; for example, a name "Lobby"
            // yields the range {"Lobby"} with "Lobby" chosen.
            if (time.getTimeEditableFromZio())
            {
                time.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[]
                        {jsonObj.get("sylkDeviceName").getAsString()})));
            }
        }
        else if (inputObject.get("7") != null)
        {
            BSylkTime time = new BSylkTime();
            time.setFlags(BSylkTime.sylkDevice, 12);
            time.setFlags(BSylkTime.status, 79);
            time.setFlags(BSylkTime.faultCause, 71);
            time.setFlags(BSylkTime.OUT, 13);
            time.setFlags(BSylkTime.timeEditableFromZio, 8);

            comp.add("time", time);

            // Numeric layout: fields 1, 2 and 3 mirror TimeEd, TimeParamPer and sylkDeviceName.
            JsonObject jsonObj = inputObject.get("7").getAsJsonObject();

            time.setTimeEditableFromZio(jsonObj.get("1").getAsBoolean());
            time.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(jsonObj.get("2").getAsInt()));
            if (time.getTimeEditableFromZio())
            {
                time.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[]
                        {jsonObj.get("3").getAsString()})));
            }
        }
    }

    /**
     * Sets the address, time format, power consumption and a not-downloaded marker from CmnProp or
     * section "1". The parameter shadows the field of the same name, and decode always passes the
     * object the field holds. The address enum comes from the first instanceof test that matches,
     * so a class that passes more than one test takes the enum of the earliest.
     */
    private void decodeBasicCommonSylkDeviceProp(BSylkDevice sylkDevice)
    {
        if (inputObject.get("CmnProp") != null)
        {
            JsonObject jsonObj = inputObject.get("CmnProp").getAsJsonObject();

            Object o = null;
            int address = jsonObj.get("Addr1").getAsInt();
            // Example: code 16 builds BTR120SylkDeviceForTR75Emulation, so Addr1 is converted with
            // the TR120 enum even if that class would also pass a later test.
            if (sylkDevice instanceof BTR120SylkDeviceForTR75Emulation)
            {
                o = BTR120WallModuleAddressEnum.make(address);
            }
            else if (sylkDevice instanceof BTR7XSylkDevice)
            {
                o = BTR7XWallModuleAddressEnum.make(address);
            }
            else if (sylkDevice instanceof BC7400SylkDevice)
            {
                o = BC7400SylkDevAddressEnum.make(address);
            }
            else if ((Object) sylkDevice instanceof BTR4XSylkDevice || sylkDevice instanceof BSylkActuatorDevice)
            {
                o = BTR4XWallModuleAddressEnum.make(address);
            }

            // The BEnum cast covers whichever address enum was made above.
            sylkDevice.setAddress((BEnum) o);

            sylkDevice.setTimeFormat(BTimeDisplayFormatEnum.make(jsonObj.get("TimeFt").getAsInt()));
            // Always set to false, so a freshly decoded device starts as not downloaded.
            sylkDevice.setIsConfigurationDownloaded(false);
            sylkDevice.setPowerConsumption(jsonObj.get("PwCsp").getAsInt());
        }
        else if( null != inputObject.get("1"))
        {
            // Numeric layout: field 2 is the address, 3 the time format and 5 the power
            // consumption. Field 1 is the model code that getModel reads.
            JsonObject jsonObj = inputObject.get("1").getAsJsonObject();
            Object o = null;
            int address = jsonObj.get("2").getAsInt();
            if (sylkDevice instanceof BTR120SylkDeviceForTR75Emulation)
            {
                o = BTR120WallModuleAddressEnum.make(address);
            }
            else if (sylkDevice instanceof BTR7XSylkDevice)
            {
                o = BTR7XWallModuleAddressEnum.make(address);
            }
            else if (sylkDevice instanceof BC7400SylkDevice)
            {
                o = BC7400SylkDevAddressEnum.make(address);
            }
            else if (sylkDevice instanceof BTR50SylkDevice3N)
            {
                // In this layout TR50 3N devices are mapped to the TR4X address enum.
                o = BTR4XWallModuleAddressEnum.make(address);
            }
            else if ((Object) sylkDevice instanceof BTR4XSylkDevice || sylkDevice instanceof BSylkActuatorDevice)
            {
                o = BTR4XWallModuleAddressEnum.make(address);
            }

            sylkDevice.setAddress((BEnum) o);

            sylkDevice.setTimeFormat(BTimeDisplayFormatEnum.make(jsonObj.get("3").getAsInt()));
            sylkDevice.setIsConfigurationDownloaded(false);
            sylkDevice.setPowerConsumption(jsonObj.get("5").getAsInt());

        }
    }

    /**
     * Reads AdvProp into TR42-style devices. There is no numeric-key fallback, so numeric-layout
     * input leaves these properties at their defaults. Six fields are required; OccStOrd and
     * PVID_HOLDER_STRING are optional.
     */
    private void decodeAdvanceCommonSylkDeviceProp(BTR42SylkDevice sylkDev)
            throws IOException
    {
        if (inputObject.get("AdvProp") != null)
        {
            JsonObject jsonObj = inputObject.get("AdvProp").getAsJsonObject();

            sylkDev.setDeviceNameViewableByTenant(jsonObj.get("IsNameVbT").getAsBoolean());
            sylkDev.setLanguage(BLanguageEnum.make(jsonObj.get("Lang").getAsInt()));
            sylkDev.setLanguageViewableEditableByTenant(jsonObj.get("IsLangVE").getAsBoolean());
            sylkDev.setDisplayUnit(BParameterTempUnitsEnum.make(jsonObj.get("DispUt").getAsInt()));
            sylkDev.setUnitViewableEditablebyTenant(jsonObj.get("IsUnitVE").getAsBoolean());
            sylkDev.setHomeScreenOptions(BHomeScreenOptionsEnum.make(jsonObj.get("HScrOpts").getAsInt()));

            if (jsonObj.get("OccStOrd") != null)
            {
                // The occupancy status reference is set through its slot with a
                // PollFromWallModuleContext, as every reference set through makeOrd in this class
                // is. makeOrd is inherited from ISylkConfigDecoder.
                sylkDev.set(BTR42SylkDevice.occupancyStatusParam, makeOrd(jsonObj.get("OccStOrd").getAsString()),
                        new PollFromWallModuleContext());
            }

            if (null != jsonObj.get("PVID_HOLDER_STRING"))
            {
                String tr42PVIDHolder = jsonObj.get("PVID_HOLDER_STRING").getAsString();
                // Stored as a dynamic string slot under the same name, with flags value 5.
                sylkDev.add("PVID_HOLDER_STRING", BString.make(tr42PVIDHolder), 5);
            }
        }
    }

    /**
     * Copies the enable flag, label and password text from PwdCfg or section "3". Once the section
     * exists, all three fields are required.
     */
    private void decodePasswordConfigProp(BPasswordConfig passConfig)
    {
        if (inputObject.get("PwdCfg") != null)
        {
            JsonObject jsonObj = inputObject.get("PwdCfg").getAsJsonObject();

            passConfig.setEnablePasswordProtection(jsonObj.get("IsPwdProtecEn").getAsBoolean());
            passConfig.setPasswordLabel(jsonObj.get("PwdLbl").getAsString());
            passConfig.setPassword(jsonObj.get("Pwd").getAsString());
        }
        else if (inputObject.get("3") != null)
        {
            // Numeric layout fields 1, 2 and 3 map to enable, label and password, in that order.
            JsonObject jsonObj = inputObject.get("3").getAsJsonObject();

            passConfig.setEnablePasswordProtection(jsonObj.get("1").getAsBoolean());
            passConfig.setPasswordLabel(jsonObj.get("2").getAsString());
            passConfig.setPassword(jsonObj.get("3").getAsString());
        }
    }

    /**
     * Walks the home-screen array and creates or updates one BTR7XHomeScreenDetailsConfig per
     * element, keyed by the element's name. Existing slots are reused, so repeated names update
     * the same child and the last element wins for each field it sets. Left, middle and right
     * parameter references are optional. Label selection is handed to
     * ISylkConfigDecoder.decodeSelectedLabel along with the raw element.
     */
    private void decodeHomeScreenProp(BTR7XHomeScreenContainer homescreens)
            throws IOException
    {
        if (inputObject.get("HmSrc") != null)
        {
            // Each array element must be a JSON object carrying name, SetAsDft, OptType and LblNm.
            // getAsJsonObject throws for anything else.
            JsonArray objArray = inputObject.get("HmSrc").getAsJsonArray();

            Iterator<JsonElement> cateIterator = objArray.iterator();

            while (cateIterator.hasNext())
            {
                JsonObject jsonElem = cateIterator.next().getAsJsonObject();
                String slotName = jsonElem.get("name").getAsString();

                // A new config is built for every element but attached only when no slot of that
                // name exists. Otherwise it is dropped and the existing child, which the cast
                // assumes is a BTR7XHomeScreenDetailsConfig, is updated.
                BTR7XHomeScreenDetailsConfig hcfg = new BTR7XHomeScreenDetailsConfig();
                if (homescreens.get(slotName) != null)
                {
                    hcfg = (BTR7XHomeScreenDetailsConfig) homescreens.get(slotName);
                }
                else
                {
                    homescreens.add(slotName, hcfg);
                }

                hcfg.setSetAsDefault(jsonElem.get("SetAsDft").getAsBoolean());
                hcfg.setOptionType(BHomeScreenOptionTypeEnum.make(jsonElem.get("OptType").getAsInt()));
                hcfg.setLabelName(jsonElem.get("LblNm").getAsString());
                // An absent parameter key leaves the existing reference untouched, so a reused
                // slot keeps its earlier value.
                if (jsonElem.get("LfParam") != null)
                {
                    hcfg.set(BTR7XHomeScreenDetailsConfig.leftParam, makeOrd(jsonElem.get("LfParam")
                                    .getAsString()),
                            new PollFromWallModuleContext());
                }
                if (jsonElem.get("MidParam") != null)
                {
                    hcfg.set(BTR7XHomeScreenDetailsConfig.middleParam, makeOrd(jsonElem.get("MidParam")
                                    .getAsString()),
                            new PollFromWallModuleContext());

                }
                if (jsonElem.get("RtParam") != null)
                {
                    hcfg.set(BTR7XHomeScreenDetailsConfig.rightParam, makeOrd(jsonElem.get("RtParam")
                                    .getAsString()),
                            new PollFromWallModuleContext());
                }
                // Passes the whole element, so the label keys read there come from the same object
                // in either layout.
                ISylkConfigDecoder.decodeSelectedLabel(hcfg.getSelectLabelsToShowOnHome(), jsonElem);
            }
        }
        else if (inputObject.get("2") != null)
        {
            // Numeric layout: each element still uses the key name for the slot, fields 2 to 4 for
            // default, type and label, and fields 5 to 7 for the left, middle and right
            // parameters.
            JsonArray objArray = inputObject.get("2").getAsJsonArray();

            Iterator<JsonElement> cateIterator = objArray.iterator();

            while (cateIterator.hasNext())
            {
                JsonObject jsonElem = cateIterator.next().getAsJsonObject();
                String slotName = jsonElem.get("name").getAsString();

                BTR7XHomeScreenDetailsConfig hcfg = new BTR7XHomeScreenDetailsConfig();
                if (homescreens.get(slotName) != null)
                {
                    hcfg = (BTR7XHomeScreenDetailsConfig) homescreens.get(slotName);
                }
                else
                {
                    homescreens.add(slotName, hcfg);
                }

                hcfg.setSetAsDefault(jsonElem.get("2").getAsBoolean());
                hcfg.setOptionType(BHomeScreenOptionTypeEnum.make(jsonElem.get("3").getAsInt()));
                hcfg.setLabelName(jsonElem.get("4").getAsString());
                if (jsonElem.get("5") != null)
                {
                    hcfg.set(BTR7XHomeScreenDetailsConfig.leftParam, makeOrd(jsonElem.get("5")
                                    .getAsString()),
                            new PollFromWallModuleContext());
                }
                if (jsonElem.get("6") != null)
                {
                    hcfg.set(BTR7XHomeScreenDetailsConfig.middleParam, makeOrd(jsonElem.get("6")
                                    .getAsString()),
                            new PollFromWallModuleContext());

                }
                if (jsonElem.get("7") != null)
                {
                    hcfg.set(BTR7XHomeScreenDetailsConfig.rightParam, makeOrd(jsonElem.get("7")
                                    .getAsString()),
                            new PollFromWallModuleContext());
                }
                ISylkConfigDecoder.decodeSelectedLabel(hcfg.getSelectLabelsToShowOnHome(), jsonElem);
            }
        }
    }

    /**
     * Copies thirty counters into the meter. In the descriptive layout the JSON keys are the
     * meter's own property names, so renaming a property changes the key this code expects. Every
     * key is required: Gson returns null for a missing key, and getAsInt then throws
     * NullPointerException.
     */
    private void decodeResourceUsage(BResourceUsageMeter obj)
    {
        if (inputObject.get("RscUsage") != null)
        {
            JsonObject jsonObj = inputObject.get("RscUsage").getAsJsonObject();

            obj.setHSCounter(jsonObj.get(BResourceUsageMeter.hSCounter.getName()).getAsInt());
            obj.setParamCounter(jsonObj.get(BResourceUsageMeter.paramCounter.getName()).getAsInt());
            obj.setCategoryCounter(jsonObj.get(BResourceUsageMeter.categoryCounter.getName()).getAsInt());
            obj.setOccOverCounter(jsonObj.get(BResourceUsageMeter.occOverCounter.getName()).getAsInt());
            obj.setGroupIntervalCounter(jsonObj.get(BResourceUsageMeter.groupIntervalCounter.getName()).getAsInt());
            obj.setGroupTableCounter(jsonObj.get(BResourceUsageMeter.groupTableCounter.getName()).getAsInt());
            obj.setSendTableCounter(jsonObj.get(BResourceUsageMeter.sendTableCounter.getName()).getAsInt());
            obj.setFanCounter(jsonObj.get(BResourceUsageMeter.fanCounter.getName()).getAsInt());
            obj.setBypassTimeCounter(jsonObj.get(BResourceUsageMeter.bypassTimeCounter.getName()).getAsInt());
            obj.setSystemCmdCounter(jsonObj.get(BResourceUsageMeter.systemCmdCounter.getName()).getAsInt());
            obj.setTimeFieldCounter(jsonObj.get(BResourceUsageMeter.timeFieldCounter.getName()).getAsInt());
            obj.setOccStatusCounter(jsonObj.get(BResourceUsageMeter.occStatusCounter.getName()).getAsInt());
            obj.setSystemStatusCounter(jsonObj.get(BResourceUsageMeter.systemStatusCounter.getName()).getAsInt());
            obj.setTimeOfDayCounter(jsonObj.get(BResourceUsageMeter.timeOfDayCounter.getName()).getAsInt());
            obj.setValFromWMCounter(jsonObj.get(BResourceUsageMeter.valFromWMCounter.getName()).getAsInt());
            obj.setOccupancyUsageCounter(jsonObj.get(BResourceUsageMeter.occupancyUsageCounter.getName()).getAsInt());
            obj.setInParamCount(jsonObj.get(BResourceUsageMeter.inParamCount.getName()).getAsInt());
            obj.setInOutParamCount(jsonObj.get(BResourceUsageMeter.inOutParamCount.getName()).getAsInt());
            obj.setOutParamCount(jsonObj.get(BResourceUsageMeter.outParamCount.getName()).getAsInt());
            obj.setControllerValueParamCount(jsonObj.get(BResourceUsageMeter.controllerValueParamCount.getName())
                    .getAsInt());
            obj.setNetworkSPParamCount(jsonObj.get(BResourceUsageMeter.networkSPParamCount.getName())
                    .getAsInt());
            obj.setSensorParamCount(jsonObj.get(BResourceUsageMeter.sensorParamCount.getName()).getAsInt());
            obj.setOffsetParamCount(jsonObj.get(BResourceUsageMeter.offsetParamCount.getName()).getAsInt());
            obj.setOtherFDCount(jsonObj.get(BResourceUsageMeter.otherFDCount.getName()).getAsInt());
            obj.setFile0Used(jsonObj.get(BResourceUsageMeter.file0Used.getName()).getAsInt());
            obj.setFile1Used(jsonObj.get(BResourceUsageMeter.file1Used.getName()).getAsInt());
            obj.setFile2Used(jsonObj.get(BResourceUsageMeter.file2Used.getName()).getAsInt());
            obj.setFile3Used(jsonObj.get(BResourceUsageMeter.file3Used.getName()).getAsInt());
            obj.setFile4Used(jsonObj.get(BResourceUsageMeter.file4Used.getName()).getAsInt());
            obj.setFile5Used(jsonObj.get(BResourceUsageMeter.file5Used.getName()).getAsInt());

        }
        else if( null != inputObject.get("4"))
        {
            // Numeric layout: keys 1 to 30 follow the same order as the descriptive branch. For
            // example, key 1 feeds setHSCounter, key 24 feeds setOtherFDCount and key 30 feeds
            // setFile5Used.
            JsonObject jsonObj = inputObject.get("4").getAsJsonObject();
            obj.setHSCounter(jsonObj.get("1").getAsInt());
            obj.setParamCounter(jsonObj.get("2").getAsInt());
            obj.setCategoryCounter(jsonObj.get("3").getAsInt());
            obj.setOccOverCounter(jsonObj.get("4").getAsInt());
            obj.setGroupIntervalCounter(jsonObj.get("5").getAsInt());
            obj.setGroupTableCounter(jsonObj.get("6").getAsInt());
            obj.setSendTableCounter(jsonObj.get("7").getAsInt());
            obj.setFanCounter(jsonObj.get("8").getAsInt());
            obj.setBypassTimeCounter(jsonObj.get("9").getAsInt());
            obj.setSystemCmdCounter(jsonObj.get("10").getAsInt());
            obj.setTimeFieldCounter(jsonObj.get("11").getAsInt());
            obj.setOccStatusCounter(jsonObj.get("12").getAsInt());
            obj.setSystemStatusCounter(jsonObj.get("13").getAsInt());
            obj.setTimeOfDayCounter(jsonObj.get("14").getAsInt());
            obj.setValFromWMCounter(jsonObj.get("15").getAsInt());
            obj.setOccupancyUsageCounter(jsonObj.get("16").getAsInt());
            obj.setInParamCount(jsonObj.get("17").getAsInt());
            obj.setInOutParamCount(jsonObj.get("18").getAsInt());
            obj.setOutParamCount(jsonObj.get("19").getAsInt());
            obj.setControllerValueParamCount(jsonObj.get("20").getAsInt());
            obj.setNetworkSPParamCount(jsonObj.get("21").getAsInt());
            obj.setSensorParamCount(jsonObj.get("22").getAsInt());
            obj.setOffsetParamCount(jsonObj.get("23").getAsInt());
            obj.setOtherFDCount(jsonObj.get("24").getAsInt());
            obj.setFile0Used(jsonObj.get("25").getAsInt());
            obj.setFile1Used(jsonObj.get("26").getAsInt());
            obj.setFile2Used(jsonObj.get("27").getAsInt());
            obj.setFile3Used(jsonObj.get("28").getAsInt());
            obj.setFile4Used(jsonObj.get("29").getAsInt());
            obj.setFile5Used(jsonObj.get("30").getAsInt());
        }
    }

    /**
     * Builds category and parameter nodes from CatCfg or section "5". In the descriptive layout
     * the nodes are created or reused directly under categoryCfg, and each parameter's reference
     * is set when given. In the numeric layout the tree is built in a fresh node without
     * references. It is stored on a BTR7XSylkDevice parent as ActualParamOrder, and the device
     * gets a performSylkParamReorder slot; categoryCfg itself is left unchanged.
     */
    private void decodeCategory(BCategoriesAndParametersNode categoryCfg)
            throws IOException
    {
        if (inputObject.get("CatCfg") != null)
        {
            JsonArray jsonObj = inputObject.get("CatCfg").getAsJsonArray();

            Iterator<JsonElement> cateIterator = jsonObj.iterator();

            while (cateIterator.hasNext())
            {
                JsonObject jsonCateObj = cateIterator.next().getAsJsonObject();
                String slotName = jsonCateObj.get("name").getAsString();

                BCategoryNode catNode = new BCategoryNode();
                // Same reuse rule as the home screens: an existing child with this name is
                // updated, otherwise the new node is attached. Repeated category names merge into
                // one node.
                if (categoryCfg.get(slotName) != null)
                {
                    catNode = (BCategoryNode) categoryCfg.get(slotName);
                }
                else
                {
                    categoryCfg.add(slotName, catNode);
                }

                // ParamLs is required for every category. An empty array still creates the
                // category node, with no parameters under it.
                JsonArray paramList = jsonCateObj.get("ParamLs").getAsJsonArray();

                Iterator<JsonElement> it = paramList.iterator();
                while (it.hasNext())
                {
                    // The direct cast throws ClassCastException if a list entry is not a JSON
                    // object.
                    JsonObject jsonParam = (JsonObject) it.next();

                    String paramSlotName = jsonParam.get("name").getAsString();
                    BParameterNode paramNode = new BParameterNode();

                    if (catNode.get(paramSlotName) != null)
                    {
                        paramNode = (BParameterNode) catNode.get(paramSlotName);
                    }
                    else
                    {
                        catNode.add(paramSlotName, paramNode);
                    }

                    // The JSON key is parameterOrd.getName(), so it follows the property name. A
                    // parameter without this key keeps any reference it already had.
                    if (jsonParam.get(BParameterNode.parameterOrd.getName()) != null)
                    {
                        paramNode.set(BParameterNode.parameterOrd, makeOrd(jsonParam.get(BParameterNode
                                .parameterOrd.getName()).getAsString()), new PollFromWallModuleContext());
                    }
                }
            }
        }
        else if (inputObject.get("5") != null)
        {
            // A fresh node, so the numeric-layout order is collected apart from categoryCfg. The
            // loops below mirror the descriptive ones, except that no parameter references are
            // read.
            BCategoriesAndParametersNode categoryCfgTemp = new BCategoriesAndParametersNode();
            JsonArray jsonObj = inputObject.get("5").getAsJsonArray();

            Iterator<JsonElement> cateIterator = jsonObj.iterator();

            while (cateIterator.hasNext())
            {
                JsonObject jsonCateObj = cateIterator.next().getAsJsonObject();
                String slotName = jsonCateObj.get("name").getAsString();

                BCategoryNode catNode = new BCategoryNode();
                if (categoryCfgTemp.get(slotName) != null)
                {
                    catNode = (BCategoryNode) categoryCfgTemp.get(slotName);
                }
                else
                {
                    categoryCfgTemp.add(slotName, catNode);
                }

                JsonArray paramList = jsonCateObj.get("ParamLs").getAsJsonArray();

                Iterator<JsonElement> it = paramList.iterator();
                while (it.hasNext())
                {
                    JsonObject jsonParam = (JsonObject) it.next();

                    String paramSlotName = jsonParam.get("name").getAsString();
                    BParameterNode paramNode = new BParameterNode();

                    if (catNode.get(paramSlotName) != null)
                    {
                        paramNode = (BParameterNode) catNode.get(paramSlotName);
                    }
                    else
                    {
                        catNode.add(paramSlotName, paramNode);
                    }
                }
            }

            // The categories node's parent decides where the order is stored. Only a
            // BTR7XSylkDevice parent receives it.
            BComplex parent = categoryCfg.getParent();

            if(parent instanceof BTR7XSylkDevice)
            {
                BTR7XSylkDevice sylkDevice = (BTR7XSylkDevice)parent;
                // Any earlier ActualParamOrder slot is removed first, so the slot ends up holding
                // the order from this call.
                if(null != sylkDevice.get("ActualParamOrder"))
                {
                    sylkDevice.remove("ActualParamOrder");
                }
                // Stored with flags value 4 and a PollFromWallModuleContext, like the other
                // addition in this branch.
                sylkDevice.add("ActualParamOrder", categoryCfgTemp, 4, new PollFromWallModuleContext());
            }

            // Uses this.sylkDevice because the local variable above shadows the field. The marker
            // is added whenever section "5" is decoded, even when the parent is not a
            // BTR7XSylkDevice.
            this.sylkDevice.add("performSylkParamReorder", BBoolean.make(true), 4, new PollFromWallModuleContext());
        }
    }

    /**
     * Sets editability, permissions, the schedule type and, if given, the schedule block reference
     * from SchCfg or section "6". Called only from the branches that build TR75X or TR75-emulation
     * devices.
     */
    private void decodeSchedule(BScheduleConfig schConfig)
            throws IOException
    {
        if (inputObject.get("SchCfg") != null)
        {
            JsonObject jsonObject = inputObject.get("SchCfg").getAsJsonObject();

            schConfig.setScheduleEditableFromZio(jsonObject.get("SchEditFmZio").getAsBoolean());
            schConfig.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(jsonObject.get("ParamPermiss")
                    .getAsInt()));
            schConfig.setScheduleType(BScheduleTypeEnum.make(jsonObject.get("ScheType").getAsInt()));
            // SchBlkLoc is optional. Without it the block location keeps its current value.
            if (jsonObject.get("SchBlkLoc") != null)
            {
                schConfig.set(BScheduleConfig.scheduleBlockLocation, makeOrd(jsonObject.get("SchBlkLoc")
                                .getAsString()),
                        new PollFromWallModuleContext());
            }
        }
        else if (inputObject.get("6") != null)
        {
            // Numeric layout fields 1 to 4 mirror SchEditFmZio, ParamPermiss, ScheType and
            // SchBlkLoc.
            JsonObject jsonObject = inputObject.get("6").getAsJsonObject();

            schConfig.setScheduleEditableFromZio(jsonObject.get("1").getAsBoolean());
            schConfig.setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(jsonObject.get("2").getAsInt()));
            schConfig.setScheduleType(BScheduleTypeEnum.make(jsonObject.get("3").getAsInt()));
            if (jsonObject.get("4") != null)
            {
                schConfig.set(BScheduleConfig.scheduleBlockLocation, makeOrd(jsonObject.get("4").getAsString()),
                        new PollFromWallModuleContext());
            }
        }
    }

    /**
     * Reads LED brightness, color mode and ring enable from CommonProp, which has no numeric-key
     * alternative. Inside it, keys "2" and "1" carry brightness and color, while LedRingEnable is
     * named. Works on the sylkDevice field, so decode must assign the field first.
     */
    private void decodeTR50CommonProp()
    {
        if (inputObject.get("CommonProp") != null)
        {
            JsonObject jsonObj = inputObject.get("CommonProp").getAsJsonObject();
            // Settings are applied only when the field passes the BTR50SylkDevice3N test. The 5N,
            // 3D and 5D branches also call this method, and their devices get the settings only if
            // their class passes this test.
            if (sylkDevice instanceof BTR50SylkDevice3N)
            {
                BTR50SylkDevice3N tr50Dev = (BTR50SylkDevice3N) sylkDevice;

                tr50Dev.getDeviceConfiguration().setLedBrightness(jsonObj.get("2").getAsInt());
                tr50Dev.getDeviceConfiguration().setLedColorMode(BLedColorEnum.make(jsonObj.get("1").getAsInt()));
                tr50Dev.getDeviceConfiguration().setRingEnable(jsonObj.get("LedRingEnable").getAsBoolean());
            }
        }
    }

    /**
     * Applies the DisplayProp section to TR50 display models: first the shared display settings,
     * then the parameter switch and per-parameter enables for either the 5D or the 3D
     * configuration. Reads the sylkDevice field and is called only from the branches for codes 21
     * and 22.
     */
    private void decodeTR50DisplayModelProp()
    {
        if (inputObject.get("DisplayProp") != null)
        {
            JsonObject jsonObj = inputObject.get("DisplayProp").getAsJsonObject();
            // The field is cast to BTR50SylkDevice3D for both codes, so the 5D device is also
            // handled through this variable.
            BTR50SylkDevice3D device3D = (BTR50SylkDevice3D) sylkDevice;
            // The shared settings are written only if the configuration is a
            // BSmartSensorDeviceConfigDisplay. The parameter block below runs either way.
            if ((Object) device3D.getDeviceConfiguration() instanceof BSmartSensorDeviceConfigDisplay)
            {
                BSmartSensorDeviceConfigDisplay deviceConfiguration = (BSmartSensorDeviceConfigDisplay) (Object)
                        device3D.getDeviceConfiguration();

                // Keys are mixed: AlarmDimBrightness, LedLcdEnable, AlarmIndicatorEn and the two
                // LCD brightness keys are named, while "4", "6" and "7" are numeric. All of them
                // are required.
                deviceConfiguration.setLedDimBrightness(jsonObj.get("AlarmDimBrightness").getAsInt());
                deviceConfiguration.setDisplayCycle(jsonObj.get("4").getAsInt());
                deviceConfiguration.setTurnOffTime(jsonObj.get("6").getAsInt());
                deviceConfiguration.setDimTime(jsonObj.get("7").getAsInt());
                deviceConfiguration.setRingEnable(jsonObj.get("LedLcdEnable").getAsBoolean());
                deviceConfiguration.setAlarmIndicatorEnable(BAlarmIndicatorEnum.make(jsonObj.get
                        ("AlarmIndicatorEn").getAsInt()));

                deviceConfiguration.setLcdBacklightBrightness(jsonObj.get("LcdBcklitBrightness").getAsInt());
                deviceConfiguration.setLcdDimBrightness(jsonObj.get("LcdDimBrightness").getAsInt());
            }

            // The runtime class picks the branch. A 5D device gets the 5D switch enum and six
            // display enables; anything else is treated as 3D with four enables.
            if ((Object)device3D instanceof BTR50SylkDevice5D)
            {
                BSmartSensorDeviceConfig5D smartSensorDeviceConfig5D = (BSmartSensorDeviceConfig5D) (Object) device3D
                        .getDeviceConfiguration();

                BParametersDisplayConfig5D displayConfig5D = smartSensorDeviceConfig5D
                        .getParametersDisplayConfig();

                // Key 8 is the parameter switch and keys 9 to 14 are the enables. The 3D branch
                // reads the same keys up to 12, so key 12 drives CO2 in both.
                smartSensorDeviceConfig5D.setParameterSwitch(BParameterSwitchEnum5D.make(jsonObj.get("8").getAsInt()));

                displayConfig5D.setAirScoreEnabled(jsonObj.get("9").getAsBoolean());
                displayConfig5D.setTemperatureEnabled(jsonObj.get("10").getAsBoolean());
                displayConfig5D.setHumidityEnabled(jsonObj.get("11").getAsBoolean());
                displayConfig5D.setCO2Enabled(jsonObj.get("12").getAsBoolean());
                displayConfig5D.setTVOCEnabled(jsonObj.get("13").getAsBoolean());
                displayConfig5D.setPM25Enabled(jsonObj.get("14").getAsBoolean());
            }
            else
            {
                // The cast assumes every non-5D device reaching this point carries a
                // BSmartSensorDeviceConfig3D.
                BSmartSensorDeviceConfig3D smartSensorDeviceConfig3D = (BSmartSensorDeviceConfig3D) (Object)
                        device3D.getDeviceConfiguration();

                BParametersDisplayConfig3D displayConfig3D = smartSensorDeviceConfig3D
                        .getParametersDisplayConfig();

                // The switch value from key 8 is converted with the 3D enum here, not the 5D one.
                smartSensorDeviceConfig3D.setParameterSwitch(BParameterSwitchEnum3D.make(jsonObj.get("8").getAsInt()));

                displayConfig3D.setAirScoreEnabled(jsonObj.get("9").getAsBoolean());
                displayConfig3D.setTemperatureEnabled(jsonObj.get("10").getAsBoolean());
                displayConfig3D.setHumidityEnabled(jsonObj.get("11").getAsBoolean());
                displayConfig3D.setCO2Enabled(jsonObj.get("12").getAsBoolean());
            }
        }
    }
}
