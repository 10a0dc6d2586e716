/*
 * Shows a poll embedded in a story as one list item: it fetches the poll over Retrofit, draws the
 * question and its options, takes the reader's choice, casts the vote and then shows per-option
 * percentages. forParent inflates the card, caches its views and wires every listener; bind
 * fetches or redraws; changeState switches which view groups are visible for each PollState.
 * Voting needs a poll login unless the poll is anonymous: otherwise an intention is sent, a login
 * screen opens, and the local broadcast that follows a successful login casts the pending vote
 * through mMessageReceiver. Live result updates arrive through updateAblyPollData, which keeps the
 * reader's own vote. Option selection, intentions and successful votes are reported to the
 * analytics service.
 */
package com.bridenia.sakshipost.Holders;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridenia.core.Bridenia;
import com.bridenia.core.analytics.models.StoryElementActionEvent;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.polltype.models.GlobalStats;
import com.bridenia.coreui.polltype.models.IntentionRequest;
import com.bridenia.coreui.polltype.models.Opinion;
import com.bridenia.coreui.polltype.models.Poll;
import com.bridenia.coreui.polltype.models.PollResponse;
import com.bridenia.coreui.polltype.models.PollTypeApiClient;
import com.bridenia.coreui.polltype.models.PolltypeViews;
import com.bridenia.coreui.polltype.models.Vote;
import com.bridenia.coreui.polltype.models.VoteRequest;
import com.bridenia.coreui.polltype.models.VoteResult;
import com.bridenia.coreui.util.html.HtmlUtils;
import com.bridenia.sakshipost.Activities.PollLoginActivity;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.SocialShareManager;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.Widgets.SakshiPostTextView;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Serves as the listener for both radio groups and for every clickable control, telling them apart
 * by group or by view id.
 */
public class StoryElementOpinionPollViewHolder extends BaseElementHolder implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * Divisor that turns a 0–100 percentage into the 0–1 fraction PercentRelativeLayout expects;
     * 40 becomes 0.4.
     */
    public static final float MAX_PERCENTAGE = 100f;

    private LinearLayout pollContentLayout;
    private ImageView pollHeroImage;
    private SakshiPostTextView pollQuestionText;
    private TextView tvPollQuestionShare;
    /**
     * Holds the selectable options shown on the question screen.
     */
    private RadioGroup pollRadioGroup;
    private ImageButton ibShareGPlus, ibShareFacebook, ibShareEmail, ibShareTwitter;
    private ImageView ivShareArrow;


    /**
     * Value of the poll's showResults setting that makes bind go straight to the result view;
     * compared ignoring case.
     */
    private static final String SHOW_RESULT_ALWAYS = "always";

    /**
     * Holds the result rows with progress bars; being a RadioGroup, it shares the checked-change
     * listener with pollRadioGroup.
     */
    private RadioGroup pollLoginResultContainer;
    private RelativeLayout pollLoadingLayout;
    /**
     * Static, so one value is shared by every holder; each poll or vote reply overwrites it with
     * the latest stats.
     */
    private static GlobalStats globalStats;
    private LinearLayout pollQuestionLayout;
    /**
     * Poll from the last good fetch; null until then. castVote replaces its votedOn and opinions
     * with those from the vote reply.
     */
    private Poll pollData;
    /**
     * Vote last built by castVote; the thank-you login link sends this as an intention.
     */
    private Vote vote;
    private FragmentCallbacks fragmentCallbacks;
    private SakshiPostTextView voteButton;
    private String pollTypePoweredByUrl;
    private TextView tvPoweredBy;
    private TextView tvDescription, tvThankYouText, tvThankYouPercentage, tvThankYouLogin
            , tvPeopleAgreeWithYouText, tvViewCompleteResultText;
    private LinearLayout llThankYou, llSocialShare, llThankYouLogin;
    private RelativeLayout rlShareClosed;
    private PublishSubject<Pair<String, Object>> eventSubject;
    /**
     * Opinion for the radio button last checked; it matches pollData.opinions by index because
     * setupOpinions gives each button its list index as id.
     */
    private Opinion selectedOpinion;
    /**
     * Set to STATE_POLL_LOADING in forParent; changeState does not update it.
     */
    private PollState currentState;

    String id;
    private String voteText, changeVoteText, thankYouText, loginText, shareButtonText,
            allResultText, yourResultText;

    /**
     * Set once the vote button is pressed; a later bind uses it to resend a pending vote.
     */
    private boolean voteButtonClicked = false;
    private boolean alwaysShowResult = false;
    /**
     * Taken from the poll settings on each fetch; when the setting is absent, the last value is
     * kept, false on a new holder.
     */
    private boolean canChangeVote;
    /**
     * Id of the option the reader already voted for, recorded by setupOpinions; while it is set,
     * the vote button is disabled unless a different option is chosen on a poll that allows
     * changes.
     */
    private String existingOpinion = null;
    private boolean isAnonymousVoting = false;
    Story story;
    Card mCard;
    StoryElement storyElement;
    /**
     * Button checked last, so that its text colour can be reset when another one is checked.
     */
    private RadioButton lastCheckedRB;
    /**
     * Together with isDefaultHeroImage, decides whether the hero image is hidden after a fetch.
     */
    private boolean isShowDefaultHeroImage;
    private boolean isDefaultHeroImage;

    static final int[] count = {0};

    /**
     * Screens changeState can show; each names the set of view groups made visible.
     */
    public enum PollState{
        STATE_POLL_LOADING,
        STATE_POLL_QUESTION,
        STATE_POLL_RESULT,
        STATE_POLL_RESULT_LOGGED_IN,
        STATE_POLL_ALWAYS_SHOW_RESULT,
        STATE_POLL_THANK_YOU,
    }
    static boolean isAblyGlobalStats;


    /**
     * Private; holders are made through forParent, which also finds the views and sets the
     * listeners.
     */
    private StoryElementOpinionPollViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final StoryElement storyElement) {
        this.storyElement = storyElement;
        // Finds the card holding this element so analytics events can name it; needs story, which
        // forParent sets.
        retrieveCard(storyElement);
        // A successful polltype login is broadcast under this action; mMessageReceiver then casts
        // the vote the user had selected. It is registered once however often the holder is bound.
        LocalBroadcastManager.getInstance(pollLoginResultContainer.getContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(pollLoginResultContainer.getContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("POLLTYPE_SUCCESS_LOGIN"));

        // Parsed as (loading and no poll yet) or logged in: the first bind always fetches, and a
        // logged-in reader's poll is refetched on every bind. Since currentState stays
        // STATE_POLL_LOADING, the first clause turns only on pollData being null.
        if (currentState == PollState.STATE_POLL_LOADING && pollData == null || isUserLoggedInToPolltype()) {
            Timber.i("opinion bind on " + storyElement.polltypeId);

            Call<PollResponse> call = PollTypeApiClient.getApiService(
                    Bridenia.publisherConfig().mPolltypeHost,
                    pollQuestionLayout.getContext()).getPollData(storyElement.polltypeId);
            // Retrofit delivers these callbacks on the Android main thread, so the views are
            // updated directly inside them.
            call.enqueue(new Callback<PollResponse>() {
                @Override public void onResponse(Call<PollResponse> call,
                                                 Response<PollResponse> response) {

                    PollResponse pollResponse = response.body();
                    // A missing body or an empty topic leaves every field and view as it was; only
                    // the hero image visibility below is still updated.
                    if (pollResponse != null && !TextUtils.isEmpty(pollResponse.poll.topic)) {

                        pollData = pollResponse.poll;
                        globalStats = pollResponse.globalStats;
                        // The poll id drives the view report below; when it is empty, that report
                        // is skipped.
                        id = pollData.mId;

                        if (pollData != null && pollData.polltypeText != null) {
                            voteText = pollData.polltypeText.getVoteMsg();
                            changeVoteText = pollData.polltypeText.getChangeVoteMsg();
                            thankYouText = pollData.polltypeText.getThankYouMsg();
                            loginText = pollData.polltypeText.getLoginMsg();
                            shareButtonText = pollData.polltypeText.getShareButtonMsg();
                            allResultText = pollData.polltypeText.getAllResultMsg();
                            yourResultText = pollData.polltypeText.getYourResultMsg();
                        }
                        // Server texts replace the layout's default labels only when they are
                        // non-empty.
                        if (!TextUtils.isEmpty(thankYouText)) {
                            tvThankYouText.setText(thankYouText);
                        }
                        if (!TextUtils.isEmpty(loginText)) {
                            tvThankYouLogin.setText(loginText);
                        }
                        if (!TextUtils.isEmpty(shareButtonText)) {
                            tvPollQuestionShare.setText(shareButtonText);
                        }
                        if (!TextUtils.isEmpty(allResultText)) {
                            tvViewCompleteResultText.setText(allResultText);
                        }
                        if (!TextUtils.isEmpty(yourResultText)) {
                            tvPeopleAgreeWithYouText.setText(yourResultText);
                        }

                        if (pollData != null) {
                            if (pollData.polltypeSetting != null) {

                                // alwaysShowResult is true when showResults is "always" in any
                                // letter case, for example "ALWAYS".
                                alwaysShowResult = pollData.polltypeSetting.showResults.equalsIgnoreCase
                                        (SHOW_RESULT_ALWAYS);
                                // changeVote is nullable; when it is absent, canChangeVote keeps
                                // its previous value.
                                if (pollData.polltypeSetting.changeVote != null) {
                                    canChangeVote = pollData.polltypeSetting.changeVote;
                                }
                                isAnonymousVoting = pollData.polltypeSetting.anonymousVoting;
                                isShowDefaultHeroImage = pollData.polltypeSetting.isShowDefaultHeroImage;
                                // Marks the hero as the service's default image; combined with
                                // isShowDefaultHeroImage below to hide it.
                                isDefaultHeroImage = pollData.heroImage.polltypeHeroDefault;

                            }
                            if (pollData.polltypeText != null) {
                                voteText = pollData.polltypeText.getVoteMsg();
                                changeVoteText = pollData.polltypeText.getChangeVoteMsg();
                                // Falls back to the app's own vote label when the poll supplies
                                // none.
                                if (!TextUtils.isEmpty(voteText)) {
                                    voteButton.setText(voteText);
                                } else {
                                    voteButton.setText(voteButton.getContext().getString(R.string.vote));
                                }
                            }
                           pollTypePoweredByUrl = pollData.polltypePoweredByUrl;
                        }

                        if (!TextUtils.isEmpty(id)) {

                            // Reports that the poll was viewed; both callbacks are empty, so the
                            // outcome has no effect on the holder.
                            Call<PolltypeViews> callView = PollTypeApiClient.getApiService(
                                    Bridenia.publisherConfig().mPolltypeHost,
                                    pollQuestionLayout.getContext()).polltypeViews(id);
                            callView.enqueue(new Callback<PolltypeViews>() {
                                @Override public void onResponse(Call<PolltypeViews> call,
                                                                 Response<PolltypeViews> response) {

                                }

                                @Override public void onFailure(Call<PolltypeViews> call,
                                                                Throwable t) {
                                }
                            });
                        }



                        // Without always-show, the screen depends on the login state and on
                        // whether the reply already carries the reader's vote in votedOn.
                        if (!alwaysShowResult) {
                            if (isUserLoggedInToPolltype() && pollData.votedOn != null) {
                                // Logged in and already voted: the results are drawn at once.
                                updateLoggedInResult(alwaysShowResult, isAnonymousVoting);
                                // Sends this poll's id, adapter position and story to local
                                // listeners once the logged-in result is drawn.
                                Intent intent = new Intent("POLLTYPE+ABLY_MAP");
                                intent.putExtra(Constants.ABLY_POLLTYPE_ID, storyElement.polltypeId);
                                intent.putExtra("ABLY_POSITION", getAdapterPosition());
                                intent.putExtra("ABLY_STORY_ID", story.id());
                                LocalBroadcastManager.getInstance(pollQuestionLayout.getContext()).sendBroadcast(intent);

                            } else if (!isUserLoggedInToPolltype() && pollData.votedOn == null) {
                                // Logged out and not voted: only the question is shown.
                                updatePollData(pollData);
                                changeState(PollState.STATE_POLL_QUESTION);
                            } else if (selectedOpinion != null && voteButtonClicked) {
                                // Reached when logged in without a vote, or logged out with one;
                                // if the vote button was pressed before this bind, the options are
                                // locked and the pending choice is sent.
                                setVoteRadioGroupEnabled(false);
                                castVote(selectedOpinion);
                            } else {
                                updatePollData(pollData);
                                // A logged-in user who has not voted, or a logged-out user on a
                                // non-anonymous poll, is asked to vote; a voted anonymous poll
                                // shows the thank-you screen.
                                if (pollData.votedOn == null || !isUserLoggedInToPolltype() && !isAnonymousVoting) {
                                    changeState(PollState.STATE_POLL_QUESTION);
                                } else if (!isUserLoggedInToPolltype() && isAnonymousVoting &&
                                        pollData.votedOn != null) {
                                    changeState(PollState.STATE_POLL_THANK_YOU);
                                } else if(isUserLoggedInToPolltype() && pollData.votedOn != null){
                                    changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);
                                }
                            }
                        } else {
                            // Always-show polls skip the login checks and go straight to the
                            // results.
                            updateLoggedInResult(alwaysShowResult, isAnonymousVoting);
                        }

                    }
                    // Runs even when the reply was unusable, using the flags left from the last
                    // good reply; both start false, so the image is shown by default.
                    if (!isShowDefaultHeroImage && isDefaultHeroImage) {
                        pollHeroImage.setVisibility(View.GONE);
                    } else {
                        pollHeroImage.setVisibility(View.VISIBLE);
                    }
                }

                // A failed fetch changes nothing, so the holder keeps whatever it showed before.
                @Override public void onFailure(Call<PollResponse> call,
                                                Throwable t) {
                }


            });

        } else if(isUserLoggedInToPolltype() && pollData.opinions != null &&
                !TextUtils.isEmpty(pollData.opinions.get(0).percentageVotes)) {
                updateLoggedInResult(alwaysShowResult,isAnonymousVoting);
            } else {
            // Not logged in and a poll is already held: the question and options are redrawn from
            // it without a request.
            updatePollData(pollData);
            Timber.i("opinion not bind on " + storyElement.polltypeId);
 }


    }

    @Override
    public View getView() {
        return itemView;
    }

    /**
     * Draws the poll with per-option percentage rows in pollLoginResultContainer, then picks the
     * result, thank-you or question screen. Called after a logged-in fetch, for always-show polls
     * and after a successful vote, so pollData must already be set.
     */
    private void updateLoggedInResult(boolean alwaysShow, boolean anonymousVoting) {
        pollQuestionText.setText(pollData.topic);
        // The hero URL is the CDN name followed by the image's storage key; any URL containing
        // ".gif" is loaded with Glide's SOURCE disk cache strategy, which caches the original
        // data.
        String imageUrl = Bridenia.publisherConfig().cdnName() +  pollData.heroImage.s3Key;
        if (imageUrl.contains(".gif")) {
            Glide.with(pollHeroImage.getContext()).load(imageUrl).diskCacheStrategy(
                    DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.placeholder)
                    .into(pollHeroImage);
        } else {
            Glide.with(pollHeroImage.getContext()).load(imageUrl).placeholder
                    (R.drawable.placeholder)
                    .into(pollHeroImage);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Cleared first so that a redraw does not append a second set of rows.
        pollLoginResultContainer.removeAllViews();
        params.setMargins(Utilities.dpToPx(pollLoginResultContainer.getContext().getResources(), 10),
                Utilities.dpToPx(pollLoginResultContainer.getContext().getResources(), 10),
                Utilities.dpToPx(pollLoginResultContainer.getContext().getResources(), 10), 0);
        setupOpinions(pollData, pollLoginResultContainer, R.layout.layout_option_progress);
        final String description = pollData.description;
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(HtmlUtils.getHtml(description));
        }
        if (pollData != null && pollData.votedOn != null) {
            String percentage = pollData.votedOn.percentageVotes;
            if (!TextUtils.isEmpty(percentage)) {
                // Shows the share of votes for the reader's own option with a percent sign, e.g.
                // "62" becomes "62%".
                tvThankYouPercentage.setText(percentage + "%");
            }

        }
        // With always-show or a logged-in reader, the results screen is shown; otherwise anonymous
        // polls thank the reader and all other polls ask the question again.
        if (!alwaysShow) {

            if (isUserLoggedInToPolltype()) {
                changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);
            } else if (anonymousVoting) {
                changeState(PollState.STATE_POLL_THANK_YOU);
            } else {
                changeState(PollState.STATE_POLL_QUESTION);
            }
        } else {
            changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);
        }

    }

    /**
     * The login state is stored in shared preferences under poll_login as the string "true",
     * compared ignoring case; pollLoadingLayout only supplies a context.
     */
    private boolean isUserLoggedInToPolltype() {
        String pollLoggedInVal = Constants.getSharedPrefrenceString(pollLoadingLayout.getContext
                (), "poll_login");
        return pollLoggedInVal.equalsIgnoreCase("true");
    }

    /**
     * Draws the question screen's content: topic, hero image, description, the reader's percentage
     * if a vote exists, and one selectable option per opinion in pollRadioGroup. It does not
     * change state; callers do that. Non-GIF images go through Picasso here rather than Glide.
     */
    private void updatePollData(final Poll pollData) {

        pollQuestionText.setText(pollData.topic);
        String imageUrl = Bridenia.publisherConfig().cdnName() +  pollData.heroImage.s3Key;
        if (imageUrl.contains(".gif")) {
            Glide.with(pollHeroImage.getContext()).load(imageUrl).diskCacheStrategy(
                    DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.placeholder)
                    .into(pollHeroImage);
        } else {
            Picasso.with(pollHeroImage.getContext()).load(imageUrl).placeholder
                    (R.drawable.placeholder)
                    .into(pollHeroImage);
        }

        final String description = pollData.description;
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(HtmlUtils.getHtml(description));
        }
        if (pollData != null && pollData.votedOn != null) {
            String percentage = pollData.votedOn.percentageVotes;
            if (!TextUtils.isEmpty(percentage)) {
                tvThankYouPercentage.setText(percentage + "%");
            }

        }

        // Cleared before refilling so that rebinding does not duplicate the options.
        pollRadioGroup.removeAllViews();
        setupOpinions(pollData, pollRadioGroup, R.layout.layout_poll_option_element);

    }


    /**
     * Inflates the poll card, flattens it to no elevation and no corner radius, caches its views
     * in the new holder and makes the holder the listener for both radio groups and every
     * clickable control. The poll itself is fetched later by bind.
     */
    public static StoryElementOpinionPollViewHolder forParent(
            ViewGroup parent, Story story, FragmentCallbacks fragmentCallbacks) {
        CardView cardView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_opinion_poll, parent, false);
        cardView.setCardElevation(0);
        cardView.setMaxCardElevation(0);
        cardView.setRadius(0);
        StoryElementOpinionPollViewHolder holder = new StoryElementOpinionPollViewHolder(cardView);
        holder.story = story;
        holder.pollLoadingLayout = (RelativeLayout) (cardView.findViewById(R.id
                .poll_loading_view));
        holder.pollContentLayout = (LinearLayout) (cardView.findViewById(R.id
                .poll_content_layout));
        holder.pollQuestionLayout = (LinearLayout) (cardView.findViewById(R.id
                .poll_question_layout));
        holder.pollLoginResultContainer = (RadioGroup) cardView.findViewById(R.id.poll_login_result_container);
        holder.pollRadioGroup = (RadioGroup) cardView.findViewById(R.id.poll_option_rg);
        holder.pollHeroImage = (ImageView) cardView.findViewById(R.id.poll_hero_image);
        holder.pollQuestionText = (SakshiPostTextView) cardView.findViewById(R.id.poll_question_text);
        holder.tvPollQuestionShare = (TextView) cardView.findViewById(R.id.poll_share);
        holder.tvPoweredBy = (TextView) cardView.findViewById(R.id.layout_poll_state_iv_polltype);
        holder.tvDescription = (TextView) cardView.findViewById(R.id
                .layout_poll_state_tv_description);
        holder.llThankYou = (LinearLayout) cardView.findViewById(R.id
                .layout_poll_state_question_ll_thank_you_screen);
        holder.tvThankYouText = (TextView) cardView.findViewById(R.id
                .layout_poll_state_question_tv_thank_you_text);
        holder.tvThankYouPercentage = (TextView) cardView.findViewById(R.id
                .layout_poll_state_question_tv_thank_you_percentage);
        holder.llThankYouLogin = (LinearLayout) cardView.findViewById(R.id
                .layout_poll_state_question_ll_thank_you_login);
        holder.tvThankYouLogin = (TextView) cardView.findViewById(R.id
                .layout_poll_state_question_tv_thank_you_login);
        holder.tvPeopleAgreeWithYouText = (TextView) cardView.findViewById(R.id
                .layout_poll_state_question_tv_people_agree_with_you);
        holder.tvViewCompleteResultText = (TextView) cardView.findViewById(R.id
                .layout_poll_state_question_tv_view_complete_result);
        holder.voteButton = (SakshiPostTextView) cardView.findViewById(R.id.poll_vote_button);

        holder.llSocialShare = (LinearLayout) cardView.findViewById(R.id
                .layout_poll_state_ll_social_share);
        holder.rlShareClosed = (RelativeLayout) cardView.findViewById(R.id
                .rl_share_closed);
        holder.ibShareGPlus = (ImageButton) cardView.findViewById(R.id
                .layout_poll_state_ib_google_plus);
        holder.ibShareFacebook = (ImageButton) cardView.findViewById(R.id
                .layout_poll_state_ib_facebook);
        holder.ibShareEmail = (ImageButton) cardView.findViewById(R.id
                .layout_poll_state_ib_email);
        holder.ibShareTwitter = (ImageButton) cardView.findViewById(R.id
                .layout_poll_state_ib_twitter);
        holder.ivShareArrow = (ImageView) cardView.findViewById(R.id
                .layout_poll_state_iv_arrow);
        holder.pollLoginResultContainer.setOnCheckedChangeListener(holder);
        holder.pollRadioGroup.setOnCheckedChangeListener(holder);
        holder.currentState = PollState.STATE_POLL_LOADING;
        holder.ibShareGPlus.setOnClickListener(holder);
        holder.ibShareFacebook.setOnClickListener(holder);
        holder.ibShareTwitter.setOnClickListener(holder);
        holder.ibShareEmail.setOnClickListener(holder);
        holder.tvPollQuestionShare.setOnClickListener(holder);
        holder.ivShareArrow.setOnClickListener(holder);
        holder.tvPoweredBy.setOnClickListener(holder);
        holder.voteButton.setOnClickListener(holder);
        holder.tvThankYouLogin.setOnClickListener(holder);
        holder.fragmentCallbacks = fragmentCallbacks;
        return holder;
    }

    /**
     * Hides the seven view groups first so each state starts from the same base, then shows only
     * what the state needs. The vote button is not part of that reset, so every state sets it
     * except STATE_POLL_RESULT, which leaves it as the previous state did.
     */
    private void changeState(PollState state) {

        pollLoadingLayout.setVisibility(View.GONE);
        pollContentLayout.setVisibility(View.GONE);
        pollQuestionLayout.setVisibility(View.GONE);
        pollRadioGroup.setVisibility(View.GONE);
        llThankYou.setVisibility(View.GONE);
        llThankYouLogin.setVisibility(View.GONE);
        pollLoginResultContainer.setVisibility(View.GONE);
        switch (state) {
            case STATE_POLL_LOADING:
                pollLoadingLayout.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);
                break;
            case STATE_POLL_QUESTION:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollRadioGroup.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);
                break;
            case STATE_POLL_RESULT:
                pollContentLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_POLL_RESULT_LOGGED_IN:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollLoginResultContainer.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);
                break;
            // Shows the same views as STATE_POLL_RESULT_LOGGED_IN.
            case STATE_POLL_ALWAYS_SHOW_RESULT:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollLoginResultContainer.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.VISIBLE);
                break;
            // Shows the results with the thanks and the login prompt, and hides the vote button so
            // no further vote is offered here.
            case STATE_POLL_THANK_YOU:
                pollContentLayout.setVisibility(View.VISIBLE);
                pollQuestionLayout.setVisibility(View.VISIBLE);
                pollLoginResultContainer.setVisibility(View.VISIBLE);
                llThankYou.setVisibility(View.VISIBLE);
                voteButton.setVisibility(View.GONE);
                llThankYouLogin.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    /**
     * Dispatches on the clicked view's id. Share targets use the story summary as title and the
     * stored publisher URL followed by the story slug as the link.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        final String title = story.summary();
        final String shareUrl = Constants.getSharedPrefrenceString(pollQuestionLayout.getContext(), Constants.PUBLISHER_URL) + story.slug();
        if (id == R.id.poll_vote_button) {
            voteButtonClicked = true;
            // A first vote and a changed vote both go through castVote; without a chosen option
            // only a toast is shown, though voteButtonClicked stays set.
            if (selectedOpinion != null) {
                if (existingOpinion == null) {
                    castVote(selectedOpinion);
                } else  {
                    castVote(selectedOpinion);
                }
            } else {
                Toast.makeText(v.getContext(), R.string.opinion_not_selected, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (id == R.id.poll_share) {
            // Opens the share row; the arrow button closes it again.
            llSocialShare.setVisibility(View.VISIBLE);
            rlShareClosed.setVisibility(View.GONE);

        } else if (id == R.id.layout_poll_state_ib_facebook || id == R.id.layout_poll_state_ib_twitter
                || id == R.id.layout_poll_state_ib_google_plus) {
            // Each share button opens its site's share page for the story holding the poll.
            String site = id == R.id.layout_poll_state_ib_facebook ? SocialShareManager.FACEBOOK_URL
                    : id == R.id.layout_poll_state_ib_twitter ? SocialShareManager.TWITTER_URL : SocialShareManager.GOOGLE_PLUS_URL;
            v.getContext().startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(site + shareUrl)), title));
        } else if (id == R.id.layout_poll_state_ib_email) {
            // Email sharing puts the summary in the subject and the story link in the body, with
            // an RFC 822 type so that mail apps are offered in the chooser.
            v.getContext().startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType(SocialShareManager.TYPE_RFC822)
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, shareUrl), title));
        } else if (id == R.id.layout_poll_state_iv_arrow) {
            llSocialShare.setVisibility(View.GONE);
            rlShareClosed.setVisibility(View.VISIBLE);

        } else if (id == R.id.layout_poll_state_iv_polltype ) {
            {
                // Opens the powered-by page in a Custom Tab with the app's primary colour on the
                // toolbar, falling back to the app's polltype_url string when the poll supplied no
                // URL.
                final Context context = tvPoweredBy.getContext();
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
                CustomTabsIntent customTabsIntent = builder.build();
                if (!TextUtils.isEmpty(pollTypePoweredByUrl)) {
                    customTabsIntent.launchUrl(context, Uri.parse(pollTypePoweredByUrl));
                }
                else
                customTabsIntent.launchUrl(context, Uri.parse(context.getString(R.string.polltype_url)));
            }
        } else if (id == R.id.layout_poll_state_question_tv_thank_you_login) {
            // Sends the last built vote as an intention and opens the login screen.
            loginToVoteForPoll(vote);
        }
    }

    /**
     * Called for both radio groups; the checked id is the option's index in pollData.opinions, as
     * assigned in setupOpinions. It restores the previous button's colour, records the choice,
     * then sets the vote button's label and enabled state before logging an OPINION_SELECT event.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        if(lastCheckedRB != null){
            lastCheckedRB.setTextColor(ContextCompat.
                    getColor(lastCheckedRB.getContext(), R.color.colorPrimaryDark));
        }
        lastCheckedRB = rb;
        selectedOpinion = pollData.opinions.get(checkedId);
        // A different option on a poll that already has the reader's vote. For example, after a
        // vote for A, choosing B with changes allowed highlights B, shows the change-vote label
        // and enables the button.
        if (!selectedOpinion.mId.equals(existingOpinion) && pollData.votedOn != null) {
            if (canChangeVote) {
                rb.setTextColor(ContextCompat.
                        getColor(voteButton.getContext(), R.color.qs_ocean_boat_blue));
                voteButton.setClickable(true);
                if (!TextUtils.isEmpty(changeVoteText)) {
                    voteButton.setText(changeVoteText);
                } else {
                    voteButton.setText(voteButton.getContext().getString(R.string.change_vote));
                }
                voteButton.setEnabled(true);
            } else {
                // Changes are forbidden: the label goes back to the vote text and, once a vote
                // exists, the button is disabled.
                if (!TextUtils.isEmpty(voteText)) {
                    voteButton.setText(voteText);
                } else {
                    voteButton.setText(voteButton.getContext().getString(R.string.vote));
                }
                if (existingOpinion != null) {
                    voteButton.setClickable(false);
                    voteButton.setEnabled(false);
                }
            }
        } else {
            // The same option as the recorded vote, or no vote recorded yet: the vote label is
            // shown, and the button is disabled only when a vote already exists.
            if (!TextUtils.isEmpty(voteText)) {
                voteButton.setText(voteText);
            } else {
                voteButton.setText(voteButton.getContext().getString(R.string.vote));
            }
            if (existingOpinion != null) {
                voteButton.setClickable(false);
                voteButton.setEnabled(false);
            }
        }
        handlePollAnalytics(story,mCard,storyElement, StoryElementActionEvent.ACTION.OPINION_SELECT);

    }


    /**
     * Enables or disables the group and each option in it; a ViewGroup's own enabled flag does not
     * reach its children, so the loop is needed.
     */
    private void setVoteRadioGroupEnabled(boolean enabled) {
        pollRadioGroup.setEnabled(enabled);
        for (int i = 0; i < pollRadioGroup.getChildCount(); i++) {
            pollRadioGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Builds the vote from the option id and the story's link. Readers who are not logged in to a
     * non-anonymous poll are sent to login instead. Otherwise the loading screen is shown while
     * the vote is posted, and on success the results are redrawn from the reply.
     */
    private void castVote(Opinion selectedOpinion) {
        vote = new Vote(selectedOpinion.mId, Constants.getSharedPrefrenceString(pollQuestionLayout
                .getContext(), Constants.PUBLISHER_URL) + story.slug());
        final VoteRequest voteRequest = new VoteRequest(vote);
        if (!isUserLoggedInToPolltype() && !isAnonymousVoting) {
            loginToVoteForPoll(vote);
        } else {
            changeState(PollState.STATE_POLL_LOADING);

            Call<VoteResult> call = PollTypeApiClient.getApiService(
                    Bridenia.publisherConfig().mPolltypeHost, pollQuestionLayout.getContext())
                    .vote(pollData.mId, voteRequest);
            call.enqueue(new Callback<VoteResult>() {
                @Override
                public void onResponse(Call<VoteResult> call, Response<VoteResult> response) {
                    VoteResult result = response.body();
                    // Only a reply that carries votedOn updates the poll; any other reply is a
                    // failure, as below.
                    if (result != null && result.poll.votedOn != null) {
                        globalStats = result.globalStats;
                        pollData.votedOn = result.poll.votedOn;
                        pollData.opinions = result.poll.opinions;
                        updateLoggedInResult(alwaysShowResult, isAnonymousVoting);
                        handlePollAnalytics(story,mCard,storyElement, StoryElementActionEvent.ACTION.AUTHORIZED_VOTE);
                    } else {
                        // Reuses the failure path with a null throwable, so both kinds of failure
                        // look the same to the user.
                        onFailure(call, null);
                    }

                }

                @Override
                public void onFailure(Call<VoteResult> call, Throwable t) {
                    // On network failure or an unusable reply the options are unlocked and the
                    // question is shown again so the user can retry.
                    Context context = pollRadioGroup.getContext();
                    Toast.makeText(context, context.getString(R.string.server_error),
                            Toast.LENGTH_SHORT).show();
                    setVoteRadioGroupEnabled(true);
                    changeState(PollState.STATE_POLL_QUESTION);
                }
            });
        }
    }

    /**
     * Unlocks the options, records the choice on the server as an intention and opens
     * PollLoginActivity, passing the poll host as an extra keyed by the polltype_url_text string.
     * The vote itself is cast later, when the login broadcast reaches mMessageReceiver.
     */
    private void loginToVoteForPoll(Vote vote) {
        setVoteRadioGroupEnabled(true);
            intentionApi(vote);
            Intent intent = new Intent(pollRadioGroup.getContext(),
                    PollLoginActivity.class);
            intent.putExtra(pollRadioGroup.getContext().getResources().
                            getString(R.string.polltype_url_text),
                    Bridenia.publisherConfig().mPolltypeHost);
            pollRadioGroup.getContext().startActivity(intent);
          }

    /**
     * Posts the pending vote as an intention for this poll. The reply is only logged, and a
     * VOTE_INTENT event is sent for any HTTP reply, including one with no body; a failure is
     * ignored.
     */
    private void intentionApi(Vote vote){
        final IntentionRequest intentionRequest = new IntentionRequest(vote);
        Call<VoteResult> intentionCall = PollTypeApiClient.getApiService(Bridenia.publisherConfig().mPolltypeHost,
                pollQuestionLayout.getContext()).intentions(pollData.mId,intentionRequest);
        intentionCall.enqueue(new Callback<VoteResult>() {
            @Override public void onResponse(Call<VoteResult> call,
                                             Response<VoteResult> response) {
                VoteResult voteResult = response.body();

                if (voteResult != null) {
                    Timber.i("Got your intention %s", voteResult.globalStats.votes);
                }
                 handlePollAnalytics(story,mCard,storyElement, StoryElementActionEvent.ACTION.VOTE_INTENT);

            }

            @Override
            public void onFailure(Call<VoteResult> call, Throwable t) {

            }
        });
    }

    /**
     * Sets a progress view's width as a share of its PercentRelativeLayout parent; 75 gives
     * widthPercent 0.75. requestLayout is needed because changing the percent info in place does
     * not re-measure the view.
     */
    private void updateProgress(View progressView, float percentage) {
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) progressView.getLayoutParams();
        params.getPercentLayoutInfo().widthPercent = percentage / MAX_PERCENTAGE;
        progressView.requestLayout();
    }

    /**
     * Groups digits by the default locale, e.g. "12345" gives "12,345" in an English locale; a
     * string that is not a whole number throws NumberFormatException.
     */
    private String formatCount(String count) {
        final int value = Integer.parseInt(count);
        return NumberFormat.getInstance().format(value);

    }

    /**
     * Does nothing when no option is selected, so a login without an earlier choice casts no vote.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (selectedOpinion != null) {
                castVote(selectedOpinion);
            }
        }
    };

    /**
     * Applies live results that may arrive on another thread. On the UI thread it keeps the topic
     * and hero image of the holder's own pollData, draws the option rows from ablyPollData and
     * then shows the results screen. pollData itself is not replaced.
     */
    public void updateAblyPollData(final Poll ablyPollData, Activity activity)  {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pollQuestionText.setText(pollData.topic);

                String imageUrl = Bridenia.publisherConfig().cdnName() +  pollData.heroImage.s3Key;
                if (imageUrl.contains(".gif")) {
                    Glide.with(pollHeroImage.getContext()).load(imageUrl)
                            .diskCacheStrategy(
                                    DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.placeholder)
                            .into(pollHeroImage);
                } else {
                    Picasso.with(pollHeroImage.getContext()).load(imageUrl).placeholder
                            (R.drawable.placeholder)
                            .into(pollHeroImage);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                pollLoginResultContainer.removeAllViews();
                params.setMargins(Utilities.dpToPx(pollLoginResultContainer.getContext().getResources(), 10),
                        Utilities.dpToPx(pollLoginResultContainer.getContext().getResources(), 10),
                        Utilities.dpToPx(pollLoginResultContainer.getContext().getResources(), 10), 0);
                // The channel's counts are everyone's; the reader's own vote is kept from pollData.
                ablyPollData.votedOn = pollData.votedOn;
                setupOpinions(ablyPollData, pollLoginResultContainer, R.layout.layout_option_progress);
                changeState(PollState.STATE_POLL_ALWAYS_SHOW_RESULT);

            }
        });

    }

    @Override
    public boolean recreate() {
        return true;
    }

    /**
     * Adds one PollRadioButton per opinion to container, inflated from layout, with an id equal to
     * its index so onCheckedChanged can map it back to the opinion. Where percentage data is
     * present, it sets the progress value, marks the reader's current vote and records it in
     * existingOpinion. Once a vote exists, options are locked unless changes are allowed.
     */
    private void setupOpinions(Poll poll, ViewGroup
            container, int layout) {
        for (int i = 0; i < poll.opinions.size(); i++) {
            final Opinion opinion = poll.opinions.get(i);
            PollRadioButton pollRadioButton = (PollRadioButton) LayoutInflater.from
                    (container.getContext()).inflate(layout, container, false);
            pollRadioButton.setId(i);
            pollRadioButton.setCustomTypeface(Typeface.DEFAULT);
            if (opinion.percentageVotes != null) {
                if (!canChangeVote && poll.votedOn != null) {
                    pollRadioButton.setEnabled(false);
                    pollRadioButton.setClickable(false);
                }
                String currentVoteId = null;
                if (poll.votedOn != null) {
                    currentVoteId = poll.votedOn.mId;
                }
                if (opinion.mId.equals(currentVoteId)) {
                    existingOpinion = opinion.mId;
                    pollRadioButton.setChecked(true);
                    pollRadioButton.setIsCurrentVote(true);
                    // With changes forbidden, this re-enables the checked option that the lines
                    // above disabled, so it is drawn as enabled; it stays unclickable either way.
                    pollRadioButton.setEnabled(!canChangeVote);
                    pollRadioButton.setClickable(false);
                }
                // A whole-number percentage such as "45.0" loses its ".0" and parses as 45.
                pollRadioButton.setProgressValue(Integer.parseInt(opinion.percentageVotes.replace(".0", "")));
            }
            pollRadioButton.setText(opinion.text);
            container.addView(pollRadioButton);
        }
    }

    /**
     * Searches the story's cards in order for the one containing this element's id and stops at
     * the first match; when none matches, mCard keeps its previous value.
     */
    private void retrieveCard(StoryElement storyElement) {

        for (Card card : story.cards()) {
            for (StoryElement cardStoryElements : card.storyElements()) {
                if (storyElement.id().equals(cardStoryElements.id())) {
                    mCard = card;
                    return;
                }
            }
        }
    }

    /**
     * Stamps the event with the current wall-clock time in milliseconds and passes it to the
     * analytics service with the story, card and element.
     */
    private void handlePollAnalytics(Story story, Card card, StoryElement
            element, StoryElementActionEvent.ACTION action) {

        long timestamp = System.currentTimeMillis();
        Bridenia.brideniaAnalyticsService().notifyStoryElementAction
                (story, card, element, timestamp, action);
    }


}
