package eventloop;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

/**
 * isActive() always answers false; getList() returns the constructor's holder, unchecked for null.
 */
public final class NoOpScope implements Incomplete {
  private final NodeList holder;

  public NoOpScope(NodeList holder) {
    this.holder = holder;
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public NodeList getList() {
    return this.holder;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
