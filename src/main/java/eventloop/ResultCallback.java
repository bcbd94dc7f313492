package eventloop;

/**
 * Both methods exchange untyped Object values, so callers cast the results.
 */
public interface ResultCallback extends a4.i_2.b_2 {
  void onResult(a4.i_2 context, Object state);

  Object getValue(a4.i_2 context);
}
