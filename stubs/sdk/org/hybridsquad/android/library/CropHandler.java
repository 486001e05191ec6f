// Stand-in for the hybridsquad crop library's CropHandler: what an Activity gives CropHelper to hear
// the outcome of picking or taking a photo.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    CropParams getCropParams();

    Activity getContext();
}
