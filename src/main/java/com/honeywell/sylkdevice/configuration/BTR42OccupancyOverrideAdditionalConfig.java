package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.compiler.BTR42PVIDHolder;
import com.honeywell.sylkdevice.context.SyncValueContext;
import com.honeywell.sylkdevice.enums.BTR42OverrideTimeHoursEnum;
import com.honeywell.sylkdevice.enums.BTR42OverrideTypeEnum;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTR42 occupancy override settings.
 *
 */

@NiagaraType
@NiagaraProperties({
       @NiagaraProperty(name = "OverrideType", type = "BEnum", defaultValue = "BTR42OverrideTypeEnum.DEFAULT"),
       @NiagaraProperty(name = "overrideTimeHours", type = "BEnum", defaultValue = "BTR42OverrideTimeHoursEnum.DEFAULT"),
       @NiagaraProperty(name = "bypassTimeParam", type = "", defaultValue = "BOrd.DEFAULT")
})
public class BTR42OccupancyOverrideAdditionalConfig extends BTR42SylkDeviceAdditionalConfig
{
  // --------------------------------------------------------------------------
  // Encoded strings, decoded once at class load
  // --------------------------------------------------------------------------

  private static final String[] strings = new String[2];

  static {
    String[] encoded = { "", "" };
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
        case 0:
          key = 73;
          break;
        case 1:
          key = 101;
          break;
        case 2:
          key = 98;
          break;
        case 3:
          key = 18;
          break;
        default:
          key = 63;
          break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      strings[n] = new String(chars).intern();
    }
  }

  // --------------------------------------------------------------------------
  // Property "Override Type"
  // --------------------------------------------------------------------------

  /*-
   <p>
   This property is used to set the Override Type Property.
   </p>
   */

  public BEnum getOverrideType() {
    return (BEnum) get(OverrideType);
  }

  public void setOverrideType(BEnum v) {
    set(OverrideType, v, null);
  }

  public static final Property OverrideType = newProperty(0, BTR42OverrideTypeEnum.DEFAULT, null);

  // --------------------------------------------------------------------------
  // Property "overrideTimeHours"
  // --------------------------------------------------------------------------

  /*-
   * <p>
   * This property is used to choose the required number of time for the selected override type
   * </p>
   */

  public BEnum getOverrideTimeHours() {
    return (BEnum) get(overrideTimeHours);
  }

  public void setOverrideTimeHours(BEnum v) {
    set(overrideTimeHours, v, null);
  }

  public static final Property overrideTimeHours = newProperty(0, BTR42OverrideTimeHoursEnum.DEFAULT, null);

  // --------------------------------------------------------------------------
  // Property "Bypass Time Parameter"
  // --------------------------------------------------------------------------

  /*-
   * <p>
   * This property holds the ord of the bypass time parameter
   * </p>
   */

  public BOrd getBypassTimeParam() {
    return (BOrd) get(bypassTimeParam);
  }

  public void setBypassTimeParam(BOrd v) {
    set(bypassTimeParam, v, null);
  }

  public static final Property bypassTimeParam = newProperty(0, BOrd.DEFAULT, null);

  // --------------------------------------------------------------------------
  // Type
  // --------------------------------------------------------------------------

  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BTR42OccupancyOverrideAdditionalConfig.class);

  /**
   * This method will write the override setting to the online device
   */
  public void writeSylkParameterValueToOnlineSylkDevice() {

    boolean flag = BSylkParam.flag;

    final BISylkContainer container = SylkUtil.getSylkContainer(this);
    if (null == container) return;
    final BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    if (null == sylkParam) return;

    final BSylkDevice device = SylkUtil.getSylkDeviceFromSylkParam(sylkParam, container);
    if (SylkUtil.isSylkDeviceNullOrNotAssigned(device)) return;
    final BTR42PVIDHolder pvidHolder = (BTR42PVIDHolder) device.get(strings[0]);
    if (null == pvidHolder) return;

    final int overrideHostPvid = pvidHolder.getOverrideSettingHostPvid();

    int data = 0;
    final BTR42OverrideTypeEnum OverrideTypeEnum = (BTR42OverrideTypeEnum) getOverrideType();

    if (OverrideTypeEnum.equals(BTR42OverrideTypeEnum.disabledInWallmodule)) {
      data = 0;
      if (!flag) {
        container.writeSylkPVID(sylkParam, OverrideType, overrideHostPvid, data);
        return;
      }

    }

    if (OverrideTypeEnum.equals(BTR42OverrideTypeEnum.useNetworkBypassTimeOnly)) {
      data = 1;
      if (flag) {
        data = getOverrideTimeHours().getOrdinal() + 1;
      }
    }

    else {
      data = getOverrideTimeHours().getOrdinal() + 1;

    }
    container.writeSylkPVID(sylkParam, OverrideType, overrideHostPvid, data);
  }

  /**
   * This method will read all parameter values from the online device
   */
  public void readAndUpdateParameterValueFromOnlineSylkDevice(final BISylkContainer container) {
    if (null == container) return;
    BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    if (null == sylkParam) return;

    /*
     * Device assigned to the parent sylk param.
     */
    BSylkDevice device = SylkUtil.getSylkDeviceFromSylkParam(sylkParam, container);
    if (null == device) return;

    final BTR42PVIDHolder pvidHolder = (BTR42PVIDHolder) device.get(strings[1]);
    if (null == pvidHolder) return;
    container.readSylkPVID(this, null, pvidHolder.getOverrideSettingHostPvid());
  }

  @Override
  public void notify(final INotificationHandler notificationHandler, Property property, final BStatus status, final String faultCause, final float pollValue) {

    // skip notifications while the SYLK device is being modified
    if (SylkUtil.isSylkDeviceModified(notificationHandler)) {
      return;
    }

    final BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
    if (null == sylkParam) return;

    // Always update status and fault cause of parent BSylkParam irrespective
    // of whatever status is set
    sylkParam.updateStatus(status);
    sylkParam.setFaultCause(faultCause);

    // if response is not ok (status) don't process any data
    if (status != BStatus.ok) return;

    // NAN and INF no need to process them
    if (Float.isNaN(pollValue) || Float.isInfinite(pollValue)) return;

    // pollValue is Float.Max_Value no need to process them
    if (BigDecimal.valueOf(pollValue).compareTo(BigDecimal.valueOf(Float.MAX_VALUE)) == 0) return;

    applyPollValue(pollValue);
  }

  /**
   * 
   * This method will process the data received from the online device.
   */
  private void applyPollValue(final float val) {

    boolean flag = BSylkParam.flag;

    /*
     * The context marks these changes as polled values so that changed() ignores them
     */
    final PollFromWallModuleContext pollContext = new PollFromWallModuleContext();

    switch (BigDecimal.valueOf(val).compareTo(BigDecimal.valueOf(0))) {
    case 0:
      /*
       * 0 means the override is disabled in the wall module
       */
      set(OverrideType, BTR42OverrideTypeEnum.disabledInWallmodule, pollContext);
      if (!flag) {
        return;
      }
    }


    switch (BigDecimal.valueOf(val).compareTo(BigDecimal.valueOf(1L))) {
    case 0:
      /*
       * 1 means only the network bypass time is used
       */
      set(OverrideType, BTR42OverrideTypeEnum.useNetworkBypassTimeOnly, pollContext);

      if (!flag) {
        return;
      }
    }
    /*
     * 2..25 is a timed override, the value minus one being the hours
     */
    if (val >= 2 && val <= 25) {

      set(overrideTimeHours, BTR42OverrideTimeHoursEnum.make((int) val - 1), pollContext);
      set(OverrideType, BTR42OverrideTypeEnum.timedOverrideInHours, pollContext);
    }
  }

  /**
   * this method should maintain if any changes to property wants any specific handling
   */
  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);
    if (Sys.isStation() && Sys.atSteadyState()) {
      if (context instanceof SyncValueContext) {
        return;
      }
      if (context instanceof PollFromWallModuleContext) {
        return;
      }
      if (property == bypassTimeParam) {
        SylkUtil.changeToHandleOrdFromSlotpathOrd(this, property, new PollFromWallModuleContext());
      }
      final BSylkParam sylkParam = BSylkDevice.getSylkParam(this);
      if (null == sylkParam) return;
      sylkParam.validateSylkParam();
      return;
    }
  }

  @Override
  public void stationStarted() throws Exception {
    try {
      super.stationStarted();
      if (Sys.isStation()) {
        SylkUtil.changeToHandleOrdFromSlotpathOrd(this, bypassTimeParam, new PollFromWallModuleContext());
      }
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * This method will do additional validation on the slots and return list of issues.
   */
  @Override
  public List<String> doValidate() {
    List<String> list = new ArrayList<String>();
    final BSylkParam sylkParam = BSylkDevice.getSylkParam(this);

    if (sylkParam instanceof BOccupancyOverrideCommand && null != this.getBypassTimeParamOrd() && !this.getBypassTimeParamOrd().isNull()) {
      final List<String> bypassTimeList = BOccupancyOverrideCommand.isValidBypassParam(getBypassTimeParamOrd().getOrd(), BSylkDevice.getSylkParam(this), getHandleOrd());
      list.addAll(bypassTimeList);
    } else if (sylkParam instanceof BOccupancyOverrideCommand && (this.getOverrideType().getOrdinal() == 1)) {
      final List<String> bypassTimeList = BOccupancyOverrideCommand.isValidBypassParam(BOrd.NULL, BSylkDevice.getSylkParam(this), getHandleOrd());
      list.addAll(bypassTimeList);
    }

    final BISylkContainer container = SylkUtil.getSylkContainer(this);
    if (null == container) {
      return list;
    }
    final List<String> innerlist = SylkUtil.validateOrdBelongsToSylkContainer(container, this, this.getBypassTimeParamOrd());
    list.addAll(innerlist);

    return list;

  }

  /**
   * Resolves the bypass time parameter ord within the sylk container.
   * 
   * @return Ord
   */
  public BOrd getBypassTimeParamOrd() {
    return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getBypassTimeParam());
  }

}
