/*
 * Prepares and starts the dial tone on its own thread for DialToneManager. It stores the player in
 * the manager's field so stopDialTone can stop it later. prepare() is synchronous, so the thread
 * ends only after playback has started or failed.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.rallario.HoenyaApplication;
import com.rallario.R;

import java.io.IOException;

class DialToneTask implements Runnable {
    final DialToneManager manager;

    DialToneTask(DialToneManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.enableSpeaker();
        if (this.manager.player == null)
            this.manager.player = new MediaPlayer();
        AssetFileDescriptor toneFd = HoenyaApplication.getInstance().getApplicationContext().getResources().openRawResourceFd(R.raw.dialling_tone);
        if (toneFd != null)
            try {
                this.manager.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.manager.player.setDataSource(toneFd.getFileDescriptor(), toneFd.getStartOffset(), toneFd.getLength());
                // The player keeps its own copy of the descriptor, so the descriptor is closed as
                // soon as setDataSource returns.
                toneFd.close();
                this.manager.player.prepare();
                // Looping keeps the tone playing until stopDialTone stops the player.
                this.manager.player.setLooping(true);
                this.manager.player.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
    }
}
