package com.honeywell.irmnano.protocol;

import java.nio.charset.StandardCharsets;

import javax.baja.nre.util.ByteBuffer;

/**
 * BLE settings packed little-endian into a fixed 21-byte block: enabled flag (1), passcode (8),
 * then the start and the end of the passcode validity, each day (1), month 1..12 (1), year (2),
 * hour (1) and minute (1).
 * <p>
 * Derived from BBLEConfiguration, which sends this block with interface type 5 and reads the same
 * interface back in this layout (status byte, 8 passcode bytes, validity blocks from offset 9), and
 * from the sibling NanoCmdLocalInterfaceInfoRSTP. A shorter passcode is padded with zero bytes.
 */
public class NanoCmdLocalInterfaceInfoBLE implements INanoCmdLocalInterfaceInfoStruct
{
  /**
   * Fixed at 8 bytes, which gives a 21-byte block: 1 + 8 + 6 + 6.
   */
  private static final int PASSCODE_LENGTH = 8;

  private int portEnabled;
  private String bluetoothPasscode = "";
  private int startDay;
  private int startMonth;
  private int startYear;
  private int startHour;
  private int startMin;
  private int endDay;
  private int endMonth;
  private int endYear;
  private int endHour;
  private int endMin;

  public void setPortEnabled(int portEnabled) { this.portEnabled = portEnabled; }
  public void setBluetoothPasscode(String bluetoothPasscode) { this.bluetoothPasscode = bluetoothPasscode; }
  public void setStartDay(int startDay) { this.startDay = startDay; }
  public void setStartMonth(int startMonth) { this.startMonth = startMonth; }
  public void setStartYear(int startYear) { this.startYear = startYear; }
  public void setStartHour(int startHour) { this.startHour = startHour; }
  public void setStartMin(int startMin) { this.startMin = startMin; }
  public void setEndDay(int endDay) { this.endDay = endDay; }
  public void setEndMonth(int endMonth) { this.endMonth = endMonth; }
  public void setEndYear(int endYear) { this.endYear = endYear; }
  public void setEndHour(int endHour) { this.endHour = endHour; }
  public void setEndMin(int endMin) { this.endMin = endMin; }

  @Override
  public byte[] encode()
  {
    ByteBuffer buffer = new ByteBuffer();
    // Must precede the writes, because the year fields are read low byte first.
    buffer.setBigEndian(false);
    buffer.writeByte(this.portEnabled);
    byte[] passcode = new byte[PASSCODE_LENGTH];
    // A null passcode is sent as eight zero bytes.
    byte[] text = this.bluetoothPasscode == null ? new byte[0] : this.bluetoothPasscode.getBytes(StandardCharsets.UTF_8);
    // Bytes beyond 8 are cut, for example "123456789" becomes "12345678". The cut counts bytes, so
    // it can split a multi-byte UTF-8 character.
    System.arraycopy(text, 0, passcode, 0, Math.min(text.length, PASSCODE_LENGTH));
    buffer.write(passcode);
    // Start comes before end. The reader expects start at offsets 9..14 and end at 15..20.
    writeTime(buffer, this.startDay, this.startMonth, this.startYear, this.startHour, this.startMin);
    writeTime(buffer, this.endDay, this.endMonth, this.endYear, this.endHour, this.endMin);
    return buffer.toByteArray();
  }

  private static void writeTime(ByteBuffer buffer, int day, int month, int year, int hour, int min)
  {
    buffer.writeByte(day);
    buffer.writeByte(month);
    // The year takes two bytes, low byte first; all other fields take one byte each.
    buffer.writeShort(year);
    buffer.writeByte(hour);
    buffer.writeByte(min);
  }
}
