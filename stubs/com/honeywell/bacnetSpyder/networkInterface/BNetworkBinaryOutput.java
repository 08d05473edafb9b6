// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkBinaryOutput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** NetworkBinaryOutput object. */
public class BNetworkBinaryOutput extends BNetworkObject
{
}
