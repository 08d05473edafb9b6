package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BLinkDirection;

/**
 * IRMLinkStructure is an "object" representing the elements of the link.
 */
public class IRMLinkStructure {

	/**
	 * Tells which of the two slot names refers to the slot being backed up and which refers to the
	 * other end of the link.
	 */
	private BLinkDirection direction;
	private String targetSlotName;
	private String sourceSlotName;
	/**
	 * A single path field holds either the source or the target slot path, depending on direction.
	 */
	private String sourceOrTargetSlotPath;

	/**
	 * Returns the direction of the link.
	 * 
	 * @return - Direction of the link.
	 */
	public BLinkDirection getDirection() {
		return direction;
	}

	/**
	 * Sets the direction of the link.
	 * 
	 * @param direction - The direction of the link to set.
	 */
	public void setDirection(BLinkDirection direction) {
		this.direction = direction;
	}

	/**
	 * Returns the target slot name of the link.
	 * 
	 * @return - The target slot name of the link.
	 */
	public String getTargetSlotName() {
		return targetSlotName;
	}

	/**
	 * Sets the target slot name of the link.
	 * 
	 * @param targetSlotName - The target slot name to set.
	 */
	public void setTargetSlotName(String targetSlotName) {
		this.targetSlotName = targetSlotName;
	}

	/**
	 * Returns the source slot name of the link.
	 * 
	 * @return - The source slot name of the link.
	 */
	public String getSourceSlotName() {
		return sourceSlotName;
	}

	/**
	 * Sets the source slot name of the link.
	 * 
	 * @param sourceSlotName - The source slot name to set.
	 */
	public void setSourceSlotName(String sourceSlotName) {
		this.sourceSlotName = sourceSlotName;
	}

	/**
	 * Returns the path of the source or target slot of the link.
	 * 
	 * @return - The path of the source or target slot of the link.
	 */
	public String getSourceOrTargetSlotPath() {
		return this.sourceOrTargetSlotPath;
	}

	/**
	 * Sets the path of the source or target slot of the link.
	 * 
	 * @param sourceOrTargetSlotPath - The source or target slot path to set.
	 */
	public void setSourceOrTargetSlotPath(String sourceOrTargetSlotPath) {
		this.sourceOrTargetSlotPath = sourceOrTargetSlotPath;
	}

}
