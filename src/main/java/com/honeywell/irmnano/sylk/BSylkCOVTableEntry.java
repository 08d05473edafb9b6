/*
 * Models one entry of a Sylk change-of-value table as a Niagara component. It holds a 32-bit float
 * at byte offset 0 and an unsigned 32-bit value at byte offset 4, making an eight-byte entry in
 * little-endian order.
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

@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "senDelta", type = "float", defaultValue = "0", flags = 0, facets = {
        @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32,0,0,4,null)") }),
        @NiagaraProperty(name = "sendIndex", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32,4,0,4,null)") }) })
public class BSylkCOVTableEntry extends BSylkDeviceTableEntry

{
    /* Generated Code Block, Do Not Modify */
    public static final Property senDelta = newProperty(0, 0,
            CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.f32, 0, 0, 4, null));

    public float getSenDelta() {
        return getFloat(senDelta);
    }

    public void setSenDelta(float v) {
        setFloat(senDelta, v, null);
    }

    // sendIndex is a u32 held in a Java int, which carries all 32 bits. Values from 2147483648
    // upward therefore read back negative through getSendIndex.
    public static final Property sendIndex = newProperty(0, 0,
            CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32, 4, 0, 4, null));

    public int getSendIndex() {
        return getInt(sendIndex);
    }

    public void setSendIndex(int v) {
        setInt(sendIndex, v, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BSylkCOVTableEntry.class);
    /* End of Generated Code Block */

    public boolean isStructureInBigEndian() {
        // Little-endian order applies to both four-byte fields, including the IEEE 754 bits of the
        // float in senDelta.
        return false;
    }
}
