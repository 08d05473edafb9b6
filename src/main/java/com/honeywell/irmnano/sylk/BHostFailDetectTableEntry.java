/*
 * Models one entry of a Sylk host fail-detect table as a Niagara component with two unsigned
 * 16-bit fields, a PVID and an alarm id. Each property's facet gives its element type and its
 * position in the packed entry, and isStructureInBigEndian reports little-endian order for it.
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
 * This represents the Sylk Host Fail Detect Table Entry
 */
@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "pvid", type = "int", defaultValue = "0", flags = 0, facets = { @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,0,0,2,null)") }),
        @NiagaraProperty(name = "alarmId", type = "int", defaultValue = "0", flags = 0, facets = {
                @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16,2,0,2,null)") }) })
public class BHostFailDetectTableEntry extends BSylkDeviceTableEntry {
    /* Generated Code Block, Do Not Modify */
    public static final Property pvid = newProperty(0, 0,
            CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));

    public int getPvid() {
        return getInt(pvid);
    }

    public void setPvid(int v) {
        setInt(pvid, v, null);
    }

    // The offsets 0 and 2 sit two bytes apart, the width of a u16, so pvid and alarmId do not
    // overlap. The facet arguments here must stay equal to the ones in the annotation above.
    public static final Property alarmId = newProperty(0, 0,
            CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 2, 0, 2, null));

    public int getAlarmId() {
        return getInt(alarmId);
    }

    public void setAlarmId(int v) {
        setInt(alarmId, v, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BHostFailDetectTableEntry.class);
    /* End of Generated Code Block */

    public boolean isStructureInBigEndian() {
        // Reports little-endian order for both u16 fields. For example, a pvid of 0x0102 would be
        // laid out with the byte 0x02 first.
        return false;
    }
}
