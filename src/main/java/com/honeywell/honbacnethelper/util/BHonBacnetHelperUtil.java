/*
 * Classifies a control point by the string form of its proxy extension's type, or a config
 * component by its own type, using exact string equality. The Panelbus checks nest:
 * isPanelbusPoint accepts the generic Panelbus proxy type or any input or output match. The input
 * and output checks each accept their own generic type or any of their specific analog, binary,
 * counter, modulating, voltage or current checks. The three config getters read the proxy
 * extension's "config" child and return it only when its type matches, otherwise null. A separate
 * helper adds and activates links between components.
 */
package com.honeywell.honbacnethelper.util;

import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;

/**
 * BHonBacnetHelperUtil is a helper class for reading proxy ext
 * type
 */
public class BHonBacnetHelperUtil
{
  /**
   * Slot name on a CBus config that holds the point subtype; it contains spaces, so it is escaped
   * with SlotPath before the lookup.
   */
  private static final String POINT_SUBTYPE = "Point Subtype";
  /**
   * The two subtype values getCBusPointConfigComponent accepts, compared against the unescaped
   * stored string.
   */
  private static final String SLOW_A_I = "Slow A I";
  private static final String FAST_A_I = "Fast A I";
  /**
   * Name of the proxy extension child read by all three config getters.
   */
  private static final String CONFIG = "config";

  private BHonBacnetHelperUtil()
  {

  }
  
  /**
   * ConversionLinkTo - link from BOutputPoint to conversion
   * block's input
   */
  public static void coversionLinkTo(BComponent source, Slot sourceSlot, 
    BComponent target, Slot targetSlot)
  {
    BLink link;
    // Builds a link that feeds targetSlot on target from sourceSlot on source, passing no context.
    link = target.makeLink(source, sourceSlot, targetSlot, null);
    // add the link with the transient flag
    target.add(null, link, 2);
    // Activation follows the add, so the link is already a child of target when it starts carrying
    // values.
    link.activate();
  }

  public static boolean isPanelbusPoint(BControlPoint controlPoint)
  {
    // The generic Panelbus proxy type matches directly. Otherwise the input checks run first and
    // then the output checks, so a non-Panelbus point is compared against every Panelbus type
    // string before false is returned.
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusProxyExt")
      || isPanelbusInputPoint(controlPoint) || isPanelbusOutputPoint(controlPoint);
    
  }

  public static boolean isPanelbusInputPoint(BControlPoint controlPoint)
  {
    // Accepts the generic input proxy type or any of the analog, binary and counter input checks.
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusInputProxyExt")
      || isPanelbusAnalogInputPoint(controlPoint) || isPanelbusBinaryInputPoint(controlPoint)
      || isPanelbusCounterInputPoint(controlPoint);
  }

  public static boolean isPanelbusAnalogInputPoint(BControlPoint controlPoint)
  {
    // Accepts both the Panelbus and the PBSnaponIO spelling of the analog input proxy; the binary
    // and counter input checks follow the same two-name pattern.
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusAnalogInputProxyExt")
    || controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PBSnaponIOAnalogInputProxyExt");
  }

  public static boolean isPanelbusBinaryInputPoint(BControlPoint controlPoint)
  {
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusBinaryInputProxyExt")
    || controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PBSnaponIOBinaryInputProxyExt");
  }

  public static boolean isPanelbusCounterInputPoint(BControlPoint controlPoint)
  {
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusCounterInputProxyExt")
    || controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PBSnaponIOCounterInputProxyExt");
  }

  public static boolean isPanelbusOutputPoint(BControlPoint controlPoint)
  {
    // Accepts the generic output proxy type or any of the four specific output checks below.
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusOutputProxyExt")
      || isPanelbusBinaryOutputPoint(controlPoint) || isPanelbusModulatingOutputPoint(controlPoint)
      || isPanelbusVoltageOutputPoint(controlPoint) || isPanelbusCurrentOutputPoint(controlPoint);
  }

  public static boolean isPanelbusBinaryOutputPoint(BControlPoint controlPoint)
  {
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusBinaryOutputProxyExt")
      || controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PBSnaponIOBinaryOutputProxyExt");
  }

  public static boolean isPanelbusModulatingOutputPoint(BControlPoint controlPoint)
  {
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusModulatingOutputProxyExt")
      || controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PBSnaponIOModulatingOutputProxyExt");
  }

  public static boolean isPanelbusVoltageOutputPoint(BControlPoint controlPoint)
  {
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PanelbusVoltageOutputProxyExt")
    || controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PBSnaponIOVoltageOutputProxyExt");
  }
  
  public static boolean isPanelbusCurrentOutputPoint(BControlPoint controlPoint)
  {
    // Only the PBSnaponIO current output type is compared; this check has a single name, unlike
    // the other output checks.
    return controlPoint.getProxyExt().getType().toString().equals("clPanelBus:PBSnaponIOCurrentOutputProxyExt");
  }

  public static boolean isPanelbusAnalogInputConfig(BComponent comp)
  {
    // Tests the component's own type rather than a proxy extension's;
    // getPanelbusPointConfigComponent passes the config child here.
    return comp.getType().toString().equals("clPanelBus:PanelbusAnalogInputConfig")
    || comp.getType().toString().equals("clPanelBus:PBSnaponIOAnalogInputConfig");
  }

  public static boolean isOnBoardIO(BControlPoint controlPoint)
  {
    // Onboard IO is recognized by one proxy extension type only.
    return controlPoint.getProxyExt().getType().toString().equals("clOnboardIO:OnboardIOProxyExt");
  }

  public static boolean isOnboardIoPointConfig(BComponent comp)
  {
    return comp.getType().toString().equals("clOnboardIO:OnboardIOPointConfig");
  }

  public static boolean isCBusPoint(BControlPoint controlPoint)
  {
    return controlPoint.getProxyExt().getType().toString().equals("clCBus:CBusProxyExt");
  }

  public static boolean isCBusPointConfig(BComponent comp)
  {
    return comp.getType().toString().equals("clCBus:CBusPointConfig");
  }
  
  public static BComponent getPanelbusPointConfigComponent(BNumericPoint pt)
  {
    BComponent component = null;
    // The config child is looked up once for the type check and again for the cast; a config of
    // any other type leaves the result null.
    if (isPanelbusAnalogInputConfig(pt.getProxyExt().get(CONFIG).asComponent()))
    {
      component = (BComponent)pt.getProxyExt().get(CONFIG);
      return component;
    }
    return component;
  }

  public static BComponent getOnboardIOPointConfigComponent(BNumericPoint pt)
  {
    BComponent component = null;
    // Same pattern as the Panelbus getter, but matched against the onboard IO config type.
    if (isOnboardIoPointConfig(pt.getProxyExt().get(CONFIG).asComponent()))
    {
      component = (BComponent)pt.getProxyExt().get(CONFIG);
      return component;
    }
    return component;
  }

  public static BComponent getCBusPointConfigComponent(BNumericPoint pt)
  {
    BComponent component = null;
    if (isCBusPointConfig(pt.getProxyExt().get(CONFIG).asComponent()))
    {
      component = (BComponent)pt.getProxyExt().get(CONFIG);
      // The subtype value is read through toString and unescaped before comparison, so an escaped
      // and a plain spelling of "Slow A I" both match.
      String proptySubtype = component.get(SlotPath.escape(POINT_SUBTYPE)).toString();
      if (proptySubtype != null && (SlotPath.unescape(proptySubtype).equals(SLOW_A_I) 
        || SlotPath.unescape(proptySubtype).equals(FAST_A_I)))
      {
        return component;
      }
    }
    // Null covers two cases: a config of another type, and a CBus config whose subtype is neither
    // of the two accepted values.
    return null;
  }
}
