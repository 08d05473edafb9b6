package com.honeywell.irm.bacnetobjects;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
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
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/*
 * This class defines the Nano BacnetNumericOutput
 */
@NiagaraType
@NiagaraActions(
{
  // Both actions are declared here. Invoking them goes through invoke(), so their behaviour lives
  // in the matching do-methods outside this class body.
  @NiagaraAction(name = "setParametersToDefault"),
  @NiagaraAction(name = "resetOverrides")
})
@NiagaraProperties(
{
  // FAMILY_ID sits in the high 16 bits and 267 in the low 16 bits. The resolved constant on the
  // fbType slot below is 13107467, which is 200 << 16 (13107200) plus 267.
  @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")", flags = 7),
  @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | 267)", flags = 5),
  @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue="BInteger.make(1)", flags = 5),
  @NiagaraProperty(name = "Description", type = "baja:String", defaultValue = ""),
  @NiagaraProperty(name = "PresentValue", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)", flags = 268435723),
  @NiagaraProperty(name = "EventState", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[] { 0, 1, 2, 3, 4 }, new String[] { \"Normal\", \"Fault\", \"OffNormal\", \"HighLimit\", \"LowLimit\" } ))", flags = 268435723),
  @NiagaraProperty(name = "OutOfService", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435715),
  @NiagaraProperty(name = "In15", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)", flags = 268435722),
  @NiagaraProperty(name = "Units", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(getBacnetEngineeringUnitsParamDef())", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
  @NiagaraProperty(name = "CovIncrement", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.1\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
  @NiagaraProperty(name = "RelinquishDefault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
  @NiagaraProperty(name = "TimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
  @NiagaraProperty(name = "NotificationClass", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
  @NiagaraProperty(name = "HighLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:+inf\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
  @NiagaraProperty(name = "LowLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:-inf\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
  @NiagaraProperty(name = "Deadband", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.1\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),
  @NiagaraProperty(name = "LimitEnableLowLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
  @NiagaraProperty(name = "LimitEnableHighLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"9ds\"")),
  @NiagaraProperty(name = "EventEnableToOffNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"10ds\"")),
  @NiagaraProperty(name = "EventEnableToFault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"11ds\"")),
  @NiagaraProperty(name = "EventEnableToNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"12ds\"")),
  @NiagaraProperty(name = "NotifyType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Alarm=0,Event=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"13ds\"")),
  @NiagaraProperty(name = "EventDetectionEnable", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"14ds\"")),
  @NiagaraProperty(name = "BacnetObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")", facets = @Facet(name = "\"opt\"", value = "\"15s\"")),
  @NiagaraProperty(name = "EnableReliability", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"16ds\""), flags = 5),
  @NiagaraProperty(name = "previousBacnetObjectInstance", type = "int", defaultValue = "0", flags = 7),
  @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BBacnetNumericOutput
  extends BBacnetNumericBase
{
  
  @Override
  public void started()
    throws Exception
  {
    // The base class starts first, so anything it sets up is ready before this class reads
    // parameters and sets facets.
    super.started();
    // Take the stored instance as the rollback baseline before the isRunning check. This way the
    // baseline is set even when the rest of start-up is skipped. The cast assumes the parameter
    // value is a BInteger, which its "precision=i:0" default gives.
    BInteger boID = (BInteger) getBacnetObjectInstance().getValue();
    // previousBacnetObjectInstance is an int slot with a default of 0. Without this line, a
    // rejected first edit would roll the instance back to 0, which is below the parameter's min of
    // 1.
    setPreviousBacnetObjectInstance( boID.getInt() );
    // Unit facets, out-save fields and alarm/error registration happen only on a running
    // component. Before returning, the only effect is the baseline set above.
    if( !isRunning() )
    {
      return;
    }
    
    // Turn the engineering-units parameter into a Niagara unit once. The same unit is then applied
    // to every numeric slot that carries the value.
    final BUnit niagaraUnit = getNiagaraUnits( getUnits() );
    // PresentValue, Out and In15 must all carry the same unit facet. changed() repeats these three
    // calls when Units is edited, so any slot added here must also be added there.
    setUnitFacet( PresentValue, niagaraUnit );
    setUnitFacet( Out, niagaraUnit );
    setUnitFacet( In15, niagaraUnit );
    
    // Out-save fields are created after the unit facets are set, and only while the component is
    // running.
    checkAndCreateOutSaveFields();
    
    // Registers this block's Nano FB type id with the alarm/error view. It runs last, after the
    // slots are fully set up.
    getErrorBackupComponentUpdateUtil().addAndUpdateRefFBDetailsinAlarmErrorView( nx().getNanoFBType().getTypeId() );
  }
  
  /**
   * Performs initialization tasks after all of the descendants have been started.
   * 
   * @throws Exception
   *           if a problem occurs.
   */
  @Override
  public void descendantsStarted()
    throws Exception
  {
    // The base class finishes its descendant start-up before the read-only flag is cleared below.
    super.descendantsStarted();
    
    // Clears the read-only state of the BACnet object instance parameter slot.
    ComponentHelper.removeReadOnly( getBacnetObjectInstance(), getBacnetObjectInstance().getProperty( SlotPath.escape( getBacnetObjectInstance().getDisplayName( null ) ) ));
  }

  // Reacts to edits of Units, BacnetObjectInstance and Description while the component is running.
  // Edits to any other property only reach the base class.
  @Override
  public void changed( final Property property, final Context context )
  {
    // The base class always sees every change first, even when the component is not running or
    // validation fails later on.
    super.changed( property, context );

    // Changes made before the component is running, for example while loading, skip all validation
    // and facet updates. This means a loaded instance is not validated here. started() picks it up
    // as the baseline instead.
    if( !isRunning() )
    {
      return;
    }
    
    if( property.equals( Units ) )
    {
      // Keep this list of slots the same as the list in started(). If they differ, slots would
      // show different units after an edit.
      final BUnit niagaraUnit = getNiagaraUnits( getUnits() );
      setUnitFacet( PresentValue, niagaraUnit );
      setUnitFacet( Out, niagaraUnit );
      setUnitFacet( In15, niagaraUnit );
    }
    // Only the object-instance branch is inside the try block. A failure in the unit handling
    // above is not caught by this rollback.
    try
    {
      // Validation, baseline update and schedule-link handling run only when BacnetObjectInstance
      // itself changes.
      if ( property.equals( BacnetObjectInstance ) )
      {
        // The control manager checks the new object instance and throws IrmProgramException if it
        // rejects it. In that case the catch block below runs, and the remembered previous
        // instance is never overwritten with the rejected value.
        nx().getControlManager().validateBOIDAndUpdateMaxCountProperty( this );
        // if object instance is valid then get that value from parameter and update previousBacnetObjectInstance variable
        BInteger boID = (BInteger) getBacnetObjectInstance().getValue();
        // Update the remembered instance only after validation succeeds. The catch block uses it
        // as the rollback target, so updating it any earlier would make the rollback restore the
        // bad value.
        setPreviousBacnetObjectInstance(boID.getInt());
        // handle scheduleBlock Input
        BacnetObjectsConstants.handleLinkAddedFromScheduleBlock( this, In15 );
      }
    }
    catch ( IrmProgramException e )
    {
      // The object instance was rejected, so restore the previous value before rethrowing.
      int boID = getPreviousBacnetObjectInstance();
      // Writes the last accepted instance back into the parameter so the rejected value does not
      // stay visible. This relies on previousBacnetObjectInstance holding only values that passed
      // validation or were loaded at start.
      getBacnetObjectInstance().setValue( BInteger.make( boID ) );
      // The exception is rethrown after the rollback so the caller still sees the failure. Because
      // of this, the Description handling further down does not run for this change.
      throw e;
    }
    // This is reached only when no IrmProgramException was thrown above. An object-instance change
    // can never also be a Description change, so skipping it in that case loses nothing.
    if( property.equals( Description ) )
    {
      // Description edits are handed to the shared BACnet-object helper together with this
      // component.
      BacnetObjectsConstants.handleDescriptionPropertyChange( getDescription(), this );
    }
  }

  // Returns the result of the shared description check for the current Description. The
  // StringBuilder content and its meaning come from BacnetObjectsConstants.validateDescription.
  public StringBuilder isDescriptionValidForBacnetObjects()
  {
    return BacnetObjectsConstants.validateDescription( getDescription(), this );
  }
  
  /*
   * Creates the out save fields for the PresentValue and Out slots.
   */
  private void checkAndCreateOutSaveFields()
  {
    // Slot names are built from default display names and escaped with SlotPath.escape. Display
    // names may contain characters that are not legal in slot names, so escaping keeps them
    // usable.
    String presentValueSlotName      = SlotPath.escape( PresentValue.getDefaultDisplayName( null ) );
    String outSlotName               = SlotPath.escape( Out.getDefaultDisplayName( null ) );
    
    //Highlighting is set to false for each field.
    final boolean defaultValue = false;
    // One field for PresentValue and one for Out, both created with highlighting off. Add an entry
    // here to save another output slot.
    OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[] { new OutSaveFieldDefinition( presentValueSlotName, defaultValue ),
      new OutSaveFieldDefinition( outSlotName, defaultValue )
    };

    //This add outSave section in properties view.
    boolean createSlot = true;
    // The outSave slot is read as a generic BValue and checked before the cast. If it holds any
    // other type, nothing is created and no exception is thrown.
    BValue outSaveValue = get( outSave );
    if(outSaveValue instanceof BOutSaveFields)
    {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      // createSlot is true, so the helper is asked to create slots for the listed fields.
      outSaveField.createOutSaveFields( createSlot, outSaveFields );
    }
  }

  // /////////////////////////////////////////////////////////////////
  // Properties
  // /////////////////////////////////////////////////////////////////
  
  // icon
  
  /**
   * Slot for the <code>icon</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getIcon
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setIcon
   */
  public static final Property icon = newProperty( 7, BIcon.make( "module://honIrmControl/res/icon_square_numeric.png" ), null );
  
  /**
   * Get the <code>icon</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#icon
   */
  public BIcon getIcon()
  {
    return (BIcon) get( icon );
  }
  
  /**
   * Set the <code>icon</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#icon
   */
  public void setIcon( BIcon v )
  {
    set( icon, v, null );
  }
  
  // fbType
  
  /**
   * Slot for the <code>fbType</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getFbType
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setFbType
   */
  public static final Property fbType = newProperty( 5, BInteger.make( 13107467 ).getInt(), null );
  
  /**
   * Get the <code>fbType</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#fbType
   */
  public int getFbType()
  {
    return getInt( fbType );
  }
  
  /**
   * Set the <code>fbType</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#fbType
   */
  public void setFbType( int v )
  {
    setInt( fbType, v, null );
  }
  
  // fperm
  
  /**
   * Slot for the <code>fperm</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getFperm
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setFperm
   */
  public static final Property fperm = newProperty( 5, BInteger.make( 1 ).getInt(), null );
  
  /**
   * Get the <code>fperm</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#fperm
   */
  public int getFperm()
  {
    return getInt( fperm );
  }
  
  /**
   * Set the <code>fperm</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#fperm
   */
  public void setFperm( int v )
  {
    setInt( fperm, v, null );
  }
  
  // Description
  
  /**
   * Slot for the <code>Description</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getDescription
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setDescription
   */
  public static final Property Description = newProperty( 0, "", null );
  
  /**
   * Get the <code>Description</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Description
   */
  public String getDescription()
  {
    return getString( Description );
  }
  
  /**
   * Set the <code>Description</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Description
   */
  public void setDescription( String v )
  {
    setString( Description, v, null );
  }
  
  // PresentValue
  
  /**
   * Slot for the <code>PresentValue</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getPresentValue
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setPresentValue
   */
  public static final Property PresentValue = newProperty( 268435723, new BStatusNumeric( 0, BStatus.nullStatus ), null );
  
  /**
   * Get the <code>PresentValue</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#PresentValue
   */
  public BStatusNumeric getPresentValue()
  {
    return (BStatusNumeric) get( PresentValue );
  }
  
  /**
   * Set the <code>PresentValue</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#PresentValue
   */
  public void setPresentValue( BStatusNumeric v )
  {
    set( PresentValue, v, null );
  }
  
  // Out
  
  /**
   * Slot for the <code>Out</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getOut
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setOut
   */
  public static final Property Out = newProperty( 268435723, new BStatusNumeric( 0, BStatus.nullStatus ), null );
  
  /**
   * Get the <code>Out</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Out
   */
  public BStatusNumeric getOut()
  {
    return (BStatusNumeric) get( Out );
  }
  
  /**
   * Set the <code>Out</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Out
   */
  public void setOut( BStatusNumeric v )
  {
    set( Out, v, null );
  }
  
  // StatusFlags
  
  /**
   * Slot for the <code>StatusFlags</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getStatusFlags
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setStatusFlags
   */
  public static final Property StatusFlags = newProperty( 268435723, new BStatusNumeric( 0, BStatus.nullStatus ), null );
  
  /**
   * Get the <code>StatusFlags</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#StatusFlags
   */
  public BStatusNumeric getStatusFlags()
  {
    return (BStatusNumeric) get( StatusFlags );
  }
  
  /**
   * Set the <code>StatusFlags</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#StatusFlags
   */
  public void setStatusFlags( BStatusNumeric v )
  {
    set( StatusFlags, v, null );
  }
  
  // EventState
  
  /**
   * Slot for the <code>EventState</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getEventState
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setEventState
   */
  public static final Property EventState = newProperty( 268435723, BDynamicEnum.make( 0, BEnumRange.make( new int[] { 0, 1, 2, 3, 4 }, new String[] { "Normal", "Fault", "OffNormal", "HighLimit", "LowLimit" } ) ), null );
  
  /**
   * Get the <code>EventState</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventState
   */
  public BDynamicEnum getEventState()
  {
    return (BDynamicEnum) get( EventState );
  }
  
  /**
   * Set the <code>EventState</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventState
   */
  public void setEventState( BDynamicEnum v )
  {
    set( EventState, v, null );
  }
  
  // OutOfService
  
  /**
   * Slot for the <code>OutOfService</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getOutOfService
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setOutOfService
   */
  public static final Property OutOfService = newProperty( 268435715, new BStatusBoolean( false, BStatus.nullStatus ), null );
  
  /**
   * Get the <code>OutOfService</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#OutOfService
   */
  public BStatusBoolean getOutOfService()
  {
    return (BStatusBoolean) get( OutOfService );
  }
  
  /**
   * Set the <code>OutOfService</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#OutOfService
   */
  public void setOutOfService( BStatusBoolean v )
  {
    set( OutOfService, v, null );
  }
  
  // In15
  
  /**
   * Slot for the <code>In15</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getIn15
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setIn15
   */
  public static final Property In15 = newProperty( 268435722, new BStatusNumeric( 0, BStatus.nullStatus ), null );
  
  /**
   * Get the <code>In15</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#In15
   */
  public BStatusNumeric getIn15()
  {
    return (BStatusNumeric) get( In15 );
  }
  
  /**
   * Set the <code>In15</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#In15
   */
  public void setIn15( BStatusNumeric v )
  {
    set( In15, v, null );
  }
  
  // Units
  
  /**
   * Slot for the <code>Units</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getUnits
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setUnits
   */
  public static final Property Units = newProperty( 0, BIrmParameter.tryMake( getBacnetEngineeringUnitsParamDef() ), BFacets.make( "opt", "0ds" ) );
  
  /**
   * Get the <code>Units</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Units
   */
  public BIrmParameter getUnits()
  {
    return (BIrmParameter) get( Units );
  }
  
  /**
   * Set the <code>Units</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Units
   */
  public void setUnits( BIrmParameter v )
  {
    set( Units, v, null );
  }
  
  // CovIncrement
  
  /**
   * Slot for the <code>CovIncrement</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getCovIncrement
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setCovIncrement
   */
  public static final Property CovIncrement = newProperty( 0, BIrmParameter.tryMake( "default=f:0.1" ), BFacets.make( "opt", "1ds" ) );
  
  /**
   * Get the <code>CovIncrement</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#CovIncrement
   */
  public BIrmParameter getCovIncrement()
  {
    return (BIrmParameter) get( CovIncrement );
  }
  
  /**
   * Set the <code>CovIncrement</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#CovIncrement
   */
  public void setCovIncrement( BIrmParameter v )
  {
    set( CovIncrement, v, null );
  }
  
  // RelinquishDefault
  
  /**
   * Slot for the <code>RelinquishDefault</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getRelinquishDefault
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setRelinquishDefault
   */
  public static final Property RelinquishDefault = newProperty( 0, BIrmParameter.tryMake( "default=f:0.0" ), BFacets.make( "opt", "2ds" ) );
  
  /**
   * Get the <code>RelinquishDefault</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#RelinquishDefault
   */
  public BIrmParameter getRelinquishDefault()
  {
    return (BIrmParameter) get( RelinquishDefault );
  }
  
  /**
   * Set the <code>RelinquishDefault</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#RelinquishDefault
   */
  public void setRelinquishDefault( BIrmParameter v )
  {
    set( RelinquishDefault, v, null );
  }
  
  // TimeDelay
  
  /**
   * Slot for the <code>TimeDelay</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getTimeDelay
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setTimeDelay
   */
  public static final Property TimeDelay = newProperty( 0, BIrmParameter.tryMake( "units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0" ), BFacets.make( "opt", "3ds" ) );
  
  /**
   * Get the <code>TimeDelay</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#TimeDelay
   */
  public BIrmParameter getTimeDelay()
  {
    return (BIrmParameter) get( TimeDelay );
  }
  
  /**
   * Set the <code>TimeDelay</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#TimeDelay
   */
  public void setTimeDelay( BIrmParameter v )
  {
    set( TimeDelay, v, null );
  }
  
  // NotificationClass
  
  /**
   * Slot for the <code>NotificationClass</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getNotificationClass
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setNotificationClass
   */
  public static final Property NotificationClass = newProperty( 0, BIrmParameter.tryMake( "range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0" ), BFacets.make( "opt", "4ds" ) );
  
  /**
   * Get the <code>NotificationClass</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#NotificationClass
   */
  public BIrmParameter getNotificationClass()
  {
    return (BIrmParameter) get( NotificationClass );
  }
  
  /**
   * Set the <code>NotificationClass</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#NotificationClass
   */
  public void setNotificationClass( BIrmParameter v )
  {
    set( NotificationClass, v, null );
  }
  
  // HighLimit
  
  /**
   * Slot for the <code>HighLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getHighLimit
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setHighLimit
   */
  public static final Property HighLimit = newProperty( 0, BIrmParameter.tryMake( "default=f:+inf" ), BFacets.make( "opt", "5ds" ) );
  
  /**
   * Get the <code>HighLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#HighLimit
   */
  public BIrmParameter getHighLimit()
  {
    return (BIrmParameter) get( HighLimit );
  }
  
  /**
   * Set the <code>HighLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#HighLimit
   */
  public void setHighLimit( BIrmParameter v )
  {
    set( HighLimit, v, null );
  }
  
  // LowLimit
  
  /**
   * Slot for the <code>LowLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getLowLimit
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setLowLimit
   */
  public static final Property LowLimit = newProperty( 0, BIrmParameter.tryMake( "default=f:-inf" ), BFacets.make( "opt", "6ds" ) );
  
  /**
   * Get the <code>LowLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#LowLimit
   */
  public BIrmParameter getLowLimit()
  {
    return (BIrmParameter) get( LowLimit );
  }
  
  /**
   * Set the <code>LowLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#LowLimit
   */
  public void setLowLimit( BIrmParameter v )
  {
    set( LowLimit, v, null );
  }
  
  // Deadband
  
  /**
   * Slot for the <code>Deadband</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getDeadband
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setDeadband
   */
  public static final Property Deadband = newProperty( 0, BIrmParameter.tryMake( "default=f:0.1" ), BFacets.make( "opt", "7ds" ) );
  
  /**
   * Get the <code>Deadband</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Deadband
   */
  public BIrmParameter getDeadband()
  {
    return (BIrmParameter) get( Deadband );
  }
  
  /**
   * Set the <code>Deadband</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#Deadband
   */
  public void setDeadband( BIrmParameter v )
  {
    set( Deadband, v, null );
  }
  
  // LimitEnableLowLimit
  
  /**
   * Slot for the <code>LimitEnableLowLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getLimitEnableLowLimit
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setLimitEnableLowLimit
   */
  public static final Property LimitEnableLowLimit = newProperty( 0, BIrmParameter.tryMake( "range=E:{false=0,true=1}|default=e:0" ), BFacets.make( "opt", "8ds" ) );
  
  /**
   * Get the <code>LimitEnableLowLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#LimitEnableLowLimit
   */
  public BIrmParameter getLimitEnableLowLimit()
  {
    return (BIrmParameter) get( LimitEnableLowLimit );
  }
  
  /**
   * Set the <code>LimitEnableLowLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#LimitEnableLowLimit
   */
  public void setLimitEnableLowLimit( BIrmParameter v )
  {
    set( LimitEnableLowLimit, v, null );
  }
  
  // LimitEnableHighLimit
  
  /**
   * Slot for the <code>LimitEnableHighLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getLimitEnableHighLimit
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setLimitEnableHighLimit
   */
  public static final Property LimitEnableHighLimit = newProperty( 0, BIrmParameter.tryMake( "range=E:{false=0,true=1}|default=e:0" ), BFacets.make( "opt", "9ds" ) );
  
  /**
   * Get the <code>LimitEnableHighLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#LimitEnableHighLimit
   */
  public BIrmParameter getLimitEnableHighLimit()
  {
    return (BIrmParameter) get( LimitEnableHighLimit );
  }
  
  /**
   * Set the <code>LimitEnableHighLimit</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#LimitEnableHighLimit
   */
  public void setLimitEnableHighLimit( BIrmParameter v )
  {
    set( LimitEnableHighLimit, v, null );
  }
  
  // EventEnableToOffNormal
  
  /**
   * Slot for the <code>EventEnableToOffNormal</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getEventEnableToOffNormal
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setEventEnableToOffNormal
   */
  public static final Property EventEnableToOffNormal = newProperty( 0, BIrmParameter.tryMake( "range=E:{false=0,true=1}|default=e:1" ), BFacets.make( "opt", "10ds" ) );
  
  /**
   * Get the <code>EventEnableToOffNormal</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventEnableToOffNormal
   */
  public BIrmParameter getEventEnableToOffNormal()
  {
    return (BIrmParameter) get( EventEnableToOffNormal );
  }
  
  /**
   * Set the <code>EventEnableToOffNormal</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventEnableToOffNormal
   */
  public void setEventEnableToOffNormal( BIrmParameter v )
  {
    set( EventEnableToOffNormal, v, null );
  }
  
  // EventEnableToFault
  
  /**
   * Slot for the <code>EventEnableToFault</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getEventEnableToFault
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setEventEnableToFault
   */
  public static final Property EventEnableToFault = newProperty( 0, BIrmParameter.tryMake( "range=E:{false=0,true=1}|default=e:1" ), BFacets.make( "opt", "11ds" ) );
  
  /**
   * Get the <code>EventEnableToFault</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventEnableToFault
   */
  public BIrmParameter getEventEnableToFault()
  {
    return (BIrmParameter) get( EventEnableToFault );
  }
  
  /**
   * Set the <code>EventEnableToFault</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventEnableToFault
   */
  public void setEventEnableToFault( BIrmParameter v )
  {
    set( EventEnableToFault, v, null );
  }
  
  // EventEnableToNormal
  
  /**
   * Slot for the <code>EventEnableToNormal</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getEventEnableToNormal
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setEventEnableToNormal
   */
  public static final Property EventEnableToNormal = newProperty( 0, BIrmParameter.tryMake( "range=E:{false=0,true=1}|default=e:1" ), BFacets.make( "opt", "12ds" ) );
  
  /**
   * Get the <code>EventEnableToNormal</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventEnableToNormal
   */
  public BIrmParameter getEventEnableToNormal()
  {
    return (BIrmParameter) get( EventEnableToNormal );
  }
  
  /**
   * Set the <code>EventEnableToNormal</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventEnableToNormal
   */
  public void setEventEnableToNormal( BIrmParameter v )
  {
    set( EventEnableToNormal, v, null );
  }
  
  // NotifyType
  
  /**
   * Slot for the <code>NotifyType</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getNotifyType
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setNotifyType
   */
  public static final Property NotifyType = newProperty( 0, BIrmParameter.tryMake( "range=E:{Alarm=0,Event=1}|default=e:0" ), BFacets.make( "opt", "13ds" ) );
  
  /**
   * Get the <code>NotifyType</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#NotifyType
   */
  public BIrmParameter getNotifyType()
  {
    return (BIrmParameter) get( NotifyType );
  }
  
  /**
   * Set the <code>NotifyType</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#NotifyType
   */
  public void setNotifyType( BIrmParameter v )
  {
    set( NotifyType, v, null );
  }
  
  // EventDetectionEnable
  
  /**
   * Slot for the <code>EventDetectionEnable</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getEventDetectionEnable
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setEventDetectionEnable
   */
  public static final Property EventDetectionEnable = newProperty( 0, BIrmParameter.tryMake( "range=E:{false=0,true=1}|default=e:1" ), BFacets.make( "opt", "14ds" ) );
  
  /**
   * Get the <code>EventDetectionEnable</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventDetectionEnable
   */
  public BIrmParameter getEventDetectionEnable()
  {
    return (BIrmParameter) get( EventDetectionEnable );
  }
  
  /**
   * Set the <code>EventDetectionEnable</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EventDetectionEnable
   */
  public void setEventDetectionEnable( BIrmParameter v )
  {
    set( EventDetectionEnable, v, null );
  }
  
  // BacnetObjectInstance
  
  /**
   * Slot for the <code>BacnetObjectInstance</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getBacnetObjectInstance
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setBacnetObjectInstance
   */
  public static final Property BacnetObjectInstance = newProperty( 0, BIrmParameter.tryMake( "precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1" ), BFacets.make( "opt", "15s" ) );
  
  /**
   * Get the <code>BacnetObjectInstance</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#BacnetObjectInstance
   */
  @Override
  public BIrmParameter getBacnetObjectInstance()
  {
    return (BIrmParameter) get( BacnetObjectInstance );
  }
  
  /**
   * Set the <code>BacnetObjectInstance</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#BacnetObjectInstance
   */
  public void setBacnetObjectInstance( BIrmParameter v )
  {
    set( BacnetObjectInstance, v, null );
  }
  
  // EnableReliability
  
  /**
   * Slot for the <code>EnableReliability</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getEnableReliability
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setEnableReliability
   */
  public static final Property EnableReliability = newProperty( 5, BIrmParameter.tryMake( "range=E:{false=0,true=1}|default=e:0" ), BFacets.make( "opt", "16ds" ) );
  
  /**
   * Get the <code>EnableReliability</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EnableReliability
   */
  public BIrmParameter getEnableReliability()
  {
    return (BIrmParameter) get( EnableReliability );
  }
  
  /**
   * Set the <code>EnableReliability</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#EnableReliability
   */
  public void setEnableReliability( BIrmParameter v )
  {
    set( EnableReliability, v, null );
  }
  
  // previousBacnetObjectInstance
  
  /**
   * Slot for the <code>previousBacnetObjectInstance</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getPreviousBacnetObjectInstance
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setPreviousBacnetObjectInstance
   */
  public static final Property previousBacnetObjectInstance = newProperty( 7, 0, null );
  
  /**
   * Get the <code>previousBacnetObjectInstance</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#previousBacnetObjectInstance
   */
  public int getPreviousBacnetObjectInstance()
  {
    return getInt( previousBacnetObjectInstance );
  }
  
  /**
   * Set the <code>previousBacnetObjectInstance</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#previousBacnetObjectInstance
   */
  public void setPreviousBacnetObjectInstance( int v )
  {
    setInt( previousBacnetObjectInstance, v, null );
  }
  
  // outSave
  
  /**
   * Slot for the <code>outSave</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#getOutSave
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setOutSave
   */
  public static final Property outSave = newProperty( 0, new BOutSaveFields(), null );
  
  /**
   * Get the <code>outSave</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#outSave
   */
  public BOutSaveFields getOutSave()
  {
    return (BOutSaveFields) get( outSave );
  }
  
  /**
   * Set the <code>outSave</code> property.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#outSave
   */
  public void setOutSave( BOutSaveFields v )
  {
    set( outSave, v, null );
  }
  
  // /////////////////////////////////////////////////////////////////
  // Actions
  // /////////////////////////////////////////////////////////////////
  
  // setParametersToDefault
  
  /**
   * Slot for the <code>setParametersToDefault</code> action.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction( 0, null );
  
  /**
   * Invoke the <code>setParametersToDefault</code> action.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#setParametersToDefault
   */
  public void setParametersToDefault()
  {
    invoke( setParametersToDefault, null, null );
  }
  
  // resetOverrides
  
  /**
   * Slot for the <code>resetOverrides</code> action.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#resetOverrides()
   */
  public static final Action resetOverrides = newAction( 0, null );
  
  /**
   * Invoke the <code>resetOverrides</code> action.
   * 
   * @see com.honeywell.irm.bacnetobjects.BBacnetNumericOutput#resetOverrides
   */
  public void resetOverrides()
  {
    invoke( resetOverrides, null, null );
  }
  
  // /////////////////////////////////////////////////////////////////
  // Type
  // /////////////////////////////////////////////////////////////////
  
  /**
   * @return the type of this component
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  // The type is loaded once from this class. getType() returns it for every instance.
  public static final Type TYPE = Sys.loadType( BBacnetNumericOutput.class );
  
}
