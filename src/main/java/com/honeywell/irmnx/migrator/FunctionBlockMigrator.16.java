package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BFlowControl;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BFlowVelocity;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BGeneralSetpointCalculator;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import java.util.HashMap;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

/**
 *          The Function Block migration class.
 *          Provides mechanism to migrate Spyder Function Blocks
 *          to existing IRM counterparts.
 */
public class FunctionBlockMigrator
{
    // output parameter values: plain output and output with save
    private static final BDynamicEnum OUT_ENUM = BDynamicEnum.make(0, FunctionBlockMigrator.outSaveRange);
    /**
     * Value 1 selects the output-with-save entry and value 0 the plain output entry of
     * outSaveRange; the Par setters below pick one of these two per output.
     */
    private static final BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum.make(1, FunctionBlockMigrator.outSaveRange);
    /**
     * Keys are Spyder-side slot entities and values their IRM counterparts, so links can be
     * rebuilt later. A second put for the same key replaces the earlier target.
     */
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
    /**
     * When false, every out-save field in the general setpoint calculator and flow control is
     * created disabled, whatever the source block says. Flow velocity ignores this flag.
     */
    private boolean isOutSaveSupported = true;
    
    /**
     * Adds the migrated general setpoint calculator.
     *
     * @param pwd the pwd
     * @param sFb the s fb
     * @param targetFolder the target folder
     */
    private void addMigratedGeneralSetpointCalculator(String pwd,
            BComponent sFb, BComponent targetFolder)
    {
        // Cast to BFolder throws ClassCastException if the target is not a folder; the calculator
        // is per folder so positions of blocks in the same folder are adjusted together.
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        // source Spyder Function Block
        BGeneralSetpointCalculator spyGenStptCalc = (BGeneralSetpointCalculator) sFb;
        // create the migration target
        com.honeywell.irm.vav.BGeneralSetpointCalculator irmGenStptCalc = new com.honeywell.irm.vav.BGeneralSetpointCalculator();
        
        // Read from the Spyder block before anything is built so the IRM out-save field can mirror
        // it.
        boolean isOutSaveEnabled = isOutSaveSet(spyGenStptCalc, 
                BGeneralSetpointCalculator.EFF_SETPT.getName());
        // The out-save field is named after the escaped default display name, not the slot name,
        // so names with spaces or special characters stay valid slot paths.
        String irmSlotName = SlotPath.escape(
                com.honeywell.irm.vav.BGeneralSetpointCalculator.EffSetpoint.getDefaultDisplayName(null));
        // The field is only enabled when both the global flag and the source block's setting allow
        // it.
        OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled) };
        // Out-save fields must be created before the block is added to the folder.
        irmGenStptCalc.getOutSave().createOutSaveFields(true, fieldDefs);
        
        // add it to the destination folder with the same name
        targetFolder.add(sFb.getName(), irmGenStptCalc);
        // A block with no annotation keeps the IRM default position and adds no Y translation
        // entry.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyGenStptCalc.get("wsAnnotation");
        if (null != wsAnnotation)
        {
            // Adjusted position replaces the source one so the placement inside the target folder
            // is shifted consistently with earlier blocks.
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmGenStptCalc.setWsAnnotation(wsAnnotation);
            // Records this block's Y with a height of 3 so later blocks in the folder are shifted
            // past it.
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }
        
        // Set input and output entries for future reference
        // Input Entries
        compSlotMap.put(
                ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                        spyGenStptCalc.getName(),
                        BGeneralSetpointCalculator.effOccuCurrentState.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                        irmGenStptCalc.getName(),
                        com.honeywell.irm.vav.BGeneralSetpointCalculator.EffOccCurrentState.getName()));
        // A constant input is copied as a parameter value and needs no link; only linked inputs
        // are recorded in compSlotMap for later reconnection. The same rule applies to each input
        // below.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.ResetInput.getName()))
        {
            // Copies the raw value only, not its status.
            irmGenStptCalc.getResetInputPar().setValue(
                    spyGenStptCalc.getResetInput().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.ResetInput.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.ResetInput.getName()));
        }
        // Reset0Pct and Reset100Pct keep their names across both blocks; only the owning class
        // differs.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.Reset0Pct.getName()))
        {
            irmGenStptCalc.getReset0PctPar().setValue(
                    spyGenStptCalc.getReset0Pct().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.Reset0Pct.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.Reset0Pct.getName()));
        }
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.Reset100Pct.getName()))
        {
            irmGenStptCalc.getReset100PctPar().setValue(
                    spyGenStptCalc.getReset100Pct().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.Reset100Pct.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.Reset100Pct.getName()));
        }
        // Reset amount is handled like the other reset inputs: constant copied, otherwise mapped.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.ResetAmount.getName()))
        {
            irmGenStptCalc.getResetAmountPar().setValue(
                    spyGenStptCalc.getResetAmount().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.ResetAmount.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.ResetAmount.getName()));
        }
        // The three setpoints follow the same constant-or-link rule; a linked setpoint gets no
        // parameter value here.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.OccupiedSetpoint.getName()))
        {
            irmGenStptCalc.getOccupiedSetpointPar().setValue(
                    spyGenStptCalc.getOccupiedSetpoint().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.OccupiedSetpoint.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.OccupiedSetpoint.getName()));
        }
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.StandbySetpoint.getName()))
        {
            irmGenStptCalc.getStandbySetpointPar().setValue(
                    spyGenStptCalc.getStandbySetpoint().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.StandbySetpoint.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.StandbySetpoint.getName()));
        }
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.UnoccupiedSetpoint.getName()))
        {
            irmGenStptCalc.getUnoccupiedSetpointPar().setValue(
                    spyGenStptCalc.getUnoccupiedSetpoint().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.UnoccupiedSetpoint.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.UnoccupiedSetpoint.getName()));
        }
        
        // Output Entries
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyGenStptCalc.getName(),
                        BGeneralSetpointCalculator.EFF_SETPT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmGenStptCalc.getName(),
                        com.honeywell.irm.vav.BGeneralSetpointCalculator.EffSetpoint.getName()));
    }
    
    /**
     * Adds the migrated flow control.
     *
     * @param pwd the pwd
     * @param sFb the s fb
     * @param targetFolder the target folder
     */
    private void addMigratedFlowControl(String pwd,
            BComponent sFb, BComponent targetFolder)
    {
        // Cast to BFolder fails for a non-folder target, as in the other migrators.
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        // source Spyder Function Block
        BFlowControl spyFc = (BFlowControl) sFb;
        // create the migration target
        com.honeywell.irm.vav.BFlowControl irmFc = new com.honeywell.irm.vav.BFlowControl();
        
        // Both output save flags are read first because they drive the out-save fields and the
        // output parameter enums further down.
        boolean isEffFlowSpOutSaveEnabled = isOutSaveSet(spyFc, 
                BFlowControl.EFF_FLOW_SETPT.getName());
        boolean isDamperPosOutSaveEnabled = isOutSaveSet(spyFc, 
                BFlowControl.DAMPER_POS.getName());
        // Display names are escaped so they are usable as slot path names for the out-save fields.
        String irmSlotEffFlowSp = SlotPath.escape(
                com.honeywell.irm.vav.BFlowControl.EffFlowSp.getDefaultDisplayName(null));
        String irmSlotDamperPos = SlotPath.escape(
                com.honeywell.irm.vav.BFlowControl.DamperPos.getDefaultDisplayName(null));
        // One field per output, in the order effective flow setpoint then damper position.
        OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(irmSlotEffFlowSp, isOutSaveSupported && isEffFlowSpOutSaveEnabled),
                new OutSaveFieldDefinition(irmSlotDamperPos, isOutSaveSupported && isDamperPosOutSaveEnabled) };
        // Fields are created before the block is placed in the folder.
        irmFc.getOutSave().createOutSaveFields(true, fieldDefs);
        
        // add it to the destination folder with the same name
        targetFolder.add(sFb.getName(), irmFc);
        // Blocks without an annotation get no position adjustment and no Y entry.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyFc.get("wsAnnotation");
        if (null != wsAnnotation)
        {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmFc.setWsAnnotation(wsAnnotation);
            // Reserves a height of 3 at this Y so later blocks in the folder do not overlap.
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }
        // Set input and output entries for future reference
        // Input Entries
        if (isInputConstant(spyFc, BFlowControl.cmdFlowPercent.getName()))
        {
            // The constant value is copied into the IRM parameter; no link entry is kept for it.
            // Each input below follows this rule.
            irmFc.getCmdFlowPercentPar().setValue(
                    spyFc.getCmdFlowPercent().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.cmdFlowPercent.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.CmdFlowPercent.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.sensedFlowVol.getName()))
        {
            // Spyder names this input sensedFlowVol, while the IRM slot is SensedFlow.
            irmFc.getSensedFlowPar().setValue(
                    spyFc.getSensedFlowVol().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.sensedFlowVol.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.SensedFlow.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.minFlowSetPt.getName()))
        {
            // Min and max flow setpoints map to MinFlowSp and MaxFlowSp on the IRM side.
            irmFc.getMinFlowSpPar().setValue(
                    spyFc.getMinFlowSetPt().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.minFlowSetPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.MinFlowSp.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.maxFlowSetPt.getName()))
        {
            irmFc.getMaxFlowSpPar().setValue(
                    spyFc.getMaxFlowSetPt().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.maxFlowSetPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.MaxFlowSp.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.manFlowOverride.getName()))
        {
            // Spyder manFlowOverride and manFlowValue map to ManualFlowOverride and
            // ManualFlowValue.
            irmFc.getManualFlowOverridePar().setValue(
                    spyFc.getManFlowOverride().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.manFlowOverride.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.ManualFlowOverride.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.manFlowValue.getName()))
        {
            irmFc.getManualFlowValuePar().setValue(
                    spyFc.getManFlowValue().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.manFlowValue.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.ManualFlowValue.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.ductArea.getName()))
        {
            // Duct area follows the same rule as the other inputs.
            irmFc.getDuctAreaPar().setValue(
                    spyFc.getDuctArea().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.ductArea.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.DuctArea.getName()));
        }
        
        // Output Entries
        if(isEffFlowSpOutSaveEnabled)
            irmFc.getEffFlowSpPar().setValue(OUT_SAVE_ENUM);
        else
            irmFc.getEffFlowSpPar().setValue(OUT_ENUM);
        // Output links are always recorded, even when no link exists on the source, since outputs
        // have no constant case.
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFc.getName(),
                        BFlowControl.EFF_FLOW_SETPT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFc.getName(),
                        com.honeywell.irm.vav.BFlowControl.EffFlowSp.getName()));
        
        // The damper position output parameter follows its own save flag independently of the
        // effective flow setpoint.
        if(isDamperPosOutSaveEnabled)
            irmFc.getDamperPosPar().setValue(OUT_SAVE_ENUM);
        else
            irmFc.getDamperPosPar().setValue(OUT_ENUM);
        
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFc.getName(),
                        BFlowControl.DAMPER_POS.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFc.getName(),
                        com.honeywell.irm.vav.BFlowControl.DamperPos.getName()));
        
        // Indices 0 to 2 must match the unit ordinals stored numerically on the Spyder block; a
        // value outside 0 to 2 has no tag in this range.
        BEnumRange unitsRange = BEnumRange.make(
                new int[]{0,1,2}, new String[] {"CfmFt", "LpsMtr", "CmhMtr"});
        // Units and motorSpeed are read by slot name as BStatusNumeric; the cast fails if the slot
        // has another type, and a missing slot gives a NullPointerException.
        BStatusNumeric spyUnits = (BStatusNumeric)spyFc.get("units");
        // The numeric is truncated to int, so 1.0 selects "LpsMtr" and 2.7 selects "CmhMtr".
        irmFc.getUnits().setValue(BDynamicEnum.make((int)spyUnits.getNumeric(), unitsRange));
        BStatusNumeric spyMtrSpd = (BStatusNumeric)spyFc.get("motorSpeed");
        // Motor speed is always copied as a value and never recorded as a link.
        irmFc.getMotorSpeed().setValue(spyMtrSpd.getValueValue());
    }
    
    /**
     * Adds the migrated flow velocity.
     *
     * @param pwd the pwd
     * @param sFb the s fb
     * @param targetFolder the target folder
     */
    private void addMigratedFlowVelocity(String pwd,
            BComponent sFb, BComponent targetFolder)
    {
        // The target must be a BFolder or the cast fails.
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        // source Spyder Function Block
        BFlowVelocity spyFv = (BFlowVelocity) sFb;
        // create the migration target
        com.honeywell.irm.vav.BFlowVelocity irmFv = new com.honeywell.irm.vav.BFlowVelocity();
        
        // These flags only set the output parameter enums below; the out-save fields themselves
        // are created enabled regardless.
        boolean isFlowOutSaveEnabled = isOutSaveSet(spyFv, 
                BFlowVelocity.FLOW.getName());
        boolean isOffsetOutSaveEnabled = isOutSaveSet(spyFv, 
                BFlowVelocity.OFFSET.getName());
        boolean isVelocityOutSaveEnabled = isOutSaveSet(spyFv, 
                BFlowVelocity.VEL.getName());
        // Escaped display names serve as out-save field names so they stay valid in slot paths.
        String irmSlotFlow = SlotPath.escape(
                com.honeywell.irm.vav.BFlowVelocity.Flow.getDefaultDisplayName(null));
        String irmSlotOffset = SlotPath.escape(
                com.honeywell.irm.vav.BFlowVelocity.Offset.getDefaultDisplayName(null));
        String irmSlotVelocity = SlotPath.escape(
                com.honeywell.irm.vav.BFlowVelocity.Velocity.getDefaultDisplayName(null));
        // All three fields are always enabled with a third argument of 1, independent of
        // isOutSaveSupported and the source block's settings.
        OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(irmSlotFlow, true, 1),
                new OutSaveFieldDefinition(irmSlotOffset, true, 1),
                new OutSaveFieldDefinition(irmSlotVelocity, true, 1) };
        // Created before the block is added to the folder, as in the other migrators.
        irmFv.getOutSave().createOutSaveFields(true, fieldDefs);
        
        // add it to the destination folder with the same name
        targetFolder.add(sFb.getName(), irmFv);
        // With no annotation the default position is kept and no Y entry is added.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyFv.get("wsAnnotation");
        if (null != wsAnnotation)
        {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmFv.setWsAnnotation(wsAnnotation);
            // Marks this block's Y with a height of 3 for later layout in the folder.
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }
        
        // Set input and output entries for future reference
        // Input Entries
        if (isInputConstant(spyFv, BFlowVelocity.press.getName()))
        {
            // Spyder press maps to IRM Pressure; a constant is copied, a link is recorded. The
            // other inputs follow the same rule.
            irmFv.getPressurePar().setValue(
                    spyFv.getPress().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.press.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.Pressure.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.kFactor.getName()))
        {
            // kFactor has the same name on both blocks.
            irmFv.getKFactorPar().setValue(
                    spyFv.getKFactor().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.kFactor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.kFactor.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.autoSetOffset.getName()))
        {
            // Auto set offset and clear offset are copied as values when constant, otherwise kept
            // as links.
            irmFv.getAutoSetOffsetPar().setValue(
                    spyFv.getAutoSetOffset().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.autoSetOffset.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.AutoSetOffset.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.clearOffset.getName()))
        {
            irmFv.getClearOffsetPar().setValue(
                    spyFv.getClearOffset().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.clearOffset.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.ClearOffset.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.area.getName()))
        {
            // Area follows the same constant-or-link rule.
            irmFv.getAreaPar().setValue(
                    spyFv.getArea().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.area.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.Area.getName()));
        }
        
        // Output Entries
        if(isFlowOutSaveEnabled)
            irmFv.getFlowPar().setValue(OUT_SAVE_ENUM);
        else
            irmFv.getFlowPar().setValue(OUT_ENUM);
        // Output mappings are always recorded; the preceding enum picks save or plain output for
        // the flow output.
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFv.getName(),
                        BFlowVelocity.FLOW.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFv.getName(),
                        com.honeywell.irm.vav.BFlowVelocity.Flow.getName()));
        // Offset output save setting comes from the Spyder OFFSET output.
        if(isOffsetOutSaveEnabled)
            irmFv.getOffsetPar().setValue(OUT_SAVE_ENUM);
        else
            irmFv.getOffsetPar().setValue(OUT_ENUM);
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFv.getName(),
                        BFlowVelocity.OFFSET.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFv.getName(),
                        com.honeywell.irm.vav.BFlowVelocity.Offset.getName()));
        // Spyder VEL maps to IRM Velocity.
        if(isVelocityOutSaveEnabled)
            irmFv.getVelocityPar().setValue(OUT_SAVE_ENUM);
        else
            irmFv.getVelocityPar().setValue(OUT_ENUM);
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFv.getName(),
                        BFlowVelocity.VEL.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFv.getName(),
                        com.honeywell.irm.vav.BFlowVelocity.Velocity.getName()));
    }
}
