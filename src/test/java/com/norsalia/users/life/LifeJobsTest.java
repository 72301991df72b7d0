/*
 * Exercises the job, housing and flea-market screens reached from the forum tab's entries, logging
 * in as the seed user wherever something is sent. Child screens are started for a result, built
 * from the captured intent, and their result code and intent are handed back to the caller by
 * hand. Wheel dialogs are turned with Screens.turn, which sets the value and then calls the change
 * listener itself. Checks read toasts, shown texts, view visibility, and, for the resume, what the
 * backend stored.
 */
package com.norsalia.users.life;

import static com.norsalia.users.forum.Screens.forumTab;
import static com.norsalia.users.forum.Screens.row;
import static com.norsalia.users.forum.Screens.text;
import static com.norsalia.users.forum.Screens.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.ChooseJobAct;
import com.norsalia.users.activitys.GiveJobDetailAct;
import com.norsalia.users.activitys.HousingAct;
import com.norsalia.users.activitys.HousingDetailAct;
import com.norsalia.users.activitys.IssueHouseSellAct;
import com.norsalia.users.activitys.JobAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.PublicApplyJobAct;
import com.norsalia.users.activitys.PublicJobOfferAct;
import com.norsalia.users.activitys.fleamarket.FleaMarketMainAct;
import com.norsalia.users.forum.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

/**
 * The jobs, housing and flea-market jobs from the forum tab's entries, through
 * OkHttpUtils to the backend stand-in where they send anything. A tall screen shows whole lists.
 */
@Config(qualifiers = "h4000dp")
public class LifeJobsTest extends JobTestSupport {

    /** A job offer with its job picked from the job list is published. */
    @Test
    public void postAJobOffer() throws Exception {
        // Login comes first so the offer is published as the seed user.
        loginSeedUser();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        click(forumTab(main).getView().findViewById(R.id.rel_add));
        // give_job_tv is the job-offer choice in the forum tab's publish dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.give_job_tv));
        PublicJobOfferAct offer = Robolectric.buildActivity(PublicJobOfferAct.class, started(main, PublicJobOfferAct.class)).setup().get();

        // provider_job_ll starts ChooseJobAct for a result, and that screen is built from the
        // captured intent.
        click(offer, R.id.provider_job_ll);
        ShadowActivity.IntentForResult toJobs = shadowOf(offer).getNextStartedActivityForResult();
        ChooseJobAct jobs = Robolectric.buildActivity(ChooseJobAct.class, toJobs.intent).setup().get();
        // For an offer, one tap on a job row closes the chooser at once with no commit tap; the
        // resume's chooser below needs commit_btn.
        click(row(text(jobs.findViewById(R.id.child_type_rv), "0工程师2")));
        assertTrue(jobs.isFinishing());
        // The chooser's result code and intent are handed back, and the offer screen then shows
        // the picked job in job_tv.
        shadowOf(offer).receiveResult(toJobs.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        assertEquals("0工程师2", ((TextView) offer.findViewById(R.id.job_tv)).getText().toString());

        type(offer, R.id.job_desc_et, "负责门店收银");
        // need_num_tv takes the number typed in; 2 is within the limit of 50 tested below.
        type(offer, R.id.need_num_tv, "2");
        type(offer, R.id.company_name_et, "老街便利店");
        // The phone is filled in here; the last test shows that without it the backend refuses the
        // offer.
        type(offer, R.id.contact_phone_et, "13900000001");
        click(offer, R.id.commit_btn);
        // Publishing is async, so the wait is for the 发布成功 toast.
        waitFor("the offer is published", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A job seeker's resume with photo, sex, jobs and the wheel choices is published from the jobs screen. */
    @Test
    public void postAJobSeekerResume() throws Exception {
        // Login comes first because the resume, its photo upload and the stored post all belong to
        // the seed user.
        loginSeedUser();
        JobAct jobs = Robolectric.buildActivity(JobAct.class).setup().get();
        // The 求职 tab is tapped through its label's parent, the tab view. With that tab shown,
        // right_tv starts PublicApplyJobAct instead of the offer screen.
        click((View) text(jobs.findViewById(R.id.order_tab), "求职").getParent());
        click(jobs, R.id.right_tv);
        PublicApplyJobAct cv = Robolectric.buildActivity(PublicApplyJobAct.class, started(jobs, PublicApplyJobAct.class)).setup().get();

        // head_iv opens a dialog, and album_ll in it starts the photo pick for a result.
        click(cv, R.id.head_iv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_ll));
        ShadowActivity.IntentForResult pick = shadowOf(cv).getNextStartedActivityForResult();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The bitmap returned under "data" becomes the picked photo.
        shadowOf(cv).receiveResult(pick.intent, Activity.RESULT_OK, photo);
        // head_tip changing to 点击修改头像 marks that the photo was uploaded.
        waitFor("the photo is uploaded", () -> "点击修改头像".equals(((TextView) cv.findViewById(R.id.head_tip)).getText().toString()));

        click(cv, R.id.sex_ll);
        // The sex choice is made by tapping 女 in the latest dialog.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        click(cv, R.id.commit_btn);
        // Committing before a job is chosen is refused with 请选择职位, so a job must be picked before
        // the resume can be sent.
        assertEquals("请选择职位", ShadowToast.getTextOfLatestToast());
        // job_ll starts ChooseJobAct for a result, and that screen is built from the captured
        // intent.
        click(cv, R.id.job_ll);
        ShadowActivity.IntentForResult toJobs = shadowOf(cv).getNextStartedActivityForResult();
        ChooseJobAct choose = Robolectric.buildActivity(ChooseJobAct.class, toJobs.intent).setup().get();
        // Two jobs are tapped and then committed. job_tv shows only the first, 0工程师1, and the
        // stored firstType is that same job.
        click(row(text(choose.findViewById(R.id.child_type_rv), "0工程师1")));
        click(row(text(choose.findViewById(R.id.child_type_rv), "0工程师2")));
        click(choose, R.id.commit_btn);
        // The chooser's result code and intent are handed back to the resume screen.
        shadowOf(cv).receiveResult(toJobs.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("0工程师1", ((TextView) cv.findViewById(R.id.job_tv)).getText().toString());

        // choose_ll opens one dialog whose single wheel, loopView, is reused across its fields.
        click(cv, R.id.choose_ll);
        Dialog wheel = ShadowDialog.getLatestDialog();
        NumberPicker loop = wheel.findViewById(R.id.loopView);
        // The first turn, made before any field tab is tapped, sets the birth year; index 30 is
        // read back as 1989年.
        turn(loop, 30);
        // education_ll and year_ll each switch the wheel to its next field before that field's
        // turn.
        click(wheel.findViewById(R.id.education_ll));
        turn(loop, 5);
        click(wheel.findViewById(R.id.year_ll));
        turn(loop, 3);
        // commit_tv closes the wheel dialog and writes the chosen values back to the resume
        // screen.
        click(wheel.findViewById(R.id.commit_tv));
        // born_tv shows the birth year picked by the first turn.
        assertEquals("1989年", ((TextView) cv.findViewById(R.id.born_tv)).getText().toString());
        click(cv, R.id.salary_ll);
        Dialog salaries = ShadowDialog.getLatestDialog();
        // salary_ll opens a dialog with a list of pay values; the test checks it is showing before
        // a row is tapped.
        assertTrue(salaries.isShowing());
        // The 1003元 row is picked and later read back as minPay.
        click(row(text(salaries.findViewById(R.id.recyclerView), "1003元")));

        type(cv, R.id.name_et, "王芳");
        type(cv, R.id.phone_et, "13900000002");
        type(cv, R.id.company_name_et, "做过三年收银");
        click(cv, R.id.commit_btn);
        // Publishing is async, so the wait is for the 发布成功 toast.
        waitFor("the resume is published", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // the stand-in keeps the resume with the job and pay picked
        JSONObject resume = (JSONObject) ((List<?>) stored("list", "jobPosts")).get(0);
        assertEquals("0工程师1", resume.getString("firstType"));
        // The picked pay is stored as minPay, as shown.
        assertEquals("1003元", resume.getString("minPay"));
    }

    /** A collected job (the job page opens as collected) is taken back by a tap on collect, and collected again by a second. */
    @Test
    public void takeBackAndCollectAJobAgain() throws Exception {
        // Login comes first so the collect request is made for the seed user.
        loginSeedUser();
        // ask fails the test unless the reply's resultcode is "0", so this setup step cannot fail
        // unnoticed.
        Screens.ask("collect", "addShopCollect", Map.of("type", "1", "shopType", "7"));
        // nothing in the app opens the job page yet
        GiveJobDetailAct job = Robolectric.buildActivity(GiveJobDetailAct.class).setup().get();
        // The collect state is shown by the background of collect_iv, read through its shadow.
        View icon = job.findViewById(R.id.collect_iv);
        // shown reads the resource id the icon's background was created from, or 0 when there is
        // none, so each wait can tell xq6 from bbs_sc.
        IntSupplier shown = () -> icon.getBackground() == null ? 0 : shadowOf(icon.getBackground()).getCreatedFromResId();
        // The tap goes to collect_tv, the label, not the icon.
        click(job, R.id.collect_tv);
        // After one tap the icon is xq6, the not-collected drawable.
        waitFor("the job is taken back", () -> shown.getAsInt() == R.drawable.xq6);
        // A second tap on the same label collects the job again.
        click(job, R.id.collect_tv);
        // After the second tap the icon is bbs_sc.
        waitFor("the job is collected again", () -> shown.getAsInt() == R.drawable.bbs_sc);
    }

    /** The jobs screen has its offers and seekers tabs, and publishes what the shown tab lists. */
    @Test
    public void browseJobsAndResumes() throws Exception {
        // Login comes first so the jobs screen is opened as the seed user.
        loginSeedUser();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        // job_tv on the forum tab starts JobAct.
        click(forumTab(main).getView().findViewById(R.id.job_tv));
        JobAct jobs = Robolectric.buildActivity(JobAct.class, started(main, JobAct.class)).setup().get();
        ViewPager pages = jobs.findViewById(R.id.orders_vp);
        // The first page shows 暂无招聘信息, its empty text.
        assertNotNull(text(pages, "暂无招聘信息"));
        click(jobs, R.id.right_tv);
        // With the offers tab shown, right_tv starts PublicJobOfferAct.
        started(jobs, PublicJobOfferAct.class);
        click((View) text(jobs.findViewById(R.id.order_tab), "求职").getParent());
        // Tapping the 求职 tab moves the pager to page 1, whose empty text is 暂无求职信息.
        assertEquals(1, pages.getCurrentItem());
        assertNotNull(text(pages, "暂无求职信息"));
    }

    /** The houses for sale and for rent list their houses, and a house opens its page. */
    @Test
    public void browseHousesForSaleAndRent() throws Exception {
        // There is no login here, so the house lists load without a user.
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        click(forumTab(main).getView().findViewById(R.id.house_tv));
        HousingAct housing = Robolectric.buildActivity(HousingAct.class, started(main, HousingAct.class)).setup().get();
        ViewPager pager = housing.findViewById(R.id.house_vp);
        // The pager has two pages, houses for sale and houses for rent.
        assertEquals(2, pager.getAdapter().getCount());
        // Idling lets the list arrive before its text is searched.
        idle();
        View sale = text(pager, "张家港旁韵湖澜山 首付18万起");
        assertNotNull(sale);
        // The distance 4.9km is looked for only inside the same row as the house title.
        assertNotNull(text(row(sale), "4.9km"));
        click(row(sale));
        // Tapping the row starts HousingDetailAct.
        started(housing, HousingDetailAct.class);
    }

    /** A house for sale gets an uploaded photo and its room layout. */
    @Test
    public void publishAHouseForSale() throws Exception {
        // Login comes first so the photo upload is made for the seed user.
        loginSeedUser();
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        click(forumTab(main).getView().findViewById(R.id.rel_add));
        // give_house_tv is the sell-a-house choice in the forum tab's publish dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.give_house_tv));
        IssueHouseSellAct sell = Robolectric.buildActivity(IssueHouseSellAct.class, started(main, IssueHouseSellAct.class)).setup().get();

        // grid_img_iv starts the photo pick for a result, and the picked photo is handed back the
        // same way as in the resume test.
        click(sell.findViewById(R.id.grid_img_iv));
        ShadowActivity.IntentForResult pick = shadowOf(sell).getNextStartedActivityForResult();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(sell).receiveResult(pick.intent, Activity.RESULT_OK, photo);
        RecyclerView photos = sell.findViewById(R.id.house_img_rv);
        // house_img_rv holds 2 items after one photo; the test waits for that count.
        waitFor("the photo is uploaded", () -> photos.getAdapter().getItemCount() == 2);

        click(sell, R.id.choose_ll1);
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Only the first wheel is turned, to index 2; the other two parts stay at 请选择, as the
        // joined text 3室1厅1卫/请选择/请选择 shows.
        turn((NumberPicker) wheels.findViewById(R.id.loopView1), 2);
        click(wheels.findViewById(R.id.commit_tv));
        assertEquals("3室1厅1卫/请选择/请选择", ((TextView) sell.findViewById(R.id.choose1_tv)).getText().toString());
    }

    /** The flea market opens from the forum tab (a placeholder screen in this version). */
    @Test
    public void openTheFleaMarket() throws Exception {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        // good_tv on the forum tab starts FleaMarketMainAct.
        click(forumTab(main).getView().findViewById(R.id.good_tv));
        FleaMarketMainAct market = Robolectric.buildActivity(FleaMarketMainAct.class, started(main, FleaMarketMainAct.class)).setup().get();
        // The test only checks that the screen does not finish right after it starts.
        assertFalse(market.isFinishing());
    }

    /** The rules under the job offer: a missing job is named before anything is sent, and over 50 people show the limit. */
    @Test
    public void anIncompleteJobOfferIsNotSent() throws Exception {
        loginSeedUser();
        // The offer screen is built without an intent, straight to its blank form.
        PublicJobOfferAct offer = Robolectric.buildActivity(PublicJobOfferAct.class).setup().get();
        // Committing with no job picked is refused first with 请选择招聘职位.
        click(offer, R.id.commit_btn);
        assertEquals("请选择招聘职位", ShadowToast.getTextOfLatestToast());
        type(offer, R.id.need_num_tv, "51");
        // 51, one over the 50 allowed, shows number_tip as soon as it is typed, with no commit
        // needed.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.number_tip).getVisibility());
    }

    /** The offer's contact phone is what the phone field holds: left empty, the backend refuses the offer and says why. */
    @Test
    public void aJobOfferWithoutItsPhoneIsRefused() throws Exception {
        loginSeedUser();
        PublicJobOfferAct offer = Robolectric.buildActivity(PublicJobOfferAct.class).setup().get();
        ((TextView) offer.findViewById(R.id.job_tv)).setText("0工程师2");
        type(offer, R.id.job_desc_et, "负责门店收银");
        type(offer, R.id.need_num_tv, "2");
        type(offer, R.id.company_name_et, "老街便利店");
        click(offer, R.id.commit_btn);
        // The refusal comes back as a toast carrying the backend's reason, so the wait is for that
        // text instead of the screen closing.
        waitFor("the offer is refused", () -> "请输入联系电话".equals(ShadowToast.getTextOfLatestToast()));
    }
}
