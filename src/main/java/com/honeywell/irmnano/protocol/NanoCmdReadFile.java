/*
 * A request carries the file id, the start offset and the wanted byte count. The reply, read by
 * decode, replaces those fields with the device's values and adds the file size, the status flags
 * and the bytes read. The flag getters delegate to the decoded NanoFileIoFlags.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.nre.util.ByteBuffer;

/**
 * Reads a block of a file from the Nano device, starting at the given offset. The response carries the file size,
 * the offset and size of the data read, the file I/O flags and the data itself.
 */
public class NanoCmdReadFile
  extends NanoCmd
{
  NanoCmdReadFile()
  {
  }

  public NanoCmdReadFile(int fileId, int offset, int dataSize)
  {
    super(NanoCmdIds.READ_FILE);

    this.fileId = fileId;
    this.offset = offset;
    this.dataSize = dataSize;
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);

    byteBuffer.writeInt(this.fileId);
    byteBuffer.writeInt(this.offset);
    // For example, offset 1024 with dataSize 512 asks for file bytes 1024 to 1535.
    byteBuffer.writeShort(this.dataSize);
  }

  @Override
  public NanoCmdReadFile decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);

    this.fileId = byteBuffer.readInt();
    // The reply puts the file size between the id and the offset, so its field order differs from
    // the request.
    this.fileSize = byteBuffer.readInt();
    this.offset = byteBuffer.readInt();
    this.dataSize = byteBuffer.readUnsignedShort();
    this.flags = new NanoFileIoFlags().decode(byteBuffer);

    this.data = new byte[this.dataSize];

    if (this.dataSize > 0)
    {
      byteBuffer.read(this.data);
    }

    return this;
  }

  public int getFileId()
  {
    return this.fileId;
  }

  public int getFileSize()
  {
    return this.fileSize;
  }

  public int getOffset()
  {
    return this.offset;
  }

  public int getDataSize()
  {
    return this.dataSize;
  }

  public byte[] getData()
  {
    return this.data == null ? new byte[0] : Arrays.copyOf(this.data, this.data.length);
  }

  /**
   * Valid only after decode, because flags is assigned there and is null before.
   */
  public boolean isEndOfFile()
  {
    return this.flags.isEndOfFile();
  }

  public boolean isAccessDenied()
  {
    return this.flags.isAccessDenied();
  }

  public boolean isFileNotFound()
  {
    return this.flags.isFileNotFound();
  }

  private int fileId;

  private int offset;

  private int dataSize;

  private int fileSize;

  private NanoFileIoFlags flags;

  private byte[] data;
}
