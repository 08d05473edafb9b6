/*
 * Checks the migrator helpers on small inputs. FBPositionCalculator moves wiresheet positions past
 * recorded growth points, and SlotOrderUtil reorders a component's dynamic slots. MigratorUtil
 * accepts a library index only when every listed version resolves. UnzipUtil extracts an exported
 * library but refuses entries that would land outside the target folder. Files for the last two
 * tests are written into a JUnit temporary directory.
 */
package com.honeywell.irmnx.migrator.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.util.BFolder;
import javax.baja.util.BWsAnnotation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the migrator's helpers (layout shifts, slot order, library index, exported library). */
class MigratorUtilsTest
{
  /**
   * JUnit creates this directory before each test and deletes it afterwards, so the index and zip
   * files never carry over between tests.
   */
  @TempDir
  Path dir;

  @Test
  void blocksBelowAndRightOfGrownBlocksMove()
  {
    // Translations are kept through static calls, so they are cleared first to stop entries from
    // other tests shifting these positions.
    FBPositionCalculator.clearPosTranslations();
    FBPositionCalculator calc = FBPositionCalculator.getFolderCalculator(new BFolder());
    calc.addYTranslationEntry(10, 3);
    calc.addXTranslationEntry(20, 5);
    // A translation applies only to positions past its coordinate. (15, 10) is left of x 20 and
    // not below y 10, so it stays. (30, 12) is past both, so it moves by 5 and 3 to (35, 15).
    assertEquals(BWsAnnotation.make(15, 10), calc.getAdjustedPosition(BWsAnnotation.make(15, 10)));  // same row, left
    assertEquals(BWsAnnotation.make(35, 15), calc.getAdjustedPosition(BWsAnnotation.make(30, 12)));
  }

  @Test
  void slotsMoveWithinTheDynamicOrder()
  {
    BComponent f = new BComponent();
    for (String n : new String[] { "a", "b", "c", "d" }) f.add(n, new BComponent());
    // The order a,b,c,d becomes a,d,b,c after d moves up two places, then d,a,b,c after a moves
    // down one, then d,a,c,b after b goes to the bottom.
    SlotOrderUtil.moveUp(f, f.getProperty("d"), 2);
    SlotOrderUtil.moveDown(f, f.getProperty("a"));
    SlotOrderUtil.moveToBottom(f, f.getProperty("b"));
    assertArrayEquals(new String[] { "d", "a", "c", "b" },
        Arrays.stream(f.getDynamicPropertiesArray()).map(Property::getName).toArray());
  }

  @Test
  void libraryIndexMustResolveEveryVersion() throws Exception
  {
    Path index = dir.resolve("index.xml");
    Files.writeString(index, "<index><u1 version='1'><versionUUIDs><v UUID='u2'/></versionUUIDs></u1><u2 BaseUUID='u1' version='2'/></index>");
    // u1 lists version u2, and u2 exists with u1 as its base, so the index is valid. In the second
    // index, u9 is listed but no such element exists.
    assertTrue(MigratorUtil.isFileValidLibraryIndexFile(BFileSystem.INSTANCE.findFile(new FilePath(index.toString()))));
    Files.writeString(index, "<index><u1 version='1'><versionUUIDs><v UUID='u9'/></versionUUIDs></u1></index>");
    assertFalse(MigratorUtil.isFileValidLibraryIndexFile(BFileSystem.INSTANCE.findFile(new FilePath(index.toString()))));
  }

  @Test
  void exportedLibraryIsExtractedButNotOutsideItsFolder() throws Exception
  {
    Path slb = dir.resolve("lib.slb");
    zip(slb, "Standard/app.libbog", "index.xml");
    File out = dir.resolve("lib").toFile();
    UnzipUtil.extractZipFileContents(BFileSystem.INSTANCE.findFile(new FilePath(slb.toString())), out);
    assertTrue(new File(out, "Standard/app.libbog").isFile());
    // The same path is rewritten, because newOutputStream truncates it, with a single entry that
    // climbs out of the target folder. The extraction must throw, and nothing may appear in the
    // parent directory.
    zip(slb, "../evil.txt");
    assertThrows(IOException.class, () -> UnzipUtil.extractZipFileContents(BFileSystem.INSTANCE.findFile(new FilePath(slb.toString())), out));
    assertFalse(dir.resolve("evil.txt").toFile().exists());
  }

  private static void zip(Path file, String... entries) throws IOException
  {
    try (OutputStream o = Files.newOutputStream(file); ZipOutputStream z = new ZipOutputStream(o))
    {
      for (String e : entries)
      {
        z.putNextEntry(new ZipEntry(e));
        // Each entry's content is its own name, so entries are never empty.
        z.write(e.getBytes());
        z.closeEntry();
      }
    }
  }
}
