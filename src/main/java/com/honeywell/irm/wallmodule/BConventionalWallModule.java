package com.honeywell.irm.wallmodule;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        // The slot definitions below are generated from these annotations. Edit the annotations
        // and regenerate, so the two defaults stay in step.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"conventional_wall_module.png\")",
                flags = 7
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 77)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "fperm",
                type = "baja:Integer",
                defaultValue = "BInteger.make(1)",
                flags = 5
        )
})

public class BConventionalWallModule extends BNanoFunctionBlock {

//<editor-fold defaultstate="collapsed" desc="icon">
    /**
     * Slot for the {@code icon} property.
     *
     * @see BConventionalWallModule#getIcon
     * @see BConventionalWallModule#setIcon
     */
    @SuppressWarnings("unused")
    public static final Property icon = newProperty(7,
            BIcon.make("module://honIrmControl/res/conventional_wall_module.png"),
            null);

    public BIcon getIcon() { return (BIcon) get(icon); }


    public void setIcon(BIcon v) { set(icon, v, null); }

//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="fbType">
    /**
     * Slot for the {@code fbType} property.
     * Family id in the upper 16 bits, block number 77 in the lower.
     *
     * @see BConventionalWallModule#getFbType
     * @see BConventionalWallModule#setFbType
     */
    @SuppressWarnings("unused")
    public static final Property fbType = newProperty(5, BInteger.make(13107277).getInt(), null);

    // The int holds two packed fields, so split it before comparing parts: the upper 16 bits are
    // the family id and the lower 16 bits are the block number. For the default 13107277, that
    // gives 13107277 >> 16 = 200 and 13107277 & 0xFFFF = 77.
    public int getFbType() { return getInt(fbType); }


    // Write the whole packed value. Changing only the block number still means keeping the family
    // id in the upper 16 bits.
    public void setFbType(int v) { setInt(fbType, v, null); }

//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="fperm">
    /**
     * Slot for the {@code fperm} property.
     *
     * @see BConventionalWallModule#getFperm
     * @see BConventionalWallModule#setFperm
     */
    @SuppressWarnings("unused")
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    public int getFperm() { return getInt(fperm); }


    public void setFperm(int v) { setInt(fperm, v, null); }

//</editor-fold>
    @Override
    public Type getType() { return TYPE; }
    // The Type is loaded once, when the class initialises, and getType returns that same instance.
    public static final Type TYPE = Sys.loadType(BConventionalWallModule.class);
}
