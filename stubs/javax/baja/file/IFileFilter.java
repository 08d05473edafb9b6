// Stand-in for the host's javax.baja.file.IFileFilter (host API not available here).
package javax.baja.file;

import javax.baja.sys.Context;

public interface IFileFilter
{
  boolean accept(BIFile file);
  String getDescription(Context cx);
}
