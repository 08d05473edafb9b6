// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BAnalogValueOutput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** AnalogValueOutput object. */
public class BAnalogValueOutput extends BNetworkOutput
{
}
