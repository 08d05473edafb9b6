/*
 * Supplies a notification class set by overriding two hooks of its base class: a family id of 200,
 * and four class names in the order Urgent, High, Low, User Defined.
 */
package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.fbfactory.BDefaultNotificationClasses;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BNotificationClassPackage extends BDefaultNotificationClasses
{

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BNotificationClassPackage.class);

    @Override
    protected int getFamilyId() {

        return 200;
    }

    @Override
    protected String[] getNcNames() {

        return new String[] { "Urgent", "High", "Low", "User Defined" };
    }
}
