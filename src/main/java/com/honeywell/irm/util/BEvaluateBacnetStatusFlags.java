/*
 * Defines a function block with one numeric status input In, four boolean status outputs (InAlarm,
 * Fault, Overridden, OutOfService), an outSave container and a resetOverrides action. Its fbType
 * is 13107269, which is 200 × 65536 + 69 and matches FAMILY_ID << 16 | 69. On start the base class
 * starts first. The four boolean outputs, but not In, are then registered with the outSave
 * container under their escaped default display names.
 */
package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * In uses flags 268435722 while the four outputs use 268435723. The two values differ only in the
 * lowest bit, so the input and the outputs do not share identical slot flags.
 */
@NiagaraType
@NiagaraAction(
    name = "resetOverrides"
)
@NiagaraProperties({@NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
    flags = 7
), @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 69)",
    flags = 5
), @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
), @NiagaraProperty(
    name = "InAlarm",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "Fault",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "Overridden",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "OutOfService",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "In",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435722
), @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
)})
public class BEvaluateBacnetStatusFlags
  extends BNanoFunctionBlock
{
  /*<properties>*/
  /*icon*/
  public static final Property icon = newProperty(7, 
    BIcon.make("module://honIrmControl/res/icon_switch.png"), null);
  
  public BIcon getIcon()
  {
    return (BIcon)get(icon);
  }
  
  public void setIcon(BIcon v)
  {
    set(icon, v, null);
  }
  
  /*fbType*/
  public static final Property fbType = newProperty(5, 
    BInteger.make(13107269).getInt(), null);
  
  // fbType is a plain int slot, and its value 13107269 puts 200 in the upper 16 bits and 69 in the
  // lower 16 bits.
  public int getFbType()
  {
    return getInt(fbType);
  }
  
  public void setFbType(int v)
  {
    setInt(fbType, v, null);
  }
  
  /*fperm*/
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  
  public int getFperm()
  {
    return getInt(fperm);
  }
  
  public void setFperm(int v)
  {
    setInt(fperm, v, null);
  }
  
  /*InAlarm*/
  public static final Property InAlarm = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  
  // Each boolean output defaults to false with null status, and its getter casts the slot value to
  // BStatusBoolean.
  public BStatusBoolean getInAlarm()
  {
    return (BStatusBoolean)get(InAlarm);
  }
  
  public void setInAlarm(BStatusBoolean v)
  {
    set(InAlarm, v, null);
  }
  
  /*Fault*/
  public static final Property Fault = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  
  public BStatusBoolean getFault()
  {
    return (BStatusBoolean)get(Fault);
  }
  
  public void setFault(BStatusBoolean v)
  {
    set(Fault, v, null);
  }
  
  /*Overridden*/
  public static final Property Overridden = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  
  public BStatusBoolean getOverridden()
  {
    return (BStatusBoolean)get(Overridden);
  }
  
  public void setOverridden(BStatusBoolean v)
  {
    set(Overridden, v, null);
  }
  
  /*OutOfService*/
  public static final Property OutOfService = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
  
  public BStatusBoolean getOutOfService()
  {
    return (BStatusBoolean)get(OutOfService);
  }
  
  public void setOutOfService(BStatusBoolean v)
  {
    set(OutOfService, v, null);
  }
  
  /*In*/
  public static final Property In = newProperty(268435722, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  // In holds a numeric status value, defaulting to 0.0 with null status, unlike the four boolean
  // outputs, and it is left out of the outSave definitions.
  public BStatusNumeric getIn()
  {
    return (BStatusNumeric)get(In);
  }
  
  public void setIn(BStatusNumeric v)
  {
    set(In, v, null);
  }
  
  /*outSave*/
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  
  public BOutSaveFields getOutSave()
  {
    return (BOutSaveFields)get(outSave);
  }
  
  public void setOutSave(BOutSaveFields v)
  {
    set(outSave, v, null);
  }
  
  /*</properties>*/
  
  /*<actions>*/
  /* Action "resetOverrides" */
  public static final Action resetOverrides = newAction(0, null);
  
  // No action logic runs here: invoke routes resetOverrides, with no argument, through the
  // framework's action dispatch.
  public void resetOverrides()
  {
    invoke(resetOverrides, null, null);
  }
  
  /*</actions>*/
  
  /*<type>*/
  public Type getType()
  {
    return TYPE;
  }
  
  // TYPE is loaded once, when the class initializes, and getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BEvaluateBacnetStatusFlags.class);
  /*</type>*/
  
  public BEvaluateBacnetStatusFlags() {}
  
  public void started()
    throws Exception
  {
    // The base class start-up runs first, so the block is started before its outSave entries are
    // created.
    super.started();
    // This runs on each start, so the four definitions are handed to the container every time and
    // not only on first creation.
    checkAndCreateOutSaveFields();
  }
  
  private void checkAndCreateOutSaveFields()
  {
    // Slot names come from each boolean output's default display name, fetched with no context and
    // escaped with SlotPath.escape so they form valid slot names. No name is built for In.
    String inAlarmSlotName = SlotPath.escape(InAlarm.getDefaultDisplayName(null));
    String faultSlotName = SlotPath.escape(Fault.getDefaultDisplayName(null));
    String overriddenSlotName = SlotPath.escape(Overridden.getDefaultDisplayName(null));
    String outOfServiceSlotName = SlotPath.escape(OutOfService.getDefaultDisplayName(null));
    boolean defaultValue = false;
    // Four definitions are made, each with false as its second argument, in the order InAlarm,
    // Fault, Overridden, OutOfService.
    OutSaveFieldDefinition[] outSaveFields = { new OutSaveFieldDefinition(inAlarmSlotName, false), new OutSaveFieldDefinition(faultSlotName, false), new OutSaveFieldDefinition(overriddenSlotName, false), new OutSaveFieldDefinition(outOfServiceSlotName, false) };
    

    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // The instanceof test means that if the outSave slot holds another type, or null, nothing is
    // created and no exception is thrown.
    if ((outSaveValue instanceof BOutSaveFields))
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // The first argument is the literal true, and all four definitions are passed in one call.
      outSaveField.createOutSaveFields(true, outSaveFields);
    }
  }
}
