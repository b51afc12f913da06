/*
 * Hands each Glide setup step to one SvgModule instance: options and component registration go to
 * it unchanged, and manifest parsing follows its answer. No module classes are excluded, and
 * request managers come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.welnetra.application.glide.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide's annotation processor makes for the app's AppGlideModule (SvgModule). Glide
 * finds it by name and builds it with the application context.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final SvgModule appGlideModule;

  /**
   * The context argument is not used; the module is built with no arguments.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new SvgModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // A new factory is made on each call, and it builds every RequestManager as a GlideRequests.
    return new GeneratedRequestManagerFactory();
  }
}
