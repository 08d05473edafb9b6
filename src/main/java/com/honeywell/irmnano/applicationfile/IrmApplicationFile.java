/*
 * Holds the header values of an application file and serializes them, with the nano command
 * records, into a Baja ByteBuffer. Callers fill the fields through the setters, then call one of
 * the encode methods. Every variant goes through encodeAllExceptNanoCmds, which writes the fixed
 * header body, packs eight small fields into two flag bytes, and appends the padded name, the
 * signature and the certificate chain. The variants differ only in whether the leading length and
 * CRC shorts are written, and whether the command records come from nanoCmdsList or from a byte
 * array the caller supplies. Length and count fields are written as stored and never derived from
 * the strings, arrays or list.
 */
package com.honeywell.irmnano.applicationfile;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteBuffer;

public class IrmApplicationFile 
{
	private int headerLength;
	private int headerCRC;
	private int headerSpecificationVersion;
	private int fileCreationTimeStamp;
	private int functionBlockFamilyType;
	private int functionBlockFamilyVersion;
	private int brandID;
	private int hardwareID;
	private int firmwareID;
	private int applicationType;

	private int applicationNameLength;
	private int applicationNameVersion;
	private int encryptionType;
	private int signatureType;
	private int isApplicationFileEncrypted;
	private int isApplicationFileSigned;
	private int isNanoCommandsEncrypted;

	private int reserved;
	private int compressionType;
	private int isFileCompressed;
	private int signatureLength;
	private int publicKeyCertificateChainLength;
	private int totalNanoCommands;
	private int totalDataLength;
	private int totalDataCRC;
	private int majorVersion;
	private int minorVersion;
	private int buildVersion;
	private int patchVersion;
	
	/**
	 * With these defaults, an unset name, signature or certificate chain adds no bytes after the
	 * fixed header body.
	 */
	private String applicationName="";
	private String signature="";
	private byte[] publicKeyCertificateChain=new byte[0];
	
	/**
	 * encode(ByteBuffer) writes these in list order; the list size is never checked against
	 * totalNanoCommands, which is written separately as a count.
	 */
	private ArrayList<IrmApplicationFileNanoCmdStruct> nanoCmdsList=new ArrayList<IrmApplicationFileNanoCmdStruct>();
	private ByteBuffer dataByteBuffer=null;
	
	private static final String ISO_8859_1="ISO-8859-1";
	
	/**
	 * Shift distances for the bit fields packed by encodeFlags.
	 */
	private static final int FIVE = 5;
	private static final int ONE = 1;
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int SEVEN = 7;

	public IrmApplicationFile()
	{
		
	}

	public int getTotalNanoCommands() 
	{
		return totalNanoCommands;
	}
	
	public int getisFileCompressed()
	{
		return isFileCompressed;
	}

	public void setIsFileCompressed(int isFileCompressed)
	{
		this.isFileCompressed = isFileCompressed;
	}

	public int getCompressionType()
	{
		return compressionType;
	}
	
	public void setCompressionType(int compressionType) 
	{
		this.compressionType = compressionType;
	}

	public void setTotalNanoCommands(int totalNanoCommands)
	{
		this.totalNanoCommands = totalNanoCommands;
	}

	public int getHeaderLength() 
	{
		return headerLength;
	}
	
	public String getApplicationName() 
	{
		return applicationName;
	}

	public void setApplicationName(String applicationName) 
	{
		this.applicationName = applicationName;
	}

	public void setHeaderLength(int headerLength) 
	{
		this.headerLength = headerLength;
	}

	public int getHeaderCRC()
	{
		return headerCRC;
	}

	public void setHeaderCRC(int headerCRC) 
	{
		this.headerCRC = headerCRC;
	}

	public int getHeaderSpecificationVersion() 
	{
		return headerSpecificationVersion;
	}

	public void setHeaderSpecificationVersion(int headerSpecificationVersion) 
	{
		this.headerSpecificationVersion = headerSpecificationVersion;
	}

	public int getFileCreationTimeStamp() 
	{
		return fileCreationTimeStamp;
	}

	public void setFileCreationTimeStamp(int fileCreationTimeStamp) 
	{
		this.fileCreationTimeStamp = fileCreationTimeStamp;
	}

	public int getFunctionBlockFamilyType() 
	{
		return functionBlockFamilyType;
	}

	public void setFunctionBlockFamilyType(int functionBlockFamilyType) 
	{
		this.functionBlockFamilyType = functionBlockFamilyType;
	}

	public int getFunctionBlockFamilyVersion() 
	{
		return functionBlockFamilyVersion;
	}

	public void setFunctionBlockFamilyVersion(int functionBlockFamilyVersion) 
	{
		this.functionBlockFamilyVersion = functionBlockFamilyVersion;
	}

	public int getBrandID() 
	{
		return brandID;
	}

	public void setBrandID(int brandID) 
	{
		this.brandID = brandID;
	}

	public int getHardwareID()
	{
		return hardwareID;
	}

	public void setHardwareID(int hardwareID) 
	{
		this.hardwareID = hardwareID;
	}

	public int getFirmwareID() 
	{
		return firmwareID;
	}

	public void setFirmwareID(int firmwareID) 
	{
		this.firmwareID = firmwareID;
	}

	public int getApplicationType()
	{
		return applicationType;
	}

	public void setApplicationType(int applicationType) 
	{
		this.applicationType = applicationType;
	}

	public int getApplicationNameLength() 
	{
		return applicationNameLength;
	}

	public void setApplicationNameLength(int applicationNameLength) 
	{
		this.applicationNameLength = applicationNameLength;
	}

	public int getApplicationNameVersion()
	{
		return applicationNameVersion;
	}

	public void setApplicationNameVersion(int applicationNameVersion) 
	{
		this.applicationNameVersion = applicationNameVersion;
	}

	public int getIsNanoCommandsEncrypted() 
	{
		return isNanoCommandsEncrypted;
	}

	public void setIsNanoCommandsEncrypted(int isNanoCommandsEncrypted)
	{
		this.isNanoCommandsEncrypted = isNanoCommandsEncrypted;
	}

	public int getReserved()
	{
		return reserved;
	}

	public void setReserved(int reserved) 
	{
		this.reserved = reserved;
	}

	public int getEncryptionType() 
	{
		return encryptionType;
	}

	public void setEncryptionType(int encryptionType) 
	{
		this.encryptionType = encryptionType;
	}

	public int getSignatureType() 
	{
		return signatureType;
	}

	public void setSignatureType(int signatureType)
	{
		this.signatureType = signatureType;
	}

	public int getIsApplicationFileEncrypted() 
	{
		return isApplicationFileEncrypted;
	}

	public void setIsApplicationFileEncrypted(int isApplicationFileEncrypted) 
	{
		this.isApplicationFileEncrypted = isApplicationFileEncrypted;
	}

	public int getIsApplicationFileSigned()
	{
		return isApplicationFileSigned;
	}

	public void setIsApplicationFileSigned(int isApplicationFileSigned) 
	{
		this.isApplicationFileSigned = isApplicationFileSigned;
	}

	public int getSignatureLength()
	{
		return signatureLength;
	}

	public void setSignatureLength(int signatureLength)
	{
		this.signatureLength = signatureLength;
	}

	public int getPublicKeyCertificateChainLength()
	{
		return publicKeyCertificateChainLength;
	}

	public void setPublicKeyCertificateChainLength(int publicKeyCertificateChainLength) 
	{
		this.publicKeyCertificateChainLength = publicKeyCertificateChainLength;
	}

	public int getTotalDataLength() 
	{
		return totalDataLength;
	}

	public void setTotalDataLength(int totalDataLength) 
	{
		this.totalDataLength = totalDataLength;
	}

	public int getTotalDataCRC()
	{
		return totalDataCRC;
	}

	public void setTotalDataCRC(int totalDataCRC) 
	{
		this.totalDataCRC = totalDataCRC;
	}
	
	public int getMajorVersion()
	{
		return majorVersion;
	}

	public void setMajorVersion(int majorVersion) 
	{
		this.majorVersion = majorVersion;
	}

	public int getMinorVersion() 
	{
		return minorVersion;
	}

	public void setMinorVersion(int minorVersion)
	{
		this.minorVersion = minorVersion;
	}

	public int getBugVersion() 
	{
		return buildVersion;
	}

	/**
	 * Stores into buildVersion, which is written as the third of the four version bytes.
	 */
	public void setBugVersion(int bugVersion)
	{
		this.buildVersion = bugVersion;
	}

	public int getPatchVersion()
	{
		return patchVersion;
	}

	public void setPatchVersion(int patchVersion)
	{
		this.patchVersion = patchVersion;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public byte[] getPublicKeyCertificateChain()
	{
		return publicKeyCertificateChain;
	}

	public void setPublicKeyCertificateChain(byte[] publicKeyCertificateChain) 
	{
		this.publicKeyCertificateChain = publicKeyCertificateChain;
	}

	@SuppressWarnings("unchecked")
	public List<IrmApplicationFileNanoCmdStruct> getNanoCmdsList() 
	{
		// ArrayList.clone gives a shallow copy, so callers can add or remove entries without
		// changing this object, but the struct objects themselves are shared.
		return (List<IrmApplicationFileNanoCmdStruct>) this.nanoCmdsList.clone();
	}

	public void setNanoCmdsList(List<IrmApplicationFileNanoCmdStruct> nanoCmdsList) 
	{
		// The list is kept by reference, so later changes by the caller show up in encode; any
		// List that is not an ArrayList fails this cast with ClassCastException.
		this.nanoCmdsList = (ArrayList<IrmApplicationFileNanoCmdStruct>)nanoCmdsList;
	}
	
	public ByteBuffer getDataByteBuffer() 
	{
		return dataByteBuffer;
	}

	public void setDataByteBuffer(ByteBuffer dataByteBuffer)
	{
		this.dataByteBuffer = dataByteBuffer;
	}

	/**
	 * Writes headerLength and headerCRC as shorts, then the body from encodeAllExceptNanoCmds,
	 * then each command struct. With an empty name, signature and chain, that is 4 + 36 = 40 bytes
	 * before the first command.
	 */
	public void encode(ByteBuffer byteBuffer)
	{
		byteBuffer.writeShort(headerLength);
		byteBuffer.writeShort(headerCRC);

		encodeAllExceptNanoCmds(byteBuffer);

		for(int i = 0; i < nanoCmdsList.size(); i++)
		{
			IrmApplicationFileNanoCmdStruct nanoCmd = nanoCmdsList.get(i);
			nanoCmd.encode(byteBuffer);
		}
	}
	
	/**
	 * Writes these byte widths in order: spec version 2, timestamp 4, family type 1, family
	 * version 4, five single bytes, name version 2, flags 2, signature and chain lengths 2 each,
	 * command count 2, data length 4, data CRC 2 and four version bytes. That totals 36 bytes
	 * before the variable tail.
	 */
	private void encodeAllExceptNanoCmds(ByteBuffer byteBuffer) 
	{
		byteBuffer.writeShort(headerSpecificationVersion);
		byteBuffer.writeInt(fileCreationTimeStamp);
		byteBuffer.writeByte(functionBlockFamilyType);
		byteBuffer.writeInt(functionBlockFamilyVersion);
		byteBuffer.writeByte(brandID);
		byteBuffer.writeByte(hardwareID);
		byteBuffer.writeByte(firmwareID);
		byteBuffer.writeByte(applicationType);
		byteBuffer.writeByte(applicationNameLength);
		byteBuffer.writeShort(applicationNameVersion);
		
		encodeFlags(byteBuffer);

		byteBuffer.writeShort(signatureLength);
		byteBuffer.writeShort(publicKeyCertificateChainLength);
		byteBuffer.writeShort(totalNanoCommands);
		byteBuffer.writeInt(totalDataLength);
		byteBuffer.writeShort(totalDataCRC);
		byteBuffer.writeByte(majorVersion);
		byteBuffer.writeByte(minorVersion);
		byteBuffer.writeByte(buildVersion);
		byteBuffer.writeByte(patchVersion);

		// The name and signature take as many bytes as their escaped character count, not
		// applicationNameLength or signatureLength, so the caller must keep those stored lengths
		// in step.
		encodeString(applicationName, byteBuffer);
		encodeString(signature, byteBuffer);
		byteBuffer.write(publicKeyCertificateChain);	
	}

	private void encodeFlags(ByteBuffer byteBuffer) 
	{
		byte flags;
		
		// Packs byte one as encryptionType in bits 5-7, signatureType in bits 2-4, file-encrypted
		// in bit 1 and file-signed in bit 0. For example, values 1, 2, 1, 1 give 0x20 | 0x08 |
		// 0x02 | 0x01 = 0x2B.
		flags=(byte)((encryptionType << FIVE) | (signatureType << TWO) | (isApplicationFileEncrypted << ONE) | isApplicationFileSigned);
		byteBuffer.writeByte(flags);
		
		// Packs byte two as nano-commands-encrypted in bit 7, reserved in bits 3-6,
		// compressionType in bits 1-2 and file-compressed in bit 0. For example, values 1, 0, 1, 1
		// give 0x83. Values are ORed without masking, so one wider than its bits spills into the
		// neighbouring field.
		flags=(byte) ((isNanoCommandsEncrypted << SEVEN) | ( reserved << THREE) | (compressionType << ONE) | isFileCompressed);
		byteBuffer.writeByte(flags);
	}
	
	/**
	 * Uses the same layout as encode(ByteBuffer), but the command section is the given bytes
	 * written as they are, instead of encoding nanoCmdsList.
	 */
	public void encode(ByteBuffer byteBuffer, byte[] nanoCmdBytes) 
	{
		byteBuffer.writeShort(headerLength);
		byteBuffer.writeShort(headerCRC);

		encodeAllExceptNanoCmds(byteBuffer);

		byteBuffer.write(nanoCmdBytes);
	}

	/**
	 * Output starts at headerSpecificationVersion, because the leading length and CRC shorts are
	 * left out, and ends with the given command bytes.
	 */
	public void encodeAllExceptLengthAndCrc(ByteBuffer byteBuffer,
			byte[] nanoCmdbytes)
	{
		encodeAllExceptNanoCmds(byteBuffer);
		byteBuffer.write(nanoCmdbytes);
	}

	public void encodeAllExceptLengthCrcAndNanoCmds(ByteBuffer byteBuffer)
	{
		encodeAllExceptNanoCmds(byteBuffer);
	}
	
	/**
	 * Writes a fixed-width string. The width is the character count of value as given, and the
	 * bytes are those of SlotPath.unescape(value) in ISO-8859-1, cut off if longer and zero-filled
	 * if shorter. For example, a five-character escaped value that unescapes to three characters
	 * writes those three bytes, then two zeros. A null value throws at value.length().
	 */
	private void encodeString(String value, ByteBuffer buff) 
	{
		byte[] paddedBytes;

		int length = value.length();
		StringBuilder sb = new StringBuilder();
		sb.append(value);
		// ISO-8859-1 maps each character to one byte; characters outside that charset become the
		// charset's replacement byte.
		byte[] compactString = SlotPath.unescape(sb.toString()).getBytes(Charset.forName(ISO_8859_1));
		paddedBytes = new byte[length];
		System.arraycopy(compactString, 0, paddedBytes, 0, Math.min(length, compactString.length));
		
		if( compactString.length < length )
		{
			for( int idx = compactString.length; idx < length; idx++ )
				paddedBytes[idx] = (byte)0;
		}
			
		buff.write(paddedBytes);
						
	}
}
