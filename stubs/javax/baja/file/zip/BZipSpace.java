// Stand-in for the host's javax.baja.file.zip.BZipSpace (host API not available here).
package javax.baja.file.zip;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.BIFileStore;
import javax.baja.file.FilePath;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The entries of a zip file as a read only file space; paths are "/" + entry name. */
public class BZipSpace extends BFileSpace
{
  private final BZipFile zip;

  public BZipSpace(BZipFile zip) { this.zip = zip; }

  /** The entries at the top of the archive. */
  public BIFile[] listFiles() { return listFiles(new Entry("")); }

  protected BIFileStore store(FilePath path)
  {
    String n = path.getBody().startsWith("/") ? path.getBody().substring(1) : path.getBody();
    return new Entry(n);
  }

  protected BIFileStore[] list(BIFileStore dir)
  {
    String prefix = ((Entry)dir).name;
    if (!prefix.isEmpty() && !prefix.endsWith("/")) prefix += "/";
    List<BIFileStore> r = new ArrayList<>();
    List<String> seen = new ArrayList<>();
    for (String n : entries().keySet())
    {
      if (!n.startsWith(prefix) || n.equals(prefix)) continue;
      String rest = n.substring(prefix.length());
      int i = rest.indexOf('/');
      String child = prefix + (i < 0 ? rest : rest.substring(0, i + 1));
      if (!seen.contains(child)) { seen.add(child); r.add(new Entry(child)); }
    }
    return r.toArray(new BIFileStore[0]);
  }

  public BIFile makeFile(FilePath path) throws IOException { throw new IOException("zip space is read only"); }

  private Map<String, byte[]> entries()
  {
    try { return zip.entries(); }
    catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZipSpace.class);

  private final class Entry implements BIFileStore
  {
    final String name;

    Entry(String name) { this.name = name; }

    public FilePath getFilePath() { return new FilePath("/" + name); }
    public BFileSpace getFileSpace() { return BZipSpace.this; }
    public boolean isDirectory() { return name.isEmpty() || name.endsWith("/") || entries().containsKey(name + "/"); }
    public boolean exists() { return name.isEmpty() || entries().containsKey(name) || entries().containsKey(name + "/"); }

    public InputStream getInputStream() throws IOException
    {
      byte[] b = entries().get(name);
      if (b == null) throw new IOException("no zip entry " + name);
      return new ByteArrayInputStream(b);
    }

    public OutputStream getOutputStream() throws IOException { throw new IOException("zip space is read only"); }
    public void delete() throws IOException { throw new IOException("zip space is read only"); }
  }
}
