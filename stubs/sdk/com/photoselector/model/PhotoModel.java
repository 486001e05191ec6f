// Stand-in for the photoselector library's PhotoModel: one picked photo, by its file path. Travels
// in Intent extras inside a list, hence Serializable.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public String toString() {
        return originalPath;
    }
}
