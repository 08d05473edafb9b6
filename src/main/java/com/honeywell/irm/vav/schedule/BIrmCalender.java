/*
 * Holds a calendar schedule that is stored as the configData slot of a BCalendar's calendarConfig
 * parameter. On start it hides inherited slots such as status, in, out and the next-event values.
 * Adding, removing or renaming a child schedule walks two parents up to the owning BCalendar and
 * fires changed(calendarConfig) with a CONFIG_DATA modification context. Adds made under
 * learnFromControllerContext are not reported. Subscribe and unsubscribe events are forwarded to
 * the enclosing BIrmProgram.
 */
package com.honeywell.irm.vav.schedule;

import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.NanoModifiedContext;
import com.honeywell.irmnano.manager.NanoModifiedFlags;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIrmCalender is the schedule UI parameter custom configuration class
 */
@NiagaraType

public class BIrmCalender extends BCalendarSchedule
{
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
  //----------------------------------------------------------------
  // Type
  //----------------------------------------------------------------
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmCalender.class);
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started() throws Exception
  {
    super.started();
    // Each call ORs HIDDEN into the slot's existing flags, so flags already set are kept and
    // running start again changes nothing.
    setFlags(getSlot(status.getName()),getFlags(getSlot(status.getName()))|Flags.HIDDEN);
    setFlags(getSlot(faultCause.getName()),getFlags(getSlot(faultCause.getName()))|Flags.HIDDEN);
    setFlags(getSlot(cleanupExpiredEvents.getName()),getFlags(getSlot(cleanupExpiredEvents.getName()))|Flags.HIDDEN);
    setFlags(getSlot(scanLimit.getName()),getFlags(getSlot(scanLimit.getName()))|Flags.HIDDEN);
    setFlags(getSlot(lastModified.getName()),getFlags(getSlot(lastModified.getName()))|Flags.HIDDEN);
    setFlags(getSlot(out.getName()),getFlags(getSlot(out.getName()))|Flags.HIDDEN);
    setFlags(getSlot(in.getName()),getFlags(getSlot(in.getName()))|Flags.HIDDEN);
    //as nextTime, nextValue are not updating automatically on UI and as its not required, hiding them.
    setFlags(getSlot(nextTime.getName()),getFlags(getSlot(nextTime.getName()))|Flags.HIDDEN);
    setFlags(getSlot(nextValue.getName()),getFlags(getSlot(nextValue.getName()))|Flags.HIDDEN);
  }
  @Override
  public void added(Property prop, Context c) {
    super.added(prop, c);

    BValue property = get(prop);

    // Only child schedules count. Adds under learnFromControllerContext are skipped so that
    // loading a calendar from the controller does not mark it modified.
    if ((property instanceof BAbstractSchedule) && (c != BIrmControlManager.learnFromControllerContext))
    {
      setTheCalenderAsModified();
    }
  }

  @Override
  public void removed(Property prop, BValue v, Context c)
  {
    // Unlike added(), removal reports a modification regardless of the context it arrives with.
    super.removed(prop, v, c);

    BValue property = get(prop);

    if ((property instanceof BAbstractSchedule))
    {
      setTheCalenderAsModified();
    }
  }

  @Override
  public void renamed(Property prop, String oldName, Context context)
  {
    super.renamed(prop, oldName, context);

    BValue property = get(prop);

    if ((property instanceof BAbstractSchedule))
    {
      setTheCalenderAsModified();
    }
  }

  /**
   * Registers this calendar with the enclosing BIrmProgram when it is subscribed, and does nothing
   * if no program is found; unsubscribed() undoes this the same way.
   */
  public void subscribed()
  {
    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
    if(null != irmProgram)
    {
      irmProgram.addSubscriptionForIrmProgram(this);
    }
  }

  public void unsubscribed()
  {
    BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
    if(null != irmProgram)
    {
      irmProgram.removeTheSubscriptionOnIrmProgram(this);
    }
  }

  /**
   * Expects the chain BCalendar, then its calendarConfig parameter, then this calendar. A missing
   * parent, or a grandparent that is not a BCalendar, makes it return without reporting anything.
   */
  public void setTheCalenderAsModified()
  {
    BValue uiParameter = this.getParent();
    if (null == uiParameter)
    {
      return;
    }

    BValue calendarBlock = ((BComplex) uiParameter).getParent();
    if (null == calendarBlock)
    {
      return;
    }

    if (calendarBlock instanceof  BCalendar)
    {
      BCalendar calendar = (BCalendar) calendarBlock;
      BIrmControlManager manager = calendar.nx().getControlManager();
      // While the job that syncs BACnet objects to the controller is active, changes are not
      // reported as modifications.
      if(manager.isSyncBacnetObjectsToControllerJobActive())
      {
        return;
      }
      // BCalendar.changed() receives calendarConfig here, which matches neither its
      // instance-number branch nor its Description branch. As a result only the base class
      // handling of this modification context runs.
      calendar.changed(BCalendar.calendarConfig, new NanoModifiedContext(NanoModifiedFlags.CONFIG_DATA));
    }
  }
}
