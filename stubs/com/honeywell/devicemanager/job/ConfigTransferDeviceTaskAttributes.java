// Stand-in for the maker's com.honeywell.devicemanager.job.ConfigTransferDeviceTaskAttributes (module not available here).
package com.honeywell.devicemanager.job;

/** What a configuration upload or download task for one device is given (the callers only pass it on). */
public class ConfigTransferDeviceTaskAttributes
{
}
