package com.honeywell.irmnano.fbfactory;

/**
 * Provides the wall module configuration proxy file name and receives
 * notice of a successful configuration download.
 */
public interface IWallModuleConfig
{
    /** get configuration proxy file name for wallmodule */
    public String getProxyFileName();
    
    /** intimation of successful download */
    public void configurationDownloadSuccess(String proxyFileName);
}
