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
public static int full_screen_button= 2131231100;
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
public static int cloud_progress= 2131296670;
public static int cloud_time_all= 2131296671;
public static int iv_resume_or_pause_btn=2131296968;
public static int name= 2131298865;
public static int table= 2131299293;
public static int time= 2131299327;
public static int value= 2131299509;

private id() {}
}
public static final class layout {
public static int table_media_info= 2131493670;
public static int table_media_info_row1= 2131493671;
public static int table_media_info_row2= 2131493672;
public static int table_media_info_section= 2131493673;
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
public static int bit_rate= 2131886377;
public static int close=2131886479;
public static int fps= 2131886517;
public static int img=2131886845;
public static int load_cost= 2131886690;
public static int media_information= 2131886799;
public static int mi__selected_audio_track= 2131886830;
public static int mi__selected_subtitle_track= 2131886832;
public static int mi__selected_video_track= 2131886833;
public static int mi_bit_rate= 2131886834;
public static int mi_channels= 2131886835;
public static int mi_codec= 2131886836;
public static int mi_frame_rate= 2131886819;
public static int mi_language= 2131886820;
public static int mi_length= 2131886837;
public static int mi_media= 2131886838;
public static int mi_pixel_format= 2131886839;
public static int mi_player= 2131886824;
public static int mi_profile_level= 2131886825;
public static int mi_resolution= 2131886826;
public static int mi_sample_rate= 2131886827;
public static int mi_stream_fmt1= 2131886828;
public static int mi_type= 2131886829;
public static int png=2131887402;
public static int pref_key_enable_background_play= 2131887006;
public static int pref_key_enable_detached_surface_texture= 2131887007;
public static int pref_key_enable_no_view= 2131887008;
public static int pref_key_enable_surface_view= 2131887009;
public static int pref_key_enable_texture_view= 2131887010;
public static int pref_key_last_directory= 2131887011;
public static int pref_key_media_codec_handle_resolution_change= 2131887012;
public static int pref_key_pixel_format= 2131887013;
public static int pref_key_player= 2131887014;
public static int pref_key_using_media_codec= 2131887016;
public static int pref_key_using_media_codec_auto_rotate= 2131887017;
public static int pref_key_using_mediadatasource= 2131887018;
public static int pref_key_using_opensl_es= 2131887019;
public static int record_img=2131887519;
public static int seek_cost= 2131887096;
public static int seek_load_cost= 2131887097;
public static int tcp_speed= 2131887174;
public static int v_cache= 2131887373;
public static int vdec= 2131887375;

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
