/*
 * Links BACnet device learning to IRM devices in two steps. When a target device is set up, an IRM
 * BACnet device is tagged with a sync state built from the discovered model name and serial
 * number. When the learn job completes, service-pin entries are taken one by one from the IRM
 * config until none are left, and each is merged into the job. The job's "serialNumberNameVector"
 * maps escaped serial numbers to the job's own discovered-device slot names. An entry found there
 * with the same object id only passes on its name and rank; any other entry is added to the job as
 * a new slot.
 */
package com.honeywell.irmnano.ui;

import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.devicemanager.bacnet.learn.BIHonBacnetDeviceLearn;
import com.honeywell.devicemanager.commission.BHonDeviceConfig;
import com.honeywell.devicemanager.commission.BHonDiscoveryDeviceEx;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BIrmBacnetDeviceLearn
  extends BObject
  implements BIHonBacnetDeviceLearn
{
  @Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmBacnetDeviceLearn.class);

public void setupTargetDevice(BHonDiscoveryDeviceEx disEx, BBacnetObjectIdentifier oldObjectIdentifier, String serialNo,
    final BBacnetDevice targetDev)
  {
    if (targetDev instanceof BIrmBacnetDevice)
    {
      final BIrmBacnetDevice irmDevice = (BIrmBacnetDevice) targetDev;
      // Only IRM devices are tagged. For example, model "M1" and serial "42" give the sync state
      // "*M1:42".
      irmDevice.setSyncState("*" + disEx.getModelName() + ":" + serialNo);
    }
  }

public void jobComplete(BJob job, BHonDeviceConfig honDeviceConfig)
  {
    // The cast needs a BHonBacnetDeviceConfig; any other config type throws a ClassCastException
    // before anything else runs.
    BIrmConfig irmConfig = BIrmConfig.getInstance((BHonBacnetDeviceConfig) honDeviceConfig);
    BVector ddExProperties = (BVector) job.get("serialNumberNameVector");
    if (null != irmConfig && null != ddExProperties)
    {
      BHonDiscoveryDeviceEx nextSp;
      // One counter serves both fallback branches, so the added slots are named ServicePin1,
      // ServicePin2 and so on, with no gaps, within one call.
      Integer cnt = 0;
      do
      {
        // The loop ends only when getNextServicePin returns null, so every entry it hands out is
        // either merged or added.
        nextSp = irmConfig.getNextServicePin();
        if (nextSp != null)
        {
          // The vector's slot names are escaped serial numbers, so the serial number is escaped
          // the same way before the lookup.
          BString ddPropName = (BString) ddExProperties.get(SlotPath.escape(nextSp.getSerialNo()));
          if (ddPropName != null)
          {
            // The vector holds the name of the job slot that stores the discovered device, not the
            // device itself.
            BHonDiscoveryDeviceEx ddEx = (BHonDiscoveryDeviceEx) job.get(ddPropName.getString());
            // check ids
            if (ddEx.getObjectId().equals(nextSp.getObjectId())) {
              // Only take over name and rank
              ddEx = (BHonDiscoveryDeviceEx) ddEx.newCopy(true);

              ddEx.setDeviceName(nextSp.getDeviceName());
              ddEx.setServicePinRank(nextSp.getServicePinRank());
              job.set(ddPropName.getString(), ddEx);

            } else {
              // Same serial number but a different object id: the pin entry is kept as a separate
              // slot rather than merged.
              cnt++;
              job.add("ServicePin" + cnt,nextSp);
            }
          } else {
              // No discovered device has this serial number, so the pin entry is added on its own.
              cnt++;
              job.add("ServicePin" + cnt,nextSp);
          }
        }
      } while (nextSp != null);
    }
  }

}
