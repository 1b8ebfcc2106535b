/*
 * Dagger factory that returns AppModule's provideContext result, which is the module's
 * Application, on each get() call.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public ProvidesContextFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    // A null from the module throws a NullPointerException here rather than reaching any
    // dependent.
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<Context> create(AppModule module) {  
    return new ProvidesContextFactory(module);
  }
}
