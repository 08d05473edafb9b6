/*
 * Keeps a map from function blocks to polling modes, and builds from it the ordered list of base
 * ords that an update cycle walks round-robin. add and remove expand folders and sub-folders into
 * their child function blocks, plus the blocks reached through composite links. Each block then
 * goes to update, which uses getLinkType to choose OUTPUT, INOUTPUT or OUTPERMANENT, or drops the
 * block. Every change to the map nulls the cached baseOrds and sets the modified flag, so the next
 * getBaseOrds call rebuilds the list. The map and the cache are read and written while holding a
 * lock on the map itself.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.util.ComponentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;

public class SubscriptionManager
{
  private static final Logger LOGGER = Logger.getLogger("honIrmConfig.subscriber");
  private static final Logger LOGDATA = Logger.getLogger("honIrmConfig.subscriberData");

  /**
   * A null value means the block was added but has no mode yet; update then either replaces it
   * with a mode or removes the entry, all within the same lock.
   */
  private final Map<BNanoFunctionBlock, SubscriptionMode> subscriptions = new HashMap<>();

  /**
   * A null value marks the cache as stale, and getBaseOrds rebuilds it on its next call; a
   * non-null empty list is returned as it is.
   */
  private List<NanoOrd> baseOrds;
  private BIrmControlManager controlManager;
  /**
   * Set on each change to the map and only cleared through setModified, so callers can poll it to
   * learn that the subscription set changed.
   */
  private boolean modified;

  public SubscriptionManager(BIrmControlManager controlManager)
  {
    this.controlManager = controlManager;
  }

  /**
   * Clears the list rather than nulling it, so getBaseOrds returns an empty list without
   * rebuilding until the next map change nulls the cache.
   */
  public void clearSubscriptions()
  {
    synchronized (subscriptions)
    {
      subscriptions.clear();
      if (null != baseOrds)
      {
        baseOrds.clear();
      }
    }
    // stop update cycle
    if (null != controlManager.getIrmBacnetDevice())
    {
      // Cancelling the update cycle runs outside the lock and only when the device exists.
      controlManager.getIrmBacnetDevice().getNanoProtocolService().cancelUpdateCycle();
    }
  }

  /**
   * removes the function blocks whose breadcrumb is no longer subscribed from the subscriptions map
   */
  public void validateSubscriptions()
  {
    synchronized (subscriptions)
    {
      // An explicit iterator is used so entries can be removed during the walk without a
      // ConcurrentModificationException.
      Iterator<Map.Entry<BNanoFunctionBlock, SubscriptionMode>> iterator = subscriptions.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry<BNanoFunctionBlock, SubscriptionMode> entry = iterator.next();
        BNanoFunctionBlock key = entry.getKey();
        // Any mode is dropped here, OUTPERMANENT included, as soon as the block's breadcrumb
        // reports it is no longer subscribed.
        if (! key.getBreadcrumb().isSubscribed())
        {
          iterator.remove();
        }
      }
    }
  }

  public void add(BINanoControl item)
  {
    if (item instanceof BIrmFolder)
    {
      // Direct child blocks and composite-linked blocks may overlap, which is harmless because the
      // single-block branch checks containsKey before inserting.
      List<BNanoFunctionBlock> nanoFbs = Arrays.asList(((BIrmFolder)item).getChildren(BNanoFunctionBlock.class));
      List<BNanoFunctionBlock> compositedNanoFbs = getFunctionBlocksFromCompositedOfIRMFolder((BIrmFolder)item);
      for (BNanoFunctionBlock fb : nanoFbs)
      {
        add(fb);
      }
      for (BNanoFunctionBlock fb : compositedNanoFbs)
      {
        add(fb);
      }
    }
    if (item instanceof BNanoFunctionBlock)
    {
      BNanoFunctionBlock fb = (BNanoFunctionBlock)item;
      synchronized (subscriptions)
      {
        // A new block is stored with a null mode so that update sees it as present; update then
        // sets its mode or, when the block has no parent folder, removes it again at once.
        if (! subscriptions.containsKey(fb))
        {
          LOGGER.fine("Function block added to subscription '" + fb.getSlotPath() + "'");
          subscriptions.put(fb, null);
          baseOrds = null;
          modified = true;
        }
        // Runs for existing entries too, with isUnsubscribed false, so an add can upgrade a
        // block's mode, for example to INOUTPUT once its breadcrumb is subscribed.
        update(fb, false);
      }
    }
  }

  /**
   * Looks one level deep only: every link on each BIrmFolder child and each BIrmSubFolder child is
   * resolved through handleLinksOnFolder, and the results are concatenated.
   */
  private List<BNanoFunctionBlock> getFunctionBlocksFromCompositedOfIRMFolder(BIrmFolder irmFolder)
  {
    LOGGER.fine("getFunctionBlocksFromCompositedOfIRMFolder called for " + irmFolder.getName());
    List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<BNanoFunctionBlock>();
    BIrmFolder[] irmFolderChildren = irmFolder.getChildren(BIrmFolder.class);
    for (BIrmFolder irmFolderChild : irmFolderChildren)
    {
      LOGGER.fine("getFunctionBlocksFromCompositedOfIRMFolder:irmFolderChild " + irmFolderChild.getName());
      BLink[] links = irmFolderChild.getLinks();
      for (BLink link : links)
      {
        nanoFunctionBlocks.addAll(handleLinksOnFolder(link));
      }
    }

    BIrmSubFolder[] irmSubFolderchildren = irmFolder.getChildren(BIrmSubFolder.class);
    for (BIrmSubFolder irmSubFolderChild : irmSubFolderchildren)
    {
      LOGGER.fine("getFunctionBlocksFromCompositedOfIRMFolder:irmSubFolderChild " + irmSubFolderChild.getName());
      BLink[] links = irmSubFolderChild.getLinks();
      for (BLink link : links)
      {
        nanoFunctionBlocks.addAll(handleLinksOnFolder(link));
      }
    }

    return nanoFunctionBlocks;
  }

  /**
   * Returns a list of zero or one block. When the link's target slot is composite, the source
   * chain is followed through folders; otherwise ComponentHelper resolves the source block and
   * slot.
   */
  private List<BNanoFunctionBlock> handleLinksOnFolder(BLink link)
  {
    List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<BNanoFunctionBlock>();
    if (isCompositedOutSlot(link))
    {
      BNanoFunctionBlock nanoFunctionBlock = getNanoFunctionBlockFromLink(link);
      if (null == nanoFunctionBlock)
      {
        return nanoFunctionBlocks;
      }
      nanoFunctionBlocks.add(nanoFunctionBlock);
    }
    else
    {
      FunctionBlockAndSlotFromLink fbAndSlot = ComponentHelper.getSourceFBAndSlotFromLinkForComposite(link, true);
      if (fbAndSlot != null)
      {
        BComponent comp = fbAndSlot.getFb();
        if (null == comp)
        {
          return nanoFunctionBlocks;
        }
        if (comp instanceof BNanoFunctionBlock)
        {
          nanoFunctionBlocks.add((BNanoFunctionBlock)comp);
        }
      }
    }
    return nanoFunctionBlocks;
  }

  /**
   * Unlike the folder variant, this looks only at sub-folder children and always resolves links
   * through getNanoFunctionBlockFromLink, with no composite-slot test.
   */
  private List<BNanoFunctionBlock> getFunctionBlocksFromCompositedOfIRMSubFolder(BIrmSubFolder irmSubFolder)
  {
    List<BNanoFunctionBlock> nanoFunctionBlocks = new ArrayList<BNanoFunctionBlock>();
    BIrmSubFolder[] irmSubFolderchildren = irmSubFolder.getChildren(BIrmSubFolder.class);
    for (BIrmSubFolder irmSubFolderChild : irmSubFolderchildren)
    {
      BLink[] links = irmSubFolderChild.getLinks();
      for (BLink link : links)
      {
        BNanoFunctionBlock nanoFunctionBlock = getNanoFunctionBlockFromLink(link);
        if (null != nanoFunctionBlock)
        {
          nanoFunctionBlocks.add(nanoFunctionBlock);
        }
      }
    }
    return nanoFunctionBlocks;
  }

  /**
   * Follows links upstream through folders and sub-folders until a function block is found. For
   * example, block slot to sub-folder slot x to folder slot y resolves back to the block. Only the
   * first link on each intermediate slot is followed, and inactive links yield null.
   */
  private BNanoFunctionBlock getNanoFunctionBlockFromLink(BLink link)
  {
    if (link.isActive())
    {
      BComponent sourceComponent = link.getSourceComponent();
      if (sourceComponent instanceof BNanoFunctionBlock)
      {
        return (BNanoFunctionBlock)sourceComponent;
      }
      else if (sourceComponent instanceof BIrmFolder || sourceComponent instanceof BIrmSubFolder)
      {
        Slot sourceSlot = link.getSourceSlot();
        BLink[] links = sourceComponent.getLinks(sourceSlot);
        if (links.length > 0)
        {
          return getNanoFunctionBlockFromLink(links[0]);
        }
      }
    }
    return null;
  }

  public void add(BIrmSubFolder item)
  {
    BNanoFunctionBlock[] nanoFbs = item.getChildren(BNanoFunctionBlock.class);
    List<BNanoFunctionBlock> compositedNanoFbs = getFunctionBlocksFromCompositedOfIRMSubFolder(item);
    for (BNanoFunctionBlock fb : nanoFbs)
    {
      add(fb);
    }
    for (BNanoFunctionBlock fb : compositedNanoFbs)
    {
      add(fb);
    }
  }

  /**
   * Mirrors add, but a function block is not removed directly: update with isUnsubscribed true
   * decides whether it stays. Any exception is only logged, without its stack trace.
   */
  public void remove(BINanoControl item)
  {
    try
    {
      LOGGER.fine("remove called for " + ((BComponent)item).getName());
      if (item instanceof BIrmFolder)
      {
        List<BNanoFunctionBlock> nanoFbs = Arrays.asList(((BIrmFolder)item).getChildren(BNanoFunctionBlock.class));
        List<BNanoFunctionBlock> compositedNanoFbs = getFunctionBlocksFromCompositedOfIRMFolder((BIrmFolder)item);
        // Clearing the read-complete flag on the folder's ord happens before its blocks are
        // processed.
        if (item.nx() != null)
        {
          item.nx().getNanoOrd().setAtleastOneReadComplete(false);
        }
        for (BNanoFunctionBlock fb : nanoFbs)
        {
          LOGDATA.fine("Function block to be removed from subscription'" + fb.getSlotPath() + "'");
          remove(fb);
        }
        for (BNanoFunctionBlock fb : compositedNanoFbs)
        {
          LOGDATA.fine("Composited Function block to be removed from subscription'" + fb.getSlotPath() + "'");
          remove(fb);
        }
      }
      if (item instanceof BNanoFunctionBlock)
      {
        // A block may survive this call, for example as OUTPERMANENT when it still has an output
        // to an external component.
        update((BNanoFunctionBlock)item, true);
      }
    }
    catch (Exception e)
    {
      LOGGER.severe("remove() of SubscriptionManager -> Exception during removal of subscription " + item);
    }
  }

  public void remove(BIrmSubFolder item)
  {
    BNanoFunctionBlock[] nanoFbs = item.getChildren(BNanoFunctionBlock.class);
    List<BNanoFunctionBlock> compositedNanoFbs = getFunctionBlocksFromCompositedOfIRMSubFolder(item);
    for (BNanoFunctionBlock fb : nanoFbs)
    {
      remove(fb);
    }
    for (BNanoFunctionBlock fb : compositedNanoFbs)
    {
      remove(fb);
    }
  }

  /**
   * The link type is computed before taking the lock. A block not yet in the map is added only
   * when it has an external output; otherwise the call returns without changing anything.
   */
  public void update(BNanoFunctionBlock item, boolean isUnsubscribed)
  {
    LinkType lt = getLinkType(item);
    LOGDATA.fine("linktype for " + item.getName() + ":" + lt);
    synchronized (subscriptions)
    {
      if (! subscriptions.containsKey(item))
      {
        // always add input automatically, if function block is linked to external component
        if (lt == LinkType.OUTEXTERNAL || lt == LinkType.BOTH)
        {
          subscriptions.put(item, null);
          baseOrds = null;
          modified = true;
        }
        else
        {
          LOGDATA.fine("Not updating slotMode, returning for " + item);
          return;
        }
      }
      SubscriptionMode slotMode = null;
      // A block with no parent folder leaves slotMode null and is therefore removed below.
      if (item.getParentFolder() != null)
      {
        // Worked values: INPUTFAR or BOTH gives INOUTPUT, while NONE or OUTEXTERNAL gives OUTPUT;
        // a subscribed breadcrumb then upgrades the result to INOUTPUT.
        slotMode = lt == LinkType.INPUTFAR || lt == LinkType.BOTH ? SubscriptionMode.INOUTPUT : SubscriptionMode.OUTPUT;
        if (item.getBreadcrumb().isSubscribed())
        {
          LOGGER.fine("##update: item.getBreadcrumb().isSubscribed() " + item.getBreadcrumb().isSubscribed() +
            " for " + item.getName());
          slotMode = SubscriptionMode.INOUTPUT;
        }
        // On an add (isUnsubscribed false) the mode is always kept. On an unsubscribe it is kept
        // only while the block's own breadcrumb or a composite-linked or parent folder is still
        // subscribed.
        if (! isUnsubscribed || item.getBreadcrumb().isSubscribed() || isParentSubscribed(item))
        {
          LOGDATA.fine("slotMode Not null for " + item + ",hence not removing it from subscriptions list");
        }
        else
        {
          slotMode = null;
        }
        // An external output keeps the block polled after unsubscribe. For example, OUTEXTERNAL
        // with no subscribed breadcrumb or parent becomes OUTPERMANENT instead of being removed.
        if (slotMode == null && (lt == LinkType.OUTEXTERNAL || lt == LinkType.BOTH))
        {
          slotMode = SubscriptionMode.OUTPERMANENT;
        }
      }
      if (slotMode == null)
      {
        LOGGER.fine("Function block removed from subscription '" + item.getSlotPath() + "'");
        subscriptions.remove(item);
        baseOrds = null;
        modified = true;
      }
      else if (subscriptions.get(item) != slotMode)
      {
        LOGGER.fine("Function block '" + item.getSlotPath() + "' -- slot mode updated to '" +
          slotMode + "'");
        // Replacing only when the mode actually differs keeps repeated updates from resetting the
        // cache or raising the modified flag.
        subscriptions.replace(item, slotMode);
        baseOrds = null;
        modified = true;
      }
    }
  }

  /**
   * Returns true when any of three checks succeeds: an active incoming link whose composite chain
   * starts under a subscribed folder, an outgoing knob whose composite chain ends under one, or
   * the block's own parent folder being subscribed for read.
   */
  private boolean isParentSubscribed(BComponent item)
  {
    // check the links of item for composted in
    BLink[] links = item.getLinks();

    for (BLink link : links)
    {
      if (link.isActive())
      {
        if (islinkSourceSubscribed(item, link.getTargetSlot()))
        {
          return true;
        }
      }
    }

    // check if the target slot of the item is subscribed, which is to be removed
    Knob[] knobs = item.getKnobs();
    for (Knob knob : knobs)
    {
      if (isKnobTargetSubscribed(item, knob.getSourceSlot()))
      {
        return true;
      }
    }

    BComponent parentComponent = (BComponent) item.getParent();
    if (parentComponent instanceof IIrmFolder)
    {
      return ((IIrmFolder)parentComponent).isSubscribedForRead();
    }

    return false;
  }

  /**
   * Walks upstream recursively along composite links only; a non-composite link ends that branch
   * without a match.
   */
  private boolean islinkSourceSubscribed(BComponent item, Slot slot)
  {
    // check if the link source slot is subscribed, which is to be removed. Because
    // while deleting the fb even the target components are going into this loop
    // and target components might be subscribed.
    for (BLink link : item.getLinks(slot))
    {
      if (isCompositedOutSlot(link))
      {
        BComponent source = link.getSourceComponent();
        if (isIrmFolderSubscriberComponentSubscribed(source))
        {
          LOGDATA.fine("source:" + source + " is subscribed for " + item);
          return true;
        }
        if (islinkSourceSubscribed(source, link.getSourceSlot()))
        {
          return true;
        }
      }
    }
    return false;
  }

  private boolean isIrmFolderSubscriberComponentSubscribed(BComponent source)
  {
    // Only the direct parent is checked, and only when it implements IIrmFolder.
    BComponent parentComponent = (BComponent)source.getParent();
    if (parentComponent instanceof IIrmFolder)
    {
      return ((IIrmFolder)parentComponent).isSubscribedForRead();
    }
    return false;
  }

  /**
   * Downstream counterpart of islinkSourceSubscribed: it follows knobs on the given slot through
   * composite target slots, recursing into each target.
   */
  private boolean isKnobTargetSubscribed(BComponent item, Slot slot)
  {
    // check if the target slot is subscribed, which is to be removed. Because while deleting the
    // fb even the target components are going into this loop and target components might be subscribed.
    for (Knob knob : item.getKnobs(slot))
    {
      BLink linkInTarget = knob.getLink();
      if (isCompositedOutSlot(linkInTarget))
      {
        BComponent target = linkInTarget.getTargetComponent();
        if (isIrmFolderSubscriberComponentSubscribed(target))
        {
          LOGDATA.fine("target:" + target + " is subscribed for " + item);
          return true;
        }
        if (isKnobTargetSubscribed(target, linkInTarget.getTargetSlot()))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Looks up the slot named by link.getName() on the link's target component and reports whether
   * that slot carries the composite flag.
   */
  public boolean isCompositedOutSlot(BLink link)
  {
    BComponent targetComponent = link.getTargetComponent();
    Slot slot = targetComponent.getSlot(link.getName());
    return Flags.isComposite(targetComponent, slot);
  }

  /**
   * These three wrappers select one mode; passing a null base returns every block in that mode.
   */
  public List<BINanoControl> getComponentsOut(NanoOrd baseOrd)
  {
    return getComponents(baseOrd, SubscriptionMode.OUTPUT);
  }

  public List<BINanoControl> getComponentsInOut(NanoOrd baseOrd)
  {
    return getComponents(baseOrd, SubscriptionMode.INOUTPUT);
  }

  public List<BINanoControl> getComponentsOutPermanent(NanoOrd baseOrd)
  {
    return getComponents(baseOrd, SubscriptionMode.OUTPERMANENT);
  }

  /**
   * Rebuilds the cache only when it is null. Each block contributes the parent of its own ord:
   * OUTPERMANENT blocks go to externalOrds, subscribed blocks whose parent folder is not
   * subscribed go to singleOrds, and the rest go to folderOrds. Duplicates are skipped in each
   * bucket.
   */
  public List<NanoOrd> getBaseOrds()
  {
    synchronized (subscriptions)
    {
    if (baseOrds == null)
    {
      baseOrds = new ArrayList<>();
      List<NanoOrd> externalOrds = new ArrayList<>();
      List<NanoOrd> singleOrds = new ArrayList<>();
      List<NanoOrd> folderOrds = new ArrayList<>();
      synchronized (subscriptions)
      {
        for (Map.Entry<BNanoFunctionBlock, SubscriptionMode> set : subscriptions.entrySet())
        {
          BNanoFunctionBlock key = set.getKey();
          LOGDATA.fine("getBaseOrds:key: " + key);
          // The block's nx() is dereferenced without a null check, so every block in the map is
          // expected to have one.
          NanoOrd ord = key.nx().getNanoOrd();
          if (ord != null)
          {
            SubscriptionMode mode = set.getValue();
            ord = ord.getParent();
            if (mode == SubscriptionMode.OUTPERMANENT)
            {
              if (! externalOrds.contains(ord))
              {
                externalOrds.add(ord);
              }
            }
            else if (key.getBreadcrumb().isSubscribed() && (! key.getParentFolder().getBreadcrumb().isSubscribed()))
            {
              if (! singleOrds.contains(ord))
              {
                singleOrds.add(ord);
              }
            }
            else if (! folderOrds.contains(ord))
            {
              folderOrds.add(ord);
            }
          }
          else
          {
            LOGDATA.fine("ord null for " + key);
          }
        }
      }

      baseOrds.addAll(externalOrds);
      LOGDATA.fine("externalOrds " + externalOrds.toString());
      // External ords always come first, followed by folder ords when any exist, otherwise single
      // ords. For example, external A, folder B and single C give [A, B], and C is omitted while B
      // exists.
      if (folderOrds.isEmpty())
      {
        baseOrds.addAll(singleOrds);
        LOGDATA.fine("singleOrds " + singleOrds.toString());
      }
      else
      {
        baseOrds.addAll(folderOrds);
        LOGDATA.fine("folderOrds " + folderOrds.toString());
      }
      LOGDATA.fine("baseOrds " + baseOrds.toString());
    }
    // A copy is returned so callers cannot change the cached list.
    return new ArrayList<>(baseOrds);
    }
  }

  /**
   * Round-robin step: a null current base gives the first entry, a found base gives the next one
   * with wraparound, and a base no longer in the list restarts at the first. For example, with [A,
   * B, C], current C gives A.
   */
  public NanoOrd getNextBaseOrd(NanoOrd currentBase)
  {
    List<NanoOrd> baseNanoOrds = getBaseOrds();
    if (baseNanoOrds.isEmpty())
    {
      return null;
    }
    if (currentBase == null)
    {
      return baseNanoOrds.get(0);
    }
    for (int i = 0; i < baseNanoOrds.size(); i++)
    {
      NanoOrd ord = baseNanoOrds.get(i);
      if (ord.equals(currentBase))
      {
        return (i + 1) < baseNanoOrds.size() ? baseNanoOrds.get(i + 1) : baseNanoOrds.get(0);
      }
    }
    return baseNanoOrds.get(0);
  }

  /**
   * Returns the same base while it is still present in the list, compared with equals, and null
   * otherwise, including when the list is empty.
   */
  public NanoOrd getNextBaseOrdForCustObj(NanoOrd currentBaseForNiagaraSub)
  {
    List<NanoOrd> baseNanoOrds = getBaseOrds();
    if (baseNanoOrds.isEmpty())

    {
      return null;
    }
    if (baseNanoOrds.contains(currentBaseForNiagaraSub))
    {
      for (int i = 0; i < baseNanoOrds.size(); i++)
      {
        NanoOrd ord = baseNanoOrds.get(i);
        if (ord.equals(currentBaseForNiagaraSub))
        {
          return ord;// return the same base
        }
      }
    }

    return null;
  }

  /**
   * Lists the extern, out and in/out sections in that order, filtered by the given base (null
   * means all). Components whose nx() reports dirty get the noop marker instead of their mode
   * label. Without a slot path only the header line is returned.
   */
  public String logSubscriptionsReport(NanoOrd currentBase)
  {
    String noop = "* ------ * ";
    StringBuilder text = new StringBuilder();
    text.append("Subscriptions:\n");
    SlotPath slotPath = controlManager.getSlotPath();
    if (slotPath != null)
    {
      text.append("<--- ").append(slotPath.getBody()).append(": --->\n");
      for (BINanoControl c : getComponents(currentBase, SubscriptionMode.OUTPERMANENT))
      {
        text.append(c.nx().isDirty() ? noop : "* extern * ");
        text.append(ComponentHelper.toRelativePath(controlManager.getProgram(), c.comp())).append("\n");
      }
      for (BINanoControl c : getComponents(currentBase, SubscriptionMode.OUTPUT))
      {
        text.append(c.nx().isDirty() ? noop : "* out    * ");
        text.append(ComponentHelper.toRelativePath(controlManager.getProgram(), c.comp())).append("\n");
      }
      for (BINanoControl c : getComponents(currentBase, SubscriptionMode.INOUTPUT))
      {
        text.append(c.nx().isDirty() ? noop : "* in/out * ");
        text.append(ComponentHelper.toRelativePath(controlManager.getProgram(), c.comp())).append("\n");
      }
      text.append("<------------------------------------------------------------>");
    }
    return text.toString();
  }

  /**
   * Caller-owned flag: nothing here clears it except setModified.
   */
  public boolean isModified()
  {
    return modified;
  }

  public void setModified(boolean modified)
  {
    this.modified = modified;
  }

  /**
   * Blocks without an ord are skipped. A block matches when its mode equals slotMode and either
   * base is null or the parent of its ord equals base.
   */
  private List<BINanoControl> getComponents(NanoOrd base, SubscriptionMode slotMode)
  {
    List<BINanoControl> result = new ArrayList<>();
    synchronized (subscriptions)
    {
      for (Map.Entry<BNanoFunctionBlock, SubscriptionMode> set : subscriptions.entrySet())
      {
        BNanoFunctionBlock key = set.getKey();
        if (key.nx().getNanoOrd() == null)
        {
          continue;
        }
        SubscriptionMode mode = set.getValue();
        if (mode == slotMode && (base == null || (key.nx().getNanoOrd().getParent().equals(base))))
        {
          result.add(key);
        }
      }
    }
    return result;
  }

  /**
   * A block without a parent folder is NONE. External output is detected only in an export folder,
   * from the first knob whose target is not a member of the program. Far input is detected from
   * the first active link whose source is a program member and has a different parent than the
   * block.
   */
  private LinkType getLinkType(BNanoFunctionBlock item)
  {
    if (item.getParentFolder() == null)
    {
      return LinkType.NONE;
    }
    LinkType linkType = LinkType.NONE;
    boolean isExportFolder = item.getParentFolder().isExportFolder();
    for (Knob knob : item.getKnobs())
    {
      if (isExportFolder && ! controlManager.getProgram().isMember(knob.getTargetComponent()))
      {
        linkType = LinkType.OUTEXTERNAL;
        break;
      }
    }
    for (BLink link : item.getChildren(BLink.class))
    {
      if (link.isActive())
      {
        BComponent source = link.getSourceComponent();
        BComponent actualSource = source;
        if (source instanceof BIrmSubFolder)
        {
          // A sub-folder source is mapped to its folder for the membership test, but the parent
          // comparison below still uses the original source.
          actualSource = ((BIrmSubFolder)source).getIrmFolder();
        }
        if (null != actualSource && controlManager.getProgram().isMember(actualSource) &&
          item.getParent() != source.getParent())
        {
          // Combining both findings: an earlier OUTEXTERNAL becomes BOTH, and otherwise the result
          // is INPUTFAR.
          linkType = linkType == LinkType.OUTEXTERNAL ? LinkType.BOTH : LinkType.INPUTFAR;
          break;
        }
      }
    }
    return getLinkTypeForOverrides(item, linkType);
  }

  /**
   * Overrides count like a far input: NONE becomes INPUTFAR and OUTEXTERNAL becomes BOTH, while
   * types that already include input pass through unchanged.
   */
  private LinkType getLinkTypeForOverrides(BNanoFunctionBlock item, LinkType linkType)
  {
    if (linkType == LinkType.BOTH || linkType == LinkType.INPUTFAR)
    {
      return linkType;
    }
    if (item.hasOverrides())
    {
      return linkType == LinkType.OUTEXTERNAL ? LinkType.BOTH : LinkType.INPUTFAR;
    }
    return linkType;
  }

  /**
   * OUTPERMANENT marks blocks kept only for their external outputs; getBaseOrds always lists their
   * base ords first.
   */
  private enum SubscriptionMode {OUTPUT, INOUTPUT, OUTPERMANENT}

  private enum LinkType {NONE, INPUTFAR, OUTEXTERNAL, BOTH}
}
