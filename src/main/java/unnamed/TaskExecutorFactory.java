/*
 * Adapts MediaModule.provideMediaClient to a Factory that TaskComponentImpl calls on every
 * getMediaClient.
 */
package unnamed;

import dagger.internal.Factory;
import org.jetbrains.annotations.Nullable;

import unnamed.MediaComponent.MediaModule;

public final class TaskExecutorFactory implements Factory<MediaClient> {
  private final MediaModule module;

  public TaskExecutorFactory(MediaModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public MediaClient get() {
    // Returns the module's result as is, null included, as @Nullable declares.
    return module.provideMediaClient();
  }

  public static Factory<MediaClient> create(MediaModule module) {
    return new TaskExecutorFactory(module);
  }
}
