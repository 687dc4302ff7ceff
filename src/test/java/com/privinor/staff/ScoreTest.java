/*
 * Exercises the score screens: posting a score through ScorePostFragment with its person, rule,
 * type and point pickers, the history and detail of a record, the monthly ranking, and the analyse
 * path by system, then job type. Screens push fragments onto one GeneralActivity, so each step
 * reads the topmost fragment through TestServer.top, and TestServer.await waits for adapter data
 * to arrive. Tests read the fragments' fields directly and call the server through ApiRequests,
 * both to read a month's score and to post a counter score. Posting that counter score in a
 * finally block withdraws the added points even when an assertion fails.
 */
package com.privinor.staff;

import static com.privinor.staff.TestServer.confirm;
import static com.privinor.staff.TestServer.row;
import static com.privinor.staff.TestServer.text;
import static com.privinor.staff.TestServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.ScoreDetailFragment;
import com.privinor.staff.fragment.ScorePostFragment;
import com.privinor.staff.fragment.ValuationDetailFragment;
import com.privinor.staff.main.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.ui.tab.AnalyseFragment;

/** Scores: giving a score, the person picker, the history and detail, the rankings. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    /**
     * The current month as six digits, four for the year and two for the month, which the score
     * request takes as its time.
     */
    private static final String MONTH = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"));

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void pickerTakesPeopleOfOneJobAndTheRulesForThem() throws Exception {
        ScorePostFragment post = openPost(R.id.btnScore1);
        GeneralActivity screen = (GeneralActivity) post.getActivity();
        pickWangFang(post);
        // pickWangFang leaves only the 工程 person picked, so the worker field shows one name.
        assertEquals("王芳", post.tvWorker.getText().toString());

        // lType opens the rule list, which holds exactly one rule for the picked person's job.
        post.getView().findViewById(R.id.lType).performClick();
        BaseRecyclerFragment rules = top(screen);
        TestServer.await(() -> rules.adapter.getData().size() == 1);
        String rule = text(item(rules, 0), R.id.tvText);
        assertEquals("报修超时未上门（-2，维修时效）", rule);
        item(rules, 0).performClick();
        // Picking a rule pops the list, and the identity check proves the same post fragment is
        // back on top.
        assertTrue(top(screen) == post);
        assertEquals(rule, post.tvType.getText().toString());
    }

    @Test
    public void addedPointsShowInTheHistoryAndThePersonsScore() throws Exception {
        ScorePostFragment post = openPost(R.id.btnScore2);
        GeneralActivity screen = (GeneralActivity) post.getActivity();
        // Submitting with nothing filled in is refused with an alert.
        post.titleBar.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请输入文字", message.getText().toString());
        // The alert is dismissed so that a later getLatestDialog does not return it again.
        ShadowDialog.getLatestDialog().dismiss();

        pickWangFang(post);
        post.getView().findViewById(R.id.lType).performClick();
        pick(0);
        post.lScore.performClick();
        // Wheel index 4 on the points picker yields "5", and index 0 on the type picker yields 加分,
        // as the next assertions show.
        pick(4);
        assertEquals("加分", post.tvType.getText().toString());
        assertEquals("5", post.tvScore.getText().toString());
        post.etContent.setText("工作认真负责，及时处理");
        // A real 8×8 PNG is written to the cache directory, so the previewer holds an existing
        // image file for the post.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "score.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        post.picturesPreviewer.set(photos);
        try {
            post.titleBar.findViewById(R.id.tv_right).performClick();
            confirm();
            // The post is confirmed once the server reports 93 for eid 2, the same target that the
            // finally block reverses.
            TestServer.await(() -> monthScore(2) == 93);

            // Back returns to the choose screen, whose tv_right opens the history list.
            screen.onBackPressed();
            BaseTitleFragment choose = top(screen);
            choose.titleBar.findViewById(R.id.tv_right).performClick();
            BaseRecyclerFragment history = top(screen);
            TestServer.await(() -> history.adapter.getData().size() > 0);
            // The history's first record is the score just posted, with reason 领导评分 and +5.
            assertEquals("领导评分", text(item(history, 0), R.id.tv_reason));
            assertEquals("+5", text(item(history, 0), R.id.tv_score));
        } finally {
            // Posting -5 from optEid 1 to target 2 undoes the added points, so later tests see the
            // same monthly totals.
            HashMap<String, String> back = new HashMap<>();
            back.put("optEid", "1");
            back.put("targetEids", "2");
            back.put("score", "-5");
            back.put("reason", "撤回测试加分");
            ApiRequests.postRawByUrl("grade", back).execute();
        }
    }

    @Test
    public void historyRecordDetailLinksToThePraise() throws Exception {
        BaseRecyclerFragment ranking = openRanking();
        GeneralActivity screen = (GeneralActivity) ranking.getActivity();
        // l_score1 in the ranking's header row opens a history list that holds exactly one record.
        row(ranking.mRecyclerView, 0).findViewById(R.id.l_score1).performClick();
        BaseRecyclerFragment history = top(screen);
        TestServer.await(() -> history.adapter.getData().size() == 1);
        assertEquals("业主满意度-有效表扬", text(item(history, 0), R.id.tv_reason));
        item(history, 0).performClick();
        ScoreDetailFragment detail = top(screen);
        TestServer.await(() -> "+2".equals(detail.tvScore.getText().toString()));
        assertEquals("业主满意度-有效表扬", detail.tvScoreTitle.getText().toString());
        assertEquals("业主表扬：服务热情周到", detail.tvContent.getText().toString());
        assertEquals(View.VISIBLE, detail.lDetail.getVisibility());
        detail.lDetail.performClick();
        // The praise screen is the valuation area's; only that the link opens it on this record is checked here.
        screen.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        Fragment praise = fragments.get(fragments.size() - 1);
        assertTrue(praise instanceof ValuationDetailFragment);
        assertEquals(8, praise.getArguments().getInt("id")); // a praise of 张伟
    }

    @Test
    public void rankingShowsMyMonthAndEveryoneByScore() throws Exception {
        BaseRecyclerFragment ranking = openRanking();
        View header = row(ranking.mRecyclerView, 0);
        // The header row shows the month's total in tv_score and, in tv_score1 and tv_score4,
        // separate parts of it.
        TestServer.await(() -> "96".equals(text(header, R.id.tv_score)));
        assertEquals("2", text(header, R.id.tv_score1));
        assertEquals("-6", text(header, R.id.tv_score4));
        // Four people are listed in the order the assertions give; 96 for the second person
        // matches the header total.
        TestServer.await(() -> ranking.adapter.getData().size() == 4);
        assertEquals("刘洋（项目经理）", text(item(ranking, 0), R.id.tv_name)); // no scores this month
        assertEquals("张伟（客服主管）", text(item(ranking, 1), R.id.tv_name));
        assertEquals("96", text(item(ranking, 1), R.id.tv_score));
        assertEquals("陈静（保洁员）", text(item(ranking, 2), R.id.tv_name));
        assertEquals("王芳（维修工）", text(item(ranking, 3), R.id.tv_name));
    }

    @Test
    public void analyseScoresGoBySystemThenJobType() throws Exception {
        MainActivity main = TestServer.logIn();
        main.findViewById(R.id.tab_item_analyse).performClick();
        AnalyseFragment analyse = top(main);
        // Items are loaded asynchronously, and item 4 opens the score analysis in a new
        // GeneralActivity.
        TestServer.await(() -> analyse.adapter.getData().size() > 4);
        item(analyse, 4).performClick();
        GeneralActivity screen = TestServer.next(main);
        BaseRecyclerFragment systems = top(screen);
        TestServer.await(() -> systems.adapter.getData().size() == 2);
        assertEquals("物业服务考核", text(item(systems, 0), R.id.tvText));
        assertEquals("品质巡查考核", text(item(systems, 1), R.id.tvText));
        item(systems, 0).performClick();
        BaseRecyclerFragment jobs = top(screen);
        TestServer.await(() -> jobs.adapter.getData().size() == 3);
        assertEquals("工程", text(item(jobs, 1), R.id.tvText));
        item(jobs, 1).performClick();
        BaseRecyclerFragment ranking = top(screen);
        TestServer.await(() -> ranking.adapter.getData().size() == 1);
        // Under the job-type path, the ranking header's tv_score shows the picked job type instead
        // of a number.
        assertEquals("工程", text(row(ranking.mRecyclerView, 0), R.id.tv_score));
        assertEquals("王芳（维修工）", text(item(ranking, 0), R.id.tv_name));
    }

    private static ScorePostFragment openPost(int button) throws Exception {
        GeneralActivity screen = TestServer.openModule(TestServer.logIn(), 10);
        // The button on the module's top fragment pushes a ScorePostFragment, which is returned as
        // the new top.
        top(screen).getView().findViewById(button).performClick();
        return top(screen);
    }

    /** Picks zone 101, then 王芳 (工程), and 张伟 of another job, which the picker leaves out. */
    private static void pickWangFang(ScorePostFragment post) throws Exception {
        GeneralActivity screen = (GeneralActivity) post.getActivity();
        post.lPeople.performClick();
        BaseRecyclerFragment zones = top(screen);
        TestServer.await(() -> zones.adapter.getData().size() == 2);
        item(zones, 0).performClick();
        BaseRecyclerFragment people = top(screen);
        // The six rows mix job title rows with people: row 2 is the 工程 title, row 3 a 工程 person
        // and row 1 a person of another job.
        TestServer.await(() -> people.adapter.getData().size() == 6);
        assertEquals("工程", text(item(people, 2), R.id.tv_title));
        item(people, 3).performClick();
        item(people, 1).performClick();
        // tv_right confirms the choice, and the wait ends when the picker has popped back to the
        // post.
        people.titleBar.findViewById(R.id.tv_right).performClick();
        TestServer.await(() -> top(screen) == post);
    }

    /** Picks the entry at index on the picker popup shown last. */
    private static void pick(int index) {
        // The popup is taken from the application's shadow, so it must be the wheel popup that the
        // last tap opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.picker_wheel1)).setValue(index);
        popup.getContentView().findViewById(R.id.picker_submit).performClick();
        // The screen's rows take one tap at a time: the next is taken once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaseRecyclerFragment openRanking() throws Exception {
        MainActivity main = TestServer.logIn();
        RecyclerView home = main.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> home.getAdapter().getItemCount() > 1);
        row(home, 0).findViewById(R.id.l_score).performClick();
        BaseRecyclerFragment ranking = top(TestServer.next(main));
        TestServer.await(() -> ranking.adapter.getData().size() > 0);
        return ranking;
    }

    private static View item(BaseRecyclerFragment list, int index) {
        // Header rows come first in the RecyclerView, so with one header, index 0 maps to row 1.
        return row(list.mRecyclerView, index + list.adapter.getHeaderLayoutCount());
    }

    /** The stand-in's score of eid this month. */
    private static int monthScore(int eid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eid", String.valueOf(eid));
        params.put("time", MONTH);
        try {
            // Reads data.score from the score response, turning any failure into an
            // AssertionError, so callers need not handle checked exceptions.
            return new JSONObject(ApiRequests.postRawByUrl("score", params).execute().body()).getJSONObject("data").getInt("score");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
