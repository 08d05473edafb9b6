/*
 * Extends BNanoFBBackupDetails with two read-only string properties, nanoOrdOfTheComponent and
 * parentOrd, each starting as an empty string and changed in code through its setter.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "nanoOrdOfTheComponent",
                type = "baja:String",
                defaultValue = "",
                flags = Flags.READONLY
        ),

        @NiagaraProperty(
                name = "parentOrd",
                type = "baja:String",
                defaultValue = "",
                flags = Flags.READONLY
        )
})

public class BRefInOutFBBackupDetails extends BNanoFBBackupDetails {
    // READONLY blocks user edits, while setNanoOrdOfTheComponent can still update the value.
    public static final Property nanoOrdOfTheComponent = newProperty(
            Flags.READONLY, "", null
    );

    public String getNanoOrdOfTheComponent() {
        return getString(nanoOrdOfTheComponent);
    }

    public void setNanoOrdOfTheComponent(String v) {
        setString(nanoOrdOfTheComponent, v, null);
    }

    // Starts empty like nanoOrdOfTheComponent, and setParentOrd is the only way code changes it.
    public static final Property parentOrd = newProperty(
            Flags.READONLY, "", null
    );

    public String getParentOrd() {
        return getString(parentOrd);
    }

    public void setParentOrd(String v) {
        setString(parentOrd, v, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    // getType returns this type, which is registered for this subclass.
    public static final Type TYPE = Sys.loadType(BRefInOutFBBackupDetails.class);

}
