package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds one Boolean dynamic slot per OutSave field plus the masterSyncEnabled flag; every enabled
 * field counts once in the control manager's NumberOfOutSaveEnabled while the component is
 * started.
 */
@NiagaraType
@NiagaraProperty( name = "masterSyncEnabled", type = "baja:Boolean", defaultValue = "BBoolean.TRUE")
public class BOutSaveFields extends BComponent {

	public boolean getMasterSyncEnabled() {
		return getBoolean(masterSyncEnabled);
	}
	
	public void setMasterSyncEnabled(boolean v)
	{
		setBoolean(masterSyncEnabled, v, null);
	}	
	
    static public final Property masterSyncEnabled = newProperty(0, 
			BBoolean.TRUE.getBoolean(),null);
	
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BOutSaveFields.class);
    
    private static final BIcon icon = BIcon.std("gear.png");
   
	/**
	 * Private marker context, so the limit check can tell a startup recount apart from a user edit
	 * and skip the error popup during startup.
	 */
	private static final Context descendantsStartedContext = new BasicContext();
	
	public BIcon getIcon() { return icon; }
  
	@Override
	public void descendantsStarted() throws Exception 
	{
			//Increment the OutSave counter for every enabled field
			checkAndIncrementOutSaveCounter(descendantsStartedContext);
		super.descendantsStarted();	
	}
	
	@Override
	public void changed(Property property, Context context) 
	{
		//Configuration is changed by User
		handleOutSaveFieldConfigurationChanges(property, context);
		// masterSyncEnabled is not an OutSave field, so it must not move the counter; a null
		// property would fail the cast below.
		if(null == property || property.equals(masterSyncEnabled)) {
			return;
		}
		
		BIrmControlManager manager = getControlManager();
		// Assumes every other property is a BBoolean field slot; a slot of another type would
		// throw ClassCastException here.
		BBoolean value = (BBoolean)get(property);

		//Only update the OutSave counter when a control manager is available and the component is running
		if(null != manager && isRunning()) {
			//Update the NumberOfOutSaveEnabled in Control Manager based on the new ordinal
			updateOutSaveCounterOnChanged(value);
			//Check if limit of OutSave Function has been exceeded
			checkAndThrowErrorForOutSaveFunctionality(context);
			//Revert the popup filter for OutSave if needed
			manager.checkAndRevertPopupFilterForOutSave();
		}
		super.changed(property,context);
	}	
	
	@Override
	public void descendantsStopped() throws Exception
	{
		//Decrement the OutSave counter for every enabled field
		checkAndDecrementOutSaveCounter();
		super.descendantsStopped();
	}
	
	@Override
	public void subscribed() 
	{
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if(null != irmProgram) {
			irmProgram.addSubscriptionForIrmProgram(this);
		}
	}

	@Override
	public void unsubscribed() 
	{
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if(null != irmProgram) {
			irmProgram.removeTheSubscriptionOnIrmProgram(this);
		}
	}
	
	private void handleOutSaveFieldConfigurationChanges(Property property, Context context)
	{
		//Only handle changes made in a running component, not while decoding or learning from the controller
		if(context == Context.decoding || context == BIrmControlManager.learnFromControllerContext || !isRunning())
		{
			return;
		}

		BComplex parent = getParent();
		if(isRunning() && Sys.isStation() && parent instanceof BNanoFunctionBlock)
		{
			BNanoFunctionBlock fb = (BNanoFunctionBlock)parent;
			// A master sync change asks the parent to refresh facets, annotations and display
			// names; any field change asks it to update the OutSave configuration.
			if(property.equals(masterSyncEnabled))
			{
				//Notify the parent function block of the master sync change
				fb.changed(this.getPropertyInParent(), new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
			}
			else
			{
				//Notify the parent function block of the OutSave configuration change
				fb.changed(this.getPropertyInParent(), new NanoModifiedContext(NanoModifiedFlags.OUT_SAVE_CONFIG));
			}
		}

	}
	
    /**
     * Create the supplied OutSave fields on this component, or reset their values.
     */    
    public void createOutSaveFields(boolean createSlot, OutSaveFieldDefinition[] fieldDefs)
    {
    	// With createSlot true, existing slots keep their current value; with false, each named
    	// slot is reset to its default and must already exist.
    	for (OutSaveFieldDefinition fieldDef : fieldDefs) 
    	{
    		String slotName = fieldDef.getSlotName();
    		int flags = fieldDef.getFlags();
    		// Definitions without a slot name are skipped.
    		if(slotName!=null)
    		{
    			BFacets facets = fieldDef.getFacets();
    			BValue value = BBoolean.make(fieldDef.getDefaultValue());  
    			if(createSlot)
    			{
    				if(null == this.get(slotName))
    				{
    					BFacets extFacets = BFacets.make(facets);
    					this.add(slotName, value, flags, extFacets, null);
    				}	    				
    			}
    			else
    			{
    				this.set(slotName, value, null);
    			}
    		}	    		
    	}
    	
    }
    
    public void synchronizeToTarget(BOutSaveFields target)
    {    	
    	// Only an instance of exactly this type is accepted; null or a subclass throws
    	// UNSUPPORTED_FUNCTION_BLOCK.
    	if(target==null || target.getType()!=this.getType())
    	{
    		throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
    	}
			for(int i=0; i<this.getDynamicPropertiesArray().length;i++)
			{
				BBoolean value = (BBoolean)(get(getDynamicPropertiesArray()[i]));
				String slotName = getDynamicPropertiesArray()[i].getName();
				// Fields missing from the target are skipped, so copying is by slot name, not by
				// position.
				if(null!= target.get(slotName)) {
					target.set(slotName, value);
				}
			}
    }
     
    /**
     * Indexes are positions in the dynamic property array, for example [0, 2] when the first and
     * third fields are true; setOutSaveValues reads them back by the same order.
     */
    public List<Integer> getOutSaveSlotIndexList() 
    {
    	ArrayList<Integer> slotIndexList = new ArrayList<Integer>();
			for(int i=0; i<getDynamicPropertiesArray().length;i++)
			{
			    BBoolean value = (BBoolean)get(getDynamicPropertiesArray()[i]);
				if(value.getOrdinal()==1)
			    {
			    	slotIndexList.add(i);
			    }
			}
    	return slotIndexList;
    }

    /**
     * Only sets listed slots to true and never clears the others; indexes past the end are
     * ignored.
     */
    public void setOutSaveValues(List<Integer> slotIndexList) 
    {
    	if(null == slotIndexList || slotIndexList.isEmpty())
    	{
    		return;
    	}
    	
		for (int slotIndex : slotIndexList) 
    	{
    		Property[] properties = getDynamicPropertiesArray();
    		if(properties!=null && slotIndex<properties.length)
    		{
    			String slotName = properties[slotIndex].getName();
    			BBoolean value = BBoolean.make(true);
    			if(null!=slotName) {
    				this.set(slotName, value);
    			}      			
    		}
    	}
    }
    
	private BIrmControlManager getControlManager()
    {
        BComplex parent = getParent();
				
        // Outside a station, or when not placed under a BNanoFunctionBlock, there is no manager
        // and all counter updates become no-ops.
        if(Sys.isStation() && parent instanceof BNanoFunctionBlock) 
        {
        		BNanoFunctionBlock fb = (BNanoFunctionBlock)parent;
            return fb.nx().getControlManager();
        }
        return null;
    }
    
    public String encodeMasterSyncConfig()
    {
    	// Encodes to a single character, "1" when enabled and "0" when not.
    	StringBuilder enc = new StringBuilder(getMasterSyncEnabled()?"1":"0");
    	return enc.toString();
    }
    
    public void decodeMasterSyncConfig(String masterSyncEncoding)
    {
    	// Only the first character is read; null, empty or any other leading character leaves the
    	// flag unchanged.
    	if(masterSyncEncoding != null && !masterSyncEncoding.isEmpty())
    	{
    	    char startChar = masterSyncEncoding.charAt(0);  	    
    	    if (startChar == '0' || startChar == '1')
    	    {
    	    	setMasterSyncEnabled(startChar == '1');
    		}
    	}
    }
    
    /**
	 * Change the Visibility of the OutSave Slot present in OutSaveFields Component
	 *
	 */
    public void checkAndChangeVisibilityOfOutSaveSlots(Property prop,boolean setHidden)
    {    	
    	Property propInOutSave = getSlotPresentInOutSaveComponent(prop);		
		if(null!=propInOutSave)
		{  
			ComponentHelper.changeFlagOfProp(this, propInOutSave, setHidden, Flags.HIDDEN);
			// Hiding a field also sets it false, so a hidden slot never stays enabled.
			if(setHidden) {
				BBoolean value = BBoolean.make(false);
				set(propInOutSave.getName(), value);
			}
		}					
    }
    
    /**
	 * Check if slot is Present in OutSave Component and if present returns the slot property
	 * 
	 */
    private Property getSlotPresentInOutSaveComponent(Property prop)
    {
    	Property[] outSaveProperties = getDynamicPropertiesArray();
		// Matches by the escaped default display name of the given property, because the field
		// slots are named that way.
		String slotName = SlotPath.escape(prop.getDefaultDisplayName(null));
		for (Property outSaveProperty : outSaveProperties) 
		{
			if(outSaveProperty.getName().equals(slotName))
			{
				return outSaveProperty;
			}
		}
		return null;
    }
	
    /**
	 * Sets the Master Sync Enable Flag as ReadOnly
	 * 
	 */
    public void setMasterSyncFlagReadOnly()
    {
    	for(int i=0; i<getPropertiesArray().length;i++)
		{
    		Property property = getPropertiesArray()[i];
    		if(property.equals(masterSyncEnabled))
    		{
    			ComponentHelper.changeFlagOfProp(this, property, true, Flags.READONLY);
    		}
		}
    }    
    
    /**
	 * Check on descendants Started if the ordinal is set and flag is enabled. If yes
	 * then increment NumberOfOutSaveEnabled in Control Manager
	 *
	 */
	private void checkAndIncrementOutSaveCounter(Context context)
	{
    	BIrmControlManager manager = getControlManager();
    	if(null == manager) {
    		return;
    	}
			// Adds one per enabled field, for example three true slots add 3; the limit check
			// after each step is skipped here because of the startup context.
			for(int i=0; i<this.getDynamicPropertiesArray().length;i++)
			{
				BBoolean value = (BBoolean)(get(getDynamicPropertiesArray()[i]));
				if(value.getOrdinal()==1)
				{
					manager.setNumberOfOutSaveEnabled(manager.getNumberOfOutSaveEnabled()+1);
					checkAndThrowErrorForOutSaveFunctionality(context); //Check if limit of OutSave Function has been exceeded after it is incremented.
				}
			}
	}
	
	/**
	 * Check on descendants Stopped if the field is enabled. If yes then
	 * decrement Number of OutSave Counter in Control Manager.
	 *
	 */
	private void checkAndDecrementOutSaveCounter()
	{
		BIrmControlManager manager = getControlManager();
		if(null == manager) {
			return;
		}

			// Mirror of the increment on start, so start and stop keep the manager count balanced.
			for(int i=0; i<this.getDynamicPropertiesArray().length;i++)
			{
				BBoolean value = (BBoolean)(get(getDynamicPropertiesArray()[i]));
				if(value.getOrdinal()==1)
				{
					manager.setNumberOfOutSaveEnabled(manager.getNumberOfOutSaveEnabled()-1);
					manager.checkAndRevertPopupFilterForOutSave();
				}
			}
	}
	
	/**
	 * On changed event this will check if ordinal is changed from true to false
	 * and decrement/increment the number of counter.
	 *
	 */
	public void updateOutSaveCounterOnChanged(BBoolean value)
	{
		BIrmControlManager manager = getControlManager();
		if(!Sys.isStation() || null == manager) {
			return;
		}
		// The change count assumes the value really flipped: setting a slot to the value it
		// already holds fires no change, so it does not reach this method.
		if(value.getOrdinal()==1) { //Increment as ordinal changed to true
			manager.setNumberOfOutSaveEnabled(manager.getNumberOfOutSaveEnabled()+1);
		}
		else if(value.getOrdinal()==0) { //Decrement as ordinal changed to False
			manager.setNumberOfOutSaveEnabled(manager.getNumberOfOutSaveEnabled()-1);
		}
	}
	
	/**
	 * Method to check and throw error for Disable out save function if the user tries to 
	 * exceed OutSave function.
	 *
	 */
	private void checkAndThrowErrorForOutSaveFunctionality(Context context)
	{
		BIrmControlManager manager = getControlManager();
		if(null == manager) {
			return;
		}

			// The limit is not enforced for decoding, controller learn or startup recounts, only
			// for live edits.
			if(context == Context.decoding || context == BIrmControlManager.learnFromControllerContext || context == descendantsStartedContext)
			{
				return;
			}
			
			try 
			{
				manager.checkAndThrowErrorForOutSaveFunctionality();
			}
			catch(IrmProgramException e)
			{
				BIrmProgram program = manager.getProgram();
				// The exception is swallowed; it only reaches the user as a message box when a
				// program exists and the exception asks to be shown.
				if(null != program && e.showToUser()) {
					program.messageBox(e);
				}

			}
	}
}
