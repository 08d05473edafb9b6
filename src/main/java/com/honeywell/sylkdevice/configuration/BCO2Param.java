/*
 * CO2 sensor parameter whose alarm limits, deadband, time delay and dynamic-offset references all
 * come from the nested tR5XConfig child rather than from values of its own. The base sensor
 * behaviour is extended with a units facet on the output slot, and validation merges the
 * base-class messages with those of the child. Low alarm limits are fixed to a default constant,
 * and both alarm boundaries exposed for range checks are high-side properties of the child.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraProperties({
    @NiagaraProperty(
        name = "icon",
        type = "BIcon",
        defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"CO2.png\")",
        flags = Flags.READONLY | Flags.HIDDEN),
    @NiagaraProperty(
        name = "tR5XConfig",
        type = "BTR5XCO2ParamAdditionalConfig",
        defaultValue = "new BTR5XCO2ParamAdditionalConfig()")
})
@NiagaraType
public class BCO2Param extends BSylkSensorParam
    implements BITR4XConfig,
        ISylkAlarmSupport,
        ITr50DynamicOffsetOffsetSupport,
        BITR50Config,
        BITR505XConfig {

  public static final Property icon =
      newProperty(
          Flags.READONLY | Flags.HIDDEN,
          BIcon.make(decode("")),
          null);
  // Child component holding the TR5X settings; every alarm getter below reads through it, so
  // replacing it with setTR5XConfig swaps all alarm settings at once.
  public static final Property tR5XConfig =
      newProperty(0, new BTR5XCO2ParamAdditionalConfig(), null);

  public BIcon getIcon() {
    return (BIcon) get(icon);
  }

  public void setIcon(BIcon v) {
    set(icon, v, null);
  }

  public BTR5XCO2ParamAdditionalConfig getTR5XConfig() {
    return (BTR5XCO2ParamAdditionalConfig) get(tR5XConfig);
  }

  public void setTR5XConfig(BTR5XCO2ParamAdditionalConfig v) {
    set(tR5XConfig, v, null);
  }

  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BCO2Param.class);

  // Table of restored strings used by position: 0 is the units text returned over RPC, 1 and 4 are
  // facet keys for the host and Sylk PVIDs, and 2 and 3 build the output slot's unit facet.
  private static final String[] strings = {
    decode(""), decode(""), decode(""), decode(""), decode("")
  };

  @Override
  public BFacets getSlotFacets(Slot slot) {
    BFacets f = super.getSlotFacets(slot);
    // Only the output slot, matched by name, gets the extra units facet; every other slot keeps
    // the base facets unchanged.
    if (BSylkOutputParam.OUT.getName().equals(slot.getName())) {
      // Merges the base facets with a single unit facet built from table entries 3 and 2.
      f = BFacets.make(f, BFacets.make(strings[3], BUnit.getUnit(strings[2])));
    }
    return f;
  }

  // Exposed through Niagara RPC over both web and box transports with RWI permissions, and always
  // returns the same table entry regardless of context.
  @Override
  @NiagaraRpc(
      permissions = "RWI",
      transports = {
        @Transport(type = TransportType.web),
        @Transport(type = TransportType.box)
      })
  public String getUnitsFromSylkOut(Context context) {
    return strings[0];
  }

  @Override
  public boolean isAlarmEnable() {
    // Any ordinal other than 1 counts as enabled: ordinal 0 or 2 gives true, and only ordinal 1
    // gives false.
    return getAlarmLimitEnable().getOrdinal() != 1;
  }

  @Override
  public int getAlarmHighLimit() {
    return getTR5XConfig().getAlarmHighLimit();
  }

  @Override
  public BEnum getAlarmLimitEnable() {
    return getTR5XConfig().getAlarmLimitEnable();
  }

  @Override
  public int getAlarmHighHighLimit() {
    return getTR5XConfig().getAlarmHighHighLimit();
  }

  @Override
  public int getAlarmDeadband() {
    return getTR5XConfig().getAlarmDeadband();
  }

  @Override
  public int getAlarmTimeDelay() {
    return getTR5XConfig().getAlarmTimeDelay();
  }

  @Override
  public int getAlarmLowLowLimit() {
    // Low-side limits are not taken from the child; both low limits return the shared default
    // constant.
    return SylkConstants.DEFAULT_VALUE;
  }

  @Override
  public int getAlarmLowLimit() {
    return SylkConstants.DEFAULT_VALUE;
  }

  @Override
  public int getSensorIndex() {
    return 2;
  }

  @Override
  public boolean tr50DynamicOffsetEnabled() {
    // Dynamic offset is enabled only when the child's offset ord resolves, as judged by
    // SylkUtil.isOrdResolved; the deadband and time-delay checks below follow the same pattern.
    return SylkUtil.isOrdResolved(getTR5XConfig().getSensorOffsetFromSylkParam());
  }

  @Override
  public BOrd getTr50DynamicOffset() {
    return getTR5XConfig().getSensorOffsetFromSylkParam();
  }

  @Override
  public boolean tr50DynamicAlarmDeadbandEnabled() {
    return SylkUtil.isOrdResolved(getTR5XConfig().getAlarmDeadbandFromSylkParam());
  }

  @Override
  public boolean tr50DynamicAlarmTimeDelayEnabled() {
    return SylkUtil.isOrdResolved(getTR5XConfig().getAlarmTimeDelayFromSylkParam());
  }

  @Override
  protected List<String> doValidate() {
    // The list returned by the base class is extended in place, so it must accept additions; the
    // child's messages follow the base messages.
    List<String> list = super.doValidate();
    list.addAll(getTR5XConfig().doValidate());
    return list;
  }

  @Override
  public Property getAlarmLowerBoundary() {
    // The lower boundary points at the high-limit property and the upper one at the high-high
    // property, so range checks compare those two child values.
    return BTR5XCO2ParamAdditionalConfig.alarmHighLimitFromSylkParam;
  }

  @Override
  public Property getAlarmHighBoundary() {
    return BTR5XCO2ParamAdditionalConfig.alarmHighHighLimitFromSylkParam;
  }

  @Override
  public int getTr50SylkParamPvid(Slot slot) {
    // The PVID is read from the child's facets for the given slot, and -1 comes back when the key
    // is absent; the host PVID below works the same way with a different key.
    return getTR5XConfig().getSlotFacets(slot).geti(strings[4], -1);
  }

  @Override
  public int getTr50HostParamPvid(Slot slot) {
    return getTR5XConfig().getSlotFacets(slot).geti(strings[1], -1);
  }

  // Restores a string kept in XOR-masked form.
  private static String decode(final String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= (i % 5 == 0 ? 37 : (i % 5 == 1
                    ? 23 : (i % 5 == 2 ? 104 : (i % 5 == 3
                    ? 11 : 115))));
    }
    // Interning returns the shared canonical instance for each restored string.
    return new String(chars).intern();
  }
}
