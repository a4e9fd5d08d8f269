/*
 * Runs a live video matching screen by wiring the main layout's helpers (data panel, filter,
 * report, stream controller, user pool, poll handler, banner ads, rating, gift) and routing their
 * callbacks through shared state, chiefly modelStream, which holds the current partner, and
 * filterType, the chosen filter. The handler's post callback decides when to ask for the next
 * partner, either from the server with a filter or from the local user pool. EventBus events,
 * registered between onStart and onStop, bring signaling messages, app notices and partner
 * details. A partner event either plays a media file for a robot partner or starts a peer
 * connection, and resetStream returns everything to idle.
 */
package app.resources.ids;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.AdBannerManager;
import app.socket.SocketMain;
import app.constants.EventType;
import app.constants.PrefKey;
import app.util.AppUtils;
import app.filter.FilterRequestCallback;
import app.main.reveal.GiftRevealRunnable;
import app.main.reveal.RatingController;
import app.user.pool.UserPool;
import app.stream.controller.StreamController;
import app.stream.peer.PeerManager;
import app.session.BaseActivity;
import app.session.UserSession;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.zenbevio.freygo.Api.RequestOkHttp;
import com.zenbevio.freygo.Background.Events.EventBusPeer;
import com.zenbevio.freygo.Background.Events.EventBusPost;
import com.zenbevio.freygo.Background.Events.EventBusStream;
import com.zenbevio.freygo.Background.Models.ModelAdmob;
import com.zenbevio.freygo.Background.Models.ModelStream;
import com.zenbevio.freygo.Background.Models.ModelSystem;
import com.zenbevio.freygo.Content.Data.DataMain;
import com.zenbevio.freygo.Content.Filter.FilterMain;
import com.zenbevio.freygo.Content.Report.ReportMain;
import com.zenbevio.freygo.Content.Stream.Player.PlayerMain;
import com.zenbevio.freygo.Content.Stream.StreamBase;
import com.zenbevio.freygo.Content.TooltipAndRating.GiftMain;
import com.zenbevio.freygo.Handler.HandlerMain;
import com.zenbevio.freygo.Preparation.PreparationMain;
import com.zenbevio.freygo.R;

import java.util.ArrayList;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StreamActivity extends BaseActivity {

    /**
     * Shared by every callback below: the partner event overwrites its fields, getDefault restores
     * them, and the report and stream callbacks read its id and robot flag.
     */
    public final ModelStream modelStream = new ModelStream();
    /**
     * Written only through the FilterMain callback; 0 means no filter, since resetStream sets it
     * to 0 and the charge check in the partner event needs a value above 0.
     */
    public byte filterType;

    public DataMain dataMain;
    public FilterMain filterMain;
    public StreamController streamMain;
    public UserPool userPool;
    public HandlerMain handlerMain;

    public AdBannerManager admobBanner;
    public GiftMain giftMain;

    /**
     * Stops the server channel only while streaming, then clears hasStarted and postCount so the
     * poll callback stops matching, restores the partner model and sets the filter back to 0. It
     * uses streamMain, dataMain, filterMain and admobBanner, so it must not run before all four
     * exist.
     */
    public final void resetStream() {
        if (streamMain.isStreaming) {
            SocketMain.Companion.getInstance(streamMain.context).emit("stream_stop_channel_app2server", null);
        }
        streamMain.stopOrSkipStream();
        streamMain.updateStopButton(false);
        streamMain.updateStartButton((byte) 0);
        streamMain.hasStarted = false;
        streamMain.postCount = 0;
        modelStream.getDefault();
        dataMain.updateView();
        filterMain.filter = 0;
        // Goes through the callback, which also resets filterType to 0.
        filterMain.callback.setFilter((byte) 0);
        filterMain.highlightFilter((byte) 0);
        filterMain.updateFilterText((byte) 0);
        filterMain.hideFilter(true);

        admobBanner.clearAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialized = true;
        setContentView(R.layout.layout_main);

        // The root view is handed to every helper so each can find its own child views.
        final View mView = getWindow().getDecorView();
        View mRootView = mView.getRootView();

        // DataMain
        dataMain = new DataMain(this, mRootView, new DataMain.DataMainCallback() {
            @Override
            public ModelStream getModelStream() {
                return modelStream;
            }
        });

        // FilterMain
        filterMain = new FilterMain(this, mRootView, new FilterMain.FilterMainCallback() {
            @Override
            public void setFilter(byte filter) {
                // The only writer of filterType; getFilterType and the partner event read it.
                filterType = filter;
            }

            @Override
            public void updateTokenView() {
                dataMain.updateTokenAmount();
            }
        });

        // ReportMain
        new ReportMain(this, mRootView, new ReportMain.ReportMainCallback() {
            @Override
            public int getId() {
                // Reports target the partner that is currently loaded in modelStream.
                return modelStream.getModId();
            }

            @Override
            public boolean getIsRobot() {
                return modelStream.getModIsRobot();
            }
        });

        // StreamController
        streamMain = new StreamController(this, mRootView, new StreamBase.StreamMainCallback() {
            @Override
            public void onConnected() {
                // Clears the loading state that the partner event sets before the connection
                // forms.
                dataMain.setLoading(false);
            }

            @Override
            public void onRequest() {
                // Puts the data panel into search mode, which the partner event ends by setting
                // the search flag back to false.
                modelStream.setModIsSearch(true);
                dataMain.updateView();

                // Show the first banner that has not been used yet
                ArrayList<ModelAdmob> unusedAds = new ArrayList<>();
                for (ModelAdmob admob : admobBanner.adList) {
                    if (!admob.isUsed()) {
                        unusedAds.add(admob);
                    }
                }
                if (!unusedAds.isEmpty()) {
                    ModelAdmob adModel = unusedAds.get(0);

                    LinearLayout adLayout = admobBanner.rootView.findViewById(R.id.mainAdvertisementView);
                    adLayout.addView(adModel.getMLayout());

                    adModel.getMAdView().resume();

                    // Marking the banner used keeps the same layout from being attached again on
                    // the next request.
                    adModel.setUsed(true);
                }

                // The loading flag stops a second banner load from starting while one is still in
                // progress.
                if (!admobBanner.loading) {
                    admobBanner.loadBannerAd();
                }
            }

            @Override
            public int getUserId() {
                return modelStream.getModId();
            }

            @Override
            public boolean getStreamRobot() {
                return modelStream.getModIsRobot();
            }

            @Override
            public void onStop() {
                resetStream();
            }

            @Override
            public void showGiftView() {
                // The gift panel appears only while the SHARED_GIFT preference is false, with
                // false also used when it is unset; the panel slides to translationY 0 over 250 ms
                // and GiftRevealRunnable runs as the animation starts.
                if (!giftMain.preferences.preferences.getBoolean(PrefKey.SHARED_GIFT.getPrefValue(), false)) {
                    giftMain.callback.setDefault();
                    giftMain.view.findViewById(R.id.mainGiftView).animate().translationY(0.0F).setDuration(250L)
                            .withStartAction(new GiftRevealRunnable(giftMain));
                }
            }

            @Override
            public void getLocal(byte filter) {
                // Takes the next partner from the local pool instead of asking the server.
                userPool.selectNextUser(filter);
            }

            @Override
            public byte getFilterType() {
                return filterType;
            }
        });

        // UserPool
        userPool = new UserPool(this);

        // HandlerMain
        handlerMain = new HandlerMain(new HandlerMain.HandlerMainCallback() {
            @Override
            public void post() {
                // Runs on each handler post; nothing happens until a stream has started.
                if (streamMain.hasStarted) {
                    // An equality test, so the match fires on the post after postCount has been
                    // stepped up to maxCount. Example: maxCount 3 fires on the fourth post. A
                    // postCount already past maxCount never fires and keeps growing.
                    if (streamMain.postCount == streamMain.maxCount) {
                        // Pick the gender filter for the next match, then search with it or take a local user
                        byte selectedFilter = streamMain.callback.getFilterType();

                        // This local shadows the filterType field. A filter of 1 gives 1; a filter
                        // of 2 keeps 2 only if a 1..100 roll is at most
                        // getModFilteredFemaleDegree(), else 0; any other filter gives 2 if the
                        // roll is at most getModFemaleDegree(), else 0. Example: with no filter
                        // and a degree of 30, rolls 1..30 give 2 and rolls 31..100 give 0.
                        int filterType = 2;
                        if (selectedFilter != 1) {
                            if (selectedFilter != 2) {

                                int rand = RangesKt.random(new IntRange(1, 100), Random.Default);

                                if (rand > UserSession.modelSystem.getModFemaleDegree()) {
                                    filterType = 0;
                                }
                            } else {

                                int rand = RangesKt.random(new IntRange(1, 100), Random.Default);

                                if (rand > UserSession.modelSystem.getModFilteredFemaleDegree()) {
                                    filterType = 0;
                                }
                            }
                        } else {
                            filterType = 1;
                        }

                        ModelSystem modelSystem = UserSession.modelSystem;

                        // && binds tighter than ||, so this searches on the server once onlineCount
                        // reaches the max, or once it reaches the min and a 1..100 roll is within
                        // getModMatchRandom(). Otherwise a local user is taken. Example: min 3,
                        // max 10, random 40: an onlineCount of 5 searches on 40 of the 100 rolls, and
                        // 10 always searches.
                        if (AppUtils.onlineCount >= modelSystem.getModMatchMax()
                                || AppUtils.onlineCount >= modelSystem.getModMatchMin()
                                && RangesKt.random(new IntRange(1, 100), Random.Default) <= modelSystem.getModMatchRandom()) {
                            // Server search with the chosen filter.
                            streamMain.sendFilterType((byte) filterType);
                        } else {
                            // Local pick with the same filter.
                            streamMain.callback.getLocal((byte) filterType);
                        }
                        // Clearing both makes the match fire once per start. Later posts do
                        // nothing until hasStarted is set again.
                        streamMain.hasStarted = false;
                        streamMain.postCount = 0;
                    } else {
                        streamMain.postCount++;
                    }
                }
            }
        });

        // AdBannerManager
        admobBanner = new AdBannerManager(this, mRootView);

        // Rating
        new RatingController(this, mRootView);

        // GiftMain
        giftMain = new GiftMain(this, mRootView, new GiftMain.GiftMainCallback() {
            @Override
            public void setDefault() {
                resetStream();
            }
        });

        // Runs last so that every helper it touches has already been built.
        resetStream();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(EventBusPeer data) throws JSONException {
        // Forwards raw signaling JSON to the peer connection.
        streamMain.rendererMain.peer.onSignalingMessage(data.getJsonData());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here also delivers any pending sticky EventBusPost, which its handler then
        // consumes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The running flag is cleared here and set again in onResume; the peer is disposed before
        // resetStream tears the stream down.
        handlerMain.running = false;
        streamMain.rendererMain.peer.dispose();
        resetStream();
    }

    @Override
    public void onResume() {
        super.onResume();
        handlerMain.running = true;

        PeerManager peerManager = streamMain.rendererMain.peer;
        // The video source restarts only when onPause disposed the peer, and the flag is cleared
        // first so a second resume does not restart it again.
        if (peerManager.disposed) {
            peerManager.disposed = false;
            peerManager.videoSource.restart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the handler as stopped and drops any pollTask still queued on it.
        handlerMain.stopped = true;
        handlerMain.handler.removeCallbacks(handlerMain.pollTask);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(EventBusPost event) {
        // Install and store events refresh the token count, settings events restore the partner
        // model, and a block event leaves the screen.
        int eventType = event.getEventType();

        if (eventType == EventType.EVENT_APP_INSTALL.getCode() ||
                eventType == EventType.EVENT_STORE.getCode()) {
            dataMain.updateTokenAmount();
        } else if (eventType == EventType.EVENT_SETTINGS.getCode()) {
            modelStream.getDefault();
            dataMain.updateView();
        } else if (eventType == EventType.EVENT_APP_BLOCK.getCode()) {
            isActive = false;
            Intent intent = new Intent(this, PreparationMain.class);
            // The two flags start the preparation screen in a fresh task and clear the current
            // one, so back navigation cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // Consume the sticky event so it is not delivered again
        EventBusPost stickyEvent = EventBus.getDefault().getStickyEvent(EventBusPost.class);

        // getStickyEvent returns null when no sticky event is held, and there is then nothing to
        // remove.
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(EventBusStream data) throws JSONException {
        // Each get call throws JSONException when its key is missing, and the exception leaves
        // this handler before the model is fully filled.
        modelStream.setModId(data.getJsonData().getInt("modId"));
        modelStream.setModFullName(data.getJsonData().get("modFullName").toString());
        modelStream.setModGender((byte) data.getJsonData().getInt("modGender"));
        modelStream.setModCountry(AppUtils.instance.decodeUrl(data.getJsonData().
                get("modCountry").toString()));
        modelStream.setModCountryCode(data.getJsonData().get("modCountryCode").toString());
        modelStream.setModIsRobot(data.getJsonData().getBoolean("modRobot"));
        // Ends the search mode set in onRequest.
        modelStream.setModIsSearch(false);

        byte gender = (byte) data.getJsonData().getInt("modGender");
        // The filter is charged only when a filter is active and the partner's gender equals it.
        // Example: filterType 2 and modGender 2 charge; filterType 2 and modGender 1 do not.
        if (filterType > 0 && filterType == gender) {

            ModelSystem modelSystem = UserSession.modelSystem;

            modelSystem.updateToken(AppUtils.filterCost, false);

            filterMain.callback.updateTokenView();

            // When the balance falls below one filter's cost, the filter is turned off so the next
            // match runs without one.
            if (modelSystem.getModCoin() < AppUtils.filterCost) {
                filterMain.filter = 0;
                filterMain.callback.setFilter((byte) 0);
                filterMain.highlightFilter((byte) 0);
                filterMain.updateFilterText((byte) 0);
            }

            JSONObject requestJson = new JSONObject();
            requestJson.put("user_key", modelSystem.getModAuthToken());
            requestJson.put("rnd_number", AppUtils.randomInRange(10000000, 100000000));

            // Posts the auth token and a random number to AppPayout/payoutCoinForFilter, and
            // FilterRequestCallback handles the reply.
            new RequestOkHttp(new FilterRequestCallback(filterMain, requestJson))
                    .execute(requestJson.toString(), "AppPayout/payoutCoinForFilter");
        }

        // Loading stays on until the stream callback's onConnected clears it.
        dataMain.setLoading(true);
        dataMain.updateView();

        boolean channelStatus = data.getJsonData().getBoolean("modChannelStatus");
        // A robot partner gets a media file in the player instead of a peer connection, and only
        // one of the two views is shown.
        if (streamMain.callback.getStreamRobot()) {

            streamMain.rendererMain.setRemoteVisible(false);
            streamMain.playerMain.setVideoVisible(true);

            PlayerMain playerMain = streamMain.playerMain;
            String modSocketId = String.valueOf(streamMain.callback.getUserId());

            try {
                // The media path ends in the md5 of the partner id with every "r" removed.
                Uri videoUriMain = Uri.parse("http://server.example/" + "AppMedia/getMedia/" +
                        AppUtils.instance.md5(modSocketId.replace("r", "")));

                ProgressiveMediaSource videoSourceMain = new ProgressiveMediaSource.Factory(playerMain.dataSourceFactory)
                        .createMediaSource(videoUriMain);

                playerMain.player.prepare(videoSourceMain);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            streamMain.playerMain.setVideoVisible(false);
            streamMain.rendererMain.setRemoteVisible(true);

            // Builds a local "init" signaling message for the peer, with the partner id as sender,
            // isAdmin false and chStatus taken from modChannelStatus.
            JSONObject jsonMain = new JSONObject();

            jsonMain.put("type", "init");
            jsonMain.put("senderId", streamMain.callback.getUserId());

            jsonMain.put("isAdmin", Boolean.FALSE);
            jsonMain.put("chStatus", Boolean.valueOf(channelStatus));

            streamMain.rendererMain.peer.onSignalingMessage(jsonMain);
        }

        // State 2 of the start button marks a partner as loaded, and clearing the ads mirrors what
        // resetStream does.
        streamMain.updateStartButton((byte) 2);
        admobBanner.clearAds();
    }
}
