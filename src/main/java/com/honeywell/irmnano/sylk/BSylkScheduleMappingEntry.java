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
 * The class to create an entry in Structure for binding the schedule between the nano
 *  device scheduler and sylk module
 */
@NiagaraType
@NiagaraProperties({
        // The property name is spelled as it stands, and it forms part of the slot name and
        // accessors, so renaming it breaks stored data. The layout is a u32 at offset 0 of length
        // 4, then startPVID as a u16 at offset 4 and endPVID as a u16 at offset 6, for 8 bytes in
        // total.
        @NiagaraProperty(name = "schduleInstanceNumber", type = "int", defaultValue = "0",
                facets = @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32," +
                        "0, 0,4,null)")),
        @NiagaraProperty(name = "startPVID", type = "int", defaultValue = "0",
                facets = @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16," +
                        "4, 0,2,null)")),
        @NiagaraProperty(name = "endPVID", type = "int", defaultValue = "0",
                facets = @Facet("CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16," +
                        "6, 0,2,null)"))
})
public class BSylkScheduleMappingEntry extends BSylkDeviceTableEntry {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "schduleInstanceNumber"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code schduleInstanceNumber} property.
     * @see #getSchduleInstanceNumber
     * @see #setSchduleInstanceNumber
     */
    public static final Property schduleInstanceNumber = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u32, 0, 0, 4, null));

    /**
     * Get the {@code schduleInstanceNumber} property.
     * @see #schduleInstanceNumber
     */
    public int getSchduleInstanceNumber() { return getInt(schduleInstanceNumber); }

    /**
     * Set the {@code schduleInstanceNumber} property.
     * @see #schduleInstanceNumber
     */
    public void setSchduleInstanceNumber(int v) { setInt(schduleInstanceNumber, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "startPVID"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code startPVID} property.
     * @see #getStartPVID
     * @see #setStartPVID
     */
    public static final Property startPVID = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 4, 0, 2, null));

    /**
     * Get the {@code startPVID} property.
     * @see #startPVID
     */
    public int getStartPVID() { return getInt(startPVID); }

    /**
     * Set the {@code startPVID} property.
     * @see #startPVID
     */
    public void setStartPVID(int v) { setInt(startPVID, v, null); }

  ////////////////////////////////////////////////////////////////
// Property "endPVID"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code endPVID} property.
     * @see #getEndPVID
     * @see #setEndPVID
     */
    public static final Property endPVID = newProperty(0, 0, CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.u16, 6, 0, 2, null));

    /**
     * Get the {@code endPVID} property.
     * @see #endPVID
     */
    public int getEndPVID() { return getInt(endPVID); }

    /**
     * Set the {@code endPVID} property.
     * @see #endPVID
     */
    public void setEndPVID(int v) { setInt(endPVID, v, null); }

    //endregion Property "endPVID"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // Offsets must stay contiguous. Changing any offset or length shifts the bytes the device
    // expects for every following field.
    public static final Type TYPE = Sys.loadType(BSylkScheduleMappingEntry.class);

    //endregion Type
    public boolean isStructureInBigEndian(){return false;}
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
