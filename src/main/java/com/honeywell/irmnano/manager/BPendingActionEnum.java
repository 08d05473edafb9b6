/*
 * Declares a frozen Niagara enum of four pending actions, actionNone, actionNew, actionCopy and
 * actionCut, with fixed ordinals 0 to 3 and actionNone as the default. The constants are
 * singletons, and make resolves an ordinal or a tag to one of them through the range they share.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "actionNone"),
                @Range(value = "actionNew"),
                @Range(value = "actionCopy"),
                @Range(value = "actionCut")
        }
)
public final class BPendingActionEnum
        extends BFrozenEnum {

////////////////////////////////////////////////////////////////
// Ordinal Ordinals - the fastest way to guarantee stability of ordinal values = (and hence the values are public)
////////////////////////////////////////////////////////////////
    public static final int ACTION_NONE = 0;
    // These values are what make(int) resolves, so changing one remaps stored ordinals.
    public static final int ACTION_NEW = 1;
    public static final int ACTION_COPY = 2;
    public static final int ACTION_CUT = 3;

    ////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

    public static BPendingActionEnum make(int ordinal) {
        // actionNone is only the entry point to the shared range; for example, make(2) yields
        // actionCopy.
        return (BPendingActionEnum) actionNone.getRange().get(ordinal, false);
    }

    public static BPendingActionEnum make(String tag) {
        // Tag lookups use the declared names, such as "actionCut".
        return (BPendingActionEnum) actionNone.getRange().get(tag);
    }
    ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

    private BPendingActionEnum(int ordinal) {
        super(ordinal);
    }
    ////////////////////////////////////////////////////////////////
// Enum ranges
////////////////////////////////////////////////////////////////

    public static final BPendingActionEnum actionNone = new BPendingActionEnum(ACTION_NONE);
    // The ordinal passed to each constructor must stay equal to the matching public int constant.
    public static final BPendingActionEnum actionNew = new BPendingActionEnum(ACTION_NEW);
    public static final BPendingActionEnum actionCopy = new BPendingActionEnum(ACTION_COPY);
    public static final BPendingActionEnum actionCut = new BPendingActionEnum(ACTION_CUT);
    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public static final BPendingActionEnum DEFAULT = actionNone;

    @Override
    public Type getType() {
        return TYPE;
    }

    // Loads the Niagara type for this class, which getType returns for every constant.
    public static final Type TYPE = Sys.loadType(BPendingActionEnum.class);
}
