/*
 * Slot kinds numbered by declaration order; fromOrdinal maps any number outside 0..3, such as 7,
 * to INVALID.
 */
package com.honeywell.irmnano.protocol;

public enum NanoSlotTypes {

	TRANSIENT, // 0
	PERSISTENT, // 1
	RESERVED, // 2
	INVALID; // 3

	private static final NanoSlotTypes[] values = values();

	static NanoSlotTypes fromOrdinal(final int ordinal) {
		return ordinal >= 0 && ordinal < values.length ? values[ordinal] : INVALID;
	}
}
