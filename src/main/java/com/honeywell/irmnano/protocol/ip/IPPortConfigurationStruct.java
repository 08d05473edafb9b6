/*
 * Holds one port's IP settings and serializes them into a byte buffer for sending. Callers fill
 * the fields through the setters and then call encode, which reads every field back through its
 * getter. The layout is fixed: port type, status, a packed version/type byte, then IP address,
 * subnet mask and default gateway in that order, and finally an optional UDP port.
 */
package com.honeywell.irmnano.protocol.ip;

import javax.baja.nre.util.ByteBuffer;

/**
 * <p>This class represents IP port configuration struct.</p>
 */
public class IPPortConfigurationStruct {

	private int portType;
	private int portStatus;
	private int portAddressVersion;
	private int portAddressType;
	private String portIPAddress;
	private String portSubnetMask;
	private String portDefaultGateway;
	private int portUdpPort;
	
	public ByteBuffer encode(boolean bUdpSupported){
		
		ByteBuffer byteBuffer = new ByteBuffer();
		// Multi-byte values (the length shorts and the UDP port) are written little-endian, low
		// byte first.
		byteBuffer.setBigEndian(false);
		
		byteBuffer.writeByte(getPortType());
		byteBuffer.writeByte(getPortStatus());
		//address version in the upper 4 bits, address type in the lower bits
		byte sectionOne = (byte) ((byte)getPortAddressVersion() << 4);
		byte sectionTwo = (byte)(getPortAddressType());
		// Version 4 with type 1 gives 0x40 | 0x01 = 0x41. Because the two parts are OR-ed, a type
		// above 15 would spill into the version bits.
		int portAddressType = sectionOne | sectionTwo;
		byteBuffer.writeByte(portAddressType);
		//only IPv4 addresses are encoded, each as a length-prefixed byte array
		byte[] bytesFromIPv4AddressString = IPAddressUPTYouAreMessage.getBytesFromIPv4AddressString(getPortIPAddress());
		// The two-byte length goes before each address so a reader can tell where the address
		// bytes end and the next field starts.
		byteBuffer.writeShort(bytesFromIPv4AddressString.length);
		byteBuffer.write(bytesFromIPv4AddressString);
		bytesFromIPv4AddressString = IPAddressUPTYouAreMessage.getBytesFromIPv4AddressString(getPortSubnetMask());
		byteBuffer.writeShort(bytesFromIPv4AddressString.length);
		byteBuffer.write(bytesFromIPv4AddressString);
		bytesFromIPv4AddressString = IPAddressUPTYouAreMessage.getBytesFromIPv4AddressString(getPortDefaultGateway());
		byteBuffer.writeShort(bytesFromIPv4AddressString.length);
		byteBuffer.write(bytesFromIPv4AddressString);
		// The UDP port is written last and only when the flag is set, so without it the buffer is
		// two bytes shorter.
		if(bUdpSupported){
			byteBuffer.writeShort(getPortUdpPort());
		}
				
		return byteBuffer;
	}
	
	public int getPortType() {
		return portType;
	}
	
	public void setPortType(int portType) {
		this.portType = portType;
	}
	
	public int getPortStatus() {
		return portStatus;
	}
	
	public void setPortStatus(int portStatus) {
		this.portStatus = portStatus;
	}
	
	public int getPortAddressVersion() {
		return portAddressVersion;
	}
	
	public void setPortAddressVersion(int portAddressVersion) {
		this.portAddressVersion = portAddressVersion;
	}
	
	public int getPortAddressType() {
		return portAddressType;
	}
	
	public void setPortAddressType(int portAddressType) {
		this.portAddressType = portAddressType;
	}
	
	public String getPortIPAddress() {
		return portIPAddress;
	}
	
	public void setPortIPAddress(String portIPAddress) {
		this.portIPAddress = portIPAddress;
	}
	
	public String getPortSubnetMask() {
		return portSubnetMask;
	}
	
	public void setPortSubnetMask(String portSubnetMask) {
		this.portSubnetMask = portSubnetMask;
	}
	
	public String getPortDefaultGateway() {
		return portDefaultGateway;
	}
	
	public void setPortDefaultGateway(String portDefaultGateway) {
		this.portDefaultGateway = portDefaultGateway;
	}
	
	public int getPortUdpPort() {
		return portUdpPort;
	}
	
	public void setPortUdpPort(int portUdpPort) {
		this.portUdpPort = portUdpPort;
	}
}
