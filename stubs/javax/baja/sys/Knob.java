// Stand-in for the host's javax.baja.sys.Knob (host API not available here).
package javax.baja.sys;

/** The source side of an active link. */
public class Knob
{
  private final BLink link;

  Knob(BLink link) { this.link = link; }

  public BLink getLink() { return link; }
  public BComponent getSourceComponent() { return link.getSourceComponent(); }
  public BComponent getTargetComponent() { return link.getTargetComponent(); }
  public Slot getSourceSlot() { return link.getSourceSlot(); }
  public Slot getTargetSlot() { return link.getTargetSlot(); }
  public String getSourceSlotName() { return link.getSourceSlotName(); }
  public String getTargetSlotName() { return link.getTargetSlotName(); }
}
