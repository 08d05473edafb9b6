/*
 * A base Niagara component for SYLK network-setpoint parameters: it mirrors the in slot into OUT,
 * pushes OUT to the device, and refreshes OUT from device reads. changed() copies in to OUT at
 * steady state and calls the write path when the device is ready; the write sends OUT and sets
 * writeFlag. notify() receives read results, drops invalid-marker reads while a retry budget
 * loaded in started() lasts, and ignores stale reads until one matches the value written. Values
 * from reads are set under the poll context so changed() never sends them back to the device.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base type for type of SYLK parameters that are network setpoints.
 *
 */
@NiagaraType
/*
 Slot-level Facets!
 */
@NiagaraProperties({   
  // These annotations describe the same four slots as the Property declarations below, so slot
  // defaults, flags and facets must be changed in both places.
  @NiagaraProperty(
      name = "enableFD",
      type = "boolean",
      defaultValue = "false",
      facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), "
          + "BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))"),
      flags = Flags.READONLY
  ),
  @NiagaraProperty(
      name = "writeFlag",
      type = "boolean",
      defaultValue = "false",
      flags = Flags.TRANSIENT | Flags.HIDDEN | Flags.READONLY

  ),
  @NiagaraProperty(
      name = "in",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric(Float.NaN, BStatus.nullStatus)",
      facets = @Facet("BFacets.make(BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(9999))))"),
              flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
      name = "OUT",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric(Float.NaN, BStatus.nullStatus)",
      facets = @Facet("BFacets.make(BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(9999))))"),
              flags = Flags.SUMMARY | Flags.READONLY
  ),
  
})
@SuppressWarnings("RedundantMethodOverride")
public abstract class BSylkInputOutputParam extends BSylkParam
{
  // Counts how many more consecutive invalid-marker reads notify() will drop before it shows NaN.
  // It is reloaded from the container in started() and after each valid read, and stays 0 if
  // started() finds no container.
  private int invalidReadRetries = 0;
  // region Property "enableFD"

  /**
   * Get the {@code enableFD} property.
   * @return The result of calling getBoolean("{@code enableFD}");
   * @see #enableFD
   */
  public boolean getEnableFD() { return getBoolean(enableFD); }

  /**
   * Set the {@code enableFD} property.
   * @param v the new value
   * @see #enableFD
   */
  public void setEnableFD(boolean v) { setBoolean(enableFD, v, null); }

  /**
   * Slot for the {@code enableFD} property.
   * @see #getEnableFD
   * @see #setEnableFD
   */
  public static final Property enableFD = newProperty(Flags.READONLY, false,
      BFacets.make(BFacets.make(decode(toMaskedChars("")),SylkConstants.YES_TEXT), BFacets.make(decode(toMaskedChars("")), SylkConstants.NO_TEXT)));

  // endregion Property "enableFD"
  
  // region Property "writeFlag"

  /**
   * Get the {@code writeFlag} property.
   * @return The result of calling getBoolean("{@code writeFlag}");
   * @see #writeFlag
   */
  public boolean getWriteFlag() { return getBoolean(writeFlag); }

  /**
   * Set the {@code writeFlag} property.
   * @param v the new value
   * @see #writeFlag
   */
  public void setWriteFlag(boolean v) { setBoolean(writeFlag, v, null); }

  /**
   * Slot for the {@code writeFlag} property.
   * @doc <br>
   *
   * @see #getWriteFlag
   * @see #setWriteFlag
   */
  public static final Property writeFlag = newProperty(Flags.TRANSIENT | Flags.HIDDEN | Flags.READONLY, false, null);

  // endregion Property "writeFlag"
  
  // region Property "in"

  /**
   * Get the {@code in} property.
   * @doc <br>
   * @see #in
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

  /**
   * Set the {@code in} property.
   * @doc <br>
   * @see #in
   */
  public void setIn(BStatusNumeric v) { set(in, v, null); }

  /**
   * Slot for the {@code in} property.
   * @doc <br>
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(Flags.SUMMARY, new BStatusNumeric(Float.NaN, BStatus.nullStatus),
      BFacets.make(BFacets.make(BFacets.make(decode(toMaskedChars("")),BDouble.make(0)), BFacets.make(decode(toMaskedChars("")), BDouble.make(9999)))));

  // endregion Property "in"

  // region Property "OUT"

  /**
   * Get the {@code OUT} property.
   * @doc <br>
   * @see #OUT
   */
  public BStatusNumeric getOUT() { return (BStatusNumeric)get(OUT); }

  /**
   * Set the {@code OUT} property.
   * @doc <br>
   * @see #OUT
   */
  public void setOUT(BStatusNumeric v) { set(OUT, v, null); }

  /**
   * Slot for the {@code OUT} property.
   * @doc <br>
   * @see #getOUT
   * @see #setOUT
   */
  public static final Property OUT = newProperty(Flags.SUMMARY | Flags.READONLY, new BStatusNumeric(Float.NaN, BStatus.nullStatus),
      BFacets.make(BFacets.make(BFacets.make(decode(toMaskedChars("")),BDouble.make(0)), BFacets.make(decode(toMaskedChars("")), BDouble.make(9999)))));

  // endregion Property "OUT"

  // region Type

  /** @return the {@code Type} for instances of this class */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkInputOutputParam.class);

  // endregion Type

  @Override
  public void changed(Property property, Context context)
  {
    // Outside a station nothing happens. Changes made under the poll context that notify() uses to
    // set OUT are also skipped, so a device read never triggers a write back.
    if(Sys.isStation() && !(context instanceof PollFromWallModuleContext)) {
      // writeFlag is bookkeeping for the write path and notify(), so its changes stop here before
      // reaching the superclass.
      if (property == writeFlag) {
        return;
      }
      if(!Sys.atSteadyState()) return;

      // in and OUT are handled here; every other property goes to BSylkParam.changed.
      if(property != in && property != OUT) super.changed(property, context);

      if (property.equals(in)){
        // OUT is updated in place, value first and then status. For example, in = 21.5 {ok} makes
        // OUT 21.5 {ok} before any device write.
        getOUT().setValue(getIn().getValue());
        getOUT().setStatus(getIn().getStatus());
        BISylkContainer container = SylkUtil.getSylkContainer(this);
        if(null == container){
          return;
        }
        BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this,container);
        if (null == sylkDevice){
          return;
        }
        // The write is attempted only when configuration is downloaded and the device is not down;
        // otherwise OUT keeps the new value and nothing is sent.
        if(sylkDevice.getIsConfigurationDownloaded() && !sylkDevice.getStatus().isDown()) {
          writeSylkParameterValueToOnlineSylkDevice(property);
        }
      }
    }
  }

  protected boolean isSylkParamSetpointType(BSylkInputOutputParam paramContext)
  {
    // The parameter counts as a setpoint when at least one link targets its in slot.
    return paramContext.getLinks(BSylkInputOutputParam.in).length > 0;
  }

  @Override
  public void atSteadyState() throws Exception
  {
    super.atSteadyState();

    // Links that existed before steady state get the SylkUtil flag treatment here; added() covers
    // links created later.
    BLink[] inputLink = getChildren(BLink.class);
    for (BLink link : inputLink) {
      SylkUtil.setNonCriticalFlagToLinkedSlot(this, link);
    }
  }

  @Override
  public void started() throws Exception
  {
    super.started();
    // Resets paramPermissions to the enum made from its current ordinal.
    setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(this.getParamPermissions().getOrdinal()));
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    try {
      if (null == container) {
        return;
      }
    }
    catch (Exception ex) {
      throw ex;
    }
    // Reached only when a container exists; otherwise the budget keeps its previous value.
    invalidReadRetries = container.getRetryCountToIgnoreInvalidReadSylkValues();
  }

  @Override
  public void added(Property property, Context context)
  {
    // When the station is not running, even the superclass handling is skipped.
    if (Sys.isStation() && this.isRunning()) {
      super.added(property, context);

      // Non-link properties stop after the superclass call.
      if  (property.getType() == null || !property.getType().is(BLink.TYPE)) {
        return;
      }

      BLink link = (BLink)get(property);
      SylkUtil.setNonCriticalFlagToLinkedSlot(this, link);
    }
  }

  @Override
  public void removed(Property property, BValue value, Context context)
  {
    if (Sys.isStation() && this.isRunning()) {
      super.removed(property, value, context);

      if  (property.getType() == null || !property.getType().is(BLink.TYPE)) {
        return;
      }

      BLink link = (BLink) get(property);
      // Clears only bit 0x10000 on the slot named by the link's target slot name, leaving its
      // other flags intact.
      Slot sourceSylkParamSlot = getSlot(link.getTargetSlotName());
      int flag = getFlags(sourceSylkParamSlot);
      setFlags(sourceSylkParamSlot, flag & ~0x10000);
    }
  }

  @Override
  public void readAndUpdateParameterValueFromOnlineSylkDevice()
  {
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    if(null == container){
      return;
    }
    // Reads address the PVID mapped to OUT, and notify() processes only results reported for OUT.
    int paramPvPid = SylkUtil.getHostPVIDsForSlot(this,OUT);
    container.readSylkPVID(this,OUT, paramPvPid);
  }

  @Override
  public void notify(INotificationHandler notificationHandler, Property property, BStatus status, String faultCause, float pvValue)
  {
    // For a modified device the result is discarded without touching status or fault cause.
    if(SylkUtil.isSylkDeviceModified(notificationHandler)) return;
    // Status and fault cause are updated for every result, including failures; only ok results go
    // on to value handling.
    updateStatus(status);
    setFaultCause(faultCause);
    if(BStatus.ok != status) {
      return;
    }
    if (property != OUT){
      return;
    }
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    if(null == container){
      return;
    }
    BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this,container);
    if (null == sylkDevice){
      return;
    }
    // A read is not applied while configuration is not downloaded or the device is down.
    if(!sylkDevice.getIsConfigurationDownloaded() || sylkDevice.getStatus().isDown()) {
      return;
    }

    // Float.MAX_VALUE marks an invalid value read from the device
    BigDecimal valuetoCreateBigDec = BigDecimal.valueOf(pvValue);
    // compareTo ignores scale, so only an exact match with the marker value counts.
    BigDecimal infinity = BigDecimal.valueOf(Float.MAX_VALUE);
    if(valuetoCreateBigDec.compareTo(infinity) == 0){
      // With a budget of 2, the first two marker reads bring it to 1 and then 0; each is logged
      // and dropped, and OUT is unchanged. The third marker read becomes NaN.
      if (invalidReadRetries > 0){
        invalidReadRetries -= 1;
        SylkDeviceLogger.getLogger().fine(getSlotPath()+ decodedStrings[1] +pvValue+ decodedStrings[0] +invalidReadRetries);
        return;
      }
      pvValue = Float.NaN;
    }else {
      invalidReadRetries = container.getRetryCountToIgnoreInvalidReadSylkValues();
    }

    // NaN never equals NaN, so the check below would reject a NaN or infinite echo. Here such an
    // echo counts as matching the pending write: the flag is cleared and OUT is left as it is.
    if (matchesNaNWrite(pvValue) || matchesInfiniteWrite(pvValue)) {
      setWriteFlag(false);
      return;
    }

    // While a write is pending, a read that differs from OUT is dropped as stale. For example,
    // after 22.0 is written, a read of 20.0 is ignored and a read of 22.0 is accepted.
    if (getWriteFlag() && pvValue != (float)getOUT().getValue()) {
      return;
    }

    // The flag is cleared before OUT is set; the poll context makes changed() ignore the set.
    setWriteFlag(false);
    set(OUT, new BStatusNumeric(pvValue, BStatus.ok),getPollFromWallModuleContext());
  }

  private boolean matchesNaNWrite(float pvValue) {
    return getWriteFlag() && Float.isNaN(pvValue) && Float.isNaN((float)(getOUT().getValue()));
  }

  private boolean matchesInfiniteWrite(float pvValue) {
    return getWriteFlag() && Float.isInfinite(pvValue) && Float.isInfinite((float)(getOUT().getValue()));
  }

  @Override
  public void writeSylkParameterValueToOnlineSylkDevice()
  {
    // The public entry point always writes the in property.
    writeSylkParameterValueToOnlineSylkDevice(in);
  }

  protected void writeSylkParameterValueToOnlineSylkDevice(Property inputProp)
  {
    // Any property other than in is ignored.
    if(inputProp != in) return;

    BISylkContainer container = SylkUtil.getSylkContainer(this);
    if(null == container){
      return;
    }
    BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this,container);
    if(SylkUtil.isSylkDeviceNullOrNotAssigned(sylkDevice)){
      return;
    }
    int paramPvPid = SylkUtil.getHostPVIDsForSlot(this,inputProp);
    // OUT is sent rather than in because changed() has already copied in to OUT. NaN, infinite or
    // null-status values go as Float.MAX_VALUE, which notify() turns back into NaN on read.
    float valueToBeWritten = (float)getOUT().getValue();
    if(Float.isNaN(valueToBeWritten) || Float.isInfinite(valueToBeWritten) || getOUT().getStatus().isNull())
    {
      valueToBeWritten = Float.MAX_VALUE;
    }
    container.writeSylkPVID(this, inputProp, paramPvPid, valueToBeWritten);
    // The flag is set after issuing the write so that notify() compares later reads with OUT until
    // the echo matches.
    setWriteFlag(true);
  }

  public boolean isConfiguredAsNetworkSetpoint(){
    // Always true for this type; subclasses may override it.
    return true;
  }

  // Built once at class load; notify() uses entries 1 and 0 in its log message.
  private static final String[] decodedStrings;

  static
  {
    String buff[]=
        {
            decode(toMaskedChars("")),//0
            decode(toMaskedChars(""))//1
        };
    decodedStrings=buff;
  }

  private static char[] toMaskedChars(String s)
  {
    char[] chars = s.toCharArray();
    // single-character strings get an extra mask on their only character
    if (chars.length == 1) {
      // A single-character input gets an extra XOR before decode() is applied.
      chars[0] ^= 0x26;
    }
    return chars;
  }

  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character is XORed with one of five keys chosen by its position modulo 5, so the keys
      // repeat every five characters.
      switch (i % 5) {
        case 0:
          key = 115;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 30;
          break;
        case 3:
          key = 20;
          break;
        default:
          key = 38;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interned, so equal decoded strings share one instance.
    return new String(chars).intern();
  }

}
