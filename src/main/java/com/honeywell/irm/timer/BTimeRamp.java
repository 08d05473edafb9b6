package com.honeywell.irm.timer;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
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
import javax.baja.units.BUnit;

/**
 * Time ramp function block with the Out and RunningTime outputs.
 */

@NiagaraType
@NiagaraAction(
	    name = "resetOverrides"
)
@NiagaraProperties({
	        // Meta Data
			@NiagaraProperty(
	                name = "icon",
	                type = "baja:Icon",
	                flags = 7,
	                defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")"
	        ),
	        @NiagaraProperty(
	                name = "fbType",
	                type = "baja:Integer",
	                flags = 5,
	                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 47)"
	        ),
	        @NiagaraProperty(
	                name = "fperm",
	                type = "baja:Integer",
	                flags = 5,
	                defaultValue = "BInteger.make(1)"
	        ),

	    	// Output
			@NiagaraProperty(
				name = "Out",
				type = "baja:StatusNumeric",
				defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
				flags = 268435723
			),
			@NiagaraProperty(
					name = "RunningTime",
					type = "baja:StatusNumeric",
					defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
					flags = 268435723,
					facets = @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")
			),

			// Inputs
			@NiagaraProperty(
	    		name = "Enable",
	            type = "baja:StatusBoolean",
	            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
	            flags = 268435466
	        ),
			@NiagaraProperty(
	    		name = "In",
	            type = "baja:StatusNumeric",
	            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
	    		flags = 268435466
			),
			@NiagaraProperty(
	    		name = "Duration",
	            type = "baja:StatusNumeric",
	            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
	    		flags = 268435458,
				facets = @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")")
			),
			@NiagaraProperty(
	    		name = "Delta",
	            type = "baja:StatusNumeric",
	            defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
	    		flags = 268435458
			),
			 
			 // Parameters
			@NiagaraProperty(
					name = "DurationPar",
					type = "honIrmConfig:IrmParameter",
					defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0\")",
					facets = @Facet(name = "\"opt\"", value = "\"0s\"")
			),
			@NiagaraProperty(
					name = "DeltaPar",
					type = "honIrmConfig:IrmParameter",
					defaultValue =  "BIrmParameter.tryMake(\"default=f:0.0\")",
					facets = @Facet(name = "\"opt\"", value = "\"1s\"")
			),

			// Out save
			@NiagaraProperty (
					name = "outSave",
					type = "baja:OutSaveFields",
					defaultValue = "new BOutSaveFields()"
			)
})

public class BTimeRamp extends BNanoFunctionBlock
{
	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/
	/*------------------------------------- • Properties, Actions & Topics • ------------------------------------------------------------------------------*/
	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/

	/*+ -----------------------------------------------------------------------+
	  | Meta Data                                                               |
	  +-----------------------------------------------------------------------+*/


	/**
	 * Slot for the icon of the FB.  To change an icon during engineering
	 * or program execution, assign a new value to this property.
	 */
	@SuppressWarnings("deprecation")
	public static final Property icon = newProperty(
			7, 
			BIcon.make("module://honIrmControl/res/icon_whatsthis.png"),
			null);
	
	// Returns the icon stored in the icon slot; the slot flags are 7 while the other metadata
	// slots use 5.
	public BIcon getIcon() { return (BIcon)get(icon); }

	// Replaces the icon at runtime; the slot's Javadoc invites this, unlike fbType and fperm.
	public void setIcon(BIcon v) { set(icon, v, null); }
	
	/**
	 * Slot for the type id of the FB. It helps to restore the original Fb during
	 * a program reloading. To change a type id during engineering or program
	 * execution is forbidden.
	 */
	public static final Property fbType = newProperty(
			5, 
			BInteger.make(13107247).getInt(), 
			null);

	// Returns the type id as a plain int; the annotation builds it as the family id shifted left
	// 16 bits, ORed with 47 in the low 16 bits.
	public int getFbType() { return getInt(fbType); }

	// The setter exists, but the slot's own Javadoc forbids changing the type id, since program
	// reloading uses it to restore this block.
	public void setFbType(int v) { setInt(fbType, v, null); }
	
	/**
	 * Slot for fperm. To change a fperm during engineering 
	 * or program execution is forbidden.
	 */
	public static final Property fperm = newProperty(
			5, 
			BInteger.make(1).getInt(), 
			null);

	// Returns fperm as a plain int; it defaults to 1 in this block and in each constant block.
	public int getFperm() { return getInt(fperm); }

	// The setter exists, but the slot's own Javadoc forbids changing fperm during engineering or
	// execution.
	public void setFperm(int v) { setInt(fperm, v, null); }


	/*+ ------------------------------------------------------------ BEGIN Outputs -----------------------------------------------------+*/

	/**
	 * This value is an output of the function block.
	 * To change the value during engineering or program execution
	 * is forbidden. 
	 */
	public static final Property Out = newProperty(268435723, 
	     	new BStatusNumeric(0.0d, BStatus.nullStatus), null);

	// Returns the primary numeric output, which starts at 0.0 with null status until the block
	// first writes it.
	public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

	/**
	 * Sets the value of the function block's output.
	 * @param o Output.
	 */
	public void setOut(BStatusNumeric o) { set(Out, o, null); }

	/**
	 * This value is a second output of the function block.
	 * To change the value during engineering or program execution
	 * is forbidden.
	 */
	public final static Property RunningTime = newProperty(268435723,
			new BStatusNumeric(0.0d, BStatus.nullStatus),
			BFacets.make(BFacets.UNITS, BUnit.getUnit("second"))
	);

	// Returns the running time output; the slot facets give it units of seconds.
	public BStatusNumeric getRunningTime() { return (BStatusNumeric)get(RunningTime); }

	// Writes the running time; passing null as the context treats this as a plain set with no
	// extra facets.
	public void setRunningTime(BStatusNumeric o) { set(RunningTime, o, null); }

	/*+ ------------------------------------------------------------ END Outputs -----------------------------------------------------+*/
	
	/*+ ------------------------------------------------------------ BEGIN INPUTS ---------------------------------------------------+*/
	
	/**
	 * Enable input
	 */
	@SuppressWarnings("deprecation")
	public static final Property Enable = newProperty(268435466, 
				new BStatusBoolean(false, BStatus.nullStatus), null);
	    
	// Returns the Enable input, which defaults to false with null status.
	public BStatusBoolean getEnable() { return (BStatusBoolean)get(Enable); }

	public void setEnable(BStatusBoolean b) { set(Enable, b, null); }

	/**
	 * Input.
	 */
	public static final Property In = newProperty(268435466, 
			new BStatusNumeric(0.0d, BStatus.nullStatus), null);
	    
	// Returns the numeric In input, which starts at 0.0 with null status.
	public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

	/**
	 * Sets the value of the "In" input of this function block.
	 *
	 * @param v Input value.
	 */
	public void setIn(BStatusNumeric v) { set(In, v, null); }

	/**
	 * Input.
	 *
	 */
	@SuppressWarnings("deprecation")
	public static final Property Duration = newProperty(268435458, 
				new BStatusNumeric(0.0d, BStatus.nullStatus),
				BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));
	    
	// Returns the Duration input; like RunningTime it carries second units, so both are read on
	// the same scale.
	public BStatusNumeric getDuration() { return (BStatusNumeric)get(Duration); }

	public void setDuration(BStatusNumeric v) { set(Duration, v, null); }
	
	/**
	 * Slot for the delta input.
	 */
	@SuppressWarnings("deprecation")
	public static final Property Delta = newProperty(268435458, 
				new BStatusNumeric(0.0d, BStatus.nullStatus), null);
	
	public BStatusNumeric getDelta() { return (BStatusNumeric)get(Delta); }

	public void setDelta(BStatusNumeric v) { set(Delta, v, null); }
	 
	  /*+ ------------------------------------------------------------ END INPUTS ---------------------------------------------------+*/
	/*+ ------------------------------------------------------------ BEGIN Parameters ---------------------------------------------------+*/
	
	public static final Property DurationPar = newProperty(
			0,
			BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:1|min=f:0.0|default=f:0.0"),
			BFacets.make("opt", "0s")
	);


	// Returns the duration parameter; its spec string sets a minimum of 0.0, precision 1 and a
	// default of 0.0 seconds.
	public BIrmParameter getDurationPar() { return (BIrmParameter)get(DurationPar); }

	public void setDurationPar(BIrmParameter v){ set(DurationPar, v, null); }
	
	/**
	 * Slot for DeltaPar.
	 */
 
	public static final Property DeltaPar = newProperty(
			0,
			BIrmParameter.tryMake("default=f:0.0"),
			BFacets.make("opt", "1s")
	);
	
	// Returns the delta parameter; its spec gives only a default of 0.0, with no units, minimum or
	// precision.
	@SuppressWarnings("deprecation")
	public BIrmParameter getDeltaPar() { return (BIrmParameter)get(DeltaPar); }
	
	@SuppressWarnings("deprecation")
	public void setDeltaPar(BIrmParameter v) { set(DeltaPar, v, null); }

	/*+ ------------------------------------------------------------ END Parameters ---------------------------------------------------+*/
	
	/*+ ------------------------------------------------------------ BEGIN outSave ---------------------------------------------------+*/

	/**
	 * Slot for the outSave.
	 */
	public static final Property outSave = newProperty(
			0, 
			new BOutSaveFields(), 
			null);

	// Returns the container that holds the per-output save fields which started() fills in.
	public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
	
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
	
	/*+ ------------------------------------------------------------ END outSave ---------------------------------------------------+*/
	
	/*+ ------------------------------------------------------------ BEGIN Actions & Topics ---------------------------------------------------+*/
	
	public static final Action resetOverrides  = newAction(
			0, 
			null);

	// Invokes the resetOverrides action through the framework's invoke path rather than a direct
	// call.
	public void resetOverrides() { invoke(resetOverrides, null, null); }
	
	/*+ ------------------------------------------------------------ END Actions & Topics ---------------------------------------------------+*/
	
	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/
	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/


	@Override
	public Type getType() { return TYPE; }
	// Every getType() here returns TYPE, so this registration has to stay bound to
	// BTimeRamp.class.
	public static final Type TYPE = Sys.loadType(BTimeRamp.class);


	/**
	 * started().
	 * Creates the outSave fields after the component has been started.
	 *
	 * @see javax.baja.sys.BComponent#started()
	 * 
	 */

	@Override
	public void started() throws Exception
	{
		// The superclass start runs first, so the outSave fields are created only after the base
		// block has finished starting.
		super.started();

		// This runs on every start; the createSlot flag passed further down decides whether
		// missing fields are added.
		checkAndCreateOutSaveFields();
	}


	/**
	 * Creates the outSave field for the Out slot.
	 */

	private void checkAndCreateOutSaveFields()
	{
		// The save field is keyed by the escaped default display name of Out, so renaming that
		// slot changes the key used.
		String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
		// The save field for Out starts as false.
		boolean defaultValue = false;

		// Lists one definition per output that gets a save field; here only Out is listed, and
		// RunningTime has none.
		OutSaveFieldDefinition outSaveFields[] = 
		{
			new OutSaveFieldDefinition(outSlotName, defaultValue),
		};

		boolean createSlot = true;

		// The slot value is read as a plain BValue so its type can be checked before the cast.
		BValue outSaveValue = get(outSave);

		// If the slot holds anything other than BOutSaveFields, nothing is created and start still
		// completes.
		if(outSaveValue instanceof BOutSaveFields)
		{
			BOutSaveFields outSaveField = ((BOutSaveFields)outSaveValue);

			// Given createSlot true, the container is asked to create the listed field for Out.
			outSaveField.createOutSaveFields(createSlot, outSaveFields);
		}
	}
}
