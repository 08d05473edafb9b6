package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class NanoEnvironmentVariable implements NanoProtocolElement {

    private NanoString identifier;
    private NanoString value;
    boolean isBase64;

    /**
     * Default constructor.
     */
    public NanoEnvironmentVariable()
    {
        identifier = new NanoString(false);
        value = new NanoString(false);
    }

    /**
     * Constructor.
     *
     * @param identifier identifer.
     * @param value      value.
     */
    public NanoEnvironmentVariable(String identifier, String value)
    {
        this.identifier = new NanoString(identifier, false);
        this.value = new NanoString(value, false);
    }

    /**
     * Constructor.
     *
     * @param identifier identifer.
     * @param value      value.
     * @param isBase64   is base64 encoded value.
     */
    public NanoEnvironmentVariable(String identifier, String value, boolean isBase64) {
        this.isBase64 = isBase64;
       this.identifier = new NanoString(identifier, false);
       this.value = new NanoString(value, false, isBase64);
    }

    @Override
    public void encode(ByteBuffer byteBuffer) {
        identifier.encode(byteBuffer);
        value.encode(byteBuffer);
    }

    @Override
    public NanoEnvironmentVariable decode(ByteBuffer byteBuffer) throws IOException {
        identifier = new NanoString(false).decode(byteBuffer);

        // this identifier carries a base64 encoded value
        if (identifier.toString().equals("\u0005")) {
           value = new NanoString(false).decode(byteBuffer, true);
        } else {
            value = new NanoString(false).decode(byteBuffer);
        }

        return this;
    }

    /**
     * Gets the identifier.
     *
     * @return the identifier.
     */
    public String getIdentifier()
    {
        return identifier.toString();
    }

    /**
     * Gets the value.
     *
     * @return the value.
     */
    public String getValue()
    {
        return value.toString();
    }
}
