/*
 * Requests the application file download status: the request carries only the base command header,
 * and decoding builds a fresh info object that reads the rest of the buffer.
 */
package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.applicationfile.IrmApplicationFileDownloadInfo;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

public class NanoCmdGetApplicationFileDownloadStatus extends NanoCmd
{
  /**
   * Null until decode runs or a caller sets it.
   */
  private IrmApplicationFileDownloadInfo applicationFileDownloadInfo = null;

  public NanoCmdGetApplicationFileDownloadStatus()
  {
    super(NanoCmdIds.GET_APPLICATION_FILE_DOWNLOAD_STATUS);
  }

  public IrmApplicationFileDownloadInfo getApplicationFileDownloadInfo()
  {
    return this.applicationFileDownloadInfo;
  }

  public void setApplicationFileDownloadInfo(IrmApplicationFileDownloadInfo applicationFileDownloadInfo)
  {
    this.applicationFileDownloadInfo = applicationFileDownloadInfo;
  }

  @Override
  public NanoCmdGetApplicationFileDownloadStatus decode(ByteBuffer byteBuffer) throws IOException
  {
    super.decode(byteBuffer);

    // A new object per decode, so an info returned earlier is not changed by a later decode.
    this.applicationFileDownloadInfo = new  IrmApplicationFileDownloadInfo();
    this.applicationFileDownloadInfo.decode(byteBuffer);

    return this;
  }

  @Override
  public void encode(ByteBuffer byteBuffer)
  {
    super.encode(byteBuffer);
  }
}
