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
import com.honeywell.irm.timer.BTimeDelay;
import com.honeywell.irm.util.BConst1Boolean;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import javax.baja.status.BStatusNumeric;
import com.tridium.file.types.bog.BBogFile;
import com.tridium.file.types.bog.BBogSpace;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import com.honeywell.irm.logic.BNot;
import com.honeywell.irm.selectswitch.BNumericSwitch;
import com.honeywell.irm.util.BConst1Numeric;
import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BFloat;
import com.honeywell.irm.selectswitch.BNumericSelect;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irm.util.BConst2Numeric;
import com.honeywell.irm.arithmetic.BLinearGraph;
import com.honeywell.irm.selectswitch.BBinarySelectPrio;
import com.honeywell.irm.selectswitch.BValidSelectPrio;
import com.honeywell.irm.util.BConst5Numeric;
import com.honeywell.irm.arithmetic.BAggregation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BTailOperationEnum;
import com.honeywell.irm.arithmetic.BMathOperation;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irm.outputs.BStg123Outp;
import com.honeywell.irm.arithmetic.BPsychrometric;
import javax.baja.sys.BFacets;
import com.honeywell.irm.selectswitch.BBinarySelect;
import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irm.util.BSavePermanent;
import com.honeywell.irmnano.manager.BIrmWsTextBlock;
import com.honeywell.irmnx.migrator.utils.MigratorLexicon;
import java.util.logging.Level;
import javax.baja.sys.Property;
import javax.baja.util.BFormat;

/**
 *          The Function Block migration class.
 *          Provides mechanism to migrate Spyder Function Blocks
 *          to existing IRM counterparts.
 */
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

    // Create a new XOR block, add the config, and attach the config to set up
    private void addMigratedXor(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;	// sub-folder to hold XOR and its delay blocks,
        boolean isInSubFolder = false;	// if there's a need for delay blocks at the XOR block's inputs

        BXor spyXor = (BXor)sFb;		// spyder XOR block
        com.honeywell.irm.logic.BXor irmXor = new com.honeywell.irm.logic.BXor();	// nano XOR block

        // Check if OUTPUT out-save is enabled
        boolean isOutSaveEnabled = isOutSaveSet(spyXor, "OUTPUT");

        // Create out-save fields and out-save support status
        String irmSlotName = SlotPath.escape(com.honeywell.irm.logic.BXor.Out.getDefaultDisplayName(null));  // simply slot name
        // The out-save field is enabled only when this migrator supports out-save and the Spyder
        // OUTPUT has it set.
        OutSaveFieldDefinition fieldDefs[] = { new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled) };
        irmXor.getOutSave().createOutSaveFields(true, fieldDefs);

        // See if the XOR inputs/output need a delay block; if yes, need to place the XOR block inside a subfolder
        // first get the annotation for nano XOR; to be used for laying out the delay blocks, too
        BWsAnnotation wsAnnotation = (BWsAnnotation)spyXor.get("wsAnnotation");

        // check if the delay blocks are needed; the delays may be linked or have constant values
        BStatusNumeric trueDelay = (BStatusNumeric)spyXor.get("trueDelay");
        BStatusNumeric falseDelay = (BStatusNumeric)spyXor.get("falseDelay");
        // A delay counts only when it is an unlinked constant above zero; a zero or negative
        // constant needs no delay block, so a XOR with both delays at 0 and no links stays
        // directly in the target folder.
        boolean trueDelayIsConst = isInputConstant(spyXor, "trueDelay") && (trueDelay.getNumeric() > 0.0);
        boolean falseDelayIsConst = isInputConstant(spyXor, "falseDelay") && (falseDelay.getNumeric() > 0.0);
        boolean trueDelayHasLinks = spyXor.getLinks(spyXor.getSlot("trueDelay")).length > 0;
        boolean falseDelayHasLinks = spyXor.getLinks(spyXor.getSlot("falseDelay")).length > 0;

        // Any delay block forces the sub-folder, because the delay blocks and composite slots are
        // added to subFolder below; every later subFolder.add relies on this condition having been
        // true.
        if (trueDelayIsConst || trueDelayHasLinks || falseDelayIsConst || falseDelayHasLinks) {
            // prepare the sub-folder
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmXor);	// add XOR to the sub-folder
            targetFolder.add(sFb.getName(), subFolder);	// add sub-folder to target folder
            // set sub-folder annotation
            subFolder.setFolderAnnotation(wsAnnotation);	// folder gets the XOR block's annotation

            // find the sub-folder's calculator
            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

            // change the XOR block's own annotation within the sub-folder;
            // wire sheets' translation applies to this annotation, too!
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmXor.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 16);
            posCalc.addYTranslationEntry(wsAnnotation.q, 14);

            isInSubFolder = true;
        } else {
            targetFolder.add(sFb.getName(), irmXor);	// add XOR to whatever target folder we've got
            // offset annotation on target folder
            irmXor.setWsAnnotation(wsAnnotation);
        }

        // Character i of each string pairs one Spyder input with one nano input, so in1 maps to
        // InA through in6 to InF; both strings must stay six characters for the loop below.
        String spyInSlotSuffix = "123456";	// suffixes to build Spyder in slot names
        String irmInSlotSuffix = "ABCDEF";  // suffixes to build nano In slot names

        // handle inputs
        for (int i=0; i<6; i++) {
            // set the In negations
            String slotName = "In" + irmInSlotSuffix.charAt(i);

            // carry the spyder input's negate facet over to the nano input
            if (spyXor.getSlotFacets(spyXor.getSlot("in" + spyInSlotSuffix.charAt(i))).gets("negate", "0").equals("1")) {
                irmXor.getInOutNegations().add(slotName, BBoolean.TRUE);

                Slot slot = irmXor.getSlot(slotName);
                setNegationFlagAndName(slot.asProperty(), irmXor);
            } else {
                irmXor.getInOutNegations().add(slotName, BBoolean.FALSE);
            }

            // if the In link exists and sub-folder exists, create the In composite slot within the sub-folder, then add slot map
            if (isInSubFolder && isSlotLinked(spyXor, "in" + spyInSlotSuffix.charAt(i))) {
                MigratorUtil.addCompositeSlot(subFolder, irmXor, irmXor.getSlot("In" + irmInSlotSuffix.charAt(i)), "In" + irmInSlotSuffix.charAt(i), false);
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "in" + spyInSlotSuffix.charAt(i)),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In" + irmInSlotSuffix.charAt(i)));
            } else {
                // otherwise, update the link entity to map directly to the XOR's uppercase "In" inputs
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "in" + spyInSlotSuffix.charAt(i)),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmXor.getName(), "In" + irmInSlotSuffix.charAt(i)));
            }
        }

        // set the Out negation
        if (spyXor.getSlotFacets(spyXor.getSlot("OUTPUT")).gets("negate", "0").equals("1")) {
            irmXor.getInOutNegations().add("Out", BBoolean.TRUE);

            Slot slot = irmXor.getSlot("Out");
            setNegationFlagAndName(slot.asProperty(), irmXor);
        } else {
            irmXor.getInOutNegations().add("Out", BBoolean.FALSE);
        }

        BConst1Boolean irmEnableDelays = new BConst1Boolean();	// time delays can be commonly enabled
        BTimeDelay irmOnOffDelays = new BTimeDelay();			// for the combined on/off delay
        BTimeDelay irmOnDelay = new BTimeDelay();
        BTimeDelay irmOffDelay = new BTimeDelay();

        // lay out the delay blocks relative to the XOR block itself
        if (null != wsAnnotation) {
            irmEnableDelays.setWsAnnotation(wsAnnotation.translate(0, 10));
            irmOnOffDelays.setWsAnnotation(wsAnnotation.translate(14, 9));
            irmOnDelay.setWsAnnotation(wsAnnotation.translate(14, 9));
            irmOffDelay.setWsAnnotation(wsAnnotation.translate(14, 0));
        }

        // just one value for the Enable input
        irmEnableDelays.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));

        // set the delay block types; the on/off block is used only when both delays have the same
        // non-zero constant value; everything else goes to individual on-/off- blocks
        BEnumRange opRange = BEnumRange.make(new int[] { 1, 2, 3, 4, 5 },
            new String[] { "Off", "OnDelay", "OffDelay", "OnOffDelay", "Pass" });
        irmOnOffDelays.getOperation().setValue(opRange.get("OnOffDelay"));
        irmOnDelay.getOperation().setValue(opRange.get("OnDelay"));
        irmOffDelay.getOperation().setValue(opRange.get("OffDelay"));

        // The combined on/off block is used only when both delays are positive constants with
        // equal values; a linked delay or unequal constants fall through to the separate on- and
        // off-delay blocks. subFolder is non-null here because both constants being positive
        // forced the sub-folder branch.
        if (trueDelayIsConst && falseDelayIsConst && (trueDelay.getNumeric() == falseDelay.getNumeric())) {
            subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
            subFolder.add(sFb.getName() + "_on_off_delays", irmOnOffDelays);

            // preset time, link it to the XOR output
            irmOnOffDelays.getPresetTimePar().setValue(trueDelay.getValueValue());

            // The link source is the BOr Out slot definition used with the XOR instance; both are
            // treated as the same Out slot here.
            BLink link = irmOnOffDelays.makeLink(irmXor, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
            irmOnOffDelays.add(null, link);

            // connect the Enable from one true const
            link = irmOnOffDelays.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
            irmOnOffDelays.add(null, link);

            // enable is commonly set to TRUE, hence no need to make it a composite

            // preset time is set directly, no need to make it a composite

            // create a composite slot for the Out slot
            MigratorUtil.addCompositeSlot(subFolder, irmOnOffDelays, BTimeDelay.Out, BTimeDelay.Out.getName(), true);

            // update slot map for the XOR's output
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
        } else {
            if (trueDelayIsConst || trueDelayHasLinks) {
                // The shared enable constant is added once; the parent check stops the on- and
                // off-delay branches from adding it twice under the same name.
                if (null == irmEnableDelays.getParent()) {
                    subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
                }
                subFolder.add(sFb.getName() + "_on_delay", irmOnDelay);

                if (trueDelayIsConst) {
                    irmOnDelay.getPresetTimePar().setValue(trueDelay.getValueValue());
                } else {
                    // make the PresetTime slot a composite slot so the linked delay can reach it
                    MigratorUtil.addCompositeSlot(subFolder, irmOnDelay, BTimeDelay.PresetTime, "trueDelay", false);
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "trueDelay"),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "trueDelay"));
                }

                BLink link = irmOnDelay.makeLink(irmXor, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
                irmOnDelay.add(null, link);

                // connect the Enable from one true const
                link = irmOnDelay.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
                irmOnDelay.add(null, link);
            }

            // handle off-delay block
            if (falseDelayIsConst || falseDelayHasLinks) {
                if (null == irmEnableDelays.getParent()) {
                    subFolder.add(sFb.getName() + "_enable_delays", irmEnableDelays);
                }
                subFolder.add(sFb.getName() + "_off_delay", irmOffDelay);

                if (falseDelayIsConst) {
                    irmOffDelay.getPresetTimePar().setValue(falseDelay.getValueValue());
                } else {
                    MigratorUtil.addCompositeSlot(subFolder, irmOffDelay, BTimeDelay.PresetTime, "falseDelay", false);
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyXor.getName(), "falseDelay"),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "falseDelay"));
                }

                // chain the off-delay behind the on-delay when both are present
                if (irmOnDelay.getParent() == null) {
                    BLink link = irmOffDelay.makeLink(irmXor, com.honeywell.irm.logic.BOr.Out, BTimeDelay.In, null);
                    irmOffDelay.add(null, link);
                } else {
                    BLink link = irmOffDelay.makeLink(irmOnDelay, BTimeDelay.Out, BTimeDelay.In, null);
                    irmOffDelay.add(null, link);
                }

                // connect the Enable from one true const
                BLink link = irmOffDelay.makeLink(irmEnableDelays, BConst1Boolean.Out, BTimeDelay.Enable, null);
                irmOffDelay.add(null, link);
            }

            // create a composite slot for the Out slot of the time delay, and update slot map for the XOR's output
            if (irmOnDelay.getParent() != null && irmOffDelay.getParent() == null) {
                MigratorUtil.addCompositeSlot(subFolder, irmOnDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);

                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                    ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
            } else if (irmOffDelay.getParent() != null) {
                MigratorUtil.addCompositeSlot(subFolder, irmOffDelay, BTimeDelay.Out, BTimeDelay.Out.getName(), true);

                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                    ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BTimeDelay.Out.getName()));
            } else if (irmOnDelay.getParent() == null && irmOffDelay.getParent() == null) {
                // create a composite slot for the direct Out slot of the XOR block, then slot map for XOR's OUTPUT
                if (isInSubFolder && (subFolder.getSlot(com.honeywell.irm.logic.BXor.Out.getName()) == null)) {
                    MigratorUtil.addCompositeSlot(subFolder, irmXor, com.honeywell.irm.logic.BXor.Out, com.honeywell.irm.logic.BXor.Out.getName(), true);

                    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.logic.BXor.Out.getName()));
                } else {
                    // map the output directly to the XOR block
                    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyXor.getName(), "OUTPUT"),
                        ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmXor.getName(), com.honeywell.irm.logic.BXor.Out.getName()));
                }
            }
        }
    }

    /**
     * Copies the TR20 wall-module template from the module's bog file into the target folder under
     * the Spyder block's name, then maps the Spyder wall-module slots to the template's slots.
     * Throws when the template cannot be resolved or opened.
     */
    private void addMigratedWallModule(String pwd, BComponent sFb, BComponent targetFolder) throws Exception {
        // Open the bogfile from resources
        BBogFile irmTr20Bog = (BBogFile)BOrd.make("module://spyderToIrmNxMigrator/template/bog/libraries/T7770s_TR20_Wallmodule.bog").resolve().get();
        irmTr20Bog.open();
        BBogSpace irmTr20BogSpace = irmTr20Bog.getBogSpace();
        BComponent rootCmp = irmTr20BogSpace.getRootComponent();
        BIrmFolder cwm = (BIrmFolder)rootCmp.get("T7770s_TR20_Wallmodule");

        // Clone of the root component structure.
        Mark markObj = new Mark(cwm, sFb.getName());
        markObj.copyTo(targetFolder, null);
        Mark.setCurrent(null);

        BWallModule spyWM = (BWallModule)sFb;

        // Set the annotation to spyder values
        BWsAnnotation wsAnnotation = (BWsAnnotation)spyWM.get("wsAnnotation");
        // The annotation is rebuilt from position and width only, so the template copy takes the
        // Spyder block's place and width on the wire sheet.
        BWsAnnotation wsNewAnnotation = BWsAnnotation.make(wsAnnotation.p, wsAnnotation.q, wsAnnotation.wixelWidth);
        // cwm is looked up again so the annotation goes on the copy in the target folder rather
        // than on the template.
        cwm = (BIrmFolder)targetFolder.get(sFb.getName());
        cwm.setWsAnnotation(wsNewAnnotation);

        // Close existing bogfile
        irmTr20Bog.close();

        // Set the slot map entities for each in and out slots
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "SpaceTemp"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Space_Temp"));
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "SetPoint"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Set_Point"));
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "Override"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Override"));
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "EffectiveOverrideState"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "EffectiveOverrideState"));

        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "WM_SPACE_TEMP"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "WM_SPACE_TEMP"));
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "WM_SETPT"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "WM_SETPT"));
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "WM_OVERRIDE"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "WM_OVERRIDE"));
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyWM.getName(), "LED"), ComponentSlotMapEntity.makeOutSlotEntity(pwd, cwm.getName(), "LED"));
        // bypassTime is an input, mapped like the inputs above even though it comes after the
        // outputs.
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyWM.getName(), "bypassTime"), ComponentSlotMapEntity.makeInSlotEntity(pwd, cwm.getName(), "Bypass_Time"));
    }

  /**
   * Builds the target setpoint calculator from the source one and records how each source slot
   * maps to a target slot, so links can be rebuilt later. Constant inputs are copied as values;
   * linked inputs are recorded in the slot map instead.
   */
  private void addMigratedTemperatureSetpointCalculator(String pwd, BComponent sFb,
      BComponent targetFolder) {

    FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
    BTemperatureSetpointCalculator spyStPtCalc = (BTemperatureSetpointCalculator) sFb;

    com.honeywell.irm.vav.BTemperatureSetpointCalculator irmStptCalc = new com.honeywell.irm.vav.BTemperatureSetpointCalculator();

    boolean isEffHeatSpOutSaveEnabled =
        isOutSaveSet(spyStPtCalc, BTemperatureSetpointCalculator.EFF_HEAT_SETPT.getName());

    boolean isEffCoolSpOutSaveEnabled =
        isOutSaveSet(spyStPtCalc, BTemperatureSetpointCalculator.EFF_COOL_SETPT.getName());

    // create outsaveable slots
    String irmSlotEffHeatSp = SlotPath.escape(com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffHeatSp.getDefaultDisplayName(null));
    String irmSlotEffCoolSp = SlotPath.escape(com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffCoolSp.getDefaultDisplayName(null));
    OutSaveFieldDefinition fieldDefs[] = new OutSaveFieldDefinition[] { 
            new OutSaveFieldDefinition(irmSlotEffHeatSp, isOutSaveSupported && isEffHeatSpOutSaveEnabled),
            new OutSaveFieldDefinition(irmSlotEffCoolSp, isOutSaveSupported && isEffCoolSpOutSaveEnabled)
            };
    // Output fields must exist before the calculator is added to the folder and before the output
    // type parameters below are set.
    irmStptCalc.getOutSave().createOutSaveFields(true, fieldDefs);

    targetFolder.add(spyStPtCalc.getName(), irmStptCalc);

    BWsAnnotation wsAnnotation = (BWsAnnotation) spyStPtCalc.get("wsAnnotation");

    if (null != wsAnnotation) {
      wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
      irmStptCalc.setWsAnnotation(wsAnnotation);
      // Reserves three rows below this block so later blocks in the folder are moved down past it.
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);
    }

    compSlotMap.put(
        ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
            BTemperatureSetpointCalculator.EffOccuCurrentState.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffOccCurrentState.getName()));
    compSlotMap.put(
        ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
            BTemperatureSetpointCalculator.ScheduleNextState.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.SchNextState.getName()));
    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.ScheduleTUNCOS.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.SchTUNCOS.getName()));
    compSlotMap.put(
        ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
            BTemperatureSetpointCalculator.Setpoint.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.Setpoint.getName()));

    // A constant input is copied straight into the parameter and gets no slot mapping, since no
    // link will point at it.
    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.HeatRampRate.getName())) {
      irmStptCalc.getHeatRampRatePar()
          .setValue(spyStPtCalc.getHeatRampRate().getValueValue());
    } else {
      compSlotMap
          .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
              BTemperatureSetpointCalculator.HeatRampRate.getName()),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
                  com.honeywell.irm.vav.BTemperatureSetpointCalculator.HeatRampRate.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.CoolRampRate.getName())) {
      irmStptCalc.getCoolRampRatePar()
          .setValue(spyStPtCalc.getCoolRampRate().getValueValue());
    } else {
      compSlotMap
          .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
              BTemperatureSetpointCalculator.CoolRampRate.getName()),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
                  com.honeywell.irm.vav.BTemperatureSetpointCalculator.CoolRampRate.getName()));
    }

    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.ManualOverrideState.getName()),
        ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.ManOvrdState.getName()));

    // Set the effective heat setpoint output type (Out / OutSave)
    if (isEffHeatSpOutSaveEnabled) {
      // The output type follows the source out-save setting even when the migrator does not
      // support out-save, whereas the field definitions above also need support.
      irmStptCalc.getEffHeatSpPar().setValue(OUT_SAVE_ENUM);
    } else {
      irmStptCalc.getEffHeatSpPar().setValue(OUT_ENUM);
    }

    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.EFF_HEAT_SETPT.getName()),
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffHeatSp.getName()));

    // Set the effective cool setpoint output type (Out / OutSave)
    if (isEffCoolSpOutSaveEnabled) {
      irmStptCalc.getEffCoolSpPar().setValue(OUT_SAVE_ENUM);
    } else {
      irmStptCalc.getEffCoolSpPar().setValue(OUT_ENUM);
    }

    compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyStPtCalc.getName(),
        BTemperatureSetpointCalculator.EFF_COOL_SETPT.getName()),
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmStptCalc.getName(),
            com.honeywell.irm.vav.BTemperatureSetpointCalculator.EffCoolSp.getName()));

    /***********************************************************************************************
     * Set Fixed Values.
     */
    BStatusNumeric spyStPtTypeOrdinal = spyStPtCalc.getSetpointType();
    // Ordinal 0 is Global and 1 is Custom; the source numeric is cast to int, so any fraction is
    // dropped.
    BEnumRange stptTypeRange = BEnumRange.make(new int[] {0, 1}, new String[] {"Global", "Custom"});
    irmStptCalc.getSetpointType().setValue(BDynamicEnum.make((int)spyStPtTypeOrdinal.getNumeric(), stptTypeRange));

    // global.
    if (0 == spyStPtTypeOrdinal.getNumeric()) {
      // Global setpoints take their values from shared system values, so the six occupancy
      // setpoints below are neither copied nor mapped.
      return;
    }

    /*
     * If value is global, it will pick the value from the sysVAr
     * Else, it will maintain its own value.
     */
    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.occupiedCool.getName())) {
      irmStptCalc.getOccCoolSpPar()
          .setValue(spyStPtCalc.getOccupiedCool().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.occupiedCool.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccCoolSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.occupiedHeat.getName())) {
      irmStptCalc.getOccHeatSpPar()
          .setValue(spyStPtCalc.getOccupiedHeat().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.occupiedHeat.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccHeatSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.standbyCool.getName())) {
      irmStptCalc.getStbyCoolSpPar()
          .setValue(spyStPtCalc.getStandbyCool().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.standbyCool.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyCoolSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.standbyHeat.getName())) {
      irmStptCalc.getStbyHeatSpPar()
          .setValue(spyStPtCalc.getStandbyHeat().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.standbyHeat.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyHeatSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.unoccuppiedCool.getName())) {
      irmStptCalc.getUnOccCoolSpPar()
          .setValue(spyStPtCalc.getUnoccuppiedCool().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.unoccuppiedCool.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccCoolSp.getName()));
    }

    if (isInputConstant(spyStPtCalc, BTemperatureSetpointCalculator.unoccupiedHeat.getName())) {
      irmStptCalc.getUnOccHeatSpPar()
          .setValue(spyStPtCalc.getUnoccupiedHeat().getValueValue());
    } else {
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyStPtCalc.getName(),
          BTemperatureSetpointCalculator.unoccupiedHeat.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, irmStptCalc.getName(),
              com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccHeatSp.getName()));
    }
  }

  
  /**
   * Converts a source switch into a numeric switch, wrapping it in a subfolder with negation
   * blocks when any output is negated, and records the slot mapping for its input and eight
   * outputs.
   */
  private void addMigratedSwitch(String pwd, BComponent sFb, BComponent targetFolder) {

    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;
    BSwitch spySw = (BSwitch) sFb;
    BNumericSwitch irmSw = new BNumericSwitch();

    BWsAnnotation wsAnnotation = (BWsAnnotation) spySw.get("wsAnnotation");

    // Both strings have the same length and are read by the same index, so source OUTPUT0..OUTPUT7
    // pair with target Out1..Out8; changing one without the other misaligns every output link.
    String spyOutSuffix = "01234567";
    String irmOutSuffix = "12345678";
    
    List<OutSaveFieldDefinition> fieldDefs = new ArrayList<OutSaveFieldDefinition>();

    for (int i = 0; i < spyOutSuffix.length(); i++) {
      String outputName = "OUTPUT" + spyOutSuffix.charAt(i);
      
      // A missing negate facet counts as not negated; one negated output is enough to move the
      // whole switch into a subfolder.
      boolean isNegated = spySw.getSlotFacets(spySw.getSlot(outputName)).gets("negate", "0").equals("1");
     
      if(isNegated) {
        isInSubFolder = true;
      }
      // Out-save fields are made in output order, and a field is out-saveable only when the
      // migrator supports it and the source output had it set.
      fieldDefs.add(new OutSaveFieldDefinition("Out" + irmOutSuffix.charAt(i),isOutSaveSupported && isOutSaveSet(spySw, outputName)));
    }

    /* 
     * Create output slots
     */
    irmSw.getOutSave().createOutSaveFields(true, fieldDefs.toArray(new OutSaveFieldDefinition[0]));

    /***
     * If there is atleast one inverted output, then place in subfolder.
     * Else just add the converted IRM component.
     */
    if (isInSubFolder) {
      // The subfolder takes the source block's name and the switch keeps the same name inside it,
      // so links that named the source block now reach the subfolder.
      subFolder = new BIrmSubFolder();

      subFolder.add(sFb.getName(), irmSw);
      targetFolder.add(sFb.getName(), subFolder);

      subFolder.setFolderAnnotation(wsAnnotation);

      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

      // Inside the subfolder the switch gets a fixed position rather than the source one, which
      // goes to the subfolder itself; the negation blocks below are placed relative to this
      // position.
      wsAnnotation = BWsAnnotation.make(19, 16);

      irmSw.setWsAnnotation(wsAnnotation);

      // Reserves room to the right and below the switch so later blocks placed in this subfolder
      // do not overlap it and its negation blocks.
      posCalc.addXTranslationEntry(wsAnnotation.p, 25);
      posCalc.addYTranslationEntry(wsAnnotation.q, 32);
    } else {
      targetFolder.add(spySw.getName(), irmSw);
      irmSw.setWsAnnotation(wsAnnotation);
    }

    /*
     * Offset
     */
    BStatusNumeric spyOffset = (BStatusNumeric) spySw.get("offset");
    // The source offset is one-based and the target offset is zero-based, so a source offset of 1
    // becomes 0 and 8 becomes 7; the cast to int drops any fraction before the shift.
    int offset = (int) spyOffset.getValue() - 1;
    irmSw.getOffset().setValue(BFloat.make(offset));

    /*
     * Input
     */
    if (isInputConstant(spySw, "input")) {
      // This constant block is filled but never added to a folder.
      BConst1Numeric irmConst = new BConst1Numeric();
      BStatusNumeric inVal = (BStatusNumeric) spySw.get("input");
      irmConst.getValue().setValue(inVal.getValueValue());
    } else {
      // Input.
      if (isInSubFolder && isSlotLinked(spySw, "input")) {
        /* Expose the switch input on the subfolder for the linked component.*/
        MigratorUtil.addCompositeSlot(subFolder, irmSw, BNumericSwitch.Switch, BNumericSwitch.Switch.getName(), false);
        // When the switch sits in a subfolder, a linked input has to enter through the subfolder's
        // exposed slot, so the map points at the subfolder, not the switch.
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spySw.getName(),
                "input"),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                BNumericSwitch.Switch.getName()));
      } else {
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spySw.getName(),
                "input"),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, irmSw.getName(),
                BNumericSwitch.Switch.getName()));
      }
    }

    /*
     * Output
     */
    for (int i = 0; i < spyOutSuffix.length(); i++) {
      BNot irmNot = null;

      boolean isNegated = spySw.getSlotFacets(spySw.getSlot("OUTPUT" + spyOutSuffix.charAt(i))).gets("negate", "0").equals("1");
      
      if (isNegated) {
        irmNot = new BNot();

        // adding to subfolder to some offsets
        if (null != wsAnnotation) {
          // Negation blocks alternate between two columns and step down four rows per output, e.g.
          // output index 3 sits at x offset 13 and y offset 12 from the switch.
          int sx = 25; // horizontal offset from the switch.
          int sy = 0;

          sy = i * 4;

          if ((i + 1) % 2 == 0) {
            sx = 13;
          } else {
            sx = 25;
          }
          irmNot.setWsAnnotation(wsAnnotation.translate(sx, sy));
        }

        // adding fb.
        subFolder.add(irmSw.getName() + "_not?", irmNot);

        // (source component, source slot, target slot, context)
        BLink link = irmNot.makeLink(irmSw, irmSw.getSlot("Out" + irmOutSuffix.charAt(i)), BNot.In, null);

        // The link is stored on the negation block, making it the target of a link from the
        // switch's matching output.
        irmNot.add(null, link);
      }

      // link maps for corresponding outputs.
      if (null != irmNot) {
        // A negated output is exposed on the subfolder as the negation block's output with a
        // one-based suffix, so OUTPUT0 maps to Out1 on the subfolder.
        MigratorUtil.addCompositeSlot(subFolder, irmNot, BNot.Out, BNot.Out.getName() + (i+1), true);
        compSlotMap.put(
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, spySw.getName(), "OUTPUT" + spyOutSuffix.charAt(i)),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                BNot.Out.getName() + (i+1))
            );
      } else if (isInSubFolder) {
        
        // Non-negated outputs of a switch in a subfolder must still be exposed on the subfolder,
        // or links to them from outside would have no slot to reach.
        MigratorUtil.addCompositeSlot(subFolder, irmSw, irmSw.getSlot("Out" + irmOutSuffix.charAt(i)), "Out" + irmOutSuffix.charAt(i), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spySw.getName(), "OUTPUT" + spyOutSuffix.charAt(i)),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                "Out" + irmOutSuffix.charAt(i)));
      } else {
        compSlotMap.put(
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, spySw.getName(), "OUTPUT" + spyOutSuffix.charAt(i)),
            ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmSw.getName(), "Out" + irmOutSuffix.charAt(i)));
      }
    }
  }

    /**
     * Replaces a source Stager with a target Stager of the same name in the target folder, copying
     * constant inputs into parameters and recording slot mappings for linked ones.
     */
    private void addMigratedStager(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        BStager spyStgr = (BStager) sFb;
        com.honeywell.irm.vav.BStager irmStgr = new com.honeywell.irm.vav.BStager();
        boolean isOutSaveEnabled = isOutSaveSet(spyStgr, BStager.STAGES_ACTIVE.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.vav.BStager.Stage.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,
                isOutSaveSupported && isOutSaveEnabled)};

        // The out-save fields are created before the block is added to the folder, so the
        // component is added with its out-save setup already in place.
        irmStgr.getOutSave().createOutSaveFields(true, fieldDefs);
        targetFolder.add(spyStgr.getName(), irmStgr);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyStgr.get("wsAnnotation");
        if (null != wsAnnotation) {
            // The position is adjusted for the target folder, and the block's y position is
            // recorded so later blocks can be shifted to make room.
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmStgr.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        // A constant input becomes a parameter value on the target; otherwise the slot is mapped
        // so an existing link can be moved to the target input.
        if (isInputConstant(spyStgr, BStager.in.getName())) {
            irmStgr.getInPar().setValue(spyStgr.getIn().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                    spyStgr.getName(), BStager.in.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.In.getName()));
        }

        if (isInputConstant(spyStgr, BStager.maxStgs.getName())) {
            irmStgr.getMaxStgPar().setValue(spyStgr.getMaxStgs().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.maxStgs.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.MaxStg.getName()));
        }

        if (isInputConstant(spyStgr, BStager.minOn.getName())) {
            irmStgr.getMinOnPar().setValue(spyStgr.getMinOn().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.minOn.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.MinOn.getName()));
        }

        if (isInputConstant(spyStgr, BStager.minOff.getName())) {
            irmStgr.getMinOffPar().setValue(spyStgr.getMinOff().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.minOff.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.MinOff.getName()));
        }

        if (isInputConstant(spyStgr, BStager.intstgOn.getName())) {
            irmStgr.getInterStageOnPar().setValue(spyStgr.getIntstgOn().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.intstgOn.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.InterStageOn.getName()));
        }

        if (isInputConstant(spyStgr, BStager.intstgOff.getName())) {
            irmStgr.getInterStageOffPar().setValue(spyStgr.getIntstgOff().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spyStgr.getName(), BStager.intstgOff.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmStgr.getName(), com.honeywell.irm.vav.BStager.InterStageOff.getName()));
        }

        // overrideOff and disable are always mapped, never copied as constants.
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgr.getName(), BStager.overrideOff.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgr.getName(), com.honeywell.irm.vav.BStager.OverrideOff.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgr.getName(), BStager.disable.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgr.getName(), com.honeywell.irm.vav.BStager.Disable.getName()));

        // The parameter follows the source block's out-save flag, even when isOutSaveSupported
        // turns off the out-save field itself.
        if (isOutSaveEnabled) {
            irmStgr.getStagePar().setValue(OUT_SAVE_ENUM);
        } else {
            irmStgr.getStagePar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spyStgr.getName(), BStager.STAGES_ACTIVE.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmStgr.getName(), com.honeywell.irm.vav.BStager.Stage.getName()));

        // Assumes the source block has a "hyst" slot; a missing slot fails here with a null value.
        BStatusNumeric spyHystVal = (BStatusNumeric) spyStgr.get("hyst");
        irmStgr.getHysteresis().setValue(spyHystVal.getValueValue());
    }

    /**
     * Replaces a source StageDriver; maxStgs and leadLag are copied as values, and their slots are
     * never mapped.
     */
    private void addMigratedStageDriver(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        BStageDriver spyStgDrv = (BStageDriver) sFb;
        com.honeywell.irm.vav.BStageDriver irmStgDrv = new com.honeywell.irm.vav.BStageDriver();

        targetFolder.add(spyStgDrv.getName(), irmStgDrv);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyStgDrv.get("wsAnnotation");
        if (null != wsAnnotation) {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmStgDrv.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        // Assumes both slots exist on the source block; a missing one fails on the value reads
        // below.
        BStatusNumeric spyMaxStgs = (BStatusNumeric) spyStgDrv.get("maxStgs");
        BStatusNumeric spyLeadLag = (BStatusNumeric) spyStgDrv.get("leadLag");
        irmStgDrv.getMaximumStages().setValue(spyMaxStgs.getValueValue());
        irmStgDrv.getLeadLagStrategy().setValue(spyLeadLag.getValueValue());

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgDrv.getName(), "nStagesActive"),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgDrv.getName(), com.honeywell.irm.vav.BStageDriver.nStagesActive.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spyStgDrv.getName(), "runtimeReset"),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmStgDrv.getName(), com.honeywell.irm.vav.BStageDriver.RunTimeReset.getName()));

        // One output mapping is made per stage up to the source's maxStgs value, so maxStgs 4 maps
        // "STAGE1".."STAGE4" to "Stage1".."Stage4"; a value of zero or less maps no stage outputs.
        for (int i = 1; i <= spyMaxStgs.getNumeric(); i++) {
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                            spyStgDrv.getName(), "STAGE" + i),
                    ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                            irmStgDrv.getName(), "Stage" + i));
        }
    }

    /**
     * Replaces a source SetTemperatureMode, mapping its six inputs and two outputs and copying the
     * constant settings.
     */
    private void addMigratedSetTemperatureMode(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        BSetTemperatureMode spySetTempMode = (BSetTemperatureMode) sFb;
        com.honeywell.irm.vav.BSetTemperatureMode irmSetTempMode = new com.honeywell.irm.vav.BSetTemperatureMode();

        boolean isEffSpOutSaveEnabled = isOutSaveSet(spySetTempMode, BSetTemperatureMode.EFF_SETPT.getName());
        boolean isEffTempModeOutSaveEnabled = isOutSaveSet(spySetTempMode, BSetTemperatureMode.EFF_TEMP_MODE.getName());

        String irmSlotEffSp = SlotPath.escape(com.honeywell.irm.vav.BSetTemperatureMode.EffSp.getDefaultDisplayName(null));
        String irmSlotEffTempMode = SlotPath.escape(com.honeywell.irm.vav.BSetTemperatureMode.EffTempMode.getDefaultDisplayName(null));
        // The effective temperature mode field is always created enabled with an extra argument of
        // 1, independent of the source flag and of isOutSaveSupported.
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotEffSp,
                isOutSaveSupported && isEffSpOutSaveEnabled), new OutSaveFieldDefinition(irmSlotEffTempMode, true, 1)};

        irmSetTempMode.getOutSave().createOutSaveFields(true, fieldDefs);
        targetFolder.add(spySetTempMode.getName(), irmSetTempMode);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spySetTempMode.get("wsAnnotation");
        if (null != wsAnnotation) {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmSetTempMode.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.sysSwitch.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.SysSwitch.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.cmdMode.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.CmdMode.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.supplyTemp.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.SupplyTemp.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.spaceTemp.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.SpaceTemp.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.effHeatSP.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffHeatSp.getName()));

        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.effCoolSP.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffCoolSp.getName()));

        if (isInputConstant(spySetTempMode, BSetTemperatureMode.allowAutoChange.getName())) {
            // Any non-zero constant counts as true; only exactly 0.0 becomes false.
            if (spySetTempMode.getAllowAutoChange().getNumeric() != 0.0d) {
                irmSetTempMode.getAllowAutoChangePar().setValue(MigratorUtil.makeBooleanDynEnum(true));
            } else {
                irmSetTempMode.getAllowAutoChangePar().setValue(MigratorUtil.makeBooleanDynEnum(false));
            }
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spySetTempMode.getName(),
                            BSetTemperatureMode.allowAutoChange.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmSetTempMode.getName(),
                            com.honeywell.irm.vav.BSetTemperatureMode.AllowAutoChange.getName()));
        }

        if (isEffSpOutSaveEnabled) {
            irmSetTempMode.getEffSpPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmSetTempMode.getEffSpPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.EFF_SETPT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffSp.getName()));

        if (isEffTempModeOutSaveEnabled) {
            irmSetTempMode.getEffTempModePar().setValue(OUT_SAVE_ENUM);
        } else {
            irmSetTempMode.getEffTempModePar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spySetTempMode.getName(), BSetTemperatureMode.EFF_TEMP_MODE.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmSetTempMode.getName(), com.honeywell.irm.vav.BSetTemperatureMode.EffTempMode.getName()));

        BStatusNumeric spyCtlType = (BStatusNumeric) spySetTempMode.get("controlType");
        // The source numeric control type is used directly as the enum ordinal: 0 gives "CV-AHU"
        // and 1 gives "VAV". The value is truncated to int before lookup.
        BEnumRange ctrlTypeRange = BEnumRange.make(new int[]{0, 1},
                new String[]{SlotPath.escape("CV-AHU"), "VAV"});
        irmSetTempMode.getControlType().setValue(BDynamicEnum.make((int) spyCtlType.getNumeric(), ctrlTypeRange));
    }

    /**
     * Replaces a source Select with a target numeric select, mapping the selector, default, six
     * inputs and the output.
     */
    private void addMigratedSelect(final String pwd, final BComponent sFb, final BComponent targetFolder) {
        BSelect spySel = (BSelect) sFb;
        BNumericSelect irmSel = new BNumericSelect();

        boolean isOutSaveEnabled = isOutSaveSet(spySel, "OUTPUT");
        String irmSlotName = SlotPath.escape(BNumericSelect.Out.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName,
                isOutSaveSupported && isOutSaveEnabled)};

        irmSel.getOutSave().createOutSaveFields(true, fieldDefs);
        targetFolder.add(spySel.getName(), irmSel);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spySel.get("wsAnnotation");
        // Unlike the other blocks, the annotation is copied without position adjustment and no y
        // translation is recorded.
        if (null != wsAnnotation) {
            irmSel.setWsAnnotation(wsAnnotation);
        }

        BStatusNumeric spyOffset = (BStatusNumeric) spySel.get("offset");
        // The source offset is one higher than the target offset, so a source offset of 3 is
        // stored as 2; the value is truncated to an int before the shift.
        int offset = (int) spyOffset.getValue() - 1;
        irmSel.getOffset().setValue(BFloat.make(offset));

        // The selector input "x" is always mapped and never copied as a constant.
        compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spySel.getName(), "x"),
                ComponentSlotMapEntity.makeInSlotEntity(pwd,
                        irmSel.getName(), BNumericSelect.Select.getName()));

        if (isInputConstant(spySel, "default")) {
            BStatusNumeric spyVal = (BStatusNumeric) spySel.get("default");
            irmSel.getDefaultPar().setValue(spyVal.getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            spySel.getName(), "default"),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd,
                            irmSel.getName(), BNumericSelect.Default.getName()));
        }

        String spyOutSuffix = "012345";
        String irmOutSuffix = "123456";
        // The loop maps source inputs 0..5 onto target inputs 1..6, so "input0" becomes "In1" and
        // "input5" becomes "In6"; both suffix strings must stay the same length.
        for (int i = 0; i < spyOutSuffix.length(); i++) {
            if (isInputConstant(spySel, "input" + spyOutSuffix.charAt(i))) {
                BStatusNumeric spyVal = (BStatusNumeric) spySel.get("input" + spyOutSuffix.charAt(i));
                // The target parameter slot is looked up by the built name, for example "In1Par"
                // for source "input0".
                BIrmParameter par = (BIrmParameter) irmSel.get("In" + irmOutSuffix.charAt(i) + "Par");
                par.setValue(spyVal.getValueValue());
            } else {
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
                                spySel.getName(), "input" + spyOutSuffix.charAt(i)),
                        ComponentSlotMapEntity.makeInSlotEntity(pwd,
                                irmSel.getName(), "In" + irmOutSuffix.charAt(i)));
            }
        }

        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        spySel.getName(), "OUTPUT"),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd,
                        irmSel.getName(), BNumericSelect.Out.getName()));
    }
    /**
     * Scheduling migration is handed to a separate migrator, which writes its slot mappings into
     * the same shared map.
     */
    private void addMigratedSchedule(final String pwd, final BComponent sFb, final BComponent targetFolder, Map<String, Object> ctx){
        ScheduleBlockMigrator scheduleBlockMigrator = new ScheduleBlockMigrator(pwd, sFb, targetFolder);
        scheduleBlockMigrator.migrateScheduleFB(compSlotMap,ctx);
    }

    /**
     * Replaces a source run-time accumulator with the vav one placed directly in targetFolder.
     * Constant boolean inputs become parameter values, and linked or unset inputs are mapped slot
     * to slot. All four runtime outputs are always mapped.
     */
    private void addMigratedRunTimeAccumulate(String pwd, BComponent sFb, BComponent targetFolder)
    {
        FBPositionCalculator posCalc = FBPositionCalculator
                .getFolderCalculator((BFolder) targetFolder);
        BRunTimeAccumulate spyRtAcc = (BRunTimeAccumulate) sFb;
        com.honeywell.irm.vav.BRunTimeAccumulate irmRtAcc =
                new com.honeywell.irm.vav.BRunTimeAccumulate();
        // The out-save flags are read from the source block before any target slots are touched,
        // because they decide both the output parameter values and nothing else.
        boolean isRunTimeMinOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_MIN
                .getName());
        boolean isRuntimeSecOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_SEC
                .getName());
        boolean isRuntimeHoursOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_HRS
                .getName());
        boolean isRuntimeDaysOutSaveEnabled = isOutSaveSet(spyRtAcc, BRunTimeAccumulate.RUNTIME_DAYS
                .getName());

        // Target out-save fields are keyed by escaped display names rather than slot names, so the
        // names must match what createOutSaveFields expects for these slots.
        String irmSlotRunTimeMin = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RunTimeMin
                .getDefaultDisplayName(null));
        String irmSlotRuntimeSec = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeSec
                .getDefaultDisplayName(null));
        String irmSlotRuntimeHours = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeHours
                .getDefaultDisplayName(null));
        String irmSlotRuntimeDays = SlotPath.escape(com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeDays
                .getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {
                new OutSaveFieldDefinition(irmSlotRunTimeMin, true,
                        1),
                new OutSaveFieldDefinition(irmSlotRuntimeSec, true,
                        1),
                new OutSaveFieldDefinition(irmSlotRuntimeHours, true,
                        1),
                new OutSaveFieldDefinition(irmSlotRuntimeDays, true,
                        1)
        };
        irmRtAcc.getOutSave().createOutSaveFields(true, fieldDefs);
        // The target takes the source block's name, so compSlotMap entries below can pair the two
        // by name under the same pwd.
        targetFolder.add(spyRtAcc.getName(), irmRtAcc);
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyRtAcc.get("wsAnnotation");
        if (null != wsAnnotation) {
            // The adjusted position is recorded with a vertical shift of 3 at its row, so the
            // calculator can move later blocks placed below it.
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmRtAcc.setWsAnnotation(wsAnnotation);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }

        // Migrate the input slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.Input.getName())) {
            // A numeric constant becomes a boolean: any nonzero value, e.g. 0.5 or -1, gives true,
            // and only exactly 0 gives false.
            irmRtAcc.getInputPar()
                    .setValue(MigratorUtil.makeBooleanDynEnum(
                            spyRtAcc.getInput().getNumeric() != 0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.Input.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.Input.getName()));

        }

        // Migrate the enable slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.Enable.getName())) {
            irmRtAcc.getEnablePar().setValue(MigratorUtil
                    .makeBooleanDynEnum(spyRtAcc.getEnable().getNumeric() != 0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.Enable.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.Enable.getName()));
        }

        // Migrate the preset slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.Preset.getName())) {
            irmRtAcc.getPresetPar().setValue(MigratorUtil
                    .makeBooleanDynEnum(spyRtAcc.getPreset().getNumeric() != 0));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.Preset.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.Preset.getName()));
        }

        // Migrate the preset value slot
        if (isInputConstant(spyRtAcc, BRunTimeAccumulate.PresetValue.getName())) {
            // Preset value is numeric on both sides, so it is copied as is rather than turned into
            // a boolean.
            irmRtAcc.getPresetValuePar().setValue(spyRtAcc.getPresetValue().getValueValue());
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRtAcc.getName(),
                    BRunTimeAccumulate.PresetValue.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmRtAcc.getName(),
                            com.honeywell.irm.vav.BRunTimeAccumulate.PresetValue.getName()));
        }

        // Migrate the run time minutes output slot
        if (isRunTimeMinOutSaveEnabled) {
            irmRtAcc.getRunTimeMinPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeMinPar().setValue(OUT_ENUM);
        }
        // Outputs are mapped whether or not out-save is enabled, so links from them are carried
        // over in both cases.
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_MIN.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RunTimeMin.getName()));

        // Migrate the run time seconds output slot
        if (isRuntimeSecOutSaveEnabled) {
            irmRtAcc.getRunTimeSecPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeSecPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_SEC.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeSec.getName()));

        // Migrate the run time hours output slot
        if (isRuntimeHoursOutSaveEnabled) {
            irmRtAcc.getRunTimeHoursPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeHoursPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_HRS.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeHours.getName()));

        // Migrate the run time days output slot
        if (isRuntimeDaysOutSaveEnabled) {
            irmRtAcc.getRunTimeDaysPar().setValue(OUT_SAVE_ENUM);
        } else {
            irmRtAcc.getRunTimeDaysPar().setValue(OUT_ENUM);
        }
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRtAcc.getName(),
                BRunTimeAccumulate.RUNTIME_DAYS.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmRtAcc.getName(),
                        com.honeywell.irm.vav.BRunTimeAccumulate.RuntimeDays.getName()));
    }

    /**
     * Replaces a source reset with a sub folder named like the source block. The folder holds the
     * arithmetic reset, an always-true enable constant, and at most one shared constant block.
     * Linked inputs and the output are exposed as folder slots, so their map entries name the sub
     * folder. Unset inputs map to the inner reset instead.
     */
    private void addMigratedReset(String pwd, BComponent sFb, BComponent targetFolder)
    {
        BIrmSubFolder subFolder = null;
        BReset spyReset = (BReset) sFb;
        com.honeywell.irm.arithmetic.BReset irmReset = new com.honeywell.irm.arithmetic.BReset();
        boolean isOutSaveEnabled = isOutSaveSet(spyReset, BReset.OUTPUT.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BReset.Out
                .getDefaultDisplayName(null));
        // Out-save is enabled only when the migrator allows it and the source output had it set.
        OutSaveFieldDefinition[] fieldDefs = {
                new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)
        };
        irmReset.getOutSave().createOutSaveFields(true, fieldDefs);
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyReset.get("wsAnnotation");
        subFolder = new BIrmSubFolder();
        // The folder is added under the source block's name and the reset under the same name
        // inside it, so both pwd-relative names match the source.
        targetFolder.add(sFb.getName(), subFolder);
        subFolder.add(spyReset.getName(), irmReset);
        // The folder takes the source block's canvas position, while the inner reset gets a fixed
        // spot inside the folder.
        subFolder.setFolderAnnotation(wsAnnotation);
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
        // Fixed inner layout: the reset is at (19, 16), the enable constant 10 to its left at (9,
        // 16), and the shared constant at (9, 23).
        wsAnnotation = BWsAnnotation.make(19, 16);
        irmReset.setWsAnnotation(wsAnnotation);
        // Registers shifts of 12 across and 10 down at the reset's position for the sub folder's
        // calculator.
        posCalc.addXTranslationEntry(wsAnnotation.p, 12);
        posCalc.addYTranslationEntry(wsAnnotation.q, 10);

        // Add an enable component
        BConst1Boolean irmEnable;
        irmEnable = new BConst1Boolean();
        // The target reset is always enabled, because nothing from the source feeds its enable
        // input.
        irmEnable.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));
        if (null != wsAnnotation) {
            irmEnable.setWsAnnotation(wsAnnotation.translate(-10, 0));
        }
        subFolder.add(spyReset.getName() + "_enable", irmEnable);
        // Moving helper blocks up keeps them ahead of the reset in the folder's slot order.
        SlotOrderUtil.moveUp(subFolder, irmEnable.getPropertyInParent());

        // make link from irmEnable enable component to irm reset Enable slot.
        BLink link = irmReset.makeLink(irmEnable, BConst1Boolean.Out,
                com.honeywell.irm.arithmetic.BReset.Enable, null);
        irmReset.add(null, link);

        // Created lazily so that constant input and constant sensor share one block, using output
        // A and output B. If neither is constant, no constant block is added.
        BConst2Numeric irmConst = null;

        // Migrate the input slot
        if (isInputConstant(spyReset, BReset.input.getName())) {
            // Only the first constant input creates and places the shared block. A second constant
            // only fills its other value.
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) {
                    irmConst.setWsAnnotation(wsAnnotation.translate(-10, 7));
                }
                subFolder.add(spyReset.getName() + "_consts", irmConst);
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            // The input constant goes to value A and is wired to In1. The sensor constant uses
            // value B and In2.
            irmConst.getValueA().setValue(spyReset.getInput().getValueValue());
            // make a link between irm constant and irm reset
            BLink link1 = irmReset.makeLink(irmConst, BConst2Numeric.OutA,
                    com.honeywell.irm.arithmetic.BReset.In1, null);
            irmReset.add(null, link1);
        } else if (isSlotLinked(spyReset, BReset.input.getName())) {
            // A linked input is exposed on the sub folder with the same slot name as the inner
            // reset input, and the folder slot is what the map targets.
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.In1,
                    com.honeywell.irm.arithmetic.BReset.In1.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.input.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.In1.getName()));
        } else {
            // An input that is neither constant nor linked is still mapped, to the inner reset
            // slot rather than to a folder slot.
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.input.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.In1.getName()));
        }

        // Migrate the sensor slot
        if (isInputConstant(spyReset, BReset.sensor.getName())) {
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) {
                    irmConst.setWsAnnotation(wsAnnotation.translate(-10, 7));
                }
                subFolder.add(spyReset.getName() + "_consts", irmConst);
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            irmConst.getValueB().setValue(spyReset.getSensor().getValueValue());
            // make a link between irm constant and irm reset
            BLink link1 = irmReset.makeLink(irmConst, BConst2Numeric.OutB,
                    com.honeywell.irm.arithmetic.BReset.In2, null);
            irmReset.add(null, link1);
        } else if (isSlotLinked(spyReset, BReset.sensor.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.In2,
                    com.honeywell.irm.arithmetic.BReset.In2.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.sensor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.In2.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.sensor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.In2.getName()));
        }

        // Migrate the zero percentage reset value slot
        if (isInputConstant(spyReset, BReset.zeroPctResetVal.getName())) {
            // Reset values and amount have matching parameters on the target, so constants are set
            // directly instead of through the shared constant block.
            irmReset.getX1Par().setValue(spyReset.getZeroPctResetVal().getValueValue());
        } else if (isSlotLinked(spyReset, BReset.zeroPctResetVal.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.X1,
                    com.honeywell.irm.arithmetic.BReset.X1.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.zeroPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.X1.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.zeroPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.X1.getName()));
        }

        // Migrate the hundred percentage reset value slot
        if (isInputConstant(spyReset, BReset.hundredPctResetVal.getName())) {
            irmReset.getX2Par().setValue(spyReset.getHundredPctResetVal().getValueValue());
        } else if (isSlotLinked(spyReset, BReset.hundredPctResetVal.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.X2,
                    com.honeywell.irm.arithmetic.BReset.X2.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.hundredPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.X2.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.hundredPctResetVal.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.X2.getName()));
        }

        // Migrate the reset amount slot
        if (isInputConstant(spyReset, BReset.resetAmount.getName())) {
            irmReset.getDeltaPar().setValue(spyReset.getResetAmount().getValueValue());
        } else if (isSlotLinked(spyReset, BReset.resetAmount.getName())) {
            MigratorUtil.addCompositeSlot(subFolder, irmReset,
                    com.honeywell.irm.arithmetic.BReset.Delta,
                    com.honeywell.irm.arithmetic.BReset.Delta.getName(), false);
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.resetAmount.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                            com.honeywell.irm.arithmetic.BReset.Delta.getName()));
        } else {
            compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyReset.getName(),
                    BReset.resetAmount.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmReset.getName(),
                            com.honeywell.irm.arithmetic.BReset.Delta.getName()));
        }

        // Migrate the out slot
        MigratorUtil.addCompositeSlot(subFolder, irmReset, com.honeywell.irm.arithmetic.BReset.Out,
                com.honeywell.irm.arithmetic.BReset.Out.getName(), true);
        compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyReset.getName(),
                BReset.OUTPUT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.arithmetic.BReset.Out.getName()));
    }

    /**
     * Rebuilds a BRatio as a BLinearGraph. Only a constant x forces a sub folder, because only x
     * needs its own constant block to feed the In slot; the other inputs become parameters of the
     * graph itself. compSlotMap must be set before this runs.
     */
    private void addMigratedRatio(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        BRatio spyRatio = (BRatio) sFb;

        BLinearGraph irmRatio = new BLinearGraph();
        // The out-save field is created only when the source output has out-save set and the
        // migrator still allows it, so isOutSaveSupported can turn it off for every block.
        boolean isOutSaveEnabled = isOutSaveSet(spyRatio, BRatio.OUTPUT.getName());
        String irmSlotName = SlotPath.escape(BLinearGraph.Out.getDefaultDisplayName(null));

        OutSaveFieldDefinition[] fieldDefs =
                new OutSaveFieldDefinition[]{
                        new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)
                };
        // This must come before the block is added to a folder, so the out-save fields are already
        // present when the component is parented.
        irmRatio.getOutSave().createOutSaveFields(true, fieldDefs);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyRatio.get("wsAnnotation");
        // When x is constant the graph goes into a sub folder named after the source block.
        // Outside links then have to target the folder's composite slots, which is why every map
        // entry in this branch names the folder.
        if (isInputConstant(spyRatio, BRatio.x.getName())) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmRatio);
            targetFolder.add(sFb.getName(), subFolder);
            // The folder takes the source block's canvas position, so it appears where the
            // original block was.
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            // Inside the folder the graph gets a fixed position. The calculator is told that x 19
            // moves by 11 and y 16 moves by 3; with these entries a block at (19, 16) lands at
            // (30, 19).
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmRatio.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 11);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
            isInSubFolder = true;

            //Add composite slot
            MigratorUtil
                    .addCompositeSlot(subFolder, irmRatio, BLinearGraph.Out, BLinearGraph.Out.getName(), true);

            //Map components
            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRatio.getName(), BRatio.OUTPUT.getName()),
                            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BLinearGraph.Out.getName()));
        } else {
            // Without a constant x the graph replaces the source block in place under the same
            // name, so map entries point straight at it.
            targetFolder.add(spyRatio.getName(), irmRatio);
            irmRatio.setWsAnnotation(wsAnnotation);

            //Map components
            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRatio.getName(), BRatio.OUTPUT.getName()),
                            ComponentSlotMapEntity
                                    .makeOutSlotEntity(pwd, irmRatio.getName(), BLinearGraph.Out.getName()));
        }

        // If the annotation is non-null it is the fixed (19, 16) position by now. The constant
        // then sits at (9, 16), to the left of the graph. The null check only matters for a source
        // block without an annotation, which cannot reach this branch with a sub folder.
        if (isInputConstant(spyRatio, BRatio.x.getName())) {
            BConst1Numeric irmConst = new BConst1Numeric();
            if (null != wsAnnotation) {
                irmConst.setWsAnnotation(wsAnnotation.translate(- 10, 0));
            }
            subFolder.add(spyRatio.getName() + "_in", irmConst);

            // Moving the constant up in slot order places it before the graph, presumably so it is
            // evaluated first.
            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());

            BLink link = irmRatio.makeLink(irmConst, BConst1Numeric.Out, BLinearGraph.In, null);
            irmRatio.add(null, link);

            // The constant takes the current value of x, so the migrated block starts from the
            // same input.
            irmConst.getValue().setValue(spyRatio.getX().getValueValue());
        } else {
            // A linked input on a folder-wrapped block needs a composite slot, or outside links
            // could not reach it. An unlinked input needs none, so its map entry names the inner
            // block directly.
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.x.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.In, BLinearGraph.In.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.In.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.In.getName()));
            }
        }

        // A constant x1, y1, x2 or y2 is copied into the matching graph parameter, and no constant
        // block or composite slot is added for it.
        if (isInputConstant(spyRatio, BRatio.x1.getName())) {
            irmRatio.getX1Par().setValue(spyRatio.getX1().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.x1.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.X1, BLinearGraph.X1.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.X1.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.X1.getName()));
            }
        }

        if (isInputConstant(spyRatio, BRatio.y1.getName())) {
            irmRatio.getY1Par().setValue(spyRatio.getY1().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.y1.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.Y1, BLinearGraph.Y1.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.Y1.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y1.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.Y1.getName()));
            }
        }

        if (isInputConstant(spyRatio, BRatio.x2.getName())) {
            irmRatio.getX2Par().setValue(spyRatio.getX2().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.x2.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.X2, BLinearGraph.X2.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.X2.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.x2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.X2.getName()));
            }
        }

        if (isInputConstant(spyRatio, BRatio.y2.getName())) {
            irmRatio.getY2Par().setValue(spyRatio.getY2().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyRatio, BRatio.y2.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRatio, BLinearGraph.Y2, BLinearGraph.Y2.getName(), false);
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), BLinearGraph.Y2.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRatio.getName(), BRatio.y2.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRatio.getName(), BLinearGraph.Y2.getName()));
            }
        }

        // This maps the source operation ordinal 0, 1 or 2 onto these tags. The numeric is
        // truncated toward zero by the int cast, so 1.7 becomes 1. The ordinal is not
        // range-checked here.
        BEnumRange opRange = BEnumRange.make(new int[] { 0, 1, 2 },
                new String[] { "Unlimited", "Startpoint_Zero", "Limited" });
        // This cast fails if the "operation" slot is missing or is not a BStatusNumeric.
        BStatusNumeric opOrdinal = (BStatusNumeric) spyRatio.get("operation");
        irmRatio.getOperation().setValue(BDynamicEnum.make((int) opOrdinal.getNumeric(), opRange));
    }

    /**
     * Rebuilds a source BRateLimit as the IRM timer BRateLimit. A constant in or a constant
     * disable forces a sub folder, since each needs its own constant block. startVal, upRate,
     * downRate and startInterval become parameters or mapped slots.
     */
    private void addMigratedRateLimit(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;
        BRateLimit spyRL = (BRateLimit) sFb;

        com.honeywell.irm.timer.BRateLimit irmRL = new com.honeywell.irm.timer.BRateLimit();
        boolean isOutSaveEnabled = isOutSaveSet(spyRL, BRateLimit.OUTPUT.getName());
        String irmSlotName = SlotPath
                .escape(com.honeywell.irm.timer.BRateLimit.Out.getDefaultDisplayName(null));

        OutSaveFieldDefinition[] fieldDefs =
                new OutSaveFieldDefinition[]{
                        new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)
                };
        irmRL.getOutSave().createOutSaveFields(true, fieldDefs);

        BWsAnnotation wsAnnotation = (BWsAnnotation) spyRL.get("wsAnnotation");
        // Either constant is enough to wrap the block, and the constants that follow assume the
        // folder exists.
        if (isInputConstant(spyRL, BRateLimit.in.getName()) || isInputConstant(spyRL,
                BRateLimit.disable.getName())) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmRL);
            targetFolder.add(sFb.getName(), subFolder);
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmRL.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 11);
            // The Y shift is 8 here rather than 3, leaving room for two stacked constant blocks.
            // With this entry a block at (19, 16) lands at (30, 24).
            posCalc.addYTranslationEntry(wsAnnotation.q, 8);
            isInSubFolder = true;

            //Add composite slot
            MigratorUtil
                    .addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.Out,
                            com.honeywell.irm.timer.BRateLimit.Out.getName(), true);

            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRL.getName(), BRateLimit.OUTPUT.getName()),
                            ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.Out.getName()));

        } else {
            targetFolder.add(spyRL.getName(), irmRL);
            irmRL.setWsAnnotation(wsAnnotation);

            compSlotMap
                    .put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyRL.getName(), BRateLimit.OUTPUT.getName()),
                            ComponentSlotMapEntity
                                    .makeOutSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.Out.getName()));
        }

        if (isInputConstant(spyRL, BRateLimit.in.getName())) {

            BConst1Numeric irmConst = new BConst1Numeric();
            if (null != wsAnnotation) {
                // The numeric constant goes at (9, 22), below the boolean constant at (9, 16), so
                // the two do not overlap.
                irmConst.setWsAnnotation(wsAnnotation.translate(- 10, 6));
            }
            // The suffixes "_num_const" and "_bool_const" keep the two constants' names distinct
            // within the folder.
            subFolder.add(spyRL.getName() + "_num_const", irmConst);

            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());

            irmConst.getValue().setValue(spyRL.getIn().getValueValue());

            BLink link = irmRL.makeLink(irmConst, BConst1Numeric.Out, com.honeywell.irm.timer.BRateLimit.In, null);
            irmRL.add(null, link);

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.in.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.In,
                        com.honeywell.irm.timer.BRateLimit.In.getName(), false);

                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.in.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.In.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.in.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.In.getName()));
            }
        }

        // disable maps onto EnableBypass, so a disabled source block becomes a bypassed IRM block.
        if (isInputConstant(spyRL, BRateLimit.disable.getName())) {
            BConst1Boolean irmConst = new BConst1Boolean();
            if (null != wsAnnotation) {
                irmConst.setWsAnnotation(wsAnnotation.translate(- 10, 0));
            }
            subFolder.add(spyRL.getName() + "_bool_const", irmConst);

            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());

            // Any positive disable value counts as true. Zero, negative values and NaN count as
            // false.
            if (spyRL.getDisable().getNumeric() > 0.0) {
                irmConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));
            } else {
                irmConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(false));
            }
            BLink link = irmRL.makeLink(irmConst, BConst1Boolean.Out,  com.honeywell.irm.timer.BRateLimit.EnableBypass, null);
            irmRL.add(null, link);

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.disable.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL,  com.honeywell.irm.timer.BRateLimit.EnableBypass,
                        com.honeywell.irm.timer.BRateLimit.EnableBypass.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.disable.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.EnableBypass.getName()));
            } else {
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.disable.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.EnableBypass.getName()));
            }
        }

        // startVal maps onto BypassValue, and startInterval onto Duration further down.
        if (isInputConstant(spyRL, BRateLimit.startVal.getName())) {
            irmRL.getBypassValuePar().setValue(spyRL.getStartVal().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.startVal.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.BypassValue,
                        com.honeywell.irm.timer.BRateLimit.BypassValue.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startVal.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.BypassValue.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startVal.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.BypassValue.getName()));
            }
        }

        if (isInputConstant(spyRL, BRateLimit.upRate.getName())) {
            irmRL.getUpRatePar().setValue(spyRL.getUpRate().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.upRate.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.UpRate,
                        com.honeywell.irm.timer.BRateLimit.UpRate.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.upRate.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.UpRate.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.upRate.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.UpRate.getName()));
            }
        }

        if (isInputConstant(spyRL, BRateLimit.downRate.getName())) {
            irmRL.getDownRatePar().setValue(spyRL.getDownRate().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.downRate.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.DownRate,
                        com.honeywell.irm.timer.BRateLimit.DownRate.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.downRate.getName()),
                                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.DownRate.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.downRate.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.DownRate.getName()));
            }

        }

        if (isInputConstant(spyRL, BRateLimit.startInterval.getName())) {
            irmRL.getDurationPar().setValue(spyRL.getStartInterval().getValueValue());

        } else {
            if (isInSubFolder && isSlotLinked(spyRL, BRateLimit.startInterval.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmRL, com.honeywell.irm.timer.BRateLimit.Duration,
                        com.honeywell.irm.timer.BRateLimit.Duration.getName(), false);
                //Map components
                compSlotMap
                        .put(ComponentSlotMapEntity
                                .makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startInterval.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.timer.BRateLimit.Duration.getName()));
            } else {
                compSlotMap
                        .put(ComponentSlotMapEntity
                                .makeInSlotEntity(pwd, spyRL.getName(), BRateLimit.startInterval.getName()),
                                ComponentSlotMapEntity
                                        .makeInSlotEntity(pwd, irmRL.getName(), com.honeywell.irm.timer.BRateLimit.Duration.getName()));
            }
        }
    }

  private void addMigratedPrioritySelect(String pwd, BComponent sFb, BComponent targetFolder) {
    BIrmSubFolder subFolder = null;
    boolean isInSubFolder = false;

    BPrioritySelect spyPriSel = (BPrioritySelect)sFb;
    BBinarySelectPrio irmPriSel = new BBinarySelectPrio();

    boolean isOutSaveEnabled = isOutSaveSet(spyPriSel, "OUTPUT");
    String irmSlotName          = SlotPath.escape(BBinarySelectPrio.Out.getDefaultDisplayName(null));
    OutSaveFieldDefinition[] fieldDefs = {
        new OutSaveFieldDefinition(irmSlotName, this.isOutSaveSupported && isOutSaveEnabled)
    };
    irmPriSel.getOutSave().createOutSaveFields(true, fieldDefs);

    BWsAnnotation wsAnnotation = (BWsAnnotation)spyPriSel.get("wsAnnotation");

    BStatusNumeric spyIn1AsDefault = (BStatusNumeric)spyPriSel.get("In1AsDefault");
    // Any positive In1AsDefault value means in1 also feeds the Default input of the new block.
    boolean isIn1AsDefaultConstant = (spyIn1AsDefault.getNumeric() > 0.0);

    // A subfolder is only needed when in1 doubles as the default and is linked; a constant in1 is
    // written straight into DefaultPar further down.
    if (isIn1AsDefaultConstant && !isInputConstant(spyPriSel, "in1")) {
      subFolder = new BIrmSubFolder();
      subFolder.add(sFb.getName(), irmPriSel);
      targetFolder.add(sFb.getName(), subFolder);

      subFolder.setFolderAnnotation(wsAnnotation);
      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

      // Inside the subfolder the block gets a fixed position, and the position calculator is told
      // how far to shift content so it fits around the folder's exposed slots.
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmPriSel.setWsAnnotation(wsAnnotation);
      posCalc.addXTranslationEntry(wsAnnotation.p, 15);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);
      isInSubFolder = true;

      // The output is exposed on the subfolder, so links that used OUTPUT must now point at the
      // folder, not at the inner block.
      MigratorUtil.addCompositeSlot(subFolder, irmPriSel,
          BNumericSelect.Out, BNumericSelect.Out.getName(),
          true);
      compSlotMap.put(
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPriSel.getName(), "OUTPUT"),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BNumericSelect.Out.getName()));
    } else {
      targetFolder.add(spyPriSel.getName(), irmPriSel);
      irmPriSel.setWsAnnotation(wsAnnotation);
      compSlotMap.put(
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPriSel.getName(), "OUTPUT"),
          ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmPriSel.getName(), BNumericSelect.Out.getName()));
    }

    // The source inputs numbered 1 to 4 map in order onto A to D, so both strings must keep the
    // same length.
    String spySuffix = "1234";
    String irmSuffix = "ABCD";
    for (int i = 0; i < spySuffix.length(); i++) {
      // Only linked enable inputs are exposed on the subfolder; unlinked ones still get a mapping
      // entry, pointing at the inner block.
      if (isInSubFolder && isSlotLinked(spyPriSel, "enable" + spySuffix.charAt(i))) {
        MigratorUtil.addCompositeSlot(subFolder, irmPriSel,
            irmPriSel.getSlot("Select" + irmSuffix.charAt(i)),
            "Select" + irmSuffix.charAt(i), false);
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "enable" + spySuffix.charAt(i)),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "Select" + irmSuffix.charAt(i)));
      } else {
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "enable" + spySuffix.charAt(i)),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPriSel.getName(), "Select" + irmSuffix.charAt(i)));
      }

      if (isInputConstant(spyPriSel, "in" + spySuffix.charAt(i))) {
        BStatusNumeric spyVal = (BStatusNumeric)spyPriSel.get("in" + spySuffix.charAt(i));
        // A constant input becomes the value of the matching In?Par parameter rather than a slot
        // mapping.
        BIrmParameter par = (BIrmParameter)(Object)irmPriSel.get("In" + irmSuffix.charAt(i) + "Par");
        par.setValue(spyVal.getValueValue());
      } else {
        if (isInSubFolder && isSlotLinked(spyPriSel, "in" + spySuffix.charAt(i))) {
          // When in1 is the default, its only external entry point is the pass-through, so InA is
          // not exposed separately.
          if (isIn1AsDefaultConstant && i == 0) {
            // in1 is exposed through the default pass-thru created below
          } else {
            MigratorUtil.addCompositeSlot(subFolder, irmPriSel,
                irmPriSel.getSlot("In" + irmSuffix.charAt(i)),
                "In" + irmSuffix.charAt(i), false);
            compSlotMap.put(
                ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "in" + spySuffix.charAt(i)),
                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In" + irmSuffix.charAt(i)));
          }
        } else {
          compSlotMap.put(
              ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "in" + spySuffix.charAt(i)),
              ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPriSel.getName(), "In" + irmSuffix.charAt(i)));
        }
      }
    }

    // Equivalent to isIn1AsDefaultConstant; in the else branch subFolder is never null, because
    // that combination took the subfolder path above.
    if (spyIn1AsDefault.getNumeric() > 0.0) {
      if (isInputConstant(spyPriSel, "in1")) {
        BStatusNumeric spyIn1Val = spyPriSel.getIn1();
        irmPriSel.getDefaultPar().setValue(spyIn1Val.getValueValue());
      } else {
        // We need to create a passthru for Default link
        com.honeywell.irm.util.BPassThru irmPassThru = new com.honeywell.irm.util.BPassThru();
        subFolder.add(irmPriSel.getName() + "_in1_as_default", irmPassThru);
        // Moving the pass-through up puts it ahead of the select block in slot order.
        SlotOrderUtil.moveUp(subFolder, irmPassThru.getPropertyInParent());
        if (null != wsAnnotation) {
          // Placed relative to the block's fixed position, 10 left and 5 down.
          irmPassThru.setWsAnnotation(wsAnnotation.translate(-10, 5));
        }
        // A single pass-through drives both InA and Default, so one external in1 link reaches both
        // inputs.
        BLink link = irmPriSel.makeLink(irmPassThru, com.honeywell.irm.util.BPassThru.Out, BBinarySelectPrio.InA, null);
        irmPriSel.add(null, link);
        link = irmPriSel.makeLink(irmPassThru, com.honeywell.irm.util.BPassThru.Out, BBinarySelectPrio.Default, null);
        irmPriSel.add(null, link);

        MigratorUtil.addCompositeSlot(subFolder, irmPassThru,
            com.honeywell.irm.util.BPassThru.In, com.honeywell.irm.util.BPassThru.In.getName(),
            false);
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPriSel.getName(), "in1"),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.util.BPassThru.In.getName()));
      }
    }
  }

  /**
   * Collapses the 16 source priority inputs onto chained blocks, each with four inputs A to D;
   * each full block's Default is fed by the next block.
   */
  private void addMigratedPriorityOverride(String pwd, BComponent sFb, BComponent targetFolder) {
    BIrmSubFolder subFolder = null;

    subFolder = new BIrmSubFolder();
    targetFolder.add(sFb.getName(), subFolder);

    BPriorityOverride spyPrioOvrd = (BPriorityOverride)sFb;

    BValidSelectPrio irmPrio = new BValidSelectPrio();

    boolean isOutSaveEnabled = isOutSaveSet(spyPrioOvrd, BPriorityOverride.PriorityOut.getName());
    String irmSlotName          = SlotPath.escape(BValidSelectPrio.Out.getDefaultDisplayName(null));
    OutSaveFieldDefinition[] fieldDefs = {
        new OutSaveFieldDefinition(irmSlotName, this.isOutSaveSupported && isOutSaveEnabled)
    };
    irmPrio.getOutSave().createOutSaveFields(true, fieldDefs);

    // The "?" suffix leaves the final child name to the container; later blocks are added the same
    // way.
    subFolder.add(spyPrioOvrd.getName() + "?", irmPrio);
    BWsAnnotation wsAnnotation = (BWsAnnotation)spyPrioOvrd.get("wsAnnotation");
    subFolder.setFolderAnnotation(wsAnnotation);
    FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

    int irmPrioCount = 1;

    // Layout adjustments run only when the source has an annotation, and subsequent blocks reuse
    // this fixed position.
    if (null != wsAnnotation) {
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmPrio.setWsAnnotation(wsAnnotation);
      posCalc.addYTranslationEntry(wsAnnotation.q, 3);
    }

    MigratorUtil.addCompositeSlot(subFolder, irmPrio,
        BValidSelectPrio.Out, BValidSelectPrio.Out.getName(),
        true);
    compSlotMap.put(
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPrioOvrd.getName(), BPriorityOverride.PriorityOut.getName()),
        ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BValidSelectPrio.Out.getName()));

    int irmInIdx = 0;
    String irmSuffix = "ABCDE";
    for (int i = 1; i <= 16; i++) {
      String spyPrioSlotName = "priority" + i;
      Slot spyPrioSlot = spyPrioOvrd.getSlot(spyPrioSlotName);
      BLink[] links = spyPrioOvrd.getLinks(spyPrioSlot);
      // irmInIdx only advances on linked priorities, so unlinked ones use no input and the
      // priority order is kept among linked ones.
      String irmPrioSlotName = "In" + irmSuffix.charAt(irmInIdx);

      if (links.length > 0) {
        MigratorUtil.addCompositeSlot(subFolder, irmPrio, irmPrio.getSlot(irmPrioSlotName),
            irmPrioSlotName + i, false);
        compSlotMap.put(
            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPrioOvrd.getName(), spyPrioSlotName),
            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), irmPrioSlotName + i));
        irmInIdx++;
      }

      // All inputs of the current block are used: chain a new block into its Default input
      if (irmInIdx >= 4) {
        BValidSelectPrio irmPrioTmp = new BValidSelectPrio();
        subFolder.add(spyPrioOvrd.getName() + "?", irmPrioTmp);
        irmPrioCount++;

        // Puts the new block ahead of the earlier blocks created in this folder in slot order.
        SlotOrderUtil.moveUp(subFolder, irmPrioTmp.getPropertyInParent(), irmPrioCount - 1);

        if (null != wsAnnotation) {
          // Each chained block sits 11 units lower, e.g. the third block is shifted by 22.
          irmPrioTmp.setWsAnnotation(wsAnnotation.translate(0, (irmPrioCount - 1) * 11));
          posCalc.addYTranslationEntry(wsAnnotation.q, irmPrioCount * 11 - 3);
        }
        irmInIdx = 0;

        // The new block's output feeds the current block's Default, so lower priorities apply only
        // when none of the current block's inputs wins.
        BLink link = irmPrio.makeLink(irmPrioTmp, BValidSelectPrio.Out, BValidSelectPrio.Default, null);
        irmPrio.add(null, link);
        irmPrio = irmPrioTmp;
      }
    }
  }

    private void addMigratedPid(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;

        // The IRM block is created before it is placed so that its out-save fields exist before it
        // is added to either the subfolder or the target folder.
        BPid spyPid = (BPid) sFb;
        com.honeywell.irm.controlLoop.BPid irmPid = new com.honeywell.irm.controlLoop.BPid();
        boolean isOutSaveEnabled = isOutSaveSet(spyPid, "OUTPUT");

        // The out-save field is keyed by the escaped default display name of Out, not by the slot
        // name.
        String irmSlotName = SlotPath.escape(com.honeywell.irm.controlLoop.BPid.Out.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
        irmPid.getOutSave().createOutSaveFields(true, fieldDefs);
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyPid.get("wsAnnotation");
        // A constant on any of these eight inputs puts the PID in a subfolder. This holds even for
        // tr, intgTime, dervTime, deadBand and dbDelay, which become plain parameters rather than
        // const blocks.
        String[] slotNames = {BPid.sensor.getName(), BPid.setPt.getName(),BPid.disable.getName(),
                BPid.tr.getName(), BPid.intgTime.getName(), BPid.dervTime.getName(), BPid.deadBand.getName(), BPid.dbDelay.getName()};
        // Inside a subfolder, the subfolder's name takes the source block's place in compSlotMap.
        // Links from outside must then reach the PID through composite slots on the folder.
        if (isAnyOfTheInputsConstant(spyPid, slotNames)) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmPid);
            targetFolder.add(sFb.getName(), subFolder);
            // The folder takes over the source block's sheet position. The blocks inside are then
            // laid out from a fixed origin of (19, 16).
            subFolder.setFolderAnnotation(wsAnnotation);
            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            if (null != wsAnnotation) {
                // The original position is replaced here. Every later translate in this method is
                // relative to (19, 16), not to the source position.
                wsAnnotation = BWsAnnotation.make(19, 16);
                irmPid.setWsAnnotation(wsAnnotation.translate(12, 0));
                // The position calculator is told that x = 19 is shifted by 12, matching the PID's
                // own offset.
                posCalc.addXTranslationEntry(wsAnnotation.p, 12);
            }

            isInSubFolder = true;

            MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Out, 
                com.honeywell.irm.controlLoop.BPid.Out.getName(), true);

            // The Out link is mapped to the subfolder, because outside links can only see the
            // composite Out slot.
            compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyPid.getName(), "OUTPUT"),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.Out.getName()));
        } else {
            targetFolder.add(sFb.getName(), irmPid);
            irmPid.setWsAnnotation(wsAnnotation);
        }

        // Sensor and setpoint share one BConst2Numeric. Sensor uses A/OutA and setpoint uses
        // B/OutB, so at most one numeric const block is created.
        BConst2Numeric irmConst = null;

        // A constant input becomes a const block wired into the PID. No compSlotMap entry is made,
        // because nothing outside links to it. This branch relies on subFolder being set, which
        // the earlier isAnyOfTheInputsConstant check ensures.
        if (isInputConstant(spyPid, BPid.sensor.getName())) {
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(-10, 0));
                subFolder.add(sFb.getName() + "_num_const", irmConst);
                // Const blocks are moved up in slot order so they come before the PID inside the
                // folder.
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            irmConst.getValueA().setValue(spyPid.getSensor().getValueValue());
            BLink link = irmPid.makeLink(irmConst, BConst2Numeric.OutA, com.honeywell.irm.controlLoop.BPid.ControlledValue, null);
            irmPid.add(null, link);
        } else {
            // A composite slot is only made for inputs that really carry a link. Unlinked inputs
            // are still mapped, but to the PID's own name.
            if (isInSubFolder && isSlotLinked(spyPid, BPid.sensor.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.ControlledValue, 
                com.honeywell.irm.controlLoop.BPid.ControlledValue.getName(), false);
                
                compSlotMap.put(
                ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.sensor.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.ControlledValue.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.sensor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.ControlledValue.getName()));
            }
        }

        // If the sensor was already constant, the existing const block is reused and this position
        // offset is not applied.
        if (isInputConstant(spyPid, BPid.setPt.getName())) {
            if (null == irmConst) {
                irmConst = new BConst2Numeric();
                if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(-10, -10));
                subFolder.add(sFb.getName() + "_num_const", irmConst);
                SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            }
            irmConst.getValueB().setValue(spyPid.getSetPt().getValueValue());
            BLink link = irmPid.makeLink(irmConst, BConst2Numeric.OutB, com.honeywell.irm.controlLoop.BPid.Setpoint, null);
            irmPid.add(null, link);
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.setPt.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Setpoint,
                com.honeywell.irm.controlLoop.BPid.Setpoint.getName(), false);
            
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.setPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Setpoint.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.setPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Setpoint.getName()));
            }
        }

        // Disable becomes a separate BConst1Boolean. It uses the same name suffix as the numeric
        // const, so both cannot rely on that name staying unique.
        if (isInputConstant(spyPid, BPid.disable.getName())) {
            BConst1Boolean irmBConst = new BConst1Boolean();
            if (null != wsAnnotation) irmBConst.setWsAnnotation(wsAnnotation);
            subFolder.add(sFb.getName() + "_num_const", irmBConst);
            SlotOrderUtil.moveUp(subFolder, irmBConst.getPropertyInParent());
            // Any nonzero disable value counts as true. For example, 0 maps to false, and 1 or -1
            // map to true.
            if(spyPid.getDisable().getNumeric() != 0) {
                irmBConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(true));
            } else {
                irmBConst.getValue().setValue(MigratorUtil.makeBooleanDynEnum(false));
            }

            BLink link = irmPid.makeLink(irmBConst, BConst1Boolean.Out, com.honeywell.irm.controlLoop.BPid.Stop, null);
            irmPid.add(null, link);
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.disable.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Stop,
                com.honeywell.irm.controlLoop.BPid.Stop.getName(), false);
            
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.disable.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Stop.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.disable.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Stop.getName()));
            }
        }
        
        // A constant proportional band is copied straight into the PID parameter, and no block is
        // created. The same applies to the four inputs that follow.
        if (isInputConstant(spyPid, BPid.tr.getName())) {
            irmPid.getProportionalBandPar().setValue(spyPid.getTr().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.tr.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.ProportionalBand,
                com.honeywell.irm.controlLoop.BPid.ProportionalBand.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.tr.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.ProportionalBand.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.tr.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.ProportionalBand.getName()));
            }
        }
        
        if (isInputConstant(spyPid, BPid.intgTime.getName())) {
            irmPid.getIntegralTimePar().setValue(spyPid.getIntgTime().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.intgTime.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.IntegralTime,
                com.honeywell.irm.controlLoop.BPid.IntegralTime.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.intgTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                    com.honeywell.irm.controlLoop.BPid.IntegralTime.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.intgTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.IntegralTime.getName()));
            }
        }

        if (isInputConstant(spyPid, BPid.dervTime.getName())) {
            irmPid.getDerivativeTimePar().setValue(spyPid.getDervTime().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.dervTime.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.DerivativeTime,
                com.honeywell.irm.controlLoop.BPid.DerivativeTime.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dervTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DerivativeTime.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dervTime.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DerivativeTime.getName()));
            }
        }

        if (isInputConstant(spyPid, BPid.deadBand.getName())) {
            irmPid.getDeadbandPar().setValue(spyPid.getDeadBand().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.deadBand.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.Deadband,
                com.honeywell.irm.controlLoop.BPid.Deadband.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.deadBand.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
                        com.honeywell.irm.controlLoop.BPid.Deadband.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.deadBand.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.Deadband.getName()));
            }
        }

        if (isInputConstant(spyPid, BPid.dbDelay.getName())) {
            irmPid.getDeadbandDelayPar().setValue(spyPid.getDbDelay().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyPid, BPid.dbDelay.getName())) {
                MigratorUtil.addCompositeSlot(subFolder, irmPid, com.honeywell.irm.controlLoop.BPid.DeadbandDelay,
                com.honeywell.irm.controlLoop.BPid.DeadbandDelay.getName(), false);

                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dbDelay.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DeadbandDelay.getName()));
            } else {
                compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, spyPid.getName(), BPid.dbDelay.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, irmPid.getName(), 
                        com.honeywell.irm.controlLoop.BPid.DeadbandDelay.getName()));
            }
        }
        
        // Action and bias are always copied as values. They are never mapped as links, and both
        // slots must be present on the source block.
        BStatusNumeric spyAction = (BStatusNumeric) spyPid.get("Action");
        irmPid.getOperationPar().setValue(spyAction.getValueValue());
        
        BStatusNumeric spyBias = (BStatusNumeric) spyPid.get("bias");
        irmPid.getBias().setValue(spyBias.getValueValue());

    }

    /**
     * An Override with eight prioritized sources (priority1..6Value, cntrlInput, defaultValue) is
     * rebuilt as a chain of BValidSelectPrio blocks in a subfolder. Each block takes up to four
     * inputs (InA..InD).
     */
    private void addMigratedOverride(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        BOverride spyOvrd = (BOverride) sFb;
        boolean isOutSaveEnabled = isOutSaveSet(spyOvrd, BOverride.EFF_OUTPUT.getName());
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyOvrd.get("wsAnnotation");

        subFolder = new BIrmSubFolder();
        targetFolder.add(sFb.getName(), subFolder);
        subFolder.setFolderAnnotation(wsAnnotation);

        BValidSelectPrio irmOvrdFirst = null;
        BValidSelectPrio irmOvrdPrev = null;
        BValidSelectPrio irmOvrdCurr = null;
        
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
        wsAnnotation = BWsAnnotation.make(19, 16);
        // The calculator shifts x = 19 by 30 and y = 16 by 22 to make room for the chained blocks
        // and const blocks.
        posCalc.addXTranslationEntry(wsAnnotation.p, 30);
        posCalc.addYTranslationEntry(wsAnnotation.q, 22);

        int irmInIdx = 0;

        BConst5Numeric irmConst = null;
        int irmConstIdx = 0;

        // The letter at index n names slot n: In/Value/Out plus A..E. Selectors use at most A..D
        // and const blocks use A..E.
        String irmSuffix = "ABCDE";

        int constFbCount = 0;
        int ovrdFbCount = 0;
        
        for (int i = 1; i <= 8; i++) {
            String spyPrioSlotName;
            spyPrioSlotName = "priority" + i + "Value";

            // Iteration 7 maps cntrlInput and iteration 8 maps defaultValue. Both come after the
            // six priority values, so they rank lowest.
            if (7 == i) spyPrioSlotName = "cntrlInput";
            if (8 == i) spyPrioSlotName = "defaultValue";

            Slot spyPrioSlot = spyOvrd.getSlot(spyPrioSlotName);
            BLink[] links = spyOvrd.getLinks(spyPrioSlot);

            // A new selector is started on the first pass and again after the previous one filled
            // four inputs. Its input index restarts at A.
            if (null == irmOvrdCurr) {
                irmOvrdCurr = new BValidSelectPrio();

                String irmSlotName = SlotPath.escape(BValidSelectPrio.Out.getDefaultDisplayName(null));
                OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
                irmOvrdCurr.getOutSave().createOutSaveFields(true, fieldDefs);

                // The trailing "?" leaves the final name to the container, so repeated selectors
                // get distinct names.
                subFolder.add(spyOvrd.getName() + "?", irmOvrdCurr);

                ovrdFbCount++;
                // Selectors are kept first in slot order. The nth selector goes to position n-1.
                SlotOrderUtil.moveUp(subFolder, irmOvrdCurr.getPropertyInParent(), ovrdFbCount - 1);

                if (1 == ovrdFbCount) {
                    if (null != wsAnnotation) irmOvrdCurr.setWsAnnotation(wsAnnotation.translate(28, 0));
                } else {
                    if (null != wsAnnotation) irmOvrdCurr.setWsAnnotation(wsAnnotation.translate(13, 8));
                }

                if (null == irmOvrdFirst) irmOvrdFirst = irmOvrdCurr;

                if (null != irmOvrdPrev) {
                    // The link is added on the previous selector, so the new selector's Out feeds
                    // the previous selector's Default. Lower-priority inputs therefore act as the
                    // fallback of higher ones.
                    BLink link = irmOvrdPrev.makeLink(irmOvrdCurr, BValidSelectPrio.Out, BValidSelectPrio.Default, null);
                    irmOvrdPrev.add(null, link);
                    irmOvrdPrev = null;
                }

                irmInIdx = 0;
            }

            String irmInSlotName = "In" + irmSuffix.charAt(irmInIdx);
            Slot irmInSlot = irmOvrdCurr.getSlot(irmInSlotName);

            // For priorities 1 to 7, a constant uses one value of a shared BConst5Numeric. The
            // default value (i == 8) is written straight into the selector's Default parameter.
            if (isInputConstant(spyOvrd, spyPrioSlotName)) {
                BStatusNumeric spyVal = (BStatusNumeric) spyOvrd.get(spyPrioSlotName);

                if (i < 8) {
                    if (null == irmConst) {
                        irmConst = new BConst5Numeric();
                        subFolder.add(spyOvrd.getName() + "_const?", irmConst);

                        constFbCount++;
                        // Const blocks are placed after all selectors created so far in slot
                        // order.
                        SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent(), ovrdFbCount + constFbCount - 1);

                        if (1 == constFbCount) {
                            if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(0, 16));
                        } else {
                            if (null != wsAnnotation) irmConst.setWsAnnotation(wsAnnotation.translate(0, 26));
                        }

                        irmConstIdx = 0;
                    }

                    BIrmParameter irmParam = (BIrmParameter) irmConst.get("Value" + irmSuffix.charAt(irmConstIdx));
                    irmParam.setValue(spyVal.getValueValue());

                    BLink link = irmOvrdCurr.makeLink(irmConst, irmConst.getSlot("Out" + irmSuffix.charAt(irmConstIdx)), irmInSlot, null);
                    irmOvrdCurr.add(null, link);

                    irmConstIdx++;
                    // The const index and input index advance together but reset separately. The
                    // const index resets after 5 values and the input index after 4 inputs.
                    irmInIdx++;
                } else {
                    irmOvrdCurr.getDefaultPar().setValue(spyVal.getValueValue());
                }
            } else {
                // Unlinked, non-constant sources use no input. The next source then takes the same
                // In slot letter.
                if (links.length > 0) {
                    if (i < 8) {
                        // The composite slot name adds the source index to keep names unique
                        // across selectors. For example, priority 3 on InC becomes "InC3".
                        MigratorUtil.addCompositeSlot(subFolder, irmOvrdCurr, irmOvrdCurr.getSlot(irmInSlotName), irmInSlotName + i, false);

                        compSlotMap.put(
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOvrd.getName(), spyPrioSlotName),
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), irmInSlotName + i));

                        irmInIdx++;
                    } else {
                        // A linked defaultValue is exposed through the Default slot of the
                        // selector that is current at the eighth step.
                        MigratorUtil.addCompositeSlot(subFolder, irmOvrdCurr, BValidSelectPrio.Default, BValidSelectPrio.Default.getName(), false);

                        compSlotMap.put(
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOvrd.getName(), spyPrioSlotName),
                            ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BValidSelectPrio.Default.getName()));
                    }
                }
            }

            // Five constants fill a BConst5Numeric, so the next constant starts a new const block.
            if (irmConstIdx >= 5) irmConst = null;
            
            // After four inputs the selector is full. It is kept as the previous selector so the
            // next one can be chained into its Default. For example, priorities 1–4 fill the first
            // selector, and 5, 6 and cntrlInput go to the second.
            if (irmInIdx >= 4) {
                irmOvrdPrev = irmOvrdCurr;
                irmOvrdCurr = null;
            }
        }

        // The Out mapping replaces EFF_OUTPUT with the subfolder's composite Out slot.
        if (null != irmOvrdFirst) {
            MigratorUtil.addCompositeSlot(subFolder, irmOvrdCurr, BValidSelectPrio.Out, BValidSelectPrio.Out.getName(), true);
            
            compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyOvrd.getName(), 
                    BOverride.EFF_OUTPUT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), 
                        BValidSelectPrio.Out.getName()));
        }
    }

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
      final com.honeywell.irm.util.BPassThru irmPass = new com.honeywell.irm.util.BPassThru();
      irmNegInvalid = irmPass;
    }

    final com.honeywell.irm.util.BPassThru irmInVal = new com.honeywell.irm.util.BPassThru();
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
    link = irmInSelect.makeLink(irmInVal, com.honeywell.irm.util.BPassThru.Out, BNumericSelect.Default,
        null);
    irmInSelect.add(null, link);
    link = irmInSelect.makeLink(irmInVal, com.honeywell.irm.util.BPassThru.Out, BNumericSelect.In2,
        null);
    irmInSelect.add(null, link);
    link = irmInSelect.makeLink(irmAbs, BMathOperation.Out,
        BNumericSelect.In1, null);
    irmInSelect.add(null, link);
    link = irmAbs.makeLink(irmInVal, com.honeywell.irm.util.BPassThru.Out, BMathOperation.In, null);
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

    if (irmNegInvalid instanceof com.honeywell.irm.util.BPassThru)
    {
      MigratorUtil.addCompositeSlot(subFolder, irmNegInvalid, com.honeywell.irm.util.BPassThru.In,
          com.honeywell.irm.util.BPassThru.In.getName(), false);
      compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
          sFb.getName(), BSquareRoot.negInvalid.getName()),
          ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(),
              com.honeywell.irm.util.BPassThru.In.getName()));
    }

    // The input slot is named "<inValName>_In" so it does not clash with the negInvalid
    // pass-through's "In" slot, which is exposed on the same folder.
    MigratorUtil.addCompositeSlot(subFolder, irmInVal, com.honeywell.irm.util.BPassThru.In,
        irmInVal.getName() + "_" + com.honeywell.irm.util.BPassThru.In.getName(), false);
    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(),
        BSquareRoot.x.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd,
        subFolder.getName(), irmInVal.getName() + "_" + com.honeywell.irm.util.BPassThru.In.getName()));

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

    /**
     * Add Divide Component (BDivide)
     *
     * @param pwd          Path used for the slot map entries
     * @param sFb          Original Spy Divide Instance
     * @param targetFolder Target Folder to add the Migrated Components
     */
    private void addMigratedDivide(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;

        // Migrate the Divide Parameters
        BDivide spyDiv = (BDivide) sFb;
        com.honeywell.irm.arithmetic.BDivide irmDiv = new com.honeywell.irm.arithmetic.BDivide();

        // Migrate the OutSave
        boolean isOutSaveEnabled = isOutSaveSet(spyDiv, BDivide.Y.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BDivide.Out.getDefaultDisplayName(null));
        // Out save is only written when the migration supports it and the Spyder Y output had it
        // enabled.
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
        irmDiv.getOutSave().createOutSaveFields(true, fieldDefs);

        // Check the Tail Operation
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyDiv.get("wsAnnotation");
        // The tail operator is positioned 20 units right of the Spyder block's original position.
        BMathOperation irmMathOp = getMigratedTailOperation(BTailOperationEnum.make((int) spyDiv.getTailOperation().getNumeric()), wsAnnotation.translate(20, 0));

        // If x1 is constant or there is a tail operation, add the divide inside a sub folder
        if (isInputConstant(spyDiv, BDivide.x1.getName()) || null != irmMathOp) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmDiv);
            targetFolder.add(sFb.getName(), subFolder);
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);

            // Fixed position inside the sub folder; the calculator records the offset (20 across,
            // 3 down) used for later placements.
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmDiv.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 20);
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);

            isInSubFolder = true;
        } else {
            targetFolder.add(sFb.getName(), irmDiv);
            irmDiv.setWsAnnotation(wsAnnotation);
        }

        // Migrate Divide Operation value
        BEnumRange irmOpRange = BEnumRange.make(new int[]{1, 2}, new String[]{"Divide", "Modulo"});
        // The Spyder operation index is zero based and the NX range starts at 1, so 0 becomes
        // Divide (1) and 1 becomes Modulo (2).
        irmDiv.getOperation().setValue(BDynamicEnum.make((int) (spyDiv.getDivOperation().getNumeric() + 1), irmOpRange));

        // X1 is either linked or a constant
        if (isInputConstant(spyDiv, BDivide.x1.getName())) {
            BConst1Numeric irmConst = new BConst1Numeric();
            // subFolder is set here because a constant x1 always takes the sub folder branch
            // above.
            subFolder.add(sFb.getName() + "_const", irmConst);
            // The constant is moved ahead of the divide so its output is ready when the divide
            // runs.
            SlotOrderUtil.moveUp(subFolder, irmConst.getPropertyInParent());
            if (null != wsAnnotation) {
                irmConst.setWsAnnotation(wsAnnotation.translate(-10, 0));
            }
            irmConst.getValue().setValue(spyDiv.getX1().getValueValue());
            BLink link = irmDiv.makeLink(irmConst, BConst1Numeric.Out, com.honeywell.irm.arithmetic.BDivide.Dividend, null);
            irmDiv.add(null, link);
        } else {
            // Only linked inputs get a composite slot on the folder; an unlinked input inside a
            // folder is mapped to the block name, which is no longer a direct child of the target
            // folder.
            if (isInSubFolder && isSlotLinked(spyDiv, BDivide.x1.getName())) {
                // If the Fb is moved to NX subfolder, link the input slot points to out slot of IRMNX point from subfolder slot
                MigratorUtil.addCompositeSlot(subFolder, irmDiv, com.honeywell.irm.arithmetic.BDivide.Dividend, com.honeywell.irm.arithmetic.BDivide.Dividend.getName(), false);
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x1.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BDivide.Dividend.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x1.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BDivide.Dividend.getName()));
            }
        }

        // X2 is either linked or a constant (.Divisor)
        if (isInputConstant(spyDiv, BDivide.x2.getName())) {
            // A constant divisor is written straight into the divide's parameter, so no constant
            // block is needed for x2.
            irmDiv.getDivisorPar().setValue(spyDiv.getX2().getValueValue());
        } else {
            if (isInSubFolder && isSlotLinked(spyDiv, BDivide.x2.getName())) {
                // If the Fb is moved to NX subfolder, link the input slot points to out slot of IRMNX point from subfolder slot
                MigratorUtil.addCompositeSlot(subFolder, irmDiv, com.honeywell.irm.arithmetic.BDivide.Divisor, com.honeywell.irm.arithmetic.BDivide.Divisor.getName(), false);
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x2.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BDivide.Divisor.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), BDivide.x2.getName()), ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), com.honeywell.irm.arithmetic.BDivide.Divisor.getName()));
            }
        }

        // Create Link from Tail Operation to Divide
        if (null != irmMathOp) {
            // wsAnnotation now holds the in-folder position when a tail operator exists, so the
            // operator sits 20 units right of the divide inside the folder.
            irmMathOp.setWsAnnotation(wsAnnotation.translate(20, 0));
            subFolder.add(sFb.getName() + "_tail_op", irmMathOp);
            BLink link = irmMathOp.makeLink(irmDiv, com.honeywell.irm.arithmetic.BDivide.Out, BMathOperation.In, null);
            irmMathOp.add(null, link);
        }

        // Without a tail operator the block's own Out is the result; with one, the tail operator's
        // Out replaces it as Y.
        if (null == irmMathOp) {
            // Division has no tail operation
            if (isInSubFolder) {
                // Move the Y of Divide to NX folder and link
                MigratorUtil.addCompositeSlot(subFolder, irmDiv, com.honeywell.irm.arithmetic.BDivide.Out, com.honeywell.irm.arithmetic.BDivide.Out.getName(), true);
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDivide.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BDivide.Out.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDivide.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmDiv.getName(), com.honeywell.irm.arithmetic.BDivide.Out.getName()));
            }
        } else {
            // Division has tail operation, Migrate the Y of Divide to Tail Operator Out and link
            MigratorUtil.addCompositeSlot(subFolder, irmMathOp, BMathOperation.Out, BMathOperation.Out.getName(), true);
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BDivide.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BMathOperation.Out.getName()));
        }
    }

    /**
     * Add Spyder BAdd in migrated NX Tree.
     *
     * @param pwd          Path used for the slot map entries
     * @param sFb          BAdd Spyder Component
     * @param targetFolder Target folder to nest the migrated componennt
     */
    private void addMigratedAdd(String pwd, BComponent sFb, BComponent targetFolder) {
        BIrmSubFolder subFolder = null;
        boolean isInSubFolder = false;

        // Migrate the BAdd Parameters
        BAdd spyAdd = (BAdd) sFb;
        com.honeywell.irm.arithmetic.BAdd irmAdd = new com.honeywell.irm.arithmetic.BAdd();

        // Migrate the OutSave
        boolean isOutSaveEnabled = isOutSaveSet(spyAdd, BAdd.Y.getName());
        String irmSlotName = SlotPath.escape(com.honeywell.irm.arithmetic.BAdd.Out.getDefaultDisplayName(null));
        OutSaveFieldDefinition[] fieldDefs = {new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled)};
        irmAdd.getOutSave().createOutSaveFields(true, fieldDefs);

        // Check if any of the input is constant or empty slot the add component must be added inside a sub folder.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyAdd.get("wsAnnotation");
        boolean isAnyOfTheInputsConstant = false;
        boolean isAnyConnectorWithNoLinks = false;
        for (int i = 1; i <= 8; i++) {
            boolean isInputConst = isInputConstant(spyAdd, "x" + i);
            isAnyOfTheInputsConstant |= isInputConst;
            // An input counts as unlinked only when it has no links and is not a constant, so
            // constants and empty slots are tracked separately.
            isAnyConnectorWithNoLinks |= spyAdd.getLinks(spyAdd.getSlot("x" + i)).length <= 0 && !isInputConst;
        }

        // Check the Tail Operation
        BMathOperation irmMathOp = getMigratedTailOperation(BTailOperationEnum.make((int) spyAdd.getTailOperation().getNumeric()), wsAnnotation.translate(26, 0));

        // Constants, zero fillers and tail operators all need extra components, so they are
        // grouped with the Add in a sub folder whose composite slots stand in for the block's
        // pins.
        if (isAnyOfTheInputsConstant || isAnyConnectorWithNoLinks || null != irmMathOp) {
            subFolder = new BIrmSubFolder();
            subFolder.add(sFb.getName(), irmAdd);
            targetFolder.add(sFb.getName(), subFolder);
            subFolder.setFolderAnnotation(wsAnnotation);

            FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
            // Inside the sub folder the block gets a fixed position, and the calculator is told
            // how far later components shift from it (26 across, 29 down).
            wsAnnotation = BWsAnnotation.make(19, 16);
            irmAdd.setWsAnnotation(wsAnnotation);
            posCalc.addXTranslationEntry(wsAnnotation.p, 26);
            posCalc.addYTranslationEntry(wsAnnotation.q, 29);

            isInSubFolder = true;
        } else {
            targetFolder.add(sFb.getName(), irmAdd);
            irmAdd.setWsAnnotation(wsAnnotation);
        }

        // Migrate the Ignore Invalid Input
        BStatusNumeric spyIgnInv = (BStatusNumeric) spyAdd.get("IgnoreInvalidInput");
        // Any nonzero Spyder value is treated as true.
        if (spyIgnInv.getNumeric() != 0.0) {
            irmAdd.getIgnoreInvIn().setValue(MigratorUtil.makeBooleanDynEnum(true));
        } else {
            irmAdd.getIgnoreInvIn().setValue(MigratorUtil.makeBooleanDynEnum(false));
        }

        // Migrate the inputs and the constants
        BConst5Numeric irmConst5Num = new BConst5Numeric();
        if (null != wsAnnotation) {
            irmConst5Num.setWsAnnotation(wsAnnotation.translate(-10, 0));
        }
        // ValueA is fixed at 0 so unlinked inputs read zero and leave the sum unchanged.
        irmConst5Num.getValueA().setValue(BFloat.make(0.0F));
        if (subFolder != null) {
            subFolder.add(sFb.getName() + "_const", irmConst5Num);
        } else {
            targetFolder.add(sFb.getName() + "_const", irmConst5Num);
        }

        // Set the slot order of the BAdd relative to the const FB
        SlotOrderUtil.moveDown(targetFolder, irmAdd.getPropertyInParent());
        int constIdx = 1;
        // Letter i-1 maps Spyder input xi to the NX slot suffix, e.g. x3 becomes InC; eight
        // letters cover the eight inputs.
        String irmSuffix = "ABCDEFGH";

        for (int i = 1; i <= 8; i++) {
            boolean isConstant = isInputConstant(spyAdd, "x" + i);
            boolean isConnectorWithNoLinks = spyAdd.getLinks(spyAdd.getSlot("x" + i)).length <= 0 && !isConstant;

            // Handle Constants
            if (isConstant) {
                // irmConst5Num is null here only after five constants filled one block, so a new
                // block starts and constIdx restarts at 0 (slot "A"); the first block starts at
                // constIdx 1 because its slot A is the shared zero constant.
                if (null == irmConst5Num) {
                    irmConst5Num = new BConst5Numeric();
                    if (null != wsAnnotation) {
                        irmConst5Num.setWsAnnotation(wsAnnotation.translate(0, 21));
                    }
                    // Every block after the first gets the same name, so this add relies on the
                    // folder accepting the "?" suffix for unique naming; it also assumes subFolder
                    // exists, which holds because any constant input forces the sub folder.
                    subFolder.add(sFb.getName() + "_const?", irmConst5Num);
                    SlotOrderUtil.moveDown(targetFolder, irmAdd.getPropertyInParent());
                    constIdx = 0;
                }

                // The parameter letter picks the value slot (ValueA..ValueE); the input letter
                // below comes from i-1 instead, so input and constant slots need not share a
                // letter.
                BIrmParameter irmParam = (BIrmParameter) (Object) irmConst5Num.get("Value" + irmSuffix.charAt(constIdx));
                BStatusNumeric spyVal = (BStatusNumeric) spyAdd.get("x" + i);
                irmParam.setValue(spyVal.getValueValue());

                BLink link = irmAdd.makeLink(irmConst5Num, irmConst5Num.getSlot("Out" + irmSuffix.charAt(constIdx)), irmAdd.getSlot("In" + irmSuffix.charAt(i - 1)), null);
                irmAdd.add(null, link);
                // Each BConst5Numeric holds five values, A to E. Example: constants on x1..x5 use
                // A's neighbours B, C, D, E of the first block, then the fifth constant uses A of
                // a second block.
                if (++constIdx >= 5) {
                    irmConst5Num = null;
                }
            } else if (isConnectorWithNoLinks) {
                // Handle Slot with no links, add a Zero Constant
                BConst5Numeric irmConstZero = (BConst5Numeric) subFolder.get(sFb.getName() + "_const");
                BLink link = irmAdd.makeLink(irmConstZero, BConst5Numeric.OutA, irmAdd.getSlot("In" + irmSuffix.charAt(i - 1)), null);
                irmAdd.add(null, link);
            } else {
                if (isInSubFolder && isSlotLinked(spyAdd, "x" + i)) {
                    // If the Fb is moved to NX subfolder, link the input slot points to
                    // out slot of IRMNX point from subfolder slot
                    MigratorUtil.addCompositeSlot(subFolder, irmAdd, irmAdd.getSlot("In" + irmSuffix.charAt(i - 1)), "In" + irmSuffix.charAt(i - 1), false);
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "x" + i), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), "In" + irmSuffix.charAt(i - 1)));
                } else {
                    // This the connection between IRM NX CFB and NX Points
                    compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "x" + i), ComponentSlotMapEntity.makeInSlotEntity(pwd, sFb.getName(), "In" + irmSuffix.charAt(i - 1)));
                }
            }
        }

        // Check if no links created to Add componet remove the constant from subfolder
        if (irmAdd.getLinks().length <= 0) {
            if (subFolder != null && subFolder.get(sFb.getName() + "_const") != null) {
                subFolder.remove(sFb.getName() + "_const");
            } else {
                targetFolder.remove(sFb.getName() + "_const");
            }
        }

        // Create Link from Tail Operation to Add
        if (null != irmMathOp) {
            irmMathOp.setWsAnnotation(wsAnnotation.translate(20, 0));
            subFolder.add(sFb.getName() + "_tail_op", irmMathOp);
            BLink link = irmMathOp.makeLink(irmAdd, com.honeywell.irm.arithmetic.BAdd.Out, BMathOperation.In, null);
            irmMathOp.add(null, link);
        }

        if (null == irmMathOp) {
            // Addition has no tail operation
            if (isInSubFolder) {
                MigratorUtil.addCompositeSlot(subFolder, irmAdd, com.honeywell.irm.arithmetic.BAdd.Out, com.honeywell.irm.arithmetic.BAdd.Out.getName(), true);
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAdd.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), com.honeywell.irm.arithmetic.BAdd.Out.getName()));
            } else {
                // This the connection between IRM NX CFB and NX Points
                compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAdd.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmAdd.getName(), com.honeywell.irm.arithmetic.BAdd.Out.getName()));
            }
        } else {
            // Addition has tail operation, Migrate the Y of Add to Tail Operator Out and link
            MigratorUtil.addCompositeSlot(subFolder, irmMathOp, BMathOperation.Out, BMathOperation.Out.getName(), true);
            compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, sFb.getName(), BAdd.Y.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BMathOperation.Out.getName()));
        }
    }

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

    /**
     * Adds the migrated general setpoint calculator.
     *
     * @param pwd the pwd
     * @param sFb the s fb
     * @param targetFolder the target folder
     */
    private void addMigratedGeneralSetpointCalculator(String pwd,
            BComponent sFb, BComponent targetFolder)
    {
        // Cast to BFolder throws ClassCastException if the target is not a folder; the calculator
        // is per folder so positions of blocks in the same folder are adjusted together.
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        // source Spyder Function Block
        BGeneralSetpointCalculator spyGenStptCalc = (BGeneralSetpointCalculator) sFb;
        // create the migration target
        com.honeywell.irm.vav.BGeneralSetpointCalculator irmGenStptCalc = new com.honeywell.irm.vav.BGeneralSetpointCalculator();
        
        // Read from the Spyder block before anything is built so the IRM out-save field can mirror
        // it.
        boolean isOutSaveEnabled = isOutSaveSet(spyGenStptCalc, 
                BGeneralSetpointCalculator.EFF_SETPT.getName());
        // The out-save field is named after the escaped default display name, not the slot name,
        // so names with spaces or special characters stay valid slot paths.
        String irmSlotName = SlotPath.escape(
                com.honeywell.irm.vav.BGeneralSetpointCalculator.EffSetpoint.getDefaultDisplayName(null));
        // The field is only enabled when both the global flag and the source block's setting allow
        // it.
        OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported && isOutSaveEnabled) };
        // Out-save fields must be created before the block is added to the folder.
        irmGenStptCalc.getOutSave().createOutSaveFields(true, fieldDefs);
        
        // add it to the destination folder with the same name
        targetFolder.add(sFb.getName(), irmGenStptCalc);
        // A block with no annotation keeps the IRM default position and adds no Y translation
        // entry.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyGenStptCalc.get("wsAnnotation");
        if (null != wsAnnotation)
        {
            // Adjusted position replaces the source one so the placement inside the target folder
            // is shifted consistently with earlier blocks.
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmGenStptCalc.setWsAnnotation(wsAnnotation);
            // Records this block's Y with a height of 3 so later blocks in the folder are shifted
            // past it.
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }
        
        // Set input and output entries for future reference
        // Input Entries
        compSlotMap.put(
                ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                        spyGenStptCalc.getName(),
                        BGeneralSetpointCalculator.effOccuCurrentState.getName()),
                ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                        irmGenStptCalc.getName(),
                        com.honeywell.irm.vav.BGeneralSetpointCalculator.EffOccCurrentState.getName()));
        // A constant input is copied as a parameter value and needs no link; only linked inputs
        // are recorded in compSlotMap for later reconnection. The same rule applies to each input
        // below.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.ResetInput.getName()))
        {
            // Copies the raw value only, not its status.
            irmGenStptCalc.getResetInputPar().setValue(
                    spyGenStptCalc.getResetInput().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.ResetInput.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.ResetInput.getName()));
        }
        // Reset0Pct and Reset100Pct keep their names across both blocks; only the owning class
        // differs.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.Reset0Pct.getName()))
        {
            irmGenStptCalc.getReset0PctPar().setValue(
                    spyGenStptCalc.getReset0Pct().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.Reset0Pct.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.Reset0Pct.getName()));
        }
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.Reset100Pct.getName()))
        {
            irmGenStptCalc.getReset100PctPar().setValue(
                    spyGenStptCalc.getReset100Pct().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.Reset100Pct.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.Reset100Pct.getName()));
        }
        // Reset amount is handled like the other reset inputs: constant copied, otherwise mapped.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.ResetAmount.getName()))
        {
            irmGenStptCalc.getResetAmountPar().setValue(
                    spyGenStptCalc.getResetAmount().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.ResetAmount.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.ResetAmount.getName()));
        }
        // The three setpoints follow the same constant-or-link rule; a linked setpoint gets no
        // parameter value here.
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.OccupiedSetpoint.getName()))
        {
            irmGenStptCalc.getOccupiedSetpointPar().setValue(
                    spyGenStptCalc.getOccupiedSetpoint().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.OccupiedSetpoint.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.OccupiedSetpoint.getName()));
        }
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.StandbySetpoint.getName()))
        {
            irmGenStptCalc.getStandbySetpointPar().setValue(
                    spyGenStptCalc.getStandbySetpoint().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.StandbySetpoint.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.StandbySetpoint.getName()));
        }
        if (isInputConstant(spyGenStptCalc, BGeneralSetpointCalculator.UnoccupiedSetpoint.getName()))
        {
            irmGenStptCalc.getUnoccupiedSetpointPar().setValue(
                    spyGenStptCalc.getUnoccupiedSetpoint().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyGenStptCalc.getName(),
                            BGeneralSetpointCalculator.UnoccupiedSetpoint.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmGenStptCalc.getName(),
                            com.honeywell.irm.vav.BGeneralSetpointCalculator.UnoccupiedSetpoint.getName()));
        }
        
        // Output Entries
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyGenStptCalc.getName(),
                        BGeneralSetpointCalculator.EFF_SETPT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmGenStptCalc.getName(),
                        com.honeywell.irm.vav.BGeneralSetpointCalculator.EffSetpoint.getName()));
    }
    
    /**
     * Adds the migrated flow control.
     *
     * @param pwd the pwd
     * @param sFb the s fb
     * @param targetFolder the target folder
     */
    private void addMigratedFlowControl(String pwd,
            BComponent sFb, BComponent targetFolder)
    {
        // Cast to BFolder fails for a non-folder target, as in the other migrators.
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        // source Spyder Function Block
        BFlowControl spyFc = (BFlowControl) sFb;
        // create the migration target
        com.honeywell.irm.vav.BFlowControl irmFc = new com.honeywell.irm.vav.BFlowControl();
        
        // Both output save flags are read first because they drive the out-save fields and the
        // output parameter enums further down.
        boolean isEffFlowSpOutSaveEnabled = isOutSaveSet(spyFc, 
                BFlowControl.EFF_FLOW_SETPT.getName());
        boolean isDamperPosOutSaveEnabled = isOutSaveSet(spyFc, 
                BFlowControl.DAMPER_POS.getName());
        // Display names are escaped so they are usable as slot path names for the out-save fields.
        String irmSlotEffFlowSp = SlotPath.escape(
                com.honeywell.irm.vav.BFlowControl.EffFlowSp.getDefaultDisplayName(null));
        String irmSlotDamperPos = SlotPath.escape(
                com.honeywell.irm.vav.BFlowControl.DamperPos.getDefaultDisplayName(null));
        // One field per output, in the order effective flow setpoint then damper position.
        OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(irmSlotEffFlowSp, isOutSaveSupported && isEffFlowSpOutSaveEnabled),
                new OutSaveFieldDefinition(irmSlotDamperPos, isOutSaveSupported && isDamperPosOutSaveEnabled) };
        // Fields are created before the block is placed in the folder.
        irmFc.getOutSave().createOutSaveFields(true, fieldDefs);
        
        // add it to the destination folder with the same name
        targetFolder.add(sFb.getName(), irmFc);
        // Blocks without an annotation get no position adjustment and no Y entry.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyFc.get("wsAnnotation");
        if (null != wsAnnotation)
        {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmFc.setWsAnnotation(wsAnnotation);
            // Reserves a height of 3 at this Y so later blocks in the folder do not overlap.
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }
        // Set input and output entries for future reference
        // Input Entries
        if (isInputConstant(spyFc, BFlowControl.cmdFlowPercent.getName()))
        {
            // The constant value is copied into the IRM parameter; no link entry is kept for it.
            // Each input below follows this rule.
            irmFc.getCmdFlowPercentPar().setValue(
                    spyFc.getCmdFlowPercent().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.cmdFlowPercent.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.CmdFlowPercent.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.sensedFlowVol.getName()))
        {
            // Spyder names this input sensedFlowVol, while the IRM slot is SensedFlow.
            irmFc.getSensedFlowPar().setValue(
                    spyFc.getSensedFlowVol().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.sensedFlowVol.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.SensedFlow.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.minFlowSetPt.getName()))
        {
            // Min and max flow setpoints map to MinFlowSp and MaxFlowSp on the IRM side.
            irmFc.getMinFlowSpPar().setValue(
                    spyFc.getMinFlowSetPt().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.minFlowSetPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.MinFlowSp.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.maxFlowSetPt.getName()))
        {
            irmFc.getMaxFlowSpPar().setValue(
                    spyFc.getMaxFlowSetPt().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.maxFlowSetPt.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.MaxFlowSp.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.manFlowOverride.getName()))
        {
            // Spyder manFlowOverride and manFlowValue map to ManualFlowOverride and
            // ManualFlowValue.
            irmFc.getManualFlowOverridePar().setValue(
                    spyFc.getManFlowOverride().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.manFlowOverride.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.ManualFlowOverride.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.manFlowValue.getName()))
        {
            irmFc.getManualFlowValuePar().setValue(
                    spyFc.getManFlowValue().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.manFlowValue.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.ManualFlowValue.getName()));
        }
        if (isInputConstant(spyFc, BFlowControl.ductArea.getName()))
        {
            // Duct area follows the same rule as the other inputs.
            irmFc.getDuctAreaPar().setValue(
                    spyFc.getDuctArea().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFc.getName(),
                            BFlowControl.ductArea.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFc.getName(),
                            com.honeywell.irm.vav.BFlowControl.DuctArea.getName()));
        }
        
        // Output Entries
        if(isEffFlowSpOutSaveEnabled)
            irmFc.getEffFlowSpPar().setValue(OUT_SAVE_ENUM);
        else
            irmFc.getEffFlowSpPar().setValue(OUT_ENUM);
        // Output links are always recorded, even when no link exists on the source, since outputs
        // have no constant case.
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFc.getName(),
                        BFlowControl.EFF_FLOW_SETPT.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFc.getName(),
                        com.honeywell.irm.vav.BFlowControl.EffFlowSp.getName()));
        
        // The damper position output parameter follows its own save flag independently of the
        // effective flow setpoint.
        if(isDamperPosOutSaveEnabled)
            irmFc.getDamperPosPar().setValue(OUT_SAVE_ENUM);
        else
            irmFc.getDamperPosPar().setValue(OUT_ENUM);
        
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFc.getName(),
                        BFlowControl.DAMPER_POS.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFc.getName(),
                        com.honeywell.irm.vav.BFlowControl.DamperPos.getName()));
        
        // Indices 0 to 2 must match the unit ordinals stored numerically on the Spyder block; a
        // value outside 0 to 2 has no tag in this range.
        BEnumRange unitsRange = BEnumRange.make(
                new int[]{0,1,2}, new String[] {"CfmFt", "LpsMtr", "CmhMtr"});
        // Units and motorSpeed are read by slot name as BStatusNumeric; the cast fails if the slot
        // has another type, and a missing slot gives a NullPointerException.
        BStatusNumeric spyUnits = (BStatusNumeric)spyFc.get("units");
        // The numeric is truncated to int, so 1.0 selects "LpsMtr" and 2.7 selects "CmhMtr".
        irmFc.getUnits().setValue(BDynamicEnum.make((int)spyUnits.getNumeric(), unitsRange));
        BStatusNumeric spyMtrSpd = (BStatusNumeric)spyFc.get("motorSpeed");
        // Motor speed is always copied as a value and never recorded as a link.
        irmFc.getMotorSpeed().setValue(spyMtrSpd.getValueValue());
    }
    
    /**
     * Adds the migrated flow velocity.
     *
     * @param pwd the pwd
     * @param sFb the s fb
     * @param targetFolder the target folder
     */
    private void addMigratedFlowVelocity(String pwd,
            BComponent sFb, BComponent targetFolder)
    {
        // The target must be a BFolder or the cast fails.
        FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder) targetFolder);
        // source Spyder Function Block
        BFlowVelocity spyFv = (BFlowVelocity) sFb;
        // create the migration target
        com.honeywell.irm.vav.BFlowVelocity irmFv = new com.honeywell.irm.vav.BFlowVelocity();
        
        // These flags only set the output parameter enums below; the out-save fields themselves
        // are created enabled regardless.
        boolean isFlowOutSaveEnabled = isOutSaveSet(spyFv, 
                BFlowVelocity.FLOW.getName());
        boolean isOffsetOutSaveEnabled = isOutSaveSet(spyFv, 
                BFlowVelocity.OFFSET.getName());
        boolean isVelocityOutSaveEnabled = isOutSaveSet(spyFv, 
                BFlowVelocity.VEL.getName());
        // Escaped display names serve as out-save field names so they stay valid in slot paths.
        String irmSlotFlow = SlotPath.escape(
                com.honeywell.irm.vav.BFlowVelocity.Flow.getDefaultDisplayName(null));
        String irmSlotOffset = SlotPath.escape(
                com.honeywell.irm.vav.BFlowVelocity.Offset.getDefaultDisplayName(null));
        String irmSlotVelocity = SlotPath.escape(
                com.honeywell.irm.vav.BFlowVelocity.Velocity.getDefaultDisplayName(null));
        // All three fields are always enabled with a third argument of 1, independent of
        // isOutSaveSupported and the source block's settings.
        OutSaveFieldDefinition[] fieldDefs = new OutSaveFieldDefinition[] {
                new OutSaveFieldDefinition(irmSlotFlow, true, 1),
                new OutSaveFieldDefinition(irmSlotOffset, true, 1),
                new OutSaveFieldDefinition(irmSlotVelocity, true, 1) };
        // Created before the block is added to the folder, as in the other migrators.
        irmFv.getOutSave().createOutSaveFields(true, fieldDefs);
        
        // add it to the destination folder with the same name
        targetFolder.add(sFb.getName(), irmFv);
        // With no annotation the default position is kept and no Y entry is added.
        BWsAnnotation wsAnnotation = (BWsAnnotation) spyFv.get("wsAnnotation");
        if (null != wsAnnotation)
        {
            wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);
            irmFv.setWsAnnotation(wsAnnotation);
            // Marks this block's Y with a height of 3 for later layout in the folder.
            posCalc.addYTranslationEntry(wsAnnotation.q, 3);
        }
        
        // Set input and output entries for future reference
        // Input Entries
        if (isInputConstant(spyFv, BFlowVelocity.press.getName()))
        {
            // Spyder press maps to IRM Pressure; a constant is copied, a link is recorded. The
            // other inputs follow the same rule.
            irmFv.getPressurePar().setValue(
                    spyFv.getPress().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.press.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.Pressure.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.kFactor.getName()))
        {
            // kFactor has the same name on both blocks.
            irmFv.getKFactorPar().setValue(
                    spyFv.getKFactor().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.kFactor.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.kFactor.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.autoSetOffset.getName()))
        {
            // Auto set offset and clear offset are copied as values when constant, otherwise kept
            // as links.
            irmFv.getAutoSetOffsetPar().setValue(
                    spyFv.getAutoSetOffset().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.autoSetOffset.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.AutoSetOffset.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.clearOffset.getName()))
        {
            irmFv.getClearOffsetPar().setValue(
                    spyFv.getClearOffset().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.clearOffset.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.ClearOffset.getName()));
        }
        if (isInputConstant(spyFv, BFlowVelocity.area.getName()))
        {
            // Area follows the same constant-or-link rule.
            irmFv.getAreaPar().setValue(
                    spyFv.getArea().getValueValue());
        }
        else
        {
            compSlotMap.put(
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            spyFv.getName(),
                            BFlowVelocity.area.getName()),
                    ComponentSlotMapEntity.makeInSlotEntity(pwd, 
                            irmFv.getName(),
                            com.honeywell.irm.vav.BFlowVelocity.Area.getName()));
        }
        
        // Output Entries
        if(isFlowOutSaveEnabled)
            irmFv.getFlowPar().setValue(OUT_SAVE_ENUM);
        else
            irmFv.getFlowPar().setValue(OUT_ENUM);
        // Output mappings are always recorded; the preceding enum picks save or plain output for
        // the flow output.
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFv.getName(),
                        BFlowVelocity.FLOW.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFv.getName(),
                        com.honeywell.irm.vav.BFlowVelocity.Flow.getName()));
        // Offset output save setting comes from the Spyder OFFSET output.
        if(isOffsetOutSaveEnabled)
            irmFv.getOffsetPar().setValue(OUT_SAVE_ENUM);
        else
            irmFv.getOffsetPar().setValue(OUT_ENUM);
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFv.getName(),
                        BFlowVelocity.OFFSET.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFv.getName(),
                        com.honeywell.irm.vav.BFlowVelocity.Offset.getName()));
        // Spyder VEL maps to IRM Velocity.
        if(isVelocityOutSaveEnabled)
            irmFv.getVelocityPar().setValue(OUT_SAVE_ENUM);
        else
            irmFv.getVelocityPar().setValue(OUT_ENUM);
        compSlotMap.put(
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        spyFv.getName(),
                        BFlowVelocity.VEL.getName()),
                ComponentSlotMapEntity.makeOutSlotEntity(pwd, 
                        irmFv.getName(),
                        com.honeywell.irm.vav.BFlowVelocity.Velocity.getName()));
    }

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

	/**
	 * Creates alarm block
	 * @param pwd
	 * @param sFb
	 * @param targetFolder
	 */
	private void addMigratedAlarm(String pwd, BComponent sFb,
			BComponent targetFolder) {

		// position calculation
		FBPositionCalculator posCalc = FBPositionCalculator
				.getFolderCalculator((BFolder) targetFolder);

		BAlarm spyAlarm = (BAlarm) sFb;

		com.honeywell.irm.vav.BAlarm irmAlarm = new com.honeywell.irm.vav.BAlarm();

		boolean isOutSaveEnabled = isOutSaveSet(spyAlarm,
				"ALARM_STATUS");
		// The out-save field is keyed by the escaped default display name of AlarmStatus, so this
		// name must match what the out-save support expects for that slot.
		String irmSlotName = SlotPath.escape(com.honeywell.irm.vav.BAlarm.AlarmStatus
				.getDefaultDisplayName(null));

		// Out-save is kept only when it is supported for this migration and was enabled on the
		// source ALARM_STATUS output; clearing isOutSaveSupported turns it off for every migrated
		// alarm.
		OutSaveFieldDefinition[] fieldDefs = { 
				new OutSaveFieldDefinition(irmSlotName, isOutSaveSupported
								&& isOutSaveEnabled) };
		irmAlarm.getOutSave().createOutSaveFields(true, fieldDefs);

		// The new block takes the source block's name, which lets the slot map below pair old and
		// new endpoints by component name.
		targetFolder.add(sFb.getName(), irmAlarm);

		BWsAnnotation ws = (BWsAnnotation) spyAlarm.get("wsAnnotation");
		if (null != ws) {
			// Position is adjusted for the target folder before it is stored, and the row it lands
			// on is registered with a height of 3 so later blocks in this folder are shifted past
			// it.
			ws = posCalc.getAdjustedPosition(ws);
			irmAlarm.setWsAnnotation(ws);
			posCalc.addYTranslationEntry(ws.q, 3);
		}

		// link slot
		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
				spyAlarm.getName(), BAlarm.Value.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm.getName(),
						com.honeywell.irm.vav.BAlarm.Value.getName()));

		// A constant input is copied into the block's own parameter and gets no slot mapping; only
		// a linked or non-constant input is mapped so its link can be recreated on the new block.
		if (isInputConstant(spyAlarm, BAlarm.HighLimit.getName())) {
			irmAlarm.getHighLimitPar().setValue(
					spyAlarm.getHighLimit().getValueValue());
		} else {

			compSlotMap
					.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
							spyAlarm.getName(), BAlarm.HighLimit.getName()),
							ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
									.getName(),
									com.honeywell.irm.vav.BAlarm.HighLimit.getName()));
		}

		if (isInputConstant(spyAlarm, BAlarm.LowLimit.getName())) {
			irmAlarm.getLowLimitPar().setValue(
					spyAlarm.getLowLimit().getValueValue());
		} else {

			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
					spyAlarm.getName(), BAlarm.LowLimit.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
							.getName(),
							com.honeywell.irm.vav.BAlarm.LowLimit.getName()));

		}

		if (isInputConstant(spyAlarm, BAlarm.PresetTime.getName())) {
			irmAlarm.getPresetTimePar().setValue(
					spyAlarm.getPresetTime().getValueValue());
		} else {

			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
					spyAlarm.getName(), BAlarm.PresetTime.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
							.getName(),
							com.honeywell.irm.vav.BAlarm.PresetTime.getName()));
		}

		if (isInputConstant(spyAlarm, BAlarm.PostTime.getName())) {
			irmAlarm.getPostTimePar().setValue(
					spyAlarm.getPostTime().getValueValue());

		} else {
			compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
					spyAlarm.getName(), BAlarm.PostTime.getName()),
					ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
							.getName(),
							com.honeywell.irm.vav.BAlarm.PostTime.getName()));
		}

		compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd,
				spyAlarm.getName(), BAlarm.Disable.getName()),
				ComponentSlotMapEntity.makeInSlotEntity(pwd, irmAlarm
						.getName(), com.honeywell.irm.vav.BAlarm.Disable
						.getName()));

		// The source output is addressed by the literal name "ALARM_STATUS", which must stay the
		// same as the name used in isOutSaveSet above.
		compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd,
				spyAlarm.getName(), "ALARM_STATUS"),
				ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmAlarm
						.getName(), com.honeywell.irm.vav.BAlarm.AlarmStatus
						.getName()));
	}

	
	/**
	 * Add text block
	 * @param pwd
	 * @param sFb
	 * @param targetFolder
	 */
	private void addMigratedTextBlock(String pwd, BComponent sFb,
			BComponent targetFolder) {

		// The calculator is fetched but not used; the text block keeps its source position
		// unchanged.
		FBPositionCalculator
				.getFolderCalculator((BFolder) targetFolder);

		BWsTextBlock spyTextBlock = (BWsTextBlock) sFb;

		BIrmWsTextBlock irmTextBlock = new BIrmWsTextBlock();
		// The block is added before its properties are set, and keeps the source name.
		targetFolder.add(sFb.getName(), irmTextBlock);
		irmTextBlock.setText(spyTextBlock.getText());
		irmTextBlock.setForeground(spyTextBlock.getForeground());
		irmTextBlock.setBackground(spyTextBlock.getBackground());
		irmTextBlock.setFont(spyTextBlock.getFont());
		irmTextBlock.setBorder(spyTextBlock.getBorder());
		irmTextBlock.setSelectable(spyTextBlock.getSelectable());
		BWsAnnotation ws = (BWsAnnotation) spyTextBlock.get("wsAnnotation");
		if (null != ws) {
			irmTextBlock.setWsAnnotation(ws);
		}

	}

	/**
	 * Prefixes the display name of the given slot with "(not) " and sets
	 * an additional flag on it.
	 * 
	 * @param slot
	 */
	private void setNegationFlagAndName(Property slot, BComponent component) {
		String displayName = component.getDisplayName(slot, null);
		component.setDisplayName(slot.asProperty(), BFormat.make("(not) "
				+ displayName), null);
		// Existing flags are kept and only the 0x20000000 bit is added, so calling this twice
		// leaves the flags unchanged but prefixes "(not) " a second time.
		int flags = component.getFlags(slot);
		int newFlags = flags;
		newFlags |= 0x20000000;
		component.setFlags(slot, newFlags);
	}

	@SuppressWarnings("rawtypes")
	private void linkTempSetpointsToTemperatureSetptCalcBlock(
			Map<String, Object> constructorDetails) {
		// Expects keys occupiedCool, occupiedHeat, standbyCool, standbyHeat, unoccupiedCool and
		// unoccupiedHeat, each mapped to a BOrd of the source point.
		HashMap tempSetpointsMap=(HashMap)constructorDetails.get("tempSetpointsMap");
		OrdTarget target = OrdTarget.unmounted(periodicProgram);
		String bqlQuery = "select * from honIrmControl:TemperatureSetpointCalculator";
		// Every TemperatureSetpointCalculator under periodicProgram is found, not only those added
		// by this migration.
		BITable<BObject> table = (BITable<BObject>) BqlQuery.make(bqlQuery)
				.resolve(target).get();
		TableCursor<BObject> cursor = table.cursor();
		while (cursor.next()) {
			com.honeywell.irm.vav.BTemperatureSetpointCalculator tempSetptCalculator = (com.honeywell.irm.vav.BTemperatureSetpointCalculator) (BObject) cursor
					.get();
			BIrmParameter irmParameter =  tempSetptCalculator
					.getSetpointType();
			int value = ((BDynamicEnum) irmParameter.getValue())
					.getOrdinal();
			// Only calculators whose setpoint type has ordinal 0 get their six setpoint inputs
			// linked; the rest are left unlinked.
			if (value == 0) {
				BOrd sourcePointOrd=null;
				// One try covers all six links, so a failure on any of them skips the remaining
				// links for that calculator, logs the error, and moves on to the next calculator.
				try{
				sourcePointOrd = (BOrd) tempSetpointsMap.get("occupiedCool");
				Slot slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccCoolSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd) tempSetpointsMap.get("occupiedHeat");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.OccHeatSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd) tempSetpointsMap.get("standbyCool");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyCoolSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd)tempSetpointsMap.get("standbyHeat");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.StbyHeatSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd)tempSetpointsMap.get("unoccupiedCool");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccCoolSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				sourcePointOrd = (BOrd)tempSetpointsMap.get("unoccupiedHeat");
				slot = tempSetptCalculator
						.getSlot(com.honeywell.irm.vav.BTemperatureSetpointCalculator.UnOccHeatSp
								.getName());
				linkTempSetptPointToTempStCalcSetptSlot(tempSetptCalculator,
						sourcePointOrd, slot);
				}catch(Exception e){
					String message=MigratorLexicon.getLexicon().getText(
				"tempSetpt.setpoint.migration.failed");
			MigratorLogger.getLogger().log(
					Level.SEVERE, message);
			MigratorLogger.getLogger().log(
					Level.SEVERE, e.getMessage(),e);
					
				}
				
				
			}

		}
	}

	

	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	private void linkTempSetptPointToTempStCalcSetptSlot(
			com.honeywell.irm.vav.BTemperatureSetpointCalculator tempSetptCalculator,
			BOrd sourcePointOrd, Slot tempSetptBlockSlot) {
		// A null ord or an ord that does not resolve throws here, and the caller catches and logs
		// it.
		BComponent sourceComp = (BComponent) sourcePointOrd.resolve(
				periodicProgram.getComponentSpace()).get();
		BLink link = null;
		// The source's output slot is chosen by its type; a BIrmSubFolder source is linked from
		// the BSavePermanent Out slot.
		if (sourceComp instanceof BBacnetNumericValue) {
			BBacnetNumericValue sourcePoint = (BBacnetNumericValue) sourcePointOrd
					.resolve(periodicProgram.getComponentSpace()).get();
			link = tempSetptCalculator.makeLink(sourcePoint, BBacnetNumericValue.Out,
					tempSetptBlockSlot, null);
		} else if (sourceComp instanceof BSavePermanent) {
			BSavePermanent sourcePoint = (BSavePermanent) sourcePointOrd
					.resolve(periodicProgram.getComponentSpace()).get();
			link = tempSetptCalculator.makeLink(sourcePoint, BSavePermanent.Out,
					tempSetptBlockSlot, null);
		} else if (sourceComp instanceof BIrmSubFolder) {
			BIrmSubFolder sourcePoint = (BIrmSubFolder) sourcePointOrd
					.resolve(periodicProgram.getComponentSpace()).get();
			link = tempSetptCalculator.makeLink(sourcePoint, BSavePermanent.Out,
					tempSetptBlockSlot, null);
		}

		// If the source matches none of the types above, link is still null when it is added.
		tempSetptCalculator.add(null, link);

	}

	/**
	 * Returns true if the named slot of the component has any links.
	 * 
	 * @param cmd
	 * @return
	 */
	private boolean isSlotLinked(BComponent cmd, String slotName) {

		// A slot name the component does not have gives a null slot passed to getLinks.
		Slot slot = cmd.getSlot(slotName);

		if (cmd.getLinks(slot).length > 0)
			return true;

		return false;
	}
}
