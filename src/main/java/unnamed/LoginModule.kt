/*
 * Dagger module that builds the login view, model and presenter around the given activity. Dagger
 * supplies the presenter provider's arguments from the other two providers.
 */
package unnamed

import android.app.Activity
import com.welvalor.transfer.application.presentation.loginmvp.mvp.LoginView
import dagger.Module
import dagger.Provides

@Module
class LoginModule(private val activity: Activity) {

    @Provides
    fun provideLoginView() = LoginView(activity)

    @Provides
    fun provideLoginModel() = LoginModel(activity)

    @Provides
    fun provideLoginPresenter(view: LoginView, model: LoginModel): LoginPresenter2 {
        return LoginPresenter2(view, model)
    }

}
