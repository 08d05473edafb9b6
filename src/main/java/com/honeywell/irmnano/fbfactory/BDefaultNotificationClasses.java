/*
 * Lists the default notification classes as function blocks for an alarms folder, and in a station
 * lets this component sit only under such a folder. For each name from getNcNames,
 * getNotificationClasses creates a notification-class block through NanoFbFactory for the
 * getFamilyId family. It appends column zero, the name and the block to the caller's three lists.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.HardwareFunctionBlock;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoFolderType;

import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BDefaultNotificationClasses extends BComponent
{
   @Override
   public Type getType()
   {
      return TYPE;
   }
   public static final Type TYPE = Sys.loadType(BDefaultNotificationClasses.class);
   private static final int INTEGER_ZERO = 0;
   private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

   public boolean isParentLegal(BComponent parent)
   {
      // Outside a station any parent is accepted.
      if (!Sys.isStation()) return true;
      // Only an alarms folder may hold the default notification classes
      if (parent instanceof BIrmFolder)
      {
         BIrmFolder folder = (BIrmFolder)parent;
         if (folder.getFolderType()==NanoFolderType.ALARMS)
            return true;
      }
      // Any other parent throws instead of returning false, naming this component and the parent.
      throw new IrmProgramException(NanoError.NO_PERMISSION_FB_CREATE, null, new Object[]{this,
            parent.getName()});
   }

   public void getNotificationClasses(List<Integer> columns, List<String> names, List<BNanoFunctionBlock> terminals)
   {
      int functionBlockId = HardwareFunctionBlock.ID_NOTIFICATION_CLASS.getFunctionBlockId();
      String[] ncNames = getNcNames();
      for (String ncName : ncNames)
      {
         if (LOG.isLoggable(Level.FINE))
            LOG.log(Level.FINE, MessageFormat.format("functionBlockId[{0}] for {1}", functionBlockId, ncName));

         BINanoControl ncBlock = NanoFbFactory.createNanoFunctionBlock(getFamilyId(), functionBlockId);
         // Other results, null included, are skipped, so the three lists always grow together.
         if (ncBlock instanceof BNanoFunctionBlock)
         {
            columns.add(INTEGER_ZERO);
            names.add(ncName);
            terminals.add((BNanoFunctionBlock) ncBlock);
         }
      }
   }

   /**
    * By default this has no family and no names, so no blocks are produced.
    */
   protected int getFamilyId() { return 0; }
   protected String[] getNcNames() { return new String[0]; }
}
