/*
 * Builds a custom-styled update prompt from values set on a nested builder. create() inflates one
 * layout that holds two alternative sections and shows only one of them. The image section is
 * shown when the supplied VersionData has a non-empty image. Otherwise the text section is shown,
 * with the version name, the content and a height-capped scroll area. Each section has its own
 * close icon and update trigger, and a listener is attached only if it was set. Every click
 * handler first checks ClickUtils.isFastClick, so rapid repeat taps are ignored.
 */
package com.vallaria.taptop.ui.tools.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.blankj.utilcode.util.a1;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.vallaria.taptop.R;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.response.VersionData;
import com.vallaria.taptop.ui.tools.FrescoImageHelper;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Called when a close icon is tapped, just before the dialog dismisses itself.
     */
    public interface CloseListener {
        void onClick();
    }

    /**
     * Collects settings through chained setters, each of which returns this, and applies them only
     * when create() runs, so the setters can be called in any order.
     */
    public static class Builder {
        private Context context;
        private long versionCode;
        private String versionName;
        private String url;
        private String content;
        private VersionData data;
        private android.content.DialogInterface.OnClickListener updateListener;

        /**
         * Defaults to true, so the close icon is shown unless setCloseable(false) is called.
         */
        private boolean closeable = true;
        private CloseListener closeListener;

        private android.content.DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCloseable(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

        public Builder setOnCloseListener(CloseListener listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setData(VersionData data) {
            this.data = data;
            return this;
        }

        public Builder setUpdateListener(android.content.DialogInterface.OnClickListener listener) {
            this.updateListener = listener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(long versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * Returns null only when the builder was given a null context. Otherwise the dialog is
         * built but not shown, so the caller must call show().
         */
        public UpdateDialog create() {
            if (null == context) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            UpdateDialog dialog = new UpdateDialog(context,R.style.custom_dialog_style);

            final View layout = inflater.inflate(R.layout.dialog_update, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RelativeLayout contentLayout = (PercentRelativeLayout) layout.findViewById(R.id.contentRe);
            RelativeLayout imgRe = layout.findViewById(R.id.imgRe);

            // The image section is chosen only when data is set and its image string is non-empty.
            // Null data or an empty image falls through to the text section, which never reads
            // data.
            if (null != data && !StringUtils.isEmpty(data.getImage())) {
                contentLayout.setVisibility(View.GONE);
                imgRe.setVisibility(View.VISIBLE);
                (layout.findViewById(R.id.ivClose1)).setVisibility(closeable ? View.VISIBLE : View.GONE);
                SimpleDraweeView imageView = layout.findViewById(R.id.iv);
                // Tapping the image acts as the update button: the listener receives this dialog
                // and BUTTON_POSITIVE, and the dialog stays open.
                if (null != updateListener) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick()) {
                                updateListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                }
                // The close icon gets a handler only if a listener was set. That handler calls the
                // listener first and then dismisses the dialog.
                if (null != closeListener) {
                    (layout.findViewById(R.id.ivClose1)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick()) {
                                closeListener.onClick();
                                dialog.dismiss();
                            }
                        }
                    });
                }

                // A zero imageScreenScale falls back to 0.5, and the width is a1.b() times that
                // fraction. If a1.b() returns 1080, a scale of 0 gives 540 and a scale of 0.8
                // gives 864.
                double percentW = (data.getImageScreenScale() == 0) ? 0.5:data.getImageScreenScale();
                int width = (int) ((double) ((float) a1.b()) * percentW);
                // Height is the width times imageScale, with zero falling back to 1 for a square
                // box: a width of 540 and a scale of 1.5 give 810.
                float imageScale = data.getImageScale() == 0? 1:data.getImageScale();
                int height = (int) ((width) * imageScale);

                FrescoImageHelper.loadImage(StringUtils.getResizedUrl(data.getImage(), width), imageView);

                // The image view's own layout params are overwritten with the computed pixel size,
                // so this cast needs the image view's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
            } else {
                (layout.findViewById(R.id.ivClose)).setVisibility(closeable ? View.VISIBLE : View.GONE);
                // The text section wires its own doUpdate button and ivClose icon in the same way
                // as the image section.
                if (null != updateListener) {
                    (layout.findViewById(R.id.doUpdate)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick()) {
                                updateListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                }
                if (null != closeListener) {
                    (layout.findViewById(R.id.ivClose)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick()) {
                                closeListener.onClick();
                                dialog.dismiss();
                            }
                        }
                    });
                }
                // Both sections live in one inflated layout, so the unused one is hidden here.
                contentLayout.setVisibility(View.VISIBLE);
                imgRe.setVisibility(View.GONE);

                TextView versionTV = ((TextView) layout.findViewById(R.id.versionTv));
                // An empty or missing version name or content leaves whatever text the layout
                // already holds.
                if (!StringUtils.isEmpty(versionName)) {
                    versionTV.setText(versionName);
                }
                if (!StringUtils.isEmpty(content)) {
                    ((TextView) layout.findViewById(R.id.contentTv)).setText(content);
                }
                QMUIWrapContentScrollView scrollView = layout.findViewById(R.id.scroll);
                // The scroll area is capped at 0.6 times a1.a(), so long content scrolls: if
                // a1.a() returns 2000, the cap is 1200.
                scrollView.setMaxHeight((int) ((double) a1.a() * 0.6D));
            }

            dialog.setContentView(layout);
            return dialog;

        }
    }
}
