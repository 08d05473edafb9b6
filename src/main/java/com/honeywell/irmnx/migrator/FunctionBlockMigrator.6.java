package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BRunTimeAccumulate;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BReset;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irm.util.BConst2Numeric;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;
import java.util.HashMap;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BLink;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

/**
 * Migrates source function blocks into their replacement blocks, recording in compSlotMap which
 * target slot stands in for each source slot.
 */
public class FunctionBlockMigrator
{
    /**
     * Shared output settings: ordinal 0 is set on outputs whose out-save is off and ordinal 1 on
     * outputs whose out-save is on, both over the same outSaveRange.
     */
    private static final BDynamicEnum OUT_ENUM = BDynamicEnum.make(0, outSaveRange);
    private static final BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum
            .make(1, outSaveRange);
    /**
     * Keys are source block slots and values are the target slots that replace them. Entries use
     * the same pwd on both sides, so the target is expected in the same folder path as the source.
     */
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
    /**
     * Whether the out-save setting of a migrated block may be enabled.
     */
    private boolean isOutSaveSupported = true;

    /**
     * Replaces a source run-time accumulator with the vav one placed directly in targetFolder.
     * Constant boolean inputs become parameter values, and linked or unset inputs are mapped slot
     * to slot. All four runtime outputs are always mapped.
     */
    private void addMigratedRunTimeAccumulate(String pwd, BComponent sFb, BComponent targetFolder)
    {
        FBPositionCalculator posCalc = FBPositionCalculator
                .getFolderCalculator((BFolder) targetFolder);
        BRunTimeAccumulate spyRtAcc = (BRunTimeAccumulate) sFb;
        com.honeywell.irm.vav.BRunTimeAccumulate irmRtAcc =
                new com.honeywell.irm.vav.BRunTimeAccumulate();
        // The out-save flags are read from the source block before any target slots are touched,
        // because they decide both the output parameter values and nothing else.
        boolean isRunTimeMinOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_MIN
                .getName());
        boolean isRuntimeSecOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_SEC
                .getName());
        boolean isRuntimeHoursOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_HRS
                .getName());
        boolean isRuntimeDaysOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_DAYS
                .getName());

        // Target out-save fields are keyed by escaped display names rather than slot names, so the
        // names must match what createOutSaveFields expects for these slots.
        String irmSlotRunTimeMin = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RunTimeMin
                .getDefaultDisplayName(null));
        String irmSlotRuntimeSec = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeSec
                .getDefaultDisplayName(null));
        String irmSlotRuntimeHours = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeHours
                .getDefaultDisplayName(null));
        String irmSlotRuntimeDays = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeDays
                .getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {
                new OutSaveFieldDefinition(irmSlotRunTimeMin, true,
                        1),
                new OutSaveFieldDefinition(irmSlotRuntimeSec, true,
                        1),
                new OutSaveFieldDefinition(irmSlotRuntimeHours, true,
                        1),
                new OutSaveFieldDefinition(irmSlotRuntimeDays, true,
                        1)
        };
        irmRtAcc.getOutSave().createOutSaveFields(true, fieldDefs);
        // The target takes the source block's name, so compSlotMap entries below can pair the two
        // by name under the same pwd.
        targetFolder.add(spyRtAcc.getName(), irmRtAcc);
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyRtAcc.get("wsAnnotation");
        if (null != wsAnnotation) {
            // The adjusted position is recorded with a vertical shift of 3 at its row, so the
            // calculator can move later blocks placed below it.
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmRtAcc.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        // Migrate the input slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.Input.getName())) {
            // A numeric constant becomes a boolean: any nonzero value, e.g. 0.5 or -1, gives true,
            // and only exactly 0 gives false.
            irmRtAcc.getInputPar()
                    .setValue(MigratorUtil.makeBooleanDynEnum(
                            spyRtAcc.getInput().getNumeric() != 0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.Input.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.Input.getName()));

        }

        // Migrate the enable slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.Enable.getName())) {
            irmRtAcc.getEnablePar().setValue(MigratorUtil
                    .makeBooleanDynEnum(spyRtAcc.getEnable().getNumeric() != 0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.Enable.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.Enable.getName()));
        }

        // Migrate the preset slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.Preset.getName())) {
            irmRtAcc.getPresetPar().setValue(MigratorUtil
                    .makeBooleanDynEnum(spyRtAcc.getPreset().getNumeric() != 0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.Preset.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.Preset.getName()));
        }

        // Migrate the preset value slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.PresetValue.getName())) {
            // Preset value is numeric on both sides, so it is copied as is rather than turned into
            // a boolean.
            irmRtAcc.getPresetValuePar().setValue(spyRtAcc.getPresetValue().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.PresetValue.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.PresetValue.getName()));
        }

        // Migrate the run time minutes output slot
        if (isRunTimeMinOutSaveEnabled) {
            irmRtAcc.getRunTimeMinPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeMinPar().setValue(OUT_ENUM);
        }
        // Outputs are mapped whether or not out-save is enabled, so links from them are carried
        // over in both cases.
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_MIN.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RunTimeMin.getName()));

        // Migrate the run time seconds output slot
        if (isRuntimeSecOutSaveEnabled) {
            irmRtAcc.getRunTimeSecPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeSecPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_SEC.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeSec.getName()));

        // Migrate the run time hours output slot
        if (isRuntimeHoursOutSaveEnabled) {
            irmRtAcc.getRunTimeHoursPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeHoursPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_HRS.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeHours.getName()));

        // Migrate the run time days output slot
        if (isRuntimeDaysOutSaveEnabled) {
            irmRtAcc.getRunTimeDaysPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeDaysPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_DAYS.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeDays.getName()));
    }

    /**
     * Replaces a source reset with a sub folder named like the source block. The folder holds the
     * arithmetic reset, an always-true enable constant, and at most one shared constant block.
     * Linked inputs and the output are exposed as folder slots, so their map entries name the sub
     * folder. Unset inputs map to the inner reset instead.
     */
    private void addMigratedReset(String pwd, BComponent sFb, BComponent targetFolder)
    {
        BIrmSubFolder subFolder = null;
        BReset spyReset = (BReset) sFb;
        com.honeywell.irm.arithmetic.BReset irmReset = new com.honeywell.irm.arithmetic.BReset();
        boolean isOutSaveEnabled = isOutSaveSet(spyReset, BReset.OUTPUT.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BReset.Out
                .getDefaultDisplayName(null));
        // Out-save is enabled only when the migrator allows it and the source output had it set.
        OutSaveFieldDefinition[] fieldDefs = {
                new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)
        };
        irmReset.getOutSave().createOutSaveFields(true, fieldDefs);
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyReset.get("wsAnnotation");
        subFolder = new BIrmSubFolder();
        // The folder is added under the source block's name and the reset under the same name
        // inside it, so both pwd-relative names match the source.
        targetFolder.add(sFb.getName(), subFolder);
        subFolder.add(spyReset.getName(), irmReset);
        // The folder takes the source block's canvas position, while the inner reset gets a fixed
        // spot inside the folder.
        subFolder.setFolderAnnotation(wsAnnotation);
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
        // Fixed inner layout: the reset is at (19, 16), the enable constant 10 to its left at (9,
        // 16), and the shared constant at (9, 23).
        wsAnnotation = BWsAnnotation.make(19, 16);
        irmReset.setWsAnnotation(wsAnnotation);
        // Registers shifts of 12 across and 10 down at the reset's position for the sub folder's
        // calculator.
        posCalc.addXTranslationEntry(wsAnnotation.p, 12);
        posCalc.addYTranslationEntry(wsAnnotation.q, 10);

        // Add an enable component
        BConst1Boolean irmEnable;
        irmEnable = new BConst1Boolean();
        // The target reset is always enabled, because nothing from the source feeds its enable
        // input.
        irmEnable.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));
        if (null != wsAnnotation) {
            irmEnable.setWsAnnotation(wsAnnotation.translate(-10, 0));
        }
        subFolder.add(spyReset.getName() + "_enable", irmEnable);
        // Moving helper blocks up keeps them ahead of the reset in the folder's slot order.
        SlotOrderUtil.moveUp(subFolder, irmEnable.getPropertyInParent());

        // make link from irmEnable enable component to irm reset Enable slot.
        BLink link = irmReset.makeLink(irmEnable, BConst1Boolean.Out,
                com.honeywell.irm.arithmetic.BReset.Enable, null);
        irmReset.add(null, link);

        // Created lazily so that constant input and constant sensor share one block, using output
        // A and output B. If neither is constant, no constant block is added.
        BConst2Numeric irmConst = null;

        // Migrate the input slot
        if (isInputConstant(spyReset, BReset.input.getName())) {
            // Only the first constant input creates and places the shared block. A second constant
            // only fills its other value.
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) {
                    irmConst.setWsAnnotation(wsAnnotation.translate(-10, 7));
                }
                subFolder.add(spyReset.getName() + "_consts", irmConst);
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            // The input constant goes to value A and is wired to In1. The sensor constant uses
            // value B and In2.
            irmConst.getValueA().setValue(spyReset.getInput().getValueValue());
            // make a link between irm constant and irm reset
            BLink link1 = irmReset.makeLink(irmConst, BConst2Numeric.OutA,
                    com.honeywell.irm.arithmetic.BReset.In1, null);
            irmReset.add(null, link1);
        } else if (isSlotLinked(spyReset, BReset.input.getName())) {
            // A linked input is exposed on the sub folder with the same slot name as the inner
            // reset input, and the folder slot is what the map targets.
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.In1,
                    com.honeywell.irm.arithmetic.BReset.In1.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.input.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.In1.getName()));
        } else {
            // An input that is neither constant nor linked is still mapped, to the inner reset
            // slot rather than to a folder slot.
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.input.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.In1.getName()));
        }

        // Migrate the sensor slot
        if (isInputConstant(spyReset, BReset.sensor.getName())) {
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) {
                    irmConst.setWsAnnotation(wsAnnotation.translate(-10, 7));
                }
                subFolder.add(spyReset.getName() + "_consts", irmConst);
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            irmConst.getValueB().setValue(spyReset.getSensor().getValueValue());
            // make a link between irm constant and irm reset
            BLink link1 = irmReset.makeLink(irmConst, BConst2Numeric.OutB,
                    com.honeywell.irm.arithmetic.BReset.In2, null);
            irmReset.add(null, link1);
        } else if (isSlotLinked(spyReset, BReset.sensor.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.In2,
                    com.honeywell.irm.arithmetic.BReset.In2.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.sensor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.In2.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.sensor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.In2.getName()));
        }

        // Migrate the zero percentage reset value slot
        if (isInputConstant(spyReset, BReset.zeroPctResetVal.getName())) {
            // Reset values and amount have matching parameters on the target, so constants are set
            // directly instead of through the shared constant block.
            irmReset.getX1Par().setValue(spyReset.getZeroPctResetVal().getValueValue());
        } else if (isSlotLinked(spyReset, BReset.zeroPctResetVal.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.X1,
                    com.honeywell.irm.arithmetic.BReset.X1.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.zeroPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.X1.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.zeroPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.X1.getName()));
        }

        // Migrate the hundred percentage reset value slot
        if (isInputConstant(spyReset, BReset.hundredPctResetVal.getName())) {
            irmReset.getX2Par().setValue(spyReset.getHundredPctResetVal().getValueValue());
        } else if (isSlotLinked(spyReset, BReset.hundredPctResetVal.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.X2,
                    com.honeywell.irm.arithmetic.BReset.X2.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.hundredPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.X2.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.hundredPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.X2.getName()));
        }

        // Migrate the reset amount slot
        if (isInputConstant(spyReset, BReset.resetAmount.getName())) {
            irmReset.getDeltaPar().setValue(spyReset.getResetAmount().getValueValue());
        } else if (isSlotLinked(spyReset, BReset.resetAmount.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.Delta,
                    com.honeywell.irm.arithmetic.BReset.Delta.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.resetAmount.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.Delta.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.resetAmount.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.Delta.getName()));
        }

        // Migrate the out slot
        MigratorUtil.addCompositeSlot(subFolder, irmReset, com.honeywell.irm.arithmetic.BReset.Out,
                com.honeywell.irm.arithmetic.BReset.Out.getName(), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyReset.getName(),
                BReset.OUTPUT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.arithmetic.BReset.Out.getName()));
    }
}
