package com.pelvatix.library_player;

public final class R {
  private R() {}

  public static final class array {
    public static int pref_entries_pixel_format=2130903045;
    public static int pref_entries_player=2130903046;
    public static int pref_entry_summaries_pixel_format=2130903047;
    public static int pref_entry_summaries_player=2130903048;
    public static int pref_entry_values_pixel_format=2130903049;
    public static int pref_entry_values_player=2130903050;
    private array() {}

  }

  public static final class color {
    public static int dialog_bg=2131099775;
    public static int select_change_clarity_color= 2131100626;
    private color() {}

  }

  public static final class drawable {
    public static int battery_10=2131230976;
    public static int battery_100=2131230977;
    public static int battery_20=2131230978;
    public static int battery_50=2131230979;
    public static int battery_80=2131230980;
    public static int battery_charging=2131230981;
    public static int battery_full=2131230982;
    public static int bg_change_clarity_checked=2131231098;
    public static int bg_change_clarity_normal=2131231099;
    public static int bg_radius_4=2131231107;
    public static int bg_retry=2131231108;
    public static int ic_palyer_brightness= 2131231410;
    public static int ic_palyer_share= 2131231411;
    public static int ic_palyer_volume= 2131231412;
    public static int ic_player_back= 2131231417;
    public static int ic_player_center_start= 2131231421;
    public static int ic_player_enlarge=2131231207;
    public static int ic_player_pause= 2131231422;
    public static int ic_player_replay= 2131231423;
    public static int ic_player_shrink= 2131231424;
    public static int ic_player_start= 2131231425;
    public static int img_default= 2131231426;
    public static int img_video_play_full= 2131231427;
    public static int loading=2131231902;
    public static int loading00=2131231903;
    public static int loading01=2131231904;
    public static int loading02=2131231905;
    public static int loading03=2131231906;
    public static int loading04=2131231907;
    public static int loading05=2131231908;
    public static int loading06=2131231909;
    public static int loading07=2131231910;
    public static int loading08=2131231911;
    public static int loading09=2131231912;
    public static int loading10=2131231913;
    public static int loading11=2131231914;
    public static int loading12=2131231915;
    public static int loading13=2131231916;
    public static int loading14=2131231917;
    public static int loading15=2131231918;
    public static int loading16=2131231919;
    public static int loading17=2131231920;
    public static int loading18=2131231921;
    public static int loading19=2131231922;
    public static int loading20=2131231923;
    public static int loading21=2131231924;
    public static int loading22=2131231925;
    public static int loading23=2131231926;
    public static int loading24=2131231927;
    public static int loading25=2131231928;
    public static int loading26=2131231929;
    public static int loading27=2131231930;
    public static int loading28=2131231931;
    public static int loading29=2131231932;
    public static int pb_change=2131232147;
    public static int player_mask_bottom=2131232153;
    public static int player_mask_top=2131232154;
    public static int seek_progress=2131232173;
    public static int seek_thumb=2131232174;
    public static int seek_thumb_normal=2131232175;
    public static int seek_thumb_pressed=2131232176;
    public static int select_change_clarity=2131232177;
    private drawable() {}

  }

  public static final class id {
    public static int back=2131296664;
    public static int battery=2131296668;
    public static int battery_time=2131296669;
    public static int bottom= 2131296595;
    public static int center_start=2131296848;
    public static int change_brightness=2131296852;
    public static int change_brightness_progress=2131296853;
    public static int change_position=2131296854;
    public static int change_position_current= 2131296864;
    public static int change_position_progress= 2131296865;
    public static int change_volume= 2131296867;
    public static int change_volume_progress= 2131296869;
    public static int clarity=2131296868;
    public static int completed=2131296891;
    public static int duration=2131297036;
    public static int error=2131297051;
    public static int full_screen=2131297094;
    public static int image=2131297136;
    public static int length=2131298514;
    public static int load_text=2131298563;
    public static int loading=2131298564;
    public static int name=2131298865;
    public static int position=2131298981;
    public static int replay=2131299058;
    public static int restart_or_pause=2131299061;
    public static int retry=2131299062;
    public static int seek=2131299161;
    public static int share=2131299170;
    public static int table=2131299293;
    public static int time=2131299327;
    public static int title=2131299331;
    public static int top= 2131298168;
    public static int value=2131299509;
    private id() {}

  }

  public static final class layout {
    public static int item_change_clarity=2131493090;
    public static int table_media_info=2131493670;
    public static int table_media_info_row1=2131493671;
    public static int table_media_info_row2=2131493672;
    public static int table_media_info_section=2131493673;
    public static int tx_video_palyer_controller=2131493680;
    private layout() {}

  }

  public static final class string {
    public static int N_A=2131886080;
    public static int TrackType_audio=2131886081;
    public static int TrackType_metadata=2131886082;
    public static int TrackType_subtitle=2131886083;
    public static int TrackType_timedtext=2131886084;
    public static int TrackType_unknown=2131886085;
    public static int TrackType_video=2131886086;
    public static int VideoView_ar_16_9_fit_parent=2131886087;
    public static int VideoView_ar_4_3_fit_parent=2131886088;
    public static int VideoView_ar_aspect_fill_parent=2131886089;
    public static int VideoView_ar_aspect_fit_parent=2131886090;
    public static int VideoView_ar_aspect_wrap_content=2131886091;
    public static int VideoView_ar_match_parent=2131886092;
    public static int VideoView_error_button=2131886093;
    public static int VideoView_error_text_invalid_progressive_playback=2131886094;
    public static int VideoView_error_text_unknown=2131886095;
    public static int VideoView_player_AndroidMediaPlayer=2131886096;
    public static int VideoView_player_IjkExoMediaPlayer=2131886097;
    public static int VideoView_player_IjkMediaPlayer=2131886098;
    public static int VideoView_player_none=2131886099;
    public static int VideoView_render_none=2131886100;
    public static int VideoView_render_surface_view=2131886101;
    public static int VideoView_render_texture_view=2131886102;
    public static int a_cache=2131886103;
    public static int bit_rate= 2131886377;
    public static int close= 2131886479;
    public static int exit= 2131886697;
    public static int fps= 2131886517;
    public static int load_cost= 2131886690;
    public static int media_information=2131886799;
    public static int mi__selected_audio_track= 2131886830;
    public static int mi__selected_subtitle_track= 2131886832;
    public static int mi__selected_video_track= 2131886833;
    public static int mi_bit_rate= 2131886834;
    public static int mi_channels= 2131886835;
    public static int mi_codec= 2131886836;
    public static int mi_frame_rate=2131886819;
    public static int mi_language=2131886820;
    public static int mi_length= 2131886837;
    public static int mi_media= 2131886838;
    public static int mi_pixel_format= 2131886839;
    public static int mi_player=2131886824;
    public static int mi_profile_level=2131886825;
    public static int mi_resolution=2131886826;
    public static int mi_sample_rate=2131886827;
    public static int mi_stream_fmt1=2131886828;
    public static int mi_type=2131886829;
    public static int pref_key_enable_background_play=2131887006;
    public static int pref_key_enable_detached_surface_texture=2131887007;
    public static int pref_key_enable_no_view=2131887008;
    public static int pref_key_enable_surface_view=2131887009;
    public static int pref_key_enable_texture_view=2131887010;
    public static int pref_key_last_directory=2131887011;
    public static int pref_key_media_codec_handle_resolution_change=2131887012;
    public static int pref_key_pixel_format=2131887013;
    public static int pref_key_player=2131887014;
    public static int pref_key_using_android_player=2131887015;
    public static int pref_key_using_media_codec=2131887016;
    public static int pref_key_using_media_codec_auto_rotate=2131887017;
    public static int pref_key_using_mediadatasource=2131887018;
    public static int pref_key_using_opensl_es=2131887019;
    public static int pref_summary_enable_background_play=2131887020;
    public static int pref_summary_enable_detached_surface_texture=2131887021;
    public static int pref_summary_enable_no_view=2131887022;
    public static int pref_summary_enable_surface_view=2131887023;
    public static int pref_summary_enable_texture_view=2131887024;
    public static int pref_summary_media_codec_handle_resolution_change=2131887025;
    public static int pref_summary_using_android_player=2131887026;
    public static int pref_summary_using_media_codec=2131887027;
    public static int pref_summary_using_media_codec_auto_rotate=2131887028;
    public static int pref_summary_using_mediadatasource=2131887029;
    public static int pref_summary_using_opensl_es=2131887030;
    public static int pref_title_enable_background_play=2131887031;
    public static int pref_title_enable_detached_surface_texture=2131887032;
    public static int pref_title_enable_no_view=2131887033;
    public static int pref_title_enable_surface_view=2131887034;
    public static int pref_title_enable_texture_view=2131887035;
    public static int pref_title_general=2131887036;
    public static int pref_title_ijkplayer_audio=2131887037;
    public static int pref_title_ijkplayer_video=2131887038;
    public static int pref_title_media_codec_handle_resolution_change=2131887039;
    public static int pref_title_misc=2131887040;
    public static int pref_title_pixel_format=2131887041;
    public static int pref_title_player=2131887042;
    public static int pref_title_render_view=2131887043;
    public static int pref_title_using_android_player=2131887044;
    public static int pref_title_using_media_codec=2131887045;
    public static int pref_title_using_media_codec_auto_rotate=2131887046;
    public static int pref_title_using_mediadatasource=2131887047;
    public static int pref_title_using_opensl_es=2131887048;
    public static int recent=2131887056;
    public static int sample=2131887077;
    public static int seek_cost=2131887096;
    public static int seek_load_cost=2131887097;
    public static int settings= 2131887661;
    public static int show_info=2131887130;
    public static int tcp_speed=2131887174;
    public static int toggle_player=2131887179;
    public static int toggle_ratio=2131887180;
    public static int toggle_render=2131887181;
    public static int tracks=2131887185;
    public static int v_cache=2131887373;
    public static int vdec=2131887375;
    private string() {}

  }

  public static final class style {
    public static int dialog_change_clarity=2131952890;
    private style() {}

  }
}
