package com.honeywell.irm.sylk;

import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.sylk.BSylkParamFunctionBlock;
import com.honeywell.sylkdevice.configuration.BSylkInputParam;
import com.honeywell.sylkdevice.configuration.BSylkParam;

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

/**
 *  SylkInParam is a part of a set of FBs that are used for Sylk sensors and actuators configuration
 */
@NiagaraType
@NiagaraProperties({
        // These annotations declare the slots; the generated code below must match them in order,
        // flags and defaults, so edit both together.
        @NiagaraProperty(
                name = "icon",
                type = "baja:Icon",
                defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_whatsthis.png\")",
                flags = 5
        ),
        @NiagaraProperty(
                name = "fbType",
                type = "baja:Integer",
                defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 93)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "fperm",
                type = "baja:Integer",
                defaultValue = "BInteger.make(1)",
                flags = 5
        ),
        @NiagaraProperty(
                name = "In",
                type = "baja:StatusNumeric",
                defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)",
                flags = 268435466
        ),
        @NiagaraProperty(
                name = "sylkDevice",
                type = "baja:String",
                defaultValue = "",
                flags = 9
        ),
        @NiagaraProperty(
                name = "inpvid",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=i:-1\")",
                facets = @Facet(name = "\"opt\"", value = "\"0ds\""),
                flags = 5
        ),
        @NiagaraProperty(
                name = "Param2",
                type = "honIrmConfig:IrmParameter",
                defaultValue = "BIrmParameter.tryMake(\"default=f:0.0\")",
                facets = @Facet(name = "\"opt\"", value = "\"1ds\""),
                flags = 5
        ),
        @NiagaraProperty(
                name = "sylkConfigData",
                type = "honIrmConfig:UiParameter",
                defaultValue = "new BUiParameter()"
        )
})
public class BSylkInParam extends BSylkParamFunctionBlock
{
    //region Property "icon"

    public BIcon getIcon() { return (BIcon)get(icon); }

    public void setIcon(BIcon v) { set(icon, v, null); }

    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(5, BIcon.make("module://honIrmControl/res/icon_whatsthis.png"), null);

    //endregion Property "icon"

    //region Property "fbType"

    public int getFbType() { return getInt(fbType); }

    // Set through setInt with a null context, like the other generated setters, so the change goes
    // through the normal slot-change path.
    public void setFbType(int v) { setInt(fbType, v, null); }

    /**
     * Slot for the {@code fbType} property.
     * @see #getFbType
     * @see #setFbType
     */
    public static final Property fbType = newProperty(5, BInteger.make(13107293).getInt(), null);

    //endregion Property "fbType"

    //region Property "fperm"

    public int getFperm() { return getInt(fperm); }

    public void setFperm(int v) { setInt(fperm, v, null); }

    /**
     * Slot for the {@code fperm} property.
     * @see #getFperm
     * @see #setFperm
     */
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);

    //endregion Property "fperm"

    //region Property "In"

    public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }

    public void setIn(BStatusNumeric v) { set(In, v, null); }

    /**
     * Slot for the {@code In} property.
     * @see #getIn
     * @see #setIn
     */
    public static final Property In = newProperty(268435466, new BStatusNumeric(0.0, BStatus.nullStatus), null);

    //endregion Property "In"

    //region Property "sylkDevice"

    public String getSylkDevice() { return getString(sylkDevice); }

    public void setSylkDevice(String v) { setString(sylkDevice, v, null); }

    /**
     * Slot for the {@code sylkDevice} property.
     * @see #getSylkDevice
     * @see #setSylkDevice
     */
    public static final Property sylkDevice = newProperty(9, "", null);

    //endregion Property "sylkDevice"

    //region Property "inpvid"

    public BIrmParameter getInpvid() { return (BIrmParameter)get(inpvid); }

    public void setInpvid(BIrmParameter v) { set(inpvid, v, null); }

    /**
     * Slot for the {@code inpvid} property.
     * @see #getInpvid
     * @see #setInpvid
     */
    public static final Property inpvid = newProperty(5, BIrmParameter.tryMake("default=i:-1"), BFacets.make("opt", "0ds"));

    //endregion Property "inpvid"

    //region Property "Param2"

    public BIrmParameter getParam2() { return (BIrmParameter)get(Param2); }

    public void setParam2(BIrmParameter v) { set(Param2, v, null); }

    /**
     * Slot for the {@code Param2} property.
     * @see #getParam2
     * @see #setParam2
     */
    public static final Property Param2 = newProperty(5, BIrmParameter.tryMake("default=f:0.0"), BFacets.make("opt", "1ds"));

    //endregion Property "Param2"

    //region Property "sylkConfigData"

    public BUiParameter getSylkConfigData() { return (BUiParameter)get(sylkConfigData); }

    public void setSylkConfigData(BUiParameter v) { set(sylkConfigData, v, null); }

    /**
     * Slot for the {@code sylkConfigData} property.
     * @see #getSylkConfigData
     * @see #setSylkConfigData
     */
    public static final Property sylkConfigData = newProperty(0, new BUiParameter(), null);

    //endregion Property "sylkConfigData"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // The type is loaded once per class from this class object, so getType always returns the same
    // shared instance.
    public static final Type TYPE = Sys.loadType(BSylkInParam.class);

    //endregion Type

    //region Field Methods

    public void updateSylkPVIDOnIRMParam()
    {
        // This copies the PVID of the attached Sylk param's input into inpvid. It changes nothing
        // when the param is missing or of another kind.
        BSylkParam sylkParam = getSylkParam();
        // Only input params carry the "in" PVID this block reads; a null param also fails
        // instanceof, so it returns quietly.
        if (!(sylkParam instanceof BSylkInputParam))
        {
            return;
        }

        // update in pvid parameter
        int inPVIDFormSylkParam = getPVIDFormSylkParam(sylkParam, BSylkInputParam.in);
        // The existing parameter object is changed in place rather than replaced, so the slot
        // keeps its facets.
        getInpvid().setValue(BInteger.make(inPVIDFormSylkParam));
    }

    //endregion Field Methods
}
