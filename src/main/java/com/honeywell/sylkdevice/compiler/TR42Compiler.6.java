package com.honeywell.sylkdevice.compiler;

import com.honeywell.sylkdevice.BTR42SylkDevice;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceFileStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceStore;
import com.honeywell.sylkdevice.compiler.stores.BSylkDeviceTableData;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_20_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_21_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_2_Entry;
import com.honeywell.sylkdevice.compiler.stores.tr4x.BTR4XTable_3_3_Entry;
import com.honeywell.sylkdevice.configuration.BOccupancyStatus;
import com.honeywell.sylkdevice.configuration.BOccupancyValues;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

public class TR42Compiler
  extends TR40Compiler
{
  /**
   * Next local PVID to hand out for a composite. It is read only through getCompositePvid(), which
   * advances it on every read.
   */
  private int compositePvid;

//////////////////////////////////////////////////////////
// Dynamic Object add methods
//////////////////////////////////////////////////////////

  private int addDynamicObj4MoreLabel(BSylkDeviceStore sylkDeviceStore)
  {

    BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
    BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
    // The composite starts at the current TABLE_3_21 position, read before any of its items are
    // added. Reading it after the adds would point past them.
    compEntry.setOffset(tr42IndexHolder.getCompositeItemTblIndex());
    // Must match the seven TABLE_3_21 rows added below. Adding or removing an operand means
    // changing this count.
    compEntry.setNumOfItems(7);
    compositeTbl.add("row" + tr42IndexHolder.getCompositeTblIndexInc(), compEntry);

    BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
    BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(0);
    // The first operand has operator 0. Each later one has operator 8, which the other composites
    // mark as AND.
    compositePvidEntry.setOperand(pvidHolder.getViewDeviceNameSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewTempUnitSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewLanguageSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewTempSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewHumSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);


    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewCo2SylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);
    compositePvidEntry.setOperatortype(8);
    compositePvidEntry.setOperand(pvidHolder.getViewTempSetPointSylkPvid());
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);


    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(0);
    dynamicItem.setObjectType(0);
    dynamicItem.setObjectParameter(0);

    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(1);
    dynamicItem1.setObjectType(4);
    // Builds the label object first and keeps its TABLE_3_2 index, so item 1 can point to it.
    int langIndex = addDynamicObj4Language(1, 21, 2, 33, sylkDeviceStore);
    dynamicItem1.setObjectParameter(langIndex);

    // The two items are added only after addDynamicObj4Language has run. Any TABLE_3_3 rows that
    // call adds therefore come before these two, which keeps the "- 2" offset below correct.
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);

    int index = tr42IndexHolder.getDynamicObjIndexInc();
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Offset of the first of the two items added just above. getDynamicObjItemIndex() now points
    // past them, so subtract 2. This holds only if addDynamicObj4Language adds nothing to
    // TABLE_3_3 after these rows.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 2);
    // Takes a fresh composite PVID instead of reusing one. Each call to this method therefore uses
    // a PVID number of its own.
    dynaObjEntry.setLocalPVID(getCompositePvid());
    dynaObjEntry.setNumOfItems(2);
    dynaObjTbl.add("row" + index, dynaObjEntry);

    return index;
  }

  private int addDynmicObjectForOccStatus(BSylkDeviceStore sylkDeviceStore, BTR42SylkDevice sylkDevice)
  {
    BOccupancyValues occupancyValues = getTR42OccupancyValueComponent(sylkDevice);
    if (null == occupancyValues)
    {
      // With no occupancy values, this still uses up a TABLE_3_2 index but adds no row. Callers
      // always get a distinct index, and the table has a gap at it.
      return tr42IndexHolder.getDynamicObjIndexInc();
    }
    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");

    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(occupancyValues.getOccupied());
    dynamicItem.setObjectType(2);
    dynamicItem.setObjectParameter(7); // hex 07 for occupied

    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(occupancyValues.getUnoccupied());
    dynamicItem1.setObjectType(2);
    dynamicItem1.setObjectParameter(9); // hex 09 for unoccupied

    BTR4XTable_3_3_Entry dynamicItem2 = new BTR4XTable_3_3_Entry();
    dynamicItem2.setCondition(0);
    dynamicItem2.setValue(occupancyValues.getBypass());
    dynamicItem2.setObjectType(2);
    // For ordinals other than 0 and 1, no parameter is set, and the entry keeps whatever default
    // BTR4XTable_3_3_Entry has.
    switch(occupancyValues.getBypassIcon().getOrdinal()){
      case 0:
        dynamicItem2.setObjectParameter(7);// hex 07 for ocupied
        break;
      case 1:
        dynamicItem2.setObjectParameter(8);// hex 08
        break;
      default:
        break;
    }

    BTR4XTable_3_3_Entry dynamicItem3 = new BTR4XTable_3_3_Entry();
    dynamicItem3.setCondition(0);
    dynamicItem3.setValue(occupancyValues.getStandby());
    dynamicItem3.setObjectType(2);
    // As with bypass, an ordinal other than 0 or 1 leaves the object parameter unset.
    switch(occupancyValues.getStandbyIcon().getOrdinal()){
      case 0:
        dynamicItem3.setObjectParameter(7);// hex 07 for ocupied
        break;
      case 1:
        dynamicItem3.setObjectParameter(76); // hex 4C for standby
        break;
      default:
        break;
    }

    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem2);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem3);

    int index = tr42IndexHolder.getDynamicObjIndexInc();
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Offset of the first of the four occupancy items added above. It is valid only because all
    // four are added just before this line.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 4);
    dynaObjEntry.setLocalPVID(pvidHolder.getOccupancyStatusSylkPvid());
    dynaObjEntry.setNumOfItems(4);
    dynaObjTbl.add("row" + index, dynaObjEntry);

    return index;
  }
  private BOccupancyValues getTR42OccupancyValueComponent(BTR42SylkDevice sylkDevice)
  {
    BOrd occupancyStatusParamOrd = sylkDevice.getOccupancyStatusParamOrd();
    // Both a Java null and a null ord mean no occupancy status is configured.
    if (null != occupancyStatusParamOrd && !occupancyStatusParamOrd.isNull())
    {
      // Resolves against the running station. This is valid only when a station is present.
      BComponent occupancyStatusParamComponent = occupancyStatusParamOrd.resolve(Sys.getStation()).getComponent();
      // Any other component type, or an ord that points elsewhere, is treated as having no
      // occupancy values.
      if (occupancyStatusParamComponent instanceof BOccupancyStatus)
      {
        return ((BOccupancyStatus)occupancyStatusParamComponent).getTR4XConfig().getOccupancyValues();
      }
      else return null;
    }
    return null;
  }
  private int addCompositeForOverrideSymbol(int occupancyCommandPvid, int occupancyStatusPvid, int occupancySettingsPvid, BSylkDeviceStore sylkDeviceStore)
  {
    // Reserved before the entry is built. The returned index is the TABLE_3_20 row of this
    // composite.
    int index = tr42IndexHolder.getCompositeTblIndexInc();
    BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
    BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
    // The offset is captured before any item is added, so the composite begins at its first
    // operand.
    compEntry.setOffset(tr42IndexHolder.getCompositeItemTblIndex());
    // Must equal the nine operand rows added below. This is the two comparison pairs combined with
    // AND, then the final setting test combined with AND.
    compEntry.setNumOfItems(9);
    compositeTbl.add("row" + index, compEntry);


    BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
    BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancyStatusPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(3); // 3 EQ
    // The status test reads as status == 1. It is joined with AND to the command test through the
    // operator-8 row with operand type 2.
    compositePvidEntry.setOperand(1);// occupancy status value as unoccupied = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancyCommandPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(6); // 6 Not Equal NE
    compositePvidEntry.setOperand(1);// occupancy mode value as override = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(2);// 2 for state
    compositePvidEntry.setOperatortype(8); // 8 AND
    // A 0xFFFF mask ANDed with the state passes it through unchanged, so this acts as a logical
    // AND of the two tests before it.
    compositePvidEntry.setOperand(65535);// FFFF
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(3); // 3 EQ
    compositePvidEntry.setOperand(1);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancySettingsPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(7); // 7 Less Than LT
    compositePvidEntry.setOperand(1);// occupancy setting value as ocp mode = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(2);// 2 for state
    compositePvidEntry.setOperatortype(8); // 8 AND
    compositePvidEntry.setOperand(65535);// FFFF
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    return index;
  }

  private int addDynmicObjectForOverrideLabel(boolean isOvrLblOnly, int dynamicindex4MoreLabel, BSylkDeviceStore sylkDeviceStore)
  {

    BSylkDeviceTableData dynaObjItemTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_3");
    BTR4XTable_3_3_Entry dynamicItem = new BTR4XTable_3_3_Entry();
    dynamicItem.setCondition(0);
    dynamicItem.setValue(0);
    // Reused for the two language objects created below. The value 0 is not used.
    int objectIndex = 0;
    // With a label only, values 0 and 2 show nothing. Otherwise they show the "more" label object
    // passed in by the caller.
    if(isOvrLblOnly)
    {
      dynamicItem.setObjectType(0);
      dynamicItem.setObjectParameter(0);
    }
    else
    {
      dynamicItem.setObjectType(4);
      dynamicItem.setObjectParameter(dynamicindex4MoreLabel);
    }


    BTR4XTable_3_3_Entry dynamicItem1 = new BTR4XTable_3_3_Entry();
    dynamicItem1.setCondition(0);
    dynamicItem1.setValue(1);
    dynamicItem1.setObjectType(4);
    // This creates a TABLE_3_2 row and may take composite rows before this object's own entry.
    // That is why the index of this object comes after the ones it refers to.
    objectIndex = addDynamicObj4Language(1, 88, 2, 40, sylkDeviceStore);
    dynamicItem1.setObjectParameter(objectIndex);


    BTR4XTable_3_3_Entry dynamicItem2 = new BTR4XTable_3_3_Entry();
    dynamicItem2.setCondition(0);
    dynamicItem2.setValue(2);
    if(isOvrLblOnly)
    {
      dynamicItem2.setObjectType(0);
      dynamicItem2.setObjectParameter(0);
    }
    else
    {
      dynamicItem2.setObjectType(4);
      dynamicItem2.setObjectParameter(dynamicindex4MoreLabel);
    }

    BTR4XTable_3_3_Entry dynamicItem3 = new BTR4XTable_3_3_Entry();
    dynamicItem3.setCondition(0);
    dynamicItem3.setValue(3);
    dynamicItem3.setObjectType(4);
    objectIndex = addDynamicObj4Language(1, 76, 2, 29, sylkDeviceStore);
    dynamicItem3.setObjectParameter(objectIndex);

    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem1);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem2);
    dynaObjItemTbl.add("row" + tr42IndexHolder.getDynamicObjItemIndexInc(), dynamicItem3);

    // Reserved after the language objects, so their TABLE_3_2 indices are lower than this one.
    int index = tr42IndexHolder.getDynamicObjIndexInc();
    BSylkDeviceTableData dynaObjTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_2");
    BTR4XTable_3_2_Entry dynaObjEntry = new BTR4XTable_3_2_Entry();
    // Both items here are added before this offset is computed, so it points at dynamicItem, the
    // first of the four. Changing the count or moving the adds breaks this.
    dynaObjEntry.setItemsOffset(tr42IndexHolder.getDynamicObjItemIndex() - 4);

    // The composite takes the next rows of TABLE_3_20 and TABLE_3_21. The PVID read next must be
    // taken after it, so it stays in step with this composite.
    addCompositeForOverrideLabel(pvidHolder.getOverrideCmdSylkPvid(), pvidHolder.getOverrideSettingSylkPvid(), sylkDeviceStore);
    dynaObjEntry.setLocalPVID(getCompositePvid());
    dynaObjEntry.setNumOfItems(4);
    dynaObjTbl.add("row" + index, dynaObjEntry);

    return index;
  }
  private int getCompositePvid()
  {
    // Post-increment: the caller gets the current value and each call reserves the next number, so
    // two calls never return the same PVID.
    return compositePvid++;
  }

  private int addCompositeForOverrideLabel(int occupancyCommandPvid, int occupancySettingsPvid, BSylkDeviceStore sylkDeviceStore)
  {
    // The TABLE_3_20 row for this composite. It is returned to the caller.
    int index = tr42IndexHolder.getCompositeTblIndexInc();
    BSylkDeviceTableData compositeTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_20");
    BTR4XTable_3_20_Entry compEntry = new BTR4XTable_3_20_Entry();
    // Captured before the adds, so it names the first of the six operand rows.
    compEntry.setOffset(tr42IndexHolder.getCompositeItemTblIndex());
    // Six operands: command != 1, then a compare with 1, then setting < 1, joined by the state
    // AND.
    compEntry.setNumOfItems(6);
    compositeTbl.add("row" + index, compEntry);


    BSylkDeviceTableData compositePvidTbl = (BSylkDeviceTableData)((BSylkDeviceFileStore)sylkDeviceStore.get("FileSection3")).getFileData().get("TABLE_3_21");
    BTR4XTable_3_21_Entry compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancyCommandPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(6); // 6 Not Equal NE
    compositePvidEntry.setOperand(1);// occupancy mode value as override = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(3); // 3 EQ
    compositePvidEntry.setOperand(1);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(1);// PVID
    compositePvidEntry.setOperatortype(0); // 0 PUSH
    compositePvidEntry.setOperand(occupancySettingsPvid);
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(0);// 0 value
    compositePvidEntry.setOperatortype(7); // 7 Less Than LT
    compositePvidEntry.setOperand(1);// occupancy setting value as ocp mode = 1
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    compositePvidEntry = new BTR4XTable_3_21_Entry();
    compositePvidEntry.setOperandType(2);// 2 for state
    compositePvidEntry.setOperatortype(8); // 8 AND
    compositePvidEntry.setOperand(65535);// FFFF
    compositePvidTbl.add("row" + tr42IndexHolder.getCompositeItemTblIndexInc(), compositePvidEntry);

    return index;
  }

  protected BTR42PVIDHolder pvidHolder;

  private TR42IndexHolder tr42IndexHolder;
}
