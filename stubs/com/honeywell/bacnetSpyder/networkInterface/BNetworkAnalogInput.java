// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkAnalogInput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** NetworkAnalogInput object. */
public class BNetworkAnalogInput extends BNetworkObject
{
}
