/*
 * Keeps a tree of category nodes and parameter nodes under a TR7X device in step with that
 * device's visible configuration parameters, and carries user edits of the tree back onto the
 * parameters. The loadCategoriesAndParameters action, when run in a station whose Sylk container
 * enables the node, rebuilds the tree. It drops parameter nodes whose ords no longer resolve,
 * groups organizable parameters by category, adds missing category and parameter nodes, and
 * removes ones that no longer match. Changes made by the rebuild carry a
 * BCategoryAndParamterOrganizeContext, so the removed and renamed callbacks here and in
 * BCategoryNode can tell them apart from user edits.
 */
package com.honeywell.sylkdevice.configuration.parameters.organize;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkComponent;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraAction(
   name = "loadCategoriesAndParameters"
)
public class BCategoriesAndParametersNode extends BSylkComponent {
   /**
    * Action slot with no argument; invoking it runs doLoadCategoriesAndParameters through the
    * framework's doX naming convention.
    */
   public static final Action loadCategoriesAndParameters = newAction(0, (BValue)null);

   public void loadCategoriesAndParameters() {
      this.invoke(loadCategoriesAndParameters, (BValue)null, (Context)null);
   }

   /**
    * Only category nodes may sit directly under this node; parameter nodes go one level lower,
    * inside a category.
    */
   public boolean isChildLegal(BComponent component) {
      return component instanceof BCategoryNode;
   }

   /**
    * Runs after a category child is removed. Removals made by the rebuild pass the organize
    * context and return early, which leaves the parameters alone. A removal by a user instead
    * resets every parameter that was in the removed category through restoreRangeDefault.
    */
   public void removed(Property property, BValue value, Context context) {
      boolean flag = BParameterNode.parameterFlag;
      super.removed(property, value, context);
      if (context instanceof BCategoryAndParamterOrganizeContext) {
         return;
      }

      // value is the removed child; isChildLegal admits only category nodes here, so it is cast to
      // BCategoryNode.
      BParameterNode[] parameterNodes = (BParameterNode[])((BCategoryNode)value).getChildren(BParameterNode.class);
      int i = 0;
      int count = parameterNodes.length;

      while(true) {
         if (i < count) {
            this.restoreRangeDefault(parameterNodes[i]);
            ++i;
            if (!flag) {
               continue;
            }
         }

         return;
      }
   }

   /**
    * Resolves the node's ord against the station and sets the parameter's sylkDevice enum, within
    * the same range, to the ordinal whose tag equals strings[2]; if no tag matches, ordinal 0 is
    * used. Any failure, such as an ord that no longer resolves, is logged at SEVERE and the
    * parameter is left unchanged.
    */
   private void restoreRangeDefault(BParameterNode parameterNode) {
      boolean flag = BParameterNode.parameterFlag;

      try {
         BSylkParam param = (BSylkParam) parameterNode.getParameterOrd().resolve(Sys.getStation()).get();
         BEnumRange range = param.getSylkDevice().getRange();
         int i = 0;
         int[] ordinals = range.getOrdinals();
         int j = ordinals.length;

         int k;
         int r;
         String tag;
         // Scans ordinals in range order and stops at the first match; for example, ordinals {0,
         // 3, 5} with the matching tag on 3 give i = 3.
         for (k = 0; k < j; ++k) {
            r = ordinals[k];
            tag = range.getTag(r);
            if (strings[2].equals(tag)) {
               i = r;
               if (!flag) {
                  break;
               }
            }

            if (flag) {
               break;
            }
         }

         param.setSylkDevice(BDynamicEnum.make(i, range));
      } catch (Exception e) {
         SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
      }
   }

   /**
    * Runs after a category child is renamed, with property already under the new name. Each
    * parameter in that category has its category property set to the new name, using the organize
    * context. A failure on one parameter is logged and the loop moves on to the next.
    */
   public void renamed(Property property, String oldName, Context context) {
      boolean flag = BParameterNode.parameterFlag;
      super.renamed(property, oldName, context);
      BCategoryNode categoryNode = (BCategoryNode)this.get(property);
      BParameterNode[] parameterNodes = (BParameterNode[])categoryNode.getChildren(BParameterNode.class);
      int i = 0;
      int count = parameterNodes.length;

      while(true) {
         if (i < count) {
            BParameterNode parameterNode = parameterNodes[i];

            try {
               BSylkParam param = (BSylkParam)parameterNode.getParameterOrd().resolve(Sys.getStation()).get();
               param.set(BSylkParam.category, BString.make(categoryNode.getName()), new BCategoryAndParamterOrganizeContext());
            } catch (Exception e) {
               SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
            }

            ++i;
            if (!flag) {
               continue;
            }
         }

         if (!componentFlag) {
            return;
         }

         BParameterNode.parameterFlag = !flag;
         return;
      }
   }

   /**
    * Does nothing outside a running station, when the parent is not a TR7X device, or when the
    * device's Sylk container has the categories and parameters node disabled.
    */
   public void doLoadCategoriesAndParameters() {
      if (Sys.isStation()) {
         BComplex parent = this.getParent();
         if (parent instanceof BTR7XSylkDevice) {
            if (SylkUtil.getSylkContainer((BComponent)parent).enableCategoriesParamsNodeOnSylkDevice()) {
               this.updateCategoriesAndParametersNode((BTR7XSylkDevice)parent);
            }

         }
      }
   }

   /**
    * Works on device.getCategoriesAndParametersNode(). Unresolved parameter nodes are removed
    * first, so the snapshot of existing names lists only live nodes. The wanted grouping (category
    * to name to ord) is then compared with the existing one (category to names), category by
    * category. Missing nodes are added and stale parameter nodes removed, and last of all,
    * categories with no visible parameter are dropped.
    */
   public void updateCategoriesAndParametersNode(BTR7XSylkDevice device) {
      boolean flag = BParameterNode.parameterFlag;
      BCategoriesAndParametersNode categoriesAndParamsNode = device.getCategoriesAndParametersNode();
      this.removeUnresolvedParameters(categoriesAndParamsNode);
      Map paramsByCategory = this.collectParamsByCategory(device);
      Map existingNamesByCategory = this.mapCategoryParameterNames(categoriesAndParamsNode);
      Iterator categoryIterator = paramsByCategory.keySet().iterator();

      String category;
      while(categoryIterator.hasNext()) {
         category = (String)categoryIterator.next();
         // A blank or whitespace-only category gets no node; its parameters are skipped.
         if (category.trim().length() <= 0) {
            if (!flag) {
               continue;
            }

            componentFlag = !componentFlag;
         }

         Map categoryParams = (Map)paramsByCategory.get(category);
         List existingNames = (List)existingNamesByCategory.get(category);
         BCategoryNode categoryNode;
         // No node of this name exists yet, so one is created empty and every parameter of the
         // category counts as new.
         if (null == existingNames) {
            categoryNode = new BCategoryNode();
            existingNames = new ArrayList();
            categoriesAndParamsNode.add(category, categoryNode, new BCategoryAndParamterOrganizeContext());
            if (flag) {
               categoryNode = (BCategoryNode)categoriesAndParamsNode.get(category);
            }
         } else {
            categoryNode = (BCategoryNode)categoriesAndParamsNode.get(category);
         }

         Iterator nameIterator = categoryParams.keySet().iterator();

         String paramName;
         while(nameIterator.hasNext()) {
            paramName = (String)nameIterator.next();
            // A name that is already present keeps its existing node, with its ord and position;
            // only new names are added.
            if (!existingNames.contains(paramName)) {
               this.addParameter(category, categoryNode, paramName, (BOrd)categoryParams.get(paramName));
            }

            if (flag) {
               break;
            }
         }

         // Existing parameter nodes whose names are no longer among this category's visible
         // organizable parameters are removed under the organize context, so BCategoryNode.removed
         // does not reset them.
         Set paramNames = categoryParams.keySet();
         nameIterator = existingNames.iterator();

         while(nameIterator.hasNext()) {
            paramName = (String)nameIterator.next();
            if (!paramNames.contains(paramName)) {
               categoryNode.remove(paramName, new BCategoryAndParamterOrganizeContext());
            }

            if (flag) {
               break;
            }
         }
         if (flag){
            break;
         }
      }

      Set categories = paramsByCategory.keySet();
      categoryIterator = existingNamesByCategory.keySet().iterator();

      while(categoryIterator.hasNext()) {
         category = (String)categoryIterator.next();
         // A category with no matching visible parameter is dropped under the organize context, so
         // removed() leaves its parameters untouched.
         if (!categories.contains(category)) {
            categoriesAndParamsNode.remove(category, new BCategoryAndParamterOrganizeContext());
         }
         if (flag){
            break;
         }
      }

   }

   /**
    * Tries to resolve each parameter node's ord against the station. A node whose ord throws is
    * removed from its category under the organize context, so no reset is attempted for it.
    */
   private void removeUnresolvedParameters(BCategoriesAndParametersNode categoriesAndParamsNode) {
      boolean flag = BParameterNode.parameterFlag;
      BCategoryNode[] categoryNodes = (BCategoryNode[])categoriesAndParamsNode.getChildren(BCategoryNode.class);

      for(int i = 0; i < categoryNodes.length; ++i) {
         BParameterNode[] parameterNodes = (BParameterNode[])categoryNodes[i].getChildren(BParameterNode.class);

         for(int j = 0; j < parameterNodes.length; ++j) {
            try {
               parameterNodes[j].getParameterOrd().resolve(Sys.getStation());
            } catch (Exception e) {
               categoryNodes[i].remove(parameterNodes[j].getName(), new BCategoryAndParamterOrganizeContext());
            }

            if (flag) {
               break;
            }
         }

         if (flag) {
            break;
         }
      }

   }

   /**
    * Creates a node pointing at paramOrd. Parameters accepted by isSpecialParameter are added with
    * slot flags value 4; all others are added with default flags.
    */
   private void addParameter(String category, BCategoryNode categoryNode, String paramName, BOrd paramOrd) {
      BParameterNode parameterNode = new BParameterNode();
      parameterNode.setParameterOrd(paramOrd);
      if (this.isSpecialParameter(category, paramName)) {
         categoryNode.add(paramName, parameterNode, 4, new BCategoryAndParamterOrganizeContext());
         if (!BParameterNode.parameterFlag) {
            return;
         }
      }

      categoryNode.add(paramName, parameterNode, new BCategoryAndParamterOrganizeContext());
   }

   /**
    * True only for fixed category and name pairs from the string table: one name in category
    * strings[5], three names in strings[8], and two names in strings[7].
    */
   private boolean isSpecialParameter(String category, String paramName) {
      if (strings[5].equals(category) && strings[3].equals(paramName)) {
         return true;
      } else if (strings[8].equals(category) && (strings[11].equals(paramName) || strings[4].equals(paramName) || strings[6].equals(paramName))) {
         return true;
      } else {
         return strings[7].equals(category) && (strings[9].equals(paramName) || strings[10].equals(paramName));
      }
   }

   /**
    * Snapshot of the current tree, mapping each category node name to its parameter node names in
    * child order; LinkedHashMap keeps the tree order.
    */
   private Map<String, List<String>> mapCategoryParameterNames(BCategoriesAndParametersNode categoriesAndParamsNode) {
      boolean flag = BParameterNode.parameterFlag;
      Map namesByCategory = new LinkedHashMap();
      BCategoryNode[] categoryNodes = (BCategoryNode[])categoriesAndParamsNode.getChildren(BCategoryNode.class);

      for(int i = 0; i < categoryNodes.length; ++i) {
         BParameterNode[] parameterNodes = (BParameterNode[])categoryNodes[i].getChildren(BParameterNode.class);
         List names = new ArrayList();

         for(int j = 0; j < parameterNodes.length; ++j) {
            names.add(parameterNodes[j].getName());
            if (flag) {
               break;
            }
         }

         namesByCategory.put(categoryNodes[i].getName(), names);
         if (flag) {
            break;
         }
      }

      return namesByCategory;
   }

   /**
    * Builds category to (parameter name to slot path ord) from the device's visible parameters,
    * keeping only organizable kinds. LinkedHashMap at both levels keeps the order the query
    * returns, and that is the order in which new nodes get added.
    */
   private Map<String, Map<String, BOrd>> collectParamsByCategory(BTR7XSylkDevice device) {
      boolean flag = BParameterNode.parameterFlag;
      LinkedHashMap<String, Map<String, BOrd>> paramsByCategory = new LinkedHashMap();
      List<BSylkParam> params = this.getVisibleParams(SylkUtil.getSylkContainer(this), device);
      Iterator paramIterator = params.iterator();

      while(paramIterator.hasNext()) {
         BSylkParam param = (BSylkParam)paramIterator.next();
         if (this.isOrganizableParam(param)) {
            this.groupParamByCategory(param, paramsByCategory);
         }
         if (flag){
            break;
         }
      }

      return paramsByCategory;
   }

   /**
    * Only these seven parameter classes and their subclasses are organized; any other BSylkParam
    * never gets a parameter node.
    */
   private boolean isOrganizableParam(BSylkParam param) {
      boolean isSetpointOrTimeField = param instanceof BNetworkSetpointParam || param instanceof BTimeFieldParam;
      boolean isTimeOffsetOrControllerValue = param instanceof BTimeOfDayParam || param instanceof BSensorOffsetParam || param instanceof BValueFromControllerParam;
      boolean isSensorOrWallModuleValue = param instanceof BSylkSensorParam || param instanceof BValueFromWallModuleParam;
      return isSensorOrWallModuleValue || isSetpointOrTimeField || isTimeOffsetOrControllerValue;
   }

   /**
    * Without a container it returns an empty list, and the rebuild then removes every category
    * node. Otherwise it appends two string-table parts and the device name to the container's nav
    * ord, resolves the result to a table, and collects each non-null, non-hidden row.
    */
   private List<BSylkParam> getVisibleParams(BISylkContainer container, BTR7XSylkDevice device) {
      boolean flag = BParameterNode.parameterFlag;
      if (null == container) {
         return new ArrayList();
      } else {
         BOrd ord = ((BComponent)container).getNavOrd();
         ord = BOrd.make(ord.toString() + strings[0] + strings[1] + device.getName() + "");
         BITable table = (BITable)ord.resolve(Sys.getStation()).get();
         Cursor cursor = table.cursor();
         List params = new ArrayList();

         while(cursor.next()) {
            BSylkParam param = (BSylkParam)cursor.get();
            if (null != param && !param.getHidden()) {
               params.add((BSylkParam)cursor.get());
            }

            if (flag) {
               break;
            }
         }

         return params;
      }
   }

   /**
    * Names are map keys, so a later parameter with the same name in a category replaces the
    * earlier ord.
    */
   private void groupParamByCategory(BSylkParam param, Map<String, Map<String, BOrd>> paramsByCategory) {
      Map<String, BOrd> categoryParams = paramsByCategory.get(param.getCategory());
      if (null == categoryParams) {
         categoryParams = new LinkedHashMap();
         categoryParams.put(param.getName(), param.getSlotPathOrd());
         paramsByCategory.put(param.getCategory(), categoryParams);
         if (!BParameterNode.parameterFlag) {
            return;
         }
      }

      categoryParams.put(param.getName(), param.getSlotPathOrd());
   }

   /**
    * Reordering categories in a station at steady state marks the parent device's configuration as
    * not downloaded; the cast takes the parent to be a BSylkDevice.
    */
   public void reordered(Context context) {
      super.reordered(context);
      if (Sys.isStation() && Sys.atSteadyState()) {
         ((BSylkDevice)this.getParent()).setIsConfigurationDownloaded(false);
      }

   }

   /**
    * Text table filled once by the static initializer; it holds the tags, names and ord parts
    * compared against above.
    */
   private static final String[] strings;
   /*
   <type name="BCategoriesAndParametersNode" base="com.honeywell.sylkdevice.configuration.BSylkComponent" />
    */
   public static final Type TYPE;

   public Type getType() {
      return TYPE;
   }

   static {
      // Every entry is decoded before TYPE is registered, so the table is ready before any
      // instance runs.
      String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", "", ""};
      strings = new String[encoded.length];
      for (int i = 0; i < encoded.length; ++i) {
         strings[i] = decode(encoded[i]);
      }
      TYPE = Sys.loadType(BCategoriesAndParametersNode.class);
   }

   // XORs each character with a five-value rolling key to restore the string table.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 96;
               break;
            case 1:
               key = 14;
               break;
            case 2:
               key = 109;
               break;
            case 3:
               key = 47;
               break;
            default:
               key = 97;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // Interning returns a shared instance for equal contents.
      return new String(chars).intern();
   }
}
