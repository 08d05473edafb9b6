/*
 * Defines a Niagara component for a Sylk output parameter that holds two nested
 * additional-configuration children, one typed for TR7X and one for TR4X. Validation merges the
 * messages of both children, while reading from an online device refreshes the TR4X child only for
 * suitable device types. A static check, used with another parameter, resolves an ord against the
 * running station and confirms that it points to a BBypassTimeParam on the same Sylk device. Each
 * failure is reported as a localized lexicon message instead of being thrown.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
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
 type = "BTR7XOccupancyOverrideAdditionalConfig",
 defaultValue = "new BTR7XOccupancyOverrideAdditionalConfig()"
 ),
 @NiagaraProperty(
 name = "tR4XConfig",
 type = "BTR42OccupancyOverrideAdditionalConfig",
 defaultValue = "new BTR42OccupancyOverrideAdditionalConfig()"
 )
})
public class BOccupancyOverrideCommand
   extends BSylkOutputParam
   implements BITR7XConfig, BITR42Config {
   
   /**
    * Lexicon keys for the bypass time param validation messages.
    */
   private static final String[] TEXT_KEYS = {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
   };
   
   /**
    * Reverses the XOR encoding of the string literals of this class.
    */
   private static String decode(String encoded) {
      // Works on a copy of the input's characters, so the argument string is left unchanged.
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         // The key depends only on the character index modulo five, so indices 0, 5 and 10 share
         // one key. Because XOR is its own inverse, running the same keys over the result again
         // restores the input.
         switch (i % 5) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 67;
               break;
            case 2:
               key = 32;
               break;
            case 3:
               key = 107;
               break;
            default:
               key = 26;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // Interning makes equal decoded results share one String instance.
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
      // The property value is stored as a generic slot value, so it is cast back to its declared
      // type here.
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
   public static final Property tR7XConfig = newProperty(0, new BTR7XOccupancyOverrideAdditionalConfig(), null);
   
   /**
    * Get the {@code tR7XConfig} property.
    * @see #tR7XConfig
    */
   public BTR7XOccupancyOverrideAdditionalConfig getTR7XConfig() {
      // The same instance returned here is the one doValidate and
      // readAndUpdateParameterValueFromOnlineSylkDevice work on.
      return (BTR7XOccupancyOverrideAdditionalConfig) get(tR7XConfig);
   }
   
   /**
    * Set the {@code tR7XConfig} property.
    * @see #tR7XConfig
    */
   public void setTR7XConfig(BTR7XOccupancyOverrideAdditionalConfig v) {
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
   public static final Property tR4XConfig = newProperty(0, new BTR42OccupancyOverrideAdditionalConfig(), null);
   
   /**
    * Get the {@code tR4XConfig} property.
    * @see #tR4XConfig
    */
   public BTR42OccupancyOverrideAdditionalConfig getTR4XConfig() {
      return (BTR42OccupancyOverrideAdditionalConfig) get(tR4XConfig);
   }
   
   /**
    * Set the {@code tR4XConfig} property.
    * @see #tR4XConfig
    */
   public void setTR4XConfig(BTR42OccupancyOverrideAdditionalConfig v) {
      set(tR4XConfig, v, null);
   }
   
   //////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////
   
   @Override
   public Type getType() {
      return TYPE;
   }
   
   // Loaded once when the class initialises, and getType returns this one Type for every instance.
   public static final Type TYPE = Sys.loadType(BOccupancyOverrideCommand.class);
   
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   @Override
   public void started() throws Exception {
      // Base start-up runs before the category and parameter-permission slots are hidden on this
      // parameter.
      super.started();
      hideCategory();
      hideParamPermissions();
   }
   
   // Only the two child configs contribute messages here, because super.doValidate is not called.
   @Override
   public List<String> doValidate() {
      // TR7X messages come before TR4X messages, and the list is empty when neither child reports
      // a problem.
      List<String> validationMsgList = new ArrayList<String>();
      
      validationMsgList.addAll(getTR7XConfig().doValidate());
      validationMsgList.addAll(getTR4XConfig().doValidate());
      
      return validationMsgList;
   }
   
   @Override
   public void readAndUpdateParameterValueFromOnlineSylkDevice() {
      // The base read always runs, even when neither container nor device can be found further
      // down.
      super.readAndUpdateParameterValueFromOnlineSylkDevice();
      
      BISylkContainer iSylkContainer = SylkUtil.getSylkContainer(this);
      
      // Without a container there is no device lookup, so the TR4X child is not refreshed.
      if (null == iSylkContainer) {
         return;
      }
      
      BSylkDevice iSylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, iSylkContainer);
      
      if (null == iSylkDevice) {
         return;
      }
      // A device that is a BTR4XSylkDevice and also a BTR50SylkDevice3N is skipped, so its TR4X
      // child keeps its current values. The TR7X child is never refreshed by this method.
      if ((iSylkDevice instanceof BTR4XSylkDevice) && (!(iSylkDevice instanceof BTR50SylkDevice3N))) {
         getTR4XConfig().readAndUpdateParameterValueFromOnlineSylkDevice(iSylkContainer);
      }
      
   }
   
   /**
    * Checks that the ord resolves to a bypass time param of the same Sylk device
    * as the given param and returns the validation messages.
    */
   public static List<String> isValidBypassParam(BOrd ord, BSylkParam sylkParam, BOrd actionParam) {
      // An empty returned list means the bypass reference passed every check. Each failing path
      // adds exactly one message and returns.
      List<String> validationMessages = new ArrayList<>();
      
      // A missing parameter gives an empty list, so it counts as valid rather than as an error.
      if (null == sylkParam) {
         return validationMessages;
      }
      
      // The message for an unset ord uses TEXT_KEYS[3] with three arguments: the parameter name,
      // its handle ord and the action parameter.
      if (ord.isNull()) {
         final String message = SylkDeviceLexicon.getLexicon().
                 getText(TEXT_KEYS[3],
                         SylkUtil.getUnescapedStringArray(sylkParam.getName(),
                                                          sylkParam.getHandleOrd().toString(),
                                                          actionParam.
                                                          toString()
                         )
                 );
         validationMessages.add(message);
         return validationMessages;
      }
      
      BComponent bypassTimeParamComponent;
      BOrd bypassTimeParamHandle;
      try {
         // Any failure while resolving the ord against the station or reading the component's
         // handle lands in the catch below.
         bypassTimeParamComponent = ord.resolve(Sys.getStation()).getComponent();
         
         bypassTimeParamHandle = bypassTimeParamComponent.getHandleOrd();
      }
      catch (Exception ex) {
         // The exception is logged at SEVERE, and the caller receives the TEXT_KEYS[4] message,
         // which also carries the unresolved ord's text.
         SylkDeviceLogger.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
         
         final String message = SylkDeviceLexicon.getLexicon().
                 getText(TEXT_KEYS[4],
                         SylkUtil.getUnescapedStringArray(sylkParam.getName(),
                                                          sylkParam.getHandleOrd().toString(),
                                                          ord.
                                                          toString(),
                                                          actionParam.
                                                          toString()
                         )
                 );
         validationMessages.add(message);
         
         return validationMessages;
      }
      
      // Only a BBypassTimeParam goes on to the device comparison. Any other resolved component is
      // reported with TEXT_KEYS[2] and its handle ord.
      if (bypassTimeParamComponent instanceof BBypassTimeParam) {
         try {
            // An exception during the device lookup is caught below and reported with
            // TEXT_KEYS[1], so a failure cannot escape this method.
            checkSylkDeviceMatch(sylkParam, actionParam, validationMessages, bypassTimeParamComponent, bypassTimeParamHandle);
         }
         catch (Exception ex) {
            SylkDeviceLogger.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
            
            final String message = SylkDeviceLexicon.getLexicon().
                    getText(TEXT_KEYS[1],
                            SylkUtil.getUnescapedStringArray(sylkParam.getName(),
                                                             sylkParam.getHandleOrd().toString(),
                                                             ord.
                                                             toString(),
                                                             actionParam.
                                                             toString()
                            )
                    );
            validationMessages.add(message);
         }
      }
      else {
         final String message = SylkDeviceLexicon.getLexicon().
                 getText(TEXT_KEYS[2],
                         SylkUtil.getUnescapedStringArray(sylkParam.getName(),
                                                          sylkParam.getHandleOrd().toString(),
                                                          bypassTimeParamHandle.
                                                          toString(),
                                                          actionParam.
                                                          toString()
                         )
                 );
         validationMessages.add(message);
      }
      
      return validationMessages;
      
   }
   
   // Adds the TEXT_KEYS[0] message when the two parameters do not belong to the same device.
   // Devices are compared by getName, so a parameter under device "A" and a bypass parameter under
   // "B" add one message, while two equally named devices add none.
   private static void checkSylkDeviceMatch(BSylkParam sylkParam, BOrd actionParam,
                                            List<String> validationMessages,
                                            BComponent bypassTimeParamComponent,
                                            BOrd bypassTimeParamHandle) {
      // Each device is found through its own parameter's container, so the two lookups can resolve
      // different containers.
      BSylkDevice sylkContainerSylkDevice = SylkUtil.getSylkDeviceFromSylkParam(sylkParam,
                                                                                SylkUtil.
                                                                        getSylkContainer(
                                                                                sylkParam));
      BSylkDevice bypassTimeParamSylkDevice = SylkUtil.getSylkDeviceFromSylkParam(
              (BSylkParam) bypassTimeParamComponent,
              SylkUtil.
              getSylkContainer(
                      bypassTimeParamComponent));
      
      // The null checks short-circuit before getName, so a missing device on either side produces
      // the mismatch message instead of an exception.
      if ((null == sylkContainerSylkDevice) || (null == bypassTimeParamSylkDevice) || (!sylkContainerSylkDevice.
              getName().
              equals(bypassTimeParamSylkDevice.getName()))) {
         final String message = SylkDeviceLexicon.getLexicon().
                 getText(TEXT_KEYS[0],
                         SylkUtil.getUnescapedStringArray(sylkParam.getName(),
                                                          sylkParam.getHandleOrd().toString(),
                                                          bypassTimeParamHandle.
                                                          toString(),
                                                          actionParam.
                                                          toString()
                         )
                 );
         validationMessages.add(message);
      }
   }
}
