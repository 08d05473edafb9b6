/*
 * Adds a size measure of six file stores in the device store to the counts the base class makes.
 * After the base counting, countFileStores passes six names to countFileStore. That method sums
 * the sizes of the dynamic properties of each store's file data through countValueSize.
 * recordFileUsage then adds 4 and writes the total into the File0 to File5 used slot whose name it
 * matches, ignoring case. Unlike the base counters, these slots are set rather than added to, so a
 * later run replaces the earlier sizes.
 */
package com.honeywell.sylkdevice.resource.calculator;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileData;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Calculator to get usage of the coponents of BTR7X Wallmodule device
 *
 */

@NiagaraType

public class BTR7XResourceCalculator extends BSylkDeviceResourceCalculator

{

  public static final Type TYPE = Sys.loadType(BTR7XResourceCalculator.class);

  /**
   * Twelve names built by the static initializer. Slots 0 to 5 are the store names looked up, and
   * slots 6 to 11 are the names matched when recording: 9, 6, 10, 8, 11 and 7 go to File0 through
   * File5.
   */
  private static final String[] strings;

  @Override
  public Type getType() { return TYPE; }

  /**
   * Constructor
   *
   * @param deviceName
   * @param model
   */

  public BTR7XResourceCalculator(String deviceName, BEnum model)
  {

    // The base constructor creates this calculator's meter with the given name and model.
    super(deviceName, model);

  }

  /**
   * Counts the device's components and then the used size of each file
   * store.
   *
   * @param device
   * @param container
   */

  @Override
  public void calculateResourceUsage(BSylkDevice device, BISylkContainer container)
  {

    // Base counting runs first; the file sizes below do not depend on it and write only the File
    // slots.
    super.calculateResourceUsage(device, container);

    this.countFileStores(device);

  }

  /**
   * count File0, File1, File2, File3, File4, File5 for the sylk device.
   *
   * @param device
   */

  private void countFileStores(BSylkDevice device)
  {

    // The store is fetched once and used for all six lookups.
    BSylkDeviceStore store = device.getSylkDeviceStore();

    // Slots 5, 2, 1, 3, 0 and 4 are measured in turn; each result lands in a File slot only if its
    // name matches one of slots 6 to 11 in recordFileUsage.
    this.countFileStore(store, strings[5]);
    this.countFileStore(store, strings[2]);
    this.countFileStore(store, strings[1]);
    this.countFileStore(store, strings[3]);
    this.countFileStore(store, strings[0]);
    this.countFileStore(store, strings[4]);

  }

  /**
   * count particular file by looking at corresponding
   * {@link BSylkDeviceFileStore} in the device's
   * {@link BSylkDeviceStore}
   *
   * @param store
   * @param fileName
   */

  private void countFileStore(BSylkDeviceStore store, String fileName)
  {

    // Running byte total for this store's file data.
    int fileSize = 0;

    BSylkDeviceFileStore fileStore = (BSylkDeviceFileStore) store.get(fileName);

    BSylkDeviceFileData fileData = null;

    // A missing store leaves fileData null and ends the method at the next check.
    if (fileStore != null)
    {

      fileData = fileStore.getFileData();

    }

    // Returning here skips recording, so that File slot keeps its earlier value and does not get
    // the 4 byte offset.
    if (fileData == null)
    {

      return;

    }

    // Only dynamic properties are measured; frozen properties of the file data add nothing.
    Property[] props = fileData.getDynamicPropertiesArray();

    for (Property property : props)
    {

      BValue val = fileData.get(property);

      // For example, three BInteger properties and a table whose getSize is 10 give 2 + 2 + 2 + 10
      // = 16 bytes.
      fileSize += this.countValueSize(val);

    }

    this.recordFileUsage(fileSize, fileName);

  }

  /**
   *
   * record the file usage in resource meter
   *
   * @param fileBytes
   * @param fileName
   */

  private void recordFileUsage(int fileBytes, String fileName)
  {

    // add an offset of 4 bytes to the file size
    fileBytes += 4;

    // Continuing the example, 16 has become 20 by this point. Names are compared ignoring case,
    // and a name that matches none of slots 9, 6, 10, 8, 11 and 7 is dropped without touching the
    // meter.
    if (fileName.equalsIgnoreCase(strings[9]))
    {

      this.getResourceUsageMeter().setFile0Used(fileBytes);

    }

    else if (fileName.equalsIgnoreCase(strings[6]))
    {

      this.getResourceUsageMeter().setFile1Used(fileBytes);

    }

    else if (fileName.equalsIgnoreCase(strings[10]))
    {

      this.getResourceUsageMeter().setFile2Used(fileBytes);

    }

    else if (fileName.equalsIgnoreCase(strings[8]))
    {

      this.getResourceUsageMeter().setFile3Used(fileBytes);

    }

    else if (fileName.equalsIgnoreCase(strings[11]))
    {

      this.getResourceUsageMeter().setFile4Used(fileBytes);

    }

    else if (fileName.equalsIgnoreCase(strings[7]))
    {

      this.getResourceUsageMeter().setFile5Used(fileBytes);

    }

  }

  /**
   * size of a {@link BValue}: 2 bytes for an integer, the table size for
   * table data, else 0.
   *
   * @param value
   * @return size of the value in bytes
   */

  private int countValueSize(BValue value)
  {

    // success holds the byte size and stays 0 for any value that is neither an integer nor table
    // data.
    int success = 0;

    if (value instanceof BInteger)
    {

      // Two bytes, the same value as PROPERTY_INTEGER_SIZE.
      success = success + 2;

    }

    else if (value instanceof BSylkDeviceTableData)
    {

      BSylkDeviceTableData table = (BSylkDeviceTableData) value;

      // Table data reports its own size; its contents are not walked here.
      success += table.getSize();

    }

    return success;

  }

  // decodes the file store names
  static
  {

    // Twelve slots, filled 0 to 11 by states -1 to 10 below, so the size must equal the number of
    // states.
    String[] result = new String[12];
    int resultIndex = 0;

    String encoded = "";

    int state = -1;

    decoding:
    while (true)
    {

      char[] string = encoded.toCharArray();

      int length = string.length;

      int offset = 0;

      while (true)
      {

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
              resultIndex = 8;
              encoded = "";
              state = 7;
              break;

            case 7:
              result[resultIndex] = solved;
              resultIndex = 9;
              encoded = "";
              state = 8;
              break;

            case 8:
              result[resultIndex] = solved;
              resultIndex = 10;
              encoded = "";
              state = 9;
              break;

            case 9:
              result[resultIndex] = solved;
              resultIndex = 11;
              encoded = "";
              state = 10;
              break;

            case 10:
              result[resultIndex] = solved;
              // Published only after slot 11 is written, giving the single assignment of the
              // static final field.
              strings = result;
              break decoding;

            default:
              result[resultIndex] = solved;
              resultIndex = 1;
              encoded = "";
              state = 0;
              break;

          }

          break;

        }

        // Same repeating five-key scheme as the base class, with its own five keys.
        int keyOffset = offset % 5;

        int key;

        if (keyOffset == 0)
        {

          key = 40;

        }
        else if (keyOffset == 1)
        {

          key = 78;

        }
        else if (keyOffset == 2)
        {

          key = 55;

        }
        else if (keyOffset == 3)
        {

          key = 37;

        }
        else
        {

          key = 113;

        }

        // Each character is XORed in place with the key for its position.
        string[offset] = (char) (string[offset] ^ key);

        ++offset;

      }

    }

  }

}
