package com.honeywell.irmnano.util;

/**
 * This class is a Utility class that contains different types of 
 * parameter types used in IO function Block and other manager 
 * classes
 *
 */

public enum IrmParamFieldType
{
/**
 * Each parameter definition takes exactly one of these three field types.
 */
INT_FIELD,
ENUM_FIELD,
BOOL_FIELD;
}
