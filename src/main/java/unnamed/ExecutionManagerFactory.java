/*
 * Adapts MediaModule.provideExecutionManager to a Factory, and TaskComponentImpl creates it
 * alongside the task factories.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.dordefen.tensosdk.layers.business.threadPool.IExecutionManager;

import unnamed.MediaComponent.MediaModule;

public final class ExecutionManagerFactory implements Factory<IExecutionManager> {
  private final MediaModule module;

  public ExecutionManagerFactory(MediaModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IExecutionManager get() {
    // A null from the module becomes a NullPointerException with this message, and each get()
    // calls the module again.
    return Preconditions.checkNotNull(
        module.provideExecutionManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExecutionManager> create(MediaModule module) {
    return new ExecutionManagerFactory(module);
  }
}
