package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BTailOperationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BExponential;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BLogarithm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMultiply;
import com.honeywell.irm.arithmetic.BMathOperation;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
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

/**
 * Rebuilds source function blocks as IRM arithmetic components and records in compSlotMap where
 * each source slot now lives, so that links can be redrawn against the new components afterwards.
 */
public class FunctionBlockMigrator {
	private boolean isOutSaveSupported = true;
	private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

	private MigrationReportTxtFile migrationReportTxtFile;
	private void addMigratedMultiply(String pwd, BComponent sFb, BComponent targetFolder) {
		BIrmSubFolder subFolder = null;
		boolean isInSubFolder = false;
		BMultiply spyMulti = (BMultiply) sFb;
		com.honeywell.irm.arithmetic.BMultiply irmMulti = new com.honeywell.irm.arithmetic.BMultiply();
		boolean isOutSaveEnabled = isOutSaveSet(spyMulti, BMultiply.Y.getName());
		String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BMultiply.Out.getDefaultDisplayName(null));
	    OutSaveFieldDefinition[] fieldDefs = { new OutSaveFieldDefinition(irmSlotName,isOutSaveSupported && isOutSaveEnabled) };
		irmMulti.getOutSave().createOutSaveFields(true, fieldDefs);
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyMulti.get("wsAnnotation");
		BMathOperation irmMathOp = getMigratedTailOperation(BTailOperationEnum.make((int)spyMulti.getTailOperation().getNumeric()),wsAnnotation.translate(20, 0));
		// Constant inputs and tail operations need a sub folder to hold the extra components
		if(isInputConstant(spyMulti, BMultiply.x1.getName()) || isInputConstant(spyMulti, BMultiply.x2.getName())|| (null != irmMathOp) ) {
			subFolder = new BIrmSubFolder();
			subFolder.add(sFb.getName(), irmMulti);
			targetFolder.add(sFb.getName(), subFolder);
			subFolder.setFolderAnnotation(wsAnnotation);
			
			FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
			// Inside the new sub folder the main component is placed at a fixed spot (19, 16). The
			// constant sits 10 to the left and the tail op 20 to the right, both relative to this
			// annotation.
			wsAnnotation = BWsAnnotation.make(19, 16);
			irmMulti.setWsAnnotation(wsAnnotation);
			// Registers how far the sub folder's contents are shifted, here 20 horizontally and 3
			// vertically at the main block's position, with the folder calculator.
			posCalc.addXTranslationEntry(wsAnnotation.p, 20);
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
			isInSubFolder = true;
		}else {
			targetFolder.add(sFb.getName(), irmMulti);
			irmMulti.setWsAnnotation(wsAnnotation);
		}
			
		if(isInputConstant(spyMulti, BMultiply.x1.getName())) {
			BConst1Numeric irmConst = new BConst1Numeric();
			if(null != wsAnnotation) {
				irmConst.setWsAnnotation(wsAnnotation.translate(-10, 0));
			}
			// Only reached when x1 is constant, which always forces the sub folder above, so
			// subFolder is non-null here.
			subFolder.add(sFb.getName() + "_const", irmConst);
			SlotOrderUtil.moveUp(targetFolder, irmConst.getPropertyInParent());
			irmConst.getValue().setValue(spyMulti.getX1().getValueValue());
			// The constant feeds InA through a link inside the sub folder. The x1 slot therefore
			// gets no slot map entry, because nothing outside links to it.
			BLink link = irmMulti.makeLink(irmConst, BConst1Numeric.Out,
					com.honeywell.irm.arithmetic.BMultiply.InA, null);
			irmMulti.add(null, link);
		}else {
			// A composite slot is exposed only when the source slot actually has a link. Unlinked
			// inputs keep a map entry that points at the block name itself.
			if(isInSubFolder && isSlotLinked(spyMulti, BMultiply.x1.getName())) {
				MigratorUtil.addCompositeSlot(subFolder, irmMulti, com.honeywell.irm.arithmetic.BMultiply.InA
						, com.honeywell.irm.arithmetic.BMultiply.InA.getName(), false);
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BMultiply.x1.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BMultiply.InA.getName()));
			}else {
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BMultiply.x1.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BMultiply.InA.getName()));
			}
		}
		
		if(isInputConstant(spyMulti, BMultiply.x2.getName())) {
			// A constant x2 is folded into the InB parameter instead of a separate constant
			// component, so no link and no map entry are created for it.
			irmMulti.getInBPar().setValue(spyMulti.getX2().getValueValue());
		}else {
			if(isInSubFolder && isSlotLinked(spyMulti, BMultiply.x2.getName())) {
				MigratorUtil.addCompositeSlot(subFolder, irmMulti, com.honeywell.irm.arithmetic.BMultiply.InB
						, com.honeywell.irm.arithmetic.BMultiply.InB.getName(), false);
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BMultiply.x2.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BMultiply.InB.getName()));
			}else {
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BMultiply.x2.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BMultiply.InB.getName()));
			}
		}
			
		if(null != irmMathOp) {
			irmMathOp.setWsAnnotation(wsAnnotation.translate(20, 0));
			subFolder.add(sFb.getName() + "_tail_op", irmMathOp);
			// The tail operation is chained after the multiply output. The folder's public output
			// then becomes the tail op's Out, not the multiply's.
			BLink link = irmMathOp.makeLink(irmMulti, com.honeywell.irm.arithmetic.BMultiply.Out
				, BMathOperation.In, null);
			irmMathOp.add(null, link);
			
		}
		
		
		// The output mapping depends on which component is last in the chain. Without a sub folder
		// the entry names the component directly, which here has the same name as the source
		// block.
		if(null == irmMathOp) {
			if(isInSubFolder) {
				MigratorUtil.addCompositeSlot(subFolder, irmMulti, com.honeywell.irm.arithmetic.BMultiply.Out
						, com.honeywell.irm.arithmetic.BMultiply.Out.getName(), true);
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BMultiply.Y.getName())
						, ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BMultiply.Out.getName()));
			}else {
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BMultiply.Y.getName())
						, ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmMulti.getName(), com.honeywell.irm.arithmetic.BMultiply.Out.getName()));
			}
		}else {
			// A tail op always implies a sub folder, so its Out is exposed on the folder and
			// mapped under the folder's name.
			MigratorUtil.addCompositeSlot(subFolder, irmMathOp, com.honeywell.irm.arithmetic.BMathOperation.Out
					, BMathOperation.Out.getName(), true);
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BMultiply.Y.getName())
					, ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BMathOperation.Out.getName()));
		}		
	}
	

	/**
	 * Migrates a logarithm block into a BMathOperation. The operation enum is chosen from the
	 * source's EOR10 flag, and the layout follows the multiply migration with a horizontal shift
	 * of 11 instead of 20.
	 */
	private void addMigratedLogarithm(String pwd, BComponent sFb, BComponent targetFolder) {
		BIrmSubFolder subFolder = null;
		boolean isInSubFolder = false;
		BLogarithm spyLog = (BLogarithm) sFb;
		BMathOperation irmLog = new BMathOperation();
		boolean isOutSaveEnabled = isOutSaveSet(spyLog, BLogarithm.Y.getName());
		String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BMathOperation.Out.getDefaultDisplayName(null));
		OutSaveFieldDefinition[] fieldDefs = { new OutSaveFieldDefinition(irmSlotName,isOutSaveSupported && isOutSaveEnabled) };
		irmLog.getOutSave().createOutSaveFields(true, fieldDefs);
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyLog.get("wsAnnotation");
		// Unlike the multiply, the tail operation here is given the source annotation
		// untranslated.
		BMathOperation irmMathOp = getMigratedTailOperation(BTailOperationEnum.make((int)spyLog.getTailOperation().getNumeric()),wsAnnotation);
		if(isInputConstant(spyLog, BLogarithm.x.getName()) || (null != irmMathOp) ) {
			subFolder = new BIrmSubFolder();
			subFolder.add(sFb.getName(), irmLog);
			targetFolder.add(sFb.getName(), subFolder);
			subFolder.setFolderAnnotation(wsAnnotation);			
			
			FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
			wsAnnotation = BWsAnnotation.make(19, 16);
			irmLog.setWsAnnotation(wsAnnotation);
			posCalc.addXTranslationEntry(wsAnnotation.p, 11);
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
			isInSubFolder = true;
		}else {
			targetFolder.add(sFb.getName(), irmLog);
			// The return value is discarded; the call is kept only for whatever the folder
			// calculator does when it is obtained for the target folder.
			FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
			irmLog.setWsAnnotation(wsAnnotation);
		}
		
		if(isInputConstant(spyLog, BLogarithm.x.getName())) {			
			BConst1Numeric irmConst = new BConst1Numeric();
			// A constant input always implies the sub folder branch, so subFolder is set here.
			subFolder.add(sFb.getName() + "_const", irmConst);
			SlotOrderUtil.moveUp(targetFolder, irmConst.getPropertyInParent());
			if(null != wsAnnotation) {
				irmConst.setWsAnnotation(wsAnnotation.translate(-10, 0));
			}
			irmConst.getValue().setValue(spyLog.getX().getValueValue());
			BLink link = irmLog.makeLink(irmConst, BConst1Numeric.Out,
					com.honeywell.irm.arithmetic.BMathOperation.In, null);
			irmLog.add(null, link);
		}else {
			if(isInSubFolder && isSlotLinked(spyLog, BLogarithm.x.getName())) {
				MigratorUtil.addCompositeSlot(subFolder, irmLog, com.honeywell.irm.arithmetic.BMathOperation.In
						, com.honeywell.irm.arithmetic.BMathOperation.In.getName(), false);
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLogarithm.x.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BMathOperation.In.getName()));
			}else {
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BLogarithm.x.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BMathOperation.In.getName()));
			}
		}
		
		// Pick the math operation ordinal from the base-10 flag of the source block
		BEnumRange irmMathOpRange = (BEnumRange)irmLog.getOperation().getValueFacets().getFacet("range");
		// An EOR10 value of 0 selects operation ordinal 10, and any other value selects ordinal 9,
		// both within the range facet of the operation slot.
		if(spyLog.getEOR10().getNumeric() == 0) {
			irmLog.getOperation().setValue(BDynamicEnum.make(10, irmMathOpRange));
		}else {
			irmLog.getOperation().setValue(BDynamicEnum.make(9, irmMathOpRange));
		}
		
		if(null != irmMathOp) {
			irmMathOp.setWsAnnotation(wsAnnotation.translate(20, 0));
			subFolder.add(sFb.getName() + "_tail_op", irmMathOp);
			BLink link = irmMathOp.makeLink(irmLog, BMathOperation.Out
				, BMathOperation.In, null);
			irmMathOp.add(null, link);
			
		}
		
		
		if(null == irmMathOp) {
			if(isInSubFolder) {
				MigratorUtil.addCompositeSlot(subFolder, irmLog, com.honeywell.irm.arithmetic.BExponential.Out
						, com.honeywell.irm.arithmetic.BExponential.Out.getName(), true);
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BLogarithm.Y.getName())
						, ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BExponential.Out.getName()));
			}else {
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BLogarithm.Y.getName())
						, ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmLog.getName(), com.honeywell.irm.arithmetic.BExponential.Out.getName()));
			}
		}else {
			MigratorUtil.addCompositeSlot(subFolder, irmMathOp, com.honeywell.irm.arithmetic.BMathOperation.Out
					, com.honeywell.irm.arithmetic.BMathOperation.Out.getName(), true);
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BLogarithm.Y.getName())
					, ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BMathOperation.Out.getName()));
		}		
	}
	

	
	/**
	 * Migrates an exponential block. Only a tail operation forces a sub folder; constant inputs go
	 * into parameters, so no constant component is created.
	 */
	private void addMigratedExponential(String pwd, BComponent sFb, BComponent targetFolder) {
		BIrmSubFolder subFolder = null;
		boolean isInSubFolder = false;
		BExponential spyExpo = (BExponential) sFb;
		com.honeywell.irm.arithmetic.BExponential irmExpo = new com.honeywell.irm.arithmetic.BExponential();
		
		boolean isOutSaveEnabled = isOutSaveSet(spyExpo, BExponential.Z.getName());
		String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BExponential.Out.getDefaultDisplayName(null));
	    OutSaveFieldDefinition[] fieldDefs = { new OutSaveFieldDefinition(irmSlotName,isOutSaveSupported && isOutSaveEnabled) };
		irmExpo.getOutSave().createOutSaveFields(true, fieldDefs);
		
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyExpo.get("wsAnnotation");
		BMathOperation irmMathOp = getMigratedTailOperation(BTailOperationEnum.make((int)spyExpo.getTailOperation().getNumeric()),wsAnnotation);
		if( (null != irmMathOp) ) {
			subFolder = new BIrmSubFolder();
			subFolder.add(sFb.getName(), irmExpo);
			targetFolder.add(sFb.getName(), subFolder);
			subFolder.setFolderAnnotation(wsAnnotation);
			FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
			wsAnnotation = BWsAnnotation.make(19, 16);
			irmExpo.setWsAnnotation(wsAnnotation);
			// Only a vertical shift of 3 is registered here, unlike the multiply and logarithm,
			// which also register a horizontal shift.
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
			isInSubFolder = true;
		}else {
			targetFolder.add(sFb.getName(), irmExpo);
			FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
			irmExpo.setWsAnnotation(wsAnnotation);
		}
		// A report entry is always written, because the source NegInvalid behaviour cannot be
		// linked on the IRM side and has to be reconfigured by hand.
		migrationReportTxtFile.reportFunctionBlockRelated(spyExpo.getSlotPath(), irmExpo.getSlotPath()
				, "NegInvalid Slot is not linakble in IRM. User needs to configure it as a parameter after migration is completed. By default it is set to Absolute Value.");
			
		// The source input x maps to the IRM Base slot. Only the composite slot exposure depends
		// on x being linked, and x is never treated as a constant.
		if(isInSubFolder && isSlotLinked(spyExpo, BExponential.x.getName())) {
			MigratorUtil.addCompositeSlot(subFolder, irmExpo, BExponential.x
					, BExponential.x.getName(), false);
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BExponential.x.getName())
					, ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BExponential.Base.getName()));
		}else {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BExponential.x.getName())
					, ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BExponential.Base.getName()));
		}
		
		if(isInputConstant(spyExpo, BExponential.y.getName())) {
			// A constant y becomes the exponent parameter, so no map entry is added for it.
			irmExpo.getExponentPar().setValue(spyExpo.getY().getValueValue());
		}else {
			if( isInSubFolder && isSlotLinked(spyExpo, BExponential.y.getName()) ) {
				MigratorUtil.addCompositeSlot(subFolder, irmExpo, BExponential.y
						, BExponential.y.getName(), false);
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BExponential.y.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BExponential.Exponent.getName()));
			}else {
				compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BExponential.y.getName())
						, ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BExponential.Exponent.getName()));
			}
		}
		
		// The source NegInvalid numeric value is used directly as the ordinal, so it must be 0
		// (BaseAbs) or 1 (NegInvalid) to fall within this two-entry range.
		BEnumRange irmOpRange = BEnumRange.make(new int[]{0,1}, new String[] {"BaseAbs","NegInvalid"});
		irmExpo.getOperation().setValue(BDynamicEnum.make((int)spyExpo.getNegInvalid().getNumeric(), irmOpRange));
		
		if(null != irmMathOp) {
			// The tail op is placed 20 to the right of the fixed (19, 16) position in the sub
			// folder, which puts it at 39, 16.
			irmMathOp.setWsAnnotation(wsAnnotation.translate(20, 0));
			subFolder.add(sFb.getName() + "_tail_op", irmMathOp);
			BLink link = irmMathOp.makeLink(irmExpo, com.honeywell.irm.arithmetic.BExponential.Out
				, BMathOperation.In, null);
			irmMathOp.add(null, link);
			
		}
		
		
		// Without a tail op, no sub folder is ever created for this block, so in practice only the
		// else branch of this check runs.
		if(null == irmMathOp) {
			if(isInSubFolder) {
				MigratorUtil.addCompositeSlot(subFolder, irmExpo, com.honeywell.irm.arithmetic.BExponential.Out
						, com.honeywell.irm.arithmetic.BExponential.Out.getName(), true);
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BExponential.Z.getName())
						, ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BExponential.Out.getName()));
			}else {
				compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BExponential.Z.getName())
						, ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmExpo.getName(), com.honeywell.irm.arithmetic.BExponential.Out.getName()));
			}
		}else {
			MigratorUtil.addCompositeSlot(subFolder, irmMathOp, com.honeywell.irm.arithmetic.BMathOperation.Out
					, com.honeywell.irm.arithmetic.BMathOperation.Out.getName(), true);
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BExponential.Z.getName())
					, ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BMathOperation.Out.getName()));
		}		
	}


}
