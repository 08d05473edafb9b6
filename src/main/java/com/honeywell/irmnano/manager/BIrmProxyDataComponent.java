/*
 * Read-only record of a device's control program: its name, application type, author, description,
 * the times of the last program change and last commissioning, and whether the program was deleted
 * by hand. Each property has a getter and a setter that write with a null context.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
    // Each string property defaults to BString.DEFAULT and each time to BAbsTime.NULL, which shows
    // that the value has never been set.
    @NiagaraProperty(name = "irmProgramName", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
    @NiagaraProperty(name = "applicationType", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
    @NiagaraProperty(name = "author", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
    @NiagaraProperty(name = "description", type = "baja:String", defaultValue = "BString.DEFAULT", flags = Flags.READONLY),
    @NiagaraProperty(name = "lastProgramChange", type = "baja:AbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY),
    @NiagaraProperty(name = "lastCommissioned", type = "baja:AbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY),
    @NiagaraProperty( name = "isIrmProgramManuallyDeleted", type = "baja:Boolean", defaultValue = "false", flags = Flags.READONLY )
})
public class BIrmProxyDataComponent extends BComponent {
    
    public String getIrmProgramName() { return getString(irmProgramName); }
    public void setIrmProgramName(String v) { setString(irmProgramName, v, null); }
    // The READONLY flag keeps users from editing these values, so they change only through the
    // setters called by code.
    public static final Property irmProgramName = newProperty(Flags.READONLY, BString.DEFAULT, null);

    public String getApplicationType() { return getString(applicationType); }
    public void setApplicationType(String v) { setString(applicationType, v, null); }
    public static final Property applicationType = newProperty(Flags.READONLY, BString.DEFAULT, null);

    public String getAuthor() { return getString(author); }
    public void setAuthor(String v) { setString(author, v, null); }
    public static final Property author = newProperty(Flags.READONLY, BString.DEFAULT, null);

    public String getDescription() { return getString(description); }
    public void setDescription(String v) { setString(description, v, null); }
    public static final Property description = newProperty(Flags.READONLY, BString.DEFAULT, null);

    public BAbsTime getLastProgramChange() { return (BAbsTime) get(lastProgramChange); }
    public void setLastProgramChange(BAbsTime v) { set(lastProgramChange, v, null); }
    // Stays at BAbsTime.NULL until some code records a program change.
    public static final Property lastProgramChange = newProperty(Flags.READONLY, BAbsTime.NULL, null);

    public BAbsTime getLastCommissioned() { return (BAbsTime) get(lastCommissioned); }
    public void setLastCommissioned(BAbsTime v) { set(lastCommissioned, v, null); }
    public static final Property lastCommissioned = newProperty(Flags.READONLY, BAbsTime.NULL, null);
    
    public boolean getIsIrmProgramManuallyDeleted() { return getBoolean(isIrmProgramManuallyDeleted); }
    public void setIsIrmProgramManuallyDeleted(boolean v) { setBoolean(isIrmProgramManuallyDeleted, v, null); }
    // Defaults to false; it becomes true only when code calls the setter.
    public static final Property isIrmProgramManuallyDeleted = newProperty(Flags.READONLY, false, null);
    
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIrmProxyDataComponent.class);
}
