/*
 * Converts the four Sylk PVIDs of a TR42 holder (language, temperature unit, home screen and
 * setpoint type) to and from a comma-separated string such as "10,11,12,13". A null input gives
 * null in both directions.
 */
package com.honeywell.irmnano.sylk;

import com.honeywell.sylkdevice.compiler.BTR42PVIDHolder;

import java.util.StringTokenizer;

import javax.baja.sys.BString;

public class TR42PVIDHolderHandler
{
  public static final String PVID_HOLDER_STRING = "PVID_HOLDER_STRING";

  public static String  getTR42PVIDHolderString(BTR42PVIDHolder pvidHolder ){
    if(null == pvidHolder)
      return null;
    int languageSylkPvid = pvidHolder.getLanguageSylkPvid();
    int tempUnitSylkPvid = pvidHolder.getTempUnitSylkPvid();
    int homeScreenSylkPvid = pvidHolder.getHomeScreenSylkPvid();
    int tempSetPointTypeSylkPvid = pvidHolder.getTempSetPointTypeSylkPvid();
    return languageSylkPvid+","+tempUnitSylkPvid+","+homeScreenSylkPvid+","+tempSetPointTypeSylkPvid;
  }

  /**
   * Tokens are read in the same order they are written. Fewer than four tokens makes nextToken
   * throw, and a non-numeric token makes parseInt throw.
   */
  public static BTR42PVIDHolder getTR42PVIDHolder(BString tr42PVIDHolderString){
    BTR42PVIDHolder holder= new BTR42PVIDHolder();
    if(null == tr42PVIDHolderString)
      return null;
    StringTokenizer tokenizer = new StringTokenizer(tr42PVIDHolderString.toString(), ",");
    holder.setLanguageSylkPvid(Integer.parseInt(tokenizer.nextToken()));
    holder.setTempUnitSylkPvid(Integer.parseInt(tokenizer.nextToken()));
    holder.setHomeScreenSylkPvid(Integer.parseInt(tokenizer.nextToken()));
    holder.setTempSetPointTypeSylkPvid(Integer.parseInt(tokenizer.nextToken()));
    return holder;
  }
}
