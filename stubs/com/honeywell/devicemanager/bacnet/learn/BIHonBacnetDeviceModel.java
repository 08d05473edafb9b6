// Stand-in for the maker's com.honeywell.devicemanager.bacnet.learn.BIHonBacnetDeviceModel (module not available here).
package com.honeywell.devicemanager.bacnet.learn;

import com.honeywell.devicemanager.command.HonMgrCommand;
import com.honeywell.devicemanager.learn.HonColumn;
import com.honeywell.devicemanager.learn.HonDiscoveryColumn;
import java.util.List;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** What a device module adds to the device manager view: device type, columns, commands, models. */
public interface BIHonBacnetDeviceModel extends BInterface
{
  Type getDeviceType();

  List<HonColumn> getSupportedColumns();

  List<HonDiscoveryColumn> getSupportedDiscoveryColumns();

  List<HonMgrCommand> getSupportedCommands(BWidget owner);

  List<String> getSupportedModels();

  void handleComponentEvent(BComponentEvent event, BWidget owner);
}
