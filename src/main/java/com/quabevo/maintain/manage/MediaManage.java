package com.quabevo.maintain.manage;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * One shared MediaPlayer for the voice notes (local paths or URLs).
 */
public class MediaManage {
    private static MediaPlayer mMediaPlayer;

    /**
     * Stops any earlier sound and plays this one; the listener is told when it ends.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener, Context context) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(listener);
        try {
            mMediaPlayer.setDataSource(context, Uri.parse(path));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public static void pause() {
        mMediaPlayer.pause();
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Length of the sound in whole seconds, rounded; 0 when it cannot be read.
     */
    public static int getDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return Math.round(player.getDuration() / 1000f);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            player.release();
        }
    }
}
