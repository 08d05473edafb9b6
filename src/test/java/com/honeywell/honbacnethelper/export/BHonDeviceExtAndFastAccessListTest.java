/*
 * Tests BACnet export pieces on a BacnetTestStation: descriptors go into the export table and are
 * reached as a BACnet client would, through the local device's read, write, create, delete and
 * readRange calls. Answers are compared either as raw ASN.1 bytes built with AsnOutputStream or as
 * error class/code pairs. The alarm tests start the station so the alarm service runs, append
 * alarm records to its database and read them back through an event log descriptor, stopping the
 * station in a finally block. Other tests call the exported objects directly, such as a fast
 * access list's entries or the sequence number helper.
 */
package com.honeywell.honbacnethelper.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honbacnethelper.BacnetTestStation;
import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogRecord;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;
import com.honeywell.honbacnethelper.export.datatypes.BHonBacnetAlarmPriority;
import com.honeywell.honbacnethelper.util.BFastAccessListCreator;
import com.honeywell.honbacnethelper.util.BFastAccessListDeletor;
import com.honeywell.honbacnethelper.util.BHonObjectHandler;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.EventNotificationParameters;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.asn.notificationParameters.OutOfRange;
import com.tridium.bacnet.datatypes.BSvoSubordinate;
import com.tridium.bacnet.datatypes.BTrendEvent;
import com.tridium.bacnet.services.BacnetServicePrimitive;
import com.tridium.bacnet.services.confirmed.CreateObjectRequest;
import com.tridium.bacnet.services.error.NChangeListError;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDateTime;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.ChangeListError;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.RangeData;
import javax.baja.bacnet.io.RangeReference;
import javax.baja.control.BNumericPoint;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.Test;

/** The HMI device extension, fast access lists and event log records. */
class BHonDeviceExtAndFastAccessListTest
{
  /**
   * JUnit creates a new test instance for each test by default, so every test gets a station of
   * its own.
   */
  private final BacnetTestStation st = new BacnetTestStation();

  private static void assertError(int cls, int code, ErrorType e)
  {
    // Compares as one "class/code" string so a failure shows both numbers; a missing error becomes
    // "none" and fails with readable text.
    assertEquals(cls + "/" + code, e == null ? "none" : e.getErrorClass() + "/" + e.getErrorCode());
  }

  @Test
  void deviceExtensionServesHmiPropertiesReadOnly() throws Exception
  {
    BHonDeviceExtDescriptor ext = new BHonDeviceExtDescriptor();
    // Added to the export table before its values are set, so reads go through the local device.
    st.add("honDeviceExt", ext);
    ext.setConfigVersion("4.2.1");
    ext.setupHmiAlarmPriorities(new BHonBacnetAlarmPriority(1, 0, 63), new BHonBacnetAlarmPriority(2, 64, 127),
                                new BHonBacnetAlarmPriority(3, 128, 255));
    // The identifier under which the extension is read and written below.
    BBacnetObjectIdentifier id = BBacnetObjectIdentifier.make(160, 0);

    assertEquals("4.2.1", AsnUtil.fromAsnCharacterString(st.read(id, 1106, -1).getPropertyValue()));
    // Expected encoding of the priorities: each tuple wrapped in opening and closing tag 0 with
    // its three unsigned values inside.
    AsnOutputStream prios = new AsnOutputStream();
    for (int[] p : new int[][] { { 1, 0, 63 }, { 2, 64, 127 }, { 3, 128, 255 } })
    {
      prios.writeOpeningTag(0);
      for (int v : p) prios.writeUnsignedInteger(v);
      prios.writeClosingTag(0);
    }
    // Index -1 reads the whole array, compared byte for byte.
    assertArrayEquals(prios.toByteArray(), st.read(id, 1109, -1).getPropertyValue());

    // A write to the config version is refused, so that property stays read-only over BACnet.
    assertError(2, 40, st.write(id, 1106, -1, AsnUtil.toAsnCharacterString("5"), -1));
    AsnOutputStream high = new AsnOutputStream();                              // one element by index
    high.writeOpeningTag(0);
    for (int v : new int[] { 2, 64, 127 }) high.writeUnsignedInteger(v);
    high.writeClosingTag(0);
    // Index 2 returns the second tuple, so array indexes count from 1.
    assertArrayEquals(high.toByteArray(), st.read(id, 1109, 2).getPropertyValue());
    assertError(2, 32, st.read(id, 9999, -1).getPropertyAccessError());
    // A null error means the write succeeded, and the new description is then seen on the
    // extension.
    assertNull(st.write(id, 28, -1, AsnUtil.toAsnCharacterString("HMI of floor 2"), -1));
    assertEquals("HMI of floor 2", ext.getDescription());
  }

  @Test
  void fastAccessListsCannotBeCreatedOrDeletedOverBacnet()
  {
    st.exportTable().add("falCreator", new BFastAccessListCreator());
    st.exportTable().add("falDeletor", new BFastAccessListDeletor());
    // A create request for object type 29 with no initial values, reused below.
    CreateObjectRequest createFal = new CreateObjectRequest(BBacnetObjectIdentifier.make(29), null);

    // the creator takes object type 29 but makes no object
    assertError(1, 4, st.localDevice().createObject(createFal, BBacnetAddress.DEFAULT).getError());
    // the maker's object handler refuses the request before it gets there
    st.localDevice().add("honObjectHandler", new BHonObjectHandler());
    // Once the object handler is present, the same request is answered with a different error,
    // code 85.
    BacnetServicePrimitive answer = st.localDevice().createObject(createFal, BBacnetAddress.DEFAULT);
    assertTrue(answer.isError());
    assertError(1, 85, answer.getError());
    // other object types still reach the export table, where nobody creates them
    assertError(1, 36, st.localDevice().createObject(
      new CreateObjectRequest(BBacnetObjectIdentifier.make(2), null), BBacnetAddress.DEFAULT).getError());

    assertError(1, 31, st.localDevice().deleteObject(BBacnetObjectIdentifier.make(29, 7)));   // unknown object
    // The exported point gives an existing object that is not of type 29.
    BHonBacnetAnalogInputDescriptor ai = st.export("Temp", new BNumericPoint(), new BHonBacnetAnalogInputDescriptor());
    assertError(1, 23, st.localDevice().deleteObject(ai.getObjectId()));                      // deletor only takes type 29
  }

  private static BSvoSubordinate sub(int instance)
  {
    // An entry whose subordinate is object type 0 with the given instance, the identifier the
    // checks below compare.
    BSvoSubordinate s = new BSvoSubordinate();
    s.set(BSvoSubordinate.subordinate, BBacnetObjectIdentifier.make(0, instance));
    return s;
  }

  @Test
  void deleteFalEntryClosesTheGap()
  {
    BHonFastAccessList fal = new BHonFastAccessList();
    st.add("fal1", fal);
    BHonFastAccessListSubordinate subs = (BHonFastAccessListSubordinate)fal.get(BHonFastAccessList.subordinates);
    // Entries are stored at positions 1 to 3.
    subs.setElement(1, sub(11));
    subs.setElement(2, sub(12));
    subs.setElement(3, sub(13));

    // Index 0 removes the entry at position 1 (instance 11); 12 moves to position 1 and 13 to
    // position 2, leaving position 3 empty.
    subs.deleteFalEntry(BInteger.make(0));                     // entries are numbered from 0
    assertEquals(2, subs.getSize());
    assertEquals(BBacnetObjectIdentifier.make(0, 12), subs.getElement(1).asComplex().get(BSvoSubordinate.subordinate));
    assertEquals(BBacnetObjectIdentifier.make(0, 13), subs.getElement(2).asComplex().get(BSvoSubordinate.subordinate));
    assertNull(subs.getElement(3));

    // an entry that is not in the list: nothing is removed
    assertThrows(IllegalArgumentException.class, () -> subs.deleteFalEntry(BInteger.make(5)));
    // The failed deletion leaves the size at 2.
    assertEquals(2, subs.getSize());
  }

  @Test
  void eventLogRecordDecodesAndEncodesANotification() throws Exception
  {
    // A fixed time, so its hour can be compared after decoding.
    BAbsTime t = BAbsTime.make(2024, BMonth.march, 5, 14, 30);
    // Builds one record: the timestamp in context tag 0, then context tag 1 around choice 1,
    // holding notification fields in tags 0 to 12 with out-of-range values in tag 12.
    AsnOutputStream o = new AsnOutputStream();
    o.writeOpeningTag(0);
    new BBacnetDateTime(t).writeAsn(o);
    o.writeClosingTag(0);
    o.writeOpeningTag(1);
    o.writeOpeningTag(1);
    o.writeUnsignedInteger(0, 0);
    o.writeObjectIdentifier(1, BBacnetObjectIdentifier.make(8, 1001));
    o.writeObjectIdentifier(2, BBacnetObjectIdentifier.make(0, 3));
    o.writeOpeningTag(3);
    new BBacnetTimeStamp(t).writeAsn(o);
    o.writeClosingTag(3);
    o.writeUnsignedInteger(4, 5);
    o.writeUnsignedInteger(5, 100);
    o.writeEnumerated(6, 5);
    o.writeCharacterString(7, "too warm", BCharacterSetEncoding.iso10646_UTF8);
    o.writeEnumerated(8, 0);
    o.writeBoolean(9, true);
    o.writeEnumerated(10, 0);
    o.writeEnumerated(11, 2);
    o.writeOpeningTag(12);
    new OutOfRange(31.5, BBacnetBitString.make(new boolean[4]), 0.5, 30.0).writeEncoded(o);
    o.writeClosingTag(12);
    o.writeClosingTag(1);
    o.writeClosingTag(1);
    byte[] encoded = o.toByteArray();

    BHonBacnetEventLogRecord rec = new BHonBacnetEventLogRecord();
    AsnInputStream in = new AsnInputStream();
    in.setBuffer(encoded);
    // Decoding and encoding again must reproduce the exact bytes, so no field is lost or
    // reordered.
    rec.readAsn(in);
    assertEquals(t.getHour(), rec.getTimestamp().getTime().getHour());
    AsnOutputStream again = new AsnOutputStream();
    rec.writeAsn(again);
    assertArrayEquals(encoded, again.toByteArray());

    // a log status datum (choice 0)
    AsnOutputStream s = new AsnOutputStream();
    // A second record of choice 0, a log status bit string, decoded with the same input stream.
    s.writeOpeningTag(0);
    new BBacnetDateTime(t).writeAsn(s);
    s.writeClosingTag(0);
    s.writeOpeningTag(1);
    BBacnetBitString status = BBacnetBitString.make(new boolean[] { false, true, false });
    s.writeBitString(0, status);
    s.writeClosingTag(1);
    BHonCommonEventLogRecord logStatus = new BHonBacnetEventLogRecord();
    in.setBuffer(s.toByteArray());
    logStatus.readAsn(in);
    // The datum equals a log status trend event with the same bits, and such a record reports
    // itself not valid.
    assertEquals(BTrendEvent.makeLogStatus(status), logStatus.getLogDatum());
    assertFalse(logStatus.isValid());
  }

  @Test
  void eventLogServesTheStationsAlarmsThroughTheExportTable() throws Exception
  {
    // Alarm service, a point with an out-of-range alarm extension exported as an analog input, and
    // an event log; the station is then started so they run.
    BAlarmService alarmService = new BAlarmService();
    st.station.add("AlarmService", alarmService);
    BNumericPoint temp = new BNumericPoint();
    BAlarmSourceExt alarmExt = new BAlarmSourceExt();
    alarmExt.set(BAlarmSourceExt.offnormalAlgorithm, new BOutOfRangeAlgorithm());
    temp.add("alarmExt", alarmExt);
    BHonBacnetAnalogInputDescriptor ai = st.export("Temp", temp, new BHonBacnetAnalogInputDescriptor());
    BHonBacnetEventLogDescriptor eventLog = new BHonBacnetEventLogDescriptor();
    st.add("eventLog", eventLog);
    Sys.startStation(st.station);
    try
    {
      // the alarm service records the alarm of the point's alarm extension
      BAbsTime t = BAbsTime.make(2024, BMonth.march, 5, 14, 30);
      BAlarmRecord alarm = new BAlarmRecord();
      // The alarm's source is the alarm extension's ord, which the event log traces to the
      // exported point.
      alarm.set(BAlarmRecord.source, BOrdList.make(new BOrd[] { alarmExt.getOrdInSession() }));
      alarm.set(BAlarmRecord.timestamp, t);
      alarm.set(BAlarmRecord.lastUpdate, t);
      alarm.set(BAlarmRecord.alarmData, BFacets.make("alarmValue", 101.5));
      // Appended straight to the alarm database.
      alarmService.getAlarmDb().getDbConnection(null).append(alarm);

      BBacnetObjectIdentifier id = eventLog.getObjectId();
      // Property 141 read as an unsigned count; one alarm gives 1.
      assertEquals(1, AsnUtil.fromAsnUnsigned(st.read(id, 141, -1).getPropertyValue()));   // record count
      // Reads the log buffer from reference index 1, up to 10 items, as the range helper fixes.
      RangeData records = st.localDevice().readRange(id, range(131, -1));                 // log buffer
      assertEquals(1, records.getItemCount());
      AsnInputStream in = new AsnInputStream();
      // Each item is a timestamp in context tag 0, then two opening tags 1 before the notification
      // parameters.
      in.setBuffer(records.getItemData());
      in.skipOpeningTag(0);
      BBacnetDateTime when = new BBacnetDateTime();
      when.readAsn(in);
      in.skipClosingTag(0);
      in.skipOpeningTag(1);
      in.skipOpeningTag(1);
      EventNotificationParameters event = new EventNotificationParameters();
      event.readEncoded(in);
      assertEquals(t.getHour(), when.getTime().getHour());
      // The event names the analog input descriptor's object, so the alarm was mapped to the
      // exported point.
      assertEquals(ai.getObjectId(), event.getEventObjectId());
    }
    finally
    {
      // Stopped in finally so a failed assertion still leaves no running station.
      Sys.stopStation();
    }
  }

  @Test
  void eventLogLeavesOutAnAlarmOfAnotherComponentOfThePoint() throws Exception
  {
    BAlarmService alarmService = new BAlarmService();
    st.station.add("AlarmService", alarmService);
    BNumericPoint temp = new BNumericPoint();
    BAlarmSourceExt alarmExt = new BAlarmSourceExt();
    alarmExt.set(BAlarmSourceExt.offnormalAlgorithm, new BOutOfRangeAlgorithm());
    temp.add("alarmExt", alarmExt);
    BComponent other = new BComponent();                 // neither an alarm extension nor a point
    temp.add("other", other);
    st.export("Temp", temp, new BHonBacnetAnalogInputDescriptor());
    BHonBacnetEventLogDescriptor eventLog = new BHonBacnetEventLogDescriptor();
    st.add("eventLog", eventLog);
    Sys.startStation(st.station);
    try
    {
      BAbsTime t = BAbsTime.make(2024, BMonth.march, 5, 14, 30);
      // One alarm from the unrelated child and one from the alarm extension.
      for (BComponent source : new BComponent[] { other, alarmExt })
      {
        BAlarmRecord alarm = new BAlarmRecord();
        alarm.set(BAlarmRecord.source, BOrdList.make(new BOrd[] { source.getOrdInSession() }));
        alarm.set(BAlarmRecord.timestamp, t);
        alarm.set(BAlarmRecord.lastUpdate, t);
        alarm.set(BAlarmRecord.alarmData, BFacets.make("alarmValue", 101.5));
        alarmService.getAlarmDb().getDbConnection(null).append(alarm);
      }

      // the log buffer still serves the alarm of the alarm extension
      RangeData records = st.localDevice().readRange(eventLog.getObjectId(), range(131, -1));
      // Only the alarm extension's record reaches the log buffer.
      assertEquals(1, records.getItemCount());
    }
    finally
    {
      Sys.stopStation();
    }
  }

  @Test
  void eventLogSequenceNumbersWrapAfterTheLargestUnsigned()
  {
    // A negative number restarts at 1, 7 becomes 8, and MAX_SEQ_NUM wraps to 1.
    assertEquals(1, HonCommonEventLogUtil.incrementSequenceNumber(-5));
    assertEquals(8, HonCommonEventLogUtil.incrementSequenceNumber(7));
    assertEquals(1, HonCommonEventLogUtil.incrementSequenceNumber(HonCommonEventLogUtil.MAX_SEQ_NUM));
  }

  @Test
  void deviceExtensionRefusesRangesAndListChanges() throws Exception
  {
    BHonDeviceExtDescriptor ext = new BHonDeviceExtDescriptor();
    st.add("honDeviceExt", ext);
    assertError(5, 22, ext.readRange(range(1106, -1)).getError());      // a known property, but no list
    assertError(2, 32, ext.readRange(range(4242, -1)).getError());      // unknown property
    assertError(2, 50, ext.readRange(range(1106, 3)).getError());       // not an array
    // Adding list elements to property 209 with empty data is refused.
    ChangeListError e = ext.addListElements(new NReadPropertyResult(209, -1, new byte[0]));
    // The error names service choice 8 and carries class 2, code 40.
    assertEquals(8, ((NChangeListError)e).getServiceChoice());
    assertError(2, 40, e.getErrorType());
    // Removing list elements from property 1106 gives the same error as reading it as a range.
    assertError(5, 22, ext.removeListElements(new NReadPropertyResult(1106, -1, new byte[0])).getErrorType());
  }

  private static RangeReference range(int propertyId, int index)
  {
    // Only property id and array index vary; the range type is -1, the reference index 1 and the
    // count 10 for every read.
    return new RangeReference()
    {
      public int getPropertyId() { return propertyId; }
      public int getPropertyArrayIndex() { return index; }
      public int getRangeType() { return -1; }
      public long getReferenceIndex() { return 1; }
      public int getCount() { return 10; }
    };
  }
}
