/*
 * Declares object type 29 to the BACnet server's object-creation path and lists the properties it
 * accepts as initial values and as supported properties. Its create, write-initial-value and
 * export methods all return null, so the support check and the two property lists are all it
 * contributes.
 */
package com.honeywell.honbacnethelper.util;

import com.tridium.bacnet.stack.server.BBacnetExportTable;
import com.tridium.bacnet.stack.server.object.BBacnetObjectCreator;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Object creator for fast access list objects; creation itself is not performed here.
 */
@Deprecated
@NiagaraType
public class BFastAccessListCreator
   extends BBacnetObjectCreator
{ 

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BFastAccessListCreator.class);

  @Override
  public boolean isObjectTypeSupported(int objectType) {
    return objectType == 29;
  }

  @Override
  public BIBacnetExportObject createObject(BBacnetObjectIdentifier oid) {
    // Returns null for every identifier, so no export object is built here.
    return null;
  }

  public ErrorType writeInitialValue(BIBacnetExportObject exportDescriptor, PropertyValue propertyValue)
    throws BacnetException {
    return null;
  }

  public ErrorType exportObject(BBacnetExportTable table, BIBacnetExportObject exportDescriptor) {
    return null;
  }

  @Override
  protected int[] getSupportedInitialValue() { 
    return SUPPORTED_INITIAL_PROPERTY;
  }

  @Override
  protected int[] getSupportedProperty() { 
    return SUPPORTED_PROPERTY;
  }

  /**
   * Both arrays hold the same eleven property identifiers but are separate arrays, so editing one
   * does not change the other.
   */
  private static int[] SUPPORTED_INITIAL_PROPERTY = {29, 28, 75, 77, 79, 207, 208, 210, 211, 168, 371};
  private static int[] SUPPORTED_PROPERTY = {29, 28, 75, 77, 79, 207, 208, 210, 211, 168, 371};
}
