/*
 * Holds a device's password-protection settings as component properties: an enable flag, a label,
 * a password and an icon. Edits made in a running station at steady state, other than those
 * carrying a PollFromWallModuleContext, go to the superclass and then to
 * BSylkDevice.updateConfigurationDownloadedFlag. doValidate checks the label and password only
 * when protection is enabled and the component has a parent. It logs each failure to both the
 * module logger and the given container, then throws one LocalizableRuntimeException after all
 * checks have run. Message keys and the password pattern come from a static string table built
 * once at class load.
 */
package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BISylkDevice;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkDeviceLogger;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.logging.Level;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
({
	@NiagaraProperty
	(
			name = "icon",
			type = "BIcon",
			defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"Password.png\")",
			flags = 5
	),
	
	@NiagaraProperty
	(
			name = "enablePasswordProtection",
			type = "boolean",
			defaultValue = "false",
			facets = @Facet
			(
					"BFacets.make" +
					"(" +
						"BFacets.make" +
						"(" +
							"SylkConstants.TRUE_TEXT," +
							"SylkConstants.YES_TEXT" +
						")," +
						" BFacets.make" +
						"(" +
							"SylkConstants.FALSE_TEXT," +
							" SylkConstants.NO_TEXT" +
						")" +
					")"
			)
	),
	
	@NiagaraProperty
	(
			name = "passwordLabel",
			type = "String",
			defaultValue = ""
	),
		
	@NiagaraProperty
	(
			name = "password",
			type = "String",
			defaultValue = ""
	)
}
)
public class BPasswordConfig 
extends BSylkComponent 
{
    /**
     * Slot for the {@code icon} property.
     * @see #getIcon
     * @see #setIcon
     */
    public static final Property icon = newProperty(5, BIcon.make(charsToString(toXoredChars(""))), null);
    
    /**
     * Slot for the {@code enablePasswordProtection} property.
     * @see #getEnablePasswordProtection
     * @see #setEnablePasswordProtection
     */
    public static final Property enablePasswordProtection = newProperty(0, false, BFacets.make(BFacets.make(charsToString(toXoredChars("")), SylkConstants.YES_TEXT), BFacets.make(charsToString(toXoredChars("")), SylkConstants.NO_TEXT)));
    
    /**
     * Slot for the <code>passwordLabel</code> property
     */
    public static final Property passwordLabel = newProperty(0,"", null);
    
    /**
     * Slot for the <code>password</code> property
     */
    public static final Property password = newProperty(0,"", null);

    // Registered type for this class; getType returns it for every instance.
    public static final Type TYPE = Sys.loadType(BPasswordConfig.class);
               
    /**
     * Get the {@code icon} property.
     */
    public BIcon getIcon() { return (BIcon)get(icon); }
    
    /**
     * Set the {@code icon} property.
     */
    public void setIcon(BIcon v) { set(icon, v, null); }
    
    /**
     * Get the {@code enablePasswordProtection} property.
     * @see #enablePasswordProtection
     */
    public boolean getEnablePasswordProtection() { return getBoolean(enablePasswordProtection); }
    
    /**
     * Set the {@code enablePasswordProtection} property.
     * @see #enablePasswordProtection
     */
    public void setEnablePasswordProtection(boolean v) { setBoolean(enablePasswordProtection, v, null); }
    
    public String getPasswordLabel()
    {
    	return getString(passwordLabel);
    }
    public void setPasswordLabel(String name)
    {
    	setString(passwordLabel, name,null);
    }
    
    public String getPassword()
    {
        return getString(password);
    }
    
    public void setPassword(String value)
    {
        setString(password,value, null);
    }
    
    //////////////////////////////////////////////////////////////
    // BObject
    //////////////////////////////////////////////////////////////
    
    /**
     * Get the object's type.  For Java classes which extend BObject,
     * the return value is the same as result from calling <code>TYPE.getInstanceType()</code>.
     * @see #TYPE
     */
    @Override
    public Type getType() { return TYPE; }
    
    // Changes made outside a station, or before it reaches steady state, are ignored, and the
    // superclass is not told of them either. A change carrying a PollFromWallModuleContext is also
    // skipped, so the downloaded flag is not updated for it. The catch blocks rethrow the same
    // exception unchanged.
    @Override
    public void changed(Property property, Context context)
    {
    	
    	try
		{
			if(Sys.isStation())
			{
				if (Sys.atSteadyState())
				{
					try
					{
						if(!(context instanceof PollFromWallModuleContext))
						{
							super.changed(property, context);
							
							// Runs only after super.changed returns normally, so if the superclass
							// throws, the flag is left as it was.
							BSylkDevice.updateConfigurationDownloadedFlag(this, property, false);
								
						}
					}
					catch(LocalizableRuntimeException e)
					{
						throw e;
					}
				}
			}
		}
    	catch(LocalizableRuntimeException e)
		{
			throw e;
		}
    }  
    
	// Throws on invalid input rather than returning a result. Callers must pass a non-null
	// container, because every logged failure is also sent to it.
	public void doValidate(BISylkContainer cont)
	{
		if(!(this.getEnablePasswordProtection()))
		{
			return;
		}
		
		// The cast assumes the parent is a BSylkDevice. A parent of any other type throws
		// ClassCastException before the null check is reached.
		BSylkDevice parent = (BSylkDevice)this.getParent();
		
		if (null == parent)
		{
			return;
		}
		
		// Accumulates across all checks, so every problem is logged in one pass before the single
		// exception is thrown.
		boolean isInValid = false;
		String deviceName = parent.getName();
		
		// The dollar check runs on the stored, still-escaped label. Only if it passes is the
		// unescaped label tested for emptiness. Only a non-empty label reaches the
		// forbidden-character and length checks, and those two are independent, so one label can
		// log both messages.
		if (SylkUtil.isNameContainsDollerCharacter(this.getPasswordLabel()))
		{
			isInValid = true;				
			logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(stringTable[8], SylkUtil.getUnescapedStringArray(new String[]{parent.getName()})), cont);
		}
		else if (SlotPath.unescape(this.getPasswordLabel()).isEmpty())
		{
			isInValid = true;
			logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(stringTable[5], new String[]{deviceName}), cont);
		}
		else
		{
			if(containsForbiddenChar(SlotPath.unescape(this.getPasswordLabel()))) 
			{
				isInValid = true;
				logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(stringTable[6], SylkUtil.getUnescapedStringArray(new String[]{parent.getName()})), cont);
			}
			
			// The limit counts unescaped characters. For example, a nine-character label such as
			// ABCDEFGHI fails, while ABCDEFGH passes.
			if(SlotPath.unescape(this.getPasswordLabel()).length() > 8) 
			{
				isInValid = true;
				logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(stringTable[7], new String[] {deviceName,deviceName.length()+"",Integer.toString(8)}), cont);
			}
		}
		
		// Password checks run whatever the label result was. The current flag is passed in, so
		// validatePassword can only turn it from false to true.
		isInValid = validatePassword(cont,isInValid,deviceName);
		
		if(isInValid)
		{
			try
			{
				// The exception is built with the module name of BISylkDevice's type and a message
				// looked up from the table.
				throw new LocalizableRuntimeException(BISylkDevice.TYPE.getModule().getModuleName(), SylkDeviceLexicon.getLexicon().getText(stringTable[4]));
			}
			catch(LocalizableRuntimeException e)
			{
				throw e;
			}
		}	
	}
    
	// The two length checks together require exactly four characters: a length of 5 logs entry 0,
	// and a length of 3 logs entry 1. The pattern check uses String.matches, which must match the
	// whole password. It runs even after a length failure, so a wrong-length password can log two
	// messages.
	private boolean validatePassword(BISylkContainer cont, boolean isInValid,String deviceName){
		
		
		if(this.getPassword().length() > 4)//password must be exactly 4 characters long
		{
			isInValid = true;
			logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(stringTable[0], new String[]{deviceName,this.getPassword().length()+"",Integer.toString(4)}), cont);
		}
		
		if(this.getPassword().length() < 4)//password must be exactly 4 characters long
		{
			isInValid = true;
			logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(stringTable[1], new String[]{deviceName,""}), cont);
		}
		
		
		if(!this.getPassword().matches(stringTable[3]))
		{
			isInValid = true;
			logMessage(Level.SEVERE, SylkDeviceLexicon.getLexicon().getText(stringTable[2], new String[]{BPasswordConfig.password.getName(), deviceName}), cont);
		}
		return isInValid;
	}
	
    private static final char[] forbiddenCharArray={};
	private static String forbiddenChars=new String(forbiddenCharArray);
    
    // Returns true at the first character of aString found in forbiddenChars, and false for an
    // empty string.
    private boolean containsForbiddenChar(String aString) {
		
		boolean b = false;
		for(char c:aString.toCharArray()) {
			if(forbiddenChars.indexOf(c) > -1) {
				b = true;
				break;
				}
			}
		return b;
	}
    
    // Sends the same text to the module-wide logger and to the container, so a null container
    // throws NullPointerException after the first log.
    private void logMessage(Level level, String msg, BISylkContainer cont)
    {
        SylkDeviceLogger.getLogger().log(level, msg);
        cont.logSylkMessage(level, msg);
    }

    // Returns the characters of aString unchanged unless there is exactly one. In that case the
    // character is first XORed with 0x79, and charsToString then XORs index 0 with 101, so the
    // combined mask is 0x79 ^ 101 = 28.
    private static char[] toXoredChars(String aString)
    {
        char[] chars = aString.toCharArray();
        // a single character gets an extra mask before decoding
        if(chars.length == 1)
        {
            chars[0] ^= 0x79;
        }
        return chars;
    }

    // XORs each character in place with a key chosen by position modulo 5: 101, 28, 61, 28, then
    // 121. For example, index 7 gives 7 % 5 = 2, so the key is 61. The passed array is modified.
    // The result is interned, so equal results share one String instance.
    private static String charsToString(char[] chars)
    {
        for(int i = 0; i < chars.length; i++)
        {
            switch(i % 5)
            {
            case 0:
                chars[i] ^= 101;
                break;
            case 1:
                chars[i] ^= 28;
                break;
            case 2:
                chars[i] ^= 61;
                break;
            case 3:
                chars[i] ^= 28;
                break;
            default:
                chars[i] ^= 121;
                break;
            }
        }
        return new String(chars).intern();
    }
    
    // Nine entries, filled once at class initialization. Entries 0 to 2 are password messages, 3
    // is the password pattern, 4 is the final exception text, and 5 to 8 are label messages.
    private static final String[] stringTable = new String[9];
    static
    {
        stringTable[0] = charsToString(toXoredChars(""));
        stringTable[1] = charsToString(toXoredChars(""));
        stringTable[2] = charsToString(toXoredChars(""));
        stringTable[3] = charsToString(toXoredChars(""));
        stringTable[4] = charsToString(toXoredChars(""));
        stringTable[5] = charsToString(toXoredChars(""));
        stringTable[6] = charsToString(toXoredChars(""));
        stringTable[7] = charsToString(toXoredChars(""));
        stringTable[8] = charsToString(toXoredChars(""));
    }
}
