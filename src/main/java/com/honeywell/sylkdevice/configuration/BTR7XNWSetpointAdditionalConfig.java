/*
 * Holds the setpoint configuration of a Sylk device parameter as Niagara property slots: whether
 * it is enumerated, its enum range and default entry, decimals, step, limits and on-screen labels.
 * At steady state it copies an enum range found in another slot into enumDefinition and removes
 * some dynamic slots. changed reacts to edits of enumDefinition in a running station. It converts
 * the range, keeps defaultEnumValue inside it, then revalidates the parent parameter. doValidate
 * collects error text from the enum checks, the step-versus-decimals check and the limit
 * configuration. Slot names and lexicon keys are read from lookupStrings, which the static block
 * builds once through the two xor helpers.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BIncrementDecrementValueEnum;
import com.honeywell.sylkdevice.enums.BParameterDecimalsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType 
@NiagaraProperties({ 
    // The enumerated flag decides which checks doValidate runs, and its facets give the yes/no
    // display text.
    @NiagaraProperty(
        name = "enumerated",
        type = "boolean",
        defaultValue = "false",
        facets={@Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
               }
    ), 
    @NiagaraProperty(
        name = "enumDefinition",
        type = "BFacets",
        defaultValue = "BFacets.make(BFacets.RANGE,BEnumRange.DEFAULT)"
    ),
    @NiagaraProperty(
        name = "defaultEnumValue",
        type = "BDynamicEnum",
        defaultValue = "BDynamicEnum.DEFAULT"
    ),
    @NiagaraProperty(
        name = "numberOfDecimals",
        type = "BEnum",
        defaultValue = "BParameterDecimalsEnum.DEFAULT"
    ), 
    @NiagaraProperty(
        name = "incrementDecrement",
        type = "BEnum",
        defaultValue = "BIncrementDecrementValueEnum.one"
    ),
    @NiagaraProperty(
        name = "limitConfig",
        type = "BParamLimitConfig",
        defaultValue = "new BParamLimitConfig()"
    ),
    @NiagaraProperty( 
        name = "selectLabelsToShowOnScreen", 
        type = "BSylkDeviceLabelDisplayConfig", 
        defaultValue = "new BSylkDeviceLabelDisplayConfig()")  
})


/**
 * This is a component that contains parameter configuration information for setpoint type parameters.
 */


public class BTR7XNWSetpointAdditionalConfig extends BTR7XSylkDeviceAdditionalConfig  {

    /**
     * Slot for the {@code enumerated} property.
     * @see #getEnumerated
     * @see #setEnumerated
     */
  public static final Property enumerated = newProperty(0,false,BFacets.make(
                                               BFacets.make(xorCharsToString(xorStringToChars("")),SylkConstants.YES_TEXT),
                                               BFacets.make(xorCharsToString(xorStringToChars("")), SylkConstants.NO_TEXT))
                                             );

  // When true, doValidate runs validateEnumerated first and, if BSylkParam.controlFlowFlag is
  // false, skips the step and limit checks.
  public boolean getEnumerated() { return getBoolean(enumerated); }
  public void setEnumerated(boolean v) { setBoolean(enumerated, v, null);  }

  /**
     * Special property for enumDefinition
     * @see #getEnumDefinition
     * @see #setEnumDefinition
     */

  public static final Property enumDefinition = newProperty(0, 
                                              BFacets.make(xorCharsToString(xorStringToChars("")),BEnumRange.DEFAULT),
                                              null);

  // The facets are expected to carry a BEnumRange; changed and validateEnumerated read it with get
  // and cast it, so a value of another type there makes that cast fail.
  public BFacets getEnumDefinition() { return (BFacets)get(enumDefinition); }
  public void setEnumDefinition(BFacets  v) { set(enumDefinition, v, null);  }
  
  /**
     * Special property for defaultEnumValue
     * @see #getDefaultEnumValue
     * @see #setDefaultEnumValue
     *  
     * Its ordinal must lie within the range defined in {@code enumDefinition}
     */
  public static final Property defaultEnumValue = newProperty(0, BDynamicEnum.DEFAULT, null);

  // changed rebuilds this enum against the converted range whenever enumDefinition is edited, so
  // its range follows enumDefinition.
  public BDynamicEnum getDefaultEnumValue() { return (BDynamicEnum) get(defaultEnumValue); }
  public void setDefaultEnumValue(BDynamicEnum bde) { set(defaultEnumValue, bde, null);  }
  
  
  /**
   numberOfDecimals
   Number of decimal places of the parameter that is being configured.
  */
  public static final Property numberOfDecimals = newProperty(0, BParameterDecimalsEnum.DEFAULT, null);

  // validateIncrementDecrement switches on this ordinal: only 0 and 1 are checked, and any other
  // ordinal yields no error.
  public BEnum getNumberOfDecimals() { return (BEnum) get(numberOfDecimals); }
  public void setNumberOfDecimals(BEnum be) { set(numberOfDecimals, be, null);  }
  
  
  /*-
  incrementDecrement
  Step by which the parameter value is incremented or decremented.
  */
  public static final Property incrementDecrement = newProperty(0, BIncrementDecrementValueEnum.one, null);

  // validateIncrementDecrement casts this to BIncrementDecrementValueEnum, so any other BEnum type
  // stored here makes that cast fail.
  public BEnum getIncrementDecrement() { return (BEnum) get(incrementDecrement); }
  public void setIncrementDecrement(BEnum be) { set(incrementDecrement, be, null);  }

  /**
   * Property slot for the  <code>limitConfig</code> property.
   */
  public static final Property limitConfig = newProperty(0, new BParamLimitConfig(), null);
  // doValidate appends this component's own doValidate errors after the step check.
  public BParamLimitConfig getLimitConfig() { return (BParamLimitConfig) get(limitConfig); }
  public void setLimitConfig(BParamLimitConfig v) { set(limitConfig, v, null); }

/*
Selection of the labels to show on screen.
*/
  public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);
  public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnScreen() { return (BSylkDeviceLabelDisplayConfig) get(selectLabelsToShowOnScreen); }
  public void setSelectLabelsToShowOnScreen(BSylkDeviceLabelDisplayConfig be) { set(selectLabelsToShowOnScreen, be, null);  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /* ------------------------------------------------------------
   * The 'type' variable contains metadata about the component.
   * -----------------------------------------------------------*/
  public static final Type TYPE = Sys.loadType(BTR7XNWSetpointAdditionalConfig.class);


  /* ------------------------------------------------------------
   * The 'getType()' method is used to get the effective type of
   * a given object instance.
   * -----------------------------------------------------------*/
  /** @Returns the effective NiagaraType for this object. */
  @Override
  public Type getType()
  {
  	return TYPE;
  }

/**
 * Adjusts the dynamic slots of this configuration once the station is at steady state.
 */
@Override
public void atSteadyState() throws Exception 
{
    // The base class steady-state work runs before any slot here is copied or removed.
    super.atSteadyState();
    BISylkContainer sylkContainer = SylkUtil.getSylkContainer(this);
    // Without a Sylk container above this component, no slot is copied or removed.
    if(null == sylkContainer) return;

    // An enum range held in another slot is moved into enumDefinition
    if (null != get(lookupStrings[6]))
    {
        // Only a value that is a BEnumRange is copied, wrapped in new facets. Anything else leaves
        // enumDefinition unchanged and removes no slot.
        String this1Test = lookupStrings[9];
        BValue val = get(this1Test);
        if (val instanceof BEnumRange)
        {
           BEnumRange this3EnumValue = (BEnumRange) val;
           BFacets thisUpdatedFacetsEnum = BFacets.make(lookupStrings[12], this3EnumValue);
           setEnumDefinition(thisUpdatedFacetsEnum);
           remove(lookupStrings[10]);
        }
    }
    
    // Each of these checks tests one slot name and removes a slot under another name, so the
    // removal happens only when the tested slot is present.
    if (null != get(lookupStrings[11]))
    {
      remove(lookupStrings[13]);
    }

    if (null != get(lookupStrings[7]))
    {
      remove(lookupStrings[8]);
    }
}

////////////////////////////////////////////////////////////////
// changed routine
////////////////////////////////////////////////////////////////

/**
 * Called when a slot is changed.
 * Perform action on certain slot change
 * @see BComponent#changed
 */
@Override
public void changed(Property p, Context cx)
{
    // Work happens only in a station at steady state. Changes made under a
    // PollFromWallModuleContext skip both the base handling and everything below.
    if (Sys.isStation())
    {
        if (Sys.atSteadyState() && !(cx instanceof PollFromWallModuleContext))
        {
            super.changed(p, cx);
            if(!Sys.isStation()) return;
            // The parent Sylk parameter must exist and be running; otherwise nothing more is done
            // after the base handling.
            if (Sys.isStation() && BSylkDevice.isParantSylkParamAndRunning(this))
            {
               BSylkParam thisSylkParam = BSylkDevice.getSylkParam(this);         
               // Only an edit of enumDefinition reaches the range conversion, and only when
               // validateEnumRange returns no errors for the stored range.
               if (p == enumDefinition)
               {
                   // an empty error list means the range is valid.
                   if(SylkUtil.validateEnumRange(thisSylkParam, (BEnumRange) getEnumDefinition().get(lookupStrings[2])).isEmpty())
                   {
                     // The range is rebuilt in the form returned by
                     // getEnumRangeInSylkSupportedCharector and stored as the new enumDefinition,
                     // so later reads see the converted range.
                     BEnumRange thisBenumImmediateRange = SylkUtil.getEnumRangeInSylkSupportedCharector((BEnumRange) getEnumDefinition().get(lookupStrings[4]));
                     BFacets ImmediateRangeUpdate = BFacets.make(lookupStrings[3], thisBenumImmediateRange);
                     setEnumDefinition(ImmediateRangeUpdate);
                     // The current ordinal is kept and rebound to the new range when the range
                     // contains it. For example, ordinal 2 stays 2 if the range has it; otherwise
                     // the range's first ordinal is used. When BSylkParam.controlFlowFlag is set,
                     // the first ordinal replaces it in both cases.
                     if (SylkUtil.isDefaultEnumOrdinalWithinEnumRange((BEnumRange) getEnumDefinition().get(lookupStrings[5]), getDefaultEnumValue().getOrdinal()))
                     {
                       setDefaultEnumValue(BDynamicEnum.make(getDefaultEnumValue().getOrdinal(), thisBenumImmediateRange));
                       if(BSylkParam.controlFlowFlag)
                       {
                         setDefaultEnumValue(BDynamicEnum.make(thisBenumImmediateRange.getOrdinals()[0], thisBenumImmediateRange));
                       }
                     }
                     else // default ordinal outside the range: fall back to the first ordinal
                     {
                       setDefaultEnumValue(BDynamicEnum.make(thisBenumImmediateRange.getOrdinals()[0], thisBenumImmediateRange));
                     }
                   }
               }
               // Runs for every change that gets past the checks above, not only enumDefinition,
               // so the parent parameter is revalidated after each such edit of this
               // configuration.
               thisSylkParam.validateSylkParam();
            }
        }
    }
}

/**
 * Collects the validation errors of this configuration.
 */
@Override 
public List<String> doValidate()  
{
  // Starts from the base class list and appends to it, so the returned list holds the base errors
  // first.
  List<String> errorStrings = super.doValidate();
  // With enumerated on, the enum errors are added. If BSylkParam.controlFlowFlag is false the
  // method returns here, so an enumerated setpoint then skips the step and limit checks.
  if(getEnumerated())
  {
    errorStrings.addAll(validateEnumerated());
    if(!BSylkParam.controlFlowFlag) return errorStrings;
  }
  errorStrings.addAll(validateIncrementDecrement());
  errorStrings.addAll(getLimitConfig().doValidate());

  return errorStrings;
}


// Returns an empty list when the parent is not a BSylkParam or has no Sylk device, because every
// error text needs the parameter name, handle ord and device name.
private List<String> validateEnumerated(){
    List<String> errorStrings = new ArrayList<String>();
    BSylkParam parentParam = ( getParent() instanceof BSylkParam ) ? (BSylkParam)getParent() : null;
    if(null == parentParam) return errorStrings;
    BSylkDevice parentDevice = BSylkDevice.getSylkDeviceFromSylkParam(parentParam);
    if(null == parentDevice) return errorStrings;
    try
    {
      // First the default ordinal is checked against the stored range, then the range itself goes
      // through validateEnumRange; both results land in one list.
      BEnumRange enumDefinition = (BEnumRange)getEnumDefinition().get(lookupStrings[15]);
      if(!SylkUtil.isDefaultEnumOrdinalWithinEnumRange(enumDefinition, getDefaultEnumValue().getOrdinal()))
      {
        errorStrings.add(SylkDeviceLexicon.getLexicon().getText(lookupStrings[17], 
                         SylkUtil.getUnescapedStringArray(new String[] {parentParam.getName(), parentParam.getHandleOrd().toString(), parentDevice.getName()})));
      }
      errorStrings.addAll(SylkUtil.validateEnumRange(parentParam, (BEnumRange) getEnumDefinition().get(lookupStrings[14])));
    }
    catch (Exception e)
    {
      // Any exception, such as a failed cast of the stored value, is logged at SEVERE. It is then
      // reported as one lexicon error with the same three arguments instead of being thrown.
      SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
      errorStrings.add(SylkDeviceLexicon.getLexicon().getText(lookupStrings[16], 
                       SylkUtil.getUnescapedStringArray(new String[] {parentParam.getName(), parentParam.getHandleOrd().toString(), parentDevice.getName()})));
    }
    return errorStrings;
}


// Checks that the step fits the chosen number of decimals and returns one error per mismatch
// found.
private List<String> validateIncrementDecrement(){
    List<String> errorStrings = new ArrayList<String>();
    BIncrementDecrementValueEnum thisIncrement = (BIncrementDecrementValueEnum)getIncrementDecrement();
    switch (getNumberOfDecimals().getOrdinal())
    {
      // With ordinal 0, a step other than point_zero_one, point_one or point_five returns no
      // error. Otherwise one error with argument 0 is added. When BSylkParam.controlFlowFlag is
      // set, control falls into case 1. Example: ordinal 0 with step point_zero_one gives two
      // errors with the flag set and one with it clear.
      case 0:
      if (!(thisIncrement.equals(BIncrementDecrementValueEnum.point_zero_one) || thisIncrement.equals(BIncrementDecrementValueEnum.point_one) || thisIncrement.equals(BIncrementDecrementValueEnum.point_five)))
      {
          return errorStrings;
      }
      errorStrings.add(SylkDeviceLexicon.getLexicon().getText(lookupStrings[1], new String[] {Integer.toString(0)}));
      if(!BSylkParam.controlFlowFlag) return errorStrings;
      // falls through
      
      case 1:
      // With ordinal 1, only point_zero_one is rejected, with argument 1.
      if (thisIncrement.equals(BIncrementDecrementValueEnum.point_zero_one))
      {
          errorStrings.add(SylkDeviceLexicon.getLexicon().getText(lookupStrings[0], new String[] {Integer.toString(1)}));
      }
      break;
      
      // Any other ordinal adds nothing.
      default:
    }
    return errorStrings;
}

////////////////////////////////////////////////////////////////
// String Escape Routines
////////////////////////////////////////////////////////////////

  private static final String[] lookupStrings;

  static {
    // Built once at class load, with each entry passed through xorStringToChars then
    // xorCharsToString. Every slot name and lexicon key above is read from this array by index, so
    // reordering entries changes which slot or text each method uses.
    lookupStrings = new String[] {
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars("")),
      xorCharsToString(xorStringToChars(""))
    };
  }
  
  // A string of exactly one character has that character xored with 76. Empty or longer strings
  // come back as their unchanged char array.
  private static char[] xorStringToChars(String s)
	{
		//converts string to char array; a single character is xored with a fixed key
    		char[] ca = s.toCharArray();
    		if (ca.length == 1) {
            		ca[0] ^= 76;
		}

    		return ca;
	}

  // Xors each character in place with a key picked by its index modulo 5, so the array passed in
  // is modified. Index 7, for example, gives 7 % 5 = 2 and key 11.
  private static String xorCharsToString(char[] sb) {
    		//xors each character with a key chosen by its position
    		for (int zOq = 0, zRq = sb.length; zOq < zRq; ++zOq) {
    			switch (zOq % 5) {    	
              		case 0: sb[zOq] ^= 125; break;
              		case 1: sb[zOq] ^= 74; break;
              		case 2: sb[zOq] ^= 11; break;
              		case 3: sb[zOq] ^= 78; break;
              		default:  sb[zOq] ^= 76;
            		}
    		} 

    		// The result is interned, so equal strings share one instance.
    		return new String(sb).intern();
	}
  

}
