package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAverage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMaximum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BOccupancyArbitrator;
import com.honeywell.irm.arithmetic.BAggregation;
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
import javax.baja.sys.BLink;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

public class FunctionBlockMigrator 
{
	/**
	 * Both enums share outSaveRange. Ordinal 0 means plain output and ordinal 1 means output
	 * saved. They are written into the parameter slots that mirror each output's out-save choice.
	 */
	private static final BDynamicEnum OUT_ENUM = BDynamicEnum.make(0, FunctionBlockMigrator.outSaveRange);
	
	private static final BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum.make(1, FunctionBlockMigrator.outSaveRange);
	
	private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

	private boolean isOutSaveSupported = true;
	
	private void addMigratedOccupancyArbitrator(String pwd, BComponent sFb, BComponent targetFolder)
	{
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
		
		BOccupancyArbitrator spyOccArb = (BOccupancyArbitrator)sFb;
		
		// Instantiate a new Irm-NX Occupancy Arbitrator
		com.honeywell.irm.vav.BOccupancyArbitrator irmOccArb = new com.honeywell.irm.vav.BOccupancyArbitrator();

		// Check OutSave status
		boolean isEffOccCurrStateOutSaveEnabled = isOutSaveSet(spyOccArb, BOccupancyArbitrator.EFF_OCC_CURRENT_STATE.getName());
		boolean isManOvrdStateOutSaveEnabled    = isOutSaveSet(spyOccArb, BOccupancyArbitrator.MANUAL_OVERRIDE_STATE.getName());
		
		// Create new object's Outsave fields
		String irmSlotEffOccCurr = SlotPath.escape(com.honeywell.irm.vav.BOccupancyArbitrator.EffOccCurrState.getDefaultDisplayName(null));
		String irmSlotManOvrdState = SlotPath.escape(com.honeywell.irm.vav.BOccupancyArbitrator.ManOvrdState.getDefaultDisplayName(null));
		
		OutSaveFieldDefinition[] fieldDefs = 
				{
					new OutSaveFieldDefinition(irmSlotEffOccCurr, (isOutSaveSupported && isEffOccCurrStateOutSaveEnabled)),
					new OutSaveFieldDefinition(irmSlotManOvrdState, true, 1)
				};
		
		irmOccArb.getOutSave().createOutSaveFields(true, fieldDefs);

		targetFolder.add(spyOccArb.getName(), irmOccArb);
		
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyOccArb.get("wsAnnotation");
		
		if(null != wsAnnotation)
		{
			// The adjusted position must be taken before the Y entry is added. The entry then
			// reserves 3 units of height at this row for blocks placed after it.
			wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
			
			irmOccArb.setWsAnnotation(wsAnnotation);
			
			// NOTE: Note that the adjustment is considering height of the Occ Arb. as 3 units
			
			posCalc.addYTranslationEntry(wsAnnotation.q, 3);
		}
		
		// These map entries let later link migration redirect each source slot to the renamed slot
		// on the new block. For example, WMOverride maps to WallModuleOvrd and OccSensorState maps
		// to OccSensor.
		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOccArb.getName(), BOccupancyArbitrator.scheduleCurrentState.getName()), 
				ComponentSlotMapEntity.makeInSlotEntity(
						pwd, irmOccArb.getName(), com.honeywell.irm.vav.BOccupancyArbitrator.ScheduleCurrentState.getName()));

		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOccArb.getName(), BOccupancyArbitrator.WMOverride.getName()), 
				ComponentSlotMapEntity.makeInSlotEntity(
						pwd, irmOccArb.getName(), com.honeywell.irm.vav.BOccupancyArbitrator.WallModuleOvrd.getName()));

		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOccArb.getName(), BOccupancyArbitrator.NetworkManOcc.getName()), 
				ComponentSlotMapEntity.makeInSlotEntity(
						pwd, irmOccArb.getName(), com.honeywell.irm.vav.BOccupancyArbitrator.NetworkManOcc.getName()));

		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOccArb.getName(), BOccupancyArbitrator.OccSensorState.getName()), 
				ComponentSlotMapEntity.makeInSlotEntity(
						pwd, irmOccArb.getName(), com.honeywell.irm.vav.BOccupancyArbitrator.OccSensor.getName()));

		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOccArb.getName(), BOccupancyArbitrator.EFF_OCC_CURRENT_STATE.getName()), 
				ComponentSlotMapEntity.makeOutSlotEntity(
						pwd, irmOccArb.getName(), com.honeywell.irm.vav.BOccupancyArbitrator.EffOccCurrState.getName()));

		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOccArb.getName(), BOccupancyArbitrator.MANUAL_OVERRIDE_STATE.getName()), 
				ComponentSlotMapEntity.makeOutSlotEntity(
						pwd, irmOccArb.getName(), com.honeywell.irm.vav.BOccupancyArbitrator.ManOvrdState.getName()));
		
		// Transfer all the Parameter values from Spyder Occ Arbitrator to IRM-NX Occ Arbitrator
		if(isEffOccCurrStateOutSaveEnabled)
		{
			irmOccArb.getEffOccCurrStatePar().setValue(OUT_SAVE_ENUM);
		}
		else
		{
			irmOccArb.getEffOccCurrStatePar().setValue(OUT_ENUM);
		}

		// Any same-named slot on the source block is removed first, before the parameter is
		// recreated as a child of EffOccCurrStatePar. This keeps the mirrored value in step with
		// the source block's ManOvrdState out-save setting.
		String manOvrdSlotName = SlotPath.escape("Man Ovrd State Par"); 
		
		if(null != spyOccArb.get(manOvrdSlotName))
		{
			spyOccArb.remove(manOvrdSlotName);
		}
	
		
		if(isManOvrdStateOutSaveEnabled)
		{
			irmOccArb.getEffOccCurrStatePar().add(manOvrdSlotName, OUT_SAVE_ENUM);
		}
		else
		{
			irmOccArb.getEffOccCurrStatePar().add(manOvrdSlotName, OUT_ENUM);
		}
		
		
		// Numeric source values are truncated to int and used as enum ordinals. 0/1 select
		// NetworkWins/LastInputWins, and 0..2 select the three sensor modes. A null slot here
		// throws.
		BStatusNumeric spyVal = (BStatusNumeric)spyOccArb.get("netLastInWins");
		
		BEnumRange netLastInWinsRange = BEnumRange.make(new int[]{0, 1}, new String[]{"NetworkWins", "LastInputWins"});

		irmOccArb.getNetLastInWins().setValue(BDynamicEnum.make(( int )spyVal.getNumeric(), netLastInWinsRange));
		
		spyVal = (BStatusNumeric)spyOccArb.get("occSensorOper");
		
		BEnumRange occSensorOperRange = BEnumRange.make(new int[]{0, 1, 2}, new String[]{"ConferenceRoom", "UnoccupiedCleaningCrew", "UnoccupiedTenant"});
		
		irmOccArb.getOccSensorOperation().setValue(BDynamicEnum.make(( int )spyVal.getNumeric(), occSensorOperRange));
			
	}
	
	private void addMigratedMinimum(String pwd, BComponent sFb, BComponent targetFolder)
	{
		BIrmSubFolder subFolder = null;
		
		boolean isInSubFolder = false;
		
		BMinimum spyAvg = (BMinimum)sFb;
		
		BAggregation irmAggr = new BAggregation();

		boolean isOutSaveEnabled = isOutSaveSet(spyAvg, BMinimum.OUTPUT.getName());
		
		// Create new object's Outsave fields
		String irmSlotName = SlotPath.escape(BAggregation.Out.getDefaultDisplayName(null));
		
		OutSaveFieldDefinition[] fieldDefs = 
				{
					new OutSaveFieldDefinition(irmSlotName, (isOutSaveSupported && isOutSaveEnabled))
				};
		
		irmAggr.getOutSave().createOutSaveFields(true, fieldDefs);
		
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyAvg.get("wsAnnotation");

		String[] slotNames = 
				{
					BMinimum.in1.getName(), BMinimum.in2.getName(),
					BMinimum.in3.getName(), BMinimum.in4.getName(),
					BMinimum.in5.getName(), BMinimum.in6.getName(),
					BMinimum.in7.getName(), BMinimum.in8.getName()
				};
		
		// When any input is a constant, the Aggregation is wrapped in a sub folder so its constant
		// blocks live beside it. Both are then placed under the original block name.
		if (isAnyOfTheInputsConstant(spyAvg, slotNames))
		{
			subFolder = new BIrmSubFolder();
			subFolder.add(sFb.getName(), irmAggr);
			
			targetFolder.add(sFb.getName(), subFolder);
			
			subFolder.setFolderAnnotation(wsAnnotation);
			
			FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

			// Fixed position of the aggregation block inside the sub folder; the constant blocks are placed relative to it
			wsAnnotation = BWsAnnotation.make(19, 16);
			
			irmAggr.setWsAnnotation(wsAnnotation);
			
			// This reserves the area that the Aggregation block covers inside the sub folder, 17
			// units wide and 31 high from its origin. Later positions computed by this calculator
			// are shifted past it.
			posCalc.addXTranslationEntry(wsAnnotation.p, 17);
			
			posCalc.addYTranslationEntry(wsAnnotation.q, 31);
			
			isInSubFolder = true;
			
			// The output is exposed on the sub folder so that existing outgoing links can be
			// remapped to the folder's Out slot.
			MigratorUtil.addCompositeSlot(subFolder, irmAggr, BAggregation.Out, BAggregation.Out.getName(), true);

			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAverage.OUTPUT.getName()), 
					ComponentSlotMapEntity.makeOutSlotEntity(
							pwd, subFolder.getName(), BAggregation.Out.getName()));
		}
		else
		{
			// With no constant inputs there is no wrapper. The Aggregation keeps the source
			// block's name and position, so map entries can reuse sFb.getName().
			targetFolder.add(sFb.getName(), irmAggr);

			irmAggr.setWsAnnotation(wsAnnotation);
			
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAverage.OUTPUT.getName()), 
					ComponentSlotMapEntity.makeOutSlotEntity(
							pwd, sFb.getName(), BAggregation.Out.getName()));
		}
		
		BEnumRange opRange = 
				BEnumRange.make(new int[]{1,2,3}, new String[]{"Average", "Maximum", "Minimum"});

		// The range starts at 1, not 0, so 3 selects "Minimum" here. 2 would select "Maximum" and
		// 1 would select "Average".
		irmAggr.getOperation().setValue(BDynamicEnum.make(3, opRange));
		
		BStatusNumeric ignInvalid = (BStatusNumeric)spyAvg.get("IgnoreInvalidInput");
		
		irmAggr.getHandleInv().setValue(ignInvalid.getValueValue());
		
		// in[k] records whether source input in(k+1) is a constant rather than a linked value.
		boolean[] in = new boolean[8];
		
		for(int i = 1; i <= in.length; i++)
		{
			in[i-1] = isInputConstant(spyAvg, "in"+i);
		}
			
		// Stores number of constants block created 
		int irmConstCount = 0;

		// Index of the next free value/output slot of the current constant block
		int irmConstFbIdx = 0;
		
		// Variable to store reference to the most recently added Constants FB into the sub folder
		BConst5Numeric irmConst = null;
		
		String irmAggrInSlots = "ABCDEFGH";
		
		for(int i = 1; i <= in.length; i++)
		{
			// Constant inputs are fed from constant blocks inside the sub folder and get no map
			// entry. Only non-constant inputs are remapped onto the letter slot of the same
			// position, so in1 maps to InA and in8 to InH.
			if(false == in[i-1])
			{
				// Input is NOT a constant. So, make corresponding entry into ComponentSlotMap
				
				if(isInSubFolder && isSlotLinked(spyAvg, "in"+i))
				{
					MigratorUtil.addCompositeSlot(subFolder, irmAggr, irmAggr.getSlot("In"+irmAggrInSlots.charAt(i-1)), "In"+irmAggrInSlots.charAt(i-1), false);
					
					compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "in"+i), 
							ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In"+irmAggrInSlots.charAt(i-1)));
				}
				else
				{
					compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "in"+i), 
							ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "In"+irmAggrInSlots.charAt(i-1)));
				}
			}
			else
			{
				// Input is a constant. So, add it as the value of the next free slot of the constant block and link it to the Aggregation input
				
				if (null == irmConst)
				{
					irmConst = new BConst5Numeric();
					
					// This add only runs when at least one input is constant, and that is the same
					// condition that created subFolder, so subFolder is never null here.
					subFolder.add(sFb.getName()+"_const?", irmConst);
					
					SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
										
					// Compute new location for the const block. If not, it gets placed on top of the Aggregation
					// block which makes it difficult to edit the value stuck behind the Aggregation block
					
					if(1 == ++irmConstCount)
					{
						if(null != wsAnnotation)
						{
							irmConst.setWsAnnotation(wsAnnotation.translate(0, 15));
						}
					}
					else
					{
						if(null != wsAnnotation)
						{
							irmConst.setWsAnnotation(wsAnnotation.translate(0, 25));
						}
					}
				}
				
				// The irmConstFbIdx letter picks the constant block's own slot, while i-1 picks
				// the Aggregation input. The two differ once any input is not constant or a second
				// block is started.
				BIrmParameter p = (BIrmParameter) (Object) irmConst.get("Value"+irmAggrInSlots.charAt(irmConstFbIdx));

				BStatusNumeric spyVal = (BStatusNumeric)spyAvg.get("in"+i);
				
				p.setValue(spyVal.getValueValue());
				
				BLink link = irmAggr.makeLink(
						irmConst, 
						irmConst.getSlot("Out"+irmAggrInSlots.charAt(irmConstFbIdx)), 
						irmAggr.getSlot("In"+irmAggrInSlots.charAt(i-1)), 
						null);

				irmAggr.add(null, link);
				
				irmConstFbIdx++;
				// A BConst5Numeric holds five values, so after the fifth constant the index wraps
				// to slot A and the next constant forces a new block. Example: constant inputs
				// in1..in7 fill ValueA..ValueE of the first block, then ValueA..ValueB of a second
				// one.
				if(irmConstFbIdx >= 5)
				{
					irmConstFbIdx = 0;
					irmConst = null;
				}
			}
		}
	}

	private void addMigratedMaximum(String pwd, BComponent sFb, BComponent targetFolder)
	{
		BIrmSubFolder subFolder = null;
		
		boolean isInSubFolder = false;
		
		BMaximum spyMax = (BMaximum)sFb;
		
		BAggregation irmAggr = new BAggregation();

		boolean isOutSaveEnabled = isOutSaveSet(spyMax, BMaximum.OUTPUT.getName());
		
		// Create new object's Outsave fields
		String irmSlotName = SlotPath.escape(BAggregation.Out.getDefaultDisplayName(null));
		
		OutSaveFieldDefinition[] fieldDefs = 
				{
					new OutSaveFieldDefinition(irmSlotName, (isOutSaveSupported && isOutSaveEnabled))
				};
		
		irmAggr.getOutSave().createOutSaveFields(true, fieldDefs);
		
		BWsAnnotation wsAnnotation = (BWsAnnotation)spyMax.get("wsAnnotation");

		String[] slotNames = 
				{
					BMaximum.in1.getName(), BMaximum.in2.getName(),
					BMaximum.in3.getName(), BMaximum.in4.getName(),
					BMaximum.in5.getName(), BMaximum.in6.getName(),
					BMaximum.in7.getName(), BMaximum.in8.getName()
				};
		
		if (isAnyOfTheInputsConstant(spyMax, slotNames))
		{
			subFolder = new BIrmSubFolder();
			
			subFolder.add(sFb.getName(), irmAggr);
			
			targetFolder.add(sFb.getName(), subFolder);
			
			subFolder.setFolderAnnotation(wsAnnotation);
			
			FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

			// Fixed position of the aggregation block inside the sub folder; the constant blocks are placed relative to it
			wsAnnotation = BWsAnnotation.make(19, 16);
			
			irmAggr.setWsAnnotation(wsAnnotation);
			
			posCalc.addXTranslationEntry(wsAnnotation.p, 17);
			
			posCalc.addYTranslationEntry(wsAnnotation.q, 31);
			
			isInSubFolder = true;
			
			MigratorUtil.addCompositeSlot(subFolder, irmAggr, BAggregation.Out, BAggregation.Out.getName(), true);

			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BMaximum.OUTPUT.getName()), 
					ComponentSlotMapEntity.makeOutSlotEntity(
							pwd, subFolder.getName(), BAggregation.Out.getName()));
		}
		else
		{
			targetFolder.add(sFb.getName(), irmAggr);

			irmAggr.setWsAnnotation(wsAnnotation);
			
			compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BMaximum.OUTPUT.getName()), 
					ComponentSlotMapEntity.makeOutSlotEntity(
							pwd, irmAggr.getName(), BAggregation.Out.getName()));
		}
		
		BEnumRange opRange = 
				BEnumRange.make(new int[]{1,2,3}, new String[]{"Average", "Maximum", "Minimum"});

		// The value 2 selects "Maximum" in this 1-based range.
		irmAggr.getOperation().setValue(BDynamicEnum.make(2, opRange));
		
		BStatusNumeric ignInvalid = (BStatusNumeric)spyMax.get("IgnoreInvalidInput");
		
		irmAggr.getHandleInv().setValue(ignInvalid.getValueValue());
		
		boolean[] in = new boolean[8];
		
		for(int i = 1; i <= in.length; i++)
		{
			in[i-1] = isInputConstant(spyMax, "in"+i);
		}
			
		// Stores number of constants block created 
		int irmConstCount = 0;

		// Index of the next free value/output slot of the current constant block
		int irmConstFbIdx = 0;
		
		// Variable to store reference to the most recently added Constants FB into the sub folder
		BConst5Numeric irmConst = null;
		
		String irmAggrInSlots = "ABCDEFGH";
		
		for(int i = 1; i <= in.length; i++)
		{
			if(false == in[i-1])
			{
				// Input is NOT a constant. So, make corresponding entry into ComponentSlotMap
				
				if(isInSubFolder && isSlotLinked(spyMax, "in"+i))
				{
					MigratorUtil.addCompositeSlot(subFolder, irmAggr, irmAggr.getSlot("In"+irmAggrInSlots.charAt(i-1)), "In"+irmAggrInSlots.charAt(i-1), false);
					
					compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "in"+i), 
							ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In"+irmAggrInSlots.charAt(i-1)));
				}
				else
				{
					compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "in"+i), 
							ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "In"+irmAggrInSlots.charAt(i-1)));
				}
			}
			else
			{
				// Input is a constant. So, add it as the value of the next free slot of the constant block and link it to the Aggregation input
				
				if (null == irmConst)
				{
					irmConst = new BConst5Numeric();
					
					subFolder.add(sFb.getName()+"_const?", irmConst);
					
					SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
										
					// Compute new location for the const block. If not, it gets placed on top of the Aggregation
					// block which makes it difficult to edit the value stuck behind the Aggregation block
					
					if(1 == ++irmConstCount)
					{
						if(null != wsAnnotation)
						{
							irmConst.setWsAnnotation(wsAnnotation.translate(0, 15));
						}
					}
					else
					{
						if(null != wsAnnotation)
						{
							irmConst.setWsAnnotation(wsAnnotation.translate(0, 25));
						}
					}
				}
				
				BIrmParameter p = (BIrmParameter) (Object) irmConst.get("Value"+irmAggrInSlots.charAt(irmConstFbIdx));

				BStatusNumeric spyVal = (BStatusNumeric)spyMax.get("in"+i);
				
				p.setValue(spyVal.getValueValue());
				
				BLink link = irmAggr.makeLink(
						irmConst, 
						irmConst.getSlot("Out"+irmAggrInSlots.charAt(irmConstFbIdx)), 
						irmAggr.getSlot("In"+irmAggrInSlots.charAt(i-1)), 
						null);

				irmAggr.add(null, link);
				
				irmConstFbIdx++;
				if(irmConstFbIdx >= 5)
				{
					irmConstFbIdx = 0;
					irmConst = null;
				}
			}
		}		
	}

}
