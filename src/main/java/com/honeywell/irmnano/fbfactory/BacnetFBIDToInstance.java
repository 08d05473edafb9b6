/*
 * Pairs a BACnet object type id with an object instance number. The constructor sets both, the two
 * getters read them, and no method changes them afterwards.
 */
package com.honeywell.irmnano.fbfactory;

public class BacnetFBIDToInstance {
	
	private int bacnetObjTypeId;
	private int bacnetObjectInstance;

	public BacnetFBIDToInstance(int bacnetObjTypeId, int bacnetObjectInstance)
	{
		super();
		this.bacnetObjTypeId = bacnetObjTypeId;
		this.bacnetObjectInstance = bacnetObjectInstance;
	}

	public int getBacnetObjTypeId()
	{
		return bacnetObjTypeId;
	}

	public int getBacnetObjectInstance()
	{
		return bacnetObjectInstance;
	}
	
}
