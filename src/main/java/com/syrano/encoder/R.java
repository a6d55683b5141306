package com.syrano.encoder;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int cameraFacing = 0x7f0400b1;

    public static int cameraPreViewHeight = 0x7f0400b2;

    public static int cameraPreViewWidth = 0x7f0400b3;
  }

  public static final class id {
    private id() {}

    public static int back = 0x7f090198;

    public static int front = 0x7f090345;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CameraView = { 0x7f0400b1, 0x7f0400b2, 0x7f0400b3 };

    public static int CameraView_cameraFacing = 0;

    public static int CameraView_cameraPreViewHeight = 1;

    public static int CameraView_cameraPreViewWidth = 2;
  }
}
