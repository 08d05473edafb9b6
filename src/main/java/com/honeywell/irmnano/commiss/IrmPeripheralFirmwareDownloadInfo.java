/*
 * Holds a peripheral's firmware download status, decoded as a single int from a notification
 * buffer.
 */
package com.honeywell.irmnano.commiss;

import java.io.IOException;

import javax.baja.nre.util.ByteBuffer;

/**
 * Firmware download status of a peripheral, decoded from a notification.
 */
public class IrmPeripheralFirmwareDownloadInfo {

  private int fwDownloadStatus;

  public int getFwDownloadStatus() {
    return fwDownloadStatus;
  }

  public void setFwDownloadStatus(int fwDownloadStatus) {
    this.fwDownloadStatus = fwDownloadStatus;
  }

  public static IrmPeripheralFirmwareDownloadInfo decode(ByteBuffer byteBuffer) throws IOException {
    IrmPeripheralFirmwareDownloadInfo firmwareDownloadInfo = new IrmPeripheralFirmwareDownloadInfo();
    // Reads four bytes from the buffer's current position in its configured byte order; if the
    // buffer runs short, the IOException goes to the caller.
    firmwareDownloadInfo.setFwDownloadStatus(byteBuffer.readInt());
    return firmwareDownloadInfo;
  }
}
