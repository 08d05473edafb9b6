// Stand-in for the host's javax.baja.file.FilePath (host API not available here).
package javax.baja.file;

/** A file ord query: body "^a/b" is relative to the station home, "/a/b" (or "C:/a/b") is absolute; text form "file:" + body. */
public class FilePath
{
  private final String body;

  public FilePath(String body) { this.body = body == null ? "" : body.replace('\\', '/'); }

  public String getBody() { return body; }

  /** The last path element. */
  public String getName()
  {
    String b = body.endsWith("/") ? body.substring(0, body.length() - 1) : body;
    return b.substring(b.lastIndexOf('/') + 1).replace("^", "");
  }

  public String toString() { return "file:" + body; }

  public boolean equals(Object o) { return o instanceof FilePath && ((FilePath)o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }
}
