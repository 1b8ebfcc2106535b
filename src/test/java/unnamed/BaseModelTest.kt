package unnamed

import com.welvalor.transfer.application.presentation.selectionmessagemvp.SelectionMessageActivity
import com.welvalor.transfer.application.presentation.loginmvp.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseModelTest {

    @Test
    fun theEnginesNextScreenStartsItsActivityAndTheSplashIsTheSilentSignIn() {
        val engine = serverSends("""{"ScreenID":"TransferSelectContentMessageScreenID",
            "Texts":[{"ID":"TargetDeviceTitleID","Text":"New phone"}],
            "Alerts":[{"ID":"MessageID","Title":{"Text":"Almost there"},"Texts":[{"ID":"AlertTextID","Text":"Wait"}]}]}""")
        val current = Robolectric.buildActivity(SelectionMessageActivity::class.java).setup().get()
        waitUntil { engine.screens.hasObservers() }

        val splash = screenOf("""{"ScreenID":"SplashScreenID"}""")
        engine.screens.onNext(Interaction(DialogId.SPLASH_SCREEN_ID, splash, null))
        waitUntil { current.isFinishing }

        val started = shadowOf(current).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertSame(splash, TransferState.currentInteraction!!.screenModel)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        assertNotNull(login.loginView.silentBinding)
        assertNull(login.loginView.binding)
    }
}
