package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the reader of files inside the OBB, a zip archive. Each instance serves one
 * look-up, as its callers use it, and closes the archive after it.
 */
public class ZipResourceFile
{
    private final File file;
    private final ZipFile zip;

    public ZipResourceFile(String zipPath) throws IOException
    {
        file = new File(zipPath);
        zip = ZipFile.builder().setFile(file).get();
    }

    /** A descriptor over the entry's bytes in the archive, or null when it is missing or compressed. */
    public AssetFileDescriptor getAssetFileDescriptor(String name) throws IOException
    {
        // The library's reader stays usable after a look-up; this one closes its archive here.
        try (ZipFile archive = zip)
        {
            ZipArchiveEntry entry = archive.getEntry(name);
            if (entry == null || entry.getMethod() != ZipArchiveEntry.STORED)
            {
                return null;
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(fd, entry.getDataOffset(), entry.getSize());
        }
    }

    /** The entry's contents, or null when it is missing. */
    public InputStream getInputStream(String name) throws IOException
    {
        try (ZipFile archive = zip)
        {
            ZipArchiveEntry entry = archive.getEntry(name);
            return entry == null ? null : new ByteArrayInputStream(archive.getInputStream(entry).readAllBytes());
        }
    }
}
