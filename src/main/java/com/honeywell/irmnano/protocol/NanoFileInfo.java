package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * File information data structure.
 */
public class NanoFileInfo implements NanoProtocolElement
{
    /**
     * Field order here is the wire order: id, size, attribute flags, then name.
     */
    private int fileId;
    private int fileSize;
    private NanoFileAttributeFlags flags;
    private NanoString name;

    /**
     * Both flags and name must be set, which only decode does; calling encode on a fresh instance
     * throws a NullPointerException.
     */
    @Override
    public void encode(ByteBuffer byteBuffer)
    {
        byteBuffer.writeInt(fileId);
        byteBuffer.writeInt(fileSize);
        flags.encode(byteBuffer);
        name.encode(byteBuffer);
    }

    @Override
    public NanoFileInfo decode(ByteBuffer byteBuffer) throws IOException
    {
        fileId = byteBuffer.readInt();
        // Read as a signed int, so a size of 2^31 or more comes back negative.
        fileSize = byteBuffer.readInt();
        flags = new NanoFileAttributeFlags().decode(byteBuffer);
        name = new NanoString(false).decode(byteBuffer);

        return this;
    }

    /**
     * Gets the file id.
     *
     * @return the file Id
     */
    public int getFileId()
    {
        return fileId;
    }

    /**
     * Gets the file size.
     *
     * @return file size
     */
    public int getFileSize()
    {
        return fileSize;
    }

    /**
     * Flag: Read only.
     *
     * @return true if read only.
     */
    public boolean isReadOnly()
    {
        // Delegates to the flags decoded with this record; before decode this throws a
        // NullPointerException.
        return flags.isReadOnly();
    }

    /**
     * Flag: Hidden.
     *
     * @return true if hidden.
     */
    public boolean isHidden()
    {
        return flags.isHidden();

    }

    /**
     * Gets the file name.
     *
     * @return file name
     */
    public String getName()
    {
        return name.toString();
    }
}
