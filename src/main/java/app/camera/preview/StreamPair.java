package app.camera.preview;

import core.Stream;

/**
 * A mutable pair of streams; either field stays null until it is assigned.
 */
public final class StreamPair {
    public Stream first;
    public Stream second;
}
