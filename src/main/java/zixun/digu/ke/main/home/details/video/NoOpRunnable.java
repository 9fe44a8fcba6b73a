/*
 * Shared Runnable whose run method does nothing; callers reuse INSTANCE instead of allocating one.
 */
package zixun.digu.ke.main.home.details.video;

final class NoOpRunnable implements Runnable {
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public final void run() {
  }
}
