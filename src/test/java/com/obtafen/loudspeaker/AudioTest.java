/*
 * Drives main's voice changer end to end. feed puts a synthetic microphone signal into the shadow
 * AudioRecord and records every byte written to any AudioTrack. play clicks the microphone button
 * and decodes what was played, and frequency estimates the pitch of that output. The tests check
 * the pitch shift, the reverb, that closing main stops and releases the audio, and the boost's
 * gain and clipping.
 */
package com.obtafen.loudspeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.PresetReverb;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import com.smp.soundtouchandroid.SoundTouch;

/** The voice changer: what the AudioRecord gives comes out of the AudioTrack changed. */
public class AudioTest extends AppHarness {
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	/**
	 * The audio thread writes while the test reads, so both sides lock on played.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
		synchronized (played) {
			played.write(data, 0, data.length);
		}
	};

	/** Feeds the AudioRecord with the samples that source(i) gives for sample i, endlessly. */
	private void feed(java.util.function.IntUnaryOperator source) {
		// The one-element array lets the lambda keep its sample counter across reads, so the
		// signal continues with no jump between buffers.
		int[] next = {0};
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] a, int offset, int n, boolean blocking) {
				for (int i = 0; i < n; i++) {
					a[offset + i] = (short) source.applyAsInt(next[0]++);
				}
				// Every read is filled completely, so the source never runs dry.
				return n;
			}
		});
		ShadowAudioTrack.addAudioDataListener(listener);
	}

	@After
	public void clearAudio() {
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	/** Starts the microphone and returns the first count samples played. */
	private short[] play(int count) throws Exception {
		click(activity._button1.getObject());
		// Each 16-bit sample is two bytes. If the wait times out before count samples arrive, the
		// get below throws BufferUnderflowException.
		waitFor(() -> played.size() >= count * 2);
		short[] samples = new short[count];
		synchronized (played) {
			// The played data is little-endian 16-bit PCM.
			ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
		}
		return samples;
	}

	private static double frequency(short[] s, int from) {
		int crossings = 0;
		for (int i = from + 1; i < s.length; i++) {
			if (s[i - 1] < 0 && s[i] >= 0) {
				crossings++;
			}
		}
		// Counts rising zero crossings and scales them by a 16000 Hz sample rate: 800 crossings
		// over 28000 samples give 800 × 16000 / 28000 ≈ 457 Hz.
		return crossings * 16000.0 / (s.length - from);
	}

	@Test
	public void pitchFollowsSeekBarAndCloseReleases() throws Exception {
		grantRecordAudio();
		feed(i -> (int) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
		start();
		activity._seekbar1.setValue(100);
		// A seek bar value of 100 maps to a shift of 5 semitones.
		assertEquals(5.0F, main.targetPitch, 0);
		// A 5-semitone shift multiplies 440 Hz by 2^(5/12), about 587.3 Hz, which must hold within
		// 6 Hz. The first 4000 samples, a quarter second, are skipped while the output settles.
		assertEquals(440 * Math.pow(2, 5 / 12.0), frequency(play(32000), 4000), 6);
		click(activity._button1.getObject()); // off, and on again: the pitch stays
		synchronized (played) {
			played.reset();
		}
		assertEquals(440 * Math.pow(2, 5 / 12.0), frequency(play(32000), 4000), 6);
		PresetReverb reverb = (PresetReverb) main.reverbEffect.getObject();
		assertEquals(main.reverbPreset, reverb.getPreset());
		assertTrue(reverb.getEnabled());
		controller.pause(); // main has finished itself, so this is a user close
		waitFor(() -> !main.recordingThread.getRunning());
		assertFalse(main.recordingThread.getRunning());
		// After the close, both audio objects report state 0, uninitialized, as they do once
		// released.
		assertEquals(0, main.audioRecord.GetState());
		assertEquals(0, main.audioTrack.GetState());
		assertTrue(log().contains("p_thread_Ended:true"));
	}

	@Test
	public void closeWhileTheThreadStartsTheAudioStopsIt() throws Exception {
		grantRecordAudio();
		feed(i -> 0);
		start();
		CountDownLatch starting = new CountDownLatch(1);
		CountDownLatch closed = new CountDownLatch(1);
		// This SoundTouch blocks in clearBuffer until the test lets it go. That holds the
		// recording thread in the middle of starting, so the close lands during start-up.
		main.soundTouch = new SoundTouch() {
			@Override
			public void clearBuffer() {
				starting.countDown();
				try {
					closed.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		click(activity._button1.getObject());
		assertTrue(starting.await(5, TimeUnit.SECONDS));
		controller.pause(); // the user closes main while the thread is in "initandplay"
		closed.countDown();
		// Once released, the thread must notice the close, end, and leave the state idle instead
		// of playing.
		waitFor(() -> !main.recordingThread.getRunning());
		assertFalse(main.recordingThread.getRunning());
		assertEquals("idle", main.audioState);
	}

	@Test
	public void boostMultipliesByTenAndClips() throws Exception {
		grantRecordAudio();
		// Times ten, 100 becomes 1000 and 5000 becomes 50000, which clips to 32767; -5000 clips to
		// -32768.
		int[] in = {100, -100, 5000, -5000};
		feed(i -> in[i % 4]);
		start();
		main.mostCurrent._checkbox2.setChecked(true);
		short[] out = play(400);
		// Steps in fours, which relies on the output staying in phase with the four-value input
		// pattern.
		for (int i = 0; i < out.length; i += 4) {
			assertEquals(1000, out[i]);
			assertEquals(-1000, out[i + 1]);
			assertEquals(32767, out[i + 2]);
			assertEquals(-32768, out[i + 3]);
		}
	}
}
