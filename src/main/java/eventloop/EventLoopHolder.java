package eventloop;

public final class EventLoopHolder {
  public static final EventLoopHolder INSTANCE = new EventLoopHolder();
  private static final ThreadLocal eventLoopLocal = v4.d0_2.a(new v4.y_2("ThreadLocalEventLoop"));

  private EventLoopHolder() {
  }

  /**
   * Each thread gets its own instance, created on its first call and reused afterwards.
   */
  public final t0_2 getEventLoop() {
    ThreadLocal local = eventLoopLocal;
    t0_2 eventLoop = (t0_2) local.get();
    if (eventLoop == null) {
      eventLoop = w0_2.a();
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

  public final void setEventLoop(t0_2 eventLoop) {
    eventLoopLocal.set(eventLoop);
  }
}
