/*
 * Coroutine-context element through which onResult receives a state for a context and getValue
 * returns a value for one.
 */
package eventloop;

public interface ResultCallback extends kotlin.coroutines.CoroutineContext.Element {
  void onResult(kotlin.coroutines.CoroutineContext context, Object state);

  Object getValue(kotlin.coroutines.CoroutineContext context);
}
