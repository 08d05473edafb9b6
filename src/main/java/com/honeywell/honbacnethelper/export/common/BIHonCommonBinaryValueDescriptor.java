/*
 * Supplies default BACnet handling for binary value export descriptors, using the same
 * checkLicense() gate and the same reads for properties 36, 103 and 28. Property 104 is served
 * from a writable point's fallback, or from the out value on a plain boolean point; writes to it
 * go to the fallback or to the out-of-service extension's present value. Writes to property 85
 * switch the out-of-service extension, which commonGetOosExt finds or creates on the point and
 * binds to this export. Writes this code does not handle return NErrorType(-1, -1).
 */
package com.honeywell.honbacnethelper.export.common;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.util.BHonOutOfServiceExt;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;
import java.util.logging.Level;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.enums.BBacnetReliability;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.BBacnetComm;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.PermissionException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIHonCommonBinaryValueDescriptor extends BIHonBacnetCustomDescriptor
{
    Type TYPE = Sys.loadType(BIHonCommonBinaryValueDescriptor.class);

    byte[] toAsnCharacterString(String s);

    void superStarted() throws Exception;
    void superDescendantsStarted() throws Exception;
    void superStationStarted() throws Exception;
    void superAddOptionalProps(Vector list);
    void superChanged(Property property, Context context);
    void superStatusChanged();

    boolean checkLicense();
    boolean isCommandable();
    boolean isRunning();
    BControlPoint getPoint();
    public BControlPoint getPoint(boolean pushExport);
    BAlarmSourceExt getAlarmExt();
    BEnum getReliability();
    void setReliability(BEnum reliability);
    String getDescription();
    void setDescription(String description);
    BBacnetObjectIdentifier getObjectId();
    BOutOfServiceExt getOosExt();

    /**
     * Unlike the binary output version this returns nothing. Callers cannot tell whether
     * checkLicense() stopped the start.
     */
    default void commonStarted(BComponent descriptor, Property descriptionProperty) throws Exception {

        if (checkLicense()) { // License check
            return;
        }

        try {
            superStarted();
        }
        finally {
            // Running in finally keeps the description slot refreshed even when superStarted()
            // throws.
            HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
        }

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
     * Handle common add optional props for binary value objects.
     */
    default void commonAddOptionalProps(Vector v) {
        // The base list is filled first, and relinquishDefault and outOfService are then appended
        // after it.
        superAddOptionalProps(v);

        v.add(BBacnetPropertyIdentifier.relinquishDefault);
        v.add(BBacnetPropertyIdentifier.outOfService);
    }

    /**
     * Handle common read for optional properties for binary value objects.
     */
    default PropertyValue commonReadOptionalProperty(int pId, int ndx)
    {
        if (checkLicense()) { // License check
            return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
        }

        switch (pId)
        {
            case 104:
                // Writable points report the fallback; other points report the current out value.
                // The cast requires a BBooleanPoint.
                BBooleanPoint pt = (BBooleanPoint)getPoint();
                // A BBooleanWritable answers with its fallback value. Any other BBooleanPoint
                // answers with its current out value, so the two cases can report different values
                // for the same property.
                if (pt instanceof BBooleanWritable)
                    return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(((BBooleanWritable)pt).getFallback().getValue()));
                return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(pt.getOut().getValue()));
        }
        return null;
    }

    /**
     * Handle common write for optional properties for binary value objects.
     */
    default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri, BIBacnetExportObject descriptor) throws BacnetException
    {
        // Passes a null context. On the writable path the fallback value then uses the BACnet
        // context, while the status update gets null.
        return commonWriteOptionalProperty(pId, ndx, val, pri, descriptor, null);
    }

    /**
     * Handle common write for optional properties for binary value objects.
     */
    default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri, BIBacnetExportObject descriptor, Context cx) throws BacnetException
    {
        if (checkLicense()) { // License check
            return new NErrorType(2, 85);
        }

        switch (pId)
        {
            case 104:

                // Writable points take the decoded binary value into their fallback, using cx if
                // given and otherwise the BACnet context.
                if (getPoint() instanceof BBooleanWritable)
                {
                    BBooleanWritable pt = (BBooleanWritable)getPoint();
                    BStatusBoolean fb = pt.getFallback();
                    fb.setBoolean(BStatusBoolean.value, AsnUtil.fromOnlyBinaryPv(val), cx == null ? BLocalBacnetDevice.getBacnetContext() : cx);
                    // Clears status bit 64 on the fallback with cx exactly as passed, even when cx
                    // is null.
                    fb.set(BStatusValue.status, BStatus.make(fb.getStatus(), 64, false), cx);
                    return null;
                }
                else if (getPoint() instanceof BBooleanPoint)
                {
                    // A non-writable boolean point stores the value as the out-of-service
                    // extension's present value. The outOfService flag itself is not changed here.
                    getOosExt().set(BOutOfServiceExt.presentValue, BBoolean.make(AsnUtil.fromOnlyBinaryPv(val)), cx);
                    return null;
                }
                // Points that are neither writable nor boolean fall through to NErrorType(-1, -1).
                break;

            default:
                break;
        }
        return new NErrorType(-1, -1);
    }

    /**
     * Handle common write for binary value objects.
     */
    default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri, BIBacnetExportObject descriptor) throws BacnetException
    {
        // Passes a null context. Present-value updates then fall back to the BACnet context, while
        // the outOfService flag is set with null.
        return commonWriteProperty(pId, ndx, val, pri, descriptor, null);
    }

    /**
     * Handle common write for binary value objects.
     */
    default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri, BIBacnetExportObject descriptor, Context cx) throws BacnetException
    {
        if (checkLicense()) { // License check
            return new NErrorType(2, 85);
        }

        try
        {
            switch (pId)
            {
                // Writes to property 28 are always refused with NErrorType(2, 85).
                case 28: {
                    final NErrorType type = new NErrorType(2, 85);
                    return type;
                }
                case 85:
                {
                    AsnInputStream asnIn = new AsnInputStream();
                    asnIn.setBuffer(val);
                    // peekTag does not consume the tag, so the enumerated value can still be read
                    // afterwards.
                    int tag = asnIn.peekTag();
                    BOutOfServiceExt oos = getOosExt();
                    // A tag of 0 only clears outOfService and leaves the stored present value as
                    // it was.
                    if (tag == 0)
                    {
                        oos.setBoolean(BOutOfServiceExt.outOfService, false, cx);
                        return null;
                    }
                    int pv = asnIn.readEnumerated();
                    // Enumerated 0 and 1 set outOfService first and then present value false or
                    // true respectively; for example, writing 1 leaves the point out of service
                    // reporting TRUE.
                    if (pv == 0)
                    {
                        oos.setBoolean(BOutOfServiceExt.outOfService, true, cx);
                        oos.set(BOutOfServiceExt.presentValue, BBoolean.FALSE, cx == null ? BLocalBacnetDevice.getBacnetContext() : cx);
                        return null;
                    }
                    else if (pv == 1)
                    {
                        oos.setBoolean(BOutOfServiceExt.outOfService, true, cx);
                        oos.set(BOutOfServiceExt.presentValue, BBoolean.TRUE, cx == null ? BLocalBacnetDevice.getBacnetContext() : cx);
                        return null;
                    }
                    else
                        return new NErrorType(2, 37);
                }

                default:
                    break;
            }
        }
        catch (AsnException ex)
        {
            // Undecodable data maps to NErrorType(2, 9). A PermissionException raised by the
            // extension updates maps to NErrorType(2, 40).
            return new NErrorType(2, 9);
        }
        catch (PermissionException ex)
        {
            return new NErrorType(2, 40);
        }
        // Properties other than 28 and 85 reach here after the switch and get NErrorType(-1, -1).
        return new NErrorType(-1, -1);
    }

    /**
     * Encodes the value as a real, not as an enumerated.
     */
    default byte[] convertToAsn(double value) {
        return AsnUtil.toAsnReal(value);
    }

    /**
     * Handle common changed for binary value descriptors.
     */
    default boolean commonChanged(Property property, Context context)
    {
        if (!isRunning())
            return false;

        // Changes carrying FAULTCAUSE_UPDATE_CTX bypass the checkLicense() gate; any other change
        // is forwarded only when checkLicense() is false.
        if ((null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX)) || !checkLicense()) { // License check
            superChanged(property, context);
            return true;
        }

        return false;
    }

    /**
     * Handle common point status changed for binary value descriptors.
     */
    default boolean commonStatusChanged()
    {
        if (checkLicense()) { // License check
            return false;
        }

        // No extra point handling follows the base status change; true only signals that the gate
        // was passed.
        superStatusChanged();

        return true;
    }

    /**
     * Handle read property for binary value object.
     */
    default PropertyValue commonReadProperty(int pId, int ndx)
    {
        // License check
        if (checkLicense()) {
            return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
        }

        // The event state is chosen in this order: faulted out status gives 1, then the alarm
        // extension's state, then a remote read through a BACnet proxy that is up. Otherwise the
        // method returns null.
        if (pId == 36)
        {
            BStatusBoolean sn = ((BBooleanPoint)getPoint()).getOut();
            final BStatus s = sn.getStatus();
            if (s.isFault())
                return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(1));

            BAlarmSourceExt almExt = getAlarmExt();
            if (almExt != null )
                return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));

            if (getPoint().getProxyExt() instanceof BProxyExt)
            {
                final BProxyExt ext = (BProxyExt) getPoint().getProxyExt();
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
                        // The remote value is already a BACnet event state, so it is returned as is
                        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
                    }
                    catch (BacnetException e)
                    {
                        customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);
                        // A failed remote event-state read yields null rather than an error
                        // result.
                        return null;
                    }
                }
            }
        }
        else if (pId == 103)
        {
            BAlarmSourceExt almExt = getAlarmExt();
            // Reliability is re-read from the remote device only when no alarm extension exists
            // and the proxy is up and not faulted. The result is saved through setReliability.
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
            // The stored reliability is returned whether the remote refresh ran, was skipped or
            // failed.
            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
        }
        else if (pId == 28) {
            BControlPoint sourcePoint = getPoint();
            String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
            // A null description from the point leaves the stored description in place.
            if (desc != null) {
                setDescription(desc);
            }
            return new NReadPropertyResult(pId, ndx, toAsnCharacterString(getDescription()));
        }
        return null;
    }

    default BOutOfServiceExt commonGetOosExt(BIBacnetExportObject descriptor)
    {

        // Calls getPoint(false) rather than getPoint(), and returns null when there is no point,
        // so callers such as the property-85 write must handle a missing extension.
        BControlPoint point = getPoint(false);

        if (point == null)
        {
            return null;
        }

        BOutOfServiceExt outOfServiceExt = null;

        // search for oos ext

        SlotCursor<Property> c = point.getProperties();
        // Only the first BHonOutOfServiceExt property on the point is taken. Any other
        // BOutOfServiceExt subtype is not matched, so in that case a new BHonOutOfServiceExt is
        // added.
        if (c.next(BHonOutOfServiceExt.class))
        {
            outOfServiceExt = (BHonOutOfServiceExt) c.get();
        }

        // add oos ext if absent
        if (outOfServiceExt == null)
        {
            outOfServiceExt = new BHonOutOfServiceExt();
            point.add("outOfServiceExt?", outOfServiceExt);
        }

        // The export and commandable flag are set on every call, so an extension found on the
        // point is re-bound to this descriptor just like a new one.
        outOfServiceExt.setExport(descriptor);
        outOfServiceExt.setCommandable(isCommandable());

        return outOfServiceExt;
    }

}
