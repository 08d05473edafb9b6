package com.honeywell.sylkdevice.configuration;

import com.honeywell.sylkdevice.BISylkContainer;
import com.honeywell.sylkdevice.BSylkDevice;
import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.BTR7XSylkDevice;
import com.honeywell.sylkdevice.enums.BDefaultSystemCommandEnum;
import com.honeywell.sylkdevice.enums.BParamSendIntervalEnum;
import com.honeywell.sylkdevice.enums.BSystemCommandEnum;
import com.honeywell.sylkdevice.util.SylkConstants;
import com.honeywell.sylkdevice.util.SylkDeviceLexicon;
import com.honeywell.sylkdevice.util.SylkUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSystemCommand is the system command parameter of a Sylk device. When it is set as a
 * network setpoint, its value is written to the online Sylk device.
 */
@NiagaraType
/*
 System Command
 */
@NiagaraProperty(
   name = "icon",
   type = "BIcon",
   defaultValue = "BIcon.make(SylkConstants.ICON_DIR + \"System.png\")",
   flags = 5
)
@NiagaraProperty(
   name = "systemCommands",
   type = "BEnum",
   defaultValue = "BSystemCommandEnum.DEFAULT"
)
@NiagaraProperty(
   name = "defaultSystemCommand",
   type = "BEnum",
   defaultValue = "BDefaultSystemCommandEnum.DEFAULT"
)
@NiagaraProperty(
   name = "systemCommandValues",
   type = "BSystemCommandValues",
   defaultValue = "new BSystemCommandValues()"
)
@NiagaraProperty(
   name = "setAsNetworkSetpoint",
   type = "boolean",
   defaultValue = "false",
   facets = @Facet("BFacets.make(BFacets.make(SylkConstants.TRUE_TEXT, SylkConstants.YES_TEXT), BFacets.make(SylkConstants.FALSE_TEXT, SylkConstants.NO_TEXT))")
)

@NiagaraProperty(
   name = "isConfiguredAsSetpoint",
   type = "boolean",
   defaultValue = "false",
   flags = 7
)
public class BSystemCommand extends BSylkInputOutputParam implements BITR7XConfig
{
   /*
    -------------------------------------------------------------------------------
    System Command
    -------------------------------------------------------------------------------
    */
   
   /*
    Properties
    */
   /**
    * Slot: icon
    * Icon for this component
    */
   public static final Property icon = newProperty(5, BIcon.make(fromXorChars(toXorChars(""))), null);
   
   /**
    * Slot: systemCommands
    * The selected system command option
    */
   public static final Property systemCommands = newProperty(0, BSystemCommandEnum.DEFAULT, null);
   
   /**
    * Slot: defaultSystemCommand
    * The default system command, validated against the selected system commands
    */
   public static final Property defaultSystemCommand = newProperty(0, BDefaultSystemCommandEnum.DEFAULT, null);
   
   /**
    * Slot: systemCommandValues
    * A container for enumerated values for the System Command
    */
   public static final Property systemCommandValues = newProperty(0, new BSystemCommandValues(), null);
   
   /**
    * Slot: setAsNetworkSetpoint
    * True to use the System Command as a network setpoint
    */
   public static final Property setAsNetworkSetpoint = newProperty(0, false, BFacets.make(BFacets.make(fromXorChars(toXorChars("")), SylkConstants.YES_TEXT), BFacets.make(fromXorChars(toXorChars("")), SylkConstants.NO_TEXT)));
   
   /**
    * Slot: isConfiguredAsSetpoint
    */
   public static final Property isConfiguredAsSetpoint = newProperty(7, false, null);
   
   /**
    * Type definition for this component.
    */
   public static final Type TYPE = Sys.loadType(BSystemCommand.class);
   
   /*
    Fields
    */
   /**
    * Default system command ordinals allowed for each system command ordinal
    */
   private static final int case1Ordinals[] = { 1, 3 };
   private static final int case2Ordinals[] = { 1, 4 };
   private static final int case3Ordinals[] = { 1, 3, 4 };
   private static final int case4Ordinals[] = { 1, 2, 3, 4 };
   private static final String messageKeys[];
   
   static 
   { 
      String xoredStrings[] = new String[4];
      xoredStrings[0] = fromXorChars(toXorChars(""));
      xoredStrings[1] = fromXorChars(toXorChars(""));
      xoredStrings[2] = fromXorChars(toXorChars(""));
      xoredStrings[3] = fromXorChars(toXorChars(""));
      messageKeys = xoredStrings;
   }
   
   /*
    Getters
    */
   
   /**
    * Slot: icon
    * Icon for this component
    */
   public BIcon getIcon() { return (BIcon)get(icon); }
   
   /**
    * Setter method for slot: icon
    * @see com.honeywell.sylkdevice.configuration.BSystemCommand#icon
    */
   public void setIcon(BIcon icon) { 
	   set(BSystemCommand.icon, icon, null);
   }
   
   /**
    * Slot: systemCommands
    * The selected system command option
    */
   public BEnum getSystemCommands() { return (BEnum)get(systemCommands); }
   
   /**
    * Setter method for slot: systemCommands
    * @see com.honeywell.sylkdevice.configuration.BSystemCommand#systemCommands
    */
   public void setSystemCommands(BEnum so) { set(systemCommands, so, null); }
   
   /**
    * Slot: defaultSystemCommand
    * The default system command, validated against the selected system commands
    */
   public BEnum getDefaultSystemCommand() { return (BEnum)get(defaultSystemCommand); }
   
   /**
    * Setter method for slot: defaultSystemCommand
    * @see com.honeywell.sylkdevice.configuration.BSystemCommand#defaultSystemCommand
    */
   public void setDefaultSystemCommand(BEnum defaultSystemCommand) { set(BSystemCommand.defaultSystemCommand, defaultSystemCommand, null); }
   
   /**
    * Slot: systemCommandValues
    * A container for enumerated values for the System Command
    */
   public BSystemCommandValues getSystemCommandValues() { return (BSystemCommandValues)get(systemCommandValues); }
   
   /**
    * Setter method for slot: systemCommandValues
    * @see com.honeywell.sylkdevice.configuration.BSystemCommand#systemCommandValues
    */
   public void setSystemCommandValues(BSystemCommandValues systemCommandValues) { set(BSystemCommand.systemCommandValues, systemCommandValues, null); }
   
   /**
    * Slot: setAsNetworkSetpoint
    * True to use the System Command as a network setpoint
    */
   public boolean getSetAsNetworkSetpoint() { return getBoolean(setAsNetworkSetpoint); }
   
   /**
    * Setter method for slot: setAsNetworkSetpoint
    * @see com.honeywell.sylkdevice.configuration.BSystemCommand#setAsNetworkSetpoint
    */
   public void setSetAsNetworkSetpoint(boolean b) { setBoolean(setAsNetworkSetpoint, b, null); }
   
   /**
    * Slot: isConfiguredAsSetpoint
    */
   public boolean getIsConfiguredAsSetpoint() { return getBoolean(isConfiguredAsSetpoint); }
   
   /**
    * Setter method for slot: isConfiguredAsSetpoint
    * @see com.honeywell.sylkdevice.configuration.BSystemCommand#isConfiguredAsSetpoint
    */
   public void setIsConfiguredAsSetpoint(boolean b) { setBoolean(isConfiguredAsSetpoint, b, null); }
   
   /**
    * Method returning this object's type.
    */
   @Override
   public Type getType() { return TYPE; }
   
   /*
    Method
    */
   /**
    * Called every time when station is started.
    */
   @Override
   public void started()
      throws Exception
   { 
      super.started();
      hideCategory();
      hideParamPermissions();
      if(getSetAsNetworkSetpoint()) 
      { 
         setPollInterval(BParamSendIntervalEnum.cov); 
      } 
      else 
      { 
         setPollInterval(BParamSendIntervalEnum.sixty); 
      } //end if...else
      BSylkDevice sd = BSylkDevice.getSylkDeviceFromSylkParam(this);
      if(null == sd) 
         return; 
      applyDeviceSettings(sd);
   }
   
   private void setPropertyFlagBit(Property p, boolean turnOn)
   { 
      int flags = getFlags(p);
      if(turnOn) 
      { 
         flags |= 1;
      } 
      else 
      { 
         flags &= ~1;
      } //end if...else
      setFlags(p, flags);
   }
   
   /**
    * Called whenever a property on the component changes.
    */
   @Override
   public void changed(Property property, Context context)
   { 
      if(Sys.isStation() && !(context instanceof PollFromWallModuleContext) && property != writeFlag && property != BSystemCommand.isConfiguredAsSetpoint && Sys.atSteadyState()) 
      { 
         if(property != in || getSetAsNetworkSetpoint()) 
         { 
            super.changed(property, context);
         } //end if
         if(property == sylkDevice || property == BSystemCommand.setAsNetworkSetpoint) 
         { 
            BSylkDevice sd = BSylkDevice.getSylkDeviceFromSylkParam(this);
            if(null == sd) 
               return; 
            applyDeviceSettings(sd);
         } //end if
      } //end if
   }
   
   private void applyDeviceSettings(BSylkDevice sd)
   { 
      if(sd instanceof BTR42SylkDevice) 
      { 
         setPropertyFlagBit(in, false);
         setSetAsNetworkSetpoint(true);
         setPollInterval(BParamSendIntervalEnum.cov);
         setPropertyFlagBit(setAsNetworkSetpoint, true);
         return;
      } //end if
      if(sd instanceof BTR7XSylkDevice) 
      { 
         if(getSetAsNetworkSetpoint()) 
         { 
            setPropertyFlagBit(in, false);
            setPollInterval(BParamSendIntervalEnum.cov);
         } 
         else 
         { 
            setPropertyFlagBit(in, true);
            setPollInterval(BParamSendIntervalEnum.sixty);
         } //end if...else
         setPropertyFlagBit(setAsNetworkSetpoint, false);
         return;
      } //end if
      setPropertyFlagBit(in, false);
      if(getSetAsNetworkSetpoint()) 
      { 
         setPollInterval(BParamSendIntervalEnum.cov); 
      } 
      else 
      { 
         setPollInterval(BParamSendIntervalEnum.sixty); 
      } //end if...else
      setPropertyFlagBit(setAsNetworkSetpoint, false);
   }
   
   @Override
   public List<String> doValidate()
   { 
      List<String> b = getSystemCommandValues().doValidate();
      if(!isConfiguredAsNetworkSetpoint()) 
      { 
         b.addAll(validateSystemCommand());
      } //end if
      return b;
   }
   
   /**
    * write Sylk value to sylk device
    */
   @Override
   protected void writeSylkParameterValueToOnlineSylkDevice(Property onSlot)
   { 
      if(onSlot != BSylkInputOutputParam.in) 
         return; 
      if(!isConfiguredAsNetworkSetpoint()) 
         return; 
      BISylkContainer sc = SylkUtil.getSylkContainer(this);
      if(null == sc) 
         return; 
      BSylkDevice sd = SylkUtil.getSylkDeviceFromSylkParam(this, sc);
      if(SylkUtil.isSylkDeviceNullOrNotAssigned(sd)) 
         return; 
      int pvid = SylkUtil.getHostPVIDsForSlot(this, onSlot);
      float mv = (float)getOUT().getValue();
      if(Float.isNaN(mv) || Float.isInfinite(mv)) 
      { 
         mv = Float.MAX_VALUE;
      } //end if
      sc.writeSylkPVID(this, onSlot, pvid, mv);
      setWriteFlag(true);
   }
   
   private boolean isOrdinalInArray(int array[], int item)
   { 
      for(int n : array) 
      { 
         if(n == item) 
         { 
            return true;
         } //end if
      } //end for
      return false;
   }
   
   protected List<String> validateSystemCommand()
   { 
      List<String> b = new ArrayList<String>();
      switch(getSystemCommands().getOrdinal()) 
      { 
         case 1: 
            if(!isOrdinalInArray(case1Ordinals, getDefaultSystemCommand().getOrdinal())) 
               b.add(SylkDeviceLexicon.getLexicon().getText((messageKeys[0]))); 
            break;
         case 2: 
            if(!isOrdinalInArray(case2Ordinals, getDefaultSystemCommand().getOrdinal())) 
               b.add(SylkDeviceLexicon.getLexicon().getText((messageKeys[3]))); 
            break;
         case 3: 
            if(!isOrdinalInArray(case3Ordinals, getDefaultSystemCommand().getOrdinal())) 
               b.add(SylkDeviceLexicon.getLexicon().getText((messageKeys[2]))); 
            break;
         case 4: 
            if(!isOrdinalInArray(case4Ordinals, getDefaultSystemCommand().getOrdinal())) 
               b.add(SylkDeviceLexicon.getLexicon().getText((messageKeys[1]))); 
            break;
      } //end switch
      return b;
   }
   
   @Override
   public boolean isConfiguredAsNetworkSetpoint()
   { 
      return getSetAsNetworkSetpoint();
   }
   
   // single-character strings get their one character xored here
   private static char[] toXorChars(String key) {
       char [] chars = key.toCharArray();
       if (chars.length == 1) {
           chars[0] ^= 0x6f;
       }
       return chars;
   }
   private static String fromXorChars(char[] key) {
       for (int i = 0; i < key.length; i++) {
           switch (i % 5) {
           case 0:
               key[i] ^= 3;
               break;
           case 1:
               key[i] ^= 94;
               break;
           case 2:
               key[i] ^= 103;
               break;
           case 3:
               key[i] ^= 72;
               break;
           default:
               key[i] ^= 111;
               break;
           }
       }
       return new String(key).intern();
   }
}
