package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * This is the base class for all nano protocol commands.
 */
public class NanoCmd implements NanoProtocolElement
{
    /**
     * An empty command to be used by sub-classes for decoding.
     */
    NanoCmd()
    {
    }

    /**
     * Create a command request with the given command id. The version field of the header
     * is set to 0. The transaction id is individually generated and
     * returned via getTransactionId(). By default, this command has a DDC_OK response code
     * set and is no response.
     *
     * @param commandId this request's command id
     */
    NanoCmd(NanoCmdIds commandId)
    {
        this(commandId,0);
    }
    /**
     * Create a command request with the given command id and the given version. The transaction id
     * is individually generated and returned via getTransactionId(). By default, this
     * command has a DDC_OK response code set and is no response.
     *
     * @param commandId this request's command id
     * @param commandVersion this request's version
     */
    NanoCmd(NanoCmdIds commandId, int commandVersion)
    {
        // The transaction id is taken here from a shared counter, so every request built gets a
        // new id.
        this.commandVersion = commandVersion;
        this.commandId = commandId;
        this.transactionId = getNextTransactionId();
        this.responseCode = NanoResponseCodes.DDC_OK;
        this.isResponse = false;
    }

    /**
     * Every transaction from a client has its own transaction id. The
     * server answer to this request has thereby the same id. This method
     * calculates the next transaction id.
     *
     * @return the next transaction id.
     */
    private static int getNextTransactionId()
    {
        ++transactionIdStatic;
        if(transactionIdStatic > 255) // Max one byte
        {
            transactionIdStatic = 1; // no zero allowed
        }
        return transactionIdStatic;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(ByteBuffer byteBuffer)
    {
        byteBuffer.writeByte(this.commandVersion);
        byteBuffer.writeByte(commandId.ordinal() | (isResponse ? 0x80 : 0));
        byteBuffer.writeByte(this.transactionId);
        byteBuffer.writeByte(this.responseCode.ordinal());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NanoCmd decode(ByteBuffer byteBuffer) throws IOException
    {
        this.commandVersion = byteBuffer.readUnsignedByte();
        int cmd = byteBuffer.readUnsignedByte();
        if ((cmd & 0x80) != 0)
            this.isResponse = true;
        this.commandId = NanoCmdIds.fromOrdinal(cmd & 0x7F);

        this.transactionId = byteBuffer.readUnsignedByte();
        int rc = byteBuffer.readByte();
        this.responseCode = NanoResponseCodes.fromOrdinal(rc*-1);

        return this;
    }

    /**
     * Create a command instance with the given buffer and let the implementation convert it to it's
     * specific instances. A response code other than DDC_OK raises a NanoProtocolException.
     *
     * @param buffer the payload
     * @return a valid NanoCmd object
     */
    public static NanoCmd make(byte[] buffer) throws IOException, NanoProtocolException
    {
        if(buffer.length < COMMAND_HEADER_LENGTH)
            throw new IOException("Bad Nano Protocol Response: too short");

        ByteBuffer byteBuffer = new ByteBuffer(buffer);
        byteBuffer.setBigEndian(false); // little endian

        NanoCmd nanoCmd = null;

        //--- Decode --------------------------------------------------------------
        nanoCmd = new NanoCmd().decode(byteBuffer);
        // Without this rewind, the subclass would start reading in the middle of the payload.
        byteBuffer.seek(0); // reset for later decoding

        //--- Check error ---------------------------------------------------------
        if(nanoCmd.responseCode != NanoResponseCodes.DDC_OK)
        {
            throw new NanoProtocolException(nanoCmd.commandId, nanoCmd.responseCode);
        }

        //--- Make to correct instance --------------------------------------------
        switch(nanoCmd.commandId)
        {
        // A NULL command keeps the plain header-only instance.
        case NULL:
            break;
        case ECHO:
            nanoCmd = new NanoCmdEcho();
            break;
        case GET_CHILDREN:
            nanoCmd = new NanoCmdGetChildren();
            break;
        case GET_CHILDREN_DETAILS:
            nanoCmd = new NanoCmdGetChildrenDetails();
            break;
        case GET_VALUES:
            nanoCmd = new NanoCmdGetTransientValues();
            break;
        case GET_INFO:
            nanoCmd = new NanoCmdGetInfo();
            break;
        case GET_CHILDREN_OVERRIDES:
            nanoCmd = new NanoCmdGetChildrenOverrides();
            break;
        case READ_FILE_DIRECTORY:
            nanoCmd = new NanoCmdReadFileDirectory();
            break;
        case READ_FILE:
            nanoCmd = new NanoCmdReadFile();
            break;
        case GET_ENVIRONMENT:
            nanoCmd = new NanoCmdGetEnvironment();
            break;
        case GET_APPLICATION_FILE_DOWNLOAD_STATUS:
            nanoCmd = new NanoCmdGetApplicationFileDownloadStatus();
            break;
        case CREATE_CHILD:
            nanoCmd = new NanoCmdCreateChild();
            break;
        case SET_PROPERTIES:
            nanoCmd = new NanoCmdSetProps();
            break;
        case DELETE_CHILD:
            nanoCmd = new NanoCmdDeleteChild();
            break;
        case FLUSH_PARENT:
            nanoCmd = new NanoCmdFlush();
            break;
        case SET_LINK:
            nanoCmd = new NanoCmdSetLink();
            break;
        case SET_PREDECESSOR:
            nanoCmd = new NanoCmdSetPredecessor();
            break;
        case CREATE_CHILDREN:
            nanoCmd = new NanoCmdCreateChildren();
            break;
        case SET_OVERRIDES:
            nanoCmd = new NanoCmdSetOverride();
            break;
        case WRITE_FILE:
            nanoCmd = new NanoCmdWriteFile();
            break;
        case SET_ENVIRONMENT:
            nanoCmd = new NanoCmdSetEnvironment();
            break;
        case SET_CONTROLLER_PASSWORD:
            nanoCmd = new NanoCmdSetControllerPassword();
            break;
        case SET_START_STOP_DDC_CTRL_LOOP:
            nanoCmd = new NanoCmdSetStartStopDDCCtrlLoop();
            break;
        case GET_LOCAL_INTERFACE_INFO:
            nanoCmd = new NanoCmdGetLocalInterfaceInfo();
            break;
        case SET_LOCAL_INTERFACE_INFO:
            nanoCmd = new NanoCmdSetLocalInterfaceInfo();
            break;
        case GET_IP_CONFIGURATION:
            nanoCmd = new NanoCmdGetIPConfiguration();
            break;
        // A command id with no matching class in this switch is rejected, even if the response
        // code is DDC_OK.
        default:
            throw new NanoProtocolException(nanoCmd.commandId, nanoCmd.responseCode);
        }

        //--- Complete decoding ---------------------------------------------------
        nanoCmd.decode(byteBuffer);

        //--- Check the cursor on the end of the data
        if(byteBuffer.getPosition() != byteBuffer.getLength())
            throw new NanoProtocolException(nanoCmd.commandId, nanoCmd.responseCode);

        return nanoCmd;
    }

    /**
     * @return 0 if is not possible or the transaction id of the given header.
     */
    public static int peekTransactionId(byte[] buffer)
    {
        return buffer != null && buffer.length >= COMMAND_HEADER_LENGTH ? (buffer[COMMAND_HEADER_INDEX_TRANSACTION_ID] & 0xff) : 0;
    }

    /**
     * @return NULL if is not possible or the command id of the given header.
     */
    public static NanoCmdIds peekCommandId(byte[] buffer)
    {
        // An empty or short buffer gives ordinal 0. The response bit is masked out, so this gives
        // the same command id for both requests and responses.
        int code = buffer != null && buffer.length >= COMMAND_HEADER_LENGTH ?  (buffer[COMMAND_HEADER_INDEX_CMD_ID] & 0x7f)  : 0;
        return NanoCmdIds.fromOrdinal(code);
    }


    /**
     * @return 0 if is not possible or the command version of the given header.
     */
    public static int peekCommandVersion(byte[] buffer)
    {
        return buffer != null && buffer.length >= COMMAND_HEADER_LENGTH ? (buffer[COMMAND_HEADER_INDEX_CMD_VERSION] & 0xff) : 0;
    }

    /**
     * @return the response code of the given header, or the code for 0 if this is not possible.
     */
    public static NanoResponseCodes peekResponsCode(byte[] buffer)
    {
        // The response code is a signed byte, as in decode()
        int code = buffer != null && buffer.length >= COMMAND_HEADER_LENGTH ? buffer[COMMAND_HEADER_INDEX_RESP_CODE] : 0;
        // The byte is read signed and then negated, as in decode(); the nullable lookup allows for
        // values that have no matching code.
        return NanoResponseCodes.fromOrdinalNullable(-code);
    }


    public int getTransactionId()
    {
        return transactionId;
    }

    public NanoResponseCodes getResponseCode()
    {
        return responseCode;
    }

    public NanoCmdIds getCommandId()
    {
        return commandId;
    }

    public boolean isResponse()
    {
        return isResponse;
    }

    // Provides a sequence number for the transaction ids of all commands
    private static int transactionIdStatic = 0;

    /** The command version of this command */
    private int commandVersion;

    /** The command of this instance. */
    private NanoCmdIds commandId;

    /** The transaction id. A server response has the same transactionId as the request */
    private int transactionId;

    /** The response code */
    private NanoResponseCodes responseCode;

    /** Is this answer from the server a response? */
    private boolean isResponse;

    //////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////
    private static final int COMMAND_HEADER_INDEX_CMD_VERSION        = 0;
    /**
     * Offsets of the four header bytes written by encode().
     */
    private static final int COMMAND_HEADER_INDEX_CMD_ID             = 1;
    private static final int COMMAND_HEADER_INDEX_TRANSACTION_ID     = 2;
    private static final int COMMAND_HEADER_INDEX_RESP_CODE          = 3;
    private static final int COMMAND_HEADER_LENGTH                   = 4;
}
