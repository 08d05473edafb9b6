// Stand-in for the host's javax.baja.file.BDirectory (host API not available here).
package javax.baja.file;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A directory of a file space. */
public class BDirectory extends BObject implements BIFile
{
  private final BIFileStore store;

  public BDirectory(BIFileStore store) { this.store = store; }

  public BIFileStore getStore() { return store; }

  public BIFile[] listFiles() { return getFileSpace().listFiles(store); }

  public String toString() { return getFilePath().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectory.class);
}
