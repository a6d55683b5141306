package com.holix.android.bottomsheetdialog.compose;

public final class R {
  private R() {}

  public static final class style {
    public static int BaseTransparentBottomSheetDialog = 2131951907;

    public static int TransparentBottomSheet = 2131952474;

    public static int TransparentEdgeToEdgeDisabledBottomSheetDialog = 2131952476;

    public static int TransparentEdgeToEdgeDisabledBottomSheetTheme = 2131952477;

    public static int TransparentEdgeToEdgeEnabledBottomSheetDialog = 2131952478;

    public static int TransparentEdgeToEdgeEnabledBottomSheetTheme = 2131952479;

    private style() {}
  }
}
