/*
 * Resolves integer model numbers to model name strings through one shared instance of
 * IBEATSDeviceModels. A static block fills the shared map once when the class loads. getInstance
 * creates the single object on its first call, and getModelName reads the map through that object.
 */
package com.honeywell.irmnano.brand;

import java.util.HashMap;
import java.util.Map;

public class WEBSDeviceModels implements IBEATSDeviceModels {
	/**
	 * Static, so every caller reads the same table; keys run from 70 to 123 with gaps such as 76,
	 * 77, 88 and 113, which have no entry.
	 */
	private static Map<Integer, String> deviceModels = new HashMap<Integer, String>();
	/**
	 * Null until the first getInstance call; after that it holds the object that every later call
	 * returns.
	 */
	private static IBEATSDeviceModels beatsDeviceModels = null;
	static{
		// Runs once at class load, so the table is complete before getModelName can be reached.
		deviceModels.put(70, "RS0844ES24NM");
		deviceModels.put(71, "RS0844ESB24NM");
		deviceModels.put(72, "RS0844TS24NM");
		deviceModels.put(73, "RS0844TSB24NM");
		deviceModels.put(74, "RS0844WAS24NM");
		deviceModels.put(75, "RS0844WBS24NM");
		deviceModels.put(78, "RL1644ES24NM");
		deviceModels.put(79, "RL1644ESB24NM");
		deviceModels.put(80, "RL1644WAS24NM");
		deviceModels.put(81, "RL1644WBS24NM");
		deviceModels.put(86, "RL1644TS24NM");
		deviceModels.put(87, "RL1644TSB24NM");
		deviceModels.put(89, "RS0844MS24NM");
		deviceModels.put(90, "RS0844MSB24NM");
		deviceModels.put(91, "RL1644MS24NM");
		deviceModels.put(92, "RL1644MSB24NM");
		deviceModels.put(93, "RS0844ES230NM");
		deviceModels.put(94, "RS0844ESB230NM");
		deviceModels.put(95, "RS0844TS230NM");
		deviceModels.put(96, "RS0844TSB230NM");
		deviceModels.put(97, "RS0844WAS230NM");
		deviceModels.put(98, "RS0844WBS230NM");
		deviceModels.put(101, "RL1644ES230NM");
		deviceModels.put(102, "RL1644ESB230NM");
		deviceModels.put(103, "RL1644WAS230NM");
		deviceModels.put(104, "RL1644WBS230NM");
		deviceModels.put(109, "RL1644TS230NM");
		deviceModels.put(110, "RL1644TSB230NM");
		deviceModels.put(111, "RS0844MS230NM");
		deviceModels.put(112, "RS0844MSB230NM");
		deviceModels.put(114, "RL1644MS230NM");
		deviceModels.put(115, "RL1644MSB230NM");
		deviceModels.put(116, "RL1684MS24NM");
		deviceModels.put(117, "RL1684MSB24NM");
		deviceModels.put(118, "RL1684TS24NM");
		deviceModels.put(119, "RL1684TSB24NM");
		deviceModels.put(120, "VA75T24NM");
		deviceModels.put(121, "VA75TB24NM");
		deviceModels.put(122, "VA00TB24NM");
		deviceModels.put(123, "RL1684ES24NM");
	}
	/**
	 * Private, which leaves getInstance as the only way to obtain an object.
	 */
	private WEBSDeviceModels(){
		
	}
	public static IBEATSDeviceModels getInstance(){
		if(null == beatsDeviceModels){
			beatsDeviceModels = new WEBSDeviceModels();
		}
		return beatsDeviceModels;
	}
	/**
	 * The int is boxed to Integer for the lookup, and an unlisted number gives null:
	 * getModelName(76) returns null, while getModelName(70) returns the first entry put above.
	 */
	public String getModelName(int modelNumber) {
		return deviceModels.get(modelNumber);
	}
}
