/*
 * Drives the app under Robolectric from the home screen into a story page and checks the opinion
 * poll cards there: how a card renders, voting, a vote that needs an account, changing a vote,
 * results pushed from another session, the share links, and shutting down a realtime connection.
 * Most tests start with openPoll, which taps the story headline and walks the story page's
 * RecyclerView until it finds a StoryElementOpinionPollViewHolder whose question matches. Login
 * needs no browser: post sends the login form over HttpURLConnection, and signIn copies the
 * session cookie into CookieManager and replays the redirect through the login WebView's client.
 * bars reads each result button's vote share by reflection, so results are compared as ordered
 * text-to-percent maps.
 */
package com.bridenia.sakshipost;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Activities.PollLoginActivity;
import com.bridenia.sakshipost.Holders.PollRadioButton;
import com.bridenia.sakshipost.Holders.StoryElementOpinionPollViewHolder;
import com.bridenia.sakshipost.polltype.AblyConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The opinion polls of the poll story, from the home screen, against the poll server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PollTest extends AppTestSupport {

    /**
     * The headline is clicked on the home screen to open the story. The two questions are matched
     * against each poll card's question text: the first poll takes a vote without an account, the
     * second opens the login screen.
     */
    private static final String STORY = "Readers poll: should the metro run all night";
    private static final String ANONYMOUS_POLL = "Should the metro run all night?";
    private static final String ACCOUNT_POLL = "How would you get home after midnight?";

    /**
     * Set by openPoll. aPollBoundAgainListensOnceForTheLogin uses it as the context for
     * LocalBroadcastManager.getInstance.
     */
    private HomeActivity home;

    /**
     * Nulling the static instance makes the next getInstance build a new manager with an empty
     * receiver map, so receiver counts in aPollBoundAgainListensOnceForTheLogin see only this
     * test's registrations.
     */
    @Before
    public void forgetEarlierTestsReceivers() throws Exception {
        // LocalBroadcastManager is a process-wide singleton: it would outlive a test's application.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The field is not public, so reflection needs setAccessible before set.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void thePollShowsItsQuestionHeroImageDescriptionAndOptions() {
        // Each openPoll call launches home again and returns the card's itemView, which all
        // lookups below search by resource id.
        View poll = openPoll(ANONYMOUS_POLL);
        ImageView hero = poll.findViewById(R.id.poll_hero_image);
        assertTrue(hero.isShown());
        // Waits until the hero image holds a drawable whose class is named PicassoDrawable, rather
        // than whatever it showed before the load finished.
        await(() -> hero.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // Trimmed so whitespace around the rendered description does not fail the match.
        assertEquals("The new line could run round the clock from next month.", text(poll, R.id.layout_poll_state_tv_description).trim());
        List<String> options = texts((ViewGroup) poll.findViewById(R.id.poll_option_rg));
        // List.toString joins the radio group's children in order, so this checks both the option
        // texts and their order.
        assertEquals("[Yes, every night, Only on weekends, No, it is not needed]", options.toString());
    }

    @Test
    public void votingSendsTheChosenOpinionAndShowsTheResultsAndThanks() {
        View poll = openPoll(ANONYMOUS_POLL);
        // With no option checked, the vote button only shows a toast; nothing is sent.
        poll.findViewById(R.id.poll_vote_button).performClick();
        assertEquals("Please choose an option first", ShadowToast.getTextOfLatestToast());

        option((ViewGroup) poll.findViewById(R.id.poll_option_rg), "Only on weekends").performClick();
        poll.findViewById(R.id.poll_vote_button).performClick();
        // The vote goes over the network off the main thread, so the thank-you screen is awaited
        // rather than checked at once.
        await(() -> poll.findViewById(R.id.layout_poll_state_question_ll_thank_you_screen).isShown());
        assertEquals("Thanks for voting!", text(poll, R.id.layout_poll_state_question_tv_thank_you_text));
        // The chosen option's share: 2 of 5 votes is 40%.
        assertEquals("40%", text(poll, R.id.layout_poll_state_question_tv_thank_you_percentage));
        // Of the stand-in's five votes now, three say every night and two (with this one) weekends.
        assertEquals("{Yes, every night=60, Only on weekends=40, No, it is not needed=0}",
                bars((ViewGroup) poll.findViewById(R.id.poll_login_result_container)).toString());
    }

    @Test
    public void aPollThatNeedsAnAccountLogsInThenCastsThePendingVote() throws Exception {
        // No session exists yet, so voting here must start the login screen instead of sending the
        // vote.
        View poll = openPoll(ACCOUNT_POLL);
        option((ViewGroup) poll.findViewById(R.id.poll_option_rg), "By night bus").performClick();
        poll.findViewById(R.id.poll_vote_button).performClick();
        // Waits for the next activity the app starts and returns its intent.
        Intent started = awaitStartedActivity();
        assertEquals(PollLoginActivity.class.getName(), started.getComponent().getClassName());
        // The login activity is built from the very intent the poll started, so it gets the extras
        // the poll put there.
        PollLoginActivity login = Robolectric.buildActivity(PollLoginActivity.class, started).setup().get();
        // The WebView's first load must be the server's login page; signIn later posts to that
        // same url.
        assertEquals(server.url() + "login", shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl());

        // After the form post and the replayed redirect, the login activity must finish by itself.
        signIn(login, "arjun@example.com", "night-bus");
        assertTrue(login.isFinishing());
        // The stand-in takes the vote only with the account's session cookie.
        await(() -> poll.findViewById(R.id.poll_login_result_container).isShown());
        ViewGroup results = poll.findViewById(R.id.poll_login_result_container);
        // The vote kept while logging in is cast once the session exists; the shares sum to 100.
        assertEquals("{By metro=20, By night bus=60, By taxi=20}", bars(results).toString());
        // The option voted for stays checked in the results.
        assertTrue(((RadioButton) option(results, "By night bus")).isChecked());
    }

    @Test
    public void aVoteChangesWhereThePollAllowsIt() throws Exception {
        // With a session in place before the app starts, the poll loads her earlier vote and shows
        // results straight away instead of the options.
        signInFirst("lakshmi@example.com", "metro-2026");
        View poll = openPoll(ACCOUNT_POLL);
        ViewGroup results = poll.findViewById(R.id.poll_login_result_container);
        // Her vote in the stand-in's data is by metro.
        assertEquals("{By metro=25, By night bus=50, By taxi=25}", bars(results).toString());
        // Clicking another result option relabels the vote button from its first-vote text to a
        // change.
        option(results, "By taxi").performClick();
        assertEquals("Change vote", text(poll, R.id.poll_vote_button));
        poll.findViewById(R.id.poll_vote_button).performClick();
        // 25/50/25 is 1, 2 and 1 of four votes; moving her one vote from metro to taxi gives 0, 2
        // and 2, i.e. 0/50/50.
        await(() -> bars(results).toString().equals("{By metro=0, By night bus=50, By taxi=50}")
                && ((RadioButton) option(results, "By taxi")).isChecked());
    }

    @Test
    public void aVoteFromElsewhereReachesTheOpenPollsBars() throws Exception {
        // Same signed-in start as aVoteChangesWhereThePollAllowsIt, so her vote is already on the
        // results.
        signInFirst("lakshmi@example.com", "metro-2026");
        View poll = openPoll(ACCOUNT_POLL);
        assertEquals("{By metro=25, By night bus=50, By taxi=25}",
                bars((ViewGroup) poll.findViewById(R.id.poll_login_result_container)).toString());
        // Another reader votes by metro, again each second until the open poll has subscribed to
        // the poll's results channel.
        String session = sessionOf("arjun@example.com", "night-bus");
        // A one-element array, since the lambda may only capture effectively final locals but must
        // count its calls.
        final int[] tries = {0};
        await(() -> {
            // Votes on calls 0, 10, 20 and so on, so the vote is repeated until the open card is
            // subscribed and can receive it.
            if (tries[0]++ % 10 == 0) {
                // Each vote sent must be accepted with status 200.
                assertEquals(200, voteElsewhere(session, "102", "1021"));
            }
            return bars((ViewGroup) poll.findViewById(R.id.poll_login_result_container)).toString()
                    .equals("{By metro=40, By night bus=40, By taxi=20}");
        });
        // Her own vote stays marked.
        assertTrue(((RadioButton) option((ViewGroup) poll.findViewById(R.id.poll_login_result_container), "By metro")).isChecked());
    }

    @Test
    public void aSignedInReaderWhoHasNotVotedIsAskedAndAVoteTheServerRefusesAsksAgain() throws Exception {
        // Signed in but with no vote on this poll, so the card shows its options instead of
        // results.
        signInFirst("lakshmi@example.com", "metro-2026");
        View poll = openPoll(ANONYMOUS_POLL);
        // visibleIn rather than isShown: it stops at the card, so it still answers after the page
        // has rebound its rows.
        await(() -> visibleIn(poll, R.id.poll_option_rg));
        // The poll server refuses the vote with an error status.
        holdAnswers("api/polls/([^/]+)/votes", null, true);
        option((ViewGroup) poll.findViewById(R.id.poll_option_rg), "Only on weekends").performClick();
        poll.findViewById(R.id.poll_vote_button).performClick();
        // After the refusal the options must come back along with the error toast, so the reader
        // can vote again.
        await(() -> visibleIn(poll, R.id.poll_option_rg)
                && "Server error, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Whether the view and its parents up to the poll's card are visible; a rebind of the page's
     * rows may have taken the card off the page meanwhile.
     */
    private static boolean visibleIn(View poll, int id) {
        // Walks from the view with that id up to, but not including, the card, so the card's own
        // visibility and everything above it are not checked. The id must be inside the card, or
        // the walk never meets it.
        for (View view = poll.findViewById(id); view != poll; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        // True also when the view is the card itself.
        return true;
    }

    @Test
    public void aPollBoundAgainListensOnceForTheLogin() {
        // Any card works for this test; only its holder is rebound.
        View poll = openPoll(ACCOUNT_POLL);
        RecyclerView page = (RecyclerView) poll.getParent();
        RecyclerView.ViewHolder holder = page.getChildViewHolder(poll);
        // Binds the same holder again at its own position, as a RecyclerView does when it
        // refreshes a row.
        page.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
        // The manager's private map from each registered receiver to its registration entries.
        Map<BroadcastReceiver, List<?>> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(home), "mReceivers");
        // One entry for the holder's receiver: a second registration on rebind would make this 2.
        assertEquals(1, receivers.get(ReflectionHelpers.<BroadcastReceiver>getField(holder, "mMessageReceiver")).size());
    }

    @Test
    public void theShareAndPoweredByLinksOpen() {
        View poll = openPoll(ANONYMOUS_POLL);
        // The share icon only reveals the row of social buttons; nothing starts until one of them
        // is clicked.
        poll.findViewById(R.id.poll_share).performClick();
        assertTrue(poll.findViewById(R.id.layout_poll_state_ll_social_share).isShown());
        poll.findViewById(R.id.layout_poll_state_ib_facebook).performClick();
        // The share button starts a chooser; its EXTRA_INTENT carries the real view intent, whose
        // url ends in the story's slug appended to the server url.
        Intent share = awaitStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + server.url() + "readers-poll-should-the-metro-run-all-night",
                share.getDataString());

        // The powered-by logo opens the poll's own page, poll id 101, with ACTION_VIEW.
        poll.findViewById(R.id.layout_poll_state_iv_polltype).performClick();
        Intent poweredBy = awaitStartedActivity();
        assertEquals(Intent.ACTION_VIEW, poweredBy.getAction());
        assertEquals("https://www.polltype.com/polls/101", poweredBy.getDataString());
    }

    @Test
    public void aConnectionClosedBeforeItConnectedClosesWithoutAFailingListener() throws Exception {
        // No realtime server at this address: the connection is disconnected, never connected.
        System.setProperty("realtime.url", "http://localhost:1/");
        // The connection is made directly, without the app's poll screen.
        AblyConnection connection = new AblyConnection();
        // The error callback is a no-op, so a failure would show only in the log checked below.
        connection.establishConnection(RuntimeEnvironment.getApplication(), "polltype-clients:results-101", exception -> { });
        // Disconnects at once, before any connection could have been made.
        connection.disconnectAbly();
        // Waits until the realtime library logs the close as finished.
        await(() -> realtimeLog().contains("connection closing -> closed"));
        // The whole log is the failure message, so a failing run shows what the listener logged.
        assertFalse(realtimeLog(), realtimeLog().contains("connection listener threw"));
    }

    /**
     * Rebuilt on each call from every ShadowLog entry tagged Realtime, one message per line, so an
     * await sees lines logged since the last call.
     */
    private static String realtimeLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Realtime")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Opens the poll story from the Homepage tab and scrolls its page to the poll with that
     * question, once loaded.
     */
    private View openPoll(String question) {
        // Each call launches a new HomeActivity and keeps it in home.
        home = launchHome();
        // Tries to click the headline in the whole window; if it is not yet shown, scrolls every
        // visible list by 200 pixels and keeps waiting, since scrollDown always returns false.
        await(() -> click(home.getWindow().getDecorView(), STORY) || scrollDown(home.getWindow().getDecorView()));
        // An array so the await lambdas can store the page they found.
        final RecyclerView[] page = new RecyclerView[1];
        // More than 3 items means the story's elements have loaded, not just its first rows.
        await(() -> (page[0] = shownPage(home.getWindow().getDecorView())) != null && page[0].getAdapter() != null
                && page[0].getAdapter().getItemCount() > 3);
        // The related stories come last and rebind every row; a poll's view may then change.
        await(() -> ReflectionHelpers.getField(page[0].getAdapter(), "relatedStoryList") != null);
        // Scrolls to each position in turn so its holder gets created and bound.
        for (int position = 0; position < page[0].getAdapter().getItemCount(); position++) {
            page[0].scrollToPosition(position);
            final int at = position;
            await(() -> page[0].findViewHolderForAdapterPosition(at) != null);
            RecyclerView.ViewHolder holder = page[0].findViewHolderForAdapterPosition(at);
            if (holder instanceof StoryElementOpinionPollViewHolder) {
                // The question is bound after the holder appears, so an empty text is waited out
                // before it is compared.
                await(() -> !text(holder.itemView, R.id.poll_question_text).isEmpty());
                if (text(holder.itemView, R.id.poll_question_text).equals(question)) {
                    return holder.itemView;
                }
            }
        }
        // fail throws; the return is only there because the method must return a value.
        fail("No poll " + question);
        return null;
    }

    /**
     * Logs in through the poll login screen, as the poll would open it, before the app starts.
     */
    private void signInFirst(String email, String password) throws Exception {
        // The server url loses its one trailing slash, so a url ending in "/" is passed without
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollLoginActivity.class)
                .putExtra("polltype_url", server.url().replaceFirst("/$", ""));
        // The same login steps as a poll-started login, run before any activity of the app exists.
        signIn(Robolectric.buildActivity(PollLoginActivity.class, intent).setup().get(), email, password);
    }

    /**
     * What the login page does in a browser: posts the account's form, keeps the session cookie
     * it sets and follows its redirect to the app's redirect url.
     */
    private static void signIn(PollLoginActivity login, String email, String password) throws Exception {
        WebView page = login.findViewById(R.id.webView);
        // Posts the form to the url the WebView loaded, which is the login page.
        HttpURLConnection form = post(shadowOf(page).getLastLoadedUrl(), email, password);
        // The 302's Location header is where the login redirects, the app's redirect url.
        String redirect = form.getHeaderField("Location");
        // The cookie is stored for the redirect url so the app's later cookie lookups for that
        // host find the session.
        CookieManager.getInstance().setCookie(redirect, form.getHeaderField("Set-Cookie"));
        WebViewClient client = shadowOf(page).getWebViewClient();
        // shouldOverrideUrlLoading then onPageFinished, in the order a WebView calls them for a
        // redirect, so the activity's client reacts as it would in a browser.
        client.shouldOverrideUrlLoading(page, redirect);
        client.onPageFinished(page, redirect);
    }

    /**
     * The reader of that session votes for the opinion from another device; the server's status.
     */
    private int voteElsewhere(String session, String poll, String opinion) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the body written below.
        HttpURLConnection vote = (HttpURLConnection) new URL(server.url() + "api/polls/" + poll + "/votes").openConnection();
        vote.setRequestProperty("Cookie", session);
        vote.setDoOutput(true);
        vote.getOutputStream().write(("{\"vote\": {\"opinion-id\": \"" + opinion + "\", \"url\": \"elsewhere\"}}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and waits for the status.
        return vote.getResponseCode();
    }

    private String sessionOf(String email, String password) throws Exception {
        // Only the part before the first ';' of Set-Cookie, the name=value pair, is kept; cookie
        // attributes would not belong in a Cookie request header.
        return post(server.url() + "login", email, password).getHeaderField("Set-Cookie").split(";")[0];
    }

    private static HttpURLConnection post(String loginPage, String email, String password) throws Exception {
        HttpURLConnection form = (HttpURLConnection) new URL(loginPage).openConnection();
        // Redirects are not followed, so the 302 and its Location and Set-Cookie headers stay
        // readable.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        // Any status other than 302, such as a refused login, fails the test here.
        assertEquals(302, form.getResponseCode());
        return form;
    }

    /**
     * Depth-first over the tree: the first shown TextView with exactly that text is clicked
     * through its nearest ancestor, or itself, that has a click listener.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    // Returns what performClick returns; a matching text with no clickable
                    // ancestor falls through to its children, if it has any.
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scrolls each shown list down a little; false, to go on waiting.
     */
    private static boolean scrollDown(View view) {
        // Only shown RecyclerViews scroll; the search still descends into every child.
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, 200);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollDown(((ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    private static RecyclerView shownPage(View view) {
        if (view.getId() == R.id.fragment_story_detail_rv_recycler_view && view.isShown()
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownPage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Children are read as TextViews, as the radio buttons are.
     */
    private static View option(ViewGroup options, String text) {
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(text)) {
                return options.getChildAt(i);
            }
        }
        // An error instead of null, so a missing option fails with its text.
        throw new AssertionError("No option " + text);
    }

    /**
     * Each result's text and the share of the votes its bar is drawn with.
     */
    private static Map<String, Integer> bars(ViewGroup results) {
        // LinkedHashMap keeps the results' child order, so toString comparisons check that order
        // too.
        Map<String, Integer> bars = new LinkedHashMap<>();
        try {
            // progressValue is the share each PollRadioButton draws its bar with.
            Field progress = PollRadioButton.class.getDeclaredField("progressValue");
            progress.setAccessible(true);
            for (int i = 0; i < results.getChildCount(); i++) {
                bars.put(((TextView) results.getChildAt(i)).getText().toString(), progress.getInt(results.getChildAt(i)));
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, an unchecked error, so the await
            // lambdas can call bars without handling checked exceptions.
            throw new AssertionError(e);
        }
        return bars;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
