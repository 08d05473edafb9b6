/*
 * Records what is needed to delete one nano control from a parent folder. The constructor appends
 * the control's breadcrumb to the parent folder's nano ord and takes the control's type name and
 * Sylk flag. It also builds a diagnostic path by walking the parent chain up to the program. The
 * toString output joins the ord, path and type name into a single line.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;

import javax.baja.sys.BComponent;

/**
 * Describes the deletion of one single nano control.
 **/
public class IrmDeleteListItem {

   private NanoOrd nanoOrd;
   private String path;
   private String typeName;
   private boolean isSylkFunctionBlocks;

   /**
    * @param parentFolder
    * @param ctrl
    */
   public IrmDeleteListItem(BIrmFolder parentFolder, BINanoControl ctrl) {
      int bc = ctrl.nx().getNanoBreadcrumb();
      nanoOrd = parentFolder.nx().getNanoOrd();
      nanoOrd.append(bc);
      // For a control with breadcrumb 7 in a folder whose path is "N:Main,BC:3", this gives
      // "[N:Main,BC:3,BC:7]". If the parent is the program itself, the walk yields nothing and the
      // result is "[,BC:7]".
      path = "[" + getPathFromNanoControl(parentFolder) + ",BC:" + Integer.toString(bc) + "]";
      typeName = ctrl.comp().getType().getTypeName();
      if (BISylkDeviceFunctionBlock.isSylkFb(ctrl)) {
         isSylkFunctionBlocks = true;
      }
   }

   private String getPathFromNanoControl(BINanoControl control) {
      StringBuilder sbPath = new StringBuilder();
      BComponent comp = control.comp();

      // Builds the path leaf to root by inserting at the front. A folder with breadcrumb 3 inside
      // a folder named Main with breadcrumb 0 yields "BC:3", then ",BC:3", then "N:Main,BC:3".
      while (comp.getType() != BIrmProgram.TYPE) {
         if (sbPath.length() > 0) {
            sbPath.insert(0, ",");
         }
         // An "I:TYPE" or "I:PARENT" marker ends the walk whenever it cannot continue up to the
         // program.
         if (!(comp instanceof BINanoControl)) {
            sbPath.insert(0, "I:TYPE");
            break;
         }
         int bc = ((BINanoControl)comp).nx().getNanoBreadcrumb();
         // A breadcrumb of 0 is shown by component name instead of number.
         if (bc == 0) {
            sbPath.insert(0, comp.getName()).insert(0, "N:");
         } else {
            sbPath.insert(0, Integer.toString(bc)).insert(0, "BC:");
         }
         if (comp.getParent() == null) {
            sbPath.insert(0, "I:PARENT,");
            break;
         }
         comp = comp.getParent().asComponent();
      }
      return sbPath.toString();
   }

   /**
    * Get method
    * @return nanoOrd
    */
   public NanoOrd getNanoOrd() {
      return nanoOrd;
   }

   /**
    * Get method
    * @return path
    */
   public String getPath() {
      return path;
   }

   /**
    * Get method
    * @return typeName
    */
   public String getTypeName() {
      return typeName;
   }

   public boolean isSylkFunctionBlocks() {
      return isSylkFunctionBlocks;
   }

   public void setSylkFunctionBlocks(boolean isSylkFunctionBlocks) {
      this.isSylkFunctionBlocks = isSylkFunctionBlocks;
   }

   @Override
   public String toString() {
      return "O:" + nanoOrd + ",P:" + path + ",T:" + typeName;
   }
}
