// Stand-in for the hybridsquad crop library's CropParams: where the resulting photo is kept (uri, a
// file in external storage) and the image format asked for.
package org.hybridsquad.android.library;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {

    public Uri uri;
    public String outputFormat;

    public CropParams() {
        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_photo"));
    }
}
