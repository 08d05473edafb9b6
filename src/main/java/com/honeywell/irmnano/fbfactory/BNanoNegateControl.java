/*
 * Keeps one boolean slot per parameter of the parent Nano function block, recording whether that
 * parameter is negated, and marks the slots of input parameters with a custom slot flag.
 * setNegateFlag creates or updates the slots. The list getters and setters read and write input
 * and output flags by position, in slot order. While running, any change to a boolean slot is
 * passed on to the parent's changed callback under an XNEGATE context. Subscribe and unsubscribe
 * calls are passed to the enclosing IRM program, if there is one.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.tridium.sys.schema.NProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Negate control supervises negate flags for all parameters in Nano Function Block.
 */
@NiagaraType
public class BNanoNegateControl extends BComponent {

	
	@Override
	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BNanoNegateControl.class);
	
	/** The Constant LOG. */
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	
	/** Slot flag marking a negate flag that belongs to an input parameter. */
	private static final int FLAG_FUNCBLK_PARAM_INPUT = 0x40000000;
	
	private static final BIcon icon = BIcon.std("gear.png");
	
	/*
	 * @see javax.baja.sys.BComponent#getIcon()
	 */
	@Override
	public BIcon getIcon() {
		return icon;
	}
	
	/**
	 * Only a BNanoFunctionBlock parent is accepted, and changed() relies on that when it looks up
	 * the parent's slots.
	 */
	@Override
	public boolean isParentLegal(BComponent parentComp) {
		return (parentComp instanceof BNanoFunctionBlock);
	}

	@Override
	public void changed(Property property, Context context) {
		// Changes made before the component is running are not passed on.
		if (isRunning() == false) {
			return;
		}

		// Only boolean slots are negate flags, so changes to any other slot are ignored.
		if (((NProperty) property).value instanceof BBoolean == false) {
			return;
		}

		// A negate slot has the same name as the parameter slot on the parent, so the parent's
		// property is found by name and its change is tagged XNEGATE.
		Property parentProp = getParent().getProperty(property.getName());
		getParent().asComponent().changed(parentProp, new NanoModifiedContext(NanoModifiedFlags.XNEGATE));
	}

	/**
	 * Add boolean properties to store negate flags.
	 * Put for an exact function block.
	 */
	public void setNegateFlag(String propertyName, boolean flag, boolean isInput) {
		// If a slot of this name exists but is not boolean, it is left untouched and logged, and
		// no input mark is set on it.
		Property prop = getProperty(propertyName);
		if (prop == null) {
			prop = add(propertyName, BBoolean.make(flag));
		} else {
			if (((NProperty) prop).value instanceof BBoolean) {
				set(prop, BBoolean.make(flag));
			} else {
				prop = null;
				LOG.severe("Negate Control property initialization failure");
			}
		}

		// The input mark is only ever added here, so a later call with isInput false keeps an
		// earlier input mark.
		if (isInput && prop != null) {
			setFlags(prop, getFlags(prop) | FLAG_FUNCBLK_PARAM_INPUT);
		}
	}
	
	/**
	 * Get negate flag.
	 * Use it if {@link #getParent()} is not inited (isRunning() == false)
	 */
	public boolean getNegateFlag(String propertyName) {
		Property prop = getProperty(propertyName);
		if (prop != null) {
			BValue value = ((NProperty) prop).value;
			// A missing slot or a non-boolean value reads as false.
			return (value.getType() == BBoolean.TYPE) ? ((BBoolean) value).getBoolean() : false;
		}
		return false;
	}
	
	
	/**
	 * Collects unmarked boolean slots in cursor order. For example, a(input)=true, b=false, c=true
	 * gives [false, true].
	 */
	public List<Boolean> getOutputFlags() {
		List<Boolean> flags = new ArrayList<Boolean>();
		SlotCursor<Property> properties = getProperties();
		
		while (properties.next(BBoolean.class)) {
			if ((getFlags(properties.property()) & FLAG_FUNCBLK_PARAM_INPUT) == 0) {
				flags.add(Boolean.valueOf( ((BBoolean) properties.get()).getBoolean()) );
			}	
		}
		properties.close();	
		return flags;
	}
	
	public List<Boolean> getInputFlags() {
		List<Boolean> flags = new ArrayList<Boolean>();
		SlotCursor<Property> properties = getProperties();
		
		while (properties.next(BBoolean.class)) {
			if((getFlags(properties.property()) & FLAG_FUNCBLK_PARAM_INPUT) != 0) {
				flags.add(Boolean.valueOf( ((BBoolean) properties.get()).getBoolean()) );
			}
		}
		properties.close();	
		return flags;
	}
	
	/**
	 * List entries are written to unmarked boolean dynamic slots in order. Writing stops when the
	 * list runs out, and entries beyond the last matching slot are ignored.
	 */
	public void setOutputFlags(List<Boolean> outputNegateFlags) {
		if (outputNegateFlags == null || outputNegateFlags.isEmpty()) {
			return;
		}
		int flagIdx = 0;
		Property[] dynProps = getDynamicPropertiesArray();
		
		for (Property p : dynProps) {
			if (flagIdx >= outputNegateFlags.size()) {
				return;
			}
			
			if(((NProperty) p).value instanceof BBoolean && (getFlags(p) & FLAG_FUNCBLK_PARAM_INPUT) == 0) {
				set(p, BBoolean.make(outputNegateFlags.get(flagIdx)));
				++flagIdx;
			}
		}
	}
	
	/**
	 * Same positional write as setOutputFlags, but only to slots carrying the input mark.
	 */
	public void setInputFlags(List<Boolean> inputNegateFlags) {
		if (inputNegateFlags == null || inputNegateFlags.isEmpty()) {
			return;
		}
		
		int flagIdx = 0;
		Property [] dynProps = getDynamicPropertiesArray();
				
		for (Property p : dynProps) {
			if (flagIdx >= inputNegateFlags.size()) {
				return;
			}

			if(((NProperty) p).value instanceof BBoolean && (getFlags(p) & FLAG_FUNCBLK_PARAM_INPUT) != 0) {
				set(p, BBoolean.make(inputNegateFlags.get(flagIdx)));
				++flagIdx;
			}
		}
	}
	
	/**
	 * When subscribing the program, the upper level program object must know that the observation are subscribed through the object.
	 *
	 */
	public void subscribed() {
		// Registers this component with the enclosing program, if one is found.
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.addSubscriptionForIrmProgram(this);
		}
	}
	
	/**
	 * When unsubscribing the program, the subscription is removed from the upper level program object.
	 */
	public void unsubscribed() {
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.removeTheSubscriptionOnIrmProgram(this);
		}
	}
}
