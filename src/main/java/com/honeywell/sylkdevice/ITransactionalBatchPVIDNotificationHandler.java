package com.honeywell.sylkdevice;

import java.util.Map;

import javax.baja.status.BStatus;

/**
 * Receives the outcome of a batch of PVID reads or writes that it asked the Sylk container for
 * (BISylkContainer.readSylkBatchPVIDs/writeSylkBatchPVIDs): the values by PVID and the status.
 * Written from its implementers (BScheduleConfig, BSylkTime).
 */
public interface ITransactionalBatchPVIDNotificationHandler
{
  /**
   * One call per batch: pvidValues maps each PVID read to its value, and status applies to the
   * whole batch.
   */
  void notifyTransactionalReadBatchUpdate(ITransactionalBatchPVIDNotificationHandler handler, Map<Integer, Float> pvidValues, BStatus status);

  /**
   * One call per batch of writes: pvidValues maps each PVID written to its value, and status
   * applies to the whole batch.
   */
  void notifyTransactionalWriteBatchUpdate(ITransactionalBatchPVIDNotificationHandler handler, Map<Integer, Float> pvidValues, BStatus status);
}
