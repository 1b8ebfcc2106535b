/*
 * Dagger module exposing the single Application passed to its constructor under two bindings,
 * Context and Application, so both resolve to that same object.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module()
public class AppModule {
  private final Application application;
  public AppModule(Application application) {
    this.application = application;
  }

  @Provides
  Context provideContext() {
    return application;
  }

  @Provides
  Application provideApplication() {
    return application;
  }
}
