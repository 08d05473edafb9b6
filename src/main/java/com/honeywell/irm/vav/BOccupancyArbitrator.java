/*
 * Defines an occupancy arbitration function block as a Niagara component: four status-enum inputs
 * (schedule, wall module override, network manual occupancy and occupancy sensor), two status-enum
 * outputs (effective occupancy and manual override state), four enum configuration parameters and
 * an outSave container. Each slot is a static Property read and written through get/set accessors
 * backed by the component's slot storage. When the component starts, it first runs the base
 * block's start and then registers outSave entries for the two output slots. Two parameterless
 * actions are exposed and are dispatched through the component action mechanism.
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
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotation block lists the same slots, flags and default values as the static Property and
 * Action fields below, so a change to a slot's default or flags has to be made in both places to
 * keep them matching.
 */
@NiagaraType
@NiagaraActions
({
	@NiagaraAction(name="setParametersToDefault"),
	@NiagaraAction(name="resetOverrides")
})
@NiagaraProperties
({
	@NiagaraProperty(name="icon",type="baja:Icon",defaultValue="BIcon.make(BFbFactory.ICONS + \"alarm.png\")",flags=Flags.READONLY|Flags.HIDDEN|Flags.TRANSIENT),
	@NiagaraProperty(name="fbType",type="baja:Integer",defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | 89)",flags=Flags.READONLY|Flags.HIDDEN),
	@NiagaraProperty(name="fperm",type="baja:Integer",defaultValue="BInteger.make(1)",flags=Flags.READONLY|Flags.HIDDEN),

	@NiagaraProperty(name="EffOccCurrState",type="baja:StatusEnum",defaultValue="new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3}, new String[]{\"Occupied\",\"Unoccupied\",\"Bypass\",\"Standby\"})), BStatus.nullStatus)",flags=268435723),
	@NiagaraProperty(name="ManOvrdState",type="baja:StatusEnum",defaultValue="new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,255}, new String[]{\"Occupied\",\"Unoccupied\",\"Bypass\",\"Standby\",\"null\"})), BStatus.nullStatus)",flags=268435723),
	@NiagaraProperty(name="ScheduleCurrentState",type="baja:StatusEnum",defaultValue="new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,3,255}, new String[]{\"Occupied\",\"Unoccupied\",\"Standby\",\"Null\"})), BStatus.nullStatus)",flags=268435466),
	@NiagaraProperty(name="WallModuleOvrd",type="baja:StatusEnum",defaultValue="new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,255}, new String[]{\"Occupied\",\"Unoccupied\",\"Bypass\",\"Standby\",\"Null\"})), BStatus.nullStatus)",flags=268435466),
	@NiagaraProperty(name="NetworkManOcc",type="baja:StatusEnum",defaultValue="new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,255}, new String[]{\"Occupied\",\"Unoccupied\",\"Bypass\",\"Standby\",\"Null\"})), BStatus.nullStatus)",flags=268435466),
	@NiagaraProperty(name="OccSensor",type="baja:StatusEnum",defaultValue="new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,255}, new String[]{\"Occupied\",\"Unoccupied\",\"Null\"})), BStatus.nullStatus)",flags=268435466),
 

	@NiagaraProperty(name="EffOccCurrStatePar",type="honIrmConfig:IrmParameter",defaultValue="BIrmParameter.tryMake(\"range=E:{Out=0,OutSave=1}|default=e:0\")",facets=@Facet(name="\"opt\"",value="\"0ds\""),flags=Flags.HIDDEN),
	@NiagaraProperty(name="ManOvrdStatePar",type="honIrmConfig:IrmParameter",defaultValue="BIrmParameter.tryMake(\"range=E:{OutSave=1}|default=e:1\")",facets=@Facet(name="\"opt\"",value="\"1ds\""),flags=Flags.HIDDEN),
	@NiagaraProperty(name="NetLastInWins",type="honIrmConfig:IrmParameter",defaultValue="BIrmParameter.tryMake(\"range=E:{NetworkWins=0,LastInWins=1}|default=e:0\")",facets=@Facet(name="\"opt\"",value="\"2ds\"")),
	@NiagaraProperty(name="OccSensorOperation",type="honIrmConfig:IrmParameter",defaultValue="BIrmParameter.tryMake(\"range=E:{ConferenceRoom=0,UnoccupiedCleaningCrew=1,UnoccupiedTenant=2}|default=e:0\")",facets=@Facet(name="\"opt\"",value="\"3ds\"")),

	@NiagaraProperty(name="outSave",type="baja:OutSaveFields",defaultValue="new BOutSaveFields()")
	
})


/**
This will designate what occupancy mode a zone should use.
*/
public class BOccupancyArbitrator extends BNanoFunctionBlock
{

  // Transient, read-only and hidden, so the icon is not persisted with the station and is not
  // shown or edited by users.
  public static final Property icon = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT, BIcon.make("module://honIrmControl/res/alarm.png"), null);

  
  public BIcon getIcon() { return (BIcon)get(icon); }
  
  public void setIcon(BIcon v) { set(icon, v, null); }


  // Stored as a primitive int; the getter and setter use getInt and setInt rather than boxing a
  // BInteger.
  public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(13107289).getInt(), null);

  
  public int getFbType() { return getInt(fbType); }
  
  public void setFbType(int v) { setInt(fbType, v, null); }


  public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);

  
  public int getFperm() { return getInt(fperm); }
  
  public void setFperm(int v) { setInt(fperm, v, null); }


  // Output slot that shares its flags value with ManOvrdState, while the four inputs share a
  // different one. Its range has only ordinals 0 to 3, with no 255 entry. Because the default
  // status is nullStatus, the initial ordinal 0 ("Occupied") is flagged as null until a value is
  // written.
  public static final Property EffOccCurrState = newProperty(268435723,    new BStatusEnum(BDynamicEnum.make(
  0, BEnumRange.make(
  new int[] {0,1,2,3}, new String[]{"Occupied","Unoccupied","Bypass","Standby"})), BStatus.nullStatus), null);

  
  public BStatusEnum getEffOccCurrState() { return (BStatusEnum)get(EffOccCurrState); }
  
  public void setEffOccCurrState(BStatusEnum v) { set(EffOccCurrState, v, null); }


  // Unlike EffOccCurrState, this range adds ordinal 255 for a null state; its tag is the lowercase
  // "null", whereas the input ranges spell it "Null".
  public static final Property ManOvrdState = newProperty(268435723,    new BStatusEnum(BDynamicEnum.make(
  0, BEnumRange.make(
  new int[] {0,1,2,3,255}, new String[]{"Occupied","Unoccupied","Bypass","Standby","null"})), BStatus.nullStatus), null);

  
  public BStatusEnum getManOvrdState() { return (BStatusEnum)get(ManOvrdState); }
  
  public void setManOvrdState(BStatusEnum v) { set(ManOvrdState, v, null); }


  // The ordinals skip 2, so this input's range has no Bypass entry and its states are Occupied,
  // Unoccupied, Standby or Null.
  public static final Property ScheduleCurrentState = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(
  0, BEnumRange.make(
  new int[] {0,1,3,255}, new String[]{"Occupied","Unoccupied","Standby","Null"})), BStatus.nullStatus), null);

  
  public BStatusEnum getScheduleCurrentState() { return (BStatusEnum)get(ScheduleCurrentState); }
  
  public void setScheduleCurrentState(BStatusEnum v) { set(ScheduleCurrentState, v, null); }


  public static final Property WallModuleOvrd = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(
  0, BEnumRange.make(
  new int[] {0,1,2,3,255}, new String[]{"Occupied","Unoccupied","Bypass","Standby","Null"})), BStatus.nullStatus), null);

  
  public BStatusEnum getWallModuleOvrd() { return (BStatusEnum)get(WallModuleOvrd); }
  
  public void setWallModuleOvrd(BStatusEnum v) { set(WallModuleOvrd, v, null); }


  public static final Property NetworkManOcc = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(
  0, BEnumRange.make(
  new int[] {0,1,2,3,255}, new String[]{"Occupied","Unoccupied","Bypass","Standby","Null"})), BStatus.nullStatus), null);

  
  public BStatusEnum getNetworkManOcc() { return (BStatusEnum)get(NetworkManOcc); }
  
  public void setNetworkManOcc(BStatusEnum v) { set(NetworkManOcc, v, null); }


  // The narrowest input range: only Occupied (0), Unoccupied (1) and Null (255).
  public static final Property OccSensor = newProperty(268435466, new BStatusEnum(BDynamicEnum.make(
  0, BEnumRange.make(
  new int[] {0,1,255}, new String[]{"Occupied","Unoccupied","Null"})), BStatus.nullStatus), null);

  
  public BStatusEnum getOccSensor() { return (BStatusEnum)get(OccSensor); }
  
  public void setOccSensor(BStatusEnum v) { set(OccSensor, v, null); }


  // Hidden enum parameter choosing between Out (0, the default) and OutSave (1) for the effective
  // occupancy output; the "opt" facet carries the string "0ds".
  public static final Property EffOccCurrStatePar = newProperty(Flags.HIDDEN, BIrmParameter.tryMake("range=E:{Out=0,OutSave=1}|default=e:0"), BFacets.make("opt", "0ds"));

  
  public BIrmParameter getEffOccCurrStatePar() { return (BIrmParameter)get(EffOccCurrStatePar); }
  
  public void setEffOccCurrStatePar(BIrmParameter v) { set(EffOccCurrStatePar, v, null); }


  // Offers only the OutSave option (1), which is also its default. That is the same value passed
  // as the third argument when the ManOvrdState outSave entry is built in
  // checkAndCreateOutSaveFields.
  public static final Property ManOvrdStatePar = newProperty(Flags.HIDDEN, BIrmParameter.tryMake("range=E:{OutSave=1}|default=e:1"), BFacets.make("opt", "1ds"));

  
  public BIrmParameter getManOvrdStatePar() { return (BIrmParameter)get(ManOvrdStatePar); }
  
  public void setManOvrdStatePar(BIrmParameter v) { set(ManOvrdStatePar, v, null); }


  // Not hidden, unlike the two parameters above, so it can be seen and edited; it defaults to
  // NetworkWins (0) rather than LastInWins (1).
  public static final Property NetLastInWins = newProperty(0, BIrmParameter.tryMake("range=E:{NetworkWins=0,LastInWins=1}|default=e:0"), BFacets.make("opt", "2ds"));

  
  public BIrmParameter getNetLastInWins() { return (BIrmParameter)get(NetLastInWins); }
  
  public void setNetLastInWins(BIrmParameter v) { set(NetLastInWins, v, null); }


  // Three occupancy sensor modes are selectable, and ConferenceRoom (0) is the default.
  public static final Property OccSensorOperation = newProperty(0, BIrmParameter.tryMake("range=E:{ConferenceRoom=0,UnoccupiedCleaningCrew=1,UnoccupiedTenant=2}|default=e:0"), BFacets.make("opt", "3ds"));

  
  public BIrmParameter getOccSensorOperation() { return (BIrmParameter)get(OccSensorOperation); }
  
  public void setOccSensorOperation(BIrmParameter v) { set(OccSensorOperation, v, null); }


  // Container into which started() adds the outSave entries for the two output slots.
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
  
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }


  // Both actions take no argument and have no return value, so their invoke calls pass null for
  // both.
  public static final Action setParametersToDefault = newAction(0, null);

  
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }


  public static final Action resetOverrides = newAction(0, null);

  
  public void resetOverrides() { invoke(resetOverrides, null, null); }


  public Type getType() { return TYPE; }
  
  // Loaded once when the class is initialised; getType returns this shared instance for every
  // component of the class.
  public static final Type TYPE = Sys.loadType(BOccupancyArbitrator.class);

  /**
  * When the function block is started we want to create all the 
  * outSave fields.
  * 
  */
 public void started() throws Exception
 {
	 // The base block's start runs before the outSave entries are created, so any setup it does is
	 // in place when they are added. A failure in it propagates out and skips the entry creation.
	 super.started();
	 checkAndCreateOutSaveFields();
 }
 
 /**
  * This method will create all the out save fields in the out save 
  * property. 
  * 
  */
 private void checkAndCreateOutSaveFields()
 {
	 // Slot names come from each property's default display name, escaped with SlotPath.escape so
	 // that spaces or other characters not allowed in a slot name are encoded before being used as
	 // entry names.
	 final String effOccCurrStateSlotName = SlotPath.escape(EffOccCurrState.getDefaultDisplayName(null));
	 final String manOvrdStateSlotName = SlotPath.escape(ManOvrdState.getDefaultDisplayName(null));
	 
	 // The effective occupancy entry is built with false and no third argument, while the manual
	 // override entry is built with true and 1, so the two outputs are registered with different
	 // settings.
	 OutSaveFieldDefinition[] outSaveFields =
	 {
		new OutSaveFieldDefinition(effOccCurrStateSlotName, false),
		new OutSaveFieldDefinition(manOvrdStateSlotName, true, 1)
	 };
	 
	 // The instanceof test means that if the outSave slot holds some other value type, no entries
	 // are created and no ClassCastException is thrown.
	 BValue value =  get(outSave);
	 if (value instanceof BOutSaveFields)
	 {
		 BOutSaveFields outSaveField = (BOutSaveFields)value;
		 // Runs each time the component starts, with the same two definitions and true as the
		 // first argument.
		 outSaveField.createOutSaveFields(true, outSaveFields);
	 }
 }
}
