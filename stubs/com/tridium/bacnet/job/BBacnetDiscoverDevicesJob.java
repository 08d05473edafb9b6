// Stand-in for the host's com.tridium.bacnet.job.BBacnetDiscoverDevicesJob (host API not available here).
package com.tridium.bacnet.job;

import java.util.Map;

import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.datatypes.BDeviceDiscoveryConfig;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnet.stack.BacnetPeer;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.Context;

/**
 * Who-Is over the in-process peers: every peer on the asked networks whose device instance lies in the
 * asked range answers. Each answer becomes a BDiscoveryDevice child, and a device of the network with
 * that device instance gets the answering address.
 */
public class BBacnetDiscoverDevicesJob extends BJob
{
  private final BBacnetNetwork network;
  private final BDeviceDiscoveryConfig config;

  public BBacnetDiscoverDevicesJob() { this(null, new BDeviceDiscoveryConfig()); }

  public BBacnetDiscoverDevicesJob(BBacnetNetwork network, BDeviceDiscoveryConfig config)
  {
    this.network = network;
    this.config = config;
  }

  public void doRun(Context cx) throws Exception
  {
    run(cx);
    complete(BJobState.success);
  }

  public void run(Context cx)
  {
    // Peers are read one after another, and the job completes once every peer has answered. A
    // BACnet Who-Is is instead a broadcast whose I-Am answers are collected over a waiting time.
    for (Map.Entry<BBacnetAddress, BacnetPeer> e : BBacnetStack.getPeers().entrySet())
    {
      BBacnetAddress a = e.getKey();
      if (!config.getNetworks().includes(a.getNetworkNumber())) continue;
      PropertyValue id = e.getValue().readProperty(BBacnetObjectIdentifier.DEFAULT_DEVICE, 75, -1);
      if (id.isError()) continue;
      try
      {
        BBacnetObjectIdentifier oid = AsnUtil.fromAsnObjectId(id.getPropertyValue());
        int n = oid.getInstanceNumber();
        if (n < config.getDeviceLowLimit() || n > config.getDeviceHighLimit()) continue;
        BDiscoveryDevice d = new BDiscoveryDevice();
        d.set(BDiscoveryDevice.address, a.newCopy());
        d.set(BDiscoveryDevice.deviceObjectId, oid);
        PropertyValue model = e.getValue().readProperty(oid, 70, -1);
        if (!model.isError()) d.setModelName(AsnUtil.fromAsnCharacterString(model.getPropertyValue()));
        PropertyValue vendor = e.getValue().readProperty(oid, 120, -1);
        if (!vendor.isError()) d.setInt(BDiscoveryDevice.vendorId, AsnUtil.fromAsnUnsignedInt(vendor.getPropertyValue()), null);
        add(null, d);
        if (network != null)
          for (BBacnetDevice dev : network.getDeviceList())
            if (dev.getObjectId().getInstanceNumber() == n) dev.setAddress((BBacnetAddress)a.newCopy());
      }
      catch (AsnException ex) { /* an answer that does not decode is no device */ }
    }
  }
}
