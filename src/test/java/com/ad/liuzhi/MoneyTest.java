/*
 * Exercises personal money flows against the test server: withdrawing to a payment account, the
 * paged and filtered bill ledger, and transferring personal money into the company account.
 * Helpers open the balance screen from tab four, the company account from tab two, and the bill
 * list once its first page has loaded. Each test checks both the toasts the screens show and the
 * user and company rows that the server keeps.
 */
package com.ad.liuzhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braneza.ecmobile.activity.EcmobileMainActivity;
import com.brivovel.ad.activity.MoneyinActivity;
import com.brivovel.ad.activity.MybillActivity;
import com.brivovel.ad.activity.MycompanyInfo;
import com.brivovel.ad.activity.MymoneyLeftActivity;
import com.brivovel.ad.activity.MymoneyinActivity;
import com.brivovel.ad.model.MoneyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends WithServer {

	/** Tab four, then, once the centre shows the balance money, the balance screen. */
	private static MymoneyLeftActivity balance(final EcmobileMainActivity main, final String money) throws Exception {
		main.findViewById(R.id.lay_four).performClick();
		// The balance screen is opened only after the centre shows the expected amount, so the
		// assertEquals below compares against loaded data.
		waitFor(() -> main.findViewById(R.id.my_level) != null && money.equals(text(main, R.id.my_level)));
		main.findViewById(R.id.profile_head_money_left).performClick();
		MymoneyLeftActivity left = next(main, MymoneyLeftActivity.class);
		assertEquals(money, text(left, R.id.mymoney_left_show));
		return left;
	}

	/** Tab two, then the company account. */
	private static MycompanyInfo company(final EcmobileMainActivity main) throws Exception {
		main.findViewById(R.id.lay_two).performClick();
		waitFor(() -> main.findViewById(R.id.advertising_company) != null);
		main.findViewById(R.id.advertising_company).performClick();
		return next(main, MycompanyInfo.class);
	}

	/** Opens the bill screen that from started and waits for its first page of rows. */
	private static ListView bills(Activity from, final int rows) throws Exception {
		MybillActivity screen = next(from, MybillActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.mybill_list);
		// A non-null adapter alone is not enough, because rows may still be loading; the wait also
		// requires the expected row count.
		waitFor(() -> list.getAdapter() != null && rows(list) == rows);
		return list;
	}

	private static void submit(Activity screen, int amount, String text, int submit) {
		((EditText) screen.findViewById(amount)).setText(text);
		screen.findViewById(submit).performClick();
	}

	private static void filter(ListView list, int option) {
		list.getRootView().findViewById(R.id.mybill_select).performClick();
		// The filter options live in a popup window, not in the activity, so they are found
		// through the latest popup shadowed on the application.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
	}

	@Test
	public void firstWithdrawalBindsAlipayAndWaitsInReviewAmongTheRecords() throws Exception {
		MymoneyLeftActivity left = balance(signedIn("13800000002"), "5.3");
		left.findViewById(R.id.mymoney_take).performClick();
		final MoneyinActivity screen = next(left, MoneyinActivity.class);
		// Both the balance and the stored real name must be loaded before submitting, because the
		// withdrawal binds the payment account to that name.
		waitFor(() -> "5.3元".equals(text(screen, R.id.ownmoneyin_left)) && "李梅".equals(text(screen, R.id.ownmoneyin_name_show)));
		((EditText) screen.findViewById(R.id.ownmoneyin_alipay_show)).setText("limei@example.com");
		// The amounts step through each refusal in turn: "." is no amount, 0.5 is below the
		// minimum, and 6 is more than the 5.3 balance.
		submit(screen, R.id.ownmoneyin_moneys, ".", R.id.ownmoneyin_submit);
		assertEquals("请填写金额", toast());
		submit(screen, R.id.ownmoneyin_moneys, "0.5", R.id.ownmoneyin_submit);
		assertEquals("金额太低了~", toast());
		submit(screen, R.id.ownmoneyin_moneys, "6", R.id.ownmoneyin_submit);
		assertEquals("余额不足", toast());

		submit(screen, R.id.ownmoneyin_moneys, "2", R.id.ownmoneyin_submit);
		waitForToast("转账已申请 请等待");
		// valipay turns "1" only after the first withdrawal has bound the payment account.
		waitFor(() -> "1".equals(user("13800000002").optString("valipay")));
		assertEquals("limei@example.com", user("13800000002").optString("alipay"));
		assertEquals("李梅", user("13800000002").optString("truename"));
		// 5.3 − 2 = 3.3. The money is deducted at once even though the withdrawal is still in
		// review.
		assertEquals(3.3, user("13800000002").getDouble("money"), 1e-9);

		screen.findViewById(R.id.ownmoneyin_cord).performClick();
		ListView records = bills(screen, 1);
		assertEquals("提现记录", text((Activity) records.getContext(), R.id.mybill_title));
		assertEquals("审核中", rowText(records, 0, R.id.bill_desc));
		assertEquals("2", rowText(records, 0, R.id.bill_count));
	}

	@Test
	public void billsPageThePersonalLedgerFilterItByKindAndShowTheCompanyLedger() throws Exception {
		EcmobileMainActivity main = signedIn("13800000001");
		// Seven answered ads give seven income rows, which the "in" filter counts later.
		for (int aid = 1; aid <= 7; aid++) {
			answer(String.valueOf(aid));
		}
		final MoneyModel money = new MoneyModel(main);
		for (int i = 0; i < 2; i++) {
			// moneyinStatus is cleared before each call so that the wait sees the response to this
			// call, not the previous one.
			money.moneyinStatus = null;
			money.moneyin("1");
			waitFor(() -> money.moneyinStatus != null);
		}

		// The balance check implies the rewards: 20 to start, plus seven rewards, minus two
		// transfers of 1, gives 22.3, so the rewards total 4.3.
		MymoneyLeftActivity left = balance(main, "22.3");
		left.findViewById(R.id.mymoney_bill).performClick();
		// Nine entries exist (seven rewards and two transfers); the first page holds 8, newest
		// first, so row 0 is the latest transfer out.
		final ListView ledger = bills(left, 8);
		assertEquals("支出", rowText(ledger, 0, R.id.bill_desc));
		assertEquals("转入企业账户", rowText(ledger, 0, R.id.bill_construct));
		// Pulling up loads the ninth and oldest entry, a 0.5 answer reward.
		pullUp(ledger);
		waitFor(() -> rows(ledger) == 9);
		assertEquals("答题奖励", rowText(ledger, 8, R.id.bill_construct));
		assertEquals("0.5", rowText(ledger, 8, R.id.bill_count));
		filter(ledger, R.id.poposelect_all);
		// Choosing "all" reloads only the first page and scrolls back to the top.
		waitFor(() -> rows(ledger) == 8 && ledger.getFirstVisiblePosition() == 0);

		filter(ledger, R.id.poposelect_in);
		waitFor(() -> rows(ledger) == 7 && "收入".equals(rowText(ledger, 0, R.id.bill_desc)));
		filter(ledger, R.id.poposelect_out);
		waitFor(() -> rows(ledger) == 2 && "支出".equals(rowText(ledger, 1, R.id.bill_desc)));
		// A refresh the server turns down ends, so a later pull loads again.
		String sid = session("ended");
		pullDown(ledger);
		waitForToast("请先登录");
		session(sid);
		money.moneyinStatus = null;
		money.moneyin("1");
		waitFor(() -> money.moneyinStatus != null);
		// A third transfer made before this second pull-down makes the "out" filter show 3 rows,
		// which proves the refused refresh left the list able to reload.
		pullDown(ledger);
		waitFor(() -> rows(ledger) == 3);

		MycompanyInfo company = company(main);
		company.findViewById(R.id.companyinfo_bill).performClick();
		ListView companyLedger = bills(company, 8);
		assertEquals("公司账单", text((Activity) companyLedger.getContext(), R.id.mybill_title));
		// The company ledger hides the kind filter, and its newest row is the income from the
		// transfers just made.
		assertEquals(View.GONE, ((Activity) companyLedger.getContext()).findViewById(R.id.mybill_select).getVisibility());
		assertEquals("个人账户转入", rowText(companyLedger, 0, R.id.bill_construct));
		assertEquals("收入", rowText(companyLedger, 0, R.id.bill_desc));
	}

	@Test
	public void transferMovesPersonalMoneyToTheCompanyUpToTheBalance() throws Exception {
		final MycompanyInfo company = company(signedIn("13800000001"));
		waitFor(() -> "5000元".equals(text(company, R.id.companyinfo_left)));
		company.findViewById(R.id.companyinfo_moneyin).performClick();
		final MymoneyinActivity screen = next(company, MymoneyinActivity.class);
		// The transfer screen shows the personal balance of 20, so 21 is refused as insufficient.
		waitFor(() -> "20元".equals(text(screen, R.id.moneyin_left)));
		submit(screen, R.id.moneyin_count, ".", R.id.moneyin_submit);
		assertEquals("请输入金额", toast());
		submit(screen, R.id.moneyin_count, "21", R.id.moneyin_submit);
		assertEquals("个人资金不足", toast());

		submit(screen, R.id.moneyin_count, "5", R.id.moneyin_submit);
		waitForToast("转入成功");
		waitFor(() -> "15元".equals(text(screen, R.id.moneyin_left)));
		assertEquals(15, user("13800000001").getDouble("money"), 1e-9);
		// 20 − 5 = 15 personal and 5000 + 5 = 5005 company, so money moved without being created
		// or lost.
		assertEquals(5005, server.rows("companies").getJSONObject(0).getDouble("cmoney"), 1e-9);
	}
}
