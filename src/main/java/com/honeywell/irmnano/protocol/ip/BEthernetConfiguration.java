package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;

import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
   BEthernetConfiguration class for configuring the Ethernet port properties.
 */
public class BEthernetConfiguration
    extends BPortConfiguration
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEthernetConfiguration.class);

  //for port status enabled=1 and disabled=0
  private static final int ENABLED = 1;
  
  /**************************************************************************
   * Get Port Configuration for Ethernet over IP
   **************************************************************************/
  /**
   * This method helps to get the IPPortConfigurationStruct for the Ethernet related communication.
   * @return IPPortConfigurationStruct
   */
  
  public IPPortConfigurationStruct getPortConfiguration(BIPConfiguration ipConfiguration, BIrmBacnetDevice irmBacnetDevice)
  {
    // Builds a new struct on each call, so callers can change the result without touching this
    // component.
    IPPortConfigurationStruct pc = new IPPortConfigurationStruct();
    // The port type comes from the ordinal of the IP configuration's communicate-over choice, not
    // from this class.
    pc.setPortType(ipConfiguration.getCommunicateOver().getOrdinal());
    pc.setPortStatus(ENABLED); //always enabled
    pc.setPortAddressVersion(1); //always IPV4
    pc.setPortAddressType(getIpAddressType().getOrdinal()); //address type
    // Casts the ipv4 property to BIPV4PortSettings; any other settings type there causes a
    // ClassCastException.
    BIPV4PortSettings portSettings = (BIPV4PortSettings) getIpv4();
    // IP address, subnet mask and default gateway
    pc.setPortIPAddress(portSettings.getIpAddress());
    pc.setPortSubnetMask(portSettings.getSubnetMask());
    pc.setPortDefaultGateway(portSettings.getDefaultGateway());
    
    //set the UDP port
    if(irmBacnetDevice.isFeatureSupportedForOnlineDevice(BModelFeaturesEnum.make(53))) {
    	// The UDP port is set only when the online device supports model feature 53; otherwise the
    	// struct keeps its default UDP port.
    	pc.setPortUdpPort(portSettings.getUdpPort());
    }
    
    // Logged at finest level only, and the log line holds addresses but no credentials.
    String info = String.format("PortConfiguration For %s YouAre: IPAddress=%s, SubnetMask=%s, DefaultGateway=%s", ipConfiguration.getCommunicateOver().getTag(), pc.getPortIPAddress() , pc.getPortSubnetMask(), pc.getPortDefaultGateway());
    LOG.finest(info);

    return pc;
  }

  private static final Logger LOG = 
                Logger.getLogger("honIrmConfig.manager");
}
