package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.BIrmRefreshNotification;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMonth;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty(name="Enable", type="baja:Boolean", defaultValue = "BBoolean.FALSE"),
                @NiagaraProperty(name="startMonth", type="baja:Month", defaultValue = "BMonth.march"),
                @NiagaraProperty(name="endMonth", type="baja:Month", defaultValue = "BMonth.november"),
                @NiagaraProperty(name="startDay", type="BDayEnum", defaultValue = "BDayEnum.make(40)"),
                @NiagaraProperty(name="endDay", type="BDayEnum", defaultValue = "BDayEnum.make(33)"),
                @NiagaraProperty(name="startTime", type="baja:Integer", defaultValue = "BInteger.make(2)", facets = {@Facet(name="BFacets.PRECISION", value = "0"), @Facet(name="BFacets.UNITS", value = "BUnit.getUnit(\"hour\")"), @Facet(name="BFacets.MIN", value = "0"), @Facet(name="BFacets.MAX", value = "23")}),
                @NiagaraProperty(name="endTime", type="baja:Integer", defaultValue = "BInteger.make(2)", facets = {@Facet(name="BFacets.PRECISION", value = "0"), @Facet(name="BFacets.UNITS", value = "BUnit.getUnit(\"hour\")"), @Facet(name="BFacets.MIN", value = "0"), @Facet(name="BFacets.MAX", value = "23")}),
                @NiagaraProperty(name="offSetMinutes", type="baja:Integer", defaultValue = "BInteger.make(0)", facets = {@Facet(name="BFacets.PRECISION", value = "0"), @Facet(name="BFacets.UNITS", value = "BUnit.getUnit(\"minute\")"), @Facet(name="BFacets.MIN", value = "0"), @Facet(name="BFacets.MAX", value = "240")})  //0 M
        }
)
public class BDayLightSavings
        extends BComponent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "Enable"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Enable} property.
   * @see #getEnable
   * @see #setEnable
   */
  public static final Property Enable = newProperty(0, BBoolean.FALSE.getBoolean(), null);
  
  /**
   * Get the {@code Enable} property.
   * @see #Enable
   */
  public boolean getEnable() { return getBoolean(Enable); }
  
  /**
   * Set the {@code Enable} property.
   * @see #Enable
   */
  public void setEnable(boolean v) { setBoolean(Enable, v, null); }

////////////////////////////////////////////////////////////////
// Property "startMonth"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startMonth} property.
   * @see #getStartMonth
   * @see #setStartMonth
   */
  public static final Property startMonth = newProperty(0, BMonth.march, null);
  
  /**
   * Get the {@code startMonth} property.
   * @see #startMonth
   */
  public BMonth getStartMonth() { return (BMonth)get(startMonth); }
  
  /**
   * Set the {@code startMonth} property.
   * @see #startMonth
   */
  public void setStartMonth(BMonth v) { set(startMonth, v, null); }

////////////////////////////////////////////////////////////////
// Property "endMonth"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code endMonth} property.
   * @see #getEndMonth
   * @see #setEndMonth
   */
  public static final Property endMonth = newProperty(0, BMonth.november, null);
  
  /**
   * Get the {@code endMonth} property.
   * @see #endMonth
   */
  public BMonth getEndMonth() { return (BMonth)get(endMonth); }
  
  /**
   * Set the {@code endMonth} property.
   * @see #endMonth
   */
  public void setEndMonth(BMonth v) { set(endMonth, v, null); }

////////////////////////////////////////////////////////////////
// Property "startDay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startDay} property.
   * @see #getStartDay
   * @see #setStartDay
   */
  public static final Property startDay = newProperty(0, BDayEnum.make(40), null);
  
  /**
   * Get the {@code startDay} property.
   * @see #startDay
   */
  public BDayEnum getStartDay() { return (BDayEnum)get(startDay); }
  
  /**
   * Set the {@code startDay} property.
   * @see #startDay
   */
  public void setStartDay(BDayEnum v) { set(startDay, v, null); }

////////////////////////////////////////////////////////////////
// Property "endDay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code endDay} property.
   * @see #getEndDay
   * @see #setEndDay
   */
  public static final Property endDay = newProperty(0, BDayEnum.make(33), null);
  
  /**
   * Get the {@code endDay} property.
   * @see #endDay
   */
  public BDayEnum getEndDay() { return (BDayEnum)get(endDay); }
  
  /**
   * Set the {@code endDay} property.
   * @see #endDay
   */
  public void setEndDay(BDayEnum v) { set(endDay, v, null); }

////////////////////////////////////////////////////////////////
// Property "startTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startTime} property.
   * @see #getStartTime
   * @see #setStartTime
   */
  public static final Property startTime = newProperty(0, BInteger.make(2).getInt(), BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.PRECISION, 0), BFacets.make(BFacets.UNITS, BUnit.getUnit("hour"))), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 23)));
  
  /**
   * Get the {@code startTime} property.
   * @see #startTime
   */
  public int getStartTime() { return getInt(startTime); }
  
  /**
   * Set the {@code startTime} property.
   * @see #startTime
   */
  public void setStartTime(int v) { setInt(startTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "endTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code endTime} property.
   * @see #getEndTime
   * @see #setEndTime
   */
  public static final Property endTime = newProperty(0, BInteger.make(2).getInt(), BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.PRECISION, 0), BFacets.make(BFacets.UNITS, BUnit.getUnit("hour"))), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 23)));
  
  /**
   * Get the {@code endTime} property.
   * @see #endTime
   */
  public int getEndTime() { return getInt(endTime); }
  
  /**
   * Set the {@code endTime} property.
   * @see #endTime
   */
  public void setEndTime(int v) { setInt(endTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "offSetMinutes"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code offSetMinutes} property.
   * @see #getOffSetMinutes
   * @see #setOffSetMinutes
   */
  public static final Property offSetMinutes = newProperty(0, BInteger.make(0).getInt(), BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.PRECISION, 0), BFacets.make(BFacets.UNITS, BUnit.getUnit("minute"))), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, 240)));
  
  /**
   * Get the {@code offSetMinutes} property.
   * @see #offSetMinutes
   */
  public int getOffSetMinutes() { return getInt(offSetMinutes); }
  
  /**
   * Set the {@code offSetMinutes} property.
   * @see #offSetMinutes
   */
  public void setOffSetMinutes(int v) { setInt(offSetMinutes, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDayLightSavings.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public void started()
            throws Exception
    {
        // The base component's startup runs before the station check, so it runs on every host.
        // Outside a station the read-only flags are left as they are.
        super.started();
        if(!Sys.isStation())
            return;

        // Despite the variable name, this value is Enable. When it is true the schedule fields
        // become editable; when it is false they become read-only.
        boolean readonlyFlag = this.getEnable();
        adjustReadOnlyFlag(readonlyFlag);
    }

    // Outside a station, or before steady state, this returns early without even calling the base
    // handler. Changes during station load therefore neither toggle the flags nor notify the
    // control manager.
    @Override
    public void changed(Property p, Context cx) {
        if (!Sys.isStation() || !Sys.atSteadyState())
            return;

        super.changed(p, cx);

        // Toggling Enable reapplies the read-only state of all schedule fields at once.
        if (p.equals(Enable)) {
            adjustReadOnlyFlag(this.getEnable());
        }

        // Any property change, including Enable itself, is reported to the parent control manager.
        // This only happens when the parent is a BIrmControlManager.
        BComplex ctrlManager = this.getParent();
        if(ctrlManager instanceof BIrmControlManager)
        {
            // Changes made under the environment-read context are not reported. Writes that load
            // values into this component therefore do not mark the control manager config as
            // modified.
            if(cx != EnvironmentDetailsHelper.GET_ENVIRONMENT_CONTEXT)
            {
                BIrmControlManager controlManager = (BIrmControlManager)ctrlManager;
                // The change is reported under the control manager's own dayLightSavings slot, not
                // the slot that changed here.
                controlManager.changed(controlManager.getProgram(), BIrmControlManager.dayLightSavings, new NanoModifiedContext(NanoModifiedFlags.MODIFIED_CTRL_MANAGER_CONFIG) );
            }
        }

    }

    // A true argument clears READONLY on every schedule field, and false sets it. Enable is never
    // affected. Views are always told to refresh afterwards so the new editability shows up.
    private void adjustReadOnlyFlag(boolean isReadonly)
    {
        changeFlagOfProp(startMonth, isReadonly, Flags.READONLY);
        changeFlagOfProp(endMonth, isReadonly, Flags.READONLY);
        changeFlagOfProp(startDay, isReadonly, Flags.READONLY);
        changeFlagOfProp(endDay, isReadonly, Flags.READONLY);
        changeFlagOfProp(startTime, isReadonly, Flags.READONLY);
        changeFlagOfProp(endTime, isReadonly, Flags.READONLY);
        changeFlagOfProp(offSetMinutes, isReadonly, Flags.READONLY);

        // Notify views to refresh.
        BIrmRefreshNotification refreshNotify = new BIrmRefreshNotification();
        refreshNotify.raise(true);
    }

    // When setFlag is false the flag bit is added; when it is true the bit is removed. Only that
    // one bit changes, and all other flags on the slot are kept. For example, READONLY is set when
    // setFlag is false.
    private void changeFlagOfProp(Property prop, boolean setFlag, int flag)
    {
        int flags = this.getFlags(prop);
        if(!setFlag)
        {
            flags = flags | flag;
        }
        else
        {
            flags = flags & ~flag;
        }
        this.setFlags(prop, flags);
    }

    // Subscription is forwarded to the owning program, if there is one, so the program is tracked
    // while this component is being watched. Without an owning program this does nothing.
    @Override
    public void subscribed()
    {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if(null != irmProgram)
            irmProgram.addSubscriptionForIrmProgram(this);
    }

    // This mirrors subscribed(): the registration with the owning program, if any, is removed.
    @Override
    public void unsubscribed() {
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if(null != irmProgram)
            irmProgram.removeTheSubscriptionOnIrmProgram(this);
    }
}
