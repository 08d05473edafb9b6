/*
 * Parses a raw Wi-Fi interface record supplied at construction into security type, SSID, username,
 * password and EAP type; the getters return defaults until decode runs, and setters can overwrite
 * any parsed value.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class WiFiLocalInterfaceInfoStruct {
	private int securityType;
	private int eapType;
	private String username;
	private String wifiSSID;
	private String wifiPassword;
	private byte[] data;

	public WiFiLocalInterfaceInfoStruct(byte[] data) {
		super();
		this.data = data;
	}

	public int getSecurityType() {
		return securityType;
	}

	public void setSecurityType(int securityType) {
		this.securityType = securityType;
	}

	public String getWifiSSID() {
		return wifiSSID;
	}

	public void setWifiSSID(String wifiSSID) {
		this.wifiSSID = wifiSSID;
	}

	public String getWifiPassword() {
		return wifiPassword;
	}

	public void setWifiPassword(String wifiPassword) {
		this.wifiPassword = wifiPassword;
	}

	public int getEapType() {
		return eapType;
	}

	public void setEapType(int eapType) {
		this.eapType = eapType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void decode() throws IOException {
		ByteBuffer byteBuffer = new ByteBuffer(data);
		// Layout is little-endian: a security-type byte, then SSID, username and password each as
		// a 16-bit length plus bytes, then an EAP-type byte.
		byteBuffer.setBigEndian(false);
		// The byte is widened with its sign, so values of 0x80 and above give a negative type.
		setSecurityType(byteBuffer.readByte());
		int tempLength = byteBuffer.readShort();
		byte[] readData = new byte[tempLength];
		byteBuffer.read(readData);
		// Strings use the platform default charset, since none is given.
		setWifiSSID(new String(readData));
		tempLength = byteBuffer.readShort();
		readData = new byte[tempLength];
		byteBuffer.read(readData);
		setUsername(new String(readData));
		tempLength = byteBuffer.readShort();
		readData = new byte[tempLength];
		byteBuffer.read(readData);
		setWifiPassword(new String(readData));
		setEapType(byteBuffer.readByte());
	}
}
