/*
 * Exports points and a schedule through the Hon BACnet descriptors in a BacnetTestStation and
 * drives them with BACnet reads and writes. Each call gives object id, property id, array index
 * and, for writes, priority. Values are encoded and decoded with AsnUtil. write returns null on
 * success or an ErrorType; read returns a PropertyValue whose access error assertError checks as a
 * class/code pair. The licence test alone starts the station, and it stops it in finally.
 */
package com.honeywell.honbacnethelper.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honbacnethelper.BacnetTestStation;
import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetScheduleStateText;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.honbacnethelper.util.BHonOutOfServiceExt;
import com.honeywell.honbacnethelper.util.HonBacnetPointModeUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.stack.BacnetPeer;
import com.tridium.clOnboardIO.BOnboardIOProxyExt;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetNumericProxyExt;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.units.BUnit;

import org.junit.jupiter.api.Test;

/** The point and schedule export descriptors answer BACnet reads and writes. */
class BHonPointExportDescriptorTest
{
  /**
   * JUnit makes a test instance per test method, so each test gets a new test station.
   */
  private final BacnetTestStation st = new BacnetTestStation();

  /**
   * Encodes a REAL; readReal decodes to float, which is why expected values are float literals
   * such as 55f.
   */
  private static byte[] real(double v) { return AsnUtil.toAsnReal(v); }

  /**
   * Fails with the property id and the returned value in the message if the read comes back as an
   * error.
   */
  private float readReal(BBacnetObjectIdentifier id, int pId, int ndx) throws Exception
  {
    PropertyValue v = st.read(id, pId, ndx);
    assertFalse(v.isError(), () -> "read " + pId + ": " + v);
    return AsnUtil.fromAsnReal(v.getPropertyValue());
  }

  private static void assertError(int cls, int code, ErrorType e)
  {
    assertNotNull(e, "expected an error");
    // Class and code are joined into one string, so a mismatch shows both at once.
    assertEquals(cls + "/" + code, e.getErrorClass() + "/" + e.getErrorCode());
  }

  @Test
  void prioritizedAnalogValueFollowsThePriorityArray() throws Exception
  {
    BNumericWritable pt = new BNumericWritable();
    pt.setFacets(BFacets.make(BFacets.UNITS, BUnit.getUnit("celsius")));
    BHonBacnetAnalogValuePrioritizedDescriptor d =
      st.export("SupplyTempSetpoint", pt, new BHonBacnetAnalogValuePrioritizedDescriptor());
    BBacnetObjectIdentifier id = d.getObjectId();
    // The first analog value export gets instance 0 of object type 2.
    assertEquals(BBacnetObjectIdentifier.make(2, 0), id);

    // Index and priority are -1 wherever a call has none. Here 55 goes to level 8 and 60 to level
    // 5; level 5 outranks 8, so the point's out becomes 60.
    assertNull(st.write(id, 85, -1, real(55), 8));
    assertNull(st.write(id, 85, -1, real(60), 5));
    assertEquals(60.0, pt.getOut().getValue());
    assertEquals(55f, readReal(id, 87, 8));
    assertEquals(60f, readReal(id, 87, 5));
    // The level-8 value is also mirrored in the descriptor's bacnetValueIn8 slot.
    assertEquals(55.0, ((BStatusNumeric)d.get("bacnetValueIn8")).getValue());

    // NULL relinquishes level 5; level 8 (a manual level) takes over
    assertNull(st.write(id, 85, -1, AsnUtil.toAsnNull(), 5));
    assertEquals(55f, readReal(id, 85, -1));
    assertTrue(pt.getOut().getStatus().isOverridden());
    // The relinquished level reads back as an encoded NULL.
    assertArrayEquals(AsnUtil.toAsnNull(), st.read(id, 87, 5).getPropertyValue());

    // units from the point's facets: celsius is BACnet unit 62
    assertEquals(62, AsnUtil.fromAsnEnumerated(st.read(id, 117, -1).getPropertyValue()));
  }

  @Test
  void offsetWrittenAsARealReadsBack() throws Exception
  {
    BNumericPoint pt = new BNumericPoint();
    BOnboardIOProxyExt ext = new BOnboardIOProxyExt();
    BComponent config = new BOnboardIOProxyExt.BOnboardIOPointConfig();
    // The offset that property 533 reads and writes lives as prop_offset in the config of the
    // onboard IO proxy extension.
    config.add("prop_offset", BDouble.make(0));
    ext.add("config", config);
    pt.setProxyExt(ext);
    BHonBacnetAnalogInputDescriptor d = st.export("SpaceTemp", pt, new BHonBacnetAnalogInputDescriptor());

    assertNull(st.write(d.getObjectId(), 533, -1, real(1.5), -1));
    assertEquals(1.5f, readReal(d.getObjectId(), 533, -1));
  }

  @Test
  void priorityLevelsOutsideOneToSixteenAreRefused()
  {
    BHonBacnetAnalogOutputDescriptor d = st.export("Damper", new BNumericWritable(), new BHonBacnetAnalogOutputDescriptor());
    // Levels 17 and 0 are both refused with the same error and 16 is accepted, so the valid range
    // is 1 to 16 inclusive.
    assertError(2, 37, st.write(d.getObjectId(), 85, -1, real(10), 17));
    assertError(2, 37, st.write(d.getObjectId(), 85, -1, real(10), 0));
    assertNull(st.write(d.getObjectId(), 85, -1, real(10), 16));
  }

  @Test
  void outOfServiceInputTakesWrittenValuesWithinItsLimits() throws Exception
  {
    BNumericPoint pt = new BNumericPoint();
    // Gives the input limits of 0 to 100, which the out-of-service write below is checked against.
    pt.setFacets(BFacets.make(BFacets.MIN, BDouble.make(0), BFacets.MAX, BDouble.make(100)));
    BHonBacnetAnalogInputDescriptor d = st.export("RoomTemp", pt, new BHonBacnetAnalogInputDescriptor());
    BBacnetObjectIdentifier id = d.getObjectId();

    // an input in service is read-only
    assertError(2, 40, st.write(id, 85, -1, real(21.5), -1));

    // Writing true to property 81 adds one BHonOutOfServiceExt to the point; after that the value
    // write succeeds and overrides the point's out.
    assertNull(st.write(id, 81, -1, AsnUtil.toAsnBoolean(true), -1));
    assertEquals(1, pt.getChildren(BHonOutOfServiceExt.class).length);
    assertNull(st.write(id, 85, -1, real(21.5), -1));
    assertEquals(21.5f, readReal(id, 85, -1));
    assertEquals(21.5, pt.getOut().getValue());
    assertTrue(pt.getOut().getStatus().isOverridden());
    AsnInputStream in = new AsnInputStream();
    in.setBuffer(st.read(id, 111, -1).getPropertyValue());
    assertEquals("0011", in.readBitString().toString());      // overridden, out of service

    // above the max facet: refused, and the point goes back in service
    assertError(2, 85, st.write(id, 85, -1, real(150), -1));
    assertFalse(AsnUtil.fromAsnBoolean(st.read(id, 81, -1).getPropertyValue()));
    assertFalse(pt.getOut().getStatus().isOverridden());
  }

  @Test
  void readOnlyUnknownAndNonArrayPropertiesAreErrors()
  {
    // A plain numeric point with no facets, used only to probe the error paths.
    BHonBacnetAnalogInputDescriptor d = st.export("Flow", new BNumericPoint(), new BHonBacnetAnalogInputDescriptor());
    BBacnetObjectIdentifier id = d.getObjectId();
    assertError(2, 40, st.write(id, 79, -1, AsnUtil.toAsnEnumerated(3), -1));     // object type
    assertError(2, 85, st.write(id, 28, -1, AsnUtil.toAsnCharacterString("x"), -1)); // description comes from the point
    // Property 4242 is not served, reading property 85 with an index fails as a non-array, and
    // instance 99 of type 0 was never exported.
    assertError(2, 32, st.read(id, 4242, -1).getPropertyAccessError());
    assertError(2, 50, st.read(id, 85, 1).getPropertyAccessError());
    assertError(1, 31, st.read(BBacnetObjectIdentifier.make(0, 99), 85, -1).getPropertyAccessError());
  }

  @Test
  void multiStateOutputServesStateTextAndWrites() throws Exception
  {
    BEnumWritable pt = new BEnumWritable();
    // Three states with ordinals 1, 2 and 3, which give the state count and the valid state-text
    // indexes.
    pt.setFacets(BFacets.makeEnum(BEnumRange.make(new int[] { 1, 2, 3 }, new String[] { "off", "low", "high" })));
    BHonBacnetMultiStateOutputDescriptor d = st.export("FanSpeed", pt, new BHonBacnetMultiStateOutputDescriptor());
    BBacnetObjectIdentifier id = d.getObjectId();
    // A multi-state output export comes out as object type 14.
    assertEquals(14, id.getObjectType());

    assertEquals(3, AsnUtil.fromAsnUnsignedInt(st.read(id, 74, -1).getPropertyValue()));
    assertEquals("off", AsnUtil.fromAsnCharacterString(st.read(id, 110, 1).getPropertyValue()));
    assertEquals("high", AsnUtil.fromAsnCharacterString(st.read(id, 110, 3).getPropertyValue()));
    // State text is indexed 1 to 3, so index 4 is an error.
    assertError(2, 42, st.read(id, 110, 4).getPropertyAccessError());

    // Writing state 2 at priority 10 sets out to ordinal 2; state 7 is not in the range and is
    // refused.
    assertNull(st.write(id, 85, -1, AsnUtil.toAsnUnsigned(2), 10));
    assertEquals(2, pt.getOut().getValue().getOrdinal());
    assertEquals(2, AsnUtil.fromAsnUnsignedInt(st.read(id, 85, -1).getPropertyValue()));
    assertError(2, 37, st.write(id, 85, -1, AsnUtil.toAsnUnsigned(7), 10));        // no such state
  }

  @Test
  void enumScheduleServesTypeAndStateText() throws Exception
  {
    BEnumSchedule sched = new BEnumSchedule();
    // The schedule goes under st.points and the descriptor under the station, linked by the
    // schedule's handle ord; state text is given only for element 1.
    st.points.add("Occupancy", sched);
    BHonBacnetEnumScheduleDescriptor d = new BHonBacnetEnumScheduleDescriptor();
    st.add("OccupancyExport", d);
    d.setScheduleOrd(sched.getHandleOrd());
    d.getScheduleStateText().setElement(1, new BHonBacnetScheduleStateText(1, "Occupied"));
    BBacnetObjectIdentifier id = d.getObjectId();

    assertEquals(BHonScheduleType.enumSchedule.getOrdinal(), AsnUtil.fromAsnUnsignedInt(st.read(id, 1107, -1).getPropertyValue()));
    // Expected encoding of state-text element 1: opening tag 0, unsigned 1, the string, closing
    // tag 0.
    AsnOutputStream expected = new AsnOutputStream();
    expected.writeOpeningTag(0);
    expected.writeUnsignedInteger(1);
    expected.writeCharacterString("Occupied");
    expected.writeClosingTag(0);
    assertArrayEquals(expected.toByteArray(), st.read(id, 1108, 1).getPropertyValue());
    // Element 2 was never set, so reading it is an error, and property 1107 cannot be written.
    assertError(2, 42, st.read(id, 1108, 2).getPropertyAccessError());
    assertError(2, 85, st.write(id, 1107, -1, AsnUtil.toAsnUnsigned(1), -1));
  }

  @Test
  void pointModeFollowsTheSourceStatusAndHoaMode()
  {
    BHonBacnetAnalogInputDescriptor d = st.export("Valve", new BNumericPoint(), new BHonBacnetAnalogInputDescriptor());
    HonBacnetPointModeUtil util = HonBacnetPointModeUtil.getInstance();
    // The same overridden status gives manual when the last argument is 2 and overridden when it
    // is 1; a down status gives down.
    BStatusNumeric overridden = new BStatusNumeric(40, BStatus.overridden);
    util.updatePointModeOnCustomDescriptor(d, BHonBacnetAnalogInputDescriptor.pointMode, overridden, d.getObjectId(), 2);
    assertEquals(BHonPointMode.manual, d.getPointMode());
    util.updatePointModeOnCustomDescriptor(d, BHonBacnetAnalogInputDescriptor.pointMode, overridden, d.getObjectId(), 1);
    assertEquals(BHonPointMode.overridden, d.getPointMode());
    util.updatePointModeOnCustomDescriptor(d, BHonBacnetAnalogInputDescriptor.pointMode,
      new BStatusNumeric(40, BStatus.down), d.getObjectId(), 2);
    assertEquals(BHonPointMode.down, d.getPointMode());
  }

  @Test
  void relinquishDefaultReadsBackWhatWasWritten() throws Exception
  {
    BNumericWritable pt = new BNumericWritable();
    BHonBacnetAnalogValuePrioritizedDescriptor d =
      st.export("ZoneSetpoint", pt, new BHonBacnetAnalogValuePrioritizedDescriptor());
    BBacnetObjectIdentifier id = d.getObjectId();

    // The relinquish default of 21 is stored while level 8 drives out to 24, and property 104
    // still reads 21.
    assertNull(st.write(id, 104, -1, real(21), -1));
    assertNull(st.write(id, 85, -1, real(24), 8));         // a priority level is active
    assertEquals(24.0, pt.getOut().getValue());
    assertEquals(21f, readReal(id, 104, -1));
  }

  @Test
  void eventStateOfAProxiedPointIsTheRemoteObjectsEventState() throws Exception
  {
    // The peer registered for this address answers every read with the current remoteEventState
    // and accepts every write.
    BBacnetAddress remote = new BBacnetAddress(1, 0, new byte[] { 10, 0, 0, 9, (byte)0xBA, (byte)0xC0 });
    // One-element array, so the anonymous peer sees each value the loop sets.
    int[] remoteEventState = { 0 };
    BBacnetNetwork.registerPeer(remote, new BacnetPeer()
    {
      public PropertyValue readProperty(BBacnetObjectIdentifier objectId, int propertyId, int index)
      {
        return new NReadPropertyResult(propertyId, index, AsnUtil.toAsnEnumerated(remoteEventState[0]));
      }

      public ErrorType writeProperty(BBacnetObjectIdentifier objectId, int propertyId, int index, byte[] value, int priority)
      {
        return null;
      }
    });
    // The finally unregisters the peer so it does not stay registered for later tests.
    try
    {
      BBacnetDevice device = new BBacnetDevice();
      device.setAddress(remote);
      st.network.add("Remote", device);
      BNumericWritable pt = new BNumericWritable();
      BBacnetNumericProxyExt proxy = new BBacnetNumericProxyExt();
      // The proxy points at object (2, 1) on the remote device, and the descriptor reaches the
      // point through pointOrd.
      proxy.setObjectId(BBacnetObjectIdentifier.make(2, 1));
      pt.setProxyExt(proxy);
      device.getPoints().add("RemoteSetpoint", pt);
      BHonBacnetAnalogValuePrioritizedDescriptor d = new BHonBacnetAnalogValuePrioritizedDescriptor();
      st.add("RemoteSetpoint", d);
      d.set("pointOrd", pt.getHandleOrd());

      for (int eventState : new int[] { 1, 2 })              // BACnet fault, offnormal
      {
        remoteEventState[0] = eventState;
        // Each read of property 36 goes through to the peer, so every change to remoteEventState
        // shows on the next read.
        assertEquals(eventState, AsnUtil.fromAsnEnumerated(st.read(d.getObjectId(), 36, -1).getPropertyValue()));
      }
    }
    finally
    {
      BBacnetNetwork.unregisterPeer(remote);
    }
  }

  /** No setting passes the licence: not a host id given as a property. */
  @Test
  void runningStationRefusesDescriptorsWithoutLicence()
  {
    // The host id property is set before the station starts and cleared in finally, after the
    // stop, so later tests do not see it.
    System.setProperty("baja.hostId", "HON-NADV-0001");
    BNumericWritable pt = new BNumericWritable();
    BHonBacnetAnalogValuePrioritizedDescriptor d =
      st.export("Licensed", pt, new BHonBacnetAnalogValuePrioritizedDescriptor());
    // Only the started station applies the licence check.
    Sys.startStation(st.station);
    try
    {
      BBacnetObjectIdentifier id = d.getObjectId();
      // Reads and writes are both refused, the descriptor goes to fault with a cause, and the
      // point's in8 stays null, so the refused write never reached it.
      assertError(2, 85, st.read(id, 85, -1).getPropertyAccessError());
      assertError(2, 85, st.write(id, 85, -1, real(10), 8));
      assertTrue(d.getStatus().isFault());
      assertFalse(d.getString(BHonBacnetAnalogValuePrioritizedDescriptor.faultCause).isEmpty());
      assertTrue(((BStatusValue)pt.get("in8")).getStatus().isNull());
    }
    finally
    {
      Sys.stopStation();
      System.clearProperty("baja.hostId");
    }
  }
}
