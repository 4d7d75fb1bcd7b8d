/*
 * Wires CommitQuestionFragment's seven view fields to views found by id in source, with no click
 * handlers attached. Every lookup is required, so an id missing from the inflated layout makes
 * construction fail. unbind nulls each field and then lets the base binding unbind.
 */
package com.vallaria.taptop.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;

public class CommitQuestionFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Non-null only while bound; cleared in unbind so a second call throws.
     */
    private CommitQuestionFragment target;

    @UiThread
    public CommitQuestionFragment_ViewBinding(CommitQuestionFragment target, View source) {
        super(target, source);

        this.target = target;

        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
        // dev is taken as a plain View, so no type cast is checked for it.
        target.dev = Utils.findRequiredView(source, R.id.dev, "field 'dev'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
        target.flagBg = Utils.findRequiredViewAsType(source, R.id.flagBg, "field 'flagBg'", RelativeLayout.class);
        target.flagImg = Utils.findRequiredViewAsType(source, R.id.flagImg, "field 'flagImg'", ImageView.class);
        target.titleEdi = Utils.findRequiredViewAsType(source, R.id.titleEdi, "field 'titleEdi'", EditText.class);
    }

    @Override
    public void unbind() {
        CommitQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftIcon = null;
        target.dev = null;
        target.container = null;
        target.img = null;
        target.flagBg = null;
        target.flagImg = null;
        target.titleEdi = null;

        // The base binding is released after this class's own fields.
        super.unbind();
    }
}
