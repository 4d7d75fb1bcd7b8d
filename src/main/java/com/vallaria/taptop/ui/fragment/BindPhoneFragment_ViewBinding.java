/*
 * Connects BindPhoneFragment to its inflated layout: each field is looked up by id in source and
 * assigned on the fragment, and the doCancel, getCode and doLogin views get click listeners.
 * unbind undoes this by nulling the fragment's fields and detaching the listeners, then lets the
 * base binding release its own state. Because the lookups are required ones, an id absent from
 * source makes construction fail.
 */
package com.vallaria.taptop.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.fragment.base.BaseFragment_ViewBinding;

public class BindPhoneFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Non-null while bound; unbind nulls it so a second unbind is detected.
     */
    private BindPhoneFragment target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View doCancelView;
    private View getCodeView;
    private View doLoginView;

    @UiThread
    public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
        super(target, source);

        this.target = target;

        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // The description string is used only in the error raised when the id is absent from
        // source.
        View view = Utils.findRequiredView(source, R.id.doCancel, "field 'doCancel' and method 'OnClick'");
        target.doCancel = Utils.castView(view, R.id.doCancel, "field 'doCancel'", ImageView.class);
        doCancelView = view;
        // doCancel, getCode and doLogin all go to target.OnClick through a debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.phoneEdi = Utils.findRequiredViewAsType(source, R.id.phoneEdi, "field 'phoneEdi'", EditText.class);
        target.codeEdi = Utils.findRequiredViewAsType(source, R.id.codeEdi, "field 'codeEdi'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'OnClick'");
        target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doLogin, "field 'doLogin' and method 'OnClick'");
        target.doLogin = Utils.castView(view, R.id.doLogin, "field 'doLogin'", Button.class);
        doLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneFragment target = this.target;
        // Unbinding twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftIcon = null;
        target.titleTv = null;
        target.doCancel = null;
        target.phoneEdi = null;
        target.codeEdi = null;
        target.getCode = null;
        target.doLogin = null;

        // Clearing the listeners stops the views from holding references back to the fragment.
        doCancelView.setOnClickListener(null);
        doCancelView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        doLoginView.setOnClickListener(null);
        doLoginView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
