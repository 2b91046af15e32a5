package com.sun.media.content.audio.mpeg;

import javax.media.Format;
import javax.media.PlugInManager;

/**
 * Stand-in for the registration that the installer of JMF's MP3 plug-in made in JMF's registry:
 * JMF looks up this class for MPEG audio before its generic player, which it extends unchanged, and
 * loading it registers the silent MP3 renderer.
 */
public class Handler extends com.sun.media.content.unknown.Handler {
	static {
		PlugInManager.addPlugIn(SilentMp3Renderer.class.getName(), new SilentMp3Renderer().getSupportedInputFormats(), null, PlugInManager.RENDERER);
	}
}
