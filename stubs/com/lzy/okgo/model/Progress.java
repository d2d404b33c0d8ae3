package com.lzy.okgo.model;

/** Replacement for OkGo (not served): how much of a download has arrived (totalSize -1 while unknown). */
public class Progress {
    public final long totalSize;
    public final long currentSize;

    public Progress(long totalSize, long currentSize) {
        this.totalSize = totalSize;
        this.currentSize = currentSize;
    }
}
