package com.honeywell.sylkdevice.compiler;

/**
 * The next free row of each TR42 device file table that TR42Compiler fills (screens, screen objects
 * and actions, dynamic objects and actions, categories, composites, enumerations, limits,
 * setpoints, changeable configuration). Written from that caller: a getter ending in Inc returns
 * the row to fill and moves past it, as the compiler expects when it steps back over the rows it
 * has just added; a plain getter returns the next free row. A new holder starts every table at 0.
 */
public class TR42IndexHolder
{
  /**
   * Each field is the next free row of its table. The Inc getters post-increment: the first call
   * returns 0 and leaves 1.
   */
  private int categoryItemTbl;
  private int categoryTbl;
  private int compositeItemTbl;
  private int compositeTbl;
  private int dynamicActionItemTbl;
  private int dynamicActionTbl;
  private int dynamicObj;
  private int dynamicObjItem;
  private int enumItemTbl;
  private int enumTbl;
  private int paramLimit;
  private int screenActionTbl;
  private int screenObjectTbl;
  private int screenTbl;
  private int setpointTbl;
  private int wmChangeableCfgTbl;

  /**
   * A plain getter read after some Inc calls gives the number of rows added so far, e.g. three Inc
   * calls, then 3.
   */
  public int getCategoryItemTblIndex() { return categoryItemTbl; }
  public int getCategoryItemTblIndexInc() { return categoryItemTbl++; }
  /**
   * Tables with only an Inc getter cannot be read without advancing, so every read reserves a row.
   */
  public int getCategoryTblIndexInc() { return categoryTbl++; }
  public int getCompositeItemTblIndex() { return compositeItemTbl; }
  public int getCompositeItemTblIndexInc() { return compositeItemTbl++; }
  public int getCompositeTblIndexInc() { return compositeTbl++; }
  public int getDynamicActionItemTblIndex() { return dynamicActionItemTbl; }
  public int getDynamicActionItemTblIndexInc() { return dynamicActionItemTbl++; }
  public int getDynamicActionTblIndexInc() { return dynamicActionTbl++; }
  public int getDynamicObjIndexInc() { return dynamicObj++; }
  public int getDynamicObjItemIndex() { return dynamicObjItem; }
  public int getDynamicObjItemIndexInc() { return dynamicObjItem++; }
  public int getEnumItemTblIndex() { return enumItemTbl; }
  public int getEnumItemTblIndexInc() { return enumItemTbl++; }
  public int getEnumTblIndexInc() { return enumTbl++; }
  public int getParamLimitIndexInc() { return paramLimit++; }
  public int getScreenActionTblIndex() { return screenActionTbl; }
  public int getScreenActionTblIndexInc() { return screenActionTbl++; }
  public int getScreenObjectTblIndex() { return screenObjectTbl; }
  public int getScreenObjectTblIndexInc() { return screenObjectTbl++; }
  public int getScreenTblIndexInc() { return screenTbl++; }
  public int getSetpointTblindexInc() { return setpointTbl++; }
  public int getWmChangeableCfgTblindexInc() { return wmChangeableCfgTbl++; }
}
