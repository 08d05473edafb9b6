// Stand-in for the host's com.tridium.bacnet.asn.NEventSummary (host API not available here).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.sys.BEnum;

/** One entry of a GetEventInformation answer. */
public class NEventSummary
{
  private final BBacnetObjectIdentifier objectId;
  private final BEnum eventState;
  private final BBacnetBitString acknowledgedTransitions;
  private final BBacnetTimeStamp[] eventTimeStamps;

  public NEventSummary(BBacnetObjectIdentifier objectId, BEnum eventState,
                       BBacnetBitString acknowledgedTransitions, BBacnetTimeStamp[] eventTimeStamps)
  {
    this.objectId = objectId;
    this.eventState = eventState;
    this.acknowledgedTransitions = acknowledgedTransitions;
    this.eventTimeStamps = eventTimeStamps;
  }

  public BBacnetObjectIdentifier getObjectId() { return objectId; }
  public BEnum getEventState() { return eventState; }
  public BBacnetBitString getAcknowledgedTransitions() { return acknowledgedTransitions; }
  public BBacnetTimeStamp[] getEventTimeStamps() { return eventTimeStamps; }
}
