// Stand-in for the XListView pull-to-refresh library: a small working ListView with the forms the
// app calls. Its header and footer are built in code (no resource files). Pulling the header down
// past a threshold calls onRefresh(id); pulling up at the bottom, or tapping the footer, calls
// onLoadMore(id) when loading is enabled. stopRefresh() and stopLoadMore() also tell the kept
// adapter that its data changed, since the screens add rows without notifying it.
package com.external.maxwin.view;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	private IXListViewListener listener;
	private int listenerId;
	private ListAdapter kept;

	private boolean refreshEnabled = true;
	private boolean loadEnabled;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;

	/** Pull distance in pixels that starts a refresh or a load. */
	private final int threshold;
	private float lastY = -1;
	private float pullUp;
	private int headerHeight;

	private final LinearLayout headerContent;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final TextView headerTime;
	private final LinearLayout footer;
	private final LinearLayout footerContent;
	private final ProgressBar footerProgress;
	private final TextView footerText;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		// The header's outer box wraps its content, whose height follows the pull.
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		row.addView(headerProgress);
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		row.addView(headerText);
		headerContent.addView(row);
		headerTime = new TextView(context);
		headerContent.addView(headerTime);
		addHeaderView(header, null, false);

		// The footer's content is shown only while loading more is enabled.
		footer = new LinearLayout(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		int pad = threshold / 4;
		footerContent.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setText("加载更多");
		footerContent.addView(footerText);
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		kept = adapter;
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l, int id) {
		listener = l;
		listenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime() {
		headerTime.setText("最近更新: " + new SimpleDateFormat("HH:mm").format(new Date()));
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerText.setText("下拉刷新");
			// The height drops to 0 at once here, whereas the library's XListView scrolls the
			// header back with an animation.
			setHeaderHeight(0);
		}
		notifyKept();
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(View.GONE);
			footerText.setText("加载更多");
		}
		notifyKept();
	}

	private void notifyKept() {
		if (kept instanceof BaseAdapter) {
			((BaseAdapter) kept).notifyDataSetChanged();
		}
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		headerContent.getLayoutParams().height = headerHeight;
		headerContent.requestLayout();
		if (!refreshing) {
			headerText.setText(headerHeight >= threshold ? "松开刷新" : "下拉刷新");
		}
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(threshold);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh(listenerId);
		}
	}

	private void startLoadMore() {
		if (!loadEnabled || loading) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore(listenerId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
				setHeaderHeight(headerHeight + (int) (dy / 2));
				setSelection(0);
				return true;
			}
			if (loadEnabled && !loading && getLastVisiblePosition() == getCount() - 1 && (pullUp > 0 || dy < 0)) {
				// The pull-up is only counted here and nothing on screen changes, whereas the
				// library's footer moves up with the pull.
				pullUp = Math.max(0, pullUp - dy / 2);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && headerHeight > 0) {
				if (ev.getAction() == MotionEvent.ACTION_UP && headerHeight >= threshold) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (ev.getAction() == MotionEvent.ACTION_UP && pullUp >= threshold) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
