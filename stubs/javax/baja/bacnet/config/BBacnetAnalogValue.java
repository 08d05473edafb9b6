// Stand-in for the host's javax.baja.bacnet.config.BBacnetAnalogValue (host API not available here).
package javax.baja.bacnet.config;

import javax.baja.sys.Property;

/** An analog value object of a device. */
public class BBacnetAnalogValue extends BBacnetObject
{
  public static final Property presentValue = newProperty(0, 0f, pid(85));

  public float getPresentValue() { return getFloat(presentValue); }
  public void setPresentValue(float v) { setFloat(presentValue, v, null); }
}
