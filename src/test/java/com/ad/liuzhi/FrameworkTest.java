/*
 * Unit-checks three pieces of app code that need no server, running on Robolectric's application
 * context. It covers how BaseModel keeps its response listeners, how BeeBaseAdapter.getView uses
 * the view it is passed together with the subclass hooks, and what Wordutil.generateWords builds
 * from an answer's characters.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.brivovel.ad.utils.Wordutil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	@Test
	public void aListenerAddedTwiceIsToldOnceAndNotAfterRemoval() throws Exception {
		BaseModel model = new BaseModel(RuntimeEnvironment.getApplication());
		final int[] told = { 0 };
		// The lambda counts calls in a one-element array, because a captured local variable must
		// be effectively final.
		BusinessResponse listener = (url, jo, status) -> told[0]++;
		model.addResponseListener(listener);
		model.addResponseListener(listener);
		// Two adds followed by one response give a count of 1, so a listener registered twice is
		// kept only once.
		model.OnMessageResponse("u", new JSONObject(), null);
		assertEquals(1, told[0]);
		model.removeResponseListener(listener);
		model.OnMessageResponse("u", new JSONObject(), null);
		assertEquals(1, told[0]);
	}

	@Test
	public void adapterReusesTheCellViewItIsGivenAndBindsEachRow() {
		final List<Integer> bound = new ArrayList<Integer>();
		// bindData returns null here, yet getView still hands back the cell view, so the adapter's
		// result never depends on bindData's return value.
		BeeBaseAdapter adapter = new BeeBaseAdapter(RuntimeEnvironment.getApplication(), new ArrayList<Object>(Arrays.asList("a", "b"))) {
			protected BeeCellHolder createCellHolder(View cellView) {
				return null;
			}

			public View createCellView() {
				return new View(mContext);
			}

			protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder) {
				bound.add(position);
				return null;
			}
		};
		View first = adapter.getView(0, null, null);
		// Passing the first row's view as convertView returns that same object, so createCellView
		// is not called again for row 1.
		assertSame(first, adapter.getView(1, first, null));
		assertEquals(Arrays.asList(0, 1), bound);
	}

	@Test
	public void quizGridHoldsEveryCharacterOfTheAnswer() {
		// The second answer has 26 characters, so the grid's size follows whichever is larger,
		// WORD_COUNT or the answer's length.
		for (String answer : new String[] { "牛肉面", "一二三四五六七八九十一二三四五六七八九十一二三四五六" }) {
			List<String> words = new ArrayList<String>(Arrays.asList(Wordutil.generateWords(answer.toCharArray())));
			assertEquals(Math.max(Wordutil.WORD_COUNT, answer.length()), words.size());
			for (char c : answer.toCharArray()) {
				// remove takes out one occurrence per character, so repeated characters must each
				// appear as often as they occur; for example, "一" appears three times in the
				// second answer.
				assertTrue(words.remove(String.valueOf(c)));
			}
		}
	}
}
