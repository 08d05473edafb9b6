/*
 * Defines a Niagara function-block component for a stager. Its slots are a numeric Stage limited
 * to 0–255, numeric inputs In and MaxStg, four timing inputs, and two boolean inputs.
 * Configuration parameters record each input's range, units and default, and a further parameter
 * selects between Out and OutSave. The static Property and Action fields register these slots with
 * the type system through TYPE, and the getters and setters read and write them by slot. On start,
 * base start-up runs first, and then an OutSave entry named after the Stage slot is created inside
 * the outSave container.
 */
package com.honeywell.irm.vav;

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
 * These annotations are the declarative slot list. The generated section further down repeats each
 * one as a Property or Action field, so a change to a name, default, flag or facet here needs the
 * same change in the matching field there.
 */
@NiagaraType
@NiagaraProperties({
	// The annotation builds the icon path from the ICONS constant, while the generated field below
	// spells the module path out literally. Both point at the same icon_switch.png file, so a new
	// icon has to be set in both places.
	@NiagaraProperty(
		name = "icon", 
		type = "baja:Icon", 
		defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")", 
		flags = 7 
	),
	@NiagaraProperty(
		name = "fbType", 
		type = "baja:Integer", 
		defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 98)", 
		flags = 5 
	),
	@NiagaraProperty(
		name = "fperm", 
		type = "baja:Integer", 
		defaultValue = "BInteger.make(1)", 
		flags = 5 
	),
	@NiagaraProperty(
		name = "Stage", 
		type = "baja:StatusNumeric", 
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = {
			@Facet(
				name = "BFacets.MIN", 
				value = "0"
			),
			@Facet(
				name = "BFacets.MAX", 
				value = "255"
			)
		}, 
		flags = 268435723 
	),
	@NiagaraProperty(
		name = "In", 
		type = "baja:StatusNumeric", 
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = {
			@Facet(
				name = "BFacets.MIN", 
				value = "-100"
			),
			@Facet(
				name = "BFacets.MAX", 
				value = "100"
			)
		}, 
		flags = 268435466 
	),
	@NiagaraProperty(
		name = "MaxStg", 
		type = "baja:StatusNumeric", 
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = {
			@Facet(
				name = "BFacets.MIN", 
				value = "1"
			),
			@Facet(
				name = "BFacets.MAX", 
				value = "255"
			)
		}, 
		flags = 268435466 
	),
	@NiagaraProperty(
		name = "MinOn", 
		type = "baja:StatusNumeric", 
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = {
			@Facet(
				name = "BFacets.MIN", 
				value = "0"
			),
			@Facet(
				name = "BFacets.MAX", 
				value = "64799"
			)
		}, 
		flags = 268435466 
	),
	@NiagaraProperty(
		name = "MinOff", 
		type = "baja:StatusNumeric", 
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = {
			@Facet(
				name = "BFacets.MIN", 
				value = "0"
			),
			@Facet(
				name = "BFacets.MAX", 
				value = "64799"
			)
		}, 
		flags = 268435466 
	),
	@NiagaraProperty(
		name = "InterStageOn", 
		type = "baja:StatusNumeric", 
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = {
			@Facet(
				name = "BFacets.MIN", 
				value = "0"
			),
			@Facet(
				name = "BFacets.MAX", 
				value = "64799"
			)
		}, 
		flags = 268435466 
	),
	@NiagaraProperty(
		name = "InterStageOff", 
		type = "baja:StatusNumeric", 
		defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = {
			@Facet(
				name = "BFacets.MIN", 
				value = "0"
			),
			@Facet(
				name = "BFacets.MAX", 
				value = "64799"
			)
		}, 
		flags = 268435466 
	),
	@NiagaraProperty(
		name = "OverrideOff", 
		type = "baja:StatusBoolean", 
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", 
		flags = 268435466
	),
	@NiagaraProperty(
		name = "Disable", 
		type = "baja:StatusBoolean", 
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", 
		flags = 268435466
	),
	@NiagaraProperty(
		name = "InPar", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"min=i:-100|max=i:100|default=i:0\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"0ds\""
			)
		} 		
	),
	@NiagaraProperty(
		name = "MaxStgPar", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"min=i:1|max=i:255|default=i:1\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"1ds\""
			)
		} 		
	),
	@NiagaraProperty(
		name = "MinOnPar", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"2ds\""
			)
		} 		
	),
	@NiagaraProperty(
		name = "MinOffPar", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"3ds\""
			)
		} 		
	),
	@NiagaraProperty(
		name = "InterStageOnPar", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"4ds\""
			)
		} 		
	),
	@NiagaraProperty(
		name = "InterStageOffPar", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"5ds\""
			)
		} 		
	),
	@NiagaraProperty(
		name = "StagePar", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"6ds\""
			)
		}, 
		flags = 4 
	),
	@NiagaraProperty(
		name = "Hysteresis", 
		type = "honIrmConfig:IrmParameter", 
		defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:100.0|default=f:0.0\")", 
		facets = {
			@Facet(
				name = "\"opt\"", 
				value = "\"7ds\""
			)
		} 		
	),
	@NiagaraProperty(
		name = "outSave", 
		type = "baja:OutSaveFields", 
		defaultValue = "new BOutSaveFields()" 
	)  
})
@NiagaraActions({
	// Both actions are declared without an argument type, so callers invoke them with nothing to
	// pass.
	@NiagaraAction(
		name = "setParametersToDefault"
	),
	@NiagaraAction(
		name = "resetOverrides"
	)
})
public class BStager
	extends BNanoFunctionBlock
{
    //baja
    @Override
    public Type getType()
    {
        return TYPE;
    }

    // Sys.loadType registers this class with the Niagara type system. getType returns this one
    // shared instance, so every BStager reports the same Type.
    public static final Type TYPE = Sys.loadType(BStager.class);

    //-- Generated Code --
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);

    public BIcon getIcon()
    {
        return (BIcon) get(icon);
    }

    public void setIcon(BIcon v)
    {
        set(icon, v, null);
    }

    // The literal matches the annotation's shift-and-or formula in form: 13107298 = 200 × 65536 +
    // 98, that is 200 << 16 | 98. The upper bits carry the family part and the low 16 bits carry
    // 98.
    public static final Property fbType = newProperty(5, BInteger.make(13107298).getInt(), null);

    public int getFbType()
    {
        return getInt(fbType);
    }

    public void setFbType(int v)
    {
        setInt(fbType, v, null);
    }

    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    public int getFperm()
    {
        return getInt(fperm);
    }

    public void setFperm(int v)
    {
        setInt(fperm, v, null);
    }

    // Stage starts at 0.0 with null status, so it reads as null until something writes it. Its
    // 0–255 facets share the upper bound of MaxStg.
    public static final Property Stage = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));

    public BStatusNumeric getStage()
    {
        return (BStatusNumeric) get(Stage);
    }

    public void setStage(BStatusNumeric v)
    {
        set(Stage, v, null);
    }

    // The -100 to 100 facets are the same limits that InPar's min and max entries carry, so the
    // input and its parameter describe one range.
    public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", -100), BFacets.make("max", 100)));

    public BStatusNumeric getIn()
    {
        return (BStatusNumeric) get(In);
    }

    public void setIn(BStatusNumeric v)
    {
        set(In, v, null);
    }

    // The facets require at least one stage (min 1) and cap the count at 255. The same bounds
    // appear in MaxStgPar.
    public static final Property MaxStg = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 1), BFacets.make("max", 255)));

    public BStatusNumeric getMaxStg()
    {
        return (BStatusNumeric) get(MaxStg);
    }

    public void setMaxStg(BStatusNumeric v)
    {
        set(MaxStg, v, null);
    }

    // MinOn, MinOff, InterStageOn and InterStageOff share the range 0 to 64799. Their parameters
    // give the unit as seconds, so the top value is one second short of 18 hours (18 × 3600 =
    // 64800).
    public static final Property MinOn = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));

    public BStatusNumeric getMinOn()
    {
        return (BStatusNumeric) get(MinOn);
    }

    public void setMinOn(BStatusNumeric v)
    {
        set(MinOn, v, null);
    }

    public static final Property MinOff = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));

    public BStatusNumeric getMinOff()
    {
        return (BStatusNumeric) get(MinOff);
    }

    public void setMinOff(BStatusNumeric v)
    {
        set(MinOff, v, null);
    }

    public static final Property InterStageOn = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));

    public BStatusNumeric getInterStageOn()
    {
        return (BStatusNumeric) get(InterStageOn);
    }

    public void setInterStageOn(BStatusNumeric v)
    {
        set(InterStageOn, v, null);
    }

    public static final Property InterStageOff = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));

    public BStatusNumeric getInterStageOff()
    {
        return (BStatusNumeric) get(InterStageOff);
    }

    public void setInterStageOff(BStatusNumeric v)
    {
        set(InterStageOff, v, null);
    }

    // OverrideOff and Disable both default to false with null status. Until they are linked or
    // set, they read as null rather than as a valid false.
    public static final Property OverrideOff = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getOverrideOff()
    {
        return (BStatusBoolean) get(OverrideOff);
    }

    public void setOverrideOff(BStatusBoolean v)
    {
        set(OverrideOff, v, null);
    }

    public static final Property Disable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getDisable()
    {
        return (BStatusBoolean) get(Disable);
    }

    public void setDisable(BStatusBoolean v)
    {
        set(Disable, v, null);
    }

    // Each parameter string is a pipe-separated list of key=value entries such as min, max and
    // default. Values carry a type prefix: i: on the integer limits here and f: on the decimal
    // Hysteresis limits. Each distinct opt facet value numbers the parameters 0 through 7 in
    // declaration order.
    public static final Property InPar = newProperty(0, BIrmParameter.tryMake("min=i:-100|max=i:100|default=i:0"), BFacets.make("opt", "0ds"));

    public BIrmParameter getInPar()
    {
        return (BIrmParameter) get(InPar);
    }

    public void setInPar(BIrmParameter v)
    {
        set(InPar, v, null);
    }

    // The default of 1 equals the minimum, so an unconfigured block asks for a single stage.
    public static final Property MaxStgPar = newProperty(0, BIrmParameter.tryMake("min=i:1|max=i:255|default=i:1"), BFacets.make("opt", "1ds"));

    public BIrmParameter getMaxStgPar()
    {
        return (BIrmParameter) get(MaxStgPar);
    }

    public void setMaxStgPar(BIrmParameter v)
    {
        set(MaxStgPar, v, null);
    }

    // This parameter, unlike InPar and MaxStgPar, adds a units entry naming seconds. The same
    // string is reused for the three other timing parameters.
    public static final Property MinOnPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "2ds"));

    public BIrmParameter getMinOnPar()
    {
        return (BIrmParameter) get(MinOnPar);
    }

    public void setMinOnPar(BIrmParameter v)
    {
        set(MinOnPar, v, null);
    }

    public static final Property MinOffPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "3ds"));

    public BIrmParameter getMinOffPar()
    {
        return (BIrmParameter) get(MinOffPar);
    }

    public void setMinOffPar(BIrmParameter v)
    {
        set(MinOffPar, v, null);
    }

    public static final Property InterStageOnPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "4ds"));

    public BIrmParameter getInterStageOnPar()
    {
        return (BIrmParameter) get(InterStageOnPar);
    }

    public void setInterStageOnPar(BIrmParameter v)
    {
        set(InterStageOnPar, v, null);
    }

    public static final Property InterStageOffPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "5ds"));

    public BIrmParameter getInterStageOffPar()
    {
        return (BIrmParameter) get(InterStageOffPar);
    }

    public void setInterStageOffPar(BIrmParameter v)
    {
        set(InterStageOffPar, v, null);
    }

    // This is an enum parameter rather than a numeric one: its range lists Out=0 and OutSave=1,
    // and default=e:0 selects Out. It is the only parameter given a non-zero flag value.
    public static final Property StagePar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "6ds"));

    public BIrmParameter getStagePar()
    {
        return (BIrmParameter) get(StagePar);
    }

    public void setStagePar(BIrmParameter v)
    {
        set(StagePar, v, null);
    }
    
	// Hysteresis is the only parameter with decimal limits, from 0.0 to 100.0 with a default of
	// 0.0. It has no matching input slot.
	public static final Property Hysteresis = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:100.0|default=f:0.0"), BFacets.make("opt", "7ds"));
	public BIrmParameter getHysteresis() { return (BIrmParameter)get(Hysteresis); }
	public void setHysteresis(BIrmParameter v) { set(Hysteresis, v, null); }	

	// The outSave slot starts as a freshly built BOutSaveFields. The entries inside it are added
	// at start by checkAndCreateOutSaveFields, not by this declaration.
	public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
	public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }	
    
    // Actions are created with flags 0 and a null parameter type, matching the argument-free
    // annotations above.
    public static final Action setParametersToDefault = newAction(0, null);

    public void setParametersToDefault()
    {
        // This wrapper runs no logic itself. invoke hands the call to the framework's action
        // dispatch with a null argument and a null context.
        invoke(setParametersToDefault, null, null);
    }
    
    public static final Action resetOverrides = newAction(0, null);

    public void resetOverrides()
    {
        // Like setParametersToDefault, this only routes through invoke with no argument.
        invoke(resetOverrides, null, null);
    }
    //-------------------
    
    
    /**
     * Called when the component is started.
     * If overridden by subclass, call super.started() first
     *
     * @throws Exception if fails
     */
    @Override
    public void started() throws Exception {
    	super.started();
    	// This runs on every start, not only the first. As a result, createOutSaveFields may be
    	// handed a container that already holds the Stage entry from an earlier start.
    	checkAndCreateOutSaveFields();
    }
    
    private void checkAndCreateOutSaveFields()
    {
			// The field name comes from the Stage property's default display name, fetched with a
			// null context. SlotPath.escape then encodes any characters that are not allowed in a
			// slot name. The OutSave entry is linked to Stage only through this name, so renaming
			// the property changes the entry's name.
			String stageSlotName = SlotPath.escape(Stage.getDefaultDisplayName(null));
			// The Stage entry is declared as a non-timer field.
			final boolean isTimer = false;
			// This single-element array means Stage is the only slot that gets an OutSave field.
			OutSaveFieldDefinition[] outSaveFields = {
					new OutSaveFieldDefinition(stageSlotName, isTimer)
			};
			// The flag is passed as the first argument of createOutSaveFields, asking it to create
			// the field slots.
			final boolean createSlot = true;
			
			// create the OutSave field slots
			BValue outSaveValue = get(outSave);
			// The instanceof test guards the cast. If the outSave slot holds some other value, or
			// get returns null, no field is created and start-up finishes without an exception.
			if ( outSaveValue instanceof BOutSaveFields ) {
				BOutSaveFields outSaveField = 	((BOutSaveFields)outSaveValue);
				outSaveField.createOutSaveFields(createSlot, outSaveFields);
			}			
			
    }
    
}
