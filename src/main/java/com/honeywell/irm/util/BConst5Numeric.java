/*
 * Defines a function block with five numeric status outputs (OutA–OutE), five parameter slots
 * (ValueA–ValueE) of the IRM parameter type, an outSave container and a setParametersToDefault
 * action. Each accessor reads or writes its slot through the component's get/set calls, so slot
 * flags and change handling come from the framework. When the block starts, the base class starts
 * first. The outSave container is then given one entry for each output, named from that output's
 * escaped default display name, so all five outputs are registered on every start.
 */
package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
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
 * The annotations and the Property fields below describe the same slots, and the fields are what
 * the type registers, so a change to a default, a flag or a facet must be made in both places.
 * Example: fbType is written here as FAMILY_ID << 16 | 60, and the field holds 13107260, which is
 * 200 × 65536 + 60, so the upper 16 bits hold 200 and the lower hold 60.
 */
@NiagaraType
@NiagaraAction(
    name = "setParametersToDefault"
)
@NiagaraProperties({@NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")",
    flags = 7
), @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 60)",
    flags = 5
), @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
), @NiagaraProperty(
    name = "OutA",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "OutB",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "OutC",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "OutD",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "OutE",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "ValueA",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = {@Facet(
    name = "\"opt\"",
    value = "\"0ds\""
)}
), @NiagaraProperty(
    name = "ValueB",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = {@Facet(
    name = "\"opt\"",
    value = "\"1ds\""
)}
), @NiagaraProperty(
    name = "ValueC",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = {@Facet(
    name = "\"opt\"",
    value = "\"2ds\""
)}
), @NiagaraProperty(
    name = "ValueD",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = {@Facet(
    name = "\"opt\"",
    value = "\"3ds\""
)}
), @NiagaraProperty(
    name = "ValueE",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = {@Facet(
    name = "\"opt\"",
    value = "\"4ds\""
)}
), @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
)})
public class BConst5Numeric
  extends BNanoFunctionBlock
{
  /*<properties>*/
  /*icon*/
  public static final Property icon = newProperty(7, 
    BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);
  
  public BIcon getIcon()
  {
    return (BIcon)get(icon);
  }
  
  public void setIcon(BIcon v)
  {
    set(icon, v, null);
  }
  
  /*fbType*/
  public static final Property fbType = newProperty(5, BInteger.make(13107260).getInt(), null);
  
  // fbType is stored as a plain int slot, because the default is unwrapped with
  // BInteger.make(...).getInt(), and getInt reads it without a cast.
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
  
  // fperm works the same way as fbType: a plain int slot with the same flags value 5 and a default
  // of 1.
  public int getFperm()
  {
    return getInt(fperm);
  }
  
  public void setFperm(int v)
  {
    setInt(fperm, v, null);
  }
  
  /*OutA*/
  public static final Property OutA = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  // Until something sets it, each output getter returns value 0.0 with null status, which is the
  // default given to all five outputs.
  public BStatusNumeric getOutA()
  {
    return (BStatusNumeric)get(OutA);
  }
  
  // The setter replaces the whole BStatusNumeric through set, and setOutB to setOutE work the same
  // way for their own slots.
  public void setOutA(BStatusNumeric v)
  {
    set(OutA, v, null);
  }
  
  /*OutB*/
  public static final Property OutB = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  public BStatusNumeric getOutB()
  {
    return (BStatusNumeric)get(OutB);
  }
  
  public void setOutB(BStatusNumeric v)
  {
    set(OutB, v, null);
  }
  
  /*OutC*/
  public static final Property OutC = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  public BStatusNumeric getOutC()
  {
    return (BStatusNumeric)get(OutC);
  }
  
  public void setOutC(BStatusNumeric v)
  {
    set(OutC, v, null);
  }
  
  /*OutD*/
  public static final Property OutD = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  public BStatusNumeric getOutD()
  {
    return (BStatusNumeric)get(OutD);
  }
  
  public void setOutD(BStatusNumeric v)
  {
    set(OutD, v, null);
  }
  
  /*OutE*/
  public static final Property OutE = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  public BStatusNumeric getOutE()
  {
    return (BStatusNumeric)get(OutE);
  }
  
  public void setOutE(BStatusNumeric v)
  {
    set(OutE, v, null);
  }
  
  /*ValueA*/
  public static final Property ValueA = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), 
    BFacets.make("opt", "0ds"));
  
  // ValueA–ValueE all start from the same default string, parsed by BIrmParameter.tryMake. They
  // differ only in their opt facet, whose leading digit runs from 0 to 4 in A-to-E order.
  public BIrmParameter getValueA()
  {
    return (BIrmParameter)get(ValueA);
  }
  
  public void setValueA(BIrmParameter v)
  {
    set(ValueA, v, null);
  }
  
  /*ValueB*/
  public static final Property ValueB = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), 
    BFacets.make("opt", "1ds"));
  
  public BIrmParameter getValueB()
  {
    return (BIrmParameter)get(ValueB);
  }
  
  public void setValueB(BIrmParameter v)
  {
    set(ValueB, v, null);
  }
  
  /*ValueC*/
  public static final Property ValueC = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), 
    BFacets.make("opt", "2ds"));
  
  public BIrmParameter getValueC()
  {
    return (BIrmParameter)get(ValueC);
  }
  
  public void setValueC(BIrmParameter v)
  {
    set(ValueC, v, null);
  }
  
  /*ValueD*/
  public static final Property ValueD = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), 
    BFacets.make("opt", "3ds"));
  
  public BIrmParameter getValueD()
  {
    return (BIrmParameter)get(ValueD);
  }
  
  public void setValueD(BIrmParameter v)
  {
    set(ValueD, v, null);
  }
  
  /*ValueE*/
  public static final Property ValueE = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), 
    BFacets.make("opt", "4ds"));
  
  public BIrmParameter getValueE()
  {
    return (BIrmParameter)get(ValueE);
  }
  
  public void setValueE(BIrmParameter v)
  {
    set(ValueE, v, null);
  }
  
  /*outSave*/
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  
  // getOutSave casts without a check, whereas checkAndCreateOutSaveFields tests the value with
  // instanceof before using it.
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
  /* Action "setParametersToDefault" */
  public static final Action setParametersToDefault = newAction(0, null);
  
  // No action logic runs here: invoke routes setParametersToDefault, with no argument, through the
  // framework's action dispatch.
  public void setParametersToDefault()
  {
    invoke(setParametersToDefault, null, null);
  }
  
  /*</actions>*/
  
  /*<type>*/
  public Type getType()
  {
    return TYPE;
  }
  
  // TYPE is loaded once, when the class initializes, and getType returns it, so every instance
  // reports the same registered type.
  public static final Type TYPE = Sys.loadType(BConst5Numeric.class);
  /*</type>*/
  
  public BConst5Numeric() {}
  
  public void started()
    throws Exception
  {
    // The base class start-up runs first, so the block is started before its outSave entries are
    // created.
    super.started();
    // This runs on each start of the block, so the out-save definitions are handed to the
    // container every time and not only when the block is first created.
    checkAndCreateOutSaveFields();
  }
  
  private void checkAndCreateOutSaveFields()
  {
    // Each slot name comes from the output's default display name, fetched with no context, and is
    // passed through SlotPath.escape so that characters not allowed in a slot name are encoded.
    // The five names follow the order OutA to OutE.
    String outASlotName = SlotPath.escape(OutA.getDefaultDisplayName(null));
    String outBSlotName = SlotPath.escape(OutB.getDefaultDisplayName(null));
    String outCSlotName = SlotPath.escape(OutC.getDefaultDisplayName(null));
    String outDSlotName = SlotPath.escape(OutD.getDefaultDisplayName(null));
    String outESlotName = SlotPath.escape(OutE.getDefaultDisplayName(null));
    boolean defaultValue = false;
    // One definition is made per output, each with false as its second argument, and the array
    // order A to E is the order the container receives.
    OutSaveFieldDefinition[] outSaveFields = {new OutSaveFieldDefinition(outASlotName, false), new OutSaveFieldDefinition(outBSlotName, false), new OutSaveFieldDefinition(outCSlotName, false), new OutSaveFieldDefinition(outDSlotName, false), new OutSaveFieldDefinition(outESlotName, false) };
    

    boolean createSlot = true;
    // The slot value is read as a plain BValue and checked with instanceof. If the outSave slot
    // holds some other type, or null, nothing is created and no exception is thrown.
    BValue outSaveValue = get(outSave);
    if ((outSaveValue instanceof BOutSaveFields))
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // The first argument is the literal true, and all five definitions go to the container in a
      // single call.
      outSaveField.createOutSaveFields(true, outSaveFields);
    }
  }
}
