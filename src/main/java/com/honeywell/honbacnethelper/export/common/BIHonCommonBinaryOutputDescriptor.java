/*
 * Supplies default BACnet handling for binary output export descriptors. Each lifecycle and
 * property hook first calls checkLicense(). When that returns true, the hook stops or answers with
 * NErrorType(2, 85); otherwise it runs the implementer's super* method and adds its own steps.
 * Event state (36) and reliability (103) reads use the local point and alarm extension first, and
 * only then make a live ReadProperty to the remote device behind a BACnet proxy that is neither
 * down nor faulted. A write at priority 1 copies the descriptor's priority-1 slot into the point's
 * emergencyOverrideValue slot. getBackedUpValueFromStation returns whatever
 * updateStatusValueLocalCopyAndLog last stored.
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Level;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
public interface BIHonCommonBinaryOutputDescriptor extends BIHonBacnetCustomDescriptor
{
    Type TYPE = Sys.loadType(BIHonCommonBinaryOutputDescriptor.class);

    public static final Lexicon lex = Lexicon.make(BIHonCommonBinaryOutputDescriptor.class);

    byte[] toAsnCharacterString(String text);

    /**
     * The common* defaults call these only after the checkLicense() gate, so the implementer's
     * base behaviour is wrapped rather than replaced.
     */
    void superStarted() throws Exception;
    void superDescendantsStarted() throws Exception;
    void superStationStarted() throws Exception;
    void superChanged(Property property, Context context);
    void superStatusChanged();
    ErrorType superWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException;

    String getDescriptorInPrefix();
    boolean checkLicense();
    boolean isRunning();
    BControlPoint getPoint();
    public BControlPoint getPoint(boolean pushExport);
    BAlarmSourceExt getAlarmExt();
    BBacnetObjectIdentifier getObjectId();
    BEnum getReliability();
    void setReliability(BEnum reliability);
    String getDescription();
    void setDescription(String description);
    /**
     * Holds the local boolean backup that getBackedUpValueFromStation hands back.
     */
    void setNiagaraOverrideValueSave(BStatusBoolean statusValue);
    BStatusBoolean getNiagaraOverrideValueSave();
    BOrd getPointOrd();

    /**
     * Handle common started functionality for binary output descriptors.
     */
    default boolean commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception {

        if (checkLicense()) { // License check
            return false;
        }

        try {
            superStarted();
        }
        finally {
            // Because this runs in finally, the description slot is refreshed from the point even
            // when superStarted() throws; the exception still propagates and true is not returned.
            HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
        }

        return true;
    }

    default void commonDescendantsStarted() throws Exception {

        if (checkLicense()) { // License check
            return;
        }

        superDescendantsStarted();
    }

    default void commonStationStarted() throws Exception {

        if (checkLicense()) { // License check
            return;
        }

        superStationStarted();
    }

    /**
     * Handle common read for optional properties BINARY_OUTPUT objects.
     */
    default PropertyValue commonReadOptionalProperty(int pId, int ndx)
    {
        if (checkLicense()) { // License check
            return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
        }
        return null;
    }

    /**
     * Handle common write for optional properties for BINARY_OUTPUT objects.
     */
    default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        if (checkLicense()) { // License check
            return new NErrorType(2, 85);
        }
        return null;
    }

    /**
     * Handle common write for BINARY_OUTPUT objects.
     */
    default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        // Passes a null context, so any emergencyOverrideValue update made by the full overload is
        // set with a null context.
        return commonWriteProperty(pId, ndx, val, pri, null);
    }

    /**
     * Handle common write for BINARY_OUTPUT objects.
     */
    default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri, Context context) throws BacnetException
    {
        if (checkLicense()) { // License check
            return new NErrorType(2, 85);
        }

        // The base write always runs before the priority-1 mirroring, and its error result is what
        // the method returns unless the description branch below applies.
        ErrorType err = superWriteProperty(pId, ndx, val, pri);

        if (pri == 1)
        {
            BControlPoint sourcePoint = getPoint();
            // The copy happens only on points that actually carry an emergencyOverrideValue slot;
            // points without one are left untouched.
            if (null != sourcePoint.get("emergencyOverrideValue")) {
                // The slot name is the descriptor prefix followed by the priority, so a priority-1
                // write reads the slot named prefix + "1".
                String hmiOrBacnetSlot = getDescriptorInPrefix() + pri;
                BStatusValue hmiOrBacnetValueInSlot = getBacnetValueInSlot(hmiOrBacnetSlot);
                // A slot with null status becomes false with null status; any other status becomes
                // the slot's boolean value with ok status, whatever the slot's own status was.
                if (null != hmiOrBacnetValueInSlot)
                    sourcePoint.set("emergencyOverrideValue", hmiOrBacnetValueInSlot.getStatus().isNull() ? new BStatusBoolean(false, BStatus.nullStatus) : new BStatusBoolean(hmiOrBacnetValueInSlot.getBoolean(hmiOrBacnetValueInSlot.getValueProperty()), BStatus.ok), context);
            }
        } else if (pId == 28) {
            // Can't write description
            return new NErrorType(2, 85);
        }

        return err;
    }

    /**
     * Handle common changed for binary output descriptors.
     */
    default boolean commonChanged(Property property, Context context)
    {
        if (!isRunning())
            return false;

        // A change carrying FAULTCAUSE_UPDATE_CTX is forwarded even when checkLicense() is true;
        // any other change is forwarded only when checkLicense() is false. Nothing is forwarded
        // while not running.
        if ((null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX)) || !checkLicense()) { // License check
            superChanged(property, context);
            return true;
        }

        return false;
    }

    /**
     * Handle common point status changed for binary output descriptors.
     */
    default boolean commonStatusChanged()
    {
        if (checkLicense()) { // License check
            return false;
        }

        // The point is fetched before superStatusChanged() runs, and the same reference is used
        // for logging and the status handler afterwards.
        BControlPoint sourcePoint = getPoint();
        superStatusChanged();

        if (null != sourcePoint)
        {
            // The log casts the point's out status value to BStatusBoolean, so this path assumes a
            // boolean point.
            HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("pointStatusChanged", new Object[]
                    {
                            SlotPath.unescape(sourcePoint.getName()), ((BStatusBoolean)
                            sourcePoint.getOutStatusValue()).getValue(), ((BStatusBoolean)
                            sourcePoint.getOutStatusValue()).getStatus(), Sys.isStationStarted()
                    }));
            HonBacnetUtil.getInstance().handleStatusChangedForWritableDescriptors(sourcePoint, this);
        }

        return true;
    }

    /**
     * Casts the incoming status to BStatusBoolean, so a non-boolean status throws
     * ClassCastException before anything is logged. The log reads the value back through the
     * getter after it is stored.
     */
    default void updateStatusValueLocalCopyAndLog(BStatusValue status, BControlPoint sourcePoint, String name) {

        setNiagaraOverrideValueSave((BStatusBoolean) status);

        HonBacnetUtil.LOG.log(Level.FINEST, lex.getText("localCopyUpdated", new Object[]{SlotPath.unescape(name), SlotPath.unescape(sourcePoint.getName()),
                getNiagaraOverrideValueSave()}));
    }

    default BStatusValue getBacnetValueInSlot(String bacnetSlot, BComponent descriptor) {
        return (BStatusBoolean) descriptor.get(bacnetSlot);
    }

    /**
     * A null-status value is represented as false with BStatus.nullStatus.
     */
    @Override
    default BStatusValue getNullStatusValueToBeUpdated() {
        return new BStatusBoolean(false, BStatus.nullStatus);
    }

    @Override
    default BStatusValue getBackedUpValueFromStation() {
        return getNiagaraOverrideValueSave();
    }

    /**
     * Handle read property for binary output object.
     */
    default PropertyValue commonReadProperty(int pId, int ndx)
    {
        // License check
        if (checkLicense()) {
            return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
        }
        if (pId == 36)
        {
            BStatusBoolean sn = ((BBooleanPoint)getPoint()).getOut();
            final BStatus s = sn.getStatus();
            // A faulted point answers with enumerated 1 without consulting the alarm extension or
            // the remote device.
            if (s.isFault())
                return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1));

            BAlarmSourceExt almExt = getAlarmExt();
            if (almExt != null )
                return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));

            if (getPoint().getProxyExt() instanceof BProxyExt)
            {
                final BProxyExt ext = (BProxyExt) getPoint().getProxyExt();
                // The remote read is tried only for a BACnet proxy whose status is neither down
                // nor faulted.
                if (ext instanceof BBacnetProxyExt && !ext.getStatus().isDown() && !ext.getStatus().isFault())
                {
                    final BBacnetProxyExt bExt = (BBacnetProxyExt) ext;
                    final BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
                    try
                    {
                        AsnInputStream asnIn = new AsnInputStream();
                        asnIn.reset();
                        byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 36);
                        asnIn.setBuffer(data);
                        int eventState = asnIn.readEnumerated();
                        // The remote value is already a BACnet event state, so it is returned as read
                        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
                    }
                    catch (BacnetException e)
                    {
                        customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
                        // A failed remote read is logged and yields null rather than an error
                        // result.
                        return null;
                    }
                }
            }
        }
        else if (pId == 103)
        {
            BAlarmSourceExt almExt = getAlarmExt();
            // Reliability is fetched remotely only when there is no alarm extension and the BACnet
            // proxy is neither down nor faulted. The fetched value is stored through
            // setReliability, so it persists for later reads.
            if (almExt == null && getPoint().getProxyExt() instanceof BBacnetProxyExt && (!((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isDown()) && (!((BBacnetProxyExt)getPoint().getProxyExt()).getStatus().isFault()))
            {
                final BBacnetProxyExt bExt = (BBacnetProxyExt) getPoint().getProxyExt();
                final BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
                try
                {
                    AsnInputStream asnInput = new AsnInputStream();
                    asnInput.reset();
                    byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(), bExt.getObjectId(), 103);
                    asnInput.setBuffer(data);
                    int reliability = asnInput.readEnumerated();
                    setReliability(BBacnetReliability.make(reliability));
                }
                catch (BacnetException e)
                {
                    customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
                }
            }
            // If the remote read was skipped or failed, this returns the reliability already
            // stored on the descriptor.
            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
        }
        else if (pId == 28) {
            BControlPoint sourcePoint = getPoint();
            String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
            // A null description from the source point keeps the previously stored description, so
            // the read still returns a string.
            if (desc != null) {
                setDescription(desc);
            }
            return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
        }
        return null;
    }

}
