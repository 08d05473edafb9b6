/*
 * Declares a Niagara function block component whose slots hold status-numeric inputs and outputs
 * for air flow, a damper position and duct area, plus configuration parameters that each carry
 * their own limits and default. Every slot is a static Property with a getter and setter that read
 * and write through the component's slot store, so links, persistence and change events all go
 * through the framework. When the component starts, it first runs the base start-up and then asks
 * its outSave child to create save fields named after the EffFlowSp and DamperPos outputs. Two
 * actions are declared and reach their handlers through the framework's invoke path.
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
 * The annotation list mirrors the Property fields in the class body slot for slot, with the same
 * names and flags. A slot added or changed in one place appears in the other.
 */
@NiagaraType
@NiagaraProperties (
{
    @NiagaraProperty (
        name="icon",
        type="baja:Icon",
        defaultValue="BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
        flags=7
    ),
    @NiagaraProperty (
        name="fbType",
        type="baja:Integer",
        defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | 96)",
        flags=5
    ),
    @NiagaraProperty (
        name="fperm",
        type="baja:Integer",
        defaultValue="BInteger.make(1)",
        flags=5
    ),
    @NiagaraProperty ( name="EffFlowSp"           , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435723    , facets = @Facet ( value = "0"                , name = "BFacets.MIN" )),
    @NiagaraProperty ( name="DamperPos"             , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435723    , facets = { @Facet ( value = "0"              , name = "BFacets.MIN" ), @Facet ( value = "100"                  , name = "BFacets.MAX" )}),
    @NiagaraProperty ( name="CmdFlowPercent"                 , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435466    , facets = { @Facet ( value = "0"              , name = "BFacets.MIN" ), @Facet ( value = "100"                  , name = "BFacets.MAX" )}),
    @NiagaraProperty ( name="SensedFlow"             , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435466),
    @NiagaraProperty ( name="MinFlowSp"             , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435466),
    @NiagaraProperty ( name="MaxFlowSp"             , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435466),
    @NiagaraProperty ( name="ManualFlowOverride"             , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435466),
    @NiagaraProperty ( name="ManualFlowValue"             , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435466    , facets = @Facet ( value = "0"                , name = "BFacets.MIN" )),
    @NiagaraProperty ( name="DuctArea"             , type="baja:StatusNumeric"      , defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)", flags=268435466    , facets = @Facet ( value = "0"                , name = "BFacets.MIN" )),

    @NiagaraProperty ( name = "CmdFlowPercentPar"            , type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"min=f:0.0|max=f:100.0|default=f:0.0\")"                                  , flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
    @NiagaraProperty ( name = "SensedFlowPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")"                                  , flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
    @NiagaraProperty ( name = "MinFlowSpPar" , type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")"                                  , flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
    @NiagaraProperty ( name = "MaxFlowSpPar" , type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")"                                  , flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
    @NiagaraProperty ( name = "ManualFlowOverridePar" , type = "honIrmConfig:IrmParameter", defaultValue =  "BIrmParameter.tryMake(\"default=f:0.0\")"                                  , flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
    @NiagaraProperty ( name = "ManualFlowValuePar" , type = "honIrmConfig:IrmParameter", defaultValue =  "BIrmParameter.tryMake(\"min=f:0.0|default=f:0.0\")"                                  , flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
    @NiagaraProperty ( name = "DuctAreaPar" , type = "honIrmConfig:IrmParameter", defaultValue =  "BIrmParameter.tryMake(\"min=f:0.0|default=f:0.1\")"                                  , flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
    @NiagaraProperty ( name = "EffFlowSpPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")", flags = 4, facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),
    @NiagaraProperty ( name = "DamperPosPar", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")", flags = 4, facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
    @NiagaraProperty ( name = "Units", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{CfmFt=0,LpsMtr=1,CmhMtr=2}|default=e:0\")", flags = 0, facets = @Facet(name = "\"opt\"", value = "\"9ds\"")),
    @NiagaraProperty ( name = "MotorSpeed"            , type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:1.0|max=f:255.0|default=f:90.0\")", flags = 0 , facets = @Facet(name = "\"opt\"", value = "\"10ds\"")),

    @NiagaraProperty ( name = "outSave"                      , type = "baja:OutSaveFields"    , defaultValue = "new BOutSaveFields()" )
} )
@NiagaraActions (
{
    // Both actions take no argument. The public methods of the same names call invoke, so the
    // framework, not a direct call, routes each action to its handler.
    @NiagaraAction ( name = "setParametersToDefault" ),
    @NiagaraAction ( name = "resetOverrides" )
} )
public class BFlowControl extends BNanoFunctionBlock
{
    // Flags 7 match the annotation. The icon comes from an image resource in the honIrmControl
    // module.
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);
    public BIcon getIcon() { return (BIcon)get(icon); }
    public void setIcon(BIcon v) { set(icon,v,null); }

    // The annotation builds this value as FAMILY_ID shifted left 16 bits OR'd with 96, so the low
    // 16 bits hold 96. Only the precomputed int is stored here, because the BInteger is unwrapped
    // with getInt().
    public static final Property fbType = newProperty(5, BInteger.make(13107296).getInt(), null);
    public int getFbType() { return getInt(fbType); }
    public void setFbType(int v) { setInt(fbType,v,null); }

    // Defaults to 1 with flags 5, the same flags as fbType.
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
    public int getFperm() { return getInt(fperm); }
    public void setFperm(int v) { setInt(fperm,v,null); }

    // Output slot. The default 0.0 carries BStatus.nullStatus, so the slot reads as having no
    // valid value until the block writes one. The MIN facet of 0 tells editors and displays that
    // negative values are out of range.
    public static final Property EffFlowSp              = newProperty(268435723    , new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make( BFacets.MIN, 0 ));
    public BStatusNumeric getEffFlowSp()          { return (BStatusNumeric)get(EffFlowSp); }
    public void setEffFlowSp(BStatusNumeric v) { set(EffFlowSp,v,null); }

    // Output slot with the same flags as EffFlowSp, bounded by MIN 0 and MAX 100 facets, for
    // example a value of 45.0 shows within that 0 to 100 span.
    public static final Property DamperPos              = newProperty(268435723    , new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make( BFacets.make( BFacets.MIN, 0 ), BFacets.make( BFacets.MAX, 100 )));
    public BStatusNumeric getDamperPos()          { return (BStatusNumeric)get(DamperPos); }
    public void setDamperPos(BStatusNumeric v) { set(DamperPos,v,null); }

    // Input slot. Its 0 to 100 facets match the min and max in CmdFlowPercentPar, so the linked
    // value and the configured fallback share one range.
    public static final Property CmdFlowPercent = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make( BFacets.make( BFacets.MIN, 0 ), BFacets.make( BFacets.MAX, 100 )));
	public BStatusNumeric getCmdFlowPercent()            { return (BStatusNumeric)get(CmdFlowPercent); }
	public void setCmdFlowPercent(BStatusNumeric v)      { set(CmdFlowPercent, v, null); }
	
	// Input slot with no facets, so editors show no bounds for it.
	public static final Property SensedFlow = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	public BStatusNumeric getSensedFlow()            { return (BStatusNumeric)get(SensedFlow); }
	public void setSensedFlow(BStatusNumeric v)      { set(SensedFlow, v, null); }
	
	// The minimum and maximum flow setpoints both default to 0.0 with null status and carry no
	// facets.
	public static final Property MinFlowSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	public BStatusNumeric getMinFlowSp()            { return (BStatusNumeric)get(MinFlowSp); }
	public void setMinFlowSp(BStatusNumeric v)      { set(MinFlowSp, v, null); }
	
	public static final Property MaxFlowSp = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	public BStatusNumeric getMaxFlowSp()            { return (BStatusNumeric)get(MaxFlowSp); }
	public void setMaxFlowSp(BStatusNumeric v)      { set(MaxFlowSp, v, null); }
	
	public static final Property ManualFlowOverride = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
	public BStatusNumeric getManualFlowOverride()            { return (BStatusNumeric)get(ManualFlowOverride); }
	public void setManualFlowOverride(BStatusNumeric v)      { set(ManualFlowOverride, v, null); }
	
	// The MIN facet of 0 matches the min=f:0.0 entry of ManualFlowValuePar.
	public static final Property ManualFlowValue = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make( BFacets.MIN, 0 ));
	public BStatusNumeric getManualFlowValue()            { return (BStatusNumeric)get(ManualFlowValue); }
	public void setManualFlowValue(BStatusNumeric v)      { set(ManualFlowValue, v, null); }
	
	// Defaults to 0.0 with null status, while DuctAreaPar defaults to 0.1. The status slot and its
	// parameter therefore start with different values.
	public static final Property DuctArea = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make( BFacets.MIN, 0 ));
	public BStatusNumeric getDuctArea()            { return (BStatusNumeric)get(DuctArea); }
	public void setDuctArea(BStatusNumeric v)      { set(DuctArea, v, null); }

	// Each parameter is built from a pipe-separated spec, where f: marks a float and e: an enum
	// ordinal. Here min 0.0, max 100.0 and default 0.0 give the same range as the CmdFlowPercent
	// facets. The opt facet values run from "0ds" to "10ds" across the eleven parameters in
	// declaration order.
	public static final Property CmdFlowPercentPar = newProperty(0, BIrmParameter.tryMake("min=f:0.0|max=f:100.0|default=f:0.0"), BFacets.make("opt", "0ds"));
	public BIrmParameter getCmdFlowPercentPar()            { return (BIrmParameter)get(CmdFlowPercentPar); }
	public void setCmdFlowPercentPar(BIrmParameter v)      { set(CmdFlowPercentPar, v, null); }

	// This spec holds only a default of 0.0, with no min or max.
	public static final Property SensedFlowPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "1ds"));
	public BIrmParameter getSensedFlowPar()            { return (BIrmParameter)get(SensedFlowPar); }
	public void setSensedFlowPar(BIrmParameter v)      { set(SensedFlowPar, v, null); }
	
	public static final Property MinFlowSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "2ds"));
	public BIrmParameter getMinFlowSpPar()            { return (BIrmParameter)get(MinFlowSpPar); }
	public void setMinFlowSpPar(BIrmParameter v)      { set(MinFlowSpPar, v, null); }
	
	public static final Property MaxFlowSpPar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "3ds"));
	public BIrmParameter getMaxFlowSpPar()            { return (BIrmParameter)get(MaxFlowSpPar); }
	public void setMaxFlowSpPar(BIrmParameter v)      { set(MaxFlowSpPar, v, null); }
	
	public static final Property ManualFlowOverridePar = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "4ds"));
	public BIrmParameter getManualFlowOverridePar()            { return (BIrmParameter)get(ManualFlowOverridePar); }
	public void setManualFlowOverridePar(BIrmParameter v)      { set(ManualFlowOverridePar, v, null); }
	
	// A min of 0.0 keeps the manual flow value from being configured below zero.
	public static final Property ManualFlowValuePar = newProperty(0, BIrmParameter.tryMake("min=f:0.0|default=f:0.0"), BFacets.make("opt", "5ds"));
	public BIrmParameter getManualFlowValuePar()            { return (BIrmParameter)get(ManualFlowValuePar); }
	public void setManualFlowValuePar(BIrmParameter v)      { set(ManualFlowValuePar, v, null); }
	
	// Min 0.0 with a default of 0.1, so a freshly created block starts with a non-zero duct area.
	public static final Property DuctAreaPar = newProperty(0, BIrmParameter.tryMake("min=f:0.0|default=f:0.1"), BFacets.make("opt", "6ds"));
	public BIrmParameter getDuctAreaPar()            { return (BIrmParameter)get(DuctAreaPar); }
	public void setDuctAreaPar(BIrmParameter v)      { set(DuctAreaPar, v, null); }

	// Enum parameter with choices Out (0) and OutSave (1), defaulting to Out. Its flags of 4
	// differ from the 0 used by the numeric parameters above, and DamperPosPar uses the same spec
	// and flags.
	public static final Property EffFlowSpPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "7ds"));
	public BIrmParameter getEffFlowSpPar()            { return (BIrmParameter)get(EffFlowSpPar); }
	public void setEffFlowSpPar(BIrmParameter v)      { set(EffFlowSpPar, v, null); }
	
	public static final Property DamperPosPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "8ds"));
	public BIrmParameter getDamperPosPar()            { return (BIrmParameter)get(DamperPosPar); }
	public void setDamperPosPar(BIrmParameter v)      { set(DamperPosPar, v, null); }
	
	// Enum parameter with three unit choices numbered 0 to 2. The default e:0 selects CfmFt.
	public static final Property Units = newProperty(0, BIrmParameter.tryMake("range=E:{CfmFt=0,LpsMtr=1,CmhMtr=2}|default=e:0"), BFacets.make("opt", "9ds"));
	public BIrmParameter getUnits()            { return (BIrmParameter)get(Units); }
	public void setUnits(BIrmParameter v)      { set(Units, v, null); }
	
	// The spec gives units of seconds, a range of 1.0 to 255.0 and a default of 90.0. A value
	// below 1 or above 255 lies outside the configured range.
	public static final Property MotorSpeed = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:1.0|max=f:255.0|default=f:90.0"), BFacets.make("opt", "10ds"));
	public BIrmParameter getMotorSpeed()            { return (BIrmParameter)get(MotorSpeed); }
	public void setMotorSpeed(BIrmParameter v)      { set(MotorSpeed, v, null); }
	
    // Child component that holds the output save fields. checkAndCreateOutSaveFields fills it at
    // start-up only when this slot actually holds a BOutSaveFields.
    public static final Property outSave   = newProperty(0, new BOutSaveFields(), null);
    public BOutSaveFields getOutSave()                  { return (BOutSaveFields)get(outSave); }
    public void setOutSave(BOutSaveFields v)            { set(outSave, v, null); }

    // Each Action field is paired with a public method that calls invoke with a null argument and
    // null context.
    public static final Action setParametersToDefault = newAction(0, null);
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
    public static final Action resetOverrides = newAction(0, null);
    public void resetOverrides() { invoke(resetOverrides, null, null); }

    @Override
    public Type getType() { return TYPE; }
    // Sys.loadType registers the class with the type system when the class loads. getType returns
    // this shared instance for every BFlowControl.
    public static final Type TYPE = Sys.loadType(BFlowControl.class);

    @Override
    public void started() throws Exception
    {
      // The base start-up runs before the save fields are created, so the inherited start-up work
      // is done by the time outSave is touched.
      super.started();
      // Runs on every start, not only when the component is first created. Whatever
      // createOutSaveFields does with fields that already exist applies on each restart.
      checkAndCreateOutSaveFields();
    }
    
    // Create the Out Save fields based on the predefined out fields
    private void checkAndCreateOutSaveFields()
    {
      // The save fields are keyed by each output's default display name with null context, passed
      // through SlotPath.escape. Characters not allowed in a slot name are escaped, so the result
      // is usable as a slot name.
      String effFlowSpSlotName = SlotPath.escape(EffFlowSp.getDefaultDisplayName(null));
      String damperPosSlotName  = SlotPath.escape(DamperPos.getDefaultDisplayName(null));

      // This single false value is passed as the second argument of both definitions below.
      boolean createEffFlowSpVal = false;
      // One definition per output, EffFlowSp first and DamperPos second. Both are built from the
      // escaped names computed above.
      OutSaveFieldDefinition[] fields = {
          new OutSaveFieldDefinition(effFlowSpSlotName, createEffFlowSpVal), 
          new OutSaveFieldDefinition(damperPosSlotName, createEffFlowSpVal) 
          };

      // Passed as the first argument of createOutSaveFields.
      boolean createSlot = true;
      // The value is read generically and type-checked, so the code does not rely on the outSave
      // slot still holding its declared type.
      BValue outSaveValue = get(outSave);
      // If the slot holds any other value, instanceof is false and no save fields are created. The
      // same happens for null, since instanceof is false for null.
      if (outSaveValue instanceof BOutSaveFields)
      {
          BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
          // The whole definition array goes to the outSave child in one call, which then works on
          // its own slots.
          outSaveField.createOutSaveFields(createSlot, fields);
      }
    }
    
}
