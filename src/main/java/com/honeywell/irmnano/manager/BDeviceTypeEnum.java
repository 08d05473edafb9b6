package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Ordinals start at 1 and run to 7, so 0 is not a valid device type. These ordinal values are
 * fixed and may be stored or exchanged, so existing tags must keep their numbers.
 */
@NiagaraType
@NiagaraEnum(
             range = {
                 @Range(ordinal = 1, value="sylk"),
                 @Range(ordinal = 2, value="log"),
                 @Range(ordinal = 3, value="rstp"),
                 @Range(ordinal = 4, value="ntp"),
                 @Range(ordinal = 5, value="ble"),
                 @Range(ordinal = 6, value="wifi"),
                 @Range(ordinal = 7, value="syslogconfig")
             }
            )

public final class BDeviceTypeEnum extends BFrozenEnum {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


    // ordinal for range tag: sylk (range value is fixed)
    public static final int SYLK = 1;

    // ordinal for range tag: log (range value is fixed)
    public static final int LOG = 2;

    // ordinal for range tag: rstp (range value is fixed)
    public static final int RSTP = 3;

    // ordinal for range tag: ntp (range value is fixed)
    public static final int NTP = 4;

    // ordinal for range tag: ble (range value is fixed)
    public static final int BLE = 5;

    // ordinal for range tag: wifi (range value is fixed)
    public static final int WIFI = 6;

    // ordinal for range tag: syslogconfig (range value is fixed)
    public static final int SYSLOGCONFIG = 7;

    // The lookup goes through the shared range of any member. Only ordinals 1 to 7 map to a
    // defined value.
    public static BDeviceTypeEnum make(int ordinal)
    {
        return (BDeviceTypeEnum)sylk.getRange().get(ordinal, false);
    }

    // The tag must match a range value exactly, including case, for example "syslogconfig".
    public static BDeviceTypeEnum make(String tag)
    {
        return (BDeviceTypeEnum)sylk.getRange().get(tag);
    }

    private BDeviceTypeEnum(int ordinal) { super(ordinal); }

    public static final BDeviceTypeEnum sylk = new BDeviceTypeEnum(SYLK);
    public static final BDeviceTypeEnum log = new BDeviceTypeEnum(LOG);
    public static final BDeviceTypeEnum rstp = new BDeviceTypeEnum(RSTP);
    public static final BDeviceTypeEnum ntp = new BDeviceTypeEnum(NTP);
    public static final BDeviceTypeEnum ble = new BDeviceTypeEnum(BLE);
    public static final BDeviceTypeEnum wifi = new BDeviceTypeEnum(WIFI);
    public static final BDeviceTypeEnum syslogconfig = new BDeviceTypeEnum(SYSLOGCONFIG);

    // When no value is given, the default is sylk, the first ordinal.
    public static final BDeviceTypeEnum DEFAULT = sylk;

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BDeviceTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
