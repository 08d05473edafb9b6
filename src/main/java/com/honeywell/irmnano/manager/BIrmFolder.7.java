package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.composite.IRMFolderCompositeDataDecoder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.NanoFbClientData;
import com.honeywell.irmnano.fbfactory.NanoFbFactory;
import com.honeywell.irmnano.util.ComponentHelper;
import com.tridium.sys.schema.NProperty;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;

@NiagaraType
@NiagaraProperties
(
        {
                @NiagaraProperty(name = "wsAnnotation", type = "baja:WsAnnotation", defaultValue = "BWsAnnotation.DEFAULT", flags = 5),
                @NiagaraProperty(name = "breadcrumb", type = "baja:IrmBreadcrumb", defaultValue = "BIrmBreadcrumb.make(0)", flags = 5),
                @NiagaraProperty(name = "crc", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 5),
                @NiagaraProperty(name = "crcReceived", type = "baja:Long", defaultValue = "BLong.make(0)", flags = 65543), //This property holds the Checksum of the folder received from device
                @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.std(\"objectFile.png\")", flags = 7),
                @NiagaraProperty(name="execution", type="baja:Integer", defaultValue="BInteger.make(0)", flags=11),
                @NiagaraProperty(name = "memoryUsage", type = "BString", defaultValue = "BString.DEFAULT", flags = 1,facets=@Facet(name="BFacets.FIELD_EDITOR",value ="\"honIrmConfig:IrmMemoryUsageFolderFE\"")),
                @NiagaraProperty(name="folderDepth", type="int", defaultValue="0", flags=7),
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
                @NiagaraProperty(name="pendingAction", type="BPendingActionEnum", defaultValue="BPendingActionEnum.DEFAULT", flags=7),
                @NiagaraProperty(name = "managerOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 5),
                @NiagaraProperty(name = "irmFolderVirtualData", type = "BIRMFolderVirtualData", defaultValue = "new BIRMFolderVirtualData()", flags = 69),
                @NiagaraProperty(name = "toolVersion", type = "BHonVersion", defaultValue = "BHonVersion.NULL", flags = 5),
                @NiagaraProperty(name = "deletedFrom", type = "BOrd", defaultValue = "BOrd.NULL", flags = 7)
        }
)

@NiagaraActions
(
        {
                @NiagaraAction(name = "showBreadcrumb", flags = 4),
                @NiagaraAction(name = "setParametersToDefault",flags = 20),
                @NiagaraAction(name = "resetOverrides"),
                @NiagaraAction(name = "annotation",parameterType = "baja:String",defaultValue ="BString.DEFAULT")
        }
)
public class BIrmFolder extends BFolder implements BINanoControl, BIIRMSupportedComponent, IIrmFolder
{
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");


    // Uses the decoded array only when it is non-empty, and reads indexes 1 to 3. Index 0 is never
    // read. A shorter array throws ArrayIndexOutOfBoundsException. "1" at index 1 enables
    // renaming. "NP" and "NS" at indexes 2 and 3 mean an empty prefix and an empty suffix.
    private void decodeRenameBacnetObjectsFromClientData(NanoFbClientData clientData)
    {                
        String[] renameBacnetObjectDecoding = clientData.getRenameBacnetObjects();
        if(renameBacnetObjectDecoding != null && renameBacnetObjectDecoding.length > 0)
        {    
            BRenameBacnetObjects renameBacnetObjectComp = new BRenameBacnetObjects();        
            renameBacnetObjectComp.setBoolean(BRenameBacnetObjects.enabled, renameBacnetObjectDecoding[1].equals("1"), BIrmControlManager.learnFromControllerContext);

            if(renameBacnetObjectDecoding[2].equals("NP"))
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.prefixPattern, BFormat.make(""), BIrmControlManager.learnFromControllerContext);
            }
            else
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.prefixPattern, BFormat.make(renameBacnetObjectDecoding[2]), BIrmControlManager.learnFromControllerContext);
            }        
            if(renameBacnetObjectDecoding[3].equals("NS"))
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.suffixPattern, BFormat.make(""), BIrmControlManager.learnFromControllerContext);
            }
            else
            {
                renameBacnetObjectComp.set(BRenameBacnetObjects.suffixPattern, BFormat.make(renameBacnetObjectDecoding[3]), BIrmControlManager.learnFromControllerContext);
            }

            // The settings are applied only when both a program and its device exist; otherwise
            // the decoded component is discarded.
            BIrmProgram program = getProgram();
            if (null != program)
            {
                BIrmBacnetDevice device = program.getIrmDevice();
                if(null != device)
                {
                    device.setRenameBacnetObjects(renameBacnetObjectComp);
                }
            }        

        }       
    }   
    
    // Blank or missing composite data leaves the current virtual data unchanged instead of
    // clearing it.
    @Override
    public void decodeAndSetCompositeData(String encodedString)
    {
        NanoFbClientData clientData = new NanoFbClientData();
        clientData.decodeFromString(encodedString);
        String compositeData = clientData.getCompositeData();
        if(null == compositeData || "".equals(compositeData.trim()))
        {
            return;
        }
        setIrmFolderVirtualData(new IRMFolderCompositeDataDecoder().decode(this,compositeData));
    }      

    @Override
    public void synchronizeToTarget(BINanoControl target, Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap)
    {
        if (target == null)
        {
            return;
        }
        // A null target is ignored, but a target of another type is an error.
        if(!(target instanceof BIrmFolder))
        {
            throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
        }
        BIrmFolder targetFolder = (BIrmFolder) target;
        ComponentHelper.syncIRMSupportedComponentName(this, targetFolder, irmSupportedCmpRenameMap);
        ComponentHelper.syncNanoControlPosition(this, targetFolder);
        String annotationText = getAnnotation();
        if (annotationText != null && !annotationText.equals(targetFolder.getAnnotation()))
        {
            //push annotation text only when its value changes
            targetFolder.setAnnotation(annotationText);
        }
        //Terminal folders are reordered alphabetically by name
        if (targetFolder.getFolderType() == NanoFolderType.TERMINALS)
        {
            reorderOnBoardIOSortByName();
        }
        // Children are matched by position. cropTargetNanoComponents is expected to return target
        // children aligned index for index with the source children. Any index beyond the target
        // array causes a new child of the same kind to be added under the source's name. A type
        // mismatch at a shared index throws ClassCastException.
        BIIRMSupportedComponent[] sourceChildren = (BIIRMSupportedComponent[]) getChildren(BIIRMSupportedComponent.class);

        BIIRMSupportedComponent[] targetChildren = ComponentHelper.cropTargetNanoComponents(sourceChildren, targetFolder, BIrmControlManager.masterSyncContext);
        
        // Other kinds of children are not copied.
        for (int i = 0; i < sourceChildren.length; i++)
        {
            BIIRMSupportedComponent sourceChild = sourceChildren[i]; 
            if(sourceChild instanceof BIrmFolder)
            {
                BIrmFolder srcFolder = (BIrmFolder)sourceChild;                     
                if (i >= targetChildren.length)
                {
                    //add a Folder into target folder
                    BIrmFolder newTargetFolder = new BIrmFolder();
                    // Folders, subfolders and text blocks are added without the master sync
                    // context, while function blocks below are added with it.
                    targetFolder.comp().add(srcFolder.getName(), newTargetFolder);
                    srcFolder.synchronizeToTarget(newTargetFolder, irmSupportedCmpRenameMap);
                }
                else
                {
                    BIrmFolder targetFolderChild = (BIrmFolder) targetChildren[i];
                    srcFolder.synchronizeToTarget(targetFolderChild, irmSupportedCmpRenameMap);
                }
            }
            else if(sourceChild instanceof BNanoFunctionBlock)
            {
                BNanoFunctionBlock srcChildFb = (BNanoFunctionBlock) sourceChild;
                //Below If function does the actual master sync operation for all types of NanoFunctionBlocks.
                if(i >= targetChildren.length)
                {
                    // The new block is built from the source block's type. Anything the factory
                    // returns that is not a BNanoFunctionBlock aborts the whole sync.
                    BINanoControl newTargetFb = NanoFbFactory.createNanoFunctionBlock(srcChildFb.nx().getNanoFBType());
                    if (!(newTargetFb instanceof BNanoFunctionBlock))
                    {
                        throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
                    }
                    targetFolder.comp().add(srcChildFb.comp().getName(), (BNanoFunctionBlock)newTargetFb, BIrmControlManager.masterSyncContext);
                    srcChildFb.synchronizeToTarget(newTargetFb, irmSupportedCmpRenameMap);
                }
                else
                {
                    srcChildFb.synchronizeToTarget((BNanoFunctionBlock) targetChildren[i], irmSupportedCmpRenameMap);
                }
            }
            else if(sourceChild instanceof BIrmSubFolder)
            {
                BIrmSubFolder srcChildSubFolder = (BIrmSubFolder) sourceChild;
                if(i >= targetChildren.length)
                {
                    //add a SubFolder into target folder
                    BIrmSubFolder newTargetSubFolder = new BIrmSubFolder();
                    targetFolder.comp().add(srcChildSubFolder.getName(), newTargetSubFolder);
                    srcChildSubFolder.synchronizeToTarget(newTargetSubFolder, irmSupportedCmpRenameMap);
                }
                else
                {
                    BIrmSubFolder targetFolderChild = (BIrmSubFolder) targetChildren[i];
                    srcChildSubFolder.synchronizeToTarget(targetFolderChild, irmSupportedCmpRenameMap);
                }
            }
            else if(sourceChild instanceof  BIrmWsTextBlock)
            {
                BIrmWsTextBlock srcTextBlock = (BIrmWsTextBlock) sourceChild;
                if(i >= targetChildren.length)
                {
                    //add a textBlock into target folder
                    BIrmWsTextBlock newTargetTextBlock = new BIrmWsTextBlock();
                    targetFolder.add(srcTextBlock.getName(), newTargetTextBlock);
                    srcTextBlock.synchronizeToTarget(newTargetTextBlock, irmSupportedCmpRenameMap);
                }
                else
                {
                    srcTextBlock.synchronizeToTarget(targetChildren[i], irmSupportedCmpRenameMap);
                }
            }
        }
        
        // Link and composite work runs only at the program level, once for the whole tree. Nested
        // folders reach here through the recursion above and skip this block.
        if (target instanceof BIrmProgram)
        {
            handleRenameOfTargetCompomentsForDuplicateName(irmSupportedCmpRenameMap);

            // Both link sets are gathered after the child loop, so they include components just
            // added to the target.
            BLink[] sourceLinks = ComponentHelper.getLinksRecursive(this);
            BLink[] targetLinks = ComponentHelper.getLinksRecursive(target.comp());

            // Links present in both sets are removed from further handling here. Whatever stays in
            // the target set is obsolete, and whatever stays in the source set must be created.
            ComponentHelper.unmaskCommonLinks(sourceLinks, targetLinks);

            deleteObsoleteLinkFromTarget(targetLinks);

            // Composite slots are created before plain links because a link may attach to a
            // composite slot. Any failure in this block is logged at FINEST and otherwise ignored.
            try
            {
                createCompositesInTargetDeviceInMasterSync(target, sourceLinks);
                createLinksInTargetDeviceInMasterSync(target, sourceLinks);
                reorderCompositeSlotAsPerMaster(target);
            }
            catch (Exception e)
            {
                LOG.log(Level.FINEST, e.toString(), e);
            }
        }
    }

    // Sorts this folder's dynamic properties by slot name in natural String order, which is
    // case-sensitive, so "Z" comes before "a". Nothing happens if there are no dynamic properties.
    public void reorderOnBoardIOSortByName()
    {
        Property[] originalProperties = getDynamicPropertiesArray();
        if (originalProperties.length == 0)
        {
            return;
        }
        List<Property> originalPropList = Arrays.asList(originalProperties);
        List<Property> sortedPropList = originalPropList.
                stream().
                sorted(Comparator.comparing(Slot::getName, Comparator.naturalOrder())).
                collect(Collectors.toList());

        Property[] reorderedProperties = sortedPropList.toArray(new Property[0]);
        reorder(reorderedProperties);
    }
    
    // Each obsolete target link whose source is a supported component is removed. A composited out
    // link removes the target-side slot by name; a composited in link removes the source-side
    // slot. In both cases the link itself is not removed directly. A failure on one link is logged
    // and the loop moves on.
    private void deleteObsoleteLinkFromTarget(BLink[] targetLinks)
    {
        for (BLink targetLink : targetLinks)
        {
            if(targetLink != null && targetLink.getSourceComponent() instanceof BIIRMSupportedComponent)
            {
                try
                {
                    boolean isCompositedLink = false;
                    BComponent targetCmp = targetLink.getTargetComponent();
                    BComponent srcCmp = targetLink.getSourceComponent();

                    if (ComponentHelper.isCompositedLink(targetLink))
                    {
                        isCompositedLink = true;
                        String targetSlotName = targetLink.getTargetSlotName();
                        String srcSlotName = targetLink.getSourceSlotName();
                        if (ComponentHelper.isOutSlot(targetLink))
                        {
                            if (null != targetCmp.get(targetSlotName))
                            {
                                targetCmp.remove(targetSlotName);
                            }
                        }
                        else
                        {
                            if (ComponentHelper.isInSlot(targetLink))
                            {
                                if (null != srcCmp.get(srcSlotName))
                                {
                                    srcCmp.remove(srcSlotName);
                                }
                            }
                        }
                    }
                    if (!isCompositedLink)
                    {
                        targetCmp.remove(targetLink);
                    }
                }
                catch (Exception e)
                {
                    LOG.log(Level.FINEST, e.toString(), e);
                }
            }
        }
    }
    
    private void createLinksInTargetDeviceInMasterSync(BINanoControl target, BLink[] sourceLinks)
    {
        for (BLink sourceLink : sourceLinks)
        {
            if(sourceLink != null)
            {
                try
                {                   
                    createLink(target, sourceLink);
                }
                catch (Exception e)
                {
                    LOG.log(Level.FINEST, e.toString(), e);
                }
            }
        }
    }
    
    private void createCompositesInTargetDeviceInMasterSync(BINanoControl target, BLink[] sourceLinks)
    {
        for (BLink sourceLink : sourceLinks)
        {
            if(sourceLink != null)
            {
                try
                {
                    createCompositeSlotAndInLink(target, sourceLink);
                    createCompositeSlotAndOutLink(target, sourceLink);
                }
                catch (Exception e)
                {
                    LOG.log(Level.FINEST, e.toString(), e);
                }
            }
        }
    }

    // Renames in two passes. First every mapped target component gets a unique name derived from
    // its source name, counting from index 3; then each takes the exact source name. Renaming
    // directly could collide when two target siblings swap names, for example A to B and B to A.
    private void handleRenameOfTargetCompomentsForDuplicateName(Map<BIIRMSupportedComponent, BIIRMSupportedComponent> irmSupportedCmpRenameMap)
    {
        int STARTING_INDEX = 3;

        for (Map.Entry<BIIRMSupportedComponent, BIIRMSupportedComponent> entry : irmSupportedCmpRenameMap.entrySet())
        {
            BIIRMSupportedComponent srcCmp = entry.getKey();
            BIIRMSupportedComponent targetCmp = entry.getValue();
            //set a temporary unique name on every component in target
            BComponent parentTargetCmp = (BComponent)((BComponent)targetCmp).getParent();
            // The source name is unescaped before making it unique, and the second pass uses the
            // escaped slot name as it stands.
            String uniqueSlotName = ComponentHelper.getUniqueName(parentTargetCmp, SlotPath.unescape(((BComponent) srcCmp).getName()), STARTING_INDEX);
            String oldName = ((BComponent) targetCmp).getName();
            parentTargetCmp.rename(parentTargetCmp.getProperty(oldName), uniqueSlotName);
        }

        for (Map.Entry<BIIRMSupportedComponent, BIIRMSupportedComponent> entry : irmSupportedCmpRenameMap.entrySet())
        {
            BIIRMSupportedComponent srcCmp = entry.getKey();
            BIIRMSupportedComponent targetCmp = entry.getValue();
            BComponent parentTargetCmp = (BComponent)((BComponent)targetCmp).getParent();
            String oldName = ((BComponent) targetCmp).getName();
            parentTargetCmp.rename(parentTargetCmp.getProperty(oldName), ((BComponent) srcCmp).getName());
        }

    }

    // Queries every supported component under the master program and reorders the matching
    // component under the target program to follow the master's slot order. Function blocks and
    // direct children of the program are skipped. The target component is found by the master's
    // relative path, so it must already exist there; reordering therefore runs after the
    // composites and links are created.
    private void reorderCompositeSlotAsPerMaster(BINanoControl target)
    {
        String bqlFbQuery = "|bql:select from honIrmConfig:IIRMSupportedComponent";
        BOrd ord = BOrd.make(getProgram().getNavOrd() + bqlFbQuery);

        BITable<?> result = (BITable<?>)ord.resolve(getProgram()).get();
        Cursor<?> cursor = result.cursor();
        BIrmProgram targetBase = (BIrmProgram)target;
        while (cursor.next())
        {
            BComponent srcCmpCursor = (BComponent) cursor.get();
            if (srcCmpCursor instanceof BNanoFunctionBlock || srcCmpCursor.getParent() instanceof BIrmProgram)
            {
                continue;
            }
            BIIRMSupportedComponent masterComp = (BIIRMSupportedComponent) srcCmpCursor;
            BComponent masterComponent = (BComponent) masterComp;
            BComponent slaveComponent = ComponentHelper.findComponentFromPath(targetBase, ComponentHelper.toRelativePath(masterComp.getProgram(), masterComponent));

            Property[] masterFbProps = masterComponent.getDynamicPropertiesArray();
            Property[] slaveFbProps = slaveComponent.getDynamicPropertiesArray();

            List<Property> modifiedSlaveProperties = prepareModifiedOrderedPropertiesForTargetDevice(masterFbProps, slaveFbProps);
            boolean isSameOrderedAsSource = true;
            isSameOrderedAsSource = isTargetDevicePropsInSameOrderedAsSource(slaveFbProps, modifiedSlaveProperties);
            // The reorder is skipped when nothing matched, as well as when the order already
            // agrees.
            if(!isSameOrderedAsSource && !modifiedSlaveProperties.isEmpty())
            {
                slaveComponent.reorder(modifiedSlaveProperties.toArray(new Property[modifiedSlaveProperties.size()]));
            }
        }
    }

    // Returns true when the sizes differ, so a partial match never triggers a reorder. Only an
    // equal-length list is compared position by position, stopping at the first mismatch.
    private boolean isTargetDevicePropsInSameOrderedAsSource(Property[] slaveFbProps,
                                                             List<Property> modifiedSlaveProperties)
    {
        boolean isSameOrderedAsSource = true;
        if(modifiedSlaveProperties.size() == slaveFbProps.length)
        {
            for (int i = 0; i< slaveFbProps.length; i++)
            {
                Property propSlave = slaveFbProps[i];
                Property propSlaveModified = modifiedSlaveProperties.get(i);
                isSameOrderedAsSource = isPropertySameInTargetAsSrc(propSlave, propSlaveModified);
                if (!isSameOrderedAsSource)
                {
                    break;
                }
            }
        }
        return isSameOrderedAsSource;
    }

    // Two links match by link equality, not by slot name, because link slot names can differ
    // between master and target. A non-link matches by name. A link against a non-link counts as a
    // match.
    private boolean isPropertySameInTargetAsSrc(Property propSlave, Property propSlaveModified)
    {
        boolean isSameOrderedAsSource = true;
        if(((NProperty) propSlave).value instanceof BLink && ((NProperty) propSlaveModified).value instanceof BLink)
        {
            BLink link = (BLink) ((NProperty) propSlave).value;
            BLink linkModified = (BLink) ((NProperty) propSlaveModified).value;
            if(!linkModified.equals(link))
            {
                isSameOrderedAsSource = false;
            }
        }
        else if(!(((NProperty) propSlave).value instanceof BLink) && !propSlave.getName().equals(propSlaveModified.getName()))
        {
            isSameOrderedAsSource = false;
        }
        return isSameOrderedAsSource;
    }

    // Builds the target's dynamic properties in the master's order: each master link is matched to
    // a target link with the same relative path, each other master property to the target property
    // of the same name. Target properties with no match are left out, so the result can be shorter
    // than the target's array.
    private List<Property> prepareModifiedOrderedPropertiesForTargetDevice(Property[] masterFbProps, Property[] slaveFbProps)
    {
        List<Property> modifiedSlaveProperties = new ArrayList<>();
        for (Property prop : masterFbProps)
        {
            if(((NProperty) prop).value instanceof BLink)
            {
                BLink srcLink = (BLink) ((NProperty) prop).value;
                String srcPath = ComponentHelper.toRelativePath(srcLink);
                for (Property propSlave : slaveFbProps)
                {
                    if(((NProperty) propSlave).value instanceof BLink)
                    {
                        BLink targetLink = (BLink) ((NProperty) propSlave).value;
                        String targetPath = ComponentHelper.toRelativePath(targetLink);
                        if(srcPath.equals(targetPath))
                        {
                            modifiedSlaveProperties.add(propSlave);
                            break;
                        }
                    }
                }
            }
            // Runs for link properties too, but the condition skips every target property while
            // the master property is a link, so nothing is added twice.
            for (Property propSlave : slaveFbProps)
            {
                if(!(prop.getName().equals(propSlave.getName())) || ((NProperty) prop).value instanceof BLink)
                    continue;
                modifiedSlaveProperties.add(propSlave);
                break;
            }
        }
        return modifiedSlaveProperties;
    }

    // Walks every folder-like descendant depth first and removes each dynamic property whose flags
    // include bit 0x1000 (4096).
    private void removeAllCompositesFromTarget(IIrmFolder target)
    {
        IIrmFolder[] targetChildren = null;
        if (target instanceof BIrmFolder)
        {
            targetChildren = (IIrmFolder[]) ((BIrmFolder) target).getChildren(IIrmFolder.class);
        }
        else if (target instanceof BIrmSubFolder)
        {
            targetChildren = (IIrmFolder[]) ((BIrmSubFolder) target).getChildren(IIrmFolder.class);
        }
        
        if(null != targetChildren)
        {
            for (int i = 0; i < targetChildren.length; i++)
            {
                IIrmFolder targetChild = targetChildren[i];
                BComponent tgtFolder = (BComponent) targetChild;
                Property[] props = tgtFolder.getDynamicPropertiesArray();
                for (Property property : props) 
                {
                    // The flags are looked up by slot name on the same component, and only that
                    // bit is tested.
                    Slot targetSlot = tgtFolder.getSlot(property.getName()); 
                    //remove slots carrying the composite flag
                    if((tgtFolder.getFlags(targetSlot) & 0x1000) == 4096)
                    {
                        tgtFolder.remove(property);
                    } 
                }
                removeAllCompositesFromTarget(targetChild);
            }
        }
    }

}
