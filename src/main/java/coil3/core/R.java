package coil3.core;

public final class R {
  private R() {}

  public static final class id {
    public static int coil3_request_manager = 2131296878;

    private id() {}
  }
}
