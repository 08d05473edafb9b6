package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.protocol.NanoOrd;

import java.util.EnumMap;
import java.util.Map;

/**
 * A class which implements a basic functions for collecting
 * all the hardware function blocks in a device and converting them
 * to a String form which is easy to display.
 *
 */
public class HardwareConfiguration
{

    /**
     * Counts how many of each hardware block type were added; EnumMap iterates in enum ordinal
     * order.
     */
    private EnumMap<HardwareFunctionBlock, Integer> enumMap = new EnumMap<>(HardwareFunctionBlock.class);

    private void add(HardwareFunctionBlock hwFunctionBlock)
    {
        // NONE marks an ord that is not a recognised hardware block and is never counted.
        if (hwFunctionBlock != HardwareFunctionBlock.NONE)
        {
            Integer cnt = enumMap.getOrDefault(hwFunctionBlock, 0);
            cnt++;
            enumMap.put(hwFunctionBlock, cnt);
        }
    }

    /**
     * Accepts NanoOrd and adds the hardware function block to the collection
     */
    public void add(NanoOrd ord)
    {
        add(HardwareFunctionBlock.fromNanoOrd(ord));
    }



    /**
     * Converts the hardware configuration collected so far to the string form which
     * can be displayed.
     * Example:
     * "3*UI, 7*BO, 4*AO, 8*BI"
     */
    @Override
    public String toString()
    {
        // Counts are copied into an ordinal-indexed array so output follows enum declaration
        // order, not insertion order.
        int[] counters = new int[HardwareFunctionBlock.values().length];
        for(Map.Entry<HardwareFunctionBlock,Integer> entry : enumMap.entrySet())
        {
            counters[entry.getKey().ordinal()] = entry.getValue();
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < counters.length; i++)
        {
            // Types with no count are skipped; an empty collection produces an empty string.
            if (counters[i] != 0)
            {
                if (sb.length() > 0)
                    sb.append(", ");
                sb.append(counters[i]);
                sb.append("*");
                sb.append(HardwareFunctionBlock.values()[i].getText());
            }
        }
        return sb.toString();
    }

}
