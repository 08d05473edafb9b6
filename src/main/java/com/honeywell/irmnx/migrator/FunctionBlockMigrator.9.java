package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BPid;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BOverride;
import com.honeywell.irm.selectswitch.BValidSelectPrio;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irm.util.BConst2Numeric;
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
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator {

    /**
     * To keep relationship between source and destination Component Slots
     */
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

    private boolean isOutSaveSupported = true;

    private void addMigratedPid(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;

        // The IRM block is created before it is placed so that its out-save fields exist before it
        // is added to either the subfolder or the target folder.
        BPid spyPid = (BPid) sFb;
        com.honeywell.irm.controlLoop.BPid irmPid = new com.honeywell.irm.controlLoop.BPid();
        boolean isOutSaveEnabled = isOutSaveSet(spyPid, "OUTPUT");

        // The out-save field is keyed by the escaped default display name of Out, not by the slot
        // name.
        String irmSlotName = SlotPath.escape(com.honeywell.irm.controlLoop.BPid.Out.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
        irmPid.getOutSave().createOutSaveFields(true, fieldDefs);
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyPid.get("wsAnnotation");
        // A constant on any of these eight inputs puts the PID in a subfolder. This holds even for
        // tr, intgTime, dervTime, deadBand and dbDelay, which become plain parameters rather than
        // const blocks.
        String[] slotNames = {BPid.sensor.getName(), BPid.setPt.getName(),BPid.disable.getName(),
                BPid.tr.getName(), BPid.intgTime.getName(), BPid.dervTime.getName(), BPid.deadBand.getName(), BPid.dbDelay.getName()};
        // Inside a subfolder, the subfolder's name takes the source block's place in compSlotMap.
        // Links from outside must then reach the PID through composite slots on the folder.
        if (isAnyOfTheInputsConstant(spyPid, slotNames)) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmPid);
            targetFolder.add(sFb.getName(), subFolder);
            // The folder takes over the source block's sheet position. The blocks inside are then
            // laid out from a fixed origin of (19, 16).
            subFolder.setFolderAnnotation(wsAnnotation);
            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            if (null != wsAnnotation) {
                // The original position is replaced here. Every later translate in this method is
                // relative to (19, 16), not to the source position.
                wsAnnotation = BWsAnnotation.make(19, 16);
                irmPid.setWsAnnotation(wsAnnotation.translate(12, 0));
                // The position calculator is told that x = 19 is shifted by 12, matching the PID's
                // own offset.
                posCalc.addXTranslationEntry(wsAnnotation.p, 12);
            }

            isInSubFolder = true;

            MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Out, 
                com.honeywell.irm.controlLoop.BPid.Out.getName(), true);

            // The Out link is mapped to the subfolder, because outside links can only see the
            // composite Out slot.
            compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPid.getName(), "OUTPUT"),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.Out.getName()));
        } else {
            targetFolder.add(sFb.getName(), irmPid);
            irmPid.setWsAnnotation(wsAnnotation);
        }

        // Sensor and setpoint share one BConst2Numeric. Sensor uses A/OutA and setpoint uses
        // B/OutB, so at most one numeric const block is created.
        BConst2Numeric irmConst = null;

        // A constant input becomes a const block wired into the PID. No compSlotMap entry is made,
        // because nothing outside links to it. This branch relies on subFolder being set, which
        // the earlier isAnyOfTheInputsConstant check ensures.
        if (isInputConstant(spyPid, BPid.sensor.getName())) {
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(-10, 0));
                subFolder.add(sFb.getName() + "_num_const", irmConst);
                // Const blocks are moved up in slot order so they come before the PID inside the
                // folder.
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            irmConst.getValueA().setValue(spyPid.getSensor().getValueValue());
            BLink link = irmPid.makeLink(irmConst, BConst2Numeric.OutA, com.honeywell.irm.controlLoop.BPid.ControlledValue, null);
            irmPid.add(null, link);
        } else {
            // A composite slot is only made for inputs that really carry a link. Unlinked inputs
            // are still mapped, but to the PID's own name.
            if (isInSubFolder && isSlotLinked(spyPid, BPid.sensor.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.ControlledValue, 
                com.honeywell.irm.controlLoop.BPid.ControlledValue.getName(), false);
                
                compSlotMap.put(
                ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.sensor.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.ControlledValue.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.sensor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.ControlledValue.getName()));
            }
        }

        // If the sensor was already constant, the existing const block is reused and this position
        // offset is not applied.
        if (isInputConstant(spyPid, BPid.setPt.getName())) {
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(-10, -10));
                subFolder.add(sFb.getName() + "_num_const", irmConst);
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            irmConst.getValueB().setValue(spyPid.getSetPt().getValueValue());
            BLink link = irmPid.makeLink(irmConst, BConst2Numeric.OutB, com.honeywell.irm.controlLoop.BPid.Setpoint, null);
            irmPid.add(null, link);
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.setPt.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Setpoint,
                com.honeywell.irm.controlLoop.BPid.Setpoint.getName(), false);
            
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.setPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Setpoint.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.setPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Setpoint.getName()));
            }
        }

        // Disable becomes a separate BConst1Boolean. It uses the same name suffix as the numeric
        // const, so both cannot rely on that name staying unique.
        if (isInputConstant(spyPid, BPid.disable.getName())) {
            BConst1Boolean irmBConst = new BConst1Boolean();
            if (null != wsAnnotation) irmBConst.setWsAnnotation(wsAnnotation);
            subFolder.add(sFb.getName() + "_num_const", irmBConst);
            SlotOrderUtil.moveUp(subFolder, irmBConst.getPropertyInParent());
            // Any nonzero disable value counts as true. For example, 0 maps to false, and 1 or -1
            // map to true.
            if(spyPid.getDisable().getNumeric() != 0) {
                irmBConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));
            } else {
                irmBConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(false));
            }

            BLink link = irmPid.makeLink(irmBConst, BConst1Boolean.Out, com.honeywell.irm.controlLoop.BPid.Stop, null);
            irmPid.add(null, link);
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.disable.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Stop,
                com.honeywell.irm.controlLoop.BPid.Stop.getName(), false);
            
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.disable.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Stop.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.disable.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Stop.getName()));
            }
        }
        
        // A constant proportional band is copied straight into the PID parameter, and no block is
        // created. The same applies to the four inputs that follow.
        if (isInputConstant(spyPid, BPid.tr.getName())) {
            irmPid.getProportionalBandPar().setValue(spyPid.getTr().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.tr.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.ProportionalBand,
                com.honeywell.irm.controlLoop.BPid.ProportionalBand.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.tr.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.ProportionalBand.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.tr.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.ProportionalBand.getName()));
            }
        }
        
        if (isInputConstant(spyPid, BPid.intgTime.getName())) {
            irmPid.getIntegralTimePar().setValue(spyPid.getIntgTime().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.intgTime.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.IntegralTime,
                com.honeywell.irm.controlLoop.BPid.IntegralTime.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.intgTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.IntegralTime.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.intgTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.IntegralTime.getName()));
            }
        }

        if (isInputConstant(spyPid, BPid.dervTime.getName())) {
            irmPid.getDerivativeTimePar().setValue(spyPid.getDervTime().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.dervTime.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.DerivativeTime,
                com.honeywell.irm.controlLoop.BPid.DerivativeTime.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dervTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DerivativeTime.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dervTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DerivativeTime.getName()));
            }
        }

        if (isInputConstant(spyPid, BPid.deadBand.getName())) {
            irmPid.getDeadbandPar().setValue(spyPid.getDeadBand().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.deadBand.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Deadband,
                com.honeywell.irm.controlLoop.BPid.Deadband.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.deadBand.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.controlLoop.BPid.Deadband.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.deadBand.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Deadband.getName()));
            }
        }

        if (isInputConstant(spyPid, BPid.dbDelay.getName())) {
            irmPid.getDeadbandDelayPar().setValue(spyPid.getDbDelay().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.dbDelay.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.DeadbandDelay,
                com.honeywell.irm.controlLoop.BPid.DeadbandDelay.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dbDelay.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DeadbandDelay.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dbDelay.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DeadbandDelay.getName()));
            }
        }
        
        // Action and bias are always copied as values. They are never mapped as links, and both
        // slots must be present on the source block.
        BStatusNumeric spyAction = (BStatusNumeric) spyPid.get("Action");
        irmPid.getOperationPar().setValue(spyAction.getValueValue());
        
        BStatusNumeric spyBias = (BStatusNumeric) spyPid.get("bias");
        irmPid.getBias().setValue(spyBias.getValueValue());

    }

    /**
     * An Override with eight prioritized sources (priority1..6Value, cntrlInput, defaultValue) is
     * rebuilt as a chain of BValidSelectPrio blocks in a subfolder. Each block takes up to four
     * inputs (InA..InD).
     */
    private void addMigratedOverride(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        BOverride spyOvrd = (BOverride) sFb;
        boolean isOutSaveEnabled = isOutSaveSet(spyOvrd, BOverride.EFF_OUTPUT.getName());
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyOvrd.get("wsAnnotation");

        subFolder = new BIrmSubFolder();
        targetFolder.add(sFb.getName(), subFolder);
        subFolder.setFolderAnnotation(wsAnnotation);

        BValidSelectPrio irmOvrdFirst = null;
        BValidSelectPrio irmOvrdPrev = null;
        BValidSelectPrio irmOvrdCurr = null;
        
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
        wsAnnotation = BWsAnnotation.make(19, 16);
        // The calculator shifts x = 19 by 30 and y = 16 by 22 to make room for the chained blocks
        // and const blocks.
        posCalc.addXTranslationEntry(wsAnnotation.p, 30);
        posCalc.addYTranslationEntry(wsAnnotation.q, 22);

        int irmInIdx = 0;

        BConst5Numeric irmConst = null;
        int irmConstIdx = 0;

        // The letter at index n names slot n: In/Value/Out plus A..E. Selectors use at most A..D
        // and const blocks use A..E.
        String irmSuffix = "ABCDE";

        int constFbCount = 0;
        int ovrdFbCount = 0;
        
        for (int i = 1; i <= 8; i++) {
            String spyPrioSlotName;
            spyPrioSlotName = "priority" + i + "Value";

            // Iteration 7 maps cntrlInput and iteration 8 maps defaultValue. Both come after the
            // six priority values, so they rank lowest.
            if (7 == i) spyPrioSlotName = "cntrlInput";
            if (8 == i) spyPrioSlotName = "defaultValue";

            Slot spyPrioSlot = spyOvrd.getSlot(spyPrioSlotName);
            BLink[] links = spyOvrd.getLinks(spyPrioSlot);

            // A new selector is started on the first pass and again after the previous one filled
            // four inputs. Its input index restarts at A.
            if (null == irmOvrdCurr) {
                irmOvrdCurr = new BValidSelectPrio();

                String irmSlotName = SlotPath.escape(BValidSelectPrio.Out.getDefaultDisplayName(null));
                OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
                irmOvrdCurr.getOutSave().createOutSaveFields(true, fieldDefs);

                // The trailing "?" leaves the final name to the container, so repeated selectors
                // get distinct names.
                subFolder.add(spyOvrd.getName() + "?", irmOvrdCurr);

                ovrdFbCount++;
                // Selectors are kept first in slot order. The nth selector goes to position n-1.
                SlotOrderUtil.moveUp(subFolder, irmOvrdCurr.getPropertyInParent(), ovrdFbCount - 1);

                if (1 == ovrdFbCount) {
                    if (null != wsAnnotation) irmOvrdCurr.setWsAnnotation(wsAnnotation.translate(28, 0));
                } else {
                    if (null != wsAnnotation) irmOvrdCurr.setWsAnnotation(wsAnnotation.translate(13, 8));
                }

                if (null == irmOvrdFirst) irmOvrdFirst = irmOvrdCurr;

                if (null != irmOvrdPrev) {
                    // The link is added on the previous selector, so the new selector's Out feeds
                    // the previous selector's Default. Lower-priority inputs therefore act as the
                    // fallback of higher ones.
                    BLink link = irmOvrdPrev.makeLink(irmOvrdCurr, BValidSelectPrio.Out, BValidSelectPrio.Default, null);
                    irmOvrdPrev.add(null, link);
                    irmOvrdPrev = null;
                }

                irmInIdx = 0;
            }

            String irmInSlotName = "In" + irmSuffix.charAt(irmInIdx);
            Slot irmInSlot = irmOvrdCurr.getSlot(irmInSlotName);

            // For priorities 1 to 7, a constant uses one value of a shared BConst5Numeric. The
            // default value (i == 8) is written straight into the selector's Default parameter.
            if (isInputConstant(spyOvrd, spyPrioSlotName)) {
                BStatusNumeric spyVal = (BStatusNumeric) spyOvrd.get(spyPrioSlotName);

                if (i < 8) {
                    if (null == irmConst) {
                        irmConst = new BConst5Numeric();
                        subFolder.add(spyOvrd.getName() + "_const?", irmConst);

                        constFbCount++;
                        // Const blocks are placed after all selectors created so far in slot
                        // order.
                        SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent(), ovrdFbCount + constFbCount - 1);

                        if (1 == constFbCount) {
                            if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(0, 16));
                        } else {
                            if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(0, 26));
                        }

                        irmConstIdx = 0;
                    }

                    BIrmParameter irmParam = (BIrmParameter) irmConst.get("Value" + irmSuffix.charAt(irmConstIdx));
                    irmParam.setValue(spyVal.getValueValue());

                    BLink link = irmOvrdCurr.makeLink(irmConst, irmConst.getSlot("Out" + irmSuffix.charAt(irmConstIdx)), irmInSlot, null);
                    irmOvrdCurr.add(null, link);

                    irmConstIdx++;
                    // The const index and input index advance together but reset separately. The
                    // const index resets after 5 values and the input index after 4 inputs.
                    irmInIdx++;
                } else {
                    irmOvrdCurr.getDefaultPar().setValue(spyVal.getValueValue());
                }
            } else {
                // Unlinked, non-constant sources use no input. The next source then takes the same
                // In slot letter.
                if (links.length > 0) {
                    if (i < 8) {
                        // The composite slot name adds the source index to keep names unique
                        // across selectors. For example, priority 3 on InC becomes "InC3".
                        MigratorUtil.addCompositeSlot(subFolder, irmOvrdCurr, irmOvrdCurr.getSlot(irmInSlotName), irmInSlotName + i, false);

                        compSlotMap.put(
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOvrd.getName(), spyPrioSlotName),
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), irmInSlotName + i));

                        irmInIdx++;
                    } else {
                        // A linked defaultValue is exposed through the Default slot of the
                        // selector that is current at the eighth step.
                        MigratorUtil.addCompositeSlot(subFolder, irmOvrdCurr, BValidSelectPrio.Default, BValidSelectPrio.Default.getName(), false);

                        compSlotMap.put(
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOvrd.getName(), spyPrioSlotName),
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BValidSelectPrio.Default.getName()));
                    }
                }
            }

            // Five constants fill a BConst5Numeric, so the next constant starts a new const block.
            if (irmConstIdx >= 5) irmConst = null;
            
            // After four inputs the selector is full. It is kept as the previous selector so the
            // next one can be chained into its Default. For example, priorities 1–4 fill the first
            // selector, and 5, 6 and cntrlInput go to the second.
            if (irmInIdx >= 4) {
                irmOvrdPrev = irmOvrdCurr;
                irmOvrdCurr = null;
            }
        }

        // The Out mapping replaces EFF_OUTPUT with the subfolder's composite Out slot.
        if (null != irmOvrdFirst) {
            MigratorUtil.addCompositeSlot(subFolder, irmOvrdCurr, BValidSelectPrio.Out, BValidSelectPrio.Out.getName(), true);
            
            compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOvrd.getName(), 
                    BOverride.EFF_OUTPUT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), 
                        BValidSelectPrio.Out.getName()));
        }
    }
}
