package com.honeywell.irmnano.manager;

/**
 * Result messages of operations.
 */
public enum NanoMessage {
    
    /** Successful ping operation. */
    PING_OK,
    /** Successful teach operation. */
    TEACH_OK,
    /** Successful learn operation. */
    LEARN_OK,
    /** Successful learning of hardware configuration. */
    HW_CONFIG_OK,
    /** Controller family mismatch. */
    FAMILY_MISMATCH,
    /** Successful backup operation. */
    BACKUP_OK,
    /** Successful restore operation. */
    RESTORE_OK,
    /** Successful swap out operation. */
    SWAP_OUT_OK,
    /** Successful swap in operation. */
    SWAP_IN_OK,
    /** Successful offline configuration of hardware items. */
    OFFLINE_HW_CONFIG_OK,
    /** Successful control clear. */
    CTRL_CLEAR_OK,
    /** Application download. */
    APPLICATION_DOWNLOAD_OK,    
    /** Application file generate. */
    APPLICATION_FILE_GENERATE_OK,
    /** sync operation for bacnet params from connected device to given application */
    SYNC_BACNET_PARAMS_FROM_DEVICE_TO_APPLICATION_OK,
    BACKUP_RENAME_OK,
    BACKUP_RENAME_FAILED,
    EXPORT_BALANCING_OBJECTS_OK,
    /**
     * The trailing semicolon lets constants be added without touching the previous line.
     */
    ;

}
