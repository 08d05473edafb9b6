/*
 * A Niagara struct of eighteen BACnet unsigned slots, grouped by root, periodic, event, io and
 * alarm, plus two database revisions and an io-configuration flag. All slots start at zero.
 * Callers read and write them through the typed getters and setters, or fill them all at once with
 * decode. decode copies values by position from another component, using BDeviceConfigEnum to turn
 * each position into a slot name.
 */
package com.honeywell.irmnano.modelfeature;

import com.honeywell.irmnano.enums.BDeviceConfigEnum;

import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotations declare the slots, and the hand-written Property fields and accessors below must
 * match them by name and type.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(name = "rootPrgCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "rootUiCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "rootCount", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "periodicPrgCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "periodicUiCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "periodicCount", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "eventPrgCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "eventUiCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "eventCount", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "ioPrgCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "ioUiCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "ioCount", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "alarmPrgCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "alarmUiCrc", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "alarmCount", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "bacnetFBdatabaseRev", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "nonBACnetFBdatabaseRev", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)"),
    @NiagaraProperty(name = "ioConfigurationChangedFromCheckoutApp", type = "BBacnetUnsigned", defaultValue ="BBacnetUnsigned.make(0)")
})
public class BDeviceConfigDataModel extends BStruct{
    // Public no-argument constructor so the type system can create instances, each one starting
    // with every slot at its default of zero.
    public BDeviceConfigDataModel(){

    }

    // Each slot pattern repeats: newProperty with flags 0, a default of unsigned 0 and no facets;
    // a getter that casts the stored value; a setter that passes a null context.
    public static final Property rootPrgCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getRootPrgCrc() {return (BBacnetUnsigned)get(rootPrgCrc);  }
    public void setRootPrgCrc(BBacnetUnsigned v) { set(rootPrgCrc, v, null); }

    public static final Property rootUiCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getRootUiCrc() {return (BBacnetUnsigned)get(rootUiCrc);  }
    public void setRootUiCrc(BBacnetUnsigned v) { set(rootUiCrc, v, null); }

    public static final Property rootCount = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getRootCount() {return (BBacnetUnsigned)get(rootCount);  }
    public void setRootCount(BBacnetUnsigned v) { set(rootCount, v, null); }

    public static final Property periodicPrgCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getPeriodicPrgCrc() {return (BBacnetUnsigned)get(periodicPrgCrc);  }
    public void setPeriodicPrgCrc(BBacnetUnsigned v) { set(periodicPrgCrc, v, null); }

    public static final Property periodicUiCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getPeriodicUiCrc() {return (BBacnetUnsigned)get(periodicUiCrc);  }
    public void setPeriodicUiCrc(BBacnetUnsigned v) { set(periodicUiCrc, v, null); }

    public static final Property periodicCount = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getPeriodicCount() {return (BBacnetUnsigned) get(periodicCount);  }
    public void setPeriodicCount(BBacnetUnsigned v) { set(periodicCount, v, null); }

    public static final Property eventPrgCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getEventPrgCrc() {return (BBacnetUnsigned) get(eventPrgCrc);  }
    public void setEventPrgCrc(BBacnetUnsigned v) { set(eventPrgCrc, v, null); }

    public static final Property eventUiCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getEventUiCrc() {return (BBacnetUnsigned) get(eventUiCrc);  }
    public void setEventUiCrc(BBacnetUnsigned v) { set(eventUiCrc, v, null); }

    public static final Property eventCount = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getEventCount() {return (BBacnetUnsigned) get(eventCount);  }
    public void setEventCount(BBacnetUnsigned v) { set(eventCount, v, null); }

    public static final Property ioPrgCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getIoPrgCrc() {return (BBacnetUnsigned) get(ioPrgCrc);  }
    public void setIoPrgCrc(BBacnetUnsigned v) { set(ioPrgCrc, v, null); }

    public static final Property ioUiCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getIoUiCrc() {return (BBacnetUnsigned) get(ioUiCrc);  }
    public void setIoUiCrc(BBacnetUnsigned v) { set(ioUiCrc, v, null); }

    public static final Property ioCount = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getIoCount() {return (BBacnetUnsigned) get(ioCount);  }
    public void setIoCount(BBacnetUnsigned v) { set(ioCount, v, null); }

    public static final Property alarmPrgCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getAlarmPrgCrc() {return (BBacnetUnsigned) get(alarmPrgCrc);  }
    public void setAlarmPrgCrc(BBacnetUnsigned v) { set(alarmPrgCrc, v, null); }

    public static final Property alarmUiCrc = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getAlarmUiCrc() {return (BBacnetUnsigned) get(alarmUiCrc);  }
    public void setAlarmUiCrc(BBacnetUnsigned v) { set(alarmUiCrc, v, null); }

    public static final Property alarmCount = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getAlarmCount() {return (BBacnetUnsigned) get(alarmCount);  }
    public void setAlarmCount(BBacnetUnsigned v) { set(alarmCount, v, null); }

    public static final Property bacnetFBdatabaseRev = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getBacnetFBdatabaseRev() {return (BBacnetUnsigned) get(bacnetFBdatabaseRev);  }
    public void setBacnetFBdatabaseRev(BBacnetUnsigned v) { set(bacnetFBdatabaseRev, v, null); }

    public static final Property nonBACnetFBdatabaseRev = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getNonBACnetFBdatabaseRev() {return (BBacnetUnsigned) get(nonBACnetFBdatabaseRev);  }
    public void setNonBACnetFBdatabaseRev(BBacnetUnsigned v) { set(nonBACnetFBdatabaseRev, v, null); }

    public static final Property ioConfigurationChangedFromCheckoutApp = newProperty(0, BBacnetUnsigned.make(0L), null);
    public BBacnetUnsigned getIoConfigurationChangedFromCheckoutApp() {return (BBacnetUnsigned) get(ioConfigurationChangedFromCheckoutApp);  }
    public void setIoConfigurationChangedFromCheckoutApp(BBacnetUnsigned v) { set(ioConfigurationChangedFromCheckoutApp, v, null); }

    //////////////////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    // Loaded once from the class; getType returns this so the framework can identify instances as
    // this struct.
    public static final Type TYPE = Sys.loadType(BDeviceConfigDataModel.class);

    // Precondition: the properties array must be ordered like BDeviceConfigEnum's ordinals,
    // because index i is written into the slot named by the enum tag for ordinal i. Each value
    // read from deviceConfigComp is cast to BBacnetUnsigned, so a value of another type throws
    // ClassCastException. Slots with no matching index keep their current values.
    public BDeviceConfigDataModel decode(Property[] deviceConfigProperties, BComponent deviceConfigComp) {

        // An array shorter than the enum leaves the trailing slots untouched.
        for (int configIndex = 0; configIndex < deviceConfigProperties.length; configIndex++) {
            // Extra entries are skipped. For example, if the enum range held 18 ordinals and 20
            // properties were passed, indices 18 and 19 would be ignored. The enum range is
            // assumed to run from 0 upward without gaps, because make(configIndex) must find every
            // index below this bound. Each tag must also name a slot declared above for the set
            // call to resolve.
            if (configIndex < BDeviceConfigEnum.rootPrgCrc.getRange().getOrdinals().length)
                set(BDeviceConfigEnum.make(configIndex).getTag(), (BBacnetUnsigned) deviceConfigComp.get(deviceConfigProperties[configIndex]));
        }
        // decode fills this instance in place and returns it, so a call can be chained after
        // construction.
        return this;
    }
}
