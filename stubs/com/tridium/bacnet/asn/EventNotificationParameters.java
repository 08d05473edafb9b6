// Stand-in for the host's com.tridium.bacnet.asn.EventNotificationParameters (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BBacnetEventType;
import javax.baja.bacnet.enums.BBacnetNotifyType;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;
import javax.baja.sys.BEnum;

/** The parameters of a (Un)ConfirmedEventNotification, ASHRAE 135 clause 13.8 (context tags 0..12). */
public class EventNotificationParameters
{
  private long processId;
  private BBacnetObjectIdentifier initiatingDeviceId, eventObjectId;
  private BBacnetTimeStamp timeStamp;
  private long notificationClass;
  private int priority;
  private BEnum eventType, notifyType, fromState, toState;
  private String messageText;
  private boolean ackRequired;
  private BacnetNotificationParameters eventValues;
  private byte[] rawEventValues;
  private BEnum encoding = BCharacterSetEncoding.DEFAULT;

  public EventNotificationParameters() {}

  public EventNotificationParameters(long processId, BBacnetObjectIdentifier initiatingDeviceId,
    BBacnetObjectIdentifier eventObjectId, BBacnetTimeStamp timeStamp, long notificationClass, int priority,
    BEnum eventType, String messageText, BEnum notifyType, boolean ackRequired, BEnum fromState, BEnum toState,
    BacnetNotificationParameters eventValues, BEnum encoding)
  {
    this.processId = processId; this.initiatingDeviceId = initiatingDeviceId; this.eventObjectId = eventObjectId;
    this.timeStamp = timeStamp; this.notificationClass = notificationClass; this.priority = priority;
    this.eventType = eventType; this.messageText = messageText; this.notifyType = notifyType;
    this.ackRequired = ackRequired; this.fromState = fromState; this.toState = toState;
    this.eventValues = eventValues; this.encoding = encoding;
  }

  public long getProcessId() { return processId; }
  public BBacnetObjectIdentifier getInitiatingDeviceId() { return initiatingDeviceId; }
  public BBacnetObjectIdentifier getEventObjectId() { return eventObjectId; }
  public BBacnetTimeStamp getTimeStamp() { return timeStamp; }
  public long getNotificationClass() { return notificationClass; }
  public int getPriority() { return priority; }
  public BEnum getEventType() { return eventType; }
  public String getMessageText() { return messageText; }
  public BEnum getNotifyType() { return notifyType; }
  public boolean getAckRequired() { return ackRequired; }
  public BEnum getFromState() { return fromState; }
  public BEnum getToState() { return toState; }
  public BacnetNotificationParameters getEventValues() { return eventValues; }
  public byte[] getRawEventValues() { return rawEventValues; }
  public BEnum getEncoding() { return encoding; }

  /** Decodes the context-tagged items 0..12 as written into an event log record. */
  public void readEncoded(AsnInputStream in) throws AsnException
  {
    processId = in.readUnsigned(0);
    initiatingDeviceId = in.readObjectIdentifier(1);
    eventObjectId = in.readObjectIdentifier(2);
    in.skipOpeningTag(3);
    timeStamp = new BBacnetTimeStamp();
    timeStamp.readAsn(in);
    in.skipClosingTag(3);
    notificationClass = in.readUnsigned(4);
    priority = (int)in.readUnsigned(5);
    eventType = BBacnetEventType.make(in.readEnumerated(6));
    if (in.isNextTag(7)) messageText = in.readCharacterString(7);
    notifyType = BBacnetNotifyType.make(in.readEnumerated(8));
    if (in.isNextTag(9)) ackRequired = in.readBoolean(9);
    if (in.isNextTag(10)) fromState = BBacnetEventState.make(in.readEnumerated(10));
    toState = BBacnetEventState.make(in.readEnumerated(11));
    if (in.isNextTag(12)) rawEventValues = in.readEncodedValue(12);
  }
}
