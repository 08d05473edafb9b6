/*
 * Response codes whose declaration order is their numeric value, so DDC_OK is 0 and each later
 * constant is one more; the lookups map an incoming number back to a constant.
 */
package com.honeywell.irmnano.protocol;

public enum NanoResponseCodes {
	DDC_OK,

	DDC_ERROR,

	DDC_ERR_DDC_CALL_NOT_FOUND,

	DDC_ERR_NESTING_LEVEL_EXCEEDED,

	DDC_ERR_NO_MEMORY,

	DDC_ERR_TOO_MANY_INPUTS,

	DDC_ERR_NO_RUNTIME,

	DDC_ERR_DDC_PROGRAM_NOT_FOUND,

	DDC_ERR_STORAGE_ERR,

	DDC_ERR_FATAL_ERR,

	DDC_ERR_NO_FREE_SECTOR,

	DDC_ERR_WRITE_ERR,

	DDC_ERR_OBJECT_TOO_LARGE,

	DDC_ERR_INVALID_OBJECT,

	DDC_ERR_TARGET_OBJECT_NOT_ALLOWED,

	DDC_ERR_OPERATION_NOT_ALLOWED,

	DDC_ERR_16,

	DDC_ERR_SERVICE_BUSY,

	DDC_ERR_CRC_ENGINE_ALLOCATION_FAILED,

	DDC_ERR_CONTROLS_FAMILY_NOT_AVAILABLE,

	DDC_ERR_DDC_PROGRAM_UI_NOT_FOUND,

	DDC_ERR_DDC_COMPONENT_UI_NOT_FOUND,

	DDC_ERR_NO_TRANSIENT_SLOT,

	DDC_ERR_BREAD_CRUMB_ALREADY_IN_USE,

	DDC_ERR_PREDECESSOR_NOT_FOUND,

	DDC_ERR_FATAL_ERR_OLD_PREDECESSOR_NOT_FOUND,

	DDC_ERR_DDC_PROGRAM_PERSISTENT_SLOTS_NOT_FOUND,

	DDC_ERR_UI_DATA_TOO_LARGE,

	DDC_ERR_DDC_COMPONENT_PERSISTENT_SLOTS_NOT_FOUND,

	DDC_ERR_CRC_MISMATCH,

	DDC_ERR_PASSWORD,

	DDC_ERR_PASSWORD1,

	DDC_ERR_32,

	DDC_ERR_33,

	DDC_ERR_34,

	DDC_ERR_35,

	DDC_ERR_36,

	DDC_ERR_37,

	DDC_ERR_38,

	DDC_ERR_39,

	DDC_ERR_40;

	/**
	 * values() builds a new array on every call, so it is cached once for the lookups.
	 */
	private static final NanoResponseCodes[] values = values();

	static NanoResponseCodes fromOrdinal(final int ordinal) {
		return ordinal >= 0 && ordinal < values.length ? values[ordinal] : DDC_ERROR;
	}

	static NanoResponseCodes fromOrdinalNullable(final int ordinal) {
		// Unlike fromOrdinal, only codes below DDC_ERR_32 are accepted: 35 gives null here but
		// DDC_ERR_35 from fromOrdinal, and -1 gives null instead of DDC_ERROR.
		return ordinal >= 0 && ordinal < DDC_ERR_32.ordinal() ? values[ordinal] : null;
	}

}
