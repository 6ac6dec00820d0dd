/*
 * Lets the user pick one image from the device's media store. onCreate reads every external image
 * path, newest modified first, into one list. That list backs both the grid adapter and the click
 * handler. Tapping a cell returns its path as the "path" extra with RESULT_OK and closes the
 * screen.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从本地相册选一张图片，以 extra "path" 返回
 */
public class SelectOneImagesFromLocalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectoneimage);
        final List<String> paths = new ArrayList<String>();
        // Only the DATA column is requested, so column 0 of each row is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor leaves the list empty, and the grid then shows no cells.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView gridView = (GridView) findViewById(R.id.gv_selectoneimage);
        // Layout resource 0 is never inflated, because getView is overridden and builds its own
        // ImageView.
        gridView.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every view this adapter returns is an ImageView, so a reused convertView can be
                // cast safely.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // The cell height is a third of the grid's width. A grid 1080 px wide gives rows
                // 360 px tall, which are square if the layout uses three full-width columns.
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(SelectOneImagesFromLocalActivity.this).load(new File(getItem(position))).into(imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // paths is the same list given to the adapter, so the clicked position is that
                // cell's file.
                setResult(RESULT_OK, new Intent().putExtra("path", paths.get(position)));
                finish();
            }
        });
    }
}
