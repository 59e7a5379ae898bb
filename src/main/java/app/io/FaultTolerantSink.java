package app.io;

import ea.f_2;
import ea.j_2;
import ea.z_2;

import f8.t_2;

import java.io.EOFException;
import java.io.IOException;

import s8.l_2;

/**
 * Wraps a sink so the first IOException from write, flush or close goes to the callback once;
 * every call after that is a no-op, except that close still closes the delegate.
 */
public class FaultTolerantSink extends j_2 {
    private final l_2<IOException, t_2> onException;
    private boolean failed = false;

    public FaultTolerantSink(z_2 delegate, l_2<? super IOException, t_2> onException) {
        super(delegate);
        t8.l_2.f(delegate, "delegate");
        t8.l_2.f(onException, "onException");

        this.onException = (l_2<IOException, t_2>) onException;
    }

    @Override
    public void B0(f_2 source, long byteCount) throws EOFException {
        t8.l_2.f(source, "source");

        // After a failure, incoming bytes are skipped from the source so the caller's buffer still
        // drains as if written.
        if (failed) {
            source.f(byteCount);
            return;
        }

        try {
            super.B0(source, byteCount);
        } catch (IOException e) {
            // Set before the callback so a callback that writes again cannot re-enter the
            // delegate.
            failed = true;
            onException.h(e);
        }
    }

    @Override
    public void flush() {
        if (failed) return;

        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            onException.h(e);
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            if (failed) return;
            failed = true;
            onException.h(e);
        }
    }
}
