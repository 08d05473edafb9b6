/*
 * Carries a list of input references on the wire as a one-byte count followed by each reference's
 * own encoding, and decode rebuilds the list in the same order.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.ByteBuffer;

public class NanoInputArray implements NanoProtocolElement {

    private List<NanoInputReference> inputs;

    public NanoInputArray() {
    }

    public NanoInputArray(List<NanoInputReference> inputs) {
        // Copies the caller's list so later changes to it do not reach this array; a null list
        // stays null.
        this.inputs = (inputs == null ? null : new ArrayList<>(inputs));
    }

    @Override
    public void encode(ByteBuffer byteBuffer) {

        // A null list is written as count 0, which decode reads back as an empty list, not as
        // null.
        byteBuffer.writeByte(inputs != null ? inputs.size() : 0);

        if (inputs != null) {
            for (NanoInputReference nir : inputs) {
                nir.encode(byteBuffer);
            }
        }
    }

    @Override
    public NanoInputArray decode(ByteBuffer byteBuffer) throws IOException {

        int cnt = byteBuffer.readUnsignedByte();
        inputs = new ArrayList<>();

        for (int i = 0; i < cnt; ++i) {
            inputs.add(new NanoInputReference().decode(byteBuffer));
        }

        return this;
    }

    /**
     * Gets the inputs. Returns a copy of inputs.
     *
     * @return the inputs.
     */
    public List<NanoInputReference> getInputs() {
        return (inputs == null ? null : new ArrayList<>(inputs));
    }
}
