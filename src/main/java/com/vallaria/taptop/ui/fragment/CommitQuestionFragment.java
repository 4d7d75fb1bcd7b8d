/*
 * Shows the header of a create-vote or create-question screen for a video passed in the fragment
 * arguments. initViews sizes a status-bar spacer and a cover container to the screen width, then
 * reads data, id and type from the arguments. When a video is present, showData draws its cover
 * plus a badge and hint chosen by type. ThumbnailTask extracts frames on a background thread into
 * a per-video folder while a progress dialog is shown.
 */
package com.vallaria.taptop.ui.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.VideoItem;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;
import com.vallaria.taptop.util.Config;
import com.vallaria.taptop.util.Logger;
import com.vallaria.taptop.util.PathUtils;
import com.vallaria.taptop.util.ScreenUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 提交问题fragment
 */
public class CommitQuestionFragment extends BaseFragment {

    @BindView(R.id.leftIcon)
    ImageView leftIcon;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.dev)
    View dev;
    @BindView(R.id.flagBg)
    RelativeLayout flagBg;
    @BindView(R.id.flagImg)
    ImageView flagImg;
    @BindView(R.id.titleEdi)
    EditText titleEdi;

    private long id;
    private VideoItem data;
    /**
     * 1 selects the vote style and 2 the question style; any other value keeps the layout
     * defaults.
     */
    private int type;

    /**
     * Cover container height in pixels, set from the screen width in initViews.
     */
    private int height;

    public static CommitQuestionFragment newInstance() {
        CommitQuestionFragment fragment = new CommitQuestionFragment();
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_commitquestion;
    }

    private void showData() {
        FrescoImageHelper.loadLowResImage(data.getCover(), "", img, false);

        if (type == 1) {
            flagBg.setBackgroundResource(R.drawable.bg_circle_create_vote);
            flagImg.setImageResource(R.mipmap.icon_play_create_vote);
            titleEdi.setHint(R.string.create_vote_hint);
        } else if (type == 2) {
            flagBg.setBackgroundResource(R.drawable.bg_circle_create_question);
            flagImg.setImageResource(R.mipmap.icon_play_create_quiz);
            titleEdi.setHint(R.string.create_question_hint);
        }
    }

    /**
     * Holds the fragment weakly so a running task does not keep a closed fragment alive.
     */
    private static class ThumbnailTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<CommitQuestionFragment> fragmentRef;

        ThumbnailTask(CommitQuestionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CommitQuestionFragment fragment = fragmentRef.get();
            // Takes one frame for each index from 0 to duration − 1 and saves every non-null frame
            // as id_index.jpg in the video's folder, sized from 36dp and 52dp in pixels. For id 42
            // and duration 3 that gives 42_0.jpg to 42_2.jpg under the base path's 42 folder.
            for (int i = 0; i < fragment.data.getDuration(); i++) {
                Bitmap bitmap = PathUtils.getVideoFrame(fragment.data.getSource(), i);
                if (bitmap != null) {
                    PathUtils.saveBitmap(bitmap, ScreenUtils.dp2px(36), ScreenUtils.dp2px(52), PathUtils.getBasePath() + fragment.data.getId() + "/",
                            fragment.data.getId() + "_" + i + ".jpg");
                    Logger.debug("获得第 " + i + " 张帧");
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            CommitQuestionFragment fragment = fragmentRef.get();
            // The dialog is dismissed only while the fragment still exists and is not destroyed.
            if (fragment != null && !fragment.isDestroy) {
                fragment.disProDialog();
            }
        }
    }

    /**
     * The dialog is shown before the task starts. mkdir creates only the last folder level, so the
     * base path must already exist.
     */
    private void getVideoThumbnails() {
        showProDialogCancel();
        File file = new File(PathUtils.getBasePath() + data.getId() + "/");
        if (!file.exists()) {
            file.mkdir();
        }
        new ThumbnailTask(this).execute();
    }

    @Override
    protected void getInitData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }

    @Override
    public void initViews() {
        leftIcon.setVisibility(View.GONE);
        disableRefresh();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dev.getLayoutParams();
        // The spacer takes the status bar height so the content below starts under it.
        params.height = Config.statusBarHeight;
        dev.setLayoutParams(params);

        // Integer math for a 360:202 width-to-height ratio: a 1080-pixel-wide screen gives 1080 ×
        // 202 × 100 / 360 / 100 = 606.
        height = ScreenUtils.getScreenWidth() * 202 * 100 / 360 / 100;

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp1.height = height;
        container.setLayoutParams(lp1);

        // Without arguments, data stays null and showData is skipped, leaving the default views.
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (VideoItem) bundle.getSerializable("data");
            id = bundle.getLong("id");
            type = bundle.getInt("type");
        }
        if (data != null) {
            showData();
        }
    }
}
