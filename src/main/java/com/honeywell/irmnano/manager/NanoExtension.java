package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.protocol.NanoCtrlCords;
import com.honeywell.irmnano.protocol.NanoCtrlType;
import com.honeywell.irmnano.protocol.NanoOrd;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.util.BWsAnnotation;

/**
 * Provider class wrapping the access to the {@code BINanoControl} interface with extended functions for
 * a common implementation.
 * <p>
 * Access to this extension is done using the {@code nx()} method defined in {@code BINanoControl}.
 */
public class NanoExtension { 

    /** Class Logger. */
    private static final Logger LOG      = Logger.getLogger("honIrmConfig.manager");
    /** Logger Prefix for all Logger methods. */
    private static final String LOG_CLASS_PREFIX = "NanoExtension";
    
    /** The Nano control to support. */
    private BINanoControl master;
    /** Cached reference to the control manager of the owning program. */
    private BIrmControlManager controlManager;
    /**
     * The breadcrumb indexes on the path from the program down to this control.
     * <p>
     * The content is calculated on the first call of {@link #getNanoOrd()} and cached.
     */
    private NanoOrd ord;
    /** Cache the dirty state to avoid sub-tree searches. */
    private Boolean dirty;
    /** The file name of a new wall module proxy file. */
    private String newWallModuleProxyFile;
    
    /**
     * Create an extension for the Nano control interface of the component.
     * @param master the Nano to provide the extension for.
     */
    public NanoExtension(final BINanoControl master)
    {
        // The extension is bound to one control for its lifetime; every cached value below is
        // derived from this master.
        this.master = master;
    }
    /**
     * Returns the list of breadcrumb indexes from the program down to this control. Sub folders are skipped.
     * <p>
     * If a component on the path is not a Nano control, has no parent or has no breadcrumb, <i>null</i> is returned.
     *  
     * @return a copy of the cached ord, or null.
     */
    public NanoOrd getNanoOrd()
    {
        if (ord == null) {
            List<Integer> breadCrumbs = new ArrayList<>();
            BComponent comp = master.comp();
            // Walks up until the program is reached; the program itself contributes no breadcrumb,
            // so a control directly under the program yields a one-element ord.
            while (comp.getType() != BIrmProgram.TYPE) {
                // sub folders carry no breadcrumb of their own
                if (comp instanceof BIrmSubFolder && null != comp.getParent()) {
                    comp = comp.getParent().asComponent();
                } else if (comp instanceof BINanoControl && comp.getParent() != null) {
                    int bc = ((BINanoControl) comp).nx().getNanoBreadcrumb();
                    if (bc == 0) {
                        // no breadcrumb assigned
                        return null;
                    }
                    // Inserting at the front keeps the list ordered from the program downwards,
                    // e.g. program > folder 256 > block 4097 gives [256, 4097].
                    breadCrumbs.add(0, bc);
                    comp = comp.getParent().asComponent();
                } else {
                    // Any other component on the path, or a missing parent, means the control is
                    // not attached under a program.
                    return null;
                }
            }
            // Only a complete path is cached; the early null returns leave ord unset, so the walk
            // is retried on the next call.
            ord = new NanoOrd(breadCrumbs);
        }
        // A copy is returned so callers cannot alter the cached ord.
        return new NanoOrd(ord);
    } 
    
    /**
     * Drops the cached ord, so that it is recalculated on the next call.
     * For folders the cached ords of all contained Nano controls are dropped too.
     */
    public void resetNanoOrd() {
        ord = null;
        // A folder's ord is a prefix of its children's ords, so their caches become stale too and
        // are dropped recursively.
        if (master instanceof BIrmFolder) {
            // The contained controls are only reached when a root program can be resolved.
            final BIrmProgram program = getProgram();
            if (program != null) {
                List<BINanoControl> items = program.getNanoControls((BIrmFolder) master);
                for (BINanoControl item : items) {
                    item.nx().resetNanoOrd();
                }
            }
        }
    }
    /**
     * Reference to the program. Returns {@code null} if no control manager can be resolved.
     * 
     * @return the resolved owning IRM program, or {@code null}.
     */
    public BIrmProgram getProgram() { 
        final BIrmControlManager myControlManager = getControlManager();
        return myControlManager != null ? myControlManager.getProgram() : null;
    }
    /**
     * Resolves and caches the control manager of the root program.
     * @return the control manager, or {@code null} if no root program is found.
     */
    public BIrmControlManager getControlManager() {
        // A null result is not cached, so resolution is retried until the control is placed under
        // a root program.
        if (controlManager == null) {
            final BIrmProgram rootProgram = BIrmProgram.getRootProgram(master.comp());
            if (rootProgram != null) {
                controlManager = rootProgram.getControlManager();
            }
        }        
        return controlManager;
    }
    /**
     * Stores the control CRC and the UI CRC combined into one long value.
     * 
     * @param controlCrc the control CRC.
     * @param uiCrc the UI CRC.
     */
    public void setNanoCrc(final int controlCrc, final int uiCrc)
    {
        long longCrc = getMergedCrc(controlCrc, uiCrc);
        master.setCrc(longCrc);
    }
    
    public long getMergedCrc(final int controlCrc, final int uiCrc) {
        return combineControlCrcUiCrc(controlCrc, uiCrc);
    }
    /**
     * Combines the control CRC and the UI CRC into one long fingerprint.
     * The control CRC is put into the high word and the UI CRC is put into the low word of the long.
     * 
     * @param controlCrc the control CRC.
     * @param uiCrc the UI CRC.
     * @return the combined CRC.
     */
    public static long combineControlCrcUiCrc(final int controlCrc, final int uiCrc) {
        // The shift pair clears the sign extension of uiCrc, e.g. controlCrc 1 and uiCrc -1 give
        // 0x00000001FFFFFFFF instead of -1.
        return (((long) controlCrc << 32) | (((long) uiCrc << 32) >>> 32));
    }
    /**
     * Splits the stored long CRC into the control CRC and the UI CRC and compares both with the passed values.
     * 
     * @param controlCrc the control CRC.
     * @param uiCrc the UI CRC.
     * @return if both the control CRC and the UI CRC match the passed in values.
     */
    public boolean isNanoCrcMatching(final int controlCrc, final int uiCrc)
    {
       long longCrc = master.getCrc();

       // The casts split the long back into the two ints written by combineControlCrcUiCrc, so a
       // stored CRC of 0 matches only 0 and 0.
       return ((int) (longCrc >> 32) == controlCrc) && ((int) (longCrc & 0x00000000FFFFFFFF) == uiCrc);
    }
    /**
     * Sets the Nano breadcrumb of this component.
     * 
     * @param breadCrumb the breadcrumb ID.
     */
    public void setNanoBreadcrumb(final int breadCrumb)
    {
        master.getBreadcrumb().setValue(breadCrumb);
    }
    /**
     * Gets the Nano breadcrumb of this component.
     * 
     * @return the breadcrumb ID.
     */
    public int getNanoBreadcrumb() { 
        return master.getBreadcrumb().getValue(); 
    } 
    
    /**
     * Marks this component with a Nano predecessor breadcrumb.
     * 
     * @param nPredecessor the predecessor breadcrumb.
     */
    public void setNanoPredecessor(final int nPredecessor)
    {
        master.getBreadcrumb().setPredecessor(nPredecessor);
    }
    /**
     * Retrieve the predecessor breadcrumb.
     * 
     * @return the predecessor masked to its lower 16 bits.
     */
    public int getNanoPredecessor()
    {
        // The mask yields a value in 0..65535, so a negative stored predecessor is returned as its
        // unsigned 16-bit form.
        return (master.getBreadcrumb().getPredecessor() & 0xFFFF);
    }
    /**
     * Store the location of the block as wire sheet annotation. Nothing is done for {@code null}.
     */
    public void setNanoCords(final NanoCtrlCords cords)
    {
        if (cords == null) {
            return;
        }
        master.setWsAnnotation(BWsAnnotation.make(cords.getXpos(), cords.getYpos(), cords.getWidth(), cords.getHeight()));
    }
    /**
     * Read the cords from the wire sheet annotation of this Nano control component.
     * 
     * @return the position and size of the component.
     */
    public NanoCtrlCords getCords()
    {
        final BWsAnnotation wsCords = master.getWsAnnotation();
        // The annotation's p and q become the position and the wixel width and height the size,
        // mirroring setNanoCords.
        return new NanoCtrlCords(wsCords.p, wsCords.q, wsCords.wixelWidth, wsCords.wixelHeight);
    }
    
    /**
     * @return the function block or folder type (upper 16 bits) and sub type (lower 16 bits) from the stored fb type value.
     */
    public NanoCtrlType getNanoFBType() {
        // The unsigned shift keeps the type non-negative, e.g. 0x00030002 gives type 3, sub type
        // 2.
        int fbType = master.getFbType();
        // The upper 16 bits are the function block type and the lower 16 bits are the sub function block type
        return new NanoCtrlType(fbType >>> 16, fbType & 0xFFFF);
    }
    
    /**
     * @return permission flags set for this object.
     */
    public Set<NanoFolderType> getNanoFolderPermissions()
    {
        return NanoFolderType.getFromFlags(master.getFperm());
    }
    /**
     * @return {@code true}, if the element is a folder of a hardware folder type, {@code false} in any other case.
     */
    public boolean isHardwareFolder()
    {
        return master instanceof BIrmFolder && 
                NanoFolderType.getHardwareFolderTypes().contains(((BIrmFolder) master).getFolderType());
    }
    /**
     * @return {@code true}, if the element is a folder of a basic folder type, {@code false} in any other case.
     */
    public boolean isBasicFolder()
    {
        return master instanceof BIrmFolder && 
                NanoFolderType.getBasicFolderTypes().contains(((BIrmFolder) master).getFolderType());
    }
    
    /**
     * Set the indicated modification flag, mark the component as modified and invalidate the cached dirty
     * state of this component and its parents.
     * 
     * @param flag the change indicator.
     */
    public void setDirty(final NanoModifiedFlags flag) {
        master.getBreadcrumb().setModificationFlag(flag);
        master.setModified(true);
        // Clears the cached state here and in every Nano parent, so folders recompute their dirty
        // state from their children.
        invalidate();
    }
    /**
     * Sets the marker for all provided changes.
     * @param flags the state flags to set.
     */
    public void setDirty(Set<NanoModifiedFlags> flags) {
        for (NanoModifiedFlags flag: flags) {
            setDirty(flag);
        }
    }

    /**
     * Remove a specific flag from the modification flags, update the modified state and invalidate the cached
     * dirty state of this component and its parents.
     * 
     * @param flag the state flag to remove.
     */
    public void removeDirty(final NanoModifiedFlags flag)
    {
        master.getBreadcrumb().removeModificationFlag(flag);
        
        // The modified marker stays set while any other flag remains.
        master.setModified(master.getBreadcrumb().hasModifications());
        
        invalidate();
    }
    /**
     * Clears all modification flags of this component.
     */
    public void setClean() {
        master.getBreadcrumb().clearAllModificationFlags();
        master.setModified(false);
        // only invalidate if the cached state was dirty
        if (dirty != null && dirty) {            
            // A clean cache is already correct, so parents are not invalidated needlessly.
            invalidate();
        }
    }
    /**
     * Calculates and caches the dirty state.
     *
     * @return {@code true}, if the component has modifications, or for folders if at least one contained
     * control is dirty.
     */
    public boolean isDirty() {
        if (dirty != null) { 
            return dirty; 
        }
        
        // cleanBefore reflects only this component's own flags; cleanAfter additionally accounts
        // for folder rules and children.
        boolean cleanBefore = !master.getBreadcrumb().hasModifications();
        boolean cleanAfter = cleanBefore;
        if (master instanceof BIrmFolder) {
            
            if (!cleanAfter) {
                // A folder whose only modification is "CREATE" and that already has a valid ord
                // does not need to be written.
                Set<NanoModifiedFlags> modifications = getModifications();
                // Example: a folder flagged only CREATE with a resolvable ord is treated as clean.
                cleanAfter = (modifications.size() == 1 
                        && modifications.contains(NanoModifiedFlags.CREATE) && getNanoOrd() != null);
            }
            
            List<BINanoControl> children = ((BIrmFolder) master).getNanoControls((BIrmFolder) master);
            
            // Every child is visited even after a dirty one is found, so each child's own cache is
            // filled as well.
            for (BINanoControl child : children) {
                if (child.nx().isDirty()) {
                    cleanAfter = false;
                }
            }
        } 
        
        if (!cleanBefore && cleanAfter) {
            // Drops the folder's own stale flags when the CREATE-only rule applied, so they are
            // not reported again.
            setClean();
        }
        dirty = !cleanAfter;
        
        // The modified marker is kept equal to the computed state, including for folders whose own
        // flags are clear.
        master.setModified(dirty);
        
        return dirty;
    }
    
    /** @return the set of flags indicating modifications. */
    public Set<NanoModifiedFlags> getModifications() { return master.getBreadcrumb().getModifications(); }
    
    /**
     * Resets the cached dirty state to {@code null} for this component and all its Nano control parents.
     */
    public void invalidate()
    {
        dirty = null;
        BComplex parent = master.comp().getParent();
        if (parent instanceof BIrmSubFolder) {
            // Sub folders carry no Nano state, so invalidation skips over them to the owning
            // folder.
            parent = ((BIrmSubFolder) parent).getIrmFolder();
        }
        if (parent instanceof BINanoControl) {
            ((BINanoControl) parent).nx().invalidate();
        }
    }
    /**
     * Replaces the breadcrumb with a new one, clears the CRC and drops the cached ord.
     */
    public void resetBreadcrumb() {
        master.setBreadcrumb(new BIrmBreadcrumb());
        master.setCrc(0);
        // The new breadcrumb invalidates any ord that includes it, for this control and, for
        // folders, its content.
        resetNanoOrd();
    }
    
    /**
     * Sets the file name of the new wall module proxy file.
     * @param newProxyFile the filename with full path.
     */
    public void setNewWallModuleProxyFile(String newProxyFile) { 
        newWallModuleProxyFile = newProxyFile;
    }
    
    public String getNewWallModuleProxyFile() {
        return newWallModuleProxyFile;
    }   
    /**
     * Shows a message box with the breadcrumb index and type of the passed object.
     */
    public void showBreadcrumb() {
        
        String msg;
        if (master.comp() instanceof BIrmFolder) {
            msg = "folder";
        } else {
            msg = "function block";
        }
        msg += String.format(" '%s'", master.comp().getDisplayName(null)) + "\n" +
            String.format("    breadcrumb: %d", master.getBreadcrumb().getValue()) + "\n" +
            String.format("    nano ord: %s", getNanoOrd()) + "\n" +
            String.format("    modifications: %s", getModifications());
        BIrmProgram.messageBox("showBreadcrumb", msg);
    }

    /**
     * Initializes the breadcrumb and flags of an item that is loaded and not frozen.
     * 
     * @param sourceOfItem the source flags of the item.
     */
    public void initializeBreadcrumbAndFlags(int sourceOfItem) {
        final String LOG_MSG_PREFIX = LOG_CLASS_PREFIX + ".initializeBreadcrumbAndFlags:'" + currentDeviceName() + "'";
        // Acts only when bit 0 of the source flags is set and bit 2 is clear; any other
        // combination leaves the item untouched.
        if ((sourceOfItem & 4) != 4
                && (sourceOfItem & 1) == 1) {
            // 4096 equals NanoFolderType.BREADCRUMB_FIRST_DYNAMIC; static breadcrumbs below it are
            // kept and only the flags are cleared.
            if (getNanoBreadcrumb() >= 4096) {
                // dynamic breadcrumbs are not valid any more and have to be reset
                resetBreadcrumb();
            } else {
                setClean();
            }
            if (LOG.isLoggable(Level.FINEST)) {
                // The arguments are built only inside the level check, so the ord walk runs just
                // when FINEST logging is enabled.
                LOG.log(Level.FINEST, MessageFormat.format("{0} NOrd={1}/{4} MF={2} SOI=0x{3}", 
                        LOG_MSG_PREFIX, master.nx().getNanoOrd(), master.nx().getModifications(), Integer.toHexString(sourceOfItem), master.comp().getName()));
            }
        }   
    }
    private String currentDeviceName() {
        BComponent comp = master.comp();
        String retStr = "No control manager available!";
        // Stops at a null parent, so a detached control gets the fallback text instead of an
        // exception.
        while (comp != null && comp.getType() != BIrmProgram.TYPE) {
            BComplex parent = comp.getParent();
            comp = parent != null ? parent.asComponent() : null;
        }
        if (comp instanceof BIrmProgram) {
            retStr = ((BIrmProgram) comp).getDeviceName();
        }
        return retStr;
    }
}
