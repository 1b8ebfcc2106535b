/*
 * Adapts KeepAliveModule.provideKeepAlive to a Factory, and ConfigComponentImpl caches its first
 * result.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.KeepAliveComponent.KeepAliveModule;

public final class ConfigFactory implements Factory<KeepAlive> {
  private final KeepAliveModule module;

  public ConfigFactory(KeepAliveModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public KeepAlive get() {
    // A null KeepAlive from the module raises a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideKeepAlive(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeepAlive> create(KeepAliveModule module) {
    return new ConfigFactory(module);
  }
}
