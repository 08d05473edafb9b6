/*
 * Component holding one read-only, multi-line Description string that the constructor fills from
 * the lexicon, so each new instance starts with localized text. When the component is subscribed
 * or unsubscribed, it finds its enclosing IRM program and adds or removes itself from that
 * program's subscriptions. Both hooks look the program up again on every call rather than caching
 * it, and do nothing when no program is found.
 */
package com.honeywell.irmnano.manager;

import com.honeywell.irmnano.util.LexiconUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotation's multi-line and field-width 65 facets are repeated by hand in the Description
 * property below, so a change to one must be made in both.
 */
@NiagaraType
@NiagaraProperty(
        name = "Description",
        type = "BString",
        defaultValue = "",
        facets = {
                @Facet(name = "BFacets.MULTI_LINE", value = "BBoolean.TRUE"),
                @Facet(name = "BFacets.FIELD_WIDTH", value = "65")
        },
        flags = Flags.READONLY
)

public class BMemoryExceededFBsandIRMFolders extends BComponent {

    //////////////////////////////////////////////////////////////////////
    // Property: Description
    //////////////////////////////////////////////////////////////////////

    public static final Property Description = newProperty(Flags.READONLY, "", BFacets.make(BFacets.make("multiLine", BBoolean.TRUE), BFacets.make("fieldWidth", 65)));

    public String getDescription() {
        return getString(Description);
    }

    // The READONLY flag limits edits from the user interface only; code such as the constructor
    // can still call this setter.
    public void setDescription(String v) {
        setString(Description, v, null);
    }

    //////////////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BMemoryExceededFBsandIRMFolders.class);

    public BMemoryExceededFBsandIRMFolders() {

        // The text comes from the lexicon key at construction time, so a lexicon change affects
        // only instances created afterwards.
        setDescription(LexiconUtil.getLexicon().getText("BMemoryExceededFBsandIRMFolders.DESCRIPTION"));

    }
    //////////////////////////////////////////////////////////////////////////
    // BIrmProgram subscribed and unsubscribed
    //////////////////////////////////////////////////////////////////////////

    /*-
call the subscription method on irm program
 */
    public void subscribed() {
        // The program is looked up fresh on each subscription, so the registration follows the
        // component's current place in the tree.
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        // Without an enclosing program, subscribing has no effect and no error is raised.
        if (null!=irmProgram) {
            irmProgram.addSubscriptionForIrmProgram(this);
        }
    }
    /*-
    call the un subscription method on irm program
     */
    public void unsubscribed()
    {
        // The same lookup as subscribed, so the removal targets the program that currently
        // encloses the component.
        BIrmProgram irmProgram = BIrmProgram.getIrmProgram(this);
        if (null!=irmProgram) {
            irmProgram.removeTheSubscriptionOnIrmProgram(this);
        }
    }
}
