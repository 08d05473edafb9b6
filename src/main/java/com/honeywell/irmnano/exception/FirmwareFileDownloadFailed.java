/*
 * Checked exception with the standard message, message-and-cause and no-argument constructors, so
 * callers must catch it or declare it.
 */
package com.honeywell.irmnano.exception;

public class FirmwareFileDownloadFailed extends Exception {
	
	private static final long serialVersionUID = 1L;

	public FirmwareFileDownloadFailed(String message, Throwable cause) {
		super(message, cause);
	}
	
	public FirmwareFileDownloadFailed(String message) {
		super(message);
	}

	public FirmwareFileDownloadFailed(){
		super();
	}

}
