/*
 * Adapts CacheModule.provideSessionHandler to a Factory that backs
 * CacheComponentImpl.sessionHandler.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.CacheComponent.CacheModule;

public final class StatsFactory implements Factory<SessionFactory> {
  private final CacheModule module;

  public StatsFactory(CacheModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionFactory get() {
    // Makes a fresh module call on each get() and throws a NullPointerException with this message
    // on null.
    return Preconditions.checkNotNull(
        module.provideSessionHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionFactory> create(CacheModule module) {
    return new StatsFactory(module);
  }
}
