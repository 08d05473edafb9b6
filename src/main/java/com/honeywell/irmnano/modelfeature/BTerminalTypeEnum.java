package com.honeywell.irmnano.modelfeature;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "ao",ordinal = BTerminalTypeEnum.AO),
                @Range(value = "bo",ordinal = BTerminalTypeEnum.BO),
                @Range(value = "ui",ordinal = BTerminalTypeEnum.UI),
                @Range(value = "ro",ordinal = BTerminalTypeEnum.RO),
                @Range(value = "to",ordinal = BTerminalTypeEnum.TO),
                @Range(value = "servicePin",ordinal = BTerminalTypeEnum.SERVICE_PIN),
                @Range(value = "flowSensor",ordinal = BTerminalTypeEnum.FLOW_SENSOR)
        }
        ,
        defaultValue = "ao"
)
public final class BTerminalTypeEnum extends BFrozenEnum {
    public static final int AO = 1;
    public static final int BO = 2;
    public static final int UI = 3;
    public static final int RO = 4;
    public static final int TO = 5;
    public static final int SERVICE_PIN = 6;
    public static final int FLOW_SENSOR = 7;
    /*+ ------------ END TAGS - DO NOT EDIT ------------ +*/

    public static final BTerminalTypeEnum ao = new BTerminalTypeEnum(AO);
    public static final BTerminalTypeEnum bo = new BTerminalTypeEnum(BO);
    public static final BTerminalTypeEnum ui = new BTerminalTypeEnum(UI);
    public static final BTerminalTypeEnum ro = new BTerminalTypeEnum(RO);
    public static final BTerminalTypeEnum to = new BTerminalTypeEnum(TO);
    public static final BTerminalTypeEnum servicePin = new BTerminalTypeEnum(SERVICE_PIN);
    public static final BTerminalTypeEnum flowSensor = new BTerminalTypeEnum(FLOW_SENSOR);
    /*+ ------------ END DEFINITIONS - DO NOT EDIT ------------ +*/


    /**
     * Factory method with ordinal.
     */
    public static BTerminalTypeEnum make(int ordinal) {
        return (BTerminalTypeEnum) ao.getRange().get(ordinal, false);
    }

    /**
     * Factory method with tag.
     */
    public static BTerminalTypeEnum make(String value) {
        return (BTerminalTypeEnum) ao.getRange().get(value);
    }

    /**
     * Private constructor.
     */
    private BTerminalTypeEnum(int ordinal) {
        super(ordinal);
    }

    public static final BTerminalTypeEnum DEFAULT = ao;

    /**
     * Get the type for this enum.
     */
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BTerminalTypeEnum.class);
}
