package com.honeywell.irmnano.manager;

/**
 * Enum to store Update status for Terminal.
 *
 */
enum TerminalUpdateStatus
{
    /** Delete operation, in case when terminal support has to update. */
    DELETE,

    /** Add operation, in case when terminal support has to update. */
    ADD
}
