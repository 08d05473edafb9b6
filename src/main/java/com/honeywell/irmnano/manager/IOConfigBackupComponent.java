package com.honeywell.irmnano.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * IOConfigBackupComponent is an "object" representing the backup of the below
 * mentioned entities
 * 1) Name of the EasyCompactLogic block in slot.
 * 2) In type and In characteristic of the Easy Compact Logic block, with their master sync flags.
 * 3) Array of links(IRMLinkStructure type data,consists of source slot name, target slot name the source/target slot path), if any, connected to the slots of Easy Compact Logic block.
 * 4) Terminal type, pin slot and annotation of the block.
 *
 */
public class IOConfigBackupComponent {
	private String nameOfTheBlock;
	private String terminalType;
	/**
	 * Starts as an empty list, but setLinks stores the given list as is, so a later call may leave
	 * it null or shared with the caller.
	 */
	private List<IRMLinkStructure> linksData = new ArrayList<>();
	/**
	 * Both master sync flags start out true, so a backup that never sets them records sync as
	 * enabled.
	 */
	private boolean isInTypeMasterSyncEnabled = true;
	private String inType;
	private boolean isInCharacteristicMasterSyncEnabled = true;
	private String inCharacteristic;
	private String pinSlot;
	private String annotation;


	/**
	 * Get the Name of the Easy Compact Logic Block slot.
	 * @return
	 */
	public String getNameOfTheBlock() {
		return nameOfTheBlock;
	}

	/**
	 * Set the Name of the Easy Compact Logic Block slot.
	 * @param nameOfTheBlock
	 */
	public void setNameOfTheBlock(String nameOfTheBlock) {
		this.nameOfTheBlock = nameOfTheBlock;
	}

	/**
	 * Get the type of terminal block present in the folder.
	 * @return
	 */
	public String getTerminalType() {
		return terminalType;
	}

	/**
	 * Set the type of terminal block present in the folder.
	 * @param terminalType
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	/**
	 * Gets the links from the easy compact logic block in slot.
	 * @return
	 */
	public List<IRMLinkStructure> getLinks() {
		return linksData;
	}

	/**
	 * Sets the array of links for backing up an easy compact logic block in slot.
	 * @param linksData
	 */
	public void setLinks(List<IRMLinkStructure> linksData) {
		this.linksData = linksData;
	}

	/**
	 * Returns whether easy compact logic block in slot has In Type Master Sync enabled or not.
	 */
	public boolean isInTypeMasterSyncEnabled() {
		return isInTypeMasterSyncEnabled;
	}

	/**
	 * Set the easy compact logic block in slot with In Type Master Sync Enabled as true or false.
	 */
	public void setInTypeMasterSyncEnabled(boolean isInTypeMasterSyncEnabled) {
		this.isInTypeMasterSyncEnabled = isInTypeMasterSyncEnabled;
	}

	/**
	 * Get the In type value of easy compact logic block.
	 * @return
	 */
	public String getInType() {
		return inType;
	}

	/**
	 * Set the In type value of easy compact logic block.
	 * @param inType
	 */
	public void setInType(String inType) {
		this.inType = inType;
	}
	/**
	 * Returns whether easy compact logic block in slot has In Characteristic Master Sync enabled or not.
	 */
	public boolean isInCharacteristicMasterSyncEnabled() {
		return isInCharacteristicMasterSyncEnabled;
	}

	/**
	 * Set the easy compact logic block in slot with In Characteristic Master Sync Enabled as true or false.
	 */
	public void setInCharacteristicMasterSyncEnabled(boolean isInCharacteristicMasterSyncEnabled) {
		this.isInCharacteristicMasterSyncEnabled = isInCharacteristicMasterSyncEnabled;
	}

	/**
	 * Get the InCharacteristic value of easy compact logic block.
	 * @return
	 */
	public String getInCharacteristic() {
		return inCharacteristic;
	}

	/**
	 * Set the InCharacteristic value of easy compact logic block.
	 * @param inCharacteristic
	 */
	public void setInCharacteristic(String inCharacteristic) {
		// The spelling "UnUsed" is normalised to "Unused" so the stored value matches a single
		// form. A null argument throws NullPointerException.
		if (inCharacteristic.equals("UnUsed")) {
			 this.inCharacteristic = "Unused";
		} else {
			this.inCharacteristic = inCharacteristic;
		}
	}

/**
 * Get the pinSlot value of easy compact logic block.
 * @return
 */
	public String getPinSlot() {
		return pinSlot;
	}

	/**
	 * Set the pinSlot value of easy compact logic block.
	 * @param pinSlot
	 */
	public void setPinSlot(String pinSlot) {
		this.pinSlot = pinSlot;
	}

	/**
	 * Get the annotation of the easy compact logic block.
	 * @return
	 */
	public String getAnnotation() {
		return annotation;
	}

	/**
	 * Set the annotation of the easy compact logic block.
	 * @param annotation
	 */
	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}


}
