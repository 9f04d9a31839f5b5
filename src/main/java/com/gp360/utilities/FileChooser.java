/*
 * An activity that browses external storage from /sdcard/ and returns the picked file to the
 * activity that started it. fill lists a folder as Items: directories first, then files, with each
 * group sorted by Item's natural order. A ".." entry is added on top unless the folder is named
 * sdcard. Tapping a directory or ".." refills the list with that folder. Tapping a file finishes
 * with RESULT_OK and the extras GetPath (the folder being shown) and GetFileName.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.torrania.zunun.R;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooser extends Activity implements OnItemClickListener {

	private ListView mListView;
	private FileArrayAdapter mAdapter;
	/**
	 * The folder being shown. onFileClick reports it as GetPath, so it must be updated before fill
	 * on each navigation.
	 */
	private File currentDir;
	String MYTAG = "GP_FILECHOOSER";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filechooser);
		mListView = (ListView) findViewById(R.id.filechooser_listView);
		currentDir = new File("/sdcard/");
		fill(currentDir);
	}

	private void fill(File f) {

		// listFiles returns null for an unreadable folder. The loop then throws, the empty catch
		// absorbs it, and the list shows only the ".." entry.
		File[] dirs = f.listFiles();
		this.setTitle("Current Dir: " + f.getName());

		List<Item> dir = new ArrayList<Item>();
		List<Item> fls = new ArrayList<Item>();
		try {
			for (File ff : dirs) {
				Date lastModDate = new Date(ff.lastModified());
				DateFormat formater = DateFormat.getDateTimeInstance();
				String date_modify = formater.format(lastModDate);
				if (ff.isDirectory()) {

					File[] fbuf = ff.listFiles();
					int buf = 0;
					if (fbuf != null) {
						buf = fbuf.length;
					} else
						buf = 0;
					String num_item = String.valueOf(buf);
					// Label for a directory's entry count. For example, 0 gives "0 item" and 3
					// gives "3 items".
					if (buf == 0)
						num_item = num_item + " item";
					else
						num_item = num_item + " items";

					dir.add(new Item(ff.getName(), num_item, date_modify, ff
							.getAbsolutePath(), "directory_icon"));
				} else {
					fls.add(new Item(ff.getName(), ff.length() + " Byte",
							date_modify, ff.getAbsolutePath(), "file_icon"));
				}
			}
		} catch (Exception e) {

		}
		// Each group is sorted separately before files are appended, so every directory stays
		// above every file.
		Collections.sort(dir);
		Collections.sort(fls);
		dir.addAll(fls);
		// The parent entry is suppressed by folder name only, so browsing stops going up at a
		// folder named sdcard.
		if (!f.getName().equalsIgnoreCase("sdcard"))
			dir.add(0, new Item("..", "Parent Directory", "", f.getParent(),
					"directory_icon_up"));
		mAdapter = new FileArrayAdapter(FileChooser.this, R.layout.file_view,
				dir);
		this.mListView.setAdapter(mAdapter);
		this.mListView.setOnItemClickListener(this);
	}

	private void onFileClick(Item o) {
		final Intent returnIntent = new Intent();

		if (!o.getName().equalsIgnoreCase("..")) {
			returnIntent.putExtra("GetPath", currentDir.toString());
			returnIntent.putExtra("GetFileName", o.getName());
			setResult(RESULT_OK, returnIntent);
		} else
			setResult(RESULT_CANCELED, returnIntent);

		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		final Item o = mAdapter.getItem(position);
		Log.d(MYTAG, o.getImage());
		// Whether to navigate is decided by the icon name set in fill, not by checking the file
		// system again.
		if (o.getImage().equalsIgnoreCase("directory_icon")
				|| o.getImage().equalsIgnoreCase("directory_icon_up")) {
			currentDir = new File(o.getPath());
			fill(currentDir);
		} else {
			onFileClick(o);
		}

	}
}
