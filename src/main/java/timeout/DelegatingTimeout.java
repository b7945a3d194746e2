/*
 * Wraps another Timeout and forwards every deadline and timeout call to it, so the wrapped object
 * holds all the timing state and this class holds only the reference. setDelegate can swap the
 * target, and every later call then goes to the new one.
 */
package timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DelegatingTimeout extends Timeout {

    /**
     * {@link timeout.Timeout} instance to which this instance is delegating calls.
     */
    private Timeout delegate;

    public DelegatingTimeout(Timeout delegate) {
        // Null is rejected here and in setDelegate, the only places the field is assigned, so the
        // forwarding methods always have a target.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    /** Returns the {@link timeout.Timeout} delegate. */
    public final Timeout getDelegate() {
        return delegate;
    }

    /** Sets the delegate to which methods will be forwarded. */
    public final DelegatingTimeout setDelegate(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
        // Returns this wrapper rather than the delegate, so calls can be chained on it.
        return this;
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        // Returns whatever the delegate returns, which need not be this wrapper, so a chained call
        // continues on that result.
        return delegate.timeout(timeout, unit);
    }

    @Override
    public long deadlineNanos() {
        return delegate.deadlineNanos();
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override
    public Timeout deadline(long deadlineTime) {
        return delegate.deadline(deadlineTime);
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }
}
