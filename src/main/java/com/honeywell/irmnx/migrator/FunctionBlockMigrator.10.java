package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BOneShot;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BOr;
import com.honeywell.irm.logic.BNot;
import com.honeywell.irm.timer.BTimeDelay;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;
import java.util.HashMap;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator
{
  
  private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap = null;
  private boolean isOutSaveSupported = true;
  

  private void addMigratedOr(String pwd, BComponent sFb, BComponent targetFolder)
  {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;
    BOr spyOr = (BOr) sFb;
    com.honeywell.irm.logic.BOr irmOr = new com.honeywell.irm.logic.BOr();
    // The out-save field is enabled only when this migrator supports out-save and the source
    // output had it set.
    boolean isOutSaveEnabled = isOutSaveSet(spyOr, "OUTPUT");
    String irmSlotName = SlotPath.escape(com.honeywell.irm.logic.BOr.Out
        .getDefaultDisplayName(null));

    OutSaveFieldDefinition[] fieldDefs =
    {
      new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported
          && isOutSaveEnabled)
    };
    irmOr.getOutSave().createOutSaveFields(true, fieldDefs);

    BWsAnnotation wsAnnotation = (BWsAnnotation) spyOr.get("wsAnnotation");

    BStatusNumeric trueDelay = (BStatusNumeric) spyOr.get("trueDelay");
    BStatusNumeric falseDelay = (BStatusNumeric) spyOr.get("falseDelay");

    // A delay counts as constant only if it is unlinked and greater than zero. A zero constant
    // delay therefore produces no timer unless the input is linked.
    boolean trueDelayIsConst = isInputConstant(spyOr, "trueDelay")
        && trueDelay.getNumeric() > 0;
    boolean falseDelayIsConst = isInputConstant(spyOr, "falseDelay")
        && falseDelay.getNumeric() > 0;

    boolean trueDelayHasLinks = (spyOr.getLinks(spyOr.getSlot("trueDelay")).length > 0);
    boolean falseDelayHasLinks = (spyOr.getLinks(spyOr.getSlot("falseDelay")).length > 0);

    // Any active delay forces a subfolder, because the extra timer blocks must live beside the OR
    // and be exposed through composite slots.
    if (trueDelayIsConst || trueDelayHasLinks || falseDelayIsConst
        || falseDelayHasLinks)
    {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(), irmOr);
      targetFolder.add(sFb.getName(), subFolder);
      subFolder.setFolderAnnotation(wsAnnotation);

      FBPositionCalculator posCalc = FBPositionCalculator
          .getFolderCalculator(subFolder);
      // Inside the subfolder the main block gets a fixed position. The translation entries record
      // offsets so that other blocks placed at these coordinates are shifted clear of it.
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmOr.setWsAnnotation(wsAnnotation);
      posCalc.addYTranslationEntry(wsAnnotation.p, 22);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);

      isInSubFolder = true;
    }
    else
    {
      targetFolder.add(sFb.getName(), irmOr);
      irmOr.setWsAnnotation(wsAnnotation);
    }

    // Position i pairs the source input "in1".."in6" with the target input "InA".."InF". For
    // example, i = 2 maps "in3" to "InC".
    String spyInSlotSuffix = "123456";
    String irmInSlotSuffix = "ABCDEF";

    for (int i = 0; i < 6; i++)
    {
      String slotName = "In" + irmInSlotSuffix.charAt(i);
      // A slot facet "negate" of "1" marks an inverted pin. A missing facet defaults to "0", which
      // means not negated.
      if (spyOr.getSlotFacets(spyOr.getSlot("in" + spyInSlotSuffix.charAt(i)))
          .gets("negate", "0").equals("1"))
      {
        irmOr.getInOutNegations().add(slotName, BBoolean.TRUE);
        Slot slot = irmOr.getSlot(slotName);
        setNegationFlagAndName(slot.asProperty(), irmOr);
      }
      else
      {
        irmOr.getInOutNegations().add(slotName, BBoolean.FALSE);
      }
      // Linked inputs of a block moved into a subfolder must be re-exposed on the folder, and the
      // map must point at the folder so that outer links can be rewired. Unlinked inputs map to
      // the inner block.
      if (isInSubFolder && isSlotLinked(spyOr, "in" + spyInSlotSuffix.charAt(i)))
      {
        MigratorUtil.addCompositeSlot(subFolder, irmOr,
            irmOr.getSlot("In" + irmInSlotSuffix.charAt(i)), "In" + irmInSlotSuffix.charAt(i), false);
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOr.getName(),
            "in" + spyInSlotSuffix.charAt(i)), ComponentSlotMapEntity
            .makeInSlotEntity(pwd, subFolder.getName(), "In" + irmInSlotSuffix.charAt(i)));
      }
      else
      {
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOr.getName(),
            "in" + spyInSlotSuffix.charAt(i)), ComponentSlotMapEntity
            .makeInSlotEntity(pwd, irmOr.getName(), "In" + irmInSlotSuffix.charAt(i)));
      }
    }

    if (spyOr.getSlotFacets(spyOr.getSlot("OUTPUT")).gets("negate", "0")
        .equals("1"))
    {
      irmOr.getInOutNegations().add("Out", BBoolean.TRUE);
      setNegationFlagAndName(irmOr.getSlot("Out").asProperty(), irmOr);
    }
    else
    {
      irmOr.getInOutNegations().add("Out", BBoolean.FALSE);
    }

    BConst1Boolean irmEnableDelays = new BConst1Boolean();
    BTimeDelay irmOnOffDelays = new BTimeDelay();
    BTimeDelay irmOnDelay = new BTimeDelay();
    BTimeDelay irmOffDelay = new BTimeDelay();

    // Timers are placed to the right of the OR. Enable sits at +11 and the timers at +22 on x, so
    // the on-delay and off-delay share a position.
    if (null != wsAnnotation)
    {
      irmEnableDelays.setWsAnnotation(wsAnnotation.translate(11, 0));
      irmOnOffDelays.setWsAnnotation(wsAnnotation.translate(22, 0));
      irmOnDelay.setWsAnnotation(wsAnnotation.translate(22, 0));
      irmOffDelay.setWsAnnotation(wsAnnotation.translate(22, 0));
    }

    irmEnableDelays.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));

    // Operation ordinals start at 1, in the order Off, OnDelay, OffDelay, OnOffDelay, Pass, and
    // each timer picks its mode by tag from this range.
    BEnumRange opRange = BEnumRange.make(new int[] {1, 2, 3, 4, 5},
        new String[] {"Off", "OnDelay", "OffDelay", "OnOffDelay", "Pass"});

    irmOnOffDelays.getOperation().setValue(opRange.get("OnOffDelay"));
    irmOnDelay.getOperation().setValue(opRange.get("OnDelay"));
    irmOffDelay.getOperation().setValue(opRange.get("OffDelay"));

    // Equal constant true and false delays collapse into a single OnOffDelay timer instead of two
    // chained timers. This branch relies on the subfolder created above, which exists whenever
    // either delay is constant.
    if (trueDelayIsConst && falseDelayIsConst
        && (trueDelay.getNumeric() == falseDelay.getNumeric()))
    {
      subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
      subFolder.add(sFb.getName() + "_on_off_delays", irmOnOffDelays);

      // Only the true-delay value is copied here, since this branch requires both delays to be
      // equal.
      irmOnOffDelays.getPresetTimePar().setValue(trueDelay.getValueValue());

      BLink link = irmOnOffDelays.makeLink(irmOr,
          com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
      irmOnOffDelays.add(null, link);

      link = irmOnOffDelays.makeLink(irmEnableDelays, BConst1Boolean.Out,
          BTimeDelay.Enable, null);
      irmOnOffDelays.add(null, link);

      MigratorUtil.addCompositeSlot(subFolder, irmOnOffDelays, BTimeDelay.Out, BTimeDelay.Out.getName(),
          true);
      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOr.getName(), "OUTPUT"),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
    }
    else
    {
      if (trueDelayIsConst || trueDelayHasLinks)
      {
        // The enable constant is shared by both timers. The parent check keeps it from being added
        // to the subfolder twice when both the on-delay and the off-delay are built.
        if (null == irmEnableDelays.getParent())
        {
          subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
        }
        subFolder.add(sFb.getName() + "_on_delay", irmOnDelay);

        if (trueDelayIsConst)
        {
          irmOnDelay.getPresetTimePar().setValue(trueDelay.getValueValue());
        }
        else
        {
          // A linked delay becomes a composite input named after the source slot, so the existing
          // link can be reattached to the folder.
          MigratorUtil.addCompositeSlot(subFolder, irmOnDelay,
              BTimeDelay.PresetTime, "trueDelay", false);
          compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOr.getName(),
              "trueDelay"), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
              "trueDelay"));
        }

        BLink link = irmOnDelay.makeLink(irmOr,
            com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
        irmOnDelay.add(null, link);

        link = irmOnDelay.makeLink(irmEnableDelays, BConst1Boolean.Out,
            BTimeDelay.Enable, null);
        irmOnDelay.add(null, link);
      }

      if (falseDelayIsConst || falseDelayHasLinks)
      {
        if (null == irmEnableDelays.getParent())
        {
          subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
        }
        subFolder.add(sFb.getName() + "_off_delay", irmOffDelay);

        if (falseDelayIsConst)
        {
          irmOffDelay.getPresetTimePar().setValue(falseDelay.getValueValue());
        }
        else
        {
          MigratorUtil.addCompositeSlot(subFolder, irmOffDelay,
              BTimeDelay.PresetTime, "falseDelay", false);
          compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOr.getName(),
              "falseDelay"), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
              "falseDelay"));
        }

        BLink link = null;
        // When an on-delay exists the off-delay takes its input from the on-delay's output, so
        // both delays act in series on the OR result. Otherwise it reads the OR output directly.
        if (irmOnDelay.getParent() == null)
        {
          link = irmOffDelay.makeLink(irmOr,
              com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
          irmOffDelay.add(null, link);
        }
        else
        {
          link = irmOffDelay.makeLink(irmOnDelay,
              BTimeDelay.Out, BTimeDelay.In, null);
          irmOffDelay.add(null, link);
        }

        link = irmOffDelay.makeLink(irmEnableDelays, BConst1Boolean.Out,
            BTimeDelay.Enable, null);
        irmOffDelay.add(null, link);
      }
      // The final exposed output is the last block in the chain. That is the on-delay when it is
      // the only timer, and the off-delay whenever one exists, since the off-delay follows the
      // on-delay.
      if(irmOnDelay.getParent() != null && irmOffDelay.getParent() == null)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmOnDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOr.getName(), "OUTPUT"), 
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
      }
      else
      {
        if(irmOffDelay.getParent() != null)
        {
          MigratorUtil.addCompositeSlot(subFolder, irmOffDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);
          compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOr.getName(), "OUTPUT"), 
              ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
        }
        else
        {
          if(irmOnDelay.getParent() == null && irmOffDelay.getParent() == null)
          {
            // The OR output is exposed on the subfolder only if no slot of that name exists yet.
            // Otherwise the map points straight at the OR block.
            if(isInSubFolder && subFolder.getSlot(com.honeywell.irm.logic.BOr.Out.getName()) == null)
            {
              MigratorUtil.addCompositeSlot(subFolder, irmOr, com.honeywell.irm.logic.BOr.Out, com.honeywell.irm.logic.BOr.Out.getName(), true);
              compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOr.getName(), "OUTPUT"), 
                  ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.logic.BOr.Out.getName()));
            }
            else
            {
              compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOr.getName(), "OUTPUT"), 
                  ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmOr.getName(), com.honeywell.irm.logic.BOr.Out.getName()));
            }
          }
        }
      }
    }
  }
  
  /**
   * This migrates a one-shot. A subfolder is created only when the input or output is negated,
   * because each negation needs an extra NOT block next to the one-shot.
   */
  private void addMigratedOneShot(String pwd, BComponent sFb, BComponent targetFolder)
  {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;
    BOneShot spyOneShot = (BOneShot) sFb;
    com.honeywell.irm.timer.BOneShot irmOneShot = new com.honeywell.irm.timer.BOneShot();
    boolean isOutSaveEnabled = isOutSaveSet(spyOneShot, "Y");
    
    String irmSlotName = SlotPath.escape(com.honeywell.irm.timer.BOneShot.Out
        .getDefaultDisplayName(null));
    OutSaveFieldDefinition[] fieldDefs =
    {
      new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported
          && isOutSaveEnabled)
    };
    irmOneShot.getOutSave().createOutSaveFields(true, fieldDefs);
    
    BWsAnnotation wsAnnotation = (BWsAnnotation) spyOneShot.get("wsAnnotation");

    boolean xNegated = spyOneShot.getSlotFacets(spyOneShot.getSlot("x"))
      .gets("negate", "0").equals("1");
    boolean yNegated = spyOneShot.getSlotFacets(spyOneShot.getSlot("Y"))
      .gets("negate", "0").equals("1");
    
    // Both negation flags are read before any blocks are built, since either one decides whether a
    // subfolder exists.
    if (xNegated || yNegated)
    {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(), irmOneShot);
      targetFolder.add(sFb.getName(), subFolder);
      subFolder.setFolderAnnotation(wsAnnotation);

      FBPositionCalculator posCalc = FBPositionCalculator
          .getFolderCalculator(subFolder);
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmOneShot.setWsAnnotation(wsAnnotation);
      posCalc.addXTranslationEntry(wsAnnotation.p, 21);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);

      isInSubFolder = true;
    }
    else
    {
      targetFolder.add(sFb.getName(), irmOneShot);
      irmOneShot.setWsAnnotation(wsAnnotation);
    }

    BNot irmNegateX = null;
    
    if (xNegated)
    {
      irmNegateX = new BNot();
      if (null != wsAnnotation)
      {
        // The input NOT is placed 10 units to the left of the one-shot and the output NOT 21 units
        // to the right.
        irmNegateX.setWsAnnotation(wsAnnotation.translate(-10, 0));
      }
      subFolder.add(sFb.getName() + "_neg_x", irmNegateX);
      
      // Moving the NOT up puts it ahead of the one-shot in the folder's slot order.
      SlotOrderUtil.moveUp (subFolder, irmNegateX.getPropertyInParent ());
      
      BLink link = irmOneShot.makeLink(irmNegateX, BNot.Out,
          com.honeywell.irm.timer.BOneShot.In, null);
      irmOneShot.add(null, link);
    }
    
    // With a negated input, the exposed folder input belongs to the NOT rather than the one-shot,
    // so outer links feed through the inversion.
    if (null == irmNegateX)
    {
      if (isInSubFolder && isSlotLinked(spyOneShot, "x"))
      {
        MigratorUtil.addCompositeSlot(subFolder, irmOneShot,
            com.honeywell.irm.timer.BOneShot.In, com.honeywell.irm.timer.BOneShot.In.getName(), false);
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOneShot.getName(), "x"
            ), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                com.honeywell.irm.timer.BOneShot.In.getName()));
      }
      else
      {
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOneShot.getName(), "x"
            ), ComponentSlotMapEntity.makeInSlotEntity(pwd, irmOneShot.getName(), 
                com.honeywell.irm.timer.BOneShot.In.getName()));
      }
    }
    else {
      MigratorUtil.addCompositeSlot(subFolder, irmNegateX, BNot.In, BNot.In.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOneShot.getName(), "x"), 
          ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BNot.In.getName()));
    }

    // A constant on-time is copied into the duration parameter. A linked on-time is re-exposed or
    // mapped to the Duration slot instead.
    if(isInputConstant(spyOneShot, "onTime"))
    {
      BStatusNumeric spyOnTimeVal = (BStatusNumeric)spyOneShot.get("onTime");
      irmOneShot.getDurationPar().setValue(spyOnTimeVal.getValueValue());
    }
    else
    {
      // The one-shot lands in a subfolder only when a negation exists. Without one, the mapping
      // targets the one-shot directly.
      if (isInSubFolder && isSlotLinked(spyOneShot, "onTime"))
      {
        MigratorUtil.addCompositeSlot(subFolder, irmOneShot,
            com.honeywell.irm.timer.BOneShot.Duration, com.honeywell.irm.timer.BOneShot.Duration.getName(), false);
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOneShot.getName(), "onTime"
            ), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BOneShot.Duration.getName()));
      }
      else
      {
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOneShot.getName(), "onTime"
            ), ComponentSlotMapEntity.makeInSlotEntity(pwd, irmOneShot.getName(), com.honeywell.irm.timer.BOneShot.Duration.getName()));
      }
    }
    
    BNot irmNegateY = null;
    if (yNegated)
    {
      irmNegateY = new BNot();
      if (null != wsAnnotation)
      {
        irmNegateY.setWsAnnotation(wsAnnotation.translate(21, 0));
      }
      subFolder.add(sFb.getName() + "_neg_y", irmNegateY);
      
      BLink link = irmNegateY.makeLink(irmOneShot,
          com.honeywell.irm.timer.BOneShot.Out, BNot.In, null);
      irmNegateY.add(null, link);
    }
    // The output is always exposed on the subfolder when one exists, even if it is unlinked, so
    // the "Y" mapping always resolves to a real slot.
    if(null == irmNegateY)
    {
      if(isInSubFolder)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmOneShot, com.honeywell.irm.timer.BOneShot.Out, com.honeywell.irm.timer.BOneShot.Out.getName(), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOneShot.getName(), "Y"), 
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BOneShot.Out.getName()));
      }
      else
      {
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOneShot.getName(), "Y"), 
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmOneShot.getName(), com.honeywell.irm.timer.BOneShot.Out.getName()));
      }
      
    }
    else
    {
      // With a negated output, the folder output comes from the NOT, which inverts the one-shot
      // output.
      MigratorUtil.addCompositeSlot(subFolder, irmNegateY, BNot.Out, BNot.Out.getName(), true);
      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOneShot.getName(), "Y"), 
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BNot.Out.getName()));
    }
  }

}
