package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.IrmParamFieldDefinition;
import com.tridium.sys.schema.NProperty;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**   
 * This class contains all the logic required to automatically populate
 * the slots that appear under a parameter based on its field definitions and facets,
 * and update the parameter automatically whenever one of the child slots change.   
 *   
 * BIrmParameterFields   
 */ 
@NiagaraType 
@NiagaraProperties({
  // boolean
  @NiagaraProperty
  (
    name = "masterSyncEnabled", 
    type = "baja:Boolean", 
    defaultValue = "BBoolean.TRUE",
    override = false
  ),

  // String
  @NiagaraProperty
  (
    name = "origPropName",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN,
    override = false
  )
}) 
@NiagaraAction
(
  name = "setToDefault",
  override = false
) 
public class BIrmParameterFields extends BComponent
{
  static
  {
    icon = new BIrmParameter().getIcon();
  }

  @Override
  public BIcon getIcon()
  {
    return icon;
  }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.honeywell.irmnano.fbfactory.BIrmParameterFields(3930284.masterSyncEnabled) FIELD @*/
  public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(), null);
  
  /**
   * Get the {@code masterSyncEnabled} property.
   * @see com.honeywell.irmnano.fbfactory.BIrmParameterFields#masterSyncEnabled
   */
  public boolean getMasterSyncEnabled() { return getBoolean(masterSyncEnabled); }
  
  /**
   * Set the {@code masterSyncEnabled} property.
   * @see com.honeywell.irmnano.fbfactory.BIrmParameterFields#masterSyncEnabled
   */
  public void setMasterSyncEnabled(boolean v) { setBoolean(masterSyncEnabled, v, null); }

/*@ $com.honeywell.irmnano.fbfactory.BIrmParameterFields(2057587939.origPropName) FIELD @*/
  public static final Property origPropName = newProperty(7, "", null);
  
  /**
   * Get the {@code origPropName} property.
   * @see com.honeywell.irmnano.fbfactory.BIrmParameterFields#origPropName
   */
  public String getOrigPropName() { return getString(origPropName); }
  
  /**
   * Set the {@code origPropName} property.
   * @see com.honeywell.irmnano.fbfactory.BIrmParameterFields#origPropName
   */
  public void setOrigPropName(String v) { setString(origPropName, v, null); }

/*@ $com.honeywell.irmnano.fbfactory.BIrmParameterFields(3695733996.setToDefault) FIELD @*/
  public static final Action setToDefault = newAction(0, null);
  
  /**
   * Invoke the {@code setToDefault} action.
   * @see com.honeywell.irmnano.fbfactory.BIrmParameterFields#setToDefault
   */
  public void setToDefault() { invoke(setToDefault, null, null); }  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//  ************************************************************************
//  Constructor
//  ************************************************************************

  /**
   * public no arg constructor
   */
  public BIrmParameterFields()
  {
    // no op
  }

//  ************************************************************************
//  Type and icon
//  ************************************************************************

  @Override
  public Type getType() 
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BIrmParameterFields.class);

//  ************************************************************************
//  Fields declaration
//  ************************************************************************

  // constants
  private static final String   LOG_CLASS_PREFIX = "B" + TYPE.getTypeName();

  public static final Logger   IMMEDIATE_MODE_LOGGER      = Logger.getLogger("honIrmConfig." + "immediatemode");
  private static final Logger   LOG = Logger.getLogger("honIrmConfig.manager");
  private static final String   FACETS_KEY_OFFSET = "irmFieldOffset";
  private static final String   FACETS_KEY_LENGTH = "irmFieldLength";

  // variables
  private static
  BIcon icon;
  
  /**
   * A special context to indicate that the change event of the parmater value
   * has been initiated by a change in one of the fields, and should be ignored
   * in handling programs.
   */
  private static final Context FIELD_CHANGED_CONTEXT = new BasicContext();

  /**
   * The reference to the original BIrmParameter that this holds fields for.
   */
  private BIrmParameter   originalParameter = null;
  
  /**
   * The definition objects used to intialise the fields, kept
   * for future reference when the fields are updated.
   */
  private IrmParamFieldDefinition[] fieldDefs = new IrmParamFieldDefinition[0];
  
  private static final String BIRMPARAMFIELDS = " BIrmParameterFields ";

  
  @Override
  public void started() throws Exception
  {
    super.started();
    
    // The parameter name is stored so setOriginalParameter can find the parameter again when the
    // reference is not set.
    if ( originalParameter != null )
    {
      setOrigPropName( originalParameter.getName() );
    }
  }
  
  /**
   * If this function has the effect of changing the value of one of the fields' slots, 
   * then we need to update the value of the original parameter by transferring the 
   * new value of the field into the original parameter.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void changed(Property property, Context context)
  {
    final String METHOD_NAME = "changed";
    
    final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX  + "." + METHOD_NAME + ":"
                                + "{" + Thread.currentThread().getName() + "}" + "'";
    
    // do the function block specific routine before calling super.changed()
    handleFunctionBlockRelatedSpecificChanges( property, context );
    
    super.changed(property,context);
    
    if ( originalParameter != null )
    {
      BValue value = originalParameter.getValue();
      
      // Only integer parameters are split into fields; any other value type is left unchanged.
      if (value instanceof BInteger)
      {
        // the masterSyncEnabled flag is passed on to the parameter
        if ( property.equals(masterSyncEnabled) )
        {
          originalParameter.setMasterSyncEnabled(getMasterSyncEnabled());
        }
        //otherwise handle as a normal update
        else
        {
          if ( isRunning() && Sys.isStation() )
          {
            // function block
            final BComplex parent = getParent();
            if ( parent instanceof BNanoFunctionBlock && ComponentHelper.isBacnetBooleanValue( (BNanoFunctionBlock) parent ) )
            {
              final BNanoFunctionBlock fb = (BNanoFunctionBlock) parent;
              
              BIrmControlManager.FAILDETECT_DATALOG.fine("FAILDETECT: " + fb.getSlotPath()
                              + " property: " + property.getName()
                              + " Value: " + ((BInteger)value).getInt()
                              + BIRMPARAMFIELDS );
            }
          }
          
          fieldChanged( property, value );
        }
      }
    }
    else //This will be null if you're running it from the init of the BNanoFunctionBlock
    {
      // originalParameter is null until createFields has run, so changes made during function
      // block initialisation are only logged.
      IMMEDIATE_MODE_LOGGER.fine( MessageFormat.format("{0}:{1} Returning the Original parameter is null"
                            , LOG_MSG_PREFIX, property.getName()) );
      
      // function block
      final BComplex parent = getParent();
      if ( parent instanceof BNanoFunctionBlock )
      {
        final BNanoFunctionBlock fb = (BNanoFunctionBlock)parent;
    
        final BIrmProgram irmProg = fb.nx().getProgram();
        if ( null == irmProg )
        {
          return;
        }
        final BIrmBacnetDevice device = irmProg.getIrmDevice();
        if ( null == device )
        {
          return;
        }
    
        final String fbPath = SlotPath.unescape( ComponentHelper.toRelativePath( device, fb ) );

        LOG.severe( MessageFormat.format(
                                    "{0} {1}.createFields, function block ''{2}'': OriginalParameter null "
                                    , fb.nx().getProgram().getDeviceName()
                                    , TYPE.getTypeName()
                                    , fbPath) );
      }
    }
  }

  private void handleFunctionBlockRelatedSpecificChanges( final Property property, final Context context )
  {
    // skip changes coming from a master sync or from learning from the controller
    if ( context == BIrmControlManager.masterSyncContext
      || context == BIrmControlManager.learnFromControllerContext )
    {
      return;
    }
    
    final BComplex parent = getParent();
    
    if ( isRunning()
      && Sys.isStation()
      && parent instanceof BNanoFunctionBlock ) // forwarding to the proper handle function
    {
      final BNanoFunctionBlock fb = (BNanoFunctionBlock) parent;
    
      fb.handleIrmFields( property, context );
    }
  }

  @Override
  public String toString(Context context)
  {
    // originalParameter is transient state. It can be null after a restart, so it is looked up
    // again by the stored name before use.
    setOriginalParameter();
    
    int NUMBER_HEX_DIGIT_INTEGER = 8;
    
    if ( originalParameter == null )
    {
      return super.toString(context);
    }
    
    BValue value = originalParameter.getValue();
    
    if ( value instanceof BInteger )
    {
      int paramValue = ((BInteger)value).getInt();
      
      StringBuilder sb = new StringBuilder( Integer.toString( paramValue ) );
      
      // Eight zeros are prepended before keeping the last 8 characters, which pads to 8 hex
      // digits. Example: 255 gives "000000FF". Negative values are already 8 digits long.
      String hexString = "00000000" + Integer.toHexString(paramValue).toUpperCase(Locale.ENGLISH);

      sb.append( " (0x" ).append( hexString, hexString.length() - NUMBER_HEX_DIGIT_INTEGER, hexString.length() ).append( ")" );
    }
    
    String debugStr = originalParameter.toString(context);
    
    // The returned text comes from super.toString; the decimal and hex text built above is not
    // used in the result.
    debugStr = super.toString(context);
    
    return debugStr;
  }
  
  /**
   * Creates the field slots and sets the parameter as the master to be updated whenever
   * one of the child slots change.
   * @param fb The function block object that owns the parameter.
   * @param name The name of the slot where this object will be created.
   * @param property the actual parameter slot on the function block to hold the field slots 
   * @param fieldDefs The defintions of the fields to be created.
   */
  public static void createFields( 
                          final BNanoFunctionBlock fb,
                          final String name,
                          final Property property,
                          final IrmParamFieldDefinition[] fieldDefs)
  {
    BValue propValue = (BValue)fb.get(property);
    
    if (!(propValue instanceof BIrmParameter))
    {
      return;
    }

    BIrmParameter irmParameter = (BIrmParameter)propValue;
    
    BValue value = irmParameter.getValue();
    
    if (!(value instanceof BInteger))
    {
      if ( LOG.isLoggable(Level.WARNING) )
      {
        BIrmProgram irmProg = fb.nx().getProgram();
        if ( null == irmProg )
        {
          return;
        }
        final BIrmBacnetDevice device = irmProg.getIrmDevice();
        if ( null == device )
        {
          return;
        }
    
        final String fbPath = SlotPath.unescape( ComponentHelper.toRelativePath( device, fb ) );
      
        LOG.warning( MessageFormat.format(
                                    "{0} {1}.createFields, function block ''{2}'': illegal type of parameter: {3}, expected: {4}"
                                    , fb.nx().getProgram().getDeviceName()
                                    , TYPE.getTypeName()
                                    , fbPath
                                    , value.getType().getTypeName()
                                    , BInteger.TYPE.getTypeName()) );
      }
      
      return;
    }
    
    boolean isParamFieldsSlotAdded = false;
    
    //add the fields slot if it does not exist yet,
    //otherwise reuse the existing one
    BIrmParameterFields paramFields = null;
    // A fields slot is reused when it exists. If the name is taken by another type, the instanceof
    // check below logs a warning and no fields are made.
    if (null == fb.get(name))
    {
      paramFields = new BIrmParameterFields();
      fb.add(name,paramFields, (Flags.READONLY | Flags.TRANSIENT));
      
      isParamFieldsSlotAdded = true;
    }
    
    if ( fb.get(name) instanceof BIrmParameterFields )
    {
      paramFields = (BIrmParameterFields)fb.get(name);
      Slot paramFieldsSlot = fb.getSlot(name);
      // TRANSIENT and READONLY are forced on a reused slot as well, so the fields are never
      // persisted or edited as a whole.
      fb.setFlags( paramFieldsSlot, fb.getFlags(paramFieldsSlot) | Flags.TRANSIENT | Flags.READONLY );
      // This must run before replicateMasterSync and handleFieldsValue, which both use
      // originalParameter and fieldDefs.
      paramFields.setRequiredValues(irmParameter, fieldDefs);
      
      // save for later
      int flags = fb.getFlags(property);
      
      // hide the original parameter, the fields are shown instead
      fb.setFlags( property, flags | Flags.HIDDEN );

      // set the flags of the original property
      final Property origValueSlot = irmParameter.getValueSlot();
      
      //the original's value slot is set to read only
      //so that it is only updated through the fields
      irmParameter.setFlags( origValueSlot, irmParameter.getFlags(origValueSlot) | Flags.READONLY );
      
      //the fields take over the setToDefault action, so hide the parameter's own
      irmParameter.setFlags( BIrmParameter.setToDefault, irmParameter.getFlags( BIrmParameter.setToDefault ) | Flags.HIDDEN );
      
      paramFields.replicateMasterSync();
      
      // a slot newly added in a started station with a zero value
      // takes the default values of the fields
      Integer startValue = null;
      // A fields slot newly added in a running station with a zero parameter value takes the field
      // defaults, since startValue stays null. In every other case the current value is split into
      // the fields.
      if ( Sys.isStationStarted() && isParamFieldsSlotAdded )
      {
        if ( ((BInteger)value).getInt() == 0 )
        {
          startValue = null;
        }
        else
        {
          startValue = (Integer)((BInteger)value).getInt();
        }
      }
      else
      {
        startValue = (Integer)((BInteger)value).getInt();
      }
      
      // Only the READONLY bit of the original property's flags is passed on, so added field slots
      // are read only exactly when the parameter slot was.
      paramFields.handleFieldsValue( isParamFieldsSlotAdded, (flags & Flags.READONLY), startValue );
    }
    else
    {
      BIrmProgram irmProg = fb.nx().getProgram();
      if ( null == irmProg )
      {
        return;
      }
      final BIrmBacnetDevice device = irmProg.getIrmDevice();
      if ( null == device )
      {
        return;
      }
      final String fbPath = SlotPath.unescape( ComponentHelper.toRelativePath( device, fb ) );
      
      LOG.warning( MessageFormat.format(
                                  "{0} {1}.createFields, function block ''{2}'': illegal type of parameter: {3}, expected: {4}"
                                  , fb.nx().getProgram().getDeviceName()
                                  , TYPE.getTypeName()
                                  , fbPath
                                  , value.getType().getTypeName()
                                  , TYPE.getTypeName()) );
      return;
    }

  }

  /**
   * Updates the field slots from the given parameter value. Changes that were
   * initiated by one of the fields are ignored.
   * 
   * @param value The parameter value - must be a BInteger to be applied.
   * @param context The context of the change.
   */
   public void setFieldsValue( BValue value, Context context )
   {
     // Writes made by fieldChanged or by writing defaults back carry this context and are dropped
     // here, which breaks the field-to-parameter-to-field loop.
     if ( context == FIELD_CHANGED_CONTEXT )
     {
        return;
     }

     if ( value instanceof BInteger )
     {
       handleFieldsValue( false, 0, ((BInteger)value).getInt() );
     }
   }

   
  /**
   * Set the parameter object reference that this is parameter fields for and store a
   * copy of the field definitions.
   * @param originalParameter the original irm object
   * @param fieldDefs the original field definition
   */
  private void setRequiredValues(BIrmParameter originalParameter, IrmParamFieldDefinition[] fieldDefs)
  {
    this.originalParameter= originalParameter;

    // The definitions are copied so that later changes to the caller's array do not alter the
    // field layout.
    this.fieldDefs = new IrmParamFieldDefinition[fieldDefs.length];
    System.arraycopy(fieldDefs, 0, this.fieldDefs, 0, fieldDefs.length);
     
    // register this as the fields of the parameter
    this.originalParameter.setParamFields( this );
  }
   
  /**
   * Copies the masterSyncEnabled flag from the parameter, locks the parameter's flag and
   * makes this flag read only unless the parameter allows master sync changes.
   */
  private void replicateMasterSync()
  {
    setMasterSyncEnabled( originalParameter.getMasterSyncEnabled() );
        
    int flags = originalParameter.getFlags( BIrmParameter.masterSyncEnabled );
    //just lock up the original
    originalParameter.setFlags( BIrmParameter.masterSyncEnabled, flags | Flags.READONLY );
    
    // This component's flag is writable only when the parameter allows master sync changes. Its
    // other flags are copied from the parameter's slot.
    if ( originalParameter.isMasterSyncChangeable() )
    {
      flags &= ~Flags.READONLY;
    }
    else
    {
      flags |= Flags.READONLY;
    }
    
    setFlags( masterSyncEnabled, flags );
  }
  
  private void fieldChanged( Property property, final BValue value )
  {
    if ( !(value instanceof BInteger) )
    {
      return;
    }
    String slotName = property.getName();
    
    for (IrmParamFieldDefinition fieldDef : fieldDefs)
    {
      if (slotName.equals(fieldDef.getSlotName()))
      {
        int fieldValue;
        switch (fieldDef.getFieldType()) 
        {
          case ENUM_FIELD:
          {
            // The enum ordinal is read straight from the slot value rather than through a getter
            // on the property.
            final BDynamicEnum enumVal = (BDynamicEnum)((NProperty)property).value; // read the slot value directly
            fieldValue = enumVal.getOrdinal();
            break;
          }
          case BOOL_FIELD:
          {
            final boolean boolVal = getBoolean(property);
            fieldValue = (boolVal ? 1 : 0);
            break;
          }
          default:
          {
            fieldValue = getInt(property);
            break;
          }
        }

        final int offset = fieldDef.getOffset();
        // NOTE: Do note that integers in NRE are represented using 32 bits
        final int mask = (int)((1L << fieldDef.getLength())-1) << offset;
        
        // get the value and set it to the parameter object as the full integer value
        int paramValue = ((BInteger)value).getInt();
  
        //clear out the value in that slot
        paramValue = paramValue & (~mask);
        
        //add on the value
        paramValue = paramValue | (fieldValue << offset & mask);
        
        if ( isRunning() && Sys.isStation() )
        {
          // function block
          final BComplex parent = getParent();
          if ( parent instanceof BNanoFunctionBlock && ComponentHelper.isBacnetBooleanValue( (BNanoFunctionBlock) parent ) )
          {
            final BNanoFunctionBlock fb = (BNanoFunctionBlock) parent;
            
            BIrmControlManager.FAILDETECT_DATALOG.fine("FAILDETECT: " + fb.getSlotPath()
                    + " Slot: " + fieldDef.getSlotName()
                    + BIRMPARAMFIELDS );
                    
            BIrmControlManager.FAILDETECT_DATALOG.fine("FAILDETECT: " + fb.getSlotPath()
                            + " Slot: " + fieldDef.getSlotName()
                            + " Parm Value: " + paramValue
                            + BIRMPARAMFIELDS );
          }
        }           
        
        // Context at here is to indicate the change is initiated by a change in one of the 
        // fields, and should be ignored in handling programs.
        originalParameter.setValue( BInteger.make( paramValue ), FIELD_CHANGED_CONTEXT );
        
        //break out of the for each
        break; 
      }
    }
  }
  
  /**
   * Sets the field slots from the parameter value, or from the field defaults
   * when no value is given, adding the slots when requested.
   * 
   * @param createSlot whether the field slots are to be added
   * @param flags the flags for added slots
   * @param paramValue the parameter value, or null to use the defaults
   */
  private void handleFieldsValue( final boolean createSlot
                                  , final int flags
                                  , final Integer paramValue )
  {
    int newParamValue = 0;
      
    for (IrmParamFieldDefinition fieldDef : fieldDefs)
    {
      String slotName = fieldDef.getSlotName();
      // bit number from right starting at bit 0
      int offset    = fieldDef.getOffset();
      int length    = fieldDef.getLength();
      
      // Definitions without a slot name, or with a negative offset or length, are skipped. No slot
      // is made for them and they add nothing to the combined value.
      if ( slotName == null
        || offset < 0
        || length < 0
         )
      {
        continue;
      }
      
      BFacets facets = fieldDef.getFacets();
    
      int fieldValue;
      
      if (paramValue == null)
      {
        fieldValue = fieldDef.getDefaultValue();
      }
      else
      {
        // unsigned shift of the bits to the right
        fieldValue = (paramValue >>> offset) & (int)((1L<<length) - 1);
      }
      
      BValue value;
      switch (fieldDef.getFieldType())
      {
        case ENUM_FIELD:
          value = BDynamicEnum.make(fieldValue, (BEnumRange)facets.get("range") );
          break;
        case BOOL_FIELD:
          value = BBoolean.make(fieldValue != 0);
          break;
        default:
          value = BInteger.make(fieldValue);
          break;
      }  
    
      // Slots are added only when the fields component is new. Otherwise the existing slots with
      // these names are assumed to exist and are set.
      if (createSlot)
      {
        // The offset and length are added to the field facets so each slot carries its bit
        // position.
        BFacets extFacets = BFacets.make( facets
                                        , BFacets.make( FACETS_KEY_OFFSET, BInteger.make(offset)
                                                      , FACETS_KEY_LENGTH, BInteger.make(length) ) );
        this.add(slotName, value, flags, extFacets, null);
      }
      else
      {
        this.set(slotName, value, null);
      }

    
      // shift the mask value
      int mask;
      // Bit Operator << - shifting bits to the left!  
      mask = (int)((((1L<<length) - 1) << offset));
        
      // clear the bits inside the mask in destination parameter (ie make them '0')
      newParamValue = newParamValue & (~mask);
      
      // Copy bits from source to destination parameter
      newParamValue = newParamValue | (fieldValue << offset & mask);
    } 
    //no value was given: write the combined field defaults back to the parameter
    if ( paramValue == null )
    {
      originalParameter.setValue(BInteger.make(newParamValue), FIELD_CHANGED_CONTEXT);
    }
  }

  /**
   * Looks up the original parameter on the parent by its stored name, if not set yet.
   */
  private void setOriginalParameter()
  {
    if ( originalParameter != null )
    {
      return;
    }
    
    String propName = getOrigPropName();
    
    // An empty stored name means no parameter was ever linked, so there is nothing to look up.
    if ( "".equals( propName ) )
    {
      return;
    }
    
    if ( null == getParent() )
    {
      return;
    }
    
    BValue value = getParent().get( propName );
    
    if ( null != value && value instanceof BIrmParameter )
    {
      originalParameter = (BIrmParameter) value;
    }
  }
   
  public void doSetToDefault()
  {
    // Passing null writes every field default back to the parameter, the same way a newly created
    // slot is initialised.
    handleFieldsValue( false, 0, null );
  }
  
  /**
   * Begin subscription on this component and begin listening for notification.
   */
  @Override
  public void subscribed()
  {
    // register with the subscription of the owning irm program
    final BIrmProgram irmProgram = BIrmProgram.getIrmProgram( this );
    // A component outside any IRM program has no program subscription to join.
    if ( null != irmProgram )
    {
      irmProgram.addSubscriptionForIrmProgram( this );
    }
  }
  
  /**
   * End subscription on this component and stop listening for notification.
   */
  @Override
  public void unsubscribed()
  {
    // remove from the subscription of the owning irm program
    final BIrmProgram irmProgram = BIrmProgram.getIrmProgram( this );
    if ( null != irmProgram )
    {
      irmProgram.removeTheSubscriptionOnIrmProgram( this );
    }
  }
}
