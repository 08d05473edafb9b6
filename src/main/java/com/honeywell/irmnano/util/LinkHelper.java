package com.honeywell.irmnano.util;

import com.honeywell.irmnano.composite.BIrmSubFolder;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.manager.BEditModeEnum;
import com.honeywell.irmnano.manager.BIrmControlManager;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnano.manager.NanoError;
import com.honeywell.irmnano.manager.NanoModifiedFlags;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

/**
 * This is a Utility class to validate if a link creation is possible or not.
 * This class also aids in validating if a link has be created on same slot target or not.
 * If the link has been created on same slot target, it gives an alert and, in immediate mode,
 * marks the links of the target block as modified.
 *
 */

public final class LinkHelper
{

  private LinkHelper()
  {
    throw new IllegalStateException();
  }

  /**
   * Validate link added between two components.
   * 
   * @param source
   * @param sourceSlot
   * @param targetSlot
   * @return
   */
  public static LinkCheck activateAndValidateLinkCreation(BComponent source, Slot sourceSlot, Slot targetSlot)
  {

    // Only folder sources are tested against the flag bit. The source slot must be a Property, or
    // the cast will throw.
    if (source instanceof BIrmFolder || source instanceof BIrmSubFolder)
    {
      if (!isCompatibleLink(source, (Property) sourceSlot))
      {
        return LinkCheck.makeInvalid(LexiconUtil.getDisplayText(NanoError.INVALID_LINK_CREATION_INPUT_INPUT));
      } 
    }   
    /*
     * Folders are handled above, so only other function blocks are checked here
     */
    else if (source instanceof BNanoFunctionBlock)
    {

      // Other function blocks are valid only when the source slot maps to a nano output value.
      if (!isLinkValid((BNanoFunctionBlock) source, sourceSlot, targetSlot))
      {
        return LinkCheck.makeInvalid(LexiconUtil.getDisplayText(NanoError.INVALID_LINK_CREATION_INPUT_INPUT));
      }

    }

    // Sources that are neither folders nor function blocks are always accepted.
    return LinkCheck.makeValid();


  }

  /**
   * Check if link from source to target is valid.
   *
   * @param nano
   * @param sourceSlot
   * @param targetSlot
   * @return
   */
  private static boolean isLinkValid(BNanoFunctionBlock nano, Slot sourceSlot, Slot targetSlot)
  {
    // A null slot, or a source slot that is not a property, passes the check and is not rejected.
    if (sourceSlot != null && sourceSlot.isProperty() && targetSlot != null && nano instanceof BNanoFunctionBlock)
    {


      BNanoFunctionBlock source = (BNanoFunctionBlock) nano;
      int nanoValueSourceSlot = source.getNanoValueSlot(sourceSlot.getName(), BNanoFunctionBlock.SlotDirection.OUTPUTS);

      // A negative index means the slot is not one of the block's outputs.
      if (nanoValueSourceSlot < 0)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * After link creation, here, we check if the link already existed on the same target.
   * If yes, in immediate mode the links of the target block are marked as modified,
   * and the user is warned.
   */
  public static void checkIfLinkAlreadyExistsOnSameSlotAndExitImmediateMode(Knob knob, BIrmControlManager manager)
  {

    Slot targetSlot = knob.getTargetSlot();
    BComponent targetComponent = knob.getTargetComponent();

    // Without a target or a manager there is nothing to check and no one to warn, so the method
    // returns quietly.
    if ((null == targetSlot) || (null == targetComponent) || (null == manager))
    {
      return;
    }

    BLink[] links = targetComponent.getLinks(targetSlot);


    // The link just made is already counted, so more than one means another link already targets
    // the same slot.
    if (links.length > 1)
    {

      if (targetComponent instanceof BNanoFunctionBlock)
      {
        BNanoFunctionBlock nanoFb = (BNanoFunctionBlock) targetComponent;

        // The LINK dirty flag is set only in immediate mode. The warning below appears in every
        // mode.
        if (manager.getTeachingMode().equals(BEditModeEnum.immediate))
        {

          nanoFb.nx().setDirty(NanoModifiedFlags.LINK);
        }


        IrmProgramException exc = new IrmProgramException(NanoError.MULTIPLE_LINKS_ON_SAME_TARGET_SLOT, "", new Object[]{nanoFb.getSlotPath(), targetSlot.getName()});
        manager.getProgram().messageBox(exc);
      }
    }

  }

  /**
   * We need to allow only certain compatible links. Check if it is compatible.
   *
   * @param comp
   * @param prop
   * @return
   */
  private static boolean isCompatibleLink(BComponent comp, Property prop)
  {

    // Only bit 0 of the slot flags is tested, so any other flag bits make no difference.
    int flags = comp.getFlags(prop);
    return ((flags & 1) == 1);

  }

}
