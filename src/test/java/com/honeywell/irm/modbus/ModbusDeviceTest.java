package com.honeywell.irm.modbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.honeywell.irm.Irm1Program;
import com.honeywell.irmnano.TestStation;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A Modbus device block with its read and write points in Irm1's program: the points follow
 * the device's address, a write point address is unique per device, the device is deleted with its points.
 */
class ModbusDeviceTest
{
  /**
   * Both tests share one station, so they use different block names and device addresses (10, 11,
   * 30 and 12, 13).
   */
  @BeforeAll
  static void start() { TestStation.build(); }

  @AfterAll
  static void stop() { TestStation.stop(); }

  @Test
  void pointsFollowTheirDeviceAndGoWithIt() throws Exception
  {
    BModbusDevice meter = Irm1Program.add("Periodic program", "Meter", new BModbusDevice());
    meter.getDeviceAddress().setValue(BInteger.make(10));
    BModbusWritePoint setpoint = Irm1Program.add("Periodic program", "Setpoint", new BModbusWritePoint());
    BModbusReadPoint energy = Irm1Program.add("Periodic program", "Energy", new BModbusReadPoint());
    setpoint.setDeviceAddress(10);
    energy.setDeviceAddress(10);
    // Relations follow from matching addresses, and both points were put on 10 after being added.
    assertEquals(2, meter.getComponentRelations().length);   // a point on the device's address is related to it

    // Changing the device's address carries its related points along to 11.
    meter.getDeviceAddress().setValue(BInteger.make(11));
    assertEquals(11, setpoint.getDeviceAddressAsInt());
    assertEquals(11, energy.getDeviceAddressAsInt());

    BModbusWritePoint other = Irm1Program.add("Periodic program", "Other", new BModbusWritePoint());
    // No device has address 30, so Other is not related to Meter and must survive the delete.
    other.setDeviceAddress(30);   // of another device
    meter.DeleteModbusDevice();
    BComponent folder = Irm1Program.folder("Periodic program");
    assertNull(folder.get("Meter"));
    assertNull(folder.get("Setpoint"));
    assertNull(folder.get("Energy"));
    assertEquals(other, folder.get("Other"));
  }

  @Test
  void writePointAddressIsUniquePerDevice() throws Exception
  {
    BModbusWritePoint a = Irm1Program.add("Periodic program", "A", new BModbusWritePoint());
    BModbusWritePoint b = Irm1Program.add("Periodic program", "B", new BModbusWritePoint());
    a.setDeviceAddress(12);
    b.setDeviceAddress(12);
    a.getWritePointAddress().setValue(BInteger.make(100));
    b.getWritePointAddress().setValue(BInteger.make(101));
    // The clash is refused silently, and the previous value 101 stays.
    b.getWritePointAddress().setValue(BInteger.make(100));   // A's address on the same device: refused
    assertEquals(BInteger.make(101), b.getWritePointAddress().getValue());

    // Uniqueness is per device address. Once B is on 13, its 100 no longer clashes with A on 12.
    b.setDeviceAddress(13);   // on another device the address is free
    b.getWritePointAddress().setValue(BInteger.make(100));
    assertEquals(BInteger.make(100), b.getWritePointAddress().getValue());
  }
}
