/*
 * Defines a trigger function block with a boolean In input, a boolean Out, an Operation parameter
 * choosing which edges of In count (Off, RisingEdge, FallingEdge or both) and an outSave
 * container. Start-up runs the base startup, then registers one saved field for Out, with default
 * false, in outSave. Two actions, setParametersToDefault and resetOverrides, are declared and
 * invoked through the framework. The edge detection itself is not done in this class.
 */
package com.honeywell.irm.logic;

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
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * FB class for Trigger
 *
 * The edges of the input 'In' that trigger the output
 * are selectable (Off, RisingEdge, FallingEdge, both)
 */
@NiagaraType
@NiagaraActions({
  // Two actions are declared, so they are grouped under NiagaraActions rather than a single
  // NiagaraAction.
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  )
})
@NiagaraProperties({
  // Each entry corresponds to a Property field below with the same name, flags, default and
  // facets, so keep both in step.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_trigger.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 44)",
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
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "In",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Operation",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Off=0,RisingEdge=1,FallingEdge=2,RisingOrFallingEdge=3}|default=e:1\")",
    facets = @Facet(
      name = "\"opt\"",
      value = "\"0mds\""
    )
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})

public class BTrigger extends BNanoFunctionBlock {

  /*@ Slot definitions @*/
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_trigger.png"), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  // 13107244 is 13107200 + 44, that is 200 << 16 with 44 in the low 16 bits, matching the
  // annotation's FAMILY_ID << 16 | 44.
  public static final Property fbType = newProperty(5, BInteger.make(13107244).getInt(), null);
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType, v, null); }

  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm, v, null); }

  public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }
  public void setOut(BStatusBoolean v) { set(Out, v, null); }

  // In is the single input, starting false with null status, and its changes are what Operation
  // selects edges from.
  public static final Property In = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  public BStatusBoolean getIn() { return (BStatusBoolean)get(In); }
  public void setIn(BStatusBoolean v) { set(In, v, null); }

  // Operation is an enum parameter built from a spec string. The range maps Off=0, RisingEdge=1,
  // FallingEdge=2 and RisingOrFallingEdge=3, and default=e:1 selects RisingEdge. It is made with
  // tryMake, carries the opt facet, and uses flags 0, unlike In and Out.
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Off=0,RisingEdge=1,FallingEdge=2,RisingOrFallingEdge=3}|default=e:1"), BFacets.make("opt", "0mds"));
  public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }
  public void setOperation(BIrmParameter v) { set(Operation, v, null); }

  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

  /*@ Action definitions @*/
  public static final Action setParametersToDefault = newAction(0, null);
  // Invoked with no argument, and this class has no handler for it. The only default this class
  // gives Operation is e:1 in its spec string.
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

  public static final Action resetOverrides = newAction(0, null);
  public void resetOverrides() { invoke(resetOverrides, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTrigger.class);

  // super.started() comes first so the base block is running before outSave is filled, and the
  // fill is repeated on each start.
  @Override
  public void started() throws Exception {
    super.started();
    checkAndCreateOutSaveFields();
  }

  private void checkAndCreateOutSaveFields() {
    // The saved field is named from Out's default display name, escaped by SlotPath so it is a
    // valid slot name; renaming Out changes this key.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    boolean defaultValue = false;
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] { new OutSaveFieldDefinition(outSlotName, defaultValue) };

    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // When outSave is null or not a BOutSaveFields, nothing is created and no error is raised.
    if (outSaveValue instanceof BOutSaveFields) {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }

  }
}
