package com.honeywell.sylkdevice.compiler.stores.tr7x;

import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableEntry;
import com.honeywell.sylkdevice.enums.BSylkCustomElementTypeEnum;
import com.honeywell.sylkdevice.util.CustomFacetBuilder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Row of table 14 (top alpha-numeric alerts) of a TR7X device file.
 * Layout derived from the entries beside it (u16 PVIDs as in BHostSendTableEntry, u8 row indices and
 * codes as in BTR5XTable_3_1_Entry, f32 values as in BTR5XTable_3_0_Entry, flags and enum ordinals as
 * bit fields packed little endian like every entry of the tree) and from what the TR7X compilers write:
 * labels of 8 characters at most, the limit that the label validators and BPasswordConfig keep;
 * a label left as it is reads as its own lexicon key.
 * Row size: 80 bytes.
 */
@NiagaraType
public class BTR7XTable_14_Entry
  extends BSylkDeviceTableEntry
{
  public static final Property pleaseLabel = newProperty(0, "please", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 0, 0, 8, null));
  public String getPleaseLabel() { return getString(pleaseLabel); }
  public void setPleaseLabel(String v) { setString(pleaseLabel, v, null); }
  public static final Property testModeLabel = newProperty(0, "testMode", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 8, 0, 8, null));
  public String getTestModeLabel() { return getString(testModeLabel); }
  public void setTestModeLabel(String v) { setString(testModeLabel, v, null); }
  public static final Property downloadLabel = newProperty(0, "download", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 16, 0, 8, null));
  public String getDownloadLabel() { return getString(downloadLabel); }
  public void setDownloadLabel(String v) { setString(downloadLabel, v, null); }
  public static final Property uploadLabel = newProperty(0, "upload", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 24, 0, 8, null));
  public String getUploadLabel() { return getString(uploadLabel); }
  public void setUploadLabel(String v) { setString(uploadLabel, v, null); }
  public static final Property lockedLabel = newProperty(0, "locked", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 32, 0, 8, null));
  public String getLockedLabel() { return getString(lockedLabel); }
  public void setLockedLabel(String v) { setString(lockedLabel, v, null); }
  public static final Property passwordLabel = newProperty(0, "password", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 40, 0, 8, null));
  public String getPasswordLabel() { return getString(passwordLabel); }
  public void setPasswordLabel(String v) { setString(passwordLabel, v, null); }
  public static final Property sysModeLabel = newProperty(0, "sysMode", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 48, 0, 8, null));
  public String getSysModeLabel() { return getString(sysModeLabel); }
  public void setSysModeLabel(String v) { setString(sysModeLabel, v, null); }
  public static final Property savingLabel = newProperty(0, "saving", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 56, 0, 8, null));
  public String getSavingLabel() { return getString(savingLabel); }
  public void setSavingLabel(String v) { setString(savingLabel, v, null); }
  public static final Property unavailableLabel = newProperty(0, "unavail", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 64, 0, 8, null));
  public String getUnavailableLabel() { return getString(unavailableLabel); }
  public void setUnavailableLabel(String v) { setString(unavailableLabel, v, null); }
  public static final Property addressLabel = newProperty(0, "address", CustomFacetBuilder.makeFacets(BSylkCustomElementTypeEnum.st, 72, 0, 8, null));
  public String getAddressLabel() { return getString(addressLabel); }
  public void setAddressLabel(String v) { setString(addressLabel, v, null); }

  @Override
  public boolean isStructureInBigEndian() { return false; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTR7XTable_14_Entry.class);
}
