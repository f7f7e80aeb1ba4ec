/*
 * Turns a content or file Uri into a filesystem path string. From KitKat on, document Uris from
 * the external-storage, downloads and media providers are mapped by their document id. Other
 * content Uris are queried directly for the MediaStore DATA column, and file Uris give their own
 * path. Every case that cannot be mapped returns null.
 */
package com.obdevex.whisper.ui.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class UriPathResolver
{
    private Context context;

    public UriPathResolver(Context context)
    {
        this.context = context;
    }

    /**
     * Checks only the authority, as do the two checks below.
     */
    private boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
    private boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Works only for Uris that resolvePath can map; a null path makes the File constructor throw
     * NullPointerException.
     */
    public File toFile(Uri contentUri)
    {
        String filePath = resolvePath(contentUri);
        return new File(filePath);
    }
    public String resolvePath(Uri contentUri)
    {
        // Document Uris exist only from KitKat on, hence the version check. A document Uri from
        // any other provider reaches the final return null without trying the content query.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(context, contentUri))
        {
            // ExternalStorageProvider
            if (isExternalStorageDocument(contentUri))
            {
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // Ids look like "primary:Music/a.mp3": split[0] names the volume and split[1] is
                // the path under it, giving the external storage directory plus /Music/a.mp3.
                final String[] split = docId.split(":");
                final String type = split[0];

                // Only the primary volume is mapped; every other volume gives null.
                if ("primary".equalsIgnoreCase(type))
                {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // DownloadsProvider
            else if (isDownloadsDocument(contentUri))
            {

                // Only a numeric id maps to a row; any other id gives null.
                final String id = DocumentsContract.getDocumentId(contentUri);
                if (!id.matches("\\d+"))
                    return null;
                final Uri downloadUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                return queryDataColumn(context, downloadUri, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(contentUri))
            {
                // Ids look like "audio:42": the prefix picks the MediaStore table and the number
                // is matched against _id. An unknown prefix gives null.
                final String docId = DocumentsContract.getDocumentId(contentUri);
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri mediaUri = null;
                if ("image".equals(type))
                {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type))
                {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type))
                {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                else
                {
                    return null;
                }

                // The id goes in as a bound argument for the single ? placeholder.
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                return queryDataColumn(context, mediaUri, selection, selectionArgs);
            }
        }
        else if ("content".equalsIgnoreCase(contentUri.getScheme()))
        {
            return queryDataColumn(context, contentUri, null, null);
        }
        else if ("file".equalsIgnoreCase(contentUri.getScheme()))
        {
            return contentUri.getPath();
        }

        return null;
    }

    /**
     * Returns the DATA column of the first row, or null when the cursor is null or empty.
     * getColumnIndexOrThrow throws if the provider has no such column. The finally block closes
     * the cursor on both the return path and the exception path.
     */
    private String queryDataColumn(Context context, Uri contentUri, String selection,
                                   String[] selectionArgs)
    {
        Cursor cursor = null;
        // MediaStore's DATA column, "_data"; the Images constant is the same name the other media
        // tables use.
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = { column };

        try
        {
            cursor = context.getContentResolver().query(contentUri, projection,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
