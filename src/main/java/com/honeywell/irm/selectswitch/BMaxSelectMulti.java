/*
 * Defines a Niagara function-block component with two status-numeric outputs, eight status-numeric
 * inputs in two banks of four (A1–D1 and A2–D2), a configurable parameter slot for each input, an
 * out-save container, and two parameterless actions. The static Property and Action fields mirror
 * the NiagaraProperties and NiagaraActions annotations and back the typed getters and setters.
 * Each parameter carries an "opt" facet numbered 0ds to 7ds in the order of its input. When the
 * component starts, it first runs the base-class startup and then makes sure the out-save
 * container has one entry for each output.
 */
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
 * BMaxSelectMulti function block
 * 
 */
@NiagaraType
@NiagaraActions({
		// Both actions take no argument and return nothing; each is declared below as a static
		// Action plus a public method that invokes it.
		@NiagaraAction(
				name = "setParametersToDefault"
		),		
 		@NiagaraAction
		(
		name = "resetOverrides"
		) 
})
@NiagaraProperties({ 
		// Uneditible Properties
	  	@NiagaraProperty(
	  		name			= "icon",
	  		type			= "baja:Icon",
	  		defaultValue	= "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
	  		flags        = 7
		),
	  	@NiagaraProperty(
		  	name 			= "fbType",
		  	type 			= "baja:Integer",
		  	defaultValue 	= "BInteger.make(BFbFactory.FAMILY_ID << 16 | 32)",
		  	flags =  5
	  	),
		@NiagaraProperty(
	  		name 			= "fperm",
	  		type 			= "baja:Integer",
	  		defaultValue 	= "BInteger.make(1)",
	  		flags =  5
	  	),
		// Output Properties
	  	@NiagaraProperty(
		  	name 			= "Out1",
		  	type 			= "baja:StatusNumeric",
		  	defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)",
		  	flags = 268435723
      	),
	  	@NiagaraProperty(
		  	name 			= "Out2",
		  	type 			= "baja:StatusNumeric",
		  	defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)",
		  	flags = 268435723
      	),
		// Input Properties
	 	@NiagaraProperty(
	  		name 			= "InA1",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
		@NiagaraProperty(
	  		name 			= "InB1",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
		@NiagaraProperty(
	  		name 			= "InC1",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
		@NiagaraProperty(
	  		name 			= "InD1",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
	 	@NiagaraProperty(
	  		name 			= "InA2",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
		@NiagaraProperty(
	  		name 			= "InB2",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
		@NiagaraProperty(
	  		name 			= "InC2",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
		@NiagaraProperty(
	  		name 			= "InD2",
	  		type 			= "baja:StatusNumeric",
	  		defaultValue 	= "new BStatusNumeric(0, BStatus.nullStatus)", 
	  		flags           = 268435458
	  	),
		// Configurable Properties
		@NiagaraProperty(
	  		name 			= "InA1Par",
	  		type 			= "honIrmConfig:IrmParameter",
	  		defaultValue 	= "BIrmParameter.tryMake(\"default=f:nan\")",
			facets=@Facet(name = "\"opt\"", value = "\"0ds\"")
	  	),
		@NiagaraProperty(
	  		name 			= "InB1Par",
	  		type 			= "honIrmConfig:IrmParameter",
	  		defaultValue 	= "BIrmParameter.tryMake(\"default=f:nan\")",
			facets=@Facet(name = "\"opt\"", value = "\"1ds\"")
	  	),
		@NiagaraProperty(
	  		name 			= "InC1Par",
	  		type 			= "honIrmConfig:IrmParameter",
	  		defaultValue 	= "BIrmParameter.tryMake(\"default=f:nan\")",
			facets=@Facet(name = "\"opt\"", value = "\"2ds\"")
	  	),
        @NiagaraProperty(
            name            = "InD1Par",
            type            = "honIrmConfig:IrmParameter",
            defaultValue    = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets=@Facet(name = "\"opt\"", value = "\"3ds\"")
        ),
	 	@NiagaraProperty(
	  		name 			= "InA2Par",
	  		type 			= "honIrmConfig:IrmParameter",
	  		defaultValue 	= "BIrmParameter.tryMake(\"default=f:nan\")",
			facets=@Facet(name = "\"opt\"", value = "\"4ds\"")
	  	),
		@NiagaraProperty(
	  		name 			= "InB2Par",
	  		type 			= "honIrmConfig:IrmParameter",
	  		defaultValue 	= "BIrmParameter.tryMake(\"default=f:nan\")",
			facets=@Facet(name = "\"opt\"", value = "\"5ds\"")
	  	),
		@NiagaraProperty(
	  		name 			= "InC2Par",
	  		type 			= "honIrmConfig:IrmParameter",
	  		defaultValue 	= "BIrmParameter.tryMake(\"default=f:nan\")",
			facets=@Facet(name = "\"opt\"", value = "\"6ds\"")
	  	),
        @NiagaraProperty(
            name            = "InD2Par",
            type            = "honIrmConfig:IrmParameter",
            defaultValue    = "BIrmParameter.tryMake(\"default=f:nan\")",
            facets=@Facet(name = "\"opt\"", value = "\"7ds\"")
        ),
        @NiagaraProperty(
            name			="outSave",
            type			="baja:OutSaveFields",
            defaultValue	="new BOutSaveFields()"
        )
})
public class BMaxSelectMulti extends BNanoFunctionBlock {

	// The generated default uses the module path of the icon directly, while the annotation builds
	// the same file name from BFbFactory.ICONS.
	public BIcon getIcon() { return (BIcon)get(icon); }
	public void setIcon(BIcon v) { set(icon, v, null); }
	public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

	public int getFbType(){ return getInt(fbType); }
	public void setFbType(int v) { setInt(fbType, v, null); }
	// Stored as a literal; the annotation gives its form as the family id shifted left 16 bits
	// OR'ed with 32, so the low 16 bits hold 32 and the upper bits hold the family.
	public static final Property fbType = newProperty(5, BInteger.make(13107232).getInt(), null);
	
	public int getFperm() { return getInt(fperm); }
	public void setFperm(int v) { setInt(fperm, v, null); }
	// Starts at 1 and shares the low flag value 5 with fbType; both are listed under the
	// annotation's uneditable group.
	public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

	// Out1 and Out2 share one flag value and start at 0 with null status, so a linked reader can
	// tell that no result has been written yet.
	public BStatusNumeric getOut1() { return (BStatusNumeric)get(Out1); }
	public void setOut1(BStatusNumeric v) { set(Out1, v, null); }
	// The display name of this property later names Out1's out-save entry, so renaming it changes
	// which entry is looked up.
	public static final Property Out1 = newProperty(268435723,  new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getOut2() { return (BStatusNumeric)get(Out2); }
	public void setOut2(BStatusNumeric v) { set(Out2, v, null); }
	public static final Property Out2 = newProperty(268435723,  new BStatusNumeric(0, BStatus.nullStatus), null);

	// All eight inputs share one flag value and default to 0 with null status; the digit suffix
	// picks the bank, 1 or 2, and the letter picks the position within it.
	public BStatusNumeric getInA1() { return (BStatusNumeric)get(InA1); }
	public void setInA1(BStatusNumeric v) { set(InA1, v, null); }
	public static final Property InA1 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getInB1() { return (BStatusNumeric)get(InB1); }
	public void setInB1(BStatusNumeric v) { set(InB1, v, null); }
	public static final Property InB1 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getInC1() { return (BStatusNumeric)get(InC1); }
	public void setInC1(BStatusNumeric v) { set(InC1, v, null); }
	public static final Property InC1 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getInD1() { return (BStatusNumeric)get(InD1); }
	public void setInD1(BStatusNumeric v) { set(InD1, v, null); }
	public static final Property InD1 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getInA2() { return (BStatusNumeric)get(InA2); }
	public void setInA2(BStatusNumeric v) { set(InA2, v, null); }
	public static final Property InA2 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getInB2() { return (BStatusNumeric)get(InB2); }
	public void setInB2(BStatusNumeric v) { set(InB2, v, null); }
	public static final Property InB2 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getInC2() { return (BStatusNumeric)get(InC2); }
	public void setInC2(BStatusNumeric v) { set(InC2, v, null); }
	public static final Property InC2 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	public BStatusNumeric getInD2() { return (BStatusNumeric)get(InD2); }
	public void setInD2(BStatusNumeric v) { set(InD2, v, null); }
	public static final Property InD2 = newProperty(268435458, new BStatusNumeric(0, BStatus.nullStatus), null);

	// Each parameter starts from the same "default=f:nan" text parsed by BIrmParameter.tryMake,
	// and its "opt" facet index follows the input order A1, B1, C1, D1, A2, B2, C2, D2; for
	// example InA2Par is 4ds and InD2Par is 7ds.
	public BIrmParameter getInA1Par() { return (BIrmParameter) get(InA1Par); }
	public void setInA1Par(BIrmParameter v) { set(InA1Par, v, null); }
	public static final Property InA1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "0ds"));

    public BIrmParameter getInB1Par() { return (BIrmParameter) get(InB1Par); }
	public void setInB1Par(BIrmParameter v) { set(InB1Par, v, null); }
	public static final Property InB1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "1ds"));

	public BIrmParameter getInC1Par() { return (BIrmParameter) get(InC1Par); }
	public void setInC1Par(BIrmParameter v) { set(InC1Par, v, null); }
	public static final Property InC1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "2ds"));

    public BIrmParameter getInD1Par() { return (BIrmParameter) get(InD1Par); }
	public void setInD1Par(BIrmParameter v) { set(InD1Par, v, null); }
	public static final Property InD1Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "3ds"));

	public BIrmParameter getInA2Par() { return (BIrmParameter) get(InA2Par); }
	public void setInA2Par(BIrmParameter v) { set(InA2Par, v, null); }
	public static final Property InA2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "4ds"));

    public BIrmParameter getInB2Par() { return (BIrmParameter) get(InB2Par); }
	public void setInB2Par(BIrmParameter v) { set(InB2Par, v, null); }
	public static final Property InB2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "5ds"));

	public BIrmParameter getInC2Par() { return (BIrmParameter) get(InC2Par); }
	public void setInC2Par(BIrmParameter v) { set(InC2Par, v, null); }
	public static final Property InC2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "6ds"));

    public BIrmParameter getInD2Par() { return (BIrmParameter) get(InD2Par); }
	public void setInD2Par(BIrmParameter v) { set(InD2Par, v, null); }
	public static final Property InD2Par = newProperty(0, BIrmParameter.tryMake("default=f:nan"), BFacets.make("opt", "7ds"));

	// Holds the per-output save settings that checkAndCreateOutSaveFields fills in when the
	// component starts.
	public BOutSaveFields getOutSave() { return (BOutSaveFields) get(outSave); }
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
	// Flag value 0, unlike the outputs and inputs, and its default is a new, empty BOutSaveFields.
	public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

	// Calls go through invoke, so the framework dispatches the action instead of the caller
	// running any handler directly.
	public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
	public static final Action setParametersToDefault = newAction(0, null);

	public void resetOverrides() { invoke(resetOverrides, null, null); }
	public static final Action resetOverrides = newAction(0, null);

    @Override
    public Type getType() { return TYPE; }
    // Declared after every Property and Action field, so Java's textual static-initialisation
    // order has already set those fields when Sys.loadType runs.
    public static final Type TYPE = Sys.loadType(BMaxSelectMulti.class);

	@Override
	public void started() throws Exception
	{
		// Base startup runs first, so whatever the parent block sets up is in place before the
		// out-save slots are touched.
		super.started();
		// Runs on every start, so definitions are applied again each time the component is
		// restarted, not just once.
		checkAndCreateOutSaveFields();
	}

	// Builds one out-save definition per output and hands both to the out-save container; nothing
	// happens if that slot does not hold a BOutSaveFields.
	private void checkAndCreateOutSaveFields()
	{
		// Names come from each output's default display name with a null context, escaped with
		// SlotPath.escape so characters that are not legal in a slot name are encoded before use
		// as one.
		String out1SlotName = SlotPath.escape(Out1.getDefaultDisplayName(null));
		String out2SlotName = SlotPath.escape(Out2.getDefaultDisplayName(null));
		// Every definition gets the same false default; changing it here changes the starting
		// value for both outputs together.
		boolean defaultValue = false;
		// The array order is Out1 then Out2; adding an output means adding its definition here as
		// well.
		OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]{
				new OutSaveFieldDefinition(out1SlotName, defaultValue),
				new OutSaveFieldDefinition(out2SlotName, defaultValue)
		};
        // Passed as true, asking createOutSaveFields to create the slots for these definitions.
        boolean createSlot = true;

		// Read as a plain BValue so the instanceof check below can guard the cast; a null or any
		// other type fails the check and skips the call.
		BValue outSaveValue = get(outSave);
		if(outSaveValue instanceof BOutSaveFields)
		{
			BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
			// Both definitions are passed in one call, so the container gets the full set of
			// outputs at once.
			outSaveField.createOutSaveFields(createSlot, outSaveFields);
		}
	}
}
