package com.honeywell.irmnano.fbfactory;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * The Class BIrmRefreshNotification.Used to send a notification to web ui when nano function block
 * is added.
 */
@NiagaraType
public class BIrmRefreshNotification extends BNotification {

	/** Name of property DeviceName. */
	public static final String PROP_DEVICE_NAME = "DeviceName";

	/** Name of property UxView. */
	public static final String UX_VIEW = "UxView";

	/**
	 * Notification type carrying device name and UX view keys to the web UI after a Nano function
	 * block is added.
	 */
	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIrmRefreshNotification.class);
	
}
