// Stand-in for the host's javax.baja.bacnet.io.PrivateTransferListener (host API not available here).
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;

/** Receives private transfers of one vendor; registered with BBacnetComm.registerBacnetListener. */
public interface PrivateTransferListener
{
  int getVendorId();

  byte[] receiveConfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from)
    throws BacnetException;

  void receiveUnconfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from)
    throws BacnetException;
}
