/*
 * Decodes a service pin APDU: a 0x65 type byte and a payload-length byte, then a little-endian
 * device id, three length-prefixed texts (model name, serial number, device name), and an optional
 * trailing identifier byte. If any IOException occurs while parsing, deviceId is reset to -1 and
 * all three texts to null. A rejected header leaves the same defaults.
 */
package com.honeywell.irmnano.commiss;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteBuffer;

// Parses a service pin message: device id, three length-prefixed texts
// (model name, serial number, device name) and an optional service pin identifier
public class NanoServicePinMessage {
  private String[] text = new String[3];
  private int deviceId = -1;
  private int servicePinIdentifier;

  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

  public static final int SERVICE_PIN_PRESSED = 0x00;
  public static final int SOFT_SERVICE_PIN = 0x01;

  public NanoServicePinMessage(byte[] firstApdu) {
    if (!(firstApdu == null || firstApdu.length <= 2) && firstApdu[0] == 0x65) {
        // Unsigned byte: the payload length covers 0 to 255 bytes.
        int apduLength = firstApdu[1] & 0xFF;
        if(apduLength != (firstApdu.length - 2)) {
          return;
        }
        ByteBuffer byteBuffer = new ByteBuffer(firstApdu);
        byteBuffer.setBigEndian(false);
        byteBuffer.seek(2);
      try {
        int devIdTmp = byteBuffer.readInt();
          // A zero or negative id leaves deviceId at -1.
          if (devIdTmp > 0) {
            this.deviceId = devIdTmp;
          }
          for (int i = 0; i < 3; i++) {
            short sLen = byteBuffer.readShort(); // Length of text
            // Checked before allocating: in a 40-byte APDU the first length ends at position 8, so
            // any sLen above 32 is rejected and handled by the catch below.
            if (sLen < 0 || sLen > firstApdu.length - byteBuffer.getPosition()) {
              throw new EOFException("Text length " + sLen + " exceeds message size");
            }
            int sCodePage = byteBuffer.readInt(); // codePage
            byteBuffer.readByte(); // encoding
            byte sReserved = byteBuffer.readByte();
            // A text with a nonzero code page or reserved byte is skipped, and its slot stays
            // null.
            if (sCodePage != 0 || sReserved != 0) {
              byteBuffer.seek(byteBuffer.getPosition() + sLen);
              continue;
            }
            byte[] sChars = new byte[sLen];
            byteBuffer.read(sChars);
            this.text[i] = new String(sChars, StandardCharsets.UTF_8);
          }
          readServicePinIdentifierFromByteBuffer(byteBuffer);
      } catch (IOException e) {
        this.deviceId = -1;
        this.text = new String[3];
        LOG.log(Level.FINEST, e.toString(), e);
      }
    }
  }

  private void readServicePinIdentifierFromByteBuffer(ByteBuffer byteBuffer) throws IOException {
    try {
      // Values other than 0 or 1 leave the identifier at its default 0, SERVICE_PIN_PRESSED.
      int tempIdentifier = byteBuffer.readByte();
      if(tempIdentifier == 0 || tempIdentifier == 1) {
        this.servicePinIdentifier = tempIdentifier;
      }
    }  catch(EOFException e) {
      LOG.log(Level.FINEST, "Current Firmware version doesn't support Dual Service Pin Messages which is supported by tools. Service Pin Messages will not be differentiated!!!");
      this.servicePinIdentifier = SERVICE_PIN_PRESSED;
    }
  }

  public String getModelName() {
    return this.text[0];
  }

  public String getSerialNumber() {
    // Uses a fixed locale, so the lowercase result does not depend on the JVM default.
    return this.text[1].toLowerCase(Locale.ENGLISH);
  }

  public String getDeviceName() {
    return this.text[2];
  }

  public int getDeviceId() {
    return this.deviceId;
  }

  public int getServicePinIdentifier() {
    return servicePinIdentifier;
  }
}
