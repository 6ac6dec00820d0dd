/*
 * Lists the device's videos from the media store, newest added first, and returns the chosen file
 * path as the "videopath" extra with RESULT_OK. Two lists are filled together: videos holds full
 * paths for the result, and names holds file names for display. Because they are filled in step, a
 * row's position indexes both.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.sbfc.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 从手机里选择一个视频，路径以 videopath 返回
 */
public class Video_Select_activity extends Activity {

    /**
     * Holds the full paths for the result. It has the same order and length as the names list
     * shown in the ListView.
     */
    private final ArrayList<String> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        ((TextView) findViewById(R.id.tv_title)).setText("选择视频");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // A row with no path or with a file that no longer exists is left out of both
                // lists, which keeps them aligned.
                if (path != null && new File(path).exists()) {
                    videos.add(path);
                    names.add(new File(path).getName());
                }
            }
            cursor.close();
        }
        // The empty hint shows when no existing video was found, including when the query returned
        // a null cursor.
        findViewById(R.id.tv_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.lv_videos);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position indexes videos directly, because both lists were appended
                // together.
                setResult(RESULT_OK, new Intent().putExtra("videopath", videos.get(position)));
                finish();
            }
        });
    }
}
