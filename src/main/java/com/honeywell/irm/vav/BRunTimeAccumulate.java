package com.honeywell.irm.vav;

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
 * <p>The block to accumulate Run Time.</p>
 *
 */
@NiagaraType
@NiagaraAction(name = "resetOverrides")
@NiagaraProperties(
{
// The annotation block and the hand-written slots below must match. The annotation for fbType
// builds its default as the family id shifted left 16 bits, OR'd with 67, so the block number sits
// in the low 16 bits. The fbType slot below stores the same default as a literal integer. If
// either side changes, the other must change with it.
@NiagaraProperty(name = "icon", flags = 7, type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")"),
@NiagaraProperty(name = "fbType", flags = 5, type = "baja:Integer",
                 defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 67)"),
@NiagaraProperty(name = "fperm", flags = 5, type = "baja:Integer", defaultValue = "BInteger.make(1)"),

@NiagaraProperty(name = "RunTimeMin", flags = 268435723, type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = { @Facet(name = "BFacets.UNITS",value = "BUnit.getUnit(\"minute\")"),@Facet(name = "BFacets.MIN", value = "0")}),
@NiagaraProperty(name = "RuntimeSec", flags = 268435723, type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = { @Facet(name = "BFacets.UNITS",value = "BUnit.getUnit(\"second\")"),@Facet(name = "BFacets.MIN", value = "0")}),
@NiagaraProperty(name = "RuntimeHours", flags = 268435723, type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = { @Facet(name = "BFacets.UNITS",value = "BUnit.getUnit(\"hour\")"),@Facet(name = "BFacets.MIN", value = "0")}),
@NiagaraProperty(name = "RuntimeDays", flags = 268435723, type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = { @Facet(name = "BFacets.UNITS",value = "BUnit.getUnit(\"day\")"),@Facet(name = "BFacets.MIN", value = "0")}),
@NiagaraProperty(name = "Input", flags = 268435466, type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)"),
@NiagaraProperty(name = "Enable", flags = 268435466,  type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)"),
@NiagaraProperty(name = "Preset", flags = 268435466,  type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)"),
@NiagaraProperty(name = "PresetValue", flags = 268435466,  type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", 
		facets = { @Facet(name = "BFacets.UNITS",value = "BUnit.getUnit(\"minute\")"),@Facet(name = "BFacets.MIN", value = "0")}),

@NiagaraProperty(name = "InputPar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
@NiagaraProperty(name = "EnablePar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
@NiagaraProperty(name = "PresetPar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
@NiagaraProperty(name = "PresetValuePar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"units=u:minute;min;(s);;|min=f:0.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
@NiagaraProperty(name = "RunTimeMinPar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"range=E:{OutSave=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
@NiagaraProperty(name = "RunTimeSecPar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
@NiagaraProperty(name = "RunTimeHoursPar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
@NiagaraProperty(name = "RunTimeDaysPar", flags = 4, type = "honIrmConfig:IrmParameter", 
   defaultValue = "BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),

@NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
/**
 * The block to accumulate Run Time
 */
public class BRunTimeAccumulate extends BNanoFunctionBlock
{
 
// Runs on every station start. Existing blocks therefore get any OutSave entries that have been
// added since they were saved, with no separate migration step.
@Override
public void started() throws Exception
{
   // The base class starts first, so the block is fully started before its outSave container is
   // changed.
   super.started();
   // Must run after super.started() so that the outSave child is already loaded from the saved
   // station and is not just the default instance.
   checkAndCreateOutSaveFields();
}

//**************************************************************************
//*******checkAndCreateOutSaveFields and setup readonly flag mastersync
//**************************************************************************
// /this executes on every station restart and will create any new 
// /slots for the OutSaveFields
//**************************************************************************
private void checkAndCreateOutSaveFields()
{
	// Each OutSave entry is keyed by the escaped display name of its output slot. The four names
	// here must stay in step with the RunTimeMin, RuntimeSec, RuntimeHours and RuntimeDays slots,
	// or an entry will point at no output. A null context is passed, so the default display name
	// is used rather than one from the caller's context.
	String runTimeMinSlotName = SlotPath.escape(RunTimeMin.getDefaultDisplayName(null));
	// Escaped like the others, so a display name with spaces or other characters that are not
	// legal in slot names still gives a usable slot name.
	String runtimeSecSlotName = SlotPath.escape(RuntimeSec.getDefaultDisplayName(null));
	// Same rule as the other names: escape the display name, not the raw slot name.
	String runtimeHoursSlotName = SlotPath.escape(RuntimeHours.getDefaultDisplayName(null));
	// The last of the four output names. It must be listed in the same order as the matching
	// entries in outSaveFields.
	String runtimeDaysSlotName = SlotPath.escape(RuntimeDays.getDefaultDisplayName(null));		
	
	// Each new OutSave entry starts out true, so all four run-time outputs default to being saved.
	// This matches RunTimeMinPar, whose only choice is OutSave=1.
	boolean defaultValue = true;
	// This flag is passed unchanged to every entry. Changing it here changes all four fields
	// together.
	int flags = 1; // readonly mastersync flag
	// One definition per accumulated output. Adding an output slot needs a matching entry here, or
	// that output never gets an OutSave field.
	OutSaveFieldDefinition[] outSaveFields =
	{
				new OutSaveFieldDefinition(runTimeMinSlotName, defaultValue, flags),
				new OutSaveFieldDefinition(runtimeSecSlotName, defaultValue, flags),
				new OutSaveFieldDefinition(runtimeHoursSlotName, defaultValue, flags),
				new OutSaveFieldDefinition(runtimeDaysSlotName, defaultValue, flags)
	};
	
	// Passed to createOutSaveFields so that any missing field slots are created rather than only
	// checked.
	boolean createSlot = true;
	// check and create out save fields
	BValue outSaveValue = get(outSave);		
	// The check skips the work when outSave holds something other than BOutSaveFields. In that
	// case no fields are created and no flags are set, and nothing is thrown.
	if (outSaveValue instanceof BOutSaveFields)
	{
		// The cast is only reached after the instanceof check above, so it cannot fail here.
		BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
		// Because this runs on every start, a later change to the definitions adds the new slots
		// on the next restart. The read-only master-sync flag is applied after creation, so it
		// also covers the slots just added.
		outSaveField.createOutSaveFields(createSlot, outSaveFields);
		//get and set flags for readonly mastersync 
		outSaveField.setMasterSyncFlagReadOnly();
	}	
}

//*************************************************************************
//*****outSave
//*************************************************************************
public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

/**
 * Get the <code>outSave</code> property.
 * @see #outSave
 */
public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

/**
 * Set the <code>outSave</code> property.
 * @see #outSave
 */
public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

//***************************** properties ********************************

  /**
   * Slot for the <code>icon</code> property.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);
  /**
   * Get the <code>icon</code> property.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }
  
  /**
   * Set the <code>icon</code> property.
   * @see #icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  /**
   * Slot for the <code>fbType</code> property.
   * @see #getFbType
   * @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107267).getInt(), null);

  /**
   * Get the <code>fbType</code> property.
   * @see #fbType
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the <code>fbType</code> property.
   * @see #fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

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
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the <code>fperm</code> property.
   * @see #fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

  /**
   * Slot for the <code>RunTimeMin</code> property.
   * @see #getRunTimeMin
   * @see #setRunTimeMin
   */
  public static final Property RunTimeMin = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.UNITS,BUnit.getUnit("minute")),BFacets.make(BFacets.MIN,0)));

  /**
   * Get the <code>RunTimeMin</code> property.
   * @see #RunTimeMin
   */
  public BStatusNumeric getRunTimeMin() { return (BStatusNumeric)get(RunTimeMin); }

  /**
   * Set the <code>RunTimeMin</code> property.
   * @see #RunTimeMin
   */
  public void setRunTimeMin(BStatusNumeric v) { set(RunTimeMin, v, null); }

  /**
   * Slot for the <code>RuntimeSec</code> property.
   * @see #getRuntimeSec
   * @see #setRuntimeSec
   */
  public static final Property RuntimeSec = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.UNITS,BUnit.getUnit("second")),BFacets.make(BFacets.MIN,0)));

  /**
   * Get the <code>RuntimeSec</code> property.
   * @see #RuntimeSec
   */
  public BStatusNumeric getRuntimeSec() { return (BStatusNumeric)get(RuntimeSec); }

  /**
   * Set the <code>RuntimeSec</code> property.
   * @see #RuntimeSec
   */
  public void setRuntimeSec(BStatusNumeric v) { set(RuntimeSec, v, null); }

  /**
   * Slot for the <code>RuntimeHours</code> property.
   * @see #getRuntimeHours
   * @see #setRuntimeHours
   */
  public static final Property RuntimeHours = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.UNITS,BUnit.getUnit("hour")),BFacets.make(BFacets.MIN,0)));

  /**
   * Get the <code>RuntimeHours</code> property.
   * @see #RuntimeHours
   */
  public BStatusNumeric getRuntimeHours() { return (BStatusNumeric)get(RuntimeHours); }

  /**
   * Set the <code>RuntimeHours</code> property.
   * @see #RuntimeHours
   */
  public void setRuntimeHours(BStatusNumeric v) { set(RuntimeHours, v, null); }

  /**
   * Slot for the <code>RuntimeDays</code> property.
   * @see #getRuntimeDays
   * @see #setRuntimeDays
   */
  public static final Property RuntimeDays = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.UNITS,BUnit.getUnit("day")),BFacets.make(BFacets.MIN,0)));

  /**
   * Get the <code>RuntimeDays</code> property.
   * @see #RuntimeDays
   */
  public BStatusNumeric getRuntimeDays() { return (BStatusNumeric)get(RuntimeDays); }

  /**
   * Set the <code>RuntimeDays</code> property.
   * @see #RuntimeDays
   */
  public void setRuntimeDays(BStatusNumeric v) { set(RuntimeDays, v, null); }

 
  /**
   * Slot for the <code>Input</code> property.
   * @see #getInput
   * @see #setInput
   */
  public static final Property Input = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  /**
   * Get the <code>Input</code> property.
   * @see #Input
   */
  public BStatusBoolean getInput() { return (BStatusBoolean)get(Input); }
  
  /**
   * Set the <code>Input</code> property.
   * @see #Input
   */
  public void setInput(BStatusBoolean v) { set(Input, v, null); }
  /**
   * Slot for the <code>Enable</code> property.
   * @see #getEnable
   * @see #setEnable
   */
  public static final Property Enable = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  /**
   * Get the <code>Enable</code> property.
   * @see #Enable
   */
  public BStatusBoolean getEnable() { return (BStatusBoolean)get(Enable); }
  
  /**
   * Set the <code>Enable</code> property.
   * @see #Enable
   */
  public void setEnable(BStatusBoolean v) { set(Enable, v, null); }
  /**
   * Slot for the <code>Preset</code> property.
   * @see #getPreset
   * @see #setPreset
   */
  public static final Property Preset = newProperty(268435466, new BStatusBoolean(false, BStatus.nullStatus), null);
  /**
   * Get the <code>Preset</code> property.
   * @see #Preset
   */
  public BStatusBoolean getPreset() { return (BStatusBoolean)get(Preset); }
  
  /**
   * Set the <code>Preset</code> property.
   * @see #Preset
   */
  public void setPreset(BStatusBoolean v) { set(Preset, v, null); }
  
  /**
   * Slot for the <code>PresetValue</code> property.
   * @see #getPresetValue
   * @see #setPresetValue
   */
  public static final Property PresetValue = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(BFacets.UNITS,BUnit.getUnit("minute")),BFacets.make(BFacets.MIN,0)));

  /**
   * Get the <code>PresetValue</code> property.
   * @see #PresetValue
   */
  public BStatusNumeric getPresetValue() { return (BStatusNumeric)get(PresetValue); }

  /**
   * Set the <code>PresetValue</code> property.
   * @see #PresetValue
   */
  public void setPresetValue(BStatusNumeric v) { set(PresetValue, v, null); }

  /**
 * Slot for the <code>InputPar</code> property.
 * @see #getInputPar
 * @see #setInputPar
 */
public static final Property InputPar = newProperty(4, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "0ds"));


  /**
* Get the <code>InputPar</code> property.
* @see #InputPar
*/
public BIrmParameter getInputPar() { return (BIrmParameter)get(InputPar); }

/**
* Set the <code>InputPar</code> property.
* @see #InputPar
*/
public void setInputPar(BIrmParameter v) { set(InputPar, v, null); }

/**
 * Slot for the <code>EnablePar</code> property.
 * @see #getEnablePar
 * @see #setEnablePar
 */
public static final Property EnablePar = newProperty(4, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "1ds"));


  /**
* Get the <code>EnablePar</code> property.
* @see #EnablePar
*/
public BIrmParameter getEnablePar() { return (BIrmParameter)get(EnablePar); }

/**
* Set the <code>EnablePar</code> property.
* @see #EnablePar
*/
public void setEnablePar(BIrmParameter v) { set(EnablePar, v, null); }


/**
 * Slot for the <code>PresetPar</code> property.
 * @see #getPresetPar
 * @see #setPresetPar
 */
public static final Property PresetPar = newProperty(4, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "2ds"));


  /**
* Get the <code>PresetPar</code> property.
* @see #PresetPar
*/
public BIrmParameter getPresetPar() { return (BIrmParameter)get(PresetPar); }

/**
* Set the <code>PresetPar</code> property.
* @see #PresetPar
*/
public void setPresetPar(BIrmParameter v) { set(PresetPar, v, null); }

/**
 * Slot for the <code>PresetValuePar</code> property.
 * @see #getPresetValuePar
 * @see #setPresetValuePar
 */
public static final Property PresetValuePar = newProperty(4, BIrmParameter.tryMake("units=u:minute;min;(s);;|min=f:0.0|default=f:0.0"), BFacets.make("opt", "3ds"));


  /**
* Get the <code>PresetValuePar</code> property.
* @see #PresetValuePar
*/
public BIrmParameter getPresetValuePar() { return (BIrmParameter)get(PresetValuePar); }

/**
* Set the <code>PresetValuePar</code> property.
* @see #PresetValuePar
*/
public void setPresetValuePar(BIrmParameter v) { set(PresetValuePar, v, null); }
 /**
 * Slot for the <code>RunTimeMinPar</code> property.
 * @see #getRunTimeMinPar
 * @see #setRunTimeMinPar
 */
public static final Property RunTimeMinPar = newProperty(4, BIrmParameter.tryMake("range=E:{OutSave=1}|default=e:1"), BFacets.make("opt", "4ds"));


  /**
* Get the <code>RunTimeMinPar</code> property.
* @see #RunTimeMinPar
*/
public BIrmParameter getRunTimeMinPar() { return (BIrmParameter)get(RunTimeMinPar); }

/**
* Set the <code>RunTimeMinPar</code> property.
* @see #RunTimeMinPar
*/
public void setRunTimeMinPar(BIrmParameter v) { set(RunTimeMinPar, v, null); }
/**
 * Slot for the <code>RunTimeSecPar</code> property.
 * @see #getRunTimeSecPar
 * @see #setRunTimeSecPar
 */
public static final Property RunTimeSecPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "5ds"));


  /**
* Get the <code>RunTimeSecPar</code> property.
* @see #RunTimeSecPar
*/
public BIrmParameter getRunTimeSecPar() { return (BIrmParameter)get(RunTimeSecPar); }

/**
* Set the <code>RunTimeSecPar</code> property.
* @see #RunTimeSecPar
*/
public void setRunTimeSecPar(BIrmParameter v) { set(RunTimeSecPar, v, null); }


/**
 * Slot for the <code>RunTimeHoursPar</code> property.
 * @see #getRunTimeHoursPar
 * @see #setRunTimeHoursPar
 */
public static final Property RunTimeHoursPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "6ds"));


  /**
* Get the <code>RunTimeHoursPar</code> property.
* @see #RunTimeHoursPar
*/
public BIrmParameter getRunTimeHoursPar() { return (BIrmParameter)get(RunTimeHoursPar); }

/**
* Set the <code>RunTimeHoursPar</code> property.
* @see #RunTimeHoursPar
*/
public void setRunTimeHoursPar(BIrmParameter v) { set(RunTimeHoursPar, v, null); }

/**
 * Slot for the <code>RunTimeDaysPar</code> property.
 * @see #getRunTimeDaysPar
 * @see #setRunTimeDaysPar
 */
public static final Property RunTimeDaysPar = newProperty(4, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "7ds"));


  /**
* Get the <code>RunTimeDaysPar</code> property.
* @see #RunTimeDaysPar
*/
public BIrmParameter getRunTimeDaysPar() { return (BIrmParameter)get(RunTimeDaysPar); }

/**
* Set the <code>RunTimeDaysPar</code> property.
* @see #RunTimeDaysPar
*/
public void setRunTimeDaysPar(BIrmParameter v) { set(RunTimeDaysPar, v, null); }


  /**
   * Slot for the <code>resetOverrides</code> action.
   * @see #resetOverrides()
   */
  public static final Action resetOverrides = newAction(0, null);
  
  /**
   * Invoke the <code>resetOverrides</code> action.
   * @see #resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }


  //*********************************************************************************
  //*******Type
  //*********************************************************************************
  @Override
  public Type getType()
  {
     // Returns the static TYPE below, so every instance reports the type loaded for
     // BRunTimeAccumulate, whatever the caller passes in.
     return TYPE;
  }
  
  /**
   * Static type information for this function block.
   */
  public static final Type TYPE = Sys.loadType(BRunTimeAccumulate.class);

}
