package com.honeywell.irmnano.sylk;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The class to create an entry into the structure to specify the Device PVID
 * and Host PVID on the Controller
 *
 */
@NiagaraType
@NiagaraProperty(name = "hostPvid", type = "int", defaultValue = "0",
        facets = @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16," +
                "0, 0,2,null)"))
public class BSylkMappingEntry extends BSylkDeviceTableEntry {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "hostPvid"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code hostPvid} property.
     * @see #getHostPvid
     * @see #setHostPvid
     */
    public static final Property hostPvid = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 0, 0, 2, null));

    /**
     * Get the {@code hostPvid} property.
     * @see #hostPvid
     */
    public int getHostPvid() { return getInt(hostPvid); }

    /**
     * Set the {@code hostPvid} property.
     * @see #hostPvid
     */
    public void setHostPvid(int v) { setInt(hostPvid, v, null); }

    //endregion Property "hostPvid"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    /**
     * The single hostPvid field is a u16 at byte offset 0 with length 2, so values above 65535
     * cannot fit the encoded entry. Entries report little-endian layout, so the low byte is
     * written first.
     */
    public static final Type TYPE = Sys.loadType(BSylkMappingEntry.class);

    //endregion Type
    public boolean isStructureInBigEndian(){return false;}

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
