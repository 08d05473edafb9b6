/*
 * Defines a calendar function block whose settings are a BACnet object instance number, a
 * description, and a UI parameter that can hold a calendar under the slot configData. When the
 * block starts, it records the current instance number. Each later change to that number while
 * running is checked by the control manager. A rejected value is put back to the recorded one
 * before the error is rethrown. Description edits are handed to BacnetObjectsConstants.
 * setCalenderConfigData copies a BCalendarSchedule's child schedules into a new BIrmCalender, then
 * adds or replaces configData depending on which control-manager context called it.
 */
package com.honeywell.irm.vav.schedule;

import com.honeywell.irm.bacnetobjects.BacnetObjectsConstants;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BIrmParameter;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.fbfactory.BUiParameter;
import com.honeywell.irmnano.manager.BIrmControlManager;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * schedule:Calendar
 */
@NiagaraType
@NiagaraAction(
        name="setParametersToDefault"
)
@NiagaraProperties({
        // These annotations declare the slots that the generated section below implements.
        // Properties flagged TRANSIENT, such as icon and previousBacnetObjectInstance, are not
        // persisted, so the latter has to be seeded again on each start. The fbType default is
        // built from a family id shifted left 16 bits and OR'd with 276.
        @NiagaraProperty(
                name="icon",
                type="baja:Icon",
                defaultValue="BIcon.make(BFbFactory.ICONS + \"alarm.png\")",
                flags = Flags.TRANSIENT | Flags.HIDDEN | Flags.READONLY
        ),
        @NiagaraProperty(
                name="fbType",
                type="baja:Integer",
                defaultValue="BInteger.make(BFbFactory.FAMILY_ID << 16 | 276)",
                flags = Flags.HIDDEN | Flags.READONLY
        ),
        @NiagaraProperty(
                name="fperm",
                type="baja:Integer",
                defaultValue="BInteger.make(1)",
                flags = Flags.HIDDEN | Flags.READONLY
        ),
        @NiagaraProperty(
                name="Description",
                type="baja:String",
                defaultValue=""
        ),
        @NiagaraProperty(
                name="BacnetObjectInstance",
                type="honIrmConfig:IrmParameter",
                defaultValue="BIrmParameter.tryMake(\"precision=i:0|min=f:1.0|max=f:4194301.0|default=i:0\")",
                facets={@Facet(name="\"opt\"", value="\"0s\"")}
        ),
        @NiagaraProperty(
                name="previousBacnetObjectInstance",
                type="int",
                defaultValue="0",
                flags = Flags.TRANSIENT | Flags.HIDDEN | Flags.READONLY
        ),
        @NiagaraProperty(
                name = "calendarConfig",
                type = "honIrmConfig:UiParameter",
                defaultValue = "new BUiParameter()"
        )
})

public class BCalendar extends BNanoFunctionBlock
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//----------------------------------------------------------------
// Property "icon"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code icon} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#getIcon
   * @see com.honeywell.irm.vav.schedule.BCalendar#setIcon
   */
  public static final Property icon = newProperty(Flags.TRANSIENT | Flags.HIDDEN | Flags.READONLY, BIcon.make("module://honIrmControl/res/alarm.png"), null);
  
  /**
   * Get the {@code icon} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }
  
  /**
   * Set the {@code icon} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

//----------------------------------------------------------------
// Property "fbType"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code fbType} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#getFbType
   * @see com.honeywell.irm.vav.schedule.BCalendar#setFbType
   */
  public static final Property fbType = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(13107476).getInt(), null);
  
  /**
   * Get the {@code fbType} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#fbType
   */
  public int getFbType() { return getInt(fbType); }
  
  /**
   * Set the {@code fbType} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#fbType
   */
  public void setFbType(int v) { setInt(fbType, v, null); }

//----------------------------------------------------------------
// Property "fperm"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code fperm} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#getFperm
   * @see com.honeywell.irm.vav.schedule.BCalendar#setFperm
   */
  public static final Property fperm = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(1).getInt(), null);
  
  /**
   * Get the {@code fperm} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#fperm
   */
  public int getFperm() { return getInt(fperm); }
  
  /**
   * Set the {@code fperm} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#fperm
   */
  public void setFperm(int v) { setInt(fperm, v, null); }

//----------------------------------------------------------------
// Property "Description"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code Description} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#getDescription
   * @see com.honeywell.irm.vav.schedule.BCalendar#setDescription
   */
  public static final Property Description = newProperty(0, "", null);
  
  /**
   * Get the {@code Description} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#Description
   */
  public String getDescription() { return getString(Description); }
  
  /**
   * Set the {@code Description} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#Description
   */
  public void setDescription(String v) { setString(Description, v, null); }

//----------------------------------------------------------------
// Property "BacnetObjectInstance"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code BacnetObjectInstance} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#getBacnetObjectInstance
   * @see com.honeywell.irm.vav.schedule.BCalendar#setBacnetObjectInstance
   */
  public static final Property BacnetObjectInstance = newProperty(0, BIrmParameter.tryMake("precision=i:0|min=f:1.0|max=f:4194301.0|default=i:0"), BFacets.make("opt", "0s"));
  
  /**
   * Get the {@code BacnetObjectInstance} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#BacnetObjectInstance
   */
  @Override
  public BIrmParameter getBacnetObjectInstance() { return (BIrmParameter)get(BacnetObjectInstance); }
  
  /**
   * Set the {@code BacnetObjectInstance} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#BacnetObjectInstance
   */
  public void setBacnetObjectInstance(BIrmParameter v) { set(BacnetObjectInstance, v, null); }

//----------------------------------------------------------------
// Property "previousBacnetObjectInstance"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code previousBacnetObjectInstance} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#getPreviousBacnetObjectInstance
   * @see com.honeywell.irm.vav.schedule.BCalendar#setPreviousBacnetObjectInstance
   */
  public static final Property previousBacnetObjectInstance = newProperty(Flags.TRANSIENT | Flags.HIDDEN | Flags.READONLY, 0, null);
  
  /**
   * Get the {@code previousBacnetObjectInstance} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#previousBacnetObjectInstance
   */
  public int getPreviousBacnetObjectInstance() { return getInt(previousBacnetObjectInstance); }
  
  /**
   * Set the {@code previousBacnetObjectInstance} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#previousBacnetObjectInstance
   */
  public void setPreviousBacnetObjectInstance(int v) { setInt(previousBacnetObjectInstance, v, null); }

//----------------------------------------------------------------
// Property "calendarConfig"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code calendarConfig} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#getCalendarConfig
   * @see com.honeywell.irm.vav.schedule.BCalendar#setCalendarConfig
   */
  public static final Property calendarConfig = newProperty(0, new BUiParameter(), null);
  
  /**
   * Get the {@code calendarConfig} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#calendarConfig
   */
  public BUiParameter getCalendarConfig() { return (BUiParameter)get(calendarConfig); }
  
  /**
   * Set the {@code calendarConfig} property.
   * @see com.honeywell.irm.vav.schedule.BCalendar#calendarConfig
   */
  public void setCalendarConfig(BUiParameter v) { set(calendarConfig, v, null); }

//----------------------------------------------------------------
// Action "setParametersToDefault"
//----------------------------------------------------------------
  
  /**
   * Slot for the {@code setParametersToDefault} action.
   * @see com.honeywell.irm.vav.schedule.BCalendar#setParametersToDefault()
   */
  public static final Action setParametersToDefault = newAction(0, null);
  
  /**
   * Invoke the {@code setParametersToDefault} action.
   * @see com.honeywell.irm.vav.schedule.BCalendar#setParametersToDefault
   */
  public void setParametersToDefault() { invoke(setParametersToDefault, null, null); }

//----------------------------------------------------------------
// Type
//----------------------------------------------------------------
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCalendar.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    private static final String CONFIG_DATA = "configData";

    // Calls super.started() first, then seeds the transient previousBacnetObjectInstance with the
    // current instance number. Without this seed, a failed validation in changed() would roll back
    // to the default of 0 instead of the stored number.
    @Override
    public void started() throws Exception
    {
        super.started();
        // The cast assumes the parameter holds a BInteger, which its integer precision and i:0
        // default set up; a stored instance of 12 is recorded as 12.
        BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
        setPreviousBacnetObjectInstance(boID.getInt());
    }

    @Override
    public void changed(Property property, Context cx) {
        super.changed(property, cx);

        // Changes that arrive while the block is not running get only the base class handling: no
        // validation, no rollback and no Description handling.
        if(!isRunning())
        {
            return;
        }

        try
        {
            // Only a change to the instance number is validated. On success the accepted number
            // becomes the new rollback point, so if 5 is accepted after 3, a later rejected 7 is
            // reset to 5, not 3.
            if(property.equals(BacnetObjectInstance))
            {
                nx().getControlManager().validateBOIDAndUpdateMaxCountProperty(this);
                BInteger boID = (BInteger)getBacnetObjectInstance().getValue();
                setPreviousBacnetObjectInstance(boID.getInt());
            }
        }
        catch (IrmProgramException e)
        {
            // A rejected number is undone by writing the last accepted value back into the
            // parameter. The exception is then rethrown so the caller still sees the failure,
            // which also means control never reaches the Description check below.
            int boID = getPreviousBacnetObjectInstance();
            getBacnetObjectInstance().setValue(BInteger.make(boID));
            throw e;
        }

        // This check sits after the try block, so it runs only when no validation error was
        // thrown. The current description is passed to BacnetObjectsConstants with this block as
        // the owner.
        if(property.equals(Description))
        {
            BacnetObjectsConstants.handleDescriptionPropertyChange(getDescription(), this);
        }
    }

    // Returns true unconditionally, whether or not calendarConfig currently holds a configData
    // slot.
    public boolean isConfigDataAvailable()
    {
        return true;
    }
    // Builds a new BIrmCalender on every call, even when neither of the two storing conditions
    // below matches; in that case the copy is simply dropped and calendarConfig is left unchanged.
    public void setCalenderConfigData(BCalendarSchedule calenderSchedule,Context context)
    {
        BIrmCalender irmCalender = new BIrmCalender();

        BAbstractSchedule[] scheds = calenderSchedule.getSchedules();


        // A Niagara value can sit under only one parent, so each child schedule is copied with
        // newCopy rather than moved. A source with two schedules yields a calendar with two
        // copies; an empty source yields an empty calendar.
        for (BAbstractSchedule sched : scheds)
        {
            irmCalender.add((BAbstractSchedule)sched.newCopy());
        }

    // Under learnFromControllerContext the calendar is added only when configData does not exist
    // yet, so learning again does not overwrite an existing calendar. The context is compared by
    // reference, so only that exact context object qualifies.
    if ((null == getCalendarConfig().get(CONFIG_DATA))&&(context == BIrmControlManager.learnFromControllerContext))
    {
        getCalendarConfig().add(CONFIG_DATA, irmCalender,context);
    }

    // Under syncBacnetParamContext an existing configData is replaced by the fresh copy. If no
    // configData exists yet, a sync stores nothing.
    if ((null!=getCalendarConfig().get(CONFIG_DATA))&&(context == BIrmControlManager.syncBacnetParamContext))
    {
        getCalendarConfig().set(CONFIG_DATA, irmCalender,context);
    }

    }

    // Returns whatever BacnetObjectsConstants.validateDescription builds for the current
    // description, passed through unchanged.
    public StringBuilder isDescriptionValidForBacnetObjects()
    {
        return  BacnetObjectsConstants.validateDescription(getDescription(), this);
    }

}
