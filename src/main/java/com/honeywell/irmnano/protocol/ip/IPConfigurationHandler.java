package com.honeywell.irmnano.protocol.ip;

import com.honeywell.irmnano.util.LexiconUtil;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>The utility for IP configuration</p> 
 */
public final class IPConfigurationHandler {
	
	/**
	 * Prevents instantiation of the utility class.
	 */
	private IPConfigurationHandler(){
		
		throw new IllegalStateException("Utility class");
	}
	       
    /**
     * This method validates the IPV4 address signature in the provided String. Else returns the localized message.
     * 
     * @param 	ipAddress    String IPV4 address input
     * @param	slotName	 String slot name of IPV4 address
     * @return  String       Return empty string if success else return the String with localized message for the validation failure.
     */
	public static String validateIPV4AddressSignature(String ipAddress, String slotName){
	    final String validateSuccessIPV4Address ="";        

	    String validateFailureIPV4AddressMsg = LexiconUtil.getLexicon().getText("ip.invalid.address.invalid.range", new Object[]{slotName});
	    if (null == ipAddress) {
	        return validateFailureIPV4AddressMsg;
	    }
	    // Each octet alternative accepts 0-255, but the one- and two-digit branch and the
	    // "(0|1)\d{2}" branch also let leading zeros through, such as "01" or "010". The token
	    // loop below rejects those.
	    String zeroTo255 = "(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])";
	    String regex = zeroTo255 + "\\." + zeroTo255 + "\\." + zeroTo255 + "\\." + zeroTo255;
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher(ipAddress);
	    if (m.matches()) {
	        
	    	StringTokenizer tokenizer = new StringTokenizer(ipAddress, ".");
	    	while(tokenizer.hasMoreTokens()) {
	    		
	    		final String nextToken = tokenizer.nextToken();
	    	    if(nextToken.length() > 1 && nextToken.startsWith("0")){
	    	    	
	    	    	return validateFailureIPV4AddressMsg;
	    	    } 
	    	    
	    	}
	       
	    } else {
	    	
	        return validateFailureIPV4AddressMsg;
	    }
	    return validateSuccessIPV4Address;
	}
	
	/**
     * This method validates the IP address signature 
     *    based on following logic:
     *        - is the address valid IPv4 address
     *        - first octet is zero only for the all-zero address
     *        - length of ip address
     *        - is valid first octet 
     * 
     * @param 	address    String IPV4 address input
     * @param	slotName	 String slot name of IPV4 address
     * @return  Map<String, String>  Return empty map if success else return the String with localized message for the validation failure.
     */
	public static Map<String, String> validateIpAddressSignature(String address, String slotName){
		// Each key is the localized message and each value is the slot name. If the same message
		// is added twice, it collapses to one entry.
		final Map<String, String> errorFieldAndMsg = new HashMap<>();
		//is the address valid IPv4 address
		final String errorMessage = validateIPV4AddressSignature(address,slotName);
		if(!(errorMessage.isEmpty())){
			errorFieldAndMsg.put(errorMessage,slotName);
		}
		if(null == address){
			return errorFieldAndMsg;
		}
		//first octet zero is only allowed for the all-zero address
		errorFieldAndMsg.putAll(validateIPAddressSignatureForSysLog(address,slotName));
		String[] ipAddressArray = address.split(DOT_SEPARATOR);
		//is length of ip address 4
		if(ipAddressArray.length != FOUR) {
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.length.error"), slotName);
		}
		//stop here if any of previous errors
		if(!(errorFieldAndMsg.isEmpty())){
			return errorFieldAndMsg;
		}
		//is first octet <= 223
		try {
			final int ipAddressOctet1 = Integer.parseInt(ipAddressArray[ZERO]);
			// First octets above 223 are rejected. That keeps addresses out of the 224-255
			// multicast and reserved ranges.
			if(ipAddressOctet1 > TWO_TWENTY_THREE){
				errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.first.octet.223"), slotName);
			}
		} catch (NumberFormatException e) {
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.address", new Object[]{slotName}),
					slotName);
		}
		return errorFieldAndMsg;
	}
	

	/**
     * <p> This method is used to validate the UDP port and returns localized msg </p>
     * 
	 *  @param port  String UDP port to be validated 
	 *  @param slotName String Name of the UDP slot
     *  @return  String      Return empty string if success else return the String with localized message for the validation failure.
     */
	public static String validatePort(String port, String slotName){
	    final String validateSuccessUDPPort ="";        

	    String validateRangeErrorPort = LexiconUtil.getLexicon().getText("port.invalid.range", new Object[]{slotName});
	    String validateFormatErrorPort = LexiconUtil.getLexicon().getText("port.invalid.format", new Object[]{slotName});
	    if(null == port || port.isEmpty()) {
    	  
    	   return validateFormatErrorPort; 
	    }  
	    int portNumber;
	    try {
	    	
	    	portNumber = Integer.parseInt(port);
	    	
	    } catch(NumberFormatException e){
	    	
	    	return validateFormatErrorPort;
	    }
	    // The accepted range is 1 through 65534 inclusive. Values that fail to parse are reported
	    // as a format error, not a range error.
	    if(portNumber > MAX_PORT || portNumber < MIN_PORT){
	    	
	    	return validateRangeErrorPort;
	    }
	    
	    return validateSuccessUDPPort;      
	}
	
	/**
	 * This method validates the default value change for syslog and UDP configuration
	 * 
	 * @param 	value  String value of the slot
     * @param	slotName String Name of the slot
     * @return  String     Return empty string if success, else return the String with localized message for the validation failure, for the old default value.
	 */
	public static String validateDefaultValue(String value, String slotName){
		
		String defaultValue;
		String msg;
		// The slot name is compared ignoring case against the component slot names. Any other slot
		// gets an empty default and an empty message, so it always returns "".
		if(slotName.equalsIgnoreCase(BIPDeviceDataComponent.syslogServerIpAddr.getName())) {
			defaultValue = LexiconUtil.getLexicon().getText("syslog.ip.default.value");
			msg = LexiconUtil.getLexicon().getText("syslog.ip.default.value.changed");
		} else if (slotName.equalsIgnoreCase(BIPDeviceDataComponent.syslogServerPortId.getName())) {
			defaultValue = LexiconUtil.getLexicon().getText("syslog.port.default.value");
			msg = LexiconUtil.getLexicon().getText("syslog.port.default.value.changed");
		} else if (slotName.equalsIgnoreCase(BIPDeviceDataComponent.UDPPort.getName())) {
			defaultValue = LexiconUtil.getLexicon().getText("udp.port.default.value");
			msg = LexiconUtil.getLexicon().getText("udp.port.default.value.changed");
		} else {
			defaultValue = "";
			msg = "";
		}
		// A value that equals the default, ignoring case, passes. Any other value gets the
		// "changed" message.
		return (defaultValue.equalsIgnoreCase(value)) ?"" :msg;
	}
    
	
	/**
	 * This method converts a regular number of int data type to binary.
	 * Say, input is 1. Output will be 00000001. Output will contain at least 8 bits.
	 * @param 	subnetMask int value.
	 * @return 	String binary form, left-padded with 0's to at least 8 bits.
	 */
	private static String convertToBinaryAndIncludeZerosInLeft(final int subnetMask){
		
		// For example, 5 gives "101", which is padded to "00000101". Values above 255 keep more
		// than 8 bits, and a negative value gives 32 bits, so octets must be 0-255 for the 32-bit
		// concatenations to line up.
		String binaryString = Integer.toBinaryString(subnetMask);
	    while(binaryString.length() < EIGHT){
	    	
	    	binaryString = "0" + binaryString;
	    }
	    return binaryString;
	}
	
	/**
	 * This method verifies whether network address and host address is validate for provided 
	 * ip address and subnet mask. 
	 * @param	ipAddress	String value.
	 * @param	subnetMask	String value.
	 * @return true if network address and host address is valid. else returns false.
	 */
	public static boolean isIpAddressInlineWithSubnetMask(String ipAddress, String subnetMask){
		
		String[] ipAddressArray	= ipAddress.split(DOT_SEPARATOR);
		String[] subnetMaskArray = subnetMask.split(DOT_SEPARATOR);
		
		String binarySubnetMask1;
		String binarySubnetMask2;
		String binarySubnetMask3;
		String binarySubnetMask4;
		String binarySubnetMask;
		
		if(ipAddressArray.length==FOUR && subnetMaskArray.length==FOUR
				&& isEachOctetParsable(ipAddressArray) && isEachOctetParsable(subnetMaskArray)){
			
			int 	subnetMaskOctet1	= Integer.parseInt(subnetMaskArray[ZERO]);
			int 	subnetMaskOctet2	= Integer.parseInt(subnetMaskArray[ONE]);
			int 	subnetMaskOctet3	= Integer.parseInt(subnetMaskArray[TWO]);
			int 	subnetMaskOctet4	= Integer.parseInt(subnetMaskArray[THREE]);
			
			binarySubnetMask1 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet1);
			binarySubnetMask2 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet2);
			binarySubnetMask3 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet3);
			binarySubnetMask4 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet4);
			
			binarySubnetMask = binarySubnetMask1 + binarySubnetMask2 + binarySubnetMask3 + binarySubnetMask4;
		
			if(binarySubnetMask.indexOf("01")>=0){
				
				return Boolean.FALSE;
			}

			int 	ipAddressOctet1	= Integer.parseInt(ipAddressArray[ZERO]);
			int 	ipAddressOctet2	= Integer.parseInt(ipAddressArray[ONE]);
			int 	ipAddressOctet3	= Integer.parseInt(ipAddressArray[TWO]);
			int 	ipAddressOctet4	= Integer.parseInt(ipAddressArray[THREE]);
			
			long ipAdd = formIntegerFromOctetsForIPAddress(ipAddressOctet1, ipAddressOctet2, ipAddressOctet3, ipAddressOctet4);
			long maskAdd = formIntegerFromOctetsForIPAddress(subnetMaskOctet1, subnetMaskOctet2, subnetMaskOctet3, subnetMaskOctet4);
			
			long nwIdIPAdd = (ipAdd & maskAdd);
			// This rejects an address whose network part is all zeros under the mask.
			if (nwIdIPAdd <= 0) {
				
				return Boolean.FALSE;
			}
			
			int contiguousOnesInSubnetMask = binarySubnetMask.indexOf('0');
			if(contiguousOnesInSubnetMask < 0) {
				
				return Boolean.TRUE;
			}

			String binaryIpAddress1 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet1);
			String binaryIpAddress2 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet2);
			String binaryIpAddress3 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet3);
			String binaryIpAddress4 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet4);
			
			String binaryIpAddress = binaryIpAddress1 + binaryIpAddress2 + binaryIpAddress3 + binaryIpAddress4;
			// For a /24 mask, this takes bits 24 to 31, which is the last octet. A host part that
			// is all ones (broadcast) or all zeros (network address) is rejected.
			String hostPartOfIpAddress = binaryIpAddress.substring(contiguousOnesInSubnetMask, TOTAL_BITS_IN_IPADDRESS);
			if ((hostPartOfIpAddress.indexOf('0') < 0) || hostPartOfIpAddress.indexOf('1') < 0){
				
				return Boolean.FALSE;
			} else {
				return Boolean.TRUE;
			}
		
		}
		
		return Boolean.FALSE;
	}
	
	private static boolean isEachOctetParsable(String[] octets){
		try {
			for(String octet : octets){
				Integer.parseInt(octet);
			}
			return true;
		} catch (NumberFormatException e){
			return false;
		}
	}

	private static Map<String, String> validateIPAddressSignatureCase1(String address, String slotName){
		
		final Map<String, String> errorFieldAndMsg = new HashMap<>();
		if(address.trim().startsWith("0.")){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.address.first.octet.zero", new Object[]{slotName}),
					slotName);
	    }
        // The address is trimmed before comparing, so surrounding spaces do not hide the all-zero
        // address.
        if(ALL_ZERO_OCTET_IP.equals(address.trim())){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.address.all.zero", new Object[]{slotName}),
					slotName);
	    }
		return errorFieldAndMsg;
	}

	private static Map<String, String> validateIPAddressSignatureForSysLog(String address, String slotName){
		final Map<String, String> errorFieldAndMsg = new HashMap<>();
		if(!(ALL_ZERO_OCTET_IP.equals(address.trim())) && address.trim().startsWith("0.")){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.address.first.octet.zero", new Object[]{slotName}),
					slotName);
	    }
		return errorFieldAndMsg;
	}
	
	private static final Logger LOG = Logger.getLogger("honIrmConfig.IPConfigurationHandler");
	
	/**
     * This method validates the IPV4 settings like IP address, network mask and default gateway.
     * 
     * @param 	ipAddress    String IP address input
     * @param 	subnetMask    String network mask input
     * @param 	defaultGateway    String default gateway input
     * @param	ipAddressSlotName	 String slot name of IP address
     * @param	subnetMaskSlotName	 String slot name of network mask
     * @param	defaultGatewaySlotName	 String slot name of default gateway
     * @return  Map<String, String> Return empty map if success else return map with localized message for the validation failure.
     */
	public static Map<String, String> validateIPV4Settings(String ipAddress, String subnetMask, String defaultGateway, String ipAddressSlotName, String subnetMaskSlotName, String defaultGatewaySlotName){

		final Map<String, String> errorFieldAndMsg = new HashMap<>();
		
		//if any of the slots is null, abort the validation and report it as an error
		if(null == ipAddress || null == subnetMask || null == defaultGateway){
			
			// A single entry names all three slots, joined by commas, because the null check does
			// not say which one was null.
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("address.is.null"), 
					ipAddressSlotName+","+defaultGatewaySlotName+","+subnetMaskSlotName);
			return errorFieldAndMsg;
		}
		
		//validating the signature for the addresses
		errorFieldAndMsg.putAll(validateIPAddressSignatureCase1(ipAddress, ipAddressSlotName));
		errorFieldAndMsg.putAll(validateIPAddressSignatureCase1(subnetMask, subnetMaskSlotName));
		errorFieldAndMsg.putAll(validateIPAddressSignatureCase1(defaultGateway, defaultGatewaySlotName));
		
		String[] ipAddressArray = ipAddress.split(DOT_SEPARATOR);
		String[] subnetMaskArray = subnetMask.split(DOT_SEPARATOR);
		String[] defaultGateWayArray = defaultGateway.split(DOT_SEPARATOR);
		
		final String binarySubnetMask1;
		final String binarySubnetMask2;
		final String binarySubnetMask3;
		final String binarySubnetMask4;
		
		final String binaryIpAddress1;
		final String binaryIpAddress2;
		final String binaryIpAddress3;
		final String binaryIpAddress4;
		
		final String binaryIpAddress;
		String binarySubnetMask;
		
		// A wrong octet count returns only the prefix errors collected so far. No other message
		// says the length is wrong.
		if(ipAddressArray.length!= FOUR || subnetMaskArray.length!= FOUR || defaultGateWayArray.length != FOUR){
		
			return errorFieldAndMsg;
		} 
		
		// An octet that is not a number, such as an empty one, is reported for its slot, and the
		// checks stop here.
		if(!isEachOctetParsable(ipAddressArray)){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.address", new Object[]{ipAddressSlotName}), ipAddressSlotName);
		}
		if(!isEachOctetParsable(subnetMaskArray)){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.address", new Object[]{subnetMaskSlotName}), subnetMaskSlotName);
		}
		if(!isEachOctetParsable(defaultGateWayArray)){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.address", new Object[]{defaultGatewaySlotName}), defaultGatewaySlotName);
		}
		if(!isEachOctetParsable(ipAddressArray) || !isEachOctetParsable(subnetMaskArray) || !isEachOctetParsable(defaultGateWayArray)){
			
			return errorFieldAndMsg;
		}
		
		// The octets are parsed as plain ints with no range check here, so each octet is expected
		// to be 0-255.
		int 	ipAddressOctet1	= Integer.parseInt(ipAddressArray[ZERO]);
		int 	ipAddressOctet2	= Integer.parseInt(ipAddressArray[ONE]);
		int 	ipAddressOctet3	= Integer.parseInt(ipAddressArray[TWO]);
		int 	ipAddressOctet4	= Integer.parseInt(ipAddressArray[THREE]);
		
		int 	subnetMaskOctet1	= Integer.parseInt(subnetMaskArray[ZERO]);
		int 	subnetMaskOctet2	= Integer.parseInt(subnetMaskArray[ONE]);
		int 	subnetMaskOctet3	= Integer.parseInt(subnetMaskArray[TWO]);
		int 	subnetMaskOctet4	= Integer.parseInt(subnetMaskArray[THREE]);
		
		int 	defaultGateWayOctet1	= Integer.parseInt(defaultGateWayArray[ZERO]);
		int 	defaultGateWayOctet2	= Integer.parseInt(defaultGateWayArray[ONE]);
		int 	defaultGateWayOctet3	= Integer.parseInt(defaultGateWayArray[TWO]);
		int 	defaultGateWayOctet4	= Integer.parseInt(defaultGateWayArray[THREE]);
		
		if(ipAddressOctet1 > TWO_TWENTY_THREE){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.first.octet.223"), ipAddressSlotName);
		}
		
		if(defaultGateWayOctet1 > TWO_TWENTY_THREE){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("default.gateway.fist.octet.223"), defaultGatewaySlotName);
		}
		binarySubnetMask1 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet1);
		binarySubnetMask2 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet2);
		binarySubnetMask3 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet3);
		binarySubnetMask4 = convertToBinaryAndIncludeZerosInLeft(subnetMaskOctet4);
		
		binaryIpAddress1 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet1);
		binaryIpAddress2 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet2);
		binaryIpAddress3 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet3);
		binaryIpAddress4 = convertToBinaryAndIncludeZerosInLeft(ipAddressOctet4);
		
		binaryIpAddress = binaryIpAddress1 + binaryIpAddress2 + binaryIpAddress3 + binaryIpAddress4;

		binarySubnetMask = binarySubnetMask1 + binarySubnetMask2 + binarySubnetMask3 + binarySubnetMask4;
		
		// Errors accumulate from here on instead of returning early, so one call can report
		// several problems at once.
		if(binarySubnetMask.indexOf("01")>=0){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.invalid.subnet.mask"),subnetMaskSlotName);
		}
		
		long ipAdd = formIntegerFromOctetsForIPAddress(ipAddressOctet1, ipAddressOctet2, ipAddressOctet3, ipAddressOctet4);
		long maskAdd = formIntegerFromOctetsForIPAddress(subnetMaskOctet1, subnetMaskOctet2, subnetMaskOctet3, subnetMaskOctet4);
		long defaultGwAdd = formIntegerFromOctetsForIPAddress(defaultGateWayOctet1, defaultGateWayOctet2, defaultGateWayOctet3, defaultGateWayOctet4);
		
		if(defaultGwAdd == ipAdd){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.ipaddress.gateway.not.same"), defaultGatewaySlotName+","+ipAddressSlotName);
		}
		
		long nwIdIPAdd = ipAdd & maskAdd;
		long nwIdGwAdd = defaultGwAdd & maskAdd;
		if (nwIdIPAdd <= 0) {
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.nw.zero"), ipAddressSlotName+","+subnetMaskSlotName);
		}
		
		if(nwIdIPAdd != nwIdGwAdd){
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("default.gateway.not.on.same.network"), ipAddressSlotName+","+defaultGatewaySlotName+","+subnetMaskSlotName);
		}
		
		int contiguousOnesInSubnetMask = binarySubnetMask.indexOf('0');
		// An index of 0 means the mask starts with a zero bit. An index of -1 means the mask is
		// all ones. Both cases get the same "all one" message, and the host check is skipped.
		if(contiguousOnesInSubnetMask <= 0) {
			
			errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("subnet.bits.all.one"), subnetMaskSlotName);
		} else {

			String hostPartOfIpAddress = binaryIpAddress.substring(contiguousOnesInSubnetMask, TOTAL_BITS_IN_IPADDRESS);
			// This is an if/else-if, so at most one host-part message is added. A one-bit host
			// part can only be all ones or all zeros, so it always fails one of the two checks.
			if (hostPartOfIpAddress.indexOf('0') < 0){
				errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.hostid.all.one"), ipAddressSlotName+","+subnetMaskSlotName);
			} else if(hostPartOfIpAddress.indexOf('1') < 0){
				errorFieldAndMsg.put(LexiconUtil.getLexicon().getText("ip.hostid.all.zero"), ipAddressSlotName+","+subnetMaskSlotName);
			}
		}
		
		return errorFieldAndMsg;
	}

	
	/**
	 * 
	 * This method checks if both IP addresses have the same four octets.
	 * 
	 * @param ipAddress1
	 * @param 	ipAddress2
	 * @return true if both addresses are equal, false otherwise or if either is invalid
	 */
	public static boolean isBothIpAddressSame(String ipAddress1, String ipAddress2) {
		
		if(null == ipAddress1 || null == ipAddress2) {
			
			return Boolean.FALSE;
		}
		
		String[] ipAddress2Octets = ipAddress2.split(DOT_SEPARATOR);
		String[] ipAddress1Octets = ipAddress1.split(DOT_SEPARATOR);
		int ipAddress1Octet1;
		int ipAddress1Octet2;
		int ipAddress1Octet3;
		int ipAddress1Octet4;
		int ipAddress2Octet1;
		int ipAddress2Octet2;
		int ipAddress2Octet3;
		int ipAddress2Octet4;
		
		if(ipAddress2Octets.length!= FOUR || ipAddress1Octets.length!= FOUR){
			
			return Boolean.FALSE;
		} 
		try {
			
			ipAddress1Octet1	= Integer.parseInt(ipAddress1Octets[ZERO]);
			ipAddress1Octet2	= Integer.parseInt(ipAddress1Octets[ONE]);
			ipAddress1Octet3	= Integer.parseInt(ipAddress1Octets[TWO]);
			ipAddress1Octet4	= Integer.parseInt(ipAddress1Octets[THREE]);
			
			ipAddress2Octet1	= Integer.parseInt(ipAddress2Octets[ZERO]);
			ipAddress2Octet2	= Integer.parseInt(ipAddress2Octets[ONE]);
			ipAddress2Octet3	= Integer.parseInt(ipAddress2Octets[TWO]);
			ipAddress2Octet4	= Integer.parseInt(ipAddress2Octets[THREE]);
		
		} catch (NumberFormatException e){

			LOG.log(Level.FINEST, e.getMessage());
    		return Boolean.FALSE;
		}
		
		if(ipAddress1Octet1 != ipAddress2Octet1 ||
				ipAddress1Octet2 != ipAddress2Octet2 ||
				ipAddress1Octet3 != ipAddress2Octet3 ||
				ipAddress1Octet4 != ipAddress2Octet4){
			
			return Boolean.FALSE;
		} else {
			
			return Boolean.TRUE;
		}
	}
	
	
	/**
	 *  This method creates an integer from 4 octets of IP address. Since the result may exceed
	 *  the range of int, it is returned as a long value.
	 *  
	 * @param ipAddressOctet1 = int
	 * @param ipAddressOctet2 = int
	 * @param ipAddressOctet3 = int
	 * @param ipAddressOctet4 = int
	 * 
	 * @return	long	the 4 octets formed into a long value
	 */
	public static long formIntegerFromOctetsForIPAddress(int ipAddressOctet1,
			int ipAddressOctet2, int ipAddressOctet3, int ipAddressOctet4) {
		
		long ipAddress = ipAddressOctet1;
		ipAddress = ipAddress << EIGHT;
		ipAddress = ipAddress | ipAddressOctet2;
		ipAddress = ipAddress << EIGHT;
		ipAddress = ipAddress | ipAddressOctet3;
		ipAddress = ipAddress << EIGHT;
		ipAddress = ipAddress | ipAddressOctet4;
		
		return ipAddress;
	}
	
	/**
	 * SSID can have at most 32 characters.
	 *  
	 * @param ssid
	 * @return true if ssid is valid
	 */
	public static boolean isSSIDValid(final String ssid){
		
		return null!=ssid && ssid.length() <= SSID_LENGTH_LIMIT;
	}
	
	/**
	 * Username can have at most 32 characters.
	 *  
	 * @param username
	 * @return true if username is valid
	 */
	public static boolean isUsernameValid(final String username){
		
		return null!=username && username.length() <= USERNAME_LENGTH_LIMIT;
	}
	
	/**
	 * WIFI Password can have at most 63 characters.
	 *  
	 * @param password
	 * @return true if password is valid
	 */
	public static boolean isWIFIPasswordValid(final String password){
		
		return null!=password && password.length() <= WIFI_PASSWORD_LENGTH_LIMIT;
	}
	
	
	/**
	 * Certificate Password can have at most 63 characters.
	 *  
	 * @param certificatePassword
	 * @return true if certificate password is valid
	 */
	public static boolean isCertificatePasswordValid(final String certificatePassword){
		
		// Certificate passwords share the Wi-Fi limit of 63 characters.
		return null!=certificatePassword && certificatePassword.length() <= WIFI_PASSWORD_LENGTH_LIMIT;
	}
	
	/**
	 * To validate URL.
	 *  
	 * @param url
	 * @return true if url is valid
	 */
	public static boolean isURLValid(String url){
		if (url == null) {
			return false;
		}
		try {
			// toURI() rejects some strings that the URL constructor accepts, such as those
			// containing unescaped spaces. Both stages must pass.
			new URL(url).toURI();
			return true;
		} catch (URISyntaxException | MalformedURLException exception) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.log(Level.SEVERE, MessageFormat.format(INVALID_URL, exception));
			}
			return false;
		}
	}

	private static final String DOT_SEPARATOR = "\\.";
	
	/** All-zero IPv4 address */
	private static final String ALL_ZERO_OCTET_IP = "0.0.0.0";
	
	private static final int 	ZERO = 0;
	private static final int 	ONE = 1;
	private static final int 	TWO = 2;
	private static final int 	THREE = 3;
	private static final int 	FOUR = 4;
	private static final int 	EIGHT = 8;
	private static final int 	TWO_TWENTY_THREE = 223;
	private static final int 	TOTAL_BITS_IN_IPADDRESS = 32;
	private static final int	MAX_PORT=65534;
	private static final int 	MIN_PORT=1;
	public static final int SSID_LENGTH_LIMIT = 32;
	public static final int USERNAME_LENGTH_LIMIT = 32;
	public static final int WIFI_PASSWORD_LENGTH_LIMIT = 63;
	private static final String INVALID_URL = "Invalid URL";
}
