package com.honeywell.irmnano.fbfactory;

import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.protocol.NanoCtrlType;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.registry.ModuleInfo;
import javax.baja.registry.Registry;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.util.Version;

/**
 * This class contains methods to get a list of all the available Nano function block families, or to create
 * an instance of a function block.
 */
public final class NanoFbFactory
{	
	//Nano Control family id, type id
	public static final int NANO_CONTROL_FAMILY_ID = 200;
	public static final int NANO_CONTROL_TYPE_ID_ADD = 2;

	public static final int NANO_CONTROL_TYPE_ID_WM_CONFIG_HVAC_A = 76;

	public static final int NANO_CONTROL_TYPE_ID_BLIND_A = 78;
	public static final int NANO_CONTROL_TYPE_ID_LIGHT_A = 79;	
	// Modbus i/o	
	public static final int NANO_CONTROL_TYPE_ID_MODBUS_DEVICE = 82;		
	public static final int NANO_CONTROL_TYPE_ID_MODBUS_READ_POINT = 83;
	public static final int NANO_CONTROL_TYPE_ID_MODBUS_WRITE_POINT = 84;		
	// Date And Time	
	public static final int NANO_CONTROL_TYPE_ID_CURRENT_DATE_TIME = 111;
	public static final int NANO_CONTROL_TYPE_ID_DATE_TIME_OPERATION = 112;	
	// General Sensor Pass Thru
	public static final int NANO_CONTROL_TYPE_ID_PAR_PASS_THRU = 177;
	//Sensors
	public static final int NANO_CONTROL_TYPE_ID_FLOW_SENSOR = 200;	//Flow Sensor
	/**
	 * Type ids are unique only within the family; 200 is also the value of the family id constant.
	 */
	public static final int NANO_CONTROL_TYPE_ID_ACTUATOR_POS = 199;	
	public static final int NANO_CONTROL_TYPE_ID_TEMPERATURE_SENSOR = 201;	
	public static final int NANO_CONTROL_TYPE_ID_HUMIDITY_SENSOR = 202;		
	public static final int NANO_CONTROL_TYPE_ID_PROXIMITY_SENSOR = 203;			
	public static final int NANO_CONTROL_TYPE_ID_LIGHT_SENSOR = 204;		
	public static final int NANO_CONTROL_TYPE_ID_VOC_SENSOR = 205;	
	public static final int NANO_CONTROL_TYPE_ID_CO2_SENSOR = 206;		
	//BI Family	
	//Analog and binary I/O Family
	public static final int NANO_CONTROL_TYPE_ID_BI = 252;
	public static final int NANO_CONTROL_TYPE_ID_UIO = 253;	
	//Bacnet type IDs
	public static final int NANO_CONTROL_TYPE_ID_BACNET_NUMERIC_VALUE    = 261;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_BOOLEAN_VALUE  	= 262;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_ENUM_VALUE    	= 263;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_NUMERIC_INPUT   	= 264;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_BOOLEAN_INPUT   	= 265;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_NUMERIC_OUTPUT  	= 267;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_BOOLEAN_OUTPUT  	= 268;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_ENUM_OUTPUT     	= 269;
	public static final int NANO_CONTROL_TYPE_ID_REF_IN    		= 270;
	public static final int NANO_CONTROL_TYPE_ID_REF_OUT    		= 271;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_NOTIFICATION_CLASS  = 272;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_NUMERIC_WRITABLE    = 273;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_BOOLEAN_WRITABLE  	= 274;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_ENUM_WRITABLE     	= 275;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_CALENDER      		= 276;
	public static final int NANO_CONTROL_TYPE_ID_BACNET_SCHEDULE      		= 277;
	//Terminal types
	public static final int NANO_CONTROL_TYPE_ID_CO_TERMINAL 	= 251;
	public static final int NANO_CONTROL_TYPE_ID_UI_TERMINAL       	= 257;
	public static final int NANO_CONTROL_TYPE_ID_BO_TERMINAL        	= 258;
	public static final int NANO_CONTROL_TYPE_ID_AO_TERMINAL        	= 259;	
	// SYLK types
	public static final int NANO_CONTROL_TYPE_ID_SYLK_DEVICE     			= 92;
	public static final int NANO_CONTROL_TYPE_ID_SYLK_IN_PARAM       	= 93;
	public static final int NANO_CONTROL_TYPE_ID_SYLK_OUT_PARAM     		= 94;
	public static final int NANO_CONTROL_TYPE_ID_SYLK_IN_OUT_PARAM       	= 95;	
	
	//Point type IDs
	public static final int NUMERIC_INPUT_TYPE_ID           = 0;
	public static final int NUMERIC_OUTPUT_TYPE_ID          = 1;
	public static final int NUMERIC_VALUE_TYPE_ID           = 2;
	public static final int BOOLEAN_INPUT_TYPE_ID           = 3;
	public static final int BOOLEAN_OUTPUT_TYPE_ID          = 4;
	public static final int BOOLEAN_VALUE_TYPE_ID           = 5;
	public static final int ENUM_INPUT_TYPE_ID           	= 13;
	public static final int ENUM_OUTPUT_TYPE_ID          	= 14;
	public static final int ENUM_VALUE_TYPE_ID           	= 19;
		
	private static final Logger log                     = Logger.getLogger("honIrmConfig.manager");
	
	private static Map<BINanoFactory, Version> fbLibraries = null;

	/**
	 * Hidden constructor.
	 */
	private NanoFbFactory()
	{
		// Throws so that even reflective construction fails; the class only has static members.
		throw new IllegalStateException();
	}

	/**
	 * This method iterates all workbench modules installed in the host and returns a list of available families.
	 *
	 * @return A list of available families.
	 */
	public static synchronized Map<BINanoFactory, Version> getFbLibraries()
	{
		if (log.isLoggable(Level.FINEST)) {
			log.finest(MessageFormat.format("NanoFbFactory.getFbLibraries() called from Thread Id: {0} Thread Name: {1}", Thread.currentThread().getId(), Thread.currentThread().getName()));
		}
		
		// The map is cached only once it holds entries, so an empty result from a previous call
		// triggers a fresh registry scan on every call. Callers get the shared mutable map itself,
		// not a copy.
		if (fbLibraries!=null && !(fbLibraries.isEmpty())) {
			if (log.isLoggable(Level.FINEST)) {
				log.finest(MessageFormat.format("NanoFbFactory.getFbLibraries() to be exited from Thread Id: {0} Thread Name: {1} as the fbLibraries is already initiatized with {2} entries", Thread.currentThread().getId(), Thread.currentThread().getName(),fbLibraries.size()));				
			}
			return fbLibraries;
		}
		
		// The field is assigned before the scan fills it; the method is synchronized, so no other
		// caller can see the map until the scan has finished.
		fbLibraries = new HashMap<BINanoFactory, Version>();
		
		if (log.isLoggable(Level.FINEST)) {
			log.finest(MessageFormat.format("NanoFbFactory.getFbLibraries() fbLibraries initialized from Thread Id: {0} Thread Name: {1}", Thread.currentThread().getId(), Thread.currentThread().getName()));				
		}
		
		Registry registry = Sys.getRegistry();

		// Find all the classes implementing INanoFactory interface.
		
		//1st Step: Get the type info for the INanoFactory java interface
		TypeInfo factoryType = registry.getType("honIrmConfig:INanoFactory");
		
		//2nd: using the typeinfo of the INanoFactory interface, get all the types that extends it. 
		TypeInfo[] factoryTypes = registry.getTypes(factoryType);
		
		for (TypeInfo type : factoryTypes)
		{
			//Check to make sure if the current type is not a interface or abstract class
			if (type.isInterface() || type.isAbstract()) continue;
			
			try {
				//Get module info for the type 'type'. length is nonzero if there is any module info found
				ModuleInfo[] infos = registry.getModules(type.getModuleName());
				// A type is instantiated only when its module is found in the registry; types
				// whose module lookup returns nothing are skipped silently.
				if (infos.length > 0) {
					//instantiate the 'type'
					BINanoFactory factory = (BINanoFactory) type.getInstance();
					//Add each of them into the hashmap entry.
					fbLibraries.put(factory, factory.getFunctionBlockVersion());
					//Logged the registered entries
					log.finest(() -> {
						return "Registered Nano Fb Family: " + factory.getFamilyName() + " ver " + factory.getFunctionBlockVersion(); } );
				}
			}
			catch (Exception e) {
				// Skip the factory that cannot be instantiated.
				log.log(Level.FINEST, e.toString(), e);
			}
		}
		if (log.isLoggable(Level.FINEST)) {
			log.finest(MessageFormat.format("NanoFbFactory.getFbLibraries() to be exited from Thread Id: {0} Thread Name: {1} with fbLibraries containing {2} entries", Thread.currentThread().getId(), Thread.currentThread().getName(),fbLibraries.size()));				
		}
		return fbLibraries;
	}


	/**
	 * Creates an instance of a Nano functional block given the BINanoFactory type and typeID.  This is a helper method
	 *
	 * @param fbType The functional block type.
	 * @return The Nano function block.
	 */
	public static BINanoControl createNanoFunctionBlock(NanoCtrlType fbType)
	{
		// Delegates with the family and type id taken from the control type; fbType must not be
		// null.
		return createNanoFunctionBlock(fbType.getControlFamily(), fbType.getTypeId());
	}
	
	
	/**
	 * Creates an instance of a Nano functional block given the BINanoFactory type and typeID.
	 *
	 * @param familyId The functional block family id.
	 * @param fbTypeId The functional block type id.
	 * @return The Nano function block.
	 */
	public static BINanoControl createNanoFunctionBlock(int familyId, int fbTypeId){
		BINanoControl ret = null;
		// Type id 1 always yields a folder, whatever the family id, and never reaches a factory.
		if (fbTypeId == 1){
			ret = new BIrmFolder();
		}
		else{
			// Only the first factory whose family id matches is used; if two installed factories
			// share a family id, which one wins depends on HashMap iteration order.
			for(BINanoFactory bif : getFbLibraries().keySet()){
				if (bif.getFamilyId() == familyId){
					ret = bif.createNanoFunctionBlock(fbTypeId);
					break;
				}
			}
		}
		// Null when no installed factory has the family id, or when that factory returns null for
		// the type id.
		return ret;
	}
	
	/**
	 * Returns the family name of the first factory with a matching id, or a placeholder such as
	 * "?? 42 ??" for an unknown id 42, never null.
	 */
	public static String getFamilyName(int familyId)
	{	
		if (log.isLoggable(Level.FINEST)) {
			log.finest(MessageFormat.format("NanoFbFactory.getFamilyName() with familyId {0} called from Thread Id: {1} Thread Name: {2}", familyId, Thread.currentThread().getId(), Thread.currentThread().getName()));
		}
		
		//go through all the entities inside the map(key,value)
		for(BINanoFactory bif : getFbLibraries().keySet()){
			if (log.isLoggable(Level.FINEST)) {
				log.finest(MessageFormat.format("NanoFbFactory.getFamilyName(): Entry Type Name: {0} Entry Family Id {1} Thread Id: {2} Thread Name: {3}", bif.getType().getTypeName(),bif.getFamilyId(),Thread.currentThread().getId(), Thread.currentThread().getName()));
			}
			//if the family id is found in the map, then simple get the familyname corresponding to the family id and return the family name
			if (bif.getFamilyId() == familyId){
				return bif.getFamilyName();
			}			
		}
		
		if (log.isLoggable(Level.FINEST)) {
			log.finest(MessageFormat.format("NanoFbFactory.getFamilyName() familyName not found!!! Thread Id: {0} Thread Name: {1}",Thread.currentThread().getId(), Thread.currentThread().getName()));
		}
		
		//if the family id is not found in the map, return a placeholder name.
		return ("?? " + familyId + " ??");		
	}
	
	/**
	 * Returns the version recorded when the factory was registered, or null if no installed
	 * factory has the family id.
	 */
	public static Version getFbVersion(int familyId)
	{
		for(BINanoFactory bif : getFbLibraries().keySet()){
			if (bif.getFamilyId() == familyId){
				return getFbLibraries().get(bif);
			}
		}
		return null;
	}
}
