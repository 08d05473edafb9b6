/*
 * Holds status values for the Sylk host under an IRM program. These are the total Sylk power
 * consumption in percent, whether the Sylk configuration has been downloaded, and the sizes of the
 * host Sylk config file and the Sylk proxy file. When the component gains subscribers it registers
 * itself with the enclosing BIrmProgram. When it loses them it removes that registration.
 */
package com.honeywell.irmnano.sylk;

import com.honeywell.irmnano.manager.BIrmProgram;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Holds the Sylk host relevant NVs.
 */
@NiagaraType
@NiagaraProperties({
		// Flags.READONLY keeps users from editing these values, so code updates them through the
		// setters below. Flags.SUMMARY marks the power consumption value for summary display.
		@NiagaraProperty(name = "totalSylkPowerConsumption", type = "double", defaultValue = "0.0", flags = Flags.SUMMARY | Flags.READONLY, facets = { @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"percent\"))") }), @NiagaraProperty(name = "isSylkConfigurationDownloaded", type = "boolean", defaultValue = "false", flags = Flags.READONLY),
		@NiagaraProperty(name = "hostSylkConfigFileSize", type = "int", defaultValue = "0", flags = Flags.READONLY, facets = { @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"), @Facet(name = "BFacets.MAX", value = "BInteger.make(BIrmProgram.MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED)") }),
		@NiagaraProperty(name = "SylkProxyFileSize", type = "int", defaultValue = "0", flags = Flags.READONLY, facets = { @Facet(name = "BFacets.MIN", value = "BInteger.make(0)"), @Facet(name = "BFacets.MAX", value = "BInteger.make(BIrmProgram.MAX_SYLK_PROXY_FILE_SIZE_SUPPORTED)") }) })
public class BSylkDetails extends BComponent
{
	/* Generated Code Block, Do Not Modify */
	public static final Property totalSylkPowerConsumption = newProperty(Flags.READONLY | Flags.SUMMARY, 0.0, BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")));

	public double getTotalSylkPowerConsumption()
	{
		return getDouble(totalSylkPowerConsumption);
	}

	public void setTotalSylkPowerConsumption(double v)
	{
		setDouble(totalSylkPowerConsumption, v, null);
	}

	public static final Property isSylkConfigurationDownloaded = newProperty(Flags.READONLY, false, null);

	public boolean getIsSylkConfigurationDownloaded()
	{
		return getBoolean(isSylkConfigurationDownloaded);
	}

	public void setIsSylkConfigurationDownloaded(boolean v)
	{
		setBoolean(isSylkConfigurationDownloaded, v, null);
	}

	// The MAX facet inlines 8192, while the annotation names
	// BIrmProgram.MAX_HOST_SYLK_CONFIG_FILE_SIZE_SUPPORTED. If that constant changes, this
	// generated block must be regenerated to match.
	public static final Property hostSylkConfigFileSize = newProperty(Flags.READONLY, 0, BFacets.make(BFacets.make(BFacets.MIN, BInteger.make(0)), BFacets.make(BFacets.MAX, BInteger.make(8192))));

	public int getHostSylkConfigFileSize()
	{
		return getInt(hostSylkConfigFileSize);
	}

	public void setHostSylkConfigFileSize(int v)
	{
		setInt(hostSylkConfigFileSize, v, null);
	}

	// Here 8184 likewise stands in for BIrmProgram.MAX_SYLK_PROXY_FILE_SIZE_SUPPORTED from the
	// annotation, and must follow any change to that constant.
	public static final Property SylkProxyFileSize = newProperty(Flags.READONLY, 0, BFacets.make(BFacets.make(BFacets.MIN, BInteger.make(0)), BFacets.make(BFacets.MAX, BInteger.make(8184))));

	public int getSylkProxyFileSize()
	{
		return getInt(SylkProxyFileSize);
	}

	public void setSylkProxyFileSize(int v)
	{
		setInt(SylkProxyFileSize, v, null);
	}

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BSylkDetails.class);
	/* End of Generated Code Block */

	@Override
	public void subscribed()
	{
		// When getIrmProgram returns null, no registration is made and nothing is thrown.
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) irmProgram.addSubscriptionForIrmProgram(this);
	}

	@Override
	public void unsubscribed()
	{
		// The program is looked up again rather than kept from subscribed. This removal must pair
		// with the addition made there, so both must use the same lookup.
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if (null != irmProgram) irmProgram.removeTheSubscriptionOnIrmProgram(this);
	}
}
