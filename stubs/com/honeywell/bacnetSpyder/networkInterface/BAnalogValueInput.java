// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BAnalogValueInput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** AnalogValueInput object. */
public class BAnalogValueInput extends BNetworkInput
{
}
