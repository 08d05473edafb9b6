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

/**
 * BBacnetNumericInput - BACnet Numeric Input (AI) function block.
 */
@NiagaraType
@NiagaraActions({ @NiagaraAction(name = "setParametersToDefault"), @NiagaraAction(name = "resetOverrides") })
@NiagaraProperties({
    // Niagara Boilerplate
    @NiagaraProperty(name = "icon", type = "baja:Icon", defaultValue = "BIcon.make(BFbFactory.ICONS + \"icon_square_numeric.png\")", flags = 7),
    @NiagaraProperty(name = "fbType", type = "baja:Integer", defaultValue = "BInteger.make(BFbFactory.FAMILY_ID << 16 | 264)", flags = 5),
    @NiagaraProperty(name = "fperm", type = "baja:Integer", defaultValue = "BInteger.make(1)", flags = 5),
    
    @NiagaraProperty(name = "Description", type = "baja:String", defaultValue = ""),
    @NiagaraProperty(name = "Out", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
    @NiagaraProperty(name = "StatusFlags", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435723),
    @NiagaraProperty(name = "EventState", type = "baja:DynamicEnum", defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{\"Normal\",\"Fault\",\"OffNormal\",\"HighLimit\",\"LowLimit\"}))", flags = 268435723),
    @NiagaraProperty(name = "OutOfService", type = "baja:StatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)", flags = 268435715),
    @NiagaraProperty(name = "In", type = "baja:StatusNumeric", defaultValue = "new BStatusNumeric(0.0, BStatus.nullStatus)", flags = 268435722),
    
    // BACnet Parameters
    @NiagaraProperty(name = "Units", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(getBacnetEngineeringUnitsParamDef())", facets = @Facet(name = "\"opt\"", value = "\"0ds\"")),
    @NiagaraProperty(name = "CovIncrement", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.1\")", facets = @Facet(name = "\"opt\"", value = "\"1ds\"")),
    @NiagaraProperty(name = "TimeDelay", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0\")", facets = @Facet(name = "\"opt\"", value = "\"2ds\"")),
    @NiagaraProperty(name = "NotificationClass", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"3ds\"")),
    @NiagaraProperty(name = "HighLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:+inf\")", facets = @Facet(name = "\"opt\"", value = "\"4ds\"")),
    @NiagaraProperty(name = "LowLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:-inf\")", facets = @Facet(name = "\"opt\"", value = "\"5ds\"")),
    @NiagaraProperty(name = "Deadband", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"default=f:0.1\")", facets = @Facet(name = "\"opt\"", value = "\"6ds\"")),
    @NiagaraProperty(name = "LimitEnableLowLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"7ds\"")),
    @NiagaraProperty(name = "LimitEnableHighLimit", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"8ds\"")),
    @NiagaraProperty(name = "EventEnableToOffNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"9ds\"")),
    @NiagaraProperty(name = "EventEnableToFault", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"10ds\"")),
    @NiagaraProperty(name = "EventEnableToNormal", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"11ds\"")),
    @NiagaraProperty(name = "NotifyType", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{Alarm=0,Event=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"12ds\"")),
    @NiagaraProperty(name = "EventDetectionEnable", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:1\")", facets = @Facet(name = "\"opt\"", value = "\"13ds\"")),
    @NiagaraProperty(name = "BacnetObjectInstance", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1\")", facets = @Facet(name = "\"opt\"", value = "\"14s\"")),
    @NiagaraProperty(name = "EnableReliability", type = "honIrmConfig:IrmParameter", defaultValue = "BIrmParameter.tryMake(\"range=E:{false=0,true=1}|default=e:0\")", facets = @Facet(name = "\"opt\"", value = "\"15ds\"")),
    @NiagaraProperty(name = "previousBacnetObjectInstance", type = "int", defaultValue = "0", flags = 7),
    @NiagaraProperty(name = "outSave", type = "baja:OutSaveFields", defaultValue = "new BOutSaveFields()")
})
public class BBacnetNumericInput extends BBacnetNumericBase {
    /*+ ------------ BEGIN REAL TIME IRM LINKED PROPERTIES (DO NOT EDIT) ------------ +*/

    // Niagara Boilerplate: icon
    public static final Property icon = newProperty(7, BIcon.make("module://honIrmControl/res/icon_square_numeric.png"), null);
    public BIcon getIcon() { return (BIcon)get(icon); }
    public void setIcon(BIcon v) { set(icon, v, null); }

    // Niagara Boilerplate: fbType
    public static final Property fbType = newProperty(5, BInteger.make(13107464).getInt(), null);
    public int getFbType() { return getInt(fbType); }
    public void setFbType(int v) { setInt(fbType, v, null); }

    // Niagara Boilerplate: fperm
    public static final Property fperm = newProperty(5, BInteger.make(1).getInt(), null);
    public int getFperm() { return getInt(fperm); }
    public void setFperm(int v) { setInt(fperm, v, null); }



    public static final Property Description = newProperty(0, "", null);
    public String getDescription() { return getString(Description); }
    public void setDescription(String v) { setString(Description, v, null); }

    public static final Property Out = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
    public BStatusNumeric getOut() { return (BStatusNumeric)get(Out); }
    public void setOut(BStatusNumeric v) { set(Out, v, null); }

    public static final Property StatusFlags = newProperty(268435723, new BStatusNumeric(0.0, BStatus.nullStatus), null);
    public BStatusNumeric getStatusFlags() { return (BStatusNumeric)get(StatusFlags); }
    public void setStatusFlags(BStatusNumeric v) { set(StatusFlags, v, null); }

    public static final Property EventState = newProperty(268435723, BDynamicEnum.make(0, BEnumRange.make(new int[]{0,1,2,3,4}, new String[]{"Normal","Fault","OffNormal","HighLimit","LowLimit"})), null);
    public BDynamicEnum getEventState() { return (BDynamicEnum)get(EventState); }
    public void setEventState(BDynamicEnum v) { set(EventState, v, null); }

    public static final Property OutOfService = newProperty(268435715, new BStatusBoolean(false, BStatus.nullStatus), null);
    public BStatusBoolean getOutOfService() { return (BStatusBoolean)get(OutOfService); }
    public void setOutOfService(BStatusBoolean v) { set(OutOfService, v, null); }

    public static final Property In = newProperty(268435722, new BStatusNumeric(0.0, BStatus.nullStatus), null);
    public BStatusNumeric getIn() { return (BStatusNumeric)get(In); }
    public void setIn(BStatusNumeric v) { set(In, v, null); }


    /*- ------------ END REAL TIME IRM LINKED PROPERTIES (DO NOT EDIT) ------------ -*/

    /*+ ------------ BEGIN REAL TIME IRM CONFIG PROPERTIES (DO NOT EDIT) ------------ +*/

    public static final Property Units = newProperty(0, BIrmParameter.tryMake(getBacnetEngineeringUnitsParamDef()), BFacets.make("opt", "0ds"));
    public BIrmParameter getUnits() { return (BIrmParameter)get(Units); }
    public void setUnits(BIrmParameter v) { set(Units, v, null); }

    public static final Property CovIncrement = newProperty(0, BIrmParameter.tryMake("default=f:0.1"), BFacets.make("opt", "1ds"));
    public BIrmParameter getCovIncrement() { return (BIrmParameter)get(CovIncrement); }
    public void setCovIncrement(BIrmParameter v) { set(CovIncrement, v, null); }

    public static final Property TimeDelay = newProperty(0, BIrmParameter.tryMake("units=u:second;s;(s);;|precision=i:0|min=f:0.0|max=f:86400.0|default=f:0.0"), BFacets.make("opt", "2ds"));
    public BIrmParameter getTimeDelay() { return (BIrmParameter)get(TimeDelay); }
    public void setTimeDelay(BIrmParameter v) { set(TimeDelay, v, null); }

    public static final Property NotificationClass = newProperty(0, BIrmParameter.tryMake("range=E:{Urgent=0,High=1,Low=2,User$20Defined=3}|default=e:0"), BFacets.make("opt", "3ds"));
    public BIrmParameter getNotificationClass() { return (BIrmParameter)get(NotificationClass); }
    public void setNotificationClass(BIrmParameter v) { set(NotificationClass, v, null); }

    public static final Property HighLimit = newProperty(0, BIrmParameter.tryMake("default=f:+inf"), BFacets.make("opt", "4ds"));
    public BIrmParameter getHighLimit() { return (BIrmParameter)get(HighLimit); }
    public void setHighLimit(BIrmParameter v) { set(HighLimit, v, null); }

    public static final Property LowLimit = newProperty(0, BIrmParameter.tryMake("default=f:-inf"), BFacets.make("opt", "5ds"));
    public BIrmParameter getLowLimit() { return (BIrmParameter)get(LowLimit); }
    public void setLowLimit(BIrmParameter v) { set(LowLimit, v, null); }

    public static final Property Deadband = newProperty(0, BIrmParameter.tryMake("default=f:0.1"), BFacets.make("opt", "6ds"));
    public BIrmParameter getDeadband() { return (BIrmParameter)get(Deadband); }
    public void setDeadband(BIrmParameter v) { set(Deadband, v, null); }

    public static final Property LimitEnableLowLimit = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "7ds"));
    public BIrmParameter getLimitEnableLowLimit() { return (BIrmParameter)get(LimitEnableLowLimit); }
    public void setLimitEnableLowLimit(BIrmParameter v) { set(LimitEnableLowLimit, v, null); }

    public static final Property LimitEnableHighLimit = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "8ds"));
    public BIrmParameter getLimitEnableHighLimit() { return (BIrmParameter)get(LimitEnableHighLimit); }
    public void setLimitEnableHighLimit(BIrmParameter v) { set(LimitEnableHighLimit, v, null); }

    public static final Property EventEnableToOffNormal = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "9ds"));
    public BIrmParameter getEventEnableToOffNormal() { return (BIrmParameter)get(EventEnableToOffNormal); }
    public void setEventEnableToOffNormal(BIrmParameter v) { set(EventEnableToOffNormal, v, null); }

    public static final Property EventEnableToFault = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "10ds"));
    public BIrmParameter getEventEnableToFault() { return (BIrmParameter)get(EventEnableToFault); }
    public void setEventEnableToFault(BIrmParameter v) { set(EventEnableToFault, v, null); }

    public static final Property EventEnableToNormal = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "11ds"));
    public BIrmParameter getEventEnableToNormal() { return (BIrmParameter)get(EventEnableToNormal); }
    public void setEventEnableToNormal(BIrmParameter v) { set(EventEnableToNormal, v, null); }

    public static final Property NotifyType = newProperty(0, BIrmParameter.tryMake("range=E:{Alarm=0,Event=1}|default=e:0"), BFacets.make("opt", "12ds"));
    public BIrmParameter getNotifyType() { return (BIrmParameter)get(NotifyType); }
    public void setNotifyType(BIrmParameter v) { set(NotifyType, v, null); }

    public static final Property EventDetectionEnable = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:1"), BFacets.make("opt", "13ds"));
    public BIrmParameter getEventDetectionEnable() { return (BIrmParameter)get(EventDetectionEnable); }
    public void setEventDetectionEnable(BIrmParameter v) { set(EventDetectionEnable, v, null); }

    public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:1"), BFacets.make("opt", "14s"));
    @Override
    public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter)get(BacnetObjectInstance); }
    public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }

    public static final Property EnableReliability = newProperty(0, BIrmParameter.tryMake("range=E:{false=0,true=1}|default=e:0"), BFacets.make("opt", "15ds"));
    public BIrmParameter getEnableReliability() { return (BIrmParameter)get(EnableReliability); }
    public void setEnableReliability(BIrmParameter v) { set(EnableReliability, v, null); }

    public static final Property previousBacnetObjectInstance = newProperty(7, 0, null);
    public int getPreviousBacnetObjectInstance() { return getInt(previousBacnetObjectInstance); }
    public void setPreviousBacnetObjectInstance(int v) { setInt(previousBacnetObjectInstance, v, null); }


    public static final Property outSave = newProperty(0, new BOutSaveFields(), null);
    public BOutSaveFields getOutSave() { return (BOutSaveFields)get(outSave); }
    public void setOutSave(BOutSaveFields v) { set(outSave, v, null); }



    /*- ------------ END REAL TIME IRM CONFIG PROPERTIES (DO NOT EDIT) ------------ -*/

    public static final Action setParametersToDefault = newAction(0, null);
    public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

    public static final Action resetOverrides = newAction(0, null);
    public void resetOverrides() { invoke(resetOverrides, null, null); }


    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBacnetNumericInput.class);

    @Override
    public void started() throws Exception {
        super.started();
        BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
        setPreviousBacnetObjectInstance(boID.getInt());
        if(!isRunning()) 
        { 
            return; 
        }
        BUnit niagaraUnit = getNiagaraUnits(getUnits());
        setUnitFacet(Out, niagaraUnit);
        setUnitFacet(In, niagaraUnit);
        checkAndCreateOutSaveFields();
        getErrorBackupComponentUpdateUtil()
            .addAndUpdateRefFBDetailsinAlarmErrorView(nx().getNanoFBType().getTypeId());
    }

    /**
     * Updates the unit facets, validates the BACnet object instance and
     * handles description changes when a property of the running component changes.
     */
    @Override
    public void changed(Property property, Context cx) {
        super.changed(property, cx);
        if(!isRunning()) 
        { 
            return; 
        }
        if(property.equals(Units))
        {
            BUnit niagaraUnit = getNiagaraUnits(getUnits());
            setUnitFacet(Out, niagaraUnit);
            setUnitFacet(In, niagaraUnit);
        }
        try{
            if(property.equals(BacnetObjectInstance))
            {
                nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
                BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
                setPreviousBacnetObjectInstance(boID.getInt());
                BacnetObjectsConstants.handleLinkAddedFromScheduleBlock(this, In);
            }
        }
        catch(IrmProgramException e)
        {
            /* Restore the previous BOID before rethrowing */
            int boID = getPreviousBacnetObjectInstance();
            getBacnetObjectInstance().setValue(BInteger.make(boID));
            throw e;
        }
        if(property.equals(Description))
        {
            BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);   
        }
    }

    @Override
    public void descendantsStarted()
    throws Exception
    {
        super.descendantsStarted();
        ComponentHelper.removeReadOnly(getBacnetObjectInstance(),getBacnetObjectInstance().getProperty(SlotPath.escape(getBacnetObjectInstance().getDisplayName(null))));
    }

    public StringBuilder isDescriptionValidForBacnetObjects()
    {
        return BacnetObjectsConstants.validateDescription(getDescription(), this);
    }
    /**
     * Creates the OutSave field for the Out slot under the 'outSave' property.
     */
    private void checkAndCreateOutSaveFields(){
      final String outSlotName = SlotPath.escape(BBacnetNumericInput.Out.getDefaultDisplayName(null));
      final boolean defaultValue = false;
      final OutSaveFieldDefinition[] outSaveFields = {
              new OutSaveFieldDefinition(outSlotName, defaultValue)
      };
      boolean createSlot = true;
      final BValue outSaveValue = get(BBacnetNumericInput.outSave);
      if (outSaveValue instanceof BOutSaveFields){
              final BOutSaveFields outSaveField = (BOutSaveFields) outSaveValue;
              outSaveField.createOutSaveFields(createSlot, outSaveFields);
      }
    }

}
