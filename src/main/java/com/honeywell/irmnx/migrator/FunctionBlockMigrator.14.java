package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BTailOperationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDivide;
import com.honeywell.irm.arithmetic.BMathOperation;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irm.util.BConst5Numeric;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;
import java.util.HashMap;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator {
    /**
     * Map for storing component slots
     */
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
    private boolean isOutSaveSupported = true;

    /**
     * Add Divide Component (BDivide)
     *
     * @param pwd          Path used for the slot map entries
     * @param sFb          Original Spy Divide Instance
     * @param targetFolder Target Folder to add the Migrated Components
     */
    private void addMigratedDivide(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;

        // Migrate the Divide Parameters
        BDivide spyDiv = (BDivide) sFb;
        com.honeywell.irm.arithmetic.BDivide irmDiv = new com.honeywell.irm.arithmetic.BDivide();

        // Migrate the OutSave
        boolean isOutSaveEnabled = isOutSaveSet(spyDiv, BDivide.Y.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BDivide.Out.getDefaultDisplayName(null));
        // Out save is only written when the migration supports it and the Spyder Y output had it
        // enabled.
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
        irmDiv.getOutSave().createOutSaveFields(true, fieldDefs);

        // Check the Tail Operation
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyDiv.get("wsAnnotation");
        // The tail operator is positioned 20 units right of the Spyder block's original position.
        BMathOperation irmMathOp = getMigratedTailOperation(BTailOperationEnum.make((int) spyDiv.getTailOperation().getNumeric()), wsAnnotation.translate(20, 0));

        // If x1 is constant or there is a tail operation, add the divide inside a sub folder
        if (isInputConstant(spyDiv, BDivide.x1.getName()) || null != irmMathOp) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmDiv);
            targetFolder.add(sFb.getName(), subFolder);
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

            // Fixed position inside the sub folder; the calculator records the offset (20 across,
            // 3 down) used for later placements.
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmDiv.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 20);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);

            isInSubFolder = true;
        } else {
            targetFolder.add(sFb.getName(), irmDiv);
            irmDiv.setWsAnnotation(wsAnnotation);
        }

        // Migrate Divide Operation value
        BEnumRange irmOpRange = BEnumRange.make(new int[]{1, 2}, new String[]{"Divide", "Modulo"});
        // The Spyder operation index is zero based and the NX range starts at 1, so 0 becomes
        // Divide (1) and 1 becomes Modulo (2).
        irmDiv.getOperation().setValue(BDynamicEnum.make((int) (spyDiv.getDivOperation().getNumeric() + 1), irmOpRange));

        // X1 is either linked or a constant
        if (isInputConstant(spyDiv, BDivide.x1.getName())) {
            BConst1Numeric irmConst = new BConst1Numeric();
            // subFolder is set here because a constant x1 always takes the sub folder branch
            // above.
            subFolder.add(sFb.getName() + "_const", irmConst);
            // The constant is moved ahead of the divide so its output is ready when the divide
            // runs.
            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            if (null != wsAnnotation) {
                irmConst.setWsAnnotation(wsAnnotation.translate(-10, 0));
            }
            irmConst.getValue().setValue(spyDiv.getX1().getValueValue());
            BLink link = irmDiv.makeLink(irmConst, BConst1Numeric.Out, com.honeywell.irm.arithmetic.BDivide.Dividend, null);
            irmDiv.add(null, link);
        } else {
            // Only linked inputs get a composite slot on the folder; an unlinked input inside a
            // folder is mapped to the block name, which is no longer a direct child of the target
            // folder.
            if (isInSubFolder && isSlotLinked(spyDiv, BDivide.x1.getName())) {
                // If the Fb is moved to NX subfolder, link the input slot points to out slot of IRMNX point from subfolder slot
                MigratorUtil.addCompositeSlot(subFolder, irmDiv, com.honeywell.irm.arithmetic.BDivide.Dividend, com.honeywell.irm.arithmetic.BDivide.Dividend.getName(), false);
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x1.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BDivide.Dividend.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x1.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BDivide.Dividend.getName()));
            }
        }

        // X2 is either linked or a constant (.Divisor)
        if (isInputConstant(spyDiv, BDivide.x2.getName())) {
            // A constant divisor is written straight into the divide's parameter, so no constant
            // block is needed for x2.
            irmDiv.getDivisorPar().setValue(spyDiv.getX2().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyDiv, BDivide.x2.getName())) {
                // If the Fb is moved to NX subfolder, link the input slot points to out slot of IRMNX point from subfolder slot
                MigratorUtil.addCompositeSlot(subFolder, irmDiv, com.honeywell.irm.arithmetic.BDivide.Divisor, com.honeywell.irm.arithmetic.BDivide.Divisor.getName(), false);
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x2.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BDivide.Divisor.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x2.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BDivide.Divisor.getName()));
            }
        }

        // Create Link from Tail Operation to Divide
        if (null != irmMathOp) {
            // wsAnnotation now holds the in-folder position when a tail operator exists, so the
            // operator sits 20 units right of the divide inside the folder.
            irmMathOp.setWsAnnotation(wsAnnotation.translate(20, 0));
            subFolder.add(sFb.getName() + "_tail_op", irmMathOp);
            BLink link = irmMathOp.makeLink(irmDiv, com.honeywell.irm.arithmetic.BDivide.Out, BMathOperation.In, null);
            irmMathOp.add(null, link);
        }

        // Without a tail operator the block's own Out is the result; with one, the tail operator's
        // Out replaces it as Y.
        if (null == irmMathOp) {
            // Division has no tail operation
            if (isInSubFolder) {
                // Move the Y of Divide to NX folder and link
                MigratorUtil.addCompositeSlot(subFolder, irmDiv, com.honeywell.irm.arithmetic.BDivide.Out, com.honeywell.irm.arithmetic.BDivide.Out.getName(), true);
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDivide.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BDivide.Out.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDivide.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmDiv.getName(), com.honeywell.irm.arithmetic.BDivide.Out.getName()));
            }
        } else {
            // Division has tail operation, Migrate the Y of Divide to Tail Operator Out and link
            MigratorUtil.addCompositeSlot(subFolder, irmMathOp, BMathOperation.Out, BMathOperation.Out.getName(), true);
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDivide.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BMathOperation.Out.getName()));
        }
    }

    /**
     * Add Spyder BAdd in migrated NX Tree.
     *
     * @param pwd          Path used for the slot map entries
     * @param sFb          BAdd Spyder Component
     * @param targetFolder Target folder to nest the migrated componennt
     */
    private void addMigratedAdd(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;

        // Migrate the BAdd Parameters
        BAdd spyAdd = (BAdd) sFb;
        com.honeywell.irm.arithmetic.BAdd irmAdd = new com.honeywell.irm.arithmetic.BAdd();

        // Migrate the OutSave
        boolean isOutSaveEnabled = isOutSaveSet(spyAdd, BAdd.Y.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BAdd.Out.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
        irmAdd.getOutSave().createOutSaveFields(true, fieldDefs);

        // Check if any of the input is constant or empty slot the add component must be added inside a sub folder.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyAdd.get("wsAnnotation");
        boolean isAnyOfTheInputsConstant = false;
        boolean isAnyConnectorWithNoLinks = false;
        for (int i = 1; i <= 8; i++) {
            boolean isInputConst = isInputConstant(spyAdd, "x" + i);
            isAnyOfTheInputsConstant |= isInputConst;
            // An input counts as unlinked only when it has no links and is not a constant, so
            // constants and empty slots are tracked separately.
            isAnyConnectorWithNoLinks |= spyAdd.getLinks(spyAdd.getSlot("x" + i)).length <= 0 && !isInputConst;
        }

        // Check the Tail Operation
        BMathOperation irmMathOp = getMigratedTailOperation(BTailOperationEnum.make((int) spyAdd.getTailOperation().getNumeric()), wsAnnotation.translate(26, 0));

        // Constants, zero fillers and tail operators all need extra components, so they are
        // grouped with the Add in a sub folder whose composite slots stand in for the block's
        // pins.
        if (isAnyOfTheInputsConstant || isAnyConnectorWithNoLinks || null != irmMathOp) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmAdd);
            targetFolder.add(sFb.getName(), subFolder);
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            // Inside the sub folder the block gets a fixed position, and the calculator is told
            // how far later components shift from it (26 across, 29 down).
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmAdd.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 26);
            posCalc.addYTranslationEntry(wsAnnotation.q, 29);

            isInSubFolder = true;
        } else {
            targetFolder.add(sFb.getName(), irmAdd);
            irmAdd.setWsAnnotation(wsAnnotation);
        }

        // Migrate the Ignore Invalid Input
        BStatusNumeric spyIgnInv = (BStatusNumeric) spyAdd.get("IgnoreInvalidInput");
        // Any nonzero Spyder value is treated as true.
        if (spyIgnInv.getNumeric() != 0.0) {
            irmAdd.getIgnoreInvIn().setValue(MigratorUtil.makeBooleanDynEnum(true));
        } else {
            irmAdd.getIgnoreInvIn().setValue(MigratorUtil.makeBooleanDynEnum(false));
        }

        // Migrate the inputs and the constants
        BConst5Numeric irmConst5Num = new BConst5Numeric();
        if (null != wsAnnotation) {
            irmConst5Num.setWsAnnotation(wsAnnotation.translate(-10, 0));
        }
        // ValueA is fixed at 0 so unlinked inputs read zero and leave the sum unchanged.
        irmConst5Num.getValueA().setValue(BFloat.make(0.0F));
        if (subFolder != null) {
            subFolder.add(sFb.getName() + "_const", irmConst5Num);
        } else {
            targetFolder.add(sFb.getName() + "_const", irmConst5Num);
        }

        // Set the slot order of the BAdd relative to the const FB
        SlotOrderUtil.moveDown(targetFolder, irmAdd.getPropertyInParent());
        int constIdx = 1;
        // Letter i-1 maps Spyder input xi to the NX slot suffix, e.g. x3 becomes InC; eight
        // letters cover the eight inputs.
        String irmSuffix = "ABCDEFGH";

        for (int i = 1; i <= 8; i++) {
            boolean isConstant = isInputConstant(spyAdd, "x" + i);
            boolean isConnectorWithNoLinks = spyAdd.getLinks(spyAdd.getSlot("x" + i)).length <= 0 && !isConstant;

            // Handle Constants
            if (isConstant) {
                // irmConst5Num is null here only after five constants filled one block, so a new
                // block starts and constIdx restarts at 0 (slot "A"); the first block starts at
                // constIdx 1 because its slot A is the shared zero constant.
                if (null == irmConst5Num) {
                    irmConst5Num = new BConst5Numeric();
                    if (null != wsAnnotation) {
                        irmConst5Num.setWsAnnotation(wsAnnotation.translate(0, 21));
                    }
                    // Every block after the first gets the same name, so this add relies on the
                    // folder accepting the "?" suffix for unique naming; it also assumes subFolder
                    // exists, which holds because any constant input forces the sub folder.
                    subFolder.add(sFb.getName() + "_const?", irmConst5Num);
                    SlotOrderUtil.moveDown(targetFolder, irmAdd.getPropertyInParent());
                    constIdx = 0;
                }

                // The parameter letter picks the value slot (ValueA..ValueE); the input letter
                // below comes from i-1 instead, so input and constant slots need not share a
                // letter.
                BIrmParameter irmParam = (BIrmParameter) (Object) irmConst5Num.get("Value" + irmSuffix.charAt(constIdx));
                BStatusNumeric spyVal = (BStatusNumeric) spyAdd.get("x" + i);
                irmParam.setValue(spyVal.getValueValue());

                BLink link = irmAdd.makeLink(irmConst5Num, irmConst5Num.getSlot("Out" + irmSuffix.charAt(constIdx)), irmAdd.getSlot("In" + irmSuffix.charAt(i - 1)), null);
                irmAdd.add(null, link);
                // Each BConst5Numeric holds five values, A to E. Example: constants on x1..x5 use
                // A's neighbours B, C, D, E of the first block, then the fifth constant uses A of
                // a second block.
                if (++constIdx >= 5) {
                    irmConst5Num = null;
                }
            } else if (isConnectorWithNoLinks) {
                // Handle Slot with no links, add a Zero Constant
                BConst5Numeric irmConstZero = (BConst5Numeric) subFolder.get(sFb.getName() + "_const");
                BLink link = irmAdd.makeLink(irmConstZero, BConst5Numeric.OutA, irmAdd.getSlot("In" + irmSuffix.charAt(i - 1)), null);
                irmAdd.add(null, link);
            } else {
                if (isInSubFolder && isSlotLinked(spyAdd, "x" + i)) {
                    // If the Fb is moved to NX subfolder, link the input slot points to
                    // out slot of IRMNX point from subfolder slot
                    MigratorUtil.addCompositeSlot(subFolder, irmAdd, irmAdd.getSlot("In" + irmSuffix.charAt(i - 1)), "In" + irmSuffix.charAt(i - 1), false);
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "x" + i), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In" + irmSuffix.charAt(i - 1)));
                } else {
                    // This the connection between IRM NX CFB and NX Points
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "x" + i), ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "In" + irmSuffix.charAt(i - 1)));
                }
            }
        }

        // Check if no links created to Add componet remove the constant from subfolder
        if (irmAdd.getLinks().length <= 0) {
            if (subFolder != null && subFolder.get(sFb.getName() + "_const") != null) {
                subFolder.remove(sFb.getName() + "_const");
            } else {
                targetFolder.remove(sFb.getName() + "_const");
            }
        }

        // Create Link from Tail Operation to Add
        if (null != irmMathOp) {
            irmMathOp.setWsAnnotation(wsAnnotation.translate(20, 0));
            subFolder.add(sFb.getName() + "_tail_op", irmMathOp);
            BLink link = irmMathOp.makeLink(irmAdd, com.honeywell.irm.arithmetic.BAdd.Out, BMathOperation.In, null);
            irmMathOp.add(null, link);
        }

        if (null == irmMathOp) {
            // Addition has no tail operation
            if (isInSubFolder) {
                MigratorUtil.addCompositeSlot(subFolder, irmAdd, com.honeywell.irm.arithmetic.BAdd.Out, com.honeywell.irm.arithmetic.BAdd.Out.getName(), true);
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAdd.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BAdd.Out.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAdd.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmAdd.getName(), com.honeywell.irm.arithmetic.BAdd.Out.getName()));
            }
        } else {
            // Addition has tail operation, Migrate the Y of Add to Tail Operator Out and link
            MigratorUtil.addCompositeSlot(subFolder, irmMathOp, BMathOperation.Out, BMathOperation.Out.getName(), true);
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAdd.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BMathOperation.Out.getName()));
        }
    }

} // End of FunctionBlockMigrator Class
