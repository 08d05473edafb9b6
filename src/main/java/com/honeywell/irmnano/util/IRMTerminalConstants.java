package com.honeywell.irmnano.util;

/**
 * This class is a Utility class that contains all the constants used wherever it is required to get
 * details about the IO terminals. This class also contains the max value for each type of
 * terminal on the IRM.
 * It is not valid to create an instance (object) of this class.
 *
 */
public class IRMTerminalConstants
{

  /**
   * Private and throwing, so the class holds only static constants and can never be instantiated,
   * even through reflection.
   */
  private IRMTerminalConstants()
  {
    // The message is left empty, so only the exception type signals the misuse.
    throw new UnsupportedOperationException("");
  }
  
  /** The last relay terminal number for the IRM */
  public final static int LAST_RELAY_OUTPUT_NUMBER = 100;
  /** The last triac terminal number for the IRM */
  public final static int LAST_TRIAC_OUTPUT_NUMBER = 200;
  /** The last actuator terminal number for the IRM */
  public final static int LAST_ACTUATOR_OUTPUT_NUMBER = 300;
  /** The last UIO terminal number for the IRM */
  public final static int LAST_UIO_OUTPUT_NUMBER = 400;
  /** The last SSR terminal number for the IRM */
  public final static int LAST_SSR_OUTPUT_NUMBER = 500;
  /** No terminal has been assigned to the corresponding IO function block */
  public final static int NO_TERMINAL_CONNECTED = 0xFF; // 255
  /** Constant representing terminal 101 */
  public final static int ONE_HUNDRED_ONE = 101;
  /** Constant representing terminal 102 */
  public final static int ONE_HUNDRED_TWO = 102;
  /** Constant representing terminal 103 */
  public final static int ONE_HUNDRED_THREE = 103;
  /** Constant representing terminal 104 */
  public final static int ONE_HUNDRED_FOUR = 104;
  /** Constant representing terminal 201 */
  public final static int TWO_HUNDRED_ONE = 201;
  /** Constant representing terminal 202 */
  public final static int TWO_HUNDRED_TWO = 202;
  /** Constant representing terminal 301 */
  public final static int THREE_HUNDRED_ONE = 301;
  /** Constant representing terminal 302 */
  public final static int THREE_HUNDRED_TWO = 302;
  /** Constant representing terminal 303 */
  public final static int THREE_HUNDRED_THREE = 303;
  /** Constant representing terminal 304 */
  public final static int THREE_HUNDRED_FOUR = 304;
  /** Constant representing terminal 305 */
  public final static int THREE_HUNDRED_FIVE = 305;
  /** Constant representing terminal 306 */
  public final static int THREE_HUNDRED_SIX = 306;
  /** Constant representing terminal 307 */
  public final static int THREE_HUNDRED_SEVEN = 307;
  /** Constant representing terminal 308 */
  public final static int THREE_HUNDRED_EIGHT = 308;
  /** Constant representing terminal 309 */
  public final static int THREE_HUNDRED_NINE = 309;
  /** Constant representing terminal 310 */
  public final static int THREE_HUNDRED_TEN = 310;
  /** Constant representing terminal 311 */
  public final static int THREE_HUNDRED_ELEVEN = 311;
  /** Constant representing terminal 312 */
  public final static int THREE_HUNDRED_TWELVE = 312;
  /** Constant representing terminal 313 */
  public final static int THREE_HUNDRED_THIRTEEN = 313;
  /** Constant representing terminal 314 */
  public final static int THREE_HUNDRED_FOURTEEN = 314;
  /** Constant representing terminal 315 */
  public final static int THREE_HUNDRED_FIFTEEN = 315;
  /** Constant representing terminal 316 */
  public final static int THREE_HUNDRED_SIXTEEN = 316;
  /** Constant representing terminal 401 */
  public final static int FOUR_HUNDRED_ONE = 401;
  /** Constant representing terminal 402 */
  public final static int FOUR_HUNDRED_TWO = 402;
  /** Constant representing terminal 403 */
  public final static int FOUR_HUNDRED_THREE = 403;
  /** Constant representing terminal 404 */
  public final static int FOUR_HUNDRED_FOUR = 404;
  /** Constant representing terminal 405 */
  public final static int FOUR_HUNDRED_FIVE = 405;
  /** Constant representing terminal 406 */
  public final static int FOUR_HUNDRED_SIX = 406;
  /** Constant representing terminal 407 */
  public final static int FOUR_HUNDRED_SEVEN = 407;
  /** Constant representing terminal 408 */
  public final static int FOUR_HUNDRED_EIGHT = 408;
  /** Constant representing terminal 501 */
  public final static int FIVE_HUNDRED_ONE = 501;
  /** Constant representing terminal 502 */
  public final static int FIVE_HUNDRED_TWO = 502;
  /** Constant representing terminal 503 */
  public final static int FIVE_HUNDRED_THREE = 503;
  /** Constant representing terminal 504 */
  public final static int FIVE_HUNDRED_FOUR = 504;
  /** Constant representing terminal 255 */
  public final static int TWO_HUNDRED_FIFTY_FIVE = 255;
}
