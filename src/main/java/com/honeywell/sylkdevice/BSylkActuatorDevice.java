/*
 * Sets up a SYLK actuator device and checks its parameters. The constructor sets a default power
 * consumption. On start, the time format property gets an extra flag, the actuator compiler and
 * the actuator model type are set, and the stored address is rebuilt as a wall module address
 * enum, falling back to the default if that fails. Validation runs the base checks and then
 * rejects the device when two input parameters, or two output parameters, share a tag. Each
 * duplicate is logged to both the device logger and the container before one exception is thrown.
 */
package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.SylkActuatorCompiler;
import com.honeywell.sylkdevice.configuration.BSylkActuatorInputParam;
import com.honeywell.sylkdevice.configuration.BSylkActuatorOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BSylkDeviceTypeEnum;
import com.honeywell.sylkdevice.enums.BTR4XWallModuleAddressEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(
)
@NiagaraProperty(
    name = "icon",
    type = "BIcon",
    defaultValue = "BIcon.make(SylkConstants.ICON_DIR + SylkConstants.SYLK_ACTUATOR_DEVICE_ICON_NAME)",
    flags = 5
)
public class BSylkActuatorDevice extends BSylkDevice
{

  /* ------------------------------------------------------------
  Icon property
  ------------------------------------------------------------ */
  public static final Property icon = newProperty(5, BIcon.make(decode("")), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkActuatorDevice.class);
  
  /**
   * Lexicon keys by index: 0 is the duplicate input tag message, 1 the duplicate output tag
   * message, and 2 the text of the exception thrown by doValidate.
   */
  private static final String lexiconKeys[] = {decode(""), decode(""), decode("")}; 

  /**
   * Decodes a string stored in XOR-encoded form.
   */
  private static String decode(String encoded)
  {
    // Each character is XORed with one of five keys, picked by its position modulo 5, so positions
    // 0 and 5 share a key. XOR is its own inverse, so the same routine maps between both forms.
    // The result is interned, so equal results share one instance.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 13;
          break;
        case 1:
          key = 102;
          break;
        case 2:
          key = 121;
          break;
        case 3:
          key = 7;
          break;
        default:
          key = 5;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Constructor
   */
  public BSylkActuatorDevice()
  {
    // This is the value set at construction, before started() runs.
    setPowerConsumption(4);
  }
  /**
   * Do started tasks
   */
  @Override
  public void started()
    throws Exception
  {
    // The base start logic runs before the actuator-specific flag, compiler, model and address are
    // set.
    super.started();

    setTimeFormatFlag();
    initDeviceModel();
  }

  /**
   * Adds flag 4 to the time format property.
   */
  private void setTimeFormatFlag()
  {
    // OR-ing keeps the flags already on timeFormat and only adds bit 4, so calling this again
    // changes nothing.
    int i = this.getFlags(timeFormat) | 4;

    this.setFlags(timeFormat, i);
  }

  /**
   * set the SylkDeviceTypeInfo for this device.
   */
  private void initDeviceModel()
  {
    BSylkDeviceTypeEnum type = BSylkDeviceTypeEnum.sylk_actuator;
    setCompiler(new SylkActuatorCompiler());
    setModel(type);
    resolveAddress();
  }

  /**
   * set to default address if there is an error
   */
  private void resolveAddress()
  {
    try
    {
      // The current ordinal is rebuilt as a BTR4XWallModuleAddressEnum. If make throws, the catch
      // below stores DEFAULT and logs the exception at SEVERE.
      setAddress(BTR4XWallModuleAddressEnum.make(getAddress()
        .getOrdinal()));
    }
    catch (Exception e)
    {
      setAddress(BTR4XWallModuleAddressEnum.DEFAULT);
      SylkDeviceLogger.getLogger()
        .log(Level.SEVERE, e.getMessage(), e);
    }
  }

  /**
   * get notified about validation of actuator device or its entire hierarchy.
   *
   * @param caller the sylk container component on which validation was performed
   */
  @Override
  public void doValidate(BISylkContainer caller)
  {
    // If the base validation throws, the duplicate tag check below never runs.
    super.doValidate(caller);
    List<BSylkParam> allSylkParams = this.getSylkParams(caller);
    List<String> duplicateTagErrors = findDuplicateTagErrors(this, allSylkParams);

    // Every duplicate is logged before the single exception, so the user sees all conflicts at
    // once rather than only the first.
    if (!duplicateTagErrors.isEmpty())
    {
      for (String msg : duplicateTagErrors)
      {
        logMessage(Level.SEVERE, msg, caller);
      }
      throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule()
        .getModuleName(),
        SylkDeviceLexicon.getLexicon()
          .getText(lexiconKeys[2]));
    }
  }
  
  /**
   * Sends the same message to the module logger and to the container's own log.
   */
  private void logMessage(Level level, String msg, BISylkContainer sylkContainer)
  {
    SylkDeviceLogger.getLogger().log(level, msg);
    sylkContainer.logSylkMessage(level, msg);
  }
  
  private List<String> findDuplicateTagErrors(BSylkActuatorDevice out, List<BSylkParam> params)
  {
    List<String> duplicateErrorList = new ArrayList<String>();
    // Inputs and outputs use separate sets, so one input and one output may share a tag. Set.add
    // returns false on a repeat, so three inputs with the same tag give two messages. Parameters
    // of any other type are ignored.
    Set<String> tagSet = new HashSet<String>();
    Set<String> tagSetOutputs = new HashSet<String>();
    for(BSylkParam param : params)
    {
      if(param instanceof BSylkActuatorInputParam)
      {
        String tag = ((BSylkActuatorInputParam)param).getInputType().getTag();
        if(!tagSet.add(tag))
        {
          // The message arguments are the parameter name, its encoded handle ord and the device
          // name, unescaped before formatting.
          duplicateErrorList.add(SylkDeviceLexicon.getLexicon().getText(lexiconKeys[0], 
              SylkUtil.getUnescapedStringArray(new String[]{param.getName(),param.getHandleOrd().encodeToString(), out.getName()})));
        }
      }
      else if(param instanceof BSylkActuatorOutputParam)
      {
        String tag = ((BSylkActuatorOutputParam)param).getOutputType().getTag();
        if(!tagSetOutputs.add(tag))
        {
          duplicateErrorList.add(SylkDeviceLexicon.getLexicon().getText(lexiconKeys[1], 
              SylkUtil.getUnescapedStringArray(new String[]{param.getName(),param.getHandleOrd().encodeToString(), out.getName()})));
        }
      }
    }
    return duplicateErrorList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void readAndUpdateParameterValuesFromOnlineSylkDevice()
  {
    // Intentionally empty for this device.
    
  }
}
