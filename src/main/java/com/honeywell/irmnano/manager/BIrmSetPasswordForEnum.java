/*
 * Frozen two-value choice of whether a password applies to the tool only (the default) or to the
 * tool and the controller, with display text taken from the module lexicon when an entry exists.
 */
package com.honeywell.irmnano.manager;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraEnum(
        range = {
            @Range(value = "Tool", ordinal = BIrmSetPasswordForEnum.TOOL),
            @Range(value = "ToolAndController", ordinal = BIrmSetPasswordForEnum.TOOL_AND_CONTROLLER)
        }
)
public final class BIrmSetPasswordForEnum extends BFrozenEnum
{
    public static final int TOOL = 0;
    public static final int TOOL_AND_CONTROLLER = 1;

    public static final BIrmSetPasswordForEnum Tool = new BIrmSetPasswordForEnum(TOOL);
    public static final BIrmSetPasswordForEnum ToolAndController = new BIrmSetPasswordForEnum(TOOL_AND_CONTROLLER);

    public static BIrmSetPasswordForEnum make(int ordinal)
    {
        // Looks the value up in the type's shared range, which holds only ordinals 0 and 1.
        return (BIrmSetPasswordForEnum) Tool.getRange().get(ordinal, false);
    }

    public static BIrmSetPasswordForEnum make(String tag)
    {
        return (BIrmSetPasswordForEnum) Tool.getRange().get(tag);
    }

    private BIrmSetPasswordForEnum(int ordinal)
    {
        super(ordinal);
    }

    /**
     * Default ordinal value.
     */
    public static final BIrmSetPasswordForEnum DEFAULT = Tool;

    @Override
    public Type getType()
    {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BIrmSetPasswordForEnum.class);

    private static final Lexicon LEX = Lexicon.make(BIrmSetPasswordForEnum.class);

    @Override
    public String getDisplayTag(Context context)
    {
        // The key joins the type name and the tag with a dot, so ToolAndController is looked up
        // under the type name followed by ".ToolAndController".
        String lexKey = TYPE.getTypeName() + "." + getTag();
        String tag = LEX.get(lexKey);
        // A missing lexicon entry gives null, and the frame's default display tag is used instead.
        if (tag != null)
            return tag;
        return super.getDisplayTag(context);
    }

}
