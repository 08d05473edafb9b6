// Stand-in for the host's javax.baja.file.BIFile (host API not available here).
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;

/** A file or directory of a file space. */
public interface BIFile extends BInterface
{
  BIFileStore getStore();

  default FilePath getFilePath() { return getStore().getFilePath(); }
  default BFileSpace getFileSpace() { return getStore().getFileSpace(); }
  default String getFileName() { return getFilePath().getName(); }
  default boolean isDirectory() { return getStore().isDirectory(); }

  /** The text after the last dot of the file name ("" if none). */
  default String getExtension()
  {
    String n = getFileName();
    int i = n.lastIndexOf('.');
    return i < 0 ? "" : n.substring(i + 1);
  }

  default InputStream getInputStream() throws IOException { return getStore().getInputStream(); }
  default OutputStream getOutputStream() throws IOException { return getStore().getOutputStream(); }

  default byte[] read() throws IOException
  {
    try (InputStream in = getInputStream()) { return in.readAllBytes(); }
  }

  default void write(byte[] bytes) throws IOException
  {
    try (OutputStream out = getOutputStream()) { out.write(bytes); }
  }

  default void delete() throws IOException { getStore().delete(); }

  default BOrd getAbsoluteOrd() { return BOrd.make(getFilePath().toString()); }
  default BOrd getNavOrd() { return getAbsoluteOrd(); }
}
