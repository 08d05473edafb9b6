// Stand-in for the host's javax.baja.bacnet.config.BBacnetFile (host API not available here).
package javax.baja.bacnet.config;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

/** A file object of a device; files are written with AtomicWriteFile (stream access). */
public class BBacnetFile extends BBacnetObject
{
  /** Writes data to the file object from position 0. */
  public static void writeFile(BBacnetDevice device, BBacnetObjectIdentifier fileId, byte[] data) throws BacnetException
  {
    if (!(device.getNetwork() instanceof BBacnetNetwork)) throw new BacnetException("not under a BACnet network");
    ((BBacnetNetwork)device.getNetwork()).getBacnetComm().atomicWriteFile(device.getAddress(), fileId, 0, data);
  }
}
