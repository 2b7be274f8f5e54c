/*
 * Scans an MP3 file held wholly in memory for frame headers. For each audio frame it records the
 * byte offset, the length and a gain, so callers get a frame count, sample rate and per-frame
 * loudness without decoding. readFile skips an ID3v2 header and an ID3v1 trailer, and takes the
 * first valid header as the reference for the rest; a leading Xing, Info or VBRI frame is dropped.
 * writeFile later copies the chosen frames byte for byte from inputFile, so that file must still
 * be in place.
 */
package app.audio.cutter.sound.file.core;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * An MP3 song read frame by frame from its MPEG audio frame headers, with no decoder. Each frame
 * gets a gain from its Layer III side info (the largest global gain of its coded granules), which
 * the waveform draws; a range of frames can be written out again as a playable MP3.
 */
public class SoundFile {

    /** Returns false to stop reading. */
    public interface ProgressCallback {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * frameLength picks the first row for version 3 (MPEG-1) and the second for any other valid
     * version; indexes 0 and 15 are rejected before the lookup.
     */
    private static final int[][] BITRATES_KBPS = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}, // MPEG-1 Layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};    // MPEG-2/2.5 Layer III
    /**
     * Indexed by the header's version field, then its rate index; row 1 is the reserved version,
     * which frameLength rejects along with rate index 3.
     */
    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    private File inputFile;
    private int sampleRate;
    private int samplesPerFrame;
    private int numFrames;
    private int[] frameOffsets;
    private int[] frameLens;
    private int[] frameGains;

    /**
     * Throws FileNotFoundException when the path is not a regular file, and IOException from
     * readFile when no frame is found.
     */
    public static SoundFile create(String path, ProgressCallback progressListener) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        SoundFile soundFile = new SoundFile();
        soundFile.readFile(file, progressListener);
        return soundFile;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    private void readFile(File file, ProgressCallback progressListener) throws IOException {
        inputFile = file;
        // The whole file is read into one array, so its length must fit in an int.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        int end = data.length;
        // A trailing 128-byte block that starts with TAG is cut off, so its bytes are never
        // scanned as frames.
        if (end >= 128 && data[end - 128] == 'T' && data[end - 127] == 'A' && data[end - 126] == 'G') {
            end -= 128; // ID3v1 tag
        }
        int pos = 0;
        if (end >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The ID3v2 size is four 7-bit bytes; for example, 00 00 02 01 gives 2*128+1 = 257, so
            // the scan starts at 10+257 = 267, or at 277 when the footer flag is set.
            int size = ((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14) | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f);
            pos = 10 + size + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        // The starting capacity assumes one frame per 100 bytes, with a minimum of 16; the arrays
        // double when full.
        int capacity = Math.max(16, end / 100);
        frameOffsets = new int[capacity];
        frameLens = new int[capacity];
        frameGains = new int[capacity];
        int firstHeader = 0;
        while (pos + 4 <= end) {
            int header = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
            int len = frameLength(header);
            // Later frames must keep the first frame's version, layer and sample rate.
            if (len == 0 || (firstHeader != 0 && (header & 0xfffe0c00) != (firstHeader & 0xfffe0c00))) {
                pos++;
                continue;
            }
            // A frame running past the end, or into the ID3v1 tag, ends the scan and is not
            // recorded.
            if (pos + len > end) {
                break;
            }
            // Side info follows the 4-byte header, plus 2 CRC bytes when bit 16 is clear.
            int sideInfo = pos + 4 + ((header & 0x10000) == 0 ? 2 : 0);
            boolean mpeg1 = (header & 0x80000) != 0;
            boolean mono = (header & 0xc0) == 0xc0;
            // Side info length in bytes: 32 for MPEG-1 stereo, 17 for MPEG-1 mono or MPEG-2
            // stereo, and 9 for MPEG-2 mono.
            int sideInfoLen = mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            if (firstHeader == 0) {
                firstHeader = header;
                sampleRate = SAMPLE_RATES[(header >> 19) & 3][(header >> 10) & 3];
                samplesPerFrame = mpeg1 ? 1152 : 576;
                if (isInfoFrame(data, pos, sideInfo + sideInfoLen)) {
                    pos += len; // the Xing/Info/VBRI frame holds no audio and the old frame count
                    continue;
                }
            }
            if (numFrames == frameOffsets.length) {
                frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
                frameLens = Arrays.copyOf(frameLens, numFrames * 2);
                frameGains = Arrays.copyOf(frameGains, numFrames * 2);
            }
            frameOffsets[numFrames] = pos;
            frameLens[numFrames] = len;
            frameGains[numFrames] = globalGain(data, sideInfo * 8, mpeg1, mono ? 1 : 2);
            numFrames++;
            pos += len;
            // Progress is reported every 64 frames as the fraction of bytes scanned; a false reply
            // stops the scan and keeps the frames found so far.
            if (progressListener != null && numFrames % 64 == 0 && !progressListener.reportProgress((double) pos / end)) {
                break;
            }
        }
        // Also reached when every header was rejected or only an info frame was found.
        if (numFrames == 0) {
            throw new IOException("No MP3 frames in " + file);
        }
        frameOffsets = Arrays.copyOf(frameOffsets, numFrames);
        frameLens = Arrays.copyOf(frameLens, numFrames);
        frameGains = Arrays.copyOf(frameGains, numFrames);
        if (progressListener != null) {
            // Sent once more at the end, even after the listener asked to stop; this reply is
            // ignored.
            progressListener.reportProgress(1.0);
        }
    }

    /** Length in bytes of an MPEG Layer III frame with this header, or 0 if it is none. */
    private static int frameLength(int header) {
        int version = (header >> 19) & 3;
        int bitrateIndex = (header >> 12) & 15;
        int rateIndex = (header >> 10) & 3;
        // Rejects a header with missing sync bits, the reserved version, any layer but III, a free
        // or invalid bitrate, or the reserved rate.
        if ((header & 0xffe00000) != 0xffe00000 || version == 1 || ((header >> 17) & 3) != 1
                || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int bitrate = BITRATES_KBPS[version == 3 ? 0 : 1][bitrateIndex] * 1000;
        int padding = (header >> 9) & 1;
        // For example, MPEG-1 at 128 kbps and 44100 Hz gives 144*128000/44100 = 417 with integer
        // division, or 418 with padding.
        return (version == 3 ? 144 : 72) * bitrate / SAMPLE_RATES[version][rateIndex] + padding;
    }

    private static boolean isInfoFrame(byte[] data, int frameStart, int tagPos) {
        // VBRI is looked for at a fixed 36 bytes after the frame start, not after the side info.
        return hasTag(data, tagPos, "Xing") || hasTag(data, tagPos, "Info") || hasTag(data, frameStart + 36, "VBRI");
    }

    private static boolean hasTag(byte[] data, int pos, String tag) {
        if (pos + 4 > data.length) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (data[pos + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /** The largest global_gain among the frame's granules that code any bits (0 for silence). */
    private static int globalGain(byte[] data, int bit, boolean mpeg1, int channels) {
        int granules = mpeg1 ? 2 : 1;
        // Skips main_data_begin, the private bits and the scfsi bits to reach the first
        // part2_3_length; for example, MPEG-1 stereo skips 12 + 4*2 = 20 bits.
        bit += mpeg1 ? (channels == 1 ? 14 : 12) + 4 * channels : (channels == 1 ? 9 : 10);
        int gain = 0;
        for (int i = 0; i < granules * channels; i++) {
            int part23Length = bits(data, bit, 12);
            if (part23Length > 0) {
                // global_gain lies 21 bits after the start of part2_3_length: 12 bits of length,
                // then 9 bits of big_values.
                gain = Math.max(gain, bits(data, bit + 21, 8));
            }
            // Each granule-channel block is 59 bits in MPEG-1 and 63 in MPEG-2, where
            // scalefac_compress takes 9 bits instead of 4.
            bit += mpeg1 ? 59 : 63;
        }
        return gain;
    }

    private static int bits(byte[] data, int bit, int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bit++) {
            // Reads most significant bit first across byte boundaries; the caller must keep
            // bit+count within data.
            value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
        }
        return value;
    }

    /** Writes numFrames frames from startFrame on (clipped to the song) as an MP3 file. */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        // The range is clipped to [0, numFrames); a negative start still ends at startFrame +
        // numFrames, so fewer frames are written.
        int first = Math.max(0, startFrame);
        int last = Math.min(this.numFrames, startFrame + numFrames);
        try (RandomAccessFile in = new RandomAccessFile(inputFile, "r");
             FileOutputStream out = new FileOutputStream(outputFile)) {
            // 4096 bytes is more than any length frameLength can return, so each frame fits in one
            // read. The output holds only frames, with no ID3 tag or info frame.
            byte[] buffer = new byte[4096];
            for (int i = first; i < last; i++) {
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, frameLens[i]);
                out.write(buffer, 0, frameLens[i]);
            }
        }
    }
}
