/*
 * Models a configurable parameter as a Niagara component whose value is either a number or a
 * member of an enumerated range. A numeric parameter has a default, a decimal count, a step size
 * and limits; an enumerated one has an enum range and a default member. After the station reaches
 * steady state, atSteadyState moves a stored enum range into enumDefinition and drops extra
 * dynamic slots. Whenever enumDefinition is edited, changed rewrites the definition and its
 * default member, then revalidates. doValidate gathers localized failure messages from the private
 * validators, choosing the enum checks or the numeric checks by the enumerated flag, and slot,
 * facet and lexicon keys come from the STRINGS table that decipher fills at class load.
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
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotations list the slots that the generated block below defines, each with its type,
 * default and facets.
 */
@NiagaraType
@NiagaraProperties
({
	@NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"ValueFromWallModule.png\")", flags = 5), 
	@NiagaraProperty(name = "allowNullValue", type = "boolean", defaultValue = "false", facets = @Facet ("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")),
	@NiagaraProperty(name = "enumerated", type = "boolean", defaultValue = "false", facets = @Facet ("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT,SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")),
	@NiagaraProperty(name = "enumDefinition", type = "BFacets", defaultValue = "BFacets.make(BFacets.RANGE,BEnumRange.DEFAULT)"),
	@NiagaraProperty(name = "defaultEnumValue", type = "BDynamicEnum", defaultValue = "BDynamicEnum.DEFAULT"),
	@NiagaraProperty(name = "numberOfDecimals", type = "BEnum", defaultValue= "BParameterDecimalsEnum.DEFAULT"),
	@NiagaraProperty(name = "incrementDecrement", type = "BEnum", defaultValue= "BIncrementDecrementValueEnum.one"),
	@NiagaraProperty(name = "defaultValue", type = "float", defaultValue = "0", facets = @Facet("BFacets.make(BFacets.make(\"min\",BDouble.make(-999)), BFacets.make(\"max\", BDouble.make(9999), \"precision\", BInteger.make(2)))")),
	@NiagaraProperty(name = "limitConfig", type = "BParamLimitConfig", defaultValue = "new BParamLimitConfig()"),
	@NiagaraProperty(name = "selectLabelsToShowOnScreen", type = "BSylkDeviceLabelDisplayConfig", defaultValue = "new BSylkDeviceLabelDisplayConfig()")
	
})
@SuppressWarnings({ "serial", "unused" })
public class BValueFromWallModuleParam extends BSylkOutputParam implements BITR7XConfig 
{
  // Slot names, facet keys and lexicon keys, stored enciphered and deciphered at class load.
  private static final String[] STRINGS = {
      decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
      decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
      decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
      decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
      decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars(""))
  };

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "icon"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code icon} property.
   * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#getIcon
   * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#setIcon
   */
  public static final Property icon = newProperty(5, BIcon.make(decipher(toCipherChars(""))), null);
  
  public BIcon getIcon() { return (BIcon)get(icon); }
	public void setIcon(BIcon v) { set(icon, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "allowNullValue"
  ////////////////////////////////////////////////////////////////
  
	public static final Property allowNullValue = newProperty(0, 
			false, 
			BFacets.make(BFacets.make(decipher(toCipherChars("")), SylkConstants.YES_TEXT),BFacets.make(decipher(toCipherChars("")), SylkConstants.NO_TEXT)));
  
    // When true, validateDefaultValue accepts a NaN defaultValue as an unset default; otherwise
    // NaN is reported.
    public boolean getAllowNullValue() { return getBoolean(allowNullValue); }
	public void setAllowNullValue(boolean allowNullValue) { setBoolean(BValueFromWallModuleParam.allowNullValue, allowNullValue, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "enumerated"
  ////////////////////////////////////////////////////////////////
  
	public static final Property enumerated = newProperty(0, 
			false, 
			BFacets.make(BFacets.make(decipher(toCipherChars("")), SylkConstants.YES_TEXT),BFacets.make(decipher(toCipherChars("")), SylkConstants.NO_TEXT)));
  
    // Chooses the checks in doValidate: true runs the enum-range checks, false runs the step,
    // limit and default-value checks.
    public boolean getEnumerated() { return getBoolean(enumerated); }
	public void setEnumerated(boolean enumerated) { setBoolean(BValueFromWallModuleParam.enumerated, enumerated, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "enumDefinition"
  ////////////////////////////////////////////////////////////////
  
	public static final Property enumDefinition = newProperty(0, BFacets.make(decipher(toCipherChars("")),BEnumRange.DEFAULT), null);
  
    // Holds facets with a BEnumRange under a key from STRINGS; changed and validateEnumerated cast
    // that entry to BEnumRange, so a value of another type there makes those casts throw
    // ClassCastException.
    public BFacets getEnumDefinition() { return (BFacets)get(enumDefinition); }
	public void setEnumDefinition(BFacets enumDefinition) { set(BValueFromWallModuleParam.enumDefinition, enumDefinition, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "defaultEnumValue"
  ////////////////////////////////////////////////////////////////
  
	public static final Property defaultEnumValue = newProperty(0, BDynamicEnum.DEFAULT, null);
  
    // Its ordinal must fall inside the enumDefinition range; changed resets it to the range's
    // first ordinal when it does not.
    public BDynamicEnum getDefaultEnumValue() { return (BDynamicEnum)get(defaultEnumValue); }
	public void setDefaultEnumValue(BDynamicEnum defaultEnumValue) { set(BValueFromWallModuleParam.defaultEnumValue, defaultEnumValue, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "numberOfDecimals"
  ////////////////////////////////////////////////////////////////
  
	public static final Property numberOfDecimals = newProperty(0, BParameterDecimalsEnum.DEFAULT, null);
  
    // An ordinal of 0 or 1 limits which incrementDecrement steps validateIncrementDecrement
    // accepts; higher ordinals are not checked.
    public BEnum getNumberOfDecimals() { return (BEnum)get(numberOfDecimals); }
	public void setNumberOfDecimals(BEnum NumberOfDecimals) { set(BValueFromWallModuleParam.numberOfDecimals, NumberOfDecimals, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "incrementDecrement"
  ////////////////////////////////////////////////////////////////
  
	public static final Property incrementDecrement = newProperty(0, BIncrementDecrementValueEnum.one, null);
  
	// validateIncrementDecrement casts this value to BIncrementDecrementValueEnum, so setting a
	// BEnum of another type makes validation throw ClassCastException.
	public BEnum getIncrementDecrement() { return (BEnum)get(incrementDecrement); }
	public void setIncrementDecrement(BEnum incrementDecrement) { set(BValueFromWallModuleParam.incrementDecrement, incrementDecrement, null); }
  
	 ////////////////////////////////////////////////////////////////
   // Property "defaultValue"
   ////////////////////////////////////////////////////////////////
   
    public static final Property defaultValue = newProperty(0, 0, BFacets.make(
        		BFacets.make(decipher(toCipherChars("")),BDouble.make(-999)), BFacets.make(decipher(toCipherChars("")), BDouble.make(9999), decipher(toCipherChars("")), BInteger.make(2))));
    
    /**
     * Get the {@code defaultValue} property.
     * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#getDefaultValue
     */
    public float getDefaultValue() { return getFloat(defaultValue); }
    
    /**
     * Set the {@code defaultValue} property.
     * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#setDefaultValue
     */
    public void setDefaultValue(float v) { setFloat(defaultValue, v, null); }
    
    
  ////////////////////////////////////////////////////////////////
  // Property "limitConfig"
  ////////////////////////////////////////////////////////////////
  
    public static final Property limitConfig = newProperty(0, new BParamLimitConfig(), null);
    
    
    /**
     * Get the {@code limitConfig} property.
     * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#getLimitConfig
     */
    public BParamLimitConfig getLimitConfig(){ return (BParamLimitConfig)get(limitConfig); }
    
    /**
     * Set the {@code limitConfig} property.
     * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#setLimitConfig
     */
    public void setLimitConfig(BParamLimitConfig v){ set(limitConfig, v, null); }
    
    
    ////////////////////////////////////////////////////////////////
    // Property "selectLabelsToShowOnScreen"
    ////////////////////////////////////////////////////////////////
   
     /**
      * Slot for the {@code selectLabelsToShowOnScreen} property.
      * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#getSelectLabelsToShowOnScreen
      * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#setSelectLabelsToShowOnScreen
      */
     
     public static final Property selectLabelsToShowOnScreen = newProperty(0, new BSylkDeviceLabelDisplayConfig(), null);
    
     /**
     * Get the {@code selectLabelsToShowOnScreen} property.
     * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#getSelectLabelsToShowOnScreen
     */
    public BSylkDeviceLabelDisplayConfig getSelectLabelsToShowOnScreen(){ return (BSylkDeviceLabelDisplayConfig)get(selectLabelsToShowOnScreen); }
  
    /**
     * Set the {@code selectLabelsToShowOnScreen} property.
     * @see com.honeywell.sylkdevice.configuration.BValueFromWallModuleParam#setSelectLabelsToShowOnScreen
     */
    public void setSelectLabelsToShowOnScreen(BSylkDeviceLabelDisplayConfig v){ set(selectLabelsToShowOnScreen, v, null); }



/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final Type TYPE = Sys.loadType(BValueFromWallModuleParam.class);

  /**
   * Public no-arg default constructor.
   */
  public BValueFromWallModuleParam()
  {
  }
  
  // Returns the TYPE that Sys.loadType registered for this class.
  public Type getType()
  {
    return TYPE;
  }
  
	// Does nothing for a parameter that has no Sylk container. If the slot named by STRINGS[15]
	// exists and the slot STRINGS[12] holds a BEnumRange, that range is wrapped into
	// enumDefinition under key STRINGS[14] and slot STRINGS[16] is removed. Slots STRINGS[17] and
	// STRINGS[18] are then removed when STRINGS[19] and STRINGS[13] respectively are present.
	@Override
	public void atSteadyState() throws Exception {
		super.atSteadyState();
		BISylkContainer container = SylkUtil.getSylkContainer(BValueFromWallModuleParam.this);
		if (null == container) {
			return;
		}
		if (null != this.get(STRINGS[15])) {
			final BValue storedValue = this.get(STRINGS[12]);
			// A value of any other type leaves enumDefinition and slot STRINGS[16] as they are.
			if (storedValue instanceof BEnumRange) {
				setEnumDefinition(BFacets.make(STRINGS[14],(BEnumRange) storedValue));
				this.remove(STRINGS[16]);
			}
		}
		if (null!= this.get(STRINGS[19])) {
			remove(STRINGS[17]);
		}
		if (null!= this.get(STRINGS[13])) {
			remove(STRINGS[18]);
		}
		
	}

    
	// Acts only after steady state, in a station, and while
	// BSylkDevice.isParantSylkParamAndRunning holds for this parameter; edits to other properties
	// only reach super.
	@Override
	public void changed(Property property, Context context) {
		super.changed(property, context);
		
		if (!Sys.atSteadyState()) {
			return;
		}
		if (Sys.isStation() && BSylkDevice.isParantSylkParamAndRunning(BValueFromWallModuleParam.this)) {
			// The rewrite happens only when validateEnumRange reports no errors for the new range;
			// an invalid range is left as entered.
			if (property == enumDefinition && SylkUtil.validateEnumRange(BValueFromWallModuleParam.this, (BEnumRange) getEnumDefinition().get(STRINGS[1])).isEmpty()) {
				final BEnumRange definedRange = (BEnumRange) getEnumDefinition().get(STRINGS[2]);
				// The entered range is replaced by the version SylkUtil maps to Sylk-supported
				// characters, so the stored definition holds only the mapped range.
				final BEnumRange sylkCharactersMappedToEnumOrdinals = SylkUtil.getEnumRangeInSylkSupportedCharector(definedRange);
				setEnumDefinition(BFacets.make(STRINGS[3], sylkCharactersMappedToEnumOrdinals));
				// The current default ordinal is kept and rebound to the mapped range when it lies
				// within the new range. For example, with ordinals 0 to 3, a default of 2 stays 2,
				// while a default of 7 becomes the first ordinal, 0. With BSylkParam.IS_BUG_7554
				// set, the first ordinal is used in both cases.
				if (SylkUtil.isDefaultEnumOrdinalWithinEnumRange((BEnumRange) getEnumDefinition().get(STRINGS[0]), getDefaultEnumValue().getOrdinal())) {
					setDefaultEnumValue(BDynamicEnum.make(getDefaultEnumValue().getOrdinal(), sylkCharactersMappedToEnumOrdinals));
					if (BSylkParam.IS_BUG_7554) {
						setDefaultEnumValue(BDynamicEnum.make(sylkCharactersMappedToEnumOrdinals.getOrdinals()[0], sylkCharactersMappedToEnumOrdinals));
					}
				} else {
					setDefaultEnumValue(BDynamicEnum.make(sylkCharactersMappedToEnumOrdinals.getOrdinals()[0], sylkCharactersMappedToEnumOrdinals));
				}
				// Rechecks the whole parameter after the definition and default have been
				// rewritten.
				validateSylkParam();
				
			}
			return;
		}
	}
	
	// Returns every failure message for this parameter; an empty list means it passed. An
	// enumerated parameter gets only validateEnumerated's messages, unless BSylkParam.IS_BUG_7554
	// is set, in which case the step, limit and default checks are appended after them.
	@Override
	public List<String> doValidate() {
		final List<String> validationFailureReasons = new ArrayList<String>();
		if (getEnumerated()) {
			validationFailureReasons.addAll(validateEnumerated());
			if(!BSylkParam.IS_BUG_7554) {
			return validationFailureReasons;
			}
		}
		validationFailureReasons.addAll(validateIncrementDecrement());
		// limitConfig validates its own low and high limits, and validateDefaultValue then
		// compares against those same limits.
		validationFailureReasons.addAll(getLimitConfig().doValidate());
		validationFailureReasons.addAll(validateDefaultValue());
		return validationFailureReasons;
	}

	// Returns no messages when no BSylkDevice is found for this parameter, since each message
	// names that device. It checks that the default enum ordinal lies in the defined range and
	// that the range passes SylkUtil.validateEnumRange.
	private List<String> validateEnumerated() {
	    boolean BLACK_FRIDAY_BUILD = BSylkParam.IS_BUG_7554;
		final List<String> validationFailureReasons = new ArrayList<String>();
		final BSylkDevice sylkDevice = BSylkDevice.getSylkDeviceFromSylkParam(BValueFromWallModuleParam.this);
		if (null == sylkDevice) {
			return validationFailureReasons;
		}
		try {
			final BEnumRange enumRange = (BEnumRange) getEnumDefinition().get(STRINGS[8]);
			final int defaultEnumOrdinal = getDefaultEnumValue().getOrdinal();
			if (!SylkUtil.isDefaultEnumOrdinalWithinEnumRange( enumRange, defaultEnumOrdinal)) {
				validationFailureReasons.add(SylkDeviceLexicon.getLexicon()
						.getText(STRINGS[9],
								SylkUtil.getUnescapedStringArray(new String[]{getName(), getHandleOrd().toString(), sylkDevice.getName()}))); 
			}
			final BEnumRange definedRange = (BEnumRange) getEnumDefinition().get(STRINGS[11]);
			final List<String> definedRangeValidatedResult = SylkUtil.validateEnumRange(BValueFromWallModuleParam.this,definedRange);
			// Copies every range error, but only the first one when BLACK_FRIDAY_BUILD is true.
			for (String errorMessage : definedRangeValidatedResult) {
				validationFailureReasons.add(errorMessage);
				if(BLACK_FRIDAY_BUILD) {
				break;
				}
			}
		} catch (Exception e) {
			// Any failure while reading or checking the range, such as a facet that is not a
			// BEnumRange, is logged at SEVERE and reported as one general message naming the
			// parameter, its handle ord and the device.
			SylkDeviceLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
			validationFailureReasons.add(SylkDeviceLexicon.getLexicon()
					.getText(STRINGS[10],
							SylkUtil.getUnescapedStringArray(new String[]{getName(), getHandleOrd().toString(), sylkDevice.getName()}))); 
		}
		return validationFailureReasons;
	}

	// NaN stands for an unset default and passes only when allowNullValue is true; otherwise it
	// yields a message whose argument is the text NaN. A number must lie within the inclusive
	// limitConfig range, so with limits 0 and 100 a default of 100 passes and 100.5 fails.
	private List<String> validateDefaultValue() {
        
		final List<String> validationFailureReasons = new ArrayList<String>();
		if(Float.isNaN(getDefaultValue())) {
		    if(!getAllowNullValue()) {
		        validationFailureReasons.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[7],new String[] {getDefaultValue()+""}));
	            if(!BSylkParam.IS_BUG_7554) {
	                return validationFailureReasons;
	            }
		    }
		}
		// The NaN guard is needed because every comparison with NaN is false, so a NaN would
		// otherwise always be reported as out of range.
		if(!Float.isNaN(getDefaultValue())) {
		    if(!(getDefaultValue() >= getLimitConfig().getLowLimit() && getDefaultValue() <= getLimitConfig().getHighLimit())) {
		        validationFailureReasons.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[6]));
		        
		    }
		        
		}
		
		return validationFailureReasons;
    }
	
    // Rejects step sizes finer than the chosen number of decimals. Ordinal 0 rejects
    // point_zero_one, point_one and point_five with argument 0, and ordinal 1 rejects
    // point_zero_one with argument 1; any other ordinal accepts every step.
    private List<String> validateIncrementDecrement(){
        BIncrementDecrementValueEnum ordinal = 
                (BIncrementDecrementValueEnum)getIncrementDecrement();
        final List<String> validationFailureReasons = new ArrayList<String>();
        switch(getNumberOfDecimals().getOrdinal()) {
            case 0 :
                if(ordinal.equals(BIncrementDecrementValueEnum.point_zero_one) || ordinal.equals(BIncrementDecrementValueEnum.point_one) || 
                        ordinal.equals(BIncrementDecrementValueEnum.point_five)) {
                    validationFailureReasons.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[4], new String[] {new Integer(0).toString()}));
                    if (!BSylkParam.IS_BUG_7554) {
                        return validationFailureReasons;
                    }
                }
            // Case 0 has no break, so its check falls through into this one. With 0 decimals, step
            // point_zero_one and BSylkParam.IS_BUG_7554 set, both messages are added; without the
            // flag, the early return stops after the first.
            case 1 :
                if(ordinal.equals(BIncrementDecrementValueEnum.point_zero_one)) {
                    validationFailureReasons.add(SylkDeviceLexicon.getLexicon().getText(STRINGS[5], new String[] {new Integer(1).toString()}));
                }
                    break;
                
                default:
                    break;
               
        }
        return validationFailureReasons;
       
    }

    // A single-character literal carries an extra mask on its only character.
    private static char[] toCipherChars(String s) {
        // String.toCharArray returns a new array, so the in-place changes here and in decipher
        // never alter the literal.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Combined with decipher's position-0 key of 36, a single character ends up XORed with
            // both 0xb and 36.
            chars[0] ^= 0xb;
        }
        return chars;
    }

    // Each character is masked with a key that cycles every five positions.
    private static String decipher(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Keys 36, 80, 2, 91 and 11 apply to positions 0 to 4 and then repeat, so positions 0,
            // 5 and 10 all use 36.
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical String instance, so equal results share one object.
        return new String(chars).intern();
    }
}
