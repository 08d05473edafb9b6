// Stand-in for the host's javax.baja.file.BIFileStore (host API not available here).
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Where a file's bytes live (a local file, a zip entry, a module resource). */
public interface BIFileStore
{
  FilePath getFilePath();
  BFileSpace getFileSpace();
  boolean isDirectory();
  boolean exists();
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
  void delete() throws IOException;
}
