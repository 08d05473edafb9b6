package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.enums.BOverrideTypeEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration of occupancy override limits for a Sylk device. Only the day, hour and minute
 * limits relevant to the selected override type are validated. Edits made in a running station on
 * a TR7X device mark the device configuration as not downloaded.
 */
@NiagaraType
@NiagaraProperties({
	// The annotations here are mirrored by the hand-written slot definitions below, so a change to
	// one must be repeated in the other.
	@NiagaraProperty(
		name = "overrideOccupiedState",
		type = "boolean",
		defaultValue = "false",
		facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
		),
	@NiagaraProperty(
		name = "overrideUnoccupiedState",
		type = "boolean",
		defaultValue = "false",
		facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
		),
	@NiagaraProperty(
		name = "overrideStandbyState",
		type = "boolean",
		defaultValue = "false",
		facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
		),
	@NiagaraProperty(
		name = "overrideType",
		type = "BEnum",
		defaultValue = "BOverrideTypeEnum.DEFAULT"
		),
	@NiagaraProperty(
		name = "useNetworkBypassTimeOnly",
		type = "boolean",
		defaultValue = "false",
		facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
		),
	@NiagaraProperty(
			name = "note",
			type = "String",
			defaultValue = "One \"Day\" is a 24 hour period from the time the override is initiated",
			flags = Flags.READONLY
		),
	@NiagaraProperty(
			name = "minTimeDays",
			type = "int",
			defaultValue = "1",
			facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(1)), BFacets.make(\"max\", BDouble.make(99)))")
		),
	@NiagaraProperty(
			name = "maxTimeDays",
			type = "int",
			defaultValue = "1",
			facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(1)), BFacets.make(\"max\", BDouble.make(99)))")
		),
	@NiagaraProperty(
			name = "minTimeHours",
			type = "int",
			defaultValue = "3",
			facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(24)))")
		),
	@NiagaraProperty(
			name = "maxTimeHours",
			type = "int",
			defaultValue = "3",
			facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(24)))")
		),
	@NiagaraProperty(
			name = "minTimeMinutes",
			type = "int",
			defaultValue = "0",
			facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(59)))")
		),
	@NiagaraProperty(
			name = "maxTimeMinutes",
			type = "int",
			defaultValue = "0",
			facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(59)))")
		)
})
public class BOverrideDetailsConfig extends BSylkComponent
{
	// Returns the occupied-state override flag, shown as Yes/No through the trueText/falseText
	// facets.
	public boolean getOverrideOccupiedState() { return getBoolean(overrideOccupiedState); }

	// Passes a null context, so changed() receives null for edits made through this setter.
	public void setOverrideOccupiedState(boolean v) { setBoolean(overrideOccupiedState, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>overrideOccupiedState</code> property.
	 * @see #getOverrideOccupiedState
	 * @see #setOverrideOccupiedState
	 */
	public static final Property overrideOccupiedState = newProperty(0, false,
			BFacets.make(
					BFacets.make("trueText", SylkConstants.YES_TEXT),
					BFacets.make("falseText", SylkConstants.NO_TEXT)));
	//@formatter:on
	
	public boolean getOverrideUnoccupiedState() { return getBoolean(overrideUnoccupiedState); }

	// Passes a null context to changed(), like the other setters in this class.
	public void setOverrideUnoccupiedState(boolean v) { setBoolean(overrideUnoccupiedState, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>overrideUnoccupiedState</code> property.
	 * @see #getOverrideUnoccupiedState
	 * @see #setOverrideUnoccupiedState
	 */
	public static final Property overrideUnoccupiedState = newProperty(0, false,
			BFacets.make(
					BFacets.make("trueText", SylkConstants.YES_TEXT),
					BFacets.make("falseText", SylkConstants.NO_TEXT)));
	//@formatter:on
	
	public boolean getOverrideStandbyState() { return getBoolean(overrideStandbyState); }

	// Passes a null context to changed(), like the other setters in this class.
	public void setOverrideStandbyState(boolean v) { setBoolean(overrideStandbyState, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>overrideStandbyState</code> property.
	 * @see #getOverrideStandbyState
	 * @see #setOverrideStandbyState
	 */
	public static final Property overrideStandbyState = newProperty(0, false,
			BFacets.make(
					BFacets.make("trueText", SylkConstants.YES_TEXT),
					BFacets.make("falseText", SylkConstants.NO_TEXT)));
	//@formatter:on
	
	public BEnum getOverrideType() { return (BEnum)get(overrideType); }

	// Any BEnum is accepted; doValidate() reads only its ordinal, so only ordinals 1 and 2 trigger
	// limit checks.
	public void setOverrideType(BEnum v) { set(overrideType, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>overrideType</code> property.
	 * @see #getOverrideType
	 * @see #setOverrideType
	 */
	public static final Property overrideType = newProperty(0, BOverrideTypeEnum.DEFAULT, null);
	//@formatter:on
	
	public boolean getUseNetworkBypassTimeOnly() { return getBoolean(useNetworkBypassTimeOnly); }

	// Passes a null context to changed(), like the other setters in this class.
	public void setUseNetworkBypassTimeOnly(boolean v) { setBoolean(useNetworkBypassTimeOnly, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>useNetworkBypassTimeOnly</code> property.
	 * @see #getUseNetworkBypassTimeOnly
	 * @see #setUseNetworkBypassTimeOnly
	 */
	public static final Property useNetworkBypassTimeOnly = newProperty(0, false,
			BFacets.make(
					BFacets.make("trueText", SylkConstants.YES_TEXT),
					BFacets.make("falseText", SylkConstants.NO_TEXT)));
	//@formatter:on
	
	public String getNote() { return getString(note); }

	// The slot is READONLY for user editing, but this setter can still change the text from code.
	public void setNote(String v) { setString(note, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>note</code> property.
	 * @see #getNote
	 * @see #setNote
	 */
	public static final Property note = newProperty(Flags.READONLY, "One \"Day\" is a 24 hour period from the time the override is initiated", null);
	//@formatter:on

	public int getMinTimeDays() { return getInt(minTimeDays); }

	// The 1..99 facet range is only a hint to editors; setInt does not clamp, so out-of-range
	// values can be stored.
	public void setMinTimeDays(int v) { setInt(minTimeDays, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>minTimeDays</code> property.
	 * @see #getMinTimeDays
	 * @see #setMinTimeDays
	 */
	public static final Property minTimeDays = newProperty(0, 1,
			BFacets.make(
					BFacets.make("min", BDouble.make(1)),
					BFacets.make("max", BDouble.make(99))
				)
			);
	//@formatter:on
	
	public int getMaxTimeDays() { return getInt(maxTimeDays); }

	// Same 1..99 facet range as minTimeDays; doValidate() compares the two only when the override
	// ordinal is 2.
	public void setMaxTimeDays(int v) { setInt(maxTimeDays, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>maxTimeDays</code> property.
	 * @see #getMaxTimeDays
	 * @see #setMaxTimeDays
	 */
	public static final Property maxTimeDays = newProperty(0, 1,
			BFacets.make(
					BFacets.make("min", BDouble.make(1)),
					BFacets.make("max", BDouble.make(99))
				)
			);
	//@formatter:on

	public int getMinTimeHours() { return getInt(minTimeHours); }

	// Hours range 0..24 by facet, so 24 hours is allowed alongside 0..59 minutes.
	public void setMinTimeHours(int v) { setInt(minTimeHours, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>minTimeHours</code> property.
	 * @see #getMinTimeHours
	 * @see #setMinTimeHours
	 */
	public static final Property minTimeHours = newProperty(0, 3,
			BFacets.make(
					BFacets.make("min", BDouble.make(0)),
					BFacets.make("max", BDouble.make(24))
				)
			);
	//@formatter:on

	public int getMaxTimeHours() { return getInt(maxTimeHours); }

	// Compared against minTimeHours only when the override ordinal is 1.
	public void setMaxTimeHours(int v) { setInt(maxTimeHours, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>maxTimeHours</code> property.
	 * @see #getMaxTimeHours
	 * @see #setMaxTimeHours
	 */
	public static final Property maxTimeHours = newProperty(0, 3,
			BFacets.make(
					BFacets.make("min", BDouble.make(0)),
					BFacets.make("max", BDouble.make(24))
				)
			);
	//@formatter:on

	public int getMinTimeMinutes() { return getInt(minTimeMinutes); }

	// Minutes range 0..59 by facet; no check here keeps the value inside that range.
	public void setMinTimeMinutes(int v) { setInt(minTimeMinutes, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>minTimeMinutes</code> property.
	 * @see #getMinTimeMinutes
	 * @see #setMinTimeMinutes
	 */
	public static final Property minTimeMinutes = newProperty(0, 0,
			BFacets.make(
					BFacets.make("min", BDouble.make(0)),
					BFacets.make("max", BDouble.make(59))
				)
			);
	//@formatter:on

	public int getMaxTimeMinutes() { return getInt(maxTimeMinutes); }

	// Compared against minTimeMinutes only when the override ordinal is 1.
	public void setMaxTimeMinutes(int v) { setInt(maxTimeMinutes, v, null); }

	//@formatter:off
	/**
	 * Slot for the <code>maxTimeMinutes</code> property.
	 * @see #getMaxTimeMinutes
	 * @see #setMaxTimeMinutes
	 */
	public static final Property maxTimeMinutes = newProperty(0, 0,
			BFacets.make(
					BFacets.make("min", BDouble.make(0)),
					BFacets.make("max", BDouble.make(59))
				)
			);
	//@formatter:on

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }

	// Loads the Niagara Type for this class; getType() must return it for slots to resolve.
	public static final Type TYPE = Sys.loadType(BOverrideDetailsConfig.class);

	// Calls the parent first, then flags the configuration as needing download. This runs only in
	// a running station at steady state, so startup and decoding do not mark it.
	@Override
	public void changed(Property property, Context context)
	{
		super.changed(property, context);
		
		if ((Sys.isStation() && Sys.atSteadyState() && BSylkDevice.isParantSylkParamAndRunning(this)))
		{
			// The device is looked up from the parent Sylk parameter, which the guard above
			// requires to be present and running.
			BSylkDevice sylkDev = BSylkDevice.getSylkDeviceFromSylkParam(BSylkDevice.getSylkParam(this));
			
			// Only TR7X devices are flagged; edits on other device types leave the downloaded flag
			// unchanged.
			if(sylkDev instanceof BTR7XSylkDevice)
    		{
    			//If we are changing TR7X config, mark tr7SylkDevice config as not downloaded
    			BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
    		}
		}
	}


	   /**
     * Checks the override time limits.
     */
    public List<String> doValidate()
    {
        // An empty list means the limits are consistent, including for any override type other
        // than ordinals 1 and 2.
        List<String> validationMessages = new ArrayList<String>();
        // Lexicon key whose text takes the names of the minimum and maximum slots as its two
        // arguments.
        final String limitIssueMessage = "SylkDevice.occupancyOverride.tr7x.limit.issue";
        
       int selectedOverrideType = this.getOverrideType().getOrdinal();
       
       //for override type 1, check that the minimum hour and minute limits do not exceed the maximum ones.
       if(selectedOverrideType == 1)
       {
    	   // Hours and minutes are checked as a combined duration. For example, a minimum of 2h50
    	   // and a maximum of 3h10 passes because 170 < 190 minutes.
    	   if(this.getMinTimeHours() != this.getMaxTimeHours()
    			   && this.getMinTimeHours() * 60 + this.getMinTimeMinutes() > this.getMaxTimeHours() * 60 + this.getMaxTimeMinutes())
           {
    		   // Slot names, not their values, are passed to the message text.
    		   String errorMessage = SylkDeviceLexicon.getLexicon().getText( limitIssueMessage, new String[] { minTimeHours.getName(), maxTimeHours.getName() });
    		   validationMessages.add(errorMessage);
           }
    	   // The minutes message is reported only when the hours are equal, so at most one message
    	   // is added.
    	   if(this.getMinTimeHours() == this.getMaxTimeHours() && this.getMinTimeMinutes() > this.getMaxTimeMinutes())
           {
    		   String errorMessage = SylkDeviceLexicon.getLexicon().getText( limitIssueMessage, new String[] { minTimeMinutes.getName(), maxTimeMinutes.getName() });
    		   validationMessages.add(errorMessage);
           }
       }
       
     //for override type 2, check that the minimum day limit does not exceed the maximum one.
       if(selectedOverrideType == 2 && this.getMinTimeDays() > this.getMaxTimeDays())
       {
		   // Days are compared only for ordinal 2; hour and minute limits are ignored for that
		   // type.
		   String errorMessage = SylkDeviceLexicon.getLexicon().getText( limitIssueMessage, new String[] { minTimeDays.getName(), maxTimeDays.getName() });
		   validationMessages.add(errorMessage);
       }

       // Returns a new mutable list on every call.
       return validationMessages;
    }
	
    
	/**
	 * Hide occupied state slot on TR7X HMI
	 */
	protected void hideOverrideOccupiedState()
	{
		// ORs in HIDDEN and keeps every other flag already on the slot; nothing here clears it
		// again.
		int oldFlags = this.getFlags(overrideOccupiedState);
		int newFlags = oldFlags | Flags.HIDDEN;
		this.setFlags(overrideOccupiedState, newFlags);
	}
	
	
	/**
	 * Hide Unoccupied state slot on TR7X HMI
	 */
	protected void hideOverrideUnoccupiedState()
	{
		// Same flag OR as hideOverrideOccupiedState, so existing flags survive.
		int oldFlags = this.getFlags(overrideUnoccupiedState);
		int newFlags = oldFlags | Flags.HIDDEN;
		this.setFlags(overrideUnoccupiedState, newFlags);
	}
	
	
	/**
	 * Hide Standby state slot on TR7X HMI
	 */
	protected void hideOverrideStandbyState()
	{
		// Same flag OR as hideOverrideOccupiedState, so existing flags survive.
		int oldFlags = this.getFlags(overrideStandbyState);
		int newFlags = oldFlags | Flags.HIDDEN;
		this.setFlags(overrideStandbyState, newFlags);
	}
	
	/**
	 * Hide useNetworkBypassTimeOnly slot on TR7X HMI
	 */
	
	protected void hideUseNetworkBypassTimeOnly()
	{
		// Same flag OR as hideOverrideOccupiedState, so existing flags survive.
		int oldFlags = this.getFlags(useNetworkBypassTimeOnly);
		int newFlags = oldFlags | Flags.HIDDEN;
		this.setFlags(useNetworkBypassTimeOnly, newFlags);
	}
}
