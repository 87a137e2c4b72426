package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.rallario.HoenyaApplication;
import com.rallario.R;

import java.io.IOException;

class DialToneTask implements Runnable {
    final DialToneManager manager;

    DialToneTask(DialToneManager paramDialToneManager) {
        this.manager = paramDialToneManager;
    }

    public void run() {
        this.manager.enableSpeaker();
        if (this.manager.player == null)
            this.manager.player = new MediaPlayer();
        AssetFileDescriptor localAssetFileDescriptor = HoenyaApplication.getInstance().getApplicationContext().getResources().openRawResourceFd(R.raw.dialling_tone);
        if (localAssetFileDescriptor != null)
            try {
                this.manager.player.setAudioStreamType(3);
                this.manager.player.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
                localAssetFileDescriptor.close();
                this.manager.player.prepare();
                this.manager.player.setLooping(true);
                this.manager.player.start();
            } catch (IllegalArgumentException localIllegalArgumentException) {
                localIllegalArgumentException.printStackTrace();
            } catch (IllegalStateException localIllegalStateException) {
                localIllegalStateException.printStackTrace();
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            } catch (NullPointerException localNullPointerException) {
                localNullPointerException.printStackTrace();
            }
    }
}
