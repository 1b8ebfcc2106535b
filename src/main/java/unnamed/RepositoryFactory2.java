/*
 * Adapts TransportModule.provideStateTracker to a Factory of MessageFactory, which
 * ApiComponentImpl caches behind getStateTracker.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.TransportComponent.TransportModule;

public final class RepositoryFactory2 implements Factory<MessageFactory> {
  private final TransportModule module;

  public RepositoryFactory2(TransportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageFactory get() {
    // A null from provideStateTracker becomes a NullPointerException with this message, and each
    // get() asks the module again.
    return Preconditions.checkNotNull(
        module.provideStateTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageFactory> create(TransportModule module) {
    return new RepositoryFactory2(module);
  }
}
