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
 * BLessThanEqual is definition of LessThanEqual block used to compare given pair inputs.
 * Logic= Out = InA <= InB. 
 */

@NiagaraType

@NiagaraActions(

		{
		// These parameterless actions mirror those of BLessThan. Their slots invoke with null
		// arguments, and their behaviour comes from the superclass.
		@NiagaraAction( name = "setParametersToDefault"),
		@NiagaraAction( name = "resetOverrides")
		}
		)

@NiagaraProperties(

{   
	// These annotations must match the generated slots below. Here fbType is FAMILY_ID << 16 | 26,
	// which the slot holds as 13107226, that is 13107200 + 26. The number 26 is one above
	// BLessThan's 25, so each comparison block keeps a distinct id within the same family.
	@NiagaraProperty( name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_less_equal.png\")", flags = 7),
	@NiagaraProperty( name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 26)", facets = {}, flags = 5 ),
	@NiagaraProperty( name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)",facets = {}, flags = 5 ), 	
	@NiagaraProperty( name = "Out", type = "baja:StatusBoolean",defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435723), 
	@NiagaraProperty( name = "InA", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435466),
	@NiagaraProperty( name = "InB", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
	@NiagaraProperty( name = "Hyst", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435458),
	@NiagaraProperty( name = "InBPar",    type = "honIrmConfig:IrmParameter", facets={ @Facet( name = "\"opt\"", value = "\"0ds\"") }, defaultValue  = "BIrmParameter.tryMake(\"default=f:0.0\")"),
	@NiagaraProperty( name = "HystPar",    type = "honIrmConfig:IrmParameter", facets={ @Facet( name = "\"opt\"", value = "\"1ds\"") }, defaultValue  = "BIrmParameter.tryMake(\"default=f:0.0\")"),
	@NiagaraProperty( name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()" )

}
)

public class BLessThanEqual extends BNanoFunctionBlock
{


	////////////////////////////////////////////////////////////////
	// Property  icon
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code icon} property. */
	public static final Property  icon  = newProperty(7, BIcon.make( "module://honIrmControl/res/icon_less_equal.png" ), null );
	/**Get the {@code icon} property. */
	public BIcon getIcon () { return (BIcon) get(  icon   ); }
	/**Set the {@code icon} property. */
	public void setIcon ( BIcon v ) { set(  icon  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  fbType
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code fbType} property. */
	public static final Property  fbType  = newProperty(5, BInteger.make( 13107226 ).getInt(), null );
	/**Get the {@code fbType} property. */
	public int getFbType () { return getInt(  fbType   ); }
	/**Set the {@code fbType} property. */
	public void setFbType ( int v ) { setInt(  fbType  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  fperm
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code fperm} property. */
	public static final Property  fperm  = newProperty(5, BInteger.make( 1 ).getInt(), null );
	/**Get the {@code fperm} property. */
	public int getFperm () { return getInt(  fperm   ); }
	/**Set the {@code fperm} property. */
	public void setFperm ( int v ) { setInt(  fperm  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  Out
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code Out} property. */
	public static final Property  Out  = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null );
	/**Get the {@code Out} property. */
	public BStatusBoolean getOut () { return (BStatusBoolean) get(  Out   ); }
	/**Set the {@code Out} property. */
	public void setOut ( BStatusBoolean v ) { set(  Out  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  InA
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code InA} property. */
	public static final Property  InA  = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null );
	/**Get the {@code InA} property. */
	public BStatusNumeric getInA () { return (BStatusNumeric) get(  InA   ); }
	/**Set the {@code InA} property. */
	public void setInA ( BStatusNumeric v ) { set(  InA  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  InB
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code InB} property. */
	public static final Property  InB  = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null );
	/**Get the {@code InB} property. */
	public BStatusNumeric getInB () { return (BStatusNumeric) get(  InB   ); }
	/**Set the {@code InB} property. */
	public void setInB ( BStatusNumeric v ) { set(  InB  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  Hyst
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code Hyst} property. */
	public static final Property  Hyst  = newProperty(268435458, new BStatusNumeric(0.0, BStatus.nullStatus), null );
	/**Get the {@code Hyst} property. */
	public BStatusNumeric getHyst () { return (BStatusNumeric) get(  Hyst   ); }
	/**Set the {@code Hyst} property. */
	public void setHyst ( BStatusNumeric v ) { set(  Hyst  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  InBPar
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code InBPar} property. */
	public static final Property  InBPar  = newProperty(0 , BIrmParameter.tryMake("default=f:0.0") , BFacets.make("opt", "0ds") );
	/**Get the {@code InBPar} property. */
	public BIrmParameter getInBPar () { return (BIrmParameter) get(  InBPar   ); }
	/**Set the {@code InBPar} property. */
	public void setInBPar ( BIrmParameter v ) { set(  InBPar  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Property  HystPar
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code HystPar} property. */
	public static final Property  HystPar  = newProperty(0 , BIrmParameter.tryMake("default=f:0.0") , BFacets.make("opt", "1ds") );
	/**Get the {@code HystPar} property. */
	public BIrmParameter getHystPar () { return (BIrmParameter) get(  HystPar   ); }
	/**Set the {@code HystPar} property. */
	public void setHystPar ( BIrmParameter v ) { set(  HystPar  , v, null ); }

	/////////////////////////////////////////////////////////////////
	//Property outSave
	/////////////////////////////////////////////////////////////////

	/**Slot for the {@code outSave} property. */
	public static final Property  outSave  = newProperty(0, new BOutSaveFields(), null );
	/**Get the {@code outSave} property. */

	public BOutSaveFields getOutSave () { return (BOutSaveFields) get(  outSave   ); }
	/**Set the {@code outSave} property. */
	public void setOutSave ( BOutSaveFields v ) { set(  outSave  , v, null ); }

	////////////////////////////////////////////////////////////////
	// Action [X] setParametersToDefault
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code setParametersToDefault} action. */
	public static final Action  setParametersToDefault  = newAction(0, null);
	/**Invoke the {@code setParametersToDefault} action. */
	public void setParametersToDefault() { invoke(  setParametersToDefault  , null, null ); }

	////////////////////////////////////////////////////////////////
	// Action [X] resetOverrides
	////////////////////////////////////////////////////////////////

	/**Slot for the {@code resetOverrides} action. */
	public static final Action  resetOverrides  = newAction(0, null);
	/**Invoke the {@code resetOverrides} action. */
	public void resetOverrides() { invoke(  resetOverrides  , null, null ); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	// TYPE is loaded from BLessThanEqual itself; copying this line from another block without
	// changing the class would make getType report the wrong type.
	public static final Type TYPE = Sys.loadType(BLessThanEqual.class);

	////////////////////////////////////////////////////////////////
	// Station Callback 
	////////////////////////////////////////////////////////////////

	@Override
	public void started() throws Exception	{
		// Superclass start-up must complete before the save fields are set up on the outSave
		// property.
		super.started();   

		//Create OutSaveFields for the output slot
		checkAndCreateOutSaveFields();
	}

	// Registers a single save-field entry for Out on each start. Apart from the class it lives in,
	// this matches the BLessThan version, so a change to one should usually be made to both.
	private void checkAndCreateOutSaveFields()
	{
		//Escape the slot name of the output.
		String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
		// This is the per-field saveInFlash setting for the Out entry, and it is false here.
		boolean saveInFlash = false;
		// This flag applies to the whole set of fields passed to createOutSaveFields, and it is
		// true here.
		boolean saveLocalOnFault = true;

		// The key is the escaped default display name of Out. It is escaped so the name is usable
		// as a slot path component, and renaming Out changes the key.
		OutSaveFieldDefinition[] fields = {new OutSaveFieldDefinition(outSlotName, saveInFlash)};
		// The generic get plus the instanceof test avoids a ClassCastException that getOutSave
		// would raise on an unexpected value.
		BValue bv = get(outSave); 
		// When outSave is absent or of another type, no save fields are created and no error is
		// raised.
		if(bv instanceof BOutSaveFields){
			BOutSaveFields outSaveField =(BOutSaveFields) bv;
			// Only the boolean output is registered; the numeric inputs are never placed in
			// outSave by this method.
			outSaveField.createOutSaveFields(saveLocalOnFault, fields);
		}
	}

}
