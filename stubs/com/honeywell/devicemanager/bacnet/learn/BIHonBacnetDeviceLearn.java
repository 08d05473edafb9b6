// Stand-in for the maker's com.honeywell.devicemanager.bacnet.learn.BIHonBacnetDeviceLearn (module not available here).
package com.honeywell.devicemanager.bacnet.learn;

import com.honeywell.devicemanager.commission.BHonDeviceConfig;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.job.BJob;
import javax.baja.sys.BInterface;

/** A device module's part of discovery: it sets up a matched device and finishes the discover job. */
public interface BIHonBacnetDeviceLearn extends BInterface
{
  void setupTargetDevice(BHonDiscoveryDeviceEx discovered, BBacnetObjectIdentifier oldObjectId, String serialNo, BBacnetDevice target);

  void jobComplete(BJob job, BHonDeviceConfig deviceConfig);
}
