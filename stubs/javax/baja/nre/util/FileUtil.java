// Stand-in for the host's javax.baja.nre.util.FileUtil (host API not available here).
package javax.baja.nre.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil
{
  private FileUtil() {}

  /** Copies in to out until the end of in. */
  public static void pipe(InputStream in, OutputStream out) throws IOException
  {
    in.transferTo(out);
  }
}
