// Stand-in for the controller device (the real device is not available here): answers the station's BACnet requests from what it keeps.
package standin.controller;

import com.honeywell.irmnano.network.BBacnetProtocolService;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.stack.BacnetErrorException;
import com.tridium.bacnet.stack.BacnetPeer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.io.RejectException;

/**
 * A controller on this machine: bind it to a BACnet address and the station's device at that
 * address talks to it. It has a device object (model name, firmware revision, serial number,
 * vendor id and whatever else is written to it), the file objects of the application file and
 * the firmware files, and answers nano commands (BACnet confirmed private transfers of vendor 17,
 * service BBacnetProtocolService.NANO_SERVICE_NUMBER) through its NanoController. YouAre messages
 * naming its model and serial number set its device instance (and its IP settings). Proprietary
 * property 1031 tells whether BLE is enabled, from the BLE settings it was sent; 1034 whether an
 * application file is coming in (teach in progress). Max master and the MAC range (1028, 1029) keep
 * what is written to them.
 * <pre>
 *   ControllerStandIn c = new ControllerStandIn("MODEL", "1.2.3.4", "SERIAL1", 1001, 200, 1);
 *   c.bind(device.getAddress());   // the BBacnetDevice's address
 * </pre>
 */
public class ControllerStandIn implements BacnetPeer
{
  public static final int VENDOR_ID = 17;
  public static final int APPLICATION_FILE_INSTANCE = 131072;
  private static final int[] FILE_INSTANCES = {APPLICATION_FILE_INSTANCE, 0x10000, 0x40000, 0x50000};
  private static final int YOU_ARE_UNCONFIRMED = 124;
  private static final int YOU_ARE_CONFIRMED = 132;
  private static final int SERVICE_PIN = 130;
  private static final int NOTIFICATION = 161;
  private static final int FILE_SIZE = 42;
  private static final int VENDOR_IDENTIFIER = 120;
  private static final int SERIAL_NUMBER = 372;
  private static final int MIN_MAC = 1028;
  private static final int MAX_MAC = 1029;
  private static final int BLE_STATUS = 1031;
  private static final int TEACH_IN_PROGRESS = 1034;
  private static final int DEVICE_CONFIG_DATA = 1040;
  private static final int BLE_INTERFACE = 5;
  private static final int LOCAL_DATE = 56;
  private static final int LOCAL_TIME = 57;
  private static final int PERIPHERAL_FILE_INSTANCE = 0x50000;
  private static final int PERIPHERAL_STATUS = 1112;
  private static final int PERIPHERAL_SENSOR_STATUS = 1113;
  private static final int PERIPHERAL_QUERY = 1117;
  private static final int PERIPHERAL_QUERY_STATUS = 1118;
  private static final int PERIPHERAL_QUERY_DATA = 1119;

  private final String modelName;
  private final String serialNumber;
  private final NanoController nano;
  private final Map<Integer, byte[]> device = new TreeMap<>();
  private final Map<Integer, byte[]> files = new TreeMap<>();
  private final Map<Integer, byte[]> peripheral = new TreeMap<>();
  private final Map<BBacnetObjectIdentifier, Map<Integer, byte[]>> objects = new java.util.HashMap<>();
  private int deviceInstance;
  private boolean teachInProgress; // an application file has begun to come in and is not complete
  private java.util.List<String> peripheralQuery; // the records collected on request, null when none
  private BBacnetAddress address;

  public ControllerStandIn(String modelName, String firmwareVersion, String serialNumber, int deviceInstance,
                           int familyId, int componentsVersion)
  {
    this.modelName = modelName;
    this.serialNumber = serialNumber;
    this.deviceInstance = deviceInstance;
    this.nano = new NanoController(modelName, serialNumber, familyId, componentsVersion);
    device.put(BBacnetPropertyIdentifier.OBJECT_NAME, AsnUtil.toAsnCharacterString(modelName + "_" + serialNumber));
    device.put(BBacnetPropertyIdentifier.OBJECT_TYPE, AsnUtil.toAsnEnumerated(BBacnetObjectType.DEVICE));
    device.put(BBacnetPropertyIdentifier.MODEL_NAME, AsnUtil.toAsnCharacterString(modelName));
    device.put(BBacnetPropertyIdentifier.FIRMWARE_REVISION, AsnUtil.toAsnCharacterString(firmwareVersion));
    device.put(BBacnetPropertyIdentifier.APPLICATION_SOFTWARE_VERSION, AsnUtil.toAsnCharacterString(firmwareVersion));
    device.put(BBacnetPropertyIdentifier.MAX_APDU_LENGTH_ACCEPTED, AsnUtil.toAsnUnsigned(480));
    device.put(BBacnetPropertyIdentifier.SEGMENTATION_SUPPORTED, AsnUtil.toAsnEnumerated(0));
    device.put(VENDOR_IDENTIFIER, AsnUtil.toAsnUnsigned(VENDOR_ID));
    device.put(SERIAL_NUMBER, AsnUtil.toAsnCharacterString(serialNumber));
    device.put(BBacnetPropertyIdentifier.MAX_MASTER, AsnUtil.toAsnUnsigned(127));
    device.put(MIN_MAC, AsnUtil.toAsnUnsigned(1));
    device.put(MAX_MAC, AsnUtil.toAsnUnsigned(127));
    for (int instance : FILE_INSTANCES)
    {
      files.put(instance, new byte[0]);
    }
    reportPeripheralStatus(0, "");
    if (modelName.startsWith("VA"))
    {
      balancingObject();
    }
  }

  /**
   * A VAV controller has the global balancing object (134:1) from the start, each property holding
   * its type's zero (types as the balancing learn decodes them); writes replace them.
   */
  private void balancingObject()
  {
    Map<Integer, byte[]> o = objects.computeIfAbsent(BBacnetObjectIdentifier.make(134, 1), k -> new TreeMap<>());
    for (int id : new int[] {600, 603, 604, 611, 612, 631, 632, 633, 634, 638, 639, 640, 641, 642, 643})
    {
      o.put(id, AsnUtil.toAsnUnsigned(0));
    }
    for (int id : new int[] {601, 606, 607, 608, 609, 610, 614, 615, 616, 618, 620, 621, 623, 626, 627, 629, 630, 635, 636, 637})
    {
      o.put(id, AsnUtil.toAsnReal(0));
    }
    for (int id : new int[] {602, 613, 622})
    {
      o.put(id, AsnUtil.toAsnEnumerated(0));
    }
    o.put(624, AsnUtil.toAsnBoolean(false));
  }

  public NanoController getNano()
  {
    return nano;
  }

  public synchronized int getDeviceInstance()
  {
    return deviceInstance;
  }

  /** The content of a file object, or null if there is none with that instance. */
  public synchronized byte[] getFileObject(int instance)
  {
    byte[] data = files.get(instance);
    return data == null ? null : data.clone();
  }

  /**
   * What the controller's peripherals (smart sensors) last reported about their firmware download,
   * as it shows them on the peripheral firmware file object: the download state (0 free, 2 busy)
   * and one "address,bus,mcu,code" entry per sensor, separated by ';'.
   */
  public synchronized void reportPeripheralStatus(int state, String sensors)
  {
    peripheral.put(PERIPHERAL_STATUS, AsnUtil.toAsnUnsigned(state));
    peripheral.put(PERIPHERAL_SENSOR_STATUS, AsnUtil.toAsnCharacterString(sensors));
  }

  /** Registers this controller on the in-process BACnet network at the address. */
  public synchronized void bind(BBacnetAddress address)
  {
    unbind();
    this.address = address;
    BBacnetNetwork.registerPeer(address, this);
  }

  /** Takes this controller off the network (as if it were switched off). */
  public synchronized void unbind()
  {
    if (address != null)
    {
      BBacnetNetwork.unregisterPeer(address);
      address = null;
    }
  }

  // ---------------------------------------------------------------- objects and properties

  private static NReadPropertyResult error(int propertyId, int index, int errorClass, int errorCode)
  {
    return new NReadPropertyResult(propertyId, index, new NErrorType(errorClass, errorCode));
  }

  private boolean isDevice(BBacnetObjectIdentifier id)
  {
    return id.getObjectType() == BBacnetObjectType.DEVICE
           && (id.getInstanceNumber() == deviceInstance || id.getInstanceNumber() == BBacnetObjectIdentifier.UNCONFIGURED_INSTANCE_NUMBER);
  }

  private boolean isFile(BBacnetObjectIdentifier id)
  {
    return id.getObjectType() == BBacnetObjectType.FILE && files.containsKey(id.getInstanceNumber());
  }

  /** Objects other than the device and file objects (e.g. the balancing object) keep what is written to them. */
  private static boolean isOther(BBacnetObjectIdentifier id)
  {
    return id.getObjectType() != BBacnetObjectType.DEVICE && id.getObjectType() != BBacnetObjectType.FILE;
  }

  @Override
  public synchronized PropertyValue readProperty(BBacnetObjectIdentifier id, int propertyId, int index)
  {
    byte[] value;
    if (isDevice(id))
    {
      // The index is not used for device properties, so OBJECT_LIST and PROPERTY_LIST come back
      // whole for any index. BACnet gives the array length at index 0 and the single element n at
      // index n.
      value = deviceProperty(propertyId);
    }
    else if (isFile(id))
    {
      value = fileProperty(id, propertyId, index);
    }
    else if (isOther(id))
    {
      // A missing object of another type reads as unknown-property here, while a BACnet device
      // answers unknown-object for an object it lacks.
      value = objects.getOrDefault(id, Map.of()).get(propertyId);
    }
    else
    {
      return error(propertyId, index, 1, 31); // object, unknown-object
    }
    return value == null ? error(propertyId, index, 2, 32) // property, unknown-property
                         : new NReadPropertyResult(propertyId, index, value);
  }

  private byte[] deviceProperty(int propertyId)
  {
    AsnOutputStream out = new AsnOutputStream();
    switch (propertyId)
    {
      case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:
        return AsnUtil.toAsnObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, deviceInstance));
      // Only the device and file objects are listed, not those kept in objects such as the
      // balancing object, though a BACnet object list names every object of the device.
      case BBacnetPropertyIdentifier.OBJECT_LIST:
        out.writeObjectIdentifier(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, deviceInstance));
        files.keySet().forEach(i -> out.writeObjectIdentifier(BBacnetObjectIdentifier.make(BBacnetObjectType.FILE, i)));
        return out.toByteArray();
      case BBacnetPropertyIdentifier.PROPERTY_LIST:
        device.keySet().stream().filter(p -> p != BBacnetPropertyIdentifier.OBJECT_NAME && p != BBacnetPropertyIdentifier.OBJECT_TYPE)
          .forEach(out::writeEnumerated);
        out.writeEnumerated(BBacnetPropertyIdentifier.OBJECT_LIST);
        out.writeEnumerated(BLE_STATUS);
        out.writeEnumerated(TEACH_IN_PROGRESS);
        out.writeEnumerated(DEVICE_CONFIG_DATA);
        return out.toByteArray();
      case DEVICE_CONFIG_DATA:
        for (long v : nano.getDeviceConfigData())
        {
          out.writeUnsignedInteger(v);
        }
        return out.toByteArray();
      case LOCAL_DATE: // the controller's clock: this machine's
        out.writeDate(BBacnetDate.make(javax.baja.sys.BAbsTime.now()));
        return out.toByteArray();
      case LOCAL_TIME:
        out.writeTime(BBacnetTime.make(javax.baja.sys.BAbsTime.now()));
        return out.toByteArray();
      case BLE_STATUS:
        byte[] ble = nano.getLocalInterface(BLE_INTERFACE);
        return AsnUtil.toAsnUnsigned(ble.length > 0 ? ble[0] & 0xFF : 0);
      case TEACH_IN_PROGRESS:
        return AsnUtil.toAsnBoolean(teachInProgress);
      default:
        return device.get(propertyId);
    }
  }

  private byte[] fileProperty(BBacnetObjectIdentifier id, int propertyId, int index)
  {
    if (id.getInstanceNumber() == PERIPHERAL_FILE_INSTANCE)
    {
      // the peripheral query: 1118 = 0 available, 2 ready (records collected); 1119[0] = number of
      // records, 1119[n] = record n (each ends with ';')
      if (propertyId == PERIPHERAL_QUERY_STATUS)
      {
        return AsnUtil.toAsnSigned(peripheralQuery == null ? 0 : 2);
      }
      if (propertyId == PERIPHERAL_QUERY_DATA)
      {
        int n = peripheralQuery == null ? 0 : peripheralQuery.size();
        return index == 0 ? AsnUtil.toAsnCharacterString(String.valueOf(n))
                          : index >= 1 && index <= n ? AsnUtil.toAsnCharacterString(peripheralQuery.get(index - 1) + ";") : null;
      }
    }
    switch (propertyId)
    {
      case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER: return AsnUtil.toAsnObjectId(id);
      case BBacnetPropertyIdentifier.OBJECT_NAME: return AsnUtil.toAsnCharacterString("file" + id.getInstanceNumber());
      case BBacnetPropertyIdentifier.OBJECT_TYPE: return AsnUtil.toAsnEnumerated(BBacnetObjectType.FILE);
      case FILE_SIZE: return AsnUtil.toAsnUnsigned(files.get(id.getInstanceNumber()).length);
      default: return id.getInstanceNumber() == PERIPHERAL_FILE_INSTANCE ? peripheral.get(propertyId) : null;
    }
  }

  @Override
  public synchronized ErrorType writeProperty(BBacnetObjectIdentifier id, int propertyId, int index, byte[] value, int priority)
  {
    try
    {
      if (isFile(id) && id.getInstanceNumber() == PERIPHERAL_FILE_INSTANCE && propertyId == PERIPHERAL_QUERY)
      {
        // 1 = collect the peripherals' details, 0 = clear them
        peripheralQuery = AsnUtil.fromAsnUnsigned(value) == 1 ? nano.getPeripheralRecords() : null;
        return null;
      }
      if (isFile(id) && propertyId == FILE_SIZE)
      {
        files.put(id.getInstanceNumber(), Arrays.copyOf(files.get(id.getInstanceNumber()), (int) AsnUtil.fromAsnUnsigned(value)));
        return null;
      }
      // Any write to such an object is kept, with no data type or priority check, and the object
      // is created if it is missing. BACnet WriteProperty creates no object, and a device answers
      // unknown-object for one it lacks.
      if (isOther(id))
      {
        objects.computeIfAbsent(id, k -> new TreeMap<>()).put(propertyId, value.clone());
        return null;
      }
      if (!isDevice(id))
      {
        return new NErrorType(isFile(id) ? 2 : 1, isFile(id) ? 40 : 31); // write-access-denied / unknown-object
      }
      switch (propertyId)
      {
        case BBacnetPropertyIdentifier.OBJECT_IDENTIFIER:
        case BBacnetPropertyIdentifier.OBJECT_TYPE:
        case BBacnetPropertyIdentifier.OBJECT_LIST:
        case BBacnetPropertyIdentifier.PROPERTY_LIST:
        case BBacnetPropertyIdentifier.MODEL_NAME:
        case BBacnetPropertyIdentifier.FIRMWARE_REVISION:
        case VENDOR_IDENTIFIER:
        case SERIAL_NUMBER:
        case BLE_STATUS:
        case TEACH_IN_PROGRESS:
        case DEVICE_CONFIG_DATA:
          return new NErrorType(2, 40); // property, write-access-denied
        default:
          device.put(propertyId, value.clone());
          return null;
      }
    }
    catch (AsnException e)
    {
      return new NErrorType(2, 9); // property, invalid-data-type
    }
  }

  // ---------------------------------------------------------------- files

  @Override
  public synchronized byte[] atomicReadFile(BBacnetObjectIdentifier fileId, int start, int count) throws BacnetException
  {
    byte[] data = file(fileId);
    return start >= data.length ? new byte[0] : Arrays.copyOfRange(data, start, Math.min(data.length, start + count));
  }

  /**
   * Writes into a file object. A complete application file is run, and the controller then tells the
   * station how it went: an unconfirmed private transfer (vendor 17, service 161) carrying 0x65, the
   * length, notification type 0 and its device instance (LE ints), then the download status record.
   */
  @Override
  public void atomicWriteFile(BBacnetObjectIdentifier fileId, int start, byte[] data) throws BacnetException
  {
    byte[] status = null;
    BBacnetAddress from;
    int instance;
    synchronized (this)
    {
      byte[] old = file(fileId);
      int at = start < 0 ? old.length : start;
      byte[] content = Arrays.copyOf(old, Math.max(old.length, at + data.length));
      System.arraycopy(data, 0, content, at, data.length);
      files.put(fileId.getInstanceNumber(), content);
      if (fileId.getInstanceNumber() == APPLICATION_FILE_INSTANCE)
      {
        teachInProgress = !nano.receiveApplicationFile(content);
        status = teachInProgress ? null : nano.getApplicationFileStatus();
      }
      from = address;
      instance = deviceInstance;
    }
    if (status != null)
    {
      java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(10 + status.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
      b.put((byte)0x65).put((byte)(8 + status.length)).putInt(0).putInt(instance).put(status);
      try
      {
        BBacnetNetwork.receiveUnconfirmedPrivateTransfer(from, VENDOR_ID, NOTIFICATION, b.array());
      }
      catch (BacnetException | RuntimeException e) // the station's trouble with it is not the write's
      {
        java.util.logging.Logger.getLogger("standin.controller").log(java.util.logging.Level.WARNING, "notification not taken", e);
      }
    }
  }

  private byte[] file(BBacnetObjectIdentifier fileId) throws BacnetException
  {
    if (!isFile(fileId))
    {
      throw new BacnetErrorException(new NErrorType(1, 31)); // object, unknown-object
    }
    return files.get(fileId.getInstanceNumber());
  }

  /** The controller restarts; what it keeps survives. */
  @Override
  public void reinitializeDevice(int state, String password)
  {
  }

  // ---------------------------------------------------------------- private transfers

  @Override
  public byte[] confirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from)
    throws BacnetException
  {
    if (vendorId == VENDOR_ID && serviceNumber == BBacnetProtocolService.NANO_SERVICE_NUMBER)
    {
      return nano.handleNano(parameters);
    }
    if (vendorId == VENDOR_ID && serviceNumber == YOU_ARE_CONFIRMED)
    {
      youAre(parameters);
      return new byte[0];
    }
    throw new RejectException("private transfer " + vendorId + "/" + serviceNumber + " not supported");
  }

  @Override
  public void unconfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] parameters, BBacnetAddress from)
  {
    if (vendorId == VENDOR_ID && serviceNumber == YOU_ARE_UNCONFIRMED)
    {
      youAre(parameters);
    }
  }

  /**
   * The service pin (identifier 0 = button pressed, 1 = soft pin): announces this controller on the
   * network as an unconfirmed private transfer (vendor 17, service 130) carrying the device instance
   * and its model, serial number and device name (each: LE short length, LE int code page 0,
   * encoding byte, reserved 0, UTF-8 bytes), then the identifier byte; 0x65 and the length lead.
   */
  public void pressServicePin(int identifier) throws BacnetException
  {
    BBacnetAddress from;
    java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(256).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    synchronized (this)
    {
      from = address;
      b.put((byte)0x65).put((byte)0).putInt(deviceInstance);
    }
    for (String t : new String[] {modelName, serialNumber, modelName + "_" + serialNumber})
    {
      byte[] text = t.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      b.putShort((short)text.length).putInt(0).put((byte)0).put((byte)0).put(text);
    }
    b.put((byte)identifier);
    byte[] message = Arrays.copyOf(b.array(), b.position());
    message[1] = (byte)(message.length - 2);
    BBacnetNetwork.receiveUnconfirmedPrivateTransfer(from, VENDOR_ID, SERVICE_PIN, message);
  }

  /** A YouAre message naming this controller gives it its device instance (and IP settings). */
  private void youAre(byte[] message)
  {
    try
    {
      int instance = nano.receiveYouAre(message);
      if (instance >= 0)
      {
        synchronized (this)
        {
          deviceInstance = instance;
        }
      }
    }
    catch (IOException e)
    {
      // not a YouAre message this controller understands
    }
  }
}
