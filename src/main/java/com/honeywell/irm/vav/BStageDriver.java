/*
 * Defines a Niagara function block component with thirty boolean stage output slots, two
 * whole-number status slots, a MaximumStages parameter, a lead/lag strategy parameter, an outSave
 * container and two actions. On start, it builds thirty outSave field definitions named Stage1 to
 * Stage30 and hands them to the outSave container. Definitions for stages past MaximumStages carry
 * Flags.HIDDEN. While the component runs in a station, a change to MaximumStages walks the
 * container's dynamic entries by position. For each entry it calls
 * ComponentHelper.changeFlagOfProp with Flags.HIDDEN, passing false inside the count and true past
 * it, re-creates the entries past the count with a false default, and raises a refresh
 * notification. Both paths read MaximumStages by parsing its string form as an integer.
 */
package com.honeywell.irm.vav;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BOutSaveFields;
import com.honeywell.irmnano.util.ComponentHelper;
import com.honeywell.irmnano.util.OutSaveFieldDefinition;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stage Driver function block with up to 30 stage outputs.
 */
@NiagaraType
@NiagaraAction(
    name = "setParametersToDefault"
)
@NiagaraAction( 
	    name = "resetOverrides"
	)

@NiagaraProperties({
    @NiagaraProperty(
        name = "icon",
        type = "baja:Icon",
        defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_switch.png\")",
        flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN
    ),
    @NiagaraProperty(name="fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 99)", flags = Flags.READONLY | Flags.HIDDEN),
    @NiagaraProperty(name="fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = Flags.READONLY | Flags.HIDDEN),
    @NiagaraProperty(
	        name = "Stage1",
	        type = "baja:StatusBoolean",
	        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
	        flags = 268435723
	    ),
    @NiagaraProperty(
    name = "Stage2",
    type = "baja:StatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
    flags = 268435715 
),
@NiagaraProperty(
        name = "Stage3",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage4",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage5",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage6",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage7",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage8",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage9",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage10",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage11",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage12",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage13",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),
@NiagaraProperty(
        name = "Stage14",
        type = "baja:StatusBoolean",
        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
        flags = 268435715 
    ),

    @NiagaraProperty(
            name = "Stage15",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage16",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage17",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage18",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage19",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage20",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage21",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage22",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage23",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage24",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

    @NiagaraProperty(
            name = "Stage25",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),
    @NiagaraProperty(
            name = "Stage26",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),
    @NiagaraProperty(
            name = "Stage27",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),
    @NiagaraProperty(
            name = "Stage28",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),
    @NiagaraProperty(
            name = "Stage29",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),
    @NiagaraProperty(
            name = "Stage30",
            type = "baja:StatusBoolean",
            defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
            flags = 268435715 
        ),

@NiagaraProperty(
        name = "nStagesActive",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        facets = { 
                @Facet( name = "BFacets.PRECISION", value = "0") , 
                @Facet( name = "BFacets.MIN", value = "0") , 
                @Facet( name = "BFacets.MAX", value = "30") 
            },
        flags = 268435466
    ),


@NiagaraProperty(
        name = "RunTimeReset",
        type = "baja:StatusNumeric",
        defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
        facets = { 
                @Facet( name = "BFacets.PRECISION", value = "0") , 
                @Facet( name = "BFacets.MIN", value = "0") , 
                @Facet( name = "BFacets.MAX", value = "30") 
            },
        flags = 268435466
    ),

@NiagaraProperty(
	        name = "MaximumStages",
	        type = "honIrmConfig:IrmParameter",
	        defaultValue = "BIrmParameter.tryMake(\"min=i:0|max=i:30|default=i:1\")",
	        facets = { @Facet( name = "\"opt\"", value = "\"0ds\"") }
	    ),

@NiagaraProperty(
	        name = "LeadLagStrategy",
	        type = "honIrmConfig:IrmParameter",
	        defaultValue = "BIrmParameter.tryMake(\"range=E:{FirstOnLastOff=0,FirstOnFirstOff=1,RuntimeEqualization=2}|default=e:0\")",
	        facets = { @Facet( name = "\"opt\"", value = "\"1ds\"") }
	    ),

@NiagaraProperty(
            name = "outSave",
            type = "baja:OutSaveFields",
            defaultValue = "new BOutSaveFields()"
        )

    })
public class BStageDriver
    extends BNanoFunctionBlock
{

	 /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	 //@formatter:off

	  // 
	  // Property "icon"
	  // 
	  /**
	   * Slot for the {@code icon} property.
	   * @see #getIcon
	   * @see #setIcon
	   */	 
	 	 
	  public static final Property icon = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BIcon.make("module://honIrmControl/res/icon_switch.png"), null);
	  

	  // Returns the block's icon. The slot is read-only, transient and hidden, so it is not
	  // persisted and comes back from the default module path each time the component is loaded.
	  public BIcon getIcon() { return (BIcon)get(icon); }

	  // Writes with a null context, which reaches changed() as a non-decoding context. changed()
	  // only acts on MaximumStages, so for the icon it merely forwards to super.changed while
	  // running in a station.
	  public void setIcon(BIcon v) { set(icon, v, null); }

	 // 
	 // Property "fbType"
	 // 

	 /**
	  * Slot for the {@code fbType} property.
	  * @see #getFbType
	  * @see #setFbType
	  */	 


	  public static final Property fbType = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(((com.honeywell.irm.fbOne.BFbFactory.FAMILY_ID << 16) | 99)).getInt(), null);
	 
	 // fbType is stored as a plain int. The factory family id, shifted left by 16 bits, fills the
	 // upper half, and 99 fills the lower 16 bits. For a family id of 2 this would give 2 << 16 |
	 // 99 = 131072 + 99 = 131171.
	 public int getFbType() { return getInt(fbType); }

	 // The read-only flag limits users, but this setter can still overwrite the value from code,
	 // and the write passes through changed() with a null context.
	 public void setFbType(int v) { setInt(fbType, v, null); }
	 
     // 
     // Property "fperm"
     // 

     /**
      * Slot for the {@code fperm} property.
      * @see #getFperm
      * @see #setFperm
      */	 

	  public static final Property fperm = newProperty(Flags.READONLY | Flags.HIDDEN, BInteger.make(1).getInt(), null);
	 
	 // fperm defaults to 1 and, like fbType, is read-only and hidden. It is read as an int because
	 // its default was registered as BInteger.make(1).getInt().
	 public int getFperm() { return getInt(fperm); }

	 public void setFperm(int v) { setInt(fperm, v, null); }  
	 
     // 
     // Property "Stage1"
     // 

     /**
      * Slot for the {@code Stage1} property.
      * @see #getStage1
      * @see #setStage1
      */	 


	  public static final Property Stage1 = newProperty(268435723, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 // Stage1 is registered with its own flag mask, which differs from the one shared by Stage2
	 // through Stage30. All thirty stage slots start as false with null status.
	 public BStatusBoolean getStage1() { return (BStatusBoolean)get(Stage1); }

	 // Each stage setter writes with a null context. changed() does no handling of its own for
	 // stage slots and just forwards them to super.changed while running in a station.
	 public void setStage1(BStatusBoolean v) { set(Stage1, v, null); }	 
	 
     // 
     // Property "Stage2"
     // 

     /**
      * Slot for the {@code Stage2} property.
      * @see #getStage2
      * @see #setStage2
      */	 
	  public static final Property Stage2 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 // Stage2 to Stage30 follow the same pattern: the getter casts the stored value and applies no
	 // range or status checks.
	 public BStatusBoolean getStage2() { return (BStatusBoolean)get(Stage2); }

	 public void setStage2(BStatusBoolean v) { set(Stage2, v, null); }	 


     // 
     // Property "Stage3"
     // 

     /**
      * Slot for the {@code Stage3} property.
      * @see #getStage3
      * @see #setStage3
      */	 
	  public static final Property Stage3 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage3() { return (BStatusBoolean)get(Stage3); }

	 public void setStage3(BStatusBoolean v) { set(Stage3, v, null); }	 	 
	 
     // 
     // Property "Stage4"
     // 

     /**
      * Slot for the {@code Stage4} property.
      * @see #getStage4
      * @see #setStage4
      */	 


	  public static final Property Stage4 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage4() { return (BStatusBoolean)get(Stage4); }

	 public void setStage4(BStatusBoolean v) { set(Stage4, v, null); }	 


     // 
     // Property "Stage5"
     // 

     /**
      * Slot for the {@code Stage5} property.
      * @see #getStage5
      * @see #setStage5
      */	 
	  public static final Property Stage5 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage5() { return (BStatusBoolean)get(Stage5); }

	 public void setStage5(BStatusBoolean v) { set(Stage5, v, null); }

     // 
     // Property "Stage6"
     // 

     /**
      * Slot for the {@code Stage6} property.
      * @see #getStage6
      * @see #setStage6
      */	 
	  public static final Property Stage6 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage6() { return (BStatusBoolean)get(Stage6); }

	 public void setStage6(BStatusBoolean v) { set(Stage6, v, null); }


     // 
     // Property "Stage7"
     // 

     /**
      * Slot for the {@code Stage7} property.
      * @see #getStage7
      * @see #setStage7
      */	 
	  public static final Property Stage7 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage7() { return (BStatusBoolean)get(Stage7); }

	 public void setStage7(BStatusBoolean v) { set(Stage7, v, null); }


     // 
     // Property "Stage8"
     // 

     /**
      * Slot for the {@code Stage8} property.
      * @see #getStage8
      * @see #setStage8
      */	 
	  public static final Property Stage8 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage8() { return (BStatusBoolean)get(Stage8); }

	 public void setStage8(BStatusBoolean v) { set(Stage8, v, null); }


     // 
     // Property "Stage9"
     // 

     /**
      * Slot for the {@code Stage9} property.
      * @see #getStage9
      * @see #setStage9
      */	 
	  public static final Property Stage9 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage9() { return (BStatusBoolean)get(Stage9); }

	 public void setStage9(BStatusBoolean v) { set(Stage9, v, null); }


     // 
     // Property "Stage10"
     // 

     /**
      * Slot for the {@code Stage10} property.
      * @see #getStage10
      * @see #setStage10
      */	 
	  public static final Property Stage10 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage10() { return (BStatusBoolean)get(Stage10); }

	 public void setStage10(BStatusBoolean v) { set(Stage10, v, null); }


     // 
     // Property "Stage11"
     // 

     /**
      * Slot for the {@code Stage11} property.
      * @see #getStage11
      * @see #setStage11
      */	 
	  public static final Property Stage11 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage11() { return (BStatusBoolean)get(Stage11); }

	 public void setStage11(BStatusBoolean v) { set(Stage11, v, null); }


     // 
     // Property "Stage12"
     // 

     /**
      * Slot for the {@code Stage12} property.
      * @see #getStage12
      * @see #setStage12
      */	 
	  public static final Property Stage12 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage12() { return (BStatusBoolean)get(Stage12); }

	 public void setStage12(BStatusBoolean v) { set(Stage12, v, null); }


     // 
     // Property "Stage13"
     // 

     /**
      * Slot for the {@code Stage13} property.
      * @see #getStage13
      * @see #setStage13
      */	 
	  public static final Property Stage13 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage13() { return (BStatusBoolean)get(Stage13); }

	 public void setStage13(BStatusBoolean v) { set(Stage13, v, null); }


     // 
     // Property "Stage14"
     // 

     /**
      * Slot for the {@code Stage14} property.
      * @see #getStage14
      * @see #setStage14
      */	 
	  public static final Property Stage14 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage14() { return (BStatusBoolean)get(Stage14); }

	 public void setStage14(BStatusBoolean v) { set(Stage14, v, null); }

	 
     // 
     // Property "Stage15"
     // 

     /**
      * Slot for the {@code Stage15} property.
      * @see #getStage15
      * @see #setStage15
      */	 
	  public static final Property Stage15 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage15() { return (BStatusBoolean)get(Stage15); }

	 public void setStage15(BStatusBoolean v) { set(Stage15, v, null); }

	 
     // 
     // Property "Stage16"
     // 

     /**
      * Slot for the {@code Stage16} property.
      * @see #getStage16
      * @see #setStage16
      */	 
	  public static final Property Stage16 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage16() { return (BStatusBoolean)get(Stage16); }

	 public void setStage16(BStatusBoolean v) { set(Stage16, v, null); }


	 
     // 
     // Property "Stage17"
     // 

     /**
      * Slot for the {@code Stage17} property.
      * @see #getStage17
      * @see #setStage17
      */	 
	  public static final Property Stage17 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage17() { return (BStatusBoolean)get(Stage17); }

	 public void setStage17(BStatusBoolean v) { set(Stage17, v, null); }
	 
	 
     // 
     // Property "Stage18"
     // 

     /**
      * Slot for the {@code Stage18} property.
      * @see #getStage18
      * @see #setStage18
      */	 
	  public static final Property Stage18 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage18() { return (BStatusBoolean)get(Stage18); }

	 public void setStage18(BStatusBoolean v) { set(Stage18, v, null); }
	 
	 
	 
     // 
     // Property "Stage19"
     // 

     /**
      * Slot for the {@code Stage19} property.
      * @see #getStage19
      * @see #setStage19
      */	 
	  public static final Property Stage19 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage19() { return (BStatusBoolean)get(Stage19); }

	 public void setStage19(BStatusBoolean v) { set(Stage19, v, null); }

	 
     // 
     // Property "Stage20"
     // 

     /**
      * Slot for the {@code Stage20} property.
      * @see #getStage20
      * @see #setStage20
      */	 
	  public static final Property Stage20 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage20() { return (BStatusBoolean)get(Stage20); }

	 public void setStage20(BStatusBoolean v) { set(Stage20, v, null); }

	 
     // 
     // Property "Stage21"
     // 

     /**
      * Slot for the {@code Stage21} property.
      * @see #getStage21
      * @see #setStage21
      */	 
	  public static final Property Stage21 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage21() { return (BStatusBoolean)get(Stage21); }

	 public void setStage21(BStatusBoolean v) { set(Stage21, v, null); }


	 
     // 
     // Property "Stage22"
     // 

     /**
      * Slot for the {@code Stage22} property.
      * @see #getStage22
      * @see #setStage22
      */	 
	  public static final Property Stage22 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage22() { return (BStatusBoolean)get(Stage22); }

	 public void setStage22(BStatusBoolean v) { set(Stage22, v, null); }


	 
     // 
     // Property "Stage23"
     // 

     /**
      * Slot for the {@code Stage23} property.
      * @see #getStage23
      * @see #setStage23
      */	 
	  public static final Property Stage23 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage23() { return (BStatusBoolean)get(Stage23); }

	 public void setStage23(BStatusBoolean v) { set(Stage23, v, null); }


	 
     // 
     // Property "Stage24"
     // 

     /**
      * Slot for the {@code Stage24} property.
      * @see #getStage24
      * @see #setStage24
      */	 
	  public static final Property Stage24 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage24() { return (BStatusBoolean)get(Stage24); }

	 public void setStage24(BStatusBoolean v) { set(Stage24, v, null); }


	 
     // 
     // Property "Stage25"
     // 

     /**
      * Slot for the {@code Stage25} property.
      * @see #getStage25
      * @see #setStage25
      */	 
	  public static final Property Stage25 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage25() { return (BStatusBoolean)get(Stage25); }

	 public void setStage25(BStatusBoolean v) { set(Stage25, v, null); }

	 
     // 
     // Property "Stage26"
     // 

     /**
      * Slot for the {@code Stage26} property.
      * @see #getStage26
      * @see #setStage26
      */	 
	  public static final Property Stage26 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage26() { return (BStatusBoolean)get(Stage26); }

	 public void setStage26(BStatusBoolean v) { set(Stage26, v, null); }

	 
     // 
     // Property "Stage27"
     // 

     /**
      * Slot for the {@code Stage27} property.
      * @see #getStage27
      * @see #setStage27
      */	 
	  public static final Property Stage27 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage27() { return (BStatusBoolean)get(Stage27); }

	 public void setStage27(BStatusBoolean v) { set(Stage27, v, null); }


     // 
     // Property "Stage28"
     // 

     /**
      * Slot for the {@code Stage28} property.
      * @see #getStage28
      * @see #setStage28
      */	 
	  public static final Property Stage28 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage28() { return (BStatusBoolean)get(Stage28); }

	 public void setStage28(BStatusBoolean v) { set(Stage28, v, null); }


	 
     // 
     // Property "Stage29"
     // 

     /**
      * Slot for the {@code Stage29} property.
      * @see #getStage29
      * @see #setStage29
      */	 
	  public static final Property Stage29 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 public BStatusBoolean getStage29() { return (BStatusBoolean)get(Stage29); }

	 public void setStage29(BStatusBoolean v) { set(Stage29, v, null); }


	 
     // 
     // Property "Stage30"
     // 

     /**
      * Slot for the {@code Stage30} property.
      * @see #getStage30
      * @see #setStage30
      */	 
	  public static final Property Stage30 = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
	 
	 // Stage30 is the last stage slot. Its number equals NUMBER_OF_OUT_STAGES, and the outSave
	 // definitions built at start use the same Stage1 to Stage30 names.
	 public BStatusBoolean getStage30() { return (BStatusBoolean)get(Stage30); }

	 public void setStage30(BStatusBoolean v) { set(Stage30, v, null); }

	 
  // 
  // Property "nStagesActive"
  // 

  /**
   * Slot for the {@code nStagesActive} property.
   * Number of active stages
   * @see #getNStagesActive
   * @see #setNStagesActive
   */	 

	  public static final Property nStagesActive = newProperty(268435466, new BStatusNumeric(0, BStatus.nullStatus),BFacets.make(BFacets.make(
	  			BFacets.make(BFacets.PRECISION, 0), 
	  			BFacets.make(BFacets.MIN, 0)), 
	  			BFacets.make(BFacets.MAX, 30)));
 
  // The facets are built by nesting BFacets.make: PRECISION 0 and MIN 0 are merged first, then MAX
  // 30 is added. The value is therefore shown with no decimals within 0 to 30.
  public BStatusNumeric getNStagesActive() { return (BStatusNumeric)get(nStagesActive); }

  public void setNStagesActive(BStatusNumeric v) { set(nStagesActive, v, null); } 
  
  
   // 
  // Property "RunTimeReset"
  // 

  /**
   * Slot for the {@code RunTimeReset} property.
   * @see #getRunTimeReset
   * @see #setRunTimeReset
   */	 

  
  public static final Property RunTimeReset = newProperty(268435466, new BStatusNumeric(0, BStatus.nullStatus),BFacets.make(BFacets.make(
			BFacets.make(BFacets.PRECISION, 0), 
			BFacets.make(BFacets.MIN, 0)), 
			BFacets.make(BFacets.MAX, 30)));

// RunTimeReset is declared with the same flag mask and the same whole-number 0 to 30 facets as
// nStagesActive.
public BStatusNumeric getRunTimeReset() { return (BStatusNumeric)get(RunTimeReset); }

public void setRunTimeReset(BStatusNumeric v) { set(RunTimeReset, v, null); } 

  
  // 
  // Property "MaximumStages"
  // 

  /**
   * Slot for the {@code MaximumStages} property.
   * Maximum number of stages
   * @see #getMaximumStages
   * @see #setMaximumStages
   */	 

	  public static final Property MaximumStages = newProperty(0, BIrmParameter.tryMake("min=i:0|max=i:30|default=i:1"), BFacets.make("opt", "0ds"));
 
  // MaximumStages is a parameter limited to 0..30 with default 1. Both started() and changed()
  // read it by parsing its toString() result as an int, so its string form must be plain integer
  // text, or Integer.parseInt throws NumberFormatException.
  public BIrmParameter getMaximumStages() { return (BIrmParameter)get(MaximumStages); }

  // Writing a new maximum while the block runs in a station goes through changed(). That call
  // reapplies the hidden flags on the outSave stage entries and raises a refresh notification.
  public void setMaximumStages(BIrmParameter v) { set(MaximumStages, v, null); } 
  
  // 
  // Property "LeadLagStrategy"
  // 

  /**
   * Slot for the {@code LeadLagStrategy} property.
   * Lead/lag staging strategy
   * @see #getLeadLagStrategy
   * @see #setLeadLagStrategy
   */	 

	  public static final Property LeadLagStrategy = newProperty(0, BIrmParameter.tryMake("range=E:{FirstOnLastOff=0,FirstOnFirstOff=1,RuntimeEqualization=2}|default=e:0"), BFacets.make("opt", "1ds"));
 
  // LeadLagStrategy is an enumerated parameter with three choices numbered 0 to 2, defaulting to
  // 0.
  public BIrmParameter getLeadLagStrategy() { return (BIrmParameter)get(LeadLagStrategy); }

  // Changing the strategy passes through changed(), which leaves the outSave entries untouched
  // because only MaximumStages is handled there.
  public void setLeadLagStrategy(BIrmParameter v) { set(LeadLagStrategy, v, null); } 

  
  // 
  // Property "outSave"
  // 

  /**
   * Slot for the {@code outSave} property. Array of outs to be saved in output
   * variable
   *
   * @see #getOutSave
   * @see #setOutSave
   */

  public static final Property outSave = newProperty(0, new BOutSaveFields(), null);

  // outSave holds the dynamic Stage1..Stage30 entries created in started(). The helpers below
  // reach those entries by their position in its dynamic property array.
  public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }

  // changed() reacts only to MaximumStages, so replacing the outSave container here does not
  // rebuild its stage entries. Those are built in started().
  public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }
  
  // Action "setParametersToDefault"

  public static final Action setParametersToDefault = newAction(0, null);

  // Invokes the setParametersToDefault action slot with no argument and a null context, so the
  // framework dispatches it.
  public void setParametersToDefault() {  invoke(setParametersToDefault, null, null); }  
  
 
  // Action "resetOverrides"

  public static final Action resetOverrides = newAction(0, null);

  // Uses the same dispatch path as setParametersToDefault, for the resetOverrides action slot.
  public void resetOverrides() {  invoke(resetOverrides, null, null); }  


  // Returns TYPE, which is loaded from this class just after the generated block. Niagara uses it
  // to identify the component type.
  public Type getType() { return TYPE; }
  //@formatter:on
  /*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public static final Type TYPE = Sys.loadType(BStageDriver.class);

  // Upper bound for all stage loops. It matches the thirty Stage slots and the maximum of 30
  // declared on MaximumStages, nStagesActive and RunTimeReset.
  private static final int NUMBER_OF_OUT_STAGES = 30;

//- - BEGIN ADDITIONAL CODE FOR PROPERTY HANDLER - - -
@Override
public void started() throws Exception {
    // Base start-up runs first, and the stage entries are then built from whatever MaximumStages
    // value the component holds at that moment.
    super.started();
    // The entries are rebuilt on every start, so they follow a MaximumStages value that was edited
    // while the block was not running. changed() skips such edits.
    checkAndCreateOutSaveFields();


}

// Reacts to slot changes only on a running station component outside decoding. In every other case
// the method returns without calling super.changed.
@Override
public void changed(Property property, Context context)
{
  // Context.decoding marks values set while the component is loaded from storage, so no flag work
  // happens then. Sys.isStation() limits the work to the station side.
  if (context != Context.decoding && Sys.isStation())
  {
    // Changes made before the component is running are not handled here. started() builds the
    // entries from the current MaximumStages once it runs.
    if (isRunning())
	{
      // The outSave entries are updated before the change is forwarded to the base class, so
      // super.changed runs with the new flags already applied.
      handleOutSavePropertyFlagsOnChanged(property);
      super.changed(property, context);
      return;
    }
  }   
}

// Acts only when the changed slot is MaximumStages. It reads the outSave container and the new
// count, reapplies the per-stage settings, then raises a refresh. Changes to any other slot pass
// through with no effect.
private void handleOutSavePropertyFlagsOnChanged(Property property) {
  if (property.equals(MaximumStages)) {
      // Reading the raw value and testing it with instanceof lets a non-BOutSaveFields value be
      // skipped, where getOutSave()'s cast would throw ClassCastException.
      BValue outSaveValue = this.get(outSave);
      if(outSaveValue instanceof BOutSaveFields) {
          BOutSaveFields outSaveField = (BOutSaveFields)outSaveValue;
          // The parameter's toString() supplies the count. The null check guards only this
          // reference, and the value is fetched again for parsing.
          String currentMaxStages = this.getMaximumStages().toString();
          if(null != currentMaxStages) {  
                // A value of 4 gives numberOfCurrentStages = 4. Text that is not an integer throws
                // NumberFormatException out of changed().
                int numberOfCurrentStages = Integer.parseInt(this.getMaximumStages().toString());
                this.checkAndSetFlagsForOutSaveProperties(outSaveField, numberOfCurrentStages);                
          }
      }
      // The refresh notification is raised on every MaximumStages change, even when outSave is not
      // a BOutSaveFields and no entries were touched.
      com.honeywell.irmnano.fbfactory.BIrmRefreshNotification refreshNotify =
           new com.honeywell.irmnano.fbfactory.BIrmRefreshNotification();
      refreshNotify.raise(true);
  }
}

// Shows the saved outputs of the active stages and hides the rest, resetting hidden ones to false
private void checkAndSetFlagsForOutSaveProperties(BOutSaveFields outSaveField, int numberOfCurrentStages) {
  // When the container has no dynamic entries yet, for example before started() has built them,
  // both loops are skipped entirely.
  if(outSaveField.getDynamicPropertiesArray().length > 0){
      // Walks stages 1..n by one-based number and maps stage i to array index i-1. With n = 4 this
      // covers indices 0 to 3, each passed false with Flags.HIDDEN.
      for(int i=1; i<=numberOfCurrentStages; i++){
        // Guards against a container holding fewer entries than stages. The array is fetched again
        // on each pass, so entries changed by earlier calls are seen.
        if(outSaveField.getDynamicPropertiesArray().length > (i-1)) {
          // The match is by position, not by name, so this relies on the dynamic entries being in
          // Stage1..Stage30 creation order.
          Property prop = outSaveField.getDynamicPropertiesArray()[i-1];
          ComponentHelper.changeFlagOfProp(outSaveField, prop, false,Flags.HIDDEN);
        }
      }
      // Covers the stages past the count up to 30. With n = 4 that is stages 5 to 30, indices 4 to
      // 29, each passed true with Flags.HIDDEN. With n = 0 all thirty fall here, and with n of 30
      // or more this loop does not run.
      for(int i=numberOfCurrentStages+1; i<=NUMBER_OF_OUT_STAGES; i++){
        if(outSaveField.getDynamicPropertiesArray().length > (i-1)) {
          Property prop = outSaveField.getDynamicPropertiesArray()[i-1];
          ComponentHelper.changeFlagOfProp(outSaveField, prop, true, Flags.HIDDEN);
          // Builds a one-entry definition that reuses the slot's existing name with a false
          // default, so the same entry is addressed again.
          OutSaveFieldDefinition[] defaultOutSave = new OutSaveFieldDefinition[]{
                 new OutSaveFieldDefinition(prop.getName(),false)
                 };
              // Called once for each stage past the count, with a single definition. It passes
              // false as the first argument, where started() passes true.
              outSaveField.createOutSaveFields(false,defaultOutSave);
          
        }
      }
   }
}

// Builds one definition for each of the thirty stage names and hands the whole array to the
// outSave container in a single call.
private void checkAndCreateOutSaveFields() {    
  // Stage names are this prefix plus the one-based stage number, giving Stage1 to Stage30, the
  // same names as the stage output slots.
  String stage = "Stage";
  boolean defaultValue = false;
  // Only definitions for stages past the configured count carry this flag. Those within the count
  // use the constructor without flags.
  int flags = Flags.HIDDEN;
  boolean createSlot = true;
  // Sized to NUMBER_OF_OUT_STAGES. When the count is within 0 to 30, the two loops below fill
  // every index 0..29, so no null entries reach createOutSaveFields.
  OutSaveFieldDefinition[] outSaveFields = new OutSaveFieldDefinition[NUMBER_OF_OUT_STAGES];
  
  // Requires MaximumStages to parse as an integer from 0 to 30, the range its parameter declares.
  // A value above 30 would index past the array in the first loop, and a negative value would
  // start the second loop at a negative index.
  int numberOfCurrentStages =  Integer.parseInt(this.getMaximumStages().toString());  
  // With MaximumStages = 3, this loop creates Stage1, Stage2 and Stage3 at indices 0 to 2, with
  // default false and no flags.
  for(int i=1; i<=numberOfCurrentStages; i++){
      String stageSlotName = stage + i;
      outSaveFields[i-1] = new OutSaveFieldDefinition(stageSlotName, defaultValue);      
  }
  // Continuing the example, Stage4 to Stage30 fill indices 3 to 29 with default false and
  // Flags.HIDDEN.
  for(int i=numberOfCurrentStages+1; i<=NUMBER_OF_OUT_STAGES; i++){
      String stageSlotName = stage + i;
      outSaveFields[i-1] = new OutSaveFieldDefinition(stageSlotName, defaultValue, flags);
  }
  

  BValue outSaveValue = this.get(outSave);
  // If outSave does not hold a BOutSaveFields, the built definitions are dropped and nothing is
  // created.
  if(outSaveValue instanceof BOutSaveFields){
      BOutSaveFields  outSaveField = (BOutSaveFields) outSaveValue;
	  // Passes true as the first argument here, unlike the single-entry calls made from changed(),
	  // which pass false.
	  outSaveField.createOutSaveFields(true,outSaveFields);
	  
      
  }
}
}
