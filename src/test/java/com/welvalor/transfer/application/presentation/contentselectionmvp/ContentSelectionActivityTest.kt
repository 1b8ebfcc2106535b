package com.welvalor.transfer.application.presentation.contentselectionmvp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ActionRequest
import unnamed.Payload
import unnamed.serverSends
import unnamed.textsOf

@RunWith(RobolectricTestRunner::class)
class ContentSelectionActivityTest {

    @Test
    fun theRowsWithContentShowAndTheChosenOnesGoOutAsTheirTypes() {
        val engine = serverSends("""{"ScreenID":"TransferContentsSelectionScreenID","Title":{"Text":"What should move?"},
            "Texts":[{"ID":"FreeSpaceID","Text":"1000000"}],"Buttons":[{"ID":"ButtonStartTextID","Text":"Start"}],
            "Tables":[{"ID":"ContentselectionTableID","Rows":[
              {"ContentSelectionRow":{"Value":"Contacts","Type":"contacts","Count":12,"ContentSize":"2048","ContentDetails":"12 contacts,","TimeEstimationMin":"1","Estimation":"min"}},
              {"ContentSelectionRow":{"Value":"Videos","Type":"videos","Count":0,"ContentSize":"0","TimeEstimationMin":"0"}},
              {"ContentSelectionRow":{"Value":"Pictures","Type":"pictures","Count":3,"ContentSize":"4096","ContentDetails":"3 pictures,","TimeEstimationMin":"2","Estimation":"min"}}]}]}""")
        val activity = Robolectric.buildActivity(ContentSelectionActivity::class.java).setup().get()
        val binding = activity.view.binding
        val texts = textsOf(activity.view)

        assertEquals(listOf("Contacts", "Pictures"), listOf("Contacts", "Videos", "Pictures").filter { it in texts })
        assertFalse(binding.btStart.isClickable)
        val rows = binding.selectContentRecyclerView
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        binding.btStart.performClick()

        val payload = engine.sent.single()
        assertEquals(Payload.EventSource.USER_SELECTION, payload.source)
        val request = (payload.data as List<*>).single() as ActionRequest
        assertEquals("ContentselectionTableID", request.action)
        assertEquals("[\"contacts\",\"pictures\"]", request.value)
    }
}
