/*
 * Acts as a container for error records: a child is legal only when it is a
 * BControllerErrorViewDetail, so the framework refuses any other component added beneath it, and
 * TYPE registers the class once.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@SuppressWarnings("deprecation")
public class BControllerErrorViewDetails extends BComponent {

    /*+--------------------------------------------------------------+
    /*| Legal Children                                                   |
    /*+--------------------------------------------------------------+
    */
    public boolean isChildLegal(BComponent comp) { return (comp instanceof BControllerErrorViewDetail); }

    //region Type

    @Override
    @SuppressWarnings("deprecation")
    public Type getType() { return TYPE; }

    @SuppressWarnings({"deprecation", "ConstantDeclaredInAbstractClass"}) 
    public static final Type TYPE = Sys.loadType(BControllerErrorViewDetails.class);

    //endregion Type
}
