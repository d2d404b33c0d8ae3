package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** Replacement for the lzy ImagePicker (not served): a picked image, as a file path. */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
