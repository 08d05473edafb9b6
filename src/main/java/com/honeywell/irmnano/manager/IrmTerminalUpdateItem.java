/*
 * Describes one pending change to a terminal function block: either removing it or adding it,
 * together with its related link data. The delete factory works on a copy of the block and never
 * touches the original. On that copy it strips the links, resets the characteristic parameters by
 * terminal type, and stores the terminal id as the pin. The add factory wraps the given block
 * unchanged. Getters expose the block, status, name and link data to the code that applies the
 * change.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import java.util.List;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.CopyHints;

/**
 * Implementation of move for unassigned terminal.
 *
 */
public class IrmTerminalUpdateItem {
   private BNanoFunctionBlock nanofunctionblock;
   private TerminalUpdateStatus status;
   private String name;
   private List<IrmTerminalLinksData> linksData;

   /**
    * Constructor
    */
   private IrmTerminalUpdateItem() {
      this.nanofunctionblock = null;
      this.status = null;
      this.name = null;
      this.linksData = null;
   }

   /**
    * IrmTerminalUpdateItem object (to move the unassigned terminal)
    * @param nanofunctionblock
    * @param status
    */
   private IrmTerminalUpdateItem(BNanoFunctionBlock nanofunctionblock, TerminalUpdateStatus status, List<IrmTerminalLinksData> linksData) {
      this.nanofunctionblock = nanofunctionblock;
      this.status = status;
      // The name is read from the block when the item is created.
      this.name = nanofunctionblock.getName();
      this.linksData = linksData;

   }

   /**
    * IrmTerminalUpdateItem object (to move the unassigned terminal)
    * @param nanofunctionblock
    * @param status
    */
   private IrmTerminalUpdateItem(BNanoFunctionBlock nanofunctionblock, TerminalUpdateStatus status, String name, List<IrmTerminalLinksData> linksData) {
      this.nanofunctionblock = nanofunctionblock;
      this.status = status;
      // The name is passed in separately because the delete item holds a copy, and the original
      // block's name is the one reported.
      this.name = name;
      this.linksData = linksData;

   }

   /**
    * Make IrmTerminalUpdateItem (to delete)
    * @param nanofunctionblock
    * @return IrmTerminalUpdateItem object
    */
   public static IrmTerminalUpdateItem makeTerminalDeleteItem(BNanoFunctionBlock nanofunctionblock, List<IrmTerminalLinksData> linksData) {
      // All following changes apply only to this copy. The block passed in keeps its links and
      // parameters.
      BNanoFunctionBlock newCopy = (BNanoFunctionBlock) nanofunctionblock.newCopy(new CopyHints());

      // This loops over the array returned before any removal, so deleting link properties does
      // not disturb the iteration.
      for (BLink link : newCopy.getLinks()) {
         newCopy.remove(newCopy.getProperty(link.getName()), BIrmControlManager.tempMountContext);
      }

      // UI and AO blocks reset the single "characteristic" parameter. UIO blocks reset both input
      // parameters. Any other terminal type keeps its parameters.
      if (newCopy.getTerminalTypeOfFunctionBlock().equals("UI") || newCopy.getTerminalTypeOfFunctionBlock().equals("AO")) {
         newCopy.set("characteristic", BIrmParameter.tryMake("range=E:{Unused=-1}|default=e:-1"), BIrmControlManager.tempMountContext);
      } else if (newCopy.getTerminalTypeOfFunctionBlock().equals("UIO")) {
         newCopy.set("InCharacteristicPar", BIrmParameter.tryMake("range=E:{Unused=-1}|default=e:-1"), BIrmControlManager.tempMountContext);
         newCopy.set("InTypePar", BIrmParameter.tryMake("range=E:{Unused=-1}|default=e:-1"), BIrmControlManager.tempMountContext);
      }

      // The pin on the copy takes the terminal id read from the original block's automatic
      // property, wrapped as a dynamic enum ordinal.
      newCopy.set("pin", BDynamicEnum.make(((BInteger) nanofunctionblock.get(AutomaticProperties.TERMINAL_ID.getText())).getInt()));
      return new IrmTerminalUpdateItem(newCopy, TerminalUpdateStatus.DELETE, nanofunctionblock.getName(), linksData);
   }
   
   /**
    * Make IrmTerminalUpdateItem (to add)
    * @return new IrmTerminalUpdateItem
    */
   public static IrmTerminalUpdateItem makeTerminalAddItem(BNanoFunctionBlock nanofunctionblock, List<IrmTerminalLinksData> linksData) {
      // No copy is made here, so the item refers to the live block passed in.
      return new IrmTerminalUpdateItem(nanofunctionblock, TerminalUpdateStatus.ADD, linksData);
   }

   /**
    * Get status
    * @return status
    */
   public TerminalUpdateStatus getStatus() {
      return status;
   }

   /**
    * get function block
    * @return nanofunctionblock
    */
   public BNanoFunctionBlock getNanoFb() {
      return nanofunctionblock;
   }

   /**
    * get function block name
    * @return name
    */
   public String getFbName() {
      return name;
   }

   /**
    * get LinksData
    * @return linksData
    */
   public List<IrmTerminalLinksData> getLinksData() {
      return linksData;
   }

   @Override
   public String toString() {
      // Gives a short form such as "(DELETE, name)" for logging lists of updates.
      return "(" + status + ", " + name + ")";
   }

}
