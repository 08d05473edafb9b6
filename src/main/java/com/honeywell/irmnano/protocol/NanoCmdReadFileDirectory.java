/*
 * Sends a directory request that holds only the common header, since encode is inherited
 * unchanged. decode reads a 16-bit entry count followed by that many NanoFileInfo records.
 */
package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.nre.util.ByteBuffer;

/**
 * Reads the file directory of the Nano device.
 * <p>
 * Options are not supported and must be null.
 * </p>
 */
public class NanoCmdReadFileDirectory
  extends NanoCmd
{
  NanoCmdReadFileDirectory()
  {
  }

  public NanoCmdReadFileDirectory(Integer options)
  {
    super(NanoCmdIds.READ_FILE_DIRECTORY);

    // A non-null value throws IllegalStateException rather than IllegalArgumentException.
    if (options != null)
    {
      throw new IllegalStateException();
    }
  }

  @Override
  public NanoCmdReadFileDirectory decode(ByteBuffer byteBuffer)
    throws IOException
  {
    super.decode(byteBuffer);

    this.count = byteBuffer.readUnsignedShort();
    // With a count of zero no array is made, and getFileInfos then returns an empty array rather
    // than null.
    if (this.count > 0)
    {
      this.fileInfos = new NanoFileInfo[this.count];
      for (int i = 0; i < this.count; i++)
      {
        this.fileInfos[i] = new NanoFileInfo().decode(byteBuffer);
      }
    }

    return this;
  }

  public int getCount()
  {
    return this.count;
  }

  public NanoFileInfo[] getFileInfos()
  {
    return this.fileInfos ==null ? new NanoFileInfo[0]:
      Arrays.copyOf(this.fileInfos, this.fileInfos.length);
  }

  private int count;

  private NanoFileInfo[] fileInfos;
}
