/*
 * Shows one topic's title, author and description. They are read from the launching intent's
 * string extras "TITLE", "AUTHOR" and "DESCRIPTION". The toolbar shows an up arrow, and choosing
 * it closes this screen.
 */
package com.ralvoto.fma_know_your_rights

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class TopicDetails : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_details)

        initToolbar()

        // A missing extra gives null, which TextView.setText shows as empty text instead of
        // failing.
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("TITLE")
        findViewById<TextView>(R.id.tvAuthor).text = intent.getStringExtra("AUTHOR")
        findViewById<TextView>(R.id.tvDescription).text = intent.getStringExtra("DESCRIPTION")
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarTopicDetails)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The toolbar's own title is hidden, so the topic title appears only in the tvTitle
            // view.
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            android.R.id.home -> {
                // Finishing returns to whatever screen is beneath on the back stack; the event
                // still goes on to super, and its result is returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
