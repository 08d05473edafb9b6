package com.honeywell.irmnano.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Firmware Download Device Task Attributes of a device.
 */
public class FirmwareDownloadDeviceTaskAttributes {

  private BIrmBacnetDevice irmDev;
  private String version;
  /**
   * This is false until setisDownloadedStatus is called.
   */
  private boolean isDownloadedStatus = false;
  private String outputMsg;
  private BFirmwareFileDownloadStatusEnum firmwareFileDownloadStatusEnum;

  public String getVersion() {
    return version;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

public void addAllResultMessages(
      final List<BFirmwareDownloadResultMessage> resultMessages) {
    this.resultMessages.addAll(resultMessages);
  }

  public void addResultMessage(final BFirmwareDownloadResultMessage resultMessage) {
    this.resultMessages.add(resultMessage);
  }

  public List<BFirmwareDownloadResultMessage> getResultMessages() {
    return resultMessages;
  }

  /**
   * The list starts empty and is never null. getResultMessages returns this same list rather than
   * a copy, so callers that change it change this object.
   */
  private List<BFirmwareDownloadResultMessage> resultMessages = new ArrayList<>();

  /**
   * Get Irm Device.
   * @return irmDev.
   */
  public BIrmBacnetDevice getIrmDev() {
    return irmDev;
  }

  /**
   * Set Irm Device.
   * @param dev A BIrmBacnetDevice
   */
  public void setIrmDev(final BIrmBacnetDevice dev) {
    this.irmDev = dev;
  }

  /**
   * @return The status of FW-download
   */
  public boolean getisDownloadedStatus() { return this.isDownloadedStatus; }

  /**
   * Sets the status of FW-download
   * @param status
   */
  public void setisDownloadedStatus(final boolean status) {
    this.isDownloadedStatus = status;
  }

  /**
   * @return The firmware file download status
   */
  public BFirmwareFileDownloadStatusEnum getFirmwareFileDownloadStatusEnum() {
    return firmwareFileDownloadStatusEnum;
  }

  /**
   * @param firmwareFileDownloadStatusEnum The firmware file download status
   */
  public void setFirmwareFileDownloadStatusEnum(
      final BFirmwareFileDownloadStatusEnum firmwareFileDownloadStatusEnum) {
    this.firmwareFileDownloadStatusEnum = firmwareFileDownloadStatusEnum;
  }
}
