package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Package-private base for the numeric blocks. It supplies the engineering-units parameter
 * definition, the conversion from the stored BACnet unit to a Niagara unit, and upkeep of the
 * "units" slot facet.
 */
@NiagaraType
class BBacnetNumericBase
  extends BNanoFunctionBlock
{
  /*-[CODE INSERTED AT THIS LOCATION DURING THE LAST BUILD]-[$CODE_INSERT$]-*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Return the Type for the BBacnetNumericBase class.
   */
  public Type getType() { return TYPE; }
  
  /**
   * This is the static {@code Type} for the BBacnetNumericBase class.
   */
  public static final Type TYPE = Sys.loadType(BBacnetNumericBase.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  static
  String getBacnetEngineeringUnitsParamDef()
  {
    // The ordinals are read from the range of the default enum value, so the parameter offers
    // every unit that enum range knows, in the order the range returns them.
    int[] ordinals = BBacnetEngineeringUnits.DEFAULT.getRange().getOrdinals();
    
    // Builds a parameter definition in the same pipe-separated key=type:value form the property
    // defaults above use. The result has the shape "range=E:{tagA=0,tagB=1,...}|default=e:<noUnits
    // ordinal>|fieldEditor=s:<escaped type spec>".
    StringBuilder sbParamDef = new StringBuilder("range=E:{");
    // Tracks the first accepted ordinal, so commas go only between entries. Skipped ordinals
    // therefore never leave a leading or doubled comma.
    boolean firstOrdinal = true;
    for (int ordinal : ordinals)
    {
      // Only ordinals the range reports as valid are written. An ordinal it rejects is left out of
      // the list without producing an empty entry.
      if (BBacnetEngineeringUnits.DEFAULT.getRange().isOrdinal(ordinal))
      {
        if (firstOrdinal)
        {
          firstOrdinal = false;
        }
        else
        {
          sbParamDef.append(",");
        }
        
        BBacnetEngineeringUnits unit = BBacnetEngineeringUnits.make(ordinal);
        // Display tags are slot-escaped because a raw tag containing separators such as '=', ',',
        // '|' or '}' would split the definition string in the wrong place.
        sbParamDef.append(SlotPath.escape(unit.getDisplayTag(null)));
        sbParamDef.append("=");
        // Each entry maps the escaped tag to its BACnet ordinal. The stored parameter value is
        // therefore the BACnet ordinal, which getNiagaraUnits relies on.
        sbParamDef.append(Integer.toString(ordinal));
      }
    }
    sbParamDef.append("}");
    
    // default to no units
    sbParamDef.append("|default=e:");
    // The default is given by ordinal, not by tag, so it must stay an ordinal that the range loop
    // above actually emitted.
    sbParamDef.append(Integer.toString(BBacnetEngineeringUnits.noUnits.getOrdinal()));
    
    // set the custom field editor
    sbParamDef.append("|");
    sbParamDef.append("fieldEditor");
    sbParamDef.append("=s:");
    // The type spec is slot-escaped for the same reason as the tags: its ':' must not be read as a
    // separator within this field.
    sbParamDef.append(SlotPath.escape("honIrmConfig:IrmBacnetEngineeringUnitsFE"));
    
    return sbParamDef.toString();
  }
  
  /**
   * Turns a units parameter built from getBacnetEngineeringUnitsParamDef into the matching Niagara
   * unit. The parameter's ordinal must be a BACnet engineering-units ordinal.
   */
  static
  BUnit getNiagaraUnits(BIrmParameter units)
  {
    // first get the BACnet enum from the IRM parameter
    BValue paramValue = units.getValue();
    // This cast throws ClassCastException if the parameter holds anything other than an enum, for
    // example a numeric parameter passed here by mistake.
    BEnum unit = (BEnum)paramValue;
    // convert it to a BACnet enum
    BBacnetEngineeringUnits bacnetUnit = BBacnetEngineeringUnits.make(unit.getOrdinal());
    // now get the Niagara unit
    return bacnetUnit.getNiagaraUnits();
  }
  
  /**
   * Keeps the "units" facet of a property in step with the given unit, leaving every other facet
   * as it was. A null unit removes the "units" facet entirely.
   */
  void setUnitFacet(Property property, BUnit unit)
  {
    // get the existing facet
    BFacets propFacets = getSlotFacets(property);
    BObject propUnitValue = propFacets.get("units");
    
    // The early return only fires for a non-null unit equal to the current facet. A null unit
    // always falls through, so setFacets is called even when no "units" facet existed.
    if ((unit != null) && unit.equals(propUnitValue))
    {
      // the unit has not changed, we are done here
      return;
    }
    
    // remove the existing facet
    BFacets newPropFacets = BFacets.makeRemove(propFacets, "units");
    // When a unit is given, the old "units" entry is removed and then a new one added, so the
    // result carries exactly one "units" facet.
    if (unit != null)
    {
      newPropFacets = BFacets.make(newPropFacets, "units", (BObject)unit);
    }
    // and assign it to the property
    setFacets(property, newPropFacets);
  }
  
  public
  String toString(Context cx)
  {
    // Appends the BACnet object instance after a colon to the inherited text, so blocks of the
    // same type can be told apart in logs and displays.
    return super.toString(cx) + ":" + getBacnetObjectInstance();
  }
  
}
