// Stand-in written for this project: the B4A AudioRecord library (stevel05), a thin wrapper over android.media.AudioRecord.
package stevel05.audiorecord;

import android.media.AudioRecord;
import anywheresoftware.b4a.BA;
import java.util.Arrays;

public class AudioRecording {
	private AudioRecord rec;

	public void Initialize(BA ba, int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
		rec = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
	}

	public int GetMinBufferSize(int sampleRate, int channelConfig, int audioFormat) {
		return AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
	}

	public int GetState() {
		return rec.getState();
	}

	public int GetRecordingState() {
		return rec.getRecordingState();
	}

	public void StartRecording() {
		rec.startRecording();
	}

	public void Stop() {
		rec.stop();
	}

	public void release() {
		rec.release();
	}

	public short[] ReadShort(int offset, int count) {
		short[] buf = new short[count];
		int n = rec.read(buf, offset, count - offset);
		return n <= 0 ? new short[0] : offset + n == count ? buf : Arrays.copyOf(buf, offset + n);
	}
}
