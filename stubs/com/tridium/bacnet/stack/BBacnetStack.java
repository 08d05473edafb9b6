// Stand-in for the host's com.tridium.bacnet.stack.BBacnetStack (host API not available here).
package com.tridium.bacnet.stack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

import com.tridium.bacnet.asn.NReadAccessResult;
import com.tridium.bacnet.asn.NReadAccessSpec;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.asn.NWriteAccessSpec;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.stack.transport.TransactionException;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetDateTime;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PrivateTransferListener;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.sys.BEnum;

/**
 * The BACnet comm of a network, in process: a confirmed request goes to the BacnetPeer registered at
 * the target address (BBacnetNetwork.registerPeer); with none there it times out (TransactionException).
 * An error answer throws BacnetErrorException. Unconfirmed private transfers to the global broadcast
 * address reach every peer. Transfers that peers send to the station (deliver...PrivateTransfer) reach
 * the listeners registered for service choice 30 (unconfirmed) or 18 (confirmed) with the same vendor id.
 */
public class BBacnetStack extends BBacnetComm
{
  public static final int UNCONFIRMED_PRIVATE_TRANSFER = 30;
  public static final int CONFIRMED_PRIVATE_TRANSFER = 18;

  /** The address the station's requests come from. */
  public static final BBacnetAddress LOCAL_ADDRESS = new BBacnetAddress(0, 0, new byte[] { 0 });

  private static final Map<String, BacnetPeer> PEERS = Collections.synchronizedMap(new HashMap<>());
  private static final Map<String, BBacnetAddress> ADDRESSES = Collections.synchronizedMap(new HashMap<>());
  private static final Set<BBacnetStack> STACKS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  private final Map<Integer, List<PrivateTransferListener>> listeners = new HashMap<>();

  public BBacnetStack() { STACKS.add(this); }

  // ---------------------------------------------------------------- peers

  private static String key(BBacnetAddress a) { return a.getNetworkNumber() + "/" + a.getMacAddress().toString(); }

  public static void registerPeer(BBacnetAddress address, BacnetPeer peer)
  {
    PEERS.put(key(address), peer);
    ADDRESSES.put(key(address), (BBacnetAddress)address.newCopy());
  }

  public static void unregisterPeer(BBacnetAddress address) { PEERS.remove(key(address)); ADDRESSES.remove(key(address)); }

  /** The registered peers by address. */
  public static Map<BBacnetAddress, BacnetPeer> getPeers()
  {
    Map<BBacnetAddress, BacnetPeer> m = new java.util.LinkedHashMap<>();
    synchronized (PEERS) { for (String k : PEERS.keySet()) m.put(ADDRESSES.get(k), PEERS.get(k)); }
    return m;
  }

  public static BacnetPeer getPeer(BBacnetAddress address) { return PEERS.get(key(address)); }

  private static BacnetPeer peer(BBacnetAddress address) throws BacnetException
  {
    BacnetPeer p = getPeer(address);
    // With no registered peer this throws at once, whereas on a BACnet network the request would
    // be retried until the APDU timeout before failing.
    if (p == null) throw new TransactionException("no response from " + address);
    return p;
  }

  private static List<BacnetPeer> allPeers() { synchronized (PEERS) { return new ArrayList<>(PEERS.values()); } }

  /** The comm itself: the client that sends the requests. */
  public BBacnetStack getClient() { return this; }

  // ---------------------------------------------------------------- confirmed requests

  public byte[] readProperty(BBacnetAddress a, BBacnetObjectIdentifier id, int propertyId) throws BacnetException
  {
    return readProperty(a, id, propertyId, -1);
  }

  public byte[] readProperty(BBacnetAddress a, BBacnetObjectIdentifier id, int propertyId, int index) throws BacnetException
  {
    PropertyValue v = peer(a).readProperty(id, propertyId, index);
    if (v.isError()) throw new BacnetErrorException(v.getPropertyAccessError());
    return v.getPropertyValue();
  }

  public Vector readPropertyMultiple(BBacnetAddress a, BBacnetObjectIdentifier id, Vector refs) throws BacnetException
  {
    BacnetPeer p = peer(a);
    Vector<PropertyValue> out = new Vector<>();
    // Each reference becomes a separate readProperty call, and error results come back as entries
    // rather than being thrown, whereas BACnet sends the whole list in one ReadPropertyMultiple
    // request.
    for (Object r : refs)
      out.add(p.readProperty(id, ((PropertyReference)r).getPropertyId(), ((PropertyReference)r).getPropertyArrayIndex()));
    return out;
  }

  public Vector readPropertyMultiple(BBacnetAddress a, Vector specs) throws BacnetException
  {
    BacnetPeer p = peer(a);
    Vector<NReadAccessResult> out = new Vector<>();
    for (Object o : specs)
    {
      NReadAccessSpec s = (NReadAccessSpec)o;
      Vector<NReadPropertyResult> results = new Vector<>();
      for (PropertyReference r : s.getListOfPropertyReferences())
      {
        PropertyValue v = p.readProperty(s.getObjectId(), r.getPropertyId(), r.getPropertyArrayIndex());
        results.add(v.isError() ? new NReadPropertyResult(v.getPropertyId(), v.getPropertyArrayIndex(), v.getPropertyAccessError())
                                : new NReadPropertyResult(v.getPropertyId(), v.getPropertyArrayIndex(), v.getPropertyValue()));
      }
      out.add(new NReadAccessResult(s.getObjectId(), results));
    }
    return out;
  }

  public void writeProperty(BBacnetAddress a, BBacnetObjectIdentifier id, int propertyId, byte[] value) throws BacnetException
  {
    writeProperty(a, id, propertyId, -1, value);
  }

  public void writeProperty(BBacnetAddress a, BBacnetObjectIdentifier id, int propertyId, int index, byte[] value)
    throws BacnetException
  {
    ErrorType e = peer(a).writeProperty(id, propertyId, index, value, -1);
    if (e != null) throw new BacnetErrorException(e);
  }

  public void writePropertyMultiple(BBacnetAddress a, Vector specs) throws BacnetException
  {
    BacnetPeer p = peer(a);
    for (Object o : specs)
    {
      NWriteAccessSpec s = (NWriteAccessSpec)o;
      // Each spec is written with index -1 and no priority, stopping at the first error, whereas a
      // BACnet WritePropertyMultiple error also names the first failed write.
      ErrorType e = p.writeProperty(s.getObjectId(), s.getPropertyId(), -1, s.getValue(), -1);
      if (e != null) throw new BacnetErrorException(e);
    }
  }

  /** A confirmed transfer to the broadcast address goes to every peer and answers the first non-empty result. */
  public byte[] confirmedPrivateTransfer(BBacnetAddress a, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException
  {
    // BACnet does not allow confirmed requests to a broadcast address, so this stub instead asks
    // every peer and keeps the first non-empty result.
    if (!a.isBroadcast()) return peer(a).confirmedPrivateTransfer(vendorId, serviceNumber, parameters, LOCAL_ADDRESS);
    byte[] answer = new byte[0];
    for (BacnetPeer p : allPeers())
    {
      byte[] r = p.confirmedPrivateTransfer(vendorId, serviceNumber, parameters, LOCAL_ADDRESS);
      if (answer.length == 0 && r != null) answer = r;
    }
    return answer;
  }

  public void reinitializeDevice(BBacnetAddress a, BEnum state, String password, BEnum characterSet) throws BacnetException
  {
    peer(a).reinitializeDevice(state.getOrdinal(), password);
  }

  public Vector getEventInformation(BBacnetAddress a, BBacnetObjectIdentifier lastReceived) throws BacnetException
  {
    // lastReceived is ignored, so every call returns the peer's whole list, whereas in BACnet it
    // makes the device continue after that object.
    return peer(a).getEventInformation();
  }

  public void acknowledgeAlarm(BBacnetAddress a, long processId, BBacnetObjectIdentifier id, BEnum eventState,
    BBacnetTimeStamp eventTime, String source, BBacnetTimeStamp ackTime, BEnum characterSet) throws BacnetException
  {
    // processId, eventTime, ackTime and characterSet are dropped, and the peer gets only the
    // object id, state ordinal and source.
    peer(a).acknowledgeAlarm(id, eventState.getOrdinal(), source);
  }

  public void atomicWriteFile(BBacnetAddress a, BBacnetObjectIdentifier fileId, int start, byte[] data) throws BacnetException
  {
    peer(a).atomicWriteFile(fileId, start, data);
  }

  public byte[] atomicReadFile(BBacnetAddress a, BBacnetObjectIdentifier fileId, int start, int count) throws BacnetException
  {
    return peer(a).atomicReadFile(fileId, start, count);
  }

  /** ReadRange by position over the peer's whole property (read as one value): one item per call. */
  public ReadRangeAck readRange(BBacnetAddress a, BBacnetObjectIdentifier id, int propertyId, int index, int rangeType,
    long referenceIndex, BBacnetDateTime referenceTime, int count) throws BacnetException
  {
    // rangeType, referenceTime and count are ignored, and resultFlags stays null: referenceIndex 0
    // or 1 gives the whole value as one item, 2 gives no items, and firstSequenceNumber echoes
    // referenceIndex; BACnet ReadRange by position instead returns up to count items with first,
    // last and more-items flags.
    PropertyValue v = peer(a).readProperty(id, propertyId, index);
    if (v.isError()) return new ReadRangeAck(v.getPropertyAccessError().getErrorClass(), v.getPropertyAccessError().getErrorCode());
    byte[] items = referenceIndex <= 1 ? v.getPropertyValue() : new byte[0];
    return new ReadRangeAck(id, propertyId, null, items.length == 0 ? 0 : 1, referenceIndex, items);
  }

  // ---------------------------------------------------------------- unconfirmed requests

  public void unconfirmedPrivateTransfer(BBacnetAddress a, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException
  {
    if (a.isBroadcast())
    {
      for (BacnetPeer p : allPeers()) p.unconfirmedPrivateTransfer(vendorId, serviceNumber, parameters, LOCAL_ADDRESS);
      return;
    }
    BacnetPeer p = getPeer(a);   // unconfirmed: nobody there, nobody hears it
    if (p != null) p.unconfirmedPrivateTransfer(vendorId, serviceNumber, parameters, LOCAL_ADDRESS);
  }

  // ---------------------------------------------------------------- received private transfers

  public synchronized void registerBacnetListener(PrivateTransferListener l, int serviceChoice)
  {
    List<PrivateTransferListener> list = listeners.computeIfAbsent(serviceChoice, k -> new ArrayList<>());
    if (!list.contains(l)) list.add(l);
  }

  public synchronized void unregisterBacnetListener(PrivateTransferListener l, int serviceChoice)
  {
    List<PrivateTransferListener> list = listeners.get(serviceChoice);
    if (list != null) list.remove(l);
  }

  private synchronized List<PrivateTransferListener> listeners(int serviceChoice, long vendorId)
  {
    List<PrivateTransferListener> r = new ArrayList<>();
    for (PrivateTransferListener l : listeners.getOrDefault(serviceChoice, Collections.emptyList()))
      if (l.getVendorId() == vendorId) r.add(l);
    return r;
  }

  /** The sender's address as read off the wire: a new value each listener may keep. */
  private static BBacnetAddress received(BBacnetAddress from) { return from == null ? null : (BBacnetAddress)from.newCopy(); }

  /** An unconfirmed private transfer received from a device. */
  public void receiveUnconfirmedPrivateTransfer(BBacnetAddress from, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException
  {
    for (PrivateTransferListener l : listeners(UNCONFIRMED_PRIVATE_TRANSFER, vendorId))
      l.receiveUnconfirmedPrivateTransfer(vendorId, serviceNumber, parameters, received(from));
  }

  /** A confirmed private transfer received from a device: the first non-empty listener result. */
  public byte[] receiveConfirmedPrivateTransfer(BBacnetAddress from, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException
  {
    for (PrivateTransferListener l : listeners(CONFIRMED_PRIVATE_TRANSFER, vendorId))
    {
      byte[] r = l.receiveConfirmedPrivateTransfer(vendorId, serviceNumber, parameters, received(from));
      if (r != null && r.length > 0) return r;
    }
    return new byte[0];
  }

  /** A device sends an unconfirmed private transfer to the stations: every comm in this process receives it. */
  public static void deliverUnconfirmedPrivateTransfer(BBacnetAddress from, long vendorId, long serviceNumber, byte[] parameters)
    throws BacnetException
  {
    List<BBacnetStack> all;
    synchronized (STACKS) { all = new ArrayList<>(STACKS); }
    for (BBacnetStack s : all) s.receiveUnconfirmedPrivateTransfer(from, vendorId, serviceNumber, parameters);
  }
}
