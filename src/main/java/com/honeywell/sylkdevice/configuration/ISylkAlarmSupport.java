/*
 * Exposes a parameter's alarm settings: the enable flag, limits, limit enables, deadband, time
 * delay and sensor index.
 */
package com.honeywell.sylkdevice.configuration;

import javax.baja.sys.BEnum;

public interface ISylkAlarmSupport {
	boolean isAlarmEnable();
	int getAlarmHighLimit();
	int getAlarmTimeDelay();
	BEnum getAlarmLimitEnable();
	int getAlarmDeadband();
	int getAlarmHighHighLimit();
	int getAlarmLowLimit();
	int getAlarmLowLowLimit();
	int getSensorIndex();
}
