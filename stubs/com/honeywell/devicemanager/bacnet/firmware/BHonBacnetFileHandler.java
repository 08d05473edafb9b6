// Stand-in for the maker's com.honeywell.devicemanager.bacnet.firmware.BHonBacnetFileHandler (module not available here).
package com.honeywell.devicemanager.bacnet.firmware;

import com.honeywell.devicemanager.device.BIHonDevice;
import com.honeywell.devicemanager.firmware.BIFileHandler;
import com.honeywell.devicemanager.firmware.BMemoryStructContainer;
import com.honeywell.devicemanager.manager.FirmwareDownloadDeviceTaskAttributes;
import java.util.logging.Logger;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.config.BBacnetFile;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Writes files to the BACnet device it sits on: a location "bac:file:N" is the device's BACnet
 * file object N, written with the device's file write.
 */
public class BHonBacnetFileHandler extends BComponent implements BIFileHandler
{
  protected static final Logger LOG = Logger.getLogger("honDeviceManager.firmware");

  /** The device this handler belongs to (its parent), or null. */
  public BIHonDevice getDevice()
  {
    BComplex p = getParent();
    return p instanceof BIHonDevice ? (BIHonDevice)p : null;
  }

  public String beforeWriteFile(String fileName, FirmwareDownloadDeviceTaskAttributes attributes)
  {
    return getDevice() == null ? "no device" : "SUCCESS";
  }

  public String afterWriteFile(String fileName, FirmwareDownloadDeviceTaskAttributes attributes) { return "SUCCESS"; }

  public String writeFile(byte[] binaries, BMemoryStructContainer location, BSimpleJob job)
  {
    String mem = location.getBacnetMemoryStruct().getMemory();
    if (!mem.startsWith("bac:file:") || !(getDevice() instanceof BBacnetDevice)) return "unsupported location " + mem;
    try
    {
      BBacnetFile.writeFile((BBacnetDevice)getDevice(), BBacnetObjectIdentifier.make(10, Integer.parseInt(mem.substring(9))), binaries);
      return "SUCCESS";
    }
    catch (Exception e)
    {
      return String.valueOf(e.getMessage() == null ? e : e.getMessage());
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonBacnetFileHandler.class);
}
