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
 * Math function block y=f(x): the function is selected by Operation,
 * x comes from In and the result goes to Out.
 */

@NiagaraProperties({
        // Generated slot code below repeats these defaults as literals. Regenerate after editing
        // here, or the annotation and runtime slots will disagree.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"math_func_f.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 9)",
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
                name = "In",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "Operation",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"" +
                        "range=E:{" +
                        "ident=0,"+
                        "abs=1," +
                        "int=2," +
                        "frac=3," +
                        "arccos=4," +
                        "arcsin=5," +
                        "arctan=6," +
                        "cos=7," +
                        "exp=8," +
                        "log10=9," +
                        "ln=10," +
                        "sin=11," +
                        "sqrt=12," +
                        "tan=13," +
                        "round=15," +
                        "sign=16" +
                        "}" +
                        "|default=e:0\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"0mds\"")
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
        // Both actions are declared only. Their behaviour comes from BNanoFunctionBlock, as this
        // class defines no do-method for them.
        @NiagaraAction( name = "setParametersToDefault" ),
        @NiagaraAction( name = "resetOverrides" )
})
@NiagaraType
public class BMathOperation extends BNanoFunctionBlock
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE -------------- +*/

    //region Property "icon"

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/math_func_f.png"), null);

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
    public static final Property fbType = newProperty(5, BInteger.make(13107209).getInt(), null);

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

    //region Property "In"

    /**
     * Slot for the {@code In} property.
     * @see #getIn
     * @see #setIn
     */
    public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code In} property.
     * @see #In
     */
    public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

    /**
     * Set the {@code In} property.
     * @see #In
     */
    public void setIn(BStatusNumeric v) { set(In, v, null); }

    //endregion Property "In"

    //region Property "Operation"

    /**
     * Slot for the {@code Operation} property.
     * @see #getOperation
     * @see #setOperation
     */
    public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{" +
                    "ident=0,"+
                    "abs=1," +
                    "int=2," +
                    "frac=3," +
                    "arccos=4," +
                    "arcsin=5," +
                    "arctan=6," +
                    "cos=7," +
                    "exp=8," +
                    "log10=9," +
                    "ln=10," +
                    "sin=11," +
                    "sqrt=12," +
                    "tan=13," +
                    "round=15," +
                    "sign=16" +
                    "}" +
                    "|default=e:0"), BFacets.make("opt", "0mds"));

    /**
     * Get the {@code Operation} property.
     * @see #Operation
     */
    public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }

    /**
     * Set the {@code Operation} property.
     * @see #Operation
     */
    public void setOperation(BIrmParameter v) { set(Operation, v, null); }

    //endregion Property "Operation"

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
    // Loaded once at class initialisation and returned by every getType call.
    public static final Type TYPE = Sys.loadType(BMathOperation.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * When the component is started, the outSave field for Out is created.
     */
    @Override
    public void started() throws Exception
    {
        // The parent's start-up runs first, so inherited state exists before the out-save field is
        // registered.
        super.started();
        // This runs on each start. createOutSaveFields receives the same single definition every
        // time.
        checkAndCreateOutSaveFields();
    }

    // Registers exactly one out-save entry, keyed by Out's name, with default false.
    private void checkAndCreateOutSaveFields()
    {
        // The key is Out's default display name escaped through SlotPath, so it is valid as a slot
        // name. Renaming Out changes the key.
        final String outSlotName = SlotPath.escape(Out.getDefaultDisplayName( null ));
        final boolean defaultValue = false;
        // true requests creation of the field when it does not exist yet.
        boolean createSlot = true;
        final OutSaveFieldDefinition[] outSaveFields = {
                new OutSaveFieldDefinition( outSlotName, defaultValue )
        };
        // Read generically so that a missing or foreign value in outSave cannot throw a
        // ClassCastException.
        BValue outSaveField = get( outSave );
        // A null or non-BOutSaveFields value skips registration silently.
        if( outSaveField instanceof BOutSaveFields )
        {
            // The local name shadows the static outSave Property within this block.
            BOutSaveFields outSave = (BOutSaveFields) outSaveField;
            outSave.createOutSaveFields( createSlot, outSaveFields );
        }
    }

}
