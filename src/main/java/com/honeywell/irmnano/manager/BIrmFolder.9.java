package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.tridium.sys.schema.NProperty;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.util.BFolder;

/**
 * BIrmFolder is the containing entity of 'NanoControl' components
 * (Function Blocks and other folders).
 */
@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", defaultValue = "BWsAnnotation.DEFAULT", flags = 5),
	@NiagaraProperty(name = "breadcrumb", type = "baja:IrmBreadcrumb", defaultValue = "BIrmBreadcrumb.make(0)", flags = 5),
	@NiagaraProperty(name = "crc", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 5),
	@NiagaraProperty(name = "crcReceived", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 65543),
	@NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objectFile.png\")", flags = 7),
	@NiagaraProperty(name = "execution", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = 11),
	@NiagaraProperty(name = "memoryUsage", type = "BString", defaultValue = "BString.DEFAULT", flags = 1, facets = { @Facet(name = "BFacets.FIELD_EDITOR", value = "\"honIrmConfig:IrmMemoryUsageFolderFE\"") }),
	@NiagaraProperty(name = "folderDepth", type = "int", defaultValue = "0", flags = 7),
	@NiagaraProperty(name = "localAppMemProvided", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "localAppMemUsed", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "localParamMemProvided", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "localParamMemUsed", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "subAppMemProvided", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "subAppMemUsed", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "subParamMemProvided", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "subParamMemUsed", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "fldClientData", type = "long", defaultValue = "0", flags = 5),
	@NiagaraProperty(name = "subFolderCount", type = "int", defaultValue = "0", flags = 1),
	@NiagaraProperty(name = "functionBlockCount", type = "int", defaultValue = "0", flags = 1),
	@NiagaraProperty(name = "maxLeafDist", type = "int", defaultValue = "0", flags = 7),
	@NiagaraProperty(name = "pendingAction", type = "BPendingActionEnum", defaultValue = "BPendingActionEnum.DEFAULT", flags = 7),
	@NiagaraProperty(name = "managerOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 5),
	@NiagaraProperty(name = "irmFolderVirtualData", type = "BIRMFolderVirtualData", defaultValue = "new BIRMFolderVirtualData()", flags = 69),
	@NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = 5),	
	@NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL", flags = 7)
})
@NiagaraActions({
	@NiagaraAction(name = "showBreadcrumb", flags = 4),
	@NiagaraAction(name = "setParametersToDefault", flags = 20),
	@NiagaraAction(name = "resetOverrides"),
	@NiagaraAction(name = "annotation", parameterType = "baja:String", defaultValue = "BString.DEFAULT" )
})
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder {

	
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
	
   	private ISubsytemExtension subsytemExtension= null ;
    private Boolean hasSubsystemExtension = null;
    private int executionNo = 0;

    private boolean breadcrumbChainBroken = false;
    
	/** set when a sub folder that is not running is asked to send its memory to the parent folder */
	private boolean sendSubMemToParentFolder = false;
	/** no of BACnet objects found by name in findInBacnetNetwork */
	private int noOfObjectsFound = 0;
	private static final String LOG_CLASS_PREFIX = "B" + BIrmFolder.TYPE.getTypeName();

	public void recalcMemoryUsage(BINanoControl removedItem, boolean notifyParent) {
        // Local usage restarts from fixed base values, 40 bytes used of 4096 provided for both
        // application and parameter memory, and sub usage restarts at zero before all children are
        // summed again.
        setLocalAppMemUsed(40L);
        setLocalAppMemProvided(4096L);
        setLocalParamMemUsed(40L);
        setLocalParamMemProvided(4096L);
        setSubAppMemUsed(0);
        setSubAppMemProvided(0);
        setSubParamMemProvided(0);
        setSubParamMemUsed(0);
		long changedAppMem = 0;
		long changedParamMem = 0;
        List<BINanoControl> projectChildren = getNanoControls(this);
		for (BINanoControl nanoCtrl : projectChildren) {
			// The item being removed may still be a child at this point, so it is skipped to get
			// the usage it leaves behind.
			if (nanoCtrl.equals(removedItem))
				continue;
        	// Each child adds 24 bytes of application memory. For a running block with 3 linked
        	// inputs and 5 parameters the total is 24 + 3*8 = 48 application bytes and 5*6 = 30
        	// parameter bytes.
        	changedAppMem = 24L;
        	changedParamMem = 0L; 
        	setLocalAppMemUsed(getLocalAppMemUsed() + changedAppMem);
        	setLocalParamMemUsed(getLocalParamMemUsed() + changedParamMem);
        	checkMemProvided();
			if( nanoCtrl instanceof BNanoFunctionBlock) {
				BNanoFunctionBlock  funBlk = (BNanoFunctionBlock) nanoCtrl;
				int maxLinkedInput = 0;
				int paramCount = 0;
				// Only a running block reports its counts; a block that is not running adds just
				// the 24-byte base and is asked to send its usage instead.
				if (funBlk.isRunning()) {
					paramCount = funBlk.getParameterCount();
					maxLinkedInput = funBlk.examineCurrMaxLinkedInput();
				} else {
					funBlk.sendUsedMemInfos();
				}
				changedAppMem = maxLinkedInput * 8L;
				changedParamMem = paramCount * 6L; 
				setLocalAppMemUsed(getLocalAppMemUsed() + changedAppMem);
				setLocalParamMemUsed(getLocalParamMemUsed() + changedParamMem);	
				checkMemProvided();
			} else	if( nanoCtrl instanceof BIrmFolder) {
				BIrmFolder folder = ((BIrmFolder) nanoCtrl );
				if (!folder.isRunning())
					folder.sendSubMem();
				// Sub folder totals are added as they stand without recalculating them first.
				setSubAppMemUsed(getSubAppMemUsed() + folder.getAppMemUsed());
				setSubAppMemProvided(getSubAppMemProvided() + folder.getAppMemProvided());
				setSubParamMemUsed(getSubParamMemUsed() + folder.getParamMemUsed());
				setSubParamMemProvided(getSubParamMemProvided() + folder.getParamMemProvided());
			}
		}
		// The parent is told only when notifyParent is set, so callers in a bulk update can
		// suppress repeated recalculation up the tree.
		setUsedMem(notifyParent);		
	}

	// Only sub folder totals are rebuilt here; local values are kept, and the result is always
	// passed on to the parent.
	private void recalcSubMemory() {
        setSubAppMemUsed(0);
        setSubAppMemProvided(0);
        setSubParamMemUsed(0);
        setSubParamMemProvided(0);		
        final List<BINanoControl> projectChildren = getNanoControls(this);
        for (BINanoControl nanoCtrl : projectChildren) {
    		if (nanoCtrl instanceof BIrmFolder) {
    			BIrmFolder folder = ((BIrmFolder) nanoCtrl );
    			setSubAppMemUsed(getSubAppMemUsed() + folder.getAppMemUsed());
    			setSubAppMemProvided(getSubAppMemProvided() + folder.getAppMemProvided());
    			setSubParamMemUsed(getSubParamMemUsed() + folder.getParamMemUsed());
    			setSubParamMemProvided(getSubParamMemProvided() + folder.getParamMemProvided());				
    		}
		}
		setUsedMem(true);			
	}
	
	private void setUsedMem( boolean notifyParent) {
		// Without an enclosing program or control manager nothing is published, and the parent is
		// not notified either.
		if (getProgram() == null)
			return;
		if( getProgram().getControlManager() == null)
				return;
		long sumAppMemUsed = getLocalAppMemUsed() + getSubAppMemUsed();
		long sumAppMemProvided = getLocalAppMemProvided() + getSubAppMemProvided();
		long sumParamMemUsed = getLocalParamMemUsed() + getSubParamMemUsed();
		long sumParamMemProvided = getLocalParamMemProvided() + getSubParamMemProvided();
		long memoryOnController = getProgram().getControlManager().getMemoryOnController();
		long sumFolderClientData = getFldClientData();
		long sumCtrlMngrFolderClientData = getProgram().getControlManager().getCtrlMngrFldClientData();
		long sumCtrlMngrFBClientData = getProgram().getControlManager().getCtrlMngrFbClientData();
		long fldClientDataAlctd = getProgram().getMemoryResourceData().getIrmFolderClientDataMaxLimitBytes();
		setMemoryUsage(IrmMemoryUsage.toTransferString(memoryOnController, sumAppMemUsed, sumAppMemProvided, 
				sumParamMemUsed, sumParamMemProvided, sumCtrlMngrFolderClientData, sumCtrlMngrFBClientData, 
				sumFolderClientData, fldClientDataAlctd ,  getProgram().isClientDataWithInLim()));
		if( notifyParent) {
			// The program is the root, so it reports to the control manager; any other folder
			// makes its parent folder re-sum its sub folders, which propagates up to the root.
			if (this instanceof BIrmProgram) {
				BIrmControlManager manager = controlManager();
				if (manager != null) {
					manager.setMemoryUsageWithCheck (sumAppMemUsed, sumAppMemProvided, sumParamMemUsed, 
					sumParamMemProvided, sumCtrlMngrFolderClientData, sumCtrlMngrFBClientData, sumFolderClientData, 
					fldClientDataAlctd, getProgram().isClientDataWithInLim() , false);				
				}		
			} else {
				BComplex parent = getParent();
				if( parent instanceof BIrmFolder) {
					((BIrmFolder) parent ).recalcSubMemory();
				}
			}
		}
	}

	// Only sets a flag; nothing in this class reads it back.
	private void sendSubMem() {
		sendSubMemToParentFolder = true;
	}
	
	private void addSubMem(BIrmFolder subFolder) {
		setSubAppMemUsed(getSubAppMemUsed() + subFolder.getAppMemUsed());
		setSubAppMemProvided(getSubAppMemProvided() + subFolder.getAppMemProvided());
		setSubParamMemUsed(getSubParamMemUsed() + subFolder.getParamMemUsed());
		setSubParamMemProvided(getSubParamMemProvided() + subFolder.getParamMemProvided());		
		setUsedMem(true);
	}

	   // Walks up the parent chain and returns null when no BACnet network encloses the object.
	   private static BBacnetNetwork findBacnetNetwork(BComplex obj) {
			do {
				if( obj instanceof BBacnetNetwork)
					return (BBacnetNetwork) obj;
				obj = obj.getParent();
			} while( obj != null);
			return null;
	   }
	   
	   /**
	    * search all Bacnet devices for the given point id or name
	    * @param folder used to find the enclosing BACnet network
	    * @param LOG_MSG_PREFIX prefix for log messages
	    * @param objName - BACnet Object name of the point; when found the
	    *            device's object identifier is returned
	    * @param bo point identifier searched for if <b>objName</b> is empty
	    * @return the found BBacnetObjectIdentifier,
	    * 			a default identifier if nothing was found,
	    * 			null if there is no BACnet network
	    */		
	    private BBacnetObjectIdentifier findInBacnetNetwork(IIrmFolder folder, String LOG_MSG_PREFIX, String objName, BBacnetObjectIdentifier bo) {
			final String METHOD_NAME = LOG_MSG_PREFIX+".findInBacnetNetwork:";
			// Reset on every call so the count only covers the current search.
			noOfObjectsFound = 0;
			BBacnetNetwork bakNet = findBacnetNetwork((BComplex) folder );
			if(bakNet == null) {
				return null;
			}
			bakNet.lease(1);
			bakNet.loadSlots();
		    BBacnetObjectIdentifier boret = BBacnetObjectIdentifier.DEFAULT;
		    // Without a name the default identifier is returned on no match; with a name the
		    // default device identifier is returned.
		    if(!objName.isEmpty())
		    	boret = BBacnetObjectIdentifier.DEFAULT_DEVICE;
			BBacnetDevice bdevAr[] = bakNet.getDeviceList();
			if (LOG.isLoggable(Level.FINEST))
				LOG.log(Level.FINEST, MessageFormat.format("{0} bdevAr len[{1}]",  METHOD_NAME, bdevAr.length));
			for (BBacnetDevice bdev : bdevAr) {
				bdev.loadSlots();
				BBacnetPointDeviceExt devExt = bdev.getPoints();
				devExt.lease(1);
				devExt.loadSlots();
				BControlPoint cpAr[] = devExt.getPoints();
				if (LOG.isLoggable(Level.FINEST))
					LOG.log(Level.FINEST, MessageFormat.format("{0} bdev[{1}] cpAr len[{2}]",  METHOD_NAME, 
						bdev.getName(), cpAr.length));				
				for (BControlPoint cp : cpAr) {
					cp.lease(1);
					cp.loadSlots();
					// In name mode every matching point overwrites the result, so the last device
					// found wins, and noOfObjectsFound counts all matches.
					if( ! objName.isEmpty() ) {
						if(objName.equals(cp.getName())) {						
							BBacnetConfigDeviceExt bcde = bdev.getConfig();
							bcde.loadSlots();
							BBacnetDeviceObject bdo = bcde.getDeviceObject();
							bdo.loadSlots();
							BValue bv = bdo.get("objectId");
							if( bv instanceof BBacnetObjectIdentifier) {
								noOfObjectsFound++;
								boret = ((BBacnetObjectIdentifier) bv);
							}
						}
					} else {
							BAbstractProxyExt pExt2 = cp.getProxyExt();
							pExt2.lease(1);
							pExt2.loadSlots();
							BValue bv2 = pExt2.get("objectId");
							if( bv2 instanceof BBacnetObjectIdentifier) {
								if( bo.getId() == ((BBacnetObjectIdentifier) bv2).getId()) {
									boret = ((BBacnetObjectIdentifier) bv2);
									// In id mode the break leaves only the point loop of the
									// current device; later devices are still searched and a later
									// match replaces this one.
									break;
								}
							}
					}				
				}
			}
			return boret;
		}
	    
	   /** 
	    * Stops the control point held by the given property and removes it from its parent.
	    */
	   private void removeControlPoint(Property property)
	   {
			// Only control points are handled; any other value leaves the property in place.
			BValue value = ( (NProperty)property).value;
			if( ! (value instanceof BControlPoint)) {
				return;
			}
			BControlPoint controlPoint = (BControlPoint) value;
			BComponent parentFolder = (BComponent)controlPoint.getParent();
			controlPoint.stop();
			parentFolder.remove(property);			
		}
	   
	    
	    protected int getChildFolderCount() {
			BIrmFolder[] subFolders = getChildren(BIrmFolder.class);
			int count = subFolders.length;
			for( BIrmFolder subFolder: subFolders)
				count += subFolder.getChildFolderCount();
			return count;
	    }
	    
		
		/**
		 * Determines the type of the folder as described on {@link NanoFolderType}.
		 * @return The Folder's type.
		 */
		public NanoFolderType getFolderType() {
		    final NanoFolderType ravyntaFolderType;

		    if (getType() == BIrmProgram.TYPE) {
		    	ravyntaFolderType = NanoFolderType.ROOT;
		    }
		    else {
                // Only folders directly under the program take their type from their breadcrumb;
                // deeper folders are always ANY.
                if (getParent() == null ? false : BIrmProgram.TYPE == getParent().getType()) {
                    ravyntaFolderType = NanoFolderType.fromBreadCrumb(nx().getNanoBreadcrumb());
                }
                else {
                    ravyntaFolderType = NanoFolderType.ANY;
                }
		    }

		    return ravyntaFolderType;
		} 

		public boolean isExportFolder(){
			// The conditional binds last, so a folder with a non-null name named "exportlink" in
			// any case is reported only when its type is ANY; a null name gives false.
			return NanoFolderType.ANY == getFolderType() && getName() != null ? getName().equalsIgnoreCase("exportlink"):false;
		}
		/** Gets the subsystem data extension.
		 * @return Subsystem data extension, or null if none.
		 */	
		public ISubsytemExtension getSubsystemExtension(){
			// The lookup runs once; a null result is remembered so make is not tried again.
			if (hasSubsystemExtension ==null){
				subsytemExtension = ISubsytemExtension.make(this);
				hasSubsystemExtension =  subsytemExtension != null;
			}
			return subsytemExtension;
		}
		
		public int getNanoCount(){
			return getNanoControls(this).size();
		}
		

		private int getNextExecOrder(String LOG_MSG_PREFIX, String msg, IIrmFolder folder ) {
	    	// The counter kept on the given folder is advanced, not the one on this object; the
	    	// log line reads this object's counter, which differs when recursing into a sub
	    	// folder.
	    	folder.setExecuteNo(folder.getExecuteNo() + 1);
			if( LOG.isLoggable(Level.FINE)) 
				LOG.fine("'"+currentDeviceName()+"'" + LOG_MSG_PREFIX + msg + " EO=" + getExecuteNo());
			return folder.getExecuteNo();
		}	
	    
	    /**
	     * Sets execution order starting at this folder
	     * @return true if the order was set and must be reordered
	     *         false otherwise
	     */
	    public boolean setExecutionOrder() {
	    	return setExecutionOrder(this, 0xFFFF);
	    }

	    /**
	     * Sets execution order for the given folder
	     * recursive - iterates to sub folders
	     * @param folderComponent the folder whose children get their execution order
	     * @param predBC breadcrumb of the predecessor of the first FB in the folder
	     * @return true if the order was set and must be reordered
	     *         false otherwise
	     */
	    public boolean setExecutionOrder(IIrmFolder folderComponent, int predBC) {
	    	final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX +".setExecutionOrder:'"
	    								+currentDeviceName()+"'";
			final String LOG_MSG_PREFIX_IMMED =  LOG_CLASS_PREFIX + ".setExecutionOrder:{"+Thread.currentThread().getName()
	    	+"}'" +currentDeviceName()+"'";			
	    	BComponent folder = (BComponent) folderComponent ;
	    	List<BComponent> src = getChildrenComponents(folder);
	    	final int c = src.size();
	    	boolean success = true;
	    	boolean mustReorder = false;
	    	int bcOfPredecessor = predBC;
	    	String msg = "";
			// The counter restarts for every folder, so execution numbers are local to one folder
			// level.
			folderComponent.setExecuteNo(0);
			int execOrder = 0;
			boolean bcChainBroken = breadcrumbChainBroken;
			if( folder instanceof BIrmSubFolder )
				bcChainBroken = ((BIrmSubFolder) folder).isBreadcrumbChainBroken();
			// Each outer pass places at most one child: the inner scan removes the placed child
			// and restarts, so c passes are needed to place c children, and a pass that places
			// nothing ends the loop early.
			for (int i=0; i<c; i++) {
				success = true;
				BINanoControl nanoControl = null;
				Iterator<BComponent> eachChild = src.iterator();
				while (eachChild.hasNext() ) {
					BComponent component = eachChild.next();
					if (component instanceof BINanoControl) {
						nanoControl = ((BINanoControl) component);
					}
					if (component instanceof BIrmSubFolder) {
						((BIrmSubFolder) component).setExecution(getNextExecOrder(LOG_MSG_PREFIX + " T: ", msg, folderComponent));
						((BIrmSubFolder) component).setBreadcrumbChainBroken(bcChainBroken);
						// A sub folder gets its own execution number in this folder, then its
						// children are numbered recursively with a counter restarted at 0 on the
						// sub folder; the sub folder does not advance bcOfPredecessor.
						setExecutionOrder((IIrmFolder) component, bcOfPredecessor);
						eachChild.remove();
						break;
					}
					if( LOG.isLoggable(Level.WARNING) && nanoControl != null) {
						msg = " N: "+nanoControl.comp().getName()+" old EO="+nanoControl.getExecutionOrder()
								+" B="+nanoControl.nx().getNanoBreadcrumb()+" P="+nanoControl.nx().getNanoPredecessor()
								+" P?="+bcOfPredecessor+" NO="+nanoControl.nx().getNanoOrd()
								+" BCCBRK="+breadcrumbChainBroken;
					}
					// A child is chained only when its recorded predecessor equals the breadcrumb
					// of the last placed child; the first child must name predBC (0xFFFF from the
					// public entry point) as its predecessor.
					if(nanoControl != null && ! bcChainBroken && nanoControl.nx().getNanoPredecessor() == bcOfPredecessor) {
						execOrder = getNextExecOrder(LOG_MSG_PREFIX+ " T: ", msg, folderComponent);
						nanoControl.setExecutionOrder(execOrder);
						// The placed child's breadcrumb becomes the predecessor the next child
						// must match, so the chain is rebuilt in predecessor order.
						bcOfPredecessor = nanoControl.nx().getNanoBreadcrumb();
						eachChild.remove();
						break;
					} else if(nanoControl != null && nanoControl.nx().getNanoBreadcrumb() == 0) {
						execOrder = getNextExecOrder(LOG_MSG_PREFIX+ " new T: ", msg, folderComponent);
						nanoControl.setExecutionOrder(execOrder);
						eachChild.remove();
						break;
					} else if(nanoControl != null && bcChainBroken) {
						execOrder = getNextExecOrder(LOG_MSG_PREFIX+ " reorder T: ", msg, folderComponent);
						nanoControl.setExecutionOrder(execOrder);
						eachChild.remove();
						break;
					}
					// Reached for every child that matched none of the rules; mustReorder is set
					// even if a later child in the same scan is placed.
					success = false; 
					if( nanoControl != null && LOG.isLoggable(Level.FINEST)) {
						LOG.log(Level.FINEST,
							MessageFormat.format("{0} must reorder T: {1} {2} EO={3}",LOG_MSG_PREFIX,
							nanoControl, msg, nanoControl.getExecutionOrder()));
						BIrmControlManager.IMMEDIATE_MODE_LOGGER.finest(
							MessageFormat.format("{0} must reorder T: {1} {2} EO={3}",LOG_MSG_PREFIX_IMMED,
							nanoControl, msg, nanoControl.getExecutionOrder()));	
					}
					mustReorder = true;
				}
				if( ! success)
					break;
			}
			if( ! success) { 
				if( LOG.isLoggable(Level.WARNING)) {
					LOG.log(Level.WARNING,
						MessageFormat.format("{0} Inconsistent predecessor linkage {1}",LOG_MSG_PREFIX,  msg));
					BIrmControlManager.IMMEDIATE_MODE_LOGGER.warning(
						MessageFormat.format("{0} Inconsistent predecessor linkage {1}",LOG_MSG_PREFIX_IMMED,  msg));	
				}
			}
			// Returns true only when every child was placed and at least one scan had to skip a
			// child, meaning the stored order differs from the list order.
			return success && mustReorder;
	    
	    } /* setExecutionOrder */
	    
	    /** 
	     * Reorders the dynamic properties by the execution order of the nano controls;
	     * all other properties are placed after them.
	     * Nothing is reordered when the execution order numbers are inconsistent.
	     */
	    public void reorderFromExecution() {
	    	final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX +".reorderFromExecution:'"+currentDeviceName()+"'";
			Property pAr[] = getDynamicPropertiesArray();
			List<Property> nonNanoProps = new ArrayList<Property>();
			Property paReorder[] = new Property[pAr.length];
			boolean success = true;
			int order = 0;
			int nanoCnt = 0;
			for(Property property: pAr) {
				if (((NProperty) property).value instanceof  BINanoControl) {
					nanoCnt += 1;
					// Execution orders are 1-based, so order 1 maps to slot 0; an order of 0 or
					// less, one beyond the property count, or a duplicate order leaves the slot
					// check failing and cancels the whole reorder.
					order = ((BINanoControl) ((NProperty) property).value).getExecutionOrder() - 1;
					if( order >= 0 && order < pAr.length
							&& paReorder[order] == null) {
						paReorder[order] = property;
						if (LOG.isLoggable(Level.FINEST))
							LOG.finest(LOG_MSG_PREFIX + " PROP["+order+"]: "+property.getName() );						
					} else	{
						success = false;
						if( LOG.isLoggable(Level.WARNING)) 
							LOG.log(Level.WARNING,
								MessageFormat.format("{0} Inconsistent execution order numbers in Folder",LOG_MSG_PREFIX));
					}
				} else {
					nonNanoProps.add(property);
				}
			}
			if( success && nanoCnt > 0) {
				// Non-nano properties fill the tail after the nano slots; when some execution
				// orders are sparse (e.g. 1, 2, 5 with two other properties), the nano entries and
				// the tail can collide or leave null gaps, so the order numbers must run 1..n for
				// the result to be complete.
				int k = pAr.length - nonNanoProps.size();
				for(Property property: nonNanoProps) {
					paReorder[k] = property;
					k++;
				}
				reorder(paReorder);
			}
	    }

		@Override
		public int getExecuteNo() {
			return executionNo;
		}

		@Override
		public void setExecuteNo(int no) {
			executionNo = no;
		}

	    
}
