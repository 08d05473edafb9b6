/*
 * Holds the wall module configuration of an HVAC control block as a Niagara component: status
 * inputs and outputs, BIrmParameter settings sorted into named parameter groups, an outSave store
 * and one action. The WmModel ordinal, together with the occupancy, setpoint, fan and HVAC
 * override selections and ExpertMode, decides through the isWmModel* predicates which slots,
 * aliases and groups adjustVisibility hides and which slots adjustSummaryFlag marks. WmModel and
 * the measurement type also pick a proxy file name, and lastUsedWallModuleProxyFile records the
 * last one so a file is sent only when the name changes. On a station, started builds the groups
 * and out-save fields before the first visibility pass, and changed repeats the relevant work
 * while the block runs.
 */
package com.honeywell.irm.wallmodule;

import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BIrmParameterGroup;
import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.IWallModuleConfig;
import com.honeywell.irmnano.manager.BIOFunctionBlockDetails;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BMeasurementTypeEnum;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BWsAnnotation;

/**
 * The annotation list declares every slot of the block with its type, default, facets and flags,
 * and the static Property fields further down register the same slots with literal values, so an
 * edited default or flags number has to be changed in both places. By name the slots fall into
 * Out* outputs, status inputs, BIrmParameter settings and the outSave field. The parameters carry
 * opt facets 0s to 37s, and these run consecutively through the eleven groups in the order
 * createAllGroups creates them, from WmModel at 0s to HvacOvrdBehavBits at 37s.
 */
@NiagaraType

@NiagaraProperties
({
    // The first five entries (icon, wsAnnotation, fbType, fperm and lastUsedWallModuleProxyFile)
    // describe the block itself rather than room data. Of these, only lastUsedWallModuleProxyFile
    // is read or written by the logic of this class.
    @NiagaraProperty(
                     name = "icon",
                     type = "baja:Icon",
                     defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
                     flags = 7
                    ),
    @NiagaraProperty(
                     name = "wsAnnotation",
                     type = "BWsAnnotation",
                     defaultValue = "BWsAnnotation.make(0, 0, WS_WIDTH, 0)",
                     flags = 5
                    ),
    @NiagaraProperty(
                     name = "fbType",
                     type = "baja:Integer",
                     defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 76)",
                     flags = 5
                    ),
    @NiagaraProperty(
                     name = "fperm",
                     type = "baja:Integer",
                     defaultValue = "BInteger.make(1)",
                     flags = 5
                    ),
    @NiagaraProperty(
                     name = "lastUsedWallModuleProxyFile",
                     type = "String",
                     defaultValue = "",
                     flags = 5
                    ),
    @NiagaraProperty(
                     name = "OutRoomTemp",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutRoomHumidity",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutRoomAirQuality",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutEffOccMd",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(-1, "
                         + "BEnumRange.make(new int[]{2,3,4,5,6,7}, "
                         + "new String[]{\"Occ\",\"Off\",\"Holiday\",\"Unocc\",\"Stby\",\"Byp\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutOccMdOvrd",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(2, "
                         + "BEnumRange.make(new int[]{2,3,4,5,6,7}, "
                         + "new String[]{\"Occ\",\"Off\",\"Holiday\",\"Unocc\",\"Stby\",\"Byp\"})), "
                         + "BStatus.ok)",
                     flags = 268435715
                    ),
    @NiagaraProperty(
                     name = "OutOccMdOvrdRemTime",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = 
                     {
                         @Facet(name = "BFacets.PRECISION", value = "0"),
                     },
                     flags = 268435715
                    ),
    @NiagaraProperty(
                     name = "OutSetptTemp",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(22.0, BStatus.ok)",
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutSetptMd",
                     type = "baja:DynamicEnum",
                     defaultValue = 
                         "BDynamicEnum.make(5, BEnumRange.make(new int[]{3,4,5}, new String[]{\"Off\",\"Clg\",\"Htg\"}))",
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutMidOccSetptTemp",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435715
                    ),
    @NiagaraProperty(
                     name = "OutSetptWmDisplay",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.ok)",
                     flags = 268435715
                    ),
    @NiagaraProperty(
                     name = "OutFanStageOvrd",
                     type = "baja:DynamicEnum",
                     defaultValue = 
                         "BDynamicEnum.make(1, BEnumRange.make(new int[]{1,2,3,4,5,6}, "
                         + "new String[]{\"NotUsed\",\"Auto\",\"Off\",\"Speed1_On\",\"Speed2\",\"Speed3\"}))",
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutVariableFanSpeedOvrd",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = 
                     {
                         @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                         @Facet(name = "BFacets.MIN", value = "0"),
                         @Facet(name = "BFacets.MAX", value = "100"),
                     },
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutEffHvacMdBits",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.PRECISION", value = "0"),
                     flags = 268435723
                    ),
    @NiagaraProperty(
                     name = "OutCause",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.PRECISION", value = "0"),
                     flags = 268435715
                    ),
    @NiagaraProperty(
                     name = "OutAux1",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435719
                    ),
    @NiagaraProperty(
                     name = "OutButtonCounter",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets =
                     {
                         @Facet(name = "BFacets.PRECISION", value = "0"),
                     },
                     flags = 268435715
                    ),
    @NiagaraProperty(
                     name = "RoomTempExternalWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "RoomTempWiredWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "RoomTempCalibOffs",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "RoomTempFrost",
                     type = "baja:StatusBoolean",
                     defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "RoomTempOverheat",
                     type = "baja:StatusBoolean",
                     defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "RoomHumidityExternalWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = 
                     {
                         @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                         @Facet(name = "BFacets.MIN", value = "0"),
                         @Facet(name = "BFacets.MAX", value = "100"),
                     },
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "RoomHumidityWiredWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = 
                     {
                         @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                         @Facet(name = "BFacets.MIN", value = "0"),
                         @Facet(name = "BFacets.MAX", value = "100"),
                     },
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "RoomHumidityCalibOffs",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = 
                     {
                         @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                         @Facet(name = "BFacets.MIN", value = "-100"),
                         @Facet(name = "BFacets.MAX", value = "100"),
                     },
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "RoomAirQualityExternalWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "RoomAirQualityWiredWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "OccSched",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(2, "
                         + "BEnumRange.make(new int[]{2,5,6}, new String[]{\"Occ\",\"Unocc\",\"Stby\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "OccSensor",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, "
                         + "BEnumRange.make(new int[]{1,2,5}, new String[]{\"NotUsed\",\"Occ\",\"Unocc\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "OccMdCmdExternalWm",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, "
                         + "BEnumRange.make(new int[]{1,2,3,4,5,6,7,8}, "
                         + "new String[]{\"NotUsed\",\"Occ\",\"Off\",\"Hol\",\"Unocc\",\"Stby\",\"Byp\","
                         + "\"ResetOccMdOvrdCmd\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "OccOvrdTypeBits",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.PRECISION", value = "0"),
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "OccOvrdTime",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets =             
                     { 
                         @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"),
                         @Facet(name = "BFacets.MIN", value = "0"),
                         @Facet(name = "BFacets.MAX", value = "1440"),
                         @Facet(name = "BFacets.PRECISION", value = "0"),
                     },
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "OccMdPrio",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, "
                         + "BEnumRange.make(new int[]{1,2,3,4,5,6}, "
                         + "new String[]{\"NoOvrd\",\"Occ\",\"Off\",\"Holiday\",\"Unocc\",\"Stby\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptClgOverheatOffHoliday",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptClgUnocc",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptClgStby",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptClgOccByp",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptHtgOccByp",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptHtgStby",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptHtgUnocc",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptHtgFrostOffHoliday",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptOffTime",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets =
                     { 
                         @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
                         @Facet(name = "BFacets.PRECISION", value = "0"),
                     },
                     flags = 268435714
                    ),

    @NiagaraProperty(
                     name = "SetptShiftDemandLimit",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptOvrdType",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, "
                         + "BEnumRange.make(new int[]{1,2,3}, new String[]{\"NoSetptOvrd\",\"Relative\",\"Absolute\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptAdjustExternalWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = 
                     { 
                         @Facet(name = "BFacets.MIN", value = "-50"),
                         @Facet(name = "BFacets.MAX", value = "150"),
                     },
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "SetptAdjustWiredWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "MinClgSetptSelection",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "MaxClgSetptSelection",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "MinHtgSetptSelection",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "MaxHtgSetptSelection",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "SetptPrio",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "FanOvrdType",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, "
                         + "BEnumRange.make(new int[]{1,2,3,4,5,6}, "
                         + "new String[]{\"NoSelection\",\"Off_Auto\",\"Off_Auto_On\",\"Off_Auto_1_2\",\"Off_Auto_1_2_3\","
                         + "\"Off_Auto_0to100\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "FanStgExternalWm",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, "
                         + "BEnumRange.make(new int[]{1,2,3,4,5,6}, "
                         + "new String[]{\"Ignore\",\"Auto\",\"Off\",\"Speed1_On\",\"Speed2\",\"Speed3\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "FanVariableSpdExternalWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "HvacRoomApplicationBits",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.PRECISION", value = "0"),
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "HvacMdPlantBits",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.PRECISION", value = "0"),
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "HvacMdExternalWmBits",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.PRECISION", value = "0"),
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "HvacMdInternalWmConfigBits",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     facets = @Facet(name = "BFacets.PRECISION", value = "0"),
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "ResetWm",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435714
                    ),
    @NiagaraProperty(
                     name = "ScreenLayout",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6}, "
                         + "new String[]{\"Symbols\", \"English\", \"SymbolsDegF\", \"SymbolsDegC\", "
                         + "\"EnglishDegF\", \"EnglishDegC\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "HomeScreen",
                     type = "baja:StatusEnum",
                     defaultValue = 
                         "new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6}, "
                         + "new String[]{\"Black\", \"Scroll\", \"RoomTemp\", \"Setpt\", \"Hum\", \"AirQuality\"})), "
                         + "BStatus.nullStatus)",
                     flags = 268435722
                    ),
    @NiagaraProperty(
                     name = "InAux1",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435718
                    ),
    @NiagaraProperty(
                     name = "InAux2",
                     type = "baja:StatusNumeric",
                     defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                     flags = 268435718
                    ),
    @NiagaraProperty(
                     name = "WmModel",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{None=1,Tr40=2,Tr40H=3,Tr40Co2=4,Tr40HCo2=5,Tr42=6,Tr42H=7,"
                         + "Tr42C02=8,Tr42HCo2=9,WiredWmTemp=10,WiredWmTempSetpt=11,WiredWmTempSetptLedButton=12,"
                         + "WiredWmTempSetptLedButtonFanspeed=13,WiredWmTempSetptFanspeed=14,ExternalWm=20}|default=e:1\")",
                        facets = @Facet(name = "\"opt\"", value = "\"0s\"")
                    ),
    @NiagaraProperty(
                     name = "OccOvrdSelection",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"range=E:{Disabled=1,Enabled=2}|default=e:1\")",
                        facets = @Facet(name = "\"opt\"", value = "\"1s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptOvrdTypePar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{NoSetptOvrd=1,Relative=2,Absolute=3}|default=e:1\")",
                        facets = @Facet(name = "\"opt\"", value = "\"2s\"")
                    ),
    @NiagaraProperty(
                     name = "FanOvrdTypePar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{NoSelection=1,Off_Auto=2,Off_Auto_On=3,Off_Auto_1_2=4,"
                         + "Off_Auto_1_2_3=5,Off_Auto_0to100=6}|default=e:1\")",
                        facets = @Facet(name = "\"opt\"", value = "\"3s\"")
                    ),
    @NiagaraProperty(
                     name = "HvacOvrdSelection",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"range=E:{Disabled=1,Enabled=2}|default=e:1\")",
                        facets = @Facet(name = "\"opt\"", value = "\"4s\"")
                    ),
    @NiagaraProperty(
                     name = "ExpertMode",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"range=E:{Standard=0,Expert=1}|default=e:0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"5s\"")
                    ),
    @NiagaraProperty(
                     name = "BypFanTerminal",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,"
                         + "UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,"
                         + "UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255\")",
                        facets = @Facet(name = "\"opt\"", value = "\"6s\"")
                    ),
    @NiagaraProperty(
                     name = "LedTerminal",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{AO1=1,AO2=2,AO3=3,AO4=4,AO5=5,AO6=6,LEDOutput=32,"
                         + "UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,"
                         + "UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoOutput=255}|default=e:255\")",
                        facets = @Facet(name = "\"opt\"", value = "\"7s\"")
                    ),
    @NiagaraProperty(
                     name = "LedMode",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{DontUseLed=0,ShowOccupancyOverride=1,ShowEffOccMode=2}|default=e:2\")",
                        facets = @Facet(name = "\"opt\"", value = "\"8s\"")
                    ),
    @NiagaraProperty(
                     name = "WmAddress",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:1.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"9s\""),
                        flags = 1
                      ),
                    @NiagaraProperty(
                     name = "ScreenLayoutPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{Symbols=1,English=2,SymbolsDegF=3,SymbolsDegC=4,"
                         + "EnglishDegF=5,EnglishDegC=6}|default=e:1\")",
                        facets = @Facet(name = "\"opt\"", value = "\"10s\"")
                    ),
    @NiagaraProperty(
                     name = "HomeScreenPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"range=E:{Black=1,Scroll=2,RoomTemp=3,Setp=4,Hum=5,AirQuality=6}|default=e:3\")",
                        facets = @Facet(name = "\"opt\"", value = "\"11s\"")
                    ),
    @NiagaraProperty(
                     name = "ShowItemsBits",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:255.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"12s\"")
                    ),
    @NiagaraProperty(
                     name = "SylkSensorArbitrationBits",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:0.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"13s\"")
                    ),
    @NiagaraProperty(
                     name = "RoomTempCalibOffsPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"14s\"")
                    ),
    @NiagaraProperty(
                     name = "RoomHumidityCalibOffsPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"units=u:percent relative humidity;%RH;;;|default=f:0.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"15s\"")
                    ),
    @NiagaraProperty(
                     name = "OccSensorBehavBits",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:1.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"16s\"")
                    ),
    @NiagaraProperty(
                     name = "OccOvrdTypeBitsPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:32.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"17s\"")
                    ),
    @NiagaraProperty(
                     name = "OccOvrdBehavBits",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:4.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"18s\"")
                    ),
    @NiagaraProperty(
                     name = "OccOvrdTimePar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"units=u:minute;min;(s);;|min=f:0.0|precision=i:0|default=f:180.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"19s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptClgOverheatOffHolidayPar",
                    type = "honIrmConfig:IrmParameter",
                    defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:35.0\")",
                       facets = @Facet(name = "\"opt\"", value = "\"20s\"")
                   ),
    @NiagaraProperty(
                     name = "SetptClgUnoccPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:28.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"21s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptClgStbyPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:25.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"22s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptClgOccBypPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:23.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"23s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptHtgOccBypPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:21.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"24s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptHtgStbyPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:19.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"25s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptHtgUnoccPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:16.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"26s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptHtgFrostOffHolidayPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:1|default=f:8.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"27s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptMdDelayTime",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|precision=i:0|default=f:0.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"28s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptOffTimePar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = 
                         "BIrmParameter.tryMake(\"units=u:second;s;(s);;|min=f:0.0|precision=i:0|default=f:0.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"29s\"")
                    ),
    @NiagaraProperty(
                     name = "MinClgSetptSelectionPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"default=f:12.0\")",                 
                     facets = @Facet(name = "\"opt\"", value = "\"30s\"")
                   ),
    @NiagaraProperty(
                     name = "MaxClgSetptSelectionPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"default=f:30.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"31s\"")
                    ),
    @NiagaraProperty(
                     name = "MinHtgSetptSelectionPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"default=f:12.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"32s\"")
                    ),
    @NiagaraProperty(
                     name = "MaxHtgSetptSelectionPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"default=f:30.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"33s\"")
                    ),
    @NiagaraProperty(
                     name = "SetptOvrdBehavBits",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:4.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"34s\"")
                    ),
    @NiagaraProperty(
                     name = "FanOvrdBehavBits",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:4.0\")",                                
                     facets = @Facet(name = "\"opt\"", value = "\"35s\"")
                  ),
    @NiagaraProperty(
                     name = "HvacMdInternalWmConfigBitsPar",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:65535.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"36s\"")
                    ),
    @NiagaraProperty(
                     name = "HvacOvrdBehavBits",
                     type = "honIrmConfig:IrmParameter",
                     defaultValue = "BIrmParameter.tryMake(\"precision=i:0|default=f:0.0\")",
                        facets = @Facet(name = "\"opt\"", value = "\"37s\"")
                    ),
    @NiagaraProperty(
                     name = "outSave",
                     type = "baja:OutSaveFields",
                     defaultValue = "new BOutSaveFields()"
                    )
})
@NiagaraAction(
        name = "resetOverrides"
)
public class BWmConfigHvacA 
    extends BNanoFunctionBlock
    implements IWallModuleConfig
{   
    
    
    
    // String form of a terminal parameter value that checkHardwareTerminals treats as no terminal.
    // When get(property).toString() equals it for the single terminal that changed, no
    // updateValidCharacteristicsForTerminalFB call is made for that terminal. The full check with
    // a null property does not consult it.
    private static final String NOT_CONNECTED = "NotConnected";
    
    
    // The class writes to this logger only at FINEST level, from
    // handleBypFanAndLedTerminalFromOldDragAndDrop, so the trace appears only when that level is
    // enabled for the named logger.
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    
    
    // Group names serve twice: createAllGroups passes them to BIrmParameterGroup.createGroup, and
    // the visibility helpers look the group up again under the slot name SlotPath.escape(name). If
    // a constant is renamed, a block whose group slot was created under the earlier name is no
    // longer found, and changeVisibilityOfGroup and changeVisibilityOfAlias then do nothing,
    // because both return quietly when the lookup gives null.
    private static final String NAME_GENERAL_SETTINGS = "GeneralSettings";
    
    
    // Group of the three propsWiredWm terminal settings. adjustVisibility shows it only for
    // WmModel ordinals 12, 13 and 14, the union of isWmModelWiredWithOccOvrd and
    // isWmModelWiredWithFanOvrd. For any other model it hides the group and resets both terminal
    // parameters to their defaults.
    private static final String NAME_WIRED_WM = "WiredWallmodule";
    
    
    // Group of the five propsSylkWm settings. It is shown for WmModel ordinals 2 to 9
    // (isWmModelSylk) and hidden otherwise. Inside it, all members except WmAddress are further
    // limited to ordinals 6 to 9, and three of those also need expert mode.
    private static final String NAME_SYLK_WM = "SylkWallmodule";
    
    
    // Group holding RoomTempCalibOffsPar. Its visibility depends on ExpertMode alone: shown for
    // ordinal 1 and hidden for ordinal 0, whatever the model.
    private static final String NAME_ROOM_TEMP = "RoomTemp";
    
    
    // Group holding RoomHumidityCalibOffsPar. It needs both a humidity-capable model (ordinals 3,
    // 5, 7, 9 or 20) and expert mode. For example, model 3 in Standard mode keeps it hidden, and
    // model 3 in Expert mode shows it.
    private static final String NAME_ROOM_HUMIDITY = "RoomHumidity";
    
    
    // Group holding OccSensorBehavBits. Like the room temperature group, it is tied to expert mode
    // alone.
    private static final String NAME_OCCUPANCY = "Occupancy";
    
    
    // Occupancy override group. It is shown when the model supports an occupancy override
    // (ordinals 6 to 9, 12, 13 or 20) and OccOvrdSelection has the Enabled ordinal 2.
    // OccOvrdBehavBits inside it additionally needs expert mode.
    private static final String NAME_OCCUPANCY_OVRD = "OccupancyOvrd";
    
    
    // Setpoint group. adjustVisibility never changes this group's own flag, only the flags of its
    // ten aliases, so the group keeps whatever visibility it had when created.
    private static final String NAME_SETPOINT = "Setpoint";
    
    
    // Setpoint override group. It requires a model accepted by isWmModelWithSetptOvrd (ordinals 6
    // to 9, 11 to 14, or 20) and an effective setpoint override type of Relative (2) or Absolute
    // (3).
    private static final String NAME_SETPOINT_OVRD = "SetpointOvrd";
    
    
    // Fan speed override group. It is shown for ordinals 6 to 9 and 20 when the effective fan
    // override type is 2 to 6. Wired models 13 and 14 also pass isWmModelWithFanOvrd, yet the
    // group stays hidden for them, because adjustVisibility excludes every isWmModelWiredWm
    // ordinal.
    private static final String NAME_FANSPEED_OVRD = "FanspeedOvrd";
    
    
    // HVAC mode override group. It is shown for ordinals 6 to 9 and 20 when HvacOvrdSelection has
    // the Enabled ordinal 2. Its HvacMdInternalWmConfigBitsPar alias is further limited to
    // ordinals 6 to 9.
    private static final String NAME_HVAC_MODE_OVRD = "HvacModeOvrd";
    
    
    // Width used for the wsAnnotation default, built as BWsAnnotation.make(0, 0, WS_WIDTH, 0).
    // Changing it changes the annotation that every new block starts with.
    private static final int WS_WIDTH = 16;         


    
    // Registered with flags 7, the same number as its annotation, and a default icon loaded from a
    // module resource.
    public static final Property icon = newProperty(7,
            BIcon.make("module://honIrmControl/res/icon_whatsthis.png"),
            null);
    public BIcon getIcon() { return (BIcon)get(icon); }
    public void setIcon(BIcon v) { set(icon, v, null); }
   
    
    
    // The default is built from WS_WIDTH, with both position arguments 0.
    public static final Property wsAnnotation = newProperty(5,
            BWsAnnotation.make(0, 0, WS_WIDTH, 0),
            null);
    public BWsAnnotation getWsAnnotation() { return (BWsAnnotation)get(wsAnnotation); }
    public void setWsAnnotation(BWsAnnotation v) { set(wsAnnotation, v, null); }

    
    
    // The literal 13107276 equals 200 << 16 | 76: the high 16 bits hold 200 and the low 16 bits
    // hold 76, the same shape as the annotation's FAMILY_ID << 16 | 76. The accessors below read
    // and write it as a plain int through getInt and setInt.
    public static final Property fbType = newProperty(5,
            BInteger.make(13107276).getInt(),
            null);
    public int getFbType() { return getInt(fbType); }
    public void setFbType(int v) { setInt(fbType, v, null); }
    
    
    // Integer slot with default 1. The class only reaches it through the typed accessors below.
    public static final Property fperm = newProperty(5,
            BInteger.make(1).getInt(),
            null);
    public int getFperm() { return getInt(fperm); }
    public void setFperm(int v) { setInt(fperm, v, null); }
    
    
    // Record of the proxy file name last accepted; an empty string means no file is recorded.
    // setWallModuleProxyFile compares the freshly computed name with it and fills it when blank.
    // checkModifications clears it when no file applies. storeNewProxyAsLastProxy writes the name
    // handed back by the sendNewProxyFile callback or by configurationDownloadSuccess.
    public static final Property lastUsedWallModuleProxyFile = newProperty(5,
            "",
            null);
    public String getLastUsedWallModuleProxyFile() { return getString(lastUsedWallModuleProxyFile); }
    public void setLastUsedWallModuleProxyFile(String v) { setString(lastUsedWallModuleProxyFile, v, null); }
    
    
    // Always visible: adjustVisibility passes true for it on every run. It is one of the sixteen
    // outputs for which checkAndCreateOutSaveFields registers an out-save field.
    public static final Property OutRoomTemp = newProperty(268435723,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getOutRoomTemp() { return (BStatusNumeric)get(OutRoomTemp); }
    public void setOutRoomTemp(BStatusNumeric v) { set(OutRoomTemp, v, null); }
    
    
    // Visible and marked summary only for humidity-capable models, ordinals 3, 5, 7, 9 and 20. For
    // other models it is hidden and its summary flag cleared, unless a link or knob is attached,
    // in which case both are left alone.
    public static final Property OutRoomHumidity = newProperty(268435723,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getOutRoomHumidity() { return (BStatusNumeric)get(OutRoomHumidity); }
    public void setOutRoomHumidity(BStatusNumeric v) { set(OutRoomHumidity, v, null); }
    
    
    // Follows the same pattern with isWmModelWithAirQuality, ordinals 4, 5, 8, 9 and 20. For
    // example, model 5 shows both this output and OutRoomHumidity, while model 4 shows only this
    // one.
    public static final Property OutRoomAirQuality = newProperty(268435723,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getOutRoomAirQuality() { return (BStatusNumeric)get(OutRoomAirQuality); }
    public void setOutRoomAirQuality(BStatusNumeric v) { set(OutRoomAirQuality, v, null); }
    
    
    // Always visible. Its range covers ordinals 2 to 7 for Occ through Byp; the default ordinal -1
    // lies outside that range and comes with null status.
    public static final Property OutEffOccMd = newProperty(268435723,
            new BStatusEnum(BDynamicEnum.make(-1, BEnumRange.make(new int[]{2, 3, 4, 5, 6, 7}, new String[]{"Occ", "Off", "Holiday", "Unocc", "Stby", "Byp"})), BStatus.nullStatus),
            null);
    public BStatusEnum getOutEffOccMd() { return (BStatusEnum)get(OutEffOccMd); }
    public void setOutEffOccMd(BStatusEnum v) { set(OutEffOccMd, v, null); }
    
    
    // Unlike most outputs, it starts with status ok and ordinal 2 (Occ). It is shown only when the
    // occupancy override is available and enabled and ExpertMode is Expert, for example model 6
    // with OccOvrdSelection 2 and ExpertMode 1; model 6 with ExpertMode 0 hides it.
    public static final Property OutOccMdOvrd = newProperty(268435715,
            new BStatusEnum(BDynamicEnum.make(2, BEnumRange.make(new int[]{2, 3, 4, 5, 6, 7}, new String[]{"Occ", "Off", "Holiday", "Unocc", "Stby", "Byp"})), BStatus.ok),
            null);
    public BStatusEnum getOutOccMdOvrd() { return (BStatusEnum)get(OutOccMdOvrd); }
    public void setOutOccMdOvrd(BStatusEnum v) { set(OutOccMdOvrd, v, null); }
    
    
    // Follows the same visibility rule as OutOccMdOvrd. Precision 0 displays whole numbers.
    public static final Property OutOccMdOvrdRemTime = newProperty(268435715,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getOutOccMdOvrdRemTime() { return (BStatusNumeric)get(OutOccMdOvrdRemTime); }
    public void setOutOccMdOvrdRemTime(BStatusNumeric v) { set(OutOccMdOvrdRemTime, v, null); }
    
    
    // Always visible. It starts at 22.0 with status ok rather than null status.
    public static final Property OutSetptTemp = newProperty(268435723,
            new BStatusNumeric(22.0, BStatus.ok),
            null);
    public BStatusNumeric getOutSetptTemp() { return (BStatusNumeric)get(OutSetptTemp); }
    public void setOutSetptTemp(BStatusNumeric v) { set(OutSetptTemp, v, null); }
    
    
    // A bare BDynamicEnum without a status part. Its default ordinal is 5 (Htg) out of 3 Off, 4
    // Clg and 5 Htg, and it is always visible.
    public static final Property OutSetptMd = newProperty(268435723,
            BDynamicEnum.make(5, BEnumRange.make(new int[]{3, 4, 5}, new String[]{"Off", "Clg", "Htg"})),
            null);
    public BDynamicEnum getOutSetptMd() { return (BDynamicEnum)get(OutSetptMd); }
    public void setOutSetptMd(BDynamicEnum v) { set(OutSetptMd, v, null); }
    
    
    // Visible in expert mode only, for any model.
    public static final Property OutMidOccSetptTemp = newProperty(268435715,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getOutMidOccSetptTemp() { return (BStatusNumeric)get(OutMidOccSetptTemp); }
    public void setOutMidOccSetptTemp(BStatusNumeric v) { set(OutMidOccSetptTemp, v, null); }
    
    
    // Visible only for ordinals 6 to 9 in expert mode. It starts at 0.0 with status ok.
    public static final Property OutSetptWmDisplay = newProperty(268435715,
            new BStatusNumeric(0.0, BStatus.ok),
            null);
    public BStatusNumeric getOutSetptWmDisplay() { return (BStatusNumeric)get(OutSetptWmDisplay); }
    public void setOutSetptWmDisplay(BStatusNumeric v) { set(OutSetptWmDisplay, v, null); }
    
    
    // Bare dynamic enum with default NotUsed (1). It is visible and marked summary when the model
    // supports fan override (ordinals 6 to 9, 13, 14 or 20) and the effective fan override type is
    // 2 to 5; type 6 selects OutVariableFanSpeedOvrd instead. For example, model 13 with
    // FanOvrdTypePar 4 and a null FanOvrdType shows this slot.
    public static final Property OutFanStageOvrd = newProperty(268435723,
            BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6}, new String[]{"NotUsed", "Auto", "Off", "Speed1_On", "Speed2", "Speed3"})),
            null);
    public BDynamicEnum getOutFanStageOvrd() { return (BDynamicEnum)get(OutFanStageOvrd); }
    public void setOutFanStageOvrd(BDynamicEnum v) { set(OutFanStageOvrd, v, null); }
    
    
    // Percent output limited by its facets to 0 to 100. It is visible and marked summary only when
    // the effective fan override type is 6 (Off_Auto_0to100) on a fan-override model, so it and
    // OutFanStageOvrd are never both requested visible.
    public static final Property OutVariableFanSpeedOvrd = newProperty(268435723,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 100)));
    public BStatusNumeric getOutVariableFanSpeedOvrd() { return (BStatusNumeric)get(OutVariableFanSpeedOvrd); }
    public void setOutVariableFanSpeedOvrd(BStatusNumeric v) { set(OutVariableFanSpeedOvrd, v, null); }
    
    
    // Always visible. Precision 0 displays the value as a whole number.
    public static final Property OutEffHvacMdBits = newProperty(268435723,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getOutEffHvacMdBits() { return (BStatusNumeric)get(OutEffHvacMdBits); }
    public void setOutEffHvacMdBits(BStatusNumeric v) { set(OutEffHvacMdBits, v, null); }
    
    
    // Visible in expert mode only, displayed with whole-number precision.
    public static final Property OutCause = newProperty(268435715,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getOutCause() { return (BStatusNumeric)get(OutCause); }
    public void setOutCause(BStatusNumeric v) { set(OutCause, v, null); }
    
    
    // adjustVisibility always asks to hide it, so it stays visible only while a link or knob
    // blocks the hide.
    public static final Property OutAux1 = newProperty(268435719,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getOutAux1() { return (BStatusNumeric)get(OutAux1); }
    public void setOutAux1(BStatusNumeric v) { set(OutAux1, v, null); }
    
    
    // Visible for models 12 and 13 (isWmModelWiredWithOccOvrd) in expert mode.
    public static final Property OutButtonCounter = newProperty(268435715,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getOutButtonCounter() { return (BStatusNumeric)get(OutButtonCounter); }
    public void setOutButtonCounter(BStatusNumeric v) { set(OutButtonCounter, v, null); }
    
    
    // Visible and marked summary only for the external module, ordinal 20.
    public static final Property RoomTempExternalWm = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getRoomTempExternalWm() { return (BStatusNumeric)get(RoomTempExternalWm); }
    public void setRoomTempExternalWm(BStatusNumeric v) { set(RoomTempExternalWm, v, null); }
    
    
    // Visible and marked summary for the wired ordinals 10 to 14, through isWmModelWiredWithTemp.
    public static final Property RoomTempWiredWm = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getRoomTempWiredWm() { return (BStatusNumeric)get(RoomTempWiredWm); }
    public void setRoomTempWiredWm(BStatusNumeric v) { set(RoomTempWiredWm, v, null); }
    
    
    // Input shown in expert mode. Unlike the parameter RoomTempCalibOffsPar, it belongs to no
    // group, so it is toggled as an IO slot and keeps its visibility while linked.
    public static final Property RoomTempCalibOffs = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getRoomTempCalibOffs() { return (BStatusNumeric)get(RoomTempCalibOffs); }
    public void setRoomTempCalibOffs(BStatusNumeric v) { set(RoomTempCalibOffs, v, null); }
    
    
    // Visible when an enabled HVAC override exists (ordinals 6 to 9 or 20 with HvacOvrdSelection
    // 2) or a fan override type 2 to 6 applies on a fan-override model. The summary flag follows
    // only the HVAC override part. For example, model 13 with fan type 3 shows this input but
    // clears its summary flag.
    public static final Property RoomTempFrost = newProperty(268435722,
            new BStatusBoolean(false, BStatus.nullStatus),
            null);
    public BStatusBoolean getRoomTempFrost() { return (BStatusBoolean)get(RoomTempFrost); }
    public void setRoomTempFrost(BStatusBoolean v) { set(RoomTempFrost, v, null); }
    
    
    // Same visibility and summary rules as RoomTempFrost.
    public static final Property RoomTempOverheat = newProperty(268435722,
            new BStatusBoolean(false, BStatus.nullStatus),
            null);
    public BStatusBoolean getRoomTempOverheat() { return (BStatusBoolean)get(RoomTempOverheat); }
    public void setRoomTempOverheat(BStatusBoolean v) { set(RoomTempOverheat, v, null); }
    
    
    // Visible and marked summary only for ordinal 20. Its facets limit it to 0 to 100 percent.
    public static final Property RoomHumidityExternalWm = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 100)));
    public BStatusNumeric getRoomHumidityExternalWm() { return (BStatusNumeric)get(RoomHumidityExternalWm); }
    public void setRoomHumidityExternalWm(BStatusNumeric v) { set(RoomHumidityExternalWm, v, null); }
    
    
    // adjustVisibility always asks to hide it, so only an attached link or knob keeps it visible.
    public static final Property RoomHumidityWiredWm = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 100)));
    public BStatusNumeric getRoomHumidityWiredWm() { return (BStatusNumeric)get(RoomHumidityWiredWm); }
    public void setRoomHumidityWiredWm(BStatusNumeric v) { set(RoomHumidityWiredWm, v, null); }
    
    
    // Offset limited by its facets to -100 to 100 percent. It is visible for humidity-capable
    // models (3, 5, 7, 9, 20) in expert mode.
    public static final Property RoomHumidityCalibOffs = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")), BFacets.make(BFacets.MIN, -100)), BFacets.make(BFacets.MAX, 100)));
    public BStatusNumeric getRoomHumidityCalibOffs() { return (BStatusNumeric)get(RoomHumidityCalibOffs); }
    public void setRoomHumidityCalibOffs(BStatusNumeric v) { set(RoomHumidityCalibOffs, v, null); }
    
    
    // Visible and marked summary only for ordinal 20.
    public static final Property RoomAirQualityExternalWm = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getRoomAirQualityExternalWm() { return (BStatusNumeric)get(RoomAirQualityExternalWm); }
    public void setRoomAirQualityExternalWm(BStatusNumeric v) { set(RoomAirQualityExternalWm, v, null); }
    
    
    // Always requested hidden, like RoomHumidityWiredWm.
    public static final Property RoomAirQualityWiredWm = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getRoomAirQualityWiredWm() { return (BStatusNumeric)get(RoomAirQualityWiredWm); }
    public void setRoomAirQualityWiredWm(BStatusNumeric v) { set(RoomAirQualityWiredWm, v, null); }
    
    
    // Always visible. Its default is ordinal 2 (Occ), from the three listed ordinals 2, 5 and 6.
    public static final Property OccSched = newProperty(268435722,
            new BStatusEnum(BDynamicEnum.make(2, BEnumRange.make(new int[]{2, 5, 6}, new String[]{"Occ", "Unocc", "Stby"})), BStatus.nullStatus),
            null);
    public BStatusEnum getOccSched() { return (BStatusEnum)get(OccSched); }
    public void setOccSched(BStatusEnum v) { set(OccSched, v, null); }
    
    
    // Always visible. Its default is NotUsed (1) with null status.
    public static final Property OccSensor = newProperty(268435714,
            new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 5}, new String[]{"NotUsed", "Occ", "Unocc"})), BStatus.nullStatus),
            null);
    public BStatusEnum getOccSensor() { return (BStatusEnum)get(OccSensor); }
    public void setOccSensor(BStatusEnum v) { set(OccSensor, v, null); }
    
    
    // Visible and marked summary only when the model is 20 and OccOvrdSelection is Enabled.
    // Because 20 is itself an occupancy-override model, the combined test reduces to ordinal 20
    // plus the Enabled check. Its range has eight ordinals, 1 to 8.
    public static final Property OccMdCmdExternalWm = newProperty(268435722,
            new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6, 7, 8}, new String[]{"NotUsed", "Occ", "Off", "Hol", "Unocc", "Stby", "Byp", "ResetOccMdOvrdCmd"})), BStatus.nullStatus),
            null);
    public BStatusEnum getOccMdCmdExternalWm() { return (BStatusEnum)get(OccMdCmdExternalWm); }
    public void setOccMdCmdExternalWm(BStatusEnum v) { set(OccMdCmdExternalWm, v, null); }
    
    
    // Visible when the occupancy override is available and enabled and ExpertMode is Expert.
    // Precision 0 displays whole numbers.
    public static final Property OccOvrdTypeBits = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getOccOvrdTypeBits() { return (BStatusNumeric)get(OccOvrdTypeBits); }
    public void setOccOvrdTypeBits(BStatusNumeric v) { set(OccOvrdTypeBits, v, null); }
    
    
    // Minutes, limited by its facets to 0 to 1440, which is 24 hours. It follows the same
    // visibility rule as OccOvrdTypeBits.
    public static final Property OccOvrdTime = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("minute")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 1440)), BFacets.make(BFacets.PRECISION, 0)));
    public BStatusNumeric getOccOvrdTime() { return (BStatusNumeric)get(OccOvrdTime); }
    public void setOccOvrdTime(BStatusNumeric v) { set(OccOvrdTime, v, null); }
    
    
    // Visible in expert mode only. Its default is NoOvrd (1).
    public static final Property OccMdPrio = newProperty(268435714,
            new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6}, new String[]{"NoOvrd", "Occ", "Off", "Holiday", "Unocc", "Stby"})), BStatus.nullStatus),
            null);
    public BStatusEnum getOccMdPrio() { return (BStatusEnum)get(OccMdPrio); }
    public void setOccMdPrio(BStatusEnum v) { set(OccMdPrio, v, null); }
    
    
    // This input and the seven setpoint inputs after it, together with SetptOffTime and
    // SetptShiftDemandLimit, are visible exactly when ExpertMode is Expert, whatever the model.
    // None of them is in the summary pass.
    public static final Property SetptClgOverheatOffHoliday = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptClgOverheatOffHoliday() { return (BStatusNumeric)get(SetptClgOverheatOffHoliday); }
    public void setSetptClgOverheatOffHoliday(BStatusNumeric v) { set(SetptClgOverheatOffHoliday, v, null); }
    
    
    // Same expert-only visibility as SetptClgOverheatOffHoliday.
    public static final Property SetptClgUnocc = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptClgUnocc() { return (BStatusNumeric)get(SetptClgUnocc); }
    public void setSetptClgUnocc(BStatusNumeric v) { set(SetptClgUnocc, v, null); }
    
    
    // Same expert-only visibility as SetptClgOverheatOffHoliday.
    public static final Property SetptClgStby = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptClgStby() { return (BStatusNumeric)get(SetptClgStby); }
    public void setSetptClgStby(BStatusNumeric v) { set(SetptClgStby, v, null); }
    
    
    // Same expert-only visibility as SetptClgOverheatOffHoliday.
    public static final Property SetptClgOccByp = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptClgOccByp() { return (BStatusNumeric)get(SetptClgOccByp); }
    public void setSetptClgOccByp(BStatusNumeric v) { set(SetptClgOccByp, v, null); }
    
    
    // Same expert-only visibility as SetptClgOverheatOffHoliday.
    public static final Property SetptHtgOccByp = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptHtgOccByp() { return (BStatusNumeric)get(SetptHtgOccByp); }
    public void setSetptHtgOccByp(BStatusNumeric v) { set(SetptHtgOccByp, v, null); }
    
    
    // Same expert-only visibility as SetptClgOverheatOffHoliday.
    public static final Property SetptHtgStby = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptHtgStby() { return (BStatusNumeric)get(SetptHtgStby); }
    public void setSetptHtgStby(BStatusNumeric v) { set(SetptHtgStby, v, null); }
    
    
    // Same expert-only visibility as SetptClgOverheatOffHoliday.
    public static final Property SetptHtgUnocc = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptHtgUnocc() { return (BStatusNumeric)get(SetptHtgUnocc); }
    public void setSetptHtgUnocc(BStatusNumeric v) { set(SetptHtgUnocc, v, null); }
    
    
    // Same expert-only visibility as SetptClgOverheatOffHoliday.
    public static final Property SetptHtgFrostOffHoliday = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptHtgFrostOffHoliday() { return (BStatusNumeric)get(SetptHtgFrostOffHoliday); }
    public void setSetptHtgFrostOffHoliday(BStatusNumeric v) { set(SetptHtgFrostOffHoliday, v, null); }
    
    
    // Seconds, displayed as whole numbers; expert-only like the setpoint inputs above.
    public static final Property SetptOffTime = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.PRECISION, 0)));
    public BStatusNumeric getSetptOffTime() { return (BStatusNumeric)get(SetptOffTime); }
    public void setSetptOffTime(BStatusNumeric v) { set(SetptOffTime, v, null); }
    
    
    // Expert-only like the setpoint inputs above; it has no facets.
    public static final Property SetptShiftDemandLimit = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptShiftDemandLimit() { return (BStatusNumeric)get(SetptShiftDemandLimit); }
    public void setSetptShiftDemandLimit(BStatusNumeric v) { set(SetptShiftDemandLimit, v, null); }
    
    
    // When its status is not null, its ordinal overrides SetptOvrdTypePar in
    // getValueFromIOSlotOrParameter, and a change to it makes changed() rewrite the four selection
    // limit parameters. It is visible for setpoint-override models in expert mode. The default has
    // null status, so the parameter decides until a value is written.
    public static final Property SetptOvrdType = newProperty(268435714,
            new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3}, new String[]{"NoSetptOvrd", "Relative", "Absolute"})), BStatus.nullStatus),
            null);
    public BStatusEnum getSetptOvrdType() { return (BStatusEnum)get(SetptOvrdType); }
    public void setSetptOvrdType(BStatusEnum v) { set(SetptOvrdType, v, null); }
    
    
    // Limited by its facets to -50 to 150. It is visible and marked summary when the model is 20
    // and the effective setpoint override type is Relative or Absolute.
    public static final Property SetptAdjustExternalWm = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.make(BFacets.MIN, -50), BFacets.make(BFacets.MAX, 150)));
    public BStatusNumeric getSetptAdjustExternalWm() { return (BStatusNumeric)get(SetptAdjustExternalWm); }
    public void setSetptAdjustExternalWm(BStatusNumeric v) { set(SetptAdjustExternalWm, v, null); }
    
    
    // Visible for wired models with a Relative or Absolute setpoint override type. Ordinal 10 has
    // no setpoint override, so this means ordinals 11 to 14; its summary flag uses the same set
    // through isWmModelWiredWithTemp.
    public static final Property SetptAdjustWiredWm = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptAdjustWiredWm() { return (BStatusNumeric)get(SetptAdjustWiredWm); }
    public void setSetptAdjustWiredWm(BStatusNumeric v) { set(SetptAdjustWiredWm, v, null); }
    
    
    // This limit, the three limits after it and SetptPrio are visible when the effective setpoint
    // override type is Relative or Absolute on a setpoint-override model and ExpertMode is Expert.
    public static final Property MinClgSetptSelection = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getMinClgSetptSelection() { return (BStatusNumeric)get(MinClgSetptSelection); }
    public void setMinClgSetptSelection(BStatusNumeric v) { set(MinClgSetptSelection, v, null); }
    
    
    // Same visibility as MinClgSetptSelection.
    public static final Property MaxClgSetptSelection = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getMaxClgSetptSelection() { return (BStatusNumeric)get(MaxClgSetptSelection); }
    public void setMaxClgSetptSelection(BStatusNumeric v) { set(MaxClgSetptSelection, v, null); }
    
    
    // Same visibility as MinClgSetptSelection.
    public static final Property MinHtgSetptSelection = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getMinHtgSetptSelection() { return (BStatusNumeric)get(MinHtgSetptSelection); }
    public void setMinHtgSetptSelection(BStatusNumeric v) { set(MinHtgSetptSelection, v, null); }
    
    
    // Same visibility as MinClgSetptSelection.
    public static final Property MaxHtgSetptSelection = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getMaxHtgSetptSelection() { return (BStatusNumeric)get(MaxHtgSetptSelection); }
    public void setMaxHtgSetptSelection(BStatusNumeric v) { set(MaxHtgSetptSelection, v, null); }
    
    
    // Same visibility as MinClgSetptSelection.
    public static final Property SetptPrio = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getSetptPrio() { return (BStatusNumeric)get(SetptPrio); }
    public void setSetptPrio(BStatusNumeric v) { set(SetptPrio, v, null); }
    
    
    // When its status is not null, its ordinal takes precedence over FanOvrdTypePar in both fan
    // override predicates. It is visible on fan-override models (ordinals 6 to 9, 13, 14, 20) in
    // expert mode.
    public static final Property FanOvrdType = newProperty(268435714,
            new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6}, new String[]{"NoSelection", "Off_Auto", "Off_Auto_On", "Off_Auto_1_2", "Off_Auto_1_2_3", "Off_Auto_0to100"})), BStatus.nullStatus),
            null);
    public BStatusEnum getFanOvrdType() { return (BStatusEnum)get(FanOvrdType); }
    public void setFanOvrdType(BStatusEnum v) { set(FanOvrdType, v, null); }
    
    
    // Visible for model 20 when the effective fan override type is 2 to 5. Its default is Ignore
    // (1).
    public static final Property FanStgExternalWm = newProperty(268435722,
            new BStatusEnum(BDynamicEnum.make(1, BEnumRange.make(new int[]{1, 2, 3, 4, 5, 6}, new String[]{"Ignore", "Auto", "Off", "Speed1_On", "Speed2", "Speed3"})), BStatus.nullStatus),
            null);
    public BStatusEnum getFanStgExternalWm() { return (BStatusEnum)get(FanStgExternalWm); }
    public void setFanStgExternalWm(BStatusEnum v) { set(FanStgExternalWm, v, null); }
    
    
    // Visible for model 20 when the effective fan override type is 6. Its only facet is the
    // percent unit, with no min or max.
    public static final Property FanVariableSpdExternalWm = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.UNITS, BUnit.getUnit("percent")));
    public BStatusNumeric getFanVariableSpdExternalWm() { return (BStatusNumeric)get(FanVariableSpdExternalWm); }
    public void setFanVariableSpdExternalWm(BStatusNumeric v) { set(FanVariableSpdExternalWm, v, null); }
    
    
    // Always visible, like HvacMdPlantBits. Precision 0 displays whole numbers.
    public static final Property HvacRoomApplicationBits = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getHvacRoomApplicationBits() { return (BStatusNumeric)get(HvacRoomApplicationBits); }
    public void setHvacRoomApplicationBits(BStatusNumeric v) { set(HvacRoomApplicationBits, v, null); }
    
    
    // Always visible. Precision 0 displays whole numbers.
    public static final Property HvacMdPlantBits = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getHvacMdPlantBits() { return (BStatusNumeric)get(HvacMdPlantBits); }
    public void setHvacMdPlantBits(BStatusNumeric v) { set(HvacMdPlantBits, v, null); }
    
    
    // Visible for model 20.
    public static final Property HvacMdExternalWmBits = newProperty(268435722,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getHvacMdExternalWmBits() { return (BStatusNumeric)get(HvacMdExternalWmBits); }
    public void setHvacMdExternalWmBits(BStatusNumeric v) { set(HvacMdExternalWmBits, v, null); }
    
    
    // Visible only for ordinals 6 to 9 with HvacOvrdSelection Enabled and ExpertMode Expert.
    public static final Property HvacMdInternalWmConfigBits = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(BFacets.PRECISION, 0));
    public BStatusNumeric getHvacMdInternalWmConfigBits() { return (BStatusNumeric)get(HvacMdInternalWmConfigBits); }
    public void setHvacMdInternalWmConfigBits(BStatusNumeric v) { set(HvacMdInternalWmConfigBits, v, null); }
    
    
    // Visible in expert mode only.
    public static final Property ResetWm = newProperty(268435714,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getResetWm() { return (BStatusNumeric)get(ResetWm); }
    public void setResetWm(BStatusNumeric v) { set(ResetWm, v, null); }
    
    
    // Visible for ordinals 6 to 9 in expert mode. Its six tags match those of ScreenLayoutPar,
    // both with default 1 (Symbols).
    public static final Property ScreenLayout = newProperty(268435722,
            new BStatusEnum(BDynamicEnum.make(1, 
            BEnumRange.make(new int[]
            { 
                1, 2, 3, 4, 5, 6
            }, 
            new String[]
            { 
                "Symbols",
                "English", 
                "SymbolsDegF", 
                "SymbolsDegC", 
                "EnglishDegF", 
                "EnglishDegC"
            })), BStatus.nullStatus),
            null);
    public BStatusEnum getScreenLayout() { return (BStatusEnum)get(ScreenLayout); }
    public void setScreenLayout(BStatusEnum v) { set(ScreenLayout, v, null); }
    
    
    // Visible for ordinals 6 to 9 in expert mode. Its default is Black (1), whereas HomeScreenPar
    // defaults to 3 (RoomTemp).
    public static final Property HomeScreen = newProperty(268435722,
            new BStatusEnum(BDynamicEnum.make(1, 
            BEnumRange.make(new int[]
            { 
                1, 2, 3, 4, 5, 6
            }, 
            new String[]
            { 
                "Black",
                "Scroll", 
                "RoomTemp", 
                "Setpt", 
                "Hum", 
                "AirQuality" 
            })), BStatus.nullStatus),
            null);
    public BStatusEnum getHomeScreen() { return (BStatusEnum)get(HomeScreen); }
    public void setHomeScreen(BStatusEnum v) { set(HomeScreen, v, null); }
    
    
    // Both aux inputs are always requested hidden, so only a link or knob keeps them visible.
    public static final Property InAux1 = newProperty(268435718,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getInAux1() { return (BStatusNumeric)get(InAux1); }
    public void setInAux1(BStatusNumeric v) { set(InAux1, v, null); }
    
    
    public static final Property InAux2 = newProperty(268435718,
            new BStatusNumeric(0.0, BStatus.nullStatus),
            null);
    public BStatusNumeric getInAux2() { return (BStatusNumeric)get(InAux2); }
    public void setInAux2(BStatusNumeric v) { set(InAux2, v, null); }
    
    
    // Main selector: the isWmModel* predicates compare its ordinal with the WM_TYPE_* constants,
    // so the range string and those constants must agree. The default 1 (None) satisfies no
    // predicate. A new block therefore shows only the always-visible slots, and getProxyFileName
    // returns an empty name for it. checkChangedProperty reacts to this property with the proxy
    // file decision, and changed() reacts with the flag passes.
    public static final Property WmModel = newProperty(0,
            BIrmParameter.tryMake("range=E:{None=1,Tr40=2,Tr40H=3,Tr40Co2=4,Tr40HCo2=5,Tr42=6,Tr42H=7,Tr42C02=8,Tr42HCo2=9,"
                     + "WiredWmTemp=10,WiredWmTempSetpt=11,WiredWmTempSetptLedButton=12,"
                     + "WiredWmTempSetptLedButtonFanspeed=13,WiredWmTempSetptFanspeed=14,ExternalWm=20}|default=e:1"),
                    BFacets.make("opt", "0s"));
    public BIrmParameter getWmModel() { return (BIrmParameter)get(WmModel); }
    public void setWmModel(BIrmParameter v) { set(WmModel, v, null); }
    
    
    // Disabled is 1 and Enabled is 2; the predicates compare it with ENABLED. Its alias in the
    // general settings group is visible only for occupancy-override models.
    public static final Property OccOvrdSelection = newProperty(0,
            BIrmParameter.tryMake("range=E:{Disabled=1,Enabled=2}|default=e:1"),
                    BFacets.make("opt", "1s"));        
    public BIrmParameter getOccOvrdSelection() { return (BIrmParameter)get(OccOvrdSelection); }
    public void setOccOvrdSelection(BIrmParameter v) { set(OccOvrdSelection, v, null); }
    
    
    // Fallback for the SetptOvrdType input, used while that input has null status. Its alias is
    // visible for setpoint-override models.
    public static final Property SetptOvrdTypePar = newProperty(0,
            BIrmParameter.tryMake("range=E:{NoSetptOvrd=1,Relative=2,Absolute=3}|default=e:1"),
                    BFacets.make("opt", "2s"));
    public BIrmParameter getSetptOvrdTypePar() { return (BIrmParameter)get(SetptOvrdTypePar); }
    public void setSetptOvrdTypePar(BIrmParameter v) { set(SetptOvrdTypePar, v, null); }
    
    
    // Ordinals 1 to 6. Types 2 to 5 select the staged override output, 6 selects the variable
    // speed output, and 1 (NoSelection) selects neither. Its alias is visible for fan-override
    // models.
    public static final Property FanOvrdTypePar = newProperty(0,
            BIrmParameter.tryMake("range=E:{NoSelection=1,Off_Auto=2,Off_Auto_On=3,Off_Auto_1_2=4,"
                     + "Off_Auto_1_2_3=5,Off_Auto_0to100=6}|default=e:1"),
                    BFacets.make("opt", "3s"));
    public BIrmParameter getFanOvrdTypePar() { return (BIrmParameter) get(FanOvrdTypePar); }
    public void setFanOvrdTypePar(BIrmParameter v) { set(FanOvrdTypePar, v, null); }
      
    
    // Disabled 1 or Enabled 2, as for OccOvrdSelection. Its alias is visible for ordinals 6 to 9
    // and 20.
    public static final Property HvacOvrdSelection = newProperty(0,
            BIrmParameter.tryMake("range=E:{Disabled=1,Enabled=2}|default=e:1"),
                    BFacets.make("opt", "4s"));
    public BIrmParameter getHvacOvrdSelection() { return (BIrmParameter) get(HvacOvrdSelection); }
    public void setHvacOvrdSelection(BIrmParameter v) { set(HvacOvrdSelection, v, null); }
    
    
    // Standard is 0 and Expert is 1. A change reruns only adjustVisibility, because
    // adjustSummaryFlag does not read expert mode.
    public static final Property ExpertMode = newProperty(0,
            BIrmParameter.tryMake("range=E:{Standard=0,Expert=1}|default=e:0"),
                    BFacets.make("opt", "5s"));

    
    public BIrmParameter getExpertMode() { return (BIrmParameter) get(ExpertMode); }
    public void setExpertMode(BIrmParameter v) { set(ExpertMode, v, null); }

    
    // The full range has 27 entries (ten UI, sixteen UIO and NoInput), the count held in
    // ENUM_COUNT_FOR_BYP_FAN_TERMINAL. Ordinals above 100 are checked as UIO terminals and the
    // others as UI terminals. Its default is 255.
    public static final Property BypFanTerminal = newProperty(0,
            BIrmParameter.tryMake("range=E:{UI1=1,UI2=2,UI3=3,UI4=4,UI5=5,UI6=6,UI7=7,UI8=8,UI9=9,UI10=10,"
                     + "UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,"
                     + "UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoInput=255}|default=e:255"),
                    BFacets.make("opt", "6s"));    
    public BIrmParameter getBypFanTerminal() { return (BIrmParameter)get(BypFanTerminal); }
    public void setBypFanTerminal(BIrmParameter v) { set(BypFanTerminal, v, null); }
  
    
    // The full range has 24 entries (AO1 to AO6, LEDOutput at 32, sixteen UIO and NoOutput), the
    // count held in ENUM_COUNT_FOR_LED_TERMINAL. Ordinals above 32 are checked as UIO terminals
    // and the others as AO terminals.
    public static final Property LedTerminal = newProperty(0,
            BIrmParameter.tryMake("range=E:{AO1=1,AO2=2,AO3=3,AO4=4,AO5=5,AO6=6,LEDOutput=32,"
                     + "UIO1=301,UIO2=302,UIO3=303,UIO4=304,UIO5=305,UIO6=306,UIO7=307,UIO8=308,UIO9=309,UIO10=310,"
                     + "UIO11=311,UIO12=312,UIO13=313,UIO14=314,UIO15=315,UIO16=316,NoOutput=255}|default=e:255"),
                    BFacets.make("opt", "7s"));
    
    public BIrmParameter getLedTerminal() { return (BIrmParameter)get(LedTerminal); }
    public void setLedTerminal(BIrmParameter v) { set(LedTerminal, v, null); }
    
    
    // Ordinals 0 to 2 with default 2. Its alias is visible together with LedTerminal, for models
    // 12 and 13 only.
    public static final Property LedMode = newProperty(0,
            BIrmParameter.tryMake("range=E:{DontUseLed=0,ShowOccupancyOverride=1,ShowEffOccMode=2}|default=e:2"),
                    BFacets.make("opt", "8s"));
    
    public BIrmParameter getLedMode() { return (BIrmParameter)get(LedMode); }
    public void setLedMode(BIrmParameter v) { set(LedMode, v, null); }
    
    
    // Registered with flags 1, where the other parameters use 0. Its default is 1.0 at precision
    // 0, and it is visible whenever the NAME_SYLK_WM group is.
    public static final Property WmAddress = newProperty(
            1,
            BIrmParameter.tryMake("precision=i:0|default=f:1.0"),
                    BFacets.make("opt", "9s"));
    
    public BIrmParameter getWmAddress() { return (BIrmParameter)get(WmAddress); }
    public void setWmAddress(BIrmParameter v) { set(WmAddress, v, null); }
        
    
    // Alias visible for ordinals 6 to 9 in expert mode.
    public static final Property ScreenLayoutPar = newProperty(0,
            BIrmParameter.tryMake("range=E:{Symbols=1,English=2,SymbolsDegF=3,SymbolsDegC=4,"
                     + "EnglishDegF=5,EnglishDegC=6}|default=e:1"),
                    BFacets.make("opt", "10s"));
    
    public BIrmParameter getScreenLayoutPar() { return (BIrmParameter)get(ScreenLayoutPar); }
    public void setScreenLayoutPar(BIrmParameter v) { set(ScreenLayoutPar, v, null); }
    
    
    // Alias visible for ordinals 6 to 9 in expert mode. Its default 3 differs from the HomeScreen
    // input's default 1.
    public static final Property HomeScreenPar = newProperty(0,
            BIrmParameter.tryMake("range=E:{Black=1,Scroll=2,RoomTemp=3,Setp=4,Hum=5,AirQuality=6}|default=e:3"),
                    BFacets.make("opt", "11s"));
   
    public BIrmParameter getHomeScreenPar() { return (BIrmParameter)get(HomeScreenPar); }
    public void setHomeScreenPar(BIrmParameter v) { set(HomeScreenPar, v, null); }
    
    
    // The default 255 has all of the low eight bits set. The alias is visible for ordinals 6 to 9
    // whether or not expert mode is on.
    public static final Property ShowItemsBits = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:255.0"),
                    BFacets.make("opt", "12s"));
    
    
    public BIrmParameter getShowItemsBits() { return (BIrmParameter)get(ShowItemsBits); }
    public void setShowItemsBits(BIrmParameter v) { set(ShowItemsBits, v, null); }
    
    
    // The default 0 has no bits set. The alias is visible for ordinals 6 to 9 in expert mode.
    public static final Property SylkSensorArbitrationBits = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:0.0"),
                    BFacets.make("opt", "13s"));
    
    
    public BIrmParameter getSylkSensorArbitrationBits() { return (BIrmParameter)get(SylkSensorArbitrationBits); }
    public void setSylkSensorArbitrationBits(BIrmParameter v) { set(SylkSensorArbitrationBits, v, null); }
    
    
    // Its only facet is the default 0.0. The alias is visible whenever the room temperature group
    // is, that is, in expert mode.
    public static final Property RoomTempCalibOffsPar = newProperty(
            0,
            BIrmParameter.tryMake("default=f:0.0"),
                    BFacets.make("opt", "14s"));
    
    
    public BIrmParameter getRoomTempCalibOffsPar() { return (BIrmParameter)get(RoomTempCalibOffsPar); }
    public void setRoomTempCalibOffsPar(BIrmParameter v) { set(RoomTempCalibOffsPar, v, null); }
    
    
    // Besides this default string, started() replaces the value slot's facets on every station
    // start with a facets object holding only the percent relative humidity unit.
    public static final Property RoomHumidityCalibOffsPar = newProperty(
            0,
            BIrmParameter.tryMake("units=u:percent relative humidity;%RH;;;|default=f:0.0"),
                    BFacets.make("opt", "15s"));
    
    
    public BIrmParameter getRoomHumidityCalibOffsPar() { return (BIrmParameter)get(RoomHumidityCalibOffsPar); }
    public void setRoomHumidityCalibOffsPar(BIrmParameter v) { set(RoomHumidityCalibOffsPar, v, null); }
    
    
    // The default 1 sets only bit 0. The alias is shown in expert mode.
    public static final Property OccSensorBehavBits = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:1.0"),
                    BFacets.make("opt", "16s"));
    
    
    public BIrmParameter getOccSensorBehavBits() { return (BIrmParameter)get(OccSensorBehavBits); }
    public void setOccSensorBehavBits(BIrmParameter v) { set(OccSensorBehavBits, v, null); }
    
    
    // The default 32 sets only bit 5. The alias is visible whenever the occupancy override group
    // is.
    public static final Property OccOvrdTypeBitsPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:32.0"),
                    BFacets.make("opt", "17s"));
    
    
    public BIrmParameter getOccOvrdTypeBitsPar() { return (BIrmParameter)get(OccOvrdTypeBitsPar); }
    public void setOccOvrdTypeBitsPar(BIrmParameter v) { set(OccOvrdTypeBitsPar, v, null); }
    
    
    // The default 4 sets only bit 2. Inside the occupancy override group its alias additionally
    // needs expert mode.
    public static final Property OccOvrdBehavBits = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:4.0"),
                    BFacets.make("opt", "18s"));
    
    
    public BIrmParameter getOccOvrdBehavBits() { return (BIrmParameter)get(OccOvrdBehavBits); }
    public void setOccOvrdBehavBits(BIrmParameter v) { set(OccOvrdBehavBits, v, null); }
    
    
    // Minutes with a minimum of 0. The default 180 minutes is 3 hours, within the 0 to 1440 range
    // of the OccOvrdTime input.
    public static final Property OccOvrdTimePar = newProperty(
            0,
            BIrmParameter.tryMake("units=u:minute;min;(s);;|min=f:0.0|precision=i:0|default=f:180.0"),
                    BFacets.make("opt", "19s"));
    
    
    public BIrmParameter getOccOvrdTimePar() { return (BIrmParameter)get(OccOvrdTimePar); }
    public void setOccOvrdTimePar(BIrmParameter v) { set(OccOvrdTimePar, v, null); }
    
    
    // The defaults of the eight Setpt*Par parameters descend from 35.0 here through 28.0, 25.0 and
    // 23.0 for cooling, then 21.0, 19.0, 16.0 and 8.0 for heating, each at one decimal. Each
    // heating default lies below the cooling default of the same mode; for example, standby is
    // 19.0 for heating against 25.0 for cooling.
    public static final Property SetptClgOverheatOffHolidayPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:35.0"),
                    BFacets.make("opt", "20s"));
    
    
    public BIrmParameter getSetptClgOverheatOffHolidayPar() { return (BIrmParameter)get(SetptClgOverheatOffHolidayPar); }
    public void setSetptClgOverheatOffHolidayPar(BIrmParameter v) { set(SetptClgOverheatOffHolidayPar, v, null); }
    
    
    // Cooling default for unoccupied mode, 28.0, between the 35.0 and 25.0 of its neighbours.
    public static final Property SetptClgUnoccPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:28.0"),
                    BFacets.make("opt", "21s"));
    
    
    public BIrmParameter getSetptClgUnoccPar() { return (BIrmParameter)get(SetptClgUnoccPar); }
    public void setSetptClgUnoccPar(BIrmParameter v) { set(SetptClgUnoccPar, v, null); }
    
    
    // Cooling standby default 25.0, six above the heating standby default of 19.0.
    public static final Property SetptClgStbyPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:25.0"),
                    BFacets.make("opt", "22s"));
    
    
    public BIrmParameter getSetptClgStbyPar() { return (BIrmParameter)get(SetptClgStbyPar); }
    public void setSetptClgStbyPar(BIrmParameter v) { set(SetptClgStbyPar, v, null); }
    
    
    // Cooling default 23.0, two above the heating occupied/bypass default of 21.0.
    public static final Property SetptClgOccBypPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:23.0"),
                    BFacets.make("opt", "23s"));
    
    
    public BIrmParameter getSetptClgOccBypPar() { return (BIrmParameter)get(SetptClgOccBypPar); }
    public void setSetptClgOccBypPar(BIrmParameter v) { set(SetptClgOccBypPar, v, null); }
    
    
    // Heating default 21.0, the highest of the four heating defaults.
    public static final Property SetptHtgOccBypPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:21.0"),
                    BFacets.make("opt", "24s"));
    
    
    public BIrmParameter getSetptHtgOccBypPar() { return (BIrmParameter)get(SetptHtgOccBypPar); }
    public void setSetptHtgOccBypPar(BIrmParameter v) { set(SetptHtgOccBypPar, v, null); }
    
    
    // Heating standby default 19.0.
    public static final Property SetptHtgStbyPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:19.0"),
                    BFacets.make("opt", "25s"));
    
    
    public BIrmParameter getSetptHtgStbyPar() { return (BIrmParameter)get(SetptHtgStbyPar); }
    public void setSetptHtgStbyPar(BIrmParameter v) { set(SetptHtgStbyPar, v, null); }
    
    
    // Heating unoccupied default 16.0.
    public static final Property SetptHtgUnoccPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:16.0"),
                    BFacets.make("opt", "26s"));
    
    
    public BIrmParameter getSetptHtgUnoccPar() { return (BIrmParameter)get(SetptHtgUnoccPar); }
    public void setSetptHtgUnoccPar(BIrmParameter v) { set(SetptHtgUnoccPar, v, null); }
    
    
    // Heating default 8.0, the lowest of all eight setpoint defaults.
    public static final Property SetptHtgFrostOffHolidayPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:1|default=f:8.0"),
                    BFacets.make("opt", "27s"));
    
    
    public BIrmParameter getSetptHtgFrostOffHolidayPar() { return (BIrmParameter)get(SetptHtgFrostOffHolidayPar); }
    public void setSetptHtgFrostOffHolidayPar(BIrmParameter v) { set(SetptHtgFrostOffHolidayPar, v, null); }
    
    
    // Seconds with a minimum of 0 and default 0. It is the only setpoint group alias that
    // adjustVisibility limits to expert mode.
    public static final Property SetptMdDelayTime = newProperty(
            0,
            BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|precision=i:0|default=f:0.0"),
                    BFacets.make("opt", "28s"));
    
    
    public BIrmParameter getSetptMdDelayTime() { return (BIrmParameter)get(SetptMdDelayTime); }
    public void setSetptMdDelayTime(BIrmParameter v) { set(SetptMdDelayTime, v, null); }
    
    
    // Seconds with a minimum of 0 and default 0. Its alias is always visible, unlike
    // SetptMdDelayTime.
    public static final Property SetptOffTimePar = newProperty(
            0,
            BIrmParameter.tryMake("units=u:second;s;(s);;|min=f:0.0|precision=i:0|default=f:0.0"),
                    BFacets.make("opt", "29s"));
    
    
    public BIrmParameter getSetptOffTimePar() { return (BIrmParameter)get(SetptOffTimePar); }
    public void setSetptOffTimePar(BIrmParameter v) { set(SetptOffTimePar, v, null); }
    
    
    // The default 12.0 equals MIN_CLG_SETPT_SELECTION_ABS_DEFAULT. When the setpoint override type
    // changes to Relative or Absolute, changed() overwrites this limit and the three after it,
    // replacing any value entered before.
    public static final Property MinClgSetptSelectionPar = newProperty(
            0,
            BIrmParameter.tryMake("default=f:12.0"),
                    BFacets.make("opt", "30s"));
    
    
    public BIrmParameter getMinClgSetptSelectionPar() { return (BIrmParameter)get(MinClgSetptSelectionPar); }
    public void setMinClgSetptSelectionPar(BIrmParameter v) { set(MinClgSetptSelectionPar, v, null); }
    
    
    // Default 30.0. It is overwritten with 30 for Absolute or 5 for Relative when the override
    // type changes.
    public static final Property MaxClgSetptSelectionPar = newProperty(
            0,
            BIrmParameter.tryMake("default=f:30.0"),
                    BFacets.make("opt", "31s"));
    
    
    public BIrmParameter getMaxClgSetptSelectionPar() { return (BIrmParameter)get(MaxClgSetptSelectionPar); }
    public void setMaxClgSetptSelectionPar(BIrmParameter v) { set(MaxClgSetptSelectionPar, v, null); }
    
    
    // Default 12.0. It is overwritten with 12 for Absolute or -5 for Relative.
    public static final Property MinHtgSetptSelectionPar = newProperty(
            0,
            BIrmParameter.tryMake("default=f:12.0"),
                    BFacets.make("opt", "32s"));
    
    
    public BIrmParameter getMinHtgSetptSelectionPar() { return (BIrmParameter)get(MinHtgSetptSelectionPar); }
    public void setMinHtgSetptSelectionPar(BIrmParameter v) { set(MinHtgSetptSelectionPar, v, null); }
    
    
    // Default 30.0. It is overwritten with 30 for Absolute or 5 for Relative.
    public static final Property MaxHtgSetptSelectionPar = newProperty(
            0,
            BIrmParameter.tryMake("default=f:30.0"),
                    BFacets.make("opt", "33s"));
    
    
    public BIrmParameter getMaxHtgSetptSelectionPar() { return (BIrmParameter)get(MaxHtgSetptSelectionPar); }
    public void setMaxHtgSetptSelectionPar(BIrmParameter v) { set(MaxHtgSetptSelectionPar, v, null); }
    
    
    // The default 4 sets only bit 2. Its alias in the setpoint override group needs expert mode.
    public static final Property SetptOvrdBehavBits = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:4.0"),
                    BFacets.make("opt", "34s"));
    
    
    public BIrmParameter getSetptOvrdBehavBits() { return (BIrmParameter)get(SetptOvrdBehavBits); }
    public void setSetptOvrdBehavBits(BIrmParameter v) { set(SetptOvrdBehavBits, v, null); }
    
    
    // The default 4 sets only bit 2. Its alias is visible whenever the fan speed override group
    // is.
    public static final Property FanOvrdBehavBits = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:4.0"),
                    BFacets.make("opt", "35s"));
    
    
    public BIrmParameter getFanOvrdBehavBits() { return (BIrmParameter) get(FanOvrdBehavBits); }
    public void setFanOvrdBehavBits(BIrmParameter v) { set(FanOvrdBehavBits, v, null); }
    
    
    // The default 65535 has all sixteen low bits set. Inside the HVAC mode override group its
    // alias is limited to ordinals 6 to 9.
    public static final Property HvacMdInternalWmConfigBitsPar = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:65535.0"),
                    BFacets.make("opt", "36s"));
    
    
    public BIrmParameter getHvacMdInternalWmConfigBitsPar() { return (BIrmParameter)get(HvacMdInternalWmConfigBitsPar); }
    public void setHvacMdInternalWmConfigBitsPar(BIrmParameter v) { set(HvacMdInternalWmConfigBitsPar, v, null); }
    
    
    // The default 0 sets no bits. Its alias is visible whenever the HVAC mode override group is.
    public static final Property HvacOvrdBehavBits = newProperty(
            0,
            BIrmParameter.tryMake("precision=i:0|default=f:0.0"),
                    BFacets.make("opt", "37s"));
    
    
    public BIrmParameter getHvacOvrdBehavBits() { return (BIrmParameter)get(HvacOvrdBehavBits); }
    public void setHvacOvrdBehavBits(BIrmParameter v) { set(HvacOvrdBehavBits, v, null); }
    
    
//========================================================================================================================
// SAVE SLOT
//========================================================================================================================
    public static final Property outSave = newProperty(0,     
            new BOutSaveFields(), 
            null);  
    // Typed read of the outSave slot. The visibility helpers instead read the slot through
    // get(outSave) with an instanceof check, so they skip the work when the slot holds another
    // type.
    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
    
    
//========================================================================================================================
// Actions
//========================================================================================================================
    public static final Action resetOverrides = newAction(0,     null);
    // Invokes the resetOverrides action slot with no argument and no context.
    public void resetOverrides() { invoke(resetOverrides, null, null); }    
    
    
//========================================================================================================================
// Types
//========================================================================================================================
    @Override
    public Type getType() { return TYPE; }
    // Type object loaded once for the class and returned by getType().
    public static final Type TYPE = Sys.loadType(BWmConfigHvacA.class);

    
//========================================================================================================================
// Class Members
//========================================================================================================================
    
    
    private static final int WM_TYPE_SYLK_TR40T = 2;
    // The WM_TYPE_* values are WmModel ordinals. 2 to 5 and 6 to 9 form the two four-member
    // families tested by isWmModelSylkTr40 and isWmModelSylkTr42, 10 to 14 are the wired variants,
    // and 20 is the external module. Ordinals 2 to 9 are also the only keys of
    // MODEL_ID_2_PROXY_FILE.
    private static final int WM_TYPE_SYLK_TR40TH = 3;
    private static final int WM_TYPE_SYLK_TR40TCO2 = 4;
    private static final int WM_TYPE_SYLK_TR40THCO2 = 5;
    private static final int WM_TYPE_SYLK_TR42T = 6;
    private static final int WM_TYPE_SYLK_TR42TH = 7;
    private static final int WM_TYPE_SYLK_TR42TCO2 = 8;
    private static final int WM_TYPE_SYLK_TR42THCO2 = 9;
    // The five wired ordinals 10 to 14 make up both isWmModelWiredWm and isWmModelWiredWithTemp.
    // Only 11 to 14 also count as setpoint-override models.
    private static final int WM_TYPE_WIRED_WM_TEMP = 10;
    private static final int WM_TYPE_WIRED_WM_TEMP_SETPT = 11;
    private static final int WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON = 12;
    private static final int WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON_FANSPEED = 13;
    private static final int WM_TYPE_WIRED_WM_TEMP_SETPT_FANSPEED = 14;
    // The external module, ordinal 20, passes every feature predicate: humidity, air quality,
    // occupancy, setpoint, fan and HVAC override.
    private static final int WM_TYPE_EXTERNAL = 20;

    // 27 is 10 UI entries, 16 UIO entries and NoInput. A stored BypFanTerminal range with fewer
    // ordinals is widened to this size by handleBypFanAndLedTerminalFromOldDragAndDrop.
    private static final int ENUM_COUNT_FOR_BYP_FAN_TERMINAL = 27;
    // 24 is 6 AO entries, LEDOutput, 16 UIO entries and NoOutput. It is the size the LED range is
    // widened to.
    private static final int ENUM_COUNT_FOR_LED_TERMINAL = 24;
    
    
    // Ordinal of Expert in the ExpertMode range; the only value isExpertMode accepts.
    private static final int EXPERT_MODE_EXPERT               = 1;

    // Shared by OccOvrdSelection and HvacOvrdSelection, whose ranges both map Enabled to 2.
    private static final int ENABLED = 2;    
    // 
    // enum values for FanOvrdType
    // 
    private static final int FAN_OVRD_TYPE_OFF_AUTO = 2;
    // FanOvrdTypePar and FanOvrdType ordinals. The staged predicate accepts 2 to 5, starting with
    // FAN_OVRD_TYPE_OFF_AUTO on the line above, and the variable predicate accepts only 6.
    private static final int FAN_OVRD_TYPE_OFF_AUTO_ON = 3;
    private static final int FAN_OVRD_TYPE_OFF_AUTO_1_2 = 4;
    private static final int FAN_OVRD_TYPE_OFF_AUTO_1_2_3 = 5;
    private static final int FAN_OVRD_TYPE_OFF_AUTO_0_TO_100 = 6;
    
    // 
    // enum values for SetptOvrdType Parameter 
    // 
    private static final int SETPT_OVRD_TYPE_RELATIVE = 2;
    // Relative (2, on the line above) and Absolute (3) are the two types that enable the setpoint
    // override group and choose which limit defaults changed() writes.
    private static final int SETPT_OVRD_TYPE_ABSOLUTE = 3;

    
    // Absolute limits written by changed() when the type becomes 3: cooling and heating both get
    // 12 to 30, the same as the parameters' declared defaults.
    private static final int MIN_CLG_SETPT_SELECTION_ABS_DEFAULT = 12;
    private static final int MAX_CLG_SETPT_SELECTION_ABS_DEFAULT = 30;

    // Heating absolute limits, identical to the cooling pair.
    private static final int MIN_HTG_SETPT_SELECTION_ABS_DEFAULT = 12;
    private static final int MAX_HTG_SETPT_SELECTION_ABS_DEFAULT = 30;

    // Relative limits written when the type becomes 2: a band of -5 to +5 around zero for cooling.
    private static final int MIN_CLG_SETPT_SELECTION_REL_DEFAULT = -5;
    private static final int MAX_CLG_SETPT_SELECTION_REL_DEFAULT = 5;

    // Heating relative limits, identical to the cooling pair.
    private static final int MIN_HTG_SETPT_SELECTION_REL_DEFAULT = -5;
    private static final int MAX_HTG_SETPT_SELECTION_REL_DEFAULT = 5;
    
    
    // Boundary between UI and UIO selections. UI ordinals are 1 to 10 and UIO ordinals 301 to 316,
    // so any value above 100 goes to the UIO check; NoInput (255) also lands there.
    private static final int LAST_UI_INPUT_NUMBER = 100;

    
    // Ordinals up to and including 32 (AO1 to AO6 and LEDOutput) use the AO check. Values above
    // 32, that is UIO 301 to 316 and NoOutput 255, use the UIO check.
    private static final int LED_OUTPUT_NUMBER = 32;

    
//========================================================================================================================
// Parameter groups
//========================================================================================================================

    
    private static Property[] propsGeneralSettings = new Property[]
    {
        WmModel,
        OccOvrdSelection,
        SetptOvrdTypePar,
        FanOvrdTypePar,
        HvacOvrdSelection,
        ExpertMode,
    };

    
    // Members of NAME_WIRED_WM in alias order. adjustVisibility shows BypFanTerminal for 12 to 14,
    // and the LED pair only for 12 and 13.
    private static Property[] propsWiredWm = new Property[]
    {
        BypFanTerminal,
        LedTerminal,
        LedMode,
    };
    
    
    // Members of NAME_SYLK_WM.
    private static Property[] propsSylkWm = new Property[]
    {
        WmAddress,
        ScreenLayoutPar,
        HomeScreenPar,
        ShowItemsBits,
        SylkSensorArbitrationBits,
    };

    
    // Sole member of NAME_ROOM_TEMP.
    private static Property[] propsRoomTemp = new Property[]
    {
        RoomTempCalibOffsPar,
    };

    
    // Sole member of NAME_ROOM_HUMIDITY.
    private static Property[] propsRoomHumidity = new Property[]
    {
        RoomHumidityCalibOffsPar, 
    };

    
    // Sole member of NAME_OCCUPANCY.
    private static Property[] propsOccupancy = new Property[]
    {
        OccSensorBehavBits,
    };

    
    // Members of NAME_OCCUPANCY_OVRD.
    private static Property[] propsOccupancyOvrd = new Property[]
    {
        OccOvrdTypeBitsPar,
        OccOvrdBehavBits,
        OccOvrdTimePar,       
    };
    
    
    // The ten members of NAME_SETPOINT. adjustVisibility sets each alias explicitly on every pass.
    private static Property[] propsSetpoint = new Property[]
    {
        SetptClgOverheatOffHolidayPar,
        SetptClgUnoccPar,
        SetptClgStbyPar,
        SetptClgOccBypPar,
        SetptHtgOccBypPar,
        SetptHtgStbyPar,
        SetptHtgUnoccPar,
        SetptHtgFrostOffHolidayPar,
        SetptMdDelayTime,
        SetptOffTimePar, 
    };

    
    // The five members of NAME_SETPOINT_OVRD. The four limits are the parameters changed()
    // rewrites.
    private static Property[] propsSetpointOvrd = new Property[]
    {
        MinClgSetptSelectionPar,
        MaxClgSetptSelectionPar,
        MinHtgSetptSelectionPar,
        MaxHtgSetptSelectionPar,
        SetptOvrdBehavBits,
   };

    
    // Sole member of NAME_FANSPEED_OVRD.
    private static Property[] propsFanspeedOvrd = new Property[]
    {
        FanOvrdBehavBits, 
    };

    
    // Members of NAME_HVAC_MODE_OVRD.
    private static Property[] propsHvacModeOvrd = new Property[]
    {
        HvacMdInternalWmConfigBitsPar,
        HvacOvrdBehavBits,
    };

    
    // Keyed by WmModel ordinal. Only 2 to 9 have entries, so getProxyFileName returns an empty
    // name for every other model.
    private static final Map<Integer, ModelId2ProxyFile> MODEL_ID_2_PROXY_FILE = new HashMap<>();
    
    // Filled once when the class loads and never changed afterwards. The four members of each
    // family share one file pair, so switching among ordinals of the same family yields the same
    // name and, in setWallModuleProxyFile, only a PARVALUE modification.
    static
    {
        // Ordinals 2 to 5 share this first pair: the Celsius name first, the Fahrenheit name
        // second.
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR40T, new ModelId2ProxyFile("TR40_C_GL__001.sb", "TR40_F_GL__001.sb"));
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR40TH, new ModelId2ProxyFile("TR40_C_GL__001.sb", "TR40_F_GL__001.sb"));
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR40TCO2, new ModelId2ProxyFile("TR40_C_GL__001.sb", "TR40_F_GL__001.sb"));
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR40THCO2, new ModelId2ProxyFile("TR40_C_GL__001.sb", "TR40_F_GL__001.sb"));
        // Ordinals 6 to 9 share the second pair, in the same Celsius then Fahrenheit order.
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR42T, new ModelId2ProxyFile("TR42_C_IRM_GL__001.sb", "TR42_F_IRM_GL__001.sb"));
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR42TH, new ModelId2ProxyFile("TR42_C_IRM_GL__001.sb", "TR42_F_IRM_GL__001.sb"));
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR42TCO2, new ModelId2ProxyFile("TR42_C_IRM_GL__001.sb", "TR42_F_IRM_GL__001.sb"));
        MODEL_ID_2_PROXY_FILE.put(WM_TYPE_SYLK_TR42THCO2, new ModelId2ProxyFile("TR42_C_IRM_GL__001.sb", "TR42_F_IRM_GL__001.sb"));
    }
    
    
//========================================================================================================================
// Constructor/initialization methods  
//========================================================================================================================
    
    
    @Override
    public void started()
            throws Exception
    {
        // The base class starts first. Everything after the station check runs only inside a
        // station, so elsewhere the groups, out-save fields and flags are left as stored.
        super.started();
        if (!Sys.isStation())
        {
            return;
        }
        // Re-applies the humidity unit to the parameter's value slot on every station start. The
        // facets set here hold only this units key.
        BIrmParameter roomHumidity = getRoomHumidityCalibOffsPar();
        roomHumidity.setFacets(roomHumidity.getValueSlot(), BFacets.make(BFacets.UNITS, BUnit.getUnit("percent relative humidity")));
        // The groups must exist before adjustVisibility looks them up by name, because
        // changeVisibilityOfGroup and changeVisibilityOfAlias skip a missing group without error.
        // The out-save fields are created next, so the visibility pass has a populated outSave to
        // mirror its hide flags onto.
        createAllGroups();
        checkAndCreateOutSaveFields();
        // adjustVisibility runs last and ends by raising a refresh notification, so that
        // notification follows both flag passes.
        adjustSummaryFlag();
        adjustVisibility();
    }
    
    
    // Unlike started, this runs without a station check. checkHardwareTerminals returns at once
    // when nx() has no control manager.
    @Override
    public void descendantsStarted()
            throws Exception
    {
        super.descendantsStarted();
        // A null property requests the full check, in which both terminal update calls run.
        checkHardwareTerminals(null);
        // Widens the stored terminal ranges after the hardware check has run with the current
        // selections.
        handleBypFanAndLedTerminalFromOldDragAndDrop();
    }

      
    // Fills enumTagarr for an ordinal array already resized to 27. The loop copies the tag of each
    // of the first length-1 stored entries, leaving out the last; indices 10 to 26 are then
    // written with UIO1 to UIO16 (301 to 316) and NoInput (255). For example, a stored range UI1
    // to UI10 plus NoInput has 11 entries, so tags 0 to 9 are copied and index 10, which held 255,
    // becomes 301.
    private void setTheEnumListToBypFanTerminal(BEnumRange uiEnumRangeForBypFan, int[] enumOrdinalarrBypFan, String[] enumTagarr)
    {
        int oldTerminalEnumLength = uiEnumRangeForBypFan.getOrdinals().length - 1;
        
        for (int i = 0; i < oldTerminalEnumLength; i++)
        {
            String tagVal = uiEnumRangeForBypFan.getTag(enumOrdinalarrBypFan[i]);
            enumTagarr[i] = tagVal;
        }
        // The fixed indices assume the UI entries occupy positions 0 to 9, so any stored entry at
        // index 10 or above is replaced. The ordinal and tag arrays are written in step because
        // BEnumRange.make pairs them by index.
        enumOrdinalarrBypFan[10] = 301;
        enumTagarr[10] = "UIO1";
        enumOrdinalarrBypFan[11] = 302;
        enumTagarr[11] = "UIO2";
        enumOrdinalarrBypFan[12] = 303;
        enumTagarr[12] = "UIO3";
        enumOrdinalarrBypFan[13] = 304;
        enumTagarr[13] = "UIO4";
        enumOrdinalarrBypFan[14] = 305;
        enumTagarr[14] = "UIO5";
        enumOrdinalarrBypFan[15] = 306;
        enumTagarr[15] = "UIO6";
        enumOrdinalarrBypFan[16] = 307;
        enumTagarr[16] = "UIO7";
        enumOrdinalarrBypFan[17] = 308;
        enumTagarr[17] = "UIO8";
        enumOrdinalarrBypFan[18] = 309;
        enumTagarr[18] = "UIO9";
        enumOrdinalarrBypFan[19] = 310;
        enumTagarr[19] = "UIO10";
        enumOrdinalarrBypFan[20] = 311;
        enumTagarr[20] = "UIO11";
        enumOrdinalarrBypFan[21] = 312;
        enumTagarr[21] = "UIO12";
        enumOrdinalarrBypFan[22] = 313;
        enumTagarr[22] = "UIO13";
        enumOrdinalarrBypFan[23] = 314;
        enumTagarr[23] = "UIO14";
        enumOrdinalarrBypFan[24] = 315;
        enumTagarr[24] = "UIO15";
        enumOrdinalarrBypFan[25] = 316;
        enumTagarr[25] = "UIO16";
        enumOrdinalarrBypFan[26] = 255;
        enumTagarr[26] = "NoInput";
        
        
    }
    
    
    // Same scheme for a LED array resized to 24: tags are copied for every stored entry but the
    // last, then indices 7 to 22 get UIO1 to UIO16 and index 23 gets NoOutput (255). For example,
    // a stored range AO1 to AO6, LEDOutput and NoOutput has 8 entries, so indices 0 to 6 keep
    // their tags and index 7 changes from 255 to 301.
    private void setTheEnumListToLEDTerminal(BEnumRange uiEnumRangeForLED, int[] enumOrdinalarrLED, String[] enumTagarr)
    {
        int oldTerminalEnumLength = uiEnumRangeForLED.getOrdinals().length - 1;

        
        for (int i = 0; i < oldTerminalEnumLength ; i++)
        {
            String tagVal = uiEnumRangeForLED.getTag(enumOrdinalarrLED[i]);
            enumTagarr[i]= tagVal;
        }
         
      
        // These fixed indices assume AO1 to AO6 and LEDOutput fill positions 0 to 6.
        enumOrdinalarrLED[7] = 301;
        enumTagarr[7] = "UIO1";
        enumOrdinalarrLED[8] = 302;
        enumTagarr[8] = "UIO2";
        enumOrdinalarrLED[9] = 303;
        enumTagarr[9] = "UIO3";
        enumOrdinalarrLED[10] = 304;
        enumTagarr[10] = "UIO4";
        enumOrdinalarrLED[11] = 305;
        enumTagarr[11] = "UIO5";
        enumOrdinalarrLED[12] = 306;
        enumTagarr[12] = "UIO6";
        enumOrdinalarrLED[13] = 307;
        enumTagarr[13] = "UIO7";
        enumOrdinalarrLED[14] = 308;
        enumTagarr[14] = "UIO8";
        enumOrdinalarrLED[15] = 309;
        enumTagarr[15] = "UIO9";
        enumOrdinalarrLED[16] = 310;
        enumTagarr[16] = "UIO10";
        enumOrdinalarrLED[17] = 311;
        enumTagarr[17] = "UIO11";
        enumOrdinalarrLED[18] = 312;
        enumTagarr[18] = "UIO12";
        enumOrdinalarrLED[19] = 313;
        enumTagarr[19] = "UIO13";
        enumOrdinalarrLED[20] = 314;
        enumTagarr[20] = "UIO14";
        enumOrdinalarrLED[21] = 315;
        enumTagarr[21] = "UIO15";
        enumOrdinalarrLED[22] = 316;
        enumTagarr[22] = "UIO16";
        enumOrdinalarrLED[23] = 255;
        
        enumTagarr[23] = "NoOutput";
        
    }
    
    // Extends terminal enum ranges stored by older versions with the UIO entries
    private void handleBypFanAndLedTerminalFromOldDragAndDrop()
    {
        // When the stored range has fewer than 27 ordinals, the array is resized to 27, the tags
        // are rebuilt, and the new range with default ordinal 255 is written both as the facets of
        // the parameter's inner slot and as its value facets. A range that already has 27 or more
        // ordinals is left untouched, so after one widening later starts skip this block.
        BEnumRange uiEnumRangeForBypFan = getEnumRangeForBypFanTerminal();
        int[] enumOrdinalarrForBypFan = uiEnumRangeForBypFan.getOrdinals();
        if (enumOrdinalarrForBypFan.length < ENUM_COUNT_FOR_BYP_FAN_TERMINAL)
        {
            enumOrdinalarrForBypFan = (int[]) ComponentHelper.resizeArray(enumOrdinalarrForBypFan, ENUM_COUNT_FOR_BYP_FAN_TERMINAL);
            String[] enumTagarr = new String[enumOrdinalarrForBypFan.length];
            
            setTheEnumListToBypFanTerminal(uiEnumRangeForBypFan, enumOrdinalarrForBypFan, enumTagarr);
            BEnumRange newenumRange = BEnumRange.make(enumOrdinalarrForBypFan, enumTagarr);
            BFacets facets = BFacets.make("range", newenumRange, "default", BInteger.make(255));
            // The parameter's inner slot is found under the escaped form of the parameter's
            // display name; the LED branch below uses the same lookup.
            String propertyName = SlotPath.escape(getBypFanTerminal().getDisplayName(null));

            Property property = getBypFanTerminal().getProperty(propertyName);
            getBypFanTerminal().setFacets(property, facets);
            getBypFanTerminal().setValueFacets(facets);
        }

        BEnumRange uiEnumRangeForLED = getEnumRangeForLEDTerminal();
        int[] enumOrdinalarrForLED = uiEnumRangeForLED.getOrdinals();
        // Logs the stored LED ordinal count against the required 24 at FINEST, before the
        // comparison that uses them.
        LOG.finest(MessageFormat.format("BWmConfigHvacA.handleBypFanAndLedTerminalFromOldDragAndDrop(): {0} < {1}",
                enumOrdinalarrForLED.length,
                ENUM_COUNT_FOR_LED_TERMINAL));
        // Same widening for the LED parameter, with 24 entries and default 255.
        if(enumOrdinalarrForLED.length < ENUM_COUNT_FOR_LED_TERMINAL)
        {
            enumOrdinalarrForLED = (int[]) ComponentHelper.resizeArray(enumOrdinalarrForLED, ENUM_COUNT_FOR_LED_TERMINAL);
            String[] enumTagarr = new String[enumOrdinalarrForLED.length];
            
            setTheEnumListToLEDTerminal(uiEnumRangeForLED, enumOrdinalarrForLED, enumTagarr);
            BEnumRange newenumRange = BEnumRange.make(enumOrdinalarrForLED, enumTagarr);
            BFacets facets = BFacets.make("range", newenumRange, "default", BInteger.make(255));
            String propertyName = SlotPath.escape(getLedTerminal().getDisplayName(null));

            Property property = getLedTerminal().getProperty(propertyName);
            getLedTerminal().setFacets(property, facets);
            getLedTerminal().setValueFacets(facets);
        }
    }

    // Both range getters read the "range" key of the parameter's value facets and cast it to
    // BEnumRange, which is where the widening step reads the stored entry count.
    private BEnumRange getEnumRangeForLEDTerminal()
    {
        BFacets uiValueFacets = getLedTerminal().getValueFacets();
        return(BEnumRange) uiValueFacets.get("range");
    }

    // BypFanTerminal counterpart of getEnumRangeForLEDTerminal.
    private BEnumRange getEnumRangeForBypFanTerminal()
    {
        BFacets uiValueFacets = getBypFanTerminal().getValueFacets();
        return (BEnumRange) uiValueFacets.get("range");
    }
    
    
    @Override
    public void changed(Property property, Context context) 
    {
        // super.changed runs on every change. The reactions below need both a station and
        // isRunning, so property sets made while the block is not running, or outside a station,
        // cause no flag work.
        super.changed(property, context);
        if (Sys.isStation() && isRunning())         
        {
            // Any of these seven properties can change which slots and aliases apply, so both the
            // summary pass and the visibility pass rerun.
            if (property.equals(WmModel) 
             || property.equals(OccOvrdSelection) 
             || property.equals(SetptOvrdType) || property.equals(SetptOvrdTypePar)
             || property.equals(FanOvrdType) || property.equals(FanOvrdTypePar)
             || property.equals(HvacOvrdSelection))
            {
                adjustSummaryFlag();
                adjustVisibility();
                
                // The effective type comes from SetptOvrdType when its status is not null, and
                // from SetptOvrdTypePar otherwise. Absolute writes 12, 30, 12 and 30 to the four
                // limits, Relative writes -5, 5, -5 and 5, and NoSetptOvrd (1) leaves them as they
                // are. Values entered into the limits earlier are overwritten by such a change.
                if ((property.equals(SetptOvrdType) || property.equals(SetptOvrdTypePar)))
                {
                    int setptOvrdType = getValueFromIOSlotOrParameter(getSetptOvrdType(), getSetptOvrdTypePar());

                    
                    if (setptOvrdType == SETPT_OVRD_TYPE_ABSOLUTE)
                    {
                        getMinClgSetptSelectionPar().setValue(BInteger.make(MIN_CLG_SETPT_SELECTION_ABS_DEFAULT));
                        getMaxClgSetptSelectionPar().setValue(BInteger.make(MAX_CLG_SETPT_SELECTION_ABS_DEFAULT));
                        getMinHtgSetptSelectionPar().setValue(BInteger.make(MIN_HTG_SETPT_SELECTION_ABS_DEFAULT));
                        getMaxHtgSetptSelectionPar().setValue(BInteger.make(MAX_HTG_SETPT_SELECTION_ABS_DEFAULT));
                    }
                    else if (setptOvrdType == SETPT_OVRD_TYPE_RELATIVE)
                    {
                        getMinClgSetptSelectionPar().setValue(BInteger.make(MIN_CLG_SETPT_SELECTION_REL_DEFAULT));
                        getMaxClgSetptSelectionPar().setValue(BInteger.make(MAX_CLG_SETPT_SELECTION_REL_DEFAULT));
                        getMinHtgSetptSelectionPar().setValue(BInteger.make(MIN_HTG_SETPT_SELECTION_REL_DEFAULT));
                        getMaxHtgSetptSelectionPar().setValue(BInteger.make(MAX_HTG_SETPT_SELECTION_REL_DEFAULT));
                    }
                }
            }
            else if (property.equals(ExpertMode))
            {
                // Expert mode affects only visibility, since adjustSummaryFlag does not read it.
                adjustVisibility();
            }
            else if (property.equals(BypFanTerminal) || (property.equals(LedTerminal)))
            {
                // A terminal selection change runs the single-terminal path of
                // checkHardwareTerminals for that property.
                checkHardwareTerminals(property);
            }
        }
    }

    
    // Handles a measurement type change as if WmModel had changed, so the same passes rerun on a
    // running station. In this class the measurement type matters only to getProxyFileName's
    // choice between the Celsius and the Fahrenheit file.
    @Override
    public void changedMeasurementType(BMeasurementTypeEnum measurementType)
    {
        changed(WmModel, null);
    }
    
    
    @Override
    public void checkModifications(BIrmControlManager manager, Set<NanoModifiedFlags> modifications) throws Exception
    {
        // check wall module proxy file
        if (modifications.contains(NanoModifiedFlags.WM_PROXY_FILE))
        {
            // WM_PROXY_FILE is tested first and takes precedence over PARVALUE when both flags are
            // present. An empty name means the model has no file, so the record is cleared and
            // nothing is sent. Otherwise the manager sends the file and is given
            // storeNewProxyAsLastProxy as the callback that records it.
            String newProxyFile = getProxyFileName();
            if (newProxyFile.isEmpty())
            {
                setLastUsedWallModuleProxyFile("");
            }
            else
            {
                manager.sendNewProxyFile(this, newProxyFile, BWmConfigHvacA::storeNewProxyAsLastProxy);
            }
        }
        else if (modifications.contains(NanoModifiedFlags.PARVALUE))
        {
            // For a plain parameter change, the record is cleared whenever the model is outside 2
            // to 9. A later switch back to such a model then compares against an empty record and
            // reports WM_PROXY_FILE.
            int wmType = ((BEnum)getWmModel().getValue()).getOrdinal();
            if (!isWmModelSylk(wmType))
            {
                setLastUsedWallModuleProxyFile("");
            }
        }
    }

    
    @Override
    public void configurationDownloadSuccess(String newProxyFile)
    {
        // Records the downloaded name through the same static helper that the send callback uses.
        storeNewProxyAsLastProxy(this, newProxyFile);
    }

    
    public static void storeNewProxyAsLastProxy(BINanoControl member, String newProxyFile)
    {
        // Static and typed on BINanoControl so it can serve as the method reference passed to
        // sendNewProxyFile. A member of any other type is ignored.
        if (member instanceof BWmConfigHvacA)
        {
            ((BWmConfigHvacA) member).setLastUsedWallModuleProxyFile(newProxyFile);
        }
    }
        

//========================================================================================================================
// Class-specific methods 
//========================================================================================================================
    

    @Override
    protected BNanoFunctionBlock.ChangedContext checkChangedProperty(Property property, Context context) 
    {
        // Only WmModel produces a modification context here, through setWallModuleProxyFile. Every
        // other property returns an empty ChangedContext.
        if (property.equals(WmModel)) 
        {
            return setWallModuleProxyFile();
        }
        return new BNanoFunctionBlock.ChangedContext();
    }

    
    @Override
    public void checkSetFlags(Slot arg0, int arg1, Context arg2)
    {
        // Delegates unchanged to the base class.
        super.checkSetFlags(arg0, arg1, arg2);
    }
    
    
    private void createAllGroups()
    {
        // Creates the eleven groups in a fixed order, each from its static property array, with
        // the same false argument for every call. This order matches the opt facets 0s to 37s of
        // the members.
        BIrmParameterGroup.createGroup(this, NAME_GENERAL_SETTINGS, propsGeneralSettings, false);
        BIrmParameterGroup.createGroup(this, NAME_WIRED_WM, propsWiredWm, false);
        BIrmParameterGroup.createGroup(this, NAME_SYLK_WM, propsSylkWm, false);
        BIrmParameterGroup.createGroup(this, NAME_ROOM_TEMP, propsRoomTemp, false);
        BIrmParameterGroup.createGroup(this, NAME_ROOM_HUMIDITY, propsRoomHumidity, false);
        BIrmParameterGroup.createGroup(this, NAME_OCCUPANCY, propsOccupancy, false);
        BIrmParameterGroup.createGroup(this, NAME_OCCUPANCY_OVRD, propsOccupancyOvrd, false);
        BIrmParameterGroup.createGroup(this, NAME_SETPOINT, propsSetpoint, false);
        BIrmParameterGroup.createGroup(this, NAME_SETPOINT_OVRD, propsSetpointOvrd, false);
        BIrmParameterGroup.createGroup(this, NAME_FANSPEED_OVRD, propsFanspeedOvrd, false);
        BIrmParameterGroup.createGroup(this, NAME_HVAC_MODE_OVRD, propsHvacModeOvrd, false);
    }
    

    private ChangedContext setWallModuleProxyFile()
    {
        // Decides which modification flag a WmModel change reports. A blank record is filled with
        // the new name first, but the comparison uses the old local value, so the first model that
        // has a file still reports WM_PROXY_FILE. For example, record empty and model 10 gives an
        // empty new name, equal names and PARVALUE. Record empty and model 6 fills the record, the
        // names differ, and the result is WM_PROXY_FILE.
        String newProxyFile = getProxyFileName();
        String oldProxyFile = getLastUsedWallModuleProxyFile();
        
        // null, an empty string and whitespace-only text all count as blank.
        if (oldProxyFile == null || oldProxyFile.trim().equals(""))
        {
            setLastUsedWallModuleProxyFile(newProxyFile);
        }
        
        // Record holding the file of model 2 and a new model of 4 gives the same name and
        // PARVALUE. A move from 2 to 6 changes the name and gives WM_PROXY_FILE.
        if (newProxyFile.equals(oldProxyFile))
        {
            return new BNanoFunctionBlock.ChangedContext(new NanoModifiedContext(NanoModifiedFlags.PARVALUE));
        } 
        else
        {
            return new BNanoFunctionBlock.ChangedContext(new NanoModifiedContext(NanoModifiedFlags.WM_PROXY_FILE));
        }
    }
    
    
    public String getProxyFileName()
    {
        // Returns the Celsius name of the model's pair when the measurement type is siMetric, and
        // the Fahrenheit name for any other value. Models without a map entry give an empty
        // string, never null.
        BIrmParameter wmModel = (BIrmParameter) get(WmModel);
        int idModel = ((BDynamicEnum) wmModel.getValue()).getOrdinal();

        BMeasurementTypeEnum measurementType = getMeasurementType();
        String newProxyFile = "";
        if (MODEL_ID_2_PROXY_FILE.containsKey(idModel))
        {
            ModelId2ProxyFile modelId2ProxyFile = MODEL_ID_2_PROXY_FILE.get(idModel);
            if (BMeasurementTypeEnum.siMetric.equals(measurementType))
            {
                newProxyFile = modelId2ProxyFile.proxyForCelsius;
            }
            else
            {
                newProxyFile = modelId2ProxyFile.proxyForFahrenheit;
            }
        }
        
        return newProxyFile;
    }
    
    
    private boolean isWmModelExternal(int wmType)
    {
        // True only for ordinal 20.
        return (wmType == WM_TYPE_EXTERNAL);
    }
    
    
    private boolean isWmModelSylk(int wmType)
    {
        // True for ordinals 2 to 9, the union of the two family predicates.
        return isWmModelSylkTr42(wmType) || isWmModelSylkTr40(wmType);
    }

    
    private boolean isWmModelSylkTr42(int wmType)
    {
        // True for ordinals 6 to 9.
        return (wmType ==  WM_TYPE_SYLK_TR42T) 
            || (wmType ==  WM_TYPE_SYLK_TR42TH)
            || (wmType ==  WM_TYPE_SYLK_TR42TCO2)
            || (wmType ==  WM_TYPE_SYLK_TR42THCO2);
    }
    

    private boolean isWmModelSylkTr40(int wmType)
    {
        // True for ordinals 2 to 5.
        return (wmType ==  WM_TYPE_SYLK_TR40T) 
            || (wmType ==  WM_TYPE_SYLK_TR40TH)
            || (wmType ==  WM_TYPE_SYLK_TR40TCO2)
            || (wmType ==  WM_TYPE_SYLK_TR40THCO2);
    }
    
    
    private boolean isWmModelTRWiredExt(int wmType)
    {
        return (isWmModelSylkTr40(wmType) 
             || isWmModelSylkTr42(wmType) 
             || isWmModelWiredWm(wmType) 
             || isWmModelExternal(wmType));
    }
    
    
    private boolean isWmModelWiredWithFanOvrd(int wmType)
    {
        // True for ordinals 13 and 14.
        return (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON_FANSPEED) 
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_FANSPEED);
    }
    
    
    private boolean isWmModelWiredWithOccOvrd(int wmType)
    {
        // True for ordinals 12 and 13. This union with the fan variant above decides the wired
        // group.
        return (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON) 
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON_FANSPEED);
    }
    
    
    private boolean isWmModelWiredWm(int wmType)
    {
        // True for ordinals 10 to 14.
        return (wmType ==  WM_TYPE_WIRED_WM_TEMP) 
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT)
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON)
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON_FANSPEED)
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_FANSPEED);
    }

    private boolean isWmModelWithAirQuality(int wmType)
    {
        // True for ordinals 4, 5, 8, 9 and 20.
        return (wmType ==  WM_TYPE_SYLK_TR40TCO2) 
            || (wmType ==  WM_TYPE_SYLK_TR40THCO2)
            || (wmType ==  WM_TYPE_SYLK_TR42TCO2)
            || (wmType ==  WM_TYPE_SYLK_TR42THCO2) 
            || isWmModelExternal(wmType);
    }
    
    
    private boolean isWmModelWithFanOvrd(int wmType)
    {
        // True for ordinals 6 to 9, 13, 14 and 20.
        return isWmModelSylkTr42(wmType) 
            || isWmModelWiredWithFanOvrd(wmType) 
            || isWmModelExternal(wmType);
    }
    
    
    private boolean isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(int wmType, int fanOvrdType)
    {
        // Staged fan override: a fan-override model with effective type 2 to 5. For example, model
        // 7 with type 5 passes, and model 7 with type 1 does not.
        return (isWmModelWithFanOvrd(wmType)
              && ((fanOvrdType == FAN_OVRD_TYPE_OFF_AUTO) 
               || (fanOvrdType == FAN_OVRD_TYPE_OFF_AUTO_ON) 
               || (fanOvrdType == FAN_OVRD_TYPE_OFF_AUTO_1_2) 
               || (fanOvrdType == FAN_OVRD_TYPE_OFF_AUTO_1_2_3)));
    }

    
    private boolean isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(int wmType, int fanOvrdType)
    {
        // Variable fan override: a fan-override model with effective type 6 only.
        return isWmModelWithFanOvrd(wmType)
                && (fanOvrdType == FAN_OVRD_TYPE_OFF_AUTO_0_TO_100);
    }
    
    
    
    private boolean isWmModelWithHumidity(int wmType)
    {
        // True for ordinals 3, 5, 7, 9 and 20.
        return (wmType ==  WM_TYPE_SYLK_TR40TH) 
            || (wmType ==  WM_TYPE_SYLK_TR40THCO2)
            || (wmType ==  WM_TYPE_SYLK_TR42TH)
            || (wmType ==  WM_TYPE_SYLK_TR42THCO2) 
            || isWmModelExternal(wmType);
    }

    
    private boolean isWmModelWithHvacOvrd(int wmType)
    {
        // True for ordinals 6 to 9 and 20.
        return isWmModelSylkTr42(wmType) 
            || isWmModelExternal(wmType);
    }
    
    
    private boolean isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(int wmType, int hvacOvrdSelection)
    {
        // An HVAC override model with HvacOvrdSelection equal to 2.
        return isWmModelWithHvacOvrd(wmType)
                && (hvacOvrdSelection == ENABLED);
    }
    
    
    private boolean isWmModelWithOccOvrd(int wmType)
    {
        // True for ordinals 6 to 9, 12, 13 and 20.
        return isWmModelSylkTr42(wmType) 
            || isWmModelWiredWithOccOvrd(wmType) 
            || isWmModelExternal(wmType);
    }
    
    
    private boolean isWmModelWithOccOvrd_OccOvrdSelectionEnabled(int wmType, int occOvrdSelection)
    {
        // An occupancy override model with OccOvrdSelection equal to 2.
        return isWmModelWithOccOvrd(wmType)
                && (occOvrdSelection == ENABLED);
    }
        
  
    private boolean isWmModelWithSetptOvrd(int wmType)
    {
        // True for ordinals 6 to 9, 11 to 14 and 20. Ordinal 10 is wired but has no setpoint
        // override.
        return isWmModelSylkTr42(wmType) 
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT)
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON)
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON_FANSPEED)
            || (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_FANSPEED)
            || isWmModelExternal(wmType);
    }
    
    
    private boolean isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(int wmType, int setptOvrdType)
    {
        // A setpoint override model whose effective type is 2 or 3. Type 1 (NoSetptOvrd) keeps the
        // override slots and group hidden.
        return isWmModelWithSetptOvrd(wmType)
                && ((setptOvrdType == SETPT_OVRD_TYPE_RELATIVE)
                 || (setptOvrdType == SETPT_OVRD_TYPE_ABSOLUTE));
    }
    
    
    private boolean isExpertMode(int expertMode)
    {
        // Compares with EXPERT_MODE_EXPERT (1), so Standard (0) and any other ordinal count as not
        // expert.
        return (expertMode == EXPERT_MODE_EXPERT);
    }
    
    
    private boolean isWmModelWiredWithTemp(int wmModel)
    {
        // Accepts the same five ordinals, 10 to 14, as isWmModelWiredWm.
        return (wmModel == WM_TYPE_WIRED_WM_TEMP)
            || (wmModel == WM_TYPE_WIRED_WM_TEMP_SETPT)
            || (wmModel == WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON)
            || (wmModel == WM_TYPE_WIRED_WM_TEMP_SETPT_LED_BUTTON_FANSPEED)
            || (wmModel == WM_TYPE_WIRED_WM_TEMP_SETPT_FANSPEED);
    }

    
    private void adjustVisibility()
    {
        // Reads the six inputs once, then sets the flags of every IO slot, every group alias and
        // every group. IO slots go through changeVisibilityOfIOSlot, which will not hide a linked
        // slot; aliases and groups have no such check. The fan and setpoint types come from
        // getValueFromIOSlotOrParameter, so a non-null input overrides its parameter. For example,
        // model 20 with fan type 6 in Standard mode shows OutVariableFanSpeedOvrd and
        // FanVariableSpdExternalWm, hides the staged pair, and shows the fan group.
        int wmType = ((BEnum) getWmModel().getValue()).getOrdinal();
        int occOvrdSelection = ((BEnum) getOccOvrdSelection().getValue()).getOrdinal();
        int setptOvrdType = getValueFromIOSlotOrParameter(getSetptOvrdType(), getSetptOvrdTypePar());
        int fanOvrdType = getValueFromIOSlotOrParameter(getFanOvrdType(), getFanOvrdTypePar());
        int hvacOvrdSelection = ((BEnum) getHvacOvrdSelection().getValue()).getOrdinal();
        int expertMode = ((BEnum)getExpertMode().getValue()).getOrdinal();
        
    
        
        // Slots marked default are passed true on every run, so only a different constant here
        // would hide them.
        changeVisibilityOfIOSlot(OutRoomTemp, true); // default

        changeVisibilityOfIOSlot(OutRoomHumidity, 
                                 isWmModelWithHumidity(wmType));
        changeVisibilityOfIOSlot(OutRoomAirQuality, 
                                 isWmModelWithAirQuality(wmType));
        changeVisibilityOfIOSlot(OutEffOccMd, true); // default
        changeVisibilityOfIOSlot(OutOccMdOvrd, 
                                 isWmModelWithOccOvrd_OccOvrdSelectionEnabled(wmType, occOvrdSelection) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(OutOccMdOvrdRemTime, 
                                 isWmModelWithOccOvrd_OccOvrdSelectionEnabled(wmType, occOvrdSelection) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(OutSetptTemp, true); // default
        changeVisibilityOfIOSlot(OutSetptMd, true); // default
        changeVisibilityOfIOSlot(OutMidOccSetptTemp, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(OutSetptWmDisplay, isWmModelSylkTr42(wmType) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(OutFanStageOvrd,
                                 isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(wmType, fanOvrdType));
        changeVisibilityOfIOSlot(OutVariableFanSpeedOvrd,
                                  isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(wmType, fanOvrdType));
        changeVisibilityOfIOSlot(OutEffHvacMdBits, true); // default
        changeVisibilityOfIOSlot(OutCause, isExpertMode(expertMode));
        // Passed false on every run, so only a link or knob keeps it visible.
        changeVisibilityOfIOSlot(OutAux1, false);
        changeVisibilityOfIOSlot(OutButtonCounter, isWmModelWiredWithOccOvrd(wmType) && isExpertMode(expertMode));
        
        changeVisibilityOfIOSlot(RoomTempExternalWm, isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(RoomTempWiredWm, isWmModelWiredWithTemp(wmType));
        changeVisibilityOfIOSlot(RoomTempCalibOffs, isExpertMode(expertMode));
        // RoomTempFrost and RoomTempOverheat share this three-part condition. Any enabled HVAC
        // override, staged fan override or variable fan override shows them.
        changeVisibilityOfIOSlot(RoomTempFrost, isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(wmType, hvacOvrdSelection)
                || isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(wmType, fanOvrdType)
                || isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(wmType, fanOvrdType));
        changeVisibilityOfIOSlot(RoomTempOverheat, isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(wmType, hvacOvrdSelection)
                || isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(wmType, fanOvrdType)
                || isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(wmType, fanOvrdType));
        changeVisibilityOfIOSlot(RoomHumidityExternalWm, isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(RoomHumidityWiredWm, false);
        changeVisibilityOfIOSlot(RoomHumidityCalibOffs, isWmModelWithHumidity(wmType) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(RoomAirQualityExternalWm, isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(RoomAirQualityWiredWm, false);

        changeVisibilityOfIOSlot(OccSched, true); // default
        changeVisibilityOfIOSlot(OccSensor, true); // default
        changeVisibilityOfIOSlot(OccMdCmdExternalWm, 
                                 isWmModelWithOccOvrd_OccOvrdSelectionEnabled(wmType, occOvrdSelection)
                                 && isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(OccOvrdTypeBits, 
                                 isWmModelWithOccOvrd_OccOvrdSelectionEnabled(wmType, occOvrdSelection) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(OccOvrdTime,
                                 isWmModelWithOccOvrd_OccOvrdSelectionEnabled(wmType, occOvrdSelection) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(OccMdPrio, isExpertMode(expertMode));        
        changeVisibilityOfIOSlot(SetptClgOverheatOffHoliday, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptClgUnocc, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptClgStby, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptClgOccByp, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptHtgOccByp, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptHtgStby, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptHtgUnocc, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptHtgFrostOffHoliday, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptOffTime, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptShiftDemandLimit, isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptOvrdType, isWmModelWithSetptOvrd(wmType) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptAdjustExternalWm,
                                 isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType)
                                 && isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(SetptAdjustWiredWm,
                                 isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType) 
                                 && isWmModelWiredWm(wmType));
        changeVisibilityOfIOSlot(MinClgSetptSelection, 
                                 isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType) 
                                 && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(MaxClgSetptSelection, 
                                 isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType) 
                                 && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(MinHtgSetptSelection, 
                                 isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType) 
                                 && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(MaxHtgSetptSelection, 
                                 isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType) 
                                 && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(SetptPrio, 
                                 isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType) 
                                 && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(FanOvrdType, 
                                 isWmModelWithFanOvrd(wmType) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(FanStgExternalWm, 
                                 isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(wmType, fanOvrdType) 
                                      && isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(FanVariableSpdExternalWm, 
                                 isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(wmType, fanOvrdType) 
                                      && isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(HvacRoomApplicationBits, true);
        changeVisibilityOfIOSlot(HvacMdPlantBits, true);
        changeVisibilityOfIOSlot(HvacMdExternalWmBits, isWmModelExternal(wmType));
        changeVisibilityOfIOSlot(HvacMdInternalWmConfigBits, 
                                 isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(wmType, hvacOvrdSelection) 
                                 && isWmModelSylkTr42(wmType)
                                 && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(ResetWm, isExpertMode(expertMode));        
        changeVisibilityOfIOSlot(ScreenLayout, isWmModelSylkTr42(wmType) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(HomeScreen, isWmModelSylkTr42(wmType) && isExpertMode(expertMode));
        changeVisibilityOfIOSlot(InAux1, false); // default
        changeVisibilityOfIOSlot(InAux2, false); // default

        // Parameter aliases in the general settings group. WmModel and ExpertMode are always
        // visible; each override selector appears only for models that support that override.
        changeVisibilityOfAlias(NAME_GENERAL_SETTINGS, WmModel, true); // default
        changeVisibilityOfAlias(NAME_GENERAL_SETTINGS, OccOvrdSelection, isWmModelWithOccOvrd(wmType));
        changeVisibilityOfAlias(NAME_GENERAL_SETTINGS, SetptOvrdTypePar, isWmModelWithSetptOvrd(wmType));
        changeVisibilityOfAlias(NAME_GENERAL_SETTINGS, FanOvrdTypePar, isWmModelWithFanOvrd(wmType));
        changeVisibilityOfAlias(NAME_GENERAL_SETTINGS, HvacOvrdSelection, isWmModelWithHvacOvrd(wmType));
        changeVisibilityOfAlias(NAME_GENERAL_SETTINGS, ExpertMode, true); // default

        // True for ordinals 12, 13 and 14.
        if ((isWmModelWiredWithOccOvrd(wmType)) 
            || (isWmModelWiredWithFanOvrd(wmType)))
        {
            changeVisibilityOfGroup(NAME_WIRED_WM, true);
            changeVisibilityOfAlias(NAME_WIRED_WM, BypFanTerminal, true); // default
            changeVisibilityOfAlias(NAME_WIRED_WM, LedTerminal, isWmModelWiredWithOccOvrd(wmType));
            changeVisibilityOfAlias(NAME_WIRED_WM, LedMode, isWmModelWiredWithOccOvrd(wmType));
            
            // Model 14 has a fan speed variant but no LED, so its LED terminal is reset with
            // doSetToDefault on every pass while the group stays visible.
            if (wmType ==  WM_TYPE_WIRED_WM_TEMP_SETPT_FANSPEED)
            {
                getLedTerminal().doSetToDefault(); 
            }
       } 
        else
        {
            // For any model outside 12 to 14, both terminal selections are reset with
            // doSetToDefault on every pass, including passes triggered only by an ExpertMode
            // change.
            changeVisibilityOfGroup(NAME_WIRED_WM, false);
            getBypFanTerminal().doSetToDefault(); 
            getLedTerminal().doSetToDefault(); 
        }

        // For ordinals 2 to 5, only WmAddress is visible in this group. Ordinals 6 to 9 add
        // ShowItemsBits, and in expert mode ScreenLayoutPar, HomeScreenPar and
        // SylkSensorArbitrationBits.
        if(isWmModelSylk(wmType))
        {
            changeVisibilityOfGroup(NAME_SYLK_WM, true);
            changeVisibilityOfAlias(NAME_SYLK_WM, WmAddress, true); // default
            changeVisibilityOfAlias(NAME_SYLK_WM, ScreenLayoutPar, isWmModelSylkTr42(wmType) && isExpertMode(expertMode));
            changeVisibilityOfAlias(NAME_SYLK_WM, HomeScreenPar, isWmModelSylkTr42(wmType) && isExpertMode(expertMode));
            changeVisibilityOfAlias(NAME_SYLK_WM, ShowItemsBits, isWmModelSylkTr42(wmType));
            changeVisibilityOfAlias(NAME_SYLK_WM, SylkSensorArbitrationBits, isWmModelSylkTr42(wmType) && isExpertMode(expertMode));
        }
        else
        {
            changeVisibilityOfGroup(NAME_SYLK_WM, false);
        }
        
        // The room temperature group and its single alias follow expert mode alone.
        if (isExpertMode(expertMode))
        {
            changeVisibilityOfGroup(NAME_ROOM_TEMP, true);
            changeVisibilityOfAlias(NAME_ROOM_TEMP, RoomTempCalibOffsPar, true);
        }
        else
        {
            changeVisibilityOfGroup(NAME_ROOM_TEMP, false);
        }
        
        // Both conditions are needed. For example, model 20 in Expert mode shows the group, while
        // model 6, which has no humidity sensor, never does.
        if (isWmModelWithHumidity(wmType) && isExpertMode(expertMode))
        {
            changeVisibilityOfGroup(NAME_ROOM_HUMIDITY, true);
            changeVisibilityOfAlias(NAME_ROOM_HUMIDITY, RoomHumidityCalibOffsPar, true);
        }
        else
        {
            changeVisibilityOfGroup(NAME_ROOM_HUMIDITY, false);
        }

        // The occupancy group and its single alias follow expert mode alone.
        if (isExpertMode(expertMode))
        {
            changeVisibilityOfGroup(NAME_OCCUPANCY, true);
            changeVisibilityOfAlias(NAME_OCCUPANCY, OccSensorBehavBits, true);
        }
        else
        {
            changeVisibilityOfGroup(NAME_OCCUPANCY, false);
        }
        
        // OccOvrdTypeBitsPar and OccOvrdTimePar are shown whenever the group is; the behaviour
        // bits also need expert mode.
        if (isWmModelWithOccOvrd_OccOvrdSelectionEnabled(wmType, occOvrdSelection))
        {
            changeVisibilityOfGroup(NAME_OCCUPANCY_OVRD, true);
            changeVisibilityOfAlias(NAME_OCCUPANCY_OVRD, OccOvrdTypeBitsPar, true);
            changeVisibilityOfAlias(NAME_OCCUPANCY_OVRD, OccOvrdBehavBits, isExpertMode(expertMode));
            changeVisibilityOfAlias(NAME_OCCUPANCY_OVRD, OccOvrdTimePar, true);
        }
        else
        {
            changeVisibilityOfGroup(NAME_OCCUPANCY_OVRD, false);
        }

        // All setpoint aliases except SetptMdDelayTime are forced visible on every pass, whatever
        // the model or mode.
        changeVisibilityOfAlias(NAME_SETPOINT, 
                                SetptClgOverheatOffHolidayPar,
                                true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, 
                                SetptClgUnoccPar, 
                                true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, SetptClgStbyPar, true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, SetptClgOccBypPar, true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, SetptHtgOccBypPar, true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, SetptHtgStbyPar, true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, SetptHtgUnoccPar, true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, 
                                SetptHtgFrostOffHolidayPar, 
                                true); // default
        changeVisibilityOfAlias(NAME_SETPOINT, SetptMdDelayTime, isExpertMode(expertMode));
        changeVisibilityOfAlias(NAME_SETPOINT, SetptOffTimePar, true); // default
        
        // When shown, the four limits are always visible and SetptOvrdBehavBits needs expert mode.
        if (isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType))
        {
            changeVisibilityOfGroup(NAME_SETPOINT_OVRD, true);
            changeVisibilityOfAlias(NAME_SETPOINT_OVRD, MinClgSetptSelectionPar, true);
            changeVisibilityOfAlias(NAME_SETPOINT_OVRD, MaxClgSetptSelectionPar, true);
            changeVisibilityOfAlias(NAME_SETPOINT_OVRD, MinHtgSetptSelectionPar, true);
            changeVisibilityOfAlias(NAME_SETPOINT_OVRD, MaxHtgSetptSelectionPar, true);
            changeVisibilityOfAlias(NAME_SETPOINT_OVRD, SetptOvrdBehavBits, isExpertMode(expertMode));
        }
        else
        {
            changeVisibilityOfGroup(NAME_SETPOINT_OVRD, false);
        }

        // The test is inverted: the group is hidden when neither fan predicate holds, or when the
        // model is wired (10 to 14). For example, model 13 with type 4 passes the staged predicate
        // but is wired, so it stays hidden; model 7 with type 4 shows it.
        if (!(isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(wmType, fanOvrdType) 
           || isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(wmType, fanOvrdType)) 
            || isWmModelWiredWm(wmType))
        {
            changeVisibilityOfGroup(NAME_FANSPEED_OVRD, false);
        }
        else
        {
            changeVisibilityOfGroup(NAME_FANSPEED_OVRD, true);
            changeVisibilityOfAlias(NAME_FANSPEED_OVRD, FanOvrdBehavBits, true);
        }

        // HvacMdInternalWmConfigBitsPar is limited to ordinals 6 to 9, so for model 20 only
        // HvacOvrdBehavBits is visible in the group.
        if (isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(wmType, hvacOvrdSelection))
        {
            changeVisibilityOfGroup(NAME_HVAC_MODE_OVRD, true);
            changeVisibilityOfAlias(NAME_HVAC_MODE_OVRD, HvacMdInternalWmConfigBitsPar, isWmModelSylkTr42(wmType));
            changeVisibilityOfAlias(NAME_HVAC_MODE_OVRD, HvacOvrdBehavBits, true); // default
        }
        else
        {
            changeVisibilityOfGroup(NAME_HVAC_MODE_OVRD, false);
        }
        
        // A refresh notification is raised once, after all flag changes of this pass.
        BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
        refreshNotify.raise(true);
    }
    
    
    private void changeVisibilityOfGroup(String groupDispName, boolean setVisible)
    {
        // The group is found as the escaped form of its name. When it is missing, nothing changes,
        // including the out-save mirror.
        Property prop = getProperty(SlotPath.escape(groupDispName));
        if (prop != null)
        {
            // The helper receives !setVisible with mask 4, so true there means hide. The same
            // value then goes to the out-save slots.
            ComponentHelper.changeFlagOfProp(this,prop, !setVisible, 4);
            changeVisibilityOfOutSaveSlots(prop, setVisible);
        }
    }
    
    
    private void changeVisibilityOfIOSlot(Property ioSlot, boolean setVisible)
    {
        // A slot that has a link or knob is never hidden by this helper, though it can always be
        // made visible. Hiding therefore only takes effect on unconnected slots.
        if (!setVisible && checkLinkOrKnobExists(ioSlot))
        {
            return;
        }
        
        ComponentHelper.changeFlagOfProp(this,ioSlot,!setVisible,4);
        changeVisibilityOfOutSaveSlots(ioSlot,setVisible);
    }

    
    private void changeVisibilityOfOutSaveSlots(Property ioSlot, boolean setVisible)
    {
        // Mirrors the hide state onto outSave, passing !setVisible. When the outSave slot holds no
        // BOutSaveFields, this step does nothing.
        BValue outSaveValue = get(outSave);
        if (outSaveValue instanceof BOutSaveFields)
        {
            BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
            outSaveField.checkAndChangeVisibilityOfOutSaveSlots(ioSlot,!setVisible);
        }
    }
    
    
    private void changeVisibilityOfAlias(String groupName, Property prop, boolean setVisible)
    {
        // Looks up the group by its escaped name, then the alias inside it under the escaped
        // display name this component gives prop. If either is missing, neither the alias flag nor
        // the out-save mirror changes.
        BIrmParameterGroup groupProp = (BIrmParameterGroup) get(SlotPath.escape(groupName));
        if (groupProp != null)
        {
            String slotNameInGroup = SlotPath.escape(this.getDisplayName(prop,null));
            Property aliasProp = groupProp.getProperty(slotNameInGroup);
            if (aliasProp != null)
            {
                // The flag is changed on the alias inside the group, but the out-save mirror
                // receives the parameter property of this component.
                ComponentHelper.changeFlagOfProp(groupProp,aliasProp,!setVisible,4);
                changeVisibilityOfOutSaveSlots(prop,setVisible);
            }
        }
    }
    
       
    private void adjustSummaryFlag()
    {
        // Marks summary only for slots whose relevance depends on the model and the override
        // selections. ExpertMode is not read, which is why changed() skips this pass for
        // ExpertMode. Slots not listed here keep whatever summary flag they already have.
        int wmType = ((BEnum) getWmModel().getValue()).getOrdinal();
        int occOvrdSelection = ((BEnum) getOccOvrdSelection().getValue()).getOrdinal();
        int setptOvrdType = getValueFromIOSlotOrParameter(getSetptOvrdType(), getSetptOvrdTypePar());
        int fanOvrdType = getValueFromIOSlotOrParameter(getFanOvrdType(), getFanOvrdTypePar());        
        int hvacOvrdSelection = ((BEnum) getHvacOvrdSelection().getValue()).getOrdinal();
           
        changeSummaryFlag(OutRoomHumidity, isWmModelWithHumidity(wmType));
        changeSummaryFlag(OutRoomAirQuality, isWmModelWithAirQuality(wmType));
        changeSummaryFlag(OutFanStageOvrd,
                          isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(wmType, fanOvrdType));
        changeSummaryFlag(OutVariableFanSpeedOvrd,
                          isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(wmType, fanOvrdType));

        changeSummaryFlag(RoomTempExternalWm, isWmModelExternal(wmType));
        changeSummaryFlag(RoomTempWiredWm, isWmModelWiredWithTemp(wmType));
        changeSummaryFlag(RoomTempFrost, isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(wmType, hvacOvrdSelection));
        changeSummaryFlag(RoomTempOverheat, isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(wmType, hvacOvrdSelection));
        changeSummaryFlag(RoomHumidityExternalWm, isWmModelExternal(wmType));
        changeSummaryFlag(RoomAirQualityExternalWm, isWmModelExternal(wmType));
        
        changeSummaryFlag(OccMdCmdExternalWm, 
                          isWmModelWithOccOvrd_OccOvrdSelectionEnabled(wmType, occOvrdSelection)
                          && isWmModelExternal(wmType));
        changeSummaryFlag(SetptAdjustExternalWm,
                          isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType)
                          && isWmModelExternal(wmType));
        changeSummaryFlag(SetptAdjustWiredWm,
                          isWmModelWithSetptOvrd_SetptOvrdTypeRelOrAbs(wmType, setptOvrdType)
                          && isWmModelWiredWithTemp(wmType));
        changeSummaryFlag(FanStgExternalWm,
                          isWmModelWithFanOvrd_FanOvrdTypeParEnabledStg(wmType, fanOvrdType)
                          && isWmModelWiredWithTemp(wmType));
        changeSummaryFlag(FanVariableSpdExternalWm,
                          isWmModelWithFanOvrd_FanOvrdTypeParEnabledVar(wmType, fanOvrdType)
                          && isWmModelWiredWithTemp(wmType));
        changeSummaryFlag(HvacMdExternalWmBits, 
                          isWmModelWithHvacOvrd_HvacOvrdSelectionEnabled(wmType, hvacOvrdSelection)
                          && isWmModelWiredWithTemp(wmType));
    }

    
    private void changeSummaryFlag(Property prop, boolean setSummary)
    {
        // Unlike visibility, setSummary is passed as is with mask 8, so true sets the flag.
        // Clearing it is skipped for linked slots, so a connected slot keeps its summary flag.
        if (!setSummary && checkLinkOrKnobExists(prop))
        {
            return;
        }
        ComponentHelper.changeFlagOfProp(this, prop, setSummary, 8);
    }

    
    private int getValueFromIOSlotOrParameter(BValue ioSlotValue, BIrmParameter irmParameter)
    {
        // Prefers the live input and falls back to the parameter. A numeric input with non-null
        // status is rounded, so 2.6 gives 3 and 2.4 gives 2. An enum input with non-null status
        // gives its ordinal. A bare dynamic enum counts only when its ordinal is in its own range.
        // For example, SetptOvrdType at its null-status default falls through to SetptOvrdTypePar,
        // which defaults to 1.
        if (ioSlotValue instanceof BStatusNumeric)
        {
            BStatusNumeric statusNumeric = (BStatusNumeric)ioSlotValue;
            if (!statusNumeric.getStatus().isNull())
            {
                return (int)Math.round(statusNumeric.getValue());
            }
        }
        else if (ioSlotValue instanceof BStatusEnum)
        {
            BStatusEnum statusEnum = (BStatusEnum)ioSlotValue;
            if (!statusEnum.getStatus().isNull())
            {
                return (int)statusEnum.getValue().getOrdinal();
            }
        }
        else if (ioSlotValue instanceof BDynamicEnum)
        {
            BDynamicEnum dynamicEnum = (BDynamicEnum)ioSlotValue;
            int ordinal = dynamicEnum.getOrdinal();
            if (dynamicEnum.getRange().isOrdinal(ordinal))
            {
                return ordinal;
            }
        }
        // Fallback path: the parameter's value is cast to BEnum and its ordinal returned.
        return ((BEnum)irmParameter.getValue()).getOrdinal();
    }
    
    
    private void checkHardwareTerminals(Property property)
    {
        
        
        // Without a control manager, no terminal work is done at all.
        BIrmControlManager manager = nx().getControlManager();
        if (manager == null)
        {
            return;
        }
        // Called before any terminal check, on every call that finds a manager.
        manager.resetHwCompatibility();
        
      
        BIOTerminalWithPin terminalFb = null;
        
        // Only a single changed terminal looks up the terminal block used by its current pin
        // string; the full check leaves terminalFb null.
        if (null != property)
        {
          String pin = get(property).toString(); 
          terminalFb = (BIOTerminalWithPin)manager.getTheUsedTerminal(pin);
        }
       // For the full check (null property), both update calls run. For a single terminal, the
       // order of the tests matters: checkHardwareTerminalForByPass asks the manager before the
       // terminal-block and NotConnected tests, so that manager check runs even when no terminal
       // block was found.
       if (property == null || (property.equals(BypFanTerminal) && checkHardwareTerminalForByPass(property, manager)
               && null != terminalFb && !(get(property).toString().equals(NOT_CONNECTED)))) 
        {
            manager.updateValidCharacteristicsForTerminalFB(terminalFb,this,"BypFanTerminal");
        }
        
       // LED counterpart of the test above, using checkHardwareTerminalForLedTeminal and the
       // LedTerminal name.
       if (property == null || (property.equals(LedTerminal) && checkHardwareTerminalForLedTeminal(property, manager)
               && null != terminalFb && !(get(property).toString().equals(NOT_CONNECTED))))
       {
           manager.updateValidCharacteristicsForTerminalFB(terminalFb,this,"LedTerminal");
       }
    
    }
    
    
    private boolean checkHardwareTerminalForByPass(Property property, BIrmControlManager manager)
    {
       
        // linkFlag is always true in practice, because the only caller reaches this method with a
        // non-null property. For example, UI4 (4) takes the UI branch, UIO2 (302) the UIO branch,
        // and NoInput (255) also the UIO branch.
        boolean linkFlag = false;
        BIrmParameter param = getBypFanTerminal();
        // IO details are looked up by the parameter's string form. When none exist, the type and
        // characteristic stay empty strings.
        BIOFunctionBlockDetails ioDetails = getIODetailsForPin(param.toString());
        String inType = "";
        String inCharacteristic = "";
        if (null != ioDetails)
        {
            inType = ioDetails.getInType();
            inCharacteristic = ioDetails.getInCharacteristic();
        }
        linkFlag = property != null;
        if (((BDynamicEnum)param.getValue()).getOrdinal() > LAST_UI_INPUT_NUMBER)
         {
        return manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_UIO, param, false, linkFlag, inType, inCharacteristic);
         }
        else
        {
             return manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_UI, param, false, linkFlag, inType, inCharacteristic);
        }
        
       
    }
    
    private boolean checkHardwareTerminalForLedTeminal(Property property, BIrmControlManager manager)
    {
       
        // LEDOutput (32) is not above LED_OUTPUT_NUMBER, so it takes the AO branch together with
        // AO1 to AO6, while 301 to 316 and 255 take the UIO branch.
        boolean linkFlag=property != null;
        BIrmParameter param = getLedTerminal();
        BIOFunctionBlockDetails ioDetails = getIODetailsForPin(param.toString());
        String inType = "";
        String inCharacteristic = "";
        if (null != ioDetails)
        {
            inType = ioDetails.getInType();
            inCharacteristic = ioDetails.getInCharacteristic();
        }
         if (((BDynamicEnum)param.getValue()).getOrdinal() > LED_OUTPUT_NUMBER)
        {
             return manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_UIO, param, false, linkFlag, inType, inCharacteristic);
         }
        else
        {
              return manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_AO, param, false, linkFlag, inType, inCharacteristic);
        }
       
        
       }
    
   
    @Override
    public void checkHardwareTerminalsWhenRemoved()
    {
        // Removal path: passes true as the fourth argument and false as the link flag. UIO
        // selections use the detailed check with IO details; UI and AO selections use
        // checkHardwareTerminal without them.
        BIrmControlManager manager = nx().getControlManager();
        if (manager == null)
        {
            return;
        }
        
        
        BIrmParameter param = getBypFanTerminal();
         if (((BDynamicEnum)param.getValue()).getOrdinal() > LAST_UI_INPUT_NUMBER)
        {
            BIOFunctionBlockDetails ioDetails = getIODetailsForPin(param.toString());
            String inType = "";
            String inCharacteristic = "";
            if (null != ioDetails)
            {
                inType = ioDetails.getInType();
                inCharacteristic = ioDetails.getInCharacteristic();
            }
            manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_UIO, param, true, false,inType,inCharacteristic);
        }
        else
        {
          manager.checkHardwareTerminal(this, HardwareFunctionBlock.ID_TERMINAL_UI, param, true, false);
        }
        
        // Same split for the LED terminal, with 32 as the boundary.
        param = getLedTerminal();
        if (((BDynamicEnum)param.getValue()).getOrdinal() > LED_OUTPUT_NUMBER)
        {
            BIOFunctionBlockDetails ioDetails = getIODetailsForPin(param.toString());
            String inType = "";
            String inCharacteristic = "";
            if (null != ioDetails)
            {
                inType = ioDetails.getInType();
                inCharacteristic = ioDetails.getInCharacteristic();
            }
            manager.checkHardwareTerminalOnChangeOfSelection(this, HardwareFunctionBlock.ID_TERMINAL_UIO, param, true, false,inType,inCharacteristic);
         }
        else
        {
        manager.checkHardwareTerminal(this, HardwareFunctionBlock.ID_TERMINAL_AO, param, true, false);
        }
         
    }
    
    
    @Override
    public String getHwTerminalType(BIrmParameter param)
    {
        // Identifies the two terminal parameters by equals on the parameter object. Any other
        // parameter is reported as "Unused".
        if (getBypFanTerminal().equals(param))
        {
            return "AnalogInput";
        }
        else if (getLedTerminal().equals(param))
        {
            return "AnalogOutput";
        }
        return "Unused";
    }
 
    // Immutable holder of the Celsius and Fahrenheit file names for one model family, read only by
    // getProxyFileName.
    private static class ModelId2ProxyFile
    {
        private String proxyForCelsius;
        private String proxyForFahrenheit;
        private ModelId2ProxyFile(String proxyForCelsius, String proxyForFahrenheit)
        {
            super();
            this.proxyForCelsius = proxyForCelsius;
            this.proxyForFahrenheit = proxyForFahrenheit;
        }
    }
    
    private void checkAndCreateOutSaveFields()
    {
      
        
        // Builds one definition for each of the sixteen Out* outputs, named by the escaped default
        // display name, all with default false. An output slot added to the class without a line
        // here gets no out-save field.
        String outRoomTempSlotName =  SlotPath.escape(OutRoomTemp.getDefaultDisplayName(null));
        String outRoomHumiditySlotName = SlotPath.escape(OutRoomHumidity.getDefaultDisplayName(null));
        String outRoomAirQualitySlotName = SlotPath.escape(OutRoomAirQuality.getDefaultDisplayName(null));
        String outEffOccMdSlotName = SlotPath.escape(OutEffOccMd.getDefaultDisplayName(null));
        String outOccMdOvrdSlotName = SlotPath.escape(OutOccMdOvrd.getDefaultDisplayName(null));
        String outOccMdOvrdRemTimeSlotName = SlotPath.escape(OutOccMdOvrdRemTime.getDefaultDisplayName(null));
        String outSetptTempSlotName = SlotPath.escape(OutSetptTemp.getDefaultDisplayName(null));
        String outSetptMdSlotName = SlotPath.escape(OutSetptMd.getDefaultDisplayName(null));
        String outMidOccSetptTempSlotName = SlotPath.escape(OutMidOccSetptTemp.getDefaultDisplayName(null));
        String outSetptWmDisplaySlotName = SlotPath.escape(OutSetptWmDisplay.getDefaultDisplayName(null));
        String outFanStageOvrdSlotName = SlotPath.escape(OutFanStageOvrd.getDefaultDisplayName(null));
        String outVariableFanSpeedOvrdSlotName = SlotPath.escape(OutVariableFanSpeedOvrd.getDefaultDisplayName(null));
        String outEffHvacMdBitsSlotName = SlotPath.escape(OutEffHvacMdBits.getDefaultDisplayName(null));
        String outCauseSlotName = SlotPath.escape(OutCause.getDefaultDisplayName(null));
        String outAux1SlotName = SlotPath.escape(OutAux1.getDefaultDisplayName(null));
        String outButtonCounterSlotName = SlotPath.escape(OutButtonCounter.getDefaultDisplayName(null));

        boolean defaultValue = false;
        
        OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[]
              {
                new OutSaveFieldDefinition(outRoomTempSlotName, defaultValue),
                new OutSaveFieldDefinition(outRoomHumiditySlotName, defaultValue),
                new OutSaveFieldDefinition(outRoomAirQualitySlotName, defaultValue),
                new OutSaveFieldDefinition(outEffOccMdSlotName, defaultValue),
                new OutSaveFieldDefinition(outOccMdOvrdSlotName, defaultValue),
                new OutSaveFieldDefinition(outOccMdOvrdRemTimeSlotName, defaultValue),
                new OutSaveFieldDefinition(outSetptTempSlotName, defaultValue),
                new OutSaveFieldDefinition(outSetptMdSlotName, defaultValue),
                new OutSaveFieldDefinition(outMidOccSetptTempSlotName, defaultValue),
                new OutSaveFieldDefinition(outSetptWmDisplaySlotName, defaultValue),
                new OutSaveFieldDefinition(outFanStageOvrdSlotName, defaultValue),
                new OutSaveFieldDefinition(outVariableFanSpeedOvrdSlotName, defaultValue),
                new OutSaveFieldDefinition(outEffHvacMdBitsSlotName, defaultValue),
                new OutSaveFieldDefinition(outCauseSlotName, defaultValue),
                new OutSaveFieldDefinition(outAux1SlotName, defaultValue),
                new OutSaveFieldDefinition(outButtonCounterSlotName, defaultValue),
              };
        
        // Passed to createOutSaveFields together with the sixteen definitions.
        boolean readFromCOV = true;
        
        // When the outSave slot does not hold a BOutSaveFields, no fields are created and the
        // later visibility mirroring has nothing to act on.
        BValue outSaveValue = get(outSave);
        if (outSaveValue instanceof BOutSaveFields)
        {
            BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
            outSaveField.createOutSaveFields(readFromCOV,outSaveFields);
        }
    }
}
