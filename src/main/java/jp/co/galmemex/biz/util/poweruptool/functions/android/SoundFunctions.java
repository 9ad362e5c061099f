package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.media.AudioManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

/**
 * The volume of the music stream.
 */
public class SoundFunctions {

  private final Context mContext;

  public SoundFunctions(Context context) {
    mContext = context;
  }

  /**
   * @param volume 0 to the stream's maximum.
   * @return false for a volume outside that range.
   */
  @Invocable
  public boolean setVolume(int volume) {
    final AudioManager audioManager = getAudioManager();
    if (volume < 0 || volume > audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
      return false;
    }
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    return true;
  }

  @Invocable
  public int getVolume() {
    return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  private AudioManager getAudioManager() {
    return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
  }
}
