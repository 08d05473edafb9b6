/*
 * Keeps the device's error-view backup records in step with one function block. Each record sits
 * under the device's backup container, keyed by the escaped slot path of the block relative to its
 * program, and the block's type code picks its kind. Ref blocks get a record holding their nano
 * ord and parent folder ord. BACnet objects get a record holding their object identifier. Instance
 * methods work on the wrapped block to add, refresh, rename or remove its record, and rename and
 * delete also change the matching entry in the device's error-details container under the same
 * key; static helpers walk a program's ref blocks or clear both device containers.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.manager.BBACnetNanoFBBackupDetails;
import com.honeywell.irmnano.manager.BControllerErrorViewDetail;
import com.honeywell.irmnano.manager.BControllerErrorViewDetails;
import com.honeywell.irmnano.manager.BErrorBackupComponents;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BNanoFBBackupDetails;
import com.honeywell.irmnano.manager.BRefInOutFBBackupDetails;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.util.ComponentHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.util.Lexicon;

/**
 * One instance serves the single function block held in fb; the static methods near the end work
 * on a whole program instead.
 */
public class ErrorBackupComponentUpdateUtil
{
    
    /**
     * Creates the util for the given function block
     */
    public ErrorBackupComponentUpdateUtil(BNanoFunctionBlock fb) {
        this.fb = fb;
    }
    
    /**
     * Get BErrorBackupComponents component from the device
     * 
     * @return BErrorBackupComponents
     */
    public BErrorBackupComponents getErrorBackUpComponentFromDevice() {
        // Walks block, program and device; a null at any link ends the walk and the method returns
        // null instead of throwing.
        if (null != fb) {
            BIrmProgram program = fb.getProgram();
            if (null != program) {
                BIrmBacnetDevice device = program.getIrmDevice();
                if (null != device) {
                    return device.getErrorBackupComponents();
                }
            }
        }
        return null;
    }
    
    /**
     * Get the ErrorDetails Component from the device
     * 
     * @return BControllerErrorViewDetails
     */
    public BControllerErrorViewDetails getErrorDetailsComponentFromDevice() {
        // Same walk as getErrorBackUpComponentFromDevice, ending at the error-details container
        // that rename and delete keep in step with the backup records.
        if (null != fb) {
            BIrmProgram program = fb.getProgram();
            if (null != program) {
                BIrmBacnetDevice device = program.getIrmDevice();
                if (null != device) {
                    return device.getControllerErrorDetails();
                }
            }
        }
        return null;
    }
    
    /**
     * get the {@link BBACnetNanoFBBackupDetails} from backup component using
     * corresponding relative slot path
     * 
     * @param slotKey
     * @return BBACnetNanoFBBackupDetails
     */
    public BBACnetNanoFBBackupDetails getBacnetFBDetailsFromBackupComponent(String slotKey) {
        BErrorBackupComponents alarmErrorViewComponent = getErrorBackUpComponentFromDevice();
        
        if (ERRORVIEW_LOG.isLoggable(Level.FINEST)) {
            ERRORVIEW_LOG.finest(LEX.get("Errorview_Component_Present"));
        }
        
        // A null key or missing container yields null; the key is escaped because record slots are
        // named with the escaped relative path, as added in updateFBDetailsIfNotExists.
        if (null != alarmErrorViewComponent && null != slotKey) {
            // The instanceof test is false both for a missing slot and for a ref record under the
            // same key, so the cast below cannot fail and a ref record is never returned as a
            // BACnet one.
            if (alarmErrorViewComponent.get(SlotPath.escape(slotKey)) instanceof BBACnetNanoFBBackupDetails) {
                BBACnetNanoFBBackupDetails fbDetails = (BBACnetNanoFBBackupDetails)alarmErrorViewComponent.get(SlotPath.escape(slotKey));
                if (null != fbDetails) {
                    return fbDetails;
                }
            }
            
        }
        return null;
    }
    
    /**
     * get the {@link BRefInOutFBBackupDetails} from backup component using
     * corresponding relative slot path
     * 
     * @param errCompSlotKey
     * @return BRefInOutFBBackupDetails
     */
    public BRefInOutFBBackupDetails getRefInOutDetailsFromComponent(String errCompSlotKey) {
        BErrorBackupComponents alarmErrorViewComponent = getErrorBackUpComponentFromDevice();
        if (null != alarmErrorViewComponent && null != errCompSlotKey) {
            // Mirrors the BACnet lookup: only a BRefInOutFBBackupDetails under the escaped key is
            // returned, and anything else, including no slot, gives null.
            if (alarmErrorViewComponent.get(SlotPath.escape(errCompSlotKey)) instanceof BRefInOutFBBackupDetails) {
                BRefInOutFBBackupDetails fbDetails = (BRefInOutFBBackupDetails)alarmErrorViewComponent.get(SlotPath.escape(errCompSlotKey));
                if (null != fbDetails) {
                    return fbDetails;
                }
            }
        }
        
        return null;
    }
    
    /**
     * add or update the details for RefIn/Refout components in Alarm ErrorView
     * Errors component
     * 
     * @param fbType
     */
    public void addAndUpdateRefFBDetailsinAlarmErrorView(int fbType) {
        
        // Without a block there is no path to build, so nothing is written.
        if (null != fb) {
            BErrorBackupComponents alarmErrorViewComponent = getErrorBackUpComponentFromDevice();
            // The add scenario builds the path from the block's own slot ord, so the empty name
            // argument is not used.
            String componentRelOrdStr = getRelativePathOfCompFromIrmProg(ADD_SCENARIO, "");
            if (ERRORVIEW_LOG.isLoggable(Level.FINEST)) {
                ERRORVIEW_LOG.finest(LEX.getText("RelativePath_Is", new Object[] { componentRelOrdStr }));
            }
            
            // The relative path is never null, since getRelativePathOfCompFromIrmProg always
            // returns a string, so in practice only a missing backup container stops the update.
            if (null != alarmErrorViewComponent && null != componentRelOrdStr) {
                addOrUpdateNanoFBBackupDetails(alarmErrorViewComponent, componentRelOrdStr, fbType);
            }
        }
    }
    
    /**
     * return the relative slot path for this component w.r.to InforMoinvista
     * program
     * 
     * @param handleScenario
     * @param fbName
     * @return relative slot path
     */
    public String getRelativePathOfCompFromIrmProg(int handleScenario, String fbName) {
        // Needs fb and its program to be non-null; the add path checks fb before calling.
        BIrmProgram irmProgram = fb.getProgram();
        // Unescaped so it matches the unescaped component path built below. Example: program
        // "slot:/Drivers/Dev/Prog" and block "slot:/Drivers/Dev/Prog/Folder1/Block1" leave
        // "/Folder1/Block1" after the replace at the end.
        String irmProgramSlotPathOrd = SlotPath.unescape(irmProgram.getSlotPathOrd().toString());
        BOrd ord = null;
        String componentOrdStr = "";
        switch (handleScenario) {
        
            // Add: the block's path as it stands now.
            case ADD_SCENARIO:
                ord = fb.getSlotPathOrd();
                componentOrdStr = SlotPath.unescape(ord.toString());
                break;
            
            // Rename: the block already carries its new name, so the old path is rebuilt from the
            // parent's ord plus the old name passed in, e.g. parent ".../Prog/Folder1" and old
            // name "Block1" give ".../Prog/Folder1/Block1".
            case RENAME_SCENARIO:
                ord = fb.getParent().asComponent().getSlotPathOrd();
                if (null != fbName) {
                    componentOrdStr = SlotPath.unescape(ord.toString() + SLASH + fbName);
                }
                break;
            
            // Delete: the caller passes the old path itself, which is used as given apart from
            // removing the program path.
            case DELETE_SCENARIO:
                if (null != fbName) {
                    componentOrdStr = fbName;
                }
                break;
            
            // An unknown scenario, or a null name in rename or delete, leaves the empty string,
            // which stays empty after the replace.
            default:
                break;
        }
        
        // replace removes every occurrence of the program path, not only a leading one.
        return componentOrdStr.replace(irmProgramSlotPathOrd, "");
    }
    
    /**
     * add or update the details for RefIn/Refout components in Alarm ErrorView
     * Componennts
     * 
     * @param alarmErrorViewComponent
     * @param relativeSlotPath
     * @param fbType
     */
    private void addOrUpdateNanoFBBackupDetails(BErrorBackupComponents alarmErrorViewComponent, String relativeSlotPath, int fbType)
    {
            // Starting from null means a type that is neither ref nor BACnet comes back as null
            // and takes the create branch.
            BNanoFBBackupDetails fbDetails = null;
            fbDetails = getFBDetailsFromRelativeSlotpath(relativeSlotPath, fbType, fbDetails);
            
            if (null == fbDetails) {
                // No record under this path yet, so a new one is created, added and filled from
                // the block.
                updateFBDetailsIfNotExists(alarmErrorViewComponent, relativeSlotPath, fbType);
                
            } else if (null != fbDetails) {
                
                // Existing ref record: only the block's nano ord and its parent ord are rewritten;
                // the stored name and slot path are left as they are.
                if (ComponentHelper.isBacnetRefObject(fbType)) {
                    NanoOrd nanoOrd = fb.nx().getNanoOrd();
                    // With no nano ord the stored block ord is kept.
                    if (nanoOrd != null) {
                        ((BRefInOutFBBackupDetails)fbDetails).setNanoOrdOfTheComponent(nanoOrd.toString());
                    }
                    BComplex folder = fb.getParent();
                    
                    // A block directly in an IrmFolder takes that folder's ord; one in a
                    // sub-folder takes the ord of the IrmFolder the control manager resolves for
                    // it; any other parent leaves the parent ord unchanged.
                    if (folder instanceof BIrmFolder) {
                        ((BRefInOutFBBackupDetails)fbDetails).setParentOrd(((BIrmFolder)folder).nx().getNanoOrd().toString());
                    }
                    else if (folder instanceof BIrmSubFolder) {
                    	BIrmControlManager manager = fb.nx().getControlManager(); 
                    	BIrmFolder irmFolder = manager.getIrmFolder((BIrmSubFolder)folder);
                    	((BRefInOutFBBackupDetails)fbDetails).setParentOrd(irmFolder.nx().getNanoOrd().toString());
                    }
                }
                else if (ComponentHelper.isBacnetObject(fbType)) {
                    // Existing BACnet record: only the object identifier is recomputed, from the
                    // manager's BOID for this block and the block's type.
                    BIrmControlManager manager = fb.nx().getControlManager();
                    BBacnetObjectIdentifier objectIdentifier = ComponentHelper.getBacnetIdentifierFromIrmBacnetObject(manager.getBOID(fb), fb.getType());
                    ((BBACnetNanoFBBackupDetails)fbDetails).setBoid(objectIdentifier);
                }
                if (ERRORVIEW_LOG.isLoggable(Level.FINEST)) {
                    ERRORVIEW_LOG.finest(LEX.get("NanoOrd_set"));
                }
            }
    }
    
   /**
    * get {@link BNanoFBBackupDetails} from backup component using 
    * relative slot path
    * @param relativeSlotPath 
    * @param fbType
    * @param fbDetails
    * @return the found details, or fbDetails if the type is not handled
    */
    public BNanoFBBackupDetails getFBDetailsFromRelativeSlotpath(String relativeSlotPath, int fbType, BNanoFBBackupDetails fbDetails)
    {
    // Ref types are tested before BACnet types, the same order updateFBDetailsIfNotExists uses
    // when creating records, so lookup and creation classify a type the same way.
    if (ComponentHelper.isBacnetRefObject(fbType))
    {
         fbDetails = getRefInOutDetailsFromComponent(relativeSlotPath);
    }
    else if (ComponentHelper.isBacnetObject(fbType))
    {
         fbDetails = getBacnetFBDetailsFromBackupComponent(relativeSlotPath);
    }
    // For any other type the passed-in value comes back unchanged; each caller here passes null.
    return fbDetails;
    }
    
    /**
     * Adds the backup details component if it is not existing and fills in
     * its details
     * 
     * @param alarmErrorViewComponent
     * @param relativeSlotPath
     * @param fbType
     */
    private void updateFBDetailsIfNotExists(BErrorBackupComponents alarmErrorViewComponent, String relativeSlotPath,
            int fbType) {
        // Stays null for a type that is neither ref nor BACnet.
        BNanoFBBackupDetails newBackupComponent = null;
        if (ComponentHelper.isBacnetRefObject(fbType)) {
            newBackupComponent = new BRefInOutFBBackupDetails();
        }
        else if (ComponentHelper.isBacnetObject(fbType)) {
            newBackupComponent = new BBACnetNanoFBBackupDetails();
        }
        
        // A slot is added only when none exists under the escaped path, as slot names under one
        // container must be unique.
        if (alarmErrorViewComponent.get(SlotPath.escape(relativeSlotPath)) == null) {
            alarmErrorViewComponent.add(SlotPath.escape(relativeSlotPath), newBackupComponent);
        }
        // The record is filled after the add, from the block's current name, slot ord and
        // identifiers.
        updateFBDetailsinBackUpComponentsForErrorView(newBackupComponent, fbType);
    }
    
    /**
     * Updates the name of the BacnetRefCmpDetails component of the backup
     * component
     * 
     * @param oldName
     * @param fbType
     */
    public void updateNameOfRefCmpDetailsComponent(String oldName, int fbType)
    {
      
            // Must run after the block has its new name: fb.getName() supplies the new name while
            // oldName rebuilds the old key.
            if (null != fb)
            {
                BErrorBackupComponents errorBackUpComponent = getErrorBackUpComponentFromDevice();
                if ((null != errorBackUpComponent) && (null != oldName))
                {
                    String componentRelOrdStr = getRelativePathOfCompFromIrmProg(RENAME_SCENARIO, oldName);
                    BNanoFBBackupDetails fbDetails = null;
                    fbDetails = getFBDetailsFromRelativeSlotpath(componentRelOrdStr, fbType, fbDetails);
                    // No record under the old key means there is nothing to rename, and the
                    // error-details container is left untouched.
                    if (null == fbDetails)
                    {
                        return;
                    }
                    String nameOfBlock = SlotPath.unescape(fb.getName());
                    if (ERRORVIEW_LOG.isLoggable(Level.FINEST))
                    {
                        ERRORVIEW_LOG.finest(LEX.getText("Updated_Component", new Object[] { nameOfBlock }));
                    }
                    fbDetails.setNameOfTheBlock(nameOfBlock);
                    // The stored path is the escaped full slot ord written by
                    // updateFBDetailsinBackUpComponentsForErrorView, so it is unescaped before the
                    // name search.
                    String oldSlotPath = SlotPath.unescape(fbDetails.getSlotPathOfTheComponent());
                    // Only the last occurrence of the old name, the block's own segment, is changed,
                    // so folder names above the block are kept.
                    int nameIndex = oldSlotPath.lastIndexOf(oldName);
                    // Example: stored "slot:/Dev/Prog/A/A", old name "A", new name "B" gives
                    // "slot:/Dev/Prog/A/B"; if the old name is not found the path is kept as is.
                    String newNamePath = (nameIndex < 0) ? oldSlotPath
                            : oldSlotPath.substring(0, nameIndex) + nameOfBlock + oldSlotPath.substring(nameIndex + oldName.length());
                    BIrmProgram irmProgram = fb.getProgram();
                    String irmProgramSlotPathOrd = SlotPath.unescape(irmProgram.getSlotPathOrd().toString());
                    // The record keeps the full unescaped path; only the slot name set below is
                    // made relative by stripping the program path.
                    fbDetails.setSlotPathOfTheComponent(newNamePath);
                    newNamePath = newNamePath.replace(irmProgramSlotPathOrd, "");
                    // The backup slot is found by the old escaped key and renamed to the new
                    // relative path, so later lookups by the block's current path find it.
                    errorBackUpComponent.rename(errorBackUpComponent.getProperty(SlotPath.escape(componentRelOrdStr)),
                            SlotPath.escape(newNamePath));
                    // The error-details entry shares the old key with the backup record.
                    String escapedRelOrdStr = SlotPath.escape(componentRelOrdStr);
                    BControllerErrorViewDetails errorDetailsComponentFromDevice = getErrorDetailsComponentFromDevice();
                    if (errorDetailsComponentFromDevice.get(escapedRelOrdStr) != null)
                    {
                        final Property errorProperty = errorDetailsComponentFromDevice.getProperty(escapedRelOrdStr);
                        final BControllerErrorViewDetail errDetail = (BControllerErrorViewDetail)errorDetailsComponentFromDevice
                                .get(escapedRelOrdStr);
                        // The entry takes the new block name and, read after the rename above, the
                        // record's new slot name unescaped as its relative ord.
                        errDetail.setErrorName(fbDetails.getNameOfTheBlock());
                        errDetail.setRelativeOrd(SlotPath.unescape(fbDetails.getName()));
                        // Renamed only after its fields are set, under the same new key as the
                        // backup record.
                        errorDetailsComponentFromDevice.rename(errorProperty, SlotPath.escape(newNamePath), null);
                    }
                    
                }
            }
    }
    
    /**
     * Removes the details of an object from the backup Component
     * 
     * @param fbName
     * @param fbType
     */
    public void removeFBDetailsFromBackupComponentForErrorView(String fbName, int fbType)
    {
        // Unlike add and rename this does not read fb; the old path comes entirely from fbName.
        BErrorBackupComponents alarmErrorViewComponent = getErrorBackUpComponentFromDevice();
        if (null != alarmErrorViewComponent && null != fbName)
        {
            String componentRelOrdStr = getRelativePathOfCompFromIrmProg(DELETE_SCENARIO, fbName);
            BNanoFBBackupDetails fbDetails = null;
            fbDetails = getFBDetailsFromRelativeSlotpath(componentRelOrdStr, fbType, fbDetails);
            BControllerErrorViewDetails errorDetailsComponentFromDevice = getErrorDetailsComponentFromDevice();
            // Both entries are removed only when a record of the matching kind exists under the
            // key; an error-details entry with no backup record is left.
            if (null != fbDetails)
            {
                alarmErrorViewComponent.remove(SlotPath.escape(componentRelOrdStr));
                // The error-details entry may be absent, so it is checked before removal.
                if (errorDetailsComponentFromDevice.get(SlotPath.escape(componentRelOrdStr)) != null)
                {
                    errorDetailsComponentFromDevice.remove(SlotPath.escape(componentRelOrdStr));
                }
            }
        }
    }
    
    /**
     * Updates the attributes in the given backup details component from this
     * function block
     * 
     * @param newBacupComponent
     * @param fbType
     */
    public void updateFBDetailsinBackUpComponentsForErrorView(BNanoFBBackupDetails newBacupComponent, int fbType) {
        if (null != fb) {
            // Unescaped so the record holds the block name in readable form.
            String blockName = SlotPath.unescape(fb.getName());
            
            if (null != newBacupComponent) {
                
                newBacupComponent.setNameOfTheBlock(blockName);
                // Only BACnet records store the type code; ref records are told apart by their
                // class.
                if (ComponentHelper.isBacnetObject(fbType)) {
                    newBacupComponent.setFbType(fbType);
                }
                // The full escaped slot ord is stored, not the relative key; the rename path
                // unescapes it before editing.
                newBacupComponent.setSlotPathOfTheComponent(fb.getSlotPathOrd().toString());
                
                BIrmControlManager manager = fb.nx().getControlManager();
                // The identifier is computed for every block type, though only a BACnet record
                // stores it.
                BBacnetObjectIdentifier objectIdentifier = ComponentHelper
                    .getBacnetIdentifierFromIrmBacnetObject(manager.getBOID(fb), fb.getType());
                
                // Chosen by the record's class rather than by fbType, so it follows whichever
                // record kind was created.
                if (newBacupComponent instanceof BBACnetNanoFBBackupDetails) {
                    
                    ((BBACnetNanoFBBackupDetails)newBacupComponent).setBoid(objectIdentifier);
                }
                
                else if (ComponentHelper.isBacnetRefObject(fbType)) {
                    
                    // Without a nano ord neither the block ord nor the parent ord is written.
                    if (null != fb.nx().getNanoOrd()) {
                        
                        setRefInRefOutNanoOrd(newBacupComponent, manager);
                    }
                }
                
                if (ERRORVIEW_LOG.isLoggable(Level.FINEST)) {
                    ERRORVIEW_LOG.finest(LEX.get("Updated_Details_In_RefInRefOut"));
                }
            }
        }
    }
    
    
    /**
     * set the RefInRefOut Ord and corresponding Parent Ord in the backupcomponent
     * @param newBacupComponent
     * @param manager
     */
    private void setRefInRefOutNanoOrd(BNanoFBBackupDetails newBacupComponent, BIrmControlManager manager) {
        ((BRefInOutFBBackupDetails)newBacupComponent).setNanoOrdOfTheComponent(fb.nx().getNanoOrd().toString());
        // Same parent rule as the refresh branch in addOrUpdateNanoFBBackupDetails: a direct
        // IrmFolder parent gives its own ord, a sub-folder gives the ord of its resolved
        // IrmFolder, and any other parent leaves the parent ord unset.
        BComplex folder = fb.getParent();
        
        if (folder instanceof BIrmFolder) {
            ((BRefInOutFBBackupDetails)newBacupComponent).setParentOrd(((BIrmFolder)folder).nx().getNanoOrd().toString());
        }
        else if (folder instanceof BIrmSubFolder) {
        	
             BIrmFolder irmFolder = manager.getIrmFolder((BIrmSubFolder)folder);
             ((BRefInOutFBBackupDetails)newBacupComponent).setParentOrd(irmFolder.nx().getNanoOrd().toString());
        }
    }
    
    /**
     * Update RefIn and RefOut function block's details to AlarmErrorView
     * newBackupComponent component in IrmProgram object on teach
     * 
     * @param irmProgram
     */
    public static void updateRefFunctionBlockDetailsOnTeach(BIrmProgram irmProgram) {
        
        if (null != irmProgram) {
            // Type specs of the two ref block kinds; the manager's cursor yields the program's
            // blocks of these types.
            String[] types = { BACNET_REFIN, BACNET_REFOUT };
            Cursor<?> cursor = irmProgram.getControlManager().getRelatedFbCursor(types);
            if (ERRORVIEW_LOG.isLoggable(Level.FINEST)) {
                ERRORVIEW_LOG.finest(LEX.get("Updating_Backup_RefIn_Refout_teach"));
            }
            
            // Each block goes through its own util, so its record is keyed by that block's
            // relative path and classified by its own type id; missing records are created and
            // existing ones refreshed.
            while (cursor.next()) {
                BNanoFunctionBlock fb = (BNanoFunctionBlock)(cursor.get());
                fb.getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(
                    fb.nx().getNanoFBType().getTypeId());
            }
        }
    }
    
    /**
     * Updates the RefInRefOut details in the discovered Irmprogarm object
     * 
     * @param irmProgram
     */
    public static void updateRefFunctionBlockDetailsOnLearn(BIrmProgram irmProgram) {
        
        if (null != irmProgram) {
            String[] types = { BACNET_REFIN, BACNET_REFOUT };
            Cursor<?> cursor = irmProgram.getControlManager().getRelatedFbCursor(types);
            if (ERRORVIEW_LOG.isLoggable(Level.FINEST)) {
                ERRORVIEW_LOG.finest(LEX.get("Updating_Backup_RefIn_Refout_learn"));
            }
            // Same pass as updateRefFunctionBlockDetailsOnTeach, run for a discovered program.
            while (cursor.next()) {
                BNanoFunctionBlock fb = (BNanoFunctionBlock)(cursor.get());
                fb.getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(
                    fb.nx().getNanoFBType().getTypeId());
            }
        }
    }
    
    /**
     * delete the main Controller ErrorDetails Component
     * 
     * @param irmProgram
     */
    public static void deleteControllerErrorDetails(BIrmProgram irmProgram) {
        
        if (null != irmProgram) {
            BIrmBacnetDevice device = irmProgram.getIrmDevice();
            // Clears every entry of the device's error-details container in one call.
            BControllerErrorViewDetails alarmDetails = device.getControllerErrorDetails();
            alarmDetails.removeAll();
        }
    }
    
 /**
  * delete the main controller ErrorBackUpComoponents Object
  * 
  * @param irmProgram
  */
    public static void deleteErrorBackUpComponents(BIrmProgram irmProgram) {
        
        if (null != irmProgram) {
            BIrmBacnetDevice device = irmProgram.getIrmDevice();
            if (null != device) {
                BErrorBackupComponents errorBackUpComps = device.getErrorBackupComponents();
                // Clears every backup record of the device, of both kinds.
                errorBackUpComps.removeAll();
            }
        }
        
    }
    
    /** fb object associated with this FBComponent */
   private BNanoFunctionBlock fb;
   /**
    * Type spec used by the static teach and learn helpers to select RefIn blocks; BACNET_REFOUT
    * does the same for RefOut.
    */
   private static final String BACNET_REFIN = "honIrmControl:RefIn";
   private static final String BACNET_REFOUT = "honIrmControl:RefOut";
   /**
    * Returns the fixed code held in BACNET_NUMERICINPUT; each getter below follows the same
    * pattern for its own constant.
    */
   public static int getBacnetNumericinputType() {
       return BACNET_NUMERICINPUT;
   }
   
   public static int getBacnetNumericoutputType() {
       return BACNET_NUMERICOUTPUT;
   }
   
   public static int getBacnetNumericvalueType() {
       return BACNET_NUMERICVALUE;
   }
   
   public static int getBacnetNumericwritableType() {
       return BACNET_NUMERICWRITABLE;
   }
   
   public static int getBacnetBooleaninputType() {
       return BACNET_BOOLEANINPUT;
   }
   
   public static int getBacnetBooleanoutputType() {
       return BACNET_BOOLEANOUTPUT;
   }
   
   public static int getBacnetBooleanvalueType() {
       return BACNET_BOOLEANVALUE;
   }
   
   public static int getBacnetBooleanwritableType() {
       return BACNET_BOOLEANWRITABLE;
   }
   
   public static int getBacnetEnumoutputType() {
       return BACNET_ENUMOUTPUT;
   }
   
   public static int getBacnetEnumvalueType() {
       return BACNET_ENUMVALUE;
   }
   
   public static int getBacnetEnumwritableType() {
       return BACNET_ENUMWRITABLE;
   }
   
   
   /**
    * Fixed type codes, exposed only through the getters above.
    */
   private static final int BACNET_NUMERICINPUT = 264;
   private static final int BACNET_NUMERICOUTPUT = 267;
   private static final int BACNET_NUMERICVALUE = 261;
   private static final int BACNET_NUMERICWRITABLE = 273;
   private static final int BACNET_BOOLEANINPUT = 265;
   private static final int BACNET_BOOLEANOUTPUT = 268;
   private static final int BACNET_BOOLEANVALUE = 262;
   private static final int BACNET_BOOLEANWRITABLE = 274;
   private static final int BACNET_ENUMOUTPUT = 269;
   private static final int BACNET_ENUMVALUE = 263;
   private static final int BACNET_ENUMWRITABLE = 275;
   
    /**
     * Source of the message keys the FINEST log calls read.
     */
    private static final Lexicon LEX = Lexicon.make(ErrorBackupComponentUpdateUtil.class);
    
    /**
     * Scenario codes that select how getRelativePathOfCompFromIrmProg builds the component path.
     */
    private static final int DELETE_SCENARIO = 1;
    private static final int RENAME_SCENARIO = 2;
    private static final int ADD_SCENARIO = 3;
    /**
     * Joins the parent ord and the old name in the rename scenario.
     */
    private static final String SLASH = "/";
 
    /**
     * Receives every FINEST message of this class; each call is guarded by isLoggable so the
     * lexicon lookup is skipped when that level is off.
     */
    private static final Logger ERRORVIEW_LOG = Logger.getLogger("honIrmConfig.errorview");
}
