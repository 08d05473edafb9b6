// Stand-in for the host's javax.baja.bacnet.enums.BBacnetSegmentation (host API not available here).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BACnetSegmentation. */
public final class BBacnetSegmentation extends BFrozenEnum
{
  public static final int SEGMENTED_BOTH = 0;
  public static final int SEGMENTED_TRANSMIT = 1;
  public static final int SEGMENTED_RECEIVE = 2;
  public static final int NO_SEGMENTATION = 3;

  public static final BBacnetSegmentation segmentedBoth = new BBacnetSegmentation(SEGMENTED_BOTH);
  public static final BBacnetSegmentation segmentedTransmit = new BBacnetSegmentation(SEGMENTED_TRANSMIT);
  public static final BBacnetSegmentation segmentedReceive = new BBacnetSegmentation(SEGMENTED_RECEIVE);
  public static final BBacnetSegmentation noSegmentation = new BBacnetSegmentation(NO_SEGMENTATION);

  public static final BBacnetSegmentation DEFAULT = segmentedBoth;

  public static BBacnetSegmentation make(int ordinal) { return (BBacnetSegmentation)segmentedBoth.getRange().get(ordinal, false); }
  public static BBacnetSegmentation make(String tag) { return (BBacnetSegmentation)segmentedBoth.getRange().get(tag); }

  private BBacnetSegmentation(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetSegmentation.class);
}
