/*
 * Checks that PathUtil.resolvePath turns both a storage document URI and a relative path into a
 * full path under PathUtil.rootPath.
 */
package com.dranemex.permissionsdk.sdk23permission;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathUtilTest {

    @Test
    public void resolvesDocumentUrisAndRelativePathsUnderTheRoot() {
        String root = PathUtil.rootPath;
        // The document part of the URI is percent-decoded, the volume prefix before the colon is
        // dropped and the rest is joined to the root.
        assertEquals(root + "Android/data/com.ss.android.ugc.aweme/cache",
                PathUtil.resolvePath("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.ss.android.ugc.aweme%2Fcache"));
        assertEquals(root + "Download/x", PathUtil.resolvePath("Download/x"));
    }
}
