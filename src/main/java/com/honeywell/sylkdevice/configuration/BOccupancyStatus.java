package com.honeywell.sylkdevice.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
 @NiagaraProperty(
 name = "icon",
 type = "BIcon",
 defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Occupancy.png\")",
 flags = 5
 ),
 @NiagaraProperty(
 name = "tR7XConfig",
 type = "BTR7XOccupancyStatusAdditionalConfig",
 defaultValue = "new BTR7XOccupancyStatusAdditionalConfig()"
 ),
 @NiagaraProperty(
 name = "tR4XConfig",
 type = "BTR4XOccupancyStatusAdditionalConfig",
 defaultValue = "new BTR4XOccupancyStatusAdditionalConfig()"
 )
})
public class BOccupancyStatus
   extends BSylkInputParam
   implements BITR7XConfig, BITR42Config {
   
   /**
    * Reverses the XOR encoding of the string literals of this class.
    */
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 31;
               break;
            case 1:
               key = 99;
               break;
            case 2:
               key = 12;
               break;
            case 3:
               key = 7;
               break;
            default:
               key = 89;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
   
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   
   ////////////////////////////////////////////////////////////////
   // Property "icon"
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the {@code icon} property.
    * @see #getIcon
    * @see #setIcon
    */
   public static final Property icon = newProperty(5, BIcon.make(decode("")), null);
   
   /**
    * Get the {@code icon} property.
    * @see #icon
    */
   public BIcon getIcon() {
      return (BIcon) get(icon);
   }
   
   /**
    * Set the {@code icon} property.
    * @see #icon
    */
   public void setIcon(BIcon v) {
      set(icon, v, null);
   }
   
   ////////////////////////////////////////////////////////////////
   // Property "tR7XConfig"
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the {@code tR7XConfig} property.
    * @see #getTR7XConfig
    * @see #setTR7XConfig
    */
   public static final Property tR7XConfig = newProperty(0, new BTR7XOccupancyStatusAdditionalConfig(), null);
   
   /**
    * Get the {@code tR7XConfig} property.
    * @see #tR7XConfig
    */
   public BTR7XOccupancyStatusAdditionalConfig getTR7XConfig() {
      return (BTR7XOccupancyStatusAdditionalConfig) get(tR7XConfig);
   }
   
   /**
    * Set the {@code tR7XConfig} property.
    * @see #tR7XConfig
    */
   public void setTR7XConfig(BTR7XOccupancyStatusAdditionalConfig v) {
      set(tR7XConfig, v, null);
   }
   
   ////////////////////////////////////////////////////////////////
   // Property "tR4XConfig"
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the {@code tR4XConfig} property.
    * @see #getTR4XConfig
    * @see #setTR4XConfig
    */
   public static final Property tR4XConfig = newProperty(0, new BTR4XOccupancyStatusAdditionalConfig(), null);
   
   /**
    * Get the {@code tR4XConfig} property.
    * @see #tR4XConfig
    */
   public BTR4XOccupancyStatusAdditionalConfig getTR4XConfig() {
      return (BTR4XOccupancyStatusAdditionalConfig) get(tR4XConfig);
   }
   
   /**
    * Set the {@code tR4XConfig} property.
    * @see #tR4XConfig
    */
   public void setTR4XConfig(BTR4XOccupancyStatusAdditionalConfig v) {
      set(tR4XConfig, v, null);
   }
   
   //////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////
   
   @Override
   public Type getType() {
      return TYPE;
   }
   
   public static final Type TYPE = Sys.loadType(BOccupancyStatus.class);
   
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   @Override
   public void started() throws Exception {
      super.started();
      hideCategory();
      hideParamPermissions();
   }
   
   @Override
   public List<String> doValidate() {
      List<String> validationMsgList = new ArrayList<String>();
      
      validationMsgList.addAll(getTR4XConfig().doValidate());
      
      return validationMsgList;
   }
   
}
