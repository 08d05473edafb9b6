/*
 * Routes BACnet private-transfer requests for vendor 17 to registered clients through one shared
 * instance. registerListener records a client under a service index and hooks the instance into
 * the network's BACnet comm, and unregisterListener undoes both once an index has no clients left.
 * The receive methods look up clients by the confirmed and unconfirmed service ids, so clients
 * only get requests when registered under those ids.
 */
package com.honeywell.honbacnethelper.listener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.io.PrivateTransferListener;
import javax.baja.sys.BajaException;
import javax.baja.util.Lexicon;

public class HonPrivateTransferListener implements PrivateTransferListener
{
  private static final HonPrivateTransferListener INSTANCE = new HonPrivateTransferListener();
  /**
   * Keyed by service index. A key is removed when its set empties, so a present key always maps to
   * at least one client.
   */
  private Map<Integer, Set<IPrivateTransferClient>> registeredListeners = new HashMap<>();
  /**
   * Set by the first registerListener call that passes a network, and cleared once no service
   * index has clients.
   */
  private BBacnetNetwork network = null;
  
  private static final Logger LOG = Logger.getLogger("honeywellPrivateTransferListener");
  private static final Lexicon LEX = Lexicon.make(HonPrivateTransferListener.class);
  
  private static final int VENDOR_ID_HON = 17;

  /**
   * Map keys the receive methods read. Clients registered under any other index are stored but
   * never called.
   */
  private static final int UNCONFIRMED_PRIVATE_TRANSFER_ID = 30;
  private static final int CONFIRMED_PRIVATE_TRANSFER_ID = 18;
  
  public static HonPrivateTransferListener getInstance() {
    return INSTANCE;
  }

  public void registerListener(BBacnetNetwork network, IPrivateTransferClient ptClient, int serviceIndex)
  {
    // Hooks into BACnet comm only when a network was passed and either none is remembered yet or
    // this index has no clients. A second client under index 18 skips this step, and a null
    // network still adds the client below.
    if ((null == this.network || registeredListeners.get(serviceIndex) == null ) && null != network)
    {
      this.network = network;
      this.network.getBacnetComm().registerBacnetListener(getInstance(), serviceIndex);
      LOG.finest(LEX.getText("HonPrivateTransferListener.registerSuccessful", new Object[]{serviceIndex}));
    }

    Set<IPrivateTransferClient> registeredClients = registeredListeners.get(serviceIndex);
    if (registeredClients == null || registeredClients.isEmpty())
    {
      registeredClients = new HashSet<>();
    }
    registeredClients.add(ptClient);
    registeredListeners.put(serviceIndex, registeredClients);
    LOG.finest(LEX.getText("HonPrivateTransferListener.clientRegisterSuccessful", new Object[]{ptClient, serviceIndex}));
  }

  public void unregisterListener(IPrivateTransferClient ptClient, int serviceIndex)
  {
    Set<IPrivateTransferClient> registeredClients = registeredListeners.get(serviceIndex);
    if (null == registeredClients)
    {
      LOG.finest(LEX.getText("HonPrivateTransferListener.clientUnregisterUnsuccessful",
                              new Object[]{ptClient, serviceIndex}));
      return;
    }

    registeredClients.remove(ptClient);
    LOG.finest(LEX.getText("HonPrivateTransferListener.clientUnregisterSuccessful",
                            new Object[]{ptClient, serviceIndex}));
    // Dropping the empty key lets the check below unregister from comm and lets a later
    // registerListener hook in again.
    if (registeredClients.isEmpty())
    {
      registeredListeners.remove(serviceIndex);
    }

    if (null != network && null == registeredListeners.get(serviceIndex))
    {
    	network.getBacnetComm().unregisterBacnetListener(getInstance(), serviceIndex);
      LOG.finest(LEX.getText("HonPrivateTransferListener.unregisterSuccessful"));
    }

    // Once no index has clients, the network is forgotten, so the next registration hooks in
    // afresh.
    if (registeredListeners.isEmpty())
    {
    	network = null;
    }
  }

  @Override 
  public int getVendorId() {
    return VENDOR_ID_HON;
  }

  @Override 
  public byte[] receiveConfirmedPrivateTransfer(long vendorId, 
    long serviceId, byte[] bytes, BBacnetAddress bacnetAddress) 
    throws BacnetException {
    LOG.finest(LEX.getText("HonPrivateTransferListener.receiveConfirmedPrivateTransfer",
                    new Object[]{vendorId, serviceId, bacnetAddress}));
    if (vendorId == VENDOR_ID_HON) {
      byte[] response = null;

      // Clients are asked in set order, and the first non-empty reply is returned without calling
      // the rest. Replies of empty then {1} give {1}.
      Iterator<IPrivateTransferClient> ptClientIterator = registeredListeners.get(CONFIRMED_PRIVATE_TRANSFER_ID).iterator();
      while (ptClientIterator.hasNext())
      {
        try {
          response = ptClientIterator.next().handleConfirmedPrivateTransfer(vendorId, serviceId, bytes, bacnetAddress);
        } catch (BacnetException e) {
          throw e;
        } catch (BajaException e1) {
          // Any other BajaException is rethrown as a BacnetException with the original message and
          // cause.
          throw new BacnetException(e1.getMessage(), e1.getCause());
        }

        if (null != response && response.length != 0) {
          return response;
        }
      }
    }
    // Returned for other vendor ids or when no client gave a non-empty reply.
    return new byte[0];
  }

  @Override
  public void receiveUnconfirmedPrivateTransfer(long vendorId, long serviceId,
    byte[] bytes, BBacnetAddress bacnetAddress) 
    throws BacnetException {
    LOG.finest(LEX.getText("HonPrivateTransferListener.receiveUnconfirmedPrivateTransfer",
                    new Object[]{vendorId, serviceId, bacnetAddress}));
    if (vendorId == VENDOR_ID_HON) {
      Iterator<IPrivateTransferClient> ptClientIterator = registeredListeners.get(UNCONFIRMED_PRIVATE_TRANSFER_ID).iterator();
      while (ptClientIterator.hasNext())
      {
        // Every client is called in turn, but an exception from one propagates and skips the
        // remaining clients.
        ptClientIterator.next().handleUnconfirmedPrivateTransfer(vendorId, serviceId, bytes, bacnetAddress);
      }
    }
  }
}
