// Stand-in for the maker's com.honeywell.devicemanager.manager.BPeripheralFirmwareDownloadResultMessage (module not available here).
package com.honeywell.devicemanager.manager;

import com.honeywell.devicemanager.enums.BPeripheralFwFileDownloadStatusCodeEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The result of a peripheral firmware download: success or not, a message and the status code. */
public class BPeripheralFirmwareDownloadResultMessage extends BStruct
{
  public static final Property success = newProperty(0, false, null);
  public static final Property message = newProperty(0, "", null);
  public static final Property statusCode = newProperty(0, BPeripheralFwFileDownloadStatusCodeEnum.DEFAULT, null);

  public static BPeripheralFirmwareDownloadResultMessage makeFailed(String msg) { return make(false, msg, BPeripheralFwFileDownloadStatusCodeEnum.DEFAULT); }

  public static BPeripheralFirmwareDownloadResultMessage makeFailed(String msg, BPeripheralFwFileDownloadStatusCodeEnum code) { return make(false, msg, code); }

  public static BPeripheralFirmwareDownloadResultMessage makeSuccess(String msg, BPeripheralFwFileDownloadStatusCodeEnum code) { return make(true, msg, code); }

  private static BPeripheralFirmwareDownloadResultMessage make(boolean ok, String msg, BPeripheralFwFileDownloadStatusCodeEnum code)
  {
    BPeripheralFirmwareDownloadResultMessage m = new BPeripheralFirmwareDownloadResultMessage();
    m.setBoolean(success, ok, null);
    m.setString(message, msg, null);
    m.set(statusCode, code, null);
    return m;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPeripheralFirmwareDownloadResultMessage.class);
}
