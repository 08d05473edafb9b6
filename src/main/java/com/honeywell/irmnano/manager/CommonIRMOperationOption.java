/*
 * Mutable pair of options: whether to update the CRC when updating the sync state, and whether the
 * previous full teach failed.
 */
package com.honeywell.irmnano.manager;

public class CommonIRMOperationOption
{

  private boolean updateCrcForUpdateSyncState;
  /**
   * Boxed, so null can mean unknown; it stays null until it is set.
   */
  private Boolean isPrevFullTeachFailed;


  public boolean isUpdateCrcForUpdateSyncState()
  {
    return updateCrcForUpdateSyncState;
  }

  public void setUpdateCrcForUpdateSyncState(boolean updateCrcForUpdateSyncState)
  {
    this.updateCrcForUpdateSyncState = updateCrcForUpdateSyncState;
  }

  public Boolean getPrevFullTeachFailedFromDevice()
  {
    return isPrevFullTeachFailed;
  }

  public void setPrevFullTeachFailedToDevice(Boolean isPrevFullTeachFailed)
  {
    this.isPrevFullTeachFailed = isPrevFullTeachFailed;
  }



}
