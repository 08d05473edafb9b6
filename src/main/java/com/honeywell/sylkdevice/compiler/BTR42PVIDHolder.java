/*
 * Stores integer PVIDs and table indices as frozen int properties of a Niagara struct. Every
 * property is declared with flags 0, a default of 0 and no facets, so a holder that nobody has
 * filled in reads 0 for every value. Each getter reads its slot with getInt, and each setter
 * writes its slot with setInt under a null context. The holder does no checking and computes
 * nothing: it gives back whatever int it was last given. A property exists for each value rather
 * than a map, so the values are kept along with the struct.
 */
package com.honeywell.sylkdevice.compiler;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The PVIDs and table row indices that the TR42 compiler hands out for the fixed wall module
 * settings (device name, language, units, home screen, setpoints, override...) and the contractor
 * copies of the parameters. The compiler adds it to the device as "PVIDHOLDER", where the device
 * and the config encoder read it back; a property per value, so that it is saved with the device.
 * Written from those callers.
 */
@NiagaraType
public class BTR42PVIDHolder
  extends BStruct
{
  /**
   * The first host/Sylk pair. Many settings below keep two separate slots, one named HostPvid and
   * one named SylkPvid, and writing one slot never changes the other. The same three-line pattern
   * is repeated for every field down to the end of the property list: the Property, its getter and
   * its setter.
   */
  public static final Property backLightHostPvid = newProperty(0, 0, null);
  public int getBackLightHostPvid() { return getInt(backLightHostPvid); }
  public void setBackLightHostPvid(int v) { setInt(backLightHostPvid, v, null); }
  public static final Property backLightSylkPvid = newProperty(0, 0, null);
  public int getBackLightSylkPvid() { return getInt(backLightSylkPvid); }
  public void setBackLightSylkPvid(int v) { setInt(backLightSylkPvid, v, null); }
  /**
   * This setting has a Sylk PVID but no host PVID. The same holds for fanCommand, occupancyStatus,
   * overrideCmd, tempHiLimit, tempLowLimit and tempSetPoint further down.
   */
  public static final Property byPassTimeSylkPvid = newProperty(0, 0, null);
  public int getByPassTimeSylkPvid() { return getInt(byPassTimeSylkPvid); }
  public void setByPassTimeSylkPvid(int v) { setInt(byPassTimeSylkPvid, v, null); }
  /**
   * The contractor fields hold table row indices, not PVIDs, as their ParamIndex suffix shows.
   * They share the int type and the 0 default with the PVID slots, so code that reads the holder
   * has to know which kind of number each slot holds.
   */
  public static final Property contractorCo2ParamIndex = newProperty(0, 0, null);
  public int getContractorCo2ParamIndex() { return getInt(contractorCo2ParamIndex); }
  public void setContractorCo2ParamIndex(int v) { setInt(contractorCo2ParamIndex, v, null); }
  /**
   * The device name has a contractor index here and also its own host and Sylk PVIDs below. These
   * are three independent slots that the compiler must set consistently.
   */
  public static final Property contractorDeviceNameParamIndex = newProperty(0, 0, null);
  public int getContractorDeviceNameParamIndex() { return getInt(contractorDeviceNameParamIndex); }
  public void setContractorDeviceNameParamIndex(int v) { setInt(contractorDeviceNameParamIndex, v, null); }
  public static final Property contractorHumParamIndex = newProperty(0, 0, null);
  public int getContractorHumParamIndex() { return getInt(contractorHumParamIndex); }
  public void setContractorHumParamIndex(int v) { setInt(contractorHumParamIndex, v, null); }
  public static final Property contractorLangParamIndex = newProperty(0, 0, null);
  public int getContractorLangParamIndex() { return getInt(contractorLangParamIndex); }
  public void setContractorLangParamIndex(int v) { setInt(contractorLangParamIndex, v, null); }
  public static final Property contractorTempParamIndex = newProperty(0, 0, null);
  public int getContractorTempParamIndex() { return getInt(contractorTempParamIndex); }
  public void setContractorTempParamIndex(int v) { setInt(contractorTempParamIndex, v, null); }
  public static final Property contractorTempUnitsParamIndex = newProperty(0, 0, null);
  public int getContractorTempUnitsParamIndex() { return getInt(contractorTempUnitsParamIndex); }
  public void setContractorTempUnitsParamIndex(int v) { setInt(contractorTempUnitsParamIndex, v, null); }
  public static final Property contractorTempstptParamIndex = newProperty(0, 0, null);
  public int getContractorTempstptParamIndex() { return getInt(contractorTempstptParamIndex); }
  public void setContractorTempstptParamIndex(int v) { setInt(contractorTempstptParamIndex, v, null); }
  public static final Property deviceNameHostPvid = newProperty(0, 0, null);
  public int getDeviceNameHostPvid() { return getInt(deviceNameHostPvid); }
  public void setDeviceNameHostPvid(int v) { setInt(deviceNameHostPvid, v, null); }
  public static final Property deviceNameSylkPvid = newProperty(0, 0, null);
  public int getDeviceNameSylkPvid() { return getInt(deviceNameSylkPvid); }
  public void setDeviceNameSylkPvid(int v) { setInt(deviceNameSylkPvid, v, null); }
  /**
   * This slot is a table index, like the contractor slots, even though it sits among the PVIDs in
   * alphabetical order.
   */
  public static final Property enumParamStepsTblIndex = newProperty(0, 0, null);
  public int getEnumParamStepsTblIndex() { return getInt(enumParamStepsTblIndex); }
  public void setEnumParamStepsTblIndex(int v) { setInt(enumParamStepsTblIndex, v, null); }
  /**
   * This slot is Sylk-only and has no host counterpart to keep in step with.
   */
  public static final Property fanCommandSylkPvid = newProperty(0, 0, null);
  public int getFanCommandSylkPvid() { return getInt(fanCommandSylkPvid); }
  public void setFanCommandSylkPvid(int v) { setInt(fanCommandSylkPvid, v, null); }
  public static final Property homeScreenHostPvid = newProperty(0, 0, null);
  public int getHomeScreenHostPvid() { return getInt(homeScreenHostPvid); }
  public void setHomeScreenHostPvid(int v) { setInt(homeScreenHostPvid, v, null); }
  public static final Property homeScreenSylkPvid = newProperty(0, 0, null);
  public int getHomeScreenSylkPvid() { return getInt(homeScreenSylkPvid); }
  public void setHomeScreenSylkPvid(int v) { setInt(homeScreenSylkPvid, v, null); }
  public static final Property languageHostPvid = newProperty(0, 0, null);
  public int getLanguageHostPvid() { return getInt(languageHostPvid); }
  public void setLanguageHostPvid(int v) { setInt(languageHostPvid, v, null); }
  public static final Property languageSylkPvid = newProperty(0, 0, null);
  public int getLanguageSylkPvid() { return getInt(languageSylkPvid); }
  public void setLanguageSylkPvid(int v) { setInt(languageSylkPvid, v, null); }
  public static final Property occupancyStatusSylkPvid = newProperty(0, 0, null);
  public int getOccupancyStatusSylkPvid() { return getInt(occupancyStatusSylkPvid); }
  public void setOccupancyStatusSylkPvid(int v) { setInt(occupancyStatusSylkPvid, v, null); }
  /**
   * This slot is separate from overrideCmdSylkPvid just below. One is an index and the other a
   * PVID, and setting either one leaves the other untouched.
   */
  public static final Property overrideCmdPvidIndex4Universal = newProperty(0, 0, null);
  public int getOverrideCmdPvidIndex4Universal() { return getInt(overrideCmdPvidIndex4Universal); }
  public void setOverrideCmdPvidIndex4Universal(int v) { setInt(overrideCmdPvidIndex4Universal, v, null); }
  public static final Property overrideCmdSylkPvid = newProperty(0, 0, null);
  public int getOverrideCmdSylkPvid() { return getInt(overrideCmdSylkPvid); }
  public void setOverrideCmdSylkPvid(int v) { setInt(overrideCmdSylkPvid, v, null); }
  /**
   * The override setting, as distinct from the override command above, has both a host PVID and a
   * Sylk PVID.
   */
  public static final Property overrideSettingHostPvid = newProperty(0, 0, null);
  public int getOverrideSettingHostPvid() { return getInt(overrideSettingHostPvid); }
  public void setOverrideSettingHostPvid(int v) { setInt(overrideSettingHostPvid, v, null); }
  public static final Property overrideSettingSylkPvid = newProperty(0, 0, null);
  public int getOverrideSettingSylkPvid() { return getInt(overrideSettingSylkPvid); }
  public void setOverrideSettingSylkPvid(int v) { setInt(overrideSettingSylkPvid, v, null); }
  /**
   * The paramEditScr slots come as pairs of an index and a size, for actions here and for objects
   * below. Each half is stored on its own, and nothing here checks that the two agree, so a caller
   * that moves a region must set both halves.
   */
  public static final Property paramEditScrActionSize = newProperty(0, 0, null);
  public int getParamEditScrActionSize() { return getInt(paramEditScrActionSize); }
  public void setParamEditScrActionSize(int v) { setInt(paramEditScrActionSize, v, null); }
  public static final Property paramEditScrActionindex = newProperty(0, 0, null);
  public int getParamEditScrActionindex() { return getInt(paramEditScrActionindex); }
  public void setParamEditScrActionindex(int v) { setInt(paramEditScrActionindex, v, null); }
  /**
   * This is the same index-and-size arrangement as the action slots above, applied to objects.
   * Here too the two slots are written independently.
   */
  public static final Property paramEditScrObjSize = newProperty(0, 0, null);
  public int getParamEditScrObjSize() { return getInt(paramEditScrObjSize); }
  public void setParamEditScrObjSize(int v) { setInt(paramEditScrObjSize, v, null); }
  public static final Property paramEditScrObjindex = newProperty(0, 0, null);
  public int getParamEditScrObjindex() { return getInt(paramEditScrObjindex); }
  public void setParamEditScrObjindex(int v) { setInt(paramEditScrObjindex, v, null); }
  /**
   * The password is held as a pair of PVIDs like any other setting. The holder stores only these
   * identifiers, never a password value.
   */
  public static final Property passwordHostPvid = newProperty(0, 0, null);
  public int getPasswordHostPvid() { return getInt(passwordHostPvid); }
  public void setPasswordHostPvid(int v) { setInt(passwordHostPvid, v, null); }
  public static final Property passwordSylkPvid = newProperty(0, 0, null);
  public int getPasswordSylkPvid() { return getInt(passwordSylkPvid); }
  public void setPasswordSylkPvid(int v) { setInt(passwordSylkPvid, v, null); }
  /**
   * The high and low temperature limits are Sylk-only. No host slot exists to keep in step with
   * them.
   */
  public static final Property tempHiLimitSylkPvid = newProperty(0, 0, null);
  public int getTempHiLimitSylkPvid() { return getInt(tempHiLimitSylkPvid); }
  public void setTempHiLimitSylkPvid(int v) { setInt(tempHiLimitSylkPvid, v, null); }
  public static final Property tempLowLimitSylkPvid = newProperty(0, 0, null);
  public int getTempLowLimitSylkPvid() { return getInt(tempLowLimitSylkPvid); }
  public void setTempLowLimitSylkPvid(int v) { setInt(tempLowLimitSylkPvid, v, null); }
  public static final Property tempSetPointSylkPvid = newProperty(0, 0, null);
  public int getTempSetPointSylkPvid() { return getInt(tempSetPointSylkPvid); }
  public void setTempSetPointSylkPvid(int v) { setInt(tempSetPointSylkPvid, v, null); }
  /**
   * The setpoint type is a host/Sylk pair, while tempSetPointSylkPvid just above has no host slot.
   */
  public static final Property tempSetPointTypeHostPvid = newProperty(0, 0, null);
  public int getTempSetPointTypeHostPvid() { return getInt(tempSetPointTypeHostPvid); }
  public void setTempSetPointTypeHostPvid(int v) { setInt(tempSetPointTypeHostPvid, v, null); }
  public static final Property tempSetPointTypeSylkPvid = newProperty(0, 0, null);
  public int getTempSetPointTypeSylkPvid() { return getInt(tempSetPointTypeSylkPvid); }
  public void setTempSetPointTypeSylkPvid(int v) { setInt(tempSetPointTypeSylkPvid, v, null); }
  public static final Property tempUnitHostPvid = newProperty(0, 0, null);
  public int getTempUnitHostPvid() { return getInt(tempUnitHostPvid); }
  public void setTempUnitHostPvid(int v) { setInt(tempUnitHostPvid, v, null); }
  public static final Property tempUnitSylkPvid = newProperty(0, 0, null);
  public int getTempUnitSylkPvid() { return getInt(tempUnitSylkPvid); }
  public void setTempUnitSylkPvid(int v) { setInt(tempUnitSylkPvid, v, null); }
  /**
   * The view prefix begins a second family of slots that parallels the plain ones, for example
   * viewTempUnitHostPvid beside tempUnitHostPvid. Each is its own property, so filling the plain
   * slot never fills the view slot, or the other way round.
   */
  public static final Property viewCo2HostPvid = newProperty(0, 0, null);
  public int getViewCo2HostPvid() { return getInt(viewCo2HostPvid); }
  public void setViewCo2HostPvid(int v) { setInt(viewCo2HostPvid, v, null); }
  public static final Property viewCo2SylkPvid = newProperty(0, 0, null);
  public int getViewCo2SylkPvid() { return getInt(viewCo2SylkPvid); }
  public void setViewCo2SylkPvid(int v) { setInt(viewCo2SylkPvid, v, null); }
  public static final Property viewDeviceNameHostPvid = newProperty(0, 0, null);
  public int getViewDeviceNameHostPvid() { return getInt(viewDeviceNameHostPvid); }
  public void setViewDeviceNameHostPvid(int v) { setInt(viewDeviceNameHostPvid, v, null); }
  public static final Property viewDeviceNameSylkPvid = newProperty(0, 0, null);
  public int getViewDeviceNameSylkPvid() { return getInt(viewDeviceNameSylkPvid); }
  public void setViewDeviceNameSylkPvid(int v) { setInt(viewDeviceNameSylkPvid, v, null); }
  public static final Property viewHumHostPvid = newProperty(0, 0, null);
  public int getViewHumHostPvid() { return getInt(viewHumHostPvid); }
  public void setViewHumHostPvid(int v) { setInt(viewHumHostPvid, v, null); }
  public static final Property viewHumSylkPvid = newProperty(0, 0, null);
  public int getViewHumSylkPvid() { return getInt(viewHumSylkPvid); }
  public void setViewHumSylkPvid(int v) { setInt(viewHumSylkPvid, v, null); }
  public static final Property viewLanguageHostPvid = newProperty(0, 0, null);
  public int getViewLanguageHostPvid() { return getInt(viewLanguageHostPvid); }
  public void setViewLanguageHostPvid(int v) { setInt(viewLanguageHostPvid, v, null); }
  public static final Property viewLanguageSylkPvid = newProperty(0, 0, null);
  public int getViewLanguageSylkPvid() { return getInt(viewLanguageSylkPvid); }
  public void setViewLanguageSylkPvid(int v) { setInt(viewLanguageSylkPvid, v, null); }
  /**
   * This slot is an index, not a PVID, although it is grouped by name with the view PVIDs.
   */
  public static final Property viewParamEnumIndex = newProperty(0, 0, null);
  public int getViewParamEnumIndex() { return getInt(viewParamEnumIndex); }
  public void setViewParamEnumIndex(int v) { setInt(viewParamEnumIndex, v, null); }
  /**
   * The view temperature is a host/Sylk pair, with its Sylk half declared further down. The plain
   * temperature setting has no such slots here, only its limits, setpoint, setpoint type and unit.
   */
  public static final Property viewTempHostPvid = newProperty(0, 0, null);
  public int getViewTempHostPvid() { return getInt(viewTempHostPvid); }
  public void setViewTempHostPvid(int v) { setInt(viewTempHostPvid, v, null); }
  public static final Property viewTempSetPointHostPvid = newProperty(0, 0, null);
  public int getViewTempSetPointHostPvid() { return getInt(viewTempSetPointHostPvid); }
  public void setViewTempSetPointHostPvid(int v) { setInt(viewTempSetPointHostPvid, v, null); }
  public static final Property viewTempSetPointSylkPvid = newProperty(0, 0, null);
  public int getViewTempSetPointSylkPvid() { return getInt(viewTempSetPointSylkPvid); }
  public void setViewTempSetPointSylkPvid(int v) { setInt(viewTempSetPointSylkPvid, v, null); }
  public static final Property viewTempSylkPvid = newProperty(0, 0, null);
  public int getViewTempSylkPvid() { return getInt(viewTempSylkPvid); }
  public void setViewTempSylkPvid(int v) { setInt(viewTempSylkPvid, v, null); }
  /**
   * The last pair in alphabetical order. Any property added to this list must keep the pattern of
   * a static final Property followed by its getter and setter, and must be declared above TYPE.
   */
  public static final Property viewTempUnitHostPvid = newProperty(0, 0, null);
  public int getViewTempUnitHostPvid() { return getInt(viewTempUnitHostPvid); }
  public void setViewTempUnitHostPvid(int v) { setInt(viewTempUnitHostPvid, v, null); }
  public static final Property viewTempUnitSylkPvid = newProperty(0, 0, null);
  public int getViewTempUnitSylkPvid() { return getInt(viewTempUnitSylkPvid); }
  public void setViewTempUnitSylkPvid(int v) { setInt(viewTempUnitSylkPvid, v, null); }

  /**
   * Returns the shared TYPE, so every instance reports the same Niagara type whatever values it
   * holds.
   */
  @Override
  public Type getType() { return TYPE; }
  /**
   * Static fields are initialised in the order they appear in the source, so every Property field
   * above already exists when Sys.loadType runs on this line. Declaring TYPE above the properties
   * would run the load before they were created.
   */
  public static final Type TYPE = Sys.loadType(BTR42PVIDHolder.class);
}
