/*
 * Groups parameter nodes under one category and turns user edits of those children into changes on
 * the Sylk parameters they point to. A node marked move-pending is checked against duplicate names
 * in checkAdd, and added then writes this category's name onto its parameter. On the side it
 * leaves, removed skips the reset. Renaming a child renames the parameter's own slot, removing one
 * by hand resets the parameter's device selection, and reordering marks the device configuration
 * as not downloaded.
 */
package com.honeywell.sylkdevice.configuration.parameters.organize;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BCategoryNode extends BComponent {
   public boolean isChildLegal(BComponent component) {
      return component instanceof BParameterNode;
   }

   public boolean isParentLegal(BComponent component) {
      return component instanceof BCategoriesAndParametersNode;
   }

   /**
    * Applies only in a station, to parameter nodes that are added without the organize context and
    * marked move-pending. If a child with that node's name already exists, the mark is cleared and
    * the add is refused with localized text from lexicon key strings[1]. Otherwise the superclass
    * checks apply.
    */
   public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context) {
      try {
         if (!(context instanceof BCategoryAndParamterOrganizeContext) && value instanceof BParameterNode && Sys.isStation()) {
            BParameterNode parameterNode = (BParameterNode)value;
            if (!parameterNode.getIsParameterMovePending()) {
               return;
            }

            List childNames = this.getChildNames();
            if (childNames.contains(parameterNode.getName())) {
               parameterNode.setIsParameterMovePending(false);
               throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText(strings[1]));
            }
         }
      } catch (LocalizableRuntimeException e) {
         throw e;
      }

      super.checkAdd(name, value, flags, facets, context);
   }

   /**
    * After a move-pending node lands here, clears its mark and sets the target parameter's
    * category to this node's name under the organize context; a resolve failure is logged together
    * with the ord.
    */
   public void added(Property property, Context context) {
      super.added(property, context);
      BValue value = this.get(property);
      if (value instanceof BParameterNode) {
         BParameterNode parameterNode = (BParameterNode)value;
         if (parameterNode.getIsParameterMovePending()) {
            parameterNode.setIsParameterMovePending(false);

            try {
               BSylkParam param = (BSylkParam)parameterNode.getParameterOrd().resolve(Sys.getStation()).get();
               param.set(BSylkParam.category, BString.make(this.getName()), new BCategoryAndParamterOrganizeContext());
            } catch (Exception e) {
               SylkDeviceLogger.getLogger().log(Level.SEVERE, strings[2] + parameterNode.getParameterOrd(), e);
            }

         }
      }
   }

   /**
    * property is under its new name, and oldName is looked up as the parameter's slot name on its
    * own parent. That slot is renamed to match and the node's ord is re-pointed at the new slot
    * path, since the old path would no longer resolve.
    */
   public void renamed(Property property, String oldName, Context context) {
      super.renamed(property, oldName, context);
      BParameterNode parameterNode = (BParameterNode)this.get(property);

      try {
         BSylkParam param = (BSylkParam)parameterNode.getParameterOrd().resolve(Sys.getStation()).get();
         BComponent paramParent = (BComponent)param.getParent();
         Property paramProperty = paramParent.getProperty(oldName);
         paramParent.rename(paramProperty, parameterNode.getName());
         parameterNode.setParameterOrd(param.getSlotPathOrd());
      } catch (Exception e) {
         SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
      }

   }

   /**
    * A user removal resets the parameter's sylkDevice enum to the ordinal tagged strings[0], or 0
    * if none matches. The reset is skipped for the organize context and for move-pending nodes,
    * and any resolve failure is logged.
    */
   public void removed(Property property, BValue value, Context context) {
      boolean flag = BParameterNode.parameterFlag;
      BParameterNode parameterNode;

      try {
         super.removed(property, value, context);
         if (context instanceof BCategoryAndParamterOrganizeContext) {
            return;
         }

         parameterNode = (BParameterNode) value;
         if (parameterNode.getIsParameterMovePending()) {
            return;
         }
      } catch (Exception e) {
         throw e;
      }

      try {
         BSylkParam param = (BSylkParam) parameterNode.getParameterOrd().resolve(Sys.getStation()).get();
         BEnumRange range = param.getSylkDevice().getRange();
         int selected = 0;
         int[] ordinals = range.getOrdinals();
         int count = ordinals.length;

         int ordinal;
         String tag;
         for (int i = 0; i < count; ++i) {
            ordinal = ordinals[i];
            tag = range.getTag(ordinal);
            if (strings[0].equals(tag)) {
               selected = ordinal;
               if (!flag) {
                  break;
               }
            }

            if (flag) {
               break;
            }
         }

         param.setSylkDevice(BDynamicEnum.make(selected, range));
      } catch (Exception e) {
         SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
      }

   }

   /**
    * Names of current parameter children in child order; checkAdd uses them for its duplicate
    * test.
    */
   private List<String> getChildNames() {
      boolean flag = BParameterNode.parameterFlag;
      ArrayList names = new ArrayList();
      BParameterNode[] parameterNodes = (BParameterNode[])this.getChildren(BParameterNode.class);
      int i = 0;
      int count = parameterNodes.length;

      while(true) {
         if (i < count) {
            BParameterNode parameterNode = parameterNodes[i];
            names.add(parameterNode.getName());
            ++i;
            if (!flag) {
               continue;
            }
         }

         return names;
      }
   }

   /**
    * The device is two levels up (category, then the categories-and-parameters node, then the
    * device); only at station steady state is its configuration marked as not downloaded.
    */
   public void reordered(Context context) {
      try {
         super.reordered(context);
         if (Sys.isStation()) {
            if (!Sys.atSteadyState()) {
               return;
            }

            ((BSylkDevice)this.getParent().getParent()).setIsConfigurationDownloaded(false);
         }
      } catch (LocalizableRuntimeException e) {
         throw e;
      }
   }

   /**
    * Text table holding the tag, the lexicon key and the log prefix used above.
    */
   private static final String[] strings;
   /*
   <type name="BCategoryNode" base="javax.baja.sys.BComponent" />
   */
   public static final Type TYPE;

   public Type getType() {
      return TYPE;
   }

   static {
      // Entries are decoded once at class load, before TYPE is registered.
      String[] encoded = new String[] {"", "", ""};
      strings = new String[encoded.length];
      for (int i = 0; i < encoded.length; ++i) {
         strings[i] = decode(encoded[i]);
      }
      TYPE = Sys.loadType(BCategoryNode.class);
   }

   // XORs each character with a five-value rolling key to restore the string table.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 24;
               break;
            case 1:
               key = 79;
               break;
            case 2:
               key = 67;
               break;
            case 3:
               key = 42;
               break;
            default:
               key = 21;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
