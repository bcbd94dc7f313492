package eventloop;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopKt;

public final class EventLoopHolder {
  public static final EventLoopHolder INSTANCE = new EventLoopHolder();
  private static final ThreadLocal eventLoopLocal = kotlinx.coroutines.internal.ThreadLocalKt.commonThreadLocal(new kotlinx.coroutines.internal.Symbol("ThreadLocalEventLoop"));

  private EventLoopHolder() {
  }

  /**
   * Each thread gets its own instance, created on its first call and reused afterwards.
   */
  public final EventLoop getEventLoop() {
    ThreadLocal local = eventLoopLocal;
    EventLoop eventLoop = (EventLoop) local.get();
    if (eventLoop == null) {
      eventLoop = EventLoopKt.createEventLoop();
      local.set(eventLoop);
    }
    return eventLoop;
  }

  /**
   * The next getEventLoop on this thread then creates a new one.
   */
  public final void resetEventLoop() {
    eventLoopLocal.set(null);
  }

  public final void setEventLoop(EventLoop eventLoop) {
    eventLoopLocal.set(eventLoop);
  }
}
