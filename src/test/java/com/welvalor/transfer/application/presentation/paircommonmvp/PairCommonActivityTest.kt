package com.welvalor.transfer.application.presentation.paircommonmvp

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Payload
import unnamed.TransferSdkFacade
import unnamed.serverSends

@RunWith(RobolectricTestRunner::class)
class PairCommonActivityTest {

    /** The facade keeps the first context it gets: the next test's application must be the one it keeps. */
    @After
    fun theFacadeForgetsThisTestsApplication() {
        TransferSdkFacade::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun thePairedScreenShowsTheServersTextsAndTheRoleAndAnswers() {
        val engine = serverSends("""{"ScreenID":"TransferCommonPairedScreenID","Title":{"Text":"Phones paired"},
            "Texts":[{"ID":"DescriptionCommonTextID","Text":"Keep both phones close"},{"ID":"SelectedRoleID","Text":"Target"}],
            "Buttons":[{"ID":"SourceReadOnlyButtonID","Text":"Old"},{"ID":"TargetReadOnlyButtonID","Text":"New"}]}""")
        val activity = Robolectric.buildActivity(PairCommonActivity::class.java).setup().get()
        val binding = activity.view.binding

        assertEquals("Phones paired", binding.titleText.text.toString())
        assertEquals("Keep both phones close", binding.bodyText.text.toString())
        assertEquals("New", binding.secondRadio.text.toString())
        assertTrue(binding.secondRadio.isChecked)
        assertEquals(listOf(Payload.EventSource.EMPTY), engine.sent.map { it.source })
    }
}
