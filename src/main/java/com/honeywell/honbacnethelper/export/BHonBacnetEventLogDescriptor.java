/*
 * Gives the shared event-log descriptor its BACnet parts: a logBuffer property holding a
 * BBacnetArray of BHonBacnetEventLogRecord elements, the helper object returned by getUtil, and
 * the character-string encoder. The two protected methods are the points where BACnet specifics
 * enter the common descriptor logic.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogDescriptor;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonBacnetEventLogDescriptor exports the station's alarms as a BACnet Event Log object
 */
@NiagaraType
@NiagaraProperty(name = "logBuffer", type = "BBacnetArray", defaultValue = "new BBacnetArray(BHonBacnetEventLogRecord.TYPE)", flags = 1)
public class BHonBacnetEventLogDescriptor extends BHonCommonEventLogDescriptor
{
  /**
   * The element type is fixed to BHonBacnetEventLogRecord when the default array is built, so
   * every new descriptor starts with a buffer of that record type.
   */
  public static final Property logBuffer = newProperty(1, new BBacnetArray(BHonBacnetEventLogRecord.TYPE), null);

  public BBacnetArray getLogBuffer() { return (BBacnetArray)get(logBuffer); }

  public void setLogBuffer(BBacnetArray v) { set(logBuffer, v, null); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BHonBacnetEventLogDescriptor.class);

  /**
   * Returns the one shared HonBacnetEventLogUtil.util instance, not a new helper per call.
   */
  protected HonCommonEventLogUtil getUtil() { return HonBacnetEventLogUtil.util; }

  /**
   * Text is turned into bytes by AsnUtil in the ASN.1 character-string encoding.
   */
  protected byte[] toAsnCharacterString(String s) { return AsnUtil.toAsnCharacterString(s); }
}
