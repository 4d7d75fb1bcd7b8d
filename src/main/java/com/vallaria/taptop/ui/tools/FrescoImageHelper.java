/*
 * Builds Fresco image requests and controllers for SimpleDraweeView, and sets up Lottie animations
 * on LottieAnimationView. Each load method builds one ImageRequest (a source URI plus an optional
 * resize hint, progressive rendering or a blur postprocessor), wraps it in a pipeline controller
 * that reuses the view's current controller, and installs that controller on the view. The short
 * overloads fill in defaults and forward to longer ones. loadImage, loadImageWithAutoPlay and
 * loadImageWithLowRes all reach loadLowResImage, and loadImageWithSizeAndListener reaches
 * loadImageWithLowResAndListener. The class has no fields, so nothing is shared between calls and
 * all state lives on the view passed in.
 */
package com.vallaria.taptop.ui.tools;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.vallaria.taptop.R;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.util.StringUtils;

public class FrescoImageHelper {

  // ✅ 动图播放
  public static void setAnimationPlaying(SimpleDraweeView simpleDraweeView, boolean play) {
    // Works on the Animatable of the view's current controller. A null view, a view with no
    // controller, or a controller that exposes no Animatable (such as one showing a still image)
    // makes the call return without effect.
    if (simpleDraweeView == null || simpleDraweeView.getController() == null)
      return;
    Animatable animatable = simpleDraweeView.getController().getAnimatable();
    if (animatable == null)
      return;
    // isRunning is checked in both directions, so repeated calls with the same flag change
    // nothing.
    if (play) {
      if (animatable != null && !animatable.isRunning()) {
        animatable.start();
      }
    } else {
      if (animatable != null && animatable.isRunning()) {
        animatable.stop();
      }
    }
  }

  /**
   * Autoplay is off here, so an animated resource stays still until setAnimationPlaying(view,
   * true) is called.
   */
  public static void loadResImage(int resId, SimpleDraweeView simpleDraweeView) {
    loadResImageWithAutoPlay(resId, simpleDraweeView, false);
  }

  public static void loadResImageWithAutoPlay(int resId, SimpleDraweeView simpleDraweeView,
      boolean autoPlay) {
    // Fresco resolves res: URIs by the numeric resource id in the path. Progressive rendering lets
    // a progressive JPEG draw in passes while it decodes.
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://mipmap/" + resId))
            .setProgressiveRenderingEnabled(true)
            .build();
    // setOldController hands the view's existing controller to the builder so Fresco can reuse it
    // instead of allocating a new one; every load method here does the same.
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(imageRequest)
        .setOldController(simpleDraweeView.getController())
        .setAutoPlayAnimations(autoPlay);
    simpleDraweeView.setController(builder.build());
  }

  /**
   * The image at url is the low-resolution placeholder shown until the mipmap resource loads.
   * width and height go to ResizeOptions, which asks the decoder to downsample the resource toward
   * that size.
   */
  public static void loadResImageWithLowRes(int resId, String url, int width, int height,
      SimpleDraweeView simpleDraweeView, boolean autoPlay) {
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://mipmap/" + resId))
            .setResizeOptions(new ResizeOptions(width, height))
            .build();
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(imageRequest)
        .setOldController(simpleDraweeView.getController())
        .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(StringUtils.nullToEmpty(url))))
        .setAutoPlayAnimations(autoPlay);
    simpleDraweeView.setController(builder.build());
  }

  /**
   * Takes an already parsed Uri (file, content, network or resource) and applies no resize hint
   * and no placeholder.
   */
  public static void loadUriImage(Uri uri, SimpleDraweeView simpleDraweeView, boolean autoPlay) {
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(uri)
            .build();
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(imageRequest)
        .setOldController(simpleDraweeView.getController())
        .setAutoPlayAnimations(autoPlay);
    simpleDraweeView.setController(builder.build());
  }

  /**
   * Goes through loadLowResImage with autoplay on and an empty low-res URL, so a null url or a
   * null view leaves the view unchanged.
   */
  public static void loadImage(String url, SimpleDraweeView simpleDraweeView) {
    loadLowResImage(url, "", simpleDraweeView, true);
  }

  /**
   * The listener receives the controller's load events, such as onFinalImageSet with the decoded
   * ImageInfo, from which callers can read the image size.
   */
  public static void loadImageWithSizeAndListener(String url, SimpleDraweeView simpleDraweeView,
      int sizeW, int sizeH, boolean autoPlay, ControllerListener<ImageInfo> listener) {
    loadImageWithLowResAndListener(url, "", simpleDraweeView, sizeW, sizeH, autoPlay, listener);
  }

  public static void loadImageWithAutoPlay(String url, SimpleDraweeView simpleDraweeView,
      boolean autoPlay) {
    loadLowResImage(url, "", simpleDraweeView, autoPlay);
  }

  /**
   * Same as a plain URL load but with a controller listener attached. A null url returns before
   * the view is touched.
   */
  public static void loadImageWithListener(String url, SimpleDraweeView simpleDraweeView,
      boolean autoPlay, ControllerListener<ImageInfo> listener) {
    if (url == null)
      return;
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .build();
    PipelineDraweeControllerBuilder builder =
        ((PipelineDraweeControllerBuilder) (Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener))).setImageRequest(imageRequest)
                    .setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(autoPlay);
    simpleDraweeView.setController(builder.build());
  }

  public static void loadThumbImage(String url, String low, int with, int height,
      SimpleDraweeView simpleDraweeView) {
    loadThumbImageWithAutoPlay(url, low, with, height, simpleDraweeView, true);
  }

  /**
   * Decodes url downsampled toward with × height and shows low as the placeholder until the full
   * image arrives. Unlike the other URL loaders, a null url is not simply ignored: the view is set
   * to the bg_e5e5e5 color resource, so a reused view does not keep an earlier image.
   */
  public static void loadThumbImageWithAutoPlay(String url, String low, int with, int height,
      SimpleDraweeView simpleDraweeView, boolean autoPlay) {
    if (url == null) {
      simpleDraweeView.setImageResource(R.color.bg_e5e5e5);
      return;
    }

    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(new ResizeOptions(with, height))
            .build();

    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(imageRequest)
        .setOldController(simpleDraweeView.getController())
        .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(StringUtils.nullToEmpty(low))))
        .setAutoPlayAnimations(autoPlay);
    simpleDraweeView.setController(builder.build());
  }

  /**
   * Shows low first, then url, with autoplay on.
   */
  public static void loadImageWithLowRes(String url, String low, SimpleDraweeView simpleDraweeView) {
    loadLowResImage(url, low, simpleDraweeView, true);
  }

  /**
   * Combines the size hint, the low-res placeholder and the listener. A null url returns without
   * touching the view, so it keeps whatever it showed before.
   */
  public static void loadImageWithLowResAndListener(String url, String low,
      SimpleDraweeView simpleDraweeView, int sizeW, int sizeH, boolean autoPlay,
      ControllerListener<ImageInfo> listener) {
    if (url == null) {
      return;
    }

    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(
                new ResizeOptions(sizeW, sizeH))
            .build();

    PipelineDraweeControllerBuilder builder = ((PipelineDraweeControllerBuilder) (Fresco
        .newDraweeControllerBuilder()
        .setControllerListener(listener)))
            .setImageRequest(imageRequest)
            .setOldController(simpleDraweeView.getController())
            .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(StringUtils.nullToEmpty(low))))
            .setAutoPlayAnimations(autoPlay);
    simpleDraweeView.setController(builder.build());
  }

  /**
   * Core loader for the plain, autoplay and low-res overloads. It builds the main request from url
   * and the placeholder request from low, then installs the controller. A null url or a null view
   * returns early and leaves the view as it was.
   */
  public static void loadLowResImage(String url, String low, SimpleDraweeView simpleDraweeView,
      boolean autoPlay) {
    if (url == null) {
      return;
    }
    if (simpleDraweeView == null) {
      return;
    }
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .build();

    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(imageRequest)
        .setOldController(simpleDraweeView.getController())
        .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(StringUtils.nullToEmpty(low))))
        .setAutoPlayAnimations(autoPlay);
    simpleDraweeView.setController(builder.build());
  }

  /**
   * Plays from the start with no listener attached.
   */
  public static void playLottieAnimation(Context context, LottieAnimationView lottieAnimationView,
      String jsonPath, String imagePath, float scale) {
    playLottieAnimationWithListener(context, lottieAnimationView, jsonPath, imagePath, scale,
        null);
  }

  /**
   * Shows one still position: any running animation is cancelled and playAnimation is not called.
   * Lottie's setProgress takes a fraction from 0 to 1, so frame is a progress value; 0.5, for
   * example, is the midpoint.
   */
  public static void showLottieFrame(Context context, LottieAnimationView lottieAnimationView,
      String jsonPath, String imagePath, float scale, float frame) {
    if (lottieAnimationView == null) {
      return;
    }

    // fromFileSync reads and parses jsonPath from the app's assets on the calling thread, so a
    // large file blocks that thread.
    LottieComposition composition = LottieComposition.Factory.fromFileSync(context, jsonPath);

    lottieAnimationView.cancelAnimation();
    lottieAnimationView.setProgress(frame);
    lottieAnimationView.setComposition(composition);
    lottieAnimationView.setImageAssetsFolder(imagePath);
    lottieAnimationView.setScale(scale);
  }

  /**
   * Loads the composition, resets to progress 0 after cancelling any run in progress, points
   * bitmap lookups at the imagePath folder in assets, applies scale and plays. addAnimatorListener
   * adds to any listeners already on the view, so repeated calls on one view each add theirs.
   */
  public static void playLottieAnimationWithListener(Context context,
      LottieAnimationView lottieAnimationView,
      String jsonPath, String imagePath, float scale, AnimatorListenerAdapter listener) {
    if (lottieAnimationView == null) {
      return;
    }

    LottieComposition composition = LottieComposition.Factory.fromFileSync(context, jsonPath);

    // Cancelling before setProgress(0) stops the previous run, so the new one starts at the first
    // frame.
    lottieAnimationView.cancelAnimation();
    lottieAnimationView.setProgress(0);
    lottieAnimationView.setComposition(composition);
    lottieAnimationView.setImageAssetsFolder(imagePath);
    lottieAnimationView.setScale(scale);
    if (listener != null) {
      lottieAnimationView.addAnimatorListener(listener);
    }
    lottieAnimationView.playAnimation();
  }

  /**
   * 模糊图片
   * 
   */
  public static void blurResImage(SimpleDraweeView simpleDraweeView, int resId, int radius,
      int iteration) {
    // Any exception while building or installing the blurred controller is printed and swallowed,
    // which leaves the view's previous controller in place.
    try {
      // The argument order is radius, then the application context, then iterations.
      Postprocessor processor =
          new BlurPostProcessor(radius, App.getInstance(), iteration);
      //加载图片
      ImageRequest request =
          ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://mipmap/" + resId))
              .setPostprocessor(processor).build();
      PipelineDraweeControllerBuilder controller =
          ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco
              .newDraweeControllerBuilder()
              .setOldController(simpleDraweeView
                  .getController())).setImageRequest(request));
      simpleDraweeView.setController(controller.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置高斯模糊
   *
   * @param url 需要显示到网络图片的URL，如果是本地路径则是Uri.parse("file://" + filePath)
   * @param simpleDraweeView 需要设置的imageview控件
   * @param radius 模糊度
   * @param iteration 迭代次数，越大越魔性
   */
  public static void blurImage(SimpleDraweeView simpleDraweeView, String url, int radius,
      int iteration) {
    // Same flow as blurResImage but the source is a URL string. A failure is printed and the view
    // keeps its old image.
    try {
      Postprocessor processor =
          new BlurPostProcessor(radius, App.getInstance(), iteration);
      //加载图片
      ImageRequest request =
          ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setPostprocessor(processor)
              .build();
      PipelineDraweeControllerBuilder controller =
          ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco
              .newDraweeControllerBuilder().setOldController(simpleDraweeView
                  .getController())).setImageRequest(request));
      simpleDraweeView.setController(controller.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置高斯模糊
   *
   * @param url 需要显示到网络图片的URL，如果是本地路径则是Uri.parse("file://" + filePath)
   * @param simpleDraweeView 需要设置的imageview控件
   * @param radius 模糊度
   * @param iteration 迭代次数，越大越魔性
   */
  public static void blurResizedImage(SimpleDraweeView simpleDraweeView, String url, int width,
      int height, int radius, int iteration) {
    // ResizeOptions makes the decoder downsample toward width × height before the postprocessor
    // runs, so the blur works on fewer pixels for large images.
    try {
      Postprocessor processor =
          new BlurPostProcessor(radius, App.getInstance(), iteration);
      //加载图片
      ImageRequest request =
          ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
              .setPostprocessor(processor).setResizeOptions(
                  new ResizeOptions(width, height))
              .build();
      PipelineDraweeControllerBuilder controller =
          ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco
              .newDraweeControllerBuilder().setOldController(simpleDraweeView
                  .getController())).setImageRequest(request));
      simpleDraweeView.setController(controller.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
