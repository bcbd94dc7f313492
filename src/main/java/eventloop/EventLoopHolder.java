/*
 * Keeps one coroutine EventLoop per thread in a ThreadLocal. getEventLoop creates and stores one
 * on a thread's first call and returns that same loop afterwards. resetEventLoop clears it so the
 * next call builds a fresh one, and setEventLoop installs a given loop, with null acting like
 * reset.
 */
package eventloop;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadLocalKt;

public final class EventLoopHolder {
  public static final EventLoopHolder INSTANCE = new EventLoopHolder();
  private static final ThreadLocal<EventLoop> eventLoopLocal = ThreadLocalKt.commonThreadLocal(new Symbol("ThreadLocalEventLoop"));

  private EventLoopHolder() {
  }

  public final EventLoop getEventLoop() {
    EventLoop eventLoop = eventLoopLocal.get();
    if (eventLoop == null) {
      eventLoop = EventLoopKt.createEventLoop();
      eventLoopLocal.set(eventLoop);
    }
    return eventLoop;
  }

  public final void resetEventLoop() {
    eventLoopLocal.set(null);
  }

  public final void setEventLoop(EventLoop eventLoop) {
    eventLoopLocal.set(eventLoop);
  }
}
