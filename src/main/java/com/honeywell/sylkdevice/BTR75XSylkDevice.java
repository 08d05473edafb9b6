package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR75Compiler;
import com.honeywell.sylkdevice.configuration.BScheduleConfig;
import com.honeywell.sylkdevice.util.SylkUtil;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
    name = "schedule",
    type = "BScheduleConfig",
    defaultValue = "new BScheduleConfig()",
    flags = 8
)
public class BTR75XSylkDevice extends BTR71XSylkDevice {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    /** schedule property */
    public static final Property schedule = newProperty(8, new BScheduleConfig(), null);

    /** Get the schedule property */
    public BScheduleConfig getSchedule() { return (BScheduleConfig)get(schedule); }
    /** Set the schedule property */
    public void setSchedule(BScheduleConfig v) { set(schedule,v,null); }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    /** Get the type info for the this instance. */
    @Override
    public Type getType() { return TYPE; }
    /** The static type info for this class. */
    public static final Type TYPE = Sys.loadType(BTR75XSylkDevice.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public BTR75XSylkDevice() {
        setPowerConsumption(25);
    }

    @Override
    public void started() throws Exception {
        super.started();

        setupCompiler();
    }

    private void setupCompiler() {
        setCompiler(new TR75Compiler());
    }

    @Override
    public void doValidate(BISylkContainer sylkContainer) {
        super.doValidate(sylkContainer);

        this.getSchedule().doValidate(sylkContainer);
    }

    @Override
    public void readAndUpdateParameterValuesFromOnlineSylkDevice() {
        // Device has no address.
        if (-1 == getAddress().getOrdinal()) {
            return;
        }

        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
        
        // No Sylk container found for this device.
        if (null == sylkContainer) {
            return;
        }

        this.getSchedule().readSchedule(sylkContainer);
    }

    public void writeSylkParameterValueToOnlineSylkDevice() {
        BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);

        if (null == sylkContainer) {
            return;
        }

        // Write the schedules to the device.
        this.getSchedule().writeSchedules(sylkContainer);
    }
}
