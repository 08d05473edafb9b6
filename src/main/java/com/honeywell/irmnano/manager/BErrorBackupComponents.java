/*
 * Holds backup detail components as a container whose child check admits only BNanoFBBackupDetails
 * instances.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BErrorBackupComponents
        extends BComponent
{
      /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BErrorBackupComponents.class);

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	@Override
	public boolean isChildLegal(BComponent bComponent) {
		// Returning false for any other component type makes the framework refuse it as a child
		// here.
		return bComponent instanceof BNanoFBBackupDetails;
	}
}
