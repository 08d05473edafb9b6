package com.honeywell.irmnano.fbfactory;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BTime;

/**
 * This class represents irm schedule event
 * 
 */
public class IrmScheduleEvent
    implements Comparable
{

    /**
     * @return the startTime
     */
    public BTime getStartTime() {
        return startTime;
    }
    
    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(BTime startTime) {
        this.startTime = startTime;
    }
    
    /**
     * @return the state
     */
    public BDynamicEnum getState() {
        return state;
    }
    
    /**
     * @param state
     *            the state to set
     */
    public void setState(BDynamicEnum state) {
        this.state = state;
    }
    
    /**
     * @return the endTime
     */
    public BTime getEndTime() {
        return endTime;
    }
    
    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(BTime endTime) {
        this.endTime = endTime;
    }
    
    private BTime startTime;
    private BTime endTime;
    private BDynamicEnum state;
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public final int compareTo(Object o) {
        
        // A null argument or a null start time on this event is rejected. A null start time on the
        // other event fails in BTime's compareTo instead.
        if (o == null || getStartTime() == null)
            throw new NullPointerException("Object and  time cannot be null");
        
        if (!(o instanceof IrmScheduleEvent))
            throw new ClassCastException("not an instance of IrmScheduleEvent");
        IrmScheduleEvent other = (IrmScheduleEvent)o;
        // Events are ordered by start time only, so events that start together compare as equal
        // whatever their end time or state.
        return getStartTime().compareTo(((IrmScheduleEvent)o).getStartTime());
    }
    
}
