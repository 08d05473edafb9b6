/*
 * Holds one device's validation failure as three strings (device name, failing field and error
 * text), which the error dialog reads back as one table row.
 */
package com.honeywell.irmnano.batchipsettings;

public class IPDeviceValidationObject 
{
    private String deviceName;
    private String error;
    private String errorField;
    
    
    
    public String getErrorField() {
		return errorField;
	}

	public void setErrorField(String errorField) {
		this.errorField = errorField;
	}

	protected String getDeviceName() {
		return deviceName;
	}

	protected void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	protected String getError() {
		return error;
	}

	protected void setError(String error) {
		this.error = error;
	}
}
