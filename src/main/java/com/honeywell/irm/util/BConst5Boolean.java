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
import javax.baja.status.BStatusBoolean;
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
  // The fbType default packs the family id into the upper 16 bits and the block number 63 into the
  // lower 16. The literal 13107263 used for the slot below equals 200 << 16 | 63 (13107200 + 63).
  // Keep the annotation and that literal in step, since a mismatch would make the generated slot
  // differ from the declared default. The five boolean parameters share an enum range of false=0
  // and true=1 with default 0. Each one carries its own "opt" facet, from "0ds" through "4ds", in
  // letter order A to E.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_boolean.png\")",
    flags = 7
  ),   
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 63)",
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
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "OutB",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "OutC",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "OutD",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
    flags = 268435723
  ),
  @NiagaraProperty(
    name = "OutE",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
    flags = 268435723
  ),  
  @NiagaraProperty(
    name = "ValueA",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
    facets = {@Facet(name = "\"opt\"", value = "\"0ds\"")}
  ),
  @NiagaraProperty(
    name = "ValueB",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
    facets = {@Facet(name = "\"opt\"", value = "\"1ds\"")}
  ),
  @NiagaraProperty(
    name = "ValueC",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
    facets = {@Facet(name = "\"opt\"", value = "\"2ds\"")}
  ),
  @NiagaraProperty(
    name = "ValueD",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
    facets = {@Facet(name = "\"opt\"", value = "\"3ds\"")}
  ),
  @NiagaraProperty(
    name = "ValueE",
    type = "honIrmConfig:IrmParameter",
    defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")",
    facets = {@Facet(name = "\"opt\"", value = "\"4ds\"")}
  ),
  @NiagaraProperty(
    name = "outSave",
    type = "baja:OutSaveFields",
    defaultValue = "new BOutSaveFields()"
  )
})
public class BConst5Boolean extends BNanoFunctionBlock
{
  
    /**
   Slot for the $icon property.
   @see #getIcon
   @see #setIcon
   */
  public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_boolean.png"), null);
  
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
  public static final Property fbType = newProperty(5, BInteger.make(13107263).getInt(), null);
  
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
   A boolean output status value.
   @see #getOutA
   @see #setOutA
   */
  public static final Property OutA = newProperty(268435723, new BStatusBoolean(true, BStatus.nullStatus), null);
  
   /**
   * Get the $OutA property.
   * A boolean output status value.
   * @see #OutA
   */
  public BStatusBoolean getOutA() { return (BStatusBoolean)get(OutA); }

   /**
   * Set the $OutA property.
   * A boolean output status value.
   * @see #OutA
   */
  public void setOutA(BStatusBoolean v) { set(OutA, v, null); }

        
                           
      
  /**
   Slot for the $OutB property.
   A boolean output status value.
   @see #getOutB
   @see #setOutB
   */
  public static final Property OutB = newProperty(268435723, new BStatusBoolean(true, BStatus.nullStatus), null);
  
   /**
   * Get the $OutB property.
   * A boolean output status value.
   * @see #OutB
   */
  public BStatusBoolean getOutB() { return (BStatusBoolean)get(OutB); }

   /**
   * Set the $OutB property.
   * A boolean output status value.
   * @see #OutB
   */
  public void setOutB(BStatusBoolean v) { set(OutB, v, null); }

        
                           
      
  /**
   Slot for the $OutC property.
   A boolean output status value.
   @see #getOutC
   @see #setOutC
   */
  public static final Property OutC = newProperty(268435723, new BStatusBoolean(true, BStatus.nullStatus), null);
  
   /**
   * Get the $OutC property.
   * A boolean output status value.
   * @see #OutC
   */
  public BStatusBoolean getOutC() { return (BStatusBoolean)get(OutC); }

   /**
   * Set the $OutC property.
   * A boolean output status value.
   * @see #OutC
   */
  public void setOutC(BStatusBoolean v) { set(OutC, v, null); }

        
                           
      
  /**
   Slot for the $OutD property.
   A boolean output status value.
   @see #getOutD
   @see #setOutD
   */
  public static final Property OutD = newProperty(268435723, new BStatusBoolean(true, BStatus.nullStatus), null);
  
   /**
   * Get the $OutD property.
   * A boolean output status value.
   * @see #OutD
   */
  public BStatusBoolean getOutD() { return (BStatusBoolean)get(OutD); }

   /**
   * Set the $OutD property.
   * A boolean output status value.
   * @see #OutD
   */
  public void setOutD(BStatusBoolean v) { set(OutD, v, null); }

        
                           
      
  /**
   Slot for the $OutE property.
   A boolean output status value.
   @see #getOutE
   @see #setOutE
   */
  public static final Property OutE = newProperty(268435723, new BStatusBoolean(true, BStatus.nullStatus), null);
  
   /**
   * Get the $OutE property.
   * A boolean output status value.
   * @see #OutE
   */
  public BStatusBoolean getOutE() { return (BStatusBoolean)get(OutE); }

   /**
   * Set the $OutE property.
   * A boolean output status value.
   * @see #OutE
   */
  public void setOutE(BStatusBoolean v) { set(OutE, v, null); }

        
      
/**
   Slot for the $ValueA property.
   An input parameter A.
   @see #getValueA
   @see #setValueA
   */
  public static final Property ValueA = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "0ds"));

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
  public static final Property ValueB = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "1ds"));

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
   Slot for the $ValueC property.
   An input parameter C.
   @see #getValueC
   @see #setValueC
   */
  public static final Property ValueC = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "2ds"));

   /**
   * Get the $ValueC property.
   * An input parameter C.
   * @see #ValueC
   */
  public BIrmParameter getValueC() { return (BIrmParameter)get(ValueC); }
  
   /**
   * Set the $ValueC property.
   * An input parameter C.
   * @see #ValueC
   */
  public void setValueC(BIrmParameter v) { set(ValueC,v,null); }

        
      
/**
   Slot for the $ValueD property.
   An input parameter D.
   @see #getValueD
   @see #setValueD
   */
  public static final Property ValueD = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "3ds"));

   /**
   * Get the $ValueD property.
   * An input parameter D.
   * @see #ValueD
   */
  public BIrmParameter getValueD() { return (BIrmParameter)get(ValueD); }
  
   /**
   * Set the $ValueD property.
   * An input parameter D.
   * @see #ValueD
   */
  public void setValueD(BIrmParameter v) { set(ValueD,v,null); }

        
      
/**
   Slot for the $ValueE property.
   An input parameter E.
   @see #getValueE
   @see #setValueE
   */
  public static final Property ValueE = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "4ds"));

   /**
   * Get the $ValueE property.
   * An input parameter E.
   * @see #ValueE
   */
  public BIrmParameter getValueE() { return (BIrmParameter)get(ValueE); }
  
   /**
   * Set the $ValueE property.
   * An input parameter E.
   * @see #ValueE
   */
  public void setValueE(BIrmParameter v) { set(ValueE,v,null); }

        
      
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

 // This returns the TYPE loaded for this exact class. A subclass must override it to report its
 // own type.
 @Override
  public Type getType() { return TYPE; }

  /**
* @return the type definition for this class
*/
  public static final Type TYPE = Sys.loadType(BConst5Boolean.class);

  // On start the block makes sure outSave holds one entry for each of the five boolean outputs.
  // This also fills in stations saved before some entries existed.
  @Override
  public void started() throws Exception
  {
    // The base class startup runs first, so the rest of the block is running before outSave is
    // touched.
    super.started();
    // Because this runs on every start, the creation call has to handle entries that are already
    // present.
    checkAndCreateOutSaveFields();
  }
  
  /**
   * Get or create and populate outSave properties
   */
  private void checkAndCreateOutSaveFields()
  {
    // Each entry is keyed by the output's default display name, escaped as a slot path, so the key
    // is always a legal slot name. Any code that looks these entries up must apply the same
    // escaping to the same display names.
    String outASlotName = SlotPath.escape(OutA.getDefaultDisplayName(null));      
    String outBSlotName = SlotPath.escape(OutB.getDefaultDisplayName(null));
    String outCSlotName = SlotPath.escape(OutC.getDefaultDisplayName(null));      
    String outDSlotName = SlotPath.escape(OutD.getDefaultDisplayName(null));
    String outESlotName = SlotPath.escape(OutE.getDefaultDisplayName(null));
    boolean defaultValue = false;
    // The five definitions follow output order A through E, and each starts with false. Adding,
    // removing or renaming an output slot requires editing this array as well, or that output gets
    // no save entry.
    OutSaveFieldDefinition[] outSaveFields = {
      new OutSaveFieldDefinition(outASlotName, false),
      new OutSaveFieldDefinition(outBSlotName, false),
      new OutSaveFieldDefinition(outCSlotName, false),      
      new OutSaveFieldDefinition(outDSlotName, false),
      new OutSaveFieldDefinition(outESlotName, false)
    };

    boolean createSlot = true;
    // The raw slot value is fetched and its type checked below. This avoids the unchecked cast
    // inside getOutSave.
    BValue outSaveValue = get(outSave);

    // When outSave is not a BOutSaveFields, the method does nothing and no entries are created for
    // any of the five outputs.
    if (outSaveValue instanceof BOutSaveFields) {
      BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
      // The call passes true and all five definitions in a single call.
      outSaveField.createOutSaveFields(true, outSaveFields);
    }           
  }
 }
