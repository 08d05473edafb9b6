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
 * This block has eight numeric inputs in two groups of four, A through D with suffix 1 and with
 * suffix 2, and two numeric outputs, Out1 and Out2. Each input has a matching Par parameter whose
 * default string is "default=f:nan" and whose "opt" facet counts from "0ds" for InA1Par up to
 * "7ds" for InD2Par, in the same order the inputs are declared, so adding or reordering inputs
 * means renumbering these facets to keep them in step. The outputs carry flags 268435723 and the
 * inputs 268435458, and every input and output starts as 0.0 with null status.
 */
@NiagaraType
@NiagaraActions({
// Two actions are declared, setParametersToDefault and resetOverrides. Both are generated with
// flags 0 and no argument, so each is invoked with a null argument.
@NiagaraAction(
  name = "setParametersToDefault"
),
@NiagaraAction(
  name = "resetOverrides"
)
})
@NiagaraProperties({
// The fbType default packs two values into one int: BFbFactory.FAMILY_ID sits in the upper 16 bits
// and 33 in the lower 16 bits. The generated slot below shows the family id as 200, so the stored
// value is 200 << 16 | 33, which is 13107200 + 33 = 13107233. The lower part must stay under
// 65536, or it spills into the family bits.
@NiagaraProperty(
  name = "icon",
  type = "baja:Icon",
  defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
  flags = 7
),
@NiagaraProperty(
  name = "fbType",
  type = "baja:Integer",
  defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 33)",
  flags = 5
),
@NiagaraProperty(
  name = "fperm",
  type = "baja:Integer",
  defaultValue = "BInteger.make(1)",
  flags = 5
),
@NiagaraProperty(
  name = "Out1",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435723
),
@NiagaraProperty(
  name = "Out2",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435723
),
@NiagaraProperty(
  name = "InA1",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InB1",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InC1",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InD1",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InA2",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InB2",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InC2",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InD2",
  type = "baja:StatusNumeric",
  defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
  flags = 268435458
),
@NiagaraProperty(
  name = "InA1Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
),
@NiagaraProperty(
  name = "InB1Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
),
@NiagaraProperty(
  name = "InC1Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
),
@NiagaraProperty(
  name = "InD1Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
),
@NiagaraProperty(
  name = "InA2Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"4ds\"")
),
@NiagaraProperty(
  name = "InB2Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"5ds\"")
),
@NiagaraProperty(
  name = "InC2Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"6ds\"")
),
@NiagaraProperty(
  name = "InD2Par",
  type = "honIrmConfig:IrmParameter",
  defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
  facets = @Facet(name = "\"opt\"", value = "\"7ds\"")
),
@NiagaraProperty(
  name = "outSave",
  type = "baja:OutSaveFields",
  defaultValue = "new BOutSaveFields()"
)
})
/*
This select multi function block passes through the minimum value among the input channels.
*/
public class BMinSelectMulti
  extends BNanoFunctionBlock
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//-------------------------------------------------------------------------
// Property "icon"
//-------------------------------------------------------------------------
  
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

//-------------------------------------------------------------------------
// Property "fbType"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code fbType} property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(200 << 16 | 33).getInt(), null);
  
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

//-------------------------------------------------------------------------
// Property "fperm"
//-------------------------------------------------------------------------
  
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

//-------------------------------------------------------------------------
// Property "Out1"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code Out1} property.
   * @see #getOut1
   * @see #setOut1
   */
  public static final Property Out1 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code Out1} property.
   * @see #Out1
   */
  public BStatusNumeric getOut1() { return (BStatusNumeric)get(Out1); }
  
  /**
   * Set the {@code Out1} property.
   * @see #Out1
   */
  public void setOut1(BStatusNumeric v) { set(Out1, v, null); }

//-------------------------------------------------------------------------
// Property "Out2"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code Out2} property.
   * @see #getOut2
   * @see #setOut2
   */
  public static final Property Out2 = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code Out2} property.
   * @see #Out2
   */
  public BStatusNumeric getOut2() { return (BStatusNumeric)get(Out2); }
  
  /**
   * Set the {@code Out2} property.
   * @see #Out2
   */
  public void setOut2(BStatusNumeric v) { set(Out2, v, null); }

//-------------------------------------------------------------------------
// Property "InA1"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InA1} property.
   * @see #getInA1
   * @see #setInA1
   */
  public static final Property InA1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InA1} property.
   * @see #InA1
   */
  public BStatusNumeric getInA1() { return (BStatusNumeric)get(InA1); }
  
  /**
   * Set the {@code InA1} property.
   * @see #InA1
   */
  public void setInA1(BStatusNumeric v) { set(InA1, v, null); }

//-------------------------------------------------------------------------
// Property "InB1"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InB1} property.
   * @see #getInB1
   * @see #setInB1
   */
  public static final Property InB1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InB1} property.
   * @see #InB1
   */
  public BStatusNumeric getInB1() { return (BStatusNumeric)get(InB1); }
  
  /**
   * Set the {@code InB1} property.
   * @see #InB1
   */
  public void setInB1(BStatusNumeric v) { set(InB1, v, null); }

//-------------------------------------------------------------------------
// Property "InC1"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InC1} property.
   * @see #getInC1
   * @see #setInC1
   */
  public static final Property InC1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InC1} property.
   * @see #InC1
   */
  public BStatusNumeric getInC1() { return (BStatusNumeric)get(InC1); }
  
  /**
   * Set the {@code InC1} property.
   * @see #InC1
   */
  public void setInC1(BStatusNumeric v) { set(InC1, v, null); }

//-------------------------------------------------------------------------
// Property "InD1"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InD1} property.
   * @see #getInD1
   * @see #setInD1
   */
  public static final Property InD1 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InD1} property.
   * @see #InD1
   */
  public BStatusNumeric getInD1() { return (BStatusNumeric)get(InD1); }
  
  /**
   * Set the {@code InD1} property.
   * @see #InD1
   */
  public void setInD1(BStatusNumeric v) { set(InD1, v, null); }

//-------------------------------------------------------------------------
// Property "InA2"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InA2} property.
   * @see #getInA2
   * @see #setInA2
   */
  public static final Property InA2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InA2} property.
   * @see #InA2
   */
  public BStatusNumeric getInA2() { return (BStatusNumeric)get(InA2); }
  
  /**
   * Set the {@code InA2} property.
   * @see #InA2
   */
  public void setInA2(BStatusNumeric v) { set(InA2, v, null); }

//-------------------------------------------------------------------------
// Property "InB2"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InB2} property.
   * @see #getInB2
   * @see #setInB2
   */
  public static final Property InB2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InB2} property.
   * @see #InB2
   */
  public BStatusNumeric getInB2() { return (BStatusNumeric)get(InB2); }
  
  /**
   * Set the {@code InB2} property.
   * @see #InB2
   */
  public void setInB2(BStatusNumeric v) { set(InB2, v, null); }

//-------------------------------------------------------------------------
// Property "InC2"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InC2} property.
   * @see #getInC2
   * @see #setInC2
   */
  public static final Property InC2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InC2} property.
   * @see #InC2
   */
  public BStatusNumeric getInC2() { return (BStatusNumeric)get(InC2); }
  
  /**
   * Set the {@code InC2} property.
   * @see #InC2
   */
  public void setInC2(BStatusNumeric v) { set(InC2, v, null); }

//-------------------------------------------------------------------------
// Property "InD2"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InD2} property.
   * @see #getInD2
   * @see #setInD2
   */
  public static final Property InD2 = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
  /**
   * Get the {@code InD2} property.
   * @see #InD2
   */
  public BStatusNumeric getInD2() { return (BStatusNumeric)get(InD2); }
  
  /**
   * Set the {@code InD2} property.
   * @see #InD2
   */
  public void setInD2(BStatusNumeric v) { set(InD2, v, null); }

//-------------------------------------------------------------------------
// Property "InA1Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InA1Par} property.
   * @see #getInA1Par
   * @see #setInA1Par
   */
  public static final Property InA1Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "0ds"));
  
  /**
   * Get the {@code InA1Par} property.
   * @see #InA1Par
   */
  public BIrmParameter getInA1Par() { return (BIrmParameter)get(InA1Par); }
  
  /**
   * Set the {@code InA1Par} property.
   * @see #InA1Par
   */
  public void setInA1Par(BIrmParameter v) { set(InA1Par, v, null); }

//-------------------------------------------------------------------------
// Property "InB1Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InB1Par} property.
   * @see #getInB1Par
   * @see #setInB1Par
   */
  public static final Property InB1Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "1ds"));
  
  /**
   * Get the {@code InB1Par} property.
   * @see #InB1Par
   */
  public BIrmParameter getInB1Par() { return (BIrmParameter)get(InB1Par); }
  
  /**
   * Set the {@code InB1Par} property.
   * @see #InB1Par
   */
  public void setInB1Par(BIrmParameter v) { set(InB1Par, v, null); }

//-------------------------------------------------------------------------
// Property "InC1Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InC1Par} property.
   * @see #getInC1Par
   * @see #setInC1Par
   */
  public static final Property InC1Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "2ds"));
  
  /**
   * Get the {@code InC1Par} property.
   * @see #InC1Par
   */
  public BIrmParameter getInC1Par() { return (BIrmParameter)get(InC1Par); }
  
  /**
   * Set the {@code InC1Par} property.
   * @see #InC1Par
   */
  public void setInC1Par(BIrmParameter v) { set(InC1Par, v, null); }

//-------------------------------------------------------------------------
// Property "InD1Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InD1Par} property.
   * @see #getInD1Par
   * @see #setInD1Par
   */
  public static final Property InD1Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "3ds"));
  
  /**
   * Get the {@code InD1Par} property.
   * @see #InD1Par
   */
  public BIrmParameter getInD1Par() { return (BIrmParameter)get(InD1Par); }
  
  /**
   * Set the {@code InD1Par} property.
   * @see #InD1Par
   */
  public void setInD1Par(BIrmParameter v) { set(InD1Par, v, null); }

//-------------------------------------------------------------------------
// Property "InA2Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InA2Par} property.
   * @see #getInA2Par
   * @see #setInA2Par
   */
  public static final Property InA2Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "4ds"));
  
  /**
   * Get the {@code InA2Par} property.
   * @see #InA2Par
   */
  public BIrmParameter getInA2Par() { return (BIrmParameter)get(InA2Par); }
  
  /**
   * Set the {@code InA2Par} property.
   * @see #InA2Par
   */
  public void setInA2Par(BIrmParameter v) { set(InA2Par, v, null); }

//-------------------------------------------------------------------------
// Property "InB2Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InB2Par} property.
   * @see #getInB2Par
   * @see #setInB2Par
   */
  public static final Property InB2Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "5ds"));
  
  /**
   * Get the {@code InB2Par} property.
   * @see #InB2Par
   */
  public BIrmParameter getInB2Par() { return (BIrmParameter)get(InB2Par); }
  
  /**
   * Set the {@code InB2Par} property.
   * @see #InB2Par
   */
  public void setInB2Par(BIrmParameter v) { set(InB2Par, v, null); }

//-------------------------------------------------------------------------
// Property "InC2Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InC2Par} property.
   * @see #getInC2Par
   * @see #setInC2Par
   */
  public static final Property InC2Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "6ds"));
  
  /**
   * Get the {@code InC2Par} property.
   * @see #InC2Par
   */
  public BIrmParameter getInC2Par() { return (BIrmParameter)get(InC2Par); }
  
  /**
   * Set the {@code InC2Par} property.
   * @see #InC2Par
   */
  public void setInC2Par(BIrmParameter v) { set(InC2Par, v, null); }

//-------------------------------------------------------------------------
// Property "InD2Par"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code InD2Par} property.
   * @see #getInD2Par
   * @see #setInD2Par
   */
  public static final Property InD2Par = newProperty(0, BIrmParameter.tryMake( "default=f:nan" ), BFacets.make("opt", "7ds"));
  
  /**
   * Get the {@code InD2Par} property.
   * @see #InD2Par
   */
  public BIrmParameter getInD2Par() { return (BIrmParameter)get(InD2Par); }
  
  /**
   * Set the {@code InD2Par} property.
   * @see #InD2Par
   */
  public void setInD2Par(BIrmParameter v) { set(InD2Par, v, null); }

//-------------------------------------------------------------------------
// Property "outSave"
//-------------------------------------------------------------------------
  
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

//-------------------------------------------------------------------------
// Action "setParametersToDefault"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see #setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);
  
  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

//-------------------------------------------------------------------------
// Action "resetOverrides"
//-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code resetOverrides} action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);
  
  /**
   * Invoke the {@code resetOverrides} action.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  // The Type is loaded from this class so the Niagara type system can register the block, and
  // getType() returns it. The slot table above is generated from the annotations at the top of the
  // class and must match them, so changes belong in the annotations and are then regenerated.
  public static final Type TYPE = Sys.loadType(BMinSelectMulti.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
  @Override
  public void started()
  throws Exception
  {
    // The base class start-up must run first; dropping this call skips whatever BNanoFunctionBlock
    // sets up when a block starts.
    super.started();

    // Out-save fields are set up only after super.started() has returned, so the base block is
    // fully started before its outSave property is worked on. This runs on every start, so
    // createOutSaveFields is reached each time the component starts and not only when the block is
    // first created.
    checkAndCreateOutSaveFields();
  } 
  
  /** This function creates the out-save related properties. */
  private void checkAndCreateOutSaveFields()
  {
    // create the out-save fields
    final String out1SlotName = SlotPath.escape(Out1.getDefaultDisplayName(null));
    // Out-save field names come from each output's default display name passed through
    // SlotPath.escape, so the names follow the output slots; renaming Out1 or Out2 changes the
    // names looked up here, and escaping keeps characters that slot names cannot hold out of them.
    final String out2SlotName = SlotPath.escape(Out2.getDefaultDisplayName(null));

    // Both out-save entries start from false; the same value is shared by Out1 and Out2, so
    // changing it here changes the starting state of both.
    final boolean defaultValue = false;

    // The array lists one entry per output, Out1 first and then Out2, so it must stay in step with
    // the two Out properties declared on this block.
    final OutSaveFieldDefinition[] outSaveFields =
      { new OutSaveFieldDefinition(out1SlotName, defaultValue),
        new OutSaveFieldDefinition(out2SlotName, defaultValue) };

    // setup the property as createSlot=true
    final boolean createSlot = true;
    // The slot is read through the generic get(outSave) instead of getOutSave() because
    // getOutSave() casts straight to BOutSaveFields and would throw if the slot held another value
    // type.
    final BValue outSaveValue = get(outSave);
    // The instanceof test skips out-save setup when the outSave slot holds something other than a
    // BOutSaveFields, so started() does not fail with a ClassCastException; in that case neither
    // output gets an out-save field and no error is raised.
    if (outSaveValue instanceof BOutSaveFields)
    {
      final BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // createOutSaveFields is handed both definitions at once with createSlot set to true, so one
      // call covers Out1 and Out2 together; any output added to this block needs its definition
      // added to the array above, or it gets no out-save field.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }  
}
