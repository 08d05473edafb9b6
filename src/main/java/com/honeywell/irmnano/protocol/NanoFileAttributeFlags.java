/*
 * Stores a file's 16-bit attribute word, writes and reads it as a single short, and answers the
 * read-only and hidden queries by testing bits 15 and 14 of that word.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * File attribute flags.
 */
public class NanoFileAttributeFlags implements NanoProtocolElement
{

    /**
     * These are bit positions, not masks: read-only tests 1 << 15 = 0x8000 and hidden tests 1 <<
     * 14 = 0x4000.
     */
    private static final int READ_ONLY = 15;
    private static final int HIDDEN = 14;

    private int flags = 0;

    @Override
    public void encode(ByteBuffer byteBuffer)
    {
        byteBuffer.writeShort(flags);
    }

    @Override
    public NanoFileAttributeFlags decode(ByteBuffer byteBuffer) throws IOException
    {
        flags = byteBuffer.readUnsignedShort();
        return this;
    }

    /**
     * Flag: Read only.
     *
     * @return true if read only.
     */
    public boolean isReadOnly()
    {
        return (this.flags & (1 << READ_ONLY)) != 0;
    }

    /**
     * Flag: Hidden.
     *
     * @return true if hidden.
     */
    public boolean isHidden()
    {
        return (this.flags & (1 << HIDDEN)) != 0;

    }

}
