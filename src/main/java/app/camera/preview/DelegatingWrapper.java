/*
 * Adapts a ResultSource to the CaptureInfo interface. Each of the three calls (dispatch, result
 * and timestamp) is forwarded unchanged to the wrapped source, which is given once at construction
 * and never replaced.
 */
package app.camera.preview;

import camera.CaptureInfo;

import core.ResultData;
import core.ResultSource;

import metadata.Metadata;

public final class DelegatingWrapper implements CaptureInfo {

    public final ResultSource delegate;

    public DelegatingWrapper(ResultSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void dispatch(Metadata metadata) {
        this.delegate.dispatch(metadata);
    }

    @Override
    public final ResultData getResult() {
        return this.delegate.getResult();
    }

    @Override
    public final long getTimeNanos() {
        return this.delegate.getTimeNanos();
    }
}
