package QuavoRio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Decompressor based on the Compress-to-Go compression.
 * <p>This compression uses a flexible variation of the LZ77 algorithm.
 * The dictionary size varies between 256 and 16384 bytes.  The
 * maximum match length is 258, and the minimum is 2.</p>
 */

public class CTG_Decompressor extends OutputStream {

  /**
   * Constructor
   * @param Out The destination stream.
   */

  public CTG_Decompressor(OutputStream Out) {

    this.Out = Out; Closed = false; End = -1; InBits = 0;
  }

  /**
   * To be called to write compressed input data.
   * @param v The compressed input stream.
   */

  public void write(int v) throws IOException {

    // End is -1 before the header byte, 0 while decoding and 1 after the end marker.
    if ( End != 0 ) {
      if ( Closed ) throw new IOException("Stream closed");
      if ( End > 0 ) throw new CTG_Exception(CTG_Exception.E_EXTRA_DATA);
      // The header's low 3 bits pick the window, 256 << n, so 0..6 gives 256..16384 bytes; the
      // other 5 bits are the first data bits.
      int n = v & 0x7;
      InData = (v & 0xFF) >> 3; InBits = 5;
      if ( n > 6 ) throw new CTG_Exception(CTG_Exception.E_DECODE_ERROR);
      FixedDistBits = n + 2; WindowSize = 256 << n;
      WindowSizeMask = WindowSize - 1;
      End = 0; RBuff = new byte[WindowSize]; RBuffPos = 0;
      return;
    }

    // Bits are consumed LSB first. Decoding waits for 32 buffered bits so one token never runs
    // past the data held.
    InData |= (long) (v & 0xFF) << InBits; InBits += 8;
    while ( InBits >= 32 ) uncompress();
  }

  /**
   * To be called to tell about the end of the compressed input.
   * @throws IOException if the input is incomplete.
   */

  public void close() throws IOException {

    if ( Closed ) throw new IOException("Stream closed");
    while ( End != 1 ) {
      // Running out of bits before the end marker means truncated input.
      if ( InBits <= 0 ) throw new CTG_Exception(CTG_Exception.E_INPUT_UNDERFLOW);
      uncompress();
    }
    // A negative count means the last token consumed more bits than were supplied.
    if ( InBits < 0 ) throw new CTG_Exception(CTG_Exception.E_INPUT_UNDERFLOW);
    Out.close(); Closed = true;
  }

  private static final int
    MAX_REF_LEN       = 258,
    MAX_REF_HIGHT_BIT = 128;

  private boolean Closed;
  private int End;
  private OutputStream Out;
  private int WindowSize, WindowSizeMask, FixedDistBits, LastDist;
  private byte[] RBuff;
  private int RBuffPos;
  private long InData;
  private int  InBits;

  private void uncompress() throws IOException {

    // Flag bit 0 marks a literal: 1 flag bit plus 8 data bits.
    if ( ( InData & 1L ) == 0L ) {
      byte b = (byte)( InData >> 1 );
      Out.write(b);
      RBuff[RBuffPos] = b; RBuffPos = (RBuffPos + 1) & WindowSizeMask;
      InData >>= 9; InBits -= 9;
      return;
    }

    int n = 0;
    if ( ( InData & 2L ) == 0L ) {
      n = (int) ( InData >> 2 ) & 1;
      n += 2; InData >>= 3; InBits -= 3;
    }
    else if ( ( InData & 4L ) == 0L ) {
      // Each 2-bit step adds the next power of two; the loop stops at the terminator or once v
      // reaches 128, giving back one bit in that case.
      int v = 1;
      n = 4; InData >>= 1; InBits--;
      do {
        InData >>= 2; InBits -= 2;
        if ( ( InData & 1L ) != 0L ) n += v;
        if ( ( v <<= 1 ) >= MAX_REF_HIGHT_BIT ) {
          InData <<= 1; InBits += 1;
          break;
        }
      }
      while ( ( InData & 2L ) == 0L );
      InData >>= 2; InBits -= 2;
      n += v;
    }
    else {
      n = (int) ( InData >> 3 ) & 1;
      n += 4; InData >>= 4; InBits -= 4;
    }
    // A length above 258 is the end-of-stream marker, not a match.
    if ( n > MAX_REF_LEN ) { End = 1; return; }

    // Distance code 0 repeats the previous distance. Codes 0b1 and above select wider fields with
    // an implied high bit, and the stored value is distance minus 1.
    int d = (int) InData & 7; InData >>= 3; InBits -= 3;
    if ( d == 0 ) d = LastDist;
    else {
      int v, v2 = 0;
      if ( d >= 2 ) {
        v = d + (FixedDistBits - 2);
        v2 = 1 << v;
      }
      else v = FixedDistBits;
      d = v2 | (int) InData & ( ( 1 << v ) - 1 );
      InData >>= v; InBits -= v; d++; LastDist = d;
    }
    // Adding WindowSize keeps the index positive before masking. Copying byte by byte lets a match
    // overlap its own output.
    int i = (RBuffPos - d) + WindowSize;
    do {
      i &= WindowSizeMask; byte b = RBuff[i++];
      RBuff[RBuffPos++] = b; Out.write(b);
      RBuffPos &= WindowSizeMask;
    }
    while ( --n > 0 );
  }
}
