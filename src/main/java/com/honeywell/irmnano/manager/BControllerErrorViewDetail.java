/*
 * Holds one controller error record as a component with five read-only string properties: error
 * name, relative ord, error type, description and status, each defaulting to the empty string.
 * Code fills a record through the setters and reads it back through the getters, which pass the
 * static Property slots declared below to the component's generic getString and setString.
 * READONLY marks the slots as not editable by users, but it does not stop these setters from
 * writing them. Instances of this class are the only children BControllerErrorViewDetails accepts.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotation and the hand-written slot fields below describe the same five properties with the
 * same READONLY flag and empty default, so a change to one must be repeated in the other.
 */
@NiagaraType
@NiagaraProperties( {
        @NiagaraProperty(name = "errorName", type = "BString", defaultValue = "BString.make(\"\")", flags = Flags.READONLY),
        @NiagaraProperty(name = "relativeOrd", type = "BString", defaultValue = "BString.make(\"\")", flags = Flags.READONLY),
        @NiagaraProperty(name = "errorType", type = "BString", defaultValue = "BString.make(\"\")", flags = Flags.READONLY),
        @NiagaraProperty(name = "errorDescription", type = "BString", defaultValue = "BString.make(\"\")", flags = Flags.READONLY),
        @NiagaraProperty(name = "errorStatus", type = "BString", defaultValue = "BString.make(\"\")", flags = Flags.READONLY)
})
@SuppressWarnings("deprecation")
public class BControllerErrorViewDetail extends BComponent {

    /*+--------------------------------------------------------------+
    /*| Properties                                                   |
    /*+--------------------------------------------------------------+
    */

    public String getErrorName() {
        // Reads the current value of the slot, which is the empty string until a setter has
        // written it.
        return getString(errorName);
    }

    public void setErrorName(String errorVal) {
        // The null third argument means no Context travels with the change; each of the setters
        // below passes null the same way.
        setString(errorName, errorVal, null);
    }

    public String getRelativeOrd() {
        return getString(relativeOrd);
    }

    public void setRelativeOrd(String relativeOrdVal) {
        setString(relativeOrd, relativeOrdVal, null);
    }

    public String getErrorType() {
        return getString(errorType);
    }

    public void setErrorType(String s) {
        setString(errorType, s, null);
    }

    public String getErrorDescription() {
        return getString(errorDescription);
    }

    public void setErrorDescription(String s) {
        setString(errorDescription, s, null);
    }

    public String getErrorStatus() {
        return getString(errorStatus);
    }

    public void setErrorStatus(String s) {
        setString(errorStatus, s, null);
    }

    /**
     * Slot for the {@code errorName} property.
     *
     * @see #getErrorName
     * @see #setErrorName
     */
    public static final Property errorName = newProperty(Flags.READONLY, BString.make(""), null);

    /**
     * Slot for the {@code relativeOrd} property.
     *
     * @see #getRelativeOrd
     * @see #setRelativeOrd
     */
    public static final Property relativeOrd = newProperty(Flags.READONLY, BString.make(""), null);

    /**
     * Slot for the {@code errorType} property.
     *
     * @see #getErrorType
     * @see #setErrorType
     */
    public static final Property errorType = newProperty(Flags.READONLY, BString.make(""), null);

    /**
     * Slot for the {@code errorDescription} property.
     *
     * @see #getErrorDescription
     * @see #setErrorDescription
     */
    public static final Property errorDescription = newProperty(Flags.READONLY, BString.make(""), null);

    /**
     * Slot for the {@code errorStatus} property.
     *
     * @see #getErrorStatus
     * @see #setErrorStatus
     */
    public static final Property errorStatus = newProperty(Flags.READONLY, BString.make(""), null);

    //endregion Properties

    //region Type

    @Override
    @SuppressWarnings("deprecation")
    public Type getType() { return TYPE; }

    // TYPE is declared after the Property fields because Java runs static initialisers in textual
    // order, so the slots already exist when Sys.loadType builds the type from this class.
    @SuppressWarnings({"deprecation", "ConstantDeclaredInAbstractClass"})
    public static final Type TYPE = Sys.loadType(BControllerErrorViewDetail.class);

    //endregion Type
}
