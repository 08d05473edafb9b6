/*
 * Runtime exception tied to one NanoError, whose message is looked up in module honIrmConfig under
 * a key made of the error's class name, a dot and the constant name. Every constructor increments
 * a static per-error counter. Some constructors also take a map owned by the caller and record a
 * popup option for the error in it. showToUser later reads that same map and may update it, so
 * exceptions that share one map from createFilter coordinate their popups.
 */
package com.honeywell.irmnano.exception;

import com.honeywell.irmnano.manager.NanoError;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.LocalizableRuntimeException;

@SuppressWarnings("serial")
public class IrmProgramException extends LocalizableRuntimeException {
  private final NanoError error;
  /**
   * Indexed by NanoError ordinal and shared by all instances, so getErrorCntOf reports how many
   * exceptions have been built so far for that error.
   */
  private static int[] errorCntAr = new int[NanoError.values().length];
  private final String details;
  private Map<NanoError, IrmExceptionOption> popupFilter = null;

  private static final String NAME_OF_MODULE = "honIrmConfig";

  public IrmProgramException(NanoError err) {
    this(err, null);
  }

  public IrmProgramException(NanoError error, String details, Object... params) {
    super(NAME_OF_MODULE, error.getClass().getSimpleName() + "." + error.name(),params);
    this.error = error;
    this.details = details;
    errorCntAr[error.ordinal()] = errorCntAr[error.ordinal()] + 1;
  }

  public IrmProgramException(NanoError error, Map popupFilter,
      IrmExceptionOption option, Object... optionalText) {
    super(NAME_OF_MODULE, error.getClass().getSimpleName() + "." + error.name(),optionalText);
    this.error = error;
    errorCntAr[error.ordinal()] = errorCntAr[error.ordinal()] + 1;
    this.details = "";
    this.popupFilter = popupFilter;
    // MSG_SHOW_ONCE is stored only when the error has no entry or its entry is MSG_DONT_SHOW, so
    // an entry already at MSG_HAVE_SHOWN stays and no second popup appears. MSG_HAVE_SHOWN itself
    // is never written here, and any other option, including null, overwrites the entry.
    if (option == IrmExceptionOption.MSG_SHOW_ONCE) {
      IrmExceptionOption lastOption = this.popupFilter.get(error);

      if (lastOption == null || lastOption == IrmExceptionOption.MSG_DONT_SHOW) {
        this.popupFilter.put(error, option);
      }
    } else if (option != IrmExceptionOption.MSG_HAVE_SHOWN) {
      this.popupFilter.put(error, option);
    }
  }

  public IrmProgramException(NanoError error, Map popupFilter,
      IrmExceptionOption option) {
    // The (String) cast selects the two-argument constructor, which sets details to null and does
    // the counting.
    this(error, (String) null);
    this.popupFilter = popupFilter;
    if (option == IrmExceptionOption.MSG_SHOW_ONCE) {
      IrmExceptionOption lastOption = this.popupFilter.get(error);

      if (lastOption == null || lastOption == IrmExceptionOption.MSG_DONT_SHOW) {
        this.popupFilter.put(error, option);
      }
    } else if (option != IrmExceptionOption.MSG_HAVE_SHOWN) {
      this.popupFilter.put(error, option);
    }
  }

  public IrmProgramException(NanoError error, String details) {
    super(NAME_OF_MODULE, error.getClass().getSimpleName() + "." + error.name());
    this.error = error;
    this.details = details;
    errorCntAr[error.ordinal()] = errorCntAr[error.ordinal()] + 1;
  }

  public IrmProgramException(NanoError error, Map popupFilter,
      IrmExceptionOption option, String details) {
    super(NAME_OF_MODULE, error.getClass().getSimpleName() + "." + error.name());
    this.error = error;
    this.details = details;
    errorCntAr[error.ordinal()] = errorCntAr[error.ordinal()] + 1;
    this.popupFilter = popupFilter;
    if (option == IrmExceptionOption.MSG_SHOW_ONCE) {
      IrmExceptionOption lastOption = this.popupFilter.get(error);

      if (lastOption == null || lastOption == IrmExceptionOption.MSG_DONT_SHOW) {
        this.popupFilter.put(error, option);
      }
    } else if (option != IrmExceptionOption.MSG_HAVE_SHOWN) {
      this.popupFilter.put(error, option);
    }
  }

  public static Map<NanoError, IrmExceptionOption> createFilter() {
    return new HashMap<NanoError, IrmExceptionOption>();
  }

  public NanoError getNanoError() {
    return this.error;
  }

  public static int getErrorCntOf(NanoError ne) {
    return errorCntAr[ne.ordinal()];
  }

  /**
   * Details are appended on a new line only when they are non-empty; the Object... filter
   * constructor sets them to an empty string.
   */
  public String getMessage() {
    if (this.details == null || this.details.isEmpty()) {
      return super.getMessage();
    }
    return super.getMessage() + "\n" + this.details;
  }

  /**
   * With one shared map, the first MSG_SHOW_ONCE exception returns true and flips the entry to
   * MSG_HAVE_SHOWN, so a second one returns false. An absent entry or MSG_SHOW returns true every
   * time.
   */
  public boolean showToUser() {
    if (popupFilter == null)
      return true;

    IrmExceptionOption option = popupFilter.get(this.error);

    if (option == IrmExceptionOption.MSG_DONT_SHOW
        || option == IrmExceptionOption.MSG_HAVE_SHOWN) {
      return false;
    } else {
      if (option == IrmExceptionOption.MSG_SHOW_ONCE) {
        popupFilter.put(this.error, IrmExceptionOption.MSG_HAVE_SHOWN);
      }

      return true;
    }
  }

  /**
   * Removing the entry lets the next MSG_SHOW_ONCE for this error be stored and shown again.
   */
  public static void restoreShowToUser(Map popupFilter, NanoError error) {
    popupFilter.remove(error);
  }

}
