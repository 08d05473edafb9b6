/*
 * Checked exception pairing the command sent with the response code received; its message is built
 * from both, for example "Command=X, Response=DDC_ERROR".
 */
package com.honeywell.irmnano.protocol;

public class NanoProtocolException extends Exception {
	private final NanoCmdIds commandId;
	private final NanoResponseCodes responseCode;

	public NanoProtocolException(NanoCmdIds commandId, NanoResponseCodes responseCode) {
		this.commandId = commandId;
		this.responseCode = responseCode;
	}

	public NanoCmdIds getCommandId() {
		return commandId;
	}

	public NanoResponseCodes getResponseCode() {
		return responseCode;
	}

	@Override
	public String getMessage() {
		return "Command=" + commandId + ", Response=" + responseCode;
	}

}
