/*
 * Builds a Sylk test station and checks that a Sylk block's configuration survives a teach and
 * learn round trip. teachAndLearn encodes the taught block's configuration through its UI
 * parameter, adds an empty block of the same kind and name to Irm2's periodic program, and decodes
 * the data into it. It then requires the learned block to encode exactly the same data. Each test
 * then checks the device or parameter type and any settings that the learned block has rebuilt.
 */
package com.honeywell.sylkdevice;

import static com.honeywell.sylkdevice.SylkTestStation.place;
import static com.honeywell.sylkdevice.SylkTestStation.placeInParam;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.honeywell.irm.sylk.BSylkDeviceFunctionBlock;
import com.honeywell.irm.sylk.BSylkInParam;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.sylkdevice.configuration.BHumidityParam;
import com.honeywell.sylkdevice.configuration.BSylkActuatorInputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A Sylk block's configuration as teach writes it for the controller (the client data of its
 * UI parameter) and as learn reads it back, here into the same blocks of Irm2's program.
 */
class SylkConfigTeachLearnTest
{
  @BeforeEach
  void start()
  {
    SylkTestStation.start();
  }

  @AfterEach
  void stop()
  {
    TestStation.stop();
  }

  private static BComponent otherFolder()
  {
    // The path goes from the program up two levels to Irm2, then down through its "IRM Program"
    // and "Periodic program" slots. These names contain spaces, so they must be escaped as slot
    // names.
    BComponent other = (BComponent)SylkTestStation.program().getParent().getParent().get("Irm2");
    BComponent program = (BComponent)other.get(SlotPath.escape("IRM Program"));
    return (BComponent)program.get(SlotPath.escape("Periodic program"));
  }

  /** Teaches the block's configuration, learns it into an empty block of the same name and checks that one teaches the same. */
  private static <F extends BNanoFunctionBlock> void teachAndLearn(F taught, F learned, BUiParameter from, BUiParameter into) throws Exception
  {
    // The learned block is added to the other folder under the taught name before decoding, so the
    // decoded data is applied to a placed block with the same name.
    String data = from.encodeConfigData(taught);
    otherFolder().add(taught.getName(), learned);
    into.decodeConfigData(learned, data);
    // Encoding the learned block again must give the same string, so any field that decode drops
    // or changes makes the strings differ.
    assertEquals(data, into.encodeConfigData(learned));
  }

  @Test
  void aDeviceLearnedFromWhatWasTaughtIsTheSameDevice() throws Exception
  {
    // Filler is placed before Valve, and the learned device is then expected to carry address
    // ordinal 2 from the taught data.
    place("Filler", new BSylkActuatorDevice());
    BSylkDeviceFunctionBlock valve = place("Valve", new BSylkActuatorDevice());
    BSylkDeviceFunctionBlock copy = new BSylkDeviceFunctionBlock();
    teachAndLearn(valve, copy, valve.getSylkConfigData(), copy.getSylkConfigData());

    BSylkDevice learned = copy.getSylkDevice();
    // The learned block gets a device object of its own, with the type, address and model copied
    // from the data rather than shared with the taught block.
    assertNotSame(valve.getSylkDevice(), learned);
    assertEquals(BSylkActuatorDevice.TYPE, learned.getType());
    assertEquals(2, learned.getAddress().getOrdinal());
    assertEquals(valve.getSylkDevice().getModel(), learned.getModel());
  }

  @Test
  void aTR50AndItsHumidityParameterAreLearnedFromWhatWasTaught() throws Exception
  {
    BSylkDeviceFunctionBlock tr50 = place("TR50", new BTR50SylkDevice3N());
    BSylkInParam humidity = placeInParam("Humidity", new BHumidityParam());
    BSylkDeviceFunctionBlock tr50Copy = new BSylkDeviceFunctionBlock();
    BSylkInParam humidityCopy = new BSylkInParam();
    // The device block and its humidity input are taught and learned separately, each through its
    // own UI parameter.
    teachAndLearn(tr50, tr50Copy, tr50.getSylkConfigData(), tr50Copy.getSylkConfigData());
    teachAndLearn(humidity, humidityCopy, humidity.getSylkConfigData(), humidityCopy.getSylkConfigData());

    assertEquals(BTR50SylkDevice3N.TYPE, tr50Copy.getSylkDevice().getType());
    assertEquals(BHumidityParam.TYPE, humidityCopy.getSylkParam().getType());
  }

  @Test
  void aParameterLearnedFromWhatWasTaughtKeepsItsSettings() throws Exception
  {
    place("Valve", new BSylkActuatorDevice());
    BSylkActuatorInputParam position = new BSylkActuatorInputParam();
    BSylkInParam fb = placeInParam("Position", position);
    // The poll interval is changed after placement but before teaching, so the round trip has to
    // carry a setting that differs from the one the block was placed with.
    position.setPollInterval(BParamSendIntervalEnum.sixty);
    BSylkInParam copy = new BSylkInParam();
    teachAndLearn(fb, copy, fb.getSylkConfigData(), copy.getSylkConfigData());

    BSylkParam learned = copy.getSylkParam();
    assertEquals(BSylkActuatorInputParam.TYPE, learned.getType());
    assertEquals(BParamSendIntervalEnum.sixty, learned.getPollInterval());
  }
}
