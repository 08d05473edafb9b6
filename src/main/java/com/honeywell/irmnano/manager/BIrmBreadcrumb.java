/*
 * Keeps a breadcrumb number for its parent object and ties the parent's subscription state to the
 * control manager. The single int slot bc packs two parts: the low 16 bits hold the breadcrumb
 * value and the high 16 bits hold one bit per NanoModifiedFlags entry, at bit 16 plus the flag's
 * ordinal. On subscribe and unsubscribe it registers or deregisters its parent with the program
 * and notifies the manager. The manager is found lazily through the root program and cached.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.BINanoControl;

import java.util.EnumSet;
import java.util.Set;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "bc", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = Flags.HIDDEN | Flags.READONLY)
@NiagaraProperty(name = "predecessor", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = Flags.HIDDEN | Flags.READONLY)
public class BIrmBreadcrumb extends BComponent {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
// Property "bc"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code bc} property.
     * placeholder for child object breadcrumb
     *
     * @see #getBc
     * @see #setBc
     */
    public static final Property bc = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(0).getInt(), null);

    /**
     * Get the {@code bc} property.
     * placeholder for child object breadcrumb
     *
     * @see #bc
     */
    public int getBc() {
        return getInt(bc);
    }

    /**
     * Set the {@code bc} property.
     * placeholder for child object breadcrumb
     *
     * @see #bc
     */
    public void setBc(int v) {
        setInt(bc, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "predecessor"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code predecessor} property.
     *
     * @see #getPredecessor
     * @see #setPredecessor
     */
    public static final Property predecessor = newProperty(Flags.HIDDEN | Flags.READONLY, BInteger.make(0).getInt(), null);

    /**
     * Get the {@code predecessor} property.
     *
     * @see #predecessor
     */
    public int getPredecessor() {
        return getInt(predecessor);
    }

    /**
     * Set the {@code predecessor} property.
     *
     * @see #predecessor
     */
    public void setPredecessor(int v) {
        setInt(predecessor, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BIrmBreadcrumb.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private BIrmControlManager controlManager() {
        // Returns the cached manager if it was found before. Outside a station it returns null,
        // and a lookup that finds no program leaves the cache null so the next call tries again.
        if (controlManager != null) {
            return controlManager;
        }
        if (!Sys.isStation()) {
            return null;
        }
        BIrmProgram program = BIrmProgram.getRootProgram(this);
        if (null != program) {
            controlManager = program.getControlManager();
        }
        return controlManager;
    }

    /**
     * A plain Java field rather than a slot, so it is not saved with the component.
     */
    private BIrmControlManager controlManager;

    /**
     * The argument is stored in bc unmasked, so any bits above the low 16 land in the flag half.
     */
    public static BIrmBreadcrumb make(int breadCrumb) {
        BIrmBreadcrumb bc = new BIrmBreadcrumb();
        bc.setBc(breadCrumb);
        return bc;
    }

    public void setValue(int breadCrumb) {
        // Keeps the flag half and replaces only the low 16 bits. For example, bc 0x00040005 with
        // breadCrumb 0x12345 gives 0x00042345, dropping the 1.
        int newBc = (getBc() & 0xFFFF0000) | (breadCrumb & 0x0000FFFF);
        setBc(newBc);
    }

    public int getValue() {
        return getBc() & 0x0000FFFF;
    }

    // Set the modification flag.
    public void setModificationFlag(NanoModifiedFlags flag) {
        // A flag with ordinal 2 gives mask 1 << 18. Ordinals must stay below 16 for the bit to
        // fall inside the flag half.
        int mask = 1 << (16 + flag.ordinal());
        setBc(getBc() | mask);
    }

    // Remove the modification flag.
    public void removeModificationFlag(NanoModifiedFlags flag) {
        int mask = 1 << (16 + flag.ordinal());
        setBc(getBc() & ~mask);
    }

    // Remove all modification flags.
    public void clearAllModificationFlags() {
        setBc(getBc() & 0x0000FFFF);
    }

    // Returns true if any modification flags are set, false otherwise.
    public boolean hasModifications() {
        return (getBc() & 0xFFFF0000) != 0;
    }

    // Returns a set of modification flags
    public Set<NanoModifiedFlags> getModifications() {
        EnumSet<NanoModifiedFlags> flags = EnumSet.noneOf(NanoModifiedFlags.class);
        // The unsigned shift brings the flag half down to bits 0 to 15 without sign extension when
        // bit 31 is set.
        int mask = getBc() >>> 16;
        for (NanoModifiedFlags flag : NanoModifiedFlags.values()) {
            if ((mask & (1 << flag.ordinal())) != 0) {
                flags.add(flag);
            }
        }
        return flags;
    }

    /**
     * Registers the parent with the program first, then notifies the manager only when the parent
     * is a BINanoControl.
     */
    public void subscribed() {
        BIrmControlManager manager = controlManager();
        BComplex parent = getParent();

        if (null != manager) {
            BIrmProgram irmProgram = manager.getProgram();
            if (null != irmProgram) {
                irmProgram.addSubscriptionForIrmProgram((BComponent) parent);
            }
        }

        if (manager != null && parent != null && parent instanceof BINanoControl) {
            manager.subscribed((BINanoControl) parent);
        }
    }

    /**
     * Undoes the steps of subscribed in reverse order: the manager is notified first, then the
     * parent is removed from the program.
     */
    public void unsubscribed() {
        BIrmControlManager manager = controlManager();
        BComplex parent = getParent();

        if (manager != null && parent != null && parent instanceof BINanoControl) {
            manager.unsubscribed((BINanoControl) parent);
        }

        if (null != manager) {
            BIrmProgram irmProgram = manager.getProgram();
            if (null != irmProgram) {
                irmProgram.removeTheSubscriptionOnIrmProgram((BComponent) parent);
            }
        }
    }

    /**
     * For example, value 5 with flags set prints 5, a space, then NanoModifiedFlags' text for the
     * flag set; with no flags it prints just 5.
     */
    @Override
    public String toString(Context cx) {
        if (hasModifications()) {
            return Integer.toString(getValue()) + " " + NanoModifiedFlags.toString(getModifications());
        }
        return Integer.toString(getValue());
    }
}
