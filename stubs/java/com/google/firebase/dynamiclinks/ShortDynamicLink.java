// Stand-in for the dynamic links service's result.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Lacks getWarnings, which the real interface has.
 */
public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
