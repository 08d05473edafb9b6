// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkAnalogOutput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** NetworkAnalogOutput object. */
public class BNetworkAnalogOutput extends BNetworkObject
{
}
