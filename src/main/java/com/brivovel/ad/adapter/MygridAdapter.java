/*
 * Turns an array of words into a grid with one button per word. Each button click is forwarded,
 * together with the clicked Button, to the single registered IWordButtonClickListener.
 */
package com.brivovel.ad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ad.liuzhi.R;
import com.brivovel.ad.utils.IWordButtonClickListener;

import java.util.ArrayList;

public class MygridAdapter extends BaseAdapter {
	String[] words;
	Context mContext;
	public ArrayList<Button> buttons = new ArrayList<Button>();
	private IWordButtonClickListener mWordButtonClickListener;

	public MygridAdapter(Context mContext, String[] words) {
		this.mContext = mContext;
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.length;
	}

	/**
	 * Returns the button last built for this position. A position not yet drawn gives null if a
	 * later position has already grown the list past it, and IndexOutOfBoundsException otherwise.
	 */
	@Override
	public Object getItem(int position) {
		return buttons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a fresh item view.
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.self_ui_gridview_item, null);
		final Button btn_click = (Button) itemView
				.findViewById(R.id.item_btn);
		btn_click.setText(words[position]);
		// The listener field is read when the click happens, so a listener registered after the
		// grid is drawn still gets clicks.
		btn_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mWordButtonClickListener.onWordButtonClick(btn_click);
			}
		});
		// buttons keeps, for each position, the button getView made last: the one on screen.
		while (buttons.size() <= position)
			buttons.add(null);
		// Drawing position 3 into an empty list first pads it with nulls to size four, then stores
		// the button at index 3.
		buttons.set(position, btn_click);
		return itemView;
	}

	public void registOnWordButtonClickListener(
			IWordButtonClickListener listener) {
		mWordButtonClickListener = listener;
	}
}
