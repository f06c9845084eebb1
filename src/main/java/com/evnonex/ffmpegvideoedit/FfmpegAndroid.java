package com.evnonex.ffmpegvideoedit;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's one ffmpeg wrapper. Each method builds one ffmpeg command from its arguments, runs the
 * executable at ffmpegPath, waits for it and throws when ffmpeg fails.
 */
public class FfmpegAndroid {

	/**
	 * Runs ffmpegPath with the given arguments, overwriting outputs; a non-zero exit or
	 * a reported error (ffmpeg goes on past a list entry it cannot open) throws with what it printed.
	 */
	private void run(String ffmpegPath, List<String> args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<String>(Arrays.asList(ffmpegPath, "-y", "-nostdin", "-hide_banner", "-loglevel", "error"));
		command.addAll(args);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			output.write(buffer, 0, n);
		}
		int exitCode = process.waitFor();
		if (exitCode != 0 || output.size() > 0) {
			throw new IOException("ffmpeg exited with " + exitCode + ": " + output);
		}
	}

	private void run(String ffmpegPath, String... args) throws IOException, InterruptedException {
		run(ffmpegPath, Arrays.asList(args));
	}

	/**
	 * Joins the videos named in an ffmpeg concat list into one file without re-encoding.
	 */
	public void concatVideos(Context context, String ffmpegPath, String listPath, String outputPath) throws IOException, InterruptedException {
		run(ffmpegPath, "-f", "concat", "-safe", "0", "-i", listPath, "-c", "copy", outputPath);
	}

	/**
	 * Writes the video's sound alone, as AAC.
	 */
	public void extractAudio(Context context, String ffmpegPath, String inputPath, String outputPath) throws IOException, InterruptedException {
		run(ffmpegPath, "-i", inputPath, "-vn", "-c:a", "aac", outputPath);
	}

	/**
	 * Burns a text image as large as the video frame (transparent but for the text, drawn at its
	 * place by the screen) into the video, encoding with the given x264 crf and keeping the sound.
	 * textSize and caption are what the image already shows; the command needs only the image.
	 */
	public void renderText(Context context, String ffmpegPath, String inputPath, String imagePath, String outputPath, int crf, int textSize, String caption) throws IOException, InterruptedException {
		run(ffmpegPath, "-i", inputPath, "-i", imagePath, "-filter_complex", "overlay=0:0", "-c:v", "libx264", "-crf", "" + crf, "-c:a", "copy", outputPath);
	}

	/**
	 * Writes the video's first frame as an image, turned as the video is shown.
	 */
	public void extractFrame(Context context, String ffmpegPath, String videoPath, String imagePath) throws IOException, InterruptedException {
		run(ffmpegPath, "-i", videoPath, "-frames:v", "1", imagePath);
	}

	/**
	 * Scales the image to the given height, keeping its shape.
	 */
	public void scaleImage(Context context, String ffmpegPath, String imagePath, int height, String outputPath) throws IOException, InterruptedException {
		run(ffmpegPath, "-i", imagePath, "-vf", "scale=-2:" + height, outputPath);
	}

	/**
	 * Makes a one-second video of the still image, which overlayVideo loops.
	 */
	public void imageToVideo(Context context, String ffmpegPath, String imagePath, int crf, String outputPath) throws IOException, InterruptedException {
		run(ffmpegPath, "-loop", "1", "-framerate", "25", "-i", imagePath, "-t", "1", "-c:v", "libx264", "-crf", "" + crf, "-pix_fmt", "yuv420p", outputPath);
	}

	/**
	 * Scales the video to the given width, keeping its shape and its sound; its rotation is left
	 * to the caller's transpose filter.
	 */
	public void scaleVideo(Context context, String ffmpegPath, String videoPath, int width, int crf, String outputPath) throws IOException, InterruptedException {
		run(ffmpegPath, "-noautorotate", "-i", videoPath, "-vf", "scale=" + width + ":-2", "-c:v", "libx264", "-crf", "" + crf, "-c:a", "copy", outputPath);
	}

	/**
	 * Puts the video, turned by the transpose filter (none when empty), in the middle of the
	 * looped background video, for the video's length and with its sound.
	 */
	public void overlayVideo(Context context, String ffmpegPath, String videoPath, String transposeFilter, String backgroundPath, int crf, String outputPath) throws IOException, InterruptedException {
		run(ffmpegPath, "-stream_loop", "-1", "-i", backgroundPath, "-noautorotate", "-i", videoPath, "-filter_complex",
				"[1:v]" + (transposeFilter.isEmpty() ? "null" : transposeFilter) + "[v];[0:v][v]overlay=(W-w)/2:(H-h)/2:shortest=1",
				"-c:v", "libx264", "-crf", "" + crf, "-c:a", "copy", outputPath);
	}
}
