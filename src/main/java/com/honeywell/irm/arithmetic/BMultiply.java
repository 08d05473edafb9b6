package com.honeywell.irm.arithmetic;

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
 * Multiplies the values of InA and InB  (<code>Out = InA * InB</code>).
 */

@NiagaraProperties({
        // Generated slot code below duplicates these defaults as literals. Regenerate after any
        // edit here.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_multiply.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 10)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "fperm",
                type = "baja:Integer",
                defaultValue = "BInteger.make(1)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "Out",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435723
        ),
        @NiagaraProperty(
                name = "InA",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "InB",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435458
        ),
        @NiagaraProperty(
                name = "InBPar",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"0ds\"")
                },
                flags = 0
        ),
        @NiagaraProperty(
                name = "IgnoreInvIn",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"1ds\"")
                },
                flags = 0
        ),
        @NiagaraProperty(
                name = "outSave",
                type = "baja:OutSaveFields",
                defaultValue = "new BOutSaveFields()"
        )
})
@NiagaraActions({
        // Declared only. Handling of both actions is inherited from BNanoFunctionBlock, as no
        // do-method is defined here.
        @NiagaraAction( name = "setParametersToDefault" ),
        @NiagaraAction( name = "resetOverrides" )
})
@NiagaraType
public class BMultiply extends BNanoFunctionBlock
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE -------------- +*/

    //region Property "icon"

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_multiply.png"), null);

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

    //endregion Property "icon"

    //region Property "fbType"

    /**
     * Slot for the {@code fbType} property.
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107210).getInt(), null);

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

    //endregion Property "fbType"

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

    //endregion Property "fperm"

    //region Property "Out"

    /**
     * Slot for the {@code Out} property.
     * @see #getOut
     * @see #setOut
     */
    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out} property.
     * @see #Out
     */
    public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

    /**
     * Set the {@code Out} property.
     * @see #Out
     */
    public void setOut(BStatusNumeric v) { set(Out, v, null); }

    //endregion Property "Out"

    //region Property "InA"

    /**
     * Slot for the {@code InA} property.
     * @see #getInA
     * @see #setInA
     */
    public static final Property InA = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InA} property.
     * @see #InA
     */
    public BStatusNumeric getInA() { return (BStatusNumeric)get(InA); }

    /**
     * Set the {@code InA} property.
     * @see #InA
     */
    public void setInA(BStatusNumeric v) { set(InA, v, null); }

    //endregion Property "InA"

    //region Property "InB"

    /**
     * Slot for the {@code InB} property.
     * @see #getInB
     * @see #setInB
     */
    public static final Property InB = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code InB} property.
     * @see #InB
     */
    public BStatusNumeric getInB() { return (BStatusNumeric)get(InB); }

    /**
     * Set the {@code InB} property.
     * @see #InB
     */
    public void setInB(BStatusNumeric v) { set(InB, v, null); }

    //endregion Property "InB"

    //region Property "InBPar"

    /**
     * Slot for the {@code InBPar} property.
     * @see #getInBPar
     * @see #setInBPar
     */
    public static final Property InBPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));

    /**
     * Get the {@code InBPar} property.
     * @see #InBPar
     */
    public BIrmParameter getInBPar() { return (BIrmParameter)get(InBPar); }

    /**
     * Set the {@code InBPar} property.
     * @see #InBPar
     */
    public void setInBPar(BIrmParameter v) { set(InBPar, v, null); }

    //endregion Property "InBPar"

    //region Property "IgnoreInvIn"

    /**
     * Slot for the {@code IgnoreInvIn} property.
     * @see #getIgnoreInvIn
     * @see #setIgnoreInvIn
     */
    public static final Property IgnoreInvIn = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "1ds"));

    /**
     * Get the {@code IgnoreInvIn} property.
     * @see #IgnoreInvIn
     */
    public BIrmParameter getIgnoreInvIn() { return (BIrmParameter)get(IgnoreInvIn); }

    /**
     * Set the {@code IgnoreInvIn} property.
     * @see #IgnoreInvIn
     */
    public void setIgnoreInvIn(BIrmParameter v) { set(IgnoreInvIn, v, null); }

    //endregion Property "IgnoreInvIn"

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

    //endregion Property "outSave"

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

    //endregion Action "setParametersToDefault"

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

    //endregion Action "resetOverrides"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // Loaded once at class initialisation. getType always returns this instance.
    public static final Type TYPE = Sys.loadType(BMultiply.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * When the component is started, the outSave field for Out is created.
     */
    @Override
    public void started() throws Exception
    {
        // The parent's start-up must run first so the inherited block state exists before out-save
        // registration.
        super.started();
        // This runs on every start, so the same definition is passed to createOutSaveFields
        // repeatedly.
        checkAndCreateOutSaveFields();
    }

    // Only Out gets an out-save entry, with default false. InA, InB and the parameters get none.
    private void checkAndCreateOutSaveFields()
    {
        // Escaping through SlotPath turns the display name into a valid slot name. Renaming Out
        // changes the resulting key.
        final String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
        final boolean defaultValue = false;
        // true makes createOutSaveFields add the slot when it is absent.
        boolean createSlot = true;
        final OutSaveFieldDefinition[] outSaveFields = {
                new OutSaveFieldDefinition(outSlotName, defaultValue)
        };
        // Generic get rather than getOutSave avoids a cast failure if the slot holds another type
        // or nothing.
        BValue outSaveField = get(outSave);
        // A null or foreign value leaves Out without an out-save field, and no error is raised.
        if (outSaveField instanceof BOutSaveFields)
        {
            // The local name shadows the static outSave Property inside this block.
            BOutSaveFields outSave = (BOutSaveFields) outSaveField;
            outSave.createOutSaveFields(createSlot, outSaveFields);
        }
    }

}
