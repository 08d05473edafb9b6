package com.honeywell.irmnano.manager;

import java.util.EnumSet;
import java.util.Set;

/**
 * State enum, used by IRM.NANO to describe sync state
 * between project (live and reference), controller CRC
 * and controller modification count
 */
public enum NanoSyncState {
    UNKNOWN,
    IN_SYNC,
    MODIFIED_BOTH,
    CONTROLLER_MODIFIED,
    PROJECT_MODIFIED,
    EMPTY_PROJECT,
    EMPTY_CTRLR,
    EMPTY_CTRLR_IN_SYNC,
    EMPTY_BOTH,
    BACNET_OBJECT_CONFIG_CHANGE,
    PROJ_MOD_BACNET_OBJ_CFG_CHANGE;

    /**
     * Only these three states count as in sync; EMPTY_CTRLR and EMPTY_PROJECT do not.
     */
    private static final Set<NanoSyncState> IN_SYNC_STATES = EnumSet.of(IN_SYNC, EMPTY_CTRLR_IN_SYNC, EMPTY_BOTH);
    private static final Set<NanoSyncState> ALL_STATES = EnumSet.of(UNKNOWN, IN_SYNC, MODIFIED_BOTH, CONTROLLER_MODIFIED, PROJECT_MODIFIED, EMPTY_PROJECT, EMPTY_CTRLR, EMPTY_CTRLR_IN_SYNC, EMPTY_BOTH, BACNET_OBJECT_CONFIG_CHANGE, PROJ_MOD_BACNET_OBJ_CFG_CHANGE);

    private NanoSyncState() {
    }

    public static Set<NanoSyncState> getInSyncStates() {
        // Returns a fresh copy so callers can change the set without altering the shared constant.
        return EnumSet.copyOf(IN_SYNC_STATES);
    }

    public static Set<NanoSyncState> getAllStates() {
        return EnumSet.copyOf(ALL_STATES);
    }

    /**
     * Produces a state object that represents in detail the synchronization state between
     * project, controller CRC, and controller's modification revision fields
     *
     * @param isControllerEmpty true if controller's program is empty
     * @param isMasterCRCMatch  true when there's a match between controller CRC and its stored reference in project
     * @param isProjectEmpty    true if project's live ref is empty (doesn't have a program)
     * @param irmDevice         Irm device that owns the project
     * @return a state object that represents the sync state
     */
    public static NanoSyncState make(boolean isControllerEmpty, boolean isMasterCRCMatch, boolean isProjectEmpty, boolean projectModified, BIrmBacnetDevice irmDevice, boolean updateLastCtrlDdcRevNo) {
        // Delegates with 10 as the number of tries passed to the BACnet object config check.
        return make(isControllerEmpty, isMasterCRCMatch, isProjectEmpty, projectModified, irmDevice, updateLastCtrlDdcRevNo, 10);

    }

    public static NanoSyncState make(boolean isControllerEmpty, boolean isMasterCRCMatch, boolean isProjectEmpty, boolean projectModified, BIrmBacnetDevice irmDevice, boolean updateLastCtrlDdcRevNo, int updateDdcTries) {
        NanoSyncState syncState;
        boolean controllerModified = false;
        // An empty controller is decided first, so projectModified only matters here through
        // EMPTY_CTRLR_IN_SYNC versus EMPTY_CTRLR; a modified project with an empty controller is
        // never reported as PROJECT_MODIFIED.
        if (isControllerEmpty) {
            if (isProjectEmpty) {
                syncState = EMPTY_BOTH;
            } else if (isMasterCRCMatch && !projectModified) {
                syncState = EMPTY_CTRLR_IN_SYNC;
            } else {
                syncState = EMPTY_CTRLR;
            }
        } else if (projectModified) {
            if (isMasterCRCMatch) {
                syncState = PROJECT_MODIFIED;
            } else {
                syncState = MODIFIED_BOTH;
                controllerModified = true;
                // A null device skips the BACnet object check and keeps MODIFIED_BOTH.
                boolean bacnetObjectConfigChanged = irmDevice == null? false : irmDevice.verifyBacnetObjectConfigChanged(updateLastCtrlDdcRevNo, updateDdcTries);
                if(bacnetObjectConfigChanged) {
                    syncState = PROJ_MOD_BACNET_OBJ_CFG_CHANGE;
                }
            }
        } else if (isProjectEmpty) {
            syncState = EMPTY_PROJECT;
        } else if (isMasterCRCMatch) {
            syncState = IN_SYNC;
        } else {
            syncState = CONTROLLER_MODIFIED;
            controllerModified = true;
            // A null device skips the BACnet object check and keeps CONTROLLER_MODIFIED.
            boolean bacnetObjectConfigChanged = irmDevice == null? false : irmDevice.verifyBacnetObjectConfigChanged(updateLastCtrlDdcRevNo, updateDdcTries);
            if(bacnetObjectConfigChanged) {
                syncState = BACNET_OBJECT_CONFIG_CHANGE;
            }
        }
        // The last controller revision number is only refreshed when the CRC check found no
        // controller-side change; on CONTROLLER_MODIFIED or MODIFIED_BOTH it is left as is, so the
        // change stays visible on the next evaluation.
        if(updateLastCtrlDdcRevNo && !controllerModified && irmDevice != null) {
            irmDevice.updateLastCtrlDdcRevNo();
        }
        return syncState;
    }
}
