package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAnalogLatch;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAverage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BCompare;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BHystereticRelay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMaximum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BPrioritySelect;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSelect;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BSwitch;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BAia;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BCycler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BFlowControl;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BPid;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BRateLimit;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStageDriver;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BOverride;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BRunTimeAccumulate;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BAnd;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BOneShot;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BOr;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic.BXor;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDigitalFilter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDivide;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BEnthalpy;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BExponential;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BFlowVelocity;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BLimit;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BLogarithm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMultiply;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BRatio;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BReset;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BSquareRoot;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BSubtract;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BGeneralSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BOccupancyArbitrator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BSetTemperatureMode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.IIrmFolder;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;
import java.util.HashMap;
import java.util.Map;

import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDevice;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;

public class FunctionBlockMigrator {
	private static final BEnumRange outSaveRange;
	static {
		outSaveRange = BEnumRange.make(	new int[] { 0, 1 },
										new String[] { "Out", "OutSave" });
	}
	private static final BDynamicEnum OUT_ENUM = BDynamicEnum.make( 0, outSaveRange );
	private static final BDynamicEnum OUT_SAVE_ENUM = BDynamicEnum.make( 1, outSaveRange );

	private static final String NEGATE_PREFIX = "(not) ";

	private static final String OCCUPIED_COOL_POINT = "occupiedCool";
	private static final String OCCUPIED_HEAT_POINT = "occupiedHeat";
	private static final String STDBY_COOL_POINT = "standbyCool";
	private static final String STDBY_HEAT_POINT = "standbyHeat";
	private static final String UNOCCUPIED_COOL_POINT = "unoccupiedCool";
	private static final String UNOCCUPIED_HEAT_POINT = "unoccupiedHeat";

	private static final String PRESENT_VALUE = "PresentValue";

	private IrmNxMigrator irmNxMigrator;
	private BDevice srcDevice;
	private BIrmBacnetDevice targetDevice;
	private BIrmFolder periodicProgram;

	private BIrmFolder migratedApplicationFolder;
	private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
	private MigrationReportTxtFile migrationReportTxtFile;
	private BInteger folderCount;
	private boolean isOutSaveSupported;

	public FunctionBlockMigrator( IrmNxMigrator irmNxMigrator, BDevice srcDevice, BIrmBacnetDevice targetDevice ) {
		isOutSaveSupported = true;
		this.irmNxMigrator = irmNxMigrator;
		this.srcDevice = srcDevice;
		this.targetDevice = targetDevice;

		// The program folder name holds a space, so it is escaped into slot-name form before the
		// lookup.
		periodicProgram = (BIrmFolder)targetDevice.getIrmProgram().get( SlotPath.escape( "Periodic program" ) );
		// The migrated application folder is expected to be named after the target device; a
		// missing one leaves this null and later path lookups fail.
		migratedApplicationFolder = (BIrmFolder)periodicProgram.get( targetDevice.getName() );
	}

	@SuppressWarnings( "unchecked" )
	public boolean migrate( Map<String, Object> ctx ) throws Exception {
			BComponent controlProgram = (BComponent)this.srcDevice.get( "ControlProgram" );

			// The slot map comes from the caller and is filled in place, so entries added here are
			// visible to whoever created the context.
			this.compSlotMap = (HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity>)ctx.get( "componentSlotMigrationMap" );
			this.migrationReportTxtFile = (MigrationReportTxtFile)ctx.get( "MigrationReportTxtFile" );

			// The folder budget is read from the context but never written back to it; later
			// increments stay in this instance only.
			folderCount = (BInteger)ctx.get( "folderCount" );
			// The key is optional; without it out-save handling stays enabled as set in the
			// constructor.
			if ( ctx.containsKey( "isOutSaveSupported" ) )
			{
				isOutSaveSupported = ((BBoolean)ctx.get("isOutSaveSupported")).getBoolean() ;
			}
			activateLinksInSpyderApplication();
			// Pass 1 migrates only input pass-thrus (those wired from a sibling in the same
			// folder), so they exist in the target before any block is migrated.
			boolean retVal = migrateFolder( controlProgram, ctx, true, false, false );
			if ( retVal )
			{
				// Pass 2 migrates every function block and text block; pass-thrus are skipped
				// because only the input flag or the output flag admits them.
				retVal = migrateFolder( controlProgram, ctx, false, false, true );
				if ( retVal )
				{
					// Pass 3 picks up the remaining pass-thrus as outputs; those already added in
					// pass 1 are found by name and left alone.
					retVal = migrateFolder( controlProgram, ctx, false, true, false );
					// all temperature setpoints migration complete, now link them to temperature setpoint calculator block.
					this.linkTempSetpointsToTemperatureSetptCalcBlock( ctx );
				}
			}
			// False only when a nested folder's migration returned false; a failure in an earlier
			// pass skips the later passes and the setpoint linking.
			return retVal;
	}

	/*
	* Activates every baja:Link component of the source device.
	*/
	private void activateLinksInSpyderApplication ()
	{
		String bql = "select * from baja:Link";
		// Resolved against the source device unmounted, so the query covers links anywhere beneath
		// it.
		BITable<BObject> table = (BITable<BObject>)BqlQuery.make(bql).resolve(OrdTarget.unmounted(this.srcDevice)).get();
		for(TableCursor<BObject> cursor = table.cursor(); cursor.next(); )
		{
			BLink link = (BLink)cursor.get();
			link.activate();
		}
	}

	private boolean isInputPassThru( BPassThru srcFb ) {
		Knob[] knobs = srcFb.getKnobs();
		for ( int i = 0; i < knobs.length; ++i ) {
			BComponent targetComponent = (BComponent)knobs[i].getTargetComponent();

			// Any knob whose target shares the pass-thru's parent makes it an input; a pass-thru
			// with no knobs counts as an output.
			if ( targetComponent.getParent().equals( srcFb.getParent() ) ) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings( "unused" )
	private IIrmFolder getFolderComponent( String path ) {


		IIrmFolder irmFldr = null;
		int currentFolderCount = folderCount.getInt();
		BComponent component = null;
		// At most 32 real folders are created, and only at an allowed depth; beyond either limit a
		// sub-folder is made instead.
		if ( currentFolderCount < 32 && IrmNxMigrator.isTargetFolderDepthAllowed( path ) ) {
			component = new BIrmFolder();
			currentFolderCount++;
			// BInteger is immutable, so the counter is replaced rather than incremented.
			folderCount = BInteger.make( currentFolderCount );
		} else {
			component = new BIrmSubFolder();
			MigratorLogger.getLogger().info("Exceeded either IrmFolder count of 32 or IrmFolder Depth of 5, creating SubFolder");
		}
		return (IIrmFolder)component;
	}


	private boolean migrateFolder( BComponent srcFldr, Map<String, Object> ctx,
		boolean includeInputPassThrus, boolean includeOutputPassThrus, boolean skipPassThrus ) throws Exception {
		// "pwd" is the current path relative to the migrated application folder, e.g. "/" at the
		// root or "/A/B" two levels down; it is shared through the context across recursion.
		String pwd = (String)ctx.get( "pwd" );
		BComponent[] childFbs = srcFldr.getChildComponents();
		for ( int i = 0; i < childFbs.length; ++i ) {
			BComponent srcFb = childFbs[i];

			if ( srcFb instanceof BPassThru ) {
				// check to see if it is already migrated
				BComponent targetFolder = getTargetFolder( pwd );
				// The name check makes each pass idempotent, so a block seen in an earlier pass,
				// or under a duplicate name, is added only once.
				if ( targetFolder.getSlot( srcFb.getName() ) == null ) {
					// not migrated.
					if ( includeInputPassThrus && isInputPassThru( (BPassThru)srcFb ) ) {
						// migrate this passThru.
						addMigratedPassThru( pwd, srcFb, targetFolder );
					} else if ( includeOutputPassThrus ) {
						addMigratedPassThru( pwd, srcFb, targetFolder );
					}
				}
			} else if ( skipPassThrus && srcFb instanceof BHoneywellComponent ) {
				// check to see if it is already migrated
				BComponent targetFolder = getTargetFolder( pwd );
				if ( targetFolder.getSlot( srcFb.getName() ) == null ) {
					// not migrated.
					addMigratedFunctionBlock( pwd, srcFb, targetFolder, ctx );
				}
			 } else if ( srcFb instanceof BMacro || srcFb instanceof BApplicationLogic ) {
				BComponent targetFolder = getTargetFolder( pwd );

				// don't create a new folder if a folder by the same name has been already created while
				// migrating duplicated macros/application logic
				BComponent irmFldr = (BComponent)targetFolder.get( srcFb.getName() );
				if ( null == irmFldr ) {
					// The path passed is the parent path, so the depth check applies to the folder
					// holding the new one.
					irmFldr = (BComponent)getFolderComponent( pwd );
					targetFolder.add( srcFb.getName(), irmFldr );
				} else {
					/*
					* If there are multiple folders with the same name and only one folder is migrated then put the migrated folder as the last folder.
					*/
					SlotOrderUtil.moveToBottom( targetFolder, irmFldr.getPropertyInParent() );
				}
				//Set Folder annotation if it exists on the source folder
				BWsAnnotation wsAnnotation = (BWsAnnotation)srcFb.get("wsAnnotation");
				if( null != wsAnnotation && irmFldr instanceof IIrmFolder) {
					((IIrmFolder)irmFldr).setFolderAnnotation(wsAnnotation);
				}
				// Appending "A" gives "/A" from the root and "/A/B" from "/A".
				if ( pwd.endsWith( "/" ) ) {
					ctx.put( "pwd", pwd + srcFb.getName() );
				} else {
					ctx.put( "pwd", pwd + "/" + srcFb.getName() );
				}
				// The child call restores "pwd" to this folder's path before returning, unless it
				// returns false early, in which case "pwd" is left pointing at the deeper folder.
				if ( !migrateFolder( srcFb, ctx, includeInputPassThrus, includeOutputPassThrus, skipPassThrus ) ) {
					return false;
				}
			} else if ( srcFb instanceof BWsTextBlock ) {
				// check to see if it is already migrated
				BComponent targetFolder = getTargetFolder( pwd );
				if ( targetFolder.getSlot( srcFb.getName() ) == null ) {
					// not migrated.
					// migrate this TextBlock.
					addMigratedTextBlock( pwd, srcFb, targetFolder );
				}
			}
		}
		// Steps "pwd" back one level on exit, e.g. "/A/B" to "/A" and "/A" to "" which becomes
		// "/".
		if ( !pwd.equals( "/" ) ) {
			pwd = pwd.substring( 0, pwd.lastIndexOf( '/' ) );
			if ( pwd.length() <= 0 ) {
				pwd = "/";
			}
			ctx.put( "pwd", pwd );
		}
		return true;
	}

	private BComponent getTargetFolder( String path ) {
		BComponent folder = this.migratedApplicationFolder;

		// Splitting "/A/B" yields an empty first token, which the trim check skips; each remaining
		// token must name an existing child, else a null is dereferenced on the next step.
		String[] tokens = path.split( "/" );
		for ( int i = 0; i < tokens.length; ++i ) {
			String token = tokens[i];

			if ( token.trim().length() > 0 ) {
				folder = (BComponent)folder.get( token );
			}
		}
		return folder;
	}

	/**
	 * Order matters only where one block class extends another; the first matching instanceof
	 * wins. Unlisted BHoneywellComponent types are silently skipped.
	 */
	private void addMigratedFunctionBlock( String pwd, BComponent sFb, BComponent targetFolder, Map<String, Object> ctx ) throws Exception {
		if ( sFb instanceof BAia ) {
			addMigratedAia( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BAlarm ) {
			addMigratedAlarm( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BAnalogLatch ) {
			addMigratedAnalogLatch( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BAnd ) {
			addMigratedAnd( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BAverage ) {
			addMigratedAverage( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BCompare ) {
			addMigratedCompare( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BCounter ) {
			addMigratedCounter( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BCycler ) {
			addMigratedCycler( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BDigitalFilter ) {
			addMigratedDigitalFilter( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BEncode ) {
			addMigratedEncode( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BEnthalpy ) {
			addMigratedEnthalpy( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BFlowControl ) {
			addMigratedFlowControl( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BFlowVelocity ) {
			addMigratedFlowVelocity( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BGeneralSetpointCalculator ) {
			addMigratedGeneralSetpointCalculator( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BHystereticRelay ) {
			addMigratedHystereticRelay( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BLimit ) {
			addMigratedLimit( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BAdd ) {
			addMigratedAdd( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BDivide ) {
			addMigratedDivide( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BExponential ) {
			addMigratedExponential( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BLogarithm ) {
			addMigratedLogarithm( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BMultiply ) {
			addMigratedMultiply( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BSquareRoot ) {
			addMigratedSquareRoot( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BSubtract ) {
			addMigratedSubtract( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BMaximum ) {
			addMigratedMaximum( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BMinimum ) {
			addMigratedMinimum( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BOccupancyArbitrator ) {
			addMigratedOccupancyArbitrator( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BOneShot ) {
			addMigratedOneShot( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BOr ) {
			addMigratedOr( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BOverride ) {
			addMigratedOverride( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BPid ) {
			addMigratedPid( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BPriorityOverride ) {
			addMigratedPriorityOverride( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BPrioritySelect ) {
			addMigratedPrioritySelect( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BRateLimit ) {
			addMigratedRateLimit( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BRatio ) {
			addMigratedRatio( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BReset ) {
			addMigratedReset( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BRunTimeAccumulate ) {
			addMigratedRunTimeAccumulate( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BSchedule ) {
			// Only schedules need the context passed along.
			addMigratedSchedule( pwd, sFb, targetFolder, ctx );
		} else if ( sFb instanceof BSelect ) {
			addMigratedSelect( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BSetTemperatureMode ) {
			addMigratedSetTemperatureMode( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BStageDriver ) {
			addMigratedStageDriver( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BStager ) {
			addMigratedStager( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BSwitch ) {
			addMigratedSwitch( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BTemperatureSetpointCalculator ) {
			addMigratedTemperatureSetpointCalculator( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BWallModule ) {
			addMigratedWallModule( pwd, sFb, targetFolder );
		} else if ( sFb instanceof BXor ) {
			addMigratedXor( pwd, sFb, targetFolder );
		}
	}

	/* Checks whether the input value is constant:
	 * the slot has no links and its flags include 0x20000000. */
	private boolean isInputConstant(BComponent component, String slotName )
	{
		// The slot name must exist; an unknown name gives a null slot.
		Slot slot = component.getSlot(slotName);
		int flags = component.getFlags(slot);
		BLink[] links = component.getLinks(slot);
		// A linked input is never treated as constant, whatever its flags.
		if ( links.length > 0 )
		{
			return false;
		}
		//Checks whether flag is 0x20000000
		int tmp = flags & 0x20000000;
		if ( tmp == 0 ) {
			return false;
		} 
	 return true;
	}
	
	/**
	 * Empty names array returns false.
	 */
	private boolean isAnyOfTheInputsConstant(BComponent component, String[] slotNames)
	{	
		for( int i=0; i<slotNames.length; i++ )
		{
			if(isInputConstant(component, slotNames[i]))
			{
				return true;
			}
		}
		return false;
	}

	/*If the flag is 0x20000000 then OUT save is set. */
	private boolean isOutSaveSet(BComponent component, String outSlot)
	{
		Slot slot = component.getSlot(outSlot);
		int flags = component.getFlags(slot);
		// The bit is below the sign bit, so the greater-than test equals a non-zero test.
		if( ( flags & 0x20000000 ) > 0)
		{	
			return true;
		}
		return false;
	}

	private void addMigratedPassThru( String pwd, BComponent sFb, BComponent targetFolder ) {
		// The position calculator is per target folder, so offsets accumulate across all blocks
		// placed in that folder.
		FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator( (BFolder)targetFolder );

		BPassThru spyPt = (BPassThru)sFb;
		com.honeywell.irm.util.BPassThru irmPt = new com.honeywell.irm.util.BPassThru();
		// Added before positioning so the pass-thru exists in the folder even when the source has
		// no annotation.
		targetFolder.add( sFb.getName(), irmPt );

		BWsAnnotation wsAnnotation = (BWsAnnotation)spyPt.get( "wsAnnotation" );
		if ( null != wsAnnotation ) {
			// Position is adjusted for blocks already placed, then a Y shift of 3 is recorded at
			// this row so later blocks move down past it.
			wsAnnotation = posCalc.getAdjustedPosition( wsAnnotation );
			irmPt.setWsAnnotation( wsAnnotation );
			posCalc.addYTranslationEntry( wsAnnotation.q, 3 );
		}

		// Source "Pass" is both the input and the output slot; each maps to the distinct In and
		// Out slots of the target pass-thru, keyed by the same path.
		this.compSlotMap.put( ComponentSlotMapEntity.makeInSlotEntity( pwd, spyPt.getName(), "Pass" ),
			ComponentSlotMapEntity.makeInSlotEntity( pwd, irmPt.getName(), com.honeywell.irm.util.BPassThru.In.getName() ) );
		this.compSlotMap.put( ComponentSlotMapEntity.makeOutSlotEntity( pwd, spyPt.getName(), "Pass" ),
			ComponentSlotMapEntity.makeOutSlotEntity( pwd, irmPt.getName(), com.honeywell.irm.util.BPassThru.Out.getName() ) );
	}

	
}
