// Stand-in for the maker's com.honeywell.bacnetSpyder.networkInterface.BBinaryValueInput (module not available here).
package com.honeywell.bacnetSpyder.networkInterface;

/** BinaryValueInput object. */
public class BBinaryValueInput extends BNetworkInput
{
}
