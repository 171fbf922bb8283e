package com.telritro.valentinesday8.english;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * Listens to the microphone through a MediaRecorder that writes to /dev/null, so only the
 * amplitude is kept. getAmplitude() scales the recorder's 0..32767 range down to about 0..12, so
 * InteractionActivity's threshold of 8 is a loud blow.
 */
public class SoundMeter {

    private static final double AMPLITUDE_SCALE = 2700.0;

    private MediaRecorder mRecorder = null;

    public void startRecording() {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile("/dev/null");
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                Log.e("SoundMeter", "The microphone could not be prepared", e);
            }
        }
    }

    // Also called when nothing was started, so a missing recorder is not an error.
    public void stopRecording() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

    public double getAmplitude() {
        if (mRecorder != null) {
            return mRecorder.getMaxAmplitude() / AMPLITUDE_SCALE;
        }
        return 0;
    }
}
