package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BTailOperationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BSquareRoot;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BSubtract;
import com.honeywell.irm.arithmetic.BMathOperation;
import com.honeywell.irm.selectswitch.BNumericSelect;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irm.util.BPassThru;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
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
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator 
{
  
  /**
   * Maps each Spyder block's slot to the slot that replaces it after migration, so links can be
   * redrawn later.
   */
  private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

  /**
   * Out-save fields are enabled only when this flag is set and the source block's output has save
   * enabled.
   */
  private boolean isOutSaveSupported = true;

  /**
   * Migrates a Spyder Subtract function block to IRM nXt Subtract function
   * block.<br>
   * 
   * @param sFb[in] - Spyder Subtract function block object.
   * @param targetFolder[in] - component under which the IRM Subtract function
   *          block has to be added.
   */
  private void addMigratedSubtract(final String pwd, final BComponent sFb,
      final BComponent targetFolder)
  {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;
    final BSubtract spySub = (BSubtract)sFb;
    final com.honeywell.irm.arithmetic.BSubtract irmSub =
        new com.honeywell.irm.arithmetic.BSubtract();
    final boolean isOutSaveEnabled = isOutSaveSet(spySub,
        BSubtract.Y.getName());
    final String irmSlotName = SlotPath.escape(
        com.honeywell.irm.arithmetic.BSubtract.Out.getDefaultDisplayName(null));
    final OutSaveFieldDefinition[] fieldDefs =
    { new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported
        && isOutSaveEnabled) };
    irmSub.getOutSave().createOutSaveFields(true, fieldDefs);

    BWsAnnotation wsAnnotation = (BWsAnnotation)spySub.get("wsAnnotation");

    // The tail block is placed 20 units to the right of the Spyder block's annotation. It is null
    // when no tail operation is needed, and that null drives the sub-folder choice below.
    final BMathOperation irmTailOp = getMigratedTailOperation(
        BTailOperationEnum.make((int)(spySub.getTailOperation().getNumeric())),
        wsAnnotation.translate(20, 0));

    // A constant x1 or x2, or any tail operation, needs a sub-folder: a constant x1 gets its own
    // block, a constant x2 is held inside the subtract's InB, and the tail block must sit beside
    // the subtract. Otherwise the subtract goes straight into the target folder.
    if (isInputConstant(spySub, BSubtract.x1.getName())
        || isInputConstant(spySub, BSubtract.x2.getName())
        || null != irmTailOp)
    {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(), irmSub);
      targetFolder.add(sFb.getName(), subFolder);

      subFolder.setFolderAnnotation(wsAnnotation);

      final FBPositionCalculator posCalc = FBPositionCalculator
          .getFolderCalculator(subFolder);

      // Inside the sub-folder the subtract is given a fixed position (19,16). The translation
      // entries map this inner position to the folder's own coordinates so links drawn later line
      // up.
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmSub.setWsAnnotation(wsAnnotation);
      posCalc.addXTranslationEntry(wsAnnotation.p, 20);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);

      isInSubFolder = true;
    }
    else
    {
      targetFolder.add(sFb.getName(), irmSub);
      irmSub.setWsAnnotation(wsAnnotation);
      isInSubFolder = false;
    }

    final BStatusNumeric spyIgnInv = (BStatusNumeric)spySub
        .get("IgnoreInvalidInput");
    irmSub.getIgnoreInvIn().setValue(spyIgnInv.getValueValue());

    // A constant x1 becomes a BConst1Numeric block linked to InA, because only InB can hold a
    // constant value directly (see the x2 branch below).
    if (isInputConstant(spySub, BSubtract.x1.getName()))
    {
      final BConst1Numeric irmConst1Num = new BConst1Numeric();
      if (null != wsAnnotation)
      {
        irmConst1Num.setWsAnnotation(wsAnnotation.translate(-10, 0));
      }
      // Reached only when x1 is constant, and then the sub-folder branch above has always run, so
      // subFolder is never null here.
      subFolder.add(sFb.getName()+"_const", irmConst1Num);
      SlotOrderUtil.moveUp(targetFolder, irmConst1Num.getPropertyInParent());

      irmConst1Num.getValue().setValue(spySub.getX1().getValueValue());
      final BLink link = irmSub.makeLink(irmConst1Num, BConst1Numeric.Out,
          com.honeywell.irm.arithmetic.BSubtract.InA, null);
      irmSub.add(null, link);
    }
    else if (isInSubFolder && isSlotLinked(spySub, BSubtract.x1.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmSub,
          com.honeywell.irm.arithmetic.BSubtract.InA,
          com.honeywell.irm.arithmetic.BSubtract.InA.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
          sFb.getName(),  BSubtract.x1.getName()), ComponentSlotMapEntity
          .makeInSlotEntity(pwd, subFolder.getName(),
              com.honeywell.irm.arithmetic.BSubtract.InA.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
          sFb.getName(), BSubtract.x1.getName()), ComponentSlotMapEntity
          .makeInSlotEntity(pwd, irmSub.getName(),
              com.honeywell.irm.arithmetic.BSubtract.InA.getName()));
    }

    if (isInputConstant(spySub, BSubtract.x2.getName()))
    {
      irmSub.getInBPar().setValue(spySub.getX2().getValueValue());
    }
    else if (isInSubFolder && isSlotLinked(spySub, BSubtract.x2.getName()))
    {
      MigratorUtil.addCompositeSlot(subFolder, irmSub,
          com.honeywell.irm.arithmetic.BSubtract.InB,
          com.honeywell.irm.arithmetic.BSubtract.InB.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
          sFb.getName(),  BSubtract.x2.getName()), ComponentSlotMapEntity
          .makeInSlotEntity(pwd, subFolder.getName(),
              com.honeywell.irm.arithmetic.BSubtract.InB.getName()));
    }
    else
    {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
          sFb.getName(), BSubtract.x2.getName()), ComponentSlotMapEntity
          .makeInSlotEntity(pwd, irmSub.getName(),
              com.honeywell.irm.arithmetic.BSubtract.InB.getName()));
    }

    if (null != irmTailOp)
    {
      subFolder.add(sFb.getName()+"_tail_op", irmTailOp);
      final BLink link = irmTailOp.makeLink(irmSub,
          com.honeywell.irm.arithmetic.BSubtract.Out, BMathOperation.In, null);
      irmTailOp.add(null, link);
    }

    // The mapped output is whichever block is last in the chain: the tail operation if there is
    // one, otherwise the subtract.
    if (null == irmTailOp)
    {
      if (isInSubFolder)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmSub,
            com.honeywell.irm.arithmetic.BSubtract.Out,
            com.honeywell.irm.arithmetic.BSubtract.Out.getName(), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
            sFb.getName(),  BSubtract.Y.getName()),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                com.honeywell.irm.arithmetic.BSubtract.Out.getName()));
      }
      else
      {
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
            sFb.getName(), BSubtract.Y.getName()),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmSub.getName(),
                com.honeywell.irm.arithmetic.BSubtract.Out.getName()));
      }
    }
    else
    {
      MigratorUtil.addCompositeSlot(subFolder, irmTailOp, BMathOperation.Out,
          BMathOperation.Out.getName(), true);

      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
          sFb.getName(), BSubtract.Y.getName()),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
              BMathOperation.Out.getName()));
    }
  }

  /**
   * Migrate a Spyder SquareRoot function block to IRM nXt SquareRoot function
   * block.<br>
   * 
   * @param sFb[in] - Spyder SquareRoot function block object.
   * @param targetFolder[in] - component under which the IRM SquareRoot function
   *          block has to be added.
   */
  private void addMigratedSquareRoot(final String pwd, final BComponent sFb,
      final BComponent targetFolder)
  {
    // Square root is always built as a sub-folder, because the negative-input handling needs
    // several helper blocks whatever the input looks like.
    final BIrmSubFolder subFolder = new BIrmSubFolder();
    targetFolder.add(sFb.getName(), subFolder);
    final FBPositionCalculator posCalc = FBPositionCalculator
        .getFolderCalculator(subFolder);

    final BSquareRoot spySqrt = (BSquareRoot)sFb;
    final BMathOperation irmSqrt = new BMathOperation();
    final boolean isOutSaveEnabled = isOutSaveSet(spySqrt,
        BSquareRoot.Y.getName());
    final String irmSlotName = SlotPath.escape(BMathOperation.Out
        .getDefaultDisplayName(null));
    final OutSaveFieldDefinition[] fieldDefs =
    { new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported
        && isOutSaveEnabled) };
    irmSqrt.getOutSave().createOutSaveFields(true, fieldDefs);
    subFolder.add(sFb.getName(), irmSqrt);

    // operation ordinal 12 is sqrt
    final BEnumRange opRange = (BEnumRange)irmSqrt.getOperation()
        .getValueFacets().getFacet("range");
    // The ordinal is looked up in the operation's own "range" facet, so the enum value stays valid
    // for this block type.
    irmSqrt.getOperation().setValue(BDynamicEnum.make(12, opRange));

    BWsAnnotation wsAnnotation = (BWsAnnotation)spySqrt.get("wsAnnotation");
    subFolder.setFolderAnnotation(wsAnnotation);

    wsAnnotation = BWsAnnotation.make(19, 16);
    irmSqrt.setWsAnnotation(wsAnnotation);
    posCalc.addXTranslationEntry(wsAnnotation.p, 42);
    posCalc.addYTranslationEntry(wsAnnotation.q, 10);

    // negInvalid is either a constant or an input passed in from outside. The pass-through variant
    // is later exposed as a folder input.
    BComponent irmNegInvalid = null;
    if (isInputConstant(spySqrt, BSquareRoot.negInvalid.getName()))
    {
      final BConst1Numeric c = new BConst1Numeric();
      irmNegInvalid = c;
      c.getValue().setValue(spySqrt.getNegInvalid().getValueValue());

    }
    else
    {
      final BPassThru irmPass = new BPassThru();
      irmNegInvalid = irmPass;
    }

    final BPassThru irmInVal = new BPassThru();
    final BMathOperation irmAbs = new BMathOperation();
    final BNumericSelect irmInSelect = new BNumericSelect();
    final BMathOperation irmTailOp = getMigratedTailOperation(
        BTailOperationEnum.make((int)spySqrt.getTailOperation().getNumeric()),
        wsAnnotation);

    // The helper blocks are laid out relative to the square root's position inside the folder
    // (19,16), so the chain reads from left to right.
    if (null != wsAnnotation)
    {
      ((BNanoFunctionBlock)irmNegInvalid).setWsAnnotation(wsAnnotation
          .translate(10, 0));
    }
    if (null != wsAnnotation)
    {
      irmInVal.setWsAnnotation(wsAnnotation.translate(0, 7));
    }
    if (null != wsAnnotation)
    {
      irmAbs.setWsAnnotation(wsAnnotation.translate(10, 7));
    }
    if (null != wsAnnotation)
    {
      irmInSelect.setWsAnnotation(wsAnnotation.translate(22, 0));
    }
    if (null != irmTailOp && null != wsAnnotation)
    {
      irmTailOp.setWsAnnotation(wsAnnotation.translate(42, 0));
    }

    subFolder.add(sFb.getName()+"_in_val", irmInVal);
    SlotOrderUtil.moveUp(subFolder, irmInVal.getPropertyInParent());
    subFolder.add(sFb.getName()+"_abs", irmAbs);
    // Ordinal 1 (abs) from the given range turns the input into its absolute value.
    irmAbs.getOperation().setValue(MigratorUtil.makeDynamicEnum(1, 
        "{ident=0,abs=1,int=2,frac=3,arccos=4,arcsin=5,arctan=6,cos=7,exp=8,log10=9,ln=10,sin=11,sqrt=12,tan=13,round=15,sign=16}"));
    SlotOrderUtil.moveUp(subFolder, irmAbs.getPropertyInParent());
    subFolder.add(sFb.getName()+"_neg_invalid", irmNegInvalid);
    // Cast is needed because irmNegInvalid is typed as BComponent; both possible types are
    // BNanoFunctionBlock subclasses.
    SlotOrderUtil.moveUp(subFolder, ((BNanoFunctionBlock)irmNegInvalid)
        .getPropertyInParent());
    // This name has no underscore before "in_select", unlike the sibling blocks; slot names depend
    // on it as written.
    subFolder.add(sFb.getName()+"in_select", irmInSelect);
    SlotOrderUtil.moveUp(subFolder, irmInSelect.getPropertyInParent());
    if (null != irmTailOp)
    {
      subFolder.add(sFb.getName()+"_tail_op", irmTailOp);
    }

    // In1 receives abs(x) and In2 and Default receive x. With offset -1 the select value chooses
    // between them, so the negInvalid setting decides whether the raw or the absolute input
    // reaches the square root.
    irmInSelect.getOffset().setValue(BInteger.make(-1));
    BLink link = irmInSelect.makeLink(irmNegInvalid,
        ((BNanoFunctionBlock)irmNegInvalid).getSlot("Out"),
        BNumericSelect.Select, null);
    irmInSelect.add(null, link);
    link = irmInSelect.makeLink(irmInVal, BPassThru.Out, BNumericSelect.Default,
        null);
    irmInSelect.add(null, link);
    link = irmInSelect.makeLink(irmInVal, BPassThru.Out, BNumericSelect.In2,
        null);
    irmInSelect.add(null, link);
    link = irmInSelect.makeLink(irmAbs, BMathOperation.Out,
        BNumericSelect.In1, null);
    irmInSelect.add(null, link);
    link = irmAbs.makeLink(irmInVal, BPassThru.Out, BMathOperation.In, null);
    irmAbs.add(null, link);
    link = irmSqrt.makeLink(irmInSelect, BNumericSelect.Out, BMathOperation.In,
        null);
    irmSqrt.add(null, link);
    if (null != irmTailOp)
    {

      link = irmTailOp.makeLink(irmSqrt, BMathOperation.Out, BMathOperation.In,
          null);
      irmTailOp.add(null, link);
    }

    if (irmNegInvalid instanceof BPassThru)
    {
      MigratorUtil.addCompositeSlot(subFolder, irmNegInvalid, BPassThru.In,
          BPassThru.In.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
          sFb.getName(), BSquareRoot.negInvalid.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
              BPassThru.In.getName()));
    }

    // The input slot is named "<inValName>_In" so it does not clash with the negInvalid
    // pass-through's "In" slot, which is exposed on the same folder.
    MigratorUtil.addCompositeSlot(subFolder, irmInVal, BPassThru.In,
        irmInVal.getName() + "_" + BPassThru.In.getName(), false);
    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
        BSquareRoot.x.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd,
        subFolder.getName(), irmInVal.getName() + "_" + BPassThru.In.getName()));

    // The folder output comes from the tail operation when present, otherwise from the square root
    // block.
    if (null == irmTailOp)
    {
      MigratorUtil.addCompositeSlot(subFolder, irmSqrt, BMathOperation.Out,
          BMathOperation.Out.getName(), true);
      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
          sFb.getName(), BSquareRoot.Y.getName()),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
              BMathOperation.Out.getName()));
    }
    else
    {
      MigratorUtil.addCompositeSlot(subFolder, irmTailOp, BMathOperation.Out,
          BMathOperation.Out.getName(), true);
      compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
          sFb.getName(), BSquareRoot.Y.getName()),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
              BMathOperation.Out.getName()));
    }
  }

}
