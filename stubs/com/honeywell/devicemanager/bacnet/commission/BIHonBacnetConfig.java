// Stand-in for the maker's com.honeywell.devicemanager.bacnet.commission.BIHonBacnetConfig (module not available here).
package com.honeywell.devicemanager.bacnet.commission;

import javax.baja.sys.BInterface;

/** Marks a configuration component that lives under a BHonBacnetDeviceConfig. */
public interface BIHonBacnetConfig extends BInterface
{
}
