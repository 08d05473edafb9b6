// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BBinaryValueSetPoint (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** BinaryValueSetPoint object. */
public class BBinaryValueSetPoint extends BNetworkSetPoint
{
}
