package com.honeywell.irm.comparison;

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
 * BEqualNull IRM Function Block.
 */
@NiagaraType
@NiagaraProperties({
  // The fbType default packs the family in the upper 16 bits and the block number in the lower 16.
  // For example, FAMILY_ID << 16 | 22 gives 0xC80016, which is the literal in the fbType slot
  // below, so FAMILY_ID is 0xC8. The annotation and the generated slot must change together.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_equal.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 22)",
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
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
@NiagaraAction(
  name = "resetOverrides"
)
public class BEqualNull
  extends BNanoFunctionBlock
{
//@formatter:off

//-------------------------------------------------------------------------
// icon
//-------------------------------------------------------------------------
  
/**
 * Slot for the {@code icon} property.
 * @see com.honeywell.irm.comparison.BEqualNull#getIcon
 * @see com.honeywell.irm.comparison.BEqualNull#setIcon
 */
public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_equal.png"), null);

/**
 * Get the {@code icon} property.
 * @see com.honeywell.irm.comparison.BEqualNull#icon
 */
public BIcon getIcon() { return (BIcon)get(icon); }

/**
 * Set the {@code icon} property.
 * @see com.honeywell.irm.comparison.BEqualNull#icon
 */
public void setIcon(BIcon v) { set(icon, v, null); }

//-------------------------------------------------------------------------
// fbType
//-------------------------------------------------------------------------
  
/**
 * Slot for the {@code fbType} property.
 * @see com.honeywell.irm.comparison.BEqualNull#getFbType
 * @see com.honeywell.irm.comparison.BEqualNull#setFbType
 */
public static final Property fbType = newProperty(5, BInteger.make(0xC80016).getInt(), null);

/**
 * Get the {@code fbType} property.
 * @see com.honeywell.irm.comparison.BEqualNull#fbType
 */
public int getFbType() { return getInt(fbType); }

/**
 * Set the {@code fbType} property.
 * @see com.honeywell.irm.comparison.BEqualNull#fbType
 */
public void setFbType(int v) { setInt(fbType, v, null); }

//-------------------------------------------------------------------------
// fperm
//-------------------------------------------------------------------------
  
/**
 * Slot for the {@code fperm} property.
 * @see com.honeywell.irm.comparison.BEqualNull#getFperm
 * @see com.honeywell.irm.comparison.BEqualNull#setFperm
 */
public static final Property fperm = newProperty(5, BInteger.make(0x1).getInt(), null);

/**
 * Get the {@code fperm} property.
 * @see com.honeywell.irm.comparison.BEqualNull#fperm
 */
public int getFperm() { return getInt(fperm); }

/**
 * Set the {@code fperm} property.
 * @see com.honeywell.irm.comparison.BEqualNull#fperm
 */
public void setFperm(int v) { setInt(fperm, v, null); }

//-------------------------------------------------------------------------
// Out
//-------------------------------------------------------------------------
  
/**
 * Slot for the {@code Out} property.
 * @see com.honeywell.irm.comparison.BEqualNull#getOut
 * @see com.honeywell.irm.comparison.BEqualNull#setOut
 */
public static final Property Out = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);

/**
 * Get the {@code Out} property.
 * @see com.honeywell.irm.comparison.BEqualNull#Out
 */
public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }

/**
 * Set the {@code Out} property.
 * @see com.honeywell.irm.comparison.BEqualNull#Out
 */
public void setOut(BStatusBoolean v) { set(Out, v, null); }

//-------------------------------------------------------------------------
// In
//-------------------------------------------------------------------------
  
/**
 * Slot for the {@code In} property.
 * @see com.honeywell.irm.comparison.BEqualNull#getIn
 * @see com.honeywell.irm.comparison.BEqualNull#setIn
 */
public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

/**
 * Get the {@code In} property.
 * @see com.honeywell.irm.comparison.BEqualNull#In
 */
public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

/**
 * Set the {@code In} property.
 * @see com.honeywell.irm.comparison.BEqualNull#In
 */
public void setIn(BStatusNumeric v) { set(In, v, null); }

//-------------------------------------------------------------------------
// outSave
//-------------------------------------------------------------------------
  
/**
 * Slot for the {@code outSave} property.
 * @see com.honeywell.irm.comparison.BEqualNull#getOutSave
 * @see com.honeywell.irm.comparison.BEqualNull#setOutSave
 */
public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

/**
 * Get the {@code outSave} property.
 * @see com.honeywell.irm.comparison.BEqualNull#outSave
 */
public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

/**
 * Set the {@code outSave} property.
 * @see com.honeywell.irm.comparison.BEqualNull#outSave
 */
public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

//-------------------------------------------------------------------------
// resetOverrides
//-------------------------------------------------------------------------

/**
 * Slot for the {@code resetOverrides} action.
 * @see com.honeywell.irm.comparison.BEqualNull#resetOverrides()
 */
public static final Action resetOverrides = newAction(0, null);

/**
 * Invoke the {@code resetOverrides} action.
 * @see com.honeywell.irm.comparison.BEqualNull#resetOverrides
 */
public void resetOverrides() { invoke(resetOverrides, null, null); }

//-------------------------------------------------------------------------
// Type
//-------------------------------------------------------------------------
  
@Override
public Type getType() { return TYPE; }
// TYPE is what getType returns, so every slot declared above is registered against this class when
// the type loads.
public static final Type TYPE = Sys.loadType(BEqualNull.class);

/**
 * Handles starting of this FB.
 * Creates the OutSaveFields entries.
 */
@Override
public void started() throws Exception {
    // The base block finishes its own start handling before the Out entry is added to outSave.
    super.started();
    // This runs on every start, so createOutSaveFields receives the same single definition each
    // time the block starts.
    checkAndCreateOutSaveFields();
}

/**
 * Creates the OutSaveFields entry for the Out slot.
 */
private void checkAndCreateOutSaveFields(){

  // The entry is keyed by the escaped default display name of Out rather than by the slot field.
  // Renaming Out's display name changes the key that createOutSaveFields receives.
  String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
  // This false matches the false held by Out's default BStatusBoolean, so the saved default and
  // the slot default agree.
  boolean defaultValue = false;        
  // There is exactly one definition because Out is the only output slot on this block.
  OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
      new OutSaveFieldDefinition(outSlotName, defaultValue)
  };
  // Passed as the first argument to createOutSaveFields.
  boolean createSlot = true;
  // The value is read generically so the type check below decides whether anything is created.
  BValue outSaveValue = get(outSave);   
  // If outSave holds anything other than a BOutSaveFields, nothing is created and start still
  // completes normally.
  if(outSaveValue instanceof BOutSaveFields){
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
  }      
}
//@formatter:on
}
