package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Input parameter whose value is read from the controller, optionally as an enumeration with a default enum value.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"ValueFromController.png\")", flags = 5),
    @NiagaraProperty(name = "enumerated", type = "boolean", defaultValue = "false", facets = {
        @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))") }),
    @NiagaraProperty(name = "enumDefinition", type = "BFacets", defaultValue = "BFacets.make(BFacets.RANGE,BEnumRange.DEFAULT)"),
    @NiagaraProperty(name = "defaultEnumValue", type = "BDynamicEnum", defaultValue = "BDynamicEnum.DEFAULT"),
    @NiagaraProperty(name = "numberOfDecimals", type = "BEnum", defaultValue = "BParameterDecimalsEnum.DEFAULT"),
    @NiagaraProperty(name = "selectLabelsToShowOnScreen", type = "BSylkDeviceLabelDisplayConfig", defaultValue = "new BSylkDeviceLabelDisplayConfig()") })
public class BValueFromControllerParam extends BSylkInputParam implements BITR7XConfig, BITR50Config, BITR505XConfig
{
  /** Slot names, facet keys and lexicon keys, stored in encoded form. */
  private static final String[] NAMES = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode("") };

  /* ----------------------------------------------------------------
   * Property declarations
   * ---------------------------------------------------------------- */

  ////////////////////////////////////////////////////////////////
  // Property "icon"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code icon} property.
   *
   * @see #getIcon
   * @see #setIcon
   */
  public static final Property icon = newProperty(5, BIcon.make(
      SylkConstants.ICON_DIR + "ValueFromController.png"), null);

  /**
   * Get the {@code icon} property.
   *
   * @see #icon
   */
  public BIcon getIcon()
  {
    return (BIcon) get(icon);
  }

  /**
   * Set the {@code icon} property.
   *
   * @see #icon
   */
  public void setIcon(BIcon v)
  {
    set(icon, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "enumerated"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enumerated} property.
   *
   * @see #getEnumerated
   * @see #setEnumerated
   */
  public static final Property enumerated = newProperty(0, false, BFacets
      .make(BFacets.make(SylkConstants.TRUE_TEXT, SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT,
          SylkConstants.NO_TEXT)));

  /**
   * Get the {@code enumerated} property.
   *
   * @see #enumerated
   */
  public boolean getEnumerated()
  {
    return getBoolean(enumerated);
  }

  /**
   * Set the {@code enumerated} property.
   *
   * @see #enumerated
   */
  public void setEnumerated(boolean v)
  {
    setBoolean(enumerated, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "enumDefinition"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enumDefinition} property.
   *
   * @see #getEnumDefinition
   * @see #setEnumDefinition
   */
  public static final Property enumDefinition = newProperty(0, BFacets.make(BFacets.RANGE, BEnumRange.DEFAULT), null);

  /**
   * Get the {@code enumDefinition} property.
   *
   * @see #enumDefinition
   */
  public BFacets getEnumDefinition()
  {
    return (BFacets) get(enumDefinition);
  }

  /**
   * Set the {@code enumDefinition} property.
   *
   * @see #enumDefinition
   */
  public void setEnumDefinition(BFacets v)
  {
    set(enumDefinition, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "defaultEnumValue"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code defaultEnumValue} property.
   *
   * @see #getDefaultEnumValue
   * @see #setDefaultEnumValue
   */
  public static final Property defaultEnumValue = newProperty(0, BDynamicEnum.DEFAULT, null);

  /**
   * Get the {@code defaultEnumValue} property.
   *
   * @see #defaultEnumValue
   */
  public BDynamicEnum getDefaultEnumValue()
  {
    return (BDynamicEnum) get(defaultEnumValue);
  }

  /**
   * Set the {@code defaultEnumValue} property.
   *
   * @see #defaultEnumValue
   */
  public void setDefaultEnumValue(BDynamicEnum v)
  {
    set(defaultEnumValue, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "numberOfDecimals"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code numberOfDecimals} property.
   *
   * @see #getNumberOfDecimals
   * @see #setNumberOfDecimals
   */
  public static final Property numberOfDecimals = newProperty(0, BParameterDecimalsEnum.DEFAULT, null);

  /**
   * Get the {@code numberOfDecimals} property.
   *
   * @see #numberOfDecimals
   */
  public BEnum getNumberOfDecimals()
  {
    return (BEnum) get(numberOfDecimals);
  }

  /**
   * Set the {@code numberOfDecimals} property.
   *
   * @see #numberOfDecimals
   */
  public void setNumberOfDecimals(BEnum v)
  {
    set(numberOfDecimals, v, null);
  }

  ////////////////////////////////////////////////////////////////
  // Property "selectLabelsToShowOnScreen"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code selectLabelsToShowOnScreen} property.
   *
   * @see #getSelectLabelsToShowOnScreen
   * @see #setSelectLabelsToShowOnScreen
   */
  public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);

  /**
   * Get the {@code selectLabelsToShowOnScreen} property.
   *
   * @see #selectLabelsToShowOnScreen
   */
  public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnScreen()
  {
    return (BSylkDeviceLabelDisplayConfig) get(selectLabelsToShowOnScreen);
  }

  /**
   * Set the {@code selectLabelsToShowOnScreen} property.
   *
   * @see #selectLabelsToShowOnScreen
   */
  public void setSelectLabelsToShowOnScreen(BSylkDeviceLabelDisplayConfig v)
  {
    set(selectLabelsToShowOnScreen, v, null);
  }

  // Type
  /**
   * @return the type for this class
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BValueFromControllerParam.class);

  /*
   * @see com.honeywell.sylkdevice.configuration.BSylkInputParam#started() This overridden method checks if a custom
   * send interval is enabled and, if so, makes the send interval properties of this param visible and editable.
   */
  @Override
  public void started() throws Exception
  {
    super.started();
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    boolean isCustomInterval = null != container && container.isCustomDefinedSendIntervalEnabled();
    try
    {
      if (isCustomInterval)
      {
        clearCustomIntervalFlags();
      }
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Clear the hidden (4) and read-only (1) flags of the send interval properties so they can be shown and edited.
   */
  private void clearCustomIntervalFlags()
  {
    int resetFlag = getFlags(pollInterval) & ~4 & ~1;
    setFlags(pollInterval, resetFlag);
    resetFlag = getFlags(senDelta) & ~4 & ~1;
    setFlags(senDelta, resetFlag);
    resetFlag = getFlags(senDeltaNote) & ~4;
    setFlags(senDeltaNote, resetFlag);
    resetFlag = getFlags(enableFD) & ~4 & ~1;
    setFlags(enableFD, resetFlag);
  }

  /**
   * Moves an enum range kept in an older slot into the enum definition and removes leftover slots.
   * 
   * @see javax.baja.sys.BComponent#atSteadyState()
   */
  @Override
  public void atSteadyState() throws Exception
  {
    super.atSteadyState();
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    try
    {
      if (null == container)
      {
        return;
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    if (null != get(NAMES[7]))
    {
      BValue enumRangeProp = get(NAMES[9]);
      try
      {
        if (enumRangeProp instanceof BEnumRange)
        {
          setEnumDefinition(BFacets.make(NAMES[4], (BEnumRange) enumRangeProp));
          remove(NAMES[10]);
        }
      }
      catch (Exception e)
      {
        throw e;
      }
    }
    try
    {
      if (null != get(NAMES[8]))
      {
        remove(NAMES[11]);
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    try
    {
      if (null != get(NAMES[6]))
      {
        remove(NAMES[5]);
      }
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * If the enum definition is changed and its enum range is valid, the range is converted to Sylk supported
   * characters and stored back in the enum definition. If the default enum ordinal is within the resulting range the
   * default enum is kept with the modified range, else it is set to the first ordinal of the modified range.
   * 
   * @see javax.baja.sys.BComponent#changed(javax.baja.sys.Property, javax.baja.sys.Context)
   */
  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (!Sys.atSteadyState())
    {
      return;
    }
    if (Sys.isStation())
    {
      if (BSylkDevice.isParantSylkParamAndRunning(this))
      {
        if (property == enumDefinition)
        {
          List<String> warningMsg = SylkUtil.validateEnumRange(this, (BEnumRange) getEnumDefinition().get(
              NAMES[12]));
          if (warningMsg.isEmpty())
          {
            BEnumRange modifiedEnum = SylkUtil
                .getEnumRangeInSylkSupportedCharector((BEnumRange) getEnumDefinition().get(NAMES[15]));
            setEnumDefinition(BFacets.make(NAMES[13], modifiedEnum));
            if (SylkUtil.isDefaultEnumOrdinalWithinEnumRange((BEnumRange) getEnumDefinition().get(NAMES[14]),
                getDefaultEnumValue().getOrdinal()))
            {
              setDefaultEnumValue(BDynamicEnum.make(getDefaultEnumValue().getOrdinal(), modifiedEnum));
            }
            else
            {
              setDefaultEnumValue(BDynamicEnum.make(modifiedEnum.getOrdinals()[0], modifiedEnum));
            }
            validateSylkParam();
          }
        }
      }
    }
  }

  /*
   * @see com.honeywell.sylkdevice.configuration.BSylkParam#doValidate()
   * 
   * This overridden method validates the enum range and the default enum value when the param is enumerated.
   * @return List - list of warning messages generated in the course of validation.
   */
  @Override
  public List<String> doValidate()
  {
    List<String> warningMessages = new ArrayList<String>();
    if (getEnumerated())
    {
      warningMessages.addAll(validateEnumeration());
    }
    return warningMessages;
  }

  /**
   * Validates to ensure default enum ordinal is within enum range and validates the enum range itself. Warning
   * messages are generated for any problem found.
   * 
   * @return List - warning messages list.
   */
  private List<String> validateEnumeration()
  {
    List<String> warnings = new ArrayList<String>();
    BSylkDevice device = BSylkDevice.getSylkDeviceFromSylkParam(this);
    try
    {
      if (null == device)
      {
        return warnings;
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    try
    {
      try
      {
        if (!SylkUtil.isDefaultEnumOrdinalWithinEnumRange((BEnumRange) getEnumDefinition().get(NAMES[0]),
            getDefaultEnumValue().getOrdinal()))
        {
          warnings.add(SylkDeviceLexicon.getLexicon().getText(
              NAMES[2],
              SylkUtil.getUnescapedStringArray(new String[] { getName(), getHandleOrd().toString(),
                  device.getName() })));
        }
      }
      catch (Exception e)
      {
        throw e;
      }
      List<String> warningMessages = SylkUtil.validateEnumRange(this, (BEnumRange) getEnumDefinition().get(
          NAMES[1]));
      Iterator<String> itr = warningMessages.iterator();
      while (itr.hasNext())
      {
        warnings.add(itr.next());
      }
    }
    catch (Exception e)
    {
      SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
      warnings.add(SylkDeviceLexicon.getLexicon().getText(
          NAMES[3],
          SylkUtil.getUnescapedStringArray(new String[] { getName(), getHandleOrd().toString(),
              device.getName() })));
    }
    return warnings;
  }

  /**
   * Decodes a name stored with a repeating five-value XOR mask; a single character is first masked with 0x2d.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if (chars.length == 1)
    {
      chars[0] ^= 0x2d;
    }
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 107;
          break;
        case 1:
          mask = 62;
          break;
        case 2:
          mask = 74;
          break;
        case 3:
          mask = 100;
          break;
        default:
          mask = 45;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
