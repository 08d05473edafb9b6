package com.honeywell.irm.comparison;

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
 *     Compares InA with InB according to the selected operation and sets the boolean output.
 */
@NiagaraType  
@NiagaraActions
  ({
     // Two argument-less actions are declared here. The generated slots and the invoke methods
     // further down must keep these same names.
     @NiagaraAction( name = "setParametersToDefault" ),
     @NiagaraAction( name = "resetOverrides" )
  })
@NiagaraProperties
  ({
     // These annotations generate the slot code below, so edits must be mirrored in both places.
     // The fbType default FAMILY_ID << 16 | 21 comes out as 13107221, which is 200 × 65536 + 21:
     // block number 21 in the low 16 bits and the family above it.
     @NiagaraProperty( name = "icon",
                       type = "baja:Icon",
                       defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_compare.png\")",
                       flags = 7
                     ),
     @NiagaraProperty( name = "fbType",
                       type = "baja:Integer",
                       defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 21)",
                       flags = 5
                     ),
     @NiagaraProperty( name = "fperm",
                       type = "baja:Integer",
                       defaultValue = "BInteger.make(1)",
                       flags = 5
                     ),
     @NiagaraProperty( name = "Out",
                       type = "baja:StatusBoolean",
                       defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                       flags = 268435723
                     ),
     @NiagaraProperty( name = "InA",
        				type = "baja:StatusNumeric",
        				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        				flags = 268435466
     				),     
     @NiagaraProperty( name = "InB",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435458
                     ), 
      @NiagaraProperty( name = "HystOn",
                       type = "baja:StatusNumeric",
                       defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                       flags = 268435458
                     ),
     @NiagaraProperty( name = "HystOff",
        				type = "baja:StatusNumeric",
        				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        				flags = 268435458
        				),    
    @NiagaraProperty( name = "StartUp",
        				type = "baja:StatusBoolean",
        				defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        				flags = 268435458
        				),    
        				
      @NiagaraProperty( name = "InBPar",
                        type = "honIrmConfig:IrmParameter",
                        defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
                      ),
      @NiagaraProperty( name = "HystOnPar",
    		  			type = "honIrmConfig:IrmParameter",
    		  			defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    		  			facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
    		  		),   
      @NiagaraProperty( name = "HystOffPar",
      						type = "honIrmConfig:IrmParameter",
      						defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
      						facets = @Facet(name = "\"opt\"", value = "\"2ds\"")
      					),
      @NiagaraProperty( name = "StartUpPar",
    		  			type = "honIrmConfig:IrmParameter",
    		  			defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
    		  			facets = @Facet(name = "\"opt\"", value = "\"3ds\"")
    		  		),
      @NiagaraProperty( name = "Operation",
      						type = "honIrmConfig:IrmParameter",
      						defaultValue = "BIrmParameter.tryMake(\"range=E:{Equal=0,LessThan=1,GreaterThan=2,Between=3}|default=e:0\")",
      						facets = @Facet(name = "\"opt\"", value = "\"4mds\"")
      					),            
     @NiagaraProperty(
         name = "outSave",
         type = "baja:OutSaveFields",
         defaultValue = "new BOutSaveFields()"
     )
  })
public class BCompare extends BNanoFunctionBlock
{

	
   /*+ ------------------------------------------------------------ +*/
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ---------------- +*/
   /*+ ------------------------------------------------------------ +*/

// properties

   /**
    * Slot for the <code>icon</code> property.
    * @see #getIcon
    * @see #setIcon
    */
   public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_compare.png"), null);
   /**
    * Get the <code>icon</code> property.
    * @see #icon
    */
   public BIcon getIcon()  { return (BIcon)get(icon); }
   /**
    * Set the <code>icon</code> property.
    * @see #icon
    */
   public void setIcon(BIcon v)  { set(icon, v, null); }
   
   /**
    * Slot for the <code>fbType</code> property.
    * @see #getFbType
    * @see #setFbType
    */
   public static final Property fbType = newProperty(5, BInteger.make(13107221).getInt(), null);
   /**
    * Get the <code>fbType</code> property.
    * @see #fbType
    */
   public int getFbType()  { return getInt(fbType); }
   /**
    * Set the <code>fbType</code> property.
    * @see #fbType
    */
   public void setFbType(int v)  { setInt(fbType, v, null); }
   
   /**
    * Slot for the <code>fperm</code> property.
    * @see #getFperm
    * @see #setFperm
    */
   public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
   /**
    * Get the <code>fperm</code> property.
    * @see #fperm
    */
   public int getFperm()  { return getInt(fperm); }
   /**
    * Set the <code>fperm</code> property.
    * @see #fperm
    */
   public void setFperm(int v)  { setInt(fperm, v, null); }
   
	/**
	 * Slot for the <code>Out</code> property.
	 */
	public static final Property Out = newProperty(268435723, 
			new BStatusBoolean(false, BStatus.nullStatus), null);
	/**
	 * Get the <code>Out</code> property.
	 */
	public BStatusBoolean getOut()
	{
		// The cast holds only while the Out slot keeps the StatusBoolean type declared for it.
		// Changing that type means changing the getter too.
		return (BStatusBoolean) get(Out);
	}
	/**
	 * Set the <code>Out</code> property.
	 */
	public void setOut(BStatusBoolean v)
	{ set(Out, v, null); }

	/**
     * Slot for the <code>InA</code> property.
     */
    public static final Property InA = newProperty(268435466, 
    		new BStatusNumeric(0.0, BStatus.nullStatus), null);
    /**
     * Get the <code>InA</code> property.
     */
    public BStatusNumeric getInA() 
    { 
    	// InA uses a different flag value from InB, HystOn and HystOff. Keep each input's flags as
    	// declared when editing them, or the slot behaviour will change.
    	return (BStatusNumeric)get(InA); 
    }
    /**
     * Set the <code>InA</code> property.
     */
    public void setInA(BStatusNumeric v)  { set(InA, v, null); }
    
    /**
     * Slot for the <code>InB</code> property.
     */
    public static final Property InB = newProperty(268435458, 
    		new BStatusNumeric(0.0, BStatus.nullStatus), null);
    /**
     * Get the <code>InB</code> property.
     */
    public BStatusNumeric getInB() 
    { return (BStatusNumeric)get(InB); }
    /**
     * Set the <code>InB</code> property.
     */
    public void setInB(BStatusNumeric v)
    { set(InB, v, null); }
    
    /**
     * Slot for the <code>HystOn</code> property.
     */
    public static final Property HystOn = newProperty(268435458, 
    		new BStatusNumeric(0.0, BStatus.nullStatus), null);
    /**
     * Get the <code>HystOn</code> property.
     */
    public BStatusNumeric getHystOn() 
    { return (BStatusNumeric)get(HystOn); }
    /**
     * Set the <code>HystOn</code> property.
     */
    public void setHystOn(BStatusNumeric v)  { set(HystOn, v, null); }
    
    /**
     * Slot for the <code>HystOff</code> property.
     */
    public static final Property HystOff = newProperty(268435458, 
    		new BStatusNumeric(0.0, BStatus.nullStatus), null);
    /**
     * Get the <code>HystOff</code> property.
     */
    public BStatusNumeric getHystOff() { return (BStatusNumeric)get(HystOff); }
    /**
     * Set the <code>HystOff</code> property.
     */
    public void setHystOff(BStatusNumeric v)  { set(HystOff, v, null); }
    
    /**
     * Slot for the <code>StartUp</code> property.
     */
    public static final Property StartUp = newProperty(268435458, new BStatusBoolean(false, BStatus.nullStatus), null);
    /**
     * Get the <code>StartUp</code> property.
     */
    public BStatusBoolean getStartUp() { return (BStatusBoolean)get(StartUp); }
    /**
     * Set the <code>StartUp</code> property.
     */
    public void setStartUp(BStatusBoolean v)  { set(StartUp, v, null); }
    
    /**
     * Slot for the <code>InBPar</code> property.
     */
    public static final Property InBPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "0ds"));
    /**
     * Get the <code>InBPar</code> property.
     */
    public BIrmParameter getInBPar() { return (BIrmParameter)get(InBPar); }
    /**
     * Set the <code>InBPar</code> property.
     */
    public void setInBPar(BIrmParameter v)  { set(InBPar, v, null); }

    /**
     * Slot for the <code>HystOnPar</code> property.
     */
    public static final Property HystOnPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"),BFacets.make("opt", "1ds"));

    /**
     * Get the <code>HystOnPar</code> property.
     */
    public BIrmParameter getHystOnPar() { return (BIrmParameter)get(HystOnPar); }
    /**
     * Set the <code>HystOnPar</code> property.
     */
    public void setHystOnPar(BIrmParameter v)  { set(HystOnPar, v, null); }
    
    /**
     * Slot for the <code>HystOffPar</code> property.
     */
    public static final Property HystOffPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "2ds"));

    /**
     * Get the <code>HystOffPar</code> property.
     */
    public BIrmParameter getHystOffPar() { return (BIrmParameter)get(HystOffPar); }
    /**
     * Set the <code>HystOffPar</code> property.
     */
    public void setHystOffPar(BIrmParameter v)  { set(HystOffPar, v, null); }
    
    /**
     * Slot for the <code>StartUpPar</code> property.
     */
    public static final Property StartUpPar = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "3ds"));

    /**
     * Get the <code>StartUpPar</code> property.
     */
    public BIrmParameter getStartUpPar() { return (BIrmParameter)get(StartUpPar); }
    /**
     * Set the <code>StartUpPar</code> property.
     */ 
    public void setStartUpPar(BIrmParameter v)  { set(StartUpPar, v, null); }
    
    /**
     * Slot for the <code>Operation</code> property.
     */
    public static final Property Operation = newProperty(0, BIrmParameter.tryMake("range=E:{Equal=0,LessThan=1,GreaterThan=2,Between=3}|default=e:0"), BFacets.make("opt", "4mds"));

    /**
     * Get the <code>Operation</code> property.
     */
    public BIrmParameter getOperation() { return (BIrmParameter)get(Operation); }
    /**
     * Set the <code>Operation</code> property.
     */
    public void setOperation(BIrmParameter v)  { set(Operation, v, null); }

    /**
     * Slot for the <code>outSave</code> property.
     */
    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
    /**
     * Get the <code>outSave</code> property.
     */
    public BOutSaveFields getOutSave()  { return (BOutSaveFields)get(outSave); }
    /**
     * Set the <code>outSave</code> property.
     */
    public void setOutSave(BOutSaveFields v)  { set(outSave, v, null); }

   
// actions
   
   public static final Action setParametersToDefault = newAction(0, null);
   // Only invokes the action slot, with no argument. The defaults that get restored are set by
   // whichever handler processes this action.
   public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
   
   // Same pattern as setParametersToDefault: an action with no argument, and flags of 0.
   public static final Action resetOverrides = newAction(0, null);
   // Invocation goes through the framework with invoke(), not by running any reset logic directly
   // here.
   public void resetOverrides() { invoke(resetOverrides, null, null); }
   
// type

   @Override
   public Type getType() { return TYPE; }
   // Loads the Type registered for this class. getType() above returns it, and the framework
   // relies on that to identify the block.
   public static final Type TYPE = Sys.loadType(BCompare.class);

   /*+ ------------------------------------------------------------ +*/
   /*+ ------------- END BAJA AUTO GENERATED CODE ----------------- +*/
   /*+ ------------------------------------------------------------ +*/

   @Override
	public void started() throws Exception {
		// The parent block starts before the out-save fields are built, so those fields are added
		// after the base start-up is complete.
		super.started();

		/*Set the out saved fields*/
		checkAndCreateOutSaveFields();
	}
	
	// Only Out is an output of this block, so the list holds a single definition. The inputs and
	// the Par parameters are not saved here. Any new output would have to be added to this list.
	private void checkAndCreateOutSaveFields() {
		/*Set the out saved fields*/

    	String out_slotname = Out.getDefaultDisplayName(null);
    	// Escaping turns the display name into a valid slot name before it is used as an out-save
    	// field name.
    	out_slotname = SlotPath.escape(out_slotname);
    	
    	// The array has exactly one entry, in the same position as Out among the outputs. Its
    	// second argument is false, as in the other function blocks.
    	OutSaveFieldDefinition[] outsaves = new OutSaveFieldDefinition[] {
	/*Out*/		new OutSaveFieldDefinition(out_slotname, false)};
		
		// True asks createOutSaveFields to create the slots, not only to look for them.
		boolean createSlots = true;
		// The string must equal the declared property name "outSave". If that name changes, get
		// returns null and the setup below is skipped with no error.
		BValue current = this.get("outSave");

		// A null or foreign value in the slot fails the instanceof test, so start-up still goes on
		// without out-save fields.
		if ((current instanceof BOutSaveFields)){
			// This is the live value stored in the slot, not a copy, so the changes apply to the
			// block itself.
			BOutSaveFields outsaveCopy = (BOutSaveFields) current;
			// Runs on every start. Handling of fields that already exist from a previous start is
			// left to BOutSaveFields.
			outsaveCopy.createOutSaveFields(createSlots, outsaves);
		}		
	}
}
