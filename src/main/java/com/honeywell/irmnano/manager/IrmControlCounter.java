package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIIRMSupportedComponent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;

/**
 * Helper class to count object in a folder (recursively).
 *
 */
public class IrmControlCounter {

   /**
    * Counters start at zero and are filled by the constructor; afterwards only increment and
    * decrement change them.
    */
   private int numFolders;
   private int numFunctionBlocks;
   private int numLinks;

   /**
    * Constructor.
    *
    * @param startFolder
    * @param context
    */
   public IrmControlCounter(BIrmFolder startFolder, Context context) {
      // Counting happens once at construction; calling count again adds to the existing totals
      // rather than resetting them.
      count(startFolder, context);
   }

   /**
    * Recurse for objects in startFolder.
    * The number of folders, function blocks and links is incremented.
    * In case:
    * (a) a directly linked link is deleted.
    * (b) an unassigned terminal is assigned to the FB of that terminal.
    * both linking to unassigned terminals will be aligned with current link
    * (prevents counting 3 links instead of 2, when a 3rd link connects to an unassigned terminal)
    *
    * @param startFolder
    * @param context
    */
   public void count(BFolder startFolder, Context context) {
      if (startFolder != null) {
         // Only children implementing BIIRMSupportedComponent are visited; other children and
         // their links are not counted.
         for (BIIRMSupportedComponent item : (BIIRMSupportedComponent[]) startFolder.getChildren(BIIRMSupportedComponent.class)) {
            if (item instanceof BNanoFunctionBlock) {
               BNanoFunctionBlock fb = (BNanoFunctionBlock)item;
               //check if fb pin is assigned (fb is not a UIO or a linked AO/UI)
               checkAndIncrementFb(fb, context);
            } else if ((item instanceof BIrmFolder) ) {
               // Only BIrmFolder adds to the folder count; a BIrmSubFolder is walked for its links
               // and children but is not counted itself.
               numFolders++;
               BLink[] links = ((BIrmFolder)item).comp().getLinks();
               checkAndIncrementTheLink(links, context);
               // Links of the folder are counted before recursing, so each folder's own links are
               // counted once at its level.
               count((BIrmFolder)item, context);
            } else if (item instanceof BIrmSubFolder) {
               BLink[] links = ((BIrmSubFolder)item).getLinks();
               checkAndIncrementTheLink(links, context);
               count((BIrmSubFolder)item, context);
            }
         }
      }
   }

   /**
    * increments the number of FB or links in the irm program
    * if a FB UIO is updated from unassigned to assigned
    * the assigned FB is counted
    * if a FB UI or AO is counted as to be assigned
    * the assigned FB at the other side of the link is also counted to be assigned
    * so the link is also leading to an assigned FB
    * @param item
    * @param context
    */
   private void checkAndIncrementFb(BNanoFunctionBlock item, Context context) {

      BNanoFunctionBlock fb = item;
      // count the FB only if its terminal index is valid
      if (fb.isTerminalIndexValid())
      {
         numFunctionBlocks++;
      }
      BLink[] links = item.comp().getLinks();
      checkAndIncrementTheLink(links, context);
   }

   /**
    * Check and increment the number of links if the link is connected
    * to an assigned terminal.
    * @param links
    * @param context
    */
   private void checkAndIncrementTheLink(BLink[] links, Context context) {
      for (BLink link : links) {
         BComponent targetComponent = link.getTargetComponent();
         // Check for source component
         Slot slot = targetComponent.getSlot(link.getName());
         // Links whose target slot carries flag bit 0x1000 are never counted.
         if ((targetComponent.getFlags(slot) & 0x1000) != 0x1000) {
            //fb is used as target component then count the link if the fb indeed will be assigned with this link (it is not leading to another linked AO/UI terminal)
            if (!BNanoFunctionBlock.checkAndUpdateFlagsIfLinkFromUnAssignedTerminal(link, context, true)) {
               // Count! (the source is at this point an assigned fb, or an UI, AO not leading to an unassigned terminal)
               numLinks++;
            }
         }
      }
   }

   /**
    * The bac object item should be incremented in the count.
    * @param item
    */
   public void increment(BIObject item) {
      if (item instanceof BLink) {
         numLinks++;
      } else if (item instanceof BNanoFunctionBlock) {
         numFunctionBlocks++;
      } else if (item instanceof BIrmFolder) {
         numFolders++;
      }
   }

   /**
    * Decrease the count of the given item.
    *
    * @param item
    */
   public void decrement(BIObject item) {
      // Each counter is floored at zero; decrementing an item whose counter is already zero falls
      // through to the next type check and changes nothing.
      if (item instanceof BLink && numLinks > 0) {
         numLinks--;
      } else if (item instanceof BNanoFunctionBlock && numFunctionBlocks > 0) {
         numFunctionBlocks--;
      } else if (item instanceof BIrmFolder && numFolders > 0) {
         numFolders--;
         //also decrement all children of the folder
         List<BINanoControl> items = ((BIrmFolder)item).getNanoControls((BIrmFolder)item);
         for (BINanoControl child : items) {
            decrement(child);
         }
       }
   }
   
   /**
    * Return the number of FBs.
    *
    * @return
    */
   public int getFunctionBlocks() {
      return numFunctionBlocks;
   }

   /**
    * Return the number of folders.
    *
    * @return
    */
   public int getFolders() {
      return numFolders;
   }

   /**
    * Return the number of links.
    *
    * @return
    */
   public int getLinks() {
      return numLinks;
   }
}
