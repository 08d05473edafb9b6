package com.honeywell.sylkdevice.schedule;

import com.honeywell.irm.vav.schedule.BScheduleStatesEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.versionmanager.BHonVersion;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.schedule.BCompositeSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Schedule class for device networks
 */
@NiagaraType(

)
@NiagaraProperties({
  @NiagaraProperty(
    name = "toolVersion",
    type = "BHonVersion",
    defaultValue = "BHonVersion.NULL",
    flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name = "Status",
    type = "BStatus",
    defaultValue = "BStatus.DEFAULT",
    flags = Flags.SUMMARY | Flags.READONLY | Flags.DEFAULT_ON_CLONE
  ),
  @NiagaraProperty(
    name = "faultCause",
    type = "BString",
    defaultValue = "",
    flags = Flags.READONLY | Flags.DEFAULT_ON_CLONE
  ),
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Schedule.png\")",
    flags = Flags.HIDDEN | Flags.READONLY
  ),
  @NiagaraProperty(
    name = "paramPermissions",
    type = "BEnum",
    defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT",
    flags = 65542
  ),
  @NiagaraProperty(
    name = "CURRENT_STATE",
    type = "BStatusEnum",
    defaultValue = "new BStatusEnum(BScheduleStatesEnum.Null, BStatus.ok)",
    flags = Flags.SUMMARY | Flags.READONLY
  ),
  @NiagaraProperty(
    name = "NEXT_STATE",
    type = "BStatusEnum",
    defaultValue = "new BStatusEnum(BScheduleStatesEnum.Null, BStatus.ok)",
    flags = Flags.SUMMARY | Flags.READONLY
  ),
  @NiagaraProperty(
    name = "TUNCOS",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric(0, BStatus.ok)",
    flags = Flags.SUMMARY | Flags.READONLY,
    facets = {
      @Facet(name = "BFacets.PRECISION", value = "0"),
      @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(SylkConstants.MINUTE_UNIT)")
    }
  ),
  @NiagaraProperty(
    name = "schedule",
    type = "BHonEnumSchedule",
    defaultValue = "new BHonEnumSchedule()"
  )
})
@NiagaraActions({
  @NiagaraAction(
    name = "updateScheduleOutput",
    flags = Flags.HIDDEN
  ),
  @NiagaraAction(
    name = "copySpecialDayEvents"
  )
})
public class BSylkSchedule extends BComponent
{
  // Name of the slot holding the special events
  private static final String SPECIAL_EVENTS_SLOT = decode(toCipherChars(""));

/*- BSylkSchedule properties -*/
  /**
   * Slot for the {@code toolVersion} property.
   * The tool version.
   * @see #getToolVersion
   * @see #setToolVersion
   */
  public static final Property toolVersion = newProperty(Flags.HIDDEN | Flags.READONLY, BHonVersion.NULL, null);
  
  public BHonVersion getToolVersion() { return (BHonVersion) get(toolVersion); }
  public void setToolVersion(BHonVersion v) { set(toolVersion, v, null); }
  
  /**
   * Slot for the {@code Status} property.
   * Status of this schedule.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property Status = newProperty(Flags.SUMMARY | Flags.READONLY | Flags.DEFAULT_ON_CLONE, BStatus.DEFAULT, null);
  
  public BStatus getStatus() { return (BStatus) get(Status); }
  public void setStatus(BStatus v) { set(Status, v, null); }
  
  /**
   * Slot for the {@code faultCause} property.
   * An explanation describing the cause for this component's fault status.
   * @see #getFaultCause
   * @see #setFaultCause
   */
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.DEFAULT_ON_CLONE, "", null);
  
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  
  /**
   * Slot for the {@code icon} property.
   * Icon for schedules.
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(Flags.HIDDEN | Flags.READONLY, BIcon.make(decode(toCipherChars(""))), null);
  
  public BIcon getIcon() { return (BIcon) get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }
  
  /**
  * Slot for the {@code paramPermissions} property.
  * Tenant Read Device parameter permissions.
  * @see #getParamPermissions
  * @see #setParamPermissions
  */
 public static final Property paramPermissions = newProperty(65542, BTenantReadParamPermissionsEnum.DEFAULT, null);
 
 public BEnum getParamPermissions() { return (BEnum) get(paramPermissions); }
 public void setParamPermissions(BEnum v) { set(paramPermissions, v, null); }
 
 /**
  * Slot for the {@code CURRENT_STATE} property.
  * The current output state of the schedule.
  * @see #getCURRENT_STATE
  * @see #setCURRENT_STATE
  */
 public static final Property CURRENT_STATE = newProperty(Flags.SUMMARY | Flags.READONLY, new BStatusEnum(BScheduleStatesEnum.Null, BStatus.ok), null);
 
 public BStatusEnum getCURRENT_STATE() { return (BStatusEnum) get(CURRENT_STATE); }
 public void setCURRENT_STATE(BStatusEnum v) { set(CURRENT_STATE, v, null); }
 
 /**
  * Slot for the {@code NEXT_STATE} property.
  * Indicates the next scheduled output state value
  * @see #getNEXT_STATE
  * @see #setNEXT_STATE
  */
 public static final Property NEXT_STATE = newProperty(Flags.SUMMARY | Flags.READONLY, new BStatusEnum(BScheduleStatesEnum.Null, BStatus.ok), null);
 
 public BStatusEnum getNEXT_STATE() { return (BStatusEnum) get(NEXT_STATE); }
 public void setNEXT_STATE(BStatusEnum v) { set(NEXT_STATE, v, null); }
 
 /**
  * Slot for the {@code TUNCOS} property.
  * Time until next change of state
  * @see #getTUNCOS
  * @see #setTUNCOS
  */
 public static final Property TUNCOS = newProperty(Flags.SUMMARY | Flags.READONLY, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(decode(toCipherChars("")), 0), BFacets.make(decode(toCipherChars("")), BUnit.getUnit(decode(toCipherChars(""))))));
 
 public BStatusNumeric getTUNCOS() { return (BStatusNumeric) get(TUNCOS); }
 public void setTUNCOS(BStatusNumeric v) { set(TUNCOS, v, null); }
 
 /**
  * Slot for the {@code schedule} property.
  * The schedule for the device.
  * @see #getSchedule
  * @see #setSchedule
  */
 public static final Property schedule = newProperty(0, new BHonEnumSchedule(), null);
 
 public BHonEnumSchedule getSchedule() { return (BHonEnumSchedule) get(schedule); }
 public void setSchedule(BHonEnumSchedule v) { set(schedule, v, null); }
 
 /**
  * Update the current state, next state and time until change of state.
  */
public static final Action updateScheduleOutput = newAction(Flags.HIDDEN, null);

public void updateScheduleOutput() { invoke(updateScheduleOutput, null, null); }

/**
 * Copy the first special event day to the remaining days.
 */
public static final Action copySpecialDayEvents = newAction(0, null);

public void copySpecialDayEvents() { invoke(copySpecialDayEvents, null, null); }

public static final Type TYPE = Sys.loadType(BSylkSchedule.class);

/*- BSylkSchedule additional methods -*/
  /**
   * Get the type for this object.
   */
  @Override
  public Type getType() { return TYPE; }
  
  @Override
  public void started() throws Exception {
    super.started();
    
    // Record the module version as the tool version.
    BHonVersion moduleVersion = BHonVersion.getModuleVersion(TYPE, RuntimeProfile.rt);
    try {
      if (!BHonVersion.isNull(getToolVersion()) && getToolVersion().compareToolVersion(moduleVersion) < 0) {
        // Nothing to migrate
      }
    } finally {
      setToolVersion(moduleVersion);
    }
    
    try {
      // Schedule to update the output state every 30 seconds
      Clock.schedulePeriodically(this, BRelTime.makeSeconds(30), updateScheduleOutput, null);
      validateSylkScedule();
    } catch(Exception e) {
      throw e;
    }
  }
  
  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);
    if (!Sys.isStation() || !Sys.atSteadyState()) {
      return;
    }
    if (Status.equals(property)) {
      // Mirror the status to the state value and next state
      getCURRENT_STATE().setStatus(getStatus());
      getNEXT_STATE().setStatus(getStatus());
      getTUNCOS().setStatus(getStatus());
    }
    
    if (!Sys.isStation() || isIgnoredChange(property)) {
      return;
    }
    
    // Verify whether the schedule config exceeds the limits and display faults if so
    validateSylkScedule();
  }
  
  /**
   * Test if the changed property should be ignored. 
   */
  boolean isIgnoredChange(Property property) {
    return !isRunning() || property.getName().equals(Status.getName()) || property.getName().equals(faultCause.getName());
  }
  
  /**
  * Set the output state value, next state value and time until next state
  */
  public void doUpdateScheduleOutput() {
   
   // Set the current state
   int key = getSchedule().getOut().getValue().getOrdinal();
   getCURRENT_STATE().setValue(BScheduleStatesEnum.make(key));
   getCURRENT_STATE().setStatus(getStatus());
   
   // Set the next state
   int nextkey = getSchedule().getNextValue().getValue().getOrdinal();
   getNEXT_STATE().setValue(BScheduleStatesEnum.make(nextkey));
   getNEXT_STATE().setStatus(getStatus());
   
   // Set the time until change of state
   BRelTime timeDelta = clampDelay(BAbsTime.now().delta(getSchedule().getNextTime()));
   getTUNCOS().setValue(timeDelta.getMinutes());
   getTUNCOS().setStatus(getStatus());
  }
  
  /**
   * Returns the given time if the value is between 0 and 11520 minutes
   * @param next the {@link BRelTime} to range check
   * @return the given time if the value is between 0 and 11520 minutes, the nearest bound otherwise
   */
  private BRelTime clampDelay(BRelTime next) {
    if (next.getMinutes() < 0) {
      return BRelTime.makeMinutes(0);
    } else if (next.getMinutes() > 11520) {
      return BRelTime.makeMinutes(11520);
    } else {
      return next;
    }
  }
  
  
  /**
   * Copy the first special daily event to the remaining days.
   */
  public void doCopySpecialDayEvents() {
    BCompositeSchedule specialEvents = (BCompositeSchedule)getSchedule().getSchedule().get(SPECIAL_EVENTS_SLOT);
    
    BDailySchedule[] specialScheduleDays = specialEvents.getChildren(BDailySchedule.class);
    if (specialScheduleDays.length == 0) { // no special day to copy from
      return;
    }
    BDaySchedule daySchedule = specialScheduleDays[0].getDay();
  
    for (int i = 1; i < specialScheduleDays.length; i++) {
      specialScheduleDays[i].setDay((BDaySchedule)daySchedule.newCopy());
    }
  }
  
  /**
   * Validate the configuration and write a status and fault cause accordingly
   * 
   * @return the {@link List} of {@link String}s describing the errors in the schedule
   * which is empty if there are no errors
   */
  public final List<String> validateSylkScedule() {
    List<String> faults = new ArrayList<String>();
    
    faults.addAll(doValidate());
    
    if (faults.isEmpty()) { //no faults
      setStatusAndFault(BStatus.ok, "");
      return faults;
    }
    setStatusAndFault(BStatus.fault, faults.get(0));
    return faults;
  }
  
  /**
   * Set the {@link #Status} to the one specified, set the {@link #faultCause} to the one specified
   * 
   * @param status the new {@link #Status}
   * @param faultCause the new {@link #faultCause}
   */
  private void setStatusAndFault(BStatus status, String faultCause) {
    setStatus(status);
    setFaultCause(faultCause);
  }
  
  /**
   * Verify whether the underlying schedule exceeds any limits for Sylk devices
   * 
   * @return {@link List} of {@link String}s with a message for each occurrence of exceeding limits.
   * It will be empty if there are no problems.
   */
  public List<String> doValidate() {
    return getSchedule().validateScheduleConfiguration();
  }
  
  public final BCompositeSchedule getSpecialEventsSchedule() {
    BEnumSchedule schedule = getSchedule();
    return schedule.getSpecialEvents();
  }
  
  public final BWeekSchedule getWeekSchedule() {
    return getSchedule().getWeek();
  }
  /**
   * This method returns the schedule status enum record ID for the Sylk device
   * @param entryWeek the entry index, each entry holding 4 slots
   * @param entrySlot the slot within the entry
   * @return the record ID
   */
  public int getScheduleSylkPVID(int entryWeek, int entrySlot){
    return 40960+(entryWeek*4) + entrySlot;
  }

  /**
   * Prepares an encoded string constant for {@link #decode(char[])}.
   */
  private static char[] toCipherChars(String s) {
    char[] cs = s.toCharArray();
    if (cs.length == 1) {
      cs[0] ^= 0x1b;
    }
    return cs;
  }

  /**
   * Decodes an encoded string constant.
   */
  private static String decode(char[] cs) {
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 41;
          break;
        case 1:
          key = 53;
          break;
        case 2:
          key = 43;
          break;
        case 3:
          key = 47;
          break;
        default:
          key = 27;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs).intern();
  }
}
