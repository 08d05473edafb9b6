// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BAnalogValueSetPoint (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** AnalogValueSetPoint object. */
public class BAnalogValueSetPoint extends BNetworkSetPoint
{
}
