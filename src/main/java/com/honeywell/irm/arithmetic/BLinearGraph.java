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
import javax.baja.status.BStatusBoolean;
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
 * Linear graph function block with the points X1/Y1 and X2/Y2.
 * Operation selects Unlimited=0, Startpoint_Zero=1 or Limited=2.
 */
@NiagaraProperties({
        // Generated slot code below copies these defaults as literals. After any change here,
        // regenerate so the two stay in step.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"math_func_lineargraph.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 8)",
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
                name = "Enable",
                type = "baja:StatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "In",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "X1",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435458
        ),
        @NiagaraProperty(
                name = "X2",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435458
        ),
        @NiagaraProperty(
                name = "Y1",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435458
        ),
        @NiagaraProperty(
                name = "Y2",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435458
        ),
        @NiagaraProperty(
                name = "X1Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"0ds\"")
                },
                flags = 0
        ),
        @NiagaraProperty(
                name = "X2Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"1ds\"")
                },
                flags = 0
        ),
        @NiagaraProperty(
                name = "Y1Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"2ds\"")
                },
                flags = 0
        ),
        @NiagaraProperty(
                name = "Y2Par",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"3ds\"")
                },
                flags = 0
        ),
        @NiagaraProperty(
                name = "Operation",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"range=E:{Unlimited=0,Startpoint_Zero=1,Limited=2}" +
                        "|default=e:2\")",
                facets = {
                        @Facet( name = "\"opt\"", value = "\"4mds\"")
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
        // Both actions are only declared here. Their handling is inherited from
        // BNanoFunctionBlock, because this class defines no do-method for either.
        @NiagaraAction( name = "setParametersToDefault" ),
        @NiagaraAction( name = "resetOverrides" )
})
@NiagaraType
public class BLinearGraph extends BNanoFunctionBlock
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE -------------- +*/

  //region Property "icon"

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/math_func_lineargraph.png"), null);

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
  public static final Property fbType = newProperty(5, BInteger.make(13107208).getInt(), null);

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

  //region Property "Enable"

  /**
   * Slot for the {@code Enable} property.
   * @see #getEnable
   * @see #setEnable
   */
  public static final Property Enable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code Enable} property.
   * @see #Enable
   */
  public BStatusBoolean getEnable() { return (BStatusBoolean)get(Enable); }

  /**
   * Set the {@code Enable} property.
   * @see #Enable
   */
  public void setEnable(BStatusBoolean v) { set(Enable, v, null); }

  //endregion Property "Enable"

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

  //region Property "X1"

  /**
   * Slot for the {@code X1} property.
   * @see #getX1
   * @see #setX1
   */
  public static final Property X1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code X1} property.
   * @see #X1
   */
  public BStatusNumeric getX1() { return (BStatusNumeric)get(X1); }

  /**
   * Set the {@code X1} property.
   * @see #X1
   */
  public void setX1(BStatusNumeric v) { set(X1, v, null); }

  //endregion Property "X1"

  //region Property "X2"

  /**
   * Slot for the {@code X2} property.
   * @see #getX2
   * @see #setX2
   */
  public static final Property X2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code X2} property.
   * @see #X2
   */
  public BStatusNumeric getX2() { return (BStatusNumeric)get(X2); }

  /**
   * Set the {@code X2} property.
   * @see #X2
   */
  public void setX2(BStatusNumeric v) { set(X2, v, null); }

  //endregion Property "X2"

  //region Property "Y1"

  /**
   * Slot for the {@code Y1} property.
   * @see #getY1
   * @see #setY1
   */
  public static final Property Y1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Y1} property.
   * @see #Y1
   */
  public BStatusNumeric getY1() { return (BStatusNumeric)get(Y1); }

  /**
   * Set the {@code Y1} property.
   * @see #Y1
   */
  public void setY1(BStatusNumeric v) { set(Y1, v, null); }

  //endregion Property "Y1"

  //region Property "Y2"

  /**
   * Slot for the {@code Y2} property.
   * @see #getY2
   * @see #setY2
   */
  public static final Property Y2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Y2} property.
   * @see #Y2
   */
  public BStatusNumeric getY2() { return (BStatusNumeric)get(Y2); }

  /**
   * Set the {@code Y2} property.
   * @see #Y2
   */
  public void setY2(BStatusNumeric v) { set(Y2, v, null); }

  //endregion Property "Y2"

  //region Property "X1Par"

  /**
   * Slot for the {@code X1Par} property.
   * @see #getX1Par
   * @see #setX1Par
   */
  public static final Property X1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));

  /**
   * Get the {@code X1Par} property.
   * @see #X1Par
   */
  public BIrmParameter getX1Par() { return (BIrmParameter)get(X1Par); }

  /**
   * Set the {@code X1Par} property.
   * @see #X1Par
   */
  public void setX1Par(BIrmParameter v) { set(X1Par, v, null); }

  //endregion Property "X1Par"

  //region Property "X2Par"

  /**
   * Slot for the {@code X2Par} property.
   * @see #getX2Par
   * @see #setX2Par
   */
  public static final Property X2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));

  /**
   * Get the {@code X2Par} property.
   * @see #X2Par
   */
  public BIrmParameter getX2Par() { return (BIrmParameter)get(X2Par); }

  /**
   * Set the {@code X2Par} property.
   * @see #X2Par
   */
  public void setX2Par(BIrmParameter v) { set(X2Par, v, null); }

  //endregion Property "X2Par"

  //region Property "Y1Par"

  /**
   * Slot for the {@code Y1Par} property.
   * @see #getY1Par
   * @see #setY1Par
   */
  public static final Property Y1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));

  /**
   * Get the {@code Y1Par} property.
   * @see #Y1Par
   */
  public BIrmParameter getY1Par() { return (BIrmParameter)get(Y1Par); }

  /**
   * Set the {@code Y1Par} property.
   * @see #Y1Par
   */
  public void setY1Par(BIrmParameter v) { set(Y1Par, v, null); }

  //endregion Property "Y1Par"

  //region Property "Y2Par"

  /**
   * Slot for the {@code Y2Par} property.
   * @see #getY2Par
   * @see #setY2Par
   */
  public static final Property Y2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3ds"));

  /**
   * Get the {@code Y2Par} property.
   * @see #Y2Par
   */
  public BIrmParameter getY2Par() { return (BIrmParameter)get(Y2Par); }

  /**
   * Set the {@code Y2Par} property.
   * @see #Y2Par
   */
  public void setY2Par(BIrmParameter v) { set(Y2Par, v, null); }

  //endregion Property "Y2Par"

  //region Property "Operation"

  /**
   * Slot for the {@code Operation} property.
   * @see #getOperation
   * @see #setOperation
   */
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Unlimited=0," +
          "Startpoint_Zero=1," +
          "Limited=2}" +
          "|default=e:2"), BFacets.make("opt", "4mds"));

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
  // The type is loaded once, when the class is initialised. Every getType call returns this same
  // instance.
  public static final Type TYPE = Sys.loadType(BLinearGraph.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    /**
     * When the component is started, the outSave field for Out is created.
     */
    @Override
    public void started() throws Exception
    {
        // The parent's start-up runs first, so the inherited block state is ready before the
        // out-save field is added.
        super.started();
        // This runs on every start, not only the first. createOutSaveFields is therefore handed
        // the same definition again each time the station or component restarts.
        checkAndCreateOutSaveFields();
    }

    // Registers a single out-save entry, for Out, with the flag false. Other out-save entries are
    // left as they are.
    private void checkAndCreateOutSaveFields()
    {
        // The slot name is derived from Out's default display name and escaped through SlotPath.
        // This means a name containing characters not allowed in slot names still gives a usable
        // key. Renaming Out changes this key.
        final String outSlotName = SlotPath.escape(Out.getDefaultDisplayName( null ));
        // The false passed in for Out is the definition's default. Any stored setting is handled
        // inside BOutSaveFields.
        final boolean defaultValue = false;
        // true asks createOutSaveFields to create the slot when it is absent.
        boolean createSlot = true;
        final OutSaveFieldDefinition[] outSaveFields = {
                new OutSaveFieldDefinition( outSlotName, defaultValue )
        };
        // The value is read generically rather than through getOutSave, so a missing or
        // differently typed outSave slot causes no cast failure.
        BValue outSaveField = get( outSave );
        // If outSave is null or not a BOutSaveFields, the step is silently skipped and no out-save
        // field exists for Out.
        if( outSaveField instanceof BOutSaveFields )
        {
            // This local shadows the static outSave Property inside this block only.
            BOutSaveFields outSave = (BOutSaveFields) outSaveField;
            outSave.createOutSaveFields( createSlot, outSaveFields );
        }
    }

}
