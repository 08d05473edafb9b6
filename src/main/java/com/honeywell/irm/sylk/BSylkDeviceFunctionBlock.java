/*
 * Wraps the first BSylkDevice found among the children of sylkConfigData and forwards the
 * validate, attach, ping and delete actions to it. On station start it looks that device up and,
 * for a TR42 device, unhides the display-name sync switch. It then renames the device's slot under
 * sylkConfigData to this block's name and subscribes to the device. The subscriber marks the WM
 * proxy file dirty when the device's configuration-downloaded flag becomes false. Each action
 * looks the device up again and does nothing when there is none; all actions except ping also do
 * nothing outside a station.
 */
package com.honeywell.irm.sylk;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.manager.SylkDeviceRenameContext;
import com.honeywell.irmnano.sylk.BISylkDeviceFunctionBlock;
import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.configuration.BSylkTime;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
  @NiagaraProperties({
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"wall_module_interface.png\")", flags = 5),
    @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 92)", flags = 5),
    @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
    @NiagaraProperty(name = "Param1", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")", facets = { @Facet(name = "\"opt\"", value = "\"0ds\"") }, flags = 5),
    @NiagaraProperty(name = "Param2", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")", facets = { @Facet(name = "\"opt\"", value = "\"1ds\"") }, flags = 5),
    @NiagaraProperty(name = "syncSylkDeviceDisplayName", type = "baja:Boolean", defaultValue = "BBoolean.FALSE",
        facets = {
            @Facet(name = "BFacets.FALSE_TEXT", value = "BString.make(\"Deny\")"),
            @Facet(name = "BFacets.TRUE_TEXT", value = "BString.make(\"Allow\")")
        }, flags = 4),
    @NiagaraProperty(name = "sylkConfigData", type = "honIrmConfig:UiParameter", defaultValue = "new BUiParameter()")
  })
@NiagaraActions({
    @NiagaraAction(name = "validateSylkDevice"),
    @NiagaraAction(name = "attachUnassignedParams"),
    @NiagaraAction(name = "ping", flags = 4),
    @NiagaraAction(name = "deleteAssociatedParams")
})
public class BSylkDeviceFunctionBlock 
    extends BNanoFunctionBlock
    implements BISylkDeviceFunctionBlock
{
  
  public static final Property icon = newProperty(5, BIcon.make(SylkConstants.ICON_DIR + "wall_module_interface.png"), null);
  
  public BIcon getIcon() {
    return (BIcon) get(icon);
  }
  
  public void setIcon(BIcon v) {
    set(icon, v, null);
  }
  
  // The stored value 13107292 has 92 in its low 16 bits, which matches the annotation's FAMILY_ID
  // << 16 | 92 form.
  public static final Property fbType = newProperty(5, BInteger.make(13107292).getInt(), null);
  
  public int getFbType() {
    return getInt(fbType);
  }
  
  public void setFbType(int v) {
    setInt(fbType, v, null);
  }
  
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  
  public int getFperm() {
    return getInt(fperm);
  }
  
  public void setFperm(int v) {
    setInt(fperm, v, null);
  }
  
  public static final Property Param1 = newProperty(5, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "0ds"));
  
  public BIrmParameter getParam1() {
    return (BIrmParameter) get(Param1);
  }
  
  public void setParam1(BIrmParameter v) {
    set(Param1, v, null);
  }
  
  public static final Property Param2 = newProperty(5, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "1ds"));
  
  public BIrmParameter getParam2() {
    return (BIrmParameter) get(Param2);
  }
  
  public void setParam2(BIrmParameter v) {
    set(Param2, v, null);
  }
  
  // Flags 4 keep this Deny/Allow switch hidden by default. started() clears that bit only when a
  // TR42 device is present, so only those blocks show it.
  public static final Property syncSylkDeviceDisplayName = newProperty(4, BBoolean.FALSE.getBoolean(), BFacets.make(BFacets.make("falseText", BString.make("Deny")), BFacets.make("trueText", BString.make("Allow"))));
  
  public boolean getSyncSylkDeviceDisplayName() {
    return getBoolean(syncSylkDeviceDisplayName);
  }
  
  public void setSyncSylkDeviceDisplayName(boolean v) {
    setBoolean(syncSylkDeviceDisplayName, v, null);
  }
  
  public static final Property sylkConfigData = newProperty(0, new BUiParameter(), null);
  
  public BUiParameter getSylkConfigData() {
    return (BUiParameter) get(sylkConfigData);
  }
  
  public void setSylkConfigData(BUiParameter v) {
    set(sylkConfigData, v, null);
  }
  
  public static final Action validateSylkDevice = newAction(0, null);
  
  public void validateSylkDevice() {
    invoke(validateSylkDevice, null, null);
  }
  
  public static final Action attachUnassignedParams = newAction(0, null);
  
  public void attachUnassignedParams() {
    invoke(attachUnassignedParams, null, null);
  }
  
  public static final Action ping = newAction(4, null);
  
  public void ping() {
    invoke(ping, null, null);
  }
  
  public static final Action deleteAssociatedParams = newAction(0, null);
  
  public void deleteAssociatedParams() {
    invoke(deleteAssociatedParams, null, null);
  }
  
  @Override
  public Type getType() {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BSylkDeviceFunctionBlock.class);

  @Override
  public void started() throws Exception {
    // Device lookup, renaming and subscription happen only in a station; elsewhere only the
    // superclass start runs.
    super.started();
    if(!Sys.isStation()) {
      return;
    }
    
    BSylkDevice sylkDevice = getSylkDevice();
    if (null == sylkDevice) {
      return;
    }
    if (isTR42SylkDevice()) {
      unhideSyncSylkDeviceDisplayNameParameter();
    }
    
    BUiParameter uiParameter = getSylkConfigData();
    String fbName = getName();
    String sylkDeviceName = sylkDevice.getName();
    // The names are compared ignoring case, so a device slot "Ahu1" under a block named "AHU1" is
    // left alone. Otherwise the slot found by the device's current name takes this block's name,
    // with a SylkDeviceRenameContext passed to the rename.
    if (!fbName.equalsIgnoreCase(sylkDeviceName)) {
      uiParameter.rename(uiParameter.getProperty(sylkDeviceName), fbName, new SylkDeviceRenameContext());
    }
    
    // The subscription is made last, after any rename, so it targets the device under its final
    // slot name.
    createAndSetSubscriberOnSylkDevice(sylkDevice);
  }
  
  @Override
  public void stopped() throws Exception {
    // This unsubscribes whichever device is the child at stop time. That is the subscribed one
    // only if the child has not been replaced since start.
    if (getSylkDevice() != null){
      sylkDevSubscriber.unsubscribe(getSylkDevice());
    }
  }
  
  // The subscription on cmp is reset by unsubscribing and then subscribing. The one shared
  // sylkDevSubscriber keeps any subscription on another device until that device is unsubscribed.
  public void createAndSetSubscriberOnSylkDevice(BSylkDevice cmp) {
    sylkDevSubscriber.unsubscribe(cmp);
    sylkDevSubscriber.subscribe(cmp);
  }

  private class SylkDeviceSubscriber extends Subscriber {
    @Override
    public void event(BComponentEvent event) {
      // Only property-changed events (id 0) on isConfigurationDownloaded pass, and only when the
      // current device now reads false. A change to true is ignored.
      if (event.getId() == 0 &&
          event.getSlotName().equals(BSylkDevice.isConfigurationDownloaded.getName()) &&
          !getSylkDevice().getIsConfigurationDownloaded()) {
        BComponent sourceComponent = event.getSourceComponent();
        // Events whose source is not a BSylkDevice are dropped even when the slot name matches.
        if (!(sourceComponent instanceof BSylkDevice)) {
          return;
        }
        nx().setDirty(NanoModifiedFlags.WM_PROXY_FILE);
      }
    }
  }
  
  // Returns the first BSylkDevice child of sylkConfigData, or null when there is none. If there
  // are several, the rest are ignored here and by every action.
  public BSylkDevice getSylkDevice() {
    BUiParameter uiParameter = getSylkConfigData();
    BSylkDevice[] sylkDevices = (BSylkDevice[]) uiParameter.getChildren(BSylkDevice.class);
    if(sylkDevices != null && sylkDevices.length > 0) {
      return sylkDevices[0];
    }
    return null;
  }
  
  // There is one subscriber per block instance. started() and createAndSetSubscriberOnSylkDevice
  // register it, and stopped() removes it.
  private SylkDeviceSubscriber sylkDevSubscriber = new SylkDeviceSubscriber();
  
  public void doValidateSylkDevice(Context context) {
    if(!Sys.isStation()) {
      return;
    }
    
    BUiParameter configData = getSylkConfigData();
    BSylkDevice[] sylkDevices = (BSylkDevice[]) configData.getChildren(BSylkDevice.class);
    if(null != sylkDevices && sylkDevices.length > 0) {
      // Passes the caller's context through to the device's own validation; with no device child,
      // nothing happens.
      sylkDevices[0].doValidateSylkDevice(context);
      return;
    }
  }
  
  public void doAttachUnassignedParams(Context context) {
    if(!Sys.isStation()) {
      return;
    }
    
    BUiParameter configData = getSylkConfigData();
    BSylkDevice[] sylkDevices = (BSylkDevice[]) configData.getChildren(BSylkDevice.class);
    if(null != sylkDevices && sylkDevices.length > 0) {
      sylkDevices[0].doAttachUnassignedParams();
      // After the device attaches its unassigned parameters, the time slots of every device in the
      // same container are reset as well, not only this one's.
      updateSylkDeviceOnSylkTimeComponent(sylkDevices[0]);
      return;
    }
  }
  
  //This method is used to update the sylk time slots of all devices in the container
  //if iZio is not controlling this time then attach it to "None" option
  private void updateSylkDeviceOnSylkTimeComponent(BSylkDevice device) {
    BISylkContainer sylkContainer = SylkUtil.getSylkContainer(device);
    // A device that is in no container leaves all time components untouched.
    if(null == sylkContainer) {
      return;
    }
    BSylkDevice[] sylkDevices = sylkContainer.getSylkDevices();
    for(BSylkDevice sylkDevice: sylkDevices) {
      BSylkTime[] sylkTimes = (BSylkTime[]) sylkDevice.getChildren(BSylkTime.class);
      for(BSylkTime sylkTime: sylkTimes) {
        if(!sylkTime.getTimeEditableFromZio()) {
          // A BSylkTime that is not editable from the controller is given ordinal 0 of a one-entry
          // range ["None"], so its device reads None.
          sylkTime.setSylkDevice(BDynamicEnum.make(0, BEnumRange.make(new String[]{"None"})));
        }
      }
    }
  }
  
  // Unlike the other actions, ping has no station check, so it forwards to the device in any
  // environment.
  public void doPing(Context context) {
    BUiParameter configData = getSylkConfigData();
    BSylkDevice[] sylkDevices = (BSylkDevice[]) configData.getChildren(BSylkDevice.class);
    if(null != sylkDevices && sylkDevices.length > 0) {
      sylkDevices[0].doPing(context);
      return;
    }
  }
  
  public void doDeleteAssociatedParams(Context context) {
    if(!Sys.isStation()) {
      return;
    }
    
    BUiParameter configData = getSylkConfigData();
    BSylkDevice[] sylkDevices = (BSylkDevice[]) configData.getChildren(BSylkDevice.class);
    if(null != sylkDevices && sylkDevices.length > 0) {
      sylkDevices[0].doDeleteAssociatedParams();
      return;
    }
  }
  
  public boolean isTR42SylkDevice() {
    BUiParameter uiParameter = getSylkConfigData();
    // This is true when any child of sylkConfigData is a BTR42SylkDevice, even one that is not the
    // first device getSylkDevice() returns.
    BSylkDevice[] sylkDevices = (BSylkDevice[]) uiParameter.getChildren(BTR42SylkDevice.class);
    if(sylkDevices != null && sylkDevices.length > 0) {
      return true;
    }
    return false;
  }
  
  private void unhideSyncSylkDeviceDisplayNameParameter() {
    int flag = getFlags(syncSylkDeviceDisplayName);
    // Only bit 4 is cleared and the other bits are kept. With the declared flags of 4, this leaves
    // 0.
    setFlags(syncSylkDeviceDisplayName, (flag & ~4));
  }

  public boolean isConfigDataAvailable() {
    // Always reports config data as available, whatever sylkConfigData holds.
    return true;
  }
}
