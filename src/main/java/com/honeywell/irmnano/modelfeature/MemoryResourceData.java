/*
 * Holds six integer limits for function blocks, folders, nano components and out-save as a mutable
 * bean, with one getter and one setter per field. Setters store values exactly as given, with no
 * range check, and a field that was never set reads as zero.
 */
package com.honeywell.irmnano.modelfeature;

public class MemoryResourceData {

	/**
	 * The two limits with a Bytes suffix are sizes and the other four are counts. No setter checks
	 * one field against another, so a per-folder limit larger than a total limit is stored
	 * unchanged.
	 */
	private int functionBlockClientDataMaxLimitBytes;
	private int irmFolderClientDataMaxLimitBytes;
	private int functionBlockMaxPerFolderLimit;
	private int maxIrmFolder;
	private int maxNanoComponents;
	private int maxOutSaveEnabledLimit;


	
	public int getFunctionBlockClientDataMaxLimitBytes() {
		return functionBlockClientDataMaxLimitBytes;
	}
	public int getIrmFolderClientDataMaxLimitBytes() {
		return irmFolderClientDataMaxLimitBytes;
	}
	public int getFunctionBlockMaxPerFolderLimit() {
		return functionBlockMaxPerFolderLimit;
	}
	public int getMaxIrmFolder() {
		return maxIrmFolder;
	}
	public int getMaxNanoComponents() {
		return maxNanoComponents;
	}
	public int getMaxOutSaveEnabledLimit() {
		return maxOutSaveEnabledLimit;
	}
	
	public void setFunctionBlockClientDataMaxLimitBytes(int functionBlockClientDataMaxLimitBytes) {
		this.functionBlockClientDataMaxLimitBytes = functionBlockClientDataMaxLimitBytes;
	}
	public void setIrmFolderClientDataMaxLimitBytes(int irmFolderClientDataMaxLimitBytes) {
		this.irmFolderClientDataMaxLimitBytes = irmFolderClientDataMaxLimitBytes;
	}
	public void setFunctionBlockMaxPerFolderLimit(int functionBlockMaxPerFolderLimit) {
		this.functionBlockMaxPerFolderLimit = functionBlockMaxPerFolderLimit;
	}
	public void setMaxIrmFolder(int maxIrmFolder) {
		this.maxIrmFolder = maxIrmFolder;
	}
	public void setMaxNanoComponents(int maxNanoComponents) {
		this.maxNanoComponents = maxNanoComponents;
	}
	public void setMaxOutSaveEnabledLimit(int maxOutSaveEnabledLimit) {
		this.maxOutSaveEnabledLimit = maxOutSaveEnabledLimit;
	}

	
	
}
