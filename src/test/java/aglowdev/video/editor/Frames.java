package aglowdev.video.editor;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Reads a video's frame, taken out by ffmpeg, for tests that look at pixels.
 */
public final class Frames {
    private Frames() {
    }

    public static BufferedImage at(File video, int second) throws Exception {
        File png = File.createTempFile("frame", ".png");
        new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-ss", "" + second, "-i", video.getPath(), "-frames:v", "1", png.getPath())
                .inheritIO().start().waitFor();
        return ImageIO.read(png);
    }
}
