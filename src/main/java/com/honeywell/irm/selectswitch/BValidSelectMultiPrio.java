package com.honeywell.irm.selectswitch;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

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
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is a two-channel priority select block. Channel 1 has inputs InA1 to InD1 and Default1 and
 * writes Out1. Channel 2 has InA2 to InD2 and Default2 and writes Out2. Both outputs are kept in
 * outSave.
 */
@NiagaraType
// DEFAULT METHODS
@NiagaraActions
(
    {
        // These two actions are declared with no arguments. The invoke methods below pass null for
        // both the argument and the context.
        @NiagaraAction(name = "setParametersToDefault"),
        @NiagaraAction(name = "resetOverrides")
    }
)
// PROPERTIES
@NiagaraProperties
(
    {
        // Every input, output and parameter defaults to value 0.0 with null status. Each parameter
        // defaults to "default=f:nan". The "opt" facets run 0ds through 5ds in declaration order:
        // A2Par, B2Par, C2Par, D2Par, Default1Par, Default2Par. Parameters exist only for the
        // second channel's inputs and for the two defaults.
        @NiagaraProperty(
            name = "icon",
            type = "baja:Icon",
            defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
            flags = 7
        ),
        @NiagaraProperty(
            name = "fbType",
            type = "baja:Integer",
            defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 36)", // hex: 0xC80024
            flags = 5
        ),
        @NiagaraProperty(
            name = "fperm",
            type = "baja:Integer",
            defaultValue = "BInteger.make(1)",
            flags = 5
        ),

        @NiagaraProperty(
            name = "Out1",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435723
        ),
        @NiagaraProperty(
            name = "Out2",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435723
        ),
        @NiagaraProperty(
            name = "InA1",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InB1",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InC1",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InD1",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InA2",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InB2",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InC2",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "InD2",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435466
        ),
        @NiagaraProperty(
            name = "Default1",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435458
        ),
        @NiagaraProperty(
            name = "Default2",
            type = "baja:StatusNumeric",
            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
            flags = 268435458
        ),
        @NiagaraProperty(
            name = "A2Par",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
        ),
        @NiagaraProperty(
            name = "B2Par",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
        ),
        @NiagaraProperty(
            name = "C2Par",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
        ),
        @NiagaraProperty(
            name = "D2Par",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
        ),

        @NiagaraProperty(
            name = "Default1Par",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
        ),

        @NiagaraProperty(
            name = "Default2Par",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets = @Facet(name = "\"opt\"", value = "\"5ds\"")
        ),
        @NiagaraProperty(
            name = "outSave",
            type = "baja:OutSaveFields",
            defaultValue = "new BOutSaveFields()"
        )

    }
)
public class BValidSelectMultiPrio
    extends BNanoFunctionBlock
{
    //region Property "icon"

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

    /**
     * Get the {@code icon} property.
     * @see #icon
     */
    public BIcon getIcon() { return (BIcon)get(icon); }

    /**
     * Set the {@code icon} property.
     * @see #icon
     */
    public void setIcon(BIcon v) { set(icon, v, null); }

    //endregion

    //region Property "fbType"

    /**
     * Slot for the {@code fbType} property.
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107236).getInt(), null);

    /**
     * Get the {@code fbType} property.
     * @see #fbType
     */
    public int getFbType() { return getInt(fbType); }

    /**
     * Set the {@code fbType} property.
     * @see #fbType
     */
    public void setFbType(int v) { setInt(fbType, v, null); }

    //endregion

    //region Property "fperm"

    /**
     * Slot for the {@code fperm} property.
     * @see #getFperm
     * @see #setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    /**
     * Get the {@code fperm} property.
     * @see #fperm
     */
    public int getFperm() { return getInt(fperm); }

    /**
     * Set the {@code fperm} property.
     * @see #fperm
     */
    public void setFperm(int v) { setInt(fperm, v, null); }

    //endregion

    //region Property "Out1"

    /**
     * Slot for the {@code Out1} property.
     * @see #getOut1
     * @see #setOut1
     */
    public static final Property Out1 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out1} property.
     * @see #Out1
     */
    public BStatusNumeric getOut1() { return (BStatusNumeric)get(Out1); }

    /**
     * Set the {@code Out1} property.
     * @see #Out1
     */
    public void setOut1(BStatusNumeric v) { set(Out1, v, null); }

    //endregion

    //region Property "Out2"

    /**
     * Slot for the {@code Out2} property.
     * @see #getOut2
     * @see #setOut2
     */
    public static final Property Out2 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out2} property.
     * @see #Out2
     */
    public BStatusNumeric getOut2() { return (BStatusNumeric)get(Out2); }

    /**
     * Set the {@code Out2} property.
     * @see #Out2
     */
    public void setOut2(BStatusNumeric v) { set(Out2, v, null); }

    //endregion

    //region Property "InA1"

    /**
     * Slot for the {@code InA1} property.
     * @see #getInA1
     * @see #setInA1
     */
    public static final Property InA1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InA1} property.
     * @see #InA1
     */
    public BStatusNumeric getInA1() { return (BStatusNumeric)get(InA1); }

    /**
     * Set the {@code InA1} property.
     * @see #InA1
     */
    public void setInA1(BStatusNumeric v) { set(InA1, v, null); }

    //endregion

    //region Property "InB1"

    /**
     * Slot for the {@code InB1} property.
     * @see #getInB1
     * @see #setInB1
     */
    public static final Property InB1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InB1} property.
     * @see #InB1
     */
    public BStatusNumeric getInB1() { return (BStatusNumeric)get(InB1); }

    /**
     * Set the {@code InB1} property.
     * @see #InB1
     */
    public void setInB1(BStatusNumeric v) { set(InB1, v, null); }

    //endregion

    //region Property "InC1"

    /**
     * Slot for the {@code InC1} property.
     * @see #getInC1
     * @see #setInC1
     */
    public static final Property InC1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InC1} property.
     * @see #InC1
     */
    public BStatusNumeric getInC1() { return (BStatusNumeric)get(InC1); }

    /**
     * Set the {@code InC1} property.
     * @see #InC1
     */
    public void setInC1(BStatusNumeric v) { set(InC1, v, null); }

    //endregion

    //region Property "InD1"

    /**
     * Slot for the {@code InD1} property.
     * @see #getInD1
     * @see #setInD1
     */
    public static final Property InD1 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InD1} property.
     * @see #InD1
     */
    public BStatusNumeric getInD1() { return (BStatusNumeric)get(InD1); }

    /**
     * Set the {@code InD1} property.
     * @see #InD1
     */
    public void setInD1(BStatusNumeric v) { set(InD1, v, null); }

    //endregion

    //region Property "InA2"

    /**
     * Slot for the {@code InA2} property.
     * @see #getInA2
     * @see #setInA2
     */
    public static final Property InA2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InA2} property.
     * @see #InA2
     */
    public BStatusNumeric getInA2() { return (BStatusNumeric)get(InA2); }

    /**
     * Set the {@code InA2} property.
     * @see #InA2
     */
    public void setInA2(BStatusNumeric v) { set(InA2, v, null); }

    //endregion

    //region Property "InB2"

    /**
     * Slot for the {@code InB2} property.
     * @see #getInB2
     * @see #setInB2
     */
    public static final Property InB2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InB2} property.
     * @see #InB2
     */
    public BStatusNumeric getInB2() { return (BStatusNumeric)get(InB2); }

    /**
     * Set the {@code InB2} property.
     * @see #InB2
     */
    public void setInB2(BStatusNumeric v) { set(InB2, v, null); }

    //endregion

    //region Property "InC2"

    /**
     * Slot for the {@code InC2} property.
     * @see #getInC2
     * @see #setInC2
     */
    public static final Property InC2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InC2} property.
     * @see #InC2
     */
    public BStatusNumeric getInC2() { return (BStatusNumeric)get(InC2); }

    /**
     * Set the {@code InC2} property.
     * @see #InC2
     */
    public void setInC2(BStatusNumeric v) { set(InC2, v, null); }

    //endregion

    //region Property "InD2"

    /**
     * Slot for the {@code InD2} property.
     * @see #getInD2
     * @see #setInD2
     */
    public static final Property InD2 = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InD2} property.
     * @see #InD2
     */
    public BStatusNumeric getInD2() { return (BStatusNumeric)get(InD2); }

    /**
     * Set the {@code InD2} property.
     * @see #InD2
     */
    public void setInD2(BStatusNumeric v) { set(InD2, v, null); }

    //endregion

    //region Property "Default1"

    /**
     * Slot for the {@code Default1} property.
     * @see #getDefault1
     * @see #setDefault1
     */
    public static final Property Default1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Default1} property.
     * @see #Default1
     */
    public BStatusNumeric getDefault1() { return (BStatusNumeric)get(Default1); }

    /**
     * Set the {@code Default1} property.
     * @see #Default1
     */
    public void setDefault1(BStatusNumeric v) { set(Default1, v, null); }

    //endregion

    //region Property "Default2"

    /**
     * Slot for the {@code Default2} property.
     * @see #getDefault2
     * @see #setDefault2
     */
    public static final Property Default2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Default2} property.
     * @see #Default2
     */
    public BStatusNumeric getDefault2() { return (BStatusNumeric)get(Default2); }

    /**
     * Set the {@code Default2} property.
     * @see #Default2
     */
    public void setDefault2(BStatusNumeric v) { set(Default2, v, null); }

    //endregion

    //region Property "A2Par"

    /**
     * Slot for the {@code A2Par} property.
     * @see #getA2Par
     * @see #setA2Par
     */
    public static final Property A2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));

    /**
     * Get the {@code A2Par} property.
     * @see #A2Par
     */
    public BIrmParameter getA2Par() { return (BIrmParameter)get(A2Par); }

    /**
     * Set the {@code A2Par} property.
     * @see #A2Par
     */
    public void setA2Par(BIrmParameter v) { set(A2Par, v, null); }

    //endregion

    //region Property "B2Par"

    /**
     * Slot for the {@code B2Par} property.
     * @see #getB2Par
     * @see #setB2Par
     */
    public static final Property B2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));

    /**
     * Get the {@code B2Par} property.
     * @see #B2Par
     */
    public BIrmParameter getB2Par() { return (BIrmParameter)get(B2Par); }

    /**
     * Set the {@code B2Par} property.
     * @see #B2Par
     */
    public void setB2Par(BIrmParameter v) { set(B2Par, v, null); }

    //endregion

    //region Property "C2Par"

    /**
     * Slot for the {@code C2Par} property.
     * @see #getC2Par
     * @see #setC2Par
     */
    public static final Property C2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));

    /**
     * Get the {@code C2Par} property.
     * @see #C2Par
     */
    public BIrmParameter getC2Par() { return (BIrmParameter)get(C2Par); }

    /**
     * Set the {@code C2Par} property.
     * @see #C2Par
     */
    public void setC2Par(BIrmParameter v) { set(C2Par, v, null); }

    //endregion

    //region Property "D2Par"

    /**
     * Slot for the {@code D2Par} property.
     * @see #getD2Par
     * @see #setD2Par
     */
    public static final Property D2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3ds"));

    /**
     * Get the {@code D2Par} property.
     * @see #D2Par
     */
    public BIrmParameter getD2Par() { return (BIrmParameter)get(D2Par); }

    /**
     * Set the {@code D2Par} property.
     * @see #D2Par
     */
    public void setD2Par(BIrmParameter v) { set(D2Par, v, null); }

    //endregion

    //region Property "Default1Par"

    /**
     * Slot for the {@code Default1Par} property.
     * @see #getDefault1Par
     * @see #setDefault1Par
     */
    public static final Property Default1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "4ds"));

    /**
     * Get the {@code Default1Par} property.
     * @see #Default1Par
     */
    public BIrmParameter getDefault1Par() { return (BIrmParameter)get(Default1Par); }

    /**
     * Set the {@code Default1Par} property.
     * @see #Default1Par
     */
    public void setDefault1Par(BIrmParameter v) { set(Default1Par, v, null); }

    //endregion

    //region Property "Default2Par"

    /**
     * Slot for the {@code Default2Par} property.
     * @see #getDefault2Par
     * @see #setDefault2Par
     */
    public static final Property Default2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "5ds"));

    /**
     * Get the {@code Default2Par} property.
     * @see #Default2Par
     */
    public BIrmParameter getDefault2Par() { return (BIrmParameter)get(Default2Par); }

    /**
     * Set the {@code Default2Par} property.
     * @see #Default2Par
     */
    public void setDefault2Par(BIrmParameter v) { set(Default2Par, v, null); }

    //endregion

    //region Property "outSave"

    /**
     * Slot for the {@code outSave} property.
     * @see #getOutSave
     * @see #setOutSave
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

    /**
     * Get the {@code outSave} property.
     * @see #outSave
     */
    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

    /**
     * Set the {@code outSave} property.
     * @see #outSave
     */
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

    //endregion

    //region Action "setParametersToDefault"

    /**
     * Slot for the {@code setParametersToDefault} action.
     * @see #setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);

    /**
     * Invoke the {@code setParametersToDefault} action.
     * @see #setParametersToDefault
     */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

    //endregion

    //region Action "resetOverrides"

    /**
     * Slot for the {@code resetOverrides} action.
     * @see #resetOverrides()
     */
    public static final Action resetOverrides = newAction(0, null);

    /**
     * Invoke the {@code resetOverrides} action.
     * @see #resetOverrides
     */
    public void resetOverrides() { invoke(resetOverrides, null, null); }

    //endregion

    //region Type

    @Override
    public Type getType() { return TYPE; }

    // The Type is loaded once per class. getType() returns this shared instance for every block.
    public static final Type TYPE = Sys.loadType(BValidSelectMultiPrio.class);

    //endregion

    //region Started lifecycle
    /**
     * Lifecycle method called after engine start and after load.
     * Creates an OutSave slot Out1 and Out2.
     */
    @Override
    public void started() throws Exception
    {
        // The base class start logic must run first. Moving this call below the OutSave step would
        // register fields before the base block is started.
        super.started();

        // This runs after super.started(), so the base block has finished its own start work
        // first. It runs on every start, including after a load. The block therefore re-checks its
        // OutSave fields each time rather than only once.
        checkAndCreateOutSaveFields();
    }

    /**
     * Creates an OutSave slot Out1 and Out2.
     */
    private void checkAndCreateOutSaveFields()
    {
        // Field names come from each slot's default display name, passed through SlotPath.escape
        // so they are legal slot names. Renaming Out1 or Out2, or changing their display names,
        // changes the field names stored in outSave. Fields saved earlier under the old name would
        // then no longer match.
        String out1SlotName = SlotPath.escape(Out1.getDefaultDisplayName(null));
        // This is escaped the same way as Out1, so both field names follow one naming rule.
        String out2SlotName = SlotPath.escape(Out2.getDefaultDisplayName(null));
        // This single flag is shared by both field definitions, so Out1 and Out2 always start with
        // the same default.
        boolean defaultValue = false;
        // There is one definition per output, both built with the same default value of false. To
        // add a third output, add its definition here. Otherwise that output gets no OutSave
        // field.
        OutSaveFieldDefinition[] outSaveFields =
            { new OutSaveFieldDefinition(out1SlotName, defaultValue), new OutSaveFieldDefinition(out2SlotName, defaultValue) };
        // The flag is named so the call below reads clearly. Passing false would leave the fields
        // uncreated when they are absent.
        boolean createSlot = true;
        // The value is read through get(outSave) rather than getOutSave(). That avoids a
        // ClassCastException if the slot holds some other type.
        BValue outSaveValue = this.get(outSave);
        // The instanceof test skips registration when outSave holds anything other than a
        // BOutSaveFields. That covers a replaced value or a null. In that case started() still
        // completes and no exception is raised.
        if (outSaveValue instanceof BOutSaveFields)
        {
            // The cast is only reached after the instanceof check above, so it cannot fail.
            BOutSaveFields outSaveField = ((BOutSaveFields)outSaveValue);
            // Both fields are registered in one call and in array order, Out1 first and then Out2.
            // The createSlot argument is true, so any field missing from outSave can be added
            // here.
            outSaveField.createOutSaveFields(createSlot, outSaveFields);
        }
    }

    //endregion
    
}
