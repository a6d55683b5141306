package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static int fontProviderAuthority = 2130969105;
    public static int fontProviderCerts = 2130969106;
    public static int fontProviderFetchStrategy = 2130969108;
    public static int fontProviderFetchTimeout = 2130969109;
    public static int fontProviderPackage = 2130969110;
    public static int fontProviderQuery = 2130969111;
    public static int fontStyle = 2130969113;
    public static int fontVariationSettings = 2130969114;
    public static int fontWeight = 2130969115;
    public static int alpha = 2130968629;
    public static int font = 2130969103;
    public static int ttcIndex = 2130970043;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter = 2131100587;
    public static int notification_icon_bg_color = 2131100588;
    public static int ripple_material_light = 2131100619;
    public static int secondary_text_default_material_light = 2131100622;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131165313;
    public static int compat_button_inset_vertical_material = 2131165314;
    public static int compat_button_padding_horizontal_material = 2131165315;
    public static int compat_button_padding_vertical_material = 2131165316;
    public static int compat_control_corner_material = 2131165317;
    public static int compat_notification_large_icon_max_height = 2131165318;
    public static int compat_notification_large_icon_max_width = 2131165319;
    public static int notification_action_icon_size = 2131166315;
    public static int notification_action_text_size = 2131166316;
    public static int notification_big_circle_margin = 2131166317;
    public static int notification_content_margin_start = 2131166318;
    public static int notification_large_icon_height = 2131166319;
    public static int notification_large_icon_width = 2131166320;
    public static int notification_main_column_padding_top = 2131166321;
    public static int notification_media_narrow_margin = 2131166322;
    public static int notification_right_icon_size = 2131166323;
    public static int notification_right_side_padding_top = 2131166324;
    public static int notification_small_icon_background_padding = 2131166325;
    public static int notification_small_icon_size_as_large = 2131166326;
    public static int notification_subtext_size = 2131166327;
    public static int notification_top_pad = 2131166328;
    public static int notification_top_pad_large_text = 2131166329;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 2131232108;
    public static int notification_bg = 2131232109;
    public static int notification_bg_low = 2131232110;
    public static int notification_bg_low_normal = 2131232111;
    public static int notification_bg_low_pressed = 2131232112;
    public static int notification_bg_normal = 2131232113;
    public static int notification_bg_normal_pressed = 2131232114;
    public static int notification_icon_background = 2131232115;
    public static int notification_template_icon_bg = 2131232117;
    public static int notification_template_icon_low_bg = 2131232118;
    public static int notification_tile_bg = 2131232119;
    public static int notify_panel_notification_icon_bg = 2131232120;

    private drawable() {}
  }

  public static final class id {
    public static int action_container = 2131296330;
    public static int action_divider = 2131296332;
    public static int action_image = 2131296333;
    public static int action_text = 2131296340;
    public static int actions = 2131296341;
    public static int async = 2131296652;
    public static int blocking = 2131296807;
    public static int chronometer = 2131296861;
    public static int forever = 2131297089;
    public static int icon = 2131297128;
    public static int icon_group = 2131297129;
    public static int info = 2131297142;
    public static int italic = 2131297148;
    public static int line1 = 2131298516;
    public static int line3 = 2131298517;
    public static int normal = 2131298905;
    public static int notification_background = 2131298906;
    public static int notification_main_column = 2131298908;
    public static int notification_main_column_container = 2131298909;
    public static int right_icon = 2131299074;
    public static int right_side = 2131299075;
    public static int tag_transition_group = 2131299303;
    public static int tag_unhandled_key_event_manager = 2131299304;
    public static int tag_unhandled_key_listeners = 2131299305;
    public static int text = 2131299307;
    public static int text2 = 2131299308;
    public static int time = 2131299327;
    public static int title = 2131299331;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 2131361864;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action = 2131493594;
    public static int notification_action_tombstone = 2131493595;
    public static int notification_template_custom_big = 2131493602;
    public static int notification_template_icon_group = 2131493603;
    public static int notification_template_part_chronometer = 2131493607;
    public static int notification_template_part_time = 2131493608;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 2131887154;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 2131952170;
    public static int TextAppearance_Compat_Notification_Line2 = 2131952173;
    public static int TextAppearance_Compat_Notification_Time = 2131952176;
    public static int TextAppearance_Compat_Notification_Title = 2131952178;
    public static int Widget_Compat_NotificationActionContainer = 2131952554;
    public static int Widget_Compat_NotificationActionText = 2131952555;
    public static int TextAppearance_Compat_Notification_Info = 2131952171;

    private style() {}
  }

  public static final class styleable {
    public static int[] ColorStateListItem = {
      16843173, 16843551, 16844359, 2130968629, 2130969369
    };
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int[] FontFamily = {
      2130969105,
      2130969106,
      2130969107,
      2130969108,
      2130969109,
      2130969110,
      2130969111,
      2130969112
    };
    public static int[] FontFamilyFont = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969103,
      2130969113,
      2130969114,
      2130969115,
      2130970043
    };
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    public static int[] GradientColor = {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
    };
    public static int[] GradientColorItem = {16843173, 16844052};
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;

    private styleable() {}
  }
}
