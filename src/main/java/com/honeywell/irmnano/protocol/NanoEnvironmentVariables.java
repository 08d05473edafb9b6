package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.baja.nre.util.ByteBuffer;

public class NanoEnvironmentVariables implements NanoProtocolElement {

    private HashMap<String, String> environmentVariables = new HashMap<>();

    /**
     * Constructor.
     */
    public NanoEnvironmentVariables() { }

    /**
     * Copy constructor
     *
     * @param other environment variables to copy
     *
     */
    public NanoEnvironmentVariables(NanoEnvironmentVariables other) {
        if (other != null) {
            environmentVariables.putAll(other.environmentVariables);
        }
    }

    @Override
    public void encode(ByteBuffer byteBuffer) {
        byteBuffer.writeShort(environmentVariables.size());
        for (Map.Entry<String, String> entry : environmentVariables.entrySet()) {
            String identifier = entry.getKey();
            String value = environmentVariables.get(identifier);

            NanoEnvironmentVariable environmentVariable;

            // this identifier carries a base64 encoded value
            if (identifier.equals("\u0005")) {
                environmentVariable = new NanoEnvironmentVariable(identifier, value, true);
            } else {
                environmentVariable = new NanoEnvironmentVariable(identifier, value);
            }
            environmentVariable.encode(byteBuffer);
        }
    }

    @Override
    public NanoEnvironmentVariables decode(ByteBuffer byteBuffer) throws IOException {
        int count = byteBuffer.readUnsignedShort();
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                NanoEnvironmentVariable environmentVariable = new NanoEnvironmentVariable().decode(byteBuffer);
                environmentVariables.put(environmentVariable.getIdentifier(), environmentVariable.getValue());
            }
        }
        return this;
    }

    /**
     * Method that calls the same method on the internal map.
     *
     * @param identifier identifer.
     * @param value value.
     */
    public void put(String identifier, String value) {
        environmentVariables.put(identifier, value);
    }

    /**
     * Method that calls the same method on the internal map.
     *
     * @param identifier identifer.
     * @param defaultValue default value.
     * @return returns value or default value.
     */
    public String getOrDefault(String identifier, String defaultValue) {
        return environmentVariables.getOrDefault(identifier, defaultValue);
    }

    /**
     * Gets the environment variables. Returns a copy of internal environment variables.
     *
     * @return the environment variables.
     */
    public Map<String, String> getEnvironmentVariables() {
        return new HashMap<>(environmentVariables);
    }
}
