/*
 * Supplies a PendingIdBuffer by delegating to MemoryModule.provideMemoryCache and rejecting a null
 * result.
 */
package com.welnetra.dagger.data;

import com.welnetra.data.datasource.memory.PendingIdBuffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryCacheFactory implements Factory<PendingIdBuffer> {
  public final MemoryModule module;

  public MemoryCacheFactory(MemoryModule module) {
    this.module = module;
  }

  @Override
  public PendingIdBuffer get() {
    // Each get returns a new buffer, because the module constructs one per call.
    return proxyProvideMemoryCache(module);
  }

  public static MemoryCacheFactory create(MemoryModule module) {
    return new MemoryCacheFactory(module);
  }

  public static PendingIdBuffer proxyProvideMemoryCache(MemoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMemoryCache());
  }
}
