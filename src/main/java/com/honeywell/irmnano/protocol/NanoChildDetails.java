/*
 * Holds the optional per-child fields of the protocol, keyed by detail option, and moves them to
 * and from a byte buffer. A flag set decides which fields appear on the wire. Decode reads a
 * 16-bit child id, appends it to the base ord, then reads one element per set flag. Encode writes
 * one element per set flag in the same fixed order. The typed getters read from the attribute map
 * and return null when a field is absent, and each setter stores a new element and adds its flag
 * so the next encode emits it.
 */
package com.honeywell.irmnano.protocol;

import com.honeywell.irmnano.fbfactory.BacnetFBIDToInstance;
import com.honeywell.irmnano.fbfactory.NanoCalenderConfigData;
import com.honeywell.irmnano.fbfactory.NanoFbEnumStateTextData;
import com.honeywell.irmnano.fbfactory.NanoScheduleCalenderConfigData;
import com.honeywell.irmnano.fbfactory.NanoScheduleConfigData;
import com.honeywell.irmnano.manager.BIrmControlManager;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/**
 * This class represents all optional details of a child object of nre.
 */
public class NanoChildDetails implements NanoProtocolElement
{
    /**
     * Starts with no flags, an empty attribute map and no ord, so an instance made here can be
     * filled through the setters and encoded. Decode extends the ord, which stays null here, so
     * decoding needs one of the other constructors.
     */
    NanoChildDetails()
    {
        this.flags = EnumSet.noneOf(NanoDetailOptions.class);
        this.attributes = new EnumMap<NanoDetailOptions, NanoProtocolElement>(NanoDetailOptions.class);
    }

    /**
     * Copies the base ord and the requested flags but leaves the attribute map unset until decode
     * creates it, so decode must run before any getter, setter or isEmpty. EnumSet.copyOf throws
     * on an empty set unless that set is itself an EnumSet.
     */
    NanoChildDetails(NanoOrd baseOrd, Set<NanoDetailOptions> flags) {
        this.ord = new NanoOrd(baseOrd);
        this.flags = EnumSet.copyOf(flags);
    }

    NanoChildDetails(NanoOrd baseOrd, Set<NanoDetailOptions> flags, Map<NanoOrd, Integer> ordTypeMap) {
        this.ord = new NanoOrd(baseOrd);
        this.flags = EnumSet.copyOf(flags);
    }

    @Override
    public NanoChildDetails decode(ByteBuffer byteBuffer) throws IOException {
        // A fresh map on every call drops whatever an earlier decode or setter stored, so
        // afterwards the map holds only what this buffer carried.
        this.attributes = new EnumMap<NanoDetailOptions, NanoProtocolElement>(NanoDetailOptions.class);
        // The child's id comes first as an unsigned 16-bit value, 0 to 65535, and is appended to
        // the base ord to name this child.
        this.ord = this.ord.append(byteBuffer.readUnsignedShort());
        // Fields follow in a fixed order that encode mirrors, each present only when its flag is
        // set, so these flags must match the sender's or every later field is read from the wrong
        // bytes.
        if (this.flags.contains(NanoDetailOptions.INPUTS)) {
            this.attributes.put(NanoDetailOptions.INPUTS, new NanoInputArray().decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.PARAMETERS)) {
            this.attributes.put(NanoDetailOptions.PARAMETERS, new NanoCtrlSlotArray().decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.NEGATE_OUT)) {
            this.attributes.put(NanoDetailOptions.NEGATE_OUT, new NanoBitfield().decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.NEGATE_IN)) {
            this.attributes.put(NanoDetailOptions.NEGATE_IN, new NanoBitfield().decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.OUT_SAVE)) {
            this.attributes.put(NanoDetailOptions.OUT_SAVE, new NanoOutSaveField().decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.CONFIG_DATA)) {
            // Configuration data is always read as NanoScheduleCalenderConfigData here, while the
            // setters build the schedule or calendar variant.
            this.attributes.put(NanoDetailOptions.CONFIG_DATA, new NanoScheduleCalenderConfigData().decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.STATE_TEXTS)) {
            this.attributes.put(NanoDetailOptions.STATE_TEXTS, new NanoFbEnumStateTextData().decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.CLIENT_DATA)) {
            this.attributes.put(NanoDetailOptions.CLIENT_DATA, new NanoString(true).decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.NAME)) {
            this.attributes.put(NanoDetailOptions.NAME, new NanoString(false).decode(byteBuffer));
        }
        if (this.flags.contains(NanoDetailOptions.DIMENSION)) {
            // The coordinates are read in full even when invalid, which keeps the buffer position
            // right for what follows. An invalid set is dropped, so getCords then returns null and
            // the flag stays set with no value.
            NanoCtrlCords dim = new NanoCtrlCords().decode(byteBuffer);
            if (dim.isValid()) {
                this.attributes.put(NanoDetailOptions.DIMENSION, dim);
            }
        }
        return this;
    }
    @Override
    public void encode(ByteBuffer byteBuffer) {
        // Each set flag writes exactly one element, taking a freshly built default when nothing is
        // stored, so the byte layout depends only on the flags. For example, flags NAME and
        // DIMENSION with only setName called write the name and then a default NanoCtrlCords.
        if (this.flags.contains(NanoDetailOptions.INPUTS)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.INPUTS, new NanoInputArray());
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.PARAMETERS)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.PARAMETERS, new NanoCtrlSlotArray());
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.NEGATE_OUT)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.NEGATE_OUT, new NanoBitfield());
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.NEGATE_IN)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.NEGATE_IN, new NanoBitfield());
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.OUT_SAVE)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.OUT_SAVE, new NanoOutSaveField());
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.CONFIG_DATA)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.CONFIG_DATA, new NanoScheduleCalenderConfigData());
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.STATE_TEXTS)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.STATE_TEXTS, new NanoFbEnumStateTextData());
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.CLIENT_DATA)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.CLIENT_DATA, new NanoString(true));
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.NAME)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.NAME, new NanoString(false));
            element.encode(byteBuffer);
        }
        if (this.flags.contains(NanoDetailOptions.DIMENSION)) {
            NanoProtocolElement element = attributes.getOrDefault(NanoDetailOptions.DIMENSION, new NanoCtrlCords());
            element.encode(byteBuffer);
        }
    }

    public NanoOrd getOrd()
    {
        return this.ord;
    }

    /**
     * Returns a copy, so callers can't change which fields get encoded; flags are added only
     * through the setters.
     */
    public Set<NanoDetailOptions> getFlags() {
        return EnumSet.copyOf(this.flags);
    }

    /**
     * Looks only at stored values, not at flags, so an instance with flags set but nothing decoded
     * or set counts as empty.
     */
    public boolean isEmpty()
    {
        return this.attributes.isEmpty();
    }

    public String getName() {
        // Falls back to the ord's text when no name is stored, and gives null only when there is
        // neither a name nor an ord.
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.NAME,null);
        return attr instanceof NanoString ? attr.toString() : (this.ord != null ? this.ord.toString() : null);
    }

    public void setName(String name) {
        // The name is stored as given, with no null check, and the NAME flag is added so encode
        // writes this string.
        this.attributes.put(NanoDetailOptions.NAME,new NanoString(name,false));
        if(!this.flags.contains(NanoDetailOptions.NAME)) {
            this.flags.add(NanoDetailOptions.NAME);
        }
    }

    public String getClientData() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.CLIENT_DATA,null);
        return attr instanceof NanoString ? attr.toString() : null;
    }

    public void setClientData(String clientData) {
        // A null value leaves both the stored data and the flag as they were rather than clearing
        // them; the other guarded setters behave the same way.
        if(clientData == null)
            return;

        this.attributes.put(NanoDetailOptions.CLIENT_DATA,new NanoString(clientData,true));
        if(!this.flags.contains(NanoDetailOptions.CLIENT_DATA)) {
            this.flags.add(NanoDetailOptions.CLIENT_DATA);
        }
    }

    public NanoCtrlCords getCords() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.DIMENSION,null);
        // Null both when no dimension was set and when the decoded one was invalid.
        return attr instanceof NanoCtrlCords ? (NanoCtrlCords)attr : null;
    }

    public void setCords(int xPos, int yPos, int width, int height) {
        this.attributes.put(NanoDetailOptions.DIMENSION,new NanoCtrlCords(xPos,yPos,width,height));
        if (!this.flags.contains(NanoDetailOptions.DIMENSION)) {
            this.flags.add(NanoDetailOptions.DIMENSION);
        }
    }

    public List<NanoInputReference> getLinks() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.INPUTS,null);
        // Gives null rather than an empty list when no inputs were decoded or the entry is of
        // another type.
        return attr instanceof NanoInputArray ? ((NanoInputArray)attr).getInputs() : null;
    }

    public List<BValue> getParameterValues() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.PARAMETERS,null);
        return attr instanceof NanoCtrlSlotArray ? ((NanoCtrlSlotArray)attr).getValues() : null;
    }

    public void setParameterValues(List<BValue> values) {
        if(values == null)
            return;

        // Adding the flag ties this value into the next encode; nothing here ever removes a flag,
        // so a field once set is always written.
        this.attributes.put(NanoDetailOptions.PARAMETERS,new NanoCtrlSlotArray(values));
        if (!this.flags.contains(NanoDetailOptions.PARAMETERS)) {
            this.flags.add(NanoDetailOptions.PARAMETERS);
        }
    }

    public List<Boolean> getOutputNegateFlags() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.NEGATE_OUT,null);
        return attr instanceof NanoBitfield ? ((NanoBitfield)attr).getValues() : null;
    }

    public void setOutputNegateFlags(List<Boolean> values) {
        if(values == null)
            return;

        // Replaces any earlier output negation bits in full rather than merging with them.
        this.attributes.put(NanoDetailOptions.NEGATE_OUT,new NanoBitfield(values));
        if (!this.flags.contains(NanoDetailOptions.NEGATE_OUT)) {
            this.flags.add(NanoDetailOptions.NEGATE_OUT);
        }
    }

    public List<Boolean> getInputNegateFlags() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.NEGATE_IN,null);
        return attr instanceof NanoBitfield ? ((NanoBitfield)attr).getValues() : null;
    }

    public void setInputNegateFlags(List<Boolean> values) {
        if(values == null)
            return;

        // Input negation uses its own NEGATE_IN slot, so it never overwrites the output bits.
        this.attributes.put(NanoDetailOptions.NEGATE_IN,new NanoBitfield(values));
        if (!this.flags.contains(NanoDetailOptions.NEGATE_IN)) {
            this.flags.add(NanoDetailOptions.NEGATE_IN);
        }
    }

    public List<Integer> getOutSaveSlotIndexList() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.OUT_SAVE,null);
        return attr instanceof NanoOutSaveField ? ((NanoOutSaveField)attr).getValues() : null;
    }

    public void setOutSaveFlag(List<Integer> values, Context context) {
        if(values == null)
            return;

        // Context must not be null, since equals is called on it. Under setChildPropsContext the
        // list is stored even when empty. Under createChildContext it is stored only if non-empty,
        // and any other context changes nothing. For example, an empty list under
        // createChildContext leaves OUT_SAVE unset, so encode writes no out-save field.
        if(context.equals(BIrmControlManager.setChildPropsContext) || (context.equals(BIrmControlManager.createChildContext) && !values.isEmpty())) {
            this.attributes.put(NanoDetailOptions.OUT_SAVE, new NanoOutSaveField(values));
            if (!this.flags.contains(NanoDetailOptions.OUT_SAVE)) {
                this.flags.add(NanoDetailOptions.OUT_SAVE);
            }
        }
    }

    public NanoScheduleCalenderConfigData getConfigData() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.CONFIG_DATA,null);
        // Returns the stored element only if it is a NanoScheduleCalenderConfigData, otherwise
        // null.
        return attr instanceof NanoScheduleCalenderConfigData ? (NanoScheduleCalenderConfigData)attr : null;
    }

    public void setConfigData(BEnumSchedule enumSchedule, List<BacnetFBIDToInstance> fbIds) {
        if(enumSchedule == null)
            return;

        // Both setConfigData overloads share the CONFIG_DATA slot, so the later call replaces the
        // earlier call's data.
        this.attributes.put(NanoDetailOptions.CONFIG_DATA,new NanoScheduleConfigData(enumSchedule, fbIds));
        if (!this.flags.contains(NanoDetailOptions.CONFIG_DATA)) {
            this.flags.add(NanoDetailOptions.CONFIG_DATA);
        }
    }

    public void setConfigData(BCalendarSchedule calenderSchedule) {
        if(calenderSchedule == null)
            return;

        this.attributes.put(NanoDetailOptions.CONFIG_DATA,new NanoCalenderConfigData(calenderSchedule));
        if (!this.flags.contains(NanoDetailOptions.CONFIG_DATA)) {
            this.flags.add(NanoDetailOptions.CONFIG_DATA);
        }
    }

    public BEnumRange getEnumStateTextData() {
        NanoProtocolElement attr = this.attributes.getOrDefault(NanoDetailOptions.STATE_TEXTS,null);
        // Unwraps the enum range from the stored state-text element, or gives null when none is
        // stored.
        return attr instanceof NanoFbEnumStateTextData ? ((NanoFbEnumStateTextData)attr).getEnumRange() : null;
    }

    public void setEnumStateTextData(BEnumRange enumRange) {
        if(enumRange == null)
            return;

        this.attributes.put(NanoDetailOptions.STATE_TEXTS,new NanoFbEnumStateTextData(enumRange));
        if (!this.flags.contains(NanoDetailOptions.STATE_TEXTS)) {
            this.flags.add(NanoDetailOptions.STATE_TEXTS);
        }
    }

    /**
     * Base ord from the constructor, extended by decode with the child id; null after the
     * no-argument constructor.
     */
    private NanoOrd ord;
    /**
     * Decides which fields decode reads and encode writes; always an EnumSet, so getFlags can copy
     * it even when empty.
     */
    private Set<NanoDetailOptions> flags;
    /**
     * Decoded or set values per option; it may lack entries whose flags are set, and encode fills
     * those with defaults.
     */
    private Map<NanoDetailOptions, NanoProtocolElement> attributes;

}
