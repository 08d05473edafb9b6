/*
 * Models a BACnet multistate output as a Niagara function block. The generated slots hold its
 * present value, output, status, event state and configuration parameters, and the code after them
 * keeps these consistent at run time. On start it caches the current object instance number, gives
 * stateText a default enum range when it has none, and creates save-field entries for PresentValue
 * and Out. Later edits pass through changed, which recounts NumberOfStates from stateText,
 * validates a new instance number and restores the cached one on rejection, and forwards
 * Description edits. descendantsStarted sets edit flags so the instance number is writable and the
 * state count is read-only.
 */
package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraProperties({
    // fbType packs a family id into the upper 16 bits and 269 into the lower 16; the generated
    // literal 13107469 equals 200 << 16 | 269. NumberOfStates allows whole values from 2 to 16 and
    // RelinquishDefault from 1 to 16, since precision i:0 means no decimals. BacnetObjectInstance
    // spans 1 to 4194301 with an integer default of 1. EnableReliability is a false=0/true=1 enum
    // that defaults to 0. EventState starts at ordinal 0, Normal, out of Normal, Fault and
    // OffNormal.
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_enum.png\")",
        flags = 7
    ),
    @NiagaraProperty(
        name = "fbType",
        type = "baja:Integer",
        defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 269)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "fperm",
        type = "baja:Integer",
        defaultValue = "BInteger.make(1)",
        flags = 5
    ),
    @NiagaraProperty(
        name = "Description",
        type = "baja:String",
        defaultValue = ""
    ),
    @NiagaraProperty(
        name = "PresentValue",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(1.0, BStatus.nullStatus)",
        flags = 268435723,
        facets = @Facet(name = "BFacets.MIN", value = "BInteger.make(1)")
    ),
    @NiagaraProperty(
        name = "Out",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "StatusFlags",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "EventState",
        type = "baja:DynamicEnum",
        defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2}, new String[]{\"Normal\",\"Fault\",\"OffNormal\"}))",
        flags = 268435723
    ),
    @NiagaraProperty(
        name = "OutOfService",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715
    ),
    @NiagaraProperty(
        name = "In15",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        flags = 268435722
    ),
    @NiagaraProperty(
        name = "NumberOfStates",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:2.0|max=f:16.0|default=f:2.0\")",
        facets = @Facet(name = "\"opt\"", value = "\"0ds\""),
        flags = 1
    ),
    @NiagaraProperty(
        name = "RelinquishDefault",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:16.0|default=f:1.0\")",
        facets = @Facet(name = "\"opt\"", value = "\"1ds\"")
    ),
    @NiagaraProperty(
        name = "stateText",
        type = "honIrmConfig:UiParameter",
        defaultValue = "new BUiParameter()"
    ),
    @NiagaraProperty(
        name = "BacnetObjectInstance",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")",
        facets = @Facet(name = "\"opt\"", value = "\"2s\"")
    ),
    @NiagaraProperty(
        name = "EnableReliability",
        type = "honIrmConfig:IrmParameter",
        defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
        facets = @Facet(name = "\"opt\"", value = "\"3ds\""),
        flags = 5
    ),
    @NiagaraProperty(
        name = "previousBacnetObjectInstance",
        type = "int",
        defaultValue = "0",
        flags = 7
    ),
    @NiagaraProperty(
        name = "outSave",
        type = "baja:OutSaveFields",
        defaultValue = "new BOutSaveFields()"
    )
})

@NiagaraActions({
    // Both actions are declared with no argument type, so invoking them passes no value to the
    // block.
    @NiagaraAction(
        name = "setParametersToDefault"
    ),
    @NiagaraAction(
        name = "resetOverrides"
    )
})
public class BBacnetEnumOutput extends BNanoFunctionBlock {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "icon"
////////////////////////////////////////////////////////////////

  /**
   * icon slot
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_enum.png"), null);

  /**
   * Get the icon property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

  /**
   * Set the icon property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

////////////////////////////////////////////////////////////////
// Property "fbType"
////////////////////////////////////////////////////////////////

  /**
   * fbType slot
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107469).getInt(), null);

  /**
   * Get the fbType property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#fbType
   */
  public int getFbType() { return getInt(fbType); }

  /**
   * Set the fbType property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

////////////////////////////////////////////////////////////////
// Property "fperm"
////////////////////////////////////////////////////////////////

  /**
   * fperm slot
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

  /**
   * Get the fperm property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#fperm
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the fperm property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

////////////////////////////////////////////////////////////////
// Property "Description"
////////////////////////////////////////////////////////////////

  /**
   * Description slot
   */
  public static final Property Description = newProperty(0, "", null);

  /**
   * Get the Description property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#Description
   */
  public String getDescription() { return getString(Description); }

  /**
   * Set the Description property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#Description
   */
  public void setDescription(String v) { setString(Description, v, null); }

////////////////////////////////////////////////////////////////
// Property "PresentValue"
////////////////////////////////////////////////////////////////

  /**
   * Present Value property exposed as StatusNumeric
   */
  public static final Property PresentValue = newProperty(268435723, new BStatusNumeric(1, BStatus.nullStatus), BFacets.make("min", BInteger.make(1)));

  /**
   * Get the PresentValue property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#PresentValue
   */
  public BStatusNumeric getPresentValue() { return (BStatusNumeric)get(PresentValue); }

  /**
   * Set the PresentValue property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#PresentValue
   */
  public void setPresentValue(BStatusNumeric v) { set(PresentValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "Out"
////////////////////////////////////////////////////////////////

  /**
   * Out property exposed as StatusNumeric
   */
  public static final Property Out = newProperty(268435723, new BStatusNumeric(0, BStatus.nullStatus), null);

  /**
   * Get the Out property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#Out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }

  /**
   * Set the Out property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#Out
   */
  public void setOut(BStatusNumeric v) { set(Out, v, null); }

////////////////////////////////////////////////////////////////
// Property "StatusFlags"
////////////////////////////////////////////////////////////////

  /**
   * StatusFlags property exposed as StatusNumeric
   */
  public static final Property StatusFlags = newProperty(268435723, new BStatusNumeric(0, BStatus.nullStatus), null);

  /**
   * Get the StatusFlags property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#StatusFlags
   */
  public BStatusNumeric getStatusFlags() { return (BStatusNumeric)get(StatusFlags); }

  /**
   * Set the StatusFlags property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#StatusFlags
   */
  public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null); }

////////////////////////////////////////////////////////////////
// Property "EventState"
////////////////////////////////////////////////////////////////

  /**
   * EventState property
   */
  public static final Property EventState = newProperty(268435723, BDynamicEnum.make(0, BEnumRange.make( new int[] { 0, 1, 2 }, new String[] { "Normal", "Fault", "OffNormal" } ) ), null);

  /**
   * Get the EventState property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#EventState
   */
  public BDynamicEnum getEventState() { return (BDynamicEnum)get(EventState); }

  /**
   * Set the EventState property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#EventState
   */
  public void setEventState(BDynamicEnum v) { set(EventState, v, null); }

////////////////////////////////////////////////////////////////
// Property "OutOfService"
////////////////////////////////////////////////////////////////

  /**
   * OutOfService property exposed as StatusBoolean
   */
  public static final Property OutOfService = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the OutOfService property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#OutOfService
   */
  public BStatusBoolean getOutOfService() { return (BStatusBoolean)get(OutOfService); }

  /**
   * Set the OutOfService property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#OutOfService
   */
  public void setOutOfService(BStatusBoolean v) { set(OutOfService, v, null); }

////////////////////////////////////////////////////////////////
// Property "In15"
////////////////////////////////////////////////////////////////

  /**
   * In15 property for schedule link connection
   */
  public static final Property In15 = newProperty(268435722, new BStatusNumeric(0, BStatus.nullStatus), null);

  /**
   * Get the In15 property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#In15
   */
  public BStatusNumeric getIn15() { return (BStatusNumeric)get(In15); }

  /**
   * Set the In15 property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#In15
   */
  public void setIn15(BStatusNumeric v) { set(In15, v, null); }

////////////////////////////////////////////////////////////////
// Property "NumberOfStates"
////////////////////////////////////////////////////////////////

  /**
   * NumberOfStates property exposed as Irm Config Float property
   */
  public static final Property NumberOfStates = newProperty(1, BIrmParameter.tryMake("precision=i:0|min=f:2.0|max=f:16.0|default=f:2.0"), BFacets.make("opt", "0ds"));

  /**
   * Get the NumberOfStates property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#NumberOfStates
   */
  public BIrmParameter getNumberOfStates() { return (BIrmParameter)get(NumberOfStates); }

  /**
   * Set the NumberOfStates property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#NumberOfStates
   */
  public void setNumberOfStates(BIrmParameter v) { set(NumberOfStates, v, null); }

////////////////////////////////////////////////////////////////
// Property "RelinquishDefault"
////////////////////////////////////////////////////////////////

  /**
   * RelinquishDefault slot
   */
  public static final Property RelinquishDefault = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:16.0|default=f:1.0"), BFacets.make("opt", "1ds"));

  /**
   * Get the RelinquishDefault property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#RelinquishDefault
   */
  public BIrmParameter getRelinquishDefault() { return (BIrmParameter)get(RelinquishDefault); }

  /**
   * Set the RelinquishDefault property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#RelinquishDefault
   */
  public void setRelinquishDefault(BIrmParameter v) { set(RelinquishDefault, v, null); }

////////////////////////////////////////////////////////////////
// Property "stateText"
////////////////////////////////////////////////////////////////

  /**
   * state text of multistate.
   */
  public static final Property stateText = newProperty(0, new BUiParameter(), null);

  /**
   * Get the stateText property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#stateText
   */
  public BUiParameter getStateText() { return (BUiParameter)get(stateText); }

  /**
   * Set the stateText property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#stateText
   */
  public void setStateText(BUiParameter v) { set(stateText, v, null); }

////////////////////////////////////////////////////////////////
// Property "BacnetObjectInstance"
////////////////////////////////////////////////////////////////

  /**
   * The Bacnet Object Instance number on the IRM device.
   */
  public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "2s"));

  /**
   * Get the BacnetObjectInstance property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#BacnetObjectInstance
   */
  @Override
public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter)get(BacnetObjectInstance); }

  /**
   * Set the BacnetObjectInstance property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#BacnetObjectInstance
   */
  public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }

////////////////////////////////////////////////////////////////
// Property "EnableReliability"
////////////////////////////////////////////////////////////////

  /**
   * Always active or disabled.
   */
  public static final Property EnableReliability = newProperty(5, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "3ds"));

  /**
   * Get the EnableReliability property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#EnableReliability
   */
  public BIrmParameter getEnableReliability() { return (BIrmParameter)get(EnableReliability); }

  /**
   * Set the EnableReliability property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#EnableReliability
   */
  public void setEnableReliability(BIrmParameter v) { set(EnableReliability, v, null); }

////////////////////////////////////////////////////////////////
// Property "previousBacnetObjectInstance"
////////////////////////////////////////////////////////////////

  /**
   * previous Bacnet Object Instance number.
   */
  public static final Property previousBacnetObjectInstance = newProperty(7, 0, null);

  /**
   * Get the previousBacnetObjectInstance property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#previousBacnetObjectInstance
   */
  public int getPreviousBacnetObjectInstance() { return getInt(previousBacnetObjectInstance); }

  /**
   * Set the previousBacnetObjectInstance property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#previousBacnetObjectInstance
   */
  public void setPreviousBacnetObjectInstance(int v) { setInt(previousBacnetObjectInstance, v, null); }

////////////////////////////////////////////////////////////////
// Property "outSave"
////////////////////////////////////////////////////////////////

  /**
   * OutSave fields
   */
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  /**
   * Get the outSave property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#outSave
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  /**
   * Set the outSave property.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#outSave
   */
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }

////////////////////////////////////////////////////////////////
// Action "setParametersToDefault"
////////////////////////////////////////////////////////////////

  /**
   * Reset all parameters to the exported values.
   */
  public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the setParametersToDefault action.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////

  /**
   * Called while in override mode to remove all manually entered
   * runtime override values.
   */
  public static final Action resetOverrides = newAction(0, null);

  /**
   * Invoke the resetOverrides action.
   *
   * @see com.honeywell.irm.bacnetobjects.BBacnetEnumOutput#resetOverrides
   */
  public void resetOverrides() { invoke(resetOverrides, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
public Type getType() { return TYPE; }
  // TYPE is loaded from this class, and the generated getType returns it, so the framework
  // resolves the block's slots through this registration.
  public static final Type TYPE = Sys.loadType(BBacnetEnumOutput.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	@Override
	public void started() throws Exception {
		super.started();

		// Caches the current instance number as the rollback value that changed uses. The cast
		// assumes the parameter holds a BInteger, which the i:1 default supplies.
		BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
		setPreviousBacnetObjectInstance(boID.getInt());

		//creating or assigning with default facets of range as BEnumRange.DEFAULT
		if(null==getStateText().get("facets")){
			// The range is added only when no facets slot exists yet, so a range already
			// configured in stateText is kept across restarts.
			getStateText().add("facets", BFacets.make("range", BEnumRange.DEFAULT));
		}
		// Runs on every start. Whether existing entries are kept or replaced is left to
		// BOutSaveFields.createOutSaveFields.
		checkAndCreateOutSaveFields();
		//update data in alarm/error backup
		getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
	}

	// Returns true no matter what state the block's slots are in.
	public boolean isConfigDataAvailable() {
		return true;
	}
	
	public StringBuilder isStateTextEnumsValidForBacnetObjects(BFacets facet) {
		
		// The limit comes from the max facet of the NumberOfStates value facets, not from its
		// current value. The state text is therefore checked against the allowed maximum rather
		// than the configured count. A missing max facet yields null, and null is passed on
		// unchanged.
		BFloat noOfStateInFloat = (BFloat) getNumberOfStates().getValueFacets().get("max");
		
		// The validator also gets this block, so its messages can refer to it. The returned
		// StringBuilder is handed back to the caller as is.
		return BacnetObjectsConstants.isStateTextEnumValid(facet, noOfStateInFloat, this);
	}
	
	@Override
    public void changed(Property prop, Context cx){
		// The state count is recomputed before super.changed runs, so by the time the superclass
		// handles a stateText edit, NumberOfStates already matches the new range.
		modifyNoOfSatesOnStateTextChange(prop);
		super.changed(prop, cx);

		// Stops here while the block is not running. Edits made before start are not validated,
		// rolled back or forwarded, and started caches the instance number anyway.
		if(!isRunning()) return;
		try {
			if(prop.equals(BacnetObjectInstance)) {
				// If validation throws IrmProgramException, the cache update below is skipped and
				// the catch restores the previously accepted number.
				nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
				BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
				// Only an accepted number becomes the new rollback value. For example, if the
				// cached value is 5 and the user enters 7, acceptance moves the cache to 7, while
				// rejection writes 5 back and rethrows.
				this.setPreviousBacnetObjectInstance(boID.getInt());
				
				// Checks the link into In15 once a new instance number has been accepted. This
				// runs after the cache update, so if this step throws IrmProgramException the
				// catch writes back the new number, not the old one.
				BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this, In15);
			}
		} catch (IrmProgramException e) {
			// The rejected number is replaced by the cached one. The exception is then rethrown so
			// the caller still sees the failure, and the Description handling below is skipped.
			int boID = this.getPreviousBacnetObjectInstance();
			getBacnetObjectInstance().setValue(BInteger.make(boID));
			throw e;
		}    

		
		// Reached only while running and only when no IrmProgramException escaped the
		// instance-number handling above.
		if(prop.equals(Description)) {
			BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
		}
	}

	@Override
	public void descendantsStarted() throws Exception {
		super.descendantsStarted();
		// The inner slot of the instance parameter is found by its escaped display name and made
		// writable, so the instance number can be edited after descendants start.
		ComponentHelper.removeReadOnly(getBacnetObjectInstance(), getBacnetObjectInstance().getProperty(SlotPath.escape(getBacnetObjectInstance().getDisplayName(null))));
		 // NumberOfStates is made read-only right after, so the state count is changed through
		 // stateText edits and recomputed in modifyNoOfSatesOnStateTextChange.
		 Slot noOfStatesSlot = getNumberOfStates().getSlot(SlotPath.escape(getNumberOfStates().getDisplayName(null)));
		// getSlot returns null when no slot has the escaped display name, and then the flags are
		// left unchanged.
		if(null != noOfStatesSlot)
		{
		 int flag  = getNumberOfStates().getFlags(noOfStatesSlot);
		// READONLY is OR-ed into the existing flags, so any other flags already set on the slot
		// are kept.
		getNumberOfStates().setFlags(noOfStatesSlot, (flag | javax.baja.sys.Flags.READONLY));
		}
	}
	
	private void modifyNoOfSatesOnStateTextChange(Property prop) {
	      // Acts only in a running station and only for a stateText change; in every other case
	      // NumberOfStates keeps its value.
	      if (isRunning() && Sys.isStation() && prop.equals(stateText))
	      {
	         BFacets facet = getStateText().getFacetsForStateText();
	         BEnumRange range = (BEnumRange)facet.get("range");
	         int[] ordinals = range.getOrdinals();
	         // The count is the number of ordinals in the range, not the highest ordinal, so
	         // ordinals {0, 1, 5} give 3.0. The cast and getOrdinals assume the state text facets
	         // contain a range entry.
	         getNumberOfStates().setValue(BFloat.make(ordinals.length));
	      }
	}
	
	public StringBuilder isDescriptionValidForBacnetObjects() {
		
		// Passes the current Description together with this block to the shared validator and
		// returns its result unchanged.
		return BacnetObjectsConstants.validateDescription(this.getDescription(), this);
	}
	
	@Override
	public String toString(Context context) {
		// Appends the instance parameter's string form after a colon, so the text names the
		// block's BACnet instance as well as the block.
		return super.toString(context)+":"+getBacnetObjectInstance();
	}
	
	private void checkAndCreateOutSaveFields() {

		// Keys are the escaped default display names of the slots. SlotPath.escape encodes
		// characters that are not legal in slot names, such as spaces.
		String presentValueSlotName = SlotPath.escape(PresentValue.getDefaultDisplayName(null)); 
    	String outSlotName = SlotPath.escape(Out.getDefaultDisplayName(null));
    	// Both entries start with false as their default flag.
    	boolean defaultValue = false;
    	
    	//default
    	OutSaveFieldDefinition[] outSaveFields = {	
   			 new OutSaveFieldDefinition(presentValueSlotName, defaultValue), 
   			 new OutSaveFieldDefinition(outSlotName, defaultValue)
   			};
   	 	// Passed to createOutSaveFields as its create flag, together with both definitions.
   	 	boolean createSlot = true;
   	 	BValue outSaveValue = get(outSave);
   	 	// The instanceof check skips creation when the outSave slot is null or holds a value of
   	 	// another type, so no cast error can occur here.
   	 	if (outSaveValue instanceof BOutSaveFields) {
	   	 	final BOutSaveFields outSaveField = ((BOutSaveFields) outSaveValue);
	   		//creating outSave slots for PresentValue and Out
	   	 	outSaveField.createOutSaveFields(createSlot, outSaveFields);
   	 	}
   	
	}
}
