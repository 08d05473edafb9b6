/*
 * Exposes whether dynamic offset, alarm deadband and alarm time delay are enabled, the alarm
 * boundary properties, per-slot Sylk and host pvid values, and the dynamic offset ord.
 */
package com.honeywell.sylkdevice.configuration;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

public interface ITr50DynamicOffsetOffsetSupport {
	boolean tr50DynamicOffsetEnabled();
	boolean tr50DynamicAlarmDeadbandEnabled();
	boolean tr50DynamicAlarmTimeDelayEnabled();
	Property getAlarmLowerBoundary();
	Property getAlarmHighBoundary();
	int getTr50SylkParamPvid(Slot slot);
	int getTr50HostParamPvid(Slot slot);
	BOrd getTr50DynamicOffset();
}
