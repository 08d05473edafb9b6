/*
 * Defines a fixed Niagara enum with two tags, english and international, whose ordinals 0 and 1
 * follow their order in the annotation. The int constants, the static instances and the annotation
 * range must stay in step, and the make methods turn a stored ordinal or tag back into the shared
 * instance.
 */
package com.honeywell.sylkdevice.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum
         (
    range = 
    {
      @Range("english"),  
      @Range("international")
    }
  )
public final class BLanguageEnum
  extends BFrozenEnum
{

  public static final int ENGLISH = 0;
  public static final int INTERNATIONAL = 1;
  public static final BLanguageEnum english = new BLanguageEnum(ENGLISH);
  public static final BLanguageEnum international = new BLanguageEnum(INTERNATIONAL);
  public static final BLanguageEnum DEFAULT = english;


  public static BLanguageEnum make(int ordinal)
  {
    // The range is shared by all instances, so english only serves as the entry point; make(1)
    // returns international.
    return (BLanguageEnum)english.getRange().get(ordinal, false);
  }

  public static BLanguageEnum make(String tag)
  {
    return (BLanguageEnum)english.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BLanguageEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BLanguageEnum.class);  

}
