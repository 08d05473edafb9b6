/*
 * Declares object type 29 to the BACnet server's deletion path, but does no deletion itself. It
 * reports the default ord as the remote extension and returns null from deleteObject.
 */
package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.stack.server.BBacnetExportTable;
import com.tridium.bacnet.stack.server.object.BBacnetObjectDeletor;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Object deletor for fast access list objects; deletion itself is not performed here.
 */
@Deprecated
@NiagaraType
public class BFastAccessListDeletor
  extends BBacnetObjectDeletor
{
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BFastAccessListDeletor.class);

  @Override
  public boolean isObjectTypeSupported(int objectType)
  {
    return objectType == 29;
  }

  @Override
  public BOrd getRemoteExtensionToDelete(BIBacnetExportObject desc) {
    // Gives the same default ord for every descriptor, whatever object it describes.
    return BOrd.DEFAULT;
  }

  @Override
  public ErrorType deleteObject(BBacnetObjectIdentifier oid, BBacnetExportTable exportTable) {
    return null;
  }
}
