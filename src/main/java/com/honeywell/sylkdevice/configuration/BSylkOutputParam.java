package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BTenantReadWriteParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.math.BigDecimal;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Base type for SYLK parameters whose value is only read from the device.
 *
 */
@NiagaraType
/*
 Slot-level Facets!
 */
@NiagaraProperties({
@NiagaraProperty(
		name = "enableFD",
		type = "boolean",
		defaultValue = "false",
		facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), "
			+ "BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))"),
		flags = Flags.READONLY
),

  @NiagaraProperty(
      name = "OUT",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric(Float.NaN, BStatus.nullStatus)",
      facets = {@Facet("BFacets.make(BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(9999))))"),
              @Facet("BFacets.make(\"units\", BUnit.NULL)"),
              @Facet("BFacets.make(\"uxFieldEditor\", \"honeywellSylkDevice:SylkParamOutSlotWidget\")")
          },
              flags = 75
  )
  
})
@SuppressWarnings("RedundantMethodOverride")
public abstract class BSylkOutputParam extends BSylkParam
{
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
  public static final Property OUT = newProperty(75, new BStatusNumeric(Float.NaN, BStatus.nullStatus),
      BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(decode(toMaskedChars("")),BDouble.make(0)), BFacets.make(decode(toMaskedChars("")), BDouble.make(9999)))),
          BFacets.make(decode(toMaskedChars("")), BUnit.NULL)),
          BFacets.make(decode(toMaskedChars("")), decode(toMaskedChars("")))));

  // endregion Property "OUT"

  // region Type

  /** @return the {@code Type} for instances of this class */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkOutputParam.class);

  // endregion Type

  @Override
  public void started() throws Exception
  {
    super.started();
    setPollInterval(BParamSendIntervalEnum.sixty);
    setParamPermissions(BTenantReadWriteParamPermissionsEnum.make(this.getParamPermissions().getOrdinal()));
  }

  @Override
  public void changed(Property property, Context context)
  {
    if(Sys.isStation() && !(context instanceof PollFromWallModuleContext)) {
      if(property == OUT || !Sys.atSteadyState()) return;
      super.changed(property, context);
    }
  }

  @Override
  public void readAndUpdateParameterValueFromOnlineSylkDevice()
  {
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    if(null == container){
      return;
    }
    int paramPvPid = SylkUtil.getHostPVIDsForSlot(this,OUT);
    container.readSylkPVID(this,OUT, paramPvPid);
  }

  @Override
  public void notify(INotificationHandler notificationHandler, Property property, BStatus status, String faultCause, float pvValue)
  {
    if(SylkUtil.isSylkDeviceModified(notificationHandler)) return;
    updateStatus(status);
    setFaultCause(faultCause);
    if(BStatus.ok != status) {
      return;
    }
    if (property != OUT){
      return;
    }
    // Float.MAX_VALUE marks an invalid value read from the device
    BigDecimal valuetoCreateBigDec = BigDecimal.valueOf(pvValue);
    BigDecimal infinity = BigDecimal.valueOf(Float.MAX_VALUE);
    if(valuetoCreateBigDec.compareTo(infinity) == 0){
      pvValue = Float.NaN;
    }
    set(OUT, new BStatusNumeric(pvValue, BStatus.ok),getPollFromWallModuleContext());
  }

  @NiagaraRpc(permissions = "RWI", transports = {
    @Transport(type = TransportType.web),
    @Transport(type = TransportType.box)
  })
    public String getUnitsFromSylkOut(Context cx)
    {
      return "";
    }

  private static char[] toMaskedChars(String s)
  {
    char[] chars = s.toCharArray();
    // single-character strings get an extra mask on their only character
    if (chars.length == 1) {
      chars[0] ^= 0x29;
    }
    return chars;
  }

  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 99;
          break;
        case 1:
          key = 55;
          break;
        case 2:
          key = 115;
          break;
        case 3:
          key = 69;
          break;
        default:
          key = 41;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
