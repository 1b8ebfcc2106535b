package com.welvalor.transfer.application.presentation.errormvp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.serverSends

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {

    @Test
    fun theServersTitleShowsAndTheButtonClosesTheApp() {
        serverSends("""{"ScreenID":"TerminationScreenID","Title":{"Text":"The transfer was stopped"}}""")
        val activity = Robolectric.buildActivity(ErrorActivity::class.java).setup().get()

        assertEquals("The transfer was stopped", activity.view.binding.tvTitle.text.toString())
        activity.view.binding.button.performClick()
        assertTrue(activity.isFinishing)
    }
}
