package com.welvalor.transfer.application.presentation.loginmvp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Payload
import unnamed.serverSends
import unnamed.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun aCodeOfFourCharactersEnablesSignInAndGoesOutAsTheAuthenticationCode() {
        val engine = serverSends("""{"ScreenID":"AuthenticationScreenID"}""")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val binding = activity.loginView.binding!!

        binding.authenticationEditText.setText("123")
        assertFalse(binding.authenticationButton.isClickable)
        binding.authenticationEditText.setText("1234")
        assertTrue(binding.authenticationButton.isClickable)
        binding.authenticationButton.performClick()

        waitUntil { engine.sent.isNotEmpty() }
        val payload = engine.sent.single()
        assertEquals(Payload.EventSource.AUTHENTICATION_CODE, payload.source)
        assertEquals("1234", payload.data)
    }
}
