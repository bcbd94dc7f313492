/*
 * Checks that EventLoopHolder keeps one coroutine EventLoop per thread. Repeated calls on one
 * thread give the same loop, another thread gets its own, reset drops the current one and set
 * replaces it. INSTANCE is a single shared object, so each test resets it afterwards.
 */
package eventloop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventLoopHolderTest {
    private final EventLoopHolder holder = EventLoopHolder.INSTANCE;

    @After
    public void reset() {
        // Without this, a loop set or created in one test would still be held when the next test
        // runs on the same thread.
        holder.resetEventLoop();
    }

    @Test
    public void sameLoopForRepeatedCallsOnOneThread() {
        EventLoop loop = holder.getEventLoop();
        assertNotNull(loop);
        assertSame(loop, holder.getEventLoop());
    }

    @Test
    public void secondThreadGetsAnotherLoop() throws Exception {
        AtomicReference<EventLoop> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(holder.getEventLoop()));
        thread.start();
        // join() makes the other thread's call finish, and its write visible, before `other` is
        // read.
        thread.join();
        assertNotNull(other.get());
        assertNotSame(holder.getEventLoop(), other.get());
    }

    @Test
    public void resetGivesANewLoopAndSetGivesTheGivenOne() {
        EventLoop old = holder.getEventLoop();
        holder.resetEventLoop();
        assertNotSame(old, holder.getEventLoop());
        EventLoop given = EventLoopKt.createEventLoop();
        holder.setEventLoop(given);
        assertSame(given, holder.getEventLoop());
    }
}
