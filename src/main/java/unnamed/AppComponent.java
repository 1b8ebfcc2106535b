/*
 * Root Dagger component, singleton-scoped and built from AppModule, that injects the application
 * object.
 */
package unnamed;

import com.fendevex.shindan.proCare.application.App;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(App app);
}
