package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAverage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BCounter;
import com.honeywell.irm.arithmetic.BAggregation;
import com.honeywell.irm.logic.BNot;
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
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator
{

    /**
     * Both enums share outSaveRange: ordinal 0 is plain output and ordinal 1 is saved output.
     */
    private static final BDynamicEnum OUT_ENUM      = BDynamicEnum.make(0, FunctionBlockMigrator.outSaveRange);
    private static final BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum.make(1, FunctionBlockMigrator.outSaveRange);

    /**
     * This maps each source (component, slot) to its migrated (component, slot), so that links can
     * be reconnected afterwards. Out entries are written even when the slot has no link.
     */
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

    private boolean isOutSaveSupported = true;

    private void addMigratedCounter(String pwd, BComponent sFb, BComponent targetFolder) {
        //Step 1: Get the PositionCalculator for the targetFolder
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
        //Step 2: Get the source FB
        BCounter spyCntr = (BCounter) sFb;
        //Step 3: Create the respective IRM FB
        com.honeywell.irm.vav.BCounter irmCntr = new com.honeywell.irm.vav.BCounter();
        //Recreate OutSave properties
        String irmSlotName = SlotPath.escape(
                com.honeywell.irm.vav.BCounter.Count.getDefaultDisplayName(null));
        // The counter's Count output is the only OutSave field, and it is always created enabled.
        // The OUT/OUT_SAVE choice is made later through CountPar.
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, true, 1)};
        irmCntr.getOutSave().createOutSaveFields(true, fieldDefs);
        //Step 4: Add the IRM FB to the targetFolder. IMPORTANT: SiblingOrder maintained.
        targetFolder.add(sFb.getName(), irmCntr);
        BWsAnnotation wsAnnotation = (BWsAnnotation)spyCntr.get("wsAnnotation");
        if(null != wsAnnotation) {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmCntr.setWsAnnotation(wsAnnotation);
            // The adjusted row is reserved 3 units tall, so later FBs placed in this folder are
            // pushed below the counter.
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }
        //Step 5: Write the corresponding entry in compSlotMap
        //5.1 Input slot
        if(isInputConstant(spyCntr, BCounter.Input.getName())) {
            // A constant boolean input is rebuilt as an enum parameter: any nonzero numeric
            // becomes true, and only exactly 0.0 becomes false.
            irmCntr.getInputPar().setValue(MigratorUtil.makeBooleanDynEnum((spyCntr.getInput())
                    .getNumeric() != 0.0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCntr.getName(),
                    BCounter.Input.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCntr.getName(),
                    com.honeywell.irm.vav.BCounter.Input.getName()));
        }
        //5.2 Enabled slot
        if(isInputConstant(spyCntr, BCounter.Enable.getName())) {
            irmCntr.getEnablePar().setValue(MigratorUtil.makeBooleanDynEnum((spyCntr.getEnable())
                    .getNumeric() != 0.0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCntr.getName(),
                    BCounter.Enable.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCntr.getName(),
                    com.honeywell.irm.vav.BCounter.Enable.getName()));
        }
        //5.3 Preset slot
        if(isInputConstant(spyCntr, BCounter.Preset.getName())) {
            irmCntr.getPresetPar().setValue(MigratorUtil.makeBooleanDynEnum((spyCntr.getPreset())
                    .getNumeric() != 0.0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCntr.getName(),
                    BCounter.Preset.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCntr.getName(),
                    com.honeywell.irm.vav.BCounter.Preset.getName()));
        }
        //5.4 Preset Value slot
        if(isInputConstant(spyCntr, BCounter.PresetValue.getName())) {
            // Numeric constants are copied unchanged. Only the boolean-style inputs go through the
            // nonzero test.
            irmCntr.getPresetValuePar().setValue((spyCntr.getPresetValue()).getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCntr.getName(),
                    BCounter.PresetValue.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCntr.getName(),
                    com.honeywell.irm.vav.BCounter.PresetValue.getName()));
        }
        //5.5 Count Value slot
        if(isInputConstant(spyCntr, BCounter.CountValue.getName())) {
            irmCntr.getCountValuePar().setValue((spyCntr.getCountValue()).getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCntr.getName(),
                    BCounter.CountValue.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCntr.getName(),
                    com.honeywell.irm.vav.BCounter.CountValue.getName()));
        }
        //5.6 StopAtZero slot
        if(isInputConstant(spyCntr, BCounter.StopAtZero.getName())) {
            irmCntr.getStopAtZeroPar().setValue(MigratorUtil.makeBooleanDynEnum((spyCntr.getStopAtZero())
                    .getNumeric() != 0.0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCntr.getName(),
                    BCounter.StopAtZero.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCntr.getName(),
                    com.honeywell.irm.vav.BCounter.StopAtZero.getName()));
        }
        //5.7 COUNT slot (out)
        {//Take care of OUT and OUT_SAVE possibility
            // An OutSave flag on the source COUNT output picks the OUT_SAVE choice; otherwise the
            // plain OUT choice is used.
            if(isOutSaveSet(spyCntr, BCounter.COUNT.getName())) {
                irmCntr.getCountPar().setValue(OUT_SAVE_ENUM);
            } else {
                irmCntr.getCountPar().setValue(OUT_ENUM);
            }
        }
        //Write the component-component slot map entry
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyCntr.getName(),
                BCounter.COUNT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmCntr.getName(),
                com.honeywell.irm.vav.BCounter.Count.getName()));
        return;
    }

    private void addMigratedCompare(String pwd, BComponent sFb, BComponent targetFolder) {
        //Step 0: Declare local variables
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        //Step 1: Get source component
        BCompare spyComp = (BCompare)sFb;
        //Step 2: Create the destination IRM FB
        com.honeywell.irm.comparison.BCompare irmComp =
                new com.honeywell.irm.comparison.BCompare();
        //Recreate OutSave properties
        boolean isOutSaveEnabled = isOutSaveSet(spyComp, "OUTPUT");
        String irmSlotName = SlotPath.escape(
                com.honeywell.irm.comparison.BCompare.Out.getDefaultDisplayName(null));
        // OutSave is written to the IRM block only when this migrator supports OutSave and the
        // source OUTPUT has it set. The counter, by contrast, always passes true.
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,
                ((isOutSaveSupported&&isOutSaveEnabled))?true:false)};
        irmComp.getOutSave().createOutSaveFields(true, fieldDefs);
        //Check if the wsAnnotation already exists
        BWsAnnotation wsAnnotation = (BWsAnnotation)spyComp.get("wsAnnotation");
        // Check if output slot is negated
        boolean isOutputNegated = false;
        // A "negate" facet of "1" on OUTPUT means the result has to go through a BNot. The default
        // "0" treats a missing facet as not negated.
        BFacets facets = spyComp.getSlotFacets(spyComp.getSlot("OUTPUT"));
        if (facets.gets("negate","0").equals("1")) {
            isOutputNegated = true;
        }
        facets = spyComp.getSlotFacets(spyComp.getSlot("OUTPUT"));
        // The compare stays bare only when input1 is linked and the output is not negated. A
        // constant input1 needs a separate const block, and negation needs a BNot, so both cases
        // use a subFolder.
        if (!isInputConstant(spyComp, BCompare.input1.getName()) &&
                !(facets.gets("negate","0").equals("1"))) {
            //Add the IRM component directly to the targetFolder
            targetFolder.add(sFb.getName(), irmComp);
            irmComp.setWsAnnotation(wsAnnotation);
        } else {
            //Create a subFolder and add an IRM component inside it.
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmComp);
            targetFolder.add(sFb.getName(), subFolder);
            subFolder.setFolderAnnotation(wsAnnotation);
            //Get Position Calculator for this sub-folder
            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            //Put the IRM FB inside the subFolder
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmComp.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 20);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
            isInSubFolder = true;
        }
        //Step 3: Set the constant values and build component-slot map entries
        //in1 slot
        if(isInputConstant(spyComp, BCompare.input1.getName())) {
            //Create an IRM BConst1Numeric
            BConst1Numeric irmConst = new BConst1Numeric();
            {//Set name
                // The const is added to targetFolder, not to the subFolder, even when the compare
                // lives in a subFolder. moveDown then runs on targetFolder using the compare's
                // property, which only sits in targetFolder in the non-subFolder case.
                String slotName = sFb.getName() + "_const";
                targetFolder.add(slotName, irmConst);
                SlotOrderUtil.moveDown(targetFolder, irmComp.getPropertyInParent());
            }
            {//Set constant value
                if(null != wsAnnotation)
                    irmConst.setWsAnnotation(wsAnnotation.translate(-10, 0));
                irmConst.getValue().setValue((spyComp.getInput1()).getValueValue());
            }
            {//Link InA slot to const1
                BLink link = irmComp.makeLink(irmConst, BConst1Numeric.Out,
                        com.honeywell.irm.comparison.BCompare.InA, null);
                irmComp.add(null, link);
            }
        } else {
            // A composite slot is exposed only for inputs that are actually linked; unlinked
            // inputs get a map entry for a subFolder-less target. The map values keep sFb's name
            // because the IRM FB, or its subFolder, is added under that same name.
            if(isInSubFolder && isSlotLinked(spyComp, BCompare.input1.getName())) {
                //Add a composite slot
                MigratorUtil.addCompositeSlot(subFolder, irmComp,
                        com.honeywell.irm.comparison.BCompare.InA,
                        com.honeywell.irm.comparison.BCompare.InA.getName(), false);
                //Update compSlotMap
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.input1.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.comparison.BCompare.InA.getName()));
            } else {
                //Write the component-component slot map entry
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.input1.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        com.honeywell.irm.comparison.BCompare.InA.getName()));
            }
        }
        //in2 slot
        if(isInputConstant(spyComp, BCompare.input2.getName())) {
            //Set constant value to irmComp
            irmComp.getInBPar().setValue((spyComp.getInput2()).getValueValue());
        } else {
            if(isInSubFolder && isSlotLinked(spyComp, BCompare.input2.getName())) {
                //Add a composite slot
                MigratorUtil.addCompositeSlot(subFolder, irmComp,
                        com.honeywell.irm.comparison.BCompare.InB,
                        com.honeywell.irm.comparison.BCompare.InB.getName(), false);
                //Update compSlotMap
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.input2.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.comparison.BCompare.InB.getName()));
            } else {
                //Write the component-component slot map entry
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.input2.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        com.honeywell.irm.comparison.BCompare.InB.getName()));
            }
        }
        //onHyst slot
        if(isInputConstant(spyComp, BCompare.onHyst.getName())) {
            //Set const value on IRM FBs parameter
            irmComp.getHystOnPar().setValue((spyComp.getOnHyst()).getValueValue());
        } else {
            if(isInSubFolder && isSlotLinked(spyComp, BCompare.onHyst.getName())) {
                //Add a composite slot
                MigratorUtil.addCompositeSlot(subFolder, irmComp,
                        com.honeywell.irm.comparison.BCompare.HystOn,
                        com.honeywell.irm.comparison.BCompare.HystOn.getName(), false);
                //Update compSlotMap
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.onHyst.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.comparison.BCompare.HystOn.getName()));
            } else {
                //Write the component-component slot map entry
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.onHyst.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        com.honeywell.irm.comparison.BCompare.HystOn.getName()));
            }
        }
        //offHyst slot
        if(isInputConstant(spyComp, BCompare.offHyst.getName())) {
            //Set const value on IRM FBs parameter
            irmComp.getHystOffPar().setValue((spyComp.getOffHyst()).getValueValue());
        } else {
            if(isInSubFolder && isSlotLinked(spyComp, BCompare.offHyst.getName())) {
                //Add a composite slot
                MigratorUtil.addCompositeSlot(subFolder, irmComp,
                        com.honeywell.irm.comparison.BCompare.HystOff,
                        com.honeywell.irm.comparison.BCompare.HystOff.getName(), false);
                //Update compSlotMap
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.offHyst.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.comparison.BCompare.HystOff.getName()));
            } else {
                //Write the component-component slot map entry
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        BCompare.offHyst.getName()),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                        com.honeywell.irm.comparison.BCompare.HystOff.getName()));
            }
        }
        //operation slot
        {
           //assuming a fixed order of choices meaningful for storing the getNumeric
           //value of its enum to irmComp.operation
           BStatusNumeric opOrdinal = (BStatusNumeric)spyComp.get("operation");
           // This assumes the source enum ordinals run 0..3 in this same order. An ordinal outside
           // 0..3 would make a value that is not in the range.
           BEnumRange opRange = BEnumRange.make(new int []{0, 1, 2, 3},
                   new String[] {"Equal", "LessThan", "GreaterThan", "Between"});
            BDynamicEnum opEnum = BDynamicEnum.make((int)opOrdinal.getNumeric(), opRange);
            irmComp.getOperation().setValue(opEnum);
        }
        BNot irmNot = null;
        //Check if the output is to be negated
        if(facets.gets("negate","0").equals("1")) {
            //Create an IRM BNot
            irmNot = new BNot();
            //Set BNot annotation
            if(null != wsAnnotation)
                irmNot.setWsAnnotation(wsAnnotation.translate(20, 0));
            //Add BNot to subFolder
            subFolder.add(sFb.getName() + "_not", irmNot);
            //Link Out of irmComp to In of BNot
            BLink link = irmNot.makeLink(irmComp, com.honeywell.irm.comparison.BCompare.Out,
                    BNot.In , null);
            irmNot.add(null, link);
        }
        //OUTPUT slot[Treat the cases of composite and non composite separately]
        {   if(null == irmNot) {
                if (isInSubFolder) {
                    //Add a composite slot for Out
                    MigratorUtil.addCompositeSlot(subFolder, irmComp,
                            com.honeywell.irm.comparison.BCompare.Out,
                            com.honeywell.irm.comparison.BCompare.Out.getName(), true);
                    //Update the Out Entry of existing links
                    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(),
                            "OUTPUT"),
                            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                                    com.honeywell.irm.comparison.BCompare.Out.getName()));
                }else {
                    //Write the component-component slot map entry
                    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(),
                            "OUTPUT"),
                            ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(),
                                    com.honeywell.irm.comparison.BCompare.Out.getName()));
                }
            } else {
                //Add a composite slot for Out
                MigratorUtil.addCompositeSlot(subFolder, irmNot,
                        BNot.Out,
                        com.honeywell.irm.comparison.BCompare.Out.getName(), true);
                //Update the Out Entry of existing links
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(),
                        "OUTPUT"),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                                BNot.Out.getName()));
            }
        }
    }

    private void addMigratedAverage(String pwd, BComponent sFb, BComponent targetFolder) {
        //Step 0: Declare local variables
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        //Step 1: Get source FB
        BAverage spyAvg = (BAverage)sFb;
        //Step 2: Create the corresponding IRM FB
        BAggregation irmAggr = new BAggregation();
        //Check if the wsAnnotation already exists
        BWsAnnotation wsAnnotation = (BWsAnnotation)spyAvg.get("wsAnnotation");
        //Recreate the OutSave properties
        {
            String[] slotNames = {BAverage.in1.getName(), BAverage.in2.getName(),
                    BAverage.in3.getName(), BAverage.in4.getName(),
                    BAverage.in5.getName(), BAverage.in6.getName(),
                    BAverage.in7.getName(), BAverage.in8.getName()};
            boolean isOutSaveEnabled = isOutSaveSet(spyAvg, BAverage.OUTPUT.getName());
            String irmSlotPath = SlotPath.escape(
                    BAggregation.Out.getDefaultDisplayName(null));
            OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotPath,
                    ((isOutSaveSupported&&isOutSaveEnabled))?true:false)};
            irmAggr.getOutSave().createOutSaveFields(true, fieldDefs);
            // A single constant input is enough to wrap the aggregation in a subFolder, because
            // its const block must live beside it. Otherwise the FB goes directly into
            // targetFolder and its inputs keep their original component name in the map.
            if(isAnyOfTheInputsConstant(spyAvg, slotNames)) {
                //Create a subFolder and add an IRM component inside it.
                subFolder = new BIrmSubFolder();
                subFolder.add(sFb.getName(), irmAggr);
                targetFolder.add(sFb.getName(), subFolder);
                subFolder.setFolderAnnotation(wsAnnotation);
                //Get Position Calculator for this sub-folder
                FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
                //Adjust Comp 1 into the subFolder
                wsAnnotation = BWsAnnotation.make(19, 16);
                irmAggr.setWsAnnotation(wsAnnotation);
                posCalc.addXTranslationEntry(wsAnnotation.p, 8);
                posCalc.addYTranslationEntry(wsAnnotation.q, 31);
                isInSubFolder = true;
                //Add the Out slot from subFolder
                MigratorUtil.addCompositeSlot(subFolder, irmAggr,
                        BAggregation.Out, BAggregation.Out.getName(), true);
                //Link Up
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(),
                        BAverage.OUTPUT.getName()),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                        BAggregation.Out.getName()));
            } else {
                //Add the FB inside the targetFolder
                targetFolder.add(sFb.getName(), irmAggr);
                //Setup the WSAnnotation
                FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
                if(null != wsAnnotation) {
                    wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
                    // The stored annotation is the adjusted one, shifted 18 to the right. The
                    // translation entries below are keyed on the unshifted position.
                    irmAggr.setWsAnnotation(wsAnnotation.translate(18, 0));
                    posCalc.addXTranslationEntry(wsAnnotation.p, 8);
                    posCalc.addYTranslationEntry(wsAnnotation.q, 31);
                }
                //Link Up
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(),
                        BAverage.OUTPUT.getName()),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(),
                        BAggregation.Out.getName()));
            }
        }
        //Set operation value (Average)
        {
            // Ordinal 1 is "Average" in this range, so the migrated block always averages. The
            // range starts at 1, not 0.
            BEnumRange opRange = BEnumRange.make(new int []{1, 2, 3},
                new String[] {"Average", "Maximum", "Minimum"});
            irmAggr.getOperation().setValue(BDynamicEnum.make(1, opRange));
        }
        //handleInv
        {
            BStatusNumeric ignInvalid = (BStatusNumeric)spyAvg.get("IgnoreInvalidInput");
            // The source's IgnoreInvalidInput value is copied as is into handleInv. A missing slot
            // would fail on the cast or when reading it.
            irmAggr.getHandleInv().setValue(ignInvalid.getValueValue());
        }
        //inX slots
        boolean[] in = new boolean[8];
        {
            // The loop is 1-based to match the source slot names in1..in8, and it stores the
            // result at index i-1.
            for(int i = 1;i <= in.length;i++)
                in[i-1] = isInputConstant(spyAvg, ("in" + i));
        }
        //compSlotMap and const updation
        int irmConstCount = 0, irmConstFbIdx = 0;
        BConst5Numeric irmConst = null;
        // Position k here is the letter for input k+1 on BAggregation (In A..H) and also on
        // BConst5Numeric (Value/Out A..E), which only uses the first five letters.
        String irmAggrInSlots = "ABCDEFGH";
        for(int i = 1;i <= in.length;i++) {
            //Non-constant input: map the slot
            if(!in[i-1]) {
                //Check with the InX is composite or simple
                if(isInSubFolder && isSlotLinked(spyAvg, "in" + i)) {
                    //Add a composite slot with target  = InX
                    MigratorUtil.addCompositeSlot(subFolder, irmAggr,
                            irmAggr.getSlot("In" + irmAggrInSlots.charAt(i-1)),
                            "In" + irmAggrInSlots.charAt(i-1), false);
                    //Map In[i] to InX
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                            "in" + i),
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            "In" + irmAggrInSlots.charAt(i-1)));
                } else {
                    //Map In[i] to InX
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                            "in" + i),
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
                            "In" + irmAggrInSlots.charAt(i-1)));
                }
            } else {
                //Add a Const5Numeric if null
                if (null == irmConst) {
                    irmConst = new BConst5Numeric();
                    {//Set name
                        // Each new BConst5Numeric is added to subFolder, so this branch relies on
                        // isInSubFolder being true; that holds because any constant input made
                        // isAnyOfTheInputsConstant choose the subFolder path. Every new const gets
                        // the same name ending in "_const?".
                        String slotName = sFb.getName() + "_const?";
                        subFolder.add(slotName, irmConst);
                        SlotOrderUtil.moveDown(targetFolder, irmAggr.getPropertyInParent());
                    }
                    irmConstCount++;
                    {//Set constant value
                        // Only the first const sits 15 below the aggregation; every later one is
                        // placed 25 below, so a third or later const would overlap the second.
                        if(1 == irmConstCount) {
                            if(null != wsAnnotation)
                                irmConst.setWsAnnotation(wsAnnotation.translate(0, 15));
                        } else {
                            if(null != wsAnnotation)
                                irmConst.setWsAnnotation(wsAnnotation.translate(0, 25));
                        }
                    }
                }
                //Set the const5numeric values
                {
                    // irmConstFbIdx picks the next free letter on the current const, while i-1
                    // picks the aggregation input letter. They differ whenever non-constant inputs
                    // lie between constant ones: constants at in2 and in5 use ValueA->InB and
                    // ValueB->InE.
                    BIrmParameter p = (BIrmParameter)(irmConst.get
                            (("Value" + irmAggrInSlots.charAt(irmConstFbIdx))));
                    BStatusNumeric spyVal = (BStatusNumeric)spyAvg.get("in" + i);
                    p.setValue(spyVal.getValueValue());
                }
                //Make necessary link and update the index. Init const5numeric
                {
                    BLink link = irmAggr.makeLink(irmConst, irmConst.getSlot
                            ("Out" + irmAggrInSlots.charAt(irmConstFbIdx)),
                            irmAggr.getSlot("In" + irmAggrInSlots.charAt(i-1)), null);
                    irmAggr.add(null, link);
                    //Increment the index and re-init if it reaches max
                    irmConstFbIdx++;
                    // A BConst5Numeric feeds at most five inputs, ValueA..ValueE and OutA..OutE.
                    // After the fifth constant the reference is dropped, so the next constant
                    // input creates a fresh one. With eight constant inputs, in1..in5 use the
                    // first const and in6..in8 use the second.
                    if(irmConstFbIdx >= 5) {
                        irmConstFbIdx = 0;
                        irmConst = null;
                    }
                }
            }
        }
    }

}
