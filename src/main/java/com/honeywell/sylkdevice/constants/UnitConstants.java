/*
 * Holds unit label strings, decoded when the class loads, plus one mutable public flag. The
 * private constructor always throws, so any attempt to instantiate the class fails, even through
 * reflection.
 */
package com.honeywell.sylkdevice.constants;

public final class UnitConstants{
	public static final String PERCENT 							= decode("");
	public static final String PPM 								= decode("");
	public static final String FAHRENHEIT 						= decode("");
	public static final String CELSIUS 							= decode("");
	public static final String MICRO_GRAM_PER_CUBIC_METER 		= decode("");
	public static final String SECOND							= decode("");
	/**
	 * Unlike the final fields, this is mutable and static, so any class can change it at runtime
	 * and every reader sees that one shared value.
	 */
	public static boolean enabled 								= false;

	private UnitConstants() {
		throw new IllegalAccessError(constructorErrorMessage);
	};
		
	private static final String constructorErrorMessage = decode("");

	// Stored strings are XOR-masked with a repeating five-value key.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Same scheme as Constants but with a different key sequence, so a value masked for
			// one class will not decode correctly in the other.
			switch (i % 5) {
				case 0:
					key = 21;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
