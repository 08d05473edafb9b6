package com.honeywell.irmnx.migrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BCycler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BEnthalpy;
import com.honeywell.irm.arithmetic.BPsychrometric;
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
import javax.baja.sys.BLink;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator 
{

	/**
	 * Index 0 is plain output and index 1 is output with save; both enums share outSaveRange, so
	 * reordering that range swaps the meaning.
	 */
	private static final BDynamicEnum OUT_ENUM = BDynamicEnum.make(0, outSaveRange);
	private static final BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum.make(1, outSaveRange);
	/**
	 * Maps each source block slot to the slot that replaces it, keyed by path, block name and slot
	 * name, so existing links can be rewired later. Only the last put for a given key survives.
	 */
	private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
	/**
	 * Combined with each block's own setting; when false, no out-save field is created as enabled
	 * whatever the source says.
	 */
	private boolean isOutSaveSupported = true;


	/**
	 * Replaces an enthalpy block with a psychrometric block of the same name, keeping position,
	 * out-save and the t, rth and Y connections.
	 */
	private void addMigratedEnthalpy(String pwd, BComponent sFb, BComponent targetFolder)
	{  
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
		BEnthalpy spyEnth = (BEnthalpy) sFb;		            	            
		BPsychrometric irmPsy = new BPsychrometric();
		boolean isOutSaveEnabled =  isOutSaveSet(spyEnth, BEnthalpy.Y.getName());
		String irmSlotName = SlotPath.escape(BPsychrometric.Out.getDefaultDisplayName(null));            
		OutSaveFieldDefinition []  fieldDefs = { new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
		// Out-save fields are created before the block is added to the folder.
		irmPsy.getOutSave().createOutSaveFields(true, fieldDefs);
		targetFolder.add(sFb.getName(), irmPsy);
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyEnth.get("wsAnnotation");
		if (null != wsAnnotation){
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
			irmPsy.setWsAnnotation(wsAnnotation);
			// Records a vertical shift of 3 at this block's y so blocks placed later in the same
			// folder can be moved down to make room.
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
		}
		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BEnthalpy.t.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BPsychrometric.Temperature.getName()));
		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BEnthalpy.rth.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BPsychrometric.RelHumidity.getName()));
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BEnthalpy.Y.getName()),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BPsychrometric.Out.getName()));

	}

	/**
	 * Replaces an encode block with the vav encode block, copying its nine input and nine output
	 * range values and the save mode of OUTPUT and FIRE.
	 */
	private void addMigratedEncode(String pwd, BComponent sFb, BComponent targetFolder)
	{  
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
		BEncode spyEnc = (BEncode) sFb;		            	            
		com.honeywell.irm.vav.BEncode irmEnc = new com.honeywell.irm.vav.BEncode();
		boolean isOutputOutSaveEnabled =  isOutSaveSet(spyEnc, BEncode.OUTPUT.getName());
		boolean isFireOutSaveEnabled   =  isOutSaveSet(spyEnc, BEncode.FIRE.getName());
		
		String irmSlotOutput = SlotPath.escape(com.honeywell.irm.vav.BEncode.Output.getDefaultDisplayName(null));                           
		String irmSlotFire   = SlotPath.escape(com.honeywell.irm.vav.BEncode.Fire.getDefaultDisplayName(null));                            
		OutSaveFieldDefinition []  fieldDefs = { 
										new OutSaveFieldDefinition(irmSlotOutput, isOutSaveSupported && isOutputOutSaveEnabled),
										new OutSaveFieldDefinition(irmSlotFire,   isOutSaveSupported && isFireOutSaveEnabled)
		};
		irmEnc.getOutSave().createOutSaveFields(true, fieldDefs);
		targetFolder.add(sFb.getName(), irmEnc);
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyEnc.get("wsAnnotation");
		if (null != wsAnnotation) {
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
			irmEnc.setWsAnnotation(wsAnnotation);
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
		}
		
		/** Input Inslot mapping **/
		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyEnc.getName(), BEncode.inEnum.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmEnc.getName(), com.honeywell.irm.vav.BEncode.InEnum.getName()));
		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyEnc.getName(), BEncode.Disable.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmEnc.getName(), com.honeywell.irm.vav.BEncode.Disable.getName()));
		
		/** copy the parameters on the input range**/
		irmEnc.getIn1Par().setValue(spyEnc.getIn1().getValueValue());
		irmEnc.getIn2Par().setValue(spyEnc.getIn2().getValueValue());
		irmEnc.getIn3Par().setValue(spyEnc.getIn3().getValueValue());
		irmEnc.getIn4Par().setValue(spyEnc.getIn4().getValueValue());
		irmEnc.getIn5Par().setValue(spyEnc.getIn5().getValueValue());
		irmEnc.getIn6Par().setValue(spyEnc.getIn6().getValueValue());
		irmEnc.getIn7Par().setValue(spyEnc.getIn7().getValueValue());
		irmEnc.getIn8Par().setValue(spyEnc.getIn8().getValueValue());
		irmEnc.getIn9Par().setValue(spyEnc.getIn9().getValueValue());

		/** copy the parameters on the output range**/
		irmEnc.getOut1Par().setValue(spyEnc.getOut1().getValueValue());
		irmEnc.getOut2Par().setValue(spyEnc.getOut2().getValueValue());
		irmEnc.getOut3Par().setValue(spyEnc.getOut3().getValueValue());
		irmEnc.getOut4Par().setValue(spyEnc.getOut4().getValueValue());
		irmEnc.getOut5Par().setValue(spyEnc.getOut5().getValueValue());
		irmEnc.getOut6Par().setValue(spyEnc.getOut6().getValueValue());
		/** out7, out8 and out9 are read by slot name **/
		BStatusNumeric spyVal = (BStatusNumeric) spyEnc.get("out7");
		irmEnc.getOut7Par().setValue(spyVal.getValueValue());
		spyVal = (BStatusNumeric) spyEnc.get("out8");
		irmEnc.getOut8Par().setValue(spyVal.getValueValue());
		spyVal = (BStatusNumeric) spyEnc.get("out9");
		irmEnc.getOut9Par().setValue(spyVal.getValueValue());
		
		/** copy the outSave property of OUTPUT and FIRE of spyEnc */
		if (isOutputOutSaveEnabled)
			irmEnc.getOutputPar().setValue(OUT_SAVE_ENUM);
		else
			irmEnc.getOutputPar().setValue(OUT_ENUM);
		
		if (isFireOutSaveEnabled)
			irmEnc.getFirePar().setValue(OUT_SAVE_ENUM);
		else
			irmEnc.getFirePar().setValue(OUT_ENUM);
		
		/** Output Outslot mapping **/
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyEnc.getName(), BEncode.OUTPUT.getName()),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmEnc.getName(), com.honeywell.irm.vav.BEncode.Output.getName()));
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyEnc.getName(), BEncode.FIRE.getName()),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmEnc.getName(), com.honeywell.irm.vav.BEncode.Fire.getName()));

	}

	/**
	 * Replaces a digital filter block. A constant x input is turned into a const block wired to
	 * the filter, and both go inside a subfolder. Otherwise the filter goes straight into the
	 * folder.
	 */
	private void addMigratedDigitalFilter(String pwd, BComponent sFb, BComponent targetFolder)
	{  
		BIrmSubFolder subFolder = null;
		boolean isInSubFolder = false;
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
		BDigitalFilter spyDF = (BDigitalFilter) sFb;		            	            
		com.honeywell.irm.vav.BDigitalFilter irmDF = new com.honeywell.irm.vav.BDigitalFilter();
		boolean isOutSaveEnabled =  isOutSaveSet(spyDF, BDigitalFilter.Y.getName());
		String irmSlotName = SlotPath.escape(com.honeywell.irm.vav.BDigitalFilter.Out.getDefaultDisplayName(null));            
		OutSaveFieldDefinition []  fieldDefs = { new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
		irmDF.getOutSave().createOutSaveFields(true, fieldDefs);
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyDF.get("wsAnnotation");
		// A constant x input is rebuilt as a const block inside a subfolder; the subfolder takes
		// the block's name, so the filter itself sits one level down and links to Y must target
		// the subfolder's exposed Out slot.
		if (isInputConstant(spyDF, BDigitalFilter.x.getName())){
			subFolder = new BIrmSubFolder();
			subFolder.add(sFb.getName(), irmDF);
			targetFolder.add(sFb.getName(), subFolder);			
			subFolder.setWsAnnotation(wsAnnotation);
			if (null != wsAnnotation){
				// Inside the subfolder the filter gets a fixed position; the source annotation was
				// already given to the subfolder so it keeps the original place on the outer
				// sheet.
				wsAnnotation = BWsAnnotation.make(19, 16);
				irmDF.setWsAnnotation(wsAnnotation);
				posCalc.addYTranslationEntry(wsAnnotation.q, 3);
			}
			isInSubFolder = true;
			MigratorUtil.addCompositeSlot(subFolder, irmDF, 
					com.honeywell.irm.vav.BDigitalFilter.Out, com.honeywell.irm.vav.BDigitalFilter.Out.getName(), true);
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDigitalFilter.Y.getName()),
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.vav.BDigitalFilter.Out.getName()));        
		} else {
			targetFolder.add(sFb.getName(), irmDF);
			// Unlike the other blocks, the position is used unadjusted and no shift is recorded
			// for later blocks.
			if (null != wsAnnotation)
				irmDF.setWsAnnotation(wsAnnotation);
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDigitalFilter.Y.getName()),
					ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmDF.getName(), com.honeywell.irm.vav.BDigitalFilter.Out.getName()));
			
		}


		// isInSubFolder is true only when the first branch ran, so this repeats the constant test;
		// the const block gets the subfolder as parent and needs it to exist.
		if (isInputConstant(spyDF, BDigitalFilter.x.getName()) && isInSubFolder) {
			BConst1Numeric irmConstNum = new BConst1Numeric();
			// The "_const" suffix keeps the const block's name apart from the filter, which
			// already uses sFb's name inside the same subfolder.
			subFolder.add(sFb.getName() + "_const", irmConstNum);
			// Moving the const block up puts it ahead of the filter in slot order.
			SlotOrderUtil.moveUp(subFolder, irmConstNum.getPropertyInParent());
			if (null != wsAnnotation)
				irmConstNum.setWsAnnotation(wsAnnotation.translate(-10,0));
			// The link is added to the filter because the filter's In slot is the link target; the
			// value is copied after linking, from the source x input.
			BLink link = irmDF.makeLink(irmConstNum, BConst1Numeric.Out, 
					com.honeywell.irm.vav.BDigitalFilter.In, null);
			irmDF.add(null, link);
			irmConstNum.getValue().setValue(spyDF.getX().getValueValue());
		} else if(isInSubFolder && isSlotLinked(spyDF, BDigitalFilter.x.getName())){ 
			MigratorUtil.addCompositeSlot(subFolder, irmDF, 
					com.honeywell.irm.vav.BDigitalFilter.In, com.honeywell.irm.vav.BDigitalFilter.In.getName(), false);
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDigitalFilter.x.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.vav.BDigitalFilter.In.getName()));
		} else {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyDF.getName(), BDigitalFilter.x.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmDF.getName(), com.honeywell.irm.vav.BDigitalFilter.In.getName()));
		}
		
		irmDF.getTime().setValue(spyDF.getTau().getValueValue());
		
		BStatusNumeric spyVal = (BStatusNumeric) spyDF.get("zeroInit");
		// zeroInit is read as a number; any non-zero value, including negatives, maps to true.
		irmDF.getInitialize().setValue(MigratorUtil.makeBooleanDynEnum(spyVal.getNumeric() != 0.0));
	}

	/**
	 * Replaces a cycler. Each input that is a constant becomes a parameter value; each linked
	 * input gets a slot mapping. The overrideOff and disable inputs are always mapped.
	 */
	private void addMigratedCycler(String pwd, BComponent sFb, BComponent targetFolder)
	{  
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
		BCycler spyCyc = (BCycler) sFb;		            	            
		com.honeywell.irm.vav.BCycler irmCyc = new com.honeywell.irm.vav.BCycler();
		boolean isOutSaveEnabled =  isOutSaveSet(spyCyc, BCycler.STAGES_ACTIVE.getName());
		String irmSlotName = SlotPath.escape(com.honeywell.irm.vav.BCycler.Stage.getDefaultDisplayName(null));            
		OutSaveFieldDefinition []  fieldDefs = { new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
		irmCyc.getOutSave().createOutSaveFields(true, fieldDefs);
		targetFolder.add(sFb.getName(), irmCyc);
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyCyc.get("wsAnnotation");
		if (null != wsAnnotation) {
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
			irmCyc.setWsAnnotation(wsAnnotation);
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
		}

		if (isInputConstant(spyCyc, BCycler.in.getName())) {
			irmCyc.getInPar().setValue(spyCyc.getIn().getValueValue());
		}else{
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.in.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.In.getName()));
		}

		if (isInputConstant(spyCyc, BCycler.maxStgs.getName())) {
			irmCyc.getMaxStgPar().setValue(spyCyc.getMaxStgs().getValueValue());
		}  else  {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.maxStgs.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.MaxStg.getName()));
		}

		if (isInputConstant(spyCyc, BCycler.minOn.getName())) {
			irmCyc.getMinOnPar().setValue(spyCyc.getMinOn().getValueValue());
		} else {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.minOn.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.MinOn.getName()));
		}

		if (isInputConstant(spyCyc, BCycler.minOff.getName())) {
			irmCyc.getMinOffPar().setValue(spyCyc.getMinOff().getValueValue());
		} else{
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.minOff.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.MinOff.getName()));
		}

		if (isInputConstant(spyCyc, BCycler.intstgOn.getName())){
			irmCyc.getInterStageOnPar().setValue(spyCyc.getIntstgOn().getValueValue());
		}else {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.intstgOn.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.InterStageOn.getName()));
		}

		if (isInputConstant(spyCyc, BCycler.intstgOff.getName())) {
			irmCyc.getInterStageOffPar().setValue(spyCyc.getIntstgOff().getValueValue());
		} else {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.intstgOff.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.InterStageOff.getName()));
		}

		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.overrideOff.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.OverrideOff.getName()));

		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyCyc.getName(), BCycler.disable.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.Disable.getName()));
		
		// This repeats the check at the top of the method; like the encode block, the stage
		// parameter ignores isOutSaveSupported.
		if (isOutSaveSet(spyCyc, BCycler.STAGES_ACTIVE.getName())){
			irmCyc.getStagePar().setValue(OUT_SAVE_ENUM);
		}
		else{
			irmCyc.getStagePar().setValue(OUT_ENUM);				
		}
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyCyc.getName(), BCycler.STAGES_ACTIVE.getName()),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmCyc.getName(), com.honeywell.irm.vav.BCycler.Stage.getName()));

		// These three values are fetched by slot name; a missing slot throws on the following
		// line.
		BStatusNumeric spyVal = (BStatusNumeric) spyCyc.get("anticipatorAuthority");
		irmCyc.getAnticipatorAuthority().setValue(spyVal.getValueValue());    	        
		spyVal = (BStatusNumeric) spyCyc.get("cph");
		irmCyc.getCPH().setValue(spyVal.getValueValue());
		spyVal = (BStatusNumeric) spyCyc.get("hyst");
		irmCyc.getHysteresis().setValue(spyVal.getValueValue());    	        

	}


}
