/*
 * Shows every colour style by its title in a plain list built in code. Tapping a row saves that
 * style through ColorPreferences and closes the screen, so only screens created afterwards read
 * the new pick.
 */
package com.prisatia.indiancallerdetail.theme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The change-theme screen: a list of the colour styles. A tap stores the style and closes the
 * screen; screens opened afterwards use it.
 */
public class Tutorial extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are taken in enum order, so a row's position is also its index into styles; the
        // click handler relies on that to map a tap back to its style.
        final ColorStyle[] styles = ColorStyle.values();
        String[] titles = new String[styles.length];
        for (int i = 0; i < styles.length; i++) {
            titles[i] = styles[i].getTitle();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The style is stored as the int of its main colour and written with commit before
                // finish runs.
                new ColorPreferences(Tutorial.this).setFontStyle(styles[position]);
                finish();
            }
        });
        setContentView(list);
    }
}
