package com.belvirex.androidmysdk;

public final class R {
  private R() {}

  public static final class anim {
    public static int decelerate_factor_interpolator = 2130772007;

    public static int decelerate_low_factor_interpolator = 2130772008;

    public static int grow_from_bottom = 2130772035;

    public static int grow_from_bottomleft_to_topright = 2130772036;

    public static int grow_from_bottomright_to_topleft = 2130772037;

    public static int grow_from_top = 2130772038;

    public static int grow_from_topleft_to_bottomright = 2130772039;

    public static int grow_from_topright_to_bottomleft = 2130772040;

    public static int scale_in_center = 2130772060;

    public static int scale_out_center = 2130772061;

    public static int shrink_from_bottom = 2130772064;

    public static int shrink_from_bottomleft_to_topright = 2130772065;

    public static int shrink_from_bottomright_to_topleft = 2130772066;

    public static int shrink_from_top = 2130772067;

    public static int shrink_from_topleft_to_bottomright = 2130772068;

    public static int shrink_from_topright_to_bottomleft = 2130772069;

    private anim() {}
  }

  public static final class array {
    public static int dt_weekdays = 2130903042;

    private array() {}
  }

  public static final class attr {
    public static int QMUIButtonStyle = 2130968576;

    public static int QMUICommonListItemViewStyle = 2130968577;

    public static int QMUIGroupListSectionViewStyle = 2130968578;

    public static int QMUILoadingStyle = 2130968579;

    public static int QMUIPullLayoutStyle = 2130968580;

    public static int QMUIPullLoadMoreStyle = 2130968581;

    public static int QMUIPullRefreshLayoutStyle = 2130968582;

    public static int QMUIQQFaceStyle = 2130968583;

    public static int QMUIRadiusImageViewStyle = 2130968584;

    public static int QMUISeekBarStyle = 2130968585;

    public static int QMUISliderStyle = 2130968586;

    public static int QMUISliderThumbStyle = 2130968587;

    public static int QMUITabSegmentStyle = 2130968588;

    public static int QMUITipNewStyle = 2130968589;

    public static int QMUITipPointStyle = 2130968590;

    public static int QMUITopBarStyle = 2130968591;

    public static int calendarThemeColor = 2130968773;

    public static int dt_dividerColor = 2130969032;

    public static int dt_layout = 2130969033;

    public static int dt_normalTextSize = 2130969034;

    public static int dt_selectTextSize = 2130969035;

    public static int dt_selectedTextBold = 2130969036;

    public static int dt_showLabel = 2130969037;

    public static int dt_textBold = 2130969038;

    public static int dt_textColor = 2130969039;

    public static int dt_themeColor = 2130969040;

    public static int lightMainThemeColor = 2130969432;

    public static int mainThemeColor = 2130969459;

    public static int np_accessibilityDescriptionEnabled = 2130969598;

    public static int np_divider = 2130969599;

    public static int np_dividerColor = 2130969600;

    public static int np_dividerDistance = 2130969601;

    public static int np_dividerLength = 2130969602;

    public static int np_dividerThickness = 2130969603;

    public static int np_dividerType = 2130969604;

    public static int np_fadingEdgeEnabled = 2130969605;

    public static int np_fadingEdgeStrength = 2130969606;

    public static int np_formatter = 2130969607;

    public static int np_height = 2130969608;

    public static int np_hideWheelUntilFocused = 2130969609;

    public static int np_itemSpacing = 2130969610;

    public static int np_lineSpacingMultiplier = 2130969611;

    public static int np_max = 2130969612;

    public static int np_maxFlingVelocityCoefficient = 2130969613;

    public static int np_min = 2130969614;

    public static int np_order = 2130969615;

    public static int np_orientation = 2130969616;

    public static int np_scrollerEnabled = 2130969617;

    public static int np_selectedTextAlign = 2130969618;

    public static int np_selectedTextBold = 2130969619;

    public static int np_selectedTextColor = 2130969620;

    public static int np_selectedTextSize = 2130969621;

    public static int np_selectedTextStrikeThru = 2130969622;

    public static int np_selectedTextUnderline = 2130969623;

    public static int np_selectedTypeface = 2130969624;

    public static int np_textAlign = 2130969625;

    public static int np_textBold = 2130969626;

    public static int np_textColor = 2130969627;

    public static int np_textSize = 2130969628;

    public static int np_textStrikeThru = 2130969629;

    public static int np_textUnderline = 2130969630;

    public static int np_typeface = 2130969631;

    public static int np_value = 2130969632;

    public static int np_wheelItemCount = 2130969633;

    public static int np_width = 2130969634;

    public static int np_wrapSelectorWheel = 2130969635;

    public static int numberPickerStyle = 2130969637;

    public static int qmui_accessory_type = 2130969691;

    public static int qmui_action_view_init_offset = 2130969692;

    public static int qmui_alpha_disabled = 2130969693;

    public static int qmui_alpha_pressed = 2130969694;

    public static int qmui_auto_calculate_refresh_end_offset = 2130969695;

    public static int qmui_auto_calculate_refresh_init_offset = 2130969696;

    public static int qmui_backgroundColor = 2130969697;

    public static int qmui_background_color = 2130969698;

    public static int qmui_borderColor = 2130969699;

    public static int qmui_borderWidth = 2130969700;

    public static int qmui_border_color = 2130969701;

    public static int qmui_border_width = 2130969702;

    public static int qmui_bottomDividerColor = 2130969703;

    public static int qmui_bottomDividerHeight = 2130969704;

    public static int qmui_bottomDividerInsetLeft = 2130969705;

    public static int qmui_bottomDividerInsetRight = 2130969706;

    public static int qmui_bottom_sheet_background_dim_amount = 2130969707;

    public static int qmui_bottom_sheet_cancel_btn_height = 2130969708;

    public static int qmui_bottom_sheet_cancel_style = 2130969709;

    public static int qmui_bottom_sheet_grid_item_icon_size = 2130969710;

    public static int qmui_bottom_sheet_grid_item_mini_width = 2130969711;

    public static int qmui_bottom_sheet_grid_item_padding_bottom = 2130969712;

    public static int qmui_bottom_sheet_grid_item_padding_top = 2130969713;

    public static int qmui_bottom_sheet_grid_item_text_margin_top = 2130969714;

    public static int qmui_bottom_sheet_grid_item_text_size = 2130969715;

    public static int qmui_bottom_sheet_grid_item_text_style = 2130969716;

    public static int qmui_bottom_sheet_grid_line_vertical_space = 2130969717;

    public static int qmui_bottom_sheet_grid_padding_bottom = 2130969718;

    public static int qmui_bottom_sheet_grid_padding_top = 2130969719;

    public static int qmui_bottom_sheet_height_percent = 2130969720;

    public static int qmui_bottom_sheet_list_item_height = 2130969721;

    public static int qmui_bottom_sheet_list_item_icon_margin_right = 2130969722;

    public static int qmui_bottom_sheet_list_item_icon_size = 2130969723;

    public static int qmui_bottom_sheet_list_item_mark_margin_left = 2130969724;

    public static int qmui_bottom_sheet_list_item_red_point_size = 2130969725;

    public static int qmui_bottom_sheet_list_item_text_style = 2130969726;

    public static int qmui_bottom_sheet_list_item_tip_point_margin_left = 2130969727;

    public static int qmui_bottom_sheet_max_width = 2130969728;

    public static int qmui_bottom_sheet_padding_hor = 2130969729;

    public static int qmui_bottom_sheet_radius = 2130969730;

    public static int qmui_bottom_sheet_title_style = 2130969731;

    public static int qmui_bottom_sheet_use_percent_min_height = 2130969732;

    public static int qmui_btn_text = 2130969733;

    public static int qmui_can_over_pull = 2130969734;

    public static int qmui_childHorizontalSpacing = 2130969735;

    public static int qmui_childVerticalSpacing = 2130969736;

    public static int qmui_collapsedTitleGravity = 2130969737;

    public static int qmui_collapsedTitleTextAppearance = 2130969738;

    public static int qmui_common_list_detail_color = 2130969739;

    public static int qmui_common_list_item_accessory_margin_left = 2130969740;

    public static int qmui_common_list_item_chevron = 2130969741;

    public static int qmui_common_list_item_detail_h_margin_with_title = 2130969742;

    public static int qmui_common_list_item_detail_h_margin_with_title_large = 2130969743;

    public static int qmui_common_list_item_detail_h_text_size = 2130969744;

    public static int qmui_common_list_item_detail_line_space = 2130969745;

    public static int qmui_common_list_item_detail_v_margin_with_title = 2130969746;

    public static int qmui_common_list_item_detail_v_text_size = 2130969747;

    public static int qmui_common_list_item_holder_margin_with_title = 2130969748;

    public static int qmui_common_list_item_icon_margin_right = 2130969749;

    public static int qmui_common_list_item_switch = 2130969750;

    public static int qmui_common_list_item_title_h_text_size = 2130969751;

    public static int qmui_common_list_item_title_line_space = 2130969752;

    public static int qmui_common_list_item_title_v_text_size = 2130969753;

    public static int qmui_common_list_title_color = 2130969754;

    public static int qmui_config_color_black = 2130969755;

    public static int qmui_config_color_blue = 2130969756;

    public static int qmui_config_color_gray_1 = 2130969757;

    public static int qmui_config_color_gray_2 = 2130969758;

    public static int qmui_config_color_gray_3 = 2130969759;

    public static int qmui_config_color_gray_4 = 2130969760;

    public static int qmui_config_color_gray_5 = 2130969761;

    public static int qmui_config_color_gray_6 = 2130969762;

    public static int qmui_config_color_gray_7 = 2130969763;

    public static int qmui_config_color_gray_8 = 2130969764;

    public static int qmui_config_color_gray_9 = 2130969765;

    public static int qmui_config_color_link = 2130969766;

    public static int qmui_config_color_pressed = 2130969767;

    public static int qmui_config_color_red = 2130969768;

    public static int qmui_contentScrim = 2130969769;

    public static int qmui_content_padding_horizontal = 2130969770;

    public static int qmui_content_spacing_horizontal = 2130969771;

    public static int qmui_corner_radius = 2130969772;

    public static int qmui_detail_text = 2130969773;

    public static int qmui_dialog_action_button_padding_horizontal = 2130969774;

    public static int qmui_dialog_action_container_custom_space_index = 2130969775;

    public static int qmui_dialog_action_container_justify_content = 2130969776;

    public static int qmui_dialog_action_container_style = 2130969777;

    public static int qmui_dialog_action_height = 2130969778;

    public static int qmui_dialog_action_icon_space = 2130969779;

    public static int qmui_dialog_action_space = 2130969780;

    public static int qmui_dialog_action_style = 2130969781;

    public static int qmui_dialog_background_dim_amount = 2130969782;

    public static int qmui_dialog_edit_bottom_line_height = 2130969783;

    public static int qmui_dialog_edit_content_style = 2130969784;

    public static int qmui_dialog_edit_margin_bottom = 2130969785;

    public static int qmui_dialog_edit_margin_top = 2130969786;

    public static int qmui_dialog_inset_hor = 2130969787;

    public static int qmui_dialog_inset_ver = 2130969788;

    public static int qmui_dialog_max_width = 2130969789;

    public static int qmui_dialog_menu_container_padding_bottom_when_action_exist = 2130969790;

    public static int qmui_dialog_menu_container_padding_top_when_title_exist = 2130969791;

    public static int qmui_dialog_menu_container_single_padding_vertical = 2130969792;

    public static int qmui_dialog_menu_container_style = 2130969793;

    public static int qmui_dialog_menu_item_check_drawable = 2130969794;

    public static int qmui_dialog_menu_item_check_mark_margin_hor = 2130969795;

    public static int qmui_dialog_menu_item_height = 2130969796;

    public static int qmui_dialog_menu_item_mark_drawable = 2130969797;

    public static int qmui_dialog_menu_item_style = 2130969798;

    public static int qmui_dialog_message_content_style = 2130969799;

    public static int qmui_dialog_min_width = 2130969800;

    public static int qmui_dialog_negative_action_text_color = 2130969801;

    public static int qmui_dialog_padding_horizontal = 2130969802;

    public static int qmui_dialog_positive_action_text_color = 2130969803;

    public static int qmui_dialog_radius = 2130969804;

    public static int qmui_dialog_title_style = 2130969805;

    public static int qmui_empty_view_btn_height = 2130969806;

    public static int qmui_empty_view_btn_margin_hor = 2130969807;

    public static int qmui_empty_view_btn_normal_margin_top = 2130969808;

    public static int qmui_empty_view_btn_text_size = 2130969809;

    public static int qmui_empty_view_loading_size = 2130969810;

    public static int qmui_empty_view_sub_title_margin_hor = 2130969811;

    public static int qmui_empty_view_sub_title_normal_margin_top = 2130969812;

    public static int qmui_empty_view_sub_title_text_size = 2130969813;

    public static int qmui_empty_view_title_margin_hor = 2130969814;

    public static int qmui_empty_view_title_normal_margin_top = 2130969815;

    public static int qmui_empty_view_title_text_size = 2130969816;

    public static int qmui_equal_target_refresh_offset_to_refresh_view_height = 2130969817;

    public static int qmui_expandedTitleGravity = 2130969818;

    public static int qmui_expandedTitleMargin = 2130969819;

    public static int qmui_expandedTitleMarginBottom = 2130969820;

    public static int qmui_expandedTitleMarginEnd = 2130969821;

    public static int qmui_expandedTitleMarginStart = 2130969822;

    public static int qmui_expandedTitleMarginTop = 2130969823;

    public static int qmui_expandedTitleTextAppearance = 2130969824;

    public static int qmui_followTopBarCommonSkin = 2130969825;

    public static int qmui_general_shadow_alpha = 2130969826;

    public static int qmui_general_shadow_elevation = 2130969827;

    public static int qmui_hideRadiusSide = 2130969828;

    public static int qmui_isRadiusAdjustBounds = 2130969829;

    public static int qmui_is_circle = 2130969830;

    public static int qmui_is_oval = 2130969831;

    public static int qmui_is_target = 2130969832;

    public static int qmui_is_touch_select_mode_enabled = 2130969833;

    public static int qmui_layout_collapseMode = 2130969834;

    public static int qmui_layout_collapseParallaxMultiplier = 2130969835;

    public static int qmui_layout_miniContentProtectionSize = 2130969836;

    public static int qmui_layout_priority = 2130969837;

    public static int qmui_leftDividerColor = 2130969838;

    public static int qmui_leftDividerInsetBottom = 2130969839;

    public static int qmui_leftDividerInsetTop = 2130969840;

    public static int qmui_leftDividerWidth = 2130969841;

    public static int qmui_linkBackgroundColor = 2130969842;

    public static int qmui_linkColor = 2130969843;

    public static int qmui_linkTextColor = 2130969844;

    public static int qmui_list_item_height = 2130969845;

    public static int qmui_list_item_height_higher = 2130969846;

    public static int qmui_loading_size = 2130969847;

    public static int qmui_loading_view_size = 2130969848;

    public static int qmui_maxNumber = 2130969849;

    public static int qmui_maxTextSize = 2130969850;

    public static int qmui_max_value = 2130969851;

    public static int qmui_minTextSize = 2130969852;

    public static int qmui_more_action_bg_color = 2130969853;

    public static int qmui_more_action_color = 2130969854;

    public static int qmui_more_action_text = 2130969855;

    public static int qmui_need_receive_fling_from_target_view = 2130969856;

    public static int qmui_orientation = 2130969857;

    public static int qmui_outerNormalColor = 2130969858;

    public static int qmui_outlineExcludePadding = 2130969859;

    public static int qmui_outlineInsetBottom = 2130969860;

    public static int qmui_outlineInsetLeft = 2130969861;

    public static int qmui_outlineInsetRight = 2130969862;

    public static int qmui_outlineInsetTop = 2130969863;

    public static int qmui_paddingBottomWhenNotContent = 2130969864;

    public static int qmui_paddingTopWhenNotTitle = 2130969865;

    public static int qmui_popup_arrow_height = 2130969866;

    public static int qmui_popup_arrow_width = 2130969867;

    public static int qmui_popup_border_width = 2130969868;

    public static int qmui_popup_radius = 2130969869;

    public static int qmui_popup_shadow_alpha = 2130969870;

    public static int qmui_popup_shadow_elevation = 2130969871;

    public static int qmui_popup_shadow_inset = 2130969872;

    public static int qmui_progress_color = 2130969873;

    public static int qmui_pull_edge = 2130969874;

    public static int qmui_pull_enable_edge = 2130969875;

    public static int qmui_pull_load_more_arrow = 2130969876;

    public static int qmui_pull_load_more_arrow_text_gap = 2130969877;

    public static int qmui_pull_load_more_height = 2130969878;

    public static int qmui_pull_load_more_loading_size = 2130969879;

    public static int qmui_pull_load_more_pull_text = 2130969880;

    public static int qmui_pull_load_more_release_text = 2130969881;

    public static int qmui_pull_load_more_text_size = 2130969882;

    public static int qmui_pull_rate = 2130969883;

    public static int qmui_quick_action_item_middle_space = 2130969884;

    public static int qmui_quick_action_item_padding_hor = 2130969885;

    public static int qmui_quick_action_item_padding_ver = 2130969886;

    public static int qmui_quick_action_more_arrow_width = 2130969887;

    public static int qmui_quick_action_padding_hor = 2130969888;

    public static int qmui_radius = 2130969889;

    public static int qmui_radiusBottomLeft = 2130969890;

    public static int qmui_radiusBottomRight = 2130969891;

    public static int qmui_radiusTopLeft = 2130969892;

    public static int qmui_radiusTopRight = 2130969893;

    public static int qmui_received_fling_fraction = 2130969894;

    public static int qmui_refresh_end_offset = 2130969895;

    public static int qmui_refresh_init_offset = 2130969896;

    public static int qmui_rightDividerColor = 2130969897;

    public static int qmui_rightDividerInsetBottom = 2130969898;

    public static int qmui_rightDividerInsetTop = 2130969899;

    public static int qmui_rightDividerWidth = 2130969900;

    public static int qmui_round_btn_border_width = 2130969901;

    public static int qmui_round_btn_text_size = 2130969902;

    public static int qmui_scrimAnimationDuration = 2130969903;

    public static int qmui_scrimVisibleHeightTrigger = 2130969904;

    public static int qmui_scroll_speed_per_pixel = 2130969905;

    public static int qmui_scroll_to_trigger_offset_after_touch_up = 2130969906;

    public static int qmui_seek_bar_tick_height = 2130969907;

    public static int qmui_seek_bar_tick_width = 2130969908;

    public static int qmui_selected_border_color = 2130969909;

    public static int qmui_selected_border_width = 2130969910;

    public static int qmui_selected_mask_color = 2130969911;

    public static int qmui_shadowAlpha = 2130969912;

    public static int qmui_shadowElevation = 2130969913;

    public static int qmui_showBorderOnlyBeforeL = 2130969914;

    public static int qmui_show_loading = 2130969915;

    public static int qmui_skin_alpha = 2130969916;

    public static int qmui_skin_background = 2130969917;

    public static int qmui_skin_bg_tint_color = 2130969918;

    public static int qmui_skin_border = 2130969919;

    public static int qmui_skin_hint_color = 2130969920;

    public static int qmui_skin_more_bg_color = 2130969921;

    public static int qmui_skin_more_text_color = 2130969922;

    public static int qmui_skin_progress_color = 2130969923;

    public static int qmui_skin_second_text_color = 2130969924;

    public static int qmui_skin_separator_bottom = 2130969925;

    public static int qmui_skin_separator_left = 2130969926;

    public static int qmui_skin_separator_right = 2130969927;

    public static int qmui_skin_separator_top = 2130969928;

    public static int qmui_skin_src = 2130969929;

    public static int qmui_skin_support_activity_background = 2130969930;

    public static int qmui_skin_support_bottom_sheet_bg = 2130969931;

    public static int qmui_skin_support_bottom_sheet_cancel_bg = 2130969932;

    public static int qmui_skin_support_bottom_sheet_cancel_text_color = 2130969933;

    public static int qmui_skin_support_bottom_sheet_grid_item_text_color = 2130969934;

    public static int qmui_skin_support_bottom_sheet_list_item_bg = 2130969935;

    public static int qmui_skin_support_bottom_sheet_list_item_text_color = 2130969936;

    public static int qmui_skin_support_bottom_sheet_list_mark = 2130969937;

    public static int qmui_skin_support_bottom_sheet_list_red_point_color = 2130969938;

    public static int qmui_skin_support_bottom_sheet_separator_color = 2130969939;

    public static int qmui_skin_support_bottom_sheet_title_text_color = 2130969940;

    public static int qmui_skin_support_color_background = 2130969941;

    public static int qmui_skin_support_color_background_pressed = 2130969942;

    public static int qmui_skin_support_color_separator = 2130969943;

    public static int qmui_skin_support_color_separator_darken = 2130969944;

    public static int qmui_skin_support_common_list_chevron_color = 2130969945;

    public static int qmui_skin_support_common_list_detail_color = 2130969946;

    public static int qmui_skin_support_common_list_icon_tint_color = 2130969947;

    public static int qmui_skin_support_common_list_new_drawable = 2130969948;

    public static int qmui_skin_support_common_list_red_point_tint_color = 2130969949;

    public static int qmui_skin_support_common_list_separator_color = 2130969950;

    public static int qmui_skin_support_common_list_title_color = 2130969951;

    public static int qmui_skin_support_dialog_action_bg = 2130969952;

    public static int qmui_skin_support_dialog_action_container_separator_color = 2130969953;

    public static int qmui_skin_support_dialog_action_divider_color = 2130969954;

    public static int qmui_skin_support_dialog_action_text_color = 2130969955;

    public static int qmui_skin_support_dialog_bg = 2130969956;

    public static int qmui_skin_support_dialog_edit_bottom_line_color = 2130969957;

    public static int qmui_skin_support_dialog_edit_text_color = 2130969958;

    public static int qmui_skin_support_dialog_edit_text_hint_color = 2130969959;

    public static int qmui_skin_support_dialog_mark_drawable = 2130969960;

    public static int qmui_skin_support_dialog_menu_item_text_color = 2130969961;

    public static int qmui_skin_support_dialog_message_text_color = 2130969962;

    public static int qmui_skin_support_dialog_negative_action_text_color = 2130969963;

    public static int qmui_skin_support_dialog_positive_action_text_color = 2130969964;

    public static int qmui_skin_support_dialog_title_text_color = 2130969965;

    public static int qmui_skin_support_empty_view_btn_bg_color = 2130969966;

    public static int qmui_skin_support_empty_view_btn_border_color = 2130969967;

    public static int qmui_skin_support_empty_view_btn_text_color = 2130969968;

    public static int qmui_skin_support_empty_view_loading_color = 2130969969;

    public static int qmui_skin_support_empty_view_sub_title_color = 2130969970;

    public static int qmui_skin_support_empty_view_title_color = 2130969971;

    public static int qmui_skin_support_icon_mark = 2130969972;

    public static int qmui_skin_support_loading_color = 2130969973;

    public static int qmui_skin_support_popup_bg = 2130969974;

    public static int qmui_skin_support_popup_border_color = 2130969975;

    public static int qmui_skin_support_popup_close_icon = 2130969976;

    public static int qmui_skin_support_pull_load_more_arrow_tint_color = 2130969977;

    public static int qmui_skin_support_pull_load_more_bg_color = 2130969978;

    public static int qmui_skin_support_pull_load_more_loading_tint_color = 2130969979;

    public static int qmui_skin_support_pull_load_more_text_color = 2130969980;

    public static int qmui_skin_support_pull_refresh_view_color = 2130969981;

    public static int qmui_skin_support_quick_action_item_tint_color = 2130969982;

    public static int qmui_skin_support_quick_action_more_left_arrow = 2130969983;

    public static int qmui_skin_support_quick_action_more_right_arrow = 2130969984;

    public static int qmui_skin_support_quick_action_more_tint_color = 2130969985;

    public static int qmui_skin_support_round_btn_bg_color = 2130969986;

    public static int qmui_skin_support_round_btn_border_color = 2130969987;

    public static int qmui_skin_support_round_btn_text_color = 2130969988;

    public static int qmui_skin_support_s_checkbox = 2130969989;

    public static int qmui_skin_support_s_common_list_bg = 2130969990;

    public static int qmui_skin_support_s_dialog_check_drawable = 2130969991;

    public static int qmui_skin_support_s_dialog_menu_item_bg = 2130969992;

    public static int qmui_skin_support_s_list_item_bg_1 = 2130969993;

    public static int qmui_skin_support_s_list_item_bg_2 = 2130969994;

    public static int qmui_skin_support_seek_bar_color = 2130969995;

    public static int qmui_skin_support_slider_bar_bg_color = 2130969996;

    public static int qmui_skin_support_slider_bar_progress_color = 2130969997;

    public static int qmui_skin_support_slider_record_progress_color = 2130969998;

    public static int qmui_skin_support_slider_thumb_bg_color = 2130969999;

    public static int qmui_skin_support_slider_thumb_border_color = 2130970000;

    public static int qmui_skin_support_tab_bg = 2130970001;

    public static int qmui_skin_support_tab_normal_color = 2130970002;

    public static int qmui_skin_support_tab_selected_color = 2130970003;

    public static int qmui_skin_support_tab_separator_color = 2130970004;

    public static int qmui_skin_support_tab_sign_count_view_bg_color = 2130970005;

    public static int qmui_skin_support_tab_sign_count_view_text_color = 2130970006;

    public static int qmui_skin_support_tip_dialog_bg = 2130970007;

    public static int qmui_skin_support_tip_dialog_icon_error_src = 2130970008;

    public static int qmui_skin_support_tip_dialog_icon_info_src = 2130970009;

    public static int qmui_skin_support_tip_dialog_icon_success_src = 2130970010;

    public static int qmui_skin_support_tip_dialog_loading_color = 2130970011;

    public static int qmui_skin_support_tip_dialog_text_color = 2130970012;

    public static int qmui_skin_support_topbar_bg = 2130970013;

    public static int qmui_skin_support_topbar_image_tint_color = 2130970014;

    public static int qmui_skin_support_topbar_separator_color = 2130970015;

    public static int qmui_skin_support_topbar_subtitle_color = 2130970016;

    public static int qmui_skin_support_topbar_text_btn_color_state_list = 2130970017;

    public static int qmui_skin_support_topbar_title_color = 2130970018;

    public static int qmui_skin_text_color = 2130970019;

    public static int qmui_skin_text_compound_src_bottom = 2130970020;

    public static int qmui_skin_text_compound_src_left = 2130970021;

    public static int qmui_skin_text_compound_src_right = 2130970022;

    public static int qmui_skin_text_compound_src_top = 2130970023;

    public static int qmui_skin_text_compound_tint_color = 2130970024;

    public static int qmui_skin_tint_color = 2130970025;

    public static int qmui_skin_underline = 2130970026;

    public static int qmui_slider_bar_constraint_thumb_in_moving = 2130970027;

    public static int qmui_slider_bar_height = 2130970028;

    public static int qmui_slider_bar_normal_color = 2130970029;

    public static int qmui_slider_bar_padding_hor_for_thumb_shadow = 2130970030;

    public static int qmui_slider_bar_padding_ver_for_thumb_shadow = 2130970031;

    public static int qmui_slider_bar_progress_color = 2130970032;

    public static int qmui_slider_bar_record_progress_color = 2130970033;

    public static int qmui_slider_bar_thumb_size = 2130970034;

    public static int qmui_slider_bar_thumb_style_attr = 2130970035;

    public static int qmui_slider_bar_tick_count = 2130970036;

    public static int qmui_slider_bar_use_clip_children_by_developer = 2130970037;

    public static int qmui_special_drawable_padding = 2130970038;

    public static int qmui_statusBarScrim = 2130970039;

    public static int qmui_stroke_round_cap = 2130970040;

    public static int qmui_stroke_width = 2130970041;

    public static int qmui_tab_has_indicator = 2130970042;

    public static int qmui_tab_icon_position = 2130970043;

    public static int qmui_tab_indicator_height = 2130970044;

    public static int qmui_tab_indicator_top = 2130970045;

    public static int qmui_tab_indicator_with_follow_content = 2130970046;

    public static int qmui_tab_mode = 2130970047;

    public static int qmui_tab_normal_text_size = 2130970048;

    public static int qmui_tab_select_no_animation = 2130970049;

    public static int qmui_tab_selected_text_size = 2130970050;

    public static int qmui_tab_sign_count_view = 2130970051;

    public static int qmui_tab_sign_count_view_min_size = 2130970052;

    public static int qmui_tab_sign_count_view_min_size_with_text = 2130970053;

    public static int qmui_tab_sign_count_view_padding_horizontal = 2130970054;

    public static int qmui_tab_space = 2130970055;

    public static int qmui_target_init_offset = 2130970056;

    public static int qmui_target_refresh_offset = 2130970057;

    public static int qmui_target_view_trigger_offset = 2130970058;

    public static int qmui_tip_dialog_loading_size = 2130970059;

    public static int qmui_tip_dialog_max_width = 2130970060;

    public static int qmui_tip_dialog_min_height = 2130970061;

    public static int qmui_tip_dialog_min_width = 2130970062;

    public static int qmui_tip_dialog_padding_horizontal = 2130970063;

    public static int qmui_tip_dialog_padding_vertical = 2130970064;

    public static int qmui_tip_dialog_radius = 2130970065;

    public static int qmui_tip_dialog_text_margin_top = 2130970066;

    public static int qmui_tip_dialog_text_size = 2130970067;

    public static int qmui_title = 2130970068;

    public static int qmui_titleEnabled = 2130970069;

    public static int qmui_title_text = 2130970070;

    public static int qmui_topBarId = 2130970071;

    public static int qmui_topDividerColor = 2130970072;

    public static int qmui_topDividerHeight = 2130970073;

    public static int qmui_topDividerInsetLeft = 2130970074;

    public static int qmui_topDividerInsetRight = 2130970075;

    public static int qmui_topbar_height = 2130970076;

    public static int qmui_topbar_image_btn_height = 2130970077;

    public static int qmui_topbar_image_btn_width = 2130970078;

    public static int qmui_topbar_left_back_drawable_id = 2130970079;

    public static int qmui_topbar_subtitle_bold = 2130970080;

    public static int qmui_topbar_subtitle_color = 2130970081;

    public static int qmui_topbar_subtitle_text_size = 2130970082;

    public static int qmui_topbar_text_btn_bold = 2130970083;

    public static int qmui_topbar_text_btn_color_state_list = 2130970084;

    public static int qmui_topbar_text_btn_padding_horizontal = 2130970085;

    public static int qmui_topbar_text_btn_text_size = 2130970086;

    public static int qmui_topbar_title_bold = 2130970087;

    public static int qmui_topbar_title_color = 2130970088;

    public static int qmui_topbar_title_container_padding_horizontal = 2130970089;

    public static int qmui_topbar_title_gravity = 2130970090;

    public static int qmui_topbar_title_margin_horizontal_when_no_btn_aside = 2130970091;

    public static int qmui_topbar_title_text_size = 2130970092;

    public static int qmui_topbar_title_text_size_with_subtitle = 2130970093;

    public static int qmui_trigger_until_scroll_to_trigger_offset = 2130970094;

    public static int qmui_type = 2130970095;

    public static int qmui_useThemeGeneralShadowElevation = 2130970096;

    public static int qmui_value = 2130970097;

    public static int textAllCaps = 2130970275;

    private attr() {}
  }

  public static final class color {
    public static int black = 2131099683;

    public static int btn_filled_blue_bg_disabled = 2131099690;

    public static int btn_filled_blue_bg_normal = 2131099691;

    public static int btn_filled_blue_bg_pressed = 2131099692;

    public static int btn_ghost_blue_border_disabled = 2131099693;

    public static int btn_ghost_blue_border_normal = 2131099694;

    public static int btn_ghost_blue_border_pressed = 2131099695;

    public static int btn_ghost_blue_text_disabled = 2131099696;

    public static int btn_ghost_blue_text_normal = 2131099697;

    public static int btn_ghost_blue_text_pressed = 2131099698;

    public static int calendar_theme_bg = 2131099705;

    public static int colorAccent = 2131099712;

    public static int colorAccentDark = 2131099713;

    public static int colorAccentLight = 2131099714;

    public static int colorDivider = 2131099715;

    public static int colorPrimary = 2131099716;

    public static int colorPrimaryDark = 2131099717;

    public static int colorTextBlack = 2131099718;

    public static int colorTextBlackLight = 2131099719;

    public static int colorTextGray = 2131099720;

    public static int colorTextGrayDark = 2131099721;

    public static int colorTextGrayLight = 2131099722;

    public static int colorTextHint = 2131099723;

    public static int colorTextWhite = 2131099724;

    public static int color_1A1A1A = 2131099725;

    public static int color_fd0100 = 2131099738;

    public static int purple_200 = 2131100558;

    public static int purple_500 = 2131100559;

    public static int purple_700 = 2131100560;

    public static int qmui_btn_blue_bg = 2131100561;

    public static int qmui_btn_blue_border = 2131100562;

    public static int qmui_btn_blue_text = 2131100563;

    public static int qmui_config_color_10_pure_black = 2131100564;

    public static int qmui_config_color_10_white = 2131100565;

    public static int qmui_config_color_15_pure_black = 2131100566;

    public static int qmui_config_color_15_white = 2131100567;

    public static int qmui_config_color_25_pure_black = 2131100568;

    public static int qmui_config_color_25_white = 2131100569;

    public static int qmui_config_color_50_blue = 2131100570;

    public static int qmui_config_color_50_pure_black = 2131100571;

    public static int qmui_config_color_50_white = 2131100572;

    public static int qmui_config_color_60_pure_black = 2131100573;

    public static int qmui_config_color_75_pure_black = 2131100574;

    public static int qmui_config_color_75_white = 2131100575;

    public static int qmui_config_color_background = 2131100576;

    public static int qmui_config_color_background_pressed = 2131100577;

    public static int qmui_config_color_black = 2131100578;

    public static int qmui_config_color_blue = 2131100579;

    public static int qmui_config_color_gray_1 = 2131100580;

    public static int qmui_config_color_gray_2 = 2131100581;

    public static int qmui_config_color_gray_3 = 2131100582;

    public static int qmui_config_color_gray_4 = 2131100583;

    public static int qmui_config_color_gray_5 = 2131100584;

    public static int qmui_config_color_gray_6 = 2131100585;

    public static int qmui_config_color_gray_7 = 2131100586;

    public static int qmui_config_color_gray_8 = 2131100587;

    public static int qmui_config_color_gray_9 = 2131100588;

    public static int qmui_config_color_link = 2131100589;

    public static int qmui_config_color_pressed = 2131100590;

    public static int qmui_config_color_pure_black = 2131100591;

    public static int qmui_config_color_red = 2131100592;

    public static int qmui_config_color_separator = 2131100593;

    public static int qmui_config_color_separator_darken = 2131100594;

    public static int qmui_config_color_transparent = 2131100595;

    public static int qmui_config_color_white = 2131100596;

    public static int qmui_drawable_color_list_pressed = 2131100597;

    public static int qmui_drawable_color_list_separator = 2131100598;

    public static int qmui_s_link_color = 2131100599;

    public static int qmui_s_list_item_text_color = 2131100600;

    public static int qmui_s_switch_text_color = 2131100601;

    public static int qmui_s_transparent = 2131100602;

    public static int qmui_topbar_text_color = 2131100603;

    public static int selector_date_picker = 2131100612;

    public static int teal_200 = 2131100624;

    public static int teal_700 = 2131100625;

    public static int white = 2131100707;

    private color() {}
  }

  public static final class dimen {
    public static int button_height = 2131165269;

    public static int common_margin = 2131165279;

    public static int dp_0 = 2131165338;

    public static int dp_0_1 = 2131165339;

    public static int dp_0_5 = 2131165340;

    public static int dp_1 = 2131165341;

    public static int dp_10 = 2131165342;

    public static int dp_100 = 2131165343;

    public static int dp_101 = 2131165344;

    public static int dp_102 = 2131165345;

    public static int dp_103 = 2131165346;

    public static int dp_104 = 2131165347;

    public static int dp_105 = 2131165348;

    public static int dp_106 = 2131165349;

    public static int dp_107 = 2131165350;

    public static int dp_108 = 2131165351;

    public static int dp_109 = 2131165352;

    public static int dp_11 = 2131165353;

    public static int dp_110 = 2131165354;

    public static int dp_111 = 2131165355;

    public static int dp_112 = 2131165356;

    public static int dp_113 = 2131165357;

    public static int dp_114 = 2131165358;

    public static int dp_115 = 2131165359;

    public static int dp_116 = 2131165360;

    public static int dp_117 = 2131165361;

    public static int dp_118 = 2131165362;

    public static int dp_119 = 2131165363;

    public static int dp_12 = 2131165364;

    public static int dp_120 = 2131165365;

    public static int dp_121 = 2131165366;

    public static int dp_122 = 2131165367;

    public static int dp_123 = 2131165368;

    public static int dp_124 = 2131165369;

    public static int dp_125 = 2131165370;

    public static int dp_126 = 2131165371;

    public static int dp_127 = 2131165372;

    public static int dp_128 = 2131165373;

    public static int dp_129 = 2131165374;

    public static int dp_13 = 2131165375;

    public static int dp_130 = 2131165376;

    public static int dp_131 = 2131165377;

    public static int dp_132 = 2131165378;

    public static int dp_133 = 2131165379;

    public static int dp_134 = 2131165380;

    public static int dp_135 = 2131165381;

    public static int dp_136 = 2131165382;

    public static int dp_137 = 2131165383;

    public static int dp_138 = 2131165384;

    public static int dp_139 = 2131165385;

    public static int dp_14 = 2131165386;

    public static int dp_140 = 2131165387;

    public static int dp_141 = 2131165388;

    public static int dp_142 = 2131165389;

    public static int dp_143 = 2131165390;

    public static int dp_144 = 2131165391;

    public static int dp_145 = 2131165392;

    public static int dp_146 = 2131165393;

    public static int dp_147 = 2131165394;

    public static int dp_148 = 2131165395;

    public static int dp_149 = 2131165396;

    public static int dp_15 = 2131165397;

    public static int dp_150 = 2131165398;

    public static int dp_151 = 2131165399;

    public static int dp_152 = 2131165400;

    public static int dp_153 = 2131165401;

    public static int dp_154 = 2131165402;

    public static int dp_155 = 2131165403;

    public static int dp_156 = 2131165404;

    public static int dp_157 = 2131165405;

    public static int dp_158 = 2131165406;

    public static int dp_159 = 2131165407;

    public static int dp_16 = 2131165408;

    public static int dp_160 = 2131165409;

    public static int dp_161 = 2131165410;

    public static int dp_162 = 2131165411;

    public static int dp_163 = 2131165412;

    public static int dp_164 = 2131165413;

    public static int dp_165 = 2131165414;

    public static int dp_166 = 2131165415;

    public static int dp_167 = 2131165416;

    public static int dp_168 = 2131165417;

    public static int dp_169 = 2131165418;

    public static int dp_17 = 2131165419;

    public static int dp_170 = 2131165420;

    public static int dp_171 = 2131165421;

    public static int dp_172 = 2131165422;

    public static int dp_173 = 2131165423;

    public static int dp_174 = 2131165424;

    public static int dp_175 = 2131165425;

    public static int dp_176 = 2131165426;

    public static int dp_177 = 2131165427;

    public static int dp_178 = 2131165428;

    public static int dp_179 = 2131165429;

    public static int dp_18 = 2131165430;

    public static int dp_180 = 2131165431;

    public static int dp_181 = 2131165432;

    public static int dp_182 = 2131165433;

    public static int dp_183 = 2131165434;

    public static int dp_184 = 2131165435;

    public static int dp_185 = 2131165436;

    public static int dp_186 = 2131165437;

    public static int dp_187 = 2131165438;

    public static int dp_188 = 2131165439;

    public static int dp_189 = 2131165440;

    public static int dp_19 = 2131165441;

    public static int dp_190 = 2131165442;

    public static int dp_191 = 2131165443;

    public static int dp_192 = 2131165444;

    public static int dp_193 = 2131165445;

    public static int dp_194 = 2131165446;

    public static int dp_195 = 2131165447;

    public static int dp_196 = 2131165448;

    public static int dp_197 = 2131165449;

    public static int dp_198 = 2131165450;

    public static int dp_199 = 2131165451;

    public static int dp_1_5 = 2131165452;

    public static int dp_2 = 2131165453;

    public static int dp_20 = 2131165454;

    public static int dp_200 = 2131165455;

    public static int dp_201 = 2131165456;

    public static int dp_202 = 2131165457;

    public static int dp_203 = 2131165458;

    public static int dp_204 = 2131165459;

    public static int dp_205 = 2131165460;

    public static int dp_206 = 2131165461;

    public static int dp_207 = 2131165462;

    public static int dp_208 = 2131165463;

    public static int dp_209 = 2131165464;

    public static int dp_21 = 2131165465;

    public static int dp_210 = 2131165466;

    public static int dp_211 = 2131165467;

    public static int dp_212 = 2131165468;

    public static int dp_213 = 2131165469;

    public static int dp_214 = 2131165470;

    public static int dp_215 = 2131165471;

    public static int dp_216 = 2131165472;

    public static int dp_217 = 2131165473;

    public static int dp_218 = 2131165474;

    public static int dp_219 = 2131165475;

    public static int dp_22 = 2131165476;

    public static int dp_220 = 2131165477;

    public static int dp_221 = 2131165478;

    public static int dp_222 = 2131165479;

    public static int dp_223 = 2131165480;

    public static int dp_224 = 2131165481;

    public static int dp_225 = 2131165482;

    public static int dp_226 = 2131165483;

    public static int dp_227 = 2131165484;

    public static int dp_228 = 2131165485;

    public static int dp_229 = 2131165486;

    public static int dp_23 = 2131165487;

    public static int dp_230 = 2131165488;

    public static int dp_231 = 2131165489;

    public static int dp_232 = 2131165490;

    public static int dp_233 = 2131165491;

    public static int dp_234 = 2131165492;

    public static int dp_235 = 2131165493;

    public static int dp_236 = 2131165494;

    public static int dp_237 = 2131165495;

    public static int dp_238 = 2131165496;

    public static int dp_239 = 2131165497;

    public static int dp_24 = 2131165498;

    public static int dp_240 = 2131165499;

    public static int dp_241 = 2131165500;

    public static int dp_242 = 2131165501;

    public static int dp_243 = 2131165502;

    public static int dp_244 = 2131165503;

    public static int dp_245 = 2131165504;

    public static int dp_246 = 2131165505;

    public static int dp_247 = 2131165506;

    public static int dp_248 = 2131165507;

    public static int dp_249 = 2131165508;

    public static int dp_25 = 2131165509;

    public static int dp_250 = 2131165510;

    public static int dp_251 = 2131165511;

    public static int dp_252 = 2131165512;

    public static int dp_253 = 2131165513;

    public static int dp_254 = 2131165514;

    public static int dp_255 = 2131165515;

    public static int dp_256 = 2131165516;

    public static int dp_257 = 2131165517;

    public static int dp_258 = 2131165518;

    public static int dp_259 = 2131165519;

    public static int dp_26 = 2131165520;

    public static int dp_260 = 2131165521;

    public static int dp_261 = 2131165522;

    public static int dp_262 = 2131165523;

    public static int dp_263 = 2131165524;

    public static int dp_264 = 2131165525;

    public static int dp_265 = 2131165526;

    public static int dp_266 = 2131165527;

    public static int dp_267 = 2131165528;

    public static int dp_268 = 2131165529;

    public static int dp_269 = 2131165530;

    public static int dp_27 = 2131165531;

    public static int dp_270 = 2131165532;

    public static int dp_271 = 2131165533;

    public static int dp_272 = 2131165534;

    public static int dp_273 = 2131165535;

    public static int dp_274 = 2131165536;

    public static int dp_275 = 2131165537;

    public static int dp_276 = 2131165538;

    public static int dp_277 = 2131165539;

    public static int dp_278 = 2131165540;

    public static int dp_279 = 2131165541;

    public static int dp_28 = 2131165542;

    public static int dp_280 = 2131165543;

    public static int dp_281 = 2131165544;

    public static int dp_282 = 2131165545;

    public static int dp_283 = 2131165546;

    public static int dp_284 = 2131165547;

    public static int dp_285 = 2131165548;

    public static int dp_286 = 2131165549;

    public static int dp_287 = 2131165550;

    public static int dp_288 = 2131165551;

    public static int dp_289 = 2131165552;

    public static int dp_29 = 2131165553;

    public static int dp_290 = 2131165554;

    public static int dp_291 = 2131165555;

    public static int dp_292 = 2131165556;

    public static int dp_293 = 2131165557;

    public static int dp_294 = 2131165558;

    public static int dp_295 = 2131165559;

    public static int dp_296 = 2131165560;

    public static int dp_297 = 2131165561;

    public static int dp_298 = 2131165562;

    public static int dp_299 = 2131165563;

    public static int dp_2_5 = 2131165564;

    public static int dp_3 = 2131165565;

    public static int dp_30 = 2131165566;

    public static int dp_300 = 2131165567;

    public static int dp_301 = 2131165568;

    public static int dp_302 = 2131165569;

    public static int dp_303 = 2131165570;

    public static int dp_304 = 2131165571;

    public static int dp_305 = 2131165572;

    public static int dp_306 = 2131165573;

    public static int dp_307 = 2131165574;

    public static int dp_308 = 2131165575;

    public static int dp_309 = 2131165576;

    public static int dp_31 = 2131165577;

    public static int dp_310 = 2131165578;

    public static int dp_311 = 2131165579;

    public static int dp_312 = 2131165580;

    public static int dp_313 = 2131165581;

    public static int dp_314 = 2131165582;

    public static int dp_315 = 2131165583;

    public static int dp_316 = 2131165584;

    public static int dp_317 = 2131165585;

    public static int dp_318 = 2131165586;

    public static int dp_319 = 2131165587;

    public static int dp_32 = 2131165588;

    public static int dp_320 = 2131165589;

    public static int dp_321 = 2131165590;

    public static int dp_322 = 2131165591;

    public static int dp_323 = 2131165592;

    public static int dp_324 = 2131165593;

    public static int dp_325 = 2131165594;

    public static int dp_326 = 2131165595;

    public static int dp_327 = 2131165596;

    public static int dp_328 = 2131165597;

    public static int dp_329 = 2131165598;

    public static int dp_33 = 2131165599;

    public static int dp_330 = 2131165600;

    public static int dp_331 = 2131165601;

    public static int dp_332 = 2131165602;

    public static int dp_333 = 2131165603;

    public static int dp_334 = 2131165604;

    public static int dp_335 = 2131165605;

    public static int dp_336 = 2131165606;

    public static int dp_337 = 2131165607;

    public static int dp_338 = 2131165608;

    public static int dp_339 = 2131165609;

    public static int dp_34 = 2131165610;

    public static int dp_340 = 2131165611;

    public static int dp_341 = 2131165612;

    public static int dp_342 = 2131165613;

    public static int dp_343 = 2131165614;

    public static int dp_344 = 2131165615;

    public static int dp_345 = 2131165616;

    public static int dp_346 = 2131165617;

    public static int dp_347 = 2131165618;

    public static int dp_348 = 2131165619;

    public static int dp_349 = 2131165620;

    public static int dp_35 = 2131165621;

    public static int dp_350 = 2131165622;

    public static int dp_351 = 2131165623;

    public static int dp_352 = 2131165624;

    public static int dp_353 = 2131165625;

    public static int dp_354 = 2131165626;

    public static int dp_355 = 2131165627;

    public static int dp_356 = 2131165628;

    public static int dp_357 = 2131165629;

    public static int dp_358 = 2131165630;

    public static int dp_359 = 2131165631;

    public static int dp_36 = 2131165632;

    public static int dp_360 = 2131165633;

    public static int dp_365 = 2131165634;

    public static int dp_37 = 2131165635;

    public static int dp_370 = 2131165636;

    public static int dp_38 = 2131165637;

    public static int dp_39 = 2131165638;

    public static int dp_3_5 = 2131165639;

    public static int dp_4 = 2131165640;

    public static int dp_40 = 2131165641;

    public static int dp_400 = 2131165642;

    public static int dp_41 = 2131165643;

    public static int dp_410 = 2131165644;

    public static int dp_42 = 2131165645;

    public static int dp_422 = 2131165646;

    public static int dp_43 = 2131165647;

    public static int dp_44 = 2131165648;

    public static int dp_45 = 2131165649;

    public static int dp_46 = 2131165650;

    public static int dp_47 = 2131165651;

    public static int dp_472 = 2131165652;

    public static int dp_48 = 2131165653;

    public static int dp_49 = 2131165654;

    public static int dp_4_5 = 2131165655;

    public static int dp_5 = 2131165656;

    public static int dp_50 = 2131165657;

    public static int dp_500 = 2131165658;

    public static int dp_51 = 2131165659;

    public static int dp_52 = 2131165660;

    public static int dp_53 = 2131165661;

    public static int dp_54 = 2131165662;

    public static int dp_55 = 2131165663;

    public static int dp_56 = 2131165664;

    public static int dp_57 = 2131165665;

    public static int dp_58 = 2131165666;

    public static int dp_59 = 2131165667;

    public static int dp_6 = 2131165668;

    public static int dp_60 = 2131165669;

    public static int dp_600 = 2131165670;

    public static int dp_61 = 2131165671;

    public static int dp_62 = 2131165672;

    public static int dp_63 = 2131165673;

    public static int dp_64 = 2131165674;

    public static int dp_640 = 2131165675;

    public static int dp_65 = 2131165676;

    public static int dp_66 = 2131165677;

    public static int dp_67 = 2131165678;

    public static int dp_68 = 2131165679;

    public static int dp_69 = 2131165680;

    public static int dp_7 = 2131165681;

    public static int dp_70 = 2131165682;

    public static int dp_71 = 2131165683;

    public static int dp_72 = 2131165684;

    public static int dp_720 = 2131165685;

    public static int dp_73 = 2131165686;

    public static int dp_74 = 2131165687;

    public static int dp_75 = 2131165688;

    public static int dp_76 = 2131165689;

    public static int dp_77 = 2131165690;

    public static int dp_78 = 2131165691;

    public static int dp_79 = 2131165692;

    public static int dp_8 = 2131165693;

    public static int dp_80 = 2131165694;

    public static int dp_81 = 2131165695;

    public static int dp_82 = 2131165696;

    public static int dp_83 = 2131165697;

    public static int dp_84 = 2131165698;

    public static int dp_85 = 2131165699;

    public static int dp_86 = 2131165700;

    public static int dp_87 = 2131165701;

    public static int dp_88 = 2131165702;

    public static int dp_89 = 2131165703;

    public static int dp_9 = 2131165704;

    public static int dp_90 = 2131165705;

    public static int dp_91 = 2131165706;

    public static int dp_92 = 2131165707;

    public static int dp_93 = 2131165708;

    public static int dp_94 = 2131165709;

    public static int dp_95 = 2131165710;

    public static int dp_96 = 2131165711;

    public static int dp_97 = 2131165712;

    public static int dp_98 = 2131165713;

    public static int dp_99 = 2131165714;

    public static int dp_m_1 = 2131165715;

    public static int dp_m_10 = 2131165716;

    public static int dp_m_12 = 2131165717;

    public static int dp_m_2 = 2131165718;

    public static int dp_m_20 = 2131165719;

    public static int dp_m_30 = 2131165720;

    public static int dp_m_5 = 2131165721;

    public static int dp_m_60 = 2131165722;

    public static int dp_m_8 = 2131165723;

    public static int fab_margin = 2131165724;

    public static int qmui_btn_border_width = 2131166617;

    public static int qmui_btn_text_size = 2131166618;

    public static int qmui_content_padding_horizontal = 2131166619;

    public static int qmui_content_spacing_horizontal = 2131166620;

    public static int qmui_dialog_radius = 2131166621;

    public static int qmui_group_list_section_header_footer_padding_vertical = 2131166622;

    public static int qmui_group_list_section_header_footer_textSize = 2131166623;

    public static int qmui_group_list_section_header_footer_text_size = 2131166624;

    public static int qmui_list_divider_height = 2131166625;

    public static int qmui_list_divider_height_negative = 2131166626;

    public static int qmui_list_item_height = 2131166627;

    public static int qmui_list_item_height_higher = 2131166628;

    public static int qmui_list_item_inset_left = 2131166629;

    public static int qmui_rv_swipe_action_escape_max_velocity = 2131166630;

    public static int qmui_rv_swipe_action_escape_velocity = 2131166631;

    public static int qmui_switch_size = 2131166632;

    public static int qmui_tab_segment_indicator_height = 2131166633;

    public static int qmui_tab_segment_text_size = 2131166634;

    public static int qmui_tab_sign_count_view_min_size = 2131166635;

    public static int qmui_tab_sign_count_view_min_size_with_text = 2131166636;

    public static int qmui_tips_point_size = 2131166637;

    public static int sp_10 = 2131166638;

    public static int sp_11 = 2131166639;

    public static int sp_12 = 2131166640;

    public static int sp_13 = 2131166641;

    public static int sp_14 = 2131166642;

    public static int sp_15 = 2131166643;

    public static int sp_16 = 2131166644;

    public static int sp_17 = 2131166645;

    public static int sp_18 = 2131166646;

    public static int sp_19 = 2131166647;

    public static int sp_20 = 2131166648;

    public static int sp_21 = 2131166649;

    public static int sp_22 = 2131166650;

    public static int sp_23 = 2131166651;

    public static int sp_24 = 2131166652;

    public static int sp_25 = 2131166653;

    public static int sp_28 = 2131166654;

    public static int sp_30 = 2131166655;

    public static int sp_32 = 2131166656;

    public static int sp_34 = 2131166657;

    public static int sp_36 = 2131166658;

    public static int sp_38 = 2131166659;

    public static int sp_40 = 2131166660;

    public static int sp_42 = 2131166661;

    public static int sp_48 = 2131166662;

    public static int sp_6 = 2131166663;

    public static int sp_7 = 2131166664;

    public static int sp_8 = 2131166665;

    public static int sp_9 = 2131166666;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_bottom_r16_ffffff = 2131231017;

    public static int bg_r30_fd0100 = 2131231055;

    public static int bg_r30_theme = 2131231056;

    public static int bg_r4_theme = 2131231057;

    public static int dialog_back = 2131231092;

    public static int dialog_gray = 2131231094;

    public static int ic_launcher_background = 2131231148;

    public static int ic_launcher_foreground = 2131231149;

    public static int ic_selector_arrow_left = 2131231184;

    public static int ic_selector_arrow_right = 2131231185;

    public static int inner_circle = 2131231416;

    public static int loadding = 2131231684;

    public static int lock_cloudy_close = 2131231716;

    public static int outer_circle = 2131231793;

    public static int qmui_divider = 2131231805;

    public static int qmui_divider_bottom_bitmap = 2131231806;

    public static int qmui_divider_top_bitmap = 2131231807;

    public static int qmui_icon_checkbox_checked = 2131231808;

    public static int qmui_icon_checkbox_normal = 2131231809;

    public static int qmui_icon_checkmark = 2131231810;

    public static int qmui_icon_chevron = 2131231811;

    public static int qmui_icon_notify_done = 2131231812;

    public static int qmui_icon_notify_error = 2131231813;

    public static int qmui_icon_notify_info = 2131231814;

    public static int qmui_icon_popup_close = 2131231815;

    public static int qmui_icon_popup_close_with_bg = 2131231816;

    public static int qmui_icon_pull_down = 2131231817;

    public static int qmui_icon_quick_action_more_arrow_left = 2131231818;

    public static int qmui_icon_quick_action_more_arrow_right = 2131231819;

    public static int qmui_icon_scroll_bar = 2131231820;

    public static int qmui_icon_switch_checked = 2131231821;

    public static int qmui_icon_switch_normal = 2131231822;

    public static int qmui_icon_tip_new = 2131231823;

    public static int qmui_icon_topbar_back = 2131231824;

    public static int qmui_popup_arrow_down = 2131231825;

    public static int qmui_popup_bg = 2131231826;

    public static int qmui_s_checkbox = 2131231827;

    public static int qmui_s_icon_switch = 2131231828;

    public static int qmui_s_list_item_bg_1 = 2131231829;

    public static int qmui_s_list_item_bg_2 = 2131231830;

    public static int qmui_s_switch_thumb = 2131231831;

    public static int qmui_s_switch_track = 2131231832;

    public static int qmui_switch_thumb = 2131231833;

    public static int qmui_switch_thumb_checked = 2131231834;

    public static int qmui_switch_track = 2131231835;

    public static int qmui_switch_track_checked = 2131231836;

    public static int qmui_tips_point = 2131231837;

    public static int shape_bg_oval_accent = 2131231865;

    public static int shape_bg_round_white_5 = 2131231866;

    public static int shape_bg_top_round_white_15 = 2131231867;

    private drawable() {}
  }

  public static final class id {
    public static int action_settings = 2131296337;

    public static int ascending = 2131296440;

    public static int bottom = 2131296595;

    public static int bottom_sheet = 2131296596;

    public static int btn_today = 2131296608;

    public static int center = 2131296625;

    public static int chevron = 2131296646;

    public static int close_img = 2131296663;

    public static int container = 2131296689;

    public static int coordinator = 2131296698;

    public static int custom = 2131296704;

    public static int dateTimePicker = 2131296710;

    public static int date_name_tv = 2131296712;

    public static int date_picker = 2131296713;

    public static int day1 = 2131296716;

    public static int day2 = 2131296717;

    public static int day3 = 2131296718;

    public static int day4 = 2131296719;

    public static int day5 = 2131296720;

    public static int day6 = 2131296721;

    public static int day7 = 2131296722;

    public static int descending = 2131296731;

    public static int design_bottom_sheet = 2131296732;

    public static int dialog_cancel = 2131296741;

    public static int dialog_content = 2131296742;

    public static int dialog_select_border = 2131296745;

    public static int dialog_submit = 2131296746;

    public static int disposable = 2131296757;

    public static int divider_bottom = 2131296758;

    public static int divider_top = 2131296759;

    public static int empty_view_button = 2131296784;

    public static int empty_view_detail = 2131296785;

    public static int empty_view_loading = 2131296786;

    public static int empty_view_title = 2131296787;

    public static int end = 2131296789;

    public static int fixed = 2131296829;

    public static int group_list_item_accessoryView = 2131296855;

    public static int group_list_item_detailTextView = 2131296856;

    public static int group_list_item_holder_after_title = 2131296857;

    public static int group_list_item_holder_before_accessory = 2131296858;

    public static int group_list_item_imageView = 2131296859;

    public static int group_list_item_textView = 2131296860;

    public static int group_list_item_tips_dot = 2131296861;

    public static int group_list_item_tips_new = 2131296862;

    public static int group_list_section_header_textView = 2131296863;

    public static int horizontal = 2131296875;

    public static int incompressible = 2131296892;

    public static int iv_close = 2131296917;

    public static int iv_next_page = 2131296958;

    public static int iv_pre_page = 2131296963;

    public static int left = 2131297654;

    public static int left_center = 2131297662;

    public static int lin_content = 2131297666;

    public static int linear_bg = 2131297671;

    public static int linear_now = 2131297672;

    public static int loading_view_optimized = 2131297728;

    public static int mini_content_protection = 2131297769;

    public static int none = 2131297847;

    public static int np__decrement = 2131297854;

    public static int np__increment = 2131297855;

    public static int np_datetime_day = 2131297856;

    public static int np_datetime_hour = 2131297857;

    public static int np_datetime_minute = 2131297858;

    public static int np_datetime_minute30 = 2131297859;

    public static int np_datetime_month = 2131297860;

    public static int np_datetime_second = 2131297861;

    public static int np_datetime_year = 2131297862;

    public static int np_week = 2131297863;

    public static int parallax = 2131297911;

    public static int pin = 2131297926;

    public static int qmui_bottom_sheet_cancel = 2131297944;

    public static int qmui_bottom_sheet_title = 2131297945;

    public static int qmui_click_debounce_action = 2131297946;

    public static int qmui_click_timestamp = 2131297947;

    public static int qmui_dialog_content_id = 2131297948;

    public static int qmui_dialog_edit_input = 2131297949;

    public static int qmui_dialog_edit_right_icon = 2131297950;

    public static int qmui_dialog_operator_layout_id = 2131297951;

    public static int qmui_dialog_title_id = 2131297952;

    public static int qmui_do_not_intercept_keyboard_inset = 2131297953;

    public static int qmui_popup_close_btn_id = 2131297954;

    public static int qmui_skin_adapter = 2131297955;

    public static int qmui_skin_apply_listener = 2131297956;

    public static int qmui_skin_current = 2131297957;

    public static int qmui_skin_default_attr_provider = 2131297958;

    public static int qmui_skin_skip_for_maker = 2131297959;

    public static int qmui_skin_value = 2131297960;

    public static int qmui_tab_segment_item_id = 2131297961;

    public static int qmui_topbar_item_left_back = 2131297962;

    public static int qmui_view_can_not_cache_tag = 2131297963;

    public static int qmui_view_offset_helper = 2131297964;

    public static int qmui_window_inset_keyboard_area_consumer = 2131297965;

    public static int rcy_date = 2131297975;

    public static int right = 2131297987;

    public static int scrollable = 2131298044;

    public static int selectedTextAlignCenter = 2131298067;

    public static int selectedTextAlignLeft = 2131298068;

    public static int selectedTextAlignRight = 2131298069;

    public static int side_lines = 2131298078;

    public static int start = 2131298103;

    public static int stretch = 2131298112;

    public static int switcher = 2131298119;

    public static int textAlignCenter = 2131298138;

    public static int textAlignLeft = 2131298139;

    public static int textAlignRight = 2131298140;

    public static int top = 2131298168;

    public static int touch_outside = 2131298170;

    public static int tv_choose_date = 2131298224;

    public static int tv_dialog_notice = 2131298249;

    public static int tv_go_back = 2131298260;

    public static int tv_name = 2131298276;

    public static int tv_title = 2131298308;

    public static int type_circle = 2131298320;

    public static int type_rect = 2131298321;

    public static int underline = 2131298323;

    public static int v_marker = 2131298332;

    public static int v_select_highlight = 2131298333;

    public static int v_touch_outside = 2131298334;

    public static int vertical = 2131298336;

    public static int wrap = 2131298373;

    private id() {}
  }

  public static final class layout {
    public static int dialog_my_bottom_sheet = 2131492972;

    public static int dt_dialog_time_picker = 2131492976;

    public static int dt_dialog_week_picker = 2131492977;

    public static int dt_layout_date_picker = 2131492978;

    public static int dt_layout_date_picker_globalization = 2131492979;

    public static int item_date_picker = 2131492995;

    public static int item_date_picker_small = 2131492996;

    public static int popup_date_picker = 2131493292;

    public static int popup_date_picker_bottom = 2131493293;

    public static int qmui_bottom_sheet_dialog = 2131493294;

    public static int qmui_common_list_item = 2131493295;

    public static int qmui_empty_view = 2131493296;

    public static int qmui_group_list_section_layout = 2131493297;

    public static int show_loading_dialog = 2131493302;

    public static int view_date_picker = 2131493318;

    public static int view_date_picker_small = 2131493319;

    private layout() {}
  }

  public static final class menu {
    public static int menu_main = 2131623937;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689489;

    public static int ic_launcher_round = 2131689490;

    private mipmap() {}
  }

  public static final class raw {
    public static int connect_ja = 2131820545;

    private raw() {}
  }

  public static final class string {
    public static int action_settings = 2131886136;

    public static int app_name = 2131886360;

    public static int base_ui_dialog_loading = 2131886393;

    public static int dt_back_to_now = 2131886650;

    public static int dt_back_to_this_month = 2131886651;

    public static int dt_back_to_this_year = 2131886652;

    public static int dt_back_to_today = 2131886653;

    public static int dt_back_to_today_line = 2131886654;

    public static int dt_btn_this_moment = 2131886655;

    public static int dt_btn_this_month = 2131886656;

    public static int dt_btn_today_short = 2131886657;

    public static int dt_date_format_before_week = 2131886658;

    public static int dt_lunar_date_format = 2131886659;

    public static int dt_lunar_no_info = 2131886660;

    public static int first_fragment_label = 2131886742;

    public static int hello_first_fragment = 2131886812;

    public static int hello_second_fragment = 2131886813;

    public static int language_code_1264 = 2131886921;

    public static int language_code_135 = 2131886922;

    public static int language_code_1425 = 2131886923;

    public static int language_code_1426 = 2131886924;

    public static int language_code_1427 = 2131886925;

    public static int language_code_1428 = 2131886926;

    public static int language_code_1429 = 2131886927;

    public static int language_code_1430 = 2131886928;

    public static int language_code_1431 = 2131886929;

    public static int language_code_239 = 2131886930;

    public static int language_code_240 = 2131886931;

    public static int language_code_2563 = 2131886932;

    public static int language_code_644 = 2131886933;

    public static int language_code_645 = 2131886934;

    public static int language_code_906 = 2131886935;

    public static int live_module_name = 2131886962;

    public static int next = 2131887247;

    public static int previous = 2131887450;

    public static int qmui_cancel = 2131887502;

    public static int qmui_tool_fixellipsize = 2131887503;

    public static int second_fragment_label = 2131887614;

    public static int setting_module_name = 2131887655;

    public static int time = 2131887793;

    public static int week = 2131888142;

    public static int week1 = 2131888143;

    public static int week2 = 2131888144;

    public static int week3 = 2131888145;

    public static int week4 = 2131888146;

    public static int week5 = 2131888147;

    public static int week6 = 2131888148;

    public static int week7 = 2131888149;

    private string() {}
  }

  public static final class style {
    public static int AppBaseTheme = 2131951629;

    public static int AppConfigTheme = 2131951630;

    public static int AppRootTheme = 2131951631;

    public static int AutoCompleteTextViewBase_Compat = 2131951634;

    public static int AutoCompleteTextView_Compat = 2131951633;

    public static int ButtonBase_Compat = 2131951921;

    public static int Button_Compat = 2131951920;

    public static int DateTimePicker_BottomSheetDialog = 2131951926;

    public static int DropDownListViewBase_Compat = 2131951936;

    public static int DropDownListView_Compat = 2131951935;

    public static int EditTextBase_Compat = 2131951947;

    public static int EditText_Compat = 2131951946;

    public static int GridViewBase_Compat = 2131951953;

    public static int GridView_Compat = 2131951952;

    public static int ImageButtonBase_Compat = 2131951955;

    public static int ImageButton_Compat = 2131951954;

    public static int ListViewBase_Compat = 2131951959;

    public static int ListView_Compat = 2131951958;

    public static int LoadingDialog = 2131951960;

    public static int MyBotDialog = 2131951981;

    public static int QMUI = 2131951998;

    public static int QMUITextAppearance = 2131952049;

    public static int QMUITextAppearance_GridItem = 2131952050;

    public static int QMUITextAppearance_GridItem_Small = 2131952051;

    public static int QMUITextAppearance_ListItem = 2131952052;

    public static int QMUITextAppearance_Title = 2131952053;

    public static int QMUITextAppearance_Title_Gray = 2131952054;

    public static int QMUITextAppearance_Title_Large = 2131952055;

    public static int QMUI_Animation = 2131951999;

    public static int QMUI_Animation_PopDownMenu = 2131952000;

    public static int QMUI_Animation_PopDownMenu_Center = 2131952001;

    public static int QMUI_Animation_PopDownMenu_Left = 2131952002;

    public static int QMUI_Animation_PopDownMenu_Right = 2131952003;

    public static int QMUI_Animation_PopUpMenu = 2131952004;

    public static int QMUI_Animation_PopUpMenu_Center = 2131952005;

    public static int QMUI_Animation_PopUpMenu_Left = 2131952006;

    public static int QMUI_Animation_PopUpMenu_Right = 2131952007;

    public static int QMUI_Animation_Scale = 2131952008;

    public static int QMUI_BaseDialog = 2131952009;

    public static int QMUI_BottomSheet = 2131952010;

    public static int QMUI_BottomSheet_Cancel = 2131952011;

    public static int QMUI_BottomSheet_Grid = 2131952012;

    public static int QMUI_BottomSheet_Grid_Text = 2131952013;

    public static int QMUI_BottomSheet_List = 2131952014;

    public static int QMUI_BottomSheet_List_Text = 2131952015;

    public static int QMUI_BottomSheet_Title = 2131952016;

    public static int QMUI_CollapsingTopBarLayoutCollapsed = 2131952017;

    public static int QMUI_CollapsingTopBarLayoutExpanded = 2131952018;

    public static int QMUI_CommonListItemView = 2131952019;

    public static int QMUI_Compat = 2131952020;

    public static int QMUI_Compat_NoActionBar = 2131952021;

    public static int QMUI_Dialog = 2131952022;

    public static int QMUI_Dialog_Action = 2131952023;

    public static int QMUI_Dialog_ActionContainer = 2131952024;

    public static int QMUI_Dialog_EditContent = 2131952025;

    public static int QMUI_Dialog_MenuContainer = 2131952026;

    public static int QMUI_Dialog_MenuItem = 2131952027;

    public static int QMUI_Dialog_MessageContent = 2131952028;

    public static int QMUI_Dialog_Title = 2131952029;

    public static int QMUI_GroupListSectionView = 2131952030;

    public static int QMUI_Loading = 2131952031;

    public static int QMUI_Loading_White = 2131952032;

    public static int QMUI_NoActionBar = 2131952033;

    public static int QMUI_PullLayout = 2131952034;

    public static int QMUI_PullLoadMore = 2131952035;

    public static int QMUI_PullRefreshLayout = 2131952036;

    public static int QMUI_QQFaceView = 2131952037;

    public static int QMUI_RadiusImageView = 2131952038;

    public static int QMUI_RoundButton = 2131952039;

    public static int QMUI_SeekBar = 2131952040;

    public static int QMUI_Slider = 2131952041;

    public static int QMUI_SliderThumb = 2131952042;

    public static int QMUI_TabSegment = 2131952043;

    public static int QMUI_TabSegment_SignCount = 2131952044;

    public static int QMUI_TipDialog = 2131952045;

    public static int QMUI_TipNew = 2131952046;

    public static int QMUI_TipPoint = 2131952047;

    public static int QMUI_TopBar = 2131952048;

    public static int TextAppearanceBase = 2131952314;

    public static int TextView_Compat = 2131952315;

    public static int Theme_AndroidMYSDK = 2131952316;

    public static int Theme_AndroidMYSDK_AppBarOverlay = 2131952317;

    public static int Theme_AndroidMYSDK_NoActionBar = 2131952318;

    public static int Theme_AndroidMYSDK_PopupOverlay = 2131952319;

    public static int Theme_Design_Light_BottomSheetDialog = 2131952345;

    private style() {}
  }

  public static final class styleable {
    public static int[] DatePickerView = new int[] {2130968773};

    public static int DatePickerView_calendarThemeColor = 0;

    public static int[] DatePickerViewSmall = new int[] {2130968773};

    public static int DatePickerViewSmall_calendarThemeColor = 0;

    public static int[] DateTimePicker = new int[] {2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
        2130969037, 2130969038, 2130969039, 2130969040};

    public static int DateTimePicker_dt_dividerColor = 0;

    public static int DateTimePicker_dt_layout = 1;

    public static int DateTimePicker_dt_normalTextSize = 2;

    public static int DateTimePicker_dt_selectTextSize = 3;

    public static int DateTimePicker_dt_selectedTextBold = 4;

    public static int DateTimePicker_dt_showLabel = 5;

    public static int DateTimePicker_dt_textBold = 6;

    public static int DateTimePicker_dt_textColor = 7;

    public static int DateTimePicker_dt_themeColor = 8;

    public static int[] LoadingViewCircle = new int[] {2130969432, 2130969459};

    public static int LoadingViewCircle_lightMainThemeColor = 0;

    public static int LoadingViewCircle_mainThemeColor = 1;

    public static int[] NumberPicker = new int[] {2130969598, 2130969599, 2130969600, 2130969601, 2130969602,
        2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611,
        2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620,
        2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629,
        2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635};

    public static int NumberPicker_np_accessibilityDescriptionEnabled = 0;

    public static int NumberPicker_np_divider = 1;

    public static int NumberPicker_np_dividerColor = 2;

    public static int NumberPicker_np_dividerDistance = 3;

    public static int NumberPicker_np_dividerLength = 4;

    public static int NumberPicker_np_dividerThickness = 5;

    public static int NumberPicker_np_dividerType = 6;

    public static int NumberPicker_np_fadingEdgeEnabled = 7;

    public static int NumberPicker_np_fadingEdgeStrength = 8;

    public static int NumberPicker_np_formatter = 9;

    public static int NumberPicker_np_height = 10;

    public static int NumberPicker_np_hideWheelUntilFocused = 11;

    public static int NumberPicker_np_itemSpacing = 12;

    public static int NumberPicker_np_lineSpacingMultiplier = 13;

    public static int NumberPicker_np_max = 14;

    public static int NumberPicker_np_maxFlingVelocityCoefficient = 15;

    public static int NumberPicker_np_min = 16;

    public static int NumberPicker_np_order = 17;

    public static int NumberPicker_np_orientation = 18;

    public static int NumberPicker_np_scrollerEnabled = 19;

    public static int NumberPicker_np_selectedTextAlign = 20;

    public static int NumberPicker_np_selectedTextBold = 21;

    public static int NumberPicker_np_selectedTextColor = 22;

    public static int NumberPicker_np_selectedTextSize = 23;

    public static int NumberPicker_np_selectedTextStrikeThru = 24;

    public static int NumberPicker_np_selectedTextUnderline = 25;

    public static int NumberPicker_np_selectedTypeface = 26;

    public static int NumberPicker_np_textAlign = 27;

    public static int NumberPicker_np_textBold = 28;

    public static int NumberPicker_np_textColor = 29;

    public static int NumberPicker_np_textSize = 30;

    public static int NumberPicker_np_textStrikeThru = 31;

    public static int NumberPicker_np_textUnderline = 32;

    public static int NumberPicker_np_typeface = 33;

    public static int NumberPicker_np_value = 34;

    public static int NumberPicker_np_wheelItemCount = 35;

    public static int NumberPicker_np_width = 36;

    public static int NumberPicker_np_wrapSelectorWheel = 37;

    public static int[] QMUICollapsingTopBarLayout = new int[] {2130969737, 2130969738, 2130969769, 2130969818,
        2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969903, 2130969904,
        2130970039, 2130970068, 2130970069, 2130970071};

    public static int QMUICollapsingTopBarLayout_qmui_collapsedTitleGravity = 0;

    public static int QMUICollapsingTopBarLayout_qmui_collapsedTitleTextAppearance = 1;

    public static int QMUICollapsingTopBarLayout_qmui_contentScrim = 2;

    public static int QMUICollapsingTopBarLayout_qmui_expandedTitleGravity = 3;

    public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMargin = 4;

    public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginBottom = 5;

    public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginEnd = 6;

    public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginStart = 7;

    public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginTop = 8;

    public static int QMUICollapsingTopBarLayout_qmui_expandedTitleTextAppearance = 9;

    public static int QMUICollapsingTopBarLayout_qmui_followTopBarCommonSkin = 10;

    public static int QMUICollapsingTopBarLayout_qmui_scrimAnimationDuration = 11;

    public static int QMUICollapsingTopBarLayout_qmui_scrimVisibleHeightTrigger = 12;

    public static int QMUICollapsingTopBarLayout_qmui_statusBarScrim = 13;

    public static int QMUICollapsingTopBarLayout_qmui_title = 14;

    public static int QMUICollapsingTopBarLayout_qmui_titleEnabled = 15;

    public static int QMUICollapsingTopBarLayout_qmui_topBarId = 16;

    public static int[] QMUICollapsingTopBarLayout_Layout = new int[] {2130969834, 2130969835};

    public static int QMUICollapsingTopBarLayout_Layout_qmui_layout_collapseMode = 0;

    public static int QMUICollapsingTopBarLayout_Layout_qmui_layout_collapseParallaxMultiplier = 1;

    public static int[] QMUICommonListItemView = new int[] {2130969691, 2130969739, 2130969754, 2130969857};

    public static int QMUICommonListItemView_qmui_accessory_type = 0;

    public static int QMUICommonListItemView_qmui_common_list_detail_color = 1;

    public static int QMUICommonListItemView_qmui_common_list_title_color = 2;

    public static int QMUICommonListItemView_qmui_orientation = 3;

    public static int[] QMUIDialogActionContainerCustomDef = new int[] {2130969775, 2130969776, 2130969778, 2130969780};

    public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_container_custom_space_index = 0;

    public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_container_justify_content = 1;

    public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_height = 2;

    public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_space = 3;

    public static int[] QMUIDialogActionStyleDef = new int[] {16842901, 16842903, 16842904, 16842927, 16842964,
        16843071, 2130969774, 2130969779, 2130969801, 2130969803};

    public static int QMUIDialogActionStyleDef_android_textSize = 0;

    public static int QMUIDialogActionStyleDef_android_textStyle = 1;

    public static int QMUIDialogActionStyleDef_android_textColor = 2;

    public static int QMUIDialogActionStyleDef_android_gravity = 3;

    public static int QMUIDialogActionStyleDef_android_background = 4;

    public static int QMUIDialogActionStyleDef_android_minWidth = 5;

    public static int QMUIDialogActionStyleDef_qmui_dialog_action_button_padding_horizontal = 6;

    public static int QMUIDialogActionStyleDef_qmui_dialog_action_icon_space = 7;

    public static int QMUIDialogActionStyleDef_qmui_dialog_negative_action_text_color = 8;

    public static int QMUIDialogActionStyleDef_qmui_dialog_positive_action_text_color = 9;

    public static int[] QMUIDialogMenuCheckDef = new int[] {2130969794, 2130969795};

    public static int QMUIDialogMenuCheckDef_qmui_dialog_menu_item_check_drawable = 0;

    public static int QMUIDialogMenuCheckDef_qmui_dialog_menu_item_check_mark_margin_hor = 1;

    public static int[] QMUIDialogMenuContainerStyleDef = new int[] {16842967, 16842969, 2130969790, 2130969791,
        2130969792, 2130969796};

    public static int QMUIDialogMenuContainerStyleDef_android_paddingTop = 0;

    public static int QMUIDialogMenuContainerStyleDef_android_paddingBottom = 1;

    public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_container_padding_bottom_when_action_exist = 2;

    public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_container_padding_top_when_title_exist = 3;

    public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_container_single_padding_vertical = 4;

    public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_item_height = 5;

    public static int[] QMUIDialogMenuMarkDef = new int[] {2130969795, 2130969797};

    public static int QMUIDialogMenuMarkDef_qmui_dialog_menu_item_check_mark_margin_hor = 0;

    public static int QMUIDialogMenuMarkDef_qmui_dialog_menu_item_mark_drawable = 1;

    public static int[] QMUIDialogMenuTextStyleDef = new int[] {16842901, 16842904, 16842927};

    public static int QMUIDialogMenuTextStyleDef_android_textSize = 0;

    public static int QMUIDialogMenuTextStyleDef_android_textColor = 1;

    public static int QMUIDialogMenuTextStyleDef_android_gravity = 2;

    public static int[] QMUIDialogMessageTvCustomDef = new int[] {2130969865};

    public static int QMUIDialogMessageTvCustomDef_qmui_paddingTopWhenNotTitle = 0;

    public static int[] QMUIDialogTitleTvCustomDef = new int[] {2130969864};

    public static int QMUIDialogTitleTvCustomDef_qmui_paddingBottomWhenNotContent = 0;

    public static int[] QMUIEmptyView = new int[] {2130969733, 2130969773, 2130969915, 2130970070};

    public static int QMUIEmptyView_qmui_btn_text = 0;

    public static int QMUIEmptyView_qmui_detail_text = 1;

    public static int QMUIEmptyView_qmui_show_loading = 2;

    public static int QMUIEmptyView_qmui_title_text = 3;

    public static int[] QMUIFloatLayout = new int[] {16842927, 16843091, 2130969735, 2130969736, 2130969849};

    public static int QMUIFloatLayout_android_gravity = 0;

    public static int QMUIFloatLayout_android_maxLines = 1;

    public static int QMUIFloatLayout_qmui_childHorizontalSpacing = 2;

    public static int QMUIFloatLayout_qmui_childVerticalSpacing = 3;

    public static int QMUIFloatLayout_qmui_maxNumber = 4;

    public static int[] QMUIFontFitTextView = new int[] {2130969850, 2130969852};

    public static int QMUIFontFitTextView_qmui_maxTextSize = 0;

    public static int QMUIFontFitTextView_qmui_minTextSize = 1;

    public static int[] QMUILayout = new int[] {16843039, 16843040, 16843071, 16843072, 2130969699, 2130969700,
        2130969703, 2130969704, 2130969705, 2130969706, 2130969828, 2130969838, 2130969839, 2130969840, 2130969841,
        2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969889, 2130969897, 2130969898,
        2130969899, 2130969900, 2130969912, 2130969913, 2130969914, 2130970072, 2130970073, 2130970074, 2130970075,
        2130970096};

    public static int QMUILayout_android_maxWidth = 0;

    public static int QMUILayout_android_maxHeight = 1;

    public static int QMUILayout_android_minWidth = 2;

    public static int QMUILayout_android_minHeight = 3;

    public static int QMUILayout_qmui_borderColor = 4;

    public static int QMUILayout_qmui_borderWidth = 5;

    public static int QMUILayout_qmui_bottomDividerColor = 6;

    public static int QMUILayout_qmui_bottomDividerHeight = 7;

    public static int QMUILayout_qmui_bottomDividerInsetLeft = 8;

    public static int QMUILayout_qmui_bottomDividerInsetRight = 9;

    public static int QMUILayout_qmui_hideRadiusSide = 10;

    public static int QMUILayout_qmui_leftDividerColor = 11;

    public static int QMUILayout_qmui_leftDividerInsetBottom = 12;

    public static int QMUILayout_qmui_leftDividerInsetTop = 13;

    public static int QMUILayout_qmui_leftDividerWidth = 14;

    public static int QMUILayout_qmui_outerNormalColor = 15;

    public static int QMUILayout_qmui_outlineExcludePadding = 16;

    public static int QMUILayout_qmui_outlineInsetBottom = 17;

    public static int QMUILayout_qmui_outlineInsetLeft = 18;

    public static int QMUILayout_qmui_outlineInsetRight = 19;

    public static int QMUILayout_qmui_outlineInsetTop = 20;

    public static int QMUILayout_qmui_radius = 21;

    public static int QMUILayout_qmui_rightDividerColor = 22;

    public static int QMUILayout_qmui_rightDividerInsetBottom = 23;

    public static int QMUILayout_qmui_rightDividerInsetTop = 24;

    public static int QMUILayout_qmui_rightDividerWidth = 25;

    public static int QMUILayout_qmui_shadowAlpha = 26;

    public static int QMUILayout_qmui_shadowElevation = 27;

    public static int QMUILayout_qmui_showBorderOnlyBeforeL = 28;

    public static int QMUILayout_qmui_topDividerColor = 29;

    public static int QMUILayout_qmui_topDividerHeight = 30;

    public static int QMUILayout_qmui_topDividerInsetLeft = 31;

    public static int QMUILayout_qmui_topDividerInsetRight = 32;

    public static int QMUILayout_qmui_useThemeGeneralShadowElevation = 33;

    public static int[] QMUILinkTextView = new int[] {2130969842, 2130969844};

    public static int QMUILinkTextView_qmui_linkBackgroundColor = 0;

    public static int QMUILinkTextView_qmui_linkTextColor = 1;

    public static int[] QMUILoadingView = new int[] {16843173, 2130969848};

    public static int QMUILoadingView_android_color = 0;

    public static int QMUILoadingView_qmui_loading_view_size = 1;

    public static int[] QMUIPriorityLinearLayout_Layout = new int[] {2130969836, 2130969837};

    public static int QMUIPriorityLinearLayout_Layout_qmui_layout_miniContentProtectionSize = 0;

    public static int QMUIPriorityLinearLayout_Layout_qmui_layout_priority = 1;

    public static int[] QMUIProgressBar = new int[] {16842901, 16842904, 2130969698, 2130969851, 2130969873,
        2130970040, 2130970041, 2130970095, 2130970097};

    public static int QMUIProgressBar_android_textSize = 0;

    public static int QMUIProgressBar_android_textColor = 1;

    public static int QMUIProgressBar_qmui_background_color = 2;

    public static int QMUIProgressBar_qmui_max_value = 3;

    public static int QMUIProgressBar_qmui_progress_color = 4;

    public static int QMUIProgressBar_qmui_stroke_round_cap = 5;

    public static int QMUIProgressBar_qmui_stroke_width = 6;

    public static int QMUIProgressBar_qmui_type = 7;

    public static int QMUIProgressBar_qmui_value = 8;

    public static int[] QMUIPullLayout = new int[] {2130969875};

    public static int QMUIPullLayout_qmui_pull_enable_edge = 0;

    public static int[] QMUIPullLayout_Layout = new int[] {2130969692, 2130969734, 2130969832, 2130969856, 2130969874,
        2130969883, 2130969894, 2130969905, 2130969906, 2130970058, 2130970094};

    public static int QMUIPullLayout_Layout_qmui_action_view_init_offset = 0;

    public static int QMUIPullLayout_Layout_qmui_can_over_pull = 1;

    public static int QMUIPullLayout_Layout_qmui_is_target = 2;

    public static int QMUIPullLayout_Layout_qmui_need_receive_fling_from_target_view = 3;

    public static int QMUIPullLayout_Layout_qmui_pull_edge = 4;

    public static int QMUIPullLayout_Layout_qmui_pull_rate = 5;

    public static int QMUIPullLayout_Layout_qmui_received_fling_fraction = 6;

    public static int QMUIPullLayout_Layout_qmui_scroll_speed_per_pixel = 7;

    public static int QMUIPullLayout_Layout_qmui_scroll_to_trigger_offset_after_touch_up = 8;

    public static int QMUIPullLayout_Layout_qmui_target_view_trigger_offset = 9;

    public static int QMUIPullLayout_Layout_qmui_trigger_until_scroll_to_trigger_offset = 10;

    public static int[] QMUIPullLoadMoreView = new int[] {2130969876, 2130969877, 2130969878, 2130969879, 2130969880,
        2130969881, 2130969882, 2130969977, 2130969978, 2130969979, 2130969980};

    public static int QMUIPullLoadMoreView_qmui_pull_load_more_arrow = 0;

    public static int QMUIPullLoadMoreView_qmui_pull_load_more_arrow_text_gap = 1;

    public static int QMUIPullLoadMoreView_qmui_pull_load_more_height = 2;

    public static int QMUIPullLoadMoreView_qmui_pull_load_more_loading_size = 3;

    public static int QMUIPullLoadMoreView_qmui_pull_load_more_pull_text = 4;

    public static int QMUIPullLoadMoreView_qmui_pull_load_more_release_text = 5;

    public static int QMUIPullLoadMoreView_qmui_pull_load_more_text_size = 6;

    public static int QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_arrow_tint_color = 7;

    public static int QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_bg_color = 8;

    public static int QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_loading_tint_color = 9;

    public static int QMUIPullLoadMoreView_qmui_skin_support_pull_load_more_text_color = 10;

    public static int[] QMUIPullRefreshLayout = new int[] {2130969695, 2130969696, 2130969817, 2130969895,
        2130969896, 2130970056, 2130970057};

    public static int QMUIPullRefreshLayout_qmui_auto_calculate_refresh_end_offset = 0;

    public static int QMUIPullRefreshLayout_qmui_auto_calculate_refresh_init_offset = 1;

    public static int QMUIPullRefreshLayout_qmui_equal_target_refresh_offset_to_refresh_view_height = 2;

    public static int QMUIPullRefreshLayout_qmui_refresh_end_offset = 3;

    public static int QMUIPullRefreshLayout_qmui_refresh_init_offset = 4;

    public static int QMUIPullRefreshLayout_qmui_target_init_offset = 5;

    public static int QMUIPullRefreshLayout_qmui_target_refresh_offset = 6;

    public static int[] QMUIQQFaceView = new int[] {16842901, 16842904, 16842923, 16843039, 16843087, 16843091,
        16843101, 16843287, 2130969853, 2130969854, 2130969855, 2130970038};

    public static int QMUIQQFaceView_android_textSize = 0;

    public static int QMUIQQFaceView_android_textColor = 1;

    public static int QMUIQQFaceView_android_ellipsize = 2;

    public static int QMUIQQFaceView_android_maxWidth = 3;

    public static int QMUIQQFaceView_android_text = 4;

    public static int QMUIQQFaceView_android_maxLines = 5;

    public static int QMUIQQFaceView_android_singleLine = 6;

    public static int QMUIQQFaceView_android_lineSpacingExtra = 7;

    public static int QMUIQQFaceView_qmui_more_action_bg_color = 8;

    public static int QMUIQQFaceView_qmui_more_action_color = 9;

    public static int QMUIQQFaceView_qmui_more_action_text = 10;

    public static int QMUIQQFaceView_qmui_special_drawable_padding = 11;

    public static int[] QMUIRadiusImageView = new int[] {2130969701, 2130969702, 2130969772, 2130969830, 2130969831,
        2130969833, 2130969909, 2130969910, 2130969911};

    public static int QMUIRadiusImageView_qmui_border_color = 0;

    public static int QMUIRadiusImageView_qmui_border_width = 1;

    public static int QMUIRadiusImageView_qmui_corner_radius = 2;

    public static int QMUIRadiusImageView_qmui_is_circle = 3;

    public static int QMUIRadiusImageView_qmui_is_oval = 4;

    public static int QMUIRadiusImageView_qmui_is_touch_select_mode_enabled = 5;

    public static int QMUIRadiusImageView_qmui_selected_border_color = 6;

    public static int QMUIRadiusImageView_qmui_selected_border_width = 7;

    public static int QMUIRadiusImageView_qmui_selected_mask_color = 8;

    public static int[] QMUIRadiusImageView2 = new int[] {2130969701, 2130969702, 2130969772, 2130969830, 2130969833,
        2130969909, 2130969910, 2130969911};

    public static int QMUIRadiusImageView2_qmui_border_color = 0;

    public static int QMUIRadiusImageView2_qmui_border_width = 1;

    public static int QMUIRadiusImageView2_qmui_corner_radius = 2;

    public static int QMUIRadiusImageView2_qmui_is_circle = 3;

    public static int QMUIRadiusImageView2_qmui_is_touch_select_mode_enabled = 4;

    public static int QMUIRadiusImageView2_qmui_selected_border_color = 5;

    public static int QMUIRadiusImageView2_qmui_selected_border_width = 6;

    public static int QMUIRadiusImageView2_qmui_selected_mask_color = 7;

    public static int[] QMUIRoundButton = new int[] {2130969697, 2130969699, 2130969700, 2130969829, 2130969889,
        2130969890, 2130969891, 2130969892, 2130969893};

    public static int QMUIRoundButton_qmui_backgroundColor = 0;

    public static int QMUIRoundButton_qmui_borderColor = 1;

    public static int QMUIRoundButton_qmui_borderWidth = 2;

    public static int QMUIRoundButton_qmui_isRadiusAdjustBounds = 3;

    public static int QMUIRoundButton_qmui_radius = 4;

    public static int QMUIRoundButton_qmui_radiusBottomLeft = 5;

    public static int QMUIRoundButton_qmui_radiusBottomRight = 6;

    public static int QMUIRoundButton_qmui_radiusTopLeft = 7;

    public static int QMUIRoundButton_qmui_radiusTopRight = 8;

    public static int[] QMUIRoundFrameLayout = new int[] {2130969697, 2130969699, 2130969700, 2130969829, 2130969889,
        2130969890, 2130969891, 2130969892, 2130969893};

    public static int QMUIRoundFrameLayout_qmui_backgroundColor = 0;

    public static int QMUIRoundFrameLayout_qmui_borderColor = 1;

    public static int QMUIRoundFrameLayout_qmui_borderWidth = 2;

    public static int QMUIRoundFrameLayout_qmui_isRadiusAdjustBounds = 3;

    public static int QMUIRoundFrameLayout_qmui_radius = 4;

    public static int QMUIRoundFrameLayout_qmui_radiusBottomLeft = 5;

    public static int QMUIRoundFrameLayout_qmui_radiusBottomRight = 6;

    public static int QMUIRoundFrameLayout_qmui_radiusTopLeft = 7;

    public static int QMUIRoundFrameLayout_qmui_radiusTopRight = 8;

    public static int[] QMUIRoundLinearLayout = new int[] {2130969697, 2130969699, 2130969700, 2130969829, 2130969889,
        2130969890, 2130969891, 2130969892, 2130969893};

    public static int QMUIRoundLinearLayout_qmui_backgroundColor = 0;

    public static int QMUIRoundLinearLayout_qmui_borderColor = 1;

    public static int QMUIRoundLinearLayout_qmui_borderWidth = 2;

    public static int QMUIRoundLinearLayout_qmui_isRadiusAdjustBounds = 3;

    public static int QMUIRoundLinearLayout_qmui_radius = 4;

    public static int QMUIRoundLinearLayout_qmui_radiusBottomLeft = 5;

    public static int QMUIRoundLinearLayout_qmui_radiusBottomRight = 6;

    public static int QMUIRoundLinearLayout_qmui_radiusTopLeft = 7;

    public static int QMUIRoundLinearLayout_qmui_radiusTopRight = 8;

    public static int[] QMUIRoundRelativeLayout = new int[] {2130969697, 2130969699, 2130969700, 2130969829,
        2130969889, 2130969890, 2130969891, 2130969892, 2130969893};

    public static int QMUIRoundRelativeLayout_qmui_backgroundColor = 0;

    public static int QMUIRoundRelativeLayout_qmui_borderColor = 1;

    public static int QMUIRoundRelativeLayout_qmui_borderWidth = 2;

    public static int QMUIRoundRelativeLayout_qmui_isRadiusAdjustBounds = 3;

    public static int QMUIRoundRelativeLayout_qmui_radius = 4;

    public static int QMUIRoundRelativeLayout_qmui_radiusBottomLeft = 5;

    public static int QMUIRoundRelativeLayout_qmui_radiusBottomRight = 6;

    public static int QMUIRoundRelativeLayout_qmui_radiusTopLeft = 7;

    public static int QMUIRoundRelativeLayout_qmui_radiusTopRight = 8;

    public static int[] QMUISeekBar = new int[] {2130969907, 2130969908};

    public static int QMUISeekBar_qmui_seek_bar_tick_height = 0;

    public static int QMUISeekBar_qmui_seek_bar_tick_width = 1;

    public static int[] QMUISkinDef = new int[] {2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921,
        2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130970019,
        2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026};

    public static int QMUISkinDef_qmui_skin_alpha = 0;

    public static int QMUISkinDef_qmui_skin_background = 1;

    public static int QMUISkinDef_qmui_skin_bg_tint_color = 2;

    public static int QMUISkinDef_qmui_skin_border = 3;

    public static int QMUISkinDef_qmui_skin_hint_color = 4;

    public static int QMUISkinDef_qmui_skin_more_bg_color = 5;

    public static int QMUISkinDef_qmui_skin_more_text_color = 6;

    public static int QMUISkinDef_qmui_skin_progress_color = 7;

    public static int QMUISkinDef_qmui_skin_second_text_color = 8;

    public static int QMUISkinDef_qmui_skin_separator_bottom = 9;

    public static int QMUISkinDef_qmui_skin_separator_left = 10;

    public static int QMUISkinDef_qmui_skin_separator_right = 11;

    public static int QMUISkinDef_qmui_skin_separator_top = 12;

    public static int QMUISkinDef_qmui_skin_src = 13;

    public static int QMUISkinDef_qmui_skin_text_color = 14;

    public static int QMUISkinDef_qmui_skin_text_compound_src_bottom = 15;

    public static int QMUISkinDef_qmui_skin_text_compound_src_left = 16;

    public static int QMUISkinDef_qmui_skin_text_compound_src_right = 17;

    public static int QMUISkinDef_qmui_skin_text_compound_src_top = 18;

    public static int QMUISkinDef_qmui_skin_text_compound_tint_color = 19;

    public static int QMUISkinDef_qmui_skin_tint_color = 20;

    public static int QMUISkinDef_qmui_skin_underline = 21;

    public static int[] QMUISlider = new int[] {2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032,
        2130970033, 2130970034, 2130970035, 2130970036, 2130970037};

    public static int QMUISlider_qmui_slider_bar_constraint_thumb_in_moving = 0;

    public static int QMUISlider_qmui_slider_bar_height = 1;

    public static int QMUISlider_qmui_slider_bar_normal_color = 2;

    public static int QMUISlider_qmui_slider_bar_padding_hor_for_thumb_shadow = 3;

    public static int QMUISlider_qmui_slider_bar_padding_ver_for_thumb_shadow = 4;

    public static int QMUISlider_qmui_slider_bar_progress_color = 5;

    public static int QMUISlider_qmui_slider_bar_record_progress_color = 6;

    public static int QMUISlider_qmui_slider_bar_thumb_size = 7;

    public static int QMUISlider_qmui_slider_bar_thumb_style_attr = 8;

    public static int QMUISlider_qmui_slider_bar_tick_count = 9;

    public static int QMUISlider_qmui_slider_bar_use_clip_children_by_developer = 10;

    public static int[] QMUITabSegment = new int[] {16842901, 2130970042, 2130970043, 2130970044, 2130970045,
        2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970055};

    public static int QMUITabSegment_android_textSize = 0;

    public static int QMUITabSegment_qmui_tab_has_indicator = 1;

    public static int QMUITabSegment_qmui_tab_icon_position = 2;

    public static int QMUITabSegment_qmui_tab_indicator_height = 3;

    public static int QMUITabSegment_qmui_tab_indicator_top = 4;

    public static int QMUITabSegment_qmui_tab_indicator_with_follow_content = 5;

    public static int QMUITabSegment_qmui_tab_mode = 6;

    public static int QMUITabSegment_qmui_tab_normal_text_size = 7;

    public static int QMUITabSegment_qmui_tab_select_no_animation = 8;

    public static int QMUITabSegment_qmui_tab_selected_text_size = 9;

    public static int QMUITabSegment_qmui_tab_space = 10;

    public static int[] QMUITextAppearance = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16843105,
        16843106, 16843107, 16843108, 2130970275};

    public static int QMUITextAppearance_android_textSize = 0;

    public static int QMUITextAppearance_android_typeface = 1;

    public static int QMUITextAppearance_android_textStyle = 2;

    public static int QMUITextAppearance_android_textColor = 3;

    public static int QMUITextAppearance_android_textColorHint = 4;

    public static int QMUITextAppearance_android_shadowColor = 5;

    public static int QMUITextAppearance_android_shadowDx = 6;

    public static int QMUITextAppearance_android_shadowDy = 7;

    public static int QMUITextAppearance_android_shadowRadius = 8;

    public static int QMUITextAppearance_textAllCaps = 9;

    public static int[] QMUITextCommonStyleDef = new int[] {16842901, 16842903, 16842904, 16842906, 16842923,
        16842927, 16842964, 16842966, 16842967, 16842968, 16842969, 16843091, 16843101, 16843121, 16843287};

    public static int QMUITextCommonStyleDef_android_textSize = 0;

    public static int QMUITextCommonStyleDef_android_textStyle = 1;

    public static int QMUITextCommonStyleDef_android_textColor = 2;

    public static int QMUITextCommonStyleDef_android_textColorHint = 3;

    public static int QMUITextCommonStyleDef_android_ellipsize = 4;

    public static int QMUITextCommonStyleDef_android_gravity = 5;

    public static int QMUITextCommonStyleDef_android_background = 6;

    public static int QMUITextCommonStyleDef_android_paddingLeft = 7;

    public static int QMUITextCommonStyleDef_android_paddingTop = 8;

    public static int QMUITextCommonStyleDef_android_paddingRight = 9;

    public static int QMUITextCommonStyleDef_android_paddingBottom = 10;

    public static int QMUITextCommonStyleDef_android_maxLines = 11;

    public static int QMUITextCommonStyleDef_android_singleLine = 12;

    public static int QMUITextCommonStyleDef_android_drawablePadding = 13;

    public static int QMUITextCommonStyleDef_android_lineSpacingExtra = 14;

    public static int[] QMUITopBar = new int[] {16842923, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081,
        2130970082, 2130970083, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970089, 2130970090,
        2130970091, 2130970092, 2130970093};

    public static int QMUITopBar_android_ellipsize = 0;

    public static int QMUITopBar_qmui_topbar_image_btn_height = 1;

    public static int QMUITopBar_qmui_topbar_image_btn_width = 2;

    public static int QMUITopBar_qmui_topbar_left_back_drawable_id = 3;

    public static int QMUITopBar_qmui_topbar_subtitle_bold = 4;

    public static int QMUITopBar_qmui_topbar_subtitle_color = 5;

    public static int QMUITopBar_qmui_topbar_subtitle_text_size = 6;

    public static int QMUITopBar_qmui_topbar_text_btn_bold = 7;

    public static int QMUITopBar_qmui_topbar_text_btn_color_state_list = 8;

    public static int QMUITopBar_qmui_topbar_text_btn_padding_horizontal = 9;

    public static int QMUITopBar_qmui_topbar_text_btn_text_size = 10;

    public static int QMUITopBar_qmui_topbar_title_bold = 11;

    public static int QMUITopBar_qmui_topbar_title_color = 12;

    public static int QMUITopBar_qmui_topbar_title_container_padding_horizontal = 13;

    public static int QMUITopBar_qmui_topbar_title_gravity = 14;

    public static int QMUITopBar_qmui_topbar_title_margin_horizontal_when_no_btn_aside = 15;

    public static int QMUITopBar_qmui_topbar_title_text_size = 16;

    public static int QMUITopBar_qmui_topbar_title_text_size_with_subtitle = 17;

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 2132082689;

    public static int data_extraction_rules = 2132082692;

    public static int security = 2132082698;

    private xml() {}
  }
}
