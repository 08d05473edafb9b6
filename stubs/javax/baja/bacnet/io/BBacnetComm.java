// Stand-in for the host's javax.baja.bacnet.io.BBacnetComm (host API not available here).
package javax.baja.bacnet.io;

import java.util.Vector;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;

/**
 * The client side of the BACnet network: confirmed and unconfirmed requests to other devices,
 * and the registration of private transfer listeners. Values are ASN.1 encoded.
 */
public abstract class BBacnetComm extends BComponent
{
  public abstract byte[] readProperty(BBacnetAddress address, BBacnetObjectIdentifier objectId, int propertyId)
    throws BacnetException;

  public abstract byte[] readProperty(BBacnetAddress address, BBacnetObjectIdentifier objectId, int propertyId, int index)
    throws BacnetException;

  /** Reads properties (PropertyReference) of one object; answers NReadPropertyResult, errors included. */
  public abstract Vector readPropertyMultiple(BBacnetAddress address, BBacnetObjectIdentifier objectId, Vector refs)
    throws BacnetException;

  /** Reads NReadAccessSpec items; answers one NReadAccessResult per spec. */
  public abstract Vector readPropertyMultiple(BBacnetAddress address, Vector readAccessSpecs) throws BacnetException;

  public abstract void writeProperty(BBacnetAddress address, BBacnetObjectIdentifier objectId, int propertyId, byte[] value)
    throws BacnetException;

  public abstract void writeProperty(BBacnetAddress address, BBacnetObjectIdentifier objectId, int propertyId, int index, byte[] value)
    throws BacnetException;

  /** Writes NWriteAccessSpec items; stops at the first error. */
  public abstract void writePropertyMultiple(BBacnetAddress address, Vector writeAccessSpecs) throws BacnetException;

  public abstract byte[] confirmedPrivateTransfer(BBacnetAddress address, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException;

  public abstract void unconfirmedPrivateTransfer(BBacnetAddress address, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException;

  public abstract void reinitializeDevice(BBacnetAddress address, BEnum state, String password, BEnum characterSet)
    throws BacnetException;

  public abstract Vector getEventInformation(BBacnetAddress address, BBacnetObjectIdentifier lastReceived)
    throws BacnetException;

  public abstract void acknowledgeAlarm(BBacnetAddress address, long processId, BBacnetObjectIdentifier objectId,
    BEnum eventState, BBacnetTimeStamp eventTime, String source, BBacnetTimeStamp ackTime, BEnum characterSet)
    throws BacnetException;

  public abstract void atomicWriteFile(BBacnetAddress address, BBacnetObjectIdentifier fileId, int start, byte[] data)
    throws BacnetException;

  public abstract byte[] atomicReadFile(BBacnetAddress address, BBacnetObjectIdentifier fileId, int start, int count)
    throws BacnetException;

  /** Received private transfers of the listener's vendor for this service go to the listener. */
  public abstract void registerBacnetListener(PrivateTransferListener listener, int serviceChoice);

  public abstract void unregisterBacnetListener(PrivateTransferListener listener, int serviceChoice);
}
