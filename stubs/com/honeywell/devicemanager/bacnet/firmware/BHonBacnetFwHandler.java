// Stand-in for the maker's com.honeywell.devicemanager.bacnet.firmware.BHonBacnetFwHandler (module not available here).
package com.honeywell.devicemanager.bacnet.firmware;

import com.honeywell.devicemanager.manager.BPeripheralFirmwareDownloadResultMessage;
import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import java.util.List;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A file handler that also downloads firmware to a device's peripherals; the device's module does the device specific parts. */
public abstract class BHonBacnetFwHandler extends BHonBacnetFileHandler
{
  public abstract String canPeripheralFirmwareDownloadProceed(FirmwareDownloadDeviceTaskAttributes attributes);

  public abstract String checkPreconditionsForPeripheralDownload();

  public abstract List<BPeripheralFirmwareDownloadResultMessage> readPeripheralDeviceFwDownloadStatus();

  public abstract BString writePeripheralFirmwareToDevice(byte[] binaries);

  public abstract void writeFirmwareFile(BBacnetObjectIdentifier fileObject, byte[] binaries) throws BacnetException;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonBacnetFwHandler.class);
}
