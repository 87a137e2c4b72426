/*
 * Plays a looping dial tone through the speaker while a call is set up, then restores the audio
 * state. startDialTone runs DialToneTask on a new thread. That task turns on the speakerphone,
 * saves the voice-call volume and fills the shared player field. stopDialTone waits for that
 * thread, then stops and frees the player and turns the speaker back off.
 */
package unnamed;

import android.app.Service;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.rallario.HoenyaApplication;

public class DialToneManager {
	private Vibrator vibrator=(Vibrator)HoenyaApplication.getInstance().getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
	private static DialToneManager instance;
	MediaPlayer player;
	private AudioManager audioManager=(AudioManager)HoenyaApplication.getInstance().getApplicationContext().getSystemService(Service.AUDIO_SERVICE);
	/**
	 * Voice-call volume saved by enableSpeaker and written back by restoreSpeaker.
	 */
	private int savedVolume=0;
	private Thread toneThread;

	public static DialToneManager getInstance() {
		if (instance == null) {
			instance = new DialToneManager();
		}
		return instance;
	}

	final void enableSpeaker() {
		try {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			savedVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			// The mode change, microphone unmute and speaker switch happen only when the speaker
			// is off, so a speaker that is already on keeps its current settings.
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				audioManager.setMicrophoneMute(false);
				audioManager.setSpeakerphoneOn(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startDialTone() {
		toneThread = new Thread(new DialToneTask(this));
		toneThread.start();
	}

	public void restoreSpeaker() {
		try {
			if (audioManager != null) {
				// The saved volume is written back only when the speaker is still on; if it is
				// already off, the volume is left alone.
				if (audioManager.isSpeakerphoneOn() == true) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
							savedVolume, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean stopDialTone() {
		boolean dialToneStopped = false;

		try {
			// An answer can come before the tone has started, so the stop waits for the start.
			if (toneThread != null) {
				toneThread.join();
			}
			if (this.player != null) {
				this.player.stop();
				this.player.release();
				restoreSpeaker();
				this.player = null;
				dialToneStopped = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dialToneStopped;
	}

}
