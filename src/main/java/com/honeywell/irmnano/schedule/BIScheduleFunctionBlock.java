package com.honeywell.irmnano.schedule;

import com.honeywell.irmnano.fbfactory.BINanoControl;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Identifies schedule and calendar function blocks.
 */
@NiagaraType
public interface BIScheduleFunctionBlock extends BInterface {

	/**
	 * Loaded once by Niagara so the interface can be registered and used as a type marker for
	 * schedule and calendar blocks.
	 */
	public static final Type TYPE = Sys.loadType(BIScheduleFunctionBlock.class);

	/**
	 * This method returns a boolean,which tells whether Function block is Schedular type of function block.
	 * Checks for schedule function using Schedular TypeId
	 * @return <code>boolean</code>
	 */
	public static boolean isScheduleFb(BINanoControl funBlk) {
		// Only type id 277 counts as a schedule block; any other id, including the calendar id
		// 276, returns false.
		int id = funBlk.nx().getNanoFBType().getTypeId();
		if (id == 277) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * This method returns a boolean,which tells whether Function block is Calendar type of function block.
	 *  Checks for calendar function using Calendar TypeId
	 * @return <code>boolean</code>
	 */
	public static boolean isCalenderFb(BINanoControl funBlk) {
		// Only type id 276 counts as a calendar block, so a block is never both schedule and
		// calendar.
		int id = funBlk.nx().getNanoFBType().getTypeId();
		if (id == 276) {
			return true;
		}
		else {
			return false;
		}

	}

}
