package com.honeywell.irmnx.migrator.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.baja.file.BIFile;

/**
 * Extracts an exported library (.slb, a zip file). Derived from MigratingJob, which extracts the
 * library into an output folder and then reads its index.xml and Standard folder from there.
 */
public final class UnzipUtil
{
  private UnzipUtil()
  {
  }

  /**
   * Writes every entry of the zip file into targetDir, keeping the entries' folders. An entry whose
   * path leads out of targetDir is refused.
   */
  public static void extractZipFileContents(BIFile zipFile, File targetDir) throws IOException
  {
    // The root is absolute and normalized so that the startsWith check below compares paths of the
    // same form.
    Path root = targetDir.toPath().toAbsolutePath().normalize();
    try (InputStream in = zipFile.getInputStream(); ZipInputStream zin = new ZipInputStream(in))
    {
      for (ZipEntry entry = zin.getNextEntry(); entry != null; entry = zin.getNextEntry())
      {
        // normalize collapses "..", so an entry such as "../x" ends outside root. An absolute
        // entry name resolves to itself, so it is refused too.
        Path out = root.resolve(entry.getName()).normalize();
        if (!out.startsWith(root))
        {
          throw new IOException("Zip entry outside of the target folder: " + entry.getName());
        }
        if (entry.isDirectory())
        {
          Files.createDirectories(out);
        }
        else
        {
          // A zip may list a file without its folder entries, so the parent folders are created
          // before the copy.
          Files.createDirectories(out.getParent());
          // Copies only the current entry, up to its end; a file already in the folder is
          // overwritten.
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
