package sync;

import i9.e0_2;
import i9.h0_2;

import j8.g_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

final class SemaphoreSegment extends e0_2<SemaphoreSegment> {
    /**
     * The slot count comes from e_2.f(), the same value n() reports, so indexes from 0 to n()-1
     * are valid.
     */
    private final AtomicReferenceArray<Object> slots = new AtomicReferenceArray(e_2.f());
    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    // Number of slots in a segment.
    @Override
    public int n() {
        return e_2.f();
    }

    // Replaces the slot at index with the shared marker and notifies the segment.
    @Override
    public void o(int index, Throwable cause, g_2 context) {
        // Every cancelled slot gets this one shared marker rather than a per-slot value.
        h0_2 marker = e_2.c();
        getSlots().set(index, marker);
        // Called only after the marker is stored, so the segment sees the slot already replaced.
        p();
    }

    public final AtomicReferenceArray<Object> getSlots() {
        return this.slots;
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.g + ", hashCode=" + hashCode() + ']';
    }
}
