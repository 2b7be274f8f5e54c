/*
 * Tests SoundFile on MP3s made by TestHost.make. SoundFile.create reads the frames; the frame
 * count times the frame length must match the duration reported by MediaStoreProvider, and a
 * middle frame must carry gain. writeFile then writes a frame range that is read back for its
 * duration and frame count, including a range that runs past the end. A file with no MP3 frames
 * must throw IOException.
 */
package com.selnetro.photovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.audio.cutter.sound.file.core.SoundFile;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SoundFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsFramesAndWritesAFrameRangeAsPlayableMp3() throws Exception {
        File song = TestHost.make(new File(folder.getRoot(), "song.mp3"), 8);
        SoundFile soundFile = SoundFile.create(song.getPath(), fraction -> true);
        // Seconds per frame: for example 1152 samples at 44100 Hz give about 26 ms.
        double secondsPerFrame = (double) soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
        assertEquals(MediaStoreProvider.durationMs(song) / 1000.0, soundFile.getNumFrames() * secondsPerFrame, 0.1);
        // A middle frame with nonzero gain shows that the decoded song is not silent.
        assertTrue(soundFile.getFrameGains()[soundFile.getNumFrames() / 2] > 0);

        File cut = new File(folder.getRoot(), "cut.mp3");
        // Enough frames for 3 s, written from the frame at 2 s.
        int frames = (int) (3 / secondsPerFrame);
        soundFile.writeFile(cut, (int) (2 / secondsPerFrame), frames);
        assertEquals(3000, MediaStoreProvider.durationMs(cut), 100);
        // The cut read back holds exactly the frames written, so no frame is dropped or added.
        assertEquals(frames, SoundFile.create(cut.getPath(), fraction -> true).getNumFrames());

        // A range running past the end is cut at the last frame.
        soundFile.writeFile(cut, soundFile.getNumFrames() - 10, 100);
        // Only the last 10 frames remain, although 100 were asked for.
        assertEquals(10, SoundFile.create(cut.getPath(), fraction -> true).getNumFrames());
    }

    @Test(expected = IOException.class)
    public void refusesAFileWithoutMp3Frames() throws Exception {
        File text = folder.newFile("notes.mp3");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a song".getBytes("UTF-8"));
        }
        SoundFile.create(text.getPath(), fraction -> true);
    }
}
