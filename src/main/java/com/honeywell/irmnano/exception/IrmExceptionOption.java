package com.honeywell.irmnano.exception;

/**
 * Popup option to stop popup multiple information
 */
public enum IrmExceptionOption {
	/**
	 * Do not popup
	 */
	MSG_DONT_SHOW,
	
	/**
	 * Only popup once
	 */
	MSG_SHOW_ONCE,

	/**
	 * Have popup once
	 */
	MSG_HAVE_SHOWN,

	/**
	 * popup all the time
	 */
	MSG_SHOW
}
