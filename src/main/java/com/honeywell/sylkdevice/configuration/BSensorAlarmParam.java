/*
 * Configures a sensor-alarm output parameter that refers to a Sylk sensor parameter through the
 * sylkParameter ord. It overrides several inherited slots with its own defaults and flags. In a
 * running station at steady state, an edit whose parent passes
 * BSylkDevice.isParantSylkParamAndRunning goes to the superclass, triggers revalidation of the
 * enclosing Sylk parameter, and, for sylkParameter, rewrites the ord under a
 * PollFromWallModuleContext. doValidate returns error messages, and returns none when no ord is
 * set. On station start the category slot is hidden.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BTenantReadParamPermissionsEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The overridden entries redefine inherited slots. The static Property fields below use the same
 * flags and defaults.
 */
@NiagaraType
@NiagaraProperties
({
	@NiagaraProperty
	(
		name = "sylkParameter",
		type = "",
		defaultValue = "BOrd.DEFAULT"
	),
	                            
	//override
	@NiagaraProperty
	(
		name = "paramPermissions",
		type = "BEnum",
		defaultValue = "BTenantReadParamPermissionsEnum.DEFAULT",
		override = true,
		flags = 4
	),
	                            
    //override
	@NiagaraProperty
	(
		name = "category",
		type = "String",
		defaultValue = "Category",
		override = true,
		flags = 12 
	),
	                            
	//override
	@NiagaraProperty
	(
		name = "enableFD",
		type = "boolean",
		defaultValue = "false",
		override = true,
		flags = 5,
		facets = @Facet
		(
			"BFacets.make" +
			"(" +
				"BFacets.make" +
				"(" +
					"SylkConstants.TRUE_TEXT," +
					"SylkConstants.YES_TEXT" +
				")," +
				" BFacets.make" +
				"(" +
					"SylkConstants.FALSE_TEXT," +
					" SylkConstants.NO_TEXT" +
				")" +
			")"
		)
	),

	//override
	@NiagaraProperty
	(
		name = "pollInterval",
		type = "BParamSendIntervalEnum",
		defaultValue = "BParamSendIntervalEnum.DEFAULT",
		override = true,
		flags = 13
	),
	
	@NiagaraProperty
	(
			name = "icon",
			type = "BIcon",
			flags = 5,
			defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"SensorAlarm.png\")"
	)
	
})
public class BSensorAlarmParam 
extends BSylkOutputParam 
implements BITR50Config, BITR505XConfig
{
    /**
     * Slot for the <code>sylkParameter</code> property
     */
    public static final Property sylkParameter = newProperty(0, BOrd.DEFAULT,null);
       
    /**
     * Slot for the <code>paramPermissions</code> property
     */
    public static final Property paramPermissions = newProperty(4, BTenantReadParamPermissionsEnum.DEFAULT, null);
    
    
    /**
     * Slot for the {@code category} property.
     */
    public static final Property category = newProperty(12, charsToString(toXoredChars("")), null);
   
        
    /**
     * Slot for the {@code enableFD} property.
     */
    public static final Property enableFD = newProperty(5, false, BFacets.make(BFacets.make(charsToString(toXoredChars("")), SylkConstants.YES_TEXT), BFacets.make(charsToString(toXoredChars("")), SylkConstants.NO_TEXT)));

    
    /**
     * Slot for the {@code pollInterval} property.
     */
    public static final Property pollInterval = newProperty(13, BParamSendIntervalEnum.DEFAULT, null);
         
    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(5, BIcon.make(charsToString(toXoredChars(""))), null);

    public static final Type TYPE = Sys.loadType(BSensorAlarmParam.class);
  
    public BOrd getSylkParameter() { return (BOrd) get(sylkParameter); }
    public void setSylkParameter(BOrd v) { set(sylkParameter,v,null);}
      
    /**
     * Get the {@code icon} property.
     */
    public BIcon getIcon() { return (BIcon)get(icon); }
    
    /**
     * Set the {@code icon} property.
     */
    public void setIcon(BIcon v) { set(icon, v, null); }
    
    //////////////////////////////////////////////////////////////
    // BObject
    //////////////////////////////////////////////////////////////
    
    /**
     * Get the object's type.  For Java classes which extend BObject,
     * the return value is the same as result from calling <code>TYPE.getInstanceType()</code>.
     * @see #TYPE
     */
    @Override
    public Type getType() { return TYPE; }  
    
	// The guards run in order: the cheap checks, then steady state, then the superclass, and only
	// then the container and parent lookups. A missing container or parent stops processing after
	// super.changed has already run.
	@Override
	public void changed(Property property, Context context) {
		
		if(!Sys.isStation() || !BSylkDevice.isParantSylkParamAndRunning(this) || (context instanceof PollFromWallModuleContext))
		{
			return;
		}
		
		if (!Sys.atSteadyState())
		{
			return;
		}
		
		super.changed(property, context);
		
		if(null==SylkUtil.getSylkContainer(this))
		{
			return;
		}
		
		BSylkParam parentParam=BSylkDevice.getSylkParam(this);
		if(null == parentParam){
			return;
		}
		
		parentParam.validateSylkParam();
		
		// The rewrite is applied with a PollFromWallModuleContext, so the change event it causes
		// returns at the first guard instead of validating again.
		if(property==sylkParameter)
		{
			SylkUtil.changeToHandleOrdFromSlotpathOrd(this, sylkParameter, new PollFromWallModuleContext());
		}
	}  
	
    
    
	// Returns an empty list, never null, when the resolved ord is null or a null ord. Otherwise it
	// returns whatever messages the SylkUtil check produces for it, together with VALIDATION_TAG.
	@Override
	public List<String> doValidate() {
		List<String> errorMsgs = new ArrayList<>();
		
		if(		this.getSylkParameterOrd()==null 
				|| 
				this.getSylkParameterOrd().isNull()
		)
		{
			return errorMsgs;
		}
		
		
		List<String> resultMsg = SylkUtil.isValidSylkSensorParamForSensorAlarmAndSensorFailure(this.getSylkParameterOrd().getOrd(), this,VALIDATION_TAG);
		errorMsgs.addAll(resultMsg);
		
		return errorMsgs;
	}
	
	// Resolves the stored ord against this component's Sylk container. The result can be null,
	// which doValidate checks for before using it.
	public BOrd getSylkParameterOrd() {
		return SylkUtil.getSylkParamOrd(SylkUtil.getSylkContainer(this), this.getSylkParameter());
	}
	
	// Calls the superclass start first, then hides the category slot.
	@Override
	public void stationStarted() throws Exception {
		
		super.stationStarted();
		
		this.hideCategory();
	}
	
    private static final String VALIDATION_TAG;
    
    // Leaves multi-character input unchanged. A single character is XORed with 1 here and then
    // with 85 by charsToString, a combined mask of 84.
    private static char[] toXoredChars(String aString)
	{
		char[] v = aString.toCharArray();
		// a single character gets an extra mask before decoding
		if(v.length == 1)
		{
			v[0] ^= 1;
		}
		return v;
	}
    
    // Keys by position modulo 5 are 85, 14, 82 and 5 for positions 0 to 3, and 1 otherwise. Java
    // matches case labels whatever their order, so listing default first has no effect. For
    // example, index 8 gives 8 % 5 = 3, so the key is 5.
    private static String charsToString(char[] v)
    {
    	for(int i = 0; i < v.length; i++)
    	{
    		char c = v[i];
    		switch(i % 5)
    		{
    		default:
    			c ^= 1;
    			break;
    		case 3:
    			c ^= 5;
    			break;
    		case 2:
    			c ^= 82;
    			break;
    		case 1:
    			c ^= 14;
    			break;
    		case 0:
    			c ^= 85;
    		}
    		v[i] = c;
    	}
    	return new String(v).intern();
    }
    
    // Runs after the static Property initializers above. Those also call charsToString, which uses
    // no static state, so the order is harmless.
    static
    {
        VALIDATION_TAG = charsToString(toXoredChars(""));
    }
}
