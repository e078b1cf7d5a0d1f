/*
 * Lists five legal topics built from string resources, lets the user filter them from a search box
 * in the toolbar, opens a detail screen for a tapped topic, and switches the app language.
 * topicList holds the full set and displaySearch holds the shown subset. Every filter pass refills
 * displaySearch and hands it to a new adapter, so click positions index that subset. The chosen
 * language is stored in shared preferences and applied in onCreate before the layout is inflated.
 * Choosing a language recreates the activity so that all strings reload.
 */
package com.ralvoto.fma_know_your_rights

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class MainActivity : AppCompatActivity(), OnTopicClickListener {

    /**
     * Full topic set, filled once per onCreate; a recreated activity starts with a fresh empty
     * list, so entries do not pile up.
     */
    private var topicList = ArrayList<LegalTopic>()
    /**
     * What the list shows, and the list both the adapter and onTopicItemClicked read; it starts as
     * a copy of topicList's contents.
     */
    private var displaySearch = ArrayList<LegalTopic>()
    private lateinit var myRecyclerView : RecyclerView
    private lateinit var adapter: MyRecyclerViewAdapter
    private lateinit var linearLayoutManager : LinearLayoutManager
    private lateinit var lblNotFound : TextView

    private val languageList = arrayOf<CharSequence>("English", "Filipino")
    /**
     * Index into languageList, where 0 is English and 1 is Filipino; it carries the choice from
     * the dialog's radio clicks to its OK button.
     */
    private var checkedItem = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView and before any getString, so the layout and the topic strings
        // come from the stored language.
        loadLocale()
        setContentView(R.layout.activity_main)
        //initialize toolbar
        initToolbar()

        //initialize layout objects
        myRecyclerView = findViewById(R.id.rvTopics)
        lblNotFound = findViewById(R.id.lblNoSearch)
        // Hidden at start because the full list is shown until a search returns nothing.
        lblNotFound.visibility = View.GONE

        //initialize list of topics contents of the topics

        topicList.add(LegalTopic(
            getString(R.string.title1),
            getString(R.string.author1),
            getString(R.string.shortDescription1),
            getString(R.string.description1)
        ))

        topicList.add(LegalTopic(
            getString(R.string.title2),
            getString(R.string.author2),
            getString(R.string.shortDescription2),
            getString(R.string.description2)
        ))

        topicList.add(LegalTopic(
            getString(R.string.title3),
            getString(R.string.author3),
            getString(R.string.shortDescription3),
            getString(R.string.description3)
        ))

        topicList.add(LegalTopic(
            getString(R.string.title4),
            getString(R.string.author4),
            getString(R.string.shortDescription4),
            getString(R.string.description4)
        ))

        topicList.add(LegalTopic(
            getString(R.string.title5),
            getString(R.string.author5),
            getString(R.string.shortDescription5),
            getString(R.string.description5)
        ))

        //initialize display list
        displaySearch.addAll(topicList)
        // The adapter receives displaySearch and this activity as its click listener.
        adapter = MyRecyclerViewAdapter(displaySearch, this)
        //set layout manager for recycler view
        linearLayoutManager = LinearLayoutManager(this)
        myRecyclerView.layoutManager = linearLayoutManager
        myRecyclerView.adapter = adapter
    }


    private fun initToolbar(){

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
        }

        // Sets the start inset used alongside a navigation icon to zero.
        toolbar.setContentInsetStartWithNavigation(0)
    //implemented search function
        val etSearch = toolbar.findViewById<EditText>(R.id.etSearch)
        etSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s : Editable?) {

            }

            override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {
            }

            // Runs on every keystroke. The match is a case-insensitive substring test on each of a
            // topic's four fields; typing "rights" keeps every topic whose title, author or either
            // description contains it.
            override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {
                //when user enter text input

                if(s!!.isNotEmpty()){
                    //clear the previous state of the displaySearch list
                    displaySearch.clear()
                    //perform filtering
                    for(topic in topicList){
                        // Both sides are lowercased with the default locale, so searching "RIGHTS"
                        // and searching "rights" give the same result.
                        val formattedSearch = s.toString().lowercase(Locale.getDefault())
                        val formattedTopic = listOf(topic.title, topic.author, topic.shortDescription,
                            topic.description).map { it.lowercase(Locale.getDefault()) }
                        //filter the result
                        if(formattedTopic.any { it.contains(formattedSearch) }){
                            displaySearch.add(topic)
                        }
                    }
                    //when user search did not return any similarities shows "no result found"

                    if(displaySearch.isEmpty()){
                        lblNotFound.visibility = View.VISIBLE
                    } else{
                        lblNotFound.visibility = View.GONE
                    }

                    //applying the filtered list to recycler view
                    adapter = MyRecyclerViewAdapter(displaySearch, this@MainActivity)
                    myRecyclerView.adapter = adapter

                //when user removed text input
                } else{
                    //hide the label and clear the display list
                    lblNotFound.visibility = View.GONE
                    // Clearing first and then refilling from topicList restores all five topics in
                    // their original order.
                    displaySearch.clear()
                    //add all topic to display topic to default
                    displaySearch.addAll(topicList)
                    //set recycler view to the default topic list
                    adapter = MyRecyclerViewAdapter(displaySearch, this@MainActivity)
                    myRecyclerView.adapter = adapter
                }

            }
        })
    }

    /**
     * position comes from the adapter and indexes displaySearch, so after filtering it points into
     * the filtered list, not topicList.
     */
    override fun onTopicItemClicked(position : Int) {

        val passIntent = Intent(this, TopicDetails::class.java)
        // Only the title, author and full description go to TopicDetails under these keys;
        // shortDescription is not passed.
        passIntent.putExtra("TITLE", displaySearch[position].title)
        passIntent.putExtra("AUTHOR", displaySearch[position].author)
        passIntent.putExtra("DESCRIPTION", displaySearch[position].description)
        startActivity(passIntent)
    }

    override fun onBackPressed() {

    }

    override fun onCreateOptionsMenu(menu : Menu?): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            R.id.aboutUs -> {
                val intent = Intent(this, AboutUs::class.java)
                startActivity(intent)
            }
            R.id.languageSettings -> {

                val lang = getLanguage()

                // Preselects Filipino when the stored code contains "phi" and English otherwise,
                // so a choice left behind by a cancelled dialog is overwritten each time the
                // dialog opens.
                checkedItem = if(lang!!.contains("phi")){
                    1;
                } else{
                    0;
                }

                val builder= AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.select_language))
                builder.setIcon(R.drawable.ic_language)
                // Tapping a row only records the index; nothing is applied until OK.
                builder.setSingleChoiceItems(languageList, checkedItem, object : DialogInterface.OnClickListener{
                    override fun onClick(dialog : DialogInterface?, which : Int) {

                        if(which == 0){
                           checkedItem = 0
                        }

                        if(which == 1){
                            checkedItem = 1
                        }
                    }
                })
                builder.setPositiveButton(getString(R.string.select_ok), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog : DialogInterface?, which : Int) {

                        if(checkedItem == 0){
                            setLocale("en")
                        }

                        if(checkedItem == 1){
                            setLocale("phi")
                        }

                        // Recreating reruns onCreate, which reloads the saved language through
                        // loadLocale and rebuilds the topics and menu in that language.
                        this@MainActivity.recreate()
                    }
                })

                builder.setNegativeButton(getString(R.string.select_cancel), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog : DialogInterface?, which : Int) {

                    }
                })

                val mDialog = builder.create()

                mDialog.show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Changes the process default locale and the base context's resource configuration, then saves
     * the code under My_lang in Lang_settings, so loadLocale can reapply it on the next onCreate.
     */
    private fun setLocale(lang : String?){
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)

        val preferences = getSharedPreferences("Lang_settings", MODE_PRIVATE).edit()
        preferences.putString("My_lang", lang)
        preferences.apply()
    }

    private fun loadLocale() {
        setLocale(getLanguage())
    }

    /**
     * Returns the code last saved by setLocale, or the given default when nothing has been saved.
     */
    private fun getLanguage() : String?{
        val preferences = getSharedPreferences("Lang_settings", MODE_PRIVATE)
        return preferences.getString("My_lang", "")
    }
}
