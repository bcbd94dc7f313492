package eventloop;

/**
 * a() always answers false; g() returns the constructor's holder, unchecked for null.
 */
public final class NoOpScope implements a1_2 {
  private final q1_2 holder;

  public NoOpScope(q1_2 holder) {
    this.holder = holder;
  }

  @Override
  public boolean a() {
    return false;
  }

  @Override
  public q1_2 g() {
    return this.holder;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
