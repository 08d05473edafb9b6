/*
 * Holds Wi-Fi credentials and security settings for a local interface and serializes them through
 * encode into a byte block for a set-interface command. The setters store values unchecked. encode
 * needs all three strings to be non-null because it calls getBytes on each one.
 */
package com.honeywell.irmnano.protocol;

import java.nio.charset.StandardCharsets;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdLocalInterfaceInfoWIFI implements INanoCmdLocalInterfaceInfoStruct
{
  
  private int securityType; // security type
  
  private int eapType; // EAP type
  
  private String username; // user name for EAP authentication
  
  private String wifiSSID; // Wifi ssid

  private String wifiPassword; // Wifi password


  public int getSecurityType()
  {
    return securityType;
  }


  public void setSecurityType(int securityType)
  {
    this.securityType = securityType;
  }


  public String getWifiSSID()
  {
    return wifiSSID;
  }


  public void setWifiSSID(String wifiSSID)
  {
    this.wifiSSID = wifiSSID;
  }


  public String getWifiPassword()
  {
    return wifiPassword;
  }


  public void setWifiPassword(String wifiPassword)
  {
    this.wifiPassword = wifiPassword;
  }


  public int getEapType()
  {
    return eapType;
  }


  public void setEapType(int eapType)
  {
    this.eapType = eapType;
  }


  public String getUsername()
  {
    return username;
  }


  public void setUsername(String username)
  {
    this.username = username;
  }


  @Override
  public byte[] encode()
  {
    ByteBuffer buffer = new ByteBuffer();
    // Little-endian order applies to the three two-byte length prefixes.
    buffer.setBigEndian(false);
    buffer.writeByte(getSecurityType());
    
    // Each string is prefixed with its encoded byte length
    byte[] ssidBytes = getWifiSSID().getBytes(StandardCharsets.UTF_8);
    buffer.writeShort(ssidBytes.length);
    buffer.write(ssidBytes);   
    
    byte[] usernameBytes = getUsername().getBytes(StandardCharsets.UTF_8);
    buffer.writeShort(usernameBytes.length);
    buffer.write(usernameBytes);   
    
    byte[] passwordBytes = getWifiPassword().getBytes(StandardCharsets.UTF_8);
    buffer.writeShort(passwordBytes.length);
    buffer.write(passwordBytes);   
    
    // The EAP type comes last, after the password, so the block is 8 bytes plus the three UTF-8
    // lengths. An SSID of "café" (5 bytes) with an empty username and password gives 13 bytes.
    buffer.writeByte(getEapType());

    return buffer.toByteArray();
  }

}
