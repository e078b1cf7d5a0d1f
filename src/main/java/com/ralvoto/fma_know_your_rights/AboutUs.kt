/*
 * Shows a static About screen: onCreate inflates the layout, sets up a toolbar whose up arrow
 * closes the activity, then fills four ImageViews with bitmaps from
 * Utils.decodeSampledBitmapFromResource. The view references are only valid once setContentView
 * has run.
 */
package com.ralvoto.fma_know_your_rights

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class AboutUs : AppCompatActivity() {

    private lateinit var fmaLogo : ImageView
    private lateinit var ralvotoLogo : ImageView
    private lateinit var flagLogo : ImageView
    private lateinit var pcijLogo : ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        // Must follow setContentView, because it looks up the toolbar in the inflated layout.
        initToolbar()

        fmaLogo = findViewById(R.id.fmaLogo)
        ralvotoLogo = findViewById(R.id.ralvotoLogo)
        flagLogo = findViewById(R.id.flagLogo)
        pcijLogo = findViewById(R.id.pcijLogo)
        // Each logo is set in code from its drawable id, with 100 and 100 passed to the Utils
        // helper, rather than coming straight from the layout.
        fmaLogo.setImageBitmap(
            Utils.decodeSampledBitmapFromResource(
                resources,
                R.drawable.fma_logo, 100, 100)
        )
        ralvotoLogo.setImageBitmap(
            Utils.decodeSampledBitmapFromResource(
                resources,
                R.drawable.ralvoto_logo, 100, 100)
        )
        flagLogo.setImageBitmap(
            Utils.decodeSampledBitmapFromResource(
                resources,
                R.drawable.flag_logo, 100, 100)
        )
        pcijLogo.setImageBitmap(
            Utils.decodeSampledBitmapFromResource(
                resources,
                R.drawable.pcij_logo, 100, 100)
        )
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarAboutUs)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = getString(R.string.about_us)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            // The up arrow enabled in initToolbar reports android.R.id.home, and finishing returns
            // to the calling activity; the call still falls through to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
