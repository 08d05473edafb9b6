package com.honeywell.irmnano.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * This class is the wrapper to work with compressed data
 *
 */
public final class NanoCompressor
{
  private NanoCompressor()
  {
    super();
    // Throws so the class cannot be instantiated, even through reflection.
    throw new IllegalStateException();
  }

  /**
   * Does compression of the bytes array
   *
   * @param toDeflate the array of bytes to compress
   * @return packed data in bytes array
   */
  public static byte[] deflate(byte[] toDeflate) throws IOException
  {
    // Null and empty input are returned as the same reference, uncompressed.
    if ((toDeflate != null) && (toDeflate.length != 0))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream(toDeflate.length);

      // the shared deflater is not thread safe
      synchronized (mutexDeflater )
      {
        // reset clears state left by the previous call. Closing the stream finishes the zlib
        // output but does not end a supplied deflater, so the deflater can be reused.
        deflater.reset();
        DeflaterOutputStream defOut = new DeflaterOutputStream(out, deflater);
        defOut.write(toDeflate);
        defOut.close();
      }
      return out.toByteArray();
    }
    else
    {
      return toDeflate;
    }
  }

  /**
   * Does decompression of the bytes array
   *
   * @param toInflate the compressed byte array
   * @return unpacked data in the byte array
   */
  public static byte[] inflate(byte[] toInflate) throws IOException
  {
    if ((toInflate != null) && (toInflate.length != 0))
    {
      // Each call gets its own inflater, so no lock is needed. The output buffer starts at twice
      // the input size and grows as required.
      ByteArrayInputStream inputStream = new ByteArrayInputStream(toInflate);
      InflaterInputStream ini = new InflaterInputStream(inputStream);

      // prepare the output stream
      ByteArrayOutputStream bout = new ByteArrayOutputStream(toInflate.length * 2 );
      int b = 0;

      while ((b = ini.read()) != -1)
      {
        bout.write(b);
      }

      ini.close();
      inputStream.close();
      return bout.toByteArray();
    }
    else
    {
      return toInflate;
    }
  }

  private static Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
  private static final Object mutexDeflater = new Object();
}
