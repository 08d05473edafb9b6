/*
 * Holds download status values and fills itself from a response buffer. decode reads a fixed
 * 35-byte block of lengths, CRCs, counts, file version, status, cause and command index. It then
 * reads two variable-length parts sized by lengths read in that block: the file name and the
 * failed command response. The setters set the same values without decoding.
 */
package com.honeywell.irmnano.applicationfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;

public class IrmApplicationFileDownloadInfo 
{
	private int length;
	private int headerCRC;
	private int dataCRC;
	private int controlCRC;
	private int uiCRC;

	// for data
	private int totalFolders;
	private int totalFunctionBlocks;
	private int totalLinks;

	// for dl info
	private int fileVersion;
	/**
	 * Built by BApplicationFileDownloadStatusEnum.make from the raw unsigned status byte.
	 */
	private BApplicationFileDownloadStatusEnum status;
	private int cause;
	private int cmdIndex;

	/**
	 * Set by decode from the buffer and used there to size the file name and response reads; both
	 * stay 0 until decoded or set.
	 */
	private int fileNameLength;
	private int cmdResponseLength;
	private String fileName;
	private String failedCmdResponse;

	public int getLength() 
	{
		return length;
	}
	
	public void setLength(int length) 
	{
		this.length = length;
	}

	public int getHeaderCRC()
	{
		return headerCRC;
	}

	public void setHeaderCRC(int headerCRC)
	{
		this.headerCRC = headerCRC;
	}

	public int getDataCRC()
	{
		return dataCRC;
	}

	public void setDataCRC(int dataCRC)
	{
		this.dataCRC = dataCRC;
	}

	public int getControlCRC()
	{
		return controlCRC;
	}

	public void setControlCRC(int controlCRC)
	{
		this.controlCRC = controlCRC;
	}

	public int getUiCRC()
	{
		return uiCRC;
	}

	public void setUiCRC(int uiCRC)
	{
		this.uiCRC = uiCRC;
	}

	public int getTotalFolders()
	{
		return totalFolders;
	}

	public void setTotalFolders(int totalFolders)
	{
		this.totalFolders = totalFolders;
	}

	public int getTotalFunctionBlocks()
	{
		return totalFunctionBlocks;
	}

	public void setTotalFunctionBlocks(int totalFunctionBlocks)
	{
		this.totalFunctionBlocks = totalFunctionBlocks;
	}

	public int getTotalLinks() 
	{
		return totalLinks;
	}

	public void setTotalLinks(int totalLinks)
	{
		this.totalLinks = totalLinks;
	}

	public int getFileVersion() 
	{
		return fileVersion;
	}

	public void setFileVersion(int fileVersion)
	{
		this.fileVersion = fileVersion;
	}
	
	public int getFileNameLength() 
	{
		return fileNameLength;
	}

	public void setFileNameLength(int fileNameLength) 
	{
		this.fileNameLength = fileNameLength;
	}

	public int getCmdResponseLength()
	{
		return cmdResponseLength;
	}

	public void setCmdResponseLength(int cmdResponseLength) 
	{
		this.cmdResponseLength = cmdResponseLength;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName) 
	{
		this.fileName = fileName;
	}

	public BApplicationFileDownloadStatusEnum getStatus()
	{
		return status;
	}

	public void setStatus(BApplicationFileDownloadStatusEnum status) 
	{
		this.status = status;
	}

	public int getCause() 
	{
		return cause;
	}

	public void setCause(int cause) 
	{
		this.cause = cause;
	}

	public int getCmdIndex()
	{
		return cmdIndex;
	}

	public void setCmdIndex(int cmdIndex) 
	{
		this.cmdIndex = cmdIndex;
	}

	public String getFailedCmdResponse() 
	{
		return failedCmdResponse;
	}

	public void setFailedCmdResponse(String failedCmdResponse)
	{
		this.failedCmdResponse = failedCmdResponse;
	}

	public IrmApplicationFileDownloadInfo() 
	{

	}
	
	/**
	 * Reads three unsigned shorts, five ints, an unsigned short file version, one-byte status and
	 * cause, an unsigned short command index, a one-byte name length and a two-byte response
	 * length, in that order. Returns this so the call can be chained.
	 */
	public IrmApplicationFileDownloadInfo decode(ByteBuffer byteBuffer) throws IOException
	{
		setLength(byteBuffer.readUnsignedShort());
		setHeaderCRC(byteBuffer.readUnsignedShort());
		setDataCRC(byteBuffer.readUnsignedShort());
		// Fields from controlCRC through totalLinks are read as signed ints, so a value with the
		// top bit set comes back negative.
		setControlCRC(byteBuffer.readInt());
		setUiCRC(byteBuffer.readInt());
		setTotalFolders(byteBuffer.readInt());
		setTotalFunctionBlocks(byteBuffer.readInt());
		setTotalLinks(byteBuffer.readInt());
		setFileVersion(byteBuffer.readUnsignedShort());
		setStatus(BApplicationFileDownloadStatusEnum.make(byteBuffer.readUnsignedByte()));
		setCause(byteBuffer.readUnsignedByte());
		setCmdIndex(byteBuffer.readUnsignedShort());

		fileNameLength = byteBuffer.readUnsignedByte();
		cmdResponseLength = byteBuffer.readUnsignedShort();

		// A zero length skips the read and leaves the field as it was, null on a new object.
		// Reusing one instance for a second decode can therefore keep a name or response from the
		// earlier one.
		if (fileNameLength > 0) 
		{
			byte[] fileNameBytes = new byte[fileNameLength];
			byteBuffer.read(fileNameBytes);
			// ISO-8859-1 turns each byte into exactly one character, so the name has
			// fileNameLength characters.
			setFileName(new String(fileNameBytes, StandardCharsets.ISO_8859_1));
		}

		if (cmdResponseLength > 0) 
		{
			byte[] cmdResponseBytes = new byte[cmdResponseLength];
			byteBuffer.read(cmdResponseBytes);
			// The raw response bytes are kept as hex text from TextUtil.bytesToHexString and not
			// interpreted further.
			setFailedCmdResponse(TextUtil.bytesToHexString(cmdResponseBytes));
		}
		
		return this;
	}
}
