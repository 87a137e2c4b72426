package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Plays a short tone off the UI thread. The AudioManager is fetched lazily and cached on the
 * owner.
 */
class ToneThread extends Thread {
    int toneType = -1;
    final DialFragment owner;

    public ToneThread(final DialFragment fragment, final int toneType) {
        super();
        owner = fragment;
        this.toneType = toneType;
    }

    @Override
    public void run() {
        // A negative tone type, such as the default -1, plays nothing; 0 is the tone of the 0 key.
        if (toneType >= 0) {
            if (owner.audioManager == null) {
                owner.audioManager = (AudioManager) owner.getActivity().getSystemService(Context.AUDIO_SERVICE);
            }
            final int ringerMode = owner.audioManager.getRingerMode();
            // Play the tone only in normal ringer mode (not silent or vibrate)
            if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE && owner.toneGenerator != null) {
                // The tone lasts 100 ms.
                owner.toneGenerator.startTone(toneType, 100);
            }
        }
    }
}
