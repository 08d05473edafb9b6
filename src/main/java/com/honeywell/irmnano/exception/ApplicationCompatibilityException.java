/*
 * Gives application compatibility failures their own IrmProgramException subtype, which adds no
 * state. Every constructor forwards its arguments unchanged to the matching parent constructor, so
 * message lookup, error counting and popup filtering all happen in the parent.
 */
package com.honeywell.irmnano.exception;

import com.honeywell.irmnano.manager.NanoError;

import java.util.Map;

public class ApplicationCompatibilityException extends IrmProgramException {

	public ApplicationCompatibilityException(NanoError err) {
		super(err);
	}

	public ApplicationCompatibilityException(NanoError error, Map popupFilter,
			IrmExceptionOption option) {
		super(error, popupFilter, option);
	}
	
	public ApplicationCompatibilityException(NanoError error, Map popupFilter,
			IrmExceptionOption option, Object[] optionalText) {
		super(error, popupFilter, option, optionalText);
	}

	/**
	 * A String last argument selects the parent constructor that keeps details for getMessage,
	 * while an Object[] selects the one that passes the values as message arguments.
	 */
	public ApplicationCompatibilityException(NanoError error,
			Map popupFilter, IrmExceptionOption option,String details) {
		super(error, popupFilter, option, details);
	}

	public ApplicationCompatibilityException(NanoError error, String details) {
		super(error, details);		
	}
	
	public ApplicationCompatibilityException(NanoError error, String details, Object[] params){
		super(error, details, params);
	}

}
