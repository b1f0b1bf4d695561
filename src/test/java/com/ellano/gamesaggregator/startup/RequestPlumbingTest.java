/*
 * Sends NetHelper requests to the test server and records what an IResponse and a screen's
 * UiNetwork receive in six cases. The cases are a normal list reply, a request whose signature no
 * longer matches its parameters, a comment with no signed-in user, an empty comment, an expired
 * token, and a port where nothing listens. Screen keeps the order of UiNetwork calls, and Reply
 * keeps its single outcome. Both wait by stepping the main looper's clock until something arrives.
 */
package com.ellano.gamesaggregator.startup;

import android.os.Looper;

import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.NetParams;
import com.ellano.gamesaggregator.network.UiNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request plumbing: signed requests and the path VolleyHelper gives each kind of reply. */
@RunWith(YgTestRunner.class)
public class RequestPlumbingTest {

    @Test
    public void repliesReachTheResponseOrTheScreenMethodForTheirCode() throws IOException {
        final List<Game> games = new ArrayList<>();
        Screen list = new Screen();
        NetHelper.GetGameList(null, "星际", 1, 10, new IResponse<GameInfo>() {
            @Override
            public void onData(GameInfo data) {
                games.addAll(data.getData());
            }
        }, list);
        // The screen sees loading, then normal, while the list data goes to onData. The one
        // matching game fills the list.
        assertEquals(Arrays.asList("loading", "normal"), list.await());
        assertEquals(1, games.size());
        assertEquals("星际远征", games.get(0).getTitle());

        // The parameters are signed while keywords holds one value, and keywords is then replaced.
        // The signature therefore covers the old value, and the server answers 406.
        NetParams forged = NetParams.createParam("Game.GetList", false);
        forged.add("keywords", "星际");
        forged.withSortSign();
        forged.put("keywords", "剑影");
        // With no screen attached, the 406 code and message reach onError.
        assertEquals("406 签名错误", new Reply().sendGet(forged));
        Screen badSign = new Screen();
        NetHelper.getVolleyHelper().addGetRequest(forged, new Reply(), badSign);
        // With a screen attached, the same rejection goes to showOtherError followed by showEmpty.
        assertEquals(Arrays.asList("loading", "other 406 签名错误", "empty"), badSign.await());

        Screen noUser = new Screen();
        NetHelper.AddComment("好玩", 1, new Reply(), noUser);
        assertEquals(Arrays.asList("loading", "token Comment.AddComment"), noUser.await());
        assertEquals("400 缺少必要参数userid", new Reply().comment("好玩"));

        // After sign-in the request carries a user, so an empty comment fails on content instead
        // and reaches showOtherError.
        AppHarness.signIn("13800000031", "secret12");
        Screen empty = new Screen();
        NetHelper.AddComment("", 1, new Reply(), empty);
        assertEquals(Arrays.asList("loading", "other 400 缺少必要参数content"), empty.await());

        // Expiring the user's token on the server makes the next comment fail with 401. The screen
        // reports this as a token error.
        AppHarness.server().expireToken(AppHarness.server().userId("13800000031"));
        Screen stale = new Screen();
        NetHelper.AddComment("好玩", 1, new Reply(), stale);
        assertEquals(Arrays.asList("loading", "token Comment.AddComment"), stale.await());
        assertTrue(new Reply().comment("好玩").startsWith("401 "));

        String api = System.getProperty("yg.api");
        // Binding port 0 reserves a free local port. Closing it right after leaves nothing
        // listening, so requests sent there are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        System.setProperty("yg.api", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        try {
            Screen offline = new Screen();
            NetHelper.GetGameList(null, "星际", 1, 10, new IResponse<GameInfo>() {
                @Override
                public void onData(GameInfo data) {
                }
            }, offline);
            // An unreachable server is shown through showNetError, and a bare response gets status
            // -1.
            assertEquals(Arrays.asList("loading", "net"), offline.await());
            assertEquals("-1 网络异常", new Reply().comment("好玩"));
        } finally {
            // Restores the saved API address so that later requests go back to the test server.
            System.setProperty("yg.api", api);
        }
    }

    /** Runs the main looper, a second of clock at a time (network errors are reported a second late). */
    private static void await(final Callable<Boolean> done) {
        // Each poll advances the main looper by one second of simulated clock, so posted and
        // delayed deliveries get to run.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                return done.call();
            }
        });
    }

    /** A screen's UiNetwork that records which of its methods were called. */
    static class Screen extends UiNetwork {
        /**
         * Calls are kept in arrival order, so the assertions check sequence as well as content.
         */
        final List<String> calls = new ArrayList<>();

        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        List<String> await() {
            RequestPlumbingTest.await(new Callable<Boolean>() {
                public Boolean call() {
                    // More than one call means the loading call plus at least one outcome.
                    return calls.size() > 1;
                }
            });
            return calls;
        }

        @Override
        public void showLoading() {
            calls.add("loading");
        }

        @Override
        public void showNormal() {
            calls.add("normal");
        }

        @Override
        public void showNetError() {
            calls.add("net");
        }

        @Override
        public void showEmpty() {
            calls.add("empty");
        }

        @Override
        public void showTokenError(String service) {
            calls.add("token " + service);
        }

        @Override
        public void showOtherError(int error, String message) {
            calls.add("other " + error + " " + message);
        }
    }

    /** A response without a screen: records "data" or "code message". */
    static class Reply extends IResponse<StatusInfo> {
        /**
         * Stays null until the first callback; a later callback overwrites it.
         */
        String got;

        @Override
        public void onData(StatusInfo data) {
            got = "data";
        }

        @Override
        public void onError(int status, String message) {
            got = status + " " + message;
        }

        String sendGet(NetParams params) {
            // A null UiNetwork means only this response's callbacks report the outcome.
            NetHelper.getVolleyHelper().addGetRequest(params, this, null);
            return await();
        }

        String comment(String content) {
            NetHelper.AddComment(content, 1, this, null);
            return await();
        }

        String await() {
            RequestPlumbingTest.await(new Callable<Boolean>() {
                public Boolean call() {
                    return got != null;
                }
            });
            return got;
        }
    }
}
