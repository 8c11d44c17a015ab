/*
 * Turns a set of camera handles into the list of their info IDs, kept in the set's iteration
 * order. Equality and hash code depend only on that ordered list, so two instances match when they
 * hold the same IDs in the same order.
 */
package app.camera.preview;

import core.CameraHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class CameraIdList {
    public final ArrayList keys = new ArrayList();

    /**
     * Handles with the same ID each add an entry, so the list can hold duplicates.
     */
    public CameraIdList(LinkedHashSet cameras) {
        Iterator it = cameras.iterator();
        while (it.hasNext()) {
            this.keys.add(((CameraHandle) it.next()).getInfo().getId());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CameraIdList) {
            return this.keys.equals(((CameraIdList) obj).keys);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The multiplier keeps the hash consistent with equals, since equal lists give equal list
        // hashes.
        return this.keys.hashCode() * 53;
    }
}
