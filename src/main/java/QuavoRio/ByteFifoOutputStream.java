/*
 * A growable first-in, first-out byte queue that is filled through the OutputStream write methods
 * and drained with its own read methods. Buffer holds the unread bytes as one run starting at
 * Offset and Count long; writes append after that run and reads remove from its front. When the
 * tail reaches the array end, a write first slides the run back to index 0 and grows the array
 * only if that still leaves too little room. close marks the end of input, so once the queue is
 * empty read and size return -1.
 */
package QuavoRio;

import java.io.OutputStream;

/**
 *
 * A read-write FIFO byte buffer based on the {@link OutputStream}
 * class.
 */
public class ByteFifoOutputStream extends OutputStream {

  /**
   * Offset is the index of the oldest unread byte and Count the number of unread bytes; every
   * method keeps Offset + Count no larger than Buffer.length.
   */
  private int Offset, Count;
  private byte[] Buffer;
  /**
   * Sets both the initial capacity and the extra room added beyond the current need each time the
   * array grows.
   */
  private int Reserve;
  private boolean Closed;

  /**
   * Constructor
  **/

  public ByteFifoOutputStream(int _Reserve) {
    if ( _Reserve <= 0 )
      throw new IllegalArgumentException("'Reserve' must be " +
                                          "positive");
    Reserve = _Reserve;
    Count   = 0;
    Buffer  = new byte[Reserve];
    Closed  = false;
    Offset  = 0;
  }

  public ByteFifoOutputStream() { this(100); }

  /**
   * Methods inherited from {@link OutputStream}
  **/

  @Override
  public void write(int v) {
    // Room after the tail: store directly. Full only at the end: compact to index 0 and store.
    // Otherwise grow; with Reserve 100 and 100 bytes held, the new array has 100 + 100 + 1 = 201
    // slots.
    if ( Offset + Count < Buffer.length )
      Buffer[Offset + Count++] = (byte) v;
    else if ( Count < Buffer.length ) {
      System.arraycopy(Buffer, Offset,
                       Buffer, 0, Count);
      Offset = 0;
      Buffer[Count++] = (byte) v;
    }
    else {
      byte[] t = new byte[Count + Reserve + 1];
      System.arraycopy(Buffer, Offset, t, 0, Count);
      Buffer = t; Offset = 0; Buffer[Count++] = (byte) v;
    }
  }

  @Override
  public void write(byte[] Src, int offs, int len) {
    // Same three cases as the single-byte write. With 100 bytes held, Reserve 100 and a 50-byte
    // block, the grown array has 250 slots.
    if ( Offset + Count + len <= Buffer.length ) {
      System.arraycopy(Src, offs, Buffer, Offset + Count, len);
      Count += len;
    }
    else if ( Count + len <= Buffer.length ) {
      System.arraycopy(Buffer, Offset, Buffer, 0, Count);
      Offset = 0;
      System.arraycopy(Src, offs, Buffer, Count, len);
      Count += len;
    }
    else {
      byte[] t = new byte[Count + Reserve + len];
      System.arraycopy(Buffer, Offset, t, 0, Count);
      Buffer = t; Offset = 0;
      System.arraycopy(Src, offs, Buffer, Count, len);
      Count += len;
    }
  }

  @Override
  public void close() {

    // Does not block later writes; it only lets read and size report -1 once the queue is drained.
    Closed = true;
  }

  /**
   * Additional methods specific to this Class
  **/

  public int size() { return (Closed && Count == 0 ? -1 : Count); }

  /**
   * Copies at most Count bytes and returns how many were copied. An empty open queue returns 0,
   * and an empty closed queue returns -1.
   */
  public int read(byte[]b, int offs, int len) {

    if ( Closed && Count == 0 )
      return -1;

    if ( len > Count )
      len = Count;

    if ( len > 0 ) {
      System.arraycopy(Buffer, Offset, b, offs, len);
      // Resetting Offset when the queue is drained lets later writes use the whole array without
      // compacting.
      if ( (Count -= len) == 0 )
        Offset = 0;
      else
        Offset += len;
    }

    return len;
  }

  public int read(byte[]b) {

    return read(b, 0, b.length);
  }
}
