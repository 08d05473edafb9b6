package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BApplication details config struct to specify the application type and also the
 * application features
 */

@NiagaraType
@NiagaraProperties({
  // ApplicationType and ApplicationFeatures together decide whether handleFlowBalancingTemplate
  // adds or removes the templates.
  @NiagaraProperty(
    name = "ApplicationType",
    type = "BFlowBalanceTypeEnum",
    defaultValue = "BFlowBalanceTypeEnum.DEFAULT"
  ),
  @NiagaraProperty(
    name = "ApplicationFeatures",
    type = "BFlowBalanceFeatureBits",
    defaultValue = "BFlowBalanceFeatureBits.EMPTY"
  )
})
public class BApplicationDetailsConfig extends BStruct {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property ApplicationType = newProperty(0, BFlowBalanceTypeEnum.DEFAULT,null);

  /**
   * Get the {@code ApplicationType} property.
   * @see #ApplicationType
   */
  public BFlowBalanceTypeEnum getApplicationType() { return (BFlowBalanceTypeEnum)get(ApplicationType); }

  /**
   * Set the {@code ApplicationType} property.
   * @see #ApplicationType
   */
  public void setApplicationType(BFlowBalanceTypeEnum v) { set(ApplicationType, v, null); }

  public static final Property ApplicationFeatures = newProperty(0, BFlowBalanceFeatureBits.EMPTY,null);

  /**
   * Get the {@code ApplicationFeatures} property.
   * @see #ApplicationFeatures
   */
  public BFlowBalanceFeatureBits getApplicationFeatures() { return (BFlowBalanceFeatureBits)get(ApplicationFeatures); }

  /**
   * Set the {@code ApplicationFeatures} property.
   * @see #ApplicationFeatures
   */
  public void setApplicationFeatures(BFlowBalanceFeatureBits v) { set(ApplicationFeatures, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BApplicationDetailsConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  private static final String AIR_FLOW_BALANCER_COMMON_TEMPLATE = "ComFBTemplate";
  // Slot names on the device; removeFlowBalancingTemplates looks for these same names, so they
  // must stay in step.
  private static final String AIR_FLOW_BALANCER_IRM_TEMPLATE = "ProdFBTemplate";
  // Bit mask for the flow balancing feature; bit 0 of the feature bits.
  private static final int AIR_FLOW_BALANCING_SELECTED = 1;

  /**
   * This method takes care of adding or removing the AirFlowBalancerTemplate from
   * the irm bacnet device based on the user configured application type and feature bits.
   * @param irmControlManager - Object of irmControlManager
   */
  public static void handleFlowBalancingTemplate(BIrmControlManager irmControlManager)
  {
    // Only bit 0 is tested, so other feature bits do not affect the templates; for example bits
    // 0b110 give false and 0b011 give true.
    boolean isVavBalanceSupported =
      (irmControlManager.getApplicationDetailsConfig().getApplicationFeatures().getBits() &
       AIR_FLOW_BALANCING_SELECTED) != 0;

    BIrmBacnetDevice irmBacnetDevice = irmControlManager.getIrmBacnetDevice();

    //If application type is 2 and the flow balancing feature bit is selected, add or
    //replace the flow balancing templates
    if(2 == irmControlManager.getApplicationDetailsConfig()
              .getApplicationType().getOrdinal() && isVavBalanceSupported) {
      try {
        // Fresh template instances are built on every call, so an existing slot is always
        // replaced, never reused.
        BComponent airFlowBalancerCommonTemplate =
          (BComponent)BTypeSpec.make("airFlowBalancer","BacnetVAVSingleDuctActionsTemplate").getInstance();
        BComponent airFlowBalancerIrmTemplate = new BIrmVavSingleDuctTemplate();
        // The slots are added as transient, so they are not saved and are rebuilt by this method
        // after a restart.
        if(irmBacnetDevice.get(AIR_FLOW_BALANCER_COMMON_TEMPLATE) == null) {
          irmBacnetDevice.add(AIR_FLOW_BALANCER_COMMON_TEMPLATE,airFlowBalancerCommonTemplate
            , Flags.READONLY|Flags.TRANSIENT|Flags.HIDDEN);
        } else {
          // Replacing the value keeps the slot and its flags, and swaps in the new template.
          irmBacnetDevice.set(AIR_FLOW_BALANCER_COMMON_TEMPLATE, airFlowBalancerCommonTemplate);
        }

        if(irmBacnetDevice.get(AIR_FLOW_BALANCER_IRM_TEMPLATE) == null) {
          irmBacnetDevice.add(AIR_FLOW_BALANCER_IRM_TEMPLATE,airFlowBalancerIrmTemplate,
            Flags.READONLY|Flags.TRANSIENT|Flags.HIDDEN);
        } else {
          irmBacnetDevice.set(AIR_FLOW_BALANCER_IRM_TEMPLATE, airFlowBalancerIrmTemplate);
        }
      } catch (Exception e) { }
    } else {
      removeFlowBalancingTemplates(irmBacnetDevice);
    }
  }

  /**
   * This method removes the flow balancing templates from the irmBacnetDevice object.
   *
   * @param irmBacnetDevice
   */
  public static void removeFlowBalancingTemplates(BIrmBacnetDevice irmBacnetDevice) {
    // Each slot is checked on its own, so removal works when only one of the two templates is
    // present.
    if(null != irmBacnetDevice.get(AIR_FLOW_BALANCER_COMMON_TEMPLATE)) {
      irmBacnetDevice.remove(AIR_FLOW_BALANCER_COMMON_TEMPLATE);
    }
    if(null != irmBacnetDevice.get(AIR_FLOW_BALANCER_IRM_TEMPLATE)) {
      irmBacnetDevice.remove(AIR_FLOW_BALANCER_IRM_TEMPLATE);
    }
  }
}
