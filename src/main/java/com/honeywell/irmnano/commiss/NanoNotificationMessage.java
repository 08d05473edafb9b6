/*
 * Parses a notification APDU. It accepts the message only if the first byte is 0x65 and the second
 * byte equals the payload length. It then reads the notification type and device id as two ints
 * and keeps the buffer, positioned just past them, for a read method to decode the rest. A
 * rejected message leaves both ints at 0 and actualMsg null.
 */
package com.honeywell.irmnano.commiss;

import com.honeywell.irmnano.applicationfile.IrmApplicationFileDownloadInfo;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteBuffer;

/**
 * NanoNotificationMessage processes notifications received from nanos
 *
 */
public class NanoNotificationMessage {

  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  private static final int TWO = 2;
  private int notificationType;
  private int deviceId;
  private ByteBuffer actualMsg;

  public NanoNotificationMessage(byte[] apduBytes) {
    if (!(apduBytes == null || apduBytes.length <= TWO) && apduBytes[0] == 0x65) {
      int apduLength = apduBytes[1];
      // The length byte counts only the bytes after the two header bytes; a 10-byte APDU needs 8
      // here.
      if (apduLength != (apduBytes.length - TWO)) {
        return;
      }
      ByteBuffer byteBuffer = BIrmBacnetDevice.getLittleEndianByteBuffer();
      byteBuffer.write(apduBytes);
      // Skips the type byte and the length byte, since the buffer holds the whole APDU.
      byteBuffer.seek(TWO);
      try {
        notificationType = byteBuffer.readInt();
        deviceId = byteBuffer.readInt();
        // Set only after both ints are read, so a short message leaves it null.
        actualMsg = byteBuffer;
      } catch (IOException e) {
        LOG.log(Level.FINEST, e.getMessage(), e);
      }
    }
  }

  public int getDeviceId() {
    return deviceId;
  }

  public int getNotificationType() {
    return notificationType;
  }

  /**
   * Both read methods continue from the shared buffer's current position, so calling a second one
   * reads from wherever the first stopped; an IOException yields null.
   */
  public IrmApplicationFileDownloadInfo readApplicationFileDownloadInfo() {
    try {
      IrmApplicationFileDownloadInfo applicationFileDownloadInfo = new IrmApplicationFileDownloadInfo();
      return applicationFileDownloadInfo.decode(this.actualMsg);
    } catch (IOException e) {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
    return null;
  }

  public IrmPeripheralFirmwareDownloadInfo readPeripheralFirmwareDownloadInfo() {
    try {
      return IrmPeripheralFirmwareDownloadInfo.decode(this.actualMsg);
    } catch (IOException e) {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
    return null;
  }
}
