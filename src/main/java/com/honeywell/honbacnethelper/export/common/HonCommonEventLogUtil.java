package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.services.confirmed.ReadRangeAck;
import com.tridium.bacnet.stack.BBacnetStack;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetDateTime;
import javax.baja.bacnet.datatypes.BBacnetLogRecord;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.io.AsnException;
import javax.baja.collection.BITable;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.util.BTypeSpec;

public abstract class HonCommonEventLogUtil {
    /**
     * Advances a log sequence number, keeping it in the range 1 to MAX_SEQ_NUM. A negative input
     * restarts at 1, and MAX_SEQ_NUM wraps to 1, so zero is never returned.
     */
    public static final long incrementSequenceNumber(long currentSeqNum) {
        if (currentSeqNum < 0) {
            return 1;
        }

        currentSeqNum++;
        // With MAX_SEQ_NUM at 0xFFFFFFFF (4294967295), an input of 4294967295 becomes 4294967296,
        // which exceeds the limit and wraps to 1.
        if (currentSeqNum > MAX_SEQ_NUM) {
            currentSeqNum = 1;
        }

        return currentSeqNum;
    }
    
    /**
     * Returns the alarm records selected by the given query, resolved against the alarm service
     * @param bqlQuery query for the alarm records
     * @return cursor over the alarm records
     */
    protected static Cursor<BAlarmRecord> getOpenAlarms(BOrd bqlQuery) {
        BObject alarmService = Sys.getService(BAlarmService.TYPE);
        @SuppressWarnings("unchecked")
        BITable<BAlarmRecord> table = (BITable<BAlarmRecord>)bqlQuery.resolve(alarmService).get();
        @SuppressWarnings("unchecked")
        Cursor<BAlarmRecord> cur = (Cursor<BAlarmRecord>)table.cursor();
        
        return cur;
    }
    
    /**
     * Get a count of the number of available items in the event log
     */
    public static BBacnetUnsigned getRecordCount(BOrd exportOrd, HonCommonEventLogUtil util) {
        // Counts only records that resolve to an event object id and whose source is visible in
        // the HMI. These are the same filters readRangeAll applies, so the count matches what a
        // full read returns.
        Cursor<BAlarmRecord> cur = getOpenAlarms(exportOrd);
        int count = 0;
        try {
        while ( cur.next() ) {
            BAlarmRecord alarmRecord = cur.get();
            // A null record ends the count here, whereas readRangeAll skips a null and keeps
            // reading.
            if (alarmRecord == null) {
                break;
            }
            
            // get the properties that the alarm record event object  will use
            BBacnetObjectIdentifier eventObjectId = getEventObjectId(alarmRecord, util);
            if (eventObjectId != null) {
                if (util.isAlarmSourceVisibleInHMI(alarmRecord)) {
                count++;
                }
            }
        }

        } finally {
            cur.close();
        }

        return new BBacnetUnsigned(count);
    }
    
    /**
     * For the specified alarm record, find and return the event object, if any
     * @param alarmRecord alarm record whose source is resolved
     * @return the event object for the ord
     */
    protected static BComponent getEventObject(BAlarmRecord alarmRecord) {
        BComponent eventObject = null;
        BAlarmService alarmService = (BAlarmService)Sys.getService(BAlarmService.TYPE);

        try {
            // Only the first ord in the source list is resolved. Any failure, including an empty
            // source list, is caught below and yields null.
            BObject alarmSource = alarmRecord.getSource().get(0).get(alarmService);
            if (alarmSource instanceof BControlPoint) {
                return (BControlPoint)alarmSource;
            } else if (alarmSource instanceof BComponent) {
                // this handles the cases where the alarm ord actually points to the 'Out'
                // slot of the control point... for example math mux that have alarm ext on the output and not on the input
                BComponent parent = alarmSource.asComplex().getParent().asComponent();
                if (parent instanceof BControlPoint) {
                    return (BControlPoint)parent;
                }
            }
        } catch (Exception e) {
            logger.warning("[getEventObject] can not get event object, because of = " + e);
        }

        return eventObject;
    }
    
    /**
     * For the specified alarm record, find and return the ID of its event object,
     * if any
     * @param alarmRecord alarm record whose event object is looked up
     * @return BACnetObjectIdentifier of the event object, or null
     */
    protected static BBacnetObjectIdentifier getEventObjectId(BAlarmRecord alarmRecord, HonCommonEventLogUtil util) {

        BBacnetObjectIdentifier eventObjectId = null;
        BComponent eventObject = getEventObject(alarmRecord);
        // Only a control point is looked up. Any other result, or null, leaves the id null, and
        // the record is dropped from counts and reads.
        if (eventObject instanceof BControlPoint) {
            BOrd ord = eventObject.getOrdInSession();
            eventObjectId = util.lookupObjectId(ord);

        }
        logger.finest("[getEventObjectId] eventObjectId = " + eventObjectId);
        return eventObjectId;
    }
    
    public static BTypeSpec findHistoryTypeByRecords(BBacnetDevice device, BBacnetObjectIdentifier objectId) throws Exception {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("findHistoryTypeByRecords for " + objectId);
        }

        // Read the log, hopefully there is at least 1 record
        BBacnetLogRecord logRecord = new BBacnetLogRecord();
        BTypeSpec recType = null;
        // The loop stops once a record type is decoded or a page comes back with no items. A page
        // that fails to decode moves on to the next position rather than ending the search.
        long itemCount = 1; // starting condition just has to be > 0, so that the loop below runs at least once
        int pageIndex = 1;
        // The result is null if no record in the log could be decoded.
        while ((recType == null) && (itemCount > 0))
        {
            // property 131 (log buffer), no array index, range by position
            ReadRangeAck ack = ((BBacnetStack)BBacnetNetwork.bacnet().getBacnetComm()).getClient().readRange(
                    device.getAddress(),
                    objectId,
                    131,
                    -1,
                    3,
                    pageIndex++,
                    (BBacnetDateTime)null, 1);
            itemCount = ack.getItemCount();
            if (itemCount > 0) {
                try {
                    AsnUtil.fromAsn(ack.getItemData(), logRecord);
                    recType = logRecord.getNiagaraRecordType();
                } catch (AsnException ex) {
                    logger.finest("Unable to convert ASN-encoded BACnetLogRecord (" + ByteArrayUtil.toHexString(ack.getItemData()) + ") for object " + objectId);
                }
            }
        }

        return recType;
    }

    /**
     * Writes up to count event records, starting at the given index, to the output stream.
     * Point-specific decisions are delegated to the given util.
     */
    public static int readRangeAll(BOrd bqlQuery, long index, int count, int maxSize, AsnOutputStream out, HonCommonEventLogUtil util) {
        // Index is 1-based over the visible, identifiable records only. With index 3, the first
        // two such records are skipped and output starts with the third.
        Cursor<BAlarmRecord> cur = getOpenAlarms(bqlQuery);
        int itemCount = 0;

        // output the alarms that have not reached the index
        int i = 0;
        // Sequence numbers given to the written records start at 0 for every call, whatever the
        // starting index.
        long seqNum = 0;

        try {
        while (cur.next()) {
            BAlarmRecord alarmRecord = cur.get();
            if (alarmRecord == null) {
                continue;
            }

            // get the properties that the alarm record event object  will use
            BBacnetObjectIdentifier eventObjectId = getEventObjectId(alarmRecord, util);
            if (eventObjectId != null) {
                if ( ! util.isAlarmSourceVisibleInHMI(alarmRecord)) {
                    if( logger.isLoggable( Level.FINEST ) && (null != getEventObject(alarmRecord)) ) {
                        logger.finest(MessageFormat.format( "[HonBacnetEventLogUtil.readRangeAll] Permission not available for point to be visible in HMI point {0}" , getEventObject(alarmRecord).getName() ));
                    }
                } else {
                    i++;
                    if (i < index) {
                        if (logger.isLoggable(Level.FINEST)) {
                            logger.finest("[HonBacnetEventLogUtil.readRangeAll] getNext: i = " + i + "; index = " + index);
                        }
                    } else {
                        logger.fine(() -> "[HonBacnetEventLogUtil.readRangeAll] found alarmRecord source = " + alarmRecord.getSource());
                        BHonCommonEventLogRecord eventRecord = util.createNewEventLog();
                        eventRecord.initializeNiagaraRecord(alarmRecord, seqNum++);
                        // An invalid record still uses up a sequence number but is neither written
                        // nor counted. Because of this, fewer than count records may be written
                        // even when more matching alarms remain.
                        if (eventRecord.isValid()) {
                            logger.finest(() -> "[HonBacnetEventLogUtil.readRangeAll] eventRecord = " + eventRecord.toString());
                            eventRecord.writeAsn(out);
                            itemCount++;
                        }
                        // check to see if we have fulfilled this request for records
                        if (itemCount >= count) {
                            logger.finest("[HonBacnetEventLogUtil.readRangeAll] itemCount >= count");
                            break;
                        }
                    }
                }
            }
        }

        } finally {
            cur.close();
        }

        return itemCount;
    }


    static String formName( String name )
    {
        // Names of up to 41 characters are returned unchanged. A longer name is cut to its first
        // 40 characters, so a 41-character name keeps its full length while a 42-character one
        // drops to 40.
        return name.length()>41 ? name.substring(0, 40): name;
    }

    /**
     * Maps a control point's ord to its BACnet object id. Returning null excludes that point's
     * alarms from the event log.
     */
    protected abstract  BBacnetObjectIdentifier lookupObjectId(BOrd ord);
    
    /**
     * Supplies a fresh record for each alarm written by readRangeAll.
     */
    protected abstract BHonCommonEventLogRecord createNewEventLog();
    
    /**
     * Checks if the alarm should be displayed in HMI
     */
    protected abstract boolean isAlarmSourceVisibleInHMI(BAlarmRecord alarmRecord);
    
    private static final Logger logger = Logger.getLogger("honCommonEventLog");

    public static long MAX_SEQ_NUM = 0xFFFFFFFFL;
}
