/*
 * Exposes ApplicationDatabaseModule.provideApplicationDatabase as a Factory that asks the module
 * afresh on every get().
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ApplicationDatabaseComponent.ApplicationDatabaseModule;

public final class AppDatabaseFactory implements Factory<SessionDatabase> {
  private final ApplicationDatabaseModule module;

  public AppDatabaseFactory(ApplicationDatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionDatabase get() {
    // Turns a null from the module into a NullPointerException carrying this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideApplicationDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionDatabase> create(ApplicationDatabaseModule module) {
    return new AppDatabaseFactory(module);
  }
}
