package QuavoRio;

import java.io.IOException;

/**
 *
 * Exception (IOException derived) carrying a code
 * that indicates the kind of error.
**/

public class CTG_Exception extends IOException {

  /* error codes */

  static final int
    E_BAD_PARAMETER     = -1,
    E_DECODE_ERROR      = -2,
    E_EXTRA_DATA        = -3,
    E_INPUT_UNDERFLOW   = -4;

  /* constructor */

  public CTG_Exception(int ErrCode) {
    super(getErrorMessage(ErrCode));
    // The code is kept so callers can tell the kinds of failure apart without parsing the message.
    ErrorCode = ErrCode;
  }

  /* attributes */

  public int ErrorCode;

  /* private methods */

  private static String getErrorMessage(int i) {
    // Codes without a case fall through to a generic message.
    switch ( i ) {
        case E_BAD_PARAMETER:
          return "Bad parameter";
        case E_DECODE_ERROR:
          return "Bad input data";
        case E_EXTRA_DATA:
          return "Extra data after end of compressed stream";
        case E_INPUT_UNDERFLOW:
          return "Truncated input stream";
    }
    return "Unknown error";
  }
}
