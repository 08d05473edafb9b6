/*
 * Adapts a TR42 SYLK device for a TR100 running TR42 emulation by adding a power source setting
 * and an application type. Power consumption depends on the power source: over SYLK it comes from
 * the model ordinal, and on external 24V it is a fixed value. It is recalculated on start and
 * whenever powerSource changes. After each recalculation the enclosing container, if there is one,
 * is asked to refresh the host's power total. Start also installs the TR100 emulation compiler,
 * and the icon always comes from a fixed icon name.
 */
package com.honeywell.sylkdevice;

import com.honeywell.sylkdevice.compiler.TR100TR42EmulationCompiler;
import com.honeywell.sylkdevice.enums.BPowerSourceEnum;
import com.honeywell.sylkdevice.util.SylkUtil;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(
)

@NiagaraProperties(
    {@NiagaraProperty(
        name = "powerSource",
        type = "BEnum",
        defaultValue = "BPowerSourceEnum.DEFAULT"
    ), 
    @NiagaraProperty(
        name = "applicationType",
        type = "String",
        defaultValue = "TR42Emulation",
        flags = 1
    ), 
  }
)

public class BTR100SylkDeviceForTR42Emulation extends BTR42SylkDevice
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
  /* ------------------------------------------------------------
  powerSource property
  ------------------------------------------------------------ */
  public static final Property powerSource = newProperty(0, BPowerSourceEnum.DEFAULT, null);
  public BEnum getPowerSource() { return (BEnum)get(powerSource); }
  public void setPowerSource(BEnum v) { set(powerSource, v, null); }
  
  /* ------------------------------------------------------------
  applicationType property
  ------------------------------------------------------------ */
  public static final Property applicationType = newProperty(1, decode(""), null);
  public String getApplicationType() { return getString(applicationType); }
  public void setApplicationType(String v) { setString(applicationType, v, null); }
  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR100SylkDeviceForTR42Emulation.class);
  // Decoded once when the class loads and used by getIcon.
  private static final String iconName = decode("");
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Decodes a string stored in XOR-encoded form.
   */
  private static String decode(String encoded)
  {
    // Same XOR scheme as a five-key cycle by position, with its own key set.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 103;
          break;
        case 1:
          key = 50;
          break;
        case 2:
          key = 127;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 17;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  @Override
  public void started() throws Exception
  {
    // The base start logic runs first. Then the device power is set before the host total is
    // refreshed, so the host sees the new value.
    super.started();
    updatePowerConsumption();
    updateDeviceDetail();
    BISylkContainer container = SylkUtil.getSylkContainer(this);
    // The device may not sit under a SYLK container, and then no host update is made.
    if(container != null)
    {
      container.updateSylkPowerConsumptionOnHost();
    }
  }

  public void updateDeviceDetail()
  {
    setCompiler(new TR100TR42EmulationCompiler());
  }

  @Override
  public void changed(Property property, Context context)
  {
    // Only a powerSource change triggers recalculation. Other properties go only to the base
    // handler.
    super.changed(property, context);
    if(property == powerSource)
    {
      updatePowerConsumption();
      BISylkContainer container = SylkUtil.getSylkContainer(this);
      if(container != null)
      {
        container.updateSylkPowerConsumptionOnHost();
      }
    }
  }
  
  private void updatePowerConsumption()
  {
    // A sylk source uses the model table and external24V sets 1. Any other value leaves the
    // previous power consumption as it is.
    if(BPowerSourceEnum.sylk.equals(getPowerSource()))
    {
      updatePowerConsumptionForModel();
    }
    else if (BPowerSourceEnum.external24V.equals(getPowerSource()))
    {
      setPowerConsumptionExternalValue();
    }
  }

  public void setPowerConsumptionExternalValue()
  {
    setPowerConsumption(1);
  }

  // power consumption when powered over SYLK depends on the model ordinal
  private void updatePowerConsumptionForModel()
  {
    // Ordinals 26 and 23 give 74, and ordinal 24 gives 95. Any other model keeps its current
    // value, for example the one set by a base class.
    if(getModel().getOrdinal() == 26 || getModel().getOrdinal() == 23)
    {
      setPowerConsumption(74);
    }
    else if(getModel().getOrdinal() == 24)
    {
      setPowerConsumption(95);
    }
  }

  @Override
  public BIcon getIcon()
  {
    // A new BIcon is built from iconName on every call, so the icon property's value is not used
    // here.
    return BIcon.make(iconName);
  }
}
