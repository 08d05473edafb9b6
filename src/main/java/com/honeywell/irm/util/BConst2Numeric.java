package com.honeywell.irm.util;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
  A nano function block.
 */
@NiagaraType
@NiagaraAction(
        name = "setParametersToDefault"
)
@NiagaraProperties({
  // The fbType default packs the family id into the upper 16 bits and the block number 59 into the
  // lower 16. The literal 13107259 used for the slot below equals 200 << 16 | 59 (13107200 + 59).
  // If the family id or block number changes, the annotation and that literal must change
  // together, or the generated slot and its declaration will disagree.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")",
    flags = 7
  ),   
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 59)",
    flags = 5
  ),  
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),  
  @NiagaraProperty(
    name = "OutA",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "OutB",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435723
  ),  
  @NiagaraProperty(
    name = "ValueA",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = {@Facet(name = "\"opt\"", value = "\"0ds\"")}
  ),
  @NiagaraProperty(
    name = "ValueB",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
    facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")}
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
public class BConst2Numeric extends BNanoFunctionBlock
{
  
    /**
   Slot for the $icon property.
   @see #getIcon
   @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);
  
   /**
   * Get the $icon property.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }

   /**
   * Set the $icon property.
   * @see #icon
   */
  public void setIcon(BIcon v) { set(icon,v,null); }

   
      
 /**
   Slot for the $fbType property.
   @see #getFbType
   @see #setFbType
   */
  public static final Property fbType = newProperty(5, BInteger.make(13107259).getInt(), null);
  
   /**
   * Get the $fbType property.
   * @see #fbType
   */
  public int getFbType() { return getInt(fbType); }

   /**
   * Set the $fbType property.
   * @see #fbType
   */
  public void setFbType(int v) { setInt(fbType,v,null); }

  
              
 /**
   Slot for the $fperm property.
   @see #getFperm
   @see #setFperm
   */
  public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
  
   /**
   * Get the $fperm property.
   * @see #fperm
   */
  public int getFperm() { return getInt(fperm); }

  /**
   * Set the $fperm property.
   * @see #fperm
   */
  public void setFperm(int v) { setInt(fperm,v,null); }
  
   
                           
      
  /**
   Slot for the $OutA property.
   An analog output status value.
   @see #getOutA
   @see #setOutA
   */
  public static final Property OutA = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
   /**
   * Get the $OutA property.
   * An analog output status value.
   * @see #OutA
   */
  public BStatusNumeric getOutA() { return (BStatusNumeric)get(OutA); }

   /**
   * Set the $OutA property.
   * An analog output status value.
   * @see #OutA
   */
  public void setOutA(BStatusNumeric v) { set(OutA, v, null); }

        
                           
      
  /**
   Slot for the $OutB property.
   An analog output status value.
   @see #getOutB
   @see #setOutB
   */
  public static final Property OutB = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
  
   /**
   * Get the $OutB property.
   * An analog output status value.
   * @see #OutB
   */
  public BStatusNumeric getOutB() { return (BStatusNumeric)get(OutB); }

   /**
   * Set the $OutB property.
   * An analog output status value.
   * @see #OutB
   */
  public void setOutB(BStatusNumeric v) { set(OutB, v, null); }

        
      
/**
   Slot for the $ValueA property.
   An input parameter A.
   @see #getValueA
   @see #setValueA
   */
  public static final Property ValueA = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "0ds"));

   /**
   * Get the $ValueA property.
   * An input parameter A.
   * @see #ValueA
   */
  public BIrmParameter getValueA() { return (BIrmParameter)get(ValueA); }
  
   /**
   * Set the $ValueA property.
   * An input parameter A.
   * @see #ValueA
   */
  public void setValueA(BIrmParameter v) { set(ValueA,v,null); }

        
      
/**
   Slot for the $ValueB property.
   An input parameter B.
   @see #getValueB
   @see #setValueB
   */
  public static final Property ValueB = newProperty(0, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "1ds"));

   /**
   * Get the $ValueB property.
   * An input parameter B.
   * @see #ValueB
   */
  public BIrmParameter getValueB() { return (BIrmParameter)get(ValueB); }
  
   /**
   * Set the $ValueB property.
   * An input parameter B.
   * @see #ValueB
   */
  public void setValueB(BIrmParameter v) { set(ValueB,v,null); }

        
      
/**
   Slot for the $outSave property.
   The save settings of the output fields.
   @see #getOutSave
   @see #setOutSave
   */
  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

   /**
   * Get the $outSave property.
   * The save settings of the output fields.
   * @see #outSave
   */
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

   /**
   * Set the $outSave property.
   * The save settings of the output fields.
   * @see #outSave
   */
  public void setOutSave(BOutSaveFields v) { set(outSave,v,null); }

   
      
 /**
   Slot for the $setParametersToDefault action.
   @see #setParametersToDefault()
   */
public static final Action setParametersToDefault = newAction(0, null);

  /**
   * Invoke the $setParametersToDefault action.
   * @see #setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

 // This returns the TYPE loaded for this exact class, so subclasses must override it again to
 // report their own type.
 @Override
  public Type getType() { return TYPE; }

  /**
* @return the type definition for this class
*/
  public static final Type TYPE = Sys.loadType(BConst2Numeric.class);

  // On start the block makes sure the outSave container describes both outputs. This covers
  // stations whose saved outSave was created before these entries existed.
  @Override
  public void started() throws Exception
  {
    // The base class starts first so the component is fully running before outSave is read and
    // changed.
    super.started();
    // This runs on every start, so the call below it must tolerate entries that already exist.
    checkAndCreateOutSaveFields();
  } 
  /**
   * Get or create and populate outSave properties
   */
  private void checkAndCreateOutSaveFields()
  {
    // The entry name is the output slot's default display name, escaped as a slot path. Names
    // containing characters not allowed in slot names therefore still map to a valid slot. The
    // same escaping must be used wherever these entries are looked up.
    String outASlotName = SlotPath.escape(OutA.getDefaultDisplayName(null));      
    String outBSlotName = SlotPath.escape(OutB.getDefaultDisplayName(null));
    boolean defaultValue = false;
    // There is one definition per output, in slot order A then B, and each is given false as its
    // initial setting. A new output slot needs its own entry here.
    OutSaveFieldDefinition[] outSaveFields = {
      new OutSaveFieldDefinition(outASlotName, false),
      new OutSaveFieldDefinition(outBSlotName, false)
    };

    boolean createSlot = true;
    // This reads the stored slot value rather than calling getOutSave, so a value of another type
    // is ignored instead of throwing ClassCastException.
    BValue outSaveValue = get(outSave);

    // If outSave holds anything other than BOutSaveFields, nothing is created and the block starts
    // without output save entries.
    if (outSaveValue instanceof BOutSaveFields) {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      // The call passes true together with the definitions for both outputs.
      outSaveField.createOutSaveFields(true, outSaveFields);
    }           
  }
 }
