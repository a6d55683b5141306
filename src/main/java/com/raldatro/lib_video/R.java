package com.raldatro.lib_video;

public final class R {
	private R() {}

	public static final class attr {
public static int circle_Color=2130968834;
public static int circle_width=2130968835;
/**
 *  圆环背景色 
  */
public static int ring_BgColor=2130970114;
/**
 *  圆环颜色 
  */
public static int ring_Color=2130970115;
/**
 *  圆环宽度 
  */
public static int stroke_Width=2130970220;

private attr() {}
}
public static final class color {
public static int player_media_controller_bg=2131100549;
public static int top_titlebar=2131100628;
public static int white=2131100707;

private color() {}
}
public static final class drawable {
public static int audio_on=2131230891;
public static int bt_cloud_full_screen=2131231067;
public static int full_screen_button=2131231098;
public static int ic_fullscreen_enter=2131231145;
public static int ic_fullscreen_exit=2131231146;
public static int ic_selector_voice=2131231186;
public static int icon_video_pause_btn=2131231395;
public static int new_player=2131231778;
public static int new_smallbroadcast_bg=2131231779;
/** 自定义进度条 
 */
public static int po_seekbar=2131231802;
public static int seekbar_thumb=2131231843;
public static int seekbar_thumb_normal=2131231844;
public static int seekbar_thumb_pressed=2131231845;
public static int seekbar_video_thumb=2131231846;
public static int stop_video=2131231874;
public static int video_selector=2131232053;

private drawable() {}
}
public static final class id {
public static int cloud_current_time=2131296665;
public static int cloud_play_fullScreen=2131296666;
public static int cloud_play_voice=2131296667;
public static int cloud_progress=2131296668;
public static int cloud_time_all=2131296669;
public static int iv_resume_or_pause_btn=2131296968;
public static int name=2131297812;
public static int table=2131298122;
public static int time=2131298159;
public static int value=2131298335;

private id() {}
}
public static final class layout {
public static int table_media_info=2131493306;
public static int table_media_info_row1=2131493307;
public static int table_media_info_row2=2131493308;
public static int table_media_info_section=2131493309;
public static int view_progress=2131493320;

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
public static int VideoView_player_IjkMediaPlayer=2131886098;
public static int VideoView_render_none=2131886100;
public static int VideoView_render_surface_view=2131886101;
public static int VideoView_render_texture_view=2131886102;
public static int a_cache=2131886103;
public static int bit_rate=2131886399;
public static int close=2131886479;
public static int fps=2131886759;
public static int img=2131886845;
public static int load_cost=2131886970;
public static int media_information=2131887100;
public static int mi__selected_audio_track=2131887125;
public static int mi__selected_subtitle_track=2131887126;
public static int mi__selected_video_track=2131887127;
public static int mi_bit_rate=2131887128;
public static int mi_channels=2131887129;
public static int mi_codec=2131887130;
public static int mi_frame_rate=2131887131;
public static int mi_language=2131887132;
public static int mi_length=2131887133;
public static int mi_media=2131887134;
public static int mi_pixel_format=2131887135;
public static int mi_player=2131887136;
public static int mi_profile_level=2131887137;
public static int mi_resolution=2131887138;
public static int mi_sample_rate=2131887139;
public static int mi_stream_fmt1=2131887140;
public static int mi_type=2131887141;
public static int png=2131887402;
public static int pref_key_enable_background_play=2131887405;
public static int pref_key_enable_detached_surface_texture=2131887406;
public static int pref_key_enable_no_view=2131887407;
public static int pref_key_enable_surface_view=2131887408;
public static int pref_key_enable_texture_view=2131887409;
public static int pref_key_last_directory=2131887410;
public static int pref_key_media_codec_handle_resolution_change=2131887411;
public static int pref_key_pixel_format=2131887412;
public static int pref_key_player=2131887413;
public static int pref_key_using_media_codec=2131887415;
public static int pref_key_using_media_codec_auto_rotate=2131887416;
public static int pref_key_using_mediadatasource=2131887417;
public static int pref_key_using_opensl_es=2131887418;
public static int record_img=2131887519;
public static int seek_cost=2131887616;
public static int seek_load_cost=2131887617;
public static int tcp_speed=2131887785;
public static int v_cache=2131888082;
public static int vdec=2131888084;

private string() {}
}
public static final class styleable {
private styleable() {}
/** Attributes that can be used with a TasksCompletedView.
   */
public static int[] TasksCompletedView={
2130968834, 2130968835, 2130970114, 2130970115,
2130970220
};
public static int TasksCompletedView_circle_Color;
public static int TasksCompletedView_circle_width=1;
/**
 圆环背景色
*/
public static int TasksCompletedView_ring_BgColor=2;
/**
 圆环颜色
*/
public static int TasksCompletedView_ring_Color=3;
/**
 圆环宽度
*/
public static int TasksCompletedView_stroke_Width=4;
};
}
