/*
 * Sets up controls for a master folder through an extension chosen by folder type.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.BINanoControl;

import javax.baja.sys.Context;

public interface ISubsytemExtension {

  void initializeControl(BINanoControl nanoControl, Context cx);
  
  void setTerminalNo(BINanoControl iRMTerminal);
  
  static ISubsytemExtension make(BIrmFolder masterFolder) {
	if (masterFolder.getFolderType() == NanoFolderType.TERMINALS) {
		return new TerminalExtension(masterFolder);
	}
	// Only TERMINALS folders get an extension; callers must handle null otherwise.
	return null;
}
  
}
