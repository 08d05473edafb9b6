package com.honeywell.irmnano;

import com.honeywell.irmnano.commiss.BIrmConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.job.BJob;
import javax.baja.sys.Sys;

/**
 * The start's station (TestStation) for the firmware tests, and firmware images as the maker's tools build them.
 */
public final class FirmwareTestStation
{
  private FirmwareTestStation() {}

  /** Builds and starts the station, with no firmware left in the station home from earlier runs. */
  public static void start()
  {
    // Remove firmware left by earlier runs before building, or stationFiles would list it.
    for (String folder : new String[] {"firmware", "BLE Firmware"}) deleteTree(Sys.getStationHome().toPath().resolve(folder));
    TestStation.build();
  }

  public static BIrmConfig irmConfig()
  {
    return BIrmConfig.getInstance(com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig.getInstance(TestStation.network()));
  }

  /** The files now in a folder of the station home (sorted names; none if it does not exist). */
  public static String[] stationFiles(String folder)
  {
    String[] names = Sys.getStationHome().toPath().resolve(folder).toFile().list();
    // File.list gives null when the folder does not exist.
    if (names == null) return new String[0];
    java.util.Arrays.sort(names);
    return names;
  }

  /** Waits until the job has ended (at most a minute). */
  public static <T extends BJob> T await(T job) throws InterruptedException
  {
    // Returns even if the job is still alive after a minute. The caller checks its state.
    long until = System.currentTimeMillis() + 60000;
    while (job.isAlive() && System.currentTimeMillis() < until) Thread.sleep(50);
    return job;
  }

  /**
   * A firmware file with the 64 byte header the station reads: header marker at 4 (16 bytes),
   * version at 20 (11 bytes), model group at 32 (24 bytes); the image follows.
   */
  public static byte[] image(String marker, String version, String modelGroup, int imageLength)
  {
    // The header fields end at 20, 31 and 56, and the bytes not written stay zero, so shorter
    // texts are zero-padded. Each text must fit its field, because put copies it whole.
    byte[] file = new byte[64 + imageLength];
    put(file, 4, marker);
    put(file, 20, version);
    put(file, 32, modelGroup);
    // The value wraps to a byte, e.g. i = 64 gives 1991, which becomes 199 (0xC7). The image is
    // not constant, so a shifted or cut image differs.
    for (int i = 64; i < file.length; i++) file[i] = (byte)(i * 31 + 7);
    return file;
  }

  /** Writes the bytes to a file of that name in a temporary folder and returns it as a station file. */
  public static BIFile upload(String fileName, byte[] content) throws IOException
  {
    Path dir = Files.createTempDirectory("upload");
    Path file = dir.resolve(fileName);
    Files.write(file, content);
    // deleteOnExit runs in reverse order of registration, so the file goes before its folder and
    // the folder is empty when deleted.
    file.toFile().deleteOnExit();
    dir.toFile().deleteOnExit();
    // The ord needs forward slashes, so Windows separators are replaced.
    return BFileSystem.INSTANCE.resolve("file:" + file.toAbsolutePath().toString().replace(File.separatorChar, '/'));
  }

  private static void put(byte[] to, int offset, String text)
  {
    byte[] b = text.getBytes(StandardCharsets.US_ASCII);
    System.arraycopy(b, 0, to, offset, b.length);
  }

  private static void deleteTree(Path path)
  {
    if (!Files.exists(path)) return;
    try (Stream<Path> s = Files.walk(path))
    {
      // Reverse order puts children before their parents, so each directory is empty when deleted.
      // Failed deletes are ignored.
      s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }
}
