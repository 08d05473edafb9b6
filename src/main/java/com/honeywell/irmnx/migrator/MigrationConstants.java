package com.honeywell.irmnx.migrator;

/**
 * The Class MigrationConstants.
 */
public final class MigrationConstants
{

	/**
	 * private constructor.
	 */
	private MigrationConstants()
	{
	}

	/**
	 * Occupied cool point name.
	 */
	public static final String OCCUPIED_COOL_POINT = "occupiedCool";
	
	/**
	 * Occupied heat point name.
	 */
	public static final String OCCUPIED_HEAT_POINT = "occupiedHeat";
	
	/**
	 * Stdby cool point name.
	 */
	public static final String STDBY_COOL_POINT = "standbyCool";
	
	/**
	 * Stdby heat point name.
	 */
	public static final String STDBY_HEAT_POINT = "standbyHeat";
	
	/**
	 * Unoccupied cool point name.
	 */
	public static final String UNOCCUPIED_COOL_POINT = "unoccupiedCool";
	
	/**
	 * Unoccupied heat point name.
	 */
	public static final String UNOCCUPIED_HEAT_POINT = "unoccupiedHeat";
	
	/**
	 * Present value point name.
	 */
	public static final String PRESENT_VALUE = "PresentValue";

	/**
	 * Max write per week for points having write permissionType="Save With Maximum Writes "Without Backup" either in proxy point or source points.
	 */
	public static final int SAVE_PERMANENT_MAX_WRITE_PER_WEEK = 150;
	
	/**
	 * Max folder count on iROC.
	 */
	public static final int MAX_IRM_FOLDER_COUNT = 32;
	
	/**
	 * Maximum iROC folder depth.
	 */
	public static final int MAX_IRM_FOLDER_DEPTH = 5;	
}
