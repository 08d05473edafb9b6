/*
 * Event log record that gives the shared log-record code the local BACnet device's object id and
 * the BACnet event log utility.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogRecord;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonBacnetEventLogRecord.
 *
 *
 */
@NiagaraType
public class BHonBacnetEventLogRecord
    extends BHonCommonEventLogRecord
{

///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
    @Override
    public Type getType() { return TYPE; }
/*
 * Slot for the <code>Type</code> static initializer.
 */
    public static final Type TYPE = Sys.loadType(BHonBacnetEventLogRecord.class);

///////////////////////////////////////////////////////////////
// Methods
///////////////////////////////////////////////////////////////

    @Override
    protected BBacnetObjectIdentifier getLocalDeviceObjectId()
    {
        // Reads the id from the static local device of BBacnetNetwork, not from a network found in
        // the station.
        return BBacnetNetwork.localDevice().getObjectId();
    }


    @Override
    protected HonCommonEventLogUtil getUtil()
    {
        // Returns the single util instance held by HonBacnetEventLogUtil.
        return HonBacnetEventLogUtil.util;
    }


}
