package com.honeywell.irm.arithmetic;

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
 * Function block that negates its In value; its computation lives outside this class. The fixed
 * slots below are declared through the Niagara annotations, and the generated section mirrors
 * them.
 */
@NiagaraType

/**
 * Negates an input
 */

@NiagaraProperties(

  {
    // The icon, fbType and fperm slots are declared first, ahead of the data slots. fbType packs
    // the family ID into the high 16 bits and a per-block code into the low 16 bits, so this
    // block's code is 11.
    @NiagaraProperty(
      name = "icon",
      type="baja:Icon",
      defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_subtract.png\")",
      flags = 7
    ),
  @NiagaraProperty(
  name = "fbType"        ,
  type = "baja:Integer"  ,
  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 11)",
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
    name = "Negate",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )

})

@NiagaraAction(name = "resetOverrides")

public class BNegative
  extends BNanoFunctionBlock
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   * @see BNegative#getIcon
   * @see BNegative#setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_subtract.png"), null);

  /**
   * Get the {@code icon} property.
   * @see BNegative#icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see BNegative#icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fbType} property.
   * @see BNegative#getFbType
   * @see BNegative#setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107211).getInt(), null);

  /**
   * Get the {@code fbType} property.
   * @see BNegative#fbType
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   * @see BNegative#fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fperm} property.
   * @see BNegative#getFperm
   * @see BNegative#setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   * @see BNegative#fperm
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   * @see BNegative#fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

////////////////////////////////////////////////////////////////
// Property "Out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Out} property.
   * @see BNegative#getOut
   * @see BNegative#setOut
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Out} property.
   * @see BNegative#Out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

  /**
   * Set the {@code Out} property.
   * @see BNegative#Out
   */
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

////////////////////////////////////////////////////////////////
// Property "In"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code In} property.
   * @see BNegative#getIn
   * @see BNegative#setIn
   */
  public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In} property.
   * @see BNegative#In
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

  /**
   * Set the {@code In} property.
   * @see BNegative#In
   */
  public void setIn(BStatusNumeric v) { set(In, v, null); }

////////////////////////////////////////////////////////////////
// Property "Negate"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Negate} property.
   * @see BNegative#getNegate
   * @see BNegative#setNegate
   */
  public static final Property Negate = newProperty(268435466, new BStatusBoolean(true, BStatus.nullStatus), null);

  /**
   * Get the {@code Negate} property.
   * @see BNegative#Negate
   */
  public BStatusBoolean getNegate() { return (BStatusBoolean)get(Negate); }

  /**
   * Set the {@code Negate} property.
   * @see BNegative#Negate
   */
  public void setNegate(BStatusBoolean v) { set(Negate, v, null); }

  /**
   * Slot for the {@code outSave} property.
   * @see BNegative#getOutSave
   * @see BNegative#setOutSave
   */
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the {@code outSave} property.
   * @see BNegative#outSave
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  /**
   * Set the {@code outSave} property.
   * @see BNegative#outSave
   */
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetOverrides} action.
   * @see BNegative#resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);

  /**
   * Invoke the {@code resetOverrides} action.
   * @see BNegative#resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

////////////////////////////////////////////////////////////////
// TYPE
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  // TYPE is loaded from this class, and getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BNegative.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  

  @Override
  public void started() throws Exception
  {
    // The parent starts first, so the block is fully started before its Out save field is set up.
    // The save field is then checked on every start, not only the first one.
    super.started();
    // This runs on each start, so createOutSaveFields is asked for the same Out entry again after
    // every restart.
    checkAndCreateOutSaveFields();
  }

  // Registers a single save-field definition, for the Out slot, in the outSave container. The
  // entry is keyed by Out's escaped default display name, so renaming Out changes the key, and
  // entries stored under the old name are not found.
  private void checkAndCreateOutSaveFields() {
    // Display names can hold characters that are not legal in a slot name, so the name is escaped
    // before it is used as a slot key.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    // Every definition built here starts with false as its default.
    boolean defaultValue = false;

    // The array holds one definition only because Out is this block's only output. Add a
    // definition here for any output added later.
    OutSaveFieldDefinition[] outSaveFieldDefinitions = new OutSaveFieldDefinition[] {
            new OutSaveFieldDefinition(outSlotName, defaultValue) };

    // Passed as true so createOutSaveFields is allowed to add slots for the definitions.
    boolean createSlot = true;

    // The stored value is read without a cast, because it may have been replaced by a different
    // type.
    BValue outSaveValue = this.get(outSave);
    // If outSave is missing or holds some other type, the block starts with no save field and no
    // exception is raised.
    if (outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFieldDefinitions);
    }
  }

}
