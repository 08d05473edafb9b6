package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWsAnnotation;

/**
 * The fbType default packs the family id into the upper 16 bits and the block number into the
 * lower 16. For example, 13107281 is 200 << 16 (13107200) plus 81, so the family id works out to
 * 200.
 */
@NiagaraType
@NiagaraProperties
({
  // The width given to wsAnnotation comes from WS_WIDTH, declared in the class body, so both must
  // change together.
  @NiagaraProperty
  (
    name="icon",
    type="baja:Icon",
    defaultValue="BIcon.make(BFbFactory.ICONS + \"icon_system.png\")",
    flags = 7
  ),
  @NiagaraProperty
  (
    name="wsAnnotation",
    type="BWsAnnotation",
    flags = 5,
    defaultValue="BWsAnnotation.make(0, 0, WS_WIDTH, 0)"
  ),
  @NiagaraProperty
  (
    name="fbType",
    type="baja:Integer",
    defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | SylkConstants.EIGHTY_ONE)",
    flags = 5
  ),
  @NiagaraProperty
  (
    name="fperm",
    type="baja:Integer",
    defaultValue="BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty
  (
    name="Out",
    type="baja:StatusNumeric",
    defaultValue="new BStatusNumeric(0, BStatus.nullStatus)",
    facets = @Facet(name = "BFacets.PRECISION", value = "0"),
    flags=268435723
  ),
  @NiagaraProperty
  (
    name="In",
    type="baja:StatusNumeric",
    defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags=268435722
  ),
  @NiagaraProperty
  (
    name = "Operation",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{AlwaysOff=1,AlwaysOn=2,EngUnitTemperature=3,PowerUp=4}|default=e:1\")",
    facets = @Facet(name = "\"opt\"", value = "\"0ms\"")
  ),
  @NiagaraProperty
  (
      name = "outSave",
      type = "baja:OutSaveFields",
      defaultValue = "new BOutSaveFields()"
  ) 
})
public class BSystemA
    extends BNanoFunctionBlock
{
  // This is the annotation width in wire-sheet grid units. It is used only in the wsAnnotation
  // default.
  private static final int WS_WIDTH =  15;

////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_system.png"), null);

  /**
   * Get the {@code icon} property.
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the {@code icon} property.
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

////////////////////////////////////////////////////////////////
// Property "wsAnnotation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code wsAnnotation} property.
   */
  public static final Property wsAnnotation = newProperty(5, BWsAnnotation.make(0, 0, WS_WIDTH, 0), null);

  /**
   * Get the {@code wsAnnotation} property.
   */
  public BWsAnnotation getWsAnnotation() { return (BWsAnnotation)get(wsAnnotation); }

  /**
   * Set the {@code wsAnnotation} property.
   */
  public void setWsAnnotation(BWsAnnotation v) { set(wsAnnotation, v, null); }

////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fbType} property.
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107281).getInt(), null);

  /**
   * Get the {@code fbType} property.
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the {@code fbType} property.
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fperm} property.
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the {@code fperm} property.
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the {@code fperm} property.
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

////////////////////////////////////////////////////////////////
// Property "Out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Out} property.
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0, BStatus.nullStatus), BFacets.make("precision", 0));

  /**
   * Get the {@code Out} property.
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

  /**
   * Set the {@code Out} property.
   */
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

////////////////////////////////////////////////////////////////
// Property "In"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code In} property.
   */
  public static final Property In = newProperty(268435722, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code In} property.
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

  /**
   * Set the {@code In} property.
   */
  public void setIn(BStatusNumeric v) { set(In, v, null); }

////////////////////////////////////////////////////////////////
// Property "Operation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code Operation} property.
   */
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{AlwaysOff=1,AlwaysOn=2,EngUnitTemperature=3,PowerUp=4}|default=e:1"), BFacets.make("opt", "0ms"));

  /**
   * Get the {@code Operation} property.
   */
  public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }

  /**
   * Set the {@code Operation} property.
   */
  public void setOperation(BIrmParameter v) { set(Operation, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "outSave"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code outSave} property.
   */
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the {@code outSave} property.
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  /**
   * Set the {@code outSave} property.
   */
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemA.class);

  //////////////////////////////////////////////////////////////////////////
  // Lifecycle
  //////////////////////////////////////////////////////////////////////////

  @Override
  public void started() throws Exception
  {
      // The base start-up must finish before the save fields are built, because they are created
      // on the outSave child.
      super.started();
      // This runs on every start, so createOutSaveFields is called again on each restart with the
      // same single definition.
      checkAndCreateOutSaveFields();
  }

  /**
   * Create BOutSaveFields exposing OUT field for persistence
   */
  private void checkAndCreateOutSaveFields()
  {
      // The field is keyed by the escaped default display name of Out, not by the slot name.
      // Changing that display text changes the key, and a saved field under the old key is no
      // longer matched.
      String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
      // This flag is passed as the field's default.
      boolean defaultValue = false; 
      OutSaveFieldDefinition[] outSaveFields = {new OutSaveFieldDefinition(outSlotName, defaultValue)};
      // True asks createOutSaveFields to add the slot when it does not exist yet.
      boolean createSlot = true;
      
      BValue outSaveValue = get(outSave);
      // If outSave has been replaced by a value of another type, the step is skipped without error
      // and Out is not exposed for saving.
      if(outSaveValue instanceof BOutSaveFields)
      {
          BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
          outSaveField.createOutSaveFields(createSlot,outSaveFields);    
      }
  }

}
