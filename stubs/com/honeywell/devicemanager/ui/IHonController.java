// Stand-in for the maker's com.honeywell.devicemanager.ui.IHonController (module not available here).
package com.honeywell.devicemanager.ui;

import javax.baja.sys.BComponent;

/** The controller of a device manager view: what the user has selected. */
public interface IHonController
{
  BComponent[] getSelectedComponents();

  /** The selection with device folders left out. */
  BComponent[] getSelectedComponentsWithoutFolders();
}
