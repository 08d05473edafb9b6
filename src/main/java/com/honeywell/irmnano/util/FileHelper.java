package com.honeywell.irmnano.util;

import com.honeywell.irmnano.manager.BIrmBacnetDevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * File helpers for the IRM repository folder under the station home.
 */
public final class FileHelper
{
    /**
     * Private constructor
     */
    private FileHelper()
    {
        throw new IllegalStateException();
    }


    /**
     * Get repository file.
     * @param folder1Name application name
     * @param folder2Name device BACNET session
     * @param fileName file name
     * @param createNew to create new file or not
     * @return file to contain the repository
     * @throws IOException file could not be found
     */
    public static File getRepositoryFile(final String folder1Name, final String folder2Name, final String fileName, final boolean createNew) throws IOException
    {
        Path dir;

        // Get the folder for this file
        dir = FileHelper.getDirectory(null, IRM_REPOSITORY_NAME);
        dir = FileHelper.getDirectory(dir, folder1Name);
        dir = FileHelper.getDirectory(dir, folder2Name);

        // And return the consolidate path to the target file
        
        Path repoFile = dir.resolve(fileName);
        // The repository chain is created on demand: each folder level is made if missing, so the
        // caller only sees FileNotFoundException for the file itself, not for its parent folders.
        File targetFile = new File(repoFile.toUri());

        if (createNew)
        {
            if (targetFile.exists())
            {
                // An existing file is removed first so createNewFile starts from an empty file;
                // without the delete, createNewFile would return false and the call would fail.
                Files.delete(repoFile);
            }

            // createNewFile returns false if something recreated the file between the delete and
            // this call, which is reported as FileNotFoundException.
            if (!targetFile.createNewFile())
            {
                throw new FileNotFoundException();
            }
        }
        else
        {
            // Without createNew the file must already exist; the folders are still created as a
            // side effect even when this throws.
            if (!targetFile.exists())
            {
                throw new FileNotFoundException();
            }
        }

        return targetFile;
    }

    /**
     * Get repository files.
     * @param folder1Name application name
     * @param folder2Name device BACNET session
     * @return list of files found under application name and device session
     * @throws IOException file could not be found
     * 
     */
    public static String[] getRepositoryFiles(final String folder1Name, final String folder2Name) throws IOException
    {
        Path dir;

        // Get the folder for these files
        dir = FileHelper.getDirectory(null, IRM_REPOSITORY_NAME);
        dir = FileHelper.getDirectory(dir, folder1Name);
        dir = FileHelper.getDirectory(dir, folder2Name);

        File folder = new File(dir.toUri());
        File[] files = folder.listFiles();

        // listFiles returns null when the path cannot be listed; an empty array keeps callers free
        // of null checks.
        if (files == null)
        {
            return new String[0];
        }

        int i = 0;
        String[] fileNames = new String[files.length];
        for (File f : files)
        {
            // Names are SlotPath-escaped so they can be used as slot names; the returned names may
            // therefore differ from the names on disk.
            fileNames[i] = SlotPath.escape(f.getName());
            i++;
        }

        // Sorted descending, ignoring case, so for names that share a prefix and end in a sortable
        // stamp the newest comes first.
        Arrays.sort(fileNames, String.CASE_INSENSITIVE_ORDER.reversed());

        return fileNames;
    }

    /**
     * Get the specified sub-directory
     *
     * @param base parent directory, or null for the station home
     * @param sub sub-directory name
     * @return file name with path
     * @throws IOException file could not be found
     */
    private static Path getDirectory(Path base, String sub) throws IOException
    {
        // Setup
        if (base == null)
        {
            // Null base means the station home, so the first call in a chain anchors the path
            // there.
            base = Sys.getStationHome().toPath();
        }

        // Get the sub-directory
        Path dirPath = base.resolve(sub);

        // File with that name exists but is not a directory, delete it and then create the repository folder
        if (dirPath.toFile().exists() && !dirPath.toFile().isDirectory())
        {
            // A plain file occupying the folder name is deleted and replaced by an empty folder,
            // so its contents are lost.
            Files.delete(dirPath);
            Files.createDirectory(dirPath);
        }
        // File does not exist, create it
        else if (!dirPath.toFile().exists())
        {
            Files.createDirectory(dirPath);
        }

        return dirPath;
    }

    /**
     * Renames the BOG folder given new device name and old device name
     *
     * @param applicationName application name
     * @param deviceOldName device old name
     * @param deviceNewName device new name
     * @return if folder renamed
     */
    public static boolean renameDeviceRepoFolder(final String applicationName, final String deviceOldName, final String deviceNewName)
    {
        File f = Sys.getStationHome();
        File oldFile = new File(f, IRM_REPOSITORY_NAME + File.separator + applicationName + File.separator + deviceOldName);

        if (oldFile.exists())
        {
            File newFile = new File(f, IRM_REPOSITORY_NAME + File.separator + applicationName + File.separator + deviceNewName);
            // renameTo fails and returns false if the target folder already exists or the move
            // crosses file systems.
            return oldFile.renameTo(newFile);
        }

        // Also false when there is no old folder, so callers cannot tell a missing folder from a
        // failed rename.
        return false;
    }

    /**
     * Does BOG file exists in source folder.
     *
     * @param source source BACNET sub-system
     * @param applName application name
     * @return if BOG file is there in source folder.
     */
    public static boolean isDeviceBogAvailable(String source, String applName)
    {
        File f = Sys.getStationHome();
        File file = new File(f, IRM_REPOSITORY_NAME + File.separator + applName + File.separator + source);
        return file.exists();
    }

    /**
     * Copy file from source to target
     *
     * @param source source BACNET sub-system
     * @param target target BACNET sub-system
     * @param applName application name
     * @throws IOException source BOG file could not be found
     */
    public static void copyFromSourceToTarget(String source, String target, String applName) throws IOException
    {
        File f = Sys.getStationHome();
        // The source path is built without getDirectory, so no folders are created on the source
        // side.
        File fileSource = new File(f, IRM_REPOSITORY_NAME + File.separator + applName + File.separator + source + File.separator + ".swap.bog");
        // The target .swap.bog is always recreated empty, even when the source is missing and
        // nothing is copied.
        File fileTarget = getRepositoryFile(applName, target, ".swap.bog", true);

        if (fileSource.exists())
        {
            Files.copy(fileSource.toPath(), fileTarget.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Delete the BOG file for an IRM device
     *
     * @param device Irm device
     * @throws IOException file could not be found
     */
    public static void deleteDeviceBogFile(BIrmBacnetDevice device) throws IOException
    {
        File f = Sys.getStationHome();
        File file = null;
        String deviceFolderParent = device.buildDeviceFolderParent(device);
        // With no application type the folder name cannot be built, so nothing is deleted.
        if(device.getIrmProxyDataComponent().getApplicationType().isEmpty()){
            return;
        }
        // The application folder is named "Appl " plus the type, unlike the other methods, which
        // take the folder name as given.
        file = new File(f, IRM_REPOSITORY_NAME + File.separator + "Appl " + device.getIrmProxyDataComponent().getApplicationType() + File.separator + deviceFolderParent);

        String logMessage = MessageFormat.format(lex.getText("DELETE_BOG_FILE"), deviceFolderParent, file.getAbsolutePath());
        LOG.log(Level.FINE, logMessage);
        if (file.exists())
        {
            deleteTheFilesRecursively(file);
        }

    }

    /**
     * Delete the BOG files for IRM devices recursively in parent folder and thereafter
     *
     * @param file folder/parent containing device BOG file
     */
    private static void deleteTheFilesRecursively(File file) throws IOException
    {
        // Final base case
        if (file.isFile())
        {
            // Files.delete throws on failure, so a file that cannot be removed stops the whole
            // deletion partway.
            Files.delete(file.toPath());
            return;
        }
        else
        {
            // Recurse into the children
            for (File subFile : file.listFiles())
            {
                // Children are removed first because Files.delete only removes an empty directory.
                deleteTheFilesRecursively(subFile);
            }

            // Pre-return case
            Files.delete(file.toPath());
        }
    }

    /**
     * Convert the byte Array into array of hexadecimal equivalent
     * @param data eight bits array
     * @return hexadecimal string equivalent to data
     */
    public static String bytesToHex(byte[] data)
    {
        StringBuilder buf = new StringBuilder();

        for (int i = 0; i < data.length; i++)
        {
            buf.append(byteToHex(data[i]));
        }

        return buf.toString();
    }

    /**
     * Convert the Byte into its hexadecimal equivalent
     * @param data eight bits value
     * @return hexadecimal string equivalent
     */
    public static String byteToHex(byte data)
    {
        StringBuilder buf = new StringBuilder();
        // The unsigned shift and mask give the high nibble as 0..15 even for negative bytes; for
        // example, byte 0xA5 gives "a5".
        buf.append(toHexChar((data >>> 4) & 0x0F));
        buf.append(toHexChar(data & 0x0F));
        
        return buf.toString();
    }

    /**
     *  Convert the int into its hexadecimal equivalent
     * @param i integer
     * @return hexadecimal character equivalent
     */
    public static char toHexChar(int i)
    {
        if ((0 <= i) && (i <= 9))
        {
            return (char) ('0' + i);
        }
        else
            {
            // Input above 15 yields characters past 'f'; callers pass only masked nibbles.
            return (char) ('a' + (i - 10));
        }
    }

    /**
     * Lexicon
     */
    public static final Lexicon lex = Lexicon.make(FileHelper.class);
    
    /**
     * Logger 
     */
    private static final Logger LOG = Logger.getLogger("honIrmConfig." + FileHelper.class.getSimpleName());

    /** 
     * IRM Repository folder name*/
    private static final String IRM_REPOSITORY_NAME = "irmRepository";

}
