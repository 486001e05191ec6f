// Stand-in for the hybridsquad crop library's CropHelper: the camera and gallery intents, and
// handleResult, which hands the photo to the CropHandler as a file Uri (CropParams.uri). The
// stand-in does not crop: a photo picked from the gallery is copied to CropParams.uri as it is;
// the camera writes there itself. Request codes as the app uses them: 127 gallery, 128 camera.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropHelper {

    private static final int REQUEST_GALLERY = 127;
    private static final int REQUEST_CAMERA = 128;

    private CropHelper() {
    }

    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri)
                .putExtra("outputFormat", params.outputFormat);
    }

    /** Deletes the photo kept at uri; true if there was one. */
    public static boolean clearCachedCropFile(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        File file = new File(uri.getPath());
        return file.exists() && file.delete();
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null || (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
            return;
        }
        CropParams params = handler.getCropParams();
        if (resultCode != Activity.RESULT_OK || params == null || params.uri == null) {
            handler.onCropFailed("no photo");
            return;
        }
        File target = new File(params.uri.getPath());
        if (requestCode == REQUEST_GALLERY) {
            Uri picked = data == null ? null : data.getData();
            if (picked != null && !picked.equals(params.uri)) {
                try {
                    copy(handler.getContext(), picked, target);
                } catch (IOException | SecurityException e) {
                    handler.onCropFailed(e.toString());
                    return;
                }
            }
        }
        if (target.isFile()) {
            handler.onPhotoCropped(params.uri);
        } else {
            handler.onCropFailed("no photo at " + params.uri);
        }
    }

    private static void copy(Activity context, Uri from, File to) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot open " + from);
        }
        try {
            File dir = to.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
