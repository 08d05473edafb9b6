/*
 * Workbench field editor for a BACnet engineering unit stored as a dynamic enum, shown as two drop
 * downs: a quantity and a unit within it. The quantity list comes from the default Niagara unit
 * database and keeps only quantities that have at least one BACnet unit. A change in the quantity
 * box fires the qboxChanged action, which rebuilds the unit box. While a value is loading, the
 * loading field holds the unit being loaded, so the rebuild can preselect it and insert it if the
 * quantity lacks it. Saving turns the selected unit's ordinal back into a dynamic enum with the
 * original range.
 */
package com.honeywell.irmnano.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType
@NiagaraAction(name="qboxChanged")
public final class BIrmBacnetEngineeringUnitsFE extends BWbFieldEditor {

  /**
   * Action with no flags and no argument. Link lk1 fires it whenever the quantity box's value
   * changes; Niagara dispatches it to doQboxChanged.
   */
  public static final Action qboxChanged = newAction(0, null);

public void qboxChanged() { invoke(qboxChanged, null, null); }

  @Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIrmBacnetEngineeringUnitsFE.class);

  private BListDropDown qbox = new BListDropDown();
  private BListDropDown ubox = new BListDropDown();
  /**
   * Non-null only during doLoadValue; doQboxChanged reads it to tell a load from a user change of
   * quantity.
   */
  private BBacnetEngineeringUnits loading;
  private static final int NUMBER_OF_COBO_BOXES = 2;

  public BIrmBacnetEngineeringUnitsFE()
  {
    // One grid row with two columns, one per drop down.
    BGridPane pane = new BGridPane(NUMBER_OF_COBO_BOXES);
    pane.setColumnAlign(BHalign.fill);

    pane.add("qbox", qbox);
    pane.add("ubox", ubox);
    setContent(pane);

    // Both boxes forward actionPerformed to the editor and mark it modified on value changes. Only
    // the quantity box also triggers the unit rebuild.
    linkTo("lk0", qbox, BListDropDown.actionPerformed, actionPerformed);

    linkTo("lk1", qbox, BListDropDown.valueModified, qboxChanged);
    linkTo("lk3", qbox, BListDropDown.valueModified, setModified);
    linkTo("lk4", ubox, BListDropDown.valueModified, setModified);
    linkTo("lk5", ubox, BListDropDown.actionPerformed, actionPerformed);

    UnitDatabase.Quantity[] q = UnitDatabase.getDefault().getQuantities();
    for (UnitDatabase.Quantity quantity : q)
    {
      UnitQuantity unitQuantity = new UnitQuantity(quantity);
      // Quantities whose units have no BACnet equivalent would leave the unit box empty, so they
      // are not offered.
      if (unitQuantity.getUnits().length > 0) {
        qbox.getList().addItem(unitQuantity);
      }
    }
    // The first listed quantity starts out selected.
    qbox.setSelectedIndex(0);
  }

protected void doSetReadonly(boolean readonly)
  {
    qbox.setDropDownEnabled(!readonly);
    ubox.setDropDownEnabled(!readonly);
  }

  @Override
protected void doLoadValue(BObject value, Context cx)
      throws Exception
  {
    BDynamicEnum dynamicEnum = (BDynamicEnum) value;
    // The enum's ordinal is taken as a BACnet engineering-units ordinal.
    BBacnetEngineeringUnits unit = BBacnetEngineeringUnits.make(dynamicEnum.getOrdinal());

    UnitDatabase.Quantity q = UnitDatabase.getDefault().getQuantity(unit.getNiagaraUnits());
    // A unit whose Niagara unit has no quantity falls back to the database's first quantity;
    // doQboxChanged then inserts the loaded unit itself.
    if (q == null) q = UnitDatabase.getDefault().getQuantities()[0];

    loading = unit;
    // UnitQuantity equality is by name. Clearing first makes the next selection a change even when
    // the same quantity is already selected, so the unit box is rebuilt while loading is set.
    qbox.setSelectedItem(null);
    qbox.setSelectedItem(new UnitQuantity(q));
    // Cleared so that later quantity changes by the user preselect the first unit instead.
    loading = null;
  }

  @Override
protected BObject doSaveValue(BObject value, Context cx)
      throws Exception
  {
    UnitEntry entry = (UnitEntry)ubox.getSelectedItem();
    if (value instanceof BDynamicEnum) {
      // Only the ordinal changes; the range of the incoming enum is kept. Values that are not
      // dynamic enums are returned unchanged.
      return BDynamicEnum.make(entry.unit.getOrdinal(),((BDynamicEnum)value).getRange());
    }
    return value;
  }

  public void doQboxChanged()
  {
    // Cleared before the null check, so a null quantity selection leaves the unit box empty.
    ubox.getList().removeAllItems();
    UnitQuantity q = (UnitQuantity)qbox.getSelectedItem();
    if (q != null)
    {
      int def = -1;
      BBacnetEngineeringUnits[] bacnetUnit = q.getUnits();
      for (int i = 0; i < bacnetUnit.length; ++i)
      {
        ubox.getList().addItem(new UnitEntry(bacnetUnit[i]));
        // When no unit is being loaded, def stays -1, so the first unit is preselected after the
        // user changes the quantity.
        if ((loading != null) && (loading.equals(bacnetUnit[i]))) def = i;
      }
      // The loaded unit is not among this quantity's units, for example noUnits under any quantity
      // other than "misc". It is inserted at the top and selected, so a load never silently
      // changes the value.
      if ((def == -1) && (loading != null))
      {
        ubox.getList().insertItem(0, new UnitEntry(loading));
        def = 0;
      }
      // Math.max turns the -1 of a user change into index 0, the first unit.
      ubox.setSelectedIndex(Math.max(def, 0));
    }
  }

  /**
   * Wraps a unit-database quantity with its units converted to BACnet units. Equality and hash use
   * only the name, so a fresh wrapper selects the matching list item.
   */
  static class UnitQuantity
  {
    UnitQuantity(UnitDatabase.Quantity q)
    {
      this.name = q.getName();
      this.ident = q.toString();
      // The name must be set before this call, because the conversion checks it for "misc".
      this.units = convertToBacnetEngineeringUnits(q.getUnits());
    }

    BBacnetEngineeringUnits[] getUnits()
    {
      // A copy is returned, so callers cannot change the cached array.
      BBacnetEngineeringUnits[] beu = new BBacnetEngineeringUnits[this.units.length];
      System.arraycopy(this.units, 0, beu, 0, this.units.length);
      return beu;
    }

    @Override
	public boolean equals(Object other)
    {
      if ((other == null) || (getClass() != other.getClass())) return false;
      return this.name.equals(((UnitQuantity)other).name);
    }

    @Override
	public int hashCode()
    {
      return this.name.hashCode();
    }

    @Override
	public String toString()
    {
      return this.ident;
    }

    private BBacnetEngineeringUnits[] convertToBacnetEngineeringUnits(BUnit[] units)
    {
      List<BBacnetEngineeringUnits> bacnetUnits = new ArrayList<BBacnetEngineeringUnits>();
      if ("misc".equals(this.name))
      {
        // noUnits is listed only under "misc", and there it comes first.
        bacnetUnits.add(BBacnetEngineeringUnits.noUnits);
      }

      for (BUnit unit : units)
      {
        BBacnetEngineeringUnits bacnetUnit = BBacnetEngineeringUnits.make(unit);

        // Units with no BACnet mapping (null) are dropped, and so is noUnits, which keeps it out
        // of every quantity except "misc".
        if ((bacnetUnit != null) && (!bacnetUnit.equals(BBacnetEngineeringUnits.noUnits)))
        {
          bacnetUnits.add(bacnetUnit);
        }
      }

      return bacnetUnits.toArray(new BBacnetEngineeringUnits[0]);
    }

    private String name;
    private String ident;
    private BBacnetEngineeringUnits[] units;
  }

  /**
   * Pairs a BACnet unit with its display text: the display tag, plus the Niagara symbol in
   * parentheses for every unit except noUnits.
   */
  static class UnitEntry
  {
    UnitEntry(BBacnetEngineeringUnits unit)
    {
      this.unit = unit;

      this.string = this.unit.getDisplayTag(null);

      if (!this.unit.equals(BBacnetEngineeringUnits.noUnits))
      {
        BUnit nu = this.unit.getNiagaraUnits();
        this.string += " (" + nu.getSymbol() + ")";
      }
    }

    @Override
	public String toString()
    {
      return this.string;
    }

    private BBacnetEngineeringUnits unit;
    private String string;
  }
}
