/*
 * Holds the settings of one Nano driver batch job as a Baja component. It has three fixed slots
 * from the annotations, and every other setting lives in a dynamic slot that is added by name only
 * when its setter first runs. Each of those setters checks whether the named slot exists, adds it
 * on first use and sets it afterwards, so the same name is never added twice. Getters read the
 * slot when it is present and otherwise fall back to a fixed default or a freshly built object, so
 * a job whose config is missing entries still gives usable values. Getters that return Baja
 * objects test the stored value's type, so a slot holding the wrong type also yields the default.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.util.BGenerateBalancingReportArguments;
import com.honeywell.irmnano.util.BTeachToControllerArguments;
import com.tridium.sys.schema.NProperty;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/*
 * Batch job configuration file fields used by Nano driver
 */
@NiagaraType
@NiagaraProperty(name = "irmBatchOperation", type = "baja:Integer", defaultValue = "BInteger.make(0)")
@NiagaraProperty(name = "newPw", type = "BPassword", defaultValue = "BPassword.DEFAULT")
//to check if controller should be save to Nano after controller information is changed
@NiagaraProperty(name = "sendToController", type = "boolean", defaultValue = "false")
public class BIrmBatchJobConfig extends BComponent {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "irmBatchOperation"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code irmBatchOperation} property.
   * @see #getIrmBatchOperation
   * @see #setIrmBatchOperation
   */
  public static final Property irmBatchOperation = newProperty(0, BInteger.make(0).getInt(), null);
  
  /**
   * Get the {@code irmBatchOperation} property.
   * @see #irmBatchOperation
   */
  public int getIrmBatchOperation() { return getInt(irmBatchOperation); }
  
  /**
   * Set the {@code irmBatchOperation} property.
   * @see #irmBatchOperation
   */
  public void setIrmBatchOperation(int v) { setInt(irmBatchOperation, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "newPw"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code newPw} property.
   * @see #getNewPw
   * @see #setNewPw
   */
  public static final Property newPw = newProperty(0, BPassword.DEFAULT, null);
  
  /**
   * Get the {@code newPw} property.
   * @see #newPw
   */
  public BPassword getNewPw() { return (BPassword)get(newPw); }
  
  /**
   * Set the {@code newPw} property.
   * @see #newPw
   */
  public void setNewPw(BPassword v) { set(newPw, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sendToController"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sendToController} property.
   * @see #getSendToController
   * @see #setSendToController
   */
  public static final Property sendToController = newProperty(0, false, null);
  
  /**
   * Get the {@code sendToController} property.
   * @see #sendToController
   */
  public boolean getSendToController() { return getBoolean(sendToController); }

  /**
   * Set the {@code sendToController} property.
   * @see #sendToController
   */
  public void setSendToController(boolean v) { setBoolean(sendToController, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmBatchJobConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private static final String DEV_LIST_PROP_NAME = "deviceList";
  /**
   * Each name here is both the key used to add a dynamic slot and the key the getters look it up
   * by, so changing one stops the getters from finding slots already added under the old name.
   */
  private static final String REFERENCE_PW_PROP_NAME="referencePw";
  private static final String MAX_MASTER         =  "maxMaster";
  private static final String MAX_MAC            =  "maxMAC";
  private static final String MIN_MAC            =  "minMAC";
  private static final String AUTOMAC            =  "autoMAC";
  /**
   * These fallbacks are returned when the matching slot was never added; with none set, the MAC
   * range reads as 1 to 127 and max master as 127.
   */
  private static final int DEFAULT_MAX_MASTER_WHEN_MISSING   = 127;       // defauult value for max master when missing in config file
  private static final int DEFAULT_MAX_MAC_WHEN_MISSING      = 127;
  private static final int DEFAULT_MIN_MAC_WHEN_MISSING      = 1;
  private static final int DEFAULT_AUTOMAC                   = 0;
  
  private static final String TEACH_OPTION = "teachOption";
  private static final String REPORT_OPTION = "reportOption";
  
  private static final String BLE_PORT_CONFIG = "blePortEnable";
  /**
   * The BLE port counts as enabled unless a config explicitly stores false.
   */
  private static final boolean DEFAULT_BLE_PORT_CONFIG = true; 
  
  private static final String BLE_PORT_PASSCODE = "blePortPasscode";
  /**
   * This passcode is returned only when no passcode slot exists; a stored value, even an empty
   * one, wins.
   */
  private static final String DEFAULT_BLE_PORT_PASSCODE = "00000000";
  
  private static final String BLE_PORT_PASSCODE_START_DATE = "blePortPasscodeStartDate";
  private static final String BLE_PORT_PASSCODE_END_DATE = "blePortPasscodeEndDate";
  
  private static final String IP_SETTINGS = "ipSettings";
  
  private static final String RENAME_BACNET_OBJECTS_ENABLE = "renameBcanetObjectsEnable";
  /**
   * Renaming of BACnet objects stays off unless a config stores true.
   */
  private static final boolean DEFAULT_RENAME_BACNET_OBJECTS_ENABLE = false;
  
  private static final String RENAME_BACNET_OBJECTS_PREFIX = "renameBcanetObjectsPrefix";
  private static final String RENAME_BACNET_OBJECTS_SUFFIX = "renameBcanetObjectsSuffix";
 
  
  
    /**
     * get returns null for a slot name that does not exist yet, which is what routes the first
     * call to add and later calls to set.
     */
    public void setDeviceList(BVector deviceList) {
        if (null == get(DEV_LIST_PROP_NAME)) {
            add(DEV_LIST_PROP_NAME, deviceList);
        } else {
            set(DEV_LIST_PROP_NAME, deviceList);
        }
    }

    /**
     * Returns null when setDeviceList was never called, because there is no slot to read.
     */
    public BVector getDeviceList() {
        return (BVector) get(DEV_LIST_PROP_NAME);
    }

    public static BIrmBatchJobConfig make() {
    return new BIrmBatchJobConfig();
    }
    
    /**
     * Returns null when no reference password slot exists, which is also the state setReferencePw
     * leaves after being passed null.
     */
    public BPassword getReferencePw() {
        return (BPassword) get(REFERENCE_PW_PROP_NAME);
    }       
    
    /**
     * Null clears the setting: it removes an existing slot and adds nothing when none exists, so
     * the slot exists only while a reference password is held.
     */
    public void setReferencePw(BPassword password) {
        if (null == get(REFERENCE_PW_PROP_NAME)) {
            if (password!= null) {
                add(REFERENCE_PW_PROP_NAME, password);
            }
        } else {
            if (password == null) {
                remove(REFERENCE_PW_PROP_NAME);
            } else {
                set(REFERENCE_PW_PROP_NAME, password);
            }
        }
    }
    
    /**
     * Uses getProperty rather than get so that a missing slot is detected up front and gets the
     * default, instead of getInt being called with no property.
     */
    public int  getMaxMaster() {
        Property prop = getProperty(MAX_MASTER);
        return (prop == null) ? DEFAULT_MAX_MASTER_WHEN_MISSING : getInt(prop);
    }
    
     /**
      * The int is wrapped in a BInteger because a dynamic slot must hold a Baja value.
      */
     public void setMaxMaster(int maxMaster) {
        if (null == get(MAX_MASTER)) {
            add(MAX_MASTER, BInteger.make(maxMaster));
        } else {
            set(MAX_MASTER, BInteger.make(maxMaster));
        }
    }
     
    public int getMaxMAC() {
        Property prop = getProperty(MAX_MAC);
        return (prop == null) ? DEFAULT_MAX_MAC_WHEN_MISSING : getInt(prop);
    }

    public void setMaxMAC(int maxMAC) {
        if (null == get(MAX_MAC)) {
            add(MAX_MAC, BInteger.make(maxMAC));
        } else {
            set(MAX_MAC, BInteger.make(maxMAC));
        }
    }
    
     public int getMinMAC() {
        Property prop = getProperty(MIN_MAC);
        return (prop == null) ? DEFAULT_MIN_MAC_WHEN_MISSING : getInt(prop);
    }

    public void setMinMAC(int minMAC) {
        if (null == get(MIN_MAC)) {
            add(MIN_MAC, BInteger.make(minMAC));
        } else {
            set(MIN_MAC, BInteger.make(minMAC));
        }
    }
    
    /**
     * Returns the stored int unchanged, or 0 when no slot exists.
     */
    public int getAutoMac() {
        Property prop = getProperty(AUTOMAC);
        return (prop == null) ? DEFAULT_AUTOMAC : getInt(prop);
    }

    public void setAutoMac(boolean automac) {
        int autoMacVal = 0;
        if (!automac) {
            autoMacVal = 1;
        }
        if (null == get(AUTOMAC)) {
            add(AUTOMAC, BInteger.make(autoMacVal));
        } else {
            set(AUTOMAC, BInteger.make(autoMacVal));
        }
    }
    
    /**
     * When the slot holds a BTeachToControllerArguments, that stored object itself is returned, so
     * edits to it change this config. Otherwise a new default object is returned that is not
     * attached here, so edits to it are lost unless it is passed to setTeachOption.
     */
    public BTeachToControllerArguments getTeachOption() {
        Property prop = getProperty(TEACH_OPTION);
        BTeachToControllerArguments teachArg = new BTeachToControllerArguments();
        if (prop == null) {
            return teachArg;    
        } else {
            // The stored value is read straight from the NProperty so its type can be tested
            // before the cast.
            BValue value = ((NProperty)prop).value;    
            if (value instanceof BTeachToControllerArguments) {
                return (BTeachToControllerArguments) value; 
            } else {   
                return teachArg;
            }          
        }
    }    

   /**
    * Same lookup and fallback as getTeachOption, applied to the balancing report arguments.
    */
   public BGenerateBalancingReportArguments getReportOption() {
        Property prop = getProperty(REPORT_OPTION);
        BGenerateBalancingReportArguments generateArg = new BGenerateBalancingReportArguments();
        if (prop == null) {
            return generateArg;
        } else {
            BValue value = ((NProperty)prop).value;
            if (value instanceof BGenerateBalancingReportArguments) {
                return (BGenerateBalancingReportArguments) value;
            } else {
                return generateArg;
            }
        }     
    } 
    
    public void setTeachOption(BTeachToControllerArguments teachParameterArg) {
        if (null == get(TEACH_OPTION)) {
            add(TEACH_OPTION, teachParameterArg);
        } else {
            set(TEACH_OPTION, teachParameterArg);
        }    
    }
          
    public void setReportOption(BGenerateBalancingReportArguments generateParameterArg) {
        if (null == get(REPORT_OPTION)) {
            add(REPORT_OPTION, generateParameterArg);
        } else {
            set(REPORT_OPTION, generateParameterArg);
        }  
    }
    
    public void setBlePortConfig(boolean blePortConfig) { 
        if (null == get(BLE_PORT_CONFIG)) {
            add(BLE_PORT_CONFIG, BBoolean.make(blePortConfig));
        } else {
            set(BLE_PORT_CONFIG, BBoolean.make(blePortConfig));
        }                 
    }    

    /**
     * Returns true when the slot is missing.
     */
    public boolean getBlePortConfig() {
        Property prop = getProperty(BLE_PORT_CONFIG);
        return (prop == null) ? DEFAULT_BLE_PORT_CONFIG : getBoolean(prop);
    }
    
    public void setBlePortPasscode(String blePortConfig) { 
        if (null == get(BLE_PORT_PASSCODE)) {
            add(BLE_PORT_PASSCODE, BString.make(blePortConfig));
        } else {
            set(BLE_PORT_PASSCODE, BString.make(blePortConfig));
        }                 
    }
    
    /**
     * Returns the stored text, or the default passcode when no slot exists.
     */
    public String getBlePortPasscode() {
        Property prop = getProperty(BLE_PORT_PASSCODE);
        return (prop == null) ? DEFAULT_BLE_PORT_PASSCODE : getString(prop);
    }    
    
    public void setBlePortStartDate(BAbsTime blePortConfig) {
        if (null == get(BLE_PORT_PASSCODE_START_DATE)) {
            add(BLE_PORT_PASSCODE_START_DATE, blePortConfig);
        } else {
            set(BLE_PORT_PASSCODE_START_DATE, blePortConfig);
        }        
    }

    /**
     * A missing slot or a non-BAbsTime value gives a default start date of midnight on the day of the call.
     */
    public BAbsTime getBlePortStartDate() {
        Property prop = getProperty(BLE_PORT_PASSCODE_START_DATE);
        // A missing property becomes a null value, which fails the instanceof test below and so
        // takes the default path.
        BValue value = (prop == null) ? null : ((NProperty)prop).value;
        if (value instanceof BAbsTime) {
            return (BAbsTime) value;           
        } else {
            return defaultBlePortStartDate();
        }
    }    
    
    public void setBlePortEndDate(BAbsTime blePortConfig) {
        if (null == get(BLE_PORT_PASSCODE_END_DATE)) {
            add(BLE_PORT_PASSCODE_END_DATE, blePortConfig);
        } else {
            set(BLE_PORT_PASSCODE_END_DATE, blePortConfig);
        }        
    }
    
    /**
     * Falls back the same way as the start date, but to a default end date built on each call.
     */
    public BAbsTime getBlePortEndDate() {
        Property prop = getProperty(BLE_PORT_PASSCODE_END_DATE);
        BValue value = (prop == null) ? null : ((NProperty)prop).value;
        if (value instanceof BAbsTime) {
            return (BAbsTime) value;           
        } else {
            return defaultBlePortEndDate();
        }
    }  
    
    /**
     * The default is recomputed on every call, so two reads with no stored slot can differ if
     * midnight passes between them.
     */
    private static BAbsTime defaultBlePortStartDate() {
        BAbsTime now = BAbsTime.now();
        return BAbsTime.make(now.getYear(), now.getMonth(), now.getDay(), 0, 0);
    }

    private static BAbsTime defaultBlePortEndDate() {
        BAbsTime now = BAbsTime.now();
        // Adds 90 to today's day of the month and uses 23:59; for example, a call on the 10th
        // passes day 100 to BAbsTime.make.
        return BAbsTime.make(now.getYear(), now.getMonth(), now.getDay() + 90, 23, 59);
    }

    public void setBatchIpConfigViewDevice(BComponent batchIpTableCmp) {
        if (null == get(IP_SETTINGS)) {
            add(IP_SETTINGS, batchIpTableCmp);
        } else {
            set(IP_SETTINGS, batchIpTableCmp);
        }        
    }
    
    /**
     * Returns null both when the slot is missing and when it holds something other than a
     * component, so callers must handle null.
     */
    public BComponent getBatchIpConfigViewDevice() {
        Property prop = getProperty(IP_SETTINGS);
        if (null == prop) {
            return null;
        }

        BValue value = ((NProperty) prop).value;
        if (value instanceof BComponent) {
            BComponent ipBatchTableComponent = (BComponent) value;
            return ipBatchTableComponent;
        }
        return null;
    }   
    
    public void setRenameBacnetObjectsEnabled(boolean enabled) {
        if (null == get(RENAME_BACNET_OBJECTS_ENABLE)) {
            add(RENAME_BACNET_OBJECTS_ENABLE, BBoolean.make(enabled));
        } else {
            set(RENAME_BACNET_OBJECTS_ENABLE, BBoolean.make(enabled));
        }        
    }
    
    /**
     * Returns false when the slot is missing.
     */
    public boolean getRenameBacnetObjectsEnabled() {
        Property prop = getProperty(RENAME_BACNET_OBJECTS_ENABLE);
        return (prop == null) ? DEFAULT_RENAME_BACNET_OBJECTS_ENABLE : getBoolean(prop);
    }
    
    public void setRenameBacnetObjectsPrefix(BFormat prefix) {
        if (null == get(RENAME_BACNET_OBJECTS_PREFIX)) {
            add(RENAME_BACNET_OBJECTS_PREFIX, prefix);
        } else {
            set(RENAME_BACNET_OBJECTS_PREFIX, prefix);
        }         
    }
    
    /**
     * With no stored BFormat the default prefix format is the name of the parent of the object it
     * is formatted against, followed by an underscore; for example, a parent named AHU1 gives
     * AHU1_.
     */
    public BFormat getRenameBacnetObjectsPrefix() {
        Property prop = getProperty(RENAME_BACNET_OBJECTS_PREFIX);
        BValue value = (prop == null) ? null : ((NProperty) prop).value;

        if (value instanceof BFormat) {
            return (BFormat) value;
        }
        return BFormat.make("%parent.name%_");
    }
    
    public void setRenameBacnetObjectsSuffix(BFormat suffix) {
        if (null == get(RENAME_BACNET_OBJECTS_SUFFIX)) {
            add(RENAME_BACNET_OBJECTS_SUFFIX, suffix);
        } else {
            set(RENAME_BACNET_OBJECTS_SUFFIX, suffix);
        }   
    }
    
    /**
     * With no stored BFormat the suffix is an empty format.
     */
    public BFormat getRenameBacnetObjectsSuffix() {
        Property prop = getProperty(RENAME_BACNET_OBJECTS_SUFFIX);
        BValue value = (prop == null) ? null : ((NProperty) prop).value;

        if (value instanceof BFormat) {
            return (BFormat) value;
        }
        return BFormat.make("");
    }
}
