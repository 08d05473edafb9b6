// Stand-in for the host's javax.baja.sys.BRelation (host API not available here).
package javax.baja.sys;

import javax.baja.naming.BOrd;

/** A relation held by a component towards an endpoint component, which gets a RelationKnob. */
public class BRelation extends BStruct
{
  public static final Property endpointOrd = newProperty(0, BOrd.NULL, null);

  public static final Type TYPE = Sys.loadType(BRelation.class);
  public Type getType() { return TYPE; }

  private RelationKnob knob;

  public BRelation() {}

  public BRelation(BOrd endpoint) { set(endpointOrd, endpoint, null); }

  public BOrd getEndpointOrd() { return (BOrd)get(endpointOrd); }

  public RelationKnob getRelationKnob() { return knob; }

  void register()
  {
    BComponent owner = getParentComponent();
    if (owner == null || getEndpointOrd().isNull()) return;
    BObject end;
    try { end = getEndpointOrd().resolve(owner).get(); }
    catch (RuntimeException e) { return; }
    if (end instanceof BComponent)
    {
      knob = new RelationKnob(owner, this);
      ((BComponent)end).addRelationKnob(knob);
    }
  }
}
