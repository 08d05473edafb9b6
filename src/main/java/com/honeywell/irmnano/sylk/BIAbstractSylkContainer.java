package com.honeywell.irmnano.sylk;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.INotificationHandler;
import com.honeywell.sylkdevice.ITransactionalBatchPVIDNotificationHandler;

import java.util.List;
import java.util.Map;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIAbstractSylkContainer extends BISylkContainer

{
    /**
     * Every method below has an empty default body, so an implementing container overrides only
     * what it supports.
     */
    public static final Type TYPE = Sys.loadType(BIAbstractSylkContainer.class);

    /**
     * Does nothing unless overridden, so the notification handler is never called by this default.
     */
    public default void writeSylkPVID(final INotificationHandler notificationHandler, final Property property, final int hostPVID, final float value)
    {

    }

    public default void readSylkPVID(final INotificationHandler notificationHandler, final Property property, final int hostPVID)
    {

    }

    /**
     * Each map key is a pvid and each value the float to write, all in one transactional batch.
     */
    public default void writeSylkBatchPVIDs(final ITransactionalBatchPVIDNotificationHandler notificationHandler, final Map<Integer, Float> schedulePvidMap)

    {

    }

    public default void readSylkBatchPVIDs(final ITransactionalBatchPVIDNotificationHandler notificationHandler, final List<Integer> pvids)

    {

    }

    /**
     * Sets the sylk host time to sylk device
     *
     * @param absTime Current time of the system
     */
    public default void setSylkHostTime(BAbsTime absTime)
    {

    }

    /**
     * Gets the sylk host time set to sylk device from niagara system.
     *
     * @return absTime Polled time by sylk from current time of the system
     */
    public default BAbsTime getSylkHostTime()
    {
        // Callers must expect null when the container does not override this method.
        return null;
    }

}
