/*
 * Checks and requests the user's grant for the Android/data folder through the storage documents
 * provider. The check compares the persisted uri grants with a fixed tree uri. The request opens
 * the folder picker for a fragment, and savePermissions then persists what the picker returned so
 * the check passes on later launches.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;

/**
 * Access to Android/data, which from Android 11 on needs the user's grant through the system's
 * folder picker.
 */
public class AndroidDataUtil {
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * The tree uri for the primary volume's Android/data; a grant on any other folder does not
     * match it.
     */
    private static final Uri ANDROID_DATA_TREE = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/data");

    public static boolean isHasAndroidDataPermission(Context context) {
        // Before Android 11 the folder needs no picker grant, so the answer is always true there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // Only an exact match with the tree uri counts, and only with read access.
            if (permission.isReadPermission() && ANDROID_DATA_TREE.equals(permission.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system's folder picker at Android/data; the grant comes back to the fragment's
     * onActivityResult under requestCode.
     */
    public static void startToSystemForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The picker opens at the folder by its document uri, while grants are compared against
        // the tree uri.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(AUTHORITY, "primary:Android/data"));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps the grant the picker returned across restarts.
     */
    public static void savePermissions(Context context, int flags, Uri uri) {
        // A null uri, as a cancelled picker returns, does nothing.
        if (uri == null) {
            return;
        }
        // Only the read and write bits of the result flags are kept, since
        // takePersistableUriPermission accepts no others.
        context.getContentResolver().takePersistableUriPermission(uri,
                flags & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }
}
