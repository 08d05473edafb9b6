// Stand-in for the host's javax.baja.file.BFileSystem (host API not available here).
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The local file system. A body "^a/b" is the file a/b under Sys.getStationHome(); a body that
 * starts with "/" or a drive ("C:/") is that absolute local path; any other body is taken relative
 * to the station home as well.
 */
public class BFileSystem extends BFileSpace
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSystem.class);

  private BFileSystem() {}

  public File pathToLocalFile(FilePath path)
  {
    String b = path.getBody();
    if (b.startsWith("^")) return new File(Sys.getStationHome(), b.substring(1));
    if (b.startsWith("/") || b.matches("^[A-Za-z]:/.*")) return new File(b);
    return new File(Sys.getStationHome(), b);
  }

  /** The ord of a local file: "file:^rel" under the station home, else "file:" + absolute path. */
  public BOrd localFileToOrd(File f)
  {
    return BOrd.make(pathOf(f).toString());
  }

  FilePath pathOf(File f)
  {
    String abs = f.getAbsoluteFile().toPath().normalize().toString().replace('\\', '/');
    String home = Sys.getStationHome().getAbsoluteFile().toPath().normalize().toString().replace('\\', '/');
    if (abs.equals(home)) return new FilePath("^");
    if (abs.startsWith(home + "/")) return new FilePath("^" + abs.substring(home.length() + 1));
    return new FilePath(abs);
  }

  /**
   * The file an ord names, or null: "file:BODY" (optionally after "local:|") is a local file,
   * "module://M/path" is the class path resource M/path (read only).
   */
  public BIFile resolve(String ord)
  {
    String o = ord.startsWith("local:|") ? ord.substring(7) : ord;
    if (o.startsWith("file:")) return findFile(new FilePath(o.substring(5)));
    if (!o.startsWith("module://")) return null;
    // The module name stays at the front of the class path resource name here, whereas Niagara
    // looks up the rest of the path inside that module's own jar.
    String res = o.substring(9);
    java.net.URL url = BFileSystem.class.getClassLoader().getResource(res);
    return url == null ? null : wrap(new ModuleStore(res, url));
  }

  protected BIFileStore store(FilePath path) { return new LocalStore(pathToLocalFile(path), path); }

  protected BIFileStore[] list(BIFileStore dir)
  {
    File[] fs = ((LocalStore)dir).file.listFiles();
    if (fs == null) return new BIFileStore[0];
    Arrays.sort(fs);
    BIFileStore[] r = new BIFileStore[fs.length];
    for (int i = 0; i < fs.length; i++) r[i] = new LocalStore(fs[i], pathOf(fs[i]));
    return r;
  }

  public BIFile makeFile(FilePath path) throws IOException
  {
    File f = pathToLocalFile(path);
    if (f.getParentFile() != null) Files.createDirectories(f.getParentFile().toPath());
    if (!f.exists()) new FileOutputStream(f).close();   // an existing file keeps its content
    return wrap(store(path));
  }

  public BDirectory makeDir(FilePath path) throws IOException
  {
    Files.createDirectories(pathToLocalFile(path).toPath());
    return (BDirectory)wrap(store(path));
  }

  /** The entry of that name in a directory, or null. */
  public BIFile getChild(BIFile dir, String name)
  {
    String b = dir.getFilePath().getBody();
    return findFile(new FilePath(b.endsWith("/") || b.equals("^") ? b + name : b + "/" + name));
  }

  static final class ModuleStore implements BIFileStore
  {
    final String res;
    final java.net.URL url;

    ModuleStore(String res, java.net.URL url) { this.res = res; this.url = url; }

    public FilePath getFilePath() { return new FilePath("/" + res); }
    public BFileSpace getFileSpace() { return INSTANCE; }
    public boolean isDirectory() { return false; }
    public boolean exists() { return true; }
    public InputStream getInputStream() throws IOException { return url.openStream(); }
    public OutputStream getOutputStream() throws IOException { throw new IOException("module files are read only: " + res); }
    public void delete() throws IOException { throw new IOException("module files are read only: " + res); }
  }

  static final class LocalStore implements BIFileStore
  {
    final File file;
    final FilePath path;

    LocalStore(File file, FilePath path) { this.file = file; this.path = path; }

    public FilePath getFilePath() { return path; }
    public BFileSpace getFileSpace() { return INSTANCE; }
    public boolean isDirectory() { return file.isDirectory(); }
    public boolean exists() { return file.exists(); }
    public InputStream getInputStream() throws IOException { return new FileInputStream(file); }

    public OutputStream getOutputStream() throws IOException
    {
      if (file.getParentFile() != null) Files.createDirectories(file.getParentFile().toPath());
      return new FileOutputStream(file);
    }

    public void delete() throws IOException
    {
      if (file.isDirectory())
      {
        File[] in = file.listFiles();
        if (in != null) for (File f : in) new LocalStore(f, path).delete();
      }
      Files.deleteIfExists(file.toPath());
    }
  }
}
