/*
 * Holds one configurable parameter of a function block. The value lives in a dynamic property
 * named after this component's escaped display name, and that property is created on first need
 * from the "default" entry of valueFacets. Option letters and a leading index are read once from
 * the "opt" facet on this component's slot in the parent, then cached. Changes to the facets, the
 * sync flag or the value are pushed to sibling BIrmParameterGroup children and to an attached
 * BIrmParameterFields, and each one notifies the parent function block with a NanoModifiedContext.
 * The facets and the sync flag are stored together as one string: a '0' or '1' followed by the
 * encoded facets.
 */
package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;
import com.honeywell.irmnano.util.ComponentHelper;
import com.tridium.sys.schema.NProperty;

import java.io.IOException;
import java.text.MessageFormat;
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
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  // valueFacets is the specification of the value slot, such as its min, max and default.
  // masterSyncEnabled is the sync flag written as the first character of encodeValueFacets.
  @NiagaraProperty(
    name = "valueFacets",
    type = "baja:Facets",
    defaultValue = "BFacets.DEFAULT"
  ),
  @NiagaraProperty(
    name = "masterSyncEnabled",
    type = "baja:Boolean",
    defaultValue = "BBoolean.TRUE"
  )
})
@NiagaraAction(name = "setToDefault")
public class BIrmParameter extends BComponent {


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.honeywell.irmnano.fbfactory.BIrmParameter(184264399)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Property "valueFacets"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code valueFacets} property.
   * @see #getValueFacets
   * @see #setValueFacets
   */
  public static final Property valueFacets = newProperty(0, BFacets.DEFAULT,null);
  
  /**
   * Get the {@code valueFacets} property.
   * @see #valueFacets
   */
  public BFacets getValueFacets() { return (BFacets)get(valueFacets); }
  
  /**
   * Set the {@code valueFacets} property.
   * @see #valueFacets
   */
  public void setValueFacets(BFacets v) { set(valueFacets,v,null); }

  ////////////////////////////////////////////////////////////////
  // Property "masterSyncEnabled"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code masterSyncEnabled} property.
   * @see #getMasterSyncEnabled
   * @see #setMasterSyncEnabled
   */
  public static final Property masterSyncEnabled = newProperty(0, BBoolean.TRUE.getBoolean(),null);
  
  /** Get the {@code masterSyncEnabled} property. */
  public boolean getMasterSyncEnabled() { return getBoolean(masterSyncEnabled); }
  
  /** Set the {@code masterSyncEnabled} property. */
  public void setMasterSyncEnabled(boolean v) { setBoolean(masterSyncEnabled,v,null); }

  ////////////////////////////////////////////////////////////////
  // Action "setToDefault"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code setToDefault} action.
   * @see #setToDefault()
   */
  public static final Action setToDefault = newAction(0,null);
  
  /** Invoke the {@code setToDefault} action. */
  public void setToDefault() { invoke(setToDefault,null,null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmParameter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	private static final Logger        LOG                = Logger.getLogger("honIrmConfig.manager");
  private static final BIcon         icon               = BIcon.std("gear.png");
  private static final String        DEFAULT_FACET_NAME = "default";
  private static final String        OPTIONS_FACET_NAME = "opt";
  private static final String        NULL_VALUE_DISPLAY = "null";
  private static final String        MIRRORNAME_PREFIX  = "P: ";
  // Marks facet writes that this component makes itself, so facetsChanged can tell them apart and
  // does not copy them back into valueFacets.
  private static final Context       parXferContext     = new BasicContext();
	// The slot names contain spaces, so they are escaped to match the names under which the slots
	// are looked up.
	public static final String         DESTINATION_PARAMTER_NAME_SLOT = SlotPath.escape("Destination Parameter Name");
	public static final String         MIN_WRITE_TIME     = SlotPath.escape("Minimum Write Time");
	public static final String         MAX_WRITE_TIME     = SlotPath.escape("Maximum Write Time");

  // These hold cached results of initializeOptions. Null means the "opt" facet has not been parsed
  // yet.
  private Integer                    idx                = null;
  private Boolean                    isEdit             = null;
  private Boolean                    setDef             = null;
  private Boolean                    isMirrored         = null;
  private Boolean                    canSync            = null;
  // Caches the dynamic value property found or created by getValueSlot.
  private Property                   valueProperty      = null;
  // This is optional. When set, it receives value and sync changes, and it turns doSetToDefault
  // into a no-op.
  private BIrmParameterFields        paramFields;


  @Override
  public BIcon getIcon() { return icon; }
 
  @Override
  public void started() throws Exception
  { 
  	// Until the station is started, flags are left alone and no mirror slot is created.
  	if (!Sys.isStationStarted())
  	{
  		return;
  	}
  	
    if (!isEditable())
    {
      setFlags(valueFacets, getFlags(valueFacets) | Flags.HIDDEN | Flags.READONLY);
    }
    if (!canSync())
    {
      setFlags(masterSyncEnabled, getFlags(masterSyncEnabled) | Flags.HIDDEN | Flags.READONLY);
      // Context.decoding makes changed() return at once, so forcing sync off here sends nothing to
      // the parent.
      setBoolean(masterSyncEnabled, false, Context.decoding);
    }

    if (isMirrored())
	  {
	  	setMirrorValue();
	  }
	  
  	if(!canSetDefault())
  	{
  		setFlags(setToDefault, getFlags(setToDefault) | Flags.HIDDEN | Flags.READONLY);
  	}
  	

  }

  @Override
  public void changed(final Property p, final Context context)
  {
  	// Changes made while decoding or while stopped are not propagated.
  	if(context == Context.decoding || !isRunning())
  	{
  		return;
  	}

		// Each branch below requires the parent to be a BNanoFunctionBlock.
		final BNanoFunctionBlock parentFb = (BNanoFunctionBlock) getParent();
    if (p.equals(valueFacets) && getValueSlot() != null)
    {
      // The value slot takes the new facets under parXferContext, so facetsChanged skips them and
      // the change does not loop.
      setFacets(getValueSlot(), getValueFacets(), parXferContext);
      // update master and all mirrors
      for (BIrmParameterGroup pg : parentFb.getChildren(BIrmParameterGroup.class))
      {
      	pg.setFacetsFromOriginal(this, getValueFacets());
      }
      parentFb.changed(getPropertyInParent(), new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));

      // The spec is logged only for changes made with a non-null context.
      if (LOG.isLoggable(Level.FINE) && context != null)
      {
        try { LOG.fine("Spec " + parentFb.getDisplayName(null) + "." + getName() + ": " + getValueFacets().encodeToString()); }
        catch (IOException e) { LOG.log(Level.FINEST, e.toString(), e); }
      }
    }
    else if (p.equals(masterSyncEnabled))
    {
      if (paramFields != null)
      	paramFields.setMasterSyncEnabled(getMasterSyncEnabled());
			parentFb.changed(getPropertyInParent(), new NanoModifiedContext(NanoModifiedFlags.FACETS_ANNOTATION_DISPLAYNAMES));
    }
    else if (p.equals(getValueSlot()))
    {
      if (isMirrored())
      {
      	// refresh the mirror display slot on the parent
      	setMirrorValue();
      }
      
      // update all mirrors if this is a master
      for (BIrmParameterGroup pg : parentFb.getChildren(BIrmParameterGroup.class))
      {
      	pg.setValueFromOriginal(this, getValue());
      }

      if (paramFields != null)
      {
      	paramFields.setFieldsValue(getValue(), context);
      }
      
			if(this.isRunning())
			{
			  if (Sys.isStation())
			  {
			  	
			  	BComplex parent = getParent();
			  	// The FAILDETECT trace is written only for a parent that ComponentHelper reports
			  	// as a BACnet boolean value, and only when this component's slot is named
			  	// FailDetect.
			  	if(parent instanceof BNanoFunctionBlock && ComponentHelper.isBacnetBooleanValue((BNanoFunctionBlock)parent))
			  	{
			  		BNanoFunctionBlock fb = (BNanoFunctionBlock)parent ;
			  		Property property = getPropertyInParent();
			  		
			  		if(isFailDetectPropertyForBacnetValueObjects(property))
			  		{
			  		BIrmControlManager.FAILDETECT_DATALOG.fine("FAILDETECT: "+fb.getSlotPath()
			  				+" property: "+property.getName()+" BIrmParameter ");
			  		}
			  		
			  	}
			  }
			}

			// The parent is told the parameter value changed, after the mirrors and fields are
			// updated.
			parentFb.changed(getPropertyInParent(), new NanoModifiedContext(NanoModifiedFlags.PARVALUE));
    }
  }


	public boolean isFailDetectPropertyForBacnetValueObjects(Property p)
	{
		// The comparison ignores case, so "faildetect" also matches.
		return p.getName().equalsIgnoreCase("FailDetect");
	}


  // Outside a station, changing the facets of the value slot of a non-editable parameter throws,
  // unless the context is Context.commit.
  public void checkSetFacets(final Slot slot, final BFacets facets, final Context context)
  {
  	// read-only parameters may not get new facets outside the station
    if (!Sys.isStation() && context != Context.commit && slot.equals(getValueSlot()) && !isEditable())
    {
      throw new IrmProgramException(NanoError.CANT_MODIFY_READONLY_PARAMETER);
    }
  }

	// The parent's validator is returned only when three things hold: the parent is a function
	// block, this component has the destination-name slot, and the property asked about is that
	// slot. In every other case null is returned.
	@Override
	public IPropertyValidator getPropertyValidator(Property property,
			Context context) {

		BComplex parent = getParent();

		BNanoFunctionBlock functionBlock = null;

		if (parent instanceof BNanoFunctionBlock) {
			functionBlock = (BNanoFunctionBlock) getParent();
			if(null == getSlot(DESTINATION_PARAMTER_NAME_SLOT))
			{
				return null;
			}
			
			if (property.getName().equals(DESTINATION_PARAMTER_NAME_SLOT)) {
				return functionBlock::validateFunctionBlockUsingPropertyValidator;
			}
		}
		return null;
	}

  // Facets set directly on the value slot are copied into valueFacets. That triggers changed(),
  // which writes them back with parXferContext, and this method then ignores them.
  public void facetsChanged(final Slot slot, final Context context)
  {
    if (isRunning() && context != parXferContext && slot.equals(getValueSlot()))
    {
      setValueFacets(slot.getFacets());
    }
  }

  
  public boolean isParentLegal(BComponent parent)
  {
  	return parent instanceof BNanoFunctionBlock;
  }
  
  // A non-empty string from the parent function block wins. Otherwise the value is formatted with
  // valueFacets, and a missing value shows as "null".
  public String toString(Context cx)
  {
  	BValue val = getValue();

  	BComponent fb = getParent().asComponent();
  	if(isParentLegal(fb))
  	{
  		String dislayValueOnWb = ((BNanoFunctionBlock)fb).getIrmParameterToStringValue(this);
  		if(!dislayValueOnWb.isEmpty())
  		{
  			return dislayValueOnWb ;
  		}
  	}
  	
    return (val != null ? val.toString(getValueFacets()) : NULL_VALUE_DISPLAY);
  }


	// Builds a parameter that is not yet parented from an encodeValueFacets string.
	public static BIrmParameter tryMake(String sFacets)
	{
		BIrmParameter np = new BIrmParameter();
		np.decodeValueFacets(sFacets);
		
		return np;
	}

  // A leading '1' or '0' sets the sync flag and is stripped off. Any other first character leaves
  // the whole string to be decoded as facets. For example, "1" alone sets sync on and leaves the
  // facets unchanged. A decode failure is logged at FINEST and the previous facets are kept.
  public void decodeValueFacets(String parameterEncoding)
  {

    if (parameterEncoding != null && !parameterEncoding.isEmpty())
    {
    	// get the leading character for master sync
    	final char startChar = parameterEncoding.charAt(0);
    	if (startChar == '0' || startChar == '1')
    	{
    		setMasterSyncEnabled(startChar == '1');
    		parameterEncoding = parameterEncoding.substring(1);
    	}
    	
      if (!parameterEncoding.isEmpty())
      {
      	try
      	{
      		setValueFacets(BFacets.make(parameterEncoding));
      	}
      	catch (IOException e)
      	{
      		LOG.finest("Cannot decode NanoParameter: " + parameterEncoding + " Error: " + e.toString());
      	}
      }
    }
  }

  // The result always starts with the sync digit. Facets are added only for an editable parameter,
  // so a read-only one encodes to just "0" or "1".
  public String encodeValueFacets()
  {
    final StringBuilder enc = new StringBuilder(getMasterSyncEnabled() ? "1" : "0");
    if (isEditable())
    {
    	try
    	{
    		enc.append(getValueFacets().encodeToString());
    	}
      catch (IOException e)
      {
      	LOG.finest("Cannot encode NanoParameter: " + toString() + " Error: " + e.toString());
      }
    }
    return enc.toString();
  }

  public BValue getValue()
  {
    final Property valueSlot = getValueSlot();
    // The value is read straight from the property, without going through get().
    return (valueSlot != null ? ((NProperty) valueSlot).value : null);
  }

  // The display name is escaped and used as the slot name. If no such slot exists and valueFacets
  // has no default, null is returned and the lookup runs again on the next call.
  public Property getValueSlot()
  {
    if (valueProperty == null)
    {
      final String valueSlotName = SlotPath.escape(getDisplayName(null));
      valueProperty = getProperty(valueSlotName);
      if (valueProperty == null)
      {
        // no value slot yet: create one using the default value,
        // and apply the readonly flag from the parent slot
      	final BValue defaultValue = this.getParameterDefaultValue();
        if (defaultValue != null)
        {
        	int flags = getParentReadonlyFlag();
        	valueProperty = add(valueSlotName, defaultValue, flags, getValueFacets(), null);
        }
      }
    }
    return valueProperty;
  }
  
  // this is used to delete old slot and add new specs and default values.
  public void deleteOldValueAndAddNewTypeValueSlot(BValue val ,BFacets facet)
  {
	  
	  // Nothing happens unless a value slot has already been cached.
	  if(this.valueProperty != null)
	  {
		  final Property property = this.getValueSlot();
		  this.remove(property);
	      final String valueSlotName = SlotPath.escape(getDisplayName(null));
		  Property deletedValueProperty = this.getProperty(valueSlotName);
	      if (deletedValueProperty == null)
	      {    		 
	    		this.valueProperty = null;
	    		// The new facets are set before the value, so a slot recreated from the new
	    		// default carries the new type. setValue then converts val to that type or adds it
	    		// as a new slot.
	    		this.setValueFacets(facet);
	    		setValue(val);
	      }
	  }
  }

  // The index is the run of leading digits in the "opt" facet, or -1 when there are none.
  public int getIndex()
  {
    if (idx == null)
    {
      initializeOptions();
    }
    return idx;
  }

  // Non-numeric values count as in range. A missing min or max leaves that side of the range
  // unbounded.
  public boolean isNumericValueInRange()
  {
    final BValue value = getValue();
    if (!(value instanceof BNumber))
    {
      return true;
    }
    final float aFloat = ((BNumber) value).getFloat();
    final BFacets specification = getValueFacets();
    if (aFloat < specification.getf("min", Float.NEGATIVE_INFINITY))
    {
      return false;
    }
    return aFloat <= specification.getf("max", Float.POSITIVE_INFINITY);
  }

  public boolean canSetDefault()
  {
    if (setDef == null)
    {
      initializeOptions();
    }
    return setDef;
  }

  public void setValue(final BValue v)
  {
  	setValue(v, null);
  }
  
  // A null value becomes NaN when the default is numeric, and is ignored otherwise. An existing
  // slot keeps its type: the new value is converted to it by makeValueofType.
  public void setValue(BValue v, final Context cx)
  {
  	if (v == null)
  	{
  		final BValue defaultValue = getParameterDefaultValue();
  		if ((defaultValue instanceof BNumber))
  		{
  			v = BFloat.NaN;
  		}
  		else
  		{
  			return;
  		}
  	}

  	final Property valueSlot = this.getValueSlot();
  	if (valueSlot != null)
  	{
  			final BValue newVal = makeValueofType(getValue().getType(), v);
  			this.set(valueSlot, newVal, cx);
  	}
  	else
  	{
  		final int flags = getParentReadonlyFlag();
  		valueProperty = this.add(SlotPath.escape(getDisplayName(null)), v, flags, getValueFacets(), cx);
  	}
  }

  // The whole valueFacets is replaced, so any other facet keys are dropped. Only integer-valued
  // parameters are accepted.
  public void setIntFacets(int min, int max, int defaultValue)
  {
    if (!(getValue() instanceof BInteger))
    {
      throw new IllegalArgumentException();
    }
    
    BFacets facets = BFacets.make("min", BInteger.make(min), "max", BInteger.make(max), DEFAULT_FACET_NAME, BInteger.make(defaultValue));
    setValueFacets(facets);
  }

  // The target must hold a value of exactly the same type. Dynamic enums are compared only by
  // ordinal, and the value and the facets are each written only when they differ, which avoids
  // extra change events on the target.
  public void synchronizeToTarget(BIrmParameter target)
  {
    if (target == null || target.getValue().getType() != getValue().getType())
    {
    	// catch programming error
      throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
    }
    
    if (getValue() instanceof BDynamicEnum)
    {
    	// for dynamic enums, set the target only if its ordinal differs from this one
    	if (((BDynamicEnum)getValue()).getOrdinal() != ((BDynamicEnum)target.getValue()).getOrdinal())
    	{
    		target.setValue(getValue());
    	}
    }
    else
    {
    	// has changed ?
    	if (!getValue().equals(target.getValue()))
    	{
    		target.setValue(getValue());
    	}
    }
    
    // target facets differ ? - if so copy these facets to the target
    if (!getValueFacets().equals(target.getValueFacets()))
    {
    	target.setValueFacets(getValueFacets());
    }
  }

	public void setParamFields(final BIrmParameterFields paramFields)
	{
		this.paramFields = paramFields;
	}
	 
	/**
	 * Master sync can be changed only if the parameter supports syncing
	 */
	public boolean isMasterSyncChangeable()
	{
		return canSync();
	}
	
	/******************************************
	 * 
	 * Helpers 
	 * 
	 ******************************************/


  private BValue getParameterDefaultValue()
  {
  	BObject defaultValue = getValueFacets().get(DEFAULT_FACET_NAME);
  	
  	if (!(defaultValue instanceof BValue))
    {
    	return null;
    }
  	return (BValue)defaultValue;
  }
  
  private boolean isEditable()
  {
    if (isEdit == null)
    {
      initializeOptions();
    }
    return isEdit;
  }

  private boolean isMirrored()
  {
    if (isMirrored == null)
    {
      initializeOptions();
    }
    return isMirrored;
  }
  
  private boolean canSync()
  {
  	if (canSync == null)
  	{
  		initializeOptions();
  	}
  	return canSync;
  }

	// A source already of the target type, or one that cannot be converted, is returned unchanged.
	// Numbers are converted to the target type; for example, BFloat 2.0 into an integer slot
	// becomes BInteger 2, and any non-zero number into a boolean slot becomes true.
	private static BValue makeValueofType(Type targetType, final BValue source)
  {
    if (source.getType().is(targetType))
    {
      return source;
    }
    if (source instanceof BNumber)
    {
      if (targetType == BInteger.TYPE)
      {
      	return BInteger.make(((BNumber)source).getInt());
      }
      if (targetType == BLong.TYPE)
      {
      	return BLong.make(((BNumber)source).getLong());
      }
      if (targetType == BFloat.TYPE)
      {
      	return BFloat.make(((BNumber)source).getFloat());
      }
      if (targetType == BDouble.TYPE)
      {
      	return BDouble.make(((BNumber)source).getNumeric());
      }
      if (targetType == BBoolean.TYPE)
      {
      	return BBoolean.make(((BNumber)source).getInt() != 0);
      }
      if (targetType == BDynamicEnum.TYPE)
      {
      	return BDynamicEnum.make(((BNumber)source).getInt());
      }
    	if (LOG.isLoggable(Level.FINEST))
    	{
    		LOG.finest(MessageFormat.format("{0} cannot convert source type ''{1}'' to unknown target type ''{2}''", TYPE.getTypeName(),
    				source.getType().getTypeName(), targetType.getTypeName()));
    	}
    }
    else
    {
      LOG.warning("Cannot create value of NanoParameter: " + source.getType());
    }
    return source;
  }

  // Each letter is tested anywhere in the string: 'e' means editable, 'd' allows set-to-default,
  // 'm' means mirrored, and 's' or 'S' allows sync. For example, "3edm" gives index 3 with sync
  // off, and "es" gives index -1 with sync on. A digit run too large for an int makes parseInt
  // throw NumberFormatException.
  private void initializeOptions()
  {
    String opt = null;
    
    // check if property is annotated with option facet
    final BFacets facets = getParent().getSlotFacets(getPropertyInParent());
    if (facets != null)
    {
      opt = facets.gets(OPTIONS_FACET_NAME, null);
    }

    if (opt != null)
    {
      // parsable
      isEdit = opt.contains("e");
      setDef = opt.contains("d");
      isMirrored = opt.contains("m");
      boolean s1 = opt.contains("s");
      boolean s2 = opt.contains("S");
      if (!s1 && !s2)
      {
      	canSync = false;
      }
      else
      {
      	canSync = true;
      }

  		int idxLen = 0;
      while (idxLen < opt.length() && Character.isDigit(opt.charAt(idxLen)))
      	idxLen++;

      idx = (idxLen > 0 ? Integer.parseInt(opt.substring(0, idxLen)) : -1);
    }
    else
    {
      // default
      idx = -1;
      isEdit = false;
      setDef = false;
      isMirrored = false;
      canSync = false;
    }
  }

  // Shows the value on the parent as a read-only summary string named "P: " plus the display name.
  // The slot is created on first use and updated after that.
  private void setMirrorValue()
  {
  	BComponent fb = getParent().asComponent();
    String mirrorName =  MIRRORNAME_PREFIX + getDisplayName(null);
    mirrorName = SlotPath.escape(mirrorName); 
    Property mirrorProp = fb.getProperty(mirrorName);
    if (mirrorProp == null)
    {
    	fb.add(mirrorName, BString.make(this.toString()), Flags.READONLY | Flags.SUMMARY);
    }
    else
    {
    	fb.set(mirrorProp, BString.make(this.toString()));
    }
  }

  // Returns only the READONLY bit of this component's slot in the parent, or 0 when the component
  // is not parented.
  private int getParentReadonlyFlag()
  {
  	final Property propInParent = getPropertyInParent();
  	if (propInParent == null)
		{
  		return 0;
		}
  	return getParent().getFlags(propInParent) & Flags.READONLY; 
  }
  
  // Does nothing while fields are attached. Without a default facet, setValue receives null and
  // returns without change.
  public void doSetToDefault()
  {
  	if (paramFields != null)
  		return;
  	setValue(getParameterDefaultValue());
  }

  // Registers with the enclosing program, if there is one, while this component is subscribed.
  @Override
  public void subscribed()
  {
      BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
  		if( null != irmProgram )
  		{
  			irmProgram.addSubscriptionForIrmProgram(this);
  		}
  }

  // Removes the registration made in subscribed.
  @Override
  public void unsubscribed()
  {
		BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
		if( null != irmProgram )
		{
			irmProgram.removeTheSubscriptionOnIrmProgram(this);
		}
  }

}
