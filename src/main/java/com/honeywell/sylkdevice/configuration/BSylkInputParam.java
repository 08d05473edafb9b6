package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BSylkInputParam is an abstract base class for Sylk input parameters.
 */
@NiagaraType
@NiagaraProperties(
	{
			// Annotation mirror of the hand-written slots below; keep both in step.
			@NiagaraProperty(
				name = "enableFD",
				type = "boolean",
				defaultValue = "false",
				flags = Flags.READONLY,
				facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
			),
			@NiagaraProperty(
				name = "FDInterval",
				type = "int",
				defaultValue = "180",
				flags = Flags.READONLY | Flags.HIDDEN,
				facets = @Facet("BFacets.make(BFacets.UNITS,BUnit.getUnit(\"second\"))")
			),
			@NiagaraProperty(
					name = "in",
					type = "BStatusNumeric",
					defaultValue = "new BStatusNumeric(Float.NaN, BStatus.nullStatus)",
					flags = Flags.SUMMARY,
					facets = @Facet("BFacets.make(BFacets.make(BFacets.make(\"min\",BDouble.make(0)), BFacets.make(\"max\", BDouble.make(9999))))")
					)
	
	})
public abstract class BSylkInputParam extends BSylkParam
{
	public boolean getEnableFD() { return getBoolean(enableFD); }

	public void setEnableFD(boolean v) { setBoolean(enableFD, v, null); }

	// @formatter:off
	/**
	 * Slot for the <code>enableFD</code> property.
	 * 
	 * @see #getEnableFD
	 * @see #setEnableFD
	 */
	public static final Property enableFD = newProperty(Flags.READONLY, false, BFacets
			.make(
					BFacets.make("trueText", SylkConstants.YES_TEXT),
					BFacets.make("falseText", SylkConstants.NO_TEXT)));
	// @formatter:on

	public int getFDInterval() { return getInt(FDInterval); }

	// Value is in seconds per its units facet; default 180 is 3 minutes. The slot is hidden and
	// read-only to users.
	public void setFDInterval(int v) { setInt(FDInterval, v, null); }

	// @formatter:off
	/**
	 * Slot for the <code>FDInterval</code> property. Configures the FD time
	 * interval in seconds.
	 * 
	 * @see #getFDInterval
	 * @see #setFDInterval
	 */
	public static final Property FDInterval = newProperty(Flags.READONLY | Flags.HIDDEN, 180,
			BFacets.make(BFacets.UNITS, BUnit.getUnit("second")));
	// @formatter:on

	public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

	// A null context on this setter lets changed() push the new value to the device.
	public void setIn(BStatusNumeric v) { set(in, v, null); }

	// @formatter:off
	/**
	 * Slot for the <code>in</code> property.
	 * 
	 * @see #getIn
	 * @see #setIn
	 */
	public static final Property in = newProperty(Flags.SUMMARY, new BStatusNumeric(Double.NaN, BStatus.nullStatus), BFacets
		.make(BFacets.make(BFacets.make("min", BDouble.make(0)),
				   BFacets.make("max", BDouble.make(9999)))));
	// @formatter:on

	// //////////////////////////////////////////////////////////////
	// Type
	// //////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }

	// Loads the Niagara Type for this abstract base; subclasses register their own.
	public static final Type TYPE = Sys.loadType(BSylkInputParam.class);

	// Changes carrying PollFromWallModuleContext came from the device itself, so they are skipped
	// to avoid writing a polled value straight back. Outside a running station at steady state,
	// nothing runs, not even the parent handler.
	@Override
	public void changed(Property property, Context context)
	{
		if (Sys.isStation() && Sys.atSteadyState() && !(context instanceof PollFromWallModuleContext))
		{
			// Only the in slot is written to the device; every other property goes to the parent
			// handler.
			if (property == BSylkInputParam.in)
			{
				BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
				if(null == sylkContainer)
				{
					return;
				}
				
				BSylkDevice sylkDev = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
				if(null == sylkDev)
				{
					return;
				}
				
				// No write is sent until the device configuration has been downloaded, or while
				// the device is down.
				if(!sylkDev.getIsConfigurationDownloaded() || sylkDev.getStatus().isDown())
				{
					return;
				}
				//Write Sylk Device numeric and status properties back to device
				writeSylkParameterValueToOnlineSylkDevice(property);
				
			}
			else super.changed(property, context);
		}
	}

	/**
	 * Is called in order to read sylk device value and update mapped component
	 * to reflect it.
	 */
	@Override
	public void readAndUpdateParameterValueFromOnlineSylkDevice() {}

	/**
	 * Is called in order to Write Sylk component value to Sylk Device.
	 */
	@Override
	public void writeSylkParameterValueToOnlineSylkDevice()
	{
		// Writes the current in value using the same checks as a change-driven write.
		writeSylkParameterValueToOnlineSylkDevice(in);
	}

	
	/**
	 * Is called in order to Write Sylk component value to Sylk Device.
	 * 
	 * @param property For which value has to be written.
	 */
	protected void writeSylkParameterValueToOnlineSylkDevice(Property property) 
	{
		// Properties other than in are ignored, so callers may pass any slot.
		if(property != BSylkInputParam.in)
		{
			return;
		}
		
		BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
		if(null == sylkContainer)
		{
			return;
		}

		BSylkDevice sylkDev = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
		// The container and device are looked up again because this method is also entered without
		// changed() having run first.
		if(SylkUtil.isSylkDeviceNullOrNotAssigned(sylkDev))
		{
			return;
		}
		
		int pvid = SylkUtil.getHostPVIDsForSlot(this,in);
		// The double is narrowed to float, so values beyond the float range become infinite and
		// are then caught below.
		float value = (float)getIn().getValue();
		
		//If BStatusValue has NaN or Float Infinity as a value, or
		//BStatusNumeric itself has null status, treat it as Float.MAX_VALUE
		//i.e. Sylk Parameter value should be NULL for this case.
		if (Float.isNaN(value) || Float.isInfinite(value) || getIn().getStatus().isNull())
		{
			// Float.MAX_VALUE is sent as the marker for a null Sylk parameter value.
			value = Float.MAX_VALUE;
		}

		sylkContainer.writeSylkPVID(this, property, pvid, value);
	}
	

	/** Handles notifications from Sylk Device by updating status and fault cause.
	 */
	@Override
	public void notify(INotificationHandler handler, Property property, BStatus status, String message, float value)
	{
		// Notifications are dropped while the handler reports the device as modified, so status
		// and fault cause keep their last values.
		if(SylkUtil.isSylkDeviceModified(handler))
		{
			return;
		}
		
		//handle status info
		updateStatus(status);
		// The message replaces the fault cause on every accepted notification, even when it is
		// empty.
		setFaultCause(message);

	}

	/**
	 * Called at steady state to check if the link slot shall be marked
	 * critical/non critical flag.
	 */
	@Override
	public void atSteadyState() throws Exception
	{
		// Flags every existing link at startup, because added() runs only for links added while
		// running.
		super.atSteadyState();
		BLink[] links = getChildren(BLink.class);
		
		for(int i=0; i<links.length; i++) 
		{
			BLink link = links[i];
			SylkUtil.setNonCriticalFlagToLinkedSlot(this, link);
		}
	}


	/**
	 * Called when a slot is added. Checks if the target slot of an added link
	 * shall be marked as critical / non critical.
	 */
	@Override
	public void added(Property prop, Context cntxt)
	{
		// Outside a running station, the parent added() is not called either.
		if(Sys.isStation() && isRunning())
		{
			super.added(prop, cntxt);
			

			// The type check keeps non-link slots from being cast to BLink.
			if(prop.getType() != null && prop.getType().is(BLink.TYPE))
			{
				BLink link = (BLink)get(prop);
				SylkUtil.setNonCriticalFlagToLinkedSlot(this, link);

			}

		}

	}


	/**
	 * Called when a slot is removed. Clears the non critical flag from the
	 * target slot of a removed link.
	 */
	@Override
	public void removed(Property property, BValue oldValue, Context context)
	{
		// Outside a running station, the parent removed() is not called either.
		if(Sys.isStation() && isRunning())
		{
			super.removed(property, oldValue, context);
			
			if(property.getType() != null &&
					property.getType().is(BLink.TYPE))
			{
				// The link is already removed, so it is read from oldValue rather than from the
				// slot.
				BLink link = (BLink)oldValue;
				Slot targetSlot = getSlot(link.getTargetSlotName());
				
				// Clears only bit 0x10000 on the link's target slot and keeps all other flags.
				int updatedFlags = this.getFlags(targetSlot) & (~0x10000);
				setFlags(targetSlot, updatedFlags);

			}

		}

	}
}
