/*
 * Defines a function block with two numeric status outputs, OutErrorCode and OutFbExecution, and
 * an outSave container. Its fbType is 13107255, which is 200 × 65536 + 55 and matches the
 * annotation's FAMILY_ID << 16 | 55. On start the base class starts first, and then both outputs
 * are registered with the outSave container under their escaped default display names.
 */
package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({@NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_err.png\")",
    flags = 7
), @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 55)",
    flags = 5
), @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
), @NiagaraProperty(
    name = "OutErrorCode",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "OutFbExecution",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
), @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
)})
public class BError
  extends BNanoFunctionBlock
{
  /*<properties>*/
  /*icon*/
  public static final Property icon = newProperty(7, 
    BIcon.make("module://honIrmControl/res/icon_err.png"), null);
  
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
    BInteger.make(13107255).getInt(), null);
  
  // fbType is a plain int slot, and its value 13107255 puts 200 in the upper 16 bits and 55 in the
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
  
  /*OutErrorCode*/
  public static final Property OutErrorCode = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  // Both outputs default to 0.0 with null status until something sets them, and both use the same
  // flags value.
  public BStatusNumeric getOutErrorCode()
  {
    return (BStatusNumeric)get(OutErrorCode);
  }
  
  public void setOutErrorCode(BStatusNumeric v)
  {
    set(OutErrorCode, v, null);
  }
  
  /*OutFbExecution*/
  public static final Property OutFbExecution = newProperty(268435723, new BStatusNumeric(0.0D, BStatus.nullStatus), null);
  
  public BStatusNumeric getOutFbExecution()
  {
    return (BStatusNumeric)get(OutFbExecution);
  }
  
  public void setOutFbExecution(BStatusNumeric v)
  {
    set(OutFbExecution, v, null);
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
  
  /*<type>*/
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BError.class);
  /*</type>*/
  
  public BError() {}
  
  public void started()
    throws Exception
  {
    // The base class start-up runs first, so the block is started before its outSave entries are
    // created.
    super.started();
    // This runs on each start, so the two definitions are handed to the container every time and
    // not only on first creation.
    checkAndCreateOutSaveFields();
  }
  
  private void checkAndCreateOutSaveFields()
  {
    // Slot names come from each output's default display name, fetched with no context and escaped
    // with SlotPath.escape so they form valid slot names.
    String outErrorCodeSlotName = SlotPath.escape(OutErrorCode.getDefaultDisplayName(null));
    String outFbExecutionSlotName = SlotPath.escape(OutFbExecution.getDefaultDisplayName(null));
    boolean defaultValue = false;
    // Only the two outputs get definitions, each with false as its second argument, in the order
    // OutErrorCode then OutFbExecution.
    OutSaveFieldDefinition[] outSaveFields = {new OutSaveFieldDefinition(outErrorCodeSlotName, false), new OutSaveFieldDefinition(outFbExecutionSlotName, false) };
    

    boolean createSlot = true;
    BValue outSaveValue = get(outSave);
    // The instanceof test means that if the outSave slot holds another type, or null, nothing is
    // created and no exception is thrown.
    if ((outSaveValue instanceof BOutSaveFields))
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // The first argument is the literal true, and both definitions are passed in one call.
      outSaveField.createOutSaveFields(true, outSaveFields);
    }
  }
}
