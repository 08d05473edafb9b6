package com.honeywell.sylkdevice.compiler;

/**
 * Base of the compilers of the wall modules whose files the host downloads to the device: TR40
 * (and through it TR42, TR50) and TR71 (and through it TR75). Written from those subclasses, which
 * bring their own compile steps; what they share (send, group and fail-detect tables, the
 * breakLoops switch) is in AbstractSylkDeviceCompiler.
 */
public abstract class SylkDeviceFWDownloadSupportCompiler
  extends AbstractSylkDeviceCompiler
{
  /**
   * This constructor is protected and empty because the class is only built through its subclasses
   * and has no state of its own.
   */
  protected SylkDeviceFWDownloadSupportCompiler()
  {
  }
}
