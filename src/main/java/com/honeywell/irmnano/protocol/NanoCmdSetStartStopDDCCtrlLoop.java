package com.honeywell.irmnano.protocol;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.nre.util.ByteBuffer;

/**
 * This class represents the "Set Start/Stop DDC Ctrl Loop" command
 *
 */
public class NanoCmdSetStartStopDDCCtrlLoop extends NanoCmd
{


  /*-
class cmd_set_start_stop_ddc_ctrl_cmd
{
    unsigned    6  command;  // SET START STOP DDC CTRL LOOP
    boolean     1  auto_stats;
    boolean       1  upload;

    // following fields are optional and depend on the value of auto_stats flag
        unsigned		8	ctrl_family; // control type
        unsigned		16	ctrl_type;

}
   */

  public NanoCmdSetStartStopDDCCtrlLoop(boolean finish, boolean upload, byte[] statistics)
  {
    super(NanoCmdIds.SET_START_STOP_DDC_CTRL_LOOP);

    this.beginOrEnd = finish;
    this.upOrDownload = upload;

    if (statistics != null)
    {
      // Copied on the way in and on the way out so callers cannot change the stored bytes.
      statisticInfo = Arrays.copyOf(statistics, statistics.length);
    }
  }

  /**
   * !! Used by NanoCmd load procedure !!
   */
  NanoCmdSetStartStopDDCCtrlLoop()
  {
  }

  public byte[] getStatistics()
  {
    return statisticInfo == null ? null : Arrays.copyOf(statisticInfo, statisticInfo.length);

  }

  @Override
  public void encode(ByteBuffer byteBuffer )
  {
    super.encode(byteBuffer);
    byteBuffer.writeBoolean(this.beginOrEnd);
    byteBuffer.writeBoolean(this.upOrDownload);
    // Statistics are appended raw with no length prefix, so a reader must take everything up to
    // the end of the buffer.
    if (this.statisticInfo != null)
    {
      byteBuffer.write(this.statisticInfo);
    }
  }

  @Override
  public NanoCmdSetStartStopDDCCtrlLoop decode(ByteBuffer byteBuffer ) throws IOException
  {
    super.decode(byteBuffer);

    // The two boolean flags are not read back; every byte after the header is taken as statistics.
    // With nothing left, statisticInfo stays null and getStatistics returns null.
    int lenData = byteBuffer.getLength() - byteBuffer.getPosition();
    if (lenData > 0)
    {
      this.statisticInfo = new byte [lenData];
      byteBuffer.read(this.statisticInfo, 0, lenData);
    }

    return this;
  }

  private boolean beginOrEnd;
  private boolean upOrDownload;
  private byte[] statisticInfo = null;
}
