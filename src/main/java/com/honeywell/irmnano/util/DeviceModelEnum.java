package com.honeywell.irmnano.util;

import com.honeywell.irmnano.brand.AlertonDeviceModels;
import com.honeywell.irmnano.brand.CentralineDeviceModels;
import com.honeywell.irmnano.brand.HBSDeviceModels;
import com.honeywell.irmnano.brand.SBCDeviceModels;
import com.honeywell.irmnano.brand.SMBDeviceModels;
import com.honeywell.irmnano.brand.TrendDeviceModels;
import com.honeywell.irmnano.brand.WEBSDeviceModels;
import com.honeywell.irmnano.enums.BBrandEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Device Model Enum for represents the different type of models available.
 */
public enum DeviceModelEnum {

    RS3(2,"RS3N"),
    RS4(3,"RS4N"),
    RS5(4,"RS5N"),
    RL4(9,"RL4N"),
    RL5(10,"RL5N"),
    RL6(11,"RL6N"),
    RL8(13,"RL8N"),
    RS3N(26,"RS3N"),
    RS4N(27,"RS4N"),
    RS5N(28,"RS5N"),
    RL4N(33,"RL4N"),
    RL5N(34,"RL5N"),
    RL6N(35,"RL6N"),
    RL8N(37,"RL8N"),
    VA423B24N(40,"VA423B24N", "cMAa"),
    VA75I24NM(41,"VA75I24NM", "VEAa"),
    VA00IB24NM(42,"VA00IB24NM", "VEAc"),
    VA75IB24NM(43,"VA75IB24NM", "VEAb"),
    VA75IBWA24NM(44,"VA75IBWA24NM"),
    VA75IBWB24NM(45,"VA75IBWB24NM"),
    VA75M24NM(46,"VA75M24NM", "VMAa"),
    VA75MB24NM(47,"VA75MB24NM", "VMAb"),
    VA00MB24NM(48,"VA00MB24NM", "VMAc"),
    IO10MIXRNWE(56,"IO-10MIXR-NWE"),
    IO10MIXRWE(57,"IO-10MIXR-WE"),
    TC400AN(71,"TC400A-N"),
    TC400BN(72,"TC400B-N"),
    TC400CN(73,"TC400C-N"),
    TC500AN(74,"TC500A-N"),
    TC500BN(75,"TC500B-N"),
    TC500CN(76,"TC500C-N"),
    TC600AN(77,"TC600A-N"),
    TC600BN(78,"TC600B-N"),
    TC600CN(79,"TC600C-N"),
    TC400AW(80,"TC400A-W"),
    TC400BW(81,"TC400B-W"),
    TC400CW(82,"TC400C-W"),
    TC500AW(83,"TC500A-W"),
    TC500BW(84,"TC500B-W"),
    TC500CW(85,"TC500C-W"),
    TC600AW(86,"TC600A-W"),
    TC600BW(87,"TC600B-W"),
    TC600CW(88,"TC600C-W"),
    TC300BG(89,"TC300B-G"),
    TC300CG(90,"TC300C-G"),
    TC300DG(91,"TC300D-G"),
    TC320BG(92,"TC320B-G"),
    TC321BG(93,"TC321B-G"),
    TC322BG(94,"TC322B-G"),
    TC323BG(95,"TC323B-G"),
    TC320CG(96,"TC320C-G"),
    TC320DG(97,"TC320D-G"),
    TC320CN(98,"TC320C-N"),
    RL1684ES24NM(119,"RL1684ES24NM", "UELe"),
    RL1644ES24NM(120,"RL1644ES24NM", "UELa"),
    RS0844ES230NM(121,"RS0844ES230NM", "UESA"),
    RS0844TS230NM(122,"RS0844TS230NM", "UTSA"),
    RS0844TSB230NM(123,"RS0844TSB230NM", "UTSB"),
    RS0844WAS230NM(124,"RS0844WAS230NM", "UWSA"),
    RS0844WBS230NM(125,"RS0844WBS230NM", "UWSB"),
    RL1644MS24NM(126,"RL1644MS24NM", "UMLa"),
    RL1644MSB24NM(127,"RL1644MSB24NM", "UMLb"),
    RL1644MS230NM(128,"RL1644MS230NM", "UMLA"),
    RL1644MSB230NM(129,"RL1644MSB230NM", "UMLB"),
    RS0844MSB24NM(130,"RS0844MSB24NM", "UMSb"),
    RS0844MS24NM(131,"RS0844MS24NM", "UMSa"),
    RS0844MS230NM(132,"RS0844MS230NM", "UMSA"),
    RL1644ESB24NM(134,"RL1644ESB24NM", "UELb"),
    RL1644TS24NM(135,"RL1644TS24NM", "UTLa"),
    RL1644TSB24NM(136,"RL1644TSB24NM", "UTLb"),
    RL1644WAS24NM(137,"RL1644WAS24NM", "UWLa"),
    RL1644WBS24NM(138,"RL1644WBS24NM", "UWLb"),
    RL1644ES230NM(141,"RL1644ES230NM", "UELA"),
    RL1644ESB230NM(142,"RL1644ESB230NM", "UELB"),
    RL1644TS230NM(143,"RL1644TS230NM", "UTLA"),
    RL1644TSB230NM(144,"RL1644TSB230NM", "UTLB"),
    RL1644WAS230NM(147,"RL1644WAS230NM", "UWLA"),
    RL1644WBS230NM(148,"RL1644WBS230NM", "UWLB"),
    RS0844ES24NM(149,"RS0844ES24NM", "UESa"),
    RS0844ESB24NM(150,"RS0844ESB24NM", "UESb"),
    RS0844TSB24NM(151,"RS0844TSB24NM", "UTSb"),
    RS0844WAS24NM(154,"RS0844WAS24NM", "UWSa"),
    RS0844WBS24NM(155,"RS0844WBS24NM", "UWSb"),
    RS0844ESB230NM(156,"RS0844ESB230NM", "UESB"),
    RS0844MSB230NM(157,"RS0844MSB230NM", "UMSB"),
    RS0844TS24NM(158,"RS0844TS24NM", "UTSa"),
    RL1684MS24NM(159,"RL1684MS24NM", "UMLe"),
    RL1684MSB24NM(160,"RL1684MSB24NM", "UMLf"),
    RL1684TS24NM(161,"RL1684TS24NM", "UTLe"),
    RL1684TSB24NM(162,"RL1684TSB24NM", "UTLf"),
    VA75T24NM(163,"VA75T24NM", "VTAa"),
    VA75TB24NM(164,"VA75TB24NM", "VTAb"),
    VA00TB24NM(165,"VA00TB24NM", "VTAc");
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
    private final int modelNum;
    private final String modelName;
    private String newSerialNumString;

    DeviceModelEnum(int modelNum, String modelName) {
        this.modelNum = modelNum;
        this.modelName = modelName;
        this.newSerialNumString = "";
    }

    DeviceModelEnum(int modelNum, String modelName, String newSerialNumString) {
        this.modelNum = modelNum;
        this.modelName = modelName;
        this.newSerialNumString = newSerialNumString;
    }

    /**
     * Accessor for the modelnum field.
     *
     * @return The value.
     */
    public int getModelNum() {
        return modelNum;
    }

    /**
     * Accessor for the modelName field.
     *
     * @return The value.
     */
    public String getModelName() {
        return modelName;
    }

    /**
     * Accessor for the newSerialNumString field.
     *
     * @return The value.
     */
    public String getNewSerialNumString() {
        return newSerialNumString;
    }

    /**
     * Returns the model name of the first constant, in declaration order, whose number matches, or
     * null if none does. Legacy and "N" constants share names, so 2 and 26 both give "RS3N".
     */
    private static String getModelName(int modelNum){
        EnumSet<DeviceModelEnum> e = EnumSet.allOf(DeviceModelEnum.class);
        String selectedModel = null;
        for(DeviceModelEnum elem : e){
            if(elem.getModelNum() == modelNum){
                selectedModel = elem.getModelName();
                break;
            }
        }
        return selectedModel;
    }


    /**
     * Method to get the model number for the given model name .
     *
     * @param modelName model name
     * @return modelNumber model number
     */
    public static int getModelNum(String modelName){
        // Several constants share a model name, such as RS3 (2) and RS3N (26), both "RS3N".
        // EnumSet iterates in declaration order, so the first one wins: "RS3N" gives 2, not 26.
        // Returns -1 when nothing matches, including for null.
        EnumSet<DeviceModelEnum> e = EnumSet.allOf(DeviceModelEnum.class);
        int modelNumber = -1;
        for(DeviceModelEnum elem : e){
            if(elem.getModelName().equals(modelName)){
                modelNumber = elem.getModelNum();
                break;
            }
        }
        return modelNumber;
    }

    /**
     * Method to get the enum constant name matching the given serial number string.
     *
     * @param newSerialNum serial number string reported by the panel
     * @return the name of the matching constant, or null if none matches
     */
    public static String getModelNameFromSerialNumString(String newSerialNum){
        // Compares against each constant's serial string, and two-argument constants carry an
        // empty one. Returns the constant name from toString(), not the model name: "UELe" gives
        // "RL1684ES24NM". Null input matches nothing and gives null.
        EnumSet<DeviceModelEnum> e = EnumSet.allOf(DeviceModelEnum.class);
        String modelName = null;
        for(DeviceModelEnum elem : e) {
            if (elem.getNewSerialNumString().equals(newSerialNum)) {
                modelName = elem.toString();
                break;
            }
        }
        return modelName;
    }

    /**
     * These static lists are declared after the constants, but Java creates all enum constants
     * before it runs the remaining static initializers. Reading modelName here is therefore safe.
     * These lists come from Arrays.asList, so they are fixed-size, and every getter below returns
     * a copy.
     */
    private static final List<String> FCU_MODELS = Arrays.asList(RS3N.modelName, RS4N.modelName, RS5N.modelName,
            RL4N.modelName, RL5N.modelName, RL6N.modelName, RL8N.modelName);

    /**
     * Holds the Ethernet, T1L and Wi-Fi FCU models but none of the MSTP ones, which live in
     * MSTP_FCU_MODELS. isIpDevice and BEATS_FCU_MODELS both depend on that split.
     */
    private static final List<String> IP_FCU_MODELS = Arrays.asList(RS0844ES24NM.getModelName(), RS0844ESB24NM.getModelName(), RL1644ES24NM.getModelName(),
            RL1684ES24NM.getModelName(), RL1644ESB24NM.getModelName(), RL1644TS24NM.getModelName(), RL1644TSB24NM.getModelName(),
            RS0844TS230NM.getModelName(), RS0844TSB230NM.getModelName(), RL1644WAS24NM.getModelName() ,RL1644WBS24NM.getModelName(), RL1644ES230NM.getModelName(), RL1644ESB230NM.getModelName(), RL1644TS230NM.getModelName(), RL1644TSB230NM.getModelName(),
            RL1644WAS230NM.getModelName(), RL1644WBS230NM.getModelName(), RS0844TS24NM.getModelName(), RS0844TSB24NM.getModelName(), RS0844WAS24NM.getModelName(),
            RS0844WBS24NM.getModelName(), RS0844WAS230NM.getModelName(), RS0844WBS230NM.getModelName(), RS0844ES230NM.getModelName(), RS0844ESB230NM.getModelName(), RL1684TS24NM.getModelName(), RL1684TSB24NM.getModelName());

    /**
     * Ethernet-only subset of IP_FCU_MODELS, used for the "FCU_IP" firmware check.
     */
    private static final List<String> IP_ETHERNET_FCU_MODELS = Arrays.asList(
            RS0844ES24NM.getModelName(), RS0844ESB24NM.getModelName(), RL1644ES24NM.getModelName(),
            RL1684ES24NM.getModelName(), RL1644ESB24NM.getModelName(),RL1644ES230NM.getModelName(),
            RL1644ESB230NM.getModelName(),RS0844ES230NM.getModelName(), RS0844ESB230NM.getModelName()
    );

    private static final List<String> MSTP_FCU_MODELS = Arrays.asList(
            RS0844MS24NM.getModelName(), RS0844MSB24NM.getModelName(), RL1644MS24NM.getModelName(), RL1644MSB24NM.getModelName(),
            RS0844MS230NM.getModelName(), RS0844MSB230NM.getModelName(),
            RL1644MS230NM.getModelName(), RL1644MSB230NM.getModelName(),
            RL1684MS24NM.getModelName(), RL1684MSB24NM.getModelName()
    );

    /**
     * Built from the two FCU lists, so it covers every IP, T1L, Wi-Fi and MSTP FCU model. Any
     * model added to either source list is picked up here automatically.
     */
    private static final List<String> BEATS_FCU_MODELS = Stream.concat(IP_FCU_MODELS.stream(), MSTP_FCU_MODELS.stream()).
            collect(Collectors.toList());

    private static final List<String> BEATS_FCU_230V_MODELS = Arrays.asList(
            RS0844MS230NM.getModelName(), RS0844MSB230NM.getModelName(), RL1644MS230NM.getModelName(), RL1644MSB230NM.getModelName(),
            RS0844TS230NM.getModelName(), RS0844TSB230NM.getModelName(), RL1644ES230NM.getModelName(), RL1644ESB230NM.getModelName() ,
            RL1644TS230NM.getModelName(), RL1644TSB230NM.getModelName(), RL1644WAS230NM.getModelName(), RL1644WBS230NM.getModelName(),
            RS0844WAS230NM.getModelName(), RS0844WBS230NM.getModelName(), RS0844ES230NM.getModelName(), RS0844ESB230NM.getModelName()
    );

    private static final List<String> SMB_MODELS = Arrays.asList(IO10MIXRNWE.modelName, IO10MIXRWE.modelName,
            TC400AN.modelName, TC400BN.modelName, TC400CN.modelName,
            TC500AN.modelName, TC500BN.modelName, TC500CN.modelName,
            TC600AN.modelName, TC600BN.modelName, TC600CN.modelName,
            TC400AW.modelName, TC400BW.modelName, TC400CW.modelName,
            TC500AW.modelName, TC500BW.modelName, TC500CW.modelName,
            TC600AW.modelName, TC600BW.modelName, TC600CW.modelName,
            TC300BG.modelName, TC300CG.modelName, TC300DG.modelName,
            TC320BG.modelName, TC321BG.modelName, TC322BG.modelName, TC323BG.modelName, TC320CG.modelName, TC320DG.modelName, TC320CN.modelName);

    /**
     * Accepts older SMB names that have no "-N"/"-W" suffix. isModelCompatible checks these only
     * after SMB_MODELS has no match.
     */
    private static final List<String> SMB_MODELS_OLD = Arrays.asList("TC400A", "TC400B", "TC400C",
            "TC500A", "TC500B", "TC500C",
            "TC600A", "TC600B", "TC600C");

    private static final List<String> SMB_IO_MODELS = Arrays.asList(IO10MIXRNWE.getModelName(),
            IO10MIXRWE.getModelName());
    private static final List<String> VAV_MODELS = Arrays.asList(VA423B24N.getModelName());
    /**
     * Holds the same TC entries as SMB_MODELS but without the two IO models, so SMB_TC_MODELS plus
     * SMB_IO_MODELS equals SMB_MODELS.
     */
    private static final List<String> SMB_TC_MODELS = Arrays.asList(TC400AN.modelName, TC400BN.modelName, TC400CN.modelName,
            TC500AN.modelName, TC500BN.modelName, TC500CN.modelName,
            TC600AN.modelName, TC600BN.modelName, TC600CN.modelName,
            TC400AW.modelName, TC400BW.modelName, TC400CW.modelName,
            TC500AW.modelName, TC500BW.modelName, TC500CW.modelName,
            TC600AW.modelName, TC600BW.modelName, TC600CW.modelName,
            TC300BG.modelName, TC300CG.modelName, TC300DG.modelName,
            TC320BG.modelName, TC321BG.modelName, TC322BG.modelName, TC323BG.modelName, TC320CG.modelName, TC320DG.modelName, TC320CN
                    .modelName);

    private static final List<String> T1L_VAV_MODELS = Arrays.asList(VA75T24NM.getModelName(), VA75TB24NM.getModelName(), VA00TB24NM.getModelName() );

    /**
     * The T1L VAV models are also included here, so isIpVavDevice and isAnyVavDevice return true
     * for T1L VAVs.
     */
    private static final List<String> IP_VAV_MODELS = Arrays.asList(VA75I24NM.getModelName(), VA00IB24NM.getModelName(), VA75IB24NM.getModelName(), VA75IBWA24NM.getModelName(), VA75IBWB24NM.getModelName()
            ,VA75T24NM.getModelName(), VA75TB24NM.getModelName(), VA00TB24NM.getModelName());

    private static final List<String> IP_ETHERNET_VAV_MODELS = Arrays.asList(VA75I24NM.getModelName(), VA00IB24NM.getModelName(), VA75IB24NM.getModelName());

    private static final List<String> MSTP_VAV_MODELS = Arrays.asList(VA75M24NM.getModelName(), VA75MB24NM.getModelName(), VA00MB24NM.getModelName() );

    private static final List<String> CONCATTED_BEATS_VAV_MODELS = Stream.concat(MSTP_VAV_MODELS.stream(), T1L_VAV_MODELS.stream()).
            collect(Collectors.toList());

    /**
     * The T1L VAV names come in through both IP_VAV_MODELS and T1L_VAV_MODELS, so they appear
     * twice. This only matters for list order and size; contains() is unaffected.
     */
    private static final List<String> BEATS_VAV_MODELS = Stream.concat(IP_VAV_MODELS.stream(), CONCATTED_BEATS_VAV_MODELS.stream())
            .collect(Collectors.toList());

    private static final List<String> WIFI_VAV_MODELS = Arrays.asList(VA75IBWA24NM.getModelName(), VA75IBWB24NM.getModelName() );

    private static final List<String> BLE_MODELS = Arrays.asList( VA00IB24NM.getModelName(), VA75IB24NM.getModelName() ,
            VA75IBWA24NM.getModelName() , VA75IBWB24NM.getModelName() ,
            VA75MB24NM.getModelName(), VA00MB24NM.getModelName(), RL1644ESB24NM.getModelName(), RL1644MSB24NM
            .getModelName(), RL1644TSB24NM.getModelName(), RL1644TSB230NM.getModelName(),
            RS0844TSB24NM.getModelName(), RS0844TSB230NM.getModelName() , RS0844ESB24NM.getModelName(), RS0844MSB24NM
            .getModelName(), RS0844MSB230NM.getModelName(), RS0844ESB230NM.getModelName(), RL1644MSB230NM.getModelName(), RL1644ESB230NM.getModelName(), RL1684MSB24NM.getModelName(), RL1684TSB24NM.getModelName(),
            VA75TB24NM.getModelName(), VA00TB24NM.getModelName());

    /**
     * IP models in order: IP VAV first, then SMB, then IP FCU (from line 299). MSTP models are
     * left out.
     */
    private static final List<String> IP_MODELS_WITH_OUT_FCU = Stream.concat(IP_VAV_MODELS.stream(), SMB_MODELS.stream())
            .collect(Collectors.toList());

    private static final List<String> IP_MODELS = Stream.concat(IP_MODELS_WITH_OUT_FCU.stream(),
            IP_FCU_MODELS.stream()).collect(Collectors.toList());

    private static final List<String> WIFI_FCU_MODELS = Arrays.asList(RL1644WAS24NM.getModelName(), RL1644WAS230NM.getModelName(), RS0844WAS230NM.getModelName(), RS0844WAS24NM.getModelName() , RL1644WBS24NM.getModelName(), RL1644WBS230NM.getModelName(), RS0844WBS230NM.getModelName() , RS0844WBS24NM.getModelName() );

    private static final List<String> T1L_FCU_MODELS = Arrays.asList(RL1644TS24NM.getModelName(), RL1644TSB24NM.getModelName(),
            RL1644TS230NM.getModelName(), RL1644TSB230NM.getModelName(), RS0844TSB24NM.getModelName(),
            RS0844TS230NM.getModelName(), RS0844TSB230NM.getModelName(), RS0844TS24NM.getModelName(),RL1684TSB24NM.getModelName(), RL1684TS24NM.getModelName());

    /**
     * The lists below split the FCU range by I/O and supply variant. Each FCU model appears in
     * exactly one of these five lists.
     */
    private static final List<String> BEATS_FCU_MODEL_16UIO_4SSR_4RO_24V = Arrays.asList(
            RL1644MS24NM.getModelName(), RL1644MSB24NM.getModelName(),
            RL1644ES24NM.getModelName(), RL1644ESB24NM.getModelName(),
            RL1644TS24NM.getModelName(), RL1644TSB24NM.getModelName(),
            RL1644WAS24NM.getModelName(), RL1644WBS24NM.getModelName()
    );

    private static final List<String> BEATS_FCU_MODEL_16UIO_8SSR_4RO_24V = Arrays.asList(
            RL1684MS24NM.getModelName(), RL1684MSB24NM.getModelName(),
            RL1684TS24NM.getModelName(), RL1684TSB24NM.getModelName(), RL1684ES24NM.getModelName());

    private static final List<String> BEATS_FCU_MODEL_16UIO_4CO_4RO_230V = Arrays.asList(
            RL1644TS230NM.getModelName(), RL1644TSB230NM.getModelName(),
            RL1644WAS230NM.getModelName(), RL1644WBS230NM.getModelName(), RL1644MS230NM.getModelName(),
            RL1644MSB230NM.getModelName(), RL1644ES230NM.getModelName(), RL1644ESB230NM.getModelName()
    );

    private static final List<String> BEATS_FCU_MODEL_8UIO_4SSR_4RO_24V = Arrays.asList(
            RS0844MS24NM.getModelName(), RS0844MSB24NM.getModelName(), RS0844ES24NM.getModelName(), RS0844ESB24NM.getModelName(),
            RS0844TSB24NM.getModelName(), RS0844WAS24NM.getModelName(), RS0844WBS24NM.getModelName(), RS0844TS24NM.getModelName()
    );

    private static final List<String> BEATS_FCU_MODEL_8UIO_4CO_4RO_230V = Arrays.asList(
            RS0844TS230NM.getModelName(), RS0844TSB230NM.getModelName(), RS0844WAS230NM.getModelName(),
            RS0844WBS230NM.getModelName(), RS0844MS230NM.getModelName(), RS0844MSB230NM.getModelName(),
            RS0844ES230NM.getModelName(), RS0844ESB230NM.getModelName()
    );


    /**
     * The VA00 models go in the no-terminal list and the VA75 models in the terminal list.
     * VA423B24N is in neither.
     */
    private static final List<String> BEATS_VAV_NO_TERMINAL = Arrays.asList(VA00IB24NM.getModelName(), VA00MB24NM.getModelName(), VA00TB24NM.getModelName());

    private static final List<String> BEATS_VAV_TERMINAL = Arrays.asList(VA75M24NM.getModelName(), VA75MB24NM.getModelName(),
            VA75I24NM.getModelName(), VA75IB24NM.getModelName(), VA75IBWA24NM.getModelName() , VA75IBWB24NM.getModelName(), VA75T24NM.getModelName(), VA75TB24NM.getModelName());

    private static final List<String> IRM_FCU_RS4N_RS5N = Arrays.asList(RS4N.getModelName(), RS5N.getModelName());

    private static final List<String> IRM_FCU_LARGE = Arrays.asList(RL4N.getModelName(), RL5N.getModelName(), RL6N.getModelName(), RL8N.getModelName());


    private static final List<String> CLOUD_EXPORT_SUPPORTED_MODELS = Arrays.asList(RL1644ESB230NM.getModelName(), RL1644MSB230NM
            .getModelName(), RL1644TSB230NM.getModelName(), RL1644WBS230NM.getModelName(), RS0844ESB230NM.getModelName(), RS0844MSB230NM.getModelName(), RS0844TSB230NM.getModelName(), RS0844WBS230NM.getModelName(), RL1644WBS24NM.getModelName(), RS0844WBS24NM.getModelName(), RS0844MSB24NM.getModelName(), RL1644MSB24NM.getModelName(),RS0844TSB24NM.getModelName(),
            RL1644TSB24NM.getModelName(), RS0844WAS24NM.getModelName(), RS0844WAS230NM.getModelName(), RL1644WAS24NM.getModelName(), RL1644WAS230NM.getModelName(), RS0844ESB24NM.getModelName(), RL1644ESB24NM.getModelName());


    /**
     * Method to check whether the given model is compatible with the given firmware model.
     *
     * @param modelName model name
     * @param firmwareModelName firmware model name
     * @return true if compatible, else false.
     */
    public static boolean isModelCompatible(String modelName, String firmwareModelName) {
        // firmwareModelName must not be null, because trim() is called on it here and in each
        // branch. Surrounding whitespace is ignored, but the comparison is case-sensitive.
        LOG.finer("isModelCompatible check: modelName '" + modelName+ "' -- firmwareModelName '"+ firmwareModelName.trim()+
                "'");
        if(firmwareModelName.trim().equals("IRM_VAV_MS") || firmwareModelName.trim().equals("IRM_VAVR_MS")){
            // Unlike the contains() branches, this one throws on a null modelName.
            return modelName.equals(VA423B24N.getModelName());
        }else if(firmwareModelName.trim().equals("IRM_FCU_MS") || firmwareModelName.trim().equals("IRM_FCUR_MS")){
            return FCU_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("IRM_STC_IP") || firmwareModelName.trim().equals("IRM_SIO_IP") ) {
            // The STC and SIO firmware both accept any SMB model, TC or IO, and also the legacy
            // names when the current list has no match.
            boolean isModelSupported =SMB_MODELS.contains(modelName);
            LOG.finer("SMB_MODELS.contains(modelName) '"+ isModelSupported+ "'");
            if(!isModelSupported){
                isModelSupported = SMB_MODELS_OLD.contains(modelName);
                LOG.finer("SMB_MODELS_OLD.contains(modelName) '"+ isModelSupported+ "'");
            }
            return isModelSupported;
        } else if(firmwareModelName.trim().equals("VAVA_IP")){
            return IP_ETHERNET_VAV_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("VAVA_MSTP")){
            return MSTP_VAV_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("NORDIC_FW")){
            return BLE_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("FCU_IP")){
            return IP_ETHERNET_FCU_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("FCU_WIFI")){
            return WIFI_FCU_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("FCU_T1L")){
            return T1L_FCU_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("FCU_MSTP")){
            return MSTP_FCU_MODELS.contains(modelName);
        }else if(firmwareModelName.trim().equals("VAVA_T1L")){
            return T1L_VAV_MODELS.contains(modelName);
        }
        // Unknown firmware names are reported as incompatible instead of raising an error.
        return false;
    }
    /**
     * Method to get the list of FCU model names.
     *
     * @return - FCU model names list.
     */
    public static List<String> getFCUModels() {
        return new ArrayList<>(FCU_MODELS);
    }
    /**
     * Method to get the list of SMB model names.
     *
     * @return -SMB model names list.
     */
    public static List<String> getSMBModels() {
        return new ArrayList<>(SMB_MODELS);
    }
    /**
     * Method to get the list of SMBTC model names.
     *
     * @return -SMBTC model names list.
     */
    public static List<String> getSMBTCModels() {
        return new ArrayList<>(SMB_TC_MODELS);
    }
    /**
     * Method to get the list of SMBIO model names.
     *
     * @return -SMBIO model names list.
     */
    public static List<String> getSMBIOModels() {
        return new ArrayList<>(SMB_IO_MODELS);
    }
    /**
     * Method to get the list of FCU and VAV model names.
     *
     * @return -FCU and VAV model names list.
     */
    public static List<String> getFCUAndVAVModels() {
        // The copy is mutable, so appending the compact VAV model never touches FCU_MODELS.
        List<String> models = new ArrayList<>(FCU_MODELS);
        models.addAll(VAV_MODELS);
        return models;
    }
    /**
     * Method to get the list of  IPVAV model names.
     *
     * @return -IPVAV model names list.
     */
    public static List<String> getIPVAVModels() {
        return new ArrayList<>(IP_VAV_MODELS);
    }
    /**
     * Method to get the list of MSTPVAV model names.
     *
     * @return -MSTPVAV model names list.
     */
    public static List<String> getMSTPVAVModels() {
        return new ArrayList<>(MSTP_VAV_MODELS);
    }

    /**
     * Method to get the list of IPVAVANDMSTPVAV model names.
     *
     * @return -IPVAVANDMSTPVAV model names list.
     */
    public static List<String> getIPVAVANDMSTPVAVModels() {
        // This works only because getIPVAVModels returns a fresh ArrayList. Calling addAll on the
        // Arrays.asList field would throw UnsupportedOperationException. Result: 8 IP (including
        // T1L) plus 3 MSTP gives 11 names.
        List<String> models = getIPVAVModels();
        models.addAll(getMSTPVAVModels());
        return models;
    }

    /**
     * Method to get the list of IPFCU model names.
     *
     * @return -IPFCU model names list.
     */
    public static List<String> getIPFCUModels() {
        return new ArrayList<>(IP_FCU_MODELS);
    }
    /**
     * Method to get the list of MSTPFCU model names.
     *
     * @return -MSTPFCU model names list.
     */
    public static List<String> getMSTPFCUModels() {
        return new ArrayList<>(MSTP_FCU_MODELS);
    }
    /**
     * Method to get the list of IPFCUANDMSTPFCU model names.
     *
     * @return -IPFCUANDMSTPFCU model names list.
     */
    public static List<String> getIPFCUANDMSTPFCUModels() {
        // MSTP models come first, then IP, and again this relies on the getter returning a copy.
        List<String> models = getMSTPFCUModels();
        models.addAll(getIPFCUModels());
        return models;
    }

    /**
     * Method to get the list of T1L FCU model names.
     *
     * @return -T1L FCU model names list.
     */
    public static List<String> getT1LFCUModels() {
        return new ArrayList<>(T1L_FCU_MODELS);
    }

    /**
     * Method to get the list of T1L VAV model names.
     *
     * @return -T1L VAV model names list.
     */
    public static List<String> getT1LVAVModels() {
        return new ArrayList<>(T1L_VAV_MODELS);
    }

    /**
     * Method to get the list of WIFIFCU and VAV model names.
     *
     * @return -WIFIFCU and VAV model names list.
     */
    public static List<String> getWIFIModels() {
        List<String> models = new ArrayList<>();
        models.addAll(WIFI_FCU_MODELS);
        models.addAll(WIFI_VAV_MODELS);
        return models;
    }

    /**
     * Method to get the list of T1L FCU and T1L VAV model names.
     *
     * @return -T1L FCU and T1L VAV model names list.
     */
    public static List<String> getT1LModels() {
        List<String> models = new ArrayList<>();
        models.addAll(T1L_FCU_MODELS);
        models.addAll(T1L_VAV_MODELS);
        return models;
    }

    /**
     * Method to get the list of UIO supported models.
     * Limited characteristic support for analog input in this supported Models:-
     * => IPVAVANDMSTPVAVModels and IPFCUANDMSTPFCUModels
     * @return -UIO supported model names list.
     */
    public static List<String> getUioSupportedModelsWithLimitedCharacteristicSupportForAnalogInput() {
        // VAV models come before FCU models, and the compact VAV and legacy FCU models are not
        // included.
        List<String> models = getIPVAVANDMSTPVAVModels();
        models.addAll(getIPFCUANDMSTPFCUModels());
        return models;
    }

    /**
     * Method to get the Device Model which matches with given device Model name.
     *
     * @param modelName - name of the model
     * @return -deviceModel, or null if none matches.
     */
    public static DeviceModelEnum make(String modelName){
        // Returns the first constant with this name, so "RS3N" gives RS3, not RS3N. Returns null
        // on no match or null input.
        EnumSet<DeviceModelEnum> e = EnumSet.allOf(DeviceModelEnum.class);
        for(DeviceModelEnum elem : e){
            if(elem.getModelName().equals(modelName)){
                return elem;
            }
        }
        return null;
    }

    /**
     * Method to check whether device Model is present in the list of Compact Vav Devices or not.
     *
     * @param deviceModelName - name of the model
     * @return -true if model is cVAV else false.
     */
    public static boolean isCompactVavDevice(String deviceModelName) {
        // Only VA423B24N counts as a compact VAV.
        return VAV_MODELS.contains(deviceModelName);
    }

    /**
     * Method to get the model name for the respective Brand.
     *
     * @param brandEnum -   Brand Enum
     * @param modelNum  -   Model number
     * @return - model name for respective Brand
     */
    public static String getBrandModelName(BBrandEnum brandEnum, int modelNum) {
        String brandName = null;
        // The switch is on brandEnum.getOrdinal(), so the mapping from 0 to 6 onto brands must
        // stay in step with BBrandEnum. Any other value skips the switch and goes to the fallback.
        // A null brandEnum throws.
        switch (brandEnum.getOrdinal()) {
            case 0:
                brandName = HBSDeviceModels.getInstance().getModelName(modelNum);
                break;
            case 1:
                brandName = TrendDeviceModels.getInstance().getModelName(modelNum);
                break;
            case 2:
                brandName = SBCDeviceModels.getInstance().getModelName(modelNum);
                break;
            case 3:
                brandName = AlertonDeviceModels.getInstance().getModelName(modelNum);
                break;
            case 4:
                brandName = CentralineDeviceModels.getInstance().getModelName(modelNum);
                break;
            case 5:
                brandName = WEBSDeviceModels.getInstance().getModelName(modelNum);
                break;
            case 6:
                brandName = SMBDeviceModels.getInstance().getModelName(modelNum);
                break;

        }
        // fall back to the default model names
        if (null == brandName) {
            // This also covers a brand lookup that returns null. The result is still null when
            // modelNum is unknown here too.
            brandName = getModelName(modelNum);
        }
        return brandName;
    }

    /**
     * Method to check whether device Model is present in the list of Fcu Devices or not.
     *
     * @param deviceModelName - name of the model
     * @return -true if model is FCU, else false.
     */
    public static boolean isFcuDevice(String deviceModelName) {
        // Only the legacy "N" FCU names count here, not the Beats FCU models.
        return FCU_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check whether device Model is present in the list of MstpVav Devices or not.
     *
     * @param deviceModelName - name of the model
     * @return  true if is model MSTPVAV, else false.
     */
    public static boolean isMstpVavDevice(String deviceModelName) {
        return MSTP_VAV_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in MstpFCU list.
     *
     * @param deviceModelName - name of the model
     * @return -true if is model MSTPFCU, else false.
     */
    public static boolean isMstpFCUDevice(String deviceModelName) {
        return MSTP_FCU_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in IpVav list.
     *
     * @param deviceModelName - name of the model
     * @return  true if is model IPVAV, else false.
     */
    public static boolean isIpVavDevice(String deviceModelName) {
        return IP_VAV_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in IP Ethernet VAV list.
     *
     * @param deviceModelName - name of the model
     * @return true if is model IP Ethernet VAV, else false.
     */
    public static boolean isIPEthernetVAVModel(String deviceModelName) {
        return IP_ETHERNET_VAV_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in anyVAV model list.
     *
     * @param deviceModelName - name of the model
     * @return true if is model anyVAV, else false.
     */
    public static boolean isAnyVavDevice(String deviceModelName) {
        // T1L VAVs pass through isIpVavDevice, and VA423B24N passes through the compact check.
        return  isIpVavDevice(deviceModelName) ||
                isMstpVavDevice(deviceModelName) ||
                isCompactVavDevice(deviceModelName);
    }
    /**
     * Method to check the presence of given device model name in BLE list.
     *
     * @param deviceModelName - name of the model
     * @return  true if is model BLESupported, else false.
     */
    public static boolean isBleSupportedDevice(String deviceModelName) {
        return BLE_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in IP model list.
     *
     * @param deviceModelName - name of the model
     * @return -true if is model IPModel, else false.
     */
    public static boolean isIpDevice(String deviceModelName) {
        // MSTP FCU and MSTP VAV models are not IP devices.
        return IP_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in SMB model list.
     *
     * @param deviceModelName - name of the model
     * @return  true if is model SMB, else false.
     */
    public static boolean isSMBDevice(String deviceModelName) {
        // This gives the same result as checking SMB_MODELS, but it does not accept the legacy
        // SMB_MODELS_OLD names.
        return SMB_TC_MODELS.contains(deviceModelName) || SMB_IO_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in BeatsFcu list.
     *
     * @param deviceModelName - name of the model
     * @return  true if is model BeatsFcu, else false.
     */
    public static boolean isBeatsFcuDevice(String deviceModelName) {
        return BEATS_FCU_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in Beats FCU 230V list.
     *
     * @param deviceModelName - name of the model
     * @return true if is model Beats FCU 230V, else false.
     */
    public static boolean isBeatsFCU230VDevice(String deviceModelName) {
        return BEATS_FCU_230V_MODELS.contains(deviceModelName);
    }

    /**
     * Method to check the presence of given device model name in Beats VAV without terminal list.
     *
     * @param device - name of the model
     * @return true if is model BeatsVAVNoTerminal, else false.
     */
    public static boolean isBeatsVAVNoTerminal(String device) {
        return BEATS_VAV_NO_TERMINAL.contains(device);
    }

    /**
     * Method to check the presence of given device model name in Beats VAV with terminal list.
     *
     * @param device - name of the model
     * @return true if is model BeatsVavTerminal, else false.
     */
    public static boolean isBeatsVAVWithTerminal(String device) {
        return BEATS_VAV_TERMINAL.contains(device);
    }

    /**
     * Method to check the presence of given device model name in Beats VAV list.
     *
     * @param device - name of the model.
     * @return true if is model BeatsVAVDevice, else false.
     */
    public static boolean isBeatsVAVDevice(String device) {
        // Covers IP, Wi-Fi, T1L and MSTP VAVs, but not VA423B24N.
        return BEATS_VAV_MODELS.contains(device);
    }

    /**
     * Method to check the presence of given device model name in Beats FCU Model 8 UIO /4 SSR / 4 RO / 24 V
     * @param device - name of the model
     * @return true if present, else false.
     * @see DeviceModelEnum#BEATS_FCU_MODEL_8UIO_4SSR_4RO_24V
     */
    public static boolean isBeatsFCUModel8UIO4SSR4RO24V(String device) {
        return BEATS_FCU_MODEL_8UIO_4SSR_4RO_24V.contains(device);
    }

    /**
     * Method to check the presence of given device model name in Beats FCU Model 8 UIO /4 CO / 4 RO / 230 V
     * @param device - name of the model
     * @return true if present, else false.
     * @see DeviceModelEnum#BEATS_FCU_MODEL_8UIO_4CO_4RO_230V
     */
    public static boolean isBeatsFCUModel8UIO4CO4RO230V(String device) {
        return BEATS_FCU_MODEL_8UIO_4CO_4RO_230V.contains(device);
    }

    /**
     * Method to check the presence of given device model name in Beats FCU Model 16 UIO /4 SSR / 4 RO / 24 V
     * @param device - name of the model
     * @return true if present, else false.
     * @see DeviceModelEnum#BEATS_FCU_MODEL_16UIO_4SSR_4RO_24V
     */
    public static boolean isBeatsFCUModel16UIO4SSR4RO24V(String device) {
        return BEATS_FCU_MODEL_16UIO_4SSR_4RO_24V.contains(device);
    }

    /**
     * Method to check the presence of given device model name in Beats FCU Model 16 UIO /8 SSR / 4 RO / 24 V
     * @param device - name of the model
     * @return true if present, else false.
     * @see DeviceModelEnum#BEATS_FCU_MODEL_16UIO_8SSR_4RO_24V
     */
    public static boolean isBeatsFCUModel16UIO8SSR4RO24V(String device) {
        return BEATS_FCU_MODEL_16UIO_8SSR_4RO_24V.contains(device);
    }
    /**
     * Method to check the presence of given device model name in Beats FCU Model 16 UIO /4 CO / 4 RO / 230 V
     * @param device - name of the model
     * @return true if present, else false.
     * @see DeviceModelEnum#BEATS_FCU_MODEL_16UIO_4CO_4RO_230V
     */

    public static boolean isBeatsFCUModel16UIO4CO4RO230V(String device) {
        return BEATS_FCU_MODEL_16UIO_4CO_4RO_230V.contains(device);
    }

    /**
     * Method to check the presence of given device model name in IRMFCULarge list.
     *
     * @param device - name of the model
     * @return  true if is model IRMFCULarge, else false.
     */
    public static boolean isIRMFCULarge(String device) {
        return IRM_FCU_LARGE.contains(device);
    }

    /**
     * Method to check the presence of given device model name in IRMFCURS4NRS5N list.
     *
     * @param device - name of the model
     * @return true if is model IRMFCURS4NRS5N, else false.
     */
    public static boolean isIRMFCURS4NRS5N(String device) {
        return IRM_FCU_RS4N_RS5N.contains(device);
    }

    /**
     * Method to check whether the given device model name is RS3N.
     *
     * @param device - name of the model
     * @return true if is model RS3N, else false.
     */
    public static boolean isIRMFCURS3N(String device) {
        // Unlike the list checks, this one throws on a null device.
        return device.equals(RS3N.getModelName());
    }

    /**
     * Method to check the prsence of given device model  in wifi.
     * @param device name of the model
     * @return true if is model is wifi, else false.
     */
    public static boolean isWiFiDevice(String device) {
        return WIFI_FCU_MODELS.contains(device) || WIFI_VAV_MODELS.contains(device);
    }
    /**
     * Method to check the presence of given device model name in WIFIFCUDecvice list.
     *
     * @param device - name of the model
     * @return true if is model WIFIFCUDecvice, else false.
     */
    public static boolean isWiFiFCUDevice(String device) {
        return WIFI_FCU_MODELS.contains(device);
    }

    /**
     * Method to check the presence of given device model name in WIFIVAVDevice list.
     *
     * @param device - name of the model
     * @return true if is model WIFIVAVDevice, else false.
     */
    public static boolean isWiFiVAVDevice(String device) {
        return WIFI_VAV_MODELS.contains(device);
    }

    /**
     * Method to check the presence of given device model name in IPEthernetFCUModel list.
     *
     * @param device - name of the model
     * @return true if is model IPEthernetFCUModel, else false.
     */
    public static boolean isIPEthernetFCUModel(String device) {
        return IP_ETHERNET_FCU_MODELS.contains(device);
    }

    /**
     * Method to check the presence of given device model name in T1LFCUDevice list.
     *
     * @param device - name of the model
     * @return true if is model T1LFCUDevice, else false.
     */
    public static boolean isT1LFCUDevice(String device) {
        return T1L_FCU_MODELS.contains(device);
    }

    /**
     * Method to check the presence of given device model name in T1LVAVDevice list.
     *
     * @param device - name of the model
     * @return true if is model T1LVAVDevice, else false.
     */
    public static boolean isT1LVAVDevice(String device) {
        return T1L_VAV_MODELS.contains(device);
    }

    /**
     * Method to check the presence of given device model name in CLOUD_EXPORT_SUPPORTED_MODELS list.
     *
     * @param modelName -  name of the model
     * @return true if is model  CLOUD_EXPORT_SUPPORTED_MODELS, else false
     */
    public static boolean isModelSupportsCloudExport(String modelName) {
        return CLOUD_EXPORT_SUPPORTED_MODELS.contains(modelName);
    }
}
