/*
 * Models the device type details of a Sylk device as a four-byte packed entry. Its fields are
 * status, device model, major version and minor version, each one unsigned byte at byte offsets 0
 * to 3. The facets tie each property to its byte, and isStructureInBigEndian reports big-endian
 * order for the entry.
 */
package com.honeywell.irmnano.sylk;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This represents the Sylk Device Type Details
 */
@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "status", type = "int", defaultValue = "0", flags = 0, facets = {
        @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,0,0,1,null)") }),
        @NiagaraProperty(name = "deviceModel", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,1,0,1,null)") }),
        @NiagaraProperty(name = "deviceMajor", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,2,0,1,null)") }),
        @NiagaraProperty(name = "deviceMinor", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8,3,0,1,null)") }) })
public class BSylkDeviceTypeDetails extends BSylkDeviceTableEntry {
	/* Generated Code Block, Do Not Modify */
	public static final Property status = newProperty(0, 0,
	        CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 0, 0, 1, null));

	public int getStatus() {
		return getInt(status);
	}

	public void setStatus(int v) {
		setInt(status, v, null);
	}

	// Each u8 field holds 0 to 255 in a Java int, and the setters store the int as given.
	public static final Property deviceModel = newProperty(0, 0,
	        CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 1, 0, 1, null));

	public int getDeviceModel() {
		return getInt(deviceModel);
	}

	public void setDeviceModel(int v) {
		setInt(deviceModel, v, null);
	}

	public static final Property deviceMajor = newProperty(0, 0,
	        CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 2, 0, 1, null));

	public int getDeviceMajor() {
		return getInt(deviceMajor);
	}

	public void setDeviceMajor(int v) {
		setInt(deviceMajor, v, null);
	}

	// deviceMinor at offset 3 is the last byte, which makes the entry four bytes long.
	public static final Property deviceMinor = newProperty(0, 0,
	        CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u8, 3, 0, 1, null));

	public int getDeviceMinor() {
		return getInt(deviceMinor);
	}

	public void setDeviceMinor(int v) {
		setInt(deviceMinor, v, null);
	}

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BSylkDeviceTypeDetails.class);
	/* End of Generated Code Block */

	public boolean isStructureInBigEndian() {
		// Big-endian order here, unlike the little-endian host tables, has no effect on the
		// values, because every field is a single byte. It would matter only if a wider field were
		// added.
		return true;
	}
}
