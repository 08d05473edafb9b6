/*
 * Extends the TR4X duplicate-parameter check with one more case: after the parent has checked its
 * own parameter kinds, a second system-status parameter is logged as severe and reported as a
 * conflict. State persists across calls, so each call is compared against parameters passed in
 * earlier calls on the same instance.
 */
package com.honeywell.sylkdevice.compiler.validation;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.logging.Level;

/**
 * This class is used to extend the validation of a TR4# SYLK device to include additional logic for TR100 devices emulating a TR42 device.
 */
public class TR100SylkDeviceForTR42EmulationValidation extends
		TR4XSylkDeviceValidation {

	/**
	 * The last system-status parameter seen. It is null until the first one arrives and is
	 * replaced by each later one.
	 */
	private BSylkParam systemStatusParam = null;

	private static final String lexiconKey = decode("");

	/**
	 * Decodes a string stored XOR-encoded with a repeating five-value key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles by position modulo 5, so index 7 uses case 2.
			switch (i % 5) {
			case 0:
				key = 66;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 54;
				break;
			case 3:
				key = 41;
				break;
			default:
				key = 121;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public boolean validateTR4XDeviceParams(BISylkContainer logContainer,
			BSylkParam sylkParam, BTR4XSylkDevice tr42SylkDevice) {
		// The parent's result is kept so that a conflict it found still returns true when no
		// system-status duplicate exists.
		boolean hasConflict = super.validateTR4XDeviceParams(logContainer,
				sylkParam, tr42SylkDevice);

		if (sylkParam.getType().equals(BSystemStatus.TYPE)) {
			if (null != systemStatusParam) {
				String[] args = { sylkParam.getName(),
						sylkParam.getHandleOrd().toString(),
						systemStatusParam.getName(),
						systemStatusParam.getHandleOrd().toString(),
						tr42SylkDevice.getName() };
				logMessage(logContainer, Level.SEVERE, SylkDeviceLexicon
						.getLexicon()
						.getText(lexiconKey, SylkUtil.getUnescapedStringArray(args)));
				hasConflict = true;
			}
			// Set after the check so that the next duplicate is reported against this one.
			systemStatusParam = sylkParam;
		}
		return hasConflict;
	}
}
