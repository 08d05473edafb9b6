// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BBinaryValueOutput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** BinaryValueOutput object. */
public class BBinaryValueOutput extends BNetworkOutput
{
}
