// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkOutput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** Network output object. */
public class BNetworkOutput extends BNetworkObject
{
}
