// Stand-in for the host's javax.baja.file.BFileSpace (host API not available here).
package javax.baja.file;

import com.tridium.file.types.bog.BBogFile;
import com.tridium.file.types.bog.BPaletteFile;
import javax.baja.sys.BObject;

/** A tree of files addressed by FilePath. */
public abstract class BFileSpace extends BObject
{
  /** The store at this path, whether or not it exists. */
  protected abstract BIFileStore store(FilePath path);

  /** The stores directly inside a directory. */
  protected abstract BIFileStore[] list(BIFileStore dir);

  /** Creates an empty file (or empties an existing one) and returns it. */
  public abstract BIFile makeFile(FilePath path) throws java.io.IOException;

  /** The file or directory at this path, or null if there is none. */
  public BIFile findFile(FilePath path)
  {
    BIFileStore s = store(path);
    return s.exists() ? wrap(s) : null;
  }

  public BIFile[] listFiles(BIFileStore dir)
  {
    BIFileStore[] l = list(dir);
    BIFile[] r = new BIFile[l.length];
    for (int i = 0; i < l.length; i++) r[i] = wrap(l[i]);
    return r;
  }

  /** The file object for a store; the type follows the file name extension. */
  public static BIFile wrap(BIFileStore s)
  {
    if (s.isDirectory()) return new BDirectory(s);
    String n = s.getFilePath().getName();
    if (n.endsWith(".palette")) return new BPaletteFile(s);
    if (n.endsWith(".bog")) return new BBogFile(s);
    return new BDataFile(s);
  }
}
