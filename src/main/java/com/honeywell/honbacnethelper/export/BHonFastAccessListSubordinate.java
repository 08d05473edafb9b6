/*
 * Provides the array type for fast access list subordinates, adding a deleteFalEntry action to
 * BHonBacnetArray. Invoking the action runs doDeleteFalEntry, which hands the index to the
 * inherited doDeleteEntry.
 */
package com.honeywell.honbacnethelper.export;

import com.honeywell.honbacnethelper.util.BHonBacnetArray;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

    @NiagaraType
    @NiagaraAction(

        name            = "deleteFalEntry",
        parameterType   = "BInteger",
        defaultValue    = "BInteger.make(\"1\")"

    )
    @Deprecated
    public class BHonFastAccessListSubordinate extends BHonBacnetArray
    {
    public void deleteFalEntry(BInteger parameter) {invoke(deleteFalEntry, parameter, null);}
    /**
     * When the action is invoked without an argument, the index defaults to 1.
     */
    public static final Action deleteFalEntry = newAction(0, BInteger.make("1"),null);

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHonFastAccessListSubordinate.class);

    public BHonFastAccessListSubordinate() 
    {
    }
    
    public BHonFastAccessListSubordinate(Type type)
    {
        super(type);
    }

    /**
     * All the removal work is done by the inherited doDeleteEntry, so index rules and bounds
     * checks come from BHonBacnetArray.
     */
    public void doDeleteFalEntry(BInteger index)
    {   super.doDeleteEntry(index);
    }

}
