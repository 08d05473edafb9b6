package com.honeywell.sylkdevice.compiler;

/**
 * Names shared by the Sylk compilers and their readers. Written from their uses: rows are named
 * "row" + index and file stores "FileSection" + file id in the compilers, the TR42 PVID holder is
 * added to its device as "PVIDHOLDER", BSylkParam keeps a slot's host PVID under the facet
 * "HOST_PVID", and the host file's table names follow the "SYLK_COV_TABLE(_OFFSET)" beside them.
 */
public final class CompilationConstants
{
  /**
   * A row's name is ROW_NAME followed by its index; for example, index 3 is "row3".
   */
  public static final String ROW_NAME = "row";

  /**
   * A store's name is "FileSection" followed by its file id; only the ids 0 to 5 have a constant.
   */
  public static final String FILE_SECTION_ZERO_STRING = "FileSection0";
  public static final String FILE_SECTION_ONE_STRING = "FileSection1";
  public static final String FILE_SECTION_TWO_STRING = "FileSection2";
  public static final String FILE_SECTION_THREE_STRING = "FileSection3";
  public static final String FILE_SECTION_FOUR_STRING = "FileSection4";
  public static final String FILE_SECTION_FIVE_STRING = "FileSection5";

  /**
   * The slot name under which the TR42 compiler adds its PVID holder. The device and the encoder
   * find the holder by this name, so it must stay the same on both sides.
   */
  public static final String PVID_HOLDER = "PVIDHOLDER";
  public static final String HOST_PVID_STRING = "HOST_PVID";

  /**
   * Each table name has a matching name with _OFFSET appended. A new table needs both names.
   */
  public static final String GROUP_TABLE = "GROUP_TABLE";
  public static final String SEND_TABLE = "SEND_TABLE";
  public static final String FAIL_DETECT_TABLE = "FAIL_DETECT_TABLE";
  public static final String GROUP_TABLE_OFFSET = "GROUP_TABLE_OFFSET";
  public static final String SEND_TABLE_OFFSET = "SEND_TABLE_OFFSET";
  public static final String FAIL_DETECT_TABLE_OFFSET = "FAIL_DETECT_TABLE_OFFSET";

  private CompilationConstants()
  {
  }
}
