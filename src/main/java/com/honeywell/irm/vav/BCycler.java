/*
 * Declares a Niagara component type, a BNanoFunctionBlock, whose code only defines slots and
 * startup wiring and does no control arithmetic of its own. Status-valued slots carry the Stage
 * output and the In, MaxStg, timing, OverrideOff and Disable inputs, while BIrmParameter slots
 * hold configured ranges and defaults built from descriptor strings. When the component starts,
 * started() runs the base-class startup and then registers the Stage slot with the component's own
 * BOutSaveFields child. Both actions forward to the framework through invoke with no argument.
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
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotations describe the same slots that the hand-written Property, Action and TYPE fields
 * below declare, and the class code reads only those fields, so a slot added or changed in one
 * place has to be matched in the other.
 */
@NiagaraType
@NiagaraActions( {
    @NiagaraAction(name="setParametersToDefault"),
    @NiagaraAction(name="resetOverrides") })
@NiagaraProperties( {
	// The annotation builds the icon from BFbFactory.ICONS and fbType from an expression that
	// shifts an identifier into the upper 16 bits and ORs 97 into the lower 16; the fields below
	// use literal values instead.
	@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
	                 flags = Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT),
	@NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 97)",
        	         flags = Flags.READONLY | Flags.HIDDEN),
	@NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)",
        	         flags = Flags.READONLY | Flags.HIDDEN),
	@NiagaraProperty(name = "Stage", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        	         facets = {@Facet(name = "BFacets.MIN", value = "0"),
        	                   @Facet(name = "BFacets.MAX", value = "255")},
        	         flags = 268435723),
	@NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        	         facets = {@Facet(name = "BFacets.MIN", value = "-100"),
        	                   @Facet(name = "BFacets.MAX", value = "100")},
        	         flags = 268435466),
	@NiagaraProperty(name = "MaxStg", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        	         facets = {@Facet(name = "BFacets.MIN", value = "1"),
        	                   @Facet(name = "BFacets.MAX", value = "255")},
        	         flags = 268435466),
	@NiagaraProperty(name = "MinOn", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        	         facets = {@Facet(name = "BFacets.MIN", value = "0"),
        	                   @Facet(name = "BFacets.MAX", value = "64799")},
        	         flags = 268435466),
	@NiagaraProperty(name = "MinOff", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        	         facets = {@Facet(name = "BFacets.MIN", value = "0"),
        	                   @Facet(name = "BFacets.MAX", value = "64799")},
        	         flags = 268435466),
	@NiagaraProperty(name = "InterStageOn", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        	         facets = {@Facet(name = "BFacets.MIN", value = "0"),
        	                   @Facet(name = "BFacets.MAX", value = "64799")},
        	         flags = 268435466),
	@NiagaraProperty(name = "InterStageOff", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        	         facets = {@Facet(name = "BFacets.MIN", value = "0"),
        	                   @Facet(name = "BFacets.MAX", value = "64799")},
        	         flags = 268435466),
	@NiagaraProperty(name = "OverrideOff", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        	         flags = 268435466),
	@NiagaraProperty(name = "Disable", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        	         flags = 268435466),
	@NiagaraProperty(name = "InPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:-100|max=i:100|default=i:0\")",
                    	                 facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
	@NiagaraProperty(name = "MaxStgPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:1|max=i:255|default=i:1\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
	@NiagaraProperty(name = "MinOnPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
	@NiagaraProperty(name = "MinOffPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
	@NiagaraProperty(name = "InterStageOnPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
	@NiagaraProperty(name = "InterStageOffPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
	@NiagaraProperty(name = "StagePar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",
                    	                 facets = @Facet(name = "\"opt\"", value = "\"6ds\""), flags = Flags.HIDDEN),
	@NiagaraProperty(name = "AnticipatorAuthority", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:200.0|default=f:100.0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),
	@NiagaraProperty(name = "CPH", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:60|default=i:3\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
	@NiagaraProperty(name = "Hysteresis", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:100.0|default=f:0.0\")",
        	                 facets = @Facet(name = "\"opt\"", value = "\"9ds\"")),
	@NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})

public class BCycler extends BNanoFunctionBlock
{
//  properties
    
    public static final Property icon = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);
    
    public BIcon getIcon() { return (BIcon)get(icon); }
    public void setIcon(BIcon v) { set(icon, v, null); }
    
	// The literal 13107297 has 97 in its low 16 bits (13107297 = 200 × 65536 + 97), agreeing with
	// the annotation's "| 97"; it is stored and read as a plain int through getInt and setInt.
	public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107297).getInt(), null);
	
	public int getFbType() { return getInt(fbType); }
	public void setFbType(int v) { setInt(fbType, v, null); }
	
	// Fixed at 1, read-only and hidden, so it is not meant to be edited from the property sheet.
	public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);
	
	public int getFperm() { return getInt(fperm); }
	public void setFperm(int v) { setInt(fperm, v, null); }
	
	// The only output slot; its flag mask differs from the 268435466 mask every input uses, and
	// BFacets.make(a, b) combines the separate min and max facets into one set bounding it to
	// 0..255.
	public static final Property Stage = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 255)));
	
	public BStatusNumeric getStage() { return (BStatusNumeric)get(Stage); }
	public void setStage(BStatusNumeric v) { set(Stage, v, null); }
	
	// Input bounded to -100..100, the same range InPar declares.
	public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", -100), BFacets.make("max", 100)));
	
	public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
	public void setIn(BStatusNumeric v) { set(In, v, null); }
	
	// Bounded to 1..255, matching MaxStgPar's range, while Stage's facets allow 0..255.
	public static final Property MaxStg = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 1), BFacets.make("max", 255)));
	
	public BStatusNumeric getMaxStg() { return (BStatusNumeric)get(MaxStg); }
	public void setMaxStg(BStatusNumeric v) { set(MaxStg, v, null); }
	
	// This and the three timing inputs that follow share the 0..64799 bound also used by their Par
	// parameters, whose descriptors add seconds as the unit.
	public static final Property MinOn = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));
	
	public BStatusNumeric getMinOn() { return (BStatusNumeric)get(MinOn); }
	public void setMinOn(BStatusNumeric v) { set(MinOn, v, null); }
	
	public static final Property MinOff = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));
	
	public BStatusNumeric getMinOff() { return (BStatusNumeric)get(MinOff); }
	public void setMinOff(BStatusNumeric v) { set(MinOff, v, null); }
	
	public static final Property InterStageOn = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));
	
	public BStatusNumeric getInterStageOn() { return (BStatusNumeric)get(InterStageOn); }
	public void setInterStageOn(BStatusNumeric v) { set(InterStageOn, v, null); }
	
	public static final Property InterStageOff = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make("min", 0), BFacets.make("max", 64799)));
	
	public BStatusNumeric getInterStageOff() { return (BStatusNumeric)get(InterStageOff); }
	public void setInterStageOff(BStatusNumeric v) { set(InterStageOff, v, null); }
	
	// OverrideOff and Disable are boolean status inputs with no facets, both starting false with
	// null status.
	public static final Property OverrideOff = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
	
	public BStatusBoolean getOverrideOff() { return (BStatusBoolean)get(OverrideOff); }
	public void setOverrideOff(BStatusBoolean v) { set(OverrideOff, v, null); }
	
	public static final Property Disable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
	
	public BStatusBoolean getDisable() { return (BStatusBoolean)get(Disable); }
	public void setDisable(BStatusBoolean v) { set(Disable, v, null); }
	
	// BIrmParameter.tryMake takes a pipe-separated descriptor of min, max and default entries,
	// each value carrying a type tag before the colon; here -100..100 with default 0, and the
	// "opt" facet's leading digit counts up from 0 to 9 across the parameters in declaration
	// order.
	public static final Property InPar = newProperty(0, BIrmParameter.tryMake("min=i:-100|max=i:100|default=i:0"), BFacets.make("opt", "0ds"));
	
	public BIrmParameter getInPar() { return (BIrmParameter)get(InPar); }
	public void setInPar(BIrmParameter v) { set(InPar, v, null); }
	
	// The default of 1 sits at the bottom of the 1..255 range, so a fresh block starts with the
	// smallest allowed value.
	public static final Property MaxStgPar = newProperty(0, BIrmParameter.tryMake("min=i:1|max=i:255|default=i:1"), BFacets.make("opt", "1ds"));
	
	public BIrmParameter getMaxStgPar() { return (BIrmParameter)get(MaxStgPar); }
	public void setMaxStgPar(BIrmParameter v) { set(MaxStgPar, v, null); }
	
	// A units entry precedes the range here, so this and the next three timing parameters are
	// expressed in seconds over 0..64799 with default 0.
	public static final Property MinOnPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "2ds"));
	
	public BIrmParameter getMinOnPar() { return (BIrmParameter)get(MinOnPar); }
	public void setMinOnPar(BIrmParameter v) { set(MinOnPar, v, null); }
	
	public static final Property MinOffPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "3ds"));
	
	public BIrmParameter getMinOffPar() { return (BIrmParameter)get(MinOffPar); }
	public void setMinOffPar(BIrmParameter v) { set(MinOffPar, v, null); }
	
	public static final Property InterStageOnPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "4ds"));
	
	public BIrmParameter getInterStageOnPar() { return (BIrmParameter)get(InterStageOnPar); }
	public void setInterStageOnPar(BIrmParameter v) { set(InterStageOnPar, v, null); }
	
	public static final Property InterStageOffPar = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:64799|default=i:0"), BFacets.make("opt", "5ds"));
	
	public BIrmParameter getInterStageOffPar() { return (BIrmParameter)get(InterStageOffPar); }
	public void setInterStageOffPar(BIrmParameter v) { set(InterStageOffPar, v, null); }
	
	// Hidden enum parameter with two choices, Out=0 and OutSave=1; "default=e:0" selects Out.
	public static final Property StagePar = newProperty(Flags.HIDDEN, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "6ds"));
	
	public BIrmParameter getStagePar() { return (BIrmParameter)get(StagePar); }
	public void setStagePar(BIrmParameter v) { set(StagePar, v, null); }
	
	// Float-tagged range 0.0..200.0 with default 100.0, the midpoint.
	public static final Property AnticipatorAuthority = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:200.0|default=f:100.0"), BFacets.make("opt", "7ds"));
	
	public BIrmParameter getAnticipatorAuthority() { return (BIrmParameter)get(AnticipatorAuthority); }
	public void setAnticipatorAuthority(BIrmParameter v) { set(AnticipatorAuthority, v, null); }
	
	// Integer-tagged range 0..60 with default 3.
	public static final Property CPH = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:60|default=i:3"), BFacets.make("opt", "8ds"));
	
	public BIrmParameter getCPH() { return (BIrmParameter)get(CPH); }
	public void setCPH(BIrmParameter v) { set(CPH, v, null); }
	
	// Float-tagged range 0.0..100.0 with default 0.0, the bottom of its range.
	public static final Property Hysteresis = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:100.0|default=f:0.0"), BFacets.make("opt", "9ds"));
	
	public BIrmParameter getHysteresis() { return (BIrmParameter)get(Hysteresis); }
	public void setHysteresis(BIrmParameter v) { set(Hysteresis, v, null); }
	
	// Child container that checkAndCreateOutSaveFields fetches through this property when the
	// component starts.
	public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
	
	public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
	public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
	
  //  actions
	
	public static final Action setParametersToDefault = newAction(0, null);
	
	// newAction(0, null) gives the action no flags and no default argument, so this wrapper passes
	// null for both the argument and the context.
	public void setParametersToDefault() {
		invoke(setParametersToDefault, null, null);
	}
	
	public static final Action resetOverrides = newAction(0, null);
	
	public void resetOverrides() {
		invoke(resetOverrides, null, null);
	}

///////////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }

  // Sys.loadType resolves the type for this class once, and getType returns that shared instance
  // for every BCycler.
  public static final Type TYPE = Sys.loadType(BCycler.class);

  @Override
  public void started() throws Exception
  {
    // Base-class startup runs first, so the out-save registration below happens on a component the
    // parent has already started.
    super.started();

    checkAndCreateOutSaveFields();
  }

  // Registers the Stage output with the out-save fields container.
  private void checkAndCreateOutSaveFields()
  {
    // The display name is taken with a null context, and SlotPath.escape turns it into a legal
    // slot name; "Stage" contains no characters that need escaping, so it passes through
    // unchanged.
    String stageSlotName = SlotPath.escape(Stage.getDefaultDisplayName(null));
    // The same false value is handed to the single field definition built below.
    boolean defaultValue = false;

    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] {
        new OutSaveFieldDefinition(stageSlotName, defaultValue)
    };

    // Passed as the first argument to createOutSaveFields alongside the one-entry array, so only
    // Stage is registered.
    boolean createSlot = true;

    BValue outSaveValue = this.get(outSave);
    // If the outSave slot holds anything other than a BOutSaveFields, including null, the
    // instanceof test fails and startup finishes without registering anything or throwing.
    if (outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
    
}
