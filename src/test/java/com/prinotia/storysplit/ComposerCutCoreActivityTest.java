/*
 * Runs whole cuts of the sample through CutVideo.cut and checks the results with mp4parser. It
 * checks which file the segment is written to, and that the file keeps a video track then an audio
 * track of the right length with the source's rotation. It also checks that a failure leaves no
 * file and asks the media scanner for nothing.
 */
package com.prinotia.storysplit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.support.Matrix;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

// sample.mp4: 4 s of 32x24 H.264 at 10 frames a second, a key frame each second, AAC, turned 90 degrees.
@RunWith(RobolectricTestRunner.class)
public class ComposerCutCoreActivityTest {
    /**
     * Relative to the working directory, so the tests must run from the module root.
     */
    private static final String SAMPLE = new File("src/test/resources/sample.mp4").getAbsolutePath();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void segmentFromZeroLandsAtDstMediaPath() throws Exception {
        String dst = folder.getRoot() + "/out.mp4";
        // Null means the activity showed no toast, so the cut did not fail.
        assertNull(CutVideo.cut(SAMPLE, dst, 0, 2));
        assertCut(dst, 2);
        assertEquals(Set.of(dst), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void laterSegmentLandsAtChunkPath() throws Exception {
        String dst = folder.getRoot() + "/out.mp4";
        // From second 1 to second 4 gives 3 s. The output is written beside dst with the start
        // appended, and dst itself stays absent.
        assertNull(CutVideo.cut(SAMPLE, dst, 1, 4));
        assertCut(folder.getRoot() + "/out_1.mp4", 3);
        assertFalse(new File(dst).exists());
    }

    @Test
    public void failedCutShowsErrorAndWritesOrScansNothing() throws Exception {
        String error = CutVideo.cut(folder.getRoot() + "/missing.mp4", folder.getRoot() + "/out.mp4", 0, 2);
        assertTrue(error, error.contains("missing.mp4"));
        // The folder no does not exist, so writing the target fails.
        error = CutVideo.cut(SAMPLE, folder.getRoot() + "/no/out.mp4", 0, 2);
        assertTrue(error, error.contains("no/out.mp4"));
        assertArrayEquals(new String[0], folder.getRoot().list());
        assertEquals(Set.of(), ShadowMediaScannerConnection.getSavedPaths());
    }

    private static void assertCut(String path, double seconds) throws Exception {
        List<Track> tracks = MovieCreator.build(path).getTracks();
        assertEquals("vide", tracks.get(0).getHandler());
        assertEquals("soun", tracks.get(1).getHandler());
        for (Track track : tracks) {
            // A track's length in seconds is its duration over its timescale, allowed to be off by
            // 0.1 s.
            assertEquals(seconds, track.getDuration() / (double) track.getTrackMetaData().getTimescale(), 0.1);
        }
        assertEquals(Matrix.ROTATE_90, tracks.get(0).getTrackMetaData().getMatrix());
    }
}
