/*
 * Dagger component that builds on the app component and injects the bindings of LoginModule into
 * the login activity.
 */
package unnamed

import com.welvalor.transfer.application.presentation.loginmvp.LoginActivity
import dagger.Component

@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(LoginModule::class))
interface LoginComponent {

    fun inject(activity: LoginActivity)
}
