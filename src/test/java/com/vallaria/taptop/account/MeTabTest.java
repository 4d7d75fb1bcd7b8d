package com.vallaria.taptop.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vallaria.taptop.AppRun;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private AppRun app;

    @Before
    public void start() throws Exception {
        app = Screens.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void meTab() {
        MainActivity main = app.launch();
        main.findViewById(R.id.bo5).performClick();
        AppRun.waitFor(() -> false, 3);
        System.out.println("---- me ----\n" + AppRun.texts(main.getWindow().getDecorView()));
    }
}
