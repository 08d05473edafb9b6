// Stand-in for the host's javax.baja.file.IExtFileFilter (host API not available here).
package javax.baja.file;

/** A file filter that also names the file extensions it accepts. */
public interface IExtFileFilter extends IFileFilter
{
  boolean acceptExtension(String ext);
  String getDefaultExtension();
}
