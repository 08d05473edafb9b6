package com.honeywell.irmnano.util;

import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.manager.BIrmProgram;
import com.honeywell.irmnano.manager.BPendingActionEnum;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.versionmanager.BHonVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.BWsAnnotation;

/**
 * This class helps to sync all the properties of a node to another node.
 *
 */

public final class MasterSyncOperationHelper
{

  private static final Logger
      LOG = Logger.getLogger("honIrmConfig.manager");

  private MasterSyncOperationHelper()
  {
    throw new IllegalStateException();
  }

  /**
   * Sync parameters from source component to target component.
   * The properties in both lists are paired by position.
   * 
   * @param source
   * @param target
   * @param sources
   * @param targets
   */
  public static void syncFromSrcComponentParametersToTargetComponentParameters(BComponent source, BComponent target, List<Property> sources, List<Property> targets)
  {

    // The two lists are paired by index, so targets must be at least as long as sources, and each
    // pair must line up with the same property.
    for (int i = 0; i < sources.size(); i++)
    {

      BValue value = null;
      Property targetProperty = targets.get(i);
      Property sourceProperty = sources.get(i);
      // Ord values are not copied as they are. They are rebuilt relative to each program, and only
      // when both components lie inside an IRM program. Otherwise nothing is done.
      if (source.get(sourceProperty) instanceof BOrd&& target.get(targetProperty) instanceof BOrd)
      {
       
        BIrmProgram sourceIrmProgram = BIrmProgram.getIrmProgram(source);
        BIrmProgram targetIrmProgram = BIrmProgram.getIrmProgram(target);
        if ((sourceIrmProgram!=null)&&(targetIrmProgram!=null))
        {
          sourceIrmProgram.getControlManager().updatePropertyWithIRMProgramRelativeOrd1(sourceIrmProgram,targetIrmProgram, source, target,  targetProperty);
        }
       
      }
      else if (!(source.get(sourceProperty).equals(target.get(targetProperty))))
      {
        
         value = makeValueofType(targetProperty.getType(), source.get(sourceProperty));
      }

      if (value != null)
      {
        target.set(targetProperty, value);
      }
    }
  }
  
  /**
   * Sync from source nano to target nano.
   *
   * @param source
   * @param target
   */
  public static void  syncFromSrcComponentToTargetComonent(BComponent source, BComponent target)
  {
    //list of properties which are not to be copied from source to destination
    List<String> propertiesToBeNotSync=Arrays.asList("faultCause", "masterSyncEnabled", "configurationSyncStatus");
    // Collects the syncable source properties in their declared order, which must match the order
    // of the target's properties.
    List<Property> sources=new ArrayList<Property>();
    Iterator<Property> iterator = source.getProperties().iterator();
    Property child;
    while (iterator.hasNext())
    {
      child=iterator.next();
      if(canSyncThisProperty(child, source.get(child), propertiesToBeNotSync))
      {
        sources.add(child);
      }
    }
    List<Property> targets=new ArrayList<Property>();
    iterator = target.getProperties().iterator();
    while (iterator.hasNext())
    {
      child=iterator.next();
      if(canSyncThisProperty(child, target.get(child), propertiesToBeNotSync))
      {
        targets.add(child);
      }
    }

    // Different counts mean the two components cannot be paired by position, so the sync stops
    // before anything is written.
    if ((sources.size()!=targets.size()))
    {
      throw new IrmProgramException(NanoError.UNSUPPORTED_FUNCTION_BLOCK);
    }
    syncFromSrcComponentParametersToTargetComponentParameters(source,target,sources,targets);
  }

  /**
   * True if we can sync this property: its value is not a status, version or pending action,
   * and it does not fall in ignored property list
   *
   * @param property
   * @param value
   * @param propertiesToBeNotSync
   * @return
   */
  private static boolean canSyncThisProperty(Property property,BValue value, List<String> propertiesToBeNotSync)
  {
    // Status, version and pending action values are always left out, whatever the property is
    // called.
    if((value instanceof BStatus)||(value instanceof BHonVersion)||(value instanceof BPendingActionEnum))
    {
      return false;
    }
    else
    {
      // The name is unescaped before it is matched, so an escaped slot name still matches the
      // plain names in the ignore list.
      String name=SlotPath.unescape(property.getName());
      if(propertiesToBeNotSync.contains(name))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Create a value of the target type from the source value.
   *
   * @param targetType
   * @param source
   * @return
   */
  private static BValue makeValueofType(Type  targetType, BValue source)
  {
    if (source instanceof BString)
    {
      return  BString.make(((BString)source).getString());
    }
    else if (source instanceof BNumber)
    {

      // The number is converted to the target's numeric type. For example, a BDouble 2.7 copied
      // into a BInteger target goes through getInt().
      if(targetType==BInteger.TYPE)
      {
        return  BInteger.make(((BNumber)source).getInt());
      }
      else if(targetType==BLong.TYPE)
      {
        return  BLong.make(((BNumber)source).getLong());
      }
      else if(targetType==BFloat.TYPE)
      {
        return  BFloat.make(((BNumber)source).getFloat());
      }
      if(targetType==BDouble.TYPE)
      {
        return  BDouble.make(((BNumber)source).getNumeric());
      }

    }
    else if (source instanceof BBoolean)
    {
      return  BBoolean.make(((BBoolean)source).getBoolean());
    }
    else if (source instanceof BEnum)
    {
      // Gives the range's own instance for the ordinal rather than the source object.
      return ((BEnum)source).getRange().get(((BEnum)source).getOrdinal());
    }
    else if (source instanceof BWsAnnotation)
    {
      return  BWsAnnotation.make(((BWsAnnotation)source).p, ((BWsAnnotation)source).q, ((BWsAnnotation)source).wixelWidth, ((BWsAnnotation)source).wixelHeight);
    }
    else
    {
      LOG.warning("Cannot create value of type: " + source.getType());
    }
    // Reached for unhandled types and for numeric targets with no matching type, so the source
    // instance itself is returned.
    return source;

  }

}
