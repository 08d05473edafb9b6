package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BOverrideTypeEnum;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Unoccupied override details configuration.
 */
@NiagaraType
public class BUnOccupiedOverrideDetailsConfig extends BOverrideDetailsConfig
{
  /** Lexicon keys of the validation messages, stored in encoded form. */
  private static final String[] LEXICON_KEYS = { decodeKey(""), decodeKey("") };

  /**
   * Start the component and hide the occupied state, standby state and network bypass time properties.
   */
  @Override
  public void started() throws Exception
  {
    super.started();
    hideOverrideOccupiedState();
    hideOverrideStandbyState();
    hideUseNetworkBypassTimeOnly();
  }

  /** {@inheritDoc} */
  @Override
  public List<String> doValidate()
  {
    List<String> warnings = new ArrayList<String>();
    if (null != BSylkDevice.getSylkParam(this))
    {
      if (getOverrideUnoccupiedState())
      {
        warnings = validateOverrideTimes();
      }
    }
    return warnings;
  }

  /**
   * Validates the configured override times
   * 
   * @return list of validation error messages
   */
  private List<String> validateOverrideTimes()
  {
    List<String> errors = super.doValidate();

    if (getOverrideType().equals(BOverrideTypeEnum.timedHours) && areHoursZero() && areMinutesZero())
    {
      String msg = SylkDeviceLexicon.getLexicon().getText(
          LEXICON_KEYS[1],
          new String[] { minTimeHours.getName(), maxTimeHours.getName(), minTimeMinutes.getName(),
              maxTimeMinutes.getName() });
      errors.add(msg);
    }
    if (getOverrideType().equals(BOverrideTypeEnum.timedDays) && getMinTimeDays() == 0 && getMaxTimeDays() == 0)
    {
      String msg = SylkDeviceLexicon.getLexicon().getText(LEXICON_KEYS[0],
          new String[] { minTimeDays.getName(), maxTimeDays.getName() });
      errors.add(msg);
    }
    return errors;
  }

  /**
   * @return boolean: true if both the minimum and maximum override hours are zero.
   */
  private boolean areHoursZero()
  {
    return getMinTimeHours() == 0 && getMaxTimeHours() == 0;
  }

  /**
   * @return boolean: true if both the minimum and maximum override minutes are zero.
   */
  private boolean areMinutesZero()
  {
    return getMinTimeMinutes() == 0 && getMaxTimeMinutes() == 0;
  }

  /**
   * Decodes a key stored with a repeating five-value XOR mask.
   */
  private static String decodeKey(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 121;
          break;
        case 1:
          mask = 87;
          break;
        case 2:
          mask = 51;
          break;
        case 3:
          mask = 15;
          break;
        default:
          mask = 35;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  /** @return the type for this class */
  @Override
  public Type getType()
  {
    return TYPE;
  }

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BUnOccupiedOverrideDetailsConfig.class);
}
