/*
 * Static helpers for the Niagara component tree of controller programs. They walk parents and
 * nested slots, turn links into program-relative path strings and rebuild them under another
 * program, and lay out generated function blocks in columns. They also find and reset duplicate
 * breadcrumbs, follow composite slots to the block behind them, and sort function block type ids
 * and types into BACnet groups. The methods keep no state between calls except the cached printout
 * flag. The strings from toRelativePath are what unmaskCommonLinks compares and what
 * createLinkFromTemplate resolves through findComponentFromPath.
 */
package com.honeywell.irmnano.util;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BDefaultNotificationClasses;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock.SlotDirection;
import com.honeywell.irmnano.fbfactory.BOnboardIo;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BIrmWsTextBlock;
import com.honeywell.irmnano.manager.FunctionBlockAndSlotFromLink;
import com.honeywell.irmnano.manager.HwCompatibilityConfiguration;
import com.honeywell.irmnano.manager.IIrmFolder;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoFolderType;
import com.honeywell.irmnano.manager.NanoJobContext;
import com.honeywell.irmnano.protocol.NanoCtrlCords;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.protocol.ip.BIPSettings;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;
import javax.baja.util.BFolder;
import javax.baja.util.BUuid;
import javax.baja.util.BWsAnnotation;

public final class ComponentHelper
{
	/**
	 * Three states: null until isPrintoutAvailable first runs, then true or false for the rest of
	 * the JVM, with no reset.
	 */
	private static Boolean printoutIsAvailable = null;
	private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

	/**
	 * Slot names read by updateDefaultValue: writable ids 273 to 275 use RelinquishDefault, every
	 * other block uses DefaultValue.
	 */
	public static final String DEFAULT_VALUE = "DefaultValue";
	public static final String RELINQUISH_DEFAULT_VALUE = "RelinquishDefault";

	/**
	 * Layout origin and column step for createFunctionBlocks: the first block sits at (3,3), and
	 * each change of column adds 20 to x and puts y back to 3.
	 */
	private static final int START_X_POSITION = 3;
	
	private static final int START_Y_POSITION = 3;
	
	private static final int OFFSET_X_POSITION = 20;
	
	/**
	 * Vertical gap used when stacking blocks; createFunctionBlocks itself steps with
	 * INCREASE_Y_POSITION or FUNCTION_BLOCK_HEIGHT.
	 */
	public static final int OFFSET_Y_POSITION = 3;
	
	/**
	 * Width given to NanoCtrlCords for generated terminal blocks and reference items; actuator
	 * position feedback terminals get the wider value below.
	 */
	public static final int FUNCTION_BLOCK_WIDTH = 12;
	
	public static final int FUNCTION_BLOCK_WIDTH_FOR_ACTUATOR_POS = 16;
	
	/**
	 * Fallback y step when a block reports a wixel height of 0; a block with a nonzero height
	 * advances y by that height plus INCREASE_Y_POSITION.
	 */
	public static final int FUNCTION_BLOCK_HEIGHT = 8;
	
	public static final int INCREASE_Y_POSITION = 1;
	
	private static final int NANO_FB_MASK = 268435458;

	private static final String LINK = "link?";
	
	/**
	 * Prefix written at the start of createRefItem log lines.
	 */
	private static final String LOG_CLASS_PREFIX = "ComponentHelper";

	/**
	 * Object type number used for the RefOut type in getBacnetIdentifierFromIrmBacnetObject.
	 */
	private static final int PROPRITARY_513 = 513;

	/**
	 * Throws, so no instance can be built even by reflection; every member is static.
	 */
	private ComponentHelper()
	{
		throw new IllegalStateException();
	}
	
	/**
	 * Tests ancestors from the direct parent upwards, never start itself, and returns the first
	 * that is an instance of cls. Returns null for a null start, a start not mounted in a
	 * component space, or a start that is the space root. The walk also stops at a parent that is
	 * not a component. The root can still be returned as a match, because the root check only
	 * stops the climb beyond it.
	 */
	public static <T> T findParent(BComponent start, Class<T> cls)
	{
		if(start == null) return null;
		if(start.getComponentSpace() == null) return null;
		if(start == start.getComponentSpace().getRootComponent()) return null;

		BComplex parent = start.getParent();
		if(cls.isInstance(parent)) return (T)parent;
		if(parent instanceof BComponent)
			return findParent((BComponent)parent, cls);
		else
			return null;
	}

	/**
	 * Collects every link on start and on all nested component properties, depth first in slot
	 * order, as a fresh array; an empty array when there are none.
	 */
	public static BLink[] getLinksRecursive(BComponent start)
	{
		ArrayList list = new ArrayList();
		getLinksRecursive(start, list);
		return (BLink[])list.toArray(new BLink[list.size()]);
	}

	private static void getLinksRecursive(BComponent comp, ArrayList list)
	{
		// loadSlots makes sure lazily loaded children are present before the cursor walks them,
		// otherwise nested links could be missed.
		SlotCursor cursor = comp.loadSlots().getProperties();
		while(cursor.nextObject())
		{
			BValue value = cursor.get();
			if(value instanceof BLink)
			{
				list.add(value);
			}
			else
			if(value instanceof BComponent)
			{
				getLinksRecursive((BComponent)value, list);
			}
		}
		cursor.close();
	}
	
	/**
	 * True only for type id 82; isModbusFb also accepts 83 and 84.
	 */
	public static boolean isModbusDevice(BINanoControl  funBlk){

		int fbTypeId = funBlk.nx().getNanoFBType().getTypeId();

		return fbTypeId == 82 ;
	}

	/**
	 * Pairs links whose relative path strings are equal across the two arrays and sets both
	 * entries of each pair to null in place. Afterwards links holds only what masterLinks lacks,
	 * and masterLinks holds the reverse. Each master entry is used once: two equal entries in
	 * links against one in masterLinks null only the first. Entries that are already null,
	 * cross-program or unresolved give a null path and are never matched.
	 */
	public static void unmaskCommonLinks(BLink[] links, BLink[] masterLinks ){

		for(int i=0; i < links.length;i++){
			
			BLink link = links[i];
			String source = toRelativePath(link);

			if(source != null){

				for(int k=0; k < masterLinks.length; k++){

					BLink masterLink = masterLinks[k];
					String target = toRelativePath(masterLink);

					if(source.equals(target)){
						links[i] = null;
						masterLinks[k] = null;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Builds "sourcePath.slot->targetPath.slot", with both paths taken relative to the program
	 * that owns both blocks. For example, blocks at slot:/P/A and slot:/P/B joined from out to in
	 * give "/A.out->/B.in". Returns null for a null link, an unresolved end, an end that is not an
	 * IRM supported component, or ends in different programs. The programs are compared by
	 * identity.
	 */
	public static String toRelativePath(BLink link)
	{
		
		if(link!= null)
		{
			BComponent source = link.getSourceComponent();
			BComponent target = link.getTargetComponent();
			
			if( null == source || null == target )
			{
				return null;
			}
			else if( source instanceof BIIRMSupportedComponent && 
					target instanceof BIIRMSupportedComponent )
			{
				BIIRMSupportedComponent sourceFb = (BIIRMSupportedComponent)source;
				BIIRMSupportedComponent targetFb = (BIIRMSupportedComponent)target;
				
				BIrmProgram targetProgram = targetFb.getProgram();
				BIrmProgram sourceFbProgram = sourceFb.getProgram();
		
				if(sourceFbProgram == targetProgram)
				{
					String s1 = toRelativePath(sourceFbProgram, (BComponent)sourceFb);
					s1 += "." + link.getSourceSlotName();
					String s2 = toRelativePath(targetProgram, (BComponent)targetFb);
					s2 += "." + link.getTargetSlotName();
					String linkString = s1 + "->" + s2;
					
					return linkString;
				}
			}
		}
		return null;
	}
	
	/**
	 * Removes start's slot path string from the front of component's path, for example slot:/P and
	 * slot:/P/F/A give "/F/A". Returns "/" when both paths are equal. Returns "" for a null
	 * component, a null path, or a path that does not begin with start's.
	 */
	public static String toRelativePath(BComponent start, BComponent component)
	{
		if (component != null)
		{
			 SlotPath slotPath = component.getSlotPath();
			 SlotPath startSlotPath = start.getSlotPath();

			if(slotPath != null && startSlotPath != null){
				
				String path = slotPath.toString();
				String home = startSlotPath.toString();
				if(path.startsWith(home))
				return path.length() > home.length() ? path.substring(home.length())
						                                 : "/";
			}
		}
		
		return "";
	}

	/**
	 * Recreates a link from another program inside targetBase. It finds the blocks at the same
	 * relative paths under targetBase and adds a new link to the target block. It returns with no
	 * change when the template is null, its ends are not IRM supported, they belong to different
	 * programs, they already belong to targetBase, or either path does not resolve there.
	 */
	public static void createLinkFromTemplate(BIrmProgram targetBase, BLink templateLink)
	{
		if(templateLink == null) return;
		
		BComponent tmplTarget = templateLink.getTargetComponent();
		BComponent tmplSource = templateLink.getSourceComponent();
		if(tmplTarget instanceof BIIRMSupportedComponent && tmplSource instanceof BIIRMSupportedComponent)
		{
			BIIRMSupportedComponent tmplTargetFb = (BIIRMSupportedComponent)tmplTarget;
			BIIRMSupportedComponent tmplSourceFb = (BIIRMSupportedComponent)tmplSource;
			
			BIrmProgram tmplTargetProgram = tmplTargetFb.getProgram();
			BIrmProgram tmplSourceProgram = tmplSourceFb.getProgram();
	
			//check programs are same and not the target base
			if(tmplTargetProgram != tmplSourceProgram) return;
			if(tmplSourceProgram == targetBase) return;
			
			String targetFbTmplPath = toRelativePath(tmplTargetProgram, (BComponent)tmplTargetFb);
			String sourceFbTmplPath = toRelativePath(tmplSourceProgram, (BComponent)tmplSourceFb);
			BComponent target = findComponentFromPath(targetBase, targetFbTmplPath);
			BComponent source = findComponentFromPath(targetBase, sourceFbTmplPath);
			
			if(target != null && source != null)
			{
			    // The new link points at the source by handle ord and keeps the template's slot
			    // names; it is stored under the first free name Link, Link1 and so on.
			    BLink link = new BLink(source.getHandleOrd(), templateLink.getSourceSlotName(), templateLink.getTargetSlotName(), true);
			    String freename = findFreePropertyName(target,"Link");
			    target.add(freename,link);
			    // Activation comes after add because the link needs its parent, the target, in
			    // order to resolve both ends.
			    link.activate();
			}
		}
	}

	/**
	 * Returns prefix if no property has that name, otherwise the first free name from prefix1 to
	 * prefix127. For example, with Link and Link1 taken the result is Link2. When all 128 names
	 * are used it throws IndexOutOfBoundsException.
	 */
	private static String findFreePropertyName(BComponent component, String prefix)
	{
		List<String> names = new ArrayList<>();
		Property[] properties = component.getPropertiesArray();
		for(Property pr : properties)
		{
			names.add(pr.getName());
		}
		if(!names.contains(prefix)) return prefix;
		String attemptName;
		for (int i = 1; i <128; i++)
		{
			attemptName = prefix+i;
			if(!names.contains(attemptName)) return attemptName;
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Resolves a relative path such as "/F/A" one slot name per token, starting at base. Returns
	 * null for a null or empty path, a missing slot, or a slot that holds no component. It also
	 * returns null when no step was taken, so the "/" that toRelativePath gives for the program
	 * itself never resolves.
	 */
	public static BComponent findComponentFromPath(BComponent base, String path)
	{
		if (path == null || path.isEmpty()) return null;
		BComponent result= base;
		StringTokenizer st0 = new StringTokenizer(path, "/");
		while (st0.hasMoreTokens())
		{
			String token = st0.nextToken();
			if (token.isEmpty()) continue;
			BValue bValue = result.get(token);
			if (bValue == null)
			{
				return null;
			}
			else
			{
				if (!(bValue instanceof BComponent)) return null;
				result = (BComponent)bValue;
			}
		}
		if (result == base) return null;
		return result;
	}
	
	 /**
	  * Same as the three-argument form with a null context, so removals are made without a
	  * context.
	  */
	 public static BIIRMSupportedComponent[] cropTargetNanoComponents(BIIRMSupportedComponent[] sourceChildren, BIrmFolder targetParent){

		 return cropTargetNanoComponents(sourceChildren, targetParent, null);
	 }

	 /**
	  * Trims targetParent's IRM children so they match sourceChildren index by index, and returns
	  * the children that remain. A program target returns its children untouched, and a null
	  * target gives an empty array. Terminal folders are first sorted by name, so the comparison
	  * follows that order. A child is removed when no source entry has its index or when its type
	  * differs from the source entry's. An empty source therefore removes every child.
	  */
	 public static BIIRMSupportedComponent[] cropTargetNanoComponents(BIIRMSupportedComponent[] sourceChildren, 
										BIIRMSupportedComponent targetParent, Context ctx){

			if( targetParent == null )
				return new BIIRMSupportedComponent[0];
			
			if(targetParent instanceof BIrmFolder)
			{
				BIrmFolder targetFolder = (BIrmFolder)targetParent;
				if(targetFolder.getFolderType() == NanoFolderType.TERMINALS)
					targetFolder.reorderOnBoardIOSortByName();
			}

			BIIRMSupportedComponent[] targetChildren = (BIIRMSupportedComponent[])
						((BComponent)targetParent).getChildren( BIIRMSupportedComponent.class );
			
			if(targetParent instanceof BIrmProgram){
				return targetChildren;
			}

			boolean isConsistent;
		
			do 
			{
				isConsistent = true;
			
				for( int i = 0 ; i < targetChildren.length ; ++i )
				{
					BComponent targetChild = (BComponent)targetChildren[ i ];
				
					// Types are compared by identity at equal indices only; names are not
					// considered.
					if( i >= sourceChildren.length ||
					   sourceChildren[ i ].getType() != targetChild.getType() )
					{
						if(ctx == null)
							((BComponent)targetParent).remove( targetChild.getName( ));
						else
							((BComponent)targetParent).remove( targetChild.getName( ), ctx);

						// After a removal the array is re-read, so later indices refer to shifted
						// children; the outer loop repeats the pass until nothing is removed. For
						// example, source [A,B] and target [A,C,B] remove C in the first pass and
						// end as [A,B] after a clean second pass.
						targetChildren = (BIIRMSupportedComponent[])
						((BComponent)targetParent).getChildren( BIIRMSupportedComponent.class );
					
						isConsistent = false;
					}
				}
			
			}while( !isConsistent );
			
			return targetChildren;
	}
	 
	/**
	 * Renames target's slot to source's name when they differ and target sits in a component. If a
	 * sibling already uses the new name, nothing is renamed and source maps to target in the given
	 * map for the caller to handle. Exceptions from the lookup or the rename are logged at FINEST
	 * and swallowed. replaceDisplayName runs in every one of these cases, even when the rename was
	 * deferred or failed.
	 */
	public static void syncIRMSupportedComponentName(BIIRMSupportedComponent source, BIIRMSupportedComponent target,
			Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRanameMap){

		String oldName = ((BComponent)target ).getName();
		String newName = ((BComponent)source).getName();
		
		if( !newName.equals( oldName ))
		{
			//check target has a component parent
			if( ((BComponent)target ).getParent() instanceof BComponent )
			{
				//this NiagaraAX component contains the to-be-renamed component
				BComponent targetParent = (BComponent)((BComponent)target ).getParent( );
	
				try
				{
					BValue targetBlock = targetParent.get(newName);
					
					// Rename is allowed if the new name is not an existing slot name
					if(null == targetBlock)
						targetParent.rename( targetParent.getProperty( oldName ), newName );
					else
						irmSupportedCmpRanameMap.put(source, target);
				}
				catch(Exception e)
				{
					LOG.log(Level.FINEST,  e.toString(), e);
				}
				
				//rename anything in niagara base that might match 
				PropertyHelper.replaceDisplayName( targetParent, oldName, newName );
			}
		}
	}
	
	/**
	 * Sets target's coordinates only when they differ from source's, so equal positions cause no
	 * write.
	 */
	public static void syncNanoControlPosition( BINanoControl source,  BINanoControl target)
	{
		NanoCtrlCords newCords = source.nx().getCords();

		if(!newCords.equals(target.nx().getCords())){

			target.nx().setNanoCords(newCords);
		}
	}
	
	
/**
 * Creates function blocks for the terminals of the onboard IO package.
 * @param folder
 * @param onboardIoPackage
 */

	public static void expandOnboardIoPackage(BIrmFolder folder, BOnboardIo onboardIoPackage )
	{
		List<Integer> columns = new ArrayList<>();
		List<String> fbNames = new ArrayList<>();
		List<BNanoFunctionBlock> fbControls = new ArrayList<>();
		try
		{
			// getTerminals fills three parallel lists in which index i describes one block: its
			// column, its slot name and the block itself.
			onboardIoPackage.getTerminals(columns, fbNames, fbControls);
			
			createFunctionBlocks(folder, columns, fbNames, fbControls);
			
			// The folder's duplication and terminal assignment maps are cleared only after every
			// block has been added; an exception before this point skips the reset.
			folder.resetDuplicationsMap();
			folder.resetTerminalAssignmentUpdateMap();

		} 
		catch(Exception e)
		{
			// Any failure, including from getTerminals, is only logged at FINEST, so the folder
			// can be left partly filled.
			LOG.log(Level.FINEST,  e.toString(), e);
		}
	}

	/**
	 * Same column layout as expandOnboardIoPackage, filled from the notification classes, for any
	 * component; no folder maps are reset afterwards.
	 */
	public static void expandNoficationClassPackage(BComponent folder, BDefaultNotificationClasses notificationClasses)
	{
		List<Integer> columns = new ArrayList<>();
		List<String> fbNames = new ArrayList<>();
		List<BNanoFunctionBlock> fbControls = new ArrayList<>();
		try
		{
			notificationClasses.getNotificationClasses(columns, fbNames, fbControls);
			
			createFunctionBlocks(folder, columns, fbNames, fbControls);					
		} 
		catch(Exception e)
		{
			LOG.log(Level.FINEST,  e.toString(), e);
		}
	}			
	
	/**
	 * An input reference gets the suffix "_RefIn" and type id 270; an output reference gets
	 * "_RefOut" and 271. These match isBacnetRefInObject and isBacnetRefOutObject.
	 */
	public static void createRef(IIrmFolder folder, String name, BBacnetObjectIdentifier devId, 
			BBacnetObjectIdentifier boId, int xPos, int yPos, boolean refIsInput)
	{
		if(refIsInput)
			createRefIn(folder, name, devId, boId, xPos, yPos);
		else
			createRefOut(folder, name, devId, boId, xPos, yPos);
	}
	
	public static void createRefOut(IIrmFolder folder, String dpName,  BBacnetObjectIdentifier devId, BBacnetObjectIdentifier boId, 
								int xPos, int yPos)
	{
		createRefItem(folder, dpName+"_RefOut", 271, devId,  boId,  xPos,  yPos);
	}

	public static void createRefIn(IIrmFolder folder, String dpName,  BBacnetObjectIdentifier devId, BBacnetObjectIdentifier boId, 
			int xPos, int yPos)
	{
		createRefItem(folder, dpName+"_RefIn", 270, devId,  boId,  xPos,  yPos);
	}

	private static void createRefItem(IIrmFolder folder, String name, int fbTypeId, BBacnetObjectIdentifier devId,  BBacnetObjectIdentifier boId, int xPos, int yPos)
	{
		// Nothing is added unless the factory returns a BNanoFunctionBlock; folder must also be a
		// BFolder for the add to succeed.
		BINanoControl block = NanoFbFactory.createNanoFunctionBlock(200, fbTypeId);
		
		if(block instanceof BNanoFunctionBlock)
		{
			if(LOG.isLoggable(Level.FINEST))
				LOG.log(Level.FINEST, MessageFormat.format("{0}.createRefItem: to add name[{1}?] devId=0x{3} BOID={2} FB={3}", LOG_CLASS_PREFIX, name,  Integer.toHexString(boId.getId()), Integer.toHexString(devId.getId())));
			
			// In Niagara a trailing "?" lets the framework make the name unique, so a taken name
			// does not fail the add.
			String slotName = SlotPath.escape(name)+"?";  //need stupid name mangling to get around NiagaraAX escaping
			((BFolder)folder).add(slotName, (BNanoFunctionBlock)block);
			
			// The block is added before its position and BACnet fields are set; it has width 12
			// and height 0. The device instance, object type and object instance are copied from
			// the two identifiers.
			block.nx().setNanoCords(new NanoCtrlCords(xPos, yPos, FUNCTION_BLOCK_WIDTH, 0));
			
			((BNanoFunctionBlock)block).setDevId(devId.getInstanceNumber());
			((BNanoFunctionBlock)block).setObjType(boId.getObjectType());
			((BNanoFunctionBlock)block).setObjInst(boId.getInstanceNumber());
		}
	}
	
	/**
	 * Places blocks top to bottom, starting a new column whenever the column index differs from
	 * the previous block's. The x shift is 20 per change, not per column difference, and colIdx
	 * starts at 0, so a first block in column 1 already shifts. For example, columns [0,0,1] with
	 * heights [5,0,4] place blocks at (3,3) then (3,9), since 3+5+1=9, and then at (23,3).
	 */
	private static void createFunctionBlocks(BComponent folder, List<Integer> columns , List<String> fbNames, List<BNanoFunctionBlock> fbControls )
	{
		int colIdx = 0;
		int xPos = START_X_POSITION;
		int yPos = START_Y_POSITION;

		for(int i= 0;i<fbNames.size(); i++)			
		{
			if(columns.get(i) != colIdx)
			{
				xPos +=OFFSET_X_POSITION;
				yPos = START_Y_POSITION;
				colIdx = columns.get(i);
				
			}  
			try 
			{
				// fbAddedContext is passed so the add is marked as coming from block creation.
				folder.add(SlotPath.escape(fbNames.get(i)), fbControls.get(i),BNanoFunctionBlock.fbAddedContext);
				
				int fbWixelHeight = 0;
				fbWixelHeight = fbControls.get(i).getWsAnnotation().wixelHeight;
				
			    // The terminal type string selects the wider
			    // FUNCTION_BLOCK_WIDTH_FOR_ACTUATOR_POS; every other block gets
			    // FUNCTION_BLOCK_WIDTH.
			    if(fbControls.get(i).getTerminalTypeOfFunctionBlock().equals("ActuatorPositionFeedback"))
			    {   
			       fbControls.get(i).nx().setNanoCords(new NanoCtrlCords(xPos, yPos , FUNCTION_BLOCK_WIDTH_FOR_ACTUATOR_POS, fbWixelHeight));
			    }
				 else
				{
					fbControls.get(i).nx().setNanoCords(new NanoCtrlCords(xPos, yPos , FUNCTION_BLOCK_WIDTH, fbWixelHeight));
				}

				 // A height of 0 advances y by FUNCTION_BLOCK_HEIGHT (8), and any other height h
				 // advances it by h+1.
				 yPos += fbWixelHeight != 0 ? fbWixelHeight +  INCREASE_Y_POSITION : FUNCTION_BLOCK_HEIGHT;  
			} 
			catch (IrmProgramException e) 
			{
				// An IrmProgramException skips only that block, and y is not advanced for it;
				// other exceptions reach the caller.
				LOG.log(Level.FINEST,  e.getMessage(), e);
			}
		}
	}

	/**
	 * Stores comment in the escaped annotation slot; a null comment changes nothing. A missing
	 * slot is added with the SUMMARY flag, followed by an explicit changed notice with a null
	 * context. An existing slot is overwritten with ctx.
	 */
	public static void setAnnotation(BComponent component, String comment, Context ctx) 
	{
		if(comment == null)
			return;
		
		String fieldName = SlotPath.escape(AutomaticProperties.ANNOTATION.getText());
		Property p = component.getProperty(fieldName);
		if(p == null)
		{
			p = component.add(fieldName, BString.make(comment), Flags.SUMMARY, ctx);
			component.changed(p,null);
		}
		else
		{
			component.set(p, BString.make(comment), ctx);
		}
	}
	
	/**
	 * Reads the same escaped slot as setAnnotation; null when the slot was never added.
	 */
	public static String getAnnotation(BComponent component)
	{
		String fieldName = SlotPath.escape(AutomaticProperties.ANNOTATION.getText());
		Property p = component.getProperty(fieldName);
		return (p == null) ? null : component.getString(p);
	}
	
    /**
     * Determine if printout is supported, i.e. whether the type
     * {@code clPrintout:PrintMe} is registered. The result is cached.
     *
     * @return whether printout is supported
     */
    public static boolean isPrintoutAvailable()
    {
        if(printoutIsAvailable == null)
        {
            try
            {
                // A TypeNotFoundException caches false and logs once at SEVERE; because the cache
                // is never cleared, later calls do not retry.
                printoutIsAvailable = Sys.getRegistry().getType( "clPrintout:PrintMe" ) != null;
            }
            catch( TypeNotFoundException exc )
            {
                printoutIsAvailable = false;
                if(LOG.isLoggable(Level.SEVERE))
                    LOG.log(Level.SEVERE, MessageFormat.format("printout not supported: {0}", exc));
            }
        }
        return printoutIsAvailable;
    }
	
	/**
	 * Reports non-zero breadcrumbs shared by more than one control directly inside startFolder.
	 * For each one it appends a folder line and a line per sharing item to messages, and logs the
	 * same at SEVERE. Subfolders are counted in this level's map next to function blocks and are
	 * also checked recursively, each with its own map. Other control kinds are neither counted nor
	 * descended into. Breadcrumb 0 is never reported.
	 */
	public static void checkBreadcrumbs(  BIrmFolder startFolder, StringBuilder messages )
    {
    	Map<Integer, List<BINanoControl>> bcExists = new HashMap<>();
    	
		List<BINanoControl> items = startFolder.nx().getControlManager().getProgram().getNanoControls(startFolder.comp());
		for (BINanoControl item:items)
		{
		    if( item instanceof BIrmFolder)
		    {
                addCompName(item, bcExists);
                checkBreadcrumbs((BIrmFolder)item, messages);
		    }
		    else if( item instanceof BNanoFunctionBlock )
		    {
                addCompName(item, bcExists);
		    }
		}

        for (Map.Entry<Integer, List<BINanoControl>> entry : bcExists.entrySet())
        {
        	int bc = entry.getKey();
        	if (bc==0)
                continue;
        	List<BINanoControl> usingSameBreadcrumb = entry.getValue();
        	if (usingSameBreadcrumb.size()>1)
        	{
        		messages.append(String.format("folder[%s] ord[%s] multiple use of breadcrumb[%d]", startFolder.getName(), 
        				startFolder.nx().getNanoOrd(), bc)).append("\n");

        		if (LOG.isLoggable(Level.SEVERE))
        			LOG.log(Level.SEVERE, MessageFormat.format("ComponentHelper.checkBreadcrumbs folder[{0}] ord[{1}] multiple use of breadcrumb[{2}]", 
        					startFolder.getName(), startFolder.nx().getNanoOrd(), Integer.toString(bc)));
        		
        		for (BINanoControl item : usingSameBreadcrumb)
        		{
            		messages.append(String.format("  item[%s] type[%s] ord[%s]", item.comp().getName(),item.getType().getTypeName(), item.nx().getNanoOrd())).append("\n");

            		if (LOG.isLoggable(Level.SEVERE))
                		LOG.log(Level.SEVERE, MessageFormat.format("ComponentHelper.checkBreadcrumbs   item[{0}] type[{1}] ord[{2}]", 
                				item.comp().getName(),item.getType().getTypeName(), item.nx().getNanoOrd()));
        			
        		}
        	}
        }
    }
	
    /**
     * Adds item to the list for its breadcrumb, creating the list on first use.
     */
    private static void addCompName( BINanoControl item, Map<Integer, List<BINanoControl>> bcExists )
    {
    	
		int bc = item.nx().getNanoBreadcrumb();
		if (!bcExists.containsKey(bc))
		{
			bcExists.put(bc, new ArrayList<BINanoControl>());
		}
    	bcExists.get(bc).add(item);
    }
        
	/**
	 * Reinitializes breadcrumbs in startFolder and below, and returns how many controls were reset
	 * across the whole tree. Function blocks and folders of type ANY at one level share one list
	 * of seen breadcrumbs. Every subfolder is recursed into with a fresh list. With resetAll
	 * false, only duplicates are reset: breadcrumbs [5,5,0,0] reset the second 5 and give 1,
	 * because 0 is never recorded.
	 */
	public static int resetBreadcrumbs(BIrmFolder startFolder, boolean resetAll)
    {
		int numberOfItems = 0;
		List<Integer> bcExists = new ArrayList<>();

		List<BINanoControl> items = startFolder.nx().getControlManager().getProgram().getNanoControls(startFolder.comp());
		for (BINanoControl item:items)
		{
		    if( item instanceof BIrmFolder)
		    {
		    	if (NanoFolderType.getFolderType(item) == NanoFolderType.ANY)
		    		numberOfItems += resetBC("folder", item, bcExists, resetAll);
		    				
		    	numberOfItems += resetBreadcrumbs((BIrmFolder)item, resetAll);
		    }
		    else if( item instanceof BNanoFunctionBlock )
		    	numberOfItems += resetBC("funblk", item, bcExists, resetAll);
		}
		return numberOfItems;
    }
	
	
	/**
	 * Resets item when resetAll is set or when an earlier item at this level already used its
	 * breadcrumb, and returns 1 for a reset and 0 otherwise. The first holder of a breadcrumb
	 * keeps it, and only later ones are reinitialized.
	 */
	private static int resetBC(String ident, BINanoControl item, List<Integer> bcExists, boolean resetAll) 
	{
		int numberOfItems = 0;
		int bc = item.nx().getNanoBreadcrumb();
		boolean bcIsInUse = bcExists.contains(bc);
		if(resetAll || bcIsInUse)
		{
			// The parent is read only for logging; a block in a sub folder has no nano control as parent.
			BComponent parent = item.comp().getParent().asComponent();
			// The before line is written at SEVERE for a duplicate and at FINE otherwise, but both
			// lines depend on FINE being loggable.
			if (LOG.isLoggable(Level.FINE))
    			LOG.log(bcIsInUse ? Level.SEVERE : Level.FINE, MessageFormat.format("ComponentHelper.resetBC (before) {0} name[{1}] type[{2}], bc[{3}] isInUse[{4}], pre[{5}], ord[{6}], mod[{7}] parentOrd[{8}]", 
    					ident, item.comp().getName(), item.getType().getTypeName(), 
	    				Integer.toString(bc), bcIsInUse,
	    				Integer.toString(item.nx().getNanoPredecessor()), 
	    				item.nx().getNanoOrd(),
	    				item.nx().getModifications(), (parent instanceof BINanoControl ? ((BINanoControl)parent).nx().getNanoOrd() : null)));

	    	item.nx().initializeBreadcrumbAndFlags(1);
			if (LOG.isLoggable(Level.FINE))
    			LOG.log(Level.FINE, MessageFormat.format("ComponentHelper.resetBC (after)  {0} name[{1}] type[{2}], bc[{3}], pre[{4}], ord[{5}], mod[{6}], parentOrd[{7}]", 
    					ident, item.comp().getName(), item.getType().getTypeName(), 
	    				Integer.toString(item.nx().getNanoBreadcrumb()),
	    				Integer.toString(item.nx().getNanoPredecessor()),  
	    				item.nx().getNanoOrd(), 
	    				item.nx().getModifications(), (parent instanceof BINanoControl ? ((BINanoControl)parent).nx().getNanoOrd() : null)));
	 
			numberOfItems++;
		}
		// Only the old breadcrumb is recorded, and never 0, so items with 0 cannot clash with each
		// other; the value assigned by initializeBreadcrumbAndFlags is not added to the list.
		if (bc != 0 && !bcIsInUse)
			bcExists.add(bc);
			
		return numberOfItems;
	}


	/**
	 * Tries baseName+"_New", then "_New1" up to "_New"+maxRetry, and returns the first unused
	 * candidate in escaped form, or null when all are taken. For example, "Fan" with Fan_New taken
	 * and Fan_New1 free gives "Fan_New1". A maxRetry of 0 or less tries only the first candidate.
	 * Lookups use the escaped names, matching the returned form.
	 */
	public static String getUniqueName(BComponent parent, String baseName,  int maxRetry)
    {
    	boolean isNewNameFound = false;
    	StringBuilder newName = new StringBuilder(baseName).append("_New");
    	Property childProperty = parent.getProperty(SlotPath.escape(newName.toString()));
		if(childProperty != null)
		{
			for(int i = 1; i <= maxRetry; i++ )
			{
				String tempName = newName.toString() + i;
				childProperty = parent.getProperty( SlotPath.escape( tempName ));
				if(childProperty == null)
				{
					newName.append(i);
					isNewNameFound = true;
					break;
				}
			}
		}
		else
			isNewNameFound = true;
		
		return (isNewNameFound) ?  SlotPath.escape(newName.toString())  : null;
   
    }

	/**
	 * Sets target's wiresheet annotation to source's every time, even when the two are equal.
	 */
	public static void syncSubFolderPosition(BIrmSubFolder source, BIrmSubFolder target)
	{
		BWsAnnotation wsNewAnnotation = source.getWsAnnotation();
		target.setWsAnnotation(wsNewAnnotation);
	}

	
	public static void syncTextBlockPosition(BIrmWsTextBlock source, BIrmWsTextBlock target)
	{
		BWsAnnotation wsNewAnnotation = source.getWsAnnotation();
		target.setWsAnnotation(wsNewAnnotation);
	}

     /**
      * Renames a subfolder's slot to source's name when they differ and the parent is a component.
      * There is no collision check or catch: any exception from rename propagates, and
      * replaceDisplayName is then not reached.
      */
     public static void syncIRMSubFolderName(BIrmSubFolder source, BIrmSubFolder target){

	 	String oldName = target.getName();
	 	String newName = source.getName();

	 	if( !newName.equals(oldName ))
	 	{
	 		//check target has a component parent
	 		if( target.getParent() instanceof BComponent )
	 		{
			    //this NiagaraAX component contains the to-be-renamed component
			    BComponent targetParent = (BComponent)(target.getParent( ));
			    targetParent.rename(targetParent.getProperty(oldName), newName );
			
			    //rename anything in niagara base that might match 
			    PropertyHelper.replaceDisplayName( targetParent, oldName, newName );
			}
		}
     }
	 
	 /**
	  * Looks up a slot on the target that has the link's own slot name, not its target slot, and
	  * reports whether that slot carries the COMPOSITE flag.
	  */
	 public static boolean isCompositedLink(BLink link)
	 {
		 BComponent targetComponent = link.getTargetComponent();
		 Slot slot = targetComponent.getSlot(link.getName());
		 return Flags.isComposite(targetComponent, slot);
	 }

	 /**
	  * Follows composite source slots backwards: while the current slot is COMPOSITE it steps to
	  * the source of the first link into it and ignores any other links. Returns the first
	  * non-composite source and slot, or a holder with both null when a composite slot has no
	  * link. With isLinkAdded, each inactive link passed is activated inside a station. Any
	  * exception is logged at FINEST and gives null, unlike the holder with nulls.
	  */
	 public static FunctionBlockAndSlotFromLink getSourceFBAndSlotFromLinkForComposite(BLink link, boolean isLinkAdded) 
	 {
		 try
		 {
			 BComponent srcCmp = link.getSourceComponent();
			 Slot srcSlot = link.getSourceSlot();
			 BLink links[] = null;
			 while ((srcCmp.getFlags(srcSlot) & Flags.COMPOSITE) == Flags.COMPOSITE)
			 {
			     links = srcCmp.getLinks(srcSlot);
			     if (links.length > 0)
			     {
			    	    srcCmp = links[0].getSourceComponent();
			    	    srcSlot = links[0].getSourceSlot();
					    
					    if(isLinkAdded && !links[0].isActive())
							activateLink(links[0]);
			     }
			     else
			     {
			    	srcCmp = null;
			    	srcSlot = null;
			     	break;
			     }
			 }
			 return new FunctionBlockAndSlotFromLink(srcCmp, srcSlot);
		 }
		 catch(Exception ex)
		 {
				if(LOG.isLoggable(Level.FINEST)) 
		    		LOG.log(Level.FINEST, ex.getMessage(), ex);
		 }
		 return null;
	 }
	 
	 private static void activateLink(BLink link)
	 {
	  // Links are only activated when running inside a station
	  if(Sys.isStation())
	  {
	   link.activate();
	   
	  }
	 }
	 
	 /**
	  * Forward counterpart of the method above: while the target slot is COMPOSITE it steps
	  * through the first knob, the first outgoing link, and returns the first non-composite
	  * target, a holder with nulls at a dead end, or null on an exception. Links are not activated
	  * here.
	  */
	 public static FunctionBlockAndSlotFromLink getTargetFBAndSlotFromLinkForComposite(BLink link) 
	 {
		 try
		 {
			 BComponent targetCmp = link.getTargetComponent();
			 Slot targetSlot = link.getTargetSlot();
			 while ((targetCmp.getFlags(targetSlot) & Flags.COMPOSITE) == Flags.COMPOSITE)
			 {
			     Knob[] knobs = targetCmp.getKnobs(targetSlot);
			     if (knobs.length > 0)
			     {
				    targetCmp = knobs[0].getTargetComponent();
			    	targetSlot = knobs[0].getTargetSlot();
			     }
			     else
			     {
			    	targetCmp = null;
			    	targetSlot = null;
			     	break;
			     }
			 }
			 return new FunctionBlockAndSlotFromLink(targetCmp, targetSlot);
		 }
		 catch(Exception ex)
		 {
				if(LOG.isLoggable(Level.FINEST)) 
		    		LOG.log(Level.FINEST, ex.getMessage(), ex);
		 }
		 return null;
	 }
	 
	 /**
	  * Matches by name only, so the result is null when the target has no slot of that name.
	  */
	 public static Slot getSlotInTargetComponent(Slot slotInSourceComponent, BComponent targetComponent)
	 {
		 return targetComponent.getSlot(slotInSourceComponent.getName());
	 }
	 
	 /**
	  * Publishes child's slot on composite under slotName. The new slot gets a copy of the current
	  * value, the slot's facets (BFacets.NULL when it has none) and child's flags plus COMPOSITE.
	  * isOut adds READONLY, which getNanoValueSlotDirection reads as an output. TRANSIENT is
	  * cleared last, whatever child had, so the new slot is saved. The slot is returned by looking
	  * the name up again.
	  */
	 public static Slot addCompositeSlot(BComponent composite, BComponent child, Slot slot, String slotName, boolean isOut)
	 {
		 BFacets facets = slot.getFacets();
		 
		 if(facets == null)
			 facets = BFacets.NULL;
		 
		 BValue compSlot = child.get(slot.asProperty()).newCopy();
		 int flags = isOut == true ? Flags.READONLY : 0;
		 flags |= child.getFlags(slot);
		 flags |= Flags.COMPOSITE;
		 flags &= ~Flags.TRANSIENT;
		 composite.add(slotName, compSlot, flags, facets, null);
		 return composite.getSlot(slotName);
	 }
	 
	 /**
	  * Does nothing when either slot is null. The link is built by the target, added under a
	  * generated name with the COMPOSITE flag when isComposite is set, and activated after it is
	  * added.
	  */
	 public static void makeLink(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot, boolean isComposite)
	 {
		 if( null != sourceSlot && null != targetSlot )
		 {
			 BLink link = target.makeLink(source, sourceSlot, targetSlot, null);
			 if (isComposite)
			 {  
	            target.add("link?", link, Flags.COMPOSITE, BFacets.NULL);
			 }
			 else
			 {
	            target.add("link?", link);
			 }
			 
			 if(null != link)
				link.activate();
		 }

	 }
	 
	/**
	 * READONLY means OUTPUTS and anything else means INPUTS; the result is never null.
	 */
	public static SlotDirection getNanoValueSlotDirection(BComponent comp, Property prop)
	{
		int flags = comp.getFlags(prop);
		return (flags & Flags.READONLY) == Flags.READONLY ? SlotDirection.OUTPUTS : SlotDirection.INPUTS;
	}
	
	 /**
	  * Like getTargetFBAndSlotFromLinkForComposite, but starts from a given component and slot; a
	  * non-composite slot comes back unchanged in the holder.
	  */
	 public static FunctionBlockAndSlotFromLink getTargetFunctionBlockFromLinkedComponent(Slot targetSlot, BComponent targetCmp) 
	 {
		 try
		 {
			 if ((targetCmp.getFlags(targetSlot) & Flags.COMPOSITE) == Flags.COMPOSITE)
			 {
				 while ((targetCmp.getFlags(targetSlot) & Flags.COMPOSITE) == Flags.COMPOSITE)
				 {
				     Knob[] knobs = targetCmp.getKnobs(targetSlot);
				     if (knobs.length > 0)
				     {
					    targetCmp = knobs[0].getTargetComponent();
				    	targetSlot = knobs[0].getTargetSlot();
				     }
				     else
				     {
				    	targetCmp = null;
				    	targetSlot = null;
				     	break;
				     }
				 }
			 }
			 
			 return new FunctionBlockAndSlotFromLink(targetCmp, targetSlot);
		 }
		 catch(Exception ex)
		 {
				if(LOG.isLoggable(Level.FINEST)) 
		    		LOG.log(Level.FINEST, ex.getMessage(), ex);
		 }
		 return null;
	 }
	
	
	/**
	 * True for any id in the numeric (261, 264, 267, 273), boolean (262, 265, 268, 274), schedule
	 * and calendar (276, 277), reference (270, 271) or enum (263, 269, 275) groups.
	 */
	public static boolean isBacnetObject(int fbType)
	{
		return isBacnetNumericObject(fbType) || isBacnetBooleanObject(fbType)
	                || isBacnetObject1(fbType);
	}
	
	public static boolean isBacnetObject1(int fbType)
	{
		return isBacnetScheduleCalendarObject(fbType)
				|| isBacnetRefObject(fbType) || isBacnetEnumObject(fbType);
	}
	
	public static boolean isBacnetObject2(int fbType)
    {
	    return isBacnetObjectValidForBalancingObject(fbType);
    }
	

	/**
	 * Single-id checks; each id also belongs to one of the group checks below, for example 264 to
	 * isBacnetNumericObject.
	 */
	public static boolean isBacnetNumericInput(int fbType)
	{
		return fbType == 264;
	}

	public static boolean isBacnetNumericOutput(int fbType)
	{
		return fbType == 267;
	}

	public static boolean isBacnetNumericValue(int fbType)
	{
		return fbType == 261;
	}
	
	public static boolean isBacnetNumericWritable(int fbType)
	{
		return fbType == 273;
	}
	
	public static boolean isBacnetBooleanInput(int fbType)
	{
		return fbType == 265;
	}

	public static boolean isBacnetBooleanOutput(int fbType)
	{
		return fbType == 268;
	}
	
	public static boolean isBacnetEnumOutput(int fbType)
	{
		return fbType == 269;
	}
	
	public static boolean isBacnetEnumValue(int fbType)
	{
		return fbType == 263;
	}

	public static boolean isBacnetEnumWitable(int fbType)
	{
		return fbType == 275;
	}

	
	/**
	 * Accepts 261, 262, 263, 273, 274 and 275: the numeric, boolean and enum ids left after taking
	 * out the input ids (264, 265) and output ids (267, 268, 269).
	 */
	public static boolean isBacnetObjectValidForBalancingObject(int fbType)
    {
    	return (fbType == 261 || 
    			fbType == 273 || 
    			fbType == 262 || 
    			fbType == 274 || 
    			fbType == 263 ||
    			fbType == 275);
    }

	public static boolean isBacnetNumericObject(int fbType)
	{
		return fbType == 261
				|| fbType == 273
				|| fbType == 267
				|| fbType == 264;
	}
	
	public static boolean isBacnetBooleanObject(int fbType)
	{
		return fbType == 262
				|| fbType == 265
				|| fbType == 268
				|| fbType == 274;
	}

	/**
	 * The three writable ids; updateDefaultValue uses this to choose RelinquishDefault.
	 */
	public static boolean isBacnetWritableObject(int fbType)
	{
		return fbType == 274
				|| fbType == 273
				|| fbType == 275;
	}
	
	
	public static boolean isBacnetEnumObject(int fbType)
	{
		return fbType == 263
				|| fbType == 269
				|| fbType == 275;
	}
	
	public static boolean isBacnetScheduleCalendarObject(int fbType)
	{
		return fbType == 276
				|| fbType == 277;
	}
	
	public static boolean isBacnetRefObject(int fbType)
	{
		return fbType == 270
				|| fbType == 271;
	}
	
	public static boolean isUioObject(int fbType)
	{
		return fbType == 253;
	}
	
	public static boolean isBacnetRefInObject(int fbType)
	{
		return fbType == 270;
	}

	public static boolean isBacnetRefOutObject(int fbType)
	{
		return fbType == 271;
	}
	
    public static boolean isBacnetBooleanValueObject(int fbType)
    {
        return fbType == 262;
    }
    
    public static boolean isBacnetBooleanWritableObject(int fbType)
    {
        return fbType == 274;
    }

	/**
	 * The block checks below read the type id from the block's nano FB type and compare it with
	 * one fixed id, except this one, which accepts 82, 83 and 84.
	 */
	public static boolean isModbusFb(BNanoFunctionBlock fb)
	{
		int fbTypeId = fb.nx().getNanoFBType().getTypeId();
		return fbTypeId == 82
				|| fbTypeId == 83
				|| fbTypeId == 84;
	}

	public static boolean isLightAFb(BNanoFunctionBlock fb) 
	{
		int fbTypeId = fb.nx().getNanoFBType().getTypeId();
		return fbTypeId == 79; 
	}

	public static boolean isBlindAFb(BNanoFunctionBlock fb)
	{
		int fbTypeId = fb.nx().getNanoFBType().getTypeId();
		return fbTypeId == 78; 
	}

	public static boolean isCurrentDateTimeFb(BNanoFunctionBlock fb)
	{
		int fbTypeId = fb.nx().getNanoFBType().getTypeId();
		return fbTypeId == 111;
	}
	
	public static boolean isDateAndTimeOperationFb(BNanoFunctionBlock fb)
	{
		int fbTypeId = fb.nx().getNanoFBType().getTypeId();
		return fbTypeId == 112;
	}
	
	public static boolean isModbusReadPoints(BNanoFunctionBlock fb)
	{
		int fbTypeId = fb.nx().getNanoFBType().getTypeId();
		return fbTypeId == 83;
	}

    public static boolean isBacnetBooleanValue(BNanoFunctionBlock fb)
    {
        int fbTypeId = fb.nx().getNanoFBType().getTypeId();
        return fbTypeId == 262;
	}
	
	public static boolean isActuatorPosFb(BNanoFunctionBlock fb){
        int fbTypeId = fb.nx().getNanoFBType().getTypeId();
        return fbTypeId == 199;
    }
	
	public static boolean isParameterPassThruFb(BNanoFunctionBlock fb){
        int fbTypeId = fb.nx().getNanoFBType().getTypeId();
        return fbTypeId == 177;
    }
	
	/**
	 * Clears only READONLY and keeps the other flags, which turns the slot's direction from
	 * OUTPUTS to INPUTS for getNanoValueSlotDirection.
	 */
	public static void removeReadOnly(final BComponent source, final Property property)
	{
		int flags = source.getFlags(property);
		flags &= ~Flags.READONLY ;
		source.setFlags(property, flags);
		
	}
	
	/**
	 * Replaces an ord-valued property with the handle ord of the component it resolves to in the
	 * station. It changes nothing for a null argument, a value that is not a BOrd, a null ord, or
	 * an ord already starting with h: or H:. A failed resolve is logged at FINEST and leaves the
	 * value unchanged, as does a target that is not a component.
	 */
	public static void changeToHandleOrdFromSlotpathOrd(final BComponent sourceComponent, final Property property, final Context context) 
	{
		if(null != sourceComponent && null != property)
		{
			BValue bValue = sourceComponent.get(property);
			
			if(!(bValue instanceof BOrd)) return ;
			
			BOrd ord = (BOrd) bValue;
			
			if(ord.isNull()) return ;
			
			if(ord.encodeToString().startsWith("h:") || ord.encodeToString().startsWith("H:")) return;

			BObject object =  null;
			
			try
			{
				object = ord.resolve(Sys.getStation()).get();
			}
			catch (Exception e) 
			{
				LOG.log(Level.FINEST,  e.getMessage(), e);
			}
			
			if(object instanceof BComponent)
			{
				BOrd handleOrd = ((BComponent)object).getHandleOrd();
				sourceComponent.set(property, handleOrd, context);
			}
		}
	}
	
	
	/**
	 * Returns the nearest BIPSettings ancestor, never childComponent itself, or null when there is
	 * none; the loop tests the type before null, because null is not a BIPSettings.
	 */
	public static BIPSettings getIPSettingsComponent(final BComponent childComponent)
	{
		if(null == childComponent) return null;
		
		BComplex parent = childComponent.getParent();
		
		
		while(!(parent instanceof BIPSettings))
		{
			if( null == parent ) return null;
			parent = parent.getParent();
		}
		
		return (BIPSettings)parent;
	}
	
	/**
	 * Makes a new array of the same element type and copies the first min(old,new) elements. For
	 * example, [a,b,c] resized to 5 gives [a,b,c,null,null], and resized to 2 gives [a,b].
	 * Primitive arrays are padded with zeros. The caller must cast the result.
	 */
	public static Object resizeArray (Object oldArray, int newSize) 
	{
		int oldSize = java.lang.reflect.Array.getLength(oldArray);
		Class elementType = oldArray.getClass().getComponentType();
		Object newArray = java.lang.reflect.Array.newInstance(elementType,newSize);
		int preserveLength = Math.min(oldSize,newSize);
		if (preserveLength > 0)
			System.arraycopy (oldArray,0,newArray,0,preserveLength);
		return newArray; 
	}

	/**
	 * Direction of the link's target slot; the slot must be a property for asProperty to work.
	 */
	public static boolean isInSlot(BLink link)
	{
		BComponent trgtCmpInMasterApp = link.getTargetComponent();
		Slot targetSlotInMastereApp = link.getTargetSlot();
		
		SlotDirection slotDirection = getNanoValueSlotDirection(trgtCmpInMasterApp, targetSlotInMastereApp.asProperty());
	
		return (null != slotDirection && slotDirection.equals(SlotDirection.INPUTS));
	}
	
	/**
	 * Direction of the link's source slot, the mirror of isInSlot.
	 */
	public static boolean isOutSlot(BLink link)
	{
		BComponent sourceCmpInMasterApp = link.getSourceComponent();
		Slot sourceSlotInMasterApp = link.getSourceSlot();
		
		SlotDirection slotDirection = getNanoValueSlotDirection(sourceCmpInMasterApp, sourceSlotInMasterApp.asProperty());
		
		return (null != slotDirection && slotDirection.equals(SlotDirection.OUTPUTS));
	}
	
	/**
	 * Pairs the instance number with an object type chosen by the type. Numeric writable and value
	 * types map to 2, enum ones to 19 and boolean ones to 5. BacnetBooleanInput maps to 3,
	 * BacnetBooleanOutput to 4, BacnetNumericInput to 0, BacnetNumericOutput to 1,
	 * BacnetEnumOutput to 14 and RefOut to 513. Any other type gives null. The point checks run
	 * first.
	 */
	public static BBacnetObjectIdentifier getBacnetIdentifierFromIrmBacnetObject(final int objectId, final Type type)
	{
		BBacnetObjectIdentifier bacnetObjectIdentifier = null;
		
		if( isAnalogPoint(type) )
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(2, objectId );
		else if( isEnumPoint(type) )
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(19, objectId );
		else if( isBooleanPoint(type) )
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(5, objectId );
		else if (type.toString().equals("honIrmControl:BacnetBooleanInput"))
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(3, objectId );
		else if (type.toString().equals("honIrmControl:BacnetBooleanOutput"))
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(4, objectId );
		else if (type.toString().equals("honIrmControl:BacnetNumericInput"))
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(0, objectId );
		else if (type.toString().equals("honIrmControl:BacnetNumericOutput"))
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(1, objectId );
		else if (type.toString().equals("honIrmControl:BacnetEnumOutput"))
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(14, objectId );
		else if (type.toString().equals("honIrmControl:RefOut"))
			bacnetObjectIdentifier = BBacnetObjectIdentifier.make(PROPRITARY_513 , objectId );
		return bacnetObjectIdentifier;
	}
	
	/**
	 * Sets or clears every bit of the flag mask and keeps the rest; a null component or property
	 * changes nothing. For example, flags 0x3 with flag 0x1 cleared become 0x2.
	 */
	public static void changeFlagOfProp(BComponent component, Property property, boolean setFlag, int flag)
	{
		if(null == component || null == property) return;
		
		int flags = component.getFlags(property);
		
		if(setFlag)
			flags |= flag;
		else
			flags &= ~flag;
		
		component.setFlags(property, flags);
	}
	
	/**
	 * Lists terminal names "<kind>-<n>" for n from 1 to the configured count, with a default
	 * configuration created when none is given. For BO the device family picks the kind: FCU gives
	 * RO then TO, compact VAV or SMB gives RO, IP, MSTP or T1L VAV gives SSR, isBeatsFcuDevice
	 * gives RO then SSR, and any other model keeps BO. The first matching branch wins. For
	 * example, an FCU with 2 RO and 1 TO gives [RO-1, RO-2, TO-1].
	 */
	public static List<String> getSupportedTerminalsForModel(String deviceModelName, String terminalType, 
			HwCompatibilityConfiguration hwCompatibilityConfigObj)
	{
	    final String hyphen = "-";
		if(null == hwCompatibilityConfigObj)
		{
			hwCompatibilityConfigObj = new HwCompatibilityConfiguration();
		}
		int fixedTerminalCount = 0;
		int ssrTerminalCount = 0;
		
		String terminalType1FixedSuffix = terminalType;
		String terminalType2SsrSuffix = null;
		
		if( terminalType.equals("BO"))
		{
			if(DeviceModelEnum.isFcuDevice(deviceModelName)) //special case
			{
				terminalType1FixedSuffix = "RO";
				fixedTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType1FixedSuffix, deviceModelName);

				terminalType2SsrSuffix = "TO";
				ssrTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType2SsrSuffix, deviceModelName);				
			}
			else if(DeviceModelEnum.isCompactVavDevice(deviceModelName) || 
					DeviceModelEnum.isSMBDevice(deviceModelName)) //special case
			{
				terminalType1FixedSuffix = "RO";
				fixedTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType1FixedSuffix, deviceModelName);
			}
			else if(DeviceModelEnum.isIpVavDevice(deviceModelName) || DeviceModelEnum.isMstpVavDevice(deviceModelName)
					|| DeviceModelEnum.isT1LVAVDevice(deviceModelName) ) //special case
			{
				terminalType1FixedSuffix = "SSR";
				fixedTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType1FixedSuffix, deviceModelName);
			}
			else if(DeviceModelEnum.isBeatsFcuDevice(deviceModelName)) //special case
			{
				terminalType1FixedSuffix = "RO";
				fixedTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType1FixedSuffix, deviceModelName);
				
				terminalType2SsrSuffix = "SSR";
				ssrTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType2SsrSuffix, deviceModelName);
			}
			else //normal case
			{
				terminalType1FixedSuffix = (terminalType);
				fixedTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType1FixedSuffix, deviceModelName);
			}
		}
		else //normal case
		{
			fixedTerminalCount = hwCompatibilityConfigObj.getTerminalCount(terminalType, deviceModelName);
		}	
		// The fixed-kind terminals are listed before the second kind, so numbering restarts at 1
		// for each kind.
		List<String> supportedTerminals = new ArrayList<>(fixedTerminalCount + ssrTerminalCount);
		
		for(int i = 1; i <= fixedTerminalCount ; i++)
		{
			String terminal = (terminalType1FixedSuffix +  hyphen + i);
			supportedTerminals.add(terminal);
		}
		for(int i =1;i<=ssrTerminalCount;i++)
		{
			String terminal = (terminalType2SsrSuffix + hyphen + i);
			supportedTerminals.add(terminal);
		}
		
		return supportedTerminals;
	}
	
	/**
	 * Splits at the last hyphen: "UI-3" gives ["UI","3"], "A-B-7" gives ["A-B","7"], and a name
	 * with no hyphen gives [name,""]. Because split drops trailing empty parts, "UI-" gives
	 * ["UI",""], and "-" gives an empty split and so ["",""].
	 */
	public static String[] splitPinSlotInTypeAndNumber(String pinSlot){
		
		String termType = "";
		String termNumber = "";
		
		String[] parts = pinSlot.split("-");
		
		if(parts.length == 1)
			termType = parts[0];
		else if(parts.length > 1)
		{
			StringBuilder sb = new StringBuilder();
			for(int index = 0 ; index < parts.length-1 ;index++){
				 
				if(sb.length() != 0)
					sb.append("-") ;
				
				sb.append(parts[index]);
			}
			
			termType = sb.toString();
			
			termNumber = parts[parts.length-1];
			
		}
		
		return new String[]{termType, termNumber};
	}
	
	/**
	 * Goes through the known terminal names in order and shares one configuration. UI, UIO, BO,
	 * AO, BI and CO expand to numbered terminals through getSupportedTerminalsForModel. Every
	 * other name is added once, bare, when its count for the model is above 0.
	 */
	public static List<String> getListOfSupportedTerminalTypesInTargetModel(String modelName)
	{
		HwCompatibilityConfiguration hwCompatibilityConfigObj = new HwCompatibilityConfiguration();
		
		List<String> targetTerminalList = new ArrayList<String>();
		
		for(String terminalType : HwCompatibilityValidator.KNOWN_TERMINAL_NAMES)
		{
			if( isTypeIsUiOrUioOrBo(terminalType) || isTypeIsAoOrBiOrCo(terminalType) )
			{
				List<String> terminals = getSupportedTerminalsForModel(modelName, 
						terminalType, hwCompatibilityConfigObj);
				
				targetTerminalList.addAll(terminals);
			}
			else
			{
				int count = hwCompatibilityConfigObj.getTerminalCount(terminalType, modelName);
				if(count > 0)
					targetTerminalList.add(terminalType);
			}
		}
		
		return targetTerminalList;
	}
	
	public static boolean isTypeIsAoOrBiOrCo(String terminalType)
	{
		return terminalType.equals("AO") 
				||  terminalType.equals("BI") 
				|| terminalType.equals("CO");
	}
	
	public static boolean isTypeIsUiOrUioOrBo(String terminalType)
	{
		return terminalType.equals("UI") 
				||  terminalType.equals("UIO") 
				|| terminalType.equals("BO");
	}

	
	/**
	 * The type checks below compare the type's full string form, so a type only counts when its
	 * module and name match exactly.
	 */
	public static boolean isEnumPoint(Type type) 
	{
		return (type.toString().equals("honIrmControl:BacnetEnumWritable") || type.toString().equals("honIrmControl:BacnetEnumValue"));
	
	}

	public static boolean isBooleanPoint(Type type) 
	{
		return (type.toString().equals("honIrmControl:BacnetBooleanWritable") || type.toString().equals("honIrmControl:BacnetBooleanValue"));
	}

	public static boolean isAnalogPoint(Type type) 
	{
		return (type.toString().equals("honIrmControl:BacnetNumericWritable") || type.toString().equals("honIrmControl:BacnetNumericValue"));
	}
	
	/**
	 * The boolean point types plus the boolean input and output types.
	 */
	public static final boolean isBooleanFunctionBlock(Type type)
	{
		return (ComponentHelper.isBooleanPoint(type) || type.toString().equals("honIrmControl:BacnetBooleanInput")|| type.toString().equals("honIrmControl:BacnetBooleanOutput"));
	}
	
	public static final boolean isEnumFunctionBlock(Type type)
	{
		return isEnumPoint(type) || type.toString().equals("honIrmControl:BacnetEnumOutput");
	}
    
	/**
	 * Throws IrmProgramException only when the manager has a device, the manager accepts the
	 * context as an IO migration change, and the device's current job equals ONBOARD_IO_MIGRATION
	 * ignoring case. Otherwise it returns, including for a null manager.
	 */
	public static void checkOperationsForModelChange(Context context, BIrmControlManager manager){
    	
    	if(null == manager) return;
    	
    	BIrmBacnetDevice device = manager.getIrmBacnetDevice();
    	
    	if(null != device && manager.checkContextForFBModificationsIoMigration(context)){
    		
    		if(device.getCurrentJobRunning().equalsIgnoreCase(NanoJobContext.Operation.ONBOARD_IO_MIGRATION.toString())){
    			throw new IrmProgramException(NanoError.NO_WIRESHEET_OPERATIONS_ARE_ALLOWED_MODEL_CHANGE_INPROGRESS, null);
    		}
    	}
    }
	
	/**
	 * Clears the HIDDEN flag of the encryption and compression options.
	 * @param teachToControllerArgs
	 */
	public static void unhideEncryptionCompressionOptionsInTeachToControllerArgumentsComponent(final BTeachToControllerArguments teachToControllerArgs)
	{
		// Each flag word is read and masked before any is written back, and only HIDDEN is
		// removed, so the other flags stay as they were.
		final int nanoCmdFlags = teachToControllerArgs.getFlags(BTeachToControllerArguments.nanoCommandsToBeEncrypted) & ~Flags.HIDDEN;
		final int compFlags    = teachToControllerArgs.getFlags(BTeachToControllerArguments.compressionType)          & ~Flags.HIDDEN;

		final int encFlags     = teachToControllerArgs.getFlags(BTeachToControllerArguments.fileToBeEncrypted)        & ~Flags.HIDDEN;
		
		teachToControllerArgs.setFlags(BTeachToControllerArguments.nanoCommandsToBeEncrypted, nanoCmdFlags);
		teachToControllerArgs.setFlags(BTeachToControllerArguments.compressionType, compFlags);
		
		teachToControllerArgs.setFlags(BTeachToControllerArguments.fileToBeEncrypted, encFlags);
	}

	/**
	 * Returns the link's source component. If resolving it throws and parentComponent is null, the
	 * exception is rethrown. Otherwise the error is logged at FINEST with the parent's slot path
	 * and null is returned. Rethrowing e needs no throws clause because the try body can only
	 * throw unchecked exceptions.
	 */
	public static BComponent getSourceComponentFromLink(BLink link,
			BComponent parentComponent) {
		String LOG_MSG_PREFIX = "ComponentHelper.getSourceComponentFromLink:" + "{" + Thread.currentThread().getName() + "}";
		BComponent cmp = null;

		try {
			cmp = link.getSourceComponent();
		}

		catch (Exception e) {
			if(null==parentComponent) {
				throw e;
			}
			LOG.log(Level.FINEST, MessageFormat.format(
					"{0} Error fetching the sourceComponent from link in IRM Component: {1}:{2}",
					LOG_MSG_PREFIX,
					parentComponent.getSlotPath(),
					e.getMessage()));

		}
		return cmp;
	}

	/*
	 * Sets the default value parameter of the function block to the given point value
	 */
	
	public static void updateDefaultValue(final double dPointValue, final BNanoFunctionBlock nanoFb){


		Type type = nanoFb.getType();

		BIrmParameter defaultValueParameter = null;

		BValue parameterValue = null;
		
		// Writable type ids 273 to 275 keep the default in RelinquishDefault; all others use
		// DefaultValue.
		if( ComponentHelper.isBacnetWritableObject(nanoFb.nx().getNanoFBType().getTypeId()))
		{
			// Writable objects keep their default in RelinquishDefault.
			parameterValue = nanoFb.get(RELINQUISH_DEFAULT_VALUE);
			
		}
		else
		{
			parameterValue = nanoFb.get(DEFAULT_VALUE);

		}
		if(parameterValue instanceof BIrmParameter)
			defaultValueParameter = (BIrmParameter)parameterValue;

		// Numeric points get a float, for example 2.7 becomes 2.7f. Enum and boolean points get an
		// ordinal cut to int, so 2.7 becomes 2, within the range in the parameter's facets. Other
		// types, or a slot that does not hold a BIrmParameter, change nothing.
		if(defaultValueParameter != null && isAnalogPoint(type))
		{
			BFloat value =  BFloat.make((float)dPointValue);
			defaultValueParameter.setValue(value);
		}
		else if(defaultValueParameter != null && (isEnumPoint(type) || isBooleanPoint(type)))
		{
			BFacets valueFacets = defaultValueParameter.getValueFacets();
			BEnumRange enumRange = (BEnumRange)valueFacets.get(BFacets.RANGE);
			BDynamicEnum value = BDynamicEnum.make((int)dPointValue, enumRange);
			defaultValueParameter.setValue(value);			
		}
	}
	
	/**
	 * True for null, DEFAULT, NULL, or any UUID whose isNull reports true.
	 */
	public static boolean isUuidNull(BUuid uuid){
		
		if(null == uuid || BUuid.DEFAULT.equals(uuid) || BUuid.NULL.equals(uuid) || uuid.isNull()) return true;
		
		return false;
	}
	
		
	/**
	 * Removes every '[' and ']', splits on '.', and parses each part as an int. For example,
	 * "[1].[2].[3]" and "1.2.3" both give [1,2,3]. Null or empty input gives null. A non-numeric
	 * or empty part, as in "1..2", throws NumberFormatException to the caller.
	 */
	public static NanoOrd getNanoOrdFromString(String nanoOrdString) {

	    if (nanoOrdString == null  || "".equalsIgnoreCase(nanoOrdString)) {
	            return null;
	    }
	    
	    Pattern pattern = Pattern.compile("\\[");
	    Matcher matcher = pattern.matcher(nanoOrdString);
	    nanoOrdString = matcher.replaceAll("");
	    
	    pattern = Pattern.compile("\\]");
	    matcher = pattern.matcher(nanoOrdString);
	    nanoOrdString = matcher.replaceAll("");
	   
	    String[] arrayOfBreadCrumbs = nanoOrdString.split("\\.");
	    
	    int result[] = Arrays.stream(arrayOfBreadCrumbs).mapToInt(Integer::parseInt).toArray();
	    
	    List<Integer> list = Arrays.stream(result).boxed().collect(Collectors.toList());
	    
	    return new NanoOrd(list);
	    
	}
	
}
