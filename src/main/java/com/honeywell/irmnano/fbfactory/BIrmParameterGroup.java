package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.tridium.sys.schema.NProperty;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;

/**
 * IRM Nano Parameter Group: This is a special component that is added
 * to a function block beside IRM Nano parameters. The Group represents
 * the "extension" of parameters that have "groupWith" property set.
 */
@NiagaraType
@NiagaraProperty(name = "masterSyncEnabled", type = "baja:Boolean", defaultValue = "BBoolean.TRUE")
public class BIrmParameterGroup extends BComponent {
	/** If enabled, the value is pushed to the master sync flag of every grouped parameter. */
	public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);

	public boolean getMasterSyncEnabled() {
		return getBoolean(masterSyncEnabled);
	}

	public void setMasterSyncEnabled(boolean v) {
		setBoolean(masterSyncEnabled, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIrmParameterGroup.class);

	/** The Constant LOG. */
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

	/** Icon. */
	private static final BIcon icon = BIcon.std("books.png");

	/** MinimumWriteTime slot path. */
	public static final String MIN_WRITE_TIME = SlotPath.escape("minimumWriteTime");

	/** MaximumWriteTime slot path. */
	public static final String MAX_WRITE_TIME = SlotPath.escape("maximumWriteTime");

	/**
	 * Make a mapping between Nano Parameters and IRM Nano Parameter Group
	 * components.
	 */
	private Map<Property, BIrmParameter> propertyMap = new HashMap<Property, BIrmParameter>();

	/*
	 * @see javax.baja.sys.BComponent#getIcon()
	 */
	@Override
	public BIcon getIcon() {
		return icon;
	}

	////////////////////////////////////////////////////////////////
	// Callbacks
	////////////////////////////////////////////////////////////////
	@Override
	public void changed(Property property, Context context) {
		// Runs the base handling first so framework bookkeeping sees the change before it is
		// mirrored onto the grouped parameters.
		super.changed(property, context);
		if (property.equals(masterSyncEnabled)) {
			// A change of the group flag is pushed to every mapped parameter, so all grouped
			// parameters end up with the same master sync value.
			for (Iterator<Map.Entry<Property, BIrmParameter>> params = propertyMap.entrySet().iterator(); params.hasNext();) {
				params.next().getValue().setMasterSyncEnabled(getMasterSyncEnabled());
			}
		}

		// Only group slots registered in propertyMap are mirrored; masterSyncEnabled itself is not
		// a key, so it falls through with a null lookup.
		BIrmParameter nanoParameter = propertyMap.get(property);
		if (nanoParameter != null) {
			// The group slot holds a copy of the parameter value, so each edit here is written
			// back to the original parameter's value slot.
			nanoParameter.set(nanoParameter.getValueSlot(), get(property));
		}
	}

	/**
	 * This static method either creates a new container for storing Irm Nano
	 * Parameters that have groupWith property set or if the container already
	 * exists, then populate an existing Map to maintain the mapping between
	 * these.
	 *
	 * @param fb
	 *            Nano function block where this group of parameters belongs.
	 * @param name
	 *            Group name.
	 * @param properties
	 *            search properties to group.
	 * @param showOriginal set to true means show nano parameters.
	 * @return New or existing group container.
	 */
	public static BIrmParameterGroup createGroup(BNanoFunctionBlock fb, String name, Property[] properties, boolean showOriginal) {
		try {
			String groupName = SlotPath.escape(name);
			// An existing slot under the escaped name means the group was built earlier; only the
			// map and the HIDDEN flags are rebuilt, and no slots are added.
			Property p = fb.getProperty(groupName);
			if (p != null) {
				// Maybe copies of nano parameters need to be rearranged, so, repopulate the Map.
				BIrmParameterGroup group = (BIrmParameterGroup) ((NProperty) p).value;
				for (Property prop : properties) {
					BValue propValue = fb.get(prop);
					if (propValue instanceof BIrmParameter) {
						BIrmParameter nanoPar = (BIrmParameter) propValue;

						// Because slot names cannot hold prohibited charters such "#" or "/", these are ignored
						// in slot names as path, instead a current display name is used as a slot.
						// Therefore, get a display name here.
						String slotName = fb.getDisplayName(prop, null);

						// Looks up the slot by the escaped display name; if the display name
						// changed since creation this yields null, and null is stored as a map
						// key.
						Property groupProp = group.getProperty(SlotPath.escape(slotName));
						group.propertyMap.put(groupProp, nanoPar);
						// showOriginal clears HIDDEN on the original slot, otherwise sets it, so
						// the parameter shows either in the block or only through the group.
						int newFlags = showOriginal ? fb.getFlags(prop) & (~Flags.HIDDEN) : fb.getFlags(prop) | Flags.HIDDEN;
						fb.setFlags(prop, newFlags);
					}
				}
				return group;

			} else {
				// Create a new container.
				BIrmParameterGroup group = new BIrmParameterGroup();
				// TRANSIENT keeps the group out of persistence, so after a restart the group is
				// rebuilt through the create branch, not restored.
				fb.add(groupName, group, Flags.READONLY | Flags.TRANSIENT);
				// Starts false and is OR-ed per parameter, so the group flag is true as soon as
				// any grouped parameter has master sync enabled.
				boolean masterSyncEnabled = false;
				for (Property prop : properties) {
					BValue propValue = fb.get(prop);
					// Only the READONLY bit of the original slot is carried to the copy; other
					// flags of the original are not copied.
					int roFlag = fb.getFlags(prop) & Flags.READONLY;
					if (propValue instanceof BIrmParameter) {

						BIrmParameter nanoPar = (BIrmParameter) propValue;
						masterSyncEnabled |= nanoPar.getMasterSyncEnabled();

						// Because slot names cannot hold prohibited charters such as "#" or "/", these are ignored
						// in slot names as path, instead a current display name is used as a slot.
						// Therefore, get a display name here.
						String slotName = fb.getDisplayName(prop, null);

						// The copy takes the facets of the parameter's value slot, so units and
						// ranges look the same in the group as on the original.
						Property groupProp = group.add(SlotPath.escape(slotName), nanoPar.getValue().newCopy(), roFlag, nanoPar.getValueSlot().getFacets(), null);
						group.propertyMap.put(groupProp, nanoPar);
						int newFlags = showOriginal ? fb.getFlags(prop) & (~Flags.HIDDEN) : fb.getFlags(prop) | Flags.HIDDEN;
						fb.setFlags(prop, newFlags);
					}
				}
				// Set after all slots are mapped, so the changed callback pushes the combined
				// value to every grouped parameter, aligning them all.
				group.setMasterSyncEnabled(masterSyncEnabled);
				return group;
			}

		} catch (Exception e) {
			// Any failure is only logged at FINEST and the method returns null, so callers must
			// handle a null group.
			LOG.log(Level.FINEST, e.toString(), e);
		}
		return null;
	}

	@Override
	public IPropertyValidator getPropertyValidator(Property[] properties, Context context) {
		BComplex parent = getParent();
		if (parent instanceof BNanoFunctionBlock) {

			// Each check is false when the group has no such slot, so groups without write time
			// slots never get a validator.
			boolean bMinWritePropChanged = getProperty(BIrmParameter.MIN_WRITE_TIME) != null && Arrays.stream(properties).anyMatch(getProperty(BIrmParameter.MIN_WRITE_TIME)::equals);
			boolean bMaxWritePropChanged = getProperty(BIrmParameter.MAX_WRITE_TIME) != null && Arrays.stream(properties).anyMatch(getProperty(BIrmParameter.MAX_WRITE_TIME)::equals);

			if (bMinWritePropChanged || bMaxWritePropChanged) {
				// Either write time slot in the batch triggers validation, since the pair is
				// checked together.
				return this::validatePropertyChanged;
			}
		}

		return null;
	}

	@Override
	public IPropertyValidator getPropertyValidator(Property property, Context context) {
		// check if property is minWriteTime or maxWriteTime.
		if (property.equals(getProperty(BIrmParameter.MIN_WRITE_TIME)) || property.equals(getProperty(BIrmParameter.MAX_WRITE_TIME))) {
			return this::validatePropertyChanged;
		}
		return null;
	}

	/**
	 * Validate minimumWriteTime and maximumWriteTime number objects.
	 *
	 * @param validatable Validatable properties.
	 * @param context Context.
	 */
	protected void validatePropertyChanged(Validatable validatable, Context context) {

		// A proposed value that is not a BInteger throws ClassCastException here, before any
		// validation happens.
		BInteger minParam = (BInteger) validatable.getProposedValue(BIrmParameter.MIN_WRITE_TIME);
		BInteger maxParam = (BInteger) validatable.getProposedValue(BIrmParameter.MAX_WRITE_TIME);
		String errorMsg = "";

		BValue comp = getParent();
		if (comp instanceof BNanoFunctionBlock) {
			BNanoFunctionBlock nanoFb = (BNanoFunctionBlock) comp;

			BIrmControlManager manager = nanoFb.nx().getControlManager();
			// Validation runs only when both values are present; otherwise errorMsg stays empty
			// and the change is accepted.
			if (minParam != null && maxParam != null) {
				errorMsg = manager.validateMinMaxWriteTime(minParam.getInt(), maxParam.getInt());
			}

			// The manager's message text is not shown to the user; any non-empty result raises one
			// fixed lexicon error naming this group's slot path.
			if (!errorMsg.isEmpty()) {
				throw new LocalizableRuntimeException(BIrmParameterGroup.TYPE.getModule().getModuleName(),
						"honIrmConfigLex.writepoint.add.edit.minWriteTimeGreaterThanMaxWriteTime.error",
						new Object[] { getSlotPathOrd().toString() });
			}
		}
	}

	/**
	 * This static method removes existing IRM Nano Parameter Group.
	 *
	 * @param fb
	 *            Nano function block where this group of parameters belongs.
	 * @param name
	 *            Group name.
	 * @param showOriginal set to true means show nano parameters.
	 */
	public static void removeGroup(BNanoFunctionBlock fb, String name, boolean showOriginal) {

		Property prop = fb.getProperty(SlotPath.escape(name));
		if (prop != null) {
			// The slot object stays readable after removal, so the group value is still taken from
			// it to restore the originals.
			fb.remove(prop);
			if (showOriginal && ((NProperty) prop).value instanceof BIrmParameterGroup) {
				BIrmParameterGroup parameterGroup = (BIrmParameterGroup) ((NProperty) prop).value;
				for (BIrmParameter nanoPar : parameterGroup.propertyMap.values()) {
					// Originals are found by the parameter's own slot name, not by the display
					// name used for group slots.
					Property originalProperty = fb.getProperty(nanoPar.getName());
					fb.setFlags(originalProperty, fb.getFlags(originalProperty) & (~Flags.HIDDEN));
				}
			}
		}

		return;
	}

	/**
	 * @param originalParameter
	 *            IRM Nano Parameter (it resides in Nano Function Block)
	 * @param value
	 *            Dollar specification or value.
	 */
	public void setValueFromOriginal(BIrmParameter originalParameter, BValue value) {
		Property original = findFromOriginal(originalParameter);
		if (original != null) {
			this.set(original, value);
		}
	}

	/**
	 * @param originalParameter
	 *            IRM Nano Parameter (it resides in Nano Function Block)
	 * @param facets
	 *            Facets (default value is set to the value passed to this
	 *            method).
	 */
	public void setFacetsFromOriginal(BIrmParameter originalParameter, BFacets facets) {

		Property original = findFromOriginal(originalParameter);
		if (original != null) {
			this.setFacets(original, facets);
		}
	}

	/**
	 * @param originalParameter
	 * @return Slot representation of the original in the group
	 */
	private Property findFromOriginal(BIrmParameter originalParameter) {
		Iterator<Map.Entry<Property, BIrmParameter>> sets = propertyMap.entrySet().iterator();
		while (sets.hasNext()) {
			Map.Entry<Property, BIrmParameter> set = sets.next();
			// Linear scan by value, so if one parameter is mapped under several slots the first
			// one found by the HashMap iteration wins.
			if (set.getValue().equals(originalParameter)) {
				return set.getKey();
			}
		}
		return null;
	}

	/**
	 * synchronization of each parameter. this method sets value and flags of this group properties to target which should function block of this group belongs.
	 *
	 * @param target the target of function block.
	 */
	public void synchronizeToTarget(BIrmParameterGroup target) {
		// Exact type match is required; subclasses of this group are rejected as well.
		if (target == null || target.getType() != this.getType()) {
			throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
		}

		for (int i = 0; i < this.getDynamicPropertiesArray().length; i++) {
			BValue value = this.get(this.getDynamicPropertiesArray()[i]);
			String slotName = this.getDynamicPropertiesArray()[i].getName();
			// Only slots that already exist in the target are copied; slots missing there are
			// skipped, not created.
			if (null != target.get(slotName)) {
				target.set(slotName, value);
				// Flags are copied together with the value, so hidden and read-only state on the
				// target follows this group.
				target.setFlags(target.getSlot(slotName), this.getFlags(this.getDynamicPropertiesArray()[i]));
			}
		}
	}

	/**
	 * This method accesses all child properties in the function block and updates IrmParameterGroup MasterSyncEnabled property.
	 *
	 * @param fb nano function block.
	 */
	public void updateMasterSyncPropertyAsPerChildProperties(BNanoFunctionBlock fb) {
		if (null == fb) {
			return;
		}

		Property[] props = this.getDynamicPropertiesArray();

		boolean masterSync = false;
		for (Property prop : props) {
			// The group slot name is unescaped and has spaces removed to rebuild the parameter
			// slot name; for "Min Write Time" the lookup is "MinWriteTime".
			BValue propValue = fb.get(SlotPath.unescape(prop.getName()).replaceAll(" ", ""));
			if (propValue instanceof BIrmParameter) {
				masterSync |= ((BIrmParameter) propValue).getMasterSyncEnabled();
			}
		}
		// Uses the same any-enabled rule as creation; setting it fires changed and pushes the
		// result to all mapped parameters.
		this.setMasterSyncEnabled(masterSync);
	}

	/**
	 * When subscribing the program, the upper level program object must know that the observation are subscribed through the object.
	 */
	public void subscribed() {
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.addSubscriptionForIrmProgram(this);
		}
	}

	/**
	 * When unsubscribing the program, this method must delete subscription object notifying to exterior object.
	 */
	public void unsubscribed() {
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) {
			irmProgram.removeTheSubscriptionOnIrmProgram(this);
		}
	}
}
