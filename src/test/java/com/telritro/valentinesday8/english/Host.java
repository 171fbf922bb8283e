package com.telritro.valentinesday8.english;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLStreamHandler;

/**
 * Test-side stand-ins for what Robolectric, the host here, lacks beside a phone: every sound
 * lasts five seconds, an empty recording can't be played, the default toast view, the
 * microphone's amplitude and the internet.
 */
public final class Host {

    // Longer than the animations, which move the clock on while they run.
    public static final int SOUND_MS = 5000;

    /** The default toast view that a phone gives below target 30. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected View getView() {
            if (super.getView() == null) {
                FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
                TextView message = new TextView(RuntimeEnvironment.getApplication());
                message.setId(android.R.id.message);
                frame.addView(message);
                setView(frame);
            }
            return super.getView();
        }
    }

    /** A phone's player: a file with no bytes holds no media, so it can't be the source. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            if (new FileInputStream(fd).getChannel().size() == 0) {
                throw new IOException("no media in the file");
            }
            super.setDataSource(fd, offset, length);
        }
    }

    /** The microphone: what the next getMaxAmplitude() reads. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        public static int maxAmplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return maxAmplitude;
        }
    }

    /**
     * The internet: https answers 200 while online, and fails to connect otherwise. No request
     * leaves the machine. The flag is a system property, so it holds across Robolectric's sandboxes.
     */
    public static void online(boolean online) {
        System.setProperty("host.online", Boolean.toString(online));
    }

    public static void start() {
        online(true);
        Microphone.maxAmplitude = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(URL url) {
                    return new HttpURLConnection(url) {
                        @Override
                        public void connect() throws IOException {
                            if (!Boolean.getBoolean("host.online")) {
                                throw new IOException("offline");
                            }
                            connected = true;
                        }

                        @Override
                        public int getResponseCode() throws IOException {
                            connect();
                            return HTTP_OK;
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }
                    };
                }
            });
        } catch (Error alreadyInstalled) {
            // The factory can be set once per JVM; the one set first reads the same property.
        }
    }
}
