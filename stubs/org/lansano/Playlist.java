package org.lansano;

import java.util.ArrayList;

/**
 * Stand-in for the Playlist class of the lansano MP3 library, which no registry serves: the paths
 * of the files to play, in order.
 */
public class Playlist extends ArrayList<String> {
}
