/*
 * Holds alarm-related string constants, each computed once when the class loads by passing a
 * stored value through decode, so they stay fixed afterwards.
 */
package com.honeywell.sylkdevice.constants;

/**
 * 
 * Constants used in SylkNet device configuration
 *
 * 
 */
public final class Constants {
	public static final String ALRM_TIME_DELAY = decode("");
	public static final String ALRM_DEADBAND = decode("");
	public static final String ALRM_HIGH_LMT = decode("");
	public static final String ALRM_HIGH_HIGH_LMT = decode("");

	private Constants() {
	};

	// Stored strings are XOR-masked with a repeating five-value key.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats by position, so index 6 uses the same key as index 1.
			switch (i % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 118;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded texts share one String instance.
		return new String(chars).intern();
	}
}
