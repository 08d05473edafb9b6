package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BModbusDeviceModelEnum;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.manager.SylkDeviceRenameContext;
import com.honeywell.irmnano.modelfeature.BModelFeaturesEnum;
import com.honeywell.irmnano.schedule.BIScheduleFunctionBlock;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnano.sylk.ISylkConfigDecoder;
import com.honeywell.irmnano.sylk.ISylkConfigEncoder;
import com.honeywell.irmnano.sylk.SylkDeviceConfigDataDecoder;
import com.honeywell.irmnano.sylk.SylkDeviceConfigDataEncoder;
import com.honeywell.irmnano.sylk.SylkParamConfigDataDecoder;
import com.honeywell.irmnano.sylk.SylkParamConfigDataEncoder;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.DeviceModelEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.registry.TypeInfo;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;

/**
 * This class represents a component that holds the configuration data of a function block.
 */
@NiagaraType
@NiagaraProperty(
  name = "masterSyncEnabled",
  type = "baja:Boolean",
  defaultValue = "BBoolean.TRUE")
public class BUiParameter extends BComponent {
  public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);
  
  /**
   * Get the MasterSyncEnabled property value.
   * @see #masterSyncEnabled
   */
  public boolean getMasterSyncEnabled() {
      return getBoolean(masterSyncEnabled);
  }
  
  /**
   * Set the MasterSyncEnabled property value.
   * @see #masterSyncEnabled
   */
  public void setMasterSyncEnabled(boolean v) {
      setBoolean(masterSyncEnabled, v, null);
  }

  @Override
  public Type getType() {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BUiParameter.class);
  
  
  @Override
  public void added(Property property, Context context) {
    super.added(property, context);
    handleSylkParamFunctionalBlock(context);
  }
  
  @Override
  public void changed(Property property, Context context) {
    
    super.changed(property, context);

    // The order matters. Sylk handling runs first, then the BACnet facets check, which may throw
    // and abort the change, then the Modbus device model notification.
    handleSylkParamFunctionalBlock(context);

    handleBacnetEnumFacetChange(property);
    
    handleModbusDeviceModelChange(property);
    
  }
  
  /**
   * When a name of UI parameter is modified inside the function block,this name change is propagated to IRM FB.
   */
  @Override
  public void renamed(Property property, String oldName, Context context) {
    //Supress this event if not on station
    if (!Sys.isStation()) {
      return;
    }
    // The IRM block is renamed before super.renamed runs. Events are suppressed off-station, so
    // the rename never propagates in offline tools.
    updateIRMFunctionBlockNameOnUiParameterRename(property);
    super.renamed(property, oldName, context);
  }
  /**
   * Update called when renamed method is invoked for BSylkParam in SylkParamFunction
   * @param property
   */
  public void updateIRMFunctionBlockNameOnUiParameterRename(Property property) {
    // The rename is only passed up when the renamed slot holds a BSylkParam and the parent is one
    // of the three Sylk in/out/in-out param types. The grandparent's slot for the parent block
    // then takes the new param name.
    if (get(property) instanceof BSylkParam && isParentSylkFB()) {
      ((BComponent) getParent().getParent()).rename(getParent().getPropertyInParent(), property.getName());
    }
  }

  private boolean isParentSylkFB() {
    // These are matched by TypeInfo resolved from type specs in another module, not by Java class.
    return getParent() instanceof BNanoFunctionBlock
        && (getParent().getType().is(SYLK_IN_PARAM_TYPEINFO) || getParent().getType().is(SYLK_OUT_PARAM_TYPEINFO)
            || getParent().getType().is(SYLK_IN_OUT_PARAM_TYPEINFO));
  }

  /**
   * If this UI parameter is in a sylk function block, update the function block from its Sylk child
   * when applied with a masterSyncContext or learnFromControllerContext.
   * 
   * @param context the context that the change was executed with
   */
  private void handleSylkParamFunctionalBlock(Context context) {
    // The reference comparison is deliberate. Only the shared masterSyncContext and
    // learnFromControllerContext instances trigger this, so edits made with any other context,
    // including null, are ignored.
    if (context != BIrmControlManager.masterSyncContext && context != BIrmControlManager.learnFromControllerContext) {
      return;
    }
    BComplex parent = getParent();
    if (parent instanceof BSylkParamFunctionBlock) {
      // This assumes a Sylk param FB's UI parameter always holds at least one BSylkParam. With
      // none, indexing [0] throws ArrayIndexOutOfBoundsException.
      BSylkParam[] sylkParams = (BSylkParam[]) getChildren(BSylkParam.class);
      BSylkParam sylkParam = sylkParams[0];
      BSylkParamFunctionBlock sylkParamFunctionBlock = (BSylkParamFunctionBlock) parent;
      String fbName = sylkParamFunctionBlock.getName();
      String sylkParamName = sylkParam.getName();
      // If the SylkParam name differs from the function block name, rename the SylkParam property.
      if (!fbName.equalsIgnoreCase(sylkParamName)) {
        // The SylkParam property is renamed to the function block name.
        rename(getProperty(sylkParamName), fbName);
      }
      // Restore child sylk parameters with its parent sylk device after config restore.
      sylkParamFunctionBlock.setSylkDevice(sylkParam.getSylkDevice().getTag());
    } else if (parent instanceof BISylkDeviceFunctionBlock) {
      BSylkDevice[] sylkDevices = (BSylkDevice[]) getChildren(BSylkDevice.class);
      // A Sylk device block with no device child is skipped quietly. This differs from the param
      // branch above, which assumes a child exists.
      if (sylkDevices.length <= 0) {
        return;
      }
      BSylkDevice sylkDevice = sylkDevices[0];
      if (null == sylkDevice) {
        return;
      }
      BISylkDeviceFunctionBlock sylkParamFunctionBlock = (BISylkDeviceFunctionBlock) parent;
      sylkParamFunctionBlock.createAndSetSubscriberOnSylkDevice(sylkDevice);

    }
  }

  /**
   * This method will be called when any modification is performed in DeviceModel Property of BModbusDevice object 
   * and will update the changes at the FB level
   * @param property The changed property.
   */
  private void handleModbusDeviceModelChange(Property property) {
    if (property.getName().equalsIgnoreCase(DEVICE_MODEL)) {
      BComplex parent = getParent();
      BNanoFunctionBlock functionBlock = null;
      if (parent instanceof BNanoFunctionBlock) {
        functionBlock = (BNanoFunctionBlock) parent;
        functionBlock.changed(getPropertyInParent(),
            new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
      }
    }
  }
  
  /**
   * Method to handle a facets change and validate the state texts for BACnet enum/boolean objects.
   * @param property
   */
  private void handleBacnetEnumFacetChange(final Property property) {
    BComplex parent = getParent();
    BNanoFunctionBlock functionBlock = null;
    if (parent instanceof BNanoFunctionBlock) {
      functionBlock = (BNanoFunctionBlock) getParent();
      // Validation applies only to state-text enum BACnet objects and boolean value or writable
      // objects. It runs only when the changed property is the "facets" slot.
      if ((BIrmControlManager.isStateTextSupportedEnumBacnetObjects(functionBlock)
          || ComponentHelper.isBacnetBooleanValueObject(functionBlock.nx().getNanoFBType().getTypeId())
          || ComponentHelper.isBacnetBooleanWritableObject(functionBlock.nx().getNanoFBType().getTypeId()))
          && property.getName().equals(FACETS)) {
        StringBuilder err = functionBlock.isStateTextEnumsValidForBacnetObjects((BFacets) get(FACETS));
        // When the state texts are invalid, the block is marked dirty for config data and
        // parameter value before the exception is thrown. The facets change has already been
        // applied by the time changed() runs.
        if (err.length() > 0) {
          functionBlock.nx().setDirty(NanoModifiedFlags.CONFIG_DATA);
          functionBlock.nx().setDirty(NanoModifiedFlags.PARVALUE);
          Lexicon lex = LexiconUtil.getLexicon();
          BIrmProgram.messageBox(lex.getText("NanoError.STATE_TEXT_NOT_VALID"), err.toString());
          throw new IrmProgramException(NanoError.STATE_TEXT_NOT_VALID, err.toString());
        }
        BIrmProgram irmProgram = functionBlock.nx().getProgram();
        // Feature 10 gates forwarding the change to the parent's "stateText" slot. On controllers
        // without it the slot is not notified.
        if (irmProgram.isFeatureSupported(
            DeviceModelEnum.make(irmProgram.getControlManager().getModelName()),
            irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(10))) {
          functionBlock.changed(functionBlock.getSlot("stateText").asProperty(),
              new NanoModifiedContext(NanoModifiedFlags.CONFIG_DATA));
        }
      }
    }
  }

  /**
   * Prevents renaming a Sylk device inside the config unless done with a SylkDeviceRenameContext.
   *  @param property the property being checked.
   *  @param oldName the old name of the property
   *  @param context the context of the rename
   */
  @Override
  public void checkRename(Property property, String oldName, Context context) {
    //Supress this event if not on station
    if (!Sys.isStation()) {
      return;
    }
    super.checkRename(property, oldName, context);
    // This runs after super.checkRename, so base rename rules are checked first. A Sylk device
    // under a Sylk device block may only be renamed with a SylkDeviceRenameContext, and any other
    // context throws IllegalNameException.
    if (get(property) instanceof BSylkDevice && getParent() instanceof BISylkDeviceFunctionBlock
        && !(context instanceof SylkDeviceRenameContext)) {
      throw new IllegalNameException(TYPE.getModule().getModuleName(),
          "Rename of Sylk device in Config is not allowed.", null, null);
    }
  }

  
  @Override
  public BIcon getIcon() {
    return icon;
  }
  
  /**
   * Method to encode all the information that is needed to be persisted to the file system while the program is in
   * online mode
   * 
   * @return String
   * @throws IOException
   */
  public String encodeConfigData(BNanoFunctionBlock fb) throws IOException {
    // If the block kind matches no branch, or an encoder or feature is missing, the result is an
    // empty string, not null.
    String rt = "";
    if (BISylkDeviceFunctionBlock.isSylkFb(fb)) {
      ISylkConfigEncoder deviceEncoder = getSylkDataEncoder(fb);
      if (deviceEncoder != null) {
        rt = deviceEncoder.encode(fb.nx().getProgram());
      }
    } else if (BIScheduleFunctionBlock.isScheduleFb(fb)) {
      NanoScheduleConfigData scheduleEncoder = getScheduleEncoder();
      if (null != scheduleEncoder) {
        rt = scheduleEncoder.encodeClientData(fb.nx().getProgram());
      }
    }else if(ComponentHelper.isModbusDevice(fb)) {
      BIrmProgram irmProgram = fb.nx().getProgram();
      // Feature 51 gates both the encoding and the decoding of the Modbus device model.
      if (irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()),
          irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(51))) {
        // The Modbus device model is stored as its enum ordinal in decimal text, for example
        // ordinal 3 gives "3". decodeConfigData parses it back with Integer.parseInt.
        rt = Integer.toString(((BEnum) get(DEVICE_MODEL).asValue()).getOrdinal());
      }
    }
    return rt;
  }

  /**
   * Method to decode data and persist it in the component object that is stored in the memory along with the tree
   * 
   * @param fb
   * @param configData
   * @throws IOException
   */
  public void decodeConfigData(BNanoFunctionBlock fb, String configData) throws IOException {
    if (BISylkDeviceFunctionBlock.isSylkFb(fb)) {
      ISylkConfigDecoder deviceDecoder = getSylkDataDecoder(fb, configData);
      if (deviceDecoder != null) {
        // The decoded component is stored under a slot named after the block. It is added when
        // that slot is missing and set otherwise, both with learnFromControllerContext so added()
        // and changed() relink the Sylk parent.
        BValue val = get(fb.getName());
        BComponent comp = deviceDecoder.decode();
        if (comp != null) {
          BEnum sylkDeviceAddress = BDynamicEnum.DEFAULT;
          // The device address is read from the freshly decoded param before it is stored, then
          // written back onto the stored param. The stored instance may not be the decoded object.
          if (BISylkDeviceFunctionBlock.isSylkParamFb(fb)) {
            BSylkParam param = (BSylkParam) comp;
            sylkDeviceAddress = param.getSylkDevice();
          }
          if (val == null) {
            add(fb.getName(), comp, BIrmControlManager.learnFromControllerContext);
          } else {
            set(fb.getName(), comp, BIrmControlManager.learnFromControllerContext);
          }
          fb.setIcon(comp.getIcon());
          // Set flags on the parent's In/Out slots depending on the kind of parameter.
          if (BISylkDeviceFunctionBlock.isSylkParamFb(fb)) {
            BSylkParam param = getSylkParam();
            param.setSylkDevice(sylkDeviceAddress);
            if (param instanceof BSensorOffsetParam) {
              BComplex irmParam = getParent();
              if (irmParam instanceof BSylkParamFunctionBlock) {
                // Flag value 4 is applied to "Out" for sensor offsets, to "In" for time-of-day
                // params, and to both for time-field params. Other param kinds leave the slot
                // flags untouched.
                irmParam.setFlags(irmParam.getSlot("Out"), 4);
              }
            } else if (param instanceof BTimeOfDayParam) {
              BComplex irmParam = getParent();
              if (irmParam instanceof BSylkParamFunctionBlock) {
                irmParam.setFlags(irmParam.getSlot("In"), 4);
              }
            } else if (param instanceof BTimeFieldParam) {
              BComplex irmParam = getParent();
              if (irmParam instanceof BSylkParamFunctionBlock) {
                irmParam.setFlags(irmParam.getSlot("In"), 4);
                irmParam.setFlags(irmParam.getSlot("Out"), 4);
              }
            }
          }
        }
      }
    } else if (BIScheduleFunctionBlock.isScheduleFb(fb)) {
      NanoScheduleConfigData scheduleEncoder = getScheduleDecoder(configData);
      if (scheduleEncoder != null) {
        scheduleEncoder.decodeClientData(fb.nx().getProgram());
        // The post-decode hook runs only after a schedule decoder was created.
        fb.processOnFbAfterDecodeOfClientData();
      }
    } else if (ComponentHelper.isModbusDevice(fb)) {
      BIrmProgram irmProgram = fb.nx().getProgram();
      if (irmProgram.isFeatureSupported(DeviceModelEnum.make(irmProgram.getControlManager().getModelName()),
          irmProgram.getControlManager().getControllerVersion(), BModelFeaturesEnum.make(51))) {
        // The value is written into the DEVICE_MODEL component on the block, not on this UI
        // parameter. A non-numeric configData throws NumberFormatException.
        fb.get(DEVICE_MODEL).asComponent().set(DEVICE_MODEL,
            BModbusDeviceModelEnum.make(Integer.parseInt(configData)));
      }
    }
  }
  
  /**
   * Method to get SylkParam
   * 
   * @return BSylkParam sylk parameter
   */
  public BSylkParam getSylkParam() {
    BSylkParam[] sylkParams = (BSylkParam[]) getChildren(BSylkParam.class);
    if (sylkParams.length > 0) {
      return sylkParams[0];
    }
    return null;
  }
  
  /**
   * Method to return appropriate encoder for sylk device and parameter based on input FB type
   * 
   * @param fb
   *          BNanoFunctionBlock
   * @return ISylkConfigEncoder
   */
  private ISylkConfigEncoder getSylkDataEncoder(BNanoFunctionBlock fb) {
    if (BISylkDeviceFunctionBlock.isSylkDeviceFb(fb)) {
      // This assumes a child exists. With no BSylkDevice or BSylkParam child, indexing [0] throws.
      BSylkDevice[] sylkDevice = (BSylkDevice[]) getChildren(BSylkDevice.class);
      return new SylkDeviceConfigDataEncoder(sylkDevice[0]);
    } else if (BISylkDeviceFunctionBlock.isSylkParamFb(fb)) {
      BSylkParam[] sylkParam = (BSylkParam[]) getChildren(BSylkParam.class);
      return new SylkParamConfigDataEncoder(sylkParam[0]);
    }
    return null;
  }
  
  /**
   * Method to return schedule encoder
   * 
   * @return NanoScheduleConfigData
   */
  private NanoScheduleConfigData getScheduleEncoder() {
    BEnumSchedule[] schedules = (BEnumSchedule[]) getChildren(BEnumSchedule.class);
    BEnumSchedule schedule = null;
    if (schedules != null && schedules.length > 0) {
      schedule = schedules[0];
    }
    // A schedule block with no BEnumSchedule child still gets an encoder, built with a null
    // schedule. Callers must not assume the schedule is present.
    return new NanoScheduleConfigData(schedule);
  }
  
  /**
   * Method to return schedule decoder
   * 
   * @param configData
   *          String
   * @return NanoScheduleConfigData
   */
  private NanoScheduleConfigData getScheduleDecoder(String configData) {
    BEnumSchedule[] schedules = (BEnumSchedule[]) getChildren(BEnumSchedule.class);
    BEnumSchedule schedule = null;
    if (schedules != null && schedules.length > 0) {
      schedule = schedules[0];
    }
    return new NanoScheduleConfigData(schedule, configData);
  }
  
  /**
   * Method to return calenderEncoder
   */
  private NanoCalenderConfigData getCalendarEncoder() {
    BCalendarSchedule[] calendars = (BCalendarSchedule[]) getChildren(BCalendarSchedule.class);
    BCalendarSchedule calendar = null;
    if (calendars != null && calendars.length > 0) {
      calendar = calendars[0];
    }
    return new NanoCalenderConfigData(calendar);
  }
  
  /**
   * Method to return stateTextEncoder
   */
  private NanoFbEnumStateTextData getStateTextEncoder() {
    BFacets facet = (BFacets) get(FACETS);
    if (facet != null) {
      BEnumRange enumRange = (BEnumRange) facet.get("range");
      if (null != enumRange) {
        return new NanoFbEnumStateTextData(enumRange);
      }
    }
    return null;
  }
  
  /**
   * Method to return appropriate decoder for sylk device and parameter based on input FB type
   * 
   * @param fb
   *          BNanoFunctionBlock
   * @param configData
   *          String
   * @return ISylkConfigDecoder
   */
  private ISylkConfigDecoder getSylkDataDecoder(BNanoFunctionBlock fb, String configData) {
    if (BISylkDeviceFunctionBlock.isSylkDeviceFb(fb)) {
      return new SylkDeviceConfigDataDecoder(configData);
    } else if (BISylkDeviceFunctionBlock.isSylkParamFb(fb)) {
      return new SylkParamConfigDataDecoder(configData);
    }
    return null;
  }
  
  
  /**
   * Method to synchronize the source uiParamObject to target uiParamObject
   * @param targetUiParamObj BUiParameter
   * @throws IOException
   */
  public void synchronizeToTarget(BUiParameter targetUiParamObj) throws IOException {
    
    // Both config slots are looked up the same way, by block kind, from each side's own parent.
    // The target's parent must also be a BNanoFunctionBlock, or the cast inside
    // getConfigDataObject fails.
    Property targetConfigData = targetUiParamObj.getConfigDataObject();
    Property sourceConfigData = getConfigDataObject();
    BNanoFunctionBlock functionBlock = (BNanoFunctionBlock) getParent();
    // Note: If targetConfigData is null then add source to target 
    if (sourceConfigData != null && targetConfigData == null) {
      BValue newCopy = get(sourceConfigData).newCopy();
      if (newCopy instanceof BSylkParam) {
        ((BSylkParam) newCopy).setSkipStarted(true);
      }
      targetUiParamObj.add(sourceConfigData.getName(), newCopy, BIrmControlManager.masterSyncContext);
    } else if (sourceConfigData != null) {
      BValue sourceConfigDataValue = get(sourceConfigData).newCopy();
      // Calendar blocks are tested before schedule blocks, and each branch compares the encoded
      // byte forms. The target is written only when the bytes differ, which avoids needless change
      // events during master sync.
      if (BIScheduleFunctionBlock.isCalenderFb(functionBlock)) {
        ByteBuffer srcBytes = getCalendarEncoder().encodeCalenderConfigData();
        ByteBuffer targetBytes = targetUiParamObj.getCalendarEncoder().encodeCalenderConfigData();
        if (!Arrays.equals(srcBytes.toByteArray(), targetBytes.toByteArray())) {
          targetUiParamObj.set(sourceConfigData.getName(), sourceConfigDataValue,
              BIrmControlManager.masterSyncContext);
        }
      } else if (BIScheduleFunctionBlock.isScheduleFb(functionBlock)) {
        ByteBuffer srcBytes = getScheduleEncoder().encodeScheduleConfigData();
        ByteBuffer targetBytes = targetUiParamObj.getScheduleEncoder().encodeScheduleConfigData();
        if (!Arrays.equals(srcBytes.toByteArray(), targetBytes.toByteArray())) {
          targetUiParamObj.set(sourceConfigData.getName(), sourceConfigDataValue,
              BIrmControlManager.masterSyncContext);
        }
      } else if (BIrmControlManager.isStateTextSupportedBooleanBacnetObjects(functionBlock)
          || BIrmControlManager.isStateTextSupportedEnumBacnetObjects(functionBlock)) {
        NanoFbEnumStateTextData stateTextSrcEncoder = getStateTextEncoder();
        // If either side has no facets or no "range" facet, nothing is synced. The method returns
        // without writing the target.
        if (null == stateTextSrcEncoder) {
          return;
        }
        ByteBuffer srcBytes = stateTextSrcEncoder.encodeStateTextData();
        NanoFbEnumStateTextData stateTextTargetEncoder = targetUiParamObj.getStateTextEncoder();
        if (null == stateTextTargetEncoder) {
          return;
        }
        ByteBuffer targetBytes = stateTextTargetEncoder.encodeStateTextData();
        if (!Arrays.equals(srcBytes.toByteArray(), targetBytes.toByteArray())) {
          targetUiParamObj.set(sourceConfigData.getName(), sourceConfigDataValue,
              BIrmControlManager.masterSyncContext);
        }
      } else if (ComponentHelper.isModbusDevice(functionBlock)) {
          targetUiParamObj.set(sourceConfigData.getName(), sourceConfigDataValue,
              BIrmControlManager.masterSyncContext);
      } else {
        // Covers every other block kind (Sylk device, Sylk param). It compares the encoded config
        // strings, so an unchanged target is not rewritten and its change handlers do not run.
        BNanoFunctionBlock targetFunctionBlock = (BNanoFunctionBlock) targetUiParamObj.getParent();
        String srcConfig = encodeConfigData(functionBlock);
        String targetConfig = targetUiParamObj.encodeConfigData(targetFunctionBlock);
        // The default is "%name%". It is replaced only when the target holds a Sylk device, so the
        // target's display name can be put back after the copy overwrites it.
        BFormat name = BFormat.make("%name%"); // set default name.
        if (!srcConfig.equals(targetConfig)) {

          BValue targetCopy = targetUiParamObj.get(targetConfigData);
          if (targetCopy instanceof BSylkDevice) {
            BSylkDevice sylkDevice = (BSylkDevice) targetCopy;
            name = sylkDevice.getSylkDeviceDisplayName();
          }
          BValue newCopy = get(sourceConfigData).newCopy();

          // A copied Sylk param is flagged with setSkipStarted(true) before it is set on the
          // target. The same is done in the add branch above.
          if (newCopy instanceof BSylkParam) {
            ((BSylkParam) newCopy).setSkipStarted(true);
          }
          targetUiParamObj.set(sourceConfigData.getName(), newCopy, BIrmControlManager.masterSyncContext);

          // Setting back previous display name.
          if (!(functionBlock.getSyncSylkDeviceDisplayName()
              && targetFunctionBlock.getSyncSylkDeviceDisplayName())) {

            BValue targetAfterCopy = targetUiParamObj.get(targetConfigData);
            if (targetAfterCopy instanceof BSylkDevice) {
              BSylkDevice sylkDeviceAfterCopy = (BSylkDevice) targetAfterCopy;
              sylkDeviceAfterCopy.setSylkDeviceDisplayName(name);
            }
          }
        }
      }
    }
  }
  
  /**
   * Method to return the config data property of this ui param
   * 
   * @return Property
   */
  private Property getConfigDataObject() {
    // The cast assumes the parent is a BNanoFunctionBlock. The checks go in this order, and the
    // first match wins: Sylk device, Sylk param, schedule, calendar, BACnet state text, Modbus.
    // The result is null when nothing matches or no child exists.
    BNanoFunctionBlock fb = (BNanoFunctionBlock) getParent();
    Property comp = null;
    if (BISylkDeviceFunctionBlock.isSylkDeviceFb(fb)) {
      BSylkDevice[] sylkDevice = (BSylkDevice[]) getChildren(BSylkDevice.class);
      if (sylkDevice != null && sylkDevice.length > 0) {
        comp = getSlot(sylkDevice[0].getName()).asProperty();
      }
    } else if (BISylkDeviceFunctionBlock.isSylkParamFb(fb)) {
      BSylkParam[] sylkParam = (BSylkParam[]) getChildren(BSylkParam.class);
      if (sylkParam != null && sylkParam.length > 0) {
        comp = getSlot(sylkParam[0].getName()).asProperty();
      }
    } else if (BIScheduleFunctionBlock.isScheduleFb(fb)) {
      BEnumSchedule[] schedule = (BEnumSchedule[]) getChildren(BEnumSchedule.class);
      if (schedule != null && schedule.length > 0) {
        comp = getSlot(schedule[0].getName()).asProperty();
      }
    }else if (BIScheduleFunctionBlock.isCalenderFb(fb)) {
      BCalendarSchedule[] calendar = (BCalendarSchedule[]) getChildren(BCalendarSchedule.class);
      if (calendar != null && calendar.length > 0) {
        comp = getSlot(calendar[0].getName()).asProperty();
      }
    } else if (BIrmControlManager.isStateTextSupportedBooleanBacnetObjects(fb)
        || BIrmControlManager.isStateTextSupportedEnumBacnetObjects(fb)) {
      comp = getSlot(FACETS).asProperty();
    } else if (ComponentHelper.isModbusDevice(fb)) {
      comp = getSlot(DEVICE_MODEL).asProperty();
    }
    return comp;
  }
  

  /**
   * Method to encode schedule configuration data
   */
  public BEnumSchedule encodeScheduleConfigData() {
    BEnumSchedule schedule = null;
    BEnumSchedule[] schedules = (BEnumSchedule[]) getChildren(BEnumSchedule.class);
    if (schedules != null && schedules.length > 0) {
      schedule = schedules[0];
    }
    return schedule;
  }
  
  /**
   * Method to encode schedule calender configuration data
   */
  public BCalendarSchedule encodeCalenderConfigData() {
    BCalendarSchedule calenderSchedule = null;
    BCalendarSchedule[] schedules = (BCalendarSchedule[]) getChildren(BCalendarSchedule.class);
    if (schedules != null && schedules.length > 0) {
      calenderSchedule = schedules[0];
    }
    return calenderSchedule;
  }
 
  
  
  /**
   * Method to decode the Schedule Data received from the controller.
   * 
   * @param fb
   * @param data
   * @param context
   * @return the schedule data
   */
  public BEnumSchedule decodeScheduleConfigData(BNanoFunctionBlock fb, NanoScheduleCalenderConfigData data,
      Context context) {
    if (BIScheduleFunctionBlock.isScheduleFb(fb)) {
      BEnumSchedule[] schedules = (BEnumSchedule[]) getChildren(BEnumSchedule.class);
      // Learning from the controller fills the schedule only when none exists yet. A BACnet param
      // sync replaces it only when one already exists. Any other context changes nothing, yet the
      // decoded schedule is still returned.
      if (context == BIrmControlManager.learnFromControllerContext && schedules != null && schedules.length == 0) {
        fb.setScheduleConfigData(data.getEnumSchedule(), BIrmControlManager.learnFromControllerContext);
      } else if (context == BIrmControlManager.syncBacnetParamContext && schedules != null
          && schedules.length != 0) {
        fb.setScheduleConfigData(data.getEnumSchedule(), BIrmControlManager.syncBacnetParamContext);
      }
    }
    return data.getEnumSchedule();
  }
  
  /**
   * Method to decode the calender data received from the controller.
   * 
   * @param fb
   * @param data
   * @param context
   * @return the calender data
   */
  public BCalendarSchedule decodeCalenderConfigData(BNanoFunctionBlock fb, NanoScheduleCalenderConfigData data,
      Context context) {
    if (BIScheduleFunctionBlock.isCalenderFb(fb)) {
      BCalendarSchedule[] calendars = (BCalendarSchedule[]) getChildren(BCalendarSchedule.class);
      // This follows the same rule as for schedules: learn only into an empty block, and sync only
      // over an existing calendar.
      if (context == BIrmControlManager.learnFromControllerContext && calendars != null && calendars.length == 0) {
        fb.setCalenderConfigData(data.getCalenderSchedule(), BIrmControlManager.learnFromControllerContext);
      } else if (context == BIrmControlManager.syncBacnetParamContext && calendars != null
          && calendars.length != 0) {
        fb.setCalenderConfigData(data.getCalenderSchedule(), BIrmControlManager.syncBacnetParamContext);
      }
    }
    return data.getCalenderSchedule();
  }
  
  /**
   * Method to encode schedule enum ranges
   */
  public BEnumRange encodeScheduleEnumData() {
    BEnumRange enumRange = null;
    BEnumSchedule[] schedules = (BEnumSchedule[]) getChildren(BEnumSchedule.class);
    if (schedules != null && schedules.length > 0) {
      BEnumSchedule schedule = schedules[0];
      enumRange = (BEnumRange) schedule.getFacets().get("range");
    }
    return enumRange;
  }
  
  /**
   * Method to decode schedule enum ranges
   */
  public void decodeScheduleEnumData(BNanoFunctionBlock fb, BEnumRange data) {
    if (BIScheduleFunctionBlock.isScheduleFb(fb)) {
      BEnumSchedule[] schedules = (BEnumSchedule[]) getChildren(BEnumSchedule.class);
      if (schedules != null && schedules.length != 0) {
        // The schedule's facets are replaced entirely with just the "range" facet. Any other
        // facets on the schedule are dropped.
        schedules[0].set(FACETS, BFacets.make("range", data), BIrmControlManager.learnFromControllerContext);
      }
    }
  }
  
  /**
   * Method to get the StateText Enum Range.
   * 
   * @return BEnumRange
   */
  public BEnumRange encodeStateTextEnumData() {
    // This assumes "facets" exists and holds a "range". A missing facets slot throws
    // NullPointerException, and a missing range returns null.
    return (BEnumRange) ((BFacets) get(FACETS)).get("range");
  }
  
  /**
   * Method to decode option list to UI parameter.
   * 
   * @param data
   */
  public void decodeStateTextEnumData(BEnumRange data) {
    // The facets slot is created when absent and overwritten when present. Either way it ends up
    // holding only the "range" facet.
    if (null == getSlot(FACETS)) {
      add(FACETS, BFacets.make("range", data));
    } else {
      set(FACETS, BFacets.make("range", data));
    }
  }
  
  /**
   * Get the facets of the UI Parameter for the StateText.
   * 
   * @return BFacets
   */
  public BFacets getFacetsForStateText() {
    return (BFacets) get(FACETS);
  }
  
  /**
   * Method to notify this object has been Subscribed.
   */
  public void subscribed() {
    // Subscriptions register with the owning IRM program and unsubscriptions remove them. Both are
    // skipped when this component is not under a program.
    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
    if (null != irmProgram) {
      irmProgram.addSubscriptionForIrmProgram(this);
    }
  }
  
  /**
   * Method to notify this object has been Unsubscribed
   */
  @Override
  public void unsubscribed() {
    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
    if (null != irmProgram) {
      irmProgram.removeTheSubscriptionOnIrmProgram(this);
    }
    
  }
  
  
  
  
  // __________________________________________________________________________
  // Class Variables
  // __________________________________________________________________________
  
  private static final BIcon icon = BIcon.std("gear.png");
  public static final int SCHEDULE_CONFIG_BLOCK = 0;
  public static final int CALENDER_CONFIG_BLOCK = 1;
  
  //Represent property called facets
  public static final String FACETS = "facets";
  
  private static final String SYLK_IN_PARAM = "honIrmControl:SylkInParam";
  private static final String SYLK_OUT_PARAM = "honIrmControl:SylkOutParam";
  private static final String SYLK_IN_OUT_PARAM = "honIrmControl:SylkInOutParam";

  /** TypeInfo instance for SylkInParam, SylkOutParam and SylkInOutParam */
  private static final TypeInfo SYLK_IN_PARAM_TYPEINFO = BTypeSpec.make(SYLK_IN_PARAM).getTypeInfo();
  private static final TypeInfo SYLK_OUT_PARAM_TYPEINFO = BTypeSpec.make(SYLK_OUT_PARAM).getTypeInfo();
  private static final TypeInfo SYLK_IN_OUT_PARAM_TYPEINFO = BTypeSpec.make(SYLK_IN_OUT_PARAM).getTypeInfo();

  private static final String DEVICE_MODEL ="DeviceModel";
}
