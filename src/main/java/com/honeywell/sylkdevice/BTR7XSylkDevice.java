package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.configuration.BPasswordConfig;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenContainer;
import com.honeywell.sylkdevice.configuration.parameters.organize.BCategoriesAndParametersNode;
import com.honeywell.sylkdevice.configuration.parameters.organize.BCategoryNode;
import com.honeywell.sylkdevice.configuration.parameters.organize.BParameterNode;
import com.honeywell.sylkdevice.resource.calculator.BResourceUsageMeter;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTR7XSylkDevice defines the common functionality for <tt>SylkDevice</tt>s in the tr7x family.
 * <br />
 * It has a configuration container(<tt>homeScreenOptions</tt>) for the parameters displayed on the device's home screen.
 * <br />
 * It also has a password configuration(<tt>passwordProtection</tt>) for the device.
 * <br />
 * Additionally, a <tt>sylkDeviceResourceUsage</tt> slot is defined that tracks the resources utilized by the SylkDevice.
 * <br />
 * <tt>categoriesAndParametersNode</tt> holds the categories and their parameters, which are validated and
 * resolved into the device's Sylk parameters.
 */
@NiagaraType

// Home screen options
@NiagaraProperty(
    name = "homeScreenOptions",
    type = "BTR7XHomeScreenContainer",
    defaultValue = "new BTR7XHomeScreenContainer()"
)

// Security element
@NiagaraProperty(
    name = "passwordProtection",
    type = "BPasswordConfig",
    defaultValue = "new BPasswordConfig()"
)

// resource usage of Sylk device
@NiagaraProperty(
    name = "sylkDeviceResourceUsage",
    type = "BResourceUsageMeter",
    defaultValue = "new BResourceUsageMeter()",
    flags = 73
)

@NiagaraProperty(
    name = "categoriesAndParametersNode",
    type = "BCategoriesAndParametersNode",
    defaultValue = "new BCategoriesAndParametersNode()"
)

public abstract class BTR7XSylkDevice extends BSylkDevice {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    /** homeScreenOptions property */
    public static final Property homeScreenOptions = newProperty(0, new BTR7XHomeScreenContainer(), null);

    /** Get the homeScreenOptions property */
    public BTR7XHomeScreenContainer getHomeScreenOptions() { return (BTR7XHomeScreenContainer)get(homeScreenOptions); }
    /** Set the homeScreenOptions property */
    public void setHomeScreenOptions(BTR7XHomeScreenContainer v) { set(homeScreenOptions,v,null); }

    /** passwordProtection property */
    public static final Property passwordProtection = newProperty(0, new BPasswordConfig(), null);

    /** Get the passwordProtection property */
    public BPasswordConfig getPasswordProtection() { return (BPasswordConfig)get(passwordProtection); }
    /** Set the passwordProtection property */
    public void setPasswordProtection(BPasswordConfig v) { set(passwordProtection,v,null); }

    /** sylkDeviceResourceUsage property */
    public static final Property sylkDeviceResourceUsage = newProperty(73, new BResourceUsageMeter(), null);

    /** Get the sylkDeviceResourceUsage property */
    public BResourceUsageMeter getSylkDeviceResourceUsage() { return (BResourceUsageMeter)get(sylkDeviceResourceUsage); }
    /** Set the sylkDeviceResourceUsage property */
    public void setSylkDeviceResourceUsage(BResourceUsageMeter v) { set(sylkDeviceResourceUsage,v,null); }

    /** categoriesAndParametersNode property */
    public static final Property categoriesAndParametersNode = newProperty(0, new BCategoriesAndParametersNode(), null);

    /** Get the categoriesAndParametersNode property */
    public BCategoriesAndParametersNode getCategoriesAndParametersNode() { return (BCategoriesAndParametersNode)get(categoriesAndParametersNode); }
    /** Set the categoriesAndParametersNode property */
    public void setCategoriesAndParametersNode(BCategoriesAndParametersNode v) { set(categoriesAndParametersNode,v,null); }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    /** Get the type info for the this instance. */
    @Override
    public Type getType() { return TYPE; }
    /** The static type info for this class. */
    public static final Type TYPE = Sys.loadType(BTR7XSylkDevice.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Validates the device configuration and its parameters.
     */
    @Override
    public void doValidate(BISylkContainer sylkContainer) {
        super.doValidate(sylkContainer);

        getPasswordProtection().doValidate(sylkContainer);
        getHomeScreenOptions().doValidate(sylkContainer);

        // Validate for parameters' incorrectness and incompleteness.
        boolean validateActualSylkPoints = false;

        for (BCategoryNode category : this.getCategoriesAndParametersNode().getChildren(BCategoryNode.class)) {
            for (BParameterNode parameter : category.getChildren(BParameterNode.class)) {
                List<String> errors = parameter.doValidate();

                if (!errors.isEmpty()) {
                    validateActualSylkPoints = true;

                    for (String error : errors) {
                        sylkContainer.logSylkMessage(Level.SEVERE, error);
                    }
                }
            }
        }

        if (validateActualSylkPoints) {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText(lookupStrings[3]));
        }
    }

    @Override
    public void readAndUpdateParameterValuesFromOnlineSylkDevice() {
    }

    @Override
    public List<BSylkParam> getSylkParams(BISylkContainer sylkContainer) {
        BComponent slotsForParametersAdded = new BComponent();

        for (BSylkParam sylkParamFromParent : super.getSylkParams(sylkContainer)) {
            if (false == sylkParamFromParent.getCategory().isEmpty()) {
                String categoryParamSlotName = sylkParamFromParent.getCategory() + '_' + sylkParamFromParent.getName();

                if (null == slotsForParametersAdded.get(categoryParamSlotName)) {
                    slotsForParametersAdded.add(
                        categoryParamSlotName,
                        sylkParamFromParent.getHandleOrd()
                    );
                } else {
                    // Slot name already taken; add the parameter under the fallback slot name.
                    slotsForParametersAdded.add(lookupStrings[1], sylkParamFromParent.getHandleOrd());
                }
            } else {
                // Parameter without a category; add it under the fallback slot name.
                slotsForParametersAdded.add(lookupStrings[2], sylkParamFromParent.getHandleOrd());
            }
        }

        // Build Sylk parameters from the Sylk params from Parent and Sylk params added in this sub-class implementation.
        return buildSylkParams(slotsForParametersAdded);
    }

    /**
     * Creates and returns a list of <tt>BSylkParam</tt>s. Traverses through the entire <tt>CategoryAndParameters</tt> tree and adds
     * parameters found, then adds the parameters still referenced by the given component.
     *
     * @param slotsForParametersAdded Component containing slots for the parameters collected from the parent.
     *
     * @return List of <tt>BSylkParam</tt>s.
     */
    private List<BSylkParam> buildSylkParams(BComponent slotsForParametersAdded) {
        List<BSylkParam> sylkParams = new ArrayList<BSylkParam>();
        BCategoriesAndParametersNode categoriesAndParameters = this.getCategoriesAndParametersNode();
        categoriesAndParameters.loadCategoriesAndParameters();

        for (BCategoryNode categoryNode : categoriesAndParameters.getChildren(BCategoryNode.class)) {
            for (BParameterNode parameterNode : categoryNode.getChildren(BParameterNode.class)) {
                String slotName = categoryNode.getName() + '_' + parameterNode.getName();

                try {
                    sylkParams.add((BSylkParam) parameterNode.getParameterOrd().resolve(Sys.getStation()).get());
                } catch (Exception e) {
                    SylkDeviceLexicon.getLexicon().getText(lookupStrings[0], new String[]{ parameterNode.getParameterOrd().toString() });
                    continue;
                }

                // The parameter is already in the list; drop its slot so it isn't added twice.
                if (null != slotsForParametersAdded.get(slotName)) {
                    slotsForParametersAdded.remove(slotName);
                }
            }
        }

        for (Property addedParameter : slotsForParametersAdded.getPropertiesArray()) {
            if (slotsForParametersAdded.get(addedParameter) instanceof BOrd) {
                sylkParams.add(
                    (BSylkParam) ((BOrd) slotsForParametersAdded.get(addedParameter)).resolve(Sys.getStation()).get()
                );
            }
        }

        return sylkParams;
    }

    private static final String[] lookupStrings = new String[] {
        unmask(""),
        unmask(""),
        unmask(""),
        unmask("")
    };

    /**
     * Reverses the XOR masking applied to embedded string constants.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
