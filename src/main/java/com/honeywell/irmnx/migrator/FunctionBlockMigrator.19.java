package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAnalogLatch;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BAia;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BTailOperationEnum;
import com.honeywell.irm.arithmetic.BMathOperation;
import com.honeywell.irm.logic.BNot;
import com.honeywell.irm.selectswitch.BBinarySelect;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irm.util.BConst2Numeric;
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
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator
{
  /**
   * Maps each source block slot to the slot that replaces it, so links can be rebuilt after
   * migration. Later entries for the same key overwrite earlier ones.
   */
  private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

  /**
   * Whether the OutSave flag may be set on the out slots of migrated function blocks.
   */
  private boolean isOutSaveSupported=true;
  /**
   * Migrates an analog latch into a binary select. Uses a sub folder when the latch input is
   * constant or negated, because then extra constant or NOT blocks have to go with it. Records
   * every slot remapping in compSlotMap.
   */
  private void addMigratedAnalogLatch(String pwd, BComponent sFb, BComponent targetFolder)
  {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;

    BAnalogLatch spyAl = (BAnalogLatch) sFb;
    BBinarySelect irmBS = new BBinarySelect();

      boolean isOutSaveEnabled=isOutSaveSet(spyAl,"Y");
      String irmSlotName=SlotPath.escape(BBinarySelect.Out.getDefaultDisplayName(null));
      // OutSave is enabled only when both the class switch and the source block's own flag for Y
      // agree.
      OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[]{new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported&&isOutSaveEnabled)};
      irmBS.getOutSave().createOutSaveFields(true,fieldDefs);

    BWsAnnotation wsAnnotation = (BWsAnnotation) spyAl.get("wsAnnotation");
    boolean xIsConstant = isInputConstant(spyAl, "x");
    boolean latchIsConstant = isInputConstant(spyAl, "latch");
    // The negate facet is read as the text "1"; a missing facet defaults to "0", so the latch is
    // treated as not negated.
    boolean negateLatch = spyAl.getSlotFacets(spyAl.getSlot("latch")).gets("negate", "0").equals("1");

    /* If the latch is neither constant nor negated, migrate directly into the target folder;
    *  otherwise migrate into a sub folder.
    * */
    if (!latchIsConstant && !negateLatch)
    {
      targetFolder.add(sFb.getName(),irmBS);

      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
      if(null != wsAnnotation)
      {
        // Positions are first adjusted for blocks already shifted in this folder. The select is
        // then moved 22 to the right, and an x shift of 24 and a y shift of 3 are recorded at this
        // point for later blocks.
        wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
        irmBS.setWsAnnotation(wsAnnotation.translate(22,0));
        posCalc.addXTranslationEntry(wsAnnotation.p,24);
        posCalc.addYTranslationEntry(wsAnnotation.q,3);
      }

      //Add slot mapping entry between nano function block of type AnalogLatch and binary select function block of nxr
      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,sFb.getName(), "Y")
          ,ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BBinarySelect.Out.getName()));
    }
    else
    {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(),irmBS);

      targetFolder.add(sFb.getName(), subFolder);
      // The sub folder takes the source block's original position, so it sits where the analog
      // latch was on the wiring sheet.
      subFolder.setFolderAnnotation(wsAnnotation);

      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
      // Inside the sub folder the select gets a fixed position of (19,16). Later helper blocks are
      // offset from it: NOT at +11 in x, constant at -10 in x.
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmBS.setWsAnnotation(wsAnnotation);

      posCalc.addXTranslationEntry(wsAnnotation.p, 24);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);

      isInSubFolder = true;

      //Add out slot as composite
      MigratorUtil.addCompositeSlot(subFolder, irmBS, BBinarySelect.Out
          , BBinarySelect.Out.getName(), true);

      // Outside links must now target the sub folder's composite Out slot rather than the select
      // inside it.
      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), "Y")
          ,ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BBinarySelect.Out.getName()));
    }

    BNot irmNot = null;
    // negateLatch always routes through the sub folder branch above, so subFolder is set whenever
    // this block runs.
    if(negateLatch)
    {
      // create not fb.
      irmNot = new BNot();
      if(null != wsAnnotation)
      {
        irmNot.setWsAnnotation(wsAnnotation.translate(11,0));
      }
      subFolder.add(sFb.getName() + "_not", irmNot);
      SlotOrderUtil.moveUp(targetFolder, irmNot.getPropertyInParent());
      BLink link = irmBS.makeLink(irmNot, BNot.Out, BBinarySelect.Select, null);
      irmBS.add(null, link);
    }

    // a constant x input becomes the InA2 parameter value
    if(xIsConstant)
    {
      BStatusNumeric constVal = (BStatusNumeric)spyAl.get("x");
      irmBS.getInA2Par().setValue(constVal.getValueValue());
    }
    else if(isInSubFolder && isSlotLinked(spyAl, "x"))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmBS, BBinarySelect.InA2
          , BBinarySelect.InA2.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAl.getName(), "x")
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BBinarySelect.InA2.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "x")
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BBinarySelect.InA2.getName()));
    }

    // A constant latch also always takes the sub folder branch, so subFolder is set here. The
    // constant block feeds the NOT block when negated, else it drives Select directly.
    if(latchIsConstant)
    {
      BConst1Boolean irmConstBool = new BConst1Boolean();
      if(null != wsAnnotation)
      {
        irmConstBool.setWsAnnotation(wsAnnotation.translate(-10,0));
      }
      subFolder.add(sFb.getName() + "_constent", irmConstBool);
      SlotOrderUtil.moveUp(targetFolder, irmConstBool.getPropertyInParent(),2);
      BStatusNumeric constVal = (BStatusNumeric)spyAl.get("latch");
      irmConstBool.getValue().setValue(constVal.getValueValue());
      if(negateLatch)
      {
        BLink link = irmNot.makeLink(irmConstBool, BConst1Boolean.Out, BNot.In, null);
        irmNot.add(null, link);
      }
      else
      {
        BLink link = irmBS.makeLink(irmConstBool, BConst1Boolean.Out, BBinarySelect.Select, null);
        irmBS.add(null, link);
      }
    }
    else if(negateLatch)
    {
      //Make in slot of not composite
      MigratorUtil.addCompositeSlot(subFolder, irmNot, BNot.In
          , BNot.In.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "latch")
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BNot.In.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "latch")
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BBinarySelect.Select.getName()));

    }

    // Feeding the output back into InA1 is what makes the binary select hold its last value: while
    // Select chooses InA1 it keeps passing its own output, and while it chooses InA2 it takes the
    // new x value.
    BLink link = irmBS.makeLink(irmBS, BBinarySelect.Out, BBinarySelect.InA1, null);
    irmBS.add(null, link);
  }

  /**
   * Maps a tail operation to a math operation block. Ordinal 0 returns null, which means no block
   * is needed. Ordinals 1 to 3 select the same ordinal in the block's operation range, and any
   * higher ordinal gives a block with its default operation.
   */
  private BMathOperation getMigratedTailOperation(final BTailOperationEnum op, BWsAnnotation wsAnnotation)
  {
    BMathOperation irmMathOp = null;
    if(op.getOrdinal() != 0)
    {
      irmMathOp = new BMathOperation();
      if(null != wsAnnotation)
      {
        irmMathOp.setWsAnnotation(wsAnnotation);
      }
      // The enum range comes from the operation slot's facets, so the dynamic enum is built
      // against the block's own range.
      BEnumRange irmMathOpRange = (BEnumRange)irmMathOp.getOperation().getValueFacets().getFacet("range");
      switch(op.getOrdinal())
      {
        case 1:
          irmMathOp.getOperation().setValue(BDynamicEnum.make(1, irmMathOpRange));
          break;
        case 2:
          irmMathOp.getOperation().setValue(BDynamicEnum.make(2, irmMathOpRange));
          break;
        case 3:
          irmMathOp.getOperation().setValue(BDynamicEnum.make(3, irmMathOpRange));
          break;
        default:
          break;
      }
    }
    return irmMathOp;
  }

  /**
   * Migrates an AIA block. If any listed input is constant it goes into a sub folder, so that a
   * shared constant block and composite slots can surround it. Every input is then either set as a
   * parameter, linked to a constant, or remapped in compSlotMap.
   */
  private void addMigratedAia(String pwd, BComponent sFb, BComponent targetFolder)
  {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;

    BAia spyAia = (BAia) sFb;
    com.honeywell.irm.controlLoop.BAia irmAia = new com.honeywell.irm.controlLoop.BAia();

      boolean isOutSaveEnabled=isOutSaveSet(spyAia,"OUTPUT");
      String irmSlotName=SlotPath.escape(com.honeywell.irm.controlLoop.BAia.Out.getDefaultDisplayName(null));
      OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[]{new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported&&isOutSaveEnabled)};
      irmAia.getOutSave().createOutSaveFields(true,fieldDefs);

    BWsAnnotation wsAnnotation = (BWsAnnotation)spyAia.get("wsAnnotation");

    // Only these inputs are checked for constants; disable and revAct are not in the list, so they
    // never force a sub folder.
    String slotNames[] = new String[]{
        BAia.sensor.getName(),
        BAia.setPt.getName(),
        BAia.tr.getName(),
        BAia.deadBand.getName(),
        BAia.maxAOChange.getName(),
        BAia.dervGain.getName(),
        BAia.minAOChange.getName(),
    };

    if(isAnyOfTheInputsConstant(spyAia, slotNames))
    {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(), irmAia);
      targetFolder.add(sFb.getName(), subFolder);
      subFolder.setFolderAnnotation(wsAnnotation);
      // Position entries here are kept against the sub folder's calculator, not the target
      // folder's.
      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmAia.setWsAnnotation(wsAnnotation);
      posCalc.addXTranslationEntry(wsAnnotation.p,11);
      posCalc.addYTranslationEntry(wsAnnotation.q,6);

      isInSubFolder = true;

      //Add out slot as composite
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.Out
          , com.honeywell.irm.controlLoop.BAia.Out.getName(), true);

      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyAia.getName(), "OUTPUT")
          ,ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.Out.getName()));
    }
    else
    {
      targetFolder.add(sFb.getName(), irmAia);
      irmAia.setWsAnnotation(wsAnnotation);

      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyAia.getName(), "OUTPUT")
          , ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.Out.getName()));
    }

    // One two-output constant block is shared: sensor uses OutA and setPt uses OutB. The null
    // checks make sure it is created and placed only once.
    BConst2Numeric irmConst = null;

    // A constant sensor or set point always means the sub folder exists, since both are in the
    // checked list.
    if (isInputConstant(spyAia, BAia.sensor.getName()))
    {
      if(null == irmConst)
      {
        irmConst = new BConst2Numeric();
        if(null != wsAnnotation)
        {
          irmConst.setWsAnnotation(wsAnnotation.translate(-10,0));
        }
        subFolder.add(sFb.getName() + "_num_const", irmConst);
        SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
      }
      // The constant value is copied into ValueA and linked into ControlledValue, replacing an
      // outside link.
      irmConst.getValueA().setValue(spyAia.getSensor().getValueValue());
      BLink link = irmAia.makeLink(irmConst, BConst2Numeric.OutA, com.honeywell.irm.controlLoop.BAia.ControlledValue, null);
      irmAia.add(null, link);
    }
    else if (isInSubFolder && isSlotLinked(spyAia, BAia.sensor.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.ControlledValue
          , com.honeywell.irm.controlLoop.BAia.ControlledValue.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.sensor.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.ControlledValue.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.sensor.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.ControlledValue.getName()));
    }

    if (isInputConstant(spyAia, BAia.setPt.getName()))
    {
      if(null == irmConst)
      {
        irmConst = new BConst2Numeric();
        if(null != wsAnnotation)
        {
          irmConst.setWsAnnotation(wsAnnotation.translate(-10,0));
        }
        subFolder.add(sFb.getName() + "_num_const", irmConst);
        SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
      }
      // The set point takes the second output of the same constant block when the sensor already
      // created it.
      irmConst.getValueB().setValue(spyAia.getSetPt().getValueValue());
      BLink link = irmAia.makeLink(irmConst, BConst2Numeric.OutB, com.honeywell.irm.controlLoop.BAia.Setpoint, null);
      irmAia.add(null, link);
    }
    else if (isInSubFolder && isSlotLinked(spyAia, BAia.setPt.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.Setpoint
          , com.honeywell.irm.controlLoop.BAia.Setpoint.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.setPt.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.Setpoint.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.setPt.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.Setpoint.getName()));
    }

    // disable has no constant case; it is only ever remapped onto Stop.
    if (isInSubFolder && isSlotLinked(spyAia, BAia.disable.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.Stop
          , com.honeywell.irm.controlLoop.BAia.Stop.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.disable.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.Stop.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.disable.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.Stop.getName()));
    }

    // Constant tuning inputs become parameter values on the new block instead of constant blocks.
    if(isInputConstant(spyAia, BAia.tr.getName()))
    {
      irmAia.getThrottlingRangePar().setValue(spyAia.getTr().getValueValue());
    }
    else if (isInSubFolder && isSlotLinked(spyAia, BAia.tr.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.ThrottlingRange
          , com.honeywell.irm.controlLoop.BAia.ThrottlingRange.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.tr.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.ThrottlingRange.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.tr.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.ThrottlingRange.getName()));
    }

    if(isInputConstant(spyAia, BAia.deadBand.getName()))
    {
      irmAia.getDeadbandPar().setValue(spyAia.getDeadBand().getValueValue());
    }
    else if (isInSubFolder && isSlotLinked(spyAia, BAia.deadBand.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.Deadband
          , com.honeywell.irm.controlLoop.BAia.Deadband.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.deadBand.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.Deadband.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.deadBand.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.Deadband.getName()));
    }

    if(isInputConstant(spyAia, BAia.maxAOChange.getName()))
    {
      irmAia.getMaxChgPerSecPar().setValue(spyAia.getMaxAOChange().getValueValue());
    }
    else if (isInSubFolder && isSlotLinked(spyAia, BAia.maxAOChange.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.MaxChgPerSec
          , com.honeywell.irm.controlLoop.BAia.MaxChgPerSec.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.maxAOChange.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.MaxChgPerSec.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.maxAOChange.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.MaxChgPerSec.getName()));
    }

    if(isInputConstant(spyAia, BAia.dervGain.getName()))
    {
      irmAia.getDerivativeGainPar().setValue(spyAia.getDervGain().getValueValue());
    }
    else if (isInSubFolder && isSlotLinked(spyAia, BAia.dervGain.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.DerivativeGain
          , com.honeywell.irm.controlLoop.BAia.DerivativeGain.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.dervGain.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.DerivativeGain.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.dervGain.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.DerivativeGain.getName()));
    }

    if(isInputConstant(spyAia, BAia.minAOChange.getName()))
    {
      irmAia.getMinChgPerSecPar().setValue(spyAia.getMinAOChange().getValueValue());
    }
    else if (isInSubFolder && isSlotLinked(spyAia, BAia.minAOChange.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmAia, com.honeywell.irm.controlLoop.BAia.MinChgPerSec
          , com.honeywell.irm.controlLoop.BAia.MinChgPerSec.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.minAOChange.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.controlLoop.BAia.MinChgPerSec.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAia.getName(), BAia.minAOChange.getName())
          ,ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAia.getName(), com.honeywell.irm.controlLoop.BAia.MinChgPerSec.getName()));
    }

    // The reverse-acting value is copied as a number into the operation parameter, with no mapping
    // of its meaning.
    BStatusNumeric spyRevAct = (BStatusNumeric)spyAia.get("revAct");
    irmAia.getOperationPar().setValue(spyRevAct.getValueValue());
  }
}
