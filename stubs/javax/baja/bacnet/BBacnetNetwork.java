// Stand-in for the host's javax.baja.bacnet.BBacnetNetwork (host API not available here).
package javax.baja.bacnet;

import java.util.ArrayList;
import java.util.List;

import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnet.stack.BacnetPeer;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.point.BBacnetTuningPolicy;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BACnet network: its devices (BBacnetDevice, also in BBacnetDeviceFolder), the comm that sends
 * their requests, and the station's own device (localDevice, with the export table).
 *
 * In-process BACnet (this stand-in): devices are reached through a registry of peers by address.
 *   BBacnetNetwork.registerPeer(BBacnetAddress address, com.tridium.bacnet.stack.BacnetPeer peer)
 *   BBacnetNetwork.unregisterPeer(BBacnetAddress address)
 * A device's confirmed requests sent through getBacnetComm() (ReadProperty, ReadPropertyMultiple,
 * WriteProperty, WritePropertyMultiple, ConfirmedPrivateTransfer, AtomicReadFile, AtomicWriteFile,
 * ReinitializeDevice, GetEventInformation, AcknowledgeAlarm) call the peer registered at the device's
 * address; with none there they throw com.tridium.bacnet.stack.transport.TransactionException (a
 * BacnetException, as a timeout), and an error answer throws com.tridium.bacnet.stack.BacnetErrorException.
 * Unconfirmed private transfers go to the peer at the address, or to every peer for
 * BBacnetAddress.GLOBAL_BROADCAST_ADDRESS. A peer sends an unconfirmed private transfer to the station
 * with BBacnetNetwork.receiveUnconfirmedPrivateTransfer(from, vendorId, serviceNumber, parameters):
 * it reaches the PrivateTransferListeners registered on the comms with
 * registerBacnetListener(listener, 30) for that vendor (18 for confirmed transfers, which a peer sends
 * to the station's local device when that is registered as a peer).
 */
public class BBacnetNetwork extends BDeviceNetwork
{
  public static final Property bacnetComm = newProperty(0, new BBacnetStack(), null);
  public static final Property localDevice = newProperty(0, new BLocalBacnetDevice(), null);

  public BBacnetComm getBacnetComm() { return (BBacnetComm)get(bacnetComm); }
  public BLocalBacnetDevice getLocalDevice() { return (BLocalBacnetDevice)get(localDevice); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetNetwork.class);

  private static BBacnetNetwork last;

  public BBacnetNetwork()
  {
    set(tuningPolicies, new BTuningPolicyMap(new BBacnetTuningPolicy()), null);
    last = this;
  }

  public void started() throws Exception
  {
    super.started();
    last = this;
  }

  /** The station's BACnet network (the one started last, else the one made last). */
  public static BBacnetNetwork bacnet() { return last; }

  /** The local device of bacnet(). */
  public static BLocalBacnetDevice localDevice() { return last == null ? null : last.getLocalDevice(); }

  /** All BACnet devices of the network, in device folders too. */
  public BBacnetDevice[] getDeviceList()
  {
    List<BBacnetDevice> l = new ArrayList<>();
    collect(this, l);
    return l.toArray(new BBacnetDevice[0]);
  }

  private static void collect(BComponent c, List<BBacnetDevice> l)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BBacnetDevice) l.add((BBacnetDevice)k);
      else if (k instanceof BBacnetDeviceFolder) collect(k, l);
    }
  }

  // ---------------------------------------------------------------- in-process BACnet

  public static void registerPeer(BBacnetAddress address, BacnetPeer peer) { BBacnetStack.registerPeer(address, peer); }

  public static void unregisterPeer(BBacnetAddress address) { BBacnetStack.unregisterPeer(address); }

  public static void receiveUnconfirmedPrivateTransfer(BBacnetAddress from, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException
  {
    BBacnetStack.deliverUnconfirmedPrivateTransfer(from, vendorId, serviceNumber, parameters);
  }
}
