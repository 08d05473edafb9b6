package com.honeywell.irmnano.manager;

import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;

/**
 * 
 *         Function Block and Slot From Link
 */
public class FunctionBlockAndSlotFromLink {
	
	private BComponent  fb;
	private Slot srcSlot;
		
	/**
	 * Stores both references exactly as passed; neither is checked for null, and the getters
	 * return them unchanged.
	 */
	public FunctionBlockAndSlotFromLink(BComponent ln, Slot src)
	{
		fb = ln;
		srcSlot = src;
	}
	
	
	
	/**
	 * @return the fb
	 */
	public BComponent getFb() {
		return fb;
	}

	/**
	 * @return the srcSlot
	 */
	public Slot getSlot() {
		return srcSlot;
	}
}
