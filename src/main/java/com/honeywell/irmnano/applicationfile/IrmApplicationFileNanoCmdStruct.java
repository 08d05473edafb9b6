/*
 * Wraps one nano command with its index and length and writes it as two shorts followed by the
 * command's own encoding. The second encode can instead write the output of EncryptionUtil.encrypt
 * over those command bytes, with the index and length left unencrypted.
 */
package com.honeywell.irmnano.applicationfile;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.protocol.NanoCmd;
import com.honeywell.irmnano.util.EncryptionUtil;

import java.security.GeneralSecurityException;

import javax.baja.nre.util.ByteBuffer;

public class IrmApplicationFileNanoCmdStruct 
{
	private int nanoCmdIndex;
	private int nanoCmdLength;
	private NanoCmd nanoCmd=null;

	public IrmApplicationFileNanoCmdStruct() 
	{

	}

	public void encode(ByteBuffer byteBuffer)
	{
		byteBuffer.writeShort( nanoCmdIndex);
		byteBuffer.writeShort( nanoCmdLength);
		
		nanoCmd.encode(byteBuffer);
	}

	/**
	 * nanoCmdLength is written as stored in both branches and not recomputed from the encrypted
	 * size. A null nanoCmd throws NullPointerException in either encode method.
	 */
	public void encode(BIrmProgram irmProgram, ByteBuffer byteBuffer, boolean encryptNanoCmds) throws GeneralSecurityException
	{
		byteBuffer.writeShort(nanoCmdIndex);
		byteBuffer.writeShort(nanoCmdLength);
		
		if(encryptNanoCmds)
		{ 
			ByteBuffer tempByteBuffer = new ByteBuffer();
			// The command is encoded little-endian into a separate buffer, so only its bytes, not
			// the index and length prefix, go to encryption.
			tempByteBuffer.setBigEndian(false);
			nanoCmd.encode(tempByteBuffer);

			byte[] encryptedNanoCmdsByteArray = EncryptionUtil.encrypt(irmProgram, tempByteBuffer.toByteArray());
			byteBuffer.write(encryptedNanoCmdsByteArray);
		}
		else
		{
			 nanoCmd.encode(byteBuffer);
		}
	}
	
	public int getNanoCmdIndex()
	{
		return nanoCmdIndex;
	}

	public void setNanoCmdIndex(int nanoCmdIndex) 
	{
		this.nanoCmdIndex = nanoCmdIndex;
	}

	public int getNanoCmdLength() 
	{
		return nanoCmdLength;
	}

	public void setNanoCmdLength(int nanoCmdLength) 
	{
		this.nanoCmdLength = nanoCmdLength;
	}
	
	public NanoCmd getNanoCmd()
	{
		return nanoCmd;
	}

	public void setNanoCmd(NanoCmd nanoCmd)
	{
		this.nanoCmd = nanoCmd;
	}
}
