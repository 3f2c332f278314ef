/*
 * Walks the asset tree from its root, recursing into any name that lists children and copying the
 * rest, so empty asset folders are never created.
 */
package com.arieslabs.assetbridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Replacement for the Assetbridge library: copies every file of the app's assets, folders kept,
 * into the files directory that native code is handed.
 */
public final class Assetbridge
{
    public static void unpack(Context context)
    {
        try
        {
            copy(context.getAssets(), "", context.getFilesDir());
        }
        catch (IOException e)
        {
            Log.e("Assetbridge", "unpack failed", e);
        }
    }

    private static void copy(AssetManager assets, String folder, File target) throws IOException
    {
        for (String name : assets.list(folder))
        {
            String path = folder.isEmpty() ? name : folder + "/" + name;
            File out = new File(target, name);
            if (assets.list(path).length > 0)
            {
                copy(assets, path, out);
                continue;
            }
            out.getParentFile().mkdirs();
            try (InputStream in = assets.open(path))
            {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
