package com.honeywell.irmnano.manager;
import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIRMFolderVirtualData;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.composite.BLinkDirection;
import com.honeywell.irmnano.composite.IRMFunctionBlockVirtualData;
import com.honeywell.irmnano.composite.IRMSubFolderVirtualData;
import com.honeywell.irmnano.composite.IRMVirtualRelationNodeData;
import com.honeywell.irmnano.composite.IrmWsTextBlockClientData;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.protocol.NanoCompressor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "wsAnnotation",
    type = "baja:WsAnnotation",
    defaultValue = "BWsAnnotation.DEFAULT",
    flags = 5
  ),
  @NiagaraProperty(
    name = "breadcrumb",
    type = "baja:IrmBreadcrumb",
    defaultValue = "BIrmBreadcrumb.make(0)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "crc",
    type = "baja:Long",
    defaultValue = "BLong.make(0)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "crcReceived",
    type = "baja:Long",
    defaultValue = "BLong.make(0)",
    flags = 65543
  ),
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.std(\"objectFile.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "execution",
    type = "baja:Integer",
    defaultValue = "BInteger.make(0)",
    flags = 11
  ),
  @NiagaraProperty(
    name = "memoryUsage",
    type = "BString",
    defaultValue = "BString.DEFAULT",
    flags = 1,
    facets = @Facet(
      name = "BFacets.FIELD_EDITOR",
      value = "\"honIrmConfig:IrmMemoryUsageFolderFE\""
    )
  ),
  @NiagaraProperty(
    name = "folderDepth",
    type = "int",
    defaultValue = "0",
    flags = 7
  ),
  @NiagaraProperty(
    name = "localAppMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "localAppMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "localParamMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "localParamMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subAppMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subAppMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subParamMemProvided",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subParamMemUsed",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fldClientData",
    type = "long",
    defaultValue = "0",
    flags = 5
  ),
  @NiagaraProperty(
    name = "subFolderCount",
    type = "int",
    defaultValue = "0",
    flags = 1
  ),
  @NiagaraProperty(
    name = "functionBlockCount",
    type = "int",
    defaultValue = "0",
    flags = 1
  ),
  @NiagaraProperty(
    name = "maxLeafDist",
    type = "int",
    defaultValue = "0",
    flags = 7
  ),
  @NiagaraProperty(
    name = "pendingAction",
    type = "BPendingActionEnum",
    defaultValue = "BPendingActionEnum.DEFAULT",
    flags = 7
  ),
  @NiagaraProperty(
    name = "managerOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = 5
  ),
  @NiagaraProperty(
    name = "irmFolderVirtualData",
    type = "BIRMFolderVirtualData",
    defaultValue = "new BIRMFolderVirtualData()",
    flags = 69
  ),
  @NiagaraProperty(
    name = "toolVersion",
    type = "BHonVersion",
    defaultValue = "BHonVersion.NULL",
    flags = 5
  ),
  @NiagaraProperty(
    name = "deletedFrom",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = 7
  )
})
@NiagaraActions({
  @NiagaraAction(
    name = "showBreadcrumb",
    flags = 4
  ),
  @NiagaraAction(
    name = "setParametersToDefault",
    flags = 20
  ),
  @NiagaraAction(
    name = "resetOverrides"
  ),
  @NiagaraAction(
    name = "annotation",
    parameterType = "baja:String",
    defaultValue = "BString.DEFAULT"
  )
})
public class BIrmFolder
extends BFolder
implements BINanoControl,BIIRMSupportedComponent,IIrmFolder {
  private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");
  private Map<Integer, BFolder> folderList = new HashMap<Integer, BFolder>();
  private Map<Integer, List<Integer>> parentChildIds = new HashMap<Integer, List<Integer>>();

  public void setUsedMemInfos(int paramCount, int maxLinkedInput)
  {
    // Every linked input counts as 8 bytes of app memory and every parameter as 6 bytes of
    // parameter memory, added to the running totals. For example, 3 parameters and 2 linked inputs
    // add 18 and 16.
    this.setLocalAppMemUsed(this.getLocalAppMemUsed() + (maxLinkedInput * 8L));
    this.setLocalParamMemUsed(this.getLocalParamMemUsed() + (paramCount * 6L));
    // The provided limits are checked before the used-memory flag is set.
    checkMemProvided();
    setUsedMem(true);
  }

  /**
   * Set all parameters of child components and sub folders to their default values
   */
  public void doSetParametersToDefault()
  {
    // The walk recurses into nested BIrmFolder controls, so every function block below this folder
    // is reset to its defaults.
    List<BINanoControl> nanoCtrls = getNanoControls(this);
    for(BINanoControl nanoCtrl : nanoCtrls) {
      if(nanoCtrl instanceof BNanoFunctionBlock) {
        ((BNanoFunctionBlock)nanoCtrl).doSetParametersToDefault();
      } else if(nanoCtrl instanceof BIrmFolder) {
        ((BIrmFolder)nanoCtrl).doSetParametersToDefault();
      }
    }
  }

  /**
   * Reset all overrides in the folder
   */
  public void doResetOverrides() {
    try {
      // Any failure while resetting is logged at FINEST only, so the action never fails for the
      // caller.
      workResetOverridesAndResetInOutSlotsAsRequired(null, false, true, true, false);
    } catch (Exception e) {
      LOG.log(Level.FINEST, "'" + currentDeviceName() + "' " + e.toString(), e);
    }
  }

  /**
   * Sets the annotation (comment) of this folder
   */
  public void doAnnotation(BString parameter) {
    setAnnotation(parameter.getString());
  }

  /**
   * Triggered by the Show Breadcrumb action
   */
  public void doShowBreadcrumb() {
    nx().showBreadcrumb();
  }

  /**
   * This function return the Default parameter for an Action if one is provided
   * @see BFolder
   */
  @Override
  public BValue getActionParameterDefault(Action action)
  {
    // The annotation action offers the current annotation as its default, so the dialog opens with
    // the existing text.
    if ("annotation".equals(action.getName())) {
      String annotationText = getAnnotation();
      if (annotationText != null) {
        return BString.make(annotationText);
      }
    }
    return super.getActionParameterDefault(action);
  }

  public void updateIrmFolderVirtualData() {
    if(null == getIrmFolderVirtualData()) {
      setIrmFolderVirtualData(new BIRMFolderVirtualData());
    }
    BIRMFolderVirtualData irmFolderVirtualData = getIrmFolderVirtualData();
    // An id of -1 means no id has been given yet; a unique id from the program is taken once and
    // kept on later calls.
    if(irmFolderVirtualData.getId() == -1) {
      irmFolderVirtualData.setId(nx().getProgram().getUniqueId());
    }
    Set<IRMSubFolderVirtualData> subFolderVirtualDatas = new HashSet<IRMSubFolderVirtualData>();
    // The subfolder list is depth-first and pre-order: each direct child comes before its own
    // descendants, so duplicate removal keeps the entry met first in that walk.
    List<BIrmSubFolder> irmSubFolders = updateAndGetIRMSubFolders();
    for(BIrmSubFolder irmSubFolder : irmSubFolders) {
      boolean exists = false;
      IRMSubFolderVirtualData subFolderVirtualData2 = IRMSubFolderVirtualData.createData(irmSubFolder.getSubFolderVirtualData());
      for(IRMSubFolderVirtualData subFolderVirtualData : subFolderVirtualDatas) {
        if(subFolderVirtualData.equalss(subFolderVirtualData2)
            || subFolderVirtualData == subFolderVirtualData2) {
          // Two entries count as duplicates if equalss matches or they are the same reference;
          // only the first of a group is kept, so later duplicates found deeper in the tree are
          // dropped.
          exists = true;
          break;
        }
      }
      if(!exists) {
        subFolderVirtualDatas.add(subFolderVirtualData2);
      }
    }
    irmFolderVirtualData.setSubFolderVirtualDatas(subFolderVirtualDatas);
    // The same instance is written back after the subfolder set has changed, so the property is
    // set again with the updated contents.
    setIrmFolderVirtualData(irmFolderVirtualData);
    new IrmWsTextBlockClientData();
    BIrmWsTextBlock[] wsArray = (BIrmWsTextBlock[])getChildren(BIrmWsTextBlock.class);
    List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList = new ArrayList<IrmWsTextBlockClientData>();
    for(BIrmWsTextBlock irmWsTextBlock: wsArray) {
      irmWsTextBlockClientDataList.add(IrmWsTextBlockClientData.make(irmWsTextBlock));
    }
    irmFolderVirtualData.setIrmWsTextBlockClientDataList(irmWsTextBlockClientDataList);
  }

  public void printIRMFolderVirtualDataOnTeach() {
    // Folders that sit directly under the program are not logged.
    if(getParent() instanceof BIrmProgram)
      return;
    BIrmProgram.LOG_CLIENT.finest("------------------------------------------------------------------------------------------");
    BIrmProgram.LOG_CLIENT.finest(getSlotPath().toString());
    BIrmProgram.LOG_CLIENT.finest("IRMFolder data: ");
    String irmFolderVirtualDataString = "";
    BIRMFolderVirtualData irmFolderVirtualData = getIrmFolderVirtualData();
    if(null == irmFolderVirtualData)
      return;
    for(IRMSubFolderVirtualData irmSubFolderVirtualData : irmFolderVirtualData.getSubFolderVirtualDatas()) {
      BIrmProgram.LOG_CLIENT.finest(irmSubFolderVirtualData.toDebugString());
      irmFolderVirtualDataString += irmSubFolderVirtualData.toEncodedString();
    }
    BIrmProgram.LOG_CLIENT.finest("Data: " + irmFolderVirtualDataString);
    BIrmProgram.LOG_CLIENT.finest("Size: " + irmFolderVirtualDataString.length());
    
    try {
      BIrmProgram.LOG_CLIENT.finest("Defalted Size: " + NanoCompressor.deflate(irmFolderVirtualDataString.toString().getBytes()).length);
    } catch (IOException e) {
      BIrmProgram.LOG_CLIENT.finest(e.getMessage());
    }

    BIrmProgram.LOG_CLIENT.finest("------------------------------------------------------------------------------------------");
  }

  public int getIRMFolderClientDataSize() {
    // Folders directly under the program report 0. The size returned is the deflated length in
    // bytes of the joined encoded subfolder strings; it is also 0 when there is no data or
    // compression fails.
    if(getParent() instanceof BIrmProgram)
      return 0;
    String irmFolderVirtualDataString = "";
    BIRMFolderVirtualData irmFolderVirtualData = getIrmFolderVirtualData();
    if(null == irmFolderVirtualData)
      return 0;
    for(IRMSubFolderVirtualData irmSubFolderVirtualData : irmFolderVirtualData.getSubFolderVirtualDatas()) {
      irmFolderVirtualDataString += irmSubFolderVirtualData.toEncodedString();
    }
    
    try {
      // getBytes uses the platform default charset, so non-ASCII names may encode to a different
      // size on other hosts.
      return NanoCompressor.deflate(irmFolderVirtualDataString.toString().getBytes()).length;
    } catch (IOException e) {
      LOG.finest(e.getMessage());
    }
    return 0;
  }

  private List<BIrmSubFolder> updateAndGetIRMSubFolders() {
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      // Each subfolder refreshes its own virtual data against this folder before it is collected,
      // so the set built by the caller reflects the current tree.
      irmSubFolder.updateSubFolderVirtualData(this);
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  private List<BIrmSubFolder> getIRMSubFolders(BIrmSubFolder subFolder) {
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])subFolder.getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      // Nested subfolders are also updated against this top-level folder, not against their direct
      // parent.
      irmSubFolder.updateSubFolderVirtualData(this);
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  // Unlike updateAndGetIRMSubFolders, this walk only collects the subfolders and never updates
  // their virtual data.
  public List<BIrmSubFolder> getChildIRMSubFolders() {
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getChildIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  private List<BIrmSubFolder> getChildIRMSubFolders(BIrmSubFolder subFolder) {
    List<BIrmSubFolder> allSubFolders = new ArrayList<BIrmSubFolder>();
    BIrmSubFolder[] subFolders = (BIrmSubFolder[])subFolder.getChildren(BIrmSubFolder.class);
    for(BIrmSubFolder irmSubFolder : subFolders) {
      allSubFolders.add(irmSubFolder);
      allSubFolders.addAll(getChildIRMSubFolders(irmSubFolder));
    }
    return allSubFolders;
  }

  public void doUpdateData() {}

  public void createLinksOnCompositesOnLearn(BIrmFolder irmFolder) {
    List<BNanoFunctionBlock> nanoFunctionBlocks = nx().getProgram().getChildNanoFunctionBlocksOfIrmFolder(irmFolder);
    for(BNanoFunctionBlock nanoFunctionBlock : nanoFunctionBlocks) {
      IRMFunctionBlockVirtualData irmFunctionBlockVirtualData = nanoFunctionBlock.getIrmFunctionBlockVirtualData();
      if(null == irmFunctionBlockVirtualData)
        continue;
      Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas = irmFunctionBlockVirtualData.getVirtualRelationNodeDatas();
      for(IRMVirtualRelationNodeData virtualRelationNodeData: virtualRelationNodeDatas) {
        try {
          BLinkDirection direction = virtualRelationNodeData.getDirection();
          if(BLinkDirection.in.getTag().equals(direction.getTag())) {
            String sourceComponentPath = virtualRelationNodeData.getSourceComponentRelativeSlotPath();
            if(null == sourceComponentPath)
              continue;
            // The source path is stored relative to the program, so the program's slot path is put
            // in front of it before it is resolved against this folder.
            BComponent sourceComponent =  BOrd.make(irmFolder.nx().getProgram().getSlotPath().toString() + sourceComponentPath).
                resolve(irmFolder).getComponent();
            BComponent targetComponent = nanoFunctionBlock;
            String sourceSlotName = virtualRelationNodeData.getSourceSlotName();
            String functionBlockCompositePath = virtualRelationNodeData.getFunctionBlockCompositePath();
            // Only the last "/"-separated segment of the composite path is used; with an empty
            // path no token is read and the function block itself stays the link target.
            StringTokenizer composites = new StringTokenizer(functionBlockCompositePath, "/");
            String path = "";
            while(composites.hasMoreTokens()) {
              path = composites.nextToken();
            }
            StringTokenizer tokenizer = new StringTokenizer(path, ":");
            String targetSlotName = virtualRelationNodeData.getTargetSlotName();
            if(tokenizer.hasMoreTokens()) {
              // The last segment has the form "folderId:slotName", for example "12:in1" for folder
              // id 12 and slot "in1". A segment with no ":" still yields a token here, the
              // following nextToken then throws, and the outer catch skips this relation.
              int folderId = Integer.parseInt(tokenizer.nextToken());
              targetComponent = nanoFunctionBlock.getParentComponentFromId(this, folderId);
              targetSlotName = tokenizer.nextToken();
            }
            Slot sourceSlot = null;
            try {
              sourceSlot = sourceComponent.getSlot(sourceSlotName);
            } catch (Exception e) {
              BIrmProgram.LOG_CLIENT.finest("");
            }
            Slot targetSlot = null;
            try {
              targetSlot = targetComponent.getSlot(targetSlotName);
            } catch (Exception e) {
              BIrmProgram.LOG_CLIENT.finest("");
            }
            // A link is made only when both slots resolve and the target slot has no links yet, so
            // calling this on learn again does not stack duplicate inbound links.
            if(sourceSlot != null && targetSlot != null && targetComponent.getLinks(targetSlot).length <= 0) {
              BLink link = targetComponent.makeLink(sourceComponent, sourceSlot, targetSlot, null);
              // With the name "link?", add picks a unique slot name, so several links can sit on
              // one target.
              targetComponent.add("link?", link);
              if(null != link) {
                link.activate();
              }
            }
          }
        } catch(Exception e) {
          BIrmProgram.LOG_CLIENT.finest(e.getMessage());
        }
      }
    }
  }

  public void createAndUpdateComponentsFromIrmFolderClientData(BIrmFolder folder) {
    updateSubFoldersDetailsOnLearn();
    BIRMFolderVirtualData irmFolderVirtualDatas = getIrmFolderVirtualData();
    List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList = irmFolderVirtualDatas.getIrmWsTextBlockClientDataList();
    createFoldersWsTextBlock(irmWsTextBlockClientDataList, folder);
  }

  private void createFoldersWsTextBlock(List<IrmWsTextBlockClientData> irmWsTextBlockClientDataList, IIrmFolder folder) {
    for(int i = 0; i < irmWsTextBlockClientDataList.size(); i++) {
      BIrmWsTextBlock irmWsTextBlock = new BIrmWsTextBlock();
      IrmWsTextBlockClientData data = irmWsTextBlockClientDataList.get(i);
      irmWsTextBlock.setText(data.getText());
      irmWsTextBlock.setBackground(data.getBackground());
      irmWsTextBlock.setForeground(data.getForeground());
      irmWsTextBlock.setFont(data.getFont());
      irmWsTextBlock.setBorder(data.getBorder());
      irmWsTextBlock.setSelectable(data.getSelectable());
      irmWsTextBlock.setWsAnnotation(data.getWsAnnotation());
      // A text block whose name is already in use is left as it is, so an existing child is never
      // replaced and learning again adds no copies.
      if(null == ((BComponent)folder).get(data.getName())) {
        ((BComponent)folder).add(data.getName(), irmWsTextBlock);
      }
    }
  }

  public void updateSubFoldersDetailsOnLearn()
  {
    // The folder map is rebuilt on every learn, but parentChildIds is never cleared, so calling
    // this twice adds child ids to the same lists again.
    folderList = new HashMap<Integer, BFolder>();
    BIRMFolderVirtualData irmFolderVirtualDatas = getIrmFolderVirtualData();
    if(null == irmFolderVirtualDatas) {
      return;
    }
    // This folder is entered under its own virtual-data id, so ids taken from "folderId:slot"
    // paths can resolve to either the top folder or a subfolder.
    folderList.put(irmFolderVirtualDatas.getId(), this);
    Set<IRMSubFolderVirtualData> subFolderVirtualDatas = irmFolderVirtualDatas.getSubFolderVirtualDatas();
    for(IRMSubFolderVirtualData irmSubFolderVirtualData : subFolderVirtualDatas) {
      int subFolderParentId = irmSubFolderVirtualData.getParentId();
      int subFolderId = irmSubFolderVirtualData.getId();
      // A parent's child list is created when that parent is first seen; children are added in the
      // order the set iterates, which a HashSet does not fix.
      List<Integer> childList = parentChildIds.get(subFolderParentId);
      if(null == childList) {
        childList = new ArrayList<Integer>();
        childList.add(subFolderId);
        parentChildIds.put(subFolderParentId, childList);
      } else {
        childList.add(subFolderId);
      }
      // Subfolders are created here and kept only in folderList; they are not yet added to the
      // component tree.
      BIrmSubFolder subFolder = new BIrmSubFolder();
      subFolder.setWsAnnotation(BWsAnnotation.make(irmSubFolderVirtualData.getPositionX(),
          irmSubFolderVirtualData.getPositionY(), irmSubFolderVirtualData.getWidth()));
      createFoldersWsTextBlock(irmSubFolderVirtualData.getIrmWsTextBlockClientDataList(), subFolder);
      subFolder.setSubFolderVirtualData(IRMSubFolderVirtualData.createComponent(irmSubFolderVirtualData));
      folderList.put(subFolderId, subFolder);
    }
    printFolderDetailsOnLearn();
    printParentChildFolderDetailsOnLearn();
  }

  public void printFolderDetailsOnLearn() {
    if(getParent() instanceof BIrmProgram)
      return;
    Set<Integer> folderIds = folderList.keySet();
    BIrmProgram.LOG_CLIENT.fine("Folders are ");
    for(Integer folderId  : folderIds) {
      BFolder folder = folderList.get(folderId);
      BIrmProgram.LOG_CLIENT.fine(folderId + " : " + getFolderName(folder));
    }
  }

  public void printParentChildFolderDetailsOnLearn() {
    if(getParent() instanceof BIrmProgram)
      return;
    Set<Integer> parentIds = parentChildIds.keySet();
    for(Integer parentId  : parentIds) {
      BIrmProgram.LOG_CLIENT.fine("Parent: " + parentId);
      List<Integer> childs = parentChildIds.get(parentId);
      BIrmProgram.LOG_CLIENT.fine("childs are: ");
      for(Integer child : childs) {
        BIrmProgram.LOG_CLIENT.fine(child + ", ");
      }
    }
  }

  // Subfolders report the name stored in their virtual data, and BIrmFolders report their
  // component name. Any other folder type gives an empty string.
  public String getFolderName(BFolder folder) {
    String name = "";
    if(folder instanceof BIrmSubFolder) {
      name = ((BIrmSubFolder)folder).getSubFolderVirtualData().getFolderName();
    } else if(folder instanceof BIrmFolder) {
      name = ((BIrmFolder)folder).getName();
    }
    return name;
  }

  // Only children that are nano controls or IRM subfolders are kept; everything else is filtered
  // out.
  protected List<BComponent> getChildrenComponents(BComponent cmp)
  {
    List<BComponent> components = new ArrayList<BComponent>();
    
    BComponent[] childComponents = cmp.getChildComponents();
    for(BComponent component : childComponents) {
      if (component instanceof BINanoControl) {
        components.add(component);
      } else if (component instanceof BIrmSubFolder) {
        components.add(component);
      }
    }
    
    return components;
  }
}
