/*
 * Checks the function blocks in a program against a shared compatibility configuration whose map
 * is keyed by block type, and reports the blocks that the target device or version cannot take.
 * checkFunBlkVersionCompatibility queries the program for each configured type. It then runs
 * isFbSupported on each block found, which tests a model feature gate and then the configured
 * version and device models. For blocks that pass, it tests per-property versions and link rules.
 * Flagged blocks get a fault icon and an entry in the result map, and unflagged blocks showing the
 * fault icon are set back to the default icon.
 */
package com.honeywell.irmnano.util;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.FunctionBlockCompatibilityConfiguration;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BLink;
import javax.baja.sys.Cursor;
import javax.baja.util.Version;

/**
 *  This Validate the Function block version compatibility. It is a singleton class
 */
public class FunctionBlockCompatibilityValidator
{
    private static final String CHECK_LINK = "isLinkAllowed";
    private FunctionBlockCompatibilityConfiguration fbCompatibilityConfigObj;

    private static FunctionBlockCompatibilityValidator blockCompatibilityValidator;

    /**
     * Creates the instance on the first call; every later call returns that same object, so its
     * configuration is shared by all callers.
     */
    public static FunctionBlockCompatibilityValidator getInstance()
    {

        if (null == blockCompatibilityValidator) {
            blockCompatibilityValidator = new FunctionBlockCompatibilityValidator();
        }
        return blockCompatibilityValidator;
    }

    /**
     * Builds the configuration on first use and then reuses it, so every map lookup in this class
     * reads the same object.
     */
    public FunctionBlockCompatibilityConfiguration getFbCompatibilityConfig()
    {
        if (fbCompatibilityConfigObj == null) {
            fbCompatibilityConfigObj = new FunctionBlockCompatibilityConfiguration();
        }
        return fbCompatibilityConfigObj;
    }

    /**
     * Starts from true and only ever clears it. The feature chain below runs first, and the
     * version and model test after it can still clear the result, even when a feature branch has
     * already done so.
     */
    public boolean isFbSupported(BIrmProgram irmProgram, final BNanoFunctionBlock functionBlock, final Version functionBlockFamilyVersion, final String deviceModel)
    {
        boolean isSupported = true;

        // check model support feature for sylk function blocks
        if (BISylkDeviceFunctionBlock.isSylkFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(8))){
            isSupported = false;
        }
        // check model support feature for modbus function blocks
        else if (ComponentHelper.isModbusFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(2))){
            isSupported = false;
        }
        // check model support feature for LightA
        else if (ComponentHelper.isLightAFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(16))){
            isSupported = false;
        }
        // check model support for BlindsA
        else if (ComponentHelper.isBlindAFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(17))){
            isSupported = false;
        }
        // check model support for current date time
        else if (ComponentHelper.isCurrentDateTimeFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(18))){
            isSupported = false;
        }
        // check model support for dateAndTimeOperation
        else if (ComponentHelper.isDateAndTimeOperationFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(19))){
            isSupported = false;
        }
        //check model support for actuator position
        else if (ComponentHelper.isActuatorPosFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(40))){
            isSupported = false;
        }
        //check model support for Bacnet writable objects
        else if(ComponentHelper.isBacnetWritableObject(functionBlock.nx().getNanoFBType().getTypeId()) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(42))){
            isSupported = false;
        }
        //check model support for Parameter Pass Through
        else if(ComponentHelper.isParameterPassThruFb(functionBlock) && !irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()), irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(60))){
            isSupported = false;
        }

        // A null result here means the block's type has no map entry. In that case the feature
        // result stands, and the lookups below, which read the entry directly, are not reached.
        String fbVersion = getFbSupportedVersion(functionBlock);
        if ((fbVersion != null && !fbVersion.isEmpty()))
        {
            Version xmlFBVersion = new Version(fbVersion);

            boolean isDevSupportConfigured = isDeviceSupportExistsInXml(functionBlock);
            // Both sides are compared in their toMinorVersion form. For example, if the family
            // version is 2.3 and the configured version is "2.4", the comparison is negative, so
            // the block is unsupported.
            int versionComparision = functionBlockFamilyVersion.toMinorVersion().compareTo(xmlFBVersion.toMinorVersion());

            if (!isDevSupportConfigured &&  versionComparision < 0){
                isSupported = false;
            } else if(isDevSupportConfigured) {
                if (!isDeviceSupportThisFb(functionBlock, deviceModel)) {
                    isSupported = false;
                }else if (versionComparision < 0) {
                    isSupported = false;
                }
            }
        }
        return isSupported;
    }

    /**
     * Returns the configured version when the controller's minor version is older, for example
     * "3.1" against 3.0. Otherwise, and for a null or empty string, it returns Version.NULL, which
     * callers test with isNull.
     */
    public Version getFbIncompatibleVersion(final String fbVersion, Version controllerVersion)
    {
        if ((fbVersion != null && !fbVersion.isEmpty()))
        {
            Version xmlFBVersion = new Version(fbVersion);
            int versionComparision = controllerVersion.toMinorVersion().compareTo(xmlFBVersion.toMinorVersion());
            if (versionComparision < 0) {
                return xmlFBVersion;
            }
        }

        return Version.NULL;
    }

    /**
     * Yields null when the block's exact type is not a key in the configuration map.
     */
    public String getFbSupportedVersion(BNanoFunctionBlock functionBlock) {

        String fbVersion = null;
        if (null != getFbCompatibilityConfig().getFbCompatibilityVerMap().get(functionBlock.getType().getTypeInfo())) {
            fbVersion = getFbCompatibilityConfig().getFbCompatibilityVerMap().get(functionBlock.getType().getTypeInfo()).getSupportedVersion();
        }
        return fbVersion;
    }

    /**
     * Each flagged block maps to a pair. The first element is a message or a path of the form
     * "program->parent->block". The second element is "false" when the whole block is unsupported
     * and "true" when one of its properties fails.
     */
    public Map<BNanoFunctionBlock, String[]> checkFunBlkVersionCompatibility(BIrmProgram irmProgram, final Version functionBlockFamilyVersion, final String deviceModel)
    {

        final Map<BNanoFunctionBlock, String[]> inCompatibleFbVerList = new HashMap<>();
        Set<TypeInfo> types = getFbCompatibilityConfig().getFbCompatibilityVerMap().keySet();
        for (TypeInfo type : types)
        {
            // The type's string form is appended as a BQL query to the program's nav ord; each row
            // that the query resolves is cast to BNanoFunctionBlock.
            String bqlFbQuery = "|bql:select from " + type;
            BOrd ord = BOrd.make(irmProgram.getNavOrd() + bqlFbQuery);
            BITable<?> result = (BITable<?>) ord.resolve(irmProgram).get();
            try (Cursor<?> cursor = result.cursor()) {
                while (cursor.next())
                {
                    BNanoFunctionBlock functionBlock = (BNanoFunctionBlock) cursor.get();
                    if (!isFbSupported(irmProgram, functionBlock, functionBlockFamilyVersion,deviceModel)){
                        inCompatibleFbVerList.put(functionBlock, new String[]{irmProgram.getDisplayName(null) + "->" + geFunctionBlockNavOrd(functionBlock.getParent()) + functionBlock.getDisplayName(null), "false"});
                        functionBlock.setFaultIcon();
                        // Skips the property checks, so an unsupported block keeps its "false"
                        // entry.
                        continue;
                    }

                    List<FbProperty> fbSlots = getFbCompatibilityConfig().getFbCompatibilityVerMap().get(functionBlock.getType().getTypeInfo()).getFbPropertyList();
                    for (FbProperty fbProperty : fbSlots) {
                        // A property is flagged only when its configured version is newer than the
                        // family version and checkSlotAllowed also fails. If several properties
                        // fail, each put replaces the previous one, so only the last message is
                        // kept.
                        Version invalidSlotVerFromXml = getFbIncompatibleVersion(fbProperty.getSupportedVersion(), functionBlockFamilyVersion);
                        if (!invalidSlotVerFromXml.isNull() && !checkSlotAllowed(functionBlock, fbProperty)) {
                            inCompatibleFbVerList.put(functionBlock, new String[]{LexiconUtil.getText(NanoError.INCOMPATIBLE_VERSION_FB_SLOTS, new Object[]{fbProperty.getName(), geFunctionBlockNavOrd(functionBlock.getParent()) + functionBlock.getDisplayName(null)}), "true"});
                            functionBlock.setFaultIcon();
                        }
                    }
                    // Clears a fault icon left from an earlier marking, but only when this pass
                    // has not flagged the block.
                    if (!inCompatibleFbVerList.containsKey(functionBlock) && functionBlock.getIcon().equals(functionBlock.getFaultIcon())){
                        functionBlock.setDefaultIcon();
                    }
                }
            }

        }
        return inCompatibleFbVerList;
    }

    /**
     * Checks whether current device is supported by given fb
     *
     * @param functionBlock FB to check for compatibility
     * @param deviceModel Device model name
     * @return True if the device is supported by given fb otherwise false
     */
    public boolean isDeviceSupportThisFb(final BNanoFunctionBlock functionBlock, final String deviceModel)
    {
        // With a null or empty model, every block counts as supported.
        if(deviceModel != null && !"".equals(deviceModel)){

            // Device support is checked for non-physical points and onboard sensors
            if(!BIrmControlManager.isPhysicalPoint(functionBlock) || functionBlock.isOnboardSensorType()) {
                boolean isSupported = true;
                final SupportedDeviceModelForFbs supportedModels = getFbCompatibilityConfig().getFbCompatibilityVerMap().get(functionBlock.getType().getTypeInfo()).getSupportedDeviceModels();
                if (!supportedModels.getSupportedModels().isEmpty() && !supportedModels.getSupportedModels().contains(deviceModel)) {
                    isSupported = false;
                }
                return isSupported;
            }
        }
        return true;
    }

    /**
     * Checks whether supported device models are configured for the given fb
     *
     * @param functionBlock FB to check for configuration
     * @return True if the device is configured for given fb otherwise false
     */
    public boolean isDeviceSupportExistsInXml(final BNanoFunctionBlock functionBlock)
    {

        boolean isConfgured = false;
        // Reads the map entry without a null check, so the block's type must already be
        // configured; isFbSupported only calls this after finding a version for that type.
        final SupportedDeviceModelForFbs supportedModels = getFbCompatibilityConfig().getFbCompatibilityVerMap().get(functionBlock.getType().getTypeInfo()).getSupportedDeviceModels();
        if (!supportedModels.getSupportedModels().isEmpty()) {
            isConfgured = true;
        }
        return isConfgured;
    }

    public boolean checkSlotAllowed(BNanoFunctionBlock functionBlock, FbProperty fbProperty)
    {
        // When the property's isLinkAllowed text equals "true", ignoring case, any link on the
        // block whose target slot has the property's name makes this return false. Any other text
        // returns true without looking at links.
        if ("true".equalsIgnoreCase(fbProperty.getIsLinkAllowed()))
        {
            BLink[] links = functionBlock.getLinks();
            for (BLink link : links)
            {
                if (fbProperty.getName().equals(link.getTargetSlot().getName()))
                { // not allowed
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Walks up from the given component, prepending each display name plus "->", and stops at the
     * first BIrmProgram or null without adding it. For example, with a parent chain of folder F
     * inside folder G inside the program, passing F gives "G->F->", and the callers append the
     * block's display name.
     */
    public static String geFunctionBlockNavOrd(final BComplex irmProgram)
    {
        String functionBlockSubPathName = "";
        BComplex pathName = irmProgram;
        while (null != pathName && !(pathName instanceof BIrmProgram))
        {
             functionBlockSubPathName = pathName.getDisplayName(null) +"->"+ functionBlockSubPathName;
            pathName = pathName.getParent();
        }
        return functionBlockSubPathName;
    }
}
