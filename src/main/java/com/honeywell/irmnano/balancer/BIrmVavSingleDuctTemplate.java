/*
 * Supports air balancing of a single-duct VAV unit placed under an IRM BACnet device. It checks
 * that the application holds the expected BACnet analog-value objects with the right type,
 * instance and unit. It also reads and writes their present values and builds proxy points for
 * them. The objects come from one of two sources. If the device has a program child, they are
 * queried by BQL from its function blocks; otherwise they are read from the live device's object
 * list. Either way they land in the shared `objects` map, which is filled on first lookup and
 * refreshed on each validation. Feature and unit queries read the program's control manager and
 * fall back to defaults when it is absent. Most methods reach the device through the parent, so
 * the component must sit under a BIrmBacnetDevice.
 */
package com.honeywell.irmnano.balancer;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BMeasurementTypeEnum;
import com.honeywell.irmnano.util.LexiconUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NBacnetPropertyReference;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.config.BBacnetAnalogValue;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.point.BBacnetNumericProxyExt;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.collection.BITable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Cursor;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;

/**
 * Niagara component type with one property and 24 actions. Each generated invoke method below goes
 * through the framework, which dispatches to the matching do-method further down. validationErrors
 * holds one BString per problem found by the most recent validation.
 */
@NiagaraType
@NiagaraProperty(
    name = "validationErrors",
    type = "BVector",
    defaultValue = "new BVector()"
)
@NiagaraActions({
  // The two vector-taking actions expect named slots. writeFloatValueToNV reads "PointName"
  // (BString) and "PointValue" (BDouble). getPointOrd reads "objectName" (BString) and
  // "nativeUnit" (BUnit).
  @NiagaraAction(
      name = "validateNetworkInterface",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isVavReheatValveOverrideSelected",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isVavPeripheralHeatValveOverrideSelected",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isVavAirBalanceSupported",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isVavReheatValveOverrideSupported",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isVavPeripheralHeatValveOverrideSupported",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isSerialFanSpeedSupported",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isFanOverrideSupported",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isSeriesFan",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isParallelFan",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "getUseOldApplication",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isOnline",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isCommissioned",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "isDeviceInUse",
      returnType = "BBoolean"
      ),
  @NiagaraAction(
      name = "setDeviceInUse",
      parameterType = "BBoolean",
      defaultValue = "BBoolean.FALSE"
      ),
  @NiagaraAction(
      name = "setUseOldApplication",
      parameterType = "BBoolean",
      defaultValue = "BBoolean.FALSE"
      ),
  @NiagaraAction(
      name = "readFloatValueFromNV",
      parameterType = "BString",
      defaultValue = "BString.DEFAULT",
      returnType = "BFloat"
      ),
  @NiagaraAction(
      name = "writeFloatValueToNV",
      parameterType = "BVector",
      defaultValue = "new BVector()"
      ),
  @NiagaraAction(
      name = "getPointOrd",
      parameterType = "BVector",
      defaultValue = "new BVector()",
      returnType = "BOrd"
      ),
  @NiagaraAction(
      name = "getFaceVelocity",
      returnType = "BDouble"
      ),
  @NiagaraAction(
      name = "getMeasurementType",
      returnType = "BInteger"
      ),
  @NiagaraAction(
      name = "getPressureNativeUnit",
      returnType = "BString"
      ),
  @NiagaraAction(
      name = "getFlowNativeUnit",
      returnType = "BString"
      ),
  @NiagaraAction(
      name = "getAreaNativeUnit",
      returnType = "BString"
      )
  })
public class BIrmVavSingleDuctTemplate
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Property "validationErrors"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code validationErrors} property.
   * @see #getValidationErrors
   * @see #setValidationErrors
   */
  public static final Property validationErrors = newProperty(0, new BVector(), null);

  /**
   * Get the {@code validationErrors} property.
   * @see #validationErrors
   */
  public BVector getValidationErrors() { return (BVector)get(validationErrors); }

  /**
   * Set the {@code validationErrors} property.
   * @see #validationErrors
   */
  public void setValidationErrors(BVector v) { set(validationErrors, v, null); }

////////////////////////////////////////////////////////////////
// Action "validateNetworkInterface"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code validateNetworkInterface} action.
   * @see #validateNetworkInterface()
   */
  public static final Action validateNetworkInterface = newAction(0, null);

  /**
   * Invoke the {@code validateNetworkInterface} action.
   * @see #validateNetworkInterface
   */
  public BBoolean validateNetworkInterface() { return (BBoolean)invoke(validateNetworkInterface, null, null); }

////////////////////////////////////////////////////////////////
// Action "isVavReheatValveOverrideSelected"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isVavReheatValveOverrideSelected} action.
   * @see #isVavReheatValveOverrideSelected()
   */
  public static final Action isVavReheatValveOverrideSelected = newAction(0, null);

  /**
   * Invoke the {@code isVavReheatValveOverrideSelected} action.
   * @see #isVavReheatValveOverrideSelected
   */
  public BBoolean isVavReheatValveOverrideSelected() { return (BBoolean)invoke(isVavReheatValveOverrideSelected, null, null); }

////////////////////////////////////////////////////////////////
// Action "isVavPeripheralHeatValveOverrideSelected"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isVavPeripheralHeatValveOverrideSelected} action.
   * @see #isVavPeripheralHeatValveOverrideSelected()
   */
  public static final Action isVavPeripheralHeatValveOverrideSelected = newAction(0, null);

  /**
   * Invoke the {@code isVavPeripheralHeatValveOverrideSelected} action.
   * @see #isVavPeripheralHeatValveOverrideSelected
   */
  public BBoolean isVavPeripheralHeatValveOverrideSelected() { return (BBoolean)invoke(isVavPeripheralHeatValveOverrideSelected, null, null); }

////////////////////////////////////////////////////////////////
// Action "isVavAirBalanceSupported"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isVavAirBalanceSupported} action.
   * @see #isVavAirBalanceSupported()
   */
  public static final Action isVavAirBalanceSupported = newAction(0, null);

  /**
   * Invoke the {@code isVavAirBalanceSupported} action.
   * @see #isVavAirBalanceSupported
   */
  public BBoolean isVavAirBalanceSupported() { return (BBoolean)invoke(isVavAirBalanceSupported, null, null); }

////////////////////////////////////////////////////////////////
// Action "isVavReheatValveOverrideSupported"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isVavReheatValveOverrideSupported} action.
   * @see #isVavReheatValveOverrideSupported()
   */
  public static final Action isVavReheatValveOverrideSupported = newAction(0, null);

  /**
   * Invoke the {@code isVavReheatValveOverrideSupported} action.
   * @see #isVavReheatValveOverrideSupported
   */
  public BBoolean isVavReheatValveOverrideSupported() { return (BBoolean)invoke(isVavReheatValveOverrideSupported, null, null); }

////////////////////////////////////////////////////////////////
// Action "isVavPeripheralHeatValveOverrideSupported"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isVavPeripheralHeatValveOverrideSupported} action.
   * @see #isVavPeripheralHeatValveOverrideSupported()
   */
  public static final Action isVavPeripheralHeatValveOverrideSupported = newAction(0, null);

  /**
   * Invoke the {@code isVavPeripheralHeatValveOverrideSupported} action.
   * @see #isVavPeripheralHeatValveOverrideSupported
   */
  public BBoolean isVavPeripheralHeatValveOverrideSupported() { return (BBoolean)invoke(isVavPeripheralHeatValveOverrideSupported, null, null); }

////////////////////////////////////////////////////////////////
// Action "isSerialFanSpeedSupported"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isSerialFanSpeedSupported} action.
   * @see #isSerialFanSpeedSupported()
   */
  public static final Action isSerialFanSpeedSupported = newAction(0, null);

  /**
   * Invoke the {@code isSerialFanSpeedSupported} action.
   * @see #isSerialFanSpeedSupported
   */
  public BBoolean isSerialFanSpeedSupported() { return (BBoolean)invoke(isSerialFanSpeedSupported, null, null); }

////////////////////////////////////////////////////////////////
// Action "isFanOverrideSupported"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isFanOverrideSupported} action.
   * @see #isFanOverrideSupported()
   */
  public static final Action isFanOverrideSupported = newAction(0, null);

  /**
   * Invoke the {@code isFanOverrideSupported} action.
   * @see #isFanOverrideSupported
   */
  public BBoolean isFanOverrideSupported() { return (BBoolean)invoke(isFanOverrideSupported, null, null); }

////////////////////////////////////////////////////////////////
// Action "isSeriesFan"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isSeriesFan} action.
   * @see #isSeriesFan()
   */
  public static final Action isSeriesFan = newAction(0, null);

  /**
   * Invoke the {@code isSeriesFan} action.
   * @see #isSeriesFan
   */
  public BBoolean isSeriesFan() { return (BBoolean)invoke(isSeriesFan, null, null); }

////////////////////////////////////////////////////////////////
// Action "isParallelFan"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isParallelFan} action.
   * @see #isParallelFan()
   */
  public static final Action isParallelFan = newAction(0, null);

  /**
   * Invoke the {@code isParallelFan} action.
   * @see #isParallelFan
   */
  public BBoolean isParallelFan() { return (BBoolean)invoke(isParallelFan, null, null); }

////////////////////////////////////////////////////////////////
// Action "getUseOldApplication"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code getUseOldApplication} action.
   * @see #getUseOldApplication()
   */
  public static final Action getUseOldApplication = newAction(0, null);

  /**
   * Invoke the {@code getUseOldApplication} action.
   * @see #getUseOldApplication
   */
  public BBoolean getUseOldApplication() { return (BBoolean)invoke(getUseOldApplication, null, null); }

////////////////////////////////////////////////////////////////
// Action "isOnline"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isOnline} action.
   * @see #isOnline()
   */
  public static final Action isOnline = newAction(0, null);

  /**
   * Invoke the {@code isOnline} action.
   * @see #isOnline
   */
  public BBoolean isOnline() { return (BBoolean)invoke(isOnline, null, null); }

////////////////////////////////////////////////////////////////
// Action "isCommissioned"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isCommissioned} action.
   * @see #isCommissioned()
   */
  public static final Action isCommissioned = newAction(0, null);

  /**
   * Invoke the {@code isCommissioned} action.
   * @see #isCommissioned
   */
  public BBoolean isCommissioned() { return (BBoolean)invoke(isCommissioned, null, null); }

////////////////////////////////////////////////////////////////
// Action "isDeviceInUse"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code isDeviceInUse} action.
   * @see #isDeviceInUse()
   */
  public static final Action isDeviceInUse = newAction(0, null);

  /**
   * Invoke the {@code isDeviceInUse} action.
   * @see #isDeviceInUse
   */
  public BBoolean isDeviceInUse() { return (BBoolean)invoke(isDeviceInUse, null, null); }

////////////////////////////////////////////////////////////////
// Action "setDeviceInUse"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code setDeviceInUse} action.
   * @see #setDeviceInUse(BBoolean)
   */
  public static final Action setDeviceInUse = newAction(0, BBoolean.FALSE, null);

  /**
   * Invoke the {@code setDeviceInUse} action.
   * @see #setDeviceInUse
   */
  public void setDeviceInUse(BBoolean inUse) { invoke(setDeviceInUse, inUse, null); }

////////////////////////////////////////////////////////////////
// Action "setUseOldApplication"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code setUseOldApplication} action.
   * @see #setUseOldApplication(BBoolean)
   */
  public static final Action setUseOldApplication = newAction(0, BBoolean.FALSE, null);

  /**
   * Invoke the {@code setUseOldApplication} action.
   * @see #setUseOldApplication
   */
  public void setUseOldApplication(BBoolean oldApp) { invoke(setUseOldApplication, oldApp, null); }

////////////////////////////////////////////////////////////////
// Action "readFloatValueFromNV"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code readFloatValueFromNV} action.
   * @see #readFloatValueFromNV(BString)
   */
  public static final Action readFloatValueFromNV = newAction(0, BString.DEFAULT, null);

  /**
   * Invoke the {@code readFloatValueFromNV} action.
   * @see #readFloatValueFromNV
   */
  public BFloat readFloatValueFromNV(BString pointName) { return (BFloat)invoke(readFloatValueFromNV, pointName, null); }

////////////////////////////////////////////////////////////////
// Action "writeFloatValueToNV"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code writeFloatValueToNV} action.
   * @see #writeFloatValueToNV(BVector)
   */
  public static final Action writeFloatValueToNV = newAction(0, new BVector(), null);

  /**
   * Invoke the {@code writeFloatValueToNV} action.
   * @see #writeFloatValueToNV
   */
  public void writeFloatValueToNV(BVector vector) { invoke(writeFloatValueToNV, vector, null); }

////////////////////////////////////////////////////////////////
// Action "getPointOrd"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code getPointOrd} action.
   * @see #getPointOrd(BVector)
   */
  public static final Action getPointOrd = newAction(0, new BVector(), null);

  /**
   * Invoke the {@code getPointOrd} action.
   * @see #getPointOrd
   */
  public BOrd getPointOrd(BVector vector) { return (BOrd)invoke(getPointOrd, vector, null); }

////////////////////////////////////////////////////////////////
// Action "getFaceVelocity"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code getFaceVelocity} action.
   * @see #getFaceVelocity()
   */
  public static final Action getFaceVelocity = newAction(0, null);

  /**
   * Invoke the {@code getFaceVelocity} action.
   * @see #getFaceVelocity
   */
  public BDouble getFaceVelocity() { return (BDouble)invoke(getFaceVelocity, null, null); }

////////////////////////////////////////////////////////////////
// Action "getMeasurementType"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code getMeasurementType} action.
   * @see #getMeasurementType()
   */
  public static final Action getMeasurementType = newAction(0, null);

  /**
   * Invoke the {@code getMeasurementType} action.
   * @see #getMeasurementType
   */
  public BInteger getMeasurementType() { return (BInteger)invoke(getMeasurementType, null, null); }

////////////////////////////////////////////////////////////////
// Action "getPressureNativeUnit"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code getPressureNativeUnit} action.
   * @see #getPressureNativeUnit()
   */
  public static final Action getPressureNativeUnit = newAction(0, null);

  /**
   * Invoke the {@code getPressureNativeUnit} action.
   * @see #getPressureNativeUnit
   */
  public BString getPressureNativeUnit() { return (BString)invoke(getPressureNativeUnit, null, null); }

////////////////////////////////////////////////////////////////
// Action "getFlowNativeUnit"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code getFlowNativeUnit} action.
   * @see #getFlowNativeUnit()
   */
  public static final Action getFlowNativeUnit = newAction(0, null);

  /**
   * Invoke the {@code getFlowNativeUnit} action.
   * @see #getFlowNativeUnit
   */
  public BString getFlowNativeUnit() { return (BString)invoke(getFlowNativeUnit, null, null); }

////////////////////////////////////////////////////////////////
// Action "getAreaNativeUnit"
////////////////////////////////////////////////////////////////
  /**
   * Slot for the {@code getAreaNativeUnit} action.
   * @see #getAreaNativeUnit()
   */
  public static final Action getAreaNativeUnit = newAction(0, null);

  /**
   * Invoke the {@code getAreaNativeUnit} action.
   * @see #getAreaNativeUnit
   */
  public BString getAreaNativeUnit() { return (BString)invoke(getAreaNativeUnit, null, null); }

  @Override
  public Type getType() { return TYPE; }
  // Type loaded once for the class; getType returns it so the framework can find the slots
  // declared above.
  public static final Type TYPE = Sys.loadType(BIrmVavSingleDuctTemplate.class);

  // BACnet object names the application must contain, assigned in loadNetworkkVariables.
  // Validation, config-object updates and network-object lookups all key on these exact strings.
  protected String kFactor;
  protected String ductArea;
  protected String maxFlowSetpoint;
  protected String minFlowSetpoint;
  protected String balBoxZeroOffset;
  protected String balKFactorOffset;
  protected String balMaxMeasFlowAct;
  protected String balMaxMeasFlowSpt;
  protected String balMinMeasFlowAct;
  protected String balMinMeasFlowSpt;
  protected String flowOvrdState;
  protected String flowOvrdPct;
  protected String flowOvrdFlow;
  protected String typeOfApp;
  protected String appFeatures;
  protected String boxFlow;
  protected String velSenPress;
  protected String pressOffset;

  // DamperPos is always validated. The two override positions are checked only when the matching
  // valve-override feature is supported.
  protected String damperPos;
  protected String ovrReheatPos;
  protected String ovrPeriphPos;


  // Field initializers run before this body, so the empty default of names is replaced here with
  // the full 18-name list before any method can use it.
  public BIrmVavSingleDuctTemplate()
  {
    loadNetworkkVariables();
  }

  // Assigns every object-name field, then builds names from them. The order of names is
  // significant: validation pairs names[i] with entry i of its instance, type and unit arrays.
  private void loadNetworkkVariables()
  {
    kFactor              = "CfgKFactor";
    ductArea             = "CfgDuctArea";
    maxFlowSetpoint      = "CfgMaxFlowSetpt";
    minFlowSetpoint      = "CfgMinFlowSetpt";
    balBoxZeroOffset     = "BalBoxZeroOffset";
    balKFactorOffset     = "BalKFactorOffset";
    balMaxMeasFlowAct    = "BalMaxMeasFlowAct";
    balMaxMeasFlowSpt    = "BalMaxMeasFlowSpt";
    balMinMeasFlowAct    = "BalMinMeasFlowAct";
    balMinMeasFlowSpt    = "BalMinMeasFlowSpt";
    flowOvrdState        = "FlowOvrdState";
    flowOvrdPct          = "FlowOvrdPct";
    flowOvrdFlow         = "FlowOvrdFlow";
    typeOfApp            = "TypeOfApp";
    appFeatures          = "AppFeatures";
    boxFlow              = "BoxFlow";
    velSenPress          = "VelSenPress";
    pressOffset          = "PressOffset";
    damperPos            = "DamperPos";

    // optional
    ovrReheatPos        = "OvrReheatPos";
    ovrPeriphPos        = "OvrPeriphPos";

    // Index order here must match objectIds, objectTypes and both unit arrays. For example, index
    // 6 is VelSenPress, which pairs with instance 1014, type 2, and "inches of water" (imperial)
    // or "pascal" (metric).
    names = new String[] {
      kFactor,
      ductArea,
      maxFlowSetpoint,
      minFlowSetpoint,
      flowOvrdState,
      boxFlow,
      velSenPress,
      damperPos,
      balMaxMeasFlowAct,
      balMaxMeasFlowSpt,
      balMinMeasFlowAct,
      balMinMeasFlowSpt,
      balBoxZeroOffset,
      balKFactorOffset,
      ovrReheatPos,
      ovrPeriphPos,
      flowOvrdPct,
      flowOvrdFlow
      };

  }

  // Returns true only if every required object exists with the expected type, unit and instance;
  // otherwise every problem found is added to validationErrors and false is returned. The order of
  // steps matters. Units are resolved first, because a null list means there is no usable program
  // or measurement type, and that raises a localizable exception. Objects are read next, and
  // errors are cleared only after objects are available.
  public BBoolean doValidateNetworkInterface()
  {
    String unitTypes[] = loadUnitsToValidate();

    // check if application has been loaded. if not, return exception
    if (null == unitTypes)
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), "irmDevice.not.swapped.in");

    // Exceptions are swallowed inside readObjectsFromDevice, so objects can still hold the map
    // from an earlier read, or stay null if no read ever succeeded.
    readObjectsFromDevice();

    // Returning here leaves the previous validationErrors untouched, because clearErrors has not
    // run yet.
    if (null == objects)
      return BBoolean.make(false);

    clearErrors();

    // Load the unitsMap map used for lookup
    loadUnitMap();

    boolean result = true;

    // Expected object instance per name, in the same order as names; instance numbers 1000 to 1017
    // are each used once.
    int objectIds[] = { KFACTOR, DUCTAREA, MAXFLOWSETPOINT, MINFLOWSETPOINT,
                        FLOWOVRDSTATE, BOXFLOW, VELSENPRESS, DAMPERPOS,
                        BALMAXMEASFLOWACT, BALMAXMEASFLOWSPT, BALMINMEASFLOWACT, BALMINMEASFLOWSPT,
                        BALBOXZEROOFFSET, BALKFACTOROFFSET, OVRREHEATPOS,
                        OVRPERIPHPOS, FLOWOVRDPCT, FLOWOVRDFLOW
    };

    // Every expected object type is 2. On a mismatch the value goes through BBacnetObjectType.tag
    // and getObjectTypeDisplayName to build the message.
    int objectTypes[]   = {   2,     2,     2,     2,
                              2,     2,     2,     2,
                              2,     2,     2,     2,
                              2,     2,     2,
                              2,     2,     2
                       };

    for (int i=0; i<names.length; i++)
    {
      // Optional objects are skipped entirely when their feature is unsupported, so their absence
      // adds no error. The supported check also requires application type ordinal 2.
      if (names[i].equals(ovrReheatPos) &&
           !doIsVavReheatValveOverrideSupported().getBoolean())
      {
        continue;
      }
      if (names[i].equals(ovrPeriphPos) &&
          !doIsVavPeripheralHeatValveOverrideSupported().getBoolean())
      {
        continue;
      }

      // A missing object yields a single error; the type, unit and instance checks are skipped for
      // it.
      if(!objects.containsKey(names[i]))
      {
        addError("The object " + names[i] + " must be created in this application");
        result = false;
      }
      else
      {
        BComponent networkObject = (BComponent)objects.get(names[i]);
        // For application objects this is the function block's unit ordinal; for objects read
        // online it is the BACnet units enumeration, or -1 for non-analog types.
        int unitType = ((BInteger)networkObject.get("UnitName")).getInt();
        // Example: with imperial units, index 1 expects "square foot", which unitsMap turns into
        // 1, so an area object must report unit 1.
        int expectedUnitType = getUnitType(unitTypes[i]);

        int objectId = ((BInteger)networkObject.get(OBJECT_INSTANCE)).getInt();
        int objectType = ((BInteger)networkObject.get(OBJECT_TYPE)).getInt();

        LOG.log(Level.FINE, "object: " + names[i] +
            " Object type: " + objectType + " expected: " + objectTypes[i] +
            " unitType: " + unitType + " expected: " + expectedUnitType +
            " objectId: " + objectId + " expected: " + objectIds[i] );

        // The three checks are independent, so one object can add up to three messages.
        if(objectType != objectTypes[i])
        {
          addError("The object " + names[i] + " must be of type "+ getObjectTypeDisplayName(BBacnetObjectType.tag(objectTypes[i])));
          result = false;
        }

        if(unitType != expectedUnitType)
        {
          addError("The unit of the object " + names[i] + " must be " + unitTypes[i]);
          result = false;
        }

        if(objectId != objectIds[i])
        {
          addError("The object instance of the object " + names[i] + " must be " + objectIds[i]);
          result = false;
        }
      }
    }

    // Each error is one slot in the vector, so the slot count equals the number of messages added
    // in this run.
    LOG.log(Level.FINE, "No. of errors: " + getValidationErrors().getSlotCount());
    return BBoolean.make(result);
  }

  // Returns 18 unit names in names order. It returns null when there is no program, no control
  // manager, or a measurement type that is neither imperial nor siMetric.
  private String[] loadUnitsToValidate()
  {
    String unitTypes[] = null;
    BIrmProgram irmProgram = getDevice().getIrmProgram();
    BIrmControlManager manager = null;
    if( irmProgram != null) {
      manager = irmProgram.getControlManager();
      if( null!= manager) {
        if( manager.getMeasurementType() == BMeasurementTypeEnum.imperial){
          // Flows are in cubic feet per minute, area in square foot, pressures in inches of water,
          // the override state as VAL-ubyte, and positions in percent.
          String unitTypeImperial[] = {
            CFM_UNIT,
            SQUARE_FOOT_UNIT,
            CFM_UNIT,
            CFM_UNIT,
          //------------------------------
            UBYTE_UNIT,
            CFM_UNIT,
            INCHES_OF_WATER_UNIT,
            PERCENT_UNIT,
          //------------------------------
            CFM_UNIT,
            CFM_UNIT,
            CFM_UNIT,
            CFM_UNIT,
            INCHES_OF_WATER_UNIT,
            CFM_UNIT,
            PERCENT_UNIT,
            PERCENT_UNIT,
            PERCENT_UNIT,
            CFM_UNIT
          };
          unitTypes = unitTypeImperial;
        } else if( manager.getMeasurementType() == BMeasurementTypeEnum.siMetric){
          // Mirrors the imperial list position by position, with liters per second, square meter
          // and pascal in place of the imperial units.
          String unitTypeMetric[] =   {
            LPS_UNIT,
            SQUARE_METER_UNIT,
            LPS_UNIT,
            LPS_UNIT,
          //------------------------------
            UBYTE_UNIT,
            LPS_UNIT,
            PASCAL_UNIT,
            PERCENT_UNIT,
          //------------------------------
            LPS_UNIT,
            LPS_UNIT,
            LPS_UNIT,
            LPS_UNIT,
            PASCAL_UNIT,
            LPS_UNIT,
            PERCENT_UNIT,
            PERCENT_UNIT,
            PERCENT_UNIT,
            LPS_UNIT
            };
          unitTypes = unitTypeMetric;
        }
      }
    }
    return unitTypes;
  }

  // Requires loadUnitMap to have run. Every unit string in both validation arrays has an entry, so
  // lookups made during validation always find a value to unbox.
  private int getUnitType(String unitName)
  {
    return((Integer)unitsMap.get(unitName)).intValue();
  }

  private void clearErrors()
  {
    // Replaces the property with a fresh vector rather than emptying the existing one.
    setValidationErrors(new BVector());
  }

  /**
   * Create map to hold a mapping of unit strings with index value populated with
   * BACnet unit number values.
   */
  private void loadUnitMap()
  {
    // Keys are the unit name strings and values are the unit numbers compared during validation;
    // for example, "pascal" maps to 53.
    unitsMap = new HashMap();
    unitsMap.put(SQUARE_FOOT_UNIT,  UNIT_VALUE_SQUARE_FOOT);
    unitsMap.put(SQUARE_METER_UNIT, UNIT_VALUE_SQUARE_METER);
    unitsMap.put(CFM_UNIT, UNIT_VALUE_CUBIC_FEET_PER_SECOND);
    unitsMap.put(LPS_UNIT, UNIT_VALUE_LITERS_PER_SECOND);
    unitsMap.put(UBYTE_UNIT,        UNIT_VALUE_VAL_FLOAT_UBYTE);
    unitsMap.put(INCHES_OF_WATER_UNIT, UNIT_VALUE_INCHES_OF_WATER);
    unitsMap.put(PERCENT_UNIT,      UNIT_VALUE_PERCENT);
    unitsMap.put(PASCAL_UNIT, UNIT_VALUE_PASCAL);
  }

  /**
   * Convert object type display name
   */
  private String getObjectTypeDisplayName(String typeName)
  {
    // Type tags other than the four listed are returned unchanged as the display text.
    if("AnalogValueInput".equals(typeName))
    {
      return "Input Analog Value";
    }
    else if("AnalogValueOutput".equals(typeName))
    {
      return "Output Analog Value";
    }
    else if("AnalogValueSetPoint".equals(typeName))
    {
      return "Setpoint Analog Value";
    }
    else if("analogValue".equals(typeName))
    {
      return "Analog Value";
    }
    else
    {
      return typeName;
    }
  }

  /**
   * Add a validation error message to the validationErrors BVector.
   */
  private void addError(String error)
  {
    // Appends the message as a new BString slot, then sets the property again so the updated
    // vector is stored through the property setter.
    BVector currentErrorList = getValidationErrors();
    currentErrorList.add(null, BString.make(error));
    setValidationErrors(currentErrorList);
  }

  // Reads feature bits from the control manager's application details. When the program or manager
  // is missing, it returns the DEFAULT bits.
  private BFlowBalanceFeatureBits getApplicationFeatures()
  {
    BIrmProgram irmProgram = this.getDevice().getIrmProgram();

    if (null != irmProgram && null != irmProgram.getControlManager())
    {
       BApplicationDetailsConfig applicationDetails = irmProgram.getControlManager().getApplicationDetailsConfig();
       return applicationDetails.getApplicationFeatures();
    }
    return BFlowBalanceFeatureBits.DEFAULT;
  }
  /**
   * Retrieve the application type for this device
   */
  private int getAppType()
  {
    // Returns the ordinal of the configured application type, or the default enum's ordinal when
    // there is no program or manager. The feature checks compare this value with 2.
    BIrmProgram irmProgram = this.getDevice().getIrmProgram();

    if (null != irmProgram && null != irmProgram.getControlManager())
    {
      BApplicationDetailsConfig applicationDetails = irmProgram.getControlManager().getApplicationDetailsConfig();
      return applicationDetails.getApplicationType().getOrdinal();
    }
    return BFlowBalanceTypeEnum.DEFAULT.getOrdinal();
  }

  private BIrmBacnetDevice getDevice()
  {
    // Casts the parent. If the component is not under a BIrmBacnetDevice, this throws a
    // ClassCastException, which every device-based method inherits.
    return (BIrmBacnetDevice) this.getParent();
  }

  // Picks the data source. A program child means objects come from the application's function
  // blocks; otherwise they are read from the device over BACnet. Any exception is logged at FINEST
  // and objects is left as it was.
  public void readObjectsFromDevice()
  {
    try
    {

      BIrmBacnetDevice device = getDevice();
      if(device.getChildren(BIrmProgram.class).length>0)
      {
        Map objectsFromApplication = getBacnetNumericValueObjectsFromApplication();
        objects = objectsFromApplication;
      }
      else
      {
        Map objectsFromDevice = readObjectsFromOnlineDevice();
        objects = objectsFromDevice;
      }
    }
    catch (Exception e)
    {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
  }

  // Builds a map from BACnet object name to a component holding objType, objectID, objectInstance
  // and usually UnitName. It sends one readPropertyMultiple request per entry in the device's
  // object list.
  private Map readObjectsFromOnlineDevice() throws BacnetException
  {
    Map objectsFromDevice = new HashMap();
    int unit = -1;
    int pArrayIndex = -1;
    BBacnetDevice bacnetDevice = this.getDevice();
    BBacnetDeviceObject bacnetDeviceObject = bacnetDevice.getConfig().getDeviceObject();
    // Refreshes the object list from the device before reading the local copy, so the identifiers
    // reflect the device's current contents.
    bacnetDeviceObject.readProperty(BBacnetDeviceObject.objectList);
    BBacnetArray objBacArr = bacnetDeviceObject.getObjectList();

    BBacnetObjectIdentifier[] identifiers = (BBacnetObjectIdentifier[])objBacArr.getChildren(BBacnetObjectIdentifier.class);
    // One stream is reused for every decoded property; it is reset after each result.
    AsnInputStream asnIn = new AsnInputStream();

    LOG.log(Level.FINE, "Number of identifiers: " + identifiers.length);
    for(int i=0; i<identifiers.length; i++)
    {
      // object-name (77), units (117), priority-array (87), present-value (85)
      Vector listOfPropertyReferences = new Vector();
      listOfPropertyReferences.add(new NBacnetPropertyReference(77));
      listOfPropertyReferences.add(new NBacnetPropertyReference(117));
      listOfPropertyReferences.add(new NBacnetPropertyReference(87));
      listOfPropertyReferences.add(new NBacnetPropertyReference(85));
      Vector resultVector = ((BBacnetNetwork)bacnetDevice.getNetwork()).getBacnetComm().readPropertyMultiple(bacnetDevice.device().getAddress(),
                                              identifiers[i],
                                              listOfPropertyReferences);
      LOG.log(Level.FINE, " Id: " + identifiers[i].getId()
                       + " Instance: " + identifiers[i].getInstanceNumber()
                       + " Type: " + identifiers[i].getObjectType());
      // Object types 0, 1 and 2 are treated as analog; only those have their units decoded.
      int objectType = identifiers[i].getObjectType();
      BComponent networkObject = new BComponent();
      String objectName = null;
      // analog input, analog output, analog value
      boolean isAnalog = (objectType == 0 ||
                          objectType == 1 ||
                          objectType == 2);

      // objectID stores the packed identifier, which the read and write paths turn back into a
      // BBacnetObjectIdentifier with makeId.
      networkObject.add(OBJECT_TYPE,         BInteger.make(objectType));
      networkObject.add("objectID",          BInteger.make((identifiers[i].getId())));
      networkObject.add(OBJECT_INSTANCE,     BInteger.make(identifiers[i].getInstanceNumber()));

      for(Iterator iterator = resultVector.iterator(); iterator.hasNext(); )
      {
        NReadPropertyResult readpropertyresult = (NReadPropertyResult) iterator.next();
        int propID = readpropertyresult.getPropertyId();
        if( propID == 77)
        {
          byte[] encodedValue = readpropertyresult.getPropertyValue();
          asnIn.setBuffer(encodedValue);
          // The name decides whether the object is kept at all; objects whose name never arrives
          // are dropped.
          objectName = asnIn.readCharacterString();

        }
        else if(propID == 117)
        {
          byte[] encodedValue = readpropertyresult.getPropertyValue();
          asnIn.setBuffer(encodedValue);
          // Reset to -1 for each units result, so non-analog objects store -1 as their unit.
          unit = -1;
          if(isAnalog)
          {
            unit = asnIn.readEnumerated();
          }
          networkObject.add(UNIT_NAME,              BInteger.make(unit));
        }
        else if(propID == 87)
        {
          byte[] encodedValue = readpropertyresult.getPropertyValue();
          asnIn.setBuffer(encodedValue);
          // Only the first byte of the priority array encoding is read, for logging; present value
          // is not an array, so no index is stored.
          pArrayIndex = asnIn.read();
        }

        // Clears the stream state before the next result sets a new buffer.
        asnIn.reset();
      }
      // Present-value is requested, but no branch decodes it. A repeated name replaces the earlier
      // entry in the HashMap.
      if(objectName!=null)
      {
        LOG.log(Level.FINE, "name: "+ objectName + " unit: " + unit+ " pArrayIndex: " + pArrayIndex);
        objectsFromDevice.put(objectName, networkObject);
      }

    }
    return objectsFromDevice;
  }


  // Every "supported" check requires application type ordinal 2 and the matching feature bit. For
  // example, type 1 with the air-balance bit set returns false.
  public BBoolean doIsVavAirBalanceSupported()
  {
    int appType = getAppType();
    return BBoolean.make((2 == appType) && getApplicationFeatures().isAirBalance());
  }

  public BBoolean doIsVavReheatValveOverrideSelected()
  {
    // Unlike the supported check, this looks only at the feature bit and ignores the application
    // type.
    return BBoolean.make(getApplicationFeatures().isReheatVal());
  }

  public BBoolean doIsVavReheatValveOverrideSupported()
  {
    int appType = getAppType();
    return BBoolean.make((2 == appType) && getApplicationFeatures().isReheatVal());
  }

  public BBoolean doIsVavPeripheralHeatValveOverrideSelected()
  {
    // As with reheat, this checks only the feature bit, whatever the application type.
    return BBoolean.make(getApplicationFeatures().isPeripheralHeat());
  }

  public BBoolean doIsVavPeripheralHeatValveOverrideSupported()
  {
    int appType = getAppType();
    return BBoolean.make((2 == appType) && getApplicationFeatures().isPeripheralHeat());
  }

  public BBoolean doIsSerialFanSpeedSupported()
  {
    int appType = getAppType();
    return BBoolean.make((2 == appType) && getApplicationFeatures().isSerialFanSpeed());
  }


  public BBoolean doIsFanOverrideSupported()
  {
    int appType = getAppType();
    return BBoolean.make((2 == appType) && getApplicationFeatures().isFanOverride());
  }


  public BBoolean doIsSeriesFan()
  {
    int appType = getAppType();
    return BBoolean.make((2 == appType) && getApplicationFeatures().isSeriesFan());
  }

  public BBoolean doIsParallelFan()
  {
    int appType = getAppType();
    return BBoolean.make((2 == appType) && getApplicationFeatures().isParallelFan());
  }

  public BBoolean doGetUseOldApplication()
  {
    // Always false, and doSetUseOldApplication has no body, so the flag never changes.
    return BBoolean.FALSE;
  }

  public void doSetUseOldApplication(BBoolean flag)
  {

  }

  public BBoolean doIsOnline()
  {
    // Online means the device's status is valid; no BACnet request is made here.
    BIrmBacnetDevice device = getDevice();

    return BBoolean.make(device.getStatus().isValid());
  }

  // Returns false when the device has no program or no control manager; otherwise the answer comes
  // from the sync status.
  public BBoolean doIsCommissioned()
  {
    BIrmBacnetDevice device = getDevice();
    BIrmProgram irmProgram = device.getIrmProgram();

    if ( null == irmProgram )
    {
      return BBoolean.FALSE;
    }

    BIrmControlManager cntrlManager = irmProgram.getControlManager();

    if ( null == cntrlManager )
    {
      return BBoolean.FALSE;
    }

    return getSyncStatusOfDevice( device, cntrlManager );
  }

  /*
   * Get the sync status of the device.
   * If the status is still unknown, a sync state update is run first.
   */
  private BBoolean getSyncStatusOfDevice( BIrmBacnetDevice device, BIrmControlManager cntrlManager )
  {
    // If the manager's status text equals the localized UNKNOWN text, a sync-state update runs
    // first; if that update throws, the result is false. The returned value is the manager's
    // synchronized flag read after any update.
    if ( null != device && null != cntrlManager )
    {
      if ( cntrlManager.getSynchronizationStatus().equals( LexiconUtil.getLexicon().getText("NanoSyncState.UNKNOWN") ) )
      {
        try
        {
          device.getIrmSyncStateMonitor().runUpdateSyncState(false, 1);
        }
        catch(Exception e)
        {
          LOG.log(Level.FINEST, e.toString(), e);
          return BBoolean.FALSE;
        }
      }
      return BBoolean.make( cntrlManager.getIsSynchronized() );
    }
    return BBoolean.FALSE;
  }


  public BBoolean doIsDeviceInUse()
  {
    // Always false; doSetDeviceInUse has no body, so the in-use state is never stored.
    return BBoolean.FALSE;
  }

  public void doSetDeviceInUse(BBoolean inUse)
  {
  }

  // Mirrors a value written to the device into the config's analog-value object. Failures are
  // logged at FINEST and not rethrown, and the double is narrowed to float.
  private void updateConfigObject(String objectName, int objectId, double value)
  {
    try
    {
      BBacnetAnalogValue object = getConfigObject(objectName, objectId);
      if (null != object)
      {
        object.setPresentValue((float)value);
      }
    }
    catch (Exception e)
    {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
  }

  // Returns the analog value config object for this name, replacing it when it is missing or has a
  // different instance. The object returned is the one held by the config.
  private BBacnetAnalogValue getConfigObject(String objectName, int objectId)
  {
    BBacnetAnalogValue object = null;

    try
    {
      BBacnetConfigDeviceExt config = getDevice().getConfig();

      // A slot of any other type under this name is treated as missing and gets replaced.
      if (config.get(objectName) instanceof BBacnetAnalogValue)
        object = (BBacnetAnalogValue)config.get(objectName);

      // Example: an existing slot with instance 1000, requested with objectId 1001, is replaced by
      // a new object with instance 1001.
      if (null == object || object.getObjectId().getInstanceNumber() != objectId)
      {
        object = new BBacnetAnalogValue();
        object.setObjectName(objectName);
        // object type 2: analog value
        object.setObjectId(BBacnetObjectIdentifier.make(2, objectId));
        // The old slot, of whatever type, is removed first so that adding the new object under the
        // same name does not collide with it.
        if (config.get(objectName) != null)
        {
          config.remove(objectName);
        }
        config.add(objectName, object);
      }

      object = (BBacnetAnalogValue)config.get(objectName);
    }
    catch (Exception e)
    {
      LOG.log(Level.FINEST, e.getMessage(), e);
    }
    return object;
  }

  // Removes only the slots that are analog-value objects named in names; slots of other types
  // under those names stay.
  public void removeConfigObjects(BBacnetConfigDeviceExt config)
  {
    for(String objectName : names)
    {
      if (config.get(objectName) instanceof BBacnetAnalogValue)
        config.remove(objectName);
    }
  }

  // Looks up the named object, reads its present value with retries, and decodes it as a real. A
  // decode failure is logged and returned as NaN.
  public BFloat doReadFloatValueFromNV(BString objectName)
  {
    try
    {
      BComponent networkObject = getNetworkObject(objectName.getString());
      AsnInputStream asnIn = readFromInputStream(networkObject);
      return BFloat.make(asnIn.readReal());
    }
    catch (AsnException e)
    {
      LOG.log(Level.FINEST, e.getMessage(), e);
      return BFloat.NaN;
    }
  }

  public void doWriteFloatValueToNV(BVector vector)
  {
    // Expects the slots "PointName" (BString) and "PointValue" (BDouble) in the vector.
    BString objectName = (BString)vector.get("PointName");
    BComponent networkObject = getNetworkObject(objectName.getString());
    BDouble value = (BDouble)vector.get("PointValue");

    // Encodes the value as a single ASN.1 real, the payload for the present-value write.
    AsnOutputStream asnOut = new AsnOutputStream();
    asnOut.reset();
    asnOut.writeReal(value);

    writeToOutputStream(networkObject, asnOut);

    // Update the configuration present value also
    int objectId = ((BInteger)networkObject.get(OBJECT_INSTANCE)).getInt();
    // The config copy is updated after the device write, using the instance number stored in the
    // network object.
    updateConfigObject( objectName.getString(), objectId, value.getDouble() );
  }

  // Returns a station ord to a numeric proxy point for the named object, creating the point on
  // first request. Its facets are rebuilt on every call from the native unit passed in.
  public BOrd doGetPointOrd(BVector vector)
  {
    String objectName = ((BString)vector.get("objectName")).getString();
    BUnit nativeUnit = (BUnit)vector.get("nativeUnit");

    BComponent networkObject = getNetworkObject(objectName);
    BDevice device = getDevice();
    BBacnetPointDeviceExt balancingPoints =
      (BBacnetPointDeviceExt)device.get(BALANCING_POINTS);
    // The balancing point extension is added to the device once, with flags 4, and reused on later
    // calls.
    if (balancingPoints == null)
    {
      device.add(BALANCING_POINTS, new BBacnetPointDeviceExt(), 4);
      balancingPoints = (BBacnetPointDeviceExt)device.get(BALANCING_POINTS);
    }

    BControlPoint point = (BControlPoint)balancingPoints.get(objectName);
    // An existing point is reused as is; only a missing one gets a new proxy extension.
    if (point == null)
    {
      point = new BNumericPoint();
      BBacnetProxyExt proxyExt = new BBacnetNumericProxyExt();
      int objectInstanceNumber = ((BInteger)networkObject.get(OBJECT_INSTANCE)).getInt();
      // object type 2: analog value
      proxyExt.setObjectId(BBacnetObjectIdentifier.make(2, objectInstanceNumber));
      // The proxy targets the present-value property of the analog-value object with the looked-up
      // instance.
      proxyExt.setPropertyId(BDynamicEnum.make(BBacnetPropertyIdentifier.presentValue.getOrdinal(),
          BBacnetPropertyIdentifier.presentValue.getRange()));
      point.setProxyExt(proxyExt);
      balancingPoints.add(objectName, point);
      // Re-fetched from the extension so that later code works on the point held by the component
      // tree.
      point = (BControlPoint)balancingPoints.get(objectName);
    }
    BBacnetProxyExt proxyExt = (BBacnetProxyExt)point.getProxyExt();
    // Device facets carry the native unit with an unbounded min and max, and they are reset on
    // each call.
    BFacets deviceFacets = BFacets.make("units", nativeUnit);
    deviceFacets = BFacets.make(deviceFacets, BFacets.make("min", BDouble.make(Double.NEGATIVE_INFINITY)));
    deviceFacets = BFacets.make(deviceFacets, BFacets.make("max", BDouble.make(Double.POSITIVE_INFINITY)));
    LOG.log(Level.FINE, "Device facets: " + deviceFacets);
    proxyExt.setDeviceFacets(deviceFacets);
    // Point facets start from the device facets, so they keep the native unit before the precision
    // is added.
    BFacets pointFacets = deviceFacets;
    pointFacets = BFacets.make(pointFacets, BFacets.make("min", BDouble.make(Double.NEGATIVE_INFINITY)));
    pointFacets = BFacets.make(pointFacets, BFacets.make("max", BDouble.make(Double.POSITIVE_INFINITY)));

    // Precision depends on the display unit.
    int precision = getUnitPrecision (getDisplayUnit(nativeUnit));
    // Example: if the display unit is pascal, precision is 2; if it is cubic feet per minute,
    // precision is 0.
    pointFacets = BFacets.make (pointFacets, BFacets.make("precision", precision));

    LOG.log(Level.FINE, "Point facets: " + pointFacets);
    point.setFacets(pointFacets);

    // The slot path is prefixed with "station:|" to form an absolute station ord.
    return BOrd.make("station:|" + point.getSlotPathOrd().toString());
  }

  // Uses the manager's unit conversion setting, or conversion 2 when there is no program or no
  // manager.
  private BUnit getDisplayUnit(BUnit fromUnit)
  {
    // Turns the native unit into the unit chosen by the conversion setting.
    BUnitConversion desiredDisplayUnit;

    BIrmProgram irmProgram = this.getDevice().getIrmProgram();
    BIrmControlManager manager = (irmProgram != null) ? irmProgram.getControlManager() : null;

    if(manager != null)
      desiredDisplayUnit = BUnitConversion.make(manager.getUnitConversion());
    else
      desiredDisplayUnit = BUnitConversion.make(2);

    return desiredDisplayUnit.getDesiredUnit(fromUnit);
  }

  /**
   * Left of "." is the NV name
   */
  protected String getNVName(String pointName)
  {
    // Example: "Flow.value" gives "Flow". A name without '.' makes indexOf return -1, and
    // substring(0, -1) throws StringIndexOutOfBoundsException.
    return pointName.substring(0, pointName.indexOf('.'));
  }

  /**
   * Right of "." is the field
   */
  protected String getFieldName(String pointName)
  {
    // Example: "Flow.value" gives "value". A name without '.' returns the whole string, since the
    // start index becomes 0.
    return pointName.substring(pointName.indexOf('.') + 1);
  }

  /**
   * Get the precision for the unit.
   * 1 for LPS, 0 for CFM, 4 for inches/centimeters of water,
   * 2 for pascal, 3 for percent, 0 for anything else.
   */
  private int getUnitPrecision (BUnit unit)
  {
    // Matching is by exact, case-sensitive unit name; any unit not listed falls through to 0.
    String unitName = unit.getUnitName();

    if (LPS_UNIT.equals(unitName))
    {
      return 1;
    }
    else if (CFM_UNIT.equals (unitName))
    {
      return 0;
    }
    else if (INCHES_OF_WATER_UNIT.equals (unitName) || CENT_OF_WATER_UNIT.equals (unitName) )
    {
      return PRECISION_FOUR;
    }
    else if (PASCAL_UNIT.equals (unitName) )
    {
      return PRECISION_TWO;
    }
    else if (PERCENT_UNIT.equals(unitName))
    {
      return PRECISION_THREE;
    }
    else
    {
      return 0;
    }
  }

  // Reads the present value, with up to four attempts (WRITE_RETRY_COUNT plus one), stopping at
  // the first success. A missing priorityIndex, or -1, selects the plain read; otherwise that
  // array index is read. If every attempt fails, the stream is returned without its buffer set.
  protected AsnInputStream readFromInputStream(BComponent networkObject)
  {
    BDevice dev = getDevice();
    BBacnetComm comm = ((BBacnetNetwork)dev.getNetwork()).getBacnetComm();
    BBacnetAddress deviceAddress = ((BBacnetDevice)dev).getAddress();

    AsnInputStream asnIn = new AsnInputStream();
    // objectID is the packed identifier stored when the network object was built.
    BInteger bacObjID = (BInteger)networkObject.get("objectID");
    BInteger propArrayIndex = (BInteger)networkObject.get("priorityIndex");

    BBacnetObjectIdentifier objectID = BBacnetObjectIdentifier.makeId(bacObjID.getInt());

    for (int i=0; i <= WRITE_RETRY_COUNT; i++)
    {
      try
      {
        byte[] data;
        // property 85: present-value
        if (null == propArrayIndex ||
            (-1 == propArrayIndex.getInt()))
        {
          data = comm.readProperty(deviceAddress, objectID, 85);
        }
        else
        {
          data = comm.readProperty(deviceAddress, objectID, 85, propArrayIndex.getInt());
        }
        // Reset before setting the buffer, so that the decode starts at the beginning of the new
        // data.
        asnIn.reset();
        asnIn.setBuffer(data);
        break;
      }
      catch (BacnetException e)
      {
        LOG.log(Level.FINEST, e.getMessage(), e);
      }
    }
    return asnIn;
  }

  // Writes the encoded bytes to present-value, with up to four attempts that stop at the first
  // success. Unlike the read path, only a missing priority-index slot selects the plain write; any
  // stored value is passed as the array index.
  protected void writeToOutputStream(BComponent networkObject, AsnOutputStream asnOut)
  {
    BDevice dev = getDevice();
    BBacnetComm comm = ((BBacnetNetwork)dev.getNetwork()).getBacnetComm();
    BBacnetAddress deviceAddress = ((BBacnetDevice)dev).getAddress();

    BInteger bacObjID = (BInteger)networkObject.get(OBJECT_IDENTIFIER);
    BInteger propArrayIndex = (BInteger)networkObject.get(PRIORITY_ARRAY_INDEX);
    BBacnetObjectIdentifier objectID = BBacnetObjectIdentifier.makeId(bacObjID.getInt());

    for (int i=0; i <= WRITE_RETRY_COUNT; i++)
    {
      try
      {
        // The same bytes are taken from the stream for each attempt.
        byte[] data = asnOut.toByteArray();
        // property 85: present-value
        if (null == propArrayIndex)
        {
          comm.writeProperty(deviceAddress, objectID, 85, data);

        }
        else
        {
          comm.writeProperty(deviceAddress, objectID, 85, propArrayIndex.getInt(), data);
        }
        break;
      }
      catch (BacnetException e)
      {
        LOG.log(Level.FINEST, e.getMessage(), e);
      }
    }
  }

  public BDouble doGetFaceVelocity()
  {
    // A constant 30, independent of the device and program.
    return BDouble.make(THIRTY);
  }

  private BComponent getNetworkObject(String name)
  {
    // Loads objects on first use. Later lookups reuse that map until validation reads it again.
    // Names not in the map return null.
    if (null == objects)
      readObjectsFromDevice();

    return (BComponent)objects.get(name);
  }

  // Returns the control manager's unit-conversion value, or 2 when there is no program or manager,
  // the same fallback that getDisplayUnit uses.
  public BInteger doGetMeasurementType()
  {
    BIrmProgram irmProgram = this.getDevice().getIrmProgram();

    if (null != irmProgram && null != irmProgram.getControlManager())
    {
      BIrmControlManager manager = irmProgram.getControlManager();
      return BInteger.make( manager.getUnitConversion() );
    }
    return BInteger.make(2);
  }

 // Chosen from the manager's measurement type. Imperial gives inches of water and siMetric gives
 // pascal; a missing program or manager, or any other type, falls back to inches of water.
 public BString doGetPressureNativeUnit()
 {
  BIrmProgram irmProgram = this.getDevice().getIrmProgram();

  if ( null != irmProgram )
  {
    BIrmControlManager manager = irmProgram.getControlManager();
    if ( null != manager )
    {
      LOG.log(Level.FINE, "IrmTemplate:doGetPressureNativeUnit:measurementType '" + manager.getMeasurementType() + "'");

      if ( manager.getMeasurementType() == BMeasurementTypeEnum.imperial )
      {
        return BString.make( INCHES_OF_WATER_UNIT );
      }
      else if ( manager.getMeasurementType() == BMeasurementTypeEnum.siMetric )
      {
        return BString.make( PASCAL_UNIT );
      }
    }
  }

  // default is imperial
  return BString.make( INCHES_OF_WATER_UNIT );
 }

 // Imperial gives cubic feet per minute and siMetric gives liters per second; in every other case
 // it falls back to cubic feet per minute.
 public BString doGetFlowNativeUnit()
 {
  BIrmProgram irmProgram = this.getDevice().getIrmProgram();

  if ( null != irmProgram )
  {
    BIrmControlManager manager = irmProgram.getControlManager();
    if ( null != manager )
    {
      if ( manager.getMeasurementType() == BMeasurementTypeEnum.imperial )
      {
        return BString.make( CFM_UNIT );
      }
      else if ( manager.getMeasurementType() == BMeasurementTypeEnum.siMetric )
      {
        return BString.make( LPS_UNIT );
      }
    }
  }

  // default is cfm
  return BString.make( CFM_UNIT );
 }

 // Imperial gives square foot and siMetric gives square meter; in every other case it falls back
 // to square foot.
 public BString doGetAreaNativeUnit()
 {
  BIrmProgram irmProgram = this.getDevice().getIrmProgram();

  if ( null != irmProgram )
  {
    BIrmControlManager manager = irmProgram.getControlManager();
    if ( null != manager )
    {
      if ( manager.getMeasurementType() == BMeasurementTypeEnum.imperial )
      {
        return BString.make( SQUARE_FOOT_UNIT );
      }
      else if ( manager.getMeasurementType() == BMeasurementTypeEnum.siMetric )
      {
        return BString.make( SQUARE_METER_UNIT );
      }
    }
  }

  // default is square foot
  return BString.make( SQUARE_FOOT_UNIT );
 }

  // Builds the same kind of name-to-component map as the online read, but from the program's
  // numeric-value function blocks. That lets validation and lookups work without contacting the
  // device.
  private Map<String, BComponent> getBacnetNumericValueObjectsFromApplication()
  {
    Map<String, BComponent> objectsFromApplication = new HashMap<String, BComponent>();
    BBacnetDevice bacnetDevice = this.getDevice();

    // For a device that is not an IRM device, an empty map is returned, so validation reports
    // every required object as missing.
    if( !( bacnetDevice instanceof BIrmBacnetDevice ))
    {
      return objectsFromApplication;
    }
    BIrmProgram irmProgram = ((BIrmBacnetDevice)bacnetDevice).getIrmProgram();

    // The query is "|bql:select from honIrmControl:BacnetNumericValue where
    // BacnetObjectInstance.valueSlot.value >= 1000 and BacnetObjectInstance.valueSlot.value <=
    // 1017", which spans all 18 expected instances.
    String bqlQueryVAVBalancedNumericFB = "|bql:select from " + BACNET_NUMERIC_VALUE + " where " + BACNET_OBJECT_INSTNACE_VALUE_SLOT_STR + " >= " + KFACTOR + " and " + BACNET_OBJECT_INSTNACE_VALUE_SLOT_STR + " <= " + OVRPERIPHPOS;

    // to query the present station database
    BOrd ord =  BOrd.make( irmProgram.getNavOrd() + bqlQueryVAVBalancedNumericFB );
    // The query is resolved against the program's navigation ord, so only blocks under that
    // program are returned.
    BITable<?> result = (BITable<?>) ord.resolve( irmProgram ).get();

    // the iteration
    Cursor cursor = result.cursor();

    while(cursor.next())
    {
      // Each row is cast to a function block, so the query must only match that kind of block.
      BNanoFunctionBlock nanoFb = (BNanoFunctionBlock) cursor.get();

      BIrmParameter irmParam = nanoFb.getBacnetObjectInstance();

      // sanity-check
      if ( null == irmParam )
      {
        // Blocks without an instance parameter are skipped and never reach the map.
        continue;
      }
      BInteger irmParmValue = (BInteger)( irmParam.getValue() );
      Integer bacnetInstanceId = irmParmValue.getInt();

      BComponent networkObject = new BComponent();

      // object type 2: analog value
      BBacnetObjectIdentifier bacnetObjBBacnetObjectIdentifier = BBacnetObjectIdentifier.make(2, bacnetInstanceId.intValue());

      // The identifier is always built with type 2, so every object from the application passes
      // the type check.
      networkObject.add( OBJECT_TYPE,      BInteger.make( bacnetObjBBacnetObjectIdentifier.getObjectType() ) );
      networkObject.add("objectID",        BInteger.make( bacnetObjBBacnetObjectIdentifier.getId() ) );
      networkObject.add( OBJECT_INSTANCE,  BInteger.make( bacnetObjBBacnetObjectIdentifier.getInstanceNumber() ) );

      // The block's unit ordinal becomes UnitName, which validation compares with the number
      // looked up from the expected unit string.
      networkObject.add( UNIT_NAME,        BInteger.make( nanoFb.getFBUnitOrdinal() ) );

      // -1 makes the read path use the plain, unindexed present-value read.
      networkObject.add( PRIORITY_ARRAY_INDEX,  BInteger.make( -1 ) );

      // Keyed by block name, so a block is found only if its name equals one of the entries in
      // names.
      objectsFromApplication.put( nanoFb.getName(), networkObject );
    }

    return objectsFromApplication;
  }

  //---------------------------------------------------------------------------
  //                         Class fields
  //---------------------------------------------------------------------------

  private String[] names = new String[] {};

  // String-to-unit-number lookup, rebuilt by loadUnitMap at each validation; it is null until the
  // first validation.
  private Map unitsMap;

  // Same text as the literal that readFromInputStream uses for this slot, so both paths see the
  // same value.
  private static final String PRIORITY_ARRAY_INDEX = "priorityIndex";

  private static final String POINT_NAME = "PointName";

  private static final String POINT_VALUE = "PointValue";

  // Name of the device slot holding the proxy points created by doGetPointOrd.
  private static final String BALANCING_POINTS = "balancingPoints";

  private static final String PRESENT_VALUE             ="PresentValue";

  // Slot names on the network-object components. OBJECT_IDENTIFIER matches the "objectID" literal
  // used when the objects are built and read.
  private static final String UNIT_NAME                 = "UnitName";
  private static final String OBJECT_TYPE               = "objType";
  private static final String OBJECT_IDENTIFIER         = "objectID";
  private static final String OBJECT_ID                 = "objectId";
  private static final String OBJECT_INSTANCE           = "objectInstance";

  // Name-to-network-object map shared by validation, reads, writes and point creation; it is
  // replaced, not merged, on each read.
  protected Map objects;

  private static final Logger LOG = Logger.getLogger("honIrmConfig.balancer");

  // Expected BACnet instance numbers. KFACTOR and OVRPERIPHPOS also serve as the lower and upper
  // bounds of the BQL instance query.
  private static final int    KFACTOR             =  1000;
  private static final int    DUCTAREA            =  1001;
  private static final int    MAXFLOWSETPOINT     =  1002;
  private static final int    MINFLOWSETPOINT     =  1003;
  private static final int    FLOWOVRDSTATE       =  1010;
  private static final int    BOXFLOW             =  1013;
  private static final int    VELSENPRESS         =  1014;
  private static final int    DAMPERPOS           =  1015;
  private static final int    BALMAXMEASFLOWACT   =  1006;
  private static final int    BALMAXMEASFLOWSPT   =  1007;
  private static final int    BALMINMEASFLOWACT   =  1008;
  private static final int    BALMINMEASFLOWSPT   =  1009;
  private static final int    BALBOXZEROOFFSET    =  1004;
  private static final int    BALKFACTOROFFSET    =  1005;
  private static final int    OVRREHEATPOS        =  1016;
  private static final int    OVRPERIPHPOS        =  1017;
  private static final int    FLOWOVRDPCT         =  1011;
  private static final int    FLOWOVRDFLOW        =  1012;

  // Number of retries after the first attempt, shared by reads and writes, so each makes at most
  // four attempts.
  private static final int WRITE_RETRY_COUNT = 3;

  // Value returned by doGetFaceVelocity.
  private static final int THIRTY = 30;

  // Decimal precisions that getUnitPrecision puts into the point facets.
  private static final int PRECISION_TWO = 2;
  private static final int PRECISION_THREE = 3;
  private static final int PRECISION_FOUR = 4;

  // BACnet unit values expected for the validated objects
  private static final int UNIT_VALUE_VAL_FLOAT_UBYTE = 95;
  // Expected unit numbers for the unit strings, as compared against each object's UnitName during
  // validation.
  private static final int UNIT_VALUE_SQUARE_FOOT = 1;
  private static final int UNIT_VALUE_SQUARE_METER = 0;
  private static final int UNIT_VALUE_CUBIC_FEET_PER_SECOND = 84;
  private static final int UNIT_VALUE_LITERS_PER_SECOND = 87;
  private static final int UNIT_VALUE_INCHES_OF_WATER = 58;
  private static final int UNIT_VALUE_PERCENT = 98;
  private static final int UNIT_VALUE_PASCAL = 53;

  // Units collection
  private static final String INCHES_OF_WATER_UNIT = "inches of water";
  // Used only by getUnitPrecision; no validation unit list refers to it.
  private static final String CENT_OF_WATER_UNIT   = "centimeters of water";
  private static final String CFM_UNIT = "cubic feet per minute";
  private static final String LPS_UNIT = "liters per second";
  private static final String SQUARE_FOOT_UNIT = "square foot";
  private static final String SQUARE_METER_UNIT = "square meter";
  private static final String PERCENT_UNIT = "percent";
  private static final String PASCAL_UNIT = "pascal";
  private static final String UBYTE_UNIT = "VAL-ubyte";


  // Component type that the BQL query selects.
  private static final String BACNET_NUMERIC_VALUE = "honIrmControl:BacnetNumericValue";
  // Slot path of the instance value, compared against the instance bounds in the query.
  private static final String BACNET_OBJECT_INSTNACE_VALUE_SLOT_STR = "BacnetObjectInstance.valueSlot.value";
  private static final String BQL_SELECT_QUERY_FB = "|bql:select from ";
}
