/*
 * Robolectric tests that drive MainActivity as a user would: they type into the search field, tap
 * rows and choose toolbar menu items. They then check the list, the no-match label, the screens it
 * starts and the saved language. The helpers rowTitles and search first run pending main-looper
 * work, so layout and posted callbacks have finished before a value is read. TopicDetails and
 * AboutUs are built from MainActivity's next started intent, so they are tested with the exact
 * extras it sent.
 */
package com.ralvoto.fma_know_your_rights

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * rowTitles needs a laid-out holder for every position, so the 800dp screen height must fit all
 * rows; otherwise its !! throws.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MainActivityTest {

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Tests read and write the "Lang_settings" file and its "My_lang" key directly to set up or
     * check the chosen language.
     */
    private fun languagePreferences() =
        RuntimeEnvironment.getApplication().getSharedPreferences("Lang_settings", Context.MODE_PRIVATE)

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.rvTopics)

    /**
     * Maps each position from 0 until itemCount to the title in its holder, so the result is
     * exactly the visible filtered list in adapter order.
     */
    private fun MainActivity.rowTitles() = idle().let { 0 until list().adapter!!.itemCount }.map {
        list().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString()
    }

    private fun MainActivity.search(text : String) {
        // Idling after setText lets any work the text change posts to the main looper run before
        // rows or the label are checked.
        findViewById<EditText>(R.id.etSearch).setText(text)
        idle()
    }

    private fun MainActivity.label() = findViewById<TextView>(R.id.lblNoSearch).visibility

    /**
     * Runs the handler for the menu item with this id as if it were chosen, without opening the
     * overflow menu.
     */
    private fun MainActivity.menu(id : Int) =
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    @Test
    fun startListsFiveTopicsAndBackStays() {
        val activity = start().get()
        assertEquals(5, activity.rowTitles().size)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun searchMatchesAuthorInAnyCase() {
        val activity = start().get()
        // The query mixes upper and lower case, so it matches only if the comparison ignores case.
        activity.search("pOLICY")
        assertEquals(listOf("Privacy of Communication"), activity.rowTitles())
        assertEquals(View.GONE, activity.label())
    }

    @Test
    fun searchWithNoMatchShowsLabelAndClearingRestoresAll() {
        val activity = start().get()
        activity.search("zebra")
        assertEquals(0, activity.rowTitles().size)
        assertEquals(View.VISIBLE, activity.label())
        activity.search("title")
        assertEquals(0, activity.rowTitles().size)
        // An empty query must bring back all five rows in their first order, with "Freedom of
        // Expression" first.
        activity.search("")
        assertEquals(View.GONE, activity.label())
        assertEquals(5, activity.rowTitles().size)
        assertEquals("Freedom of Expression", activity.rowTitles()[0])
    }

    @Test
    fun tappedRowOfFilteredListOpensThatTopic() {
        val activity = start().get()
        activity.search("privacy")
        // Row 1 of the filtered "privacy" list must open "Data Privacy" with description3, so the
        // click position has to be mapped through the filtered list and not the full one.
        activity.list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = Robolectric.buildActivity(TopicDetails::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        assertEquals("Data Privacy", details.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("FMA Tech Desk", details.findViewById<TextView>(R.id.tvAuthor).text.toString())
        assertEquals(activity.getString(R.string.description3),
            details.findViewById<TextView>(R.id.tvDescription).text.toString())
        // Choosing home reaches onOptionsItemSelected, which finishes the screen.
        shadowOf(details).clickMenuItem(android.R.id.home)
        assertTrue(details.isFinishing)
    }

    @Test
    fun aboutUsShowsFourSampledLogos() {
        val main = start().get()
        main.menu(R.id.aboutUs)
        val about = Robolectric.buildActivity(AboutUs::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("About Us", about.supportActionBar!!.title)
        for (id in intArrayOf(R.id.fmaLogo, R.id.ralvotoLogo, R.id.flagLogo, R.id.pcijLogo)) {
            val bitmap = (about.findViewById<ImageView>(id).drawable as BitmapDrawable).bitmap
            // Each of the four logos must come out at 100 by 100 pixels after sampling.
            assertEquals(listOf(100, 100), listOf(bitmap.width, bitmap.height))
        }
        shadowOf(about).clickMenuItem(android.R.id.home)
        assertTrue(about.isFinishing)
    }

    @Test
    fun requestLargerThanImageDecodesItWhole() {
        // Asking for 500x500 from a 400x400 image: the first loop check is 400/2 = 200 >= 500,
        // which is false, so inSampleSize stays 1 and the whole image is decoded.
        val bitmap = Utils.decodeSampledBitmapFromResource(
            RuntimeEnvironment.getApplication().resources, R.drawable.fma_logo, 500, 500)
        assertEquals(listOf(400, 400), listOf(bitmap.width, bitmap.height))
    }

    @Test
    fun choosingFilipinoSavesItAndRecreatesInFilipino() {
        val controller = start()
        controller.get().menu(R.id.languageSettings)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Selects list index 1, which must map to the stored code "phi"; nothing is saved until
        // the positive button is clicked.
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("phi", languagePreferences().getString("My_lang", null))
        assertEquals("Kalayaan sa Pagpapahayag", controller.get().rowTitles()[0])
    }

    @Test
    fun savedFilipinoIsKeptOnStartAndCancelChangesNothing() {
        // commit writes synchronously, so the value is stored before onCreate reads it.
        languagePreferences().edit().putString("My_lang", "phi").commit()
        val activity = start().get()
        assertEquals("Maghanap ng paksa", activity.findViewById<EditText>(R.id.etSearch).hint.toString())
        activity.menu(R.id.languageSettings)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog must open with the saved language, index 1, already checked.
        assertEquals(1, dialog.listView.checkedItemPosition)
        dialog.listView.performItemClick(null, 0, 0)
        // Cancelling after selecting index 0 must leave the stored "phi" unchanged.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals("phi", languagePreferences().getString("My_lang", null))
    }
}
