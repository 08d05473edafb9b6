/*
 * Carries the selection facts, supplied by the caller, that the IRM commands read in updateCommand
 * to decide whether they are enabled. All seven values are set once in the constructor and only
 * getters follow, so an instance does not change after it is built.
 */
package com.honeywell.irmnano.commands;

import com.honeywell.irmnano.manager.BMasterSyncEnum;

/**
 * Class which holds all the information which is used to enable or disable the correct IRM command.
 * 
 */
public class CommandEnableStruct
{
    private boolean isWhoHasEnabled;
    private boolean atLeastOnValidAppType;
    /**
     * Count of selected IRM devices; commands compare it with totalSelectedDevices to require an
     * all-IRM selection.
     */
    private int irmDevices;
    private int totalSelectedDevices;
    private boolean allDevApplValid;    
    /**
     * The default is always overwritten by the constructor argument, even a null one.
     */
    private BMasterSyncEnum masterSync = BMasterSyncEnum.DEFAULT;
    private int appTypeCount;

    public CommandEnableStruct(boolean isWhoHasEnabled, boolean atLeastOnValidAppType, int irmDevices, int totalSelectedDevices,
                               boolean allDevApplValid, BMasterSyncEnum masterSync, int appTypeCount)
    {
        this.isWhoHasEnabled = isWhoHasEnabled;
        this.atLeastOnValidAppType = atLeastOnValidAppType;
        this.irmDevices = irmDevices;
        this.totalSelectedDevices = totalSelectedDevices;
        this.allDevApplValid = allDevApplValid;
        this.masterSync = masterSync;
        this.appTypeCount = appTypeCount;
    }

    public boolean isWhoHasEnabled() 
    {
        return isWhoHasEnabled;
    }

    public boolean isAtLeastOnValidAppType() 
    {
        return atLeastOnValidAppType;
    }

    public int getIrmDevices() 
    {
        return irmDevices;
    }

    public int getTotalSelectedDevices() 
    {
        return totalSelectedDevices;
    }

    public boolean isAllDevApplValid() 
    {
        return allDevApplValid;
    }

    public BMasterSyncEnum getMasterSync() 
    {
        return masterSync;
    }

    public int getAppTypeCount() 
    {
        return appTypeCount;
    }
}
