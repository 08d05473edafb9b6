package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * File IO flags for the result of an open/close/read/write command.
 */
public class NanoFileIoFlags implements NanoProtocolElement
{
    /**
     * Bit positions within the 16-bit result word; several may be set at once, e.g. 0xA000 is end
     * of file with file not found.
     */
    private static final int END_OF_FILE = 15;
    private static final int ACCESS_DENIED = 14;
    private static final int FILE_NOT_FOUND = 13;

    private int flags = 0;

    @Override
    public void encode(ByteBuffer byteBuffer)
    {
        byteBuffer.writeShort(flags);
    }

    @Override
    public NanoFileIoFlags decode(ByteBuffer byteBuffer) throws IOException
    {
        // Unsigned read keeps bit 15 from turning into a sign bit, so the end-of-file test sees
        // 0x8000 as set.
        flags = byteBuffer.readUnsignedShort();
        return this;
    }

    /**
     * End of file flag reached.
     *
     * @return true if EOF, false otherwise
     */
    public boolean isEndOfFile()
    {
        // Tests bit 15; the write helper needs this flag to confirm the final empty chunk closed
        // the file.
        return (this.flags & (1 << END_OF_FILE)) != 0;
    }

    /**
     * Access denied flag set.
     *
     * @return true if access denied, false otherwise.
     */
    public boolean isAccessDenied()
    {
        return (this.flags & (1 << ACCESS_DENIED)) != 0;
    }

    /**
     * File not found flag set.
     *
     * @return true if file not found, false otherwise.
     */
    public boolean isFileNotFound()
    {
        return (this.flags & (1 << FILE_NOT_FOUND)) != 0;
    }
}
