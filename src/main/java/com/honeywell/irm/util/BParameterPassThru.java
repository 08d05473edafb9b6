/*
 * Defines a function block that points at a parameter on another block. Links into
 * DestinationFunctionBlockLink identify the destination block, and DestinationParameterName holds
 * the name of a slot on it. Validation runs in two ways: the property validator checks a proposed
 * name, and validateAndGetListOfErrors gathers messages for a missing In link and a failed
 * destination check. getIrmParameterValue returns the index of the named BIrmParameter found on a
 * linked source block, or falls back to the base class. started() must run before the name is
 * read, and checkRemove and removed share a flag so that deleting a destination link clears the
 * name afterwards.
 */
package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.FunctionBlockAndSlotFromLink;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.util.ComponentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;

/**
 * Declares six properties and two actions. The static Property and Action fields below hold the
 * same slots with their defaults written out as literals.
 */
@NiagaraType
@NiagaraActions({ @NiagaraAction(name = "setParametersToDefault"), @NiagaraAction(name = "resetOverrides") })
@NiagaraProperties({
        // The defaults given in these annotations are repeated in the field initializers below,
        // for example the icon path and the type id, so the two places hold the same values.
        @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_ParameterPassThru.png\")", flags = 7),
        @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 177)", flags = 5),
        @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
        @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
        @NiagaraProperty(name = "DestinationFunctionBlockLink", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
        @NiagaraProperty(name = "DestinationParameterName", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=s:\")", facets = {
                @Facet(name = "\"opt\"", value = "\"0ds\"") }, flags = 1) })
public class BParameterPassThru extends BNanoFunctionBlock {

    /* ------------------------------------------------------------
     * ---------------------- PROPERTIES --------------------------
     * ------------------------------------------------------------ */
    // @formatter:on
    /*
     * Icon of the function block
     */
    public static final Property icon = newProperty(7,
                                                    BIcon.make("module://honIrmControl/res/icon_ParameterPassThru.png"),
                                                    null);
    /*
     * Function block type id: family id << 16 | 177
     */
    public static final Property fbType             = newProperty(5,
                                                        BInteger.make(13107377).getInt(),
                                                        null);
    public static final Property fperm              = newProperty(5, BInteger.make(1).getInt(), null);
    // Only the links into this slot are examined in this class, by validateInLink; an In with no
    // link is reported as an error, and its numeric value is not read here.
    public static final Property In                 =
                                    newProperty(268435466,
                                                new BStatusNumeric(0.0, BStatus.nullStatus),
                                                null);
    // Each link into this slot is followed back, through composites, to its source block, and that
    // block is where the destination parameter name is looked up. Removing such a link while the
    // block is mounted clears the name.
    public static final Property DestinationFunctionBlockLink =
                                    newProperty(268435466,
                                                new BStatusNumeric(0.0, BStatus.nullStatus),
                                                null);
    // The destination name itself lives in the DESTINATION_PARAMTER_NAME_SLOT child of this
    // parameter, which started() creates when absent.
    public static final Property DestinationParameterName =
                                    newProperty(1,
                                                BIrmParameter.tryMake("default=s:"),
                                                BFacets.make("opt", "0ds"));

    public static final Action setParametersToDefault = newAction(0, null);

    /* ------------------------------------------------------------
     * ------------------ BParameterPassThru GENERATED CODE --------------
     * ------------------------------------------------------------ */
    // @formatter:off
    
    ///////////////////////////////////////////////////////////////////////////
    // BIcon property "icon"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */


    /** Getter for the {@code icon} property. */
    public BIcon getIcon() { return (BIcon)get(icon); }

    /** Setter for the {@code icon} property. */
    public void setIcon(BIcon v) { set(icon, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // int property "fbType"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code fbType} property.
     * @see #getFbType
     * @see #setFbType
     */


    /** Getter for the {@code fbType} property. */
    public int getFbType() { return getInt(fbType); }

    /** Setter for the {@code fbType} property. */
    public void setFbType(int v) { setInt(fbType, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // int property "fperm"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code fperm} property.
     * @see #getFperm
     * @see #setFperm
     */


    /** Getter for the {@code fperm} property. */
    public int getFperm() { return getInt(fperm); }

    /** Setter for the {@code fperm} property. */
    public void setFperm(int v) { setInt(fperm, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BStatusNumeric property "In"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code In} property.
     * @see #getIn
     * @see #setIn
     */


    /** Getter for the {@code In} property. */
    public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

    /** Setter for the {@code In} property. */
    public void setIn(BStatusNumeric v) { set(In, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BStatusNumeric property "DestinationFunctionBlockLink"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code DestinationFunctionBlockLink} property.
     * @see #getDestinationFunctionBlockLink
     * @see #setDestinationFunctionBlockLink
     */


    /** Getter for the {@code DestinationFunctionBlockLink} property. */
    public BStatusNumeric getDestinationFunctionBlockLink() { return (BStatusNumeric)get(DestinationFunctionBlockLink); }

    /** Setter for the {@code DestinationFunctionBlockLink} property. */
    public void setDestinationFunctionBlockLink(BStatusNumeric v) { set(DestinationFunctionBlockLink, v, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // BIrmParameter property "DestinationParameterName"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code DestinationParameterName} property.
     * @see #getDestinationParameterName
     * @see #setDestinationParameterName
     */


    /** Getter for the {@code DestinationParameterName} property. */
    public BIrmParameter getDestinationParameterName() { return (BIrmParameter)get(DestinationParameterName); }

    /** Setter for the {@code DestinationParameterName} property. */
    public void setDestinationParameterName(BIrmParameter v) { set(DestinationParameterName, v, null); }

    ///////////////////////////////////////////////////////////////////////////
    // Action "setParametersToDefault"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code setParametersToDefault} action.
     * @see #setParametersToDefault()
     */


    /** Invoke the {@code setParametersToDefault} action. */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // Action "resetOverrides"
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code resetOverrides} action.
     * @see #resetOverrides()
     */


    /** Invoke the {@code resetOverrides} action. */
    public void resetOverrides() { invoke(resetOverrides, null, null); }
    
    ///////////////////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////////////////

    public static final Action resetOverrides = newAction(0, null);

    @Override
    public Type getType() { return TYPE; }
    // Besides backing getType, the module name of this type is used as the lexicon module for the
    // exceptions thrown by validateLinksOnUpdateofDestinationParName.
    public static final Type TYPE = Sys.loadType(BParameterPassThru.class);

    /* ------------------------------------------------------------
     * ------------------- END GENERATED CODE ---------------------
     * ------------------------------------------------------------ */

    public Map<Property, String> getUnsupportedLinksOrKnobs(BLink link,
                                                            BNanoFunctionBlock sourceComponent, String sourceSlot,
                                                            BNanoFunctionBlock targetComponent, String targetSlot) {
        // Only these two input slots are handed to the base helper as the slots this block
        // supports links on; the list is a new mutable ArrayList, not the fixed-size Arrays.asList
        // view.
        List<Property> passThruFBSupport = new ArrayList<>(Arrays.asList(In, DestinationFunctionBlockLink));
        // Of the link details only sourceSlot is forwarded, and the returned map is whatever the
        // base class helper builds for model feature 60.
        return getUnsupportedLinksOrKnobsForSlots(BModelFeaturesEnum.make(60),
                                                  this,
                                                  passThruFBSupport,
                                                  sourceSlot);
    }

    // Runs the destination check against the proposed value, not the committed one, so a name is
    // tested before it is stored. A failed check leaves this method as a
    // LocalizableRuntimeException.
    public void validateFunctionBlockUsingPropertyValidator(final Validatable validatable, final Context cx) {
        // The cast requires the proposed value to be a BString; any other type raises
        // ClassCastException before validation starts.
        BString value = (BString) validatable.getProposedValue(BIrmParameter.DESTINATION_PARAMTER_NAME_SLOT);
        /*------------ Validate Links Related to Destination parameter name -----------*/
        validateLinksOnUpdateofDestinationParName(value);

    }

    // Returns at most two messages: one for a missing In link and one for the first destination
    // failure, because that check stops at its first throw. With neither In nor destination links,
    // the list holds the in.link.not.configured text followed by the
    // destination.function.block.not.configured message. An empty list means both checks passed.
    public List<String> validateAndGetListOfErrors() {
        /*------------ Collect all the validations errors on the function block in a list -----------*/
        List<String> errors = new ArrayList<>();
        // The In check runs first and adds its message before the destination check can throw, so
        // its error is kept. Only LocalizableRuntimeException is caught, and a missing name slot
        // would raise a NullPointerException from toString that passes through.
        try {
            /*--- Validate the "in" link -------------*/
            String error = validateInLink();
            // validateInLink signals success with an empty string rather than null, so emptiness
            // is the test.
            if (!error.isEmpty()) {
                errors.add(error);
            }
            /*------------ Validate Links Related to Destination parameter name -----------*/
            validateLinksOnUpdateofDestinationParName(
                                                      BString.make(getDestinationParameterName()
                                                                          .get(BIrmParameter.DESTINATION_PARAMTER_NAME_SLOT)
                                                                          .toString()));
        } catch (LocalizableRuntimeException e) {
            // The localized message of whichever destination error was thrown becomes the list
            // entry.
            errors.add(e.getMessage());
        }
        return errors;
    }

    /**
     * Validate whether the "in" link is configured or not
     * 
     * @return the error text, or an empty string if the link is configured
     */
    private String validateInLink() {
        // getLinks(In) gives the links whose target is In; a single link is enough to pass.
        BLink[] links = getLinks(In);
        if (links.length == 0) {
            // The message is filled with this block's slot path ord so the user can find the
            // block.
            return getLexicon().getText("in.link.not.configured", new Object[] { getSlotPathOrd() });
        }
        return "";
    }

    /**
     * Validates links based on Destination function block link and parameter.
     * 
     * @param value The destination parameter name
     * @throws LocalizableRuntimeException if the link doesn't exist or the
     *                                     parameter isn't found.
     */
    private void validateLinksOnUpdateofDestinationParName(BString value) {
        // With no link into DestinationFunctionBlockLink there is no block to search, so the check
        // fails at once, whatever the name is.
        BLink[] links = getLinks(DestinationFunctionBlockLink);
        if (links.length == 0) {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                                                  "destination.function.block.not.configured",
                                                  new Object[] { getSlotPathOrd().toString() });
        }

        boolean paramterMatched = false;

        // The first link's source is resolved only for the block name and ord shown in the
        // mismatch message. If it resolves to null, the whole name check is skipped and nothing is
        // thrown, even when later links exist.
        FunctionBlockAndSlotFromLink sourceFBAndSlots = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(links[0],
                                                                                                               true);
        if (null != sourceFBAndSlots) {
            String sourceCompName = sourceFBAndSlots.getFb().getName();
            String sourceCompOrd = sourceFBAndSlots.getFb().getSlotPath().toString();
            // Every link is tried in order, and the first source block that has a BIrmParameter
            // under the name ends the search. For example, with the name Setpoint, a source whose
            // Setpoint slot holds a BIrmParameter matches, while one whose Setpoint slot holds
            // another value type does not.
            for (BLink link : links) {
                sourceFBAndSlots = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(link, true);
                if (null != sourceFBAndSlots) {
                    // Slot names are stored in escaped form, so a display name with characters not
                    // legal in a slot name must be escaped before the lookup.
                    BValue val = sourceFBAndSlots.getFb().get(SlotPath.escape(value.getString()));
                    if (val instanceof BIrmParameter) {
                        paramterMatched = true;
                        break;
                    }
                }
            }
            // The error reports this block's ord, the name tried and the first link's source
            // block, even when several links were searched.
            if (!paramterMatched) {
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                                                      "parameter.name.not.matching",
                                                      new Object[] { getSlotPathOrd().toString(), value.getString(),
                                                                     sourceCompName, sourceCompOrd });
            }
        }
    }

    @Override
    public void started() throws Exception {
        // The base start-up runs first, before the name slot is checked.
        super.started();
        // Make sure that the Destination Parameter Name Property is initialized
        // before setting
        if (null == getDestinationParameterName().get(BIrmParameter.DESTINATION_PARAMTER_NAME_SLOT)) {
            // getIrmParameterValue and validateAndGetListOfErrors call toString on this slot's
            // value, which would fail on null. The added value is an empty string.
            getDestinationParameterName().add(BIrmParameter.DESTINATION_PARAMTER_NAME_SLOT, BString.make(""));
        }
    }

    @Override
    public void checkRemove(Property property, Context context) {
        // Outside a station the method returns before the base check and before the flag is set,
        // so removed never clears the name there.
        if (!Sys.isStation()) {
            return;
        }
        // If the base check throws to veto the removal, the flag below is not set.
        super.checkRemove(property, context);
        // The slot being removed still holds its value here, so it can be checked for a link.
        if (get(property) instanceof BLink) {
            BLink link = ((BLink) get(property));
            // Only a link whose target is this block's DestinationFunctionBlockLink slot, on a
            // mounted block, sets the flag. The cast requires the link's parent to be a
            // BParameterPassThru.
            if (((BParameterPassThru) link.getParent()).isMounted()
                    && link.getTargetSlot().equals(getSlot(DestinationFunctionBlockLink.getName()))) {
                // This flag carries the decision from checkRemove, which runs before the removal,
                // to removed, which runs after it.
                hasDestinationFbLinkBeenRemoved = true;
            }
        }
    }

    @Override
    public void removed(Property property, BValue oldValue, Context context) {
        super.removed(property, oldValue, context);
        // The reset happens only after the base removal has completed, so the link is already gone
        // when the name is cleared.
        if (hasDestinationFbLinkBeenRemoved) {
            try {
                // Any exception from resetting the name is logged only at finest level and is not
                // rethrown.
                getDestinationParameterName().setValue(BString.make(""));
            } catch (Exception e) {
                LOG.finest("Error occurred while resetting parameter value: " + e);
            }
            // The flag is cleared even when the reset failed, so the next removal starts from
            // false.
            hasDestinationFbLinkBeenRemoved = false;
        }
    }

    @Override
    public BValue getIrmParameterValue(BIrmParameter parameter) {
        // The result depends on the links and the stored name; the parameter argument is only
        // passed on to the base class in the fallback.
        BLink[] links = getLinks(DestinationFunctionBlockLink);
        for (BLink link : links) {
            FunctionBlockAndSlotFromLink sourceFBAndSlots = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(link,
                                                                                                                   true);
            if (null != sourceFBAndSlots) {
                BValue val = sourceFBAndSlots.getFb().get(SlotPath.escape(getDestinationParameterName()
                        .get(BIrmParameter.DESTINATION_PARAMTER_NAME_SLOT).toString()));
                // The first linked source with a BIrmParameter under the stored name supplies the
                // result, wrapped as a BInteger of its index. A slot of that name with another
                // type is skipped, and the next link is tried.
                if (val instanceof BIrmParameter) {
                    int index = ((BIrmParameter) val).getIndex();
                    return BInteger.make(index);
                }
            }
        }
        // Reached with no links, with no resolvable source, or when no source has a matching
        // parameter.
        return super.getIrmParameterValue(parameter);
    }

    // Compares against the Property object itself, so the caller must pass this block's
    // DestinationFunctionBlockLink property and not a look-alike from another type.
    public boolean isDestinationFunctionBlockLink(Property targetSlot) {
        return targetSlot.equals(DestinationFunctionBlockLink);
    }

    // Set only by checkRemove and cleared only by removed; it is plain per-instance state with no
    // locking.
    private boolean                        hasDestinationFbLinkBeenRemoved = false;

    // Resetting the name in removed is the only place this logger is used, and it logs at finest
    // level there.
    private static final Logger            LOG                             = Logger.getLogger("honIrmConfig.manager");

}
