package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSelect;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStageDriver;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BSetTemperatureMode;
import com.honeywell.irm.selectswitch.BNumericSelect;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import java.util.HashMap;
import java.util.Map;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator {
    /**
     * Index 0 of the out-save range; assigned to an output parameter when out-save is not set for
     * that output on the source block.
     */
    private static final BDynamicEnum OUT_ENUM = BDynamicEnum.make(false ? 1 : 0, outSaveRange);
    /**
     * Index 1 of the out-save range; assigned to an output parameter when out-save is set for that
     * output on the source block.
     */
    private static final BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum.make(true ? 1 : 0, outSaveRange);
    /**
     * Maps each source block slot to the target block slot that replaces it; links are rewired
     * from these entries after the blocks are migrated.
     */
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
    /**
     * When false, no out-save field is created as enabled, whatever the source block says.
     */
    private boolean isOutSaveSupported = true;

    /**
     * Replaces a source Stager with a target Stager of the same name in the target folder, copying
     * constant inputs into parameters and recording slot mappings for linked ones.
     */
    private void addMigratedStager(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        BStager spyStgr = (BStager) sFb;
        com.honeywell.irm.vav.BStager irmStgr = new com.honeywell.irm.vav.BStager();
        boolean isOutSaveEnabled = isOutSaveSet(spyStgr, BStager.STAGES_ACTIVE.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.vav.BStager.Stage.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,
                isOutSaveSupported && isOutSaveEnabled)};

        // The out-save fields are created before the block is added to the folder, so the
        // component is added with its out-save setup already in place.
        irmStgr.getOutSave().createOutSaveFields(true, fieldDefs);
        targetFolder.add(spyStgr.getName(), irmStgr);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyStgr.get("wsAnnotation");
        if (null != wsAnnotation) {
            // The position is adjusted for the target folder, and the block's y position is
            // recorded so later blocks can be shifted to make room.
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmStgr.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        // A constant input becomes a parameter value on the target; otherwise the slot is mapped
        // so an existing link can be moved to the target input.
        if (isInputConstant(spyStgr, BStager.in.getName())) {
            irmStgr.getInPar().setValue(spyStgr.getIn().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                    spyStgr.getName(), BStager.in.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.In.getName()));
        }

        if (isInputConstant(spyStgr, BStager.maxStgs.getName())) {
            irmStgr.getMaxStgPar().setValue(spyStgr.getMaxStgs().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.maxStgs.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.MaxStg.getName()));
        }

        if (isInputConstant(spyStgr, BStager.minOn.getName())) {
            irmStgr.getMinOnPar().setValue(spyStgr.getMinOn().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.minOn.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.MinOn.getName()));
        }

        if (isInputConstant(spyStgr, BStager.minOff.getName())) {
            irmStgr.getMinOffPar().setValue(spyStgr.getMinOff().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.minOff.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.MinOff.getName()));
        }

        if (isInputConstant(spyStgr, BStager.intstgOn.getName())) {
            irmStgr.getInterStageOnPar().setValue(spyStgr.getIntstgOn().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.intstgOn.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.InterStageOn.getName()));
        }

        if (isInputConstant(spyStgr, BStager.intstgOff.getName())) {
            irmStgr.getInterStageOffPar().setValue(spyStgr.getIntstgOff().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.intstgOff.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.InterStageOff.getName()));
        }

        // overrideOff and disable are always mapped, never copied as constants.
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgr.getName(), BStager.overrideOff.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgr.getName(), com.honeywell.irm.vav.BStager.OverrideOff.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgr.getName(), BStager.disable.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgr.getName(), com.honeywell.irm.vav.BStager.Disable.getName()));

        // The parameter follows the source block's out-save flag, even when isOutSaveSupported
        // turns off the out-save field itself.
        if (isOutSaveEnabled) {
            irmStgr.getStagePar().setValue(OUT_SAVE_ENUM);
        } else {
            irmStgr.getStagePar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spyStgr.getName(), BStager.STAGES_ACTIVE.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmStgr.getName(), com.honeywell.irm.vav.BStager.Stage.getName()));

        // Assumes the source block has a "hyst" slot; a missing slot fails here with a null value.
        BStatusNumeric spyHystVal = (BStatusNumeric) spyStgr.get("hyst");
        irmStgr.getHysteresis().setValue(spyHystVal.getValueValue());
    }

    /**
     * Replaces a source StageDriver; maxStgs and leadLag are copied as values, and their slots are
     * never mapped.
     */
    private void addMigratedStageDriver(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        BStageDriver spyStgDrv = (BStageDriver) sFb;
        com.honeywell.irm.vav.BStageDriver irmStgDrv = new com.honeywell.irm.vav.BStageDriver();

        targetFolder.add(spyStgDrv.getName(), irmStgDrv);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyStgDrv.get("wsAnnotation");
        if (null != wsAnnotation) {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmStgDrv.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        // Assumes both slots exist on the source block; a missing one fails on the value reads
        // below.
        BStatusNumeric spyMaxStgs = (BStatusNumeric) spyStgDrv.get("maxStgs");
        BStatusNumeric spyLeadLag = (BStatusNumeric) spyStgDrv.get("leadLag");
        irmStgDrv.getMaximumStages().setValue(spyMaxStgs.getValueValue());
        irmStgDrv.getLeadLagStrategy().setValue(spyLeadLag.getValueValue());

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgDrv.getName(), "nStagesActive"),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgDrv.getName(), com.honeywell.irm.vav.BStageDriver.nStagesActive.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgDrv.getName(), "runtimeReset"),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgDrv.getName(), com.honeywell.irm.vav.BStageDriver.RunTimeReset.getName()));

        // One output mapping is made per stage up to the source's maxStgs value, so maxStgs 4 maps
        // "STAGE1".."STAGE4" to "Stage1".."Stage4"; a value of zero or less maps no stage outputs.
        for (int i = 1; i <= spyMaxStgs.getNumeric(); i++) {
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                            spyStgDrv.getName(), "STAGE" + i),
                    ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                            irmStgDrv.getName(), "Stage" + i));
        }
    }

    /**
     * Replaces a source SetTemperatureMode, mapping its six inputs and two outputs and copying the
     * constant settings.
     */
    private void addMigratedSetTemperatureMode(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        BSetTemperatureMode spySetTempMode = (BSetTemperatureMode) sFb;
        com.honeywell.irm.vav.BSetTemperatureMode irmSetTempMode = new com.honeywell.irm.vav.BSetTemperatureMode();

        boolean isEffSpOutSaveEnabled = isOutSaveSet(spySetTempMode, BSetTemperatureMode.EFF_SETPT.getName());
        boolean isEffTempModeOutSaveEnabled = isOutSaveSet(spySetTempMode, BSetTemperatureMode.EFF_TEMP_MODE.getName());

        String irmSlotEffSp = SlotPath.escape(com.honeywell.irm.vav.BSetTemperatureMode.EffSp.getDefaultDisplayName(null));
        String irmSlotEffTempMode = SlotPath.escape(com.honeywell.irm.vav.BSetTemperatureMode.EffTempMode.getDefaultDisplayName(null));
        // The effective temperature mode field is always created enabled with an extra argument of
        // 1, independent of the source flag and of isOutSaveSupported.
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotEffSp,
                isOutSaveSupported && isEffSpOutSaveEnabled), new OutSaveFieldDefinition(irmSlotEffTempMode, true, 1)};

        irmSetTempMode.getOutSave().createOutSaveFields(true, fieldDefs);
        targetFolder.add(spySetTempMode.getName(), irmSetTempMode);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spySetTempMode.get("wsAnnotation");
        if (null != wsAnnotation) {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmSetTempMode.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.sysSwitch.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.SysSwitch.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.cmdMode.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.CmdMode.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.supplyTemp.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.SupplyTemp.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.spaceTemp.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.SpaceTemp.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.effHeatSP.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffHeatSp.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.effCoolSP.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffCoolSp.getName()));

        if (isInputConstant(spySetTempMode, BSetTemperatureMode.allowAutoChange.getName())) {
            // Any non-zero constant counts as true; only exactly 0.0 becomes false.
            if (spySetTempMode.getAllowAutoChange().getNumeric() != 0.0d) {
                irmSetTempMode.getAllowAutoChangePar().setValue(MigratorUtil.makeBooleanDynEnum(true));
            } else {
                irmSetTempMode.getAllowAutoChangePar().setValue(MigratorUtil.makeBooleanDynEnum(false));
            }
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spySetTempMode.getName(),
                            BSetTemperatureMode.allowAutoChange.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmSetTempMode.getName(),
                            com.honeywell.irm.vav.BSetTemperatureMode.AllowAutoChange.getName()));
        }

        if (isEffSpOutSaveEnabled) {
            irmSetTempMode.getEffSpPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmSetTempMode.getEffSpPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.EFF_SETPT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffSp.getName()));

        if (isEffTempModeOutSaveEnabled) {
            irmSetTempMode.getEffTempModePar().setValue(OUT_SAVE_ENUM);
        } else {
            irmSetTempMode.getEffTempModePar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.EFF_TEMP_MODE.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffTempMode.getName()));

        BStatusNumeric spyCtlType = (BStatusNumeric) spySetTempMode.get("controlType");
        // The source numeric control type is used directly as the enum ordinal: 0 gives "CV-AHU"
        // and 1 gives "VAV". The value is truncated to int before lookup.
        BEnumRange ctrlTypeRange = BEnumRange.make(new int[]{0, 1},
                new String[]{SlotPath.escape("CV-AHU"), "VAV"});
        irmSetTempMode.getControlType().setValue(BDynamicEnum.make((int) spyCtlType.getNumeric(), ctrlTypeRange));
    }

    /**
     * Replaces a source Select with a target numeric select, mapping the selector, default, six
     * inputs and the output.
     */
    private void addMigratedSelect(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        BSelect spySel = (BSelect) sFb;
        BNumericSelect irmSel = new BNumericSelect();

        boolean isOutSaveEnabled = isOutSaveSet(spySel, "OUTPUT");
        String irmSlotName = SlotPath.escape(BNumericSelect.Out.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,
                isOutSaveSupported && isOutSaveEnabled)};

        irmSel.getOutSave().createOutSaveFields(true, fieldDefs);
        targetFolder.add(spySel.getName(), irmSel);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spySel.get("wsAnnotation");
        // Unlike the other blocks, the annotation is copied without position adjustment and no y
        // translation is recorded.
        if (null != wsAnnotation) {
            irmSel.setWsAnnotation(wsAnnotation);
        }

        BStatusNumeric spyOffset = (BStatusNumeric) spySel.get("offset");
        // The source offset is one higher than the target offset, so a source offset of 3 is
        // stored as 2; the value is truncated to an int before the shift.
        int offset = (int) spyOffset.getValue() - 1;
        irmSel.getOffset().setValue(BFloat.make(offset));

        // The selector input "x" is always mapped and never copied as a constant.
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spySel.getName(), "x"),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSel.getName(), BNumericSelect.Select.getName()));

        if (isInputConstant(spySel, "default")) {
            BStatusNumeric spyVal = (BStatusNumeric) spySel.get("default");
            irmSel.getDefaultPar().setValue(spyVal.getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spySel.getName(), "default"),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmSel.getName(), BNumericSelect.Default.getName()));
        }

        String spyOutSuffix = "012345";
        String irmOutSuffix = "123456";
        // The loop maps source inputs 0..5 onto target inputs 1..6, so "input0" becomes "In1" and
        // "input5" becomes "In6"; both suffix strings must stay the same length.
        for (int i = 0; i < spyOutSuffix.length(); i++) {
            if (isInputConstant(spySel, "input" + spyOutSuffix.charAt(i))) {
                BStatusNumeric spyVal = (BStatusNumeric) spySel.get("input" + spyOutSuffix.charAt(i));
                // The target parameter slot is looked up by the built name, for example "In1Par"
                // for source "input0".
                BIrmParameter par = (BIrmParameter) irmSel.get("In" + irmOutSuffix.charAt(i) + "Par");
                par.setValue(spyVal.getValueValue());
            } else {
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                                spySel.getName(), "input" + spyOutSuffix.charAt(i)),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd,
                                irmSel.getName(), "In" + irmOutSuffix.charAt(i)));
            }
        }

        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spySel.getName(), "OUTPUT"),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmSel.getName(), BNumericSelect.Out.getName()));
    }
    /**
     * Scheduling migration is handed to a separate migrator, which writes its slot mappings into
     * the same shared map.
     */
    private void addMigratedSchedule(final String pwd, final BComponent sFb, final BComponent targetFolder, Map<String, Object> ctx){
        ScheduleBlockMigrator scheduleBlockMigrator = new ScheduleBlockMigrator(pwd, sFb, targetFolder);
        scheduleBlockMigrator.migrateScheduleFB(compSlotMap,ctx);
    }
}
