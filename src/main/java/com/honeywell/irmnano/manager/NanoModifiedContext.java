package com.honeywell.irmnano.manager;

import javax.baja.sys.BasicContext;

/**
 * Context for a property changed event.
 */
public class NanoModifiedContext extends BasicContext {
    
    private NanoModifiedFlags modifiedFlag;

    /**
     * Constructor registering the modifiedFlag.
     * @param modifiedFlag the modification flag.
     */
    public NanoModifiedContext(NanoModifiedFlags modifiedFlag) {
        this.modifiedFlag = modifiedFlag;
    }

    /** Form called with a one-flag array (BIrmSubFolder); keeps the first flag. */
    public NanoModifiedContext(NanoModifiedFlags[] modifiedFlags) {
        this(modifiedFlags.length > 0 ? modifiedFlags[0] : null);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        // Exact class comparison keeps equality symmetric with subclasses; only the flag is
        // compared, not the inherited context fields.
        if (o.getClass() == this.getClass()) {
            NanoModifiedContext ncx = (NanoModifiedContext)o;
            return this.modifiedFlag == ncx.modifiedFlag;
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, at the cost of all instances sharing one
        // bucket.
        return 1;
    }

    /** @return the modified flag. */
    public NanoModifiedFlags getModifiedFlag() {
        return modifiedFlag;
    }

    @Override
    public String toString() {
        return "NanoModifiedContext[facets=" + facets + " lang=" 
             + lang + " user=" + user + " modified=" + modifiedFlag + "]";
    }   
}
