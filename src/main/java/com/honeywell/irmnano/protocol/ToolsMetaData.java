/*
 * Holds a version and two one-bit sync flags as a little-endian record: a 16-bit version, then one
 * byte carrying the NTS flag in bit 7 for version 1 or the syslog flag in bit 6 for version 2, and
 * no byte for any other version.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class ToolsMetaData {

	private int version;

	private int ntsMasterSyncData;

	private int syslogMasterSyncData;

	private static final int SEVEN = 7;

	private static final int SIX = 6;

	public ToolsMetaData(int version) {
		super();
		this.version = version;
	}
	
	
	public ToolsMetaData() {
		super();
	}
	
	public  ByteBuffer encode () {
		ByteBuffer byteBuffer = new ByteBuffer();
		byteBuffer.setBigEndian(false);
		byteBuffer.writeShort(this.version);
		// Only the byte for the current version is written; version 2 with syslog 1 gives 02 00
		// 40, and the NTS value keeps only its low bit.
		byte b = (byte) (this.ntsMasterSyncData << SEVEN);
		byte c = (byte) ((this.syslogMasterSyncData & 0b00000001) << SIX);
		if (this.version == 0x01) {
			byteBuffer.writeByte(b);
		} else if (this.version == 0x02) {
			byteBuffer.writeByte(c);
		}
		return byteBuffer;
	}

	public ToolsMetaData decode(final ByteBuffer byteBuffer) throws IOException {

		// decode leaves byte order to the caller's buffer, and for other versions it reads nothing
		// and keeps both flags as they were.
		this.version = byteBuffer.readShort();
		if (this.version == 0x01) {
			int b = byteBuffer.readByte() & 0xff;
			this.ntsMasterSyncData = b >> SEVEN;
		} else if (this.version == 0x02) {
			int b = byteBuffer.readByte() & 0xff;
			this.syslogMasterSyncData = (b >> SIX) & 0b00000001;
		}
		return this;
	}
	
	

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getNtsMasterSyncData() {
		return ntsMasterSyncData;
	}

	public int getSyslogMasterSyncData() {
		return syslogMasterSyncData;
	}

	public void setNtsMasterSyncData(int ntsMasterSyncData) {
		this.ntsMasterSyncData = ntsMasterSyncData;
	}

	public void setSyslogMasterSyncData(int syslogMasterSyncData) {
		this.syslogMasterSyncData = syslogMasterSyncData;
	}

	
	

}
