package eventloop;

/**
 * Subclasses implement onError, which receives any Throwable, Errors included.
 */
public abstract class ExceptionHandler extends v4.m_2 implements i4.l_2 {
  public abstract void onError(Throwable error);
}
