/*
 * Static helpers for the Sylk device driver. They test device types, parse facets and bitsets
 * while logging failures, and walk up the component tree to the owning Sylk container. They also
 * find devices by name, resolve reference ords against the station or a container, and validate
 * enum ranges and parameter references. The validators build lists of localized messages instead
 * of throwing: they return an empty list when inputs are absent, add one message per failed check,
 * and turn resolution exceptions into messages. Every message key, facet key and separator is read
 * by index from one table that is unmasked when the class loads.
 */
package com.honeywell.sylkdevice.util;

import com.honeywell.sylkdevice.BISylkComponentWrapper;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkActuatorDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR100SylkDeviceForTR42Emulation;
import com.honeywell.sylkdevice.BTR40SylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3D;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.BTR50SylkDevice5D;
import com.honeywell.sylkdevice.BTR50SylkDevice5N;
import com.honeywell.sylkdevice.BTR75XSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BSensorAlarmParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BZelixParam;
import com.honeywell.sylkdevice.configuration.ISylkAlarmSupport;
import com.honeywell.sylkdevice.enums.BEnumScheduleLabels;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.util.BBitSet;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated from outside;
 * callers use it through its static members.
 */
public final class SylkUtil {
	// Masked message texts and lexicon keys, unmasked once when the class is loaded
	private static final String[] strings = decodeAll(new String[] {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "" });

	/**
	 * Returns a new array of the same length, where element i is the unmasked form of encoded[i];
	 * the input array is left as it is.
	 */
	private static String[] decodeAll(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		return decoded;
	}

	/**
	 * Restores a string stored masked with a repeating five-value XOR pattern.
	 */
	private static String decode(String encoded) {
		// The mask depends only on the position modulo 5, and XOR is its own inverse, so this same
		// routine would also mask a string. For example, the character at position 7 uses 7 % 5 =
		// 2 and is XOR-ed with 69.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 95;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 69;
					break;
				case 3:
					mask = 4;
					break;
				default:
					mask = 63;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Interning lets equal restored texts share one instance across the class.
		return new String(chars).intern();
	}

	private SylkUtil() {
		// Empty Constructor
	}
		
	// Methods on BSylkDevice	
	/**
	 * Check whether the device is TR7X series Sylk device
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isTR7XSylkDevice(BSylkDevice obj) {
		// instanceof also accepts subclasses and yields false for null, so a null device is never
		// reported as TR7X; the ternary adds nothing to the instanceof result.
		return (obj instanceof BTR7XSylkDevice) ? true : false;
	}
	
	/**
	 * Check whether the device is a TR42 or TR40 type of Sylk device
	 * 
	 * @param obj
	 * @return Returns true when the device is a TR42 or TR40 type of Sylk device, else false.
	 */
	public static boolean isTR4XSylkDevice(BSylkDevice obj) {
		// True for either family, subclasses included; null gives false because both checks use
		// instanceof.
		return isTR42SylkDevice(obj) || isTR40SylkDevice(obj);
	}
	
	/**
	 * Check whether the device is TR42 series Sylk device
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isTR42SylkDevice(BSylkDevice obj) {
		return (obj instanceof BTR42SylkDevice) ? true : false;
	}
	
	/**
	 * Check whether the device is TR40 type of Sylk device
	 * 
	 * @param obj
	 * @return Returns true when the device is TR40 type of Sylk device, else false.
	 */
	public static boolean isTR40SylkDevice(BSylkDevice obj) {
		return (obj instanceof BTR40SylkDevice) ? true : false;
	}
	
	/**
	 * Check whether the device is a Sylk actuator device
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isSylkActuatorDevice(BSylkDevice obj) {
		return (obj instanceof BSylkActuatorDevice) ? true : false;
	}
	
	/**
	 * Check whether the device is a TR100 Sylk device emulating TR42
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isTR42EmulationSylkDevice(BSylkDevice obj) {
		return (obj instanceof BTR100SylkDeviceForTR42Emulation) ? true : false;
	}
	
	/**
	 * Check whether the device is TR75X series Sylk device
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isTR75XSylkDevice(BSylkDevice obj) {
		return (obj instanceof BTR75XSylkDevice) ? true : false;
	}
	
	// Methods on Facets
	/**
	 * Get BFacets object from facets string
	 * 
	 * @param facetsString
	 * @return
	 */
	public static BFacets getFacets(String facetsString) {
		// Returns null when the text cannot be parsed, after logging at SEVERE, so callers must
		// null-check the result before reading keys from it.
		BFacets facets = null;
		try {
			facets = BFacets.make(facetsString);
		} catch(IOException e) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
		return facets;
	}
	
	/**
	 * Returns a BitSet decoded from the passed in String, or the empty BitSet if it is invalid.
	 * 
	 * @param encodedBitSet: String - the encoded BitSet.
	 */
	public static BBitSet decodeFromString(String encodedBitSet)
	{
		// The variable starts at EMPTY, and the decode result replaces it only when decoding
		// succeeds, so an IOException leaves the empty set as the result.
		BBitSet objBBitSet = BBitSet.EMPTY;
		
		try {
			objBBitSet = (BBitSet) objBBitSet.decodeFromString(encodedBitSet);
		} catch (IOException e) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
		return objBBitSet;
	}
	
		
	// Other Methods
	
	/**
	 * Check whether array of values are all unique.
	 * 
	 * @param values
	 * @return
	 */
	public static boolean isValuesUniqueinArray(int[] values) {
		// Sorts the caller's array in place, so the caller sees it reordered afterwards.
		// Duplicates then sit side by side: for example, [3, 1, 3] becomes [1, 3, 3], indexes 1
		// and 2 match, and the method returns false. Empty and one-element arrays return true.
		Arrays.sort(values);
		for (int i = 0, n = values.length; i < n; i++) {
			// The i < n - 1 guard keeps values[i + 1] inside the array on the last pass.
			if (i < n - 1 && values[i] == values[i + 1])
				return false;
		}
		return true;
	}
	
	/**
	 * Method to get BISylkContainer from slot hierachy
	 *
	 * @param bComp
	 * @return  BISylkContainer
	 */
	public static BISylkContainer getSylkContainer(BComponent bComp) {		
		// Climbs one parent at a time until an ancestor implements BISylkContainer. It returns
		// null for null input or when it passes the root without finding one. Every ancestor up to
		// the container must be a BComponent, because each parent is cast.
		if (null == bComp) {
			return null;
		}
		while (null != bComp && !(bComp instanceof BISylkContainer)) {
			bComp = (BComponent)bComp.getParent();
		}		
		return (BISylkContainer)bComp;
	}
	
	/**
	 * Method to get Unescaped string array
	 *
	 * @param args
	 * @return  String[]
	 */
	public static String[] getUnescapedStringArray(String... args) {
		// Each element is unescaped on its own; if SlotPath.unescape throws for one element, that
		// element is copied through raw and the rest are still processed. Output order and length
		// match the input.
		String[] arrUnescapedstring = new String[args.length];
		String tempString;
		for (int i = 0; i < args.length; i++) {
			try {
				tempString = args[i];				
				arrUnescapedstring[i] = SlotPath.unescape(tempString);
			} catch (Exception e) {		
				arrUnescapedstring[i] = args[i];
			}
		}
		return arrUnescapedstring;
	}
	
	/**
	 * Method to get BSylkDevice object from BSylkParam's sylkDevice property
	 *
	 * @param sylkParam
	 * @param container
	 * @return  BSylkDevice
	 */
	public static BSylkDevice getSylkDeviceFromSylkParam(BSylkParam sylkParam, BISylkContainer container) {
		// Uses the tag of the parameter's sylkDevice value as the device name, so the match
		// follows getSylkDeviceByName's rules.
		return getSylkDeviceByName(sylkParam.getSylkDevice().getTag(), container);
	}
	
	/**
	 * Method to get BSylkDevice object from name
	 *
	 * @param deviceName
	 * @param container
	 * @return  BSylkDevice
	 */
	public static BSylkDevice getSylkDeviceByName(String deviceName, BISylkContainer container) {
		// A name equal, ignoring case, to table entry 9 means no device is selected; this returns
		// null before the container is queried.
		if (strings[9].equalsIgnoreCase(deviceName)) {
			return null;
		}
		BSylkDevice[] sylkDevices = container.getSylkDevices();
						
		// The name comparison is case-sensitive and the first match wins; the method returns null
		// when no device has that name.
		for (BSylkDevice nextDevice : sylkDevices) {
			if (nextDevice.getName().equals(deviceName)) {
				return nextDevice;
			}
		}
		return null;
	}
	
	/**
     * 
     * Checks whether the device is null or not address(SylkDeviceAddress) is not assigned to it.
     *
     * @param device
     * @return  boolean
     */   
    public static boolean isSylkDeviceNullOrNotAssigned(BSylkDevice device) {
    	// An address ordinal of -1 marks a device that has no Sylk address assigned.
    	if (null == device) {
    		return true;
    	}
    	return (-1 == device.getAddress().getOrdinal());   	
    }
    
    /**
     * 
     * Checks whether the device is null or not address(SylkDeviceAddress) is not assigned to it or configuration is not downloaded
     *
     * @param device
     * @return  boolean
     */
    
    public static boolean isSylkDeviceNullOrNotAssignedOrModified(BSylkDevice device) {
    	// Checked in order: null device, configuration not downloaded, then unassigned address;
    	// any of them makes the device count as not ready.
    	if(null == device) {
    		return true;
    	}
    	if(!device.getIsConfigurationDownloaded()) {
    		return true;
    	}
    	return (-1 == device.getAddress().getOrdinal());
    }
    
   /**
     * 
     * Method getHostPVIDsForSlot
     *
     * @param host
     * @param slot
     * @return  int
     */
    public static int getHostPVIDsForSlot(BComponent host, Slot slot) {
    	// The host must have a slot with the same name as the given slot, and its facets must
    	// carry the key in table entry 5. That facet's text is parsed as an integer to give the
    	// PVID.
    	Slot hostSlot = host.getSlot(slot.getName());
    	BFacets hostFacets = host.getSlotFacets(hostSlot);
    	return BInteger.make(hostFacets.get(strings[5]).toString()).getInt();
	}
    
    /**
     * Returns true only for an ord that resolves to a BSylkParam that is not a Zelix parameter,
     * not a time parameter, and not in the excluded fan, bypass, system or occupancy groups. Any
     * exception is logged and gives false.
     */
    public static boolean isOrdSylkParameter(BOrd ord)  {
    	try {
	    	// BOrd.NULL is compared by identity here; this check comes first, before the null
	    	// test.
	    	if(BOrd.NULL == ord || null == ord) {
	    		return false;
	    	}
	    	BObject obj = ord.resolve(Sys.getStation()).get();
	    	if(!(obj instanceof BSylkParam)) {
	    		return false;
	    	}
	    	
	    	if(obj instanceof BZelixParam) {
	    		return false;
	    	}
	    	
	    	if(isTimeSylkParam(obj)) {
	    		return false;
	    	}
	    	
	    	// isSupportedSylkParamOrd resolves the ord a second time and returns true for the
	    	// excluded groups, so those parameters make this method return false.
	    	if(isSupportedSylkParamOrd(ord)) {
	    		return false;
	    	}
	    	
	    	return true;
    	}catch(Exception e) {
		 SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
	    }
	    return false;
   }
    
    /**
     * Returns true only when the ord resolves to a parameter in the excluded group. A
     * non-parameter, a parameter outside the group, and a failed resolution all give false; a
     * failure is also logged.
     */
    private static boolean isSupportedSylkParamOrd(BOrd ord) {
    	try {
	    	BObject bobj = ord.resolve(Sys.getStation()).get();
	    	BSylkParam sylParam = null;
	    	if(bobj instanceof BSylkParam ) {
	    		sylParam = (BSylkParam)bobj;
	    	}else {
	    		return false;
	    	}
	    	
	    	if(isExcludedSylkParam(sylParam)) {
	    		return true;
	    	}
    	}catch(Exception e) {
   		 SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
    	}
    	return false;
    }
    
    /**
     * The excluded group is the union of fan and bypass, system status and command, and occupancy
     * override and status parameters.
     */
    private static boolean isExcludedSylkParam(BSylkParam param) {
    	return isFanOrBypassSylkParam(param) || isSystemSylkParam(param) || isOccupancySylkParam(param);
    }
   
    private static boolean isSystemSylkParam(BSylkParam param) {
    	return ((param instanceof BSystemStatus) || (param instanceof BSystemCommand));
    }
    
    private static boolean isOccupancySylkParam(BSylkParam param) {
    	return ((param instanceof BOccupancyOverrideCommand) || (param instanceof BOccupancyStatus));
    }
    
    private static boolean isFanOrBypassSylkParam(BSylkParam param) {
    	return ((param instanceof BFanCommand) || (param instanceof BBypassTimeParam));
    }
    
    
   
    /**
     * Takes a BObject because it is called on the resolved object before any cast to BSylkParam.
     */
    private static boolean isTimeSylkParam(BObject obj) {
    	return (obj instanceof BTimeFieldParam || obj instanceof BTimeOfDayParam);
    }
    
    /**
     * Builds a facet key from table entry 36, the generation type value, the BEnumScheduleLabels
     * tag for eventNo, and table entry 35, then reads an int from the facets. A missing key gives
     * -1. eventNo must be a valid ordinal of BEnumScheduleLabels.
     */
    public static int getScheduleHostPVIDFromFacetsData(int eventNo, int pvidGenTypeVal, BFacets objFacets) {
    	int iPVIDGenTypeVal = pvidGenTypeVal;
    	int hostPVID = objFacets.geti(strings[36] + iPVIDGenTypeVal + "" + BEnumScheduleLabels.make(eventNo).getTag() + ""+ strings[35], -1);
    	return hostPVID;
    }

	/**
	 * 
	 * Prints the file data(content).
	 *
	 * @param deviceStore
	 * @return  void
	 */
    public void printFileData(BSylkDeviceStore deviceStore) {
    	// For each file store child, logs a header, then one line per dynamic property of its file
    	// data, and finally a footer with the store's loop index and the data length. Integers are
    	// logged as values; a table is logged with its first entry, its entry count and its size,
    	// and a table with no entries logs nothing.
    	BSylkDeviceFileStore[] fileStore = (BSylkDeviceFileStore[]) deviceStore.getChildren(BSylkDeviceFileStore.class);
    	BSylkDeviceFileData fileData;
    	String tempData = "";
    	for (int i = 0; i < fileStore.length; i++) {
    		fileData = fileStore[i].getFileData();
    		Property[] prp = fileData.getDynamicPropertiesArray();
    		logMessage(Level.INFO, strings[12]); //$NON-NLS-1$
			for(int j = 0; j < prp.length; j++ ) {				
				BValue val = fileData.get(prp[j]);
				if (val instanceof BInteger) {
					tempData = strings[10] + ((BInteger) val).getInt(); //$NON-NLS-1$
					logMessage(Level.INFO, tempData);
					continue;
				}
				// Every dynamic property that is not a BInteger must be a BSylkDeviceTableData,
				// because it is cast without a check.
				BSylkDeviceTableEntry[] tableEntries = (BSylkDeviceTableEntry[]) ((BSylkDeviceTableData) val).getChildren(BSylkDeviceTableEntry.class);
				String tableEntryString = "";
				if (tableEntries.length > 0) {
					tableEntryString = tableEntries[0].toString();
					tempData = tableEntryString + strings[14] + tableEntries.length + strings[15] + ((BSylkDeviceTableData) val).getSize(); //$NON-NLS-1$
					logMessage(Level.INFO, tempData);
				}			
			}
			logMessage(Level.INFO, strings[16] + i + strings[13] + fileData.getLength() + strings[11]);
    	}
    	
    	
	}
    
    /**
     * Sends all output from printFileData through the driver's shared logger at the requested
     * level.
     */
    private void logMessage(Level level, String string) {
		SylkDeviceLogger.getLogger().log(level, string);		
	}
    
    /**
	 * 
	 * Validates the enum range.
	 *
	 * @param param
	 * @param range
	 * @return  List<String>
	 */
	public static List<String> validateEnumRange(BSylkParam param, BEnumRange range) {
		// A null or empty range returns a list with only the empty-range message. Otherwise five
		// independent checks run in a fixed order (duplicate names, negative ordinals, more than
		// 255 entries, long tags, reserved characters), so the list can hold up to five messages.
		// Each message is filled in with the parameter name.
		List<String> lstErrors = new ArrayList<String>();
		String paramName = param.getName();
		if (range.isNull() || (!range.isNull() && range.getOrdinals().length <= 0)) {
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[31],new String[] {paramName}));
			return lstErrors;
		}
		
		if (hasDuplicateEnumNames(range)) {
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[28],new String[] {paramName}));
		}
		
		if (hasNegativeOrdinal(range.getOrdinals())) {
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[27],new String[] {paramName}));
		}
		
		// Up to 255 ordinals are accepted; 256 or more adds the size message.
		if (range.getOrdinals().length > 255) {
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[29],new String[] {paramName}));
		}
		
		if (hasLongEnumTag(range)) {
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[32],new String[] {paramName}));
		}
	
		if (hasReservedCharacter(range)) {
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[30],new String[] {paramName}));
		}
		
		return lstErrors;
	}

	/**
	 * Names are compared after unescaping and after the Sylk character conversion, which
	 * uppercases. So tags "ab" and "AB" both become "AB" and count as duplicates, even though the
	 * range itself treats them as distinct.
	 */
	private static boolean hasDuplicateEnumNames(BEnumRange range) {
		int[] ordinals = range.getOrdinals();
		Set<String> enumNames = new HashSet<String>();
		for (int i=0; i<ordinals.length; i++) {
			// HashSet.add returns false when the converted name was already present, which stops
			// the scan at the first duplicate.
			if (!enumNames.add(getEnumNameInSylkSupportedCharector(SlotPath.unescape(range.getTag(ordinals[i]))))) {
				return true;
			}
		}
		return false;
	}
		
	/**
	 * 
	 * Checks whether the default ordinal within enum range.
	 *
	 * @param range
	 * @param defaultEnumOrdinal
	 * @return  boolean
	 */
	public static boolean isDefaultEnumOrdinalWithinEnumRange(BEnumRange range, int defaultEnumOrdinal) {		
		// A linear search over the range's ordinals; an empty range returns false for any default.
		int[] ordinals = range.getOrdinals();
		for (int i = 0; i < ordinals.length; i++) {
			if (ordinals[i] == defaultEnumOrdinal) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * Method to get standardized naming convention for enum range'names.
	 *
	 * @param tag
	 * @return  String
	 */
	public static String getEnumNameInSylkSupportedCharector(String tag) {
		// Uppercases the tag in the English locale, then replaces each character found in the
		// uppercased table entry 34 with the character at the same index in entry 33; other
		// characters are copied through. Entry 33 must be at least as long as entry 34 for every
		// index found to be valid.
		StringBuilder sb = new StringBuilder();
		String hundeY = strings[34].toUpperCase(Locale.ENGLISH);
		// Locale.ENGLISH keeps the case conversion independent of the platform's default locale.
		char[] chars = tag.toUpperCase(Locale.ENGLISH).toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// indexOf finds the first occurrence, so if a character appears twice in entry 34, its
			// first position decides the replacement.
			int indexOfY = hundeY.indexOf(chars[i]);
			if (indexOfY >= 0) {
				sb.append(strings[33].charAt(indexOfY));
			} else {
				sb.append(chars[i]);
			}
		}
		return sb.toString();
	}
	
	/**
	 * The characters hasReservedCharacter looks for in unescaped tags; a character matches when
	 * indexOf finds it in this string.
	 */
	private static String reservedChars = new String();
	/**
	 * The break leaves only the inner loop; once the flag is set it stays true while the remaining
	 * ordinals are scanned.
	 */
	private static boolean hasReservedCharacter(BEnumRange range) {
		boolean hasReservedChar = false;
		for (int ordinal : range.getOrdinals()) {
			char[] chars = SlotPath.unescape(range.get(ordinal).getTag()).toCharArray();
			for (char c : chars) {
				if (reservedChars.indexOf(c) > -1) {
					hasReservedChar = true;
					break;
				}
			}
		}
		return hasReservedChar;
	}
	
	private static boolean hasLongEnumTag(BEnumRange range) {
		boolean hasLongTag = false;
		for (int ordinal : range.getOrdinals()) {
			// Length is measured after unescaping, so an escape sequence counts as the single
			// character it stands for. A four-character tag passes, and a five-character tag sets
			// the flag.
			if (SlotPath.unescape(range.get(ordinal).getTag()).length() > 4) {
				hasLongTag = true;
				break;
			}
		}
		return hasLongTag;
	}

	/**
	 * Stops at the first negative ordinal; an empty array returns false.
	 */
	private static boolean hasNegativeOrdinal(int[] ordinals) {
		boolean hasNegativeOrdinal = false;
		for (int i=0; i<ordinals.length; i++) {
			if (ordinals[i] < 0) {
				hasNegativeOrdinal = true;
				break;
			}
		}
		return hasNegativeOrdinal;
	}

	/**
	 * 
	 * This API gives Sylk supported enum range.
	 *
	 * @param range
	 * @return  BEnumRange
	 */
	public static BEnumRange getEnumRangeInSylkSupportedCharector(BEnumRange range) {
		// Builds a new range with the same ordinals in the same order; each tag is replaced by its
		// converted form.
		int[] ordinals = range.getOrdinals();
		String[] names = new String[ordinals.length];
		for (int i=0; i<ordinals.length; i++) {
			names[i] = getEnumNameInSylkSupportedCharector(range.get(ordinals[i]).getTag());
		}
		return BEnumRange.make(ordinals, names);
	}

	public static boolean isNameStartedWithAlphabeticCharacter(String name) {
		// name must be non-null and non-empty, because charAt(0) is read directly. Only ASCII
		// letters count, so a name starting with an accented letter or a digit returns false.
		char ch = name.charAt(0);
		// && binds tighter than ||, so this is true when the character is in 'a'..'z' or in
		// 'A'..'Z'.
		return ((ch >= 'a') && (ch <= 'z') || (ch >= 'A') && (ch <= 'Z'));
    }
	
	public static boolean isNameContainsDollerCharacter(String name) {
		// A null name returns false instead of failing.
		if(null != name && name.indexOf('$') >= 0) {
			return true;
		}
		return false;
    }
	
	/**
	 * 
	 * Checks whether the SylkDevice associated  with notf Handler(Can be BSylkDevice or BSylkParam).
	 *
	 * @param notfHandler
	 * @return  boolean
	 */
	public static boolean isSylkDeviceModified(INotificationHandler notfHandler) {
		// A device counts as modified when its configuration is not downloaded. Any other handler
		// must be a BComponent, because it is cast; it is traced to its parameter, container and
		// device, and a missing link at any step also counts as modified.
		if(notfHandler instanceof BSylkDevice) {
			return !((BSylkDevice)notfHandler).getIsConfigurationDownloaded();
		}
		
		BSylkParam param = BSylkDevice.getSylkParam((BComponent)notfHandler);
		if(null == param) {
			return true;
		}
		
		BISylkContainer container = getSylkContainer((BComponent)notfHandler);
		if(null == container) {
			return true;
		}
		
		BSylkDevice device = getSylkDeviceFromSylkParam(param, container);
		if(null == device) {
			return true;
		}
		return !device.getIsConfigurationDownloaded();
	}
	
	/**
	 * 
	 * Method to replace the reference ord stored in the property with the handle ord of the
	 * component it resolves to.
	 *
	 * @param comp
	 * @param propRefDevice
	 * @param cx
	 * @return  void
	 */
	public static void changeToHandleOrdFromSlotpathOrd(BComponent comp, Property propRefDevice, Context cx) {
		// Does nothing for null arguments, for a property value that is not a BOrd, for a null
		// ord, or for an ord whose encoded text begins with table entry 6 or 7. Otherwise it
		// resolves the ord against the station and writes back the target's handle ord with
		// context cx.
		if (null == comp || null == propRefDevice) {
			return;
		}
		BValue refDevice = comp.get(propRefDevice);
		if (!(refDevice instanceof BOrd)) {
			return;
		}
		BOrd deviceRefOrd = (BOrd) refDevice;
		if (deviceRefOrd.isNull()) {
			return;
		}
		
		if (deviceRefOrd.encodeToString().startsWith(strings[6])) {
			return;
		}
		
		if (deviceRefOrd.encodeToString().startsWith(strings[7])) {
			return;
		}
		
		// deviceRef stays null when resolution fails, so the instanceof test below is false and
		// the property is left unchanged.
		BObject deviceRef = null;
		try {
			deviceRef = deviceRefOrd.resolve(Sys.getStation()).get();
		} catch (Exception e) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
		if (deviceRef instanceof BComponent) {
			comp.set(propRefDevice, ((BComponent) deviceRef).getHandleOrd(), cx);
		}
	}
	
	/**
	 * 
	 * Method to validate the reference Ord's.
	 *
	 * @param container
	 * @param comp
	 * @param refOrd
	 * @return  List<String>
	 */
	public static List<String> validateOrdBelongsToSylkContainer(BISylkContainer container, BComponent comp, BOrd refOrd) {
		// Resolves refOrd relative to the container, so relative ords are interpreted from the
		// container. It returns an empty list for a null component, container or ord, a null ord
		// value, or a container that is not a BComponent. The returned list holds at most one
		// message.
		List<String> lstErrors = new ArrayList<String>();
		if (null == comp) { 
			return lstErrors;
		}
		
		if (null == container || null == refOrd || refOrd.isNull()) {
			return lstErrors;
		}

		if (!(container instanceof BComponent)) {
			return lstErrors;
		}
			
		BObject bobj = null;
		try {
			bobj = refOrd.resolve((BComponent) container).get();
		} catch (Exception ex) {
			// After this message is added, bobj is still null, so the next check returns the list
			// holding just this message.
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[18], getUnescapedStringArray(new String[] { comp.getHandleOrd().toString(), refOrd.toString(), ((BComponent) container).getHandleOrd().toString() })));
		} 
		if (!(bobj instanceof BComponent)) {
			return lstErrors;
		}
		
		BComponent bcobj = (BComponent)bobj;
		String containerSlotPathOrd = ((BComponent) container).getSlotPathOrd().toString();
		String bcobjSlotPathOrd = bcobj.getSlotPathOrd().toString();
		// Both slot path ords are passed through getSecondToken before the prefix comparison
		// below.
		String theSecondToken = getSecondToken(bcobjSlotPathOrd);
		
		// For example, a container at slot:/A/B and a target at slot:/A/B/C pass this check, while
		// a target at slot:/X/C adds the outside-container message.
		if (!theSecondToken.startsWith(getSecondToken(containerSlotPathOrd))) {
			lstErrors.add(SylkDeviceLexicon.getLexicon().getText(strings[17], getUnescapedStringArray(new String[] { comp.getHandleOrd().toString(), bcobj.getHandleOrd().toString(), ((BComponent) container).getHandleOrd().toString() })));			
		}
		return lstErrors;
	}
	
	/**
	 * Method to get the second token in a string.
	 * 
	 * @param ordSlotPathString
	 * @return Returns second token. If there is no second token, returns the last token found or "";
	 */
	private static String getSecondToken(String ordSlotPathString) {
		// With an empty delimiter set, the tokenizer yields the whole input as one token, so the
		// loop ends after one pass and returns the input unchanged; empty input returns "".
		StringTokenizer slotPathToken = new StringTokenizer(ordSlotPathString, "");
		int counter = 0;
		String theToken = "";
		
		while (slotPathToken.hasMoreElements()) {
			theToken = slotPathToken.nextToken();
			counter++;
			if (counter == 2) {
				break;
			}
		}
		
		return theToken;
	}
	
	/**
	 * 
	 * Method to check whether the BOrd points to SylkParam
	 *
	 * @param container
	 * @param refOrd
	 * @return  BOrd
	 */
	public static BOrd getSylkParamOrd(BISylkContainer container, BOrd refOrd) {
		// Returns refOrd unchanged unless it resolves, relative to the container, to a wrapper
		// that holds a parameter; in that case it returns the parameter's handle ord. The
		// container must be a BComponent. A resolution failure is logged and the original ord is
		// returned.
		if (null == container || null == refOrd || refOrd.isNull()) {
			return refOrd;
		}
		
		BObject bobj = null;
		try {
			bobj = refOrd.resolve((BComponent) container).get();
		} catch (Exception e) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
			return refOrd;
		}
		if (bobj instanceof BISylkComponentWrapper) { 
			if (null != ((BISylkComponentWrapper)bobj).getSylkParam()) {
				return ((BISylkComponentWrapper)bobj).getSylkParam().getHandleOrd();
			}
		}
		return refOrd;
	}
	
	/**
	 * 
	 * Method to get the SylkParam bound to resolved Ord
	 *
	 * @param container
	 * @param refOrd
	 * @return  BSylkParam
	 */
	public static BSylkParam getSylkParam(BSylkParam container, BOrd refOrd) {
		// The first argument is a parameter; its nearest Sylk container ancestor is the base for
		// resolving refOrd. A wrapper's parameter is preferred, a directly resolved BSylkParam is
		// returned as is, and anything else gives null.
		if (null == container || null == refOrd || refOrd.isNull()) {
			return null;
		}
		// Find the Sylk container that owns the parameter
		BISylkContainer sylkDeviceContainer = getSylkContainer(container);	
		if (null == sylkDeviceContainer) {
			return null;
		}
		
		BObject bobj = null;
		try {
			bobj = refOrd.resolve((BComponent) sylkDeviceContainer).get();
		} catch (Exception e) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
			return null;
		}
		if (bobj instanceof BISylkComponentWrapper) { 
			if (null != ((BISylkComponentWrapper)bobj).getSylkParam()) {
				return ((BISylkComponentWrapper)bobj).getSylkParam();
			}
		}
		if (bobj instanceof BSylkParam) { 
			return (BSylkParam)bobj;
		}
		return null;
	}
	
	/**
	 * 
	 * Method to get the resolved sylk scheduler herited class ord from Bord
	 *
	 * @param container
	 * @param refOrd
	 * @return  BOrd
	 */
	public static BOrd getEnumSchduleOrd(BISylkContainer container, BOrd refOrd) {
		// Same pattern as getSylkParamOrd, but it swaps in the wrapper's enum schedule handle ord;
		// if the wrapper has no schedule, refOrd is returned unchanged.
		if (null == container || null == refOrd || refOrd.isNull()) {
			return refOrd;
		}
		
		BObject bobj = null;
		try {
			bobj = refOrd.resolve((BComponent) container).get();
		} catch (Exception e) {
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
			return refOrd;
		}
		if (bobj instanceof BISylkComponentWrapper) { 
			if (null != ((BISylkComponentWrapper)bobj).getEnumSchedule()) {
				return ((BISylkComponentWrapper)bobj).getEnumSchedule().getHandleOrd();
			}
		}
		return refOrd;
	}
    
    /**
     * Resolves valParam's own handle ord against the station. A null ord or a failed resolution
     * returns one message at once. A BValueFromControllerParam then goes through the same-device
     * check, and any exception there becomes a message; any other type gets the wrong-type
     * message.
     */
    public static List<String> isValidControllerValueParam(BSylkParam valParam, String msgPrefix)  {
    	List<String> validateStatus = new ArrayList<String> ();
    	BOrd ord = valParam.getHandleOrd();
    	BComponent paramCommand = null;
    	
    	
    	if(null == valParam) {
    		return validateStatus;
    	}
    	
    	if(ord.isNull()) {
    		validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[19]));
    		return validateStatus;
    	} 
		try {
			paramCommand = ord.resolve(Sys.getStation()).getComponent();
		} catch (Exception e) {
			validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[21]));
			return validateStatus;
		}
		
 	    if(paramCommand instanceof BValueFromControllerParam) {
    		try {
    		  isConfiguredSylkParamBelongToSameDevice(valParam, validateStatus, paramCommand);
    		} catch (Exception e) {
    		  validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[20]));
    		}
 	    } else {
 	    	// msgPrefix is prepended only to the wrong-type message; all other messages in this
 	    	// method are added without it.
 	    	validateStatus.add(msgPrefix + SylkDeviceLexicon.getLexicon().getText(strings[22]));
 	    }
 	   
    	return validateStatus;
    }
    
    /**
     * Finds each parameter's device through its own container and sylkDevice tag. Devices are
     * compared by name, and a missing device on either side adds the same message. comp must be a
     * BSylkParam. Exceptions propagate, and both callers in this class catch them and turn them
     * into messages.
     */
    public static void isConfiguredSylkParamBelongToSameDevice(BSylkParam bSylkParam, List<String> validateStatus, BComponent comp) {
    	BSylkDevice container1 = SylkUtil.getSylkDeviceFromSylkParam(bSylkParam, SylkUtil.getSylkContainer(bSylkParam));
		BSylkDevice container2 = SylkUtil.getSylkDeviceFromSylkParam((BSylkParam) comp, SylkUtil.getSylkContainer(comp));
		if (container1 == null || container2 == null) {
			validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[37]));
		} else {
			if (!container1.getName().equals(container2.getName())) {
			   validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[37]));
			}
		}
    }
    
    /**
     * OR-ing sets the bit while keeping the other flags, so repeated calls leave the same result.
     * The second slot is looked up on the parameter under the link's own name.
     */
    public static void setNonCriticalFlagToLinkedSlot(BSylkParam parentParam, BLink link) {
    	// 0x10000 is the non-critical slot flag
    	parentParam.setFlags(link.getTargetSlot(), parentParam.getFlags(link.getTargetSlot()) | 0x10000);
    	
    	Slot outputSlot = parentParam.getSlot(link.getName());
    	parentParam.setFlags(outputSlot, parentParam.getFlags(outputSlot) | 0x10000);
    }
    
    /**
     * Joins the name and handle ord text with table entry 0 as the separator; a null parameter
     * gives null.
     */
    public static String getNameAndOrd(BSylkParam sylkParam) {
    	if(null == sylkParam) {
    		return null;
    	}
    	String name = sylkParam.getName();
    	String ord = sylkParam.getHandleOrd().toString();
    	name = name + strings[0] + ord;
    	return name;
    }
    
    /**
     * Any exception from resolving or from the cast to BComplex gives false, so a null ord, an
     * unresolvable ord, or one that resolves to a non-complex object all return false.
     */
    public static boolean isOrdResolved(BOrd ord) {
    	BComplex orObj = null;
		try {
			orObj = (BComplex)ord.resolve(Sys.getStation()).get();
		} catch (Exception ex) {
			return false;
		}
		if (orObj != null) {
			return true;
		}
		return false;
    }
    
    /**
     * A null ord or failed resolution returns one message at once. Only a BSensorAlarmParam has
     * its enable flag checked, and a disabled alarm adds a message. Any other type that supports
     * alarms passes the type check unchecked, while a type without alarm support gets the prefixed
     * message. The same-device check then runs whatever was added before.
     */
    public static List<String> isValidSylkSensorParamForSensorAlarmAndSensorFailure(BOrd ord, BSylkParam sylkAlarm, String msgPrefix) {
    	List<String> validateStatus = new ArrayList<String> ();
    	BComponent paramCommand = null;
    	
    	if (null == sylkAlarm) {
    		return validateStatus;
    	}
    	
    	if(ord.isNull()) {
    		validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[26]));
    		return validateStatus;
    	} 
		try {
			paramCommand = ord.resolve(Sys.getStation()).getComponent();
		} catch (Exception e) {
			validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[24]));
			return validateStatus;
		}
    	
    	if(paramCommand instanceof ISylkAlarmSupport) {
    		boolean alarmEnabled = false;
    		if(paramCommand instanceof BSensorAlarmParam) {
    			alarmEnabled = ((ISylkAlarmSupport)paramCommand).isAlarmEnable();
    			if (!alarmEnabled) {
	    			validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[25]));
    			}
    		}
        } else {
        	validateStatus.add(msgPrefix + SylkDeviceLexicon.getLexicon().getText(strings[23]));
        }
    	
    	handleSylkParamBelongToSameDevice(sylkAlarm, validateStatus, paramCommand);
    		
    	return validateStatus;
    }
    
    /**
     * Mirrors the sensor-alarm validator with the opposite rule: any resolved object that supports
     * alarms is reported when its alarm is enabled, not only sensor parameters. The same-device
     * check then runs as well.
     */
    public static List<String> isValidSylkSensorParamForControllerAlarm(BOrd ord, BSylkParam sylkAlarm, String msgPrefix) {
    	
    	List<String> validateStatus = new ArrayList<String> ();
    	BComponent paramCommand = null;
    	if (null == sylkAlarm) {
    		return validateStatus;
    	}
    	
    	if(ord.isNull()) {
    		validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[2]));
    		return validateStatus;
    	} 
		try {
			paramCommand = ord.resolve(Sys.getStation()).getComponent();
		} catch (Exception e) {
			validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[4]));
			return validateStatus;
		}
    	
    	if(paramCommand instanceof ISylkAlarmSupport) {
    		boolean alarmEnabled = false;
    			alarmEnabled = ((ISylkAlarmSupport)paramCommand).isAlarmEnable();
    			if (alarmEnabled) {
	    			validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[3]));
    			} 
        } else {
        	validateStatus.add(msgPrefix + SylkDeviceLexicon.getLexicon().getText(strings[1]));
        }
    	
    	handleSylkParamBelongToSameDevice(sylkAlarm, validateStatus, paramCommand);
    		
    	return validateStatus;
    }

    /**
     * Turns any exception from the same-device check into a single message, so the validators that
     * call this return a list instead of throwing.
     */
    public static void handleSylkParamBelongToSameDevice(BSylkParam sylkAlarm, List<String> validateStatus, BComponent paramCommand) {
    	try {
			 isConfiguredSylkParamBelongToSameDevice(sylkAlarm, validateStatus, paramCommand);
		} catch (Exception e) {
			 validateStatus.add(SylkDeviceLexicon.getLexicon().getText(strings[8]));
		}
    }
  
	/**
	 * True for either the 5D or the 5N TR50 variant; null gives false.
	 */
	public static boolean isTR505XSylkDevice(BSylkDevice obj) {
		return isTR505DSylkDevice(obj) || isTR505NSylkDevice(obj);
	}
  
	public static boolean isTR505DSylkDevice(BSylkDevice obj) {
		return (obj instanceof BTR50SylkDevice5D) ? true : false;
	}
	
	public static boolean isTR505NSylkDevice(BSylkDevice obj) {
		return (obj instanceof BTR50SylkDevice5N) ? true : false;
	}
	
	/**
	 * True for either the 3D or the 3N TR50 variant; null gives false because both checks use
	 * instanceof.
	 */
	public static boolean isTR50ConfigSylkDevice(BSylkDevice obj){
		return isTr503DSylkDevice(obj) || isTR503NSylkDevice(obj);
	}
	
	public static boolean isTr503DSylkDevice(BSylkDevice obj){
	
		return (obj instanceof BTR50SylkDevice3D) ? true : false ;
	}
	
	public static boolean isTR503NSylkDevice(BSylkDevice obj){
		return (obj instanceof BTR50SylkDevice3N) ? true : false ;
	}


}
