package com.honeywell.irm.util;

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
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Constant boolean function block with one output.
 */

@NiagaraType
@NiagaraAction(
	    name = "setParametersToDefault"
)
@NiagaraProperties({
        
    // Meta Data
	@NiagaraProperty(
            name = "icon",
            type = "baja:Icon",
            flags = 7,
            defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")"
    ),
    @NiagaraProperty(
            name = "fbType",
            type = "baja:Integer",
            flags = 5,
            defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 61)"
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
			type = "baja:StatusBoolean",
			defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
			flags = 268435723
		),

	
	// Parameters
    @NiagaraProperty(
    		name = "Value",
            type = "honIrmConfig:IrmParameter",
            defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
            facets = @Facet(name = "\"opt\"", value = "\"0ds\"")
        ),

	// Outs save
    @NiagaraProperty(
    		name = "outSave",
            type = "baja:OutSaveFields",
            defaultValue = "new BOutSaveFields()"
    )
})


public class BConst1Boolean extends BNanoFunctionBlock 
{	
	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/
	/*------------------------------------- • Properties, Actions & Topics • ------------------------------------------------------------------------------*/
	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/

	/*+ ------------------------------------------------------------ BEGIN Meta Data ---------------------------------------------------+*/

	/**
	 * Slot for the icon of the FB.  To change an icon during engineering
	 * or program execution, assign a new value to this property.
	 */
	@SuppressWarnings("deprecation")
	public static final Property icon = newProperty(
			7,
			BIcon.make("module://honIrmControl/res/icon_square_boolean.png"),
			null);
	
	// Returns the icon slot value, which defaults to the square boolean icon.
	public BIcon getIcon() { return (BIcon)get(icon); }

	// Replaces the icon; the slot's Javadoc allows this during engineering or execution.
	public void setIcon(BIcon v) { set(icon, v, null); }
	
	/**
	 * Slot for the type id of the FB. It helps to restore the original Fb during
	 * a program reloading. To change a type id during engineering or program
	 * execution is forbidden.
	 */
	public static final Property fbType = newProperty(
			5, 
			BInteger.make(13107261).getInt(), 
			null);

	// Returns the type id; the annotation builds it as the family id shifted left 16 bits, ORed
	// with 61.
	public int getFbType() { return getInt(fbType); }

	// The setter exists, but the slot's Javadoc forbids changing the type id, since reloading uses
	// it to restore this block.
	public void setFbType(int v) { setInt(fbType, v, null); }
	
	/**
	 * Slot for fperm. To change a fperm during engineering 
	 * or program execution is forbidden.
	 */
	public static final Property fperm = newProperty(
			5, 
			BInteger.make(1).getInt(), 
			null);
	
	// Returns fperm, which defaults to 1.
	public int getFperm() { return getInt(fperm); }
	
	// The setter exists, but the slot's Javadoc forbids changing fperm.
	public void setFperm(int v) { setInt(fperm, v, null); }

	
	/*+ ------------------------------------------------------------ END Meta Data ---------------------------------------------------+*/
	/*+ ------------------------------------------------------------ BEGIN Outputs -----------------------------------------------------+*/
	
	/**
	 * This value is an output of the function block.
	 * To change the value during engineering or program execution
	 * is forbidden. 
	 */
	public static final Property Out = newProperty(268435723, 
	     	new BStatusBoolean(true, BStatus.nullStatus), null);

	// Returns the boolean output; it defaults to true, while the Value parameter defaults to 0,
	// which the range maps to false.
	public BStatusBoolean getOut() { return (BStatusBoolean)get(Out); }

	/**
	 * Sets the value of the function block’s output.
	 * @param v Output.
	 */	     
	public void setOut(BStatusBoolean v) { set(Out, v, null); }
	
	/*+ ------------------------------------------------------------ END Outputs -----------------------------------------------------+*/
	/*+ ------------------------------------------------------------ BEGIN Parameters ---------------------------------------------------+*/

	/**
	 * Slot for Value.
	 */
 
	public static final Property Value = newProperty(
			0,
			BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"),
			BFacets.make("opt", "0ds")
	);
	
	// Returns the Value parameter, an enum range with false mapped to 0 and true to 1.
	public BIrmParameter getValue() { return (BIrmParameter)get(Value); }

	// Replaces the Value parameter; setParametersToDefault is the action declared for returning
	// parameters to their defaults.
	public void setValue(BIrmParameter ValueA){ set(Value, ValueA, null); }
	
	/*+ ------------------------------------------------------------ END Parameters ---------------------------------------------------+*/
	/*+ ------------------------------------------------------------ BEGIN OutSave ---------------------------------------------------+*/

	/**
	 * Slot for the outSave.
	 */
	public static final Property outSave = newProperty(
			0, 
			new BOutSaveFields(), 
			null);

	// Returns the container that holds the save field created for Out in started().
	public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
	
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
	
	/*+ ------------------------------------------------------------ END OutSave ---------------------------------------------------+*/
	/*+ ------------------------------------------------------------ BEGIN Actions ---------------------------------------------------+*/
	
	/**
	 * Sets parameters to default values.
	 */
	public static final Action setParametersToDefault  = newAction(
			0, 
			null);

	// Invokes the setParametersToDefault action through the framework's invoke path.
	public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
	
	/*+ ------------------------------------------------------------ END Actions ---------------------------------------------------+*/

	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/
	/*--------------------------------------------------------------------------------------------------------------------------------------------------------*/

	/**
	 * @see javax.baja.sys.BObject#getType().
	 */
	@Override
	public Type getType() { return TYPE; }
	
	// getType() returns TYPE, so this registration has to stay bound to BConst1Boolean.class.
	public static final Type TYPE = Sys.loadType(BConst1Boolean.class);

	/**
	 * Called when the component has been started.
	 * Creates the outSave fields.
	 *
	 * @see javax.baja.sys.BComponent#started()
	 * 
	 */
	
	@Override
	public void started() throws Exception
	{
		// The superclass start runs before the save fields are created.
		super.started();
		
		// This runs on every start, so the field creation below is repeated each time the block
		// starts.
		checkAndCreateOutSaveFields();
	}
	
	/**
	 * Check and create outSave fields if not exist.
	 */
	
	private void checkAndCreateOutSaveFields()
	{
		// The save field is keyed by the escaped default display name of Out.
		String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
		// The save field for Out starts as false, even though Out itself defaults to true.
		boolean defaultValue = false;
		
		OutSaveFieldDefinition outSaveFields[] =
		{
				new OutSaveFieldDefinition(outSlotName, defaultValue),
		};
		
		boolean createSlot = true;
		
		// The slot value is read as a plain BValue so its type can be checked before the cast.
		BValue outSaveValue = get(outSave);

		// If the slot holds anything other than BOutSaveFields, start completes without creating
		// the field.
		if(outSaveValue instanceof BOutSaveFields)
		{
			BOutSaveFields outSaveField = ((BOutSaveFields)outSaveValue);

			// Given createSlot true, the container is asked to create the single field for Out.
			outSaveField.createOutSaveFields(createSlot, outSaveFields);
		}	
	}	
}
