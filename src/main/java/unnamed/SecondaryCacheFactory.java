/*
 * Adapts CacheModule.provideProtocolServer to a Factory, which CacheComponentImpl returns uncached
 * from protocolServer.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.CacheComponent.CacheModule;

public final class SecondaryCacheFactory implements Factory<ITransferServer> {
  private final CacheModule module;

  public SecondaryCacheFactory(CacheModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ITransferServer get() {
    // A null protocol server fails here with a NullPointerException, and each get() calls the
    // module anew.
    return Preconditions.checkNotNull(
        module.provideProtocolServer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITransferServer> create(CacheModule module) {
    return new SecondaryCacheFactory(module);
  }
}
