/*
 * Holds the fields of the diagnostic configuration file and writes them into a ByteBuffer in two
 * passes. encodeExceptCRCAndFileSize emits a six-byte payload: one flags byte, three log selection
 * bytes and a two-byte function block count. encode then writes the two-byte size and CRC ahead of
 * payload bytes that the caller supplies. The caller has to compute the size and CRC between the
 * two passes, because both depend on the payload. Multi-byte values follow the byte order of the
 * buffer passed in.
 */
package com.honeywell.irmnano.controllerdiagnostics;

import javax.baja.nre.util.ByteBuffer;

public class DiagConfigurationFile {

  private int totalFileSize;   // 2 bytes
  private int crc;             // 2 bytes
  /**
   * Each of the four flag fields should be 0 or 1. encodeFlags shifts them into place without
   * masking, so a larger value would spill into the neighbouring bits.
   */
  private int control;
  private int bacnet;
  private int modbusTrace;
  private int sylkTrace;
  private int reserved1;
  private int reserved2;
  private int reserved3;
  private int reserved4;
  private int logSelectionByte2;
  private int logSelectionByte3;
  private int logSelectionByte4;
  private int numberOfFunctionBlocks;
  private static final int TWO = 2;
  private static final int THREE = 3;
  private static final int ONE = 1;

  public int getTotalFileSize() {
    return totalFileSize;
  }
  public void setTotalFileSize(int totalFileSize) {
    this.totalFileSize = totalFileSize;
  }
  public int getCrc() {
    return crc;
  }
  public void setCrc(int crc) {
    this.crc = crc;
  }
  public int getControl() {
    return control;
  }
  public void setControl(int control) {
    this.control = control;
  }
  public int getBacnet() {
    return bacnet;
  }
  public void setBacnet(int bacnet) {
    this.bacnet = bacnet;
  }
  public int getModbusTrace() {
    return modbusTrace;
  }
  public void setModbusTrace(int modbusTrace) {
    this.modbusTrace = modbusTrace;
  }
  public int getSylkTrace() {
    return sylkTrace;
  }
  public void setSylkTrace(int sylkTrace) {
    this.sylkTrace = sylkTrace;
  }
  public int getReserved1() {
    return reserved1;
  }
  public void setReserved1(int reserved1) {
    this.reserved1 = reserved1;
  }
  public int getReserved2() {
    return reserved2;
  }
  public void setReserved2(int reserved2) {
    this.reserved2 = reserved2;
  }
  public int getReserved3() {
    return reserved3;
  }
  public void setReserved3(int reserved3) {
    this.reserved3 = reserved3;
  }
  public int getReserved4() {
    return reserved4;
  }
  public void setReserved4(int reserved4) {
    this.reserved4 = reserved4;
  }
  public int getLogSelectionByte2() {
    return logSelectionByte2;
  }
  public void setLogSelectionByte2(int logSelectionByte2) {
    this.logSelectionByte2 = logSelectionByte2;
  }
  public int getLogSelectionByte3() {
    return logSelectionByte3;
  }
  public void setLogSelectionByte3(int logSelectionByte3) {
    this.logSelectionByte3 = logSelectionByte3;
  }
  public int getLogSelectionByte4() {
    return logSelectionByte4;
  }
  public void setLogSelectionByte4(int logSelectionByte4) {
    this.logSelectionByte4 = logSelectionByte4;
  }
  public int getNumberOfFunctionBlocks() {
    return numberOfFunctionBlocks;
  }
  public void setNumberOfFunctionBlocks(int numberOfFunctionBlocks) {
    this.numberOfFunctionBlocks = numberOfFunctionBlocks;
  }

  public void encodeExceptCRCAndFileSize(ByteBuffer byteBuffer) {
    encodeFlags(byteBuffer);
    byteBuffer.writeByte(logSelectionByte2);
    byteBuffer.writeByte(logSelectionByte3);
    byteBuffer.writeByte(logSelectionByte4);
    // Two bytes in the buffer's byte order; BIrmControllerDiagnostics sets the count to zero.
    byteBuffer.writeShort(getNumberOfFunctionBlocks());
  }

  private void encodeFlags(ByteBuffer byteBuffer) {
    // Example: control 1, bacnet 0, modbusTrace 1 and sylkTrace 0 give 1 | 0 | 4 | 0, which is the
    // byte 0x05.
    byte b = (byte)(control | bacnet << 1 |  modbusTrace << TWO | sylkTrace << THREE);
    byteBuffer.writeByte(b);
  }

  /**
   * bytes should be the output of encodeExceptCRCAndFileSize. totalFileSize and crc must be set
   * before this call, or both are written as zero.
   */
  public void encode(ByteBuffer byteBuffer, byte[] bytes) {
    byteBuffer.writeShort(totalFileSize);
    byteBuffer.writeShort(crc);
    byteBuffer.write(bytes);
  }
}
