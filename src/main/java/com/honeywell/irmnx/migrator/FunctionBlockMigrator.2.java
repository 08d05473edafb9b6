package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BAnd;
import com.honeywell.irm.timer.BTimeDelay;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import java.util.HashMap;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator
{
  /* Holds all component slot map entries */
  private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

  /* Flag set when out save fields are supported by the migration target */
  private boolean isOutSaveSupported = true;

  /**
   * Migrates one source AND block into an irm BAnd placed under targetFolder, and records in
   * compSlotMap how each source slot under pwd maps to its new location. A sub-folder is used only
   * when either delay input is a positive constant or is linked.
   */
  private void addMigratedAnd (String pwd, BComponent sFb, BComponent targetFolder)
  {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;
    BAnd spyAnd = (BAnd)sFb;
    com.honeywell.irm.logic.BAnd irmAnd = new com.honeywell.irm.logic.BAnd ();

    boolean isOutSaveEnabled = isOutSaveSet(spyAnd, "OUTPUT");
    String  irmSlotName      = SlotPath.escape(com.honeywell.irm.logic.BAnd.Out.getDefaultDisplayName(null));
    OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[] {new OutSaveFieldDefinition(irmSlotName,
        isOutSaveSupported && isOutSaveEnabled)};

    irmAnd.getOutSave().createOutSaveFields(true, fieldDefs);

    BWsAnnotation wsAnnotation = (BWsAnnotation)spyAnd.get("wsAnnotation");

    BStatusNumeric trueDelay = (BStatusNumeric)spyAnd.get("trueDelay");
    BStatusNumeric falseDelay = (BStatusNumeric)spyAnd.get("falseDelay");

    // A delay counts as constant only when it is unlinked and above zero, so a constant of 0
    // creates no delay block at all.
    boolean trueDelayIsConst = isInputConstant(spyAnd, "trueDelay") ? (trueDelay.getNumeric() > 0.0) : false;
    boolean falseDelayIsConst = isInputConstant(spyAnd, "falseDelay") ? (falseDelay.getNumeric() > 0.0) : false;

    boolean trueDelayHasLinks = spyAnd.getLinks(spyAnd.getSlot("trueDelay")).length > 0 ? true : false;
    boolean falseDelayHasLinks = spyAnd.getLinks(spyAnd.getSlot("falseDelay")).length > 0 ? true : false;

    // With neither delay in play, the AND goes straight into targetFolder. Otherwise it is wrapped
    // in a sub-folder that can also hold the delay blocks.
    if (!trueDelayIsConst && !trueDelayHasLinks && !falseDelayIsConst && !falseDelayHasLinks)
    {
      targetFolder.add(sFb.getName(), irmAnd);

      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
      if (null != wsAnnotation)
      {
        wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
        irmAnd.setWsAnnotation(wsAnnotation);
        // Reserves room around the placed block so that later blocks in the same folder are
        // shifted past it.
        posCalc.addXTranslationEntry(wsAnnotation.p, 22);
        posCalc.addYTranslationEntry(wsAnnotation.q, 3);
      }
    }
    else
    {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(), irmAnd);
      targetFolder.add(sFb.getName(), subFolder);

      // The sub-folder takes the source block's position in the parent. Inside, the AND is put at
      // a fixed spot (19, 16), with the delay blocks to its right.
      subFolder.setFolderAnnotation(wsAnnotation);

      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmAnd.setWsAnnotation(wsAnnotation);
      posCalc.addXTranslationEntry(wsAnnotation.p, 22);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);

      isInSubFolder = true;
    }

    String spyInSlotSuffix = "123456";
    String irmInSlotSuffix = "ABCDEF";
    String slotName;
    Slot slot;

    /* Set the In slot negations and map the In slots */
    for (int i=0; i<6; i++)
    {
      slotName = "In" + irmInSlotSuffix.charAt(i);

      // get the negation flag
      if (spyAnd.getSlotFacets(spyAnd.getSlot("in"+ spyInSlotSuffix.charAt(i))).gets("negate", "0").equals("1"))
      {
        // set the negation flag
        irmAnd.getInOutNegations().add(slotName, BBoolean.TRUE);
        slot = irmAnd.getSlot(slotName);
        setNegationFlagAndName(slot.asProperty(), irmAnd);
      }
      else
        irmAnd.getInOutNegations().add(slotName, BBoolean.FALSE);

      // Inside a sub-folder, only a linked input is exposed on the folder and mapped to it.
      // Unlinked inputs map to the AND itself, which sits inside the folder.
      if (isInSubFolder && isSlotLinked(spyAnd, "in" + spyInSlotSuffix.charAt(i)))
      {
        MigratorUtil.addCompositeSlot(subFolder, irmAnd, irmAnd.getSlot("In" + irmInSlotSuffix.charAt(i)),
            "In" + irmInSlotSuffix.charAt(i), false);
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAnd.getName(), "in" + spyInSlotSuffix.charAt(i)),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In" + irmInSlotSuffix.charAt(i)));
      }
      else
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAnd.getName(), "in" + spyInSlotSuffix.charAt(i)),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAnd.getName(), "In" + irmInSlotSuffix.charAt(i)));
    }

    // set the Out negation flag.
    if (spyAnd.getSlotFacets(spyAnd.getSlot("OUTPUT")).gets("negate", "0").equals("1"))
    {
      // set the negation flag
      irmAnd.getInOutNegations().add("Out", BBoolean.TRUE);
      setNegationFlagAndName(irmAnd.getSlot("Out").asProperty(), irmAnd);
    }
    else
      irmAnd.getInOutNegations().add("Out", BBoolean.FALSE);

    // add the on/off delay block if necessary
    BConst1Boolean irmEnableDelays = new BConst1Boolean();
    BTimeDelay irmOnOffDelays = new BTimeDelay();
    BTimeDelay irmOnDelay = new BTimeDelay();
    BTimeDelay irmOffDelay = new BTimeDelay();
    BLink link;

    // In the direct case wsAnnotation stays null when the source has none, and then the delay
    // blocks keep their default positions. They are only added to the sub-folder, so this has no
    // effect there.
    if (null != wsAnnotation)
    {
      irmEnableDelays.setWsAnnotation(wsAnnotation.translate(11, 0));
      irmOnOffDelays.setWsAnnotation(wsAnnotation.translate(22, 0));
      irmOnDelay.setWsAnnotation(wsAnnotation.translate(22, 0));
      irmOffDelay.setWsAnnotation(wsAnnotation.translate(22, 0));
    }

    irmEnableDelays.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));
    // The ordinals 1..5 must match the operation values that BTimeDelay expects.
    BEnumRange opRange = BEnumRange.make(new int[] { 1, 2, 3, 4, 5 },
        new String[] {"Off", "OnDelay", "OffDelay", "OnOffDelay", "Pass"});
    irmOnOffDelays.getOperation().setValue(opRange.get("OnOffDelay"));
    irmOnDelay.getOperation().setValue(opRange.get("OnDelay"));
    irmOffDelay.getOperation().setValue(opRange.get("OffDelay"));

    // Equal positive constants for both delays collapse into one OnOffDelay block. For example,
    // trueDelay = falseDelay = 5 gives a single block with preset 5, while 5 and 3 give separate
    // OnDelay and OffDelay blocks.
    if (trueDelayIsConst && falseDelayIsConst && trueDelay.getNumeric() == falseDelay.getNumeric())
    {
      // add the on/off delay block with numeric setting
      subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);

      subFolder.add(sFb.getName() + "_on_off_delays", irmOnOffDelays);
      irmOnOffDelays.getPresetTimePar().setValue(trueDelay.getValueValue());

      link = irmOnOffDelays.makeLink(irmAnd, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
      irmOnOffDelays.add(null, link);
      link = irmOnOffDelays.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
      irmOnOffDelays.add(null, link);

      // The delay block's Out becomes the folder output, and the source OUTPUT is mapped to it.
      MigratorUtil.addCompositeSlot(subFolder, irmOnOffDelays, BTimeDelay.Out, BTimeDelay.Out.getName(), true);
      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyAnd.getName(), "OUTPUT"),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
    }
    else
    {
      if (trueDelayIsConst || trueDelayHasLinks)
      {
        // The enable constant is shared by both delay blocks, so it is added to the folder only
        // once. The parent check guards against adding it a second time.
        if (null == irmEnableDelays.getParent())
          subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);

        subFolder.add(sFb.getName() + "_on_delay", irmOnDelay);
        if (trueDelayIsConst)
          irmOnDelay.getPresetTimePar().setValue(trueDelay.getValueValue());
        else
        {
          // A linked delay has no fixed preset. Its PresetTime is exposed under the source slot
          // name so the incoming link can be remapped to it.
          MigratorUtil.addCompositeSlot(subFolder, irmOnDelay, BTimeDelay.PresetTime, "trueDelay", false);
          compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAnd.getName(), "trueDelay"),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "trueDelay"));
        }

        link = irmOnDelay.makeLink(irmAnd, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
        irmOnDelay.add(null, link);
        link = irmOnDelay.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
        irmOnDelay.add(null, link);
      }

      if (falseDelayIsConst || falseDelayHasLinks)
      {
        if (null == irmEnableDelays.getParent())
          subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);

        subFolder.add(sFb.getName() + "_off_delay", irmOffDelay);
        if (falseDelayIsConst)
          irmOffDelay.getPresetTimePar().setValue(falseDelay.getValueValue());
        else
        {
          MigratorUtil.addCompositeSlot(subFolder, irmOffDelay, BTimeDelay.PresetTime, "falseDelay", false);
          compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyAnd.getName(), "falseDelay"),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "falseDelay"));
        }

        // When both delays exist they are chained AND → on-delay → off-delay. Otherwise the
        // off-delay reads the AND directly.
        if (irmOnDelay.getParent() == null)
        {
          link = irmOffDelay.makeLink(irmAnd, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
          irmOffDelay.add(null, link);
        }
        else
        {
          link = irmOffDelay.makeLink(irmOnDelay, BTimeDelay.Out, BTimeDelay.In, null);
          irmOffDelay.add(null, link);
        }

        link = irmOffDelay.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
        irmOffDelay.add(null, link);
      }

      // The last delay block in the chain provides OUTPUT. That is the off-delay whenever it
      // exists, or else the on-delay.
      if (irmOnDelay.getParent() != null && irmOffDelay.getParent() == null)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmOnDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyAnd.getName(), "OUTPUT"),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
      }
      else if (irmOffDelay.getParent() != null)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmOffDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyAnd.getName(), "OUTPUT"),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
      }
      else if (irmOnDelay.getParent() == null && irmOffDelay.getParent() == null)
      {
        // The slot check stops the AND output from being exposed on the folder twice.
        if (isInSubFolder && subFolder.getSlot(com.honeywell.irm.logic.BOr.Out.getName()) == null)
        {
          MigratorUtil.addCompositeSlot(subFolder, irmAnd, com.honeywell.irm.logic.BOr.Out,
              com.honeywell.irm.logic.BOr.Out.getName(), true);
          compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyAnd.getName(), "OUTPUT"),
              ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.logic.BOr.Out.getName()));
        }
        else
        {
          // In the direct case OUTPUT maps to the AND block's own output.
          compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyAnd.getName(), "OUTPUT"),
              ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmAnd.getName(), com.honeywell.irm.logic.BOr.Out.getName()));
        }
      }
    }
  }
}
