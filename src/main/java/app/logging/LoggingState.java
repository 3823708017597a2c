package app.logging;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Provides a consistent reference to shared logging state.
 */
public abstract class LoggingState {
  public static final AtomicBoolean initialized;

  static {
    Logger.getLogger(LoggingState.class.getName());
    // Starts false. Because it is atomic, compareAndSet lets only one thread flip it.
    initialized = new AtomicBoolean(false);
  }
}
