// Stand-in written for this project: the SoundTouch Android wrapper (com.smp.soundtouchandroid),
// here a small pure-Java pitch/tempo changer (WSOLA time-stretch + linear resampling) for mono 16-bit PCM.
package com.smp.soundtouchandroid;

import java.util.Arrays;

public class SoundTouch {
	private int n, hop, seek, inLen, midLen, outLen, tgt;
	private float tempo = 1, pitch = 1;
	private float[] win, acc, in = new float[0], mid = new float[0];
	private byte[] out = new byte[0];
	private double ana, pos;

	public SoundTouch() {
		STinit(0, 1, 16000, 2, 1, 0);
	}

	/**
	 * The track, channels and bytesPerSample arguments are ignored, so input is always read as
	 * mono 16-bit little-endian samples, unlike the native SoundTouch library, which uses the
	 * channel count it is given. The sampleRate only sizes the frame: at 16000 Hz the frame is
	 * 16000 / 100 * 3 / 2 * 2 = 480 samples.
	 */
	public void STinit(int track, int channels, int sampleRate, int bytesPerSample, float tempo, float pitchSemi) {
		n = sampleRate / 100 * 3 / 2 * 2; // ~30 ms frame, even
		hop = n / 2;
		seek = n / 4;
		win = new float[n];
		for (int i = 0; i < n; i++) {
			win[i] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / n));
		}
		this.tempo = Math.max(0.1F, tempo);
		setPitchSemi(pitchSemi);
		clearBuffer();
	}

	public void clearBuffer() {
		reset();
		outLen = 0;
	}

	private void reset() {
		acc = new float[n];
		inLen = midLen = 0;
		tgt = -1;
		ana = pos = 0;
	}

	public void setTempoChange(float percent) {
		tempo = Math.max(0.1F, 1 + percent / 100);
	}

	public void setPitchSemi(float semitones) {
		pitch = (float) Math.pow(2, semitones / 12);
	}

	public void putBytes(byte[] input) {
		int m = input.length / 2;
		if (tempo == 1 && pitch == 1) { // nothing to do: pass through
			reset();
			out = grow(out, outLen + m * 2);
			System.arraycopy(input, 0, out, outLen, m * 2);
			outLen += m * 2;
			return;
		}
		in = grow(in, inLen + m);
		for (int i = 0; i < m; i++) {
			in[inLen++] = (short) ((input[2 * i] & 255) | input[2 * i + 1] << 8);
		}
		// time-stretch by pitch/tempo: Hann-windowed grains, each placed where it best continues the previous one
		while ((int) ana + seek + n <= inLen) {
			int p = (int) ana, k = p;
			if (tgt >= 0) {
				double best = -Double.MAX_VALUE;
				for (int c = Math.max(0, p - seek); c <= p + seek; c++) {
					double x = 0, e = 1e-9;
					for (int i = 0; i < hop; i++) {
						x += in[c + i] * in[tgt + i];
						e += in[c + i] * in[c + i];
					}
					if ((x /= Math.sqrt(e)) > best) {
						best = x;
						k = c;
					}
				}
			}
			for (int i = 0; i < n; i++) {
				acc[i] += in[k + i] * win[i];
			}
			mid = grow(mid, midLen + hop);
			System.arraycopy(acc, 0, mid, midLen, hop);
			midLen += hop;
			System.arraycopy(acc, hop, acc, 0, n - hop);
			Arrays.fill(acc, n - hop, n, 0);
			tgt = k + hop;
			ana += hop * tempo / pitch;
			int d = Math.max(0, Math.min((int) ana - seek, tgt));
			System.arraycopy(in, d, in, 0, inLen -= d);
			ana -= d;
			tgt -= d;
		}
		// resample by pitch with linear interpolation
		while (pos + 1 < midLen) {
			int i = (int) pos;
			int v = (int) Math.max(-32768, Math.min(32767, Math.round(mid[i] + (mid[i + 1] - mid[i]) * (pos - i))));
			out = grow(out, outLen + 2);
			out[outLen++] = (byte) v;
			out[outLen++] = (byte) (v >> 8);
			pos += pitch;
		}
		int d = Math.min((int) pos, midLen);
		System.arraycopy(mid, d, mid, 0, midLen -= d);
		pos -= d;
	}

	public int getBytes(byte[] output) {
		int c = Math.min(outLen, output.length & ~1);
		System.arraycopy(out, 0, output, 0, c);
		System.arraycopy(out, c, out, 0, outLen -= c);
		return c;
	}

	private static float[] grow(float[] a, int need) {
		return need <= a.length ? a : Arrays.copyOf(a, Math.max(need, a.length * 2));
	}

	private static byte[] grow(byte[] a, int need) {
		return need <= a.length ? a : Arrays.copyOf(a, Math.max(need, a.length * 2));
	}
}
