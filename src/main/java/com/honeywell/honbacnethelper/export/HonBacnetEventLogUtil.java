package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogRecord;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;

/**
 * This is a singleton class for event log utility operations
 */
public final class HonBacnetEventLogUtil extends HonCommonEventLogUtil
{


    /**
     * Resolves the ord through the local BACnet device of the network.
     */
    @Override
    protected BBacnetObjectIdentifier lookupObjectId(BOrd ord)
    {
        return BBacnetNetwork.localDevice().lookupBacnetObjectId(ord);
    }

    @Override
    protected BHonCommonEventLogRecord createNewEventLog()
    {
        return new BHonBacnetEventLogRecord();
    }

    @Override
    protected boolean isAlarmSourceVisibleInHMI(BAlarmRecord alarmRecord)
    {
        // For bacnet purpose, the event log and realtime alarm are not tied together,
        // thus always return true
        return true;
    }

    /**
     * Shared instance used as the singleton; the field is public and not final, so it can be
     * replaced.
     */
    public static HonBacnetEventLogUtil util = new HonBacnetEventLogUtil();

} // END OF CLASS
