/*
 * Declares a divide function block with Dividend and Divisor numeric inputs, an Out value, a
 * DivisorPar default for the divisor, and an Operation parameter choosing Divide (1, the default)
 * or Modulo (2). The class carries these slots but does no division itself. On start it runs the
 * base start-up and then registers Out with the outSave container, in the same steps as
 * BAggregation.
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
 * BDivide
 
 * Divides the Dividend by the Divisor.<p>
 * The result is determined by the Operation property.<p> 
   ===== Name================Description==========================================<br>                                                              
   == Dividend               Channel input                                        <br>                                                              
   == Out                    Channel Output                                       <br>  
   == Divisor                Divisor input                                        <br>                                                              
   == Operation              Operation<br>
                             Enumeration, e.g. Divide                            
 * ===================================================================================<p>
 * Operation:<p>
 * <pre>
 *      Divide, 
 *      Modulo                        
 * </pre>                                
 * ===================================================================================<p>
 */

@NiagaraType
/*
Divide.
 */
@NiagaraActions(
  {
    // The same two argument-less actions as BAggregation, backed by the Action fields declared
    // further down.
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
    // Each entry must stay in step with the hand-written Property field of the same name; Dividend
    // and Divisor use different flags values, and only Divisor has a matching default parameter,
    // DivisorPar.
    @NiagaraProperty(
      name = "icon",
      type = "baja:Icon",
      defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_divide.png\")",
      flags = 7
    ),
    @NiagaraProperty(
      name = "fbType",
      type = "baja:Integer",
      defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 4)",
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
      name = "Dividend",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435466
    ),
    @NiagaraProperty(
      name = "Divisor",
      type = "baja:StatusNumeric",
      defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
      flags = 268435458
    ),
    @NiagaraProperty(
      name = "DivisorPar",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
      facets = @Facet(name="\"opt\"", value="\"0ds\"")
    ),
    @NiagaraProperty(
      name = "Operation",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Divide=1,Modulo=2}|default=e:1\")",
      facets = @Facet(name="\"opt\"", value="\"1mds\"")
    ),
    @NiagaraProperty(
  		   name = "outSave",
  		   type = "baja:OutSaveFields",
  		   defaultValue = "new BOutSaveFields()"
    )
  }
)
public class BDivide  extends BNanoFunctionBlock
{
/*+ ------------------------------------------------------------
    BEGIN BDivide
    ------------------------------------------------------------ */

  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_divide.png"), null);
  //@ Get icon property. 
  public BIcon getIcon() { return (BIcon)get(icon); }
  //@ Set icon property. 
  public void setIcon(BIcon v) { set(icon, v, null); }

  // Equals the annotation's FAMILY_ID << 16 | 4; the low 16 bits hold 4, which sets this block
  // apart from BAggregation's 3 under the same upper bits.
  public static final Property fbType = newProperty(5, BInteger.make(0x00C80004).getInt(), null);
  //@ Get fbType property.  
  public int getFbType() { return getInt(fbType); }
  //@ Set fbType property. 
  public void setFbType(int v) { setInt(fbType, v, null); }

  // fperm defaults to 1 and is stored as a plain int through getInt and setInt.
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  //@ Get fperm property.  
  public int getFperm() { return getInt(fperm); }
  //@ Set fperm property.  
  public void setFperm(int v) { setInt(fperm, v, null); }

  // Out starts at 0.0 with the null status; its default display name is the one escaped and
  // registered in checkAndCreateOutSaveFields.
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get Out property.  
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
  //@ Set Out property.  
  public void setOut(BStatusNumeric v) { set(Out, v, null); }
  //Dividend Value
  public static final Property Dividend = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get Dividend property.  
  public BStatusNumeric getDividend() { return (BStatusNumeric)get(Dividend); }
  //@ Set Dividend property.  
  public void setDividend(BStatusNumeric v) { set(Dividend, v, null); }
  //Divisor Value
  public static final Property Divisor = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  //@ Get Divisor property.  
  public BStatusNumeric getDivisor() { return (BStatusNumeric)get(Divisor); }
  //@ Set Divisor property.  
  public void setDivisor(BStatusNumeric v) { set(Divisor, v, null); }
//---------------------------------------------------------------
  //Used to set default Divisor Value
  public static final Property DivisorPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));
  //@ Get DivisorPar property.  
  public BIrmParameter getDivisorPar() { return (BIrmParameter)get(DivisorPar); }
  //@ Set DivisorPar property.  
  public void setDivisorPar(BIrmParameter v) { set(DivisorPar, v, null); }
//---------------------------------------------------------------
  //Operation
  public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Divide=1,Modulo=2}|default=e:1"), BFacets.make("opt", "1mds"));
  //@ Get Operation property.  
  public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }
  //@ Set Operation property.  
  public void setOperation(BIrmParameter v) { set(Operation, v, null); }
//---------------------------------------------------------------
  @SuppressWarnings("deprecation")
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
  // Casts without checking, so a value of another type in outSave would throw ClassCastException
  // here, whereas checkAndCreateOutSaveFields tests with instanceof first.
  @SuppressWarnings("deprecation")
  public BOutSaveFields getOutSave() {return (BOutSaveFields)get(outSave);}
  // Only stores the container; Out is registered in it by checkAndCreateOutSaveFields when started
  // runs.
  @SuppressWarnings("deprecation")
  public void setOutSave(BOutSaveFields v) {set(outSave, v, null);}  
//---------------------------------------------------------------
/*+ ------------------------------------------------------------
    END BDivide
    ------------------------------------------------------------ */
  /*
  * Invokes the setParametersToDefault action.
  */
  public void setParametersToDefault()
  {
    // Fires the action with no argument and no context through the component's action dispatch.
    invoke(setParametersToDefault, null, null);
  }
  
  /**
   * Invokes the resetOverrides action.
   */
  public void resetOverrides()
  {      
    // Fires resetOverrides the same way, with null argument and null context.
    invoke(resetOverrides, null, null);
  }

/*+ ------------------------------------------------------------
    BEGIN MANUALLY MAINTAINED CODE
    ------------------------------------------------------------ */

  public static final Action setParametersToDefault = newAction(0, null);
  // Static finals read by the wrappers only at call time, so declaring them after those methods
  // changes nothing.
  public static final Action resetOverrides = newAction(0, null);

//  Type
  /*@ The type for this object. */
  public Type getType() { return TYPE; }
  // Declared after every property and action field, so all of them are initialised when loadType
  // runs; getType returns this one shared object.
  public static final Type TYPE = Sys.loadType(BDivide.class);
  /*-------------------------------------------------------------------------------------------------------*/  
  @Override
  public void started() throws Exception
  {
    // Base start-up finishes first; if it throws, the out-save setup below is skipped.
    super.started();

    // Called on every start, so the Out field is requested from the container each time, not only
    // on first creation.
    checkAndCreateOutSaveFields();
  }

  /*-------------------------------------------------------------------------------------------------------*/
  private void checkAndCreateOutSaveFields()
  {
    //Out save definition for the Out slot
    String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));

    // Copied into the definition when it is built, so the definition keeps false after createSlot
    // becomes true below.
    boolean createSlot = false;
    // One entry, so Out is the only field handed to the container.
    OutSaveFieldDefinition[] outSaveFields = 
    {
      new OutSaveFieldDefinition(outSlotName, createSlot)
    };

    //create the out save fields on the outSave property
    createSlot = true;
    // A raw read instead of getOutSave, so the type can be tested before casting.
    BValue outSaveValue = get(outSave);

    // A null value or one of another type skips creation without throwing.
    if(outSaveValue instanceof BOutSaveFields)
    {
      // Cannot fail after the instanceof test; the suppression covers the deprecated
      // BOutSaveFields type.
      @SuppressWarnings({ "unused", "deprecation" })
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // Passes createSlot, now true, with the one-entry array; which slots appear for Out is
      // decided inside BOutSaveFields.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
  /*-------------------------------------------------------------------------------------------------------*/

}
