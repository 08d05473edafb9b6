package com.honeywell.sylkdevice.compiler.validation;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.logging.Level;

/**
 * This class is used to validate a TR4# SYLK device.
 */
public class TR4XSylkDeviceValidation {

	private BSylkParam occupancyOverrideParam = null;
	private BSylkParam fanCommandParam = null;
	private BSylkParam occupancyStatusParam = null;
	private BSylkParam networkSetpointParam = null;

	private boolean conflictFound = false;

	private static final String[] lexiconKeys = new String[] { decode(""), decode(""), decode(""), decode("") };

	/**
	 * Decodes a string stored XOR-encoded with a repeating five-value key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 34;
				break;
			case 1:
				key = 74;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 23;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Checks the given parameter against the parameters of the same type already seen and logs a duplicate.
	 * 
	 * @param logContainer container that receives the log messages
	 * @param sylkParam parameter to check
	 * @param tr42SylkDevice device the parameter belongs to
	 * 
	 * @return True if a conflict was identified in the parameters.
	 */
	public boolean validateTR4XDeviceParams(BISylkContainer logContainer, BSylkParam sylkParam, BTR4XSylkDevice tr42SylkDevice) {
		if (sylkParam.getType().equals(BOccupancyOverrideCommand.TYPE)) {
			if (null != occupancyOverrideParam) {
				conflictFound = true;
				String[] args = { sylkParam.getName(), sylkParam.getHandleOrd().toString(), occupancyOverrideParam.getName(),
						occupancyOverrideParam.getHandleOrd().toString(), tr42SylkDevice.getName() };
				logMessage(logContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(lexiconKeys[0],
						SylkUtil.getUnescapedStringArray(args)));
			}
			occupancyOverrideParam = sylkParam;
		}
		if (sylkParam.getType().equals(BFanCommand.TYPE)) {
			if (null != fanCommandParam) {
				String[] args = { sylkParam.getName(), sylkParam.getHandleOrd().toString(), fanCommandParam.getName(),
						fanCommandParam.getHandleOrd().toString(), tr42SylkDevice.getName() };
				logMessage(logContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(lexiconKeys[1],
						SylkUtil.getUnescapedStringArray(args)));
				conflictFound = true;
			}
			fanCommandParam = sylkParam;
		}
		if (sylkParam.getType().equals(BOccupancyStatus.TYPE)) {
			if (null != occupancyStatusParam) {
				String[] args = { sylkParam.getName(), sylkParam.getHandleOrd().toString(), occupancyStatusParam.getName(),
						occupancyStatusParam.getHandleOrd().toString(), tr42SylkDevice.getName() };
				logMessage(logContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(lexiconKeys[2],
						SylkUtil.getUnescapedStringArray(args)));
				conflictFound = true;
			}
			occupancyStatusParam = sylkParam;
		}
		if (sylkParam.getType().equals(BNetworkSetpointParam.TYPE)) {
			if (null != networkSetpointParam) {
				String[] args = { sylkParam.getName(), sylkParam.getHandleOrd().toString(), networkSetpointParam.getName(),
						networkSetpointParam.getHandleOrd().toString(), tr42SylkDevice.getName() };
				logMessage(logContainer, Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(lexiconKeys[3],
						SylkUtil.getUnescapedStringArray(args)));
				conflictFound = true;
			}
			networkSetpointParam = sylkParam;
		}
		return conflictFound;
	}

	/**
	 * This method is used to log a message.
	 * 
	 * @param logContainer container that receives the message
	 * @param level log level
	 * @param message text to log
	 */
	protected void logMessage(BISylkContainer logContainer, Level level, String message) {
		SylkDeviceLogger.getLogger().log(level, message);
		logContainer.logSylkMessage(level, message);
	}
}
