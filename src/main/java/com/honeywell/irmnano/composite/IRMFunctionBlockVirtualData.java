/*
 * Builds, from one function block, the set of relations that tie it to the folder and subfolder
 * components around it, plus the id of the folder that holds it. The constructor scans the block's
 * links for inbound relations and its knobs for outbound ones. For each relation, recursive
 * helpers walk across nested folder slots whose link slot has flag bit 0x1000 set, giving a
 * "/"-separated chain of id:slot:index steps. For inbound links a second walk also records the
 * final source slot name and that source's slot path relative to the program.
 */
package com.honeywell.irmnano.composite;

import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;

public class IRMFunctionBlockVirtualData implements IVirtualData{

    /**
     * Stays 0 when the constructor returns early or when the block's parent is neither folder
     * type.
     */
    private int parentId; //it can be irmFolder or irmSubfolder
    private Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas;

    /**
     * Keeps a copy of the given set, so later changes to the caller's set do not reach this
     * object; a null set throws NullPointerException.
     */
    public IRMFunctionBlockVirtualData(int parentId, Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas){
        this.parentId = parentId;
        this.virtualRelationNodeDatas = new HashSet<>(virtualRelationNodeDatas);
    }

    public IRMFunctionBlockVirtualData(final BNanoFunctionBlock nanoFunctionBlock) {
        // The relation set stays null here and parentId stays 0; getVirtualRelationNodeDatas then
        // returns an empty set.
        if (null == nanoFunctionBlock || null == nanoFunctionBlock.nx().getProgram()) {
            return; //There must be parent in side the composite
        }

        Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas = new HashSet<>();
        // Inbound side: each active link on the block whose source is a folder or subfolder
        // becomes one "in" relation. A link or knob that fails is left out, the others are kept.
        BLink [] links = (BLink[]) nanoFunctionBlock.getChildren(BLink.class);
        for (int i = 0; i < links.length; i++) {
            try {
                BLink link = links[i];
                if (!link.isActive()) {
                    continue;
                }

                BComponent sourceComponent = link.getSourceComponent();
                if (!(sourceComponent instanceof BIrmSubFolder || sourceComponent instanceof BIrmFolder)) {
                    continue;
                }

                IRMVirtualRelationNodeData virtualRelationNodeData = new IRMVirtualRelationNodeData();
                virtualRelationNodeData.setDirection(BLinkDirection.in);
                virtualRelationNodeData.setTargetSlotName(link.getTargetSlotName());

                // The leading "/" is always added, so a link whose slot lacks flag bit 0x1000 gets
                // a path of just "/".
                virtualRelationNodeData.setFunctionBlockCompositePath("/" + getCompositeChainRelation(link));
                // Also writes the source slot name into the relation. It returns null when a
                // folder slot in the walk has no inbound link, and then no relative path is
                // stored.
                BComponent sourceComponentOfLink = getSourceComponentOfLink(link, virtualRelationNodeData);
                if (null != sourceComponentOfLink) {
                    // Removes the program's slot path text from the component's path, e.g. program
                    // path P and component path P + "/a/b" give "/a/b".
                    virtualRelationNodeData.setSourceComponentRelativeSlotPath(sourceComponentOfLink.getSlotPath().toString().replace(nanoFunctionBlock.nx().getProgram().getSlotPath().toString(), ""));
                }

                virtualRelationNodeDatas.add(virtualRelationNodeData);
            } catch (Exception e) {
                BIrmProgram.LOG_CLIENT.log(Level.FINEST, e.getMessage(), e);
            }
        }

        // Outbound side: each knob whose target is a folder or subfolder becomes one "out"
        // relation, with only the source slot name and chain path filled in.
        Knob [] knobs = nanoFunctionBlock.getKnobs();
        for (int i = 0; i < knobs.length; i++) {
            try {
                Knob knob = knobs[i];
                if (!(knob.getTargetComponent() instanceof BIrmSubFolder) && !(knob.getTargetComponent() instanceof BIrmFolder)) {
                    continue;
                }

                IRMVirtualRelationNodeData virtualRelationNodeData = new IRMVirtualRelationNodeData();
                virtualRelationNodeData.setDirection(BLinkDirection.out);
                virtualRelationNodeData.setSourceSlotName(knob.getSourceSlotName());

                virtualRelationNodeData.setFunctionBlockCompositePath("/" + getCompositeChainRelation(knob));
                virtualRelationNodeDatas.add(virtualRelationNodeData);
            } catch (Exception e) {
                BIrmProgram.LOG_CLIENT.log(Level.FINEST, e.getMessage(), e);
            }
        }
        setVirtualRelationNodeDatas(virtualRelationNodeDatas);

        // The id comes from whichever folder type holds the block.
        BComponent folder = (BComponent) nanoFunctionBlock.getParent();
        if (folder instanceof BIrmSubFolder) {
            this.parentId = ((BIrmSubFolder) folder).getSubFolderVirtualData().getId();
        }
        if (folder instanceof BIrmFolder) {
            this.parentId = ((BIrmFolder) folder).getIrmFolderVirtualData().getId();
        }

    }

    /**
     * Walks an inbound link backwards through folders, appending "id:slotName:index" for each
     * source folder and then following the first link into that folder slot. A step adds nothing
     * when its source is not a folder type or its link slot lacks flag bit 0x1000. Example: folder
     * id 7 with slot "in2" at 1-based index 4, fed by a non-folder, gives "7:in2:4/". The trailing
     * "/" comes from the empty result of that last step.
     */
    private String getCompositeChainRelation(BLink link) {
        BComponent sourceComponent = link.getSourceComponent();
        String result = "";

        BComponent targetComponent = link.getTargetComponent();
        final int flags = targetComponent.getFlags(targetComponent.getSlot(link.getName()));
        if ((sourceComponent instanceof BIrmFolder || sourceComponent instanceof BIrmSubFolder) && ((flags & 0x1000) == 4096)) {
            Slot sourceSlot = link.getSourceSlot();
            result = getId(sourceComponent) + ":" + sourceSlot.getName() + ":" + getSlotIndex(sourceComponent, link.getSourceSlotName());

            BLink[] links = sourceComponent.getLinks(sourceSlot);
            if (links.length > 0) {
                result += "/" + getCompositeChainRelation(links[0]);
            }
        }
        return result;
    }

    /**
     * Returns the 1-based position of the named slot, or -1 when no slot has that name; a match at
     * array index 0 gives 1.
     */
    private int getSlotIndex(BComponent component, String slotName) {
        Slot[] slotsArray = component.getSlotsArray();
        for (int i = 0; i < slotsArray.length; i++) {
            if (slotsArray[i].getName().equals(slotName)) {
                return i + 1;
            }
        }

        return -1;
    }

    /**
     * Returns the folder's or subfolder's virtual-data id, or -1 for any other component.
     */
    private int getId(BComponent parent) {
        if (parent instanceof BIrmFolder) {
            return ((BIrmFolder) parent).getIrmFolderVirtualData().getId();
        }

        if (parent instanceof BIrmSubFolder) {
            return ((BIrmSubFolder) parent).getSubFolderVirtualData().getId();
        }

        return -1;
    }

    /**
     * Outbound counterpart of the link walk: each step appends "id:slotName:index" for the target
     * folder and follows the first knob leaving that slot. Indexing [0] needs a link on the knob's
     * target slot. Without one, the exception reaches the constructor's catch and the knob is left
     * out.
     */
    private String getCompositeChainRelation(Knob knob) {
        String result = "";
        BComponent targetComponent = knob.getTargetComponent();
        BLink targetLink = targetComponent.getLinks(knob.getTargetSlot())[0];

        final int flags = targetComponent.getFlags(targetComponent.getSlot(targetLink.getName()));
        // By Java precedence this reads (not a folder type) OR (flag bit 0x1000 clear); either
        // ends the walk with "".
        if ((!(targetComponent instanceof BIrmSubFolder)) && (!(targetComponent instanceof BIrmFolder)) || ((flags & 0x1000) != 4096)) {
            return result;
        }

        Slot targetSlot = knob.getTargetSlot();
        result = getId(targetComponent) + ":" + targetSlot.getName() + ":" + getSlotIndex(targetComponent, knob.getTargetSlotName());
        Knob[] knobs = targetComponent.getKnobs(targetSlot);
        if (knobs.length > 0) {
            result += "/" + getCompositeChainRelation(knobs[0]);
        }

        return result;
    }

    /**
     * Follows the same chain as the link path but returns the component at its far end. The first
     * source that is not a folder type, or whose link slot lacks flag bit 0x1000, is returned, and
     * its slot name is stored. E.g. block fed by folder slot "a", itself fed by non-folder C's
     * slot "out", returns C and stores "out".
     */
    private BComponent getSourceComponentOfLink(BLink link, IRMVirtualRelationNodeData virtualRelationNodeData) {
        BComponent sourceComponent = link.getSourceComponent();

        BComponent targetComponent = link.getTargetComponent();
        final int flags = targetComponent.getFlags(targetComponent.getSlot(link.getName()));
        if (!(sourceComponent instanceof BIrmFolder || sourceComponent instanceof BIrmSubFolder) || ((flags & 0x1000) != 4096)) {
            virtualRelationNodeData.setSourceSlotName(link.getSourceSlotName());
            return sourceComponent;
        }

        Slot sourceSlot = link.getSourceSlot();
        BLink[] links = sourceComponent.getLinks(sourceSlot);
        if (links.length > 0) {
            return getSourceComponentOfLink(links[0], virtualRelationNodeData);
        } else {
            return null;
        }
    }

    /**
     * Returns a fresh copy, so callers cannot change this object's set.
     */
    public Set<IRMVirtualRelationNodeData> getVirtualRelationNodeDatas() {
        if(null == virtualRelationNodeDatas) {
            return Collections.emptySet();
        }
        return new HashSet<>(virtualRelationNodeDatas);
    }

    public void setVirtualRelationNodeDatas(Set<IRMVirtualRelationNodeData> virtualRelationNodeDatas) {
        this.virtualRelationNodeDatas = new HashSet<>(virtualRelationNodeDatas);
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns 0 for every instance.
     */
    @Override
    public int getId() {
        return 0;
    }
}
