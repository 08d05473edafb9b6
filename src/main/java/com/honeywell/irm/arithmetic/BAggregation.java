/*
 * Declares an aggregation function block with eight numeric inputs InA to InH, a NoOfInputs value
 * and an Out value. Its parameters choose Average, Maximum or Minimum, set a true/false
 * invalid-input option, and give defaults for InA and InH. The class declares these slots and
 * parameters and contains no arithmetic of its own. On start, started runs the base start-up and
 * then registers Out as the single entry in the outSave container. The two actions are static
 * Action slots reached through the invoke wrappers.
 */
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

/**
 * BAggregation
 
 * Two to eight aggregation.<p>
 * The result is determined by the Operation property.<p> 
   ===== Name================Description==========================================<br>                                                              
   == In(A-H)                Aggregation value relevant input                     <br>                                                              
   == Out                    Channel output                                       <br>                                                              
   == NoOfInputs             Number of inputs                                     <br> 
   == Operation              Operation<br>
                             Enumeration, e.g. Average                            <br>
   == HandleInv              Enumeration, false or true                            
 * ===================================================================================<p>
 * Operation:<p>
 * <pre>
 *      Average, 
 *      Maximum,
 *      Minimum
 * </pre>                                
 * ===================================================================================<p>
 */

@NiagaraType
/*
Two to eight aggregation.
 */
@NiagaraActions(
  {
    // Both actions take no argument; the matching Action fields further down are created with
    // flags 0 and no facets, and the public methods of the same names fire them.
    @NiagaraAction(
     name = "setParametersToDefault"
    ),
    @NiagaraAction(
     name = "resetOverrides"
    )
  }
)
@NiagaraProperties(
  {
    // Each entry mirrors a hand-written static Property field below with the same name, default
    // and flags, and the two must be changed together, since the static fields are what the type
    // registers at run time. InA and InH share one flags value, InB to InG another, and Out and
    // NoOfInputs a third; only InA and InH have matching Par default parameters.
    @NiagaraProperty(
      name = "icon",
      type = "baja:Icon",
      defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
      flags = 7
    ),
    @NiagaraProperty(
      name = "fbType",
      type = "baja:Integer",
      defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 3)",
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
      name = "NoOfInputs",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435723
    ),
    @NiagaraProperty(
      name = "InA",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435458
    ),
    @NiagaraProperty(
      name = "InB",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty(
      name = "InC",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty(
      name = "InD",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty(
      name = "InE",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty(
      name = "InF",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty(
      name = "InG",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty(
      name = "InH",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435458
    ),
    @NiagaraProperty(
      name = "InAPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
      facets = @Facet(name="\"opt\"", value="\"0ds\"")
    ),
    @NiagaraProperty(
      name = "InHPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
      facets = @Facet(name="\"opt\"", value="\"1ds\"")
    ),
    @NiagaraProperty(
      name = "Operation",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Average=1,Maximum=2,Minimum=3}|default=e:1\")",
      facets = @Facet(name="\"opt\"", value="\"2mds\"")
    ),

    @NiagaraProperty(
      name = "HandleInv",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
      facets = @Facet(name="\"opt\"", value="\"3mds\"")
    ),

    @NiagaraProperty(
  		   name = "outSave",
  		   type = "baja:OutSaveFields",
  		   defaultValue = "new BOutSaveFields()"
    )
  }
)
public class BAggregation  extends BNanoFunctionBlock
{
/*+ ------------------------------------------------------------
    BEGIN BAggregation
    ------------------------------------------------------------ */

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);
  //@ Get icon property. 
  public BIcon getIcon() { return (BIcon)get(icon); }
  //@ Set icon property. 
  public void setIcon(BIcon v) { set(icon, v, null); }

  // The literal equals the annotation's FAMILY_ID << 16 | 3: its low 16 bits hold 3, which sets
  // this block apart from BDivide, whose literal ends in 4. getInt unwraps the BInteger so the
  // slot is read and written as a plain int.
  public static final Property fbType = newProperty(5, BInteger.make(0x00C80003).getInt(), null);
  //@ Get fbType property.  
  public int getFbType() { return getInt(fbType); }
  //@ Set fbType property. 
  public void setFbType(int v) { setInt(fbType, v, null); }

  // fperm defaults to 1 and, like fbType, uses flags 5 and int accessors.
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  //@ Get fperm property.  
  public int getFperm() { return getInt(fperm); }
  //@ Set fperm property.  
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Out and NoOfInputs start at 0.0 with the null status, so until something writes them their
  // status is null; Out's default display name is what checkAndCreateOutSaveFields escapes and
  // registers.
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get Out property.  
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  //@ Set Out property.  
  public void setOut(BStatusNumeric v) { set(Out, v, null); }
  //Number of Inputs
  public static final Property NoOfInputs = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get NoOfInputs property.  
  public BStatusNumeric getNoOfInputs() { return (BStatusNumeric)get(NoOfInputs); }
  //@ Set NoOfInputs property. 
  public void setNoOfInputs(BStatusNumeric v) { set(NoOfInputs, v, null); }
  //Input A Value
  public static final Property InA = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InA property.  
  public BStatusNumeric getInA() { return (BStatusNumeric)get(InA); }
  //@ Set InA property.  
  public void setInA(BStatusNumeric v) { set(InA, v, null); }
  //Input B Value
  public static final Property InB = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InB property.  
  public BStatusNumeric getInB() { return (BStatusNumeric)get(InB); }
  //@ Set InB property.  
  public void setInB(BStatusNumeric v) { set(InB, v, null); }
  //Input C Value
  public static final Property InC = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InC property.  
  public BStatusNumeric getInC() { return (BStatusNumeric)get(InC); }
  //@ Set InC property.  
  public void setInC(BStatusNumeric v) { set(InC, v, null); }
  //Input D Value
  public static final Property InD = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InD property.  
  public BStatusNumeric getInD() { return (BStatusNumeric)get(InD); }
  //@ Set InD property.  
  public void setInD(BStatusNumeric v) { set(InD, v, null); }
  //Input E Value
  public static final Property InE = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InE property.  
  public BStatusNumeric getInE() { return (BStatusNumeric)get(InE); }
  //@ Set InE property.  
  public void setInE(BStatusNumeric v) { set(InE, v, null); }
  //Input F Value
  public static final Property InF = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InF property.  
  public BStatusNumeric getInF() { return (BStatusNumeric)get(InF); }
  //@ Set InF property.  
  public void setInF(BStatusNumeric v) { set(InF, v, null); }
  //Input G Value
  public static final Property InG = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InG property.  
  public BStatusNumeric getInG() { return (BStatusNumeric)get(InG); }
  //@ Set InG property.  
  public void setInG(BStatusNumeric v) { set(InG, v, null); }
  //Input H Value 
  public static final Property InH = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get InH property.  
  public BStatusNumeric getInH() { return (BStatusNumeric)get(InH); }
  //@ Set InH property.  
  public void setInH(BStatusNumeric v) { set(InH, v, null); }
//---------------------------------------------------------------
  //Used to set default Input A value
  public static final Property InAPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));
  //@ Get InAPar property.  
  public BIrmParameter getInAPar() { return (BIrmParameter)get(InAPar); }
  //@ Set InAPar property.  
  public void setInAPar(BIrmParameter v) { set(InAPar, v, null); }
  //Used to set default Input H value
  public static final Property InHPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));
  //@ Get InHPar property.  
  public BIrmParameter getInHPar() { return (BIrmParameter)get(InHPar); }
  //@ Set InHPar property.  
  public void setInHPar(BIrmParameter v) { set(InHPar, v, null); }
//---------------------------------------------------------------
  //Operation
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Average=1,Maximum=2,Minimum=3}|default=e:1"), BFacets.make("opt", "2mds"));
  //@ Get Operation property.  
  public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }
  //@ Set Operation property.  
  public void setOperation(BIrmParameter v) { set(Operation, v, null); }
//---------------------------------------------------------------
  //HandleInv
  public static final Property HandleInv = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "3mds"));
  //@ Get HandleInv property.  
  public BIrmParameter getHandleInv() { return (BIrmParameter)get(HandleInv); }
  //@ Set HandleInv property.  
  public void setHandleInv(BIrmParameter v) { set(HandleInv, v, null); }
//---------------------------------------------------------------
  @SuppressWarnings("deprecation")
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  // The getter casts without checking, so a value of another type in outSave would throw
  // ClassCastException here, whereas checkAndCreateOutSaveFields tests with instanceof first.
  @SuppressWarnings("deprecation")
  public BOutSaveFields getOutSave() {return (BOutSaveFields)get(outSave);}
  // Only stores the container; registering Out in it happens in checkAndCreateOutSaveFields when
  // started runs.
  @SuppressWarnings("deprecation")
  public void setOutSave(BOutSaveFields v) {set(outSave, v, null);}  
//---------------------------------------------------------------
/*+ ------------------------------------------------------------
    END BAggregation
    ------------------------------------------------------------ */
  /*
  * Invokes the setParametersToDefault action.
  */
  public void setParametersToDefault()
  {
    // Null argument and null context fire the action with no parameter through the component's
    // action dispatch.
    invoke(setParametersToDefault, null, null);
  }
  
  /**
   * Invokes the resetOverrides action.
   */
  public void resetOverrides()
  {      
    // Same pattern as setParametersToDefault, with no argument and no context.
    invoke(resetOverrides, null, null);
  }
  
/*+ ------------------------------------------------------------
    BEGIN MANUALLY MAINTAINED CODE
    ------------------------------------------------------------ */

  public static final Action setParametersToDefault = newAction(0, null);
  // Static finals read by the wrapper methods only at call time, so declaring them after those
  // methods changes nothing.
  public static final Action resetOverrides = newAction(0, null);


//Type
  /*@ The type for this object. */
  public Type getType() { return TYPE; }
  // Declared after every property and action field, so all of them are initialised when loadType
  // runs; getType returns this one shared object.
  public static final Type TYPE = Sys.loadType(BAggregation.class);
  /*-------------------------------------------------------------------------------------------------------*/
  @Override
  public void started() throws Exception
  {
    // Base start-up finishes first; if it throws, the exception propagates and the out-save setup
    // is skipped.
    super.started();

    // Runs on every start, so the container is asked for the Out field each time the component
    // starts, not only when it is first created.
    checkAndCreateOutSaveFields();
  }

  /*-------------------------------------------------------------------------------------------------------*/
  private void checkAndCreateOutSaveFields()
  {
    // Out's default display name, taken with no context, is escaped with SlotPath.escape so
    // characters not allowed in slot names are encoded; a plain alphabetic name passes through
    // unchanged.
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));

    // The definition receives this value when it is built; Java copies the boolean, so the
    // definition keeps false after createSlot is set to true below.
    boolean createSlot = false;
    // One entry, so Out is the only field described to the container; more outputs would need
    // their own entries here.
    OutSaveFieldDefinition[] outSaveFields = 
    {
      new OutSaveFieldDefinition(outSlotName, createSlot)
    };

    // From here createSlot is true, and that value goes to createOutSaveFields as its first
    // argument, separate from the false stored in the definition.
    createSlot = true;
    // Reads the raw slot value instead of calling getOutSave, so its type can be tested before any
    // cast.
    BValue outSaveValue = get(outSave);

    // If outSave is null or holds another type, instanceof is false and the method returns without
    // creating anything or throwing.
    if(outSaveValue instanceof BOutSaveFields)
    {
      // The cast cannot fail after the instanceof test; the suppression covers the deprecated
      // BOutSaveFields type.
      @SuppressWarnings({ "unused", "deprecation" })
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // Hands over the true flag and the one-entry array; which slots appear for Out is decided
      // inside BOutSaveFields.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
  /*-------------------------------------------------------------------------------------------------------*/
}
