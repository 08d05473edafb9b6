package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.nre.util.ByteBuffer;

/**
 * This class represents the 'Write File' command.
 *
 */
public class NanoCmdWriteFile extends NanoCmd
{
  /*-

  class cmd_write_file
  {
      unsigned  file_id;
      unsigned  r_file_size;
      unsigned  r_offset;
      unsigned  r_data_size;
      unsigned  data[r_data_size];
  }
*/

  /**
   * Ctor
   * @param fileId file id
   * @param fileSize total bytes count in the file
   * @param offset offset within file
   * @param data data bytes array
   */
  public NanoCmdWriteFile(int fileId, int fileSize, int offset, byte[] data)
  {
    super(NanoCmdIds.WRITE_FILE);
    this.fileId = fileId;
    this.fileSize = fileSize;
    this.offset = offset;
    // Null data is sent as an empty chunk: a zero length and no bytes.
    if ( data == null)
    {
      this.data = new byte[0];
    }
    else
    {
      this.data = Arrays.copyOf(data, data.length);
    }
  }

  /**
   * !! Used by NanoCmd load procedure !!
   */
  NanoCmdWriteFile()
  {
  }


  @Override
  public void encode(ByteBuffer byteBuffer )
  {
    super.encode(byteBuffer);
    // Id, total size and offset are 32-bit, but the chunk length is only 16-bit, so one command
    // carries at most 65535 data bytes.
    byteBuffer.writeInt(this.fileId);
    byteBuffer.writeInt(this.fileSize);
    byteBuffer.writeInt(this.offset);
    byteBuffer.writeShort(this.data.length);

    if ( this.data.length > 0)
    {
      byteBuffer.write(this.data);
    }
  }

  @Override
  public NanoCmdWriteFile decode(ByteBuffer byteBuffer ) throws IOException
  {
    // The reply layout differs from the request: id, size, then file I/O flags. Offset and data
    // are not read.
    super.decode(byteBuffer);
    this.fileId = byteBuffer.readInt();
    this.fileSize =  byteBuffer.readInt();
    this.flags = new NanoFileIoFlags().decode(byteBuffer);
    return this;
  }

  /**
   * @return file id
   */
  public int getFileId()
  {
    return this.fileId;
  }

  /**
   * @return total size of file in bytes
   */
  public int getFileSize()
  {
    return this.fileSize;
  }

  /**
   * @return true - when there are no more data in the file
   */
  public boolean isEndOfFile()
  {
    // flags is set only by decode, so these status getters need a decoded instance.
    return this.flags.isEndOfFile();
  }

  /**
   * @return true - when access for the specified file is denied
   */
  public boolean isAccessDenied()
  {
    return this.flags.isAccessDenied();
  }

  /**
   * @return true - when there are no such file on the IRM Nano
   */
  public boolean isFileNotFound()
  {
    return this.flags.isFileNotFound();
  }

  private int fileId;
  private int fileSize;
  private int offset;
  private byte[] data;
  private NanoFileIoFlags  flags;
}
