// Stand-in for the host's com.tridium.file.types.bog.BBogFile (host API not available here).
package com.tridium.file.types.bog;

import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A file holding one encoded component tree; open() decodes it, save() writes it back. */
public class BBogFile extends BDataFile
{
  private BBogSpace space;

  public BBogFile(BIFileStore store) { super(store); }

  /** Decodes the file once; a read or decode failure comes out as a BajaRuntimeException. */
  public synchronized BBogSpace open()
  {
    if (space == null)
    {
      BComponent root;
      try (InputStream in = getInputStream(); ValueDocDecoder dec = new ValueDocDecoder(in))
      {
        root = (BComponent)dec.decodeDocument();
      }
      catch (Exception e) { throw new BajaRuntimeException(e); }
      space = new BBogSpace(getFileName(), getAbsoluteOrd(), root);
    }
    return space;
  }

  public BBogSpace getBogSpace() { return space; }

  public synchronized void save() throws Exception
  {
    if (space == null) return;
    try (OutputStream out = getOutputStream(); ValueDocEncoder enc = new ValueDocEncoder(out))
    {
      enc.encodeDocument(space.getRootComponent());
    }
  }

  public synchronized void close() { space = null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBogFile.class);
}
