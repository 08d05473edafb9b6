package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BHystereticRelay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BLimit;
import com.honeywell.irm.outputs.BStg123Outp;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;
import java.util.HashMap;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator {
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
    private boolean isOutSaveSupported = true;
    private void addMigratedLimit(String pwd, BComponent sFb, BComponent targetFolder)
    {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        BLimit spyLimit = (BLimit)sFb;
        com.honeywell.irm.arithmetic.BLimit irmLimit = new com.honeywell.irm.arithmetic.BLimit();
        boolean isOutSaveEnabled = isOutSaveSet(spyLimit, BLimit.Y.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BLimit.Out.getDefaultDisplayName(null));
        OutSaveFieldDefinition fieldDefs[] = new OutSaveFieldDefinition[1];
        fieldDefs[0] = new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled);
        irmLimit.getOutSave().createOutSaveFields(true, fieldDefs);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyLimit.get("wsAnnotation");

        // A constant input puts the limit FB into its own sub folder together with the constant
        if( isInputConstant( spyLimit, BLimit.x.getName() ) )
        {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmLimit);
            targetFolder.add( sFb.getName(), subFolder );

            subFolder.setFolderAnnotation( wsAnnotation );
            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator( subFolder );
            // Inside the sub folder positions restart at a fixed origin (19, 16); the Spyder
            // position moved onto the folder itself, so the limit no longer uses it.
            wsAnnotation = BWsAnnotation.make( 19, 16 );
            irmLimit.setWsAnnotation(wsAnnotation);
            // Later positions right of x 19 in this folder shift 11 to the right and positions
            // below y 16 shift 3 down, leaving room for the wider IRM block.
            posCalc.addXTranslationEntry( wsAnnotation.p, 11 );
            posCalc.addYTranslationEntry( wsAnnotation.q, 3 );

            isInSubFolder = true;

            MigratorUtil.addCompositeSlot(subFolder, irmLimit, com.honeywell.irm.arithmetic.BLimit.Out, com.honeywell.irm.arithmetic.BLimit.Out.getName(), true);

            // Links that used the Spyder limit output Y must now target the composite Out slot of
            // the sub folder, because the IRM limit sits one level down.
            compSlotMap.put( ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BLimit.Y.getName() ),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BLimit.Out.getName()) );
        }
        else
        {
            targetFolder.add(sFb.getName(), irmLimit);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator( (BFolder) targetFolder );
            if( null != wsAnnotation )
            {
                // The Spyder position is first adjusted by translations that earlier migrated
                // blocks recorded in this folder, then moved 11 to the right. Only the unshifted
                // position is recorded, so blocks to its right also shift by 11.
                wsAnnotation = posCalc.getAdjustedPosition( wsAnnotation );
                irmLimit.setWsAnnotation( wsAnnotation.translate(11, 0 ) );
                posCalc.addXTranslationEntry( wsAnnotation.p, 11 );
                posCalc.addYTranslationEntry( wsAnnotation.q, 3 );
            }

            compSlotMap.put( ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BLimit.Y.getName() ),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmLimit.getName(), com.honeywell.irm.arithmetic.BLimit.Out.getName()) );
        }

        // isInSubFolder is true only when x was constant above, so this branch is the one that
        // created the sub folder, and subFolder is non-null here.
        if( isInputConstant( spyLimit, BLimit.x.getName() ) && isInSubFolder )
        {
            BConst1Numeric irmConstNum = new BConst1Numeric();

            // The "_const" suffix keeps the constant's name distinct from the limit, which uses
            // the Spyder block name in the same folder.
            subFolder.add(sFb.getName() + "_const", irmConstNum );
            // The constant moves up in the slot order so it sits ahead of the limit it feeds.
            SlotOrderUtil.moveUp( subFolder, irmConstNum.getPropertyInParent() );

            if( null != wsAnnotation )
            {
                // With origin (19, 16), the constant lands at (9, 16), ten units left of the
                // limit.
                irmConstNum.setWsAnnotation( wsAnnotation.translate(-10, 0 ) );
            }

            BLink link = irmLimit.makeLink(irmConstNum, BConst1Numeric.Out, com.honeywell.irm.arithmetic.BLimit.In, null);
            irmLimit.add(null, link);

            irmConstNum.getValue().setValue(spyLimit.getX().getValueValue());
        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyLimit, BLimit.x.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmLimit, com.honeywell.irm.arithmetic.BLimit.In, com.honeywell.irm.arithmetic.BLimit.In.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLimit.x.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BLimit.In.getName()) );
            }
            else
            {
                // Catch-all for non migrated blocks
                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLimit.x.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BLimit.In.getName() ) );
            }
        }

        if( isInputConstant( spyLimit, BLimit.hiLimit.getName() ) )
        {
            // A constant limit is copied as a parameter value, so no constant block or link is
            // created for it.
            irmLimit.getLimitHighPar().setValue( spyLimit.getHiLimit().getValueValue() );
        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyLimit, BLimit.hiLimit.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmLimit, com.honeywell.irm.arithmetic.BLimit.LimitHigh, com.honeywell.irm.arithmetic.BLimit.LimitHigh.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLimit.hiLimit.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BLimit.LimitHigh.getName()) );
            }
            else
            {
                // Catch-all for non migrated blocks
                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLimit.hiLimit.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BLimit.LimitHigh.getName() ) );
            }
        }

        if( isInputConstant( spyLimit, BLimit.loLimit.getName() ) )
        {
            irmLimit.getLimitLowPar().setValue( spyLimit.getLoLimit().getValueValue() );
        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyLimit, BLimit.loLimit.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmLimit, com.honeywell.irm.arithmetic.BLimit.LimitLow, com.honeywell.irm.arithmetic.BLimit.LimitLow.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLimit.loLimit.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BLimit.LimitLow.getName()) );
            }
            else
            {
                // Catch-all for non migrated blocks
                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLimit.loLimit.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BLimit.LimitLow.getName() ) );
            }
        }
    }
    
     /**
      * The hysteretic relay always gets its own sub folder, unlike the limit. It migrates to a
      * one-stage BStg123Outp with Stage1On and Stage1Off taken from onVal and offVal, and inputs
      * that are neither constant nor linked get no mapping entry.
      */
     private void addMigratedHystereticRelay(String pwd, BComponent sFb, BComponent targetFolder)
    {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        BHystereticRelay spyHyst = (BHystereticRelay)sFb;
        BStg123Outp irmStg = new BStg123Outp();
        boolean isOutSaveEnabled = isOutSaveSet(spyHyst, BHystereticRelay.OUTPUT.getName());
        String irmSlotName = SlotPath.escape(BStg123Outp.Out1.getDefaultDisplayName(null));
        OutSaveFieldDefinition fieldDefs[] = new OutSaveFieldDefinition[1];
        fieldDefs[0] = new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled);
        irmStg.getOutSave().createOutSaveFields(true, fieldDefs);
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyHyst.get("wsAnnotation");

        subFolder = new BIrmSubFolder();
        subFolder.add(sFb.getName(), irmStg);
        targetFolder.add( sFb.getName(), subFolder );

        subFolder.setFolderAnnotation( wsAnnotation );
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator( subFolder );
        // Same fixed origin as the limit, but later positions below y 16 shift 7 down instead of
        // 3, since this block is taller.
        wsAnnotation = BWsAnnotation.make( 19, 16 );
        irmStg.setWsAnnotation( wsAnnotation );
        posCalc.addXTranslationEntry( wsAnnotation.p, 11 );
        posCalc.addYTranslationEntry( wsAnnotation.q, 7 );

        isInSubFolder = true;

        MigratorUtil.addCompositeSlot(subFolder, irmStg, BStg123Outp.Out1, BStg123Outp.Out1.getName(), true);

        compSlotMap.put( ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BHystereticRelay.OUTPUT.getName() ),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BStg123Outp.Out1.getName()) );

        // Assigning appropriate operation and mode
        BEnumRange opRange = BEnumRange.make(new int[]{1, 2, 3, 4, 5}, new String[]{"Off", "OneStageOneOutput", "TwoStagesTwoOutputs", "ThreeStagesTwoOutputs", "ThreeStagesThreeOutputs"});
        // Ordinal 2 selects OneStageOneOutput from the range above; this matches the single output
        // of the hysteretic relay.
        BDynamicEnum opEnum = BDynamicEnum.make(2, opRange); // OneStageOneOutput
        irmStg.getOperation().setValue(opEnum);

        BEnumRange modeRange = BEnumRange.make(new int[]{1, 2}, new String[]{"OneOutpAtATime", "SeveralOutpAtATime"});
        // Ordinal 1 selects OneOutpAtATime.
        BDynamicEnum modeEnum = BDynamicEnum.make(1, modeRange); // OneOutpAtATime
        irmStg.getMode().setValue(modeEnum);

        if( isInputConstant( spyHyst, BHystereticRelay.in.getName() ) )
        {
            BConst1Numeric irmConstNum = new BConst1Numeric(); // CONST1_NUMERIC FB in IRM

            // This constant goes into targetFolder, beside the sub folder and not inside it, while
            // the stage block it feeds is inside the sub folder.
            targetFolder.add(sFb.getName() + "_const", irmConstNum );
            // The move is applied to the stage block's property within its own parent, the sub
            // folder, but is performed on targetFolder.
            SlotOrderUtil.moveDown( targetFolder, irmStg.getPropertyInParent() );

            if( null != wsAnnotation )
            {
                // With origin (19, 16), the constant lands at (19, 23), seven units below the
                // stage block.
                irmConstNum.setWsAnnotation( wsAnnotation.translate( 0, 7 ) );
            }
            
                BLink link = irmStg.makeLink(irmConstNum, BConst1Numeric.Out, BStg123Outp.In, null);
                irmStg.add(null, link);

                irmConstNum.getValue().setValue(spyHyst.getIn().getValueValue()); // set value that was configured in Spyder

        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyHyst, BHystereticRelay.in.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmStg, BStg123Outp.In, BStg123Outp.In.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BHystereticRelay.in.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BStg123Outp.In.getName()) );
            }
        }

        if( isInputConstant( spyHyst, BHystereticRelay.onVal.getName() ) )
        {
            irmStg.getStage1OnPar().setValue( spyHyst.getOnVal().getValueValue() );
        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyHyst, BHystereticRelay.onVal.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmStg, BStg123Outp.Stage1On, BStg123Outp.Stage1On.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BHystereticRelay.onVal.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BStg123Outp.Stage1On.getName()) );
            }
        }

        if( isInputConstant( spyHyst, BHystereticRelay.offVal.getName() ) )
        {
            irmStg.getStage1OffPar().setValue( spyHyst.getOffVal().getValueValue() );
        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyHyst, BHystereticRelay.offVal.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmStg, BStg123Outp.Stage1Off, BStg123Outp.Stage1Off.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BHystereticRelay.offVal.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BStg123Outp.Stage1Off.getName()) );
            }
        }

        boolean enableTimers = false;
        // Timers stay disabled only when min on and min off are both constant and not greater than
        // zero; a constant of 0 leaves them off.
        if( isInputConstant( spyHyst, BHystereticRelay.minOn.getName() ) )
        {
            irmStg.getMinOnTimePar().setValue(spyHyst.getMinOn().getValueValue());
            if( spyHyst.getMinOn().getNumeric() > 0.0 ) enableTimers = true;
        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyHyst, BHystereticRelay.minOn.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmStg, BStg123Outp.MinOnTime, BStg123Outp.MinOnTime.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BHystereticRelay.minOn.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BStg123Outp.MinOnTime.getName()) );
            }

            // This test counts any link on minOn, even when no composite slot was added for it.
            if( spyHyst.getLinks( BHystereticRelay.minOn ).length > 0 )
            {
                // A linked min on time may become non-zero
                enableTimers = true;
            }
        }

        if( isInputConstant( spyHyst, BHystereticRelay.minOff.getName() ) )
        {
            irmStg.getMinOffTimePar().setValue(spyHyst.getMinOff().getValueValue());
            if( spyHyst.getMinOff().getNumeric() > 0.0 ) enableTimers = true;
        }
        else // Are we being driven by another comp in our zone??
        {
            if( isInSubFolder && isSlotLinked( spyHyst, BHystereticRelay.minOff.getName() ) )
            {
                MigratorUtil.addCompositeSlot(subFolder, irmStg, BStg123Outp.MinOffTime, BStg123Outp.MinOffTime.getName(), false);

                compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BHystereticRelay.minOff.getName() ),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BStg123Outp.MinOffTime.getName()) );
            }

            if( spyHyst.getLinks( BHystereticRelay.minOff ).length > 0 )
            {
                // A linked min off time may become non-zero
                enableTimers = true;
            }
        }

        // Hard coding the enable and enableTimer links in the migration
        BConst1Boolean irmConst1Bool = new BConst1Boolean(); // CONST1_BOOLEAN FB in IRM
        // The "_enable" suffix keeps this constant's name distinct from the stage block and from
        // any "_const" block.
        subFolder.add(sFb.getName() + "_enable", irmConst1Bool);
        SlotOrderUtil.moveDown( targetFolder, irmStg.getPropertyInParent() );

        if( null != wsAnnotation )
        {
            // With origin (19, 16), the boolean constant lands at (9, 16), left of the stage
            // block.
            irmConst1Bool.setWsAnnotation( wsAnnotation.translate(-10, 0 ) );
        }

        irmConst1Bool.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));

        BLink link = irmStg.makeLink(irmConst1Bool, BConst1Boolean.Out, BStg123Outp.Enable, null);
         irmStg.add(null, link);

        // Linking EnableTimer only when needed keeps the timers inactive for a relay whose minimum
        // times are all zero.
        if (enableTimers) // some values were set or linked
        {
         link = irmStg.makeLink(irmConst1Bool, BConst1Boolean.Out, BStg123Outp.EnableTimer, null);
         irmStg.add(null, link);
        }
   
    } 
}
