/*
 * Declares a Niagara function block whose slots model a limit alarm: a boolean AlarmStatus output,
 * a numeric Value checked against HighLimit and LowLimit, PresetTime and PostTime inputs held to
 * 0..32767 seconds, a Disable input and one IrmParameter per limit and time input. The class does
 * no evaluation itself; it registers its type, exposes two parameterless actions and, when the
 * component starts, lets the parent BNanoFunctionBlock start first and then makes sure the outSave
 * container holds an entry for AlarmStatus. The only state it keeps is in its slots.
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
import javax.baja.units.BUnit;

/**
 * Trigger an alarm when Hi or Lo limit is exceeded
 *
 */
@NiagaraType
@NiagaraActions(
{@NiagaraAction(name="setParametersToDefault"),
 @NiagaraAction(name="resetOverrides")}
)
@NiagaraProperties(
{
// Each annotation entry is matched by a static Property field further down with the same name,
// flags, default and facets, so a change made on one side needs the same change on the other to
// keep the two consistent.
@NiagaraProperty(
name="icon",
type="baja:Icon",
defaultValue="BIcon.make(BFbFactory.ICONS + \"alarm.png\")",
flags=7
),
@NiagaraProperty(
name="fbType",
type="baja:Integer",
defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | 65)",
flags=5
),
@NiagaraProperty(
name="fperm",
type="baja:Integer",
defaultValue="BInteger.make(1)",
flags=5
),
@NiagaraProperty(
name="AlarmStatus",
type="baja:StatusBoolean",
defaultValue="new BStatusBoolean(false, BStatus.nullStatus)",
flags=268435723
),
@NiagaraProperty(
name="Value",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="HighLimit",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="LowLimit",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="PresetTime",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
facets={
@Facet(name="BFacets.UNITS", value="BUnit.getUnit(\"second\")"),
@Facet(name="BFacets.MIN", value="0"),
@Facet(name="BFacets.MAX", value="32767")
},
flags=268435466
),
@NiagaraProperty(
name="PostTime",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
facets={
@Facet(name="BFacets.UNITS", value="BUnit.getUnit(\"second\")"),
@Facet(name="BFacets.MIN", value="0"),
@Facet(name="BFacets.MAX", value="32767")
},
flags=268435466
),
@NiagaraProperty(
name="Disable",
type="baja:StatusBoolean",
defaultValue="new BStatusBoolean(false, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="HighLimitPar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"default=f:0.0\")",
facets=@Facet(
name="\"opt\"",
value="\"0ds\""
)
),
@NiagaraProperty(
name="LowLimitPar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"default=f:0.0\")",
facets=@Facet(
name="\"opt\"",
value="\"1ds\""
)
),
@NiagaraProperty(
name="PresetTimePar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:32767|default=i:0\")",
facets=@Facet(
name="\"opt\"",
value="\"2ds\""
)
),
@NiagaraProperty(
name="PostTimePar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=i:0|max=i:32767|default=i:0\")",
facets=@Facet(
name="\"opt\"",
value="\"3ds\""
)
),
@NiagaraProperty(
name="outSave",
type="baja:OutSaveFields",
defaultValue="new BOutSaveFields()"
)
}
)
public class BAlarm
   extends BNanoFunctionBlock
{
/*
<p><pre>
*/
// --------------------------------------------------------------------------
// Properties
// --------------------------------------------------------------------------

  // icon
  public static final Property icon = newProperty(7, BIcon.make( "module://honIrmControl/res/alarm.png" ), null );
  // The stored value is cast back to BIcon, and the setter passes a null context like every other
  // setter in this class.
  public BIcon getIcon() { return (BIcon)get( icon ); }
  public void setIcon( BIcon v ) { set( icon, v, null ); }

  // fbType
  public static final Property fbType = newProperty(5,BInteger.make(13107265).getInt(),null);
  // 13107265 is the annotation's FAMILY_ID << 16 | 65 written out as a number; its low 16 bits are
  // 65, while BCounter uses 66 with the same upper bits, so this value tells the two block kinds
  // apart.
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType,v,null); }

  // fperm
  public static final Property fperm = newProperty(5,BInteger.make(1).getInt(),null);
  // fperm defaults to 1 and shares fbType's flag value of 5, unlike the input slots.
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm,v,null); }

  // AlarmStatus
  public static final Property AlarmStatus = newProperty(268435723,new BStatusBoolean(false, BStatus.nullStatus),null);
  // AlarmStatus starts false with null status, and its default display name also names its outSave
  // entry in checkAndCreateOutSaveFields, so renaming this slot changes that entry's name too.
  public BStatusBoolean getAlarmStatus() { return (BStatusBoolean)get(AlarmStatus); }
  public void setAlarmStatus(BStatusBoolean v) { set(AlarmStatus,v,null); }

  // Value
  public static final Property Value = newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus),null);
  // Value, HighLimit and LowLimit all default to 0.0 with null status and carry no facets, so
  // their range is not limited at the slot.
  public BStatusNumeric getValue() { return (BStatusNumeric)get(Value); }
  public void setValue(BStatusNumeric v) { set(Value,v,null); }

  // HighLimit
  public static final Property HighLimit = newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus),null);
  public BStatusNumeric getHighLimit() { return (BStatusNumeric)get(HighLimit); }
  public void setHighLimit(BStatusNumeric v) { set(HighLimit,v,null); }

  // LowLimit
  public static final Property LowLimit = newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus),null);
  public BStatusNumeric getLowLimit() { return (BStatusNumeric)get(LowLimit); }
  public void setLowLimit(BStatusNumeric v) { set(LowLimit,v,null); }

  // PresetTime
  public static final Property PresetTime = newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus),BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")),BFacets.make(BFacets.MIN,0)),BFacets.make(BFacets.MAX,32767)));
  // The facets attach seconds as the unit and a 0..32767 range, the span of a signed 16-bit
  // integer, to the Property rather than to the value, so a value written through the setter keeps
  // them.
  public BStatusNumeric getPresetTime() { return (BStatusNumeric)get(PresetTime); }
  public void setPresetTime(BStatusNumeric v) { set(PresetTime,v,null); }

  // PostTime
  public static final Property PostTime = newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus),BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")),BFacets.make(BFacets.MIN,0)),BFacets.make(BFacets.MAX,32767)));
  // PostTime carries the same unit and 0..32767 range as PresetTime, built by the same nested
  // BFacets.make calls.
  public BStatusNumeric getPostTime() { return (BStatusNumeric)get(PostTime); }
  public void setPostTime(BStatusNumeric v) { set(PostTime,v,null); }

  // Disable
  public static final Property Disable = newProperty(268435466,new BStatusBoolean(false, BStatus.nullStatus),null);
  // Disable defaults to false with null status, matching the other boolean slot, AlarmStatus.
  public BStatusBoolean getDisable() { return (BStatusBoolean)get(Disable); }
  public void setDisable(BStatusBoolean v) { set(Disable,v,null); }

  // HighLimitPar
  public static final Property HighLimitPar = newProperty(0,BIrmParameter.tryMake("default=f:0.0"),BFacets.make("opt","0ds"));
  // The parameter slots use flag value 0 and an opt facet running 0ds, 1ds, 2ds, 3ds in the same
  // order as the inputs they configure. HighLimitPar declares a float default of 0.0, matching
  // HighLimit's starting value.
  public BIrmParameter getHighLimitPar() { return (BIrmParameter)get(HighLimitPar); }
  public void setHighLimitPar(BIrmParameter v) { set(HighLimitPar,v,null); }

  // LowLimitPar
  public static final Property LowLimitPar = newProperty(0,BIrmParameter.tryMake("default=f:0.0"),BFacets.make("opt","1ds"));
  public BIrmParameter getLowLimitPar() { return (BIrmParameter)get(LowLimitPar); }
  public void setLowLimitPar(BIrmParameter v) { set(LowLimitPar,v,null); }

  // PresetTimePar
  public static final Property PresetTimePar = newProperty(0,BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:32767|default=i:0"),BFacets.make("opt","2ds"));
  // The descriptor repeats PresetTime's seconds unit and 0..32767 range, as integers with a
  // default of 0, so slot and parameter agree on limits.
  public BIrmParameter getPresetTimePar() { return (BIrmParameter)get(PresetTimePar); }
  public void setPresetTimePar(BIrmParameter v) { set(PresetTimePar,v,null); }

  // PostTimePar
  public static final Property PostTimePar = newProperty(0,BIrmParameter.tryMake("units=u:second;s;(s);;|min=i:0|max=i:32767|default=i:0"),BFacets.make("opt","3ds"));
  public BIrmParameter getPostTimePar() { return (BIrmParameter)get(PostTimePar); }
  public void setPostTimePar(BIrmParameter v) { set(PostTimePar,v,null); }

  // outSave
  public static final Property outSave = newProperty(0,new BOutSaveFields(),null);
  // A fresh BOutSaveFields is the default; it holds no AlarmStatus entry until started() runs
  // checkAndCreateOutSaveFields.
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  public void setOutSave(BOutSaveFields v) { set(outSave,v,null); }

/*
</pre></p>
*/

/*
<p><pre>
*/
// --------------------------------------------------------------------------
// Actions
// --------------------------------------------------------------------------

  public static final Action setParametersToDefault = newAction(0,null);
  // invoke dispatches the action through the component framework with a null argument and a null
  // context.
  public void setParametersToDefault() { invoke(setParametersToDefault,null,null); }

  public static final Action resetOverrides = newAction(0,null);
  public void resetOverrides() { invoke(resetOverrides,null,null); }

/*
</pre></p>
*/

  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // The type is loaded once when the class initialises, and getType returns this shared instance
  // for every BAlarm.
  public static final Type TYPE = Sys.loadType(BAlarm.class);

  //////////////////////////////////////////////////////////////////////////
  // Lifecycle
  //////////////////////////////////////////////////////////////////////////

  @Override
  public void started() throws Exception
  {
    // The parent's start work runs before the outSave container is touched, so anything it
    // prepares is in place first.
    super.started();
    checkAndCreateOutSaveFields();  // create out save fields
  }
  
  // Builds one OutSaveFieldDefinition for AlarmStatus and hands it to the outSave container. It
  // runs on every start.
  private void checkAndCreateOutSaveFields()
  {
    //AlarmStatus
    String alarmStatusSlotName = SlotPath.escape(AlarmStatus.getDefaultDisplayName(null));
    // false matches AlarmStatus's own default, so the saved entry starts in the same state as the
    // slot.
    boolean defaultValue = false;
    // This uses the two-argument constructor with no flags, unlike BCounter, which also passes a
    // flag value of 1.
    OutSaveFieldDefinition[] outSaveFields = {
        new OutSaveFieldDefinition(alarmStatusSlotName, defaultValue)};
    boolean createSlot = true;
    
    // The value is read as a plain BValue and type-checked, so if the slot holds null or some
    // other type nothing is created and start still completes.
    BValue outSaveValue = get(outSave);
    if(outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // createSlot passes true as the first argument to createOutSaveFields, together with the
      // single AlarmStatus definition.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
    }
  }
}
