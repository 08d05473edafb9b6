package com.honeywell.irmnx.migrator.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.naming.SlotPath;

/**
 * The text report a migration run writes next to its output (MigrationReport.txt). Derived from its
 * callers: MigratingJob makes it with the report's file path (a file ord body without "file:"), opens
 * it, hands it to each IrmNxMigrator and closes it; the migrators add general lines and lines about one
 * source component and its migrated counterpart (which may be null). Opening appends, so runs that
 * share an output folder keep one report.
 */
public class MigrationReportTxtFile
{
  private final String path;
  private Writer out;

  public MigrationReportTxtFile(String path)
  {
    this.path = path;
  }

  public synchronized void open() throws IOException
  {
    // Opening twice keeps the open writer.
    if (out != null)
    {
      return;
    }
    File f = BFileSystem.INSTANCE.pathToLocalFile(new FilePath(path));
    // A bare file name has no parent, so no folder is created.
    if (f.getParentFile() != null)
    {
      Files.createDirectories(f.getParentFile().toPath());
    }
    // The file is opened in append mode and written as UTF-8 whatever the platform default.
    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8));
  }

  public synchronized void close() throws IOException
  {
    if (out != null)
    {
      try
      {
        out.close();
      }
      finally
      {
        // Cleared even when close throws, so the next write opens the file afresh.
        out = null;
      }
    }
  }

  public void reportGeneral(String message)
  {
    write(message);
  }

  public void reportPhysicalPointsRelated(SlotPath source, SlotPath target, String message)
  {
    write(line("Physical point", source, target, message));
  }

  public void reportFunctionBlockRelated(SlotPath source, SlotPath target, String message)
  {
    write(line("Function block", source, target, message));
  }

  public void reportSylkRelated(SlotPath source, SlotPath target, String message)
  {
    write(line("Sylk", source, target, message));
  }

  public void reportScheduleRelated(SlotPath source, SlotPath target, String message)
  {
    write(line("Schedule", source, target, message));
  }

  private static String line(String kind, SlotPath source, SlotPath target, String message)
  {
    // A null source prints as "-" and a null target as "(not migrated)".
    return "[" + kind + "] " + (source == null ? "-" : source.toString()) + " -> "
        + (target == null ? "(not migrated)" : target.toString()) + ": " + message;
  }

  /** Writes one line; a report that was not opened is opened here, and a write failure is logged. */
  private synchronized void write(String text)
  {
    try
    {
      // A write after close reopens the file and appends to it.
      open();
      out.write(text);
      out.write(System.lineSeparator());
      // Each line is flushed, so lines already written stay in the file if the run stops early.
      out.flush();
    }
    catch (IOException e)
    {
      // Failures are only logged. The migration goes on, and the report may lack this line.
      MigratorLogger.getLogger().warning("Cannot write migration report " + path + ": " + e.getMessage());
    }
  }
}
