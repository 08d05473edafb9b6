package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.network.YouAreMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.baja.nre.util.ByteBuffer;

/**
 * YouAreMessage carrying the device identity together with its IP port configurations.
 *
 */
public class IPAddressUPTYouAreMessage implements YouAreMessage {

  private String modelName;
  private String serialNumber;
  private int deviceInstanceID;
  private static final byte APPLICATION_TAG = 0x62;

  private int numberOfPorts;
  private int portType;
  private int portStatus;
  private int portAddressVersion;
  private int portAddressType;
  private int portAddressStatus;
  private String portIPAddress;
  private String portSubnetMask;
  private String portDefaultGateway;
  private int portUdpPort;
  private boolean bUdpSupported;

  @Override
  public byte[] encode() {
    ByteBuffer byteBuffer = new ByteBuffer();
    // Little-endian order applies to the multi-byte fields, such as the four-byte device instance
    // ID.
    byteBuffer.setBigEndian(false);
    byteBuffer.write(getFRStringBytes(getModelName()));
    byteBuffer.write(getFRStringBytes(getSerialNumber()));
    byteBuffer.writeInt(getDeviceInstanceID());
    byteBuffer.writeByte(getApplicationtag());
    // The count is written from numberOfPorts, not from the list size, so the two must be kept
    // equal by the caller or the receiver will misread the port entries.
    byteBuffer.writeByte(getNumberOfPorts());
    for (IPPortConfigurationStruct pc : portConfigurationList) {
      // Each port entry is encoded with the same UDP-support flag, so the entry layout follows
      // setUdpPortSupported for the whole message.
      byteBuffer.write(pc.encode(bUdpSupported).toByteArray());
    }
    // The body is wrapped in an outer frame: marker byte 0x65, one length byte, then the body.
    ByteBuffer bfWithApplicationTagAndLength = new ByteBuffer();
    bfWithApplicationTagAndLength.setBigEndian(false);
    bfWithApplicationTagAndLength.writeByte(0x65);
    // The length takes one byte, so a body over 255 bytes does not fit; a 40-byte body gives the
    // frame 0x65, 0x28 followed by the 40 bytes.
    bfWithApplicationTagAndLength.writeByte(byteBuffer.getLength());
    bfWithApplicationTagAndLength.write(byteBuffer.toByteArray());
    return bfWithApplicationTagAndLength.toByteArray();
  }

  /**
   * @return the modelName
   */
  public String getModelName() {
    return modelName;
  }

  /**
   * @param modelName the modelName to set
   */
  public void setModelName(String modelName) {
    this.modelName = modelName;
  }

  /**
   * @return the serialNumber
   */
  public String getSerialNumber() {
    return serialNumber;
  }

  /**
   * @param serialNumber the serialNumber to set
   */
  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  /**
   * @return the deviceInstanceID
   */
  public int getDeviceInstanceID() {
    return deviceInstanceID;
  }

  /**
   * @param deviceInstanceID the deviceInstanceID to set
   */
  public void setDeviceInstanceID(int deviceInstanceID) {
    this.deviceInstanceID = deviceInstanceID;
  }

  /**
   * @return the numberOfPorts
   */
  public int getNumberOfPorts() {
    return numberOfPorts;
  }

  /**
   * @param numberOfPorts the numberOfPorts to set
   */
  public void setNumberOfPorts(int numberOfPorts) {
    this.numberOfPorts = numberOfPorts;
  }

  /**
   * @return the portType
   */
  public int getPortType() {
    return portType;
  }

  /**
   * @param portType the portType to set
   */
  public void setPortType(int portType) {
    this.portType = portType;
  }

  /**
   * @return the portStatus
   */
  public int getPortStatus() {
    return portStatus;
  }

  /**
   * @param portStatus the portStatus to set
   */
  public void setPortStatus(int portStatus) {
    this.portStatus = portStatus;
  }

  /**
   * @return the portAddressType
   */
  public int getPortAddressType() {
    return portAddressType;
  }

  /**
   * @param portAddressType the portAddressType to set
   */
  public void setPortAddressType(int portAddressType) {
    this.portAddressType = portAddressType;
  }

  /**
   * @return the portAddressStatus
   */
  public int getPortAddressStatus() {
    return portAddressStatus;
  }

  /**
   * @param portAddressStatus the portAddressStatus to set
   */
  public void setPortAddressStatus(int portAddressStatus) {
    this.portAddressStatus = portAddressStatus;
  }

  /**
   * @return the portIPAddress
   */
  public String getPortIPAddress() {
    return portIPAddress;
  }

  /**
   * @param portIPAddress the portIPAddress to set
   */
  public void setPortIPAddress(String portIPAddress) {
    this.portIPAddress = portIPAddress;
  }

  /**
   * @return the portSubnetMask
   */
  public String getPortSubnetMask() {
    return portSubnetMask;
  }

  /**
   * @param portSubnetMask the portSubnetMask to set
   */
  public void setPortSubnetMask(String portSubnetMask) {
    this.portSubnetMask = portSubnetMask;
  }

  /**
   * @return the portDefaultGateway
   */
  public String getPortDefaultGateway() {
    return portDefaultGateway;
  }

  /**
   * @param portDefaultGateway the portDefaultGateway to set
   */
  public void setPortDefaultGateway(String portDefaultGateway) {
    this.portDefaultGateway = portDefaultGateway;
  }

  /**
   * @return the portUdpPort
   */
  public int getPortUdpPort() {
    return portUdpPort;
  }

  /**
   * @param portUdpPort the portUdpPort to set
   */
  public void setPortUdpPort(int portUdpPort) {
    this.portUdpPort = portUdpPort;
  }

  /**
   * @return the applicationtag
   */
  public static byte getApplicationtag() {
    return APPLICATION_TAG;
  }

  /**
   * @return the portAddressVersion
   */
  public int getPortAddressVersion() {
    return portAddressVersion;
  }

  /**
   * @param portAddressVersion the portAddressVersion to set
   */
  public void setPortAddressVersion(int portAddressVersion) {
    this.portAddressVersion = portAddressVersion;
  }

  /**
   * @return the portConfigurationList
   */
  public List<IPPortConfigurationStruct> getPortConfigurationList() {
    // Returns a copy, so changing the returned list does not change the ports this message
    // encodes.
    return new ArrayList<IPPortConfigurationStruct>(portConfigurationList);
  }

  /**
   * @param portConfigurationList the portConfigurationList to set
   */
  public void setPortConfigurationList(List<IPPortConfigurationStruct> portConfigurationList) {
    // Stores a copy, so later changes to the caller's list do not reach encode.
    this.portConfigurationList = new ArrayList<IPPortConfigurationStruct>(portConfigurationList);
  }

  /**
   * Starts empty, so a message with no ports set encodes only the header fields and no port
   * entries.
   */
  private List<IPPortConfigurationStruct> portConfigurationList = new ArrayList<IPPortConfigurationStruct>();

  /**
   * Get bytes from ipaddress.
   *
   * @param address the dotted IPv4 address
   * @return the four address bytes
   */
  public static byte[] getBytesFromIPv4AddressString(String address) {
    ByteBuffer byteBuffer = new ByteBuffer();
    StringTokenizer stringTokenizer = new StringTokenizer(address, "."); //$NON-NLS-1$
    // The hasMoreTokens results are ignored; an address with fewer than four parts makes nextToken
    // throw, and any parts after the fourth are dropped.
    stringTokenizer.hasMoreTokens();
    byteBuffer.writeByte(Integer.parseInt(stringTokenizer.nextToken()));
    stringTokenizer.hasMoreTokens();
    byteBuffer.writeByte(Integer.parseInt(stringTokenizer.nextToken()));
    stringTokenizer.hasMoreTokens();
    byteBuffer.writeByte(Integer.parseInt(stringTokenizer.nextToken()));
    stringTokenizer.hasMoreTokens();
    byteBuffer.writeByte(Integer.parseInt(stringTokenizer.nextToken()));
    return byteBuffer.toByteArray();
  }

  public void setUdpPortSupported(boolean b) {

    bUdpSupported = b;

  }

}
