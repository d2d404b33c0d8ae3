package com.lzy.imagepicker.view;

/** Replacement for the lzy ImagePicker (not served): only the crop shapes are asked for. */
public class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }
}
