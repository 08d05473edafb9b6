/*
 * Groups the home-screen entries of a TR7X device: only home-screen details configs and folders
 * are accepted as children, and the parent must be the device (or also a folder when not running
 * in a station). Validation takes the device's container, runs every child's own validation and
 * checks that at most one child is marked as default. When a second default turns up, it logs a
 * severe message naming the owning device and then throws, unless no owning device is found, in
 * which case it returns quietly. Both messages come from lexicon keys that decode unmasks when the
 * class loads.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperty(
  name = "icon",
  type = "BIcon",
  defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Home.png\")",
  flags = Flags.READONLY | Flags.HIDDEN
)
public class BTR7XHomeScreenContainer
  extends BSylkComponent
{
  // lexicon keys, stored masked and decoded at class load
  private static final String[] LEXICON_KEYS = { decode(""), decode("") };

  /*+ ------------------------------------------------------------ +*/
  /*+                2. PROPERTIES (external-inline)               +*/
  /*+ ------------------------------------------------------------ +*/

  public static final Property icon = newProperty(Flags.READONLY | Flags.HIDDEN, BIcon.make(decode("")), null);
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  public static final Type TYPE = Sys.loadType(BTR7XHomeScreenContainer.class);
  @Override
  public Type getType()
  {
    return TYPE;
  }

  /*+ ------------------------------------------------------------ +*/
  /*+                11. METHODS (PUBLIC-INSTANCE)                 +*/
  /*+ ------------------------------------------------------------ +*/

  @Override
  public boolean isChildLegal(BComponent child)
  {
    // Any other child type is refused, so home-screen details configs can sit directly here or
    // inside folders.
    return (child instanceof BTR7XHomeScreenDetailsConfig) || (child instanceof BFolder);
  }

  @Override
  public boolean isParentLegal(BComponent parent)
  {
    // on the station only the device may be the parent; elsewhere a folder is allowed too
    if (Sys.isStation())
    {
      return parent instanceof BTR7XSylkDevice;
    }
    else
    {
      return (parent instanceof BTR7XSylkDevice) || (parent instanceof BFolder);
    }
  }

  /**
   * Needs the container so that duplicates can be logged through it and each child can validate
   * against it.
   */
  public void doValidate(BISylkContainer sylkContainer)
  {
    // look for two home screens that are both set as default
    BTR7XHomeScreenDetailsConfig[] homeScreens = getChildren(BTR7XHomeScreenDetailsConfig.class);
    boolean foundDuplicateDefault = false;
    // prime the pump
    boolean previousDefault = false;
    // previousDefault records whether an earlier child was a default; with defaults false, true,
    // true, index 1 only sets it and index 2 raises the duplicate flag.
    for (int i=0; i<homeScreens.length; i++)
    {
      if (previousDefault && homeScreens[i].getSetAsDefault())
      {
        foundDuplicateDefault = true;
      }
      
      previousDefault = previousDefault || homeScreens[i].getSetAsDefault();
      // Every child is validated before the duplicate check throws, so each child's own checks
      // still run when there are two defaults.
      homeScreens[i].doValidate(sylkContainer);
    }
    
    if (foundDuplicateDefault)
    {
      BSylkDevice device = BSylkDevice.getSylkDevice(this);
      if (null == device)
      {
        return;
      }
      else
      {
        // Key index 1 is the logged message, filled with the device name; key index 0 is the text
        // of the thrown exception.
        sylkContainer.logSylkMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(LEXICON_KEYS[1], SylkUtil.getUnescapedStringArray(new String[] { device.getName() })));
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText(LEXICON_KEYS[0]));
      }
    }
  }

  // reverses the XOR masking of the stored string literals
  private static String decode(String value)
  {
    // Each character is XORed with a key picked by its position modulo 5, cycling 84, 51, 74, 125,
    // 21; applying the same XOR again gives back the input.
    char[] data = value.toCharArray();
    for (int i = 0; i < data.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 84;
          break;
        case 1:
          key = 51;
          break;
        case 2:
          key = 74;
          break;
        case 3:
          key = 125;
          break;
        default:
          key = 21;
          break;
      }
      data[i] ^= key;
    }
    return new String(data).intern();
  }
}
