package com.quabevo.maintain.manage;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.utils.CacheUtil;

import java.io.File;
import java.io.IOException;

/**
 * All state is static, so only one recording exists app-wide and every start overwrites the same
 * submitted_record.mp4.
 */
public class MaintainRecorderManage {
    private static String     mFileName         = "submitted_record.mp4";
    private static String     mFilePath;
    private static MediaRecorder mRecorder         = null;
    private static long          mStartingTimeMillis;
    private static boolean       mIsStop;

    public static void startRecording() {
        setFileNameAndPath();
        mIsStop = false;
        // A recorder left over from an earlier start is stopped and released before a new one is
        // made; stop throws if it never started or got no data, and release below still frees it.
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
            }

            mRecorder.release();
            mRecorder = null;
        }

        mRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then file and encoder
        // settings, then prepare and start.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1); // MONO
        mRecorder.setAudioSamplingRate(44100);
        mRecorder.setAudioEncodingBitRate(192000);
        // Recording ends by itself after 60 000 ms, but stopRecording is not called then, so
        // stopRecording counts at most 60 s.
        mRecorder.setMaxDuration(60*1000);

        mStartingTimeMillis = System.currentTimeMillis();
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.d("FinmeRecorderManage", e.getMessage());
            // Nothing records: the recorder is freed, the old file dropped and the caller told.
            mRecorder.release();
            mRecorder = null;
            new File(mFilePath).delete();
            throw new IllegalStateException(e);
        }
    }

    public static void stopRecording(boolean b) {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // Never started or got no data; release below still frees this recorder.
            }
            mRecorder.release();
            mRecorder = null;
        }
        // Whole seconds, at most the recorder's 60: 61 500 ms elapsed gives 60.
        long elapsedSeconds = Math.min((System.currentTimeMillis() - mStartingTimeMillis) / 1000, 60);
        App.setmRecorderDuration((int)elapsedSeconds);
        Toast.makeText(App.getContext()
                , "结束 " + CacheUtil.getFormatSize(new File(mFilePath).length())+"时间" + elapsedSeconds +"s"
                , Toast.LENGTH_LONG).show();
        mRecorder = null;
        mIsStop = true;
    }

    public static boolean isStop() {
        return mIsStop;
    }

    /**
     * Builds <external storage>/SoundRecorder/submitted_record.mp4 and creates the directory if
     * absent, since MediaRecorder cannot create it.
     */
    public static void setFileNameAndPath() {
        mFilePath =  Environment.getExternalStorageDirectory().getAbsolutePath();
        mFilePath += "/SoundRecorder/" + mFileName;

        File f = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/SoundRecorder");
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(f, mFileName);
        Log.i("RecordingService", "f:"+file);

    }
}
