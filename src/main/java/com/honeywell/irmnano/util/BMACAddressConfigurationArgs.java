package com.honeywell.irmnano.util;

import com.honeywell.irmnano.brand.BrandHandler;
import com.honeywell.irmnano.modelfeature.BrandSupportedData;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Arguments for MAC address configuration. Each int is limited to 1..127 by facets, and defaults
 * come from brand data when the component is created in a station.
 */
@NiagaraType
@NiagaraProperties
({
	@NiagaraProperty ( name = "maxMaster", type = "int", defaultValue = "32",
			facets = { @Facet(name = "BFacets.MIN", value = "1"), @Facet(name = "BFacets.MAX", value = "127") }),
	@NiagaraProperty ( name = "autoMAC", type = "boolean",  defaultValue = "true", 
			facets = { @Facet(name = "BFacets.TRUE_TEXT", value = "\"Enabled\""), @Facet(name = "BFacets.FALSE_TEXT", value = "\"Disabled\"") }),
	@NiagaraProperty ( name = "minMAC", type = "int", defaultValue = "1", facets = { @Facet(name = "BFacets.MIN", value = "1"), @Facet(name = "BFacets.MAX", value = "127") }),
	@NiagaraProperty ( name = "maxMAC", type = "int", defaultValue = "32", facets = { @Facet(name = "BFacets.MIN", value = "1"), @Facet(name = "BFacets.MAX", value = "127") })
})
public class BMACAddressConfigurationArgs extends BComponent 
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@non-sealed -- Disable Baja Auto Generated Code*/

	/** Slot for the {@code maxMaster} property. */
	public static final Property maxMaster = newProperty(0, 32, BFacets.make(BFacets.make("min", 1), BFacets.make("max", 127)));

	/** Get the {@code maxMaster} property. */
	public int getMaxMaster() { return getInt(maxMaster); }

	/** Set the {@code maxMaster} property. */
	public void setMaxMaster(int v) { setInt(maxMaster, v, null); }

	/** Slot for the {@code autoMAC} property. */
	public static final Property autoMAC = newProperty(0, true, BFacets.make(BFacets.make("trueText", "Enabled"), BFacets.make("falseText", "Disabled")));

	/** Get the {@code autoMAC} property. */
	public boolean getAutoMAC() { return getBoolean(autoMAC); }

	/** Set the {@code autoMAC} property. */
	public void setAutoMAC(boolean v) { setBoolean(autoMAC, v, null); }

	/** Slot for the {@code minMAC} property. */
	public static final Property minMAC = newProperty(0, 1, BFacets.make(BFacets.make("min", 1), BFacets.make("max", 127)));

	/** Get the {@code minMAC} property. */
	public int getMinMAC() { return getInt(minMAC); }

	/** Set the {@code minMAC} property. */
	public void setMinMAC(int v) { setInt(minMAC, v, null); }

	/** Slot for the {@code maxMAC} property. */
	public static final Property maxMAC = newProperty(0, 32, BFacets.make(BFacets.make("min", 1), BFacets.make("max", 127)));

	/** Get the {@code maxMAC} property. */
	public int getMaxMAC() { return getInt(maxMAC); }

	/** Set the {@code maxMAC} property. */
	public void setMaxMAC(int v) { setInt(maxMAC, v, null); }

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BMACAddressConfigurationArgs.class);
	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public BMACAddressConfigurationArgs()
	{
		super();
		// Outside a station, for example in a tool or at type loading, the annotation defaults are
		// kept and brand lookup is skipped.
		if (!Sys.isStation())
		{
			return;
		}
		
		String brandName = BrandHandler.getBrandName();		
		// When no brand or no brand data is found, the defaults are left as they are.
		if (null == brandName)
		{
			return;
		}
		BrandSupportedData brandSupportedData = BrandHandler.getBrandSupportedData(brandName);
		if (null == brandSupportedData)
		{
			return;
		}
		// Brand values are set directly, so the 1..127 facets are not checked here, and minMAC is
		// not checked against maxMAC.
		setMaxMaster(brandSupportedData.getMaxMaster());
		setMaxMAC(brandSupportedData.getMaxMAC());
		setMinMAC(brandSupportedData.getMinMAC());
		return;
	}	
}
