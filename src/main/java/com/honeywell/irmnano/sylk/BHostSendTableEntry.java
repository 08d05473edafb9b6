/*
 * Models one entry of a Sylk host send table as a Niagara component whose six int properties map
 * to fields of a packed binary entry. The first four use the ub element type and share bytes 0 and
 * 1. Each of them gives a byte offset, a starting bit and a bit count; for example, arrayDataType
 * takes bit 0 of byte 0 and groupID takes the next seven bits. The last two fields are u16 values
 * at byte offsets 2 and 4.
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
 * These facet strings are repeated as code in the Property fields below. A change to one must be
 * made to the other, or the annotation and the packed layout will disagree.
 */
@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "arrayDataType", type = "int", defaultValue = "0", flags = 0, facets = {
        @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub,0,0,1,null)") }),
        @NiagaraProperty(name = "groupID", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub,0,1,7,null)") }),
        @NiagaraProperty(name = "blitzPVID", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub,1,0,1,null)") }),
        @NiagaraProperty(name = "spare", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub,1,7,7,null)") }),
        @NiagaraProperty(name = "destinationPvid", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,2,0,0,null)") }),
        @NiagaraProperty(name = "localPvid", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,4,0,0,null)") }) })
public class BHostSendTableEntry extends BSylkDeviceTableEntry {
    /* Generated Code Block, Do Not Modify */
    public static final Property arrayDataType = newProperty(0, 0,
            CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 0, 0, 1, null));

    public int getArrayDataType() {
        return getInt(arrayDataType);
    }

    public void setArrayDataType(int v) {
        setInt(arrayDataType, v, null);
    }

    // groupID has seven bits after arrayDataType's single bit, which fills byte 0 (1 + 7 = 8).
    // Only 0 to 127 fit in that field, but setGroupID itself stores any int.
    public static final Property groupID = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 0, 1, 7, null));

    public int getGroupID() {
        return getInt(groupID);
    }

    public void setGroupID(int v) {
        setInt(groupID, v, null);
    }

    public static final Property blitzPVID = newProperty(0, 0,
            CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 1, 0, 1, null));

    public int getBlitzPVID() {
        return getInt(blitzPVID);
    }

    public void setBlitzPVID(int v) {
        setInt(blitzPVID, v, null);
    }

    public static final Property spare = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.ub, 1, 7, 7, null));

    public int getSpare() {
        return getInt(spare);
    }

    public void setSpare(int v) {
        setInt(spare, v, null);
    }

    // destinationPvid and localPvid are whole u16 values that follow the two bit-packed bytes, at
    // offsets 2 and 4. Each holds 0 to 65535.
    public static final Property destinationPvid = newProperty(0, 0,
            CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 2, 0, 0, null));

    public int getDestinationPvid() {
        return getInt(destinationPvid);
    }

    public void setDestinationPvid(int v) {
        setInt(destinationPvid, v, null);
    }

    public static final Property localPvid = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 4, 0, 0, null));

    public int getLocalPvid() {
        return getInt(localPvid);
    }

    public void setLocalPvid(int v) {
        setInt(localPvid, v, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BHostSendTableEntry.class);
    /* End of Generated Code Block */

    public boolean isStructureInBigEndian() {
        // Returning false reports little-endian order. That matters only for the two u16 fields,
        // since the ub fields sit inside single bytes.
        return false;

    }

}
