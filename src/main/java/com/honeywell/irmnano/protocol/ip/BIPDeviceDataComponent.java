/*
 * Holds one IP device's identity and network settings as Niagara properties: name, model, BACnet
 * ID and network number, IP addressing, WiFi credentials and security, time server, certificate
 * and key ords, and several properties created with flag 4, such as serial number, slot path, UDP
 * port and syslog server. Each property pairs a Property constant with a getter and setter that
 * read and write the component's slot. Three plain boolean fields, kept outside the property
 * system, record whether the root certificate, user certificate and private key have been updated.
 * getAllDevicesDatas renders every property as text but leaves out the WiFi password.
 */
package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.protocol.ip.enums.BIPAddressTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BIPInterfaceTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFIEnterpriseEAPTypeEnum;
import com.honeywell.irmnano.protocol.ip.enums.BWIFISecurityTypeEnum;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
	
// These annotations describe the same properties that the Property constants below create by hand.
// Names, types, defaults and flags need to match in both places, or the declared metadata and the
// real slots will disagree.
@NiagaraProperty(
        name = "deviceName",
        type = "BString",
        defaultValue = "BString.make(\"\")"
        ),
        
@NiagaraProperty(
        name = "modelName",
        type = "BString",
        defaultValue = "BString.make(\"\")"
        ),
@NiagaraProperty(        
        name = "deviceID",
        type = "BBacnetObjectIdentifier",
        defaultValue = "BBacnetObjectIdentifier.DEFAULT_DEVICE"
        ),

@NiagaraProperty(        
        name = "networkNumber",
        type = "BInteger",
        defaultValue = "BInteger.DEFAULT"
        ),
                
@NiagaraProperty(        
        name = "status",
        type = "BString",
        defaultValue = "BString.make(\"\")"
        ),
        
@NiagaraProperty(
        name = "ipInterface",
        type = "BIPInterfaceTypeEnum",
        defaultValue = "BIPInterfaceTypeEnum.DEFAULT"
		),
        
@NiagaraProperty(
        name = "ipAddressType",
        type = "BEnum",
        defaultValue = "BIPAddressTypeEnum.DEFAULT"
		),
        
@NiagaraProperty(        
        name = "ipAddress",
        type = "BString",
        defaultValue = "192.168.0.1")
        ,
@NiagaraProperty(        
        name = "subnetMask",
        type = "BString",
        defaultValue = "255.0.0.0")
        ,
@NiagaraProperty(        
        name = "defaultGateway",
        type = "BString",
        defaultValue = "255.0.0.0")
        ,

@NiagaraProperty(        
        name = "wifiSSID",
        type = "BString",
        defaultValue = "BString.make(\"\")")
        ,
@NiagaraProperty(        
        name = "username",
        type = "BString",
        defaultValue = "BString.make(\"\")")
        ,
@NiagaraProperty(
		name = "eapType",
		type = "BWIFIEnterpriseEAPTypeEnum",
		defaultValue = "BWIFIEnterpriseEAPTypeEnum.DEFAULT"
		)
		,

@NiagaraProperty(        
        name = "wifiPassword",
        type = "BPassword",
        defaultValue = "BPassword.DEFAULT")
        ,
@NiagaraProperty
(
        name = "wifiSecurity",
        type = "BWIFISecurityTypeEnum",
        defaultValue = "BWIFISecurityTypeEnum.DEFAULT")
        ,

@NiagaraProperty(        
        name = "networkTimeServer",
        type = "BString",
        defaultValue = "BString.make(\"\")")
        ,
@NiagaraProperty
(
		name = "rootCertificate",
	    type = "BOrd",
		defaultValue = "BOrd.make(\"\")")
		,
@NiagaraProperty
(
		name = "userCertificate",
	    type = "BOrd",
		defaultValue = "BOrd.make(\"\")")
		,		
@NiagaraProperty
(
		name = "privateKey",
	    type = "BOrd",
		defaultValue = "BOrd.make(\"\")")
		,
@NiagaraProperty(        
        name = "deviceType",
        type = "BString",
        defaultValue = "BString.make(BBacnetDevice.TYPE.toString())", 
        flags = 4
        )
        ,
@NiagaraProperty(        
        name = "serialNumber",
        type = "BString",
        defaultValue = "BString.make(\"\")", 
        flags = 4
        )
        ,
@NiagaraProperty(        
        name = "slotPathOfDevice",
        type = "BString",
        defaultValue = "BString.make(\"\")", 
        flags = 4
        )
        ,
@NiagaraProperty(        
        name = "UDPPort",
        type = "BString",
        defaultValue = "BString.make(\"\")", 
        flags = 4
        )
        ,
@NiagaraProperty(        
        name = "syslogServerIpAddr",
        type = "BString",
        defaultValue = "BString.make(\"\")", 
        flags = 4
        )
        ,
@NiagaraProperty(        
        name = "syslogServerPortId",
        type = "BString",
        defaultValue = "BString.make(\"\")", 
        flags = 4
        )
        ,
        	
@NiagaraProperty
(
        name = "udpSyslogConfigVisibility",
        type = "boolean",
        defaultValue = "true",
        flags = 4
)

})
public class BIPDeviceDataComponent
    extends BComponent
{
	//Name of the device
public static final Property deviceName = newProperty(0,BString.make(""),null);
	public String getDeviceName() { return getString(deviceName); }
	public void setDeviceName(String v) { setString(deviceName,v,null); }
	
	//ModelName of the device
public static final Property modelName = newProperty(0,BString.make(""),null);
	public String getModelName() { return getString(modelName); }
	public void setModelName(String v) { setString(modelName,v,null); }
	
	//BACnet device ID
public static final Property deviceID = newProperty(0, BBacnetObjectIdentifier.DEFAULT_DEVICE, null);
	// The getter casts the stored value, so any value other than a BBacnetObjectIdentifier placed
	// in this slot would make it throw ClassCastException.
	public BBacnetObjectIdentifier getDeviceID() { return (BBacnetObjectIdentifier)get(deviceID); }
	public void setDeviceID(BBacnetObjectIdentifier v) { set(deviceID,v,null); }

	//networkNumber of the device for the discovered devices
public static final Property networkNumber = newProperty(0, BInteger.DEFAULT.getInt(), null);
	// Stored as a primitive int, with its default taken from BInteger.DEFAULT.
	public int getNetworkNumber() { return getInt(networkNumber); }
	public void setNetworkNumber(int v) { setInt(networkNumber,v,null); }

	//status of the discovered value
public static final Property status = newProperty(0, BString.make(""), null);
	public String getStatus() { return getString(status); }
	public void setStatus(String v) { setString(status,v,null); }
	
  //IPinterface type of the device
public static final Property ipInterface = newProperty(0, BIPInterfaceTypeEnum.DEFAULT, null);
	public BIPInterfaceTypeEnum getIpInterface() { return (BIPInterfaceTypeEnum)get(ipInterface); }
	public void setIpInterface(BIPInterfaceTypeEnum v) { set(ipInterface,v,null); }
	
	// Type of the address DHCP or Static
public static final Property ipAddressType = newProperty(0, BIPAddressTypeEnum.DEFAULT, null);
	// Unlike the other enum slots, this one is typed as the general BEnum. The setter therefore
	// accepts any enum value even though the default is a BIPAddressTypeEnum, and callers get back
	// a BEnum that they must cast if they need the specific type.
	public BEnum getIpAddressType() { return (BEnum)get(ipAddressType); }
	public void setIpAddressType(BEnum v) { set(ipAddressType,v,null); }


// IP address of the device
public static final Property ipAddress = newProperty(0,"192.168.0.1",null);
	// Addresses are kept as plain strings and are not checked for format here; the default is
	// 192.168.0.1.
	public String getIpAddress() { return getString(ipAddress); }
	public void setIpAddress(String v) { setString(ipAddress,v,null); }
	
	
	//subnet Mask
public static final Property subnetMask = newProperty(0,"255.0.0.0",null);
	// Subnet mask, also kept as text, defaulting to 255.0.0.0.
	public String getSubnetMask() { return getString(subnetMask); }
	public void setSubnetMask(String v) { setString(subnetMask,v,null); }
	
	//Default Gateway
public static final Property defaultGateway = newProperty(0,"255.0.0.0",null);
	public String getDefaultGateway() { return getString(defaultGateway); }
	public void setDefaultGateway(String v) { setString(defaultGateway,v,null); }

// wifi-SSID 	
public static final Property wifiSSID = newProperty(0,BString.make(""),null);
	public String getWifiSSID() { return getString(wifiSSID); }
	public void setWifiSSID(String v) { setString(wifiSSID,v,null); }
	
// User name, stored as plain text. Unlike the password, it appears in the getAllDevicesDatas
// output.
public static final Property username = newProperty(0, BString.make(""), null);
	public String getUsername() { return getString(username); }
	public void setUsername(String v) { setString(username,v,null); }
	
	//wifiEAPType of the device
public static final Property eapType = newProperty(0, BWIFIEnterpriseEAPTypeEnum.DEFAULT, null);
	// EAP type value, read back by casting the stored value to BWIFIEnterpriseEAPTypeEnum.
	public BWIFIEnterpriseEAPTypeEnum getEapType() { return (BWIFIEnterpriseEAPTypeEnum)get(eapType); }
	public void setEapType(BWIFIEnterpriseEAPTypeEnum v) { set(eapType,v,null); }
//wifi password	
public static final Property wifiPassword = newProperty(0, BPassword.DEFAULT, null);
	// The slot holds a BPassword. The getter unwraps it to its string value and the setter wraps
	// the given string with BPassword.make, so callers only ever handle plain strings.
	public String getWifiPassword() { return ((BPassword)get(wifiPassword)).getValue(); }
	public void setWifiPassword(String v) { set(wifiPassword,BPassword.make(v),null); }
	
	public static final Property wifiSecurity = newProperty(0, BWIFISecurityTypeEnum.DEFAULT, null);
	public BWIFISecurityTypeEnum getWifiSecurity() { return (BWIFISecurityTypeEnum)get(wifiSecurity); }
	public void setWifiSecurity(BWIFISecurityTypeEnum v) { set(wifiSecurity,v,null); }

	
	//network time server
public static final Property networkTimeServer = newProperty(0, BString.make(""),null);
// Free-text time server entry, empty by default.
public String getNetworkTimeServer() { return getString(networkTimeServer); }
public void setNetworkTimeServer(String v) { setString(networkTimeServer,v, null); }

                             

// The three certificate and key slots hold ords that default to an empty ord. Setting one does not
// change the matching Updated flag further down; that flag has to be set separately.
public static final Property rootCertificate = newProperty(0, BOrd.make(""), null);
public BOrd getRootCertificate() { return (BOrd)get(rootCertificate); }
public void setRootCertificate(BOrd v) { set(rootCertificate,v,null);}


public static final Property userCertificate = newProperty(0, BOrd.make(""), null);
public BOrd getUserCertificate() { return (BOrd)get(userCertificate); }
public void setUserCertificate(BOrd v) { set(userCertificate,v,null);}


public static final Property privateKey = newProperty(0, BOrd.make(""), null);
public BOrd getPrivateKey() { return (BOrd)get(privateKey); }
public void setPrivateKey(BOrd v) { set(privateKey,v,null);}

		
// Defaults to the string form of BBacnetDevice.TYPE, computed once when this class is loaded.
public static final Property deviceType = newProperty(4, BString.make(BBacnetDevice.TYPE.toString()), null);

	public String getDeviceType() { return getString(deviceType); }
	public void setDeviceType(String v) { setString(deviceType,v,null); }


public static final Property serialNumber = newProperty(4,BString.make(""),null);
	public String getSerialNumber() { return getString(serialNumber); }
	public void setSerialNumber(String v) { setString(serialNumber,v,null); }



public static final Property slotPathOfDevice = newProperty(4, BString.make(""), null);

public String getSlotPathOfDevice() { return getString(slotPathOfDevice); }
public void setSlotPathOfDevice(String v) { setString(slotPathOfDevice,v,null); }

//UDP port
public static final Property UDPPort = newProperty(4, BString.make(""), null);

// The UDP port is stored as a string, not a number, so any parsing happens wherever it is read.
public String getUDPPort() { return getString(UDPPort); }
public void setUDPPort(String v) { setString(UDPPort,v,null); }

//IP address of the syslog server
public static final Property syslogServerIpAddr = newProperty(4, BString.make(""), null);

// The syslog server address and port id are both strings with empty defaults.
public String getSyslogServerIpAddr() { return getString(syslogServerIpAddr); }
public void setSyslogServerIpAddr(String v) { setString(syslogServerIpAddr,v,null); }

//port id  of syslog
public static final Property syslogServerPortId = newProperty(4, BString.make(""), null);

public String getSyslogServerPortId() { return getString(syslogServerPortId); }
public void setSyslogServerPortId(String v) { setString(syslogServerPortId,v,null); }

public static final Property udpSyslogConfigVisibility = newProperty(
        4,
        true,
        null);
// Boolean created with flag 4 and defaulting to true; this class only stores it and never reads
// it.
public boolean getUdpSyslogConfigVisibility() { return getBoolean(udpSyslogConfigVisibility); }
public void setUdpSyslogConfigVisibility(boolean v) { setBoolean(udpSyslogConfigVisibility,v,null); }

		
	/**************************************************************************
   * {@inheritDoc}
   **************************************************************************/
  @Override
  public Type getType() { return TYPE; }
  // Registers the component type; getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BIPDeviceDataComponent.class);
  
  
 // These flags are ordinary fields, not Properties. They are not returned by getProperties, so
 // getAllDevicesDatas leaves them out, and each new instance starts with all three false.
 boolean isRootCertificateUpdated = false;

 boolean isUserCertificateUpdated = false;

 boolean isPrivateKeyUpdated = false;



 // Plain accessors for the three flags. Nothing in this class sets or clears them, so the code
 // that replaces a certificate or key has to do it.
 public boolean isRootCertificateUpdated() {
	return isRootCertificateUpdated;
}

public void setRootCertificateUpdated(boolean isRootCertificateUpdated) {
	this.isRootCertificateUpdated = isRootCertificateUpdated;
}

public boolean isUserCertificateUpdated() {
	return isUserCertificateUpdated;
}

public void setUserCertificateUpdated(boolean isUserCertificateUpdated) {
	this.isUserCertificateUpdated = isUserCertificateUpdated;
}

public boolean isPrivateKeyUpdated() {
	return isPrivateKeyUpdated;
}

public void setPrivateKeyUpdated(boolean isPrivateKeyUpdated) {
	this.isPrivateKeyUpdated = isPrivateKeyUpdated;
}

 
 /**
  * Lists every property as "name: value" lines, leaving out the WiFi password.
  * @return the property listing
  */
public String getAllDevicesDatas() {
	// Collects one line per property.
	StringBuilder addDatas = new StringBuilder();
	
	// Walks every property that getProperties reports for this component, in the order it returns
	// them.
	for(Property prop : this.getProperties())
    {    
      
      // The password is left out by comparing each property with the wifiPassword constant. Every
      // other value, including username and the certificate ords, is written using its toString.
      if(!prop.equals(wifiPassword)){
    	//append name and value to build Strings  
    	addDatas.append(prop.getName()).append(": ").append(this.get(prop).toString()).append("\n");
      }
      }
	
	return addDatas.toString();
	
}




}
