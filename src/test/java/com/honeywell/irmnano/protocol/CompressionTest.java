/*
 * Checks two compressions used with the controller. For the CTG decompressor, a stream is built
 * bit by bit with a small writer, fed one byte at a time, and compared with the expected text.
 * Broken variants of that stream must be refused with specific messages. For NanoCompressor, the
 * tests check the deflate and inflate round trip, the empty case, and rejection of input that was
 * never deflated.
 */
package com.honeywell.irmnano.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipException;

import org.junit.jupiter.api.Test;

import QuavoRio.CTG_Decompressor;
import QuavoRio.CTG_Exception;

/** The controller's compressions: deflate of nano payloads and the CTG (LZ77 variant) stream decompressor. */
class CompressionTest
{
  /** Writes bits least significant first, as the CTG stream packs them. */
  static final class Bits
  {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * acc gathers bits until a byte is complete, and n counts how many of its low bits are filled
     * (0 to 7).
     */
    int acc, n;

    Bits put(int value, int count)
    {
      for (int i = 0; i < count; i++)
      {
        // Bit i of value goes to position n of the pending byte, so the earliest bits land in the
        // lowest positions. After 8 bits the byte is written and both counters restart.
        acc |= ((value >> i) & 1) << n;
        if (++n == 8) { out.write(acc); acc = 0; n = 0; }
      }
      return this;
    }

    Bits literal(char c) { return put(0, 1).put(c, 8); }

    /**
     * A partly filled last byte is flushed with its unused high bits left at zero, so the stream
     * length rounds up to whole bytes.
     */
    byte[] bytes() { if (n > 0) out.write(acc); return out.toByteArray(); }
  }

  /**
   * "hello hello!" in a 256 byte window (2 distance bits): six literals, a match of 5 bytes at
   * distance 6, one literal and the end mark (a length past 258).
   */
  static byte[] compressedHello()
  {
    Bits b = new Bits().put(0, 3);                          // window code 0: 256 bytes
    for (char c : "hello ".toCharArray()) b.literal(c);
    b.put(1, 1).put(1, 1).put(1, 1).put(1, 1);              // match, long form, length 4 + 1
    b.put(2, 3).put(1, 2);                                  // distance code 2: 4 | 1, + 1 = 6
    b.literal('!');
    b.put(1, 1).put(1, 1).put(0, 1);                        // match, variable length form
    // With a count of 0, put writes nothing, so the seventh pass adds only a 1 bit: six "1, 0"
    // pairs and then a final 1.
    for (int i = 0; i < 7; i++) b.put(1, 1).put(0, i < 6 ? 1 : 0);   // 4 + 127 + 128 = 259: end
    return b.bytes();
  }

  static byte[] decompress(byte[] compressed) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    CTG_Decompressor d = new CTG_Decompressor(out);
    // The bytes go in one at a time through write, and close ends the stream, so checks for a
    // missing end mark have a point to report from.
    for (byte x : compressed) d.write(x);
    d.close();
    return out.toByteArray();
  }

  @Test
  void ctgStreamIsDecompressedWithLiteralsAndBackReferences() throws IOException
  {
    assertEquals("hello hello!", new String(decompress(compressedHello()), StandardCharsets.US_ASCII));
  }

  @Test
  void ctgRefusesBadWindowTruncatedStreamsAndDataAfterTheEnd()
  {
    // Read least significant bit first, the byte 7 gives a window code of 7, and the decompressor
    // rejects it as bad input.
    CTG_Exception badWindow = assertThrows(CTG_Exception.class, () -> decompress(new byte[] {7}));
    assertEquals("Bad input data", badWindow.getMessage());
    byte[] hello = compressedHello();
    // Dropping the last two bytes cuts into the end mark, so the stream stops before its end is
    // seen.
    CTG_Exception truncated = assertThrows(CTG_Exception.class, () -> decompress(Arrays.copyOf(hello, hello.length - 2)));
    assertEquals("Truncated input stream", truncated.getMessage());
    // copyOf pads with five zero bytes after a complete stream, and these count as data after the
    // end mark.
    byte[] longer = Arrays.copyOf(hello, hello.length + 5);
    CTG_Exception extra = assertThrows(CTG_Exception.class, () -> decompress(longer));
    assertEquals("Extra data after end of compressed stream", extra.getMessage());
  }

  @Test
  void nanoPayloadsDeflateAndInflateBack() throws IOException
  {
    byte[] payload = new byte[4000];
    // The bytes repeat every 17 positions, which gives deflate long matches, so the 4000 bytes
    // must pack to under 400.
    for (int i = 0; i < payload.length; i++) payload[i] = (byte)(i % 17);
    byte[] packed = NanoCompressor.deflate(payload);
    assertTrue(packed.length < payload.length / 10);
    assertArrayEquals(payload, NanoCompressor.inflate(packed));
    // An empty payload deflates to zero bytes, with no header or trailer.
    assertEquals(0, NanoCompressor.deflate(new byte[0]).length);
  }

  @Test
  void inflatingDataThatIsNotDeflatedFails()
  {
    assertThrows(ZipException.class, () -> NanoCompressor.inflate("not deflated".getBytes(StandardCharsets.US_ASCII)));
  }
}
