/*
 * Models a humidity sensor parameter that holds three nested per-family configurations (TR7X, TR4X
 * and TR5X) and hands most of its work to them. Validation gathers errors from the superclass and
 * from each nested config. It then checks TR7X humidity sensor-offset parameters against the TR7X
 * config, and only logs if their defaults disagree. Online reads run the superclass read first,
 * then the TR4X config read for TR4X devices other than BTR50SylkDevice3N. The alarm and TR50
 * dynamic-offset interfaces are answered from the TR5X config, and fixed keys and text come from
 * the strings table built at class load.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR4XSylkDevice;
import com.honeywell.sylkdevice.BTR50SylkDevice3N;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.enums.BParamSensorsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.List;
import java.util.logging.Level;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Humidity sensor parameter with TR7X, TR4X and TR5X additional configuration.
 */
@NiagaraType
@NiagaraProperties( {
		@NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Humidity.png\")", flags = 5),
		@NiagaraProperty(name = "tR7XConfig", type = "BTR7XHumidityParamAdditionalConfig", defaultValue = "new BTR7XHumidityParamAdditionalConfig()"),
		@NiagaraProperty(name = "tR4XConfig", type = "BTR4XHumidityParamAdditionalConfig", defaultValue = "new BTR4XHumidityParamAdditionalConfig()"),
		@NiagaraProperty(name = "tR5XConfig", type = "BTR5XHumidityParamAdditionalConfig", defaultValue = "new BTR5XHumidityParamAdditionalConfig()") })

public class BHumidityParam extends BSylkSensorParam implements ISylkAlarmSupport, ITr50DynamicOffsetOffsetSupport {

   // Built once at class load through decode. By index, the entries serve as the host and Sylk
   // PVID facet keys (0, 2), the returned units text (1), the lexicon key for the mismatch message
   // (3), and the facet key and unit name added to the OUT slot (4, 5).
   private static final String[] strings = {
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode("")
   };

   public static final Property icon = newProperty(5, BIcon.make(decode("")), null);
   // Each config property defaults to a new nested config component, and the methods below read
   // their settings through the typed getters.
   public static final Property tR7XConfig = newProperty(0, new BTR7XHumidityParamAdditionalConfig(), null);
   public static final Property tR4XConfig = newProperty(0, new BTR4XHumidityParamAdditionalConfig(), null);
   public static final Property tR5XConfig = newProperty(0, new BTR5XHumidityParamAdditionalConfig(), null);

   public BIcon getIcon() {
      return (BIcon) this.get(icon);
   }

   public void setIcon(BIcon value) {
      this.set(icon, value, null);
   }

   public BTR7XHumidityParamAdditionalConfig getTR7XConfig() {
      return (BTR7XHumidityParamAdditionalConfig) this.get(tR7XConfig);
   }

   public void setTR7XConfig(BTR7XHumidityParamAdditionalConfig value) {
      this.set(tR7XConfig, value, null);
   }

   public BTR4XHumidityParamAdditionalConfig getTR4XConfig() {
      return (BTR4XHumidityParamAdditionalConfig) this.get(tR4XConfig);
   }

   public void setTR4XConfig(BTR4XHumidityParamAdditionalConfig value) {
      this.set(tR4XConfig, value, null);
   }

   public BTR5XHumidityParamAdditionalConfig getTR5XConfig() {
      return (BTR5XHumidityParamAdditionalConfig) this.get(tR5XConfig);
   }

   public void setTR5XConfig(BTR5XHumidityParamAdditionalConfig value) {
      this.set(tR5XConfig, value, null);
   }

   @Override
   public Type getType() {
      return TYPE;
   }

   // The change is forwarded to the superclass only inside a running station at steady state, and
   // only when it did not come from a wall-module poll. In every other case the change stops here,
   // so startup loads, non-station use and polled values trigger no superclass reaction.
   @Override
   public void changed(Property property, Context context) {
      //propagate changes only in a running station and not for values polled from the wall module.
      if(Sys.isStation() && Sys.atSteadyState() && !(context instanceof PollFromWallModuleContext)){
         super.changed(property, context);
         return;
      }
   }

   // The three nested configs' errors are appended, in TR7X, TR4X, TR5X order, to the list
   // returned by the superclass. The offset mismatch check adds nothing to the list.
   @Override
   public List<String> doValidate() {
      final List<String> validationErrors = super.doValidate();

      validationErrors.addAll(getTR7XConfig().doValidate());

      validationErrors.addAll(getTR4XConfig().doValidate());

      validationErrors.addAll(getTR5XConfig().doValidate());

      checkSensorOffsetMismatch();

      return validationErrors;
   }


   /**
    * Checks if there is a mismatch in sensorOffset values for the associated humidity param and sensor offset param of T7X Device;
    * a mismatch is only logged.
    */
   private void checkSensorOffsetMismatch() {
      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);

      if(null == sylkContainer) {
         return;
      }

      final BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);
      // Only TR7X devices are checked; a null device also fails the instanceof test and returns
      // here.
      if(!(sylkDevice instanceof BTR7XSylkDevice)) {
         return;
      }

      for (BSylkParam sylkParam: sylkDevice.getSylkParams(sylkContainer)) {
         if(sylkParam instanceof BSensorOffsetParam) {
            BSensorOffsetParam sensorOffsetParam = (BSensorOffsetParam) sylkParam;

            // Float.compare treats 0.0 and -0.0 as different and NaN as equal to NaN. Only the
            // first humidity offset parameter whose default differs is logged; a matching one does
            // not end the loop.
            if(sensorOffsetParam.getSelectSensor().equals(BParamSensorsEnum.humidity) && Float.compare(sensorOffsetParam.getDefaultValue(), getTR7XConfig().getDefaultSensorOffsetValue()) != 0) {
               sylkContainer.logSylkMessage(Level.FINE, SylkDeviceLexicon.getLexicon().getText(strings[3], SylkUtil.getUnescapedStringArray(new String[]{getName(), getHandleOrd().toString(), sensorOffsetParam.getName(), sensorOffsetParam.getHandleOrd().toString()})));
               break;
            }
         }
      }
   }


   @Override
   public void readAndUpdateParameterValueFromOnlineSylkDevice() {
	     // The superclass read runs before the container and device lookups, so it happens even
	     // when neither is found.
	     super.readAndUpdateParameterValueFromOnlineSylkDevice();
	      BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);

	      if(null == sylkContainer) {
	         return;
	      }
	      final BSylkDevice sylkDevice = SylkUtil.getSylkDeviceFromSylkParam(this, sylkContainer);

	      if(null == sylkDevice) {
	         return;
	      }
	      // TR4X devices also refresh their extra configuration, except instances of
	      // BTR50SylkDevice3N, which skip it.
	      if(sylkDevice instanceof BTR4XSylkDevice && !(sylkDevice instanceof BTR50SylkDevice3N)) {
	    	  getTR4XConfig().readAndUpdateParameterValueFromOnlineSylkDevice(sylkContainer);
	      }
   }
   @Override
   public BFacets getSlotFacets(Slot slot) {

      BFacets slotFacets = super.getSlotFacets(slot);

      // Only the OUT slot, matched by name, gets the extra facet pairing key strings[4] with the
      // unit named by strings[5]. Other slots keep the superclass facets.
      if(BSylkOutputParam.OUT.getName().equals(slot.getName())) {
              slotFacets = BFacets.make(slotFacets, BFacets.make(strings[4], BUnit.getUnit(strings[5])));
      }

      return slotFacets;
   }

	// Remote call exposed over the web and box transports with RWI permissions. It returns the
	// same fixed units text whatever the context.
	@Override
	@NiagaraRpc(permissions = "RWI", transports = { @Transport(type = TransportType.web), @Transport(type = TransportType.box)
	})
	public String getUnitsFromSylkOut(Context cx) {

		return strings[1];
	}

  @Override
  public boolean isAlarmEnable() {
      // Alarms count as enabled for every ordinal except 1; for example, ordinal 0 gives true, 1
      // gives false and 2 gives true.
      return (getAlarmLimitEnable().getOrdinal() != 1);
  }

  // The alarm limits, delay and deadband all come from the TR5X config.
  @Override
  public int getAlarmHighLimit() {
     return getTR5XConfig().getAlarmHighLimit();
  }

  @Override
  public int getAlarmTimeDelay() {
    return getTR5XConfig().getAlarmTimeDelay();
  }

  @Override
  public BEnum getAlarmLimitEnable() {
    return getTR5XConfig().getAlarmLimitEnable();
  }

  @Override
  public int getAlarmDeadband() {
    return getTR5XConfig().getAlarmDeadband();
  }

  // This parameter has no high-high or low-low limit, so both report SylkConstants.DEFAULT_VALUE.
  @Override
  public int getAlarmHighHighLimit() {
    return SylkConstants.DEFAULT_VALUE;
  }

  @Override
  public int getAlarmLowLimit() {
    return getTR5XConfig().getAlarmLowLimit();
  }

  @Override
  public int getAlarmLowLowLimit() {
    return SylkConstants.DEFAULT_VALUE;
  }

  @Override
  public int getSensorIndex() {
      return 1;
  }

  @Override
  public boolean tr50DynamicOffsetEnabled() {
    // Each dynamic flag is true only when the matching ORD stored in the TR5X config resolves
    // according to SylkUtil.isOrdResolved.
    return SylkUtil.isOrdResolved(getTR5XConfig().getSensorOffsetFromSylkParam());
  }

  @Override
  public BOrd getTr50DynamicOffset() {
    return getTR5XConfig().getSensorOffsetFromSylkParam();
  }

  @Override
  public boolean tr50DynamicAlarmDeadbandEnabled() {
    return SylkUtil.isOrdResolved(getTR5XConfig().getAlarmDeadbandFromSylkParam());
  }

  @Override
  public boolean tr50DynamicAlarmTimeDelayEnabled() {
    return SylkUtil.isOrdResolved(getTR5XConfig().getAlarmTimeDelayFromSylkParam());
  }

  @Override
  public Property getAlarmLowerBoundary() {
    // Returns Property definitions of the TR5X config class rather than their current values.
    return BTR5XHumidityParamAdditionalConfig.alarmLowLimitFromSylkParam;
  }

  @Override
  public Property getAlarmHighBoundary() {
    return BTR5XHumidityParamAdditionalConfig.alarmHighLimitFromSylkParam;
  }

  @Override
  public int getTr50SylkParamPvid(Slot slot) {
    // Reads the integer facet keyed by strings[2] from the given slot on the TR5X config, and
    // returns -1 when that facet is absent.
    return getTR5XConfig().getSlotFacets(slot).geti(strings[2], -1);
  }

  @Override
  public int getTr50HostParamPvid(Slot slot) {
    // Same lookup as the Sylk PVID but keyed by strings[0], again defaulting to -1.
    return getTR5XConfig().getSlotFacets(slot).geti(strings[0], -1);
  }

  /**
   * Decodes a string stored XOR-encoded with a five-value cyclic key.
   */
  private static String decode(String encoded) {
      // Index i uses key slot i % 5, so positions 0, 5 and 10 share a key. The result is interned,
      // so equal outputs are the same String instance.
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
          int key;
          switch (i % 5) {
              case 0:
                  key = 53;
                  break;
              case 1:
                  key = 62;
                  break;
              case 2:
                  key = 50;
                  break;
              case 3:
                  key = 84;
                  break;
              default:
                  key = 67;
                  break;
          }
          chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
  }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BHumidityParam.class);
}
