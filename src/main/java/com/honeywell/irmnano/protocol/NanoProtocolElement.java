/*
 * Contract for wire elements: encode writes into a buffer, decode reads one back and returns it.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public interface NanoProtocolElement {
	void encode(ByteBuffer byteBuffer);

	NanoProtocolElement decode(ByteBuffer byteBuffer) throws IOException;
}
