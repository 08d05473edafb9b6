// Stand-in for the host's javax.baja.file.zip.BZipFile (host API not available here).
package javax.baja.file.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A zip archive; its entries are read into memory when first needed. */
public class BZipFile extends BDataFile
{
  private Map<String, byte[]> entries;

  public BZipFile(BIFileStore store) { super(store); }

  /** Entry name (with "/" at the end for directories) to content. */
  synchronized Map<String, byte[]> entries() throws IOException
  {
    if (entries == null)
    {
      Map<String, byte[]> m = new LinkedHashMap<>();
      try (InputStream in = getStore().getInputStream(); ZipInputStream zin = new ZipInputStream(in))
      {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; )
          m.put(e.getName(), e.isDirectory() ? new byte[0] : zin.readAllBytes());
      }
      entries = m;
    }
    return entries;
  }

  public synchronized void close() { entries = null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZipFile.class);
}
