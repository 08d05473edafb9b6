/*
 * Holds one event-log record as a BStruct and turns Niagara alarm records into BACnet event
 * notification parameters that it can encode and decode. initializeNiagaraRecord fills the
 * timestamp and sequence number. It then builds an EventNotificationParameters from the alarm, the
 * exposed event object found through the subclass's utility, and notification values. Those values
 * come from the resolved alarm source or, when the source cannot be resolved, from string facets
 * in the alarm data. The record counts as valid only when both an event object id and notification
 * values were found; writeAsn and readAsn share the timestamp property and the private parameters
 * field, so parameters read from a stream are what a later writeAsn emits.
 */
package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.BacnetNotificationParameters;
import com.tridium.bacnet.asn.EventNotificationParameters;
import com.tridium.bacnet.asn.NBacnetPropertyStates;
import com.tridium.bacnet.asn.notificationParameters.ChangeOfState;
import com.tridium.bacnet.asn.notificationParameters.CommandFailure;
import com.tridium.bacnet.asn.notificationParameters.OutOfRange;
import com.tridium.bacnet.datatypes.BTrendEvent;
import com.tridium.kitControl.BChangeOfStateCountAlarmAlgorithm;
import com.tridium.kitControl.BElapsedActiveTimeAlarmAlgorithm;
import com.tridium.kitControl.BLoopAlarmAlgorithm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Optional;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.alarm.ext.offnormal.BBooleanChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BBooleanCommandFailureAlgorithm;
import javax.baja.alarm.ext.offnormal.BEnumChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BEnumCommandFailureAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.alarm.ext.offnormal.BStatusAlgorithm;
import javax.baja.alarm.ext.offnormal.BStringChangeOfStateAlgorithm;
import javax.baja.bacnet.alarm.BBacnetStatusAlgorithm;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDateTime;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.datatypes.BIBacnetDataType;
import javax.baja.bacnet.enums.BBacnetBinaryPv;
import javax.baja.bacnet.enums.BBacnetEventType;
import javax.baja.bacnet.enums.BBacnetNotifyType;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract base: concrete subclasses supply getUtil and getLocalDeviceObjectId, which
 * initializeNiagaraRecord needs to map an alarm to an exposed BACnet object and to fill the
 * initiating device.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "logDatum",
    type = "BSimple",
    defaultValue = "BTrendEvent.DEFAULT",
    flags = 1
  ),
  @NiagaraProperty(
    name = "timestamp",
    type = "BBacnetDateTime",
    defaultValue = "new BBacnetDateTime()",
    flags = 1
  ),
  @NiagaraProperty(
    name = "processId",
    type = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 1
  ),
  @NiagaraProperty(
    name = "initiatingDeviceId",
    type = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 1
  ),
  @NiagaraProperty(
    name = "sequenceNumber",
    type = "BLong",
    defaultValue = "BLong.make(-1L)",
    flags = 1
  )
})
public abstract class BHonCommonEventLogRecord
  extends BStruct
  implements BIBacnetDataType
{
  public BSimple getLogDatum()
  {
    return (BSimple)this.get(logDatum);
  }
  
  public void setLogDatum(BSimple v)
  {
    this.set(logDatum, v, null);
  }
  
  // readAsn stores the log-status and time-change choices here, while an event notification goes
  // to the private parameters field instead; initializeNiagaraRecord never sets this property, so
  // records built from alarms keep BTrendEvent.DEFAULT.
  public static final Property logDatum = newProperty(1, BTrendEvent.DEFAULT, null);
  
  public BBacnetDateTime getTimestamp()
  {
    return (BBacnetDateTime)this.get(timestamp);
  }
  
  public void setTimestamp(BBacnetDateTime v)
  {
    this.set(timestamp, v, null);
  }
  
  // readAsn decodes into the instance returned by getTimestamp rather than replacing the property
  // value.
  public static final Property timestamp = newProperty(1, new BBacnetDateTime(), null);
  
  public String getProcessId()
  {
    return this.getString(processId);
  }
  
  public void setProcessId(String v)
  {
    this.setString(processId, v, null);
  }
  
  // processId and initiatingDeviceId are plain string properties; writeAsn takes its process and
  // device ids from the parameters object, so these two values do not reach the encoding.
  public static final Property processId = newProperty(1, BString.DEFAULT, null);
  
  public String getInitiatingDeviceId()
  {
    return this.getString(initiatingDeviceId);
  }
  
  public void setInitiatingDeviceId(String v)
  {
    this.setString(initiatingDeviceId, v, null);
  }
  
  public static final Property initiatingDeviceId = newProperty(1, BString.DEFAULT, null);
  
  public long getSequenceNumber()
  {
    return getLong(sequenceNumber);
  }
  
  public void setSequenceNumber(long v)
  {
    setLong(sequenceNumber, v, null);
  }
  
  // Defaults to -1 until initializeNiagaraRecord stores the caller's sequence number.
  public static final Property sequenceNumber = newProperty(1, BLong.make(-1L).getLong(), null);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public Type getType()
  {
    return TYPE;
  }
  
  // Supplies the helper that HonCommonEventLogUtil.getEventObjectId uses to find the exposed event
  // object for an alarm.
  protected abstract HonCommonEventLogUtil getUtil();
  
  public static final Type TYPE = Sys.loadType(BHonCommonEventLogRecord.class);
  
  // Writes the timestamp inside context tag 0 and, only when event parameters exist, the event
  // notification inside tag 1; a record holding only a log-status or time-change datum writes the
  // timestamp alone.
  public void writeAsn(AsnOutput out)
  {
    out.writeOpeningTag(0);
    getTimestamp().writeAsn(out);
    out.writeClosingTag(0);
    if (null != enp) {
      out.writeOpeningTag(1);
      try {
        // A second opening tag 1 marks the event-notification choice nested within the datum
        // wrapper, matching the two tag-1 skips readAsn performs.
        out.writeOpeningTag(1);
        out.writeUnsignedInteger(0, enp.getProcessId());
        out.writeObjectIdentifier(1, enp.getInitiatingDeviceId());
        out.writeObjectIdentifier(2, enp.getEventObjectId());
        out.writeOpeningTag(3);
        enp.getTimeStamp().writeAsn(out);
        out.writeClosingTag(3);
        out.writeUnsignedInteger(4, enp.getNotificationClass());
        out.writeUnsignedInteger(5, enp.getPriority());
        
        out.writeEnumerated(6, enp.getEventType().getOrdinal());
        // Message text is optional and is encoded with the parameters' own character set.
        if (enp.getMessageText() != null) {
          out.writeCharacterString(7, enp.getMessageText(), enp.getEncoding());
        }
        out.writeEnumerated(8, enp.getNotifyType().getOrdinal());
        // Notify type ordinal 2 sets ackNotification, which drops tags 9, 10 and 12; for any other
        // notify type tag 9 is always written as true, whatever ackRequired value the parameters
        // hold.
        boolean ackNotification = enp.getNotifyType().getOrdinal() == 2;
        if (!ackNotification) {
          out.writeBoolean(9, true);
        }
        if ((!ackNotification) && (enp.getFromState() != null)) {
          out.writeEnumerated(10, enp.getFromState().getOrdinal());
        }
        out.writeEnumerated(11, enp.getToState().getOrdinal());
        if (!ackNotification) {
          // Pre-encoded raw values take precedence; otherwise the structured values encode
          // themselves, which needs the output to be an AsnOutputStream because of the cast.
          if (enp.getRawEventValues() != null) {
            out.writeEncodedValue(12, enp.getRawEventValues());
          } else if (enp.getEventValues() != null) {
            out.writeOpeningTag(12);
            enp.getEventValues().writeEncoded((AsnOutputStream)out);
            out.writeClosingTag(12);
          }
        }
        out.writeClosingTag(1);
      } catch (Exception e) {
        logger.trace(e.getMessage());
      } 
      out.writeClosingTag(1);
    }
  }
  
  // Reverses writeAsn: after the timestamp it peeks the tag inside the tag-1 wrapper to pick the
  // datum choice. Choice 0 makes a log-status trend event from a bit string and 1 decodes full
  // notification parameters into the private field, leaving logDatum unchanged. Choice 2 reads a
  // real and makes a time-change event; any other tag is only logged.
  public void readAsn(AsnInput in)
    throws AsnException
  {
    in.skipOpeningTag(0);
    getTimestamp().readAsn(in);
    in.skipClosingTag(0);
    in.skipOpeningTag(1);
    // The peeked tag is kept in logDatumChoice, and each case then reads its own tagged value.
    this.logDatumChoice = in.peekTag();
    switch (logDatumChoice) {
      case 0:
        set(logDatum, BTrendEvent.makeLogStatus(in.readBitString(0)), noWrite);
        break;
      case 1:
        in.skipOpeningTag(1);
        enp = new EventNotificationParameters();
        enp.readEncoded((AsnInputStream)in);
        in.skipClosingTag(1);
        break;
      case 2:
        set(logDatum, BTrendEvent.makeTimeChange((long)in.readReal(2)), noWrite);
        break;
      default:
        logger.trace("Invalid logDatumChoice!");
    }
    in.skipClosingTag(1);
  }
  
  // Joins timestamp and log datum with underscores and leaves a trailing underscore, giving T_D_
  // for timestamp T and datum D; event parameters are not included.
  public String toString(Context context)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(getTimestamp().toString(context)).append('_').append(getLogDatum().toString(context)).append('_');
    
    return sb.toString();
  }
  
  
  // Becomes the initiating device id of the notification built in initializeNiagaraRecord.
  protected abstract BBacnetObjectIdentifier getLocalDeviceObjectId();
  
/**
 * @param alarmRecord natively exposed alarm rec
 * @param seqNum sequence number to store in this record
 */
  public void initializeNiagaraRecord(BAlarmRecord alarmRecord, long seqNum) {

    // valid is cleared first, so every early exit leaves the record reported as invalid: a null
    // alarm, an unexposed object or no notification values.
    this.valid = false;
    if (alarmRecord != null)
    {
      logger.trace("BHonCommonEventLogRecord initializeNiagaraRecord: alarmRecord = " + alarmRecord.toSummaryString());
      // The record timestamp uses the alarm's last update, while the notification timestamp below
      // uses the alarm's original timestamp.
      setTimestamp(new BBacnetDateTime(alarmRecord.getLastUpdate()));
      setSequenceNumber(seqNum);
      // Process id and notification class are fixed at 0. Message text, notify type and encoding
      // are also fixed values rather than taken from the alarm.
      long processId = 0L;
      BBacnetObjectIdentifier deviceId = getLocalDeviceObjectId();
      // A null result means the alarm's source is not exposed as a BACnet object; only a warning
      // is logged and valid stays false.
      BBacnetObjectIdentifier eventObjectId = HonCommonEventLogUtil.getEventObjectId(alarmRecord, getUtil());
      if (null != eventObjectId)
      {
        BBacnetTimeStamp timeStamp = new BBacnetTimeStamp(alarmRecord.getTimestamp());
        long notificationClass = 0L;
        int priority = alarmRecord.getPriority();
        BEnum eventType = getEventType(alarmRecord);
        String messageText = "msgText";
        BBacnetNotifyType notifyType = BBacnetNotifyType.alarm;
        boolean ackRequired = alarmRecord.getAckRequired();
        // Both states are parsed from string facets with BAlarmState.make, and a missing facet
        // gives BAlarmState.DEFAULT; the cast expects the facet to be a BString.
        BAlarmState fromState = alarmRecord.getAlarmData().get("fromState") != null ? 
          BAlarmState.make(((BString)alarmRecord.getAlarmData().get("fromState")).getString()) : BAlarmState.DEFAULT;
        BAlarmState toState = alarmRecord.getAlarmData().get("toState") != null ? 
          BAlarmState.make(((BString)alarmRecord.getAlarmData().get("toState")).getString()) : BAlarmState.DEFAULT;
        // Null when the source has no mapping, such as a status or loop algorithm, which keeps the
        // record invalid even though an event object was found.
        BacnetNotificationParameters eventValues = getNotificationParameters(alarmRecord);
        if (null != eventValues)
        {
          BCharacterSetEncoding encoding = BCharacterSetEncoding.DEFAULT;
         
          this.enp = new EventNotificationParameters(processId, deviceId, eventObjectId, timeStamp, notificationClass, priority, eventType, messageText, notifyType, ackRequired, fromState, toState, eventValues, encoding);
          
          this.valid = true;
        }
      }
      else
      {
        logger.warning("Alarm " + alarmRecord.getUuid() + " object not exposed!");
      }
    }
  }
  
  // An eventType facet on a routed alarm wins; otherwise the resolved source decides, and none is
  // returned when it cannot be resolved. Ordinals 1, 5 and 3 are the ones the routed path pairs
  // with change-of-state, out-of-range and command-failure values. An unmatched source object or
  // unlisted algorithm keeps the starting ordinal 20.
  private BEnum getEventType(BAlarmRecord alarmRecord)
  {
    int eventType = 20;
    
    Optional<BBacnetEventType> bacEventTypeOptional = getBacnetEventTypeFromRoutedAlarm(alarmRecord);
    if (bacEventTypeOptional.isPresent()) {
      return bacEventTypeOptional.get();
    }
    
    BObject resolvedAlarmSourceExt = resolveAlarmSourceExt(alarmRecord);
    if (null == resolvedAlarmSourceExt) {
      return BBacnetEventType.none;
    }
    
    if ((resolvedAlarmSourceExt instanceof BAlarmSourceExt))
    {
      BAlarmSourceExt alarmSourceExt = (BAlarmSourceExt)resolvedAlarmSourceExt;
      // The BBacnetStatusAlgorithm test comes before BStatusAlgorithm, so an algorithm matching
      // both gets ordinal 1, not 18.
      if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BBacnetStatusAlgorithm)) {
        eventType = 1;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BOutOfRangeAlgorithm)) {
        eventType = 5;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BBooleanChangeOfStateAlgorithm)) {
        eventType = 1;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BBooleanCommandFailureAlgorithm)) {
        eventType = 3;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BChangeOfStateCountAlarmAlgorithm)) {
        eventType = 1;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BElapsedActiveTimeAlarmAlgorithm)) {
        eventType = 1;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BEnumChangeOfStateAlgorithm)) {
        eventType = 1;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BEnumCommandFailureAlgorithm)) {
        eventType = 3;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BLoopAlarmAlgorithm)) {
        eventType = 6;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BStatusAlgorithm)) {
        eventType = 18;
      } else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BStringChangeOfStateAlgorithm)) {
        eventType = 1;
      }
    }
    else if ((resolvedAlarmSourceExt instanceof BControlPoint))
    {
      // Numeric points give 5 and boolean or enum points give 1; any other control point keeps 20.
      BControlPoint ctrlPoint = (BControlPoint)resolvedAlarmSourceExt;
      if ((ctrlPoint instanceof BNumericPoint)) {
        eventType = 5;
      } else if ((ctrlPoint instanceof BBooleanPoint)) {
        eventType = 1;
      } else if ((ctrlPoint instanceof BEnumPoint)) {
        eventType = 1;
      }
    }
    return BBacnetEventType.make(eventType);
  }
  
  /**
   * Get the event type as BBacnetEventType, if its given by a routed alarm.
   *
   * @param alarmRecord The alarm Record.
   * @return the alarm's BBacnetEventType, if its a routed alarm with an given eventType tag
   */
  private Optional<BBacnetEventType> getBacnetEventTypeFromRoutedAlarm(BAlarmRecord alarmRecord)
  {
    // Only a BString facet counts, and its text is passed to BBacnetEventType.make as it stands;
    // any other facet type gives empty.
    BObject eventTypeDate = alarmRecord.getAlarmData().get("eventType");
    if ((eventTypeDate instanceof BString))
    {
      BString eventTypeTag = (BString)eventTypeDate;
      return Optional.of(BBacnetEventType.make(eventTypeTag.getString()));
    }
  
    return Optional.empty();
  }

  
  private BObject resolveAlarmSourceExt(BAlarmRecord alarmRecord)
  {
    try {
      // The last ord of the source list is resolved with this record as the base object.
      BOrdList stackedSource = alarmRecord.getSource();
      BOrd localSource = stackedSource.get(stackedSource.size() - 1);
      BObject source = localSource.get(this);
      return source;
    } catch (Exception e) {
      logger.warning("[BHonCommonEventLogRecord.resolveAlarmSourceExt] Exception building NotificationParameters: " + e.getMessage());
    }
    return null;
  }
  

/**
 * Retrieve notification params for out of range alarms, change-of-state alarms
 * and command failure alarms.
 */
  private BacnetNotificationParameters getNotificationParameters(BAlarmRecord alarmRecord)
  {
    // Stays null for any source or algorithm without a branch below, and initializeNiagaraRecord
    // then leaves the record invalid.
    Object notificationParameters = null;
    BObject resolvedAlarmSourceExt = resolveAlarmSourceExt(alarmRecord);
    if (null == resolvedAlarmSourceExt)
    {
      // An unresolvable source is handled as a routed alarm whose values travel in the alarm data
      // facets.
      return getNotificationParametersForRoutedAlarm(alarmRecord);
    }
    if ((resolvedAlarmSourceExt instanceof BAlarmSourceExt))
    {
      BAlarmSourceExt alarmSourceExt = (BAlarmSourceExt)resolvedAlarmSourceExt;
      BComponent parentComponent = alarmSourceExt.getParentPoint();
      if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BOutOfRangeAlgorithm))
      {
        BOutOfRangeAlgorithm outOfRangeAlgorithm = (BOutOfRangeAlgorithm)alarmSourceExt.getOffnormalAlgorithm();
        // The cast expects the extension's parent to be a numeric point. Its current out value is
        // the fallback, and a BDouble alarm value replaces it, so out 71.5 with alarm value 80.0
        // reports 80.0.
        Number exceedingValue = ((BNumericPoint)parentComponent).getOut().getValue();
        BObject alarmValue = alarmRecord.getAlarmValue();
        if ((alarmValue instanceof BDouble)) {
          exceedingValue = ((BDouble)alarmValue).getDouble();
        }
        BBacnetBitString statusFlags = BBacnetBitString.make(new boolean[4]);
        Number deadband = outOfRangeAlgorithm.getDeadband();
        // The high limit is reported as the exceeded limit whichever limit the value crossed;
        // status flags are all false.
        Number exceededLimit = outOfRangeAlgorithm.getHighLimit();
        notificationParameters = new OutOfRange(exceedingValue, statusFlags, deadband, exceededLimit);
      }
      else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BBooleanChangeOfStateAlgorithm))
      {
        BBooleanChangeOfStateAlgorithm changeOfStateAlgorithm = (BBooleanChangeOfStateAlgorithm)alarmSourceExt.getOffnormalAlgorithm();
        boolean alarmValue = changeOfStateAlgorithm.getAlarmValue();
        // Reports the algorithm's configured alarm value as the new state, true as active and
        // false as inactive. Only index 0, the inAlarm position in getStatusFlagsOfRoutedAlarm's
        // layout, is set in the flags.
        NBacnetPropertyStates propStates = alarmValue ? new NBacnetPropertyStates(BBacnetBinaryPv.active) : new NBacnetPropertyStates(BBacnetBinaryPv.inactive);
        notificationParameters = new ChangeOfState(propStates, BBacnetBitString.make(new boolean[] { true, false, false, false }));
      }
      else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BEnumChangeOfStateAlgorithm))
      {
        // The ordinal of the alarm transition is used as the property state value.
        BEnum toState = alarmRecord.getAlarmTransition();
        NBacnetPropertyStates propStates = new NBacnetPropertyStates(toState.getOrdinal());
        notificationParameters = new ChangeOfState(propStates, BBacnetBitString.make(new boolean[] { true, false, false, false }));
      }
      else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BBooleanCommandFailureAlgorithm))
      {
        try
        {
          // The command value is the writable's out value encoded as an enumerated, and the
          // feedback is the algorithm's feedback value. A failed cast or encode is logged at trace
          // level and leaves the parameters null.
          BBooleanWritable pt = (BBooleanWritable)alarmSourceExt.getParentPoint();
          byte[] commandValue = AsnUtil.toAsnEnumerated(pt.getOut().getValue());
          BBacnetBitString statusFlags = BBacnetBitString.make(new boolean[4]);
          BBooleanCommandFailureAlgorithm alg = (BBooleanCommandFailureAlgorithm)alarmSourceExt.getOffnormalAlgorithm();
          byte[] feedbackValue = AsnUtil.toAsnEnumerated(alg.getFeedbackValue().getValue());
          notificationParameters = new CommandFailure(commandValue, statusFlags, feedbackValue);
        }
        catch (Exception e)
        {
          logger.trace("[BHonCommonEventLogRecord.getNotificationParameters] Exception building NotificationParameters: " + e.getMessage());
        }
      }
      else if ((alarmSourceExt.getOffnormalAlgorithm() instanceof BEnumCommandFailureAlgorithm))
      {
        try
        {
          BEnumWritable pt = (BEnumWritable)alarmSourceExt.getParentPoint();
          byte[] commandValue = AsnUtil.toAsnEnumerated(pt.getOut().getValue());
          BBacnetBitString statusFlags = BBacnetBitString.make(new boolean[4]);
          BEnumCommandFailureAlgorithm alg = (BEnumCommandFailureAlgorithm)alarmSourceExt.getOffnormalAlgorithm();
          // Unlike the boolean case, the feedback ordinal is encoded as an unsigned, while the
          // command value is still encoded as an enumerated.
          byte[] feedbackValue = AsnUtil.toAsnUnsigned(alg.getFeedbackValue().getValue().getOrdinal());
          notificationParameters = new CommandFailure(commandValue, statusFlags, feedbackValue);
        }
        catch (Exception e)
        {
          logger.trace("[BHonCommonEventLogRecord.getNotificationParameters] Exception building NotificationParameters: " + e.getMessage());
        }
      }
    }
    else if (resolvedAlarmSourceExt instanceof BControlPoint)
    {
      BBacnetBitString statusFlags = BBacnetBitString.make(new boolean[4]);
      // This branch handles a resolved control point; any other object type leaves the
      // parameters null.
      BValue alarmValue = (BValue)alarmRecord.getAlarmData().get("alarmValue");
      
      BControlPoint ctrlPoint = (BControlPoint)resolvedAlarmSourceExt;
      if ((ctrlPoint instanceof BNumericPoint))
      {
        // A missing alarmValue facet gives 0.0, and a present one is cast to BDouble. Deadband and
        // exceeded limit reuse the same number, so an alarm value of 42.0 yields 42.0 for all
        // three.
        Number exceedingValue = alarmValue != null ? ((BDouble)alarmValue).getDouble() : 0.0D;
        Number deadband = exceedingValue;
        Number exceededLimit = exceedingValue;
        notificationParameters = new OutOfRange(exceedingValue, statusFlags, deadband, exceededLimit);
      }
      else if ((ctrlPoint instanceof BBooleanPoint))
      {
        // Boolean and enum points both report the transition ordinal with all status flags false.
        BEnum toState = alarmRecord.getAlarmTransition();
        NBacnetPropertyStates propStates = new NBacnetPropertyStates(toState.getOrdinal());
        notificationParameters = new ChangeOfState(propStates, statusFlags);
      }
      else if ((ctrlPoint instanceof BEnumPoint))
      {
        BEnum toState = alarmRecord.getAlarmTransition();
        NBacnetPropertyStates propStates = new NBacnetPropertyStates(toState.getOrdinal());
        notificationParameters = new ChangeOfState(propStates, statusFlags);
      }
    }
    return (BacnetNotificationParameters)notificationParameters;
  }

  /**
   * Get notification params if the alarm is a routed out alarm.
   *
   * @param alarmRecord The alarm.
   * @return notification params for the alarm.
   */
  private BacnetNotificationParameters getNotificationParametersForRoutedAlarm(BAlarmRecord alarmRecord)
  {
    // Only event type ordinals 5, 1 and 3 produce values. Any other type, a missing eventType
    // facet or an empty helper result returns null.
    BacnetNotificationParameters notificationParameters = null;
    BFacets alarmData = alarmRecord.getAlarmData();

    Optional<BBacnetEventType> bacEventTypeOptional = getBacnetEventTypeFromRoutedAlarm(alarmRecord);
    if (bacEventTypeOptional.isPresent()) {
      BBacnetEventType eventType = bacEventTypeOptional.get();
      switch (eventType.getOrdinal()) {
        case 5:
          return getOutOfRangeForRoutedAlarm(alarmData).orElse(null);

        case 1:
          return getChangeOfStateForRoutedAlarm(alarmData).orElse(null);

        case 3:
          return getCommandFailureForRoutedAlarm(alarmData).orElse(null);

        default:
      }
    }
    return notificationParameters;
  }


  // Needs all three facets as BString text, and any missing one gives empty. Each is parsed with
  // Double.parseDouble, so "85.5" becomes 85.5; non-numeric text throws NumberFormatException out
  // of this method.
  private Optional<OutOfRange> getOutOfRangeForRoutedAlarm(BFacets alarmData) {
    BBacnetBitString statusFlags = getStatusFlagsOfRoutedAlarm(alarmData);

    BString exceedingValueString = (BString) alarmData.get("exceedingValue");
    BString exceededLimitString = (BString) alarmData.get("exceededLimit");
    BString exceedingDeadbandString = (BString) alarmData.get("deadband");

    if (null != exceedingValueString && null != exceededLimitString && null != exceedingDeadbandString) {
      double exceedingValue = Double.parseDouble(exceedingValueString.getString());
      double exceededLimit = Double.parseDouble(exceededLimitString.getString());
      double deadband = Double.parseDouble(exceedingDeadbandString.getString());
      
      OutOfRange outOfRange = new OutOfRange(exceedingValue, statusFlags, deadband, exceededLimit);
      return Optional.of(outOfRange);
    }

    return Optional.empty();
  }

  // Expects commandValue and feedbackValue facets holding hex text that
  // ByteArrayUtil.hexStringToBytes turns into raw encoded bytes. A missing facet or bad hex ends
  // in the catch, which logs a warning and returns empty.
  private Optional<CommandFailure> getCommandFailureForRoutedAlarm(BFacets alarmData) {
    final String PREFIX = "[BHonCommonEventLogRecord.getCommandFailureForRoutedAlarm]";
    BBacnetBitString statusFlags = getStatusFlagsOfRoutedAlarm(alarmData);

    try {
      BString commandValueString = (BString) alarmData.get("commandValue");
      byte[] commandValue = ByteArrayUtil.hexStringToBytes(commandValueString.toString());
      BString feedbackValueString = (BString) alarmData.get("feedbackValue");
      byte[] feedbackValue = ByteArrayUtil.hexStringToBytes(feedbackValueString.toString());

      CommandFailure cmdFailure = new CommandFailure(commandValue, statusFlags, feedbackValue);
      return Optional.of(cmdFailure);
    } catch (Exception e) {
      logger.warning(MessageFormat.format("{0} could not build commandFailure for {1} because of {2}", PREFIX, alarmData, e));
    }
    return Optional.empty();
  }

  // Needs a decodable objectId facet and a newState facet with the prefix its object type expects.
  // For binary input or value, "binaryValue: Active" splits into an empty part and " Active",
  // which becomes active. For multistate input or value, "unsignedValue: 3" gives 3. Text without
  // the prefix has no second part, so indexing it throws; other object types return empty.
  private Optional<ChangeOfState> getChangeOfStateForRoutedAlarm(BFacets alarmData) {

    BBacnetBitString statusFlags = getStatusFlagsOfRoutedAlarm(alarmData);

    Optional<BBacnetObjectType> objectTypeOptional = getObjectTypeOfRoutedAlarm(alarmData);
    if (!objectTypeOptional.isPresent()) {
      return Optional.empty();
    }

    BString newStateString = (BString) alarmData.get("newState");
    NBacnetPropertyStates newState = null;
    BBacnetObjectType objectType = objectTypeOptional.get();

    if (BBacnetObjectType.binaryInput == objectType || BBacnetObjectType.binaryValue == objectType) {
      String[] stringParts = newStateString.getString().split("binaryValue:");
      newState = new NBacnetPropertyStates(BBacnetBinaryPv.make(stringParts[1].trim().toLowerCase()).isActive());
    } else if (BBacnetObjectType.multiStateInput == objectType || BBacnetObjectType.multiStateValue == objectType) {
      String[] stringParts = newStateString.getString().split("unsignedValue:");
      long value = Long.parseUnsignedLong(stringParts[1].trim().toLowerCase());
      newState = new NBacnetPropertyStates(value);
    }

    if (null != newState) {
      ChangeOfState changeOfState = new ChangeOfState(newState, statusFlags);
      return Optional.of(changeOfState);
    }

    return Optional.empty();
  }

  // Decodes the objectId facet text through BBacnetObjectIdentifier.DEFAULT.decodeFromString and
  // keeps only its object type. A missing facet, a decode IOException (logged as a warning) or a
  // result that is not an object identifier all give empty.
  private Optional<BBacnetObjectType> getObjectTypeOfRoutedAlarm(BFacets alarmData) {
    final String PREFIX = "[BHonCommonEventLogRecord.getObjectIdOfRoutedAlarm]";
    BString objectIdString = (BString) alarmData.get("objectId");
    if (null == objectIdString) {
      return Optional.empty();
    }

    try {
      BObject objectId = BBacnetObjectIdentifier.DEFAULT.decodeFromString(objectIdString.getString());
      if (objectId instanceof BBacnetObjectIdentifier) {
        BBacnetObjectIdentifier bacObjectId = (BBacnetObjectIdentifier) objectId;
        return Optional.of(BBacnetObjectType.make(bacObjectId.getObjectType()));
      }
    } catch (IOException e) {
      logger.warning(MessageFormat.format("{0} could not decode object id {1} from string because {2}", PREFIX, objectIdString, e));
    }
    return Optional.empty();
  }

  // Builds four flags from semicolon-separated tags in the order inAlarm, fault, overridden,
  // outOfService, so "inAlarm;outOfService" gives true, false, false, true. Tags must match
  // exactly, so unknown or space-padded tags are ignored; a missing or non-string facet gives all
  // false.
  private BBacnetBitString getStatusFlagsOfRoutedAlarm(BFacets alarmData) {

    boolean[] flags = new boolean[4];
    BObject alarmStatusFlags = alarmData.get("statusFlags");
    if (alarmStatusFlags instanceof BString) {
      BString statusFlagsString = (BString) alarmStatusFlags;
      String[] statusFlagTags = statusFlagsString.getString().split(";");
      for (String tag : statusFlagTags) {
        switch (tag) {
          case "inAlarm":
            flags[0] = true;
            break;
          case "fault":
            flags[1] = true;
            break;
          case "overridden":
            flags[2] = true;
            break;
          case "outOfService":
            flags[3] = true;
            break;
        }
      }
    }
    return BBacnetBitString.make(flags);
  }

  // True only after a successful initializeNiagaraRecord; readAsn does not change it.
  public boolean isValid()
  {
    return this.valid;
  }

  private boolean valid = false;
  
  // Holds the last datum choice peeked by readAsn and starts at 1, the event-notification choice;
  // writeAsn does not consult it.
  int logDatumChoice = 1;
  // Set by initializeNiagaraRecord and by readAsn choice 1 and read by writeAsn; while null,
  // writeAsn emits only the timestamp.
  private EventNotificationParameters enp = null;
  
  // These are the context tag numbers of the encoding, though writeAsn and readAsn use the literal
  // numbers. NOTIFICATION_TAG and EVENT_NOTIFICATION_TAG are both 1 because the notification
  // choice nests inside the datum wrapper with the same number.
  public static final int DATE_TIMESTAMP_TAG = 0;
  public static final int NOTIFICATION_TAG = 1;
  public static final int EVENT_NOTIFICATION_TAG = 1;
  public static final int PROCESS_ID_TAG = 0;
  public static final int INITIATING_DEVICE_ID_TAG = 1;
  public static final int EVENT_OBJECT_ID_TAG = 2;
  public static final int TIMESTAMP_TAG = 3;
  public static final int NOTIFICATION_CLASS_TAG = 4;
  public static final int PRIORITY_TAG = 5;
  public static final int EVENT_TYPE_TAG = 6;
  public static final int MESSAGE_TEXT_TAG = 7;
  public static final int NOTIFY_TYPE_TAG = 8;
  public static final int ACK_REQUIRED_TAG = 9;
  public static final int FROM_STATE_TAG = 10;
  public static final int TO_STATE_TAG = 11;
  public static final int EVENT_VALUES_TAG = 12;


  // Trace level covers encode failures, invalid datum choices and writable command-failure errors;
  // warnings cover unexposed objects, unresolvable sources and routed facet decoding errors.
  private static final Log logger = Log.getLog("honCommonEventLog");
}
