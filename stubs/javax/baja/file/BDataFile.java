// Stand-in for the host's javax.baja.file.BDataFile (host API not available here).
package javax.baja.file;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A file whose content is bytes in its store. */
public class BDataFile extends BObject implements BIFile
{
  private final BIFileStore store;

  public BDataFile(BIFileStore store) { this.store = store; }

  public BIFileStore getStore() { return store; }

  public String toString() { return getFilePath().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);
}
