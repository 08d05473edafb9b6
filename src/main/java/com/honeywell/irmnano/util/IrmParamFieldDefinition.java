package com.honeywell.irmnano.util;

import javax.baja.sys.BFacets;

/**
 * This file is used to reference the parameters of the IO blocks.
 * It holds an IrmParamFieldType that gives the type of field 
 * for different parameters Ex: Int, Boolean or Enum types.
 * This also implements various functions to get field type, slot name, offset, length,
 * facets and default value of the parameters.
 *
 */

public class IrmParamFieldDefinition
{
  private IrmParamFieldType fieldType;
  private String slotName;
  private int offset;
  private int length;
  private BFacets facets;
  private int defaultValue;

  /**
   * Offset and length locate the parameter within its block, and defaultValue is stored as an int
   * whatever the field type.
   */
  public IrmParamFieldDefinition(IrmParamFieldType fieldType, String slotName, int offset, int length, BFacets facets, int defaultValue)
  {
    this.fieldType = fieldType;
    this.slotName = slotName;
    this.offset = offset;
    this.length = length;
    this.facets = facets;
    this.defaultValue = defaultValue;
  }

  /**
   * The field type decides how offset, length and defaultValue should be read.
   */
  public IrmParamFieldType getFieldType()
  {
    return fieldType;
  }

  public String getSlotName()
  {
    return slotName;
  }

  public int getOffset()
  {
    return offset;
  }

  public int getLength()
  {
    return length;
  }

  public BFacets getFacets()
  {
    return facets;
  }

  public int getDefaultValue()
  {
    return defaultValue;
  }
}
