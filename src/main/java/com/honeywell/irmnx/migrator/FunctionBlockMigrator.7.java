package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BRateLimit;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BRatio;
import com.honeywell.irm.arithmetic.BLinearGraph;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irmnano.composite.BIrmSubFolder;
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
import javax.baja.sys.BLink;
import javax.baja.util.BWsAnnotation;

/**
 * Migrates two source function blocks into their IRM equivalents and records, per migrated slot,
 * where links to the source slot must be redirected. Entries in compSlotMap are keyed by the
 * source block name and slot, and the value names either the new block or its enclosing sub
 * folder.
 */
public class FunctionBlockMigrator {

    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
    private boolean isOutSaveSupported = true;

    /**
     * Rebuilds a BRatio as a BLinearGraph. Only a constant x forces a sub folder, because only x
     * needs its own constant block to feed the In slot; the other inputs become parameters of the
     * graph itself. compSlotMap must be set before this runs.
     */
    private void addMigratedRatio(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        BRatio spyRatio = (BRatio) sFb;

        BLinearGraph irmRatio = new BLinearGraph();
        // The out-save field is created only when the source output has out-save set and the
        // migrator still allows it, so isOutSaveSupported can turn it off for every block.
        boolean isOutSaveEnabled = isOutSaveSet(spyRatio, BRatio.OUTPUT.getName());
        String irmSlotName = SlotPath.escape(BLinearGraph.Out.getDefaultDisplayName(null));

        OutSaveFieldDefinition[] fieldDefs =
                new OutSaveFieldDefinition[]{
                        new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)
                };
        // This must come before the block is added to a folder, so the out-save fields are already
        // present when the component is parented.
        irmRatio.getOutSave().createOutSaveFields(true, fieldDefs);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyRatio.get("wsAnnotation");
        // When x is constant the graph goes into a sub folder named after the source block.
        // Outside links then have to target the folder's composite slots, which is why every map
        // entry in this branch names the folder.
        if (isInputConstant(spyRatio, BRatio.x.getName())) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmRatio);
            targetFolder.add(sFb.getName(), subFolder);
            // The folder takes the source block's canvas position, so it appears where the
            // original block was.
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            // Inside the folder the graph gets a fixed position. The calculator is told that x 19
            // moves by 11 and y 16 moves by 3; with these entries a block at (19, 16) lands at
            // (30, 19).
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmRatio.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 11);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
            isInSubFolder = true;

            //Add composite slot
            MigratorUtil
                    .addCompositeSlot(subFolder, irmRatio, BLinearGraph.Out, BLinearGraph.Out.getName(), true);

            //Map components
            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRatio.getName(), BRatio.OUTPUT.getName()),
                            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BLinearGraph.Out.getName()));
        } else {
            // Without a constant x the graph replaces the source block in place under the same
            // name, so map entries point straight at it.
            targetFolder.add(spyRatio.getName(), irmRatio);
            irmRatio.setWsAnnotation(wsAnnotation);

            //Map components
            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRatio.getName(), BRatio.OUTPUT.getName()),
                            ComponentSlotMapEntity
                                    .makeOutSlotEntity(pwd, irmRatio.getName(), BLinearGraph.Out.getName()));
        }

        // If the annotation is non-null it is the fixed (19, 16) position by now. The constant
        // then sits at (9, 16), to the left of the graph. The null check only matters for a source
        // block without an annotation, which cannot reach this branch with a sub folder.
        if (isInputConstant(spyRatio, BRatio.x.getName())) {
            BConst1Numeric irmConst = new BConst1Numeric();
            if (null != wsAnnotation) {
                irmConst.setWsAnnotation(wsAnnotation.translate(- 10, 0));
            }
            subFolder.add(spyRatio.getName() + "_in", irmConst);

            // Moving the constant up in slot order places it before the graph, presumably so it is
            // evaluated first.
            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());

            BLink link = irmRatio.makeLink(irmConst, BConst1Numeric.Out, BLinearGraph.In, null);
            irmRatio.add(null, link);

            // The constant takes the current value of x, so the migrated block starts from the
            // same input.
            irmConst.getValue().setValue(spyRatio.getX().getValueValue());
        } else {
            // A linked input on a folder-wrapped block needs a composite slot, or outside links
            // could not reach it. An unlinked input needs none, so its map entry names the inner
            // block directly.
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.x.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.In, BLinearGraph.In.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.In.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.In.getName()));
            }
        }

        // A constant x1, y1, x2 or y2 is copied into the matching graph parameter, and no constant
        // block or composite slot is added for it.
        if (isInputConstant(spyRatio, BRatio.x1.getName())) {
            irmRatio.getX1Par().setValue(spyRatio.getX1().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.x1.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.X1, BLinearGraph.X1.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.X1.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.X1.getName()));
            }
        }

        if (isInputConstant(spyRatio, BRatio.y1.getName())) {
            irmRatio.getY1Par().setValue(spyRatio.getY1().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.y1.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.Y1, BLinearGraph.Y1.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.Y1.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.Y1.getName()));
            }
        }

        if (isInputConstant(spyRatio, BRatio.x2.getName())) {
            irmRatio.getX2Par().setValue(spyRatio.getX2().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.x2.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.X2, BLinearGraph.X2.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.X2.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.X2.getName()));
            }
        }

        if (isInputConstant(spyRatio, BRatio.y2.getName())) {
            irmRatio.getY2Par().setValue(spyRatio.getY2().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.y2.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.Y2, BLinearGraph.Y2.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.Y2.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.Y2.getName()));
            }
        }

        // This maps the source operation ordinal 0, 1 or 2 onto these tags. The numeric is
        // truncated toward zero by the int cast, so 1.7 becomes 1. The ordinal is not
        // range-checked here.
        BEnumRange opRange = BEnumRange.make(new int[] { 0, 1, 2 },
                new String[] { "Unlimited", "Startpoint_Zero", "Limited" });
        // This cast fails if the "operation" slot is missing or is not a BStatusNumeric.
        BStatusNumeric opOrdinal = (BStatusNumeric) spyRatio.get("operation");
        irmRatio.getOperation().setValue(BDynamicEnum.make((int) opOrdinal.getNumeric(), opRange));
    }

    /**
     * Rebuilds a source BRateLimit as the IRM timer BRateLimit. A constant in or a constant
     * disable forces a sub folder, since each needs its own constant block. startVal, upRate,
     * downRate and startInterval become parameters or mapped slots.
     */
    private void addMigratedRateLimit(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        BRateLimit spyRL = (BRateLimit) sFb;

        com.honeywell.irm.timer.BRateLimit irmRL = new com.honeywell.irm.timer.BRateLimit();
        boolean isOutSaveEnabled = isOutSaveSet(spyRL, BRateLimit.OUTPUT.getName());
        String irmSlotName = SlotPath
                .escape(com.honeywell.irm.timer.BRateLimit.Out.getDefaultDisplayName(null));

        OutSaveFieldDefinition[] fieldDefs =
                new OutSaveFieldDefinition[]{
                        new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)
                };
        irmRL.getOutSave().createOutSaveFields(true, fieldDefs);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyRL.get("wsAnnotation");
        // Either constant is enough to wrap the block, and the constants that follow assume the
        // folder exists.
        if (isInputConstant(spyRL, BRateLimit.in.getName()) || isInputConstant(spyRL,
                BRateLimit.disable.getName())) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmRL);
            targetFolder.add(sFb.getName(), subFolder);
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmRL.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 11);
            // The Y shift is 8 here rather than 3, leaving room for two stacked constant blocks.
            // With this entry a block at (19, 16) lands at (30, 24).
            posCalc.addYTranslationEntry(wsAnnotation.q, 8);
            isInSubFolder = true;

            //Add composite slot
            MigratorUtil
                    .addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.Out,
                            com.honeywell.irm.timer.BRateLimit.Out.getName(), true);

            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRL.getName(), BRateLimit.OUTPUT.getName()),
                            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.Out.getName()));

        } else {
            targetFolder.add(spyRL.getName(), irmRL);
            irmRL.setWsAnnotation(wsAnnotation);

            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRL.getName(), BRateLimit.OUTPUT.getName()),
                            ComponentSlotMapEntity
                                    .makeOutSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.Out.getName()));
        }

        if (isInputConstant(spyRL, BRateLimit.in.getName())) {

            BConst1Numeric irmConst = new BConst1Numeric();
            if (null != wsAnnotation) {
                // The numeric constant goes at (9, 22), below the boolean constant at (9, 16), so
                // the two do not overlap.
                irmConst.setWsAnnotation(wsAnnotation.translate(- 10, 6));
            }
            // The suffixes "_num_const" and "_bool_const" keep the two constants' names distinct
            // within the folder.
            subFolder.add(spyRL.getName() + "_num_const", irmConst);

            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());

            irmConst.getValue().setValue(spyRL.getIn().getValueValue());

            BLink link = irmRL.makeLink(irmConst, BConst1Numeric.Out, com.honeywell.irm.timer.BRateLimit.In, null);
            irmRL.add(null, link);

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.in.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.In,
                        com.honeywell.irm.timer.BRateLimit.In.getName(), false);

                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.in.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.In.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.in.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.In.getName()));
            }
        }

        // disable maps onto EnableBypass, so a disabled source block becomes a bypassed IRM block.
        if (isInputConstant(spyRL, BRateLimit.disable.getName())) {
            BConst1Boolean irmConst = new BConst1Boolean();
            if (null != wsAnnotation) {
                irmConst.setWsAnnotation(wsAnnotation.translate(- 10, 0));
            }
            subFolder.add(spyRL.getName() + "_bool_const", irmConst);

            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());

            // Any positive disable value counts as true. Zero, negative values and NaN count as
            // false.
            if (spyRL.getDisable().getNumeric() > 0.0) {
                irmConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));
            } else {
                irmConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(false));
            }
            BLink link = irmRL.makeLink(irmConst, BConst1Boolean.Out,  com.honeywell.irm.timer.BRateLimit.EnableBypass, null);
            irmRL.add(null, link);

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.disable.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL,  com.honeywell.irm.timer.BRateLimit.EnableBypass,
                        com.honeywell.irm.timer.BRateLimit.EnableBypass.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.disable.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.EnableBypass.getName()));
            } else {
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.disable.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.EnableBypass.getName()));
            }
        }

        // startVal maps onto BypassValue, and startInterval onto Duration further down.
        if (isInputConstant(spyRL, BRateLimit.startVal.getName())) {
            irmRL.getBypassValuePar().setValue(spyRL.getStartVal().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.startVal.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.BypassValue,
                        com.honeywell.irm.timer.BRateLimit.BypassValue.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startVal.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.BypassValue.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startVal.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.BypassValue.getName()));
            }
        }

        if (isInputConstant(spyRL, BRateLimit.upRate.getName())) {
            irmRL.getUpRatePar().setValue(spyRL.getUpRate().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.upRate.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.UpRate,
                        com.honeywell.irm.timer.BRateLimit.UpRate.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.upRate.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.UpRate.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.upRate.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.UpRate.getName()));
            }
        }

        if (isInputConstant(spyRL, BRateLimit.downRate.getName())) {
            irmRL.getDownRatePar().setValue(spyRL.getDownRate().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.downRate.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.DownRate,
                        com.honeywell.irm.timer.BRateLimit.DownRate.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.downRate.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.DownRate.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.downRate.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.DownRate.getName()));
            }

        }

        if (isInputConstant(spyRL, BRateLimit.startInterval.getName())) {
            irmRL.getDurationPar().setValue(spyRL.getStartInterval().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.startInterval.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.Duration,
                        com.honeywell.irm.timer.BRateLimit.Duration.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity
                                .makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startInterval.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.Duration.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity
                                .makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startInterval.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.Duration.getName()));
            }
        }
    }
}
