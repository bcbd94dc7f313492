/*
 * Abstract linked-list node, also a one-argument function, whose subclasses receive errors through
 * onError.
 */
package eventloop;

public abstract class ExceptionHandler extends kotlinx.coroutines.internal.LockFreeLinkedListNode implements kotlin.jvm.functions.Function1 {
  public abstract void onError(Throwable error);
}
