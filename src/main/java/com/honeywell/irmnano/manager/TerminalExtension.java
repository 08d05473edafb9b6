/*
 * Gives each hardware function block in a terminals folder a breadcrumb that no other block of the
 * same type in the folder uses, and turns it into a 1-based terminal ID. initializeControl calls
 * getTerminalId in a loop, writes the hidden Terminal ID slot and keeps the pin drop-down in step,
 * retrying with fresh breadcrumbs until the block reports a valid terminal or the retries run out.
 * setTerminalNo calls getTerminalId without forcing reassignment and stores the matching terminal
 * number string. The breadcrumb lives on each block through nx(), and the folder's children are
 * scanned to avoid collisions.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.fbfactory.BINanoControl;
import com.honeywell.irmnano.fbfactory.BIOTerminalWithPin;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;

/**
 * Terminal management for function blocks in the Terminals folder.
 */
public class TerminalExtension implements ISubsytemExtension
{
    /** Maximum number of Terminals */
    private static final int MAX_BREADCRUMB_CNT = 128;

    /** Logger for this class */
    private static final Logger LOG = Logger.getLogger("honIrmConfig.manager");

    /**
     * Set once in the constructor; its direct function-block properties are the siblings checked
     * for breadcrumb clashes.
     */
    private BIrmFolder masterFolder;

    public TerminalExtension(BIrmFolder masterFolder)
    {
        // Only a TERMINALS folder is accepted; any other folder type fails construction.
        if (masterFolder.getFolderType() != NanoFolderType.TERMINALS)
        {
            throw new IllegalArgumentException();
        }

        this.masterFolder = masterFolder;
    }

    /**
     * Worker method for Terminal initialization.
     *
     * @param nanoControl Nano Control
     * @param context      Slot context
     */
    @Override
    public void initializeControl(BINanoControl nanoControl, Context context)
    {
        if (!(nanoControl instanceof BNanoFunctionBlock))
        {
            return;
        }


        BNanoFunctionBlock fbNew = (BNanoFunctionBlock) nanoControl;
        int typeId = fbNew.nx().getNanoFBType().getTypeId();
        HardwareFunctionBlock fbType = HardwareFunctionBlock.fromFunctionBlockId(typeId);

        if (fbType == HardwareFunctionBlock.NONE)
        {
            return;
        }


        // The loop runs up to retryCount + 1 passes. With a count of 3, passes run with retry 1 to
        // 4, and the check 4 <= 3 then ends it.
        int retryCount = fbNew.getTerminalTypeCount();
        int retry = 0;
        // Collects the breadcrumbs tried on each pass, so getTerminalId never offers the same one
        // twice.
        List<Integer> usedBreadcrumbs = new ArrayList<>();

        do
        {
            retry++;
            boolean assignNewBreadcrumb = false;

            // Ensure FB has a breadcrumb
            if (((null == context) || !context.equals(BIrmControlManager.learnFromControllerContext))
                    && (fbNew instanceof BIOTerminalWithPin))
            {
                // The first pass takes the block's own reassignment flag and starts a fresh list.
                // Every later pass forces a new breadcrumb. This only applies to pin terminals
                // outside the learn-from-controller context.
                assignNewBreadcrumb = ((BIOTerminalWithPin) fbNew).isTerminalToBeReassigned();

                if (retry > 1)
                {
                    assignNewBreadcrumb = true;
                }
                else
                {
                    usedBreadcrumbs.clear();
                }

                int assignedBreadcrumb = fbNew.nx().getNanoBreadcrumb();
                // The current breadcrumb is recorded before allocation, so a forced reassignment
                // moves past it.
                usedBreadcrumbs.add(assignedBreadcrumb);
            }

            // A result of -1 (or any value below 1) skips the slot updates, but the loop condition
            // is still checked.
            int terminal = getTerminalId(fbNew, typeId, fbType, assignNewBreadcrumb, usedBreadcrumbs);
            if (terminal > 0)
            {
                if (null == fbNew.get(SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText())))
                {
                    // Add Terminal ID slot
                    fbNew.add(SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText()), BInteger.make(terminal),
                            Flags.READONLY | Flags.HIDDEN);
                }
                else
                {
                    fbNew.set(SlotPath.escape(AutomaticProperties.TERMINAL_ID.getText()), BInteger.make(terminal));
                }

                // Update the PIN Supported Terminal
                int selectedTerminal = 0;
                Slot pinSlot = fbNew.getSlot("pin");
                int existingBreadcrumb = fbNew.nx().getNanoBreadcrumb();
                if ((null != pinSlot) && (fbNew instanceof BIOTerminalWithPin))
                {
                    // The drop-down should hold one ordinal per terminal type plus one more. If
                    // the count differs, it is rebuilt before a value is chosen.
                    if (((BDynamicEnum) fbNew.get(pinSlot.asProperty())).getRange().getOrdinals().length != fbNew.getTerminalTypeCount() + 1)
                    {
                        ((BIOTerminalWithPin) fbNew).recreatePinPropertyDropDownWithSupportedTerminals(context);
                    }

                    if (((BIOTerminalWithPin) fbNew).isSupportedTerminalForCurrentModel())
                    {
                        // A terminal beyond the type count leaves ordinal 0. With 4 types,
                        // terminal 6 sets the pin to 0.
                        if (terminal <= fbNew.getTerminalTypeCount())
                        {
                            selectedTerminal = terminal;
                        }
                    }

                    //Terminal with pin paste operation validation
                    BEnumRange enumRange = ((BIOTerminalWithPin) fbNew).getEnumRangeForPinSlot();

                    fbNew.nx().setNanoBreadcrumb(existingBreadcrumb);
                    fbNew.set(pinSlot.asProperty(), BDynamicEnum.make(selectedTerminal, enumRange), context);
                }
            }

        } while (!fbNew.isTerminalConfiguredValidForCharacteristic() && retry <= retryCount);

        // After the passes are used up (retry equals retryCount + 1), or while the block is still
        // unassigned, the pin terminal refreshes its index and breadcrumb.
        if (((retry) > retryCount || fbNew.isTerminalUnassigned())
                && fbNew instanceof BIOTerminalWithPin)
        {
            ((BIOTerminalWithPin) fbNew).updateIndexAndBreadCrumb();
        }
    }

    /**
     * Sets the Terminal Number Slot in Function Block
     *
     * @param nanoControl   Nano Control
     */
    @Override
    public void setTerminalNo(BINanoControl nanoControl)
    {
        if (!(nanoControl instanceof BNanoFunctionBlock))
        {
            return;
        }


        BNanoFunctionBlock fbTerminal = (BNanoFunctionBlock) nanoControl;
        int typeId = fbTerminal.nx().getNanoFBType().getTypeId();
        HardwareFunctionBlock fbType = HardwareFunctionBlock.fromFunctionBlockId(typeId);

        if (fbType == HardwareFunctionBlock.NONE)
        {
            return;
        }

        boolean assignNewBreadcrumb = false;
        // Reassignment is never forced here. A block whose breadcrumb is 0 still gets a new one,
        // and a -1 result is passed on to getTerminalNo unchanged.
        int terminalId = getTerminalId(fbTerminal, typeId, fbType, assignNewBreadcrumb,
                new ArrayList<Integer>());
        String terminalNo = fbTerminal.nx().getControlManager().getTerminalNo(fbType, terminalId);

        String slotName = SlotPath.escape(AutomaticProperties.TERMINAL_NO.getText());
        Slot slot = fbTerminal.getSlot(slotName);

        // An empty number resets an existing slot to the default string. No slot is created for
        // it.
        if (terminalNo.isEmpty())
        {
            if (slot != null)
            {
                fbTerminal.set(slotName, BString.DEFAULT);
            }
        }
        else
        {
            if (slot == null)
            {
                // Added as read-only but not hidden, unlike the Terminal ID slot.
                fbTerminal.add(slotName, BString.make(terminalNo), Flags.READONLY);
            }
            else
            {
                fbTerminal.set(slotName, BString.make(terminalNo));
            }
        }
    }

    /**
     * Obtain and assign Terminal ID, based on the following logic:
     * if the FB already has a valid terminal, keep using this Terminal;
     * otherwise, find a new one, which will be the first unused one;
     * if all Terminals are used, return -1.
     *
     * @param fbTerminal master control
     * @param typeId function block ID
     * @param fbType function block type
     * @param assignNewBreadcrumb whether to assign a new bread crumb
     * @param usedBreadcrumbs previously used breadcrumb
     * @return valid terminal ID, or -1 if fail
     */
    private int getTerminalId(BNanoFunctionBlock fbTerminal,
                              int typeId, HardwareFunctionBlock fbType, boolean assignNewBreadcrumb,
                              List<Integer> usedBreadcrumbs)
    {
        int startBreadcrumb = fbType.getBreadcrumbStart();
        int existingBreadcrumb = fbTerminal.nx().getNanoBreadcrumb();

        int newBreadcrumb = existingBreadcrumb;

        // A nonzero breadcrumb is kept as it is unless reassignment is requested.
        if ((existingBreadcrumb == 0) || assignNewBreadcrumb)
        {
            newBreadcrumb = startBreadcrumb;

            // Gathers the breadcrumbs of the other blocks of the same type in the folder, leaving
            // out this block.
            List<Integer> breadcrumbs = new ArrayList<>();
            SlotCursor<Property> c = masterFolder.getProperties();
            while (c.next(BNanoFunctionBlock.class))
            {
                BNanoFunctionBlock fbItem = (BNanoFunctionBlock) c.get();
                if ((fbItem != fbTerminal)
                        && (fbItem.nx().getNanoFBType().getTypeId() == typeId))
                {
                    breadcrumbs.add(fbItem.nx().getNanoBreadcrumb());
                }
            }
            // The cursor is closed once the scan ends. The early -1 return below happens after
            // this point.
            c.close();


            // The search starts at the type's start value and skips sibling breadcrumbs, the
            // block's current one, and any already tried. Example: start 100, siblings at 100 and
            // 101, so 102 is chosen and the result is 3.
            while (breadcrumbs.contains(newBreadcrumb) || (existingBreadcrumb == newBreadcrumb)
                    || usedBreadcrumbs.contains(newBreadcrumb))
            {
                newBreadcrumb++;
                // The search fails after 128 candidates. For onboard sensors it also fails as soon
                // as the next candidate is held by a sibling.
                if ((newBreadcrumb >= startBreadcrumb + MAX_BREADCRUMB_CNT)
                        || (breadcrumbs.contains(newBreadcrumb) && fbTerminal.isOnboardSensorType()))
                {
                    LOG.warning("Failed to allocate Terminal ID!");

                    return -1;
                }
            }

            // Stored on the block only when a breadcrumb has been found.
            fbTerminal.nx().setNanoBreadcrumb(newBreadcrumb);
        }

        // Example: an existing breadcrumb of 105 with start 100 gives terminal 6. A breadcrumb
        // below the start gives 0 or less, which initializeControl treats as no terminal.
        return newBreadcrumb - startBreadcrumb + 1;
    }
}
