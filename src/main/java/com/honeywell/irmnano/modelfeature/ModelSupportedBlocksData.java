package com.honeywell.irmnano.modelfeature;

/**
 * Block and folder limits of one BlocksSupported entry of the model feature file.
 *
 * Derived from ModelFeatureCompatibilityXMLParser (fills it from NumberOfNanoBlocks,
 * NumberOfFolders, FolderClientData, FBClientData, FBLimitPerFolder and OutSaveEnabledLimit) and
 * DeviceModelData/BAllDeviceModelsData/BIrmProgram (hand out a new, empty one for an unknown model);
 * an entry without a value keeps the fallback of DefaultModelSpecificLimits.
 */
public class ModelSupportedBlocksData
{
  public int getNumberOfNanoBlocksSupported() { return numberOfNanoBlocksSupported; }
  public void setNumberOfNanoBlocksSupported(int v) { numberOfNanoBlocksSupported = v; }

  public int getNumberOfFoldersSupported() { return numberOfFoldersSupported; }
  public void setNumberOfFoldersSupported(int v) { numberOfFoldersSupported = v; }

  public int getMaxFolderClientData() { return maxFolderClientData; }
  public void setMaxFolderClientData(int v) { maxFolderClientData = v; }

  public int getMaxFBClientData() { return maxFBClientData; }
  public void setMaxFBClientData(int v) { maxFBClientData = v; }

  public int getMaxFBPerFolder() { return maxFBPerFolder; }
  public void setMaxFBPerFolder(int v) { maxFBPerFolder = v; }

  public int getMaxOutSaveEnabled() { return maxOutSaveEnabled; }
  public void setMaxOutSaveEnabled(int v) { maxOutSaveEnabled = v; }

  private int numberOfNanoBlocksSupported = DefaultModelSpecificLimits.MAX_NANO_COMPONENTS;
  private int numberOfFoldersSupported = DefaultModelSpecificLimits.MAX_FOLDER_NUMBER;
  private int maxFolderClientData = DefaultModelSpecificLimits.MAX_FOLDER_CLIENTDATA;
  private int maxFBClientData = DefaultModelSpecificLimits.MAX_FB_CLIENTDATA;
  private int maxFBPerFolder = DefaultModelSpecificLimits.MAX_FB_PERFOLDER;
  private int maxOutSaveEnabled = DefaultModelSpecificLimits.MAX_OUT_SAVE_ENABLED;
}
