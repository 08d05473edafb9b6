/*
 * Abstract base for TR42 additional-config components, which may only sit under a BSylkParam. When
 * a property changes in a running station at steady state, it clears the owning TR42 device's
 * configuration-downloaded flag. Changes tagged with PollFromWallModuleContext are skipped, so
 * values polled from the device never mark the configuration as pending. Slot PVIDs are read from
 * slot facets under two keys decoded at class load.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.INotificationHandler;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BTR42SylkDeviceAdditionalConfig extends BSylkComponent implements BITR42Config, INotificationHandler

{
  // --------------------------------------------------------------------------
  // Encoded facet keys, decoded once at class load
  // --------------------------------------------------------------------------

  private static final String[] strings = new String[2];

  static {
    String[] encoded = { "", "" };
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        // Each character is XORed with one of five keys chosen by its index modulo 5; for example,
        // index 7 uses the key under case 2.
        switch (i % 5) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 8;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 59;
          break;
        default:
          key = 63;
          break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      strings[n] = new String(chars).intern();
    }
  }

  // --------------------------------------------------------------------------
  // Type
  // --------------------------------------------------------------------------

  @Override
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BTR42SylkDeviceAdditionalConfig.class);

  // --------------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------------

  public BTR42SylkDeviceAdditionalConfig() {}

  // --------------------------------------------------------------------------
  // Methods
  // --------------------------------------------------------------------------

  public List<String> doValidate() {
    return new ArrayList<String>();
  }

  @Override
  public boolean isParentLegal(BComponent component) {
    // Only a BSylkParam parent is legal, so this config cannot be placed under any other
    // component.
    if (component instanceof BSylkParam) {
      return true;
    }
    return false;
  }

  /**
   * This method will update the flag in order to indicate that configuration is not downloaded.
   */
  @Override
  public void changed(Property property, Context context) {

    // The superclass handling runs first, so it still happens when the early returns below skip
    // the flag update.
    super.changed(property, context);
    if (Sys.isStation() && BSylkDevice.isParantSylkParamAndRunning(this)) {
      /*
       * Changes made from polled values are ignored.
       */
      if (context instanceof PollFromWallModuleContext) {
        return;
      }
      // While the station is still starting, no flag is touched, so the downloaded flag keeps its
      // current value.
      if (!(Sys.atSteadyState())) {
        return;
      }

      /*
       * Only a TR42 device gets its flag updated to indicate that configuration is not downloaded
       */
      if ((BSylkDevice.getSylkDeviceFromSylkParam(BSylkDevice.getSylkParam(this)) instanceof BTR42SylkDevice)) {
        // Passing false records that this property's configuration has not yet been downloaded to
        // the device.
        BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
      }
    }
  }

  public int getSylkPVID(Slot slot) {
    // Returns -1 when the slot's facets lack the key, so callers must treat -1 as no PVID.
    return getSlotFacets(slot).geti(strings[0], -1);
  }

  public int getHostPVID(Slot slot) {
    return getSlotFacets(slot).geti(strings[1], -1);
  }

}
