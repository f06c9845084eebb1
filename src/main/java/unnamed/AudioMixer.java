package unnamed;

import android.content.Context;

import com.evnonex.ffmpegvideoedit.FfmpegAndroid;

/**
 * Takes a video's own sound out to a file in the cache folder, for the ffmpeg commands that put it
 * back into their output. A video without sound gives an empty path.
 */
public class AudioMixer {

    public String prepareAudio(Context context, FfmpegAndroid ffmpeg, String ffmpegPath, String videoPath, int apiLevel) {
        String audioPath = context.getCacheDir() + "/videoAudio.aac";
        try {
            ffmpeg.extractAudio(context, ffmpegPath, videoPath, audioPath);
        } catch (Exception noAudio) {
            return "";
        }
        return audioPath;
    }

    public String mix(Context context, FfmpegAndroid ffmpeg, String ffmpegPath, String videoPath, int apiLevel) {
        return prepareAudio(context, ffmpeg, ffmpegPath, videoPath, apiLevel);
    }
}
