/*
 * Defines a Niagara function block that reports actuator position feedback. It has two
 * status-numeric outputs, an angle in degrees and a position in percent, plus a damper direction
 * parameter and four further parameters, P2 to P5. All state lives in property slots that are read
 * and written through the generated getter and setter pairs. The class adds no logic beyond what
 * BNanoFunctionBlock provides. The annotation block and the slot constants below describe the same
 * properties and must change together, because the constants repeat the annotation values as
 * literals.
 */
package com.honeywell.irm.physicalpoints;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The annotation is the source the slot code is built from. Editing a default, flag or facet here
 * without updating the matching newProperty call leaves the two out of step.
 */
@NiagaraType
@NiagaraProperties(
  {
    // The icon default refers to BFbFactory.ICONS, while the icon slot constant holds the resolved
    // module path. A renamed image must be changed in both places.
    @NiagaraProperty( name = "icon" , type = "baja:Icon" , defaultValue = "BIcon.make(BFbFactory.ICONS + \"actuatorPosFbk.png\")" , flags = 7 ),
    @NiagaraProperty( name = "fbType" , type = "int" , defaultValue = "(BFbFactory.FAMILY_ID << 16) | 199" , flags = 5 ),
    @NiagaraProperty( name = "fperm" , type = "int" , defaultValue = "16" , flags = 5 ),
    @NiagaraProperty( name = "outAngle" , type = "baja:StatusNumeric" , defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)" , flags = 268435723 , facets = { @Facet( name = "BFacets.UNITS" , value = "BUnit.getUnit(\"degrees angular\")" ) } ),
    @NiagaraProperty( name = "outPos" , type = "baja:StatusNumeric" , defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)" , flags = 268435723 , facets = { @Facet( name = "BFacets.UNITS" , value = "BUnit.getUnit(\"percent\")" ) } ),
    @NiagaraProperty( name = "execution" , type = "baja:Integer" , defaultValue = "BInteger.make(0)" , flags = 15 , override = true ),
    @NiagaraProperty(
      name = "damperType",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(\"range=E:{Direct=1,Reverse=2}|default=e:1\")",
      facets = { @Facet( name = "\"opt\"" , value = "\"0ds\"" ) }
    ),
    @NiagaraProperty(
      name = "P2",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
      facets = { @Facet( name = "\"opt\"" , value = "\"1ds\"" ) },
      flags = 4
    ),
    @NiagaraProperty(
      name = "P3",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
      facets = { @Facet( name = "\"opt\"" , value = "\"2ds\"" ) },
      flags = 4
    ),
    @NiagaraProperty(
      name = "P4",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
      facets = { @Facet( name = "\"opt\"" , value = "\"3ds\"" ) },
      flags = 4
    ),
    @NiagaraProperty(
      name = "P5",
      type = "honIrmConfig:IrmParameter",
      defaultValue = "BIrmParameter.tryMake(DEFAULT_VALUE)",
      facets = { @Facet( name = "\"opt\"" , value = "\"4ds\"" ) },
      flags = 4
    )
  }
)
public class BActuatorPositionFeedback extends BNanoFunctionBlock
{
    // Parameter spec with a floating-point default of NaN, in the same key=value form as the
    // damperType spec. It is shared by P2 to P5, so each of them starts out as not-a-number until
    // configured.
    private static final String DEFAULT_VALUE = "default=f:nan";

    // Public no-argument constructor, so the framework can create instances of the type loaded
    // into TYPE.
    public BActuatorPositionFeedback()
    {
    }

    // --------------------------------------------------------------------
    // Properties
    // --------------------------------------------------------------------
    /* ########## BEGIN PROPERTIES ########## */


    /**
     * Slot for the {@code icon} property.
     *
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty( 7,
    BIcon.make("module://honIrmControl/res/actuatorPosFbk.png"), null );
    public BIcon getIcon() { return (BIcon)get( icon ); }
    public void setIcon(BIcon v) { set( icon, v, null ); }

    /**
     * Slot for the {@code fbType} property.
     *
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty( 5,
    13107399, null );
    // The stored default 13107399 is the annotation's (FAMILY_ID << 16) | 199 with a family of
    // 200: 200 × 65536 + 199 = 13107399. The upper 16 bits hold the family and the lower 16 bits
    // hold 199.
    public int getFbType() { return getInt(fbType); }
    public void setFbType(int v) { setInt(fbType, v, null); }

    /**
     * Slot for the {@code fperm} property.
     *
     * @see #getFperm
     * @see #setFperm
     */
    public static final Property fperm = newProperty( 5,
    16, null );
    // Returns the stored fperm value, which defaults to 16 as in the annotation.
    public int getFperm() { return getInt(fperm); }
    public void setFperm(int v) { setInt(fperm, v, null); }

    /**
     * Slot for the {@code outAngle} property.
     *
     * @see #getOutAngle
     * @see #setOutAngle
     */
    public static final Property outAngle = newProperty( 268435723,
    new BStatusNumeric(0.0, BStatus.nullStatus),
    BFacets.make("units", BUnit.getUnit("degrees angular")));
    // The value carries the "degrees angular" units facet from the slot definition, and it starts
    // at 0.0 with null status until something writes to it.
    public BStatusNumeric getOutAngle() { return (BStatusNumeric)get( outAngle ); }
    public void setOutAngle(BStatusNumeric v) { set( outAngle, v, null );  }

    /**
     * Slot for the {@code outPos} property.
     *
     * @see #getOutPos
     * @see #setOutPos
     */
    public static final Property outPos = newProperty( 268435723,
    new BStatusNumeric(0.0, BStatus.nullStatus),
    BFacets.make("units", BUnit.getUnit("percent")));
    // Same layout as outAngle, but with percent units.
    public BStatusNumeric getOutPos() { return (BStatusNumeric)get( outPos ); }
    public void setOutPos(BStatusNumeric v) { set( outPos, v, null );  }

    /**
     * Slot for the {@code execution} property.
     */
    public static final Property execution = newProperty( 15,
    BInteger.make(0).getInt(), null );

    /**
     * Slot for the {@code damperType} property.
     *
     * @see #getDamperType
     * @see #setDamperType
     */
    public static final Property damperType = newProperty( 0,
    BIrmParameter.tryMake("range=E:{Direct=1,Reverse=2}|default=e:1"),
    BFacets.make("opt", "0ds"));
    // The enum range is Direct=1 and Reverse=2. The default "e:1" selects Direct.
    public BIrmParameter getDamperType() { return (BIrmParameter)get( damperType ); }
    public void setDamperType(BIrmParameter v) { set( damperType, v, null );  }

    /**
     * Slot for the {@code P2} property.
     *
     * @see #getP2
     * @see #setP2
     */
    public static final Property P2 = newProperty( 4,
    BIrmParameter.tryMake(DEFAULT_VALUE),
    BFacets.make("opt", "1ds"));
    // The opt facets step from 0ds on damperType through 1ds to 4ds on P2 to P5, so the leading
    // digit follows the slot order. A new parameter would continue that sequence.
    public BIrmParameter getP2() { return (BIrmParameter)get( P2 ); }
    public void setP2(BIrmParameter v) { set( P2, v, null );  }

    /**
     * Slot for the {@code P3} property.
     *
     * @see #getP3
     * @see #setP3
     */
    public static final Property P3 = newProperty( 4,
    BIrmParameter.tryMake(DEFAULT_VALUE),
    BFacets.make("opt", "2ds"));
    // Shares DEFAULT_VALUE with P2, P4 and P5, so a freshly created block reads NaN here.
    public BIrmParameter getP3() { return (BIrmParameter)get( P3 ); }
    public void setP3(BIrmParameter v) { set( P3, v, null );  }

    /**
     * Slot for the {@code P4} property.
     *
     * @see #getP4
     * @see #setP4
     */
    public static final Property P4 = newProperty( 4,
    BIrmParameter.tryMake(DEFAULT_VALUE),
    BFacets.make("opt", "3ds"));
    // Same NaN default and flag value 4 as P2, P3 and P5. Only the opt facet, 3ds, differs.
    public BIrmParameter getP4() { return (BIrmParameter)get( P4 ); }
    public void setP4(BIrmParameter v) { set( P4, v, null );  }

    /**
     * Slot for the {@code P5} property.
     *
     * @see #getP5
     * @see #setP5
     */
    public static final Property P5 = newProperty( 4,
    BIrmParameter.tryMake(DEFAULT_VALUE),
    BFacets.make("opt", "4ds"));
    // The last parameter slot, with opt facet 4ds.
    public BIrmParameter getP5() { return (BIrmParameter)get( P5 ); }
    public void setP5(BIrmParameter v) { set( P5, v, null );  }

    /* ########## END PROPERTIES ########## */

    // --------------------------------------------------------------------
    //  Type
    // --------------------------------------------------------------------

    @Override
    public Type getType() { return TYPE; }
    // getType returns this constant. Sys.loadType registers the class with the type system during
    // static initialisation.
    public static final Type TYPE = Sys.loadType(BActuatorPositionFeedback.class);

}
