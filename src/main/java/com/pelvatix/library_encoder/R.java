package com.pelvatix.library_encoder;

public final class R {
  private R() {}

  public static final class attr {
    public static int cameraFacing=2130968753;
    public static int cameraPreViewHeight=2130968754;
    public static int cameraPreViewWidth=2130968755;
    private attr() {}

  }

  public static final class id {
    public static int back=2131296664;
    public static int front=2131297093;
    private id() {}

  }

  public static final class styleable {
    public static int[] CameraView= {
      2130968753, 2130968754, 2130968755
    };
    public static int CameraView_cameraFacing= 0;
    public static int CameraView_cameraPreViewHeight= 1;
    public static int CameraView_cameraPreViewWidth= 2;
    private styleable() {}

  }
}
