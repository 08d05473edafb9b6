// Stand-in for the host's javax.baja.bacnet.datatypes.BBacnetAddress (host API not available here).
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

/**
 * A BACnet address: network number (0 = local, 0xFFFF = all networks) and MAC address.
 * Two addresses are equal when network number and MAC are equal (the address type is a hint).
 */
public class BBacnetAddress extends BStruct
{
  public static final Property addressType = newProperty(0, 0, null);
  public static final Property networkNumber = newProperty(0, 0, null);
  public static final Property macAddress = newProperty(0, BBacnetOctetString.DEFAULT, null);

  public int getAddressType() { return getInt(addressType); }
  public void setAddressType(int v) { setInt(addressType, v, null); }
  public int getNetworkNumber() { return getInt(networkNumber); }
  public BBacnetOctetString getMacAddress() { return (BBacnetOctetString)get(macAddress); }

  public BBacnetAddress() {}

  public BBacnetAddress(int addressType, int networkNumber, byte[] mac)
  {
    setInt(BBacnetAddress.addressType, addressType, null);
    setInt(BBacnetAddress.networkNumber, networkNumber, null);
    set(macAddress, BBacnetOctetString.make(mac), null);
  }

  public static final BBacnetAddress DEFAULT = new BBacnetAddress();
  public static final BBacnetAddress GLOBAL_BROADCAST_ADDRESS = new BBacnetAddress(0, 0xFFFF, new byte[0]);

  public boolean isBroadcast() { return getMacAddress().isNull() && getNetworkNumber() == 0xFFFF; }

  public boolean equals(Object o)
  {
    return o instanceof BBacnetAddress && ((BBacnetAddress)o).getNetworkNumber() == getNetworkNumber()
      && ((BBacnetAddress)o).getMacAddress().equals(getMacAddress());
  }
  public int hashCode() { return getNetworkNumber() * 31 + getMacAddress().hashCode(); }
  public String toString() { return getNetworkNumber() + ":" + getMacAddress(); }
}
