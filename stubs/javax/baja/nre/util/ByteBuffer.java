// Stand-in for the host's javax.baja.nre.util.ByteBuffer (host API not available here).
package javax.baja.nre.util;

import java.io.EOFException;
import java.io.IOException;

/** Growable byte array: writes append at the end, reads start at the read position (seek). */
public class ByteBuffer
{
  private byte[] buf;
  private int count;
  private int pos;
  private boolean bigEndian = true;

  public ByteBuffer() { this(32); }
  public ByteBuffer(int capacity) { buf = new byte[Math.max(capacity, 1)]; }
  public ByteBuffer(byte[] data) { buf = data.clone(); count = data.length; }

  public void setBigEndian(boolean b) { bigEndian = b; }
  public int getLength() { return count; }
  public int getPosition() { return pos; }
  public void seek(int p) { if (p < 0 || p > count) throw new IndexOutOfBoundsException("seek " + p + " of " + count); pos = p; }
  /** The backing array (may be longer than getLength()). */
  public byte[] getBytes() { return buf; }
  public byte[] toByteArray() { byte[] r = new byte[count]; System.arraycopy(buf, 0, r, 0, count); return r; }

  private void grow(int n)
  {
    if (count + n > buf.length)
    {
      byte[] nb = new byte[Math.max(buf.length * 2, count + n)];
      System.arraycopy(buf, 0, nb, 0, count);
      buf = nb;
    }
  }

  public void write(int b) { grow(1); buf[count++] = (byte) b; }
  public void write(byte[] b) { write(b, 0, b.length); }
  public void write(byte[] b, int off, int len) { grow(len); System.arraycopy(b, off, buf, count, len); count += len; }
  public void writeByte(int b) { write(b); }
  public void writeBoolean(boolean b) { write(b ? 1 : 0); }
  public void writeBytes(String s) { for (int i = 0; i < s.length(); i++) write(s.charAt(i)); }
  public void writeShort(int v) { writeN(v, 2); }
  public void writeInt(int v) { writeN(v, 4); }
  public void writeLong(long v) { writeN(v, 8); }
  public void writeFloat(float f) { writeInt(Float.floatToIntBits(f)); }
  public void writeDouble(double d) { writeLong(Double.doubleToLongBits(d)); }

  private void writeN(long v, int n)
  {
    grow(n);
    for (int i = 0; i < n; i++)
    {
      int shift = bigEndian ? (n - 1 - i) * 8 : i * 8;
      buf[count++] = (byte) (v >>> shift);
    }
  }

  private long readN(int n) throws IOException
  {
    if (pos + n > count) throw new EOFException("read " + n + " at " + pos + " of " + count);
    long v = 0;
    for (int i = 0; i < n; i++)
    {
      int shift = bigEndian ? (n - 1 - i) * 8 : i * 8;
      v |= (buf[pos++] & 0xFFL) << shift;
    }
    return v;
  }

  /** Next byte 0..255, or -1 at the end. */
  public int read() { return pos < count ? buf[pos++] & 0xFF : -1; }
  public int read(byte[] b) { return read(b, 0, b.length); }
  public int read(byte[] b, int off, int len)
  {
    if (pos >= count) return len == 0 ? 0 : -1;
    int n = Math.min(len, count - pos);
    System.arraycopy(buf, pos, b, off, n);
    pos += n;
    return n;
  }
  public byte readByte() throws IOException { return (byte) readN(1); }
  public int readUnsignedByte() throws IOException { return (int) readN(1); }
  public boolean readBoolean() throws IOException { return readN(1) != 0; }
  public short readShort() throws IOException { return (short) readN(2); }
  public int readUnsignedShort() throws IOException { return (int) readN(2); }
  public int readInt() throws IOException { return (int) readN(4); }
  public long readLong() throws IOException { return readN(8); }
  public float readFloat() throws IOException { return Float.intBitsToFloat(readInt()); }
  public double readDouble() throws IOException { return Double.longBitsToDouble(readLong()); }
}
