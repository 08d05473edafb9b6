/*
 * Checks that the singleton private-transfer listener hands incoming transfers from devices to a
 * registered client and stops once the client is unregistered. A test registers the client with
 * the listener for the local network, then either feeds an unconfirmed transfer in through the
 * network's static receive hook or sends a confirmed transfer to a peer address that leads back to
 * the local device. The listener is shared across tests, so each test's registrations and the peer
 * entry are removed afterwards.
 */
package com.honeywell.honbacnethelper.listener;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Private transfers received from devices reach the registered clients. */
class HonPrivateTransferListenerTest
{
  private static final BBacnetAddress CONTROLLER = new BBacnetAddress(1, 0, new byte[] { 10, 0, 0, 7, (byte)0xBA, (byte)0xC0 });
  private static final BBacnetAddress STATION = new BBacnetAddress(1, 0, new byte[] { 10, 0, 0, 1, (byte)0xBA, (byte)0xC0 });

  private final BBacnetNetwork network = new BBacnetNetwork();
  private final HonPrivateTransferListener listener = HonPrivateTransferListener.getInstance();
  private final Client client = new Client();

  static class Client implements IPrivateTransferClient
  {
    /**
     * One entry per unconfirmed transfer, as "vendor/service/length from address".
     */
    final List<String> received = new ArrayList<>();

    public void handleUnconfirmedPrivateTransfer(long vendorId, long serviceId, byte[] bytes, BBacnetAddress from)
    {
      received.add(vendorId + "/" + serviceId + "/" + bytes.length + " from " + from);
    }

    public byte[] handleConfirmedPrivateTransfer(long vendorId, long serviceId, byte[] bytes, BBacnetAddress from)
    {
      // Only service 161 gets a real answer, which is 1 followed by the request length; for
      // example, a two-byte request gives {1, 2}. Any other service gets an empty block.
      return serviceId == 161 ? new byte[] { 1, (byte)bytes.length } : new byte[0];
    }
  }

  /**
   * getInstance returns the same listener in every test, so a client left registered would receive
   * the next test's transfers.
   */
  @AfterEach
  void cleanUp()
  {
    // Each number used with registerListener is released with that same number, which here is 30
    // and 18.
    listener.unregisterListener(client, 30);
    listener.unregisterListener(client, 18);
    BBacnetNetwork.unregisterPeer(STATION);
  }

  @Test
  void unconfirmedTransferReachesClientUntilUnregistered() throws Exception
  {
    listener.registerListener(network, client, 30);
    // Vendor 17, service 130 and three bytes are recorded as "17/130/3 from" followed by the
    // controller's address.
    BBacnetNetwork.receiveUnconfirmedPrivateTransfer(CONTROLLER, 17, 130, new byte[] { 1, 2, 3 });
    assertEquals(List.of("17/130/3 from " + CONTROLLER), client.received);

    listener.unregisterListener(client, 30);
    // After unregistering, this second transfer must not be recorded, so the list keeps its single
    // entry.
    BBacnetNetwork.receiveUnconfirmedPrivateTransfer(CONTROLLER, 17, 130, new byte[] { 4 });
    assertEquals(1, client.received.size());
  }

  @Test
  void transfersOfOtherVendorsAreNotHandedOn() throws Exception
  {
    listener.registerListener(network, client, 30);
    // Vendor 5 is not handed on, while vendor 17 is in the first test.
    BBacnetNetwork.receiveUnconfirmedPrivateTransfer(CONTROLLER, 5, 130, new byte[] { 1 });
    assertTrue(client.received.isEmpty());
  }

  @Test
  void confirmedTransferIsAnsweredByTheClient() throws Exception
  {
    listener.registerListener(network, client, 18);
    // the station's device is reachable at its address; a device sends it a confirmed transfer
    BBacnetNetwork.registerPeer(STATION, network.getLocalDevice());
    // The peer entry maps the station's address to the local device, so the request comes back
    // through the listener to the client: service 161 with two bytes answers {1, 2}.
    byte[] answer = network.getBacnetComm().confirmedPrivateTransfer(STATION, 17, 161, new byte[] { 9, 9 });
    assertArrayEquals(new byte[] { 1, 2 }, answer);
    // a service no client answers gives an empty result block
    assertEquals(0, network.getBacnetComm().confirmedPrivateTransfer(STATION, 17, 7, new byte[0]).length);
  }
}
