/*
 * A Niagara component that serves as a container whose children may only be
 * BIOFunctionBlockDetails components.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BIOComponents
    extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIOComponents.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isChildLegal(BComponent child)
  {
    // Any other component type is refused as a child, and so is a null child, because instanceof
    // is false for null.
    return (child instanceof BIOFunctionBlockDetails);
  }
}
