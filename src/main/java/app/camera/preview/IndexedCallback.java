/*
 * Consumer whose action is chosen by kind, with target and arg holding the objects that action
 * needs. Kind 0 releases a Surface and its SurfaceTexture. Kind 1 detaches one output from a
 * SurfaceProcessor. Any other kind hands a Request to a container and records it as the holder's
 * pending request.
 */
package app.camera.preview;

import registry.Container;

import processing.Renderer;
import processing.SurfaceOutput;
import processing.SurfaceProcessor;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import callbacks.Consumer;

import camera.OutputResult;
import camera.SurfaceResult;

import holders.RequestHolder;

import requests.Request;

import util.Checks;

public final class IndexedCallback implements Consumer {
    public final int kind;
    public final Object target;
    public final Object arg;

    public IndexedCallback(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The result value is not read; receiving it is the signal to release the surface
                // first, then the texture it was built on.
                SurfaceResult result = (SurfaceResult) obj;
                ((Surface) this.target).release();
                ((SurfaceTexture) this.arg).release();
                return;
            case 1:
                OutputResult outputResult = (OutputResult) obj;
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                SurfaceOutput output = (SurfaceOutput) this.arg;
                output.close();
                // Removing the map entry means a second call for the same output finds nothing and
                // skips the renderer work.
                Surface surface = (Surface) processor.outputSurfaces.remove(output);
                if (surface != null) {
                    Renderer renderer = processor.renderer;
                    // The renderer is activated and refreshed before the surface is removed from
                    // it.
                    renderer.setActive(true);
                    renderer.refresh();
                    renderer.removeSurface(surface, true);
                    return;
                }
                return;
            default:
                Request request = (Request) obj;
                ((Container) this.target).put(request);
                RequestHolder holder = (RequestHolder) this.arg;
                // Requires that no request is pending yet, so a holder takes only one request at a
                // time.
                Checks.checkState("Pending request should be null", ((Request) holder.pendingRequest) == null);
                holder.pendingRequest = request;
                return;
        }
    }
}
