/*
 * Declares a Niagara function block whose slots model a counter: a numeric Count output, boolean
 * Input, Enable, Preset and StopAtZero inputs, numeric PresetValue and CountValue inputs, one
 * IrmParameter per input and a CountPar marked for out-save. The class does no counting itself; it
 * registers its type, exposes two parameterless actions and, on start, runs the parent start and
 * then adds a Count entry to the outSave container. Setting the container's master sync flag
 * read-only only happens after that entry exists. All state lives in the slots.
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
 * Counter block with enable, preset and stop-at-zero inputs
 *
 */
@NiagaraType
@NiagaraActions(
{@NiagaraAction(name="setParametersToDefault"),
 @NiagaraAction(name="resetOverrides")}
)
@NiagaraProperties(
{
// Each annotation entry is matched by a static Property field below with the same name, flags,
// default and facets; changing one without the other leaves them inconsistent.
@NiagaraProperty(
name="icon",
type="baja:Icon",
defaultValue="BIcon.make(BFbFactory.ICONS + \"counter.png\")",
flags=7
),
@NiagaraProperty(
name="fbType",
type="baja:Integer",
defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | 66)",
flags=5
),
@NiagaraProperty(
name="fperm",
type="baja:Integer",
defaultValue="BInteger.make(1)",
flags=5
),
@NiagaraProperty(
name="Count",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
flags=268435723
),
@NiagaraProperty(
name="Input",
type="baja:StatusBoolean",
defaultValue="new BStatusBoolean(false, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="Enable",
type="baja:StatusBoolean",
defaultValue="new BStatusBoolean(false, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="Preset",
type="baja:StatusBoolean",
defaultValue="new BStatusBoolean(false, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="PresetValue",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="CountValue",
type="baja:StatusNumeric",
defaultValue="new BStatusNumeric(0.0, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="StopAtZero",
type="baja:StatusBoolean",
defaultValue="new BStatusBoolean(false, BStatus.nullStatus)",
flags=268435466
),
@NiagaraProperty(
name="InputPar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
facets=@Facet(
name="\"opt\"",
value="\"0ds\""
)
),
@NiagaraProperty(
name="EnablePar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")",
facets=@Facet(
name="\"opt\"",
value="\"1ds\""
)
),
@NiagaraProperty(
name="PresetPar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
facets=@Facet(
name="\"opt\"",
value="\"2ds\""
)
),
@NiagaraProperty(
name="PresetValuePar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"default=f:0.0\")",
facets=@Facet(
name="\"opt\"",
value="\"3ds\""
)
),
@NiagaraProperty(
name="CountValuePar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"default=f:1.0\")",
facets=@Facet(
name="\"opt\"",
value="\"4ds\""
)
),
@NiagaraProperty(
name="StopAtZeroPar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
facets=@Facet(
name="\"opt\"",
value="\"5ds\""
)
),
@NiagaraProperty(
name="CountPar",
type="honIrmConfig:IrmParameter",
defaultValue="BIrmParameter.tryMake(\"range=E:{OutSave=1}|default=e:1\")",
facets=@Facet(
name="\"opt\"",
value="\"6ds\""
),
flags=4
),
@NiagaraProperty(
name="outSave",
type="baja:OutSaveFields",
defaultValue="new BOutSaveFields()"
)
}
)
public class BCounter extends BNanoFunctionBlock
{
  /*
  <p><pre>
  */
  // --------------------------------------------------------------------------
  // Properties
  // --------------------------------------------------------------------------

  // icon
  public static final Property icon = newProperty(7, BIcon.make( "module://honIrmControl/res/counter.png" ), null );
  // The setter passes a null context, as every setter in this class does.
  public BIcon getIcon() { return (BIcon)get( icon ); }
  public void setIcon( BIcon v ) { set( icon, v, null ); }

  // fbType
  public static final Property fbType = newProperty(5,BInteger.make(13107266).getInt(),null);
  // 13107266 is FAMILY_ID << 16 | 66 from the annotation written out; the low 16 bits are 66,
  // versus 65 for BAlarm, with the same upper bits.
  public int getFbType() { return getInt(fbType); }
  public void setFbType(int v) { setInt(fbType,v,null); }

  // fperm
  public static final Property fperm = newProperty(5,BInteger.make(1).getInt(),null);
  // fperm defaults to 1 and shares fbType's flag value of 5.
  public int getFperm() { return getInt(fperm); }
  public void setFperm(int v) { setInt(fperm,v,null); }

  // Count
  public static final Property Count = newProperty(268435723,new BStatusNumeric(0.0, BStatus.nullStatus),null);
  // Count is the slot with the output-style flag value, and its default display name becomes the
  // name of its outSave entry in checkAndCreateOutSaveFields.
  public BStatusNumeric getCount() { return (BStatusNumeric)get(Count); }
  public void setCount(BStatusNumeric v) { set(Count,v,null); }

  // Input
  public static final Property Input = newProperty(268435466,new BStatusBoolean(false, BStatus.nullStatus),null);
  // Input, Enable, Preset and StopAtZero all default to false with null status, even though
  // EnablePar below declares a default of 1.
  public BStatusBoolean getInput() { return (BStatusBoolean)get(Input); }
  public void setInput(BStatusBoolean v) { set(Input,v,null); }

  // Enable
  public static final Property Enable = newProperty(268435466,new BStatusBoolean(false, BStatus.nullStatus),null);
  public BStatusBoolean getEnable() { return (BStatusBoolean)get(Enable); }
  public void setEnable(BStatusBoolean v) { set(Enable,v,null); }

  // Preset
  public static final Property Preset = newProperty(268435466,new BStatusBoolean(false, BStatus.nullStatus),null);
  public BStatusBoolean getPreset() { return (BStatusBoolean)get(Preset); }
  public void setPreset(BStatusBoolean v) { set(Preset,v,null); }

  // PresetValue
  public static final Property PresetValue = newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus),null);
  // PresetValue and CountValue default to 0.0 with no facets, while CountValuePar below declares a
  // default of 1.0, so slot and parameter start out different.
  public BStatusNumeric getPresetValue() { return (BStatusNumeric)get(PresetValue); }
  public void setPresetValue(BStatusNumeric v) { set(PresetValue,v,null); }

  // CountValue
  public static final Property CountValue = newProperty(268435466,new BStatusNumeric(0.0, BStatus.nullStatus),null);
  public BStatusNumeric getCountValue() { return (BStatusNumeric)get(CountValue); }
  public void setCountValue(BStatusNumeric v) { set(CountValue,v,null); }

  // StopAtZero
  public static final Property StopAtZero = newProperty(268435466,new BStatusBoolean(false, BStatus.nullStatus),null);
  public BStatusBoolean getStopAtZero() { return (BStatusBoolean)get(StopAtZero); }
  public void setStopAtZero(BStatusBoolean v) { set(StopAtZero,v,null); }

  // InputPar
  public static final Property InputPar = newProperty(0,BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"),BFacets.make("opt","0ds"));
  // The parameter slots use flag value 0 and an opt facet running 0ds through 5ds in the order of
  // the six inputs. InputPar describes a false/true enumeration with default 0.
  public BIrmParameter getInputPar() { return (BIrmParameter)get(InputPar); }
  public void setInputPar(BIrmParameter v) { set(InputPar,v,null); }

  // EnablePar
  public static final Property EnablePar = newProperty(0,BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"),BFacets.make("opt","1ds"));
  // EnablePar is the only boolean parameter whose enumeration default is 1, i.e. true in its own
  // range.
  public BIrmParameter getEnablePar() { return (BIrmParameter)get(EnablePar); }
  public void setEnablePar(BIrmParameter v) { set(EnablePar,v,null); }

  // PresetPar
  public static final Property PresetPar = newProperty(0,BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"),BFacets.make("opt","2ds"));
  public BIrmParameter getPresetPar() { return (BIrmParameter)get(PresetPar); }
  public void setPresetPar(BIrmParameter v) { set(PresetPar,v,null); }

  // PresetValuePar
  public static final Property PresetValuePar = newProperty(0,BIrmParameter.tryMake("default=f:0.0"),BFacets.make("opt","3ds"));
  public BIrmParameter getPresetValuePar() { return (BIrmParameter)get(PresetValuePar); }
  public void setPresetValuePar(BIrmParameter v) { set(PresetValuePar,v,null); }

  // CountValuePar
  public static final Property CountValuePar = newProperty(0,BIrmParameter.tryMake("default=f:1.0"),BFacets.make("opt","4ds"));
  // CountValuePar's float default is 1.0, the only numeric parameter here that does not default to
  // 0.0.
  public BIrmParameter getCountValuePar() { return (BIrmParameter)get(CountValuePar); }
  public void setCountValuePar(BIrmParameter v) { set(CountValuePar,v,null); }

  // StopAtZeroPar
  public static final Property StopAtZeroPar = newProperty(0,BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"),BFacets.make("opt","5ds"));
  public BIrmParameter getStopAtZeroPar() { return (BIrmParameter)get(StopAtZeroPar); }
  public void setStopAtZeroPar(BIrmParameter v) { set(StopAtZeroPar,v,null); }

  // CountPar
  public static final Property CountPar = newProperty(4,BIrmParameter.tryMake("range=E:{OutSave=1}|default=e:1"),BFacets.make("opt","6ds"));
  // CountPar differs from the other parameters: it has flag value 4 instead of 0, an enumeration
  // with the single entry OutSave=1 and a default of 1, and opt 6ds, numbered after the six input
  // parameters.
  public BIrmParameter getCountPar() { return (BIrmParameter)get(CountPar); }
  public void setCountPar(BIrmParameter v) { set(CountPar,v,null); }

  // outSave
  public static final Property outSave = newProperty(0,new BOutSaveFields(),null);
  // The default container is empty; the Count entry is added on start.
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
  // invoke dispatches through the component framework with a null argument and null context.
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
  public Type getType()
  {
    // Returns the shared TYPE loaded once at class initialisation.
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BCounter.class);

  //////////////////////////////////////////////////////////////////////////
  // Lifecycle
  //////////////////////////////////////////////////////////////////////////

  @Override
  public void started() throws Exception
  {
    // The parent start runs first so its setup is done before the outSave container is changed.
    super.started();
    checkAndCreateOutSaveFields();  // create out save fields
  }
  
  // Adds one Count definition to the outSave container and then locks the container's master sync
  // flag. It runs on every start.
  private void checkAndCreateOutSaveFields()
  {
    //Count
    String countSlotName = SlotPath.escape(Count.getDefaultDisplayName(null));
    // Unlike BAlarm, the default here is true even though Count itself is numeric, and the
    // three-argument constructor also takes a flag value.
    boolean defaultValue = true;
    // This 1 is passed as the definition's flags argument; BAlarm's AlarmStatus definition has no
    // such argument.
    int flags = 1;
    OutSaveFieldDefinition[] outSaveFields = {
        new OutSaveFieldDefinition(countSlotName, defaultValue, flags)};
    // createSlot passes true as the first argument to createOutSaveFields.
    boolean createSlot = true;
    
    // If the slot holds null or another type, the check fails, no entry is added and the sync flag
    // is left alone.
    BValue outSaveValue = get(outSave);
    if(outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
      // The Count definition is handed over before the read-only call below, so that call runs
      // only after the entry has been added.
      outSaveField.createOutSaveFields(createSlot, outSaveFields);
      // Only BCounter makes this call after creating its fields; BAlarm's start leaves the master
      // sync flag as it is.
      outSaveField.setMasterSyncFlagReadOnly();
    }
  }
}
