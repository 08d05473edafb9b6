// Stand-in for the host's com.tridium.bacnet.stack.server.object.BBacnetObjectDeletor (host API not available here).
package com.tridium.bacnet.stack.server.object;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

/**
 * Serves DeleteObject for the object types it supports (placed in the export table). When deleteObject
 * answers null the table removes the export object and the component getRemoteExtensionToDelete names.
 */
public abstract class BBacnetObjectDeletor extends BComponent
{
  public abstract boolean isObjectTypeSupported(int objectType);

  /** Null when the object may go, else the error. */
  public abstract ErrorType deleteObject(BBacnetObjectIdentifier objectId, BBacnetExportTable exportTable);

  /** The station component to remove with the export object (BOrd.NULL for none). */
  public BOrd getRemoteExtensionToDelete(BIBacnetExportObject descriptor) { return BOrd.NULL; }
}
