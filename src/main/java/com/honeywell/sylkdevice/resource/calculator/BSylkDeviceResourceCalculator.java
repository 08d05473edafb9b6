/*
 * Tallies what a sylk device's configuration and device store contain, and adds each tally to a
 * counter on a BResourceUsageMeter that this calculator creates for itself. calculateResourceUsage
 * is the single entry point. It gets the device's params for a container, then counts category
 * table entries, params by kind and sub-kind, group and send table entries, home screen configs
 * for TR7X devices, and fail detect entries. Each counter is read from the meter and written back
 * increased, so a second call on the same meter adds on top of the first. The store and table
 * names come from the strings array, which the static initializer builds once.
 */
package com.honeywell.sylkdevice.resource.calculator;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BFailDetectTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BGroupTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSendTableEntry;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr7x.BTR7XTable_2_4_Entry;
import com.honeywell.sylkdevice.configuration.BBypassTimeParam;
import com.honeywell.sylkdevice.configuration.BFanCommand;
import com.honeywell.sylkdevice.configuration.BNetworkSetpointParam;
import com.honeywell.sylkdevice.configuration.BOccupancyOverrideCommand;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BSensorOffsetParam;
import com.honeywell.sylkdevice.configuration.BSylkInputOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkOutputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.configuration.BSylkSensorParam;
import com.honeywell.sylkdevice.configuration.BSystemCommand;
import com.honeywell.sylkdevice.configuration.BSystemStatus;
import com.honeywell.sylkdevice.configuration.BTR7XHomeScreenDetailsConfig;
import com.honeywell.sylkdevice.configuration.BTimeFieldParam;
import com.honeywell.sylkdevice.configuration.BTimeOfDayParam;
import com.honeywell.sylkdevice.configuration.BValueFromControllerParam;
import com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Base class to count the components of a sylk device's configuration and
 * device store, the counts are kept in a {@link BResourceUsageMeter}.
 *
 */

@NiagaraType

public abstract class BSylkDeviceResourceCalculator extends BComponent

{

  /**
   * Type handle for this class, returned by getType; each subclass loads and returns its own.
   */
  public static final Type TYPE = Sys.loadType(BSylkDeviceResourceCalculator.class);

  /**
   * Receives every count; the constructor replaces the null with a new meter, and
   * setResourceUsageMeter can swap it later.
   */
  private BResourceUsageMeter resourceUsageMeter = null;

  /**

   * Size of a 2 byte integer
   */
  public final static int PROPERTY_INTEGER_SIZE = 2;

  /**
   * Subclasses override this to return their own TYPE.
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * Eight names built by the static initializer, used in pairs: one names a file store in the
   * device store, the other names table data inside that store's file data. The pairs are 1 and 0
   * for groups, 2 and 3 for fail detect, 5 and 4 for send, and 6 and 7 for categories.
   */
  private static final String[] strings;

  // decodes the store and file data names
  static
  {

    // One slot per name; the states below write slot 0 first and slot 7 last, so the array size
    // must equal the number of states.
    String[] result = new String[8];
    int resultIndex = 0;

    String encoded = "";

    // Starting at -1 selects the default branch, so the first text goes to slot 0; each later
    // state writes the slot after the previous one.
    int state = -1;

    // Each pass of the outer loop turns one encoded text into one name; the label lets the last
    // state leave both loops at once.
    decoding:
    while (true)
    {

      // Characters are changed in this array copy, so the encoded string itself is left as it was.
      char[] string = encoded.toCharArray();

      int length = string.length;

      int offset = 0;

      while (true)
      {

        // When every character has been transformed, the text is interned and stored, and the next
        // encoded text and state are set up.
        if (length <= offset)
        {

          String solved = new String(string).intern();

          switch (state)
          {

            case 0:
              result[resultIndex] = solved;
              resultIndex = 2;
              encoded = "";
              state = 1;
              break;

            case 1:
              result[resultIndex] = solved;
              resultIndex = 3;
              encoded = "";
              state = 2;
              break;

            case 2:
              result[resultIndex] = solved;
              resultIndex = 4;
              encoded = "";
              state = 3;
              break;

            case 3:
              result[resultIndex] = solved;
              resultIndex = 5;
              encoded = "";
              state = 4;
              break;

            case 4:
              result[resultIndex] = solved;
              resultIndex = 6;
              encoded = "";
              state = 5;
              break;

            case 5:
              result[resultIndex] = solved;
              resultIndex = 7;
              encoded = "";
              state = 6;
              break;

            case 6:
              result[resultIndex] = solved;
              // The array is published only after slot 7 is written, which is the single
              // assignment the static final field allows.
              strings = result;
              break decoding;

            default:
              result[resultIndex] = solved;
              resultIndex = 1;
              encoded = "";
              state = 0;
              break;

          }

          // Leaves the inner loop so that the outer loop starts again with the newly set encoded
          // text and offset 0.
          break;

        }

        // The key repeats every five characters; position 7, for example, gives 7 % 5 = 2 and
        // takes the third key.
        int keyOffset = offset % 5;

        int key;

        if (keyOffset == 0)
        {

          key = 72;

        }
        else if (keyOffset == 1)
        {

          key = 93;

        }
        else if (keyOffset == 2)
        {

          key = 60;

        }
        else if (keyOffset == 3)
        {

          key = 23;

        }
        else
        {

          key = 87;

        }

        // Each character is XORed in place with its position's key.
        string[offset] = (char) (string[offset] ^ key);

        ++offset;

      }

    }

  }

  /**
   * Constructor
   *
   * @param deviceName
   * @param model
   */
  protected BSylkDeviceResourceCalculator(String deviceName, BEnum model)
  {

    super();

    // Each calculator gets its own meter, so counts from different calculators never mix.
    this.resourceUsageMeter = new BResourceUsageMeter();

    // Device name and model are kept on the meter, not on this component.
    this.resourceUsageMeter.setDeviceName(deviceName);
    this.resourceUsageMeter.setModel(model);

  }

  /**
   * Get the value of resourceUsageMeter property.
   *
   * @return value of resourceUsageMeter property
   */

  public BResourceUsageMeter getResourceUsageMeter()
  {

    // Returns the field itself, so the caller holds the same meter that later calculations keep
    // adding to.
    return this.resourceUsageMeter;

  }

  /**
   * Set the value of resourceUsageMeter property.
   *
   * @param resourceUsageMeter New value for property
   */

  public void setResourceUsageMeter(BResourceUsageMeter resourceUsageMeter)
  {

    // Later calculations add to the counters of the new meter; counts already on the old meter
    // stay there.
    this.resourceUsageMeter = resourceUsageMeter;

  }

  /**
   * count the parts of a sylk device's configuration and file store, then
   * invoke the corresponding BResourceUsageMeter to set the count value of
   * respective component
   *
   * @param device
   * @param container
   */

  public void calculateResourceUsage(BSylkDevice device, BISylkContainer container)
  {

    // Params are fetched for the given container before any counting, and only countParams uses
    // them.
    List< BSylkParam>  params = device.getSylkParams(container);

    // table 2.4
    this.countCategoryEntries(device);

    // Each step here writes its own set of meter counters, so the steps share nothing but the
    // meter.
    this.countParams(params);

    this.countGroupEntries(device);

    this.countSendEntries(device);

    // Changes nothing for devices that are not BTR7XSylkDevice.
    this.countHomeScreens(device);

    this.countFailDetectEntries(device);

  }

  /**
   * count the number of categories, i.e. the number of table 2.4 entries in
   * the file data of the device store
   *
   * @param device the sylk device to use to count components
   *
   * @see BSylkDeviceFileData
   */

  private void countCategoryEntries(BSylkDevice device)
  {

    // table 2.4

    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(strings[6]);

    // The category table is found by store name slot 6 and table name slot 7.
    BSylkDeviceFileData fileDataCpt = fileStore.getFileData();

    // If the file data has no child by that name, the category counter is left unchanged.
    BSylkDeviceTableData fileData = (BSylkDeviceTableData) fileDataCpt.get(strings[7]);

    BTR7XTable_2_4_Entry[] keys = null;

    if (fileData != null)
    {

      // Only children of type BTR7XTable_2_4_Entry are counted; any other children of the table
      // data are ignored.
      keys = (BTR7XTable_2_4_Entry[]) fileData.getChildren(BTR7XTable_2_4_Entry.class);

    }

    if (keys != null)
    {

      // Adds the number of entries, so a table with no entries adds 0.
      this.resourceUsageMeter.setCategoryCounter(this.resourceUsageMeter.getCategoryCounter() + keys.length);

    }

  }

  /**
   * add the number of fail detect table entries to the other fail detect
   * count
   *
   * @see BFailDetectTableEntry
   *
   * @param device
   */

  private void countFailDetectEntries(BSylkDevice device)
  {

    // The fail detect table is found by store name slot 2 and table name slot 3.
    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(strings[2]);

    BSylkDeviceFileData fileDataCpt = fileStore.getFileData();

    BSylkDeviceTableData fileData = (BSylkDeviceTableData) fileDataCpt.get(strings[3]);

    BFailDetectTableEntry[] failDetectTbles = null;

    if (fileData != null)
    {

      failDetectTbles = (BFailDetectTableEntry[]) fileData.getChildren(BFailDetectTableEntry.class);

    }

    if (failDetectTbles != null)
    {

      // Adds to the current other fail detect count instead of setting it, so earlier counts there
      // are kept.
      this.resourceUsageMeter.setOtherFDCount(this.resourceUsageMeter.getOtherFDCount() + failDetectTbles.length);

    }

  }

  /**
   * count number of Home screens
   *
   * @param device
   */

  private void countHomeScreens(BSylkDevice device)
  {

    BTR7XHomeScreenDetailsConfig[] hsConfigs = null;

    if (device instanceof BTR7XSylkDevice)
    {

      // For a device whose home screen options hold two BTR7XHomeScreenDetailsConfig children, the
      // HS counter rises by 2.
      hsConfigs = ((BTR7XSylkDevice) device).getHomeScreenOptions().getChildren(BTR7XHomeScreenDetailsConfig.class);

    }

    if (hsConfigs != null)
    {

      this.resourceUsageMeter.setHSCounter(this.resourceUsageMeter.getHSCounter() + hsConfigs.length);

    }

  }

  /**
   * set the number of group table entries that are configured
   *
   * @param device
   */

  private void countGroupEntries(BSylkDevice device)
  {

    // The group table uses slot 1 for the store and slot 0 for the table data.
    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(strings[1]);

    BSylkDeviceFileData fileDataCpt = fileStore.getFileData();

    BSylkDeviceTableData fileData = (BSylkDeviceTableData) fileDataCpt.get(strings[0]);

    BGroupTableEntry[] groups = null;

    if (fileData != null)
    {

      // Only BGroupTableEntry children are counted.
      groups = (BGroupTableEntry[]) fileData.getChildren(BGroupTableEntry.class);

    }

    if (groups != null)
    {

      this.resourceUsageMeter.setGroupTableCounter(this.resourceUsageMeter.getGroupTableCounter() + groups.length);

    }

  }

  /**
   * count number of send table entries
   *
   * @param device
   */

  private void countSendEntries(BSylkDevice device)
  {

    // The send table uses slot 5 for the store and slot 4 for the table data; the array is named
    // groups but holds send table entries.
    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) device.getSylkDeviceStore().get(strings[5]);

    BSylkDeviceFileData fileDataCpt = fileStore.getFileData();

    BSylkDeviceTableData fileData = (BSylkDeviceTableData) fileDataCpt.get(strings[4]);

    BSendTableEntry[] groups = null;

    if (fileData != null)
    {

      groups = (BSendTableEntry[]) fileData.getChildren(BSendTableEntry.class);

    }

    if (groups != null)
    {

      // Adds the send entry count to the send table counter.
      this.resourceUsageMeter.setSendTableCounter(this.resourceUsageMeter.getSendTableCounter() + groups.length);

    }

  }

  /**
   * count all params and each param by its first matching kind
   *
   * @param params
   */
  private void countParams(List< BSylkParam> params)
  {

    // An empty list leaves every param counter unchanged.
    for (BSylkParam param : params)
    {

      // Every param adds 1 to the total, including one that matches none of the kinds below.
      this.resourceUsageMeter.setParamCounter(this.resourceUsageMeter.getParamCounter() + 1);

      // Kinds are tested in the order input, output, input-output, sensor offset; a param of more
      // than one kind is counted only under the first.
      if (param instanceof BSylkInputParam)
      {

        this.countInParam(param);

      }

      else if (param instanceof BSylkOutputParam)
      {

        this.countOutParam(param);

      }

      else if (param instanceof BSylkInputOutputParam)
      {

        this.countInOutParam(param);

      }

      else if (param instanceof BSensorOffsetParam)
      {

        this.resourceUsageMeter.setOffsetParamCount(this.resourceUsageMeter.getOffsetParamCount() + 1);

      }

    }

  }

  /**
   * count bi-directional properties
   *
   * @param param
   */

  private void countInOutParam(BSylkParam param)
  {

    // Reached only for BSylkInputOutputParam params that are neither input nor output; the in-out
    // count rises before the sub-kind test, so a param with no matching sub-kind is still counted
    // here.
    this.resourceUsageMeter.setInOutParamCount(this.resourceUsageMeter.getInOutParamCount() + 1);

    // Sub-kinds are tried in order, and at most one sub-counter rises per param.
    if (param instanceof BFanCommand)
    {

      this.resourceUsageMeter.setFanCounter(this.resourceUsageMeter.getFanCounter() + 1);

    }

    else if (param instanceof BNetworkSetpointParam)
    {

      this.resourceUsageMeter.setNetworkSPParamCount(this.resourceUsageMeter.getNetworkSPParamCount() + 1);

    }

    else if (param instanceof BBypassTimeParam)
    {

      this.resourceUsageMeter.setBypassTimeCounter(this.resourceUsageMeter.getBypassTimeCounter() + 1);

    }

    else if (param instanceof BSystemCommand)
    {

      this.resourceUsageMeter.setSystemCmdCounter(this.resourceUsageMeter.getSystemCmdCounter() + 1);

    }

    else if (param instanceof BTimeFieldParam)
    {

      this.resourceUsageMeter.setTimeFieldCounter(this.resourceUsageMeter.getTimeFieldCounter() + 1);

    }

  }

  /**
   * count the number of output properties
   *
   * @param param
   */

  private void countOutParam(BSylkParam param)
  {

    // Reached only for output params that are not input params; the output count rises even when
    // no sub-kind below matches.
    this.resourceUsageMeter.setOutParamCount(this.resourceUsageMeter.getOutParamCount() + 1);

    // Sub-kinds are tried in order: occupancy override, sensor, then value from wall module; only
    // the first match is counted.
    if (param instanceof BOccupancyOverrideCommand)
    {

      this.resourceUsageMeter.setOccOverCounter(this.resourceUsageMeter.getOccOverCounter() + 1);

    }

    else if (param instanceof BSylkSensorParam)
    {

      this.resourceUsageMeter.setSensorParamCount(this.resourceUsageMeter.getSensorParamCount() + 1);

    }

    else if (param instanceof BValueFromWallModuleParam)
    {

      this.resourceUsageMeter.setValFromWMCounter(this.resourceUsageMeter.getValFromWMCounter() + 1);

    }

  }

  /**
   * count the number of input properties
   *
   * @param param
   */

  private void countInParam(BSylkParam param)
  {

    // The input count rises for every input param before its sub-kind is tested.
    this.resourceUsageMeter.setInParamCount(this.resourceUsageMeter.getInParamCount() + 1);

    // Sub-kinds are tried in order: value from controller, occupancy status, system status, then
    // time of day; at most one sub-counter rises.
    if (param instanceof BValueFromControllerParam)
    {

      this.resourceUsageMeter.setControllerValueParamCount(this.resourceUsageMeter.getControllerValueParamCount() + 1);

    }

    else if (param instanceof BOccupancyStatus)
    {

      this.resourceUsageMeter.setOccStatusCounter(this.resourceUsageMeter.getOccStatusCounter() + 1);

    }

    else if (param instanceof BSystemStatus)
    {

      this.resourceUsageMeter.setSystemStatusCounter(this.resourceUsageMeter.getSystemStatusCounter() + 1);

    }

    else if (param instanceof BTimeOfDayParam)
    {

      this.resourceUsageMeter.setTimeOfDayCounter(this.resourceUsageMeter.getTimeOfDayCounter() + 1);

    }

  }

}
