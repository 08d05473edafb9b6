// Stand-in part of the in-process BACnet stack: a device that answers requests sent to its address.
package com.tridium.bacnet.stack;

import java.util.Vector;

import com.tridium.bacnet.asn.NEventSummary;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RejectException;

/**
 * A BACnet device reachable in this process, registered with BBacnetNetwork.registerPeer(address, peer).
 * Values are ASN.1 encoded (application tagged), as on the wire. ReadPropertyMultiple and
 * WritePropertyMultiple are served through readProperty / writeProperty, one property at a time.
 * The services a device does not support throw RejectException by default.
 */
public interface BacnetPeer
{
  /** ReadProperty (index -1 = whole property): the value, or an NReadPropertyResult holding the error. */
  PropertyValue readProperty(BBacnetObjectIdentifier objectId, int propertyId, int index);

  /** WriteProperty (priority 1..16, or -1 when none): null on success, else the error. */
  ErrorType writeProperty(BBacnetObjectIdentifier objectId, int propertyId, int index, byte[] value, int priority);

  /** ConfirmedPrivateTransfer: the result block. */
  default byte[] confirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from)
    throws BacnetException
  {
    throw new RejectException("ConfirmedPrivateTransfer not supported");
  }

  /** UnconfirmedPrivateTransfer (also broadcasts): no answer. */
  default void unconfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from) {}

  /** AtomicReadFile (stream access): up to count octets from start; an empty array past the end. */
  default byte[] atomicReadFile(BBacnetObjectIdentifier fileId, int start, int count) throws BacnetException
  {
    throw new RejectException("AtomicReadFile not supported");
  }

  /** AtomicWriteFile (stream access): writes data at start (-1 = append). */
  default void atomicWriteFile(BBacnetObjectIdentifier fileId, int start, byte[] data) throws BacnetException
  {
    throw new RejectException("AtomicWriteFile not supported");
  }

  /** ReinitializeDevice with a BBacnetReinitializedDeviceState ordinal. */
  default void reinitializeDevice(int state, String password) throws BacnetException
  {
    throw new RejectException("ReinitializeDevice not supported");
  }

  /** GetEventInformation: the objects with active events. */
  default Vector<NEventSummary> getEventInformation() { return new Vector<>(); }

  /** AcknowledgeAlarm of the transition to eventState (a BBacnetEventState ordinal). */
  default void acknowledgeAlarm(BBacnetObjectIdentifier objectId, int eventState, String source) throws BacnetException {}
}
