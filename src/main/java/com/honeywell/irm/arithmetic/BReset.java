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
 * Function block with an Enable input, two numeric inputs In1 and In2, and three points X1, X2 and
 * Delta. Each point is paired with its own parameter, and the computation lives outside this
 * class.
 */
@NiagaraType
@NiagaraProperties({
  // fbType puts the family ID in the high 16 bits and block code 12 in the low 16 bits. So
  // 13107212 & 0xFFFF gives 12.
  @NiagaraProperty(
      name = "icon",
      type = "baja:Icon",
      defaultValue =
          "BIcon.make(BFbFactory.ICONS + \"math_func_reset.png\")",
      flags = 7),
      @NiagaraProperty(
          name = "fbType",
          type = "baja:Integer",
          defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 12)",
          flags = 5),
      @NiagaraProperty(
          name = "fperm",
          type = "baja:Integer",
          defaultValue = "BInteger.make(1)",
          flags = 5),

      @NiagaraProperty(
          name = "Out",
          type = "baja:StatusNumeric",
          defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
          flags = 268435723),
      @NiagaraProperty(
          name = "Enable",
          type = "baja:StatusBoolean",
          defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
          flags = 268435466),        
      @NiagaraProperty(
          name = "In1",
          type = "baja:StatusNumeric",
          defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
          flags = 268435466),
      @NiagaraProperty(
          name = "In2",
          type = "baja:StatusNumeric",
          defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
          flags = 268435466),
      @NiagaraProperty(
          name = "X1",
          type = "baja:StatusNumeric",
          defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
          flags = 268435458),
      @NiagaraProperty(
          name = "X2",
          type = "baja:StatusNumeric",
          defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
          flags = 268435458),
      @NiagaraProperty(
          name = "Delta",
          type = "baja:StatusNumeric",
          defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
          flags = 268435458),
      @NiagaraProperty(
          name = "X1Par",
          type = "honIrmConfig:IrmParameter",
          defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",  
          facets = @Facet(name = "\"opt\"", value = "\"0s\"")),    
      @NiagaraProperty(
          name = "X2Par",
          type = "honIrmConfig:IrmParameter",
          defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",  
          facets = @Facet(name = "\"opt\"", value = "\"1s\"")),
      @NiagaraProperty(
          name = "DeltaPar",
          type = "honIrmConfig:IrmParameter",
          defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",  
          facets = @Facet(name = "\"opt\"", value = "\"2s\"")),  
          
          
      @NiagaraProperty(
          name = "outSave",
          type = "baja:OutSaveFields",
          defaultValue = "new BOutSaveFields()"
      )          

})
@NiagaraActions(
    {
        // Both actions are declared here. Their handlers are not in this class.
        @NiagaraAction(
            name = "setParametersToDefault"
        ),
        @NiagaraAction(
            name = "resetOverrides"
        )
    }
)
public class BReset extends BNanoFunctionBlock {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "icon"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   *
   * @see BReset#getIcon
   * @see BReset#setIcon
   */
  public static final Property icon = newProperty(
      7,
      BIcon.make("module://honIrmControl/res/math_func_reset.png"),
      null);

  /**
   * Get the {@code icon} property.
   *
   * @see BReset#icon
   */
  public BIcon getIcon() {
    // The cast holds only while the icon slot keeps its BIcon type.
    return (BIcon) get(icon);
  }

  /**
   * Set the {@code icon} property.
   *
   * @see BReset#icon
   */
  public void setIcon(BIcon v) {
    set(icon, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "fbType"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fbType} property.
   *
   * @see BReset#getFbType
   * @see BReset#setFbType
   */
  public static final Property fbType =
      newProperty(5,
          BInteger.make(13107212).getInt(),
          null);

  /**
   * Get the {@code fbType} property.
   *
   * @see BReset#fbType
   */
  public int getFbType() {
    // The value is read as a plain int because the slot was created from getInt, not stored as a
    // BInteger.
    return getInt(fbType);
  }

  /**
   * Set the {@code fbType} property.
   *
   * @see BReset#fbType
   */
  public void setFbType(int v) {
    // Writes with a null context, which is the same as a plain user set.
    setInt(fbType, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "fperm"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fperm} property.
   *
   * @see BReset#getFperm
   * @see BReset#setFperm
   */
  public static final Property fperm = newProperty(
      5,
      BInteger.make(1).getInt(),
      null);

  /**
   * Get the {@code fperm} property.
   *
   * @see BReset#fperm
   */
  public int getFperm() {
    // fperm is stored as a plain int, with 1 as its default.
    return getInt(fperm);
  }

  /**
   * Set the {@code fperm} property.
   *
   * @see BReset#fperm
   */
  public void setFperm(int v) {
    // Writes with a null context.
    setInt(fperm, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "Out"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Out} property.
   *
   * @see BReset#getOut
   * @see BReset#setOut
   */
  public static final Property Out = newProperty(
      268435723,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      null);

  /**
   * Get the {@code Out} property.
   *
   * @see BReset#Out
   */
  public BStatusNumeric getOut() {
    // Out is the block's only output, and it is the slot the save field is built for.
    return (BStatusNumeric) get(Out);
  }

  /**
   * Set the {@code Out} property.
   *
   * @see BReset#Out
   */
  public void setOut(BStatusNumeric v) {
    set(Out, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "Enable"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Enable} property.
   *
   * @see BReset#getEnable
   * @see BReset#setEnable
   */
  public static final Property Enable = newProperty(
      268435466,
      new BStatusBoolean(false, BStatus.nullStatus),
      null);

  /**
   * Get the {@code Enable} property.
   *
   * @see BReset#Enable
   */
  public BStatusBoolean getEnable() {
    // Enable defaults to false with null status, so a freshly added block starts with Enable off.
    return (BStatusBoolean) get(Enable);
  }

  /**
   * Set the {@code Enable} property.
   *
   * @see BReset#Enable
   */
  public void setEnable(BStatusBoolean v) {
    set(Enable, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "In1"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code In1} property.
   *
   * @see BReset#getIn1
   * @see BReset#setIn1
   */
  public static final Property In1 = newProperty(
      268435466,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      null);

  /**
   * Get the {@code In1} property.
   *
   * @see BReset#In1
   */
  public BStatusNumeric getIn1() {
    // In1 and In2 share the same flags and default. Only their names tell them apart.
    return (BStatusNumeric) get(In1);
  }

  /**
   * Set the {@code In1} property.
   *
   * @see BReset#In1
   */
  public void setIn1(BStatusNumeric v) {
    set(In1, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "In2"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code In2} property.
   *
   * @see BReset#getIn2
   * @see BReset#setIn2
   */
  public static final Property In2 = newProperty(
      268435466,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      null);

  /**
   * Get the {@code In2} property.
   *
   * @see BReset#In2
   */
  public BStatusNumeric getIn2() {
    // Like In1, In2 starts at 0.0 with null status until it is linked.
    return (BStatusNumeric) get(In2);
  }

  /**
   * Set the {@code In2} property.
   *
   * @see BReset#In2
   */
  public void setIn2(BStatusNumeric v) {
    set(In2, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "X1"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code X1} property.
   *
   * @see BReset#getX1
   * @see BReset#setX1
   */
  public static final Property X1 = newProperty(
      268435458,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      null);

  /**
   * Get the {@code X1} property.
   *
   * @see BReset#X1
   */
  public BStatusNumeric getX1() {
    // X1, X2 and Delta use flags that differ from In1 and In2, even though they hold the same
    // StatusNumeric type.
    return (BStatusNumeric) get(X1);
  }

  /**
   * Set the {@code X1} property.
   *
   * @see BReset#X1
   */
  public void setX1(BStatusNumeric v) {
    set(X1, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "X2"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code X2} property.
   *
   * @see BReset#getX2
   * @see BReset#setX2
   */
  public static final Property X2 = newProperty(
      268435458,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      null);

  /**
   * Get the {@code X2} property.
   *
   * @see BReset#X2
   */
  public BStatusNumeric getX2() {
    // X2 has the same default and flags as X1.
    return (BStatusNumeric) get(X2);
  }

  /**
   * Set the {@code X2} property.
   *
   * @see BReset#X2
   */
  public void setX2(BStatusNumeric v) {
    set(X2, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "Delta"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Delta} property.
   *
   * @see BReset#getDelta
   * @see BReset#setDelta
   */
  public static final Property Delta = newProperty(
      268435458,
      new BStatusNumeric(0.0, BStatus.nullStatus),
      null);

  /**
   * Get the {@code Delta} property.
   *
   * @see BReset#Delta
   */
  public BStatusNumeric getDelta() {
    // Delta has the same default and flags as X1 and X2.
    return (BStatusNumeric) get(Delta);
  }

  /**
   * Set the {@code Delta} property.
   *
   * @see BReset#Delta
   */
  public void setDelta(BStatusNumeric v) {
    set(Delta, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "X1Par"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code X1Par} property.
   *
   * @see BReset#getX1Par
   * @see BReset#setX1Par
   */
  public static final Property X1Par = newProperty(
      0,
      BIrmParameter.tryMake("default=f:nan"),
      BFacets.make("opt", "0s"));

  /**
   * Get the {@code X1Par} property.
   *
   * @see BReset#X1Par
   */
  public BIrmParameter getX1Par() {
    // Each X parameter defaults to NaN rather than 0, so 0 stays a usable configured value. Its
    // "opt" facet gives it position 0 among the three parameters.
    return (BIrmParameter) get(X1Par);
  }

  /**
   * Set the {@code X1Par} property.
   *
   * @see BReset#X1Par
   */
  public void setX1Par(BIrmParameter v) {
    set(X1Par, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "X2Par"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code X2Par} property.
   *
   * @see BReset#getX2Par
   * @see BReset#setX2Par
   */
  public static final Property X2Par = newProperty(
      0,
      BIrmParameter.tryMake("default=f:nan"),
      BFacets.make("opt", "1s"));

  /**
   * Get the {@code X2Par} property.
   *
   * @see BReset#X2Par
   */
  public BIrmParameter getX2Par() {
    // X2Par carries "opt" position 1 and defaults to NaN.
    return (BIrmParameter) get(X2Par);
  }

  /**
   * Set the {@code X2Par} property.
   *
   * @see BReset#X2Par
   */
  public void setX2Par(BIrmParameter v) {
    set(X2Par, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "DeltaPar"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code DeltaPar} property.
   *
   * @see BReset#getDeltaPar
   * @see BReset#setDeltaPar
   */
  public static final Property DeltaPar = newProperty(
      0,
      BIrmParameter.tryMake("default=f:nan"),
      BFacets.make("opt", "2s"));

  /**
   * Get the {@code DeltaPar} property.
   *
   * @see BReset#DeltaPar
   */
  public BIrmParameter getDeltaPar() {
    // DeltaPar carries "opt" position 2 and defaults to NaN. Keep the 0, 1, 2 order in step with
    // X1Par and X2Par.
    return (BIrmParameter) get(DeltaPar);
  }

  /**
   * Set the {@code DeltaPar} property.
   *
   * @see BReset#DeltaPar
   */
  public void setDeltaPar(BIrmParameter v) {
    set(DeltaPar, v, null);
  }

  /**
   * Slot for the {@code outSave} property.
   *
   * @see BReset#getOutSave
   * @see BReset#setOutSave
   */
  public static final Property outSave =
      newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the {@code outSave} property.
   *
   * @see BReset#outSave
   */
  public BOutSaveFields getOutSave() {
    // outSave holds the save-field slots that checkAndCreateOutSaveFields adds at start.
    return (BOutSaveFields) get(outSave);
  }

  /**
   * Set the {@code outSave} property.
   *
   * @see BReset#outSave
   */
  public void setOutSave(BOutSaveFields v) {
    set(outSave, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Action "setParametersToDefault"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setParametersToDefault} action.
   *
   * @see BReset#setParametersToDefault()
   */
  public static final Action setParametersToDefault =
      newAction(0, null);

  /**
   * Invoke the {@code setParametersToDefault} action.
   *
   * @see BReset#setParametersToDefault
   */
  public void setParametersToDefault() {
    // Only queues the action through invoke; whatever it does happens in the action handler, not
    // here.
    invoke(setParametersToDefault, null, null);
  }

  ////////////////////////////////////////////////////////////////
  // Action "resetOverrides"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code resetOverrides} action.
   *
   * @see BReset#resetOverrides()
   */
  public static final Action resetOverrides =
      newAction(0, null);

  /**
   * Invoke the {@code resetOverrides} action.
   *
   * @see BReset#resetOverrides
   */
  public void resetOverrides() {
    // Like setParametersToDefault, this only queues the action through invoke.
    invoke(resetOverrides, null, null);
  }

  ////////////////////////////////////////////////////////////////
  // TYPE
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() {
    // getType returns the TYPE loaded from this class.
    return TYPE;
  }

  // TYPE is loaded from this class.
  public static final Type TYPE = Sys.loadType(BReset.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  

  @Override
  public void started() throws Exception
  {
    // The parent starts first, and only then is the Out save field ensured.
    super.started();
    // This runs on every start, so the same definition is submitted again each time.
    checkAndCreateOutSaveFields();
  }

  // Registers one save-field definition, for Out only, inside outSave. X1, X2 and Delta are not
  // registered, so they get no save field from this method.
  private void checkAndCreateOutSaveFields() {
    // The display name is escaped so that it forms a valid slot name. Renaming Out changes this
    // key.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    // New save fields start with false as their default.
    boolean defaultValue = false;

    // This holds a single definition. Add one here for each extra output that should get a save
    // field.
    OutSaveFieldDefinition[] outSaveFieldDefinitions = new OutSaveFieldDefinition[] {
            new OutSaveFieldDefinition(outSlotName, defaultValue) };

    // Passed as true so createOutSaveFields may add slots.
    boolean createSlot = true;

    // The value is read untyped so that a replaced or missing outSave can be detected.
    BValue outSaveValue = this.get(outSave);
    // If outSave is not a BOutSaveFields, no field is created and no error is raised.
    if (outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFieldDefinitions);
    }
  }

}
