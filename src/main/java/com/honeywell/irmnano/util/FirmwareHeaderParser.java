package com.honeywell.irmnano.util;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;

/**
 * HeaderParser with rudimentary methods needed to parse the header in the firmware file
 */
public class FirmwareHeaderParser
{

    /**
     * Constructor that initialize the header bytes with the input byte array
     *
     * @param headerData
     */
    public FirmwareHeaderParser(final byte[] headerData)
    {
        this.headerData = headerData;
    }

    public static final Logger LOG = Logger.getLogger("honeywellFirmwareDownload");

    private static final String LOG_CLASS_PREFIX = FirmwareHeaderParser.class.getSimpleName();

    /**
     * Header bytes read from the firmware file
     */
    private byte[] headerData;

    /*
     * Variables for header fields
     */
    private int headerLength;
    private int headerVersion;
    private long crc;
    private int fileSequence;
    private boolean fwUpdateRequired; // 0 = false, 1 = true
    private boolean includeHeader;
    private int firmwareFileLength;
    private String productTypeIdentifier;
    private String deviceTag;
    private int tagDataLength;
    private String tagData;
    private String mcuIdentifier;
    private String firmwareVersion;
    private int fwIdentifierDataLength;
    private String fwVersionIdentifier;
    private int fwFileHandlingCmdDataLen;
    private String fwFileHandlingCmd;
    private int fwLocationDataLength;
    private String fwLocationIdentifier;
    private int fwFileDownloadStatusDataLen;
    private String fwFileDownloadStatus;

    /**
     * @return the headerData
     */
    public byte[] getHeaderData()
    {
        return headerData;
    }

    /**
     * @param headerData the headerData to set
     */
    public void setHeaderData(final byte[] headerData)
    {
        this.headerData = headerData;
    }

    /**
     * @return the fileSequence
     */
    public int getFileSequence()
    {
        return fileSequence;
    }

    /**
     * @param fileSequence the fileSequence to set
     */
    public void setFileSequence(int fileSequence)
    {
        this.fileSequence = fileSequence;
    }

    /**
     * @return the fwUpdateRequired
     */
    public boolean isFwUpdateRequired()
    {
        return fwUpdateRequired;
    }

    /**
     * @param fwUpdateRequired the fwUpdateRequired to set
     */
    public void setFwUpdateRequired(boolean fwUpdateRequired)
    {
        this.fwUpdateRequired = fwUpdateRequired;
    }

    /**
     * @return the includeHeader
     */
    public boolean isIncludeHeader()
    {
        return includeHeader;
    }

    /**
     * @param includeHeader the includeHeader to set
     */
    public void setIncludeHeader(boolean includeHeader)
    {
        this.includeHeader = includeHeader;
    }

    /**
     * @return the fwFileHandlingCmdDataLen
     */
    public int getFwFileHandlingCmdDataLen()
    {
        return fwFileHandlingCmdDataLen;
    }

    /**
     * @param fwFileHandlingCmdDataLen the fwFileHandlingCmdDataLen to set
     */
    public void setFwFileHandlingCmdDataLen(int fwFileHandlingCmdDataLen)
    {
        this.fwFileHandlingCmdDataLen = fwFileHandlingCmdDataLen;
    }

    /**
     * @return the fwFileHandlingCmd
     */
    public String getFwFileHandlingCmd()
    {
        return fwFileHandlingCmd;
    }

    /**
     * @param fwFileHandlingCmd the fwFileHandlingCmd to set
     */
    public void setFwFileHandlingCmd(String fwFileHandlingCmd)
    {
        this.fwFileHandlingCmd = fwFileHandlingCmd;
    }

    /**
     * @return the fwFileDownloadStatusDataLen
     */
    public int getFwFileDownloadStatusDataLen()
    {
        return fwFileDownloadStatusDataLen;
    }

    /**
     * @param fwFileDownloadStatusDataLen the fwFileDownloadStatusDataLen to set
     */
    public void setFwFileDownloadStatusDataLen(int fwFileDownloadStatusDataLen)
    {
        this.fwFileDownloadStatusDataLen = fwFileDownloadStatusDataLen;
    }

    /**
     * @return the fwFileDownloadStatus
     */
    public String getFwFileDownloadStatus()
    {
        return fwFileDownloadStatus;
    }

    /**
     * @param fwFileDownloadStatus the fwFileDownloadStatus to set
     */
    public void setFwFileDownloadStatus(String fwFileDownloadStatus)
    {
        this.fwFileDownloadStatus = fwFileDownloadStatus;
    }

    /**
     * @return the headerLength
     */
    public int getHeaderLength()
    {
        return headerLength;
    }

    /**
     * @param headerLength the headerLength to set
     */
    public void setHeaderLength(int headerLength)
    {
        this.headerLength = headerLength;
    }

    /**
     * @return the crc
     */
    public long getCrc()
    {
        return crc;
    }

    /**
     * @param crc the crc to set
     */
    public void setCrc(long crc)
    {
        this.crc = crc;
    }

    /**
     * @return the firmwareFileLength
     */
    public int getFirmwareFileLength()
    {
        return firmwareFileLength;
    }

    /**
     * @param firmwareFileLength the firmwareFileLength to set
     */
    public void setFirmwareFileLength(int firmwareFileLength)
    {
        this.firmwareFileLength = firmwareFileLength;
    }

    /**
     * @return the headerVersion
     */
    public int getHeaderVersion()
    {
        return headerVersion;
    }

    /**
     * @param headerVersion the headerVersion to set
     */
    public void setHeaderVersion(int headerVersion)
    {
        this.headerVersion = headerVersion;
    }

    /**
     * @return the productTypeIdentifier
     */
    public String getProductTypeIdentifier()
    {
        return productTypeIdentifier;
    }

    /**
     * @param productTypeIdentifier the productTypeIdentifier to set
     */
    public void setProductTypeIdentifier(String productTypeIdentifier)
    {
        // The value is lower-cased so later comparisons ignore case; a null argument throws
        // NullPointerException.
        this.productTypeIdentifier = productTypeIdentifier.toLowerCase();
    }

    /**
     * @return the deviceTag
     */
    public String getDeviceTag()
    {
        return deviceTag;
    }

    /**
     * @param deviceTag the deviceTag to set
     */
    public void setDeviceTag(String deviceTag)
    {
        this.deviceTag = deviceTag;
    }

    /**
     * @return the tagDataLength
     */
    public int getTagDataLength()
    {
        return tagDataLength;
    }

    /**
     * @param tagDataLength the tagDataLength to set
     */
    public void setTagDataLength(int tagDataLength)
    {
        this.tagDataLength = tagDataLength;
    }

    /**
     * @return the tagData
     */
    public String getTagData()
    {
        return tagData;
    }

    /**
     * @param tagData the tagData to set
     */
    public void setTagData(String tagData)
    {
        this.tagData = tagData;
    }

    /**
     * @return the mcuIdentifier
     */
    public String getMcuIdentifier()
    {
        return mcuIdentifier;
    }

    /**
     * @param mcuIdentifier the mcuIdentifier to set
     */
    public void setMcuIdentifier(String mcuIdentifier)
    {
        this.mcuIdentifier = mcuIdentifier;
    }

    /**
     * @return the firmwareVersion
     */
    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }

    /**
     * @param firmwareVersion the firmwareVersion to set
     */
    public void setFirmwareVersion(String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * @return the fwIdentifierDataLength
     */
    public int getFwIdentifierDataLength()
    {
        return fwIdentifierDataLength;
    }

    /**
     * @param fwIdentifierDataLength the fwIdentifierDataLength to set
     */
    public void setFwIdentifierDataLength(int fwIdentifierDataLength)
    {
        this.fwIdentifierDataLength = fwIdentifierDataLength;
    }

    /**
     * @return the fwVersionIdentifier
     */
    public String getFwVersionIdentifier()
    {
        return fwVersionIdentifier;
    }

    /**
     * @param fwVersionIdentifier the fwVersionIdentifier to set
     */
    public void setFwVersionIdentifier(String fwVersionIdentifier)
    {
        this.fwVersionIdentifier = fwVersionIdentifier;
    }

    /**
     * @return the fwLocationDataLength
     */
    public int getFwLocationDataLength()
    {
        return fwLocationDataLength;
    }

    /**
     * @param fwLocationDataLength the fwLocationDataLength to set
     */
    public void setFwLocationDataLength(int fwLocationDataLength)
    {
        this.fwLocationDataLength = fwLocationDataLength;
    }

    /**
     * @return the fwLocationIdentifier
     */
    public String getFwLocationIdentifier()
    {
        return fwLocationIdentifier;
    }

    /**
     * @param fwLocationIdentifier the fwLocationIdentifier to set
     */
    public void setFwLocationIdentifier(String fwLocationIdentifier)
    {
        this.fwLocationIdentifier = fwLocationIdentifier;
    }

    /**
     * Parse the header bytes and assign all the values to corresponding header
     * variables
     *
     * @throws IOException
     */
    public void decode() throws IOException
    {
        final String LOG_MSG_PREFIX = MessageFormat.format("{0}.decode()", LOG_CLASS_PREFIX);
        // The buffer is built from the stored header bytes; decode can be called again after
        // setHeaderData to reparse a different header.
        ByteBuffer byteBuffer = new ByteBuffer(headerData);

        // The hex dump is guarded so that the byte array is only converted to text when FINEST
        // logging is enabled.
        if(LOG.isLoggable(Level.FINEST))
        {
            LOG.log(Level.FINEST, MessageFormat.format("{0}: Header Bytes: {1}", LOG_MSG_PREFIX, TextUtil.bytesToHexString(byteBuffer.toByteArray())));
        }

        try
        {
            // Fields are read strictly in file order with no offsets, so the sequence of reads
            // below is the wire layout; moving, adding or dropping one read shifts every later
            // field.
            setHeaderLength(byteBuffer.readShort());
            setHeaderVersion(byteBuffer.readByte());
            // The CRC is read as a signed int and widened to long, so a value with the top bit set
            // is stored as negative rather than as its unsigned value.
            setCrc(byteBuffer.readInt());
            setFileSequence(byteBuffer.readByte());
            // Only a byte value of exactly 1 counts as true; 0 and any other value both give
            // false.
            setFwUpdateRequired(byteBuffer.readByte() == 1);
            setIncludeHeader(byteBuffer.readByte() == 1);
            setFirmwareFileLength(byteBuffer.readInt());
            // The product type is a one-byte string and is lower-cased by its setter, so it must
            // not be null at this point.
            setProductTypeIdentifier(getStringFromByteBuffer(byteBuffer, 1));
            // Fixed-width text fields: 8 bytes of device tag here, then 4 of MCU identifier and 11
            // of firmware version; zero padding inside them is dropped.
            setDeviceTag(getStringFromByteBuffer(byteBuffer, 8));
            // The single-byte tag length is read as unsigned, so values of 128 and above give a
            // positive count for the character array allocation below.
            setTagDataLength(byteBuffer.readByte() & 0xFF);
            // Tag data is variable-length: the single byte read just before gives its size, so the
            // two reads must stay adjacent and in this order.
            setTagData(getStringFromByteBuffer(byteBuffer, getTagDataLength()));
            setMcuIdentifier(getStringFromByteBuffer(byteBuffer, 4));
            setFirmwareVersion(getStringFromByteBuffer(byteBuffer, 11));
            setFwIdentifierDataLength(byteBuffer.readByte() & 0xFF);
            // Each remaining string is prefixed by its own one-byte length, read immediately
            // before it; a zero length gives an empty string.
            setFwVersionIdentifier(getStringFromByteBuffer(byteBuffer, getFwIdentifierDataLength()));
            setFwFileHandlingCmdDataLen(byteBuffer.readByte());
            setFwFileHandlingCmd(getStringFromByteBuffer(byteBuffer, getFwFileHandlingCmdDataLen()));
            setFwLocationDataLength(byteBuffer.readByte());
            setFwLocationIdentifier(getStringFromByteBuffer(byteBuffer, getFwLocationDataLength()));
            setFwFileDownloadStatusDataLen(byteBuffer.readByte());
            setFwFileDownloadStatus(getStringFromByteBuffer(byteBuffer, getFwFileDownloadStatusDataLen()));
            // The supplier form defers building this long message until FINEST logging is actually
            // enabled.
            LOG.finest(() -> MessageFormat.format("Data Read from Header: " +
                            "HeaderLength: {0} " +
                            "Header Version: {1} " +
                            "CRC: {2} " +
                            "File Sequence: {3} " +
                            "FW Update Required: {4} " +
                            "Include Header {5} " +
                            "FW File Length: {6} " +
                            "Product Type Ident: {7} " +
                            "Device Tag: {8} " +
                            "Tag Data Length: {9} " +
                            "Tag Data: {10} " +
                            "MCU Identifier: {11} " +
                            "FW Version: {12} " +
                            "FW Ident Data Lenth {13} " +
                            "FW Version Location Ident: {14} " +
                            "FW Handling Cmd Data Len: {15} " +
                            "FW Handling Cmd: {16} " +
                            "FW Location Data Length: {17} " +
                            "FW Location Ident: {18} " +
                            "FW Download Status Data Length: {19} " +
                            "FW Download Status: {20}" ,
                    getHeaderLength(),
                    getHeaderVersion(),
                    getCrc(),
                    getFileSequence(),
                    isFwUpdateRequired(),
                    isIncludeHeader(),
                    getFirmwareFileLength(),
                    getProductTypeIdentifier(),
                    getDeviceTag(),
                    getTagDataLength(),
                    getTagData(),
                    getMcuIdentifier(),
                    getFirmwareVersion(),
                    getFwIdentifierDataLength(),
                    getFwVersionIdentifier(),
                    getFwFileHandlingCmdDataLen(),
                    getFwFileHandlingCmd(),
                    getFwLocationDataLength(),
                    getFwLocationIdentifier(),
                    getFwFileDownloadStatusDataLen(),
                    getFwFileDownloadStatus()
            ));
        }
        catch (IOException e)
        {
            // The failure is logged and then rethrown unchanged, so callers still see the original
            // IOException.
            LOG.log(Level.SEVERE, MessageFormat.format("{0}:Exception occured while decoding header data: {1}", LOG_MSG_PREFIX, e.getMessage()));
            throw e;
        }
    }

    /**
     * Reads the given number of bytes from the byte buffer, skips null (0) bytes,
     * and converts the result to a trimmed string
     *
     * @param byteBuffer
     * @param lengthToBeRead
     * @return
     * @throws IOException
     */
    private static String getStringFromByteBuffer(final ByteBuffer byteBuffer, final int lengthToBeRead) throws IOException
    {
        // Zero bytes leave their slot as the char value 0 instead of being removed, so the array
        // length always equals lengthToBeRead.
        char[] chars = new char[lengthToBeRead];
        int i = 0;
        while (i < lengthToBeRead)
        {
            int data = byteBuffer.readByte();
            if (data == 0)
            {
                i++;
                continue;
            }
            // Each byte is mapped straight to one char with no charset decoding; bytes above 0x7F
            // arrive from readByte sign-extended.
            chars[i] = (char) data;
            i++;
        }
        // trim() removes the leading and trailing zero chars left by skipped bytes, together with
        // spaces, but zero chars in the middle remain.
        return new String(chars).trim();
    }
}
