package com.honeywell.irm.conversion;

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
 * 
 * The BinaryToNumeric FB outputs a Double value defined as Parameter based on a input binary Value. It behaves like a 
 * switch that enables the user to switch a channel value to a numeric value.
 * 
 * 
 *
 */
//@formatter:off
@NiagaraType
@NiagaraActions({
  // Both actions are declared on the type, so the framework exposes them as invokable slots. Their
  // handling lives in the base function block, since this class declares no do-methods for them.
  // The invoke wrappers further down pass a null argument, so neither action takes input.
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  )
})

@NiagaraProperties({
  // The annotation block describes the same slots that are hand-written below. If a name, type,
  // default or flag changes in one place, the other must change to match. Otherwise regenerating
  // the slot code will silently replace the hand-written values.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 20)",    //type id for BinaryToNumeric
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
	    type = "baja:StatusBoolean",
	    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
	    flags =  268435466
  ), 
  @NiagaraProperty(
    name = "ValueFalse",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags =  268435458
  ),	
  @NiagaraProperty(
    name = "ValueTrue",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435458
  ),
  @NiagaraProperty(
    name = "ValueNull",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags =  268435458
  ),
  @NiagaraProperty(
	//define parameter name here
    name = "ValueFalsePar",
    //defile parameter type here
    type = "honIrmConfig:IrmParameter",
    //defile default value here
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
	facets = {@Facet(name = "\"opt\"", value = "\"0ds\"")},
	flags = 0
  ),	
  @NiagaraProperty(
    	//define parameter name here
        name = "ValueTruePar",
        //defile parameter type here
        type = "honIrmConfig:IrmParameter",
        //defile default value here
        defaultValue = "BIrmParameter.tryMake(\"default=f:1.0\")",
    	facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")},
    	flags = 0
  ),	
  @NiagaraProperty(
    	//define parameter name here
        name = "ValueNullPar",
        //defile parameter type here
        type = "honIrmConfig:IrmParameter",
        //defile default value here
        defaultValue = "BIrmParameter.tryMake(\"default=f:nan\")",
    	facets = {@Facet(name = "\"opt\"", value = "\"2ds\"")},
    	flags = 0
  ),
  @NiagaraProperty(
	    name = "outSave",
	    type = "baja:OutSaveFields",
	    defaultValue = "new BOutSaveFields()"
  )

})

// make this function block to nano function block
public class BBinaryToNumeric
  extends BNanoFunctionBlock
{

    /**
     * The icon property for the function block
     * Type: {@link BIcon}
     * @return the icon property for the function block
     */
    public static final Property icon = newProperty(7,
										            BIcon.make("module://honIrmControl/res/icon_switch.png"),
										            null);
    /**
     * Get the icon property of the function block
     * @return the icon property of the function block
     */
    public BIcon getIcon() {
        // The cast holds because the icon slot is created with a BIcon default and is only set
        // through setIcon, which takes a BIcon.
        return (BIcon)get(icon);
    }


    /**
     * Set the icon property of the function block.
     * @param colorComponentIcon The icon property.
     */
    public void setIcon(BIcon colorComponentIcon) {
        set(icon, colorComponentIcon, null);
    }
    
	/*-
	 ------------------------------------------------------------
	     20  = Binary to Numeric (00c80014)
	 ------------------------------------------------------------
	 */    
    /**
     * Slot for the {@code fbType} property.
     * FB specific type identifier
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#getFbType
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107220).getInt(), null);

    /**
     * Get the {@code fbType} property.
     * FB specific type identifier
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#fbType
     */
    public int getFbType() { return getInt(fbType); }

    /**
     * Set the {@code fbType} property.
     * FB specific type identifier
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#fbType
     */
    public void setFbType(int v) { setInt(fbType, v, null); }   

    /*-
	 ------------------------------------------------------------
	 Frame Permission: Read Only
	 ------------------------------------------------------------
	 */     
    
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    /**
     * Get the {@code fperm} property.
     * Frame Permission, Read Only (dec: 1)
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#fperm
     */
    public int getFperm() { return getInt(fperm); }

    /**
     * Set the {@code fperm} property.
     * Frame Permission, Read Only (dec: 1)
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#fperm
     */
    public void setFperm(int v) { setInt(fperm, v, null); };
    
    /**
     * Slot for the {@code Out} property.
     * O-Value 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#getOut
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#setOut
     */
   public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code Out} property.
     * O-Value
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#Out
     */
    public BStatusNumeric getOut() { return (BStatusNumeric) get(Out); }

    /**
     * Set the {@code Out} property.
     * O-Value 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#Out
     */
    public void setOut(BStatusNumeric v) { set(Out, v, null); }
    
    /*- Creating a property ------------------------
	 Name: In
	 ------------------------------------------------------------
	 */
	/**
	 * Slot for the {@code In} property.
	 * I-Value 
	 * @see com.honeywell.irm.conversion.BBinaryToNumeric#getIn
	 * @see com.honeywell.irm.conversion.BBinaryToNumeric#setIn
	 */
	public static final Property In = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

	/**
	 * Get the {@code In} property.
	 * I-Value
	 * @see com.honeywell.irm.conversion.BBinaryToNumeric#In
	 */
	public BStatusBoolean getIn() { return (BStatusBoolean) get(In); }

	/**
	 * Set the {@code In} property.
	 * I-Value 
	 * @see com.honeywell.irm.conversion.BBinaryToNumeric#In
	 */
	public void setIn(BStatusBoolean v) { set(In, v, null); }
    
    /*-
	 ------------------------------------------------------------
	 Name  : ValueFalse
	 Type  : see property type
	 ------------------------------------------------------------
	 */     
    
    public static final Property ValueFalse = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code ValueFalse} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueFalse
     */
    public BStatusNumeric getValueFalse() { return (BStatusNumeric) get(ValueFalse); }

    /**
     * Set the {@code ValueFalse} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueFalse
     */
    public void setValueFalse(BStatusNumeric v) { set(ValueFalse, v, null); }
    
    /*-
	 ------------------------------------------------------------
	 Name  : ValueTrue
	 Type  : see property type
	 ------------------------------------------------------------
	 */     
    
    public static final Property ValueTrue = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code ValueTrue} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueTrue
     */
    public BStatusNumeric getValueTrue() { return (BStatusNumeric) get(ValueTrue); }

    /**
     * Set the {@code ValueTrue} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueTrue
     */
    public void setValueTrue(BStatusNumeric v) { set(ValueTrue, v, null); }
    
    /*-
	 ------------------------------------------------------------
	 Name  : ValueNull
	 Type  : see property type
	 ------------------------------------------------------------
	 */     
    
    
    public static final Property ValueNull = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    /**
     * Get the {@code ValueNull} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueNull
     */
    public BStatusNumeric getValueNull() { return (BStatusNumeric) get(ValueNull); }

    /**
     * Set the {@code ValueNull} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueNull
     */
    public void setValueNull(BStatusNumeric v) { set(ValueNull, v, null); }	
 
    
    
    /**
     * Slot for the {@code ValueFalsePar} property.
     * Parameter Value to output if input is binary false 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#getValueFalsePar
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#setValueFalsePar
     */
	//define the slot/component name which associate to this parameter
    public static final Property ValueFalsePar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt","0ds"));
   

    /**
     * Get the {@code ValueFalsePar} property.
     * Parameter Value to output if input is binary false 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueFalsePar
     */
	//Please maintain Interface type getter/setter method for the parameter slot
    public BIrmParameter getValueFalsePar() { return (BIrmParameter) get(ValueFalsePar); }

    /**
     * Set the {@code ValueFalsePar} property.
     * Parameter Value to output if input is binary false 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueFalsePar
     */
	//Please maintain Interface type getter/setter method for the parameter slot
    public void setValueFalsePar(BIrmParameter v) { set(ValueFalsePar, v, null); }   
    
    /**
     * Slot for the {@code ValueTruePar} property.
     * Parameter Value to output if input is binary true 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#getValueTruePar
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#setValueTruePar
     */
	//define the slot/component name which associate to this parameter
    public static final Property ValueTruePar = newProperty(0, BIrmParameter.tryMake("default=f:1.0"), BFacets.make("opt","1ds"));
    
    /**
     * Get the {@code ValueTruePar} property.
     * Parameter Value to output if input is binary true 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueTruePar
     */
	//Please maintain Interface type getter/setter method for the parameter slot
    public BIrmParameter getValueTruePar() { return (BIrmParameter) get(ValueTruePar); }

    /**
     * Set the {@code ValueTruePar} property.
     * Parameter Value to output if input is binary true 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueTruePar
     */
	//Please maintain Interface type getter/setter method for the parameter slot
    public void setValueTruePar(BIrmParameter v) { set(ValueTruePar, v, null); }   
    
    /**
     * Slot for the {@code ValueNullPar} property.
     * Parameter Value to output if input is binary null 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#getValueNullPar
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#setValueNullPar
     */
	//define the slot/component name which associate to this parameter
    public static final Property ValueNullPar = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt","2ds"));
    
    /**
     * Get the {@code ValueNullPar} property.
     * Parameter Value to output if input is binary null 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueNullPar
     */
	//Please maintain Interface type getter/setter method for the parameter slot
    public BIrmParameter getValueNullPar() { return (BIrmParameter) get(ValueNullPar); }

    /**
     * Set the {@code ValueNullPar} property.
     * Parameter Value to output if input is binary null 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#ValueNullPar
     */
	//Please maintain Interface type getter/setter method for the parameter slot
    public void setValueNullPar(BIrmParameter v) { set(ValueNullPar, v, null); }   
    
    // outSave is created empty. Its per-output fields are added later, in started(), by
    // checkAndCreateOutSaveFields. So the fields are missing between construction and start, and
    // code must not read them before then.
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);	

    /**
     * Get the {@code outSave} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#outSave
     */
    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

    /**
     * Set the {@code outSave} property.
     * 
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#outSave
     */
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }  


    /**
     * Slot for the {@code setParametersToDefault} action.
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#setParametersToDefault()
     */
    public static final Action setParametersToDefault = newAction(0, null);
    
    /**
     * Invoke the {@code setParametersToDefault} action.
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#setParametersToDefault
     */
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

    /**
     * Slot for the {@code resetOverrides} action.
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#resetOverrides()
     */
    public static final Action resetOverrides = newAction(0, null);

    /**
     * Invoke the {@code resetOverrides} action.
     * @see com.honeywell.irm.conversion.BBinaryToNumeric#resetOverrides
     */
    public void resetOverrides() { invoke(resetOverrides, null, null); }
    
    
    // Required by the Baja type system so every instance reports the TYPE loaded for this class.
    // Without it, slot lookups and serialization would use the wrong type.
    @Override
    public Type getType() { return TYPE; }
    // Sys.loadType runs during static initialization after the static Property fields above. Those
    // fields must stay declared as static finals of this class for the type to pick them up.
    public static final Type TYPE = Sys.loadType(BBinaryToNumeric.class);    
    // Runs each time the component starts, including after a station restart and after the
    // component is copied or added. Every step here must therefore be safe to repeat.
    @Override
    public void started() throws Exception {
    	// super.started() goes first so the base function block is fully started before the
    	// output-save fields are built on top of it.
    	super.started();	
    	// Runs on every start rather than in the constructor. This ensures components loaded from
    	// an older saved state also get the save field for Out.
    	checkAndCreateOutSaveFields();
    }    
    
    // Builds the list of outputs whose values can be saved and hands it to the outSave component.
    // Here that is only Out, with its save flag defaulting to false. The name used is Out's
    // default display name, escaped with SlotPath.escape so it is valid as a slot name. For Out
    // the escape leaves the text unchanged, but it matters if an output is ever renamed to include
    // spaces or symbols.
    private void checkAndCreateOutSaveFields() {
    	// get escape slot names
    	String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    	
    	// set default value for all output save fields
    	boolean defaultValue = false;
    	
    	// set the output list
    	OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] { 
    			    new OutSaveFieldDefinition(outSlotName, defaultValue)
                };
    	// createSlot true tells createOutSaveFields to add fields that do not exist yet. Because
    	// this runs on every start, that call is expected to tolerate fields that are already
    	// present.
    	boolean createSlot = true;
    	// Read as a plain BValue rather than through getOutSave() so the instanceof check below
    	// can handle a value of another type without a ClassCastException.
    	BValue outSaveValue = (BValue)get(outSave);
    	// If outSave holds something other than BOutSaveFields, for example after a stored value
    	// failed to load as that type, nothing is created and start continues without save fields.
    	if (outSaveValue instanceof BOutSaveFields) {
    		BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
    		// The same outSaveFields array defines which outputs may be saved. Adding a new output
    		// slot to this block means adding its definition to this array as well.
    		outSaveField.createOutSaveFields(createSlot, outSaveFields);
    	}
    }    
}
