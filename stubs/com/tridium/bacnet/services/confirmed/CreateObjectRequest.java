// Stand-in for the host's com.tridium.bacnet.services.confirmed.CreateObjectRequest (host API not available here).
package com.tridium.bacnet.services.confirmed;

import com.tridium.bacnet.services.BacnetConfirmedRequest;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.PropertyValue;

/** CreateObject: by object type (the device picks the instance) or by object id, with initial values. */
public class CreateObjectRequest extends BacnetConfirmedRequest
{
  private final BBacnetObjectIdentifier objectSpecifier;
  private final PropertyValue[] initialValues;

  public CreateObjectRequest(BBacnetObjectIdentifier objectSpecifier, PropertyValue[] initialValues)
  {
    super(1476);
    this.objectSpecifier = objectSpecifier;
    this.initialValues = initialValues == null ? new PropertyValue[0] : initialValues;
  }

  public int getObjectType() { return objectSpecifier.getObjectType(); }
  public BBacnetObjectIdentifier getObjectSpecifier() { return objectSpecifier; }
  public PropertyValue[] getListOfInitialValues() { return initialValues; }
}
