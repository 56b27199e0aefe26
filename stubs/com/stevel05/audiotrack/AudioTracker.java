// Stand-in written for this project: the B4A AudioTrack library (stevel05), a thin wrapper over android.media.AudioTrack.
package com.stevel05.audiotrack;

import android.media.AudioTrack;
import anywheresoftware.b4a.BA;

public class AudioTracker {
	public boolean IsInitialized;
	private AudioTrack track;

	public void Initialize(BA ba, int streamType, int sampleRate, int channelConfig, int audioFormat, int bufferSize, int mode) {
		track = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
		IsInitialized = true;
	}

	public static int GetMinBuffersize(int sampleRate, int channelConfig, int audioFormat) {
		return AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
	}

	public static float GetMaxVolume() {
		return AudioTrack.getMaxVolume();
	}

	public int GetState() {
		return track.getState();
	}

	public void Play() {
		track.play();
	}

	public void Stop() {
		track.stop();
	}

	public void Release() {
		track.release();
	}

	public void SetStereoVolume(float left, float right) {
		track.setStereoVolume(left, right);
	}

	public int GetAudioSessionID() {
		return track.getAudioSessionId();
	}

	public int GetPlayState() {
		return track.getPlayState();
	}

	public int WriteByte(byte[] data, int offset, int count) {
		return track.write(data, offset, count);
	}
}
