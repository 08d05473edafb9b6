/*
 * Shared string keys: the two provision names that CommonUtil compares, and a feature name.
 */
package com.honeywell.honbacnethelper.util;

public class Constants {

	public static final String BACNET_PROVISION = "bacnet";
	  
	public static final String HMI_PROVISION = "hmi";
	  
	public static final String BACNET_UTIL_FEATURE_NAME = "honBacnetUtil";
}
