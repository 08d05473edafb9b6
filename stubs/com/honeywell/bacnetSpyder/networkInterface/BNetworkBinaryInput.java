// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BNetworkBinaryInput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** NetworkBinaryInput object. */
public class BNetworkBinaryInput extends BNetworkObject
{
}
