/*
 * Lists the CPU families; NONE comes last, after the four that name an architecture.
 */
package app.ffmpeg.android.loader;

/**
 * CPU families that have an FFmpeg build in the assets. MyApplication.initFfmpeg picks the asset
 * folder by ordinal, so the order is fixed.
 */
public enum CpuArchitecture {
    x86,
    ARMv7,
    ARMv8,
    x86_64,
    NONE
}
