package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR50Compiler;
import com.honeywell.sylkdevice.configuration.tr50.BSmartSensorDeviceConfig5D;
import com.honeywell.sylkdevice.enums.BPowerSourceEnum;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTimeDisplayFormatEnum;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTR50SylkDevice5D class should be used when the SylkDevice being configured is a (5D) TR50 device.
 *
 */
@NiagaraType
@NiagaraProperty(
    name = "model",
    type = "BEnum",
    defaultValue = "BSylkDeviceTypeEnum.tr50_5D",
    flags = 9,
    override = true
)
@NiagaraProperty(
    name = "deviceConfiguration",
    type = "BSmartSensorDeviceConfig",
    defaultValue = "new BSmartSensorDeviceConfig5D()",
    override = true
)
@NiagaraProperty(
    name = "timeFormat",
    type = "BTimeDisplayFormatEnum",
    flags = 4,
    defaultValue = "BTimeDisplayFormatEnum.DEFAULT",
    override = true
)
@NiagaraProperty(
    name = "icon",
    type = "BIcon",
    flags = 5,
    defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"TR50_device.png\")",
    override = true
)
@NiagaraProperty(
    name = "powerSource",
    type = "BEnum",
    defaultValue = "BPowerSourceEnum.DEFAULT",
    flags = 1
)
public class BTR50SylkDevice5D extends BTR50SylkDevice3D {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    /** model property.  (This property was declared in a parent class) */
    public static final Property model = newProperty(9, BSylkDeviceTypeEnum.tr50_5D, null);

    /** deviceConfiguration property.  (This property was declared in a parent class) */
    public static final Property deviceConfiguration = newProperty(0, new BSmartSensorDeviceConfig5D(), null);

    /** timeFormat property.  (This property was declared in a parent class) */
    public static final Property timeFormat = newProperty(4, BTimeDisplayFormatEnum.DEFAULT, null);

    /** icon property.  (This property was declared in a parent class) */
    public static final Property icon = newProperty(5, BIcon.make(unmask("")), null);

    /** powerSource property */
    public static final Property powerSource = newProperty(1, BPowerSourceEnum.DEFAULT, null);

    /** Get the powerSource property */
    @Override
    public BEnum getPowerSource() { return (BEnum)get(powerSource); }
    /** Set the powerSource property */
    @Override
    public void setPowerSource(BEnum v) { set(powerSource,v,null); }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    /** Get the type info for the this instance. */
    @Override
    public Type getType() { return TYPE; }
    /** The static type info for this class. */
    public static final Type TYPE = Sys.loadType(BTR50SylkDevice5D.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public BTR50SylkDevice5D() {
        setPowerConsumption(1);
    }

    @Override
    public void started() throws Exception {
        super.started();
        
        updateDeviceDetails();
    }

    @Override
    public void readAndUpdateParameterValuesFromOnlineSylkDevice() {
        // Nothing is read back from this model.
    }

    @Override
    public void updateDeviceDetails() {
        setCompiler(new TR50Compiler());
    }

    /**
     * Reverses the XOR masking applied to embedded string constants.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 118;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 87;
                    break;
                default:
                    mask = 49;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
