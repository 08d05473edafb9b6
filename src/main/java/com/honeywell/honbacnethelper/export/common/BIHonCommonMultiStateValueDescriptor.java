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
import javax.baja.bacnet.datatypes.BBacnetArray;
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
import javax.baja.bacnet.io.OutOfRangeException;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.PermissionException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIHonCommonMultiStateValueDescriptor extends BIHonBacnetCustomDescriptor {


    void superStarted() throws Exception;

    void superDescendantsStarted() throws Exception;

    void superStationStarted() throws Exception;

    void superAddOptionalProps(Vector props);

    void superStatusChanged();

    void superChanged(Property property, Context context);

    boolean checkLicense();

    boolean isCommandable();

    boolean isRunning();

    BBacnetArray getStateText();

    void setStateText(BBacnetArray stateText);

    BControlPoint getPoint();

    BControlPoint getPoint(boolean b);

    BAlarmSourceExt getAlarmExt();

    BBacnetObjectIdentifier getObjectId();

    BEnum getReliability();

    void setReliability(BEnum value);

    String getDescription();

    void setDescription(String val);

    BOutOfServiceExt getOosExt();

    /**
     * Starts this descriptor unless the license check stops it,
     * then refreshes the description slot from the point.
     */
    public default void commonStarted(BComponent descriptor, Property descriptionProperty)  throws Exception
    {
        // checkLicense returning true means the descriptor must stay inactive, so startup is
        // skipped entirely.
        if (checkLicense())
        {
            return;
        }
        try {
            superStarted();
        } finally {
            // The description slot is refreshed even when superStarted throws, so the slot still
            // mirrors the point.
            HonBacnetUtil.getInstance().updateDescriptionSlot(descriptor, descriptionProperty, getPoint());
        }
    }

    /**
     * Passes descendantsStarted on to the descriptor unless the license check stops it.
     */
    public default void commonDescendantsStarted()  throws Exception
    {
        if (checkLicense())
        {
            return;
        }
        superDescendantsStarted();
    
    }

    public default void commonStationStarted() throws Exception
    {
        if (checkLicense())
        {
            return;
        } 
        superStationStarted();
    }

    /**
     * Add optional properties which are present in this descriptor,
     * including the relinquish default.
     */
    public default void commonAddOptionalProps(Vector v)
    {
        superAddOptionalProps(v);
        v.add(BBacnetPropertyIdentifier.relinquishDefault);
    }

    /**
     * BACnet stack call back for optional property reading.
     * Returns a PropertyValue for the supported optional properties,
     * null for everything else.
     */
    public default PropertyValue commonReadOptionalProperty(int pId, int ndx)
    {
        // Without a license every read answers with an error instead of a value.
        if (checkLicense())
        {
            return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
        }
        switch (pId)
        {
            case 104: // relinquishDefault
                // This cast assumes the point is a BEnumPoint; any other point type throws
                // ClassCastException here. A writable point reports its fallback ordinal, any
                // other enum point its current out ordinal.
                BEnumPoint pt = (BEnumPoint) getPoint();
                if (pt instanceof BEnumWritable)
                {
                    return new NReadPropertyResult(pId, ndx,
                            AsnUtil.toAsnUnsigned(((BEnumWritable) pt).getFallback().getValue().getOrdinal()));
                }
                return new NReadPropertyResult(pId, ndx,
                        AsnUtil.toAsnUnsigned(pt.getOut().getValue().getOrdinal()));
            default:
                return null; // assume error
        }
    }

    /**
     * BACnet stack call back for optional property writing.
     * Returns null on success or an ErrorType describing the failure.
     */
    public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        return commonWriteOptionalProperty(pId, ndx, val, pri, null);
    }

    /**
     * BACnet stack call back for optional property writing with Context.
     * Returns null on success or an ErrorType describing the failure.
     */
    public default ErrorType commonWriteOptionalProperty(int pId, int ndx, byte[] val, int pri, Context cx) throws BacnetException
    {
        if (checkLicense())
        {
            return new NErrorType(2, 85);
        }
        switch (pId)
        {
            default:
                break;
            case 104: // relinquishDefault
                // Writable points keep the relinquish default in their fallback slot;
                // BEnumWritable is checked first because a writable point may also be an enum
                // point.
                if (getPoint() instanceof BEnumWritable)
                {
                    BEnumWritable pt = (BEnumWritable) getPoint();
                    int writeVal = AsnUtil.fromAsnUnsignedInt(val);
                    BDynamicEnum ms = pt.getFallback().getValue();
                    BEnumRange r = (BEnumRange) (pt.getFacets().getFacet("range"));
                    if (r != null && !r.isOrdinal(writeVal))
                    {
                        return new NErrorType(2, 37);
                    }
                    BStatusEnum fb = pt.getFallback();
                    // The written ordinal keeps the existing enum range so state names stay
                    // attached.
                    fb.set(BStatusEnum.value, BDynamicEnum.make(writeVal, ms.getRange()), cx == null ? BLocalBacnetDevice.getBacnetContext() : cx);
                    // Status bit 64 is cleared on the fallback so a newly written default is no
                    // longer flagged by it.
                    fb.set(BStatusValue.status, BStatus.make(fb.getStatus(), 64, false), cx);
                    return null; // success
                } else if (getPoint() instanceof BEnumPoint)
                {
                    BEnumPoint pt = (BEnumPoint) getPoint();
                    int writeVal = AsnUtil.fromAsnUnsignedInt(val);
                    BDynamicEnum ms = pt.getOut().getValue();
                    BEnumRange r = (BEnumRange) (pt.getFacets().getFacet("range"));
                    if (r != null && !r.isOrdinal(writeVal))
                    {
                        return new NErrorType(2, 37);
                    }
                    // Plain enum points have no fallback, so the value goes to the out-of-service
                    // extension instead.
                    getOosExt().set(BOutOfServiceExt.presentValue, BDynamicEnum.make(writeVal, ms.getRange()), cx);
                    return null; // success
                }
        }
        // Reached for unsupported properties and for points that are neither writable nor enum
        // points.
        return new NErrorType(-1, -1); // assume error
    }

    /**
     * BACnet stack call back for property writing.
     * Returns null on success or an ErrorType describing the failure.
     */
    public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri) throws BacnetException
    {
        return commonWriteProperty(pId, ndx, val, pri, null);
    }

    /**
     * BACnet stack call back for property writing with Context.
     * Returns null on success or an ErrorType describing the failure.
     */
    public default ErrorType commonWriteProperty(int pId, int ndx, byte[] val, int pri, Context cx) throws BacnetException
    {
        if (checkLicense())
        {
            return new NErrorType(2, 85);
        }
        // A point of another type throws ClassCastException here instead of returning the
        // null-point error below.
        BEnumPoint pt = (BEnumPoint) getPoint();
        if (pt == null)
        {
            return new NErrorType(1, 1000);
        }
        try
        {
            switch (pId)
            {
                case 28: // description
                    // the description cannot be written over BACnet
                    NErrorType type = new NErrorType(2, 85);

                    return type;

                case 85: // presentValue
                    // a written value puts the point out of service, a null value releases it
                    AsnInputStream asnIn = new AsnInputStream();
                    asnIn.setBuffer(val);
                    int tag = asnIn.peekTag();
                    BOutOfServiceExt oos = getOosExt();
                    // Tag 0 is an ASN.1 null, the BACnet way to relinquish; it clears
                    // out-of-service and writes no value, so no range check is made.
                    if (tag == 0)
                    {
                        oos.setBoolean(BOutOfServiceExt.outOfService, false, cx);
                        return null; // success
                    }
                    BDynamicEnum ms = pt.getOut().getValue();
                    int writeVal = AsnUtil.fromAsnUnsignedInt(val);
                    // The range facet may be absent; then any ordinal is accepted and only the out
                    // value's range is used to build the enum.
                    BEnumRange r = (BEnumRange) (pt.getFacets().getFacet("range"));
                    if (r != null && !r.isOrdinal(writeVal))
                    {
                        return new NErrorType(2, 37);
                    }
                    // Out-of-service is set before the value so the written enum is not overridden
                    // by the point's own output.
                    oos.setBoolean(BOutOfServiceExt.outOfService, true, cx);
                    // With no caller context the BACnet device context is used, so the change is
                    // recorded as coming from BACnet.
                    oos.set(BOutOfServiceExt.presentValue, BDynamicEnum.make(writeVal, ms.getRange()), cx == null ? BLocalBacnetDevice.getBacnetContext() : cx);
                    return null; // success

                default:
                    break;
            }
        } catch (IllegalArgumentException | OutOfRangeException ex)
        {
            // Values outside the enum range or not decodable as an unsigned int are reported as
            // value-out-of-range.
            return new NErrorType(2, 37);
        } catch (AsnException ex)
        {
            return new NErrorType(2, 9);
        } catch (PermissionException ex)
        {
            return new NErrorType(2, 40);
        }
        // Properties other than description and presentValue fall through to this generic error.
        return new NErrorType(-1, -1); // assume error
    }

    /**
     * BACnet stack call back for property reading.
     * Returns a PropertyValue for the properties handled here,
     * null for everything else.
     */
    public default PropertyValue commonReadProperty(int pId, int ndx)
    {
        if (checkLicense())
        {
            return new NReadPropertyResult(pId, ndx, new NErrorType(2, 85));
        }
        // State text is answered first from the point so it overrides any other handling of that
        // property.
        String sts = HonBacnetUtil.readPropertyStateTextWorkaround(pId, ndx, this.getPoint());
        PropertyValue value = sts == null ? null : new NReadPropertyResult(pId, ndx, this.toAsnCharacterString(sts));
        if (value != null)
        {
            return value;
        }


        if (pId == 36) { // eventState
            BStatusEnum sn = ((BEnumPoint) this.getPoint()).getOut();
            BStatus s = sn.getStatus();
            // A faulted point always reports eventState 1 (fault), ahead of any alarm extension or
            // remote value.
            if (s.isFault()) {
                return new NReadPropertyResult(pId, ndx,
                        AsnUtil.toAsnEnumerated(1));
            }

            // A local alarm extension, when present, decides the event state before any remote
            // read.
            BAlarmSourceExt almExt = this.getAlarmExt();
            if (almExt != null)
                return new NReadPropertyResult(pId, ndx,
                        AsnUtil.toAsnEnumerated(BBacnetEventState.fromBAlarmState(almExt.getAlarmState())));

            // for proxy points the eventState is given by the remote bacnet device
            if (getPoint().getProxyExt() instanceof BProxyExt) {
                BProxyExt ext = (BProxyExt) getPoint().getProxyExt();

                if (ext instanceof BBacnetProxyExt) {
                    // A down or faulted proxy gives null, so the caller falls back to its own
                    // handling.
                    if (ext.getStatus().isDown() || ext.getStatus().isFault()) {
                        return null;
                    }

                    BBacnetProxyExt bExt = (BBacnetProxyExt) ext;
                    BBacnetComm comm = ((BBacnetNetwork) bExt.getNetwork()).getBacnetComm();
                    try {
                        AsnInputStream asnIn = new AsnInputStream();
                        // Each call builds its own stream, so concurrent reads share no buffer
                        // state.
                        asnIn.reset();
                        byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(),
                                bExt.getObjectId(), 36);

                        asnIn.setBuffer(data);
                        int eventState = asnIn.readEnumerated();

                        // The remote enumerated value is already a BACnet event state and is
                        // returned as read.
                        return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(eventState));
                    } catch (BacnetException e) {
                        customLogger.log(Level.SEVERE, "Failed to read EVENT_STATE from Bacnet point.", e);

                        return null;
                    }
                }
            }
        }
        // retrieve the reliability from the proxy if available
        else if (pId == 103) // reliability
        {
            // for proxy points the reliability is given by the remote bacnet device

            BAlarmSourceExt almExt = this.getAlarmExt();

            // The remote reliability is fetched only when there is no alarm extension; otherwise
            // the stored value is returned.
            if (almExt == null)
            {
                if (getPoint().getProxyExt() instanceof BBacnetProxyExt) {
                    if (((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isDown() || ((BBacnetProxyExt) getPoint().getProxyExt()).getStatus().isFault()) {
                        // the remote device is unavailable, keep the current reliability
                    } else {
                        BBacnetProxyExt bExt = (BBacnetProxyExt) getPoint().getProxyExt();

                        BBacnetComm comm = ((BBacnetNetwork)bExt.getNetwork()).getBacnetComm();
                        try
                        {
                            AsnInputStream asnInput = new AsnInputStream();
                            asnInput.reset();
                            byte[] data = comm.readProperty(((BBacnetDevice) bExt.getDevice()).getAddress(),
                                    bExt.getObjectId(), 103);

                            asnInput.setBuffer(data);
                            int reliability = asnInput.readEnumerated();
                            // The remote value is cached in the reliability slot; on failure the
                            // previous value is still returned below.
                            setReliability(BBacnetReliability.make(reliability));
                        }
                        catch (BacnetException e)
                        {
                            customLogger.log(Level.SEVERE, "Failed to read RELIABILITY from Bacnet point.", e);
                        }
                    }
                }
            }

            return new NReadPropertyResult(pId, ndx, AsnUtil.toAsnEnumerated(getReliability()));
        }
        else if (pId == 28) // description
        {
            BControlPoint sourcePoint = this.getPoint();
            // The point's own description, when present, replaces the stored one before it is
            // sent.
            String desc = HonBacnetUtil.getDescriptionFromSourcePoint(sourcePoint);
            if (desc != null) {
                this.setDescription(desc);
            }

            return new NReadPropertyResult(pId, ndx, this.toAsnCharacterString(this.getDescription()));
        }
        return null; // assume error
    }

    /**
     * Called when some property is modified at runtime.
     * Passes the change on to the descriptor when running and allowed.
     */
    public default boolean commonChanged(Property property, Context context)
    {
        // Changes before the descriptor is running are ignored and reported as not handled.
        if (!isRunning())
        {
            return false;
        }
        
        // The fault-cause context is always passed through, even when the license check would
        // block other changes; && binds before ||, so this reads as (context matches) or (license
        // passes).
        if (null != context && context.equals(HonBacnetUtil.FAULTCAUSE_UPDATE_CTX) || !checkLicense())
        {
            superChanged(property, context);
            return true;
        }
        return false;
    }

    /*+ ------------------------------------------------------------ +*/
    /*+              BACnetDescriptor helper methods                 +*/
    /*+ ------------------------------------------------------------ +*/

    public default boolean commonStatusChanged()
    {
        if (checkLicense())
        {
            return false;
        }        
        superStatusChanged();
        return true;
    }

    /*+ ------------------------------------------------------------ +*/
    /*+         getters/setters for extensions - Utils Methods       +*/
    /*+ ------------------------------------------------------------ +*/

    /**
     * Returns the point's BHonOutOfServiceExt, adding one if it is missing,
     * and binds it to the given export descriptor.
     */
    public default BOutOfServiceExt commonGetOosExt(BIBacnetExportObject descriptor)
    {
        // getPoint(false) is used so a missing point gives null here instead of whatever the other
        // overload does.
        BControlPoint point = this.getPoint(false);
        if (point == null) return null;

        BOutOfServiceExt outOfServiceExt = null;
        SlotCursor<Property> c = point.getProperties();
        // Only the first BHonOutOfServiceExt child is used; further ones are left alone.
        if (c.next(BHonOutOfServiceExt.class))
        {
            outOfServiceExt = (BHonOutOfServiceExt) c.get();
        }

        if (outOfServiceExt == null)
        {
            outOfServiceExt = new BHonOutOfServiceExt();
            // The trailing ? asks add to pick a unique name if that one is taken.
            point.add("outOfServiceExt?", outOfServiceExt);
        }
        
        // The extension is rebound on every call so it always points at the current descriptor and
        // commandable flag.
        outOfServiceExt.setExport(descriptor);
        outOfServiceExt.setCommandable(this.isCommandable());
        
        return outOfServiceExt;
        
    }
    
    public byte[] toAsnCharacterString(String text);

    Type TYPE = Sys.loadType(BIHonCommonMultiStateValueDescriptor.class);

}
