package com.honeywell.irmnano.network;

import com.honeywell.irmnano.util.ComponentHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BComponent;

/**
 * BACnet helpers for the IP settings.
 * <p>
 * Derived from its caller BIPConfiguration and from BIrmProgram.sendUPTYouAreMessage and
 * BIrmConfig, which send YouAre messages the same way: an unconfirmed private transfer, vendor
 * 17, service 124, to the global broadcast address, BACnet errors only logged.
 */
public final class IrmBacnetComm
{
  /**
   * These must match the vendor and service numbers of the other YouAre senders, so all YouAre
   * messages go out alike.
   */
  private static final int VENDOR_ID_HON = 17;
  private static final int SERVICE_ID_IRM_YOUARE = 124;
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  private IrmBacnetComm()
  {
  }

  /**
   * @return the BACnet network above the component, or null if there is none
   */
  public static BBacnetNetwork getNetwork(BComponent component)
  {
    return ComponentHelper.findParent(component, BBacnetNetwork.class);
  }

  /**
   * Broadcasts the message; with async the send runs on its own thread and this returns at once.
   */
  public static void sendUPTYouAreMessage(BBacnetNetwork network, YouAreMessage message, boolean async)
  {
    // With no network, nothing is sent and no exception is thrown, so the caller cannot tell from
    // here that the message was dropped.
    if (network == null)
    {
      LOG.warning("IrmBacnetComm.sendUPTYouAreMessage: no BACnet network, " + message.getClass().getName() + " not sent");
      return;
    }
    // The message is encoded inside the runnable. With async, it is encoded on the new thread, so
    // changes made to the message after this call may still be sent.
    Runnable send = () -> {
      try
      {
        byte[] payload = message.encode();
        network.getBacnetComm().unconfirmedPrivateTransfer(BBacnetAddress.GLOBAL_BROADCAST_ADDRESS,
                                                           VENDOR_ID_HON, SERVICE_ID_IRM_YOUARE, payload);
        // This is logged only after a successful send.
        LOG.finest(() -> message.getClass().getName() + ": YouAre >" + ByteArrayUtil.toHexString(payload) + "<");
      }
      catch (BacnetException e)
      {
        // Failures are logged at FINEST only and never reach the caller, in either mode.
        LOG.log(Level.FINEST, message.getClass().getName() + ": YouAre: " + e, e);
      }
    };
    if (async)
    {
      // Each call starts a fresh thread, and nothing joins it.
      new Thread(send, "IrmBacnetComm.YouAre").start();
    }
    else
    {
      send.run();
    }
  }
}
