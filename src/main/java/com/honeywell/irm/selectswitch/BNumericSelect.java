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
 * Selects one of the numeric input values by a select value.
 *
 */
@NiagaraType
@NiagaraActions({
  // Both actions are declared without arguments; the block's parameters and overrides are reset by
  // the base function block, not by code in this class.
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  )
})
@NiagaraProperties({
  // The property order below fixes the slot order. Out comes first as the single output, then
  // Select, Default and In1 to In6 as inputs, then the parameter slots.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 34)",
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
    name = "Select",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Default",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "In1",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "In2",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "In3",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "In4",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "In5",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "In6",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "Offset",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"0ds\""
    )
  ),
  @NiagaraProperty(
    name = "DefaultPar",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"1ds\""
    )
  ),
  @NiagaraProperty(
    name = "In1Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"2ds\""
    )
  ),
  @NiagaraProperty(
    name = "In2Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"3ds\""
    )
  ),
  @NiagaraProperty(
    name = "In3Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"4ds\""
    )
  ),
  @NiagaraProperty(
    name = "In4Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"5ds\""
    )
  ),
  @NiagaraProperty(
    name = "In5Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"6ds\""
    )
  ),
  @NiagaraProperty(
    name = "In6Par",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"7ds\""
    )
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
public class BNumericSelect
  extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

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

  //endregion Property "icon"

  //region Property "fbType"

  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107234).getInt(), null);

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

  //region Property "Select"

  /**
   * Slot for the {@code Select} property.
   * @see #getSelect
   * @see #setSelect
   */
  public static final Property Select = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Select} property.
   * @see #Select
   */
  public BStatusNumeric getSelect() { return (BStatusNumeric)get(Select); }

  /**
   * Set the {@code Select} property.
   * @see #Select
   */
  public void setSelect(BStatusNumeric v) { set(Select, v, null); }

  //endregion Property "Select"

  //region Property "Default"

  /**
   * Slot for the {@code Default} property.
   * @see #getDefault
   * @see #setDefault
   */
  public static final Property Default = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Default} property.
   * @see #Default
   */
  public BStatusNumeric getDefault() { return (BStatusNumeric)get(Default); }

  /**
   * Set the {@code Default} property.
   * @see #Default
   */
  public void setDefault(BStatusNumeric v) { set(Default, v, null); }

  //endregion Property "Default"

  //region Property "In1"

  /**
   * Slot for the {@code In1} property.
   * @see #getIn1
   * @see #setIn1
   */
  public static final Property In1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In1} property.
   * @see #In1
   */
  public BStatusNumeric getIn1() { return (BStatusNumeric)get(In1); }

  /**
   * Set the {@code In1} property.
   * @see #In1
   */
  public void setIn1(BStatusNumeric v) { set(In1, v, null); }

  //endregion Property "In1"

  //region Property "In2"

  /**
   * Slot for the {@code In2} property.
   * @see #getIn2
   * @see #setIn2
   */
  public static final Property In2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In2} property.
   * @see #In2
   */
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(In2); }

  /**
   * Set the {@code In2} property.
   * @see #In2
   */
  public void setIn2(BStatusNumeric v) { set(In2, v, null); }

  //endregion Property "In2"

  //region Property "In3"

  /**
   * Slot for the {@code In3} property.
   * @see #getIn3
   * @see #setIn3
   */
  public static final Property In3 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In3} property.
   * @see #In3
   */
  public BStatusNumeric getIn3() { return (BStatusNumeric)get(In3); }

  /**
   * Set the {@code In3} property.
   * @see #In3
   */
  public void setIn3(BStatusNumeric v) { set(In3, v, null); }

  //endregion Property "In3"

  //region Property "In4"

  /**
   * Slot for the {@code In4} property.
   * @see #getIn4
   * @see #setIn4
   */
  public static final Property In4 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In4} property.
   * @see #In4
   */
  public BStatusNumeric getIn4() { return (BStatusNumeric)get(In4); }

  /**
   * Set the {@code In4} property.
   * @see #In4
   */
  public void setIn4(BStatusNumeric v) { set(In4, v, null); }

  //endregion Property "In4"

  //region Property "In5"

  /**
   * Slot for the {@code In5} property.
   * @see #getIn5
   * @see #setIn5
   */
  public static final Property In5 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In5} property.
   * @see #In5
   */
  public BStatusNumeric getIn5() { return (BStatusNumeric)get(In5); }

  /**
   * Set the {@code In5} property.
   * @see #In5
   */
  public void setIn5(BStatusNumeric v) { set(In5, v, null); }

  //endregion Property "In5"

  //region Property "In6"

  /**
   * Slot for the {@code In6} property.
   * @see #getIn6
   * @see #setIn6
   */
  public static final Property In6 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In6} property.
   * @see #In6
   */
  public BStatusNumeric getIn6() { return (BStatusNumeric)get(In6); }

  /**
   * Set the {@code In6} property.
   * @see #In6
   */
  public void setIn6(BStatusNumeric v) { set(In6, v, null); }

  //endregion Property "In6"

  //region Property "Offset"

  /**
   * Slot for the {@code Offset} property.
   * @see #getOffset
   * @see #setOffset
   */
  public static final Property Offset = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt","0ds"));

  /**
   * Get the {@code Offset} property.
   * @see #Offset
   */
  public BIrmParameter getOffset() { return (BIrmParameter)get(Offset); }

  /**
   * Set the {@code Offset} property.
   * @see #Offset
   */
  public void setOffset(BIrmParameter v) { set(Offset, v, null); }

  //endregion Property "Offset"

  //region Property "DefaultPar"

  /**
   * Slot for the {@code DefaultPar} property.
   * @see #getDefaultPar
   * @see #setDefaultPar
   */
  public static final Property DefaultPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","1ds"));

  /**
   * Get the {@code DefaultPar} property.
   * @see #DefaultPar
   */
  public BIrmParameter getDefaultPar() { return (BIrmParameter)get(DefaultPar); }

  /**
   * Set the {@code DefaultPar} property.
   * @see #DefaultPar
   */
  public void setDefaultPar(BIrmParameter v) { set(DefaultPar, v, null); }

  //endregion Property "DefaultPar"

  //region Property "In1Par"

  /**
   * Slot for the {@code In1Par} property.
   * @see #getIn1Par
   * @see #setIn1Par
   */
  public static final Property In1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","2ds"));

  /**
   * Get the {@code In1Par} property.
   * @see #In1Par
   */
  public BIrmParameter getIn1Par() { return (BIrmParameter)get(In1Par); }

  /**
   * Set the {@code In1Par} property.
   * @see #In1Par
   */
  public void setIn1Par(BIrmParameter v) { set(In1Par, v, null); }

  //endregion Property "In1Par"

  //region Property "In2Par"

  /**
   * Slot for the {@code In2Par} property.
   * @see #getIn2Par
   * @see #setIn2Par
   */
  public static final Property In2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","3ds"));

  /**
   * Get the {@code In2Par} property.
   * @see #In2Par
   */
  public BIrmParameter getIn2Par() { return (BIrmParameter)get(In2Par); }

  /**
   * Set the {@code In2Par} property.
   * @see #In2Par
   */
  public void setIn2Par(BIrmParameter v) { set(In2Par, v, null); }

  //endregion Property "In2Par"

  //region Property "In3Par"

  /**
   * Slot for the {@code In3Par} property.
   * @see #getIn3Par
   * @see #setIn3Par
   */
  public static final Property In3Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","4ds"));

  /**
   * Get the {@code In3Par} property.
   * @see #In3Par
   */
  public BIrmParameter getIn3Par() { return (BIrmParameter)get(In3Par); }

  /**
   * Set the {@code In3Par} property.
   * @see #In3Par
   */
  public void setIn3Par(BIrmParameter v) { set(In3Par, v, null); }

  //endregion Property "In3Par"

  //region Property "In4Par"

  /**
   * Slot for the {@code In4Par} property.
   * @see #getIn4Par
   * @see #setIn4Par
   */
  public static final Property In4Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","5ds"));

  /**
   * Get the {@code In4Par} property.
   * @see #In4Par
   */
  public BIrmParameter getIn4Par() { return (BIrmParameter)get(In4Par); }

  /**
   * Set the {@code In4Par} property.
   * @see #In4Par
   */
  public void setIn4Par(BIrmParameter v) { set(In4Par, v, null); }

  //endregion Property "In4Par"

  //region Property "In5Par"

  /**
   * Slot for the {@code In5Par} property.
   * @see #getIn5Par
   * @see #setIn5Par
   */
  public static final Property In5Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","6ds"));

  /**
   * Get the {@code In5Par} property.
   * @see #In5Par
   */
  public BIrmParameter getIn5Par() { return (BIrmParameter)get(In5Par); }

  /**
   * Set the {@code In5Par} property.
   * @see #In5Par
   */
  public void setIn5Par(BIrmParameter v) { set(In5Par, v, null); }

  //endregion Property "In5Par"

  //region Property "In6Par"

  /**
   * Slot for the {@code In6Par} property.
   * @see #getIn6Par
   * @see #setIn6Par
   */
  public static final Property In6Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","7ds"));

  /**
   * Get the {@code In6Par} property.
   * @see #In6Par
   */
  public BIrmParameter getIn6Par() { return (BIrmParameter)get(In6Par); }

  /**
   * Set the {@code In6Par} property.
   * @see #In6Par
   */
  public void setIn6Par(BIrmParameter v) { set(In6Par, v, null); }

  //endregion Property "In6Par"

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

  /** Invoke the {@code setParametersToDefault} action. */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  //endregion Action "setParametersToDefault"

  //region Action "resetOverrides"

  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);

  /** Invoke the {@code resetOverrides} action. */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  //endregion Action "resetOverrides"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // TYPE must stay the last static in the generated region, so every Property and Action above is
  // already registered when the type loads.
  public static final Type TYPE = Sys.loadType(BNumericSelect.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started()
    throws Exception
  {
    // The base block is started first. The out-save setup below then runs once per start, so it
    // runs again each time the station or block restarts.
    super.started();
    // This runs on every start, not only when the block is first created. Any change to the field
    // list is therefore applied to existing blocks on their next start.
    checkAndCreateOutSaveFields();
  }

  // This method tells the outSave container which output slots it should hold save flags for. Here
  // there is exactly one, for Out. Each flag starts as false.
  private void checkAndCreateOutSaveFields()
  {
    // The name is taken from the Out slot's default display name with a null context and then
    // passed through SlotPath.escape. It therefore has the same escaped form as a slot path. If
    // Out is renamed, this entry follows the new name automatically.
    String
      outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null))
    ;
    // This is the initial flag for each out-save field. All entries in this block share the same
    // false value.
    boolean
      defaultValue = false;
    ;
    // The array holds one definition per output, in slot order. To add an output, the block needs
    // both a new property above and a matching entry here. Otherwise the new output gets no
    // out-save field.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
      new OutSaveFieldDefinition(outSlotName, defaultValue)
    };

    // A value of true asks createOutSaveFields to add any field slots that are missing, not only
    // to check the existing ones.
    boolean
      createSlot = true;
    // The value is read through the generic get rather than getOutSave. That way a value of
    // another type, or no value at all, is tested below instead of failing a cast.
    BValue
      outSaveValue = get(outSave);
    // If outSave is null or not a BOutSaveFields, nothing is created and start continues without
    // an error.
    if( outSaveValue instanceof BOutSaveFields )
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // This passes every definition in one call. The container receives the complete list each
      // time, so the list here must always name all of the block's outputs.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
}
