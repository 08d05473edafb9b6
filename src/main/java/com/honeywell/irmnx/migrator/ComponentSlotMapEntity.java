/*
 * Value object that names one slot of one component in a folder, with a direction, and is built
 * only through the two factory methods. Equality, hashing and ordering all compare the toString
 * text, so two entities match exactly when their path strings match. The migrator's component slot
 * map uses this type for both its keys and its values.
 */
package com.honeywell.irmnx.migrator;

public class ComponentSlotMapEntity implements Comparable<ComponentSlotMapEntity> {
  public static final int SLOT_DIRECTION_OUT = 0;
  public static final int SLOT_DIRECTION_IN = 1;

  private String folderPath;
  private String componentName;
  private String slotName;
  private int slotDirection;

  private ComponentSlotMapEntity() {
  }

  public static ComponentSlotMapEntity makeInSlotEntity(String folderPath, String componentName, String slotName) {
    ComponentSlotMapEntity e = new ComponentSlotMapEntity();
    e.folderPath = folderPath;
    e.componentName = componentName;
    e.slotName = slotName;
    e.slotDirection = SLOT_DIRECTION_IN;
    return e;
  }

  public static ComponentSlotMapEntity makeOutSlotEntity(String folderPath, String componentName, String slotName) {
    ComponentSlotMapEntity e = new ComponentSlotMapEntity();
    e.folderPath = folderPath;
    e.componentName = componentName;
    e.slotName = slotName;
    e.slotDirection = SLOT_DIRECTION_OUT;
    return e;
  }

  @Override
  public boolean equals(Object obj) {
    return toString().equals(obj.toString());

  }

  @Override
  public int hashCode() {
    String s = toString();
    return s.hashCode();
  }

  @Override
  public int compareTo(ComponentSlotMapEntity o) {
    String ts = toString();
    String os = o.toString();
    return ts.compareTo(os);
  }

  public String getFolderPath() {
    return folderPath;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getSlotName() {
    return slotName;
  }

  public int getSlotDirection() {
    return slotDirection;
  }

  @Override
  public String toString() {
    // A root folder "/" is handled apart so the text never begins with a double slash: folder "/",
    // component "Add1", slot "out" and direction out give "/Add1/out/0", while folder "/F" gives
    // "/F/Add1/out/0".
    if("/".equals(folderPath))
      return "/" + componentName + "/" + slotName + "/" + slotDirection;
    else
      return  folderPath + "/" + componentName + "/" + slotName + "/" + slotDirection;
  }
}
