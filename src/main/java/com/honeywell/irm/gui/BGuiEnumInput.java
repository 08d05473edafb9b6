package com.honeywell.irm.gui;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Nano function block type for an enum input point. Unlike the boolean output it has an Input slot
 * and no Out slot, and it adds the EnumStatus parameter. Each slot constant below must match its
 * entry in this annotation block.
 */
@NiagaraType
@NiagaraActions(
{
  // The action list ends with a trailing comma, which Java allows in annotation array
  // initializers. Both actions take no argument, matching the null-argument invoke calls below.
  @NiagaraAction(
    name = "setParametersToDefault"
  ),
  @NiagaraAction(
    name = "resetOverrides"
  ),  

}
)
@NiagaraProperties(
{
  // The fbType default in this block is BFbFactory.FAMILY_ID << 16 | 101. The slot below
  // hard-codes 13107301, which equals 200 << 16 | 101 (200 × 65536 = 13107200, plus 101). The
  // literal only stays correct while FAMILY_ID is 200 and the low 16 bits hold 101.
  @NiagaraProperty(
    name = "icon",
    type = "baja:Icon",
    defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_enum.png\")",
    flags = 7
  ),
  @NiagaraProperty(
    name = "fbType",
    type = "baja:Integer",
    defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 101)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "fperm",
    type = "baja:Integer",
    defaultValue = "BInteger.make(1)",
    flags = 5
  ),
  @NiagaraProperty(
    name = "ComStatus",
    type = "baja:StatusEnum",
    defaultValue = "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Normal\",\"Failure\"})), BStatus.nullStatus)",
    flags = 268435723
  ),  
  @NiagaraProperty(
    name = "Input",
    type = "baja:StatusNumeric",
    defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "Display",
    type = "baja:StatusEnum",
    defaultValue =  "new BStatusEnum(BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1}, new String[]{\"Hide\",\"Display\"})), BStatus.nullStatus)",
    flags = 268435466
  ),
  @NiagaraProperty(
    name = "PVID",
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:32767|default=i:0\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"0ds\"")} 
  ),
  @NiagaraProperty(
    name = "EnumStatus", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:16|default=i:1\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"1ds\"")} 
  ),
  @NiagaraProperty(
    name = "DisplayPar", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Hide=0,Display=1}|default=e:1\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"2ds\"")} 
  ),
  @NiagaraProperty(
    name = "FailureDetection", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"range=E:{Disable=0,Enable=1}|default=e:0\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"3ds\"")} 
  ),
  @NiagaraProperty(
    name = "UpdateInterval", 
    type = "honIrmConfig:IrmParameter", 
    defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:3600|default=i:0\")",
    flags=0, 
    facets={@Facet(name="\"opt\"",value="\"4ds\"")} 
  )

}
)
public class BGuiEnumInput 
  extends BNanoFunctionBlock
{
  
  
  ////////////////////////////////////////////////////////////////
  // Property "icon"
  ////////////////////////////////////////////////////////////////
  
   /**
    * Slot for the icon property.
    * @see #getIcon
    * @see #setIcon
    */
   public static final Property icon = newProperty( 7, BIcon.make("module://honIrmControl/res/icon_square_enum.png"), null);
 
   /**
    * Get the icon property.
    * @see #icon
    */
   public BIcon getIcon() { return (BIcon)get( icon ); }
   
   /**
    * Set the icon property.
    * @see #icon
    */
   public void setIcon( BIcon v ) { set( icon, v, null ); }
 
 
  
  ////////////////////////////////////////////////////////////////
  // Property "fbType"
  ////////////////////////////////////////////////////////////////
  
   /**
    * Slot for the fbType property.
    * @see #getFbType
    * @see #setFbType
    */
   public static final Property fbType = newProperty(5, 
                                                     BInteger.make(13107301).getInt(), 
                                                     null);
  
   /**
    * Get the fbType property.
    * @see #fbType
    */
   public int getFbType() { return getInt( fbType ); }
   
   /**
    * Set the fbType property.
    * @see #fbType
    */
   public void setFbType( int v ) { setInt( fbType, v, null ); }
  
   
  ////////////////////////////////////////////////////////////////
  // Property "fperm"
  ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the fperm property.
    * @see #getFperm
    * @see #setFperm
    */
   public static final Property fperm = newProperty(5, 
                                                    BInteger.make(1).getInt(), 
                                                    null);
  
   /**
    * Get the fperm property.
    * @see #fperm
    */
   public int getFperm() { return getInt( fperm ); }
   
   /**
    * Set the fperm property.
    * @see #fperm
    */
   public void setFperm( int v ) { setInt( fperm, v, null ); }
   
   
  
////////////////////////////////////////////////////////////////
// Property "ComStatus"
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the ComStatus property.
    * @see #getComStatus
    * @see #setComStatus
    */
   public static final Property ComStatus = newProperty(268435723, 
                                                                     new BStatusEnum(BDynamicEnum.make(0,
                                                                                                       BEnumRange.make(new int[]{0,1},
                                                                                                                       new String[]{"Normal","Failure"})),
                                                                                     BStatus.nullStatus), 
                                                                     null);
   
   /**
    * Get the ComStatus property.
    * @see #ComStatus
    */
   public BStatusEnum getComStatus() { return (BStatusEnum)get( ComStatus ); }
   
   /**
    * Set the ComStatus property.
    * @see #ComStatus
    */
   public void setComStatus( BStatusEnum v ) { set( ComStatus, v, null ); }
   

   ////////////////////////////////////////////////////////////////
   // Input Properties
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the Input property.
    * @see #getInput
    * @see #setInput
    */
   public static final Property Input = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);
   
   /**
    * Get the Input property.
    * @see #Input
    */
   public BStatusNumeric getInput() { return (BStatusNumeric)get( Input ); }
   
   /**
    * Set the Input property.
    * @see #Input
    */
   public void setInput( BStatusNumeric v ) { set( Input, v, null ); }
   


   ////////////////////////////////////////////////////////////////
   // Display Properties
   ////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the Display property.
    * @see #getDisplay
    * @see #setDisplay
    */
   public static final Property Display = newProperty(268435466, 
                                                        new BStatusEnum(BDynamicEnum.make(0,
                                                                                          BEnumRange.make(new int[]{0,1},
                                                                                                          new String[]{"Hide","Display"})),
                                                                                                          BStatus.nullStatus), 
                                                                                null);
   
   /**
    * Get the Display property.
    * @see #Display
    */
   public BStatusEnum getDisplay() { return (BStatusEnum)get( Display ); }
   
   /**
    * Set the Display property.
    * @see #Display
    */
   public void setDisplay( BStatusEnum v ) { set( Display, v, null ); }
   


   ////////////////////////////////////////////////////////////////
   // Configurable Properties
   ////////////////////////////////////////////////////////////////
   public static final Property PVID = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:32767|default=i:0"), BFacets.make("opt","0ds"));

   /**
    * Get the PVID property.
    * @see #PVID
    */
   public BIrmParameter getPVID() { return (BIrmParameter)get( PVID ); }
   
   /**
    * Set the PVID property.
    * @see #PVID
    */
   public void setPVID( BIrmParameter v ) { set( PVID, v, null ); }  
   

   // EnumStatus accepts integers 0 to 16 and defaults to 1, so a newly created block starts at 1,
   // not at the lower bound. Its facet "1ds" places it directly after PVID, which shifts
   // DisplayPar, FailureDetection and UpdateInterval one position later than in the boolean output
   // block.
   public static final Property EnumStatus = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:16|default=i:1"), BFacets.make("opt","1ds"));

   /**
    * Get the EnumStatus property.
    * @see #EnumStatus
    */
   public BIrmParameter getEnumStatus() { return (BIrmParameter)get( EnumStatus ); }
   
   /**
    * Set the EnumStatus property.
    * @see #EnumStatus
    */
   public void setEnumStatus( BIrmParameter v ) { set( EnumStatus, v, null ); }  
   
   
   // Here DisplayPar carries "2ds" rather than the "1ds" it has in the boolean output, because
   // EnumStatus takes position 1. The same parameter name does not have the same opt index across
   // block types. It defaults to 1 (Display), while the Display status slot starts at ordinal 0
   // (Hide).
   public static final Property DisplayPar = newProperty(0, BIrmParameter.tryMake("range=E:{Hide=0,Display=1}|default=e:1"), BFacets.make("opt","2ds"));

   /**
    * Get the DisplayPar property.
    * @see #DisplayPar
    */
   public BIrmParameter getDisplayPar() { return (BIrmParameter)get( DisplayPar ); }
   
   /**
    * Set the DisplayPar property.
    * @see #DisplayPar
    */
   public void setDisplayPar( BIrmParameter v ) { set( DisplayPar, v, null ); }  
   
   
   // FailureDetection is a two-value enum (Disable=0, Enable=1) that defaults to 0. Its facet
   // "3ds" sits one step after DisplayPar's "2ds", and that ordering must be kept if parameters
   // are added or removed.
   public static final Property FailureDetection = newProperty(0, BIrmParameter.tryMake("range=E:{Disable=0,Enable=1}|default=e:0"), BFacets.make("opt","3ds"));

   /**
    * Get the FailureDetection property.
    * @see #FailureDetection
    */
   public BIrmParameter getFailureDetection() { return (BIrmParameter)get( FailureDetection ); }
   
   
   /**
    * Set the FailureDetection property.
    * @see #FailureDetection
    */
   public void setFailureDetection( BIrmParameter v ) { set( FailureDetection, v, null ); }  
    
   
   // UpdateInterval accepts integers from 0 to 3600 and defaults to 0. Its facet "4ds" closes this
   // block's opt sequence, one position later than in the boolean output because of EnumStatus.
   public static final Property UpdateInterval = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:3600|default=i:0"), BFacets.make("opt","4ds"));  
   
   /**
    * Get the UpdateInterval property.
    * @see #UpdateInterval
    */
   public BIrmParameter getUpdateInterval() { return (BIrmParameter)get( UpdateInterval ); }
   
   
   /**
    * Set the UpdateInterval property.
    * @see #UpdateInterval
    */
   public void setUpdateInterval( BIrmParameter v ) { set( UpdateInterval, v, null ); }  
   
   
   
 ////////////////////////////////////////////////////////////////
 // Action "setParametersToDefault"
 ////////////////////////////////////////////////////////////////

 /**
  * Slot for the setParametersToDefault action.
  * @see #setParametersToDefault()
  */
 public static final Action setParametersToDefault = newAction(0, null);
 
 /**
  * Invoke the setParametersToDefault action.
  * @see #setParametersToDefault
  */
 public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }
 

////////////////////////////////////////////////////////////////
// Action "resetOverrides"
////////////////////////////////////////////////////////////////

 /**
  * Slot for the resetOverrides action.
  * @see #resetOverrides()
  */
 public static final Action resetOverrides = newAction(0, null);
 
 /**
  * Invoke the resetOverrides action.
  * @see #resetOverrides
  */
 public void resetOverrides() { invoke(resetOverrides, null, null); }
 
 
   
   ////////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////
    
    @Override public Type getType() { return TYPE; }
    // TYPE is loaded from this class. getType returns it, so instances report BGuiEnumInput and
    // not the base function block type.
    public static final Type TYPE = Sys.loadType(BGuiEnumInput.class);
  }
