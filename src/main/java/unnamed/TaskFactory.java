/*
 * Adapts MediaModule.provideMediaServer to a Factory returning SocketWorker, used by
 * TaskComponentImpl.getMediaServer.
 */
package unnamed;

import dagger.internal.Factory;
import org.jetbrains.annotations.Nullable;

import unnamed.MediaComponent.MediaModule;

public final class TaskFactory implements Factory<SocketWorker> {
  private final MediaModule module;

  public TaskFactory(MediaModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public SocketWorker get() {
    // There is no null check, so a null from the module reaches the caller.
    return module.provideMediaServer();
  }

  public static Factory<SocketWorker> create(MediaModule module) {
    return new TaskFactory(module);
  }
}
