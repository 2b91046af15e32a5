package com.sun.media.content.audio.mpeg;

import java.io.ByteArrayInputStream;

import javax.media.Buffer;
import javax.media.Format;
import javax.media.Renderer;
import javax.media.format.AudioFormat;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;

/**
 * Stand-in for JMF's MP3 plug-in, which no registry serves, on a machine without a sound card: a
 * Renderer for MPEG (layer 3) audio that plays silently. It reads the frames it is handed with JLayer
 * and takes as long as they last while it is started, so the player's media time runs with the song.
 */
public class SilentMp3Renderer implements Renderer {
	// JMF's parser reports a track as plain MPEG audio when an ID3v2 tag holds UTF-16 text whose
	// bytes FF FE look like a frame header to it
	private static final Format[] FORMATE = { new AudioFormat(AudioFormat.MPEGLAYER3), new AudioFormat(AudioFormat.MPEG) };
	private volatile boolean gestartet;

	public String getName() { return "Silent MP3 Renderer"; }
	public Format[] getSupportedInputFormats() { return FORMATE; }
	public Format setInputFormat(Format format) { return format.matches(FORMATE[0]) || format.matches(FORMATE[1]) ? format : null; }
	public void open() {}
	public void close() {}
	public void reset() {}
	public void start() { gestartet = true; }
	public void stop() { gestartet = false; }
	public Object[] getControls() { return new Object[0]; }
	public Object getControl(String typ) { return null; }

	public int process(Buffer buffer) {
		// The buffer's bytes last as long as whole frames of its first frame's kind, so frames cut at
		// the buffer's borders count too.
		double ms = 0;
		try {
			Header kopf = new Bitstream(new ByteArrayInputStream((byte[]) buffer.getData(), buffer.getOffset(), buffer.getLength())).readFrame();
			if (kopf != null)
				ms = kopf.ms_per_frame() * buffer.getLength() / (kopf.calculate_framesize() + 4);
		} catch (Exception e) {
			// no frame header: no time
		}
		// Before the start and while paused the buffer is handed back unfinished, and JMF offers it
		// again once the player runs: its time is then taken in full.
		long ende = System.currentTimeMillis() + (long) ms;
		while (System.currentTimeMillis() < ende) {
			if (!gestartet)
				return INPUT_BUFFER_NOT_CONSUMED;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				break;
			}
		}
		return BUFFER_PROCESSED_OK;
	}
}
