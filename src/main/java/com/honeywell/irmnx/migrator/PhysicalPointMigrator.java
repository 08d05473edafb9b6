/*
 * Converts the physical input and output points of a source device program into BACnet objects,
 * function blocks and onboard terminals of a target device. migrate rebuilds the onboard IO
 * package once per shared context. It then hands off to migrateFolder, which walks the source
 * program recursively, keeps the current relative path in the ctx "pwd" entry, and sends each
 * point to addMigratedDi, addMigratedAi, addMigratedDo or addMigratedAo. Those methods draw
 * terminals from the getNextFree allocators, whose counters and saved positions are instance state
 * that carries across every point one instance migrates. Each converted point records a
 * source-to-target slot pair in the shared componentSlotMigrationMap.
 */
package com.honeywell.irmnx.migrator;

import com.honeywell.bacnetSpyder.networkInterface.BNetworkAnalogInput;
import com.honeywell.bacnetSpyder.networkInterface.BNetworkAnalogOutput;
import com.honeywell.bacnetSpyder.networkInterface.BNetworkBinaryInput;
import com.honeywell.bacnetSpyder.networkInterface.BNetworkBinaryOutput;
import com.honeywell.bacnetSpyder.networkInterface.BUICalOffsetObject;
import com.honeywell.bacnetSpyder.networkInterface.nifolder.BBacnetNIFolder;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.ui.BLinearizationPointBean;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irm.arithmetic.BLimit;
import com.honeywell.irm.arithmetic.BLinearGraph;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanInput;
import com.honeywell.irm.bacnetobjects.BBacnetBooleanOutput;
import com.honeywell.irm.bacnetobjects.BBacnetNumericInput;
import com.honeywell.irm.bacnetobjects.BBacnetNumericOutput;
import com.honeywell.irm.bacnetobjects.BBacnetNumericValue;
import com.honeywell.irm.comparison.BCompare;
import com.honeywell.irm.outputs.BFloating;
import com.honeywell.irm.outputs.BPwm;
import com.honeywell.irm.physicalpoints.BAoTerminal;
import com.honeywell.irm.physicalpoints.BBoTerminal;
import com.honeywell.irm.physicalpoints.BFlowSensor;
import com.honeywell.irm.physicalpoints.BOnboardIoRLx;
import com.honeywell.irm.physicalpoints.BServicePinTerminal;
import com.honeywell.irm.physicalpoints.BUiTerminal;
import com.honeywell.irm.selectswitch.BBinarySelect;
import com.honeywell.irm.sylk.BSylkInOutParam;
import com.honeywell.irm.sylk.BSylkInParam;
import com.honeywell.irm.sylk.BSylkOutParam;
import com.honeywell.irm.util.BConst1Numeric;
import com.honeywell.irm.util.BSavePermanent;
import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.customsensor.BCustomSensorConfig;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigComponent;
import com.honeywell.irmnano.customsensor.BCustomSensorConfigDetails;
import com.honeywell.irmnano.customsensor.BCustomSensorLimitEnum;
import com.honeywell.irmnano.customsensor.BCustomSensorTypeEnum;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.AutomaticProperties;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.IIrmFolder;
import com.honeywell.irmnano.manager.ISubsytemExtension;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;
import com.honeywell.irmnx.migrator.utils.FBPositionCalculator;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;
import com.honeywell.irmnx.migrator.utils.SlotOrderUtil;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.tridium.kitIo.conv.BTabularConversion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.InvalidEnumException;
import javax.baja.units.BUnit;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

  /**
   * Some state starts fresh with each instance: the terminal counters, the saved terminal
   * positions and the custom sensor index. The slot map, the report file, the folder count and the
   * PhysicalIOsAdded flag come from the ctx passed to migrate.
   */
  public class PhysicalPointMigrator
  {
    /**
     * These flags gate which point kinds migrateFolder converts. Macros and application logic
     * containers are recursed into whatever their values.
     */
    private boolean includeInputs;
    private boolean includeOutputs;
    /**
     * Enum ranges used for the terminals' characteristic parameters and for the floating motor's
     * terminal selection, parsed in the constructor from literal tag lists. irmUiCharRange is
     * replaced each time a custom sensor is migrated.
     */
    private BEnumRange irmUiCharRange;
    private BEnumRange irmAoCharRange;
    private BEnumRange irmDoTermRange;

    private IrmNxMigrator irmNxMigrator;
    private BDevice srcDevice;
    private BIrmBacnetDevice targetDevice;

    /**
     * migratedApplicationFolder is the child of the "Periodic program" folder named after the
     * target device, and it is the root that getTargetFolder resolves paths from. onboardIO holds
     * every terminal the allocators hand out and rename.
     */
    private BIrmFolder periodicProgram;
    private BIrmFolder migratedApplicationFolder;
    private BIrmFolder onboardIO;//Folder
    private BApplicationLogic spyderProgram;

    /**
     * Read from ctx, so entries added here are visible to every other user of that ctx. Keys are
     * source slot entities and values are the target slot entities that replace them.
     */
    private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;
    private MigrationReportTxtFile migrationReportTxtFile;

    /**
     * Running count of BIrmFolder instances, read from ctx and compared with 32 in
     * getFolderComponent.
     */
    private BInteger folderCount;

    /**
     * When false, each calibration offset gets an extra BSavePermanent block instead of using its
     * own out-save field. It stays true unless ctx carries "isOutSaveSupported".
     */
    private boolean isOutSaveSupported = true;

    /**
     * Position of the last terminal of each kind on the onboard IO sheet, saved when the fixed
     * terminals of that kind run out. Each extra terminal is placed below it and then becomes the
     * new reference.
     */
    private BWsAnnotation wsAnnotationUi = null;
    private BWsAnnotation wsAnnotationAo = null;
    private BWsAnnotation wsAnnotationBo = null;

    /**
     * Number of fixed terminals of each kind that the allocators hand out by slot name:
     * RO_1..RO_4, TO_1..TO_4, AO_1..AO_6 and UI_1..UI_10.
     */
    private final static int MAX_ROs = 4;
    private final static int MAX_TOs = 4;
    private final static int MAX_AOs = 6;
    private final static int MAX_UIs = 10;

    private final static int MAX_FLOW_SENSORs = 1;

    /**
     * Remaining fixed terminals per kind. The UI, AO and RO counters drop to -1 once their fixed
     * terminals are used up, which switches the allocators to creating new terminals. availableTOs
     * stops at 0.
     */
    private int availableROs = MAX_ROs;
    private int availableTOs = MAX_TOs;
    private int availableAOs = MAX_AOs;
    private int availableUIs = MAX_UIs;
    private int availableFlowSensors = MAX_FLOW_SENSORs;

    /**
     * One-based index of the next CustomSensorN entry in the control manager's custom sensor
     * details. It is advanced for every custom sensor point, including one refused because the
     * limit was reached.
     */
    private int customSensorIndex = 1;

    private final static int MAX_CUSTOM_SENSOR_COUNT = 10;

    /**
     * Type value that marks a fixed Sylk point. The AO OutputType and the AI SensorType are
     * compared with it before any other handling.
     */
    private final static int FIXED_SYLK_INPUT_OUTPUT = 1000;
    private final static int FIXED_SYLK_INPUT_INPUT = 1000;

    /**
     * Resolves the source program and the target folders by fixed slot names. "Periodic program"
     * and "On board IO" contain spaces, so they are escaped the way slot names are stored. The
     * ctx-based state is picked up later, in migrate.
     */
    public PhysicalPointMigrator(IrmNxMigrator irmNxMigrator
                               , BDevice srcDevice
                               , BIrmBacnetDevice targetDevice
                               , boolean includeInputs
                               , boolean includeOutputs)
    {
      this.irmNxMigrator = irmNxMigrator;
      this.srcDevice = srcDevice;
      this.targetDevice = targetDevice;
      this.includeInputs = includeInputs;
      this.includeOutputs = includeOutputs;

      this.spyderProgram = (BApplicationLogic) srcDevice.get("ControlProgram");
      this.periodicProgram = (BIrmFolder)targetDevice.getIrmProgram().get(SlotPath.escape("Periodic program"));
      this.migratedApplicationFolder = (BIrmFolder)this.periodicProgram.get(targetDevice.getName());
      this.onboardIO = (BIrmFolder)targetDevice.getIrmProgram().get(SlotPath.escape("On board IO"));

      // The ranges are parsed from the text form of an enum range. Tags with spaces and dots are
      // escaped so the parser accepts them. If parsing throws, the stack trace is printed and the
      // affected field stays null.
      try
      {
        // The ordinals here are the values later passed to irmUiCharRange.get, for example 33 for
        // NTC20, 36 for PT1000, 3 for 2..10 Volt and 4 for BinaryDirect.
        this.irmUiCharRange = (BEnumRange) BEnumRange.NULL.decodeFromString("{Unused=-1,BinaryReverse=0,"
                                                                           + SlotPath.escape("0..10 Volt")+"=1,"
                                                                           + SlotPath.escape("2..10 Volt")+"=3,"
                                                                           +"BinaryDirect=4,"
                                                                           + SlotPath.escape("S0 Counter(with power)")+"=5,"
                                                                           + SlotPath.escape("S0 Counter(without power)")+"=6,"
                                                                           +"NTC10=32,NTC20=33,PT1000=36,SetPt10KCharacteristic=38,Ni1000TK5000=39"
                                                                           +"}");
        this.irmAoCharRange = (BEnumRange) BEnumRange.DEFAULT.decodeFromString("{Unused=0,"
                                                                             + SlotPath.escape("Direct 0..10 Volt")+"=1,"
                                                                             + SlotPath.escape("Direct 1..10 Volt")+"=2,"
                                                                             + SlotPath.escape("Direct 2..10 Volt")+"=3,"
                                                                             + SlotPath.escape("Reverse 0..10 Volt")+"=4,"
                                                                             + SlotPath.escape("Reverse 1..10 Volt")+"=5,"
                                                                             + SlotPath.escape("Reverse 2..10 Volt")+"=6,"
                                                                             + SlotPath.escape("4-20mAmp")+"=7"
                                                                             +"}");

        // Tags are the onboard BO slot names without their underscore. addMigratedAo turns "RO_1"
        // into "RO1" (ordinal 1) and "TO_3" into "TO3" (ordinal 103).
        this.irmDoTermRange = (BEnumRange) BEnumRange.DEFAULT.decodeFromString("{RO1=1,RO2=2,RO3=3,RO4=4,TO1=101,TO2=102,TO3=103,TO4=104,AC1=201,AC2=202,NotConnected=255}");
      }
      catch(IOException e)
      {
        e.printStackTrace();
      }
    }

    /**
     * Entry point. Reads the shared slot map, report file and folder count from ctx, optionally
     * overrides isOutSaveSupported, and returns the result of migrating the whole source program.
     * ctx must already hold "pwd": migrateFolder passes it straight to getTargetFolder, which
     * splits it without a null check.
     */
    public boolean migrate(HashMap<String, Object> ctx)
    {
      this.compSlotMap = (HashMap)ctx.get("componentSlotMigrationMap");
      this.migrationReportTxtFile = (MigrationReportTxtFile)ctx.get("MigrationReportTxtFile");
      this.folderCount = (BInteger)ctx.get("folderCount");

      // This value is a BBoolean, unlike PhysicalIOsAdded below, which is a java.lang.Boolean.
      if (ctx.containsKey("isOutSaveSupported")) {
        this.isOutSaveSupported = ((BBoolean)ctx.get("isOutSaveSupported")).getBoolean();
      }

      // Makes the onboard IO rebuild happen once per ctx. The first migrator to run clears and
      // re-expands the package and sets the flag; later ones skip the rebuild.
      Boolean b = (Boolean)ctx.get("PhysicalIOsAdded");

      if ((null == b) || (!b.booleanValue()))
      {
        // Clearing first removes terminals left from an earlier run. The package is then expanded
        // again with its fixed terminals, which the allocators later look up by names such as
        // "UI_1" and "RO_1".
        this.onboardIO.removeAll();
        ComponentHelper.expandOnboardIoPackage(this.onboardIO, new BOnboardIoRLx());

        BComponent[] comps = this.onboardIO.getChildComponents();

        // The loop starts at index 1, so the first child of the expanded package is not passed
        // through the pin and index setup.
        for (int i = 1; i < comps.length; i++)
        {
          updatePinPropertyWithSupportedTerminals(comps[i]);
        }

        ctx.put("PhysicalIOsAdded", Boolean.TRUE);
      }

      // Runs on every call, not only after a rebuild, so the flags are applied to whichever
      // terminals are in onboardIO now.
      setIOParamFlags();

      boolean retVal = migrateFolder(this.spyderProgram, ctx);

      return retVal;
    }

    /**
     * Sets flags 5 on the valueFacets of the characteristic parameter of each UI and AO terminal
     * in onboardIO. All other children are left alone.
     */
    private void setIOParamFlags()
    {
      BComponent[] comps = this.onboardIO.getChildComponents();
      for (int i = 0; i < comps.length; i++)
      {
        BComponent c = comps[i];
        if ((c instanceof BUiTerminal))
        {
          BUiTerminal irmUi = (BUiTerminal)c;

          irmUi.getCharacteristic().setFlags(BIrmParameter.valueFacets, 5);
        }
        else if ((c instanceof BAoTerminal))
        {
          BAoTerminal irmAo = (BAoTerminal)c;

          irmAo.getCharacteristic().setFlags(BIrmParameter.valueFacets, 5);
        }
      }
    }

    /**
     * Converts the children of one source folder into the target folder matching the ctx path.
     * Points go to the add methods when their kind is included. Macros and application logic get a
     * matching target folder, created if absent, and are migrated recursively after pwd is
     * extended with their name. Before returning, the last path segment is removed from ctx "pwd",
     * so the caller sees its own path again.
     */
    private boolean migrateFolder(BComponent srcFldr, Map<String, Object> ctx)
    {
      String pwd = (String)ctx.get("pwd");

      BComponent targetFolder = getTargetFolder(pwd);

      FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);

      BComponent[] chldFbs = srcFldr.getChildComponents();

      for (int i = 0; i < chldFbs.length; i++)
      {
        BComponent srcFb = chldFbs[i];

        // The point type decides the conversion: xl10_di and xl10_ai for input points, xl10_do and
        // xl10_ao for output points. A point whose kind is excluded, or that has any other type,
        // is skipped without a report entry.
        if ((this.includeInputs) && ((srcFb instanceof BInputPoint)) && (((BInputPoint)srcFb).getPointType().equals(BXL10NextGenPointType.xl10_di)))
        {
          addMigratedDi(pwd, srcFb, targetFolder);
        }
        else if ((this.includeInputs) && ((srcFb instanceof BInputPoint)) && (((BInputPoint)srcFb).getPointType().equals(BXL10NextGenPointType.xl10_ai)))
        {
          addMigratedAi(pwd, srcFb, targetFolder);
        }
        else if ((this.includeOutputs) && ((srcFb instanceof BOutputPoint)) && (((BOutputPoint)srcFb).getPointType().equals(BXL10NextGenPointType.xl10_do)))
        {
          addMigratedDo(pwd, srcFb, targetFolder);
        }
        else if ((this.includeOutputs) && ((srcFb instanceof BOutputPoint)) && (((BOutputPoint)srcFb).getPointType().equals(BXL10NextGenPointType.xl10_ao)))
        {
          addMigratedAo(pwd, srcFb, targetFolder);
        }
        else if (((srcFb instanceof BMacro)) || ((srcFb instanceof BApplicationLogic)))
        {
          // An existing child with the same name is reused, so a second source folder with that
          // name adds into the same target folder instead of creating another one.
          BComponent irmFldr = (BComponent)targetFolder.get(srcFb.getName());
          if (null == irmFldr)
          {
            // getFolderComponent chooses between BIrmFolder and BIrmSubFolder from the folder
            // count and the depth of the current path.
            irmFldr = (BComponent)getFolderComponent(pwd);

            targetFolder.add(srcFb.getName(), irmFldr);
          }

          BWsAnnotation wsAnnotation = (BWsAnnotation)srcFb.get("wsAnnotation");
          if ((null != wsAnnotation) && ((irmFldr instanceof IIrmFolder))) {
            ((IIrmFolder)irmFldr).setFolderAnnotation(wsAnnotation);
          }
          // Path join: from "/" with child "Macro1" the path becomes "/Macro1", and from "/Macro1"
          // with child "Sub" it becomes "/Macro1/Sub".
          if (pwd.endsWith("/"))
          {
            ctx.put("pwd", pwd + srcFb.getName());
          }
          else
          {
            ctx.put("pwd", pwd + "/" + srcFb.getName());
          }

          // The recursive call restores "pwd" to this folder's path before it returns, which is
          // why the next sibling sees the right path. A false result stops the loop and is passed
          // up.
          if (!migrateFolder(srcFb, ctx)) {
            return false;
          }
        }
      }
      // Removes one segment: "/Macro1/Sub" becomes "/Macro1", and "/Macro1" becomes the empty
      // string, which is replaced by "/". The root path "/" is left as it is.
      if (!pwd.equals("/"))
      {
        pwd = pwd.substring(0, pwd.lastIndexOf('/'));
        if (pwd.length() <= 0)
        {
          pwd = "/";
        }

        ctx.put("pwd", pwd);
      }
      return true;
    }

    /**
     * Replaces an analog output point. A fixed Sylk point (OutputType 1000) becomes a Sylk
     * parameter block and returns early. Otherwise a BIrmSubFolder named after the point holds a
     * BBacnetNumericOutput and a driver chosen by OutputType: a linear graph into an AO terminal
     * (0), a floating motor on two BO terminals (1, 3), or a PWM on one BO terminal (2). The
     * source point's "in" maps to the subfolder's In15 slot.
     */
    private void addMigratedAo(String pwd, BComponent srcFb, BComponent targetFolder)
    {
      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);

      BOutputPoint spyOut = (BOutputPoint)srcFb;
      BWsAnnotation wsAnnotation = (BWsAnnotation)spyOut.get("wsAnnotation");
      if (null != wsAnnotation)
      {
        wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);

        posCalc.addYTranslationEntry(wsAnnotation.q, 3);
      }

      // The source point's BacnetNIFolder0 slot holds an ord to its network object, resolved
      // against the source program. That object's id becomes the BACnet instance of the new
      // output.
      BNetworkAnalogOutput spyNiIn = (BNetworkAnalogOutput)((BOrd)spyOut.get("BacnetNIFolder0")).resolve(this.spyderProgram).get();
      BModulatingOutput ioComp = (BModulatingOutput)spyOut.get("IOComp");
      BInteger outputType = (BInteger)ioComp.get("OutputType");

      // SylkDeviceMigrator creates or updates the device under migratedApplicationFolder and
      // returns the parameter component for this point. A null result means there is nothing to
      // place, and the point is skipped without a map entry or report.
      if (FIXED_SYLK_INPUT_OUTPUT == outputType.getInt()) {
        BComponent component = SylkDeviceMigrator.createOrUpdateZelenySylkDevice(ioComp, this.migratedApplicationFolder, new ArrayList<>());
        if (null == component)
        {
          return;
        }

        String pin1 = ((BString)srcFb.get("Pin1")).toString();

        BSylkParamFunctionBlock sylkParamFunctionBlock = null;

        // The wrapper block depends on the kind of parameter returned. Each wrapper keeps the
        // parameter under the point's name in its config data, takes the point's name in the
        // target folder, and maps the source "in" slot to the wrapper's In slot.
        if ((component instanceof BSylkInputParam))
        {
          sylkParamFunctionBlock = new BSylkInParam();
          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(srcFb.getName(), component);

          targetFolder.add(srcFb.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOut.getName(), "in"), ComponentSlotMapEntity.makeInSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkInParam.In.getName()));
        }
        else if ((component instanceof BSylkOutputParam))
        {
          sylkParamFunctionBlock = new BSylkOutParam();
          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(srcFb.getName(), component);

          targetFolder.add(srcFb.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOut.getName(), "in"), ComponentSlotMapEntity.makeInSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkInParam.In.getName()));
        }
        else if ((component instanceof BSylkInputOutputParam))
        {
          sylkParamFunctionBlock = new BSylkInOutParam();
          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(srcFb.getName(), component);

          targetFolder.add(srcFb.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOut.getName(), "in"), ComponentSlotMapEntity.makeInSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkInOutParam.In.getName()));
        }
        else if (SylkDeviceMigrator.isZelixSylkDevice(pin1))
        {
          sylkParamFunctionBlock = new BSylkInOutParam();
          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(srcFb.getName(), component);

          targetFolder.add(srcFb.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOut.getName(), "in"), ComponentSlotMapEntity.makeInSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkInOutParam.In.getName()));

          this.migrationReportTxtFile.reportSylkRelated(srcFb.getSlotPath(), sylkParamFunctionBlock.getSlotPath(), "Migrated Zelix Fixed Sylk point to a placeholder component (Zelix Param), please correct the component(Replace Zelix Param with an appropriate component) and its links accordingly.");
        }

        // Sylk points never reach the BACnet output path below.
        return;
      }

      BBacnetNumericOutput irmBout = new BBacnetNumericOutput();
      BIrmSubFolder subFolder = new BIrmSubFolder();

      // The subfolder takes the point's name and source position, and the output inside it reuses
      // the same name. Renaming a terminal to irmBout.getName() therefore gives it the point's
      // name.
      targetFolder.add(spyOut.getName(), subFolder);

      if (null != wsAnnotation)
      {
        subFolder.setWsAnnotation(wsAnnotation);
      }

      subFolder.add(spyOut.getName(), irmBout);

      // Positions inside the subfolder are fixed offsets from (19,16) rather than the source
      // layout. From here on wsAnnotation is never null.
      wsAnnotation = BWsAnnotation.make(19, 16);
      irmBout.setWsAnnotation(wsAnnotation);

      irmBout.getBacnetObjectInstance().setValue(BInteger.make(spyNiIn.getObjectId()));

      switch (outputType.getInt())
      {
      // Type 0 drives an AO terminal through a linear graph that maps 0..100 onto a range derived
      // from ZeroPercent and FullPercent. The AO characteristic is Direct 0..10 Volt (1) in
      // voltage mode and 4-20mAmp (7) otherwise.
      case 0:
        BAnalogOutputModeEnum aoMode = ioComp.getAOMode();
        BFloat zeroPercent = (BFloat)ioComp.get("ZeroPercent");
        BFloat fullPercent = (BFloat)ioComp.get("FullPercent");

        BAoTerminal irmAoTerm = getNextFreeAO();

        BLinearGraph irmLG = new BLinearGraph();
        if (null != wsAnnotation)
        {

          irmLG.setWsAnnotation(wsAnnotation.translate(11, 0));
        }
        subFolder.add(spyOut.getName() + "_linear_graph", irmLG);
        irmLG.getX1Par().setValue(BFloat.make(0.0F));
        irmLG.getX2Par().setValue(BFloat.make(100.0F));

        // Voltage mode clamps both limits to 0..10 and multiplies them by 10. ZeroPercent 2 and
        // FullPercent 10 give Y1 20 and Y2 100, so the graph maps 0..100 onto 20..100.
        if (BAnalogOutputModeEnum.Voltage.equals(aoMode))
        {
          float zp = zeroPercent.getFloat();
          if (zp < 0.0F) {
            zp = 0.0F;
          }
          if (zp > 10.0F)
          {
            zp = 10.0F;
          }
          float hp = fullPercent.getFloat();
          if (hp < 0.0F) {
            hp = 0.0F;
          }
          if (hp > 10.0F) {
            hp = 10.0F;
          }

          irmLG.getY1Par().setValue(BFloat.make(10.0F * zp));
          irmLG.getY2Par().setValue(BFloat.make(10.0F * hp));

          irmAoTerm.getCharacteristic().setValue(this.irmAoCharRange.get(1));
        }
        else
        {
          // Current mode clamps both limits to 4..20 and maps them with 6.25 * v - 25, so 4 gives
          // 0, 12 gives 50 and 20 gives 100. A ZeroPercent of 2 is first raised to 4.
          float zp = zeroPercent.getFloat();
          if (zp < 4.0F) {
            zp = 4.0F;
          }
          if (zp > 20.0F) {
            zp = 20.0F;
          }
          float hp = fullPercent.getFloat();
          if (hp < 4.0F) {
            hp = 4.0F;
          }
          if (hp > 20.0F) {
            hp = 20.0F;
          }

          irmLG.getY1Par().setValue(BFloat.make(6.25F * zp - 25.0F));
          irmLG.getY2Par().setValue(BFloat.make(6.25F * hp - 25.0F));

          irmAoTerm.getCharacteristic().setValue(this.irmAoCharRange.get(7));
        }

        // Signal path: output Out to graph In, then graph Out to terminal In. The terminal is then
        // renamed to the output's name.
        BLink link = irmAoTerm.makeLink(irmLG, BLinearGraph.Out, BAoTerminal.In, null);
        irmAoTerm.add(null, link);

        link = irmLG.makeLink(irmBout, BBacnetNumericOutput.Out, BLinearGraph.In, null);
        irmLG.add(null, link);

        this.onboardIO.rename(irmAoTerm.getPropertyInParent(), irmBout.getName());

        break;
      // Floating motor on two binary terminals taken in order, open first. TravelTime sets both
      // the open and the close runtime. MotorAction true selects Direct operation and false
      // selects Reverse. The report gets a note that powerup delay is not supported.
      case 3:
      case 1:
        BFloat travelTime = (BFloat)ioComp.get("TravelTime");
        BInteger autoSyncType = (BInteger)ioComp.get("AutoSyncType");
        BFloat autoSyncInterval = (BFloat)ioComp.get("AutoSyncInterval");

        BInteger powerupSyncType = (BInteger)ioComp.get("PowerupSyncType");
        BFloat powerupDelay = (BFloat)ioComp.get("PowerupDelay");

        BBoolean motorAction = (BBoolean)ioComp.get("MotorAction");

        BBoTerminal irmOpenDo = getNextFreeBO();
        BBoTerminal irmCloseDo = getNextFreeBO();

        BFloating irmF = new BFloating();
        if (null != wsAnnotation)
        {

          irmF.setWsAnnotation(wsAnnotation.translate(-10, 0));
        }
        subFolder.add(spyOut.getName() + "_floating", irmF);
        MigratorLogger.getLogger().info("Floating Motor Powerup Delay - not supported in IRM.");
        this.migrationReportTxtFile.reportPhysicalPointsRelated(spyOut.getSlotPath(), irmF.getSlotPath(), "Floating Motor Powerup Delay - not supported in IRM.");


        BEnumRange floatOpRange = BEnumRange.make(new int[] { 1, 2, 3 }, new String[] { "OFF", "Direct", "Reverse" });

        if (motorAction.getBoolean())
        {
          irmF.getOperationPar().setValue(floatOpRange.get("Direct"));
        }
        else
        {
          irmF.getOperationPar().setValue(floatOpRange.get("Reverse"));
        }

        irmF.getRuntimeClosePar().setValue(travelTime);
        irmF.getRuntimeOpenPar().setValue(travelTime);

        // Power-up sync is on when PowerupSyncType is positive. The sync operation then follows
        // AutoSyncType: 1 gives Close, 2 gives Open, and any other value leaves it unset.
        if (powerupSyncType.getInt() > 0)
        {
          irmF.getSynchPowerUp().setValue(MigratorUtil.makeBooleanDynEnum(true));

          BEnumRange irmSyncOpRange = BEnumRange.make(new int[] { 1, 2, 3, 4 }, new String[] { "None", "Close", "Open", "OpenAndClose" });

          if (1 == autoSyncType.getInt())
          {
            irmF.getSynchOperation().setValue(irmSyncOpRange.get("Close"));
          }
          else if (2 == autoSyncType.getInt()) {
            irmF.getSynchOperation().setValue(irmSyncOpRange.get("Open"));
          }
        }
        else
        {
          irmF.getSynchPowerUp().setValue(MigratorUtil.makeBooleanDynEnum(false));
        }

        // A positive AutoSyncType sets the repeat time to AutoSyncInterval times 3600, so 2
        // becomes 7200. Otherwise the repeat time is 0.
        if (autoSyncType.getInt() > 0)
        {
          irmF.getSynchRepeatTime().setValue(BFloat.make(3600.0F * autoSyncInterval.getFloat()));
        }
        else
        {
          irmF.getSynchRepeatTime().setValue(BFloat.make(0.0F));
        }

        // The terminal's slot name minus its last underscore is looked up as a tag in
        // irmDoTermRange: "RO_2" becomes "RO2" (2) and "TO_1" becomes "TO1" (101). This must run
        // before the renames below, because the new names would not match any tag.
        String doName = irmOpenDo.getName();
        String tag = doName.substring(0, doName.lastIndexOf('_')) + doName.substring(doName.lastIndexOf('_') + 1);
        irmF.getMotorOpenTerminal().setValue(this.irmDoTermRange.get(tag));

        doName = irmCloseDo.getName();
        tag = doName.substring(0, doName.lastIndexOf('_')) + doName.substring(doName.lastIndexOf('_') + 1);
        irmF.getMotorCloseTerminal().setValue(this.irmDoTermRange.get(tag));

        link = irmF.makeLink(irmBout, BBacnetNumericOutput.Out, BFloating.In, null);
        irmF.add(null, link);

        this.onboardIO.rename(irmOpenDo.getPropertyInParent(), irmBout.getName() + "_float_open");
        this.onboardIO.rename(irmCloseDo.getPropertyInParent(), irmBout.getName() + "_float_close");

        break;
      // PWM copies Period, ZeroTime and FullTime unchanged, feeds the output into the PWM In slot,
      // and drives one BO terminal from OutPwm.
      case 2:
        BFloat fullTime = (BFloat)ioComp.get("FullTime");
        BFloat period = (BFloat)ioComp.get("Period");
        BFloat zeroTime = (BFloat)ioComp.get("ZeroTime");

        BPwm irmPwm = new BPwm();
        if (null != wsAnnotation)
        {

          irmPwm.setWsAnnotation(wsAnnotation.translate(-10, 0));
        }
        subFolder.add(irmBout.getName() + "_pwm", irmPwm);

        irmPwm.getPwmPeriodPar().setValue(period);
        irmPwm.getZeroTimePar().setValue(zeroTime);
        irmPwm.getFullTimePar().setValue(fullTime);

        link = irmPwm.makeLink(irmBout, BBacnetNumericOutput.Out, BPwm.In, null);
        irmPwm.add(null, link);

        BBoTerminal irmDoTerm = getNextFreeBO();

        link = irmDoTerm.makeLink(irmPwm, BPwm.OutPwm, BBoTerminal.In, null);
        irmDoTerm.add(null, link);

        this.onboardIO.rename(irmDoTerm.getPropertyInParent(), irmBout.getName());

        break;
      case 1000:
        MigratorLogger.getLogger().severe("Unsupported AO type " + outputType + " - ." + pwd + "/" + srcFb.getName());
        this.migrationReportTxtFile.reportPhysicalPointsRelated(spyOut.getSlotPath(), null, "Unsupported AO type - sylk-output");

        break;
      // Any other type leaves the subfolder holding only the output plus a report entry. The In15
      // slot is still exposed and mapped below.
      default:
        MigratorLogger.getLogger().severe("Unsupported AO type " + outputType + " - ." + pwd + "/" + srcFb.getName());
        this.migrationReportTxtFile.reportPhysicalPointsRelated(spyOut.getSlotPath(), null, "Unsupported AO type - Unknown");
        break;
      }

      // The subfolder gets a composite In15 slot bound to the output's In15. The source point's
      // "in" is mapped to that subfolder slot, not to the output inside it.
      MigratorUtil.addCompositeSlot(subFolder, irmBout, BBacnetNumericOutput.In15, BBacnetNumericOutput.In15.getName(), false);

      this.compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOut.getName(), "in"), ComponentSlotMapEntity.makeInSlotEntity(pwd, subFolder.getName(), BBacnetNumericOutput.In15.getName()));
    }

    /**
     * Replaces a binary output with a BBacnetBooleanOutput placed directly in the target folder
     * and wired to the next free BO terminal both ways. The output's Out drives the terminal's In,
     * and the terminal's Out feeds the output's FeedbackValue. The source "in" maps to the
     * output's In15.
     */
    private void addMigratedDo(String pwd, BComponent srcFb, BComponent targetFolder)
    {
      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);

      BOutputPoint spyOut = (BOutputPoint)srcFb;
      BWsAnnotation wsAnnotation = (BWsAnnotation)spyOut.get("wsAnnotation");

      BNetworkBinaryOutput spyNiIn = (BNetworkBinaryOutput)((BOrd)spyOut.get("BacnetNIFolder0")).resolve(this.spyderProgram).get();

      BBacnetBooleanOutput irmBout = new BBacnetBooleanOutput();
      if (null != wsAnnotation)
      {
        wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);

        irmBout.setWsAnnotation(wsAnnotation);
      }
      targetFolder.add(spyOut.getName(), irmBout);

      // The terminal is found by its current name and renamed to the output's name. After the
      // eight fixed RO and TO terminals, the allocator returns a newly created terminal instead.
      BBoTerminal irmBo = getNextFreeBO();
      this.onboardIO.rename(this.onboardIO.getProperty(irmBo.getName()), irmBout.getName());

      BLink link = irmBo.makeLink(irmBout, BBacnetBooleanOutput.Out, BBoTerminal.In, null);
      irmBo.add(null, link);

      link = irmBout.makeLink(irmBo, BBoTerminal.Out, BBacnetBooleanOutput.FeedbackValue, null);
      irmBout.add(null, link);

      irmBout.getBacnetObjectInstance().setValue(BInteger.make(spyNiIn.getObjectId()));

      this.compSlotMap.put(ComponentSlotMapEntity.makeInSlotEntity(pwd, spyOut.getName(), "in"), ComponentSlotMapEntity.makeInSlotEntity(pwd, irmBout.getName(), BBacnetBooleanOutput.In15.getName()));
    }

    /**
     * Replaces an analog input. Fixed Sylk points become a parameter block and return early.
     * Otherwise a BIrmSubFolder holds a BBacnetNumericInput fed by a UI terminal, or by the flow
     * sensor for type 9. Around it sit an optional calibration offset chain, a limit, optional
     * compare and select blocks, and a conditioning stage that depends on the sensor type. The
     * last block present is exposed as the subfolder's out slot, and the matching calibration
     * offset object supplies the offset's BACnet instance.
     */
    private void addMigratedAi(String pwd, BComponent srcFb, BComponent targetFolder)
    {
      BInputPoint spyIn = (BInputPoint)srcFb;

      BWsAnnotation wsAnnotation = (BWsAnnotation)spyIn.get("wsAnnotation");

      BNetworkAnalogInput spyNiIn = (BNetworkAnalogInput)((BOrd)spyIn.get("BacnetNIFolder0")).resolve(this.spyderProgram).get();
      BModulatingInput ioComp = (BModulatingInput)spyIn.get("IOComp");

      BInteger sensorType = (BInteger)ioComp.get("SensorType");

      if (FIXED_SYLK_INPUT_INPUT == sensorType.getInt()) {
        // Unlike the AO path, the Sylk device is created under the point's own target folder. The
        // source out maps to the wrapper's Out slot.
        BComponent component = SylkDeviceMigrator.createOrUpdateZelenySylkDevice(ioComp, targetFolder, new ArrayList<>());
        if (null == component)
        {
          return;
        }

        String pin1 = ((BString)spyIn.get("Pin1")).toString();

        BSylkParamFunctionBlock sylkParamFunctionBlock = null;

        if ((component instanceof BSylkInputParam))
        {
          sylkParamFunctionBlock = new BSylkInParam();

          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(spyIn.getName(), component);

          targetFolder.add(spyIn.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkOutParam.Out.getName()));
        }
        else if ((component instanceof BSylkOutputParam))
        {
          sylkParamFunctionBlock = new BSylkOutParam();

          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(spyIn.getName(), component);

          targetFolder.add(spyIn.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkOutParam.Out.getName()));
        }
        else if ((component instanceof BSylkInputOutputParam))
        {
          sylkParamFunctionBlock = new BSylkInOutParam();
          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(spyIn.getName(), component);

          targetFolder.add(spyIn.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkInOutParam.Out.getName()));
        }
        else if (SylkDeviceMigrator.isZelixSylkDevice(pin1))
        {
          sylkParamFunctionBlock = new BSylkInOutParam();
          if (null != wsAnnotation)
          {
            sylkParamFunctionBlock.setWsAnnotation(wsAnnotation);
          }

          sylkParamFunctionBlock.getSylkConfigData().add(spyIn.getName(), component);

          targetFolder.add(spyIn.getName(), sylkParamFunctionBlock);

          this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, sylkParamFunctionBlock.getName(), BSylkInOutParam.Out.getName()));

          this.migrationReportTxtFile.reportSylkRelated(spyIn.getSlotPath(), sylkParamFunctionBlock.getSlotPath(), "Migrated Zelix Fixed Sylk point to a placeholder component (Zelix Param), please correct the component(Replace Zelix Param with an appropriate component) and its links accordingly.");
        }

        return;
      }

      BInteger invalidType = (BInteger)ioComp.get("InvalidType");
      BFloat sensorLow = (BFloat)ioComp.get("SensorLow");
      BFloat sensorHigh = (BFloat)ioComp.get("SensorHigh");
      BFloat outputLow = (BFloat)ioComp.get("OutputLow");
      BFloat outputHigh = (BFloat)ioComp.get("OutputHigh");
      BFloat inputLow = (BFloat)ioComp.get("InputLow");
      BFloat inputHigh = (BFloat)ioComp.get("InputHigh");

      BUnit unit = (BUnit)spyIn.getFacets().get("units", BUnit.DEFAULT);

      // Ordinals 0, 1 and 2 are Unlimited, Startpoint_Zero and Limited. The graph cases pick 0 or
      // 2 from InvalidType.
      BEnumRange irmLinearGraphOpRange = BEnumRange.make(new int[] { 0, 1, 2 }, new String[] { "Unlimited", "Startpoint_Zero", "Limited" });

      BIrmSubFolder subFolder = new BIrmSubFolder();

      // This calculator belongs to the new subfolder, not to the target folder. It adjusts the
      // source position and records translation entries of 55 on x and 19 on y at that position.
      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator(subFolder);
      if (null != wsAnnotation)
      {
        wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);

        posCalc.addXTranslationEntry(wsAnnotation.p, 55);
        posCalc.addYTranslationEntry(wsAnnotation.q, 19);
      }

      BBacnetNumericInput irmBin = new BBacnetNumericInput();

      BBacnetNumericValue irmCalOff = null;
      BSavePermanent irmCalOffSave = null;
      BAdd irmAdd = null;
      BConst1Numeric irmZeroConst = null;
      if (null != wsAnnotation)
      {
        // This position is overwritten a few lines below by the fixed (19,16) used inside the
        // subfolder.
        irmBin.setWsAnnotation(wsAnnotation.translate(13, 2));
      }

      targetFolder.add(spyIn.getName(), subFolder);

      subFolder.add(spyIn.getName(), irmBin);
      if (null != wsAnnotation)
      {
        subFolder.setWsAnnotation(wsAnnotation);
      }

      if (null != wsAnnotation)
      {
        // wsAnnotation becomes the (19,16) anchor only when the source point had an annotation.
        // Without one, none of the blocks below gets a position.
        wsAnnotation = BWsAnnotation.make(19, 16);
        irmBin.setWsAnnotation(wsAnnotation);
      }

      BUiTerminal irmUi = null;
      BFlowSensor irmFs = null;
      // Every type except 9 (PressureSensor) takes a UI terminal and builds a calibration offset.
      // The input's Out goes to the adder's InA, the offset to InB, and InC through InH are tied
      // to irmZeroConst. IgnoreInvIn is set on the adder.
      if (9 != sensorType.getInt())
      {
        irmUi = getNextFreeUI();
        this.onboardIO.rename(this.onboardIO.getProperty(irmUi.getName()), irmBin.getName());

        irmCalOff = new BBacnetNumericValue();
        // Without out-save support, a BSavePermanent sits between the offset value and the adder,
        // linked both ways with the offset and set to a delta of 0 and 150 writes per week. With
        // support, the offset's own out-save field is flagged instead, because irmCalOffSave ==
        // null is then true.
        if (!this.isOutSaveSupported)
        {
          irmCalOffSave = new BSavePermanent();
        }
        String irmSlotName = SlotPath.escape(BBacnetNumericValue.Out.getDefaultDisplayName(null));

        OutSaveFieldDefinition[] fieldDefs = { new OutSaveFieldDefinition(irmSlotName, irmCalOffSave == null) };

        irmCalOff.getOutSave().createOutSaveFields(true, fieldDefs);

        irmAdd = new BAdd();

        irmZeroConst = new BConst1Numeric();

        if (null != wsAnnotation)
        {
          irmCalOff.setWsAnnotation(wsAnnotation.translate(2, 12));
          if (irmCalOffSave != null)
          {
            irmCalOffSave.setWsAnnotation(wsAnnotation.translate(13, 12));
          }
          irmAdd.setWsAnnotation(wsAnnotation.translate(33, 0));
          irmZeroConst.setWsAnnotation(wsAnnotation.translate(23, 12));
        }

        if (irmCalOffSave != null)
        {
          subFolder.add(spyIn.getName() + "_cal_offset_save_perm", irmCalOffSave);
        }
        subFolder.add(spyIn.getName() + "_cal_offset", irmCalOff);
        subFolder.add(spyIn.getName() + "_const", irmZeroConst);
        subFolder.add(spyIn.getName() + "_add", irmAdd);

        if (irmCalOffSave != null)
        {
          irmCalOffSave.getDeltaForWriting().setValue(BInteger.make(0));
          irmCalOffSave.getMaxWritesPerWeek().setValue(BFloat.make(150.0F));
        }
        irmCalOff.getDefaultValue().setValue(BFloat.make(0.0F));

        // Ordinal 1 in a false/true range, which is the true tag.
        BDynamicEnum trueEnum = BDynamicEnum.make(1, BEnumRange.make(new int[] { 0, 1 }, new String[] { "false", "true" }));

        irmAdd.getIgnoreInvIn().setValue(trueEnum);

        BLink link = irmAdd.makeLink(irmZeroConst, BConst1Numeric.Out, BAdd.InC, null);
        irmAdd.add(null, link);
        link = irmAdd.makeLink(irmZeroConst, BConst1Numeric.Out, BAdd.InD, null);
        irmAdd.add(null, link);
        link = irmAdd.makeLink(irmZeroConst, BConst1Numeric.Out, BAdd.InE, null);
        irmAdd.add(null, link);
        link = irmAdd.makeLink(irmZeroConst, BConst1Numeric.Out, BAdd.InF, null);
        irmAdd.add(null, link);
        link = irmAdd.makeLink(irmZeroConst, BConst1Numeric.Out, BAdd.InG, null);
        irmAdd.add(null, link);
        link = irmAdd.makeLink(irmZeroConst, BConst1Numeric.Out, BAdd.InH, null);
        irmAdd.add(null, link);

        link = irmAdd.makeLink(irmBin, BBacnetNumericInput.Out, BAdd.InA, null);
        irmAdd.add(null, link);

        if (irmCalOffSave != null)
        {
          link = irmAdd.makeLink(irmCalOffSave, BSavePermanent.Out, BAdd.InB, null);
          irmAdd.add(null, link);

          link = irmCalOffSave.makeLink(irmCalOff, BBacnetNumericValue.Out, BSavePermanent.In, null);
          irmCalOffSave.add(null, link);

          link = irmCalOff.makeLink(irmCalOffSave, BSavePermanent.Out, BBacnetNumericValue.In, null);
          irmCalOff.add(null, link);
        }
        else
        {
          link = irmAdd.makeLink(irmCalOff, BBacnetNumericValue.Out, BAdd.InB, null);
          irmAdd.add(null, link);
        }
      }
      else
      {
        // A flow sensor terminal is added when the package does not hold one yet. Only the first
        // pressure input gets it, and any extra ones are left unassigned.
        if (null == this.onboardIO.get(SlotPath.escape("Flow Sensor")))
        {
          this.onboardIO.add(SlotPath.escape("Flow Sensor"), new BFlowSensor());
        }

        // The flow sensor is handed out once per instance. A null result is reported, and
        // setIndexValue then returns at once because null fails its instanceof check.
        irmFs = getNextFlowSensor();
        if (null == irmFs)
        {
          MigratorLogger.getLogger().severe("No more Pressure Sensors availabe on IRM controller for - " + pwd + "/" + srcFb.getName());
          this.migrationReportTxtFile.reportPhysicalPointsRelated(spyIn.getSlotPath(), irmBin.getSlotPath(), "No pressure sensor available on this model. Change the IRM device model and link this IRM bacnet input to the flow sensor.");
        }

        setIndexValue(irmFs);
      }

      try
      {
        // The unit comes from the point's "units" facet, or BUnit.DEFAULT when the facet is
        // absent, and is converted to a BACnet engineering unit. A unit outside that list throws
        // InvalidEnumException, which is logged and reported and leaves the input's units as they
        // were.
        irmBin.getUnits().setValue(BDynamicEnum.make(BBacnetEngineeringUnits.make(unit).getOrdinal(), BBacnetEngineeringUnits.DEFAULT.getRange()));
      }
      catch (InvalidEnumException e)
      {
        MigratorLogger.getLogger().warning("Engineering unit '" + unit.getUnitName() + "' is not in the list of supported units. This configuration needs to be corrected manually.");
        this.migrationReportTxtFile.reportPhysicalPointsRelated(spyIn.getSlotPath(), irmBin.getSlotPath(), "Engineering unit '" + unit.getUnitName() + "' is not in the list of supported units. This configuration needs to be corrected manually.");
      }

      // Kelvin converts without error but is still reported for manual correction as neither
      // SI-metric nor imperial.
      if (unit.getUnitName().equalsIgnoreCase("kelvin"))
      {
        MigratorLogger.getLogger().warning("Engineering unit '" + unit.getUnitName() + "' is neither SI-Metric or Imperial. This configuration needs to be corrected manually.");
        this.migrationReportTxtFile.reportPhysicalPointsRelated(spyIn.getSlotPath(), irmBin.getSlotPath(), "Engineering unit '" + unit.getUnitName() + "' is neither SI-Metric or Imperial. This configuration needs to be corrected manually.");
      }

      BCompare irmComp = null;
      BBinarySelect irmBinSel = null;

      // The limit clamps the reading to SensorLow..SensorHigh, taking it after the offset adder
      // when one exists.
      BLimit irmLmt = new BLimit();
      if (null != wsAnnotation)
      {
        irmLmt.setWsAnnotation(wsAnnotation.translate(43, 10));
      }
      subFolder.add(irmBin.getName() + "_limit", irmLmt);

      if (null == irmAdd)
      {
        BLink link = irmLmt.makeLink(irmBin, BBacnetNumericInput.Out, BLimit.In, null);
        irmLmt.add(null, link);
      }
      else
      {
        BLink link = irmLmt.makeLink(irmAdd, BAdd.Out, BLimit.In, null);
        irmLmt.add(null, link);
      }

      irmLmt.getLimitLowPar().setValue(sensorLow);
      irmLmt.getLimitHighPar().setValue(sensorHigh);

      // An InvalidType of zero or below adds a compare and a binary select. The compare tests the
      // unclamped value on InA against the clamped value on InB with Equal and no hysteresis. Its
      // output drives Select on irmBinSel, whose InA2 gets the unclamped value.
      if (invalidType.getInt() <= 0)
      {
        irmComp = new BCompare();
        irmBinSel = new BBinarySelect();

        subFolder.add(irmBin.getName() + "_comp", irmComp);
        subFolder.add(irmBin.getName() + "_bin_sel", irmBinSel);

        if (null != wsAnnotation)
        {
          irmComp.setWsAnnotation(wsAnnotation.translate(45, 0));
          irmBinSel.setWsAnnotation(wsAnnotation.translate(55, 0));
        }

        BLink link = null;
        if (9 != sensorType.getInt())
        {
          link = irmComp.makeLink(irmAdd, BAdd.Out, BCompare.InA, null);
          irmComp.add(null, link);
        }
        else
        {
          link = irmComp.makeLink(irmBin, BBacnetNumericInput.Out, BCompare.InA, null);
          irmComp.add(null, link);
        }
        link = irmComp.makeLink(irmLmt, BLimit.Out, BCompare.InB, null);
        irmComp.add(null, link);

        link = irmBinSel.makeLink(irmComp, BCompare.Out, BBinarySelect.Select, null);
        irmBinSel.add(null, link);

        if (9 != sensorType.getInt())
        {
          link = irmBinSel.makeLink(irmAdd, BAdd.Out, BBinarySelect.InA2, null);
          irmBinSel.add(null, link);
        }
        else
        {
          link = irmBinSel.makeLink(irmBin, BBacnetNumericInput.Out, BBinarySelect.InA2, null);
          irmBinSel.add(null, link);
        }

        irmComp.getOperation().setValue(MigratorUtil.makeDynamicEnum(0, "{Equal=0,LessThan=1,GreaterThan=2,Between=3}"));

        irmComp.getHystOnPar().setValue(BFloat.make(0.0F));
        irmComp.getHystOffPar().setValue(BFloat.make(0.0F));
        irmComp.getStartUpPar().setValue(MigratorUtil.makeBooleanDynEnum(false));
      }

      // Used only to turn an unsupported type number into a name for the report; for example, 10
      // reports "PulseMeter".
      BEnumRange sensorTypeRange = MigratorUtil.makeDynamicEnum(0, "{NTC20K=0,TR20NTC20K=12,PT1000=1,CustomResistive=2,C7400A=3,C7632A=4,C7632B=5,C7600B=7,CustomVoltage=8,PressureSensor=9,PulseMeter=10,Counter=11,CustomSensor=13,FixedSylkInput=1000}").getRange();

      switch (sensorType.getInt())
      {
      // NTC20K and TR20NTC20K use the NTC20 characteristic (33), and PT1000 uses 36. Each links
      // the UI output straight into the BACnet input.
      case 0:
      case 12:
        if (null != irmUi)
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(33));

          BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }

        break;
      case 1:
        if (null != irmUi)
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(36));

          BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }

        break;
      // Custom sensors (2 CustomResistive, 8 CustomVoltage, 13 CustomSensor) are configured in the
      // control manager's CustomSensorN entry, for index values up to 10. The UI range is rebuilt
      // with one extra tag: the point's name, with the returned sensor index as its ordinal, so
      // the terminal can select it. Each rebuild starts from the base tags, so the field keeps
      // only the latest custom entry. If parsing throws, the characteristic stays unset.
      case 2:
      case 8:
      case 13:
        if (this.customSensorIndex > 10) {
          MigratorLogger.getLogger().severe("No more free custom sensors available,not migrating " + pwd + "/" + srcFb.getName());
          this.migrationReportTxtFile.reportPhysicalPointsRelated(spyIn.getSlotPath(), null, "No more free custom sensors available,not migrating " + pwd + "/" + srcFb.getName());
        } else {
          int sensorIndex = migrateCustomSensor(this.customSensorIndex, ioComp);
          try {
            this.irmUiCharRange = 
              ((BEnumRange)BEnumRange.NULL.decodeFromString("{Unused=-1,BinaryReverse=0," + SlotPath.escape("0..10 Volt") + "=1," + SlotPath.escape("2..10 Volt") + "=3," + "BinaryDirect=4," + SlotPath.escape("S0 Counter(with power)") + "=5," + SlotPath.escape("S0 Counter(without power)") + "=6," + "NTC10=32,NTC20=33,PT1000=36,SetPt10KCharacteristic=38,Ni1000TK5000=39," + SlotPath.escape(((BInputPoint)ioComp.getParent()).getName()) + "=" + sensorIndex + "}"));

            if (irmUi != null) {
              irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(sensorIndex));
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        // Incremented even when the limit was hit, so every later custom sensor is refused as
        // well.
        this.customSensorIndex += 1;
        if (null != irmUi)
        {
          BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }
        // The limit, compare and select blocks are removed here, because SensorLow, SensorHigh and
        // InvalidType go into the custom sensor configuration instead. With irmLmt null, the
        // exposed output falls back to the adder.
        if (irmLmt != null)
        {
          subFolder.remove(irmLmt);
          irmLmt = null;
        }
        if (irmComp != null)
        {
          subFolder.remove(irmComp);
          irmComp = null;
        }
        if (irmBinSel != null)
        {
          subFolder.remove(irmBinSel);
          irmBinSel = null;
        }
        break;
      // C7400A reads with the 2..10 Volt characteristic (3) into a linear graph that maps 0..100
      // onto OutputLow..OutputHigh and then feeds the BACnet input. With OutputLow -10 and
      // OutputHigh 50, an input of 50 gives 20.
      case 3:
      {
        BLinearGraph irmLG = new BLinearGraph();
        if (null != wsAnnotation)
        {
          irmLG.setWsAnnotation(wsAnnotation.translate(-10, 2));
        }
        subFolder.add(irmBin.getName() + "_linear_graph", irmLG);

        // Moves the graph's slot up seven places, plus one more when the limit is present, so it
        // sits ahead of blocks added before it in the subfolder's slot order.
        SlotOrderUtil.moveUp(subFolder, irmLG.getPropertyInParent(), 7);
        if (null != irmLmt)
        {
          SlotOrderUtil.moveUp(subFolder, irmLG.getPropertyInParent());
        }
        if (null != irmUi)
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(3));

          BLink link = irmLG.makeLink(irmUi, BUiTerminal.out, BLinearGraph.In, null);
          irmLG.add(null, link);
        }
        // InvalidType 0 gives an Unlimited graph, and any other value gives a Limited one.
        if (0 == invalidType.getInt())
        {
          irmLG.getOperation().setValue(irmLinearGraphOpRange.get(0));
        }
        else
        {
          irmLG.getOperation().setValue(irmLinearGraphOpRange.get(2));
        }

        irmLG.getX1Par().setValue(BFloat.make(0.0F));
        irmLG.getY1Par().setValue(outputLow);
        irmLG.getX2Par().setValue(BFloat.make(100.0F));
        irmLG.getY2Par().setValue(outputHigh);

        BLink link = irmBin.makeLink(irmLG, BLinearGraph.Out, BBacnetNumericInput.In, null);
        irmBin.add(null, link);

        break;
      }
      // C7632A and C7632B use the same graph arrangement with the 0..10 Volt characteristic (1).
      case 4:
      case 5:
      {
        BLinearGraph irmLG1 = new BLinearGraph();
        if (null != wsAnnotation)
        {
          irmLG1.setWsAnnotation(wsAnnotation.translate(2, 2));
        }
        subFolder.add(irmBin.getName() + "_linear_graph", irmLG1);

        SlotOrderUtil.moveUp(subFolder, irmLG1.getPropertyInParent(), 7);
        if (null != irmLmt)
        {
          SlotOrderUtil.moveUp(subFolder, irmLG1.getPropertyInParent());
        }
        if (null != irmUi)
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(1));

          BLink link = irmLG1.makeLink(irmUi, BUiTerminal.out, BLinearGraph.In, null);
          irmLG1.add(null, link);
        }
        if (0 == invalidType.getInt())
        {
          irmLG1.getOperation().setValue(irmLinearGraphOpRange.get(0));
        }
        else
        {
          irmLG1.getOperation().setValue(irmLinearGraphOpRange.get(2));
        }

        irmLG1.getX1Par().setValue(BFloat.make(0.0F));
        irmLG1.getY1Par().setValue(outputLow);
        irmLG1.getX2Par().setValue(BFloat.make(100.0F));
        irmLG1.getY2Par().setValue(outputHigh);

        BLink link = irmBin.makeLink(irmLG1, BLinearGraph.Out, BBacnetNumericInput.In, null);
        irmBin.add(null, link);

        break;
      }
      // Type 6 has no tag in sensorTypeRange. It reads with the 2..10 Volt characteristic straight
      // into the input, without a graph.
      case 6:
        if (null != irmUi)
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(3));

          BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }

        break;
      // C7600B reads with the 0..10 Volt characteristic straight into the input.
      case 7:
        if (null != irmUi)
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(1));

          BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }

        break;
      // The pressure input links from the flow sensor when one was allotted. Otherwise the input
      // stays unlinked, and the earlier report entry covers it.
      case 9:
        if (null != irmFs)
        {
          BLink link = irmBin.makeLink(irmFs, BFlowSensor.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }
        break;
      // Pulse meter, counter and fixed Sylk types are reported as unsupported, using the range's
      // tag. The UI terminal is still linked into the input.
      case 10:
      case 11:
      case 1000:
        MigratorLogger.getLogger().severe("Unsupported sensor type " + sensorType + " on - " + pwd + "/" + srcFb.getName());
        this.migrationReportTxtFile.reportPhysicalPointsRelated(spyIn.getSlotPath(), null, "Unsupported sensor type - " + sensorTypeRange.getTag(sensorType.getInt()));

        if (null != irmUi)
        {
          BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }

        break;
      // Any type value outside the cases above is reported as "Unknown", and the UI is linked as
      // in the unsupported cases.
      default:
        this.migrationReportTxtFile.reportPhysicalPointsRelated(spyIn.getSlotPath(), null, "Unsupported sensor type - Unknown");

        MigratorLogger.getLogger().severe("Unsupported sensor type " + sensorType + " on - " + pwd + "/" + srcFb.getName());

        if (null != irmUi)
        {
          BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetNumericInput.In, null);
          irmBin.add(null, link);
        }
      }

      // The subfolder's out slot comes from the last block present, checked in this order: select,
      // limit, adder, BACnet input. The source point's out maps to that slot's name, so the mapped
      // slot name differs from case to case.
      if (null != irmBinSel)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmBinSel, BBinarySelect.Out, BBinarySelect.Out.getName(), true);

        this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BBinarySelect.Out.getName()));
      }
      else if (null != irmLmt)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmLmt, BLimit.Out, BLimit.Out.getName(), true);

        this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BLimit.Out.getName()));
      }
      else if (null != irmAdd)
      {
        MigratorUtil.addCompositeSlot(subFolder, irmAdd, BAdd.Out, BAdd.Out.getName(), true);

        this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BAdd.Out.getName()));
      }
      else
      {
        MigratorUtil.addCompositeSlot(subFolder, irmBin, BBacnetNumericInput.Out, BBacnetNumericInput.Out.getName(), true);

        this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, subFolder.getName(), BBacnetNumericInput.Out.getName()));
      }

      irmBin.getBacnetObjectInstance().setValue(BInteger.make(spyNiIn.getObjectId()));
      // Only inputs with a calibration offset search for one. The source offset object lives in
      // the same network folder as the input and names the input as its corresponding AI. The
      // first match supplies the instance and ends the method.
      if (null != irmCalOff)
      {
        BBacnetNIFolder spyNiFldr = (BBacnetNIFolder)spyNiIn.getParent();

        BUICalOffsetObject[] spyUiCalOffs = (BUICalOffsetObject[])spyNiFldr.getChildren(BUICalOffsetObject.class);

        for (int i = 0; i < spyUiCalOffs.length; i++)
        {
          BUICalOffsetObject o = spyUiCalOffs[i];
          if (o.getCorrespondingAINwObjectName().equals(spyNiIn.getObjectName()))
          {
            irmCalOff.getBacnetObjectInstance().setValue(BInteger.make(o.getObjectId()));

            return;
          }
        }
      }
    }

    /**
     * Fills the control manager's CustomSensor<index> entry from the point's IO component and
     * enables it. Type 13 takes resistive or voltage from its own details and uses every
     * linearization bean as a point. Types 2 and 8 are resistive and voltage and get a two-point
     * line. Name, units, limits and out-of-limit behaviour come from the point. Returns the
     * entry's sensor index, which addMigratedAi uses as the characteristic ordinal.
     */
    private int migrateCustomSensor(int index, BModulatingInput ioComp)
    {
      BCustomSensorConfigDetails customSensorConfigDetails = this.targetDevice.getIrmProgram().getControlManager().getCustomSensorConfigDetails();

      BCustomSensorConfigComponent customSensorConfigComponent = (BCustomSensorConfigComponent)customSensorConfigDetails.get("CustomSensor" + index);

      BCustomSensorConfig customSensorConfig = customSensorConfigComponent.getCustomSensorConfigData();

      boolean isCustomSensorResistive = false;
      boolean isCustomSensorVoltage = false;
      int sensorType = ((BInteger)ioComp.get("SensorType")).getInt();
      if (sensorType == 13)
      {
        BCustomSensorConfigurationDetails customSensorConfigDetail = (BCustomSensorConfigurationDetails)ioComp.get("CustomSensorConfigDetails");

        int customSensorType = customSensorConfigDetail.getSensorType();

        if (customSensorType == 0)
        {
          isCustomSensorVoltage = true;
        }
        else
        {
          isCustomSensorResistive = true;
        }
      }

      // For type 13, a details sensor type of 0 means voltage and any other value means resistive.
      // Types 2 and 8 set the type directly.
      if ((isCustomSensorResistive) || (sensorType == 2))
      {
        customSensorConfig.setSensorType(BCustomSensorTypeEnum.resistive);
      }
      else if ((isCustomSensorVoltage) || (sensorType == 8))
      {
        customSensorConfig.setSensorType(BCustomSensorTypeEnum.voltage);
      }

      customSensorConfig.setSensorName(((BInputPoint)ioComp.getParent()).getName());
      BUnit specificationUnit = (BUnit)((BInputPoint)ioComp.getParent()).getFacets().getFacet("units");
      customSensorConfig.setSpecificationUnit(specificationUnit);
      BInteger invalidType = (BInteger)ioComp.get("InvalidType");
      // InvalidType is passed to BCustomSensorLimitEnum.make unchanged, so its values must be
      // valid ordinals of that enum.
      customSensorConfig.setSensorReadingOutsideLimit(BCustomSensorLimitEnum.make(invalidType.getInt()));

      BFloat sensorLow = (BFloat)ioComp.get("SensorLow");
      BFloat sensorHigh = (BFloat)ioComp.get("SensorHigh");
      customSensorConfig.setSensorLowLimit(sensorLow.getFloat());
      customSensorConfig.setSensorHighLimit(sensorHigh.getFloat());

      Array<BTabularConversion.XYPoint> points = new Array(BTabularConversion.XYPoint.class);
      if (sensorType == 13)
      {
        BCustomSensorConfigurationDetails cs = (BCustomSensorConfigurationDetails)ioComp.get("CustomSensorConfigDetails");
        BVector vc = cs.getLzPtBeanVector();

        BComponent[] children = vc.getChildComponents();
        for (int i = 0; i < children.length; i++) {
          BLinearizationPointBean bean = (BLinearizationPointBean)children[i];
          BTabularConversion.XYPoint xyPt1 = new BTabularConversion.XYPoint(bean.getInputValue(), bean.getOutputValue());

          points.add(xyPt1);
        }
      }
      else
      {
        // Two points from the input and output ranges. InputLow 0, InputHigh 10, OutputLow 0 and
        // OutputHigh 100 give (0, 0) and (10, 100).
        BFloat outputLow = (BFloat)ioComp.get("OutputLow");
        BFloat outputHigh = (BFloat)ioComp.get("OutputHigh");
        BFloat inputLow = (BFloat)ioComp.get("InputLow");
        BFloat inputHigh = (BFloat)ioComp.get("InputHigh");
        customSensorConfig.setSpecificationUnit(specificationUnit);
        BTabularConversion.XYPoint xyPt1 = new BTabularConversion.XYPoint(inputLow.getDouble(), outputLow.getDouble());
        BTabularConversion.XYPoint xyPt2 = new BTabularConversion.XYPoint(inputHigh.getDouble(), outputHigh.getDouble());
        points.add(xyPt1);
        points.add(xyPt2);
      }

      customSensorConfig.setLinearization(BTabularConversion.make("", points));
      customSensorConfigComponent.setEnable(true);
      return customSensorConfig.getSensorIndex();
    }

    /**
     * Replaces a binary input with a BBacnetBooleanInput placed in the target folder and fed by
     * the next free UI terminal, which is renamed to the input's name. Only InputType 0 sets the
     * characteristic: InputState true gives BinaryDirect (4) and false gives BinaryReverse (0).
     * Other types keep the terminal's characteristic. The source out maps to the input's Out.
     */
    private void addMigratedDi(String pwd, BComponent sFb, BComponent targetFolder)
    {
      FBPositionCalculator posCalc = FBPositionCalculator.getFolderCalculator((BFolder)targetFolder);
      BInputPoint spyIn = (BInputPoint)sFb;

      BWsAnnotation wsAnnotation = (BWsAnnotation)spyIn.get("wsAnnotation");

      BNetworkBinaryInput spyNiIn = (BNetworkBinaryInput)((BOrd)spyIn.get("BacnetNIFolder0")).resolve(this.spyderProgram).get();

      BBacnetBooleanInput irmBin = new BBacnetBooleanInput();
      if (null != wsAnnotation)
      {
        wsAnnotation = posCalc.getAdjustedPosition(wsAnnotation);

        irmBin.setWsAnnotation(wsAnnotation);
      }
      targetFolder.add(spyIn.getName(), irmBin);

      BUiTerminal irmUi = getNextFreeUI();
      this.onboardIO.rename(this.onboardIO.getProperty(irmUi.getName()), irmBin.getName());

      BLink link = irmBin.makeLink(irmUi, BUiTerminal.out, BBacnetBooleanInput.In, null);
      irmBin.add(null, link);

      BBinaryInput ioComp = (BBinaryInput)spyIn.get("IOComp");

      BInteger inputType = (BInteger)ioComp.get("InputType");
      BBoolean inputState = (BBoolean)ioComp.get("InputState");

      if (0 == inputType.getInt())
      {
        if (true == inputState.getBoolean())
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(4));
        }
        else
        {
          irmUi.getCharacteristic().setValue(this.irmUiCharRange.get(0));
        }
      }

      irmBin.getBacnetObjectInstance().setValue(BInteger.make(spyNiIn.getObjectId()));

      this.compSlotMap.put(ComponentSlotMapEntity.makeOutSlotEntity(pwd, spyIn.getName(), BInputPoint.out.getName()), ComponentSlotMapEntity.makeOutSlotEntity(pwd, irmBin.getName(), BBacnetBooleanInput.Out.getName()));
    }

    /**
     * Hands out UI_1 to UI_10 in order, computing the slot number from the remaining count: with 7
     * left, the next one is UI_4. After UI_10 the counter goes to -1 and that terminal's position
     * is saved. Later calls create a new terminal 8 units below the previous one, using the
     * default pin ordinal.
     */
    private BUiTerminal getNextFreeUI()
    {
      BUiTerminal irmUi = null;

      if (this.availableUIs > 0)
      {
        int i = 10 - this.availableUIs + 1;

        irmUi = (BUiTerminal)this.onboardIO.get("UI_" + i);
        BEnum newPinSlot = updatePinPropertyWithSupportedTerminals(irmUi, i);
        irmUi.setPin(newPinSlot);
        // When the last fixed terminal is taken, the counter is pushed from 0 to -1, because the
        // branch that creates terminals only runs for negative values.
        this.availableUIs -= 1;

        if (this.availableUIs == 0)
        {
          this.wsAnnotationUi = irmUi.getWsAnnotation();
          this.availableUIs -= 1;
        }

      }

      else if (this.availableUIs < 0)
      {
        irmUi = new BUiTerminal();

        BWsAnnotation annotation = BWsAnnotation.make(this.wsAnnotationUi.p, this.wsAnnotationUi.q + 8, this.wsAnnotationUi.wixelWidth);

        irmUi.setWsAnnotation(annotation);

        this.wsAnnotationUi = annotation;

        this.onboardIO.add(irmUi.getName(), irmUi);

        // The one-argument overload first narrows the new terminal's pin range to the supported
        // terminals, and the pin value is then built from that range.
        updatePinPropertyWithSupportedTerminals(irmUi);
        BEnum newPinSlot = updatePinPropertyWithSupportedTerminals(irmUi, BDynamicEnum.DEFAULT.getOrdinal());
        irmUi.setPin(newPinSlot);
      }
      return irmUi;
    }

    /**
     * Builds a pin value with ordinal i in the range stored in the "pin" slot's facets, so UI_3
     * gets ordinal 3 whatever tag that ordinal carries.
     */
    private BEnum updatePinPropertyWithSupportedTerminals(BNanoFunctionBlock irmTerminal, int i)
    {
      BFacets uiValueFacets = irmTerminal.getSlotFacets(irmTerminal.getSlot("pin"));
      BEnumRange pinSlotRange = (BEnumRange)uiValueFacets.get("range");

      return BDynamicEnum.make(i, pinSlotRange);
    }

    /**
     * Prepares one terminal. It adds the characteristic placeholder, sets the terminal's index,
     * and limits its pin choices to those supported for model "RL5N" and its terminal type.
     * Service pin terminals get no pin change. Any other function block must be a
     * BIOTerminalWithPin, or the cast throws.
     */
    private void updatePinPropertyWithSupportedTerminals(BComponent comp)
    {
      setMirrorValueAndIndex(comp);
      if ((comp instanceof BNanoFunctionBlock))
      {
        BNanoFunctionBlock irmTerminal = (BNanoFunctionBlock)comp;

        if ((irmTerminal instanceof BServicePinTerminal))
        {
          return;
        }
        BIOTerminalWithPin terminal = (BIOTerminalWithPin)irmTerminal;
        String terminalType = irmTerminal.getTerminalTypeOfFunctionBlock();
        List<String> supportedTerminals = ComponentHelper.getSupportedTerminalsForModel("RL5N", terminalType, irmTerminal.getHwCompatibilityConfig());
        terminal.updatePinPropertyWithSupportedTerminals(supportedTerminals, BNanoFunctionBlock.fbStartedContext);
      }
    }

    /**
     * Hands out RO_1..RO_4, then TO_1..TO_4. When both counters reach 0, availableROs becomes -1
     * and the position of the terminal just returned is saved. The next call finds no fixed
     * terminal and creates a new BBoTerminal 10 units below the previous one. Trace: the eighth
     * call returns TO_4 and sets availableROs to -1, and the ninth returns a new terminal.
     */
    private BBoTerminal getNextFreeBO()
    {
      BBoTerminal irmBo = null;

      if (this.availableROs > 0)
      {
        int i = 4 - this.availableROs + 1;

        irmBo = (BBoTerminal)this.onboardIO.get("RO_" + i);
        BEnum newPinSlot = updatePinPropertyWithSupportedTerminals(irmBo, i);
        irmBo.setPin(newPinSlot);
        this.availableROs -= 1;
      }
      else if (this.availableTOs > 0)
      {
        int i = 4 - this.availableTOs + 1;

        irmBo = (BBoTerminal)this.onboardIO.get("TO_" + i);
        BEnum newPinSlot = updatePinPropertyWithSupportedTerminals(irmBo, i);
        irmBo.setPin(newPinSlot);
        this.availableTOs -= 1;
      }

      // Checked on every call. Once availableROs is -1 the test no longer matches, so the position
      // is saved only once.
      if ((this.availableTOs == 0) && (this.availableROs == 0))
      {
        this.availableROs -= 1;
        if (null != irmBo)
        {
          this.wsAnnotationBo = irmBo.getWsAnnotation();
        }

      }

      // True only when this call handed out no fixed terminal and the fixed ones are spent.
      if ((this.availableROs < 0) && (this.availableTOs == 0) && (null == irmBo))
      {
        irmBo = new BBoTerminal();
        this.onboardIO.add(irmBo.getName(), irmBo);

        BWsAnnotation annotation = BWsAnnotation.make(this.wsAnnotationBo.p, this.wsAnnotationBo.q + 10, this.wsAnnotationBo.wixelWidth);

        irmBo.setWsAnnotation(annotation);

        this.wsAnnotationBo = annotation;

        updatePinPropertyWithSupportedTerminals(irmBo);
        BEnum newPinSlot = updatePinPropertyWithSupportedTerminals(irmBo, BDynamicEnum.DEFAULT.getOrdinal());
        irmBo.setPin(newPinSlot);
      }
      return irmBo;
    }

    /**
     * Same scheme for AO_1..AO_6. The counter goes to -1 after AO_6, and extra terminals are
     * placed 9 units below the previous one.
     */
    private BAoTerminal getNextFreeAO()
    {
      BAoTerminal irmAo = null;

      if (this.availableAOs > 0)
      {
        int i = 6 - this.availableAOs + 1;

        irmAo = (BAoTerminal)this.onboardIO.get("AO_" + i);
        BEnum newPinSlot = updatePinPropertyWithSupportedTerminals(irmAo, i);
        irmAo.setPin(newPinSlot);
        this.availableAOs -= 1;

        if (this.availableAOs == 0)
        {
          this.availableAOs -= 1;
          this.wsAnnotationAo = irmAo.getWsAnnotation();
        }
      }

      else if (this.availableAOs < 0)
      {
        irmAo = new BAoTerminal();
        this.onboardIO.add(irmAo.getName(), irmAo);

        BWsAnnotation annotation = BWsAnnotation.make(this.wsAnnotationAo.p, this.wsAnnotationAo.q + 9, this.wsAnnotationAo.wixelWidth);

        irmAo.setWsAnnotation(annotation);

        this.wsAnnotationAo = annotation;

        updatePinPropertyWithSupportedTerminals(irmAo);
        BEnum newPinSlot = updatePinPropertyWithSupportedTerminals(irmAo, BDynamicEnum.DEFAULT.getOrdinal());
        irmAo.setPin(newPinSlot);
      }
      return irmAo;
    }

    /**
     * Gives out the "Flow Sensor" terminal once, placed at (82, 3) with width 12; later calls
     * return null. The terminal must already be in onboardIO, which addMigratedAi ensures before
     * calling.
     */
    private BFlowSensor getNextFlowSensor()
    {
      BFlowSensor irmFS = null;

      if (this.availableFlowSensors > 0)
      {
        irmFS = (BFlowSensor)this.onboardIO.get(SlotPath.escape("Flow Sensor"));

        BWsAnnotation wsAnnotation = BWsAnnotation.make(82, 3, 12);

        if (null != wsAnnotation) {
          irmFS.setWsAnnotation(wsAnnotation);
        }

        this.availableFlowSensors -= 1;
      }

      return irmFS;
    }

    /**
     * Resolves a path such as "/Macro1/Sub" from migratedApplicationFolder, one child at a time.
     * Empty segments from a leading slash are skipped, so "/" gives the root itself.
     */
    private BComponent getTargetFolder(String path)
    {
      BComponent c = this.migratedApplicationFolder;

      String[] toks = path.split("/");

      for (int i = 0; i < toks.length; i++)
      {
        String tok = toks[i];

        if (tok.trim().length() > 0)
        {
          c = (BComponent)c.get(tok);
        }
      }
      return c;
    }

    /**
     * Returns a new BIrmFolder while fewer than 32 have been counted and IrmNxMigrator allows the
     * path's depth, and raises the count by one. Otherwise it returns an uncounted BIrmSubFolder.
     * The component is not attached here; migrateFolder adds it.
     */
    private IIrmFolder getFolderComponent(String path)
    {
      BComponent component;
      IIrmFolder irmFldr = null;

      int currentFolderCount = this.folderCount.getInt();
      if ((currentFolderCount < 32) && (IrmNxMigrator.isTargetFolderDepthAllowed(path)))
      {
        component = new BIrmFolder();

        currentFolderCount++;
        this.folderCount = BInteger.make(currentFolderCount);
      }
      else {
        component = new BIrmSubFolder();

        MigratorLogger.getLogger().info("Exceeded either IrmFolder count of 32 or IrmFolder Depth of 5, creating SubFolder");
      }

      return (IIrmFolder)component;
    }

    /**
     * UI, AO and BO terminals get a string property "Unused", named after the escaped
     * CHARACTERISTIC text and added with flags 9. setIndexValue then runs for any component.
     */
    private void setMirrorValueAndIndex(BComponent fb)
    {
      if ((fb instanceof BUiTerminal) || (fb instanceof BAoTerminal) || (fb instanceof BBoTerminal))
      {
        BString bString = BString.make("Unused");
        String characteristic = SlotPath.escape(AutomaticProperties.CHARACTERISTIC.getText());
        fb.add(characteristic, bString, 9);
      }

      setIndexValue(fb);
    }

    /**
     * Acts only on BINanoControl components. The onboard folder's subsystem extension initializes
     * the control and assigns its terminal number. When there is no extension, nothing happens.
     */
    private void setIndexValue(BComponent fb)
    {
      if (!(fb instanceof BINanoControl))
      {
        return;
      }
      BINanoControl c = (BINanoControl)fb;
      ISubsytemExtension subExt = this.onboardIO.getSubsystemExtension();

      if (subExt != null)
      {
        subExt.initializeControl(c, null);
        subExt.setTerminalNo(c);
      }
    }
  }
