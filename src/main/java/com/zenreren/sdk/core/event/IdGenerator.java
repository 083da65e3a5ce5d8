/*
 * Hands out sequential ints starting at 1; getAndIncrement gives each caller a distinct value
 * until the int wraps.
 */
package com.zenreren.sdk.core.event;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {

  /**
   * 计数器
   */
  public static AtomicInteger counter = new AtomicInteger(1);

  public static int nextId() {
    return counter.getAndIncrement();
  }
}
