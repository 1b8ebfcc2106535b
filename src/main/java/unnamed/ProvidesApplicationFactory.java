/*
 * Dagger factory that returns the AppModule's Application on each get() call.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

public final class ProvidesApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ProvidesApplicationFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {  
    // A null result from provideApplication raises a NullPointerException with this message
    // instead of being passed to dependents.
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<Application> create(AppModule module) {  
    return new ProvidesApplicationFactory(module);
  }
}
