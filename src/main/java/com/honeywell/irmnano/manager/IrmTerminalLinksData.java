package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.protocol.NanoCmdSetLink;

import javax.baja.sys.BComponent;

/**
 * helper class, IrmTerminalLinksData saves the source and target of
 *  the function block relevant for the move action
 *  
 *
 */

public class IrmTerminalLinksData {

   /** Source function block */
   BComponent sourceFb;
   /** Target function block */
   BComponent targetFb;
   /** Nano command */
   NanoCmdSetLink nanoCmd;
   
   /**
    * Constructor 
    * Initializes fields */
   public IrmTerminalLinksData() {
      // All fields stay null with this constructor, and this class offers no setters to fill them
      // afterwards.
      this.sourceFb = null;
      this.targetFb = null;
      this.nanoCmd = null;

   }
   
   /**
    * Constructor with arguments
    * @param sourceFb
    * @param targetFb
    * @param nanoCmd
    */
   public IrmTerminalLinksData(BComponent sourceFb, BComponent targetFb, NanoCmdSetLink nanoCmd) {
      this.sourceFb = sourceFb;
      this.targetFb = targetFb;
      this.nanoCmd = nanoCmd;      
   }  

   /**
    * Get source 
    * @return sourceFb
    */
   public BComponent getSourceFb() {
      return sourceFb;
   }
   
   /**
    * Get Target
    * @return targetFb
    */
   public BComponent getTargetFb() {
      return targetFb;
   }

   /**
    * Get NanoCommand
    * @return nanoCmd
    */
   public NanoCmdSetLink getNanoCmd() {
      return nanoCmd;
   }
}
