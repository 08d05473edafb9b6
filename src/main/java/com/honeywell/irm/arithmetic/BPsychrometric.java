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
import javax.baja.units.BUnit;

/**
 * Function block that computes one psychrometric value from Temperature and RelHumidity. The
 * Operation parameter chooses which value is computed, and the computation lives outside this
 * class.
 */
@NiagaraType

/**
 *  Calculates psychrometric properties of air from temperature and humidity
 */

@NiagaraProperties(
        {
  // fbType uses the same layout as the other blocks: the family ID in the high 16 bits and the
  // block code, 5 here, in the low 16 bits. For example, 13107205 shifted right by 16 gives the
  // family part, and the value masked with 0xFFFF gives 5.
  @NiagaraProperty(
    name = "icon",
    type="baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_drop.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType"        ,
    type = "baja:Integer"  ,
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 5)",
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
    name = "Temperature",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "RelHumidity",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435466,
    facets = @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent relative humidity\")")
  ),

  @NiagaraProperty(
    name = "Operation",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Enthalpy=0,Dewpoint=1,AbsHumidity=3}|default=e:0\")",
    facets = @Facet(name = "\"opt\"", value = "\"0mds\"")
  ),

  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )

})

@NiagaraActions({
        // setParametersToDefault is declared here, and the generated section below is regenerated
        // from these annotations.
        @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(name = "resetOverrides")
})

public class BPsychrometric
  extends BNanoFunctionBlock
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   * @see BPsychrometric#getIcon
   * @see BPsychrometric#setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_drop.png"), null);

  /**
   * Get the {@code icon} property.
   * @see BPsychrometric#icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   * @see BPsychrometric#icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fbType} property.
   * @see BPsychrometric#getFbType
   * @see BPsychrometric#setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107205).getInt(), null);

  /**
   * Get the {@code fbType} property.
   * @see BPsychrometric#fbType
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   * @see BPsychrometric#fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fperm} property.
   * @see BPsychrometric#getFperm
   * @see BPsychrometric#setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   * @see BPsychrometric#fperm
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   * @see BPsychrometric#fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

////////////////////////////////////////////////////////////////
// Property "Out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Out} property.
   * @see BPsychrometric#getOut
   * @see BPsychrometric#setOut
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Out} property.
   * @see BPsychrometric#Out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

  /**
   * Set the {@code Out} property.
   * @see BPsychrometric#Out
   */
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

////////////////////////////////////////////////////////////////
// Property "Temperature"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Temperature} property.
   * @see BPsychrometric#getTemperature
   * @see BPsychrometric#setTemperature
   */
  public static final Property Temperature = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code Temperature} property.
   * @see BPsychrometric#Temperature
   */
  public BStatusNumeric getTemperature() { return (BStatusNumeric)get(Temperature); }

  /**
   * Set the {@code Temperature} property.
   * @see BPsychrometric#Temperature
   */
  public void setTemperature(BStatusNumeric v) { set(Temperature, v, null); }

////////////////////////////////////////////////////////////////
// Property "RelHumidity"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code RelHumidity} property.
   * @see BPsychrometric#getRelHumidity
   * @see BPsychrometric#setRelHumidity
   */
  public static final Property RelHumidity = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.UNITS, BUnit.getUnit("percent relative humidity")));

  /**
   * Get the {@code RelHumidity} property.
   * @see BPsychrometric#RelHumidity
   */
  public BStatusNumeric getRelHumidity() { return (BStatusNumeric)get(RelHumidity); }

  /**
   * Set the {@code RelHumidity} property.
   * @see BPsychrometric#RelHumidity
   */
  public void setRelHumidity(BStatusNumeric v) { set(RelHumidity, v, null); }

////////////////////////////////////////////////////////////////
// Property "Operation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Operation} property.
   * @see BPsychrometric#getOperation
   * @see BPsychrometric#setOperation
   */
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Enthalpy=0,Dewpoint=1,AbsHumidity=3}|default=e:0"), BFacets.make("opt", "0mds"));

  /**
   * Get the {@code Operation} property.
   * @see BPsychrometric#Operation
   */
  public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }

  /**
   * Set the {@code Operation} property.
   * @see BPsychrometric#Operation
   */
  public void setOperation(BIrmParameter v) { set(Operation, v, null); }

  /**
   * Slot for the {@code outSave} property.
   * @see BPsychrometric#getOutSave
   * @see BPsychrometric#setOutSave
   */
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the {@code outSave} property.
   * @see BPsychrometric#outSave
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  /**
   * Set the {@code outSave} property.
   * @see BPsychrometric#outSave
   */
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

////////////////////////////////////////////////////////////////
// Action "setParametersToDefault"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see BPsychrometric#setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see BPsychrometric#setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetOverrides} action.
   * @see BPsychrometric#resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);

  /**
   * Invoke the {@code resetOverrides} action.
   * @see BPsychrometric#resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

////////////////////////////////////////////////////////////////
// TYPE
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // TYPE is loaded from this class, and getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BPsychrometric.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  @Override
  public void started() throws Exception
  {
    // The parent starts first, so the parameters and slots set up by the base class exist before
    // the Out save field is checked.
    super.started();
    // This runs on each start, not only the first one.
    checkAndCreateOutSaveFields();
  }

  // Registers one save-field definition for the Out slot inside outSave. There is one output here
  // no matter which Operation is chosen, so the choice of Operation does not change this list.
  private void checkAndCreateOutSaveFields() {
    // The default display name is escaped so that it is valid as a slot name. The entry follows
    // Out's name, so renaming Out detaches any previously saved entry.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    // New save fields start with false as their default.
    boolean defaultValue = false;

    // There is a single element because only Out is persisted. Inputs and the Operation parameter
    // are not listed.
    OutSaveFieldDefinition[] outSaveFieldDefinitions = new OutSaveFieldDefinition[] {
            new OutSaveFieldDefinition(outSlotName, defaultValue) };

    // Passed as true so that missing slots are created rather than only looked up.
    boolean createSlot = true;

    // The value is fetched untyped, because outSave may not hold a BOutSaveFields.
    BValue outSaveValue = this.get(outSave);
    // If outSave holds another type or is missing, nothing is created and start continues
    // normally.
    if (outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFieldDefinitions);
    }
  }

}
