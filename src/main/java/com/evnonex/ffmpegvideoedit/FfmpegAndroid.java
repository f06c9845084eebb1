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
	 * Gives the video the [startSec, endSec) part of the audio file as its sound, mixed with
	 * mixedAudioPath (the video's own sound) when that is not empty, for at most videoDuration seconds.
	 */
	public void addAudioToVideo(Context context, String ffmpegPath, String audioPath, int videoDuration, int startSec, int endSec, String videoPath, String mixedAudioPath, String outputPath) throws IOException, InterruptedException {
		List<String> args = new ArrayList<String>(Arrays.asList("-i", videoPath, "-ss", "" + startSec, "-to", "" + endSec, "-i", audioPath));
		String sound = "1:a";
		if (!mixedAudioPath.isEmpty()) {
			args.addAll(Arrays.asList("-i", mixedAudioPath, "-filter_complex", "[1:a][2:a]amix=inputs=2[a]"));
			sound = "[a]";
		}
		args.addAll(Arrays.asList("-map", "0:v", "-map", sound, "-c:v", "copy", "-c:a", "aac", "-t", "" + videoDuration, outputPath));
		run(ffmpegPath, args);
	}

	/**
	 * Writes at most the first durationSeconds of the video with the named effect's filter on its
	 * picture (Effects.effectNames), encoded with the given x264 preset; the sound is kept.
	 */
	public void applyEffect(Context context, String ffmpegPath, String inputPath, String effect, int durationSeconds, String preset, String outputPath) throws IOException, InterruptedException {
		String filter = switch (effect) {
			case "Grayscale" -> "hue=s=0";
			case "Negative" -> "negate";
			case "Sepia" -> "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
			case "Mirror" -> "hflip";
			case "Blur" -> "boxblur=5";
			default -> throw new IllegalArgumentException("no filter for effect " + effect);
		};
		run(ffmpegPath, "-i", inputPath, "-t", "" + durationSeconds, "-vf", filter, "-c:v", "libx264", "-preset", preset, "-pix_fmt", "yuv420p", "-c:a", "aac", outputPath);
	}

	/**
	 * Writes the part of the video from startSeconds to endSeconds, its picture encoded with codec
	 * at quality crf and its sound as AAC.
	 */
	public void trim(Context context, String ffmpegPath, String inputPath, int startSeconds, int endSeconds, int crf, String codec, String outputPath) throws IOException, InterruptedException {
		run(ffmpegPath, "-i", inputPath, "-ss", "" + startSeconds, "-to", "" + endSeconds, "-c:v", codec, "-crf", "" + crf, "-c:a", "aac", outputPath);
	}

	/**
	 * Writes every frame from startSeconds to endSeconds as an image, named by outputPattern
	 * (e.g. "dir/%0d.png" gives dir/1.png, dir/2.png, ...).
	 */
	public void extractFrames(Context context, String ffmpegPath, String inputPath, int startSeconds, int endSeconds, String outputPattern) throws IOException, InterruptedException {
		run(ffmpegPath, "-i", inputPath, "-ss", "" + startSeconds, "-to", "" + endSeconds, outputPattern);
	}

	/**
	 * Rotates the picture clockwise by angle ("90", "180" or "270") and puts in the sound of
	 * audPath; editInputs says what is kept.
	 */
	public void rotateVideo(Context context, String ffmpegPath, String inputPath, String audPath, String angle, int duration, String outputPath) throws IOException, InterruptedException {
		List<String> args = editInputs(inputPath, audPath, duration);
		String filter = "90".equals(angle) ? "transpose=clock" : "180".equals(angle) ? "hflip,vflip" : "transpose=cclock";
		args.addAll(Arrays.asList("-vf", filter, outputPath));
		run(ffmpegPath, args);
	}

	/**
	 * Writes the video in the format that the output's extension names (.mp4, .mkv, .avi, .mov),
	 * with the sound of audPath; editInputs says what is kept.
	 */
	public void convertVideo(Context context, String ffmpegPath, String inputPath, String audPath, int duration, String outputPath) throws IOException, InterruptedException {
		List<String> args = editInputs(inputPath, audPath, duration);
		args.add(outputPath);
		run(ffmpegPath, args);
	}

	/**
	 * Re-encodes the video at a lower quality (H.264 at CRF 30, sound at 64 kbit/s) into a smaller
	 * file; editInputs says what is kept.
	 */
	public void compressVideo(Context context, String ffmpegPath, String inputPath, String audPath, int duration, String outputPath) throws IOException, InterruptedException {
		List<String> args = editInputs(inputPath, audPath, duration);
		args.addAll(Arrays.asList("-c:v", "libx264", "-crf", "30", "-b:a", "64k", outputPath));
		run(ffmpegPath, args);
	}

	/**
	 * Changes the speed: the picture's timestamps are multiplied by videoFactor (setpts, 2.0 makes
	 * it twice as long) and the sound of audPath is played at audioFactor times its tempo (atempo);
	 * editInputs says what is kept.
	 */
	public void changeSpeed(Context context, String ffmpegPath, String inputPath, String videoFactor, String audioFactor, int duration, String audPath, String outputPath) throws IOException, InterruptedException {
		List<String> args = editInputs(inputPath, audPath, duration);
		args.addAll(Arrays.asList("-filter:v", "setpts=" + videoFactor + "*PTS"));
		if (!audPath.isEmpty()) args.addAll(Arrays.asList("-filter:a", "atempo=" + audioFactor));
		args.add(outputPath);
		run(ffmpegPath, args);
	}

	/**
	 * The inputs of the editor's commands: the first duration seconds (all when duration <= 0) of
	 * the video's picture and, unless audPath is "" (no sound), of the sound file audPath.
	 */
	private List<String> editInputs(String inputPath, String audPath, int duration) {
		List<String> args = new ArrayList<String>();
		for (String input : audPath.isEmpty() ? new String[]{inputPath} : new String[]{inputPath, audPath}) {
			if (duration > 0) args.addAll(Arrays.asList("-t", "" + duration));
			args.addAll(Arrays.asList("-i", input));
		}
		args.addAll(Arrays.asList("-map", "0:v"));
		if (!audPath.isEmpty()) args.addAll(Arrays.asList("-map", "1:a"));
		return args;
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
