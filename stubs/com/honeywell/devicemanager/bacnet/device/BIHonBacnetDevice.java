// Stand-in for the maker's com.honeywell.devicemanager.bacnet.device.BIHonBacnetDevice (module not available here).
package com.honeywell.devicemanager.bacnet.device;

import com.honeywell.devicemanager.device.BIHonDevice;

/** A BACnet device of the maker's device manager. */
public interface BIHonBacnetDevice extends BIHonDevice
{
}
