/*
 * Exercises the JavaScript bridge a WebviewActivity exposes. Setup walks the real UI: tapping bo5
 * brings up ll_feedback, whose tap starts a WebviewActivity that Launch.follow runs to resumed;
 * the WebView is found by walking the view tree and the bridge is taken from the shadow's
 * interfaces registered under "intube". Tests call bridge methods directly, as page script would,
 * then read the answer as the last javascript: URL the app loaded into the WebView. Screens
 * started on the way are either read as started intents or run with follow, so that Launch.close
 * tears them down.
 */
package com.vallaria.taptop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.PushMsg;
import com.vallaria.taptop.server.Backend;
import com.vallaria.taptop.ui.activity.MainActivity;
import com.vallaria.taptop.ui.activity.UserAgreementActivity;
import com.vallaria.taptop.ui.activity.WebviewActivity;
import com.vallaria.taptop.ui.activity.login.NewLoginActivity;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.tools.pop.SimpleRulesAdPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;

/**
 * The Me tab's help row opens WebviewActivity on the server's page; the page calls the bridge the app registers
 * as "intube" and gets its answers back through javascript: callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Set once in start and shared by all tests: web is the help page's activity, webView its
     * WebView, bridge the object registered on it as intube.
     */
    private AppRun app;
    private Launch launch;
    private WebviewActivity web;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void start() throws Exception {
        app = AppRun.start();
        launch = Launch.app();
        MainActivity main = launch.main.get();
        // bo5 is tapped first; ll_feedback is polled for because it only exists and shows once
        // that tab's view is in place.
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.ll_feedback) != null && main.findViewById(R.id.ll_feedback).isShown(), 10);
        main.findViewById(R.id.ll_feedback).performClick();
        // follow takes the intent the click started and builds that activity to resumed, or gives
        // null if none was started within 10 seconds.
        web = launch.follow(WebviewActivity.class, 10);
        assertNotNull("the help row opens the web page", web);
        webView = find(web.getWindow().getDecorView());
        // The registered object is cast to JsBridge so the test can call exactly what page script
        // would call.
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("intube");
    }

    @After
    public void stop() {
        launch.close();
        app.stop();
    }

    /**
     * Depth-first through children in index order; returns the first WebView met, or null when the
     * tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = find(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The last javascript: call the app made on the page. */
    private String sentToPage() {
        // A fixed one-second wait (the condition is never true) lets a pending answer load; the
        // shadow keeps only the last URL, so each answer must be read before the next call.
        AppRun.waitFor(() -> false, 1);
        return ((ShadowWebView) shadowOf(webView)).getLastLoadedUrl();
    }

    /** The page gets the headers and the user, opens a page of its own, and closes itself. */
    @Test
    public void pageCallsBridgeAndGetsAnswers() throws Exception {
        // The help row's page is the server's /h5/feedback.
        assertEquals(app.server.address() + "/h5/feedback", shadowOf(webView).getLastLoadedUrl());
        assertNotNull("the bridge is registered as intube", bridge);
        Backend.Member member = app.server.backend().member("test-device-1");

        bridge.getHeaders();
        // Headers come back as a getHeadersCallback call with a quoted string that must contain
        // the member's token.
        String headers = sentToPage();
        assertTrue(headers, headers.startsWith("javascript:getHeadersCallback('") && headers.contains(member.token));

        bridge.getUser();
        // The user answer is URL-encoded, so it is decoded before the JSON name field is matched.
        String user = URLDecoder.decode(sentToPage(), "UTF-8");
        assertTrue(user, user.startsWith("javascript:getUserCallback('") && user.contains("\"name\":\"" + member.name + "\""));

        // the hosts take (title, url, event parameters)
        bridge.openWebview("Rules", app.server.address() + "/h5/rules", null);
        // openWebview starts a new WebviewActivity that shows the title "Rules" and loads the
        // given URL.
        WebviewActivity rules = launch.follow(WebviewActivity.class, 5);
        assertNotNull(rules);
        String shown = AppRun.texts(rules.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Rules"));
        assertEquals(app.server.address() + "/h5/rules", shadowOf(find(rules.getWindow().getDecorView())).getLastLoadedUrl());

        // closeMe finishes the help page itself, not the rules page opened after it.
        bridge.closeMe();
        assertTrue(web.isFinishing());
    }

    /**
     * An own-scheme link on the page routes as a push does (type 21 to MainActivity with the message); check-in needs
     * a logged-in user, so a guest is sent to the login page; share "copy link" copies, and so does the page's own share
     * bar. A link on the same site loads in place, one to another site opens outside the app, away from the bridge.
     */
    @Test
    public void linksCheckinAndShare() {
        // True means the app took the link instead of the WebView; for the intube scheme it starts
        // MainActivity with a PushMsg built from the query, here type 21 and sourceId 5.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "intube://page?type=21&sourceId=5"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PushMsg msg = (PushMsg) next.getSerializableExtra("data");
        assertEquals("21", msg.getType());
        assertEquals("5", msg.getSourceId());

        // A link on the server's own site is also taken, but loaded in place, so it becomes the
        // last loaded URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, app.server.address() + "/h5/rules"));
        assertEquals(app.server.address() + "/h5/rules", shadowOf(webView).getLastLoadedUrl());
        // Another site is taken too, but the WebView stays on /h5/rules and a view intent for the
        // link is started instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/page"));
        assertEquals(app.server.address() + "/h5/rules", shadowOf(webView).getLastLoadedUrl());
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://other.example/page", next.getDataString());

        // The test device is a guest, so checkin starts NewLoginActivity and the server records no
        // check-in.
        bridge.checkin();
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.server.backend().member("test-device-1").checkins.isEmpty());

        // With 4, share copies the JSON's shareUrl to the clipboard; the one-second wait lets the
        // copy land before it is read.
        bridge.share(4, "{\"title\":\"Taptop\",\"shareUrl\":\"" + app.server.address() + "/h5/share?code=1\"}");
        AppRun.waitFor(() -> false, 1);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/share?code=1"));

        // popShare keeps the title, text, link and image for the page's share bar; performShare
        // with "copylink" then copies that kept link, replacing code=1 with code=2.
        bridge.popShare(2, "Taptop", "Join me", app.server.address() + "/h5/share?code=2", app.server.address() + "/h5/share.png");
        web.performShare("copylink", R.string.copy_to_clipboard_fail, true); // the bar's copy-link button
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/share?code=2"));
    }

    /** The page reads the server's config, shows a rules modal and gets its button, and reports a finished task. */
    @Test
    public void configModalAndTaskResult() throws Exception {
        // The config answer includes the feedback page's URL from the server's config.
        bridge.getSysConfDict();
        String config = sentToPage();
        assertTrue(config, config.startsWith("javascript:getSysConfDictCallback('") && config.contains(app.server.address() + "/h5/feedback"));

        // With from "task" and a JSON of title, desc and btnText, showModal puts a
        // SimpleRulesAdPop into the page's window.
        bridge.showModal("task", "2", "", "{\"title\":\"Daily rules\",\"desc\":\"Watch 3 videos\",\"btnText\":\"Got it\"}");
        AppRun.waitFor(() -> false, 1);
        SimpleRulesAdPop pop = AppRun.find(web.getWindow().getDecorView(), SimpleRulesAdPop.class);
        assertNotNull("the modal is shown", pop);
        String shown = AppRun.texts(pop);
        assertTrue(shown, shown.contains("Daily rules") && shown.contains("Watch 3 videos"));
        // Its bottom button answers the page with btnPos 1 and the from value the modal was opened
        // with.
        pop.findViewById(R.id.btn_bottom).performClick();
        String answer = sentToPage();
        assertTrue(answer, answer.startsWith("javascript:showModalCallback('") && answer.contains("\"btnPos\":1")
                && answer.contains("\"from\":\"task\""));

        // After a short wait completeTask has set RESULT_OK on the web activity.
        bridge.completeTask("phoneRecharge", "");
        AppRun.waitFor(() -> false, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    /** The page asks which apps are installed, opens a link in a new page, and sends the user to the video tab. */
    @Test
    public void installedAppsLinksAndTabs() {
        // The app's own package counts as installed and gives result 1; an unknown package gives
        // 0.
        bridge.isInstallApp("com.vallaria.taptop");
        assertEquals("javascript:isInstallAppCallback('{\"result\":1}')", sentToPage());
        bridge.isInstallApp("org.example.none");
        assertEquals("javascript:isInstallAppCallback('{\"result\":0}')", sentToPage());

        // openURI opens a new WebviewActivity on the link with the given title, like openWebview
        // without event parameters.
        bridge.openURI("Help", app.server.address() + "/h5/help");
        WebviewActivity help = launch.follow(WebviewActivity.class, 5);
        assertEquals(app.server.address() + "/h5/help", shadowOf(find(help.getWindow().getDecorView())).getLastLoadedUrl());

        // goPage with 1 finishes the web page and moves MainActivity's ViewPager to
        // MainFragment.INDEX_VIDEO.
        bridge.goPage(1);
        AppRun.waitFor(() -> false, 1);
        assertTrue(web.isFinishing());
        ViewPager tabs = launch.main.get().findViewById(R.id.mViewPager);
        assertEquals((int) MainFragment.INDEX_VIDEO, tabs.getCurrentItem());
    }

    /** Login page -> terms: UserAgreementActivity shows the privacy page and leaves only with its box ticked. */
    @Test
    public void userAgreementLeavesOnlyWhenTicked() {
        // The help page is finished; the test then goes through the main screen's login row
        // instead.
        web.finish();
        MainActivity main = launch.main.get();
        main.findViewById(R.id.tv_me_login).performClick();
        NewLoginActivity login = launch.follow(NewLoginActivity.class, 5);
        login.findViewById(R.id.tv_login_terms).performClick();
        UserAgreementActivity terms = launch.follow(UserAgreementActivity.class, 5);
        assertEquals(app.server.address() + "/h5/privacy", shadowOf(find(terms.getWindow().getDecorView())).getLastLoadedUrl());
        // The terms page registers the same intube bridge on its own WebView.
        assertNotNull(shadowOf(find(terms.getWindow().getDecorView())).getJavascriptInterface("intube"));

        terms.findViewById(R.id.goLogin).performClick();
        // With the box unticked, goLogin only shows a toast and the page stays open.
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null, 2);
        // The app's toast uses its own view, so the text is read from that view's textView.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textView);
        assertEquals(terms.getString(R.string.please_read_and_check), toast.getText().toString());
        assertFalse(terms.isFinishing());
        AppRun.waitFor(() -> false, 1); // past the fast-click guard
        ((CheckBox) terms.findViewById(R.id.checkbox)).setChecked(true);
        terms.findViewById(R.id.goLogin).performClick();
        assertTrue(terms.isFinishing());
    }
}
